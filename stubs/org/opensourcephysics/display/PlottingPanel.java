// Stand-in for the OSP display PlottingPanel, a plain one: each visible trail as a line, autoscaled to the visible trails measured, with axis titles and end values.
package org.opensourcephysics.display;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class PlottingPanel extends JPanel {
  private final List<Trail> __trails = new ArrayList<>();
  private final String __xTitle;
  private String __yTitle;

  public PlottingPanel(String xTitle, String yTitle) {
    __xTitle = xTitle;
    setYTitle(yTitle);
    setBackground(Color.WHITE);
  }

  public void addTrail(Trail trail) { __trails.add(trail); }

  /**
   * Only "$\Delta$" is turned into its Greek letter here, whereas the OSP library runs axis titles
   * through its TeX parser, which converts many other such symbols as well.
   */
  public void setYTitle(String title) { __yTitle = title.replace("$\\Delta$", "\u0394"); }

  /** xmin, xmax, ymin, ymax of the visible, measured trails' points that are numbers. */
  public double[] getScale() {
    double[] scale = {Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE};
    for (Trail trail : __trails) {
      if (!trail.isVisible() || !trail.isMeasured()) continue;
      for (double[] p : trail.points) {
        if (Double.isNaN(p[0] + p[1])) continue;
        scale[0] = Math.min(scale[0], p[0]);
        scale[1] = Math.max(scale[1], p[0]);
        scale[2] = Math.min(scale[2], p[1]);
        scale[3] = Math.max(scale[3], p[1]);
      }
    }
    for (int i = 0; i < 4; i += 2) {
      if (scale[i] > scale[i + 1]) { scale[i] = 0; scale[i + 1] = 1; }
      if (scale[i] == scale[i + 1]) scale[i + 1] += 1;
    }
    return scale;
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    int left = 60, top = 20, width = getWidth() - 80, height = getHeight() - 60;
    double[] s = getScale();
    g.setColor(Color.BLACK);
    g.drawRect(left, top, width, height);
    g.drawString(__yTitle, 5, top + height / 2);
    g.drawString(__xTitle, left + width / 2, top + height + 35);
    g.drawString(String.valueOf((float) s[3]), 5, top + 10);
    g.drawString(String.valueOf((float) s[2]), 5, top + height);
    g.drawString(String.valueOf((float) s[0]), left, top + height + 15);
    g.drawString(String.valueOf((float) s[1]), left + width - 40, top + height + 15);
    for (Trail trail : __trails) {
      if (!trail.isVisible()) continue;
      g.setColor(trail.color);
      int[] last = null;
      for (double[] p : trail.points) {
        if (Double.isNaN(p[0] + p[1])) { last = null; continue; }
        int[] q = {left + (int) ((p[0] - s[0]) / (s[1] - s[0]) * width), top + height - (int) ((p[1] - s[2]) / (s[3] - s[2]) * height)};
        if (last != null) g.drawLine(last[0], last[1], q[0], q[1]);
        else g.fillRect(q[0], q[1], 1, 1);
        last = q;
      }
    }
  }
}
