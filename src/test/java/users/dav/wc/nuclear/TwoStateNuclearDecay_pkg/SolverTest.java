/*
 * Tests how the model's ODE solver and pages can be changed. It checks that each solver name maps
 * to a solver class and steps the decay ODE as expected. It also covers pages being switched off
 * and on, unknown names being reported and changing nothing, and the dialog that asks what to do
 * when the solver fails. Each check drives the model through the view's buttons on the event
 * thread.
 */
package users.dav.wc.nuclear.TwoStateNuclearDecay_pkg;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.colos.ejs.library.Simulation;
import org.junit.jupiter.api.Test;
import org.opensourcephysics.numerics.ode_solvers.rk.Euler;

class SolverTest extends ModelTestBase {

  @Test
  void everySolverNameStepsTheOde() throws Throwable {
    start();
    // One-step growth factors for dn/dt = -n with h 0.01: Euler 1-h, Euler-Richardson adds h²/2,
    // RK4 matches the exponential's series to h⁴. 0 marks adaptive solvers checked against e^-0.1,
    // and -1 marks a solver whose n1 is not checked.
    double h = 0.01, euler = 1-h, midpoint = euler+h*h/2, rk4 = midpoint-h*h*h/6+h*h*h*h/24;
    Object[][] solvers = {{"Euler", "rk.Euler", euler}, {"Euler-Richardson", "rk.EulerRichardson", midpoint},
      {"Runge-Kutta 4", "rk.RK4", rk4}, {"RK4", "rk.RK4", rk4}, {"Bogacki-Shampine", "rk.BogackiShampine23", 0.},
      {"Cash-Karp", "rk.CashKarp45", 0.}, {"Fehlberg 7(8)", "rk.Fehlberg78", 0.}, {"Fehlberg 8", "rk.Fehlberg8", 0.},
      {"Dormand-Prince 5", "rk.Dopri5", 0.}, {"Dopri 853", "rk.Dopri853", 0.}, {"Radau 5", "rk.Radau5", 0.},
      {"Velocity Verlet", "symplectic.VelocityVerlet", -1.}};
    for (Object[] solver : solvers) {
      edt(() -> {
        // Each name returns the full class name; "RK4" and "Runge-Kutta 4" give the same class.
        assertEquals("org.opensourcephysics.numerics.ode_solvers."+solver[1], model._setSolverClass("ODE Evolution", (String) solver[0]));
        // Reinitializing gives each solver the same start, t 0 and n1 1000.
        view.resetTime.doClick();
        for (int i=0; i<10; i++) view.stepButton.doClick();
        assertEquals(0.1, model.t, 1e-12);
        double growth = (Double) solver[2];
        // For Euler this expects 1000*0.99^10, about 904.38.
        if (growth>0) assertEquals(1000*Math.pow(growth, 10), model.n1, 1e-9, (String) solver[0]);
        else if (growth==0) assertEquals(1000*Math.exp(-0.1), model.n1, 1e-3, (String) solver[0]);
      });
    }
  }

  @Test
  void pagesSwitchOffAndOn() throws Throwable {
    start();
    edt(() -> {
      model._setPageEnabled("ODE Evolution", true);
      view.stepButton.doClick();
      // The toggles below trace t: 0.02 after this step, 0.03 after one more with the stochastic
      // page off, still 0.03 with both evolution pages off.
      assertEquals(0.02, model.t, 1e-12);
      model._setPageEnabled("Stochastic Evolution", false);
      int rows = view.dataTable.getRowCount(), n1 = model.N1;
      view.stepButton.doClick();
      assertEquals(0.03, model.t, 1e-12);
      model._setPageEnabled("ODE Evolution", false);
      view.stepButton.doClick();
      assertEquals(0.03, model.t, 1e-12);
      assertEquals(rows, view.dataTable.getRowCount());
      // With no evolution page on, a step adds no table row and leaves N1 alone.
      assertEquals(n1, model.N1);
      model._setPageEnabled("Stochastic Evolution", true);
      model._setPageEnabled("Initialize Particles", false);
      double x0 = model.x[0];
      view.resetTime.doClick();
      assertEquals(0.03, model.t, 1e-12);
      // With particle initialization off, Reinitialize keeps both the time and the positions.
      assertEquals(x0, model.x[0]);
      model._setPageEnabled("Initialize Particles", true);
      view.resetTime.doClick();
      assertEquals(0, model.t);
      assertNotEquals(x0, model.x[0]);
    });
  }

  @Test
  void unknownSolverOdeAndPageNamesChangeNothing() throws Throwable {
    start();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream err = System.err;
    // Error messages are captured from System.err and checked after the event-thread work.
    System.setErr(new PrintStream(out, true));
    try {
      edt(() -> {
        model._setSolverClass("ODE Evolution", Euler.class);
        assertNull(model._setSolverClass("ODE Evolution", "Simpson"));
        assertNull(model._setSolverClass("No ODE", "Euler"));
        model._setSolverClass("No ODE", Euler.class);
        model._setPageEnabled("No page", false);
        assertNull(model._getODE("No ODE"));
        assertNull(model._getEventSolver("No ODE"));
        assertSame(model._getODE("ODE Evolution").getEventSolver(), model._getEventSolver("ODE Evolution"));
        view.stepButton.doClick();
        // 990 is one Euler step, 1000*(1-0.01), so the failed lookups left the Euler solver set at
        // 545 in place.
        assertEquals(990, model.n1, 1e-9);
        assertEquals(0.01, model.t, 1e-12);
      });
    }
    finally {
      System.setErr(err);
    }
    // The message carries the unknown solver name in lower case.
    assertTrue(out.toString().contains("There is no solver with this name simpson"));
    // Counts the occurrences of the message: exactly two.
    assertEquals(2, out.toString().split("There is no ODE with this name No ODE").length-1);
  }

  @Test
  void solverErrorAsksWhatToDo() throws Throwable {
    start();
    // k1 1000 with Radau5 makes the solver fail, which opens the error dialog.
    enter(view.k1Field, "1000");
    edt(() -> model._setSolverClass("ODE Evolution", "Radau5"));
    // Clicked later because the dialog is modal and would block a synchronous call.
    SwingUtilities.invokeLater(view.startButton::doClick);
    waitFor(() -> errorDialogs().size()==1);
    // Still one dialog after waiting: no further timer tick runs a step while it is open.
    Thread.sleep(300);
    edt(() -> {
      assertEquals(1, errorDialogs().size());
      JOptionPane pane = errorDialogs().get(0);
      assertEquals(Simulation.getEjsString("ODEError.Continue"), pane.getMessage());
      // Cancel pauses the simulation.
      pane.setValue(JOptionPane.CANCEL_OPTION);
    });
    waitFor(() -> !model._simulation.isPlaying());
    // No and then Yes are answered on single steps; after Yes, further errors are ignored.
    for (int answer : new int[] {JOptionPane.NO_OPTION, JOptionPane.YES_OPTION}) {
      SwingUtilities.invokeLater(view.stepButton::doClick);
      waitFor(() -> errorDialogs().size()==1);
      edt(() -> errorDialogs().get(0).setValue(answer));
    }
    SwingUtilities.invokeLater(view.stepButton::doClick);
    Thread.sleep(300);
    // After Yes, a step opens no dialog.
    edt(() -> assertEquals(0, errorDialogs().size()));
  }

  /** The solver error dialogs that show. */
  static List<JOptionPane> errorDialogs() {
    List<JOptionPane> panes = new ArrayList<JOptionPane>();
    for (Window window : Window.getWindows()) {
      if (window.isShowing() && window instanceof JDialog && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
        panes.add((JOptionPane) ((JDialog) window).getContentPane().getComponent(0));
      }
    }
    return panes;
  }
}
