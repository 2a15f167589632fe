package com.ibm.hmc.ui.sys.updates;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.Updater;
import java.io.File;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class PIUpdater extends Updater implements PIUpdateErrorIds, PIUpdateDefines, FirmwareUpdateConstants {

	/**
	 * Save the numbers and names of the LIDs of the component (and its peer),
	 * skipping PHYP diff, master and boot code LIDs.
	 *
	 * @param comp The component device
	 *
	 * @throws HException
	 */
	private void noAutoAccept(PIUpdateableComponent comp) throws HException {
		Trace.trace("XUPDTERT", "-> noAutoAccept()");

		TargettedFsp targFsp = comp.getFsp();
		Vector lidNumbers = new Vector();
		Vector lidNames = new Vector();

		// No LIDs are saved when the component must be committed
		if(!comp.getMustCommitFlag()) {

			// Create a master lid object
			MasterLID master = new MasterLID(targFsp, false);
			// Get a list of all LIDs
			List lids = master.getLIDs();
			// Iterate over the lids.
			ListIterator iter = lids.listIterator();

			while(iter.hasNext()) {
				PIFlashLID lid = (PIFlashLID)iter.next();

				// Skip master, phyp-diff and boot code LIDs
				if(!lid.isPHYPDiffLID() && !lid.isMasterLID() && !lid.isBootCodeLID()) {
					lidNumbers.add(new UnsignedInt32(lid.getNumber()));
				}
			}

			// Progress is reported and names are read only when at least one LID remains after the
			// filter; otherwise both lists stay empty.
			if(lidNumbers.size() != 0) {
				// Report progress to the user
				updateInProgress( "UPD0029" );
				updateInProgress( "UPD0029", comp );
				PIUpdateableComponent peer = comp.getPeerUpdateableComponent();
				// The peer may be null here; that is passed to updateInProgress as is.
				updateInProgress( "UPD0029", peer );

				lidNames = readLidsFromFsp(targFsp, false, lidNumbers);
			}
		}

		// The same list objects are stored on both the component and its peer, so a change through
		// one is seen by the other. When the must-commit flag is set, both get empty lists.
		comp.setSavedLIDNumbers(lidNumbers);
		comp.setSavedLIDNames(lidNames);

		PIUpdateableComponent peer = comp.getPeerUpdateableComponent();
		if(peer != null) {
			peer.setSavedLIDNumbers(lidNumbers);
			peer.setSavedLIDNames(lidNames);
		}

		Trace.trace("XUPDTERT", "<- noAutoAccept()");
	}

	
	
	/**
	 * Power off a CEC.
	 *
	 * @param comp The component device.
	 *
	 * @throws HException
	 */
	void powerOffCEC( PIUpdateableComponent comp ) throws HException {
		Trace.trace( "XUPDTERT", "-> powerOffCEC()");

		try {
			TargettedFsp fsp = comp.getFsp();
			PIUpdatesOwner owner = (PIUpdatesOwner)super.getOwner();
			String userName = owner.getUserName();
			if (fsp.isForBpa()) {
				userName = fsp.getMTMS();
			}

			// If CEC started in no power mode then there is no need to power it off
			boolean needPowerOff = !owner.isNoPowerState();

			// If the PHYP is in recovery there is no need to power off
			PICECDataBean CDobj = owner.getCECDataObject(fsp);
			int currentState    = CDobj.getCecState().intValue();
			// A CEC in recovery skips power off, and saveCECState marks it as started in no power
			// state, so powerOnCEC skips power on as well.
			if( CecState.isRecovery( currentState ) ) {
				needPowerOff = false;
			}

			if( needPowerOff ) {
				// Update UI to show that we are starting power off
				updateInProgress( "UPD0021" );
				updateInProgress( "UPD0021", comp );

				// When power off is already in progress, the command is not sent again, but the
				// wait below still runs.
				if( CecState.isPowerOffInProgress(currentState) ) {
					Trace.trace( "XUPDTERF", "Power off already in progress for system [" + userName + "]" );
				} else {
					Trace.trace( "XUPDTERF", "Executing power off for system [" + userName + "]" );
					PIUpdateException.logInformational( (short) -1910 );
					try {
						fsp.powerOff();
					} catch (PIHscClientException hsce) {
						Trace.trace( "XUPDTERF", "Failed while attempting to power off the CEC." );
						throw new PIUpdateException( (short) -1953, hsce );
					}
				}

				boolean powerOffComplete = false;
				synchronized (this) {
					// Wait for power off complete. Wake up every 15 seconds and
					// check and see if power off is complete.  If power off is not
					// completed after the maximum number of checks, throw an exception.

					int seconds = 0;
					int maxWaitTime = 240;
					//check file for Power Off time
					File powerOffTimeFile = new File("/opt/ccfw/data/PowerOffTime");
					if (powerOffTimeFile.exists()) {
						//read the contents, change into integer & multiply it with 4
						try {
							// If the file cannot be read or parsed, the default of 240 passes is
							// kept; a value of zero or less makes the loop run no passes, so the
							// power-off check below fails.
							maxWaitTime = 4 * PIUpdatesOwner.readFileIntoInteger(powerOffTimeFile);
						}
						catch (Throwable exception) {
							Trace.trace( "XUPDTERF", "Using default maxWaitTime " + maxWaitTime
																							+ " Caught Throwable" + exception);
						}
					}

					// Each pass waits up to 15 seconds, so the default 240 passes allow about an
					// hour, and a file value of N allows N*4 passes of 15 seconds, about N
					// minutes. A notify on this object ends a wait early, which shortens the real
					// time.
					while (!powerOffComplete && seconds < maxWaitTime ) {
						try {
							this.wait( 15000L );
						} catch (InterruptedException e) {
							Trace.trace( "XUPDTERF", "Caught InterruptedException" + e);
						}

						int state = PIUpdatesOwner.getCECDataObjectForState(fsp).getCecState().intValue();
						if (CecState.isPowerOff(state)) {
							powerOffComplete = true;
							// The continue skips the counter increment; the loop condition then
							// exits because powerOffComplete is set.
							continue;
						} else if (CecState.isError(state)) {
							throw new PIUpdateException( (short) -1918, "Power off put the CEC in an error state." );
						}
						seconds++;
					}
				}

				if( !powerOffComplete ) {
					throw new PIUpdateException( (short) -1921, "Power off did not put the CEC in a powered off state." );
				}

			} else {
				Trace.trace( "XUPDTERF", "CEC started in no power state; power off not needed" );
			}
		} catch( Throwable t ) {
			// Handle any exceptions here
			HException hE;
			if (t instanceof HException) {
				hE = (HException)t;
			} else {
				hE = new PIUpdateException((short) -1894, t);
			}

			throw hE;
		}

		Trace.trace( "XUPDTERT", "<- powerOffCEC()");
	}

	/**
	 * Power on a CEC.
	 *
	 * @param comp The component device.
	 *
	 * @throws HException
	 */
	void powerOnCEC( PIUpdateableComponent comp ) throws HException {
		Trace.trace( "XUPDTERT", "-> powerOnCEC()");

		try {
			TargettedFsp fsp = comp.getFsp();
			PIUpdatesOwner owner = (PIUpdatesOwner)super.getOwner();
			String userName = owner.getUserName();
			if (fsp.isForBpa()) {
				userName = fsp.getMTMS();
			}

			int initialState = comp.getInitialState();

			// If the system was started in no power state, don't try to power it on
			if( !comp.getStartedInNoPowerState() ) {

				// If the CEC is currently running, or still in its initial state,
				// there is no need to power it on.
				int currentState    = PIUpdatesOwner.getCECDataObjectForState(fsp).getCecState().intValue();
				// Power on is skipped when the CEC is running or is still in the state recorded by
				// saveCECState, so saveCECState must run before this.
				if( !CecState.isRunning( currentState ) && currentState != initialState ) {

					Trace.trace( "XUPDTERF", "Executing power on for system [" + userName + "]" );

					// Update UI to show that we are starting power on
					PIUpdateException.logInformational( (short) -1906 );
					updateInProgress( "UPD0023" );
					updateInProgress( "UPD0023", comp );

					try {
						fsp.powerOn();
					} catch (PIHscClientException hsce) {
						Trace.trace( "XUPDTERF", "Failed while attempting to power on the CEC." );
						throw new PIUpdateException( (short) -1954, hsce );
					}

					boolean powerOnComplete = false;
					synchronized (this) {
						// Wait till power on complete. Wake up every 15 seconds and
						// check and see if done (only continue if power on is
						// actually successful).  If power on is not
						// completed, quit.

						int seconds = 0;
						int maxWaitTime = 360;
						//check file for Power On time
						File powerOnTimeFile = new File("/opt/ccfw/data/PowerOnTime");
						if (powerOnTimeFile.exists()) {
							//read the contents, change into integer & multiply it with 4
							try {
								maxWaitTime = 4 * PIUpdatesOwner.readFileIntoInteger(powerOnTimeFile);
							}
							catch (Throwable exception) {
								Trace.trace( "XUPDTERF", "Using default maxWaitTime " + maxWaitTime
																								+ " Caught Throwable" + exception);
							}
						}
						// Same timing as the power-off wait: the default of 360 passes of 15
						// seconds is about 90 minutes, and a file value of N gives about N
						// minutes.
						while (!powerOnComplete && seconds < maxWaitTime ) {
							try {
								this.wait( 15000L );
							} catch (InterruptedException e) {
								Trace.trace( "XUPDTERF", "Caught InterruptedException" + e);
							}

							int state = PIUpdatesOwner.getCECDataObjectForState(fsp).getCecState().intValue();
							if( CecState.isRunning( state ) ) {
								powerOnComplete = true;
								continue;
							} else if( state == initialState ) {
								powerOnComplete = true;
								continue;
							} else if( CecState.isStandbyMode( state ) && comp.getTransitionToPhypStandbyAcceptable() ) {
								// One more case... if the CEC went to the StandbyMode state and we've already
								// determined that its OK to use despite StandbyMode, we're all set
								powerOnComplete = true;
								continue;
							} else if( CecState.isError( state ) ) {
								throw new PIUpdateException( (short) -1917, "Power on put the CEC in an error state." );
							} else if( CecState.isRecovery( state ) ) {
								throw new PIUpdateException( (short) -1694, "Power on put the CEC in recovery state." );
							}

							seconds++;
						}
					}

					if( !powerOnComplete ) {
						throw new PIUpdateException( (short) -1920, "Power on did not put the CEC in a powered on state." );
					}
				} else {
					Trace.trace( "XUPDTERF", "Skippng the power on step for system [" + userName + "]" );
				}

			} else {
				Trace.trace( "XUPDTERF", "CEC started in no power state; power on not needed" );
			}
		} catch( Throwable t ) {
			// Handle any exceptions here
			HException hE;
			if (t instanceof HException) {
				hE = (HException)t;
			} else {
				hE = new PIUpdateException((short) -1894, t);
			}

			throw hE;
		}

		Trace.trace( "XUPDTERT", "<- powerOnCEC()");
	}

	/*
	 * This section of code contains the various functions for the 
	 * LID monitor thread
	 */
	private Integer lidMonitorLock = new Integer(0);
	private boolean lidMonitorStop = false;
	private boolean lidMonitorStopped = true;
	private List lidMonitorList = null;
	
	/**
	 * Thread to monitor the LID being written to the flash during activate phase.
	 *
	 */
	void lidMonitorThread() {
		Trace.trace( "XUPDTERT", "-> lidMonitorThread");
		
		boolean done = false;
		
		while (!done) {
			PIUpdateableComponent comps[];

			// get the list of components to monitor
			synchronized (lidMonitorLock) {
				Trace.trace( "XUPDTERF", "lidMonitor: lidMonitorStop flag is: " + lidMonitorStop );
				comps = new PIUpdateableComponent[0];
				if( !lidMonitorStop ) {
					// lidMonitorList must be set before this thread starts; an empty list makes
					// the thread just sleep and check again.
					if (lidMonitorList.size() == 0) {
						// no components yet, try again in a bit
					} else {
						// convert list to array
						comps = (PIUpdateableComponent[])lidMonitorList.toArray(comps);
					}
				} else {
					done = true;
					lidMonitorStopped = true;
					lidMonitorLock.notify();
				}
			}
			
			if (done) {
				// done with thread
			} else {
				// check each component to see what it's waiting for
				for (int index = 0; index < comps.length; index++) {
					PIUpdateableComponent comp = comps[index];
					String role = comp.getRole();
					TargettedFsp fsp = comp.getFsp();
					try {
						Vector codeStatus = fsp.getCodeUpdateStatus( role );
						// codeStatus holds:
						// 1 code update status
						// 3 current lid number being written
						// 4 percent complete

						int codeUpdateStatus = ((UnsignedInt8)codeStatus.elementAt(1)).intValue();
						Trace.trace("XUPDTERF", "Code update status = " + codeUpdateStatus);
						// Only status values 2 and 4 with at least five entries are reported; for
						// other values or shorter vectors, nothing is sent.
						if (((codeUpdateStatus != 2) &&
								(codeUpdateStatus != 4)) || (codeStatus.size() < 5)
						) {
							Trace.trace("XUPDTERF", "No code update or commit in progress");
						}
						else {
							long currentLidNumberBeingWritten = ((UnsignedInt32)codeStatus.elementAt(3)).longValue();
			              	long percentComplete = ((UnsignedInt32)codeStatus.elementAt(4)).longValue();
			              	// A LID number of zero or this percent value means no LID is in
			              	// progress, so no message is sent.
			              	if ((currentLidNumberBeingWritten == 0) || (percentComplete == -268435456)) {
			              		Trace.trace("XUPDTERF", "No lid currently being written");
			              	}
			              	else {
			              		LocalizableText args[] = new LocalizableText[2];
			              		// The LID number is shown in hex in the progress message.
			              		args[0] = new LocalizableText(Long.toHexString(currentLidNumberBeingWritten));
			              		args[1] = new LocalizableText(String.valueOf(percentComplete));
			              		MessageText msg = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0067", args);
				              	Trace.trace("XUPDTERF", "firing message [" + msg + "]");
			            		PIUpdaterEvent evt = new PIUpdaterEvent(comp);
			            		evt.setMessage(msg);
			            		acdlFireMessage(evt, comp);
			              	}
						}
					} catch (Exception e) {
						Trace.trace("XUPDTERF", "exception in lidMonitor");
						Trace.trace("XUPDTERF", e);
					}
				}
		
				// sleep before we check them again
				synchronized (lidMonitorLock) {
					try {
						Trace.trace("XUPDTERF", "lidMonitor: wait 20 seconds" );
						// A notify on lidMonitorLock ends this sleep early, so a stop request is
						// seen without waiting the full 20 seconds.
						lidMonitorLock.wait(20 * 1000);
					} catch (InterruptedException e) {
						Trace.trace("XUPDTERF", "lidMonitor: got interrupted exception");
					}
				}
			}
		}
		Trace.trace( "XUPDTERT", "<- lidMonitorThread");
		return;
	}
	

    /**
     * Save the current CEC state in the component.
     *
     * @param comp The component device.
     *
     * @throws HException
     */
    void saveCECState(PIUpdateableComponent comp) throws HException {
        Trace.trace( "XUPDTERT", "-> saveCECState()");
        try {
        	TargettedFsp fsp = comp.getFsp();
        	PIUpdatesOwner owner = (PIUpdatesOwner)super.getOwner();
    		
        	// By default, a transition to the PHYP standby state is not acceptable
    		comp.setTransitionToPhypStandbyAcceptable(false);

        	comp.setStartedInNoPowerState(owner.isNoPowerState());

        	PICECDataBean CECDobj = owner.getCECDataObject(fsp);
        	int cecState = CECDobj.getCecState().intValue();
        	comp.setInitialState(cecState);
        
        	// A CEC in recovery state is treated as started in no power state
        	if ( CecState.isRecovery( cecState ) ) {
           		comp.setStartedInNoPowerState(true);
        	}

        	// Checked after the recovery override, so a CEC in recovery is never marked as allowed
        	// to come up in standby.
        	if( CECDobj.getPlatformNextHypervisorIplState().equals((new UnsignedInt8((short)1))) &&
        			!comp.getStartedInNoPowerState() ) {
        		// The next hypervisor IPL state is standby and the CEC is powered,
        		// so coming up in standby is acceptable.
           		Trace.trace( "XUPDTERF", "Transition to standby state is acceptable" );
           		comp.setTransitionToPhypStandbyAcceptable(true);
        	}
        } catch( Throwable t ) {
            // Handle any exceptions here
            HException hE;
            if (t instanceof HException) {
                hE = (HException)t;
            } else {
                hE = new PIUpdateException((short) -1894, t);
            }

            throw hE;
        }
        Trace.trace( "XUPDTERT", "<- saveCECState()");
    }
 
	/**
	 * Retrieves the estimated time needed to commit the System's CEC and the Server for the activate process.
	 *
	 * @param memCollapse, the indicator for memory collapse.
	 * @param compList, the array list of each updateable component.
	 *
	 * @return int, the time (in minutes) to commit.
	 */
	public int getEstimatedActivateTime( boolean memCollapse, PIUpdateableComponentList compList ) {
		Trace.trace( "XUPDTERT", "-> getEstimatedActivateTime()");
		
		// Keep track of the highest FSP time, the highest BPC time and the total.
		int highestTime = 0;
		int curTime = 0;
        int maxBpcActivateTime = 0;
		try {
			ListIterator iter = compList.getSingleCECComponents().listIterator();
			while( iter.hasNext() ) {
				PIUpdateableComponent curComp = (PIUpdateableComponent)iter.next();
				int compType = curComp.getCompType();

				// compType is used as an index into the time tables, so it must be within their
				// range.
				int time = EST_TIME_REBOOT[compType];
				Trace.trace( "XUPDTERF", "Add time for FSP reboot.  Total = " + time );

				PIUpdateableComponent peerComp = curComp.getPeerUpdateableComponent();
				if( peerComp != null ) {
					time += EST_TIME_REBOOT[compType];
					Trace.trace( "XUPDTERF", "Add time for peer FSP reboot.  Total = " + time );
				}

				PIUpdatesOwner owner = (PIUpdatesOwner)super.getOwner();
				boolean noPowerState = owner.isNoPowerState();
				// In no power state, no power or wait time is added; only the reboot times count.
				if( !noPowerState ) {
					boolean recoveryState = owner.isRecoveryState();
					if( recoveryState ) {
						// A recovery state adds a fixed 5 minutes instead of the power cycle time,
						// even when memCollapse is set.
						time += 5;
						Trace.trace( "XUPDTERF", "Add post-reboot wait - recovery state.  Total = " + time );
					} else if( memCollapse ) {
						time += EST_TIME_POWERCEC[compType];
						Trace.trace( "XUPDTERF", "Add time for CEC power off/on.  Total = " + time );
					} else {
						// Post-reboot wait
						time += 5;
						Trace.trace( "XUPDTERF", "Add time for concurrent activation.  Total = " + time );
					}
				}
	
				if( time > curTime ) {
					curTime     = time;
                    Trace.trace( "XUPDTERF", " New highest FSP time = " + curTime );
				}
			}
			
			// Now go through the the single-FSP systems
			iter = compList.getSingleFrameComponents().listIterator();
			while( iter.hasNext() ) {
				PIUpdateableComponent curComp = (PIUpdateableComponent)iter.next();
				int compType = curComp.getCompType();
	
				int time = EST_TIME_REBOOT[compType];
				Trace.trace( "XUPDTERF", "Add time for BPC reboot.  Total = " + time );
	
				PIUpdateableComponent peerComp = curComp.getPeerUpdateableComponent();
				if( peerComp != null ) {
					time += EST_TIME_REBOOT[compType];
					Trace.trace( "XUPDTERF", "Add time for peer BPC reboot.  Total = " + time );
				}

				TargettedFsp fsp = curComp.getFsp();
				int acdlTime = fsp.getEstimatedAcdlTime();
				time += acdlTime;

		       if( time > maxBpcActivateTime ) {
		            maxBpcActivateTime = time;

			           Trace.trace( "XUPDTERF", " New highest BPC time = " + maxBpcActivateTime);
		        }

			}
			highestTime = curTime + maxBpcActivateTime;
		} catch (HException e) {
			// Debug failure.  Set time to default...1 hour
			Trace.trace( "XUPDTERF", "Got unexpected exception [" + e + "] set default time to 1 hour.");
			highestTime = 60;
		}

		Trace.trace("XUPDTERF", "Total activate time = " + highestTime);
		Trace.trace( "XUPDTERT", "<- getEstimatedActivateTime()");
		return highestTime;
	}

    /**
     * targetSide 1 means the T side is the target; any other value means it is not.
     */
    private void preCopyCommitRepair(PIUpdateableComponentList compList, int targetSide) throws HException {
		Trace.trace( "XUPDTERT", "-> preCopyCommitRepair()");

	    // if a component is on the target side, its peer is not, and the
	    // levels are the same, swap the sides of the peer
	
	    // build a list of the cec components
	    List compCopyList = compList.getAllMasterCECComponents();
	    // The added frame components change the list that getAllMasterCECComponents returned.
	    compCopyList.addAll(compList.getAllFrameAComponents());

	    // for each component
	    ListIterator iter = compCopyList.listIterator();
	    boolean targetSideT = (targetSide == 1);
		while( iter.hasNext() ) {
			// compare the pair
			PIUpdateableComponent comp1 = (PIUpdateableComponent)iter.next();
			PIUpdateableComponent comp2 = comp1.getPeerUpdateableComponent();
			if (comp2 != null) {
				// get the component sides
				TargettedFsp fsp = comp1.getFsp();
				PIUpdatesOwner owner = (PIUpdatesOwner)super.getOwner();
				// Both sides are queried through comp1's FSP, passing each component's role.
				boolean comp1TSide = owner.isTSideActive(fsp, comp1.getRole());
				boolean comp2TSide = owner.isTSideActive(fsp, comp2.getRole());
				
		        // The peer is only swapped when comp1 is already on the target side, the peer is
		        // not, and both have the same applied level and EC number.
		        boolean needFix = ( comp1TSide == targetSideT ) &&
		        						( comp2TSide != targetSideT ) && 
		        						( comp1.getAppliedLevel() == comp2.getAppliedLevel() ) &&
		        						(comp1.getECNumber().equals(comp2.getECNumber()));
		        
		        if( needFix ) {
		    		Trace.trace( "XUPDTERF", "Fixing side name for backup" );
					try {
						// Backup is on the wrong side and it's safe to correct it
			    		fsp.commitCodeUpdate(comp2.getRole(), (short)3);
		    			// The peer's activate side is set from comp1's next side after the commit
		    			// call.
		    			setActivateFromTSide(owner.isTSideNext(fsp, comp1.getRole()), comp2);
				    } catch( PIHscClientException hsce ) {
			            Trace.trace( "XUPDTERF", "Failed while swapping the T side and the P side." );
			            throw new PIUpdateException((short) -1978, hsce);
				    }
				} else {
	    			Trace.trace( "XUPDTERF", "Side fix not needed" );
				}
			}
		}

		Trace.trace( "XUPDTERT", "<- preCopyCommitRepair()");
		return;
	}  

}
