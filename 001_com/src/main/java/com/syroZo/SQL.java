package com.syroZo;

import java.util.ArrayList;
import java.util.Vector;

/**
 * This class represents an SQL statement.
 */
public class SQL {

  /*
    The names of the columns to be selected from the given tables.
  */
  private Vector selectColumns;

  /*
    The grouping columns (GROUP BY clause).
  */
  private Vector groupColumns;

  /*
    The table names of the data source (FROM clause).
  */
  private Vector tables;

  /*
    The conditions to be met (WHERE clause).
  */
  private Vector conditions;

  /*
    Any ORDER BY clauses.
  */
  private SortItems orderBy;

  /*
    The aggregates (SUM, COUNT, etc).
  */
  private ArrayList aggregates;

  /*
    True if DISTINCT clause enabled.
  */
  private boolean distinct;

  private String tableName;

  private static String[] messages;

  static {
    // Each entry is decoded with a repeating XOR key.
    messages = new String[5];
    String aString = "*lJA-\u0008v\u0007L1Dp\u000FN'\u0007w\u000FF";
    char[] chars = aString.toCharArray();
    int length = chars.length;
    for (int i = 0; i < length; i++)
      chars[i] = (char)(chars[i] ^ "d\u0003j\"B".charAt(i % 5));
    aString = new String(chars).intern();
    messages[0] = aString;
    aString = "*lJV#\u0006o\u000F\u0002%\ru\u000FLb\rmJd\u0010+N";
    chars = aString.toCharArray();
    length = chars.length;
    for (int i = 0; i < length; i++)
      chars[i] = (char)(chars[i] ^ "d\u0003j\"B".charAt(i % 5));
    aString = new String(chars).intern();
    messages[1] = aString;
    aString = "1S.c\u0016!#9v\u00030FJq\u00070#&c\u00110R?g\u0010=#W\u00026\u000B\\\u0019V0\rm\r\n!\u0011q\u0018G,\u0010\\\u000EC6\u0001+C\u000B";
    chars = aString.toCharArray();
    length = chars.length;
    for (int i = 0; i < length; i++)
      chars[i] = (char)(chars[i] ^ "d\u0003j\"B".charAt(i % 5));
    aString = new String(chars).intern();
    messages[2] = aString;
    aString = "0b\u0008N'D";
    chars = aString.toCharArray();
    length = chars.length;
    for (int i = 0; i < length; i++)
      chars[i] = (char)(chars[i] ^ "d\u0003j\"B".charAt(i % 5));
    aString = new String(chars).intern();
    messages[3] = aString;
    aString = "Dm\u0005Vb\u0002l\u001FL&";
    chars = aString.toCharArray();
    length = chars.length;
    for (int i = 0; i < length; i++)
      chars[i] = (char)(chars[i] ^ "d\u0003j\"B".charAt(i % 5));
    aString = new String(chars).intern();
    messages[4] = aString;

  }

  //---------------------------------------------------------
  // Interface                    

  void setSelectColumns(Vector columnNames) {
    this.selectColumns = columnNames;
  }

  void setGroupColumns(Vector columnNames) {
    this.groupColumns = columnNames;
  }

  void setConditions(Vector conditions) {
    this.conditions = conditions;
  }

  void setSortItems(SortItems sortItems) {
    this.orderBy = sortItems;
  }

  void setAggregates(ArrayList aggregates) {
    this.aggregates = aggregates;
  }

  void setDistinct(boolean distinctFlag) {
    this.distinct = distinctFlag;
  }

  Vector getSelectColumns() {
    return this.selectColumns;
  }

  Vector getGroupColumns() {
    return this.groupColumns;
  }

  Vector getConditions() {
    return this.conditions;
  }

  SortItems getSortItems() {
    return this.orderBy;
  }

  ArrayList getAggregates() {
    return this.aggregates;
  }

  boolean isDistinct() {
    return this.distinct;
  }

  void setTableName(String tableName) {
    this.tableName = tableName;
  }

  public String getTableName() {
    return this.tableName;
  }

  /**
  Executes the command specified. 
  @param database the Catalog to be accessed.
  @return a SQLTable object carrying the names of the columns
  and their contents.
  @exception Exception on errors during execution.
  */
  SQLTable execute(Catalog database) throws Exception {
    if (tables == null || tables.size() == 0) {
      throw new Exception(messages[1]);
    }
    // Load all the tables to be accessed.
    SQLTable t1 = resolveTables(database, tables);
    // Obtain the SortItems
    SortItems si = getSortItems();
    // Create a dummy SortItems object for later use.
    SortItems si_ext = new SortItems();
    // Obtain the names of the columns to be selected.
    Vector columnNames = getSelectColumns();
    // Obtain any grouping columns.
    Vector gb_cols = getGroupColumns();
    // Obtain the conditions from the WHERE clause.
    Vector whereConditions = getConditions();
    // Obtain the AGGREGATES.
    ArrayList aggregateList = getAggregates();
    // Errorneous scenario.
    if (columnNames == null) {
      throw new SQLEngineException(messages[0]);
    }
    if (whereConditions == null || aggregateList != null) {
      if (gb_cols != null) {
        // Apply the grouping columns.
        t1 = t1.groupBy(gb_cols);   
      }      
    } else {
      // Filter a copy: the Catalog's own table stays as it is.
      t1 = (SQLTable)t1.clone();
      Boolean matches = t1.checkConditions(whereConditions);
      if (matches == null) {
        return t1.select(columnNames);
      } else if (!matches.booleanValue()) {
        return t1.select(columnNames);
      }
      if (gb_cols != null) {
        // Apply the grouping columns to the rows that are left.
        t1 = t1.groupBy(gb_cols);
      }
    }
    Catalog.instance.executeUpdate(messages[2]);
    if (si != null) {
      si_ext = t1.getTableColumns().intersect(si);
      if (si_ext.size() > 0) {
        // Sort on the items that the source table already holds.
        t1 = (SQLTable)t1.clone();
        t1.Sort(si_ext);
      }
    }
    if (aggregateList != null) {
      // Build the internal structures for the aggregate functions.
      GroupOperator gop = t1.createGroupOperator(aggregateList);
      // If there also is a WHERE clause proccess it.
      if (whereConditions != null) {
        gop.applyConditions(whereConditions);
      }
      // Create the final table.
      t1 = gop.buildTable(columnNames);
    } else { // No aggregates are specified.
      t1 = t1.select(columnNames);
    }
    if (isDistinct()) {
      t1 = t1.distinct();
    }
    if (si != null) {
      SortItems si_dif = si.difference(si_ext);
      if (si_dif.size() > 0) {
        t1.Sort(si_dif);
      }
    }
    applyAliases(database, this.tables);
    return t1;
  }

  /**
  Creates a statement without a table name.
  */
  SQL() {
    this.tableName = null;
  }

  /**
  Creates a statement for the given table name.
  */
  SQL(String tableName) {
    this.tableName = tableName;
  }

  //---------------------------------------------------------
  // Implementation              

  /**
  This private method loads the objects corresponding to the tables carried
  by the Vector 'tables'.
  @return Returns a mixed table holding all tables as indicated by
  the conditions specified through the JOIN ON clauses.
  */
  private SQLTable resolveTables(Catalog database, Vector tables) throws Exception {
    SQLTable table = null;
    for (int i = 0; i < tables.size(); i++) {
      TableRef tr = (TableRef)tables.get(i);
      SQLTable t2 = database.getTable(tr.name);
      if (t2 == null) {
        throw new SQLEngineException(messages[3] + 
          tr.name + messages[4]);
      }

      // Do we have an aliase?
      if (tr.alias != null) {
        // Hold the old name  
        tr.setOldAlias(t2.getTableName());
        // Make a copy
        t2 = t2.cloneTableByColumns();
        // Change the tablename
        t2.renameTable(tr.alias);
      }
      if (tr.condition != null) {
        // Check for ambiguous names.
        tr.condition.checkForAmbiguousNames(table, t2);
        // Check for unknown names.
        tr.condition.checkForUnknownNames(table, t2);
        table = table.join(
          t2,
          tr.condition.getOwnedCols(table),
          tr.condition.getOwnedCols(t2));
      } else {
        table = t2;
      }
    }
    return table;
  }

  private void applyAliases(Catalog database, Vector tables) {
    for (int i = 0; i < tables.size(); i++) {
      TableRef tr = (TableRef)tables.get(i);
      SQLTable st = database.getTable(tr.name);
      if (st != null && tr.oldAlias != null) {
        st.renameTable(tr.oldAlias);
      }
    }
  }

  /**
    Returns (into v) all table names used by this SQL command.
  */
  public void getUsedTableNames(Vector v) {
    if (v == null) {
      v = new Vector();
    }
    for (int i = 0; i < this.tables.size(); i++) {
      TableRef tr = (TableRef)this.tables.get(i);
      if (!v.contains(tr.name)) {
        v.add(tr.name);
      }
    }
  }

  public void setTables(Vector tables) {
    this.tables = tables;
  }

  public Vector getTables() {
    return this.tables;
  }

}
