/*
 * Turns the text output of device-listing commands into properties stored through the inherited
 * property store, plus five parallel vectors that describe SCSI paths. The constructor seeds a
 * default for each key the bean reports holding. The parse methods fill in names, physical
 * locations, return codes and path lists: lsmap output is split on ':', and lsdevinfo output is
 * scanned for key= tokens and path=(...) groups. parseVScsiInfoData must run before isLUNMatched
 * or getMatchPathList, because those two read the vectors it sets. Static helpers build
 * '/'-separated display strings and map status codes to labels.
 */
package com.ibm.hsc.client.rmc;

import com.ibm.hsc.client.PIDataBean;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

public class RmcTopologyBean extends PIDataBean {

	// P_ = rmc prop string

	private final static String ADAPTER_TYPE= "_AdapterType="; 
	public final static String NAME	= "name="; 
	public final static String PATH	= "path="; 

	public final static String 	P_PARENT 	= "parent="; 
	public final static String 	P_CONNECT	= "connection="; 
	public final static String 	P_PHYSLOC	= "physloc="; 
	public final static String 	P_STATUS	= "path_status=";

	// optional attr
	private final static String PHYSLOC	= "physloc"; 
	private final static String FC_PORT	= "fc"; 
	private final static String FCPHYSLOC   = "fcphysloc"; 
	private final static String CLIENT_ID = "clientid"; 

	private final static String HAS_ERROR= "HasError"; 
	private final static String LOG		= "LogMessages"; 
	private final static String CMD 	= "Cmd"; 
	private final static String RMC_RC	= "rmcRc"; 
	private final static String CMD_RC	= "cmdRc"; 
	private final static String IS_SERVER  = "serverType"; 

	/**
	 * Adapter type codes stored under ADAPTER_TYPE; the constructor sets DEV_UNDEF, and the parse
	 * methods overwrite it with DEV_FC or DEV_SCSI.
	 */
	private final static int DEV_UNDEF=0;
	final static int DEV_FC= 1;
	final static int DEV_VETH= 2;
	final static int DEV_SCSI= 3;
	// List of RMC attr/keys for lsmap
	public final static String [] LSMAP_FCSVR_PROPS = {
		ADAPTER_TYPE,
		RMC_RC,
		CMD_RC,
		LOG,
		IS_SERVER,
		NAME,
		PHYSLOC,
		FC_PORT,
		FCPHYSLOC,
		CLIENT_ID 
	};

	// List of RMC attr/keys for lsdevinfo command.
	public final static String [] LSDEVINFO_PROPS = {
		ADAPTER_TYPE,
		CMD,
		RMC_RC,
		CMD_RC,
		HAS_ERROR,
		LOG,
		IS_SERVER,
		NAME,
		PATH,
		PHYSLOC,
		FC_PORT,
		FCPHYSLOC,
		CLIENT_ID 
	};


	// For lsdevinfo -c VSCSI
	private Vector mVecName;
	/**
	 * With mVecName, these are parallel: entry i of each vector describes the same device path.
	 * parseVScsiInfoData replaces all five together, and the matching methods index them by the
	 * same i.
	 */
	private Vector mVecParent;
	private Vector mVecPathStatus;
	private Vector mVecConnection;
	private Vector mVecPhysloc;


	//+++
	public RmcTopologyBean(String [] props){
		// Each default below is set only when containsKey holds for that key, so beans built from
		// different prop lists get different defaults; ADAPTER_TYPE is the one key set
		// unconditionally.
		super(props);
		setAdapterType(DEV_UNDEF);
		if(containsKey(NAME))
			setName("");
		if(containsKey(LOG))
			setLog("");
		if(containsKey(HAS_ERROR))
			setProperty(HAS_ERROR, false);
		if(containsKey(CMD))
			setProperty(CMD, "lsdevinfo");
		if(containsKey(CMD_RC))
			setCmdRc(0);
		if(containsKey(RMC_RC))
			setRc(0);
		if(containsKey(PATH))
			setPath(new Vector());
		if(containsKey(PHYSLOC))
			setPhysLoc("");

		if(containsKey(IS_SERVER))
			setProperty(IS_SERVER, false);
		if(containsKey(FC_PORT))
			setProperty(FC_PORT, "");
		if(containsKey(FCPHYSLOC))
			setFcPhysLoc("");
		if(containsKey(CLIENT_ID))
			setProperty(CLIENT_ID, "");
	}

	private void setAdapterType(int type){
		setProperty(ADAPTER_TYPE, new Integer(type) );
	}

	private int getAdapterType(){
		return ( (Integer)getProperty(ADAPTER_TYPE)).intValue();
	}

	/**
	 * Returns the text from just after attr up to the first comma after it, or to the end when no
	 * comma follows; e.g. data name="hdisk0",path=(... with attr name= gives "hdisk0" with its
	 * quotes. The match is a plain substring search, so the first occurrence anywhere wins.
	 */
	private String getToken(String data, String attr){
		int idx1=-1;
		int idx2=-1;
		String val ="";
		try {
			// name=accID,key1=val1,key2=val2,etc
			// name="color",path=(....=".."....=".."),....
			idx1= data.indexOf(attr);
			if (idx1 >= 0){
				idx2= data.indexOf(",", idx1);  // fist comma
			}
			// For a path piece ending path_status="3"), the value runs up to that trailing comma
			// as "3"), which is why callers strip ')' and quotes. A missing attr returns "" and
			// appends a warning to the log.
			if(idx1 >= 0 && idx2 >= 0) 
				val = data.substring(idx1 + attr.length(), idx2);
			else if (idx1 >= 0 && idx2 < 0) 
				val = data.substring(idx1 + attr.length(), data.length());  // to the end of string
			else{
				TRC("WARN: missing attr?=" + attr + " idx=" + idx1 + "," + idx2);
				TRC("data=" + data);
				setLog("WARN: Bad key?=" + attr + " idx=" + idx1 + "," + idx2);
			}
		}
		catch (Throwable t) {
			setError();
			t.printStackTrace();
		}
		return val;
	}	 

	/**
	 * Takes the text from attr to the first ')' after it, drops parentheses and spaces, and splits
	 * on commas; path=(a, b) gives [a, b]. A missing attr leaves val empty, and splitting ""
	 * yields a one-element vector holding "".
	 */
	private Vector getTokenVec(String data, String attr){
		TRC("getTokenVec key=" + attr + " DATA=" + data);
		int idx1=-1;
		int idx2=-1;
		String val ="";
		idx1= data.indexOf(attr);
		if (idx1 >= 0)
			idx2= data.indexOf(")", idx1);  // dont care stuff after ...

		TRC("key=" + attr + " idx1=" + idx1 + " idx2=" + idx2);

		if(idx1 >= 0 && idx2 >= 0) 
			val = data.substring(idx1 + attr.length(), idx2);
		else if (idx1 >= 0 && idx2 < 0) 
			val = data.substring(idx1 + attr.length(), data.length());  // to the end of string
		else{
			TRC("WARN: Invalid key=" + attr + " idx1=" + idx1 + " idx2=" + idx2);
		}

		val = val.replace("(","");
		val = val.replace(")","");
		// remove spaces 
		val = val.replace(" ","");
		TRC("getTokenVec val=" + val );
		String [] str1= val.split(",");
		Vector vec= new Vector(Arrays.asList(str1));
		TRC("<<- getTokenVec result =" + vec);
		return vec;
	}

	/**
	 * Collects every path= segment, each cut just before its closing ')'; e.g.
	 * path=(parent="vscsi1",...,path_status="3") is stored as
	 * path=(parent="vscsi1",...,path_status="3". A path= with no later ')' makes substring throw,
	 * which sets the error flag and keeps the segments already found.
	 */
	private Vector getTokenPath(  String data ){
		TRC("->> getTokenPath");
		Vector vec= new Vector();
		String tmp=data;
		int idx2 = tmp.indexOf(PATH);
		String path;

		try{
			while( tmp.indexOf(PATH) >= 0){  // until all path found
				tmp= tmp.substring(tmp.indexOf(PATH), tmp.length());
				idx2= tmp.indexOf(")");
				TRC("tmp=" + tmp + " idx2=" + idx2);
				path= tmp.substring(tmp.indexOf(PATH), idx2);
				TRC("path=" + path);
				vec.add(path);;
				// Keeping the text from the ')' onward moves the search past this segment, so the
				// next indexOf finds the following path= and the loop ends once none remain.
				tmp= tmp.substring(idx2, tmp.length() );  // remove path element
			}
		}
		catch (Throwable t){
			setError();
			setLog("getTokenPath get Exception");
			ERR("getTokenPath get Exception data=" + data);
			t.printStackTrace();
		}

		TRC("<<- getTokenPath vec=" + vec); 
		return vec;
	}

	/**
	 * Parses lsmap cmd output of the form
	 * name:physloc:clientid:fc:fcphysloc
	 */
	public void parseVFCServerTopology(String data, String stdErr, int rc, int cmdRc ) throws Exception{
		// The adapter type, log, return codes and server flag are recorded before the error check,
		// so a failed command still reports its codes; the fields are parsed only when both codes
		// are 0.
		setAdapterType(DEV_FC);
		setLog(stdErr);
		setRc(rc);
		setCmdRc(cmdRc);
		setProperty(IS_SERVER, true);
		if( rc !=0 || cmdRc !=0){ // error. logstdErr
			return;
		}
		String delims = "[:]";
		String [] buffer;
		// Fields are read by position as name:physloc:clientid:fc:fcphysloc, and missing ones keep
		// their earlier values. String.split drops trailing empty fields, so a:b:: gives length 2
		// and sets only the name and physloc.
		buffer = data.split(delims);

		TRC("parseVFCServerTopology data=" + data);
		if ( buffer.length >=1)
			setName(buffer[0]);
		if ( buffer.length >=2)
			setPhysLoc(buffer[1]);
		if ( buffer.length >=3)
			setProperty(CLIENT_ID, buffer[2]);
		if ( buffer.length >=4)
			setProperty(FC_PORT,buffer[3]);
		if ( buffer.length >=5)
			setFcPhysLoc(buffer[4]);
	}



	/**
	 * Each input line is one device. Each path of that device appends one row to all five vectors,
	 * repeating the device name, so a disk with two paths gives two rows. The vectors are built
	 * locally and assigned at the end, which replaces any previous result.
	 */
	public void parseVScsiInfoData(String stdOut, String stdErr, int rc, int cmdRc) throws Exception{
		TRC("->> parseVScsiInfoDataString data=" + stdOut);
		setAdapterType(DEV_SCSI);
		Vector vName= new Vector();			
		Vector vParent= new Vector();			
		Vector vPathStatus= new Vector();			
		Vector vConnection= new Vector();			
		Vector vPhysloc= new Vector();			

		String devArr[];
		String pathArr[];
		String name="";
		String parent="";
		String pathStatus="";
		String physloc="";
		String connection="";

		devArr= stdOut.split("\n");  // one dev per line
		TRC("devArr size=" +devArr.length);
		for(int i=0;i<devArr.length;i++){	
			TRC("devArr=" + devArr[i]);
			name= getToken(devArr[i], NAME);
			name= name.replace('"', ' ').trim();
			// "path=" has no regex metacharacters, so it splits literally, and "path_status=" is
			// not matched. pathArr[0] holds the name= part, and each later piece is one path.
			pathArr= devArr[i].split(PATH);
			TRC("pathArr size=" + pathArr.length);
			for(int ii=1;ii<pathArr.length;ii++){  // first is name=...
				/* sample={
				name="hdisk4",path=(parent="vscsi1",connection="810000000000",physloc="U9406.675.10F74BD-V12-C4-T1-L810000000000",path_id="0",path_status="3"),
				path=(parent="vscsi0",connection="810000000000",physloc="U9406.675.10F74BD-V12-C3-T1-L810000000000",path_id="1",path_status="1"),
				 */
				TRC("athArr=" + pathArr[ii]);
				pathStatus= getToken(pathArr[ii], P_STATUS );
				// Trace: the piece ending path_status="3"), yields "3") from getToken, and the two
				// replaces plus trim leave 3. The connection value keeps its double quotes, since
				// it is not stripped.
				pathStatus= pathStatus.replace(')', ' ');
				pathStatus= pathStatus.replace('"', ' ').trim();
				connection= getToken(pathArr[ii],P_CONNECT );
				physloc= getToken(pathArr[ii],P_PHYSLOC );
				physloc= physloc.replace(')', ' ').trim();
				physloc= physloc.replace('"', ' ').trim();
				parent= getToken(pathArr[ii],P_PARENT);
				parent= parent.replace('"', ' ').trim();
				// Parent names that contain '/' are re-quoted so they survive '/'-joined display
				// strings.
				parent= padForwardSlash(parent);
				vName.add(name);
				vParent.add(parent);
				vPathStatus.add(pathStatus);
				vConnection.add(connection);
				vPhysloc.add(physloc);
			}
		}

		TRC("vName=" + vName);
		TRC("vParent=" + vParent);
		TRC("vPathStatus=" + vPathStatus);
		TRC("vConnection=" + vConnection);
		TRC("vPhysloc=" + vPhysloc);

		mVecName= vName;
		mVecParent= vParent; 
		mVecPathStatus= vPathStatus;
		mVecConnection= vConnection;
		mVecPhysloc= vPhysloc;

		TRC("<<- parseVScsiInfoDataString");
	}	

	public void parseVFCInfoData(String stdOut, String stdErr, int rc, int cmdRc) throws Exception{
		// VFC output goes through the shared path= parser after the type is set.
		setAdapterType(DEV_FC);
		_parseDevInfoData( stdOut, stdErr, rc,cmdRc); 
	}

	//+++
	/**
	 * For VFC or other which displays 'path=', 
	 * eg. lsdevinfo -field name fcphysloc fc clientid -c VFC
	 * lsdevinfo -field name path -c VFC -t fchost 
	 */ 
	private void _parseDevInfoData( String stdOut, String stdErr, int rc, int cmdRc ) throws Exception
	{
		// Both stdErr and stdOut are appended to the log. Only NAME and PATH are parsed, and only
		// when both return codes are 0 and stdOut is non-empty; otherwise the values set in the
		// constructor stay.
		TRC("->> _parseDevInfoData");
		TRC("rc=" + rc + " cmdRc=" + cmdRc);
		String data=stdOut;
		setLog("stdErr=: " + stdErr);
		setLog("stdOut=: " + stdOut);
		setRc(rc);
		setCmdRc(cmdRc);
		if( ! (cmdRc == 0  && rc == 0) ) // error. nothing to parse
		{
		}
		else if ( stdOut.length() > 0  ) { 
			// vFC 
			if(containsKey(NAME))
				setName(getToken(data, NAME ));
			if(containsKey(PATH))
				setPath(getTokenPath(data));
			if(hasError())
				TRC("parseDevInfoData hasError log=" + getLog() );
		}
		TRC("<<- _parseDevInfoData bean=" + this);
	}


	/**
	 * Replaces any existing quotes with spaces and trims before wrapping, so quotes are not
	 * doubled: a/b and "a/b" both become "a/b". Values without '/' and null come back unchanged.
	 */
	public static String padForwardSlash(String data){
		if( data != null && data.indexOf('/') >= 0){
			data= data.replace("\"", " ");
			data= data.trim();
			data="\"" + data + "\"";
		}
		return data;
	}

	// +++++++++++++++++++++++++++ Public Functions +++++++++++++++++++++++++++++++++

	public void setName(String aName){
		setProperty(NAME, aName);
	}

	public String getDeviceName(){
		return getName();
	}

	/**
	 * All double quotes are removed, so "hdisk0" is returned as hdisk0.
	 */
	public String getName(){
		String str= (String)getProperty(NAME);
		return str.replace("\"", "").trim();
	}

	public void setPhysPort(String aPort){
		setProperty(FC_PORT, aPort);
	}

	public String getPhysPort(){
		TRC("<-> getPhysPort Bean=" + this);
		String val= (String)getProperty(FC_PORT);
		return val == null ? "" : val;
	}


	/**
	 * Appends with no separator. The constructor sets the log to "" when LOG is a key, so the
	 * first message becomes the whole log.
	 */
	private void setLog(String str) {
		String current= getLog();
		String msg;
		if(current == null)
			msg=str;
		else
			msg= current + str;
		setProperty( LOG, msg);
	}

	public String getLog(){
		return (String)getProperty(LOG);
	}

	private void setError(){
		setProperty(HAS_ERROR,new Boolean(true));
	}

	private boolean hasError(){
		return ((Boolean)getProperty(HAS_ERROR)).booleanValue();
	}

	private void setPhysLoc(String aLoc){
		setProperty(PHYSLOC, aLoc);
	}


	public String getPhysLoc(){
		return (String)getProperty(PHYSLOC);
	}

	private void setFcPhysLoc(String aLoc){
		setProperty(FCPHYSLOC, aLoc);
	}


	public String getFcPhysLoc(){
		return (String)getProperty(FCPHYSLOC);
	}

	private void setPath(Vector avec){
		setProperty(PATH, avec);
	}

	public Vector getPath(){
		return (Vector)getProperty(PATH);
	}

	private void setRc(int val){
		setProperty(RMC_RC, new Integer(val) );
	}

	public int getRc(){
		Integer ival= (Integer)getProperty(RMC_RC);
		// -1 when no code is stored keeps the absent case apart from success (0).
		return ival == null ? -1 : ival.intValue();
	}

	private void setCmdRc(int val){
		setProperty(CMD_RC, new Integer(val) );
	}

	public int getCmdRc(){
		Integer ival= (Integer)getProperty(CMD_RC);
		return ival == null ? -1 : ival.intValue();
	}

	/**
	 * Counts the path= segments collected by getTokenPath.
	 */
	public int getPathCount(){
		return getPath().size();
	}

	// maps an lsdevinfo path_status value to a display string
	public static String mapPathStatus(String status){
		TRC("_mapPathStatus status=" + status);
		if( status == null){
			TRC("_mapPathStatus stat_path is null!");
			return "";
		}
		String stat= status.trim();
		if( stat.length() == 0)
			return "Active";
		if( stat.equals("0"))
			return "Inactive";
		if( stat.equals("1"))
			return "Active";
		if( stat.equals("3"))
			return "Missing";
		TRC("WARN: _mapPathStatus. Unrecognized stat_path=" + stat);
		return "Unknown";
	}

	public String toString(String[] keys, boolean nl, String eq){
		return "";
	}
	private String toString(String[] keys, boolean nl, String eq, int type ){
		return "";
	}

	/**
	 * Trace and error output go to standard output with a fixed prefix.
	 */
	private static void TRC(String msg){
		System.out.println("RMC_BEAN: TopologyBean: " + msg);
	}

	private static void ERR(String msg){
		System.out.println("TopologyBean: ERROR: " + msg);
	}



	/**
	 * idx selects a segment from getPath. The parent and status getters work the same way through
	 * _getPathElement.
	 */
	public String getPathPhysloc(int idx){
		TRC("->> getPathPhysloc idx=" + idx);
		Vector vec= getPath();
		TRC("vec=" + vec);
		String physloc= _getPathElement (idx, P_PHYSLOC);
		TRC("<<- getPathhysloc="  + physloc);
		return physloc;
	}

	public String getPathParent(int idx){
		TRC("->> getPathParent idx=" + idx);
		Vector vec= getPath();
		TRC("vec=" + vec);
		String str= _getPathElement (idx, P_PARENT);
		TRC("<<- getPathParent ="  + str);
		return str;
	}

	public String getPathStatus(int idx){
		TRC("->> getPathStatus idx=" + idx);
		Vector vec= getPath();
		TRC("vec=" + vec);
		String str= _getPathElement (idx, P_STATUS );
		TRC("<<- getPathSTATUS ="  + str);
		return str;
	}


	/**
	 * Vector.get throws for an idx outside 0..size-1. For the segment path=(parent="vscsi0",...
	 * with P_PARENT, getToken gives "vscsi0", returned as vscsi0.
	 */
	private String _getPathElement(int idx, String elem){
		TRC("->> getPathElement idx=" + idx + " elem=" + elem);
		Vector vec= getPath();
		TRC("vec=" + vec);
		String result= (String)vec.get(idx);
		String val= getToken(result, elem);
		val= val.replace("\"", "");
		val= val.trim();
		TRC("<<- getPathElement.2 =" + val);
		return val;
	}

	/**
	 * True when at least one stored physloc contains key and also contains lun past index 0. With
	 * the sample data, key ...-C3-T1 and lun 810000000000 match a row of hdisk0, while
	 * 830000000000 matches none.
	 */
	public boolean isLUNMatched(String key, String lun){
		TRC("->> isLUNMatched physloc/LUN=" + key + "/" + lun);
		int count=0;
		String item;
		for( int i=0;i<mVecPhysloc.size(); i++ ){
			item= (String)mVecPhysloc.get(i);
			if(    item.indexOf(key) >= 0   // U9406.675.10F74BD-V12-C3-T1
					&& item.indexOf(lun) > 0){   // L830000000000
				count++;
			}
		}
		TRC("isLUNMatched count=" + count);
		if(count > 0)
			return true;
		return false;
	}


	/**
	 * Returns a table keyed by NAME, P_STATUS, P_PARENT, P_CONNECT and P_PHYSLOC, whose vectors
	 * hold the matching rows in the same order. With no match, all five vectors are empty.
	 */
	public Hashtable getMatchPathList(String key, String lun){
		TRC("->> getMatchPathList physloc/LUN=" + key + "/" + lun);
		String matchPattern; // LUN forpathfiding
		// Every "0x" is removed, and a LUN longer than 12 characters loses its last 4; e.g.
		// 0x8300000000000000 becomes 16 characters and then 830000000000, matching physlocs that
		// end -L830000000000.
		lun= lun.replace("0x","").trim();
		if( lun.length() > 12) // remove last 4 chars
			matchPattern= lun.substring(0, lun.length() -4);
		else
			matchPattern= lun;

		String item;
		int count=0;
		Vector vName=new Vector();
		Vector vPathStatus=new Vector();
		Vector vParent= new Vector();
		Vector vConnection=new Vector();
		Vector vPhysloc= new Vector();
		for( int i=0;i<mVecPhysloc.size(); i++ ){
			item= (String)mVecPhysloc.get(i);
			TRC("getMatchPathList " + i + ": " + item );
			// partition key eg. U9406.675.10F74BD-V12-C3-T1
			if(    item.indexOf(key) >= 0   
					&& item.indexOf(matchPattern) > 0  // L830000000000
			){
				TRC("found a match " + item );
				vName.add(mVecName.get(i));
				vPathStatus.add(mVecPathStatus.get(i));
				vParent.add(mVecParent.get(i));
				vPhysloc.add(mVecPhysloc.get(i));
				vConnection.add(mVecConnection.get(i));
				count++;
			}
		}
		Hashtable h= new Hashtable();
		h.put( NAME , vName );
		h.put( P_STATUS , vPathStatus );
		h.put( P_PARENT , vParent );
		h.put( P_CONNECT , vConnection);
		h.put( P_PHYSLOC , vPhysloc );
		TRC("<<- getMatchPathList hash=" + h);
		return h;
	}

	// looks up the group of a device in a hash of device names
	public static String getGroup(Hashtable h, String name){
		TRC("->> getGroup devName=" + name + " from hash=" + h);
		// key=devname (String), value=String[] pair (group name, physloc)
		String [] arr= (String []) h.get(name);  
		if( arr == null || arr.length < 2){
			TRC("No group found. physical volume? " + name + "\nhash=" + h);
			return "";
		}
		else{
			String group= arr[0];
			if( group != null && 
					( group.equals("rootvg") 	// pseudo group for rootvg
							|| group.equals("None"))
			){
				TRC("set group to empty for rootvg/None");
				group="";
			}	
			TRC("<<- getGroup " + group);
			return group;
		}
	}


	// name="vfchost0",physloc=.......
	public static String buildVFCTopoDisplay(	String name, String status, String fcName, String fcPhyloc, String clientID){
		// Only the fc physloc is quoted when it contains '/'. Fields are joined in the order name,
		// status, fc name, fc physloc, client id.
		fcPhyloc = padForwardSlash(fcPhyloc);
		return name + "/" + status + "/" + fcName + "/" + fcPhyloc + "/" + clientID;
	}

	// fields joined by '/'; the 4th and 6th are quoted when they contain '/'
	public static String buildScsiTopoDisplay(	String vhName, String vhStatus, String vhPhysloc,
			String vfPhysloc, String lun, String field
	){
		field= padForwardSlash(field);
		vfPhysloc= padForwardSlash(vfPhysloc);
		// Example: vhost0, Available, p1, a/b, 1, f gives vhost0/Available/p1/"a/b"/1/f.
		return vhName + "/" + vhStatus + "/" + vhPhysloc +
		"/" + vfPhysloc + "/" + lun + "/" + field;
	}

	/**
	 * Two devices with two paths each, in lsdevinfo form, separated by a newline, as
	 * parseVScsiInfoData expects.
	 */
	private String getTestData(){
		String data="";
		data="name=\"hdisk0\",path=(parent=\"vscsi1\",connection=\"810000000000\",physloc=\"U9406.675.10F74BD-V12-C4-T1-L810000000000\",path_id=\"0\",path_status=\"3\"),path=(parent=\"vscsi0\",connection=\"810000000000\",physloc=\"U9406.675.10F74BD-V12-C3-T1-L810000000000\",path_id=\"1\",path_status=\"1\")\n";
		data+="name=\"hdisk1\",path=(parent=\"vscsi2\",connection=\"820000000000\",physloc=\"U9406.675.10F74BD-V12-C4-T1-L820000000000\",path_id=\"0\",path_status=\"3\"),path=(parent=\"vscsi0\",connection=\"820000000000\",physloc=\"U9406.675.10F74BD-V12-C3-T1-L820000000000\",path_id=\"1\",path_status=\"1\")";
		return data;
	}

	public String toString(){
		return "" + super.toString();
	}


	//+++
	public static void main( String [] args){ 
		// Parses the sample data and then runs the matching methods, so their results appear only
		// through trace output.
		try {
			RmcTopologyBean bean = new RmcTopologyBean(LSDEVINFO_PROPS);
			bean.parseVScsiInfoData( bean.getTestData(), "", 0,0);
			bean.isLUNMatched("U9406.675.10F74BD-V12-C3-T1", "810000000000");  
			bean.isLUNMatched("U9406.675.10F74BD-V12-C3-T1", "830000000000");
			bean.isLUNMatched("U9406.675.10F74BD-V12-C3-T1", "830000000000");
			bean.getMatchPathList("U9406.675.10F74BD-V12-C3-T1", "830000000000");

		} // end try
		catch (Throwable t){
			t.printStackTrace();
		}
	}

}
