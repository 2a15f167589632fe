/*
 * Loads a CSV table that maps PCI configuration-space values (vendor, device, subsystem vendor,
 * subsystem device, class code, revision) to AIX, Linux and OS400 feature codes and description
 * keys, and answers lookups against it. The constructor picks one of three config files from the
 * brand, and parses it only the first time that brand is seen; the result is kept in a static map
 * keyed by class code, so later instances for the same brand share it. parseConfigFile turns each
 * data row into a PCIConfigDataEntry, where '*' fields become WILDCARD. lookupFeatureCode gathers
 * entries from both the exact class-code bucket and the wildcard bucket. It sorts them by wildcard
 * count and merges their strings into the caller's lists without duplicates.
 */
package com.ibm.hsc.common.util;

import com.ibm.hmc.logger.HMCLogger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.snia.wbem.cim.UnsignedInt16;

public class PIFeatureCodeLookup 
{
	/**
	 * File read by parseConfigFile; the constructor must set it before parsing, because
	 * parseConfigFile takes no arguments.
	 */
	private String							m_configFilePath		= null;
	//HashMap of class code to list of PCI config entries
	private HashMap<Integer, LinkedList<PCIConfigDataEntry>>			m_currentBrandMap 		= null;;

	//Contains the iSeries PCI Class code and config data mappings
	private static HashMap<Integer, LinkedList<PCIConfigDataEntry>> 	m_iClassCodeMap 	= null;
	//Contains the pSeries PCI Class code and Config data mappings
	private static HashMap<Integer, LinkedList<PCIConfigDataEntry>> 	m_pClassCodeMap 	= null;
	//Contains the synergy PCI Class code and Config data mappings
	private static HashMap<Integer, LinkedList<PCIConfigDataEntry>> 	m_sClassCodeMap 	= null;	
	
	//Config file location references
	private static final String   I_CONFIG_PATH = "/opt/hsc/data/iseriesfc.csv";
	private static final String   P_CONFIG_PATH = "/opt/hsc/data/pseriesfc.csv";
	private static final String   S_CONFIG_PATH = "/opt/hsc/data/synergyfc.csv";
	          
	//Lookup Wildcard
	public static final int WILDCARD = -1;
	//Parsing Values
	private static final char PARSE_COMMENT  		= '#';
	private static final char PARSE_WILD	 		= '*';
	private static final char PARSE_INCOMPLETE 		= 'x';
	private static final char PARSE_NO_FC     		= '-';
	private static final char PARSE_UNKNOWN_FC     	= '?';
	/**
	 * Index of the first feature-code field; indices 0 to 5 hold the six PCI values in constructor
	 * order, with the class code at index 4.
	 */
	private static final int START_FC_INDEX	 		= 6;
	private static final String FC_DELIM  			= ":";
	/**
	 * Highest index into combinedLists (AIX 0, Linux 1, OS400 2, description 3); reading stops
	 * once a fifth ':' field pushes the counter past it.
	 */
	private static final int MAX_DELIMS				= 3;
    
    public PIFeatureCodeLookup(UnsignedInt16 brandSelect)
    {
    	//load the feature hashmap
    	debug(">>PIFeatureCodeLookup("+brandSelect+")");
    	// Brand tests run in order: iSeries first, then pSeries or storage (both share the P
    	// file), and anything else falls to the S file.
    	if (PIHscUtil.isISeriesBrand(brandSelect))
    	{
    		m_configFilePath = I_CONFIG_PATH;
    		// The static map is null only before the first instance of this brand, so each file is
    		// parsed at most once per class loading. Every later instance just points
    		// m_currentBrandMap at the filled map.
    		if (m_iClassCodeMap == null)
    		{
    			m_iClassCodeMap = new HashMap<Integer, LinkedList<PCIConfigDataEntry>>();
    			// m_currentBrandMap must be set before parseConfigFile, which writes into it
    			// rather than into the static field.
    			m_currentBrandMap = m_iClassCodeMap;
    			parseConfigFile();
    		}
    		else
        	{
    			m_currentBrandMap = m_iClassCodeMap;
        	}
    	}
    	else if (PIHscUtil.isPSeriesBrand(brandSelect) ||
    			 PIHscUtil.isStorageBrand(brandSelect))
    	{
    		m_configFilePath = P_CONFIG_PATH;
    		if (m_pClassCodeMap == null)
    		{
    			m_pClassCodeMap = new HashMap<Integer, LinkedList<PCIConfigDataEntry>>();
    			m_currentBrandMap = m_pClassCodeMap;
    			parseConfigFile();
    		}
    		else
    		{
    			m_currentBrandMap = m_pClassCodeMap;
            	
    		}
    	}
    	else //default case
    	{
    		m_configFilePath = S_CONFIG_PATH;
    		if (m_sClassCodeMap == null)
    		{
    			m_sClassCodeMap = new HashMap<Integer, LinkedList<PCIConfigDataEntry>>();
    			m_currentBrandMap = m_sClassCodeMap;
    			parseConfigFile();
    		}
    		else
    		{
    			m_currentBrandMap = m_sClassCodeMap;
            	
    		}
    	}
    	debug("<< PIFeatureCodeLookup("+brandSelect+")");
    }
    
    /**
     * Reads the CSV config file and fills the current brand map, keyed by class code.
     */
    private void parseConfigFile()
    {
    	debug(">>parseConfigFile / m_configFilePath = "+m_configFilePath);
    	boolean incomplete = false;
    	// Reused for every row; the ints are copied into each new entry, so overwriting them on
    	// the next row does not change earlier entries.
    	int[] tmp_PCI_INT_Vals = new int[6];
    	LinkedList aixFCList   		= new LinkedList();
    	LinkedList linuxFCList 		= new LinkedList();
    	LinkedList i5FCList    		= new LinkedList();
    	LinkedList descKeyList 		= new LinkedList();
    	// Order matters: the n-th ':' field selects combinedLists[n-1]. These lists are also
    	// reused across rows, so each entry gets clones and the lists are cleared after each
    	// stored row.
    	LinkedList[] combinedLists	= {aixFCList,linuxFCList,i5FCList,descKeyList};
    	int lineNbr = 0;
    	try
    	{
	    	BufferedReader in = new BufferedReader(
	                new FileReader(m_configFilePath));
	        // Starts non-null so the loop body runs once; the loop ends after readLine returns
	        // null at end of file.
	        String line="";
	        while(line != null)
			{
	        	incomplete = false;
	        	line = in.readLine();
	        	++lineNbr;
	     
	        	// Empty lines and lines whose first character is '#' are skipped without parsing.
	        	if ((line != null) && (line.length() > 0) && (line.charAt(0) != PARSE_COMMENT))
	    		{
	        		try
	        		{
	        			// Each element of the record's array is later cast to String, so the
	        			// record is expected to yield string fields.
	        			CSVRecord csvRecord = new CSVRecord(line);
	        			
	        			Object[] splitStrings = csvRecord.toArray();
	        			
	        			//ensure we have enough data to parse
	     	            if ((splitStrings == null) || (splitStrings.length < 13)) {
	     	            	// Rows with fewer than 13 fields are dropped silently and add nothing
	     	            	// to the map.
	     	            	continue;
	     	            }
	
	     	            //parse the PCI Configuration Space
	     	            String currentStr = null;
	     	            for (int i = 0;i < START_FC_INDEX;++i) {
	     	            	currentStr = (String)splitStrings[i];
	     	            	// An 'x' anywhere in one of the six PCI fields marks the row
	     	            	// incomplete; the break skips the remaining PCI fields, and the whole
	     	            	// row is then ignored.
	     	            	if (currentStr.lastIndexOf(PARSE_INCOMPLETE) >= 0)
	     	            	{
	     	            		//invalid line, don't bother parsing any more
	     	            		incomplete = true;
	     	            		break;
	     	            	}
	     	            	if (currentStr.lastIndexOf(PARSE_WILD) >= 0) {
	     	            		// A '*' anywhere in the field makes the value WILDCARD (-1); the
	     	            		// rest of the field is not checked. For example, "*" and "10*"
	     	            		// both become -1.
	     	            		tmp_PCI_INT_Vals[i] = WILDCARD;
	     	            	} else {
	     	            		// Radix 16, so "16e" gives 366. A non-hex field throws
	     	            		// NumberFormatException, which the per-row catch below reports,
	     	            		// and that row is dropped.
	     	            		tmp_PCI_INT_Vals[i] = Integer.parseInt(currentStr, 16);
	     	            	}
	     	            }
	     	            if (!incomplete)
	     	            {
	     	            	debug("parsing feature code space...");
	     	            	// Starts at -1 so that the first ':' field raises it to 0 and routes
	     	            	// values to the AIX list.
	     	            	int comboListIndex = -1;
	     	            	//parse feature codes for current PCI Device
	     	            	int currListIndex = START_FC_INDEX;
	     	            	currentStr = null;
	     	            	while ((currListIndex < splitStrings.length) && 
	 	            		       (comboListIndex <= MAX_DELIMS))
	     	            	{
	     	            		currentStr = (String)splitStrings[currListIndex++];
	     	            		// A field starting with ':' only switches the target list; the
	     	            		// field's own text is not stored.
	     	            		if (currentStr.startsWith(FC_DELIM))
	     	            		{
	     	            			//new feature code string
	     	            			++comboListIndex;
	     	            			continue;
	     	            		}
	     	            		else if (currentStr.lastIndexOf(',') > 0)
	     	            		{
	     	            			// A comma after position 0 means several codes in one field.
	     	            			// For example, "5748,5749" adds "5748" and then "5749" to the
	     	            			// current list.
	     	            			String[] tmpStringSplits = currentStr.split(",");
	     	            			for (int i = 0; i < tmpStringSplits.length;++i)
	     	            			{
	     	            				combinedLists[comboListIndex].add(tmpStringSplits[i]);
	     	            			}
	     	            		}
	     	            		else if ((currentStr.lastIndexOf(PARSE_NO_FC) < 0) && (currentStr.lastIndexOf(PARSE_UNKNOWN_FC) < 0))
	     	            		{
	     	            			combinedLists[comboListIndex].add(currentStr);
	     	            		}
	     	            	}
	     	            	//create the new Config Data Entry
	     	            	PCIConfigDataEntry newEntry = new PCIConfigDataEntry(
	     	            	(LinkedList)aixFCList.clone(), (LinkedList)linuxFCList.clone(),
	     	            	(LinkedList)i5FCList.clone(),  (LinkedList)descKeyList.clone(),
	     	            	tmp_PCI_INT_Vals[0], tmp_PCI_INT_Vals[1],
	     	            	tmp_PCI_INT_Vals[2], tmp_PCI_INT_Vals[3],
	     	            	tmp_PCI_INT_Vals[4], tmp_PCI_INT_Vals[5]);
	     	            	
	     	            	// Entries are bucketed by class code (index 4). A wildcard class code
	     	            	// goes under key -1, which lookupFeatureCode searches for every class
	     	            	// code.
	     	            	Integer classCodeKey = new Integer(tmp_PCI_INT_Vals[4]);
	     	            	
	     	            	//check if this class code is in the map
	     	            	if (!m_currentBrandMap.containsKey(classCodeKey))
	     	            	{
	     	            		//class code not in the map, so add it
	     	            		m_currentBrandMap.put(classCodeKey, new LinkedList<PCIConfigDataEntry>());
	     	            	}
	     	            	//add to the list in the class code slot
	     	            	m_currentBrandMap.get(classCodeKey).add(newEntry);
	     	            	//clear all lists
	     	            	aixFCList.clear();
	     	            	linuxFCList.clear();
	     	            	i5FCList.clear();
	     	            	descKeyList.clear();
	     	            }
	        		}
		        	catch (Exception e)
		        	{
		        		// Catching per row lets one malformed line fail without stopping the rest
		        		// of the file from loading.
		        		e.printStackTrace();
		        	}
	        	}
			}
	        in.close();
    	}
    	catch (IOException ioe)
    	{
    		// On an IOException, such as a missing file, the map stays partly or fully empty.
    		// Because it is already non-null, later constructors for this brand do not read the
    		// file again.
    		ioe.printStackTrace();
    	}
    }

    //helper to populate list
    private final void listFinderHelper(PCIConfigDataEntry entry, List srcList, List destList)
    {
    	// A null source means the map has no bucket for that key, and nothing is added.
    	if (srcList != null)
    	{
	    	Iterator iter = srcList.iterator();
	   
			while (iter.hasNext()) {
				PCIConfigDataEntry currentEntry = (PCIConfigDataEntry)iter.next();
				
				// The stored entry is the receiver, so its wildcards match any value in the search
				// entry; the search entry itself holds only concrete values.
				if (currentEntry.isMatchingPCIConfig(entry))
				{
					destList.add(currentEntry);
				}
			}
    	}
    }
    
    /**
     * Do a feature code lookup for the given PCI config space and add the
     * matching feature codes and description keys to the given lists,
     * skipping duplicates.
     * @param vendorId
     * @param deviceId
     * @param subsysVendorId
     * @param subsysDeviceId
     * @param classCode
     * @param revisionID
     * @param aixFC		AIX feature codes found
     * @param linuxFC	Linux feature codes found
     * @param i5FCList	OS400 feature codes found
     * @param descList	description keys found
     */
    public void lookupFeatureCode(int vendorId, int deviceId, 
    		                        int subsysVendorId, int subsysDeviceId, 
    		                        int classCode, int revisionID, List aixFC, 
    		                        List linuxFC, List i5FCList, List descList)
    {
    	List aixFCListTmp   	= null;
    	List linuxFCListTmp 	= null;
		List i5FCListTmp    	= null;
		List descKeyListTmp 	= null;
		ArrayList searchList     	= new ArrayList();
		
		// A probe entry with no lists, built only to carry the six values into
		// isMatchingPCIConfig.
		PCIConfigDataEntry searchEntry = new PCIConfigDataEntry(null, null, null, null, 
				vendorId, deviceId, subsysVendorId, subsysDeviceId, classCode, revisionID);
		
		// Exact class-code bucket first, then the wildcard bucket. Because the sort below is
		// stable, equal-rank entries keep this order and their file order.
		listFinderHelper(searchEntry,(LinkedList)m_currentBrandMap.get(new Integer(classCode)), searchList);
		listFinderHelper(searchEntry,(LinkedList)m_currentBrandMap.get(new Integer(WILDCARD)), searchList);
		
		// Ascending rank puts entries with fewer wildcards first, so more specific rows add their
		// codes first. For example, a row with no wildcards (rank 0) comes before a row with a '*'
		// revision (rank 1).
		Collections.sort(searchList, new PCIConfigDataEntryComparator());

		PCIConfigDataEntry tmpEntry = null;
    	for (int i=0;i < searchList.size();++i)
    	{
    		tmpEntry = (PCIConfigDataEntry)searchList.get(i);
    		aixFCListTmp = tmpEntry.m_AIXFc;
    		linuxFCListTmp = tmpEntry.m_LinuxFc;
    		i5FCListTmp = tmpEntry.m_OS400Fc;
    		descKeyListTmp = tmpEntry.m_descKeys;
    		//load data structures if no existing values found
    		//dont want to add any duplicates
    		String tmpString = null;
    		// The contains() checks make the caller's lists a union with no repeated strings, in
    		// the order of first appearance. Anything already in a caller's list is kept, and the
    		// same value is not added again.
    		for (int j=0;j < aixFCListTmp.size();++j)
    		{
    			tmpString = (String)aixFCListTmp.get(j);
    			if (!aixFC.contains(tmpString))
    			{
    				aixFC.add(tmpString);
    			}
    		}
    		for (int j=0;j < linuxFCListTmp.size();++j)
    		{
    			tmpString = (String)linuxFCListTmp.get(j);
    			if (!linuxFC.contains(tmpString))
    			{
    				linuxFC.add(tmpString);
    			}
    		}
    		for (int j=0;j < i5FCListTmp.size();++j)
    		{
    			tmpString = (String)i5FCListTmp.get(j);
    			if (!i5FCList.contains(tmpString))
    			{
    				i5FCList.add(tmpString);
    			}
    		}
    		for (int j=0;j < descKeyListTmp.size();++j)
    		{
    			tmpString = (String)descKeyListTmp.get(j);
    			if (!descList.contains(tmpString))
    			{
    				descList.add(tmpString);
    			}
    		}
    	}
    }
    
    
    /**
     * All trace lines go through HMCLogger with one fixed prefix, so they can be found in the log.
     */
    private void debug(String debugStr)
    {
    	HMCLogger.info("acomutlD", "%% PIFeatureCodeLookup DEBUG ::" + debugStr);
    }
    
    /**
     * For debug purposes
     *
     */
    private void printMap()
    {
    	// Dumps the current brand's map to standard output, one block per class-code key, using
    	// PCIConfigDataEntry.toString for each entry.
    	System.out.println(".....Current Map Contents...");
    
    	Iterator lcIter = null;
    	Iterator lcMapIter = m_currentBrandMap.keySet().iterator();
    	
    	while (lcMapIter.hasNext())
    	{
    		Integer key = (Integer)lcMapIter.next();
    		System.out.println("########## Class Code: "+key+"  ##########");
    		LinkedList tmpList = (LinkedList)m_currentBrandMap.get(key);
    		System.out.println("Total Entries = " + tmpList.size());
    		lcIter = tmpList.iterator();
    		int count = 0; 
    		while (lcIter.hasNext())
    		{
    			System.out.println("\n#Entry " + count++);
    			PCIConfigDataEntry tmpEntry = (PCIConfigDataEntry)lcIter.next();
    			System.out.println(tmpEntry);
    		}
    		System.out.println("##############################################\n");
    	}
    }
    /**
     * For Debug Purposes
     * 
     * @param args
     */
    public static void main(String[] args)
    {
    	//iSeries PCI data storage
		int[] i_VendorID       = {0x12ae,0x1014,0x1022,0x8086,0x8086 };
		int[] i_DeviceID       = {0x01	,0x3e   ,0x200  ,0x1027,0x1229 };
		int[] i_SubVendorID    = {0x1014,0x1014,0x1014 ,0x1014,0x1014 };
		int[] i_SubDeviceID    = {0x104,0x16d ,0x24c,0x268,0x1ff };
		int[] i_ClassCode      = {0x200,0x201 ,0x201  ,0x200,0x200 };
		int[] i_RevisionID	   = {0x01,0x03 ,0x04  ,0x05,0x06 };
		
		//pSeries PCI data storage
		int[] p_VendorID       = {0x1014,0x102b,0x3388,0x104c,0x3388,0x1014};
		int[] p_DeviceID       = {0x16e,0x525,0x21	,0x8231,0x21  ,0xa17 };
		int[] p_SubVendorID    = {0x1014,0x1014,0x0 	,0x0   ,0x0   ,0x201 };
		int[] p_SubDeviceID    = {0x016e,0x0233,0x0  ,0x0   ,0x0   ,0x201 };
		int[] p_ClassCode      = {0x300,0x300,0x604 ,0x604 ,0x604 ,0x604 };
		int[] p_RevisionID	   = {0x01,0x01,0x15  ,0x03 ,0x13 ,0x13 };
		
		//Synergy PCI data storage
		int[] s_VendorID       = {0x1014,0x1014,0x1014,0x1014};
		int[] s_DeviceID       = {0x49  ,0x96	,0x180 ,0x180 };
		int[] s_SubVendorID    = {0x0   ,0x1014,0x1014,0x1014};
		int[] s_SubDeviceID    = {0x0   ,0x98  ,0x264 ,0x2bc };
		int[] s_ClassCode      = {0x100 ,0x100 ,0x100 ,0x100 };
		int[] s_RevisionID     = {0x01  ,0x02  ,0x03  ,0x04};
		
		// Each brand selector goes to PIHscUtil to choose a file. The PIIODescriptionLookup
		// objects created with the same selectors resolve the description keys that the lookups
		// return.
		PIFeatureCodeLookup iFeatures = new PIFeatureCodeLookup(new UnsignedInt16(0x4930));
		iFeatures.debug("Finished Creating IConfig Space "
				+ "************************************************");
		PIIODescriptionLookup iDescriptions = new PIIODescriptionLookup(new UnsignedInt16(0x4930));
		
		PIFeatureCodeLookup pFeatures = new PIFeatureCodeLookup(new UnsignedInt16(0x4f30));
		PIIODescriptionLookup pDescriptions = new PIIODescriptionLookup(new UnsignedInt16(0x4F30));
		pFeatures.debug("Finished Creating PConfig Space "
				+ "***********************************************");
		
		PIFeatureCodeLookup sFeatures = new PIFeatureCodeLookup(new UnsignedInt16(0x5330));
		PIIODescriptionLookup sDescriptions = new PIIODescriptionLookup(new UnsignedInt16(0x5330));
		sFeatures.debug("Finished Creating SConfig Space "
				+ "***********************************************");
		
		//other instances
		PIFeatureCodeLookup ix2 = new PIFeatureCodeLookup(new UnsignedInt16(0x4930));
		ix2.debug("Finished Creating IConfig Space #2"
				+ " ************************************************");
		PIFeatureCodeLookup px2 = new PIFeatureCodeLookup(new UnsignedInt16(0x4f30));
		px2.debug("Finished Creating PConfig Space #2"
				+ " ***********************************************");
		PIFeatureCodeLookup sx2 = new PIFeatureCodeLookup(new UnsignedInt16(0x5330));
		sx2.debug("Finished Creating SConfig Space #2"
				+ " ***********************************************");
		
		System.out.println("Running i5 FC lookup... looking for matches");
		Iterator iterator = null;
		for (int i=0; i <i_VendorID.length;++i)
		{
			//test the lookup generator
			List aixFC = new ArrayList();
			List linFC = new ArrayList();
			List i5FC  = new ArrayList();
			List desc  = new ArrayList();
			
			iFeatures.lookupFeatureCode(i_VendorID[i], i_DeviceID[i], i_SubVendorID[i], 
					i_SubDeviceID[i], i_ClassCode[i], i_RevisionID[i], aixFC, linFC, i5FC, desc);
			
			System.out.println("Device " + i + " == ");
			System.out.println("AIX List size = " + aixFC.size() + " / " + aixFC);
			System.out.println("Linux List size = " + linFC.size() + " / " + linFC);
			System.out.println("OS400 List size = " + i5FC.size() + " / " + i5FC);
			System.out.println("Description List size = " + desc.size() + " / " + desc);
			System.out.println("Attempting to lookup the description for devices");
		
			iterator = desc.iterator();
			System.out.println(" I Descriptions are :");
			while (iterator.hasNext()){
				String descKey = (String) iterator.next();
				String retVal = iDescriptions.lookupDescription(descKey);
				System.out.println(descKey +"/"+retVal);
			}
			
		}
		System.out.println("Done With i5 FC lookup run....................");
		System.out.println("Running PSeries FC lookup... looking for matches");
		for (int i=0; i <p_VendorID.length;++i)
		{
			//test the lookup generator
			List aixFC = new ArrayList();
			List linFC = new ArrayList();
			List i5FC  = new ArrayList();
			List desc  = new ArrayList();
			pFeatures.lookupFeatureCode(p_VendorID[i], p_DeviceID[i], p_SubVendorID[i], 
					p_SubDeviceID[i], p_ClassCode[i], p_RevisionID[i], aixFC, linFC, i5FC, desc);
			
			System.out.println("Device " + i + " == ");
			System.out.println("AIX List size = " + aixFC.size() + " / " + aixFC);
			System.out.println("Linux List size = " + linFC.size() + " / " + linFC);
			System.out.println("OS400 List size = " + i5FC.size() + " / " + i5FC);
			System.out.println("Description List size = " + desc.size() + " / " + desc);
			
			iterator = desc.iterator();
			System.out.println(" P Descriptions are :");
			while (iterator.hasNext()){
				String descKey = (String) iterator.next();
				String retVal = pDescriptions.lookupDescription(descKey);
				System.out.println(descKey +"/"+retVal);
			}
		}
		System.out.println("Done with PSeries FC lookup run...............");
		for (int i=0; i <s_VendorID.length;++i)
		{
			//test the lookup generator
			List aixFC = new ArrayList();
			List linFC = new ArrayList();
			List i5FC  = new ArrayList();
			List desc  = new ArrayList();
			// The synergy run uses the second instance sx2; its results match sFeatures because
			// both use the same static map.
			sx2.lookupFeatureCode(s_VendorID[i], s_DeviceID[i], s_SubVendorID[i], 
					s_SubDeviceID[i], s_ClassCode[i], s_RevisionID[i], aixFC, linFC, i5FC, desc);
			
			System.out.println("Device " + i + " == ");
			System.out.println("AIX List size = " + aixFC.size() + " / " + aixFC);
			System.out.println("Linux List size = " + linFC.size() + " / " + linFC);
			System.out.println("OS400 List size = " + i5FC.size() + " / " + i5FC);
			System.out.println("Description List size = " + desc.size() + " / " + desc);
			
			iterator = desc.iterator();
			System.out.println("S Descriptions are :");
			while (iterator.hasNext()){
				String descKey = (String) iterator.next();
				String retVal = sDescriptions.lookupDescription(descKey);
				System.out.println(descKey +"/"+retVal);
			}
		}
    }
    
    /**
     * Class representing available information of each PCI Device (Config Space and FC Strings)
     *
     */
	public class PCIConfigDataEntry
	{
		/**
		 * Feature-code strings for OS400, Linux and AIX and the description keys. They are null
		 * for the probe entry built in lookupFeatureCode.
		 */
		public List m_OS400Fc	= null;
		public List m_LinuxFc	= null;
		public List m_AIXFc  	= null;
		public List m_descKeys 	= null;
		
		/**
		 * The six PCI configuration values; any of them may be WILDCARD (-1) for rows read from
		 * the file.
		 */
		public int vendorId		= 0;
		public int deviceId		= 0;
		public int subsystemVendorId = 0;
		public int subsystemDeviceId = 0;
		public int classCode		= 0;
		public int revisionId	    = 0;
		
		/**
		 * Number of WILDCARD values among the six fields, from 0 to 6. The comparator sorts on it,
		 * so lower means more specific.
		 */
		public byte rank		= 0;
		
		/**
		 * Creates an entry; the rank counts the wildcard values in the config space.
		 */
		PCIConfigDataEntry(List aixList, List linuxList, List i5List, List descList,
				        int vendorID, int deviceID, int subVendorID, int subDeviceID, 
				        int classCode, int revisionID)
		{
			m_OS400Fc      = i5List;
			m_LinuxFc      = linuxList;
			m_AIXFc        = aixList;
			m_descKeys     = descList;
			// Each field that equals WILDCARD adds one. For example, vendor 1014, device '*',
			// class '*' and concrete other fields give rank 2.
			rank		   = 0;
			vendorId       = vendorID;
			if (vendorId == WILDCARD)
			{
				++rank;
			}
			deviceId       = deviceID;
			if (deviceId == WILDCARD)
			{
				++rank;
			}
			subsystemVendorId   = subVendorID;
			if (subsystemVendorId == WILDCARD)
			{
				++rank;
			}
			subsystemDeviceId   = subDeviceID;
			if (subsystemDeviceId == WILDCARD)
			{
				++rank;
			}
			this.classCode     = classCode;
			if (this.classCode == WILDCARD)
			{
				++rank;
			}
			this.revisionId    = revisionID;
			if (this.revisionId == WILDCARD)
			{
				++rank;
			}
		}
		
		public String toString()
		{
			StringBuffer buffer = new StringBuffer();
			String str = null;
			//data string
			buffer.append("%%%% Feauture Codes %%%%\n");
			buffer.append("i5FCList = " +m_OS400Fc+"\n");
			buffer.append("linuxFCList = " + m_LinuxFc + "\n");
			buffer.append("aixFCList = " + m_AIXFc + "\n");
			buffer.append("descKeys = " + m_descKeys + "\n");
			//config data
			buffer.append("%%%% PCI Config Space %%%%\n");
			// Wildcard fields print as "*" and other fields print as lower-case hex without a
			// prefix, which mirrors the CSV notation.
			str = (vendorId == WILDCARD) ? "*" : Integer.toHexString(vendorId);
			buffer.append("Vendor ID = " + str +"\n");
			str = (deviceId == WILDCARD) ? "*" : Integer.toHexString(deviceId);
			buffer.append("Device ID = " + str+"\n");
			str = (subsystemVendorId == WILDCARD) ? "*" : Integer.toHexString(subsystemVendorId);
			buffer.append("Sub Vendor ID = " + str+"\n");
			str = (subsystemDeviceId == WILDCARD) ? "*" : Integer.toHexString(subsystemDeviceId);
			buffer.append("Sub Device ID = " + str+"\n");
			str = (classCode == WILDCARD) ? "*" : Integer.toHexString(classCode);
			buffer.append("Class Code ID = " + str+"\n");
			str = (revisionId == WILDCARD) ? "*" : Integer.toHexString(revisionId);
			buffer.append("Revision ID = " + str+"\n");
			
			buffer.append("Rank of Entry = "+rank);
			return buffer.toString();
		}
		
		/**
		 * Checks whether the given entry matches this one; wildcard values match anything.
		 */
		public boolean isMatchingPCIConfig(PCIConfigDataEntry tmp)
		{
			// Every field must match: either this entry's value is WILDCARD or it equals the other
			// entry's value. For example, a stored revision of -1 accepts revisions 0x01 and 0x13
			// alike.
			return ((vendorId == WILDCARD           || tmp.vendorId == vendorId) &&
					(deviceId == WILDCARD           || tmp.deviceId == deviceId) &&
					(subsystemVendorId == WILDCARD  || tmp.subsystemVendorId == subsystemVendorId) &&
					(subsystemDeviceId == WILDCARD  || tmp.subsystemDeviceId == subsystemDeviceId) &&
					(classCode == WILDCARD          || tmp.classCode == classCode) &&
					(revisionId == WILDCARD         || tmp.revisionId == revisionId));
		}
	}
	
	/**
	 * Orders entries by ascending rank only and returns 0 for equal ranks, so Collections.sort
	 * leaves equal-rank entries in their input order.
	 */
	private class PCIConfigDataEntryComparator implements Comparator
	{
		public int compare(Object o1, Object o2) {
			// lowest rank to highest rank
			int toReturn = 1;
			PCIConfigDataEntry entry1 = (PCIConfigDataEntry)o1;
			PCIConfigDataEntry entry2 = (PCIConfigDataEntry)o2;
			if (entry1.rank < entry2.rank)
				toReturn = -1;
			else if (entry1.rank == entry2.rank)
				toReturn = 0;
			return toReturn;
		}
	}
	
	
	
    
}// end of feature code checker
