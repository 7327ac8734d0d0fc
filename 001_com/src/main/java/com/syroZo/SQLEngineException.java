package com.syroZo;

public class SQLEngineException extends Exception {

  private String message;

  private static String[] messages;

  static {
    // Each entry is decoded with a repeating XOR key.
    messages = new String[2];
    String aString = "l\u007Fq}cM\\R/<\u001F";
    char[] chars = aString.toCharArray();
    int length = chars.length;
    for (int i = 0; i < length; i++)
      chars[i] = (char)(chars[i] ^ "?.=]\u0006".charAt(i % 5));
    aString = new String(chars).intern();
    messages[0] = aString;
    aString = "j@V3iH@\u001D8tMAO";
    chars = aString.toCharArray();
    length = chars.length;
    for (int i = 0; i < length; i++)
      chars[i] = (char)(chars[i] ^ "?.=]\u0006".charAt(i % 5));
    aString = new String(chars).intern();
    messages[1] = aString;

  }
  
  public SQLEngineException() {
    this.message = messages[1];
  }

  public SQLEngineException(String message) {
    this.message = message;
  }

  public String toString() {
    return messages[0]+this.message;
  }

  public String getMessage() {
    return messages[0]+this.message;
  }

}
