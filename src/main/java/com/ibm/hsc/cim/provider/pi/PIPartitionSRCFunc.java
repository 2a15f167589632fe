package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.exceptions.PISystemException;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbemcfg.GlobalConfig;

/**
 * Basic function to extract the current src or seqnumber.
 */

public class PIPartitionSRCFunc
{

	private static boolean debug = false;
	
	// Constant strings for keys to data within hashtable
	private static final String SEQ_NUMBER = "SEQ_NUMBER";
	private static final String YEAR = "YEAR";
	private static final String MONTH = "MONTH";
	private static final String DAY = "DAY";
	private static final String HOUR = "HOUR";
	private static final String MINUTE = "MINUTE";
	private static final String SECOND = "SECOND";
	private static final String WORD11 = "WORD11";
	private static final String WORD12 = "WORD12";
	private static final String WORD13 = "WORD13";
	private static final String WORD14 = "WORD14";
	private static final String WORD15 = "WORD15";
	private static final String WORD16 = "WORD16";
	private static final String WORD17 = "WORD17";
	private static final String WORD18 = "WORD18";
	private static final String WORD19 = "WORD19";
	private static final String NUM_CCIN_LC_PAIRS = "NUM_CCIN_LC_PAIRS";
	private static final String CCIN_LC_LIST = "CCIN_LC_LIST";
	private static final String CCIN = "CCIN";
	private static final String LOCATION_CODE = "LOCATION_CODE";

	
	/**
	 * This function will get the SRC and sequence number for the passed in partition.
	 * 
	 * @param sref		reference to the PartitionComponent instance
	 * @param ch 		CIMOMHandle
	 * @param optArg
	 * @param cecMgr 
	 * @param result	place to store the sequence number and the SRC (String array)
	 * @throws CIMException
	 * @throws PISystemException
	 * @throws PIHscServerException
	 */
	public static void getSRCAndSeqNumber(CIMObjectPath sref, CIMOMHandle ch,
			String optArg, OmCecMgr cecMgr, Vector result)
			throws CIMException, PISystemException, PIHscServerException {
		
        //variables needed from passed in input and output
		String[] tree = null;
		// One-element array used as an out parameter so getSRCInfoFromResponse can hand back the
		// sequence number along with the SRC fields.
		String [] seqNumber = new String[1];			// Sequence number for getting SRC
		Hashtable response = null;

		// Check to make sure we are in correct state to get the SRC
		CIMInstance cw = CimomWrapper.getInstance(ch, sref, ch.getClass(sref, false), false);
		
		// Only get the defined state to check if in correct state to handle request
		int state = ((UnsignedInt8)cw.getProperty("DefinitionState").getValue().getValue()).intValue();

		// No SRC data is returned for these definition states
		if ( (129 == state) ||
			 (1 == state) ||
			 (3 == state) ) {
			
			// Both output slots must exist before setElementAt, which throws if the index is past
			// the current size; slot 0 is the sequence number, slot 1 the SRC array.
			result.setSize(2);
			
			// The flag picks the output shape: bare CIMValues, or CIMProperties named seqNum and
			// SRCInfo; both branches must keep the same order.
			if (GlobalConfig.callMethodsWithValues)  {
				result.setElementAt(new CIMValue(new UnsignedInt32(0L)),0);
				result.setElementAt(new CIMValue(new String[0], new CIMDataType(CIMDataType.STRING_ARRAY)),1);
			} else {
				result.setElementAt(new CIMProperty("seqNum", new CIMValue(new UnsignedInt32(0L))),0);
				result.setElementAt(new CIMProperty("SRCInfo", new CIMValue(new String[0],new CIMDataType(CIMDataType.STRING_ARRAY))),1);
			}

			// Output parameters are filled so we just return at this point
			return;
		}				

		// Get id of cec from passed in optional parameter - get the part up to  the * 
		// which should be id value
		int cecId = Integer.parseInt(optArg.substring(0,optArg.indexOf("*")));
		
		// Get Src/Seqnum information
		try {
			// A null sequence number asks for the current SRC, where getSRCFromSeqNumber passes
			// the one the caller supplied.
			response = cecMgr.getCmdHelper().getSrc(new UnsignedInt16(cecId), null);			
		} catch (Throwable t) {	
			// Server exceptions are rethrown as they are; any other failure becomes error 1581
			// with the method name as its argument.
			t.printStackTrace();
			if (t instanceof PIHscServerException) {
				throw (PIHscServerException)t;
			} else {
				throw new PIHscServerException("1581", new String[]{"getCurrentSRC"}, null);
			}
		}
		   // A fetch that answers no response ends quietly with result left unfilled.
		   if (response == null) {
		    return;
		   }

		 // Parse the response
		tree = getSRCInfoFromResponse(response, seqNumber);
		
		result.setSize(2);
		if (GlobalConfig.callMethodsWithValues)  {
			// seqNumber[0] holds the decimal text of the sequence number, as set by
			// getSRCInfoFromResponse.
			result.setElementAt(new CIMValue(new UnsignedInt32(seqNumber[0])),0);
			result.setElementAt(new CIMValue(tree, new CIMDataType(CIMDataType.STRING_ARRAY)),1);
		} else {
			result.setElementAt(new CIMProperty("seqNum", new CIMValue(new UnsignedInt32(seqNumber[0]))),0);
			result.setElementAt(new CIMProperty("SRCInfo", new CIMValue(tree, new CIMDataType(CIMDataType.STRING_ARRAY))),1);
		}
	}
	
		    	
	/**
	 * This function will get the SRC as a String array for the passed in partition.
	 * 
	 * @param sref		reference to the PartitionComponent instance
	 * @param ch 		CIMOMHandle
	 * @param optArg
	 * @param cecMgr 
	 * @param input 	input holding the sequence number
	 * @param result	place to store the SRC (String array)
	 * @throws CIMException
	 * @throws PISystemException
	 * @throws PIHscServerException
	 */
	public static void getSRCFromSeqNumber(CIMObjectPath sref, CIMOMHandle ch,
			String optArg, OmCecMgr cecMgr, Vector input, Vector result)
			throws CIMException, PISystemException, PIHscServerException {
		
        //variables needed from passed in input and output
		UnsignedInt32 seqNum = (UnsignedInt32) ((CIMProperty)input.elementAt(0)).getValue().getValue();
		// The definition state check below stops the call before the SRC is fetched, so state 129,
		// 1 or 3 gives an empty SRC array and getSrc is never called.
		String[] tree = null;
		Object response = null;

		// Get the definition state to verify if in correct state to provide SRC
		CIMInstance cw = CimomWrapper.getInstance(ch, sref, ch.getClass(sref, false), false);
		int state = ((UnsignedInt8)cw.getProperty("DefinitionState").getValue().getValue()).intValue();

		// No SRC data is returned for these definition states
		if ( (129 == state) ||
			 (1 == state) ||
			 (3 == state) ) {
			
			// Only one output slot here: the SRC array, with no sequence number.
			result.setSize(1);
			
			if (GlobalConfig.callMethodsWithValues)  {
				result.setElementAt(new CIMValue(new String[0], new CIMDataType(CIMDataType.STRING_ARRAY)),0);
			} else {
				result.setElementAt(new CIMProperty("SRCInfo", new CIMValue(new String[0], new CIMDataType(CIMDataType.STRING_ARRAY))),0);
			}

			// Output parameters are filled so we just return at this point
			return;
		}				
		
		// Get id of cec from passed in optional parameter - get the part up to  the * 
		// which should be id value
		int cecId = Integer.parseInt(optArg.substring(0,optArg.indexOf("*")));
		
		// Get Src/Seqnum information
		try {
			// Passing the caller's sequence number asks for that SRC entry rather than the current
			// one.
			response = cecMgr.getCmdHelper().getSrc(new UnsignedInt16(cecId), seqNum);			
		} catch (Throwable t) {	
			t.printStackTrace();
			if (t instanceof PIHscServerException) {
				throw (PIHscServerException)t;
			} else {
				throw new PIHscServerException("1581", new String[]{"getSrcFromSeqNum"}, null);
			}
		} 

		// Parse the response
		tree = getSRCInfoFromResponse((Hashtable)response, null);
		
		result.setSize(1);
		if (GlobalConfig.callMethodsWithValues)  {
			result.setElementAt(new CIMValue(tree, new CIMDataType(CIMDataType.STRING_ARRAY)),0);
		} else {
			result.setElementAt(new CIMProperty("SRCInfo", new CIMValue(tree, new CIMDataType(CIMDataType.STRING_ARRAY))),0);
		}

	}


	/**
	 * Parse the response and formulate the String array to be used for the SRC
	 * 
	 * @param response  Response from the call to get SRC/SEQNUM information
	 * @param seqNumber A String which is set to the actual sequence number (for update of sequence number property)
	 * 
	 * @return returns a String array to be converted into the actual SRC string value
	 */
	private static String[] getSRCInfoFromResponse(Hashtable response, String[] seqNumber) {
	    // Builds a flat string list in a fixed order the caller relies on: year, month, day, hour,
	    // minute, second, WORD11 to WORD19, pair count, then every CCIN, then every location code.
	    // With 2 pairs that gives 16 + 1 + 2 + 2 = 21 entries.
	    String[] tree;
	    Vector v = new Vector();
	    Object tmp[];

	    int x = 0;
	    
		// Process input
		if ( seqNumber != null) {	/* update the sequence number */
			// intValue() returns an int, so a sequence number above 2147483647 would come out
			// negative here.
			int v2 = ((UnsignedInt32)response.get(SEQ_NUMBER)).intValue();
			seqNumber[0] = v2 + "";
			if (debug) HMCLogger.log("Sequence Number  - " + v2); 
		}
		
		int v2 = ((UnsignedInt16)response.get(YEAR)).intValue();
		v.add(v2 + "");
		if (debug) HMCLogger.log("Year  - " + v2); 
		
		int v3 = ((UnsignedInt8)response.get(MONTH)).intValue();
		v.add(v3 + "");
		if (debug) HMCLogger.log("Month  - " + v3); 
		
		int v4 = ((UnsignedInt8)response.get(DAY)).intValue();
		v.add(v4 + "");
		if (debug) HMCLogger.log("Day  - " + v4); 

		int v5 = ((UnsignedInt8)response.get(HOUR)).intValue();
		v.add(v5 + "");
		if (debug) HMCLogger.log("Hour  - " + v5); 

		int v6 = ((UnsignedInt8)response.get(MINUTE)).intValue();
		v.add(v6 + "");
		if (debug) HMCLogger.log("Minute  - " + v6); 

		int v7 = ((UnsignedInt8)response.get(SECOND)).intValue();
		v.add(v7 + "");
		if (debug) HMCLogger.log("Second  - " + v7); 

		// WORD11 is stored as a String, unlike WORD12 to WORD19, which are unsigned 32-bit
		// numbers.
		String v8 = (String)response.get(WORD11);
		v.add(v8);
		if (debug) HMCLogger.log("WORD11  - " + v8);

		int v9 = ((UnsignedInt32)response.get(WORD12)).intValue();
		v.add(v9 + "");
		if (debug) HMCLogger.log("WORD12  - " + v9); 

		int v10 = ((UnsignedInt32)response.get(WORD13)).intValue();
		v.add(v10 + "");
		if (debug) HMCLogger.log("WORD13  - " + v10); 

		int v11 = ((UnsignedInt32)response.get(WORD14)).intValue();
		v.add(v11 + "");
		if (debug) HMCLogger.log("WORD14  - " + v11); 

		int v12 = ((UnsignedInt32)response.get(WORD15)).intValue();
		v.add(v12 + "");
		if (debug) HMCLogger.log("WORD15  - " + v12); 

		int v13 = ((UnsignedInt32)response.get(WORD16)).intValue();
		v.add(v13 + "");
		if (debug) HMCLogger.log("WORD16  - " + v13); 

		int v14 = ((UnsignedInt32)response.get(WORD17)).intValue();
		v.add(v14 + "");
		if (debug) HMCLogger.log("WORD17  - " + v14); 

		int v15 = ((UnsignedInt32)response.get(WORD18)).intValue();
		v.add(v15 + "");
		if (debug) HMCLogger.log("WORD18  - " + v15); 

		int v16 = ((UnsignedInt32)response.get(WORD19)).intValue();
		v.add(v16 + "");
		if (debug) HMCLogger.log("WORD19  - " + v16); 

		// This count sets how many entries are read from CCIN_LC_LIST below, so the list must hold
		// at least this many entries.
		int v17 = ((UnsignedInt8)response.get(NUM_CCIN_LC_PAIRS)).intValue();
		v.add(v17 + "");
		if (debug) HMCLogger.log("Number of Pairs  - " + v17); 
				
		
		HMCLogger.log("response = " + response); 
		HMCLogger.log("response.get(CCIN_LC_LIST) = " + response.get(CCIN_LC_LIST)); 
		tmp = (Object[])response.get(CCIN_LC_LIST);
		HMCLogger.log("tmp.length = " + tmp.length); 

		// Get CCIN/LC pairs, relying on the pair count in the response
		Object tmp1[] = (Object[])response.get(CCIN_LC_LIST);
		// All CCINs are added before any location code, so entry i of each group belongs to the
		// same pair.
		for (int i = 0; i < v17; i++) {
				// Process CCIN
				v.add(((Hashtable)tmp1[i]).get(CCIN) + "");
				if (debug) HMCLogger.log("CCIN for - " + i + " - " + ((Hashtable)tmp1[i]).get(CCIN)); 
		}

		for (int i = 0; i < v17; i++) {
				// Process Location Code
				v.add(((Hashtable)tmp1[i]).get(LOCATION_CODE) + "");
				if (debug) HMCLogger.log("LOCATION_CODE for - " + i + " - " + ((Hashtable)tmp1[i]).get(LOCATION_CODE)); 
		}
	
		tmp  = v.toArray();
		tree = new String[v.size()];

		for (int i = 0; i < tree.length; i++) {
			// Every entry is trimmed; a null WORD11 would throw NullPointerException here.
			tree [i] = ((String)tmp[i]).trim();
		}
		
		return tree;
		
	}
			
}
