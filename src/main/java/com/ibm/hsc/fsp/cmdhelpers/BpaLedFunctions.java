/*
 * Wraps four FSP commands behind one command manager, each sent with the caller's argument array
 * and the shared timeout, and turns the returned Hashtable into typed results. The LED read
 * returns one state value, the capability query unpacks a 64-bit value into bytes, and the
 * location-code query turns a list of Hashtables, one per location, into a Vector of
 * FspLocationCodeInfo objects.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Get and set the identify LED state of a bpa FRU using the commands GET_BPA_FRU_IDENTIFY_LED and
 * SET_BPA_FRU_IDENTIFY_LED, and query BPC capabilities and BPA location codes.
 *
 *
 */

public class BpaLedFunctions {

	/**
	 * Set only by the constructor; every method sends its command through it, so it must be
	 * non-null before any call.
	 */
	FSPCmdMgr m_cmdMgr = null;
	/**
	 * Keys for values in the returned Hashtables; FLAGS, HEADER_SIZE, LED, STATUS_CODE and
	 * STATUS_ORIGIN are not read in this class.
	 */
	public static final String CCIN = "CCIN";
	public static final String FLAGS = "FLAGS";
	public static final String FRU_LED = "FRU_LED";
	public static final String HEADER_SIZE = "HEADER_SIZE";
	public static final String LED = "LED";
	public static final String LOC_CODE = "LOC_CODE";
	public static final String LOC_CODE_LIST = "LOC_CODE_LIST";
	public static final String RESOURCE_STATUS = "RESOURCE_STATUS";
	public static final String STATE = "STATE";
	public static final String STATUS_CODE = "STATUS_CODE";
	public static final String STATUS_ORIGIN = "STATUS_ORIGIN";
	public static final String BPC_CAPABILITIES = "BPC_CAPABILITIES";
	
	/**
	 * Command names passed as the first argument of doFSPCommand.
	 */
	public static final String SET_BPA_FRU_IDENTIFY_LED = "SET_BPA_FRU_IDENTIFY_LED";
	public static final String GET_BPA_FRU_IDENTIFY_LED = "GET_BPA_FRU_IDENTIFY_LED";
	public static final String GET_LOCATION_CODE_LIST = "GET_BPA_LOCATION_CODE_LIST";
	public static final String GET_BPC_CAPABILITIES = "GET_BPC_CAPABILITIES";
	
	/**
	 * Timeout passed with each of the four commands in this class.
	 */
	private static final int TIME_OUT = 300000;
	
	public BpaLedFunctions(FSPCmdMgr cmdMgr){
		m_cmdMgr = cmdMgr;
	}
	
	/**
	 * The argument array is forwarded unchanged and the returned Hashtable is discarded.
	 */
	public void setIdentifyIndicator(String[] args) throws PIHscCmdMgrException {
		m_cmdMgr.doFSPCommand(SET_BPA_FRU_IDENTIFY_LED, args, TIME_OUT);
	}
	
	public UnsignedInt8 getIdentifyIndicatorState(String[] args) throws PIHscCmdMgrException {
		
		Hashtable hash = null;
		
		// When no Hashtable or no FRU_LED entry comes back, the caller gets an UnsignedInt8 built
		// from -1 instead of null.
		hash = m_cmdMgr.doFSPCommand(GET_BPA_FRU_IDENTIFY_LED, args, TIME_OUT);
		if (hash == null)
			return new UnsignedInt8((short)-1);
		
		UnsignedInt8 fruLedState = (UnsignedInt8)hash.get(FRU_LED);
		if(fruLedState == null)
			return new UnsignedInt8((short)-1);
		return fruLedState;
	}

	//Get BPC Capabilities
	public UnsignedInt8[] getBpcCapabilities(String[] args) throws PIHscCmdMgrException{
		
		Hashtable hash = null;
		
		hash = m_cmdMgr.doFSPCommand(GET_BPC_CAPABILITIES, args, TIME_OUT);
		UnsignedInt8[] bpcCapabilities = null; 
		// The BPC_CAPABILITIES entry holds one 64-bit value whose bytes become the capability list
		// below.
		UnsignedInt64 bpcCaps =(UnsignedInt64)hash.get(BPC_CAPABILITIES);
		long bpcCapsLong = bpcCaps.longValue();
		HMCLogger.log("PIYER : bpcCaps = " + bpcCapsLong);
		byte[] bpcCapsArr = bpcCaps.toByteArray();
		if(bpcCapsArr == null)
			return null;
		int numElements = bpcCapsArr.length;
		bpcCapabilities = new UnsignedInt8[numElements-1];
		// The loop starts at index 1, so the first byte of the array is dropped and the result has
		// one fewer element; for example, a 9-byte array yields 8 capability values taken in order
		// from bytes 1 through 8.
		for (int ii = 1; ii < numElements; ii++) {
			HMCLogger.log("PIYER : bpcCapsArr["+ii+"]  = " + bpcCapsArr[ii]);
			// The mask keeps a byte of 0x80 or above in 0 through 255.
			bpcCapabilities[ii-1] = new UnsignedInt8((short) (bpcCapsArr[ii] & 0xFF));
			HMCLogger.log("PIYER : bpcCapabilities["+(ii-1)+"]  = " + bpcCapabilities[ii-1]);
	    }
		HMCLogger.log("PIYER : returning from getBpcCapabilities");
		return bpcCapabilities;
	}
	
	//Get BPA Location Code List
	public Vector getLocationCodeInfo(String[] args) throws PIHscCmdMgrException{
		
		Hashtable hash = null;
		
		Vector locCdVec = new Vector();
		
		hash = m_cmdMgr.doFSPCommand(GET_LOCATION_CODE_LIST, args, TIME_OUT);
		// Each LOC_CODE_LIST element describes one location; if the key is absent, the method
		// returns an empty Vector rather than null.
		Hashtable[] locCodeList = (Hashtable[])hash.get(LOC_CODE_LIST);
		HMCLogger.log("***************BpaLedFunctions.getLocationCodeInfo called");
	    if(locCodeList != null) {
	    	HMCLogger.log("locCodeList.length: " + locCodeList.length);
		    for (int ii = 0; ii < locCodeList.length; ii++) {
		    	FspLocationCodeInfo locCodeInfo = createLocationCodeInfo(locCodeList[ii]);
		    	// A null element in the list yields no entry, so the Vector can be shorter than
		    	// the list.
		    	if(null != locCodeInfo)
		    		locCdVec.add(locCodeInfo);
		    }
	    }
	    return locCdVec;
	}
	
	/**
	 * Any of the four keys that is missing becomes a null argument to FspLocationCodeInfo; only a
	 * null table makes this return null.
	 */
	private FspLocationCodeInfo createLocationCodeInfo(Hashtable hashtable){
		FspLocationCodeInfo locCodeInfo = null;
		String ccin = null;
		String locCode = null;
		UnsignedInt8 resrcStatus = null;
		UnsignedInt8 state = null;
		if(hashtable != null){
			ccin = (String)hashtable.get(CCIN);
			locCode = (String)hashtable.get(LOC_CODE);
			resrcStatus = (UnsignedInt8)hashtable.get(RESOURCE_STATUS);
			state = (UnsignedInt8)hashtable.get(STATE);
			locCodeInfo = new FspLocationCodeInfo(locCode, ccin, resrcStatus, state);
		}
		return locCodeInfo;
	}
}
