/*
 * Builds an in-memory description of tables from an XML document. Each table element becomes a
 * CSVTableDescr filled with CSVColumnDescr entries and is then registered under its name. The
 * Hashtable maps names to descriptions, and the Vector keeps the names in insertion order for
 * listing.
 */
package velvinex.jdbc.csv.schema;

import java.io.File;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.syroZo.Column;

/**
 * CSV schema represent  an set of csv file.
 * Each file is table.
 */
public class CSVSchema {
	Hashtable tables=new Hashtable();
	Vector tableNames=new Vector();
	//the type names, each at the place of its Column kind code
	private static final List TYPES=Arrays.asList(new String[]{"STRING","FLOAT","INTEGER","DATETIME"});

	/**
	 * Reads a schema.xml file:
	 * <schema><table name="f.txt"><column name="c" type="FLOAT"/><column pos="5" type="DATETIME"/></table></schema>;
	 * a column of a fixed-width file also has beginPos and endPos.
	 */
	public static CSVSchema read(File file) throws Exception{
		CSVSchema schema=new CSVSchema();
		NodeList tables=DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("table");
		for(int i=0;i<tables.getLength();i++){
			Element table=(Element)tables.item(i);
			CSVTableDescr tableDescr=new CSVTableDescr(table.getAttribute("name"));
			NodeList columns=table.getElementsByTagName("column");
			for(int j=0;j<columns.getLength();j++){
				Element column=(Element)columns.item(j);
				// The type code is the index in TYPES after upper-casing, so "float" gives 1; any
				// unlisted type gives -1 and aborts the whole read.
				int colType=TYPES.indexOf(column.getAttribute("type").toUpperCase());
				if(colType<0)
					throw new Exception("Unknown column type '"+column.getAttribute("type")+"' in "+file);
				// A pos attribute takes precedence over name; a positional column gets a name
				// generated from its position.
				CSVColumnDescr colDescr=column.hasAttribute("pos")
						?new CSVColumnDescr(Integer.parseInt(column.getAttribute("pos")),colType)
						:new CSVColumnDescr(column.getAttribute("name"),colType);
				// endPos is read only when beginPos is present; if endPos is then absent,
				// getAttribute returns an empty string and parseInt throws.
				if(column.hasAttribute("beginPos")){
					colDescr.setBeginPos(Integer.parseInt(column.getAttribute("beginPos")));
					colDescr.setEndPos(Integer.parseInt(column.getAttribute("endPos")));
				}
				// Throws if the table already has a column whose name matches ignoring case, which
				// aborts the read.
				tableDescr.addColumn(colDescr);
			}
			schema.addTable(tableDescr);
		}
		return schema;
	}
	void addTable(CSVTableDescr tableDescr){
		String tableName=tableDescr.getTableName();
		// A repeated table name replaces the stored description, while the name vector gains a
		// second entry.
		tables.put(tableName,tableDescr);
		tableNames.add(tableName);
	}
	public CSVTableDescr getTableDescription(String tableName){
		// Unknown names return null.
		if(!tableNames.contains(tableName))
			return null;
		return (CSVTableDescr)tables.get(tableName);
	}
	Vector getTableNames(){
		// Returns the live vector, so callers' changes affect this schema.
		return tableNames;
	}
	public void showInfo(){
		showInfo("");
	}
	public void showInfo(String prefix){
		String tableName;
		for(Iterator iter=tableNames.iterator();iter.hasNext();){
			tableName=(String)iter.next();
			System.out.println(prefix+tableName);
			// Columns print through CSVColumnDescr.toString in the order they were added.
			for(Iterator cols=getTableDescription(tableName).getDescribedColumns().iterator();cols.hasNext();)
				System.out.println(prefix+"\t"+cols.next());
		}
	}
}
