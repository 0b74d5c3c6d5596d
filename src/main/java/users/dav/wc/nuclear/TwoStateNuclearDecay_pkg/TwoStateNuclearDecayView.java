/*
 * Builds the model's Swing windows: a main panel with the drawn sample, buttons and number fields,
 * plus a plot dialog and a data-table dialog. Every control writes straight into the model's
 * fields or calls its _method_for_ hooks, then asks the simulation to update. That update comes
 * back to update() here, which refreshes every field, the button label, the trace visibility and
 * the dialogs' visibility from the model. So the model holds all state and this view only mirrors
 * it. Plot points are added only when the model's time has moved.
 */
package users.dav.wc.nuclear.TwoStateNuclearDecay_pkg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.colos.ejs.library.View;
import org.colos.ejs.library.control.swing.ControlWindow;
import org.opensourcephysics.display.DataTable;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.display.PlottingPanel;
import org.opensourcephysics.display.Trail;

/**
 * The elements of the model's windows: the sample and its controls, the plot and the data table
 */
public class TwoStateNuclearDecayView implements View {

  private final TwoStateNuclearDecay _model;
  /**
   * One refresher per number field, filled by __field; update() runs them all to rewrite the text
   * and editability from the model.
   */
  private final List<Runnable> __updates = new ArrayList<Runnable>();
  /**
   * Time of the last plotted point; update() compares it with the model's t so that a control
   * change alone adds no duplicate point.
   */
  private double __lastT;

  /**
   * Either the JFrame made below or the bare main panel when the view is embedded;
   * getComponent("mainFrame") returns whichever it is.
   */
  public final Component mainFrame;
  public final JPanel drawingPanel = new JPanel() {
    protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      // Draws nothing until the model has its colors array.
      if (_model.colors==null) return;
      // One scale for both axes, so the square sample fits the panel's shorter side: a 400x300
      // panel with sampleSize 100 gives scale 3.
      double scale = Math.min(getWidth(), getHeight())/_model.sampleSize, r = _model.particleDiameter/2;
      int d = (int) Math.ceil(_model.particleDiameter*scale);
      g.drawRect(0, 0, (int) (_model.sampleSize*scale)-1, (int) (_model.sampleSize*scale)-1);
      for (int i=0; i<_model.colors.length; i++) {
        g.setColor(_model.colors[i]);
        // y is flipped so larger model y draws higher: with sampleSize 100, r 1 and scale 3, a
        // particle at y 90 has its top edge at (100-90-1)*3 = 27 px.
        g.fillOval((int) ((_model.x[i]-r)*scale), (int) ((_model.sampleSize-_model.y[i]-r)*scale), d, d);
      }
    }
  };
  public final JButton startButton = new JButton("Play"), stepButton = new JButton("Step"), resetTime = new JButton("Reinitialize"),
    resetButton = new JButton("Reset"), clearTabel = new JButton("Clear");
  public final JCheckBox plotCheckBox = new JCheckBox("Plot"), tableCheckBox = new JCheckBox("Table"), deltaCheckBox = new JCheckBox("\u0394N");
  public final JRadioButton bothRadioButton = new JRadioButton("Both", true), continuousRadioButton = new JRadioButton("Continuous"),
    stochasticRadioButton = new JRadioButton("Stochastic");
  public final JTextField n1Field, n2Field, k1Field, timeField, dtField, strideField;
  public final Trail N1Trail = new Trail(Color.RED), N2Trail = new Trail(Color.BLUE), n1Trail = new Trail(Color.MAGENTA),
    n2Trail = new Trail(Color.CYAN), radioactivityTrace = new Trail(Color.GREEN.darker()), dnTrail = new Trail(Color.BLACK);
  private final Trail[] __traces = {N1Trail, N2Trail, n1Trail, n2Trail, radioactivityTrace, dnTrail};
  public final PlottingPanel plottingPanel = new PlottingPanel("t", "N");
  public final DataTable dataTable = new DataTable("t", "N1", "N2", "dN");
  public final JDialog plotDialog, tableDialog;

  /**
   * @param _viewName the view's name: "mainFrame" puts the main window into a panel
   * @param _frame the frame that owns the other windows, or null
   * @param _createFrame whether the main window is a frame of its own
   */
  public TwoStateNuclearDecayView(TwoStateNuclearDecay _model, String _viewName, Frame _frame, boolean _createFrame) {
    this._model = _model;
    // The controls grid stacks the button row over the field row.
    JPanel buttons = new JPanel(), fields = new JPanel(), controls = new JPanel(new GridLayout(2, 1)), main = new JPanel(new BorderLayout());
    __button(buttons, startButton, () -> {
      // The button toggles on the simulation's current play state; its Play/Pause label is set in
      // update().
      if (_model._simulation.isPlaying()) _model._method_for_startButton_actionOff();
      else _model._method_for_startButton_actionOn();
    });
    __button(buttons, stepButton, _model::_method_for_stepButton_action);
    __button(buttons, resetTime, _model::_method_for_resetTime_action);
    __button(buttons, resetButton, _model::_method_for_resetButton_action);
    // The check boxes only set the model's flags; the dialogs are shown or hidden in update(),
    // which __button calls after this.
    __button(buttons, plotCheckBox, () -> _model.showPlot = plotCheckBox.isSelected());
    __button(buttons, tableCheckBox, () -> _model.showTable = tableCheckBox.isSelected());
    // Numbers are parsed as doubles, then cast to int for the counts, so 2.9 becomes 2. Fields
    // given a null editable supplier never have their editability changed.
    n1Field = __field(fields, "N1", () -> _model.N1, v -> _model.N1 = (int) v, _model::_method_for_n1Field_action, _model::_method_for_n1Field_editable);
    n2Field = __field(fields, "N2", () -> _model.N2, v -> _model.N2 = (int) v, _model::_method_for_n2Field_action, null);
    k1Field = __field(fields, "k1", () -> _model.k1, v -> _model.k1 = v, _model::_method_for_k1Field_action, _model::_method_for_k1Field_editable);
    timeField = __field(fields, "t", () -> _model.t, v -> _model.t = v, _model::_method_for_timeField_action, null);
    dtField = __field(fields, "dt", () -> _model.dt, v -> _model.dt = v, _model::_method_for_dtField_action, _model::_method_for_dtField_editable);
    controls.add(buttons);
    controls.add(fields);
    drawingPanel.setBackground(Color.WHITE);
    main.add(drawingPanel, BorderLayout.CENTER);
    main.add(controls, BorderLayout.SOUTH);
    // A frame of its own is made only when asked for and the view is not named "mainFrame";
    // otherwise the bare panel is left for a host to embed.
    if (_createFrame && !"mainFrame".equals(_viewName)) {
      JFrame frame = new JFrame("Two State Nuclear Decay");
      frame.setContentPane(main);
      frame.setSize(TwoStateNuclearDecay._getEjsAppletDimension());
      // Closing the frame ends the program unless running under the launcher, where it only
      // disposes the frame.
      frame.setDefaultCloseOperation(OSPRuntime.isLauncherMode() ? JFrame.DISPOSE_ON_CLOSE : JFrame.EXIT_ON_CLOSE);
      mainFrame = frame;
      // With no owner given, the new frame owns the two dialogs made below.
      if (_frame==null) _frame = frame;
      ControlWindow.showWindow(frame);
    }
    else mainFrame = main;

    JPanel plotControls = new JPanel();
    ButtonGroup modes = new ButtonGroup();
    // The group makes the three plot modes exclusive, with Both selected at start.
    for (JRadioButton mode : new JRadioButton[] {bothRadioButton, continuousRadioButton, stochasticRadioButton}) modes.add(mode);
    __button(plotControls, bothRadioButton, _model::_method_for_bothRadioButton_action);
    __button(plotControls, continuousRadioButton, _model::_method_for_continuousRadioButton_action);
    __button(plotControls, stochasticRadioButton, _model::_method_for_stochasticRadioButton_action);
    __button(plotControls, deltaCheckBox, () -> {
      // The flag is stored before the on or off hook runs, so the hook sees the new value.
      _model.plotChange = deltaCheckBox.isSelected();
      if (_model.plotChange) _model._method_for_deltaCheckBox_actionon();
      else _model._method_for_deltaCheckBox_actionoff();
    });
    // All six traces are always in the panel; which ones show is decided in update().
    for (Trail trail : __traces) plottingPanel.addTrail(trail);
    // Closing the plot dialog clears showPlot, so the next update does not reopen it and unticks
    // the check box.
    plotDialog = __dialog(_frame, "Plot", plotControls, plottingPanel, () -> _model.showPlot = false);

    JPanel tableControls = new JPanel();
    // The stride is cast to int like the counts.
    strideField = __field(tableControls, "stride", () -> _model.stride, v -> _model.stride = (int) v, _model::_method_for_strideField_action, null);
    __button(tableControls, clearTabel, _model::_method_for_clearTabel_action);
    tableDialog = __dialog(_frame, "Data", tableControls, new JScrollPane(dataTable), () -> _model.showTable = false);
  }

  /**
   * Each action is followed by a full update, so the view shows its effect at once.
   */
  private void __button(JPanel panel, AbstractButton button, Runnable action) {
    button.addActionListener(e -> {
      action.run();
      _model._simulation.update();
    });
    panel.add(button);
  }

  /** A field that shows a number at each update and, on Enter, sets it and calls its action; text that isn't a number is refused. */
  private JTextField __field(JPanel panel, String label, DoubleSupplier value, DoubleConsumer set, Runnable action, BooleanSupplier editable) {
    JTextField field = new JTextField(5);
    field.addActionListener(e -> {
      // Enter on a locked field is ignored, with no update.
      if (!field.isEditable()) return;
      try {
        // The value is stored before the action runs, so the action works on the new number.
        set.accept(Double.parseDouble(field.getText().trim()));
        action.run();
      }
      catch (NumberFormatException exc) { }
      _model._simulation.update();
    });
    __updates.add(() -> {
      double v = value.getAsDouble();
      // Whole values show with no decimal point (1000.0 shows as "1000"); others go through float,
      // so 0.30000000000000004 shows as "0.3".
      field.setText(v==(long) v ? String.valueOf((long) v) : String.valueOf((float) v));
      // Editability is re-read at each update; a field with no supplier stays editable.
      if (editable!=null) field.setEditable(editable.getAsBoolean());
    });
    panel.add(new JLabel(label));
    panel.add(field);
    return field;
  }

  /**
   * Dialogs start hidden at 500 by 400, with their controls above the content; update() shows
   * them.
   */
  private JDialog __dialog(Frame owner, String title, JPanel controls, Component content, Runnable onClose) {
    JDialog dialog = new JDialog(owner, title);
    dialog.add(controls, BorderLayout.NORTH);
    dialog.add(content, BorderLayout.CENTER);
    dialog.setSize(500, 400);
    dialog.addWindowListener(new WindowAdapter() {
      // The flag is cleared before the update so that it matches the now hidden dialog and update
      // does not show it again.
      public void windowClosing(WindowEvent e) {
        onClose.run();
        _model._simulation.update();
      }
    });
    return dialog;
  }

  public Component getComponent(String name) {
    try {
      // Looks the name up among this class's public fields by reflection; an unknown name, or a
      // field that is not a Component, gives null.
      return (Component) getClass().getField(name).get(this);
    }
    catch (Exception exc) {
      return null;
    }
  }

  /** Empties the plot's traces. */
  public void resetTraces() {
    // Clears all six traces, so the next update adds a first point even at an unchanged time.
    for (Trail trail : __traces) trail.clear();
  }

  public void update() {
    // Fields are refreshed first, then the button, check boxes and traces.
    for (Runnable field : __updates) field.run();
    startButton.setText(_model._simulation.isPlaying() ? "Pause" : "Play");
    plotCheckBox.setSelected(_model.showPlot);
    tableCheckBox.setSelected(_model.showTable);
    deltaCheckBox.setSelected(_model.plotChange);
    N1Trail.setVisible(_model._method_for_N1Trail_visible());
    N1Trail.setMeasured(_model._method_for_N1Trail_measured());
    N2Trail.setVisible(_model._method_for_N2Trail_visible());
    N2Trail.setMeasured(_model._method_for_N2Trail_measured());
    n1Trail.setVisible(_model._method_for_n1Trail_visible());
    n1Trail.setMeasured(_model._method_for_n1Trail_measured());
    n2Trail.setVisible(_model._method_for_n2Trail_visible());
    n2Trail.setMeasured(_model._method_for_n2Trail_measured());
    radioactivityTrace.setVisible(_model._method_for_radioactivityTrace_visible());
    // The radioactivity and dN traces get only their visibility here, not a measured flag.
    dnTrail.setVisible(_model._method_for_dnTrail_visible());
    plottingPanel.setYTitle(_model.yTitle);
    // A point is added after each step and initialization, not again when only a control changed.
    if (N1Trail.getNumberOfPoints()==0 || _model.t!=__lastT) {
      __lastT = _model.t;
      N1Trail.addPoint(_model.t, _model.N1);
      N2Trail.addPoint(_model.t, _model.N2);
      n1Trail.addPoint(_model.t, _model.n1);
      n2Trail.addPoint(_model.t, _model.n2);
      radioactivityTrace.addPoint(_model.t, _model.dN);
    }
    // The stride is set again at each update, so an edited stride field takes effect on the next
    // refresh.
    dataTable.setStride(_model.stride);
    // setVisible is called only when the dialog's visibility differs from the flag.
    if (plotDialog.isVisible()!=_model.showPlot) plotDialog.setVisible(_model.showPlot);
    if (tableDialog.isVisible()!=_model.showTable) tableDialog.setVisible(_model.showTable);
    drawingPanel.repaint();
    plottingPanel.repaint();
  }
}
