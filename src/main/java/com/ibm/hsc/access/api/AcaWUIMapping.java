/*
 * Translates a command and its option filter into a "resourceType+task" pair, using static tables
 * built from files. loadWUIMapping reads a whitespace-token text mapping and gathers every option
 * name and value seen for each command. It turns them into arrays sorted by name and by value,
 * then encodes each mapping line as a key of option and value positions, such as "0.1+1+".
 * getWUIResourceandTaskItems encodes a caller's filter the same way and looks that key up. An
 * instance also serves as a SAX handler that fills a task-key map from an XML file for
 * lookupCCFWTaskMap; all tables are static and shared by every caller.
 */
package com.ibm.hsc.access.api;

import com.ibm.hsc.access.common.AcaTrace;

import java.io.BufferedReader;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AcaWUIMapping extends DefaultHandler {
	
	public static final String ACM_POLICY_PATH = "/opt/hsc/data/access/" ;
	public static final String WUI_MAP_FILE = "WUI.mapping" ;

	/**
	 * Command to a map from encoded option key ("0" when there are no options) to
	 * "resourceType+task"; read by getWUIResourceandTaskItems.
	 */
	private static HashMap commandLookupTable = new HashMap() ;
	
	/**
	 * Command to a TreeSet of AcaWUIOption, built while parsing and set to null once the option
	 * arrays exist.
	 */
	private static Hashtable commandTable = new Hashtable() ;
	/**
	 * Command to the list of AcaRestypeTask, one per mapping line, kept until
	 * createCommandLookupTable has encoded them and then set to null.
	 */
	private static Hashtable saveCmdTable = new Hashtable() ;
	/**
	 * Command to its options in name order; an option's position here is the option index written
	 * into lookup keys, so the stored keys and the lookup keys both depend on this array.
	 */
	private static HashMap commandOptionArrayMap = new HashMap() ;
	
	/**
	 * Task key from the XML file to "acmTask+resource"; filled by endElement.
	 */
	private static HashMap CCFWTask_WUITask_Map = new HashMap();
	
	public static Vector specialWUITasks = new Vector(1) ;
	
	public static Vector restrictedTasks = new Vector(1) ;
	
	/**
	 * Character data of the current element; it is reset at each start tag, so endElement reads
	 * only the text after the latest start tag.
	 */
	CharArrayWriter text = new CharArrayWriter();
	
	private String elementName = null ;
	
	private String key = null;
	
	private String WUITask = null;
	
	private String WUIResource = null;
	
	private final String tower_key = "key";
	
	private final String tower_wuitask = "acmtask";
	
	private final String tower_task = "task";
	
	private final String tower_acceptabletype = "acceptabletype";
	
	private final String tower_class = "class";
	
	/**
	 * Set by the first acceptabletype of a task so that the next class end records the resource;
	 * cleared once it has.
	 */
	private boolean bResource = false;
	
	/**
	 * Keeps later acceptabletype elements in the same task from setting bResource again; reset at
	 * each task start.
	 */
	private boolean bSeenAccType = false;

	/**
	 * This method was created to parse the WUI.mappings table and build a command lookup table.
	 */
	public static void loadWUIMapping() {
		
		AcaTrace.IN("AcaWUIMapping.loadWUIMapping()") ;
		// The three steps must run in this order: the option arrays need commandTable from
		// parsing, and the key encoding needs those arrays plus saveCmdTable. An exception at any
		// step is only traced, leaving the tables as far as they got.
		try {
			specialWUITasks.add("LogoffHMC") ;
			restrictedTasks.add("ViewHmcInternalLog");
			parseWUIMapping() ;
			generateOptionArray() ;
			createCommandLookupTable() ;
		} catch (Exception e) {
			e.printStackTrace(AcaTrace.getOutWriter()) ;
		}
		AcaTrace.OUT("AcaWUIMapping.loadWUIMapping()") ;
	}

	/**
	 * This method was created to parse the WUI.mappings file
	 */
	private static void parseWUIMapping() throws Exception {
		
		AcaTrace.IN("AcaWUIMapping.parseWUIMapping()") ;
		// cmdID, resType and task are declared outside the line loop, so a line that omits one of
		// those tokens reuses the value from an earlier line.
		String comment = "#", cmdIDtag = "cmd:", optDefTag = "opt:", 
		restypeTag = "resource_type:", taskTag = "task:",
		cmdID = null, resType = null, task = null, val = null ;

		BufferedReader br = new BufferedReader(new FileReader(ACM_POLICY_PATH + WUI_MAP_FILE));
		String line = null ;	    

		// For each entry in WUI.mapping file, populate the commandTable and the commandOptionArrayMap
		while ((line = br.readLine()) != null) {
			
			// Lines whose first character is '#' and blank lines are skipped. An indented '#' is
			// parsed as tokens.
			if (line.startsWith(comment) || line.trim().length() == 0)
				continue ;
			
			HashMap optionMap = new HashMap() ;
			StringTokenizer st = new StringTokenizer(line);
			
			while(st.hasMoreTokens()) {
				String next_token = st.nextToken() ;
				if(next_token.startsWith(cmdIDtag)) {
					cmdID = next_token.substring(cmdIDtag.length());
				} else if (next_token.startsWith(restypeTag)) {
					resType =  next_token.substring(restypeTag.length());
				} else if (next_token.startsWith(taskTag)) {
					task =  next_token.substring(taskTag.length());
				} else if (next_token.startsWith(optDefTag)) {
					// "opt:name=value" gives a named value and "opt:name" a name with null; a
					// token with two or more '=' signs splits into three or more parts and is
					// ignored.
					String[] options = next_token.substring(optDefTag.length()).split("=");
					if ( options.length == 2)
						optionMap.put(options[0], options[1]) ;
					if ( options.length == 1)
						optionMap.put(options[0], null) ;
				}
			}
			updateCommandTree( cmdID, optionMap, task, resType ) ;
		}
		AcaTrace.OUT("AcaWUIMapping.parseWUIMapping()") ;
	}

	/** Stores the mapping of option names (keys) for a command in an AcaWUIOption class.
	 * Option values are also stored in the AcaWUIOption class as received. Both of these are inserted 
	 * into the commandTable and the command as value in the saveCmdTable.
	 */
	private static void updateCommandTree( String cmdID, HashMap optionMap, String task, String resType ) {

		// Keeping the raw line lets createCommandLookupTable encode it later, once every option
		// and value of the command is known and all positions are final.
		AcaRestypeTask resTask = new AcaRestypeTask(resType, task, optionMap) ;
		try {
			((ArrayList) saveCmdTable.get(cmdID)).add(resTask) ;
		} catch (NullPointerException e) {
			// The first line for a command finds no list, so the add call throws
			// NullPointerException and the list is created here.
			ArrayList resTaskList = new ArrayList() ;
			resTaskList.add(resTask) ;
			saveCmdTable.put(cmdID, resTaskList) ;
			
		}

		if (!commandTable.containsKey(cmdID)) {
			
			commandTable.put(cmdID, new TreeSet()) ;
		}

		for (Iterator filter_it = optionMap.keySet().iterator(); filter_it.hasNext() ;) {

			String optionName = (String)filter_it.next();
			String optionValue = (String)optionMap.get(optionName) ;
			
			try {
				//Sorted option set for a command comes in an array -> commandOptionArrayMap
				TreeSet sortedOptionSet = new TreeSet() ;
				sortedOptionSet = (TreeSet) commandTable.get(cmdID);

				AcaWUIOption option = null ;
				
				// Look for an existing option with this name
				for (Iterator searchOption = sortedOptionSet.iterator(); searchOption.hasNext(); ) {
					AcaWUIOption tempOption = (AcaWUIOption)searchOption.next() ;
					if (tempOption.getName().equals(optionName)) {
						option = tempOption ;
						break ;
					}
					tempOption = null ;
				}
				// A found option gains the value, and its TreeSet drops duplicates; a found option
				// with a null value is left unchanged, and only an unseen name creates a new
				// option.
				if (option != null && optionValue != null){
					option.addValue(optionValue) ;
				}
				else if (option == null) {
					sortedOptionSet.add(new AcaWUIOption(optionName, optionValue)) ;
				}
			}  catch (Exception e) {
				AcaTrace.ERR("TreeSet has Exception" + e.toString()) ;
				AcaTrace.ERR("command details " + cmdID + " optionMap " + optionMap 
						+ " taskName " + task + " resType " + resType) ;
			}
		}
		
	}

	private static void generateOptionArray() {
		
		AcaTrace.IN("AcaWUIMapping.generateOptionArray()") ;
		AcaWUIOption[] optionArray = null ;
		String cmd = null ;
		
		for (Iterator generateIterator = commandTable.keySet().iterator(); generateIterator.hasNext(); ) {
			
			try {
				cmd = (String) generateIterator.next() ;
				TreeSet tempArray = new TreeSet() ;
				tempArray = (TreeSet) commandTable.get(cmd);
				
				// The TreeSet orders options by name through AcaWUIOption.compareTo, so options
				// "b" and "a" become the array [a, b] and "a" gets index 0.
				optionArray = (AcaWUIOption[]) tempArray.toArray(new AcaWUIOption[0]) ;
				

				commandOptionArrayMap.put(cmd, optionArray) ;
			} catch (ArrayStoreException e) {
				AcaTrace.ERR("TreeSet has generated ArrayStoreException") ;
			} catch (Exception e) {
				AcaTrace.ERR("Exception generating options array " + e.getMessage() + " commandName " + cmd) ;
			}
			// Calls to generate the value array for each option
			for (int i=0; i< optionArray.length; i++) {
				// Each option's values also become a sorted array, so a value index is a position
				// in ascending value order.
				optionArray[i].generateValueArray() ;
			}
		}
		commandTable = null ;
		AcaTrace.OUT("AcaWUIMapping.generateOptionArray()") ;
		
	}

	private static void createCommandLookupTable() {
		
		AcaTrace.IN("AcaWUIMapping.createCommandLookupTable()") ;
		
		String cmd = null ;
		
		for (Enumeration e = saveCmdTable.keys() ; e.hasMoreElements() ;) {
			cmd = (String) e.nextElement() ;
			ArrayList saveCmdList = (ArrayList) saveCmdTable.get(cmd) ;
			
			for (int i = 0; i<saveCmdList.size(); i++) {
				
				AcaRestypeTask resTask = (AcaRestypeTask) saveCmdList.get(i) ;
				
				String resType = resTask.getResourceType() ;
				String task = resTask.getTaskName() ;
				HashMap tempMap = resTask.getOptionMap() ;

				// Option names are walked in sorted order, the same order as the option array and
				// as the filter walk in getWUIResourceandTaskItems, so both sides build identical
				// keys. Example: options a (values x, y) and b; the line "opt:b opt:a=y" gives a
				// at index 0 with y at 1, then b at index 1 with no value, so the key is "0.1+1+".
				StringBuffer buffer = new StringBuffer() ;
				
				// Looping for each option in the option map.
				// The indexes added are in sync with the saved
				// cmdOptionArrayMap. Here we are replacing the optionMap Key/Value
				// pair with option index and value index.
				for (Iterator optIt = new TreeSet(tempMap.keySet()).iterator(); optIt.hasNext() ;) {

					String optionName = (String) optIt.next() ;
					String optionValue = (String) tempMap.get(optionName) ;
					
					int optionIndex = -1 ;
					int valIndex = -1 ;
					
					// Gets the index of this option from the commandOptionArray
					optionIndex = getOptionIndex (cmd, optionName);
					if (optionValue != null){
						valIndex = getValueIndex (cmd, optionValue, optionIndex) ;
					}
					String key = null ;

					// Calculating the key which is optionIndex.valueIndex
					if (valIndex != -1) {
						key = optionIndex + "." + valIndex  ;
					}
					else {
						// With no value, or a value not in the array, only the option index is
						// written, such as "1+".
						key = "" + optionIndex ;  
					}
					// For each option (key=value) we will append to the key
					buffer.append(key + "+") ;
				} 

				insertTableEntry(cmd, buffer.toString(), resType, task) ;
			}
		}
		
		saveCmdTable = null ;
	}
	
    /**
     * Returns the option's position in the command's name-sorted array, or -1 when the name is
     * absent; an unknown command throws NullPointerException, which is traced and also yields -1.
     */
    private static int getOptionIndex(String cmdName, String option) {
    	int index = -1 ;
    	try {
    		AcaWUIOption[] tempOptionArray = (AcaWUIOption[]) commandOptionArrayMap.get(cmdName);
    		for (int i = 0 ; i < tempOptionArray.length; i++) {
    			if (tempOptionArray[i].getName().equals(option)) {
    				return i;  						
    			}
    		}
    	}
    	catch (NullPointerException e) {
    		AcaTrace.ERR("Command not available in the commandOptionArrayMap") ;
    		AcaTrace.ERR("command " + cmdName + " options" + option) ;
    		AcaTrace.ERR("commandOptionArrayMap" + commandOptionArrayMap) ;
    	}
    	
    	return index;
    }
    
    /**
     * Returns the position of optionValue in the option's sorted value array, skipping null
     * entries, or -1 when the value is absent or the array has not been generated.
     */
    private static int getValueIndex(String cmdName, String optionValue, int optionIndex) {
    	
    	String[] optionValueArray = null ;
    	int index = -1 ;
    	try {
    		AcaWUIOption[] tempOptionArray = (AcaWUIOption[]) commandOptionArrayMap.get(cmdName);
    		AcaWUIOption tempOption = tempOptionArray[optionIndex];

    		if (tempOption.getValueArray() != null) {
    			optionValueArray = tempOption.getValueArray() ;
    			int optionValueLength = optionValueArray.length ;
    			for (int i = 0; i < optionValueLength; i++) {

    				if(optionValueArray[i] != null){
    					if(optionValueArray[i].equals(optionValue)) {
    						return i;
    					}
    				}
    			}
    		}
    	} catch (NullPointerException e) {
    		AcaTrace.ERR("CommandName not available in commandOptionArrayMap") ;
    	}
    	return index ;
	}

	/**
	 * An empty key, from a line with no options, is stored as "0", the same key the lookup uses
	 * when no filter option applies. A later line with the same command and key replaces the
	 * earlier pair.
	 */
	private static void insertTableEntry(String cmdName, String optionIndex, String resType, String task) {
		
		String ID = optionIndex ;
		if ((optionIndex == null) || (optionIndex.trim().equals("")))
			ID = "0" ;

		AcaTrace.IN ("cmdName:" + cmdName + 
				" option" + ID + " resource:" + resType + " task:" + task);
		
		try {
			((HashMap)commandLookupTable.get(cmdName)).put(ID, resType + "+" + task) ;
		} catch (NullPointerException nexpt) {
			// As in updateCommandTree, a NullPointerException marks the first entry for a command,
			// and its inner map is created here.
			HashMap option_val = new HashMap() ;
			option_val.put(ID, resType + "+" + task) ;
			commandLookupTable.put(cmdName, option_val) ;
		}
	}
	
    /**
     * @return java.lang.String
     * @param cmdName java.lang.String
     * @param subsystemName java.lang.String
     * @param filter java.util.HashMap
     */
    public static String getWUIResourceandTaskItems(String cmdName, String subsystemName, HashMap filter) {
		
		AcaTrace.IN(" AcaWUIMapping.getWUIResourceandTaskItems : " +
				"cmdName:" + cmdName + " subsystem:" + subsystemName);
		
		// Returned unchanged when the command or key is not found or the lookup throws.
		Object val = "unknown+unknown";
		HashMap option_val = null;
		String cmd = cmdName ;
		try {
			
			option_val = (HashMap)commandLookupTable.get (cmd);
			AcaTrace.IN("Command is not available in the command table ");
			AcaTrace.IN("size of command table = " + commandLookupTable.size()) ;
			
			// An empty table triggers loadWUIMapping, so a lookup made before loading still finds
			// data.
			if ( commandLookupTable.size() <= 0 ) {
				AcaTrace.IN("empty table for lookup. Reloading the mapping info to do real lookup");
				loadWUIMapping() ;
				option_val = (HashMap) commandLookupTable.get (cmd);
			}
			int indx = -1 ;
			StringBuffer buffer = new StringBuffer() ;
			
			if (filter == null) {
				buffer = buffer.append("0") ;
			}
			else { // need to iterate through each option
				String optionVal = null ;
				// Encodes the filter exactly as createCommandLookupTable encodes mapping lines:
				// names in sorted order, unknown names skipped, "idx.vidx+" for a known value and
				// "idx+" otherwise. With the earlier example, the filter {b=z, a=y} gives "0.1+1+"
				// when z is not a known value of b.
				for (Iterator filter_it = new TreeSet(filter.keySet()).iterator(); filter_it.hasNext() ;) {

					String optionName = (String)filter_it.next();

					optionVal = (String)filter.get(optionName) ;

					indx = getOptionIndex (cmd, optionName);

					if (indx >= 0) {  //valid option
						int vtmp = -1 ;
						
						if (optionVal != null){
							vtmp = getValueIndex(cmd, optionVal, indx) ;
						}
						
						String key = null ;
						
						if (vtmp != -1 ) {
							key = indx + "." + vtmp ;
						}
						else {
							key = "" + indx ;  
						}
						buffer.append(key + "+") ;
					}
				}
				// If every filter name is unknown, the key falls back to "0", the entry for lines
				// with no options.
				if (buffer.length() == 0) {
					// No supported options given; use the default index
					buffer.append("0") ;
				}
				AcaTrace.IN("Checking for res+task at index " + buffer.toString()+ " resTaskMap " + option_val) ;
			}
			
			// The match must be exact: a filter that names extra known options or a different
			// value builds a different key and returns the default.
			if (option_val != null && buffer.toString() != null && buffer.length() > 0) {
				// get the resource+task value
				Object found = option_val.get(buffer.toString()) ;
				if ( found != null ) {
					val = found ;
					AcaTrace.IN("Retrieved the map value from key " + buffer.toString()+ " val " + val) ;
				}
			}
			
		}catch (Exception e) {
			AcaTrace.IN("Error in the getWUIResourceandTaskItems" + e.getMessage()) ;
		}

		AcaTrace.OUT("AcaWUIMapping.getWUIResourceandTaskItems() result:" + val);
		return (String) val;
	}
    
    //Support for CCFW requests
    public static void buildCCFWTaskMap(String filename) {
    	AcaTrace.IN("Building mapping table for CCFW from "+filename);

    	try {
    		
    		File wuiTaskFile = new File(filename);
    		AcaWUIMapping handler = new AcaWUIMapping();

    		// External general and parameter entities are switched off before the parser is
    		// created, so external entity references in the file are not resolved.
    		SAXParserFactory factory = SAXParserFactory.newInstance();
    		// Do not resolve external entities
    		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    		SAXParser saxParser = factory.newSAXParser();
    		// parse calls startElement, characters and endElement on this handler, and those fill
    		// the static CCFWTask_WUITask_Map; an error is traced and leaves the map as filled so
    		// far.
    		saxParser.parse(wuiTaskFile,handler);
    	} catch (Exception e) {
    		AcaTrace.ERR("buildCCFWTaskMap has Exception" + e.getMessage()) ;
    	}
    }
    
	public void startElement(String uri, String localName, 
			  String qName, Attributes atts) throws SAXException {
		text.reset();
		// elementName keeps the last key, acmtask or class start tag, and characters() collects
		// text only while it holds one of those.
		if ( qName.equals(tower_key) || qName.equals(tower_wuitask)
		     || qName.equals(tower_class) )
				elementName = qName;
		//Collect the first acceptabletype, skip the others 
		if (qName.equals(tower_acceptabletype)) {
			if (bSeenAccType == false) {
				bResource = true;
				bSeenAccType = true;
			}
		}
		//Seen a new task so reinitialize variables
		if (qName.equals(tower_task)) {
			// Clears the per-task state so that values from the previous task do not carry into
			// this one.
			WUIResource = null;
			WUITask = null;
			key = null;
			bSeenAccType = false;
		}

	}
	
	public void endElement(String uri, String localName, 
							String qName) throws SAXException {
		if ( qName.equals(tower_key))  
			key = getText();
		if ( qName.equals(tower_wuitask)) 
			WUITask = getText();
		if ( qName.equals(tower_class) && bResource) {
			WUIResource = getText();
			bResource = false;
		}
		//When it gets to the end of the 'task' element we need to store the variables
		if (qName.equals(tower_task) ) {
			//if WUITask wasn't seen it's "TBD"
			if (WUITask == null)
				WUITask = "TBD";
			WUIResource = getWUIResource(WUIResource);
			// When the key is already present, the first task's pair is kept and this one is
			// dropped.
			String val = WUITask + "+" + WUIResource;

			if (!CCFWTask_WUITask_Map.containsKey(key)) {
				CCFWTask_WUITask_Map.put(key, val);	
				AcaTrace.IN(key + " : " + val ) ;
			}
		}
	}
	
	private String getText(){
		return text.toString().trim() ;
	}
	
	/**
	 * Text is also collected inside other elements while elementName still holds an earlier
	 * tracked name, but the next start tag resets it.
	 */
	public void characters(char ch[], int start, int length) {
		if (elementName != null && (elementName.equals(tower_key) 
				|| elementName.equals(tower_wuitask) || elementName.equals(tower_class) ))
			text.write(ch, start, length);
	}

	/**
	 * Maps three known class names to "cec", "lpar" and "frame", the same strings listed in
	 * AcaRoleBean.ROLE_PROPERTY; null or any other name gives "HMCConsole".
	 */
	private String getWUIResource(String resourceinfo) {
		String resource = null;
		String tempresource = "HMCConsole";
		if ( resourceinfo == null )
			return tempresource;
		else {
			if ( resourceinfo.equals("com.ibm.hmc.cv.mom.CvComputerSystem") ) 
				tempresource = "cec";
			else if ( resourceinfo.equals("com.ibm.hmc.cv.mom.CvPartition") ) 
				tempresource = "lpar";
			else if ( resourceinfo.equals("com.ibm.hmc.cv.mom.CvFrame") )
				tempresource = "frame";
		}

		resource = tempresource;
		return resource ;
	}
	
	/**
	 * Returns the stored "acmTask+resource" for a task key, or null when the key was not loaded.
	 */
	public static String lookupCCFWTaskMap(String cmd){
		String val = null;
		Object tmapval = CCFWTask_WUITask_Map.get(cmd) ;
		if ( tmapval != null )
			val = tmapval.toString();
		return val;
	}
	
	public static boolean isSpecialWUITask(String cmd){
		if (specialWUITasks.contains(cmd))
			return true ;
		return false;
	}
    
    /**
     * cmd may list several tasks separated by commas, and it counts as restricted if any exact
     * piece is in restrictedTasks: "A,ViewHmcInternalLog" gives true, while a piece with a leading
     * space does not match.
     */
    public static boolean isRestrictedTask(String cmd){
		String [] splitval;
		splitval = cmd.split(",");
		for ( int i=0 ; i<splitval.length ;i++ ) {
			if ( (restrictedTasks.contains(splitval[i])) )
				return true;
		}
		return false;
	}
	
}
