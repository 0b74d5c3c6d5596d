// Stand-in for the OSP display OSPRuntime: the Swing look and feel and the launcher mode.
package org.opensourcephysics.display;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;

public class OSPRuntime {
  private static boolean __launcherMode;

  /** Sets the look and feel by an installed one's name or by class name, and whether frames and dialogs take its decorations. */
  public static void setLookAndFeel(boolean decorated, String name) {
    String className = name;
    for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
      if (info.getName().equalsIgnoreCase(name)) className = info.getClassName();
    }
    try {
      UIManager.setLookAndFeel(className);
    }
    catch (Exception exc) {
      System.err.println("Unknown look and feel " + name + ", the default is kept");
    }
    JFrame.setDefaultLookAndFeelDecorated(decorated);
    JDialog.setDefaultLookAndFeelDecorated(decorated);
  }

  public static void setLauncherMode(boolean launcherMode) { __launcherMode = launcherMode; }

  public static boolean isLauncherMode() { return __launcherMode; }
}
