/*
 * Allocates shared memory pool resources for one partition and prepares its paging device.
 * allocateVirtualRealMem is the only public entry point. It checks that the pool exists and that
 * the PSP partitions are usable. It then either reuses the paging device tied to the partition's
 * primary stream or picks a new one, stealing from powered-off or orphaned owners when none is
 * free. Next it checks entitled memory against free pool memory, sets pending memory through the
 * command helper, activates the device streams on the PSPs and refreshes object manager instances.
 * When memory must be released first, it appends an encoded ReleasePartitionBean to inMethodData
 * and returns without allocating.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.MemDeviceDataBean;
import com.ibm.hsc.client.ReleasePartitionBean;
import com.ibm.hsc.client.rmc.RmcViosMgrClient;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.CmdExtendedError;
import com.ibm.hsc.objmgr.cec.OmCecMemPoolUpdater;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.cec.OmMemPoolLparAssignment;
import com.ibm.hsc.objmgr.lpar.OmLparInstUpdater;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.vrm.OmSharedMemPoolMgr;
import com.ibm.hsc.objmgr.vrm.OmSharedMemPoolUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import com.ibm.hsc.rep.v50.R50MemPool;
import com.ibm.hsc.rep.v50.R50Partition;
import com.ibm.hsc.rep.v50.R50VirtualVASI;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbemcfg.GlobalConfig;

/**
 * Each instance is bound to one target partition, given by the manager passed to the constructor;
 * every helper reads mLparMgr for names and indexes in its error messages.
 */
public class PIVRMPoolResource {
	private OmLparMgr mLparMgr;
	private OmCecMgr mCecMgr;
	private OmSharedMemPoolMgr mMemPoolMgr;
	private RmcViosMgrClient mRmcClient;
	private PIVRMUtils mVRMUtils;
	/**
	 * Entitled memory mode value that makes the entitled memory be computed from adapter slot
	 * counts rather than taken from the entMem argument.
	 */
	private int DEFAULT_MODE = 0;
	private static final int INSUFFICIENT_MEMORY_ERROR = 0xE002;
	private static final int INSUFFICIENT_POOL_MEMORY_ERROR = 0x234;
	/**
	 * State filters handed to the OmSharedMemPoolMgr query methods: inactive devices are free to
	 * take, while active ones are either the partition's own device or candidates for stealing.
	 */
	private String INACTIVE_STATE = "inactive";
	private String ACTIVE_STATE = "active";
	private String OS_RPA = "rpa";
	private String OS_I5OS = "i5os";
	/**
	 * All-ones sentinels of each width, passed to setPendingLparMemoryV2VRM in the fields a steal
	 * leaves as they are for the partition whose device is taken.
	 */
	private UnsignedInt32 noChange32 = new UnsignedInt32(0xffffffffL);
	private UnsignedInt8 noChange8 = new UnsignedInt8((short) 0xff);
	private UnsignedInt16 noChange16 = new UnsignedInt16(-1);
	private UnsignedInt64 noChange64 = new UnsignedInt64(UnsignedInt64.MAX_VALUE);

	/**
	 * Builds the CEC manager, utilities and pool manager from the partition manager, so lparMgr
	 * must already be attached to its CEC.
	 */
	public PIVRMPoolResource(OmLparMgr lparMgr) {
		mLparMgr = lparMgr;
		mCecMgr = mLparMgr.getCecMgr();
		mRmcClient = new RmcViosMgrClient();
		mVRMUtils = new PIVRMUtils(mCecMgr);
		mMemPoolMgr = new OmSharedMemPoolMgr(mCecMgr);
	}

	/**
	 * Picks, among the unblocked devices of the bean, the smallest one that fits the redundancy
	 * request, and returns its index.
	 */
	private Integer getProperBean(MemDeviceDataBean pagingDeviceBean, boolean isRedundant, boolean isBestAvailRes,
			UnsignedInt8 memPoolId, UnsignedInt32 reqMem, String PSPPriName, String PSPSecName)
			throws PIHscServerException, RException {
		// prevSize starts null and takes the first qualifying size, so the comparison below always
		// has a base value.
		UnsignedInt32 prevSize = null;
		Integer index = null;
		int k = -1;
		debug("isbest = " + isBestAvailRes + " pagingDeviceBean = " + pagingDeviceBean);
		for (int i = 0; i < pagingDeviceBean.size(); i++) {
			debug("pagingDeviceBean.getBlockState(k)-->" + pagingDeviceBean.getBlockState(i));
			// Only devices with block state 0 are considered; blocked ones are skipped entirely.
			if (pagingDeviceBean.getBlockState(i).intValue() == 0) {
				// The condition reduces to: best available, or not redundant, or the device has
				// redundancy usage. So only a strict redundant request filters out devices without
				// redundancy usage.
				if (isBestAvailRes || (!isRedundant || isRedundant && pagingDeviceBean.getRedundancyUsage(i))
						|| (!isRedundant && !pagingDeviceBean.getRedundancyUsage(i))) {
					if (prevSize == null) {
						prevSize = pagingDeviceBean.getSize(i);
					}
					UnsignedInt32 currSize = pagingDeviceBean.getSize(i);
					debug("prevSize = " + prevSize + " currSize = " + currSize);
					// Because of <=, ties go to the later index: sizes 512, 256, 256 set k to 0,
					// then 1, then 2, so index 2 is returned.
					if (currSize.intValue() <= prevSize.intValue()) {
						k = i;
						prevSize = currSize;
					}
				}
			}
		}

		// No qualifying device: outside best-available mode the check below throws a more specific
		// error, and otherwise A435 reports the required memory.
		if (k == -1) {
			// isNonRedundantPagingDeviceAvailable never returns normally, so in this branch A435
			// below is reached only in best-available mode.
			if (!isBestAvailRes) {
				if (isRedundant) {
					isNonRedundantPagingDeviceAvailable(PSPPriName, PSPSecName, memPoolId, reqMem);
				} else {
					isNonRedundantPagingDeviceAvailable(PSPSecName, null, memPoolId, reqMem);
				}
			}
			throw new PIHscServerException("A435", new String[]{mLparMgr.getUserDefinedName(),
					reqMem.toString()}, null);
		}
		index = new Integer(k);
		return index;
	}

	/**
	 * Looks for a free device on one PSP in best-available mode, with stealing as the fallback.
	 */
	private MemDeviceDataBean getBestAvailSinglePsp(String psp, UnsignedInt8 memPoolId, UnsignedInt32 maxMem,
			Vector lparIds, CIMObjectPath path, ProviderCIMOMHandle handle) throws PIHscServerException, RException {
		MemDeviceDataBean pagingDeviceBean = null;
		debug("quering frm PSPName in getBestAvailSinglePsp " + psp);
		// Uses the singular queryPagingDevice form with no redundancy filter, unlike
		// getPagingDeviceActiveOrInactive.
		pagingDeviceBean = mMemPoolMgr.queryPagingDevice(psp, memPoolId, null, null, INACTIVE_STATE, maxMem, null,
				null, null);
		// A null or empty result means no inactive device is free, so an active device is taken
		// from another partition if any qualifies; the steal may also return an empty bean.
		if (pagingDeviceBean == null || pagingDeviceBean.size() == 0) {
			debug("pd not avialable then steeling from " + psp);
			pagingDeviceBean = stealPagingDevice(lparIds, maxMem, null, null, memPoolId, psp, path, handle, null);
		}
		return pagingDeviceBean;
	}

	/**
	 * Queries inactive devices of the given PSP and falls back to stealing. With a null psp the
	 * query is skipped and the steal decides which name to query.
	 */
	private MemDeviceDataBean getPagingDeviceActiveOrInactive(String psp, UnsignedInt8 memPoolId, UnsignedInt32 maxMem,
			Vector lparIds, CIMObjectPath path, ProviderCIMOMHandle handle) throws PIHscServerException, RException {
		MemDeviceDataBean pagingDeviceBean = null;
		if (psp != null) {
			debug("quering frm psp " + psp);
			// The false redundancy argument limits the inactive search to non-redundant devices.
			pagingDeviceBean = mMemPoolMgr.queryPagingDevices(psp, memPoolId, null, null, INACTIVE_STATE, maxMem,
					null, false, null, null, false);
		}
		if (pagingDeviceBean == null || pagingDeviceBean.size() == 0) {
			debug("pd not avialable then steeling from " + psp);
			pagingDeviceBean = stealPagingDevice(lparIds, maxMem, null, false, memPoolId, psp, path, handle, null);
		}
		return pagingDeviceBean;
	}

	/**
	 * Never returns normally: each PSP check throws A47C when a device exists there, and otherwise
	 * the method ends by throwing A435 with the requested memory.
	 */
	private void isNonRedundantPagingDeviceAvailable(String PSPPriName, String PSPSecName, UnsignedInt8 memPoolId,
			UnsignedInt32 reqMem) throws PIHscServerException, RException {
		debug("isNonRedundantPagingDeviceAvailable priPSPName " + PSPPriName + " secPSPName = " + PSPSecName
				+ " memPoolId " + memPoolId + " reqMem = " + reqMem);
		// The primary name is checked first, so its A47C wins when both PSPs hold a device.
		if (PSPPriName != null) {
			checkPagingDevice(PSPPriName, memPoolId, reqMem);
		}
		debug("checking for secpsp = " + PSPSecName);
		if (PSPSecName != null) {
			checkPagingDevice(PSPSecName, memPoolId, reqMem);
		}
		throw new PIHscServerException("A435", new String[]{mLparMgr.getUserDefinedName(),
				reqMem.toString()}, null);
	}

	/**
	 * Throws A47C when the PSP has an inactive device of the requested memory, or an active one
	 * whose owning partition is powered off; otherwise it returns quietly.
	 */
	private void checkPagingDevice(String PSPName, UnsignedInt8 memPoolId, UnsignedInt32 reqMem)
			throws PIHscServerException, RException {
		MemDeviceDataBean pagingDeviceBean;
		pagingDeviceBean = mMemPoolMgr.queryPagingDevices(PSPName, memPoolId, null, null, INACTIVE_STATE, reqMem, null,
				null, null, null, false);
		// Any free inactive device on this PSP means the request failed for another reason than
		// absence of a device, so A47C is raised.
		if (pagingDeviceBean != null && pagingDeviceBean.size() > 0) {
			throw new PIHscServerException("A47C", new String[]{mLparMgr.getUserDefinedName()}, null);
		}
		// A null result skips the active check, and only an empty, non-null result leads to the
		// query for active devices.
		if ((pagingDeviceBean != null) && (pagingDeviceBean.size() == 0)) {
			MemDeviceDataBean pagingBeanPD = mMemPoolMgr.queryPagingDevices(PSPName, memPoolId, null, null,
					ACTIVE_STATE, reqMem, null, null, null, null, false);
			if (pagingBeanPD != null && pagingBeanPD.size() > 0) {
				// Each active device's owner is looked up by its partition id, and a single
				// powered-off owner is enough to raise A47C.
				for (int i = 0; i < pagingBeanPD.size(); i++) {
					UnsignedInt16 tempPDLparId = pagingBeanPD.getLparID(i);
					OmLparMgr tempPDLparMgr = OmLparMgr.getLparMgr(mCecMgr, tempPDLparId.intValue());
					if (tempPDLparMgr.isThisLparPoweredOff()) {
						throw new PIHscServerException("A47C", new String[]{mLparMgr.getUserDefinedName()}, null);
					}
				}
			}
		}
	}

	/**
	 * Redundant device search across two PSPs. Returns null when either name is null, and
	 * otherwise the query result or the steal result.
	 */
	private MemDeviceDataBean getRedPagingDeviceActiveOrInactive(Vector lparIds, UnsignedInt32 maxMem,
			boolean isRedundant, String PSPName1, String PSPName2, UnsignedInt8 memPoolId, CIMObjectPath path,
			ProviderCIMOMHandle handle) throws PIHscServerException, RException {

		MemDeviceDataBean pagingDeviceBean = null;

		// Both PSPs must be named, because a redundant device needs a stream on each of them.
		if (PSPName2 != null && PSPName1 != null) {
			pagingDeviceBean = mMemPoolMgr.queryPagingDevicesOnTwoPsps(PSPName1, PSPName2, memPoolId, null, null,
					INACTIVE_STATE, maxMem, null, 0, null, null, false);

			// The steal queries both PSPs as well, since PSPName2 is passed as its secondary name.
			if (pagingDeviceBean == null || pagingDeviceBean.size() == 0) {
				pagingDeviceBean = stealPagingDevice(lparIds, maxMem, null, isRedundant, memPoolId, PSPName1, path,
						handle, PSPName2);
			}
		}
		return pagingDeviceBean;
	}

	/**
	 * Searches for a device in best-available mode and returns a two-element list: index 0 holds
	 * the bean (possibly null or empty) and index 1 holds the PSP usage to use for it.
	 */
	private ArrayList getBestAvailPD(Vector lparIds, String PSPName1, String PSPName2, UnsignedInt8 memPoolId,
			boolean isRedundant, UnsignedInt32 maxMem, boolean psp1, boolean pspattr2, UnsignedInt8 pspUsage,
			CIMObjectPath path, ProviderCIMOMHandle handle) throws PIHscServerException, RException {
		debug("inside getBestAvailPD priPSPName = " + PSPName1 + " secPSPName = " + PSPName2);
		MemDeviceDataBean pagingDeviceBean = null;
		UnsignedInt8 tempPspUsage = pspUsage;
		ArrayList arrl = new ArrayList();

		// A redundant device is tried first, and only when both PSPs are usable.
		if (isRedundant == true) {
			if (psp1 && pspattr2) {
				debug("calling getRedPagingDeviceActiveOrInactive method");
				pagingDeviceBean = getRedPagingDeviceActiveOrInactive(lparIds, maxMem, isRedundant, PSPName1, PSPName2,
					memPoolId, path, handle); 
			}
		}
		debug("pd = "+pagingDeviceBean);
		// Falling back to single-PSP devices keeps only the low bit of pspUsage, so a usage of 3
		// becomes 1.
		if ((pagingDeviceBean == null) || (pagingDeviceBean.size() == 0)) {
			int i = pspUsage.shortValue() & 1;
			tempPspUsage = new UnsignedInt8((short) i);
			debug("returning pspusage modified as " + tempPspUsage);
			if (psp1) {
				pagingDeviceBean = getPagingDeviceActiveOrInactive(PSPName1, memPoolId, maxMem, lparIds, path, handle);
				debug("pripsp pd = "+pagingDeviceBean);
			}
			// The secondary PSP is tried only when the primary produced nothing, and a hit there
			// flips the low bit, so usage 3 gives 1 and then 0.
			if ((pagingDeviceBean == null || pagingDeviceBean.size() == 0) && (pspattr2)) {
			debug("no pd available in pri psp");
				pagingDeviceBean = getPagingDeviceActiveOrInactive(PSPName2, memPoolId, maxMem, lparIds, path, handle);
				debug("secipsp pd = "+pagingDeviceBean);
				if (pagingDeviceBean != null && pagingDeviceBean.size() > 0) {
					tempPspUsage = new UnsignedInt8((short) ((i ^ 1)));
					debug("returning pspusage once again modified as " + tempPspUsage);
				}
			}
			// A non-redundant request that found no single device tries redundant devices as a
			// last resort, using only the PSP names that are usable.
			if ((pagingDeviceBean == null || pagingDeviceBean.size() == 0) && (isRedundant == false)) {
				String PSPSecName = pspattr2 ? PSPName2 : null;
				String PSPPriName = psp1 ? PSPName1 : null;
				debug("trying to collect from redu once gain");
				pagingDeviceBean = getRedPagingDeviceActiveOrInactive(lparIds, maxMem, true, PSPPriName, PSPSecName,
						memPoolId, path, handle);
			}
		}
		// The positions are fixed; allocateVirtualRealMem reads index 0 as the bean and index 1 as
		// the usage.
		arrl.add(0, pagingDeviceBean);
		arrl.add(1, tempPspUsage);
		return arrl;
	}

	/**
	 * Finds the partition that owns streamId, deactivates its paging device on the given PSPs and
	 * marks it not bootable. Nothing happens when no owner is found.
	 */
	private void setLparNonBootable(UnsignedInt64 streamId, CIMObjectPath path, ProviderCIMOMHandle handle,
			String PSPPriName, String PSPSecName, HashMap streamIdLparIdMap) throws PIHscServerException,
			RException {
		debug("streamId-->" + streamId);
		String streamIdStr = streamId.toString();
		HashMap secStreamIdLparIdMap = null;
		// When no map is passed, both stream maps are built from the accessible partitions; a
		// passed map has its secondary counterpart built lazily below.
		if (streamIdLparIdMap == null) {
			Vector lparsInPool = getAuthLparList(mCecMgr.getCecName(), path, handle);
			streamIdLparIdMap = createStreamIdLparIdMap(lparsInPool);
			secStreamIdLparIdMap = createSecStreamIdLparIdMap(lparsInPool);
		}
		// Map keys are the decimal strings of the stream ids, as produced in
		// createStreamIdLparIdMap.
		UnsignedInt16 lparIdAssocToStreamId = (UnsignedInt16) streamIdLparIdMap.get(streamIdStr);
		debug(" in setLparNonBootable lparIdAssocToStreamId = " + lparIdAssocToStreamId);

		// Not a primary stream of any partition, so the stream is looked up as a secondary stream.
		if (lparIdAssocToStreamId == null) {
			if (secStreamIdLparIdMap == null) {
				Vector lparsInPool = getAuthLparList(mCecMgr.getCecName(), path, handle);
				createSecStreamIdLparIdMap(lparsInPool);
				secStreamIdLparIdMap = createSecStreamIdLparIdMap(lparsInPool);
			}
			lparIdAssocToStreamId = (UnsignedInt16) secStreamIdLparIdMap.get(streamIdStr);
		}
		debug(" in setLparNonBootable lparIdAssocToStreamId = " + lparIdAssocToStreamId);
		// A stream not found in either map belongs to no known partition and is left untouched.
		if (lparIdAssocToStreamId != null) {

			OmLparMgr tempLparMgr = OmLparMgr.getLparMgr(mCecMgr, lparIdAssocToStreamId.intValue());
			debug("Lpar " + lparIdAssocToStreamId + " is off ");
			RObject tempLparObj = tempLparMgr.getObject();
			debug("tempLparObj = " + tempLparObj.getProperty(R50Partition.Index_UserDefinedName));
			// Deactivation uses the owner's own primary and secondary stream ids from its
			// partition object, not streamId.
			deactivatePagingDevice(tempLparObj, PSPPriName, PSPSecName);
			ArrayList lparIds = new ArrayList();
			lparIds.add(lparIdAssocToStreamId);
			// Marking the owner not bootable keeps it from being started without the device it
			// just lost.
			PILparActivateFunc.setStolenLparsToNotBootable(lparIds, mCecMgr);
		}
	}

	/**
	 * Runs the whole allocation for the pool whose id equals memPoolId. If the CEC has pools but
	 * none matches, the method returns without doing anything. On success, pending memory is set,
	 * paging streams are active and the object manager instances are refreshed; on a memory
	 * shortage, inMethodData gains a ReleasePartitionBean and nothing is allocated.
	 */
	public void allocateVirtualRealMem(CIMObjectPath fsPath, ProviderCIMOMHandle handle, UnsignedInt32 reqMem,
			UnsignedInt32 minMem, UnsignedInt32 maxMem, UnsignedInt8 pspUsage, UnsignedInt8 memPoolId,
			UnsignedInt8 ioSlotCount, UnsignedInt8 entMemMode, UnsignedInt32 entMem, HashMap slotCounts,
			UnsignedInt8 hptRatio, Vector lparIds, boolean isRpa, Vector inMethodData, int lparType,
			UnsignedInt8 bestAvailRes) throws PIHscServerException, RException {
		// A PSP attribute of 1 on the target partition is rejected with 11CC before any pool work.
		RObject lparObject = mLparMgr.getObject();
		UnsignedInt8 pspAttri = (UnsignedInt8) lparObject.getProperty(R50Partition.Index_PspAttribute);
		debug("PIVRMPoolResource.allocateVirtualRealMem() lpar type = " + lparType + " pspUsage  = " + pspUsage);
		// For lpar type 0x81 the maximum memory is raised by 1/128 with integer division, e.g.
		// 4096 becomes 4096 + 32 = 4128. Every later size check and unit conversion uses this
		// raised value.
		if (lparType == 0x81) {
			debug("os400 partition");
			int i = maxMem.intValue();
			maxMem = new UnsignedInt32(i + (i / 128));
		}
		if (pspAttri != null) {
			if (pspAttri.intValue() == 0x1) {
				throw new PIHscServerException("11CC");
			}
		}

		// next, check if the current memPoolId exists on the current CEC.
		Vector memPools = mCecMgr.getObject().associators(102);
		// A CEC with no pool association at all fails with 11C6.
		if (memPools == null || memPools.size() == 0) {
			throw new PIHscServerException("11C6");
		} else {
			for (int i = 0; i < memPools.size(); i++) {
				RObject memPoolObj = (RObject) memPools.elementAt(i);
				UnsignedInt8 memPoolIdObj = (UnsignedInt8) memPoolObj
						.getProperty(R50MemPool.Index_MemPoolID);
				// Only the pool whose id matches is processed; all allocation work is inside this
				// branch.
				if (memPoolIdObj.intValue() == memPoolId.intValue()) {
					boolean isRedundant = PIVRMUtils.isPSPRedundant(pspUsage);
					debug("ZED: redudancy--->" + isRedundant);
					// bestAvailRes 2 selects best-available mode, which relaxes most of the
					// redundancy and PSP checks below.
					boolean isBestAvailRes = (bestAvailRes.byteValue() == 2) ? true : false;
					debug(" isBestAvailRes = " + isBestAvailRes);
					// Redundancy on a CEC that does not support it is an error only outside
					// best-available mode.
					if (isRedundant == true && mCecMgr.isVRMRedundancySupported() == false) {
						if (!isBestAvailRes) {
							throw new PIHscServerException("A47D", new String[]{mLparMgr.getUserDefinedName(), 
									mCecMgr.getCecName()}, null);
						}
					}

					// PSP names come from the pool object and the requested usage; either may be
					// null.
					HashMap pspHash = mVRMUtils.getPSPNames(memPoolObj, pspUsage);
					String PSPPriName = (String) pspHash.get(PIVRMUtils.PRIMARY_PSP);
					String PSPSecName = (String) pspHash.get(PIVRMUtils.SECONDARY_PSP);
					debug("ZED: pspHash--->" + pspHash);
					boolean pspattr2 = false;
					boolean pspattr1 = false;
					OmLparMgr PSPMgr2 = null;
					OmLparMgr PSPMgr1 = null;
					try {
						if (PSPPriName != null) {
							PSPMgr1 = OmLparMgr.getLparMgr(mCecMgr, PSPPriName);

							debug("ZED- priPSPLparMgr.isVIOSPSPCapable()-->" + PSPMgr1.isVIOSPSPCapable());
							// A PSP is usable only when it is running, hasRmcConnection and
							// isVIOSPSPCapable all hold, and the pspattr flags record this for all
							// later choices.
							if (PSPMgr1.isLparRunning() && PSPMgr1.hasRmcConnection()
									&& PSPMgr1.isVIOSPSPCapable()) {
								pspattr1 = true;
							}
						}
						if (PSPSecName != null) {
							PSPMgr2 = OmLparMgr.getLparMgr(mCecMgr, PSPSecName);
							debug("ZED- secPSPLparMgr.isVIOSPSPCapable()-->" + PSPMgr2.isVIOSPSPCapable());
							if (PSPMgr2.isLparRunning() && PSPMgr2.hasRmcConnection()
									&& PSPMgr2.isVIOSPSPCapable()) {
								pspattr2 = true;
							}
						}
						debug("priPspOn = " + pspattr1 + " secPspOn = " + pspattr2);
						// With neither PSP usable, no device can be activated, so A47B is raised.
						if (pspattr1 == false && pspattr2 == false) {
							throw new PIHscServerException("A47B");
						}
						String PSPPriName1 = null;
						String PSPSecName1 = null;
						if (pspattr1) {
							PSPPriName1 = PSPPriName;
						}
						if (pspattr2) {
							PSPSecName1 = PSPSecName;
						}
						// A non-redundant request needs the primary PSP outside best-available
						// mode. Without it, checkPagingDevice may raise A47C for the secondary,
						// and A435 follows otherwise.
						if (isRedundant == false) {
							if (pspattr1 == false && !isBestAvailRes) {
								checkPagingDevice(PSPSecName1, memPoolId, reqMem);
								throw new PIHscServerException("A435", new String[]{
										mLparMgr.getUserDefinedName(), reqMem.toString()}, null);
							}
						} else {
							// A strict redundant request with one PSP unusable always fails here,
							// because isNonRedundantPagingDeviceAvailable never returns normally.
							if ((pspattr1 == false || pspattr2 == false) && !isBestAvailRes) {
								isNonRedundantPagingDeviceAvailable(PSPPriName1, PSPSecName1, memPoolId, maxMem);
							}
						}
					} catch (RException ex) {
						throw new PIHscServerException("A438");
					}
					// An empty pool association means the partition has no prior device to reuse,
					// so cleanup is assumed.
					Vector poolLparAssc = lparObject.associators(126);
					MemDeviceDataBean pagingDeviceBean = null;
					debug("ZED: poolLparAssc..>" + poolLparAssc);
					boolean cleanUpNeeded = false;
					boolean oldDev = false;
					Integer index = null;
					if (poolLparAssc == null || poolLparAssc.size() == 0) {
						cleanUpNeeded = true;
					} else {
						// A non-zero primary stream means a device was assigned before, and it is
						// looked up by that stream among active devices, first on the primary PSP
						// and then on the secondary.
						UnsignedInt64 streamIdPri = (UnsignedInt64) lparObject
								.getProperty(R50Partition.Index_StreamIDForPrimary);
						if (streamIdPri.intValue() != 0) {
							debug("query for active paging device already associated");
							if (pspattr1) {
								pagingDeviceBean = mMemPoolMgr.queryPagingDevice(PSPPriName, memPoolId, null,
										streamIdPri, ACTIVE_STATE, maxMem, null, isRedundant, null);
							}
							debug(" after first query pagingDeviceBean = " + pagingDeviceBean);
							if (pspattr2) {
								if (pagingDeviceBean == null || pagingDeviceBean.size() == 0) {
									if (streamIdPri.intValue() != 0) {
										debug("quering for secpsp");
										pagingDeviceBean = mMemPoolMgr.queryPagingDevice(PSPSecName, memPoolId, null,
												streamIdPri, ACTIVE_STATE, maxMem, null, isRedundant, null);
									}
								}
							}
						}
						debug("pagingDeviceBean = "+pagingDeviceBean);
						if (pagingDeviceBean == null || pagingDeviceBean.size() == 0) {
							cleanUpNeeded = true;
						} else {
							debug("gedting index");

							// The query was filtered by stream id, so entry 0 is taken as the
							// previous device. oldDev marks that it is being reused, which matters
							// for the secondary stream lookup later.
							index = new Integer(0);
							debug("index = " + index + " priPSPLparMgr.getUserDefinedName() " +
									(PSPMgr1 == null ? null : PSPMgr1.getUserDefinedName()));
							oldDev = true;
							UnsignedInt16 pagingDeviceLparId = pagingDeviceBean.getLparID(index);
							// Reuse is dropped when the old device is smaller than the raised
							// maxMem, e.g. 4096 against a required 4128.
							if (pagingDeviceBean.getSize(index).intValue() < maxMem
									.intValue()) {
								debug(" not the proper size required size is "
										+ maxMem + " pervious associated size is " +
										pagingDeviceBean.getSize(index.intValue()));
								pagingDeviceBean = null;
								index = null;
								oldDev = false;
							} else if ((pagingDeviceBean.getState(index.intValue())).intValue() == 1
									&& (pagingDeviceLparId != null)
									&& pagingDeviceLparId.intValue() != mLparMgr.getLparIndex()) {
								debug("meight had done hot repair ");
								pagingDeviceBean = null;
								index = null;
								oldDev = false;
							} else if (isRedundant == true && pagingDeviceBean.getRedundancyUsage(index) == false) {
								debug("redundand false 1");
								pagingDeviceBean = null;
								index = null;
								oldDev = false;
							} else if (isRedundant == false
									&& pagingDeviceBean.getRedundancyUsage(index) == true) {
								debug("redundand false 2");
								pagingDeviceBean = null;
								index = null;
								oldDev = false;
							}


							if (pagingDeviceBean != null) {

								// The reused device must sit on the primary PSP by name, so a
								// device reached only through the secondary PSP is rejected here.
								if (PSPMgr1 == null
										|| pagingDeviceBean.getPspName(index).equals(PSPMgr1.getUserDefinedName()) == false) {
									debug(" not the required pri psp");
									pagingDeviceBean = null;
									index = null;
									oldDev = false;
								}
							}
							// A redundant device needs both PSPs usable; if one is down, the
							// device is abandoned and a new one is chosen.
							if ((isRedundant) && (pagingDeviceBean != null)) {
								if (pagingDeviceBean.getRedundancyUsage(index)) {
									if ((pspattr1 == false) || (pspattr2 == false)) {
										debug(" may be redundant but not the required one");
										pagingDeviceBean = null;
										index = null;
										oldDev = false;
									}
								}
							}
						}
						debug("after pd = "+pagingDeviceBean);
						// The rejected device's streams are deactivated and the stream is
						// invalidated before a new device is chosen, so the partition does not
						// keep two devices.
						if (pagingDeviceBean == null || pagingDeviceBean.size() == 0) {
							debug("calling deactivate");
							deactivatePagingDevice(lparObject, PSPPriName, PSPSecName);
							debug("invalidating stream");
							OmSharedMemPoolUtils.invalidateStream(mCecMgr, mLparMgr.getLparIndexUint16(),
									memPoolId);
							cleanUpNeeded = true;
						}
					}
					debug("ZED: index -->" + index);
					debug("ZED: cleanUp-->" + cleanUpNeeded);
					// The pool's partitions are read here, before any new allocation, and feed the
					// entitled memory totals.
					Vector poolAssc = memPoolObj.associators(126);
					// Ids of the partitions the caller may access; only their devices are
					// considered for stealing and their memory for release.
					Vector lparIds1 = getAuthLparList(mCecMgr.getCecName(), fsPath, handle);
					// Selection of a new device, with separate paths depending on whether both
					// PSPs are configured, whether redundancy is requested and whether
					// best-available mode is on.
					if ((pagingDeviceBean == null) || pagingDeviceBean.size() == 0) {
						debug("before calling query PD for inactive reqMem = " + reqMem + " maxMem = "
								+ maxMem + " isBestAvailRes = " + isBestAvailRes);
						if ((PSPPriName != null) && (PSPSecName != null)) {
							if (isRedundant == true) {
								// Best-available mode may return a device on a different PSP than
								// asked, so the usage from the result list replaces pspUsage.
								if (isBestAvailRes) {
									ArrayList al = getBestAvailPD(lparIds1, PSPPriName, PSPSecName,
											memPoolId, isRedundant, maxMem, pspattr1, pspattr2,
											pspUsage, fsPath, handle);
									
									pagingDeviceBean = (MemDeviceDataBean) al.get(0);
									if (pagingDeviceBean != null && pagingDeviceBean.size() > 0) {
										pspUsage = (UnsignedInt8) al.get(1);
									} else {
										// When best-available found nothing, one usable PSP is
										// searched. The usage keeps its low bit and is flipped
										// when the secondary is usable: usage 3 with both usable
										// gives 0, and with only the primary usable gives 1.
										String psp = (pspattr1) ? PSPPriName : PSPSecName;
										int t = (pspUsage.intValue() & 1);
										if (pspattr2) {
											t = ((t) ^ (1));
										}
										debug("pspusg is " + t);
										pspUsage = new UnsignedInt8((short) (t));
										pagingDeviceBean = getBestAvailSinglePsp(psp, memPoolId, maxMem, lparIds1,
												fsPath, handle);
									}

								} else {
									// A strict redundant request takes only a device spanning both
									// PSPs.
									pagingDeviceBean = getRedPagingDeviceActiveOrInactive(lparIds1, maxMem,
											isRedundant, PSPPriName, PSPSecName, memPoolId, fsPath, handle);
								}

							} else {
								if (isBestAvailRes) {
									ArrayList al = getBestAvailPD(lparIds1, PSPPriName, PSPSecName, memPoolId,
											isRedundant, maxMem, pspattr1, pspattr2, pspUsage, fsPath, handle);
									pagingDeviceBean = (MemDeviceDataBean) al.get(0);
									if (pagingDeviceBean != null && pagingDeviceBean.size() > 0) {
										pspUsage = (UnsignedInt8) al.get(1);
									} else {
										String psp = (pspattr1) ? PSPPriName : PSPSecName;
										int t = (pspUsage.intValue() & 1);
										if (pspattr2) {
											t = ((t) ^ (1));
										}
										debug("pspusg is " + t);
										pspUsage = new UnsignedInt8((short) (t));
										pagingDeviceBean = getBestAvailSinglePsp(psp, memPoolId, maxMem, lparIds1,
												fsPath, handle);
									}
								} else {
									// Non-redundant, strict: the primary PSP is searched first,
									// and a redundant device is accepted only when both PSPs are
									// usable.
									pagingDeviceBean = getPagingDeviceActiveOrInactive(PSPPriName, memPoolId,
										maxMem, lparIds1, fsPath, handle);
									if (pagingDeviceBean == null || pagingDeviceBean.size() == 0) {
										if (pspattr1 && pspattr2) {
											pagingDeviceBean = getRedPagingDeviceActiveOrInactive(lparIds1,
													maxMem, isRedundant, PSPPriName, PSPSecName, memPoolId,
													fsPath, handle);
										}
									}
								}
							}
						} else {
							// Only one PSP name is configured. A strict redundant request cannot
							// be met, and isNonRedundantPagingDeviceAvailable throws the resulting
							// error.
							if (isRedundant) {
								if (isBestAvailRes) {
									ArrayList al = getBestAvailPD(lparIds1, PSPPriName, PSPSecName, memPoolId,
											isRedundant, maxMem, pspattr1, pspattr2, pspUsage, fsPath, handle);
									pagingDeviceBean = (MemDeviceDataBean) al.get(0);
									pspUsage = (UnsignedInt8) al.get(1);
								} else {
									String ppgImp = null;
									String spsIMp = null;
									if (pspattr1) {
										ppgImp = PSPPriName;
									}

									if (pspattr2) {
										spsIMp = PSPSecName;
									}

									isNonRedundantPagingDeviceAvailable(ppgImp, spsIMp, memPoolId, maxMem);
								}
							} else {

								if (isBestAvailRes) {
									ArrayList al = getBestAvailPD(lparIds1, PSPPriName, PSPSecName, memPoolId,
											isRedundant, maxMem, pspattr1, pspattr2, pspUsage, fsPath, handle);
									pagingDeviceBean = (MemDeviceDataBean) al.get(0);
									pspUsage = (UnsignedInt8) al.get(1);
								} else {
									pagingDeviceBean = getPagingDeviceActiveOrInactive(PSPPriName, memPoolId,
										maxMem, lparIds1, fsPath, handle);
								}
							}
						}
						// psp1 and psp2 keep only the usable PSP names, for the final error checks
						// and for getProperBean.
						String psp1 = null;
						String psp2 = null;
						if (pspattr1) {
							psp1 = PSPPriName;
						}
						if (pspattr2) {
							psp2 = PSPSecName;
						}
						// With still no device, the request fails. Outside best-available mode a
						// check for an unusable existing device may raise A47C first.
						if ((pagingDeviceBean == null) || (pagingDeviceBean.size() == 0)) {
							if (!isBestAvailRes) {
								if (isRedundant) {
									isNonRedundantPagingDeviceAvailable(psp1, psp2, memPoolId, maxMem);
								} else {
									isNonRedundantPagingDeviceAvailable(psp2, null, memPoolId, maxMem);
								}
							}
							throw new PIHscServerException("A435", new String[]{mLparMgr.getUserDefinedName(),
									maxMem.toString()}, null);
						}


						// Chooses the smallest suitable entry in the result; getProperBean throws
						// when none qualifies, so index is non-null afterwards.
						index = getProperBean(pagingDeviceBean, isRedundant, isBestAvailRes, memPoolId,
								maxMem, psp1, psp2);
						// In best-available mode a redundant request that landed on a
						// non-redundant device keeps only the low bit of the usage, e.g. 3 becomes
						// 1.
						if (isBestAvailRes && (isRedundant == true)) {
							if ((pagingDeviceBean.getRedundancyUsage(index)) == false) {
								int t = (pspUsage.intValue() & 1);
								pspUsage = new UnsignedInt8((short) (t));

							}
						}
						// A strict redundant request must end on a device with redundancy usage,
						// otherwise A47C is raised.
						if (isRedundant == true && !isBestAvailRes
								&& (pagingDeviceBean.getRedundancyUsage(index) == false)) {
							debug(" error from mgr code");
							  throw new PIHscServerException("A47C", new String[]{mLparMgr.getUserDefinedName()}, null);
						}
						UnsignedInt64 streamID = pagingDeviceBean.getStreamID(index);
						// Asks which partition the chosen stream is still assigned to; 0xffff
						// skips the release below.
						UnsignedInt16 vrmLparID = mCecMgr.getCmdHelper().findVRMStrmLpar(streamID);
						// When the stream is assigned to another partition, that partition is made
						// non-bootable and its pending memory is zeroed before this partition
						// takes the stream.
						if (vrmLparID.intValue() != 0xffff) {
							if (vrmLparID.intValue() != mLparMgr.getLparIndex()) {

								UnsignedInt16 pspPriID = pagingDeviceBean.getPspId(index);
								String PSPPriName1 = null;
								if (pspPriID != null) {
									PSPPriName1 = (mCecMgr.getLparMgr(pspPriID.intValue())).getLparName();
								}
								UnsignedInt16 pspSecID = pagingDeviceBean.getRedundantPspID(index);
								String PSPSecName1 = null;
								if (pspSecID != null) {
									PSPSecName1 = (mCecMgr.getLparMgr(pspSecID.intValue())).getLparName();
								}
								debug(" before setting non bootable pspPriName = " + PSPPriName1
										+ " pspSecName = " + PSPSecName1);
								// PSP names are resolved from the device's own PSP ids, because
								// the device may sit on PSPs other than the configured pair.
								setLparNonBootable(streamID, fsPath, handle, PSPPriName1, PSPSecName1, null);
								mCecMgr.getCmdHelper().setPendingLparMemoryV2VRM(vrmLparID,
										memPoolId, noChange8, new UnsignedInt32(0).longValue(),
										new UnsignedInt32(0).longValue(), new UnsignedInt32(0).longValue(),
										new UnsignedInt32(0), noChange8, noChange16, noChange8,
										new UnsignedInt64("0"), new UnsignedInt64("0"));
							}
						}
					}
					debug("ZED: index -->" + index);
					debug("pagingDeviceBean = "+pagingDeviceBean);
					// pagingDeviceBean and index are non-null here: the reuse path sets index 0,
					// and the new-device path either calls getProperBean or throws.
					String pagingDeviceName = pagingDeviceBean.getDeviceName(index);
					debug("ZED: pagingDeviceName--->" + pagingDeviceName);
					int totalEntitleMemReq = 0;
					// a missing entitled memory mode means the default mode
					debug("ZED: entMemMode.intValue()--->" + entMemMode);
					// A null mode is treated as DEFAULT_MODE, so entitled memory is derived from
					// slot counts.
					if (entMemMode == null) {
						entMemMode = new UnsignedInt8((short) (DEFAULT_MODE));
					}
					if (entMemMode.intValue() == DEFAULT_MODE) {
						totalEntitleMemReq = getEntitledMem(slotCounts);
						debug("ZED: totalEntitleMemReq HHHHH-->" + totalEntitleMemReq);
						// A derived total of 0 is rejected with A457, which names the partition as
						// name(index).
						if (totalEntitleMemReq == 0) {
							String lparName = (String) lparObject
									.getProperty(R50Partition.Index_UserDefinedName);
							String lparStr = lparName + "(" + mLparMgr.getLparIndexUInt16() + ")";
							debug("ZED: lparStr -->" + lparStr);
							throw new PIHscServerException("A457", new String[]{lparStr}, null);
						}
					} else {
						// Any other mode takes entMem as given, without a lower bound check here.
						totalEntitleMemReq = entMem.intValue();
					}

					debug("ZED: totalEntitleMemReq-->" + totalEntitleMemReq);
					// Sums current entitled memory over all partitions already in the pool.
					int totAllocEntMem = 0;
					// verify enough mem is available in the memory pool
					if (poolAssc != null) {
						for (int i1 = 0; i1 < poolAssc.size(); i1++) {
							totAllocEntMem += ((UnsignedInt32) ((RObject) poolAssc.get(i1))
									.getProperty(R50Partition.Index_CurrEntMem)).intValue();
						}
					}

					debug("ZED: totAllocEntMem-->" + totAllocEntMem);
					UnsignedInt32 pendPoolSize = (UnsignedInt32) memPoolObj
							.getProperty(R50MemPool.Index_PendPoolSize);
					debug("ZED: pendPoolSize-->" + pendPoolSize);
					// Free memory is the pending pool size minus the memory already entitled, plus
					// this partition's own entitlement, minus the firmware share. For example,
					// 8192 - 3000 + 500 - 1000 = 4692.
					int freeMemInPool = pendPoolSize.intValue() - totAllocEntMem;
					debug("ZED: CHanged");
					// memory already entitled to this lpar counts as free
					UnsignedInt32 assignedEntitledMem = (UnsignedInt32) lparObject
							.getProperty(R50Partition.Index_CurrEntMem);

					// The partition's current entitlement is counted as free, since it is replaced
					// by this request instead of being added to it.
					if (assignedEntitledMem != null) {
						int assignedEntitledMemInt = assignedEntitledMem.intValue();
						debug("ZED: freeMemInPool-->" + freeMemInPool
								+ "  assignedEntitledMem-->" + assignedEntitledMemInt);

						debug("ZED: going to add assignedEntitledMem to free mem in pool");
						freeMemInPool += assignedEntitledMemInt;
					}
					debug("ZED: totalEntitleMemReq-->" + totalEntitleMemReq);
					UnsignedInt32 hiddenEntMem1 = (UnsignedInt32) memPoolObj
							.getProperty(R50MemPool.Index_SysFwPoolMemory);
					int freeMemInPoolint = freeMemInPool - hiddenEntMem1.intValue();
					debug("ZED: hiddenEntMem-->" + hiddenEntMem1);
					debug("ZED: freeMemInPool-->" + freeMemInPoolint);
					// A shortage does not fail outright: with 5000 required and 4692 free, 308
					// must be released, and this goes into a ReleasePartitionBean.
					if (totalEntitleMemReq > freeMemInPoolint) {
						int memAmtToBeStolen = totalEntitleMemReq - freeMemInPoolint;
						debug("ZED: memAmtToBeStolen-->" + memAmtToBeStolen);
						// Lists the accessible partitions in this pool that could release memory.
						ReleasePartitionBean rp = mCecMgr.listMemoryReleasablePartitions(memPoolId, lparIds1);
						debug("ZED: ReleasePartitionBean  rp --->" + rp);
						HMCLogger.log("check releaseBean total MemoryCanBeReleased");

						// Nothing releasable raises A436 with the missing amount.
						if ((rp.getTotalMemoryCanBeReleased() == null)
								|| (rp.getTotalMemoryCanBeReleased().intValue() == 0)) {
							throw new PIHscServerException("A436", new String[]{new Integer(memAmtToBeStolen)
									.toString()}, null);
						} else {
							// Memory type 0 is used for pool memory here, while the firmware
							// memory path below uses type 1.
							rp.setMemoryType(new UnsignedInt8((short) 0));
							rp.setMemoryRequired(new UnsignedInt32(memAmtToBeStolen));
							String rpStr = rp.encode();
							// The global configuration decides whether the encoded bean is passed
							// as a bare value or as a named ReleasePartitionBean property.
							if (GlobalConfig.callMethodsWithValues) {
								inMethodData.add(new CIMValue(rpStr, new CIMDataType(CIMDataType.STRING)));
							} else {
								inMethodData.add(new CIMProperty("ReleasePartitionBean", new CIMValue(rpStr, new
										CIMDataType(9))));
							}
						}
						// Returns before any pending memory is set; the caller receives only the
						// release request.
						return;
					}
					// min mem must be greater than the entitled mem required
					if (minMem.longValue() <= totalEntitleMemReq) {
						// The minimum memory must strictly exceed the entitled memory, so a
						// minimum of 512 with 512 entitled is rejected with A45F.
						throw new PIHscServerException("A45F", new String[]{mLparMgr.getUserDefinedName(),
								Integer.toString(totalEntitleMemReq), Integer.toString(minMem.intValue())}, null);
					}
					// check for hpt ratio
					if (hptRatio.intValue() == 0xff) {
						// An hpt ratio of 0xff is replaced by the CEC's recommended ratio.
						hptRatio = mCecMgr.getRecommandedHptRatio();
					}

					// A null primary stream becomes 0, which later skips the activation of the
					// primary stream.
					UnsignedInt64 streamIdPri = pagingDeviceBean.getStreamID(index);
					debug("ZED: streamIdPri--->" + streamIdPri);
					if (streamIdPri == null) {
						streamIdPri = new UnsignedInt64("0");
					}
					UnsignedInt64 streamIdSec = pagingDeviceBean.getRedundantStreamID(index);
					debug(": streamIdSec--->" + streamIdSec + " oldDev  " + oldDev + isRedundant);
					// A reused redundant device whose entry lacks the secondary stream is queried
					// again on both PSPs. The match on primary stream replaces the bean and index,
					// so the later activation uses the two-PSP entry.
					if (oldDev && streamIdSec == null && isRedundant) {
						MemDeviceDataBean tempBean = mMemPoolMgr.queryPagingDevicesOnTwoPsps(PSPPriName,
								PSPSecName, memPoolId, null, streamIdPri, null, maxMem, null, 0, null, null, false);
						debug("bean = " + tempBean);
						if (tempBean != null && tempBean.size() != 0) {
							for (int p = 0; p < tempBean.size(); p++) {
								debug(" bean " + p + 1);
								debug("pd." + tempBean.getDeviceName(p) + " " + tempBean.getStreamID(p)
										+ " " + tempBean.getRedundantStreamID(p) + " "
										+ tempBean.getRedundantDeviceName(index.intValue()));
								if (tempBean.getStreamID(p).intValue() == streamIdPri.intValue()) {
									debug("got the sec stream id");
									streamIdSec = tempBean.getRedundantStreamID(p);
									pagingDeviceBean = tempBean;
									index = new Integer(p);
									break;
								}
							}
						}
					}

					debug("streamIdSec = " + streamIdSec);
					// Non-redundant requests always send a secondary stream of 0, whatever the
					// device has.
					if (streamIdSec == null || isRedundant == false) {
						streamIdSec = new UnsignedInt64("0");
					}
					try {
						// enough memory is available, dlpar
						UnsignedInt32 maxUnits = new UnsignedInt32(-1);
						// Sizes are sent in units of the CEC's LMB size, e.g. 4096 with an LMB
						// size of 256 gives 16 units, and a value equal to the UnsignedInt32(-1)
						// sentinel is passed on unconverted.
						UnsignedInt32 reqUnits = new UnsignedInt32(-1);
						UnsignedInt32 minUnits = new UnsignedInt32(-1);
						RObject phypMcRObject = null;
						UnsignedInt16 lmbSize = null;
						try {
							// A failed read of the LMB size is reported as 2523, naming the
							// missing property.
							lmbSize = (UnsignedInt16) mCecMgr.getObject()
									.getProperty(R50ComputerSystem.Index_LMBSize);
						} catch (RException ex) {
							throw new PIHscServerException("2523", new String[]{
									"R50ComputerSystem.LMBSize"}, ex);
						}

						if (!maxMem.equals(maxUnits)) {
							maxUnits = new UnsignedInt32(
									maxMem.longValue() / lmbSize.longValue());
						}
						if (!reqMem.equals(reqUnits)) {
							reqUnits = new UnsignedInt32(
									reqMem.longValue() / lmbSize.longValue());
						}
						if (!minMem.equals(minUnits)) {
							minUnits = new UnsignedInt32(
									minMem.longValue() / lmbSize.longValue());
						}

						debug("pagingDeviceBean.getDeviceName = "
								+ pagingDeviceBean.getDeviceName(index.intValue()));
						// Sets the partition's pending memory: pool, hpt ratio, units, entitled
						// memory, PSP usage, I/O slot count, mode and both stream ids. Activation
						// below is rolled back to zeros through this same call if it fails.
						mCecMgr.getCmdHelper().setPendingLparMemoryV2VRM(mLparMgr.getLparIndexUInt16(),
								memPoolId, hptRatio, reqUnits.longValue(), minUnits.longValue(), maxUnits
								.longValue(), new UnsignedInt32(totalEntitleMemReq), pspUsage, new UnsignedInt16(
								ioSlotCount.intValue()), entMemMode, streamIdPri, streamIdSec);


					} catch (PIHscCmdMgrException ex) {				
						// Only the first extended error is inspected, and only two specific codes
						// lead to a release request; any other command error is rethrown.
						if (ex.isExtendedError()) {
							CmdExtendedError[] ex_errors = ex.getExtendedError().getErrorArray();

							if (ex_errors != null && ex_errors.length > 0) {
								CmdExtendedError error = ex_errors[0];
								long errCode = error.extractErrorCode();
								if (errCode == 0x4000E002L || errCode == 0x40000234L) {
									HMCLogger.log(" errCode = " + errCode);
									byte[] parmValue = error.getErrorParms();
									// The error parameter bytes are read as a signed big-endian
									// integer and multiplied by the LMB size to get the memory
									// amount passed to getAdditionPhypMemNeeded.
									BigInteger parsedValue = new BigInteger(parmValue);
									RObject memPool1 = mCecMgr.getObject();
									long lmbsize = ((UnsignedInt16) memPool1
											.getProperty(R50ComputerSystem.Index_LMBSize))
											.longValue();
									long memNededInInt = PIResourcesAllocationUtils
											.getAdditionPhypMemNeeded(
													(parsedValue.longValue() * lmbsize), lmbsize,
													mCecMgr.getCmdHelper());
									// Partitions are listed with pool id argument 255 instead of
									// memPoolId, unlike the pool shortage path.
									Vector authorizedLparIDs = getAuthLparList(mCecMgr
											.getCecName(), fsPath, handle);
									
									// will return all lpars which can release
									// memory
									ReleasePartitionBean releasePartBean = mCecMgr
											.listMemoryReleasablePartitions(new UnsignedInt8("255"),
													authorizedLparIDs);

									// set the physical memory needed to
									// activate
									// this partition.
									HMCLogger.log("Check ReleaseBean totalMemoryCanBeReleased");
									// With nothing releasable, A45D reports the partition as
									// name(index) with the memory it needs.
									if ((releasePartBean.getTotalMemoryCanBeReleased() == null)
											|| (releasePartBean.getTotalMemoryCanBeReleased()
													.intValue() == 0)) {
										String lparName = (String) mLparMgr.getObject()
												.getProperty(R50Partition.Index_UserDefinedName);
										String lparStr = lparName + "("
												+ mLparMgr.getLparIndexUInt16() + ")";
										throw new PIHscServerException("A45D", new String[]{
												lparStr, Long.toString(memNededInInt)}, null);
									}
									// Memory type 1 marks this as a firmware memory request,
									// unlike type 0 for pool memory.
									releasePartBean.setMemoryType(new UnsignedInt8((short) 1));
									releasePartBean.setMemoryRequired(new UnsignedInt32(memNededInInt));
									String rpStr = releasePartBean.encode();
									if (GlobalConfig.callMethodsWithValues) {
										inMethodData.add(new CIMValue(rpStr, new CIMDataType(CIMDataType.STRING)));
									} else {
										inMethodData.add(new CIMProperty("ReleasePartitionBean", new CIMValue(rpStr,
												new CIMDataType(CIMDataType.STRING))));
									}
									// Pending memory was not set, so returning leaves nothing to
									// undo.
									return;
								} else {
									throw ex;
								}
							}
						}
						throw ex;
					}
					debug("ZED-cleanUp-->checking" + cleanUpNeeded);
					// osType is handed to the PSP on activation: "rpa" when isRpa holds and "i5os"
					// otherwise.
					String osType = "";
					if (isRpa) {
						osType = OS_RPA;
					} else {
						osType = OS_I5OS;
					}
					debug("ZED - osType : " + osType);

					// The PSP names are taken from the device entry, which may differ from the
					// configured names when the device was found through the other PSP.
					String PSPPriName12 = pagingDeviceBean.getPspName(index);
					String PSPSecName12 = pagingDeviceBean.getRedundantPspName(index);


					debug("before activate pspname = " + PSPPriName12);
					// Records which PSP each stream was activated on, so that a failure can
					// deactivate exactly those streams.
					HashMap psNameActive = new HashMap();
					boolean Prisucess = false;
					boolean secsucess = false;
					try {
						// The primary stream is activated when the device is inactive (state 0) or
						// the old assignment was cleaned up. It goes to the primary PSP if that is
						// usable and the device lives there, and otherwise to the secondary PSP
						// when usable.
						if ((streamIdPri.intValue()) != 0) {
							debug("checking for pri stream active");
							if (pagingDeviceBean.getState(index.intValue()).intValue() == 0 || cleanUpNeeded) {
								debug("activat pd from pri psp " + streamIdPri);
								// PSPMgr1 is dereferenced only after pspattr1 is true, which
								// implies the manager was obtained.
								if (pspattr1 && PSPPriName12.equals(PSPMgr1.getUserDefinedName())) {
									activatePagingDevice(pagingDeviceName, PSPPriName, PSPPriName12, streamIdPri,
											osType);
									psNameActive.put(PSPPriName, streamIdPri);
								} else {
									if (pspattr2) {
										activatePagingDevice(pagingDeviceName, PSPSecName, PSPPriName12, streamIdPri,
												osType);
										psNameActive.put(PSPSecName, streamIdPri);
									}
								}
								Prisucess = true;
							}
						}

						// The secondary stream is activated only for redundant requests with a
						// secondary PSP on the device, mirroring the primary logic with the PSP
						// roles swapped.
						if ((streamIdSec.intValue()) != 0) {
							if (PSPSecName12 != null) {
								if (PSPMgr2 != null) {
									if (isRedundant) {
										debug("checking for sec stream active");
										if (pagingDeviceBean.getRedundantState(index.intValue()).intValue() == 0
												|| cleanUpNeeded) {
											debug("activat pd from sec psp " + streamIdSec);
											if (pspattr2 && PSPSecName12.equals(PSPMgr2.getUserDefinedName())) {
												activatePagingDevice(pagingDeviceName, PSPSecName, PSPSecName12, streamIdSec,
														osType);
												psNameActive.put(PSPSecName, streamIdSec);
											} else {
												if (pspattr1) {
													activatePagingDevice(pagingDeviceName, PSPPriName, PSPSecName12, streamIdSec,
															osType);
													psNameActive.put(PSPPriName, streamIdSec);
												}
											}
											secsucess = true;
										}
									}
								}
							}
						}
					} catch (PIHscServerException exa) {
						// Rollback: streams already activated are deactivated, and failures here
						// are only printed so that the pending memory reset below still runs.
						debug("rollback for activate paging device");
						
						if (Prisucess) {
							// The primary stream may have gone to either PSP, so the recorded map
							// decides which name to deactivate on.
							String priPsp = psNameActive.containsKey(PSPPriName) ? PSPPriName : PSPSecName;
							try {
								mMemPoolMgr.deactivatePagingDevice(priPsp, (UnsignedInt64) psNameActive
										.get(priPsp));
							} catch (PIHscServerException e) {
								e.printStackTrace();
							}
						}
						if (secsucess) {
							try {
								mMemPoolMgr.deactivatePagingDevice(PSPSecName, (UnsignedInt64) psNameActive
										.get(PSPSecName));
							} catch (PIHscServerException e1) {
								e1.printStackTrace();
							}
						}
						debug("rollback for setPendingLparMemoryV2VRM: freeing up resoureces");
						// Pending memory set earlier is reset to zeros with sentinel fields, then
						// the original activation error is rethrown.
						mCecMgr.getCmdHelper().setPendingLparMemoryV2VRM(mLparMgr.getLparIndexUInt16(),
								memPoolId, noChange8, new UnsignedInt32(0).longValue(),
								new UnsignedInt32(0).longValue(), new UnsignedInt32(0).longValue(),
								new UnsignedInt32(0), noChange8, noChange16, noChange8,
								new UnsignedInt64("0"), new UnsignedInt64("0"));
						throw exa;
					}
					// record the assigned entitled memory
					new OmLparInstUpdater(mLparMgr).updateEntitledMem(new UnsignedInt32(totalEntitleMemReq));

					// refresh the memory pool instances of the CEC
					new OmCecMemPoolUpdater(mCecMgr).update();

					// update the instance of memory pool lpar assignment
					// associator.
					new OmMemPoolLparAssignment(mCecMgr).update();
				}

			}
		}
	}

	/**
	 * Activates the paging device with the given stream on the given psp,
	 * using the least used VASI of that psp.
	 */
	private void activatePagingDevice(String pagingDeviceName, String pspName, String pspNameArg,
			UnsignedInt64 streamId, String osType) throws PIHscServerException, RException {

		// The device name is not sent; the PSP receives the stream, the chosen VASI DRC name, the
		// OS type and this partition's index.
		String pagingDeviceDrcName = getVASIDrcName(pspName);

		debug("ZED: pagingDeviceDrcName--->" + pagingDeviceDrcName);
		debug("activatePagingDevice streamId = " + streamId);
		mMemPoolMgr.activatePagingDevice(pspName, streamId, pagingDeviceDrcName, osType, mLparMgr
				.getLparIndexUint16());
	}

	/**
	 * Sums slot count times base entitled memory per adapter type, e.g. 2 SCSI adapters at 16 plus
	 * 1 LAN slot at 32 give 64. Each of the four keys must map to an Integer, since a missing one
	 * unboxes null.
	 */
	private int getEntitledMem(HashMap slotNumCounts) throws PIHscServerException {
		int totalEntitleMemReq = 0;
		int num = (((Integer) slotNumCounts.get("VirSCSIAdapters")).intValue())
				* mVRMUtils.getVSCSIBaseEntMem();
		totalEntitleMemReq = totalEntitleMemReq + num;

		// serial adapters add no entitled memory
		((Integer) slotNumCounts.get("VirSerialAdapters")).intValue();

		num = (((Integer) slotNumCounts.get("VirtualLanSlotIDs")).intValue())
				* mVRMUtils.getVLANBaseEntMem();
		totalEntitleMemReq = totalEntitleMemReq + num;

		num = (((Integer) slotNumCounts.get("VirFCSlotNum")).intValue())
				* mVRMUtils.getNPIVBaseEntMem();
		totalEntitleMemReq = totalEntitleMemReq + num;
		return totalEntitleMemReq;
	}

	/* This will chose a vasi driver from pool based on count of stream */
	private String getVASIDrcName(String pspName) throws RException, PIHscServerException {
		// Chooses, among the PSP's VASI objects with stream type 2, the one with the fewest
		// streams in use. Candidates whose count exceeds their maximum stream number are skipped.
		String vasiDrcName = "";
		Vector poolVec = getVRMVASIObj(pspName);
		int vasiStreamCountPrev = 0;
		boolean firstItr = true;
		OmLparMgr psplparMgr = OmLparMgr.getLparMgr(mCecMgr, pspName);

		// at least 5 VASI adapters are needed on the psp
		if (poolVec.size() < 5) {
			// Fewer than five VASI objects on the PSP raise A496 before any selection.
			throw new PIHscServerException("A496", new String[]{mLparMgr.getUserDefinedName(), psplparMgr.getUserDefinedName()}, null);
		}

		for (int i = 0; i < poolVec.size(); i++) {
			RObject vasiObj = (RObject) poolVec.get(i);
			UnsignedInt8 streamType = (UnsignedInt8) vasiObj
					.getProperty(R50VirtualVASI.Index_StreamType);
			if (streamType.intValue() == 2) {
				String drcName = (String) vasiObj.getProperty(R50VirtualVASI.Index_DrcName);
				int vasiStreamCount = mMemPoolMgr.getStreamCount(pspName, drcName, false);
				debug("vasiStreamCount -->" + vasiStreamCount
						+ "  For Drc Name " + drcName);
				int vasiMaxStreamCount = ((UnsignedInt16) vasiObj.getProperty
						(R50VirtualVASI.Index_NumOfStreams)).intValue();
				debug("vasiMaxStreamCount-->" + vasiMaxStreamCount);
				// A count equal to the maximum still qualifies, because the comparison uses <=.
				if (vasiStreamCount <= vasiMaxStreamCount) {
					// Strict < keeps the first of equal counts: counts 3, 1, 1 select the second
					// VASI.
					if (vasiStreamCount < vasiStreamCountPrev || firstItr) {
						vasiDrcName = drcName;
						vasiStreamCountPrev = vasiStreamCount;
					}
					firstItr = false;
				}
			}
		}
		debug("firstItr--->" + firstItr);
		// firstItr still true means no VASI qualified, which raises A458 naming the partition.
		if (firstItr) {
			String lparName = (String) mLparMgr.getObject().getProperty(R50Partition.Index_UserDefinedName);
			String lparStr = lparName + "(" + mLparMgr.getLparIndexUInt16() + ")";
			throw new PIHscServerException("A458", new String[]{lparStr}, null);
		}
		return vasiDrcName;
	}

	/**
	 * Returns the PSP partition's VASI associations; getVASIDrcName filters them by stream type.
	 */
	private Vector getVRMVASIObj(String pspName) throws RException {
		OmLparMgr lmgr = OmLparMgr.getLparMgr(mCecMgr, pspName);
		RObject lobj = lmgr.getObject();
		return (lobj.associators(135));
	}

	/**
	 * Finds active devices on the given PSPs that can be taken. Orphaned devices, whose streams
	 * belong to no accessible partition, are deactivated and all returned. Otherwise one device of
	 * a powered-off owner is returned after that owner is made non-bootable and its pending memory
	 * zeroed. The result is an empty bean when neither exists.
	 */
	private MemDeviceDataBean stealPagingDevice(Vector lparIds1, UnsignedInt32 reqMem, UnsignedInt32 maxMem, Boolean isRedundant,
			UnsignedInt8 memPoolId, String PSPPriName, CIMObjectPath fsPath,
			ProviderCIMOMHandle handle, String PSPSecName) throws RException, PIHscServerException {
		debug("ZED-Entering stealPagingDevice()");
		HashMap streamID = null;
		MemDeviceDataBean pdb = null;

		// A new bean is built rather than returning the query result, so it holds only the devices
		// that were taken.
		MemDeviceDataBean pagingDeviceBeanToReturn = new MemDeviceDataBean();


		ArrayList lowestIdList = new ArrayList();
		// here we check for any paging device in active state
		// of only specified psp
		try {
			// Two named PSPs mean a two-PSP query; otherwise whichever single name is set is
			// queried, and with neither pdb stays null.
			if((PSPSecName!=null)&&(PSPPriName!=null)){
				pdb = mMemPoolMgr.queryPagingDevicesOnTwoPsps(PSPPriName, PSPSecName, memPoolId, null, null,
					ACTIVE_STATE, reqMem, maxMem, 0, null, null, false);
			}else {
				if(PSPPriName!=null){
					pdb = mMemPoolMgr.queryPagingDevices(PSPPriName, memPoolId,
						null, null, ACTIVE_STATE, reqMem, maxMem, isRedundant, null, null, false);
				}else {
					if(PSPSecName!=null){
				pdb = mMemPoolMgr.queryPagingDevices(PSPSecName, memPoolId,
						null, null, ACTIVE_STATE, reqMem, maxMem, isRedundant, null, null, false);
					}
				}
			}
		} catch (PIHscServerException ex) {

			// Query failures leave pdb null, so the caller sees an empty bean and reports its own
			// error.
			ex.printStackTrace();
			debug("ZED_Ignore the exception , We will throw Activation messgae later");
		}

		// Both maps cover only the partitions the caller may access, so devices of other
		// partitions look orphaned.
		HashMap bigPagingDevice = createStreamIdLparIdMap(lparIds1);
		HashMap bigPagingDeviceSec = createSecStreamIdLparIdMap(lparIds1);
		debug("ZED-streamIdLparIdMap-->" + bigPagingDevice);
		int bestSize = 0;
		UnsignedInt16 lparId = null;
		int bestAvailIndex = -1;

		// now loop through available pagingDeviceBean
		// we note the lpar id and its power state,
		// also we maintain a list of those pagingDeviceBean which is free
		// now (if no paging device is free this list will be blank)

		debug("inside steeling pagingDeviceBean = " + pdb);

		// bestSize starts at the first entry's size, but it is replaced when the first powered-off
		// candidate is found.
		if (pdb != null && pdb.size() != 0) {
			debug(" pagingDeviceBean.size = " + pdb.size());
			bestSize = pdb.getSize(0).intValue();
			int sizeOfBean = pdb.size();
			OmLparMgr tempLparMgr = null;
			debug("FFG activate sizeOfBean = " + sizeOfBean);
			debug("streamIdLparIdMap = " + bigPagingDevice);
			debug("secStreamIdLparIdMap = " + bigPagingDeviceSec);
			for (int k = 0; k < sizeOfBean; k++) {
				debug("pagingDeviceBean.getBlockState(k)-->" + pdb.getBlockState(k));
				UnsignedInt64 streamIdPri = pdb.getStreamID(k);
				debug("streamId-->" + streamIdPri);
				String streamIdStr = streamIdPri.toString();
				String streamIdStrSec = null;
				UnsignedInt64 streamIdSec = null;
				streamIdSec = pdb.getRedundantStreamID(k);
				int priBlock = pdb.getBlockState(k).intValue();
				// Blocked devices are never taken.
				if (priBlock == 0) {
				if (streamIdSec != null) {
					streamIdStrSec = streamIdSec.toString();
				}
					debug("streamIdStr = " + streamIdStr);
					debug("streamIdStrSec = " + streamIdStrSec);
					// A device is an orphan when neither stream is any accessible partition's
					// primary or secondary stream. It also counts as one when its secondary stream
					// matches only as a secondary stream and the entry has no partition id.
					if (!bigPagingDevice.containsKey(streamIdStr)
							&& !bigPagingDeviceSec.containsKey(streamIdStr)
							&& !bigPagingDevice.containsKey(streamIdStrSec)
							&& !(bigPagingDeviceSec.containsKey(streamIdStrSec) && pdb.getLparID(k) != null)) {
								lowestIdList.add(k);
						} else {
							// [1] check in streamIdLParIdmap (primary stream).
							debug("streamidlparidmap contains streemidstr i.e. " + streamIdPri);
							// Owner lookup order: primary stream in the primary map, then primary
							// stream in the secondary map, then the secondary stream in both maps.
							lparId = (UnsignedInt16) bigPagingDevice.get(streamIdStr);
							UnsignedInt16 secLparId = null;
							OmLparMgr templparmgr1 = null;
							if (lparId == null) {
								// [2] in case lparId is null check for whether
								// it is
								// secondary stream
								lparId = (UnsignedInt16) bigPagingDeviceSec.get(streamIdStr);
							}
							if (lparId != null) {
								templparmgr1 = OmLparMgr.getLparMgr(mCecMgr, lparId.intValue());
							}

							// [3] check for secondary stream id
							secLparId = (UnsignedInt16) bigPagingDeviceSec.get(streamIdStrSec);
							if (secLparId == null) {
								secLparId = (UnsignedInt16) bigPagingDevice.get(streamIdStrSec);
							}
							OmLparMgr templparmgr2 = null;
							if (secLparId != null) {
								templparmgr2 = OmLparMgr.getLparMgr(mCecMgr, secLparId.intValue());
							}

							if (templparmgr1 != null) {
								debug("temLparMgr.isThisLparPoweredOff() "
										+ templparmgr1.isThisLparPoweredOff());
							}
							if (templparmgr2 != null) {
								debug("temlparmgr2.isThisLparPoweredOff "
										+ templparmgr2.isThisLparPoweredOff());
							}

							// [4] fall back to the lpar of the secondary stream
							OmLparMgr tmpmgr = templparmgr1;
							// The owner found through the primary stream wins, and the secondary
							// stream's owner is used only when the first lookup found none.
							if (tmpmgr == null) {
								tmpmgr = templparmgr2;
							}
							// Only devices whose owner is powered off (or has no owner found) can
							// be taken.
							if (tmpmgr == null || tmpmgr.isThisLparPoweredOff()) {
								debug("lpar is power off");
								// The first candidate is taken as the baseline for the comparisons
								// below.
								if (tempLparMgr == null) {
									bestSize = pdb.getSize(k).intValue();
									tempLparMgr = tmpmgr;
									bestAvailIndex = k;
								}
								// prefer stealing from not bootable lpars,
								// then the smallest paging device
								UnsignedInt32 tempSize = pdb.getSize(k);
								// A not-bootable owner is preferred over a bootable one, and
								// within the same group the smaller device wins, with later equal
								// sizes replacing earlier ones.
								if (tmpmgr.isNotBootable()) {
									if (tempLparMgr.isNotBootable()) {
										if (bestSize >= tempSize.intValue()) {
											bestAvailIndex = k;
											bestSize = tempSize.intValue();
											tempLparMgr = tmpmgr;
										}
									} else {
										bestAvailIndex = k;
										bestSize = tempSize.intValue();
										tempLparMgr = tmpmgr;
									}
								} else {
									if (bestSize >= tempSize.intValue()) {
										bestAvailIndex = k;
										bestSize = tempSize.intValue();
										tempLparMgr = tmpmgr;
									}
								}
							}
						}
					}
				}
		}

		/*
		 * Paging devices not owned by any lpar are deactivated and returned
		 * first.
		 */
		ArrayList arrlist = null;
		// Orphans come first, and all of them that could be deactivated are returned together.
		if (lowestIdList.size() > 0) {
			arrlist = deactivateorphanPagingDevice(PSPPriName, PSPSecName, lowestIdList, pdb);
		}
		debug("arrlist ==-->" + arrlist);
		if (arrlist != null && arrlist.size() > 0) {

			for (int i = 0; i < arrlist.size(); i++) {
				int k = ((Integer) arrlist.get(i)).intValue();
				pagingDeviceBeanToReturn.addPagingDevice(pdb.getDeviceName(k), pdb
						.getRedundantDeviceName(k), pdb.getSize(k), pdb.getState(k), pdb
						.getRedundantState(k), pdb.getBlockState(k), pdb
						.getRedundantBlockState(k), pdb.getRedundancyCapability(k), pdb
						.getRedundancyUsage(k), pdb.getPhysicalLocationCode(k), pdb
						.getRedundantPhysicalLocationCode(k), pdb.getType(k), pdb.getStreamID(k), pdb
						.getRedundantStreamID(k), pdb.getVasiDrcName(k), pdb
						.getRedundantVasiDrcName(k), pdb.getPspName(k), pdb
						.getRedundantPspName(k), pdb.getPspId(k), pdb
						.getRedundantPspID(k), pdb.getLparName(k), pdb.getLparID(k));
				
			}
		}

		debug("bestAvailIndex = " + bestAvailIndex);
		// The powered-off candidate is taken only when no orphan was returned.
		if (pagingDeviceBeanToReturn.size() == 0) {
			if (bestAvailIndex >= 0) {
				UnsignedInt64 streamIdPri = pdb.getStreamID(bestAvailIndex);
				UnsignedInt64 streamIdSec = pdb.getRedundantStreamID(bestAvailIndex);
				debug(" in steal streamId = " + streamIdPri + " streamIdsec = " + streamIdSec);
				// A missing or zero primary stream falls back to the redundant stream, so the
				// owner lookup still has an id.
				if (streamIdPri == null || streamIdPri.intValue() == 0) {
					streamIdPri = pdb.getRedundantStreamID(bestAvailIndex);
				}
				debug(" in steal streamId = " + streamIdPri);
				String streamIdStr = streamIdPri.toString();
				lparId = (UnsignedInt16) bigPagingDevice.get(streamIdStr);
				if (lparId == null) {
					lparId = (UnsignedInt16) bigPagingDeviceSec.get(streamIdStr);
				}
				if (lparId == null && streamIdSec != null && streamIdSec.intValue() != 0) {
					String streamIdStrsec = streamIdSec.toString();
					debug(" in steal streamIdSTR = " + streamIdStrsec);
					lparId = (UnsignedInt16) bigPagingDevice.get(streamIdStrsec);
					debug("getting from sec stream id lparIdAssocToStreamId = " + lparId);
					if (lparId == null) {
						lparId = (UnsignedInt16) bigPagingDeviceSec.get(streamIdStrsec);
					}
				}
				// Passes the primary map, so setLparNonBootable builds only the secondary map when
				// it needs it.
				setLparNonBootable(streamIdPri, fsPath, handle, PSPPriName,
						PSPSecName, bigPagingDevice);
				debug(" in steal lparIdAssocToStreamId = " + lparId);
				// The owner's pending memory is zeroed with entitled memory 0 and zero streams,
				// while the sentinels leave the other fields unchanged.
				if (lparId != null) {
					mCecMgr.getCmdHelper().setPendingLparMemoryV2VRM(lparId,
							memPoolId, noChange8, noChange32.longValue(), noChange32.longValue(),
							noChange32.longValue(), new UnsignedInt32(0), noChange8, noChange16,
							noChange8, new UnsignedInt64("0"), new UnsignedInt64("0"));
				}
				// The entry is copied field by field into the returned bean, so callers index it
				// from 0.
				pagingDeviceBeanToReturn.addPagingDevice(pdb.getDeviceName(bestAvailIndex),
					pdb.getRedundantDeviceName(bestAvailIndex), pdb.getSize(bestAvailIndex), pdb
					.getState(bestAvailIndex), pdb.getRedundantState(bestAvailIndex), pdb
					.getBlockState(bestAvailIndex), pdb.getRedundantBlockState(bestAvailIndex), pdb
					.getRedundancyCapability(bestAvailIndex), pdb.getRedundancyUsage(bestAvailIndex),
					pdb.getPhysicalLocationCode(bestAvailIndex), pdb
					.getRedundantPhysicalLocationCode(bestAvailIndex), pdb.getType(bestAvailIndex),
					pdb.getStreamID(bestAvailIndex), pdb.getRedundantStreamID(bestAvailIndex), pdb
					.getVasiDrcName(bestAvailIndex), pdb.getRedundantVasiDrcName(bestAvailIndex), pdb
					.getPspName(bestAvailIndex), pdb.getRedundantPspName(bestAvailIndex), pdb
					.getPspId(bestAvailIndex), pdb.getRedundantPspID(bestAvailIndex), pdb
					.getLparName(bestAvailIndex), pdb.getLparID(bestAvailIndex));
				
			}
		}
		return pagingDeviceBeanToReturn;
	}

	/**
	 * Deactivates the orphan streams and returns the indexes whose deactivation succeeded. A
	 * failing index is skipped and is not offered to the caller.
	 */
	private ArrayList deactivateorphanPagingDevice(String PSPPriName, String PSPSecName, ArrayList lowestIdList,
			MemDeviceDataBean pagingDeviceBean) {
		debug("Entering deactivateorphanPagingDevice");
		ArrayList arrlist = new ArrayList();

		for (int j = 0; j < lowestIdList.size(); j++) {
			int lowIndex = ((Integer) lowestIdList.get(j)).intValue();
			UnsignedInt64 pdPrimaryStreamID = pagingDeviceBean.getStreamID(lowIndex);
			debug("Trying to deactivate the orphan paging device stream ID : " + pdPrimaryStreamID);
			UnsignedInt64 pdSecondaryStreamID = pagingDeviceBean.getRedundantStreamID(lowIndex);
			// The secondary stream is deactivated only when a secondary PSP is named; either
			// failure drops the index.
			try {
				mMemPoolMgr.deactivatePagingDevice(PSPPriName, pdPrimaryStreamID);
				if (PSPSecName != null) {
					mMemPoolMgr.deactivatePagingDevice(PSPSecName, pdSecondaryStreamID);
				}
				arrlist.add(lowIndex);
			} catch (Exception ex) {
				debug("ignore the exception as it is for orphan paging device");
			}

		}
		return arrlist;
	}

	/**
	 * Maps each accessible partition's secondary stream id, as a decimal string, to its partition
	 * id. Only null ids are skipped, so a zero id is mapped too, and a later partition with the
	 * same id replaces an earlier one.
	 */
	private HashMap createSecStreamIdLparIdMap(Vector lparIds) throws RException {
		HashMap secStreamIdLparIdMap = new HashMap();

		debug("lparsInPoolVec = " + lparIds);
		for (int i = 0; i < lparIds.size(); i++) {
			UnsignedInt16 tempID = (UnsignedInt16) (lparIds.get(i));
			RObject tempLparObj = mCecMgr.getLparObject(tempID.intValue());
			UnsignedInt64 streamIdPri = (UnsignedInt64) (tempLparObj
					.getProperty(R50Partition.Index_StreamIDForSecondary));

			if (streamIdPri != null) {
				secStreamIdLparIdMap.put(streamIdPri.toString(), tempID);
			}

		}
		return secStreamIdLparIdMap;

	}

	/**
	 * Same as createSecStreamIdLparIdMap, but for the primary stream id of each partition.
	 */
	private HashMap createStreamIdLparIdMap(Vector lparIds) throws RException {
		HashMap streamIdLparIdMap = new HashMap();

		for (int i = 0; i < lparIds.size(); i++) {
			UnsignedInt16 tempID = (UnsignedInt16) (lparIds.get(i));
			RObject tempLparObj = mCecMgr.getLparObject(tempID.intValue());
			UnsignedInt64 streamIdPri = (UnsignedInt64) (tempLparObj
					.getProperty(R50Partition.Index_StreamIDForPrimary));

			if (streamIdPri != null) {
				streamIdLparIdMap.put(streamIdPri.toString(), tempID);
			}

		}
		return streamIdLparIdMap;

	}

	/**
	 * Lists the ids of partitions on the CEC that the caller's namespace may access; any failure
	 * becomes A438.
	 */
	private Vector getAuthLparList(String cecName, CIMObjectPath fsPath, ProviderCIMOMHandle handle)
			throws PIHscServerException {
		Vector lparIds1 = null;
		try {
			lparIds1 = PIResourcesAllocationUtils.getAccessibleLparIds(cecName, fsPath.getNameSpace(), handle);
		} catch (Exception e) {
			throw new PIHscServerException("A438");
		}
		return lparIds1;
	}

	/**
	 * Returns a one-entry map from the query bean to the index of the active device carrying the
	 * partition's primary stream, or null when none is found or the query fails.
	 */
	private HashMap getCurrPagingDevice(RObject lparObj, String PSPName, UnsignedInt8 memPoolId,
			boolean isRedundant, UnsignedInt32 reqMem, UnsignedInt32 maxMem,
			String PSPName1) throws RException, PIHscServerException {
		MemDeviceDataBean pagingDeviceBean = null;
		UnsignedInt64 streamIdPri = (UnsignedInt64) lparObj
				.getProperty(R50Partition.Index_StreamIDForPrimary);
		UnsignedInt8 currPSPServingPartition = (UnsignedInt8) lparObj
				.getProperty(R50Partition.Index_CurrPSPServingPartition);
		HashMap currPDMap = new HashMap();
		try {
			// With a second PSP the query covers both PSPs and filters by stream; otherwise one
			// PSP is queried without the stream filter, and the loop below matches it.
			if (PSPName1 != null) {
				pagingDeviceBean = mMemPoolMgr.queryPagingDevicesOnTwoPsps(PSPName, PSPName1, memPoolId, null,
						streamIdPri, ACTIVE_STATE, reqMem, maxMem, 0, null, null, false);
			} else {
				pagingDeviceBean = mMemPoolMgr.queryPagingDevice(PSPName, memPoolId, null, null,
						ACTIVE_STATE, maxMem, null, isRedundant, null);
			}
			if (pagingDeviceBean != null && pagingDeviceBean.size() != 0) {

				UnsignedInt64 streamIdPSP = null;
				debug("agingDeviceBean.size()-->" + pagingDeviceBean.size());
				for (int i = 0; i < pagingDeviceBean.size(); i++) {
					streamIdPSP = pagingDeviceBean.getStreamID(i);
					debug("streamIdPSP-->" + streamIdPSP);
					debug("streamIdPri-->" + streamIdPri);
					// Stream ids are compared as long values, and the first match is returned.
					if (streamIdPSP.longValue() == streamIdPri.longValue()) {
						currPDMap.put(pagingDeviceBean, i);
						return currPDMap;
					}
				}
				return null;
			}
		} catch (PIHscServerException e) {
			// Query errors are swallowed so the caller can go on to steal a device.
			debug("ZED-Ignore the exception as we want to do stealing of paging device");
		}
		return null;

	}

	/*
	 * Deactivates the primary and secondary streams of the lpar on each
	 * given psp.
	 */
	private void deactivatePagingDevice(RObject lparObj, String PSPPriName, String PSPSecName)
			throws RException, PIHscServerException {

		// get streamId from lpar object
		MemDeviceDataBean tempPDData = null;

		// check if priStreamId != null then deactivate from all 2 psps
		UnsignedInt64 priStreamId = (UnsignedInt64) lparObj
				.getProperty(R50Partition.Index_StreamIDForPrimary);
		debug("in deactivatepd streamid pri = " + priStreamId);
		// Each of the partition's streams is deactivated on both PSPs, since either PSP may host
		// either stream. A null or zero stream is skipped, and each failure is only printed.
		if (priStreamId != null && priStreamId.intValue() != 0) {
			if (PSPPriName != null) {
				debug(" deavcivating from pripsp " + PSPPriName + " streamId = " + priStreamId);
				try {
					mMemPoolMgr.deactivatePagingDevice(PSPPriName, priStreamId);
				} catch (PIHscServerException ex) {
					ex.printStackTrace();
				}
			}
			if (PSPSecName != null) {
				debug(" deavcivating from secpsp " + PSPSecName + " streamId = " + priStreamId);
				try {
					mMemPoolMgr.deactivatePagingDevice(PSPSecName, priStreamId);
				} catch (PIHscServerException ex) {
					ex.printStackTrace();
				}
			}
		}

		UnsignedInt64 secStreamId = (UnsignedInt64) lparObj
				.getProperty(R50Partition.Index_StreamIDForSecondary);

		HMCLogger.log("in deactivatepd streamid sec = " + secStreamId);
		// if secStreamId != null then deactivate from both psp
		if (secStreamId != null && secStreamId.intValue() != 0) {
			// The secondary stream is tried on the secondary PSP first, the reverse of the order
			// used for the primary stream.
			if (PSPSecName != null) {
				debug(" deavcivating from secpsp " + PSPSecName + " streamId = " + secStreamId);
				try {
					mMemPoolMgr.deactivatePagingDevice(PSPSecName, secStreamId);
				} catch (PIHscServerException ex) {
					ex.printStackTrace();
				}
			}
			if (PSPPriName != null) {
				debug(" deavcivating from pripsp " + PSPPriName + " streamId = " + secStreamId);
				try {
					mMemPoolMgr.deactivatePagingDevice(PSPPriName, secStreamId);
				} catch (PIHscServerException ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * All trace output of this class goes to HMCLogger with the same fixed prefix.
	 */
	private void debug(Object msg) {
		HMCLogger.log(" 5GR " + msg);
	}

}
