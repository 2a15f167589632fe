/*
 * Brings partition memory back into line on a managed system. syncPendingToCurrent walks the given
 * partition instances and finds each slot's state in the command helper's map of defined slots.
 * For each activated partition (state 2) with resourceType "mem", it resets pending memory to
 * current memory when the two differ; the "cpu" and "io" branches do nothing.
 * memoryRecoveryForDump reads the CEC's name and LMB size, and fetches its partitions through the
 * IBMHSC_CompSysPartition association. For each activated partition whose allocated memory exceeds
 * its runtime memory, it varies memory back on, through RMC or through the command helper
 * depending on the partition's definition state.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.client.rmc.HSCRMCException;
import com.ibm.hsc.client.rmc.PIHSCRMCClientFactory;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;

/*
   #snippet:name:   PIDlparResourceSync
   #snippet:type:   Class
   #snippet:description:
                      This class is used to synchronize DLPAR resources of the partitions
 */

public class PIDlparResourceSync
{
    private static final String MOF_NAME = "Name";
    /**
     * Passed as the third and fifth arguments of setLparPendingMemory, on either side of the
     * current memory value.
     */
    private static final UnsignedInt32 MIN_MAX_CONSTANT = new UnsignedInt32(-1);
    /**
     * Property names used to build the property vector on the path for definition states 129 and
     * 130.
     */
    private static final String MOF_LPAR_SLOT_ID = "LPARSlotID";
    private static final String MOF_MEM_REGION = "memRegion";


    /**
     * @param cm
     * @param allLparInstances
     * @param resourcePoolClassName
     * @param resourceType "cpu" or "mem" or "io"
     * @throws PIHscServerException
     * @throws CIMException
     */
    public static void syncPendingToCurrent (  OmCecMgr cm,
    		Vector allLparInstances,
    		String resourcePoolClassName,
            String resourceType)
        throws PIHscServerException, CIMException
    {

		int currentSlotID = 0;
		UnsignedInt32 pendMem = null;
    	UnsignedInt32 currMem = null;

        if (com.ibm.hsc.common.util.Trace.LEVEL >= 1)
        {
            Trace.trace("appahscT", "-> PIDlparResourceSync.syncPendingToCurrent");
        }

        // allLparInstances must not be null. Each element must be a CIMInstance whose Name has the
        // "<slot>*..." form, or parseInt and substring will throw.
        Enumeration enumer = allLparInstances.elements();

        // Map of the defined slot IDs to their partition states
        Map definedStateMap = cm.getCmdHelper().getDefinedSlotStates();

        // The state map was fetched once before the loop, so states reflect that moment for every
        // partition processed.
        while (enumer.hasMoreElements())
        {
            currentSlotID = 0;
            UnsignedInt16 lparId = null;
            CIMObjectPath lparObjPath = null;
            CIMInstance lparInst = (CIMInstance)enumer.nextElement();
            lparInst = lparInst.filterProperties(null, true, true);
            String partitionName = (String)lparInst.getProperty(MOF_NAME).getValue().getValue();
            debug("partitionName = " + partitionName);
            // The slot is the numeric prefix before '*'; for example, "12*cecA" gives 12.
            currentSlotID = Integer.parseInt(partitionName.substring(0, partitionName.indexOf("*")));
            lparId = new UnsignedInt16(currentSlotID);
            lparObjPath = new CIMObjectPath(lparInst.getClassName(), lparInst.getKeyValuePairs());
            lparObjPath.setNameSpace("root/ibmhscS1_0");
            // The map is looked up with an UnsignedInt16 slot key. Partitions with no entry get
            // null and are skipped like inactive ones.
            UnsignedInt8 tempState = (UnsignedInt8)definedStateMap.get(lparId);
            debug("lparState = " + tempState);

            //only deal w/ activated lpars
            if( tempState != null
                && (tempState.intValue() == 2))
            {
                // current memory
                if (resourceType.equals("mem"))
                {
                    // current
                    currMem = (UnsignedInt32) lparInst.getProperty("CurAllocMem").
        			getValue().getValue();
                    debug("currMem = " + currMem.intValue());

                    // pending
                    pendMem = (UnsignedInt32) lparInst.getProperty("PendAllocMem").getValue().getValue();
                    debug("pendMem = " + pendMem.intValue());
                    // Values are compared as ints. With current 2048 and pending 1024, pending is
                    // set to 2048 using the CEC's recommended HPT ratio; equal values cause no
                    // call.
                    if (currMem.intValue() != pendMem.intValue())
                    {
                        //set pending area = current
                        debug("Setting current memory " +
                        		currMem.intValue() + " for partitionName " + partitionName);

                        cm.getCmdHelper().setLparPendingMemory(lparId,
	                              cm.getRecommandedHptRatio(), MIN_MAX_CONSTANT,
	                              currMem, MIN_MAX_CONSTANT);
                    }
                }

                // For "cpu" and "io", activated partitions are visited but nothing is changed.
                if (resourceType.equals("cpu"))
                {
                }

                if (resourceType.equals("io"))
                {
                }

            }//if lpar is activated
        }//for each lpar

        if (com.ibm.hsc.common.util.Trace.LEVEL >= 1)
        {
            Trace.trace("appahscT", "<- PIDlparResourceSync.syncPendingToCurrent");
        }
    }//syncPendingToCurrent


    /**
     * @param partitionName
     */
    private static void debug (String partitionName )
    {
    	// Every message is prefixed with the class name, so the parameter can be any text despite
    	// its name.
    	String msg = "PIDlparResourceSync." + partitionName;
        HMCLogger.log( msg );
    }


	public static void memoryRecoveryForDump(OmCecMgr cm, CIMObjectPath pCecObjectPath, ProviderCIMOMHandle pCimomHandle) throws Exception ,CIMException,HSCRMCException,PIHscServerException
	{

		if ( com.ibm.hsc.common.util.Trace.LEVEL >= 1 )
    	{
    	Trace.trace( "appahscT", "-> PIDlparResourceSync.memoryRecoveryForDump" );
    	}

    	debug ( "Starting doMemRecovery() : " + pCecObjectPath );

    	// The host name is only logged. A lookup failure is rethrown by getHostName and aborts the
    	// whole recovery.
    	String hostName = getHostName();
    	debug("getting host name : "+ hostName);
        CIMClass cimClass = new CIMClass("IBMHSC_ComputerSystem");
        // The instance is read with a locally built IBMHSC_ComputerSystem class rather than one
        // fetched from the CIMOM. A null result is reported as 1586, carrying the CEC path.
        CIMInstance cecInstance = CimomWrapper.getInstance(pCimomHandle, pCecObjectPath, cimClass, false);

        if(cecInstance == null)
        {
            throw new PIHscServerException("1586", new String[] {
                                               pCecObjectPath.toString()
                                           }, null);
        }

        String cecName = (String)(cecInstance.getProperty(MOF_NAME).getValue().getValue());
        // LMBSize is the divisor in both vary paths, so a value of 0 would throw
        // ArithmeticException once a partition needs recovery.
        UnsignedInt16 LMBSize = (UnsignedInt16)cecInstance.getProperty("LMBSize").getValue().getValue();
		int lmbSize = LMBSize.intValue();

		debug("CEC name = " + cecName);

        // One RMC client factory per CEC name; clients are created from it per partition inside
        // the loop.
        PIHSCRMCClientFactory rmcFactory = PIHSCRMCClientFactory.getInstance(cecName);

        Vector lparInstVec;
        lparInstVec = getPartitions(pCecObjectPath, pCimomHandle);
        debug("LPAR Instances : \n"+lparInstVec.toString());

        Enumeration enumer;
		// The RMC call receives t as given, while the command-helper path converts it to seconds
		// (5 * 60 = 300).
		int t = 5;				// timeout in minutes
		int currentSlotID = 0;
		UnsignedInt16 lparId = null;
    	UnsignedInt32 currMem = null;
        UnsignedInt8 lparState = null;

		// A null or empty partition list means no work is done.
		if( null != lparInstVec && !lparInstVec.isEmpty() )
		{
			debug("lparInstVec  size= " + lparInstVec.size());
			enumer = lparInstVec.elements();

			while( enumer.hasMoreElements() )
			{
	            currentSlotID = 0;
	            lparId = null;
	            CIMObjectPath lparObjPath = null;
	            CIMInstance lparInst = (CIMInstance)enumer.nextElement();
	            lparInst = lparInst.filterProperties(null, true, true);
	            String partitionName = (String)lparInst.getProperty(MOF_NAME).getValue().getValue();
	            debug("partitionName = " + partitionName);
	            currentSlotID = Integer.parseInt(partitionName.substring(0, partitionName.indexOf("*")));
	            lparId = new UnsignedInt16(currentSlotID);
	            debug("lparID = " + lparId);
	            lparObjPath = new CIMObjectPath(lparInst.getClassName(), lparInst.getKeyValuePairs());
	            lparObjPath.setNameSpace("root/ibmhscS1_0");
	            // State defaults to 0 when PartitionState or its value is missing, so such
	            // partitions are treated as not activated and skipped.
	            lparState = new UnsignedInt8((short)0);
	            CIMProperty tp = lparInst.getProperty("PartitionState");
	            if(tp != null)
	            {
	                CIMValue cv = tp.getValue();
	                if(cv != null)
	                {
	                    lparState = (UnsignedInt8)cv.getValue();
	                }
	            }
	            debug("lparState = " + lparState.intValue());
	            if(Trace.LEVEL >= 2)
				{
	                Trace.trace("appahscF", "lparID = " + lparId);
	                Trace.trace("appahscF", "lparState = " + lparState.intValue());
				}

				//only deal w/ activated lpars
				if( null != lparState &&(lparState.intValue() == 2) )
				{
	                // current memory
	            	currMem = (UnsignedInt32) lparInst.getProperty("CurAllocMem").getValue().getValue();
	        		debug("currMem = " + currMem.intValue());

			    	UnsignedInt32 runtimeMem = (UnsignedInt32) lparInst.getProperty("RuntimeMem").getValue().getValue();
	        		debug("runtimeMem = " + runtimeMem.intValue());
	            	if(Trace.LEVEL >= 2)
					{
	                    Trace.trace("appahscF", "currMem = " + currMem.intValue());
	                    Trace.trace("appahscF", "runtimeMem = " + runtimeMem.intValue());
					}

	                // vary on the memory that is allocated but not in use at runtime
	                if (currMem.intValue() > runtimeMem.intValue())
	                {
			    		// For example, current 4096 and runtime 3072 with an LMB size of 256 give
			    		// 1024 to vary and 4 LMBs. The integer division drops any remainder, so
			    		// 1000 / 256 gives 3.
			    		int memToVary=currMem.intValue()-runtimeMem.intValue();
			    		debug("num to vary on : " + memToVary);
			    		debug("lmb size : " + lmbSize);
			    		int noOfLmbs = memToVary/lmbSize;

			    		boolean isRpa = false;
			    		short state = ((UnsignedInt8)lparInst.getProperty("DefinitionState").getValue().getValue()).shortValue();
			    		debug("defState = " + state);
				        if(Trace.LEVEL >= 2)
						{
	                        Trace.trace("appahscF", "defState = " + state);
						}
			    		// definition states 129 and 130 are handled as OS400 partitions
			    		if(130 != state
							&& 129 != state)
			    			isRpa = true;

			    		if (isRpa)
			    		{
				    		try
				    		{
				    			debug("Varying ON on RPA partition with "+noOfLmbs+" lmbs");

				    			// Only HSCRMCException is caught and logged per partition. Any
				    			// other exception escapes and stops processing of the remaining
				    			// partitions.
				    			rmcFactory.createRMCClient(partitionName).rmcDLPAROp(noOfLmbs,t, (short) 0 , "mem" ,null,"a");

				    			debug("RMC Vary ON Over for lparID : " + lparId);
				    		}
				    		catch(HSCRMCException e)
				    		{
	                            HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
	                            e.printStackTrace();
	                        }
			    		}
			    		else
			    		{

			    		    Vector refName = new Vector();
			    		    refName.addElement(new CIMProperty(MOF_LPAR_SLOT_ID,new CIMValue(lparId)));
			    		    refName.addElement(new CIMProperty(MOF_MEM_REGION,new CIMValue(new UnsignedInt32(noOfLmbs))));

			    		    debug("Varying ON on OS400 partition with "+noOfLmbs+" lmbs");
		                    //vary memory;
		                    try
		                    {
		                    	/* timeout in seconds */
		                    	int timeoutTry = t *60;
		                        UnsignedInt16 timeout = new UnsignedInt16(timeoutTry);
		                        // This path passes currMem / lmbSize, the LMB count of all
		                        // allocated memory, not noOfLmbs; 4096 / 256 gives 16. The timeout
		                        // is 300 seconds, and only PIHscServerException is caught.
		                        cm.getCmdHelper().varyOnOffMemory(lparId,timeout,currMem.intValue()/lmbSize);
		                        debug("Vary Off over");
		                    }
		                    catch(PIHscServerException dre)
		                    {
	                            HSCLogUtils.serverLog(dre, HSCLogUtils._PartActClassLogInfo);
	                            dre.printStackTrace();
	                        }

			    		}
					}
				}
			}
		}
        if (com.ibm.hsc.common.util.Trace.LEVEL >= 1)
        {
            Trace.trace("appahscT", "<- PIDlparResourceSync.memoryRecoveryForDump");
        }
	}

	private static String getHostName() throws Exception
	{
	   	String hostName = "";
	   	try {
			// Failures are printed and then rethrown, so callers never receive the empty default.
			hostName = InetAddress.getLocalHost().getHostName();
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
			}
		return hostName;
	   }


	private static Vector getPartitions(CIMObjectPath pLparObjPath, ProviderCIMOMHandle cimomHandle) throws CIMException,Exception
	{
		debug("Entering getPartitions()");
		CIMObjectPath tmpObjPath = null;
		Vector lparInstVec=null;
		// Partitions are found as PartComponent instances of IBMHSC_CompSysPartition in the fixed
		// namespace, with the CEC path given as GroupComponent.
		tmpObjPath = new CIMObjectPath("IBMHSC_CompSysPartition");
		tmpObjPath.setNameSpace("root/ibmhscS1_0");
	    debug("tmpObjPath = " + tmpObjPath);

        lparInstVec = CimomWrapper.associators(cimomHandle,tmpObjPath, pLparObjPath, null, "GroupComponent", "PartComponent", true, true, null);
        debug("getPartitions() -> lparInstVec size = " + lparInstVec.size());

	    debug("getPartitions() -> " + lparInstVec.toString());
        if(Trace.LEVEL >= 2)
		{
            Trace.trace("appahscF", "getPartitions() -> " + lparInstVec.toString());
		}

	    return lparInstVec;
	}
}
