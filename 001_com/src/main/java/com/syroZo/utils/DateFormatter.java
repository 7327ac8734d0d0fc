package com.syroZo.utils;

/**
 * Date formats of the engine.
 */
public class DateFormatter {

  /**
   * The date format used when none is given.
   */
  public static final String def_form_str = "yyyy-MM-dd";

}
