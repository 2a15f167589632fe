/*
 * Base for a migration controller thread that holds the state shared by source and destination
 * controllers. initialize() copies the caller's property bean into the controller's own
 * mMigPropBean and builds the CEC action object, the VIOS action map and the lock manager once;
 * most later methods read or add messages to that bean, so initialize must run before them.
 * Validation goes through validateSingleLpar into the subclass's validateMigration. Suspension,
 * clearing and finishing are delegated to mParMigActObj, and migration state changes are pushed to
 * the logger from the container. mParMigActObj, mMspMigActObj and mLparMgr are read here but never
 * assigned, so they must be set before the methods that use them are called.
 */
package com.ibm.hsc.objmgr.lpar.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigMspBean;
import com.ibm.hsc.client.migration.PIMigMultiplePropBean;
import com.ibm.hsc.client.migration.PIMigMultiplePropBeanProcessingState;
import com.ibm.hsc.client.migration.PIMigProgressBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.migration.PIMigRootBean;
import com.ibm.hsc.client.migration.PIMigVscsiBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.fsp.lockmgr.FspLockMgr;
import com.ibm.hsc.lock.Lock;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.cec.OmCecMigActs;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import com.ibm.hsc.rep.v50.R50Partition;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Abstract; subclasses must supply validateMigration and finishMigration, and waitForViosToFinish
 * and startSuspension change behaviour by checking the concrete subclass type.
 */
public abstract class OmLparMigControllerBase extends Thread {
	protected OmCecMigActs mCecMigActObj = null;
	protected OmCecMgr mCecMgr;
	protected OmLparMgr mLparMgr;
	protected UnsignedInt64 mStreamId;
	protected FspLockMgr mLockMgr;
	protected FspLockHelper mMigLockHelper = null;
	protected FspLockHelper mViosLockHelper = null;
	protected OmLparMigControllerContainer mContainer;
	protected OmLparMigControllerIntf mOtherController;
	protected OmLparMigParActs mParMigActObj = null;
	protected OmLparMigMspActs mMspMigActObj = null;
	/**
	 * Stays null for a single-partition request, and getMultiPropBean then returns null.
	 */
	protected PIMigMultiplePropBeanProcessingState mMultiBeanState = null;
	protected PIMigPropBean mMigPropBean;
	protected boolean mNeedAbort = false;
	protected boolean mNeedRollback = false;
	/**
	 * When true, abortMigration throws A29D instead of recording an abort request.
	 */
	protected boolean mCannotAbort = false;
	protected int mMigrationType;
	/**
	 * Maps a partition name to its OmLparMigViosActs; initialize replaces the initial empty table
	 * with the map the CEC action object builds.
	 */
	protected Hashtable mViosMigObjs = new Hashtable();
	protected byte[] mStreamIdBytes = new byte[8];
	protected OmLparMigRmcCmdHelper mRmcCmdHelper = null;
	protected int mDetailLevel = 0;
	protected Lock mHmcLparLock = null;
	protected PIMigProgressBean mMigProgBean = null;
	/**
	 * Holds one of the TRANSFER_PHYP_* values and starts at NOT_CALLED.
	 */
	protected int mTransferPhypState = TRANSFER_PHYP_NOT_CALLED;	
	
	/**
	 * Each check is a separate power-of-two bit so callers can OR several into one verify mask;
	 * validateSingleLpar passes -1, which has every bit set and so asks for all of them.
	 */
	public static final int MIG_CHK_VSCSI                = 0x1;
	public static final int MIG_CHK_VLAN                 = 0x2;
	public static final int MIG_CHK_MSP                  = 0x4;
	public static final int MIG_CHK_MIG_STATUS           = 0x8;
	public static final int MIG_CHK_POWER_STATUS         = 0x10;
	public static final int MIG_CHK_USR_DEF_NAME         = 0x20;
	public static final int MIG_CHK_PAR_RES              = 0x40;
	public static final int MIG_CHK_USR_DEF_PROF_NAME    = 0x80;
	public static final int MIG_CHK_SPPS                 = 0x100;
	public static final int MIG_CHK_SMPS                 = 0x200;	
	
	protected static final int TRANSFER_PHYP_NOT_CALLED = 0;
	protected static final int TRANSFER_PHYP_ALREADY_CALLED = 1;
	protected static final int TRANSFER_PHYP_ALREADY_RETURNED = 2;
	
	public static final int MIG_RETRY_INTERVAL = 10;
	public static final int MIG_RETRY_TIMES = 20;
	
	/**
	 * Codes for the kind of operation a controller runs: verification, migration, abort or
	 * recovery.
	 */
	protected static final int MIG_VERIFICATION = 0;
	protected static final int MIG_MIGRATION = 1;
	protected static final int MIG_ABORT = 2;
	protected static final int MIG_RECOVER = 3;
	
	/**
	 * Partition roles that getLparIntNameByUsrSel uses to choose a message id; startSuspension
	 * also compares mMigrationType with MIG_LPAR_TYPE_VSCSI.
	 */
	public static final int MIG_LPAR_TYPE_VSCSI = 0;
	public static final int MIG_LPAR_TYPE_MSP = 1;
	public static final int MIG_LPAR_TYPE_PSP = 2;
	public static final int MIG_LPAR_TYPE_CLIENT = 3;	
	
    /**
     * Constructor
     */
    public OmLparMigControllerBase(OmCecMgr cecMgr, UnsignedInt64 streamId, OmLparMigControllerContainer container)  {    	
    	// Only these three fields are set here; the action objects, lock manager and property bean
    	// stay null until initialize or a subclass fills them.
    	mCecMgr = cecMgr;
		mStreamId = streamId; // use caller provided stream id
		mContainer = container;	
	}
    
    /**
     * @param multiBeanState the multiBeanState to set
     */
    public void setMultiBeanState(
            PIMigMultiplePropBeanProcessingState multiBeanState) {
        this.mMultiBeanState = multiBeanState;
    }
    
    /**
     * return get multi bean State
     * 
     * @return multie bean state
     */
    public PIMigMultiplePropBeanProcessingState getMultiBeanState() {
        return mMultiBeanState;
    }
    
    /**
     * return multi prop bean
     * 
     * @return multi prop bean
     */
    public PIMigMultiplePropBean getMultiPropBean() {
        if (mMultiBeanState == null) {
            return null;
        }
        
        return mMultiBeanState.getMultiPropBean();
    }
    
    /**
     * return root bean
     * 
     * @return multi prop bean if present, otherwise the prop bean
     */
    public PIMigRootBean getRootBean() {
        // Gives the multi-partition bean priority, so a controller handling a batch reports
        // against the batch rather than its own single bean.
        PIMigRootBean ret = null;
        if (getMultiPropBean() != null) {
            ret = getMultiPropBean();
        } else {
            ret = getMigPropBean();
        }
        
        return ret;
    }
    
    protected void initialize(PIMigPropBean migPropBean) throws RException, PIHscServerException {
    	HMCLogger.log("in base initialize");
    	// Migration type and detail level are overwritten on every call, even when the bean below
    	// is not rebuilt.
    	mMigrationType = migPropBean.getMigrationType();
    	
    	mDetailLevel = migPropBean.getDetailLevel();    	    	
    	
    	// The bean is built only on the first call; later calls keep the first bean, so changes to
    	// the caller's names or destination in a later call are not picked up. The source system
    	// name comes from this controller's CEC, not from the caller's bean.
    	if (mMigPropBean == null) {    	
	    	// should not use oneself as mPropBean
	    	mMigPropBean = new PIMigPropBean(migPropBean.getMigratingLparName(),
	    									 migPropBean.getDestLparUserDefinedName(),
	    									 mCecMgr.getSysName(),
	    									 migPropBean.getDestCecMtms(),
	    									 migPropBean.getDestLparId(),
	    									 mMigrationType);

	       	// With no partition manager the else branch runs and copies the caller's profile name
	       	// as is, which may be null.
	       	if (mLparMgr != null && migPropBean.getNewProfName() == null) {
	       		// we do not have dest lpar name. so if the new prof name is not specified, we should 
   			   	// consider the profile name is the same, so set it to source profile name.			   	
		       	mMigPropBean.setNewProfName(mLparMgr.getActiveProfileName());
	       	} else {
                mMigPropBean.setNewProfName(migPropBean.getNewProfName());
	       	}
		    
    		mMigPropBean.setDetailLevel(mDetailLevel);
    		
    		if (migPropBean.getMigStreamId() != null) {
    			mMigPropBean.setMigStreamId(migPropBean.getMigStreamId());
    		}
    	}
	    	
	    HMCLogger.log("created prop bean: " + mMigPropBean);
		
	    // The CEC action object is created once; its presence also guards the VIOS map and lock
	    // manager, so a second initialize keeps the existing ones.
	    if (mCecMigActObj == null) {	    
		    mCecMigActObj = new OmCecMigActs(mCecMgr, this);		    
		    mViosMigObjs = mCecMigActObj.createViosMigActObjs(null);				    
			mLockMgr = mCecMgr.getFspLockMgr();			
	    } else {
	        HMCLogger.log("skip cec mig act creation");
	    }	    
    }

    public OmLparMigLogger getMigLogger() {
    	return mContainer.getMigLogger();
    }
        
    public PIMigProgressBean getMigProgBean() {
    	return mMigProgBean;
    }
    
	public PIMigPropBean getMigPropBean() {
		return mMigPropBean;
	}
	
	/**
	 * Created on first request and cached; any construction failure is logged and reported to the
	 * caller as A323.
	 */
	public OmLparMigRmcCmdHelper getRmcCmdHelper() throws PIHscServerException {
		if (mRmcCmdHelper != null) {
			return mRmcCmdHelper;
		} else {
			try {
				mRmcCmdHelper = new OmLparMigRmcCmdHelper(this, mDetailLevel, false);
			} catch (Exception e) {
				e.printStackTrace();
				HMCLogger.log("Cannot create rmc client");
				throw new PIHscServerException("A323");
			}
			
			return mRmcCmdHelper;
		}
	}
	
	public UnsignedInt64 getStreamId() {
		return mStreamId;
	}
	
	protected RObjectId getLparOid(String lparName, int lparId) throws RException {
		// The Name key joins id and name with "*", so partition id 5 named "lp1" gives "5*lp1".
		RObjectId oid = new RObjectId("root/ibmhscS1_0", 51);
		oid.setKeyValue(R50Partition.Key_CreationClassName, "IBMHSC_Partition");
		oid.setKeyValue(R50Partition.Key_Name, lparId + "*" + lparName);	
		return oid;		
	}	
	
	public int getMigType() {
		return mMigrationType;
	}
		
	OmCecMgr getCecMgr() {
		return mCecMgr;
	}
	
	/**
	 * For client to abort migration. We preserve the error msg in the propbean. to give some hints to client.
	 * @param propBean
	 * @return
	 * @throws RException, PIHscServerException
	 */
	public Object abortMigration(PIMigPropBean propBean) throws RException, PIHscServerException {
	    // A null bean is replaced so the caller always gets a bean back for messages.
	    if (propBean == null) {
	        propBean = new PIMigPropBean();
	    }
		// The no-argument call either returns true or throws, so a blocked abort reaches the
		// caller as the A29D exception.
		if (abortMigration() == false) {
		    propBean.addError("Abort migration failed, It may be to late for abort");
		}
        
		return propBean;
	}
	
	public boolean abortMigration() throws PIHscServerException, RException {
		HMCLogger.log("Get in abortMigration");
	    // if in state that is not possible for abort		
	    if (mCannotAbort) {
	    	HMCLogger.log("mCannotAbort is true, cannot abort");
	    	throw new PIHscServerException("A29D");
	    }

   		HMCLogger.log("Set mNeedRollback to be true");
   		// Only the request is recorded here; nothing in this class reads mNeedRollback, and no
   		// running step is interrupted by this method.
   		mNeedRollback = true;
	    
	    // prep for people interested in querying abort status b4 complete
	    String s = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
	                                         "A2CB");
	    // Added to the controller's own bean so anyone querying before completion sees the abort
	    // message.
	    mMigPropBean.addError(s);
	    
	    return true;
    }	

	protected boolean stopMigration(boolean complete) throws PIHscServerException {		
		HMCLogger.log("stop migration complete: " + complete + ", mParMigActObj = " + mParMigActObj);
		
		// With no partition action object there is nothing to finalize, so stopping counts as
		// success.
		if (mParMigActObj == null) {
		    return true;
		}		    
			
		boolean ret = mParMigActObj.finalizeSuspension(complete);	
		
		if (ret == false) {
			HMCLogger.log("stop source failed");
		}
		
		return ret;
	}
	
	protected boolean clearSuspension(boolean checkVios) throws RException, PIHscServerException {
		// When checkVios is false the VIOS wait is skipped and suspension is cleared at once;
		// mParMigActObj must already be set or the call fails.
		if (checkVios) {
			waitForViosToFinish();
		} // else if for some lpar we do not need to wait for vios, just clearsuspension, for example, we can clear suspension
		  // for recovery on s1 if that s1 lpar == lpar that is failed when migrate from s2 to s3 (s1 != s2 && s1 != s3)
		
		return mParMigActObj.clearSuspension();
	}

	protected void waitForViosToFinish() throws RException, PIHscServerException {
		// determine how many lpars we are going to wait for vios
		PIMigVscsiBean vscsiBean = mMigPropBean.getVscsiBean();
		if (vscsiBean.size() < 1) {
			return;
		}
		
		Vector processedLpars = new Vector();
		for (int i = 0; i < vscsiBean.size(); i++) {
			HMCLogger.log("wait for partition to deconfig the scsi adapters");
				
			String lparName = null;
			// The source side waits on the source VIOS names and the destination side on the
			// selected destination VIOS names; any other subclass looks up a null name.
			if (this instanceof OmLparMigSrcController) {
				lparName = vscsiBean.getSrcViosParName(i);
			} else if (this instanceof OmLparMigDestController) {
				lparName = vscsiBean.getSelDestViosParName(i);
			}

			System.out.println("QQQ : waitForViosToFinish() <> lparName = " + lparName);		
			// Each VIOS is queried once even if several adapters use it; entries vios1, vios1,
			// vios2 give two queries.
			if (processedLpars.indexOf(lparName) != -1) {
				continue;
			}
								
			OmLparMigViosActs viosActs;				
			viosActs = getViosActObj(lparName);
			// A missing VIOS action object ends the wait with A200, and the remaining VIOS
			// partitions are not queried.
			if (viosActs == null) {
				HMCLogger.log("Cannot find dest vios action obj for " + lparName);
				throw new PIHscServerException("A200");
			} 
					
			// Uses the controller's stream id so the VIOS query matches this migration.
			viosActs.queryMigration(mStreamId);
			processedLpars.addElement(lparName);
		}		
	}
	
	protected boolean startSuspension() throws PIHscServerException {
		HMCLogger.log("start suspension:" + getClass().getName());		
		
		UnsignedInt16 mspId = null;
		// pick correct stream id.
		UnsignedInt64 migStreamId = getStreamId(); // use stream id in base model.
		
		// migration type 0 suspends with type 1 and passes the msp index, all others use type 2
        int migType = (mMigrationType != MIG_LPAR_TYPE_VSCSI) ? 2 : 1;
		HMCLogger.log("migType: " + migType + " mMigrationType: " + mMigrationType);
		if (migType == 1) {
			// Only the type-1 path reads mMspMigActObj, so it must be set for that path; the mover
			// service partition index is passed only there and stays null for type 2.
			mspId = mMspMigActObj.getLparMgr().getLparIndexUint16();
		}
		
		// 0 for source side, 1 for destination side
		int side = 0;
		// Side 0 means source and 1 means destination, chosen only from the subclass type.
		if (this instanceof OmLparMigDestController) {
			side = 1;
		}
		
		boolean ret = mParMigActObj.startSuspension(migType, side, migStreamId, mspId);
		// On failure the A24B message is added to the controller's bean before false is returned,
		// so the caller sees the reason.
		if (ret == false) {
		    String s = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
            "A24B");
		    mMigPropBean.addError(s);					
			HMCLogger.log("suspend failed");
			return false;
		}
		
		return ret;		
	}
	
	public void updateMigState(boolean source) throws RException, PIHscServerException {
		// Reads the current state from this controller's partition manager, which must already be
		// set.
		UnsignedInt8 state = (UnsignedInt8)mLparMgr.getProperty(R50Partition.Index_MigrationState);
		if (source) {
			getMigLogger().setSrcMigState(state.intValue());
		} else {
			getMigLogger().setDestMigState(state.intValue());
		}
		
		// the migration is end
		if ((state.intValue() == 16) ||
			(state.intValue() == 12)) {
			finishMigration(mMigPropBean);
		}			
	}
	
	public abstract Object finishMigration(PIMigPropBean propBean) throws RException, PIHscServerException;
	
	public OmLparMgr getLparMgr() {
		return mLparMgr;
	}

	public OmLparMigParActs getParMigActObj() {
		return mParMigActObj;
	}

	OmLparMigViosActs getViosActObj(String lparName) {
		// A null or empty map returns null without a lookup; callers such as waitForViosToFinish
		// turn that null into an error.
		if (mViosMigObjs == null || mViosMigObjs.size() < 1) {
			HMCLogger.log("no valid vios objs " + getClass().getName());
			return null;
		}
		
		System.out.println("QQQ :: getViosActObj() -> lparName = " + lparName + ", mViosMigObjs = " + mViosMigObjs);		
		
		// Keys are the partition names used when the map was built, so the name must match
		// exactly.
		OmLparMigViosActs acts = (OmLparMigViosActs)mViosMigObjs.get(lparName);
		if (acts == null) {
			HMCLogger.log("cannot get ViosActObj for " + lparName + " in " + mViosMigObjs);
		}
		
		return acts;
	}
		
	/**
	 * to determine if this migration is active migration.
	 * 
	 * @return
	 */
	public boolean isActiveMigration() {
	    // Only migration types 0 and 1 count as active; every other type returns false.
	    return (mMigrationType == 0 ||
	            mMigrationType == 1);
	}
	
	protected void setLoggerMspIds(boolean fromCli) throws PIHscServerException {
    	String srcMspName;
    	String destMspName;
    	    	
    	srcMspName = mMigPropBean.getSrcSelMspName();
    	destMspName = mMigPropBean.getDestSelMspName();    
    	
    	// Both selected names must be non-null and contain "*", with a decimal number before it;
    	// "3*msp1" gives id 3. Otherwise parsing or substring throws.
    	getMigLogger().setMspIds(Integer.parseInt(srcMspName.substring(0, srcMspName.indexOf("*"))), Integer.parseInt(destMspName.substring(0, destMspName.indexOf("*"))));
    	
	}

	/**
	 * verify msp bean
	 * 	1. should have at least one valid msp on cec
	 * 
	 * @param mspBean
	 * @param cecName
	 * @return
	 * @throws RException 
	 * @throws PIHscServerException 
	 */
	protected boolean verifyMspBean(PIMigMspBean mspBean, String cecName) throws RException, PIHscServerException {
		boolean bRet = true;
		// if we cannot find any valid msp on src cec.
		if (mspBean.getFirstValidMspNdx() == -1) {
			HMCLogger.log("There is no valid msp on cec" + mCecMgr.getSysName());

			mMigPropBean.addErrorUsingId("A2B7", new String[] {(String)mCecMgr.getProperty("UserDefinedName")});

			bRet = false;						
		} 
		
		return bRet;
	}
	
	protected void mergeMessages(PIMigPropBean otherPropBean) {
		// The other bean's lists replace this bean's lists rather than being appended, so messages
		// already held here are no longer in the bean.
		mMigPropBean.setErrorMsgBeanList(otherPropBean.getErrorMsgBeanList());
		mMigPropBean.setDetailErrorMsgBeanList(otherPropBean.getDetailErrorMsgBeanList());
		mMigPropBean.setWarningMsgBeanList(otherPropBean.getWarningMsgBeanList());
	}
	
	public Object recoverMigration(OmLparMigRecoverBase recoverObj) throws RException, PIHscServerException {
		// Recovery runs entirely in the passed object; this controller only returns its result.
		return recoverObj.recover();
	}
	
	protected void updateLogger() throws PIHscServerException {
		mContainer.getMigLogger().setVscsiBean(mMigPropBean.getVscsiBean());
		mContainer.getMigLogger().setDestLparInfo(mMigPropBean.getDestCecMtms(), mMigPropBean.getDestLparId());
		
		// Mover service partition ids are set in the logger only for migration type 0 and only
		// when both names are present.
		if (mMigPropBean.getMigrationType() == 0) {
			if (mMigPropBean.getDestSelMspName() != null && mMigPropBean.getSrcSelMspName() != null) {
				// msp ids are the part of the names before the delimiter
				String destMspId = mMigPropBean.getDestSelMspName().substring(0, mMigPropBean.getDestSelMspName().indexOf("*"));
				String srcMspId = mMigPropBean.getSrcSelMspName().substring(0, mMigPropBean.getSrcSelMspName().indexOf("*"));
				mContainer.getMigLogger().setMspIds(Integer.parseInt(srcMspId), Integer.parseInt(destMspId));
			} else {
				HMCLogger.log("sel msp names is empty. cannot be set into logger");
			}
		}
	}
	
	/**
	 * Returns {internal name, user-defined name} on success. When a lookup or the name check fails
	 * it adds a role-specific error to propBean and returns {null, null}. It also returns {null,
	 * null}, with no error, when both names are null.
	 */
	protected String[] getLparIntNameByUsrSel(String selName, String userDefinedName, int lparType, PIMigPropBean propBean) throws RException {
		OmLparMgr lparMgr;
		String curCecUsrDefName = (String)mCecMgr.getProperty(R50ComputerSystem.Index_UserDefinedName);
		
		String bndNlsId = null;
		String[] ret = new String[]{null, null};
		
		if (selName != null) {
			// A bare name gets the system name added, so "lp1" on system "SYS" becomes "lp1*SYS"
			// before the lookup.
			if (selName.indexOf("*") == -1) {
				selName += "*" + mCecMgr.getSysName();
			}
			
			lparMgr = mCecMgr.getLparMgr(selName);
			
			if (lparMgr == null) {
				// there is no lpar with this name on dest cec
				if (lparType == MIG_LPAR_TYPE_VSCSI) {
					bndNlsId = "A341";
				} else if (lparType == MIG_LPAR_TYPE_MSP) {
					bndNlsId = "A344";				
				} else if (lparType == MIG_LPAR_TYPE_PSP) {
					bndNlsId = "A347";				
				} else if (lparType == MIG_LPAR_TYPE_CLIENT) {
					bndNlsId = "A34D";
				} 
							
				propBean.addErrorUsingId(bndNlsId, 
									 		  new String[]{selName, curCecUsrDefName});
				return ret;
			} else {
				// When both a selected name and a user-defined name are given, they must refer to
				// the same partition; a mismatch is reported with all three names.
				if (userDefinedName != null &&
					lparMgr.getUserDefinedName().equals(userDefinedName) == false) {
					// the user defined name does not match the lpar name
					if (lparType == MIG_LPAR_TYPE_VSCSI) {
						bndNlsId = "A343";
					} else if (lparType == MIG_LPAR_TYPE_MSP) {
						bndNlsId = "A346";
					} else if (lparType == MIG_LPAR_TYPE_PSP) {
						bndNlsId = "A349";
					} else if (lparType == MIG_LPAR_TYPE_CLIENT) {
						bndNlsId = "A34F";
					}
					

					propBean.addErrorUsingId(bndNlsId, 
							 		  new String[]{selName, userDefinedName, curCecUsrDefName});
					return ret;					
				} else {
					return new String[]{selName, lparMgr.getUserDefinedName()};
				}
			}
		} else if (userDefinedName != null) {
			// With no selected name, the partition is looked up by its user-defined name alone.
			lparMgr = mCecMgr.getLparMgrByUsrDefName(userDefinedName);
			if (lparMgr == null) {
				// there is no lpar with this name on dest cec
				if (lparType == MIG_LPAR_TYPE_VSCSI) {
					bndNlsId = "A342";
				} else if (lparType == MIG_LPAR_TYPE_MSP) {
					bndNlsId = "A345";				
				} else if (lparType == MIG_LPAR_TYPE_PSP) {
					bndNlsId = "A348";				
				} else if (lparType == MIG_LPAR_TYPE_CLIENT) {
					bndNlsId = "A34E";
				} 
							
				propBean.addErrorUsingId(bndNlsId, 
									 		  new String[]{userDefinedName, curCecUsrDefName});
				return ret;
			} else {
				return new String[]{lparMgr.getLparName(), lparMgr.getUserDefinedName()};
			}
		} else {
			return ret;
		}		
	}

	/**
	 * Splits the list: beans of migration type 1 are marked as failed, given A2B7 and appended to
	 * the batch's failed list; all others are returned in their original order. For types 0, 1, 2
	 * the result holds the type 0 and type 2 beans.
	 */
	public Vector<PIMigPropBean> moveActiveLparsAsFailed(Vector<PIMigPropBean> errMigBeanList, PIMigMultiplePropBean multiBean) throws RException {
		Vector<PIMigPropBean> ret = new Vector<>();
		
	    // Null or empty input gives an empty list, not null.
	    if (errMigBeanList == null ||
	    		errMigBeanList.size() < 1) {
	    	return ret;
	    }
	    
	    for (int i = 0; i < errMigBeanList.size(); i++) {
	        PIMigPropBean propBean = errMigBeanList.elementAt(i);
	        if (propBean.getMigrationType() != 1) {
	        	ret.addElement(propBean);
	        } else {
	        	// add the bean to the failed bean so that the model can skip it
	        	propBean.setFailedValidation(true);

	        	propBean.addErrorUsingId("A2B7", new String[] {(String)mCecMgr.getProperty("UserDefinedName")});
	        	
        		multiBean.getMigPropFailedBeans().addElement(propBean);	        	
	        }
	    }
	    
	    return ret;
	}
	
	protected Object validateSingleLpar(PIMigPropBean propBean) throws RException, PIHscServerException {
	    // do not perform validation if we are having a CEC level error.  Just return.
	    if (getMultiBeanState().hasCecLevelError()) {
	        return null;
	    }
	    
	    // we only need to fail the mobility lpars if there is msp error.
	    if (propBean.getMigrationType() == 1 && 
	    		getMultiBeanState().hasMspError()) {
            propBean.addErrorUsingId("A2B7", new String[] {(String)mCecMgr.getProperty("UserDefinedName")});	        	
            
            return propBean;
	    }
	    
		// -1 sets every bit, so all MIG_CHK_* checks are requested.
		return validateMigration(propBean, -1);
	}
	
	/**
	 * to validate migration.
	 * 
	 * @param propBean
	 * @param verifyMask
	 * @return
	 * @throws PIHscServerException
	 * @throws RException
	 */
    public abstract Object validateMigration(PIMigPropBean propBean, int verifyMask) throws RException, PIHscServerException;
}
