/*
 * Keeps a static registry of per-system managers keyed by MTMS string and turns query data about
 * hardware server connections into manager creation, repository updates, indications and
 * deletions. createSysMgr is the entry point: it skips some pending states, drops placeholder
 * managers registered under "0-0*" plus an IP once a real MTMS reports that IP, creates an
 * OmCecMgr or OmFrameMgr under the system lock, and then passes the data to updateQueryData. Each
 * manager owns an FSPCmdMgr, the FspCmdHelper built on it and a repository object, and subclasses
 * supply the repository and state work through the abstract hooks. Static lookups, capability
 * checks, password and connection-status operations work on the registry or on a single manager's
 * command helper.
 */
package com.ibm.hsc.objmgr.sys;

import com.ibm.hmc.common.cec.PlatformCapabilities;
import com.ibm.hmc.common.sys.SysCapabilities;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PISysConnStatusBean;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.HardwareServerMessage;
import com.ibm.hsc.common.util.PIHscLockPolicy;
import com.ibm.hsc.fsp.AsyncEventListener;
import com.ibm.hsc.fsp.FSPCmdMgr;
import com.ibm.hsc.fsp.FspConnErrorHandler;
import com.ibm.hsc.fsp.HWSvrSocket;
import com.ibm.hsc.fsp.ParamConvertor;
import com.ibm.hsc.fsp.cmdhelpers.FspAuthInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspQueryData;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.indication.server.HSCEventIndicationMgr;
import com.ibm.hsc.lock.Lock;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.frame.OmFrameMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import com.ibm.hsc.rep.v50.R50Frame;

import java.net.InetAddress;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public abstract class OmSysMgr implements FspConnErrorHandler, ParamConvertor
{
  /**
   * Returned by getObjectId; it is not assigned anywhere in this class.
   */
  protected RObjectId mSysOid = null;
  /**
   * Repository object for the system, filled by the subclass createRObject during initialize.
   * Property setters on it return true only when a value changed, and the CAP_* results and
   * modified indications depend on that.
   */
  protected RObject mSysObj = null;
  protected FspCmdHelper mCmdHelper = null;
  protected FSPCmdMgr mCmdMgr = null;
  protected String mSysName;
  protected OmSysAsyncEvtHandler mAsyncHandler = null;
  protected OmSysConnUpdater mConnUpdater = null;
  protected HSCEventIndicationMgr mIndMgr = null;
  /**
   * Held here only for callers, who store and read it through setCodeUpdateLock and
   * getCodeUpdateLock.
   */
  protected FspLockHelper mCodeUpdateLock = null;
  protected static Hashtable sSysMgrHash = new Hashtable();
  /**
   * Cached FSP interface capabilities, reset only when updateInterfaceCapability stores a changed
   * capability array.
   */
  protected SysCapabilities mFspCapabilities = new SysCapabilities();
  /**
   * Cached platform capabilities, reset from setPlatformCapabilities and handed out only as
   * clones.
   */
  protected PlatformCapabilities mPlatformCapObject = new PlatformCapabilities();

  /**
   * Connection states as reported by query data. LINE_UP is 0, the values up to 32 are connect
   * steps still in progress, values from 32768 upward are down or failure states, and the four
   * 655xx values are disconnect and reset states that updateQueryData and createSysMgr handle
   * separately.
   */
  public static final int LINE_UP = 0;
  public static final int WAITING_FOR_CMD_SERVER_CONNECT = 1;
  public static final int QUERY_SLP_PENDING = 2;
  public static final int CEC_VERSION_PENDING = 4;
  public static final int CEC_AUTHENTICATION_PENDING = 8;
  public static final int CEC_PASSWORD_CHANGE_PENDING = 11;
  public static final int CEC_IMPL_LIMIT_PENDING = 16;
  public static final int CEC_INTERFACE_CAP_PENDING = 32;

  public static final int LINE_DOWN = 32768;
  public static final int LINE_DOWN_BAD_NAME = 32769;
  public static final int LINE_CONNECTING = 32770;
  public static final int LINE_DOWN_CONNECT_REFUSED = 32771;
  public static final int LINE_DOWN_IO_FAIL = 32772;
  public static final int CEC_AUTHENTICATION_FAILED = 32773;
  public static final int LINE_DOWN_POLL_TIMEOUT = 32774;
  public static final int CEC_INCOMPATIBLE = 32775;
  public static final int TEMPRARY_DISCONNECT = 65535;
  public static final int PERMANENTLY_DISCONNECTED_STATE = 65534;
  public static final int DISCONNECT_PENDING_STATE = 65533;
  public static final int RESET_CONNECTION_STATE = 65532;

  /**
   * Results of updateInterfaceCapability and updIntfCapNoException, which return them as the
   * literals 1 to 6. MISMATCH means a version mismatch was recorded, NORMAL means the capabilities
   * were read, INCOMPLETE means reading failed, and CHANGED or NO_CHANGE says whether the
   * repository property changed.
   */
  public static final int CAP_MISMATCH_CHANGED = 1;
  public static final int CAP_MISMATCH_NO_CHANGE = 2;
  public static final int CAP_NORMAL_CHANGED = 3;
  public static final int CAP_NORMAL_NO_CHANGE = 4;

  public static final int CAP_INCOMPLETE_CHANGED = 5;
  public static final int CAP_INCOMPLETE_NO_CHANGE = 6;

  /**
   * Only records the MTMS. The command manager, command helper, connection updater and repository
   * object stay null until initialize runs, and most methods below dereference them.
   */
  public OmSysMgr(FspQueryData queryData, byte[] an_byte) throws RException,
    PIHscCmdMgrException {
        mSysName = queryData.getMtms();
  }

  /**
   * Builds the command manager first, because the command helper and the connection updater both
   * depend on it. A failure in createRObject is printed and rethrown unchecked, so no manager is
   * built with mSysObj left null.
   */
  protected void initialize(FspQueryData queryData, byte[] an_byte)
  {
    this.mCmdMgr = new FSPCmdMgr(this);
    this.mIndMgr = HSCEventIndicationMgr.getInstance();
    this.mCmdHelper = new FspCmdHelper(this.mCmdMgr);

    this.mConnUpdater = new OmSysConnUpdater(this);

    createAsyncHandler();
    try
    {
      createRObject(queryData, an_byte);
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
      throw new IllegalStateException(localThrowable);
    }
    
    HMCLogger.log("created sys mgr");
  }

  /**
   * Starting point for every query-data update. It returns null without touching the registry for
   * CEC_IMPL_LIMIT_PENDING, CEC_INTERFACE_CAP_PENDING and DISCONNECT_PENDING_STATE, and also when
   * no manager ends up registered for the MTMS. Any exception is printed and the manager found so
   * far, possibly null, is returned.
   */
  public static OmSysMgr createSysMgr(FspQueryData queryData, byte[] an_byte)
  {
    String mtms = queryData.getMtms();
    OmSysMgr omsys = null;

    Object tranOid = null;
    try
    {
      int connState = queryData.getCmdServerConnState().intValue();

      if (connState == CEC_IMPL_LIMIT_PENDING) {
        HMCLogger.log("skip CEC_IMPL_LIMIT_PENDING connState, return");

        return null;
      }
      if (connState == CEC_INTERFACE_CAP_PENDING) {
        HMCLogger.log("skip CCEC_INTERFACE_CAP_PENDING connState, return");

        return null;
      }

      if (connState == DISCONNECT_PENDING_STATE)
      {
        HMCLogger.log("skip DISCONNECT_PENDING connState, return");

        return null;
      }

      // Placeholder managers for this IP are removed before creation, so a placeholder and the
      // real manager are not both registered. After a new manager is created the removal runs
      // again to catch a placeholder registered in between.
      removeDummy(queryData, an_byte);
      boolean isNewSys = createNewSysMgrInst(queryData, an_byte);

      omsys = (OmSysMgr)sSysMgrHash.get(mtms);
      if (omsys == null)
      {
        HMCLogger.log("cannot find sys mgr return");
        return null;
      }

      if (isNewSys)
      {
        removeDummy(queryData, an_byte);
        HSCLogUtils.logSystemEvent((short)2001, "Sys Conn", 
          new String[] { "adding " + queryData.getMtms() }, "UNKNOWN");
      }

      // Existing and new managers both get the data. isNewSys makes updateQueryData send a create
      // indication instead of a modified one.
      omsys.updateQueryData(queryData, an_byte, isNewSys);
    }
    catch (Throwable local5)
    {
      local5.printStackTrace();
    }
    return omsys;
  }

  public FspLockHelper getCodeUpdateLock()
  {
    return this.mCodeUpdateLock;
  }

  public void setCodeUpdateLock(FspLockHelper codeUpdateLock) {
    this.mCodeUpdateLock = codeUpdateLock;
  }

  private static void removeDummy(FspQueryData queryData, byte[] an_byte)
    throws PIHscServerException, RException
  {
    String mtms = queryData.getMtms();

    if (mtms.startsWith("0-0")) return;
    String dummyMtms = buildDummyMtms(queryData, an_byte);

    OmSysMgr sys = (OmSysMgr)sSysMgrHash.get(dummyMtms);
    if (sys != null)
    {
      HMCLogger.log("delete dummy sysMgr for ip ");
      sys.deleteSysAll();
    }

    dummyMtms = buildDummyAltMtms(queryData, an_byte);
    if (dummyMtms != null)
    {
      sys = (OmSysMgr)sSysMgrHash.get(dummyMtms);
      if (sys != null)
      {
        HMCLogger.log("delete dummy sysMgr alt ip");
        sys.deleteSysAll();
      }
    }
  }

  /**
   * Applies only to placeholder MTMS values. It reports true when any registered manager already
   * has a connection whose primary or alternative IP equals this query data's IP, so no second
   * placeholder is created for an address that already belongs to a system. Real MTMS values
   * always get false.
   */
  private static boolean ipAlreadyExist(FspQueryData queryData) {
    String mtms = queryData.getMtms();
    if (!mtms.startsWith("0-0")) {
      return false;
    }

    String tmpId = queryData.getIpAddress();

    Enumeration e = sSysMgrHash.elements();
    while (e.hasMoreElements())
    {
      OmSysMgr cs = (OmSysMgr)e.nextElement();
      if (cs.ipAlreadyExist(tmpId))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Scans this manager's connection table, one FspQueryData per entry, and matches tmpId against
   * both the primary and the alternative IP of each entry.
   */
  private boolean ipAlreadyExist(String tmpId) {
    Enumeration e = this.mCmdMgr.getAllConnInfo().elements();
    while (e.hasMoreElements())
    {
      FspQueryData qd = (FspQueryData)e.nextElement();
      if (tmpId.equals(qd.getIpAddress()))
      {
        HMCLogger.log("ip aleeady exist in " + qd.getMtms());
        return true;
      }
      if ((qd.getAlternativeIp() != null) && 
        (tmpId.equals(qd.getAlternativeIp())))
      {
        HMCLogger.log("ip aleeady exist in " + qd.getMtms() + " as alt ip");
        return true;
      }
    }
    return false;
  }

  /**
   * Static synchronized, so the check-then-put on sSysMgrHash is done by one thread at a time
   * across all systems. It returns true only when a new manager was constructed and registered. An
   * existing entry, an IP already owned by another manager, LINE_DOWN or
   * PERMANENTLY_DISCONNECTED_STATE all return false without creating one.
   */
  private static synchronized boolean createNewSysMgrInst(FspQueryData queryData, byte[] an_byte)
    throws RException, PIHscCmdMgrException, PIHscServerException
  {
    if ((OmSysMgr)sSysMgrHash.get(queryData.getMtms()) != null) {
      return false;
    }

    if (ipAlreadyExist(queryData))
    {
      return false;
    }
    

    PIHscLockPolicy lockPolicy = 
      PIHscLockPolicy.getPIHscLockPolicy("IBMHSC_ComputerSystem");

    // The per-MTMS system lock, taken with the RebuildCec lock type from the ComputerSystem lock
    // policy, is held while the manager is constructed. The finally block releases it on every
    // path, including the early return for down states.
    Lock syslock = Lock.getInstance("root/ibmhscS1_0", queryData.getMtms());
    try {
      syslock.lock(lockPolicy.getLockType("RebuildCec"));

      int connState = queryData.getCmdServerConnState().intValue();
      if ((connState == LINE_DOWN) || (connState == PERMANENTLY_DISCONNECTED_STATE))
      {
        HMCLogger.log("conn state is " + connState + ", SysMgr doesn't exist. return");

        return false;
      }
      HMCLogger.log("conn state is " + connState);

      HMCLogger.log("sys is new ...");
      OmSysMgr cec;
      // Query data flagged as a frame produces an OmFrameMgr, anything else an OmCecMgr, and the
      // registry key is the MTMS from the query data.
      if (queryData.isFrame())
      {
        cec = new OmFrameMgr(queryData, an_byte);
      }
      else
      {
        cec = new OmCecMgr(queryData, an_byte);
      }sSysMgrHash.put(queryData.getMtms(), cec);

    }
    finally
    {
      syslock.unlock();
    }
    return true;
  }

  /**
   * Applies one query-data update to this manager. The command manager records the new connection
   * data first, then, under the system lock, connections are deleted or the whole system is
   * removed, repository connection and state data are refreshed, and create or modified
   * indications are sent. A rebuild follows when the system state reads 4. Returns early when the
   * command manager rejects the update, when resetDualPrimaryConn takes over, or when nothing
   * relevant changed.
   */
  protected void updateQueryData(FspQueryData queryData, byte[] an_byte, boolean newSys)
    throws PIHscServerException, RException, PIHscServerException
  {
    int oldConnState = -1;
    int oldvport = -1;
    String oldLC = null;
    boolean updateConn = false;

    Object oldInterfaceCap = null;

    // The previous connection state, vport and location code are captured before
    // mCmdMgr.updateQueryData overwrites them. For a new system they stay at -1 and null, so the
    // no-change check below never matches.
    if (!newSys) {
      oldConnState = this.mCmdMgr.getConnState();
      oldvport = this.mCmdMgr.getVport();
      int vport = HardwareServerMessage.bytesToUInt(an_byte, 0);
      oldLC = this.mCmdMgr.getLocationCodeByVport(vport);
    }
    HMCLogger.log("old conn state: " + oldConnState);

    int connState = queryData.getCmdServerConnState().intValue();

    // For a permanent disconnect, the per-system "Remove" lock is taken and released straight
    // away. deleteSysAll(byte, String) holds a lock with the same name around removeSys, so this
    // step is ordered against that removal.
    if (connState == PERMANENTLY_DISCONNECTED_STATE) {
      Lock sysLock = Lock.getInstance("root/ibmhscS1_0", queryData.getMtms() + 
        "Remove");
      try
      {
        sysLock.lock(1);
      }
      finally
      {
        if (sysLock != null) {
          sysLock.unlock();
        }
      }
    }

    HMCLogger.log("connState: " + connState);

    if (!this.mCmdMgr.updateQueryData(queryData, an_byte))
    {
      HMCLogger.log("return when update query data failed");

      return;
    }

    // Read again because mCmdMgr.updateQueryData runs between the two reads and the later checks
    // depend on the state that queryData holds after it.
    connState = queryData.getCmdServerConnState().intValue();

    // Only the connection that was on the PRIMARY location code closes the lock manager when it is
    // permanently disconnected.
    if ((connState == PERMANENTLY_DISCONNECTED_STATE) && 
      (oldLC != null) && (oldLC.equals("PRIMARY")))
    {
      closeLockMgr();
    }

    if (resetDualPrimaryConn()) {
      return;
    }

    PIHscLockPolicy lockPolicy = 
      PIHscLockPolicy.getPIHscLockPolicy("IBMHSC_ComputerSystem");

    Lock syslock = Lock.getInstance("root/ibmhscS1_0", queryData.getMtms());
    try
    {
      // A CEC manager receiving LINE_UP with FSP role 1 takes the RebuildCec lock type from the
      // policy. Every other case, frames included, locks with type 4.
      if ((!(this instanceof OmFrameMgr)) && (connState == LINE_UP) && (queryData.getFspRole().intValue() == 1))
      {
        syslock.lock(lockPolicy.getLockType("RebuildCec"));
      } else {
        syslock.lock(4);
      }
      if ((connState == PERMANENTLY_DISCONNECTED_STATE) || (connState == RESET_CONNECTION_STATE))
      {
        if (connState == PERMANENTLY_DISCONNECTED_STATE) {
          deleteConn(queryData);
        }
        // Once the command manager is closed, for example after its last connection was deleted,
        // the whole system is removed from the repository and the registry, and nothing further is
        // updated.
        if (this.mCmdMgr.isClosed())
        {
          HMCLogger.log("last conn deleted, delete rep data");

          deleteSysAll();

          return;
        }
      }
      short sysState = this.mCmdMgr.getSysState();
      HMCLogger.log("sysState: " + sysState);

      // The clone is taken before any repository change, so modified indications can carry the
      // previous state next to the current object.
      RObject oldSysObj = (RObject)getObject().clone();

      int vport = HardwareServerMessage.bytesToUInt(an_byte, 0);
      if (repUpdateConnData(oldvport, vport, sysState, queryData, 
        newSys))
        updateConn = true;
      boolean isLostConn = false;

      // A lost connection is seen when the reporting vport differs from the command manager's
      // current vport and that vport is now -1.
      if ((vport != this.mCmdMgr.getVport()) && 
        (this.mCmdMgr.getVport() == -1))
        isLostConn = true;
      if ((queryData.getFspRole().intValue() == 2) && (isLostConn) && (!queryData.isFrame()) && 
        (((OmCecMgr)this).cecOSChanged(false)))
        updateConn = true;
      // The update ends here for an existing system whose vport did not change and whose
      // connection data did not change, unless a missed lost connection was flagged for the same
      // vport. The early return then happens when the connection state is unchanged or the system
      // state reads 14.
      if ((!((vport == this.mCmdMgr.getVport()) && (queryData.isMissedLostConn()))) && (oldvport == this.mCmdMgr.getVport()) && (!updateConn) && (!newSys))
      {
        HMCLogger.log("new conn state:" + this.mCmdMgr.getConnState());
        if ((oldConnState == this.mCmdMgr.getConnState()) || (sysState == 14))
        {
          if (updateConn)
            sendModifiedIndication(oldSysObj);
          HMCLogger.log("no conn state change return");

          return;
        }
      }
      if (repUpdateStateData(sysState))
        updateConn = true;
      // When the system state reads 4, reinitialize is called and a true result also counts as a
      // change needing an indication.
      if ((sysState == 4) && 
        (reinitialize(queryData))) {
        updateConn = true;
      }
      // A new system gets a create indication and then the subclass creation event. An existing
      // one gets a modified indication only if something changed, so subscribers never get both
      // for one update.
      if (newSys)
      {
        HMCLogger.log("send out create indication");

        HSCEventIndicationMgr.getInstance().sendIndication(1, 
          getObject(), null);

        sentCreationEvent();
      }
      else
      {
        if (updateConn)
        {
          HMCLogger.log("send out update indication");
          sendModifiedIndication(oldSysObj);
        }
      }

      HMCLogger.log("sys state: " + sysState + " connState: " + connState);

      // For system state 254 with connection state 32777 the command manager decides the path.
      // When checkPrestandby fails, the connection is resent as fully up by
      // handleFullSysCommuEnabled and the update stops. Otherwise updatePrestandby runs, and a
      // true result sends another modified indication.
      if ((sysState == 254) && (connState == 32777))
      {
        if (!this.mCmdMgr.checkPrestandby(queryData))
        {
          HMCLogger.log("check prestandby return false, calling handleFullSysCommuEnabled");

          handleFullSysCommuEnabled(an_byte);
          return;
        }

        HMCLogger.log("calling update prestandby:" + queryData.getLocationCode());

        if (updatePrestandby())
        {
          HMCLogger.log("send out update indication for 8009 src change");

          sendModifiedIndication(oldSysObj);
        }

      }

      // The full rebuild runs last, after the indications, and still under the system lock.
      if (sysState == 4)
      {
        HMCLogger.log("before rebuild");
        updateSysAll(queryData);
      }
    }
    finally {
      syslock.unlock();
    }
  }

  /**
   * This class reports no prestandby change, so no indication follows from it.
   */
  protected boolean updatePrestandby()
  {
    return false;
  }

  /**
   * Returning true makes updateQueryData stop right after the command manager update. This class
   * always returns false.
   */
  protected boolean resetDualPrimaryConn() {
    return false;
  }

  protected void closeLockMgr()
  {
  }

  /**
   * Runs the connection updater and returns false, so in this class it never by itself marks the
   * update as changed. Anything the updater throws is printed and swallowed.
   */
  protected boolean repUpdateConnData(int pastvport, int vport, int sysState, FspQueryData queryData, boolean newSys)
    throws RException
  {
    HMCLogger.log("update conndata for " + vport);
    boolean flag = false;
    try {
      this.mConnUpdater.update();
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }

    return flag;
  }

  /**
   * Subclass hooks. createAsyncHandler and createRObject run once from initialize.
   * repUpdateStateData, reinitialize, sentCreationEvent and updateSysAll are driven by
   * updateQueryData, and sysDisconnected by hwSrvDisconnected and handlePossibleLostConn.
   */
  protected abstract boolean reinitialize(FspQueryData paramFspQueryData);

  protected abstract void sentCreationEvent();

  protected abstract boolean repUpdateStateData(int paramInt)
    throws RException;

  protected abstract void createAsyncHandler();

  protected abstract void createRObject(FspQueryData paramFspQueryData, byte[] paramArrayOfByte)
    throws RException;

  public abstract void updateSysAll(FspQueryData paramFspQueryData)
    throws PIHscServerException;

  @Override
  public abstract void sysDisconnected(long paramLong);

  protected abstract void unlockSysAll()
    throws PIHscServerException;

  protected abstract int getSysType();

  public boolean isDumpCommandsSupported()
  {
    return this.mFspCapabilities.isDumpeFW31Capable();
  }

  public boolean isP1MarkerSupported()
  {
    return this.mFspCapabilities.isP1MarkerCapable();
  }

  public boolean isFederationD1CommandCapable()
  {
    return this.mFspCapabilities.isFederationD1CommandSupported();
  }

  public boolean isFederationD2CommandCapable()
  {
    return this.mFspCapabilities.isFederationD2CommandSupported();
  }

  public boolean isGetStorageClusterVPDSupported()
  {
    return this.mFspCapabilities.isGetStorageClusterVPDCapable();
  }

  /**
   * Removes the connection objects associated with the system (association type 92 for CEC
   * managers, 110 otherwise), then the system instance, then the registry entry, and finally sends
   * the delete indication (type 2) for the removed object. A failure partway leaves the later
   * steps undone.
   */
  public void deleteSysAll()
    throws PIHscServerException, RException
  {
    HSCLogUtils.logSystemEvent((short)2001, "Sys Conn", 
      new String[] { "deleting " + this.mSysName }, "UNKNOWN");

    int assocType = 110;
    if ((this instanceof OmCecMgr)) {
      assocType = 92;
    }
    HMCLogger.log("remove conn objects");
    this.mSysObj.deleteAssociated(assocType);

    HMCLogger.log("removing sys inst");
    this.mSysObj.deleteInstance();

    HMCLogger.log("removing from sysmgr hash");
    sSysMgrHash.remove(this.mSysName);

    HMCLogger.log("sending delete indication");
    getIndMgr().sendIndication(2, this.mSysObj, null);
  }

  /**
   * Never throws. Any failure from updateInterfaceCapability, including command errors other than
   * status 50, sets the system state property to 253 and returns 5 (CAP_INCOMPLETE_CHANGED) if
   * that changed the property, or 6 if it did not. If setting the state also fails, 6 is returned.
   */
  protected int updIntfCapNoException()
  {
    try
    {
      return updateInterfaceCapability();
    }
    catch (Throwable e)
    {
      e.printStackTrace();

      try
      {
        HMCLogger.log("set to INCOMPLETE");

        int indexState = R50ComputerSystem.Index_State;
        if ((this instanceof OmFrameMgr)) indexState = R50Frame.Index_State;

        boolean rc = this.mSysObj.setProperty(indexState, 
          new UnsignedInt8((short)253));
        if (rc) {
          return 5;
        }

        return 6;
      }
      catch (Throwable et)
      {
        et.printStackTrace();
      }
    }
    return 6;
  }

  /**
   * Reads the interface capabilities through the command helper and stores them in the Capability
   * property, using the frame or ComputerSystem index as appropriate. A changed property returns 3
   * and refreshes mFspCapabilities, an unchanged one returns 4. Command status 50 is logged as a
   * version mismatch, sets the state property to 250, and returns 1 or 2 depending on whether that
   * changed it. Other command errors are rethrown.
   */
  public int updateInterfaceCapability()
    throws RException, PIHscServerException
  {
    int indexState = R50ComputerSystem.Index_State;
    if ((this instanceof OmFrameMgr)) indexState = R50Frame.Index_State;
    try
    {
      UnsignedInt8[] interfaceCap = this.mCmdHelper.getInterfaceCapabilities();

      int index = R50ComputerSystem.Index_Capability;
      if ((this instanceof OmFrameMgr)) index = R50Frame.Index_Capability;

      if (this.mSysObj.setProperty(index, interfaceCap))
      {
        HMCLogger.log("rtn = CAP_NORMAL_CHANGED");

        this.mFspCapabilities.reset(interfaceCap);
        return 3;
      }
      HMCLogger.log("rtn = CAP_NORMAL_NO_CHANGE");
      return 4;
    }
    catch (PIHscCmdMgrException e)
    {
      e.printStackTrace();
      if (e.getStatus() == 50) {
        HMCLogger.log("version mismatch");

        boolean rc = this.mSysObj.setProperty(indexState, new UnsignedInt8((short)250));
        if (rc) return 1;
        return 2;
      }
      HMCLogger.log("Throw cmd exception");

      throw e;
    }
  }

  /**
   * No-op in this class. updateQueryData calls it for PERMANENTLY_DISCONNECTED_STATE before
   * checking whether the command manager is closed.
   */
  protected void deleteConn(FspQueryData queryData)
  {
  }

  public static String buildDummyMtms(FspQueryData queryData, byte[] an_byte)
  {
    int vport = HardwareServerMessage.bytesToUInt(an_byte, 0);

    return "0-0*" + queryData.getIpAddress();
  }

  /**
   * Same as buildDummyMtms but for the alternative IP. It returns null when the query data has no
   * alternative IP, and removeDummy skips that case.
   */
  public static String buildDummyAltMtms(FspQueryData queryData, byte[] an_byte)
  {
    String altIp = queryData.getAlternativeIp();
    if (altIp == null)
    {
      return null;
    }

    int vport = HardwareServerMessage.bytesToUInt(an_byte, 0);

    return "0-0*" + altIp;
  }

  public int getConnState()
  {
    return this.mCmdMgr.getConnState();
  }

  public HSCEventIndicationMgr getIndMgr()
  {
    return this.mIndMgr;
  }

  public static OmSysMgr getSysMgr(String name)
  {
    return (OmSysMgr)sSysMgrHash.get(name);
  }

  /**
   * Compares the UserDefinedName property of each registered manager and returns the first match
   * in registry enumeration order, or null. A manager whose property read throws RException is
   * skipped.
   */
  public static OmSysMgr getSysMgrByUserDefinedName(String userDefinedName)
  {
    Enumeration e = sSysMgrHash.elements();
    while (e.hasMoreElements())
    {
      OmSysMgr sysMgr = (OmSysMgr)e.nextElement();
      RObject sysObject = sysMgr.getObject();
      try
      {
        String name = (String)sysObject.getProperty("UserDefinedName");
        if (name.equals(userDefinedName)) {
          return sysMgr;
        }
      }
      catch (RException localRException)
      {
      }
    }
    return null;
  }

  /**
   * Returns a new Hashtable filled at call time with only the OmCecMgr entries, so later registry
   * changes do not show in it.
   */
  public static Hashtable getCecMgrHash()
  {
    Enumeration e = sSysMgrHash.keys();
    Hashtable hash = new Hashtable();

    while (e.hasMoreElements()) {
      String sysName = (String)e.nextElement();
      OmSysMgr mgr = (OmSysMgr)sSysMgrHash.get(sysName);
      if ((mgr instanceof OmCecMgr)) {
        hash.put(sysName, mgr);
      }
    }
    return hash;
  }

  /**
   * Returns a new Hashtable filled at call time with only the OmFrameMgr entries, under the same
   * snapshot rule as getCecMgrHash.
   */
  public static Hashtable getFrameMgrHash()
  {
    Enumeration e = sSysMgrHash.keys();
    Hashtable hash = new Hashtable();

    while (e.hasMoreElements()) {
      String sysName = (String)e.nextElement();
      OmSysMgr mgr = (OmSysMgr)sSysMgrHash.get(sysName);
      if ((mgr instanceof OmFrameMgr)) {
        hash.put(sysName, mgr);
      }
    }
    return hash;
  }

  public static OmSysMgr getSysMgrByIP(String ip)
  {
    String ipToCompare = ip;

    OmSysMgr sysmgr = null;

    String targetHostname = null;
    String targetIpAddr = null;
    try
    {
      InetAddress ia = InetAddress.getByName(ipToCompare);
      targetHostname = ia.getHostName();
      targetIpAddr = ia.getHostAddress();

      HMCLogger.log("RKV:  lookup:  targetHostname = " + targetHostname);
      HMCLogger.log("RKV:  lookup:  targetIpAddr   = " + targetIpAddr);
    }
    catch (Throwable ex)
    {
      targetHostname = ip;
      targetIpAddr = ip;
    }
    if (targetHostname.equals("127.0.0.1"))
    {
      targetHostname = ip;
      targetIpAddr = ip;
    }
    Enumeration e = sSysMgrHash.elements();
    while (e.hasMoreElements())
    {
      OmSysMgr mgr = (OmSysMgr)e.nextElement();
      try
      {
        if ((mgr.isConnIp(targetIpAddr)) || (mgr.isConnIp(targetHostname)))
        {
          sysmgr = mgr;

          HMCLogger.log("RKV:  FOUND IT!!!");

          break;
        }
      }
      catch (Throwable ex)
      {
        ex.printStackTrace();
      }
    }
    return sysmgr;
  }

  protected boolean isConnIp(String iParam) {
    return this.mCmdMgr.isConnIp(iParam);
  }

  public RObjectId getObjectId()
  {
    return this.mSysOid;
  }

  public RObject getObject()
  {
    return this.mSysObj;
  }

  /**
   * Collects every non-null IP from every manager's command manager. Managers with no addresses
   * are skipped and duplicate addresses are kept.
   */
  public static Vector getAllSysIpAddr()
  {
    Vector vec = new Vector();

    Enumeration e = sSysMgrHash.elements();
    while (e.hasMoreElements()) {
      OmSysMgr csm = (OmSysMgr)e.nextElement();

      Vector ipVec = csm.getCmdMgr().getAllIpAddrs();
      if ((ipVec == null) || (ipVec.size() < 1)) continue;
      for (int i = 0; i < ipVec.size(); i++) {
        String ip = (String)ipVec.elementAt(i);
        if (ip == null) continue;
        vec.addElement(ip);
      }

    }

    return vec;
  }

  public String getSysName()
  {
    return this.mSysName;
  }

  public Object getProperty(String name)
    throws RException
  {
    return this.mSysObj.getProperty(name);
  }

  public Object getProperty(int index)
    throws RException
  {
    return this.mSysObj.getProperty(index);
  }

  public boolean setProperty(String name, Object value)
    throws RException
  {
    return this.mSysObj.setProperty(name, value);
  }

  public boolean setProperty(int index, Object iVal)
    throws RException
  {
    return this.mSysObj.setProperty(index, iVal);
  }

  public FspCmdHelper getCmdHelper()
  {
    return this.mCmdHelper;
  }

  public FSPCmdMgr getCmdMgr() {
    return this.mCmdMgr;
  }

  public void sendModifiedIndication(RObject oldObject)
  {
    HSCEventIndicationMgr.getInstance().sendIndication(4, getObject(), 
      oldObject);
  }

  /**
   * Shared empty result for getConnections when the repository returns null. Callers must not add
   * to it, since every manager hands out the same instance.
   */
  private static final Collection sEmptyCollection = new LinkedList();

  /**
   * Connections are the repository objects associated with the system, using association type 92
   * for CEC managers and 110 otherwise. A null result comes back as an empty collection.
   */
  private final Collection getConnections() throws RException {
    int assocType = 110;
    if ((this instanceof OmCecMgr)) {
      assocType = 92;
    }
    Collection collection = getObject().associators(assocType);

    if (null == collection)
    {
      collection = sEmptyCollection;
    }
    return collection;
  }

  /**
   * Interface family values parsed from hex: "46" is 70 and "65" is 101. They are compared with
   * the connection's InterfaceFamily property or the query data's interface version family.
   */
  private static final int P5_FAMILY = Integer.parseInt("46", 16);
  private static final int P6_FAMILY = Integer.parseInt("65", 16);

  private static final int INCORRECT_PASSWORD_RC = 38;

  public static final int FSP_FAMILY_UNKNOWN = 2;

  public static final int FSP_FAMILY_NON_ECLIPZ = 0;

  public static final int FSP_FAMILY_ECLIPZ = 1;
  public static final int FSP_FAMILY_SQUADRONS = 3;
  public static final int FSP_FAMILY_NON_SQUADRONS = 4;

  /**
   * Only the first associated connection is checked. No connections gives false, and a family
   * differing from the first one's gives false even if a later connection matches.
   */
  private boolean checkInterfaceFamily(int family)
    throws RException
  {
    Collection connections = getConnections();

    if (connections.isEmpty())
    {
      return false;
    }
    Iterator iterator = connections.iterator();

    RObject connection = (RObject)iterator.next();

    int interfaceVersion = 
      ((UnsignedInt16)connection.getProperty("InterfaceFamily")).intValue();

    return family == interfaceVersion;
  }

  public boolean isP5System() throws RException
  {
    return checkInterfaceFamily(P5_FAMILY);
  }

  public boolean isP6System() throws RException
  {
    return checkInterfaceFamily(P6_FAMILY);
  }

  /**
   * Available when the system state reads 4, or when it reads 14 while the connection state is
   * CEC_IMPL_LIMIT_PENDING. Every other combination is false.
   */
  public boolean isFspAvailable()
  {
    short sysState = this.mCmdMgr.getSysState();

    boolean avail = false;
    if (sysState == 4)
    {
      avail = true;
    }
    else if (sysState == 14)
    {
      if (this.mCmdMgr.getConnState() == CEC_IMPL_LIMIT_PENDING)
        avail = true;
    }
    return avail;
  }

  /**
   * A placeholder manager (name starting "0-0*") is deleted outright, with any failure printed. A
   * real system is handed to sysDisconnected instead. In both cases the command manager is closed
   * afterwards.
   */
  @Override
  public void hwSrvDisconnected(long hwSrvId)
  {
    if (this.mSysName.startsWith("0-0*")) {
      try
      {
        deleteSysAll();
      }
      catch (Throwable e)
      {
        e.printStackTrace();
      }
    }
    else {
      sysDisconnected(hwSrvId);
    }
    this.mCmdMgr.close(false);
  }

  /**
   * Holds the per-system "Remove" lock while the command helper removes the system, so
   * updateQueryData's lock step for permanent disconnects waits on the same lock. The lock is
   * released in finally, even when removeSys throws.
   */
  public boolean deleteSysAll(byte ipStatus, String dhcpSerialNumber)
    throws PIHscServerException
  {
    Lock sysLock = Lock.getInstance("root/ibmhscS1_0", getSysName() + "Remove");
    try
    {
      sysLock.lock(1);

      return this.mCmdHelper.removeSys(ipStatus, dhcpSerialNumber);
    }
    finally
    {
      if (sysLock != null)
        sysLock.unlock();
    }
  }

  /**
   * Only extended reasons 1029 and 8 on a manager with a name are decorated. For those, the result
   * is getHexString(eLong, 4) followed by "-(" plus the system name plus ")". Any other reason, or
   * a null name, gives the query data's own string.
   */
  public String getCmdServerFailedExtReasonStr(FspQueryData qd)
  {
    long eLong = qd.getCmdServerFailedExtReason().longValue();

    if (((eLong != 1029L) && (eLong != 8L)) || 
      (this.mSysName == null))
    {
      return qd.getCmdServerFailedExtReasonStr();
    }

    String str = qd.getHexString(eLong, 4);
    str = str + "-(" + this.mSysName + ")";

    return str;
  }

  public AsyncEventListener getAsyncListener()
  {
    return this.mAsyncHandler.getAsyncListener();
  }

  public OmSysAsyncEvtHandler getAsyncEvtHandler()
  {
    return this.mAsyncHandler;
  }

  /**
   * This class maps no DRC index and always returns null.
   */
  @Override
  public String drcIndexToLocationCode(UnsignedInt32 drc)
  {
    return null;
  }

  public int platformPassword(String password)
    throws PIHscServerException
  {
    FspAuthInfo authInfo = this.mCmdHelper.authPlatformPassword(password);
    return authInfo.getRetCode().intValue();
  }

  /**
   * When the FSP answers INCORRECT_PASSWORD_RC (38) and the current password given was empty, the
   * call is retried once with the new password also passed as the current one. The return code of
   * the last call is returned. currentPassword must be non-null whenever the first call returns
   * 38, because equals is called on it.
   */
  public int setPassword(UnsignedInt8 passwordType, String currentPassword, String newPassword)
    throws PIHscServerException
  {
    HMCLogger.log("Calling setPasswords");
    FspAuthInfo authInfo = this.mCmdHelper.authSetPasswords(this.mSysName, passwordType, currentPassword, newPassword);

    HMCLogger.log("returnCode = " + authInfo.getRetCode());
    HMCLogger.log("passwordStatusFlags = " + authInfo.getPasswordStatusFlags());

    if ((authInfo.getRetCode().intValue() == INCORRECT_PASSWORD_RC) && (currentPassword.equals("")))
    {
      HMCLogger.log("try again with new passwod as cur password");
      authInfo = this.mCmdHelper.authSetPasswords(this.mSysName, passwordType, newPassword, newPassword);
      HMCLogger.log("returnCode = " + authInfo.getRetCode());
      HMCLogger.log("passwordStatusFlags = " + authInfo.getPasswordStatusFlags());
    }
    return authInfo.getRetCode().intValue();
  }

  /**
   * Maps each associated connection's LocationCode to its ConnectionState, using association type
   * 92 for CEC managers and 110 otherwise. Connections sharing a location code keep only the last
   * one read, and no connections give an empty map.
   */
  public HashMap getConnectionStates()
    throws RException
  {
    HashMap hm = new HashMap();
    int associatedType = 110;
    if ((this instanceof OmCecMgr))
    {
      associatedType = 92;
    }
    Vector cec = getObject().associators(associatedType);

    if ((cec != null) && (cec.size() > 0))
    {
      for (int i = 0; i < cec.size(); i++)
      {
        RObject rObj = (RObject)cec.elementAt(i);
        String lc = (String)rObj.getProperty("LocationCode");
        UnsignedInt16 state = (UnsignedInt16)rObj.getProperty("ConnectionState");
        hm.put(lc, state);
      }
    }
    return hm;
  }

  byte[] getFspEventMask(String iLC) {
    return this.mAsyncHandler.getFspEventMask(iLC);
  }

  /**
   * Counts LINE_UP connections and checks for any in CEC_PASSWORD_CHANGE_PENDING. No good
   * connection returns 3 without further action. Exactly two good and none pending prunes other
   * connections and returns 5. One good and none pending returns 4. Any pending connection prunes
   * and then returns the hardware server's resync result, so 2 good with 1 pending goes to
   * resyncPasswd.
   */
  public int resyncPassword()
    throws PIHscServerException
  {
    int goodConnCount = 0;
    boolean hasPendConn = false;

    Enumeration e = this.mCmdMgr.getAllConnInfo().elements();
    while (e.hasMoreElements())
    {
      FspQueryData qd = (FspQueryData)e.nextElement();
      if (qd == null)
      {
        continue;
      }
      int connState = qd.getCmdServerConnState().intValue();
      HMCLogger.log("ip " + qd.getIpAddress() + " state " + 
        connState);
      if (connState == CEC_PASSWORD_CHANGE_PENDING)
      {
        hasPendConn = true;
      }

      if (connState == LINE_UP)
      {
        goodConnCount++;
      }
    }

    HMCLogger.log("goodConnCount " + goodConnCount);

    HMCLogger.log("hasPendConn " + hasPendConn);

    if (goodConnCount == 0)
    {
      return 3;
    }

    if ((goodConnCount == 2) && (!hasPendConn))
    {
      removeNonConnectedIps();
      return 5;
    }

    if (!hasPendConn) {
      return 4;
    }

    removeNonConnectedIps();

    HMCLogger.log("calling hardware server to resync the password");

    return resyncPasswd();
  }

  public int resyncPasswd()
    throws PIHscServerException
  {
    return this.mCmdHelper.resyncPassword();
  }

  /**
   * Removes, through the command helper, every connection whose state is not one of the kept
   * states: LINE_UP, CEC_AUTHENTICATION_FAILED, LINE_DOWN_CONNECT_REFUSED,
   * CEC_PASSWORD_CHANGE_PENDING, CEC_AUTHENTICATION_PENDING, CEC_IMPL_LIMIT_PENDING or
   * CEC_INCOMPATIBLE. A failed removal is printed and the loop goes on to the next connection.
   */
  public void removeNonConnectedIps()
  {
    Enumeration e = this.mCmdMgr.getAllConnInfo().elements();
    while (e.hasMoreElements())
    {
      FspQueryData qd = (FspQueryData)e.nextElement();
      if (qd == null)
      {
        continue;
      }
      int connState = qd.getCmdServerConnState().intValue();
      if (connState == LINE_UP)
        continue;
      if (connState == CEC_AUTHENTICATION_FAILED)
        continue;
      if (connState == LINE_DOWN_CONNECT_REFUSED)
      {
        continue;
      }

      if (connState == CEC_PASSWORD_CHANGE_PENDING)
      {
        continue;
      }

      if (connState == CEC_AUTHENTICATION_PENDING)
      {
        continue;
      }

      if (connState == CEC_IMPL_LIMIT_PENDING)
      {
        continue;
      }

      if (connState == CEC_INCOMPATIBLE) {
        continue;
      }
      String ipAddr = qd.getIpAddress();

      try
      {
        HMCLogger.log("removing " + ipAddr);
        this.mCmdHelper.removeSys((byte)3, ipAddr, false);
      }
      catch (Throwable t)
      {
        t.printStackTrace();
      }
    }
  }

  /**
   * Adds one entry per non-null connection to a status bean and returns its encoded string.
   * vportId is the entry's position in the enumeration, not the connection's real vport. Each
   * LINE_UP connection is probed with a polling-frequency query, and a failure marks that entry as
   * failed with the command status, or 0 for non-command errors.
   */
  public String getConnectionStatus()
  {
    PISysConnStatusBean status = new PISysConnStatusBean();
    Enumeration e = this.mCmdMgr.getAllConnInfo().elements();
    int vportId = 0;
    while (e.hasMoreElements())
    {
      FspQueryData qd = (FspQueryData)e.nextElement();
      if (qd == null)
      {
        continue;
      }
      int connState = qd.getCmdServerConnState().intValue();
      String locCode = qd.getLocationCode();
      status.addConn(getSysName(), locCode, connState, 
        qd.getCmdServerFailedExtReasonStr(), qd.getIpAddress(), 
        vportId);

      if (connState == LINE_UP)
      {
        try
        {
          this.mCmdHelper.getHmcPollingFrequency(locCode);
        }
        catch (Throwable t)
        {
          t.printStackTrace();

          int status_byte = 0;

          if ((t instanceof PIHscCmdMgrException))
            status_byte = ((PIHscCmdMgrException)t).getStatus();
          status.setCmdFailed(status_byte, vportId);
        }
      }

      vportId++;
    }

    return status.encode();
  }

  /**
   * With update false, the cached capability object itself is returned. With update true, the
   * given location code is queried into a new SysCapabilities and the cache stays as it is. A
   * failed query falls back to the cached object.
   */
  public SysCapabilities getFspCapabilities(boolean update, String locationCode)
  {
    SysCapabilities sysCap = this.mFspCapabilities;
    if (update)
    {
      try
      {
        UnsignedInt8[] capi = this.mCmdHelper.getInterfaceCapabilities(locationCode);

        sysCap = new SysCapabilities(capi);
      }
      catch (PIHscServerException e)
      {
        e.printStackTrace();
      }
    }
    return sysCap;
  }

  /**
   * Always queries the FSP afresh for the given location code, falling back to the cached
   * capabilities if that query fails.
   */
  public boolean support64bitEvent(String locationCode)
  {
    SysCapabilities sysCap = getFspCapabilities(true, locationCode);

    if (sysCap.is64BitEventSupported()) {
      return true;
    }
    return false;
  }

  /**
   * Trims the name and returns it, or null if any character is one of the listed shell and markup
   * characters or falls outside printable ASCII from space to '~'. For example "  lab1 " gives
   * "lab1" and "a<b" gives null. An all-blank name gives "".
   */
  public String validateUserDefName(String userDefName)
  {
    String retValue = userDefName.trim();

    char[] tempString = new char[retValue.length()];

    retValue.getChars(0, retValue.length(), tempString, 0);

    for (int i = tempString.length - 1; i >= 0; i--)
    {
      char ch = tempString[i];
      if ((ch == '\\') || (ch == '<') || (ch == '>') || (ch == '*') || 
        (ch == '&') || (ch == '?') || (ch == '$') || (ch == '|') || 
        (ch == '[') || (ch == ']') || (ch == ')') || (ch == '\'') || 
        (ch == '"') || (ch == '`') || (ch == '(') || (ch < ' ') || (ch > '~'))
      {
        retValue = null;
        break;
      }
    }

    return retValue;
  }

  /**
   * Finds the stored connection for the vport in the message and acts only while its state is
   * 32777. It works on a clone, so the stored entry stays unchanged, sets the clone's state to 0
   * and its out-prestandby flag, and resends it to the hardware server socket under the same
   * vport.
   */
  public void handleFullSysCommuEnabled(byte[] an_byte) {
    Hashtable allConnInfo = this.mCmdMgr.getAllConnInfo();

    Integer vport = new Integer(HardwareServerMessage.bytesToUInt(an_byte, 0));

    FspQueryData qd = (FspQueryData)allConnInfo.get(vport);

    if (qd == null) {
      HMCLogger.log("cannot find query data for vport: " + vport);
      return;
    }

    if (qd.getCmdServerConnState().intValue() != 32777)
    {
      HMCLogger.log("conn state is " + qd.getCmdServerConnState() + " igonre full sys conn event");

      return;
    }

    qd = qd.getClone();

    qd.setCmdServerConnState(new UnsignedInt16(0));
    HMCLogger.log("setting Out prestandby to be true to " + qd);

    qd.setOutPrestandby(true);

    HWSvrSocket.getInstance().resendQueryData(qd, vport);
  }

  /**
   * sysDisconnected runs only when the command manager exists and reports that the return code
   * lost the connection.
   */
  public void handlePossibleLostConn(int vPort, int rc, long hwSvrId)
  {
    if ((this.mCmdMgr != null) && 
      (this.mCmdMgr.handlePossibleLostConn(vPort, rc, hwSvrId)))
      sysDisconnected(hwSvrId);
  }

  /**
   * The first LINE_UP connection in enumeration order decides the result: P6 family gives 1
   * (FSP_FAMILY_ECLIPZ) and any other family gives 0. No LINE_UP connection gives 2
   * (FSP_FAMILY_UNKNOWN).
   */
  public int isEclipzSys()
  {
    Enumeration e = this.mCmdMgr.getAllConnInfo().elements();
    while (e.hasMoreElements()) {
      FspQueryData qd = (FspQueryData)e.nextElement();
      if (qd.getCmdServerConnState().intValue() == LINE_UP)
      {
        int ss = qd.getInterfaceVersionFamily().intValue();

        if (ss == P6_FAMILY)
        {
          HMCLogger.log("TMORA:isEclipzSys returns FSP_FAMILY_ECLIPZ");

          return 1;
        }

        HMCLogger.log("TMORA:isEclipzSys returns FSP_FAMILY_NON_ECLIPZ");

        return 0;
      }
    }

    HMCLogger.log("TMORA:isEclipz returns FSP_FAMILY_UNKNOW");

    return 2;
  }

  /**
   * Same scan as isEclipzSys, but tests for the P5 family: 3 for squadrons, 4 for other families,
   * 2 when no connection is LINE_UP.
   */
  public int isSquadronsSys()
  {
    Enumeration e = this.mCmdMgr.getAllConnInfo().elements();
    while (e.hasMoreElements()) {
      FspQueryData qd = (FspQueryData)e.nextElement();
      if (qd.getCmdServerConnState().intValue() == LINE_UP)
      {
        int ss = qd.getInterfaceVersionFamily().intValue();

        if (ss == P5_FAMILY)
        {
          HMCLogger.log("TMORA: isSquadronsSys returns FSP_FAMILY_SQUADRONS");

          return 3;
        }

        HMCLogger.log("TMORA:isSquadronsSys returns FSP_FAMILY_NON_SQUADRONS");

        return 4;
      }
    }

    HMCLogger.log("TMORA:isSquadronsSys returns FSP_FAMILY_UNKNOWN");

    return 2;
  }

  /**
   * A null value returns false without any change. Otherwise the cached capabilities are reset
   * only when the repository property actually changed. An RException is printed and false is
   * returned.
   */
  public boolean setPlatformCapabilities(UnsignedInt32 platformCap) {
    boolean retValue = false;
    try {
      if (null != platformCap) {
        retValue = this.mSysObj.setProperty(
          R50ComputerSystem.Index_PlatformCapability, platformCap);

        if (retValue) {
          this.mPlatformCapObject.reset(platformCap);
        }
      }

    }
    catch (RException e)
    {
      e.printStackTrace();
    }
    return retValue;
  }

  /**
   * Returns a clone, so callers cannot change the cached capabilities. The two setters below
   * change the cache directly without updating the repository property.
   */
  public PlatformCapabilities getPlatformCapabilities() {
    return (PlatformCapabilities)this.mPlatformCapObject.clone();
  }

  public void setAddressBroadcastPerfPolicyCap(boolean enabled) {
    this.mPlatformCapObject.setAddressBroadcastPerfPolicyCap(enabled);
  }

  public void setNodeControllerCap(boolean disable) {
    this.mPlatformCapObject.setNodeControllerCap(disable);
  }

  public boolean isNodeControllerSupported() {
    return this.mPlatformCapObject.isNodeControllerSupported();
  }

  public boolean isEnhancedDumpReadErrorHandlingSupported()
  {
    return this.mFspCapabilities.isEnhancedDumpReadErrorHandlingSupported();
  }
}
