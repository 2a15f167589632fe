/*
 * Converts shared-memory pool settings in both directions between a nested Hashtable/Vector form
 * and the migration beans. getSharedMemPoolInfo reads the SharedMemPools table into the
 * shared-memory LPAR bean and the source partition data. It then walks pools, their paging VIOS
 * entries and those entries' paging devices into a PIMigSharedMemPoolBean. updateIVMHash rebuilds
 * the same nesting from the beans. Both directions depend on position: the first paging VIOS of a
 * pool is PSP1, the second is PSP2, and the redundancy words none, required and all map to 1, 2
 * and 3.
 */
package com.ibm.hsc.client.migration;

import com.ibm.hsc.common.exceptions.PIHscServerException;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;

public class PIMigSharedMemPoolConverter extends PIMigObjectConverter {
	/**
	 * Values already on the beans win: entitled memory, redundancy and CurMaxMem are copied from
	 * the table only while the bean still returns null for them. A table with no SharedMemPools
	 * entry leaves every bean untouched.
	 */
	public static void getSharedMemPoolInfo(PIMigPropBean beanInfo,
			Hashtable hash) throws PIHscServerException {
		int redundancy;
		String strVal;
		PIMigSrcPartitionData migPartData;
		PIMigSharedMemPoolBean memPoolBean;
		Vector vector;

		Hashtable SMPHash = (Hashtable) hash.get("SharedMemPools");

		if (SMPHash == null) {
			return;
		}

		Long entitledMemSize = (Long) beanInfo.getSharedMemLparBean()
				.getProperty("MIG_ENTITLED_MEM_SIZE");

		Integer redundantPsp = (Integer) beanInfo.getSharedMemLparBean()
				.getProperty("MIG_USE_REDUNDANT_PSP");

		// A non-numeric io_entitled_mem string makes Long.parseLong throw NumberFormatException
		// out of this method.
		if (entitledMemSize == null) {
			strVal = (String) SMPHash.get("io_entitled_mem");

			if (strVal != null) {
				beanInfo.getSharedMemLparBean().setEntitledMemSize(
						Long.parseLong(strVal));
			}
		}

		// Unlike entitled memory, redundancy is set even when the table has no redundancy entry,
		// because getRedundancy turns a missing or unknown word into 0.
		if (redundantPsp == null) {
			strVal = (String) SMPHash.get("redundancy");
			redundancy = getRedundancy(strVal);
			beanInfo.getSharedMemLparBean().setUseRedundantPsp(redundancy);
		}

		migPartData = beanInfo.getSrcLparData();

		// CurMaxMem is stored as an UnsignedInt32 built from the max_mem string, and the partition
		// data is then set back on beanInfo.
		if ((migPartData != null)
				&& (migPartData.getProperty("CurMaxMem") == null)) {
			strVal = (String) SMPHash.get("max_mem");

			if (strVal != null) {
				migPartData.setProperty("CurMaxMem",
						new UnsignedInt32(strVal));

				beanInfo.setSrcLparData(migPartData);
			}
		}

		// Pool details are read last, so a missing or empty SharedMemPool list still leaves the
		// memory and redundancy values above applied.
		vector = (Vector) SMPHash.get("SharedMemPool");

		if ((vector == null) || vector.size() == 0) {
			return;
		}

		memPoolBean = getSharedMemoryPoolBean(vector);

		beanInfo.getSharedMemLparBean().setDestSharedMemPoolBean(memPoolBean);
	}

	/**
	 * Pool slot numbers in the bean are vector positions, not a running count. An empty Hashtable
	 * skipped at position 1 leaves slot 1 unset, and the next pool lands in slot 2.
	 */
	private static PIMigSharedMemPoolBean getSharedMemoryPoolBean(Vector vector)
			throws PIHscServerException {
		Integer intVal;
		Hashtable hashElement;
		Vector pspVector;
		PIMigSharedMemPoolBean retBean;
		Boolean redundancy;
		String redundantPeer, poolID;

		retBean = new PIMigSharedMemPoolBean();

		for (int i = 0; i < vector.size(); i++) {
			hashElement = (Hashtable) vector.elementAt(i);

			if (hashElement.size() == 0) {
				continue;
			}

			poolID = (String) hashElement.get("pool_id");
			redundantPeer = (String) hashElement
					.get("redundant");

			if (poolID != null) {
				intVal = Integer.parseInt(poolID);

				retBean.setSharedMemPoolId(intVal, i);
			}

			// Boolean.valueOf yields true only for "true" in any letter case, so any other string
			// is stored as false.
			if (redundantPeer != null) {
				redundancy = Boolean.valueOf(redundantPeer);

				retBean.setDestRedundancyConfigured(redundancy, i);
			}

			pspVector = (Vector) hashElement
					.get("PagingVIOS");

			if ((pspVector == null) || pspVector.size() == 0) {
				continue;
			}

			addPSPInfoToBean(pspVector, retBean, i);
		}

		return retBean;
	}

	/**
	 * pspIndex is the pool slot, and the loop position chooses the side: position 0 fills the PSP1
	 * fields and every later position fills the PSP2 fields. Positions are used as they are, so an
	 * empty placeholder skipped at position 0 does not shift the next entry onto PSP1.
	 */
	private static void addPSPInfoToBean(Vector pspVector,
			PIMigSharedMemPoolBean retBean, int pspIndex)
			throws PIHscServerException {
		Hashtable hashElement;
		Vector pagingDeviceVec;
		String internalName, usrDefName;

		for (int i = 0; i < pspVector.size(); i++) {
			hashElement = (Hashtable) pspVector.elementAt(i);

			if (hashElement.size() == 0) {
				continue;
			}

			internalName = (String) hashElement
					.get("id");
			usrDefName = (String) hashElement.get("name");

			if (internalName != null) {
				if (i == 0) {
					retBean.setDestPsp1IntName(internalName, pspIndex);
				} else {
					retBean.setDestPsp2IntName(internalName, pspIndex);
				}
			}

			if (usrDefName != null) {
				if (i == 0) {
					retBean.setDestPsp1UsrDefName(usrDefName, pspIndex);
				} else {
					retBean.setDestPsp2UsrDefName(usrDefName, pspIndex);
				}
			}

			pagingDeviceVec = (Vector) hashElement
					.get("PagingDevice");

			if ((pagingDeviceVec == null) || pagingDeviceVec.size() == 0) {
				continue;
			}

			// The VIOS position is passed as pspLoc so the device routine knows which side it
			// fills. Position 0 comes first in this loop, so a pool's PSP1 devices are stored
			// before its PSP2 devices are matched against them.
			addPagingDeviceVecToBean(pagingDeviceVec, retBean, i, pspIndex);
		}
	}

	/**
	 * Keeps one PIMigSharedMemDevBean per pool, with parallel slots that each hold the PSP1 and
	 * PSP2 view of a device. PSP1 devices are appended. A PSP2 device is merged into the slot
	 * whose PSP1 stream id equals its paired stream id, or appended if no slot matches.
	 */
	private static void addPagingDeviceVecToBean(Vector pagingDeviceVec,
			PIMigSharedMemPoolBean retBean, int pspLoc, int pspIndex)
			throws PIHscServerException {
		Hashtable hashElement;
		String selectedDev, psp1DevName, psp1StreamID, state, savedStreamID, sizeStr, streamID;
		int intState, sizeInMB, devPos, devSizeInMB;
		PIMigSharedMemDevBean devBean;

		for (int i = 0; i < pagingDeviceVec.size(); i++) {
			hashElement = (Hashtable) pagingDeviceVec.elementAt(i);

			if (hashElement.size() == 0) {
				continue;
			}

			selectedDev = (String) hashElement
					.get("suggested");
			psp1DevName = (String) hashElement
					.get("device_name");
			sizeStr = (String) hashElement.get("size");
			state = (String) hashElement.get("state");
			// State becomes -1 when absent, 0 for "inactive" and 1 for any other word. A word such
			// as "defined" is therefore written back later as "active".
			intState = -1;
			if (state != null)
				intState = "inactive".equals(state) ? 0 : 1;
			streamID = (String) hashElement
					.get("stream_id");

			// Only pspLoc 1 takes the merge path; pspLoc 0 and any higher position fall to the
			// PSP1 branch below.
			if (pspLoc == 1) {
				boolean devFound = false;
				devBean = retBean.getDestAvailableDevBean(pspIndex);

				if (devBean != null) {
					// the device seen by the first PSP has the paired stream id
					UnsignedInt64 savedID = new UnsignedInt64(streamID);
					savedStreamID = PIMigSharedMemDevBean.getOtherStreamId(
							savedID).toString();

					// On a match, only the PSP2 name, stream id, state and selection are written
					// into slot j, and the size already stored from the PSP1 side is kept.
					for (int j = 0; j < devBean.size(); j++) {
						psp1StreamID = devBean.getPsp1StreamId(j);
						if ((psp1StreamID != null)
								&& psp1StreamID.equals(savedStreamID)) {
							devFound = true;
							devBean.setPsp2StreamId(streamID, j);
							devBean.setPsp2DevName(psp1DevName, j);

							if (state != null) {
								devBean.setPsp2DevState(intState, j);
							}

							if (selectedDev != null
									&& Boolean.valueOf(selectedDev)) {
								retBean.setDestPsp2SelDevNdx(j, pspIndex);
								retBean.setDestPsp2SelStreamId(streamID,
										pspIndex);
							}
							break;
						}
					}
					// A merged device skips the append code below, while an unmatched one falls
					// through and gets a new slot.
					if (devFound) {
						retBean.setDestAvailableDevBean(devBean, pspIndex);
						continue;
					}
				} else {
					devBean = new PIMigSharedMemDevBean();
				}

				// New slots go at the end: with three devices already stored, devPos is 3. A slot
				// added here carries only PSP2 fields, and its PSP1 stream id stays unset.
				devPos = devBean.size();

				if (sizeStr != null) {
					sizeInMB = Integer.parseInt(sizeStr);
					devBean.setDeviceSizeInMB(sizeInMB, devPos);
				}

				if (psp1DevName != null) {
					devBean.setPsp2DevName(psp1DevName, devPos);
				}

				if (streamID != null) {
					devBean.setPsp2StreamId(streamID, devPos);
				}
				if (state != null) {
					devBean.setPsp2DevState(intState, devPos);
				}

				// A device counts as selected only when suggested parses as true. Its slot index
				// and stream id are recorded per pool, so the write path can mark it again.
				if (selectedDev != null && Boolean.valueOf(selectedDev)) {
					retBean.setDestPsp2SelDevNdx(devPos, pspIndex);
					retBean.setDestPsp2SelStreamId(streamID, pspIndex);
				}
				// The bean is stored back after each device, which also registers a newly created
				// bean with the pool slot.
				retBean.setDestAvailableDevBean(devBean, pspIndex);
			} else {
				devBean = retBean.getDestAvailableDevBean(pspIndex);

				if (devBean == null) {
					devBean = new PIMigSharedMemDevBean();
				}

				devPos = devBean.size();

				if (sizeStr != null) {
					devSizeInMB = Integer.parseInt(sizeStr);
					devBean.setDeviceSizeInMB(devSizeInMB, devPos);
				}

				if (psp1DevName != null) {
					devBean.setPsp1DevName(psp1DevName, devPos);
				}

				if (streamID != null) {
					devBean.setPsp1StreamId(streamID, devPos);
				}
				if (state != null) {
					devBean.setPsp1DevState(intState, devPos);
				}

				if (selectedDev != null && Boolean.valueOf(selectedDev)) {
					retBean.setDestPsp1SelDevNdx(devPos, pspIndex);
					retBean.setDestPsp1SelStreamId(streamID, pspIndex);
				}
				retBean.setDestAvailableDevBean(devBean, pspIndex);
			}
		}
	}

	/**
	 * Does the reverse of getSharedMemPoolInfo and returns without touching hash when there is no
	 * shared-memory LPAR bean or no destination pool bean. The source partition data must be set,
	 * because its properties are read without a null check. The result is stored under
	 * SharedMemPools.
	 */
	public static void updateIVMHash(Hashtable hash, PIMigPropBean beanInfo)
			throws PIHscServerException {
		String redundantVal;
		Hashtable SMPHash;
		PIMigSrcPartitionData migPartData;
		PIMigSharedMemPoolBean smpBean;
		PIMigSharedMemLparBean pagingLparBean;

		pagingLparBean = beanInfo.getSharedMemLparBean();

		if (pagingLparBean == null) {
			return;
		}

		smpBean = pagingLparBean.getDestSharedMemPoolBean();

		if (smpBean == null) {
			return;
		}

		SMPHash = new Hashtable();

		redundantVal = getXmlRedundancyValForQuery(pagingLparBean
				.getUseRedundantPsp());

		migPartData = beanInfo.getSrcLparData();

		setPropHashWithStr(SMPHash, "max_mem",
				migPartData.getProperty("CurMaxMem"));

		// io_entitled_mem is taken from the source partition's CurrEntMem, not from the entitled
		// size kept on the shared-memory LPAR bean.
		setPropHashWithStr(SMPHash, "io_entitled_mem",
				migPartData.getProperty("CurrEntMem"));

		// Redundancy 0, or any value outside 1 to 3, maps to null, so the redundancy key is left
		// out.
		if (redundantVal != null) {
			setPropHash(SMPHash, "redundancy",
					redundantVal);
		}

		setPropHash(SMPHash, "find_devices", "false");

		addSharedMemoryPoolVectorElement(SMPHash, smpBean);

		setPropHash(hash, "SharedMemPools", SMPHash);
	}

	private static void addSharedMemoryPoolVectorElement(Hashtable SMPHash,
			PIMigSharedMemPoolBean smpBean) throws PIHscServerException {
		Hashtable hashElement;
		Vector vector;
		int poolID, numElements;
		Boolean isRedundant;

		vector = new Vector();

		numElements = smpBean.size();

		// One Hashtable is built per pool slot, from 0 to size()-1. The redundant key is written
		// only when the bean holds a value for that slot.
		for (int i = 0; i < numElements; i++) {
			hashElement = new Hashtable();

			poolID = smpBean.getSharedMemPoolId(i);

			setPropHashWithStr(hashElement, "pool_id",
					Integer.toString(poolID));

			isRedundant = smpBean.getDestRedundancyConfigured(i);

			if (isRedundant != null) {
				setPropHashWithStr(hashElement,
						"redundant",
						isRedundant.toString());
			}

			addPagingVIOSVectorElement(hashElement, smpBean, i);

			vector.add(hashElement);
		}

		setPropHash(SMPHash, "SharedMemPool", vector);
	}

	/**
	 * PSP1 always takes position 0 of PagingVIOS. When PSP1 has no name, an empty Hashtable holds
	 * its place, so a PSP2 entry stays at position 1, which addPSPInfoToBean reads back as PSP2.
	 * PSP2 is added only when its internal name is non-empty.
	 */
	private static void addPagingVIOSVectorElement(Hashtable SMPHash,
			PIMigSharedMemPoolBean smpBean, int poolIndex)
			throws PIHscServerException {
		Hashtable hashElement;
		Vector vector;
		String intName, usrDefName;

		vector = new Vector();

		intName = smpBean.getDestPsp1IntName(poolIndex);

		if ((intName == null) || intName.equals("")) {
			vector.add(new Hashtable());
		} else {
			hashElement = new Hashtable();

			usrDefName = smpBean.getDestPsp1UsrDefName(poolIndex);

			setPropHash(hashElement, "id", intName);
			setPropHash(hashElement, "name", usrDefName);

			addDeviceVectorElement(hashElement, smpBean, poolIndex, 1);

			vector.add(hashElement);
		}

		intName = smpBean.getDestPsp2IntName(poolIndex);

		if ((intName != null) && !intName.equals("")) {
			hashElement = new Hashtable();

			usrDefName = smpBean.getDestPsp2UsrDefName(poolIndex);

			setPropHash(hashElement, "id", intName);
			setPropHash(hashElement, "name", usrDefName);

			addDeviceVectorElement(hashElement, smpBean, poolIndex, 2);

			vector.add(hashElement);
		}

		setPropHash(SMPHash, "PagingVIOS", vector);
	}

	/**
	 * The PagingDevice vector is attached before any check, so each VIOS entry carries the key,
	 * even if it is empty when the pool has no devices. vios_side 1 reads the PSP1 fields of each
	 * slot, and any other value reads the PSP2 fields.
	 */
	private static void addDeviceVectorElement(Hashtable psp1Hash,
			PIMigSharedMemPoolBean smpBean, int poolIndex, int vios_side)
			throws PIHscServerException {
		Hashtable hashElement;
		Vector vector;
		PIMigSharedMemDevBean devBean;
		String devName, state, streamID;
		int selectedDevNdx, devSizeInMB, intState;

		devBean = smpBean.getDestAvailableDevBean(poolIndex);

		vector = new Vector();

		setPropHash(psp1Hash, "PagingDevice", vector);

		if ((devBean == null) || (devBean.size() == 0)) {
			return;
		}

		if (vios_side == 1) {
			selectedDevNdx = smpBean.getDestPsp1SelDevNdx(poolIndex);

			for (int j = 0; j < devBean.size(); j++) {
				hashElement = new Hashtable();
				streamID = devBean.getPsp1StreamId(j);
				
				// Slots without a stream id on this side are left out, so a device known only
				// through PSP2 appears only in PSP2's list.
				if (streamID != null) {
					setPropHash(hashElement,
							"stream_id", streamID);

					devName = devBean.getPsp1DevName(j);
					devSizeInMB = devBean.getDeviceSizeInMB(j);
					intState = devBean.getPsp1DevState(j);

					if (devName != null) {
						setPropHash(hashElement,
								"device_name", devName);
					}

					if (devSizeInMB != -1) {
						setPropHashWithStr(hashElement,
								"size",
								Integer.toString(devSizeInMB));
					}

					// suggested is true only for the slot whose index equals the stored selection;
					// when no slot matches, every device is written as false.
					if (selectedDevNdx == j) {
						setPropHashWithStr(hashElement,
								"suggested", "true");
					} else {
						setPropHashWithStr(hashElement,
								"suggested", "false");
					}

					// -1 means no state was read, so the key is omitted; 0 writes inactive and any
					// other value writes active.
					if (intState != -1) {
						state = (intState == 0) ? "inactive" : "active";
						setPropHash(hashElement,
								"state", state);
					}

					// type, phys_loc and storage_pool are written as the same fixed values for
					// every device.
					setPropHashWithStr(hashElement,
							"type", "logical");

					setPropHashWithStr(hashElement,
							"phys_loc", "");

					setPropHashWithStr(hashElement,
							"storage_pool", "");

					vector.add(hashElement);
				}
			}
		} else {
			for (int j = 0; j < devBean.size(); j++) {
				hashElement = new Hashtable();
				selectedDevNdx = smpBean.getDestPsp2SelDevNdx(poolIndex);
				streamID = devBean.getPsp2StreamId(j);
				
				if (streamID != null) {
					setPropHashWithStr(hashElement,
							"stream_id", streamID);

					devName = devBean.getPsp2DevName(j);

					devSizeInMB = devBean.getDeviceSizeInMB(j);

					intState = devBean.getPsp2DevState(j);

					if (devName != null) {
						setPropHashWithStr(hashElement,
								"device_name", devName);
					}

					if (devSizeInMB != -1) {
						setPropHashWithStr(hashElement,
								"size",
								Integer.toString(devSizeInMB));
					}

					if (selectedDevNdx == j) {
						setPropHashWithStr(hashElement,
								"suggested", "true");
					} else {
						setPropHashWithStr(hashElement,
								"suggested", "false");
					}

					if (intState != -1) {
						state = (intState == 0) ? "inactive" : "active";
						setPropHashWithStr(hashElement,
								"state", state);
					}

					setPropHashWithStr(hashElement,
							"type", "logical");

					setPropHashWithStr(hashElement,
							"phys_loc", "");

					setPropHashWithStr(hashElement,
							"storage_pool", "");

					vector.add(hashElement);
				}
			}
		}
	}

	/**
	 * Null or any unrecognised word gives 0, and getXmlRedundancyValForQuery turns 0 back into
	 * null, so such a value is not written out again.
	 */
	private static int getRedundancy(String strVal) throws PIHscServerException {
		int redundancy = 0;

		if (strVal == null) {
			return redundancy;
		}

		if (strVal.equals("required")) {
			redundancy = 2;
		} else if (strVal.equals("none")) {
			redundancy = 1;
		} else if (strVal.equals("all")) {
			redundancy = 3;
		}

		return redundancy;
	}

	/**
	 * Inverse of getRedundancy for 1 to 3; every other number returns null.
	 */
	private static String getXmlRedundancyValForQuery(int redundancy)
			throws PIHscServerException {
		String value = null;

		if (redundancy == 1) {
			value = "none";
		} else if (redundancy == 3) {
			value = "all";
		} else if (redundancy == 2) {
			value = "required";
		}

		return value;
	}
}
