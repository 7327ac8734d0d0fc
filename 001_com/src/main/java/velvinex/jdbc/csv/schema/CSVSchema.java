package velvinex.jdbc.csv.schema;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * CSV schema represent  an set of csv file.
 * Each file is table.
 */
public class CSVSchema {
	Hashtable tables=new Hashtable();
	Vector tableNames=new Vector();
	void addTable(CSVTableDescr tableDescr){
		String tableName=tableDescr.getTableName();
		tables.put(tableName,tableDescr);
		tableNames.add(tableName);
	}
	public CSVTableDescr getTableDescription(String tableName){
		if(!tableNames.contains(tableName))
			return null;
		return (CSVTableDescr)tables.get(tableName);
	}
	Vector getTableNames(){
		return tableNames;
	}
	public void showInfo(){
		showInfo("");
	}
	public void showInfo(String prefix){
		String tableName;
		for(Iterator iter=tableNames.iterator();iter.hasNext();){
			tableName=(String)iter.next();
		}
	}
}
