/*
 * Drives the source side of a partition migration on this system. A validation call (single or
 * batched) or a migrate call first runs a precheck: platform capability, partition, mover service
 * partition (MSP), virtual SCSI/FC and VLAN checks. It then hands the collected bean to the paired
 * destination controller and merges the reply back into its own bean. For a real migration, it
 * also takes database and FSP locks, starts suspension, and then either transfers the platform
 * data or starts the source MSP. It waits for both sides to finish, then cleans up the source
 * VIOSes and partition. Fields such as mNeedRollback, mCannotAbort, mTransferPhypState and
 * mInAbort are shared between the migrating path, abortMigration and the polling loop in run(), so
 * the order in which they are set decides whether an abort is still accepted.
 */
package com.ibm.hsc.objmgr.lpar.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigMspBean;
import com.ibm.hsc.client.migration.PIMigMspMatchBean;
import com.ibm.hsc.client.migration.PIMigMultiplePropBean;
import com.ibm.hsc.client.migration.PIMigMultiplePropBeanProcessingState;
import com.ibm.hsc.client.migration.PIMigProgressBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.migration.PIMigRootBean;
import com.ibm.hsc.client.migration.PIMigSharedMemLparBean;
import com.ibm.hsc.client.migration.PIMigSrcPartitionData;
import com.ibm.hsc.client.migration.PIMigVfcBean;
import com.ibm.hsc.client.migration.PIMigVlanBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.lock.Lock;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.console.OmConsoleMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50Partition;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * class for processing migration from src side
 */

public class OmLparMigSrcController extends OmLparMigControllerBase implements OmLparMigControllerIntf {

    /**
     * FSP lock taken in lockMig: on the partition before the data transfer, on the whole CEC
     * afterwards. unlockMig releases it and resets it to null.
     */
    private FspLockHelper mLparLockHelper = null;
    /**
     * Bean the client passed in for the current partition. Its MSP and VIOS selections are read
     * throughout the precheck, and some of them are written back to it.
     */
    private PIMigPropBean mClientDataBean;
    /**
     * Wait time copied from the client bean in initialize. It is handed to the partition check and
     * to prepareMigration.
     */
    private int mWait = 0;
    /**
     * Set once startSuspension succeeds. The precheck's finally block reads it to decide whether
     * suspension must be finalized and cleared when errors remain.
     */
    private boolean mEnabledSuspension = false;
    /**
     * Set once the source MSP has started. The finally block of migration then aborts the source
     * MSP, unless mCannotAbort has been set in the meantime.
     */
    private boolean mAfterMspStart = false;
    /**
     * Set after both sides report the completion state 16. From then on, abortMigration no longer
     * tries to stop the partition.
     */
    private boolean mMigrationFinished = false;
    /**
     * True while the destination side holds migration resources for this attempt. Both migPrecheck
     * and migrate call the other controller's abortMigration while it is set, and clear it
     * afterwards.
     */
    private boolean mNeedUnlockDest = false;
    /**
     * Result of the first source MSP check. The second MSP check runs only when this is true.
     */
    private boolean mHasValidMsp = false;
    /**
     * Raised by abortMigration while the destination abort call is in flight. transferPhypData
     * polls it every 5 seconds and does not call stopMigration until it drops.
     */
    private boolean mInAbort = false;

    /**
     * constructor
     * @param lparMgr
     */
    public OmLparMigSrcController(OmLparMigControllerContainer container, UnsignedInt64 cecUuid,
		OmLparMgr lparMgr) {
	// Per-partition constructor: the CEC comes from the partition's manager, so mLparMgr is known
	// from the start.
	super(lparMgr.getCecMgr(), cecUuid, container);
	HMCLogger.log("create mig controller for lpar " + lparMgr.getLparName());
	mLparMgr = lparMgr;
    }
    
    /**
     * CEC-level constructor used for batched validation. mLparMgr starts null and is set to each
     * partition's manager in turn by validateMigration(PIMigMultiplePropBean).
     */
    public OmLparMigSrcController(OmLparMigControllerContainer container, UnsignedInt64 cecUuid, 
	OmCecMgr omCecMgr) {
	super(omCecMgr, cecUuid, container);
	HMCLogger.log("create mig controller for cec" + omCecMgr.getSysName());
	mLparMgr = null;
    }

    @Override
    public void setDestController(OmLparMigControllerIntf otherController) {
	mOtherController = otherController;
    }

    /**
     * Maps the user's source MSP selection (internal or user-defined name) to a [internal name,
     * user-defined name] pair, resolving against mMigPropBean. It writes both back into the given
     * bean. mMigPropBean must already exist, so this runs after initialize.
     */
    private void resolveUserSelections(PIMigPropBean pmpb) throws RException {
	String[] resolve = getLparIntNameByUsrSel(pmpb.getSrcSelMspName(), pmpb.getSrcSelMspUsrDefName(), 
	    1, mMigPropBean);
	pmpb.setSrcSelMspName(resolve[0]);
	pmpb.setSrcSelMspUsrDefName(resolve[1]);
    }

    /**
     * Checks the destination MSP the user asked for against the MSP match data. A bare name is
     * first qualified as name*MTMS of the destination CEC; for example "vios2" becomes "vios2*"
     * plus the MTMS. The first match entry whose remote name or remote user-defined name equals a
     * user value ends the search. If the user gave both values and only one agrees, error A346 is
     * added and the selection is left alone. When no entry matches, A344 and/or A345 are added,
     * one for each value the user supplied.
     */
    void resolveDestMspNameBasedOnDestSelection(PIMigPropBean pmpb) {
	String destSelMspName = mClientDataBean.getDestSelMspName();
	String destSelMspUsrDefName = mClientDataBean.getDestSelMspUsrDefName();
	PIMigMspBean mspBean = pmpb.getSrcMspBean();
	 
	// if user did not provide anything, return
	if (destSelMspName == null && destSelMspUsrDefName == null) {
	    return;
	}
	
	// set the system name if it was not set
	if (destSelMspName != null) {
	    if (destSelMspName.indexOf("*") == -1) {
		destSelMspName = destSelMspName + "*" + pmpb.getDestCecMtms();
	    }
	}
	
	// Look for the best-fit client dual msp
	boolean pairFound = false;
	if (mspBean != null) {
	    for (int i = 0; i < mspBean.size(); i++) {
		PIMigMspMatchBean mspMatchBean = mspBean.getMspMatchBean(i);
		if (mspMatchBean == null) {
		    continue;
		}
		for (int j = 0; j < mspMatchBean.size(); j++) {
		    String remoteMspName = mspMatchBean.getRemoteMspName(j);
		    String remoteUserDefinedName = mspMatchBean.getRemoteMspUserDefinedName(j);
		    
		    // if we found a match either by the name or user defined name
		    if ((destSelMspName != null && destSelMspName.equals(remoteMspName))
			|| (destSelMspUsrDefName != null && destSelMspUsrDefName.equals(remoteUserDefinedName))) {
			pairFound = true;
			if ((destSelMspName != null && !destSelMspName.equals(remoteMspName))
			    || (destSelMspUsrDefName != null && !destSelMspUsrDefName.equals(remoteUserDefinedName))) {
			    /* there is inconsistance between the User entered user defined and dest system name ignore both of them */
			    pmpb.addErrorUsingId("A346", 
				new String[] { destSelMspName, destSelMspUsrDefName, pmpb.getDestCecMtms() });
			} else {
			    // found match
			    pmpb.setDestSelMspName(remoteMspName);
			    pmpb.setDestSelMspUsrDefName(remoteUserDefinedName);
			}
			break;
		    }
		}
		
		if (pairFound) {
		    break;
		}
	    }
	}

	if (!pairFound) {
	    if (destSelMspName != null) {
		pmpb.addErrorUsingId("A344", new String[] { destSelMspName, pmpb.getDestCecMtms() });
	    }
	    if (destSelMspUsrDefName != null) {
		pmpb.addErrorUsingId("A345", new String[] { destSelMspUsrDefName, pmpb.getDestCecMtms() });
	    }
	}
    }
    /**
     * initialize the data member/ and computing commands
     *
     * @throws RException a representation exception from rep layer
     * @throws PIHscServerException an HSC specific exception
     */
    private void initialize() throws RException, PIHscServerException {
	// Base initialization with the client bean must come first, because it supplies mMigPropBean,
	// which receives the wait time here. The partition action object is rebuilt for mLparMgr each
	// time, so mLparMgr must already point at the partition being handled.
	String aStr = "in src mig initialize";
	HMCLogger.log(aStr);

	super.initialize(mClientDataBean);
	mWait = mClientDataBean.getWaitTime();
	mMigPropBean.setWaitTime(mWait);

	mParMigActObj = new OmLparMigParActs(mLparMgr, this);
	aStr = "out src mig initialize";
	HMCLogger.log(aStr);
    }

    /**
     * compute V/VSA information which is needed to compute migration commands
     * precheck must be called on the source side of the migration.
     *
     * @throws RException a representation exception from rep layer
     * @throws PIHscServerException an HSC specific exception
     */
    public void migrationPrecheck() throws RException,
					PIHscServerException {
	// The -1 check mask has every bit set, so all the optional checks in migPrecheck run.
	migrationPrecheck(mClientDataBean, true, -1);
    }

    /**
     * Sends the whole batch of partitions that passed locally to the destination in one call. The
     * passed beans are reparented to a fresh multi bean, and their error lists are hidden, so the
     * destination sees the requests without the source-side messages. The reply is merged back by
     * matching partition names. When the first MSP check had found a usable MSP but the second
     * check fails, the active partitions are moved from the passed list to the failed list.
     */
    public void validateTargetForMultiBeans(PIMigMultiplePropBean multiMigPropBean) throws RException, PIHscServerException {
	PIMigMultiplePropBean multiPropBeans = new PIMigMultiplePropBean();
	multiMigPropBean.copy(multiPropBeans, false);
	Vector migPropPassedBeans = multiMigPropBean.getMigPropPassedBeans();
	if (migPropPassedBeans != null && migPropPassedBeans.size() > 0) {
	    for (int i = 0; i < migPropPassedBeans.size(); i++) {
		PIMigPropBean selectedPropBean = (PIMigPropBean) migPropPassedBeans.elementAt(i);
		selectedPropBean.hideErrorList();
		selectedPropBean.setParent(multiPropBeans);
	    }
	}

	multiPropBeans.setMigPropBeans(migPropPassedBeans);

	HMCLogger.log("calling dest controller for multi-validation, transBean:" + multiPropBeans);
	PIMigMultiplePropBean transMultiPropBeans = (PIMigMultiplePropBean) mOtherController.validateMigration(multiPropBeans,
	    -1);
	HMCLogger.log("dest verification returned rtnBean:" + transMultiPropBeans);

	// merge the bean received from the target into the source beans
	mergeMultiBeansFromTarget(multiMigPropBean, transMultiPropBeans);
	HMCLogger.log("after merge srcBean:" + multiMigPropBean);

	// Fetches the batch processing state set up by validateMigration; the returned value is not
	// used.
	getMultiBeanState();
	migPropPassedBeans = multiMigPropBean.getMigPropPassedBeans();

	if (migPropPassedBeans != null && migPropPassedBeans.size() >= 1) {
	    if (mHasValidMsp && !mspSrc2ndCheck(multiMigPropBean, multiMigPropBean)) {
		/*
		 * src msp select failed, and dest msp select has been executed, 
		 * need to move all active partitions into failed bean list
		 */
		Vector finalPassedBeans = moveActiveLparsAsFailed(multiMigPropBean.getMigPropPassedBeans(), multiMigPropBean);
		if (finalPassedBeans == null) {
		    HMCLogger.log("finalPassedBeans is null");
		} else {
		    HMCLogger.log("finalPassedBeans size: " + finalPassedBeans.size());
		}
		multiMigPropBean.setMigPropPassedBeans(moveActiveLparsAsFailed(multiMigPropBean.getMigPropPassedBeans(), multiMigPropBean));
	    }
	} else {
	    HMCLogger.log("no passed bean after merge");
	}
    }

    // Merge the target side beans with the source side beans to get the duplicate message list out
    public boolean mergeMultiBeansFromTarget(PIMigMultiplePropBean srcBean, PIMigMultiplePropBean destBean) throws PIHscServerException {
	boolean activePartExist = false;
	Vector migPropPassedBeans = srcBean.getMigPropPassedBeans();
	Vector migPropFailedBeans = srcBean.getMigPropFailedBeans();
	Vector destMigPropBeans = destBean.getMigPropBeans();
	Vector passedBeans = new Vector();

	mergeCecLevelInfo(srcBean, destBean, getMultiBeanState().isCheckedSrcMsp());
	srcBean.mergeMsgList(destBean, -1);

	if (migPropPassedBeans != null && migPropPassedBeans.size() >= 1) {
	    for (int i = 0; i < migPropPassedBeans.size(); i++) {
		PIMigPropBean srcPropBean = (PIMigPropBean) migPropPassedBeans.elementAt(i);
		boolean foundTargetBean = false;
		if (destMigPropBeans != null && destMigPropBeans.size() > 0) {
		    for (int j = 0; j < destMigPropBeans.size(); j++) {
			PIMigPropBean destPropBean = (PIMigPropBean) destMigPropBeans.elementAt(j);
			if (srcPropBean.getMigratingLparName().equals(destPropBean.getMigratingLparName())) {
			    // Restores the error list hidden before the call. The destination's messages are
			    // merged only when the destination has not hidden its own list.
			    if (destPropBean.isHidingMsg()) {
				/* 
				 * for the other side bean, if the error list
				 * has been hidden, do not merge them again
				 */
				srcPropBean.recoverErrorList(true);
			    } else {
				srcPropBean.recoverErrorList(false);
				srcPropBean.mergeMsgList(destPropBean, -1);
			    }
			    srcPropBean.setParent(srcBean);

			    mergeOtherSideBean(srcPropBean, destPropBean);
			    if (destPropBean.isFailedValidation()) {
				srcPropBean.setFailedValidation(true);
				migPropFailedBeans.addElement(srcPropBean);
			    } else {
				passedBeans.addElement(srcPropBean);
				if (srcPropBean.getMigrationType() == 1) {
				    activePartExist = true;
				}
			    }
			    foundTargetBean = true;
			    break;
			}
		    }
		}

		if (!foundTargetBean) {
		    HMCLogger.log("cannot find the target bean for " + srcPropBean.getMigratingLparName());
		}
	    }
	    srcBean.setMigPropPassedBeans(passedBeans);
	} else {
	    activePartExist = true;
	}
	return activePartExist;
    }

    /**
     * Batched validation: each bean's partition name is translated (mode 3) and its manager looked
     * up. A bean whose partition cannot be found goes straight to the failed list. Otherwise the
     * bean is validated on its own, and it fails if it comes back null or with any error. The
     * destination is consulted only when at least one bean passed. The shared processing state
     * makes CEC-level and MSP checks run once for the whole batch rather than once per partition.
     */
    @Override
    public Object validateMigration(PIMigMultiplePropBean multiMigPropBean, int checkAttribute) throws RException,
	PIHscServerException {
	setMultiBeanState(new PIMigMultiplePropBeanProcessingState(multiMigPropBean));
	Vector migPropBeans = multiMigPropBean.getMigPropBeans();
	if (migPropBeans != null && migPropBeans.size() >= 1) {
	    int useRPSP = multiMigPropBean.getUseRedundantPsp();

	    // loop to check validity of each individual lpar bean
	    for (int i = 0; i < migPropBeans.size(); i++) {
		PIMigPropBean selectedPropBean = (PIMigPropBean) migPropBeans.elementAt(i);
		String[] translatedInfo = getLparIntNameByUsrSel(selectedPropBean.getMigratingLparName(), selectedPropBean
		    .getDestLparUserDefinedName(), 3, selectedPropBean);
		OmLparMgr omLparMgr = null;
		if (translatedInfo != null && translatedInfo[0] != null) {
		    omLparMgr = mCecMgr.getLparMgr(translatedInfo[0]);
		    if (omLparMgr != null) {
			selectedPropBean.setMigratingLparName(translatedInfo[0]);
			selectedPropBean.setDestLparUserDefinedName(translatedInfo[1]);
			
			// A nonzero redundant paging-service setting from the batch is copied into the
			// partition's shared-memory bean. The bean is created if needed, and this happens only
			// for partitions for which isVrmPartition(true) holds.
			if (useRPSP != 0 && omLparMgr.isVrmPartition(true)) {
			    PIMigSharedMemLparBean smpBean = selectedPropBean.getSharedMemLparBean();
			    if (smpBean == null) {
				smpBean = new PIMigSharedMemLparBean();
				selectedPropBean.setSharedMemLparBean(smpBean);
			    }
			    smpBean.setUseRedundantPsp(useRPSP);
			}	
		    }
		}

		if (omLparMgr == null) {
		    HMCLogger.log("src cannot find lpar mgr");
		    multiMigPropBean.addMigPropFailedBean(selectedPropBean);
		} else {
		    // The controller's per-partition state is repointed at this partition. The beans are
		    // cleared so that nothing from the previous partition leaks into this validation.
		    mLparMgr = omLparMgr;
		    // reset the per-lpar beans before validating this lpar
		    mClientDataBean = null;
		    mMigPropBean = null;
		    // validate the selected lpar on its own
		    PIMigPropBean outPropBean = (PIMigPropBean) validateSingleLpar(selectedPropBean);
		    if (outPropBean == null) {
			HMCLogger.log("single lpar validation return null for " + omLparMgr.getLparIndex());
			multiMigPropBean.addMigPropFailedBean(selectedPropBean);
		    } else {
			if (outPropBean.getErrorListSize() > 0) {
			    HMCLogger.log("single lpar validation get " + outPropBean.getErrorListSize() + " error for "
			    	+ omLparMgr.getLparIndex());
			    multiMigPropBean.addMigPropFailedBean(outPropBean);
			} else {
			    HMCLogger.log("single lpar validation passed for " + omLparMgr.getLparIndex());
			    multiMigPropBean.addMigPropPassedBean(outPropBean);
			}
		    }
		}
	    }

	    HMCLogger.log("multiPropBean.getMigPropPassedBeans().size(): "
		    + multiMigPropBean.getMigPropPassedBeans().size());
	    if (multiMigPropBean.getMigPropPassedBeans().size() < 1) {
		return multiMigPropBean;
	    }

	    HMCLogger.log("calling validateTargetForMultiBeans");
	    validateTargetForMultiBeans(multiMigPropBean);
	} else {
	    HMCLogger.log("No lpars need to be validated");
	}
	return multiMigPropBean;
    }

    /**
     * Single-partition validation. Type 8 is first replaced according to the current partition
     * state: state 0 gives type 3, any other state gives type 1. This keeps the type within the
     * check-only types that migrationPrecheck accepts.
     */
    @Override
    public Object validateMigration(PIMigPropBean migPropBean, int checkAttribute) throws RException, PIHscServerException {
	if (migPropBean.getMigrationType() == 8) {
	    int migType;
	    int parState = ((UnsignedInt8) mLparMgr.getProperty(R50Partition.Index_PartitionState)).intValue();
	    if (parState == 0) {
		migType = 3;
	    } else {
		migType = 1;
	    }
	    HMCLogger.log("changing migType to: " + migType);
	    migPropBean.setMigrationType(migType);
	}
	migrationPrecheck(migPropBean, true, checkAttribute);
	return mMigPropBean;
    }

    /**
     * compute V/VSA information which is needed to compute migration commands
     * precheck must be called on the source side of the migration.
     *
     * @param clientDataBean
     * @param checkOnly is this a check only or actual migration
     * @param checkAttribute bitfield of check attributes
     *
     * @throws RException a representation exception from rep layer
     * @throws PIHscServerException an HSC specific exception
     */
    public void migrationPrecheck(PIMigPropBean clientDataBean,
				boolean checkOnly,
				int checkAttribute) throws RException, PIHscServerException {
	// Types 0 and 2 are rejected for a check-only run with A200. migration() rejects the other two
	// types, 1 and 3, so each type is tied to one of the two entry points.
	mMigrationType = clientDataBean.getMigrationType();
	if (checkOnly && (mMigrationType == 0
	    || mMigrationType == 2)) {
	    HMCLogger.log("invalid migration type for checking " + mMigrationType);
	    throw new PIHscServerException("A200");
	}
	mClientDataBean = clientDataBean;
	// initialize
	initialize();

	resolveUserSelections(clientDataBean);

	// The destination MSP selection is carried in mMigPropBean so that it travels to the
	// destination controller with the rest of the data.
	mMigPropBean.setDestSelMspName(clientDataBean.getDestSelMspName());
	mMigPropBean.setDestSelMspUsrDefName(clientDataBean.getDestSelMspUsrDefName());

	migPrecheck(checkOnly, checkAttribute);
    }

    /**
     * Runs the source-side checks in a fixed order. The order is: platform capability, optional
     * shared-memory merge, partition check, MSP, VSCSI, VLAN, then the source data snapshot, the
     * SPP and capability merges, and the destination call. checkAttribute is a bit mask: 0x200
     * merges shared memory, 4 checks the MSP, 1 checks VSCSI and 2 checks VLAN. Most steps return
     * early once the bean holds errors. For a real migration with errors left, the finally block
     * undoes suspension and releases the destination.
     */
    private void migPrecheck(boolean checkOnly, int checkAttribute) throws
	RException, PIHscServerException {
	HMCLogger.log("in pre check, check only: " + checkOnly + " checkFlag: " + checkAttribute);
	PIMigPropBean otherSideDataBean = null;

	try {
	    // perform phyp check first to see if we need to continue
	    boolean b = phypCheck();

	    if (!b) {
		return;
	    }

	    HMCLogger.log("after phyp check: " + checkAttribute + " migPropBean: " + mMigPropBean);
	    if ((checkAttribute & 0x200) != 0) {
		mergeSMPWithClientDataBean(mMigPropBean);
	    }

	    // phyp check is ok, continue with other check

	    // partition check
	    mParMigActObj.partitionCheck(mMigrationType, checkAttribute, mWait);

	    if (mMigPropBean.getErrorListSize() > 0) {
		HMCLogger.log("jdoe -- Partition Check generated errors we are returning.");
		return;
	    }

	    HMCLogger.log("after source partition");
	    // msp check,
	    if ((checkAttribute & 4) != 0) {
		HMCLogger.log("need to check msp");
		if (mMigrationType == 1 || mMigrationType == 0) {
		    HMCLogger.log("partition is active");
		    // In a batch, the first MSP check runs only for the first partition. The flag is set
		    // in a finally block, so even a check that throws is not repeated for the rest of the
		    // batch.
		    if (getMultiBeanState() == null || !getMultiBeanState().isCheckedSrcMsp()) {
			try {
			    mHasValidMsp = mspSrc1stCheck();
			    HMCLogger.log("after first msp check: " + getRootBean().getSrcMspBean());
			} finally {
			    if (getMultiBeanState() != null) {
				HMCLogger.log("set check msp flag");
				getMultiBeanState().setCheckedSrcMsp();
			    }
			}
		    } else {
			HMCLogger.log("msp already be checked");
		    } 
		}
	    }
	    HMCLogger.log("before check the vscsi");
	    // vscsi check
	    if ((checkAttribute & 1) != 0) {
		vscsiCheck();
	    }
	    HMCLogger.log("7 vscsi bean size: " + mMigPropBean.getVscsiBean().size());
	    // vlan check
	    if ((checkAttribute & 2) != 0) {
		vlanCheck();
	    }
	    // For a real migration, the locks on the involved source VIOSes are taken here, after the
	    // VSCSI and VLAN data has named them.
	    if (!checkOnly) {
		lockSrcFspMigVio();
	    }
	    HMCLogger.log("8 vlan bean size: " + mMigPropBean.getVlanBean().size());

	    if (mMigPropBean.getErrorListSize() > 0) {
		return;
	    }

	    // get src data, this is to be transfered to the target partition
	    PIMigSrcPartitionData srcData = PIMigSrcPartitionData.getMigSrcPartitionData(mLparMgr, 0);
	    HMCLogger.log("get lpar data for validation: " + srcData);
	    mMigPropBean.setSrcLparData(srcData);

	    mergeSPPWithClientDataBean(mMigPropBean);
	    if (mMigPropBean.getErrorListSize() > 0) {
		return;
	    }

	    mergeRequiredCapabilities(mMigPropBean);

	    // Inside a batch, the destination is not called per partition. validateTargetForMultiBeans
	    // sends all the passed beans at once.
	    if (getMultiBeanState() != null) {
		return;
	    }

	    // send the collected data to the target side
	    if (checkOnly) {
		otherSideDataBean = (PIMigPropBean) mOtherController.validateMigration(mMigPropBean, checkAttribute);
	    } else {
                // mNeedUnlockDest is raised before prepareMigration. A throw from the destination
                // then still leads to an abort of the destination side in the finally block.
                getMigLogger().migrationLog(2);
		mNeedUnlockDest = true;
		otherSideDataBean = (PIMigPropBean) mOtherController.prepareMigration(mMigPropBean);
	    }

	    HMCLogger.log("otherSideDataBean: " + otherSideDataBean);

	    mergeOtherSideBean(otherSideDataBean, 0);
	    HMCLogger.log("mergedDataBean: " + mMigPropBean);

	    if (mMigPropBean.getErrorListSize() > 0) {
		HMCLogger.log("the returned dest error size is not 0");
		return;
	    }

	    // need to check msp
	    if (((checkAttribute & 4) != 0)) {
		// The second MSP check needs the destination's MSP match data, so it can only run after
		// the reply has been merged. Failure is reported as A22D.
		if (((mMigrationType == 1) || (mMigrationType == 0))
		    && mHasValidMsp && !mspSrc2ndCheck(mClientDataBean, mMigPropBean)) {
		    mMigPropBean.addErrorUsingId("A22D", null);
		}
	    }

	    // Suspension starts only for a real migration with a clean bean. A refusal sets
	    // mNeedRollback instead of adding an error, and migration() turns that into A249. The
	    // source adapters are locked only after suspension succeeds.
	    if (!checkOnly && mMigPropBean.getErrorListSize() <= 0) {
		if (!startSuspension()) {
		    mNeedRollback = true;
		} else {
		    getMigLogger().migrationLog(3);
		    mEnabledSuspension = true;
		
		    lockSrcAdapters();
		}
	    }
	    // The source MSP progress data is attached only for an explicit mask below 255. For
	    // example, 7 attaches it, while 255 and -1 do not.
	    if (checkAttribute < 255 && checkAttribute != -1) {
		Hashtable srcMspMigProgData = mLparMgr.getSrcMspMigProgData();
		mMigPropBean.setSrcMspMigProgData(srcMspMigProgData);
	    }
	} finally {
	    // Cleanup for a failed real migration: suspension is finalized as unsuccessful, 15 seconds
	    // are allowed for the VIOSes to clean up, and then the suspension is cleared. The
	    // destination abort runs with the error list hidden, so the source errors stay as they
	    // were. The migration log is closed only if clearing succeeded.
	    if (!checkOnly && mMigPropBean.getErrorListSize() > 0) {
		boolean started = false;
		if (mEnabledSuspension) {
		    HMCLogger.log("PropBean: " + mMigPropBean);
		    mParMigActObj.finalizeSuspension(false);
		    try {  
			HMCLogger.log("sleep 15 sec for vios to finish cleanup");
			Thread.sleep(15000);
		    } catch (Throwable t) {
		    }
		    
		    if (mParMigActObj.clearSuspension()) {
			started = true;
		    }
		}
		if (mNeedUnlockDest) {
		    HMCLogger.log("aborting target side");
		    mMigPropBean.hideErrorList();
		    try {
			mOtherController.abortMigration(mMigPropBean);
		    } catch (Throwable t) {
			t.printStackTrace();
		    } finally {
			mMigPropBean.recoverErrorList();
		    }
		    mNeedUnlockDest = false;
		}
		if (started) {
		    getMigLogger().migrationClose();
		}
	    }
	}
    }

    private void mergeSPPWithClientDataBean(PIMigPropBean migPropBean) {
	migPropBean.setSPPBean(mClientDataBean.getSPPBean());
    }
    
    private void mergeSMPWithClientDataBean(PIMigPropBean propBean) {
	PIMigSharedMemLparBean clientSMPBean = mClientDataBean.getSharedMemLparBean();
	propBean.setSharedMemLparBean(clientSMPBean);
    }
    
    /**
     * For a migration involving a remote management console, the capability list from the client
     * is required, and its absence fails with A337. Without a remote address, nothing is copied.
     */
    private void mergeRequiredCapabilities(PIMigPropBean migPropBean) throws PIHscServerException {
	String capLst = null;
	if (migPropBean.getRemoteHmcIpAddress() != null) {
	    capLst = mClientDataBean.getRmtMigSessionRequiredCaps();
	    if (capLst == null) {
		throw new PIHscServerException("A337");
	    }
	    migPropBean.setRmtMigSessionRequiredCaps(capLst);
	}
    }

    /**
     * Mode 0 folds a full destination reply into mMigPropBean: messages, adapters, VLANs, SPP,
     * shared memory, destination partition id and CEC data. MSP match data and the destination MSP
     * selection are merged only for types other than 2 and 3. In that case the selection is also
     * written back into the client bean for the later second MSP check. Mode 1 takes only the
     * messages and the MSP port.
     */
    private void mergeOtherSideBean(PIMigPropBean propBean, int mode) throws PIHscServerException {

	if (mode == 0) {
	    mergeMessages(propBean);
	    mergeOtherSideBean(mMigPropBean, propBean);

	    HMCLogger.log("merge msp info " + mMigPropBean.getMigrationType());
	    if (mMigPropBean.getMigrationType() != 3 &&
		    mMigPropBean.getMigrationType() != 2) {
		HMCLogger.log("merge msp info dest sel msp name: " + propBean.getDestSelMspName());
		HMCLogger.log("merge msp info dest sel msp user name: " + propBean.getDestSelMspUsrDefName());

		mergeCecLevelInfo(mMigPropBean, propBean, true);
		
		mClientDataBean.setDestSelMspName(propBean.getDestSelMspName());
		mClientDataBean.setDestSelMspUsrDefName(propBean.getDestSelMspUsrDefName());
	    } else {
		mergeCecLevelInfo(mMigPropBean, propBean, false);
	    }

	    if (mMigPropBean.getDestLparId() != -1) {		
		OmLparMigLogger logger = mContainer.getMigLogger();
		if (logger != null) {
		    logger.setDestLparInfo(propBean.getDestCecMtms(), propBean.getDestLparId());
		} else {
		    HMCLogger.log("migLogger is null. cannot set dest lpar info");
		}		
	    }
	} else if (mode == 1) {
	    mergeMessages(propBean);
	    mergeMigPort(propBean);
	}
    }

    /**
     * Copies the MTMS and, on request, the MSP match data from srcBean into destBean. Each MSP
     * entry already in destBean takes the match bean of the same-named entry in srcBean; entries
     * with no same-named partner keep their old data. The destination MSP selection is copied only
     * when both MSP beans are present.
     */
    private void mergeCecLevelInfo(PIMigRootBean destBean, PIMigRootBean srcBean, boolean needMergeMsp) {
	HMCLogger.log("merge cec level info: " + needMergeMsp);

	destBean.setDestCecMtms(srcBean.getDestCecMtms());

	if (needMergeMsp) {
	    PIMigMspBean currentBean = destBean.getSrcMspBean();
	    PIMigMspBean newMspBean = srcBean.getSrcMspBean();
	    if (currentBean == null) {
		HMCLogger.log("old msp bean is null");
	    } else {
		HMCLogger.log("old msp bean size: " + currentBean.size());
	    }
	    if (newMspBean == null) {
		HMCLogger.log("new msp bean is null");
	    } else {
		HMCLogger.log("new msp bean size: " + newMspBean.size());
	    }

	    if (currentBean != null && newMspBean != null) {
		for (int i = 0; i < currentBean.size(); i++) {
		    for (int j = 0; j < newMspBean.size(); j++) {
			if (currentBean.getMspName(i).equals(newMspBean.getMspName(j))) {
			    currentBean.setMspMatchBean(newMspBean.getMspMatchBean(j), i);
			    break;
			}
		    }
		}

		destBean.setDestSelMspName(srcBean.getDestSelMspName());
		destBean.setDestSelMspUsrDefName(srcBean.getDestSelMspUsrDefName());
	    }
	}
    }

    /**
     * VSCSI entries are merged into the existing bean. VLAN, SPP and shared-memory data are
     * replaced wholesale by the other side's values, even when those are null. A destination
     * partition id is taken only while the merged bean still holds -1.
     */
    private void mergeOtherSideBean(PIMigPropBean mergedDataBean, PIMigPropBean otherBean) throws PIHscServerException {
	// vscsi
	if (mergedDataBean.getVscsiBean() != null) {
	    mergedDataBean.getVscsiBean().mergePIMigVscsiBean(otherBean.getVscsiBean());
	}

	// vlan
	mergedDataBean.setVlanBean(otherBean.getVlanBean());

	/* SPP bean */
	mergedDataBean.setSPPBean(otherBean.getSPPBean());

	if (mergedDataBean.getDestLparId() == -1) {
	    mergedDataBean.setDestLparId(otherBean.getDestLparId());
	}
	mergeDestInfo(otherBean);
	
	mergedDataBean.setSharedMemLparBean(otherBean.getSharedMemLparBean());
    }

    /**
     * Records the destination CEC in mMigPropBean and, once a destination partition id is known,
     * passes both to the migration logger for progress reporting.
     */
    private void mergeDestInfo(PIMigPropBean otherBean) throws PIHscServerException {
	String destSystem = otherBean.getDestCecMtms();
	mMigPropBean.setDestCecMtms(destSystem);

	if (mMigPropBean.getDestLparId() == -1) {
	    mMigPropBean.setDestLparId(otherBean.getDestLparId());
	}
	
	if (mMigPropBean.getDestLparId() != -1) {
	    OmLparMigLogger logger = mContainer.getMigLogger();
	    if (logger != null) {
		logger.setDestLparInfo(destSystem, otherBean.getDestLparId());
	    } else {
		HMCLogger.log("migLogger is null. cannot set dest lpar info");
	    }
	}
    }

    private void mergeSPPInfo(PIMigPropBean otherBean) {
	mMigPropBean.setSPPBean(otherBean.getSPPBean());
    }

    private void mergeVscsiInfo(PIMigPropBean otherBean) {
	if (mMigPropBean.getVscsiBean() != null) {
	    mMigPropBean.getVscsiBean().mergePIMigVscsiBean(otherBean.getVscsiBean());
	}
    }

    private void mergeVlanInfo(PIMigPropBean otherDataBean) {
	mMigPropBean.setVlanBean(otherDataBean.getVlanBean());
    }

    /**
     * For each current MSP entry, takes the match bean of the same-named entry from the other
     * side, then replaces the destination MSP bean with the other side's.
     */
    private void mergeMspInfo(PIMigPropBean otherBean) {
	PIMigMspBean currentBean = mMigPropBean.getSrcMspBean();
	PIMigMspBean newMspBean = otherBean.getSrcMspBean();
	for (int i = 0; i < currentBean.size(); i++) {
	    for (int j = 0; j < newMspBean.size(); j++) {
		if (currentBean.getMspName(i).equals(newMspBean.getMspName(j))) {
		    currentBean.setMspMatchBean(newMspBean.getMspMatchBean(j), i);
		    break;
		}
	    }
	}

	mMigPropBean.setDestMspBean(otherBean.getDestMspBean());
    }

    private void mergeMigPort(PIMigPropBean otherBean) {
	mMigPropBean.setDestSelMSPPortNum(otherBean.getDestSelMSPPortNum());
    }

    /**
     * Passes the client's user-defined source MSP name and source MSP IP, together with the source
     * MSP bean of the root bean, to the CEC action object's first MSP check.
     */
    private boolean mspSrc1stCheck() throws RException, PIHscServerException {
	String name = mClientDataBean.getSrcSelMspUsrDefName();
	if (name == null) {
	    mClientDataBean.getSrcSelMspName();
	}
	
	String ip = mClientDataBean.getSrcSelMspIpAddr(); 

	PIMigMspBean mspBean = getRootBean().getSrcMspBean();

	return mCecMigActObj.msp1stCheck(mViosMigObjs, mspBean, name, ip);
    }

    /**
     * Runs the second MSP check on the VIOS objects. Only if that succeeds does it go on to pick a
     * concrete source/destination MSP pair from the match data.
     */
    private boolean mspSrc2ndCheck(PIMigRootBean ClientBean, PIMigRootBean propBean) throws RException,
	PIHscServerException {
	PIMigMspBean srcMspBean = propBean.getSrcMspBean();
	HMCLogger.log("after collecting src data");
	if (!mCecMigActObj.msp2ndCheck(mViosMigObjs, srcMspBean, null)) {
	    HMCLogger.log("Cannot find match msp ip address pairs for the selected.");
	    return false;	
    }

	return checkMspSelections(ClientBean, propBean);
    }

    /**
     * Chooses the source MSP in three stages. First the user's own source MSP, tried with error
     * tagging. Then every source MSP in order. Then, if a destination MSP was requested, every
     * source MSP again after that request is dropped with A2BA. A rejected user selection is
     * erased from clientBean before the wider search. The first MSP that passes sets mMspMigActObj
     * and the selection in propBean.
     */
    private boolean checkMspSelections(PIMigRootBean clientBean, PIMigRootBean propBean) throws RException,
	PIHscServerException {
	String srcSelMspName = null;
	if (clientBean != null) {
	    srcSelMspName = clientBean.getSrcSelMspName();
	}
	PIMigMspBean srcMspBean = propBean.getSrcMspBean();

	HMCLogger.log("Src after collecting client data " + srcSelMspName);

	boolean ret = true;
	
	if (srcSelMspName != null) {
	    int index = srcMspBean.getIndexByName(srcSelMspName);
	    
	    if (index < 0) {
		HMCLogger.log("cannot find the user specified src msp:" + srcSelMspName);
		ret = false;
	    } else {
		ret = checkMspSelections(clientBean, propBean, index, srcMspBean, true);
		if (ret == true) {
		    mMspMigActObj = (OmLparMigMspActs) getViosActObj(srcSelMspName);
		    propBean.setSrcSelMspName(srcSelMspName);
		    return true;
		} else {
		    HMCLogger.log("check selection failed for:" + srcSelMspName);
		}
	    }

	    if (clientBean.getSrcSelMspUsrDefName() != null) {
		srcSelMspName = clientBean.getSrcSelMspUsrDefName();
	    }
	    propBean.addErrorUsingId("A2BA", new String[] { srcSelMspName,
		(String) mCecMgr.getProperty("UserDefinedName") });

	    // clean the src msp specification and try another local msp
	    clientBean.setSrcSelMspName(null);
	    clientBean.setSrcSelMspUsrDefName(null);
	} else {
	    HMCLogger.log("srcSelMspName is null");
	}

	for (int i = 0; i < srcMspBean.size(); i++) {
	    if (checkMspSelections(clientBean, propBean, i, srcMspBean, false)) {
		propBean.setSrcSelMspName(srcMspBean.getMspName(i));
		propBean.setSrcSelMspUsrDefName(srcMspBean.getMspUsrDefName(i));
		// get the src vios act obj corresponding to the src msp name
		mMspMigActObj = (OmLparMigMspActs) getViosActObj(srcMspBean.getMspName(i));
		if (mMspMigActObj == null) {
		    HMCLogger.log("cannot find src mspActObj for " + srcMspBean.getMspName(i));
		    return true;
		}
		return ret;
	    }
	}

	String destSelMspName = null;
	if (clientBean != null) {
	    destSelMspName = clientBean.getDestSelMspName();
	}
	if (destSelMspName == null) {
	    return false;
	}

	propBean.addErrorUsingId("A2BA", new String[] { destSelMspName,
	    clientBean.getDestCecMtms() });

	ret = false;

	// clean the dest msp specification and try another local msp
	clientBean.setDestSelMspName(null);
	clientBean.setDestSelMspUsrDefName(null);

	for (int i = 0; i < srcMspBean.size(); i++) {
	    if (checkMspSelections(clientBean, propBean, i, srcMspBean, false)) {
		propBean.setSrcSelMspName(srcMspBean.getMspName(i));
		propBean.setSrcSelMspUsrDefName(srcMspBean.getMspUsrDefName(i));
		// get the src vios act obj corresponding to the src msp name
		mMspMigActObj = (OmLparMigMspActs) getViosActObj(srcMspBean.getMspName(i));
		if (mMspMigActObj == null) {
		    HMCLogger.log("cannot find src mspActObj for " + srcMspBean.getMspName(i));
		    return true;
		}
		return ret;
	    }
	}
	HMCLogger.log("cannot find a good srcmsp");
	return false;
    }

    /**
     * Looks through one source MSP's match entries for a pair that satisfies every user filter,
     * where a null filter accepts any value. The filters are checked in order: destination MSP
     * name, source IP, destination IP, and finally two-way reachability. The first entry that gets
     * through stores its IPs, VASI slot and destination names in propBean. Errors are added only
     * when taggingError is set or this is the last MSP, so a broad search reports one set of A2BC
     * messages rather than one per candidate.
     */
    private boolean checkMspSelections(PIMigRootBean clientBean, PIMigRootBean propBean, int index, PIMigMspBean srcMspBean, boolean taggingError) throws
	RException, PIHscServerException {
	String destSelMspName = null;
	if (clientBean != null) {
	    destSelMspName = clientBean.getDestSelMspName();
	}
	HMCLogger.log("destSelMspName " + destSelMspName);
	String selSrcMspIp = null;
	if (clientBean != null) {
	    selSrcMspIp = clientBean.getSrcSelMspIpAddr();
	}
	String selDestMspIp = null;
	if (clientBean != null) {
	    selDestMspIp = clientBean.getDestSelMspIpAddr();
	}
	PIMigMspMatchBean mspMatchBean = srcMspBean.getMspMatchBean(index);
	boolean foundRemoteMsp = false;
	boolean foundRemoteMspIp = false;
	boolean ipInfoProvided = false;

	for (int i = 0; i < mspMatchBean.size(); i++) {
	    if (destSelMspName == null || destSelMspName.equals(mspMatchBean.getRemoteMspName(i))) {
		HMCLogger.log("found dest msp");
		foundRemoteMsp = true;
		if (selSrcMspIp == null || selSrcMspIp.equals(mspMatchBean.getIpAddress(i))) {
		    foundRemoteMspIp = true;
		    if (selDestMspIp == null || selDestMspIp.equals(mspMatchBean.getRemoteIpAddr(i))) {
			ipInfoProvided = true;
			if (mspMatchBean.getCanCommunicateBothWays(i)) {
			    /*
			     * Store the valid source msp IP address, dest msp IP
			     * address if the attributes have not already been set
			     * by user input can check and set the name etc
			     * setting the value while calling twice shall not
			     * cause an issue
			     */
			    propBean.setSrcSelMspIpAddr(mspMatchBean.getIpAddress(i));
			    propBean.setSrcSelVasiSlotId(mspMatchBean.getVasiSlotId(i));
			    propBean.setDestSelMspIpAddr(mspMatchBean.getRemoteIpAddr(i));

			    propBean.setDestSelMspName(mspMatchBean.getRemoteMspName(i));
			    propBean.setDestSelMspUsrDefName(mspMatchBean.getRemoteMspUserDefinedName(i));
			    return true;
			} else {
			    HMCLogger.log("getCanCommunicateBothWay failed");
			}
		    } else {
			HMCLogger.log("ip selection checking failed");
		    }
		}
	    }
	}

	// For example, with three source MSPs and no tagging, a failure at index 0 or 1 adds nothing,
	// while a failure at index 2 adds one A2BC for each filter stage that never matched.
	if (taggingError || index == srcMspBean.size() - 1) {
	    // tag one error to user
	    if (taggingError) {
		propBean.addErrorUsingId("A2BC", new String[] { srcMspBean.getMspUsrDefName(index) });
	    }
	    if (!foundRemoteMsp) {
		propBean.addErrorUsingId("A2BC", new String[] { srcMspBean.getMspUsrDefName(index) });
	    }
	    if (!foundRemoteMspIp) {
		propBean.addErrorUsingId("A2BC", new String[] { srcMspBean.getMspUsrDefName(index) });
	    }
	    if (!ipInfoProvided) {
		propBean.addErrorUsingId("A2BC", new String[] { srcMspBean.getMspUsrDefName(index) });
	    }
	}
	return false;
    }

    private void vscsiCheck() throws RException, PIHscServerException {
	// get vscsi devs from src vioses
	getVscsiDescs();
	mergeScsiWithClientDataBean();
    }

    /**
     * Applies the user's VSCSI/FC choices. Each user entry is matched to a discovered entry with
     * the same client adapter id and adapter type, and its destination VIOS choice is then copied
     * onto that entry. An unmatched user entry gets A31C or A250, chosen by the adapter type of
     * the last discovered entry examined. Any user id that never matched also gets A2FB. An empty
     * user bean returns false without changes.
     */
    private boolean mergeScsiWithClientDataBean() throws PIHscServerException {
	boolean validSrcVios = true;
	PIMigVfcBean userVscsiBean = mClientDataBean.getVscsiBean();
	if (userVscsiBean.size() < 1) {
	    HMCLogger.log("client vscsi bean size less than 1, no merge");
	    return false;
	}

	PIMigVfcBean migVscsiBean = mMigPropBean.getVscsiBean();
	int matched = 0;
	Vector allMatchedDevs = new Vector();
	for (int i = 0; i < userVscsiBean.size(); i++) {
	    String userSGDev = userVscsiBean.getSrcClientAdapterId(i);
	    if (userSGDev == null) {
		validSrcVios = false;
		continue;
	    }
	    int tmpUserIndex = -1;
	    int tmpRealIndex = -1;
	    int tempVtype = 0;
	    for (int j = 0; j < migVscsiBean.size(); j++) {
		String realSGDev = migVscsiBean.getSrcClientAdapterId(j);
		tempVtype = migVscsiBean.getVirAdapterType(j);
		if (realSGDev == null) {
		    continue;
		}

		if (userVscsiBean.getVirAdapterType(i) != migVscsiBean.getVirAdapterType(j)) {
		    continue;
		}

		if (userSGDev.equals(realSGDev)) {
		    tmpUserIndex = i;
		   
		    tmpRealIndex = j;
		    allMatchedDevs.addElement(realSGDev);
		    matched++;
		    break;
		} else {
		    HMCLogger.log("Cannot find the user provided scsi or fc adapter info for " + realSGDev);
		}
	    }

	    if (tmpUserIndex == -1) {
		String aStr;
		String[] subs = new String[] { userSGDev };
		if ( tempVtype == 1) {
		    aStr = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A31C", null, subs);
		} else {
		    	aStr = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A250", null, subs);
		}
		mMigPropBean.addError(aStr);
		validSrcVios = false;
	    } else {
		migVscsiBean.setSelDestViosParName(userVscsiBean.getSelDestViosParName(tmpUserIndex), tmpRealIndex);
		migVscsiBean.setSelDestViosParUsrDefName(userVscsiBean.getSelDestViosParUsrDefName(tmpUserIndex), tmpRealIndex);
	    }
	}

	if (matched < userVscsiBean.size()) {
	    for (int i = 0; i < userVscsiBean.size(); i++) {
		String realSGDev = userVscsiBean.getSrcClientAdapterId(i);
		if (realSGDev != null && allMatchedDevs.indexOf(realSGDev) == -1) {
		    mMigPropBean.addErrorUsingId("A2FB", new String[] { realSGDev });
		}
	    }
	}

	return validSrcVios;
    }

    /**
     * getSrcVscsiData fills the VSCSI bean first. For each entry with a source VIOS, a description
     * is then fetched from that VIOS's action object. A missing action object adds A276 naming the
     * client adapter.
     */
    private void getVscsiDescs() throws RException, PIHscServerException {
	mParMigActObj.getSrcVscsiData();

	// get vdadevs from srcVios from bean
	PIMigVfcBean vscsiBean = mMigPropBean.getVscsiBean();
	for (int i = 0; i < vscsiBean.size(); i++) {
	    String srcVios = vscsiBean.getSrcViosParName(i);
	    if (srcVios != null) {
		OmLparMigViosActs viosObj = getViosActObj(srcVios);
		if (viosObj == null) {
		    HMCLogger.log("cannot find vios act object for: " + i);
		    String msg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
			    "A276", null, new String[] { vscsiBean.getSrcClientAdapterId(i) });
		    getMigPropBean().addError(msg);
		} else {
		    String desc = viosObj.getVscsiDecs(vscsiBean, i);
		    if (desc != null) {
			vscsiBean.setSrcViosDesc(desc, i);
		    }
		}
	    }
	}
    }

    /**
     * Called only after suspension has started. An entry whose VIOS has no action object is
     * skipped with a log line, not an error.
     */
    private void lockSrcAdapters() throws RException, PIHscServerException {
	// lock the adapters on each src vios from the bean
	PIMigVfcBean vscsiBean = mMigPropBean.getVscsiBean();
	for (int i = 0; i < vscsiBean.size(); i++) {
	    String srcVios = vscsiBean.getSrcViosParName(i);
	    if (srcVios != null) {
		OmLparMigViosActs viosObj = getViosActObj(srcVios);
		if (viosObj == null) {
		    HMCLogger.log("cannot find vios act object for: " + i);
		} else {
		    viosObj.lockAdapters(vscsiBean, i);
		}
	    }
	}
    }

    private void vlanCheck() throws RException, PIHscServerException {
	getVlanDescs();

	if (mMigPropBean.getVlanBean().size() < 1) {
	    HMCLogger.log("vlan bean size < 1");
	    return;
	}
    }

    /**
     * The CEC-level check runs once per batch. A failure is recorded in the batch state and ends
     * the precheck for this partition. A failure of the partition-level check still lets the
     * virtual-switch flag be recorded, but the result is then false, so migPrecheck stops after
     * this call.
     */
    private boolean phypCheck() throws RException, PIHscServerException {
	// check source cec capabilities
	if (getMultiBeanState() == null || !getMultiBeanState().isCheckedSrcCec()) {
	    if (!mCecMigActObj.srcCecLevelCheck()) {
		if (getMultiBeanState() != null) {
		   HMCLogger.log("set src cec level phyp check fail flag");
		   getMultiBeanState().setCecLevelError();
		   getMultiBeanState().setCheckedSrcCec();
		}
		return false;
	    }
	    if (getMultiBeanState() != null) {
		HMCLogger.log("set src cec level phyp check success flag");
		getMultiBeanState().setCheckedSrcCec();
	    }
	} else {
	    HMCLogger.log("skip the src cec level phyp check");
	}

	boolean overallRet = true;
	if (!mCecMigActObj.migSrcLparLevelPhypCheck(mMigrationType)) {
	    overallRet = false;
	}

	boolean flag = mLparMgr.useNonDefaultVirSwitches();
	mMigPropBean.setUseNonDefaultVSwitch(flag);
	
	return overallRet;
    }

    private void getVlanDescs() throws RException, PIHscServerException {
	// get data from source partition
	mParMigActObj.getSrcVlanData();
    }

    /**
     * Decides whether a running migration can still be abandoned. Once mCannotAbort is set, only a
     * type 0 migration that has not finished may be aborted, and only if the partition can be
     * stopped. For type 2, the state of the platform-data transfer decides. State 0 allows the
     * abort. State 1 asks the destination to abort first and refuses if it reports errors. Any
     * later state refuses. An accepted abort sets mNeedRollback and adds A2CB.
     */
    @Override
    public boolean abortMigration() throws PIHscServerException, RException {
	HMCLogger.log("Get in abortMigration");
	Object o = null;

	boolean cannotAbort = false;
	if (mCannotAbort) {
	    // we can abort the migration only if it is stopped
	    cannotAbort = true;
	    if (mMigrationType == 0 && !mMigrationFinished) {
		// see if we can stop the lpar
		if (stopMigration(false)) {
		    cannotAbort = false;
		}
	    }
	} else if (mMigrationType == 2 && !mMigrationFinished) {
	    // mTransferPhypState is written only by transferPhypData. It is 1 while the destination's
	    // migrate call is in progress and 2 after that call returns.
	    if (mTransferPhypState == 0) {
		cannotAbort = false;
	    } else if (mTransferPhypState == 1) {
		HMCLogger.log("hide the error list");
		mMigPropBean.hideErrorList();
		try {
		    if (mMigrationType == 2) {
			// While the destination abort is in flight, transferPhypData waits before stopping the
			// partition, so the two paths do not act on it at the same time.
			mInAbort = true;
		    }

		    o = mOtherController.abortMigration(mMigPropBean);
		    if (o == null) {
			throw new PIHscServerException("A29D");
		    }

		    PIMigPropBean destMigPropBean = (PIMigPropBean) o;
		    if (destMigPropBean.getErrorListSize() > 0) {
			mergeMessages(destMigPropBean);
			boolean errorFound = true;
			return false;
		    } else {
			mNeedRollback = true;
		    }
		} finally {
		    mInAbort = false;
		    HMCLogger.log("recover the error list");
		    mMigPropBean.recoverErrorList();
		}
		cannotAbort = false;
	    } else {
		cannotAbort = true;
	    }
	}
	if (cannotAbort) {
	    HMCLogger.log("mCannotAbort is true, cannot abort");
	    throw new PIHscServerException("A29D");
    }

	HMCLogger.log("Set mNeedRollback to be true");
	mNeedRollback = true;
	String aStr = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
		"A2CB");
	mMigPropBean.addError(aStr);

	return true;
    }

    /**
     * The source controller has no prepare step of its own and returns null.
     */
    @Override
    public Object prepareMigration(PIMigPropBean clientDataBean) throws RException, PIHscServerException {
	return null;
    }

    /**
     * Entry point for a real migration. Type 9 is first replaced according to the partition state:
     * state 0 gives type 2, any other state gives type 0. The partition manager is tied to this
     * container only while migration runs. The destination is released in the finally block if it
     * is still held. When migration reports failure, a recovery object built from the progress
     * bean runs, and its errors are appended to the result.
     */
    @Override
    public Object migrate(PIMigPropBean clientDataBean) throws RException, PIHscServerException {
	boolean migrationFinishedSuccessfully = false;
	
	mLparMgr.setContainer(mContainer);
	
	try {
	    if (clientDataBean.getMigrationType() == 9) {
		    int migType;
		    int parState = ((UnsignedInt8) mLparMgr.getProperty(R50Partition.Index_PartitionState)).intValue();
		    if (parState == 0) {
			migType = 2;
		    } else {
			migType = 0;
		    }
		    HMCLogger.log("changing migType to: " + migType);
		    clientDataBean.setMigrationType(migType);
		}
	    migrationFinishedSuccessfully = migration(clientDataBean);
	} finally {
	    mLparMgr.setContainer(null);
	    
	    if (mNeedUnlockDest) {
		HMCLogger.log("aborting the dest side");
		mMigPropBean.hideErrorList();
		try {
		    mOtherController.abortMigration(mMigPropBean);
		} catch (Throwable t) {
		    t.printStackTrace();
		} finally {
		    mMigPropBean.recoverErrorList();
		}
		mNeedUnlockDest = false;
	    }
	}
	
	if (!migrationFinishedSuccessfully) {
	    PIMigProgressBean progBean = mContainer.getMigLogger().getProgBean();
	    // The recovery object reads VSCSI data from the progress bean, so the source's adapter
	    // data is copied there first.
	    progBean.setVscsiBean(mMigPropBean.getVscsiBean());	    

	    PIMigPropBean recoverBean = (PIMigPropBean) OmLparMigRecoverObjectFactory.getInstance()
		    .createRecoverObject(mLparMgr, mContainer, progBean, true, false).recoverMigration();  

	   Vector recoverList = recoverBean.getErrorList();
	    if (recoverList != null && recoverList.size() > 0) {
		for (int i = 0; i < recoverList.size(); i++) {
		    mMigPropBean.addError((String) recoverList.elementAt(i));
		}
	    }
	}

	return mMigPropBean;
    }

    /**
     * migrate the partition from src to dest
     *
     * @return true means the operation is completed successfully
     */
    public boolean migration(PIMigPropBean clientDataBean)
			    throws RException, PIHscServerException {
	// Performs the migration. In order: lock the partition and migration, precheck with every
	// check, then either the platform-data transfer (type 2) or the MSP start. It then waits for
	// both sides, relocks at CEC level and cleans up. A true result means no recovery is needed.
	// That includes a precheck that only added errors, since its own cleanup has already run.
	// False asks migrate() to run recovery.
	if (mMigrationType == 1 ||
		mMigrationType == 3) {
	    HMCLogger.log("Invalid migration type for migration " + mMigrationType);
	    throw new PIHscServerException("A32A");
	}

	mClientDataBean = clientDataBean;
	initialize();
	try {
	    // lock both lpar and extended locks before precheck
	    lockMig(true);
	    lockFspMig();

	    resolveUserSelections(clientDataBean);

	    mMigPropBean.setDestSelMspName(clientDataBean.getDestSelMspName());
	    mMigPropBean.setDestSelMspUsrDefName(clientDataBean.getDestSelMspUsrDefName());
	    migPrecheck(false, -1);
	    HMCLogger.log("Aft pre check Dest sel msp name " + mMigPropBean.getDestSelMspName());

	    if (mMigPropBean.getErrorListSize() > 0) {
		// a failure has occurred
		HMCLogger.log("precheck error size is not 0:" + mMigPropBean);
		return true;
	    }

	    updateLogger();

	    HMCLogger.log("mMigPropBean: " + mMigPropBean);
	    if (mNeedRollback) {
		String aStr = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
			"A249");
		mMigPropBean.addError(aStr);
		HMCLogger.log("usr initialied rollback");
		return false;
	    }

	    if (mNeedRollback) {
		return false;
	    }
	    
	    // For type 2, the partition-level locks are released before the data transfer; the
	    // CEC-level locks are taken later by lockMig(false).
	    if (mMigrationType == 2) {
		unlockMig(true);

		boolean done = transferPhypData();

		if (!done) {
		    mNeedRollback = true;
		    getMigLogger().migrationLog(17);
		} else {
		    getMigLogger().migrationLog(29);
		}
	    } else {
		HMCLogger.log("Bef src start msp Dest sel msp name " + mMigPropBean.getDestSelMspName());
		startMsp();
	    }

	    // Waiting also happens when a rollback is pending but mCannotAbort is set, because by then
	    // the partition is already suspended and the outcome has to be collected.
	    if (!mNeedRollback || mCannotAbort) {
		int[] completionStates = waitingForComplete();
		// relock both the lpar and the extended locks, we released both
		HMCLogger.log("SrcController: out of waiting for complete, redo the locking");
		HMCLogger.log("migStates is null " + (completionStates == null));
		if (completionStates != null) {
		    HMCLogger.log("migStates length = " + completionStates.length);
		}
		lockMig(false);

		if (completionStates != null) {
		    HMCLogger.log("src comp state: " + completionStates[0]);
		    HMCLogger.log("dest comp state: " + completionStates[1]);
		}

		// Only the completion state 16 on both sides counts as success. For example, a source
		// state of 16 with a destination state of 14 adds A2CF and returns false.
		if (completionStates == null ||
			completionStates[0] != 16 ||
			completionStates[1] != 16) {
		    String aStr = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
			    "A2CF");
		    mMigPropBean.addError(aStr);
		    return false;
		}

		mMigrationFinished = true;
		HMCLogger.log("waiting for vios to finish");
		waitForViosToFinish();
		getMigLogger().migrationLog(30);

		if (mMigPropBean.getErrorListSize() > 0 ||
			mMigPropBean.getDestException() != null) {
		    return false;
		}
		// update vios's profiles if both side partitions complete their
		// migration
		HMCLogger.log("both side complete, updating vios profiles");
		updateViosProfiles();
		getMigLogger().migrationLog(31);

		HMCLogger.log("clear src vioses");
		clearSrcVioses();
		getMigLogger().migrationLog(33);

		HMCLogger.log("clear suspension");
		// The source partition is removed only after suspension has been cleared. If clearing
		// fails, the partition is kept, yet the result is still true.
		boolean cleared = clearSuspension(false);
		if (cleared) {
		    getMigLogger().migrationLog(34);
		    HMCLogger.log("after cleared the suspension. no more rollback");
		    getMigLogger().migrationClose();
		    removeSrcPar();
		}
		return true;
	    }
	} finally {
	    HMCLogger.log("in src migrate partition finally block");
	    try {
		stopPolling();
		// A source MSP that was started but can still be aborted is told to abort. The locks are
		// then released in a nested finally block, so an exception from the MSP abort cannot leave
		// them held.
		if (mAfterMspStart && !mCannotAbort) {
		    mMspMigActObj.abortSrcMigration(mLparMgr);
		    getMigLogger().migrationLog(21);
		}
	    } finally {
		// unlock fspMigVio and then the extended locks and the cec
		// locks. We try to unlock all locks even if we fail to 
		// unlock one of the previous; we shall do our best
		// to unlock all the locks. We should always put two
		// nested try/final blocks here to ensure that all locks
		// are given a best chance of being released
		unlockSrcFspMigVio();
		unlockFspMig();
		unlockMig(false);
	    }
	}
	return false;
    }

    /**
     * Starts an active migration. It releases the partition locks, records the MSP ids, and takes
     * a fresh mode 1 snapshot of the now-suspended partition. It then asks the destination to
     * migrate and starts the source MSP on the port the destination returned. After starting the
     * polling, it prepares the partition and suspends it. Any failure along the way sets
     * mNeedRollback and returns without suspending.
     */
    private void startMsp() throws RException, PIHscServerException {
	if (!mNeedRollback) {
	    unlockMig(true);
	    setLoggerMspIds();
	    /*
	     * get the current data, by this time, suspension has been active,
	     * the data will be later sent to the target side
	     */
	    PIMigSrcPartitionData srcData = PIMigSrcPartitionData.getMigSrcPartitionData(mLparMgr,
		1);
	    HMCLogger.log("startMsp() <> get lpar data for active mig: " + srcData);
	    int selProcPoolId = mMigPropBean.getSelectedProcPoolId();
	    HMCLogger.log("startMsp() <> selProcPoolId = " + selProcPoolId);
	    mMigPropBean.setSrcLparData(srcData);
	    // send the src data to the dest side
	    getMigLogger().migrationLog(5);
	    PIMigPropBean destDataBean = (PIMigPropBean) mOtherController.migrate(mMigPropBean);
	    if (destDataBean.getErrorListSize() > 0) {
		mMigPropBean.setErrorMsgBeanList(destDataBean.getErrorMsgBeanList());
		// print the error
		for (int i = 0; i < mMigPropBean.getErrorListSize(); i++) {
		    HMCLogger.log("Error[" + i + "] = " + mMigPropBean.getErrorString(i));
		}
	    }

	    if (destDataBean.getDestException() != null) {
		/*
		 * there is an exception on the dest side all errors have
		 * been put into dest exception
		 */
		mMigPropBean.setDestException(destDataBean.getDestException());
		HMCLogger.log("DestException: " + mMigPropBean.getDestException());
	    }

	    int migPort = destDataBean.getDestSelMSPPortNum();
	    if (migPort == -1 || mNeedRollback || mMigPropBean.getErrorListSize() > 0) {
		mNeedRollback = true;
	    } else {
		// Only ports from 1025 to 65535 are accepted. For example, 1024 or -1 both mark the
		// migration for rollback.
		if (migPort > 1024 && migPort < 65536) {
		    getMigLogger().migrationLog(18);
		    HMCLogger.log("Got mig port: " + migPort);
		    if (!mNeedRollback) {
			// after update, start the src msp
			boolean started = mMspMigActObj.startSrcMsp(mLparMgr, migPort);
			if (!started) {
			    HMCLogger.log("start src msp failed");
			    mNeedRollback = true;
			} else {
			    getMigLogger().migrationLog(18);
			    mAfterMspStart = true;
			    if (!mNeedRollback) {
				// start polling the msp status
				start();
			    }
			}
		    }
		} else {
		    HMCLogger.log("invalid migport " + migPort);
		    mNeedRollback = true;
		}
	    }

	    if (mNeedRollback) {
		HMCLogger.log("need rollback, abort src");
		return;
	    }

	    // need to prepare migrate the partition
	    HMCLogger.log("prepare migration for the src partition");
	    try {
        	// Any failure from the lower layer is replaced by A22E, so the caller sees a single
        	// error id for this step.
        	mParMigActObj.prepareMigration(mStreamId, mWait);
            } catch (Throwable t) {
                // hide all the exceptions thrown by the lower layer
                t.printStackTrace();
                HMCLogger.log("Prepare migrating partition failed");
        	throw new PIHscServerException("A22E");
            }
	    HMCLogger.log("after prepare migration for the src partition");

	    getMigLogger().migrationLog(20);
	    if (!mNeedRollback) {
		// From here on, abortMigration refuses and the finally block of migration no longer aborts
		// the source MSP.
		mCannotAbort = true;
		mMspMigActObj.suspendSrc(mLparMgr);
		getMigLogger().migrationLog(22);

		HMCLogger.log("src suspended. active mig ready to xfer data...");
	    }
	}
    }

    /**
     * Returns the [source, destination] completion states. Null means the destination reported
     * errors or an exception, which migration() treats as failure. For type 0, it first waits for
     * the source partition and sends that state to the destination. It then stops polling and
     * re-reads the source state. If that state is 14, suspension is finalized according to whether
     * the destination reached 16. An invalid pair gets one more read after 15 seconds. Other types
     * only read the current state and collect the destination's.
     */
    private int[] waitingForComplete() throws RException, PIHscServerException {
	HMCLogger.log("waitingForComplete() ->");
	PIMigPropBean destDataBean;
	int[] completionStages = new int[2];
	if (mMigrationType == 0) {
	    completionStages[0] = mParMigActObj.waitingForComplete();
	    HMCLogger.log("out of src waitingForComplete" + completionStages[0]);
	    getMigLogger().migrationLog(23);

	    mMigPropBean.setSrcMigState(completionStages[0]);
	    destDataBean = (PIMigPropBean) mOtherController.finishMigration(mMigPropBean);
 	    // finishMigration has been delivered, so the destination no longer needs an explicit
 	    // abort.
 	    mNeedUnlockDest = false;
	    if (destDataBean.getErrorListSize() > 0) {
		mMigPropBean.setErrorMsgBeanList(destDataBean.getErrorMsgBeanList());
		// print the error
		for (int i = 0; i < mMigPropBean.getErrorListSize(); i++) {
		    HMCLogger.log("Error[" + i + "] = " + mMigPropBean.getErrorString(i));
		}
		return null;
	    }

	    if (destDataBean.getDestException() != null) {
		/*
		 * there is an exception on the dest side all errors have
		 * been put into dest exception
		 */
		mMigPropBean.setDestException(destDataBean.getDestException());
		HMCLogger.log("DestException: " + mMigPropBean.getDestException());
		return null;
	    } else {
		getMigLogger().migrationLog(29);
	    }

	    completionStages[1] = destDataBean.getDestMigState();
	    mMigPropBean.setDestMigState(completionStages[1]);
	     
	    stopPolling();
	    
	    // The mask clears the top bit of the state value; for example, 0x8000000E becomes 14.
	    completionStages[0] = mParMigActObj.getMigState() & 0x7fffffff;
	    if (completionStages[0] == 14) {
		mParMigActObj.finalizeSuspension(completionStages[1] == 16);
	    }
	    
	    if (!OmLparMigRollback.isValidCombination(completionStages[0], completionStages[1])) {
		HMCLogger.log("invalid mig state combination, sleep for 15 sec and check again");
		try { 
		    Thread.sleep(15000);
		} catch (Throwable t) {
		}
		completionStages[0] = mParMigActObj.getMigState() & 0x7fffffff;
	    }

	} else {
	    completionStages[0] = mParMigActObj.getMigState() & 0x7fffffff;
	    destDataBean = (PIMigPropBean) mOtherController.finishMigration(mMigPropBean);
	    mNeedUnlockDest = false;
	    if (destDataBean.getErrorListSize() > 0) {
		mMigPropBean.setErrorMsgBeanList(destDataBean.getErrorMsgBeanList());
		// print the error
		for (int i = 0; i < mMigPropBean.getErrorListSize(); i++) {
		    HMCLogger.log("Error[" + i + "] = " + mMigPropBean.getErrorString(i));
		}
		return null;
	    }

	    if (destDataBean.getDestException() != null) {
		/*
		 * there is an exception on the dest side all errors have
		 * been put into dest exception
		 */
		mMigPropBean.setDestException(destDataBean.getDestException());
		HMCLogger.log("DestException: " + mMigPropBean.getDestException());

		return null;
	    }

	    completionStages[1] = destDataBean.getDestMigState();
	}
	HMCLogger.log("src mig state: " + completionStages[0]);
	HMCLogger.log("dest mig state: " + completionStages[1]);
	return completionStages;
    }

    /*
     * Transfers the phyp related data for the specified partition.
     */
    private boolean transferPhypData() throws PIHscServerException {
	// get src data, this is to be transferred the target partition
	try {
	    PIMigSrcPartitionData srcData =
		PIMigSrcPartitionData.getMigSrcPartitionData(mLparMgr,
		2);

	    HMCLogger.log("get lpar data for validation: " + srcData);
	    mMigPropBean.setSrcLparData(srcData);

	    if (!mNeedRollback) {
		mTransferPhypState = 1;
		getMigLogger().migrationLog(5);

		PIMigPropBean destDataBean = (PIMigPropBean) mOtherController.migrate(mMigPropBean);
		if (destDataBean.getErrorListSize() > 0) {
		    mMigPropBean.setErrorMsgBeanList(destDataBean.getErrorMsgBeanList());
		    // print the error
		    for (int i = 0; i < mMigPropBean.getErrorListSize(); i++) {
			HMCLogger.log("Error[" + i + "] = " + mMigPropBean.getErrorString(i));
		    }
		    mNeedRollback = true;
		}

		if (destDataBean.getDestException() != null) {
		    /*
		     * there is an exception on the dest side
		     * all errors have been put into dest exception
		     */
		    mMigPropBean.setDestException(destDataBean.getDestException());
		    HMCLogger.log("DestException: " + mMigPropBean.getDestException());
		    mNeedRollback = true;
		}
		mNeedUnlockDest = false;

		// The inactive-migration data is emptied from the bean once the destination has received
		// it.
		mMigPropBean.emptyInactiveMigData();
		mTransferPhypState = 2;
		mCannotAbort = true;
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    String aStr = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
		    "A24C");
	    mMigPropBean.addError(aStr);
	    HMCLogger.log("Trans phyp data failed.");
	    mNeedRollback = true;
	    return false;
	}

	// Waits here while abortMigration's destination call is still running, checking every 5
	// seconds.
	while (mInAbort == true) {
	    try {
		HMCLogger.log("Other side abort not come back yet.");
		Thread.sleep(5000);
	    } catch (Throwable e) {
	    }
	}
	/*
	 * need to abort the migration only if it is a rollback on the src side
	 * but not on the target side
	 */
	return stopMigration(!mNeedRollback || (mMigPropBean.getDestMigState() == 16));
    }

    /**
     * Copies the partition's current migration state into the migration logger.
     */
    public void updateSrcMigState() throws RException, PIHscServerException {
        UnsignedInt8 i = (UnsignedInt8)mLparMgr.getProperty(R50Partition.Index_MigrationState);
        getMigLogger().setSrcMigState(i.intValue());
    }

    /**
     * Handles the loss of the MSP connection by sharing the current states with the other side.
     * Suspension is finalized as successful only when the other side reports migration state 16.
     * If the other side cannot answer, it is finalized as unsuccessful. Forcing the wait to stop
     * then releases the thread blocked in waitingForComplete.
     */
    public void handlesMspLostConnEvent() throws RException, PIHscServerException {
        int[] stateInfo = getCurStates(false);
        int[] otherSideStateInfo = mOtherController.otherSideMspLostConn(stateInfo);
        if (otherSideStateInfo == null) {
            // other side not available, finalize the suspension anyway
            mParMigActObj.finalizeSuspension(false);
        } else {
            mParMigActObj.finalizeSuspension(otherSideStateInfo[2] == 16);
        }
        mParMigActObj.forceStopWaiting();
    }

    /**
     * finalize the suspension when the migration state is completed and force stop waiting
     */
    @Override
    public int[] otherSideMspLostConn(int[] stateInfo) throws RException, PIHscServerException {
        // The returned array has the layout of getCurStates, so the caller reads the migration
        // state from index 2.
        int[] ret = getCurStates(false);
        if (ret[2] != 12 && ret[2] == 16 && ret[2] != 9) {
            mParMigActObj.finalizeSuspension(false);
        }
        mParMigActObj.forceStopWaiting();
        return ret;
    }

    /**
     * Returns [CEC state, partition state, migration state]. Unless a cached value is requested,
     * the CEC state is read fresh and the partition's virtual-slot and migration data are
     * refreshed. A failure there is only printed, which leaves the CEC state at 0. A missing
     * migration state leaves index 2 at 0.
     */
    public int[] getCurStates(boolean cachedCecState) throws RException, PIHscServerException {
		int[] stateInfo = new int[3];

        int cecState = 0;
        if (!cachedCecState) {
	    try {
		cecState = mCecMgr.getCecStateChangeAct().getCecStateFromFspAndPhyp();
		mLparMgr.getLparInstUpdater().updateVspChanges();
		mLparMgr.getLparInstUpdater().updateMigChanges(1);
	    } catch (Throwable t) {
		t.printStackTrace();
	    }
        } else {
            cecState = ((UnsignedInt8) mCecMgr.getProperty("State")).intValue();
        }
        stateInfo[0] = cecState;
        UnsignedInt8 migState = (UnsignedInt8) mLparMgr.getProperty(R50Partition.Index_MigrationState);
            if (migState != null) {
        	stateInfo[2] = migState.intValue();
            }
        // partition state
        stateInfo[1] = ((UnsignedInt8) mLparMgr.getProperty(R50Partition.Index_PartitionState)).intValue();
        return stateInfo;
    }

    /**
     * Takes the FSP migration lock on the migrating partition. Any failure, including a runtime
     * one, is reported as 2521.
     */
    private void lockFspMig() throws PIHscServerException {
	HMCLogger.log("lockFspMig: obtaining lock");
	try {
	    mMigLockHelper = new FspLockHelper(mCecMgr.getFspLockMgr(), 64);
	    mMigLockHelper.addMigrationLock(mLparMgr.getObject().getObjectId());
	    mMigLockHelper.lock(10, 20);
	} catch (Throwable t) {
	    t.printStackTrace();
	    throw new PIHscServerException("2521");
	}
	HMCLogger.log("lockFspMig: got lock");
    }

    /**
     * Takes FSP migration locks on every source VIOS involved, each tagged with the migrating
     * partition's index, and then acquires them all with a single lock call.
     */
    private void lockSrcFspMigVio() throws PIHscServerException, RException {
	HMCLogger.log("lockSrcFspMigVio: obtaining lock");
	mViosLockHelper = new FspLockHelper(mCecMgr.getFspLockMgr(), 64);
	HashSet migViosNames = getMigVioLparNames();
	Iterator viosNamesIter = migViosNames.iterator();
	while (viosNamesIter.hasNext()) {
	    String viosName = (String) viosNamesIter.next();
	    OmLparMgr viosLparMgr = mLparMgr.getCecMgr().getLparMgr(viosName);
	    RObjectId viosId = viosLparMgr.getObjectId();
	    mViosLockHelper.addMigrationViosLock(viosId, mLparMgr.getLparIndex());
	    HMCLogger.log("lockFspMigVio: src mig lpar=" + mLparMgr.getLparName() + " src vios lpar=" + viosLparMgr.getLparName());
	}
	mViosLockHelper.lock(10, 20);
	HMCLogger.log("lockSrcFspMigVio: got lock");
    }

    /**
     * Collects, without duplicates, the VIOS partitions named by the VSCSI and VLAN entries plus
     * the selected source MSP.
     */
    private HashSet getMigVioLparNames() {
	PIMigVfcBean vscsiBean = mMigPropBean.getVscsiBean();
	PIMigVlanBean vlanBean = mMigPropBean.getVlanBean();
	HashSet migViosNames = new HashSet();
	for (int i = 0; i < vscsiBean.size(); i++) {
	    String viosLparName = vscsiBean.getSrcViosParName(i);
	    if (viosLparName != null) {
		migViosNames.add(viosLparName);
	    }
	}
	for (int i = 0; i < vlanBean.size(); i++) {
	    String viosLparName = vlanBean.getSrcViosParName(i);
	    if (viosLparName != null) {
		migViosNames.add(viosLparName);
	    }
	}
	String mspLparName = mMigPropBean.getSrcSelMspName();
	if (mspLparName != null) {
	    migViosNames.add(mspLparName);
	}
	return migViosNames;
    }

    /**
     * Errors are only printed, so the finally block of migration goes on to release the remaining
     * locks.
     */
    private void unlockSrcFspMigVio() {
	HMCLogger.log("unlockSrcFspMigVio: releasing lock");
	try {
	    if (mViosLockHelper != null) {
		mViosLockHelper.unlock();
		mViosLockHelper = null;
	    } else {
		HMCLogger.log("unlockFspMigVio: mSrcViosLockHelper=null");	
	    }
	} catch (Throwable t) {
	    t.printStackTrace();
	}
	HMCLogger.log("unlockFspMigVio: lock released");
    }

    private void unlockFspMig() throws RException {
        HMCLogger.log("unlockFspMig: releasing lock");
	try {
	    if (mMigLockHelper != null) {
        	mMigLockHelper.unlock();
        	mMigLockHelper = null;
	    } else {
		HMCLogger.log("unlockFspMig: mSrcMigLockHelper=null");	
	    }
	} catch (Throwable t) {
	    t.printStackTrace();
	}
	HMCLogger.log("unlockFspMig: lock released");
    }

    /**
     * Takes a database lock and then an FSP lock. Before the data transfer, both are scoped to the
     * partition, and the FSP lock helper is created with mode 0. Afterwards, both are scoped to
     * the CEC, with mode 64. The database wait is given in milliseconds; a timeout setting of 600
     * seconds, for example, becomes 600000. A failed FSP lock is reported as 2521.
     */
    private void lockMig(boolean beforeTrnasferPhypData) throws PIHscServerException {
        HMCLogger.log("lockMig Begin: beforeTransfer=" + beforeTrnasferPhypData);
        String cecName = mLparMgr.getCecMgr().getSysName();
        if (beforeTrnasferPhypData) { // get DB lock on src lpar
	    mHmcLparLock = Lock.getInstance("root/ibmhscS1_0", cecName, String.valueOf(mLparMgr.getLparIndex()));
        } else { // get DB lock on src CEC
	    mHmcLparLock = Lock.getInstance("root/ibmhscS1_0", cecName);
        }
        try {
            HMCLogger.log("lockMig: obtaining mHmcSrcLparLock...");
            mHmcLparLock.lock(0, OmConsoleMgr.LparMigrationLockTimeoutInSec * 1000L);
            HMCLogger.log("lockMig: got mHmcSrcLparLock");
        } catch (PIHscServerException e) {
            e.printStackTrace();
            HMCLogger.log("lockMig: failed to obtain mHmcSrcLparLock, mHmcDestCecLock released");
            throw e;
	}
	try {
	    if (beforeTrnasferPhypData) { // get fsp lock on src lpar for reading
		mLparLockHelper = new FspLockHelper(mCecMgr.getFspLockMgr(), 0);
		mLparLockHelper.addLparLock(mLparMgr.getObject().getObjectId());
		HMCLogger.log("lockMig: obtaining FSP src lpar lock for read");
		mLparLockHelper.lock(10, 20);
		HMCLogger.log("lockMig: got FSP src lpar lock for read");
            } else { // get fsp lock on src CEC for write
                mLparLockHelper = new FspLockHelper(mCecMgr.getFspLockMgr(), 64);
                mLparLockHelper.addCecLock(mLparMgr.getCecMgr().getObject().getObjectId());
                HMCLogger.log("lockMig: obtaining FSP src cec lock for write");
                mLparLockHelper.lock(10, 20);
                HMCLogger.log("lockMig: got FSP src lpar lock for write");
	    }
	} catch (RException e) {
            // failed to get the FSP locks, throw exception
	    e.printStackTrace();
	    throw new PIHscServerException("2521");
	}
        HMCLogger.log("lockMig End: beforeTransfer=" + beforeTrnasferPhypData);
    }

    /**
     * Releases the FSP lock before the database lock. A failure on either is only printed, so the
     * other is still attempted.
     */
    private void unlockMig(boolean afterTransferPhypData) throws PIHscServerException {
        HMCLogger.log("unlockMig Begin: beforeTransfer=" + afterTransferPhypData);
	try {
	    if (mLparLockHelper != null) {
		mLparLockHelper.unlock();
		HMCLogger.log("unlockMig: FSP src lpar lock released");
		mLparLockHelper = null;
	    }
	} catch (Throwable t) {
	    t.printStackTrace();
	}
	try {
	    if (mHmcLparLock!= null) {
	        mHmcLparLock.unlock();
	    }
	} catch (Throwable t) {
	    t.printStackTrace();
	}
        HMCLogger.log("unlockMig End: beforeTransfer=" + afterTransferPhypData);
    }

    /**
     * check if the migration object command is for active migration object. if so we
     * need to prepare/abort it on the src side
     * @return boolean value indicating whether it's an active migration object
     */
    @Override
    public boolean isActiveMigration() {
	return (mMigrationType == 0 ||
		mMigrationType == 1);
    }

    /**
     * The destination MSP name must have the form id*suffix; the digits before the first "*"
     * become the destination MSP id. For example, "7*MTMS" gives 7. Without a "*", or with a
     * non-numeric prefix, substring or parseInt throws.
     */
    private void setLoggerMspIds() throws PIHscServerException {
	String selectedMspName = mMigPropBean.getDestSelMspName();
	int index = selectedMspName.indexOf("*");
	String destMspIdStr = selectedMspName.substring(0, index);
	int destMspId = Integer.parseInt(destMspIdStr);
	getMigLogger().setMspIds(mMspMigActObj.getLparMgr().getLparIndex(), destMspId);
    }

    private int getDestLparId() {
	return mMigPropBean.getDestLparId();
    }

    private Hashtable generateMigProfile() {
	return mParMigActObj.createNewProfileHashtable();
    }

    /**
     * A partition that stopped is also made non-bootable when requested. A failed stop is returned
     * at once, without touching the boot state.
     */
    @Override
    protected boolean stopMigration(boolean makeNotBootable) throws PIHscServerException {

	boolean stopped = super.stopMigration(makeNotBootable);

	if (!stopped) {
	    return stopped;
	}

	/*
	 * stop the partition and return whether the overall operation
	 * succeeded
	 */
	if (makeNotBootable) {
	    HMCLogger.log("set the partition to not bootable");
	    mParMigActObj.changeLparBootState(false);
	}

	return stopped;
    }

    @Override
    public PIMigPropBean getMigPropBean() {
	return mMigPropBean;
    }

    // remove the src vios server adapters that still have a remote client
    private void clearSrcVioses() throws RException, PIHscServerException {
	// Only entries whose remote client id is neither -1 nor 0xFFFF have their server adapter
	// removed. For example, 5 is removed, while 65535 is kept.
	PIMigVfcBean migVscsiBean = mMigPropBean.getVscsiBean();

	int n = migVscsiBean.size();
	for (int i = 0; i < n; i++) {
	    int srcClientRC = migVscsiBean.getSrcSvrRmtClientId(i);
	    if (srcClientRC != -1 && srcClientRC != 0xFFFF) {
		OmLparMigViosActs viosObj = getViosActObj(migVscsiBean.getSrcViosParName(i));
		viosObj.removeScsiAdapter(new UnsignedInt16(migVscsiBean.getSrcServerAdapterId(i)));
	    }
	}
    }

    /**
     * clear src, move the partition's current profile to its last activated
     * profile
     */
    private void removeSrcPar() throws RException, PIHscServerException {
	mParMigActObj.removePartition();
    }

    /*
     * rollback the migration for this partition
     */
    public void rollback(PIMigPropBean rollbackPropBean) throws PIHscServerException, RException {
	// A supplied bean replaces the current one. The rollback itself needs the stream id recorded
	// during the migration, and nothing is done without it.
	if (rollbackPropBean != null) {
	    mMigPropBean = rollbackPropBean;
	}

	if (mStreamId != null) {
	    new OmLparMigRollback(mLparMgr, mStreamId).recover();
	} else {
	    HMCLogger.log("Stream id is null, no rollback");
	}
    }

    private void stopPolling() {
	if (mMspMigActObj != null) {
	    mMspMigActObj.stopPolling();
	}
    }

    /**
     * Polling loop for the source MSP: it polls every 15 seconds until the polling state becomes
     * 2, which stopPolling is expected to cause. Exceptions are printed and the loop continues.
     */
    @Override
    public void run() {
	// poll the msp status until polling is stopped
	while (mMspMigActObj.getPollingEnabled() != 2) {
	    try {
		mMspMigActObj.pollStatus(mLparMgr);
		sleep(15000);
	    } catch (Throwable t) {
		t.printStackTrace();
	    }
	}
	HMCLogger.log("Polling stopped");
    }

    private HashSet getSrcMigVioLparNames() {
	PIMigVfcBean vscsiBean = mMigPropBean.getVscsiBean();
	PIMigVlanBean vlanBean = mMigPropBean.getVlanBean();
	HashSet migViosNames = new HashSet();
	for (int i = 0; i < vscsiBean.size(); i++) {
	    String viosLparName = vscsiBean.getSrcViosParName(i);
	    if (viosLparName != null) {
		migViosNames.add(viosLparName);
	    }
	}
	for (int i = 0; i < vlanBean.size(); i++) {
	    String viosLparName = vlanBean.getSrcViosParName(i);
	    if (viosLparName != null) {
		migViosNames.add(viosLparName);
	    }
	}
	String mspLparName = mMigPropBean.getSrcSelMspName();
	if (mspLparName != null) {
	    migViosNames.add(mspLparName);
	}
	return migViosNames;
    }

    /**
     * An error A2D0 is added only if the partition action object was really waiting and has now
     * been stopped.
     */
    public void stopMigrationForLostConn() {
	if (mParMigActObj != null) {
	    if (mParMigActObj.forceStopWaiting()) {
		String msg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A2D0", null, null);
		HMCLogger.log("Lost conn force stop src waiting");
		mMigPropBean.addError(msg);
	    } else {
		HMCLogger.log("Lost conn src is not in waiting state " + mParMigActObj.getLparMgr().getLparName());
	    }
	} else {
	    HMCLogger.log("Lost conn no src par act obj");
	}
    }

    /**
     * The source side has no finish step of its own and returns null.
     */
    @Override
    public Object finishMigration(PIMigPropBean migPropBean) throws RException, PIHscServerException {
	return null;
    }

    /**
     * Recovery is not offered through this controller and always fails with A2FC.
     */
    @Override
    public Object recoverMigration(PIMigPropBean mClientDataBean) throws RException, PIHscServerException {
	throw new PIHscServerException("A2FC");
    }

    /**
     * remove the scsi adapters from the activated profiles of the src vioses
     */
    private void updateViosProfiles() throws PIHscServerException {
	// Each VIOS action object known to this migration removes the SCSI adapters from its activated
	// profile.
	Enumeration elements = mViosMigObjs.elements();
	while (elements.hasMoreElements()) {
	    OmLparMigViosActs viosObj = (OmLparMigViosActs) elements.nextElement();
	    viosObj.removeScsiAdapterFromActivatedProfile();
	}
    }

    public Hashtable getSrcMspMigProgData() {
        return mMigPropBean.getSrcMspMigProgData();
    }
}
