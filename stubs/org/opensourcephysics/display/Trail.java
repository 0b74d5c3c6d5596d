// Stand-in for the OSP display Trail: the points of one plotted line, its colour, and whether it shows and counts for the scale.
package org.opensourcephysics.display;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class Trail {
  final List<double[]> points = new ArrayList<>();
  final Color color;
  private boolean __visible = true, __measured = true;

  public Trail(Color color) { this.color = color; }

  public void addPoint(double x, double y) { points.add(new double[] {x, y}); }

  public void clear() { points.clear(); }

  public int getNumberOfPoints() { return points.size(); }

  public void setVisible(boolean visible) { __visible = visible; }

  public boolean isVisible() { return __visible; }

  public void setMeasured(boolean measured) { __measured = measured; }

  public boolean isMeasured() { return __measured; }
}
