/*
 * Holds the hypervisor state, configuration state and power-off policy read by one hypervisor
 * command. The command manager is supplied at construction. Calling
 * getHvConfigStateAndPowerPolicyCmd sends the command and overwrites all three fields. The getters
 * return null until that call, and for any field missing from the response.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt8;

/**
 *@Description FspCecHvConfigStateAndPowerPolicy provides a simple interface for
 *           getting the hypervisor state, config state and power off policy
 */

public class FspCecHvConfigStateAndPowerPolicy
{

  /**
   * Used by every later fetch; a null manager surfaces as a NullPointerException only when the
   * fetch is called.
   */
  private FSPCmdMgr mCmdMgr;


  private static final String GET_HYPERVISOR_CONFIG_STATE_AND_POWER_POLICY =
    "GET_HYPERVISOR_CONFIG_STATE_AND_POWER_POLICY";

  private static final String STATE = "STATE";
  private static final String POWER_OFF_POLICY = "POWER_OFF_POLICY";
  private static final String CONFIG_STATE = "CONFIG_STATE";

  private UnsignedInt8 mConfigState;
  private UnsignedInt8 mPowerOffPolicy;
  private UnsignedInt8 mState;


  public String toString() {
    String state = "state=";
    String policy = "powerPolicy=";
    String phyp = "phyp cfg state=";

    if (mState != null)
      state = state + mState.toString();
    if (mPowerOffPolicy != null)
      policy = policy + mPowerOffPolicy.toString();
    // Appended without an explicit toString; concatenation calls it on the non-null value anyway.
    if (mConfigState != null)
      phyp = phyp + mConfigState;
    return state + "; " + policy + ";" + phyp;
  }

  /**
   * Constructor
   * 
   * @param cmdMgr
   *          convenience object for phyp
   */
  public FspCecHvConfigStateAndPowerPolicy(FSPCmdMgr cmdMgr) {
    mCmdMgr = cmdMgr;
  }

  /**
   * @throws PIHscCmdMgrException
   * @throws PIHscServerException
   */
  public void getHvConfigStateAndPowerPolicyCmd() throws PIHscServerException,
                                                                 PIHscCmdMgrException {


    Hashtable responseData = null;

    // Exceptions from the command propagate and leave the values from any previous fetch
    // unchanged.
    responseData = mCmdMgr.doPhypCommand(GET_HYPERVISOR_CONFIG_STATE_AND_POWER_POLICY, null);


    // Each value is cast to UnsignedInt8; a missing key leaves the field null, and a value of
    // another type throws ClassCastException.
    mState = (UnsignedInt8) responseData.get(STATE);
    
    mConfigState = (UnsignedInt8) responseData.get(CONFIG_STATE);
    mPowerOffPolicy = (UnsignedInt8) responseData.get(POWER_OFF_POLICY);
    return;
  }


  /**
   * @return the mConfigState
   */
  public UnsignedInt8 getMode() {
    // Returns the same CONFIG_STATE value as getHypervisorConfigState.
    return mConfigState;
  }

  /**
   * @return the mConfigState
   */
  public UnsignedInt8 getHypervisorConfigState() {
    return mConfigState;
  }

  /**
   * @return the mState
   */
  public UnsignedInt8 getState() {
    return mState;
  }

  /**
   * @return the mPowerOffPolicy
   */
  public UnsignedInt8 getPowerOffPolicy() {
    return mPowerOffPolicy;
  }



} /* End FspCecHvConfigStateAndPowerPolicy */
