package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.PIParseResponse;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.io.IOException;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * Encapsulates the BPA_FRAME_INFO command.
 *
 *
 */
public class BpaFrameInfo {

	// Attributes
    private BpaCage[] mCageList = null;
    private UnsignedInt8 mFrameType;
    
	// Constants
	private static final String BPA_GET_FRAME_INFO = "BPA_GET_FRAME_INFO";
	private static final String BPA_HEADER = "BPA_HEADER";
    
	private static final String CAGE_LIST = "CAGE_LIST";
	private static final String CAGE_TYPE = "CAGE_TYPE";
	private static final String BPA_FRAME_INFO_CHANGE_ASYNC = "BPA_FRAME_INFO_CHANGE_ASYNC";
    
    BpaFrameInfo() {
    }

    /**
     * Invokes GetFrameInfo on the BPA, processes the returned Hashtable, and 
     * returns the location codes of the BPC cages with status 0x100 and 0x200.
     * @return String array of two BPC location codes (entries may be null).
     */
    String[] getBpcLocationCodes(FSPCmdMgr cmdMgr) throws PIHscServerException  {
    	
    	String[] bpcArr =  {null, null};
      	// Version 2 of the command returns the BPC cages that getBpcLocationCodes looks for.
      	// getFrameInfoCmd sends version 1 instead.
      	int bpcVersion = 0x9C000102; // Version 2
        
    	HMCLogger.log("calling bpc GET_BPC_LOCATION_CODE(GET_FRAME_INFO_V2) cmd");
    	Hashtable retVals = cmdMgr.doBPACommand(BPA_GET_FRAME_INFO,
		        new String[] {bpcVersion + ""}, 0);
    	
	    // A missing CAGE_LIST leaves both slots null instead of failing. A response without the
	    // key at all still throws, because retVals is dereferenced first.
	    Hashtable[] cageList = (Hashtable[])retVals.get(CAGE_LIST);
	    if(cageList == null)
	    	return bpcArr;
	    
	    for (int ii = 0; ii < cageList.length; ii++) {
	    	HMCLogger.log("cageList.length: " + cageList.length);
	    	BpaCage cage = new BpaCage(cageList[ii]);
		    int cageType = cage.getCageType().intValue();
		    // Only cage types 0 to 3 are considered. Status 0x100 fills slot 0 and 0x200 fills
		    // slot 1. If several cages share a status, the last one wins. A null type or status
		    // throws NullPointerException.
		    if(cageType == 0 || cageType == 1 || cageType == 2 || cageType == 3) {
		    	HMCLogger.log("cage[" + ii + "]." + "type: " + cageType);
		    	int cageStatus = cage.getCageStatus().intValue();
		    	HMCLogger.log("cage[" + ii + "]." + "status: " + cageStatus);
		    	HMCLogger.log("cage[" + ii + "]." + "locCode: " + cage.getCageLocationCode());
		    	if(cageStatus == 0x100) {
		    		bpcArr[0] = cage.getCageLocationCode();
		    	}
		    	if(cageStatus == 0x200) {
		    		bpcArr[1] = cage.getCageLocationCode();
		    	}
		    }
        }
    	return bpcArr;
    }
    /**
     * Invokes GetFrameInfo on the BPA and processes the returned Hashtable.
     * @return this BpaFrameInfo object, loaded with the returned data.
     */
    BpaFrameInfo getFrameInfoCmd(FSPCmdMgr cmdMgr) throws PIHscServerException {
    	// Loads into this object and returns it, so repeated calls overwrite the previous cage
    	// list.
    	BpaFrameInfo frameinfo = this;
    	
      	int bpcVersion = 0x9C000101; // Version 1
	    Hashtable retVals = cmdMgr.doBPACommand(BPA_GET_FRAME_INFO,
		        new String[] {bpcVersion + ""}, 0);
    	frameinfo.loadData(retVals);

    	return frameinfo;
    }
    
    private void loadData(Hashtable retVals) throws PIHscServerException {
	    // A missing CAGE_LIST leaves the earlier cage list and frame type unchanged.
	    Hashtable[] cageList = (Hashtable[])retVals.get(CAGE_LIST);
	    if(cageList != null) {
	    	HMCLogger.log("cageList.length: " + cageList.length);
		    // Entry 0 describes the frame itself. It supplies only mFrameType and is left out of
		    // the cage list, so n entries give n-1 cages. An empty array throws on the negative
		    // size.
		    mCageList = new BpaCage[cageList.length - 1];
		    for (int ii = 1; ii < cageList.length; ii++) {
		        mCageList[ii - 1] = new BpaCage(cageList[ii]);
		    }
		    mFrameType = (UnsignedInt8)((cageList[0]).get(CAGE_TYPE));
	    }
    }
    
    /**
     * Processes the value returned on an async device message and returns
     * a BpaFrameInfo object.
     * @param mdata Encoded Hashtable sent by BPC.
     * @return Async BpaFrameInfo object.
     */
    public static BpaFrameInfo getFrameInfoFromAsync(byte[] mdata) 
    	throws PIHscServerException {
    	BpaFrameInfo frameinfo;
    	try {
	    	Hashtable asyncData = PIParseResponse.parseByCmd(BPA_FRAME_INFO_CHANGE_ASYNC, 
	    			mdata);
	    	frameinfo = new BpaFrameInfo();
	    	frameinfo.loadData(asyncData);
    	} catch (IOException e) {
    		frameinfo = null;
    		e.printStackTrace();
    	}
    	return frameinfo;
    }
    
    /**
     * Returns the list of cages contained in this frame (excluding the frame
     *    cage itself).
     * @return BpaCage[] array of cages contained in this frame.
     */
    public BpaCage[] getCageList() {
        return mCageList;
    }
    
    /**
     * Returns the type of the frame itself.
     * @return UnsignedInt8 indicating the type of the frame.
     */
    public UnsignedInt8 getFrameType() {
    	return mFrameType;
    }
}
