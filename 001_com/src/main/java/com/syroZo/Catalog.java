package com.syroZo;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * 辅助类
 * 
 * 功能 1、提供表静态信息
 * 
 * 2、保存执行状态
 * 
 * 3、注册函数
 **/

public class Catalog
{
  private Hashtable tables = new Hashtable();
  private Hashtable properties = new Hashtable();
  private static Hashtable functions = new Hashtable();
  static Catalog instance = new Catalog();
  private static String[] strings = { decodeString(prepareChars(":\u000Cu\u000FH\u0015\u0016uL")), decodeString(prepareChars("\\\u0010hLR\u0013\r;\u001EY\u001B\u0010h\u0018Y\u000E\u001C\u007F")), decodeString(prepareChars("(6D?h.0U+")), decodeString(prepareChars("+\u000Bt\u0002[\\\u0012r\u0002X\\\u0016}LO\u0008\u0018o\u0009Q\u0019\u0017oLZ\u0013\u000B;\u0018T\u0015\n;\u000F]\u0010\u0015")), decodeString(prepareChars(".6L<n3:^?o9=X#i2-")), decodeString(prepareChars("/-Z8y")), decodeString(prepareChars("?\u0018uKH\\\u001Di\u0003L\\\rz\u000EP\u0019")), decodeString(prepareChars("=Y}\u0019R\u001F\rr\u0003R\\\u0014n\u001FH\\\u001B~LR\u001D\u0014~\u0008\u001C\u001D\n;\u000FP\u001D\nhBQ\u0019\rs\u0003XFY")), decodeString(prepareChars("?\u0018uKH\\\u000B~\u000BU\u000F\r~\u001E\u001C\u001A\u000Cu\u000FH\u0015\u0016uL")), decodeString(prepareChars("\\\u0010hLN\u0019\u001Er\u001FH\u0019\u000B~\u0008\u001C\u001D\u0015i\u0009]\u0018\u0000")), decodeString(prepareChars(":\u000Cu\u000FH\u0015\u0016uL")), decodeString(prepareChars("\\\u0017t\u0018\u001C\u001A\u0016n\u0002X")), decodeString(prepareChars("FYx\u0000]\u000F\n;")), decodeString(prepareChars("QT")), decodeString(prepareChars("9\u0014k\u0018E\\\u0016iLI\u0012\u0012u\u0003K\u0012Yh\u0018]\u0008\u001Cv\u0009R\u0008")), decodeString(prepareChars("28V)")), decodeString(prepareChars("08H8m)<I5")), decodeString(prepareChars("*<I?u37")) };

  /**
   * 说明
   * 
   * property表用于保存执行时的状态，如处理的行数。
   **/

  void setProperty(String name, Object value)
  {
    this.properties.put(name, value);
  }

  Object getProperty(String name)
  {
    return this.properties.get(name);
  }

  public Record getState() throws Exception
  {
    return instance.getTable(strings[5]).getRecord(0);
  }

  void setRowProcessedCount(int count)
  {
    setProperty(strings[4], new Integer(count));
  }

  public int getRowProcessedCount()
  {
    Object count = getProperty(strings[4]);
    if (count == null)
    {
      return -1;
    }
    return ((Integer)count).intValue();
  }

  /**
   * 函数用于获取表信息,如果该表已注册, 返回表对象, 如果没有注册, 返回null
   * 
   * 输入 tableName, 表名
   * 
   * 输出 表对象（如果已注册）, 或null (如果没有注册)
   **/
  public SQLTable getTable(String tableName)
  {
    Object table = this.tables.get(tableName.toUpperCase());
    if (table != null)
    {
      return (SQLTable) table;
    }
    return null;
  }

  public void registerTable(SQLTable table, String tableName)
  {
    this.tables.put(tableName.toUpperCase(), table);
    table.setName(tableName);
  }

  /**
   * 函数用于注册函数,两个参数,第一个为函数名;第二个为实现该函数的全名称,其中的类必须可以加载
   **/
  public static void registerFunction(String name, String fullName) throws Exception
  {
    if (functions.containsKey(name.toUpperCase()))
    {
      throw new Exception(strings[10] + name + strings[9]);
    }
    int i = fullName.lastIndexOf(".");
    if (i < 0)
    {
      throw new Exception(strings[7] + fullName);
    }
    String className = fullName.substring(0, i);
    try
    {
      Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new Exception(strings[8] + fullName + strings[12] + className + strings[11]);
    }
    functions.put(name.toUpperCase(), fullName);
  }

  /**
   * 函数用于删除一个已注册的表
   **/
  public void dropTable(String tableName) throws Exception
  {
    try
    {
      this.tables.remove(tableName.toUpperCase());
    }
    catch (Exception e)
    {
      throw new SQLEngineException(strings[6]);
    }
  }

  /**
   * 函数用于执行一个SQL
   **/
  public SQLTable executeQuery(SQL query) throws Exception
  {
    return query.execute(this);
  }

  /**
   * 函数用于执行一个SQL
   **/
  public SQLTable executeQuery(String sql) throws Exception
  {
    SQL query = prepareQuery(sql);
    return query.execute(this);
  }

  /**
   * 函数用于执行一个DML
   **/
  public int executeUpdate(DML update) throws Exception
  {
    update.execute(this);
    return getRowProcessedCount();
  }

  /**
   * 函数用于执行一个DML
   **/
  public int executeUpdate(String sql) throws Exception
  {
    DML update = prepareUpdate(sql);
    update.execute(this);
    return getRowProcessedCount();
  }

  /**
   * 函数用于执行SQL语句，可以执行多个, 返回最后一个查询的结果
   **/
  public SQLTable execute(String script) throws Exception
  {
    StringTokenizer tokenizer = new StringTokenizer(script, ";", true);
    SQLTable result = null;
    if (tokenizer.countTokens() == 0)
    {
      throw new SQLEngineException(strings[14]);
    }
    while (tokenizer.hasMoreTokens())
    {
      String str = tokenizer.nextToken();
      // a ';' between quotes belongs to the statement: join the pieces up to the closing quote
      while (!str.trim().startsWith(strings[13]) && isInQuotes(str) && tokenizer.hasMoreTokens())
      {
        str = str + tokenizer.nextToken();
      }
      if ((str.trim().length() == 0) || str.equals(";") || (str.trim().startsWith(strings[13])))
      {
        continue;
      }
      DMLParser parser = new DMLParser(str);
      parser.run();
      int i = parser.getStatementType();
      if (i == 0)
      {
        result = executeQuery(parser.getQuery());
      }
      else if (i == 1)
      {
        executeUpdate(parser.getUpdate());
      }
      else
      {
        throw new SQLEngineException(strings[14]);
      }
    }
    return result;
  }

  /**
   * 判断文本中是否有未闭合的引号
   **/
  private static boolean isInQuotes(String text)
  {
    char c = 0;
    for (int i = 0; i < text.length(); i++)
    {
      char d = text.charAt(i);
      if (c == 0 && (d == '\'' || d == '"'))
      {
        c = d;
      }
      else if (d == c)
      {
        c = 0;
      }
    }
    return c != 0;
  }

  /**
   * 将语句解析为SQL查询
   **/
  public SQL prepareQuery(String sql) throws Exception
  {
    DMLParser parser = new DMLParser(sql);
    parser.run();
    if (parser.getStatementType() != 0)
    {
      throw new SQLEngineException(strings[3]);
    }
    return parser.getQuery();
  }

  /**
   * 将语句解析为DML
   **/
  public DML prepareUpdate(String sql) throws Exception
  {
    DMLParser parser = new DMLParser(sql);
    parser.run();
    if (parser.getStatementType() != 1)
    {
      throw new SQLEngineException(strings[3]);
    }
    return parser.getUpdate();
  }

  /**
   * 函数用于加载函数类
   **/
  static Class loadFunctionClass(String name) throws Exception
  {
    Object className = functions.get(name.toUpperCase());
    if (className == null)
    {
      throw new Exception(strings[0] + name + strings[1]);
    }
    return Class.forName((String)className);
  }

  /**
   * 函数用于获取函数类，无法加载时返回注册的名称
   **/
  static Object resolveFunction(String name) throws Exception
  {
    Object registered = functions.get(name.toUpperCase());
    if (registered == null)
    {
      throw new Exception(strings[0] + name + strings[1]);
    }
    Object function = null;
    try
    {
      function = Class.forName((String)registered);
    }
    catch (Exception e)
    {
      function = registered;
    }
    return function;
  }

  /**
   * 函数用于获取函数名列表
   **/
  static String[] getFunctionNames()
  {
    String[] names = new String[functions.size()];
    Enumeration keys = functions.keys();
    int i = 0;
    while (keys.hasMoreElements())
    {
      names[i] = (String)keys.nextElement();
      i++;
    }
    return names;
  }

  public static void main(String[] args)
  {
    try
    {
      loadFunctionClass(strings[2]);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  static
  {
    functions.put(decodeString(prepareChars("=;H")), decodeString(prepareChars("\u001F\u0016vBO\u0005\u000Bt6SR*r\u0001L\u0010\u001C]\u0019R\u001F\n")));
    functions.put(decodeString(prepareChars("(8U")), decodeString(prepareChars("\u001F\u0016vBO\u0005\u000Bt6SR*r\u0001L\u0010\u001C]\u0019R\u001F\n")));
    functions.put(decodeString(prepareChars("?6H")), decodeString(prepareChars("\u001F\u0016vBO\u0005\u000Bt6SR*r\u0001L\u0010\u001C]\u0019R\u001F\n")));
    functions.put(decodeString(prepareChars("/0U")), decodeString(prepareChars("\u001F\u0016vBO\u0005\u000Bt6SR*r\u0001L\u0010\u001C]\u0019R\u001F\n")));
    functions.put(decodeString(prepareChars(".6N\"x")), decodeString(prepareChars("\u001F\u0016vBO\u0005\u000Bt6SR*r\u0001L\u0010\u001C]\u0019R\u001F\n")));
    functions.put(decodeString(prepareChars("?,I>y2-D(}(<")), decodeString(prepareChars("\u001F\u0016vBO\u0005\u000Bt6SR*r\u0001L\u0010\u001C]\u0019R\u001F\n")));
    functions.put(decodeString(prepareChars("(6D%r(")), decodeString(prepareChars("\u001F\u0016vBO\u0005\u000Bt6SR*r\u0001L\u0010\u001C]\u0019R\u001F\n")));
    functions.put(decodeString(prepareChars("(6D*p38O")), decodeString(prepareChars("\u001F\u0016vBO\u0005\u000Bt6SR*r\u0001L\u0010\u001C]\u0019R\u001F\n")));
    functions.put(decodeString(prepareChars("(6D?h.0U+")), decodeString(prepareChars("\u001F\u0016vBO\u0005\u000Bt6SR*r\u0001L\u0010\u001C]\u0019R\u001F\n")));
    functions.put(decodeString(prepareChars("(6D/t=+")), decodeString(prepareChars("\u001F\u0016vBO\u0005\u000Bt6SR*r\u0001L\u0010\u001C]\u0019R\u001F\n")));
    functions.put(decodeString(prepareChars("(6D(}(<")), decodeString(prepareChars("\u001F\u0016vBO\u0005\u000Bt6SR*r\u0001L\u0010\u001C]\u0019R\u001F\n")));
    functions.put(decodeString(prepareChars("2/W")), decodeString(prepareChars("\u001F\u0016vBO\u0005\u000Bt6SR*r\u0001L\u0010\u001C]\u0019R\u001F\n")));
    functions.put(decodeString(prepareChars("/>U")), decodeString(prepareChars("\u001F\u0016vBO\u0005\u000Bt6SR*r\u0001L\u0010\u001C]\u0019R\u001F\n")));
    functions.put(decodeString(prepareChars("))K)n")), decodeString(prepareChars("\u001F\u0016vBO\u0005\u000Bt6SR*r\u0001L\u0010\u001C]\u0019R\u001F\n")));
    functions.put(decodeString(prepareChars("06L)n")), decodeString(prepareChars("\u001F\u0016vBO\u0005\u000Bt6SR*r\u0001L\u0010\u001C]\u0019R\u001F\n")));
    functions.put(decodeString(prepareChars("0<U+h4")), decodeString(prepareChars("\u001F\u0016vBO\u0005\u000Bt6SR*r\u0001L\u0010\u001C]\u0019R\u001F\n")));
    functions.put(decodeString(prepareChars(".<K }?<D?h.0U+")), decodeString(prepareChars("\u001F\u0016vBO\u0005\u000Bt6SR*r\u0001L\u0010\u001C]\u0019R\u001F\n")));
    functions.put(decodeString(prepareChars("/,Y3o(+R\"{")), decodeString(prepareChars("\u001F\u0016vBO\u0005\u000Bt6SR*r\u0001L\u0010\u001C]\u0019R\u001F\n")));
    functions.put(decodeString(prepareChars("(+R!")), decodeString(prepareChars("\u001F\u0016vBO\u0005\u000Bt6SR*r\u0001L\u0010\u001C]\u0019R\u001F\n")));
    functions.put(decodeString(prepareChars("/1^ p")), decodeString(prepareChars("\u001F\u0016vBO\u0005\u000Bt6SR*r\u0001L\u0010\u001C]\u0019R\u001F\n")));
    functions.put(decodeString(prepareChars("/.Z<")), decodeString(prepareChars("\u001F\u0016vBO\u0005\u000Bt6SR*r\u0001L\u0010\u001C]\u0019R\u001F\n")));
    try
    {
      instance = new Catalog();
      instance.executeUpdate(decodeString(prepareChars("?+^-h9YO-~0<;?h=-^L\u001408H8m)<I5\u001C*8I/t=+7Lr=4^Lj=+X$}.U;:y.*R#r\\/Z>\u007F48IE")));
      SQLTable table = instance.getTable(strings[5]);
      Columns columns = new Columns();
      columns.add(new Column(strings[16]));
      columns.add(new Column(strings[15]));
      columns.add(new Column(strings[17]));
      Object[] values = { "", decodeString(prepareChars("\u000F\u0000i\u0003f\u0013YH=p\\\u001Cu\u000BU\u0012\u001C")), decodeString(prepareChars("MW+")) };

      table.insert(columns, values);
    }
    catch (Exception e)
    {
    }
  }

  private static char[] prepareChars(String text)
  {
    char[] chars = text.toCharArray();
    int i = chars.length;
    if (i < 2)
    {
      chars[0] ^= 0x3c;
    }
    return chars;
  }

  private static String decodeString(char[] chars)
  {
    int i = chars.length;
    for (int j = 0; j < i; j++)
    {
      int k;
      switch (j % 5)
      {
      case 0:
        k = 124;
        break;
      case 1:
        k = 121;
        break;
      case 2:
        k = 27;
        break;
      case 3:
        k = 108;
        break;
      default:
        k = 60;
      }
      chars[j] = (char)(chars[j] ^ k);
    }
    return new String(chars).intern();
  }
}
