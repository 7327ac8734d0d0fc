package com.syroZo;

/**
 * One column of an ORDER BY clause.
 */
class OrderItem {

  Column column;

  boolean ascending;

  OrderItem(Column column, boolean ascending) {
    this.column = column;
    this.ascending = ascending;
  }

}
