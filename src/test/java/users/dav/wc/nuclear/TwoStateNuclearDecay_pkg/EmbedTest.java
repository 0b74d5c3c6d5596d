/*
 * Tests the model inside another program's window and its resources. One test embeds the model
 * pane in a host frame, presses Play and waits for time to advance. Another checks that
 * documentation pages resolve in two locales and that every listed resource exists. A third checks
 * that freeing the model's memory stops it for good, with no later button bringing it back.
 */
package users.dav.wc.nuclear.TwoStateNuclearDecay_pkg;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;
import org.junit.jupiter.api.Test;

class EmbedTest extends ModelTestBase {

  @Test
  void modelPanePlaysInAnotherProgramsWindow() throws Throwable {
    List<Component> parts = new ArrayList<Component>();
    edt(() -> {
      model = new TwoStateNuclearDecay();
      JFrame frame = new JFrame("Host");
      // The pane gets a null owner and the host frame; the host frame is the only window expected
      // to show.
      frame.add(TwoStateNuclearDecay.getModelPane(null, frame));
      frame.setSize(619, 496);
      frame.setVisible(true);
      // Only the host window shows, so embedding opened no frame of the model's own.
      assertEquals(1, Arrays.stream(Window.getWindows()).filter(Window::isShowing).count());
      collect(frame, parts);
      parts.stream().filter(c -> c instanceof JButton && "Play".equals(((JButton) c).getText())).findFirst().map(JButton.class::cast).get().doClick();
      // Calls the model's play directly as well as clicking Play.
      model._play();
    });
    // Parts are collected in the order they were added, so the fourth text field after N1, N2 and
    // k1 is the time field.
    JTextField time = (JTextField) parts.stream().filter(c -> c instanceof JTextField).skip(3).findFirst().get();
    // Polls from the test thread, since waitFor runs each check on the event thread itself.
    waitFor(() -> !time.getText().equals("0") && model.t > 0);
    edt(() -> assertFalse(model._getView().getComponent("mainFrame").isShowing()));
  }

  /**
   * Depth-first: each container comes before its children.
   */
  static void collect(Container container, List<Component> parts) {
    for (Component part : container.getComponents()) {
      parts.add(part);
      if (part instanceof Container) collect((Container) part, parts);
    }
  }

  @Test
  void documentationPagesAndResourcesResolve() throws Throwable {
    start();
    for (String key : new String[] {"Two State Nuclear Decay", "Decay Theory"}) {
      for (String locale : new String[] {"_default_", "es"}) {
        HtmlPageInfo page = model._getHtmlPageInfo(key, LocaleItem.getLocaleItem(locale));
        assertEquals(key, page.getTitle());
        // Each page is checked for its title and for its link being found as a class-path
        // resource.
        assertNotNull(getClass().getResource(page.getLink()));
      }
    }
    assertNull(model._getHtmlPageInfo("Unknown", LocaleItem.getLocaleItem("_default_")));
    for (String resource : TwoStateNuclearDecay._getEjsResources()) assertNotNull(getClass().getResource(resource), resource);
  }

  @Test
  void freedModelStaysStopped() throws Throwable {
    start();
    edt(() -> {
      view.startButton.doClick();
      // Called while the model plays, after the first Start click.
      model._freeMemory();
      assertNull(model.x);
      view.startButton.doClick();
      view.resetButton.doClick();
      view.stepButton.doClick();
      // Start, Reset and Step after freeing leave the positions null and the simulation stopped.
      assertNull(model.x);
      assertFalse(model._simulation.isPlaying());
      assertEquals("Play", view.startButton.getText());
    });
  }
}
