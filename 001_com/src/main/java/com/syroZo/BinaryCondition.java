package com.syroZo;

import java.util.Vector;

class BinaryCondition {

  final static int CMP_MINUS_TWO = -2;

  final static int CMP_MINUS_ONE = -1;

  final static int CMP_ZERO = 0;

  final static int CMP_ONE = 1;

  final static int CMP_TWO = 2;

  final static int CMP_THREE = 3;

  final static int CMP_FOUR = 4;

  final static int CMP_FIVE = 5;

  final static int CMP_SIX = 6;

  final static int CMP_SEVEN = 7;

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

  Vector collectNames(int kind) {
    Vector v = left.collectNames(kind);
    Vector v2 = right.collectNames(kind);
    for (int i = 0; i < v2.size(); i++) {
      v.add(v2.get(i));
    }
    return v;
  }

  Boolean evaluate(SQLTable table, Record rec) throws Exception {
    Object leftOperand, rightOperand;
    int cmp = 0;
    leftOperand = left.exec(table, rec);
    rightOperand = right.exec(table, rec);
    return Value.compareSupportNull(leftOperand, rightOperand, operator);
  }

  public static void main(String[] args) { }

}
