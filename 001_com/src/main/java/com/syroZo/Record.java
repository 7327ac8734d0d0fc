package com.syroZo;

import java.util.ArrayList;

/**
 * One row of a table, read by column name or position.
 */
public class Record {

  private Columns columns;

  ArrayList values;

  Record(Columns columns, ArrayList values) {
    this.columns = columns;
    this.values = values;
  }

  /**
   * Returns the value at 'index' (0-based), null for NULL.
   */
  public Object get(int index) {
    Object value = values.get(index);
    return value instanceof NullMarker ? null : value;
  }

  /**
   * Returns the value of the named column, null for NULL.
   */
  public Object get(String columnName) throws SQLEngineException {
    int pos = columns.getColumnPos(columnName);
    if (pos == -1) {
      throw new SQLEngineException("Unknown column name: " + columnName);
    }
    return get(pos);
  }

}
