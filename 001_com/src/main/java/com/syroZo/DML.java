package com.syroZo;

import java.util.Vector;

/**
 * A statement that changes the Catalog: CREATE TABLE or UPDATE.
 */
public class DML {

  static final int CREATE = 0;

  static final int UPDATE = 1;

  int type;

  String tableName;

  /*
    The columns of the table created (CREATE).
  */
  Columns columns;

  /*
    The columns set and their new values (UPDATE).
  */
  Vector setColumns = new Vector();

  Vector setValues = new Vector();

  /*
    The WHERE conditions (UPDATE), null when there are none.
  */
  Vector conditions;

  DML(int type, String tableName) {
    this.type = type;
    this.tableName = tableName;
  }

  /**
   * Runs the statement and sets the Catalog's count of rows processed.
   */
  void execute(Catalog database) throws Exception {
    if (type == CREATE) {
      database.registerTable(new SQLTable(columns), tableName);
      database.setRowProcessedCount(0);
      return;
    }
    SQLTable table = database.getTable(tableName);
    if (table == null) {
      throw new SQLEngineException("Table " + tableName + " not found");
    }
    database.setRowProcessedCount(table.update(setColumns, setValues, conditions));
  }

}
