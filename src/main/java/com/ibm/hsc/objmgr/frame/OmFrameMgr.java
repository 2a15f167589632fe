/*
 * Manages a frame-type system on top of OmSysMgr: it builds the frame's repository object, reacts
 * to connection and state updates from its BPC connections, and sends frame commands (lock, frame
 * number, power, time of day, cage power-off, service power save) through mCmdHelper. Connection
 * records come from mCmdMgr.getAllConnInfo(). bpcIsReady walks those records and, for each
 * connected one, resolves the host to an IP; when isSquadronsSys() returns 3 it registers the BPC
 * with OmHostsInfo and may push the BPC data to all CECs. Property refreshes go to an
 * OmFrameUpdater created in the constructor. setFrameNumber sets a flag that a later
 * updateFrameAll(false) uses to release the frame lock. Cages and connections are read as
 * associators of the frame object under association ids 109 and 110.
 */
package com.ibm.hsc.objmgr.frame;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIBpaAcdlInfoBeanV2;
import com.ibm.hsc.client.PIBpcPowerStatusBean;
import com.ibm.hsc.client.PIFrameReturnBean;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.MsVersionInfo;
import com.ibm.hsc.common.util.PIParseResponse;
import com.ibm.hsc.fsp.cmdhelpers.BpaFrameInfo;
import com.ibm.hsc.fsp.cmdhelpers.BpaPowerStatus;
import com.ibm.hsc.fsp.cmdhelpers.FspQueryData;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.console.OmConsoleMgr;
import com.ibm.hsc.objmgr.console.OmHostsInfo;
import com.ibm.hsc.objmgr.sys.OmSysMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50Cage;
import com.ibm.hsc.rep.v50.R50Frame;

import java.io.IOException;
import java.net.InetAddress;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Overrides OmSysMgr hooks so that a frame sends no creation event, never reinitialises, does
 * nothing in rebuildConn and reports 1 from getSysType.
 */
public class OmFrameMgr extends OmSysMgr
{
    /**
     * Assigned in the constructor only after super(...) returns, so it is still null while the
     * superclass constructor runs; the package-private *Changed callbacks and updateFrameAll all
     * forward to it.
     */
    private OmFrameUpdater mFrameUpdater = null;
    // flag specify whether need to invalidate SDMC CIM dump data
    private boolean mInvalidateDump = true;
    /**
     * Only written by setDumpSizeZeroFlag and read by isDumpSizeZero; it starts false and nothing
     * in this class acts on it.
     */
    private boolean mDumpSizeZero = false;
    /**
     * Set true by setFrameNumber once its command returns; unlockFrame(true) clears it and
     * releases the lock, while unlockFrame(false) releases the lock but leaves it set.
     */
    private boolean mInSetFrameNumber = false; // indicate it if is in the middle of set frame number
    /**
     * getDumpfileSizeHash returns this same instance, so callers share and fill it; this class
     * never adds entries itself.
     */
    private Hashtable dumpFileSizeHash = new Hashtable(); // Create a DumpFileSizeHashtable
    /**
     * This flag and the next are plain values written by their setters; both default to false.
     */
    private boolean mbEclipzFrame = false;
    private boolean mbSecondaryMicrocodeSupported = false;

    /**
     * The order matters: super builds the base state, the updater is created next, and initialize
     * runs last, so the updater already exists while initialize runs.
     */
    public OmFrameMgr(FspQueryData fspQuery, byte[] cecInfo) throws RException, PIHscCmdMgrException
    {
        super(fspQuery, cecInfo);
        mFrameUpdater = new OmFrameUpdater(this);
        initialize(fspQuery, cecInfo);
    }

    /**
     * Frames need no connection rebuild, so this override deliberately does nothing.
     */
    protected void rebuildConn()
    {}

    /**
     * Runs the superclass update, then counts the connection records: more than one sets
     * SlaveFSPExists to true. For example, two records with a stored false turn it true, and
     * because that counts as a change the method returns true even if super reported none. Next it
     * calls bpcIsReady(fspQuery, true). That call swallows its own errors, so the return value
     * reflects only property changes.
     */
    protected boolean repUpdateConnData(int cmdServerConnState, int connType, int connIndex, FspQueryData fspQuery, boolean forceState) throws RException
    {
        boolean val = super.repUpdateConnData(cmdServerConnState, connType, connIndex, fspQuery, forceState);
        int numFsps = mCmdMgr.getAllConnInfo().size();

        boolean hasDualBpc = false;
        if (numFsps > 1)
        {
            hasDualBpc = true;
        }

        // setProperty's boolean result marks a real change; only then is the change logged and
        // folded into the return value.
        if (setProperty("SlaveFSPExists", new Boolean(hasDualBpc)))
        {
            HMCLogger.log("hasDualBpc changed to " + hasDualBpc);
            val = true;
        }
        // check whether need push down password or set ready
        bpcIsReady(fspQuery, true);
        return val;
    }

    /**
     * Adds nothing beyond the superclass update except log lines around it.
     */
    protected void updateQueryData(FspQueryData fspQuery, byte[] cecInfo, boolean isDrawerFull) throws PIHscServerException, RException
    {
        HMCLogger.log("calling OmSysMgr::updateQueryData");
        super.updateQueryData(fspQuery, cecInfo, isDrawerFull);
        HMCLogger.log("finish calling OmSysMgr::updateQueryData");
    }

    /**
     * The handler is given this manager so that frame events can reach it.
     */
    protected void createAsyncHandler()
    {
        HMCLogger.log("Create the async event handler");
        mAsyncHandler = new OmFrameAsyncHandler(this);
    }

    /**
     * Builds the id in the "root/ibmhscS1_0" namespace with key Name set to mSysName and
     * CreationClassName set to "IBMHSC_Frame", then adds the instance. Properties are set on the
     * object fetched back from the id after addInstance, not on the local sysObj.
     */
    protected void createRObject(FspQueryData fspQuery, byte[] cecInfo) throws RException
    {
        // create the Frame object
        mSysOid = new RObjectId(
            "root/ibmhscS1_0", 32);
        String sysName = mSysName;
        mSysOid.setKeyValue(R50Frame.Key_Name, sysName);
        mSysOid.setKeyValue(R50Frame.Key_CreationClassName, "IBMHSC_Frame");
        RObject sysObj = new RObject(mSysOid);
        sysObj.addInstance();

        // set property to user added Frame object
        mSysObj = mSysOid.getObject();
        // The user defined name starts out as the connection's address string from the query data.
        String userDefName = fspQuery.getIpAddress();
        mSysObj.setProperty(R50Frame.Index_UserDefinedName, userDefName);
        mSysObj.setProperty(R50Frame.Index_State, new UnsignedInt8((short) 254));
    }

    protected boolean repUpdateStateData(int system_state) throws RException
    {
        int state = system_state;

        if (system_state != 254 &&
            system_state != 250)
        {
            FspQueryData fspQuery = mCmdMgr.getQueryData();
            // check whether system has password to be changed
            int stateFlag = fspQuery.getPendingPasswordChangeBitfield().intValue();
            // The result of this setProperty is ignored, so a password-status change alone never
            // makes the method return true.
            setProperty("PasswordStatus", new UnsignedInt16(stateFlag));

            String minimumLvl = "V7R3.4.0.3";
            int interfaceVersionFamily = fspQuery.getInterfaceVersionFamily().intValue();
            int fspType = fspQuery.getFspType().intValue();
            int majorVersion = fspQuery.getMajorVersion().intValue();
            int minorVersion = fspQuery.getMinorVersion().intValue();
            int brand = fspQuery.getBrand().intValue();
            // isCompatible returns 0 for a compatible level; any other value, of either sign,
            // forces state 250.
            int compatibleVal = MsVersionInfo.isCompatible(minimumLvl,
                interfaceVersionFamily,
                fspType,
                majorVersion,
                minorVersion,
                brand);
            HMCLogger.log("MsVersionInfo.isCompatible " + compatibleVal);
            if (compatibleVal != 0)
            {
                // firmware level is not compatible
                state = 250;
            }
        }

        // For states 14 and 4 the stored State is left as it is and the method reports no change.
        if (state != 14 &&
            state != 4)
        {
            return mSysObj.setProperty(R50Frame.Index_State, new UnsignedInt8((short)state));
        }

        return false;
    }

    protected boolean reinitialize(FspQueryData fspQuery)
    {
        // do not need to reinitialize in OmFrameMgr
        return false;
    }

    /**
     * fspQuery is ignored; a routine update goes through updateFrameAll(false), which also
     * releases a lock left by setFrameNumber.
     */
    public void updateSysAll(FspQueryData fspQuery) throws PIHscServerException
    {
        updateFrameAll(false);
    }

    /**
     * With true it refreshes every connection through mConnUpdater; with false it releases any
     * pending frame-number lock. A failure in either branch is printed and swallowed, so
     * mFrameUpdater.update() still runs afterwards.
     */
    public void updateFrameAll(boolean isUpdateAllConn) throws PIHscServerException
    {
        if (isUpdateAllConn)
        {
            // get the connection information
            try
            {
                mConnUpdater.update(true);
            }
            catch (Throwable ex)
            {
                ex.printStackTrace();
            }
        }
        else
        {
            // if a frame number was set, release the lock taken for it
            try
            {
                unlockFrame(true);
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
        }

        // update the Frame system
        mFrameUpdater.update();
    }

    /**
     * lastTimestamp is not used. It refreshes connection data, then sets State to 254 and sends a
     * modified indication only when that value actually changed. All errors are printed and
     * swallowed.
     */
    public void sysDisconnected(long lastTimestamp)
    {
        try
        {
            // get the connection information.
            mConnUpdater.update(false);

            // mark the frame state and notify about the change
            RObject beforeImage = (RObject)mSysObj.clone();
            // The clone is taken before this setProperty so the indication carries the state as it
            // was before the change.
            if (mSysObj.setProperty(R50Frame.Index_State,
                                    new UnsignedInt8((short) 254)))
            {
                sendModifiedIndication(beforeImage);
            }
        }
        catch (Throwable ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Connections are closed first; if close throws, the cages and the superclass objects are not
     * deleted. The cages are then removed through association 109 before the superclass deletes
     * the rest.
     */
    public void deleteSysAll() throws PIHscServerException, RException
    {
        // close all connections
        mCmdMgr.close(true);

        // clean up other relative objects
        // delete cages within the Frame
        mSysObj.deleteAssociated(109);
        super.deleteSysAll();
    }

    /**
     * When isSquadronsSys() returns 3, the stored BPC address info for this role and system is
     * deleted before the superclass removes the connection. Any error is printed and swallowed,
     * and an error in the first step skips super.deleteConn.
     */
    protected void deleteConn(FspQueryData fspQuery)
    {
        try
        {
            // only for squadrons systems
            if (isSquadronsSys() == 3)
            {
                HMCLogger.log("JDOE:sys is squadrons, delete bpc info");
                // The role int is cast to byte, keeping only its low 8 bits.
                OmHostsInfo.deleteBpcIpInfo((byte)fspQuery.getFspRole().intValue(), mSysName);
            }
            super.deleteConn(fspQuery);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Takes the BPA lock on behalf of this console's id; it does not touch mInSetFrameNumber.
     */
    public void lockFrame() throws PIHscServerException
    {
        // lock the Frame
        mCmdHelper.bpaSetLock(OmConsoleMgr.getConsoleMgr().getHmcId());
    }

    public void unlockFrame() throws PIHscServerException
    {
        unlockFrame(false);
    }

    /**
     * With checkMode true, the lock is cleared only if setFrameNumber set the flag. The flag is
     * reset before bpaClearLock runs, so if that call throws, a later checked unlock will not try
     * again. With checkMode false the lock is always cleared and the flag stays as it was.
     */
    public void unlockFrame(boolean checkMode) throws PIHscServerException
    {
        HMCLogger.log("mInSetFrameNumber " + mInSetFrameNumber);
        if (checkMode)
        {
            // only unlock it when a frame number was set
            if (mInSetFrameNumber)
            {
                mInSetFrameNumber = false;
                // unlock the Frame
                mCmdHelper.bpaClearLock(OmConsoleMgr.getConsoleMgr().getHmcId());
            }
        }
        else
        {
            mCmdHelper.bpaClearLock(OmConsoleMgr.getConsoleMgr().getHmcId());
        }
    }

    /**
     * Unconditional unlock; failures are logged and swallowed so system-wide unlocking continues.
     */
    protected void unlockSysAll() throws PIHscServerException
    {
        try
        {
            // unlock frame
            unlockFrame();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            HMCLogger.log("unlock frame failed");
        }
    }

    /**
     * Empty override, so frames produce no creation event.
     */
    protected void sentCreationEvent()
    {
        // no creation event is sent for frames
    }

    // user defined name changed
    void userDefNameChanged()
    {
        // This callback and the three below only forward the change to mFrameUpdater.
        mFrameUpdater.updateUserDefName();
    }

    // frame number changed
    void frameNumChanged()
    {
        mFrameUpdater.updateFrameNum();
    }

    // frame info changed
    void frameInfoChanged(BpaFrameInfo frameInfo)
    {
        mFrameUpdater.updateFrameInfo(frameInfo);
    }

    // bpc state changed
    void bpcStateChanged(int mode)
    {
        // The int mode is narrowed to short before being wrapped as UnsignedInt8.
        mFrameUpdater.updateFrameState(new UnsignedInt8((short) mode));
    }

    public int getSysType()
    {
        return 1;
    }

    /**
     * This method and setPassword pass straight through to the superclass with unchanged
     * arguments.
     */
    public int platformPassword(String password) throws PIHscServerException
    {
        return super.platformPassword(password);
    }

    public int setPassword(UnsignedInt8 side,
                           String oldPwd,
                           String newPwd) throws PIHscServerException
    {
        return super.setPassword(side, oldPwd, newPwd);
    }

    /**
     * For each connection record it resolves the host and, when isSquadronsSys() returns 3, stores
     * the new password with role, system name, host and IP, then reruns bpcIsReady with the
     * capability check. A PIHscServerException is rethrown and stops the loop. Any other failure,
     * such as an unresolvable host, falls back to storing the password without an IP and moves on
     * to the next record.
     */
    private void setBpcPassword(String newPwd) throws PIHscServerException
    {
        // set to bpc side
        Enumeration e = mCmdMgr.getAllConnInfo().elements();
        while (e.hasMoreElements())
        {
            FspQueryData fspQuery = (FspQueryData)
                e.nextElement();
            try
            {
                // get the host and ip and push it to the correct bpc in the frame
                String host = fspQuery.getIpAddress();
                HMCLogger.log("host " + host);
                // getByName throws UnknownHostException for a name it cannot resolve; the catch
                // below handles that through the four-argument setPassword.
                String ip = InetAddress.getByName(host).getHostAddress();
                HMCLogger.log("ip " + ip);

                // only for squadrons systems
                if (isSquadronsSys() == 3)
                {
                    HMCLogger.log("JDOE:sys is squadrons, set password.");
                    // set the bpc ip information
                    OmHostsInfo.setPassword((byte)fspQuery.getFspRole().intValue(),
                                            mSysName,
                                            host,
                                            newPwd,
                                            ip);
                }

                // check whether need push down password or set ready
                bpcIsReady(fspQuery, true);
            }
            catch (Throwable ex)
            {
                ex.printStackTrace();
                // Server exceptions are passed to the caller instead of triggering the IP-less
                // fallback.
                if (ex instanceof PIHscServerException)
                {
                    // throw the exception out
                    throw (PIHscServerException) ex;
                }

                HMCLogger.log("cannot get ip");
                // only for squadrons systems
                if (isSquadronsSys() == 3)
                {
                    HMCLogger.log("JDOE:system is squadrons, set password.");
                    OmHostsInfo.setPassword((byte)fspQuery.getFspRole().intValue(),
                                            mSysName,
                                            fspQuery.getIpAddress(),
                                            newPwd);
                }
            }
        }
    }

    // BPC is ready, let's do the check
    void bpcIsReady()
    {
        // Checks every connection with bDoUpdateForPwd false, so the interface-capability step is
        // skipped and each connected BPC goes straight to the ready step.
        Enumeration e = mCmdMgr.getAllConnInfo().elements();
        while (e.hasMoreElements())
        {
            bpcIsReady((FspQueryData) e.nextElement(), false);
        }
    }

    private boolean isStaticPasswdReqByBPC()
    {
        return mFspCapabilities.isStaticPasswdReqByBPC();
    }

    /**
     * Does nothing unless the connection state is 0. With bDoUpdateForPwd set, it takes a before
     * image and runs updIntfCapNoException: results 3 and 4 continue to the ready step, 1 and 5
     * send a modified indication and stop, and any other result stops silently. Every exception,
     * including an unresolvable host, is printed and swallowed.
     */
    private void bpcIsReady(FspQueryData fspQuery, boolean bDoUpdateForPwd)
    {
        if (fspQuery.getCmdServerConnState().intValue() != 0)
        {
            HMCLogger.log("conn state is " + fspQuery.getCmdServerConnState().intValue() +
                " cannot push down bpc ip info.");
            return;
        }

        try
        {
            byte pwStatus = 0;
            if (bDoUpdateForPwd)
            {
                // The image is cloned before the capability update so that the indication sent for
                // results 1 and 5 compares against the earlier state.
                RObject beforeImage = (RObject) getObject().clone();

                // check the interface update capability
                switch (updIntfCapNoException())
                {
                    case 3:
                    case 4:
                        break;

                    case 1:
                    case 5:
                        sendModifiedIndication(beforeImage);
                        return;

                    default:
                        return;
                }
            }

            // check whether the BPC requires a static password
            if (isStaticPasswdReqByBPC())
            {
                // need a static password
                pwStatus = 1;
            }

            // let's set the state to be ready.
            // try put down the bpc information to the CECs
            String host = fspQuery.getIpAddress();
            // Resolving the address here means an unknown host skips setReady through the catch
            // below.
            String ip = InetAddress.getByName(host).getHostAddress();
            int side = fspQuery.getFspRole().intValue();
            HMCLogger.log("calling OmHostsInfo.setReady " +
                "sysName: " + mSysName + " " +
                "side: " + side + " " +
                "host: " + host + " " +
                "ip: " + ip + " " +
                "pwStatus: " + pwStatus);

            // only for squadrons systems
            if (isSquadronsSys() == 3)
            {
                HMCLogger.log("JDOE: system is squadrons, set ready.");
                boolean setReadyReturnValue = false;

                // Only a true result from setReady leads to the push to all CECs; a false result
                // leaves the CECs untouched.
                setReadyReturnValue = OmHostsInfo.setReady((byte) side,
                                                           mSysName,
                                                           host,
                                                           ip,
                                                           pwStatus);

                // let's try to push ip information to cecs if it is not already done
                if (setReadyReturnValue)
                {
                    HMCLogger.log("setReady return true");

                    // push the bpc information to all cecs
                    OmCecMgr.pushDownBpcIpInfo2AllCecs();
                    HMCLogger.log("after push all fsps");
                }
            }
        }
        catch (Throwable e)
        {
            // eat all exceptions here.
            e.printStackTrace();
        }
    }

    /**
     * Scans the cages under association 109 in order and returns the first whose Name equals
     * locationCode exactly (case-sensitive), or null when the list is null or nothing matches.
     */
    public RObject getCageObject(String locationCode) throws RException
    {
        RObject result = null;
        Vector cageObjectVect = mSysObj.associators(109);
        if (cageObjectVect != null)
        {
            Enumeration e = cageObjectVect.elements();
            while (e.hasMoreElements())
            {
                RObject cageObject = (RObject) e.nextElement();
                String loc = (String)cageObject.getProperty(R50Cage.Index_Name);
                if (loc.equals(locationCode))
                {
                    result = cageObject;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns null when no cage matches, otherwise that cage's id.
     */
    public RObjectId getCageObjectId(String locationCode) throws RException
    {
        RObject cageObject = getCageObject(locationCode);
        if (cageObject != null)
            return cageObject.getObjectId();
        return null;
    }

    // power off all cages which are running but not associated with any CECs
    public void powerOffUnownedCages() throws RException, PIHscServerException
    {
        // Only cages of types 32, 33, 34, 35 and 47 are considered. A cage counts as unowned when
        // bit 0x8000 of its status is set or its owner MTMS is null or empty; for example, status
        // 0x8001 makes a cage unowned even if an owner is recorded. A failed power-off does not
        // stop the loop: every unowned cage is tried first, and one exception listing all failures
        // is thrown at the end.
        Vector cageObjectVect = mSysObj.associators(109);
        // create instance for binding failed cages' locations in error message
        String errMsg = "Power off following unowned cage failed: \n";
        boolean failed = false;
        if (cageObjectVect != null)
        {
            Enumeration e = cageObjectVect.elements();
            while (e.hasMoreElements())
            {
                RObject cageObject = (RObject) e.nextElement();
                UnsignedInt8 cageType = (UnsignedInt8)
                    cageObject.getProperty(R50Cage.Index_CageType);
                // A cage with no type is skipped before the type filter.
                if (cageType == null) continue;
                int ctint = cageType.intValue();
                if (ctint != 32 &&
                    ctint != 33 &&
                    ctint != 34 &&
                    ctint != 35 &&
                    ctint != 47)
                {
                    continue;
                }

                UnsignedInt16 cageStatus = (UnsignedInt16)
                    cageObject.getProperty(R50Cage.Index_CageStatus);
                String ownerMtms = (String)
                    cageObject.getProperty(R50Cage.Index_OwnerMtms);
                HMCLogger.log("cage[" +
                              cageObject.getProperty(R50Cage.Index_Name) + "]: " +
                              "type=" + cageType + " " +
                              "status=" + cageStatus + " " +
                              "owner=" + ownerMtms);

                // for cages without owner
                if ((cageType != null) &&
                    ((cageStatus.intValue() & 0x8000) != 0 ||
                    ownerMtms == null ||
                    ownerMtms.length() < 1))
                {
                    String location =(String)
                        cageObject.getProperty(R50Cage.Index_Name);
                    // The cage number sent to the command is the part of the Name before the first
                    // '*'; for example, a Name of "12*x" gives UnsignedInt8 12.
                    UnsignedInt8 gitm = new UnsignedInt8(location.substring(0, location.indexOf("*")));

                    try
                    {
                        // power off the cage
                        mCmdHelper.powerOffCage(gitm);
                    }
                    catch (Throwable ex)
                    {
                        // print the stack trace out first
                        ex.printStackTrace();
                        failed = true;
                        // bind the error message to let user know the failing reason
                        String reason = " with unknown reason.";
                        if (ex instanceof PIHscCmdMgrException)
                        {
                            PIHscCmdMgrException hscE =(PIHscCmdMgrException) ex;
                            byte payload[] = hscE.getMessagePayload();
                            // Without a nonzero status and a non-empty payload, the reason stays "
                            // with unknown reason."; otherwise the first payload byte picks the
                            // text, and codes other than 33 and 37 also keep the default.
                            if ((hscE.getStatus() != 0) && (payload != null) && (payload.length > 0))
                            {
                                byte reasonCode = payload[0];
                                switch (reasonCode)
                                {
                                    case 33:
                                        // destination inaccessible
                                        reason = " cage is not present or not configured.";
                                        break;

                                    case 37:
                                        // invalid destination
                                        reason = " invalid destination.";
                                        break;
                                }
                            }
                        }
                        // Each failed cage adds one line of the form "location: reason" to the
                        // message that is thrown later.
                        errMsg += location + ": " + reason + "\n";
                    }
                }
            }
            // if any cage can not be powered off throw exception
            if (failed)
            {
                HMCLogger.log("Power off unowned cages failed: " + errMsg);
                throw new PIHscServerException(errMsg);
            }
        }
    }

    // return a hashtable containing Cage / Dump Filesize information
    public Hashtable getDumpfileSizeHash()
    {
        // The live table is returned, not a copy.
        return dumpFileSizeHash;
    }

    /**
     * The flag starts true and is only stored and logged here; canInvalidateDump reads it back.
     */
    public void setInvalidateDumpFlag(boolean invalidate)
    {
        mInvalidateDump = invalidate;
        HMCLogger.log("setInvalidateDumpFlag=" + mInvalidateDump);
    }

    public boolean canInvalidateDump()
    {
        return mInvalidateDump;
    }

    public void setDumpSizeZeroFlag(boolean dumpHasDataFFDC)
    {
        mDumpSizeZero = dumpHasDataFFDC;
        HMCLogger.log("setDumpSizeZeroFlag=" + mDumpSizeZero);
    }

    public boolean isDumpSizeZero()
    {
        return mDumpSizeZero;
    }

    private boolean isGetFrameInfoV2Supported()
    {
        return mFspCapabilities.isGetFrameInfoV2Supported();
    }

    /**
     * Without frame-info V2 support it returns a two-element array of nulls instead of sending the
     * command.
     */
    public String[] getBpcLocationCodes() throws PIHscServerException
    {
        if (isGetFrameInfoV2Supported())
        {
            return mCmdHelper.getBpcLocationCodes();
        }   
        else
            return new String[] {null, null};
    }

    /**
     * The flag is set only after the command returns normally; if setFrameNumber throws, it stays
     * as it was. Taking the lock is left to lockFrame, and the flag makes updateFrameAll(false)
     * release it later.
     */
    public void setFrameNumber(UnsignedInt16 uFrameNbr) throws PIHscServerException, PIHscCmdMgrException 
    {
        mCmdHelper.setFrameNumber(uFrameNbr);
        // set flag for indicating it if is in the middle of set frame number
        mInSetFrameNumber = true;
    }

    /**
     * FrameType is read once; if that fails, sysType stays 0. Each non-null connection record adds
     * an entry at the current index. Only connected records (state 0) are queried, and the results
     * or the failure status are stored at the same index. For example, records A (connected) and B
     * (disconnected) give entries 0 and 1, and only entry 0 gets power data.
     */
    public String readPowerStatus()
    {
        Enumeration e = mCmdMgr.getAllConnInfo().elements();
        
        int sysType = 0;
        int index = 0;
        PIBpcPowerStatusBean statusBean = new PIBpcPowerStatusBean();
        
        try
        {
            UnsignedInt8 sysTypeUint8 = (UnsignedInt8)getProperty("FrameType");
            sysType = sysTypeUint8.intValue();
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        
        // loop over all bpcs
        while (e.hasMoreElements())
        {
            FspQueryData fspQuery = (FspQueryData) e.nextElement();
            if (fspQuery == null)
            {
                // A null record is skipped before index++, so it takes no index and the indices
                // stay aligned with the entries added.
                continue;
            }
            
            int connState = fspQuery.getCmdServerConnState().intValue();
            String locationCode = fspQuery.getLocationCode();
            
            statusBean.addConn(this.getSysName(), locationCode, connState,
                fspQuery.getCmdServerFailedExtReasonStr(), fspQuery.getIpAddress(), sysType, index);
            
            if (connState==0)
            {
                try
                {
                    BpaPowerStatus bpaPowerStatus = mCmdHelper.readPowerStatus(locationCode);
                    
                    // if we got a return sync with the call then we know that the BPC is functional
                    statusBean.setReturnData(bpaPowerStatus.getSysStatus().intValue(),
                        bpaPowerStatus.getBpaStatus().intValue(), bpaPowerStatus.getBpcDcvp().intValue(),
                        bpaPowerStatus.getBpd1Dcvp().intValue(), bpaPowerStatus.getBpd2Dcvp().intValue(),
                        bpaPowerStatus.getBpd3Dcvp().intValue(), bpaPowerStatus.getReturnCode().intValue(), index);
                }
                catch (Throwable ex)
                {
                    // print the stack trace
                    ex.printStackTrace();
                    
                    // extract failing reason
                    int status = 0;
                    if (ex instanceof PIHscCmdMgrException)
                    {
                        status = ((PIHscCmdMgrException)ex).getStatus();
                    }
                    // Exceptions other than PIHscCmdMgrException are recorded with status 0.
                    statusBean.setCmdFailed(status, index);
                }
            }
            // The index also advances for disconnected records, which keep their entry but have no
            // return data.
            index++;
        }
        return statusBean.encode();
    }
    
    /**
     *  Retrieves the time of day of the frame
     *
     */
    public UnsignedInt64 getTimeOfDay() throws PIHscCmdMgrException,
                                               PIHscServerException
    {
        // get the total milliseconds
        long timeInMillis = mCmdHelper.getCecTimeOfDay(null).getTimeInMillis();
        // The millisecond count is converted to its decimal string because UnsignedInt64 is built
        // from a string here.
        return new UnsignedInt64(String.valueOf(timeInMillis));
    }

    /**
     *  Set the time of day of the frame
     *
     * @param     timeInMillis   a long value of milliseconds
     */
    public void setTimeOfDay(Long timeInMillis) throws PIHscCmdMgrException,
                                                    PIHscServerException
    {
        // Passes the same null first argument as getTimeOfDay, together with the caller's
        // millisecond value.
        mCmdHelper.setCecTimeOfDay(null, timeInMillis);
    }
    
    /**
     * Unlike powerOffUnownedCages, this sends the power-off without checking the cage's type or
     * owner.
     */
    public void powerOffCage(UnsignedInt8 gitm) throws PIHscServerException
    {
        mCmdHelper.powerOffCage(gitm);        
    }
    
    /**
     * Appends clones of every cage under association 109 to the caller's list. Any exception ends
     * the method silently, which can leave the list partly filled.
     */
    public void getCageObjectList(AbstractList cecObjectList) 
    {
        try
        {
            Vector<RObject> cecObjects = this.getObject().associators(109);
            // place the objects in the list        
            for (int i = 0; i < cecObjects.size ();  i++)
                cecObjectList.add(cecObjects.get(i).clone ());
        }
        catch(Exception e)
        {
            return;
        }
    }

    // returns true if the specified side is connected
    public boolean isBPASideConnected(String locationCode)
    {
        // Looks through the connection objects under association 110 for a LocationCode equal to
        // locationCode, ignoring case. It returns true only for a match whose ConnectionState is
        // 0; a disconnected match does not end the scan. Any exception gives false.
        try
        {
            boolean connected = false;
            RObject sysObj = this.getObject();
            // get connections
            Vector vector = sysObj.associators(110);
            for (int i=0; i<vector.size(); i++)
            {
                RObject object =(RObject) vector.get(i);
                String loccode = (String) object.getProperty("LocationCode");
                if (loccode.equalsIgnoreCase(locationCode))
                {
                    // got the match                    
                    UnsignedInt16 connState =(UnsignedInt16)object.getProperty("ConnectionState");
                    if (connState.intValue() == 0)
                    {
                        connected = true;
                        break;
                    }
                }
            }
            return connected;
        }
        catch(Exception e)
        {
            return false;
        }
    }

    // returns the IpAddress for the specified side, if not present returns address of other side 
    public String getBPAIpAddress(String locationCode)
    {
        String returnString = null;        
        try
        {
            RObject sysObj = this.getObject();
            // get connections
            Vector vector = sysObj.associators(110);
            for (int i=0; i<vector.size(); i++)
            {
                RObject object =(RObject) vector.get(i);
                String loccode = (String) object.getProperty("LocationCode");
                if (loccode.equalsIgnoreCase(locationCode))
                {
                    // got the match   
                    returnString = (String) object.getProperty("IPAddress");
                    break;
                }
                else if (!(loccode.equalsIgnoreCase("SIDE_A") || loccode.equalsIgnoreCase("SIDE_B")))
                {
                    //if we don't find the right side location code, take the other side for now
                    returnString = (String) object.getProperty("IPAddress");
                } 
            }
        }
        catch(Exception e){}
        
        return returnString;     
    }
    
    // returns true if there is at least one cage with sys power on in the frame
    public boolean hasRunningCages()
    {
        boolean hasRunning = false;
        List<RObject> cageObjectsList = new ArrayList<RObject>();
        // get the cages
        this.getCageObjectList((ArrayList<RObject>)cageObjectsList);
        
        // If there is no cages then exit
        if (cageObjectsList == null || cageObjectsList.size() == 0)
        {
            HMCLogger.log("Cage list is null or empty");
            return hasRunning;
        }
        
        int status = -1;
        BitSet bitSet = null;
        String cageName = "";
        int cType = 0;
        
        // Going through cages
        for (int i=0; i<cageObjectsList.size(); i++)
        {
            try
            {
                RObject cage         = cageObjectsList.get(i);            
                cageName = (String) cage.getProperty("Name");
                
                // Get cage status
                status =((UnsignedInt16)cage.getProperty("CageStatus")).intValue();
    
                // The status int becomes bytes and then a BitSet using ByteUtilities, so which
                // status bit lands at index 9 depends on that helper's bit order.
                bitSet = ByteUtilities.byteArrayToBitSet(
                    ByteUtilities.intToByteArray(status));
                
                // Get cage type            
                cType =((UnsignedInt8)cage.getProperty("CageType")).intValue();
            }
            catch (RException e)
            {
                HMCLogger.log("Cage problem: " + e.getMessage());
                continue;
            }
            
            // Empty/ cooling cages can be safely skipped
            if (cType == 255 || cType == 80)
            {
                HMCLogger.log("Cage Empty or cooling: " + cType);
                continue;
            }
            // bit 9 of the cage status: system power on
            if (bitSet.get(9))
            {
                // we found cage in running state 
                hasRunning = true;
                break;
            }
        }
        
        // The logged name, type and status are those of the last cage examined, not of every cage.
        if (!hasRunning)
            HMCLogger.log("Cage not running... cage name: " + cageName + "  cage type: " 
                + cType + "  cage status: " + status);
        
        return hasRunning;
    }

    public boolean isEclipzFrame() {
        return mbEclipzFrame;
    }

    public void setEclipzFrame(boolean mbEclipzFrame) {
        this.mbEclipzFrame = mbEclipzFrame;
    }

    public boolean isSecondaryMicrocodeSupported() {
        return mbSecondaryMicrocodeSupported;
    }

    public void setSecondaryMicrocodeSupported(boolean mbSecondaryMicrocodeSupported) {
        this.mbSecondaryMicrocodeSupported = mbSecondaryMicrocodeSupported;
    }
    
    /**
     * Returns the ACDL bean, or null when the command fails with PIHscCmdMgrException; that
     * failure is only logged. For status 6, the payload is parsed as a BPA_GET_ACDL_STATUS_V2
     * response just to log RETURN_CODE and ERROR_DATA. A parse IOException is logged, and
     * PIHscServerException from the helper still reaches the caller.
     */
    public PIBpaAcdlInfoBeanV2 getAcdlStatusV2(String locationCode) throws PIHscServerException{
        HMCLogger.log("OmFrameMgr::getAcdlStatusV2()->");
        PIBpaAcdlInfoBeanV2 acdlInfoBean = null;
        
        try{
            acdlInfoBean = mCmdHelper.getAcdlInfoV2(locationCode);
        }
        catch(PIHscCmdMgrException pihscCmdMgr){
            HMCLogger.log("**Error -get ACDL status V2");
            HMCLogger.log(pihscCmdMgr);
            int status = pihscCmdMgr.getStatus();
            HMCLogger.log("status value:"+status);
            if(6 == status){
                byte[] errMsg = pihscCmdMgr.getMessagePayload();
                try{
                    Hashtable ht = PIParseResponse.parseByCmd("BPA_GET_ACDL_STATUS_V2", errMsg);
                    UnsignedInt8 rc = (UnsignedInt8)ht.get("RETURN_CODE");
                    if(rc!=null){
                        HMCLogger.log("Return code:"+rc.intValue());
                    }
                    UnsignedInt8 ed = (UnsignedInt8)ht.get("ERROR_DATA");
                    if(ed!=null){
                        HMCLogger.log("Error data:"+ed.intValue());
                        
                    }
                }
                catch(IOException ioex){
                    HMCLogger.log("!!!Error while parsing error data....");
                    HMCLogger.log(ioex);
                }
            }
            else{
                HMCLogger.log("No payload data to look at.");
            }
        }
        
        HMCLogger.log("<-OmFrameMgr::getAcdlStatusV2()");
        return acdlInfoBean;
    }

    public PIFrameReturnBean queryFruRedundancyV2(String locationCode)
    {
        // This method and the next two forward the location code to mCmdHelper and return its
        // result unchanged.
        return mCmdHelper.queryFruRedundancyV2(locationCode);
    }
    
    public PIFrameReturnBean checkFrameHealth(String locationCode)
    {
        return mCmdHelper.checkFrameHealth(locationCode);
    }

    public UnsignedInt16[] getEnvironmentalInfoV2(String locationCode) throws PIHscServerException
    {  
        return mCmdHelper.getEnvironmentalInfoV2(locationCode);
    }
    
    /********************************************************
    Method to check if the BPA support the service power save mode
    output: 1 - supported
            0 - not supported
    ********************************************************/
    public short isServicePowerSaveModeSupported() throws PIHscServerException{
        HMCLogger.log("Entering:OmFrameMgr::isServicePowerSaveModeSupported()");
        boolean isServicePSModeSupported = false;
        short returnVal = 0;
        
        // Capabilities are fetched through getFspCapabilities(true, null) on every call instead of
        // reading mFspCapabilities.
        isServicePSModeSupported = getFspCapabilities(true,null).isSetFrameServicePowerSaveModeSupported();
        
        if(isServicePSModeSupported){
            returnVal = 1;
        }
        HMCLogger.log("Exiting:OmFrameMgr::isServicePowerSaveModeSupported():returing:"+returnVal);
        return returnVal;
    }
    
    /********************************************************
    Method to set the service power save mode
    input:String service power save mode
    ********************************************************/
    public void setServicePowerSaveMode(String powerSaveMode) throws PIHscServerException{
        HMCLogger.log("Entering:OmFrame::setServicePowerSaveMode:input:"+powerSaveMode);
        
        // Support is checked before each set; when it is not supported, the method throws with
        // message "2520" and sends no command.
        if(1 != this.isServicePowerSaveModeSupported()){
            HMCLogger.log("OmFrameMgr::setServicePowerSaveMode not supported");
            throw new PIHscServerException("2520");
        }
        
        try{
            mCmdHelper.setServicePowerSaveMode(powerSaveMode);
            HMCLogger.log("Exiting:OmFrameMgr::setServicePowerSaveMode()");
        }
        catch(PIHscCmdMgrException pihscCmdMgr){
            HMCLogger.log("**Error - set BPA to service power save mode");
            HMCLogger.log(pihscCmdMgr);
            int status = pihscCmdMgr.getStatus();
            HMCLogger.log("status value:"+status);
            if(6 == status){
                byte[] errMsg = pihscCmdMgr.getMessagePayload();
                try{
                    // For status 6, the payload is parsed as a BPA_SET_SERVICE_POWER_SAVE response
                    // only to log its return code and error data; a parse failure is logged too.
                    Hashtable ht = PIParseResponse.parseByCmd("BPA_SET_SERVICE_POWER_SAVE", errMsg);
                    UnsignedInt8 rc = (UnsignedInt8)ht.get("RETURN_CODE");
                    if(rc!=null){
                        HMCLogger.log("Return code:"+rc.intValue());
                    }
                    UnsignedInt8 ed = (UnsignedInt8)ht.get("ERROR_DATA");
                    if(ed!=null){
                        HMCLogger.log("Error data:"+ed.intValue());
                        
                    }
                }
                catch(IOException ioex){
                    HMCLogger.log("!!!Error while parsing error data....");
                    HMCLogger.log(ioex);
                }
            }
            else{
                HMCLogger.log("No payload data to look at.");
            }
            // The failure is logged and then passed to the caller as a server exception.
            HMCLogger.log("Exiting:OmFrameMgr::setServicePowerSaveMod()");
            // This throw runs for every command failure, whatever the status, and keeps the
            // original message.
            throw new PIHscServerException(pihscCmdMgr.getMessage());
        }
    }
}
