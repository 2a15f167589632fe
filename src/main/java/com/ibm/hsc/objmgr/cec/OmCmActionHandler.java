/*
 * Sends concurrent-maintenance requests to the FSP and hypervisor through a command helper
 * obtained from the CEC manager, then repacks the returned hashtables into PICmDataBean or
 * PropertyBean results. Most public methods follow one path: build a result with rc 0, call the
 * helper, and on a PIHscCmdMgrException either record a recognized status in the result through
 * isValidFspCmErrorCode or rethrow. A few deactivate and activate methods return the raw status
 * instead of rethrowing. Replies are read by fixed key names into parallel Vectors, one index per
 * returned entry. Hypervisor capability checks go through validatePhypCmCap, whose int overload
 * fills the phypCaps cache on first use.
 */
package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hsc.client.PIFspNetworkCfgBean;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.PICmConstants;
import com.ibm.hsc.common.util.PIParseResponse;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.fsp.HWSvrSocket;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;

import java.util.BitSet;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class OmCmActionHandler {
	/**
	 * Every firmware command in this class goes through this helper; it is taken from the CEC
	 * manager in the constructor and not replaced afterwards.
	 */
	private FspCmdHelper mCmdHelper;
	private OmCecMgr mCecMgr;
	/**
	 * When true, the query and anchor-card methods that test it return a bean filled by
	 * setTestData and do not contact the firmware.
	 */
	private boolean mTestFlag = false;
	/**
	 * Cached hypervisor capability bits, null until the first validatePhypCmCap(int) call. Bit n
	 * is the n-th bit counting from the most significant bit of the first capability byte. Nothing
	 * in this class sets it back to null, so the first answer is kept for the life of the handler.
	 */
	private BitSet phypCaps = null;

	/**
	 * Keeps the manager for isNonConcurrentSupported and captures its command helper once; later
	 * calls keep using that captured reference.
	 */
	public OmCmActionHandler(OmCecMgr p_mCecMgr) {
		mCecMgr = p_mCecMgr;
		mCmdHelper = p_mCecMgr.getCmdHelper();
	}

	/**
	 * Returns the platform's service-action support masks. A recognized FSP error returns the bean
	 * with that rc and its mapped message; an empty or null reply returns rc 0 with no masks set.
	 */
	public PICmDataBean queryPlatformServActSupport()
			throws PIHscServerException, PIHscCmdMgrException {
		TRC("->> queryPlatformServActSupport()");
		PICmDataBean pb = new PICmDataBean(
				PICmDataBean.PROP_queryPlatformServiceActionSupport);
		pb.setRc(0);
		Hashtable responseData = null;
		byte[] respBuffer = null;
		try {
			// Format and send command, check the response code
			responseData = mCmdHelper.queryPlatformServActSupport();
		} catch (PIHscCmdMgrException e) {
			// Only statuses listed in isValidFspCmErrorCode become a bean result; any other status
			// is rethrown to the caller unchanged.
			int stat = e.getStatus();
			WARN("queryPlatformServActSupport failed! status=" + stat);
			// check for known CM error codes from FSP
			if (isValidFspCmErrorCode(stat, pb)) {
				return pb;
			} else {
				throw e;
			}
		}
		
		TRC("responseHash = " + responseData);

		UnsignedInt8 standardCodeTmp = null;
		// The masks are parsed only when the helper returned a non-empty hashtable, so callers
		// must treat unset masks as "no data" and not as "nothing supported".
		if (responseData != null && responseData.size() > 0) {
			int length;
			byte[] tmpProtocols;
			
			// Parse the response data
			length = ((UnsignedInt32) responseData.get("LENGTH")).intValue();
			// FIRMWARE_INTERFACE_SUP_BITMASK packs several 4-byte masks: the first group is the
			// protocol mask and each later group is one interface mask. It must hold at least 4
			// bytes, or extractBytes fails on the first group.
			tmpProtocols = (byte []) responseData.get("FIRMWARE_INTERFACE_SUP_BITMASK");
			// Only the first 4 bytes of the array are used here; the interface loop below skips
			// that group by starting at offset 4.
			BitSet protocols = ByteUtilities.byteArrayToBitSet(extractBytes(0, 4, tmpProtocols));

			pb.setProtocolSupportMask(protocols);
			
			Vector interfaces = new Vector();
			// The count is the number of whole 4-byte groups minus the protocol group. For a
			// 12-byte array this gives 12/4-1 = 2 masks, read from offsets 4 and 8. A 14-byte
			// array also gives 2, because integer division drops the 2 trailing bytes.
			for (int i=0;i<((tmpProtocols.length/4)-1);i++) {
				BitSet interfaceMask = ByteUtilities.byteArrayToBitSet(extractBytes(4+(i*4), 4, tmpProtocols));
				interfaces.add(i, interfaceMask);
			}
			
			pb.setInterfaceSupportMask(interfaces);
			
			// Each of the six FRU masks is converted from its whole byte array, with no length
			// check or splitting, unlike the firmware interface field above.
			BitSet concAddFru = ByteUtilities.byteArrayToBitSet((byte [])responseData.get("CONC_ADD_FRU_SUP_BITMASK"));
			pb.setConcAddFruSupportMask(concAddFru);
			
			BitSet nonConcAddFru = ByteUtilities.byteArrayToBitSet((byte [])responseData.get("NONCONC_ADD_FRU_SUP_BITMASK"));
			pb.setNonConcAddFruSupportMask(nonConcAddFru);
			
			BitSet concRepairFru = ByteUtilities.byteArrayToBitSet((byte [])responseData.get("CONC_REPAIR_FRU_SUP_BITMASK"));
			pb.setConcRepairFruSupportMask(concRepairFru);
			
			BitSet nonConcRepairFru = ByteUtilities.byteArrayToBitSet((byte [])responseData.get("NONCONC_REPAIR_FRU_SUP_BITMASK"));
			pb.setNonConcRepairFruSupportMask(nonConcRepairFru);
			
			BitSet concRemoveFru = ByteUtilities.byteArrayToBitSet((byte [])responseData.get("CONC_REMOVE_FRU_SUP_BITMASK"));
			pb.setConcRemoveFruSupportMask(concRemoveFru);
			
			BitSet nonConcRemoveFru = ByteUtilities.byteArrayToBitSet((byte [])responseData.get("NONCONC_REMOVE_FRU_SUP_BITMASK"));
			pb.setNonConcRemoveFruSupportMask(nonConcRemoveFru);
		}
		
		
		TRC("<<- queryPlatformServActSupport()");
		return pb;
	}

	/**
	 * Reads the node controller attribute list for one node into five parallel Vectors: location
	 * code, status bitmask, repair availability, PSI link role and controller role. Helper
	 * failures follow the usual recognized-or-rethrow rule, while any failure while parsing the
	 * reply is turned into rc 1.
	 */
	public PICmDataBean getNodeControllerConfig(UnsignedInt8 p_nodeId)
			throws PIHscServerException, PIHscCmdMgrException {
		PICmDataBean pb = new PICmDataBean(
				PICmDataBean.PROP_getNodeControllerConfig_NC);
		pb.setRc(0);

		Hashtable responseHash = null;

		try {
			responseHash = mCmdHelper.getNodeControllerConfig(p_nodeId);
		} catch (PIHscCmdMgrException e) {
			int stat = e.getStatus();
			WARN("getNodeControllerConfig failed! status=" + stat);
			// check for known CM error codes from FSP
			if (isValidFspCmErrorCode(stat, pb)) {
				return pb;
			} else {
				throw e;
			}
		}
		// Catching Throwable here means a missing key or a wrong value type in the reply ends as
		// rc 1 with a message instead of an exception. The Vectors are handed to the bean before
		// the loop, and the loop may already have added entries when the failure happens.
		try {
			// Parse the response data
			Object[] nodeConfigData = (Object[]) responseHash.get("NC_CONFIG_ATTRS_LIST");

			// A missing or empty list is not treated as an error: rc stays 0, repeatNum is 0 and
			// only the message explains it.
			if ((null == nodeConfigData)
					|| (0 == nodeConfigData.length)) {
				pb.setRepeatNum(0);
				pb.setMessage("No Node Config Attributes returned!");
				return pb;
			}

			Vector locCode = new Vector();
			Vector statusBitmask = new Vector();
			Vector repairAvailMod = new Vector();
			Vector pSILinkRole = new Vector();
			Vector nodeControllerRole = new Vector();

			// repeatNum is taken from the list length before parsing, so it reflects the number of
			// entries the reply announced, not the number parsed.
			pb.setRepeatNum(nodeConfigData.length);
			pb.setLocCode(locCode);
			pb.setStatusBitmask(statusBitmask);
			pb.setRepairAvailMod(repairAvailMod);
			pb.setPSILinkRole(pSILinkRole);
			pb.setNodeControllerRole(nodeControllerRole);

			for (int i = 0; i < nodeConfigData.length; i++) {
				Hashtable hashData = (Hashtable) nodeConfigData[i];
				TRC("Node Controller i=" + i + " hashData=" + hashData);

				byte[] _locCode = (byte[]) hashData.get("LOC_CODE");
			
				
				// The raw location code bytes are decoded with the platform default charset, and
				// trim() removes any leading or trailing characters at or below a space, which
				// includes NUL padding.
				locCode.add(i, new String(_locCode).trim());
				TRC("LocCode=" + locCode.get(i));
				
				statusBitmask.add(i, ByteUtilities
						.byteArrayToBitSet((byte[]) hashData
								.get("STATUS_BITMASK")));
				
				// The unsigned firmware value is stored as a Short through shortValue(), so
				// consumers of this Vector read a Java short, not the UnsignedInt16.
				repairAvailMod.add(i, new Short(
						((UnsignedInt16) hashData.get("REPAIR_AVAIL_MOD"))
								.shortValue()));

				pSILinkRole.add(i, new Integer(
						((UnsignedInt32) hashData.get("PSI_LINK_ROLE"))
								.intValue()));

				nodeControllerRole.add(i, new Byte(
						((UnsignedInt8) hashData.get("NODE_CONTROLLER_ROLE"))
								.byteValue()));

			}
		} catch (Throwable th) {
			WARN("Exception while parsing data!");
			th.printStackTrace();
			pb.setRc(1);
			pb.setMessage("Exception while parsing data!");
		}
		return pb;

	}

	public PICmDataBean getNodeConfig(UnsignedInt8 p_nodeId)
			throws PIHscServerException, PIHscCmdMgrException {
		if (mTestFlag) {
			PICmDataBean pb = new PICmDataBean(
					PICmDataBean.PROP_displayServiceEffect_NODE);
			pb.setTestData("displayServiceEffect_NODE");
		}
		// The bean is created with fruType 1 and repeatNum 0 before the command is sent, so
		// results returned for a recognized error still carry both values.
		PICmDataBean pb = new PICmDataBean(
				PICmDataBean.PROP_displayServiceEffect_NODE);
		pb.setRc(0);
		pb.setFruType(1);
		pb.setRepeatNum(0);
		Hashtable data = null;
		try {
			data = mCmdHelper.getNodeConfig(p_nodeId);
		} catch (PIHscCmdMgrException e) {
			int stat = e.getStatus();
			WARN("getNodeConfig failed! status=" + stat);
			// check for known CM error codes from FSP
			if (isValidFspCmErrorCode(stat, pb)) {
				return pb;
			} else {
				throw e;
			}
		}

		try {
			
			// Parse the response data
			Object[] nodeConfigData = (Object[]) data.get("NODE_CONFIG_ATTRS_LIST");

			if ((null == nodeConfigData)
					|| (0 == nodeConfigData.length)) {
				pb.setRepeatNum(0);
				pb.setMessage("No Node Config Attributes returned!");
				return pb;
			}

			Vector nodeId = new Vector();
			Vector locCodeType = new Vector();
			Vector locCode = new Vector();
			Vector statusBitmask = new Vector();
			Vector repairAvailMod = new Vector();
			Vector addAvailMod = new Vector();
			Vector removeAvailMod = new Vector();
			Vector hotUpgradeAvailMod = new Vector();
			Vector hotNodeUpgradeSupportedFRUs = new Vector();

			pb.setRepeatNum(nodeConfigData.length);
			pb.setNodeId(nodeId);
			pb.setLocCode(locCode);
			pb.setLocCodeType(locCodeType);
			pb.setStatusBitmask(statusBitmask);
			pb.setRepairAvailMod(repairAvailMod);
			pb.setAddAvailMod(addAvailMod);
			pb.setRemoveAvailMod(removeAvailMod);
			pb.setHotUpgradeAvailMod(hotUpgradeAvailMod);
			pb.setHotNodeUpgradeSupportedFRUBitmask(hotNodeUpgradeSupportedFRUs);
		
			// Each entry yields exactly one element in each of the nine Vectors, so index i refers
			// to the same node in every Vector.
			for (int i = 0; i < nodeConfigData.length; i++) {
				Hashtable hashData = (Hashtable) nodeConfigData[i];
				TRC("Node i=" + i + " hashData=" + hashData);

				// NODE_ID, LOC_CODE_TYPE, LOC_CODE, STATUS_BITMASK and the three availability
				// fields are required; a missing one throws inside the try and turns the whole
				// result into rc 1.
				nodeId.add(i, new Short(((UnsignedInt16) hashData.get("NODE_ID"))
						.shortValue()));

				locCodeType
						.add(i, new Byte(
								((UnsignedInt8) hashData.get("LOC_CODE_TYPE"))
										.byteValue()));

				byte[] _locCode = (byte[]) hashData.get("LOC_CODE");
				
				locCode.add(i, new String(_locCode).trim());
				TRC("LocCode=" + locCode.get(i));

				statusBitmask.add(i, ByteUtilities
						.byteArrayToBitSet((byte[]) hashData
								.get("STATUS_BITMASK")));

				repairAvailMod.add(i, new Short(
						((UnsignedInt16) hashData.get("REPAIR_AVAIL_MOD"))
								.shortValue()));

				addAvailMod.add(i, new Short(((UnsignedInt16) hashData
						.get("ADD_AVAIL_MOD")).shortValue()));

				removeAvailMod.add(i, new Short(((UnsignedInt16) hashData
						.get("REMOVE_AVAIL_MOD")).shortValue()));
				
				// The two hot-upgrade fields are optional in the reply. When a key is absent a
				// null is added at index i, so these Vectors stay the same length and
				// index-aligned with nodeId and the others.
				if (hashData.containsKey("HOT_UPGRADE_AVAIL_MOD")) {
					hotUpgradeAvailMod.add(i, new Short(((UnsignedInt16) hashData
						.get("HOT_UPGRADE_AVAIL_MOD")).shortValue()));
				} else {
					hotUpgradeAvailMod.add(i, null);
				}
				
				if (hashData.containsKey("HOT_NODE_UPGRADE_SUPPORT_BITMASK")) {
					hotNodeUpgradeSupportedFRUs.add(i, ByteUtilities.byteArrayToBitSet((byte [])hashData.get("HOT_NODE_UPGRADE_SUPPORT_BITMASK")));
				} else {
					hotNodeUpgradeSupportedFRUs.add(i, null);
				}
			}
		} catch (Throwable th) {
			WARN("Exception while parsing data!");
			th.printStackTrace();
			pb.setRc(1);
			pb.setMessage("Exception while parsing data!");
		}
		return pb;
	}

	/**
	 * Reads GX+ slot configuration for one node into nine parallel Vectors and tags the bean with
	 * fruType 2. In test mode it returns the canned test bean without contacting the firmware.
	 */
	public PICmDataBean getGXPlusConfig(UnsignedInt8 p_nodeId)
			throws PIHscServerException, PIHscCmdMgrException {
		if (mTestFlag) {
			PICmDataBean pb = new PICmDataBean(
					PICmDataBean.PROP_displayServiceEffect_GX);
			pb.setTestData("displayServiceEffect_GX");
			return pb;
		}

		PICmDataBean pb = new PICmDataBean(
				PICmDataBean.PROP_displayServiceEffect_GX);
		pb.setFruType(2);
		pb.setRc(0);
		Hashtable responseHash = new Hashtable();
		Hashtable superHash = new Hashtable();

		try {
			superHash = mCmdHelper.getGXPlusConfig(p_nodeId);
		} catch (PIHscCmdMgrException e) {
			int stat = e.getStatus();
			WARN("getGXPlusConfig get exception stat=" + stat);
			// check for known CM error codes from FSP
			if (isValidFspCmErrorCode(stat, pb)) {
				return pb;
			} else {
				throw e;
			}
		}

		try {
			Object[] gxPlusData = (Object[]) superHash.get("GXPLUS_CONFIG_ATTRS_LIST");

			// An empty or missing list gives rc 0 and a message; unlike the node methods,
			// repeatNum is not set here.
			if ((null == gxPlusData) || (0 == gxPlusData.length)) {
				pb.setMessage("There is no GXPlus Config data returned.");
				return pb;
			}

			Vector statusBitmask = new Vector();
			Vector repairAvailMod = new Vector();
			Vector addAvailMod = new Vector();
			Vector removeAvailMod = new Vector();
			Vector locCodeVec = new Vector();
			Vector popAdapterTypeVec = new Vector();
			Vector reservedStatusVec = new Vector();
			Vector supportedAdptrTypeVec = new Vector();
			Vector sharedVolFlagVec = new Vector();

			Hashtable hashData;
			// Each list element must be a Hashtable carrying all nine keys read below; a missing
			// key or a wrong type ends in the Throwable handler with rc 1.
			for (int i = 0; i < gxPlusData.length; i++) {
				hashData = (Hashtable) gxPlusData[i];

				TRC("GX+ i=" + i + " hashData=" + hashData);

				statusBitmask.add(i, ByteUtilities
						.byteArrayToBitSet((byte[]) hashData
								.get("STATUS_BITMASK")));

				repairAvailMod.add(i, new Short(((UnsignedInt16) hashData
						.get("REPAIR_AVAIL_MOD")).shortValue()));

				addAvailMod.add(i, new Short(((UnsignedInt16) hashData
						.get("ADD_AVAIL_MOD")).shortValue()));

				removeAvailMod.add(i, new Short(((UnsignedInt16) hashData
						.get("REMOVE_AVAIL_MOD")).shortValue()));

				byte[] _locCode = (byte[]) hashData.get("LOC_CODE");

				// The location code is decoded with the platform default charset and trimmed of
				// padding at or below a space.
				locCodeVec.add(i, new String(_locCode).trim());

				popAdapterTypeVec.add(i, new Byte(((UnsignedInt8) hashData
						.get("POP_ADAPTER_TYPE")).byteValue()));

				reservedStatusVec.add(i, new Byte(((UnsignedInt8) hashData
						.get("RESERV_STATUS")).byteValue()));

				supportedAdptrTypeVec
						.add(i, ByteUtilities
								.byteArrayToBitSet((byte[]) hashData
										.get("SUP_ADAPTER_TYPE_BITMASK")));

				sharedVolFlagVec.add(i, new Byte(((UnsignedInt8) hashData
						.get("SHARED_VOLUME_FLAG")).byteValue()));

			}

			// The Vectors are attached only after the loop completes, so a parse failure leaves
			// the bean without any of them. repeatNum comes from locCodeVec, which has one element
			// per list entry.
			pb.setRepeatNum(locCodeVec.size());
			pb.setStatusBitmask(statusBitmask);
			pb.setRemoveAvailMod(removeAvailMod);
			pb.setRepairAvailMod(repairAvailMod);
			pb.setAddAvailMod(addAvailMod);
			pb.setLocCode(locCodeVec);
			pb.setPopAdapterType(popAdapterTypeVec);
			pb.setReservedStatus(reservedStatusVec);
			pb.setSupportAdapterTypeMask(supportedAdptrTypeVec);
			pb.setSharedVolumeFlag(sharedVolFlagVec);
		} catch (Throwable th) {
			th.printStackTrace();
			pb.setRc(1);
			pb.setMessage("Exception while parsing data!");
		}
		return pb;
	}

	public PICmDataBean getClockCardConfig(int p_fruType, String p_LocCode)
			throws PIHscServerException, PIHscCmdMgrException {
		// Placeholder, not implemented
		return null;
	}

	/**
	 * Releases an FSP service lock and, when the FSP refuses with lock-owner details, copies those
	 * details into the bean. rc always records the status from the exception, even when the method
	 * goes on to parse a payload.
	 */
	public PICmDataBean releaseFSPServiceLock(UnsignedInt8 serviceAction,
			UnsignedInt8 serviceActionType,
			UnsignedInt8 lockOwnerInfo,
			UnsignedInt32 fruType, String locCode) throws PIHscServerException,
			PIHscCmdMgrException {
		PICmDataBean pb = new PICmDataBean(
				PICmDataBean.PROP_releaseFSPServiceLock);
		pb.setRc(0);
		Hashtable responseData = null;
		byte[] payLoad = null;
		try {
			// Format and send command, check the response code
			mCmdHelper.releaseFspCmServiceLock(serviceAction, serviceActionType, lockOwnerInfo, fruType, locCode);
		} catch (PIHscCmdMgrException e) {
			// The status is stored before any classification, so the payload branch below returns
			// it in rc even though no message is set for it.
			int rc = e.getStatus();
			pb.setRc(rc);
			WARN("releaseFSPServiceLock failed! status=" + rc);
			// Check for 2 specific expected errors (HMC_LOCK_FAILED && NO_MATCHING_LOCK) and save the payLoad for further analysis
			if ((rc == 31) || (rc == 770)) {
				payLoad = e.getMessagePayload();
			} else {
				// check for known CM error codes from FSP
				if (isValidFspCmErrorCode(rc, pb)) {
					return pb;
				} else {
					throw e;
				}
			}
		}
	
		// The payload is parsed with the V2 lock-error layout. A parse failure is only logged,
		// leaving responseData null, so setServiceActioneStruct below leaves the bean as it is.
		if (payLoad != null) {
			try {
				responseData = PIParseResponse.parseByCmd("FSP_CM_SERVICE_LOCK_ERR_DATA_V2", payLoad);
			} catch (Exception e) {
				WARN("releaseFSPServiceLock failed to parse payLoad message.");
				e.printStackTrace();
			}
		}

		TRC("releaseFSPServiceLock() <> responseHash = " + responseData);
		
		// On success responseData is still null, so only the failure path with a parsed payload
		// adds lock-owner fields to the bean.
		setServiceActioneStruct(pb, responseData);

		return pb;
	}

	/**
	 * Acquires an FSP service lock. It works like releaseFSPServiceLock, except that only status
	 * 31 keeps the payload for lock-owner details.
	 */
	public PICmDataBean acquireFSPServiceLock(UnsignedInt8 serviceAction,
			UnsignedInt8 serviceActionType,
			UnsignedInt32 fruType,
			String locCode)
			throws PIHscServerException, PIHscCmdMgrException {
		PICmDataBean pb = new PICmDataBean(
				PICmDataBean.PROP_acquireFSPServiceLock);
		pb.setRc(0);
		Hashtable responseData = null;
		byte[] payLoad = null;
		try {
			// Format and send command, check the response code
			mCmdHelper.acquireFspCmServiceLock(serviceAction, serviceActionType, fruType, locCode);
		} catch (PIHscCmdMgrException e) {
			int rc = e.getStatus();
			pb.setRc(rc);
			WARN("acquireFSPServiceLock failed! status=" + rc);
			// Check for HMC_LOCK_FAILED and save payLoad for further analysis
			if (rc == 31) {
				payLoad = e.getMessagePayload();
			} else {
				// check for known CM error codes from FSP
				if (isValidFspCmErrorCode(rc, pb)) {
					return pb;
				} else {
					throw e;
				}
			}
		}

		if (payLoad != null) {	
			try {
				responseData = PIParseResponse.parseByCmd("FSP_CM_SERVICE_LOCK_ERR_DATA_V2", payLoad);
			} catch (Exception e) {
				WARN("acquireFSPServiceLock failed to parse payLoad message.");
				e.printStackTrace();
			}
		}

		TRC("acquireFSPServiceLock() <> responseHash = " + responseData);
		
		setServiceActioneStruct(pb, responseData);

		return pb;
	}

	/**
	 * Asks the helper to move the backup PSI link. The request arguments are copied into the bean
	 * first, so the caller sees them next to the rc whether the command succeeds or fails with a
	 * recognized status. The helper's reply is not read.
	 */
	public PICmDataBean relocateBackupPSILink(UnsignedInt8 serviceAction,
			UnsignedInt8 serviceActionType,
			UnsignedInt32 fruType,
			String locCode) throws PIHscServerException,
			PIHscCmdMgrException {
		PICmDataBean pb = new PICmDataBean(
				PICmDataBean.PROP_relocateBacupLink);
		pb.setRc(0);
		pb.setServiceAction(serviceAction.byteValue());
		pb.setServiceActionType(serviceActionType.byteValue());
		pb.setFruType(fruType.intValue());
		pb.setLocCode(locCode);

		try {
			mCmdHelper.relocateBackupPSILink(serviceAction, serviceActionType, fruType, locCode);
		} catch (PIHscCmdMgrException e) {
			int stat = e.getStatus();
			pb.setRc(stat);
			WARN("relocateBackupPSILink failed! status=" + stat);
			// check for known CM error codes from FSP
			if (isValidFspCmErrorCode(stat, pb)) {
				return pb;
			} else {
				throw e;
			}
		}

		return pb;
	}

	/**
	 * Sends a service action status update. All five request values are echoed into the bean
	 * before the call, and nothing from the reply is parsed.
	 */
	public PICmDataBean updateServiceActionStatus(UnsignedInt8 serviceAction,
			UnsignedInt8 serviceActionType,
			UnsignedInt32 fruType,
			String locCode,
			UnsignedInt8 serviceActionStatus) throws PIHscServerException,
			PIHscCmdMgrException {
		PICmDataBean pb = new PICmDataBean(
				PICmDataBean.PROP_updateServiceActionStatus);
		pb.setRc(0);
		pb.setServiceAction(serviceAction.byteValue());
		pb.setServiceActionType(serviceActionType.byteValue());
		pb.setFruType(fruType.intValue());
		pb.setLocCode(locCode);
		pb.setServiceActionStatus(serviceActionStatus.byteValue());

		try {
			mCmdHelper.updateServiceActionStatus(serviceAction, serviceActionType, fruType, locCode, serviceActionStatus);
		} catch (PIHscCmdMgrException e) {
			int stat = e.getStatus();
			pb.setRc(stat);
			WARN("updateServiceActionStatus failed! status=" + stat);
			// check for known CM error codes from FSP
			if (isValidFspCmErrorCode(stat, pb)) {
				return pb;
			} else {
				throw e;
			}
		}

		return pb;
	}

	/**
	 * Queries the current FSP service lock and copies the owner, action, FRU type and location
	 * from the reply into the bean.
	 */
	public PICmDataBean queryCMServiceLock()
			throws PIHscServerException, PIHscCmdMgrException {
		PICmDataBean pb = new PICmDataBean(PICmDataBean.PROP_queryServiceLock);
		pb.setRc(0);
		Hashtable responseData = null;
		byte[] respBuffer = null;
		try {
			// Format and send command, check the response code
			responseData = mCmdHelper.queryFspCmServiceLock();
		} catch (PIHscCmdMgrException e) {
			int stat = e.getStatus();
			pb.setRc(stat);
			WARN("queryFSPServiceLock failed! status=" + stat);
			// check for known CM error codes from FSP
			if (isValidFspCmErrorCode(stat, pb)) {
				return pb;
			} else {
				throw e;
			}
		}

		TRC("queryCMServiceLock() <> responseHash = " + responseData);
		// The reply is used only when it is non-null and non-empty; otherwise the bean keeps rc 0
		// and no lock details, which is how "no data" looks to callers.
		setServiceActioneStruct(pb, responseData);

		return pb;
	}

	/**
	 * Starts a hypervisor service for a FRU type. It checks the CM capability with the no-argument
	 * validatePhypCmCap, which queries the hypervisor again on every call, maps the FSP FRU type
	 * to a hypervisor service type and then sends the command. A failed capability check throws
	 * PIHscServerException from inside the try, and that exception is not handled by the catch
	 * below.
	 */
	public PICmDataBean startService(UnsignedInt32 fruType)
			throws PIHscServerException, PIHscCmdMgrException {
		TRC("startService -> fruType = " + fruType);

		PICmDataBean pb = null;
		UnsignedInt32 service;
		Hashtable data = null;
		try {
			pb = new PICmDataBean(PICmDataBean.PROP_startService);

			pb.setRc(0);
			pb.setFruType(fruType.intValue());
			pb.setRepeatNum(0);

			// Validate if Phyp supports CM operations
			validatePhypCmCap();

			// translate fru type to the PHYP service type
			int phypFru = PICmConstants.mapFspToPhypServiceType(fruType.intValue());

			TRC("startService Data=" + data + " phypFru=" + phypFru);

			service = new UnsignedInt32(phypFru);

			// Start the data collection
			data = mCmdHelper.startService(service);

		} catch (PIHscCmdMgrException e) {
			int stat = e.getStatus();
			WARN("Start Service Cmd failed = " + stat);
			// check for known CM error codes from FSP
			if (isValidFspCmErrorCode(stat, pb)) {
				return pb;
			} else {
				throw e;
			}
		}

		// PHYP_NUM_RCS must be present and drives the loop. CM_RET_CODE_LIST must hold at least
		// that many entries, or the array index below fails.
		UnsignedInt16 repeatNum =   (UnsignedInt16)data.get("PHYP_NUM_RCS");
		TRC("startService() <> repeatNum = " + repeatNum);
		pb.setRepeatNum(repeatNum.shortValue());

		int phypNumRcs = repeatNum.intValue();

		// The four Vectors are created with the expected capacity and handed to the bean before
		// they are filled; each loop pass adds exactly one element to every one of them.
		Vector phypRcs = new Vector(phypNumRcs);
		Vector category = new Vector(phypNumRcs);
		Vector qualifier = new Vector(phypNumRcs);
		Vector estabilishedServiceType = new Vector(phypNumRcs);
		
		pb.setPHYPRcs(phypRcs);
		pb.setCategory(category);
		pb.setQualifier(qualifier);
		pb.setEstabilishedServiceType(estabilishedServiceType);

		Object[] phypRcData = (Object[])data.get("CM_RET_CODE_LIST");
		UnsignedInt16 phypRc = null;
		Hashtable innerData = null;
		byte[] addlData = null;
		Short category_tmp = null;
		Short qualifier_tmp = null;
		Short estabilishedServiceType_tmp = null;
		
		Short defaultShort = new Short((short) 0);
		
		for (int iter=0; iter<phypNumRcs; iter++) {
			innerData = (Hashtable)phypRcData[iter];
			phypRc = (UnsignedInt16)innerData.get("PHYP_RCS");
			// A missing PHYP_RCS is replaced by an UnsignedInt16 built from 0xFFFFFFFF, so the
			// intValue calls below do not meet a null.
			if (phypRc == null)
			{
				phypRc = new UnsignedInt16(0xFFFFFFFF);
			}
			
			phypRcs.add(iter, new Integer(phypRc.intValue()));

			// All three values start from the same zero Short, so entries that do not carry the
			// extra data report 0 for category, qualifier and established service type.
			category_tmp = defaultShort;
			qualifier_tmp = defaultShort;
			estabilishedServiceType_tmp = defaultShort;
			
			// 776: return code carrying category, qualifier and established service type
			if (phypRc.intValue() == 776)
			{
				// The extra data must be at least 6 bytes: byte 0 is the category, byte 1 is
				// skipped, bytes 2-3 are the qualifier and bytes 4-5 the established service type.
				addlData = (byte[])innerData.get("PHYP_RCS_ADDL_DATA");
				
				// Masking with 0xFF reads the category as unsigned; for example a byte 0x81 gives
				// 129 instead of the signed -127.
				category_tmp = new Short((short)(addlData[0] & 0xFF));
				qualifier_tmp = new Short(ByteUtilities.byteArrayToShort(new byte[]{addlData[2], addlData[3]}));
				estabilishedServiceType_tmp = new Short(ByteUtilities.byteArrayToShort(new byte[]{addlData[4], addlData[5]}));
				TRC("startService() <> iter = " + iter + ", category = " + category_tmp + ", qualifier = " + qualifier_tmp + ", estServType = " + estabilishedServiceType_tmp);
			}
			
			category.add(iter, category_tmp);
			qualifier.add(iter, qualifier_tmp);
			estabilishedServiceType.add(iter, estabilishedServiceType_tmp);
		}
	
		return pb;
	}
	
	/**
	 * Like startService, but also forwards the service action type and location code. It is gated
	 * on capability bit 4 through the cached capability set and rejects a zero action type before
	 * anything is sent.
	 */
	public PICmDataBean beginService(UnsignedInt32 fruType, UnsignedInt32 serviceActType, String locCode)
		throws PIHscServerException, PIHscCmdMgrException {
		TRC("beginService -> ");

		PICmDataBean pb = null;
		Hashtable data = null;
		try {
			pb = new PICmDataBean(PICmDataBean.PROP_startService);

			pb.setRc(0);
			pb.setFruType(fruType.intValue());
			pb.setRepeatNum(0);

			// Validate if Phyp supports CM operations
			if (!isServiceProcedureStartUpdateEndSupported()) {
				throw new PIHscServerException("3438");
			}

			// translate fru type to the PHYP service type
			int phypFru = PICmConstants.mapFspToPhypServiceType(fruType.intValue());
			
			// Only 0 is rejected here, with message id 3442 and the offending value as its
			// argument; every other value is passed through to the helper unchanged.
			switch (serviceActType.intValue())
			{
			case 0:
				String[] pArgs = new String[1];
				pArgs[0] = "invalid serviceActType = " + serviceActType.toString();
				throw new PIHscServerException("3442", pArgs, null);
			}	
			
			// Start the data collection
			data = mCmdHelper.startService(new UnsignedInt32(phypFru), serviceActType, locCode);
		} catch (PIHscCmdMgrException e) {
			int stat = e.getStatus();
			WARN("Start Service Cmd failed = " + stat);
			// check for known CM error codes from FSP
			if (isValidFspCmErrorCode(stat, pb)) {
				return pb;
			} else {
				throw e;
			}
		}

		// The reply is parsed exactly as in startService; the trace text here still names
		// startService.
		UnsignedInt16 repeatNum =   (UnsignedInt16)data.get("PHYP_NUM_RCS");
		TRC("startService() <> repeatNum = " + repeatNum);
		pb.setRepeatNum(repeatNum.shortValue());

		int phypNumRcs = repeatNum.intValue();

		Vector phypRcs = new Vector(phypNumRcs);
		Vector category = new Vector(phypNumRcs);
		Vector qualifier = new Vector(phypNumRcs);
		Vector estabilishedServiceType = new Vector(phypNumRcs);
		
		pb.setPHYPRcs(phypRcs);
		pb.setCategory(category);
		pb.setQualifier(qualifier);
		pb.setEstabilishedServiceType(estabilishedServiceType);

		Object[] phypRcData = (Object[])data.get("CM_RET_CODE_LIST");
		UnsignedInt16 phypRc = null;
		Hashtable innerData = null;
		byte[] addlData = null;
		Short category_tmp = null;
		Short qualifier_tmp = null;
		Short estabilishedServiceType_tmp = null;
		
		Short defaultShort = new Short((short) 0);
		
		for (int iter=0; iter<phypNumRcs; iter++) {
			innerData = (Hashtable)phypRcData[iter];
			phypRc = (UnsignedInt16)innerData.get("PHYP_RCS");
			if (phypRc == null)
			{
				phypRc = new UnsignedInt16(0xFFFFFFFF);
			}
			
			phypRcs.add(iter, new Integer(phypRc.intValue()));

			category_tmp = defaultShort;
			qualifier_tmp = defaultShort;
			estabilishedServiceType_tmp = defaultShort;
			
			// 776: return code carrying category, qualifier and established service type
			if (phypRc.intValue() == 776)
			{
				addlData = (byte[])innerData.get("PHYP_RCS_ADDL_DATA");
				
				category_tmp = new Short((short)(addlData[0] & 0xFF));
				qualifier_tmp = new Short(ByteUtilities.byteArrayToShort(new byte[]{addlData[2], addlData[3]}));
				estabilishedServiceType_tmp = new Short(ByteUtilities.byteArrayToShort(new byte[]{addlData[4], addlData[5]}));
				TRC("startService() <> iter = " + iter + ", category = " + category_tmp + ", qualifier = " + qualifier_tmp + ", estServType = " + estabilishedServiceType_tmp);
			}
			
			category.add(iter, category_tmp);
			qualifier.add(iter, qualifier_tmp);
			estabilishedServiceType.add(iter, estabilishedServiceType_tmp);
		}
	
		return pb;
	}
	
	/**
	 * Sends update data for a location and returns the hypervisor return codes with each entry's
	 * raw additional data. It needs capability bit 4 and, unlike begin and end, takes no FRU type.
	 */
	public PICmDataBean updateService(String locCode, String updateData)
		throws PIHscServerException, PIHscCmdMgrException {
		TRC("updateService ");

		PICmDataBean pb = null;
		Hashtable data = null;
		try {
			pb = new PICmDataBean(PICmDataBean.PROP_updateService);

			pb.setRc(0);
			pb.setRepeatNum(0);

			// Validate if Phyp supports CM operations
			if (!isServiceProcedureStartUpdateEndSupported()) {
				throw new PIHscServerException("3438");
			}

			// Start the data collection
			data = mCmdHelper.updateService(locCode, updateData);
		} catch (PIHscCmdMgrException e) {
			int stat = e.getStatus();
			WARN("Update Service Cmd failed = " + stat);
			// check for known CM error codes from FSP
			if (isValidFspCmErrorCode(stat, pb)) {
				return pb;
			} else {
				throw e;
			}
		}

		UnsignedInt16 repeatNum =   (UnsignedInt16)data.get("PHYP_NUM_RCS");
		TRC("updateService() <> repeatNum = " + repeatNum);
		pb.setRepeatNum(repeatNum.shortValue());

		int phypNumRcs = repeatNum.intValue();

		Vector phypRcs = new Vector(phypNumRcs);
		Vector additionalData = new Vector(phypNumRcs);
		
		pb.setPHYPRcs(phypRcs);
		pb.setAdditionalData(additionalData);

		Object[] phypRcData = (Object[])data.get("CM_RET_CODE_LIST");
		UnsignedInt16 phypRc = null;
		Hashtable innerData = null;
		byte[] addlData = null;
		String addlDataStr = null;
		
		// Entries without PHYP_RCS_ADDL_DATA get this defaultData array instead of null; one
		// instance is shared by every such entry in this call.
		byte[] defaultData = new String().getBytes();
		
		for (int iter=0; iter<phypNumRcs; iter++) {
			innerData = (Hashtable)phypRcData[iter];
			phypRc = (UnsignedInt16)innerData.get("PHYP_RCS");
			if (phypRc == null)
			{
				phypRc = new UnsignedInt16(0xFFFFFFFF);
			}
			
			phypRcs.add(iter, new Integer(phypRc.intValue()));

			addlData = (byte[])innerData.get("PHYP_RCS_ADDL_DATA");

			// The raw bytes are stored as they are; the String built from them is only used for
			// the trace line below.
			if (addlData != null) {
			    additionalData.add(iter, addlData);
			    addlDataStr = new String(addlData);
			}
			else {
			    additionalData.add(iter, defaultData);
			    addlDataStr = new String(defaultData);
			}

			TRC("updateService() <> iter = " + iter + ", phypRc = " + phypRc + ", dataStr = " + addlDataStr);
		}
	
		return pb;
	}
	
	/**
	 * Stops a hypervisor service for a FRU type. It uses the same per-call capability query and
	 * FRU mapping as startService, but its reply is parsed like updateService: return codes plus
	 * raw additional data per entry.
	 */
	public PICmDataBean stopService(UnsignedInt32 fruType)
			throws PIHscServerException, PIHscCmdMgrException {
		PICmDataBean pb = null;
		UnsignedInt32 service;
		Hashtable data = null;

		try {
			pb = new PICmDataBean(PICmDataBean.PROP_stopService);
			pb.setRc(0);
			pb.setFruType(fruType.intValue());
			pb.setRepeatNum(0);

			// Validate if Phyp supports CM operations
			validatePhypCmCap();

			// translate generic PHYP service_type
			int phypFru = PICmConstants.mapFspToPhypServiceType(fruType.intValue());

			service = new UnsignedInt32(phypFru);

			// stop the data collection
			data = mCmdHelper.stopService(service);
			TRC("stopService Data=" + data + " phypFru=" + phypFru);
		} catch (PIHscCmdMgrException e) {
			int stat = e.getStatus();
			WARN("Stop Service Cmd failed = " + stat);
			// check for known CM error codes from FSP
			if (isValidFspCmErrorCode(stat, pb)) {
				return pb;
			} else {
				throw e;
			}
		}

		// PHYP_NUM_RCS must be present and CM_RET_CODE_LIST must hold at least that many entries,
		// as in the other service methods.
		UnsignedInt16 repeatNum =   (UnsignedInt16)data.get("PHYP_NUM_RCS");
		TRC("stopService() <> repeatNum = " + repeatNum);
		pb.setRepeatNum(repeatNum.shortValue());

		int phypNumRcs = repeatNum.intValue();

		Vector phypRcs = new Vector(phypNumRcs);
		Vector additionalData = new Vector(phypNumRcs);
		
		pb.setPHYPRcs(phypRcs);
		pb.setAdditionalData(additionalData);

		Object[] phypRcData = (Object[])data.get("CM_RET_CODE_LIST");
		UnsignedInt16 phypRc = null;
		Hashtable innerData = null;
		byte[] addlData = null;
		String addlDataStr = null;
		
		byte[] defaultData = new String().getBytes();
		
		for (int iter=0; iter<phypNumRcs; iter++) {
			innerData = (Hashtable)phypRcData[iter];
			phypRc = (UnsignedInt16)innerData.get("PHYP_RCS");
			if (phypRc == null)
			{
				phypRc = new UnsignedInt16(0xFFFFFFFF);
			}
			
			phypRcs.add(iter, new Integer(phypRc.intValue()));

			addlData = (byte[])innerData.get("PHYP_RCS_ADDL_DATA");

			if (addlData != null) {
			    additionalData.add(iter, addlData);
			    addlDataStr = new String(addlData);
			}
			else {
			    additionalData.add(iter, defaultData);
			    addlDataStr = new String(defaultData);
			}

			TRC("stopService() <> iter = " + iter + ", phypRc = " + phypRc + ", dataStr = " + addlDataStr);
		}

		return pb;
	}

	/**
	 * Ends the service procedure for a location. It needs capability bit 4 and returns return
	 * codes and raw additional data like stopService.
	 */
	public PICmDataBean endService(String locCode)
	throws PIHscServerException, PIHscCmdMgrException {
		PICmDataBean pb = null;
		Hashtable data = null;

		try {
			// The bean is created with the stopService property id, so callers cannot tell an
			// endService result from a stopService result by its id.
			pb = new PICmDataBean(PICmDataBean.PROP_stopService);
			pb.setRc(0);
			pb.setRepeatNum(0);

			// Validate if Phyp supports CM operations
			if (!isServiceProcedureStartUpdateEndSupported()) {
				throw new PIHscServerException("3438");
			}

			// stop the data collection
			data = mCmdHelper.endService(locCode);
		} catch (PIHscCmdMgrException e) {
			int stat = e.getStatus();
			WARN("Stop Service Cmd failed = " + stat);
			// check for known CM error codes from FSP
			if (isValidFspCmErrorCode(stat, pb)) {
				return pb;
			} else {
				throw e;
			}
		}

		UnsignedInt16 repeatNum =   (UnsignedInt16)data.get("PHYP_NUM_RCS");
		TRC("endService() <> repeatNum = " + repeatNum);
		pb.setRepeatNum(repeatNum.shortValue());

		int phypNumRcs = repeatNum.intValue();

		Vector phypRcs = new Vector(phypNumRcs);
		Vector additionalData = new Vector(phypNumRcs);
		
		pb.setPHYPRcs(phypRcs);
		pb.setAdditionalData(additionalData);

		Object[] phypRcData = (Object[])data.get("CM_RET_CODE_LIST");
		UnsignedInt16 phypRc = null;
		Hashtable innerData = null;
		byte[] addlData = null;
		String addlDataStr = null;
		
		byte[] defaultData = new String().getBytes();
		
		for (int iter=0; iter<phypNumRcs; iter++) {
			innerData = (Hashtable)phypRcData[iter];
			phypRc = (UnsignedInt16)innerData.get("PHYP_RCS");
			if (phypRc == null)
			{
				phypRc = new UnsignedInt16(0xFFFFFFFF);
			}
			
			phypRcs.add(iter, new Integer(phypRc.intValue()));

			addlData = (byte[])innerData.get("PHYP_RCS_ADDL_DATA");

			if (addlData != null) {
			    additionalData.add(iter, addlData);
			    addlDataStr = new String(addlData);
			}
			else {
			    additionalData.add(iter, defaultData);
			    addlDataStr = new String(defaultData);
			}

			TRC("stopService() <> iter = " + iter + ", phypRc = " + phypRc + ", dataStr = " + addlDataStr);
		}

		return pb;
	}

	/**
	 * Vary on all the FRU's in the given power domain.
	 */
	public PICmDataBean varyOnPDPlatformCM(int fruType, String locCode)
			throws PIHscServerException, PIHscCmdMgrException {
		PICmDataBean pb = null;
		Hashtable data = null;
		TRC("->> varyOnPDPlatformCM locCode=" + locCode);
		try {
			// Activate FAPI command - 0x00000003
			int opCode = 3;

			// On success the bean comes from parseVaryOnOffPDData, which chooses its property id
			// and fills the return codes and tokens; the location code is added to it afterwards.
			data = mCmdHelper.varyOnPowerDomain(locCode);
			pb = parseVaryOnOffPDData(fruType, data);
			pb.setLocCode(locCode);
		} catch (PIHscCmdMgrException e) {
			int stat = e.getStatus();
			WARN("varyOnPowerDomain get exception stat=" + stat);
			e.printStackTrace();
			// check for known CM error codes from FSP
			if (isValidFspCmErrorCode(stat)) {
				pb = new PICmDataBean(PICmDataBean.PROP_systemLevelActivate);
				pb.setFruType(fruType);
				pb.setRc(stat);
				pb.setMessage(e.getMessage());
			} else {
				throw e;
			}
		}
		return pb;
	}

	/**
	 * Vary off all the FRU's in the given power domain.
	 */
	public PICmDataBean varyOffPDPlatformCM(int fruType, String locCode)
			throws PIHscServerException, PIHscCmdMgrException {
		PICmDataBean pb = null;
		Hashtable data = null;
		TRC("->> varyOffPDPlatformCM locCode=" + locCode);
		try {
			// Deactivate FAPI command - 0x00000002
			int opCode = 2;

			// Get data from the FSP
			data = mCmdHelper.varyOffPowerDomain(locCode);
			// Parse the Vary off data and populate the values in the bean
			pb = parseVaryOnOffPDData(fruType, data);

			pb.setLocCode(locCode);

		} catch (PIHscCmdMgrException e) {
			int stat = e.getStatus();
			WARN("varyOnPowerDomain get exception stat=" + stat);
			e.printStackTrace();
			// check for known CM error codes from FSP
			if (isValidFspCmErrorCode(stat)) {
				pb = new PICmDataBean(PICmDataBean.PROP_systemLevelDeactivate);
				pb.setFruType(fruType);
				pb.setRc(stat);
				pb.setMessage(e.getMessage());
			} else {
				throw e;
			}
		}

		return pb;
	}

	/**
	 * Deactivate all the FRU's in the given power domain.
	 */
	public PICmDataBean deactivatePowerDomain(int fruType,
			UnsignedInt8 serviceAction, 
			UnsignedInt8 serviceActionType, 
			String locCode)
			throws PIHscServerException, PIHscCmdMgrException {
		// Deactivates a power domain and reports the FRU_REMOVAL_INST byte from the reply. Unlike
		// most methods here, an unrecognized FSP status does not rethrow: the bean comes back with
		// that status and the exception message.
		PICmDataBean pb 	= new PICmDataBean(PICmDataBean.PROP_fruLevelDeactivate);
		pb.setFruType(fruType);
		pb.setLocCode(locCode);
		pb.setRc(0);
		Hashtable data 		= new Hashtable();
		int stat;
		
		try {

			data = mCmdHelper.deactivatePowerDomain(new UnsignedInt32(
					PICmConstants.mapFspToPhypServiceType(fruType)), locCode);
		} catch (PIHscCmdMgrException e) {
			stat = e.getStatus();
			WARN("deactivatePowerDomain failed! status=" + stat);
			e.printStackTrace();
			// check for known CM error codes from FSP
			if (isValidFspCmErrorCode(stat, pb)) {
				return pb;
			} else {
				// An unrecognized status is still reported through rc, so callers must check rc
				// and not rely on an exception.
				pb.setRc(stat);
				pb.setMessage("Failed with FSP exception msg=" + e.getMessage());
				return pb;
			}
		}

		// The reply must contain FRU_REMOVAL_INST; if it is missing, the cast gives null and
		// byteValue throws a NullPointerException that is not caught here.
		pb.setProperty("FRU_REMOVAL_INST", new Byte(
				((UnsignedInt8) data.get("FRU_REMOVAL_INST")).byteValue()));

		return pb;
	}

	/**
	 * Deactivate all the FRU's in the given power domain.
	 */
	public PICmDataBean deactivatePowerDomainV2(
			UnsignedInt32 fruType,
			UnsignedInt8 serviceAction, 
			UnsignedInt8 serviceActionType,
			String locCode)
			throws PIHscServerException, PIHscCmdMgrException {
		// Unlike deactivatePowerDomain, the FRU type is passed to the helper as given, with no
		// mapping to a hypervisor service type, and no reply data is read. An unrecognized status
		// is returned in rc and not thrown.
		PICmDataBean pb 	= new PICmDataBean(PICmDataBean.PROP_fruLevelDeactivate);
		pb.setFruType(fruType.intValue());
		pb.setRc(0);
		Hashtable data 		= new Hashtable();
		int stat;
		
		try {
			//FSP doesn't return any FAPI specific data
			mCmdHelper.deactivatePowerDomainV2(fruType, serviceAction, serviceActionType, locCode);
		} catch (PIHscCmdMgrException e) {
			stat = e.getStatus();
			WARN("deactivatePowerDomain failed! status=" + stat);
			e.printStackTrace();
			// check for known CM error codes from FSP
			if (isValidFspCmErrorCode(stat, pb)) {
				return pb;
			} else {
				pb.setRc(stat);
				pb.setMessage("Failed with FSP exception msg=" + e.getMessage());
				return pb;
			}
		}

		return pb;
	}

	/**
	 * Activate all the FRU's in the given power domain.
	 */
	public PICmDataBean activatePowerDomain(int fruType, 
			UnsignedInt8 serviceAction, 
			UnsignedInt8 serviceActionType,
			String locCode)
			throws PIHscServerException, PIHscCmdMgrException {
		// Activates a power domain for a mapped FRU type and reports NUM_PROGRESS_CODES from the
		// reply. numProgressCode is set to 0 first, so error results report 0.
		PICmDataBean pb = new PICmDataBean(PICmDataBean.PROP_fruLevelActivate);
		pb.setFruType(fruType);
		pb.setRc(0);
		pb.setNumProgressCode(0);
		Hashtable data = new Hashtable();
		int stat;
		
		try {
			int phypFru = PICmConstants.mapFspToPhypServiceType(fruType);
			data = mCmdHelper.activatePowerDomain(new UnsignedInt32(phypFru), locCode);
		} catch (PIHscCmdMgrException e) {
			stat = e.getStatus();
			WARN("activatePowerDomain failed! status=" + stat);
			e.printStackTrace();
			// rc is set before classification, so both recognized and unrecognized statuses end up
			// in the returned bean; only the message differs.
			pb.setRc(stat);
			// check for known CM error codes from FSP
			if (isValidFspCmErrorCode(stat, pb)) {
				return pb;
			} else {
				pb.setMessage("Failed with unknown error from FSP: "
						+ e.getMessage());
				return pb;
			}
		}

		// NUM_PROGRESS_CODES must be present and of type Integer; a missing or differently typed
		// value throws here and is not caught.
		pb.setNumProgressCode(((Integer) data.get("NUM_PROGRESS_CODES"))
				.intValue());

		return pb;
	}

	/**
	 * Activate all the FRU's in the given power domain.
	 */
	public PICmDataBean activatePowerDomainV3(UnsignedInt32 fruType, UnsignedInt8 serviceAction, UnsignedInt8 serviceActionType, String locCode, UnsignedInt8 activateOption)
			throws PIHscServerException, PIHscCmdMgrException {
		// Forwards the activate option with the unmapped FRU type and reads nothing from the
		// reply; failures are always returned in rc and never rethrown.
		PICmDataBean pb = new PICmDataBean(PICmDataBean.PROP_fruLevelActivate);
		pb.setFruType(fruType.intValue());
		pb.setRc(0);
		Hashtable data = new Hashtable();
		int stat;
		
		try {
			mCmdHelper.activatePowerDomainV3(fruType, serviceAction, serviceActionType, locCode, activateOption);
		} catch (PIHscCmdMgrException e) {
			stat = e.getStatus();
			WARN("activatePowerDomain failed! status=" + stat);
			e.printStackTrace();
			pb.setRc(stat);
			// check for known CM error codes from FSP
			if (isValidFspCmErrorCode(stat, pb)) {
				return pb;
			} else {
				pb.setMessage("Failed with unknown error from FSP: " + e.getMessage());
				return pb;
			}
		}
		
		return pb;
	}

	/**
	 * Activate all the FRU's in the given power domain.
	 *
	 * @param locCode
	 * @param activateReason
	 * @return
	 */
	public PICmDataBean activatePowerDomainV2(short fruType, String locCode,
			UnsignedInt8 activateReason) throws PIHscServerException,
			PIHscCmdMgrException {
		// Like activatePowerDomain but also forwards an activate reason, which is recorded in the
		// bean as ACTIVATE_REASON widened to Short. Here an unrecognized status is rethrown.
		PICmDataBean pb = new PICmDataBean(
				PICmDataBean.PROP_fruLevelActivateV2);
		pb.setFruType(fruType);
		pb.setProperty("ACTIVATE_REASON", new Short(
				activateReason.shortValue()));
		pb.setRc(0);
		Hashtable data = new Hashtable();

		try {
			int phypFru = PICmConstants.mapFspToPhypServiceType(fruType);
			data = mCmdHelper.activatePowerDomainV2(new UnsignedInt32(phypFru), locCode, activateReason);
		} catch (PIHscCmdMgrException e) {
			int stat = e.getStatus();
			WARN("activatePowerDomainV2 failed! status=" + stat);
			// check for known CM error codes from FSP
			if (isValidFspCmErrorCode(stat, pb)) {
				return pb;
			} else {
				throw e;
			}
		}

		pb.setNumProgressCode(((Integer) data.get("NUM_PROGRESS_CODES"))
				.intValue());

		return pb;
	}

	/**
	 * @param locCode
	 * @return
	 */
	public PropertyBean activateFsp(String locCode)
			throws PIHscServerException, PIHscCmdMgrException {
		// The result is a PropertyBean with the single property RC: 0 on success or the recognized
		// status narrowed to short; for example 770 fits unchanged.
		String[] s = { "RC" };
		PropertyBean pb = new PropertyBean(s);
		pb.setProperty("RC", new Short((short) 0));
		Hashtable data = new Hashtable();

		try {
			mCmdHelper.activateFsp(locCode);
		} catch (PIHscCmdMgrException e) {
			int stat = e.getStatus();
			WARN("activateFsp failed! status=" + stat);
			// check for known CM error codes from FSP
			if (isValidFspCmErrorCode(stat)) {
				pb.setProperty("RC", new Short((short) stat));
				return pb;
			} else {
				throw e;
			}
		}

		return pb;
	}

	/**
	 * @param locCode
	 * @return
	 */
	public PropertyBean deactivateFsp(String locCode)
			throws PIHscServerException, PIHscCmdMgrException {
		String[] s = { "RC" };
		PropertyBean pb = new PropertyBean(s);
		pb.setProperty("RC", new Short((short) 0));
		Hashtable data = new Hashtable();
		int stat;
		
		try {
			mCmdHelper.deactivateFsp(locCode);
		} catch (PIHscCmdMgrException e) {
			 stat = e.getStatus();
			 WARN("deactivateFsp failed! status=" + stat);
			if (isValidFspCmErrorCode(stat)) {
				pb.setProperty("RC", new Short((short) stat));
				return pb;
			} else {
				throw e;
			}
		}

		return pb;
	}

	/**
	 * Is non-concurrent mode supported
	 */
	public PropertyBean isNonConcurrentSupported() {
		PropertyBean pb = null;
		String[] s = { "RC" };
		pb = new PropertyBean(s);
		pb.setProperty("RC", new Short((short) 0));

		if (!mCecMgr.isNonConcurrentOperationSupported()) {
			pb.setProperty("RC", new Short((short) 1));
		}
		return pb;
	}

	/**
	 * Same RC-only contract as activateFsp and deactivateFsp: recognized statuses come back in RC
	 * and others are rethrown.
	 */
	public PropertyBean cleanupFsp(String locCode)
			throws PIHscServerException, PIHscCmdMgrException {
		String[] s = { "RC" };
		PropertyBean pb = new PropertyBean(s);
		pb.setProperty("RC", new Short((short) 0));
		Hashtable data = new Hashtable();
		int stat;
		
		try {
			mCmdHelper.cleanupFsp(locCode);
		} catch (PIHscCmdMgrException e) {
			stat = e.getStatus();
			WARN("cleanupFsp failed! status=" + stat);
			if (isValidFspCmErrorCode(stat)) {
				pb.setProperty("RC", new Short((short) stat));
				return pb;
			} else {
				throw e;
			}
		}

		return pb;
	}

	public PICmDataBean configNetworkInterface(byte networkCfgAction,
			PIFspNetworkCfgBean networkCfg) throws PIHscServerException,
			PIHscCmdMgrException {
		PICmDataBean pb = new PICmDataBean(
				PICmDataBean.PROP_configNetworkInterface);
		// Not implemented, returns an empty bean
		return pb;
	}

	/**
	 * Queries whether a service action can proceed and returns the readiness reason code in the
	 * bean. Outside test mode it sends one command.
	 */
	public PICmDataBean queryServActReadiness(UnsignedInt8 serviceAction)
			throws PIHscServerException, PIHscCmdMgrException {
		TRC("->> queryServActReadiness");
		if (mTestFlag) {
			PICmDataBean pb = new PICmDataBean(
					PICmDataBean.PROP_queryServiceActionReadiness);
			pb.setTestData("queryServiceActionReadiness");
			return pb;
		}
		PICmDataBean pb = new PICmDataBean(
				PICmDataBean.PROP_queryServiceActionReadiness);
		pb.setRc((short) 0);
		Hashtable data = null;

		try {
			data = mCmdHelper.queryServActReadiness(serviceAction);
			// READINESS_REASON_CODE is read inside the try, but only PIHscCmdMgrException is
			// caught, so a reply missing the key or carrying another type fails outside the
			// handler.
			pb.setReasonCode((UnsignedInt16)data.get("READINESS_REASON_CODE"));
		} catch (PIHscCmdMgrException e) {
			int stat = e.getStatus();
			WARN("querySerActReadiness failed! status=" + stat);
			// check for known CM error codes from FSP
			if (isValidFspCmErrorCode(stat)) {
				pb.setRc((short) stat);
				pb.setMessage("Failed with status=" + stat);
				return pb;
			} else {
				throw e;
			}
		}

		TRC("<<- queryServActReadiness");
		return pb;
	}

	/**
	 * Returns the location codes of FRUs that the requested service action depends on, one trimmed
	 * string per DEPEND_ATTRS_LIST entry, with repeatNum equal to the list length.
	 */
	public PICmDataBean queryServActFruDependencies(UnsignedInt32 fruType,
			UnsignedInt8 serviceAction, 
			UnsignedInt8 serviceActionType, 
			String locCode)
			throws PIHscServerException, PIHscCmdMgrException {
		TRC("->> queryServActFruDependencies loc=" + locCode);
		if (mTestFlag) {
			PICmDataBean pb = new PICmDataBean(
					PICmDataBean.PROP_queryServiceActionFruDependencies);
			pb.setTestData("queryServiceActionFruDependencies");
			return pb;
		} 

		PICmDataBean pb = new PICmDataBean(
				PICmDataBean.PROP_queryServiceActionFruDependencies);
		pb.setRc((short) 0);
		Hashtable data = null;
		int stat;
		
		try {
			data = mCmdHelper.queryServActFruDependencies(fruType,
					serviceAction, serviceActionType, locCode);
			TRC("hash="+data);
			
			// Parse the response data
			Object[] depends = (Object[]) data.get("DEPEND_ATTRS_LIST");

			
			Vector failedFraList = new Vector();
			
			Hashtable hashData;
			byte[] locCodeTmp;
			// The list is not checked for null here, so a reply without DEPEND_ATTRS_LIST throws a
			// NullPointerException that the catch below does not handle.
			for (int i = 0; i < depends.length; i++) {
				hashData = (Hashtable) depends[i];

				locCodeTmp = (byte[]) hashData.get("LOC_CODE");
				failedFraList.add(i, new String(locCodeTmp).trim());
			}
			pb.setRepeatNum(depends.length);
			pb.setLocCode(failedFraList);
		} catch (PIHscCmdMgrException e) {
			stat = e.getStatus();
			WARN("querySerActFruDependencies failed! status=" + stat);
			// A recognized status does not return early; execution falls through to the closing
			// trace and returns the bean with rc and message set.
			if (isValidFspCmErrorCode(stat)) {
				pb.setRc((short) stat);
				pb.setMessage("Failed with status=" + stat);
			} else {
				throw e;
			}
		}
		TRC("<<- queryServActFruDependencies");
		return pb;
	}

	/**
	 * Sets the anchor card flag for a FRU. The bean records the location and the service action
	 * fields, but not the FRU type or the flag.
	 */
	public PICmDataBean setAnchorCard(UnsignedInt32 fruType, UnsignedInt8 anchorCardFlag, UnsignedInt8 serviceAction,
			UnsignedInt8 serviceActionType, String locCode)
			throws PIHscServerException, PIHscCmdMgrException {
		if (mTestFlag) {
			PICmDataBean pb = new PICmDataBean(
					PICmDataBean.PROP_setAnchorCardStatus);
			pb.setTestData("setAnchorCardStatus");
			return pb;
		}

		PICmDataBean pb = new PICmDataBean(
				PICmDataBean.PROP_setAnchorCardStatus);
		pb.setRc(0);
		pb.setLocCode(locCode);
		pb.setServiceAction(serviceAction.byteValue());
		pb.setServiceActionType(serviceActionType.byteValue());
		
		int stat;
		
		try {
			mCmdHelper.setAnchorCard(fruType, anchorCardFlag, serviceAction, serviceActionType, locCode);
		} catch (PIHscCmdMgrException e) {
			stat = e.getStatus();
			WARN("setAnchorCardStatus failed! status=" + stat);
			// check for known CM error codes from FSP
			if (isValidFspCmErrorCode(stat)) {
				pb.setRc(stat);
				pb.setMessage("Failed with status=" + stat);
				return pb;
			} else {
				throw e;
			}
		}
		return pb;
	}

	/**
	 * Acquires the hypervisor power-domain service lock for a location and stores the returned
	 * code list in the bean through parsePDomainLockData.
	 */
	public PICmDataBean acquirePHYPServiceLock(String locCode) 
		throws PIHscServerException, PIHscCmdMgrException {
		TRC("->> acquirePHYPServiceLock loc=" + locCode);
		
		if (mTestFlag) {
			PICmDataBean pb = new PICmDataBean(
					PICmDataBean.PROP_acquirePowerDomainServiceLock);
			pb.setTestData("acquirePowerDomainServiceLock");
			return pb;
		}

		PICmDataBean pb = new PICmDataBean(
				PICmDataBean.PROP_acquirePowerDomainServiceLock);
		pb.setRc(0);
		// locCode must not be null: its length is sent with it in the command call below, so a
		// null ends in a NullPointerException before anything is sent.
		pb.setLocCode(locCode);
		
		int stat;
		
		try {
			// Format and send command, check the response code 
			Hashtable data = mCmdHelper.acquirePowerDomainServiceLock(locCode.length(), locCode);
			// Parse the reply
			parsePDomainLockData(data, pb);
		} catch (PIHscCmdMgrException e) {
			stat = e.getStatus();
			WARN("acquirePowerDomainServiceLock failed! =" + stat);
			if (isValidFspCmErrorCode(stat)) {
				pb.setRc(stat);
				pb.setMessage("Failed with status=" + stat);
				return pb;
			} else {
				throw e;
			}
		}

		TRC("<<- acquirePHYPServiceLock pb=" + pb);
		return pb;
	}

	/**
	 * Releases the hypervisor power-domain service lock for a location; outside test mode it
	 * mirrors acquirePHYPServiceLock, including the rule that locCode must not be null.
	 */
	public PICmDataBean releasePHYPServiceLock(String locCode) 
		throws PIHscServerException, PIHscCmdMgrException {
		TRC("->> releasePHYPServiceLock loc=" + locCode);
		if (mTestFlag) {
			PICmDataBean pb = new PICmDataBean(
					PICmDataBean.PROP_acquirePowerDomainServiceLock);
			pb.setTestData("releasePowerDomainServiceLock");
			return pb;
		}

		PICmDataBean pb = new PICmDataBean(
				PICmDataBean.PROP_releasePowerDomainServiceLock);
		pb.setRc(0);
		pb.setLocCode(locCode);
		
		int stat;
		
		try {
			// Format and send command, check the response code 
			Hashtable data = mCmdHelper.releasePowerDomainServiceLock(locCode.length(), locCode);
			// Parse the reply
			parsePDomainLockData(data, pb);
		} catch (PIHscCmdMgrException e) {
			stat = e.getStatus();
			WARN("releasePowerDomainServiceLock failed! =" + stat);
			if (isValidFspCmErrorCode(stat)) {
				pb.setRc(stat);
				pb.setMessage("Failed with status=" + stat);
				return pb;
			} else {
				throw e;
			}
		}
		
		TRC("<<- releasePHYPServiceLock pb=" + pb);
		return pb;
	}

	/*
	 * Check for valid FSP Fapi error codes
	 */
	private boolean isValidFspCmErrorCode(int stat, PICmDataBean pb) {
		if (isValidFspCmErrorCode(stat)) {
			pb.setRc(stat);
			pb.setMessage(getCmErrorCodeMsg(stat));
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Eighteen statuses count as recognized. Status 5 is in this set but has no name in
	 * getCmErrorCodeMsg, and 776, which the service methods read from the reply, is not in it.
	 */
	private boolean isValidFspCmErrorCode(int stat) {
		switch (stat) {
		case 1:
		case 3:
		case 4:
		case 5:
		case 6:
		case 25:
		case 28:
		case 31:
		case 768:
		case 769:
		case 770:
		case 771:
		case 772:
		case 773:
		case 777:
		case 780:
		case 784:
		case 789:
			return true;
		default:
			return false;
		}
	}

	/*
	 * Get the message text based on the errocode e.g. getCmErrorCodeMsg(0x302)
	 * will return "NO_MATCHING_LOCK"
	 */
	private String getCmErrorCodeMsg(int stat) {
		switch (stat) {
		case 1:
			return new String("INVALID_OPERATION");
		case 3:
			return new String("INVALID_DATA");
		case 4:
			return new String("INVALID_COMMAND_SEQUENCE");
		case 6:
			return new String("INVALID_COMMAND_FAILED");
		case 25:
			return new String("ACTION_NOT_ALLOWED_IN_THIS_STATE");
		case 28:
			return new String("COMMAND_BUSY");
		case 31:
			return new String("HMC_LOCK_FAILED");
		case 768:
			return new String("COMMAND_ABORTED");
		case 769:
			return new String("CEC_MUST_IPL_FIRST");
		case 770:
			return new String("NO_MATCHING_LOCK");
		case 771:
			return new String("GX_SLOT_ALREADY_RESERVED");
		case 772:
			return new String("INCOMPATIBLE_GX_ADAPTER");
		case 773:
			return new String("NOT_ENOUGH_TCE_MEMORY");
		case 777:
			return new String("PLATFORM_PROHIBITS");
		case 780:
			return new String("NO_OUTSTANDING_LOCK");
		case 784:
			return new String("NO_CM_RECOMMENDATION");
		case 789:
			return new String("CM_DISABLED_DUE_TO_CRITICAL_ERROR");
		default:
			return new String("Other response error codes " + stat);
		}
	}

	/**
	 * @param data
	 * @return
	 */
	private PICmDataBean parseVaryOnOffPDData(int fruType, Hashtable data) {
		TRC("->> parseVaryOnOffPDData data=" + data);
		PICmDataBean pb = new PICmDataBean(
				PICmDataBean.PROP_systemLevelActivate);
		pb.setFruType(fruType);
		pb.setRc(0);
		pb.setRepeatNum(0);
		PICmDataBean pbTemp = null;
		Object[] concData = (Object[]) data.get("IO_CONC_RET_CODE_LIST");

		// A missing or empty list returns rc 0 with repeatNum 0 and no Vectors attached.
		if ((null == concData) || (0 == concData.length)) {
			return pb;
		}

		Vector phypRcs = new Vector();
		Vector addData = new Vector();
		Vector varyOnToken = new Vector();

		Hashtable hashData;
		byte[] addlData;
		UnsignedInt16 addlPhypRcs;
		byte[] varyOnRC;
		String token;
		for (int i = 0; i < concData.length; i++) {
			hashData = (Hashtable) concData[i];
			addlPhypRcs = (UnsignedInt16) hashData.get("RETURN_CODE");
			varyOnRC = (byte[]) hashData.get("RETURN_CODE_DATA");
			phypRcs.add(i, new Integer(addlPhypRcs.intValue()));
			addData.add(i, varyOnRC);
			// A null is added first and replaced only for code 257, so the token Vector stays the
			// same length and index-aligned with the return codes.
			varyOnToken.add(i, null);

			// 257: the first 8 bytes of the return code data hold the vary on token
			if (addlPhypRcs.intValue() == 257) {
				// Code 257 entries need at least 8 bytes of RETURN_CODE_DATA; a shorter array
				// throws ArrayIndexOutOfBoundsException, which callers do not catch.
				byte[] vonToken = new byte[8];
				for (int k = 0; k < 8; k++) {
					vonToken[k] = varyOnRC[k];
					TRC("tokenArray = " + vonToken[k]);
				}
				// The token is the hex form of those 8 bytes as produced by
				// ByteUtilities.toHexString.
				token = ByteUtilities.toHexString(vonToken);
				TRC("token = " + token);
				varyOnToken.set(i, token);
			}

		}
		pb.setRepeatNum(concData.length);
		pb.setPHYPRcs(phypRcs);
		pb.setAdditionalData(addData);
		pb.setVaryOnCmdStatusToken(varyOnToken);
		return pb;

	}

	/**
	 * Copies the lock owner details from a lock-error payload into a PropertyBean. The first 24
	 * bytes are skipped and the rest is parsed with the older FSP_CM_SERVICE_LOCK_ERR_DATA layout,
	 * unlike the V2 layout used by the acquire and release methods.
	 */
	private void parseFSPCMLockErrorResponse(int fruType,
			PIHscCmdMgrException e, PropertyBean pb)
			throws PIHscCmdMgrException {
		byte[] payLoad = e.getMessagePayload();
		// The payload must be at least 24 bytes long; a shorter one makes the array size negative
		// and throws NegativeArraySizeException.
		byte[] _payLoad = new byte[payLoad.length - 24];

		System.arraycopy(payLoad, 24, _payLoad, 0, payLoad.length - 24);

		Hashtable data = null;
		if (_payLoad != null) {
			try {
				data = PIParseResponse.parseByCmd(
						"FSP_CM_SERVICE_LOCK_ERR_DATA", _payLoad);
			} catch (Throwable th) {
				th.printStackTrace();
				TRC("Exception while parsing FSP_CM_SERVICE_LOCK_ERR_DATA!!");
				// A parse failure is reported by rethrowing the original command exception, so
				// callers see the FSP status and not the parse error.
				throw e;
			}
			if (data != null) {
				pb.setProperty("FRU_TYPE", new Integer(fruType));
				pb.setProperty("FSP_RC", new Short((short) e.getStatus()));
				pb
						.setProperty("FSP_LOCK_OWNER_TOOL_TYPE",
								new Integer(
										((UnsignedInt32) data
												.get("FSP_LOCK_OWNER_TOOL_TYPE"))
												.intValue()));
				pb.setProperty("FSP_LOCK_OWNER_ID",
						new String((byte[]) data.get("FSP_LOCK_OWNER_ID"))
								.trim());
				pb.setProperty("FSP_FRU_TYPE", new Integer(
						((UnsignedInt32) data.get("FSP_FRU_TYPE"))
								.intValue()));
				pb
						.setProperty("FSP_LOC_CODE",
								new String((byte[]) data.get("FSP_LOC_CODE"))
										.trim());
			} else
				throw e;
		} else
			throw e;

	}

	/**
	 * Decides whether the lock owner recorded in pb is this HMC by comparing its client id with
	 * the id reported by the HWSvrSocket instance.
	 */
	private boolean isFspCmLockHeldByThisHmc(PICmDataBean pb)
			throws PIHscServerException {
		TRC("->> isFspCmLockHeldByThisHmc pb=" + pb);
		int toolType = pb.getLockOwnerToolType();
		String hmcId = pb.getLockOwnerClientId();
		String myHmcId = null;
		// If there is no socket instance or it has no id, the method throws instead of returning
		// false, so "unknown" never counts as "not held".
		HWSvrSocket _HWSvr = HWSvrSocket.getInstance();
		if (_HWSvr != null) {
			myHmcId = _HWSvr.getHmcId();
		}
		if (myHmcId == null) {
			WARN("HMC MTMS is null!");
			throw new PIHscServerException("No HMC MTMS found!", null);
		}
		TRC("My HMC MTMS=" + myHmcId);
		boolean flag = false;
		// The comparison is an exact String.equals; a null owner id in pb throws a
		// NullPointerException here.
		if (hmcId.equals(myHmcId)) {
			flag = true;
		}

		TRC("<<- isFspCmLockHeldByThisHmc=" + flag);
		return flag;
	}

	/**
	 * Copies every RETURN_CODE and RETURN_CODE_DATA pair into two index-aligned Vectors and sets
	 * repeatNum to their size.
	 */
	private void parsePDomainLockData(Hashtable data, PICmDataBean pb) {
		TRC("->> parsePDomainLockData resp="+data);
		Object[] concData = (Object[]) data.get("IO_CONC_RET_CODE_LIST");

		Vector phypRcs = new Vector();
		Vector addData = new Vector();

		Hashtable hashData;
		// Unlike parseVaryOnOffPDData there is no null check, so a reply without
		// IO_CONC_RET_CODE_LIST throws a NullPointerException out of the acquire or release call.
		for (int i = 0; i < concData.length; i++) {
			hashData = (Hashtable) concData[i];
			UnsignedInt16 _phypRc = (UnsignedInt16) hashData.get("RETURN_CODE");
			byte[] _addData = (byte[]) hashData.get("RETURN_CODE_DATA");

			phypRcs.add(i, new Integer(_phypRc.intValue()));
			addData.add(i, _addData);
			TRC(i+"="+_phypRc);
		}
		pb.setRepeatNum(phypRcs.size());
		pb.setPHYPRcs(phypRcs);
		pb.setAdditionalData(addData);
	}


	/**
	 * Queries the hypervisor capabilities on every call and throws message id 3438 unless the top
	 * bit of the first byte is set. It does not read or update the phypCaps cache.
	 */
	private void validatePhypCmCap()
			throws PIHscServerException {
		// check if PHYP supports CM operations
		UnsignedInt8[] phypCaps = mCmdHelper.getCmPhypExchangeCapabilities(PICmConstants.hmcCmPhypCaps);
		if (phypCaps == null) {
			WARN("Can't get phypCaps!");
			throw new PIHscServerException("3438");
		}

		// An empty capability array passes the null check but fails here with
		// ArrayIndexOutOfBoundsException.
		UnsignedInt8 _phypCaps = phypCaps[0];
		for (int i=0;i<phypCaps.length;i++)
			TRC("CM Phyp Exchange Caps ["+i+"]="+phypCaps[i]);
    	
		// Bit 0x80 of the first byte is capability bit 0 in the numbering that convertToBitSet
		// uses.
		if ((_phypCaps.intValue() & 0x80) == 0) {
			WARN("PHYP Not CM Capable!");
			throw new PIHscServerException("3438");
		}
	}

	/**
	 * Returns one capability bit from the cache, building the cache on the first call. If the
	 * helper returns null at that point, the cache stays empty but non-null, so every later check
	 * returns false without asking the hypervisor again.
	 */
	private boolean validatePhypCmCap(int caps)
			throws PIHscServerException {

		// The new BitSet has to be assigned before convertToBitSet runs, because that method
		// clears and fills phypCaps directly.
		if (this.phypCaps == null) {
			phypCaps = new BitSet();
			convertToBitSet(mCmdHelper.getCmPhypExchangeCapabilities(PICmConstants.hmcCmPhypCaps));
		}
    	
    	return phypCaps.get(caps);
	}

	// Fills phypCaps, most significant bit of each byte first
	private void convertToBitSet(UnsignedInt8 data[]) {
		int capBit = 0;

		// Clearing first means a null input leaves an empty set and does not keep older bits.
		phypCaps.clear();
		
		if (null == data)
			return;
		
		for (int i = 0; i < data.length; i++) {
			int reg = data[i].intValue() & 0xFF;
			// capBit goes up once for each of the eight masks in every byte, so byte i always
			// covers bits 8*i to 8*i+7, whether or not any of them are set.
			for (int bit = 0x80; bit > 0; bit = bit >> 1, capBit++) {
				if (0 < (reg & bit)) {
					phypCaps.set(capBit);
				}
			}
		}
	}
	
	/**
	 * Bit 4 is the 0x08 bit of the first capability byte; the begin, update and end service
	 * methods all depend on this answer.
	 */
	public boolean isServiceProcedureStartUpdateEndSupported()
	throws PIHscServerException {
			// capability bit 4
			return validatePhypCmCap(4);
	}
	
	/**
	 * Trace and warning lines go to the same HMCLogger and differ only in their prefix.
	 */
	private static void TRC(String msg) {
		HMCLogger.log("CCM: " + msg);
	}

	private static void WARN(String msg) {
		HMCLogger.log("CCM_WARN: " + msg);
	}

	/**
	 * When data is non-null and non-empty, all six keys must be present: a missing numeric key
	 * throws a NullPointerException on unboxing. FSP_LOCK_OWNER_ID and FSP_LOC_CODE are cast to
	 * String here, while parseFSPCMLockErrorResponse reads its lock-owner fields as byte arrays.
	 */
	private void setServiceActioneStruct(PICmDataBean pb, Hashtable data)
	{
		// A null or empty table leaves the bean unchanged, which is what callers rely on when
		// there was no payload or the parse failed.
		if( (data != null) && (data.size() > 0) )
		{
			pb.setLockOwnerToolType(((UnsignedInt32) data.get("FSP_LOCK_OWNER_TOOL_TYPE")).intValue());
			pb.setLockOwnerClientId((String) data.get("FSP_LOCK_OWNER_ID"));
			pb.setServiceAction(((UnsignedInt8) data.get("SERVICE_ACTION")).byteValue());
			pb.setServiceActionType(((UnsignedInt8) data.get("SERVICE_ACTION_TYPE")).byteValue());
			pb.setFruType(((UnsignedInt32) data.get("FSP_FRU_TYPE")).intValue());
			pb.setLocCode((String) data.get("FSP_LOC_CODE"));
		}
	}
	
	/**
	 * Copies occurs bytes starting at startPos into a new array; for example (4, 4, data) returns
	 * data[4] to data[7]. The range must lie within data or the copy throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private byte[] extractBytes(int startPos, int occurs, byte[] data) {
		byte[] result = new byte[occurs];
		
		for (int i=0;i<occurs;i++) {
			result[i] = data[startPos+i];
		}
		
		return result;
	}
}
