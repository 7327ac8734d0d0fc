package com.syroZo.utils;

/**
 * String helpers used by the SQL functions.
 */
public class StringUtils {

  /**
   * Returns 'pm' with every occurrence of 'm1' replaced by 'm2'.
   */
  public static String replaceSubString(String pm, String m1, String m2) {
    if (m1.length() == 0) {
      return pm;
    }
    return pm.replace(m1, m2);
  }

}
