/*
 * Shared base for the model tests: start() builds the model as its main method does, and the
 * helpers run code on the Swing event thread and rethrow its failures, type into fields, and poll
 * for a condition. After each test the model is paused and every window is disposed, so the next
 * test starts with none open.
 */
package users.dav.wc.nuclear.TwoStateNuclearDecay_pkg;

import java.awt.Color;
import java.awt.Window;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.function.Executable;

/** Starts the model as its main method does and works it through its view on the event thread. */
abstract class ModelTestBase {
  TwoStateNuclearDecay model;
  TwoStateNuclearDecayView view;

  /**
   * The same arguments go to the shared initialization and to the constructor.
   */
  void start(String... args) throws Throwable {
    edt(() -> {
      TwoStateNuclearDecay._common_initialization(args);
      model = new TwoStateNuclearDecay(args);
      view = model._view;
    });
  }

  @AfterEach
  void close() throws Throwable {
    edt(() -> {
      // Pausing stops the play timer before the windows go.
      model._pause();
      for (Window window : Window.getWindows()) window.dispose();
    });
  }

  static void edt(Executable code) throws Throwable {
    Throwable[] failure = {null};
    // A failure inside invokeAndWait would come back wrapped; catching it here lets the original
    // assertion error be rethrown. Must not be called from the event thread.
    SwingUtilities.invokeAndWait(() -> {
      try { code.execute(); } catch (Throwable t) { failure[0] = t; }
    });
    if (failure[0]!=null) throw failure[0];
  }

  /** Types the text into the field and presses Enter. */
  static void enter(JTextField field, String text) throws Throwable {
    // postActionEvent fires the field's listeners as Enter would.
    edt(() -> { field.setText(text); field.postActionEvent(); });
  }

  static void waitFor(BooleanSupplier condition) throws Throwable {
    boolean[] done = {false};
    // Polls up to 1000 times at 10 ms, about 10 seconds, checking on the event thread each time.
    for (int i=0; i<1000 && !done[0]; i++) {
      Thread.sleep(10);
      edt(() -> done[0] = condition.getAsBoolean());
    }
    if (!done[0]) throw new AssertionError("timed out");
  }

  long count(Color color) {
    // Counts particles by exact color.
    return Arrays.stream(model.colors).filter(color::equals).count();
  }
}
