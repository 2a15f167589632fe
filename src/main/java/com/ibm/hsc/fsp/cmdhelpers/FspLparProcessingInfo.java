/*
 * Holds an LPAR's processor settings, filled either by constructors and setters or by running a
 * hypervisor command through FSPCmdMgr.doPhypCommand and reading the returned table. The
 * package-private wrappers each pick a command name and pass it to one of two private workers. One
 * worker handles current and pending values, the other handles runtime values. Each worker reads
 * IS_SHARED first and chooses dedicated or shared keys by comparing it with DEDICATED. The
 * wrappers all write into the same fields, and a field that the chosen branch skips keeps its
 * earlier value. The runtime accessors read and write those same fields.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/*
 * Class to hold the Current, Pending and Runtime lpar processing values
 *
 */
public class FspLparProcessingInfo {

	/**
	 * Holds the table's IS_SHARED value; when it equals DEDICATED the workers read the dedicated
	 * keys. getSharedProcessorPoolId and getRuntimeProcMode also return it.
	 */
	private UnsignedInt8 mProcType;
	/**
	 * Holds the table's IS_UNCAPPED value, which getCappedMode and getRuntimeSharingMode also
	 * return.
	 */
	private UnsignedInt8 mSharingMode;
	/**
	 * Set only by the dedicated command variants, the dedicated constructors or the setters; both
	 * shared branches reset it to null.
	 */
	private UnsignedInt8 mDonorMode = null;
	private UnsignedInt8 mUncappedWeight;
	private UnsignedInt16 mMinProcs;
	private UnsignedInt16 mAllocProcs;
	private UnsignedInt16 mMaxProcs;
	/**
	 * The processing-unit fields are assigned only in shared branches, so a dedicated fetch leaves
	 * them as they were.
	 */
	private UnsignedInt32 mMinProcUnits;
	private UnsignedInt32 mAllocProcUnits;
	private UnsignedInt32 mMaxProcUnits;
	
	/**
	 * Compared with mProcType.intValue(); a value of 255 selects the dedicated keys.
	 */
	final static int DEDICATED = 0x00FF;
	
	// FSP Command names
	private static final String GET_CURRENT_LPAR_PROCESSING = "GET_CURRENT_LPAR_PROCESSING";
	private static final String GET_PENDING_LPAR_PROCESSING = "GET_PENDING_LPAR_PROCESSING";
	private static final String GET_RUNTIME_LPAR_PROCESSING = "GET_RUNTIME_LPAR_PROCESSING";
	/**
	 * The dedicated variants read the same keys as their plain counterparts, and in addition read
	 * DONOR_MODE when the LPAR is dedicated.
	 */
	private static final String GET_CURRENT_DEDICATED_LPAR_PROCESSING = "GET_CURRENT_DEDICATED_LPAR_PROCESSING";
	private static final String GET_PENDING_DEDICATED_LPAR_PROCESSING = "GET_PENDING_DEDICATED_LPAR_PROCESSING";
	private static final String GET_RUNTIME_DEDICATED_LPAR_PROCESSING = "GET_RUNTIME_DEDICATED_LPAR_PROCESSING";
	
	//Property Names
	private static final String IS_SHARED = "IS_SHARED";
	private static final String IS_UNCAPPED = "IS_UNCAPPED";
	private static final String MIN_DEDICATED_PROCS = "MIN_DEDICATED_PROCS";
	private static final String DEDICATED_PROCS = "DEDICATED_PROCS";
	private static final String MAX_DEDICATED_PROCS = "MAX_DEDICATED_PROCS";
	private static final String MIN_VIRTUAL_PROCS = "MIN_VIRTUAL_PROCS";
	private static final String VIRTUAL_PROCS = "VIRTUAL_PROCS";
	private static final String MAX_VIRTUAL_PROCS = "MAX_VIRTUAL_PROCS";
	private static final String MIN_SHARED_PROCS = "MIN_SHARED_PROCS";
	private static final String PROC_UNITS = "PROC_UNITS";
	private static final String SHARED_PROCS = "SHARED_PROCS";
	private static final String MAX_SHARED_PROCS = "MAX_SHARED_PROCS";
	private static final String UNCAPPED_WEIGHT = "UNCAPPED_WEIGHT";
	/**
	 * Read only when the command name is one of the dedicated variants.
	 */
	private static final String DONOR_MODE = "DONOR_MODE";
	
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {

		// Each label gets its value appended only when the field is non-null, so an unset field
		// prints as the bare label.
		String procTypeStr = "procType=";
		String sharingModeStr = "sharingMode=";
		String donorModeStr = "donorMode=";
		String uncappedWeightStr = "uncappedWeight=";
		String minProcsStr = "minProcs=";
		String allocProcsStr = "allocProcs=";
		String maxProcsStr = "maxProcs=";
		String minProcUnitsStr = "minProcUnits=";
		String allocProcUnitsStr = "allocProcUnits=";
		String maxProcUnitsStr = "maxProcUnits=";

		if (mProcType != null)
			procTypeStr += mProcType.toString();
		if (mSharingMode != null)
			sharingModeStr += mSharingMode.toString();
		if (mUncappedWeight != null)
			uncappedWeightStr += mUncappedWeight.toString();
		if (mMinProcs != null)
			minProcsStr += mMinProcs.toString();
		if (mAllocProcs != null)
			allocProcsStr += mAllocProcs.toString();
		if (mMaxProcs != null)
			maxProcsStr += mMaxProcs.toString();
		if (mMinProcUnits != null)
			minProcUnitsStr += mMinProcUnits.toString();
		if (mAllocProcUnits != null)
			allocProcUnitsStr += mAllocProcUnits.toString();
		if (mMaxProcUnits != null)
			maxProcUnitsStr += mMaxProcUnits.toString();
		if (mDonorMode != null)
			donorModeStr += mDonorMode.toString();
		
		return procTypeStr + "; " + sharingModeStr + "; " + donorModeStr + ";" + uncappedWeightStr + "; " + minProcsStr + "; " 
		+ allocProcsStr + "; " + maxProcsStr + "; " + minProcUnitsStr + "; " + allocProcUnitsStr + "; "
		+ maxProcUnitsStr;

	}
	
	// Default constructor
	public FspLparProcessingInfo () { 
	}
	
	// Shared
	FspLparProcessingInfo ( UnsignedInt8 procType, UnsignedInt8 sharingMode, UnsignedInt16 minProcs, UnsignedInt16 allocProcs, UnsignedInt16 maxProcs, UnsignedInt32 minProcUnits, UnsignedInt32 allocProcUnits, UnsignedInt32 maxProcUnits, UnsignedInt8 uncappedWeight) {
		// Shared form: donor mode is left null.
		mProcType = procType;
		mSharingMode = sharingMode;
		mMinProcs = minProcs;
		mAllocProcs = allocProcs;
		mMaxProcs = maxProcs;
		mMinProcUnits = minProcUnits;
		mAllocProcUnits = allocProcUnits;
		mMaxProcUnits = maxProcUnits;
		mUncappedWeight = uncappedWeight;
	}

	// Dedicated
	FspLparProcessingInfo( UnsignedInt8 procType, UnsignedInt8 sharingMode, UnsignedInt16 minProcs, UnsignedInt16 allocProcs, UnsignedInt16 maxProcs, UnsignedInt8 donorMode) {
		// Dedicated form: processing units and uncapped weight are left null.
		mProcType = procType;
		mSharingMode = sharingMode;
		mMinProcs = minProcs;
		mAllocProcs = allocProcs;
		mMaxProcs = maxProcs;
		mDonorMode = donorMode;
	}
	
	// Shared - Runtime
	FspLparProcessingInfo( UnsignedInt8 procType, UnsignedInt8 sharingMode, UnsignedInt16 allocProcs, UnsignedInt32 allocProcUnits, UnsignedInt8 uncappedWeight) {
		// Runtime shared form sets only allocated counts, so min and max fields stay null.
		this.mProcType = procType;
		this.mSharingMode = sharingMode;
		this.mAllocProcs = allocProcs;
		this.mAllocProcUnits = allocProcUnits;
		this.mUncappedWeight = uncappedWeight;
	}

	// Dedicated - Runtime
	FspLparProcessingInfo( UnsignedInt8 procType, UnsignedInt8 sharingMode, UnsignedInt16 allocProcs, UnsignedInt8 donorMode) {
		// Runtime dedicated form sets only the type, sharing mode, allocated processors and donor
		// mode.
		this.mProcType = procType;
		this.mSharingMode = sharingMode;
		this.mAllocProcs = allocProcs;
		this.mDonorMode = donorMode;
	}

	/**
	 * Get the Current LPAR processing values of shared lpars.
	 * 
	 * @param cmdMgr
	 * @param lparId
	 * @return this object, filled with the current values
	 * @throws PIHscServerException
	 * @throws PIHscCmdMgrException
	 */
	FspLparProcessingInfo getCurrentLparProcessingCmd(FSPCmdMgr cmdMgr, UnsignedInt16 lparId) throws PIHscServerException,
			PIHscCmdMgrException {
		// The current and pending wrappers differ only in the command name they pass; the
		// dedicated ones also enable the DONOR_MODE read.
		getCurrentPendingLparProcessingCmd(GET_CURRENT_LPAR_PROCESSING, cmdMgr, lparId);
		return this;
	}

	/**
	 * Get the Current LPAR processing values of dedicated lpars.
	 * 
	 * @param cmdMgr
	 * @param lparId
	 * @return this object, filled with the current values
	 * @throws PIHscServerException
	 * @throws PIHscCmdMgrException
	 */
	FspLparProcessingInfo getCurrentDedLparProcessingCmd(FSPCmdMgr cmdMgr, UnsignedInt16 lparId) throws PIHscServerException,
			PIHscCmdMgrException {
		getCurrentPendingLparProcessingCmd(GET_CURRENT_DEDICATED_LPAR_PROCESSING, cmdMgr, lparId);
		return this;
	}

	/**
	 * Get the Pending LPAR processing values of shared lpars.
	 * 
	 * @param cmdMgr
	 * @param lparId
	 * @return this object, filled with the pending values
	 * @throws PIHscServerException
	 * @throws PIHscCmdMgrException
	 */
	FspLparProcessingInfo getPendingLparProcessingCmd(FSPCmdMgr cmdMgr, UnsignedInt16 lparId) throws PIHscServerException,
			PIHscCmdMgrException {
		getCurrentPendingLparProcessingCmd(GET_PENDING_LPAR_PROCESSING, cmdMgr, lparId);
		return this;
	}

	/**
	 * Get the Pending LPAR processing values of dedicated lpars.
	 * 
	 * @param cmdMgr
	 * @param lparId
	 * @return this object, filled with the pending values
	 * @throws PIHscServerException
	 * @throws PIHscCmdMgrException
	 */
	FspLparProcessingInfo getPendingDedLparProcessingCmd(FSPCmdMgr cmdMgr, UnsignedInt16 lparId) throws PIHscServerException,
			PIHscCmdMgrException {
		getCurrentPendingLparProcessingCmd(GET_PENDING_DEDICATED_LPAR_PROCESSING, cmdMgr, lparId);
		return this;
	}

	/**
	 * Get the Runtime LPAR processing values.
	 * 
	 * @param cmdMgr
	 * @param lparId
	 * @return this object, filled with the runtime values
	 * @throws PIHscServerException
	 * @throws PIHscCmdMgrException
	 */
	FspLparProcessingInfo getRuntimeLparProcessingCmd(FSPCmdMgr cmdMgr, UnsignedInt16 lparId) throws PIHscServerException,
			PIHscCmdMgrException {
		// The plain runtime command never reads DONOR_MODE, even for a dedicated LPAR.
		return getRuntimeLparProcessingCmd(GET_RUNTIME_LPAR_PROCESSING, cmdMgr, lparId);
	}

	/**
	 * Runs the given runtime processing command and stores the returned values.
	 * 
	 * @param cmdName
	 * @param cmdMgr
	 * @param lparId
	 * @return this object, filled with the runtime values
	 * @throws PIHscServerException
	 * @throws PIHscCmdMgrException
	 */
	private FspLparProcessingInfo getRuntimeLparProcessingCmd(String cmdName, FSPCmdMgr cmdMgr, UnsignedInt16 lparId) throws PIHscServerException,
		PIHscCmdMgrException {

		Hashtable propsTable = null;
		
		// Logs before and after the command, and the second log includes the returned table's
		// string form.
		HMCLogger.log("before calling " + GET_RUNTIME_LPAR_PROCESSING + " lparId: " +lparId);
		
		propsTable = cmdMgr.doPhypCommand(cmdName, new String[] { lparId.toString() });

		HMCLogger.log("after calling " + GET_RUNTIME_LPAR_PROCESSING + " resp: "+ propsTable);
		
		// Without an IS_SHARED entry, mProcType is null and the intValue() call below throws
		// NullPointerException.
		mProcType = (UnsignedInt8)propsTable.get(IS_SHARED);
		mSharingMode = (UnsignedInt8)propsTable.get(IS_UNCAPPED);

		// For example, IS_SHARED = 255 reads DEDICATED_PROCS, and any other value, such as 0,
		// reads VIRTUAL_PROCS, PROC_UNITS and UNCAPPED_WEIGHT.
		if(mProcType.intValue() == DEDICATED) {
			// Runtime reads only the allocated count, so min and max processors keep earlier
			// values.
			mAllocProcs = (UnsignedInt16)propsTable.get(DEDICATED_PROCS);
			if (cmdName.equals(GET_RUNTIME_DEDICATED_LPAR_PROCESSING)) {
				mDonorMode = (UnsignedInt8)propsTable.get(DONOR_MODE);
			}
		} else {
			// Runtime shared values go into the allocated fields that getRuntimeProcs and
			// getRuntimeProcUnits return; min and max units keep earlier values.
			mAllocProcs = (UnsignedInt16)propsTable.get(VIRTUAL_PROCS);

			mAllocProcUnits = (UnsignedInt32)propsTable.get(PROC_UNITS);
			mUncappedWeight = (UnsignedInt8)propsTable.get(UNCAPPED_WEIGHT);
			
			//The dedicated/donation mode is not applicable when the config is shared proc mode
			mDonorMode = null;

		}
			
		return this;
	}

	/**
	 * Get the Runtime LPAR processing values of dedicated lpars.
	 * 
	 * @param cmdMgr
	 * @param lparId
	 * @return this object, filled with the runtime values
	 * @throws PIHscServerException
	 * @throws PIHscCmdMgrException
	 */
	FspLparProcessingInfo getRuntimeDedLparProcessingCmd(FSPCmdMgr cmdMgr, UnsignedInt16 lparId) throws PIHscServerException,
			PIHscCmdMgrException {

		// Same worker as the plain runtime call, but the command name makes it read DONOR_MODE for
		// a dedicated LPAR.
		return getRuntimeLparProcessingCmd(GET_RUNTIME_DEDICATED_LPAR_PROCESSING, cmdMgr, lparId);
	}
	/**
	 * Runs the given current or pending processing command and stores the returned values.
	 * 
	 * @param cmdName
	 * @param cmdMgr
	 * @param lparId
	 * @throws PIHscServerException
	 * @throws PIHscCmdMgrException
	 */
	private void getCurrentPendingLparProcessingCmd(String cmdName, FSPCmdMgr cmdMgr, UnsignedInt16 lparId) throws PIHscServerException,
			PIHscCmdMgrException {

		Hashtable propsTable = null;
		
		// A null lparId throws NullPointerException before the command runs.
		propsTable = cmdMgr.doPhypCommand(cmdName, new String[] { lparId.toString() });

		// A missing IS_SHARED key leaves mProcType null, so the check below throws
		// NullPointerException.
		mProcType = (UnsignedInt8)propsTable.get(IS_SHARED);
		mSharingMode = (UnsignedInt8)propsTable.get(IS_UNCAPPED);

		if(mProcType.intValue() == DEDICATED) {
			// Dedicated branch overwrites only the processor counts and maybe donor mode; earlier
			// processing units and weight stay in place.
			mMinProcs = (UnsignedInt16)propsTable.get(MIN_DEDICATED_PROCS);
			mAllocProcs = (UnsignedInt16)propsTable.get(DEDICATED_PROCS);
			mMaxProcs = (UnsignedInt16)propsTable.get(MAX_DEDICATED_PROCS);
			
			// Only the two dedicated command names read DONOR_MODE; for the plain names mDonorMode
			// keeps its prior value.
			if (cmdName.equals(GET_CURRENT_DEDICATED_LPAR_PROCESSING) ||  cmdName.equals(GET_PENDING_DEDICATED_LPAR_PROCESSING)) {
				mDonorMode = (UnsignedInt8)propsTable.get(DONOR_MODE);
			}
		} else {
			// Shared branch takes the counts from the VIRTUAL keys.
			mMinProcs = (UnsignedInt16)propsTable.get(MIN_VIRTUAL_PROCS);
			mAllocProcs = (UnsignedInt16)propsTable.get(VIRTUAL_PROCS);
			mMaxProcs = (UnsignedInt16)propsTable.get(MAX_VIRTUAL_PROCS);

			// The processing units come from the *_SHARED_PROCS keys and are cast to
			// UnsignedInt32; a value of another type throws ClassCastException.
			mMinProcUnits = (UnsignedInt32)propsTable.get(MIN_SHARED_PROCS);
			mAllocProcUnits = (UnsignedInt32)propsTable.get(SHARED_PROCS);
			mMaxProcUnits = (UnsignedInt32)propsTable.get(MAX_SHARED_PROCS);
			mUncappedWeight = (UnsignedInt8)propsTable.get(UNCAPPED_WEIGHT);
			
			//The dedicated/donation mode is not applicable when the config is shared proc mode
			mDonorMode = null;
		}
	}

	//
	// Accessor methods
	//

	public UnsignedInt8 getProcType() {
		return mProcType;
	}	
	
	/**
	 * Returns mProcType, the same field as getProcType and getRuntimeProcMode.
	 */
	public UnsignedInt8 getSharedProcessorPoolId() {
		return mProcType;
	}	
	
	public void setProcType(UnsignedInt8 procType) {
		mProcType = procType;
	}	
	
	public UnsignedInt8 getSharingMode() {
		return mSharingMode;
	}	
	
	/**
	 * Returns mSharingMode, the same field as getSharingMode and getRuntimeSharingMode.
	 */
	public UnsignedInt8 getCappedMode() {
		return mSharingMode;
	}

	public void setSharingMode(UnsignedInt8 sharingMode) {
		mSharingMode = sharingMode;
	}
	
	public UnsignedInt8 getDonorMode() {
		return mDonorMode;
	}	
	
	public void setDonorMode(UnsignedInt8 donorMode) {
		mDonorMode = donorMode;
	}

	public UnsignedInt8 getUncappedWeight() {
		return mUncappedWeight;
	}	

	public void setUncappedWeight( UnsignedInt8 uncappedWeight) {
		mUncappedWeight = uncappedWeight;
	}	
	
	public UnsignedInt16 getMinProcs() {
		return mMinProcs;
	}	
	
	public void setMinProcs(UnsignedInt16 minProcs) {
		mMinProcs = minProcs;
	}

	public UnsignedInt16 getAllocProcs() {
		return mAllocProcs;
	}	
	
	public void setAllocProcs(UnsignedInt16 allocProcs) {
		mAllocProcs = allocProcs;
	}

	public UnsignedInt16 getMaxProcs() {
		return mMaxProcs;
	}	
	
	public void setMaxProcs( UnsignedInt16 maxProcs) {
		mMaxProcs = maxProcs;
	}	

	public UnsignedInt32 getMinProcUnits() {
		return mMinProcUnits;
	}
	
	public void setMinProcUnits( UnsignedInt32 minProcUnits) {
		mMinProcUnits = minProcUnits;
	}
		
	public UnsignedInt32 getAllocProcUnits() {
		return mAllocProcUnits;
	}	

	public void setAllocProcUnits( UnsignedInt32 allocProcUnits) {
		mAllocProcUnits = allocProcUnits;
	}

	public UnsignedInt32 getMaxProcUnits() {
		return mMaxProcUnits;
	}	
	
	public void setMaxProcUnits( UnsignedInt32 maxProcUnits) {
		mMaxProcUnits = maxProcUnits;
	}	


	/**
	 * The runtime accessors share fields with the current/pending ones, so setting a value through
	 * either name changes what both return.
	 */
	public UnsignedInt8 getRuntimeProcMode() {
		return mProcType;
	}	
	
	public void setRuntimeProcMode(UnsignedInt8 procMode) {
		mProcType = procMode;
	}	
	
	public UnsignedInt8 getRuntimeSharingMode() {
		return mSharingMode;
	}	
	
	public void setRuntimeSharingMode(UnsignedInt8 sharingMode) {
		mSharingMode = sharingMode;
	}
	
	public UnsignedInt8 getRuntimeDonorMode() {
		return mDonorMode;
	}	
	
	public void setRuntimeDonorMode(UnsignedInt8 donorMode) {
		mDonorMode = donorMode;
	}
	
	public UnsignedInt8 getRuntimeUncappedWeight() {
		return mUncappedWeight;
	}	

	public void setRuntimeUncappedWeight(UnsignedInt8 uncappedWeight) {
		this.mUncappedWeight = uncappedWeight;
	}	

	/**
	 * Returns mAllocProcs, where both runtime branches store the allocated processor count.
	 */
	public UnsignedInt16 getRuntimeProcs() {
		return mAllocProcs;
	}	
	
	public void setRuntimeProcs(UnsignedInt16 runtimeProcs) {
		this.mAllocProcs = runtimeProcs;
	}

	public UnsignedInt32 getRuntimeProcUnits() {
		return mAllocProcUnits;
	}	

	public void setRuntimeProcUnits(UnsignedInt32 runtimeProcUnits) {
		this.mAllocProcUnits = runtimeProcUnits;
	}	
}
