package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.cim.provider.util.Access;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.objmgr.cec.OmCecInstUpdater;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparActResourceUpdater;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;

public class PIBsrAllocationUtils
{

	/**
	 * Bit flags, each a distinct power of two, so several can be OR-ed into one mask.
	 */
	public static final int RPA_LPAR_BIT          = 1;
	public static final int RPA_MEGAMOUTH_LPAR_BIT = (1 << 1); 
	public static final int OS400_LPAR_BIT         = (1 << 2);
	public static final int RPA_IOSERVER_LPAR_BIT  = (1 << 3);

	/**
	 * Mask with all low 16 bits set. checkBsrForAlloc passes it to getLparBsrInfo as the cluster
	 * ID for the first, cluster-wide search.
	 */
	public static final int ALL_LPAR_TYPES        = 0xFFFF;

	/**
	 * this is just for debug..
	 * @param msg the message to log
	 */
	public static void debug(String msg) {
		// Every line is prefixed with "| BSR." so these messages can be picked out of the shared
		// HMC log.
		HMCLogger.log("| BSR."+msg);
	}

	/**
	 * Used to return information about allocated BSR arrays and the lpars that
	 * they were stolen from
	 */
	public static class AllocBsrAndLparInfo
	{
		/**
		 * A list of LPAR IDs that BSR arrays must be taken away from, the order
		 * will correspond with the entries in lparBsr[]
		 */
		UnsignedInt16 lparIDs[];
		/**
		 * The number of Bsr that must be taken away from the lpars that correspond
		 * to the entries in the lparIDs[] array
		 */
		UnsignedInt32 lparBsr[];
		/**
		 * Total number of BSR allocated
		 */
		UnsignedInt32 allocatedBsr;
		
		/**
		 * The loop indexes lparBsr with the lparIDs index, so it relies on lparBsr being at least
		 * as long as lparIDs.
		 */
		public String toString()
		{
			String retVal = "allocatedBsr = ";

			String lparsInfo = "lparIDs = ";
			if(null != allocatedBsr)
				retVal += allocatedBsr;

			if(null != lparIDs)
				for(int iLoop = 0; iLoop < lparIDs.length; iLoop++)
					lparsInfo += lparIDs[iLoop] + ", " + lparBsr[iLoop] + "; ";

			retVal += "; ";
			retVal += lparsInfo + "\n";
			return retVal;
		}
		
		/**
		 * Appends the other result to this one. The allocated totals are added, and the ID and BSR
		 * arrays are concatenated, keeping this object's entries first. When a field here is null,
		 * it takes the other object's value by reference, not a copy. The method always returns 0.
		 */
		int  mergeLparBsrInfo(AllocBsrAndLparInfo lparBsrInfo)
		{
			int retVal = 0;
			
			if(allocatedBsr != null )
			{
				if(lparBsrInfo.allocatedBsr != null)
				{
					// The sum is built in a long, so two large counts do not wrap before being
					// stored back in an UnsignedInt32. For example, 3 + 4 gives 7.
					long totalBsr=0;
					totalBsr=allocatedBsr.intValue();
					totalBsr+=lparBsrInfo.allocatedBsr.intValue();						
					allocatedBsr= new UnsignedInt32(totalBsr);
				}
			}
			else
				allocatedBsr= lparBsrInfo.allocatedBsr;
			
			// IDs and counts are merged with the same rule, one after the other, so the pairing by
			// index survives the merge.
			if( lparIDs != null)
			{
				if(lparBsrInfo.lparIDs != null)
				{ 
					int oldIdsCount=  lparIDs.length;
	    				int newIdsCount= lparBsrInfo.lparIDs.length;					    				
	    				UnsignedInt16 newIds[] = new UnsignedInt16[oldIdsCount+newIdsCount];    				
	    				System.arraycopy(lparIDs, 0, newIds, 0, oldIdsCount);
	    				System.arraycopy(lparBsrInfo.lparIDs, 0, newIds, oldIdsCount, newIdsCount);	
	    				lparIDs=newIds;	    				
				}				
			}
			else
				lparIDs=lparBsrInfo.lparIDs;
			
			
			if( lparBsr != null)
			{
				if(lparBsrInfo.lparBsr != null)
				{ 
					int oldBsrsCount=  lparBsr.length;
		    				int newBsrsCount= lparBsrInfo.lparBsr.length;					    				
		    				UnsignedInt32 newBsrs[] = new UnsignedInt32[oldBsrsCount+newBsrsCount];
		    				System.arraycopy(lparBsr, 0, newBsrs, 0, oldBsrsCount);
		    				System.arraycopy(lparBsrInfo.lparBsr, 0, newBsrs, oldBsrsCount, newBsrsCount);
		    				lparBsr=newBsrs;					
				}				
			}
			else
				lparBsr=lparBsrInfo.lparBsr;
			
			return retVal;	
		}
	}
	
	/**
	 * Table of the lpars found by getLparBsrInfo. Each lparBsrValPairs entry holds an lpar ID and
	 * its current BSR array count.
	 */
	public static class BsrTable
	{
		/**
		 * Total number of BSR arrays needed by all Lpars that are in the
		 * NO_STATE or SHUTTING_DOWN states
		 */
	    public  UnsignedInt32 bsrForNotBootableLpar = null;
	    
		public  UnsignedInt16 notBootableLpars[] = null;
		
		public LparBsrValuePair lparBsrValPairs[] = null;
		
		public String toString()
		{
			String retVal = "bsrForNotBootableLpar = ";
			String notBootableLparStr = "notBootableLpars = ";
			String lparBsrValPairsStr = "lparBsrValPairs = ";
			
			if(null != bsrForNotBootableLpar)
				retVal += bsrForNotBootableLpar;
			
			if(null != notBootableLpars)
				for(int iLoop = 0; iLoop < notBootableLpars.length; iLoop++)
					notBootableLparStr += notBootableLpars[iLoop] + ", ";
			
			if(null != lparBsrValPairs)
				for(int iLoop = 0; iLoop < lparBsrValPairs.length; iLoop++)
					lparBsrValPairsStr += lparBsrValPairs[iLoop] + ", ";
			
			retVal += "; ";
			retVal += notBootableLparStr + "; ";
			retVal += lparBsrValPairsStr + "\n";
			
			return retVal;
		}
	}
	
    /**
     * Gets the Amount of BSR taken by all running LPARs in the given cluster
     * except the specified LPAR.
     * @param actLparID The ID of the lpar to leave out of the result
     * @param cecName The name of the CEC to count the LPARs of
     * @param cimomHandle handle to use to counts entities
     * @param namespace the CIM namespace
     * @param clusterID the cluster that the LPARs must be in
     * @param excludedLparIDs Lpar IDs to ignore on the list of existing Lpars
     */
	public static BsrTable getLparBsrInfo(int actLparID,
			                                                       String cecName,
			                                                       ProviderCIMOMHandle cimomHandle,
			                                                       String namespace,
			                                                       int clusterID,
			                                                       Vector excludedLparIDs)
	throws PIHscServerException
	{
        Trace.trace("appahscT", "-> PIResourcesAllocationUtils.getLparBsrInfo");
        Trace.trace("appahscF", "actLparID = " + actLparID);
        Trace.trace("appahscF", "cecName = " + cecName);
        Trace.trace("appahscF", "cimHandle = " + cimomHandle);
        Trace.trace("appahscF", "namespace = " + namespace);

		// Every field of the returned table is set, even when no lpars are found, so callers get
		// empty arrays rather than nulls.
		BsrTable retVal = new BsrTable();
		int bsrForNotBootableLpar = 0;
		Vector notBootableLpars = new Vector();
		Vector lparBsrValPairs = new Vector();
		CIMValue tempValue = null;
		String retVal2 = "";
		
		// Id path of the cec
		CIMObjectPath cecPath = PIBsrAllocationUtils.constructCecPath(cecName, namespace);
		Vector lparList = null;
		try
		{
			// Only lpars that the caller may use with "ActivateLparProfile" are returned.
			lparList =
				Access.getLparObjWithAuthFromCec(cecPath, "ActivateLparProfile",cimomHandle, false);
		}
		catch(Throwable t)
		{
			// Any failure while listing the lpars is swallowed. The method then returns an empty
			// table instead of throwing.
			lparList = null;
		}
				if(null != lparList && lparList.size()>0)
				{
				   if(3 <= Trace.LEVEL) Trace.trace("appahscD", "lpars =" + lparList);
				   for (Enumeration e = lparList.elements(); e.hasMoreElements();) {
					   CIMInstance lpar = (CIMInstance)e.nextElement();
                    retVal2 = "";
                    String name = null;

                    // A missing Name is a hard error, logged and thrown as "2523". Every other
                    // lpar still in the list is then lost too.
                    tempValue = lpar.getProperty("Name").getValue();
                    if ( null == tempValue)
                    {
						PIHscServerException pe =
							new PIHscServerException("2523", new String[] {"R50Partition.Name"}, null);
							HSCLogUtils.serverLog(pe, HSCLogUtils._LPARClassLogInfo);
							throw pe;
                    }
                     name = (String)tempValue.getValue();
                    
					  int wlmData[] = null;
                    	
                    	try
                    	{
                    		// The cluster data is looked up through an IBMHSC_Partition path that
                    		// carries this instance's keys. If that lookup fails, wlmData stays
                    		// null and the lpar is skipped.
                    		CIMObjectPath lparOPath = new CIMObjectPath("IBMHSC_Partition",namespace);
                    		if(lparOPath != null )
                    		{
                    			lparOPath.setKeys(lpar.getKeyValuePairs());
                    			wlmData = PIClusterModifier.getLparClusterInfo(cimomHandle, lparOPath);
                    		}
                    	}
                    	catch(Exception exp)
                    	{
                    		exp.printStackTrace();
                    	}
                    
                    	
                    if(wlmData != null)
                    { 
                    	
                    	// A user-defined cluster ID makes every lpar fail this test. Only lpars
                    	// that inSameCluster matches with clusterID are counted.
                    	if ((!PIClusterModifier.isUserDefinedCluster(clusterID)) && 
                    			(PIClusterModifier.inSameCluster(wlmData[0], clusterID)))
                    	{
                    		// Lpar names start with the numeric ID followed by '*'. For example,
                    		// "5*cec" gives 5. A name without '*' makes substring throw, and a
                    		// non-numeric prefix makes parseInt throw; neither is caught here.
                    		int tempNum = Integer.parseInt( name.substring(0, name.indexOf('*')) );
                    		// The lpar that is receiving arrays is never listed as a source.
                    		if (tempNum != actLparID)
                    		{
                    			int lpID = 0;
                    			// The definition state must be present and valid
                    			tempValue = lpar.getProperty("DefinitionState").getValue();
                    			if (  null == tempValue )
                    			{
									PIHscServerException pe =
										new PIHscServerException("2523", new String[] {"R50Partition.DefinitionState"}, null);
										HSCLogUtils.serverLog(pe, HSCLogUtils._LPARClassLogInfo);
										throw pe;
                    			}
                    			((UnsignedInt8)tempValue.getValue()).intValue();

                    			// Exclusion relies on Vector.contains, that is on
                    			// UnsignedInt16.equals, so excludedLparIDs must hold UnsignedInt16
                    			// values.
                    			if (excludedLparIDs == null || excludedLparIDs.size() <= 0 || ! excludedLparIDs.contains(new UnsignedInt16(tempNum))) {

                    				// Get the Allocate BSR of the lpar, so we can add to the
                    				// return value if it is in the running state
                    				int partition_state = 0;
                    				tempValue = lpar.getProperty("PartitionState").getValue();
                    				if(null == tempValue)
                    				{
										PIHscServerException pe =
											new PIHscServerException("2523", new String[] {"R50Partition.PartitionState"}, null);
											HSCLogUtils.serverLog(pe, HSCLogUtils._LPARClassLogInfo);
											throw pe;
                    				}
                    				partition_state = ((UnsignedInt8)tempValue.getValue()).intValue();

                    				// Only lpars with PartitionState 0 contribute. If
                    				// CurAllocBSRArrays is null, bsrAmount stays 0. minBsrAmount
                    				// is never set here, so it stays 0.
                    				if(0 == partition_state)
                    				{
                    					LparBsrValuePair newVal = new LparBsrValuePair();
                    					newVal.lparID = tempNum;
                    					tempValue = lpar.getProperty("CurAllocBSRArrays").getValue();
                    					if(null != tempValue)
                    					{
                    						newVal.bsrAmount = ((UnsignedInt32)tempValue.
                    								getValue()).intValue();
                    					}
                    					if (3 <= Trace.LEVEL) Trace.trace("appahscD", "valPair =" + newVal);
                    					lparBsrValPairs.add(newVal);

                    				}//if (0 == partition
                    			}
                    		}
                    	}
                    }//if (wlmData != null)

				} //for (Enumeration)
            }//if null!=
				retVal.bsrForNotBootableLpar = new UnsignedInt32(bsrForNotBootableLpar);
            if(null != notBootableLpars)
            {
               if(3 <= Trace.LEVEL) Trace.trace("appahscD", "notBootableLpars =" + notBootableLpars);
                UnsignedInt16 tempVal[] = new UnsignedInt16[0];
                retVal.notBootableLpars = (UnsignedInt16[])notBootableLpars.toArray(tempVal);
                tempVal = null;
            }

         if(null != lparBsrValPairs)
         {
            LparBsrValuePair[] tmpVal = new LparBsrValuePair[0];
            retVal.lparBsrValPairs = (LparBsrValuePair[])lparBsrValPairs.toArray(tmpVal);
            tmpVal = null;
         }
      
      Trace.trace("appahscT", "PIResourcesAllocationUtils.getBsrInfo <-");
      
      PIBsrAllocationUtils.debug("BsrTable="+retVal);
      return retVal;
   }

	/**
	 * Checks whether the required number of BSR arrays can be given to the
	 * lpar.  If the lpar's own and the free BSR arrays are enough they are
	 * assigned right away, otherwise the lpars that BSR arrays can be stolen
	 * from are determined.
	 * @param requiredBsrValue The number of BSR arrays that the lpar needs
	 */
	public static AllocBsrAndLparInfo checkBsrForAlloc(UnsignedInt32 requiredBsrValue,
			                                             CIMObjectPath lparPath,
			                                             String cecName,
			                                             ProviderCIMOMHandle pCimHandle,
			                                             Vector excludedLparIDs)
	throws PIHscServerException
	{
		PIBsrAllocationUtils.debug("entering checkBsrMemForAlloc()");
		CIMInstance lpar = null;
		CIMInstance cec = null;
		CIMValue tempValue = null;
		int memForNotBootableLpars = -1;
		int memAllocatedToBootableLpars = 0;
		int totalNumberBsr = 0;
		int requiredBsr = 0;
		int availableBsr = 0;
		int lparBsr=0;
		int bsrSurplus=0;		

		// A null required count is treated as 0.
		if(null != requiredBsrValue) requiredBsr = requiredBsrValue.intValue();

		PIBsrAllocationUtils.debug("requiredBsr="+requiredBsr);

		int lparDefState = 0;
    	int lparParState = 0;
		AllocBsrAndLparInfo retVal = null;
		FspCmdHelper cmdHlpr = null;
		String nameSpace = lparPath.getNameSpace();
		retVal = new AllocBsrAndLparInfo();
		OmCecMgr cecMgr = OmCecMgr.getCecMgr(cecName);
		try
		{
			// create path of the cec
			CIMObjectPath cecPath = PIBsrAllocationUtils.constructCecPath(cecName, nameSpace);

			try
		    {
		      // If the CEC instance cannot be read, the CIMException is logged and then turned
		      // into "0228".
		      cec = CimomWrapper.getInstance(pCimHandle, cecPath, pCimHandle.getClass(cecPath, false), false);
		    }
		    catch(CIMException e){try{HSCLogUtils.serverLog(e, HSCLogUtils._LPARClassLogInfo);}catch(Throwable inner){}cec = null;}

		    if (cec == null) {throw new PIHscServerException("0228", null);}
		    if (3 <= Trace.LEVEL) Trace.trace("appahscD", "cecInstance =" + cec);
		    
		    // get lpar object that we are allocating BSR arrays for
		    try
		    {
		      lpar = CimomWrapper.getInstance(pCimHandle, lparPath, pCimHandle.getClass(lparPath, false), false);
		    }
		    catch(CIMException e){try{HSCLogUtils.serverLog(e, HSCLogUtils._LPARClassLogInfo);}catch(Throwable inner){}lpar = null;}

		    if (lpar == null) {throw new PIHscServerException("2916", null);}
		    if (3 <= Trace.LEVEL) Trace.trace("appahscD", "lparInstance =" + lpar);

		    // Get the ID of the lpar from its name
			
	      int lparID = 0;
			String lparName = "";
			try
			{
				// Any null in the Name chain, or a wrong type, is reported as "2523" for
				// R50Partition.Name.
				lparName = (String)lpar.getProperty("Name").getValue().getValue();
			}
			catch(Throwable e)
			{
				//Most Probably this will be comingfrom getProperty(), getValue() or getValue();
				throw new PIHscServerException("2523", new String[]{"R50Partition.Name"}, e);
			}
	        int tempNum = 0;
	        // The ID is parsed from the "<id>*" prefix, the same form freeBsrs builds.
	        tempNum = Integer.parseInt( lparName.substring(0, lparName.indexOf('*')) );
	        lparID = tempNum;
	        
	        OmLparMgr lparMgr = null;
                try
                {
                    lparMgr = cecMgr.getLparMgr(lparName);
                }
                catch(Throwable e)
                {
                    e.printStackTrace();
                }
	        
	        try
	        {
	          // The lpar instance is read again, so the state and BSR properties below come from
	          // this second read.
	          lpar = CimomWrapper.getInstance(pCimHandle, lparPath, pCimHandle.getClass(lparPath, false), false);
	        }
	        catch(CIMException e){try{HSCLogUtils.serverLog(e, HSCLogUtils._LPARClassLogInfo);}catch(Throwable inner){}lpar = null;}

	        if (lpar == null) {throw new PIHscServerException("2916", null);}
	        if (3 <= Trace.LEVEL) Trace.trace("appahscD", "lparInstance =" + lpar);
	        
	        // Get the total number of BSR arrays
	      try
			{
	    	  totalNumberBsr=((UnsignedInt32)cec.
				           getProperty("BSRArrayNum").getValue().getValue()).intValue();
				PIBsrAllocationUtils.debug("totalNumberBsr="+totalNumberBsr);
			}
			catch(Throwable e)
			{
				try{HSCLogUtils.serverLog(e, HSCLogUtils._LPARClassLogInfo);}catch(Throwable inner){}
				//Most Probably this will be come from getProperty(), getValue() or getValue();
				throw new PIHscServerException("2523", new String[]{"R50ComputerSystem.BSRArrayNum"}, e);
			}
			
	        // Rejects at once a request larger than the CEC's total array count, before any lpar
	        // is examined.
	        if(totalNumberBsr<requiredBsr)
	        {
	        	PIBsrAllocationUtils.debug("ERROR: BSR Array want is greater than total number of BSR available, totalNumberBsr="+totalNumberBsr+",requiredBsr="+requiredBsr);
				throw new PIHscServerException("0408", null);
	        }
	        //Get available BSR arrays
	        try
            {
	        	availableBsr=((UnsignedInt32)cec.
                        getProperty("CurrAvailBSRArrays").getValue().getValue()).intValue();
	        	PIBsrAllocationUtils.debug("availableBsr="+availableBsr);
	        	bsrSurplus=0;
            }
            catch(Throwable e)
            {
            	try{HSCLogUtils.serverLog(e, HSCLogUtils._LPARClassLogInfo);}catch(Throwable inner){}
                //Most Probably this will be come from getProperty(), getValue() or getValue();
                throw new PIHscServerException("2523", new String[]{"R50ComputerSystem.CurrAvailBSRArrays"}, e);
            }

	      //Get the lpar DefinitionState
	      try
	      {
	    	  lparDefState=((UnsignedInt8)lpar.getProperty("DefinitionState").getValue().getValue()).intValue();
	      }
	      catch(Throwable e)
	      {
	    	  try{HSCLogUtils.serverLog(e, HSCLogUtils._LPARClassLogInfo);}catch(Throwable inner){}
	    	  //Most Probably this will be come from getProperty(), getValue() or getValue();
	    	  throw new PIHscServerException("2523", new String[]{"R50Partition.DefinitionState"}, e);
	      }
	      //Get the lpar partitionState
          try
          {
        	  lparParState=((UnsignedInt8)lpar.getProperty("PartitionState").getValue().getValue()).intValue();
          }
          catch(Throwable e)
          {
        	  try{HSCLogUtils.serverLog(e, HSCLogUtils._LPARClassLogInfo);}catch(Throwable inner){}
        	  //Most Probably this will be come from getProperty(), getValue() or getValue();
        	  throw new PIHscServerException("2523", new String[]{"R50Partition.PartitionState"}, e);
          } 
	      //retrieve the BSR arrays currently allocated to the lpar, they are added to the available Bsr later
	      int parti_state=lparParState;  
	      // The lpar's current arrays are counted only in PartitionState 0. In any other state
	      // lparBsr stays 0 and cmdHlpr stays null.
	      if(0==parti_state)
	      {
	    	  tempValue = lpar.getProperty("CurAllocBSRArrays").getValue();
	    	  if(null != tempValue){lparBsr= ((UnsignedInt32)tempValue.
	                         getValue()).intValue();}
	    	  cmdHlpr=cecMgr.getCmdHelper();  
	    	  // Firmware type derived from the definition state
	    	  UnsignedInt8 fwType = null;

	    	  // Definition states 1-4 map to 1, 65-66 to 2, and 129-130 to 3. Any other state
	    	  // leaves fwType null.
	    	  if(   lparDefState == 2
	    			  || lparDefState == 1
	    			  || lparDefState == 4
	    			  || lparDefState == 3 )
	    		  fwType = new UnsignedInt8((short)1);
	    	  else if( lparDefState == 66
	    			  || lparDefState == 65  )
	    		  fwType = new UnsignedInt8((short)2);
	    	  else if( lparDefState == 130
	    			  || lparDefState == 129 )
	    		  fwType = new UnsignedInt8((short)3);
	      }
	      
		  bsrSurplus=0;
		  
		  //If there are enough Bsr in the lpar + availableBsr!
		if(lparBsr+availableBsr>=requiredBsr && parti_state==0)
		{
			PIBsrAllocationUtils.debug("set bsr assignment on lparID="+lparID+" with requiredBsr "+requiredBsr);
			 // Firmware is set first. The repository is then updated lpar first, then CEC. A
			 // repository failure is only printed, so it does not undo the firmware change.
			 cmdHlpr.setLparBsrAssignment(new UnsignedInt16(lparID),new UnsignedInt32(requiredBsr));
			 //Update the repository immediately again

			try {
				UnsignedInt32 lparInstMemory = (UnsignedInt32)lparMgr.getObject().getProperty("CurAllocBSRArrays");
                PIBsrAllocationUtils.debug("updating BSR in repository");
				new OmLparActResourceUpdater(lparMgr).updateLparBsr(new UnsignedInt32(requiredBsr));
				PIBsrAllocationUtils.debug("updating cec BSR property in repository");
				new OmCecInstUpdater(cecMgr).updateBsrData();
			} catch (Throwable t) {
				t.printStackTrace();
			}
			
		}
		
		// bsrSurplus is 0 at this point, so this reduces to lparBsr + availableBsr >= requiredBsr.
		// It returns with no lpars to take from.
		if(bsrSurplus <= 0 && lparBsr+availableBsr>=requiredBsr)
		{
			retVal.allocatedBsr = new UnsignedInt32(requiredBsr);
			return retVal;
		}
		
		// Start with what the lpar has plus the free arrays, and steal the
		// rest from other lpars
		int accumBsr = lparBsr + availableBsr - bsrSurplus;
		BsrTable bsrTable = PIBsrAllocationUtils.getLparBsrInfo(lparID, cecName, pCimHandle,
				nameSpace, PIBsrAllocationUtils.ALL_LPAR_TYPES, excludedLparIDs);
		
		if(3 <= Trace.LEVEL) Trace.trace("appahscD", "bsrTable =" + bsrTable);
		
		AllocBsrAndLparInfo invalidateLparBsr = null;
		if(null != bsrTable && null != bsrTable.lparBsrValPairs)
		{
			// allowPartial is false, so if spare arrays above minimums do not cover the need,
			// checkBsrForSteal falls back to taking whole allocations.
			invalidateLparBsr = checkBsrForSteal(lparID, requiredBsr - accumBsr, bsrTable.lparBsrValPairs, false);
			
			if(3 <= Trace.LEVEL) Trace.trace("appahscD", "invalidateLparBsr =" + invalidateLparBsr);
			
			if(null != invalidateLparBsr && null != invalidateLparBsr.allocatedBsr)
			    accumBsr += invalidateLparBsr.allocatedBsr.longValue();
		}
		
		PIBsrAllocationUtils.debug("accumBsr="+accumBsr);
		// A negative lackedBsr means the first search already covered the request.
		int lackedBsr = requiredBsr - accumBsr;
		PIBsrAllocationUtils.debug("lackedBsr = "+lackedBsr);
		
		// Check to see if there are lpars in the same cluster as this lpar
		// that we can steal BSR arrays from
		int wlmData[] = PIClusterModifier.getLparClusterInfo(pCimHandle, lparPath);
			// The second search is limited to lpars in the caller's own cluster. It is run only
			// when lackedBsr is positive and the cluster value is at most 32767.
			if( lackedBsr >0 && wlmData[0] <= 32767)
			{
				BsrTable inWlmTable = null;
				AllocBsrAndLparInfo inWlmLparBsr = null;
				PIBsrAllocationUtils.debug("wlmData[0] = " + wlmData[0]);
				inWlmTable = PIBsrAllocationUtils.getLparBsrInfo(lparID, cecName, pCimHandle,
						nameSpace, wlmData[0], excludedLparIDs);

				PIBsrAllocationUtils.debug("inWlmTable = " + inWlmTable);
				if(3 <= Trace.LEVEL) Trace.trace("appahscD", "inWlmTable =" + inWlmTable);
				if(null != inWlmTable && null != inWlmTable.lparBsrValPairs)
				{
					inWlmLparBsr = checkBsrForSteal(lparID, lackedBsr,
							inWlmTable.lparBsrValPairs , true);
					if(3 <= Trace.LEVEL) Trace.trace("appahscD", "inWlmLparBsr =" + inWlmLparBsr);
					if(null != inWlmLparBsr && null != inWlmLparBsr.allocatedBsr)
					{
						accumBsr += inWlmLparBsr.allocatedBsr.intValue();
						// Cluster results are appended after the first search's lpars, so the
						// returned arrays list those lpars first.
						invalidateLparBsr.mergeLparBsrInfo(inWlmLparBsr);
					}
				} // if(null != inWlmTable)
			} // if(lackedBsr > 0)
      
		PIBsrAllocationUtils.debug("accumBsr="+accumBsr +",requiredBsr="+requiredBsr);
		// If the own, free and stolen arrays together are short, the request fails with both
		// counts in "07C9".
		if(accumBsr < requiredBsr)
		{				
			PIBsrAllocationUtils.debug("ERROR: not enough BSR Arrays to satisfy minimum configuration");			
			throw new PIHscServerException("07C9", 
					new String[] { Long.toString((long)accumBsr), 
					               Long.toString((long)requiredBsr) }, null);
		}
		retVal.allocatedBsr = new UnsignedInt32(accumBsr);
		retVal.lparIDs = invalidateLparBsr.lparIDs;
		retVal.lparBsr = invalidateLparBsr.lparBsr;
            
            PIBsrAllocationUtils.debug("accumBsr > requiredBsr, values are="+retVal);
		        return retVal;
		} catch(Throwable e) {
			e.printStackTrace();
			try{HSCLogUtils.serverLog(e, HSCLogUtils._LPARClassLogInfo);}catch(Throwable inner){}
			if(!(e instanceof PIHscServerException))
				throw new PIHscServerException("07CA", null);
			else
				throw (PIHscServerException)e;
		} finally {
			if(1 <= Trace.LEVEL) Trace.trace("appahscT", "<- checkBsrForAlloc");
		}
}

	/**
	 * Examines the list of LPARs to see how much BSR arrays can be stolen, 
	 * and from lparID's, as well as how much we should steal from each 
	 * lparID.
	 * @param lparID the lparID that we are trying to assign BSR arrays to
	 * @param amountNeeded The amount of BSR arrays that you are trying to steal
	 * some of.
	 * @param allowPartial return the result of the first pass even if it is
	 * not enough
	 */
	public static AllocBsrAndLparInfo checkBsrForSteal(int lparID,
			                                                                        int amountNeeded,
			                                                                        LparBsrValuePair lparBsrPairList[],
			                                                                        boolean allowPartial)
	throws CIMException
	{
		PIBsrAllocationUtils.debug("entering checkBsrForSteal()");
      AllocBsrAndLparInfo retVal = null;
      int accumulatedBsr = 0;
      int lparIDSCount = 0;
      int curResetIndex = 0;
      int numberPassed = 0;
      long tmpBsrAdder = 0;
      boolean firstPass = true;

      // Used for storing the IDs of the lpar that I will be taking the BSR arrays
      // from
      Vector lparIDList = null;
      // Used for storing the number of BSR arrays that will be taken from the
      // lparID specified in the same index in lparIDList
      Vector lparBsrAllocList = null;

      LparBsrValuePair lparBsrPairListCpy[] = null;

      Trace.trace("appahscT", "->PIResourcesAllocationUtils.checkBsrForSteal");
      Trace.trace("appahscF", "lparID = " + String.valueOf(lparID));
      Trace.trace("appahscF", "amountNeeded = " + String.valueOf(amountNeeded));
      Trace.trace("appahscF", "lparBsrPairList = " + lparBsrPairList);
      //If there are no lpars to steal from, then just return
      if (lparBsrPairList == null) return (retVal);
		
		lparBsrAllocList = new Vector();
      // The copy keeps each lpar's minimum as its amount, for use by the second phase.
      lparBsrPairListCpy = new LparBsrValuePair[lparBsrPairList.length];
      try
      {
         // Sorts the caller's array in place with PIBsrComparator, so the caller sees the new
         // order.
         Arrays.sort(lparBsrPairList, new PIBsrComparator());
         int lparBsrPairListLen = 0;
         int availableEntries = 0;
         boolean foundIt = false;
         curResetIndex = 1;
         lparBsrPairListLen = lparBsrPairList.length;
         availableEntries = lparBsrPairListLen;
         lparIDList = new Vector();

         while(0 != availableEntries && !foundIt)        
         {
            int iLoop = 0;
            // each entry in the list  
            for(iLoop = 0; iLoop < availableEntries; iLoop++)
            {
               // take all of the arrays that we can from
               if(firstPass)                  
               {
                  // Do this to make a copy of lparBsrPairList
                  lparBsrPairListCpy[iLoop] = new LparBsrValuePair();
                  lparBsrPairListCpy[iLoop].bsrAmount = lparBsrPairList[iLoop].minBsrAmount;
                  lparBsrPairListCpy[iLoop].lparID = lparBsrPairList[iLoop].lparID;
               } // if(first pass)
               // Adds this lpar's spare, bsrAmount - minBsrAmount, to the running total. For
               // example, with amounts 4/1 and 6/2 and a need of 5: 0+3=3 is short, then 3+4=7 is
               // enough.
               tmpBsrAdder = accumulatedBsr + (lparBsrPairList[iLoop].bsrAmount - lparBsrPairList[iLoop].minBsrAmount);

               Trace.trace("appahscF", "tmpBsrAdder = " + String.valueOf(tmpBsrAdder));

               if(  tmpBsrAdder >= amountNeeded  )
               {
                  lparIDList.add(new UnsignedInt16(lparBsrPairList[iLoop].lparID));
                  // The recorded value is what the lpar keeps: its minimum plus the surplus left
                  // over. In the example, 2 + (7 - 5) = 4, so 2 of its 6 arrays are taken.
                  lparBsrAllocList.add(new UnsignedInt32(lparBsrPairList[iLoop].minBsrAmount + (tmpBsrAdder - amountNeeded)));
                  // THis will just return the amount needed
                  accumulatedBsr = amountNeeded;
                  foundIt = true;
                  break;
               }                   
            } // for(int iLoop = 0; iLoop != availableEntries; iLoop++)

            firstPass = false;
            if(!foundIt)
            {
               // After a pass falls short, tmpBsrAdder holds the total from that pass. The last
               // entry scanned is recorded down to its minimum, and the next pass scans one entry
               // fewer.
               accumulatedBsr = (int)tmpBsrAdder;

               if(2 <= Trace.LEVEL) Trace.trace("appahscF", "accumulatedBsr = " + String.valueOf(accumulatedBsr));

				 lparIDList.add(new UnsignedInt16(lparBsrPairList[iLoop - 1].lparID));
				 lparBsrAllocList.add(new UnsignedInt32(lparBsrPairList[iLoop - 1].minBsrAmount));
               // shorten the availableEntries
               availableEntries--;
            } // if the pass did not find enough
         } // while(!foundIt)
         if(3 <= Trace.LEVEL) Trace.trace("appahscD", "accumulatedBsr =" + accumulatedBsr);
         
         // If we were not successful in just taking BSR arrays down to the
         // minimums, then take the minimum allocations too
         if(foundIt || allowPartial)
         {
            retVal = new AllocBsrAndLparInfo();
            retVal.allocatedBsr = new UnsignedInt32(accumulatedBsr);
            retVal.lparIDs = new UnsignedInt16[lparIDList.size()];
            UnsignedInt16 tmpUint16Ary[] = new UnsignedInt16[0];
            retVal.lparIDs = (UnsignedInt16[])lparIDList.toArray(tmpUint16Ary);
            retVal.lparBsr = new UnsignedInt32[lparIDList.size()];
            UnsignedInt32 tmpUint32Ary[] = new UnsignedInt32[0];
            retVal.lparBsr = (UnsignedInt32[])lparBsrAllocList.toArray(tmpUint32Ary);
         }
         else
         {
            foundIt = false;
            int lparBsrPairListLenTmp = lparBsrPairListCpy.length;
            long accumCPFromLpar = 0;
            
            Arrays.sort(lparBsrPairListCpy, new PIBsrComparator());

            curResetIndex = 0;
            numberPassed = 0;
            firstPass = true;
            curResetIndex = 1;
            // Loop through the lparBsrPairListCpy, now working with the
            // minimum allocations of the lpars
            availableEntries = lparBsrPairList.length;
            while((0 != availableEntries ) && !foundIt)        
            {
               int iLoop = 0;
               for(iLoop = 0; iLoop < availableEntries; iLoop++)
               {
                  // In the second phase each lpar gives up all of its minimum as well.
                  tmpBsrAdder = accumulatedBsr + lparBsrPairListCpy[iLoop].bsrAmount;
                  Trace.trace("appahscF", "tmpBsrAdder = " + String.valueOf(tmpBsrAdder));

                  if(tmpBsrAdder >= amountNeeded)
                  {
                     // If the lpar is already in the list, then update the
                     // allocation list instead of adding an entry
					 
                     int existingIdx = lparIDList.indexOf(new UnsignedInt16(lparBsrPairListCpy[iLoop].lparID));
                     
                     // An lpar already chosen in the first phase keeps its slot but is lowered to
                     // 0, so IDs stay unique and stay paired with their counts.
                     if ( existingIdx != -1 )
					  {
						 lparBsrAllocList.setElementAt(new UnsignedInt32(0), existingIdx);
					  } // if ( existingIdx != -1 )
					 else
					 {
						 lparIDList.add(new UnsignedInt16(lparBsrPairListCpy[iLoop].lparID));
						 lparBsrAllocList.add(new UnsignedInt32(0));
					 } // else

					  accumulatedBsr = amountNeeded;
					  foundIt = true;
					  break;
                  } // if my amount exceeds what's needed
               } // for(int iLoop = 0; iLoop != availableEntries; iLoop++)

               if(!foundIt)
               {
                  accumulatedBsr = (int)tmpBsrAdder;

                  if(2 <= Trace.LEVEL) Trace.trace("appahscF", "accumulatedBsr = " + String.valueOf(accumulatedBsr));

                  int existingIdx = lparIDList.indexOf(new UnsignedInt16(lparBsrPairListCpy[iLoop-1].lparID));
                  
                  // If the lpar is already in the list, then update the
                  // allocation list instead of adding an entry
                                              
                  if ( existingIdx != -1 )
                  {
                     lparBsrAllocList.setElementAt(new UnsignedInt32(0), existingIdx);
                  } // if ( existingIdx != -1 )
                  else
                  {
                     lparIDList.add(new UnsignedInt16(lparBsrPairListCpy[iLoop-1].lparID));
                     lparBsrAllocList.add(new UnsignedInt32(0));
                     
                  } // else
               }  
					availableEntries--;
            } // while(!foundIt)
            retVal = new AllocBsrAndLparInfo();
            retVal.allocatedBsr = new UnsignedInt32(accumulatedBsr);
            retVal.lparIDs = new UnsignedInt16[lparIDList.size()];
            UnsignedInt16 tmpUint16Ary[] = new UnsignedInt16[0];
            retVal.lparIDs = (UnsignedInt16[])lparIDList.toArray(tmpUint16Ary);
            retVal.lparBsr = new UnsignedInt32[lparIDList.size()];
            UnsignedInt32 tmpUint32Ary[] = new UnsignedInt32[0];
            retVal.lparBsr = (UnsignedInt32[])lparBsrAllocList.toArray(tmpUint32Ary);
         }
		PIBsrAllocationUtils.debug("retVal="+retVal);
      return (retVal);
      } // try
      finally
      {
         Trace.trace("appahscT", "PIResourcesAllocationUtils.checkBsrForSteal <-");
      }
   } // checkBsrForSteal()
   
	/**
	 * Sets the lpar's BSR assignment to 0 in firmware first; a PIHscServerException from that step
	 * propagates. Any failure in the repository update that follows is only logged.
	 */
	public static void freeBsrs(UnsignedInt16 lparID, OmCecMgr cecMgr) throws PIHscServerException
	{
	    // set DLPAR BSR assignment to 0
		setLparBsrAssignment(lparID, new UnsignedInt32(0), cecMgr);
	    
	    // Builds the "<id>*<cec name>" form that the ID parsing elsewhere expects.
	    String lparName = String.valueOf(lparID) + '*' + cecMgr.getCecName();
	HMCLogger.log("freeBsr: lparName=" + lparName);	        
	    OmLparMgr lparMgr = null;
	        
	    try
	    {
	        lparMgr = cecMgr.getLparMgr(lparName);
		new OmLparActResourceUpdater(lparMgr).freeBsrs();
	    }
	    catch(Throwable e)
	    {
HMCLogger.log("Error in freeBsrs");
		e.printStackTrace();
	    }
	}
	
	public static void setLparBsrAssignment(UnsignedInt16 lparID, UnsignedInt32 lparBsr, OmCecMgr cecMgr) throws PIHscServerException
	  {
	    FspCmdHelper cmdHlpr = cecMgr.getCmdHelper();
	    // call cmd helper to set the BSR assignment of the lpar
	    cmdHlpr.setLparBsrAssignment(lparID, lparBsr);
	  }
	
	
	/**
	   * Builds a CIMObjectPath of the cec.
	   */
	public static CIMObjectPath constructCecPath(String cecName, String namespace) {
		CIMObjectPath path = null;
		// Id path of the cec
		path = new CIMObjectPath("IBMHSC_ComputerSystem", namespace);
		// The CEC is identified by CreationClassName and Name keys.
		path.addKey("CreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
		path.addKey("Name", new CIMValue(cecName));
		return path;
	}
	
   /**
    * One lpar's current BSR count and the minimum it must keep. Only the difference between the
    * two can be taken in the first phase of checkBsrForSteal.
    */
   public static class LparBsrValuePair
   {
	   int lparID = 0;
	   int bsrAmount = 0;
           int minBsrAmount=0;
       
       public String toString()
      {
          return "lparID = " + lparID + "; "
                       + "bsrAmount = " + bsrAmount
                       + "minBsrAmount = " + minBsrAmount + "\n";
      }
   }//end class LparBsrValuePair

} // class PIBsrAllocationUtils
