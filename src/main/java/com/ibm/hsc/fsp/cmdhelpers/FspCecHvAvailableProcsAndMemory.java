/*
 * Fetches the hypervisor's available memory and interactive capacity, current and pending, in one
 * command and holds them for later reads. A caller in the same package creates an instance and
 * calls getHvAvailableProcsAndMemoryCmd. That method sends the command through the command
 * manager, copies four response fields into the instance and returns it, so creation and fetch can
 * be chained. The getters return null until that call succeeds, and also for any field absent from
 * the response.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

public class FspCecHvAvailableProcsAndMemory
{

  /* **********************************************
   * Command Strings
   * **********************************************
   */
  private static final String GET_HYPERVISOR_AVAILABLE_PROCESSING_AND_MEMORY =
                                  "GET_HYPERVISOR_AVAILABLE_PROCESSING_AND_MEMORY";

  /* **********************************************
   * PI Parser Strings
   * **********************************************
   */
  private static final String CURRENT_INTERACTIVE = "CURRENT_INTERACTIVE";
  private static final String PENDING_INTERACTIVE = "PENDING_INTERACTIVE";
  private static final String CURRENT_MEMORY = "CURRENT_MEMORY";
  private static final String PENDING_MEMORY = "PENDING_MEMORY"; 

  /**
   * The four values keep the parser's unsigned types; a response value of another type makes the
   * cast throw ClassCastException.
   */
  private UnsignedInt32 mCurMemory;
  private UnsignedInt32 mPendMemory; 
  private UnsignedInt16 mCurInteractive;
  private UnsignedInt16 mPendInteractive;


  public String toString() {
    String sCurMemory = "curMemory=";
    String sPendMemory = "pendMemory=";
    String sCurInteractive = "curInteractive=";
    String sPendInteractive = "pendInteractive=";

    // A null field prints as its label with no value, e.g. "curMemory=; pendMemory=512; ...".
    if (mCurMemory != null)
      sCurMemory = sCurMemory + mCurMemory.toString();
    if (mPendMemory != null)
      sPendMemory = sPendMemory + mPendMemory.toString();
    if (mCurInteractive != null)
      sCurInteractive = sCurInteractive + mCurInteractive.toString();
    if (mPendInteractive != null)
      sPendInteractive = sPendInteractive + mPendInteractive.toString();

    return sCurMemory + "; " + sPendMemory + "; " + sCurInteractive + ";" + sPendInteractive;
  }

  /* (non-Javadoc)
  * Default Constructor only allow package level access
  */
  FspCecHvAvailableProcsAndMemory() {
  }

  /* (non-Javadoc)
   * @throws PIHscCmdMgrException 
   * @throws PIHscServerException 
   */
  FspCecHvAvailableProcsAndMemory getHvAvailableProcsAndMemoryCmd(FSPCmdMgr cmdMgr) throws PIHscServerException,
                                                                                    PIHscCmdMgrException {

    // Server and command manager exceptions propagate unchanged; fields are assigned only after
    // the command returns, so a failure leaves earlier values in place.
    Hashtable resp =
      cmdMgr.doPhypCommand(GET_HYPERVISOR_AVAILABLE_PROCESSING_AND_MEMORY, null);

    // Memory 
    mCurMemory = (UnsignedInt32) resp.get(CURRENT_MEMORY); 
    mPendMemory = (UnsignedInt32) resp.get(PENDING_MEMORY); 

    // Interactive 
    mCurInteractive = (UnsignedInt16) resp.get(CURRENT_INTERACTIVE);
    mPendInteractive =  (UnsignedInt16) resp.get(PENDING_INTERACTIVE);

    // Returning this allows new
    // FspCecHvAvailableProcsAndMemory().getHvAvailableProcsAndMemoryCmd(mgr) in one expression.
    return this; 
  }

  /**
   * @return the mCurMemory
   */
  public UnsignedInt32 getCurAvailMem() {
    return mCurMemory;
  }

  /**
   * @return the mPendMemory
   */
  public UnsignedInt32 getPendAvailMem() {
    return mPendMemory;
  }


  /**
   * @return the mCurInteractive
   */
  public UnsignedInt16 getCurAvailInteractive() {
    return mCurInteractive;
  }

  /**
   * @return the mPendInteractive
   */
  public UnsignedInt16 getPendAvailInteractive() {
    return mPendInteractive;
  }


} /* End FspCecHvAvailableProcsAndMemory */
