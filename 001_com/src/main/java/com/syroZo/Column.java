package com.syroZo;

import java.io.Serializable;

/**
* Contains all attributes for a single column of a ResultSet
* used to quickly describe the contents of a column
*/

public class Column implements Serializable {

    static final int SCALE_FLOAT = 1;
    static final int SCALE_INTEGER = 2;

    static final int NUMERIC_KIND_MAX = 10;

    public static final int STRING = 0;
    public static final int FLOAT = 1;
    public static final int INTEGER = 2;
    public static final int DATETIME = 3;
    public static final int OBJECT = 11;
    /**
    * NO_POSITION used when position not needed
    */
    private static final int NO_POSITION = -1;
    static final String varcharName;
    static final String bitName;
    static final String booleanName ;
    static final String dateTimeName;
    static final String tinyintName;
    static final String blobName;
    static final String clobName;

    static final String stringName;
    static final String floatName;
    static final String decimalName;
    static final String doubleName;
    static final String dateTimeAltName;
    static final String timestampName;
    static final String intSqlName;
    static final String bigintName;
    static final String integerName;
    static final String realName;
    static final String charName;
    static final String floatSqlName;
    static final String smallintName;
    static final String dateName;

    static String stringPrefixedName;
    static String integerPrefixedName ;
    static String floatPrefixedName;
    static String dateTimePrefixedName;
    static String stringPlainName;
    static String integerPlainName;
    static String floatPlainName;
    static String dateTimePlainName;
    static String[] sqlTypeNames;

    private String name;
    private String tableName = null;
    private String type;
    private int size;
    private int precision = -1;
    private int kind = OBJECT;
    private int position = NO_POSITION;
    static Class integerClass;
    static  Class floatClass;
    static Class dateTimeClass;
    static Class stringClass;
    static Class objectClass;

    static {
		timestampName = decryptChars(toXorChars("[\u000Ed+X[\u0006d>"));
        booleanName = decryptChars(toXorChars("M\u0008f\"NN\u0009"));
        doubleName = decryptChars(toXorChars("K\u0008|,GJ"));
        bigintName = decryptChars(toXorChars("M\u000En'E["));
        varcharName = decryptChars(toXorChars("Y\u0006{-CN\u0015"));
        stringName = decryptChars(toXorChars("\\\u0013{'EH"));
        dateName = decryptChars(toXorChars("K\u0006}+"));
        intSqlName = decryptChars(toXorChars("F\u0009}"));
        smallintName = decryptChars(toXorChars("\\\nh\"GF\u0009}"));
        realName = decryptChars(toXorChars("]\u0002h\""));
        tinyintName = decryptChars(toXorChars("[\u000Eg7BA\u0013"));
        bitName = decryptChars(toXorChars("M\u000E}"));
        clobName = decryptChars(toXorChars("L\u000Bf,"));
        charName = decryptChars(toXorChars("L\u000Fh<"));
        dateTimeAltName = decryptChars(toXorChars("K\u0006}+_F\nl"));
        dateTimeName = decryptChars(toXorChars("K\u0006}+_F\nl"));
        integerName = decryptChars(toXorChars("F\u0009}+LJ\u0015"));
		floatSqlName = decryptChars(toXorChars("I\u000Bf/_"));
		blobName = decryptChars(toXorChars("M\u000Bf,"));
        decimalName = decryptChars(toXorChars("K\u0002j'FN\u000B"));
        floatName = decryptChars(toXorChars("I\u000Bf/_"));
        String[] names = new String[8];
        names[0] = decryptChars(toXorChars("(:"));
        names[1] = decryptChars(toXorChars("t3ZN,"));
        names[2] = decryptChars(toXorChars("A\u0012e\""));
        names[3] = decryptChars(toXorChars("e&_\u000F%c&G\u0009%@%C\u000Bh{"));
        names[4] = decryptChars(toXorChars("e&_\u000F%c&G\u0009%\\3[\u0007eh"));
        names[5] = decryptChars(toXorChars("e&_\u000F%z3@\u0002%K&]\u000B"));
        names[6] = decryptChars(toXorChars("e&_\u000F%c&G\u0009%F)]\u000Blj5"));
        names[7] = decryptChars(toXorChars("e&_\u000F%c&G\u0009%I+F\u000F\u007F"));
        classNames = names;
        stringPrefixedName = stringName;
        integerPrefixedName = floatName;
        floatPrefixedName = floatName;
        dateTimePrefixedName =  dateTimeAltName;
        stringPlainName = varcharName;
        integerPlainName = integerName;
        floatPlainName = floatName;
        dateTimePlainName = dateTimeName;
        sqlTypeNames = new String[] { decryptChars(toXorChars("[\u000Ed+X[\u0006d>")), dateTimeAltName };
    }
    /**
    * create a named column with no information about its type
    */
    public Column(String name) {
        this.name = name.toUpperCase();
    }
    /**
    * create a column that only holds a position
    */
    Column(int position) {
        this.position = position;
    }
    /**
    * create a named column of a table with no information about its type
    */
    Column(String name, String tableName) {
        this.name = name.toUpperCase();
        this.tableName = tableName;
    }
    /**
    * creates a new column of the specified kind and name
    */
    public Column(String name, int kind) {
        this.name = name.toUpperCase();
        this.kind = kind;
    }
    /**
    * creates a new column of the specified kind tablename and name
    */
    Column(String name, int kind, String tableName) {
        this.name = name.toUpperCase();
        this.kind = kind;
        this.tableName = tableName;
    }
    /**
    * create a new column of the specified type, size and precision
    */
    Column(String name, String type, int size, int precision) {
        this.name = name.toUpperCase();
        this.type = type;
        this.size = size;
        this.precision = precision;
        this.kind = kindFromTypeName(type, precision);
    }
    /**
    * return a deep copy of the column definition
    */
    public Object clone() {
    	Column newColumn = new Column(name, kind);
        newColumn.setType(type);
        newColumn.setTableName(tableName);
        newColumn.setSize(size);
        newColumn.setPrecision(precision);
        return newColumn;
    }
    /**
    * compare for equality with ignoring case
    */
    public boolean equals(Column anotherColumn) {
        boolean result = false;
        
        if ((tableName == null) || (anotherColumn.tableName == null))
            result = getName().equalsIgnoreCase(anotherColumn.getName());
        else 
            if (tableName.equalsIgnoreCase(anotherColumn.tableName))
                result = getName().equalsIgnoreCase(anotherColumn.getName());

        return result;
    }
    /**
    * return kind code from a java.sql.Types code
    */
    static int sqlTypeToKind(int sqlType) {
        int result;

        switch (sqlType) {
            case java.sql.Types.CHAR:
            case java.sql.Types.VARCHAR:
                result = STRING;
                break;
            case java.sql.Types.BIGINT:
            case java.sql.Types.INTEGER:
            case java.sql.Types.SMALLINT:
            case java.sql.Types.TINYINT:
                result = INTEGER;
                break;
            case java.sql.Types.DECIMAL:
            case java.sql.Types.DOUBLE:
            case java.sql.Types.FLOAT:
            case java.sql.Types.NUMERIC:
            case java.sql.Types.REAL:
                result = FLOAT;
                break;
            case java.sql.Types.DATE:
            case java.sql.Types.TIMESTAMP :
                result = DATETIME;
                break;
            default :
                result = OBJECT;
        }
        return result;
    }
    /**
     * return kind code from SQL type name
     */
    static int kindFromTypeName(String typeName, int size) {
        int result = STRING; // default conversion to string

        if( size == INTEGER) {
            if (typeName.equals(varcharName))
                result = STRING;
            else if (typeName.equals(integerName))
                result = INTEGER;
            else if (typeName.equals(floatName))
                result = FLOAT;
            else if (typeName.equals(dateTimeName))
                result = DATETIME;
        }

        if (size == FLOAT) {
        	if(typeName.equals(floatName))
        		result = FLOAT;
        	else if( typeName.equals(stringName) )
        		result = STRING;
        	else if( typeName.equals(dateTimeAltName) )
        		result = DATETIME;
        }
        else if (typeName.equals(floatName))
            result = FLOAT;
		else if (typeName.equals(decimalName))
			result = FLOAT;
		else if (typeName.equals(stringName))
			result = STRING;
		else if (typeName.equals(dateTimeAltName))
			result = DATETIME;
		else if (typeName.equals(timestampName))
			result = DATETIME;
		else if (typeName.equals(intSqlName))
			result = INTEGER;
		else if (typeName.equals(bigintName))
			result = INTEGER;
		else if (typeName.equals(integerName))
			result = INTEGER;
		else if (typeName.equals(realName))
			result = FLOAT;
		else if (typeName.equals(doubleName))
			result = FLOAT;
		else if (typeName.equals(charName))
			result = STRING;
		else if (typeName.equals(floatSqlName))
			result = FLOAT;
		else if (typeName.equals(smallintName))
			result = INTEGER;
        return result;
    }
    /**
    * get the java.sql.Types code for this column
    */
    public int getSQLType() {
        int result = java.sql.Types.VARCHAR;

        if (isIntegerType()) {
            result = java.sql.Types.INTEGER;
        } else if (isFloatType()) {
            result = java.sql.Types.FLOAT;
        } else if (isStringType()) {
            result = java.sql.Types.VARCHAR;
        } else if (isDateTimeType()) {
            result = java.sql.Types.TIMESTAMP;
        }
        return result;
    }
    /**
    * get the SQL type name for this column
    */
    public String getSQLTypeName() {
        String result = stringName;

        switch (getSQLType()) {

            case java.sql.Types.INTEGER :
                result = intSqlName;
                break;
            case java.sql.Types.FLOAT :
                result = floatSqlName;
                break;
            case java.sql.Types.TIMESTAMP :
                result = dateTimeName;
                break;
            default :
                result = stringName;
        }
        return result;
    }
    /**
* returns the type name for the supplied kind from one of two naming sets
*/
static String typeNameFor(int kind, int ansiFlag) {
		String result = new String();
		if (ansiFlag == 1) {
			if (kind == STRING)
				result = stringPrefixedName;
			else if (kind == INTEGER)
				result = integerPrefixedName;
			else if (kind == FLOAT)
				result = floatPrefixedName;
			else if (kind == DATETIME)
				result = dateTimePrefixedName;
		} else
			if (ansiFlag == 2) {
			if (kind == STRING)
				result = stringPlainName;
			else if (kind == INTEGER)
				result = integerPlainName;
			else if (kind == FLOAT)
				result = floatPlainName;
			else if (kind == DATETIME)
				result = dateTimePlainName;
		}
		return result;
	}
    /**
    * return a full name with table name ahead
    */
    public String getFullName() {

        if (tableName == null) {
            return getName();
        } else {
            return tableName.toUpperCase()+"."+getName();
        }
    }
    // getters and setters
    public String getName() {
        return name;
    }
    public String getType() {
        return type;
    }
    public int getSize() {
        return size;
    }
    public int getKind() {
        return kind;
    }
    int getPrecision() {
        return precision;
    }
    String getTableName() {
        return tableName;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setSize(int size) {
        this.size = size;
    }
    public void setKind(int kind) {
        this.kind = kind;
    }
    void setPrecision(int precision) {
        this.precision = precision;
    }
    void setTableName(String tableName) {
        this.tableName = tableName;
    }
    /* get type convenience methods */

    public boolean isIntegerType() {
        return kind == INTEGER;
    }
    public boolean isDateTimeType() {
        return kind == DATETIME;
    }
    public boolean isFloatType() {
        return kind == FLOAT;
    }
    public boolean isStringType() {
        return kind == STRING;
    }
    public boolean isObjectType() {
        return kind == OBJECT;
    }
    /**
    * returns the native class type for this column
    */
    public Class getClassType() {
        if (isIntegerType()) {
            if (integerClass == null)
                integerClass = loadClass(classNames[6]);
            return integerClass;
        } else if (isFloatType()) {
            if (floatClass == null)
                floatClass = loadClass(classNames[7]);
            return floatClass;
        } else if (isDateTimeType()) {
            if (dateTimeClass == null)
                dateTimeClass = loadClass(classNames[5]);
            return dateTimeClass;
        } else if (isStringType()) {
            if (stringClass == null)
                stringClass = loadClass(classNames[4]);
            return stringClass;
        } else {
            if (objectClass == null)
                objectClass = loadClass(classNames[3]);
            return objectClass;
        }
    }
    // presentation or output type stuff
    /**
    * returns a string description of the column and its type
    */
    public String toString() {

        String result = new String();

        if (kind == DATETIME) {
            result = name + " " + type + " ";
        } else {
            result = name + " " + type + "(" + size + ")" + " ";
        }
        return result;
    }
    /**
    * returns a value formatted according to the type delimiters for string or date values
    */
    String formatValue(String value) {

        String result = new String();

        if (value != null) {
            if (kind == STRING) {
                result = "'"+value.replace("'", "''")+"'";
            } else if ((kind == FLOAT) ||(kind == INTEGER)) {
                result = value;
            } else if (kind == DATETIME) {
                result = classNames[1]+value+classNames[0];
            }
        } else {
            result =  classNames[2];
        }
        return result;
    }
    /**
    * check if this column has an allocated position
    */
    boolean hasPosition() {
        return position != NO_POSITION;
    }
    /**
    * allocated position of this column
    */
    int getPosition() {
        return position;
    }
    /**
    * sets the position of this column
    */
    void setPosition(int position) {
        this.position = position;
    }

    /**
    * load a class
    */
    static Class loadClass(String result) {
        try {
        	return Class.forName(result);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
	/**
	 * turns an encoded text into chars, flipping the only char of a one-char text
	 */
	private static char[] toXorChars(String s) {
		char[] a= s.toCharArray();
		if (a.length<2) a[0]=(char)(a[0]^0xb);
		return a;
	}

	/**
	 * decodes the chars with a repeating five-value XOR key
	 */
	private static String decryptChars(final char[] originalCharacters) {
		int i=0;
		char[] chars=originalCharacters;
		for (int len=chars.length;i<len;i++) {
			chars[i]=(char)(chars[i]^
			switch(i%5) {
				case 1 : yield 71;
				case 2 : yield 41;
				case 3 : yield 110;
				case 0 : yield 15;
				default : yield 11;
				
			});
		}
		return new String(chars).intern();
	}

    private static String[] classNames;
}
