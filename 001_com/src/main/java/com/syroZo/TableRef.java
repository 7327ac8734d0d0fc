package com.syroZo;

/**
 * A table of the FROM clause, with its alias and its JOIN condition.
 */
class TableRef {

  String name;

  String alias;

  /**
   * Null for the first table of the FROM clause; set only by JOIN.
   */
  BinaryCondition condition;

  /*
    The held table's own name, given back to it after the query.
  */
  String oldAlias;

  TableRef(String name, String alias) {
    this.name = name;
    this.alias = alias;
  }

  void setOldAlias(String oldName) {
    this.oldAlias = oldName;
  }

}
