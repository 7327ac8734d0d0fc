package com.syroZo;

import java.util.ArrayList;

/**
 * The columns of an ORDER BY clause, in their order.
 */
class SortItems {

  private ArrayList items = new ArrayList();

  void add(OrderItem item) {
    items.add(item);
  }

  OrderItem get(int i) {
    return (OrderItem)items.get(i);
  }

  int size() {
    return items.size();
  }

  Column getColumn(int i) {
    return get(i).column;
  }

  boolean isAscending(int i) {
    return get(i).ascending;
  }

  /**
   * The items of this list that are not in 'other'.
   */
  SortItems difference(SortItems other) {
    SortItems result = new SortItems();
    for (int i = 0; i < size(); i++) {
      if (!other.items.contains(get(i))) {
        result.add(get(i));
      }
    }
    return result;
  }

}
