// Stand-in for the OSP tools ResourceLoader: keeps the paths where resources are searched.
package org.opensourcephysics.tools;

import java.util.ArrayList;
import java.util.List;

public class ResourceLoader {
  private static final List<String> __searchPaths = new ArrayList<>();

  public static void addSearchPath(String path) { __searchPaths.add(path); }
}
