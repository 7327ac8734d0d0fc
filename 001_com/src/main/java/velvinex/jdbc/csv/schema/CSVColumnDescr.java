package velvinex.jdbc.csv.schema;

public class CSVColumnDescr {
	private String name=null;//column name
	private int colType=0;//data  type
	private int pos=-1;
    private int beginPos = -1;
    private int endPos = -1;
	private static String[] texts;

	static {
		texts=new String[2];
		texts[0]=decode("fWRO\u0018f");
		texts[1]=decode("\u0005lgj0\u0008");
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
					key=70;
					break;
				case 1:
					key=35;
					break;
				case 2:
					key=43;
					break;
				case 3:
					key=63;
					break;
				default:
					key=125;
					break;
			}
			cs[i]=(char)(cs[i]^key);
		}
		return new String(cs).intern();
	}

	public CSVColumnDescr(String name){
		this.name=name.toUpperCase();
	}
	public CSVColumnDescr(int pos){
		this(pos,0);
	}
	public CSVColumnDescr(String name,int colType){
		this.name=name.toUpperCase();
		this.colType=colType;
	}
	public CSVColumnDescr(int pos,int colType){
		this.pos=pos;
		this.colType=colType;
		name=texts[1]+pos;
	}
	public int getBeginPos() {
		return beginPos;
	}

	public void setBeginPos(int beginPos) {
		this.beginPos = beginPos;
	}

	public int getEndPos() {
		return endPos;
	}

	public void setEndPos(int endPos) {
		this.endPos = endPos;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getPos() {
		return pos;
	}
	public void setPos(int pos) {
		this.pos = pos;
	}
	public String toString(){
		return name+texts[0]+colType+"";
	}
	public boolean equals(Object o){
		if(o==null)
			return false;
		CSVColumnDescr colDescr=(CSVColumnDescr)o;
		//column name is not case-sensitive
		return this.name.equalsIgnoreCase(colDescr.getName());
	}
	public int getColType() {
		return colType;
	}
	public void setColType(int colType) {
		this.colType = colType;
	}
}
