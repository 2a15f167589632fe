package com.ibm.hmc.ui.sys.updates;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkEventText;
import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.managed.AlreadyBusyException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.Updater;
import com.ibm.hwmca.xfw.updates.UpdaterEvent;
import java.util.List;
import java.util.ListIterator;

/**
 * PIUpdater is the Updater subclass that manages updates of a system's components, including the commit,
 * re-IPL, reactivate and remove-and-activate operations.  The asynchronous variants run on daemon threads.
 */

public class PIUpdater extends Updater implements
                                     PIUpdateErrorIds,
                                     PIUpdateDefines,
                                     FirmwareUpdateConstants
{
    private boolean applying;
    private boolean reactivate;
    private String redundantFspFailure;
    private String ioMicrocodeFailure;
    private StringBuffer activateLPARErrors = null;
    private boolean componentsOnPSide;
    private boolean componentsOnTSide;
    private boolean workerConcurrent;
    private short workerCommitOperation;


    /** This internal method provides the core logic of commitAllAppliedAsynchronously, excepting its multi-threaded */
    /** invocation. */ 
    private void commitAllAppliedAsynchronously(short commitType, PIUpdateableComponentList comps) 
    {
        String messageId;
        final String resource = "com/ibm/hwmca/base/res/message";
        MessageText msgText;
        Trace.trace("XUPDTERT", "-> commitAllAppliedAsynchronously()");

         try
        {
            // This must be reset before the synchronous call, which does not clear it itself.
            // Otherwise a failure left over from an earlier operation would be reported as part of
            // this commit.
            redundantFspFailure = null;    
            commitAllAppliedSynchronously(commitType, comps);

            // If we made it here, then everything must have worked.  Create a completion event.

            UpdaterEvent event = new UpdaterEvent(this);
            event.setCompletionStatus(1);
            messageId = new String("MCL0050");
            msgText = new MessageText(resource, messageId);
            
            // If activate LPAR errors are stored, add error message
            if(activateLPARErrors != null && activateLPARErrors.length() > 0){
                
                event.setCompletionStatus(44);
                messageId = new String("UPD0120");
                msgText = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", messageId , new LocalizableText[] {
                                          new LocalizableText(activateLPARErrors.toString()) });   
            }
            
            // These checks run in a fixed order and each one overwrites msgText. When several
            // conditions hold, only the last matching message is reported: redundant FSP beats T
            // side, T side beats P side, and P side beats activate LPAR errors. All of them set
            // status 44.
            if (componentsOnPSide)  // Some components were active on the P side during copyCommit.
            {    
                Trace.trace("XUPDTERF", "One or more components were active on the P side during copyCommit.");
                event.setCompletionStatus(44);
                messageId = new String("UPD0057");
                msgText = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", messageId );
            }
            if (componentsOnTSide)  // Some components were active on the T side during copyCommit.
            {    
                Trace.trace("XUPDTERF", "One or more components were active on the T side during copyCommit.");
                event.setCompletionStatus(44);
                messageId = new String("UPD0059");
                msgText = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", messageId );
            }
            
            // redundantFspFailure is cleared before the synchronous commit, so a non-null value
            // here can only come from this commit run.
            if (redundantFspFailure != null)  // The redundant FSP failed to update.
            {   
                Trace.trace("XUPDTERF", "There was a failure updating the redundant FSP.");
                event.setCompletionStatus(44);
                messageId = new String("UPD0045");
                msgText = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", messageId, new LocalizableText[] {
                                          new LocalizableText(redundantFspFailure) });
            }
            
            event.setMessage(msgText);
            super.fireOperationCompleted(event);
            fireComponentOperationCompleted(event, comps);
        }
        catch(Throwable ex)  // We failed, so we should create an error event  
        {    
            Trace.trace("XUPDTERF", "Caught throwable " + ex + ".");
            Trace.trace("XUPDTERF", "Printing out stack trace from exception.");
            StackTraceElement[] stackTrace = ex.getStackTrace();
            for(int i = 0; i < stackTrace.length; i++)
            {
                Trace.trace("XUPDTERF", stackTrace[i].toString());
            }

            // Only the caught throwable decides the message. The PIUpdateException built here is
            // never thrown or kept, so removing it changes nothing in the fired event.
            new PIUpdateException((short) -1899, ex);  // Created only for its side effects; the instance is not used.
            if (ex instanceof PIUpdateException)
                msgText = ((PIUpdateException)ex).getMessageText();
            else
            {
                messageId = new String("MCL1724");
                msgText = new MessageText(resource, messageId);
            }
            UpdaterEvent event = new UpdaterEvent(this);
            event.setMessage(msgText);
            event.setCompletionStatus(2);
            super.fireOperationCompleted(event);
            fireComponentOperationCompleted(event, comps);
        }
        Trace.trace("XUPDTERT", "<- commitAllAppliedAsynchronously()");
    }


    /**
     * commitAllAppliedSynchronously() commits all applied updates of the given components on the calling thread.
     */
    public void commitAllAppliedSynchronously(short commitType, PIUpdateableComponentList comps) 
        throws HException
    {
        Trace.trace("XUPDTERT", "-> commitAllAppliedSynchronously() " + commitType + ", " + comps);

        // Both flags are shared instance state read by the tasks. They are reset here so that
        // state from a previous operation, such as a reactivate, does not carry over.
        applying = false;    // Important flag
        reactivate = false;  // Important flag

        PIUpdatesOwner owner = (PIUpdatesOwner)super.getOwner();

        List cecComponents = comps.getAllCECComponents();
        HException returnExc = null;

        try
        {
            // The locks are taken inside the try so that the finally block always attempts
            // releaseUpdateLocks. This happens even when getting the locks or a later step throws.
            getUpdateLocks(false, comps);
            if (cecComponents.size() > 0)
            {
                // Auto failover is disabled only when CEC components exist. The finally block uses
                // the same size test, so enable and disable stay paired.
                disableAutoFailOver();
            }
            preCopyCommitRepair(comps, commitType);    
            // performTask reads workerCommitOperation, so this field must be set before task 8
            // runs.
            workerCommitOperation = commitType;
            performTask(8, comps);
        }
        catch(HException ex)
        {
            returnExc = ex;
        }
        finally
        {
            // Cleanup keeps the first failure. An exception from the commit is preferred, then
            // failure code -1996 from re-enabling failover, then -1995 from releasing the locks.
            // Later failures are dropped.
            if (cecComponents.size() > 0)
            {
                try
                {
                    enableAutoFailOver();
                }
                catch(Exception ex)
                {
                    if (returnExc == null)
                    {
                        returnExc = new PIUpdateException((short) -1996, ex);
                    }
                }
            }
            try
            {
                releaseUpdateLocks();
            }
            catch(Exception ex)
            {
                if (returnExc == null)
                {
                    returnExc = new PIUpdateException((short) -1995, ex);
                }
            }
        }
        if (returnExc != null)
        {
            throw returnExc;
        }
        // Committed levels are recorded only after every step and all cleanup succeeded. Any
        // stored exception is thrown before this line is reached.
        setCommittedLevels();
        
        Trace.trace("XUPDTERT", "<- commitAllAppliedSynchronously()");
    }
    
    /** reiplSystem runs reiplAsynchronously on a daemon thread. */
    public void reiplSystem(final PIUpdateableComponentList comps) 
        throws HException
    {
        Trace.trace("XUPDTERT", "-> reiplSystem()");
        // The comps reference is captured by the thread. The caller should not change the list
        // while the re-IPL is running.
        final Runnable r = new Runnable() {
            public void run()
            {
                reiplAsynchronously(comps);
            }
        };
        
        Thread updateThread = new Thread(r, "Asynchronous reIplAsynchronously operation");
        // Because this is a daemon thread, it does not keep the JVM alive. Results reach listeners
        // only through the completion events fired by reiplAsynchronously.
        updateThread.setDaemon(true);
        updateThread.start();
        Trace.trace("XUPDTERT", "<- reiplSystem()");
    }


    /** This internal method provides the core logic of reipl..., excepting its host thread activity. */ 
    private void reiplAsynchronously(PIUpdateableComponentList comps) 
    {
        String messageId;
        final String resource = "com/ibm/hwmca/base/res/message";
        MessageText msgText;
        Trace.trace("XUPDTERT", "-> reiplAsynchronously()");     

        try
        {
            reiplSynchronously(comps);

            // If we made it here, then everything must have worked.  Create a completion event.

            UpdaterEvent event = new UpdaterEvent(this);
            event.setCompletionStatus(1);
            messageId = new String("MCL0050");
            msgText = new MessageText(resource, messageId);
            event.setMessage(msgText);
            super.fireOperationCompleted(event);
            fireComponentOperationCompleted(event, comps);
        }
        catch(Throwable ex)  // We failed, so we should create an error event  
        {    
            Trace.trace("XUPDTERF", "Caught throwable " + ex + ".");
            Trace.trace("XUPDTERF", "Printing out stack trace from exception.");
            StackTraceElement[] stackTrace = ex.getStackTrace();
            for(int i = 0; i < stackTrace.length; i++)
            {
                Trace.trace("XUPDTERF", stackTrace[i].toString());
            }

            // Only the caught throwable decides the message. The PIUpdateException built here is
            // never thrown or kept.
            new PIUpdateException((short) -1879, ex);  // Created only for its side effects; the instance is not used.
            if (ex instanceof PIUpdateException)
                msgText = ((PIUpdateException)ex).getMessageText();
            else
            {
                messageId = new String("MCL1724");
                msgText = new MessageText(resource, messageId);
            }
            UpdaterEvent event = new UpdaterEvent(this);
            event.setMessage(msgText);
            event.setCompletionStatus(2);
            super.fireOperationCompleted(event);
            fireComponentOperationCompleted(event, comps);
        }
        Trace.trace("XUPDTERT", "<- reiplAsynchronously()");
    }

    /** reiplSynchronously re-IPLs the master CEC components and activates the given components on the
     * calling thread.
    */ 
    public void reiplSynchronously(PIUpdateableComponentList comps) 
        throws HException
    {
        Trace.trace("XUPDTERT", "-> reiplSynchronously() " + comps);

        applying = false;    // Important flag
        reactivate = false;  // Important flag

        HException returnExc = null;

        try
        {
            getUpdateLocks(false);

            // Unlike commit and reject, failover is disabled here without checking for CEC
            // components. The finally block re-enables it unconditionally to match.
            disableAutoFailOver();
            workerConcurrent = false;

            // The master CEC components are fetched once and reused for both the before-activate
            // and after-activate tasks. The same list therefore receives tasks 128 and 32 before
            // activation and task 64 after it.
            List cecComponents = comps.getAllMasterCECComponents();
            if (cecComponents.size() != 0)
            {
                List newComps = cecComponents;
                performTask(128, newComps);

                performTask(32, newComps);
            }

            // Activation runs even when there are no master CEC components. Only the surrounding
            // re-IPL tasks are skipped.
            doActivateTask(comps);

            if (cecComponents.size() != 0)
            {
                List newComps = cecComponents;
                performTask(64, newComps);
            }
           
        }
        catch(HException ex)
        {
            returnExc = ex;
        }
        finally
        {
            // Cleanup runs in a fixed order: stop the PLCK refresh, enable failover, then release
            // the locks. Each step runs even if an earlier one failed, and only the first
            // exception is kept.
            try
            {
                stopAllPLCKRefresh();
            }
            catch(Exception ex)
            {
                if (returnExc == null)
                {
                    returnExc = new PIUpdateException((short) -1993, ex);
                }
            }    
            try
            {
                enableAutoFailOver();
            }
            catch(Exception ex)
            {
                if (returnExc == null)
                {
                    returnExc = new PIUpdateException((short) -1996, ex);
                }
            }
            try
            {
                releaseUpdateLocks();
            }
            catch(Exception ex)
            {
                if (returnExc == null)
                {
                    returnExc = new PIUpdateException((short) -1995, ex);
                }
            }
        }
        if (returnExc != null)
        {
            throw returnExc;
        }                
            
        Trace.trace("XUPDTERT", "<- reiplSynchronously()");
    }

    /**  rebootSecondarySynchronously() activates the slave CEC components of the given list.
    */
    
    public void rebootSecondarySynchronously(PIUpdateableComponentList comps)
        throws HException
    {
        Trace.trace("XUPDTERT", "-> rebootSecondarySynchronously() " + comps);
                    
        applying = false;    // Important flag
        // This method takes no locks and does not touch failover, so the caller must already hold
        // whatever the activate task needs. It also leaves reactivate unchanged.
        workerConcurrent = false;

        // Only slave CEC components are activated. With none present, this method is a no-op apart
        // from resetting the flags.
        PIUpdateableComponentList activateSlaveList = 
                        new PIUpdateableComponentList(comps.getAllSlaveCECComponents());
        if (activateSlaveList.size() != 0)
        {
            doActivateTask(activateSlaveList);
        }
        
        Trace.trace("XUPDTERT", "<- rebootSecondarySynchronously()");
    }
    
    /** reactivateSynchronously reactivates the master CEC components of the given list.
     */	
    public void reactivateSynchronously(PIUpdateableComponentList comps)
        throws HException
    {
        Trace.trace("XUPDTERT", "-> reactivateSynchronously() " + comps);

        reactivate = true;  // Important flag
        applying = false;   // Important flag

        // No locks are taken and there is no cleanup here. Any exception from task 4096 propagates
        // straight to the caller.
        workerConcurrent = true;   // Reactivate is always concurrent.
        List cecComponents = comps.getAllMasterCECComponents();
        if (cecComponents.size() != 0)
        {
            List newComps = cecComponents;
            performTask(4096, newComps);
        }
        Trace.trace("XUPDTERT", "<- reactivateSynchronously()");
    }


    /** Method to perform the activation portion of a remove and reactivate operation, or equivalent. */
    private void doActivateTask(PIUpdateableComponentList comps) throws HException
    {
        Trace.trace("XUPDTERT", "-> doActivateTask()");
        
        List cecComponents = comps.getAllCECComponents();
        List bpcComponents = comps.getAllFrameComponents();
         
        // Frame components are activated B side first, then A side, and are then committed early.
        // This all happens before any CEC component is touched.
        if (bpcComponents.size() != 0)
        {
            Trace.trace("XUPDTERF", "Activating B side BPCs.");
            List activateBList = comps.getAllFrameBComponents();
            if (activateBList.size() != 0)
            {
                updateInProgress("UPD0114");
                performTask(2, activateBList);
            }
            Trace.trace("XUPDTERF", "Activating A side BPCs.");
            List activateAList = comps.getAllFrameAComponents();
            if (activateAList.size() != 0)
            {
                updateInProgress("UPD0114");
                performTask(2, activateAList);
            }
            Trace.trace("XUPDTERF", "Doing early commit if necessary.");
            // This early commit uses commit operation 1, which overwrites any
            // workerCommitOperation the caller had set.
            workerCommitOperation = 1;
            performTask(256, bpcComponents);        
            updateInProgress("UPD0144", bpcComponents);
        }
        else
        {
            Trace.trace("XUPDTERF", "No BPC components to activate");
        }
        // Among CEC components, slave FSPs are activated before master FSPs. Each activation step
        // is skipped when its sublist is empty.
        if (cecComponents.size() != 0)
        {
            Trace.trace("XUPDTERF", "Activating slave FSPs.");
            List activateSlaveList = comps.getAllSlaveCECComponents();
            if (activateSlaveList.size() != 0)
            {
                updateInProgress("UPD0114");
                performTask(2, activateSlaveList);
            }
            Trace.trace("XUPDTERF", "Activating master FSPs.");
            List activateMasterList = comps.getAllMasterCECComponents();
            if (activateMasterList.size() != 0)
            {
                updateInProgress("UPD0114");
                performTask(2, activateMasterList);
            }
            updateInProgress("UPD0144", cecComponents);
        }
        else
        {
            Trace.trace("XUPDTERF", "No CEC components to activate");
        }
        Trace.trace("XUPDTERT", "<- doActivateTask()");
    }

    /** rejectAllApplied runs rejectAllAppliedAsynchronously on a daemon thread.
    */ 
    public void rejectAllApplied(
                                  final boolean disruptive,
                                  final PIUpdateableComponentList comps) 
            throws HException, AlreadyBusyException
    {
        Trace.trace("XUPDTERT", "-> rejectAllApplied()");
        
        // The disruptive flag is passed straight through as notConcurrent, so true selects the
        // disruptive path.
        final Runnable r = new Runnable() {
            public void run()
            {
                rejectAllAppliedAsynchronously(disruptive, comps);
            }
        };
    
        Thread updateThread = new Thread(r, "Asynchronous rejectAllAppliedAsynchronously operation");
        updateThread.setDaemon(true);
        updateThread.start();
        Trace.trace("XUPDTERT", "<- rejectAllApplied()");
    }

    /** This internal method provides the core logic of rejectAllApplied, excepting its host thread activity. */ 
    private void rejectAllAppliedAsynchronously(boolean notConcurrent, PIUpdateableComponentList comps) 
    {
        String messageId;
        final String resource = "com/ibm/hwmca/base/res/message";
        MessageText msgText;
        Trace.trace("XUPDTERT", "-> rejectAllAppliedAsynchronously()");

        try
        {
            rejectAllAppliedSynchronously(notConcurrent, comps);

            // If we made it here, then everything must have worked.  Create a completion event.

            UpdaterEvent event = new UpdaterEvent(this);
            event.setCompletionStatus(1);
            messageId = new String("MCL0050");
            msgText = new MessageText(resource, messageId);
            
            // ioMicrocodeFailure is checked after the redundant FSP failure, so its UPD0046
            // message wins when both failures are present.
            if (redundantFspFailure != null)  // The redundant FSP failed to update.
            {   
                Trace.trace("XUPDTERF", "There was a failure updating the redundant FSP.");
                event.setCompletionStatus(44);
                messageId = new String("UPD0045");
                msgText = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", messageId, new LocalizableText[] {
                                          new LocalizableText(redundantFspFailure ) });
            }

            if (ioMicrocodeFailure != null)  // I/O microcode failed to update.
            {   
                Trace.trace("XUPDTERF", "There was a failure updating I/O microcode.");
                event.setCompletionStatus(44);
                messageId = new String("UPD0046");
                msgText = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", messageId, new LocalizableText[] {
                        new LocalizableText(ioMicrocodeFailure ) });
            }

            event.setMessage(msgText);
            super.fireOperationCompleted(event);
            fireComponentOperationCompleted(event, comps);
        }
        catch(Throwable ex)  // We failed, so we should create an error event  
        {    
            Trace.trace("XUPDTERF", "Caught throwable " + ex + ".");
            Trace.trace("XUPDTERF", "Printing out stack trace from exception.");
            StackTraceElement[] stackTrace = ex.getStackTrace();
            for(int i = 0; i < stackTrace.length; i++)
            {
                Trace.trace("XUPDTERF", stackTrace[i].toString());
            }

            // Only the caught throwable decides the message. This PIUpdateException instance is
            // never used.
            new PIUpdateException((short) -1896, ex);  // Created only for its side effects; the instance is not used.
            if (ex instanceof PIUpdateException)
                msgText = ((PIUpdateException)ex).getMessageText();
            else
            {
                messageId = new String("MCL1724");
                msgText = new MessageText(resource, messageId);
            }
            UpdaterEvent event = new UpdaterEvent(this);
            event.setMessage(msgText);
            event.setCompletionStatus(2);
            super.fireOperationCompleted(event);
            fireComponentOperationCompleted(event, comps);
        }
        Trace.trace("XUPDTERT", "<- rejectAllAppliedAsynchronously()");
    }

    /** rejectAllAppliedSynchronously is the synchronous version of rejectAllApplied.  It removes the applied
     *  updates of the given components and activates them on the calling thread.
    */ 
    public void rejectAllAppliedSynchronously(final boolean notConcurrent, PIUpdateableComponentList comps) throws 
		                  HException, AlreadyBusyException
    {
        Trace.trace("XUPDTERT", "-> rejectAllAppliedSynchronously()");
        // All four failure indicators are cleared before the start event is logged.
        // componentsOnPSide and componentsOnTSide are reset here but are read only by the commit
        // completion handler.
        ioMicrocodeFailure = null;
        redundantFspFailure = null;
        componentsOnPSide = false;
        componentsOnTSide = false;
        int failMsgID = 0;
        PIUpdatesOwner owner = (PIUpdatesOwner)super.getOwner();
        
        int startMsgID = 0;
        int completeMsgID = 0;
        String startKey;
        String completeKey;
        String failKey;
        // Each leg picks a matching set of event ids and log keys: 652, 653 and 654 when
        // concurrent, and 649, 650 and 651 when disruptive. The start, complete and fail ids must
        // stay paired with their keys.
        if(!notConcurrent)
        {
            Trace.trace("XUPDTERF", "In the concurrent remove and activate leg");
            startMsgID = 652;
            completeMsgID = 653;
            failMsgID = 654;    
            startKey = "LIC_REACCST";
            completeKey = "LIC_REACCCO";
            failKey = "LIC_REACCFA";    
        }
        else
        {
            Trace.trace("XUPDTERF", "In the disruptive remove and activate leg");
            startMsgID = 649;
            completeMsgID = 650;
            failMsgID = 651;    
            startKey = "LIC_REACST";
            completeKey = "LIC_REACCO";
            failKey = "LIC_REACFA";
        }
        // Log the start event.
        String hmcID = owner.getUserName();
        String[] syslogArgs = new String[1];
        syslogArgs[0] = hmcID;
        String[] eventArgs = new String[2];
        eventArgs[0] = hmcID;
        // The start event carries two arguments, the user name and the CEC state. The completion
        // and failure events carry only the user name, taken from syslogArgs.
        eventArgs[1] = owner.getCecState();
        FrameworkEventText primMsg = new FrameworkEventText((short) startMsgID, eventArgs);
        SystemEventLog syslog = new SystemEventLog(primMsg, startKey);
        syslog.log();            

        updateInProgress("UPD0028");
        updateInProgress("UPD0028", comps);
        List frameComponents = comps.getAllFrameComponents();
        List cecComponents = comps.getAllCECComponents();
        
        HException returnExc = null;

        try
        {
            // The true argument is passed only when there are no frame components.
            getUpdateLocks(frameComponents.size() == 0);            
            if (cecComponents.size() > 0)
            {
                disableAutoFailOver();
            }

            applying = false;    // Important flag
            reactivate = false;  // Important flag
            workerConcurrent = !notConcurrent;

            // Rename each component for commit and reset its flags.
            ListIterator iter = comps.listIterator();
            while (iter.hasNext())
            {
                PIUpdateableComponent comp = (PIUpdateableComponent)iter.next();
                commitRename(comp);
                comp.initFlags(57344); 
            }
            
            // A disruptive reject re-IPLs the master CEC components around the activation.
            List cecComps = comps.getAllMasterCECComponents();
            // Only the disruptive leg re-IPLs the master CEC components around the activation. The
            // concurrent leg activates in place.
            if (notConcurrent && cecComps.size() != 0)
            {
                List newComps = cecComps;
                performTask(128, newComps);

                performTask(32, newComps);
            }

            doActivateTask(comps);

            if (notConcurrent && cecComps.size() != 0)
            {
                List newComps = cecComps;
                performTask(64, newComps);
            }

            // After activation, the removed level is committed with commit operation 1. The repair
            // step must run before task 8, and workerCommitOperation must be set before it too.
            preCopyCommitRepair( comps, 1 );
            workerCommitOperation = 1;
            performTask(8, comps);

            // Log the completion event.
            FrameworkEventText completeMsg = new FrameworkEventText((short) completeMsgID, syslogArgs);
            SystemEventLog syslog2 = new SystemEventLog(completeMsg, completeKey);
            syslog2.log();  
        }
        catch(HException ex)
        {
            // The failure event is logged only for an HException thrown inside the try. Failures
            // during the finally cleanup produce an exception but no failure log entry.
            FrameworkEventText failMsg = new FrameworkEventText((short) failMsgID, syslogArgs);
            SystemEventLog syslog3 = new SystemEventLog(failMsg, failKey);
            syslog3.log(); 
            returnExc = ex;
        }
        finally
        {
            try
            {
                stopAllPLCKRefresh();
            }
            catch(Exception ex)
            {
                if (returnExc == null)
                {
                    returnExc = new PIUpdateException((short) -1993, ex);
                }
            }
            // Failover is re-enabled under the same CEC size test used when disabling it, so the
            // two calls stay paired.
            if (cecComponents.size() > 0)
            {
                try
                {
                    enableAutoFailOver();
                }
                catch(Exception ex)
                {
                    if (returnExc == null)
                    {
                        returnExc = new PIUpdateException((short) -1996, ex);
                    }
                }
            }
            try
            {
                releaseUpdateLocks();
            }
            catch(Exception ex)
            {
                if (returnExc == null)
                {
                    returnExc = new PIUpdateException((short) -1995, ex);
                }
            }
        }
        if (returnExc != null)
        {
            throw returnExc;
        }                
        Trace.trace("XUPDTERT", "<- rejectAllAppliedSynchronously()");
    }
  }
