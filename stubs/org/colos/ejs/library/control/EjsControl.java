// Stand-in for the EJS library's EjsControl: keeps the screen that the view's windows open on.
package org.colos.ejs.library.control;

public class EjsControl {
  private static int __defaultScreen;

  public static void setDefaultScreen(int screen) { __defaultScreen = screen; }

  public static int getDefaultScreen() { return __defaultScreen; }
}
