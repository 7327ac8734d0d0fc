/*
 * Turns one statement's text into tokens, then reads them left to right by recursive descent,
 * building an SQL object for SELECT or a DML for CREATE TABLE and UPDATE. tokenize fills four
 * parallel lists indexed by token number, and the cursor 'current' moves forward only through
 * accept, expect and next. run must be called before the getters return anything. Errors are
 * SQLEngineExceptions that quote the text from the failing token onward, or say the statement
 * ended too soon.
 */
package com.syroZo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Parses one statement: a SELECT query (statement type 0), or a
 * CREATE TABLE or UPDATE (statement type 1).
 */
class DMLParser {

  /**
   * Reserved words: a plain name equal to one of these, in any case, cannot be a table, column or
   * alias name unless it is quoted. This is what lets FROM end a select list instead of being read
   * as an alias.
   */
  private static final List KEYWORDS = Arrays.asList(new String[] {
    "SELECT", "DISTINCT", "FROM", "AS", "JOIN", "ON", "WHERE", "AND", "GROUP", "BY",
    "ORDER", "ASC", "DESC", "IS", "NOT", "NULL", "LIKE", "CREATE", "TABLE", "UPDATE", "SET" });

  private static final List AGGREGATES = Arrays.asList(new String[] {
    "COUNT", "SUM", "AVG", "MIN", "MAX" });

  /**
   * Also used by tokenize to join two punctuation characters into one token.
   */
  private static final List OPERATORS = Arrays.asList(new String[] {
    "=", "<", ">", "<=", ">=", "<>", "!=" });

  /**
   * Parallel to OPERATORS: an operator's index there picks its code here, so "<>" and "!=" both
   * give CMP_NOT_EQUAL.
   */
  private static final int[] OPERATOR_CODES = {
    BinaryCondition.CMP_EQUAL, BinaryCondition.CMP_LESS, BinaryCondition.CMP_GREATER,
    BinaryCondition.CMP_LESS_EQUAL, BinaryCondition.CMP_GREATER_EQUAL, BinaryCondition.CMP_NOT_EQUAL,
    BinaryCondition.CMP_NOT_EQUAL };

  private String text;

  /*
    The tokens: their texts, kinds ('i' name, 'q' quoted name, 's' string,
    'n' number, 'p' punctuation) and where each starts and ends in the text.
  */
  private ArrayList tokens = new ArrayList();

  /**
   * Each token's kind letter sits at the same index as the token.
   */
  private StringBuffer kinds = new StringBuffer();

  /**
   * Character offsets into the text, the end exclusive, used for error messages and for naming
   * expression columns.
   */
  private ArrayList starts = new ArrayList();

  private ArrayList ends = new ArrayList();

  /**
   * Index of the next token to read.
   */
  private int current = 0;

  /**
   * Stays -1 until run has parsed a whole statement.
   */
  private int statementType = -1;

  private SQL query;

  private DML update;

  DMLParser(String text) {
    this.text = text;
  }

  int getStatementType() {
    return statementType;
  }

  SQL getQuery() {
    return query;
  }

  DML getUpdate() {
    return update;
  }

  void run() throws Exception {
    tokenize();
    if (isKeyword("SELECT", current)) {
      query = parseSelect();
      statementType = 0;
    } else if (isKeyword("CREATE", current)) {
      update = parseCreate();
      statementType = 1;
    } else if (isKeyword("UPDATE", current)) {
      update = parseUpdate();
      statementType = 1;
    } else {
      throw new SQLEngineException("Unknown statement: " + text.trim());
    }
    // The statement must use up every token; "SELECT a FROM t x y" fails at y.
    if (current < tokens.size()) {
      throw error();
    }
  }

  //---------------------------------------------------------
  // Statements

  private SQL parseSelect() throws Exception {
    SQL sql = new SQL();
    expect("SELECT");
    sql.setDistinct(accept("DISTINCT"));
    Vector items = new Vector();
    ArrayList aggregates = new ArrayList();
    if (accept("*")) {
      items.add(new Expression(Expression.ALL, "*"));
    } else {
      do {
        Expression item = parseExpression(aggregates);
        // An alias follows AS, or is a quoted name, or is a plain non-reserved name; "SELECT a b
        // FROM t" names column a "b".
        if (accept("AS") || kind() == 'q' || (kind() == 'i' && !isReserved(peek()))) {
          item.alias = name();
        }
        items.add(item);
      } while (accept(","));
    }
    sql.setSelectColumns(items);
    // Left null when the select list has no aggregate.
    sql.setAggregates(aggregates.size() > 0 ? aggregates : null);
    expect("FROM");
    Vector tables = new Vector();
    tables.add(parseTableRef());
    while (accept("JOIN")) {
      TableRef tr = parseTableRef();
      expect("ON");
      // An ON condition may only be an equality, and it is kept on the table reference it joins.
      Expression left = parseExpression(null);
      expect("=");
      tr.condition = new BinaryCondition(left, parseExpression(null), BinaryCondition.CMP_EQUAL);
      tables.add(tr);
    }
    sql.setTables(tables);
    if (accept("WHERE")) {
      sql.setConditions(parseConditions());
    }
    if (accept("GROUP")) {
      expect("BY");
      Vector groupColumns = new Vector();
      do {
        groupColumns.add(parseColumn());
      } while (accept(","));
      sql.setGroupColumns(groupColumns);
    }
    if (accept("ORDER")) {
      expect("BY");
      SortItems sortItems = new SortItems();
      do {
        Column column = parseColumn();
        // DESC is tried first; without it the order is ascending, and an ASC is simply skipped.
        boolean ascending = !accept("DESC");
        if (ascending) {
          accept("ASC");
        }
        sortItems.add(new OrderItem(column, ascending));
      } while (accept(","));
      sql.setSortItems(sortItems);
    }
    return sql;
  }

  private TableRef parseTableRef() throws Exception {
    String name = name();
    String alias = null;
    if (accept("AS") || kind() == 'q' || (kind() == 'i' && !isReserved(peek()))) {
      alias = name();
    }
    return new TableRef(name, alias);
  }

  private DML parseCreate() throws Exception {
    expect("CREATE");
    expect("TABLE");
    DML dml = new DML(DML.CREATE, name());
    dml.columns = new Columns();
    expect("(");
    do {
      String columnName = name();
      // For example, DECIMAL(10,2) gives size 10 and precision 2, while a bare type gives size 0
      // and precision -1.
      String type = name().toUpperCase();
      int size = 0;
      int precision = -1;
      if (accept("(")) {
        size = number();
        if (accept(",")) {
          precision = number();
        }
        expect(")");
      }
      dml.columns.add(new Column(columnName, type, size, precision));
    } while (accept(","));
    expect(")");
    return dml;
  }

  private DML parseUpdate() throws Exception {
    expect("UPDATE");
    DML dml = new DML(DML.UPDATE, name());
    expect("SET");
    do {
      dml.setColumns.add(parseColumn());
      expect("=");
      dml.setValues.add(parseExpression(null));
    } while (accept(","));
    if (accept("WHERE")) {
      dml.conditions = parseConditions();
    }
    return dml;
  }

  //---------------------------------------------------------
  // Conditions and expressions

  private Vector parseConditions() throws Exception {
    Vector conditions = new Vector();
    do {
      Expression left = parseExpression(null);
      int operator;
      Expression right;
      if (accept("IS")) {
        // IS NULL and IS NOT NULL are compared against the NULL marker constant.
        operator = accept("NOT") ? BinaryCondition.CMP_IS_NOT_NULL : BinaryCondition.CMP_IS_NULL;
        expect("NULL");
        right = constant(NullMarker.NULL);
      } else {
        if (accept("NOT")) {
          expect("LIKE");
          operator = BinaryCondition.CMP_NOT_LIKE;
        } else if (accept("LIKE")) {
          operator = BinaryCondition.CMP_LIKE;
        } else if (kind() == 'p' && OPERATORS.contains(peek())) {
          // next() consumes the operator token that peek() has only looked at.
          operator = OPERATOR_CODES[OPERATORS.indexOf(next())];
        } else {
          throw error();
        }
        right = parseExpression(null);
      }
      conditions.add(new BinaryCondition(left, right, operator));
    } while (accept("AND"));
    return conditions;
  }

  /**
   * Parses an expression; an aggregate is allowed where 'aggregates'
   * collects them (the select list).
   */
  private Expression parseExpression(ArrayList aggregates) throws Exception {
    int first = current;
    Expression e;
    char k = kind();
    // A minus is a separate token, so "-3" and "- 3" both read as one negative constant.
    if (k == 'n' || (isSymbol("-") && kind(current + 1) == 'n')) {
      String number = accept("-") ? "-" + next() : next();
      // A dot in the number gives a Float, otherwise an Integer.
      e = constant(number.indexOf('.') >= 0 ? (Object)new Float(number) : (Object)new Integer(number));
    } else if (k == 's') {
      e = constant(next());
    } else if (accept("NULL")) {
      e = constant(NullMarker.NULL);
    } else if (k == 'i' && "(".equals(peek(current + 1))) {
      String name = next().toUpperCase();
      next();
      // Aggregates are recognised only where a list is passed, which is the select list; elsewhere
      // COUNT(x) becomes an ordinary function.
      if (aggregates != null && AGGREGATES.contains(name)) {
        e = new Expression(Expression.AGGREGATE, name);
        // COUNT(*) keeps no argument.
        if (!(name.equals("COUNT") && accept("*"))) {
          e.args.add(parseExpression(null));
        }
        aggregates.add(e);
      } else {
        e = new Expression(Expression.FUNCTION, name);
        if (!isSymbol(")")) {
          do {
            e.args.add(parseExpression(null));
          } while (accept(","));
        }
      }
      expect(")");
    } else {
      e = new Expression(Expression.COLUMN, null);
      e.column = parseColumn();
    }
    // For example, "SUM( x )" spans from the start of SUM to the end of ")", giving the alias
    // "SUM( x )" with its spacing. A string constant 'a' gets "'a'", quotes included. An AS alias
    // read afterwards replaces it.
    if (e.type != Expression.COLUMN) {
      // the result column of an expression is named by its text
      e.alias = text.substring(((Integer)starts.get(first)).intValue(), ((Integer)ends.get(current - 1)).intValue());
    }
    return e;
  }

  private Column parseColumn() throws Exception {
    String name = name();
    // A dotted pair such as t.c is read as a qualifier followed by the column name.
    if (accept(".")) {
      return new Column(name(), name);
    }
    return new Column(name);
  }

  private Expression constant(Object value) {
    Expression e = new Expression(Expression.CONSTANT, null);
    e.value = value;
    return e;
  }

  //---------------------------------------------------------
  // Tokens

  private void tokenize() throws Exception {
    int i = 0;
    int length = text.length();
    while (i < length) {
      char c = text.charAt(i);
      int start = i;
      if (Character.isWhitespace(c)) {
        i++;
        continue;
      }
      StringBuffer token = new StringBuffer();
      char tokenKind;
      // Single quotes make a string and double quotes make a quoted name. Inside either, a doubled
      // quote stands for one quote, so 'it''s' gives it's.
      if (c == '\'' || c == '"') {
        tokenKind = c == '\'' ? 's' : 'q';
        i++;
        while (true) {
          if (i >= length) {
            throw new SQLEngineException("Unclosed quote at: " + text.substring(start));
          }
          if (text.charAt(i) == c) {
            if (i + 1 < length && text.charAt(i + 1) == c) {
              i++;
            } else {
              break;
            }
          }
          token.append(text.charAt(i++));
        }
        // Steps past the closing quote, so the token's end offset includes it.
        i++;
      } else if (Character.isDigit(c)) {
        tokenKind = 'n';
        // Digits and dots only, with no sign or exponent.
        while (i < length && (Character.isDigit(text.charAt(i)) || text.charAt(i) == '.')) {
          token.append(text.charAt(i++));
        }
      } else if (Character.isLetter(c) || c == '_') {
        tokenKind = 'i';
        // A name may contain $ after its first character but cannot start with it.
        while (i < length && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_' || text.charAt(i) == '$')) {
          token.append(text.charAt(i++));
        }
      } else {
        tokenKind = 'p';
        token.append(c);
        i++;
        // "<" followed by "=" becomes the one token "<=". A lone "!" stays its own token unless
        // "=" follows it.
        if (i < length && OPERATORS.contains(token.toString() + text.charAt(i))) {
          token.append(text.charAt(i++));
        }
      }
      tokens.add(token.toString());
      kinds.append(tokenKind);
      starts.add(new Integer(start));
      ends.add(new Integer(i));
    }
  }

  private String peek() {
    return peek(current);
  }

  private String peek(int index) {
    // Past the last token, peek gives null and kind gives ' ', so a check at the end fails instead
    // of going out of range.
    return index < tokens.size() ? (String)tokens.get(index) : null;
  }

  private char kind() {
    return kind(current);
  }

  private char kind(int index) {
    return index < tokens.size() ? kinds.charAt(index) : ' ';
  }

  private String next() throws Exception {
    if (current >= tokens.size()) {
      throw error();
    }
    return (String)tokens.get(current++);
  }

  private static boolean isReserved(String token) {
    return token != null && KEYWORDS.contains(token.toUpperCase());
  }

  private boolean isKeyword(String keyword, int index) {
    // Only plain names can be keywords, so a quoted "SELECT" is always a name.
    return kind(index) == 'i' && keyword.equalsIgnoreCase(peek(index));
  }

  private boolean isSymbol(String symbol) {
    return kind() == 'p' && symbol.equals(peek());
  }

  private boolean accept(String word) {
    // The cursor moves only when the word matches.
    if (isKeyword(word, current) || isSymbol(word)) {
      current++;
      return true;
    }
    return false;
  }

  private void expect(String word) throws Exception {
    if (!accept(word)) {
      throw new SQLEngineException("Expected " + word + (current < tokens.size() ? " at: " + rest() : " at the end of the statement"));
    }
  }

  /**
   * A table, column or alias name: a plain name that is not a keyword,
   * or a quoted one.
   */
  private String name() throws Exception {
    if (kind() == 'q' || (kind() == 'i' && !isReserved(peek()))) {
      return next();
    }
    throw error();
  }

  private int number() throws Exception {
    if (kind() != 'n') {
      throw error();
    }
    // Parsed as an int, so a size written "3.5" fails.
    return Integer.parseInt(next());
  }

  private String rest() {
    return text.substring(((Integer)starts.get(current)).intValue()).trim();
  }

  private SQLEngineException error() {
    if (current >= tokens.size()) {
      return new SQLEngineException("Unexpected end of the statement: " + text.trim());
    }
    return new SQLEngineException("Syntax error at: " + rest());
  }

}
