package com.syroZo;

import com.syroZo.utils.StringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
This library provides common functions for use in SQL statements.
*/
public class SimpleFuncs {

  private static String[] messages;

  static {
    // Each entry is decoded with a repeating XOR key.
    messages = new String[4];
    String aString = "BT?,\n!E0y\rd\u00155j\nd\u0015";
    char[] chars = aString.toCharArray();
    int length = chars.length;
    for (int i = 0; i < length; i++)
      chars[i] = (char)(chars[i] ^ "\u00015Q\u000B~".charAt(i % 5));
    aString = new String(chars).intern();
    messages[0] = aString;
    aString = "!B8\u007F\u0016!S>y\u0013`Aq";
    chars = aString.toCharArray();
    length = chars.length;
    for (int i = 0; i < length; i++)
      chars[i] = (char)(chars[i] ^ "\u00015Q\u000B~".charAt(i % 5));
    aString = new String(chars).intern();
    messages[1] = aString;
    aString = "OZ%+\u001F![$f\u001CdGk+";
    chars = aString.toCharArray();
    length = chars.length;
    for (int i = 0; i < length; i++)
      chars[i] = (char)(chars[i] ^ "\u00015Q\u000B~".charAt(i % 5));
    aString = new String(chars).intern();
    messages[2] = aString;
    aString = "RA#b\u0010f\u0015%d\u0011!Y>e\u0019";
    chars = aString.toCharArray();
    length = chars.length;
    for (int i = 0; i < length; i++)
      chars[i] = (char)(chars[i] ^ "\u00015Q\u000B~".charAt(i % 5));
    aString = new String(chars).intern();
    messages[3] = aString;

  }

  /**
  * Length threshold used by shell() and swap().
  */

  private static int shellThreshold = 15;

  /**
  * Second length threshold.
  */

  private static int swapThreshold = 15;

  /**
  * Returns the absolute value of 'n'.
  */
  public static Integer abs(Integer n) {
    if (n == null) return null;
    return new Integer(Math.abs(n.intValue()));
  }

  /**
  * Returns the absolute value of 'n'.
  */
  public static Float abs(Float n) {
    if (n == null) return null;
    return new Float(Math.abs(n.floatValue()));
  }

  /**
  * Returns the trigonometric tangent of 'n' (expressed in RADs).
  */
  public static Float tan(Integer n) {
    if (n == null) return null;
    return new Float(Math.tan(n.doubleValue()));
  }

  /**
  * Returns the trigonometric tangent of 'n' (expressed in RADs).
  */
  public static Float tan(Float n) {
    if (n == null) return null;
    return new Float(Math.tan(n.floatValue()));
  }

  /**
  * Returns the trigonometric cosinus of 'n' (expressed in RADs).
  */
  public static Float cos(Integer n) {
    if (n == null) return null;
    return new Float(Math.cos(n.doubleValue()));
  }

  /**
  * Returns the trigonometric cosinus of 'n' (expressed in RADs).
  */
  public static Float cos(Float n) {
    if (n == null) return null;
    return new Float(Math.cos(n.floatValue()));
  }

  /**
  * Returns the trigonometric sinus of 'n' (expressed in RADs).
  */
  public static Float sin(Integer n) {
    if (n == null) return null;
    return new Float(Math.sin(n.doubleValue()));
  }

  /**
  * Returns the trigonometric sinus of 'n' (expressed in RADs).
  */
  public static Float sin(Float n) {
    if (n == null) return null;
    return new Float(Math.sin(n.floatValue()));
  }

  /**
  * Rounds 'n' to the nearest integer.
  */
  public static Integer round(Float n) {
    if (n == null) return null;
    return new Integer(Math.round(n.floatValue()));
  }

  /**
  * Parses 's' as a float and rounds it to the nearest integer.
  */
  public static Integer round(String s) throws Exception {
    if (s == null) return null;
    return new Integer(Math.round(to_float(s).floatValue()));
  }

  /**
  * Returns 'n' unchanged.
  */
  public static Integer round(Integer n) {
    if (n == null) return null;
    return n;
  }

  /**
  * Returns the current system date.
  */
  public static Date current_date() {
    return new Date();
  }
  
  /**
  * Returns Integer 'n' unchanged.
  */
  public static Integer to_int(Integer n) {
    if (n == null) {
      return null;
    }
    return n;
  }

  /**
  * Truncates a Float 'n' to an Integer 'n.intValue()'.
  */
  public static Integer to_int(Float n) {
    if (n == null) {
      return null;
    }
    return new Integer(n.intValue());
  }

  /**
  * Attempts to parse a String 'n' as a float and truncate it to an Integer.
  */
  public static Integer to_int(String n) throws Exception {
    if (n == null) {
      return null;
    }
    Integer ir = null;
    try {
      ir = new Integer((new Float(n)).intValue());
    } catch (Exception e) {
      throw new Exception(messages[2] + n);
    }
    return ir;
  }

  /**
  * Converts Integer 'n' to Float 'n.floatValue()'.
  */
  public static Float to_float(Integer n) {
    if (n == null) {
      return null;
    }
    return new Float(n.floatValue());
  }

  /**
  * Returns Float 'n' unchanged.
  */
  public static Float to_float(Float n) {
    if (n == null) {
      return null;
    }
    return n;
  }

  /**
  * Attempts to convert String 'n' to Float 'new Float(n)'.
  */
  public static Float to_float(String n) throws Exception {
    if (n == null) {
      return null;
    }
    Float fr = null;
    try {
      fr = new Float(n);
    } catch (Exception e) {
      throw new Exception(messages[2] + n);
    }
    return fr;
  }

  /**
  * Converts Float 'n' to its String representation.
  */
  public static String to_string(Float n) {
    if (n == null) {
      return null;
    }
    return n.toString();
  }

  /**
  * Converts Integer 'n' to its String representation.
  */
  public static String to_string(Integer n) {
    if (n == null) {
      return null;
    }
    return n.toString();
  }
  
  /**
  * Converts Date 'n' to its String representation 'n.toString()'.
  */
  public static String to_string(Date n) {
    if (n == null) {
      return null;
    }
    return n.toString();
  } 

  /**
  * Formats Date 'n' according to the format pattern 'form' (see java.text.SimpleDateFormat).
  */
  public static String to_string(Date n, String form) {
    if (n == null || form == null) {
      return null;
    }
    DateFormat df = new SimpleDateFormat(form);
    return df.format(n);
  }
  
  /**
  * Formats Date 'n' according to the format pattern 'form' and the locale 'loc'.
  */
  public static String to_string(Date n, String form, String loc) {
    if (n == null || form == null) {
      return null;
    }
    DateFormat df = new SimpleDateFormat(form, new Locale(loc));
    return df.format(n);
  }
  
  /**
  * Returns 'n' unchanged.
  */
  public static String to_string(String n) {
    return n;
  } 
  
  /**
  * Converts Float 'n' to its String representation.
  */
  public static String to_char(Float n) {
    if (n == null) {
      return null;
    }
    return n.toString();
  }

  /**
  * Converts Integer 'n' to its String representation.
  */  
  public static String to_char(Integer n) {
    if (n == null) {
      return null;
    }
    return n.toString();
  }
  
  /**
  * Converts Date 'n' to its String representation.
  */  
  public static String to_char(Date n) {
    if (n == null) {
      return null;
    }
    return n.toString();
  }
  
  /**
  * Formats Date 'n' according to the format pattern 'form'.
  */  
  public static String to_char(Date n, String form) {
    if (n == null || form == null) {
      return null;
    }
    DateFormat df = new SimpleDateFormat(form);
    return df.format(n);
  }

  /**
  * Converts generic object 'n' to type String, invoking its toString() method.
  */
  public static String to_string(Object n) {
    if (n == null) {
      return null;
    }
    return n.toString();
  }
  
  /**
  * Parses 'date' according to the format pattern 'form'.
  */
  public static Date to_date(String date, String form) throws Exception {
    if (date == null || form == null) {
      return null;
    }
    DateFormat df = null;
    try {
      df = new SimpleDateFormat(form);
    } catch (Exception e) {
      throw new Exception(messages[0] + date + messages[1] + form);
    }
    return df.parse(date);
  }
  
  /**
  * Parses 'date' according to the format pattern 'form' and the locale 'loc'.
  */
  public static Date to_date(String date, String form, String loc) throws Exception {
    if (date == null || form == null) {
      return null;
    }
    DateFormat df = null;
    try {
      df = new SimpleDateFormat(form, new Locale(loc));
    } catch (Exception e) {
      throw new Exception(messages[0] + date + messages[1] + form);
    }    
    return df.parse(date);
  }

  /**
  * Returns the second operand if the first operand is null,
  * otherwise the first operand.
  */
  public static Integer nvl(Integer n1, Integer n2) {

    return n1 == null ? n2 : n1;

  }

  /**
  * Returns the second operand if the first operand is null,
  * otherwise the first operand.
  */
  public static Float nvl(Float n1, Float n2) {

    return n1 == null ? n2 : n1;

  }

  /**
  * Returns the second operand if the first operand is null,
  * otherwise the first operand.
  */
  public static String nvl(String n1, String n2) {

    return n1 == null ? n2 : n1;

  }

  /**
  * Returns the second operand if the first operand is null,
  * otherwise the first operand.
  */
  public static Date nvl(Date n1, Date n2) {

    return n1 == null ? n2 : n1;

  }

  /**
  * Returns the second operand if the first operand is null,
  * otherwise the first operand.
  */
  public static Object nvl(Object n1, Object n2) {

    return n1 == null ? n2 : n1;

  }

  /**
  * Returns the second operand if the first operand is null,
  * otherwise the first operand.
  */
  public static Object nvl(Object n1, String n2) {

    return n1 == null ? n2 : n1;

  }

  /**
  * If 'n' > 0, this method returns 1.<br>
  * If 'n' = 0, this method returns 0.<br>
  * If 'n' < 0, this method returns -1.
  */
  public static Integer sgn(Integer n) {
    if (n == null) return null;
    if (n.intValue() > 0) {
      return new Integer(1);
    } else if (n.intValue() < 0) {
      return new Integer(-1);
    } else {
      return new Integer(0);
    }
  }
  
  /**
  * If 'n' > 0, this method returns 1.<br>
  * If 'n' = 0, this method returns 0.<br>
  * If 'n' < 0, this method returns -1.
  */  
  public static Integer sgn(Float n) {
    if (n == null) return null;
    if (n.floatValue() > 0) {
      return new Integer(1);
    } else if (n.floatValue() < 0) {
      return new Integer(-1);
    } else {
      return new Integer(0);
    }
  }

  /** Converts the letters in 's' to upper case.
  */
  public static String upper(String s) {
    if (s == null) return null;
    return s.toUpperCase();
  }

  /** Converts the letters in 's' to lower case.
  */
  public static String lower(String s) {
    if (s == null) return null;
    return s.toLowerCase();
  }

  /** Returns the length of 's'.
  */
  public static Integer length(String s) {
    if (s == null) return null;
    return new Integer(s.length());
  }
  
  /**
  * Returns a new String resulting from the original 'pm' string by replacing substring's occurrences of 'm1' with 'm2'.
  */
  public static String replace_string(String pm, String m1, String m2) {
    if (pm == null || m1 == null || m2 == null) return null;
    return StringUtils.replaceSubString(pm, m1, m2);
  }
  
  /**
  * Returns the substring of 'pm' from x1 to x2.
  */
  public static String sub_string(String pm, Integer x1, Integer x2) {
    if (pm == null || x1 == null || x2 == null) return null;
    return pm.substring(x1.intValue(), x2.intValue());
  }

  /**
  * Returns the substring of 'pm' from x1 to its end.
  */
  public static String sub_string(String pm, Integer x1) {
    if (pm == null || x1 == null) return null;
    return pm.substring(x1.intValue());
  }
  
  /**
  * Strips leading and trailing white space from 'pm'.
  */
  public static String trim(String pm) {
    if (pm == null) return null;
    return pm.trim();
  } 

  /**
  * Returns 's' if 'length' exceeds the threshold, otherwise null.
  */
  public static Object shell(Object s, Integer length) {
    Object retval = null; 
    if (length.intValue() > shellThreshold) {
      retval = s;
    }
    return retval;
  }

  /**
  * Returns 's' if its length does not exceed the threshold, otherwise throws.
  */
  public static String swap(String s) throws Exception {
    if (s.length() <= shellThreshold) {
      return s;
    } else {
      throw new Exception(messages[3]);
    }
  }
  
}
