// Stand-in for the OSP display data table: rows of numbers, showing every stride-th row appended.
package org.opensourcephysics.display;

import java.util.Arrays;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class DataTable extends JTable {
  private final DefaultTableModel __rows;
  private int __stride = 1, __appended;

  public DataTable(String... columns) {
    super(new DefaultTableModel(columns, 0));
    __rows = (DefaultTableModel) getModel();
  }

  /** A row shorter than the columns leaves its last cells blank. */
  public void appendRow(double[] row) {
    if (__appended++ % __stride == 0) __rows.addRow(Arrays.stream(row).mapToObj(v -> (float) v).toArray());
  }

  public void clearData() {
    __rows.setRowCount(0);
    __appended = 0;
  }

  public void setStride(int stride) { __stride = stride; }
}
