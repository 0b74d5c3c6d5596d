// Stand-in for the EJS library's LauncherApplet: a type only, as this program always passes null.
package org.colos.ejs.library;

public class LauncherApplet {
}
