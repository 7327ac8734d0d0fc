package com.syroZo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Vector;

/**
 * A table of the engine: its columns and its rows, each row an
 * ArrayList of values in the order of the columns.
 */
public class SQLTable {

  private String name;

  private Columns columns;

  private ArrayList rows = new ArrayList();

  /*
    The GROUP BY columns, null when the table is not grouped.
  */
  private Vector groupColumns;

  public SQLTable(Columns columns) {
    this.columns = columns;
  }

  void setName(String name) {
    renameTable(name);
  }

  /**
   * Gives the table and each of its columns a new table name.
   */
  void renameTable(String newName) {
    this.name = newName;
    // The columns carry the table name, and clone() shares them, so renaming a clone renames the
    // original; cloneTableByColumns avoids that.
    columns.setTableName(newName);
  }

  public String getTableName() {
    return name;
  }

  public Columns getTableColumns() {
    return columns;
  }

  public int getRowCount() {
    return rows.size();
  }

  public Record getRecord(int index) {
    return new Record(columns, (ArrayList)rows.get(index));
  }

  /**
   * Position of a column of this table; fails when the table has none such.
   */
  int getColumnPos(Column column) throws SQLEngineException {
    int pos = columns.getColumnPos(column);
    if (pos == -1) {
      throw new SQLEngineException("Unknown column name: " + column.getFullName());
    }
    return pos;
  }

  /**
   * Adds a row: 'values' holds the values of the named columns, the other
   * columns get NULL.
   */
  public void insert(Columns cols, Object[] values) throws Exception {
    for (int i = 0; i < cols.size(); i++) {
      // Every named column must exist before any row is built, so an unknown one adds nothing.
      getColumnPos(cols.get(i));
    }
    ArrayList row = new ArrayList();
    for (int i = 0; i < columns.size(); i++) {
      // Matched by name; a column not named gets null, which toKind turns into NULL.
      int pos = cols.getColumnPos(columns.get(i).getName());
      row.add(Value.toKind(pos == -1 ? null : values[pos], columns.get(i).getKind()));
    }
    rows.add(row);
  }

  /**
   * Sets the columns to the values of the expressions in each row that
   * meets the conditions; returns the number of rows changed.
   */
  int update(Vector cols, Vector values, Vector conditions) throws Exception {
    // Positions are found and the expressions reset before the loop, since they may hold positions
    // of another table.
    int[] pos = new int[cols.size()];
    for (int i = 0; i < pos.length; i++) {
      pos[i] = getColumnPos((Column)cols.get(i));
      ((Expression)values.get(i)).reset();
    }
    resetConditions(conditions);
    int count = 0;
    for (int i = 0; i < rows.size(); i++) {
      ArrayList row = (ArrayList)rows.get(i);
      Record rec = new Record(columns, row);
      if (meets(conditions, rec)) {
        // All new values come from the row as it was, so "SET a = b, b = a" swaps them.
        Object[] newValues = new Object[pos.length];
        for (int j = 0; j < pos.length; j++) {
          newValues[j] = ((Expression)values.get(j)).exec(this, rec);
        }
        for (int j = 0; j < pos.length; j++) {
          row.set(pos[j], Value.toKind(newValues[j], columns.get(pos[j]).getKind()));
        }
        count++;
      }
    }
    return count;
  }

  static void resetConditions(Vector conditions) {
    for (int i = 0; conditions != null && i < conditions.size(); i++) {
      ((BinaryCondition)conditions.get(i)).resetOperands();
    }
  }

  /**
   * True when every condition is true for the row (none when null).
   */
  boolean meets(Vector conditions, Record rec) throws Exception {
    for (int i = 0; conditions != null && i < conditions.size(); i++) {
      // An unknown (null) result counts as not met.
      if (!Boolean.TRUE.equals(((BinaryCondition)conditions.get(i)).evaluate(this, rec))) {
        return false;
      }
    }
    return true;
  }

  /**
   * Keeps only the rows that meet the conditions; tells whether any is left.
   */
  Boolean checkConditions(Vector conditions) throws Exception {
    resetConditions(conditions);
    ArrayList kept = new ArrayList();
    for (int i = 0; i < rows.size(); i++) {
      if (meets(conditions, getRecord(i))) {
        kept.add(rows.get(i));
      }
    }
    // A new list, so a clone holding the old list keeps all its rows.
    rows = kept;
    return Boolean.valueOf(rows.size() > 0);
  }

  /**
   * A copy that shares the columns and holds its own list of the rows.
   */
  public Object clone() {
    SQLTable copy = new SQLTable(columns);
    copy.name = name;
    // Only the list is new; the row lists are shared, so changing a value in one table's row
    // changes it in the other.
    copy.rows = new ArrayList(rows);
    copy.groupColumns = groupColumns;
    return copy;
  }

  /**
   * A copy with its own columns, that can be renamed apart from this table.
   */
  SQLTable cloneTableByColumns() {
    SQLTable copy = (SQLTable)clone();
    copy.columns = (Columns)columns.clone();
    return copy;
  }

  /**
   * Sorts the rows by the items.
   */
  void Sort(SortItems si) throws Exception {
    SortItems resolved = new SortItems();
    for (int i = 0; i < si.size(); i++) {
      // Resolved against this table first, so an unknown sort column fails before any sorting.
      resolved.add(new OrderItem(columns.get(getColumnPos(si.getColumn(i))), si.isAscending(i)));
    }
    Collections.sort(rows, new RowComparator(columns.getColumns(), resolved));
  }

  /**
   * The table of the rows of this one and 'other' whose columns 'cols'
   * and 'otherCols' are equal.
   */
  SQLTable join(SQLTable other, Columns cols, Columns otherCols) throws Exception {
    if (cols.size() != 1 || otherCols.size() != 1) {
      throw new SQLEngineException("A JOIN condition compares a column of each table");
    }
    int pos = getColumnPos(cols.get(0));
    int otherPos = other.getColumnPos(otherCols.get(0));
    Columns joined = (Columns)columns.clone();
    joined.add((Columns)other.columns.clone());
    SQLTable result = new SQLTable(joined);
    for (int i = 0; i < rows.size(); i++) {
      ArrayList row = (ArrayList)rows.get(i);
      for (int j = 0; j < other.rows.size(); j++) {
        ArrayList otherRow = (ArrayList)other.rows.get(j);
        // Comparing a NULL gives null, so rows with NULL keys never join.
        if (Boolean.TRUE.equals(Value.compareSupportNull(row.get(pos), otherRow.get(otherPos), BinaryCondition.CMP_EQUAL))) {
          // This row's values first, then the other's, in the order of the joined columns.
          ArrayList newRow = new ArrayList(row);
          newRow.addAll(otherRow);
          result.rows.add(newRow);
        }
      }
    }
    return result;
  }

  /**
   * A copy grouped by the columns.
   */
  SQLTable groupBy(Vector gbCols) throws Exception {
    for (int i = 0; i < gbCols.size(); i++) {
      getColumnPos((Column)gbCols.get(i));
    }
    SQLTable copy = (SQLTable)clone();
    copy.groupColumns = gbCols;
    return copy;
  }

  /**
   * The rows in groups of equal GROUP BY values, in the order in which
   * each group first comes; one group of all rows when not grouped.
   */
  ArrayList getGroups() throws Exception {
    ArrayList groups = new ArrayList();
    if (groupColumns == null) {
      groups.add(new ArrayList(rows));
      return groups;
    }
    LinkedHashMap map = new LinkedHashMap();
    for (int i = 0; i < rows.size(); i++) {
      ArrayList row = (ArrayList)rows.get(i);
      ArrayList key = new ArrayList();
      for (int j = 0; j < groupColumns.size(); j++) {
        // Keys are lists of values, equal when their elements are equal; the LinkedHashMap keeps
        // groups in first-seen order.
        key.add(row.get(getColumnPos((Column)groupColumns.get(j))));
      }
      ArrayList group = (ArrayList)map.get(key);
      if (group == null) {
        group = new ArrayList();
        map.put(key, group);
      }
      group.add(row);
    }
    groups.addAll(map.values());
    return groups;
  }

  GroupOperator createGroupOperator(ArrayList aggregates) throws Exception {
    return new GroupOperator(this, getGroups(), groupColumns != null, aggregates);
  }

  /**
   * The table of the select list's values for each row, or for the first
   * row of each group when grouped.
   */
  SQLTable select(Vector items) throws Exception {
    Vector expanded = new Vector();
    for (int i = 0; i < items.size(); i++) {
      Expression item = (Expression)items.get(i);
      if (item.type == Expression.ALL) {
        for (int j = 0; j < columns.size(); j++) {
          Expression e = new Expression(Expression.COLUMN, columns.get(j).getName());
          e.column = columns.get(j);
          expanded.add(e);
        }
      } else {
        expanded.add(item);
      }
    }
    ArrayList source = rows;
    if (groupColumns != null) {
      source = new ArrayList();
      ArrayList groups = getGroups();
      for (int i = 0; i < groups.size(); i++) {
        // A grouped select evaluates its items on the first row of each group only.
        source.add(((ArrayList)groups.get(i)).get(0));
      }
    }
    SQLTable result = new SQLTable(resultColumns(expanded));
    for (int i = 0; i < source.size(); i++) {
      Record rec = new Record(columns, (ArrayList)source.get(i));
      ArrayList row = new ArrayList();
      for (int j = 0; j < expanded.size(); j++) {
        row.add(((Expression)expanded.get(j)).exec(this, rec));
      }
      result.rows.add(row);
    }
    result.setKindsFromValues();
    return result;
  }

  /**
   * The columns of a table of the items' values.
   */
  Columns resultColumns(Vector items) throws Exception {
    Columns cols = new Columns();
    for (int i = 0; i < items.size(); i++) {
      Expression item = (Expression)items.get(i);
      // Reset first: the items may hold positions found in another table.
      item.reset();
      cols.add(item.resultColumn(this));
    }
    return cols;
  }

  void addRow(ArrayList row) {
    rows.add(row);
  }

  /**
   * Gives each column of no known kind the kind of its values.
   */
  void setKindsFromValues() {
    for (int i = 0; i < columns.size(); i++) {
      Column col = columns.get(i);
      if (!col.isObjectType()) {
        continue;
      }
      int kind = -1;
      for (int j = 0; j < rows.size(); j++) {
        Object value = ((ArrayList)rows.get(j)).get(i);
        if (!Value.isNull(value)) {
          int valueKind = Value.kindOf(value);
          // Mixed kinds give OBJECT, e.g. 1 then 2.5 gives INTEGER then OBJECT; a column of only
          // NULLs becomes STRING.
          kind = (kind == -1 || kind == valueKind) ? valueKind : Column.OBJECT;
        }
      }
      col.setKind(kind == -1 ? Column.STRING : kind);
    }
  }

  /**
   * A table of the rows of this one, each row once.
   */
  SQLTable distinct() {
    SQLTable result = new SQLTable(columns);
    result.name = name;
    // LinkedHashSet keeps the first of equal rows, in order; rows are equal when their value lists
    // are.
    result.rows = new ArrayList(new LinkedHashSet(rows));
    return result;
  }

}
