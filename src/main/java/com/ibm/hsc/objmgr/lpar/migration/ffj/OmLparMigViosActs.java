package com.ibm.hsc.objmgr.lpar.migration.ffj;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigMspBean;
import com.ibm.hsc.client.migration.PIMigVlanBean;
import com.ibm.hsc.client.migration.PIMigVscsiBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.lpar.dlpar.OmLparVioDlparAct;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50VirtualSCSI;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class OmLparMigViosActs extends OmLparMigActs {

	// integers for the vsci checking state
	private static final int NOT_CHECKED = 0;
	private static final int CHECK_VALID = 1;
	private static final int CHECK_INVALID = 2;

	// msg levels for methods
	public static final int NEED_ERROR_MSG = 0;
	public static final int NEED_WARNING_MSG = 1;

	// super class mLparMgr is also used for vscsi dest vio usage
	private PIMigVscsiBean mVscsiBean = null;

	private java.util.Vector mScsiBeanIndeces = new java.util.Vector();
	private OmLparVioDlparAct mDlparActObj = null;
	private int[] mVscsiSlotNums = null;
	private int mViosState = -1;
	private boolean mRmcMspCapable = false;
	private java.util.Hashtable mVSwitchIdNameMap = null;

	private int mErrLevel = -1;
	private int ERR_LEVEL_NO_ERR = -1;
	private int ERR_LEVEL_RMC_WARN = 0;
	private int ERR_LEVEL_RMC_ERR = 1;
	private int ERR_LEVEL_NOT_ON_WARN = 2;
	private int ERR_LEVEL_NOT_ON_ERR = 3;

	// error status. It starts with never set,
	// then set to cached,
	// then we either generate the error,
	// or the cached message is used as warning msg
	// (set to reported)
	private int ERR_NEVER_SET = 0;
	private int ERR_CACHED = 1;
	private int ERR_REPORTED = 2;

	private int mErrStatus = ERR_NEVER_SET;
	private int mVSwitchCapable = -1;
	private String mErrMsg = null;

	/*
	 * static/global method to create the appropriate move/migrate vios obj:
	 */
	public static OmLparMigViosActs createViosActObj(OmLparMgr viosLparMgr,
			OmLparMigController controller) throws RException {
		OmLparMigViosActs actObj = null;
		// returns null for a non-vio partition
		if (viosLparMgr.isVios()) {
			if (viosLparMgr.isMsp()) {
				HMCLogger.log("create OmLparMigMspActs for "
						+ viosLparMgr.getLparName());
				actObj = new OmLparMigMspActs(viosLparMgr, controller);
			} else {
				HMCLogger.log("create OmLparMigViosActs for "
						+ viosLparMgr.getLparName());
				actObj = new OmLparMigViosActs(viosLparMgr, controller);
			}
		}
		return actObj;
	}

	public void addCachedWarning() {
		// The cached message is added only while it is still cached; once an error has been
		// reported for this vios, it is not repeated as a warning.
		if (mErrStatus == ERR_CACHED && mErrMsg != null) {
			mMigPropBean.addWarning(mErrMsg);
		}
	}

	@Override
	public void addRmcError(String msg) {
		// Only the first error is reported for this vios; once the status is REPORTED, later RMC
		// errors are dropped.
		if (mErrStatus != ERR_REPORTED) {
			mMigPropBean.addError(msg);
			mErrStatus = ERR_REPORTED;
		}
	}

	@Override
	public void addRmcWarning(String msg) {
		// Only the first warning is kept, and only while nothing has been cached or reported; it
		// is added to the bean later by addCachedWarning.
		if (mErrStatus == ERR_NEVER_SET) {
			mErrMsg = msg;
			mErrStatus = ERR_CACHED;
		}
	}

	/**
	 * constructor
	 * 
	 * @param lparMgr
	 * @param controller
	 * @throws RException
	 */
	public OmLparMigViosActs(OmLparMgr lparMgr,
			OmLparMigController controller) throws RException {
		super(lparMgr, controller);
		mVscsiBean = (PIMigVscsiBean) mMigPropBean
				.getProperty("MIG_PROP_VSCSI_BEAN");
		mViosState = getLparState();
	}

	/**
	 * RMC check for the vios; additionally the vios must have the
	 * on-demand user profile update DLPAR capability.
	 */
	public boolean rmcCheck(int msgLevel, boolean retry, boolean lparOffCheck)
			throws RException, PIHscServerException {
		boolean success = false;
		// don't do it over and over again for one vios
		if (mErrStatus != ERR_NEVER_SET) {
			return false;
		}

		// The base RMC result can still be overridden to false when the DLPAR capability bit
		// checked below is missing; a null capability property leaves the base result unchanged.
		success = super.rmcCheck(msgLevel, retry);

		// read the dlpar capabilities:
		UnsignedInt32 val = (UnsignedInt32) mLparMgr
				.getProperty("DLPARCapabilities");
		// VSCSI check ONDEMAND_USER_PROF_UPDATE value: 0x00000080
		if (val != null && (val.intValue() & 0x0080) == 0) {
			// only create the message if an error message is needed
			if (msgLevel == NEED_ERROR_MSG) {
				String viosPar_idstr = mLparMgr.getUserDefinedName()
						+ " (Partition ID: " + mLparMgr.getLparIndex() + ")";
				String viosPar_uname = mLparMgr.getUserDefinedName();
				String err = HSCResourceBundleUtil.encodeNLSMsg(
						"HSCCIMExceptionBundle", "A28B", null,
						new String[] { viosPar_uname });
				HMCLogger.log("partition " + viosPar_idstr
						+ " is not ready to accept VIOS commands");
				mMigPropBean.addError(err);
				mErrStatus = ERR_REPORTED;
			}
			success = false;
		}
		return success;
	}

	/**
	 * this method dicerns if the lpar is msp, and whether it's a valid msp
	 * 
	 */
	public boolean mspCheck(int msgLevel, PIMigMspBean mspBean)
			throws RException, PIHscServerException {
		HMCLogger.log("calling msp checking....");
		boolean success = false;
		// stays 2 when the dlpar capabilities are not available
		int mspState = 2;
		success = true;

		// read the dlpar capabilities:
		UnsignedInt32 val = (UnsignedInt32) mLparMgr
				.getProperty("DLPARCapabilities");
		if (val != null) {
			if ((val.intValue() & 0x0100) == 0) {
				// only create the message if an error message is needed
				if (msgLevel == NEED_ERROR_MSG) {
					String viosPar_idstr = mLparMgr.getUserDefinedName()
							+ " (Partition ID: " + mLparMgr.getLparIndex() + ")";
					String viosPar_uname = mLparMgr.getUserDefinedName();
					String err = HSCResourceBundleUtil.encodeNLSMsg(
							"HSCCIMExceptionBundle", "A28C", null,
							new String[] { viosPar_uname });
					HMCLogger.log("partition " + viosPar_idstr
							+ " is not ready to accept MSP commands");
					mMigPropBean.addError(err);
				}
				success = false;
				mspState = 0;
			} else {
				mspState = 1;
			}
		}

		// check if msp class
		int isMsp = 0;
		// The MSP subclass is tested first because it also is an OmLparMigViosActs; a plain vios
		// always fails this check.
		if (this instanceof OmLparMigMspActs) {
			isMsp = 1;
		} else if (this instanceof OmLparMigViosActs) {
			if (msgLevel == NEED_ERROR_MSG) {
				String viosPar_idstr = mLparMgr.getUserDefinedName()
						+ " (Partition ID: " + mLparMgr.getLparIndex() + ")";
				String viosPar_uname = mLparMgr.getUserDefinedName();
				String err = HSCResourceBundleUtil.encodeNLSMsg(
						"HSCCIMExceptionBundle", "A28D", null,
						new String[] { viosPar_uname });
				HMCLogger.log("partition " + viosPar_idstr
						+ " is not a MSP partition");
				mMigPropBean.addError(err);
			}
			success = false;
		}

		// The vios is recorded in the bean even when the check fails, together with its isMsp flag
		// and mspState.
		mspBean.addMsp(mLparMgr.getLparName(), mLparMgr.getUserDefinedName(),
				isMsp, mspState);
		return success;
	}

	/**
	 * this method verify whether the vio is a good one for migration
	 */
	public boolean migCheck(int msgLevel, boolean lparOffCheck) throws RException, PIHscServerException {
		String viosPar_idstr = mLparMgr.getUserDefinedName()
				+ " (Partition ID: " + mLparMgr.getLparIndex() + ")";
		String viosPar_uname = mLparMgr.getUserDefinedName();
		// A vios that already has a reported error fails at once, without its state being read or
		// checked again.
		if (mErrStatus == ERR_REPORTED) {
			return false;
		}
		HMCLogger.log("checking vios: " + viosPar_idstr + " mViosState: " + mViosState);
		// The state read in the constructor is reused unless it was never set or an off check
		// forces a fresh read.
		if (mViosState == -1 || lparOffCheck) {
			// not set yet:
			mViosState = getLparState();
			HMCLogger.log("lparState: " + mViosState);
		}
		// 2 is the running state
		if (mViosState != 2)
		{
			// The message depends on the level: an error is recorded, a warning is only cached
			// (first time only), and any other level adds a detail error that includes the numeric
			// state.
			if (msgLevel == NEED_ERROR_MSG) {
				String err = HSCResourceBundleUtil.encodeNLSMsg(
						"HSCCIMExceptionBundle", "A28E", null,
						new String[] { viosPar_uname });
				HMCLogger.log("VIOS partition " + viosPar_idstr
						+ " is not in running state");
				mMigPropBean.addError(err);
				mErrStatus = ERR_REPORTED;
			} else if (msgLevel == NEED_WARNING_MSG) {
				if (mErrStatus == ERR_NEVER_SET) {
					String err = HSCResourceBundleUtil.encodeNLSMsg(
							"HSCCIMExceptionBundle", "A28E", null,
							new String[] { viosPar_idstr });
					HMCLogger.log("VIOS partition " + viosPar_idstr
							+ " is not in running state");
					mErrMsg = err;
					mErrStatus = ERR_CACHED;
				}
			} else {
				String err = HSCResourceBundleUtil.encodeNLSMsg(
						"HSCCIMExceptionBundle", "A29B", null,
						new String[] { viosPar_idstr,
								Integer.toString(mViosState) });
				HMCLogger.log("VIOS partition " + viosPar_idstr + " state is "
						+ mViosState
						+ ".  This indicates that the partition is not running.");
				mMigPropBean.addDetailError(err);
			}
		}
		if (mViosState != 2) {
			return false;
		}
		if (!rmcCheck(msgLevel, lparOffCheck, lparOffCheck)) {
			HMCLogger.log("rmc check failed");
			return false;
		}
		return true;
	}

	/*********************************************************************************
	 * vscsi related methods
	 ***********************************************************************************/

	/**
	 * add the index for the src vscsi bean
	 * 
	 * @param index
	 */
	public void addScsiBeanIndex(int index) {
		mScsiBeanIndeces.addElement(new Integer(index));
	}

	public String getVscsiDecs(PIMigVscsiBean vscsiBean, int vscsiBeanIndex)
			throws RException, PIHscServerException {
		String decs = null;
		String svrAdapterId = vscsiBean.getSrcServerAdapterId(vscsiBeanIndex);

		// get the server adapter:
		RObject rsvrAdp = null;
		Vector rsvrAdpGroup = mLparMgr.getObject().associators(132);
		if (rsvrAdpGroup == null) {
			HMCLogger.log("NO VSCSI Adapters");
			return null;
		}
		for (int i = 0; i < rsvrAdpGroup.size(); i++) {
			rsvrAdp = (RObject) rsvrAdpGroup.elementAt(i);
			// svrAdapterId is dereferenced, so a null source server adapter ID throws here instead
			// of being treated as not found.
			if (svrAdapterId.equals((String) rsvrAdp
					.getProperty(R50VirtualSCSI.Index_Name))) {
				UnsignedInt16 svrRmtParId = (UnsignedInt16) rsvrAdp
						.getProperty(R50VirtualSCSI.Index_RemoteLparID);

				HMCLogger.log("svrRmtParId for svrAdapterId " + svrAdapterId
						+ " is: " + svrRmtParId);

				boolean useOldSrcLock = false;
				if (svrRmtParId != null) {
					vscsiBean.setSrcSvrRmtClientId(svrRmtParId.intValue(),
							vscsiBeanIndex);
					// A remote partition ID of 65535 leaves useOldSrcLock false and adds a warning
					// instead.
					if (svrRmtParId.intValue() != 65535) {
						useOldSrcLock = true;
					} else {
						// set warning
						mMigPropBean.addWarningUsingId("A248", new String[] {
								svrAdapterId, svrRmtParId.toString() });
					}
				}
				String stId = (String) rsvrAdp
						.getProperty(R50VirtualSCSI.Index_DrcName);
				decs = srcCheckVscsi(stId, useOldSrcLock);
				break;
			}
		}
		return decs;
	}

	private String srcCheckVscsi(String stId, boolean useOldSrcLock)
			throws RException, PIHscServerException {
		// ***** check if the vscsi device allow migration
		if (mRmcMigStatus != 1) {
			return null;
		}

		int migType = mController.getMigType();
		// the source adapter is only locked for migration types 0 and 2
		if (migType != 0
				&& migType != 2
				|| getRmcCmdHelper().lockSrcAdapter(mLparMgr, stId,
						mController.getStreamId(), useOldSrcLock)) {
			// add the id:
			return getRmcCmdHelper().getAdapter(mLparMgr, stId, null);
		} else {
			// add error message.
			String err = HSCResourceBundleUtil.encodeNLSMsg(
					"HSCCIMExceptionBundle", "A28F", null,
					new String[] { stId });
			HMCLogger.log("lock src adapter for drc name " + stId + " failed.");
			mMigPropBean.addError(err);
		}
		return null;
	}

	/*
	 * this method is to find the ethernet devices of the source vlans on this
	 * vios
	 */
	public void findEthernetDevices() throws RException, PIHscServerException {
		// source vlan
		PIMigVlanBean vlanBean = mMigPropBean.getVlanBean();
		Hashtable newSwitchMap =  mMigPropBean.getNewVSwitchMap();
		HMCLogger.log("findEthernetDevices() <> newSwitchMap = " + newSwitchMap);
		for (int i = 0; i < vlanBean.size(); i++) {
			String oldVSName = vlanBean.getVSwitchName(i);
			int vSwitchDestId = getVSwitchDestId(oldVSName);
			HMCLogger.log("findEthernetDevices() <> vSwitchDestId = " + vSwitchDestId + " for vSwitchName: " + oldVSName);
			// When this vios has no switch of the same name, the ID falls back to the new switch
			// map; if that has no entry either, -1 is stored as the destination ID.
			if (vSwitchDestId == -1) {
				UnsignedInt8 mapID = (UnsignedInt8) newSwitchMap.get(oldVSName);
				HMCLogger.log("matchVSwitchId = " + mapID);
				if (mapID != null) {
					vSwitchDestId = mapID.intValue();
				}
			} 
			HMCLogger.log("vSwitchDestId = " + vSwitchDestId);
			vlanBean.setVSwitchDestId(vSwitchDestId, i);
			String srcViosDesc = vlanBean.getSrcViosDesc(i);
			if (srcViosDesc == null) {
				HMCLogger.log("findEthernetDevices() <> srcViosDesc is null for vlanBean ndx = " + i);
				continue;
			}
			// 2 is the ethernet device type
			if (!destCheckVio(srcViosDesc, 2)) {
				continue;
			}
			vlanBean.addDestVioPar(i, mLparMgr.getLparName(), mLparMgr
					.getUserDefinedName());
		}
	}

	/**
	 * marks this vios as destination vio for each source vscsi adapter whose
	 * devices it can find
	 */
	public void findScsiDevices() throws PIHscServerException {
		HMCLogger.log("calling OmLparViosActs.findScsiDevices");
		PIMigVscsiBean vscsiBean = mMigPropBean.getVscsiBean();

		for (int i = 0; i < vscsiBean.size(); i++) {
			String viosDesc = vscsiBean.getSrcViosDesc(i);
			// 1 is the scsi device type
			if (!destCheckVio(viosDesc, 1)) {
				continue;
			}
			HMCLogger.log("i = " + i + " found target vios "
					+ mLparMgr.getLparName() + " for client adapter: "
					+ vscsiBean.getSrcClientAdapterId(i));
			vscsiBean.addDestVioPar(i, mLparMgr.getLparName(), mLparMgr
					.getUserDefinedName());
		}
	}

	/**
	 * verify whether the vios with the viosMachineStr can be found on this vio
	 * 
	 * @param viosMachineStr
	 * @param deviceType
	 * @return
	 */
	public boolean destCheckVio(String viosMachineStr, int deviceType)
			throws PIHscServerException {
		// A null description never matches, so it skips the RMC device query.
		if (viosMachineStr == null) {
			return false;
		}
		return getRmcCmdHelper().findDevices(mLparMgr, viosMachineStr,
				deviceType);
	}

	/*********************************************************************************
	 * methods related vlan migration
	 ***********************************************************************************/
	public String getVlanDecs(String vlanId, int vSwitchId, String vSwitchName)
			throws RException, PIHscServerException {
		HMCLogger.log("getVlanDecs() vlanId = " + vlanId + ", vSwitchId = "
				+ vSwitchId + ", vSwitchName = " + vSwitchName);
		boolean viosVSwitchCapable = isViosVSwitchCapable();
		HMCLogger.log("getVlanDecs() isVSwitchCapable = " + viosVSwitchCapable);
		// The switch name is passed on only when the CEC supports virtual switches and the switch
		// is not ETHERNET0; otherwise the lookup is by VLAN alone.
		if (mLparMgr.getCecMgr().isVirtualEthernetSwitchSupported()
				&& !"ETHERNET0".equals(vSwitchName)) {
			if (viosVSwitchCapable) {
				return getRmcCmdHelper().getAdapter(mLparMgr, null, vlanId,
						vSwitchName, false);
			} else {
				// return from this method if the condition is hit and the vios
				// is not VSwitch capable
				HMCLogger.log("getVlanDecs() vios not VSwitch capable, skip.");
				mMigPropBean.addWarningUsingId("364F", new String[] {
						String.valueOf(getExchangeViosCapability()),
						mLparMgr.getUserDefinedName() });
				return null;
			}
		} else {
			return getRmcCmdHelper().getAdapter(mLparMgr, null, vlanId, false);
		}
	}

	/*********************************************************************************
	 * vscsi related methods
	 ***********************************************************************************/
	/**
	 * only used for migrate or undo process
	 * 
	 * @param slotNum
	 */
	public void removeScsiAdapter(UnsignedInt16 slotNum)
			throws PIHscServerException, RException {
		if (mDlparActObj == null) {
			mDlparActObj = new OmLparVioDlparAct(mLparMgr);
		}
		int rtnCode = mDlparActObj.removeVScsiServerAdapter(slotNum);
		// 11 is the only return code taken as success; anything else is logged and thrown as A244.
		if (rtnCode != 11) {
			HMCLogger.log("Remove virtual slot " + slotNum
					+ " for VIOS " + mLparMgr.getLparName() + " failed.");
			throw new PIHscServerException(
					"A244",
					new String[] { slotNum.toString(), mLparMgr.getLparName() },
					null);
		}
	}

	private OmLparVioDlparAct getDlparActObj() {
		if (mDlparActObj == null) {
			mDlparActObj = new OmLparVioDlparAct(mLparMgr);
		}
		return mDlparActObj;
	}

	/**
	 * get all the free vscsi server slot numbers for validate
	 * 
	 * @throws RException
	 * @throws PIHscServerException
	 */
	public boolean getScsiAdaptersIds() throws RException, PIHscServerException {
		// Does nothing when no vscsi bean indexes were added, and reports success.
		int size = mScsiBeanIndeces.size();
		if (size < 1) {
			return true;
		}
		// One free slot is requested for each collected bean index; freeSlots[i] becomes the
		// destination adapter ID of the i-th collected index.
		UnsignedInt16[] freeSlots = new UnsignedInt16[mScsiBeanIndeces.size()];
		boolean success = getDlparActObj().getNextNonVasiVioSlotNum(freeSlots);
		if (!success) {
			String viosPar_idstr = mLparMgr.getUserDefinedName()
					+ " (Partition ID: " + mLparMgr.getLparIndex() + ")";
			String viosPar_uname = mLparMgr.getUserDefinedName();
			String err = HSCResourceBundleUtil.encodeNLSMsg(
					"HSCCIMExceptionBundle", "A290", null,
					new String[] { viosPar_uname });
			HMCLogger
					.log("not enough valid slot numbers available for vio server "
							+ viosPar_idstr);
			mMigPropBean.addError(err);
			return false;
		}
		// update the destSlotNum for vscsiBean
		for (int i = 0; i < freeSlots.length; i++) {
			int index = ((Integer) mScsiBeanIndeces.elementAt(i)).intValue();
			mVscsiBean.setDestSvrAdapterId(freeSlots[i].intValue() + "", index);
		}
		return true;
	}

	/**
	 * this method is to migrate the vscsi
	 * 
	 * @throws RException
	 * @throws PIHscServerException
	 */
	public boolean migrateScsiAdapters() throws RException,
			PIHscServerException {
		int size = mScsiBeanIndeces.size();
		if (size < 1) {
			return true;
		}
		int[] slotNums = new int[size];
		for (int i = 0; i < mScsiBeanIndeces.size(); i++) {
			int vscsiIndex = ((Integer) mScsiBeanIndeces.elementAt(i))
					.intValue();
			// create the server adapter
			boolean rtnFlag = true;
			int destSvrAdapterId = Integer.parseInt(mVscsiBean
					.getDestSvrAdapterId(vscsiIndex));
			slotNums[i] = destSvrAdapterId;
			// On a failed add, the adapters already created for earlier indexes are removed in
			// order; the adapter for the failing index is not removed here.
			if (!migrateScsiAdapter(vscsiIndex, destSvrAdapterId)) {
				rtnFlag = false;
			}

			// no need to add VasiDevice...
			if (rtnFlag == false) {
				// removed the added vscsi devices added so far
				for (int prev = 0; prev < i; prev++) {
					int prevIndex = ((Integer) mScsiBeanIndeces.elementAt(prev))
							.intValue();
					// Removal throws on a return code other than 11, which ends the rollback
					// early.
					removeScsiAdapter(new UnsignedInt16(mVscsiBean
							.getDestSvrAdapterId(prevIndex)));
				}
				return false;
			}
		}
		// only a fully migrated set is kept for undoScsiApapters
		mVscsiSlotNums = slotNums;
		return true;
	}

	public void undoScsiApapters() throws PIHscServerException, RException {
		// Runs only when a DLPAR object exists and slot numbers were recorded; otherwise there is
		// nothing to undo.
		if (mDlparActObj == null || mVscsiSlotNums == null) {
			return;
		}
		for (int i = 0; i < mVscsiSlotNums.length; i++) {
			removeScsiAdapter(new UnsignedInt16(mVscsiSlotNums[i]));
		}
	}

	private boolean migrateScsiAdapter(int vscsiIndex, int destSvrAdapterId)
			throws RException, PIHscServerException {
		// add server adapter:
		UnsignedInt16 newScsiSlotNum = new UnsignedInt16(destSvrAdapterId);
		UnsignedInt16 destParId = new UnsignedInt16(mMigPropBean
				.getDestLparId());
		UnsignedInt16 clientParId = new UnsignedInt16(mVscsiBean.getSrcClientAdapterId(vscsiIndex)); 
		// mDlparActObj is used directly, so it must already exist, for example created through
		// getScsiAdaptersIds.
		int rtnCode = mDlparActObj.addVScsiServerAdapter(newScsiSlotNum, destParId, clientParId, mVscsiBean.getSrcViosDesc(vscsiIndex));
		
		// 11 is the only return code taken as success for the add.
		if (rtnCode != 11) {
			String viosPar_idstr = mLparMgr.getUserDefinedName()
					+ " (Partition ID: " + mLparMgr.getLparIndex() + ")";
			String viosPar_uname = mLparMgr.getUserDefinedName();
			String err = HSCResourceBundleUtil.encodeNLSMsg(
					"HSCCIMExceptionBundle", "A28B", null,
					new String[] { viosPar_uname });
			mMigPropBean.addError(err);
			return false;
		}
		// config devices:
		if (!configNewScsiAdapter(destSvrAdapterId + "", mVscsiBean
				.getSrcViosDesc(vscsiIndex))) {
			return false;
		}
		return true;
	}

	public boolean configNewScsiAdapter(String destSlotNum, String viosDesc)
			throws RException, PIHscServerException {
		UnsignedInt16 newScsiSlotNum = new UnsignedInt16(destSlotNum);
		Hashtable ret = mLparMgr.getCecMgr().getCmdHelper()
				.getVirtualIoDrcIndexAndName(mLparMgr.getLparIndexUint16(),
						newScsiSlotNum);
		byte[] byteVal = (byte[]) ret.get("DRC_NAME");
		// the drc name ends with a terminating byte, which is dropped
		String drcName = new String(byteVal, 0, byteVal.length - 1);

		return setAdapter(drcName, viosDesc);
	}

	private boolean setAdapter(String drcName, String viosDesc)
			throws PIHscServerException {
		if (!getRmcCmdHelper().setAdapter(mLparMgr, drcName, viosDesc)) {
			return false;
		}
		// The target adapter is locked only after setAdapter succeeds; a failed lock leaves the
		// adapter set but returns false.
		if (!getRmcCmdHelper().lockTargetAdapter(mLparMgr, drcName,
				mController.getStreamId())) {
			return false;
		}
		return true;
	}

	/**
	 * add the new vscsi server adapters for the client partition viosObj to
	 * the active profile of this vios
	 * 
	 * @param viosObj
	 */
	public void addNewScsiAdapterToActivatedProfile(OmLparMgr viosObj)
			throws PIHscServerException {
		PIMigVscsiBean vscsiBean = mMigPropBean.getVscsiBean();
		int size = vscsiBean.size();
		if (size < 1) {
			return;
		}
		UnsignedInt16 clientParId = viosObj.getLparIndexUint16();
		Vector clientPartitionIds = new Vector(); // Vector of UnsignedInt16s.
		Vector clientSlotNos = new Vector(); // Vector of UnsignedInt16s.
		Vector vioSlotNos = new Vector(); // Vector of UnsignedInt16s.

		for (int i = 0; i < size; i++) {
			// Only adapters whose selected destination vios is this partition are added; entries
			// missing a client or vio slot are skipped.
			if (vscsiBean.getSelDestViosParName(i).equals(
					mLparMgr.getLparName())) {
				String clientSlotStr = vscsiBean.getSrcClientAdapterId(i);
				String vioSlotStr = vscsiBean.getDestSvrAdapterId(i);
				if (clientSlotStr == null || vioSlotStr == null) {
					continue;
				}
				clientPartitionIds.addElement(clientParId);
				clientSlotNos.addElement(new UnsignedInt16(clientSlotStr));
				vioSlotNos.addElement(new UnsignedInt16(vioSlotStr));
			}
		}
		// add to the profile:
		OmLparMigProfUtils profUtils = new OmLparMigProfUtils(mLparMgr);
		profUtils.addVscsiAdaptersToActiveProfile(clientPartitionIds,
				clientSlotNos, vioSlotNos);
	}

	public void removeScsiAdapterFromActivatedProfile()
			throws PIHscServerException {
		PIMigVscsiBean vscsiBean = mMigPropBean.getVscsiBean();
		int size = vscsiBean.size();
		if (size < 1) {
			return;
		}
		Vector vioSlotNos = new Vector(); // Vector of UnsignedInt16s.

		for (int i = 0; i < size; i++) {
			// Only adapters whose source vios is this partition are removed from the profile;
			// entries without a server slot are skipped.
			if (vscsiBean.getSrcViosParName(i)
					.equals(mLparMgr.getLparName())) {
				String vioSlotStr = vscsiBean.getSrcServerAdapterId(i);
				if (vioSlotStr == null) {
					continue;
				}
				vioSlotNos.addElement(new UnsignedInt16(vioSlotStr));
			}
		}
		// remove from the profile:
		OmLparMigProfUtils profUtils = new OmLparMigProfUtils(mLparMgr);
		profUtils.removeVscsiAdaptersFromActiveProfile(vioSlotNos);
	}

	/*********************************************************************************
	 * methods related ethernet migration
	 ***********************************************************************************/
	public void startMig() {
		// doesn't do anything
	}

	public void queryMigration(UnsignedInt64 streamId)
			throws PIHscServerException {
		if (!getRmcCmdHelper().queryMigration(mLparMgr, streamId)) {
			HMCLogger.log("Query migration for " + mLparMgr.getLparName()
					+ " stream " + streamId + " failed.");
			throw new PIHscServerException("A245",
					new String[] { mLparMgr.getLparName() }, null);
		}
	}

	/*************************************
	 * internal methods
	 ************************************************************************/
	/**
	 * Is mLparMgr VSwitch capable?
	 * 
	 * @return boolean - if this object is VSwitch capable (true), not
	 *         VSwitch capable (false)
	 * @throws RException
	 */
	private boolean isLparVSwitchCapable() throws RException {
		boolean isVSwitchCapable = false;
		int rtnVal = getExchangeViosCapability();
		// Bit 0x04 of the exchange capability marks VSwitch support; when it is missing, a detail
		// error with the value in hex is recorded.
		if ((rtnVal & 0x04) != 0) {
			isVSwitchCapable = true;
		} else {
			// For VIOS partition A, the DLPARCap 0x27 is not VSwitch capable.
			String err = HSCResourceBundleUtil.encodeNLSMsg(
					"HSCCIMExceptionBundle", "364F", null,
					new String[] { "0x".concat(Integer.toHexString(rtnVal)),
							mLparMgr.getLparName().concat("( "
									+ mLparMgr.getUserDefinedName() + " )")});
			System.out.println("For VIOS partition " + mLparMgr.getLparName() + "("
					+ mLparMgr.getUserDefinedName() + "), the DLPARCap 0x" + Integer.toHexString(rtnVal) + " is not VSwitch capable.");
			mMigPropBean.addDetailError(err);
		}
		HMCLogger.log("isLparVSwitchCapable() <- returns: "
				+ isVSwitchCapable + " for lpar "
				+ mLparMgr.getUserDefinedName() + " (Partition ID: " + mLparMgr.getLparIndex() + ")");
		return isVSwitchCapable;
	}
	/**
	 * Looks up the destination VSwitch ID for a VSwitch name. An empty
	 * name to ID map gets the default ETHERNET0 switch with ID 0.
	 *        
	 * @throws RException exception reading VSwitch property
	 * @return the VSwitch ID, -1 if the name is not known
	 */
	private int getVSwitchDestId(String vSwitchName) throws RException {
		UnsignedInt8 switchObj = null;
		Hashtable nameIdMap = getVSwitchNameToIdMap();
		// An empty name to ID map is filled with ETHERNET0 mapped to ID 0, so an unknown name
		// still returns -1 while ETHERNET0 resolves to 0.
		if (nameIdMap.size() == 0) {
			nameIdMap.put("ETHERNET0", new UnsignedInt8((short) 0));
		}
		switchObj = (UnsignedInt8)nameIdMap.get(vSwitchName);
		int switchId = -1;
		if(switchObj != null) {
			switchId = switchObj.intValue();
		}
		HMCLogger.log("getVSwitchDestId() <- switchId = " + switchId + " for vSwitchName: " + vSwitchName);
		return switchId;
	}
	
	/**
	 * Determines if this VIOS partition should support VSwitch specification
	 * 
	 * @return   true if vios vSwitch capable, false otherwise
	 */
	private boolean isViosVSwitchCapable() {
		if (mVSwitchCapable == -1) {
			int exchViosCapability = getExchangeViosCapability();
			HMCLogger.log("isViosVSwitchCapable() <> exchViosCapability = " + exchViosCapability);
			if ((exchViosCapability & 0x04) != 0) {
				// Note the inverted encoding: 0 means VSwitch capable and 1 means not capable,
				// while -1 means not yet computed. The result is computed once per object and
				// reused.
				mVSwitchCapable = 0;
			} else {
				mVSwitchCapable = 1;
			}
		}
		HMCLogger.log("isViosVSwitchCapable() <> mVSwitchCapable = " + mVSwitchCapable);
		return mVSwitchCapable == 0;
	}	
	
	/**
	 * Returns the cec's mapping of VSwitch ID to name, read once and cached.
	 * @return VSwitch ID to name hashtable
	 */
	protected Hashtable getVSwitchIdToNameMap() throws RException {
		HMCLogger.log("getVSwitchIdToNameMap() -> for the cec: " + mLparMgr.getCecMgr().getCecName());
		// The CEC's map is read once and cached for the lifetime of this object.
		if (mVSwitchIdNameMap == null) {
			mVSwitchIdNameMap = mLparMgr.getCecMgr().getVSwitchIdToNameMap();
		}
		return mVSwitchIdNameMap;
	}	
}
