/*
 * Wraps the PHYP commands that read and change host channel adapter settings, each sent through
 * FSPCmdMgr.doPhypCommand as a command name plus string arguments (none for
 * GET_MAX_LPARS_PER_HCA). Package code reaches it through one lazily created shared instance. Read
 * commands turn the response Hashtable into FspHCAInfo, FspHCACapInfo or FspHCAAssignInfo objects.
 * getHCAInfo and clearHCANonConfigAssignment page through results, passing back an offset token
 * until it reaches zero. clearHCANonConfigAssignment gathers every page of non-config GUIDs and
 * then sends one SET_HCA_ASSIGNMENT_INFO per GUID to clear it.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;

public class FspHCACmds

{
	/**
	 * PHYP command names and response keys used with doPhypCommand.
	 */
	private static final String GET_HCA_INFO                  = "GET_HCA_INFO";
	private static final String TOTAL_NUM_ADAPTERS            = "TOTAL_NUM_ADAPTERS";
	private static final String NEXT_OFFSET_TOKEN             = "NEXT_OFFSET_TOKEN";
	private static final String HCA_LIST                      = "HCA_LIST";
	private static final String SET_HCA_ASSIGNMENT_INFO       = "SET_HCA_ASSIGNMENT_INFO";
	private static final String GET_HCA_CAPABILITIES_INFO     = "GET_HCA_CAPABILITIES_INFO";
	private static final String GET_HCA_ASSIGNMENT_INFO       = "GET_HCA_ASSIGNMENT_INFO";
	private static final String GET_HCA_NONCONFIG_LIST        = "GET_HCA_NONCONFIG_LIST";
	
	private static final String GET_MAX_LPARS_PER_HCA         = "GET_MAX_LPARS_PER_HCA";
	private static final String SET_MAX_LPARS_PER_HCA         = "SET_MAX_LPARS_PER_HCA";

	private static FspHCACmds mInstance = null;
	
	private FspHCACmds()
	{
	}
	
	/**
	 * Creates the instance on the first call and returns that same one afterwards; FspHCACapInfo
	 * uses it to query each assigned LPAR.
	 */
	protected static FspHCACmds getInstance()
	{
		if(mInstance == null)
		{
			mInstance = new FspHCACmds();
		}
		return mInstance;	
	}
	
	/**
	 * Returns null when the first page lists no adapters. Otherwise the array length comes from
	 * TOTAL_NUM_ADAPTERS on the first page, not from the number of entries actually received.
	 */
	public FspHCAInfo[] getHCAInfo(FSPCmdMgr mgr)
	    throws PIHscServerException,
	           PIHscCmdMgrException
	{
		UnsignedInt16 offsetToken = new UnsignedInt16(0);

		String[] args = new String[] { offsetToken.toString() };
		
		Hashtable response = 
			mgr.doPhypCommand(GET_HCA_INFO, args);

		UnsignedInt16 totalAdapters;
		UnsignedInt16 nextOffset;
		Object [] hcaList;
		FspHCAInfo[] ret;

		totalAdapters = (UnsignedInt16)response.get(TOTAL_NUM_ADAPTERS);
		nextOffset = (UnsignedInt16)response.get(NEXT_OFFSET_TOKEN);
		hcaList = (Object [])response.get(HCA_LIST);
		
		if (hcaList==null || hcaList.length==0)
		    return null;  // if no hcas, give null.

		Hashtable hca;		
		
		// Example: TOTAL_NUM_ADAPTERS 5, a first page of 3 entries with a nonzero token, then a
		// page of 2 with token 0. The entries land at 0-2, then 3-4, and the loop ends.
		ret = new FspHCAInfo[totalAdapters.intValue()];
		for (int i=0; i<hcaList.length; i++)
		{
			hca = (Hashtable)hcaList[i];
			ret[i] = new FspHCAInfo(hca);
		}
		
		// offset is the next free slot in ret and carries across pages.
		int offset = hcaList.length;
		
		while (nextOffset.intValue() != 0)
		{
		    args = new String[] { nextOffset.toString() };			
		    response = 
		        mgr.doPhypCommand(GET_HCA_INFO, args);

			nextOffset = (UnsignedInt16)response.get(NEXT_OFFSET_TOKEN);
			hcaList = (Object [])response.get(HCA_LIST);
			
			// An empty later page stops paging even if the token is nonzero, leaving any unfilled
			// slots null.
			if (hcaList==null || hcaList.length==0)
			    break;

			for (int i=0; i<hcaList.length; i++)
			{
				hca = (Hashtable)hcaList[i];
				ret[offset++] = new FspHCAInfo(hca);
			}
		}
		return ret;
	}

    public FspHCACapInfo getHCACapInfo(
        FSPCmdMgr mgr,
        UnsignedInt32 drcIndex)
        throws PIHscServerException,
               PIHscCmdMgrException
    {
		String[] args = new String[] { drcIndex.toString() };
		
		Hashtable response = 
			mgr.doPhypCommand(GET_HCA_CAPABILITIES_INFO, args);

		// The FspHCACapInfo constructor sends one more command per assigned LPAR, so this call may
		// send several.
		return new FspHCACapInfo(response, mgr, drcIndex);
	}

    public FspHCAAssignInfo getHCAAssignInfo(
        FSPCmdMgr mgr,
        UnsignedInt32 drcIndex,
        UnsignedInt16 lparId)
        throws PIHscServerException,
               PIHscCmdMgrException
    {
		String[] args = new String[] { drcIndex.toString(), lparId.toString() };
		
		Hashtable response = 
			mgr.doPhypCommand(GET_HCA_ASSIGNMENT_INFO, args);

		return new FspHCAAssignInfo(response);
	}

    // clear all non-config GUIDS PHYP knows about.
    public void clearHCANonConfigAssignment(FSPCmdMgr mgr)
    {
		// Never throws. Failures while reading pages are caught by the outer handler, and a
		// failure clearing one GUID is caught by the inner one, so the later GUIDs are still
		// attempted.
		DBG("->> FspHCACmds.clearHCANonConfigAssignment");
		
	    try {	        
	        
	        // the first request starts at offset zero
	        String[] args = new String[] { "0" };
	        Hashtable response;
	        response = mgr.doPhypCommand(GET_HCA_NONCONFIG_LIST,args);	        
		    FspHCANonConfigInfo nonconfigEntries =
	            new FspHCANonConfigInfo(response);
	        
	        // A first page with no GUIDs returns at once, so no further pages are fetched even if
	        // its offset token is nonzero.
	        if (nonconfigEntries==null || nonconfigEntries.getNumGUIDs()==0)
	        {
	            return;
	        }
	        DBG("first fnsa="+nonconfigEntries.toString());

    		// Later pages are merged into the first object so that the clearing loop sees one
    		// list; a token of zero or less ends paging.
    		int offsetToken = nonconfigEntries.getOffsetToken();
    		while (offsetToken > 0){
                DBG("next fnsa offset="+offsetToken);    		    
    		    
	            args = new String[] { Integer.toString(offsetToken) };
	            response = mgr.doPhypCommand(GET_HCA_NONCONFIG_LIST,args);
	            FspHCANonConfigInfo nextNonConfig = new FspHCANonConfigInfo(response);
	            if (nextNonConfig==null)
	                offsetToken =0;
	            else
	            {
	                // the offset token of the page after this one
	                offsetToken = nextNonConfig.getOffsetToken();
	                // merge this page into the get_non_config list
	                nonconfigEntries.mergeNonConfigAsgn(nextNonConfig.getNonConfigAsgnVector());
	            }
    		}
    		DBG("final fnsa="+nonconfigEntries.toString());
            // getNumGUIDs now gives the merged total from all pages.
            for (int i=0; i<nonconfigEntries.getNumGUIDs(); i++)
            {

                Hashtable bad = nonconfigEntries.getNonConfigAsgn(i);
                
                UnsignedInt32 drcIndx = (UnsignedInt32) bad.get(FspHCANonConfigInfo.DRC_INDEX);
                UnsignedInt16 lparId = (UnsignedInt16) bad.get(FspHCANonConfigInfo.LPARID);
                UnsignedInt64 badGUID = (UnsignedInt64) bad.get(FspHCANonConfigInfo.ASSIGNED_GUID);
                DBG("Clear NonConfig GUID " + badGUID +
                    " of drc " + drcIndx +" lparId="+lparId);
                try {
                    // Each entry is cleared on its own DRC index with LPAR id 65535, zero for all
                    // six allocation counts and the entry's own GUID; the entry's LPARID is only
                    // logged.
                    setHCAAssignInfo(mgr,
                            drcIndx,
                            new UnsignedInt16(65535), 
                            new UnsignedInt16(0), 
                            new UnsignedInt16(0), 
                            new UnsignedInt32(0), 
                            new UnsignedInt32(0), 
                            new UnsignedInt32(0), 
                            new UnsignedInt32(0), 
                            badGUID);
                } catch (Throwable thr) {
                    thr.printStackTrace();
                }
            }
	    } catch (Throwable thr) {
	        thr.printStackTrace();
	    }
	    DBG("<<- FspHCACmds.clearHCANonConfigAssignment");

        return;
    }

	/**
	 * Sends the nine values as strings in parameter order and ignores the response; a null
	 * argument throws NullPointerException before anything is sent.
	 */
	public void setHCAAssignInfo(
        FSPCmdMgr mgr,
        UnsignedInt32 drcIndex,
        UnsignedInt16 lparId,
        UnsignedInt16 allocIntEQs,
        UnsignedInt16 allocNonIntEQs,
        UnsignedInt32 allocQPs,
        UnsignedInt32 allocCQs,
        UnsignedInt32 allocHPMRs,
        UnsignedInt32 allocMRMWs,
        UnsignedInt64 assignedGUID)
        throws PIHscServerException,
               PIHscCmdMgrException
	{		
		String[] args =
		    new String[] {drcIndex.toString(),
		                  lparId.toString(),
		                  allocIntEQs.toString(),
		                  allocNonIntEQs.toString(),
		                  allocQPs.toString(),
		                  allocCQs.toString(),
		                  allocHPMRs.toString(),
		                  allocMRMWs.toString(),
		                  assignedGUID.toString()};
		
		mgr.doPhypCommand(SET_HCA_ASSIGNMENT_INFO, args);
	}
	 
    /**
     * Sends no arguments and returns PHYP's raw response table unparsed.
     */
    public Hashtable getMaxLparsPerHCA(FSPCmdMgr mgr)
            throws PIHscServerException,
                   PIHscCmdMgrException
    {	  
        return mgr.doPhypCommand(GET_MAX_LPARS_PER_HCA, null);
    }
    
    public void setMaxLparsPerHCA(
            FSPCmdMgr mgr,
            UnsignedInt16 numLpars)
            throws PIHscServerException,
                   PIHscCmdMgrException
    {
        String[] args = new String[] { numLpars.toString() };  
        
        mgr.doPhypCommand(SET_MAX_LPARS_PER_HCA, args);
        return;
    }

	private void DBG (String msg)
	{
	    HMCLogger.log("HCA "+msg);	    
	}

}
