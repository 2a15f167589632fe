/*
 * Wraps one service processor, found by the given mtms string, for firmware level checks and side
 * synchronization. The constructor resolves a CEC or frame client, builds a PIUpdatesOwner and a
 * PIUpdater around it, and picks the matching TargettedFsp; a failure there is kept and rethrown
 * by the later calls that need these objects. areCodeLevelsEqual compares the master and slave
 * components and stores them in fields. synchronizeFSPSides then applies staged code across
 * exactly those stored components, so it relies on areCodeLevelsEqual having run first.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.common.frame.FrameStateText;
import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvFrame;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class PIRVMethods implements PIUpdateErrorIds, PIUpdateDefines, FirmwareUpdateConstants {

  private static final String TRACE_MASKT = "XUPDRVMT";
  private static final String TRACE_MASKF = "XUPDRVMF";
  private static final String TRACE_MASKD = "XUPDRVMD";

  /**
   * The service processor whose getMTMS() equals the mtms passed to the constructor; null if init
   * failed before or during the lookup.
   */
  private TargettedFsp fsp = null;
  private PIUpdater updater = null;
  private PIUpdatesOwner updatesOwner = null;
  private boolean cecFSP;
  /**
   * Set only by areCodeLevelsEqual; synchronizeFSPSides puts master and slave into its component
   * list as they stand.
   */
  private PIUpdateableComponent master = null;
  private PIUpdateableComponent slave = null;
  private int compType = 0;
  /**
   * Non-null only if init threw; areCodeLevelsEqual, readyForUpdate and synchronizeFSPSides
   * rethrow it on entry.
   */
  private HException initError = null;

  /**
   * Errors during init are traced and kept; the calls that need the fsp or the updater then throw
   * that error, and getCompType() returns 0.
   */
  public PIRVMethods(String mtms, boolean cec)
  {
    super();
    Trace.trace(TRACE_MASKT, "-> PIRVMethods()");
    try {
      init(mtms, cec);
    } catch(HException hobe) {
      Trace.trace(TRACE_MASKF, "Unable to create the object " + hobe);
      initError = hobe;
    }
    Trace.trace(TRACE_MASKT, "<- PIRVMethods()");
  }

  private void init(String mtms, boolean cec) throws HException
  {
    Trace.trace(TRACE_MASKT, "-> PIRVMethods.init()");
    cecFSP = cec;
    try {
        PIHSCCECClient cecClient = null;
        PIHSCFrameClient frmClient = null;


        PIHSCClientObjectFactory pfac = PIHSCClientObjectFactory.getInstance();
        CvManagedObjectManager mom = CvManagedObjectManager.getManagedObjectManager();

        // The cec flag picks the client kind here and also, further down, whether FSP clients or
        // BPA FSP clients are searched.
        if (cecFSP) {
          cecClient = pfac.createCECClient(mtms, false);
          if (cecClient == null) {
            Trace.trace(TRACE_MASKF, "cecClient is null");
            LocalizableText[] uiMsgArgs = { new LocalizableText(mtms)};
            throw new PIUpdateException((short) -2048, "Error creating client", uiMsgArgs);
          }
          // The client's object id is the key used to fetch the managed object that the updates
          // owner is built around.
          CvComputerSystem cecObject = (CvComputerSystem)mom.get(cecClient.getObjectId());
          updatesOwner = new PIUpdatesOwner(cecObject);
        } else {
          frmClient = pfac.createFrameClient(mtms, false);
          if (frmClient == null) {
            Trace.trace(TRACE_MASKF, "frameClient is null");
            LocalizableText[] uiMsgArgs = { new LocalizableText(mtms)};
            throw new PIUpdateException((short) -2048, "Error creating client", uiMsgArgs);
          }
          CvFrame frameObject = (CvFrame)mom.get(frmClient.getObjectId());
          updatesOwner = new PIUpdatesOwner(frameObject);
        }

        // Errors are logged as info while the object is being used for checks; synchronizeFSPSides
        // switches this off before it applies code.
        updatesOwner.setLogErrorsAsInfo(true);

    } catch (PIHscClientException pics) {
        Trace.trace(TRACE_MASKF, "Failed attempting to create FSP client " + pics);
        LocalizableText[] uiMsgArgs = { new LocalizableText(mtms)};
        throw new PIUpdateException((short) -2048, pics, uiMsgArgs);
    }

    updater = new PIUpdater(updatesOwner);

    List lst = null;

    if (cecFSP)
      lst = updatesOwner.getFspClients();
    else
      lst = updatesOwner.getBpaFspClients();
    ListIterator li = lst.listIterator();

    // fsp is reset to null after each non-matching entry, so it is null after the loop unless some
    // client's MTMS equals mtms; an empty list also leaves it null.
    while (li.hasNext()) {
      fsp = (TargettedFsp)li.next();
      if (mtms.equals(fsp.getMTMS())) {
        break;
      }
      fsp = null;
    }

    if (fsp == null) {
        Trace.trace(TRACE_MASKF, "Failed attempting to create TargettedFsp mtms = [" + mtms + "]");
        throw new PIUpdateException((short) -1534, "Failed attempting to create TargettedFsp mtms = [" + mtms + "]");
    }

    // compType stays 0 if any earlier step threw.
    compType = fsp.getCompType();

    Trace.trace(TRACE_MASKT, "<- PIRVMethods.init()");
  }

  /**
   * areCodeLevelsEqual
   * Checks to see if the levels on both fsp sides match.
   *
   * @throws  PIUpdateException
   *          If an error occurs.
   */
  public boolean areCodeLevelsEqual() throws HException {

     Trace.trace(TRACE_MASKT, "-> PIRVMethods.areCodeLevelsEqual()");
     if (initError != null) {
       throw initError;
     }

     boolean areEqual = true;

     // Called before the fsp is asked for its master and slave components; its return value is not
     // used.
     updatesOwner.getUpdateableComponents();
     master = fsp.getMasterPIUpdateableComponent();
     slave = fsp.getSlavePIUpdateableComponent();

     // Each null component is traced on its own before a single -1688 error is thrown.
     if ((master == null) || (slave == null)) {
        if (master == null) {
           Trace.trace(TRACE_MASKF, "Master updateable component is null");
        }
        if (slave == null) {
           Trace.trace(TRACE_MASKF, "Slave updateable component is null");
        }
        throw new PIUpdateException((short) -1688, "Updateable component is null");
     }

     // Each later check runs only while areEqual is still true, so only the first mismatch is
     // traced: which side is active, then validity of all four flash sides, then active level and
     // EC number, then inactive level and EC number.
     boolean masterTSideActive = master.isTSideActive();
     boolean slaveTSideActive = slave.isTSideActive();
     if (masterTSideActive != slaveTSideActive) {
         Trace.trace(TRACE_MASKF, "Active flash sides are not equal - sync needed");
         areEqual = false;
     }

     if (areEqual) {
        if ((!master.isActiveFlashSideValid()) || (!master.isInactiveFlashSideValid()) ||
            (!slave.isActiveFlashSideValid()) || (!slave.isInactiveFlashSideValid())) {
            Trace.trace(TRACE_MASKF, "Invalid flash side found - sync needed");
            areEqual = false;
        }
     }

     if (areEqual) {
        int masterActiveFirmwareLevel = master.getAppliedLevel();
        String masterActiveFirmwareECLevel = master.getECNumber();

        int slaveActiveFirmwareLevel = slave.getAppliedLevel();
        String slaveActiveFirmwareECLevel = slave.getECNumber();

        // Levels are compared as ints and EC numbers with equals; for example, both sides at level
        // 50 but with different EC numbers still gives false.
        if ((masterActiveFirmwareLevel != slaveActiveFirmwareLevel) ||
            (!masterActiveFirmwareECLevel.equals(slaveActiveFirmwareECLevel))) {
           Trace.trace(TRACE_MASKF, "Active firmware levels do not match - sync needed");
           areEqual = false;
        }
     }

     if (areEqual) {
        int masterInactiveFirmwareLevel = master.getInactiveSideLevel();
        String masterInactiveFirmwareECLevel = master.getInactiveSideECNumber();

        int slaveInactiveFirmwareLevel = slave.getInactiveSideLevel();
        String slaveInactiveFirmwareECLevel = slave.getInactiveSideECNumber();

        if ((masterInactiveFirmwareLevel != slaveInactiveFirmwareLevel) ||
            (!masterInactiveFirmwareECLevel.equals(slaveInactiveFirmwareECLevel))) {
           Trace.trace(TRACE_MASKF, "Inactive firmware levels do not match - sync needed");
           areEqual = false;
        }
     }

     Trace.trace(TRACE_MASKT, "<- PIRVMethods.areCodelevelsEqual() returns " + areEqual);
     return areEqual;
 }

  public boolean readyForUpdate() throws HException {

     Trace.trace(TRACE_MASKT, "-> PIRVMethods.readyForUpdate()");
     if (initError != null) {
       throw initError;
     }

     // The message, task list and te list are local and dropped after the call; only the returned
     // boolean is used.
     int operation = 5;
     boolean swapOutChecksDisabled = true;
     StringBuffer message = new StringBuffer();
     ArrayList taskList = new ArrayList();
     ArrayList teList = new ArrayList();
     boolean readyForUpdate = fsp.isReadyForUpdate(updatesOwner, operation, message, taskList, teList, swapOutChecksDisabled);

     Trace.trace(TRACE_MASKT, "PIRVMethods.readyForUpdate() fsp.isReadyForUpdate returned " + readyForUpdate);
     if (readyForUpdate) {
       // For a CEC the state is tested against running, power off, standby and recovery; for a
       // frame it is tested against the frame standby state.
       int currentState = fsp.getState().intValue();
       Trace.trace(TRACE_MASKF, "Current state is " + currentState);

        // state checks
        if (cecFSP) {
          if (CecState.isRunning(currentState) || CecState.isPowerOff(currentState) ||
              CecState.isStandbyMode(currentState) || CecState.isRecovery(currentState)) {
            readyForUpdate = true;
          }
        } else {
          if (FrameStateText.standbyStandbyState(currentState)) {
            readyForUpdate = true;
          }
        }
    }

    Trace.trace(TRACE_MASKT, "<- PIRVMethods.readyForUpdate() returns " + readyForUpdate);
    return readyForUpdate;
  }

  public boolean isHealthy(StringBuffer unhealthyText)
  {

    //Always reports healthy.
    return true;
  }

  public void synchronizeFSPSides(String sourceSide) throws HException
  {
     Trace.trace(TRACE_MASKT, "-> PIRVMethods.synchronizeFSPSides()");
     if (initError != null) {
       throw initError;
     }
     int destSide;
     // For example, "SIDE_B" or "slave" gives destSide 2; any other string, including a different
     // case such as "Master", throws -1535.
     if ((sourceSide.equals("master")) || (sourceSide.equals("SIDE_A"))) {
       destSide = 1;
     } else if ((sourceSide.equals("slave")) || (sourceSide.equals("SIDE_B"))) {
       destSide = 2;
     } else {
        Trace.trace(TRACE_MASKF, "Failed while determining destSide,  sourceSide = [" + sourceSide + "]");
        throw new PIUpdateException((short) -1535, "sourceSide = " +  sourceSide);
     }

     // master and slave are the values stored by the last areCodeLevelsEqual call.
     List ulist = new ArrayList();
     ulist.add(master);
     ulist.add(slave);
     PIUpdateableComponentList updateableComponentList = new PIUpdateableComponentList(ulist);
     ArrayList rebootList = new ArrayList();

     // Both settings stay on the shared updater and owner after this method returns, whether or
     // not the apply succeeds.
     updater.setSkipTaskLocks(true);
     updatesOwner.setLogErrorsAsInfo(false);
     try {
       Trace.trace(TRACE_MASKF, "Performing sync,  operation= " + destSide);
       updater.applyStagedSynchronously(1, false, destSide, rebootList, updateableComponentList);
     } catch (HException hobe) {
       Trace.trace(TRACE_MASKF, "Failed while synchronizing, operation = " + destSide);
       // Any HException from the apply is passed into a new -1536 error.
       throw new PIUpdateException ((short) -1536, hobe);
     }
     Trace.trace(TRACE_MASKT, " <- PIRVMethods.synchronizeFSPSides()");
  }

  public void validateCodeSide(String side) throws HException
  {
     // The side argument is ignored; the method only traces.
     Trace.trace(TRACE_MASKT, "-> validateCodeSide() no action");
  }

  public int getCompType() {
    Trace.trace(TRACE_MASKT, "<> getCompType() returns " + compType);
    return compType;
  }
}
