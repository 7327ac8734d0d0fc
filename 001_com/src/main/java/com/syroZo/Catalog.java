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

  void setProperty(String paramString, Object paramObject)
  {
    this.properties.put(paramString, paramObject);
  }

  Object getProperty(String paramString)
  {
    return this.properties.get(paramString);
  }

  public Record getState() throws Exception
  {
    return instance.getTable(strings[5]).getRecord(0);
  }

  void setRowProcessedCount(int paramInt)
  {
    setProperty(strings[4], new Integer(paramInt));
  }

  public int getRowProcessedCount()
  {
    Object localObject = getProperty(strings[4]);
    if (localObject == null)
    {
      return -1;
    }
    return ((Integer)localObject).intValue();
  }

  /**
   * 函数用于获取表信息,如果该表已注册, 返回表对象, 如果没有注册, 返回null
   * 
   * 输入 paramString, 表名
   * 
   * 输出 表对象（如果已注册）, 或null (如果没有注册)
   **/
  public SQLTable getTable(String paramString)
  {
    Object localObject = this.tables.get(paramString.toUpperCase());
    if (localObject != null)
    {
      return (SQLTable) localObject;
    }
    return null;
  }

  public void registerTable(SQLTable paramSQLTable, String paramString)
  {
    this.tables.put(paramString.toUpperCase(), paramSQLTable);
    paramSQLTable.setName(paramString);
  }

  /**
   * 函数用于注册函数,两个参数,第一个为函数名;第二个为实现该函数的全名称,其中的类必须可以加载
   **/
  public static void registerFunction(String paramString1, String paramString2) throws Exception
  {
    if (functions.containsKey(paramString1.toUpperCase()))
    {
      throw new Exception(new StringBuffer().append(strings[10]).append(paramString1).append(strings[9]).toString());
    }
    int i = paramString2.lastIndexOf(".");
    if (i < 0)
    {
      throw new Exception(new StringBuffer().append(strings[7]).append(paramString2).append("").toString());
    }
    String str = paramString2.substring(0, i);
    try
    {
      Class.forName(str);
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new Exception(new StringBuffer().append(strings[8]).append(paramString2).append(strings[12]).append(str).append(strings[11]).toString());
    }
    functions.put(paramString1.toUpperCase(), paramString2);
  }

  /**
   * 函数用于删除一个已注册的表
   **/
  public void dropTable(String paramString) throws Exception
  {
    try
    {
      this.tables.remove(paramString.toUpperCase());
    }
    catch (Exception localException)
    {
      throw new SQLEngineException(strings[6]);
    }
  }

  /**
   * 函数用于执行一个SQL
   **/
  public SQLTable executeQuery(SQL paramSQL) throws Exception
  {
    return paramSQL.execute(this);
  }

  /**
   * 函数用于执行一个SQL
   **/
  public SQLTable executeQuery(String paramString) throws Exception
  {
    SQL localSQL = prepareQuery(paramString);
    return localSQL.execute(this);
  }

  /**
   * 函数用于执行一个DML
   **/
  public int executeUpdate(DML paramDML) throws Exception
  {
    paramDML.execute(this);
    return getRowProcessedCount();
  }

  /**
   * 函数用于执行一个DML
   **/
  public int executeUpdate(String paramString) throws Exception
  {
    DML localDML = prepareUpdate(paramString);
    localDML.execute(this);
    return getRowProcessedCount();
  }

  /**
   * 函数用于执行SQL语句，可以执行多个, 返回最后一个查询的结果
   **/
  public SQLTable execute(String paramString) throws Exception
  {
    StringTokenizer localStringTokenizer = new StringTokenizer(paramString, ";", true);
    SQLTable localSQLTable = null;
    if (localStringTokenizer.countTokens() == 0)
    {
      throw new SQLEngineException(strings[14]);
    }
    while (localStringTokenizer.hasMoreTokens())
    {
      String str = localStringTokenizer.nextToken();
      // a ';' between quotes belongs to the statement: join the pieces up to the closing quote
      while (!str.trim().startsWith(strings[13]) && isInQuotes(str) && localStringTokenizer.hasMoreTokens())
      {
        str = str + localStringTokenizer.nextToken();
      }
      if ((str.trim().length() == 0) || str.equals(";") || (str.trim().startsWith(strings[13])))
      {
        continue;
      }
      DMLParser localDMLParser = new DMLParser(str);
      localDMLParser.run();
      int i = localDMLParser.getStatementType();
      if (i == 0)
      {
        localSQLTable = executeQuery(localDMLParser.getQuery());
      }
      else if (i == 1)
      {
        executeUpdate(localDMLParser.getUpdate());
      }
      else
      {
        throw new SQLEngineException(strings[14]);
      }
    }
    return localSQLTable;
  }

  /**
   * 判断文本中是否有未闭合的引号
   **/
  private static boolean isInQuotes(String paramString)
  {
    char c = 0;
    for (int i = 0; i < paramString.length(); i++)
    {
      char d = paramString.charAt(i);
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
  public SQL prepareQuery(String paramString) throws Exception
  {
    DMLParser localDMLParser = new DMLParser(paramString);
    localDMLParser.run();
    if (localDMLParser.getStatementType() != 0)
    {
      throw new SQLEngineException(strings[3]);
    }
    return localDMLParser.getQuery();
  }

  /**
   * 将语句解析为DML
   **/
  public DML prepareUpdate(String paramString) throws Exception
  {
    DMLParser localDMLParser = new DMLParser(paramString);
    localDMLParser.run();
    if (localDMLParser.getStatementType() != 1)
    {
      throw new SQLEngineException(strings[3]);
    }
    return localDMLParser.getUpdate();
  }

  /**
   * 函数用于加载函数类
   **/
  static Class loadFunctionClass(String paramString) throws Exception
  {
    Object localObject = functions.get(paramString.toUpperCase());
    if (localObject == null)
    {
      throw new Exception(new StringBuffer().append(strings[0]).append(paramString).append(strings[1]).toString());
    }
    return Class.forName((String)localObject);
  }

  /**
   * 函数用于获取函数类，无法加载时返回注册的名称
   **/
  static Object resolveFunction(String paramString) throws Exception
  {
    Object localObject1 = functions.get(paramString.toUpperCase());
    if (localObject1 == null)
    {
      throw new Exception(new StringBuffer().append(strings[0]).append(paramString).append(strings[1]).toString());
    }
    Object localObject2 = null;
    try
    {
      localObject2 = Class.forName((String)localObject1);
    }
    catch (Exception localException)
    {
      localObject2 = (String)localObject1;
    }
    return localObject2;
  }

  /**
   * 函数用于获取函数名列表
   **/
  static String[] getFunctionNames()
  {
    String[] arrayOfString = new String[functions.size()];
    Enumeration localEnumeration = functions.keys();
    int i = 0;
    while (localEnumeration.hasMoreElements())
    {
      arrayOfString[i] = ((String)localEnumeration.nextElement());
      i++;
    }
    return arrayOfString;
  }

  public static void main(String[] paramArrayOfString)
  {
    try
    {
      loadFunctionClass(strings[2]);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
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
      SQLTable localSQLTable = instance.getTable(strings[5]);
      Columns localColumns = new Columns();
      localColumns.add(new Column(strings[16]));
      localColumns.add(new Column(strings[15]));
      localColumns.add(new Column(strings[17]));
      Object[] arrayOfObject = { "", decodeString(prepareChars("\u000F\u0000i\u0003f\u0013YH=p\\\u001Cu\u000BU\u0012\u001C")), decodeString(prepareChars("MW+")) };

      localSQLTable.insert(localColumns, arrayOfObject);
    }
    catch (Exception localException)
    {
    }
  }

  private static char[] prepareChars(String paramString)
  {
    char[] arrayOfChar = paramString.toCharArray();
    int i = arrayOfChar.length;
    if (i < 2)
    {
      arrayOfChar[0] ^= 0x3c;
    }
    return arrayOfChar;
  }

  private static String decodeString(char[] paramArrayOfChar)
  {
    int i = paramArrayOfChar.length;
    char[] arrayOfChar = paramArrayOfChar;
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
      arrayOfChar[j] = ((char)(arrayOfChar[j] ^ k));
    }
    return new String(arrayOfChar).intern();
  }
}
