package com.syroZo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import com.syroZo.utils.DateFormatter;

/**
 * Comparison and conversion of the values of a row.
 */
class Value {

  static boolean isNull(Object value) {
    return value == null || value instanceof NullMarker;
  }

  /**
   * Compares two values with one of the BinaryCondition codes.
   * Returns null (unknown) when a compared value is NULL.
   */
  static Boolean compareSupportNull(Object left, Object right, int operator) throws Exception {
    if (operator == BinaryCondition.CMP_IS_NULL) {
      return Boolean.valueOf(isNull(left));
    }
    if (operator == BinaryCondition.CMP_IS_NOT_NULL) {
      return Boolean.valueOf(!isNull(left));
    }
    // Past IS [NOT] NULL, any NULL side makes the result unknown, so "price = NULL" never matches.
    if (isNull(left) || isNull(right)) {
      return null;
    }
    if (operator == BinaryCondition.CMP_LIKE || operator == BinaryCondition.CMP_NOT_LIKE) {
      boolean matches = like(left.toString(), right.toString());
      return Boolean.valueOf(operator == BinaryCondition.CMP_LIKE ? matches : !matches);
    }
    int cmp = compare(left, right);
    switch (operator) {
      case BinaryCondition.CMP_EQUAL:
        return Boolean.valueOf(cmp == 0);
      case BinaryCondition.CMP_LESS:
        return Boolean.valueOf(cmp < 0);
      case BinaryCondition.CMP_GREATER:
        return Boolean.valueOf(cmp > 0);
      case BinaryCondition.CMP_LESS_EQUAL:
        return Boolean.valueOf(cmp <= 0);
      case BinaryCondition.CMP_GREATER_EQUAL:
        return Boolean.valueOf(cmp >= 0);
      case BinaryCondition.CMP_NOT_EQUAL:
        return Boolean.valueOf(cmp != 0);
      default:
        throw new SQLEngineException("Unknown comparison operator: " + operator);
    }
  }

  /**
   * Orders two values that are not NULL: numbers by value (a text
   * compared with a number is read as a number), dates by time,
   * anything else by its text.
   */
  static int compare(Object left, Object right) {
    // A number against text parses the text, so '10' > 9; text that isn't a number falls back to
    // comparing texts.
    if (left instanceof Number || right instanceof Number) {
      try {
        return Double.compare(toDouble(left), toDouble(right));
      } catch (NumberFormatException e) {
        // not a number: compare the texts
      }
    }
    if (left instanceof Date && right instanceof Date) {
      return ((Date)left).compareTo((Date)right);
    }
    // Texts compare by character code, so case matters: 'B' < 'a'.
    return left.toString().compareTo(right.toString());
  }

  static double toDouble(Object value) {
    if (value instanceof Number) {
      return ((Number)value).doubleValue();
    }
    return Double.parseDouble(value.toString().trim());
  }

  /**
   * SQL LIKE: '%' matches any text, '_' any one character.
   */
  static boolean like(String text, String pattern) {
    StringBuffer regex = new StringBuffer();
    for (int i = 0; i < pattern.length(); i++) {
      char c = pattern.charAt(i);
      if (c == '%') {
        regex.append(".*");
      } else if (c == '_') {
        regex.append('.');
      } else {
        // Every other character is quoted, so '.' and '*' match only themselves.
        regex.append(Pattern.quote(String.valueOf(c)));
      }
    }
    // DOTALL lets '%' and '_' match line breaks; matches() needs the whole text to match.
    return Pattern.compile(regex.toString(), Pattern.DOTALL).matcher(text).matches();
  }

  /**
   * The Column kind of a value, OBJECT for NULL and other classes.
   */
  static int kindOf(Object value) {
    if (value instanceof String) {
      return Column.STRING;
    } else if (value instanceof Integer) {
      return Column.INTEGER;
    } else if (value instanceof Float) {
      return Column.FLOAT;
    } else if (value instanceof Date) {
      return Column.DATETIME;
    }
    return Column.OBJECT;
  }

  /**
   * Converts a value to be stored in a column of the given kind.
   */
  static Object toKind(Object value, int kind) throws Exception {
    if (isNull(value)) {
      return NullMarker.NULL;
    }
    // OBJECT columns keep any value as it is.
    if (kindOf(value) == kind || kind == Column.OBJECT) {
      return value;
    }
    try {
      switch (kind) {
        case Column.STRING:
          return value.toString();
        case Column.INTEGER:
          // The cast drops the fraction: 2.9 and '2.9' both give 2; doubles out of range clamp to
          // the int limits.
          return new Integer((int)toDouble(value));
        case Column.FLOAT:
          return new Float(toDouble(value));
        default:
          // DATETIME, and any kind not above, is read from the text with
          // DateFormatter.def_form_str.
          return new SimpleDateFormat(DateFormatter.def_form_str).parse(value.toString());
      }
    } catch (Exception e) {
      throw new SQLEngineException("Can't convert '" + value + "' to the column's type");
    }
  }

}
