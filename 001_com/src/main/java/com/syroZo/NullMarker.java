package com.syroZo;

/**
 * The value of a row that holds NULL.
 */
final class NullMarker {

  static final NullMarker NULL = new NullMarker();

  private NullMarker() {
  }

  public String toString() {
    return "NULL";
  }

}
