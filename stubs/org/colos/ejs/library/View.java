// Stand-in for the EJS library's View: the elements of a model's windows.
package org.colos.ejs.library;

public interface View {
  /** The element of that name, or null. */
  java.awt.Component getComponent(String name);
  /** Shows the model's current values. */
  void update();
}
