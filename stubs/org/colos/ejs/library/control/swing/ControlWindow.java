// Stand-in for the EJS library's ControlWindow: shows the view's windows on the default screen, or holds them back while they must keep hidden.
package org.colos.ejs.library.control.swing;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import org.colos.ejs.library.control.EjsControl;

public class ControlWindow {
  private static boolean __keepHidden;
  private static final List<Window> __waiting = new ArrayList<>();

  public static void setKeepHidden(boolean keepHidden) {
    __keepHidden = keepHidden;
    if (!keepHidden) {
      for (Window window : __waiting) showWindow(window);
      __waiting.clear();
    }
  }

  /** Shows the window on the default screen where that screen exists, or later if windows must keep hidden. */
  public static void showWindow(Window window) {
    if (__keepHidden) { __waiting.add(window); return; }
    GraphicsDevice[] screens = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
    int screen = EjsControl.getDefaultScreen();
    if (screen >= 0 && screen < screens.length) {
      Rectangle bounds = screens[screen].getDefaultConfiguration().getBounds();
      window.setLocation(bounds.x + window.getX(), bounds.y + window.getY());
    }
    window.setVisible(true);
  }
}
