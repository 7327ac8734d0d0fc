package velvinex.jdbc.csv.schema;

import java.util.Vector;

/**
 * table descript.
 */
public class CSVTableDescr {
    Vector columns = null;

    String tableName = null;
    boolean fixedLengthType=false;
    private static String[] texts;

    static {
      texts=new String[3];
      texts[0]=decode("\u0018Z\u0010z}5\u0015");
      texts[1]=decode("r\u0015\u0015|0?P\u000Flb2W\u0019k0/B\u0015lu");
      texts[2]=decode("{\u001D\u000C`c2A\u0015`~{");
    }

    /**
     * XOR-decodes an embedded text with a repeating five-value key.
     */
    private static String decode(String s){
      char[] cs=s.toCharArray();
      for(int i=0;i<cs.length;i++){
        int key;
        switch(i%5){
          case 0:
            key=91;
            break;
          case 1:
            key=53;
            break;
          case 2:
            key=124;
            break;
          case 3:
            key=15;
            break;
          default:
            key=16;
            break;
        }
        cs[i]=(char)(cs[i]^key);
      }
      return new String(cs).intern();
    }
    
    public CSVTableDescr(String tableName) {
      columns=new Vector();
      this.tableName=tableName;
    }
    void addColumn(CSVColumnDescr colDescr) throws Exception{
      if(columns.contains(colDescr)){
        throw new Exception(texts[0]+
                            colDescr.getName()+texts[2]+
                            colDescr.getPos()+
                            texts[1]
        );
      }

      columns.addElement(colDescr);
    }
    void addColumn(int col,int colType) throws Exception{
      addColumn(new CSVColumnDescr(col,colType));
    }
    void addColumn(String colName,int colType) throws Exception{
      addColumn(new CSVColumnDescr(colName,colType));
    }
    public int getColumnType(String colName,int pos){
    	CSVColumnDescr colDescr=getColumnDescr(colName, pos);
    	return ((colDescr==null)?(-1):(colDescr.getColType()));
    }
    public CSVColumnDescr getColumnDescr(String colName,int pos){
      //检查这个字段是否已经知道数据类型
      CSVColumnDescr colDescr=getColumnDescr(new CSVColumnDescr(colName));
      if(colDescr==null)
        colDescr=getColumnDescr(new CSVColumnDescr(pos));
      return colDescr;
    }
    public CSVColumnDescr getColumnDescr(CSVColumnDescr colDescr){
      if(!columns.contains(colDescr))
        return null;

      return (CSVColumnDescr)columns.get(columns.indexOf(colDescr));
    }
    public Vector getDescribedColumns(){
    	return columns;
    }
    public String getTableName() {
		return tableName;
	}
    public boolean isFixedLengthType() {
		return fixedLengthType;
	}
    public void setFixedLengthType(boolean fixedLengthType) {
		this.fixedLengthType = fixedLengthType;
	}
    public void setTableName(String tableName) {
		this.tableName = tableName;
	}
}
