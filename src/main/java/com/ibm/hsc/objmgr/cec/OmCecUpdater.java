/*
 * Keeps a managed system's object-model instance in step with its service processor and hypervisor
 * by running a set of per-area updaters, all built once in the constructor around the shared
 * OmCecMgr. The full update() clones the current object as a before-image and rebuilds the
 * instance. Only while the hypervisor runs does it then refresh partitions, slots, profiles and
 * each adapter or pool area that the manager reports as supported. It ends by sending a creation
 * or modification indication. The narrower rebuild methods clone the object, run one updater and
 * send a modification indication with the clone only when that updater reports a change; failures
 * go through rebuildError, which may move the system into an incomplete state.
 */
package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.rmc.RmcNotify;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.fsp.cmdhelpers.FspCodAsyncEventData;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.indication.server.HSCEventIndicationMgr;
import com.ibm.hsc.objmgr.OmUtils;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50ComputerSystem;

import java.util.BitSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Every updater shares one OmCecMgr and one indication manager, and no method here is
 * synchronized, so the class itself does nothing to keep concurrent rebuilds on the same instance
 * apart.
 */
public class OmCecUpdater {

  private OmCecMgr mCecMgr;

  private OmCecInstUpdater mCecInstUpdater = null;

  private OmCecHscInfoUpdater mCecHscInfoUpdater = null;

  private OmCecLparsUpdater mCecLparsUpdater = null;

  private OmCecSysProfsUpdater mCecSysProfsUpdater = null;

  private OmCecStateChangeAct mCecStateChangeAct = null;

  private OmCecSniUpdater mCecSniUpdater = null;

  private OmSniLparAssignment mSniLparAssignment = null;

  private OmCecHCAUpdater mCecHCAUpdater = null;
  private OmHCALparAssignment mHCALparAssignment = null;

  private OmCecHEAUpdater mCecHEAUpdater = null;
  private OmHEALparAssignment mHEALparAssignment = null;

  private OmCecProcPoolUpdater mSharedProcPoolUpdater = null;

  private OmCecMemPoolUpdater mMemPoolUpdater = null;

  private OmProcPoolLparAssignment mProcPoolLparAssignment = null;

  private OmCecVSwitchUpdater mVSwitchUpdater = null;

  private OmMemPoolLparAssignment mMemPoolLparAssignment = null;

  private OmIoResAct mIoResAct = null;

  /**
   * Starts false; the first update() sets it in its finally block, or sentCreationEvent() sets it.
   * While it is false, the next update() sends indication type 1 instead of a modification
   * indication, so creation is announced once.
   */
  private boolean mSentCreationEvent = false;

  private HSCEventIndicationMgr mIndMgr = null;

  private final static int LPAR_CPU_MEM_CHANGE = 2;

  private final static int LPAR_RT_CPU_MEM_CHANGE = 4;

  private final static int LPAR_TCPIP_CHANGE = 16;


  /**
   * Builds every sub-updater eagerly from the same manager, so no update path meets a null updater
   * field; the indication manager comes from its singleton.
   */
  OmCecUpdater(OmCecMgr sysnir) {
    mCecMgr = sysnir;
    mCecInstUpdater = new OmCecInstUpdater(mCecMgr);
    mCecHscInfoUpdater = new OmCecHscInfoUpdater(mCecMgr);
    mCecLparsUpdater = new OmCecLparsUpdater(mCecMgr);
    mCecSysProfsUpdater = new OmCecSysProfsUpdater(mCecMgr);
    mIoResAct = new OmIoResAct(mCecMgr);
    mCecStateChangeAct = new OmCecStateChangeAct(mCecMgr);

    // SMA updater is added
    mCecSniUpdater = new OmCecSniUpdater(mCecMgr);
    // SMA Lpar assignment is added
    mSniLparAssignment = new OmSniLparAssignment(mCecMgr);

    // HCA updater and HCA lpar assignment
    mCecHCAUpdater = new OmCecHCAUpdater(mCecMgr);
    mHCALparAssignment = new OmHCALparAssignment(mCecMgr);

    // HEA updater and HEALpar assignment is added
    mCecHEAUpdater = new OmCecHEAUpdater(mCecMgr);
    mHEALparAssignment = new OmHEALparAssignment(mCecMgr);

    // shared processor and memory pool updaters
    mSharedProcPoolUpdater = new OmCecProcPoolUpdater(mCecMgr);
    mMemPoolUpdater = new OmCecMemPoolUpdater(mCecMgr);
    mProcPoolLparAssignment = new OmProcPoolLparAssignment(mCecMgr);

    mIndMgr = HSCEventIndicationMgr.getInstance();
    // virtual switch updater
    mVSwitchUpdater = new OmCecVSwitchUpdater(mCecMgr);
    mMemPoolLparAssignment = new OmMemPoolLparAssignment(mCecMgr);
  }

  /**
   * Records that the creation indication has already gone out, so later update() calls send only
   * modification indications, and only on error.
   */
  void sentCreationEvent() {
    mSentCreationEvent = true;
  }

  /**
   * Any Throwable from the RMC call is logged and swallowed, so a failed notification never fails
   * the rebuild that calls this.
   */
  private void askRmcToSetDlparCap() {
    try {
      RmcNotify.CecRebuild(mCecMgr.getCecName());
    }
    catch (Throwable t) {
      HMCLogger.log("lspartition call failed!");
      HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
    }
  }

  /**
   * Same as the two-argument form with no exchange of utilization-data capabilities.
   */
  void update(FspLockHelper lh) throws PIHscServerException {

    update(lh, false);
  }

  void update(FspLockHelper lh, boolean checkCecFspCmClient) throws PIHscServerException {

    boolean errorOccurs = false;
    // Cloned before anything changes; this copy is the before-image for the modification
    // indication in finally and for rebuildError.
    RObject orgObj = (RObject) mCecMgr.getObject().clone();
    HMCLogger.log("Rebuild begins...");

    try {

      // The instance updater's result only decides whether finally sends a modification
      // indication; a true result does not stop the steps below.
      errorOccurs = mCecInstUpdater.update(lh);

      if (mCecMgr.isHypervisorRunning()) {

        // Exchange utilization data capabilities when requested.
        if (checkCecFspCmClient) {
          mCecMgr.setLongUtilizationDataSupported(mCecMgr
              .getCmdHelper()
              .exchangeUtilizationDataCapabilities());
        }

        mCecMgr.exchangeVspCaps();
        mCecHscInfoUpdater.pushHscInfo();
        // rebuild virtual Ethernet switch information.
        if (mCecMgr.isVirtualEthernetSwitchSupported()) {
          HMCLogger.log("Virtual switch information updating....");
          mVSwitchUpdater.update();
        }
        // Temporary partitions are cleared before the partition updater repopulates the partition
        // list.
        mCecMgr.clearTempPartitions();
        mCecLparsUpdater.update();
        mIoResAct.rebuildSlotsCommon();
        mCecSysProfsUpdater.update();


        // sending the SMA information to SMA updater

        if (mCecMgr.isFederationCommandSupported()) {

          HMCLogger.log("federations command supported so message passing capable, "
              + "updating SMA adapters...");


          mCecSniUpdater.update();
          mSniLparAssignment.update();
        }
        // InfiniBand or HCA adapters
        if (mCecMgr.isHCACommandSupported()) {
          HMCLogger.log("InfiniBand or HCA commands supported, so updating IB/HCA adapters...");

          mCecHCAUpdater.update();
          mHCALparAssignment.update();

          // The per-HCA partition limit is read only when both HCA commands and this capability
          // are supported.
          if (mCecMgr.isHCAmaxLparsAllowedPerHCAsupported()) {
            mCecHCAUpdater.updateMaxLparsPerHCA();
          }
        }

        // pool info is updated after rebuilding lpar slots.
        if (mCecMgr.isSharedProcPoolSupported()) {
          HMCLogger
              .log("Shared Processor Pool supported updating pool information,update pool attributes and poolname.");
          mSharedProcPoolUpdater.update();
          mSharedProcPoolUpdater.updatePoolName();
          mProcPoolLparAssignment.update();
        }
        if (mCecMgr.isVRMCapable()) {
          HMCLogger.log("Shared Mem Pool supported, update mem pool info...");
          mMemPoolUpdater.update();
          mMemPoolLparAssignment.update();;
        }
        if (mCecMgr.isVfcSupported()) {
          HMCLogger.log("VFC Supported, update wwpn info...");
          updateWWPNInfo();
        }

        // HEA adapters
        if (mCecMgr.isHEASupported()) {
          HMCLogger.log("HEA commands supported, so updating HEA adapter..");
          // The HEA updater fills this table, and assignment runs only when it comes back
          // non-empty; for example, a system that reports no HEA data skips HEA partition
          // assignment.
          Hashtable ht_HEAData = new Hashtable();
          mCecHEAUpdater.update(ht_HEAData);
          if ((ht_HEAData != null) && (ht_HEAData.size() != 0)) {
            mHEALparAssignment.update(ht_HEAData);
          }
        }
      } else {

        // This case is for PowerOff cec put in managed.
        if (mCecMgr.isFspAvailable()) {
          // With the hypervisor down but the FSP reachable, only partitions and system profiles
          // are rebuilt; adapters, pools, slots and switches are not touched in this call.
          mCecLparsUpdater.update();
          mCecSysProfsUpdater.update();
        }

        HMCLogger.log("PHYP is down");
      }

      // The RMC notification, IOR rebuild and CM interface query run in both branches once the
      // branch finishes without throwing.
      askRmcToSetDlparCap();

      OmCecIorUpdate iorup = new OmCecIorUpdate(mCecMgr);
      iorup.rebuild();

      mCecMgr.getCmInterfaceSupport();

      HMCLogger.log("Rebuild finished successfully");

    } catch (Throwable t) {
      // Any Throwable marks the rebuild as failed. rebuildError returns a message code only in its
      // RException cases, and that code is thrown as PIHscServerException; otherwise the error is
      // swallowed and update returns normally.
      errorOccurs = true;
      HMCLogger.log("OmCecUpdater: rebuild error found");
      t.printStackTrace();
      String errMsg = rebuildError(t, orgObj);
      if (errMsg != null) {
        throw new PIHscServerException(errMsg);
      }
    } finally {
      // The first call sends type 1 with no before-image, whether or not the rebuild failed. Later
      // calls send type 4 with the before-image only when errorOccurs is true, so a clean rebuild
      // after creation sends no indication here.
      if (!mSentCreationEvent) {
        mIndMgr.sendIndication(1, mCecMgr.getObject(), null);
        mSentCreationEvent = true;
      } else {
        if (errorOccurs) {
          mIndMgr.sendIndication(4, mCecMgr.getObject(), orgObj);
        }
      }
      HMCLogger.log("End Of rebuild cec");
    }
  }


  /**
   * Gathers name, address and port for the log, keeping "", "" and -1 if any lookup throws, and
   * starts dumps for the failure. Unless the current state property is 251, it asks the state
   * action to set 253 from -1 and sends a modification indication if the state really changed. It
   * returns "2521" when the state work or the original failure is an RException, and null
   * otherwise.
   */
  private String rebuildError(Throwable t, RObject orgObj) {

    String cecName = "";
    String ipAddr = "";
    int vport = -1;
    try {
      cecName = mCecMgr.getCecName();
      ipAddr = mCecMgr.getIPAddress();
      vport = mCecMgr.getVPort();
    } catch (Throwable t2) {}

    mCecMgr.initiateDumpsWhenIncomplete(t);

    HMCLogger.log(">>>>>>>>>>>>> REBUILD ERROR: INCOMPLETE STATE: mCecMgr = " + mCecMgr
        + " cecName = " + cecName + " ipAddr = " + ipAddr + " vport = " + vport);
    int incompleteState = -1;
    try {
      // Callers such as rebuildChangedIoInfo pass null; the clone is then taken after the failure,
      // so it already holds any partial changes made before the throw.
      if (orgObj == null) {
        orgObj = (RObject) mCecMgr.getObject().clone();
      }
      UnsignedInt8 curState =
          (UnsignedInt8) mCecMgr.getObject().getProperty(R50ComputerSystem.Index_State);
      // A missing state property counts as not 251, so it is also moved to 253.
      if (curState == null || curState.shortValue() != 251) {
        // treat FSP_STANDBY as a special case
        boolean chg = mCecMgr.getCecStateChangeAct().setCecState(incompleteState, 253);
        if (chg) { // send event only when state actually changes
          HMCLogger.log("OmCecUpdater: put cec into incomplete state");
          mIndMgr.sendIndication(4, mCecMgr.getObject(), orgObj);
        }
      }
    } catch (RException e) {
      return "2521";
    }

    if (t instanceof RException) {
      return "2521";
    } else if (t instanceof PIHscCmdMgrException) {
      HMCLogger.log("OmCecUpdater: ignoring PIHscCmdMgrException");
    }
    return null;
  }

  /**
   * The CEC name must have the form type*serial. For example, "AAAA-BBB*1234567" gives platform
   * type "AAAA-BBB" and serial "1234567". A name without "*" makes indexOf return -1, and
   * substring(0, -1) throws StringIndexOutOfBoundsException before the instance is added.
   */
  RObjectId createCecInst() throws RException {
    RObjectId rOid = new RObjectId("root/ibmhscS1_0", 29);
    String cecName = mCecMgr.getCecName();

    rOid.setKeyValue(R50ComputerSystem.Key_Name, cecName);
    rOid.setKeyValue(R50ComputerSystem.Key_CreationClassName, "IBMHSC_ComputerSystem");
    RObject cecObj = new RObject(rOid);
    cecObj.setProperty(R50ComputerSystem.Index_PlatformType,
        cecName.substring(0, cecName.indexOf("*")));
    cecObj.setProperty(R50ComputerSystem.Index_PlatformSerial,
        cecName.substring(cecName.indexOf("*") + 1));
    cecObj.addInstance();
    return rOid;
  }

  /**
   * Delegates to the state action, which combines FSP and hypervisor state; its exceptions reach
   * the caller unchanged.
   */
  public int getCecState() throws PIHscServerException, PIHscCmdMgrException {
    return mCecStateChangeAct.getCecStateFromFspAndPhyp();
  }

  /**
   * The user-defined name is written to the object, but an indication is sent here only when the
   * primary OS changes. Any failure, including a failed clone, goes to rebuildError with whatever
   * before-image exists.
   */
  void rebuildCecName() {
    RObject origObj = null;
    try {
      origObj = (RObject) mCecMgr.getObject().clone();
      String cecName = mCecMgr.getCmdHelper().getCecName();

      // To get the user_defined name and the primary os,
      // the fsp capabilities are exchanged before setting the properties
      mCecMgr.getFspCapabilities(true, null);

      // User defined name for CEC
      boolean propChanged = mCecMgr.getObject().setProperty(
          R50ComputerSystem.Index_UserDefinedName, cecName);
      if (propChanged) {
        int is_name_change = 1;
      }

      // Get the PrimaryOS property and send modification event if it is changed
      boolean is_primary_os_changed = rebuildCecPrimaryOS(true);
      if (is_primary_os_changed) {
        mIndMgr.sendIndication(4, mCecMgr.getObject(), origObj);
      }
    } catch (Throwable t) {
      rebuildError(t, origObj);
      t.printStackTrace();
    }
  }

  /**
   * After available resources change, sends one indication. On squadron systems it then refreshes
   * on/off processor (capability bit 6), metered processor (bit 2) and on/off memory (bit 7)
   * state, and sends a second indication if any of these changed.
   */
  void rebuildAvailRes() {
    RObject origObj = null;
    try {
      origObj = (RObject) mCecMgr.getObject().clone();

      boolean updated = mCecInstUpdater.updatePhypAvailResData();
      if (updated) {
        mIndMgr.sendIndication(4, mCecMgr.getObject(), origObj);
        // if cec has squadrons then send the modification event for COD capabilities
        if (mCecMgr.isSquadronsCec()) {
          // A fresh clone makes the second indication's before-image reflect the object after the
          // first update, not before it.
          origObj = (RObject) mCecMgr.getObject().clone();
          UnsignedInt32 tmpObj =
              (UnsignedInt32) mCecMgr.getObject().getProperty("CodCapabilities");
          byte[] byteArrayOfCapabilities =
              ByteUtilities.intToByteArray(tmpObj.intValue());
          BitSet bitsetOfCapabilities =
              ByteUtilities.byteArrayToBitSet(byteArrayOfCapabilities);
          boolean sendInd = false;

          boolean bChanged = mCecInstUpdater.updateCecCodOnoffProcState(bitsetOfCapabilities
              .get(6));
          if (bChanged) {
            sendInd = true;
          }
          bChanged =
              mCecInstUpdater.updateCecCodMeteredProcState(bitsetOfCapabilities
                  .get(2));
          if (bChanged) {
            sendInd = true;
          }
          bChanged =
              mCecInstUpdater.updateCecCodOnoffMemState(bitsetOfCapabilities
                  .get(7));
          if (bChanged) {
            sendInd = true;
          }
          if (sendInd) {
            HMCLogger.log("*** Sending MODIFY OBJECT event");
            mIndMgr.sendIndication(4, mCecMgr.getObject(),
                origObj);
          }
        }
      }
    } catch (Throwable t) {
      rebuildError(t, origObj);
      t.printStackTrace();
    }
  }


  /**
   * Runs only when the hypervisor is running and a save area exists. A failed NVRAM read sets
   * state 251 from -1, indicates the change if any, and returns without calling rebuildError.
   */
  void rebuildChangedNvram(FspLockHelper lh) {
    RObject origObj = null;
    try {
      origObj = (RObject) mCecMgr.getObject().clone();
      HMCLogger.log("rebuildChangedNvram...");
      int incompleteState = -1;
      boolean savearea_changed;
      if (mCecMgr.isHypervisorRunning() && mCecMgr.getSaveArea() != null) {
        try {
          savearea_changed = mCecMgr.getSaveArea().rebuildNVRAM(mCecMgr.getFspVersion(), lh);
        } catch (Throwable t) {
          boolean chg = mCecMgr.getCecStateChangeAct().setCecState(incompleteState, 251);
          if (chg) {
            HMCLogger.log("OmCecUpdater: build nvram err, put cec into recovery state");
            mIndMgr.sendIndication(4, mCecMgr.getObject(),
                origObj);
          }
          return;
        }
        HMCLogger.log("Did the save area change? " + savearea_changed + ". If so, rebuild LPARs and SysProfs");
        if (savearea_changed) {
          // The partition updater's result decides whether the slots are rebuilt afterwards with
          // the true flag.
          boolean istopriv = mCecLparsUpdater.update(true);
          // system profiles are rebuilt after the lpars
          mCecSysProfsUpdater.update();
          // refresh the pool names from the save area
          if (mCecMgr.isSharedProcPoolSupported()) {
            mSharedProcPoolUpdater.updatePoolName();
          }

          if (istopriv) {
            mIoResAct.rebuildSlotsCommon(true);
          }
        }
      }
    } catch (Throwable t) {
      t.printStackTrace();
      rebuildError(t, origObj);
    } finally {
      HMCLogger.log("end of rebuildChangedNvram");
    }
  }

  /**
   * Each drawers element must be a String array of at least three entries. A wrong type or a
   * shorter array throws, and the catch passes that to rebuildError with no before-image, so it
   * clones the object after the failure.
   */
  void rebuildChangedIoInfo(Vector drawers, Vector buses) {
    try {
      if (drawers != null && drawers.size() > 0) {
        for (int i = 0; i < drawers.size(); i++) {
          // each entry holds three drawer values
          String[] drawerInfo = (String[]) drawers.elementAt(i);
          mIoResAct.ioDrawerChanged(drawerInfo[0], drawerInfo[1], drawerInfo[2]);
        }
      }
      if (buses != null && buses.size() > 0) {
        mIoResAct.busesChanged(buses);
      }
    } catch (Throwable t) {
      rebuildError(t, null);
      t.printStackTrace();
    }
  }

  /**
   * Drawers are updated before the common slot rebuild so that the slots are built from the
   * refreshed drawer data.
   */
  void rebuildIoDrawers() {
    try {
      mIoResAct.updateIoDrawers();
      HMCLogger.log("finished io drawer update, bef slot common update");
      mIoResAct.rebuildSlotsCommon();
    } catch (Throwable t) {
      rebuildError(t, null);
      t.printStackTrace();
    }
  }

  /**
   * Sends a modification indication only when the hypervisor state data actually changed.
   */
  void rebuildPhypStates() {
    RObject origObj = null;
    try {
      origObj = (RObject) mCecMgr.getObject().clone();
      if (mCecInstUpdater.updateCecHypervisorStateData(true)) {
        mIndMgr.sendIndication(4, mCecMgr.getObject(), origObj);
      }
    } catch (Throwable t) {
      rebuildError(t, origObj);
      t.printStackTrace();
    }
  }

  /**
   * Checks the capability exchange first and checks migration capabilities only when that exchange
   * reports no change, so a single call sends at most one indication. It returns true exactly when
   * an indication was sent.
   */
  public boolean rebuildMigCap() {
    RObject orgObj = null;
    try {
      orgObj = (RObject) mCecMgr.getObject().clone();
      if (mCecInstUpdater.updateExchgPhypCapabilities()) {
        mIndMgr.sendIndication(4, mCecMgr.getObject(), orgObj);
        return true;
      }
      else if (mCecInstUpdater.updatePhypMigCaps()) {
        mIndMgr.sendIndication(4, mCecMgr.getObject(), orgObj);
        return true;
      }

      return false;

    } catch (Throwable t) {
      rebuildError(t, orgObj);
      t.printStackTrace();
    }

    return false;
  }

  /**
   * Sends a modification indication only when the huge-page memory data changed; any failure goes
   * to rebuildError.
   */
  void rebuildPhypHugePageMem() {
    RObject origObj = null;
    try {
      origObj = (RObject) mCecMgr.getObject().clone();
      if (mCecInstUpdater.updateCecHypervisorHugePageMem(true)) {
        mIndMgr.sendIndication(4, mCecMgr.getObject(), origObj);
      }
    } catch (Throwable t) {
      rebuildError(t, origObj);
      t.printStackTrace();
    }
  }

  /**
   * Sends a modification indication only when the BSR data changed; any failure goes to
   * rebuildError.
   */
  void rebuildPhypBsr() {
    RObject origObj = null;
    try {
      origObj = (RObject) mCecMgr.getObject().clone();
      if (mCecInstUpdater.updateBsrData()) {
        mIndMgr.sendIndication(4, mCecMgr.getObject(), origObj);
      }
    } catch (Throwable t) {
      rebuildError(t, origObj);
      t.printStackTrace();
    }
  }

  /**
   * Works in two stages, each with its own before-image, and returns false right away if the
   * CEC-level stage fails. Only the three listed checked exceptions are caught, so runtime
   * exceptions reach the caller. The returned status is that of the last stage that ran.
   */
  public boolean updateSharedProcPoolConfig() {
    RObject orgObj = null;
    boolean status = false;
    try {
      orgObj = (RObject) mCecMgr.getObject().clone();
      // first update Shared Processor Pool information at CEC level.
      status = mSharedProcPoolUpdater.update();
      if (!status) {
        return false;// if update fails return
      }
      // if update is successful then send notification to client.
      sendNotification(orgObj);
      // Now update Shared Processor Pool information at LPAR level
      orgObj = (RObject) mCecMgr.getObject().clone();
      status = mProcPoolLparAssignment.update();
      if (status) {
        sendNotification(orgObj);
      }
    } catch (PIHscCmdMgrException pce) {
      rebuildError(pce, orgObj);
    } catch (PIHscServerException psx) {
      rebuildError(psx, orgObj);
    } catch (RException rex) {
      rebuildError(rex, orgObj);
    }
    return status;
  }

  /**
   * Unlike the processor-pool variant, this sends no indication itself; it only returns the
   * updater's result, or false when one of the three caught exceptions occurs.
   */
  public boolean updateSharedMemPoolConfig() {
    RObject orgObj = null;
    boolean status = false;
    try {
      orgObj = (RObject) mCecMgr.getObject().clone();
      status = mMemPoolUpdater.update();
    } catch (PIHscCmdMgrException pce) {
      rebuildError(pce, orgObj);
    } catch (PIHscServerException psx) {
      rebuildError(psx, orgObj);
    } catch (RException rex) {
      rebuildError(rex, orgObj);
    }
    return status;
  }

  // updates virtual Ethernet switch information
  public boolean updateVSwitch() {
    HMCLogger.log(getClass().getName() + ".updateVSwitch() ");
    RObject orgObj = null;
    boolean status = false;
    try {
      orgObj = (RObject) mCecMgr.getObject().clone();
      // The switch updater's result decides both the return value and whether an indication is
      // sent; any Throwable is passed to rebuildError and false is returned.
      status = mVSwitchUpdater.update();

      if (!status) {
        return false; // if update fails return
      }
      // if update is successful then send notification to client.
      sendNotification(orgObj);
    } catch (Throwable t) {
      rebuildError(t, orgObj);
    }
    return status;
  }

  /**
   * Takes no before-image and sends no indication; both exception types reach the caller, who must
   * handle notification.
   */
  public boolean updatePhypAvailResData() throws PIHscServerException, RException {

    // calls the instUpdater
    return mCecInstUpdater.updatePhypAvailResData();

  }

  /**
   * Always uses indication type 4 against the current object, with the given clone as the
   * before-image.
   */
  void sendNotification(RObject rObj) {
    mIndMgr.sendIndication(4, mCecMgr.getObject(), rObj);
  }


  /**
   * Returns the partition manager only when the id resolves to a name, the manager exists and the
   * slot definition state is non-zero; any failure on the way gives null.
   */
  @SuppressWarnings("unused")
  private OmLparMgr getLparMgr(int lparId) {
    OmLparMgr lparMgr = null;
    try {
      String name = OmUtils.getInstance().getLparName(lparId, mCecMgr.getCecName());
      lparMgr = mCecMgr.getLparMgr(name);
    } catch (Throwable t) {
      t.printStackTrace();
    }

    if (lparMgr == null) {
      HMCLogger.log("-----  cannot find lpar mgr, ignore phyp event");
      return null;
    }


    // make sure the partition is defined base on vsp, otherwise ignore the event.
    try {
      UnsignedInt16 lparslotid = new UnsignedInt16(lparId);
      UnsignedInt8 lparState =
          mCecMgr.getCmdHelper().getLparSlotDefinitionState(lparslotid);
      if (lparState.intValue() == 0) {
        HMCLogger.log("----- partition state is undefined, ignore vsp event");
        return null;

      }
    } catch (Throwable t) {
      t.printStackTrace();
      return null;
    }
    return lparMgr;
  }


  /**
   * With sendEvent false the SRC update is still applied but nothing is sent, and the method
   * returns false even if the SRC changed. Only with sendEvent true and a change does it send type
   * 8 and return true.
   */
  boolean rebuildCecSrc(boolean sendEvent) {
    RObject origObj = null;
    try {
      if (sendEvent) {
        origObj = (RObject) mCecMgr.getObject().clone();
      }
      if (mCecInstUpdater.updateCecSrc()) {
        if (sendEvent) {
          mIndMgr.sendIndication(8,
              mCecMgr.getObject(), origObj);
          return true;
        }
      }
    } catch (Throwable t) {
      rebuildError(t, origObj);
      t.printStackTrace();
    }

    return false;
  }

  /**
   * The capability exchange sits outside the try, so its exceptions reach the caller instead of
   * rebuildError. True is returned only when the primary OS changed and sendEvent is set.
   */
  boolean rebuildCecPrimaryOS(boolean sendEvent) throws PIHscCmdMgrException, PIHscServerException {

    // To get the user_defined name and the primary os,
    // the fsp capabilities are exchanged before setting the properties
    mCecMgr.getFspCapabilities(true, null);
    RObject origObj = null;
    try {
      if (sendEvent) {
        origObj = (RObject) mCecMgr.getObject().clone();
      }
      if (mCecInstUpdater.updateCecPrimaryOS()) {
        if (sendEvent) {
          mIndMgr.sendIndication(4, mCecMgr.getObject(),
              origObj);
          return true;
        }
      }
    } catch (Throwable t) {
      rebuildError(t, origObj);
      t.printStackTrace();
    }
    return false;
  }

  /**
   * Event-mask bits choose which COD areas to refresh, and capability bits from CodCapabilities
   * supply each updater's flag. For example, mask bits 3 and 4 on a non-squadron system refresh
   * on/off processor state with capability bit 6 and on/off memory state with bit 7, and the
   * metered step is skipped.
   */
  void rebuildCodChanges(FspCodAsyncEventData codAed) {
    boolean isFirstTime = false;
    boolean messageDisp = false;
    boolean sendInd = false;
    // codAed must not be null: the mask and squadron lookups run before the try, so a failure
    // there reaches the caller.
    BitSet codEvents = codAed.getEventMask();
    boolean isSquadron = mCecMgr.isSquadronsCec();
    try {
      // Update total purchased proc and mem first
      if (codEvents.get(10) && mCecInstUpdater.updateCodPhypData(true)) {
        sendInd = true;
      }

      UnsignedInt32 tmpObj =
          (UnsignedInt32) mCecMgr.getObject().getProperty("CodCapabilities");

      byte[] byteArrayOfCapabilities = ByteUtilities.intToByteArray(tmpObj.intValue());

      BitSet bitsetOfCapabilities =
          ByteUtilities.byteArrayToBitSet(byteArrayOfCapabilities);

      RObject origObj = (RObject) mCecMgr.getObject().clone();
      if (codEvents.get(2) &&
          mCecInstUpdater.updateCecCodAsyncMsgList(true, codAed)) {

        sendInd = true;
        // A changed message list triggers both the message-display indication and the modification
        // indication.
        messageDisp = true;
      }

      if (codEvents.get(3)) {
        // first "on/off"
        if (mCecInstUpdater.updateCecCodOnoffProcState(bitsetOfCapabilities.get(6))) {
          sendInd = true;
        }
        // now metered
        if (isSquadron
            && mCecInstUpdater.updateCecCodMeteredProcState(bitsetOfCapabilities.get(2))) {
          sendInd = true;
        }
      }

      if (codEvents.get(4) && mCecInstUpdater.updateCecCodOnoffMemState(bitsetOfCapabilities.get(7))) {
        sendInd = true;
      }

      if (codEvents.get(5)) {
        if (mCecInstUpdater.updateCecCodMeteredProcState(bitsetOfCapabilities.get(2))) {
          sendInd = true;
        }
        // now onoff
        if (isSquadron
            && mCecInstUpdater.updateCecCodOnoffProcState(bitsetOfCapabilities.get(6))) {
          sendInd = true;
        }
      }
      if (codEvents.get(6) && mCecInstUpdater.updateCecCodUtilityProcState(bitsetOfCapabilities.get(3))) {
        sendInd = true;
      }

      if (codEvents.get(7)) {
        // first trial
        if (mCecInstUpdater.updateCecCodTrialProcState(bitsetOfCapabilities.get(4))) {
          sendInd = true;
        }
        if (isSquadron) {
          if (mCecInstUpdater.updateCecCodOnoffProcState(bitsetOfCapabilities.get(6))) {
            sendInd = true;
          }
          if (mCecInstUpdater.updateCecCodMeteredProcState(bitsetOfCapabilities.get(2))) {
            sendInd = true;
          }
        }
      }

      if (codEvents.get(8)) {
        // first trial
        if (mCecInstUpdater.updateCecCodTrialMemState(bitsetOfCapabilities.get(5))) {
          sendInd = true;
        }
        if (isSquadron
            && mCecInstUpdater.updateCecCodOnoffMemState(bitsetOfCapabilities.get(7))) {
          sendInd = true;
        }
      }

      // system cpw change events
      if (codEvents.get(12) && mCecInstUpdater.updateSystemCpw()) {
        sendInd = true;
      }

      if (codEvents.get(0) && mCecInstUpdater.updateI5OSCapacity()) {
        sendInd = true;
      }

      if (codEvents.get(14) && mCecInstUpdater.updateCodTotInstalledProcAndMem()) {
        sendInd = true;
      }

      if (isFirstTime) {
        HMCLogger.log("*** Sending EVENT_COD_CODE_COMPLETE event");
        mIndMgr.sendIndication(128, mCecMgr.getObject(), origObj);
      }

      // The message-display indication is sent before the modification indication, and both use
      // the same before-image.
      if (messageDisp) {
        HMCLogger.log("*** Sending EVENT_MSG_DISPLAY event");
        mIndMgr.sendIndication(32, mCecMgr.getObject(), origObj);
      }

      if (sendInd) {
        HMCLogger.log("*** Sending MODIFY OBJECT event");
        mIndMgr.sendIndication(4, mCecMgr.getObject(), origObj);
      }
    } catch (Throwable t) {
      rebuildError(t, null);
      t.printStackTrace();
    }
  }

  // system attention indicator light
  void rebuildCecAttLed() {
    // Passes 1 to the LED query and writes the result to the attention LED property. On a change
    // it sends type 304 with no before-image, then type 4 with the clone. Failures are only
    // printed and never reach rebuildError, so the system state is left unchanged.
    try {
      RObject origObj = (RObject) mCecMgr.getObject().clone();

      UnsignedInt8 systemFaultIndicator = mCecMgr.getCmdHelper().getServiceAttentionLedState(
          new UnsignedInt8((short) 1));
      boolean bPropChangedStatus =
          mCecMgr.getObject().setProperty(R50ComputerSystem.Index_AttentionLED,
              systemFaultIndicator);

      if (bPropChangedStatus) {
        // notify cec object
        HSCEventIndicationMgr.getInstance().sendIndication(304, mCecMgr.getObject(), null);
        mIndMgr.sendIndication(4, mCecMgr.getObject(), origObj);
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * Returns silently, without updating anything, if the partition-info-profile lock cannot be
   * taken. With bLocalNvram set it also takes a blocking NVRAM lock. It then updates every
   * partition manager from its cached save-area properties.
   */
  public void updatePartitionInfoProfs(boolean bForceNvramCallAlways, boolean bLocalNvram)
      throws RException, PIHscServerException {
    // all lpars that had their profiles updated.
    Hashtable parinfoUpdatedHt = new Hashtable();
    Enumeration lparmgrs = mCecMgr.getLparMgrHash().elements();
    FspLockHelper fsplh =
        new FspLockHelper(mCecMgr.getFspLockMgr(), 64);
    fsplh.addPartitionInfoProfCecLock(mCecMgr.getObject().getObjectId());
    FspLockHelper memlockhandler = null;
    // lock the save area cache
    try {
      fsplh.lock(0, 0);
    } catch (Throwable e) {
      return;
    }
    try {
      if (bLocalNvram) {
        memlockhandler =
            new FspLockHelper(mCecMgr.getFspLockMgr(), 64);
      }
      if (memlockhandler != null) {
        memlockhandler.addNvramLock(mCecMgr.getObject().getObjectId());
        memlockhandler.lock(); // blocking call
      }
      // Partitions whose profile update succeeds are recorded with their cached properties, keyed
      // by partition index.
      while (lparmgrs.hasMoreElements()) {
        OmLparMgr lparmgr = (OmLparMgr) lparmgrs.nextElement();
        int parId = lparmgr.getLparIndex();
        Hashtable props = mCecMgr.getSaveArea().getPartitionInfoProfileFromCache(parId);
        boolean stat = lparmgr.updatePartitionInfoProfile(bForceNvramCallAlways, false, props);
        if (stat) {
          parinfoUpdatedHt.put(new Integer(parId), props);
        }
      }
    } finally {
      // The NVRAM lock is released first, with its errors only printed, then the profile lock;
      // both are released even if the loop throws.
      if (memlockhandler != null) {
        try {
          memlockhandler.unlock();
        }

        catch (Throwable t) {
          t.printStackTrace();
        }
      }
      fsplh.unlock();
    }
  }

  // checks WWPN values
  boolean updateWWPNInfo() {
    HMCLogger.log(getClass().getName() + ".updateWWPNInfo() ");
    RObject origObj = null;
    boolean status = false;
    try {

      origObj = (RObject) mCecMgr.getObject().clone();

      // call to the instUpdater to get data for WWPN properties
      if (mCecInstUpdater.updateWWPNInfo()) {
        mIndMgr.sendIndication(4, mCecMgr.getObject(), origObj);
        status = true;
      }
    } catch (Throwable t) {
      HMCLogger.log(getClass().getName() + ".updateWWPNInfo() ");
      rebuildError(t, origObj);
      t.printStackTrace();
    }
    return status;
  }
}
