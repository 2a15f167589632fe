package com.ibm.hmc.ui.sys.updates;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.common.frame.FrameStateText;
import com.ibm.hmc.propertybean.cec.PIFirmwareUpdatePropertyBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.Updater;
import com.ibm.hwmca.xfw.updates.UpdaterEvent;
import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class PIUpdater extends Updater implements PIUpdateErrorIds, PIUpdateDefines, FirmwareUpdateConstants
{
    private boolean applying;

    private boolean reactivate;

    private boolean componentsOnPSide;

    private boolean componentsOnTSide;

    private Integer lidMonitorLock = new Integer(0);
    private List lidMonitorList = null;
    private void activateConcurrently(PIUpdateableComponent c) throws HException
    {
        Trace.trace("XUPDTERT", "-> activateConcurrently()");
        String role = c.getRole();
        TargettedFsp fsp = c.getFsp();

        // 24576 = phyp flag (16384) | partition flag (8192)
        if (reactivate)
        {
            Trace.trace("XUPDTERF", "Reactivate - Not rebooting FSP");
            c.initFlags(24576);
        }
        else
        {
            rebootFsp(c, applying);
        }

        PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
        // With no power or in recovery state there is nothing running to patch, so both flags are
        // cleared and the hypervisor and partition steps below are skipped.
        if (owner.isNoPowerState())
        {
            Trace.trace(
                "XUPDTERF",
                "Machine is in no power state. Do not bother trying "
                + "to update phyp or partition firmware.");
            c.clearFlags(24576);
        }
        else if (owner.isRecoveryState())
        {
            Trace.trace(
                "XUPDTERF",
                "Machine is in recovery state. Do not bother trying "
                + "to update phyp or partition firmware.");
            c.clearFlags(24576);
        }

        if (c.isPlatformIPLFSP())
        {
            // Open the file and get ready for update with all of 
            // the information necessary 
            Trace.trace("XUPDTERF","Platform IPL FSP - activating concurrently");

            // Phyp update requested
            if (c.isFlagSet(16384) && (applying || reactivate))
            {
                //Open the new phyp file
                updateInProgress("UPD0025");
                updateInProgress("UPD0025", c);
                UnsignedInt16 success = new UnsignedInt16(0);
                Vector imgId = new Vector();
                Vector message = new Vector();
                Vector seqNum = new Vector();
                Vector fyrmlAlarmCount = new Vector();// List of UnsignedInt8's
                Vector option = new Vector();// List of UnsignedInt32's
                Vector length = new Vector();// List of UnsignedInt32's

                imgId.add(new UnsignedInt16(1));// IPL Image ID
                message.add(new UnsignedInt32(1));
                option.add(new UnsignedInt32(0));
                seqNum.add(new UnsignedInt8((short) 3));
                fyrmlAlarmCount.add(new UnsignedInt8((short) 0));

                // Reactivate sends length 0 because the service processor keeps the length from
                // the earlier apply.
                if (reactivate)
                {
                    //We need to use the file length from last time so the phyp file length is a dummy value
                    Trace.trace("XUPDTERF", "Reactivate - using dummy phyp file length");
                    length.add(new UnsignedInt32(0));
                }
                else
                {
                    //Get the file length for the phyp file
                    Vector newLids = c.getNewLIDNames();
                    String phypFileName = " ";
                    PIFlashLID lid = null;
                    // When several new LIDs are diff LIDs for the hypervisor, the last one in the
                    // list wins.
                    for (ListIterator li = newLids.listIterator(); li.hasNext();)
                    {
                        String lidName = (String) li.next();
                        File file = new File(lidName);
                        PIFlashLID candidate = new PIFlashLID(file);
                        if (candidate.isPHYPDiffLID())
                        {
                            phypFileName = lidName;
                            lid = candidate;
                            Trace.trace("XUPDTERF", "Found the PHYP file ["+phypFileName+"].");
                        }
                    }
                    if (phypFileName == " ")
                    {
                        throw new PIUpdateException(
                            (short) -1939,
                            "No diff LID could be found for PHYP concurrent patch.");
                    }

                    long adjustedPHYPSize = 0;
                    // The size sent is the file size without the LID header, for example a
                    // 1,048,576 byte file with a 256 byte header sends 1,048,320.
                    adjustedPHYPSize =
                                new File(phypFileName).length() - lid.getHeaderLength();

                    length.add(new UnsignedInt32(adjustedPHYPSize));
                }

                try
                {
                    UnsignedInt16 retCode;
                    Vector v =
                        (Vector) fsp.openPhypFile(
                            role,
                            imgId,
                            message,
                            seqNum,
                            fyrmlAlarmCount,
                            option,
                            length).get("ReturnCode");
                    if (v == null)
                    {
                        Trace.trace("XUPDTERD", "Could not pull ReturnCode of openPhypFile");
                        throw new PIUpdateException(
                            (short) -1938,
                            "unable to get return code from openPhypFile()");
                    }
                    retCode = (UnsignedInt16) v.elementAt(0);
                    if (!retCode.equals(success))
                    {
                        throw new PIUpdateException(
                            (short) -1938,
                            "openPhypFile retcode=" + retCode);
                    }
                }
                catch (Exception e)
                {
                    // Every failure of the open, including the -1938 thrown just above, leaves
                    // this block wrapped as -1951.
                    throw new PIUpdateException((short) -1951, e);
                }
            }

            if (c.isFlagSet(16384)
                || c.isFlagSet(8192))
            {
                //Activate phyp for real
                if (c.isFlagSet(16384))
                {
                    updateInProgress("UPD0025");
                    updateInProgress("UPD0025", c);
                }
                else
                {
                    updateInProgress("UPD0026");
                    updateInProgress("UPD0026", c);
                }

                short updateType = 0;
                // Update type depends on which of the two flags are set and on whether this is a
                // plain refresh or an apply/reactivate: both flags give 1 or 2, hypervisor only
                // gives 65 or 66, partition only gives 129.
                if (c.isFlagSet(16384))
                {
                    if (c.isFlagSet(8192))
                    {
                        if (!applying && !reactivate)
                        {
                            //P side refresh phyp and partitions
                            updateType = 1;
                        }
                        else
                        {
                            //Activate phyp and partitions
                            updateType = 2;
                        }
                    }
                    else if (!applying && !reactivate)
                    {
                        updateType = 65;
                    }
                    else
                    {
                        updateType = 66;
                    }
                }
                else
                {
                    updateType = 129;
                }

                UnsignedInt16 success = new UnsignedInt16(0);

                int startTimeout = 3600;//Timeout in seconds

                // The start call and the polling loop run while holding this object's monitor,
                // because wait() below needs it; other threads that notify on this object can only
                // wake the poll early, not shorten the total count.
                synchronized (this)
                {
                    try
                    {
                        short startFirmwareUpdateRet =
                            fsp.startFirmwareUpdate(role, updateType, startTimeout);

                        if (startFirmwareUpdateRet != 0)
                        {
                            throw new PIUpdateException(
                                (short) -1935,
                                "startFirmwareUpdate returnCode=" + startFirmwareUpdateRet);
                        }
                    }
                    catch (Exception e)
                    {
                        throw new PIUpdateException((short) -1886, e);
                    }

                    boolean firmareUpdateDone = false;

                    int secondsWaited = 0;
                    int waitInterval = 2 * 60;
                    int timeBuffer = 10 * 60;

                    UnsignedInt8 byte8;
                    // Polls the status every 120 seconds for up to the start timeout plus a ten
                    // minute buffer, 3600 + 600 = 4200 seconds, which is at most 35 polls before
                    // the -1946 timeout below.
                    while (!firmareUpdateDone
                        && (secondsWaited < startTimeout + timeBuffer))
                    {

                        try
                        {
                            // Waits on this object's monitor for two minutes per pass;
                            // secondsWaited only grows when the wait returns normally, and an
                            // interrupt ends the whole activation with -1945 instead of retrying.
                            this.wait(waitInterval * 1000);
                            secondsWaited += waitInterval;
                        }
                        catch (InterruptedException ignored)
                        {
                            throw new PIUpdateException(
                                (short) -1945,
                                "The wait has been unexpectedly interrupted.");
                        }

                        try
                        {
                            PIFirmwareUpdatePropertyBean propertyBean = fsp.getFirmwareUpdateStatus(role);

                            UnsignedInt16 retCode = (UnsignedInt16)propertyBean.getProperty("ReturnCode");
                            UnsignedInt8 fwUpdateStatus = (UnsignedInt8)propertyBean.getProperty("FWUpdateStatus");
                            UnsignedInt8 failureErrorCode = (UnsignedInt8)propertyBean.getProperty("FailureErrorCode");
                            
                            boolean error=false;
                            
                            // A nonzero return code from the status query is treated as a hard
                            // error on the first poll; it is not retried on the next pass.
                            if (retCode.equals(success))
                            {
                                byte8 = new UnsignedInt8((short) 3);
                                if (fwUpdateStatus.equals(byte8))
                                {
                                    Trace.trace("XUPDTERF", "The getFirmwareUpdate has completed.");
                                    firmareUpdateDone = true;
                                }
                                else
                                {
                                    byte8 = new UnsignedInt8((short) 1);
                                    if (fwUpdateStatus.equals(byte8))
                                    {
                                        Trace.trace("XUPDTERF", "Still proceesing apply.");
                                    }
                                    else
                                    {
                                        byte8 = new UnsignedInt8((short) 2);
                                        if (fwUpdateStatus.equals(byte8))
                                        {
                                            Trace.trace("XUPDTERF", "Still proceesing remove.");
                                        }
                                        else
                                        {
                                            byte8 = new UnsignedInt8((short) 0);
                                            // Status 0 means the service processor reports no
                                            // update running, which cannot be right after a
                                            // successful start, so it is an error rather than a
                                            // reason to keep waiting.
                                            if (fwUpdateStatus.equals(byte8))
                                            {
                                                Trace.trace("XUPDTERF", "No update started. That makes no sense.");
                                                error=true;
                                            }
                                            else 
                                            {
                                                //check the error code for "already at level".
                                                byte8 = new UnsignedInt8((short) 255);
                                                // A status of 255 is normally a failure, but
                                                // together with failure code 100 it counts as done,
                                                // so a hypervisor that already runs the requested
                                                // level does not fail the activation.
                                                UnsignedInt8 alreadyAtLevel = new UnsignedInt8((short) 100);
                                                if (fwUpdateStatus.equals(byte8)
                                                    && failureErrorCode.equals(alreadyAtLevel))
                                                {
                                                    //Success!
                                                    Trace.trace("XUPDTERF", "Phyp is already at the requested level.");
                                                    firmareUpdateDone = true;
                                                    new PIUpdateException((short) -1895,
                                                        "Phyp is already at the requested level.");
                                                }
                                                else
                                                {
                                                    Trace.trace("XUPDTERF", "getFirmwareUpdateStatus code update status = "+fwUpdateStatus);
                                                	error=true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            else
                            {
                                Trace.trace("XUPDTERF","getFirmwareUpdateStatus  got error retcode = "+retCode);
                            	error=true;
                            }
                            
                            
                            if (error)
                            {
	                            throw new PIUpdateException((short) -1947,"getFirmwareUpdateStatus retcode="+retCode+" Error="+failureErrorCode);
                            }
                            

                        }
                        catch (Throwable t)
                        {
                            // Exceptions that are already HException, including the -1947 thrown
                            // just above, pass through unchanged; anything else is wrapped as
                            // -1948 so the caller always sees an HException.
                            Trace.trace("XUPDTERF","Caught throwable ",t);
                            if (t instanceof HException)
                            {
                                throw (HException)t;
                            }
                            else
                            {
                                throw new PIUpdateException((short) -1948, t);
                            }
                        }
                    }
                    if (!firmareUpdateDone)
                    {
                        throw new PIUpdateException(
                            (short) -1946,
                            "The getFirmwareUpdate command has timed out.");
                    }
                }
            }

            //Activate the partition firmware
            if (c.isFlagSet(8192))
            {
                updateInProgress("UPD0026");
                updateInProgress("UPD0026", c);
                activateRPAPartitions(fsp);
            }

        }
        else if (c instanceof PIFrameAUpdateableComponent)
        {
            Trace.trace("XUPDTERF","A side BPC, calling ACDL");

            updateInProgress("UPD0104", c);
            PIUpdateableComponent peer = c.getPeerUpdateableComponent();
            updateInProgress("UPD0104", peer);
            fsp.processACDL(this);
            updateInProgress("UPD0105", c);
            updateInProgress("UPD0105", peer);

        }
        else
        {
            Trace.trace("XUPDTERF","No additional activation necessary");

        }
        Trace.trace("XUPDTERT", "<- activateConcurrently()");
    }

    private void writeLidsToFsp(
        PIUpdateableComponent c,
        boolean sideA,
        Vector objectPath,
        Vector filePath,
        boolean useActiveFs)
        throws HException
    {
        Trace.trace("XUPDTERT", "-> writeLidsToFsp()");
        String role = c.getRole();
        int updateFlags;
        TargettedFsp fsp = c.getFsp();
        int intSideA = 0;
        // Bits 0x300 are always added to the component's own flags when the code update is
        // started.
        updateFlags = 0x300 | c.getFlags();
        if (sideA)
        {
            intSideA = 1;
        }

        PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();

        HException hse = null;

        // Errors are collected in hse rather than thrown at once; only the first one is kept and
        // thrown at the end, after codeUpdateComplete has run.
        try
        {
            fsp.startCodeUpdate(role, (short) intSideA, updateFlags);
            updateInProgress("UPD0098", c);
        }
        catch (PIHscClientException e)
        {
            HException h = new PIUpdateException((short) -1983, e);
            if (hse == null)
            {
                hse = h;
            }
        }
        // If startCodeUpdate failed, no write and no complete call are sent.
        if (hse == null)
        {
            boolean addedToList = false;
            try
            {
                String systemName = owner.getUserName();
                if (fsp.isForBpa())
                {
                    systemName = fsp.getMTMS(); //Use MTMS for logging
                }
                Trace.trace("XUPDTERF", "Writing flash Lids to system ["+systemName+"]");
                // The component is in lidMonitorList only for the duration of writeLID;
                // addedToList guarantees it is removed only when it was actually added.
                synchronized (lidMonitorLock)
                {
                    lidMonitorList.add(c);
                    addedToList=true;
                }

                fsp.writeLID(role, objectPath, filePath);
            }
            catch (PIHscClientException e)
            {
                HException h = new PIUpdateException((short) -1982, e);
                if (hse == null)
                {
                    hse = h;
                }

                //Don't throw the exception here.  For refresh functionality to work, we need to clean up
                //and therefore we will throw this exception after cleanup of the FSP writing.
            }
            finally
            {
                if (addedToList)
                {
                    synchronized (lidMonitorLock)
                    {
                        lidMonitorList.remove(c);
                    }
                }
            }
            // codeUpdateComplete is always sent after a started write, with 255 when the write
            // failed, so the service processor leaves code update mode; 2 is used only for a CEC
            // with useActiveFs.
            short codeType = 1;
            if (hse != null)
            {
                codeType = 255;
            }
            else if (!fsp.isForBpa() && useActiveFs)
            {
                codeType = 2;
            }

            try
            {
                fsp.codeUpdateComplete(role, codeType);
                updateInProgress("UPD0099", c);
            }
            catch (PIHscClientException e)
            {
                if (hse == null)
                {
                    hse = new PIUpdateException((short) -1981, e);
                }
            }
        }
        if (hse != null)
        {
            throw hse;
        }
        Trace.trace("XUPDTERT", "<- writeLidsToFsp()");

    }
    private void rebootFsp(PIUpdateableComponent c, boolean sideA) throws HException
    {
        Trace.trace("XUPDTERT", "-> rebootFsp()");
        String role = c.getRole();
        TargettedFsp fsp = c.getFsp();
        int initialState;
        PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
        boolean lockAcquired = false;

        // Activating from the T side is set before the reboot so that the reboot brings up the
        // newly written code.
        if (sideA)
        {
            setActivateFromTSide(true, c);
        }

        String systemName = owner.getUserName();
        String update_rebootFSP;
        String update_rebootFSPComplete;
        if (fsp.isForBpa())
        {
            systemName = fsp.getMTMS(); //Use MTMS for logging
            update_rebootFSP = "UPD0065";
            update_rebootFSPComplete = "UPD0115";
        }
        else
        {
            update_rebootFSP = "UPD0022";
            update_rebootFSPComplete = "UPD0103";
        }

        if (c.isPlatformIPLFSP()) 
        {
            // Only the platform IPL service processor takes the FSP lock; lockAcquired records
            // whether it must be released in the finally block.
            lockAcquired = fsp.getFSPLock(this);
        }
        HException exception = null;
        try
        {
            Trace.trace("XUPDTERF", "Reboot of FSP started for system ["+systemName+"]");
            PIUpdateException.logInformational((short) -1907);
            updateInProgress(update_rebootFSP, c);
            initialState = fsp.getState().intValue();
            fsp.rebootServiceProcessor(role);
            boolean cecRebootCompleted = false;
            int rebootCount = 0;
            int rebootTimeout = 60;//number of 15 second waits
            synchronized (this)
            {
                // Up to 60 waits of 15 seconds, i.e. 15 minutes, for the service processor to come
                // back; an interrupt is only traced and does not count as a wait, so the loop can
                // take longer than 15 minutes in total.
                while (!cecRebootCompleted && rebootCount < rebootTimeout)
                {
                    try
                    {
                        this.wait(15 * 1000);
                    }
                    catch (InterruptedException ignore)
                    {
                        Trace.trace("XUPDTERF","Caught InterruptedException"+ignore);
                    }
                    int currentState = fsp.getState().intValue();
                    // Reboot is accepted when the state returns to what it was before, or for a
                    // frame when it reaches standby, or when it reaches running, or power off goes
                    // to standby, or an incomplete state settles on standby or power off.
                    if (initialState == currentState)
                    {
                        cecRebootCompleted = true;
                    }
                    else if (fsp.isForBpa())
                    {
                        //Check that BPC is in standby, that will do it.
                        if (FrameStateText.standbyStandbyState(currentState))
                        {
                            cecRebootCompleted = true;
                        }
                    }
                    else if (CecState.isRunning(currentState))
                    {
                        //Let case where CEC was running and goes to Operating also be acceptable.
                        Trace.trace("XUPDTERF",
                                    "Tolerating initialState=" + initialState
                                    + " currentState=Operating=" + currentState);
                        cecRebootCompleted = true;
                    }//Case where initial state is power off and current state is standby is also ok
                    else if (CecState.isPowerOff(initialState)
                            && CecState.isStandbyMode(currentState))
                    {

                        cecRebootCompleted = true;
                    }
                    else if (CecState.isIncomplete(initialState))
                    {
                        if (CecState.isStandbyMode(currentState)
                                || CecState.isPowerOff(currentState))
                        {
                            Trace.trace("XUPDTERF",
                                        "Tolerating initialState=" + initialState
                                        + " currentState=" + currentState);
                            cecRebootCompleted = true;
                        }
                    }

                    if (!cecRebootCompleted)
                    {
                        rebootCount++;
                    }
                }
            }

            if (!cecRebootCompleted)
            {
                //CEC has not come back to original state
                throw new PIUpdateException(
                    (short) -1932,
                    "rebootServiceProcessor did not return CEC to original state.");
            }

            //Extra wait after the reboot; the file can raise the wait (in minutes)
            int delayCount = 0;
            int delayTimeout = 0;
            File fspWaitFile = null;
            if (fsp.isForBpa())
            {
                delayTimeout = 1;
                fspWaitFile = new File("/opt/ccfw/data/BPCExtraRebootTime");
            }
            else
            {
                fspWaitFile = new File("/opt/ccfw/data/FSPExtraRebootTime");
                if (CecState.isRecovery(initialState))
                {
                    Trace.trace("XUPDTERF","Adding 5 minute wait for CEC in recovery state");
                    delayTimeout = 20;//20*15 = 5 minutes
                }
            }
            synchronized (this)
            {
                if (fspWaitFile.exists())
                {
                    int userWait = 0;
                    try
                    {
                        // The file holds minutes; each minute is four 15 second waits, so a value
                        // of 3 gives 12 waits. It can only raise the default count, never lower
                        // it, and any read failure keeps the default.
                        userWait = 4 * PIUpdatesOwner.readFileIntoInteger(fspWaitFile);// userInput minutes == 4 loops of a 15
                        // seconds
                    }
                    catch (Throwable t)
                    {
                        Trace.trace("XUPDTERF",
                                    "Caught Throwable - using default count",t);
                        //Ignore throwable
                    }
                    if (userWait > delayTimeout)
                    {
                        delayTimeout = userWait;
                    }
                }

                Trace.trace("XUPDTERF","Post-reboot wait.  maxWaitCount = "+delayTimeout);
                // Post-reboot delay: a frame waits at least one 15 second pass, a CEC in recovery
                // at least 20 passes (5 minutes), otherwise none unless the file asks for more.
                // Interrupts do not advance delayCount.
                while (delayCount < delayTimeout)
                {
                    try
                    {
                        this.wait(15 * 1000);
                        delayCount++;
                    }
                    catch (InterruptedException ignore)
                    {
                        Trace.trace("XUPDTERF","Caught InterruptedException"+ignore);
                    }

                }
            }

            if (c.isMasterFSP())
            {
                // When the new code was applied (sideA), a master service processor must come back
                // running on the T side, otherwise the reboot did not activate the new level.
                if (sideA && !owner.isTSideActive(fsp))
                {
                    //Service processor reboot did not switch us on to the T Side
                    throw new PIUpdateException(
                        (short) -1933,
                        "rebootServiceProcessor did not return CEC to T side.");
                }
            }
        }
        catch (HException e)
        {
            exception = e;
        }
        finally
        {
            // The lock is released even when the reboot failed; a release failure is reported as
            // -1695 only when no earlier error is pending, so the first error is the one thrown.
            if (lockAcquired)
            {
                try
                {
                    fsp.releaseFSPLock();
                }
                catch (Exception releaseException)
                {
                    if (exception == null)
                    {
                        exception =
                            new PIUpdateException((short) -1695, releaseException);
                    }
                }
            }

        }

        if (exception != null)
        {
            throw exception;
        }
        updateInProgress(update_rebootFSPComplete, c);
        Trace.trace("XUPDTERT", "<- rebootFsp()");
    }

    private void commitRename(PIUpdateableComponent c) throws HException
    {
        String role = c.getRole();
        TargettedFsp fsp = c.getFsp();

        PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();

        try
        {
            // The commit runs only when the T side is active, so the service processor ends in a
            // consistent state; on the P side nothing is done.
            if (owner.isTSideActive(fsp, role))
            {
                //If we are on the T side, we want to commit the code update so we get the fsp back in a consistent state.
                fsp.commitCodeUpdate(role, (short) 3);
            }
        }
        catch (PIHscClientException e)
        {
            Trace.trace("XUPDTERF","Failed while swapping the T side and the P side.");
            throw new PIUpdateException((short) -1978, e);
        }
    }

    /**
     * Passes the component's service processor and role on to the three argument form.
     */
    public void setActivateFromTSide(boolean activateFromT, PIUpdateableComponent comp)
        throws HException
    {
        Trace.trace("XUPDTERT",
                    "-> setActivateFromTSide()");
        String role = comp.getRole();
        setActivateFromTSide(activateFromT, comp.getFsp(), role);
        Trace.trace("XUPDTERT",
                    "<- setActivateFromTSide()");
    }


    private void copyCommit(PIUpdateableComponent c, short commitDirection) throws HException
    {
        String role = c.getRole();
        TargettedFsp fsp = c.getFsp();

        boolean addedToList=false;
        try
        {
            PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();

            synchronized (lidMonitorLock)
            {
                lidMonitorList.add(c);
                addedToList=true;
            }

            // Direction 1 copies T side to P side and needs the T side active; any other value
            // copies P to T and needs the P side active. When the wrong side is active nothing is
            // copied and only the matching componentsOn flag is set.
            if (commitDirection == 1)
            {
                //Commit from the T side to the P side
                updateInProgress("UPD0116");
                updateInProgress("UPD0066", c);

                boolean tActive = owner.isTSideActive(fsp, role);
                if (tActive)
                {
                    // The copy is skipped without error when the side to copy from is not valid.
                    if (PIUpdatesOwner.isSideValid(fsp, tActive, role))
                    {
                        fsp.commitCodeUpdate(role, (short) 1);
                    }
                }
                else
                {
                    componentsOnPSide = true;
                }
            }
            else
            {
                //Commit from the P side to the T side
                updateInProgress("UPD0028");
                updateInProgress("UPD0028", c);

                boolean tActive = owner.isTSideActive(fsp, role);
                if (!tActive)
                {
                    if (PIUpdatesOwner.isSideValid(fsp, tActive, role))
                    {
                        fsp.commitCodeUpdate(role, (short) 2);
                    }
                }
                else
                {
                    componentsOnTSide = true;
                }
            }

        }
        catch (PIHscClientException e)
        {
            HException h;
            if (commitDirection == 1)
            {
                Trace.trace("XUPDTERF","Failed while copying code from the T side to the P side.");
                h = new PIUpdateException((short) -1956, e);
            }
            else
            {
                Trace.trace("XUPDTERF","Failed while copying code from the P side to the T side.");
                h = new PIUpdateException((short) -1878, e);
            }
            throw h;
        }
        finally
        {
            // Removal happens on both success and failure, so the monitor list never keeps a
            // component whose commit ended.
            if (addedToList)
            {
              synchronized (lidMonitorLock)
              {
                  lidMonitorList.remove(c);
              }
            }

        }

    }

    /**
     * Each component gets its own event carrying the message and completion status of the shared
     * event; a null list sends nothing.
     */
    private void fireComponentOperationCompleted(UpdaterEvent event, List componentList)
    {
        if ( componentList!=null )
        {
            for ( Iterator it = componentList.iterator(); it.hasNext(); )
            {
                PIUpdateableComponent comp = (PIUpdateableComponent) it.next();
                PIUpdaterEvent componentEvent =new PIUpdaterEvent(comp);
                componentEvent.setMessage(event.getMessage());
                componentEvent.setCompletionStatus(event.getCompletionStatus());
                comp.fireOperationCompleted(componentEvent);
            }
        }
    }
    public void commitAllApplied(short commitAction, PIUpdateableComponentList components)
        throws HException
    {
        Trace.trace("XUPDTERT","-> commitAllApplied() "+commitAction);
        // The commit runs on a daemon thread, so this method returns at once and errors from the
        // commit are not thrown to the caller; the thread does not keep the JVM alive.
        Thread commitThread = new Thread(new Runnable()
        {
            public void run()
            {
                commitAllAppliedAsynchronously(commitAction, components);
            }
        }, "Asynchronous commitAllAppliedAsynchronously operation");
        commitThread.setDaemon(true);
        commitThread.start();
        Trace.trace("XUPDTERT","<- commitAllApplied()");
    }

}
