package com.ibm.hmc.ui.sys.updates;
import com.ibm.hmc.common.frame.FrameStateText;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.idp.client.PIHSCSysClient;
import com.ibm.hsc.client.PIBpcPowerStatusBean;
import com.ibm.hsc.client.PIFrameReturnBean;
import com.ibm.hsc.client.PISysConnStatusBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import java.util.ArrayList;

// File: TargettedFsp.java
/**
 *    This is the in memory respresentation of an FSP that is targetted for PI code updates.
 */
public class TargettedFsp implements PIUpdateErrorIds, PIUpdateDefines, FirmwareUpdateConstants {
    //
    // Provides access to info in the bean remotely for this managed system.
    // This is the bean for the FSP.
    //
    private PIHSCCECClient beanProvider = null;
    //
    // Provides access to other methods remotely for this managed system.
    // This is the bean for the FSP.
    //
    private PIHSCSysClient spProvider;
    //
    // Provides access to info in the bean remotely for this managed system.
    // This is the bean for the BPA.
    //
    private PIHSCFrameClient frameProvider;
    //
    // This is true if the target is a BPC rather than an FSP.
    //
    private boolean fspForBpa;
    //
    // Set to true once auto fail over has been successfully turned off.
    //
    private boolean autoFailOverEnabled = false;
    //
    // For PLCK Timer Refresh Thread
    //
    private Integer                    refreshPLCKLock  = new Integer(0);         // PLCK lock
    private boolean                    masterPLCKflag   = false;                  // if Master need refresh
    private boolean                    slavePLCKflag    = false;                  // if Slave need refresh
    //
    //  Type of component update; 2 is a BPC firmware update.
    //
    private int                        compType         = 0;
    // true = single BPC system, want to ignore errors caused by
	// SIDEB not being present
	private boolean singleBPCMode = false;

    /**
     * Sets auto fail over enabled to the desired value.
     */
   private void setAutoFailOver(boolean onOff, boolean ignoreErrors) throws HException {
      Trace.trace("XUPDFSPT", "-> TargettedFsp.setAutoFailOver()", new Boolean(onOff));

      final char quote = '"';
      final String q = new String( new char[] {quote});
      String mtms = getMTMS();
      String rc =  "";
      // Informational id logged after a successful command: -1750 when turning fail over off,
      // -1749 when turning it on.
      int infoIndex = -1750;

      try {
         //
         // If the FSP supports auto fail over.
         //
         if (isFailOverCapable()) {
             int value = 0;
             if (onOff) {
                value = 1;
                infoIndex = -1749;
             }
             else {
                value = 0;
                autoFailOverEnabled = false;
             }

            //
            //  Set for the SP
            //
             String unProtectedCommand = "chsyscfgUPD -r sys -m " + mtms + " -i sp_failover_enabled=" + value;

             // Runs as root. Success or failure is judged only by the exit value; stdout and
             // stderr are only traced.
             CommandResult result = Command.execAsRoot(unProtectedCommand);

             if (result.getExitValue() != 0)
             {
                Trace.trace("XUPDFSPF", "Command " + unProtectedCommand + " returned a non-zero return code. rc = "
                               + result.getExitValue());
                Trace.trace("XUPDFSPF", "stderr is <" + result.getStdErr() + ">");
                Trace.trace("XUPDFSPF", "stdout is <" + result.getStdOut() + ">");
                if (!ignoreErrors) {
                   LocalizableText [] replacements = new LocalizableText[1];
                   replacements[0] = new LocalizableText(mtms);
                   // This is thrown inside the try, so the catch below sees it. Because it is an
                   // HException it is rethrown unchanged rather than wrapped as -1754.
                   throw new PIUpdateException((short) -1755, "chsyscfg failed.", replacements);
                } else  {
                	PIUpdateException.logInformational((short) -1755);
                }
             } else {
            	 PIUpdateException.logInformational((short) infoIndex);
            	 if (!onOff) {
            		 autoFailOverEnabled = true; 
            	 }
             }
         } // isFailOverCapable

      }
            catch (Exception ex) {
        // With ignoreErrors set, every failure, including a thrown exception, ends in an
        // informational log and the method returns normally.
        if (!ignoreErrors) {
        	HException nehf = null;
        
        	if(ex instanceof HException) {
   	
				nehf = (HException)ex;
			}
        	else {
			LocalizableText [] replacements = new LocalizableText[1];
            replacements[0] = new LocalizableText(mtms);
            // Any non-HException, runtime exceptions included, is wrapped with id -1754 and the
            // MTMS as its replacement text.
            nehf = new PIUpdateException((short) -1754, "chsyscfg threw an exception" + ex, replacements);
			}
        
        throw nehf;
        }
        else {
        	PIUpdateException.logInformational((short) -1754);
        }
            }

      Trace.trace("XUPDFSPT", "<-TargettedFsp.setAutoFailOver()");
   }      // End setAutoFailOver()

   /**
    * Refresh PLCK timer for both Master and Slave in case one of them is being updated
    * Entry to this method needs no synchronization with other threads
    */
   void refreshPLCKTimerThread () {

	   Trace.trace("XUPDFSPT", "-> refreshPLCKTimerThread");

	   // The refresh thread holds this lock for its whole life, but wait() releases it, so
	   // startPLCKRefresh and stopPLCKRefresh can still get in between refreshes. The loop ends
	   // only when both flags are false, and that is the only way the thread exits.
	   synchronized(refreshPLCKLock) {
		   while (masterPLCKflag||slavePLCKflag) {
			   refreshPLCK();
			   try { 
				   Trace.trace("XUPDFSPF", "PLCK refresh: wait 1 minute");
				   // Returns after a minute, or sooner when stopPLCKRefresh calls notify. Either
				   // way the flags are checked again before the next refresh, so a stop is seen at
				   // once.
				   refreshPLCKLock.wait(60000);
			   } catch (InterruptedException e) {
				   // An interrupt does not end the thread. The loop goes round again and keeps
				   // refreshing while either flag is set.
				   Trace.trace("XUPDFSPF", "PLCK refresh: got interrupted exception");
			   }
		   }  
	   }

	   Trace.trace("XUPDFSPT", "<- refreshPLCKTimerThread");
   } //refreshPLCKTimerThread

   /**
    * Inline the PLCK Timer Refresh to be used by the Refresh Thread and in stopPLCKRefresh
    */
   private void refreshPLCK() {
	   Trace.trace("XUPDFSPT", "-> refreshPLCK");

	   try {
		   // Both callers hold refreshPLCKLock. A failure on the master refresh skips the slave
		   // refresh for this pass. The exception is only traced, so the timer thread keeps
		   // running.
		   if (masterPLCKflag) {			// Master refresh
			   spProvider.refreshPLCKTimer("Master");
		   } 
		   if (slavePLCKflag) {		// Slave refresh
			   spProvider.refreshPLCKTimer("Slave");
		   } 
	   } catch (Exception e) {
		   Trace.trace("XUPDFSPF", "exception while refreshing PLCK timer", e);
	   }

	   Trace.trace("XUPDFSPT", "<- refreshPLCK");
   } //refreshPLCK

   /**
    * Starts refreshing the PLCK timer for the given side, creating the
    * refresh thread only if none is running yet.
    */
   void startPLCKRefresh (String fspTarget) {
	   Trace.trace("XUPDFSPT", "-> startPLCKRefresh fspTarget = " + fspTarget);
	   //
	   // For a BPC no need for PLCK timer refresh, just return
	   //
	   if (fspForBpa == false) {
		   synchronized (refreshPLCKLock) {
			   // This is read before the flag below is set, so only the call that finds both sides
			   // idle spawns a thread. A later call only sets its flag, and the running thread
			   // picks that side up on its next pass.
			   boolean goodtogo = ((masterPLCKflag)||(slavePLCKflag)) ? false : true;		// true if "both false" already
			   // Only the exact lowercase "slave" selects the slave side. Any other value,
			   // "Master" included, sets the master flag. A null target throws before any flag
			   // changes.
			   if (fspTarget.equals("slave")) {		// "slave"				
				   slavePLCKflag = true;
			   }	else {							// "Master"
				   masterPLCKflag = true;
			   }
			   if (goodtogo) {
				   Trace.trace("XUPDFSPF", "Creating new PLCK timer refresh thread");
				   // We need to refresh at least one. Spawn a thread to do the refresh every minute
				   Thread plckRefreshThread = new Thread(new Runnable() {
					   public void run() {
						   refreshPLCKTimerThread();
					   }
				   }, "Thread to refresh PLCK Timer");
				   // A daemon thread, so a refresh loop still running does not keep the JVM alive.
				   plckRefreshThread.setDaemon(true);
				   plckRefreshThread.start();
			   } 
		   }
	   } else {
		   Trace.trace("XUPDFSPF", "PLCK timer refresh not needed for BPC");		   
	   }
	   Trace.trace("XUPDFSPT", "<- startPLCKRefresh");

   } //startPLCKRefresh

   /**
    * Keep PLCK Timer Refresh Thread running if either side under update process, stop if both false
    */
   void stopPLCKRefresh (String fspTarget) {
	   Trace.trace("XUPDFSPT", "-> stopPLCKRefresh fspTarget = " + fspTarget);
	   
	   synchronized (refreshPLCKLock) {
		   // The caller holds the lock, so this last refresh cannot overlap a pass of the refresh
		   // thread. It still covers the side that is about to be cleared.
		   refreshPLCK();										// Final refresh before clearing the flags
		   // "all" clears both sides. Any target other than "all" or "slave" clears only the
		   // master.
		   if (fspTarget.equals("all")){
			   masterPLCKflag = false;
			   slavePLCKflag = false;
		   } else {
			   if (fspTarget.equals("slave")) {
				   slavePLCKflag = false;
			   } else {
				   masterPLCKflag = false;
			   }
		   }
		   // There is never more than one waiting thread, because only the start call that found
		   // both sides idle created one, so notify() is enough.
		   if ((!masterPLCKflag)&&(!slavePLCKflag)) {			// Wake the refresh thread so it can stop
			   refreshPLCKLock.notify();
		   }
	   }

	   Trace.trace("XUPDFSPT", "<- stopPLCKRefresh");

   } //stopPLCKRefresh

    /**
     * Constant for a redundant BPC.
     */
    private static final String[] RedundantBPCLocCodes    = { "SIDE_A", "SIDE_B" };
    /**
     * Constant for a non-redundant BPC.
     */
    private static final String[] NonRedundantBPCLocCodes = { "SIDE_A" };
    /**
     * Constant for a redundant FSP.
     */
    private static final String[] RedundantFSPLocCodes    = { "PRIMARY", "SECONDARY" };
    /**
     * Constant for a non-redundant FSP.
     */
    private static final String[] NonRedundantFSPLocCodes = { "PRIMARY" };

    private static final int timePerFru = 5;

   /**
    * determine if this FSP is ready for update.
    * The connection status is always checked; unless this is a quick check
    * the code update state and the power state are checked too.
    *
    * @param owner the <tt>PIUpdatesOwner</tt> being checked
    * @param quickCheck true to check only the connection status.
    * @param errorMsgs buffer to add errors to.
     * @param refcodeList List of Refcodes.
     * @param extraInfoList List of Extra Info
    * @return whether this is updatable
    */
   public boolean isReadyForUpdate(PIUpdatesOwner owner, boolean quickCheck, StringBuffer errorMsgs, ArrayList refcodeList, ArrayList extraInfoList) {
	  boolean checkRedundant = false;
      // Bit 1 is the connection check and is always on. A full check adds 2 (power) and 4 (code
      // update), giving 7.
      int readinessChecks = 1;

      if (quickCheck == false) {
	         readinessChecks = readinessChecks | 2 | 4;
	  } 
      // checkRedundant is false here, so the FSP path decides redundancy from the owner alone.
      return isReadyForUpdate(owner, readinessChecks, errorMsgs, refcodeList, extraInfoList, checkRedundant);
   }       // End isReadyForUpdate.

    /**
     * determine if this FSP is ready for update.
     * The connection status is always checked; bit 4 of readinessChecks adds the
     * code update state check and bit 2 adds the power state check.
     *
     * @param owner the <tt>PIUpdatesOwner</tt> being checked
     * @param readinessChecks What checks to perform.
     * @param errorMsgs buffer to add errors to.
     * @param refcodeList List of refcodes.
     * @param extraInfoList List of extra info strings.
     * @param checkRedundant true to always check both redundant FSP locations.
     * @return whether this is updatable
     */
    public boolean isReadyForUpdate(PIUpdatesOwner owner, int readinessChecks, StringBuffer errorMsgs, ArrayList refcodeList, ArrayList extraInfoList, boolean checkRedundant) {
        boolean allOK = true;

        Trace.trace("XUPDFSPT", "-> isReadyForUpdate");

        //
        // The sys connection status bean that describes the connected state of this FSP.
        // or the BPC.
        //
        PISysConnStatusBean beanSC = null;
        //
        // The list of locCodes that we must verify is connected.
        //
        String[] locCodesToCheck = null;

        // A BPA target is read through frameProvider and an FSP target through beanProvider. Each
        // path reports its own internal error ids (-174x with UPD0092 against -173x/-1727 with
        // UPD0093).
        if (isForBpa()) {
            try {
                beanSC = frameProvider.getConnectionStatus();
            }
            catch (PIHscClientException ex) {
                allOK = false;
                Trace.trace("XUPDFSPF", "exception in frameProvider.getConnectionStatus", ex);
                // On this failure locCodesToCheck stays null. The allOK guards below keep it from
                // reaching the later checks.
                readinessCheckInternalError((short) -1745, "UPD0092", ex, errorMsgs, refcodeList, extraInfoList);
            }
            if (allOK) {
                if (beanSC != null) {
                	//
                	//  If in single BPC mode this BPC is treated as fully functional.
                	//  No need to check for SIDE_B to be present and connected as SIDE_A is enough.
                	//
                	if (singleBPCMode) {
                		Trace.trace("XUPDFSPF", "Single BPC mode.  Check only for SIDE A.");
                		// In single BPC mode only SIDE_A has to be present and connected, here and
                		// in every later check that takes this list.
                		locCodesToCheck = NonRedundantBPCLocCodes;
                	} else {	
                		locCodesToCheck = RedundantBPCLocCodes;
                	}
                    allOK = isConnected(beanSC, locCodesToCheck, errorMsgs);
                    if (!allOK) {
                    	// isConnected has already appended the messages. This only adds the
                    	// refcode pattern for them.
                    	addToRefcodeList("B303*", refcodeList, extraInfoList);
                    }
                }
                else {
                    allOK = false;
                    Trace.trace("XUPDFSPF", "frameProvider.getConnectionStatus returned a null bean");
                    readinessCheckInternalError((short) -1744, "UPD0092", "franeProvider.getConnectionStatus returned null", errorMsgs, refcodeList, extraInfoList);
                }
            }
            // The checks run in a fixed order: connection, then code update state (bit 4), then
            // power (bit 2). Each runs only if everything before it passed, so a failed connection
            // stops the rest.
            if (allOK && (readinessChecks & 4) != 0) {
                try {
                    allOK = checkCodeUpdateStatus(locCodesToCheck, errorMsgs);
                }
                catch (PIHscClientException ex) {
                    allOK = false;
                    Trace.trace("XUPDFSPF", "exception in getCodeUpdateStatus()", ex);
                    readinessCheckInternalError((short) -1726, "UPD0092", ex, errorMsgs, refcodeList, extraInfoList);
                }
            }
            if (allOK && (readinessChecks & 2) != 0) {
                // It gets the same location list that passed the connection check.
                allOK = isPowerReadyForUpdate(locCodesToCheck, owner, errorMsgs, refcodeList, extraInfoList);
            }
        }
        else {
            //
            // The sys connection status bean that describes the connected state of this FSP.
            //
            PISysConnStatusBean beanFSP = null;
            try {
                beanFSP = beanProvider.getConnectionStatus();
            }
            catch (PIHscClientException ex) {
                allOK = false;
                Trace.trace("XUPDFSPF", "exception in beanProvider.getConnectionStatus", ex);
                readinessCheckInternalError((short) -1738, "UPD0093", ex, errorMsgs, refcodeList, extraInfoList);
            }
            if (allOK) {
                if (beanFSP != null) {
                	//
                	// If asked, always check both redundant FSP locations.
                	//		
                    if (checkRedundant || isRedundant(owner)) {
                        locCodesToCheck = RedundantFSPLocCodes;
                    }
                    else {
                        locCodesToCheck = NonRedundantFSPLocCodes;
                    }
                    allOK = isConnected(beanFSP, locCodesToCheck, errorMsgs);
                    if (!allOK) {
                    	addToRefcodeList("B303*", refcodeList, extraInfoList);
                    }
                }
                else {
                    allOK = false;
                    Trace.trace("XUPDFSPF", "getConnectionStatus returned a null bean");
                    readinessCheckInternalError((short) -1737, "UPD0093", "getConnectionStatus returned null", errorMsgs, refcodeList, extraInfoList);
                }
            }

            if (allOK && (readinessChecks & 4) != 0) {
                try {
                    allOK = checkCodeUpdateStatus(locCodesToCheck, errorMsgs);
                }
                catch (PIHscClientException ex) {
                    allOK = false;
                    Trace.trace("XUPDFSPF", "exception in getCodeUpdateStatus()", ex);
                    readinessCheckInternalError((short) -1727, "UPD0093", ex, errorMsgs, refcodeList, extraInfoList);
                }
            }
            
            if (allOK && (readinessChecks & 2) != 0) {
                // beanFSP is non-null here because allOK would be false otherwise.
                allOK = isFSPReadyForUpdate(beanFSP, locCodesToCheck,
                                            owner, errorMsgs, refcodeList, extraInfoList);
            }
        }

        // errorMsgs is only ever appended to. Messages from earlier calls on the same buffer stay
        // in it.
        if (!allOK) {
            Trace.trace("XUPDFSPF", "!allOK. Error msgs = " + errorMsgs.toString());
        }
        Trace.trace("XUPDFSPT", "<- isReadyForUpdate returns " + allOK);
        return allOK;
    }       // End isReadyForUpdate.

    /**
     * Return whether the indicated connection(s) in the FSP/BPA bean appear good.
     *
     * @param bean the PISysConnStatusBean to check for connection status.
     * @param locationCodes location codes to check.
     * @param errorMsgs buffer to which errors are appended.
     * @return true if config appears good.
     */
    public boolean isConnected(PISysConnStatusBean bean, String[] locationCodes, StringBuffer errorMsgs) {
        Trace.trace("XUPDFSPT", "-> isConnected - 2");

        boolean connectedOK = true;

        // Localized error reason.
        LocalizableText localErrorMessages = null;
        // Error message
        String errorMessage = "UPD0071";
        // Replacements for the error message.
        String[] params = new String[3];

        // Every location is checked, and one message is appended for each one that fails, so
        // several may be added. An empty array returns true.
        for (int i = 0; i < locationCodes.length; i++) {
            Trace.trace("XUPDFSPF", "Searching for connection for " + locationCodes[i]);
            // True if one good connection to a component found.
            boolean oneGoodConnectionFound = false;
            boolean connectionFound = false;

            // The bean may hold more than one entry per location code. The scan stops at the first
            // well-connected one, so one good path is enough.
            for (int j = 0; oneGoodConnectionFound == false && j < bean.size(); j++) {

                String curLocCode = bean.getLocCode(j);
                Trace.trace("XUPDFSPF", "Looking at connection for locCode = " + curLocCode);

                if (curLocCode.equals(locationCodes[i])) {
                    connectionFound = true;
                    if (bean.isWellConnected(j)) {
                        Trace.trace("XUPDFSPF", "isWellConnected() returned true");
                        oneGoodConnectionFound = true;
                    }
                    else {
                        // Try to provide reasonable extra message info
                        if (bean.isCmdFailed(j)) {
                            // Needed to localize the error reason.
                            localErrorMessages = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                                                                     "UPD0068");
                            // params[2] is overwritten by each bad entry, so the message shows the
                            // reason from the last bad entry seen for this location.
                            params[2] = localErrorMessages.toString();
                        }
                        else {
                            // The error reason for a bad connection provided by HMC.
                            params[2] = new String(bean.getErrReason(j));
                        }
                    }
                }
            }

            // No entry at all for this location gives the "not found" reason instead of a
            // connection reason.
            if (!connectionFound) {
                // Try to provide reasonable extra message info
                // Needed to localize the error reason.
                localErrorMessages = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                                                         "UPD0069");
                params[2] = localErrorMessages.toString();
            }

            if (!oneGoodConnectionFound) {
                connectedOK = false;
                // display friendly name instead of system plane name.
                params[0] = new String (getNameString(locationCodes[i]));
                params[1] = new String (getMTMS());
                LocalizableText messages = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", errorMessage, params);

                Trace.trace("XUPDFSPF", "Bad connection: Error msg = " + messages.toString());
                errorMsgs.append(messages.toString());
            }

        }           // End for i < locationCodes.length.

        Trace.trace("XUPDFSPT", "<- isConnected returns " + connectedOK);
        return connectedOK;
    }       // End isConnected.

    /**
     * Return whether the indicated components in the FSP/BPA bean appear to be powered on
     * and working.
     *
     * @param locationCodes location codes to check.
     * @param owner The HMC object being checked.
     * @param errorMsgs buffer to which errors are appended.
     * @param refcodeList refcode list.
     * @param extraInfoList Extra info list.
     * @return true if config appears good.
     */
    public boolean isPowerReadyForUpdate(String[] locationCodes, PIUpdatesOwner owner, StringBuffer errorMsgs, ArrayList refcodeList, ArrayList extraInfoList) {
        Trace.trace("XUPDFSPT", "-> isPowerReadyForUpdate");

        boolean powerReadyOK = true;
        // Error message for bad connections.
        String errorMessage = null;
        // Replacements array.
        String[] params = new String[3];

        //
        // First look at the state of the top level FSP.
        // Frame state of standby-standby is good.
        //
        if (powerReadyOK) {
            Trace.trace("XUPDFSPF", "Checking BPC state");
            try {
                // The frame state is checked first and for every component type. A failure here
                // skips all the checks that follow.
                int frameState = this.getState().intValue();
                boolean goodState = FrameStateText.standbyStandbyState(frameState);
                // Single BPC mode also accepts standby/not available, since side B may be absent.
                if (! goodState && singleBPCMode && FrameStateText.standbyNotAvailableState(frameState)) {
		        Trace.trace("XUPDFSPF", "Single BPC mode, tolerate standby/not available state");
		        goodState = true;
                }
                if (!goodState) {
                    powerReadyOK = false;
                    params[0] = new String(PIUpdatesOwner.getStateString(frameState, true));
                    params[1] = new String(getMTMS());
                    params[2] = new String(FrameStateText.getStandbyStandbyStateString());
                    LocalizableText messages = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", 
                                                                  "UPD0090", params);
                    Trace.trace("XUPDFSPF", "Bad state: Error msg = " + messages.toString());
                	addToRefcodeList("140*", refcodeList, extraInfoList);
                    errorMsgs.append(messages.toString());
                }
            } catch (HException ex) {
                powerReadyOK = false;
                Trace.trace("XUPDFSPF", "getState() threw an exception",ex);
                readinessCheckInternalError((short) -1743, "UPD0092", ex, errorMsgs, refcodeList, extraInfoList);
            }
        }


        // Only compType 2 runs the N-mode and BPC status bit checks. Every other type runs the
        // frame health check instead.
        if (compType == 2) {
            //
            //  All the remaining checks are to be done only for a BPC firmware update.
            //

            //
            //  Now look at the NMode Power state of the BPAs.
            //
            if (powerReadyOK) {
                Trace.trace("XUPDFSPF", "Checking NMode Power and ACDL Pending");
                // The loop goes on past a failing side, so each bad side gets its own message.
                for (int i = 0; i < locationCodes.length; i++) {
                    try {
                        // A result of 1 or 2 fails the check (UPD0080 for 1, UPD0081 for 2) unless
                        // in single BPC mode. Other values pass.
                        int sideNModePower = isNModePower(locationCodes[i]);
                        if (sideNModePower == 1 || sideNModePower == 2) {
                            if (singleBPCMode) {
				    Trace.trace("XUPDFSPF", "Single BPC mode, tolerate ACDL error");	
                            } else {
				    powerReadyOK = false;
				    String[] modeParams = new String[2];
				    modeParams[0] = new String(getNameString(locationCodes[i]));
				    modeParams[1] = new String(getMTMS());
				    errorMessage = "UPD0080";
				    if (sideNModePower == 2) {
					errorMessage = "UPD0081";
				    }
				    LocalizableText messages = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
										   errorMessage, modeParams);

				    Trace.trace("XUPDFSPF", "Bad state: Error msg = " + messages.toString());
				    addToRefcodeList("140*", refcodeList, extraInfoList);
				    errorMsgs.append(messages.toString());
                            }
                        }
                    }
                    catch (PIUpdateException ex) {
                        powerReadyOK = false;
                        Trace.trace("XUPDFSPF", "isNModePower() threw an exception",ex);
                        readinessCheckInternalError((short) -1742, "UPD0092", ex, errorMsgs, refcodeList, extraInfoList);
                    }
                }
            }

            //
            // Create a PIBpcPowerStatusBean in order to call getGoodPowerStatus()
            PIBpcPowerStatusBean beanPS = null;

            if (powerReadyOK) {
                Trace.trace("XUPDFSPF", "Checking BPC status bits");
                try {
                    // Called only when the earlier power checks passed. A null bean is reported as
                    // internal error -1746.
                    beanPS = frameProvider.readBpaPowerStatus();
                }
                catch (PIHscClientException ex) {
                    powerReadyOK = false;
                    Trace.trace("XUPDFSPF", "exception in frameProvider.readBpaPowerStatus", ex);
                    readinessCheckInternalError((short) -1747, "UPD0092", ex, errorMsgs, refcodeList, extraInfoList);
                }
            }
            if (powerReadyOK) {
                if (beanPS != null) {
                    for (int i = 0; i < locationCodes.length; i++) {
                        boolean oneGoodPowerStatus = false;
                        boolean powerStatusFound = false;
                        int goodPowerStatus;
                        // A status of 1 or 2 clears powerStatusFound, so the scan goes on to any
                        // later entry with the same location code. Any other status stops the scan
                        // at this entry.
                        for (int j = 0; powerStatusFound == false && j < beanPS.size(); j++) {
                            Trace.trace("XUPDFSPF", "Searching for connection for " + locationCodes[i]);
                            String curLocCode = beanPS.getLocCode(j);
                            Trace.trace("XUPDFSPF", "Looking at connection for locCode = " + curLocCode);
                            if (curLocCode.equals(locationCodes[i])) {

                                LocalizableText localizedMessage = null;
                                goodPowerStatus = beanPS.getGoodPowerStatus(j);
                                powerStatusFound = true;
                                switch (goodPowerStatus) {
                                    // OK status
                                    case 0:
                                        oneGoodPowerStatus = true;
                                        break;
                                    // Keep searching.
                                    case 1:
                                    case 2:
                                        powerStatusFound = false;
                                        break;
                                    case 4:
                                        errorMessage = "UPD0084";
                                        // Get the localized message
                                        localizedMessage = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                                                                               errorMessage);
                                        params[2] = localizedMessage.toString();
                                        break;
                                    case 5:
                                        errorMessage = "UPD0085";
                                        // Get the localized message
                                        localizedMessage = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                                                                               errorMessage);
                                        params[2] = localizedMessage.toString();
                                        break;
                                    // Mailbox not good.
                                    case 6:
                                	// In single BPC mode a missing mailbox is tolerated and
                                	// counted as good.
                                	if (singleBPCMode) {
						Trace.trace("XUPDFSPF", "Single BPC mode, tolerate no mailbox");
						oneGoodPowerStatus = true;
                                	} else {
					    errorMessage = "UPD0086";
					    // Get the localized message
					    localizedMessage = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
										   errorMessage);
					    params[2] = localizedMessage.toString();
                                	}
                                        break;
                                    case 7:
                                        errorMessage = "UPD0087";
                                        // Get the localized message
                                        localizedMessage = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                                                                               errorMessage);
                                        params[2] = localizedMessage.toString();
                                        break;
                                    default:
                                        // Any other status.
                                        errorMessage = "UPD0091";
                                        // Get the localized message
                                        localizedMessage = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                                                                               errorMessage);
                                        params[2] = localizedMessage.toString();
                                        break;
                                }         // End switch
                            }             // End found locCode.
                        }                 // End for j= 0 to beanPS.size()

                        // Also reached when no entry matches this location. In that case params[2]
                        // keeps whatever an earlier pass last set.
                        if (!oneGoodPowerStatus) {
                            powerReadyOK = false;
                            params [0] = new String (getNameString(locationCodes[i]));
                            params [1] = new String (getMTMS());

                            LocalizableText messages = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0083", params);
                            Trace.trace("XUPDFSPF", "Bad connection: Error msg = " + messages.toString());
                        addToRefcodeList("140*", refcodeList, extraInfoList);
                            errorMsgs.append(messages.toString());

                        }
                    }            // End for i= 0 to locationCodes.length
                }                 // end beanPS != null
                else {
                    powerReadyOK = false;
                    Trace.trace("XUPDFSPF", "readBpaPowerStatus returned a null bean");
                    readinessCheckInternalError((short) -1746, "UPD0092", "readBpaPowerStatus returned null", errorMsgs, refcodeList, extraInfoList);
                }
            }                              // End if powerReadyOK
        }   // End if compType == BPCFirmwareUpdate.
        else {
            //
            // Otherwise call the frame health check.
            //
            if (powerReadyOK) {
                Trace.trace("XUPDFSPF", "Calling BPC Health check");
                // All locations are checked even after one fails, so each unhealthy side gets a
                // message.
                for (int i = 0; i < locationCodes.length; i++) {
                    try {
                        // The health check is made per location code. Only the first return code
                        // and return data entry are read.
                        PIFrameReturnBean frameReturnBean = frameProvider.checkFrameHealth(locationCodes[i]);
                        int returnCode = frameReturnBean.getReturnCode(0).intValue();
                        Trace.trace("XUPDFSPF", "BPC Health check return code = " + returnCode);
                        // A nonzero return code means the check itself failed and is reported as
                        // internal error -1722. A zero code with nonzero data means the frame is
                        // unhealthy and is reported to the user as UPD0168.
                        if (returnCode == 0) {
                            int returnData = frameReturnBean.getReturnData(0).intValue();
                            Trace.trace("XUPDFSPF", "BPC Health check return data = " + returnData);
                            if (returnData != 0) {
                                powerReadyOK = false;
                                params [0] = new String (getNameString(locationCodes[i]));
                                params [1] = new String (getMTMS());

                                LocalizableText messages = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0168", params);
                            	addToRefcodeList("140*", refcodeList, extraInfoList);
                                errorMsgs.append(messages.toString());
                            }
                        }             // end if return code == 0
                        else {
                            powerReadyOK = false;
                            readinessCheckInternalError((short) -1722, "UPD0092", "frameProvider.checkFrameHealth returned nonzero", errorMsgs, refcodeList, extraInfoList);
                        }
                    }
                    catch (PIHscClientException ex) {
                        powerReadyOK = false;
                        Trace.trace("XUPDFSPF", "exception in frameProvider.checkFrameHealth", ex);
                        readinessCheckInternalError((short) -1721, "UPD0092", ex, errorMsgs, refcodeList, extraInfoList);
                    }
                }                   // end for i = 0 the locationCodes.length.
            }                       // end if powerReadyOK
        }

        Trace.trace("XUPDFSPT", "<- isPowerReadyForUpdate returns " + powerReadyOK);
        return powerReadyOK;

    }     // End isPowerReadyForUpdate.

}        // public class TargettedFsp.
