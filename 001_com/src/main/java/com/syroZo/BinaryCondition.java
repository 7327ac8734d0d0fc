/*
 * Holds a comparison between two expressions with an operator code, and evaluates it for one
 * record of a table by executing both sides and handing the results to Value.compareSupportNull.
 * For joins, it gathers the column names used on both sides. It then reports the first name that
 * both tables hold or that neither holds, and picks the names a given table holds.
 */
package com.syroZo;

import java.util.Vector;

class BinaryCondition {

  /**
   * These operator codes are stored in operator, and evaluate passes that value unchanged to
   * Value.compareSupportNull.
   */
  final static int CMP_LESS_EQUAL = -2;

  final static int CMP_LESS = -1;

  final static int CMP_EQUAL = 0;

  final static int CMP_GREATER = 1;

  final static int CMP_GREATER_EQUAL = 2;

  final static int CMP_NOT_EQUAL = 3;

  final static int CMP_LIKE = 4;

  final static int CMP_NOT_LIKE = 5;

  final static int CMP_IS_NULL = 6;

  final static int CMP_IS_NOT_NULL = 7;

  Expression left;

  Expression right;

  int operator;

  BinaryCondition() { }

  BinaryCondition(Expression left, Expression right, int operator) {
    this.left = left;
    this.right = right;
    this.operator = operator;
  }

  void resetOperands() {
    left.reset();
    right.reset();
  }

  /**
   * Appends the right side's names onto the Vector returned by the left side, so left names come
   * first and a name used on both sides appears twice.
   */
  Vector collectNames(int kind) {
    Vector v = left.collectNames(kind);
    Vector v2 = right.collectNames(kind);
    for (int i = 0; i < v2.size(); i++) {
      v.add(v2.get(i));
    }
    return v;
  }

  /**
   * Both operands are executed against the same table and record before comparing, and an
   * exception from either one propagates.
   */
  Boolean evaluate(SQLTable table, Record rec) throws Exception {
    Object leftOperand, rightOperand;
    leftOperand = left.exec(table, rec);
    rightOperand = right.exec(table, rec);
    return Value.compareSupportNull(leftOperand, rightOperand, operator);
  }

  /**
    Fails when an unqualified name of the condition is a column of both tables.
  */
  void checkForAmbiguousNames(SQLTable table1, SQLTable table2) throws Exception {
    Column c = findName(table1, table2, true);
    if (c != null) {
      throw new SQLEngineException("Ambiguous column name in JOIN condition: " + c.getFullName());
    }
  }

  /**
    Fails when a name of the condition is a column of neither table.
  */
  void checkForUnknownNames(SQLTable table1, SQLTable table2) throws Exception {
    Column c = findName(table1, table2, false);
    if (c != null) {
      throw new SQLEngineException("Unknown column name in JOIN condition: " + c.getFullName());
    }
  }

  /**
    The first name of the condition that both tables hold (inBoth), or that neither holds.
  */
  private Column findName(SQLTable table1, SQLTable table2, boolean inBoth) throws Exception {
    Vector names = collectNames(Expression.COLUMN);
    // Names are checked in collected order, left operand first. For example, with names a and b
    // where a is only in table1 and b is in neither table, inBoth=false returns b and inBoth=true
    // returns null.
    for (int i = 0; i < names.size(); i++) {
      Column c = (Column)names.get(i);
      boolean in1 = table1.getTableColumns().get(c) != null;
      boolean in2 = table2.getTableColumns().get(c) != null;
      if (inBoth ? in1 && in2 : !in1 && !in2) {
        return c;
      }
    }
    return null;
  }

  /**
    The columns of the condition that the table holds.
  */
  Columns getOwnedCols(SQLTable table) throws Exception {
    Columns owned = new Columns();
    Vector names = collectNames(Expression.COLUMN);
    for (int i = 0; i < names.size(); i++) {
      Column c = (Column)names.get(i);
      // A column held by both tables is added here for each of them.
      if (table.getTableColumns().get(c) != null) {
        owned.add(c);
      }
    }
    return owned;
  }

  public static void main(String[] args) { }

}
