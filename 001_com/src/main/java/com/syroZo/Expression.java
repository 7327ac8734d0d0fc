package com.syroZo;

import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Vector;

/**
 * An expression of a statement: a column, a constant, a function call
 * or an aggregate, or the '*' of a select list.
 */
class Expression {

  static final int COLUMN = 0;

  static final int CONSTANT = 1;

  static final int FUNCTION = 2;

  static final int AGGREGATE = 3;

  static final int ALL = 4;

  int type;

  /*
    The column read (COLUMN).
  */
  Column column;

  /*
    The value (CONSTANT).
  */
  Object value;

  /*
    The function or aggregate name, or the text of the expression.
  */
  String name;

  /*
    The arguments (FUNCTION, AGGREGATE); none for COUNT(*).
  */
  Vector args = new Vector();

  /*
    The name of the result column (AS), or null.
  */
  String alias;

  /*
    The position of the column in the table last read, -1 when unknown.
  */
  private int pos = -1;

  Expression(int type, String name) {
    this.type = type;
    this.name = name;
  }

  /**
   * Evaluates the expression on one row of the table.
   */
  Object exec(SQLTable table, Record rec) throws Exception {
    switch (type) {
      case COLUMN:
        // The position is found once and cached; it is only right for the table it was found in,
        // so reset() must run before reading rows of another table.
        if (pos == -1) {
          pos = table.getColumnPos(column);
        }
        return rec.values.get(pos);
      case CONSTANT:
        return value;
      case FUNCTION:
        Object[] values = new Object[args.size()];
        for (int i = 0; i < values.length; i++) {
          Object v = ((Expression)args.get(i)).exec(table, rec);
          // Functions see NULL as Java null, and a null result comes back as the NULL marker.
          values[i] = Value.isNull(v) ? null : v;
        }
        Object result = call(values);
        return result == null ? NullMarker.NULL : result;
      default:
        throw new SQLEngineException(name + " is not allowed here");
    }
  }

  /**
   * Runs the static method that the function name is registered for,
   * choosing among its overloads the most specific one that takes the values.
   */
  private Object call(Object[] values) throws Exception {
    Object function = Catalog.resolveFunction(name);
    Class c;
    String methodName = name;
    // A Class registration calls its method of the function's name; a String one is
    // "package.Class.method", split at the last dot.
    if (function instanceof Class) {
      c = (Class)function;
    } else {
      String fullName = (String)function;
      int i = fullName.lastIndexOf('.');
      c = Class.forName(fullName.substring(0, i));
      methodName = fullName.substring(i + 1);
    }
    Method best = null;
    Method[] methods = c.getMethods();
    for (int i = 0; i < methods.length; i++) {
      Class[] params = methods[i].getParameterTypes();
      if (Modifier.isStatic(methods[i].getModifiers())
          && methods[i].getName().equalsIgnoreCase(methodName)
          && takes(params, values)
          && (best == null || narrower(params, best.getParameterTypes()))) {
        best = methods[i];
      }
    }
    if (best == null) {
      throw new SQLEngineException("No function " + name + " takes these arguments");
    }
    try {
      return best.invoke(null, values);
    } catch (InvocationTargetException e) {
      // The function's own exception reaches the caller instead of the reflection wrapper.
      if (e.getCause() instanceof Exception) {
        throw (Exception)e.getCause();
      }
      throw e;
    }
  }

  /**
   * True when each parameter takes the value at its place; null fits any
   * but a primitive one.
   */
  private static boolean takes(Class[] params, Object[] values) {
    if (params.length != values.length) {
      return false;
    }
    for (int i = 0; i < params.length; i++) {
      // isInstance allows no widening: an Integer value fits int or Integer but not long or
      // double.
      if (values[i] == null ? params[i].isPrimitive() : !wrap(params[i]).isInstance(values[i])) {
        return false;
      }
    }
    return true;
  }

  /**
   * True when each parameter type of 'params' is one of 'other' or narrower.
   */
  private static boolean narrower(Class[] params, Class[] other) {
    for (int i = 0; i < params.length; i++) {
      if (!wrap(other[i]).isAssignableFrom(wrap(params[i]))) {
        return false;
      }
    }
    return true;
  }

  /**
   * The class of the values that a parameter of the type takes: the
   * wrapper class of a primitive type.
   */
  private static Class wrap(Class type) {
    return MethodType.methodType(type).wrap().returnType();
  }

  /**
   * Returns the columns (kind COLUMN) or the expressions of the given kind
   * used in this expression.
   */
  Vector collectNames(int kind) {
    Vector v = new Vector();
    if (type == kind) {
      // COLUMN collects the Column, other kinds the Expression itself, then the arguments' in
      // order.
      v.add(kind == COLUMN ? (Object)column : this);
    }
    for (int i = 0; i < args.size(); i++) {
      v.addAll(((Expression)args.get(i)).collectNames(kind));
    }
    return v;
  }

  /**
   * Forgets the column positions found, before reading another table.
   */
  void reset() {
    pos = -1;
    for (int i = 0; i < args.size(); i++) {
      ((Expression)args.get(i)).reset();
    }
  }

  /**
   * The column of a result table that holds this expression's values.
   */
  Column resultColumn(SQLTable table) throws Exception {
    Column result;
    if (type == COLUMN) {
      // A clone, so renaming the result column leaves the table's own column unchanged.
      result = (Column)table.getTableColumns().get(table.getColumnPos(column)).clone();
    } else {
      result = new Column(alias);
    }
    if (alias != null) {
      result.setName(alias);
    }
    return result;
  }

}
