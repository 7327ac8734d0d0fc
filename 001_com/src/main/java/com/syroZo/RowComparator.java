/*
 * Orders rows, given as ArrayLists of values, by the sort items in turn. It finds each item's
 * position by name in the column list, which also supplies the value kind for a typed comparison.
 * The first sort item that differs decides, with the sign flipped for descending items, and
 * NullMarker values sort after all others when ascending.
 */
package com.syroZo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;

class RowComparator implements Comparator {

  ArrayList columns;

  SortItems sortItems;

  RowComparator(ArrayList columns, SortItems sortItems) {
    this.columns = columns;
    this.sortItems = sortItems;
  }

  /**
   * Returns the first position whose column name matches, or -1 when no column has that name.
   */
  int indexOfColumn(String colName) {
    int ret = -1;
    int size = columns.size();
    for (int i = 0; i < size; i++) {
      if (colName.equals(((Column)columns.get(i)).getName())) {
        ret = i;
        break;
      }
    }
    return ret;
  }

  public int compare(Object o1, Object o2) {
    int count;
    int ret = 0;
    Column col;
    boolean ascending;
    int kind;
    int index;
    Object obj1, obj2;

    ArrayList row1 = (ArrayList)o1;
    ArrayList row2 = (ArrayList)o2;

    count = sortItems.size();

    for (int i = 0; i < count; i++) {

      // pick the next column of the ORDER BY clause
      col = sortItems.getColumn(i);

      ascending = sortItems.isAscending(i);

      // Only the name is matched, so two columns that share a name resolve to the first one.
      index = this.indexOfColumn(col.getName());

      // find the kind of the current index through the list of columns
      kind = ((Column)columns.get(index)).getKind();
      
      String s1, s2;
      Float f1, f2;
      Integer i1, i2;
      Date d1, d2;

      obj1 = row1.get(index);
      obj2 = row2.get(index);

      // NULLs: greater than every value, equal to each other; no comparison by kind below
      if (obj2 instanceof NullMarker) {
        ret = obj1 instanceof NullMarker ? 0 : -1;
        kind = -1;
      } else if (obj1 instanceof NullMarker) {
        ret = 1;
        kind = -1;
      }

      switch (kind) {
        
        case Column.STRING:
          s1 = (String)obj1;
          s2 = (String)obj2;
          ret = s1.compareTo(s2);
          break;
          
        case Column.FLOAT:
          f1 = (Float)obj1;
          f2 = (Float)obj2;
          ret = f1.compareTo(f2);
          break;
          
        case Column.INTEGER:
          i1 = (Integer)obj1;
          i2 = (Integer)obj2;
          ret = i1.compareTo(i2);
          break;
          
        case Column.DATETIME:
          d1 = (Date)obj1;
          d2 = (Date)obj2;
          ret = d1.compareTo(d2);
          break;

        case Column.OBJECT:
          ret = ((Comparable)obj1).compareTo(obj2);
          break;

        default:
          break;
        
      }
      
      // A tie moves on to the next sort item, and if every item ties the result stays 0.
      if (ret == 0) {
        continue;
      } else {
        if (!ascending) {
          ret = -ret;
        }
        break;
      }

    }
    
    return ret;
  }

  public boolean equals(Object obj) {
    return this == obj;
  }

}
