package com.ibm.hsc.cim.provider.pi;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.client.rmc.HSCRMCException;
import com.ibm.hsc.client.rmc.PIHSCRMCClient;
import com.ibm.hsc.client.rmc.PIHSCRMCClientFactory;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHmcAccessUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspHmcInfoData;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecActResourceUpdater;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.console.OmConsoleMgr;
import com.ibm.hsc.rep.RCimUtils;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50PCISlot;
import com.ibm.hsc.rep.v50.R50Partition;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;

/**
 * Holds the DLPAR I/O slot move. moveIo0 takes slots from the partition named by the operation
 * path and gives them to the partition whose ID is the first input parameter.
 */
public abstract class PIDlparFunctions
{

	
    /**
     * Pool ID 65535 is passed when ownership goes back to the source partition during rollback. It
     * is not the pool ID the caller supplied.
     */
    private static final UnsignedInt16 UNASSIGNED = new UnsignedInt16(65535);
    private static final UnsignedInt8 IO_PRIORITY_DESIRED = new UnsignedInt8((short) 1);
    /**
     * Vary codes passed to varyOnOffIo. 0 is a normal vary off, 1 is a vary on and 2 is a forced
     * vary off. Keep these values in step with what the command helper expects.
     */
    private static final UnsignedInt8 VARY_OFF = new UnsignedInt8((short) 0);
    private static final UnsignedInt8 VARY_ON = new UnsignedInt8((short) 1);
    private static final UnsignedInt8 VARY_OFF_FORCE = new UnsignedInt8((short) 2);
    
	// MOVE IO Method
	private static CIMValue moveIo0(CIMObjectPath operation, OmCecMgr cecMgr, Vector inParams, Vector outParams, ProviderCIMOMHandle cimom)
	   	throws PIHscServerException
	{
        HMCLogger.log("in<-PIDlparFunctions : moveIo");
        HMCLogger.log((new StringBuffer()).append("inParams = ").append(inParams).toString());
		FspLockHelper lockHelper = null;
		UnsignedInt16 destLparId = null;
		Vector drcIndexVector = null;
		Vector phyLocVector = null;
		Vector poolIdVector = null;
		UnsignedInt16 inDlparOpID = null;
		UnsignedInt16 inDlparRsrcID = null;
		UnsignedInt8 varyOnOffResources = null;
		boolean force = false;
		
		int partitionType1 = 0;
		int partitionType2 = 0;
		
		boolean anyFailure = false;
		PIHSCRMCClientFactory factory = null;
		PIHSCRMCClient mRMCClient1 = null;
		PIHSCRMCClient mRMCClient2 = null;
		String cecName = null;
		// Timeout handed to FspLockHelper for the FSP lock.
		int partOpTimeout = 64;
		CIMInstance activatedProfileInst = null;
		int actualNumberOfSlots = 0;
		int numberSlotsRMC = 0;
		UnsignedInt8 ioResults[] = null;

		ProviderCIMOMHandle ch = cimom;

		// For DLPAR PHB support
		Hashtable phbAddedTable = new Hashtable();
		Hashtable phbRemovedTable = new Hashtable();
		Vector newPHBDRCNames = new Vector();
		int source_partition_dlpar_capable = 0;
		int dest_partition_dlpar_capable = 0;

		StringBuffer exceptionMsg = new StringBuffer();
		// Begins with a space so the NLS messages appended below are separated from whatever text
		// goes in front of them.
		exceptionMsg.append(" ");
		
		boolean clearHmcSlotLockSupport = cecMgr.isClearHmcSlotLockSupported();
		boolean newClearHSCSlotLockEnum = cecMgr.isNewSlotLockEnumerations();
		// -1 means unknown. It stays -1 when the HMC info slot query throws or returns fewer than
		// two numbers, and it is passed as is to the slot lock check.
		int numberOfAllocatableHMCSlots = -1;
        try
        {
            // Only the second returned number is used, as the count of allocatable HMC slots.
            // Failures are ignored because the count is advisory.
            UnsignedInt16 numbers[] = FspHmcInfoData.getNumOfHMCInfoSlots(cecMgr.getCmdMgr());
            if(numbers != null && numbers.length >= 2)
                numberOfAllocatableHMCSlots = numbers[1].intValue();
        }
        catch(Throwable t) { }
		OmCecActResourceUpdater updater =  new OmCecActResourceUpdater(cecMgr);
		
		try
		{	
            exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("PIDLPARBundle", "ERR_SLOT_HMC"));
			// The input parameters are read by position: 0 destination ID, 1 DRC indices, 2
			// location codes, 3 pool IDs, 4 operation ID, 5 resource ID, 6 vary resources flag, 7
			// force. Vectors 1 to 3 must be parallel and the same length, because they are indexed
			// together throughout.
			destLparId = (UnsignedInt16)((CIMProperty)inParams.elementAt(0)).getValue().getValue();
			// Partition names have the form "<lparId>*<cecName>". For example, ID 5 on a CEC named
			// sys1 gives "5*sys1".
			String destPartitionName = (new StringBuffer()).append(destLparId).append("*").append(cecMgr.getCecName()).toString();
			boolean permssion;
			try 
			{
				CIMObjectPath rootObjectPath = new CIMObjectPath("IBMHSC_Partition", operation.getNameSpace());
				rootObjectPath.addKey("CreationClassName", new CIMValue("IBMHSC_Partition"));
				rootObjectPath.addKey("Name", new CIMValue(destPartitionName));
				String resourceInstanceID = PIHmcAccessUtils.getInternalResInstId(rootObjectPath);
				Vector parms = new Vector();
				parms.addElement(resourceInstanceID);
				
				// The permission check is made against the destination partition only. Any error
				// during the check is reported the same way as a denial (1584).
				permssion = PIHscProviderUtils.checkPermission(parms, "dlparOperation");
			} catch (Throwable error) 
			{
				throw new PIHscServerException("1584");
			}

			// Check for permissions
			if (!permssion)
			{
				throw new PIHscServerException("1584");
			}	

			drcIndexVector = (Vector)((CIMProperty)inParams.elementAt(1)).getValue().getValue();
			phyLocVector = (Vector)((CIMProperty)inParams.elementAt(2)).getValue().getValue();
			poolIdVector = (Vector)((CIMProperty)inParams.elementAt(3)).getValue().getValue();
			inDlparOpID = (UnsignedInt16)((CIMProperty)inParams.elementAt(4)).getValue().getValue();
			inDlparRsrcID = (UnsignedInt16)((CIMProperty)inParams.elementAt(5)).getValue().getValue();
			varyOnOffResources = (UnsignedInt8)((CIMProperty)inParams.elementAt(6)).getValue().getValue();
			force = ((Boolean)((CIMProperty)inParams.elementAt(7)).getValue().getValue()).booleanValue();
			// actualNumberOfSlots is fixed here. Later loops index ioResults and newPHBDRCNames
			// with it even after reordering, so the reordered vectors must keep the same length.
			actualNumberOfSlots = drcIndexVector.size();
			ioResults = new UnsignedInt8[actualNumberOfSlots];
			// One entry per slot. An entry stays null unless the slot is a PHB (slot mode) slot. A
			// non-null entry switches the later add and rollback steps to PHB operations.
			newPHBDRCNames.setSize(actualNumberOfSlots);
			
			lockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), partOpTimeout);

			// Up to DlparLockNumOfIoSlot slots are locked one by one. Above that threshold, a
			// single lock covering every slot on the CEC is taken instead.
			if (actualNumberOfSlots <= OmConsoleMgr.DlparLockNumOfIoSlot) {
				for (int i = 0; i < actualNumberOfSlots; i++)
				{
					
					long drcIndex = ((UnsignedInt32)drcIndexVector.elementAt(i)).longValue();
					// Object type 46 is used for PCI slot IDs and type 47 for partition IDs. The
					// slot IDs are keyed by DRC index in decimal.
					RObjectId ol = new RObjectId("root/ibmhscS1_0", (short) 46);
					ol.setKeyValue(R50PCISlot.Key_DeviceID, (new StringBuffer("")).append(drcIndex).toString());
					ol.setKeyValue(R50PCISlot.Key_SystemCreationClassName, "IBMHSC_IODrawer");
					ol.setKeyValue(R50PCISlot.Key_CreationClassName, "IBMHSC_PCISlot");
					ol.setKeyValue(R50PCISlot.Key_SystemName, cecMgr.getCecName());
					lockHelper.addIoSlotLock(ol);
				}
			} else {
				HMCLogger.log("obtaining the entire slot lock");
				lockHelper.addAllSlotLock(cecMgr.getObject().getObjectId());
			}
			HMCLogger.log((new StringBuffer()).append("in moveIo: number of slots passed in = ").append(actualNumberOfSlots).toString());
			// Every slot starts at 0 (pending). Later phases act only on slots still at 0 and skip
			// slots marked 7.
			for (int k = 0; k < actualNumberOfSlots; k++)
			{
				ioResults[k] = new UnsignedInt8((short)0);
			}

			CIMInstance partitionInstance = null;
			String targetLparName1 = null;
			UnsignedInt16 targetLparId1 = null;
			CIMObjectPath cecPath = null;
			String destPartitionName1 = null;
			CIMInstance dp = null;
			try
			{
				Vector associatedPartitions = null;
				partitionInstance = CimomWrapper.getInstance(ch, operation, ((CIMOMHandle)ch).getClass(operation, false), false);
				targetLparName1 = (String)partitionInstance.getProperty("Name").getValue().getValue();
				// The source ID is the text before '*' in the partition name. A name without '*'
				// makes substring throw, and the catch below reports this as 2952.
				targetLparId1 = new UnsignedInt16(targetLparName1.substring(0, targetLparName1.indexOf("*")));
				HMCLogger.log((new StringBuffer()).append("target lpar name: ").append(targetLparName1).toString());
				HMCLogger.log((new StringBuffer()).append("target lpar ID: ").append(targetLparId1).toString());
				
				// The CEC name is taken from the source partition name, not from cecMgr. It is
				// also used to build the destination name further down.
				cecName = targetLparName1.substring(targetLparName1.indexOf('*') + 1);
				cecPath = PIResourcesAllocationUtils.constructCecPath(cecName, operation.getNameSpace());
				HMCLogger.log((new StringBuffer()).append("cec name: ").append(cecName).toString());
				HMCLogger.log((new StringBuffer()).append("cecPath: ").append(cecPath).toString());
				short stateOfPartition1 = ((UnsignedInt8)partitionInstance.getProperty("DefinitionState").getValue().getValue()).shortValue();

				// Derive the partition type from the definition state
				if ((130 == stateOfPartition1) || (129 == stateOfPartition1))
				{
					partitionType1 = 129;
				}
				else if ((2 == stateOfPartition1) || (1 == stateOfPartition1)
						|| (4 == stateOfPartition1) || (3 == stateOfPartition1)
						|| (66 == stateOfPartition1) || (65 == stateOfPartition1))
				{
					partitionType1 = 1;
				}
				
				HMCLogger.log((new StringBuffer().append("SOURCE PARTITION_TYPE = ").append(partitionType1).toString()));
				
				associatedPartitions = CimomWrapper.references(ch,
						new CIMObjectPath("IBMHSC_ActivatedLparProfile", operation.getNameSpace()), operation, "Element",
						true, true, null);
				HMCLogger.log((new StringBuffer()).append("Current activated profile association = ").append(associatedPartitions).toString());			
				// The result of this call is not used. Only the references call above decides
				// activatedProfileInst.
				CimomWrapper.referenceNames(ch,
						new CIMObjectPath("IBMHSC_ActivatedLparProfile", operation.getNameSpace()), operation, null)
						.elements();
		
				if ((associatedPartitions != null) && (associatedPartitions.size() > 0))				
				{ 
				// Only the first association is used. Its Setting reference locates the activated
				// profile instance.
				CIMObjectPath setting = (CIMObjectPath)((CIMInstance)associatedPartitions.firstElement()).getProperty("Setting")
				.getValue().getValue();
				activatedProfileInst = CimomWrapper.getInstance(ch, setting, ((CIMOMHandle)ch).getClass(setting, false), false);
				}			

				// Check if there is an activated profile
				if (activatedProfileInst != null)
				{
					HMCLogger.log(" there is an ACTIVATED profile----");
				}
				else
				{
					HMCLogger.log(" there is NO ACTIVATED profile---- ?????");
				}
				
				CIMObjectPath targetLpar = new CIMObjectPath("IBMHSC_Partition", "root/ibmhscS1_0");
				String number = String.valueOf(destLparId);
				destPartitionName1 = (new StringBuffer()).append(number).append("*").append(cecName).toString();
				HMCLogger.log((new StringBuffer()).append("destPartName = ").append(destPartitionName1).toString());
				targetLpar.addKey("Name", new CIMValue(destPartitionName1));
				targetLpar.addKey("CreationClassName", new CIMValue("IBMHSC_Partition"));
				dp = CimomWrapper.getInstance(ch, targetLpar, ((CIMOMHandle)ch).getClass(targetLpar, false), false);
				
				short stateOfPartition2 = ((UnsignedInt8)dp.getProperty("DefinitionState").getValue().getValue()).shortValue();
				
				if ((130 == stateOfPartition2) || (129 == stateOfPartition2))
				{
					partitionType2 = 129;
				}
				else if ((2 == stateOfPartition2) || (1 == stateOfPartition2)
						|| (4 == stateOfPartition2) || (3 == stateOfPartition2)
						|| (66 == stateOfPartition2) || (65 == stateOfPartition2))
				{
					partitionType2 = 1;
				}

				HMCLogger.log((new StringBuffer().append("DESTINATION PARTITION_TYPE = ").append(partitionType2).toString()));
			}
			catch (Throwable t)
			{
				HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
				HMCLogger.log(" couldn't get the necessary lpar instances   -- bailing.... ");
				HMCLogger.log((new StringBuffer()).append("Caught exception trying to get lparInst: ").append(t).toString());
				t.printStackTrace();
				throw new PIHscServerException("2952", null);
			}
			
			// Reordering is done only when there is more than one slot. If reorderSlotVectors
			// returns null, the original order is kept.
			if (1 < actualNumberOfSlots) 
			{			
				Hashtable reOrderedTable;
				reOrderedTable = reorderSlotVectors(operation, cecMgr, targetLparId1, ch, drcIndexVector, null, phyLocVector, poolIdVector, "ioa");				
				if (reOrderedTable != null) 
				{
					drcIndexVector = (Vector)reOrderedTable.get("drcIndexVector");
					phyLocVector = (Vector)reOrderedTable.get("phyLocVector");
					poolIdVector = (Vector)reOrderedTable.get("poolIdVector");
				}	
			}

			HMCLogger.log(" in moveIo ---------------");
			HMCLogger.log((new StringBuffer()).append(" drcIndices = ").append(drcIndexVector).toString());
			HMCLogger.log((new StringBuffer()).append(" phyLocCodes = ").append(phyLocVector).toString());
			HMCLogger.log((new StringBuffer()).append(" poolIDs = ").append(poolIdVector).toString());

			// The partition locks are added after the slot locks, and nothing is held until lock()
			// is called. From here on, the finally block releases everything.
			RObjectId ol = new RObjectId("root/ibmhscS1_0", (short) 47);
			ol.setKeyValue(R50Partition.Key_Name, targetLparName1);
			ol.setKeyValue(R50Partition.Key_CreationClassName, "IBMHSC_Partition");
			lockHelper.addLparLock(ol);
			RObjectId l21 = new RObjectId("root/ibmhscS1_0", (short) 47);
			l21.setKeyValue(R50Partition.Key_Name, destPartitionName);
			l21.setKeyValue(R50Partition.Key_CreationClassName, "IBMHSC_Partition");
			lockHelper.addLparLock(l21);				
			lockHelper.lock();

			// Create the remote RMC Client object for PHB DLPAR support
			if (partitionType1 == 1)
			{
				// Find whether the source partition is DLPAR capable
				try 
				{
					CIMValue cv = partitionInstance.getProperty("DLPARCapabilities").getValue();
					int dlparCapabilitiesProp = 0;
					if (cv != null) 
					{
						dlparCapabilitiesProp = ((UnsignedInt32)cv.getValue()).intValue();
						if(dlparCapabilitiesProp == 0) {
							HMCLogger.log("moveIo: UNABLE TO GET DLPAR CAPABILITIES of src");
							source_partition_dlpar_capable = 0;
						}
						else {
							HMCLogger.log("moveIo: RMC Connection to src exists");
							HMCLogger.log((new StringBuffer().append("dlpar capabilities = ").append(dlparCapabilitiesProp).toString()));
							source_partition_dlpar_capable = 1;
						}
					} 
					else {
						source_partition_dlpar_capable = 0;
					}
				} catch (Throwable t) {
					HMCLogger.log((new StringBuffer().append("moveIo: caught exception trying to get src Dlpar Capabilities: ").append(t).toString()));
					t.printStackTrace();
					source_partition_dlpar_capable = 0;
				}

				if(source_partition_dlpar_capable == 1) {
					try {
						factory = PIHSCRMCClientFactory.getInstance(cecName);
						mRMCClient1 = factory.createRMCClient(targetLparName1);
						HMCLogger.log((new StringBuffer()).append("lpar name = ").append(targetLparName1).toString());
						HMCLogger.log((new StringBuffer()).append("mRMCClient = ").append(mRMCClient1).toString());
					}
					catch (Throwable e) {
						HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
						e.printStackTrace();
						HMCLogger.log("moveIo: Exception while trying to create Source RMC Client");
						throw new PIHscServerException("2952", null);
					}	
				} else {
					if(force == false) {
						throw new PIHscServerException("2957", new String[] {
							targetLparName1
						}, null);
					}
				}
			}

			if (partitionType2 == 1)
			{	
				// Find whether the dest partition is DLPAR capable
				
				try 
				{
					CIMValue cv = dp.getProperty("DLPARCapabilities").getValue();
					int dlparCapabilitiesProp = 0;
					if (cv != null) 
					{
						dlparCapabilitiesProp = ((UnsignedInt32)cv.getValue()).intValue();
						if(dlparCapabilitiesProp == 0) 
						{
							HMCLogger.log("moveIo: UNABLE TO GET DLPAR CAPABILITIES of dest");
							dest_partition_dlpar_capable = 0;
						}
						else 
						{
							HMCLogger.log("moveIo: RMC Connection to dest exists");
							HMCLogger.log((new StringBuffer().append("dlpar capabilities = ").append(dlparCapabilitiesProp).toString()));
							dest_partition_dlpar_capable = 1;
						}
					} 
					else 
					{
						dest_partition_dlpar_capable = 0;
					}
				} 
				catch (Throwable t) 
				{
					HMCLogger.log((new StringBuffer().append("moveIo: caught exception trying to get dest Dlpar Capabilities: ").append(t).toString()));
					t.printStackTrace();
					dest_partition_dlpar_capable = 0;
				}

				if(dest_partition_dlpar_capable == 1) {
					try {
						// The factory is per CEC, so one instance is shared when both partitions
						// need a client.
						if(null == factory) {
							factory = PIHSCRMCClientFactory.getInstance(cecName);
						}
						mRMCClient2 = factory.createRMCClient(destPartitionName1);
						HMCLogger.log((new StringBuffer()).append("lpar name = ").append(destPartitionName1).toString());
						HMCLogger.log((new StringBuffer()).append("mRMCClient = ").append(mRMCClient2).toString());
					}
					catch (Throwable e) {
						HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
						e.printStackTrace();
						HMCLogger.log("moveIo: Exception while trying to create Destination RMC Client");
						throw new PIHscServerException("2952", null);
					}
				} else {
					if(force == false) {
						throw new PIHscServerException("2957", new String[] {
							destPartitionName
						}, null);
					}
				}
			}

			// Slots marked required ("R") in the source partition's active profile get result 2
			// and count as a failure. Code 2 is not 0, so the later lock, remove and ownership
			// phases do not act on them. The ownership loop at the end still does, because it only
			// skips code 7.
			if(activatedProfileInst != null) 
			{
				Vector ioSlots = new Vector();
				Vector ioRequirements = new Vector();
				try 
				{
					// If the profile lacks these properties, the empty vectors created above
					// remain and no slot is treated as required. The two vectors are matched by
					// index.
					ioSlots = (Vector)activatedProfileInst.getProperty("IOSlots").getValue().getValue();
					ioRequirements = (Vector)activatedProfileInst.getProperty("IORequirement").getValue().getValue();
				} 
				catch (Throwable t) 
				{
					HMCLogger.log("in removeIo: IO vectors not initialized..................");
				}

				HMCLogger.log((new StringBuffer()).append("IOSlots = ").append(ioSlots).toString());
				HMCLogger.log((new StringBuffer()).append("IORequirement = ").append(ioRequirements).toString());
	
				// Loop through the drc indices and check for any required IO slot.
				for (int k = 0; k < actualNumberOfSlots; k++)
				{
					UnsignedInt32 drcIndexTemp = (UnsignedInt32)drcIndexVector.elementAt(k);
					String phyLoc = (String)phyLocVector.elementAt(k);
					long longval = (long)drcIndexTemp.longValue();
					// Each message shows the location code and the DRC index in hex. For example,
					// index 553713665 appears as "(21010201)".
					String reason =  (new StringBuffer()).append(phyLoc).append(" (").append(Long.toString(longval, 16)).append(") ").toString();
					for (int i=0; i < ioSlots.size(); i++) 
					{
						HMCLogger.log((new StringBuffer()).append("drcIndex = ").append(drcIndexTemp.toString()).toString());
						HMCLogger.log((new StringBuffer()).append("Profile IOSlot = ").append(ioSlots.elementAt(i).toString()).toString());
						if ((drcIndexTemp.toString().equals(ioSlots.elementAt(i).toString()))
								&& (((String) ioRequirements.elementAt(i)).equalsIgnoreCase("R")))
						{	// found a required slot
							HMCLogger.log((new StringBuffer()).append("found a REQUIRED slot......... ").append(drcIndexTemp).toString());
							anyFailure = true;
							exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("PIDLPARBundle", "ERR_SLOT_REQUIRED"));
							exceptionMsg.append("    ").append(reason).append("      ");
							ioResults[k] = new UnsignedInt8((short)2);
						}
					}
				}
			} else
			{
				HMCLogger.log(" there is NO ACTIVATED profile - no checking for required slots");
			}
			
			// This is the destination's I/O view. If it cannot be built, the whole move is aborted
			// before any slot changes.
			PIResourcesAllocationUtils.IOInfo ioInfo = PIResourcesAllocationUtils.buildIOInfo(cecPath, destLparId, ch);
			if(ioInfo == null) 
			{
				HMCLogger.log("couldn't retrieve io info for partition .......");
				throw new PIHscServerException("1585", null); 
			}

			// PHB operation 
			if (partitionType2 == 1) 
			{
				for (int i = 0; i < drcIndexVector.size(); i++)
				{
					UnsignedInt32 drcIndex = (UnsignedInt32)drcIndexVector.elementAt(i);
					UnsignedInt16 poolId = (UnsignedInt16)poolIdVector.elementAt(i);
					String phyLoc = (String)phyLocVector.elementAt(i);
					long longval = (long)drcIndex.longValue();
					String reason =  (new StringBuffer()).append(phyLoc).append(" (").append(Long.toString(longval, 16)).append(") ").toString();

					if(ioResults[i].shortValue() == 7) 
					{ 
						HMCLogger.log(" continuing beyond a known failure");
					} 
					else
					{

						try
						{

							PIResourcesAllocationUtils.SlotInstLparIDPair pair = (PIResourcesAllocationUtils.SlotInstLparIDPair)ioInfo.ioSlotInfoTable.get(drcIndex);
							if(pair == null) 
							{
								anyFailure = true;
								exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "2944"));
								exceptionMsg.append(" ").append(reason).append("      ");
								ioResults[i] = new UnsignedInt8((short)7);
								continue;
							}
							CIMInstance slotInstance1 = pair.ioSlotInst;
							CIMObjectPath pciBusOp = pair.busOP;

							// Add the PHB if its bus has no active slots.
							String pciHostBridgeName = null;
							CIMInstance pciHostBridge = null;
							RObject pciHostBridgeRObject = null;
							

							try
							{
								pciHostBridge = RCimUtils.getInstance().getInstance(ch, pciBusOp);
								pciHostBridgeRObject = RCimUtils.getInstance().createRObject("root/ibmhscS1_0", pciHostBridge);
							} catch (Throwable t)
							{
								HMCLogger.log(" unable to get busInst ----- mark slot bad and continue ------");
								anyFailure = true;
								exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "157F"));
								exceptionMsg.append(" ").append(reason).append("      ");
								ioResults[i] = new UnsignedInt8((short)7);
								continue;
							}
							
							HMCLogger.log((new StringBuffer()).append(" busInst = ").append(pciHostBridge).toString());
							pciHostBridgeName = (String)pciHostBridgeRObject.getProperty("DrcName");
							HMCLogger.log((new StringBuffer()).append(" busID = ").append(pciHostBridgeName).toString());
							Integer i0 = (Integer)phbAddedTable.get(pciHostBridgeName);
							if(i0 != null)
							{
								int j = i0.intValue() + 1;
								phbAddedTable.put(pciHostBridgeName, new Integer(j));
							}
							else
							if(!busHasActiveSlots(cecPath, pciBusOp, destLparId, ch) && !PICommonUtilMethods.isPHBSlot(slotInstance1, operation.getNameSpace()))
							{
								HMCLogger.log(" Bus HAS NO active slots or slot mode slot -  ADD PHB");
								try
								{
									HMCLogger.log("Starting RMC_OP_ADD PHB operation");
									mRMCClient2.rmcDLPARPHBOp(pciHostBridgeName, inDlparOpID.intValue(), inDlparRsrcID.shortValue(), "a"); 								
									HMCLogger.log("Finished RMC_OP_ADD PHB operation");
								}
								catch (HSCRMCException rmcEx) 
								{
									HSCLogUtils.serverLog(rmcEx, HSCLogUtils._PartActClassLogInfo);
									rmcEx.printStackTrace();
									anyFailure = true;

									String err = rmcEx.getMessage();
									String err1 = null;
									int j = err.lastIndexOf("standard error is:");
									if (j >= 0) 
									{
										// Only the text between "standard error is:" and the last
										// "The RMC return code is" is kept. If the first marker is
										// missing, the string "null" is appended.
										err1 = err.substring(j + "standard error is:".length(), err.lastIndexOf("The RMC return code is"));
									}									
									exceptionMsg.append(err1).append("  ").append(reason).append("      ");
									ioResults[i] = new UnsignedInt8((short)7);
									continue;
								} 
								phbAddedTable.put(pciHostBridgeName, new Integer(1) );
							}
							else if(PICommonUtilMethods.isPHBSlot(slotInstance1, operation.getNameSpace()))
							{
								HMCLogger.log(" Bus HAS P5 IOC -  DO NOT ADD PHB");
							}
							else
							{
								HMCLogger.log(" Bus HAS ACTIVE SLOTS -  DO NOT ADD PHB");
							} 
						} 
						catch (Throwable t) 
						{
							ioResults[i] = new UnsignedInt8((short)7);

							HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
							t.printStackTrace();
							anyFailure = true;
							exceptionMsg.append(t.getMessage()).append("  ").append(reason).append("      ");
						}
					}
				}
			}
			
			// set the pending slot lock owner
			HMCLogger.log("Requesting SLOT LOCKS for IO slots to be moved.......");
			// This runs only for slots still at 0. A slot passes only if ownsIOSlotLock accepts it
			// for the source partition. Its pending lock owner is then set to the source ID. On
			// failure the slot is marked 7 and later phases skip it.
			for (int k = 0; k < actualNumberOfSlots; k++)
			{
				if(ioResults[k].shortValue() == 0) {
				
					// Create the R object ID of the slot.
					UnsignedInt32 drcIndexTemp = (UnsignedInt32)drcIndexVector.elementAt(k);					
					String phyLoc = (String)phyLocVector.elementAt(k);	
					RObjectId pendingSlotLockId = new RObjectId("root/ibmhscS1_0", (short) 46);

					// set the key values
					pendingSlotLockId.setKeyValue(R50PCISlot.Key_DeviceID, (new StringBuffer("")).append(drcIndexTemp).toString());
					pendingSlotLockId.setKeyValue(R50PCISlot.Key_SystemCreationClassName, "IBMHSC_IODrawer");
					pendingSlotLockId.setKeyValue(R50PCISlot.Key_CreationClassName, "IBMHSC_PCISlot");			

					String fullLocCode = cecMgr.drcIndexToFullLocCode(drcIndexTemp);
					HMCLogger.log((new StringBuffer()).append("fullSlotLoc = ").append(fullLocCode).toString());
					// The system name is the full location code up to its last space, followed by
					// "*" and the CEC name. If the code has no space, an empty system name is
					// used.
					String systemName = "";
					if (fullLocCode.lastIndexOf(' ') != -1) {
						systemName = fullLocCode.substring(0, fullLocCode.lastIndexOf(' '));
						systemName = (new StringBuffer()).append(systemName).append("*").append(cecMgr.getCecName()).toString();
					}
					pendingSlotLockId.setKeyValue(R50PCISlot.Key_SystemName, systemName);
					
					RObject slotObject = pendingSlotLockId.getObject();
					HMCLogger.log((new StringBuffer()).append(" set pending slot lock owner for slot ").append(drcIndexTemp).toString());
					if (!ownsIOSlotLock(slotObject,numberOfAllocatableHMCSlots, targetLparId1.intValue(), newClearHSCSlotLockEnum, 4)) 
					{
						HMCLogger.log("failed slot lock check");
						anyFailure = true;
						exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1511", "", new String[] { phyLoc }));
						exceptionMsg.append("      ");
						ioResults[k] = new UnsignedInt8((short)7);
						continue;
					} else {
						try {
							cecMgr.getCmdHelper().setPendingSlotLockOwner(drcIndexTemp, targetLparId1);
						} catch (Throwable pe) 							{
							anyFailure = true;
							if (pe instanceof PIHscCmdMgrException) {
								exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", ((PIHscCmdMgrException)pe).getHscExId()));		
							} else {
								exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1511", "", new String[] { phyLoc }));									
							}
							exceptionMsg.append("  ").append(phyLoc).append("      ");
							ioResults[k] = new UnsignedInt8((short)7);

							HMCLogger.log((new StringBuffer()).append("caught exception trying to pending slot lock owner ").append(pe).toString());
							pe.printStackTrace();
							ioResults[k] = new UnsignedInt8((short)7);
						}
					}
				}
			}


			//  remove slot from the original partition using RMC
			if (partitionType1 == 1)
			{
				if(source_partition_dlpar_capable != 0) 
				{
					// Use RMC to do remove slot
					for (int k = 0; k < actualNumberOfSlots; k++)
					{
						if(ioResults[k].shortValue() == 0) 
						{
							String[] locationCode = {(String)phyLocVector.elementAt(k)};
							UnsignedInt32 drcIndexTemp = (UnsignedInt32)drcIndexVector.elementAt(k);
							String phyLoc = (String)phyLocVector.elementAt(k);
							long longval = (long)drcIndexTemp.longValue();
							String reason =  (new StringBuffer()).append(phyLoc).append(" (").append(Long.toString(longval, 16)).append(") ").toString();
							
							CIMInstance slotInst1 = getIoSlotInstFromDrcIndex(drcIndexTemp, cecMgr, operation.getNameSpace(), ch);								
							try 
							{
								HMCLogger.log("Starting RMC IO REMOVE operation");
								int cmdTotal = 0;
								if(PICommonUtilMethods.isPHBSlot(slotInst1, operation.getNameSpace())) {
									HMCLogger.log("Switching to RMC_OP_REMOVE PHB operation");
									String phb_drcname = getPHBDRCNameFromSlotInst(slotInst1,operation.getNameSpace(),ch);
									// The PHB name is recorded by slot index so that the add to
									// the destination and any rollback use the same name.
									newPHBDRCNames.setElementAt(phb_drcname,k);
									mRMCClient1.rmcDLPARPHBOp(phb_drcname, inDlparOpID.intValue(), inDlparRsrcID.shortValue(), "r"); 								
									phbRemovedTable.put(phb_drcname, new Integer(1) );
									HMCLogger.log("Finished RMC_OP_REMOVE PHB operation");
								} else {
									cmdTotal = mRMCClient1.rmcDLPAROp(locationCode.length, inDlparOpID.intValue(), inDlparRsrcID.shortValue(), "slot", locationCode, "r"); 
								}
								
								HMCLogger.log((new StringBuffer()).append("Finished RMC IO REMOVE operation - cmdTotal = ").append(cmdTotal).toString());
								
								numberSlotsRMC++;
								HMCLogger.log((new StringBuffer()).append("Finished RMC IO REMOVE operation - running total = ").append(numberSlotsRMC).toString());
								// Skips the error handling below. cmdTotal stays 0 for PHB slots.
								continue;
							} catch (HSCRMCException rmcEx) 
							{
								HSCLogUtils.serverLog(rmcEx, HSCLogUtils._PartActClassLogInfo);
								HMCLogger.log("RMC IO operation failed ");
								rmcEx.printStackTrace();
								if (clearHmcSlotLockSupport) {
									try {
										cecMgr.getCmdHelper().clearHmcSlotLock(drcIndexTemp, new UnsignedInt16(0));
									} catch (Throwable t) {
									}
								}
								anyFailure = true;
								String err = rmcEx.getMessage();

								// Newlines are replaced only on this path, before the standard
								// error text is pulled out.
								err = err.replace('\n', ' ');
								String err1 = null;
								
								int j = err.lastIndexOf("standard error is:");
								if (j >= 0) 
								{
									err1 = err.substring(j + "standard error is:".length(), err.lastIndexOf("The RMC return code is"));
								}
								exceptionMsg.append(err1).append("  ").append(reason).append("      ");									
								ioResults[k] = new UnsignedInt8((short)7);
								
							} catch (Throwable t) 
							{
								HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
								HMCLogger.log("RMC IO Remove operation failed ");
								t.printStackTrace();
								if (clearHmcSlotLockSupport) {
									try {
										cecMgr.getCmdHelper().clearHmcSlotLock(drcIndexTemp, new UnsignedInt16(0));
									} catch (Throwable t1) {
									}
								}
								anyFailure = true;
								exceptionMsg.append(t.getMessage()).append("  ").append(reason).append("      ");
								ioResults[k] = new UnsignedInt8((short)7);	
							}
						}
					}
				HMCLogger.log((new StringBuffer()).append("total successes for RMC = ").append(numberSlotsRMC).toString());
				} 
			}
			else if (partitionType1 == 129)
			{
				for (int i = 0; i < actualNumberOfSlots; i++)
				{
					if(ioResults[i].shortValue() == 0) {
						UnsignedInt32 drcIndex = (UnsignedInt32)drcIndexVector.elementAt(i);
						String phyLoc = (String)phyLocVector.elementAt(i);
						long longval = (long)drcIndex.longValue();
						String reason =  (new StringBuffer()).append(phyLoc).append(" (").append(Long.toString(longval, 16)).append(") ").toString();
						HMCLogger.log((new StringBuffer()).append(" vary off the slot ").append(reason).toString());
						CIMInstance slotInst1 = getIoSlotInstFromDrcIndex(drcIndex, cecMgr, operation.getNameSpace(), ch);
						try {
							// For PHB DLPAR work, if slot mode slot, query for PHB bridge name
							if (PICommonUtilMethods.isPHBSlot(slotInst1, operation.getNameSpace())) {
								HMCLogger.log(" IO MOVE: varying off a slot mode slot");
								String phb_drc_name = getPHBDRCNameFromSlotInst(slotInst1, operation.getNameSpace(), ch);
								newPHBDRCNames.setElementAt(phb_drc_name, i);
							}
							// Vary off the resource
							if(force == true) {
								HMCLogger.log((new StringBuffer()).append(" IO MOVE: Vary Off FORCE the slot ").append(drcIndex).toString());
								cecMgr.getCmdHelper().varyOnOffIo(targetLparId1, inDlparOpID, drcIndex, VARY_OFF_FORCE, varyOnOffResources);
							} else {
								HMCLogger.log((new StringBuffer()).append(" IO MOVE: Vary Off NORMAL the slot ").append(drcIndex).toString());									
								cecMgr.getCmdHelper().varyOnOffIo(targetLparId1, inDlparOpID, drcIndex, VARY_OFF, varyOnOffResources);
							}
						} catch (PIHscCmdMgrException hse) 
						{
							// Set the error result appropriately and remove any pending slot locks
							ioResults[i] = new UnsignedInt8((short)7);
							HSCLogUtils.serverLog(hse, HSCLogUtils._PartActClassLogInfo);
							hse.printStackTrace();
							if (clearHmcSlotLockSupport) {
								try {
									cecMgr.getCmdHelper().clearHmcSlotLock(drcIndex, new UnsignedInt16(0));
								} catch (Throwable t1) {
								}
							}							
							anyFailure = true;
							// IDs 1552 and 1400 are both reported with the single message 1552.
							if (hse.getHscExId().equals("1552") || hse.getHscExId().equals("1400")) {
								exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1552"));	
								exceptionMsg.append("  ").append(reason).append("      ");	
							} else if (hse.isExtendedError()) 
								exceptionMsg.append(extractExtendedErrorExceptionString(hse, reason)).append("      ");
							else
							{
								HMCLogger.log("got some kind of error trying to vary on slot");
								exceptionMsg.append(hse.getMessage()).append("  ").append(reason).append("      ");
							}
						} catch (Throwable t) {
							HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
							HMCLogger.log("moveIo: IO Remove operation failed ");
							t.printStackTrace();
							if (clearHmcSlotLockSupport) {
								try {
									cecMgr.getCmdHelper().clearHmcSlotLock(drcIndex, new UnsignedInt16(0));
								} catch (Throwable t1) {}
							}
							anyFailure = true;
							exceptionMsg.append(t.getMessage()).append("  ").append(reason).append("      ");
							ioResults[i] = new UnsignedInt8((short)7);	
						}
					}
				}
			}

			// Ownership is set from the last slot to the first. Slots already at 7 are skipped.
			// Any other code, including 2, is processed.
			for (int k = actualNumberOfSlots - 1; k >= 0; k--)
			{
				boolean setSlotOwnershipFailed = false;
				boolean varyONFailed = false;
				UnsignedInt32 drcIndexTemp = (UnsignedInt32)drcIndexVector.elementAt(k);
				String phyLoc = (String)phyLocVector.elementAt(k);
				long longval = (long)drcIndexTemp.longValue();
				String reason =  (new StringBuffer()).append(phyLoc).append(" (").append(Long.toString(longval, 16)).append(") ").toString();
				String[] locationCode = {(String)phyLocVector.elementAt(k)};
				UnsignedInt16 poolIdTemp=(UnsignedInt16)poolIdVector.elementAt(k);
				if(ioResults[k].shortValue() == 7) 
				{
					// Something bad already happened -- pass on this one
					HMCLogger.log("moveIo:  while setting ownership:  continuing beyond a known failure");
					
				} 
				else
				{
					HMCLogger.log("moveIo: trying to set slot ownership - calling method -  ");
					HMCLogger.log((new StringBuffer()).append("moveIo: drcIndex = ").append(drcIndexTemp).toString());
					HMCLogger.log((new StringBuffer()).append("moveIo: destLparID = ").append(destLparId).toString());

					// set the slot ownership
					try
					{
						// Ownership and pool ID go to the destination with desired priority. The
						// activated resource record is updated only when the slot was removed by
						// RMC.
						cecMgr.getCmdHelper().setIoSlotOwnerAndPoolId(drcIndexTemp, destLparId, poolIdTemp, IO_PRIORITY_DESIRED);
						
						if(partitionType1 == 1 && source_partition_dlpar_capable != 0) {
							HMCLogger.log("moveIo: updating io slot info --------------");
							updater.updateRemoveIoSlotOwnerAndPoolId(drcIndexTemp);
							HMCLogger.log("moveIo: updated io slot info --------------");
						}
					}
					catch (PIHscCmdMgrException pe) 
					{
						HMCLogger.log((new StringBuffer()).append("moveIo: caught an exception trying to call set slot ownership---- ").append(pe).toString());
						HSCLogUtils.serverLog(pe, HSCLogUtils._PartActClassLogInfo);
						pe.printStackTrace();
						anyFailure = true;
						setSlotOwnershipFailed = true;
						if ((pe.getHscExId().equals("1552")) || (pe.getHscExId().equals("1400"))) {
							exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1552"));	
							exceptionMsg.append("  ").append(reason).append("      ");	
						} else {
							if (pe.isExtendedError()) {
								exceptionMsg.append(extractExtendedErrorExceptionString(pe, reason)).append("      ");
							} else {
								exceptionMsg.append(pe.getMessage()).append("  ").append(reason).append("      ");
							}
						}
					}
					catch (Throwable pe) 
					{
						HMCLogger.log((new StringBuffer()).append("moveIo: caught an exception trying to call set slot ownership---- ").append(pe).toString());
						HSCLogUtils.serverLog(pe, HSCLogUtils._PartActClassLogInfo);
						pe.printStackTrace();
						setSlotOwnershipFailed = true;
						anyFailure = true;
						exceptionMsg.append(pe.getMessage()).append("  ").append(reason).append("      ");
					} 
					
					// If the ownership change failed, the slot still belongs to the source. The
					// rollback only brings it back online there: vary on for type 129, or an RMC
					// re-add (PHB or slot) for a capable type 1 source. If that also fails, the
					// HMC slot lock is cleared and the code stays 7.
					if ( setSlotOwnershipFailed )
					{
						ioResults[k] = new UnsignedInt8((short)7);						
						try {
							if(partitionType1 == 129) 
							{
								cecMgr.getCmdHelper().varyOnOffIo(targetLparId1, inDlparOpID, drcIndexTemp, VARY_ON, varyOnOffResources);
								HMCLogger.log("moveIo recovery: successfully varied back on a slot after ");
								HMCLogger.log("moveIo recovery: a failed attempt to set ownership ");
								HMCLogger.log((new StringBuffer()).append("moveIo recovery: slot drcIndex = ").append(drcIndexTemp).toString());
							} 
							else if(partitionType1 == 1 && source_partition_dlpar_capable != 0) {
								Object phbDRCNameObj = newPHBDRCNames.get(k);
								if(phbDRCNameObj != null) {
									HMCLogger.log((new StringBuffer()).append("moveIo recovery: switching to varying on PHB = ").append(phbDRCNameObj).toString());
									mRMCClient1.rmcDLPARPHBOp((String)phbDRCNameObj, inDlparOpID.intValue(), inDlparRsrcID.shortValue(), "a");
								} else {
									numberSlotsRMC =  mRMCClient1.rmcDLPAROp(1, inDlparOpID.intValue(), inDlparRsrcID.shortValue(), "slot", locationCode, "a");
								}
								HMCLogger.log("moveIo recovery: successfully varied back on a slot after ");
								HMCLogger.log("moveIo recovery: a failed attempt to set ownership ");
								HMCLogger.log((new StringBuffer()).append("moveIo recovery: slot physical location code = ").append(locationCode[0]).toString());
								HMCLogger.log((new StringBuffer()).append("moveIo recovery: total = ").append(numberSlotsRMC).toString()); 
							}
						} catch (Throwable t) {
							HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
							HMCLogger.log("moveIo recovery: Unable vary back on the slot after failure to set ownership to destination lpar.");
							HMCLogger.log("moveIo recovery: We are offically OUT OF SYNC");
							HMCLogger.log((new StringBuffer()).append("moveIo recovery: caught exception ").append(t).toString());		
							t.printStackTrace();
							if (clearHmcSlotLockSupport) {
								try {
									cecMgr.getCmdHelper().clearHmcSlotLock(drcIndexTemp, new UnsignedInt16(0));
								} catch (Throwable t1) {
								}
							}								
						}				
					} 
					else if (partitionType2 == 129)
					{
						// Ownership is set; vary the slot on in the destination partition
						try 
						{
							cecMgr.getCmdHelper().varyOnOffIo(destLparId, inDlparOpID, drcIndexTemp, VARY_ON, varyOnOffResources);
						} 
						catch (PIHscCmdMgrException pe) 
						{
							HMCLogger.log((new StringBuffer()).append("moveIo: caught exception trying to vary on slot OS400 ").append(pe).toString());
							ioResults[k] = new UnsignedInt8((short)7);
							varyONFailed = true;
							HSCLogUtils.serverLog(pe, HSCLogUtils._PartActClassLogInfo);
							pe.printStackTrace();
							anyFailure = true;
							if ((pe.getHscExId().equals("1552")) || (pe.getHscExId().equals("1400"))) {
								HMCLogger.log("GOT a PHYP_EXT_ERR_DEF or a PI_SYSTEM_EXCEPTION exception trying to vary off slot");
								exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1552"));	
								exceptionMsg.append("  ").append(reason).append("      ");	
							}				
							else
							{
								if (pe.isExtendedError())
								{
									exceptionMsg.append(extractExtendedErrorExceptionString(pe, reason)).append("      ");
								}
								else
								{
									HMCLogger.log("got some kind of error trying to vary on slot");
									exceptionMsg.append(pe.getMessage()).append("  ").append(reason).append("      ");
								}
							}

						} 
						catch (Throwable pe) 
						{
							HMCLogger.log((new StringBuffer()).append("moveIo: caught exception trying to vary on slot OS400 ").append(pe).toString());
							ioResults[k] = new UnsignedInt8((short)7);
							varyONFailed = true;
							HSCLogUtils.serverLog(pe, HSCLogUtils._PartActClassLogInfo);
							pe.printStackTrace();
							anyFailure = true;
							exceptionMsg.append(pe.getMessage()).append("  ").append(reason).append("      ");
						}

						if ( varyONFailed )
						{
							
							//(rollback) set owner back to original owner and vary the slot back on
							try 
							{
								cecMgr.getCmdHelper().setIoSlotOwnerAndPoolId(drcIndexTemp, targetLparId1, UNASSIGNED, IO_PRIORITY_DESIRED);
								if(partitionType1 == 129) 
								{	
									cecMgr.getCmdHelper().varyOnOffIo(targetLparId1, inDlparOpID, drcIndexTemp, VARY_ON, varyOnOffResources);
									HMCLogger.log("moveIo recovery: successfully varied back on a slot after ");
									HMCLogger.log("moveIo recovery: a failed attempt to set ownership ");
									HMCLogger.log((new StringBuffer()).append("moveIo recovery: slot drcIndex = ").append(drcIndexTemp).toString());
								} 
								else if(partitionType1 == 1 && source_partition_dlpar_capable != 0) {
									Object phbDRCNameObj = newPHBDRCNames.get(k);
									if(phbDRCNameObj != null) {
										HMCLogger.log((new StringBuffer()).append("moveIo recovery: switching to varying on PHB = ").append(phbDRCNameObj).toString());
										mRMCClient1.rmcDLPARPHBOp((String)phbDRCNameObj, inDlparOpID.intValue(), inDlparRsrcID.shortValue(), "a");
									} else {
										numberSlotsRMC =  mRMCClient1.rmcDLPAROp(1, inDlparOpID.intValue(), inDlparRsrcID.shortValue(), "slot", locationCode, "a");
									}
									HMCLogger.log("moveIo recovery: successfully varied back on a slot after ");
									HMCLogger.log("moveIo recovery: a failed attempt to set ownership ");
									HMCLogger.log((new StringBuffer()).append("moveIo recovery: slot physical location code = ").append(locationCode[0]).toString());
									HMCLogger.log((new StringBuffer()).append("moveIo recovery: total = ").append(numberSlotsRMC).toString());
								}
							} 
							catch (Throwable pTe) 
							{
								HSCLogUtils.serverLog(pTe, HSCLogUtils._PartActClassLogInfo);
								HMCLogger.log((new StringBuffer()).append("moveIo: caught an exception trying to call set back to orig owner ----- ").append(pTe).toString());
								ioResults[k] = new UnsignedInt8((short)8);
								HMCLogger.log("moveIo: Unable to set ownership back to original owner and vary on the slot.");
								HMCLogger.log("moveIo: We are offically OUT OF SYNC");
								
								pTe.printStackTrace();
							}
						}
					}
					else
					{
						// For a capable type 1 destination, the slot is added by RMC, as a PHB
						// when a name was recorded for it. If the add fails, the same rollback as
						// above runs, but a failed rollback here keeps code 7, not 8. A type 1
						// destination that is not capable gets only the ownership change.
						if(partitionType2 == 1 && dest_partition_dlpar_capable != 0) {
							numberSlotsRMC = 0;
							HMCLogger.log((new StringBuffer()).append("moveIo: PHYSICAL LOCATION CODE = ").append(locationCode[0]).toString());
							try 
							{
								HMCLogger.log("moveIo: Starting RMC IO ADD operation");
								Object phbDRCNameObj = newPHBDRCNames.get(k);
								if(phbDRCNameObj != null) 
								{
									HMCLogger.log("moveIo : switching to PHB IO ADD");
									mRMCClient2.rmcDLPARPHBOp((String)phbDRCNameObj, inDlparOpID.intValue(), inDlparRsrcID.shortValue(), "a"); 								
									phbAddedTable.put((String)phbDRCNameObj, new Integer(1) );								
								} 
								else 
								{
									numberSlotsRMC =  mRMCClient2.rmcDLPAROp(1, inDlparOpID.intValue(), inDlparRsrcID.shortValue(), "slot", locationCode, "a"); 
								}
								HMCLogger.log((new StringBuffer()).append("moveIo: Finished RMC IO ADD operation - total = ").append(numberSlotsRMC).toString());
							}  
							catch (HSCRMCException rmcEx) 
							{
								HSCLogUtils.serverLog(rmcEx, HSCLogUtils._PartActClassLogInfo);
								HMCLogger.log("moveIo: RMC IO operation add to dest failed ");
								rmcEx.printStackTrace();
								ioResults[k] = new UnsignedInt8((short)7);
								anyFailure = true;
								String err = rmcEx.getMessage();
								
								String err1 = null;
								int j = err.lastIndexOf("standard error is:");
								if (j >= 0) 
								{
									err1 = err.substring(j + "standard error is:".length(), err.lastIndexOf("The RMC return code is"));
								} 							
								exceptionMsg.append(err1).append("  ").append(reason).append("      ");								
	
								try 
								{
	
									cecMgr.getCmdHelper().setIoSlotOwnerAndPoolId(drcIndexTemp, targetLparId1, UNASSIGNED, IO_PRIORITY_DESIRED);
									if(partitionType1 == 129) 
									{	
										cecMgr.getCmdHelper().varyOnOffIo(targetLparId1, inDlparOpID, drcIndexTemp, VARY_ON, varyOnOffResources);
										HMCLogger.log("moveIo recovery: successfully varied back on a slot after ");
										HMCLogger.log("moveIo recovery: a failed attempt to set ownership ");
										HMCLogger.log((new StringBuffer()).append("moveIo recovery: slot drcIndex = ").append(drcIndexTemp).toString());
									} 
									else if(partitionType1 == 1 && source_partition_dlpar_capable != 0) {
										Object phbDRCNameObj = newPHBDRCNames.get(k);
										if(phbDRCNameObj != null) {
											HMCLogger.log((new StringBuffer()).append("moveIo recovery: switching to varying on PHB = ").append(phbDRCNameObj).toString());
											mRMCClient1.rmcDLPARPHBOp((String)phbDRCNameObj, inDlparOpID.intValue(), inDlparRsrcID.shortValue(), "a");
										} else {
											numberSlotsRMC =  mRMCClient1.rmcDLPAROp(1, inDlparOpID.intValue(), inDlparRsrcID.shortValue(), "slot", locationCode, "a");
										}
										HMCLogger.log("moveIo recovery: successfully varied back on a slot after ");
										HMCLogger.log("moveIo recovery: a failed attempt to set ownership ");
										HMCLogger.log((new StringBuffer()).append("moveIo recovery: slot physical location code = ").append(locationCode[0]).toString());
										HMCLogger.log((new StringBuffer()).append("moveIo recovery: total = ").append(numberSlotsRMC).toString());
	
									}
								}							
								catch (Throwable iPCTe) 
								{
									HSCLogUtils.serverLog(iPCTe, HSCLogUtils._PartActClassLogInfo);
									HMCLogger.log("moveIo: RECOVERY : Unable to set ownership back to original owner and vary on the slot.");
									HMCLogger.log("moveIo: We are offically OUT OF SYNC");
									HMCLogger.log((new StringBuffer()).append("moveIo: caught exception ").append(iPCTe).toString());		
									iPCTe.printStackTrace();
								}
							} 
						}
					}

				}
			}
			
			// Remove the PHB from the source partition
			if (partitionType1 == 1 && source_partition_dlpar_capable != 0)
			{
				PIResourcesAllocationUtils.IOInfo ioInfo2 = null;
				try {
					// The source view is rebuilt here because ownership has changed since the
					// first view was taken. If the rebuild fails, PHB cleanup is skipped for every
					// slot.
					ioInfo2 = PIResourcesAllocationUtils.buildIOInfo(cecPath, targetLparId1, ch);
				} catch (Throwable iIFe) {
					HMCLogger.log((new StringBuffer()).append("moveIo: caught exception from buildIOInfo: ").append(iIFe).toString());
					iIFe.printStackTrace();
					HMCLogger.log("moveIo: failed to get io info necessary for PHB removal");
				}
	
				for (int k = 0; k < actualNumberOfSlots; k++)
				{
					UnsignedInt32 drcIndexTemp = (UnsignedInt32)drcIndexVector.elementAt(k);
					HMCLogger.log((new StringBuffer()).append("removeIo: SRC PHB removal - slot drcIndex = ").append(drcIndexTemp).toString());
					String phyLoc = (String)phyLocVector.elementAt(k);
					long longval = (long)drcIndexTemp.longValue();
					String reason =  (new StringBuffer()).append(phyLoc).append(" (").append(Long.toString(longval, 16)).append(") ").toString();
					if((ioResults[k].shortValue() == 0) || 
							(ioResults[k].shortValue() == 8))
					{
						CIMInstance slotInstance1 = null;
						if(ioInfo2 == null) 
						{
							HMCLogger.log("moveIo: couldn't retrieve io info, unable to check PHB");
							HMCLogger.log("moveIo: potential DANGLING PHB ");
							continue;
						}
	
						String pciHostBridgeName = null;
						CIMInstance pciHostBridge = null;
						RObject pciHostBridgeRObject = null;
						CIMObjectPath pciBusOp = null;
						try
						{
							PIResourcesAllocationUtils.SlotInstLparIDPair pair = (PIResourcesAllocationUtils.SlotInstLparIDPair)ioInfo2.ioSlotInfoTable.get(drcIndexTemp);
	
							if(pair == null) 
							{
								HMCLogger.log("moveIo: couldn't retrieve io slot info for PHB removal .......");
								HMCLogger.log("moveIo: potential DANGLING PHB ");
								continue;
							}
							slotInstance1 = pair.ioSlotInst;
							HMCLogger.log((new StringBuffer()).append("moveIo: SRC PHB removal: slotInst ").append( slotInstance1 ).toString() );

							pciBusOp = pair.busOP;
							HMCLogger.log((new StringBuffer()).append("moveIo: SRC PHB removal: busOP = ").append(pciBusOp).toString());
							pciHostBridge = RCimUtils.getInstance().getInstance(ch, pciBusOp);
							pciHostBridgeRObject = RCimUtils.getInstance().createRObject("root/ibmhscS1_0", pciHostBridge);

							// Reached only when getInstance returned null. The RObject was created
							// before this check.
							if (pciHostBridge == null) {
								HMCLogger.log("moveIo: SRC PHB removal: unable to get busInst");
								HMCLogger.log("moveIo: potential DANGLING PHB ");
								continue;
							}
						} catch (Throwable e)
						{
							HMCLogger.log((new StringBuffer()).append("moveIo: SRC PHB removal: caught exception getting info: ").append(e).toString());
							e.printStackTrace();
							continue;
						}
							
						HMCLogger.log((new StringBuffer()).append("moveIo: removing PHB from src: busInst = ").append(pciHostBridge).toString());
						pciHostBridgeName = (String)pciHostBridgeRObject.getProperty("DrcName");
						HMCLogger.log((new StringBuffer()).append("moveIo: removing PHB from src: busID = ").append(pciHostBridgeName).toString());
	
						Integer i0 = (Integer)phbRemovedTable.get(pciHostBridgeName);
	
						if(i0 != null)
						{
							int j = i0.intValue() + 1;
							phbRemovedTable.put(pciHostBridgeName, new Integer(j));
							HMCLogger.log("removeIo: PHB already varied OFF skip it --------------------");
							HMCLogger.log((new StringBuffer()).append("removeIo: Number of slots (so far) under this PHB: ").append(j).toString());
						}
						else if(!busHasActiveSlots(cecPath, pciBusOp, targetLparId1, ch) && !PICommonUtilMethods.isPHBSlot(slotInstance1, operation.getNameSpace()))
						{
							HMCLogger.log("removeIo: Bus HAS NO active slots or slot mode slots -  REMOVE PHB");
							try
							{
								HMCLogger.log("Starting RMC_OP_REMOVE PHB operation");
								mRMCClient1.rmcDLPARPHBOp(pciHostBridgeName, inDlparOpID.intValue(), inDlparRsrcID.shortValue(), "r"); 								
								HMCLogger.log("Finished RMC_OP_REMOVE PHB operation");
							}
							catch (HSCRMCException rmcEx) 
							{
								HSCLogUtils.serverLog(rmcEx, HSCLogUtils._PartActClassLogInfo);
								HMCLogger.log("RMC PHB REMOVE operation failed ");
								anyFailure = true;

								String err = rmcEx.getMessage();
								
								String err1 = null;
								int j = err.lastIndexOf("standard error is:");
								if (j >= 0) 
								{
									err1 = err.substring(j + "standard error is:".length(), err.lastIndexOf("The RMC return code is"));
								} 							
								exceptionMsg.append(err1).append("  ").append(reason).append("      ");								
								ioResults[k] = new UnsignedInt8((short)7);
								continue;
							} 
							HMCLogger.log((new StringBuffer()).append("moveIo: removing PHB ").append(pciHostBridgeName).toString());
							phbRemovedTable.put(pciHostBridgeName, new Integer(1) );
						}
						else
						{
							HMCLogger.log("moveIo: Bus HAS ACTIVE SLOTS -  DO NOT REMOVE PHB");
						} 
					} else {
						HMCLogger.log((new StringBuffer()).append("removeIo: skipping failed slot ").append(drcIndexTemp).toString());

					}
				} 
			}

		      // Remove the PHB for the destination in the failed case
		      if ( partitionType2 == 1 && dest_partition_dlpar_capable != 0 )
		      {
 
				PIResourcesAllocationUtils.IOInfo ioInfo2 = null;
				
				try {
					ioInfo2 = PIResourcesAllocationUtils.buildIOInfo(cecPath, destLparId, ch);
				} catch (Throwable e0) 
				{
					HMCLogger.log((new StringBuffer()).append("removeIo: caught exception from buildIOInfo: ").append(e0).toString());
					e0.printStackTrace();
					HMCLogger.log("removeIo: failed to get io info necessary for PHB removal");
 				}
    
			    	for (int k = 0; k < actualNumberOfSlots; k++)
			    	{
						UnsignedInt32 drcIndexTemp = (UnsignedInt32) drcIndexVector.elementAt(k);
						HMCLogger.log((new StringBuffer()).append("moveIo: PHB RECOVERY removing phbs added to dest - slot drcIndex = ").append(drcIndexTemp).toString());
						String phyLoc = (String)phyLocVector.elementAt(k);
						long longval = (long)drcIndexTemp.longValue();
						String reason =  (new StringBuffer()).append(phyLoc).append(" (").append(Long.toString(longval, 16)).append(") ").toString();
	    
						if(ioResults[k].shortValue() == 0)
						{
							HMCLogger.log((new StringBuffer()).append("moveIo: PHB RECOVERY skipping successfully moved slot ").append(drcIndexTemp).toString());
							continue;
						}
						CIMInstance slotInstance1;
						if(ioInfo2 == null) 
						{
							HMCLogger.log("moveIo:  PHB RECOVERY couldn't retrieve io info, unable to check PHB");
							HMCLogger.log("moveIo: potential DANGLING PHB ");
							continue;
						} 
						
						// Check if the PHB contains the IO slots
						// Remove the PHB if its last slot.
						CIMInstance pciHostBridge = null;
						String pciHostBridgeName = null;
						RObject pciHostBridgeRObject = null;
						CIMObjectPath pciBusOp = null;

						try
						{
							PIResourcesAllocationUtils.SlotInstLparIDPair pair = (PIResourcesAllocationUtils.SlotInstLparIDPair)ioInfo2.ioSlotInfoTable.get(drcIndexTemp);
							if(pair == null) 
							{
								HMCLogger.log("moveIo:  PHB RECOVERY couldn't retrieve io info, unable to check PHB");
								HMCLogger.log("moveIo: potential DANGLING PHB ");
								continue;
							}
							slotInstance1 = pair.ioSlotInst;
							HMCLogger.log((new StringBuffer()).append("removeIo: PHB --  slotInst ").append(slotInstance1).toString());

							pciBusOp = pair.busOP;		
							HMCLogger.log((new StringBuffer()).append("moveIo: removing PHB from src: busOP = ").append(pciBusOp).toString());
							pciHostBridge = RCimUtils.getInstance().getInstance(ch, pciBusOp);
							pciHostBridgeRObject = RCimUtils.getInstance().createRObject("root/ibmhscS1_0", pciHostBridge);

							if (pciHostBridge == null) {
								HMCLogger.log("moveIo: SRC PHB removal: unable to get busInst");
								HMCLogger.log("moveIo: potential DANGLING PHB ");
								continue;
							}
						} catch (Throwable e)
						{
							HMCLogger.log("moveIo:  PHB RECOVERY couldn't retrieve busInst, unable to check PHB");
							HMCLogger.log("moveIo: potential DANGLING PHB ");
							e.printStackTrace();
							continue;
						}
							
						HMCLogger.log((new StringBuffer()).append("moveIo: removing PHB from dest: busInst = ").append(pciHostBridge).toString());
						pciHostBridgeName = (String)pciHostBridgeRObject.getProperty("DrcName");
						HMCLogger.log((new StringBuffer()).append("moveIo: removing PHB from dest: busID = ").append(pciHostBridgeName).toString());
						
						Integer i0 = (Integer)phbRemovedTable.get(pciHostBridgeName);

						if(i0 != null)
							{
							// PHB already varied off skip this one
							int j = i0.intValue() + 1;
							phbRemovedTable.put(pciHostBridgeName, new Integer(j));
							HMCLogger.log("removeIo: PHB already varied OFF skip it --------------------");
							HMCLogger.log((new StringBuffer()).append("removeIo: Number of slots (so far) under this PHB: ").append(j).toString());
						}

						else if(!busHasActiveSlots(cecPath, pciBusOp, destLparId, ch) && !PICommonUtilMethods.isPHBSlot(slotInstance1, operation.getNameSpace()))
						{
							HMCLogger.log("moveIo: Dest Part Bus HAS NO active slots or slot mode slots -  REMOVE PHB");
							try
							{
								HMCLogger.log("Starting RMC_OP_REMOVE PHB operation");
								mRMCClient2.rmcDLPARPHBOp(pciHostBridgeName, inDlparOpID.intValue(), inDlparRsrcID.shortValue(), "r"); 								
								HMCLogger.log("Finished RMC_OP_REMOVE PHB operation");
							}
							catch (HSCRMCException rmcEx) 
							{
								HSCLogUtils.serverLog(rmcEx, HSCLogUtils._PartActClassLogInfo);
								HMCLogger.log("RMC PHB RECOVERY REMOVE operation failed ");
								anyFailure = true;

								String err = rmcEx.getMessage();
								String err1 = null;
								int j = err.lastIndexOf("standard error is:");
								if (j >= 0) 
								{
									err1 = err.substring(j + "standard error is:".length(), err.lastIndexOf("The RMC return code is"));
								} 							
								exceptionMsg.append(err1).append("  ").append(reason).append("      ");								
								// A failed recovery remove adds a message and sets anyFailure, but
								// the slot's result code is left unchanged.
								continue;
							} 
							HMCLogger.log((new StringBuffer()).append("removed PHB ").append(pciHostBridgeName).toString());
							phbRemovedTable.put(pciHostBridgeName, new Integer(1) );
						} 
						else
						{
							HMCLogger.log("moveIo: Bus HAS ACTIVE SLOTS -  DO NOT REMOVE PHB");
						} 
			     	} 
		      }

			// Any failure throws 2930 with every collected message. In that case the per-slot
			// ioResults are not returned.
			if (anyFailure == true) {
				String returnedMsg = exceptionMsg.toString();
				HMCLogger.log((new StringBuffer()).append("addIo: exceptionMsg = ").append(returnedMsg).toString());
				
				throw new PIHscServerException("2930", new String[] {
					returnedMsg
				}, null);
			}
			// CIM data type 21 is used for the ioResults array of UnsignedInt8 values.
			outParams.addElement(new CIMProperty("ioResults", new CIMValue(ioResults, new CIMDataType(21))));
			return goodResponse();
    	}
		catch (Throwable t) 
		{
			HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
			HMCLogger.log("moveIo: unexpected exception");
			t.printStackTrace();
			// PIHscServerException passes through unchanged, including 2930 and the permission
			// errors. Any other throwable becomes 2952.
			if (!(t instanceof PIHscServerException)) {
				throw new PIHscServerException("2952", null);
			} else {
				throw ((PIHscServerException) t);
			}
		}
    	finally {
    		// Errors while unlocking are only printed, so they never replace the result or the
    		// exception from the try block.
    		try {
    			if (lockHelper != null) {
    				HMCLogger.log("leaving moveIo: Releasing the FSP LOCK");
    				lockHelper.unlock();
    			}
    			
    			Trace.trace("aplphscT", "<- PIDLPARUtils.moveIo method");
    		}
    		catch (Throwable t) {
    			t.printStackTrace();
    		}
    	}

	}

}
