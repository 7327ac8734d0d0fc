package com.syroZo;

import java.util.ArrayList;
import java.util.Objects;

/**
 * List of columns Columns maintains a list of Column objects that
 * describe the layout of a ResultSet or Database Table
 */

public class Columns {
    ArrayList columns = new ArrayList();
    private String tableName = null;
    private static final String[] messages = new String[] {
		decrypt("BQ\u000F\u0017"),
		decrypt("E{.-thgxR"),
		decrypt("E{.-th4"),
		decrypt("&z-,9`{76}"),
		decrypt("Gy 1~s{7+9e{.-th4,9tc.b"),
		decrypt("Ba24peu6=9e{.-th4,9tc.b")
    };
    /**
     * decodes a message text with a repeating five-value XOR key
     */
    private static String decrypt(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^
            switch (i % 5) {
                case 0 : yield 6;
                case 1 : yield 20;
                case 2 : yield 66;
                case 3 : yield 88;
                default : yield 25;
            });
        }
        return new String(chars).intern();
    }
    /**
     * create a list of Columns from an array list
     */
    public Columns(ArrayList columns) {
        this.columns = columns;
    }
    /**
     * creates a list of Columns from an array list and gives them all a table
     * name
     */
    public Columns(ArrayList columns, String tableName) {
        this.columns = columns;
        setTableName(tableName);
    }
    /**
     * create a list of columns
     */
    public Columns() {
    }
    /**
     * assign a table name to all these columns
     */
    void setTableName(String tableName) {
        this.tableName = tableName;
        int count = columns.size();

        for (int i = 0; i < count; i++)
            ((Column) columns.get(i)).setTableName(tableName);
    }
    /**
     * add a list of columns at the end
     */
    public void add(Columns cols) throws Exception {
        for (int i = 0; i < cols.size(); i++)
            add(cols.get(i));
    }
    /**
     * add a column at the end
     */
    public void add(Column p) throws Exception {
        int pos = getColumnPos(p);
        if (pos == -1)
            columns.add(p);
        else
            throw new SQLEngineException(messages[5]+p.getFullName());
    }
    /**
     * get a column at a given position
     */
    public Column get(int n) {
        return (Column) columns.get(n);
    }
    /**
     * get a column by name
     */
    public Column get(Column p) throws SQLEngineException {
        int pos = getColumnPos(p);
        if (pos != -1)
            return get(pos);
        else
            return null;
    }
    /**
     * get a column by name
     */
    public Column get(String p) throws SQLEngineException {
        int pos = getColumnPos(p);
        if (pos != -1)
            return get(pos);
        else
            return null;
    }
    ArrayList getColumns() {
        return columns;
    }
    /**
     * set a column at a given position
     */
    public void set(int n, Column p) {
        columns.set(n, p);

    }
    /**
     * replace a column by matching its existing name
     */
    public void set(Column p, Column newColumn) throws Exception {
        int pos = getColumnPos(p);
        if (pos != -1)
            columns.set(pos, newColumn);
        else
            throw new SQLEngineException(messages[2] + p.getName() + messages[3]);
    }
    /**
     * gets position of a column by its name
     */
    public int getColumnPos(String n) throws SQLEngineException {
        int result = -1;

        result = getColumnPos(new Column(n));
        return result;
    }
    /**
    * gets position of a column by its name
    */
    public int getColumnPos(Column p) throws SQLEngineException {
        int result = -1;
        int count = size();

        for (int i = 0; i < count; i++) {
            Column columnAtI = get(i);
            if (p.equals(columnAtI)) {
                // a second match makes the name ambiguous
                if (result != -1) {
                    throw new SQLEngineException(messages[4]+columnAtI.getName());
                }
                result = i;
            }
        }
        return result;
    }
    /**
     * returns the number of columns in the list
     */
    public int size() {
        return columns.size();
    }
    /**
     * returns a string describing the columns in list
     */
    public String toString() {
        int count = columns.size();
        String result = messages[1];

        for (int i = 0; i < count; i++) {
            Column p = (Column) columns.get(i);
            result =
                result
                    + i
                    + "\t"
                    + p.getName()
                    + "\t"
                    + p.getTableName()
                    + "\t"
                    + p.getKind()
                    + "\t"
                    + p.getType()
                    + "\t"
                    + p.getSize()
                    + "\n";
        }
        return result;
    }

    // derived lists

    /**
     * returns an intersection of this Columns list and another assumes some
     * degree of normalisation between them must catch objects
     */
    public Columns intersect(Columns another) throws Exception {
        Columns result = new Columns();
        if (another == null)
            return result;
        for (int i = 0; i < another.size(); i++) {
            Column pw = another.get(i);
            if (this.get(pw) != null)
                result.add(pw);
        }
        return result;
    }
    /**
     * whats left of this Columns after we subtract another Columns
     */
    public Columns minus(Columns another) throws Exception {
        Columns result = null;
        if (another == null)
            return (Columns) this.clone();
        result = new Columns();
        for (int i = 0; i < this.size(); i++) {
            Column pw = this.get(i);
            if (another.get(pw) == null)
                result.add(pw);
        }
        return result;
    }
    /**
     * the sort items whose column is in this Columns
     */
    public SortItems intersect(SortItems another) throws Exception {
        SortItems result = new SortItems();

        for (int i = 0; i < another.size(); i++) {
            OrderItem op = another.get(i);
            Column pw = op.column;
            if (this.get(pw) != null)
                result.add(op);
        }
        return result;
    }
    /**
     * the sort items whose column is not in this Columns
     */
    public SortItems minus(SortItems another) throws Exception {
        SortItems result = new SortItems();

        for (int i = 0; i < another.size(); i++) {
            OrderItem op = another.get(i);
            Column pw = op.column;
            if (this.get(pw) == null)
                result.add(op);
        }
        return result;
    }

    // comparisons and validations

    /**
     * make a copy of a Columns object
     */
    public Object clone() {
        ArrayList newColumns = new ArrayList();
        Column newColumn;

        int count = columns.size();

        for (int i = 0; i < count; i++) {
            newColumn = (Column) columns.get(i);
            newColumn = (Column) newColumn.clone();
            newColumns.add(newColumn);
        }
        return (new Columns(newColumns));
    }
    /**
     * returns true, if equal number names and order of columns
     */
    public boolean equals(Columns anotherSet) {
        if (anotherSet.size() != size())
            return false;
        for (int i = 0; i < size(); i++) {
            if (!get(i).equals(anotherSet.get(i)))
                return false;
        }
        return true;
    }
    /**
     * returns true if has the same types in the same order
     */
    boolean hasSameTypes(Columns anotherSet) throws Exception {
        for (int i = 0; i < size(); i++) {
            if (!Objects.equals(get(i).getType(), anotherSet.get(i).getType()))
                return false;
        }
        return true;
    }
    /**
     * returns true if has the same number of columns
     */
    boolean hasSameSize(Columns anotherSet) throws Exception {
        if (size() != anotherSet.size())
            return false;
        else
            return true;
    }
        public static void main(String[] args) {
            try {
                Column p1 = new Column("id");
                Column p2 = new Column("name");
                Columns ps = new Columns();
                ps.add(p1); ps.add(p2);
                System.out.print(ps.get(new Column("name", messages[0])));
            } catch (Exception e) {
                System.out.print(e.getMessage());
            }
        }   
}
