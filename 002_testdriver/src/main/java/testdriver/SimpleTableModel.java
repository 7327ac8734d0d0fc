/*
 * A table model keeps every cell as a String in a row-by-column array, built either from arrays
 * handed in or by copying rows out of a result set. Cell editability is set per column by listing
 * column indices, and the column class is always String. Writes go straight into the backing array
 * without firing change events, so a view must repaint itself to show them.
 */
package testdriver;

import com.syroZo.SQLTableResultSet;

import java.sql.ResultSet;

import javax.swing.table.AbstractTableModel;

class SimpleTableModel extends AbstractTableModel {
  private String[] cols = null;
  private String[][] rows = null;
  /**
   * Indices of editable columns; empty by default, so the two-argument constructor gives a
   * read-only table.
   */
  private int[] colsEditable = new int[0];

  public SimpleTableModel(String[][] rows, String[] cols)
  {
    // The array is stored as given, not copied, so edits through setValueAt change the caller's
    // array.
    this.rows = rows;
    this.cols = cols;
  }

  public SimpleTableModel(String[][] rows, String[] cols,
                          int[] colsEditable)
  {
    this(rows,cols);
    this.colsEditable = colsEditable;

  }

  public SimpleTableModel(ResultSet rs) throws Exception
  {
    int colCount = rs.getMetaData().getColumnCount();
    this.cols = new String[colCount];
    for (int i = 1; i<=rs.getMetaData().getColumnCount();i++ ) {
      this.cols[i-1] = rs.getMetaData().getColumnName(i);
    }
    // count the rows first, then rewind and copy them
    int rowCount = 0;
    while (rs.next()) rowCount++;
    this.rows = new String[rowCount][colCount];
    // Rewinding needs a scrollable result set; the count from the first pass sizes the array
    // filled on the second.
    rs.beforeFirst();
    int j = -1;
    while (rs.next()) {
      j++;
      for (int i = 0; i<this.cols.length;i++) {
        this.rows[j][i] = rs.getString(i+1);
      }
    }
  }

  public SimpleTableModel(SQLTableResultSet rs,int limit) throws Exception
  {
    int colCount = rs.getMetaData().getColumnCount();
    this.cols = new String[colCount];
    for (int i = 1; i<=colCount;i++ ) {
      this.cols[i-1] = rs.getMetaData().getColumnName(i);
    }
    // read at most limit rows following the current cursor position
    int rowCount = 0;
    // With cursor 2, limit 10 and fetch size 8, 2 + 10 exceeds 7, so 8 - 1 - 2 = 5 rows are read;
    // with cursor 0 and limit 3 the full 3 are read.
    int curPos = rs.getCursorPos();
    int rsSize = rs.getFetchSize();
    if (curPos+limit<=rsSize-1) rowCount = limit;
    else rowCount = rsSize-1-curPos;
    this.rows = new String[rowCount][colCount];
    for (int j = 0;j<rowCount;j++) {
      rs.next();
      for (int i = 0; i<this.cols.length;i++) {
        this.rows[j][i] = rs.getString(i+1);
      }
    }
  }

  public String getColumnName(int col) {
    return this.cols[col];
  }

  public Class getColumnClass(int col) {
    return String.class;
  }


  public int getRowCount()
  {
    return this.rows.length;
  }

  public int getColumnCount()
  {
    return this.cols.length;
  }

  public boolean isCellEditable(int row, int col) {
    // A linear scan: a column is editable only if its index is listed in colsEditable.
    for (int i=0;i<this.colsEditable.length;i++) {
      if (this.colsEditable[i]==col) return true;
    }
    return false;
  }

  public void setValueAt(Object value, int row, int col){
    // No change event is fired here, and a null value throws on toString.
    this.rows[row][col] = value.toString();
  }

  public Object getValueAt(int row, int col)
  {
    return this.rows[row][col];
  }

  public static void main(String[] args) {

  }

}
