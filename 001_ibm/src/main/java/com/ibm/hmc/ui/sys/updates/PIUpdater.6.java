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
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

/**
 * Concrete subclass of abstract super class Updater Contains the methods used to control firmware
 * updaters.
 */
public class PIUpdater extends Updater implements PIUpdateErrorIds, PIUpdateDefines,
    FirmwareUpdateConstants {

  private boolean applying;
  private boolean reactivate;

  // Following are used in managing FSP/BPA update.
  private String ioMicrocodeFailure; // message text for the IO microcode failure cases
  private String redundantFspFailure; // message text for the Redundant FSP failure cases

  // guards marking the staging area as in use
  private static Integer rpmLock = new Integer(0);

  // staging area holding the imported update files
  private String updateStagingArea;

  // private staging area into which the LIDs of the updates are copied before applying
  private String privateStagingArea;

  // errors collected while activating LPARs
  private StringBuffer activateLPARErrors = null;

  //this is the set of flags to use by any process when it is not the UI talking
  private boolean workerAutoAccept;
  private boolean workerActivationToFollow;
  private boolean workerConcurrent;


  /**
   * Instantiates an instance of the PIRVMethods class for accessing the RV and issue the
   * synchronizeFSPSides()
   */
  private void synchFSPsSynchronously(TargettedFsp targetFSP, boolean fspSide) {

    Trace.trace("XUPDTERT", "-> synchFSPsSynchronously()");

    PIRVMethods piRVMethods = null;

    int fspsReady = 0;

    int elapsedTime = 0;

    try {
      try {

        // Check current status of BPCs. If they are ready then do not attempt to wait for them to
        // be ready.
        try {
          piRVMethods = new PIRVMethods(targetFSP.getMTMS(), fspSide);

          if (piRVMethods.readyForUpdate()) {
            // if both BPC sides are ready to accept updates now then we can skip the
            // 15 minute wait.
            fspsReady = 1;
            Trace.trace("XUPDTERT", "BPC is ready without waiting.");
          } else {
            Trace.trace("XUPDTERT", "BPC is not ready initially - need to wait.");
          }
        } catch (HException e) {
          // if we were unable to check the BPC status at this time then just continue as if they
          // are not ready
          Trace.trace("XUPDTERT", "HException caught checking initial BPC readiness: " + e);
          Trace.trace("XUPDTERT", e);
        }

        // if both BPC sides are not ready to accept updates then wait for up to 15 minutes for
        // them to become available
        int maxWaits = 3;
        // Up to three polls, five minutes apart, so the wait for readiness is at most about 15
        // minutes (3 x 300000 ms). The loop ends as soon as one readiness check succeeds.
        for (int loop = 0; loop < maxWaits && fspsReady == 0; ++loop) {
          try {
            // sleep for 5 minutes
            Thread.sleep(300000);
          } catch (InterruptedException ie) {
          }

          try {
            piRVMethods = new PIRVMethods(targetFSP.getMTMS(), fspSide);

            if (piRVMethods.readyForUpdate()) {
              fspsReady = 1;
              Trace.trace("XUPDTERT", "BPC ready after " + 5 * (loop + 1) + " minute wait.");
            } else {
              Trace.trace("XUPDTERT", "BPC not ready after " + 5 * (loop + 1) + " minute wait.");

            }
          } catch (HException e) {
            Trace.trace("XUPDTERT", "HException caught checking BPC readiness: " + e);
            Trace.trace("XUPDTERT", e);
            // ignore these exceptions
            // we want to get to the "normal" restore path rather than blowing out of here for a
            // transient failure to get status
          }

        } // end for loop

      } catch (Exception e) {
        Trace.trace("XUPDTERT", "unexpected exception caught querying BPC readiness: " + e);
        Trace.trace("XUPDTERT", e);
        // The rethrow reaches the outer catch, which reports it as a failed operation (completion
        // status 2) rather than letting it leave this method.
        throw e;
      }

      // bail if we waited 15 minutes and there was no progress made
      if (fspsReady == 0) {
        Trace.trace("XUPDTERT", "15 minutes have passed and the BPC is still not ready for update");
        return;
      }


      else {

        // only synch if the code levels differ
        boolean compareFlag = true;
        try {
          // compareFlag starts as true, so if the comparison throws, no synchronization is
          // attempted even though the comment above says otherwise.
          compareFlag = piRVMethods.areCodeLevelsEqual();
        }
        // if for some reason we can't do this check and accept results then attempt a synch anyway
        catch (Exception e1) {
          Trace.trace("XUPDTERT", "BPC status check passed, but exception caught comparing code levels: "
              + e1);
          Trace.trace("XUPDTERT", e1);
        }

        if (!compareFlag) {

          try {
            piRVMethods.synchronizeFSPSides("master");
          } catch (Exception e) {
            Trace.trace("XUPDTERT", "Exception caught synchronizing BPC code levels: " + e);
            Trace.trace("XUPDTERT", e);

            // This message is built but never used. The exception that is rethrown is what gets
            // reported.
            StringBuffer msg = new StringBuffer();
            msg.append("The following error has occurred synchronizing the BPC code levels:\n\n");
            msg.append(e.toString());

            throw e;
          }
        }
      }
    } catch (Exception e) {
      // Every failure in this method ends here and is reported to listeners through the UPD0061
      // message with status 2. The exception is not passed on to the caller.
      Trace.trace("XUPDTERT", "synchFSPsSynchronously caught exception ", e);
      String msgID = new String("UPD0061");
      MessageText message = new MessageText("com/ibm/hwmca/base/res/message", msgID,
          new Object[] {e.getMessage()});
      UpdaterEvent event = new UpdaterEvent(this);
      event.setMessage(message);
      event.setCompletionStatus(2);
      super.fireOperationCompleted(event);
    }
  }

  /**
   * Stops the pl-ck refresh on all of the BPAs before starting update operations. It is safe to
   * invoke this method redundantly.
   */
  public void stopAllPLCKRefresh() {
    Trace.trace("XUPDTERT", "-> stopAllPLCKRefresh()");
    // This walks every FSP client of the owner, so calling it more than once just sends
    // stopPLCKRefresh("all") again to each one.
    ListIterator iter = (((PIUpdatesOwner) super.getOwner()).getFspClients().listIterator());

    while (iter.hasNext()) {
      TargettedFsp fsp = (TargettedFsp) iter.next();
      fsp.stopPLCKRefresh("all");
    }
    Trace.trace("XUPDTERT", "<- stopAllPLCKRefresh()");
  }

  //--------------------------------------------------------------------------------
  // updating
  //--------------------------------------------------------------------------------

  /**
   * This is the interface method to the class. It starts installing the components on a separate
   * daemon thread.
   * 
   * @param doFRSComponents the list of components to update
   */
  public void applyStaged(final boolean disruptive, final boolean installOnly,
      final boolean workerAutoAccept, final List doFWLevels,
      final PIUpdateableComponentList doFRSComponents) throws HException, AlreadyBusyException {
    Trace.trace("XUPDTERT", "-> applyStaged()");

    // create a thread to handle the updates
    final Thread thread = new Thread(new Runnable() {
      public void run() {
        applyStagedAsynchronously(disruptive, installOnly, workerAutoAccept, doFWLevels,
            doFRSComponents);
      }
    }, "applyStagedAsynchronously() operation");

    thread.setDaemon(true);
    thread.start();

    Trace.trace("XUPDTERT", "<- applyStaged()");
  }

  // --------------------------------------------------------------------------------
  // applyStagedAsynchronously() method
  // --------------------------------------------------------------------------------
  /**
   * This is the main method for dealing with the update process.
   */
  private void applyStagedAsynchronously(boolean disruptive, boolean installOnly,
      boolean workerAutoAccept, List doFWLevels, PIUpdateableComponentList doFRSComponents) {
    Trace.trace("XUPDTERT", "-> applyStagedAsynchronously()");
    String msgID;
    MessageText messageForUser;

    try {
      // this lets us catch exceptions that were thrown during processing and generate the
      // appropriate messages for the user
      applyStagedSynchronously(disruptive, installOnly, workerAutoAccept, doFWLevels,
          doFRSComponents);

      UpdaterEvent event = new UpdaterEvent(this);

      event.setCompletionStatus(1);
      msgID = new String("MCL0050");
      messageForUser = new MessageText("com/ibm/hwmca/base/res/message", msgID);

      // The message precedence follows the order of the checks below, because each later check
      // overwrites the earlier one. The I/O microcode failure (UPD0046) wins over the redundant
      // FSP failure (UPD0045), which wins over LPAR activation errors (UPD0120), which win over
      // deferred fixes (UPD0053), which win over plain success (MCL0050).
      if (redundantFspFailure == null && ioMicrocodeFailure == null && hasDeferredFixes()
          && !disruptive) {
        String tobeDeferred = hasDeferredUpdates();
        event.setCompletionStatus(45);
        msgID = new String("UPD0053");
        LocalizableText[] messageParams1 = new LocalizableText[1];
        // If there is no list of deferred updates, the UPD0106 text is passed as the parameter
        // instead, so UPD0053 always gets exactly one parameter.
        if (tobeDeferred.length() > 0) {
          messageParams1[0] = new LocalizableText(tobeDeferred);
          messageForUser =
              new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", msgID,
                  messageParams1);
        } else {
          messageParams1[0] =
              new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0106");
          messageForUser =
              new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", msgID,
                  messageParams1);
        }
      }

      if (activateLPARErrors != null && activateLPARErrors.length() > 0) {
        // list all of the LPAR activation errors
        event.setCompletionStatus(44);

        msgID = new String("UPD0120");
        LocalizableText[] messageParams1 = new LocalizableText[1];
        messageParams1[0] = new LocalizableText(activateLPARErrors.toString());
        messageForUser =
            new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", msgID, messageParams1);

      }

      if (redundantFspFailure != null) {
        Trace.trace("XUPDTERF", "There was a failure updating the redundant FSP.");
        event.setCompletionStatus(44);
        msgID = new String("UPD0045");
        LocalizableText[] messageParams1 = new LocalizableText[1];
        messageParams1[0] = new LocalizableText(redundantFspFailure);
        messageForUser =
            new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", msgID, messageParams1);
      }

      if (ioMicrocodeFailure != null) {
        Trace.trace("XUPDTERF", "There was a failure updating I/O microcode.");
        event.setCompletionStatus(44);
        msgID = new String("UPD0046");
        LocalizableText[] messageParams1 = new LocalizableText[1];
        messageParams1[0] = new LocalizableText(ioMicrocodeFailure);
        messageForUser =
            new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", msgID, messageParams1);
      }

      event.setMessage(messageForUser);
      super.fireOperationCompleted(event);

      Trace.trace("XUPDTERT", "applyStagedAsynchronously; notifying components");
      fireComponentOperationCompleted(event, doFRSComponents);

    } catch (Throwable e) {

      Trace.trace("XUPDTERF", "Caught throwable " + e + ".");
      if (e instanceof PIUpdateException) {
        messageForUser = ((PIUpdateException) e).getMessageText();
      } else {
        msgID = new String("MCL1724");
        messageForUser = new MessageText("com/ibm/hwmca/base/res/message", msgID);
      }
      UpdaterEvent event = new UpdaterEvent(this);
      event.setMessage(messageForUser);
      event.setCompletionStatus(2);
      super.fireOperationCompleted(event);

      Trace.trace("XUPDTERT", "applyStagedAsynchronously; notifying components");
      fireComponentOperationCompleted(event, doFRSComponents);
    }
    Trace.trace("XUPDTERT", "<- applyStagedAsynchronously()");
  }

  //--------------------------------------------------------------------------------
  // applyStagedSynchronously
  //--------------------------------------------------------------------------------
  /**
   * This is the interface method to the class. It starts installing the components. It is
   * synchronous.
   * 
   * @param doFRSComponents the list of components to update
   */
  public void applyStagedSynchronously(boolean disruptive, boolean installOnly,
      boolean workerAutoAccept, List doFWLevels, PIUpdateableComponentList doFRSComponents)
      throws HException {
    Trace.trace("XUPDTERT", "-> applyStagedSynchronously() " + disruptive + ", " + installOnly + ", "
        + workerAutoAccept + ", " + doFRSComponents);

    String msgID;

    // The failure fields and worker flags are instance state that applyStagedAsynchronously reads
    // after this method returns. They are reset on every run so that a failure from an earlier run
    // is not reported again.
    ioMicrocodeFailure = null;
    redundantFspFailure = null;
    workerConcurrent = !disruptive;
    this.workerAutoAccept = workerAutoAccept;
    workerActivationToFollow = !installOnly;

    HException exception = null;
    boolean lockedStaging = false;

    boolean cecComponents = false;
    boolean frameComponents = false;

    List savedValues = new ArrayList();
    List rcPolicy = new ArrayList();

    Vector LIDsNeeded = new Vector();

    SurveyAndImportHandler si_handler = null;

    PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
    String uid = owner.getUserName();
    String[] variables = {uid};
    String[] listVar = {uid, owner.getCecState()};
    String logStart, logDone, logFail;
    int logStartCode, logDoneCode, logFailCode;


    // Any call with installOnly true goes to the third branch, whatever the value of disruptive.
    // For example, disruptive true with installOnly true logs the install-only codes 593/594/595.
    if (disruptive == false && installOnly == false) {
      // concurrent install and activate
      Trace.trace("XUPDTERF", "In the concurrent install and activate leg");

      logStartCode = 643;
      logStart = "LIC_INACCST";
      logDoneCode = 644;
      logDone = "LIC_INACCCO";
      logFailCode = 645;
      logFail = "LIC_INACCFA";
    }
    // disruptive install and activate
    else if (disruptive == true && installOnly == false) {
      Trace.trace("XUPDTERF", "In the disruptive install and activate leg");
      logStartCode = 646;
      logStart = "LIC_INACDST";
      logDoneCode = 647;
      logDone = "LIC_INACDCO";
      logFailCode = 648;
      logFail = "LIC_INACDFA";
    }



    // concurrent or disruptive install only
    else {
      Trace.trace("XUPDTERF", "In the (concurrent) install-only leg");
      logStartCode = 593;
      logStart = "LIC_INS_ST";
      logDoneCode = 594;
      logDone = "LIC_INS_CO";
      logFailCode = 595;
      logFail = "LIC_INS_FA";
    }
    // Set the cec state at the time this update started as a parameter to SystemEventLog
    FrameworkEventText logEvent = new FrameworkEventText((short) logStartCode, listVar);
    SystemEventLog sysLog = new SystemEventLog(logEvent, logStart);
    sysLog.log();

    // report the update/install/activate in progress
    msgID = "UPD0020";
    updateInProgress(msgID);

    msgID = "UPD0117";
    updateInProgress(msgID, doFRSComponents);


    try {
      // Bit value 2 in the owner flags marks a CEC-only request. In that case, an empty list of
      // components means the update is I/O only.
      boolean cecOnly = (owner.getFlags() & 2) == 0 ? false : true;
      // check if it is for I/O only
      if (doFWLevels.size() == 0 && cecOnly == false) {
        // No updates to process....the GUI should have verified that there was atleast one
        // component selected
        throw new PIUpdateException((short) -1913,
            "No updates are available in the staging area to be applied.");
      } else if ((doFRSComponents == null || doFRSComponents.size() == 0) && cecOnly) {
        // I/O only update. Skip everything in this block
        Trace.trace("XUPDTERF", "I/O only update.  calling applyIOMicrocode()");
        applyIOMicrocode();
        logEvent = new FrameworkEventText((short) logDoneCode, variables);
        new SystemEventLog(logEvent, logDone).log();
        // This early return still runs the finally block. lockedStaging is false at this point, so
        // only the PL-CK, failover and lock cleanup steps run.
        return;
      }
      // If doFRSComponents is null and the request is not CEC-only, this line throws
      // NullPointerException. The catch below wraps it as PIUpdateException -1901.
      if (doFRSComponents.getAllCECComponents().size() > 0) {
        cecComponents = true;
      }
      if (doFRSComponents.getAllFrameComponents().size() > 0) {
        frameComponents = true;
      }

      ListIterator targetComps = doFRSComponents.listIterator();
      while (targetComps.hasNext()) {
        PIUpdateableComponent nextComp = (PIUpdateableComponent) targetComps.next();
        boolean rcFlag = nextComp.mustCommitNewLevel(false, this.workerAutoAccept);
        nextComp.setMustCommitFlag(rcFlag);
        // Every component is given the same LIDsNeeded vector for both its names and its numbers.
        nextComp.setSavedLIDNames(LIDsNeeded);
        nextComp.setSavedLIDNumbers(LIDsNeeded);



      }

      si_handler = SurveyAndImportHandler.getSurveyAndImportHandler();

      // Setting the in-use flag and recording lockedStaging happen together under the shared
      // static lock, so the finally block releases the staging area only if this run actually
      // marked it.
      synchronized (PIUpdater.rpmLock) {
        // mark the staging area as in use
        si_handler.setStagingAreaInUse(true);
        lockedStaging = true;
      }


      if (doFWLevels.size() > 0) {
        copyAllLIDs(doFWLevels, updateStagingArea, privateStagingArea);
      }

      // The argument is true only when no frame components are selected.
      getUpdateLocks(!frameComponents);

      if (cecComponents) {
        disableAutoFailOver();
      }


      applying = true;
      reactivate = false;

      // save the partition state if disruptive and not install-only
      if (installOnly == false && disruptive == true) {
        List crits = doFRSComponents.getAllMasterCECComponents();
        if (crits.size() != 0) {
          Trace.trace("XUPDTERF", "Save CEC State task started.");
          // The partition state has to be saved (task 128) before the power off (task 32) and the
          // install further below. Otherwise the state would be lost once the system is powered
          // down.
          performTask(128, crits);
        } else {
          Trace.trace("XUPDTERF", "No components to save CEC state for");
        }
      } else
        Trace.trace("XUPDTERF", "Save CEC state task not required.");

      if (!workerAutoAccept && !installOnly) {
        Trace.trace("XUPDTERF", "noAutoAccept task started.");
        List singles = doFRSComponents.getSingleCECComponents();
        // issue this for single lpar with noautoAccept
        singles.addAll(doFRSComponents.getSingleFrameComponents());
        if (singles.size() > 0) {
          // This must run before the install task (1), because it has to take effect for
          // single-side components before their new level is installed.
          performTask(16, singles); // must be called before install starts
        } else {
          Trace.trace("XUPDTERF", "No components in singles lists.");
        }
      } else
        Trace.trace("XUPDTERF", "noAutoAccept task not required.");

      PIUpdateableComponentList toProcess = doFRSComponents;

      // If PowerInterlock, we need to seperate Bpcs from frames. Here we are installing bpc's
      if (!installOnly && disruptive) {
        if (owner.getPowerInterlock() == true) {
          Trace.trace("XUPDTERF", "PowerInterlock was specified...only process BPCs now.");
          // With power interlock on, the first pass handles only the frame (BPC) components. The
          // CEC components are powered off, installed and activated in a second pass after the
          // user confirms.
          toProcess = new PIUpdateableComponentList(doFRSComponents.getAllFrameComponents());
        }
      }
      // do if disruptive and !installOnly
      if (!installOnly && disruptive) {
        List cecComps = toProcess.getAllMasterCECComponents();
        if (cecComps.size() != 0) {
          Trace.trace("XUPDTERF", "Power Off task started.");
          performTask(32, cecComps);
        } else {
          Trace.trace("XUPDTERF", "No components to power off");
        }
      } else
        Trace.trace("XUPDTERF", "PowerOff task not required.");


      if (toProcess.size() != 0) {
        Trace.trace("XUPDTERF", "Install task started.");


        performTask(1, toProcess);
      } else {
        Trace.trace("XUPDTERF", "No components to install.");
      }


      // do activate, post activate, and power on if necessary
      if (!installOnly) {
        if (toProcess.size() != 0) {
          Trace.trace("XUPDTERF", "Activate task started.");
          doActivateTask(toProcess);
        } else {
          Trace.trace("XUPDTERF", "No components to activate.");
        }

        // We are finished activating the BPCs. Should we reactivate the Frames...
        if (disruptive && owner.getPowerInterlock()) {
          PIUpdateableComponentList newComponentList =
              new PIUpdateableComponentList(doFRSComponents.getAllCECComponents());
          // all components in Power Interlock
          List cecComps = newComponentList.getAllMasterCECComponents();
          msgID = "UPD0108";
          updateInProgress(msgID);
          updateInProgress(msgID, cecComps);

          UpdaterEvent event = new UpdaterEvent(this);
          event.setCompletionStatus(46);// wait for the user
          event.setMessage(new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
              msgID));
          // Status 46 reports progress and asks the user to wait. The user's decision is read back
          // from owner.getPowerInterlock() on the next line, so a false value here means the user
          // canceled.
          super.fireOperationCompleted(event);

          if (!owner.getPowerInterlock()) {
            Trace.trace("XUPDTERF", "powerInterlock is false.  User canceled.");
            throw new PIUpdateException((short) -1696, "Operation canceled by user.");
          } else {
            // PowerInterlock is true.
            // Reset the Frames
            if (cecComps.size() != 0) {
              Trace.trace("XUPDTERF", "Power Off task started.");
              performTask(32, cecComps);
            } else {
              Trace.trace("XUPDTERF", "No components to power off");
            }

            if (newComponentList.size() != 0) {
              Trace.trace("XUPDTERF", "Install task started.");
              performTask(1, newComponentList);
            } else {
              Trace.trace("XUPDTERF", "No components to install.");
            }

            // This check is always true here, because the enclosing block only runs when
            // installOnly is false.
            if (!installOnly) {
              if (newComponentList.size() != 0) {
                Trace.trace("XUPDTERF", "Activate task started.");
                doActivateTask(newComponentList);
              } else {
                Trace.trace("XUPDTERF", "No components to activate.");
              }
            }
          }
        }

        // update io
        applyIOMicrocode();

        if (disruptive) {
          // do after we update the frames...
          Trace.trace("XUPDTERF", "Power On task started.");
          List masterCecComponents = doFRSComponents.getAllMasterCECComponents();
          if (masterCecComponents.size() != 0) {
            performTask(64, masterCecComponents);
          }
        } else {
          Trace.trace("XUPDTERF", "PowerOn task not required.");
        }
        Trace.trace("XUPDTERF", "Perform postActivate task.");
        performTask(4, doFRSComponents);

      }



      logEvent = new FrameworkEventText((short) logDoneCode, variables);
      new SystemEventLog(logEvent, logDone).log();
      if (workerAutoAccept) {
        // Committed levels are recorded only when auto-accept was requested, and only after the
        // done event has been logged.
        setCommittedLevels();
      }
      if (doFWLevels.size() > 0) {
        // The private staging copy is removed only after a successful run. If the run fails, the
        // copied LIDs stay in place.
        deleteDirectoryContents(privateStagingArea);
      }

    } catch (Throwable e) {
      // Any failure logs the fail code chosen for this mode. Exceptions that are not HExceptions
      // are wrapped as PIUpdateException -1901.
      logEvent = new FrameworkEventText((short) logFailCode, variables);
      new SystemEventLog(logEvent, logFail).log();
      Trace.trace("XUPDTERF", "Printing out stack trace from exception.");
      StackTraceElement[] arrayOfTrace = e.getStackTrace();
      for (int i = 0; i < arrayOfTrace.length; i++) {
        Trace.trace("XUPDTERF", arrayOfTrace[i].toString());
      }

      if (e instanceof HException) {
        exception = (HException) e;
      } else {
        exception = new PIUpdateException((short) -1901, e);
      }
    } finally {

      // release the staging area
      if (lockedStaging) {
        synchronized (PIUpdater.rpmLock) {
          if (si_handler != null) {
            try {
              si_handler.setStagingAreaInUse(false);
            } catch (Exception e1) {
              if (exception == null) {
                exception = new PIUpdateException((short) -1994, e1);
              }
            }
          }
        }
      }

      // Make sure the pl-ck refresh is stopped on all the FSP objects
      try {
        stopAllPLCKRefresh();
      } catch (Exception e2) {
        if (exception == null) {
          exception = new PIUpdateException((short) -1993, e2);
        }
      }


      try {
        // This runs even if failover was never disabled, for example when there are no CEC
        // components or the method failed early.
        enableAutoFailOver();
      } catch (Exception e3) {
        if (exception == null) {
          exception = new PIUpdateException((short) -1996, e3);
        }
      }

      try {
        releaseUpdateLocks();
      } catch (Exception e4) {
        if (exception == null) {
          exception = new PIUpdateException((short) -1995, e4);
        }
      }
    }

    // The exception is thrown after the finally block, so cleanup always finishes first, and a
    // cleanup failure cannot replace the original error.
    if (exception != null) {
      throw exception;
    }
    Trace.trace("XUPDTERT", "<- applyStagedSynchronously()");
  }
}
