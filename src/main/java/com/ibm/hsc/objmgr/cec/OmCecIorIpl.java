/*
 * Runs as a thread that, once started, waits for a managed system to reach an on state and then
 * activates a partition profile. The constructor picks the partition from the action code: for
 * code 1 or 4 on an MDC system it uses the first associated partition, and for code 4 otherwise it
 * creates an IOR partition and records its index. run() holds a lock keyed by the system name
 * around the action code's work, then in its finally block deletes any partition the constructor
 * created before releasing the lock.
 */
package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.lock.Lock;
import com.ibm.hsc.objmgr.console.OmConsoleMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.lpar.ior.OmLparIorAct;
import com.ibm.hsc.objmgr.lpar.ior.OmUnassignedIOLparUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50LparProfile;

import java.util.HashMap;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;

public class OmCecIorIpl extends Thread {
	
	private static final String DEFAULT_PROFILE_NAME = "default_profile";

	private OmCecMgr mCecMgr;

	private OmLparMgr mLparMgr = null;

	private FspCmdHelper mCmdHelper;

	private OmUnassignedIOLparUtils mLparUtil = null;
	
	private int IplAction;
	
	private int lparId;
	
	private boolean IORCreated;

	private static HashMap threadHash = new HashMap();
	
	public OmCecIorIpl(OmCecMgr cecMgr, int ipl_action) throws PIHscServerException, RException, CIMException {
		
		mCecMgr = cecMgr;
		IplAction = ipl_action;
		
		//partitions associated with the CEC
		Vector assoceIds = cecMgr.getObject().associatorNames(99);

		IORCreated = false; 
		
		HMCLogger.log("OmCecIorIpl: IplAction= " + IplAction);
		switch(IplAction){
		
			// Action 1 on a non-MDC system leaves mLparMgr null, which makes run() return without
			// doing anything.
			case 1:
				//get the MDC partition object by oid;
				if (cecMgr.isMDC() == true) {
					RObjectId oid = (RObjectId)assoceIds.elementAt(0);
					OmLparMgr aLparMgr = cecMgr.getLparMgr(oid);
					HMCLogger.log("OmCecIorIpl: MDC partition found");
					mLparMgr = aLparMgr;
				}
                break;
			case 4:
                if (cecMgr.isMDC() == true) {
                    //get the MDC partition object by oid
                    RObjectId oid = (RObjectId)assoceIds.elementAt(0);
                    OmLparMgr aLparMgr = cecMgr.getLparMgr(oid);
                    HMCLogger.log("OmCecIorIpl: MDC partition found");
                    mLparMgr = aLparMgr;
                } else {
                    HMCLogger.log("OmCecIorIpl: no partition found, create an IOR partition");
    				mLparUtil = new OmUnassignedIOLparUtils(mCecMgr);
    				// If creation throws, the exception leaves the constructor, so no thread
    				// exists that would later try to delete a half-made partition.
    				mLparMgr = mLparUtil.createIORPartition();
    				lparId = mLparMgr.getLparIndex();
    				// The stored index and this flag are what run() checks in its finally block to
    				// delete this partition.
    				IORCreated = true;                   
                }
                break;
			default:
				HMCLogger.log("OmCecIorIpl: Invalid IplAction: " + IplAction);
				break;
        }		
	}
	
	public void run() {
		// Null for any action code other than 1 or 4, and for action 1 on a non-MDC system.
		if(mLparMgr == null){
			HMCLogger.log("OmCecIorIpl: partition not found");
			return;
		}
		//check if IOR is supported
		if (OmConsoleMgr.getConsoleMgr().isIorSupported() == false) {
			HMCLogger.log("OmCecIorIpl: IOR not supported");
			return; 
		}
		
		//get the IOR lock
		Lock ior_lock = Lock.getInstance(mCecMgr.getSysName()+"##IOR_LOCK##");
		
		try {
			
			switch (IplAction) {
			
			case 1:
			    // A failure to lock surfaces as a PIHscServerException caught below, where id
			    // "3202" is logged as another collection in progress.
			    ior_lock.lock(1, 1000L);
				OmLparIorAct iorAct = new OmLparIorAct(mLparMgr);
				//if it is a MDC, wait until cec is on then activate its profile
				if (mCecMgr.isMDC() == true) {
					// The boolean result is not checked, so the profile lookup and activation run
					// after the wait whether or not the system came on.
					this.waitUntilCecOn();
					Vector assoceIds = mLparMgr.getObject().associatorNames(137);
					if(assoceIds != null) {
						HMCLogger.log("OmCecIorIpl: Found MDC profile");
						// Only the first associated profile is used, and its user-defined name
						// selects the profile to activate.
						RObjectId oid = (RObjectId) assoceIds.elementAt(0);
							String stProfileName = (String) oid.getObject().getProperty(R50LparProfile.Index_UserDefinedName);
							//activate MDC profile
							iorAct.IORActivateLparProfile(stProfileName);
					} else {
						HMCLogger.log("OmCecIorIpl: MDC profile not found");	
					}
				}
				break;
			case 2:
				break;
			case 4:
			    ior_lock.lock(1, 1000L);
				//wait for the CEC, then collect I/O
			    this.waitUntilCecOn();
				iorAct = new OmLparIorAct(mLparMgr);
				if(mCecMgr.isMDC() == true) {
					Vector assoceIds = mLparMgr.getObject().associatorNames(137);
					if(assoceIds != null) {
						HMCLogger.log("OmCecIorIpl: Found MDC profile");
							RObjectId oid = (RObjectId)assoceIds.elementAt(0);
							String stProfileName = (String)oid.getObject().getProperty(R50LparProfile.Index_UserDefinedName);
							iorAct.IORActivateLparProfile(stProfileName); 
					} else {
						HMCLogger.log("OmCecIorIpl: MDC profile not found");	
						// Leaves the switch early, so the completion message is not logged.
						break;
					}
				} else {
				    // The no-argument form is used for the partition the constructor created.
				    iorAct.IORActivateLparProfile();	
				}
				HMCLogger.log("OmCecIorIpl: auto IOR collection done.");
				break;
			default:
				HMCLogger.log("OmCecIorIpl: Invalid IplAction: " + IplAction);
				break;
			}
		}
		catch (PIHscServerException hsc) {
			hsc.printStackTrace();
			if (hsc.getHscExId().equals("3202"))
				HMCLogger.log("OmCecIorIpl: another IOR collection is in progress");
		}
		catch(Exception e) {
			e.printStackTrace();
		}		
		finally{
		    try{
		        // The inner try makes the unlock run even when deletion throws, and the outer
		        // catches log a failure from either step.
		        try{
                //delete the IOR partition
    			if(IORCreated == true && mLparUtil !=null){
    				HMCLogger.log("OmCecIorIpl: delete IOR partition");
    				mLparUtil.deleteIORPartition(lparId);
    			}
		        }
		        finally{
    			ior_lock.unlock();
		        }
		    }
		    catch(PIHscServerException hsc1){
		        hsc1.printStackTrace();
		    }
		    catch (RException e1) {
                e1.printStackTrace();
            }
		}
	}

	/**
	 * Returns true if the Cec is on.  Max loop time is about 31 min.
	 * @return boolean
	 */
	private boolean waitUntilCecOn() {
		boolean bCecOn = false;
		int minutes = 0; 
		// Each of the 31 passes checks the state once and sleeps a minute if it is not on, so a
		// system that never comes on holds the caller for about 31 minutes.
		for(minutes = 0; minutes <31; minutes++){
			//get the cec pow_state.
			int pow_state = 999999;
			try {
				pow_state = mCecMgr.getCecState();
			} catch (Exception e){
				HMCLogger.log("in waiting loop, exceptions happend while trying to get cecState:" + e.toString());
				// Keeping the sentinel on failure makes an unreadable state count as not on, so
				// polling continues.
				pow_state = 999999;
			}

			HMCLogger.log("IOR collection: After "+minutes + " minutes"+", the cec state is:" + pow_state);
			if (pow_state == 17
				|| pow_state == 1) {
					bCecOn = true;
					HMCLogger.log("OmCecIorIpl: cec is on");
					break;
			}
			else {
				//sleep for a minute
				try{
					Thread.currentThread().sleep(60000);
				} catch (InterruptedException iEx){
					iEx.printStackTrace();
					// An interrupt ends the wait early, and false is returned unless an on state
					// was already seen.
					break;
				}
			}
		}
		return (bCecOn);
	}
}
