/*
 * Tests the model end to end through its main window. It checks startup and the look and feel,
 * play until every particle has decayed, the share that decays in one step, and the three ways to
 * reinitialize. It also covers reset to the starting values, resizing the sample, zero decay, the
 * ODE against the exponential law, and how the fields clamp input and lock once time has run.
 */
package users.dav.wc.nuclear.TwoStateNuclearDecay_pkg;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

class TwoStateNuclearDecayTest extends ModelTestBase {

  @Test
  void startOpensTheWindowWithRedParticlesInTheLookAndFeel() throws Throwable {
    // The look-and-feel option is passed as a flag followed by its value.
    start("-_lookAndFeel", "Nimbus");
    edt(() -> {
      JFrame frame = (JFrame) view.getComponent("mainFrame");
      assertTrue(frame.isShowing());
      assertEquals("Two State Nuclear Decay", frame.getTitle());
      assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
      assertEquals(1000, count(Color.RED));
      assertEquals("Play", view.startButton.getText());
      // The shared initialization returns true again when given the flag with no value.
      assertTrue(TwoStateNuclearDecay._common_initialization(new String[] {"-_lookAndFeel"}));
    });
  }

  @Test
  void playDecaysEveryParticleThenStops() throws Throwable {
    start();
    // A large k1 lets every particle decay in a short time, after which play stops by itself.
    enter(view.k1Field, "20");
    edt(() -> {
      view.startButton.doClick();
      assertEquals("Pause", view.startButton.getText());
    });
    waitFor(() -> !model._simulation.isPlaying());
    edt(() -> {
      assertEquals(0, model.N1);
      assertEquals(1000, model.N2);
      assertEquals(1000, count(Color.BLUE));
      assertTrue(model.t > 0);
      assertEquals("Play", view.startButton.getText());
    });
  }

  @Test
  void stepAdvancesByDtAndDecaysTheExpectedShare() throws Throwable {
    start();
    enter(view.n1Field, "10000");
    // e^(-k1·dt) = 1/2 here; with 10000 particles the spread is about 50, so 250 allows five of
    // those.
    enter(view.k1Field, String.valueOf(Math.log(2)/0.01)); // half of them decay in one step
    edt(() -> {
      view.stepButton.doClick();
      assertEquals(0.01, model.t, 1e-12);
      assertEquals(5000, model.N2, 250);
      // dN equals N2 since every decay so far happened in this one step.
      assertEquals(model.N2, model.dN);
      assertEquals(model.N2, count(Color.BLUE));
      assertEquals(10000, model.N1+model.N2);
    });
  }

  @Test
  void reinitializeRestartsWithNewParticles() throws Throwable {
    start();
    // Three ways to reinitialize: the button, and Enter in the time field or the N2 field with
    // their current text.
    for (Runnable reinitialize : new Runnable[] {view.resetTime::doClick, view.timeField::postActionEvent, view.n2Field::postActionEvent}) {
      edt(() -> {
        for (int i=0; i<20; i++) view.stepButton.doClick();
        double x0 = model.x[0];
        reinitialize.run();
        assertEquals(0, model.t);
        assertEquals(1000, model.N1);
        assertEquals(0, model.N2);
        assertEquals(1000, count(Color.RED));
        assertNotEquals(x0, model.x[0]);
        // The time field shows "0" with no decimal point.
        assertEquals("0", view.timeField.getText());
      });
    }
  }

  @Test
  void resetRestoresEveryVariableAndPauses() throws Throwable {
    start();
    enter(view.n1Field, "300");
    enter(view.k1Field, "3");
    enter(view.dtField, "0.1");
    edt(() -> {
      view.startButton.doClick();
      // Reset while playing restores N 1000, k1 1 and dt 0.01, sets t to 0 and pauses.
      view.resetButton.doClick();
      assertFalse(model._simulation.isPlaying());
      assertEquals(1000, model.N);
      assertEquals(1, model.k1);
      assertEquals(0.01, model.dt);
      assertEquals(0, model.t);
      assertEquals(1000, count(Color.RED));
      assertEquals("Play", view.startButton.getText());
    });
  }

  @Test
  void numberOfParticlesResizesTheSample() throws Throwable {
    start();
    enter(view.n1Field, "200");
    edt(() -> {
      assertEquals(200, model.N);
      assertEquals(200, model.colors.length);
      view.stepButton.doClick();
      // The count is split between N1 and N2 and still totals 200.
      assertEquals(200, model.N1+model.N2);
    });
  }

  @Test
  void decayConstantZeroDecaysNothing() throws Throwable {
    start();
    enter(view.k1Field, "0");
    edt(() -> {
      for (int i=0; i<10; i++) view.stepButton.doClick();
      assertEquals(1000, model.N1);
      // With no decay the ODE keeps n1 at 1000 too.
      assertEquals(1000, model.n1, 1e-9);
    });
  }

  @Test
  void timeStepSetsTheStepAndTheOdeFollowsTheDecayLaw() throws Throwable {
    start();
    enter(view.dtField, "0.05");
    edt(() -> {
      for (int i=1; i<=40; i++) {
        view.stepButton.doClick();
        assertEquals(0.05*i, model.t, 1e-9);
        // k1 is 1, so n1 should follow 1000e^-t; after 40 steps t is 2 and n1 is about 135.34.
        assertEquals(1000*Math.exp(-model.t), model.n1, 1e-3);
      }
    });
  }

  @Test
  void fieldsClampAndLockOnceTimeRuns() throws Throwable {
    start();
    enter(view.n1Field, "0");
    // N is kept within 1 to 10000 and k1 within 0 to 1000.
    edt(() -> assertEquals(1, model.N));
    enter(view.n1Field, "20000");
    edt(() -> assertEquals(10000, model.N));
    enter(view.k1Field, "-1");
    edt(() -> assertEquals(0, model.k1));
    enter(view.k1Field, "5000");
    edt(() -> assertEquals(1000, model.k1));
    enter(view.k1Field, "fast");
    edt(() -> {
      // Text that is not a number is refused and the field shows the model's value again.
      assertEquals("1000", view.k1Field.getText());
      assertTrue(view.n1Field.isEditable() && view.k1Field.isEditable() && view.dtField.isEditable());
      view.stepButton.doClick();
      // After a step, N1, k1 and dt are locked, while N2 and time stay editable.
      assertFalse(view.n1Field.isEditable() || view.k1Field.isEditable() || view.dtField.isEditable());
      assertTrue(view.n2Field.isEditable() && view.timeField.isEditable());
    });
    enter(view.n1Field, "50");
    // Enter in a locked field changes nothing.
    edt(() -> assertEquals(10000, model.N));
  }
}
