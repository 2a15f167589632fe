/*
 * Keeps one partition's object-model record (mLparObj) in step with the values the command helper
 * reports. Each attribute is written through setProperty, and each changed-or-unchanged result is
 * folded into the boolean that the update methods return. Entry points refresh everything
 * (update), a bitmask-selected subset (updatePartitionChanges), or one area such as VSP,
 * migration, compatibility modes, tagged I/O or the partition-info profile. Most readers take an
 * optional FspPartitionInfo bundle: when it is present they use its sections, and when it is null
 * each reader issues its own helper command. The fields mLparState, vrmAttrUpdated and
 * curAllocMemChanged carry state between readers, so call order inside updatePartitionChanges
 * matters.
 */
package com.ibm.hsc.objmgr.lpar;

import com.ibm.hmc.common.lpar.LparTypeUtils;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.fsp.cmdhelpers.FspAllVspData;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspHugePageMemory;
import com.ibm.hsc.fsp.cmdhelpers.FspLparAttributes;
import com.ibm.hsc.fsp.cmdhelpers.FspLparCompatibilityModes;
import com.ibm.hsc.fsp.cmdhelpers.FspLparConfigVpd;
import com.ibm.hsc.fsp.cmdhelpers.FspLparMMReserveMemory;
import com.ibm.hsc.fsp.cmdhelpers.FspLparMemory;
import com.ibm.hsc.fsp.cmdhelpers.FspLparPerformance;
import com.ibm.hsc.fsp.cmdhelpers.FspLparProcessingInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspLparSrcEntry;
import com.ibm.hsc.fsp.cmdhelpers.FspLparVRMMemory;
import com.ibm.hsc.fsp.cmdhelpers.FspLparVioSlotStates;
import com.ibm.hsc.fsp.cmdhelpers.FspLparVirtualOptiConnect;
import com.ibm.hsc.fsp.cmdhelpers.FspMigState;
import com.ibm.hsc.fsp.cmdhelpers.FspPartitionInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspTaggedIosForOs400;
import com.ibm.hsc.fsp.cmdhelpers.FspVspAttr;
import com.ibm.hsc.fsp.cmdhelpers.SrcEntry;
import com.ibm.hsc.indication.server.HSCEventIndicationMgr;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.cec.OmSharedProcPoolUtils;
import com.ibm.hsc.objmgr.utilization.UtilizationDataCollection;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import com.ibm.hsc.rep.v50.R50Partition;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Bound to one OmLparMgr for its lifetime. The manager, CEC manager, partition object, name, id
 * and command helper are assigned only in the constructor, and every update method works on those
 * same instances.
 */
public class OmLparInstUpdater {

	private static final String GET_CURRENT_LPAR_PROCESSING = "GET_CURRENT_LPAR_PROCESSING";
	private static final String GET_PENDING_LPAR_PROCESSING = "GET_PENDING_LPAR_PROCESSING";

	private OmLparMgr mLparMgr;
	private OmCecMgr mCecMgr;
	private RObject mLparObj;
	private String mLparName;
	/**
	 * Partition id parsed from the name prefix. It is kept as UnsignedInt16 for helper commands
	 * and as an int (mLparIdIntValue) for the save-area cache lookup in updateMacAddressBase.
	 */
	private UnsignedInt16 mLparId;
	private int mLparIdIntValue;
	private FspCmdHelper mFspCmdHelper;
	/**
	 * Definition state last read for this partition. updatePartitionChanges refreshes it on every
	 * call, but several readers only fetch it when it is still null. Called on their own, those
	 * readers may therefore work from a state read by an earlier call.
	 */
	private UnsignedInt8 mLparState;
	/**
	 * Set when LparTypeUtils.isRPAStoragePartition accepts the definition state, and never reset
	 * afterwards. Once it is true, every later runtime pass in updatePartitionChanges also
	 * refreshes the reserve memory.
	 */
	private boolean isMegaMouth = false;

	// Set when VRM attributes change; reported and reset in updateLparProcessingResourcesCurrent
	private boolean vrmAttrUpdated = false;
	// Set when current allocated memory changes; reported and reset in updateLparProcessingResourcesCurrent
	private boolean curAllocMemChanged = false;


//	Bitmask options for select what to update.
	private static final int PARTITION_CHANGES_ALL = 0xFFFF;
	/**
	 * Each constant is one bit of the changeMask passed to updatePartitionChanges, and bits can be
	 * OR-ed. Example: 0x2 | 0x8 = 0xA refreshes current/pending resources and virtual I/O only.
	 * PARTITION_CHANGES_ALL (0xFFFF) covers all nine defined bits.
	 */
	private static final int PARTITION_CHANGES_SLOT_DEFINITION = 0x1; // bit0
	private static final int PARTITION_CHANGES_CUR_PEND_PROCS_MEMORY = 0x2; // bit1
	private static final int PARTITION_CHANGES_RUNTIME_PROCS_MEMORY = 0x4; // bit2
	private static final int PARTITION_CHANGES_VIRTUAL_IO = 0x8; // bit3
	private static final int PARTITION_CHANGES_HYPERVISOR_IP_CONFIG = 0x10; // bit4
	private static final int PARTITION_CHANGES_TAGGED_IO = 0x20; // bit5
	private static final int PARTITION_CHANGES_CUR_PEND_RUNTIME_HUGE_PAGE_MEMORY = 0x40; // bit6
	private static final int PARTITION_CHANGES_MIGRATION = 0x80; // bit7
	private static final int PARTITION_CHANGES_COMP_MODE = 0x100; // bit8

	/**
	 * The only FspPartitionInfo response version that updateLparVRMAttributes accepts; any other
	 * version makes it throw before anything is written.
	 */
	private static final int VERSION_3 = 3;
	/**
	 * Key under which the cached partition-info profile holds the MAC address base read by
	 * updateMacAddressBase.
	 */
	private static final String LPAR_VLAN_MAC_INFO_PROP = "LparVlanMACInfo";

	public OmLparInstUpdater(
		OmLparMgr aLparMgr)
	{
		mLparMgr = aLparMgr;
		// The helper below is taken from the CEC manager once. All partition commands in this
		// class go through it, except a few that call mCecMgr.getCmdHelper() directly.
		mLparObj = mLparMgr.getObject();

		mLparName = mLparMgr.getLparName();
		mCecMgr = mLparMgr.getCecMgr();
		mFspCmdHelper = mCecMgr.getCmdHelper();
		// The partition id is the decimal text before the first '*' in the name, e.g. "12*abc"
		// gives 12. With no '*', indexOf returns -1 and substring throws
		// StringIndexOutOfBoundsException. A non-numeric prefix throws NumberFormatException.
		int lparIdIntValue = Integer.parseInt(mLparName.substring(0,mLparName.indexOf("*")));
		mLparId = new UnsignedInt16(lparIdIntValue);
		mLparIdIntValue = lparIdIntValue;
	}

	/**
	 * Full refresh with no pre-fetched VSP or slot data, so every section queries the helper
	 * itself. Returns true if any property of the partition object changed.
	 */
	public boolean update()
			throws RException, PIHscServerException, PIHscCmdMgrException {

		return update(null) ;
	}
	/**
	 * Update lpar object instance if HMC detects configuration changes.
	 *
	 */
	protected boolean update(HashMap hm)
			throws RException, PIHscServerException, PIHscCmdMgrException {
		// Two paths. With the hypervisor down, only the system LMB size and the partition power
		// state are touched. With it running, every partition section is refreshed. No indication
		// is sent from either path, so publishing the change is left to the caller.
		boolean changed = false;
		HMCLogger.log("[OM] update partition: "+mLparId);

		if (!mCecMgr.isHypervisorRunning()) {
			//Get current LMB size
			int currentLMBSize = 0;
		    // The helper returns a size code, not a size. Codes 0, 1 and 2 index lmbSizeList, e.g.
		    // code 1 gives 0x80 = 128. Any other code, negative or above 2, is logged and treated
		    // as code 0, giving 0x10 = 16.
		    currentLMBSize = mFspCmdHelper.getPlatformIplParameters("PRIMARY").getCurrCecLmbSize().intValue();

			// LMB size codes map to sizes in MB
			int[] lmbSizeList = { 0x10, 0x80, 0x100 };
			if ((currentLMBSize > 0x2) || (currentLMBSize < 0x0)) {
				HMCLogger.log("Error LMB size from FSP: "+currentLMBSize);
				currentLMBSize = 0;
			}

			UnsignedInt16 newLMBSize = new UnsignedInt16(lmbSizeList[currentLMBSize]);

			// Update LMBSize
			if (mCecMgr.setProperty(R50ComputerSystem.Index_LMBSize, newLMBSize)) {
				changed = true;
			    HMCLogger.log("[OM]LMBSize="+lmbSizeList[currentLMBSize]);
			}

			// Power off related LPAR properties
			UnsignedInt8 powerState = new UnsignedInt8((short)0xFC);
			// The result of setLparState is not added to changed. A power-state change on its own
			// therefore makes this branch return false unless the LMB size also changed.
			mLparMgr.setLparState(powerState);  //Do not set LPAR state here, use mLparMgr.setLparState instead

			return changed;
		} else {
			// Everything need to update
			FspPartitionInfo myUberData = null;
			// The all-in-one partition info is fetched once when the hypervisor supports it, then
			// shared by every section below. When unsupported it stays null and each section
			// issues its own helper command.
			if(mCecMgr.getPhypExchangeCapabilities().isUberPartitionInfoSupported()) {
				myUberData = mFspCmdHelper.getPartitionInfo(mLparId);
			}

			// PARTITION_CHANGES_ALL together with sendIndication false marks this as a non-async
			// refresh. As a result, the current-processing reader will not report a utilization
			// configuration change. VSP and slot data in hm, when present, replace helper queries.
			if (updatePartitionChanges(PARTITION_CHANGES_ALL, false, myUberData, hm))
				changed = true;

			if (updateVspChanges(false, hm))
				changed = true;

			if (updateMigChanges(false))
				changed = true;

			// The MAC base is read from the save-area cache rather than from the helper, so this
			// step issues no partition command.
			if (updateMacAddressBase(false))
				changed = true;
		}

		return changed;
	}

	public boolean updatePartitionChanges(int changeMask)
			throws RException, PIHscServerException, PIHscCmdMgrException {
		HMCLogger.log("[OM] update partition changes: "+mLparName);
		// With sendIndication true, one indication covers every section selected by changeMask.
		// The current-processing reader treats this call as async, so changed processing values
		// are reported to utilization collection.
		return updatePartitionChanges(changeMask, true, null);
	}

	private boolean updatePartitionChanges(int changeMask, boolean sendIndication, FspPartitionInfo aPartitionInfo)
			throws RException, PIHscServerException, PIHscCmdMgrException {
		return updatePartitionChanges(changeMask, sendIndication, aPartitionInfo, null );
	}

	/**
	 * Update lpar object instance if HMC detects configuration changes related to partition
	 *
	 */
	private boolean updatePartitionChanges(int changeMask, boolean sendIndication, FspPartitionInfo aPartitionInfo, HashMap hm)
			throws RException, PIHscServerException, PIHscCmdMgrException {
		// The bundle is fetched here only when the caller passed none and the hypervisor supports
		// it. updatePartitionChanges(int) always passes null, so that entry point relies on this
		// fetch.
		if (aPartitionInfo == null &&
				mCecMgr.getPhypExchangeCapabilities().isUberPartitionInfoSupported()) {
			aPartitionInfo = mFspCmdHelper.getPartitionInfo(mLparId);
		}
		boolean changed = false;
	        RObject oldObject = null;
		// Snapshot taken before any setProperty, so the indication at the end can carry both the
		// new object and its state at entry.
		if ( sendIndication == true ) {
	            oldObject = (RObject)mLparObj.clone();
		}

		// isFromAsyncChannel is false only for the full, silent refresh coming from update(hm).
		// Every other combination counts as async, including PARTITION_CHANGES_ALL with an
		// indication and any partial mask.
		boolean isFromAsyncChannel = true;
		if (changeMask ==  PARTITION_CHANGES_ALL && sendIndication == false ) {
			isFromAsyncChannel = false;
		}

	    // mLparState is refreshed here before any section reader runs. updateLparMiscProperties,
	    // updateLparVirtualOptiConnect and the no-bundle paths of the performance and tagged-I/O
	    // readers only read it when null, so inside this method they use this fresh value.
	    if (null == aPartitionInfo)
	    	mLparState = mFspCmdHelper.getLparSlotDefinitionState(mLparId);
	    else
	    	mLparState = aPartitionInfo.getPartitionState();

	    // isMegaMouth is only ever set here and never cleared, so one matching state keeps the
	    // reserve-memory refresh active for the rest of this instance's life.
	    if (LparTypeUtils.isRPAStoragePartition(mLparState.intValue()))
	    	isMegaMouth = true;

		// PARTITION_CHANGES_SLOT_DEFINITION: misc properties (DefinitionState, Name, UserDefinedName),
		//  configuration VPD (OSProduct, OSVersion, OSRelease, OSModLevel, OSDriver, OSFixLevel)
		//  and partition attributes
		if ((changeMask & PARTITION_CHANGES_SLOT_DEFINITION) != 0)  {
			if (updateLparMiscProperties(aPartitionInfo)) {
				changed = true;
			}

			if (updateLparConfigVpd(aPartitionInfo)) {
				changed = true;
			}

			if (updateLparAttributes(aPartitionInfo)) {
				changed = true;
			}

		}

		//	Set pending entitled capacity/virtual procesors, memory,
		//	and pending variable capacity weight
		if (((changeMask & PARTITION_CHANGES_CUR_PEND_PROCS_MEMORY) != 0)) {
			// Order matters here. The memory and VRM readers below set curAllocMemChanged and
			// vrmAttrUpdated, which updateLparProcessingResourcesCurrent reads and clears further
			// down. A mask with only the runtime bit skips these readers, so the flags then hold
			// whatever earlier calls left in them.
			if (updateLparProcessingResourcesPending(aPartitionInfo)) {
				changed = true;
			}

			if (updateLparCurrentPendingMemory(aPartitionInfo)) {
				changed = true;
			}

			// updateLparVRMAttributes reads only the bundle's VRM section and throws unless the
			// bundle's response version is 3.
			if (mCecMgr.isVRMCapable()) {
				if(updateLparVRMAttributes(aPartitionInfo)) {
					changed = true;
				}
			}
		}

		// Set current entitled capacity/virtual processors, interactive perferences
		if (((changeMask & PARTITION_CHANGES_CUR_PEND_PROCS_MEMORY) != 0) ||
				((changeMask & PARTITION_CHANGES_RUNTIME_PROCS_MEMORY) != 0))
		{
			// This block runs for either the current/pending bit or the runtime bit. Example: mask
			// 0x4 alone refreshes interactive performance and current processing without the
			// pending readers above.
			if (updateLparCurrentPendingRuntimePerformance(aPartitionInfo)) {
				changed = true;
			}
			if (updateLparProcessingResourcesCurrent(isFromAsyncChannel, aPartitionInfo)) {
				changed = true;
			}
		}

		//Get current/pending/runtime info from hypervisor
		if ((changeMask & PARTITION_CHANGES_CUR_PEND_RUNTIME_HUGE_PAGE_MEMORY) != 0) {

			//Check for capability & LPAR, proceed further only if commands are supported
			if (LparTypeUtils.isAnyRpaPartition(mLparState)) {
				if (mCecMgr.isHugePageCommandSupported()) {
					if (updateLparCurrentPendingRuntimeHugePageMemory(aPartitionInfo)) {
						HMCLogger.log("LPAR ASYNC: Huge page");
						changed = true;
					}
				}
				else
					HMCLogger.log("LPAR ASYNC: Huge page commands are not supported so we are not calling huge page commands");
			}
			else
				HMCLogger.log("LPAR ASYNC: Huge page commands are not supported for i5/OS and VIO server lpars");

			if (mCecMgr.isBsrSupported()) {
				if (updateBsrAssignment(aPartitionInfo))
					changed=true;
			}
			else
				HMCLogger.log("LPAR ASYNC: BSR commands are not supported so we are not calling BSR commands");

		}

		// Set runtime entitled capacity/virtual procesors, and
		// variable capacity weight and memory
		if (((changeMask & PARTITION_CHANGES_RUNTIME_PROCS_MEMORY) != 0) ||
				((changeMask & PARTITION_CHANGES_CUR_PEND_PROCS_MEMORY) != 0)) {
			// Runtime processors and runtime memory are re-read for either processing bit. Reserve
			// memory is queried only for partitions flagged isMegaMouth, and always through a
			// direct helper call, never from the bundle.
			if (updateLparProcessingResourcesRuntime(aPartitionInfo)) {
				changed = true;
			}

			if (updateLparRuntimeMemory(aPartitionInfo)) {
				changed = true;
			}

			if (isMegaMouth) {
				if (updateLparMMReserveMemory()) {
					changed = true;
				}
			}
		}

		if ((changeMask & PARTITION_CHANGES_VIRTUAL_IO) != 0) {

			//collect Virtual slot state
			if(updateLparVirtualIoSlotStates(hm)){
				changed = true;
			}

			//Collect virtual OptiConnect
			if (updateLparVirtualOptiConnect()) {
				changed = true;
			}
		}

		if ((changeMask & PARTITION_CHANGES_HYPERVISOR_IP_CONFIG) != 0) {
			HMCLogger.log("PARTITION_CHANGES_HYPERVISOR_IP_CONFIG not supported yet!");
		}

		//Collect TaggedIO for OS400
		if ((changeMask & PARTITION_CHANGES_TAGGED_IO) != 0) {
			// Returns false without touching the object when the definition state is not accepted
			// by LparTypeUtils.isOS400Partition.
			if (updateTaggedIosForOs400(aPartitionInfo)) {
				changed = true;
			}
		}

		if ((changeMask & PARTITION_CHANGES_MIGRATION) != 0) {
			if (updateMigration(aPartitionInfo)) {
				changed = true;
			}
		}

		if ((changeMask & PARTITION_CHANGES_COMP_MODE) != 0) {
			if (updateCompatibilityModes(aPartitionInfo)) {
				changed = true;
			}
		}

		// One type-4 indication for the whole batch, carrying the snapshot taken at entry. It is
		// sent only when an indication was requested and something changed.
		if (changed && sendIndication) {
			  HSCEventIndicationMgr.getInstance().sendIndication(4, mLparObj, oldObject);
		}

		return changed;
	}

	/**
	 * Reads the MSP and time-reference attributes, from the bundle when given or with one helper
	 * call each. Returns false without reading when the exchange capabilities report no active
	 * partition migration support. No indication is sent here, so callers decide whether to
	 * publish.
	 */
	private boolean updateMigration(FspPartitionInfo aPartitionInfo)
			throws RException, PIHscServerException {

		// Return if LPM not supported
		if(!mCecMgr.getPhypExchangeCapabilities().isActiveLparMigrSupported())
			return false;

		boolean changed = false;
		UnsignedInt8 intMspAttr = null;
		if (null == aPartitionInfo)
			intMspAttr = mFspCmdHelper.getMspAttribute(mLparId);
		else
			intMspAttr = aPartitionInfo.getMspAttribute();
		if (mLparObj.setProperty(R50Partition.Index_MspAttribute, intMspAttr)) {
			changed = true;
		}

		UnsignedInt8 intTimeRefAttr = null;
		if(null == aPartitionInfo)
			intTimeRefAttr = mFspCmdHelper.getTimeReferenceAttribute(mLparId);
		else {
			intTimeRefAttr = aPartitionInfo.getTimeReference();
		}

			if (mLparObj.setProperty(R50Partition.Index_TimeRefAttribute, intTimeRefAttr)) {
				changed = true;
			}

		return changed;

	}

	/**
	 * Update the compatibility modes of the lpar
	 *
	 */
	public boolean updateCompatibilityModes(FspPartitionInfo aPartitionInfo)
			throws RException, PIHscServerException {
		// Five mode properties are written from one FspLparCompatibilityModes. Without a bundle
		// and without processor-mode support, a default-constructed object supplies the values, so
		// the properties are overwritten with its defaults. Each changed mode is logged
		// separately; no indication is sent.
		boolean changed = false;

		HMCLogger.log("[OM] update compatibilityModes changes: "+mLparName);

		FspLparCompatibilityModes lparCompatibilityModes = null;

		if (null == aPartitionInfo) {
			if(mCecMgr.isProcessorModeSupported())
				lparCompatibilityModes = mFspCmdHelper.getLparCompatibilityModes(mLparId);
			else
				lparCompatibilityModes = new FspLparCompatibilityModes();
		}
		else
			lparCompatibilityModes = aPartitionInfo.getCompatibilityModes();

		if (mLparObj.setProperty(R50Partition.Index_ProcCompatMode, lparCompatibilityModes.getProcModeUint8())) {
			changed = true;
			HMCLogger.log("Cfg Proc Mode changed  = " + lparCompatibilityModes.getProcModeUint8());
		}
		if (mLparObj.setProperty(R50Partition.Index_ActualProcCompatMode, lparCompatibilityModes.getEffectiveProcModeUint8())) {
			changed = true;
			HMCLogger.log("Effective Proc Mode changed  = " + lparCompatibilityModes.getEffectiveProcModeUint8());
		}
		if (mLparObj.setProperty(R50Partition.Index_FirmwareCompatMode, lparCompatibilityModes.getFirmwareModeUint8())) {
			changed = true;
			HMCLogger.log("Firmware Mode changed  = " + lparCompatibilityModes.getFirmwareModeUint8());
		}
		if (mLparObj.setProperty(R50Partition.Index_ActualFirmwareCompatMode, lparCompatibilityModes.getEffectiveFirmwareModeUint8())) {
			changed = true;
			HMCLogger.log("Effective Firmware Mode changed  = " + lparCompatibilityModes.getEffectiveFirmwareModeUint8());
		}
		if (mLparObj.setProperty(R50Partition.Index_ViosCompatMode, lparCompatibilityModes.getViosModeUint8())) {
			changed = true;
			HMCLogger.log("Vios Mode changed  = " + lparCompatibilityModes.getViosModeUint8());
		}
		return changed;
	}


	/**
	 * Update lpar object instance if HMC detects configuration changes related to VSP
	 *
	 */
	public boolean updateVspChanges()
			throws RException, PIHscServerException, PIHscCmdMgrException {
		// Public VSP refresh. It queries the helper for both the panel functions and the VSP
		// attributes, and sends one indication if either changed.
		HMCLogger.log("[OM] update vsp changes: "+mLparName);
		return updateVspChanges(true);
	}



	// Update the operator panel value from the partition's current SRC
	public boolean updateVspSrcChange(boolean sendIndication) {
		// Passing null data makes the private overload fetch the partition's current SRC from the
		// helper.
		return updateVspSrcChange(sendIndication, null);
	}

	/**
	 * Sets OpPanelValue from the additional data of the partition's current SRC, or from data when
	 * the caller already has it. A missing SRC entry, inner entry or additional data yields an
	 * empty string, so the panel value is cleared rather than kept. Any Throwable is printed and
	 * swallowed, and the method then returns whatever changed held at that moment.
	 */
	private boolean updateVspSrcChange(boolean sendIndication, String data) {
       boolean changed = false;
       try {
    	   String data2 = "" ;
    	   if ( data == null ) {

               // The SRC query takes the int index from the manager instead of mLparId.
               int partitionId = mLparMgr.getLparIndex();
               FspLparSrcEntry srcEntry = mFspCmdHelper.getLPARCurrentSRC(partitionId, false);
               if ( srcEntry != null ) {
               	SrcEntry mySrcEntry = srcEntry.getSrcEntry();
               	if ( mySrcEntry != null ) {
                   	data2 = mySrcEntry.getAddData();
                   	if ( data2 == null ) {
                   		data2 = "" ;
                   	}
                   	}
               	}
        	}
    	   else
    		   data2 = data;

       RObject oldObj = null ;
       // The object is cloned only when an indication is wanted; a null oldObj below also
       // suppresses sending.
       if (sendIndication == true ) {
           oldObj = (RObject)mLparObj.clone();
       }
       if (mLparObj.setProperty("OpPanelValue", data2)) {
           changed = true;
           HMCLogger.log("OpPanelValue = " + data2);
           if ( oldObj != null ) {
               HSCEventIndicationMgr.getInstance().sendIndication(4, mLparObj, oldObj);
           }
       }
       } catch(Throwable ex) {
    	   ex.printStackTrace();
       }
       return changed ;
	}

	 /**
	 * Update lpar object instance if HMC detects configuration changes related to VSP
	 *
	 */
	private boolean updateVspChanges(boolean sendIndication)
			throws RException, PIHscServerException, PIHscCmdMgrException {
		return updateVspChanges(sendIndication, null);
	}

	/**
	 * Update lpar object instance if HMC detects configuration changes related to VSP
	 *
	 */
	private boolean updateVspChanges(boolean sendIndication, HashMap hm)
			throws RException, PIHscServerException, PIHscCmdMgrException {

		// When hm holds ALL_VSP_DATA, both the panel functions and the VSP attributes come from
		// that one pre-fetched record; otherwise each reader queries the helper. The SRC-based
		// panel value is refreshed inside updateLparVspAttributes without its own indication, so
		// it is covered by the one sent here.
		boolean changed = false;

	    RObject oldObject = null;
		if (sendIndication) {
	        oldObject = (RObject)mLparObj.clone();
		}

		if (updateSupportedVirtualPanelFunctions(hm))
			changed = true;

		if (updateLparVspAttributes(hm))
			changed = true;

		if (changed && sendIndication) {
			HSCEventIndicationMgr.getInstance().sendIndication(
					4,
					mLparObj, oldObject);
		}
		return changed;

	}

	/**
	 * Update lpar object instance if HMC detects configuration changes related to migration
	 *
	 */
	public boolean updateMigChanges(int changeMask)
			throws RException, PIHscServerException, PIHscCmdMgrException {
		// The changeMask argument is not consulted. This always runs the full migration refresh
		// with an indication.
		HMCLogger.log("[OM] update mig changes: "+mLparName);
		return updateMigChanges(true);
	}

	/**
	 * Returns false early unless the CEC manager reports inactive or active migration support. The
	 * migration state and the lost-connection flag both come from one helper call; the bundle is
	 * not used here.
	 */
	private boolean updateMigChanges(boolean sendIndication)
		throws RException, PIHscServerException, PIHscCmdMgrException {

		// Return if LPM not supported
		if(!mCecMgr.isInactiveLparMigrSupported() && !mCecMgr.isActiveLparMigrSupported()) return false;

		boolean changed = false;
	        RObject oldObject = null;
		if (sendIndication) {
	            oldObject = (RObject)mLparObj.clone();
		}

        FspMigState migStatus = mFspCmdHelper.getLparMigState(mLparId);
		// The previous state is read before setProperty overwrites it, so the check below can tell
		// a first-time value (null) from a transition.
		UnsignedInt8 curState = (UnsignedInt8) mLparObj.getProperty(R50Partition.Index_MigrationState);

        if (mLparObj.setProperty(R50Partition.Index_MigrationState, migStatus.getMigState())) {
            changed = true;
            HMCLogger.log("MigrationState = " + migStatus.getMigState());
            // Skip the utilization update when the first known state is 9
            if ( curState != null || migStatus.getMigState().intValue() != 9) {
            	// Example: with no stored state and a new state of 9, nothing is reported. A
            	// stored state of 2 moving to 9, or a first state of 3, is reported whenever
            	// utilization collection is enabled.
            	UtilizationDataCollection dc = UtilizationDataCollection.getInstance(mCecMgr.getCecName());
                if ( dc.isEnabled() ) {
            		dc.LparStateChange(mLparId);
            	}

            }

        }

        // The lost-connection flag is mirrored independently and never triggers a utilization
        // notification.
        if (mLparObj.setProperty(R50Partition.Index_MigLostConn, migStatus.getHmcLostConn())) {
            changed = true;
            HMCLogger.log("MigLostConn = " + migStatus.getHmcLostConn());
        }



		if (changed && sendIndication) {
			  HSCEventIndicationMgr.getInstance().sendIndication(4, mLparObj, oldObject);
		}
		return changed;

	}

	/**
	 * Update lpar object instance if HMC detects configuration changes related to mac address base
	 *
	 */
	private boolean updateMacAddressBase(boolean sendIndication)
			throws RException, PIHscServerException, PIHscCmdMgrException {

		// Reads the MAC base from the cached partition-info profile, keyed by the int partition
		// id; no helper command is issued. A missing profile, a missing key or a zero value leaves
		// the property untouched, so a stored base is never cleared here.
		boolean changed = false;
        RObject oldObject = null;
		if (sendIndication) {
            oldObject = (RObject)mLparObj.clone();
		}


		Hashtable partitionInfoProfile = mCecMgr.getSaveArea().getPartitionInfoProfileFromCache(mLparIdIntValue);

		// Get MAC Address from the cached partition info profile
		if(partitionInfoProfile != null) {
			String lparVlanMACInfo = LPAR_VLAN_MAC_INFO_PROP ;
			UnsignedInt64 macAddressBase = (UnsignedInt64)partitionInfoProfile.get(lparVlanMACInfo);
			if(macAddressBase != null) {
				long mac = macAddressBase.longValue();
				// setProperty is reached only for a non-zero value because && short-circuits. The
				// value is rebuilt as a new UnsignedInt64 from its decimal text, so the object is
				// given a fresh instance rather than the cached one.
				if( mac != 0 && (mLparObj.setProperty(R50Partition.Index_MacAddressBase, new UnsignedInt64(""+mac))) ) {
					changed = true;
					HMCLogger.log("MacAddressBase = " + mac);
				}
			}
		}

		if (changed && sendIndication) {
			  HSCEventIndicationMgr.getInstance().sendIndication(4, mLparObj, oldObject);
		}
		return changed;

	}


	/**
	 * Update partition's SlotDefinition changes
	 *
	 */
	private boolean updateLparMiscProperties(FspPartitionInfo aPartitionInfo)
	throws RException, PIHscServerException, PIHscCmdMgrException {

	    // Writes definition state, name, creation class name, user-defined name and the redundant
	    // error path. mLparState is fetched here only when still null; inside
	    // updatePartitionChanges it has already been refreshed, so no second query happens.
	    boolean changed = false;
	    // Get user defined name from Fsp
	    String intUserDefName = null;
	    if (null == aPartitionInfo) {
	    	intUserDefName = mFspCmdHelper.getLparUserDefName(mLparId);

	    	//updateLparMiscProperties takes care of updating both definition state and redundant path
	    	if (mLparState == null)
	    		mLparState = mFspCmdHelper.getLparSlotDefinitionState(mLparId);
	    }
	    else {
	    	intUserDefName =aPartitionInfo.getUserDefinedName();
	    	if (null == mLparState)
	    		mLparState = aPartitionInfo.getPartitionState();
	    }
		//uberdata update
   		if (updateRedundantPath(aPartitionInfo))
   			changed = true;


	    // Set Definition state of partition
	    if (mLparObj.setProperty(R50Partition.Index_DefinitionState, mLparState)) {
	        changed = true;
	        HMCLogger.log("DefinitionState = " + mLparState);
	    }

        // Set Name
        if (mLparObj.setProperty(R50Partition.Index_Name, mLparName)) {
            changed = true;
            HMCLogger.log("Name = " + mLparName);
        }
		//Set creationClassName to the lpar
		if( mLparObj.setProperty(R50Partition.Index_CreationClassName, "IBMHSC_Partition")) {
 		  changed = true;
 		  HMCLogger.log("Creation Class Name = IBMHSC_Partition");
		}

        // Set User defiend name
        if (mLparObj.setProperty(R50Partition.Index_UserDefinedName, intUserDefName)) {
            changed = true;
            HMCLogger.log("UserDefinedName = " + intUserDefName);
        }

		return changed;
	}

	/**
	 * Copies one value into the profile table and reports whether the table changed. Both values
	 * null, or both non-null and equal by equals, means no change. A non-null new value is put; a
	 * null new value removes the key. Example: old 1 and new null removes the key and returns
	 * true; old null and new 1 adds it.
	 */
	private boolean updateLparInfoProfProperty(String propName, Object newVal, Hashtable partitionInfoProfile) {

		Object oldVal = partitionInfoProfile.get(propName);

		if( oldVal == null &&  newVal == null )  {
			return false;
		}
		if( oldVal != null &&  newVal != null ) {
			if( oldVal.equals(newVal) ) {
				return false;
			}
		}

		if (newVal != null) {
			HMCLogger.log("Partition info prof prop "+propName+" changed. oleVal "+oldVal+" newVal "+newVal);
			partitionInfoProfile.put(propName, newVal);
		}
		else {
			HMCLogger.log("Partition info prof prop "+propName+" removed. oleVal "+oldVal);
			partitionInfoProfile.remove(propName);
		}

		return true;
	}

	/**
	 * Re-reads the partition state that the partition-info profile mirrors: redundant path,
	 * migration attributes, current processing, VSP attributes for OS type 129, and compatibility
	 * modes. One indication is sent if any of these changed. The clone is taken before the bundle
	 * fetch, so it holds the object as it was before all five readers ran.
	 */
	public void updatePartitionInfoProfilePropsFromPhyp() throws RException, PIHscServerException {

		RObject oldLparObj = (RObject) mLparObj.clone();
		boolean send_indication = false ;
		FspPartitionInfo partitionInfo = null ;


		if (mCecMgr.getPhypExchangeCapabilities().isUberPartitionInfoSupported()) {
			partitionInfo =  mFspCmdHelper.getPartitionInfo(mLparId);
		}

		if(updateRedundantPath(partitionInfo))
		   send_indication = true;

		if (updateMigration(partitionInfo))
			send_indication = true;

		// Passing false for isFromAsyncChannel keeps this refresh from reporting a utilization
		// configuration change. It still clears the vrmAttrUpdated and curAllocMemChanged
		// flags.
		if (updateLparProcessingResourcesCurrent(false, partitionInfo))
			send_indication = true;

		int osType = mLparMgr.getOsType(false);
		if( osType == 129 ) {
			// A null hm sends updateLparVspAttributes to its helper-query path.
			if( updateLparVspAttributes(null) )
				send_indication = true;
		}

		if(updateCompatibilityModes(partitionInfo))
			send_indication = true;

		if( send_indication ) {
			HSCEventIndicationMgr.getInstance().sendIndication(4, mLparObj, oldLparObj);
		}
	}

	// Sync the partition info profile properties with the lpar object
	public boolean updatePartitionInfoProfile(boolean current, boolean updateFromPhyp,  Hashtable partitionInfoProfile) throws RException, PIHscServerException {

		// Copies selected partition-object properties into the partition-info profile table,
		// optionally after refreshing them from the hypervisor. Each property is mirrored only
		// when the system supports it. Returns false without work when neither the caller nor the
		// cache supplies a table.
		if( updateFromPhyp ) {
			HMCLogger.log("Reading partition info prof props from phyp ");
			updatePartitionInfoProfilePropsFromPhyp();
		}

		boolean fromSaveArea = false;
		if( partitionInfoProfile == null) {
			// The cache lookup here is keyed by the manager's partition index, not by
			// mLparIdIntValue as in updateMacAddressBase.
			partitionInfoProfile = mCecMgr.getSaveArea().getPartitionInfoProfileFromCache(mLparMgr.getLparIndex());
			fromSaveArea = true;
		}
		if( partitionInfoProfile == null) {
			return false;
		}

		boolean changed = false ;

		if( mCecMgr.isLPARRedundantErrorPathSupported() ) {
			if( updateLparInfoProfProperty("RedundantPath", mLparObj.getProperty(R50Partition.Index_RedundantPath), partitionInfoProfile)) {
				HMCLogger.log("Reading partition info prof props from phyp ");
				changed = true;
			}
		}

		if( mCecMgr.isLPARElectErrReportingSupported() ) {
			if( updateLparInfoProfProperty("ElectErrReporting", mLparObj.getProperty(R50Partition.Index_ElectErrReporting), partitionInfoProfile)) {
				HMCLogger.log("Reading partition info prof props from phyp ");
				changed = true;
			}
		}

		if( mCecMgr.isMigrationSupported() ) {
			if( updateLparInfoProfProperty("MspAttribute", mLparObj.getProperty(R50Partition.Index_MspAttribute), partitionInfoProfile)) {
				changed = true ;
			}
			if( updateLparInfoProfProperty("TimeSyncAttribute", mLparObj.getProperty(R50Partition.Index_TimeRefAttribute), partitionInfoProfile)) {
				changed = true ;
			}
		}

		int osType = mLparMgr.getOsType(false);
		if( osType == 129 ) {
			if( updateLparInfoProfProperty("IPLSource", mLparObj.getProperty(R50Partition.Index_IPLSource), partitionInfoProfile)) {
				changed = true ;
			}
		}

		// Mirrored on every call, taken from the manager's cluster group rather than from the
		// partition object.
		if( updateLparInfoProfProperty("EWLMGroupID", mLparMgr.getClusterGroup(), partitionInfoProfile)) {
			changed = true ;
		}

		if(mCecMgr.isLPARSharedDedicatedProcSupported()) {
			// When current is true, the current sharing and donor modes are mirrored. When false,
			// the pending ones are stored under the same two profile keys.
			if( current ) {
				if( updateLparInfoProfProperty("SharingMode", mLparObj.getProperty(R50Partition.Index_CurSharingMode), partitionInfoProfile)) {
					changed = true ;
				}
				if( updateLparInfoProfProperty("DonorMode", mLparObj.getProperty(R50Partition.Index_CurDonorMode), partitionInfoProfile)) {
					changed = true ;
				}
			}
			else {
				if( updateLparInfoProfProperty("SharingMode", mLparObj.getProperty(R50Partition.Index_PendSharingMode), partitionInfoProfile)) {
					changed = true ;
				}
				if( updateLparInfoProfProperty("DonorMode", mLparObj.getProperty(R50Partition.Index_PendDonorMode), partitionInfoProfile)) {
					changed = true ;
				}
			}
		}


		if(mCecMgr.isProcessorModeSupported()) {
			if( updateLparInfoProfProperty("ProcessorMode", mLparObj.getProperty(R50Partition.Index_ProcCompatMode), partitionInfoProfile)) {
				changed = true ;
			}
		}

		// Only a table loaded from the save area is written back, and only when at least one key
		// changed. A caller-supplied table is edited in place but never saved here.
		if( fromSaveArea && changed ) {
			mCecMgr.getSaveArea().setPartitionInfoProfile(mLparMgr.getLparIndex(), partitionInfoProfile);
		}

		return changed ;

	}

	/**
	 * Defaults to 0 when redundant error paths are unsupported, so the property is actively reset
	 * to 0 rather than left with an older value.
	 */
	private boolean updateRedundantPath(FspPartitionInfo aPartitionInfo)
		throws RException, PIHscServerException {

		boolean changed = false;
		UnsignedInt8 redundantPath = new UnsignedInt8((short) 0x0);

		if (mCecMgr.isLPARRedundantErrorPathSupported()) {
			if (null == aPartitionInfo)
				redundantPath = mFspCmdHelper.getLparRedundantErrorPath(mLparId);
			else {
				redundantPath = aPartitionInfo.getRedundantErrorData();
			}
		}

		if (mLparObj.setProperty(R50Partition.Index_RedundantPath, redundantPath)) {
			changed = true;
			HMCLogger.log("RedundantPath = " + redundantPath);
		}

		return changed;
	}


	/**
	 * Reads partition attributes from the bundle or, without one, through the V2 command when
	 * electronic error reporting is supported, and the older command otherwise. The cluster group
	 * id is pushed to the manager but does not count toward the returned change flag.
	 */
	private boolean updateLparAttributes(FspPartitionInfo aPartitionInfo)
	throws RException, PIHscServerException {

	    boolean changed = false;

	    // Get lpar atributes from Fsp
	    FspLparAttributes lparAttributes = null;
	    if (null == aPartitionInfo) {
	    	if(mCecMgr.isLPARElectErrReportingSupported())
	    		lparAttributes = mFspCmdHelper.getLparAttributesV2(mLparId);
	    	else
	    		lparAttributes = mFspCmdHelper.getLparAttributes(mLparId);
	    }
	    else
	    	lparAttributes = aPartitionInfo.getLparAttributes();

	    // Set hosting partitions
	    Vector vioPartitionIdsVec = new Vector();
	    UnsignedInt16[] vioPartitionIds = lparAttributes.getPowerCtrlPartitions();
	    for (int i=0; i<vioPartitionIds.length; i++) {
	    	vioPartitionIdsVec.add(vioPartitionIds[i]);
	    }
	    // An empty hosting-partition list is stored as null rather than as an empty Vector.
	    if (vioPartitionIdsVec.size() == 0) {
	    	vioPartitionIdsVec = null;
	    }
	    if (mLparObj.setProperty(R50Partition.Index_HostingPartitions, vioPartitionIdsVec)) {
	        changed = true;
	        HMCLogger.log("HostingPartitions = " + vioPartitionIdsVec);
	    }

        	// Set shared pool utilization authority
        	if (mLparObj.setProperty(R50Partition.Index_SharedPoolUtilizationAuthority,
                                 lparAttributes.getSharedPoolUtilAuth())) {
	        	changed = true;
	        	HMCLogger.log("SharedPoolUtilizationAuthority = " + lparAttributes.getSharedPoolUtilAuth());

		}
		
		// Electronic error reporting is mirrored only when the manager reports an OS400 partition;
		// other partitions keep whatever value they had.
		if (mLparMgr.isThisOs400Lpar()) {
			if(mLparObj.setProperty(R50Partition.Index_ElectErrReporting, lparAttributes.getElectErrReporting())) {
        		changed = true;
				HMCLogger.log(" ElectErrReporting" + lparAttributes.getElectErrReporting());
			}
		}



	    // Set Partition Availability Priority
	    if (mLparObj.setProperty(R50Partition.Index_PartitionAvailabilityPriority, lparAttributes.getLPARAvailPriority())) {
	    	changed = true;
	        HMCLogger.log("PartitionAvailabilityPriority = " + lparAttributes.getLPARAvailPriority());
	    }

		UnsignedInt16 clusterGrpId = lparAttributes.getClusterLparId();
		mLparMgr.updateLparClusterGroup(clusterGrpId);

	    return changed;
	}

	private boolean updateLparConfigVpd(FspPartitionInfo aPartitionInfo)
	throws RException, PIHscServerException, PIHscCmdMgrException {

	    // Copies the logical serial number and six operating-system fields from the configuration
	    // VPD. Each field is compared and logged independently, so one changed field sets changed
	    // without affecting the others.
	    boolean changed = false;

	    // Get configuration VPD from Fsp
	    FspLparConfigVpd configVpd = null;
	    if (null == aPartitionInfo) {
	    	configVpd = mFspCmdHelper.getLparConfigVpd(mLparId);
	    }
	    else
	    	configVpd = aPartitionInfo.getVPDData();

	    // Set Semi-unique serial number
	    if (mLparObj.setProperty(R50Partition.Index_LogicalSerialNum, configVpd.getLogicalSerialNum())) {
	        changed = true;
	        HMCLogger.log("LogicalSerialNum = " + configVpd.getLogicalSerialNum());
	    }


	    // Set Operating System info
	    if (mLparObj.setProperty(R50Partition.Index_OsProduct, configVpd.getOsProduct())) {
	    	changed = true;
	        HMCLogger.log("OsProduct = " + configVpd.getOsProduct());
	    }

	    if (mLparObj.setProperty(R50Partition.Index_OsVersion, configVpd.getOsVersion())) {
	    	changed = true;
	        HMCLogger.log("OsVersion = " + configVpd.getOsVersion());
	    }

	    if (mLparObj.setProperty(R50Partition.Index_OsRelease, configVpd.getOsRelease())) {
	    	changed = true;
	        HMCLogger.log("OsRelease = " + configVpd.getOsRelease());
	    }

	    if (mLparObj.setProperty(R50Partition.Index_OsModLevel, configVpd.getOsModLevel())) {
	    	changed = true;
	        HMCLogger.log("OsModLevel = " + configVpd.getOsModLevel());
	    }

	    if (mLparObj.setProperty(R50Partition.Index_OsDriver, configVpd.getOsDriver())) {
	    	changed = true;
	        HMCLogger.log("OsDriver = " + configVpd.getOsDriver());
	    }

	    if (mLparObj.setProperty(R50Partition.Index_OsFixLevel, configVpd.getOsFixLevel())) {
	    	changed = true;
	        HMCLogger.log("OsFixLevel = " + configVpd.getOsFixLevel());
	    }

	    return changed;
	}

	/**
	 * isFromAsyncChannel controls only whether a utilization configuration change is reported. The
	 * properties are updated either way. The method always clears the vrmAttrUpdated and
	 * curAllocMemChanged flags before returning.
	 */
	private boolean updateLparProcessingResourcesCurrent(boolean isFromAsyncChannel, FspPartitionInfo aPartitionInfo)
	throws RException, PIHscServerException, PIHscCmdMgrException {

		// Each upd* local stays null unless its property actually changed, with the pool id and
		// name as exceptions. The non-null locals, plus the two carried flags, decide whether a
		// utilization configuration change is reported.
		boolean changed = false;

		FspLparProcessingInfo lparProcessorInfo = null;
		UnsignedInt8 updCurProcMode = null;
		UnsignedInt32 updCurEntCap = null;
		UnsignedInt16 updCurProcs = null;
		UnsignedInt8 updCurSharingMode = null;
		UnsignedInt8 donorMode = null;
		UnsignedInt8 updCurUncappedWeight = null;
		UnsignedInt8 updCurSharedProcPoolId = null;
		String updCurSharedProcPoolName = null;

	    // Get lpar processing info from Fsp
	    if (null == aPartitionInfo) {
	    	// Without a bundle, the dedicated-aware command is used when shared dedicated
	    	// processors are supported, and the older command otherwise.
	    	if(mCecMgr.isLPARSharedDedicatedProcSupported())
	    		lparProcessorInfo = mFspCmdHelper.getCurrentDedLparProcessingInfo(mLparId);
	    	else
	    		lparProcessorInfo = mFspCmdHelper.getCurrentLparProcessingInfo(mLparId);
	    }
	    else
	    	lparProcessorInfo = aPartitionInfo.getCurrentProcessor();

	    // Set current processing mode
	    if (mLparObj.setProperty(R50Partition.Index_CurProcMode, lparProcessorInfo.getProcType())) {
	    	changed = true;
	        HMCLogger.log("CurProcMode = " + lparProcessorInfo.getProcType());
	        updCurProcMode = lparProcessorInfo.getProcType();
	    }

	    if(mLparObj.setProperty(R50Partition.Index_CurSharingMode, lparProcessorInfo.getSharingMode())){
	    	changed = true;
	        HMCLogger.log("CurSharingMode = " + lparProcessorInfo.getSharingMode());
	        updCurSharingMode = lparProcessorInfo.getSharingMode();
	    }

	    // Donor mode is mirrored only while the manager reports shared dedicated mode; otherwise
	    // donorMode stays null and CurDonorMode keeps its value.
	    if(mLparMgr.isSharedDedicatedProcMode()) {
	    	if(mLparObj.setProperty(R50Partition.Index_CurDonorMode, lparProcessorInfo.getDonorMode())){
	    	changed = true;
		    HMCLogger.log("CurDonorMode = " + lparProcessorInfo.getDonorMode());
		    donorMode = lparProcessorInfo.getDonorMode();
	    	}
	    }

 	    // Uncapped weight is mirrored in every sharing mode, and a change to it alone is enough to
 	    // trigger a report.
 	    if(mLparObj.setProperty(R50Partition.Index_CurUncappedWeight, lparProcessorInfo.getUncappedWeight())){
            changed = true;
            HMCLogger.log("CurUncappedWeight = " + lparProcessorInfo.getUncappedWeight());
            updCurUncappedWeight = lparProcessorInfo.getUncappedWeight();
		}

	    if(mLparObj.setProperty(R50Partition.Index_CurMinProcs, lparProcessorInfo.getMinProcs())){
            changed = true;
            HMCLogger.log("CurMinProcs = " + lparProcessorInfo.getMinProcs());
		}

	    // Set currently allocated processors
            if (mLparObj.setProperty(R50Partition.Index_CurAllocProcs, lparProcessorInfo.getAllocProcs())) {
            changed = true;
            HMCLogger.log("CurAllocProcs = " + lparProcessorInfo.getAllocProcs());
            updCurProcs = lparProcessorInfo.getAllocProcs();
	    }

            if(mLparObj.setProperty(R50Partition.Index_CurMaxProcs, lparProcessorInfo.getMaxProcs())){
            changed = true;
            HMCLogger.log("CurMaxProcs = " + lparProcessorInfo.getMaxProcs());
		}

            if(mLparObj.setProperty(R50Partition.Index_CurMinProcUnits, lparProcessorInfo.getMinProcUnits())){
                changed = true;
                HMCLogger.log("CurMinProcUnits = " + lparProcessorInfo.getMinProcUnits());
            }

	    // Set currently allocated processing units
            if (mLparObj.setProperty(R50Partition.Index_CurAllocProcUnits, lparProcessorInfo.getAllocProcUnits())) {
		changed = true;
		HMCLogger.log("CurAllocProcUnits = " + lparProcessorInfo.getAllocProcUnits());
		updCurEntCap = lparProcessorInfo.getAllocProcUnits();
	    }

            if(mLparObj.setProperty(R50Partition.Index_CurMaxProcUnits, lparProcessorInfo.getMaxProcUnits())){
            changed = true;
            HMCLogger.log("CurMaxProcUnits = " + lparProcessorInfo.getMaxProcUnits());
		}

	    // Set shared processor Pool Id and Name
	    if (mCecMgr.isSharedProcPoolSupported()) {
			// Pool id and name are looked up from the pool utilities by partition id and are not
			// written to the object here; they only feed the utilization report. Both locals are
			// assigned on every pass when pools are supported, so a non-null pool id alone makes
			// cfgChg true on any async call.
			OmSharedProcPoolUtils procPoolUtils = mCecMgr.getSharedProcPoolUtils();

			//Set Shared processor pool ID
			UnsignedInt8 newSharedProcessorPoolId = procPoolUtils.getPoolIdFromLparId(mLparId);
			String newSharedProcessorPoolName = null;
			if (null != newSharedProcessorPoolId) {
				//Set Shared processor pool Name
				newSharedProcessorPoolName = procPoolUtils.getSharedProcPoolName(newSharedProcessorPoolId);
			}
			updCurSharedProcPoolName = newSharedProcessorPoolName;
			updCurSharedProcPoolId = newSharedProcessorPoolId;

			HMCLogger.log("newSharedProcessorPoolName = " + newSharedProcessorPoolName);
			HMCLogger.log("newSharedProcessorPoolId = " + newSharedProcessorPoolId);
	    }

		// These values are sent to utilization when shared memory pools are unsupported or no VRM
		// section exists: type 255, entitled memory 0 and weight 0.
		UnsignedInt8 CurrMemType = new UnsignedInt8((short) 255);
		UnsignedInt32 CurrEntMem = new UnsignedInt32("0");
		UnsignedInt8 CurrVRMWeight = new UnsignedInt8("0");

		HMCLogger.log("curAllocMemChanged::"+curAllocMemChanged);
		HMCLogger.log("first vrmAttrUpdated::"+vrmAttrUpdated);
		HMCLogger.log("fromAsync::"+isFromAsyncChannel);
		if (mCecMgr.isSharedMemPoolsSupported()) {
			// The VRM section is read directly from aPartitionInfo, so a bundle must be present
			// whenever shared memory pools are supported.
			FspLparVRMMemory vrmMemory = aPartitionInfo.getVRMMemory();
			if (vrmMemory != null) {
				UnsignedInt8 poolId = vrmMemory.getVRMPoolId();
				HMCLogger.log("vrmMemory.getVRMPoolId():"+vrmMemory.getVRMPoolId());
				HMCLogger.log("vrmMemory.getCurrentEntitledMem():"+vrmMemory.getCurrentEntitledMem());
				HMCLogger.log("vrmMemory.getCurrentVRMWeight():"+vrmMemory.getCurrentVRMWeight());

				// Pool id 255 means dedicated memory
				if (poolId != null && poolId.shortValue() != 255 ) {
						HMCLogger.log("Utilization: updateLparProcessingResourcesCurrent MEM_TYPE_SHARED");
						// For a shared partition the memory type sent to utilization is the pool
						// id itself, e.g. pool 3 gives type 3. A null or 255 pool id gives 255.
						CurrMemType = new UnsignedInt8(vrmMemory.getVRMPoolId().toString());
			    } else {
						HMCLogger.log("Utilization: updateLparProcessingResourcesCurrent MEM_TYPE_DEDICATED");
						CurrMemType = new UnsignedInt8((short) 255);
					}

					if (vrmMemory.getCurrentEntitledMem()!= null)
						CurrEntMem = vrmMemory.getCurrentEntitledMem();

					if (vrmMemory.getCurrentVRMWeight()!= null)
						CurrVRMWeight = vrmMemory.getCurrentVRMWeight();
			}
			else {
				HMCLogger.log("!mLparMgr.isSharedDedicatedProcMode() Utilization: updateLparProcessingResourcesCurrent vrmMemory is null");
			}
		}

		HMCLogger.log("final vrmAttrUpdated::"+vrmAttrUpdated);
		
        // cfgChg is true only on an async call where at least one current processing value changed
        // or an earlier reader set vrmAttrUpdated or curAllocMemChanged. Example: a silent full
        // refresh from update(hm) never reports, even when CurAllocProcs moves from 2 to 4.
        boolean cfgChg = (isFromAsyncChannel && (updCurProcMode != null||updCurEntCap!=null||updCurProcs!=null||updCurSharingMode!=null||updCurUncappedWeight!=null||updCurSharedProcPoolId!=null||updCurSharedProcPoolName!=null||vrmAttrUpdated||curAllocMemChanged));
		// Outside shared dedicated mode the report passes null for donor mode. Inside it, a donor
		// mode change alone also triggers a report, and the current donor mode is included.
		if (!mLparMgr.isSharedDedicatedProcMode() ) { 
			if (cfgChg == true) {
				UtilizationDataCollection dc = UtilizationDataCollection.getInstance(mCecMgr.getCecName());
				if (dc.isEnabled()) {
					// Interactive performance and allocated memory are read back from the object,
					// so they reflect whatever earlier readers stored in this pass or in previous
					// ones.
					UnsignedInt16 iperf = (UnsignedInt16) mLparObj.getProperty(R50Partition.Index_CurAllocInteractivePerf);
					UnsignedInt32 memSize = (UnsignedInt32) mLparObj.getProperty(R50Partition.Index_CurAllocMem);
					dc.LparConfigChange(mLparId, mLparMgr.getUserDefinedName(), lparProcessorInfo.getProcType(), lparProcessorInfo.getAllocProcUnits(), lparProcessorInfo.getAllocProcs(), lparProcessorInfo.getSharingMode(), null, lparProcessorInfo.getUncappedWeight(), iperf, memSize, updCurSharedProcPoolId, updCurSharedProcPoolName, 
                                       CurrMemType, CurrEntMem, CurrVRMWeight);
				}
			}	
		} else {
			// Donor mode changes also count in shared dedicated mode
			if (cfgChg || (isFromAsyncChannel && donorMode != null)) {
				UtilizationDataCollection dc = UtilizationDataCollection.getInstance(mCecMgr.getCecName());
				if (dc.isEnabled()) {
					UnsignedInt16 iperf = (UnsignedInt16) mLparObj.getProperty(R50Partition.Index_CurAllocInteractivePerf);
					UnsignedInt32 memSize = (UnsignedInt32) mLparObj.getProperty(R50Partition.Index_CurAllocMem);
					dc.LparConfigChange(mLparId, mLparMgr.getUserDefinedName(), lparProcessorInfo.getProcType(), lparProcessorInfo.getAllocProcUnits(), lparProcessorInfo.getAllocProcs(), lparProcessorInfo.getSharingMode(), lparProcessorInfo.getDonorMode(), lparProcessorInfo.getUncappedWeight(), iperf, memSize, updCurSharedProcPoolId, updCurSharedProcPoolName, 
                                       CurrMemType, CurrEntMem, CurrVRMWeight);
				} 
			}
		}

		// Both flags are cleared whether or not a report was sent. Flags set before a non-async
		// call are therefore consumed without any report.
		vrmAttrUpdated = false;
		curAllocMemChanged = false;
		return changed;
	}

	/**
	 * Refreshes pending processing and current/pending memory without an indication, and discards
	 * both change results. It can set curAllocMemChanged without clearing it, leaving the flag for
	 * the next current-processing refresh to consume.
	 */
	public  void updateProcAndMemory()
	    	 throws RException, PIHscServerException, PIHscCmdMgrException {
		FspPartitionInfo aPartitionInfo = null ;

		if (mCecMgr.getPhypExchangeCapabilities().isUberPartitionInfoSupported()) {
			aPartitionInfo = mFspCmdHelper.getPartitionInfo(mLparId);
		}

	    updateLparProcessingResourcesPending(aPartitionInfo);
	    updateLparCurrentPendingMemory(aPartitionInfo);
	}


	/**
	 * Takes the pending processor info from the bundle or from the dedicated-aware or older helper
	 * command, then delegates to updatePendingLparProcessingInfo.
	 */
	private boolean updateLparProcessingResourcesPending(FspPartitionInfo aPartitionInfo)
	throws RException, PIHscServerException, PIHscCmdMgrException {

		FspLparProcessingInfo pendLparProcessorInfo = null;

	    // Get lpar processing info from Fsp
	    if (null == aPartitionInfo){
	    	if(mCecMgr.isLPARSharedDedicatedProcSupported())
	    		pendLparProcessorInfo = mFspCmdHelper.getPendingDedLparProcessingInfo(mLparId);
	    	else
	    		pendLparProcessorInfo = mFspCmdHelper.getPendingLparProcessingInfo(mLparId);
	    }
	    else
	    	pendLparProcessorInfo = aPartitionInfo.getPendingProcessor();


		return updatePendingLparProcessingInfo(pendLparProcessorInfo);


	}

	/**
	 * Public so that callers already holding pending processor info can apply it without a helper
	 * query. No indication is sent.
	 */
	public boolean updatePendingLparProcessingInfo(FspLparProcessingInfo aLparProcessorInfo)
			throws RException {

		boolean changed = false;

	    // Set pending processing mode
	    if (mLparObj.setProperty(R50Partition.Index_PendProcMode, aLparProcessorInfo.getProcType())) {
	        changed = true;
	        HMCLogger.log("PendProcMode = " + aLparProcessorInfo.getProcType());
	        // The shared pool association is updated only when PendProcMode changed, and before
	        // the other pending properties are written.
	        if (mCecMgr.isSharedProcPoolSupported()) {
	        	OmSharedProcPoolUtils procPoolUtils = mCecMgr.getSharedProcPoolUtils();

	        	// Modify association
	        	procPoolUtils.updateAssociation(mLparObj);

	        }
	    }
	    if(mLparObj.setProperty(R50Partition.Index_PendSharingMode, aLparProcessorInfo.getSharingMode())){
	        changed = true;
	        HMCLogger.log("PendSharingMode = " + aLparProcessorInfo.getSharingMode());
	    }

	    if(mCecMgr.isLPARSharedDedicatedProcSupported()) {
	    	// The donor setProperty is the body of this sharing-mode check, which is itself the
	    	// body of the support check. Both conditions must hold for PendDonorMode to be
	    	// written.
	    	if(aLparProcessorInfo.getSharingMode().intValue() != 0xFF) //skip donor mode when sharing mode is 0xFF
	    	if(mLparObj.setProperty(R50Partition.Index_PendDonorMode, aLparProcessorInfo.getDonorMode())){
			changed = true;
		  	HMCLogger.log("PendDonorMode = " + aLparProcessorInfo.getDonorMode());
	    }
	    }

	    // Set pending minimum processors
	    if(mLparObj.setProperty(R50Partition.Index_PendMinProcs, aLparProcessorInfo.getMinProcs())){
	    changed = true;
	    HMCLogger.log("PendMinProcs = " + aLparProcessorInfo.getMinProcs());
	    }

	    // Set pending allocated processos
	    if(mLparObj.setProperty(R50Partition.Index_PendAllocProcs, aLparProcessorInfo.getAllocProcs())){
	    changed = true;
	    HMCLogger.log("PendAllocProcs = " + aLparProcessorInfo.getAllocProcs());
	    }

	    // Set pending maximum processors
	    if(mLparObj.setProperty(R50Partition.Index_PendMaxProcs, aLparProcessorInfo.getMaxProcs())){
	    changed = true;
	    HMCLogger.log("PendMaxProcs = " + aLparProcessorInfo.getMaxProcs());
	    }

	    // When the pending proc type is 0xFF, the uncapped weight and the three processing-unit
	    // properties are not written and keep their earlier values.
	    if (aLparProcessorInfo.getProcType().intValue() != 0xFF) {
			// Set pending uncapped weight
			if(mLparObj.setProperty(R50Partition.Index_PendUncappedWeight, aLparProcessorInfo.getUncappedWeight())){
				changed = true;
				HMCLogger.log("PendUncappedWeight = " + aLparProcessorInfo.getUncappedWeight());
			}

			// Set pending minimum processing units
			if(mLparObj.setProperty(R50Partition.Index_PendMinProcUnits, aLparProcessorInfo.getMinProcUnits())){
			  changed = true;
			  HMCLogger.log("PendMinProcUnits = " + aLparProcessorInfo.getMinProcUnits());
		    }

			// Set pending allocated processing units
			if(mLparObj.setProperty(R50Partition.Index_PendAllocProcUnits, aLparProcessorInfo.getAllocProcUnits())){
			  changed = true;
			  HMCLogger.log("PendAllocProcUnits = " + aLparProcessorInfo.getAllocProcUnits());
		    }

			// Set pending maximum processing units
	        if(mLparObj.setProperty(R50Partition.Index_PendMaxProcUnits, aLparProcessorInfo.getMaxProcUnits())){
	          changed = true;
	          HMCLogger.log("PendMaxProcUnits = " + aLparProcessorInfo.getMaxProcUnits());
	        }
	    }
        return changed;
	}

	public boolean updateLparVRMAttributes(FspPartitionInfo aPartitionInfo)
	throws RException, PIHscServerException, PIHscCmdMgrException {

	 boolean changed = false;

	 // Requires a bundle whose response version is 3. Any other version throws
	 // PIHscServerException before any VRM property is touched.
	 if (aPartitionInfo.getResponseVersion().intValue() != VERSION_3) {

		 throw new PIHscServerException("A41F", null);

	 }

	 FspLparVRMMemory vrmMemory = aPartitionInfo.getVRMMemory();
     // Of the VRM properties, only changes to CurrEntMem and CurrVRMWeight set vrmAttrUpdated. The
     // others mark changed but do not by themselves trigger a utilization report.
     UnsignedInt8 vrmPoolId = vrmMemory.getVRMPoolId();
	 FspLparProcessingInfo lparProcessorInfo = null;
	    if (null == aPartitionInfo){
	    	if(mCecMgr.isLPARSharedDedicatedProcSupported())
	    		lparProcessorInfo = mFspCmdHelper.getCurrentDedLparProcessingInfo(mLparId);
	    	else
	    		lparProcessorInfo = mFspCmdHelper.getCurrentLparProcessingInfo(mLparId);
	    }
	    else
	    	lparProcessorInfo = aPartitionInfo.getCurrentProcessor();

         //Memory pool id 0xFF means dedicated memory, any other value is a shared memory pool
		 if (vrmPoolId != null && vrmPoolId.shortValue() != 255 ) {

			 HMCLogger.log("VRM:lpar is memory shared.");

			 // For a shared partition, CurrMemMode holds the pool id itself, e.g. pool 2 stores 2.
			 if(mLparObj.setProperty(R50Partition.Index_CurrMemMode, vrmPoolId)) changed = true;
			 if(mLparObj.setProperty(R50Partition.Index_RuntimeEntMem, vrmMemory.getRuntimeEntitledMem())) changed = true;
		     if(mLparObj.setProperty(R50Partition.Index_CurrEntMem, vrmMemory.getCurrentEntitledMem())) {changed = true; vrmAttrUpdated = true;}
			 if(mLparObj.setProperty(R50Partition.Index_PendEntMem, vrmMemory.getPendEntitledMem())) changed = true;
			
			 if(mLparObj.setProperty(R50Partition.Index_RuntimeVRMWeight,vrmMemory.getRuntimeVRMWeight())) changed = true;
			
			
			 if(mLparObj.setProperty(R50Partition.Index_CurrVRMWeight, vrmMemory.getCurrentVRMWeight())) {changed = true; vrmAttrUpdated = true; }
			 if(mLparObj.setProperty(R50Partition.Index_PendVRMWeight, vrmMemory.getPendVRMWeight())) changed = true;
			
			 if(mLparObj.setProperty("CurrPSPServingPartition", vrmMemory.getCurrentServingPartition())) changed = true;
			
			 if(mLparObj.setProperty(R50Partition.Index_PSPUsage, vrmMemory.getPSPUsageScheme())) changed = true;
			
			 if(mLparObj.setProperty(R50Partition.Index_EntUsage, vrmMemory.getEntitledUsageScheme())) changed = true;
			
			 if(mLparObj.setProperty(R50Partition.Index_StreamIDForPrimary, vrmMemory.getPrimaryStreamId())) changed = true;		
			 if(mLparObj.setProperty(R50Partition.Index_StreamIDForSecondary, vrmMemory.getSecondaryStreamId() )) changed = true;

			 if(mLparObj.setProperty(R50Partition.Index_PrimaryStreamState, vrmMemory.getPrimaryStreamState())) changed = true;

			 if(mLparObj.setProperty(R50Partition.Index_SecondaryStreamState, vrmMemory.getSecondaryStreamState())) changed = true;

	     } else if (mLparObj.setProperty(R50Partition.Index_CurrMemMode, new UnsignedInt8((short)0xFF))) {

	    	    		// This branch runs only when CurrMemMode actually switches to 0xFF, so an
	    	    		// already dedicated partition changes nothing. The switch clears every
	    	    		// shared-memory property to null. Those results are not counted, since the
	    	    		// mode change has already set changed and vrmAttrUpdated.
	    	    		HMCLogger.log("VRM:lpar is memory dedicated.");
	    	    		changed = true;
					vrmAttrUpdated = true;
	                // Clear the shared memory attributes
	                mLparObj.setProperty(R50Partition.Index_RuntimeEntMem, null);
	                mLparObj.setProperty(R50Partition.Index_CurrEntMem, null);
	                mLparObj.setProperty(R50Partition.Index_PendEntMem, null);

	                mLparObj.setProperty(R50Partition.Index_RuntimeVRMWeight, null);
	                mLparObj.setProperty(R50Partition.Index_CurrVRMWeight, null);
	                mLparObj.setProperty(R50Partition.Index_PendVRMWeight, null);

	                mLparObj.setProperty("CurrPSPServingPartition", null);
	                mLparObj.setProperty(R50Partition.Index_PSPUsage, null);

	                mLparObj.setProperty(R50Partition.Index_EntUsage, null);

	                mLparObj.setProperty(R50Partition.Index_StreamIDForPrimary, null);
	                mLparObj.setProperty(R50Partition.Index_StreamIDForSecondary,null );

	                mLparObj.setProperty(R50Partition.Index_PrimaryStreamState, null);
	                mLparObj.setProperty(R50Partition.Index_SecondaryStreamState,null);
	     }

	 return changed;
	}
	/**
	 * Reads runtime processor mode, uncapped weight, processors and processing units, from the
	 * bundle's runtime section or the dedicated-aware or older helper command.
	 */
	private boolean updateLparProcessingResourcesRuntime(FspPartitionInfo aPartitionInfo)
		throws RException, PIHscServerException, PIHscCmdMgrException {

	    boolean changed = false;

	    FspLparProcessingInfo runtimeLparProcessorInfo = null;

	    if( null == aPartitionInfo) {
	    	if(mCecMgr.isLPARSharedDedicatedProcSupported())
	    		runtimeLparProcessorInfo = mFspCmdHelper.getRuntimeDedLparProcessingInfo(mLparId);
	    	else
	    		runtimeLparProcessorInfo = mFspCmdHelper.getRuntimeLparProcessingInfo(mLparId);
	    }
	    else
	    	runtimeLparProcessorInfo = aPartitionInfo.getRuntimeProcessor();


	    if( mLparObj.setProperty(R50Partition.Index_RuntimeProcMode, runtimeLparProcessorInfo.getRuntimeProcMode())){
	    	changed = true;
	    	HMCLogger.log("RuntimeProcMode = " + runtimeLparProcessorInfo.getRuntimeProcMode());
	    }

	    if( mLparObj.setProperty(R50Partition.Index_RuntimeUncappedWeight, runtimeLparProcessorInfo.getRuntimeUncappedWeight())){
	    	changed = true;
			HMCLogger.log("RuntimeUncappedWeight = " + runtimeLparProcessorInfo.getRuntimeUncappedWeight());
	    }

	    if( mLparObj.setProperty(R50Partition.Index_RuntimeProcs, runtimeLparProcessorInfo.getRuntimeProcs())){
	    	changed = true;
		    HMCLogger.log("RuntimeProcs = " + runtimeLparProcessorInfo.getRuntimeProcs());
	    }

            if( mLparObj.setProperty(R50Partition.Index_RuntimeProcUnits, runtimeLparProcessorInfo.getRuntimeProcUnits())) {
	    	changed = true;
	    	HMCLogger.log("RuntimeProcUnits = " + runtimeLparProcessorInfo.getRuntimeProcUnits());
	    }
	    return changed;
	}

	/**
	 * Public form without a bundle, so current and pending memory are always queried from the
	 * helper.
	 */
	public boolean updateLparCurrentPendingMemory()
	    	throws RException, PIHscServerException, PIHscCmdMgrException {

		return updateLparCurrentPendingMemory(null);
	}

	/**
	 * Memory is reported in LMBs, and each value is multiplied by the system LMB size to store MB.
	 * Example: 16 LMBs with LMB size 256 stores 4096. Log lines show the raw LMB counts, not the
	 * stored MB. The system LMBSize property must already be set.
	 */
	private boolean updateLparCurrentPendingMemory(FspPartitionInfo aPartitionInfo)
			throws RException, PIHscServerException, PIHscCmdMgrException {

	    boolean changed = false;

	    // get LMBSize
	    int lmbSize = ((UnsignedInt16)mCecMgr.getObject().getProperty(R50ComputerSystem.Index_LMBSize)).intValue();

	    // Get current and pending memory info
	    FspLparMemory currPendLparMem = null;
	    if (null == aPartitionInfo)
	    	currPendLparMem = mFspCmdHelper.getCurrAndPendLparMem(mLparId);
	    else
	    	currPendLparMem = aPartitionInfo.getMemory();

	    // Set current minimum memory (MB)
		UnsignedInt32 tmpInt = new UnsignedInt32(currPendLparMem.getCurMinMem().longValue()*lmbSize);
		if (mLparObj.setProperty(R50Partition.Index_CurMinMem, tmpInt)) {
            changed = true;
            HMCLogger.log("CurMinMem = " + currPendLparMem.getCurMinMem());
			// A CurMinMem change triggers a runtime memory refresh, so the RuntimeMinMem fallback
			// picks up the new minimum. That refresh's own change result is ignored.
			updateLparRuntimeMemory(aPartitionInfo);
        }
    // Set current allocated memory (MB)
        tmpInt = new UnsignedInt32(currPendLparMem.getCurAllocMem().longValue()*lmbSize);
        if (mLparObj.setProperty(R50Partition.Index_CurAllocMem, tmpInt)) {
            changed = true;
       	    // Recorded for updateLparProcessingResourcesCurrent, which reports it to utilization
       	    // on async calls and then clears it.
       	    curAllocMemChanged = true;
            HMCLogger.log("CurAllocMem = " + currPendLparMem.getCurAllocMem());
        }

        // Set current maximum memory(Mb)
		tmpInt = new UnsignedInt32(currPendLparMem.getCurMaxMem().longValue()*lmbSize);
		if (mLparObj.setProperty(R50Partition.Index_CurMaxMem, tmpInt)) {
            changed = true;
            HMCLogger.log("CurMaxMem = " + currPendLparMem.getCurMaxMem());
        }

        // Set pending minimum memory (MB)
		tmpInt = new UnsignedInt32(currPendLparMem.getPendMinMem().longValue()*lmbSize);
		if (mLparObj.setProperty(R50Partition.Index_PendMinMem, tmpInt)) {
            changed = true;
            HMCLogger.log("PendMinMem = " + currPendLparMem.getPendMinMem());
        }
        // Set pending allocated memeory (MB)
		tmpInt = new UnsignedInt32(currPendLparMem.getPendAllocMem().longValue()*lmbSize);
		if (mLparObj.setProperty(R50Partition.Index_PendAllocMem, tmpInt)) {
            changed = true;
            HMCLogger.log("PendAllocMem = " + currPendLparMem.getPendAllocMem());
        }

        // Set pending maximum memory (MB)
		tmpInt = new UnsignedInt32(currPendLparMem.getPendMaxMem().longValue()*lmbSize);
		if (mLparObj.setProperty(R50Partition.Index_PendMaxMem, tmpInt)) {
            changed = true;
            HMCLogger.log("PendMaxMem = " + currPendLparMem.getPendMaxMem());
        }


        return changed;
	}

	// Update current, pending and runtime huge page regions if the system is huge page capable
	private boolean updateLparCurrentPendingRuntimeHugePageMemory(
			FspPartitionInfo aPartitionInfo) throws RException,
			PIHscServerException, PIHscCmdMgrException {

		//Get current Huge page capability
		UnsignedInt8 hpCapability = (UnsignedInt8)mCecMgr.getObject().getProperty(R50ComputerSystem.Index_HugePageSupportFlag);

		// Huge page data is read only when the system object carries a support flag of 2 or more;
		// a null flag, 0 or 1 returns false without a helper call. The seven region counts are
		// stored as reported, with no LMB scaling.
		if (hpCapability != null) {

			short capability = hpCapability.shortValue();
			HMCLogger.log("HugePageCapability="+capability);

			if (capability < 2) {
				HMCLogger.log("HugePageMemory is not capable");
				return false;
			}

			boolean changed = false;

			// Get current pending runtime lpar huge page memory info
			FspHugePageMemory fspHugePageMem = null;
			if (null == aPartitionInfo)
				fspHugePageMem = mFspCmdHelper.getCurrPendRuntimeLparHugePageMem(mLparId);
			else
				fspHugePageMem = aPartitionInfo.getHugePageMemory();

			// Set current minimum huge page regions

			if(mLparObj.setProperty(R50Partition.Index_CurMinHugePageRegions, fspHugePageMem.getCurMinHugePage())) {
				changed = true;
				HMCLogger.log("CurMinHugePageMem = " + fspHugePageMem.getCurMinHugePage());
			}

	        // Set current allocated huge page regions

	        if (mLparObj.setProperty(R50Partition.Index_CurAllocHugePageRegions, fspHugePageMem.getCurAllocHugePage()))  {
	            changed = true;
	            HMCLogger.log("CurAllocHugePageMem = " + fspHugePageMem.getCurAllocHugePage());
	        }

	        // Set current maximum huge page regions

			if (mLparObj.setProperty(R50Partition.Index_CurMaxHugePageRegions, fspHugePageMem.getCurMaxHugePage())) {
	            changed = true;
	            HMCLogger.log("CurMaxHugePageMem = " + fspHugePageMem.getCurMaxHugePage());
	        }

	        // Set pending minimum huge page regions

			if (mLparObj.setProperty(R50Partition.Index_PendMinHugePageRegions, fspHugePageMem.getPendMinHugePage())) {
	            changed = true;
	            HMCLogger.log("PendMinHugePageMem = " + fspHugePageMem.getPendMinHugePage());
	        }
	        // Set pending allocated huge page regions

			if (mLparObj.setProperty(R50Partition.Index_PendAllocHugePageRegions, fspHugePageMem.getPendAllocHugePage())) {
	            changed = true;
	            HMCLogger.log("PendAllocHugePageMem = " + fspHugePageMem.getPendAllocHugePage());
	        }

	        // Set pending maximum huge page regions

			if (mLparObj.setProperty(R50Partition.Index_PendMaxHugePageRegions, fspHugePageMem.getPendMaxHugePage())) {
	            changed = true;
	            HMCLogger.log("PendMaxHugePageMem = " + fspHugePageMem.getPendMaxHugePage());
	        }

	        // Set runtime huge page regions

			if (mLparObj.setProperty(R50Partition.Index_RuntimeHugePageRegions, fspHugePageMem.getRuntimeHugePage())) {
	            changed = true;
	            HMCLogger.log("RuntimeHugePageMem = " + fspHugePageMem.getRuntimeHugePage());
	        }


	        return changed;
		}
		else

			return false;
	}

	/**
	 * The BSR array count comes from the bundle or one helper call and is stored unscaled.
	 */
	private boolean updateBsrAssignment(FspPartitionInfo aPartitionInfo) throws RException, PIHscServerException, PIHscCmdMgrException {
		//get current BSR resources
	  	  boolean changed = false;
	  	  UnsignedInt32 bsr = null;

	      if (null == aPartitionInfo) {
	      bsr = mFspCmdHelper.getLparBsrAssignment(mLparId);
	  	  }
	  	  else {
	  	  bsr = aPartitionInfo.getBSRArrayCount();
	  	  }
	  	//set current BSR
	  	  if (mLparObj.setProperty(R50Partition.Index_CurAllocBSRArrays, bsr)) {
	  	  changed = true;
	  	  HMCLogger.log("CurAllocBSRArrays = " + bsr.intValue());
	  	  }
	  return changed;

	}

	/**
	 * Runtime memory and runtime minimum come from the bundle's memory section (the same section
	 * the current/pending reader uses) or from a runtime-only helper call, scaled by LMB size.
	 */
	private boolean updateLparRuntimeMemory(FspPartitionInfo aPartitionInfo)
		throws RException, PIHscServerException, PIHscCmdMgrException {

	    boolean changed = false;

	    int lmbSize = ((UnsignedInt16)mCecMgr.getObject().getProperty(R50ComputerSystem.Index_LMBSize)).intValue();

	    // Get runtime memory info
	    FspLparMemory runtimeLparMem = null;
	    if (null == aPartitionInfo)
	    	runtimeLparMem = mFspCmdHelper.getRuntimeLparMem(mLparId);
	    else
	    	runtimeLparMem = aPartitionInfo.getMemory();
	    // Set runtime memory (MB)
		UnsignedInt32 tmpInt = new UnsignedInt32(runtimeLparMem.getRuntimeMem().longValue()*lmbSize);
		if (mLparObj.setProperty(R50Partition.Index_RuntimeMem, tmpInt)) {
            changed = true;
            HMCLogger.log("RuntimeMem = " + runtimeLparMem.getRuntimeMem());
        }


        // Set runtime minimum memory (MB)
        long runtimeMinMemLongVal = runtimeLparMem.getRuntimeMinMem().longValue();
        UnsignedInt32 runMinMem;
        // 0xFFFFFFFF means no runtime minimum, fall back to the current minimum memory
        if (runtimeMinMemLongVal == 0xFFFFFFFFL) {
            // CurMinMem is already stored in MB, so it is used unscaled here. If it was never set,
            // runMinMem is null and RuntimeMinMem is left alone.
            runMinMem = (UnsignedInt32)mLparObj.getProperty(R50Partition.Index_CurMinMem);
            HMCLogger.log("runMinMem = " + runMinMem);
		} else {
            runMinMem = new UnsignedInt32(runtimeMinMemLongVal*lmbSize);
		}

        if ((runMinMem != null) && (mLparObj.setProperty(R50Partition.Index_RuntimeMinMem, runMinMem))) {
            changed = true;
            HMCLogger.log("RuntimeMinMem = " + runMinMem);
        }

	    return changed;
	}

	/**
	 * Reads reserve pools 1 and 2 with one helper call and no bundle: current and pending
	 * allocated, minimum and maximum for each. Every value is scaled from LMBs to MB, e.g. 4 LMBs
	 * at LMB size 128 stores 512.
	 */
	private boolean updateLparMMReserveMemory()
	throws RException, PIHscServerException, PIHscCmdMgrException {
	    boolean changed = false;

	    int lmbSize = ((UnsignedInt16)mCecMgr.getObject().getProperty(R50ComputerSystem.Index_LMBSize)).intValue();

	    // Get reserve memory info
	    FspLparMMReserveMemory mmReserveMemory = mFspCmdHelper.getLparMMReserveMemory(mLparId);

	    // Set reserve 1 current allocated memory (MB)
		UnsignedInt32 tmpInt = new UnsignedInt32(mmReserveMemory.getR1CurMem().longValue() * lmbSize);
		if (mLparObj.setProperty(R50Partition.Index_Reserve1CurAllocMem, tmpInt)) {
            changed = true;
            HMCLogger.log("Reserve1CurMem = " + mmReserveMemory.getR1CurMem());
        }

		// Set reserve 1 current maximum memory (MB)
		tmpInt = new UnsignedInt32(mmReserveMemory.getR1CurMaxMem().longValue() * lmbSize);
		if (mLparObj.setProperty(R50Partition.Index_Reserve1CurMaxMem, tmpInt)) {
            changed = true;
            HMCLogger.log("Reserve1CurMaxMem = " + mmReserveMemory.getR1CurMaxMem());
        }

        // Set reserve 1 current minimum memory (MB)
		tmpInt = new UnsignedInt32(mmReserveMemory.getR1CurMinMem().longValue() * lmbSize);
		if (mLparObj.setProperty(R50Partition.Index_Reserve1CurMinMem, tmpInt)) {
            changed = true;
            HMCLogger.log("Reserve1CurMinMem = " + mmReserveMemory.getR1CurMinMem());
        }

        // Set reserve 1 pending allocated memory (MB)
		tmpInt = new UnsignedInt32(mmReserveMemory.getR1PendMem().longValue() * lmbSize);
		if (mLparObj.setProperty(R50Partition.Index_Reserve1PendAllocMem, tmpInt)) {
            changed = true;
            HMCLogger.log("Reserve1PendMem = " + mmReserveMemory.getR1PendMem());
        }

        // Set reserve 1 pending maximum memory (MB)
		tmpInt = new UnsignedInt32(mmReserveMemory.getR1PendMaxMem().longValue() * lmbSize);
		if (mLparObj.setProperty(R50Partition.Index_Reserve1PendMaxMem, tmpInt)) {
            changed = true;
            HMCLogger.log("Reserve1PendMaxMem = " + mmReserveMemory.getR1PendMaxMem());
        }

        // Set reserve 1 pending minimum memory (MB)
		tmpInt = new UnsignedInt32(mmReserveMemory.getR1PendMinMem().longValue() * lmbSize);
		if (mLparObj.setProperty(R50Partition.Index_Reserve1PendMinMem, tmpInt)) {
            changed = true;
            HMCLogger.log("Reserve1PendMinMem = " + mmReserveMemory.getR1PendMinMem());
        }

		// Set reserve 2 current allocated memory (MB)
		tmpInt = new UnsignedInt32(mmReserveMemory.getR2CurMem().longValue() * lmbSize);
		if (mLparObj.setProperty(R50Partition.Index_Reserve2CurAllocMem, tmpInt)) {
            changed = true;
            HMCLogger.log("Reserve2CurMem = " + mmReserveMemory.getR2CurMem());
        }

		// Set reserve 2 current maximum memory (MB)
		tmpInt = new UnsignedInt32(mmReserveMemory.getR2CurMaxMem().longValue() * lmbSize);
		if (mLparObj.setProperty(R50Partition.Index_Reserve2CurMaxMem, tmpInt)) {
            changed = true;
            HMCLogger.log("Reserve2CurMaxMem = " + mmReserveMemory.getR2CurMaxMem());
        }

        // Set reserve 2 current minimum memory (MB)
		tmpInt = new UnsignedInt32(mmReserveMemory.getR2CurMinMem().longValue() * lmbSize);
		if (mLparObj.setProperty(R50Partition.Index_Reserve2CurMinMem, tmpInt)) {
            changed = true;
            HMCLogger.log("Reserve2CurMinMem = " + mmReserveMemory.getR2CurMinMem());
        }

        // Set reserve 2 pending allocated memory (MB)
		tmpInt = new UnsignedInt32(mmReserveMemory.getR2PendMem().longValue() * lmbSize);
		if (mLparObj.setProperty(R50Partition.Index_Reserve2PendAllocMem, tmpInt)) {
            changed = true;
            HMCLogger.log("Reserve2PendMem = " + mmReserveMemory.getR2PendMem());
        }

        // Set reserve 2 pending maximum memory (MB)
		tmpInt = new UnsignedInt32(mmReserveMemory.getR2PendMaxMem().longValue() * lmbSize);
		if (mLparObj.setProperty(R50Partition.Index_Reserve2PendMaxMem, tmpInt)) {
            changed = true;
            HMCLogger.log("Reserve2PendMaxMem = " + mmReserveMemory.getR2PendMaxMem());
        }

        // Set reserve 2 pending minimum memory (MB)
		tmpInt = new UnsignedInt32(mmReserveMemory.getR2PendMinMem().longValue() * lmbSize);
		if (mLparObj.setProperty(R50Partition.Index_Reserve2PendMinMem, tmpInt)) {
            changed = true;
            HMCLogger.log("Reserve2PendMinMem = " + mmReserveMemory.getR2PendMinMem());
        }

        return changed;
	}

	/**
	 * Interactive performance is queried only when LparTypeUtils.isOS400Partition accepts the
	 * state. For any other partition, a default FspLparPerformance is written, which sets all
	 * seven properties to its default values. The bundle supplies only the definition state here.
	 */
	private boolean updateLparCurrentPendingRuntimePerformance(FspPartitionInfo aPartitionInfo)
		throws RException, PIHscServerException, PIHscCmdMgrException {

	    boolean changed = false;

	    // With a bundle, the state is always taken from it. Without one, a state already held is
	    // reused and a query happens only when none exists.
	    if (null == aPartitionInfo) {
	    	if (mLparState == null)
	    		mLparState = mFspCmdHelper.getLparSlotDefinitionState(mLparId);
	    }
		else
	    	mLparState = aPartitionInfo.getPartitionState();

	    FspLparPerformance lparPerf = null;
	    if (LparTypeUtils.isOS400Partition(mLparState.intValue())) {
	    	lparPerf = mFspCmdHelper.getLparPerformance(mLparId);
	    }
	    else {
	    	lparPerf = new FspLparPerformance();
	    }

	    // Set current minimum interactive performance
	    if (mLparObj.setProperty(R50Partition.Index_CurMinInteractivePerf, lparPerf.getCurMinInteractivePerf())) {
            changed = true;
            HMCLogger.log("CurMinInteractivePerf = " + lparPerf.getCurMinInteractivePerf());
        }

        // Set current allocated interactive perferformance
        if (mLparObj.setProperty(R50Partition.Index_CurAllocInteractivePerf, lparPerf.getCurAllocInteractivePerf())) {
            changed = true;
            HMCLogger.log("CurAllocInteractivePerf = " + lparPerf.getCurAllocInteractivePerf());
        }

        // Set current maximum interactive perferformance
        if (mLparObj.setProperty(R50Partition.Index_CurMaxInteractivePerf, lparPerf.getCurMaxInteractivePerf())) {
            changed = true;
            HMCLogger.log("CurMaxInteractivePerf = " + lparPerf.getCurMaxInteractivePerf());
        }

        // Set pending minimum interactive performance
        if (mLparObj.setProperty(R50Partition.Index_PendMinInteractivePerf, lparPerf.getPendMinInteractivePerf())) {
            changed = true;
            HMCLogger.log("PendMinInteractivePerf = " + lparPerf.getPendMinInteractivePerf());
        }

        // Set pending allocated interactive perferformance
        if (mLparObj.setProperty(R50Partition.Index_PendAllocInteractivePerf, lparPerf.getPendAllocInteractivePerf())) {
            changed = true;
            HMCLogger.log("PendAllocInteractivePerf = " + lparPerf.getPendAllocInteractivePerf());
        }

        // Set pending maximum interactive perferformance
        if (mLparObj.setProperty(R50Partition.Index_PendMaxInteractivePerf, lparPerf.getPendMaxInteractivePerf())) {
            changed = true;
            HMCLogger.log("PendMaxInteractivePerf = " + lparPerf.getPendMaxInteractivePerf());
        }

		// Set runtime interactive perferformance
        if (mLparObj.setProperty(R50Partition.Index_RuntimeInteractivePerf, lparPerf.getRuntimeInteractivePerf())) {
            changed = true;
            HMCLogger.log("RuntimeInteractivePerf = " + lparPerf.getRuntimeInteractivePerf());
        }

		return changed;
	}

	/**
	 * Queries the helper when the definition state has bit 0x80 set, and otherwise writes a
	 * default FspLparVirtualOptiConnect. The state is fetched only if no earlier reader has set
	 * it.
	 */
	private boolean updateLparVirtualOptiConnect()
		throws RException, PIHscServerException, PIHscCmdMgrException {

	    boolean changed = false;
	    if (mLparState == null) {
	    	mLparState = mFspCmdHelper.getLparSlotDefinitionState(mLparId);
	    }	
        
	    FspLparVirtualOptiConnect optiConnectInfo = null;
	    
	    //Only collect this info when mLparState has bit7 set
	    if ((mLparState.intValue()&0x80) != 0) {
	    	optiConnectInfo = mCecMgr.getCmdHelper().getLparVirtualOptiConnect(mLparId);
	    }
	    else {
	    	optiConnectInfo = new FspLparVirtualOptiConnect();
	    }
	    
	    // Set current OptiConnect virtual optiConnect
        if (mLparObj.setProperty(R50Partition.Index_VirtualOptiConnect, optiConnectInfo.getVirtualOptiConnect())) {
            changed = true;
            HMCLogger.log("VirtualOptiConnect = " + optiConnectInfo.getVirtualOptiConnect());
        }

        // Set hslOptiConnect
        if (mLparObj.setProperty(R50Partition.Index_HSLOptiConnect, optiConnectInfo.getHslOptiConnect())) {
            changed = true;
            HMCLogger.log("HSLOptiConnect = " + optiConnectInfo.getHslOptiConnect());
        }

		return changed;
	}


	/**
	 * Slot maxima come from hm only when it holds both keys; one key alone falls back to a helper
	 * query. The query asks from slot 0 for 0xFFFF slots, and only the two maxima are kept. A null
	 * from either source is stored as 0.
	 */
	private boolean updateLparVirtualIoSlotStates(HashMap hm) throws RException, PIHscServerException, PIHscCmdMgrException {
	  	boolean changed = false;

	  	FspLparVioSlotStates fspLparVioSlotStates = null;

	  	UnsignedInt16 CurMaxVirtualIOSlots = null;
	  	UnsignedInt16 PendMaxVirtualIOSlots = null;

	  	if( hm != null && hm.containsKey("CurMaxVirtualIOSlots") && hm.containsKey("PendMaxVirtualIOSlots")) {
	  			CurMaxVirtualIOSlots = (UnsignedInt16)hm.get("CurMaxVirtualIOSlots");
	  			PendMaxVirtualIOSlots = (UnsignedInt16)hm.get("PendMaxVirtualIOSlots");
	  	}
	  	else {
	  		int startSlot = 0;
	  		UnsignedInt16 startSlotObj = new UnsignedInt16(startSlot);
	  		UnsignedInt16 numVirtualSlotRequests = new UnsignedInt16(0xFFFF);

	  		fspLparVioSlotStates = mCecMgr.getCmdHelper().getFspLparVioSlotStates(mLparId, startSlotObj, numVirtualSlotRequests);

	  		CurMaxVirtualIOSlots = fspLparVioSlotStates.getCurMaxVirtualIOSlots();
	  		PendMaxVirtualIOSlots =fspLparVioSlotStates.getPendMaxVirtualIOSlots();
	  	}

        
	  	if (CurMaxVirtualIOSlots == null) {
	  		CurMaxVirtualIOSlots = new UnsignedInt16(0);
	  	}
	  	if (PendMaxVirtualIOSlots == null) {
	  		PendMaxVirtualIOSlots = new UnsignedInt16(0);
	  	}
		if (mLparObj.setProperty(R50Partition.Index_CurMaxVirtualIOSlots, CurMaxVirtualIOSlots)) {
			changed = true;
		}
		if (mLparObj.setProperty(R50Partition.Index_PendMaxVirtualIOSlots, PendMaxVirtualIOSlots)) {
			changed = true;
		}

		return changed;
	}
	
	/**
	 * With ALL_VSP_DATA in hm, the attributes and SRC data come from that record and no helper
	 * call is made; a null record leaves both null. Otherwise getVspAttributes is called, and any
	 * Throwable is printed and ignored. A null attribute set falls back to the fixed defaults
	 * below.
	 */
	private boolean updateLparVspAttributes(HashMap hm)
		throws RException, PIHscServerException, PIHscCmdMgrException {

	    boolean changed = false;

		FspVspAttr lparVspAttr =null ;
		String srcData = null ;

	  	if( hm != null && hm.containsKey("ALL_VSP_DATA") ) {
	  		FspAllVspData.LparVspData data = (FspAllVspData.LparVspData) hm.get("ALL_VSP_DATA");
	  		if( data != null ) {
	  			lparVspAttr = data.getVspAttr();
	  			srcData = data.getSrcData();
	  		}
	  	}
	  	else {	
	  		try {
	  			lparVspAttr = mCecMgr.getVspAttributes(mLparId);
	  		}
	  		catch( Throwable ex) {
	  			ex.printStackTrace(); 
	  		}
		}

	  	// Fall back to default VSP attributes
	  	if(lparVspAttr == null) {
	  		lparVspAttr  = new FspVspAttr (new UnsignedInt8((short)1),
	  			new UnsignedInt8((short)0x8),
	  			new UnsignedInt8((short)0x0),
	  			new UnsignedInt8((short)0x0),
	  			new UnsignedInt8((short)0x0),
	    		new UnsignedInt8((short)4));

	  	}

		// Set current boot mode
        if (mLparObj.setProperty(R50Partition.Index_BootMode, lparVspAttr.getBootMode())) {
            changed = true;
            HMCLogger.log("BootMode = " + lparVspAttr.getBootMode());
        }

        if (mLparObj.setProperty(R50Partition.Index_PowerOnMode, lparVspAttr.getPowerOnMode())) {
            changed = true;
            HMCLogger.log("PowerOnMode = " + lparVspAttr.getPowerOnMode());
        }

        if (mLparObj.setProperty(R50Partition.Index_IPLSource, lparVspAttr.getIplSource())) {
            changed = true;
            HMCLogger.log("IPLSource = " + lparVspAttr.getIplSource());
        }


        if (mLparObj.setProperty(R50Partition.Index_PowerOnWithHypervisor, lparVspAttr.getPowerOnWithHypervisor())) {
            changed = true;
            HMCLogger.log("PowerOnWithHypervisor = " + lparVspAttr.getPowerOnWithHypervisor());
        }

        if (mLparObj.setProperty(R50Partition.Index_VirtualServiceAttLed, lparVspAttr.getVirtualServiceAttLed())) {
            changed = true;
            HMCLogger.log("VirtualServiceAttLed = " + lparVspAttr.getVirtualServiceAttLed());
        }

		// Set power state
        // need another method to set up LparState even though value is got from vspAttribute
        if (mLparMgr.setLparState(lparVspAttr.getPowerState())) {
            changed = true;
        }
        
        // Set Keylock-Position
        if (mLparObj.setProperty(R50Partition.Index_Keylock, lparVspAttr.getKeylock())) {
            changed = true;
            HMCLogger.log("Keylock = " + lparVspAttr.getKeylock());
        }

	  	// A null srcData makes updateVspSrcChange query the current SRC itself. No indication is
	  	// sent, so the caller's indication covers the panel value.
	  	if( updateVspSrcChange(false, srcData)) 
		    changed = true ;

		return changed;
	}

	/**
	 * Only partitions accepted by LparTypeUtils.isOS400Partition proceed. The check uses the
	 * bundle's state when given, and otherwise the held or freshly read state.
	 */
	private boolean updateTaggedIosForOs400(FspPartitionInfo aPartitionInfo) throws RException, PIHscServerException, PIHscCmdMgrException {
		boolean changed = false;

		if (null == aPartitionInfo) {
			if (mLparState == null)
				mLparState = mFspCmdHelper.getLparSlotDefinitionState(mLparId);
		} else {
			mLparState = aPartitionInfo.getPartitionState();
		}

		if (!LparTypeUtils.isOS400Partition(mLparState.intValue()))
			return false;

		// A DRC index that is non-zero but has no location code is treated as virtual: its flag is
		// TRUE and only the low 16 bits are kept, e.g. 0x21000005 becomes 0x0005. Zero, or an
		// index with a location code, is stored unchanged with flag FALSE.
		long vioLocCodeMask = 0x0000FFFF;
		FspTaggedIosForOs400 partInfoTaggedIos = null;



		if (null == aPartitionInfo) {
			partInfoTaggedIos = mCecMgr.getCmdHelper().getTaggedIosForOs400(mLparId);

			HMCLogger.log("updateTaggedIos: " + mLparName + " from getTaggedIosForOs400");
		} else {
			partInfoTaggedIos = aPartitionInfo.getTaggedIO();

			HMCLogger.log("updateTaggedIos: " + mLparName + " from uberData");
		}

		// A null port table is replaced with an empty one, so the console check below can call
		// containsKey without a null test.
		Hashtable heaLogicalPortTable = mCecMgr.getHEALogicalPortTable();
		if (heaLogicalPortTable == null) {
			heaLogicalPortTable = new Hashtable();
		}

		UnsignedInt32 currentLoadSourceDRCIndex = null;
		// Six Boolean flags in fixed order: 0 load source, 1 alternate load source, 2 console, 3
		// alternate console, 4 ECS, 5 old alternate load source. setSize(6) fills the Vector with
		// nulls so setElementAt can address each slot.
		Vector tagedIOInfo = new Vector();
		tagedIOInfo.setSize(6);
		currentLoadSourceDRCIndex = partInfoTaggedIos.getLoadSrcDrcIndex();

		HMCLogger.log("updateTaggedIos: " + mLparName + " getLoadSrcDrcIndex()=" + currentLoadSourceDRCIndex);

		long tmpLoadSourceDRCIndex = currentLoadSourceDRCIndex.longValue();
		if ((tmpLoadSourceDRCIndex != 0x0)
				&& (mCecMgr.drcIndexToLocationCode(currentLoadSourceDRCIndex) == null)) {
			tagedIOInfo.setElementAt(Boolean.TRUE, 0);
			tmpLoadSourceDRCIndex = tmpLoadSourceDRCIndex & vioLocCodeMask;
			currentLoadSourceDRCIndex = new UnsignedInt32(tmpLoadSourceDRCIndex);

			HMCLogger.log("updateTaggedIos: " + mLparName + " VIO LoadSourceDRCIndex=" + currentLoadSourceDRCIndex);
		} else {
			tagedIOInfo.setElementAt(Boolean.FALSE, 0);
		}

		if (mLparObj.setProperty(R50Partition.Index_LoadSourceDRCIndex, currentLoadSourceDRCIndex)) {
			changed = true;
			HMCLogger.log("updateTaggedIos: " + mLparName + " LoadSourceDRCIndex = " + currentLoadSourceDRCIndex);
		}

		// Set Alt Load Source
		UnsignedInt32 currentAltLoadSrcDrcIndex = null;
		currentAltLoadSrcDrcIndex = partInfoTaggedIos.getAltLoadSrcDrcIndex(); // Alt Load Source
		long tmpAltLoadSourceDRCIndex = currentAltLoadSrcDrcIndex.longValue();
		if ((tmpAltLoadSourceDRCIndex != 0x0)
				&& (mCecMgr.drcIndexToLocationCode(currentAltLoadSrcDrcIndex) == null)) {
			tagedIOInfo.setElementAt(Boolean.TRUE, 1);
			tmpAltLoadSourceDRCIndex = tmpAltLoadSourceDRCIndex & vioLocCodeMask;
			currentAltLoadSrcDrcIndex = new UnsignedInt32(tmpAltLoadSourceDRCIndex);
		} else {
			tagedIOInfo.setElementAt(Boolean.FALSE, 1);
		}

		if (mLparObj.setProperty(R50Partition.Index_AltLoadSourceDRCIndex, currentAltLoadSrcDrcIndex)) {
			changed = true;
			HMCLogger.log("updateTaggedIos: " + mLparName + " AltLoadSourceDRCIndex = " + currentAltLoadSrcDrcIndex);
		}

		// Set Console Resource
		UnsignedInt32 currentConsoleDrcIndex = null;
		currentConsoleDrcIndex = partInfoTaggedIos.getConsoleDrcIndex(); // Console Resource
		long tmpConsoleDrcIndex = currentConsoleDrcIndex.longValue();
		// The console counts as virtual only if it is also absent from the HEA logical port table;
		// the other five resources skip that check.
		if ((tmpConsoleDrcIndex != 0x0)
				&& (mCecMgr.drcIndexToLocationCode(currentConsoleDrcIndex) == null) && !heaLogicalPortTable.containsKey(currentConsoleDrcIndex)) {
			tagedIOInfo.setElementAt(Boolean.TRUE, 2);
			tmpConsoleDrcIndex = tmpConsoleDrcIndex & vioLocCodeMask;
			currentConsoleDrcIndex = new UnsignedInt32(tmpConsoleDrcIndex);
		} else {
			tagedIOInfo.setElementAt(Boolean.FALSE, 2);
		}

		if (mLparObj.setProperty(R50Partition.Index_ConsoleDRCIndex, currentConsoleDrcIndex)) {
			changed = true;
			HMCLogger.log("updateTaggedIos: " + mLparName + " ConsoleDRCIndex = " + currentConsoleDrcIndex);
		}

		// Set Alt Console Resource
		UnsignedInt32 currentAltConsoleDrcIndex = null;
		currentAltConsoleDrcIndex = partInfoTaggedIos.getAltConsoleDrcIndex();
		long tmpAltConsoleDrcIndex = currentAltConsoleDrcIndex.longValue();
		if ((tmpAltConsoleDrcIndex != 0x0)
				&& (mCecMgr.drcIndexToLocationCode(currentAltConsoleDrcIndex) == null)) {
			tagedIOInfo.setElementAt(Boolean.TRUE, 3);
			tmpAltConsoleDrcIndex = tmpAltConsoleDrcIndex & vioLocCodeMask;
			currentAltConsoleDrcIndex = new UnsignedInt32(tmpAltConsoleDrcIndex);
		} else {
			tagedIOInfo.setElementAt(Boolean.FALSE, 3);
		}

		if (mLparObj.setProperty(R50Partition.Index_AltConsoleDRCIndex, currentAltConsoleDrcIndex)) {
			changed = true;
			HMCLogger.log("updateTaggedIos: " + mLparName + " AltConsoleDRCIndex = " + currentAltConsoleDrcIndex);
		}

		//ECS drc index
		UnsignedInt32 ecsDrcIndex = partInfoTaggedIos.getEcsDrcIndex();
		long tmpEcsDrcIndex = ecsDrcIndex.longValue();
			if ((tmpEcsDrcIndex != 0x0) && (mCecMgr.drcIndexToLocationCode(ecsDrcIndex) == null)) {
				tagedIOInfo.setElementAt(Boolean.TRUE, 4);
		     	tmpEcsDrcIndex = tmpEcsDrcIndex & vioLocCodeMask;
		    	ecsDrcIndex = new UnsignedInt32(tmpEcsDrcIndex);
			}
		    else {
		    		tagedIOInfo.setElementAt(Boolean.FALSE, 4);
		    	}

			if (mLparObj.setProperty(R50Partition.Index_ECSDRCIndex, ecsDrcIndex)) {
			  changed = true;
		      HMCLogger.log("updateTaggedIos: " + mLparName + " ECSDRCIndex = " + ecsDrcIndex);
			}

		// Set Old Alt Load Resource
		UnsignedInt32 currentOldAltLoadSrcDrcIndex = null;
		currentOldAltLoadSrcDrcIndex = partInfoTaggedIos.getOldAltLoadSrcDrcIndex(); // Old Alt Load Source
		long tmpOldAltLoadDrcIndex = currentOldAltLoadSrcDrcIndex.longValue();
		if ((tmpOldAltLoadDrcIndex != 0x0)
				&& (mCecMgr.drcIndexToLocationCode(currentOldAltLoadSrcDrcIndex) == null)) {
			tagedIOInfo.setElementAt(Boolean.TRUE, 5);
			tmpOldAltLoadDrcIndex = tmpOldAltLoadDrcIndex & vioLocCodeMask;
			currentOldAltLoadSrcDrcIndex = new UnsignedInt32(tmpOldAltLoadDrcIndex);
		} else {
			tagedIOInfo.setElementAt(Boolean.FALSE, 5);
		}

		if (mLparObj.setProperty(R50Partition.Index_OldAltLoadSourceDRCIndex, currentOldAltLoadSrcDrcIndex)) {
			changed = true;
			HMCLogger.log("updateTaggedIos: " + mLparName + " OldAltLoadSourceDRCIndex = " + currentOldAltLoadSrcDrcIndex);
		}


	    // The flag vector is stored as one property, so a change in any single flag marks the
	    // object changed.
	    if (mLparObj.setProperty(R50Partition.Index_TaggedIOInfo, tagedIOInfo)) {
	    	changed = true;
	        HMCLogger.log("updateTaggedIos: " + mLparName + " taggedIOInfo = " + tagedIOInfo);
	    }

		return changed;
	}


	/**
	 * Applies tagged I/O data that the caller has already fetched, using the same virtual/physical
	 * rule as updateTaggedIosForOs400. There is no partition-type check and no helper query. The
	 * argument and each of its six indexes must be non-null, since each is dereferenced.
	 */
	public boolean updateTaggedIO(
		FspTaggedIosForOs400  lpartaggedIO )
			throws RException, PIHscServerException, PIHscCmdMgrException {
		boolean changed = false;

		HMCLogger.log("updateTaggedIO: " + mLparName);
		long vioLocCodeMask = 0x0000FFFF;

		Hashtable heaLogicalPortTable = mCecMgr.getHEALogicalPortTable();
		if (heaLogicalPortTable == null) {
			heaLogicalPortTable = new Hashtable();
		}

		UnsignedInt32 currentLoadSourceDRCIndex = null;
		Vector tagedIOInfo = new Vector();
		tagedIOInfo.setSize(6);
		currentLoadSourceDRCIndex = lpartaggedIO.getLoadSrcDrcIndex();

		long tmpLoadSourceDRCIndex = currentLoadSourceDRCIndex.longValue();
		if ((tmpLoadSourceDRCIndex != 0x0)
				&& (mCecMgr.drcIndexToLocationCode(currentLoadSourceDRCIndex) == null)) {
			tagedIOInfo.setElementAt(Boolean.TRUE, 0);
			tmpLoadSourceDRCIndex = tmpLoadSourceDRCIndex & vioLocCodeMask;
			currentLoadSourceDRCIndex = new UnsignedInt32(tmpLoadSourceDRCIndex);
			HMCLogger.log("updateTaggedIO: " + mLparName + " VIO LoadSourceDRCIndex = " + currentLoadSourceDRCIndex);
		} else {
			tagedIOInfo.setElementAt(Boolean.FALSE, 0);
			// Unlike the other reader, both the virtual and the physical load-source cases are
			// logged here.
			HMCLogger.log("updateTaggedIO: " + mLparName + " PHY LoadSourceDRCIndex = " + currentLoadSourceDRCIndex);
		}

		if(mLparObj.setProperty(R50Partition.Index_LoadSourceDRCIndex, currentLoadSourceDRCIndex)) {
			changed = true;
			HMCLogger.log("updateTaggedIO: " + mLparName + " LoadSourceDRCIndex = " + currentLoadSourceDRCIndex);
		}

		// Set Alt Load Source
		UnsignedInt32 currentAltLoadSrcDrcIndex = null;
		currentAltLoadSrcDrcIndex = lpartaggedIO.getAltLoadSrcDrcIndex(); // Alt Load Source
		long tmpAltLoadSourceDRCIndex = currentAltLoadSrcDrcIndex.longValue();
		if ((tmpAltLoadSourceDRCIndex != 0x0)
				&& (mCecMgr.drcIndexToLocationCode(currentAltLoadSrcDrcIndex) == null)) {
			tagedIOInfo.setElementAt(Boolean.TRUE, 1);
			tmpAltLoadSourceDRCIndex = tmpAltLoadSourceDRCIndex & vioLocCodeMask;
			currentAltLoadSrcDrcIndex = new UnsignedInt32(tmpAltLoadSourceDRCIndex);
		} else {
			tagedIOInfo.setElementAt(Boolean.FALSE, 1);
		}

		if (mLparObj.setProperty(R50Partition.Index_AltLoadSourceDRCIndex, currentAltLoadSrcDrcIndex)) {
			changed = true;
			HMCLogger.log("updateTaggedIO: " + mLparName + " AltLoadSourceDRCIndex = " + currentAltLoadSrcDrcIndex);
		}

		// Set Console Resource
		UnsignedInt32 currentConsoleDrcIndex = null;
		currentConsoleDrcIndex = lpartaggedIO.getConsoleDrcIndex(); // Console Resource
		long tmpConsoleDrcIndex = currentConsoleDrcIndex.longValue();
		if ((tmpConsoleDrcIndex != 0x0)
				&& (mCecMgr.drcIndexToLocationCode(currentConsoleDrcIndex) == null) && !heaLogicalPortTable.containsKey(currentConsoleDrcIndex)) {
			tagedIOInfo.setElementAt(Boolean.TRUE, 2);
			tmpConsoleDrcIndex = tmpConsoleDrcIndex & vioLocCodeMask;
			currentConsoleDrcIndex = new UnsignedInt32(tmpConsoleDrcIndex);
		} else {
			tagedIOInfo.setElementAt(Boolean.FALSE, 2);
		}

		if (mLparObj.setProperty(R50Partition.Index_ConsoleDRCIndex, currentConsoleDrcIndex)) {
			changed = true;
			HMCLogger.log("updateTaggedIO: " + mLparName + " ConsoleDRCIndex = " + currentConsoleDrcIndex);
		}

		// Set Alt Console Resource
		UnsignedInt32 currentAltConsoleDrcIndex = null;
		currentAltConsoleDrcIndex = lpartaggedIO.getAltConsoleDrcIndex();
		long tmpAltConsoleDrcIndex = currentAltConsoleDrcIndex.longValue();
		if ((tmpAltConsoleDrcIndex != 0x0)
				&& (mCecMgr.drcIndexToLocationCode(currentAltConsoleDrcIndex) == null)) {
			tagedIOInfo.setElementAt(Boolean.TRUE, 3);
			tmpAltConsoleDrcIndex = tmpAltConsoleDrcIndex & vioLocCodeMask;
			currentAltConsoleDrcIndex = new UnsignedInt32(tmpAltConsoleDrcIndex);
		} else {
			tagedIOInfo.setElementAt(Boolean.FALSE, 3);
		}

		if (mLparObj.setProperty(R50Partition.Index_AltConsoleDRCIndex, currentAltConsoleDrcIndex)) {
			changed = true;
			HMCLogger.log("updateTaggedIO: " + mLparName + " AltConsoleDRCIndex = " + currentAltConsoleDrcIndex);
		}

		//ECS drc index
		UnsignedInt32 ecsDrcIndex = lpartaggedIO.getEcsDrcIndex();
		long tmpEcsDrcIndex = ecsDrcIndex.longValue();
			if ((tmpEcsDrcIndex != 0x0) && (mCecMgr.drcIndexToLocationCode(ecsDrcIndex) == null)) {
				tagedIOInfo.setElementAt(Boolean.TRUE, 4);
		     	tmpEcsDrcIndex = tmpEcsDrcIndex & vioLocCodeMask;
		    	ecsDrcIndex = new UnsignedInt32(tmpEcsDrcIndex);
			}
		    else {
		    		tagedIOInfo.setElementAt(Boolean.FALSE, 4);
		    	}

			if (mLparObj.setProperty(R50Partition.Index_ECSDRCIndex, ecsDrcIndex)) {
			  changed = true;
		      HMCLogger.log("updateTaggedIO: " + mLparName + " ECSDRCIndex = " + ecsDrcIndex);
			}

		// Set Old Alt Load Resource
		UnsignedInt32 currentOldAltLoadSrcDrcIndex = null;
		currentOldAltLoadSrcDrcIndex = lpartaggedIO.getOldAltLoadSrcDrcIndex(); // Old Alt Load Source
		long tmpOldAltLoadDrcIndex = currentOldAltLoadSrcDrcIndex.longValue();
		if ((tmpOldAltLoadDrcIndex != 0x0)
				&& (mCecMgr.drcIndexToLocationCode(currentOldAltLoadSrcDrcIndex) == null)) {
			tagedIOInfo.setElementAt(Boolean.TRUE, 5);
			tmpOldAltLoadDrcIndex = tmpOldAltLoadDrcIndex & vioLocCodeMask;
			currentOldAltLoadSrcDrcIndex = new UnsignedInt32(tmpOldAltLoadDrcIndex);
		} else {
			tagedIOInfo.setElementAt(Boolean.FALSE, 5);
		}

		if (mLparObj.setProperty(R50Partition.Index_OldAltLoadSourceDRCIndex, currentOldAltLoadSrcDrcIndex)) {
			changed = true;
			HMCLogger.log("updateTaggedIO: " + mLparName + " OldAltLoadSourceDRCIndex = " + currentOldAltLoadSrcDrcIndex);
		}


	  if (mLparObj.setProperty(R50Partition.Index_TaggedIOInfo, tagedIOInfo)) {
	    	changed = true;
	          HMCLogger.log("updateTaggedIO: " + mLparName + " taggedIOInfo = " + tagedIOInfo);
	      }

		return changed;
	}


	/**
	 * Reads the supported virtual panel functions from hm's ALL_VSP_DATA record or, without that
	 * key, from the helper. A key present with a null record leaves data null.
	 */
	private boolean updateSupportedVirtualPanelFunctions(HashMap hm)
		throws RException, PIHscServerException, PIHscCmdMgrException {

	    boolean changed = false;

        byte[] data = null;

	  	if( hm != null && hm.containsKey("ALL_VSP_DATA")) {
	  		FspAllVspData.LparVspData allVspData = (FspAllVspData.LparVspData) hm.get("ALL_VSP_DATA");
	  		if (allVspData != null) {
	  			data = allVspData.getSupportedVspFunctions();
	  		}
	  	}
	  	else {
	        data = mFspCmdHelper.getSupportedVirtualPanelFunc(mLparId);
	  	}

        // An absent function list is stored as an empty Vector rather than null. Each byte is
        // masked to its unsigned value and converted to UnsignedInt8.
        Vector vec = new Vector();
    	if(data != null) {
    		for (int i = 0; i < data.length; i++) {
    			// Example: byte 0x81 is -127 as a Java byte and becomes 129 after the mask.
    			vec.add(new UnsignedInt8((short)(data[i] & 0xFF)));
    		}
    	}

        if (mLparObj.setProperty(R50Partition.Index_VirtualPanelFunctions, vec)) {
   	    	changed = true;
            HMCLogger.log("supported virtual panel functions = " + ByteUtilities.toHexString(data ));
        }


		return changed;
	}

	/**
	 * Marks the partition as using memory mode 0 and stores mem as the current entitled memory,
	 * printing to standard output. The setProperty results are ignored, and no indication is sent
	 * or utilization flag set.
	 */
	public void updateEntitledMem(UnsignedInt32 mem) throws RException{
		System.out.println("Setting Index_CurrMemMode and Index_CurrEntMem to " + mem);
		mLparObj.setProperty(R50Partition.Index_CurrMemMode, new UnsignedInt8("0"));
		mLparObj.setProperty(R50Partition.Index_CurrEntMem, mem);
	}

}
