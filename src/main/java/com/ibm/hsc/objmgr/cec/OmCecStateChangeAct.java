package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.rmc.RmcNotify;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspCecHvConfigStateAndPowerPolicy;
import com.ibm.hsc.fsp.cmdhelpers.FspCecState;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50ComputerSystem;

import java.util.Enumeration;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * OmCecStateChangeAct will do the actions when cec state changes.
 *
 */
public class OmCecStateChangeAct {

	private OmCecMgr mCecMgr;
	private static final int CEC_STATE_READY = 0x01;
	private static final int FSP_FAIL_OVER = 0x21;
	static final int STATE_NO_CONN = 0xfe;
	private static final int STATE_INCOMPLETE = 0xfd;
	static final int STATE_INCOMPATIBLE = 0xfa;
	private static final int FSP_STATE_SUM_FAIL_OVER = 0x8000;
	private static final int ASYNC_OPER = 0x00;
	private static final int STATE_UNAAILABLE = 0xfc;
	private static final int PHYP_STATE_STANDBY = 0x03;
	private static final int PHYP_STATE_NORMAL = 0x04;
	private static final int COD_STATE_CTA = 0x81;
	private static final int COD_STATE_RECOVERY = 0x82;
	private static final int COD_STATE_NORMAL = 0xff;
	/**
	 * Indexed by hypervisor state 0..4; only 1, 3 and 4 map to a CEC state, and states above 4
	 * throw ArrayIndexOutOfBounds.
	 */
	private static final int[] PHYP_STATE_TO_CEC_STATE =
		{-1, 6,
			-1, 17, CEC_STATE_READY};

	public OmCecStateChangeAct(OmCecMgr cecMgr) {
		mCecMgr = cecMgr;
	}

	/**
	 * Updates the power off policy, mode and service lpar id of the cec
	 * and gets the hypervisor state
	 * @param fromPhyp the ComputerSystem change indication came from phyp
	 * @return newState the hypervisor state, or incomplete on error
	 */
	private int handlePhypStateChange(boolean fromPhyp) {
		int newState = STATE_INCOMPLETE;
		try {
			
			FspCecHvConfigStateAndPowerPolicy hvConfigState = mCecMgr.getCmdHelper().
			getHypervisorConfigStateAndPowerPolicy();
			
			newState = hvConfigState.getState().intValue();
			
			// update powerOffPolicy first
			Boolean powerOffPolicy = null;
			// Policy bytes other than 0x00 and 0x01 leave the policy null, which is then written
			// to the object.
			if (hvConfigState.getPowerOffPolicy().
					byteValue() == 0x00)
			    powerOffPolicy = Boolean.FALSE;
			else if (hvConfigState.getPowerOffPolicy().
					byteValue() == 0x01)
			    powerOffPolicy = Boolean.TRUE;
			
			// The clone is the pre-change snapshot that the modified indication compares against.
			RObject oldObj = (RObject)mCecMgr.getObject().clone();
			boolean isModified = false;
	
			HMCLogger.log("update power policy");
			if (mCecMgr.getObject().setProperty(R50ComputerSystem.
					Index_PowerOffPolicy, powerOffPolicy)) {
				isModified = true;
				HMCLogger.log("[OM]PowerOffPolicy = "+powerOffPolicy);
			}
			HMCLogger.log("update cec mode");
			if (mCecMgr.getObject().setProperty(R50ComputerSystem.
					Index_Mode, hvConfigState.getMode())) {
				isModified = true;
				HMCLogger.log("[OM]Mode = "+hvConfigState.getMode());
			}
			HMCLogger.log("phypState " + newState);
			if (newState == PHYP_STATE_NORMAL || 
					newState == PHYP_STATE_STANDBY) {
				if(mCecMgr.updateServiceLparId(fromPhyp))
    				isModified = true;
			} else HMCLogger.log("phyp state is not normal or standby, don't "
				+ "need to update service lpar id");
											
			// Indications are sent here only for hypervisor-originated changes; other callers
			// report changes themselves.
			if (isModified && fromPhyp) {
				mCecMgr.sendModifiedIndication(oldObj);
			}
		} catch (Throwable t) {
			HMCLogger.log("Error detected. Method to return incomplete state");
			t.printStackTrace();
			// Any failure yields STATE_INCOMPLETE, which callers treat as "stop and keep
			// incomplete".
			mCecMgr.initiateDumpsWhenIncomplete(t);
			newState = STATE_INCOMPLETE;
		}
		return newState;
	}

	/**
	 * Gets the new state of the managed system 
	 * @return newState the int value of the cec new state
	 */
	int getPhypCecState() {
		return getPhypCecState(false);
	}

	/**
	 * Gets the new state of the managed system
	 * @param fromPhyp the ComputerSystem change indication came from phyp
	 * @return newState the int value of the snapshot cec state
	 */
	private int getPhypCecState(boolean fromPhyp) {
		int cecState = STATE_INCOMPLETE;
		int phypState = handlePhypStateChange(fromPhyp);

		if (phypState == STATE_INCOMPLETE) {
			cecState = phypState;
			return cecState;
		}

		try {
			if (phypState != PHYP_STATE_STANDBY) {
				// Non-standby states go straight through the table; -1 results for states 0 and 2.
				cecState = PHYP_STATE_TO_CEC_STATE[phypState];
			} else {
				if (mCecMgr.getPhypNodeCapabilities().isCodCapable()) {
					int codState = 
						mCecMgr.getCmdHelper().getCodState().intValue();
					// Standby with CoD: 0x82 gives 16, 0xff or 0xaa gives 17, 0x81 gives 15; other
					// values give incomplete.
					if (codState == COD_STATE_RECOVERY) {
						// recovery mode
						cecState = 16;
					} else if (codState == COD_STATE_NORMAL ||
						codState == 0xaa) {
						// normal or not supported state
						cecState = 17;
					} else if (codState == COD_STATE_CTA) {
						// CTA state
						cecState = 15;
					} else {
						HMCLogger.log("invalid COD state " + codState);
						HMCLogger.log("return incomplete as cec state");
						cecState = STATE_INCOMPLETE;
					}
				} else {
					// CoD is not available. treat it as running state.
					cecState = 17;
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
			// On failure the table is used even for standby, giving 17 without the CoD check.
			cecState = PHYP_STATE_TO_CEC_STATE[phypState];
		}
		return cecState;
	}

	/**
	 * Gets the new state of the managed system and updates it in HMC.
	 * Rebuilds the cec when it reaches a running state or its mode changed.
	 * @return true if the cec was rebuilt
	 */
	boolean handleCecStateChange(boolean fromPhyp, FspLockHelper lockHelper) {
		int newState = CEC_STATE_READY;
		int oldState = -1;
		try {
			oldState = ((UnsignedInt8)mCecMgr.getProperty("State")).
			intValue();
		} catch (Throwable t) {
			t.printStackTrace();
			// If the stored state cannot be read, all queries are skipped and incomplete is
			// written with oldState -1.
			newState = STATE_INCOMPLETE;
			mCecMgr.initiateDumpsWhenIncomplete(t);
		}
		HMCLogger.log("fromPhyp: " + fromPhyp);
		if (newState != STATE_INCOMPLETE) {
			
			// Get the current CEC state from FSP
			if (fromPhyp == false) {
				try {
					newState = getCecStateFromFSP();
				} catch (Throwable t) {
			        t.printStackTrace();
					mCecMgr.initiateDumpsWhenIncomplete(t);
					newState = STATE_INCOMPLETE;
				}
			}

			boolean modeChanged = false;
			// The hypervisor is consulted when the FSP reports ready, or always when the change
			// came from it, since its state refines 1 into 15, 16 or 17.
			if (newState == CEC_STATE_READY  || fromPhyp) {
				try {
					// get old mode first
					UnsignedInt8 oldMode = (UnsignedInt8)
					mCecMgr.getObject().getProperty(R50ComputerSystem.Index_Mode);
					newState = getPhypCecState(true);
					UnsignedInt8 newMode = (UnsignedInt8)
					mCecMgr.getObject().getProperty(R50ComputerSystem.Index_Mode);
					// A mode change counts only when a nonzero old mode existed, so the first mode
					// set after creation does not trigger a rebuild.
					modeChanged = (oldMode != null &&
						newMode != null &&
						oldMode.intValue() != 0 &&
						!oldMode.equals(newMode));
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}

			mCecMgr.setHypervisorRunning(newState == CEC_STATE_READY ||
				newState == 17 || newState == 16);
			newState = getChangedCecState(oldState, newState, ASYNC_OPER);
			// Rebuilding replaces the plain state write; returning true means the state was not
			// written here.
			if (newState != oldState || modeChanged) {
				/* If the mode changed, the state probably didn't change, so
				 * getChangedCecState(old,new) returns newState=oldState.
				 *
				 * The problem is that now the available LPAR list has changed, so
				 * this function is used to rebuild the LPAR OCS anyway.
				 */
				if (newState == CEC_STATE_READY ||
					newState == 17 ||
					newState == 16 ||
					modeChanged) {
					mCecMgr.rebuildFromPowerOn(lockHelper);
					return true;
				}
			} else return false;
		}

		// Update the new CEC state to HMC
		try {
			RObject oldCecObj = (RObject)mCecMgr.getObject().clone();
			if (setCecState(oldState, newState)) {
				mCecMgr.sendModifiedIndication(oldCecObj);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return false;
	}


	/**
	 * setCecState
	 */
	public boolean setCecState (int oldState, int newState)
	throws RException {
		boolean isStateChanged = false;
		HMCLogger.log("In setCecState: "+
				"oldState="+oldState+", newState="+newState);

		// -1 means the stored state is still unknown, so it is reread before comparing.
		if (oldState == -1) {
			UnsignedInt8 cecState = null;
			if ((cecState = (UnsignedInt8)mCecMgr.getProperty("State")) != null)
				oldState=cecState.intValue();
		}

		if (oldState != newState) {
			// a lost connection during fail over leaves the state unchanged
			if ((oldState == FSP_FAIL_OVER && 
				newState == STATE_NO_CONN)) {
				return isStateChanged;
			} 
			
			else if ((oldState != 17   && 
				oldState != CEC_STATE_READY && oldState != -1)    ||
				newState == 17 ||
				newState == CEC_STATE_READY) {
				HMCLogger.log("set cec state old state "+oldState+
					" new state "+newState);
			} else {
				HMCLogger.log("set lpar states to unavailable");
				updatePartitionStates(STATE_UNAAILABLE);
			}

			// if changing to off; set open hypervisor source status
			if (newState == STATE_NO_CONN ||
				newState == STATE_INCOMPATIBLE ||
				newState == FSP_FAIL_OVER) {
				HMCLogger.log("set off cec src");
				mCecMgr.setHypervisorRunning(false);
			}
			
			// The RMC notification goes out only when the stored state actually changed.
			if (mCecMgr.updateCecState(new UnsignedInt8((short)(newState)))) {					
					isStateChanged = true;
					RmcNotify.CecStateChange(newState, mCecMgr.getCecName());
			}
			
		} 
		return isStateChanged;
	}


	/**
	 * updatePartitionStates
	 * sets the state of every lpar of the cec
	 */
	public void updatePartitionStates (int st) throws RException{
		Hashtable lparMgrHash = mCecMgr.getLparMgrHash();
		Enumeration enKeys = lparMgrHash.keys();

		while (enKeys.hasMoreElements()) {
			OmLparMgr lpar = (OmLparMgr)lparMgrHash.get((String)
				enKeys.nextElement());

	    	RObject omObj = lpar.getObject();
	    	RObject clone = (RObject)omObj.clone();
	    	if (lpar.setLparState(new UnsignedInt8((short)(st)))) {
		    	lpar.sendModifiedIndication(clone);
	    	}
		}

	}
	   
	/**
	 * getCecStateFromFspAndPhyp
	 * @return cec state, as queried from FSP and PHYP
	 */
	public int getCecStateFromFspAndPhyp()
		throws PIHscServerException, PIHscCmdMgrException {
		int cecState = getCecStateFromFSP();
		if (cecState == CEC_STATE_READY) cecState = getPhypCecState();
		mCecMgr.setHypervisorRunning(cecState == CEC_STATE_READY ||
			cecState == 17 || cecState == 16);
		return cecState;
	}

	/**
	 * getCecStateFromFSP
	 * @return cec state, as queried from FSP
	 */
	private int getCecStateFromFSP()
		throws PIHscServerException, PIHscCmdMgrException {
		FspCecState cecState = null;
		
		HMCLogger.log("using getCecStateV3");
		cecState = mCecMgr.getCmdHelper().getCecState();
		HMCLogger.log("in OmCecStateChangeAct");
		int stateSum = cecState.getCecStateSummary().intValue();
		HMCLogger.log("stateSum: " + stateSum);
		// The fail-over summary bit wins over run and power state.
		if ((stateSum & FSP_STATE_SUM_FAIL_OVER) != 0) {
			return FSP_FAIL_OVER;
		}

		int runState = cecState.getCecRunState().intValue(); 
		HMCLogger.log("runState: " + runState);
        int powerState = cecState.getCecPowerState().intValue();
        HMCLogger.log("powerState: " + powerState);

		int maxPHypCmd = cecState.getMaxHypCommands().intValue();
		HMCLogger.log("maxPHYPCmd: " + maxPHypCmd);
		// cec state by power state (row) and run state (column); -1 is invalid
		int[] [] cec_state_matrix = { 
		{3, -1, -1, 12, -1, 6, 32, -1, -1, -1, 12, -1, -1, -1, -1, -1},
		{6, 6, -1, 12, 13, 6, 32, 32, 6, 13, 12, -1, -1, -1, -1, 1},
		{6, -1, -1, 12, -1, 6, 32, -1, -1, -1, -1, -1, -1, -1, -1, -1}
		};

		// Power state selects the row (0..2) and run state the column (0..15); e.g. power 1, run
		// 15 gives 1 (ready). Values outside throw ArrayIndexOutOfBounds; -1 entries throw A33E.
		int newState = cec_state_matrix[powerState][runState];
		if (newState == -1) {
          	throw new PIHscServerException("A33E",new String[] {Integer.toString(powerState),Integer.toString(runState)}, null);
		}

		return newState;
	}

	/**
	 * getCecStateV1FromFSP
	 * @return cec_power_state: cec state, as queried from FSP
	 */
	public int getCecStateV1FromFSP()
		throws PIHscServerException, PIHscCmdMgrException {
		FspCecState cecState = null;

		cecState = mCecMgr.getCmdHelper().getCecState();
		int newState = cecState.getCecPowerState().intValue();
		int maxPHypCmd = cecState.getMaxHypCommands().intValue();
		// Here the hypervisor counts as running whenever it accepts at least one command.
		mCecMgr.setHypervisorRunning(maxPHypCmd > 0);

		return newState;
	}

	/**
	 * getCecState
	 * @param applyOverrides ASYNC_OPER to apply the state overrides
	 * @return cec state, as queried from FSP and PHYP
	 */
	public int getCecState(int applyOverrides)
		throws RException, PIHscServerException, PIHscCmdMgrException {
		//To get the current CEC state, we need to check both FSP 
		//and PHYP
		
		//Get the current CEC state from FSP
		int oldState 	= -1;
		int newState 	= getCecStateFromFSP();
		oldState 		= ((UnsignedInt8)mCecMgr.getProperty("State")).intValue();
		
		if (newState == CEC_STATE_READY) newState = getPhypCecState();
		
		mCecMgr.setHypervisorRunning(newState == CEC_STATE_READY ||
			newState == 17 || newState == 16);
		return getChangedCecState(oldState, newState, applyOverrides);
	}


	/*
	 * getChangedCecState
	 * @param oldState current cec state stored in HMC registry
	 * @param newState new cec state as queried from FSP
	 * @param applyOverrides ASYNC_OPER to apply the state overrides
	 * @param return new cec state, as queried from FSP and PHYP
	 */
	public int getChangedCecState(int oldState, int newState, int applyOverrides) {
		// Only asynchronous operations apply the overrides; other callers get the raw new state.
		if (applyOverrides != ASYNC_OPER) {
			return newState;
		} else {
			//State Change Handling:
			//fail over and lost connection take precedence
			if (newState == FSP_FAIL_OVER) {
				return FSP_FAIL_OVER;
			} else if ((newState == STATE_NO_CONN) || (oldState == STATE_NO_CONN)) {
				//if the old state is "NOT connected", or the new state is 
				//"NOT connected", then change the state to "NOT connected"
				return STATE_NO_CONN;
			}
			return newState;
		}

	}
}
