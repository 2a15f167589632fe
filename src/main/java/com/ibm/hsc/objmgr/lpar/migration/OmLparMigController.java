package com.ibm.hsc.objmgr.lpar.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigMspBean;
import com.ibm.hsc.client.migration.PIMigMspMatchBean;
import com.ibm.hsc.client.migration.PIMigProgressBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.migration.PIMigVlanBean;
import com.ibm.hsc.client.migration.PIMigVscsiBean;
import com.ibm.hsc.client.rmc.MigMoverReturnData;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspInactMigState;
import com.ibm.hsc.fsp.cmdhelpers.FspVioScsiConfig;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.fsp.lockmgr.FspLockMgr;
import com.ibm.hsc.lock.Lock;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.cec.OmCecMigActs;
import com.ibm.hsc.objmgr.console.OmConsoleMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50Partition;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * The partition migration controller which controls the whole partition
 * migration process
 */
public class OmLparMigController extends Thread
{
	private static HashSet sMigObjectIdSet = new HashSet();
	private OmLparMgr mLparMgr = null;
	private OmCecMgr mDestCecMgr = null;

	private FspLockMgr mSrcLockMgr = null;
	private FspLockMgr mDestLockMgr = null;
	private FspLockHelper mSrcLparLockHelper = null;
	private FspLockHelper mDestCecLockHelper = null;
	private FspLockHelper mSrcMigLockHelper = null;
	private FspLockHelper mDestMigLockHelper = null;
	private FspLockHelper mSrcViosLockHelper = null;
	private FspLockHelper mDestViosLockHelper = null;

	private PIMigPropBean mMigPropBean = null;
	// The property bean built from user input
	private PIMigPropBean mClientDataBean = null;
	// Migration type can be one of InActive/Active/InActiveVerify/ActiveVerify
	// types
	private int mMigrationType;
	private PIMigProgressBean mMigProgBean = null;
	private boolean mNeedAbort = false;
	private Vector mSrcScsiViosList = new Vector();
	private Vector mDestScsiList = new Vector();
	private boolean mNeedRollback = false;
	// Means after the source PHYP data is transferred successfully to target,
	// the migration can not be aborted any more.
	private boolean mCannotAbort = false;
	// Holding the target OmLparMigViosActs objects. The vioses are created for
	// managing the migration.
	// This list is from the target cec.
	private Hashtable mDestViosMigObjs = null;
	// Holding the source OmLparMigViosActs objects. The vioses are created for
	// managing the migration.
	// This list is from the source cec.
	private Hashtable mSrcViosMigObjs = new Hashtable();

	private OmCecMigActs mDestCecMigActObj = null;
	private OmCecMigActs mSrcCecMigActObj = null;
	// The partition controller which holds and controls the source partition
	private OmLparMigParActs mSrcParMigActObj = null;
	// The partition controller which holds and controls the target partition
	private OmLparMigParActs mDestParMigActObj = null;
	// The stream id is with the length of 64 bits, used to tag the migration
	// when suspending the partitions and querying the vioses.
	private UnsignedInt64 mStreamId = null;
	private byte[] mStreamIdBytes = new byte[8];
	// The rmc command helper
	private OmLparMigRmcCmdHelper mRmcCmdHelper = null;
	// The detail level for the migration
	private int mDetailLevel = 0;
	// The wait value passed to the partition actions
	private int mWait = 0;
	// HMC level locks for the migration
	private Lock mHmcSrcLparLock = null;
	private Lock mHmcDestCecLock = null;
	// The migration logger
	private OmLparMigLogger mLogger = null;
	// The source and target msp migration actions object for the msps
	private OmLparMigMspActs mSrcMspMigActObj = null;
	private OmLparMigMspActs mDestMspMigActObj = null;
	// indicate whether the migration suspension is enabled
	private boolean mEnabledSuspension = false;
	// indicate whether the msps have been started
	private boolean mAfterMspStart = false;

	// mig check type constants
	// mig check vscsi
	public static final int MIG_CHK_VSCSI = 0x01;
	// mig check vlan
	public static final int MIG_CHK_VLAN = 0x02;
	// mig check msp
	public static final int MIG_CHK_MSP = 0x04;
	// mig check migration state
	public static final int MIG_CHK_MIG_STATUS = 0x08;
	// mig check power state
	public static final int MIG_CHK_POWER_STATUS = 0x10;
	// mig check if user defined name used
	public static final int MIG_CHK_USR_DEF_NAME = 0x20;
	// mig check parition resources
	public static final int MIG_CHK_PAR_RES = 0x40;
	// mig check user defined profile name
	public static final int MIG_CHK_USR_DEF_PROF_NAME = 0x80;

	/**
	 * Get the controlled partition mgr
	 * 
	 * @return The partition mgr
	 */
	public OmLparMgr getLparMgr()
	{
		return mLparMgr;
	}

	/**
	 * Get the migration logger
	 * 
	 * @return The migration logger
	 * @throws PIHscServerException
	 */
	OmLparMigLogger getMigLogger() throws PIHscServerException
	{
		if (mLogger == null)
		{
			getStreamId();
			mLogger = new OmLparMigLogger(mStreamId, mStreamIdBytes, mLparMgr, mMigPropBean);
		}

		return mLogger;
	}

	/**
	 * Set the source partition migration state into the logger
	 * 
	 * @throws RException
	 * @throws PIHscServerException
	 */
	public void updateSrcMigState() throws RException, PIHscServerException
	{
		UnsignedInt8 migState = (UnsignedInt8) mLparMgr.getProperty(R50Partition.Index_MigrationState);

		getMigLogger().setSrcMigState(migState.intValue());
	}

	/**
	 * Set the dest partition migration state into the logger
	 * 
	 * @throws RException
	 * @throws PIHscServerException
	 */
	public void updateDestMigState() throws RException, PIHscServerException
	{
		UnsignedInt8 migState = (UnsignedInt8) getDestLparMgr().getProperty(R50Partition.Index_MigrationState);

		getMigLogger().setDestMigState(migState.intValue());
	}

	/**
	 * Dealing with the msp lost connection at the target side
	 * 
	 * @throws RException
	 * @throws PIHscServerException
	 */
	public void lostConnToDestMsp() throws RException, PIHscServerException
	{
		mspLostConn(mDestCecMgr, getDestLparMgr(), mSrcParMigActObj, mDestParMigActObj);
	}

	/**
	 * Dealing with the msp lost connection at the source side
	 * 
	 * @throws RException
	 * @throws PIHscServerException
	 */
	public void lostConnToSrcMsp() throws RException, PIHscServerException
	{
		mspLostConn(mLparMgr.getCecMgr(), mLparMgr, mDestParMigActObj, mSrcParMigActObj);
	}

	/**
	 * Update the cec and partition state of the side which lost the msp
	 * connection and finalize the suspension on both sides
	 * 
	 * @param cecMgr
	 * @param lparMgr
	 * @param otherParActs
	 * @param ownParActs
	 * @throws RException
	 * @throws PIHscServerException
	 */
	private void mspLostConn(OmCecMgr cecMgr, OmLparMgr lparMgr, OmLparMigParActs otherParActs, OmLparMigParActs ownParActs)
			throws RException, PIHscServerException
	{
		boolean suspendSucceed = false;
		// Get cec state
		int cecState = -1;

		try
		{
			cecState = cecMgr.getCecStateChangeAct().getCecStateFromFspAndPhyp();
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}

		// The partition state is refreshed only when the CEC state read back is 1; if that read
		// fails, cecState stays -1 and the refresh is skipped.
		if (cecState == 1)
		{
			UnsignedInt8 migState = null;

			try
			{
				lparMgr.getLparInstUpdater().updateMigChanges(1);
				migState = (UnsignedInt8) lparMgr.getProperty(R50Partition.Index_MigrationState);
			}
			catch (Throwable t)
			{
				t.printStackTrace();
			}

			// State 0x10 means the suspension on this side had already succeeded. Any other state
			// except 0x0C makes this side's suspension be finalized as failed; with 0x0C or an
			// unread state it is left alone.
			if ((migState != null) && (migState.intValue() == 0x10))
			{
				suspendSucceed = true;
			}
			else if ((migState != null) && (migState.intValue() != 0x0C))
			{
				ownParActs.finalizeSuspension(false);
			}
		}

		// The other side is finalized with this side's outcome, and both waits are released, so no
		// thread stays blocked on a lost msp.
		ownParActs.forceStopWaiting();
		otherParActs.finalizeSuspension(suspendSucceed);
		otherParActs.forceStopWaiting();
	}

	/**
	 * Get current migration progress
	 * 
	 * @return The migration progress
	 */
	public PIMigProgressBean getMigProgBean()
	{
		return mMigProgBean;
	}

	/**
	 * Get the rmc command helper
	 * 
	 * @return The OmLparMigRmcCmdHelper object
	 * @throws PIHscServerException
	 */
	public OmLparMigRmcCmdHelper getRmcCmdHelper() throws PIHscServerException
	{
		if (mRmcCmdHelper == null)
		{
			try
			{
				mRmcCmdHelper = new OmLparMigRmcCmdHelper(this, mDetailLevel, false);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				HMCLogger.log("Cannot create rmc client");
				throw new PIHscServerException("A200");
			}
		}

		return mRmcCmdHelper;
	}

	/**
	 * Get the destination partition mgr
	 * 
	 * @return The destination partition mgr
	 */
	public OmLparMgr getDestLparMgr()
	{
		OmLparMigParActs parActs = getDestParMigActObj();

		if (parActs != null)
		{
			return parActs.getLparMgr();
		}

		return null;
	}

	/**
	 * Get the destination partition action obj
	 * 
	 * @return The destination partition action
	 */
	public OmLparMigParActs getDestParMigActObj()
	{
		return mDestParMigActObj;
	}

	/**
	 * Called to abort a migration
	 * 
	 * @return true if the migration succesfully aborted
	 * @throws PIHscServerException
	 */
	public boolean abortMigration() throws PIHscServerException
	{
		HMCLogger.log("Get in abortMigration");

		// Past the point of no return the migration can only finish. Before it, the abort just
		// sets the rollback flag, and the migration steps see it at their next check.
		if (mCannotAbort)
		{
			HMCLogger.log("mCannotAbort is true, cannot abort");
			throw new PIHscServerException("A29D");
		}

		HMCLogger.log("Set mNeedRollback to be true");

		mNeedRollback = true;

		String emsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A2CB");

		mMigPropBean.addError(emsg);

		return true;
	}

	/**
	 * Get the destination vios action obj
	 * 
	 * @param viosName
	 * @return The destination vios action obj
	 */
	private OmLparMigViosActs getDestViosActObj(String viosName)
	{
		if (mDestViosMigObjs == null || mDestViosMigObjs.size() < 1)
		{
			HMCLogger.log("no valid dest vios objs");
			return null;
		}

		OmLparMigViosActs viosAct = (OmLparMigViosActs) mDestViosMigObjs.get(viosName);

		if (viosAct == null)
		{
			HMCLogger.log("cannot get DestViosActObj for " + viosName + " in " + mDestViosMigObjs);
		}

		return viosAct;
	}

	/**
	 * Get the source vios action obj and will create one if it does not exist
	 * 
	 * @param viosName
	 * @return The OmLparMigViosActs object
	 * @throws RException
	 * @throws PIHscServerException
	 */
	private OmLparMigViosActs getSrcViosActObj(String viosName) throws RException, PIHscServerException
	{
		OmLparMigViosActs viosAct = (OmLparMigViosActs) mSrcViosMigObjs.get(viosName);

		if (viosAct == null)
		{
			OmLparMgr vioMgr = mLparMgr.getCecMgr().getLparMgr(viosName);

			viosAct = OmLparMigViosActs.createViosActObj(vioMgr, this);

			if (viosAct != null)
			{
				mSrcViosMigObjs.put(viosName, viosAct);
			}
		}
		// re-check the vios before using it
		if (viosAct != null)
		{
			// Vios objects are rechecked on every lookup; a vios that fails the check gives null
			// but stays in the cache.
			boolean good = viosAct.migCheck(0, false);

			if (!good)
			{// check failed
				viosAct = null;
			}
		}

		return viosAct;
	}

	/**
	 * Create the property bean which is for holding the migration property
	 * 
	 * @param destLparName
	 * @param destLparId
	 * @throws RException
	 */
	private void createMigPropBean(String destLparName, int destLparId) throws RException
	{
		mMigPropBean = new PIMigPropBean(mLparMgr.getLparName(), destLparName, mLparMgr.getCecMgr().getSysName(), mDestCecMgr.getSysName(),
				destLparId, mMigrationType);
		mMigPropBean.setNewProfName(mLparMgr.getActiveProfileName());

		HMCLogger.log("created prop bean: " + mMigPropBean);
	}

	/**
	 * In the controller constructor, the partition mgr to be migrated as well
	 * as the destination cec name are needed
	 * 
	 * @param srcPartMgr
	 *            The partition mgr to be migrated
	 * @param destCecName
	 *            The destination cec name
	 * @param destLparName
	 * @param destLparId
	 * @param migType
	 *            The migration type
	 * @param detailLevel
	 * @param simpleCheck
	 * @param wait
	 * @throws PIHscServerException
	 */
	public OmLparMigController(OmLparMgr srcPartMgr, String destCecName, String destLparName, int destLparId, int migType, int detailLevel,
			boolean simpleCheck, int wait) throws RException, PIHscServerException, HSCException
	{
		HMCLogger.log("create mig controller " + srcPartMgr.getLparName() + " destCecName: " + destCecName + " migType: " + migType
				+ " detailLevel: " + detailLevel);
		// check if the target cec is valid or not
		mDestCecMgr = OmCecMgr.getCecMgr(destCecName);

		if (mDestCecMgr == null)
		{
			// The cec is not exist or not managed
			HMCLogger.log("cannot find the target cec ");
			// The target must be a managed CEC that differs from the source.
			throw new PIHscServerException("A22C", new String[]
			{ destCecName }, null);
		}
		else if (destCecName.equals(srcPartMgr.getCecMgr().getSysName()))
		{
			// Just that user selects to use the same cec
			HMCLogger.log("source same as target");
			throw new PIHscServerException("A2D1", null, null);
		}

		mLparMgr = srcPartMgr;
		mMigrationType = migType;
		mDetailLevel = detailLevel;
		mWait = wait;
		// Create migration property bean object
		createMigPropBean(destLparName, destLparId);
		// Construct the source cec and vio action objects for checking
		mSrcCecMigActObj = new OmCecMigActs(mLparMgr.getCecMgr(), this);
		// The source and dest vios action objects are built up front so precheck can match
		// resources on both systems.
		mSrcViosMigObjs = mSrcCecMigActObj.createViosMigActObjs(null);

		// Construct the target cec and vio action objects for checking
		mDestCecMigActObj = new OmCecMigActs(mDestCecMgr, this);
		mDestViosMigObjs = mDestCecMigActObj.createViosMigActObjs(null);
		HMCLogger.log("mDestViosMigObjs.size() " + mDestViosMigObjs.size());
		// Construct the source partition action object for checking
		mSrcParMigActObj = new OmLparMigParActs(mLparMgr, this);
		mSrcLockMgr = mLparMgr.getCecMgr().getFspLockMgr();
		mDestLockMgr = mDestCecMgr.getFspLockMgr();

		HMCLogger.log("out mig controller constructor");
	}

	/**
	 * Called to perform migration pre check only
	 * 
	 * @throws RException
	 * @throws PIHscServerException
	 */
	public void migrationPrecheck() throws RException, PIHscServerException
	{
		migrationPrecheck(null, true, -1);
	}

	/**
	 * True if this is an active migration
	 */
	public boolean isActiveMigration()
	{
		// Types 0 and 1 are active (migrate and verify); types 2 and 3 are inactive.
		return (this.mMigrationType == 0) || (this.mMigrationType == 1);
	}

	/**
	 * Called to perform migration pre check only with the client data
	 * 
	 * @param migBean
	 * @param noSuspend
	 * @param chkFlags
	 * @throws RException
	 * @throws PIHscServerException
	 */
	public void migrationPrecheck(PIMigPropBean migBean, boolean noSuspend, int chkFlags) throws RException, PIHscServerException
	{
		// Precheck alone accepts only the verify types 1 and 3; migration() accepts only 0 and 2.
		if ((mMigrationType == 0) || (mMigrationType == 2))
		{
			HMCLogger.log("invalid migration type for checking " + mMigrationType);
			throw new PIHscServerException("A200");
		}

		mClientDataBean = migBean;

		migPrecheck(noSuspend, chkFlags);
	}

	/**
	 * Doing the actual migration precheck.
	 * 
	 * @param noSuspend
	 * @param chkFlags
	 * @throws RException
	 * @throws PIHscServerException
	 */
	private void migPrecheck(boolean noSuspend, int chkFlags) throws RException, PIHscServerException
	{
		try
		{

			checkResource();
			// Do phyp check first

			boolean allCheckOk = phypCheck();

			if (!allCheckOk)
			{
				return;
			}
			HMCLogger.log("after phyp check: " + chkFlags + " migPropBean: " + mMigPropBean);
			mSrcParMigActObj.partitionCheck(mMigrationType, chkFlags, mWait);
			HMCLogger.log("after source partition");
			// check to make sure that any specified user defined names are not
			// already in use on the target cec
			if ((chkFlags & OmLparMigController.MIG_CHK_USR_DEF_NAME) != 0)
			{
				mDestCecMigActObj.usrDefinedParNameCheck();
			}
			HMCLogger.log("after check par user def name");
			// check the msps for active migration
			if ((chkFlags & OmLparMigController.MIG_CHK_MSP) != 0)
			{
				if ((mMigrationType == 1) || (mMigrationType == 0))
				{
					mspCheck();
				}
			}
			// Start suspension now
			if (!noSuspend && mMigPropBean.getErrorListSize() <= 0)
			{

				// Try to suspend the src partition
				if (!startSuspension(true))
				{
					// Start suspend failed, need rollback
					mNeedRollback = true;
				}
				else
				{
					getMigLogger().migrationLog(1);

					mEnabledSuspension = true;
				}
			}
			HMCLogger.log("before check the vscsi");
			if ((chkFlags & OmLparMigController.MIG_CHK_VSCSI) != 0)
			{
				vscsiCheck();
			}
			HMCLogger.log("7 vscsi bean size: " + mMigPropBean.getVscsiBean().size());
			if ((chkFlags & OmLparMigController.MIG_CHK_VLAN) != 0)
			{
				vlanCheck();
			}
			HMCLogger.log("8 vscsi bean size: " + mMigPropBean.getVscsiBean().size());

		}
		finally
		{
			// If the source suspension started but errors were added later, it is finalized as
			// failed and cleared here. The 15-second wait gives the vioses time to clean up before
			// clearSuspension.
			if (mEnabledSuspension && mMigPropBean.getErrorListSize() > 0)
			{
				HMCLogger.log("PropBean: " + mMigPropBean);

				// Migration precheck failed, need to finalize the suspension
				// and clear the data
				mSrcParMigActObj.finalizeSuspension(false);

				HMCLogger.log("sleep 15 sec for vios to finish cleanup");
				try
				{
					Thread.currentThread().sleep(15000);
				}
				catch (Throwable t)
				{

				}

				mSrcParMigActObj.clearSuspension();

				getMigLogger().migrationClose();
			}
		}
	}

	/**
	 * Do the msp check and automatically assign the msps
	 * 
	 * @return true if both the src and dest msp were found
	 * @throws RException
	 * @throws PIHscServerException
	 */
	private boolean mspCheck() throws RException, PIHscServerException
	{
		// Get the user selected msp names, vasi slots and ip addresses
		String srcSelMspName = (mClientDataBean != null) ? mClientDataBean.getSrcSelMspName() : null;
		String destSelMspName = (mClientDataBean != null) ? mClientDataBean.getDestSelMspName() : null;
		int srcSelSlot = (mClientDataBean != null) ? mClientDataBean.getSrcSelVasiSlotId() : -1;
		int destSelSlot = (mClientDataBean != null) ? mClientDataBean.getDestSelVasiSlotId() : -1;
		String srcSelMspIp = (mClientDataBean != null) ? mClientDataBean.getSrcSelMspIpAddr() : null;
		String destSelMspIp = (mClientDataBean != null) ? mClientDataBean.getDestSelMspIpAddr() : null;
		PIMigMspBean srcMspBean = mMigPropBean.getSrcMspBean();
		PIMigMspBean destMspBean = mMigPropBean.getDestMspBean();

		HMCLogger.log("after collecting data");

		// First check source
		mSrcMspMigActObj = mSrcCecMigActObj.mspCheck(mSrcViosMigObjs, mDestViosMigObjs, srcMspBean, srcSelMspName, srcSelSlot, srcSelMspIp,
				destSelMspIp);

		PIMigMspMatchBean srcMatchBean = null;

		if (mSrcMspMigActObj != null)
		{
			int index = srcMspBean.getIndexByName(mSrcMspMigActObj.getLparMgr().getLparName());

			mMigPropBean.setSrcSelMspName(mSrcMspMigActObj.getLparMgr().getLparName());
			mMigPropBean.setSrcSelMspUsrDefName(mSrcMspMigActObj.getLparMgr().getUserDefinedName());
			// Get the msp match bean
			srcMatchBean = srcMspBean.getMspMatchBean(index);
		}
		else
		{
			HMCLogger.log("mSrcMspMigActObj is null");
		}

		HMCLogger.log("after src check: " + srcMatchBean);

		mDestMspMigActObj = mDestCecMigActObj.mspCheck(mDestViosMigObjs, mSrcViosMigObjs, destMspBean, destSelMspName, destSelSlot, destSelMspIp,
				srcSelMspIp);

		PIMigMspMatchBean destMatchBean = null;

		if (mDestMspMigActObj != null)
		{
			int index = destMspBean.getIndexByName(mDestMspMigActObj.getLparMgr().getLparName());

			mMigPropBean.setDestSelMspName(mDestMspMigActObj.getLparMgr().getLparName());
			mMigPropBean.setDestSelMspUsrDefName(mDestMspMigActObj.getLparMgr().getUserDefinedName());
			// Get the msp match bean
			destMatchBean = destMspBean.getMspMatchBean(index);
		}
		else
		{
			HMCLogger.log("mDestMspMigActObj is null");
		}

		System.out.println("after dest check: " + destMatchBean);

		// Without both a source and a dest msp, no IPs are chosen and false is returned without
		// adding an error.
		if ((mSrcMspMigActObj != null) && (mDestMspMigActObj != null))
		{
			try
			{
				if (!setSelIps(mSrcMspMigActObj.getLparMgr().getLparName(), srcMatchBean, srcSelMspIp, srcSelSlot,
						mDestMspMigActObj.getLparMgr().getLparName(), destMatchBean, destSelMspIp, destSelSlot))
				{
					HMCLogger.log("Cannot find match msp ip address pairs for the selected.");

					String msg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A22D");

					mMigPropBean.addError(msg);
				}
				else
				{
					HMCLogger.log("set sel ips ok");
				}
			}
			catch (Throwable t)
			{
				t.printStackTrace();
				HMCLogger.log("set sel ip failed.");
				throw new PIHscServerException("A22D");
			}

			// Mark the links between src and target msps which can
			// communicate both ways
			int srcMatchBeanSize = srcMspBean.size();

			for (int srcInd = 0; srcInd < srcMatchBeanSize; srcInd++)
			{
				PIMigMspMatchBean migMspMatchBean = srcMspBean.getMspMatchBean(srcInd);

				if (migMspMatchBean != null)
				{
					String srcMspName = srcMspBean.getMspName(srcInd);
					// Get the match bean for this src msp
					int migMspMatchBeanSize = migMspMatchBean.size();

					for (int mspMatchInd = 0; mspMatchInd < migMspMatchBeanSize; mspMatchInd++)
					{
						String remoteMspName = migMspMatchBean.getRemoteMspName(mspMatchInd);

						if (remoteMspName != null)
						{
							String remoteMspIp = migMspMatchBean.getRemoteIpAddr(mspMatchInd);
							String srcMspIp = migMspMatchBean.getIpAddress(mspMatchInd);
							int remoteMspIndex = destMspBean.getIndexByName(remoteMspName);

							if (remoteMspIndex != -1)
							{
								PIMigMspMatchBean remoteMigMspMatchBean = destMspBean.getMspMatchBean(remoteMspIndex);

								if (remoteMigMspMatchBean.locateTwoWayMatchedBean(srcMspName, remoteMspIp, srcMspIp))
								{
									migMspMatchBean.setCanCommunicateBothWays(true, mspMatchInd);
								}
							}
						}
					}
				}
			}
		}
		else
		{
			HMCLogger.log("cannot find either src or dest msp act obj return false");
			return false;
		}

		return true;
	}

	/**
	 * Make sure msp in the match bean matches the selected msp name. Make sure
	 * that the ip address matches the selected ip address and or the vasi slot
	 * id matches.
	 * 
	 * @param srcMspName
	 * @param srcMatchBean
	 * @param srcSelMspIp
	 * @param srcSelSlot
	 * @param destSelMspName
	 * @param destMatchBean
	 * @param destMspIp
	 * @param destSelSlot
	 * @return true if a matching src and dest msp pair was found
	 */
	private boolean setSelIps(String srcMspName, PIMigMspMatchBean srcMatchBean, String srcSelMspIp, int srcSelSlot, String destSelMspName,
			PIMigMspMatchBean destMatchBean, String destMspIp, int destSelSlot)
	{

		if (srcSelMspIp != null)
		{
			mMigPropBean.setSrcSelMspIpAddr(srcSelMspIp);
		}

		if (destMspIp != null)
		{
			mMigPropBean.setDestSelMspIpAddr(destMspIp);
		}

		if (srcSelSlot != -1)
		{
			mMigPropBean.setSrcSelVasiSlotId(srcSelSlot);
		}

		if (destSelSlot != -1)
		{
			mMigPropBean.setDestSelVasiSlotId(destSelSlot);
		}
		// Find the src router msp ip address and find that associate with the src selected msp.
		// With that ip address find a rmtIpAddr in the router list that matches the remote msp
		// and check that this ip address also matches the dest selected mspIp.
		for (int k = 0; k < srcMatchBean.size(); k++)
		{
			if (srcMatchBean.getRemoteMspName(k).equals(destSelMspName))
			{

				String potMspIp = srcMatchBean.getIpAddress(k);

				if ((srcSelMspIp == null) || potMspIp.equals(srcSelMspIp))
				{
					String rtrMspIp = srcMatchBean.getRemoteIpAddr(k);

					if ((destMspIp == null) || rtrMspIp.equals(destMspIp))
					{
						int potMspSlot = srcMatchBean.getVasiSlotId(k);

						if ((srcSelSlot == -1) || (potMspSlot == srcSelSlot))
						{

							for (int kk = 0; kk < destMatchBean.size(); kk++)
							{
								if (srcMspName.equals(destMatchBean.getRemoteMspName(kk)))
								{

									String destMspIpTemp = destMatchBean.getIpAddress(kk);

									if ((destMspIp != null) && (!destMspIpTemp.equals(destMspIp)))
									{
										continue;
									}

									destMspIpTemp = destMatchBean.getRemoteIpAddr(kk);

									if ((srcSelMspIp != null) && (!destMspIpTemp.equals(srcSelMspIp)))
									{
										continue;
									}

									int potDestMspSlot = destMatchBean.getVasiSlotId(kk);

									if ((destSelSlot != -1) && (potDestMspSlot != destSelSlot))
									{
										continue;
									}

									// At this point the source and dest
									// selected msp names, ip addr and vasi slot
									// ids match and the dest msp returned the
									// selected source msp ip.
									if (potMspIp.equals(destMspIpTemp) && rtrMspIp.equals(destMatchBean.getIpAddress(kk)))
									{
										mMigPropBean.setSrcSelMspIpAddr(potMspIp);
										mMigPropBean.setDestSelMspIpAddr(rtrMspIp);
										mMigPropBean.setSrcSelVasiSlotId(potMspSlot);
										mMigPropBean.setDestSelVasiSlotId(potDestMspSlot);

										return true;
									}
								}
							}
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * Called to perform migration
	 * 
	 * @param migBean
	 * @throws RException
	 * @throws PIHscServerException
	 */
	public boolean migration(PIMigPropBean migBean) throws RException, PIHscServerException
	{

		if ((mMigrationType == 1) || (mMigrationType == 3))
		{
			HMCLogger.log("Invalid migration type for migration " + mMigrationType);
			throw new PIHscServerException("A200");
		}

		mClientDataBean = migBean;

		// Lock order matters: the source partition migration lock, then the dest CEC and source
		// locks, then the dest lpar id. The vios locks come only after precheck, because the vios
		// names to lock come from the vscsi, vlan and msp assignments that precheck fills in.
		try
		{
			// Lock the source partition for migration at the FSP
			lockFspMig();
			// Lock at dest & src fsp level
			lockMig(true);
			// Make sure the dest lpar id is assigned
			getDestLparId();
			migPrecheck(false, -1);

			// If there are errors in the migration precheck. Need to handle the
			// process
			if (mMigPropBean.getErrorListSize() > 0)
			{
				HMCLogger.log("precheck error size is not 0:" + mMigPropBean);

				return false;
			}
			else
			{
				HMCLogger.log("mMigPropBean: " + mMigPropBean);
			}
			// need to read the rollback flag
			if (mNeedRollback)
			{
				// precheck can set a rollback flag
				String msg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A249");
				mMigPropBean.addError(msg);
				HMCLogger.log("usr initialied rollback");
				return false;
			}

			lockFspMigVio();
			if (createShellPartition())
			{

				// Good to go
				if (mNeedRollback)
				{
					mDestParMigActObj.getLparMgr().deleteLparWithPhypDeletion(true);
					return false;
				}

				getMigLogger().migrationLog(5);

				// Try to config the client scsi adapters first
				if (!configClientVScsiAdapters())
				{

					// Config client scsi failed, must rollback
					mNeedRollback = true;

					return false;
				}
				// Try to migrate VLan adapters now
				migrateVlanAdapters();
				// Generate the new profile

				if (!mNeedRollback)
				{
					if (!generateMigProfile())
					{
						mNeedRollback = true;

						return false;
					}
				}
				// Assign the memory and processor resources from old partition. 
				if (!mNeedRollback)
					{
						if (mMigrationType == 0)
						{
							if (!mDestParMigActObj.assignActMigResources())
							{
								
								mNeedRollback = true;
								
								return false;
							}
						}
				}
				// change boot state in profiles after active resources are assigned
				if (!mNeedRollback && (mMigrationType == 0))
				{
					mDestParMigActObj.changeLparBootState(true);					
				}

				getMigLogger().migrationLog(6);
				// Start suspension for the dest partition
				if (!startSuspension(false))
				{
					// Starts suspension failed, migration not started, need
					// rollback
					mNeedRollback = true;

					return false;
				}

				getMigLogger().migrationLog(7);

				if (!migrateVScsiAdapters())
				{
					return false;
				}
				if (mNeedRollback)
				{
					return false;
				}
				if (mNeedRollback)
				{
					return false;
				}

				// Type 2 moves the hypervisor data through the HMC directly; every other type
				// reaching here is type 0 (types 1 and 3 were rejected above) and goes through the
				// msps. In both paths the FSP locks are dropped first so the transfer is not
				// blocked by them, and they are retaken after the wait.
				if (mMigrationType == 2)
				{
					// unlock the FSP before data transfer
					unlockMig(true);

					// Perform the target and src phyp data exchange
					if (!transferPhypData())
					{
						mNeedRollback = true;
						getMigLogger().migrationLog(14);
					}
				}
				else
				{
					startMsp();
				}

				// Once mCannotAbort is set, a late rollback request is ignored and the code waits
				// for completion, because the source data has already gone over.
				if (mNeedRollback && (!mCannotAbort))
				{
					return false;
				}
				// Waiting till the migration is complete or error
				int[] migState = waitingForComplete();

				HMCLogger.log("out of waiting for complete, redo the locking");
				// lock again
				lockMig(false);

				HMCLogger.log("src comp state: " + migState[0]);
				HMCLogger.log("dest comp state: " + migState[1]);
				// If both src and target states are Complete, then everything
				// is ok; otherwise the migration failed.
				if ((migState[0] == 16) && (migState[1] == 16))
				{
					// Both migrations are complete

					HMCLogger.log("both side complete, updating vios profiles");
					getMigLogger().migrationLog(22);
					// updateProfiles
					updateViosProfiles();

					getMigLogger().migrationLog(27);

					HMCLogger.log("waiting for vios to finish");
					// Wait for vioses to finish their migration
					waitForViosToFinish();

					HMCLogger.log("clear src vioses");
					// Clear the references in the vioses
					clearSrcVioses();
					HMCLogger.log("clear suspension");
					// clear the data for src and dest cecs
					boolean rtn = clearSuspension(false);

					// The source partition is removed only if both sides cleared their suspension
					// data; otherwise it is left in place, yet the method still returns true
					// because the data move itself completed.
					if (rtn)
					{
						HMCLogger.log("after cleared the suspension. no more rollback");
						getMigLogger().migrationClose();
						// Release the src partition from the fsp
						removeSrcPar();
					}

					return true;
				}
				else
				{
					String emsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A2CF");

					mMigPropBean.addError(emsg);
				}
			}
			else
			{
				// Create shell partition failed
				return false;
			}
		}
		finally
		{
			HMCLogger.log("migrate partition finally block");

			try
			{
				// Polling must stop before the abort or unlock steps; otherwise run() keeps
				// calling pollStatus on a migration being torn down.
				stopPolling();

				// The source msp is told to abort only when it was started and the point of no
				// return has not been reached; after prepareMigration the migration must be left
				// to finish.
				if (mAfterMspStart && (!mCannotAbort))
				{
					mSrcMspMigActObj.abortSrcMigration(mLparMgr);

					// Log going to abort to the logger
					getMigLogger().migrationLog(18);
				}
			}
			finally
			{
				// Locks are released in reverse order of acquisition: vios and dest migration
				// locks, then the FSP/HMC locks, then the source migration lock taken first in
				// migration(). Each unlock tolerates a null helper, so this runs safely after any
				// early failure.
				unlockFspMigVio();

				unlockMig(false);

				unlockFspMig();
			}
		}

		return false;
	}

	/**
	 * Called to start the src and dest msp
	 * 
	 * @throws PIHscServerException
	 */
	private void startMsp() throws PIHscServerException
	{
		if (!mNeedRollback)
		{
			// unlock the FSP while starting the move
			unlockMig(true);

			// set target and source msp info into migration logger
			setLoggerMspIds();

			// Start dest msp first
			MigMoverReturnData data = mDestMspMigActObj.startDestMsp(mDestParMigActObj.getLparMgr());

			// A rollback requested while the dest msp was starting counts as a failed start.
			if (data == null || mNeedRollback)
			{
				mNeedRollback = true;
			}
			else
			{
				int migPort = data.getMigPort();

				// Ports 1024 and below, and anything above 65535, are rejected as invalid; for
				// example, 1024 is refused and 1025 is accepted.
				if (migPort <= 1024 || migPort >= 65536)
				{
					HMCLogger.log("invalid migport " + migPort);
					mNeedRollback = true;
				}
				else
				{
					// Dest msp started
					getMigLogger().migrationLog(15);
					HMCLogger.log("Got mig port: " + data.getMigPort());

					if (!mNeedRollback)
					{
						if (mSrcMspMigActObj.startSrcMsp(mLparMgr, data.getMigPort()))
						{
							// src msp started
							getMigLogger().migrationLog(15);
							mAfterMspStart = true;

							if (!mNeedRollback)
							{
								// Starts run() on this object as the polling thread. It must
								// happen after the source msp has started, since run() polls
								// mSrcMspMigActObj.
								this.start();
							}
						}
						else
						{
							HMCLogger.log("start src msp failed");
							mNeedRollback = true;
						}
					}
				}
			}

			if (mNeedRollback)
			{
				HMCLogger.log("need rollback, abort src");
				return;
			}
			// Prepare the migration now
			HMCLogger.log("prepare migration for the src partition");
			try
			{
				mSrcParMigActObj.prepareMigration(mStreamId, mDestParMigActObj.getLparMgr(), mWait);
			}
			catch (Throwable t)
			{
				t.printStackTrace();
				HMCLogger.log("Prepare migrating partition failed");

				throw new PIHscServerException("A22E");
			}

			HMCLogger.log("after prepare migration for the src partition");

			getMigLogger().migrationLog(17);

			if (!mNeedRollback)
			{
				// After prepare migration the migration can not be aborted
				// any more.
				mCannotAbort = true;

				// Suspend the source
				mSrcMspMigActObj.suspendSrc(mLparMgr);

				getMigLogger().migrationLog(19);

				// Source suspended. Waiting for complete now
				HMCLogger.log("src suspended. active mig ready to xfer data...");
			}
		}
	}

	/**
	 * Set the src and dest msp ids for logging
	 * 
	 * @throws PIHscServerException
	 */
	private void setLoggerMspIds() throws PIHscServerException
	{
		getMigLogger().setMspIds(mSrcMspMigActObj.getLparMgr().getLparIndex(), mDestMspMigActObj.getLparMgr().getLparIndex());
	}

	/**
	 * Called to wait for the completion of the migration
	 * 
	 * @return The src and dest migration states
	 * @throws PIHscServerException
	 */
	private int[] waitingForComplete() throws PIHscServerException
	{
		int[] stateArray = new int[2];

		// Only type 0 waits on the dest partition and ends the dest msp migration; the other types
		// read both states once, because the data transfer has already finished.
		if (mMigrationType == 0)
		{
			// Target waits for complete first.
			// Will return from here when all the data are transferred or an
			// error occurred
			stateArray[1] = mDestParMigActObj.waitingForComplete();
			HMCLogger.log("out of dest waitingForComplete");

			if (stateArray[1] == 16)
			{
				HMCLogger.log("is complete, call end migration");
				// Tell the dest msp to end the migration
				mDestMspMigActObj.endDestMigration(mDestParMigActObj.getLparMgr());

				getMigLogger().migrationLog(17);
			}

			stopPolling();

			stateArray[0] = mSrcParMigActObj.getMigState();
			// The top bit is masked off so the state compares as a plain value; for example,
			// 0x80000010 becomes 16 (0x10).
			stateArray[0] &= 0x7FFFFFFF;

			// State 14 means the source still has its suspension open and it is finalized using
			// the dest result; state 15 means the source is still in progress and is waited on.
			if (stateArray[0] == 14)
			{
				mSrcParMigActObj.finalizeSuspension(stateArray[1] == 16);
			}
			else if (stateArray[0] == 15)
			{
				stateArray[0] = mSrcParMigActObj.waitingForComplete();
			}

			// Check for validity of src/dest state combination; readjust if
			// necessary
			if (!OmLparMigRollback.isValidCombination(stateArray[0], stateArray[1]))
			{
				// invalid state combination; wait 15 seconds and recompute
				// states

				HMCLogger.log("invalid mig state combination, sleep for 15 sec and check again");

				try
				{
					Thread.currentThread().sleep(15000);
				}
				catch (Throwable t)
				{

				}

				stateArray[0] = mSrcParMigActObj.getMigState();
				stateArray[0] &= 0x7FFFFFFF;
				stateArray[1] = mDestParMigActObj.getMigState();
				stateArray[1] &= 0x7FFFFFFF;
			}

		}
		else
		{
			// Inactive migration ends here
			stateArray[0] = mSrcParMigActObj.getMigState();
			stateArray[0] &= 0x7FFFFFFF;
			stateArray[1] = mDestParMigActObj.getMigState();
			stateArray[1] &= 0x7FFFFFFF;
		}

		HMCLogger.log("src mig state: " + stateArray[0]);
		HMCLogger.log("dest mig state: " + stateArray[1]);

		return stateArray;
	}

	/**
	 * Called to lock the fsp before migration
	 * 
	 * @throws PIHscServerException
	 */
	private void lockFspMig() throws PIHscServerException
	{
		HMCLogger.log("lockFspMig: obtaining lock");

		try
		{
			// The 64 passed here and in the other write locks marks a write lock; lockMig passes 0
			// for the read-only source lpar lock.
			mSrcMigLockHelper = new FspLockHelper(mSrcLockMgr, 64);
			mSrcMigLockHelper.addMigrationLock(mLparMgr.getObject().getObjectId());
			mSrcMigLockHelper.lock();
		}
		catch (Throwable t)
		{
			t.printStackTrace();
			throw new PIHscServerException("2521");
		}

		HMCLogger.log("lockFspMig: got lock");
	}

	/**
	 * If the user did not choose a dest partition id (-1), the next free id on the dest CEC is
	 * reserved in the bean, so later calls return the same id.
	 */
	private int getDestLparId()
	{
		int destLparId = mMigPropBean.getDestLparId();

		if (destLparId == -1)
		{
			destLparId = mDestCecMgr.getNextAvailParId();
			mMigPropBean.setDestLparId(destLparId);
		}

		return destLparId;
	}

	/**
	 * Called to lock the fsp for vios before migration
	 * 
	 * @throws PIHscServerException
	 * @throws RException
	 */
	private void lockFspMigVio() throws PIHscServerException, RException
	{
		HMCLogger.log("lockFspMigVio: obtaining lock");
		// dest mig
		int destLparId = getDestLparId();

		mDestMigLockHelper = new FspLockHelper(mDestLockMgr, 64);
		// The dest partition does not exist yet, so its object id is built from its id and the CEC
		// name.
		mDestMigLockHelper.addMigrationLock(getLparOid(mDestCecMgr.getCecName(), destLparId));
		HMCLogger.log("lockFspMigVio: dest mig lpar=" + destLparId);
		mDestMigLockHelper.lock();

		// src vio
		mSrcViosLockHelper = new FspLockHelper(mSrcLockMgr, 64);

		HashSet srcVioParNames = getSrcMigVioLparNames();
		Iterator iter = srcVioParNames.iterator();

		while (iter.hasNext())
		{
			OmLparMgr mgr = mLparMgr.getCecMgr().getLparMgr((String) iter.next());
			RObjectId objId = mgr.getObjectId();

			// Source vios locks are keyed to the migrating partition's index and dest vios locks
			// to the new dest lpar id, so each lock ties a vios to that migration.
			mSrcViosLockHelper.addMigrationViosLock(objId, mLparMgr.getLparIndex());
			HMCLogger.log("lockFspMigVio: src mig lpar=" + mLparMgr.getLparName() + " src vios lpar=" + mgr.getLparName());
		}

		mSrcViosLockHelper.lock();

		// dest vios
		mDestViosLockHelper = new FspLockHelper(mDestLockMgr, 64);

		HashSet destVioParNames = getDestMigVioLparNames();

		iter = destVioParNames.iterator();

		while (iter.hasNext())
		{
			OmLparMgr mgr = mDestCecMgr.getLparMgr((String) iter.next());
			RObjectId objId = mgr.getObjectId();

			mDestViosLockHelper.addMigrationViosLock(objId, destLparId);
			HMCLogger.log("lockFspMigVio: dest mig lpar=" + destLparId + " dest vios lpar=" + mgr.getLparName());
		}

		mDestViosLockHelper.lock();

		HMCLogger.log("lockFspMigVio: got lock");
	}

	/**
	 * Called to unlock the fsp for vios after migration
	 */
	private void unlockFspMigVio()
	{
		HMCLogger.log("unlockFspMigVio: releasing lock");

		try
		{
			if (mDestViosLockHelper != null)
			{
				mDestViosLockHelper.unlock();
				mDestViosLockHelper = null;
			}
			else
			{
				HMCLogger.log("unlockFspMigVio: mDestViosLockHelper=null");
			}
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}

		try
		{
			if (mSrcViosLockHelper != null)
			{
				mSrcViosLockHelper.unlock();
				mSrcViosLockHelper = null;
			}
			else
			{
				HMCLogger.log("unlockFspMigVio: mSrcViosLockHelper=null");
			}
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}

		try
		{
			if (mDestMigLockHelper != null)
			{
				mDestMigLockHelper.unlock();
				mDestMigLockHelper = null;
			}
			else
			{
				HMCLogger.log("unlockFspMigVio: mDestMigLockHelper=null");
			}
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}

		HMCLogger.log("unlockFspMigVio: lock released");
	}

	/**
	 * Called to unlock the fsp after migration
	 * 
	 * @throws RException
	 */
	private void unlockFspMig() throws RException
	{
		HMCLogger.log("unlockFspMig: releasing lock");

		try
		{
			if (mSrcMigLockHelper != null)
			{
				mSrcMigLockHelper.unlock();
				mSrcMigLockHelper = null;
			}
			else
			{
				HMCLogger.log("unlockFspMig: mSrcMigLockHelper=null");
			}
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}

		HMCLogger.log("unlockFspMig: lock released");
	}

	/**
	 * do the locking with the FSP
	 * 
	 * @param migStarted
	 *            true before the data transfer, false after it
	 * @throws PIHscServerException
	 */
	private void lockMig(boolean migStarted) throws PIHscServerException
	{
		HMCLogger.log("lockMig Begin: beforeTransfer=" + migStarted);

		String srcSysName = mLparMgr.getCecMgr().getSysName();

		// Before the transfer (true) the HMC lock covers only the source partition, and the FSP
		// holds a read lock on it. After the transfer (false) the whole source system is locked,
		// and the FSP takes a write lock on the source CEC.
		if (migStarted)
		{
			mHmcSrcLparLock = Lock.getInstance("root/ibmhscS1_0", srcSysName, String.valueOf(mLparMgr.getLparIndex()));
		}
		else
		{
			mHmcSrcLparLock = Lock.getInstance("root/ibmhscS1_0", srcSysName);
		}

		mHmcDestCecLock = Lock.getInstance("root/ibmhscS1_0", mDestCecMgr.getSysName());

		try
		{
			HMCLogger.log("lockMig: obtaining mHmcDestCecLock for write...");
			mHmcDestCecLock
					.lock(1, OmConsoleMgr.LparMigrationLockTimeoutInSec * 1000L);
			HMCLogger.log("lockMig: got mHmcDestCecLock");
			HMCLogger.log("lockMig: obtaining mHmcSrcLparLock for read...");
			mHmcSrcLparLock.lock(0, OmConsoleMgr.LparMigrationLockTimeoutInSec * 1000L);
			HMCLogger.log("lockMig: got mHmcSrcLparLock");
		}
		catch (PIHscServerException e)
		{
			e.printStackTrace();
			throw e;
		}

		try
		{
			// Release the previous dest lock before locking the dest CEC

			if ((!migStarted) && (mDestCecLockHelper != null))
			{
				mDestCecLockHelper.unlock();
				HMCLogger.log("lockMig: dest FSP upgrading to CEC lock");
			}

			mDestCecLockHelper = new FspLockHelper(mDestLockMgr, 64);
			mDestCecLockHelper.addCecLock(mDestCecMgr.getObject().getObjectId());
			mDestCecLockHelper.lock();
			// Dest FSP now locked for write

			if (migStarted)
			{
				// src partition is locked for read
				mSrcLparLockHelper = new FspLockHelper(mSrcLockMgr, 0);
				mSrcLparLockHelper.addLparLock(mLparMgr.getObject().getObjectId());
				HMCLogger.log("lockMig: obtaining FSP src lpar lock for read");
				mSrcLparLockHelper.lock();
				HMCLogger.log("lockMig: got FSP src lpar lock for read");
			}
			else
			{
				// src CEC should be locked for write
				mSrcLparLockHelper = new FspLockHelper(mSrcLockMgr, 64);
				mSrcLparLockHelper.addCecLock(mLparMgr.getCecMgr().getObject().getObjectId());
				HMCLogger.log("lockMig: obtaining FSP src cec lock for write");
				mSrcLparLockHelper.lock();
				HMCLogger.log("lockMig: got FSP src lpar lock for write");
			}
		}
		catch (RException t)
		{
			t.printStackTrace();
			throw new PIHscServerException("2521");
		}

		HMCLogger.log("lockMig End: beforeTransfer=" + migStarted);
	}

	/**
	 * unlock the FSP
	 * 
	 * @param beforeTransfer
	 *            only used for logging
	 * @throws PIHscServerException
	 */
	private void unlockMig(boolean beforeTransfer) throws PIHscServerException
	{
		HMCLogger.log("unlockMig Begin: beforeTransfer=" + beforeTransfer);

		try
		{
			if (mDestCecLockHelper != null)
			{
				mDestCecLockHelper.unlock();
				HMCLogger.log("unlockMig: FSP dest cec lock released");
				mDestCecLockHelper = null;
			}
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}

		try
		{
			if (mSrcLparLockHelper != null)
			{
				mSrcLparLockHelper.unlock();
				HMCLogger.log("unlockMig: FSP src lpar lock released");
				mSrcLparLockHelper = null;
			}
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}

		try
		{
			if (mHmcDestCecLock != null)
			{
				mHmcDestCecLock.unlock();
			}
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}

		try
		{
			String srcSysName = mLparMgr.getCecMgr().getSysName();

			// The source HMC lock is released only when the systems differ. The constructor
			// rejects a same-name target, so this guard only matters if the names changed.
			if (!mDestCecMgr.getSysName().equals(srcSysName))
			{// only unlock the src lock when src and dest are different systems

				if (mHmcSrcLparLock != null)
				{
					mHmcSrcLparLock.unlock();
				}
			}
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}

		HMCLogger.log("unlockMig End: beforeTransfer=" + beforeTransfer);
	}

	/**
	 * Called to update profiles during migration
	 * 
	 * @throws PIHscServerException
	 */
	private void updateViosProfiles() throws PIHscServerException
	{
		// update dest vios scsis
		OmLparMgr destParMgr = mDestParMigActObj.getLparMgr();

		Enumeration keys = mDestViosMigObjs.elements();

		while (keys.hasMoreElements())
		{
			((OmLparMigViosActs) keys.nextElement()).addNewScsiAdapterToActivatedProfile(destParMgr);
		}

		// update src vios scsis
		keys = mSrcViosMigObjs.elements();

		while (keys.hasMoreElements())
		{
			((OmLparMigViosActs) keys.nextElement()).removeScsiAdapterFromActivatedProfile();
		}

	}

	/**
	 * Generate the migration profile
	 * 
	 * @return true if the profile was created
	 */
	private boolean generateMigProfile()
	{
		// only need to operate on dest
		return mDestParMigActObj.createNewProfile(mLparMgr);
	}

	/**
	 * Stopped the migration
	 * 
	 * @param complete
	 * @return true if both sides were finalized
	 * @throws PIHscServerException
	 */
	private boolean stopMigration(boolean complete) throws PIHscServerException
	{
		// No source action object means nothing was suspended, so there is nothing to undo.
		if (mSrcParMigActObj == null)
		{
			// There was never a source partition migration action object setup,
			// so nothing to really undo.
			return true;
		}

		HMCLogger.log("stop migration complete: " + complete);

		// Finalize the source now
		boolean rtn = mSrcParMigActObj.finalizeSuspension(complete);

		if (!rtn)
		{
			HMCLogger.log("stop source failed");
		}
		// Change boot state for src to false
		else if (complete)
		{
			HMCLogger.log("set the partition to not bootable");
			mSrcParMigActObj.changeLparBootState(false);
		}
																	

		// Finalize the target now
		if (!mDestParMigActObj.finalizeSuspension(complete))
		{
			rtn = false;
			HMCLogger.log("stop target failed");
		}

		return rtn;
	}

	/**
	 * Try to clear the suspension. This is to clear all the data from the
	 * source and target cec.
	 * 
	 * @param waitVios
	 * @return true if both sides were cleared
	 */
	private boolean clearSuspension(boolean waitVios) throws RException, PIHscServerException
	{
		if (waitVios)
		{
			waitForViosToFinish();
		}

		if (!mSrcParMigActObj.clearSuspension())
		{
			return false;
		}

		return mDestParMigActObj.clearSuspension();

	}

	/**
	 * Called to wait for the vios migration finished
	 * 
	 * @throws RException
	 * @throws PIHscServerException
	 */
	private void waitForViosToFinish() throws RException, PIHscServerException
	{
		PIMigVscsiBean vscsiBean = mMigPropBean.getVscsiBean();

		if (vscsiBean.size() < 1)
		{
			return;
		}

		Vector viosQueried = new Vector();

		for (int i = 0; i < vscsiBean.size(); i++)
		{
			HMCLogger.log("wait for partition to deconfig the scsi adapters");

			String destViosName = vscsiBean.getSelDestViosParName(i);

			// Each vios is queried only once, even when it serves several adapters. The query
			// waits on this migration's stream id, and a missing vios action object throws A200.
			if (viosQueried.indexOf(destViosName) == -1)
			{
				OmLparMigViosActs viosActObj = getDestViosActObj(destViosName);

				if (viosActObj == null)
				{
					HMCLogger.log("Cannot find dest vios action obj for " + destViosName);
					throw new PIHscServerException("A200");
				}

				viosActObj.queryMigration(mStreamId);
				viosQueried.addElement(destViosName);
			}

			destViosName = vscsiBean.getSrcViosParName(i);

			if (viosQueried.indexOf(destViosName) == -1)
			{
				OmLparMigViosActs viosActObj = getSrcViosActObj(destViosName);

				if (viosActObj == null)
				{
					HMCLogger.log("cannot find src vios action obj for " + destViosName);
					throw new PIHscServerException("A200");
				}

				viosActObj.queryMigration(mStreamId);
				viosQueried.addElement(destViosName);
			}
		}

	}

	/**
	 * start suspension for migration
	 * 
	 * @param startSource
	 * @return true if the suspension was started
	 * @throws PIHscServerException
	 */
	private boolean startSuspension(boolean startSource) throws PIHscServerException
	{
		HMCLogger.log("start suspension:" + startSource);

		UnsignedInt16 msp = null;
		UnsignedInt64 streamId = getStreamId();

		// The FSP uses its own coding: 1 for active migration (type 0), which also needs the msp
		// partition index; 2 for every other type, which passes no msp.
		int fspMigType = (mMigrationType != 0) ? 2 : 1;

		HMCLogger.log("migType: " + fspMigType + " mMigrationType: " + mMigrationType);
		if (startSource)
		{
			if (fspMigType == 1)
			{
				msp = mSrcMspMigActObj.getLparMgr().getLparIndexUint16();
			}

			// The second argument is 0 for the source side and 1 for the dest side.
			if (!mSrcParMigActObj.startSuspension(fspMigType, 0, streamId, msp))
			{
				String msg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A24A");
				mMigPropBean.addError(msg);
				HMCLogger.log("suspend src failed");
				return false;
			}
		}
		else
		{
			if (fspMigType == 1)
			{
				msp = mDestMspMigActObj.getLparMgr().getLparIndexUint16();
			}

			if (!mDestParMigActObj.startSuspension(fspMigType, 1, streamId, msp))
			{
				String msg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A24B");
				mMigPropBean.addError(msg);
				HMCLogger.log("suspend dest failed");
				return false;
			}
		}

		return true;
	}

	/**
	 * Get or create the stream id
	 * 
	 * @return The stream id
	 */
	public UnsignedInt64 getStreamId()
	{
		// Created once and reused: the same id tags both suspensions, the vios queries, the logger
		// and rollback. Changing it mid-migration would break the link between these steps.
		if (mStreamId == null)
		{
			String tstr = mLparMgr.getLparName() + System.currentTimeMillis();
			byte[] bytes = tstr.getBytes();
			// The seed is the partition name plus the current time in milliseconds. The 8 random
			// bytes are read as a signed BigInteger, so the value can be negative before it goes
			// into UnsignedInt64.
			SecureRandom rnd = new SecureRandom(bytes);

			rnd.nextBytes(mStreamIdBytes);

			BigInteger val = new BigInteger(mStreamIdBytes);

			mStreamId = new UnsignedInt64(val);

			
			HMCLogger.log("Stream id: " + Long.toHexString(mStreamId.longValue()));
		}

		return mStreamId;
	}

	/**
	 * Called to trigger the phyp migration data transfer
	 */
	private boolean transferPhypData() throws PIHscServerException
	{
		boolean complete = false;

		try
		{
			// Keeps copying chunks from the source to the dest until the source reports complete
			// == 1 or a rollback is requested. Once the last chunk is written, the migration can
			// no longer be aborted.
			while (!complete && (!mNeedRollback))
			{
				FspInactMigState migState = mSrcParMigActObj.readPartitionData();

				mDestParMigActObj.writeParData(migState);

				if (migState.getComplete().intValue() == 1)
				{
					complete = true;
					mCannotAbort = true;
					HMCLogger.log("set cannot abort to true");
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			String msg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A24C");
			mMigPropBean.addError(msg);
			HMCLogger.log("Trans phyp data failed.");
			mNeedRollback = true;
			return false;
		}

		// A rollback requested during the loop finalizes both sides as not complete.
		return stopMigration(!mNeedRollback);
	}

	/**
	 * Get the prop bean
	 * 
	 * @return The migration property bean
	 */
	public PIMigPropBean getMigPropBean()
	{
		return mMigPropBean;
	}

	/**
	 * Get mig type
	 * 
	 * @return The migration type
	 */
	public int getMigType()
	{
		return mMigrationType;
	}

	/**
	 * Get destination cec mgr
	 * 
	 * @return OmCecMgr
	 */
	OmCecMgr getDestCecMgr()
	{
		return mDestCecMgr;
	}

	/**
	 * Call to create a shell partition
	 * 
	 * @return true if the shell partition was created
	 * @throws RException
	 * @throws PIHscServerException
	 */
	private boolean createShellPartition() throws RException, PIHscServerException
	{

		// The dest shell partition is a copy of the source partition. It is linked back to this
		// controller so the dest side can reach the migration.
		mDestParMigActObj = mSrcParMigActObj.dupPartition();

		if (mDestParMigActObj != null)
		{
			mDestParMigActObj.getLparMgr().setSrcController(this);
		}

		return (mDestParMigActObj != null);
	}

	/**
	 * Called to configure the client adapters for the migrated lpar. Plug in
	 * client side scsi adapters to the dest partition
	 * 
	 * @return true if the client adapters were configured
	 * @throws PIHscServerException
	 * @throws RException
	 */
	private boolean configClientVScsiAdapters() throws RException, PIHscServerException
	{
		HMCLogger.log("config client vscsi adapters");

		PIMigVscsiBean vscsiBean = mMigPropBean.getVscsiBean();
		int size = vscsiBean.size();
		int viosError = 0;

		for (int i = 0; i < size; i++)
		{
			// Verify the selected vios for the migration is good to go
			// The
			// parName will be something like "1*viosName"
			String parName = vscsiBean.getSelDestViosParName(i);
			String id = null;

			if (parName != null)
			{
				// A selected name of the form "<id>*<name>" yields the id for messages, such as
				// "3*vios1" giving "3"; a name without "*" at position above 0 is used as it
				// stands.
				int indx = parName.indexOf("*");

				if (indx > 0)
				{
					id = String.valueOf(Integer.parseInt(parName.substring(0, parName.indexOf("*"))));
				}
				else
				{
					id = parName;
				}
			}

			String usrDefName = vscsiBean.getSelDestViosParUsrDefName(i);
			String destViosName = usrDefName + " (Partition ID: " + id + ")";

			OmLparMigViosActs viosActObj = getDestViosActObj(parName);

			if (viosActObj == null)
			{
				HMCLogger.log("cannot find dest vios act object for dest vio server " + destViosName);
				HMCLogger.log("The client adapter id is: " + vscsiBean.getSrcClientAdapterId(i));
				String errMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A24D", null, new String[]
				{ vscsiBean.getSrcClientAdapterId(i), usrDefName });

				mMigPropBean.addError(errMsg);
				mNeedRollback = true;

				return false;
			}

			// Record the index value of the scsi bean and save it on the
			// vios act object
			viosActObj.addScsiBeanIndex(i);
		}

		Enumeration keys = mDestViosMigObjs.elements();

		// Get the scsi adapter ids from each dest vios
		while (keys.hasMoreElements())
		{
			boolean succ = ((OmLparMigViosActs) keys.nextElement()).getScsiAdaptersIds();

			if (!succ)
			{
				return false;
			}
		}

		// Migrating the client scsi adapters to the dest partition
		for (int i = 0; i < size; i++)
		{
			UnsignedInt16 clientNdxId = new UnsignedInt16(vscsiBean.getSrcClientAdapterId(i));
			String destViosName = vscsiBean.getSelDestViosParName(i);
			String destScsiId = vscsiBean.getDestSvrAdapterId(i);
			// Get the setting of the client vscsi config on the source partition
			FspVioScsiConfig srcVscsiConfig = mSrcParMigActObj.getVscsiConfig(clientNdxId);
			// Plug vscsi to the dest partition
			mDestParMigActObj.migrateVscsiAdapter(clientNdxId, destViosName, destScsiId, srcVscsiConfig);
		}

		return true;
	}

	/**
	 * Called to migrate scsi adapters after migration is started
	 * 
	 * @throws RException
	 * @throws PIHscServerException
	 */
	private boolean migrateVScsiAdapters() throws RException, PIHscServerException
	{
		PIMigVscsiBean vscsiBean = mMigPropBean.getVscsiBean();
		int size = vscsiBean.size();
		// Migrate the scsi adapters on each dest vios
		Enumeration keys = mDestViosMigObjs.elements();

		while (keys.hasMoreElements())
		{
			if (!((OmLparMigViosActs) keys.nextElement()).migrateScsiAdapters())
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Called to migrate vlan adapters to the dest partition
	 * 
	 * @throws RException
	 * @throws PIHscServerException
	 */
	private void migrateVlanAdapters() throws RException, PIHscServerException
	{
		// Add the source vlan adapters to the target shell partition
		Hashtable srcVlanConfigs = mSrcParMigActObj.getSrcVlanConfigs();

		HMCLogger.log("config client vlan adapter");

		mDestParMigActObj.migrateVlanAdapters(srcVlanConfigs);

	}

	/**
	 * Called to clear the src vios
	 * 
	 * @throws RException
	 * @throws PIHscServerException
	 */
	private void clearSrcVioses() throws RException, PIHscServerException
	{
		PIMigVscsiBean vscsiBean = mMigPropBean.getVscsiBean();
		int size = vscsiBean.size();

		for (int i = 0; i < size; i++)
		{
			int rmtPartId = vscsiBean.getSrcSvrRmtClientId(i);

			// -1 and 0xFFFF both mean the source server adapter has no remote client, so there is
			// nothing to remove.
			if ((rmtPartId == -1) || (rmtPartId == 0xFFFF))
			{
				continue;
			}

			// getSrcViosActObj returns null when its recheck fails; such a vios is skipped.
			OmLparMigViosActs viosActObj = getSrcViosActObj(vscsiBean.getSrcViosParName(i));

			if (viosActObj == null)
			{
				HMCLogger.log("cannot find src vios action obj for " + vscsiBean.getSrcViosParName(i));
				continue;
			}

			viosActObj.removeScsiAdapter(new UnsignedInt16(vscsiBean.getSrcServerAdapterId(i)));
		}
	}

	/**
	 * Remove the partition from the source cec
	 * 
	 * @throws RException
	 * @throws PIHscServerException
	 */
	private void removeSrcPar() throws RException, PIHscServerException
	{
		mSrcParMigActObj.removePartition();
		// Update the dest partition
		mDestParMigActObj.getLparMgr().updateLparAll();
	}

	/**
	 * Call phyp to check mig readiness
	 * 
	 * @return true if the phyp checks passed
	 * @throws RException
	 * @throws PIHscServerException
	 */
	private boolean phypCheck() throws RException, PIHscServerException
	{
		boolean rtn = true;

		mergeMigPropData();
		HMCLogger.log("checking src cec");

		// Check phyp migration data
		Object fspMigState = mSrcCecMigActObj.migSrcCheck(mMigrationType);

		// The dest check still runs when the source check fails, so both sides add their errors to
		// the bean in one pass.
		if (fspMigState == null)
		{
			HMCLogger.log("cannot get src mig data");
			rtn = false;
		}

		HMCLogger.log("checking dest cec");

		if (!mDestCecMigActObj.migDestCheck(mMigrationType, fspMigState))
		{
			HMCLogger.log("dest check failed");
			rtn = false;
		}

		if (!rtn)
		{
			return rtn;
		}

		UnsignedInt16 srcLmbSize = (UnsignedInt16) mLparMgr.getCecMgr().getProperty("LMBSize");

		mDestCecMigActObj.checkLMBSize(srcLmbSize);

		// Get the cpu usage for migration
		Vector usage = mSrcParMigActObj.getCpuUsage();

		// The memory check runs only when CPU usage was returned.
		if (usage.size() > 0)
		{
			mDestCecMigActObj.cpuCheck(mMigrationType, usage);

			usage = mSrcParMigActObj.getMemoryUsage();

			if (usage.size() > 0)
			{
				mDestCecMigActObj.memCheck(mMigrationType, usage);
			}
		}

		// Check the dest shell partition
		mDestCecMigActObj.shellParCheck();

		return rtn;
	}

	/**
	 * Merge user input data with migration property data
	 */
	private void mergeMigPropData()
	{
		HMCLogger.log("merging property bean data");

		if (mClientDataBean == null)
		{
			return;
		}
		
		int tempInt = mClientDataBean.getDestLparId();
		if (tempInt != -1)
		{
			HMCLogger.log("shell lpar id: " + tempInt);
			mMigPropBean.setDestLparId(tempInt);
		}

		// Use the user defined name entered by the user
		String userDefName = mClientDataBean.getDestLparUserDefName();

		if (userDefName != null)
		{
			HMCLogger.log("usrDefName: " + userDefName);
			mMigPropBean.setDestLparUserDefName(userDefName);
		}

		String profName = mClientDataBean.getNewProfName();

		if (profName != null)
		{
			HMCLogger.log("newProfName: #" + profName + "#");
			mMigPropBean.setNewProfName(profName);
		}
	}

	/**
	 * Check scsi info for migration
	 * 
	 * @throws RException
	 * @throws PIHscServerException
	 */
	private void vscsiCheck() throws RException, PIHscServerException
	{
		getVscsiDescs();
		
		if (mMigPropBean.getVscsiBean().size() < 1)
		{
			HMCLogger.log("vscsi bean size < 1");
			
			return;
		}
		
		HMCLogger.log("vscsi bean size: " + mMigPropBean.getVscsiBean().size());

		HMCLogger.log("2 vscsi bean size: " + mMigPropBean.getVscsiBean().size());
		// Merge with user provided data
		if (!mergeScsiWithClientDataBean())
		{
			HMCLogger.log("3 vscsi bean size: " + mMigPropBean.getVscsiBean().size());
			// Assignment is needed
			getVscsiAssignment();
			
			HMCLogger.log("4 vscsi bean size: " + mMigPropBean.getVscsiBean().size());
		}
	}

	/**
	 * Find and assign target scsi adapters for src scsi adapters
	 * 
	 * @throws PIHscServerException
	 */
	private void getVscsiAssignment() throws RException, PIHscServerException
	{
		Enumeration keys = mDestViosMigObjs.keys();

		while (keys.hasMoreElements())
		{
			String viosName = (String) keys.nextElement();

			HMCLogger.log("find vscsi for dest vios: " + viosName);
			((OmLparMigViosActs) mDestViosMigObjs.get(viosName)).findScsiDevices();
		}

		PIMigVscsiBean vscsiBean = mMigPropBean.getVscsiBean();
		int size = vscsiBean.size();

		if (size > 0)
		{
			// Report the client adapters without any supporting target vios
			for (int i = 0; i < size; i++)
			{
				Vector nameList = vscsiBean.getDestVioParNames(i);

				if ((nameList == null) || (nameList.size() < 1))
				{
					String emsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A24E", null, new String[]
					{ vscsiBean.getSrcClientAdapterId(i) });

					HMCLogger.log("Cannot find any target vios which supports the client vscsi adapter " + vscsiBean.getSrcClientAdapterId(i));

					mMigPropBean.addError(emsg);
				}
			}

			if (mMigPropBean.getErrorListSize() < 1)
			{
				// This debug log reads entry 0, which exists because size > 0 was checked above
				// and no entry reported an empty name list.
				HMCLogger.log("9 vscsi bean size: " + mMigPropBean.getVscsiBean().getDestVioParNames(0).size());
				mDestCecMigActObj.makeVscsiAssignment();
				HMCLogger.log("10 vscsi bean size: " + mMigPropBean.getVscsiBean().getDestVioParNames(0).size());
				// After making the assignment, need to find out whether there
				// are still
				// unassigned vscsi bonds
				for (int i = 0; i < vscsiBean.size(); i++)
				{
					Vector nameList = vscsiBean.getDestVioParNames(i);
					String destViosName = vscsiBean.getSelDestViosParName(i);

					// An adapter that had candidate vioses but still has no selected vios after
					// assignment is an error (A24F).
					if ((nameList != null) && (nameList.size() > 0) && (destViosName == null))
					{
						String emsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A24F", null, new String[]
						{ vscsiBean.getSrcClientAdapterId(i) });

						HMCLogger.log("Cannot find a reasonable target vscsi assignment for the client vscsi adapter "
								+ vscsiBean.getSrcClientAdapterId(i));

						mMigPropBean.addError(emsg);
					}
				}
			}
			else
			{
				HMCLogger.log("err list size " + mMigPropBean.getErrorListSize() + " bigger to 0. No vscsi assignment");
				HMCLogger.log("err[0] " + mMigPropBean.getErrorString(0));
			}
		}
	}

	/**
	 * Merge scsi assignment with user input. Only addon more available bonds
	 * from current migration propbean data
	 * 
	 * @return true if the user input covered all adapters
	 * @throws PIHscServerException
	 */
	private boolean mergeScsiWithClientDataBean() throws PIHscServerException
	{
		boolean canContinue = true;

		if (mClientDataBean == null)
		{
			return false;
		}

		PIMigVscsiBean clientScsiBean = mClientDataBean.getVscsiBean();

		if (clientScsiBean.size() < 1)
		{
			HMCLogger.log("client vscsi bean size less than 1, no merge");
			
			return false;
		}

		PIMigVscsiBean vscsiBean = mMigPropBean.getVscsiBean();
		// Each entry starts as -1 and is set to 0 when a source adapter matches it. Any client
		// entry still at -1 afterwards is reported as an adapter the user gave that the partition
		// lacks (A250).
		int[] clientIndArray = new int[clientScsiBean.size()];

		for (int i = 0; i < clientScsiBean.size(); i++)
		{
			clientIndArray[i] = -1;
		}

		for (int i = 0; i < vscsiBean.size(); i++)
		{
			String srcViosName = vscsiBean.getSrcViosParName(i);
			String viosAdapterId = vscsiBean.getSrcServerAdapterId(i);
			String scsiCltId = vscsiBean.getSrcClientAdapterId(i);

			if ((srcViosName == null) || (viosAdapterId == null) || (scsiCltId == null))
			{
				HMCLogger.log("null data for " + i + " srcViosName:" + srcViosName + " viosAdapterId: " + viosAdapterId + " scsiCltId: "
						+ scsiCltId);
				canContinue = false;

				continue;
			}

			// To get the client index id
			int cltNdx = -1;

			for (int ii = 0; ii < clientScsiBean.size(); ii++)
			{
				String clientScsiCltId = clientScsiBean.getSrcClientAdapterId(ii);

				if ((clientScsiCltId != null) && (scsiCltId.equals(clientScsiCltId)))
				{
					clientIndArray[ii] = 0;

					HMCLogger.log(" found clt adapter for " + scsiCltId);
					cltNdx = ii;

					break;
				}
			}

			if (cltNdx == -1)
			{
				HMCLogger.log(" cltNdx == -1  scsiCltId: " + scsiCltId);
				
				canContinue = false;
				continue;
			}

			OmLparMigViosActs viosActObj = null;
			// Verify the selected vios for the migration is good to go
			// The parName will be something like "1*viosName"
			String parName = clientScsiBean.getSelDestViosParName(cltNdx);
			String id = null;

			if (parName != null)
			{
				int indx = parName.indexOf("*");

				if (indx > 0)
				{
					id = String.valueOf(Integer.parseInt(parName.substring(0, parName.indexOf("*"))));
				}
				else
				{
					id = parName;
				}
			}

			String usrDefName = clientScsiBean.getSelDestViosParUsrDefName(cltNdx);
			String destViosName = usrDefName + " (Partition ID: " + id + ")";

			HMCLogger.log("destViosName: " + destViosName + " cltNdx: " + cltNdx);

			if (parName != null)
			{
				viosActObj = getDestViosActObj(parName);
			}
			else
			{
				HMCLogger.log("clt sel dest vios par name is null "
								+ clientScsiBean.getSrcViosParName(cltNdx));
			}

			if (viosActObj == null)
			{
				// parName defaults to "" only for the checks below; the error message uses
				// usrDefName, which may be null.
				parName = (parName == null) ? "" : parName;
				String errMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A24D", null, new String[]
				{ scsiCltId, usrDefName });

				HMCLogger.log("The selected target vios " + destViosName + " for scsi adapter " + scsiCltId + " is not valid any more.");
				mMigPropBean.addError(errMsg);
				canContinue = false;
			}
			else
			{
				// checkAdapterConfig
				if (!viosActObj.destCheckVio(vscsiBean.getSrcViosDesc(i), 1))
				{
					parName = (parName == null) ? "" : parName;
					String errMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A24D", null, new String[]
					{ scsiCltId, usrDefName });

					HMCLogger.log("The selected target vio server " + destViosName + " for " + scsiCltId + " is not valid any more.");
					mMigPropBean.addError(errMsg);
					canContinue = false;
				}
				else
				{
					// The user's selected vios replaces the automatic choice only when it passed
					// the checks.
					vscsiBean.setSelDestViosParName(parName, i);
				}
			}
		}

		for (int i = 0; i < clientScsiBean.size(); i++)
		{
			if (clientIndArray[i] == -1)
			{
				String scsiCltId = clientScsiBean.getSrcClientAdapterId(i);

				if (scsiCltId != null)
				{
					String emsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A250", null, new String[]
					{ scsiCltId });

					HMCLogger.log("Cannot find the user provided scsi adapter info for " + scsiCltId);

					mMigPropBean.addError(emsg);
				}
			}
		}

		return canContinue;
	}

	/**
	 * Get vscsi descriptions from SRC
	 * 
	 * @throws RException
	 * @throws PIHscServerException
	 */
	private void getVscsiDescs() throws RException, PIHscServerException
	{
	
		mSrcParMigActObj.getSrcVscsiData();
		PIMigVscsiBean vscsiBean = mMigPropBean.getVscsiBean();

		for (int i = 0; i < vscsiBean.size(); i++)
		{
			String srcViosName = vscsiBean.getSrcViosParName(i);

			if (srcViosName == null)
			{
				continue;
			}

			OmLparMigViosActs viosActObj = getSrcViosActObj(srcViosName);

			if (viosActObj == null)
			{
				continue;
			}

			String vioDesc = viosActObj.getVscsiDecs(vscsiBean, i);

			if (vioDesc != null)
			{
				vscsiBean.setSrcViosDesc(vioDesc, i);
			}
		}

	}

	/**
	 * Check vlan info
	 * 
	 * @throws RException
	 * @throws PIHscServerException
	 */
	private void vlanCheck() throws RException, PIHscServerException
	{

		getVlanDescs();

		if (mMigPropBean.getVlanBean().size() < 1)
		{
			HMCLogger.log("vlan bean size < 1");
			
			return;
		}

		// Types 1 and 3 are verify-only, so user selections are ignored and vlans are always
		// assigned automatically.
		if ((mMigrationType == 1) || (mMigrationType == 3))
		{
			// Verify only migration, make the assignment
			getVlanAssignment();
		}
		else
		{
			if (!mergeLanWithClientDataBean())
			{
				// Still need assignment
				getVlanAssignment();
			}
		}

		UnsignedInt64 macAddrBase = (UnsignedInt64) mLparMgr.getProperty(R50Partition.Index_MacAddressBase);

		// A MAC address base of 0 or null means none is set, so no conflict check is done.
		if (macAddrBase != null && macAddrBase.longValue() != 0)
		{
			mDestCecMigActObj.checkConflictMacAddrBase(macAddrBase.longValue());
		}
	}

	/**
	 * Find and assign target vioses for the vlans
	 * 
	 * @throws PIHscServerException
	 */
	private void getVlanAssignment() throws RException, PIHscServerException
	{
		Enumeration keys = mDestViosMigObjs.keys();

		while (keys.hasMoreElements())
		{
			String viosName = (String) keys.nextElement();

			((OmLparMigViosActs) mDestViosMigObjs.get(viosName)).findEthernetDevices();
		}

		PIMigVlanBean vlanBean = mMigPropBean.getVlanBean();
		int size = vlanBean.size();

		if (size > 0)
		{
			// Report the vlans without any supporting target vios
			for (int i = 0; i < size; i++)
			{
				// Every vlan without a candidate dest vios adds an error, and assignment then runs
				// only if the bean has no errors at all.
				Vector nameList = vlanBean.getDestVioParNames(i);

				if ((nameList == null) || (nameList.size() == 0))
				{
					String emsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A251", null, new String[]
					{ vlanBean.getVlanId(i) });

					HMCLogger.log("Cannot find any target vios which supports vlan " + vlanBean.getVlanId(i));

					mMigPropBean.addError(emsg);
				}
			}

			if (mMigPropBean.getErrorListSize() < 1)
			{
				mDestCecMigActObj.makeVlanAssignment();
			}
		}
	}

	/**
	 * Merge vlan info with user input information
	 * 
	 * @return true if the user input covered all vlans
	 * @throws PIHscServerException
	 */
	private boolean mergeLanWithClientDataBean() throws PIHscServerException
	{
		boolean canContinue = true;

		if (mClientDataBean == null)
		{
			return false;
		}

		PIMigVlanBean clientEthBean = mClientDataBean.getVlanBean();

		if (clientEthBean.size() < 1)
		{
			return false;
		}

		PIMigVlanBean vlanBean = mMigPropBean.getVlanBean();

		for (int i = 0; i < vlanBean.size(); i++)
		{
			String vlanId = vlanBean.getVlanId(i);

			if (vlanId == null)
			{
				canContinue = false;

				continue;
			}

			// To get the client index id
			int cltNdx = -1;

			for (int ii = 0; ii < clientEthBean.size(); ii++)
			{
				String clientVlanId = clientEthBean.getVlanId(ii);

				if ((clientVlanId != null) && (vlanId.equals(clientVlanId)))
				{
					cltNdx = ii;

					break;
				}
			}

			if (cltNdx == -1)
			{
				String emsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A252", null, new String[]
				{ vlanId });

				HMCLogger.log("Cannot find the user provided ethernet adapter info for " + vlanId);

				mMigPropBean.addError(emsg);
				canContinue = false;

				continue;
			}

			OmLparMigViosActs viosActObj = null;
			// Verify the selected vios for the migration is good to go
			// The parName will be something like "1*viosName"
			String parName = clientEthBean.getSelDestViosParName(cltNdx);
			String id = null;

			if (parName != null)
			{
				int indx = parName.indexOf("*");

				if (indx > 0)
				{
					id = String.valueOf(Integer.parseInt(parName.substring(0, parName.indexOf("*"))));
				}
				else
				{
					id = parName;
				}
			}

			String usrDefName = clientEthBean.getSelDestViosParUsrDefName(cltNdx);
			String destViosName = usrDefName + " (Partition ID: " + id + ")";

			if (parName != null)
			{
				viosActObj = getDestViosActObj(parName);

				if (viosActObj == null)
				{
					String emsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A253", null, new String[]
					{ vlanId, usrDefName });

					HMCLogger.log("The selected target vios " + destViosName + " for ethernet adapter " + vlanId
							+ " is not valid any more.");
					mMigPropBean.addError(emsg);
					canContinue = false;
				}
				else
				{
					// checkAdapterConfig
					if (!viosActObj.destCheckVio(vlanBean.getSrcViosDesc(i), 2))
					{
						String emsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A253", null, new String[]
						{ vlanId, usrDefName });

						HMCLogger.log("The selected target vio server " + destViosName + " for ethernet adapter " + vlanId
								+ " is not valid any more.");
						mMigPropBean.addError(emsg);
						canContinue = false;
					}
					else
					{
						vlanBean.setSelDestViosParName(parName, i);
					}
				}
			}
		}

		return canContinue;
	}

	/**
	 * Get ethernet description for analysis
	 * 
	 * @throws RException
	 * @throws PIHscServerException
	 */
	private void getVlanDescs() throws RException, PIHscServerException
	{

		mSrcParMigActObj.getSrcVlanData();

		PIMigVlanBean vlanBean = mMigPropBean.getVlanBean();

		for (int i = 0; i < vlanBean.size(); i++)
		{
			String srcViosName = vlanBean.getSrcViosParName(i);

			if (srcViosName == null)
			{
				continue;
			}

			OmLparMigViosActs viosActObj = getSrcViosActObj(srcViosName);

			if (viosActObj == null)
			{
				continue;
			}

			String vlanDesc = viosActObj.getVlanDecs(vlanBean.getVlanId(i));

			if (vlanDesc != null)
			{
				vlanBean.setSrcViosDesc(vlanDesc, i);
			}
		}

	}

	/**
	 * Perform rollback recovering processing
	 * 
	 * @param cmdLinePropBean
	 * @throws PIHscServerException
	 * @throws RException
	 */
	public void rollback(PIMigPropBean cmdLinePropBean) throws PIHscServerException, RException
	{

		if (cmdLinePropBean != null)
		{
			mMigPropBean = cmdLinePropBean;
		}

		if (mStreamId != null)
		{
			// Rollback needs the stream id to find the suspension data; without one, nothing was
			// suspended and nothing is recovered.
			new OmLparMigRollback(mLparMgr, mStreamId).recover();
		}
		else
		{
			HMCLogger.log("Stream id is null, no rollback");
		}
	}

	/**
	 * stop the msp polling
	 */
	private void stopPolling()
	{
		if (mSrcMspMigActObj != null)
		{
			mSrcMspMigActObj.stopPolling();
		}

		if (mDestMspMigActObj != null)
		{
			mDestMspMigActObj.stopPolling();
		}
	}

	/**
	 * The polling thread; polls the src msp status until polling is stopped
	 */
	public void run()
	{
		while (true)
		{
			// Get current polling state
			if (mSrcMspMigActObj.getPollingEnabled() == 2)
			{
				break;
			}

			try
			{
				mSrcMspMigActObj.pollStatus(mLparMgr);

				sleep(15 * 1000);
			}
			catch (Throwable t)
			{
				t.printStackTrace();
			}
		}

		HMCLogger.log("Polling stopped");
	}

	/**
	 * Get dest vio partition list which will be locked for the migration
	 * 
	 * @return The dest vio partition names
	 */
	private HashSet getDestMigVioLparNames()
	{
		PIMigVscsiBean vscsiBean = mMigPropBean.getVscsiBean();
		PIMigVlanBean vlanBean = mMigPropBean.getVlanBean();
		HashSet lparNames = new HashSet();

		for (int i = 0; i < vscsiBean.size(); i++)
		{
			String destViosName = vscsiBean.getSelDestViosParName(i);

			if (destViosName != null)
			{
				lparNames.add(destViosName);
			}
		}

		for (int i = 0; i < vlanBean.size(); i++)
		{
			String destViosName = vlanBean.getSelDestViosParName(i);

			if (destViosName != null)
			{
				lparNames.add(destViosName);
			}
		}

		String mspName = mMigPropBean.getDestSelMspName();

		if (mspName != null)
		{
			lparNames.add(mspName);
		}

		return lparNames;
	}

	/**
	 * Get src vio partition list which will be locked for the migration
	 * 
	 * @return The src vio partition names
	 */
	private HashSet getSrcMigVioLparNames()
	{
		PIMigVscsiBean vscsiBean = mMigPropBean.getVscsiBean();
		PIMigVlanBean vlanBean = mMigPropBean.getVlanBean();
		HashSet lparNames = new HashSet();

		for (int i = 0; i < vscsiBean.size(); i++)
		{
			String srcViosName = vscsiBean.getSrcViosParName(i);

			if (srcViosName != null)
			{
				lparNames.add(srcViosName);
			}
		}

		for (int i = 0; i < vlanBean.size(); i++)
		{
			String srcViosName = vlanBean.getSrcViosParName(i);

			if (srcViosName != null)
			{
				lparNames.add(srcViosName);
			}
		}

		String mspName = mMigPropBean.getSrcSelMspName();

		if (mspName != null)
		{
			lparNames.add(mspName);
		}

		return lparNames;
	}

	private RObjectId getLparOid(String cecName, int lparId) throws RException
	{

		RObjectId objectId = new RObjectId("root/ibmhscS1_0", 47);

		objectId.setKeyValue(R50Partition.Key_CreationClassName, "IBMHSC_Partition");
		// The key has the form "<lparId>*<cecName>", for example "5*sysA" for lpar 5, the same
		// form as the selected vios names.
		objectId.setKeyValue(R50Partition.Key_Name, lparId + "*" + cecName);

		return objectId;
	}
	
	/**
	 * A failed processor or memory precheck only records error A27B; precheck still goes on, and
	 * the return value is not read.
	 */
	private boolean checkResource()
	{
		boolean result = true;
		String emsg = null;
		
		try 
		{
			OmLparMigResourceAlloc rscAlloc = new OmLparMigResourceAlloc(this.mLparMgr,null, this.mDestCecMgr);
			
			rscAlloc.preCheckProcMem();
			
			HMCLogger.log("processor/memory pre-check ok."); 
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
			
			result = false;
			emsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A27B");
			HMCLogger.log("processor/memory pre-check failed."); 
			mMigPropBean.addError(emsg);
		}
		return result;
	}
	
	/**
	 * Stop the parition migration for lost rmc connection
	 */
	public void stopMigrationForLostConn()
	{
		String emsg = null;

		if (mSrcParMigActObj != null)
		{
			if (mSrcParMigActObj.forceStopWaiting())
			{
				emsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A2D0", null, null);
				HMCLogger.log("Lost conn force stop src waiting");
				mMigPropBean.addError(emsg);
			}
			else
			{
				HMCLogger.log("Lost conn src is not in waiting state " + mSrcParMigActObj.getLparMgr().getLparName());
			}
		}
		else
		{
			HMCLogger.log("Lost conn no src par act obj");
		}

		if (mDestParMigActObj != null)
		{
			if (mDestParMigActObj.forceStopWaiting())
			{
				emsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A2D0", null, null);
				HMCLogger.log("Lost conn force stop dest waiting");
				mMigPropBean.addError(emsg);
			}
			else
			{
				HMCLogger.log("Lost conn dest is not in waiting state " + mDestParMigActObj.getLparMgr().getLparName());
			}
		}
		else
		{
			HMCLogger.log("Lost conn no dest par act obj");
		}
	}
}
