package com.ibm.hmc.ui.sys.updates;
import com.ibm.hmc.cv.mom.CvFrame;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.idp.client.PIHSCSysClient;
import com.ibm.hsc.client.PIBpaAcdlInfoBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;

public class TargettedFsp implements PIUpdateErrorIds, PIUpdateDefines, FirmwareUpdateConstants {

	private static final int value1 = 1;
	private PIHSCCECClient beanProvider = null;
	private PIHSCSysClient spProvider;
	private PIHSCFrameClient frameProvider;
	private CvFrame frame;

	private boolean doesFrameFSPHaveSlave;
	private String mtms; // MTMS of frame, used for error messages
	private PIUpdateableComponent masterPIUpdateableComponent;
	private PIUpdateableComponent slavePIUpdateableComponent;
	private boolean fspForBpa;		// is true if it is fsp for BPA
	private boolean backupDisconnected; //HSC asynch event, fsp b disconnected
	private boolean primaryDisconnected; //HSC asynch event, fsp a disconnected
	private Integer acdlPhase;
	private int acdlMinutes;
	private Integer acdlLock = new Integer(0);
	private Integer eventLock = new Integer(0);
	private int lastAcdlSide;
	private int acdlSideFromAsynch;
	private boolean gotAcdlAsynch;
	private boolean rebootDone; // set when a waited for reboot happens
	private PIUpdater currentUpdater;
	private String acdlSide;
	private int acdlReturnCode;
	
	private boolean failoverInProgress = false;
	private boolean waitingOnPrimary;
	private boolean waitingOnBackup;
	private boolean failoverDone = false;	
	private boolean primaryReconnected; // primary disconnected event then reconnect event
	private boolean backupReconnected;
	private boolean runningAcdl; // gets set before startACDL and after waitForAcdlDone
	private boolean singleBPCMode = false; // when true, ACDL is skipped
	private boolean sideAStartedFromAsync = false; 
	private boolean sideADoneFromAsync = false;
	private boolean sideBStartedFromAsync = false;
	private boolean sideBDoneFromAsync = false;
	private boolean HMCInitiatedACDL = false; // set while the ACDL started by processACDL is running
	
	private boolean recentReboot = false;

	private int squadronsWaitTime = 0; // wait time used while retrying startCodeUpdate

	public void handleAsyncEvent(int change, Object key) {
		Trace.trace("XUPDFSPT", "-> handleAsyncEvent()");
		if (change==305) { // ACDL status change
			Trace.trace("XUPDFSPF", "Got ACDL status change asynch event");
			Trace.trace("XUPDFSPF", "runningAcdl=" + runningAcdl);
			if (runningAcdl) {
				try {
					boolean allDone = false;
					int side;
					int statusProgress;
					if (key instanceof Hashtable) {
						Hashtable hashtable = (Hashtable) key;
						allDone = areFrusDone(hashtable);
						String whichMTMS = mtms + " ACDL async ";
						// Side progress is tracked only for an ACDL started by processACDL; events
						// from an ACDL started elsewhere only wake the waiter.
						if (HMCInitiatedACDL == true) { // a different HMC or an operator might have started ACDL			
							statusProgress = ((Short)hashtable.get("SystemStatusProgress")).intValue();
							side = ((Short)hashtable.get("BPASide")).intValue();
							Trace.trace("XUPDFSPF", whichMTMS + "Side = " + side + " statusProgress = " + statusProgress);
							acdlReturnCode = 99; // not finished yet
							if (statusProgress == 2) { // busy
								if (side == 1) {
									Trace.trace("XUPDFSPF", whichMTMS + "Side A running");
									sideAStartedFromAsync = true;
								}
								else {
									Trace.trace("XUPDFSPF", whichMTMS + "Side B running");
									sideBStartedFromAsync = true;
								}
							}
							else if (statusProgress == 1 || statusProgress == 0) { // idle or done
								if (side == 1) {
									Trace.trace("XUPDFSPF", whichMTMS + "Side A done");
									if (sideAStartedFromAsync == true) {
										sideADoneFromAsync = true;	
									}
									else {
										Trace.trace("XUPDFSPF", whichMTMS + "Ignoring Side A done, no running async");					
									}
								}
								else {
									Trace.trace("XUPDFSPF", whichMTMS + "Side B done");
									if (sideBStartedFromAsync == true) {
										sideBDoneFromAsync = true;	
									}
									else {
										Trace.trace("XUPDFSPF", whichMTMS + "Ignoring Side B done, no running async");					
									}
								}
								// Code 0 is set only when both sides reported done after first
								// reporting busy, so a done report with no prior busy report on
								// its side cannot finish the ACDL.
								if (sideADoneFromAsync == true && sideBDoneFromAsync == true) {
									Trace.trace("XUPDFSPF", whichMTMS + "Finished on both sides");
									acdlReturnCode = 0;
								}
							}
							else if (statusProgress == 3) { // failed
								Trace.trace("XUPDFSPF", whichMTMS + "ACDL failed");
								acdlReturnCode = 3;
							}
						}
					}
					// Wakes processACDL even when no final code was set, so it waits again with
					// the timeout that areFrusDone just recomputed.
					synchronized (acdlLock) {
						gotAcdlAsynch = true;
						acdlLock.notify();
					}
				} catch (HException e) {
					Trace.trace("XUPDFSPF", "Got an exception trying to check where ACDL completed all FRUs.");
				}
			} // if (runningAcdl) {			
		}
		// Connection events for the service processors; change 2 is treated as a disconnect and
		// the others are checked for connection state 0.
		if ((change==4 || change==1 || change==2 ) && key instanceof CIMInstance) {
			CIMValue valueCIMValue = null;
			UnsignedInt16 connectionState = null;
			CIMProperty locationCodeCP = null;
			CIMValue locationCodeCV = null;
			String locCode = null;
			int primary = 0;
			int secondary = 0;
			CIMInstance instance = (CIMInstance)key;
			CIMProperty cp = instance.getProperty("ConnectionState");
			if (cp!=null){
				valueCIMValue = cp.getValue();
			}
			// Each step runs only if the previous one found a value, so a missing property
			// anywhere in the chain leaves locCode null and the event is skipped.
			if (valueCIMValue!=null)
				connectionState = (UnsignedInt16)valueCIMValue.getValue();
			if (connectionState!=null)
				locationCodeCP = instance.getProperty("LocationCode");		
			if (locationCodeCP!=null)
				locationCodeCV = locationCodeCP.getValue();
			if (locationCodeCV!=null)
				locCode = (String)locationCodeCV.getValue();
			if (locCode!=null) {
				String whichMTMS = mtms + " " + locCode + " ";
				
				if (locCode.equalsIgnoreCase("SECONDARY") || locCode.equalsIgnoreCase("SIDE_B"))
					secondary = 1;
				else if (locCode.equalsIgnoreCase("PRIMARY") || locCode.equalsIgnoreCase("SIDE_A"))
					primary = 1;
				else
					Trace.trace("XUPDFSPF", "Unknown locCode " + locCode);				
				
				synchronized (eventLock) {
					if (change==2) { // disconnect
						Trace.trace("XUPDFSPF", whichMTMS + "disconnected");
						if (secondary!=0 && waitingOnBackup==true) {
							backupDisconnected=true;	
						}
						else if (primary!=0 && waitingOnPrimary==true) {
							primaryDisconnected=true;
						}
						else{
							Trace.trace("XUPDFSPF", "Ignored unexpected event " + whichMTMS + "disconnected");
						}
					}
					else if (connectionState.intValue()==0) { // connected
						Trace.trace("XUPDFSPF", whichMTMS + "connected connState " + connectionState.intValue());
						
						// A reconnect counts only if this side is being waited on and its
						// disconnect was seen first, so a connect event before the reboot goes
						// down is ignored.
						if (((secondary!=0 && waitingOnBackup==true && backupDisconnected==true ) || 
								(primary!=0 && waitingOnPrimary==true && primaryDisconnected==true))) {
							
							// during a failover, notify only after both primary and secondary reconnect;
							//    otherwise notify when either one reconnects.
							if (secondary!=0)
								backupReconnected = true;
							else
								primaryReconnected = true;
							
							// During a failover both sides must reconnect before the waiter is
							// woken; otherwise one reconnect ends the wait.
							if (failoverInProgress == true) {								
								if (backupReconnected == true && primaryReconnected == true) {
									failoverDone = true;
									eventLock.notify();
								}
							}
							else {
								rebootDone = true;
								eventLock.notify();
							}	
						}
						else {
							Trace.trace("XUPDFSPF", "Ignored unexpected event " + whichMTMS + "connected");
						}
					} else {
						Trace.trace("XUPDFSPF", "Ignored event " + whichMTMS + "conn state " + connectionState.intValue());
					}
				}
			}
		}
		Trace.trace("XUPDFSPT", "<- handleAsyncEvent()");
	}		

	 public boolean isForBpa(){
		Trace.trace("XUPDFSPT", "<> isForBpa() returns " + (fspForBpa ? "true" : "false"));
		return fspForBpa;
	}
		
	public boolean isBpaFspRedundant(){
		doesFrameFSPHaveSlave = frame.isSlaveFSPExists();
		Trace.trace("XUPDFSPT", "<> isBpaFspredundant() returns " + (doesFrameFSPHaveSlave? "true" : "false"));
		return doesFrameFSPHaveSlave;
	}

	public int isNModePower() throws PIUpdateException {
		int retval = isNModePower("SIDE_A");
		
		// Side B is checked only when side A is not in N-mode and the frame is known to have a
		// slave FSP; doesFrameFSPHaveSlave is set by isBpaFspRedundant, so it stays false until
		// that has been called.
		if (retval == 0 && doesFrameFSPHaveSlave == true)
			retval = isNModePower("SIDE_B");
		return retval;
	}	
	
	/*
	 * Returns 1 when the side is in N-mode, 2 when a single node FRU update is in progress,
	 * 0 otherwise.
	 */
	public int isNModePower(String side) throws PIUpdateException {
		Trace.trace("XUPDFSPT", "-> isNModePower()");
		int iRetVal = 99;
		boolean bNMode = true;
		boolean bSingleNodeFRUUpdate = true;
		int mtProvValue;

		Trace.trace("XUPDFSPF", "Checking ACDL status on side = ["+side+"].");

	   	PIBpaAcdlInfoBean acdlBean = getAcdlStatus(side);

		mtProvValue = acdlBean.getSystemStatusMode().intValue();
		int progress = acdlBean.getSystemStatusProgress().intValue();
		Trace.trace("XUPDFSPF", "nMode for [" + side + "] is " + mtProvValue);
		
		// A nonzero mode means not N-mode; progress 5 or 6 then marks a single node FRU update.
		if (mtProvValue != 0) {
			bNMode = false;
			if (progress != 5 && progress != 6) {
				bSingleNodeFRUUpdate = false;
			}
		}
		if (bNMode) {
			iRetVal = 1;
		}
		else if (bSingleNodeFRUUpdate) {
			iRetVal = 2;
		}
		else{
			iRetVal = 0;
		}
		
		Trace.trace("XUPDFSPT", "<> isNModePower() returns " + iRetVal);		
		return iRetVal;
	}

	public boolean isRedundant(PIUpdatesOwner owner) {
		Trace.trace("XUPDFSPT", "-> isRedundant()");
		boolean redundant = false;
		if (isForBpa()) {
			if (isBpaFspRedundant()) {
				redundant = true;
			}
		}
		else if (owner.doesCECHaveSlaveFSP()) {
			redundant = true;
		}
		Trace.trace("XUPDFSPT", "<- isRedundant() returns " + (redundant ? "true" : "false"));
		return redundant;
	}

	public Hashtable openPhypFile(Vector lid, Vector startAddr, Vector len, Vector destAddr, Vector data,
			Vector options) throws PIHscClientException
	{
		return beanProvider.openPhypFile("master", lid, startAddr, len, destAddr, data, options);
	}

	public void powerOff() throws PIHscClientException
	{
		beanProvider.powerOff();
	}

	public void powerOn() throws PIHscClientException
	{
		beanProvider.powerOn();
	}

	public void processACDL(PIUpdater piupdater) throws PIUpdateException {
		if (singleBPCMode) {
			Trace.trace("XUPDFSPF", "Single BPC mode.  ACDL skipped.");
			return;
		}
		// Subscribed before starting ACDL so no status event is lost, and always unsubscribed in
		// finally even when ACDL fails.
		subscribeForEvents(305); // ACDL status change events
		try {
			processACDL(1, piupdater);
		} catch (PIUpdateException e) {
			throw e;
		} finally {
			unsubscribeForEvents(305);
		}
	}

	/**
	 * Starts ACDL on the master (1) or slave (2) BPA side and waits until it is done,
	 * has failed or has timed out.
	 */
	public void processACDL(int bpaindex, PIUpdater piupdater) throws PIUpdateException {
		Trace.trace("XUPDFSPT", "-> processACDL()");		
		this.currentUpdater = piupdater;
		// Phase value1 is shown while an ACDL already running is waited out; the phase then
		// becomes bpaindex + 2 for the one started here.
		acdlPhase = new Integer(value1);
		waitForAcdlDone();
		acdlPhase = new Integer(bpaindex+2);
		String toLoad = getBpaSide("master");
		if (bpaindex == 2) {
			toLoad = getBpaSide("slave");
		}
		acdlSide = toLoad;		// side checked by checkFrusDone
		// these will be set if we see events indicating that ACDL has worked or failed.
		runningAcdl = true;
		// Refreshes acdlMinutes and the phase for the side about to load before the wait uses
		// them.
		checkFrusDone();
		// The status and side flags are reset before startACDL so events from an earlier run
		// cannot be counted for this one.
		acdlReturnCode = 99;
		sideAStartedFromAsync = false; 
		sideADoneFromAsync = false;
		sideBStartedFromAsync = false;
		sideBDoneFromAsync = false;
		HMCInitiatedACDL = true;  		
		try {
			Hashtable hashtable1 = frameProvider.startACDL(toLoad);
			int retval = ((Short)hashtable1.get("ReturnCode")).intValue();
			// Any nonzero ReturnCode is reported as -1771, but the catch below also catches that
			// exception and rethrows it wrapped as -1772.
			if (retval != 0)
				throw new PIUpdateException((short) -1771, "Start ACDL for BPA " + mtms + " failed, ReturnCode=" + retval);
		} catch (Exception e) {
			throw new PIUpdateException((short) -1772, e);
		}
		// now we'll loop to wait for Done or Failed (aka timeout) 
		synchronized(acdlLock) {
			gotAcdlAsynch = true;
			// The loop runs while no final code has been set and each wait was ended by an event;
			// gotAcdlAsynch is primed true so the first wait happens, and a wait that times out
			// without an event leaves it false and ends the loop.
			while (acdlReturnCode == 99 && gotAcdlAsynch == true) {
				gotAcdlAsynch = false;
				try {
					// The timeout is recomputed by areFrusDone from FRUs still to load, so each
					// event can lengthen or shorten the next wait; acdlMinutes of 0 would make
					// this wait with no timeout.
					acdlLock.wait(acdlMinutes*60000);
				} catch (InterruptedException e) {
					Trace.trace("XUPDFSPF", "Caught InterruptedException" + e);
				}
			}
			runningAcdl = false;
			HMCInitiatedACDL = false;
		}
		// Code 99 after the loop means no final status arrived in time; the bean is polled once
		// more so an ACDL that finished without a final event is not reported as a timeout.
		if (acdlReturnCode == 99 && !checkFrusDone())
			throw new PIUpdateException((short) -1768, "ACDL timed out.");		
		// Code 3 can come from an async event or from areFrusDone; the bean is polled once more
		// before failing.
		if (acdlReturnCode == 3) {
			checkFrusDone();
			throw new PIUpdateException((short) -1767, "ACDL has failed.");		
		}		
		Trace.trace("XUPDFSPT", "<- processACDL()");
	}

	/* Proxied SP API Methods --------------------------------------- */

	public void readLID (String location, Vector lid, Vector numComps) throws PIHscClientException
	{
		if( fspForBpa )
			location = getBpaSide( location );
		spProvider.readLID( location, lid, numComps );
	}	
	
	public void readSpecialLID( String location, Vector lid, Vector startAddr, Vector len, Vector destAddr, Vector data ) throws PIHscClientException
	{
		if( fspForBpa )
			location = getBpaSide( location );
		spProvider.readSpecialLID( location, lid, startAddr, len, destAddr, data );
	}

		public void rebootServiceProcessor(String role) throws HException
	{
		Trace.trace("XUPDFSPT", "-> rebootServiceProcessor()");
		// true when the slave SP is to be rebooted
		boolean slaveSP =false;
		if (role.equals("slave")) {
			slaveSP=true;
		}

		if ( fspForBpa )
		{
			role = getBpaSide( role );
			sendBPAOfflineMessage( role );
		}
		else
		{
			stopPLCKRefresh(role);
		}

		final int defaultMaxWaitTime = 20;
		int maxWaitTime = defaultMaxWaitTime;
		// The file, when present, overrides the default wait of 20 minutes; an unreadable file
		// keeps the default.
		File ftmp = new File("/opt/ccfw/data/RebootTime");
		if (ftmp.exists()) {
			try {
				maxWaitTime = PIUpdatesOwner.readFileIntoInteger(ftmp);
			} catch (Throwable e) {
				Trace.trace("XUPDFSPF", "Using default maxWaitTime " + maxWaitTime + " Caught Throwable" + e);
			}
		}
 		boolean rebootStarted = false;
		try {
			// Flags and subscription are set while holding eventLock, so handleAsyncEvent cannot
			// process a reconnect before this thread is waiting on it.
			synchronized(eventLock) {
				resetAsyncEventFlags();
				if (slaveSP) {
					waitingOnBackup = true;
				}
				else {
					waitingOnPrimary = true;
				}
				// set up async event handling, parent must unsubscribe
				subscribeForEvents(4);
				rebootStarted = true;
				try {
					spProvider.rebootServiceProcessor(role);
				} catch (PIHscClientException hscclientexception) {
					String hec = hscclientexception.getHscExId();
					// These exception ids are taken as a timeout of the reboot request and are not
					// an error; the reboot is confirmed by the connection events.
					if(hec.equals("1400") || hec.equals("0255") ||hec.equals("0273")) {
						// a timeout is fine here; the disconnected and reconnected events are what we wait on.
						Trace.trace("XUPDFSPF", "Timeout from rebootServiceProcessor is OK.");
					} else {
						throw new PIUpdateException((short) -1980, hscclientexception);
					}
				}
				try {
					// released by handleAsyncEvent on reconnect, or by the timeout
					eventLock.wait(maxWaitTime*60000);
				} catch (InterruptedException e) {
					Trace.trace("XUPDFSPF", "Wait for reboot interrupted.");
				}
				Trace.trace("XUPDFSPF", "After wait. rebootDone = " + rebootDone);
				// Flags are cleared so events arriving after the wait are ignored.
				resetAsyncEventFlags();
			}
			
			waitForReconnect(!slaveSP, slaveSP, "UPD0185");
			
				if (!slaveSP && !fspForBpa) {
					getTaskLock(true);				
				}			
				waitForStableState(!slaveSP, slaveSP, "UPD0185");
		
		} catch (HException e) {
			throw e;
		} finally {
			//if any exceptions were thrown, ensure that we clean up the event flags and subscription
			resetAsyncEventFlags();
			// Unsubscribe only if the subscription was made, so an exception before it does not
			// unsubscribe what was never subscribed.
			if (rebootStarted) {
				unsubscribeForEvents(4);
			}
		}
		// Set only when the reboot and both waits ended without an exception.
		recentReboot = true;
		Trace.trace("XUPDFSPT", "<- rebootServiceProcessor()");
	}

	public void reIPL() throws PIHscClientException
	{
		beanProvider.reIPL();
	}

	public void setCodeUpdateOwner( String location, short owner ) throws PIHscClientException
	{
		if ( fspForBpa )
			location = getBpaSide( location );
		spProvider.setCodeUpdateOwner( location, owner );
	}

	
	public void startCodeUpdate( String location, short mode, int upload ) throws HException
	{
		Trace.trace("XUPDFSPT", "-> startCodeUpdate() "+location);
		int sides = 1; // set to the default value of 1
		if ( fspForBpa )
			location = getBpaSide( location );
		
		   boolean shouldRetry = true;
		   squadronsWaitTime = 0; // lets start the wait time with 0
		   // Retries until the call succeeds; waitForSquadronsStableState decides whether the
		   // error allows another try, and squadronsWaitTime is reset for each new call.
		   while (shouldRetry){
		      try{
			spProvider.startCodeUpdate(location, mode, upload, (short) sides);
			shouldRetry= false;
		       }catch(PIHscClientException stateE){
			   Trace.trace("XUPDFSPF", "startCodeUpdate got exception ", stateE);
			   shouldRetry = waitForSquadronsStableState(location, stateE);
			   if (!shouldRetry){
			   	throw new PIUpdateException((short) -1983, stateE);
			   }
			}
                }
		Trace.trace("XUPDFSPT", "<- startCodeUpdate() "+location);
	}
	
	public short startFirmwareUpdate( short mode, int level ) throws PIHscClientException
	{
		return beanProvider.startFirmwareUpdate("master", mode, level);
	}

	public void writeLID( String location, Vector lid, Vector updateOptions ) throws PIHscClientException
	{
		short val = (short) 0;

		if ( fspForBpa )
			location = getBpaSide( location );

		spProvider.writeLID(location, lid, updateOptions, val);
	}

	public void deleteLID( String location, Vector lid ) throws PIHscClientException
	{
		Trace.trace("XUPDFSPT", "-> deleteLID()");
		if( fspForBpa )
			location = getBpaSide( location );
		spProvider.deleteLID(location, lid);
		Trace.trace("XUPDFSPT", "<- deleteLID()");
	}

	
	private boolean areFrusDone(Hashtable hashtable) throws PIUpdateException {
		Trace.trace("XUPDFSPT", "-> areFrusDone()");
		boolean isdone = false;
		int completed = ((Short) hashtable.get("NoOfFRUCompleted")).intValue();
		int totFruToLoad = ((Short) hashtable.get("NoOfFRUToLoad")).intValue();
		int systemstatusprogress = ((Short) hashtable.get("SystemStatusProgress")).intValue();
		int bpaSide = ((Short) hashtable.get("BPASide")).intValue();
		isdone = areFrusDone(bpaSide, completed, totFruToLoad, systemstatusprogress);
		Trace.trace("XUPDFSPT", "<- areFrusDone() returns " + isdone);
		return isdone;
	}

	private boolean areFrusDone(int side, int completed, int totFruToLoad, int systemstatusprogress) throws PIUpdateException {
		Trace.trace("XUPDFSPT", "-> areFrusDone()");
		// If systemstatusprogress = 0 we completed
		// If systemstatusprogress = 1 we are idle
		// If systemstatusprogress = 2 we are currently busy updating
		// If systemstatusprogress = 3 we have failed
		boolean isdone = false;
	    acdlSideFromAsynch = side;
	    
		// A change of BPA side between reports moves the phase shown in UPD0039 to 2; a
		// lastAcdlSide of -1 disables this check.
		if(lastAcdlSide != -1 && lastAcdlSide != acdlSideFromAsynch) {
			acdlPhase = new Integer(2);
		}

		// Set the number of minutes to wait
		acdlMinutes = 14 + (7*(totFruToLoad - completed));
		Trace.trace("XUPDFSPF", "completed=" + completed + " toLoad=" + totFruToLoad + " statusProgress="+systemstatusprogress);
		Trace.trace("XUPDFSPF", "this.acdlMinutes = " + acdlMinutes + " this.acdlSideFromAsynch=" +  acdlSideFromAsynch);

		// No progress message is sent when there are no FRUs to load.
		if (totFruToLoad != 0)
		{
	            LocalizableText[] params = new LocalizableText[4];
	            params[0] = new LocalizableText(Integer.toString(completed)); 
	            params[1] = new LocalizableText(Integer.toString(totFruToLoad));
	            params[2] = new LocalizableText(acdlPhase.toString());
	            params[3] = new LocalizableText(mtms);
	            if( masterPIUpdateableComponent!=null )
	      	      		currentUpdater.updateInProgress("UPD0039", params, masterPIUpdateableComponent); 
	            if( slavePIUpdateableComponent!=null )
	      	    	      currentUpdater.updateInProgress("UPD0039", params, slavePIUpdateableComponent);
		}

		   // Progress 0 (done) and 1 (idle) both count as finished; 3 (failed) also counts as
		   // finished but sets the failure code.
		   if (systemstatusprogress == 0 || systemstatusprogress == 1) {
			isdone = true;
		    }
		   if (systemstatusprogress == 3) {
			isdone = true;
			acdlReturnCode = 3;		
		    }
		    
		Trace.trace("XUPDFSPT", "<- areFrusDone() returns " + isdone);
		return isdone;
	}

	/*
	 * Uses getAcdlStatus() to determine if acdlSide is still running ACDL.
	 */
	private boolean checkFrusDone() throws PIUpdateException {
		Trace.trace("XUPDFSPT", "-> checkFrusDone()");
	   	PIBpaAcdlInfoBean acdlBean = getAcdlStatus(acdlSide);

		int 	completed = acdlBean.getNoOfFruCompleted().intValue();
		int 	totFruToLoad = acdlBean.getNoOfFruToLoad().intValue();
		int 	systemstatusprogress = acdlBean.getSystemStatusProgress().intValue();
		int 	bpaSide = acdlBean.getBpaSide().intValue();
		boolean isdone = areFrusDone(bpaSide, completed, totFruToLoad, systemstatusprogress);
		Trace.trace("XUPDFSPT", "<- checkFrusDone() returns " + isdone);
		return isdone;
	}

} // end class TargettedFsp
