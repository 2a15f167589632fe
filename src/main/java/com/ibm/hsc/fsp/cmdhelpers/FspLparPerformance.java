/*
 * Runs two hypervisor commands through FSPCmdMgr.doPhypCommand for one LPAR and copies the
 * UnsignedInt16 values from each returned table into fields that the accessors and toString read.
 * getCurrAndPendLparInteractivePerformanceCmd fills the six current and pending fields, and
 * getRuntimeLparInteractivePerformanceCmd fills only the runtime field. The two fetches are
 * independent, so an instance may hold one set of values and leave the other null.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;

/*
 * Class to hold the Current, Pending and Runtime lpar Interactive Performance values
 * 
 */
public class FspLparPerformance {

	/**
	 * The current and pending fields stay null until getCurrAndPendLparInteractivePerformanceCmd
	 * assigns them from the returned table.
	 */
	private UnsignedInt16 mCurMinIntPerf = null;
	private UnsignedInt16 mCurAllocIntPerf = null;
	private UnsignedInt16 mCurMaxIntPerf = null;
	private UnsignedInt16 mPendMinIntPerf = null;
	private UnsignedInt16 mPendAllocIntPerf = null;
	private UnsignedInt16 mPendMaxIntPerf = null;
	/**
	 * Set only by getRuntimeLparInteractivePerformanceCmd; the current/pending fetch never touches
	 * it.
	 */
	private UnsignedInt16 mRuntimeIntPerf = null;
	
	// FSP Command names
	private static final String GET_CURRENT_AND_PENDING_LPAR_INTERACTIVE_PERFORMANCE = "GET_CURRENT_AND_PENDING_LPAR_INTERACTIVE_PERFORMANCE";
	/**
	 * Command names are passed unchanged as the first argument to doPhypCommand.
	 */
	private static final String GET_RUNTIME_INTERACTIVE_PERFORMANCE = "GET_RUNTIME_INTERACTIVE_PERFORMANCE";
	
	//Property Names
	private static final String CURRENT_INTERACTIVE = "CURRENT_INTERACTIVE";
	/**
	 * Keys read from the table that doPhypCommand returns; CURRENT_INTERACTIVE and
	 * PENDING_INTERACTIVE feed the allocated fields.
	 */
	private static final String PENDING_INTERACTIVE = "PENDING_INTERACTIVE";
	private static final String CURRENT_MIN_INTERACTIVE = "CURRENT_MIN_INTERACTIVE";
	private static final String CURRENT_MAX_INTERACTIVE = "CURRENT_MAX_INTERACTIVE";
	private static final String PENDING_MIN_INTERACTIVE = "PENDING_MIN_INTERACTIVE";
	private static final String PENDING_MAX_INTERACTIVE = "PENDING_MAX_INTERACTIVE";
	private static final String INTERACTIVE = "INTERACTIVE";
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {

		// Each label gets its value appended only when the field is non-null, so an unset field
		// prints as the bare label, such as "curMinIntPerf=".
		String curMinIntPerfStr = "curMinIntPerf=";
		String curAllocIntPerfStr = "curAllocIntPerf=";
		String curMaxIntPerfStr = "curMaxIntPerf=";
		String pendMinIntPerfStr = "pendMinIntPerf=";
		String pendAllocIntPerfStr = "pendAllocIntPerf=";
		String pendMaxIntPerfStr = "pendMaxIntPerf=";
		String runtimeIntPerfStr = "runtimeIntPerf=";

		if (mCurMinIntPerf != null)
			curMinIntPerfStr += mCurMinIntPerf.toString();
		if (mCurAllocIntPerf != null)
			curAllocIntPerfStr += mCurAllocIntPerf.toString();
		if (mCurMaxIntPerf != null)
			curMaxIntPerfStr += mCurMaxIntPerf.toString();
		if (mPendMinIntPerf != null)
			pendMinIntPerfStr += mPendMinIntPerf.toString();
		if (mPendAllocIntPerf != null)
			pendAllocIntPerfStr += mPendAllocIntPerf.toString();
		if (mPendMaxIntPerf != null)
			pendMaxIntPerfStr += mPendMaxIntPerf.toString();
		if (mRuntimeIntPerf != null)
			runtimeIntPerfStr += mRuntimeIntPerf.toString();
		
		// Joins all seven labels in a fixed order with "; ", giving output such as
		// "curMinIntPerf=; curAllocIntPerf=; ..." before any fetch.
		return curMinIntPerfStr + "; " + curAllocIntPerfStr + "; " + curMaxIntPerfStr + "; " + pendMinIntPerfStr + "; " + pendAllocIntPerfStr + "; " 
		+ pendMaxIntPerfStr + "; " + runtimeIntPerfStr;

	}
	

	/**
	 * Get the Current and Pending LPAR Interactive Performance
	 * 
	 * @param cmdMgr
	 * @param lparId
	 * @return this object, filled with the current and pending values
	 * @throws PIHscServerException
	 * @throws PIHscCmdMgrException
	 */
	public FspLparPerformance getCurrAndPendLparInteractivePerformanceCmd(FSPCmdMgr cmdMgr, UnsignedInt16 lparId) throws PIHscServerException,
			PIHscCmdMgrException {

		Hashtable propsTable = null;
		// The LPAR id goes in as its single string argument; a null lparId throws
		// NullPointerException before any command runs.
		propsTable = cmdMgr.doPhypCommand(GET_CURRENT_AND_PENDING_LPAR_INTERACTIVE_PERFORMANCE, new String[] { lparId.toString() });
		
		// A key absent from the table gives null through Hashtable.get, and a value of any other
		// type throws ClassCastException at the cast.
		mCurMinIntPerf = (UnsignedInt16) propsTable.get(CURRENT_MIN_INTERACTIVE);
		mCurAllocIntPerf = (UnsignedInt16) propsTable.get(CURRENT_INTERACTIVE);
		mCurMaxIntPerf = (UnsignedInt16) propsTable.get(CURRENT_MAX_INTERACTIVE);
		mPendMinIntPerf = (UnsignedInt16) propsTable.get(PENDING_MIN_INTERACTIVE);
		mPendAllocIntPerf = (UnsignedInt16) propsTable.get(PENDING_INTERACTIVE);
		mPendMaxIntPerf = (UnsignedInt16) propsTable.get(PENDING_MAX_INTERACTIVE);
		
		// Returns the same instance so a caller can chain an accessor call.
		return this;
	}

	/**
	 * Get the Runtime LPAR Interactive Performance
	 * 
	 * @param cmdMgr
	 * @param lparId
	 * @throws PIHscServerException
	 * @throws PIHscCmdMgrException
	 */
	void getRuntimeLparInteractivePerformanceCmd(FSPCmdMgr cmdMgr, UnsignedInt16 lparId) throws PIHscServerException,
			PIHscCmdMgrException {

		Hashtable propsTable = null;
		propsTable = cmdMgr.doPhypCommand(GET_RUNTIME_INTERACTIVE_PERFORMANCE, new String[] { lparId.toString() });
		// Only this one key is read; the current and pending fields keep whatever values they
		// held.
		mRuntimeIntPerf = (UnsignedInt16) propsTable.get(INTERACTIVE);
	}
	
	//
	// Accessor methods
	//

	public UnsignedInt16 getCurMinInteractivePerf() {
		// Each accessor returns the stored value or null if the matching fetch has not run.
		return mCurMinIntPerf;
	}

	public UnsignedInt16 getCurAllocInteractivePerf() {
		return mCurAllocIntPerf;
	}

	public UnsignedInt16 getCurMaxInteractivePerf() {
		return mCurMaxIntPerf;
	}
	
	public UnsignedInt16 getPendMinInteractivePerf() {
		return mPendMinIntPerf;
	}

	public UnsignedInt16 getPendAllocInteractivePerf() {
		return mPendAllocIntPerf;
	}

	public UnsignedInt16 getPendMaxInteractivePerf() {
		return mPendMaxIntPerf;
	}

	public UnsignedInt16 getRuntimeInteractivePerf() {
		return mRuntimeIntPerf;
	}
}
