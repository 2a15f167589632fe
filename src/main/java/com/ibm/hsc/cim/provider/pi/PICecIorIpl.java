/*
 * Runs as a thread that waits for the CEC to come on, activates a partition with an IOR profile
 * and collects I/O data from it. The constructor chooses the partition from the IPL action: for
 * actions 1, 2 and 4 on an MDC system it takes the first associated partition, and for action 4
 * otherwise it waits for power on and creates a partition, setting IORCreated. run() then branches
 * on the same action, combining waitUntilCecOn, waitUntilCecReady, activateIORProfile and
 * getInParams. activateIORProfile holds a CEC lock around each activation and deletes a partition
 * created here in its finally block. run() reads fields only the constructor sets, so construction
 * must complete before start().
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIIODataBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.PIHscConstants;
import com.ibm.hsc.fsp.FSPCmdMgr;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.console.OmConsoleMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.lpar.ior.OmLparIorAct;
import com.ibm.hsc.objmgr.lpar.ior.OmUnassignedIOLparUtils;
import com.ibm.hsc.rep.RCimUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObjectId;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;

/**
 * Wait on CEC to power on, then activate IOR partition and collect IOR data.
 * After done, delete IOR partition if it was created here.
 */
public class PICecIorIpl extends Thread {

	/**
	 * Supplies the CEC state, the FSP lock manager, the partition managers and the power-on calls
	 * used throughout the thread.
	 */
	private OmCecMgr mCecMgr;
	/**
	 * Partition to activate; stays null when the constructor neither finds an MDC partition nor
	 * creates one, which run() reports as "partition not found".
	 */
	private OmLparMgr mLparMgr = null;
	private FspCmdHelper mCmdHelper;
	private FSPCmdMgr mCmdMgr;
	/**
	 * Set only when a partition is created here, so it is read only under IORCreated for the pass
	 * count, per-pass profiles, waiting for power off and deletion.
	 */
	private OmUnassignedIOLparUtils mLparUtil = null;
	/**
	 * Index of the created partition, passed to profile creation on each pass and to deletion at
	 * the end.
	 */
	private int lparId;     
    private ProviderCIMOMHandle m_cimomHandle = null;
    /**
     * Profile path handed to activation: null for an MDC partition, and replaced on every pass
     * when the partition is created here.
     */
    private CIMObjectPath IORProfPath = null;
    private static final String DEFAULT_PROFILE_NAME = "default_profile";
    private static HashMap threadHash = new HashMap();
    private int IplAction;
    /**
     * True only after the constructor creates a partition; it decides whether several passes run
     * and whether the partition is deleted afterwards.
     */
    private boolean IORCreated;
    private static final String MOF_CHANGE_MASK = "ChangeMask";
    private static final String MOF_NEXT_KEYLOCK_POS = "NextKeylockPos";
    private static final String MOF_NEXT_IPL_SIDE = "NextIplSide";
    private static final String MOF_NEXT_FSPM_OS_IPL_MODE = "NextFspmOsIplMode";
    private static final String MOF_NEXT_IPL_SPEED = "NextIplSpeed";
    private static final String MOF_NEXT_IPL_SPEED_OVERRIDE = "NextIplSpeedOverride";
    private static final String MOF_NEXT_HYPERVISOR_IPL_STATE = "NextHypervisorIplState";
    private static final String MOF_NEXT_FSPM_LPAR_BOOT_MODE = "NextFspmLparBootMode";
    private static final String TRACE_MASK = "apcshscT";

	/**
	 * Constructor 
	 * @param cimomHandle
	 * @param cecMgr
     * @param action the IPL action to perform
	 */
    public PICecIorIpl( ProviderCIMOMHandle cimomHandle, OmCecMgr cecMgr, int action)
    throws PIHscServerException, RException, CIMException {
        
        m_cimomHandle = cimomHandle;
        mCecMgr = cecMgr;
        IplAction = action;
        
        // The first associated object is taken as the MDC partition; if the vector is empty,
        // elementAt(0) throws ArrayIndexOutOfBoundsException out of the constructor.
        Vector idObjs = mCecMgr.getObject().associatorNames(99);
        IORCreated = false;
        mCmdHelper = cecMgr.getCmdHelper();
        mCmdMgr = cecMgr.getCmdMgr();
        HMCLogger.log("PICecIorIpl: IplAction= " + IplAction);
        
        switch (IplAction) {
        case 1:
        	if (mCecMgr.isMDC()) {
                //MDC css
                RObjectId lparId = (RObjectId)idObjs.elementAt(0);
                OmLparMgr lparMgr = mCecMgr.getLparMgr(lparId);
                HMCLogger.log("PICecIorIpl: MDC partition found");
                mLparMgr = lparMgr;
                IORProfPath = null;
        	}
            break;
            
        case 4:
        	if (mCecMgr.isMDC()){
                //MDC css
                RObjectId lparId = (RObjectId)idObjs.elementAt(0);
                OmLparMgr lparMgr = mCecMgr.getLparMgr(lparId);
                HMCLogger.log("PICecIorIpl: MDC partition found");
                mLparMgr = lparMgr;
                IORProfPath = null;

        	}
        	else {
        		// Blocks the constructing thread for up to 180 one-minute polls, because the
        		// partition is created only once the CEC reports an on state.
        		waitUntilCecOn();
        		HMCLogger.log("PICecIorIpl: no partition found, create an IOR partition");
        		mLparUtil = new OmUnassignedIOLparUtils(cecMgr);        		
        		mLparMgr = mLparUtil.createIORPartition();
                // The index is kept so activateIORProfile can build a profile for each pass and
                // delete the partition when it finishes.
                lparId = mLparMgr.getLparIndex();
                IORCreated = true;
        	}
        	break;
        	
        case 2:
            if (mCecMgr.isMDC()){
                //MDC css
                RObjectId lparId = (RObjectId)idObjs.elementAt(0);
                OmLparMgr lparMgr = mCecMgr.getLparMgr(lparId);
                HMCLogger.log("PICecIorIpl: MDC partition found");
                mLparMgr = lparMgr;
                IORProfPath = null;
            }
            break;

        // An unknown action only logs here, and run() logs it again and returns without doing any
        // work.
        default:
            HMCLogger.log("PICecIorIpl: Invalid IplAction: " + IplAction);
            break;
        }
    }
    
    
    /**
     * Run an IOR thread
     */
    public void run() {
        // If the console does not support IOR, the thread returns at once, before any CEC polling
        // or locking.
        Vector pciDatas = new Vector(); 
        boolean ret = true;
        
        //If IOR is not supported, return
        if(!OmConsoleMgr.getConsoleMgr().isIorSupported()){
        	HMCLogger.log("PICecIorIpl: IOR not supported");
        	return;
        } 
         
        // Each exception from the branches below is caught at the end of run(), logged, and ends
        // the thread.
        try {
            switch (IplAction) {   

            case 1:
            	if (mLparMgr == null){
            		HMCLogger.log("PICecIorIpl: partition not found");
            		return;
            	}
                
            	// Activation waits until the CEC state is 17 or 1.
            	waitUntilCecOn();
            	
                activateIORProfile();           
                HMCLogger.log("PICecIorIpl: auto IOR collection done.");
                return;
                
            // With no partition, action 2 skips IOR collection and only powers the platform on;
            // with a partition, it first collects IOR data and then does the same power-on steps.
            case 2:
                
            	if (mLparMgr == null) {
            		HMCLogger.log("PICecIorIpl: partition not found");
            		waitUntilCecOn();
            		
            		// The state is narrowed to a short and wrapped in UnsignedInt8 before
            		// comparison, so only its low-order value is checked against 17.
            		int powerState = (new UnsignedInt8( (short)mCecMgr.getCecState())).intValue();
            		if (powerState == 17) {
            			HMCLogger.log("IOR: cec in PHYP Standby");
            			try {
            				// Any Throwable from the hypervisor transition, including unchecked
            				// ones, is wrapped in a PIHscServerException with id "0234".
            				mCecMgr.getCmdHelper().transitiionHypState(new UnsignedInt8((short) 2));
            			} catch (Throwable t) {
            				t.printStackTrace();
            				throw new PIHscServerException("0234", t);
            			}
            			
            			// 60 seconds gives 10 polls 6 seconds apart; the CEC must reach state 1
            			// within that time or the branch throws.
            			ret = waitUntilCecReady(60);
            			if (!ret) {
            				HMCLogger.log("CEC is not ready after 60 secs");
            				throw new PIHscServerException("0234", null);
            			}
            		}	

            		// All partitions are powered on before the platform IPL parameters are set,
            		// and those parameters carry the hypervisor state value 2.
            		mCecMgr.powerOnAllPartition();
            		
                    Vector iplPlatformInParams = null;
                	iplPlatformInParams = getInParams(new UnsignedInt8( (short) 2));
        		  
        		    PIPlatformIplFunctions.setPlatformIplParameters(mCmdHelper, mCmdMgr, iplPlatformInParams);
        		    
            		return;
            	}
            	else {
                    // The IOR data is collected before the partitions are powered on, so the IOR
                    // activation runs first.
                    waitUntilCecOn();
                    activateIORProfile();
                    HMCLogger.log("PICecIorIpl: auto IOR collection done.");
                    
                    
            		int powerState = (new UnsignedInt8( (short)mCecMgr.getCecState())).intValue();
            		if (powerState == 17) {
            			HMCLogger.log("IOR: cec in PHYP Standby");
            			try {
            				mCecMgr.getCmdHelper().transitiionHypState(new UnsignedInt8((short) 2));
            			} catch (Throwable t) {
            				t.printStackTrace();
            				throw new PIHscServerException("0234", t);
            			}
            			
            			ret = waitUntilCecReady(60);
            			if (!ret) {
            				HMCLogger.log("CEC is not ready after 60 secs");
            				throw new PIHscServerException("0234", null);
            			}
            		}	

            		mCecMgr.powerOnAllPartition();
            		
                    Vector iplPlatformInParams = null;
                	iplPlatformInParams = getInParams(new UnsignedInt8( (short) 2));
        		  
        		    PIPlatformIplFunctions.setPlatformIplParameters(mCmdHelper, mCmdMgr, iplPlatformInParams);
                    
                    return;             		
            	}
            	
            // Action 4 waits an extra 15 seconds after the CEC is on before it reads the state,
            // then makes the same state-17 transition as action 2 before activation.
            case 4:

                // break leaves the switch, and with nothing after it the thread ends.
                if (mLparMgr == null){
                    HMCLogger.log("PICecIorIpl: partition not found");
                    break;
                }

                waitUntilCecOn();
                
            	try {
            		Thread.sleep(15000l);
            	}
            	catch (InterruptedException e1) {
            		e1.printStackTrace();
            	}
            	
        		int powerState = (new UnsignedInt8( (short)mCecMgr.getCecState())).intValue();
        		if (powerState == 17) {
        			HMCLogger.log("IOR: cec in PHYP Standby");
        			try {
        				mCecMgr.getCmdHelper().transitiionHypState(new UnsignedInt8((short) 2));
        			} catch (Throwable t) {
        				t.printStackTrace();
        				throw new PIHscServerException("0234", t);
        			}
        			
        			ret = waitUntilCecReady(60);
        			if (!ret) {
        				HMCLogger.log("CEC is not ready after 60 secs");
        				throw new PIHscServerException("0234", null);
        			}
        		}	

                activateIORProfile();
                HMCLogger.log("PICecIorIpl: auto IOR collection done.");                
                
                return;
                
            default:
                HMCLogger.log("PICecIorIpl: Invalid IplAction: " + IplAction);
                return;

            } // end switch  
        }
        catch (PIHscServerException e) {
			// The stack trace is printed for every PIHscServerException, whatever its id.
			e.printStackTrace();
			// Error 3202 means another IOR collection is running. Every exception ends the thread
			// without a retry. A created partition is deleted only when the exception comes from a pass.
			if (e.getHscExId().equals("3202")) {
				HMCLogger.log("PICecIorIpl: another IOR collection is in progress");
			}
		}
        catch (Exception e) {
			e.printStackTrace();
		}
    } // end run


	/**
	 * Activate IOR profile to run the IOR 
     * @throws PIHscServerException 
     * @throws RException 
     */
    private void activateIORProfile() throws RException, PIHscServerException { 

		PIIODataBean ioBean = null;
        // A partition found rather than created runs a single pass, using the profile path set in
        // the constructor.
        int numOfPasses = 1;
        
        //only a created IOR partition can need more than one pass
        if(IORCreated) {
        	numOfPasses = mLparUtil.numberIORPassesRequired();
        }
        
        try {
        // Each pass creates its own profile, activates it under a fresh CEC lock and, for a
        // created partition, waits for power off before the next pass starts.
        for (int passes = 0; passes < numOfPasses; passes++){
        	
        	if (IORCreated){
        		// The pass index is given to profile creation, so each pass gets its own profile
        		// on the created partition.
        		String profileName = mLparUtil.createIORProfile(lparId, true, passes);
        		HMCLogger.log("PICecIorIpl: IOR Profile created: "+
        				profileName + " pass " + passes);
	    		RObjectId idObj = (mLparMgr.findProfileByProfileName(profileName)).getObjectId();
                CIMObjectPath profPath = null;
                try {
                    profPath = RCimUtils.getInstance().getCIMObjectPath(idObj);
                }
                catch (CIMException cex) {
                    cex.printStackTrace();
                    // A failure to build the CIM path becomes a PIHscServerException with id
                    // "2521"; it ends the loop, and the outer finally still deletes the partition.
                    throw new PIHscServerException("2521");
                }

                HMCLogger.log("PICecIorIpl: IOR Profile Path: "+ profPath);
                this.IORProfPath = profPath;
        	}

    		if (IORProfPath == null) {
    			HMCLogger.log("PICecIorIpl: IORProfPath is null");
     		}

    		// A new lock helper is made on every pass, and each one locks only this CEC's object.
    		FspLockHelper aLockHelper = null;
    		ioBean = null;
    		
    		//lock mgr
    		aLockHelper = new FspLockHelper(mCecMgr.getFspLockMgr(), 192);

    		//lock cec
    		aLockHelper.addCecLock(mCecMgr.getObjectId());
    		    
            /*
             * activate partition action
             */
            CIMObjectPath lparObjPath = null; 
            
            HMCLogger.log("PICecIorIpl: IOR Profile Path: "+ IORProfPath);
            
    		// The partition is named by CreationClassName and by the name from mLparMgr, in the
    		// namespace root/ibmhscS1_0.
    		lparObjPath = new CIMObjectPath("IBMHSC_Partition", "root/ibmhscS1_0");
    		lparObjPath.addKey("CreationClassName",
    				new CIMValue("IBMHSC_Partition"));
    		lparObjPath.addKey("Name",
    				new CIMValue(mLparMgr.getLparName()));
    		HMCLogger.log("PICecIorIpl: lparObjPath= "+ lparObjPath);
    		
    		OmLparIorAct ioract = null;
    		try {         	
    			// Locking happens inside the try, so the finally below releases the lock even when
    			// lock() or activation throws.
    			HMCLogger.log("PICecIorIpl: obtain FSP CEC lock");
    			//obtain FSP CEC lock
    			aLockHelper.lock(10, 60);  

    			if (IORCreated) {
    				// A created partition has its processor and memory settings refreshed before
    				// it is activated.
    				mLparMgr.getLparInstUpdater().updateProcAndMemory();
    			}
    			
    			// The lock helper is passed in so the activation runs under the CEC lock this
    			// method already holds.
    			ioract = PILparActivateFunc.activatePartition(lparObjPath,
    					IORProfPath, null, mCecMgr, m_cimomHandle,
    					aLockHelper, null, 1);

    			//release the locks
    			aLockHelper.unlock();
    			
    			if (ioract != null) 
    				ioBean = ioract.VtermCollection();
    			
    		} catch(PIHscServerException e){
    			// Rethrowing lets the finally below release the lock and the outer finally delete
    			// a created partition before the exception reaches run().
    			throw e;
    		} finally{
    			HMCLogger.log("PICecIorIpl: release FSP CEC lock");
    			if(aLockHelper != null)
    				aLockHelper.unlock();
    		}

            if (null == ioBean) {
                HMCLogger.log("PICecIorIpl: No Data returned in PIIODataBean");
            }
            
    		if (IORCreated){
    			//wait for partition to be off
    			try {
    				// Waiting for power off lets the next pass activate the partition again with a
    				// new profile; an interrupt just ends the wait early.
    				mLparUtil.waitForIORPartitionOff(mLparMgr);
    			}
    			catch (InterruptedException e){
    			}
    		}            			    		
        }
        
        } finally {
		if (IORCreated){
	        //delete the created partition
	        HMCLogger.log("PICecIorIpl: Delete the created IOR partition");
	        // Deletion happens after the passes end, whether they finish normally or an exception
	        // is thrown in a pass.
	        mLparUtil.deleteIORPartition(lparId);
		}
        }

		return;
	}


    /**
     * Generate instance parameter setting for ipl system
     * @return the IPL parameter properties
     */
    private Vector getInParams(UnsignedInt8 hypervisorState) {
    	
    	// Builds the platform IPL parameter list in a fixed order of eight properties: the change
    	// mask and seven next-IPL fields, where only the hypervisor state comes from the caller
    	// and the rest are zero.
    	Vector inParams = new Vector();

    	// set mask to lparIPLState
    	BitSet mask = new BitSet();
    	// A local BitSet, so the shared constant PIHscConstants.IPLPARMS_CHANGEMASK is left
    	// untouched. Only bit 25, the hypervisor IPL state field, is set in the change mask.
    	mask.set(25);

    	// The change mask is the BitSet with bit 25 set, converted to an UnsignedInt32 by
    	// ByteUtilities.
    	UnsignedInt32 changeMsk = ByteUtilities.bitSetToUnsignedInt32(mask);
    	UnsignedInt8 keylockPos = new UnsignedInt8((short)0);
    	UnsignedInt8 iplSide = new UnsignedInt8((short)0);
    	UnsignedInt8 iplMode = new UnsignedInt8((short)0);
    	UnsignedInt8 iplSpeed = new UnsignedInt8((short)0);
    	UnsignedInt8 iplSpeedOvrd = new UnsignedInt8((short)0);
    	UnsignedInt8 hypState = hypervisorState;
    	UnsignedInt8 fspmLparBootMode = new UnsignedInt8((short)0);
    	UnsignedInt8 bootDiag = new UnsignedInt8((short)0);

    	inParams.addElement(new CIMProperty(MOF_CHANGE_MASK,
    			new CIMValue(changeMsk)));
    	inParams.addElement(new CIMProperty(MOF_NEXT_KEYLOCK_POS,
    			new CIMValue(keylockPos)));
    	inParams.addElement(new CIMProperty(MOF_NEXT_IPL_SIDE,
    			new CIMValue(iplSide)));
    	inParams.addElement(new CIMProperty(MOF_NEXT_FSPM_OS_IPL_MODE,
    			new CIMValue(iplMode)));
    	inParams.addElement(new CIMProperty(MOF_NEXT_IPL_SPEED,
    			new CIMValue(iplSpeed)));
    	inParams.addElement(new CIMProperty(MOF_NEXT_IPL_SPEED_OVERRIDE,
    			new CIMValue(iplSpeedOvrd)));
    	inParams.addElement(new CIMProperty(MOF_NEXT_HYPERVISOR_IPL_STATE,
    			new CIMValue(hypState)));
    	inParams.addElement(new CIMProperty(MOF_NEXT_FSPM_LPAR_BOOT_MODE,
    			new CIMValue(fspmLparBootMode)));

    	return inParams;
    }


	
    /**
     * wait until Cec (CPC) is on -- using 60 sec poll and poll for 180 times 
     * @return true for Cec is on, false for timeout or exception
     */
    private boolean waitUntilCecOn(){
    	
        // 180 polls 60 seconds apart allow up to three hours; the method returns false on timeout
        // or on an early exit.
        final int MAXWAITES = 180;
        final int waitTimeout = 60000;
        boolean cecOn = false; 
    	int test_consec_exceptions = 0;
    	boolean saw_first_exception = false;
        for (int i=0; i<MAXWAITES; i++) {	        	
        	// 999999 marks a state read that threw, so a failed read never matches an on state.
        	int theState = 999999;
            try {
            	theState = mCecMgr.getCecState();
            } catch (Exception e){            	
          		HMCLogger.log("in waiting loop, exceptions happend while trying to get cecState:" + e.toString());
         		theState = 999999;
         		test_consec_exceptions = test_consec_exceptions +1;
        		HMCLogger.log("waiting loop counter: " + test_consec_exceptions);
            }
            // A successful read clears both the failure count and the interrupt flag, so only an
            // unbroken run of failures can cause an early exit.
            if (theState != 999999) {
            	test_consec_exceptions = 0;
            	saw_first_exception = false;
            }
            HMCLogger.log("IOR collection: After "+i+" minutes, the cec state is:"+ theState);          	
        	
            // The loop exits early only after more than 8 consecutive failed reads and an
            // interrupted sleep since the last good read; for example, 9 failures in a row after
            // one interrupt end the wait at the ninth.
            if (test_consec_exceptions > 8 && saw_first_exception) {
            	HMCLogger.log("break out of the waiting loop");
            	break;
            }
            else {
            	// States 17 and 1 both count as on.
            	if (theState == 17 || theState == 1) {
            		cecOn = true;
            		HMCLogger.log("PICecIorIpl: cec is on");
            		break;
            	}
                 
            	try {
            		Thread.currentThread().sleep(waitTimeout);
            	}
            	catch (InterruptedException e) {
            		e.printStackTrace();
            		saw_first_exception = true;
            	}
            }
        }	        
    	return cecOn;
    }
             
    
    /**
     * wait until Cec is Ready.
     * @param TimeOutInSecs the total time to wait for cec turns to ready state
     * @return true for Cec is ready, false for not ready 
     */
    private boolean waitUntilCecReady(int TimeOutInSecs){
    	// Only state 1 counts as ready here, unlike waitUntilCecOn, which also accepts 17.
    	boolean cecReady = false; 
    	int waitTimeout = 6000;
    	// Polls run every 6 seconds, so 60 gives 10 polls; any timeout under 6 gives 0 polls and
    	// returns false.
    	int TotalWaits  = TimeOutInSecs / 6;

    	for (int i=0; i<TotalWaits; i++) {	        	
    		int theState = 999999;
    		try {
    			theState = mCecMgr.getCecState();
    		} catch (Exception e){            	
    			HMCLogger.log("exception while calling getCecState():" + e.toString());        					
    			theState = 999999;           		
    		}
    		if (theState == 1) {
    			cecReady = true;
    			HMCLogger.log("cec is ready for IOR activation");
    			break;
    		}
                 
    		try {
    			Thread.currentThread().sleep(waitTimeout);
    		}
    		catch (InterruptedException e) {
    			e.printStackTrace();
    			// An interrupt ends the wait and returns false unless the state had already been
    			// seen as ready.
    			break;
    		}
    	}	        
    	return cecReady;
    }   
    
}
