package com.ibm.hmc.ui.sys.updates;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.common.frame.FrameStateText;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hsc.client.PIBpaAcdlInfoBean;
import com.ibm.hsc.client.PIFruCodeBean;
import com.ibm.hsc.client.PISysConnStatusBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Waits on a managed system's service processors (or a frame's BPCs) during a firmware update,
 * polling them once a minute and throwing a PIUpdateException that names the side, system and
 * message key when a wait runs out.
 */
public class TargettedFsp implements PIUpdateErrorIds, PIUpdateDefines, FirmwareUpdateConstants {

    private PIUpdatesOwner                          updatesOwner;

    private String                                  mtms;

    private PIHSCCECClient                          beanProvider                = null;

    private PIHSCFrameClient                        frameProvider;

    private int                                     compType                    = 0;

    // Only one BPC is in use, so ACDL is treated as complete.
    private boolean                                 singleBPCMode               = false;

    // "Does this update require a power cycle to complete?"
    private boolean                                 disruptivePowerCandidate    = false;

    // Set when the component has recently been rebooted; allows waiting for
    // a stable state before a retry.
    private boolean                                 recentReboot                = false;

    // True when this FSP belongs to a BPA (sides A and B instead of
    // primary/secondary).
    private boolean                                 fspForBpa;

    private PIUpdateableComponent                   slavePIUpdateableComponent;

    private int                                     squadronsWaitTime = 0;

    // "State information for callbacks."
    private Integer                                 eventLock                   = new Integer(0);
    private boolean                                 rebootDone;
    private boolean                                 failoverInProgress          = false;
    private boolean                                 failoverDone                = false;
    private boolean                                 waitingOnPrimary;
    private boolean                                 primaryDisconnected;
    private boolean                                 primaryReconnected;
    private boolean                                 waitingOnBackup;
    private boolean                                 backupDisconnected;
    private boolean                                 backupReconnected;

    /**
     * Builds an ACDL status bean from the frame's hashtable. Each scalar key must be present and
     * hold a Short, and each list key must hold a Vector at least as long as "LocationCode".
     */
    private PIBpaAcdlInfoBean getAcdlStatusP5(String side) throws PIUpdateException, PIHscClientException {
        Trace.trace("XUPDFSPT", "-> getAcdlStatusP5()"); //$NON-NLS-1$
        Hashtable acdl = frameProvider.getACDLStatus(side);
        PIBpaAcdlInfoBean bean = new PIBpaAcdlInfoBean();

        bean.setReturnCode(new UnsignedInt8(((Short) acdl.get("ReturnCode"))
                .shortValue()));
        bean.setBpaSide(new UnsignedInt8(
                ((Short) acdl.get("BPASide")).shortValue()));
        bean.setNoOfFruCompleted(new UnsignedInt8(((Short) acdl
                .get("NoOfFRUCompleted")).shortValue()));
        bean.setNoOfFruToLoad(new UnsignedInt8(
                ((Short) acdl.get("NoOfFRUToLoad")).shortValue()));
        bean.setSystemStatusMode(new UnsignedInt8(((Short) acdl
                .get("SystemStatusMode")).shortValue()));
        bean.setSystemStatusProgress(new UnsignedInt8(((Short) acdl
                .get("SystemStatusProgress")).shortValue()));

        // Get the Vectors of location codes, first and second levels, from
        // the returned values.
        PIFruCodeBean fruList=new PIFruCodeBean(); 
        Vector locationCodeVector = (Vector) acdl.get("LocationCode");
        Vector FRUStatusVector = (Vector) acdl.get("FruStatus");
        Vector LItemVector = (Vector) acdl.get("ActualCodeLevel1");
        Vector LItemExpectedVector = (Vector) acdl.get("ExpectedCodeLevel1");
        Vector HItemVector = (Vector) acdl.get("ActualCodeLevel2");
        Vector HItemExpectedVector = (Vector) acdl.get("ExpectedCodeLevel2");

        // "LocationCode" sets the count; entry i of every other vector is stored at index i, so
        // the vectors must stay aligned by position.
        int locationCodeVectorSize = locationCodeVector.size();
        for (int i = 0; i < locationCodeVectorSize; i++) {
            fruList.setLocCode((String) locationCodeVector.get(i), i);
            fruList.setFruStatus(
                    (UnsignedInt8) FRUStatusVector.get(i), i);
            fruList.setActualCodeLevel(
                    (UnsignedInt16) LItemVector.get(i), i);
            fruList.setExpectedCodeLevel(
                    (UnsignedInt16) LItemExpectedVector.get(i), i);
            fruList.setActualCodeLevel1(
                    (UnsignedInt16) HItemVector.get(i), i);
            fruList.setExpectedCodeLevel1(
                    (UnsignedInt16) HItemExpectedVector.get(i), i);
        }
        bean.setFruList(fruList);

        Trace.trace("XUPDFSPT", "<- getAcdlStatusP5()"); //$NON-NLS-1$
        return bean;
    }

    /*
     * Wait the max wait time for the managed system to go from some intermediate
     * state to a stable state
     */
    public void waitForStableState(
            boolean masterFsp, 
            boolean slaveFsp, 
            String msg) throws HException {
        // The limit is in minutes, because each retry sleeps 60 seconds. It comes from the
        // StableStateWaitTime file and defaults to 20.
        Trace.trace("XUPDFSPT", "-> waitForStableState() no max time");
        waitForStableState(readMaxStableStateWaitTime(), masterFsp, slaveFsp, msg);
        Trace.trace("XUPDFSPT", "<- waitForStableState()");
    }

    public void checkForStableState(
            boolean masterFsp, 
            boolean slaveFsp, 
            String msg) throws HException {
        // A wait time of zero gives exactly one status check and no sleep, so this either returns
        // at once or throws.
        Trace.trace("XUPDFSPT", "<> checkForStableState()");
        waitForStableState(0, masterFsp, slaveFsp, msg);
    }

    /*
     * If there is a slave firmware component, its state is checked too, so a
     * timeout can name the secondary side. If there is no slave firmware
     * component, only the master is checked.
     */
    private void waitForStableState(
            int maxWaitTime, 
            boolean masterFsp, 
            boolean slaveFsp, 
            String msg) throws HException {

        Trace.trace("XUPDFSPT", "-> waitForStableState()");

        int maxRetries = maxWaitTime;
        int timesTried = 0;

        boolean stable = false;

        // "Will contain code level or BPC state used to determine whether stable"
        int masterCodeLevel = 0, slaveCodeLevel = 0;

        // "If we caught an exception, save it so it can be used as a chained
        // exception if needed"
        PIHscClientException masterPIHscClientException = null;
        PIHscClientException slavePIHscClientException = null;

        // The slave side is polled only when the caller asks for it and a slave component exists.
        // Otherwise slaveCodeLevel stays 0 and never blocks stability.
        boolean sourceTracking = false;
        if (slaveFsp) {
            sourceTracking = (slavePIUpdateableComponent != null);
        }

        while ((!stable) && (timesTried <= maxRetries)) {

            // Results are cleared on every pass, so after the loop they describe only the last
            // check. Any timeout therefore reflects the final state, not an earlier one.
            masterPIHscClientException = null;
            slavePIHscClientException = null;

            masterCodeLevel = 0;
            slaveCodeLevel = 0;

            if (masterFsp) {
                try {

                    masterCodeLevel = getCodeUpdateStatusValue("master");

                    Trace.trace("XUPDFSPF",
                            "Master status is " + masterCodeLevel);

                } catch (PIHscClientException phce) {
                    Trace.trace("XUPDFSPF",
                            "Exception from getCodeUpdateStatusValue() for master",
                            phce);
                    masterPIHscClientException = phce;
                }
            }

            /*
             * Sometimes caller will not want to know the slave (BPC or
             * secondary) state (e.g. we are doing the primary in a single BPC
             * system). That's OK
             */
            if (sourceTracking) {

                try {

                    slaveCodeLevel = getCodeUpdateStatusValue("slave");

                    Trace.trace("XUPDFSPF",
                            "Slave status is " + slaveCodeLevel);

                } catch (PIHscClientException phce) {
                    Trace.trace("XUPDFSPF",
                            "Exception from getCodeUpdateStatusValue() for slave",
                            phce);
                    slavePIHscClientException = phce;
                }
            }

            // A status of 5 means the side has not reached a stable state yet.
            if (!((masterPIHscClientException != null) 
                    || (masterCodeLevel == 5) 
                    || (slavePIHscClientException != null)
                    || (slaveCodeLevel == 5))) {
                stable = true;
            } else if (!(timesTried == maxRetries)) {
                try {
                    Thread.currentThread().sleep(60000);
                } // wait 1 minute
                catch (InterruptedException ie) {
                    Trace.trace("XUPDFSPF", "Caught InterruptedException" + ie);
                }
            }
            timesTried++;
        }

        if (!stable) {
            Trace.trace("XUPDFSPF", "Wait for FSP to reach stable state has timed out.");
            // "Construct an exception that describes the timeout."

            PIUpdateException piue = null;
            // Message inserts: [0] is the side name, [1] the machine type/model/serial, and [2]
            // the caller's message key from the updates bundle.
            LocalizableText[] lt = new LocalizableText[3];
            lt[1] = new LocalizableText(mtms);
            lt[2] = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",msg);

            // The slave exception is built first so the master block below can replace it. When
            // both sides fail, the master side is the one reported.
            if (slavePIHscClientException != null) {
                if (fspForBpa) {
                    lt[0] = new LocalizableText(
                            getNameString("SIDE_B"));
                    piue = new PIUpdateException(
                            (short) -1729,
                            slavePIHscClientException, lt, updatesOwner.getLogErrorsAsInfo());
                } else {
                    lt[0] = new LocalizableText(
                            getNameString("SECONDARY"));
                    piue = new PIUpdateException(
                            (short) -1724,
                            slavePIHscClientException, lt, updatesOwner.getLogErrorsAsInfo());
                }
            } else if ((slaveCodeLevel == 5)) {
                if (fspForBpa) {
                    lt[0] = new LocalizableText(
                            getNameString("SIDE_B"));
                    piue = new PIUpdateException(
                            (short) -1733,
                            "The Side B BPC never reached a stable state.", lt, updatesOwner.getLogErrorsAsInfo());
                } else {
                    lt[0] = new LocalizableText(
                            getNameString("SECONDARY"));
                    piue = new PIUpdateException(
                            (short) -1728,
                            "The secondary Service Processor never reached a stable state.",
                            lt, updatesOwner.getLogErrorsAsInfo());
                }
            }

            // "Change the context to master if an exception was seen for it."
            if (masterPIHscClientException != null) {
                if (fspForBpa) {
                    lt[0] = new LocalizableText(
                            getNameString("SIDE_A"));
                    piue = new PIUpdateException(
                            (short) -1730,
                            masterPIHscClientException, lt, updatesOwner.getLogErrorsAsInfo());
                } else {
                    lt[0] = new LocalizableText(
                            getNameString("PRIMARY"));
                    piue = new PIUpdateException(
                            (short) -1725,
                            masterPIHscClientException, lt, updatesOwner.getLogErrorsAsInfo());
                }
            } else if ((masterCodeLevel == 5)) {
                if (fspForBpa) {
                    lt[0] = new LocalizableText(
                            getNameString("SIDE_A"));
                    piue = new PIUpdateException(
                            (short) -1734,
                            "The Side A BPC never reached a stable state.", lt, updatesOwner.getLogErrorsAsInfo());
                } else {
                    lt[0] = new LocalizableText(
                            getNameString("PRIMARY"));
                    piue = new PIUpdateException(
                            (short) -1735,
                            "The primary Service Processor never reached a stable state.",
                            lt, updatesOwner.getLogErrorsAsInfo());
                }
            }

            // Reaching this point means the last check failed on at least one side, so one of the
            // branches above has set piue.
            throw piue;
        }

        Trace.trace("XUPDFSPT", "<- waitForStableState()");
    }

    /*
     * Wait the max power on time for the primary (and backup if tracking) FSPs
     * to reconnect
     */
    public void waitForReconnect(
            boolean masterFsp, 
            boolean slaveFsp, 
            String msg) throws HException {
        Trace.trace("XUPDFSPT", "-> waitForReconnect() no max time");
        // The limit is in minutes and defaults to 20. It is replaced by the RebootTime file when
        // that file exists and parses, and any failure while reading keeps the default.
        int maxWaitTime = 20;
        File source = new File("/opt/ccfw/data/RebootTime");
        if (source.exists()) {
            try {
                maxWaitTime = PIUpdatesOwner.readFileIntoInteger(source);
            } catch (Throwable t) {
                Trace.trace("XUPDFSPF","Using default maxWaitTime " + maxWaitTime + " Caught Throwable", t);
            }
        }
        waitForReconnect(maxWaitTime, masterFsp, slaveFsp, msg);
        Trace.trace("XUPDFSPT", "<- waitForReconnect()");
    }

    /**
     * Runs two phases that share the same retry limit. First both requested sides must show as
     * connected, then the CEC or frame state must become connected.
     */
    private void waitForReconnect(
            int maxWaitTime, 
            boolean masterFsp, 
            boolean slaveFsp, 
            String msg) throws HException {

        Trace.trace("XUPDFSPT", "-> waitForReconnect()");

        // Retries work as in waitForStableState: maxWaitTime + 1 polls with a one-minute sleep
        // between them.
        int maxRetries = maxWaitTime;
        int timesTried = 0;

        boolean isConnected = false;

        // "Assume both FSPs (or the master FSP) is reconnected if they are not
        // being tracked."
        // "If we are tracking, assume they are not connected until we learn
        // otherwise."
        boolean masterFspConnected = false;

        boolean backupFspConnected = false;

        boolean sourceTracking = false;
        if (slaveFsp) {
            sourceTracking = (slavePIUpdateableComponent != null);
        }

        String[] masterCheck = new String[1];
        String[] backupCheck = new String[1];

        // Side names depend on the owner. A BPA has sides A and B, and a CEC has primary and
        // secondary.
        if (fspForBpa) {
            masterCheck[0] = ("SIDE_A");
            backupCheck[0] = ("SIDE_B");
        } else {
            masterCheck[0] = ("PRIMARY");
            backupCheck[0] = ("SECONDARY");
        }

        while ((!isConnected) && (timesTried <= maxRetries)) {
            // Flags are reset on every pass, so a side that drops after connecting counts as
            // disconnected again.
            masterFspConnected = false;
            backupFspConnected = false;
            try {
                PISysConnStatusBean connectionStatus=null;
                
                //get the connection status
                if (fspForBpa)
                    connectionStatus = frameProvider.getConnectionStatus();
                else
                	connectionStatus = beanProvider.getConnectionStatus();

                StringBuffer failureBuffer = new StringBuffer();
                if (connectionStatus != null) {
                    if (masterFsp) {
                        masterFspConnected = isConnected(connectionStatus, masterCheck, failureBuffer);
                    }
                    if (sourceTracking) {
                        backupFspConnected = isConnected(connectionStatus, backupCheck, failureBuffer);
                    }
                } else {
                    Trace.trace("XUPDFSPF",
                      "null bean from getConnectionStatus()");
                }

            } catch (PIHscClientException phce) {
                Trace.trace("XUPDFSPF",
                  "exception from getConnectionStatus()", phce);
            }

            // A side that is not being checked counts as connected. With masterFsp false and no
            // tracking, the first pass succeeds.
            if ((!masterFsp || masterFspConnected)
                    && (!sourceTracking || backupFspConnected)) {
                isConnected = true;
            } else {
                if (!(timesTried == maxRetries)) {
                    try {
                        Thread.currentThread().sleep(60000);
                    } // wait 1 minute
                    catch (InterruptedException ie) {
                        Trace.trace("XUPDFSPF", "Caught InterruptedException"
                                + ie);
                    }
                }
                timesTried++;
            }
        }

        if (!isConnected) {
            Trace.trace("XUPDFSPF", "Wait for reconnect has timed out.");
            // "Construct an exception that describes the timeout."

            PIUpdateException piue = null;
            LocalizableText[] lt = new LocalizableText[3];
            lt[1] = new LocalizableText(mtms);
            lt[2] = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",msg);

            if ((sourceTracking) && !(backupFspConnected)) {
                lt[0] = new LocalizableText(getNameString(backupCheck[0]));
                if (fspForBpa) {
                    Trace.trace("XUPDFSPF", "BPC-B did not reconnect.");
                    piue = new PIUpdateException(
                            (short) -1731,
                            "BPC-B never reconnected.", lt, updatesOwner.getLogErrorsAsInfo());
                } else {
                    Trace.trace("XUPDFSPF",
                            "Secondary FSP did not reconnect.");
                    piue = new PIUpdateException(
                            (short) -1748,
                            "Secondary FSP never reconnected.", lt, updatesOwner.getLogErrorsAsInfo());
                }
            }

            // Checked after the backup, so a master failure overwrites the backup's exception and
            // is the one thrown.
            if (masterFsp && !(masterFspConnected)) {
                lt[0] = new LocalizableText(getNameString(masterCheck[0]));
                if (fspForBpa) {
                    Trace.trace("XUPDFSPF", "BPC-A did not reconnect.");
                    piue = new PIUpdateException(
                            (short) -1732,
                            "BPC-A never reconnected.", lt, updatesOwner.getLogErrorsAsInfo());
                } else {
                    Trace.trace("XUPDFSPF", "Primary FSP did not reconnect.");
                    piue = new PIUpdateException(
                            (short) -1915,
                            "Primary FSP never reconnected.", lt, updatesOwner.getLogErrorsAsInfo());
                }
            }

            throw piue;
        }

		// allow some time for the cec state to come up to non-zero,
		boolean finalStateOK = false;
		int finalState = 0;

        // The state phase gets a fresh retry count, so the worst case is about twice maxWaitTime
        // minutes in total.
        timesTried = 0;

		while ((!finalStateOK) && (timesTried <= maxRetries)) {
			finalState = getState().intValue();
            // A state of 0 never counts as connected. Any other value must pass the frame or CEC
            // connected test for this owner type.
            if ((finalState == 0) || (fspForBpa && !FrameStateText.isConnected(finalState)) || (!fspForBpa && !CecState.isConnected(finalState))) {
				// "Sleep for a minute and try again."
				if (!(timesTried == maxRetries)) {
					try {
                        Thread.currentThread().sleep(60000);
                    } // wait 1 minute 
					catch (InterruptedException ie) {
						Trace.trace("XUPDFSPF", "Caught InterruptedException"
								+ ie);
					}
				}
				timesTried++;
			} else {
				finalStateOK = true;
			}
		}
        if (!finalStateOK) {
			PIUpdateException piue = null;
			LocalizableText[] lt=new LocalizableText[3];
			lt[1]=new LocalizableText(mtms);
			lt[2]=new LocalizableText(msg);
			// "Depending on this FSP is for a BPC or not, change the message text."
			if (fspForBpa) {
				// The last state seen is reported as text, using the frame state table for a BPA
				// and the CEC table otherwise.
				lt[0]=new LocalizableText(PIUpdatesOwner.getStateString(
                        finalState,true));
				piue = new PIUpdateException(
						(short) -1718,
						"Frame state never returned to connected.", lt, updatesOwner.getLogErrorsAsInfo());
			} else {
				lt[0]=new LocalizableText(PIUpdatesOwner.getStateString(
						finalState,false));
				piue = new PIUpdateException(
						(short) -1719,
						"CEC state never returned to connected.", lt, updatesOwner.getLogErrorsAsInfo());
			}
			throw piue;
		}

		Trace.trace("XUPDFSPT","<- waitForReconnect()");
	}

	/*
	 * After a power cycle, wait for the primary and backup FSPs to reconnect,
	 * then wait for them to reach a stable state.
	 */
    public void powerCycleReconnect() throws HException {
        Trace.trace("XUPDFSPT", "-> powerCycleReconnect()"); 

        // "Reconnect first."
        waitForReconnect(true, true, "UPD0187");

        // If the primary reconnected, take the task lock again.
        if ((!fspForBpa) && (primaryReconnected)) {
            getTaskLock(true);
        }
        // "Now wait for the state to settle."
        waitForStableState(true, true,
                "UPD0187");
        Trace.trace("XUPDFSPT", "<- powerCycleReconnect()"); 
    }

    public boolean isDisruptivePowerCandidate() {
        Trace.trace("XUPDFSPT", "<> isDisruptivePowerCandidate() "+disruptivePowerCandidate);
        return disruptivePowerCandidate;
    }

    /**
     * Returns false whenever a status query fails, because exceptions are caught and logged.
     */
    public boolean isACDLComplete() {
        Trace.trace("XUPDFSPT", "-> isACDLComplete()");
        boolean iscomplete = false;

        // "Single BPC update is a special case."
        if (singleBPCMode) {
            Trace.trace("XUPDFSPF",
                    "Single BPC mode.  Indicate ACDL complete.");
            iscomplete = true;

        } else {

            try {
                // "Check the status on side A."
                int status = getAcdlStatus("SIDE_A").getSystemStatusProgress()
                        .intValue();
                Trace.trace("XUPDFSPF", "StatusProgress on A = " + status);
                // Progress 0 on side A covers both sides. Progress 1 means only A is done, so B
                // must be asked. Any other value leaves the result false.
                if (status == 0) {
                    Trace.trace("XUPDFSPF",
                            "BPC-A says ACDL is complete on both sides");
                    iscomplete = true;

                } else if (status == 1) {
                    // "If the status of side A is 1, then side B is not
                    // known to be complete."
                    Trace.trace("XUPDFSPF",
                            "ACDL done on A only, checking B");
                    int statusBPCB = getAcdlStatus("SIDE_B")
                            .getSystemStatusProgress().intValue();

                    Trace.trace("XUPDFSPF", "StatusProgress on B = "
                            + statusBPCB);

                    // Side B counts as done at progress 0 or 1. Any other value leaves the result
                    // false.
                    if ((statusBPCB == 0) || (statusBPCB == 1)) {
                        Trace.trace("XUPDFSPF", "ACDL is complete");
                        iscomplete = true;
                    }
                }

            } catch (Exception e) {
                Trace.trace("XUPDFSPF", "Caught exception ", e);
            }

        }

        Trace.trace("XUPDFSPT","<- isACDLComplete() "+iscomplete);
		return iscomplete;
	}

    /**
     * Clears every callback flag under eventLock. Callers already holding the lock re-enter it,
     * because Java monitors are reentrant.
     */
    private void resetAsyncEventFlags() {
        Trace.trace("XUPDFSPT", "<> resetAsyncEventFlags()");
        synchronized (eventLock) {
            rebootDone = false;
            failoverDone = false;
            failoverInProgress = false;
            waitingOnPrimary = false;
            waitingOnBackup = false;
            primaryDisconnected = false;
            primaryReconnected = false;
            backupDisconnected = false;
            backupReconnected = false;
        }
    }

	/**
	 * The flags are reset and waitingOnPrimary is set before subscribing, and all of it happens
	 * under the lock. This keeps an early event from finding stale flags left by an earlier cycle.
	 */
	public void powerCycleSubscribe() {
        Trace.trace("XUPDFSPT", "-> powerCycleSubscribe()");
        synchronized (eventLock) {
            resetAsyncEventFlags();
            waitingOnPrimary = true;
            subscribeForEvents(4);
        }
        Trace.trace("XUPDFSPT", "<- powerCycleSubscribe()");
    }

    public void powerCycleUnsubscribe() {
        Trace.trace("XUPDFSPT", "-> powerCycleUnsubscribe()");
        synchronized (eventLock) {
            // The flags are cleared under the lock before unsubscribing, so no waiting state
            // remains afterwards.
            resetAsyncEventFlags();
            unsubscribeForEvents(4);
        }
        Trace.trace("XUPDFSPT", "<- powerCycleUnsubscribe()");
    }

	/*
	 * Given an exception, determine whether or not we should retry the
	 * operation. 
     * We should retry only for the 3351 hsc exception and only for a component
     * type of 2 or lower. Also, we wait only if we have not exceeded the value
     * of the /opt/ccfw/data/StableStateWaitTime time; otherwise a stable state
     * exception is thrown.
	 */

	public boolean waitForSquadronsStableState(String msg, PIHscClientException phce) throws HException {
		Trace.trace("XUPDFSPT","-> waitForSquadronsStableState()");
		boolean retrying=true;
		
		// "No retry on squadrons unless there is a single BPC or its the primary FSP."
		if (retrying) {
			// Only component types 2 and below are retried.
			if (compType > 2) {
				Trace.trace("XUPDFSPF","Not a Squadrons component");
				retrying=false;
			}
		}			
		
		// "No retry if this is really an exception that we should just throw out."
		if (retrying) {
			// Only HSC exception id "3351" is retried. Every other id returns false.
			if (!phce.getHscExId().equals("3351")) {
				Trace.trace("XUPDFSPF","Error is not incorrect FSP/BPC state.");
				retrying=false;
			}
		}
		
		int maxRetries = 0;
		String maxRetriesKey = "";
		if (retrying) {
			// The wait budget comes from StableStateWaitTime only after a recent reboot. Otherwise
			// it is 0, and the check below throws at once.
			if (recentReboot) {
				maxRetries = readMaxStableStateWaitTime();
				maxRetriesKey = "UPD0185";
			} else {
				// The component has not been rebooted, so no waiting is done.
				Trace.trace("XUPDFSPF","Component has not been rebooted");
				maxRetries = 0;
				maxRetriesKey = "UPD0188";
			}
			// squadronsWaitTime grows with every retry and is never reset in this class. The
			// budget therefore covers all calls on this object, not just one. For example, with a
			// limit of 20, the 21st call throws.
			if (squadronsWaitTime >= maxRetries) {
                Trace.trace("XUPDFSPF", "Retry time exceeded.....");
				PIUpdateException piue = null;
				LocalizableText[] lt=new LocalizableText[3];
				lt[1]=new LocalizableText(mtms);
				lt[2]=new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                  maxRetriesKey);
				// msg picks the side named in the exception: "SIDE_B", "SIDE_A", "slave", and
				// anything else means the primary.
				if (msg.equals("SIDE_B")) {
					lt[0] = new LocalizableText(
							getNameString("SIDE_B"));
					piue = new PIUpdateException(
                      (short) -1733,
						"The Side B BPC never reached a stable state.", lt,
                        updatesOwner.getLogErrorsAsInfo());
				} else {
					if (msg.equals("SIDE_A")) {
						lt[0] = new LocalizableText(
								getNameString("SIDE_A"));
						piue = new PIUpdateException(
                          (short) -1734,
								"The Side A BPC never reached a stable state.",
                                lt, updatesOwner.getLogErrorsAsInfo());
					} else {
						if (msg.equals("slave")) {
							lt[0] = new LocalizableText(
									getNameString("SECONDARY"));
							piue = new PIUpdateException(
                              (short) -1728,
                              "The secondary Service Processor never reached a stable state.",
                              lt, updatesOwner.getLogErrorsAsInfo());
						} else {
							lt[0] = new LocalizableText(
									getNameString("PRIMARY"));
							piue = new PIUpdateException(
                              (short) -1735,
								"The primary Service Processor never reached a stable state.",
                                lt, updatesOwner.getLogErrorsAsInfo());
						}
					}
				}
				throw piue;
			}
		}	
			
		if (retrying) {
			Trace.trace("XUPDFSPF","Meets all criteria.  Sleeping for 60 seconds before retry.");
			try {
				Thread.currentThread().sleep(60000);
			} // wait 1 minute 
			catch (InterruptedException ie) {
				Trace.trace("XUPDFSPF","Caught InterruptedException"+ie);
			}
            // Counted after the sleep, even an interrupted one, so each retry uses one unit of the
            // budget.
            squadronsWaitTime++;
            Trace.trace("XUPDFSPF", "Iteration " + squadronsWaitTime + " of "+ maxRetries
                            + ". Sleep ended, operation will be retried.");
		}

		Trace.trace("XUPDFSPT","<- waitForSquadronsStableState() "+retrying);
		return retrying;
	}
	
	/**
	 * Returns the stable-state wait limit in minutes, since callers sleep 60 seconds per unit. The
	 * default is 20 and is kept if the file is missing or cannot be read.
	 */
	public int readMaxStableStateWaitTime() {
		Trace.trace("XUPDFSPT","-> readMaxStableStateWaitTime()");
		int maxWaitTime = 20;
		File source=new File("/opt/ccfw/data/StableStateWaitTime");
		if (source.exists()) {
			try {
				maxWaitTime=PIUpdatesOwner.readFileIntoInteger(source);
			} catch (Throwable t) {
                Trace.trace("XUPDFSPF","Using default maxWaitTime " + maxWaitTime + " Caught Throwable", t);
            }
		} 
		
		Trace.trace("XUPDFSPT","<- readMaxStableStateWaitTime() "+maxWaitTime);
		return maxWaitTime;
    }

}
