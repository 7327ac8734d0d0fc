package com.syroZo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Computes the aggregates (COUNT, SUM, AVG, MIN, MAX) of a table, over
 * all its rows or for each of its groups.
 */
class GroupOperator {

  private SQLTable table;

  private ArrayList groups;

  private boolean grouped;

  private ArrayList aggregates;

  GroupOperator(SQLTable table, ArrayList groups, boolean grouped, ArrayList aggregates) {
    this.table = table;
    this.groups = groups;
    this.grouped = grouped;
    this.aggregates = aggregates;
  }

  /**
   * Keeps in each group the rows that meet the conditions; a group left
   * without rows is dropped, the one group of an ungrouped table stays.
   */
  void applyConditions(Vector conditions) throws Exception {
    SQLTable.resetConditions(conditions);
    ArrayList kept = new ArrayList();
    for (int i = 0; i < groups.size(); i++) {
      ArrayList group = (ArrayList)groups.get(i);
      ArrayList rows = new ArrayList();
      for (int j = 0; j < group.size(); j++) {
        if (table.meets(conditions, new Record(table.getTableColumns(), (ArrayList)group.get(j)))) {
          rows.add(group.get(j));
        }
      }
      if (rows.size() > 0 || !grouped) {
        kept.add(rows);
      }
    }
    groups = kept;
  }

  /**
   * The table of one row for each group: the aggregates' values, and the
   * other items' values in the group's first row (NULL when it has none).
   */
  SQLTable buildTable(Vector items) throws Exception {
    SQLTable result = new SQLTable(table.resultColumns(items));
    for (int i = 0; i < groups.size(); i++) {
      ArrayList group = (ArrayList)groups.get(i);
      HashMap values = new HashMap();
      for (int j = 0; j < aggregates.size(); j++) {
        values.put(aggregates.get(j), aggregate((Expression)aggregates.get(j), group));
      }
      ArrayList newRow = new ArrayList();
      for (int j = 0; j < items.size(); j++) {
        Expression item = (Expression)items.get(j);
        if (item.type == Expression.AGGREGATE) {
          newRow.add(values.get(item));
        } else if (group.size() > 0) {
          newRow.add(item.exec(table, new Record(table.getTableColumns(), (ArrayList)group.get(0))));
        } else {
          newRow.add(NullMarker.NULL);
        }
      }
      result.addRow(newRow);
    }
    result.setKindsFromValues();
    return result;
  }

  /**
   * The value of one aggregate over the rows; NULL values are left out.
   */
  private Object aggregate(Expression agg, ArrayList rows) throws Exception {
    Expression arg = agg.args.size() > 0 ? (Expression)agg.args.get(0) : null;
    if (arg != null) {
      arg.reset();
    }
    int count = 0;
    Object acc = null;
    for (int i = 0; i < rows.size(); i++) {
      if (arg == null) {
        count++;
        continue;
      }
      Object v = arg.exec(table, new Record(table.getTableColumns(), (ArrayList)rows.get(i)));
      if (Value.isNull(v)) {
        continue;
      }
      count++;
      if (agg.name.equals("MIN") || agg.name.equals("MAX")) {
        int cmp = acc == null ? 0 : Value.compare(v, acc);
        if (acc == null || (agg.name.equals("MIN") ? cmp < 0 : cmp > 0)) {
          acc = v;
        }
      } else if (!agg.name.equals("COUNT")) {
        if (acc instanceof Integer && v instanceof Integer) {
          acc = new Integer(((Integer)acc).intValue() + ((Integer)v).intValue());
        } else if (acc == null && v instanceof Integer) {
          acc = v;
        } else {
          acc = new Float((acc == null ? 0 : Value.toDouble(acc)) + Value.toDouble(v));
        }
      }
    }
    if (agg.name.equals("COUNT")) {
      return new Integer(count);
    }
    if (acc == null) {
      return NullMarker.NULL;
    }
    if (agg.name.equals("AVG")) {
      return new Float(Value.toDouble(acc) / count);
    }
    return acc;
  }

}
