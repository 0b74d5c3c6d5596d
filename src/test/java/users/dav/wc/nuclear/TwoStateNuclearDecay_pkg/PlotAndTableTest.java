/*
 * Tests the plot and table dialogs through their controls. They check point counts after steps,
 * which traces each plot mode and the ΔN switch show, the y scale each choice gives, and that
 * closing a dialog clears its flag. For the table, they check the rows added per stride and what
 * clearing leaves.
 */
package users.dav.wc.nuclear.TwoStateNuclearDecay_pkg;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.WindowEvent;

import javax.swing.JRadioButton;

import org.junit.jupiter.api.Test;
import org.opensourcephysics.display.Trail;

class PlotAndTableTest extends ModelTestBase {

  @Test
  void plotShowsEachStepAndClosingClearsItsFlag() throws Throwable {
    start();
    edt(() -> {
      view.plotCheckBox.doClick();
      assertTrue(view.plotDialog.isShowing());
      for (int i=0; i<50; i++) view.stepButton.doClick();
      // 51 points: the one from initialization plus one per step.
      assertEquals(51, view.N1Trail.getNumberOfPoints());
      assertEquals(51, view.n2Trail.getNumberOfPoints());
      // 50 steps of 0.01 give an x range up to 0.5; the y range reaches the 1000 particles.
      assertArrayEquals(new double[] {0, 0.5, 0, 1000}, view.plottingPanel.getScale(), 1e-9);
      view.plotDialog.dispatchEvent(new WindowEvent(view.plotDialog, WindowEvent.WINDOW_CLOSING));
      // The closing event runs the dialog's listener, which clears the flag, hides the dialog and
      // unticks the check box.
      assertFalse(model.showPlot || view.plotDialog.isVisible() || view.plotCheckBox.isSelected());
    });
  }

  @Test
  void plotModesAndChangeModeChooseTheTracesAndTheScale() throws Throwable {
    start();
    edt(() -> {
      for (int i=0; i<50; i++) view.stepButton.doClick();
      Trail[] trails = {view.N1Trail, view.N2Trail, view.n1Trail, view.n2Trail, view.radioactivityTrace, view.dnTrail};
      JRadioButton[] modes = {view.bothRadioButton, view.continuousRadioButton, view.stochasticRadioButton};
      // One digit per trace in the order above, 1 for visible: the first three strings are Both,
      // Continuous and Stochastic with ΔN off, the last three with it on.
      String[] shown = {"111100", "001100", "110000", "000011", "000001", "000010"};
      for (int change=0; change<2; change++) {
        for (int mode=0; mode<3; mode++) {
          modes[mode].doClick();
          assertEquals(mode, model.plotMode);
          assertEquals(change==1 ? "$\\Delta$N" : "N", model.yTitle);
          String visible = "";
          for (Trail trail : trails) visible += trail.isVisible() ? "1" : "0";
          assertEquals(shown[3*change+mode], visible);
          double top = view.plottingPanel.getScale()[3];
          // With ΔN off the top is N; in Continuous ΔN mode it is the ODE's drop in one step with
          // k1 1 and dt 0.01, 1000(1-e^-0.01), about 9.95.
          if (change==0) assertEquals(1000, top);
          else if (mode==1) assertEquals(1000*(1-Math.exp(-0.01)), top, 1e-9);
          else assertTrue(top < 40);
        }
        // The second click turns ΔN off again, so the loop ends in N mode.
        view.deltaCheckBox.doClick();
      }
      assertFalse(model.plotChange);
      assertEquals("N", model.yTitle);
    });
  }

  @Test
  void tableShowsEveryStrideThRowAndClears() throws Throwable {
    start();
    edt(() -> {
      view.tableCheckBox.doClick();
      assertTrue(view.tableDialog.isShowing());
      for (int i=0; i<10; i++) view.stepButton.doClick();
      // 11 rows: the initial row plus one per step; values are stored as floats.
      assertEquals(11, view.dataTable.getRowCount());
      assertEquals((float) model.N1, view.dataTable.getValueAt(10, 1));
    });
    // A stride of 0 is raised to 1.
    enter(view.strideField, "0");
    edt(() -> assertEquals(1, model.stride));
    enter(view.strideField, "5");
    edt(() -> {
      view.clearTabel.doClick();
      // Clearing leaves one row whose dN cell is empty.
      assertEquals(1, view.dataTable.getRowCount());
      assertNull(view.dataTable.getValueAt(0, 3));
      for (int i=0; i<10; i++) view.stepButton.doClick();
      // With stride 5, ten steps add two rows, the last at the current time.
      assertEquals(3, view.dataTable.getRowCount());
      assertEquals((float) model.t, view.dataTable.getValueAt(2, 0));
    });
  }
}
