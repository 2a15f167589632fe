/*
 * Creates, renames and deletes virtual switches, removes a VLAN's references, and builds VLAN view
 * models for the one managed system passed to the constructor. createVSwitch, setVSwitchName,
 * getVLans, getVLanViewModel and the shared delete path all follow the same sequence.
 * checkCecState rejects the call unless the system state is 1, 8 or 17. refreshCache then rebuilds
 * three lookup maps from the repository, getCecLock takes a lock kept in m_fspLockHelper, and a
 * finally block releases it. Changes go to the server through FspVSwitchCmds before being written
 * to the directory through VNetworkFacade. Results come back as a return code of 0 plus, for most
 * calls, an encoded map appended to an output vector.
 */
package com.ibm.hsc.cim.provider.pi.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.pi.PIHscMProviderBase;
import com.ibm.hsc.cim.provider.pi.PIHscProviderUtils;
import com.ibm.hsc.cim.provider.pi.PILparActivateFunc;
import com.ibm.hsc.cim.provider.pi.PIVirtualIOFunctions;
import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.dir.impl.VNetworkFacade;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspVSwitchCmds;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.nvram.PIHMCSaveArea;
import com.ibm.hsc.objmgr.prof.OmProfMgr;
import com.ibm.hsc.rep.RCimUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import com.ibm.hsc.rep.v50.R50LparProfile;
import com.ibm.hsc.rep.v50.R50Partition;
import com.ibm.hsc.rep.v50.R50VSwitch;
import com.ibm.hsc.rep.v50.R50VirtualEthernet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbemcfg.GlobalConfig;

/**
 * The lock helper, the method name and the three cache maps are instance fields rewritten on each
 * call, so every call made on one instance shares them.
 */
public class VSwitchProv extends PIHscMProviderBase {

	/**
	 * Appended only for vSwitch id 0 in getLparDetails, so "ETHERNET0" with id 0 is reported as
	 * "ETHERNET0(Default)".
	 */
	private static final String DEFAULT_SUFFIX = "(Default)";

	/**
	 * Default Virtual Switch Name
	 */
	public static final String DEFAULT_VSWITCH_NAME = "ETHERNET0";

	/**
	 * Passed as the message argument when validateVSwitchName is given a null name, since the name
	 * itself cannot be printed.
	 */
	private static final String NULL_STRING = "Null";

	/**
	 * Default Virtual Switch Id
	 */
	public static final byte DEFAULT_VSWITCH_ID = (byte) 0;
	/**
	 * Inclusive upper bound checked in validateVSwitchName: a 24-character name passes and a
	 * 25-character name raises error 059F.
	 */
	private static int MAX_VSWITCH_NAME_LENGTH = 24;

	private OmCecMgr m_cecMgr = null;
	private CIMObjectPath m_cop = null;
	private String m_method = null;
	private ProviderCIMOMHandle m_cimomHandle = null;
	private FspLockHelper m_fspLockHelper = null;
	/**
	 * Filled by refreshCache with each vSwitch object's vSwitchName as key and its UnsignedInt8
	 * vSwitchID as value.
	 */
	private HashMap m_vSwitchName2Id = null;
	/**
	 * Keyed by UnsignedInt8 vSwitchID; the value is the vLanIDs Vector read from that vSwitch
	 * object, and can be null when the object has none.
	 */
	private HashMap m_vSwitch2VLan = null;
	/**
	 * Inverse of m_vSwitchName2Id. It is handed out directly by getVSwitchId2NameHash and placed
	 * in the view model response under key 4.
	 */
	private HashMap m_vSwitchId2Name = null;
	/**
	 * Written only after the matching server command has returned without an exception, in create,
	 * rename and whole-switch delete.
	 */
	private VNetworkFacade persistenceLayer = null;
	/**
	 * Upper bound on vSwitch ids, read once from MaxVSwitches. It stays 0 when that property is
	 * absent. getNewVSwitchId sizes its id table by it, and isCreateParamListValid compares the
	 * switch count against it.
	 */
	private int maxVSwitchCount = 0;

	public VSwitchProv(OmCecMgr cecMgr, ProviderCIMOMHandle cimomHandle)
			throws CIMException, RException, DirectoryException {
		m_cecMgr = cecMgr;
		// The CIM object path is resolved once here and later passed to PIVirtualIOFunctions in
		// getVLanAttributes.
		m_cop = RCimUtils.getInstance().getCIMObjectPath(m_cecMgr.getObjectId());
		m_cimomHandle = cimomHandle;
		persistenceLayer = new VNetworkFacade(m_cecMgr);
		// The property is an UnsignedInt8, so the limit read here is at most 255.
		UnsignedInt8 maxSwitches = (UnsignedInt8) m_cecMgr.getObject().getProperty("MaxVSwitches");
		if (null != maxSwitches) {
			this.maxVSwitchCount = maxSwitches.intValue();
		}
	}

	/**
	 * The name is element 0 of the input vector, in either encoding getProperty accepts. The steps
	 * run in this order: state check, cache refresh, lock, validation, id allocation, server
	 * command, directory write. A validation or command failure propagates after the lock is
	 * released, and nothing reaches the directory. If the command succeeds but the directory write
	 * fails, the switch already exists on the server when error 3670 is raised.
	 */
	public CIMValue createVSwitch(Vector vSwitchNameVector) throws PIHscServerException, RException {
		HMCLogger.log(this.getClass().getName() + ".createVSwitch");
		String vSwitchName = (String) getProperty(vSwitchNameVector, 0);

		// check the state of system
		checkCecState();

		// refresh our cache
		refreshCache();

		// obtain cec lock
		try {
			// Validation and id allocation run under the lock, against the cache refreshed just
			// before it was taken.
			getCecLock(64);

			// check whether the param list is valid
			if (!isCreateParamListValid(vSwitchName))
				return new CIMValue(new UnsignedInt8((short) 0));

			// get the new VSwitch Id
			UnsignedInt8 vSwitchId = getNewVSwitchId(vSwitchName);

			HMCLogger.log(this.getClass().getName() + "createVSwitch(): vSwitchID: " + vSwitchId);
			HMCLogger.log(this.getClass().getName() + "createVSwitch(): vSwitchName: " + vSwitchName);

			// send the CMD
			FspVSwitchCmds.setVSwitchInfo(m_cecMgr.getCmdMgr(), vSwitchId, vSwitchName);

			// store info in directory
			try {
				persistenceLayer.setVSwitch(vSwitchId, vSwitchName);
			} catch (DirectoryException de) {
				throw new PIHscServerException("3670", de);
			}

			// create return value
			UnsignedInt8 returnValue = new UnsignedInt8((short) 0);
			return new CIMValue(returnValue);
		} finally {
			if(m_fspLockHelper != null){
				m_fspLockHelper.unlock();
			}
		}
	}

	/**
	 * Resolves the name to an id and takes that switch's VLAN vector from the refreshed cache. It
	 * then appends a one-entry map {id -> VLAN vector}, encoded by buildResponse, to
	 * vLanIdNameVector. An unknown name is not rejected here; the id in the response is then null.
	 * The return code is 0 in all cases that do not throw.
	 */
	public CIMValue getVLans(Vector vSwitchNameVector, Vector vLanIdNameVector) throws PIHscServerException, RException {
		HMCLogger.log(this.getClass().getName() + ".getVLans");
		String vSwitchName = (String) getProperty(vSwitchNameVector, 0);
		HashMap vLanInfoMap = null;
		// check the state of system
		checkCecState();

		// refresh our cache
		refreshCache();

		try {
			//obtain cec lock
			getCecLock(64);
			// get the virtual switch id for the virtual switch name
			UnsignedInt8 vSwitchId = getVSwitchId(vSwitchName);
			// use the virtual switch id to fetch the VLAN list from the map
			Vector vLanIds = (Vector) m_vSwitch2VLan.get(vSwitchId);
			// prepare the hash map to be returned
			HashMap returnHashMap = new HashMap();
			returnHashMap.put(vSwitchId, vLanIds);

			// prepare the response for the CIM operation
			vLanInfoMap = returnHashMap;
			buildResponse(vLanIdNameVector, vLanInfoMap);
		} finally {
			if(m_fspLockHelper != null){
				m_fspLockHelper.unlock();
			}
		}
		// default return code
		UnsignedInt8 returnValue = new UnsignedInt8((short) 0);
		return new CIMValue(returnValue);
	}

	/**
	 * Input element 0 is the switch name and element 1 the options. Unknown names and the default
	 * switch id 0 are rejected before any lock is taken. The map returned by delete is appended to
	 * references; an empty map means the switch was removed, and a non-empty one lists what
	 * blocked it. The return code is 0 either way, so callers must inspect the map.
	 */
	public CIMValue deleteVSwitch(Vector inParam, Vector references) throws PIHscServerException, RException {
		HMCLogger.log(this.getClass().getName() + ".deleteVSwitch()");

		String vSwitchName = (String) getProperty(inParam, 0);
		UnsignedInt8 options = (UnsignedInt8) getProperty(inParam, 1);
		HashMap tableHashMap = null;

		// check invalid param conditions
		assert null != vSwitchName;
		// Assertions only run when the JVM enables them; otherwise a null value goes on to the
		// checks below.
		assert null != options;
		// Its boolean result is always false and is ignored; any failure arrives as a
		// PIHscServerException.
		isDeleteParamValid(vSwitchName, null, options);

		// collect the dependencies that block the deletion, if any
		tableHashMap = delete(references, vSwitchName, null, options);
		
		String encodedTableHashMap = PIHscUtil.encode(tableHashMap);

		// These are the same two output forms as buildResponse, except that the wrapping property
		// is named references instead of table.
		if (GlobalConfig.callMethodsWithValues) {
			references.add(new CIMValue(encodedTableHashMap, new CIMDataType(CIMDataType.STRING_ARRAY)));
		} else {
			references.add(new CIMProperty("references", new CIMValue(
					encodedTableHashMap, new CIMDataType(CIMDataType.STRING_ARRAY))));
		}
		return new CIMValue(new UnsignedInt8((short) 0));
	}

	/**
	 * With vLanId null, the whole vSwitch is the target. Otherwise the VLAN's references are
	 * looked up and removed, and the vSwitch itself is kept.
	 */
	private HashMap delete(Vector references, String vSwitchName, UnsignedInt16 vLanId, UnsignedInt8 options)
			throws RException, PIHscServerException {
		// Check state of CEC
		checkCecState();
		// refresh our cache
		refreshCache();
		HMCLogger.log("delete(" + vSwitchName + ", " + vLanId + ", " + options);
		// Status codes used as keys of the returned map:
		// * 4 - there are active lpars that reference the switch
		// * 22 - there are inactive lpars that reference the switch
		// * 50 - there are profiles that reference the switch
		// An empty map means the switch (or, for a VLAN, its references) has been deleted.
		HashMap returnHashMap = new HashMap();
		try {
			getCecLock(64);
			UnsignedInt8 vSwitchId = getVSwitchId(vSwitchName);
			// Partitions in PartitionState 2 are searched first. Any hit blocks the operation
			// whatever the options are, and the state-0 and profile searches are then skipped.
			HashMap activeLparsMap = getLparDependencies(vSwitchId, vLanId, new int[] { 2 });
			HMCLogger.log("done <-------- find activeLparsMap : map: " + activeLparsMap);
			if (null != activeLparsMap && activeLparsMap.keySet().size() > 0) {
				HMCLogger.log("activeLparsMap " + activeLparsMap);
				// Key 4 maps to the dependency map from getLparDependencies, which is keyed by
				// partition user-defined name.
				returnHashMap.put(new UnsignedInt8((short) 4), activeLparsMap);
			} else {
				// Reached only when no state-2 partition references the switch or VLAN.
				HashMap inactiveLparsMap = getLparDependencies(vSwitchId, vLanId,
						new int[] { 0 });
				HMCLogger.log("done <-------- find inactiveLparsMap : map: " + inactiveLparsMap);
				HMCLogger.log("find profiles ");
				HashMap profilesMap = getProfileDependencies(vSwitchId, vLanId);
				HMCLogger.log("done <------- find profilesMap : map: " + profilesMap);
				// if force is not specified
				if (0 == (2 & options.intValue())) {
					HMCLogger.log("Inside force is not specified");
					if (null != inactiveLparsMap && inactiveLparsMap.keySet().size() > 0) {
						returnHashMap.put(new UnsignedInt8((short) 22), inactiveLparsMap);
					}
					// If profiles reference the vswitch, report error 50
					if (null != profilesMap && profilesMap.keySet().size() > 0) {
						returnHashMap.put(new UnsignedInt8((short) 50), profilesMap);
					}
				}

				// Only an empty result map leads to removal. An empty map returned to the caller
				// therefore means the switch, or the VLAN's references, were cleared.
				if (null != returnHashMap && returnHashMap.keySet().size() > 0) {
				} else {
					// profilesMap is passed along, and removeReferences clears the vSwitch
					// entries from those profiles.
					removeReferences(vSwitchId, vLanId, inactiveLparsMap, profilesMap);
				}
			}
		} finally {
			if(m_fspLockHelper != null){
				m_fspLockHelper.unlock();
			}
		}
		// Either the blocking dependencies keyed by 4, 22 or 50, or an empty map after removal.
		return returnHashMap;
	}

	/**
	 * Encodes the map with PIHscUtil.encode and appends it to outParam as a string-array value. It
	 * is added as a bare CIMValue when GlobalConfig.callMethodsWithValues is set, otherwise
	 * wrapped in a CIMProperty named table. A null map, as getVLanViewModelResponse can return, is
	 * handed to encode unchanged.
	 */
	private void buildResponse(Vector outParam, HashMap tableHashMap) {
		String encodedTableHashMap = PIHscUtil.encode(tableHashMap);

		if (GlobalConfig.callMethodsWithValues) {
			outParam.add(new CIMValue(encodedTableHashMap, new CIMDataType(CIMDataType.STRING_ARRAY)));
		} else {
			outParam.add(new CIMProperty("table", new CIMValue(encodedTableHashMap,
					new CIMDataType(CIMDataType.STRING_ARRAY))));
		}
	}

	/**
	 * Order matters here: adapters are removed from inactive LPARs first, then from profiles, then
	 * the server switch is cleared, then the directory entry; for a single VLAN (vLanId not null)
	 * the switch and its entry are kept. A failure part way through leaves the earlier steps done.
	 */
	private void removeReferences(UnsignedInt8 vSwitchId, UnsignedInt16 vLanId, HashMap inactiveLparsMap,
			HashMap profilesMap) throws PIHscServerException, RException {
		HMCLogger.log("removeReferences(" + vSwitchId + ", " + vLanId + ", inactiveLparsMap:" + inactiveLparsMap
				+ ", profilesMap: " + profilesMap);
		// remove the referencing virtual ethernet adapters from the inactive lpars
		deleteVEAFromInactiveLpars(inactiveLparsMap);

		// remove the referencing virtual ethernet entries from the profiles
		deleteVEAFromLPARProfiles(vSwitchId, profilesMap);

		if (vLanId != null) {
			return;
		}

		// clear the virtual switch on the server
		FspVSwitchCmds.clearVSwitchInfo(m_cecMgr.getCmdMgr(), vSwitchId);
		
		try { 
			persistenceLayer.deleteVSwitch(vSwitchId);
		} catch(DirectoryException de) {
			// The server switch has already been cleared by now, so a directory failure leaves it
			// cleared while reporting error 3670.
			throw new PIHscServerException("3670");
		}
	}

	/**
	 * Scans the partition's virtual ethernet objects for every one whose Name equals the slot and
	 * takes its Required flag. The last match decides the result, and no match gives false.
	 */
	private boolean isSlotRequired(OmLparMgr lpar, UnsignedInt16 slot) throws RException {
		boolean required = false;
		Vector ethernetVec = lpar.getVirtualEthernetRObjects();
		if (ethernetVec != null && ethernetVec.size() > 0) {
			for (RObject ethernet : (Vector<RObject>) ethernetVec) {
				if (((UnsignedInt16) ethernet.getProperty("Name")).equals(slot)) {
					required = (Boolean) ethernet.getProperty("Required");
				}
			}
		}
		return required;
	}

	/**
	 * Remove vea from virtual slots in inactive lpars: for each lpar in the
	 * map, clear the listed virtual slots and set the lpar not bootable if a
	 * cleared slot was required.
	 * 
	 * @param inactiveLparsMap
	 * @throws RException
	 * @throws PIHscCmdMgrException
	 * @throws PIHscServerException
	 */
	private void deleteVEAFromInactiveLpars(HashMap inactiveLparsMap) throws RException, PIHscCmdMgrException,
			PIHscServerException {
		HMCLogger.log("VSwitchProv:deleteVEAFromInactiveLpars(inactiveLparsMap: " + inactiveLparsMap + ")");

		FspCmdHelper cmdHelper = m_cecMgr.getCmdHelper();
		// Get list of lpar Ids that are to be set to not-bootable
		ArrayList lparsToUnbootable = new ArrayList();
		if (inactiveLparsMap != null && inactiveLparsMap.keySet().size() > 0) {
			for (String key : (Set<String>) inactiveLparsMap.keySet()) {
				// get the lpar for lparName
				OmLparMgr lparMgr = m_cecMgr.getLparMgrByUsrDefName(key);
				ArrayList valList = (ArrayList) inactiveLparsMap.get(key);

				if (valList != null) {
					// Element 0 is a slot vector in both shapes getLparDependencies can store:
					// profile slots with a VLAN vector, or adapter slots with their PVlanIDs.
					Vector virtualSlotVec = (Vector) valList.get(0);
					if (virtualSlotVec != null) {
						for (UnsignedInt16 slot : (Vector<UnsignedInt16>) virtualSlotVec) {
							HMCLogger.log("Slot Id: " + slot.intValue());
							UnsignedInt16 lparId = new UnsignedInt16(lparMgr.getLparIndex());
							HMCLogger.log("Lpar Id: " + lparId.intValue());

							// send command to delete the invalid slots from the
							// specified lpars
							HMCLogger.log("Invoking cmd CLEAR_VIRTUAL_IO_SLOT_CONFIGURATION_STATE");
							// Each slot is cleared on the server by partition index and slot
							// number before its Required flag is checked.
							cmdHelper.clearVirtualIoSlotConfiguration(lparId, slot);
							if (isSlotRequired(lparMgr, slot) && !lparsToUnbootable.contains(lparId)) {
								lparsToUnbootable.add(lparId);
							}
						}
					}
					HMCLogger.log("List size : " + valList.size());
				}
			}
			// Runs after every listed slot on every partition has been cleared.
			if (lparsToUnbootable != null && lparsToUnbootable.size() > 0) {
				HMCLogger.log("Set lpar " + lparsToUnbootable + " non bootable");
				PILparActivateFunc.setStolenLparsToNotBootable(lparsToUnbootable, m_cecMgr);
			}
		} else {
			HMCLogger.log("VSwitchProv.java: deleteVEAFromInactiveLpars - No VEAs to delete");
		}

	}

	/**
	 * Remove vea from virtual slots in profiles: for each profile in the map,
	 * remove the virtual ethernet adapters on vSwitchId from the profile,
	 * update it in the repository and store it back to the save area.
	 * 
	 * @param vSwitchId
	 * @param profilesMap
	 * @throws PIHscServerException
	 * @throws RException
	 */
	@SuppressWarnings("unchecked")
	private void deleteVEAFromLPARProfiles(UnsignedInt8 vSwitchId, HashMap profilesMap) throws PIHscServerException, RException {
		HMCLogger.log("VSwitchProv:deleteVEAFromLPARProfiles(profilesMap:" + profilesMap + ")");

		String lparName = null;
		String profId = null;
		String profName = null;
		Vector vlanIds = null;
		Vector slotIds = null;

		PIHMCSaveArea saveArea = m_cecMgr.getSaveArea();
		ArrayList lparProfList = null;
		if (profilesMap != null && profilesMap.keySet().size() > 0) {
			// Keys are profile SettingIDs as strings. Each value holds profile name, partition
			// name and slot vector, plus a VLAN vector when the search was for a whole switch.
			for (String key : (Set<String>) profilesMap.keySet()) {
				lparProfList = (ArrayList) profilesMap.get(key);
				if (lparProfList == null) {
					HMCLogger.log("deleteVEAFromLPARProfiles: No VEAs to delete from profiles");
					// Returning here ends the whole method, so profiles later in iteration order
					// are not edited.
					return;
				}
				// Now unpack the ArrayList
				profName = (String) lparProfList.get(0);
				HMCLogger.log("profName : " + profName);
				lparName = (String) lparProfList.get(1);
				HMCLogger.log("lparName : " + lparName);
				slotIds = (Vector) lparProfList.get(2);
				HMCLogger.log("slotIds: " + slotIds);
				vlanIds = null;
				// Only whole-switch searches store the fourth element, so a VLAN delete leaves
				// vlanIds null.
				if (lparProfList.size() > 3) {
					vlanIds = (Vector) lparProfList.get(3);
				}
				HMCLogger.log("vlanIds: " + vlanIds);

				// get the LPAR for lparName
				OmLparMgr lparMgr = m_cecMgr.getLparMgrByUsrDefName(lparName);
				// get the profile of the lpar
				OmProfMgr profMgr = null;
				profMgr = lparMgr.getProfMgr(key);
				profId = key;
				HMCLogger.log("profId: " + profId + ", profName: " + profName);
				// The profile id string is parsed as an int, so a non-numeric id throws
				// NumberFormatException. The Hashtable edited below is the save-area copy of the
				// profile.
				Hashtable profile = saveArea.getLPARProfile(Integer.parseInt(profId));
				HMCLogger.log("Finished retrieving profile from savearea : " + profile);
				// Only the adapters on the deleted switch are removed; the attributes are parallel
				// vectors with one entry per adapter, and AddVlans holds AddVlanNum entries for each.
				Vector profVSwitchIds = (Vector) profile.get("vSwitchID");
				// Walks from the last adapter to the first so each removal does not shift the
				// indices still to be visited. With vSwitchID [0, 3, 3] and vSwitchId 3, index 2
				// is removed first, then index 1, leaving [0].
				for (int i = (profVSwitchIds == null) ? -1 : profVSwitchIds.size() - 1; i >= 0; i--) {
					if (((Number) profVSwitchIds.get(i)).intValue() != vSwitchId.intValue()) {
						continue;
					}
					HMCLogger.log("Removing the adapter at index " + i);
					Vector addVlanNums = (Vector) profile.get("AddVlanNum");
					Vector addVlans = (Vector) profile.get("AddVlans");
					// AddVlans is a flat list holding AddVlanNum[j] entries for each adapter j, so
					// the slice start is the sum of the earlier counts. For AddVlanNum [2, 1, 3],
					// AddVlans [10, 11, 20, 30, 31, 32] and i = 2, first is 3 and three entries
					// are removed, leaving [10, 11, 20]. This runs before AddVlanNum itself is
					// shrunk, because the offset needs the counts.
					if (addVlanNums != null && addVlans != null && addVlanNums.size() > i) {
						int first = 0;
						for (int j = 0; j < i; j++) {
							first += ((Number) addVlanNums.get(j)).intValue();
						}
						for (int n = ((Number) addVlanNums.get(i)).intValue(); n > 0 && first < addVlans.size(); n--) {
							addVlans.remove(first);
						}
					}
					// These parallel vectors are shrunk at index i only where present and long
					// enough; absent or shorter vectors are left as they are.
					String[] perAdapter = { "VirtualLanSlotIDs", "vSwitchID", "IEEE", "VLANTrunkAdapter",
							"VLANTrunkPriority", "VLANSlotReqDesAttribute", "PVLANID", "AddVlanNum" };
					for (String name : perAdapter) {
						Vector values = (Vector) profile.get(name);
						if (values != null && values.size() > i) {
							values.remove(i);
						}
					}
				}
				HMCLogger.log("Start updating Repository ");
				// update the profile with modified values
				if (profMgr.updateProf(profile)) {
					// send an indication if update pass
					m_cecMgr.getIndMgr().sendIndication(1, profMgr.getObject(), null);
					HMCLogger.log("Profile " + profName + " updated. Sent Indication event");
				}
				HMCLogger.log("Start updating SaveAREA");
				// Now save profile with modification
				saveArea.saveLPARProfile(profName, Integer.parseInt(profId),
						profile, null);
				HMCLogger.log("Save " + profName + " to Savearea ");
			}

		}
	}

	/**
	 * Walks every profile of every partition and maps profile SettingID to [profile name,
	 * partition name, VirtualLanSlotIDs]. For a whole-switch search the profile's VLAN vector is
	 * appended as a fourth element. A profile is included when its vSwitchID vector contains
	 * vSwitchId. A null vSwitchId, or a profile without a vSwitchID vector, is never included.
	 */
	private HashMap getProfileDependencies(UnsignedInt8 vSwitchId, UnsignedInt16 vLanId) throws RException,
			PIHscServerException {
		HMCLogger.log(this.getClass().getName() + ".getProfileDependencies(" + vSwitchId + "," + vLanId + ")");

		// key is the profile id, value is the profile name, lpar name and
		// virtual slot numbers
		HashMap returnMap = new HashMap();

		// Get all the lpars
		Vector lparVec = m_cecMgr.getObject().associators(99);
		if (lparVec != null && lparVec.size() > 0) {
			for (RObject lpar : (Vector<RObject>) lparVec) {
				String lparName = (String) lpar.getProperty(R50Partition.Index_UserDefinedName);//get the lpar name
				HMCLogger.log("------->lparname{ " + lparName);

				// get the profiles of the lpar
				Vector profileVec = lpar.associators(137);
				if (profileVec != null && profileVec.size() > 0) {
					// for each profile check whether it is associated to our vSwitch
					for (RObject profile : (Vector<RObject>) profileVec) {
						// SettingID is read as a String here, and deleteVEAFromLPARProfiles parses
						// it as an int.
						String profileId = (String) profile.getProperty(R50LparProfile.Index_SettingID);
						String profileName = (String) profile.getProperty(R50LparProfile.Index_UserDefinedName);
						HMCLogger.log("\t\t\tprofId " + profileId + ", profName " + profileName);

						// get the vswitches and vlans to chk
						Vector vSwitches = (Vector) profile.getProperty(R50LparProfile.Index_vSwitchID);

						// profiles without PVLANID carry their vlans in AddVlans
						Vector profileVLanVec = (Vector) profile.getProperty(R50LparProfile.Index_PVLANID);
						if(profileVLanVec == null){
							 profileVLanVec = (Vector) profile.getProperty(R50LparProfile.Index_AddVlans);
						}

						// get the virtual slot nums of the profile
						Vector virtualSlotVec = (Vector) profile.getProperty(R50LparProfile.Index_VirtualLanSlotIDs);

						// The 3 is only the initial capacity; a fourth element is added for
						// whole-switch searches.
						ArrayList lparProfList = new ArrayList(3);
						lparProfList.add(0, profileName);
						lparProfList.add(1, lparName);
						lparProfList.add(2, virtualSlotVec);
						if (vLanId == null) {
							// add the vlan ids to the list as well
							lparProfList.add(3, profileVLanVec);
						}

						// chk the vswitchs for this profile
						if (vSwitches != null && vSwitchId != null) {
							HMCLogger.log("\t\t\t\tvSwitchesvSwitches " + vSwitches.toString());

							if (vSwitches.contains(vSwitchId)) {
								returnMap.put(profileId, lparProfList);
								HMCLogger.log("\t------------>vswitches found adding profile to map");
							}

							// chk the vlans for this profile
							if (profileVLanVec != null && vLanId != null
									&& profileVLanVec.contains(vLanId)
									&& vSwitches.contains(vSwitchId)
									&& !returnMap.containsKey(profileId)) {
								returnMap.put(profileId, lparProfList);
								HMCLogger.log("\t+++++++++++>VLANS found adding profile to map");
							}
						}
					}
				}
			}
		}
		HMCLogger.log("map = " + returnMap.toString());
		return returnMap;
	}

	/**
	 * Returns the UserDefinedName of the first object whose SettingID equals profileId, or null
	 * when none matches.
	 */
	private String getProfileName(UnsignedInt16 lparId, UnsignedInt16 profileId) throws RException {
		Vector profileVec = m_cecMgr.getObject().associators(100);
		// find the profile with the given profileId and take its user defined name
		String profName = null;
		for (int i = 0; i < profileVec.size(); i++) {
			RObject profile = (RObject) profileVec.get(i);
			if (((UnsignedInt16) profile.getProperty(R50LparProfile.Index_SettingID)).equals(profileId)) {
				profName = (String) profile.getProperty(R50LparProfile.Index_UserDefinedName);
				break;
			}
		}
		return profName;
	}

	/**
	 * For each partition whose PartitionState is one of partitionStates, walks its profiles and,
	 * for each profile, its virtual ethernet adapters. The result maps partition name to one of
	 * two list shapes. The first is [profile slots kept for this switch, and for a whole-switch
	 * search the VLAN vector], used when a profile's vSwitchID or VLAN vector matches. The second
	 * is [adapter slots, adapter PVlanIDs], used when only an adapter on the switch was found.
	 */
	private HashMap getLparDependencies(UnsignedInt8 vSwitchId, UnsignedInt16 vLanId, int[] partitionStates)
			throws RException, PIHscServerException {

		HashMap returnMap = new HashMap();
		HMCLogger.log("getLparDependencies( " + vSwitchId + ", " + vLanId + ")");

		// Get all the lpars
		Vector lparVec = m_cecMgr.getObject().associators(99);
		if (lparVec != null && lparVec.size() > 0) {
			for (RObject lpar : (Vector<RObject>) lparVec) {
				// Reset once per partition, not per profile, so adapter slots and PVlanIDs
				// accumulate over all of that partition's profiles.
				boolean lparAdded = false;
				Vector slotIds = new Vector();
				Vector pvlanIds = new Vector();
				UnsignedInt8 currentPartitionState = (UnsignedInt8) lpar.getProperty("PartitionState");
				for (int i = 0; i < partitionStates.length; i++) {
					if (currentPartitionState.intValue() == partitionStates[i]) {

						String lparName = (String) lpar.getProperty(R50Partition.Index_UserDefinedName);
						HMCLogger.log("------->lparname{ " + lparName);

						// get the profiles of the lpar
						Vector profileVec = lpar.associators(87);
						if (profileVec != null && profileVec.size() > 0) {
							// for each profile check whether it is associated to our vSwitch
							for (RObject profile : (Vector<RObject>) profileVec) {

								String profileName = (String) profile.getProperty(R50LparProfile.Index_UserDefinedName);
								HMCLogger.log("\t\t\tprofilename " + profileName);

								// get the vswitches and vlans to chk;
								// profiles without PVLANID carry their vlans in AddVlans
								Vector vSwitches = (Vector) profile.getProperty(R50LparProfile.Index_vSwitchID);
								Vector profileVLanVec = (Vector) profile.getProperty(R50LparProfile.Index_PVLANID);
								HMCLogger.log("\t\tPort Vlan id found: " + profileVLanVec);
								if (profileVLanVec == null) {
									profileVLanVec = (Vector) profile.getProperty(R50LparProfile.Index_AddVlans);
									HMCLogger.log("\t\tAddVlans found:\t" + profileVLanVec);
								}

								// get the virtual slot nums of the profile
								Vector virtualSlotVec = ((Vector) profile.getProperty(R50LparProfile.Index_VirtualLanSlotIDs));
								if (null != virtualSlotVec){
									// Working on a clone keeps the slot removals below from
									// changing the vector returned by getProperty.
									virtualSlotVec = (Vector) virtualSlotVec.clone();
								}

								// get the virtual ethernet adapters of the lpar
								Vector virtualEthernetVec = lpar.associators(130);
								if (virtualEthernetVec != null && virtualEthernetVec.size() > 0) {
									for (RObject virtualEthernet : (Vector<RObject>) virtualEthernetVec) {
										String veaName = (String) virtualEthernet.getProperty(R50VirtualEthernet.Index_Name);
										// The adapter Name holds its slot number as text and is
										// turned into an UnsignedInt16 for comparison with the
										// profile slots.
										UnsignedInt16 veaslot = new UnsignedInt16(veaName);
										UnsignedInt8 veavSwitchId = (UnsignedInt8) virtualEthernet.getProperty(R50VirtualEthernet.Index_vSwitchID);
										UnsignedInt16 veaVLanId = (UnsignedInt16) virtualEthernet.getProperty("PVlanID");
										// the adapter is on the vSwitch being deleted
										if (veavSwitchId.equals(vSwitchId)) {
											lparAdded = true;
											slotIds.add(veaslot);
											pvlanIds.add(veaVLanId);
										}
										// keep only the profile slots that belong to the vSwitch being deleted
										if (virtualSlotVec != null && virtualSlotVec.contains(veaslot) && !veavSwitchId.equals(vSwitchId)) {
											virtualSlotVec.remove(veaslot);
										}
									}
								}

								ArrayList lparProfList = new ArrayList(2);
								lparProfList.add(0, virtualSlotVec);
								if (vLanId == null) {
									lparProfList.add(1, profileVLanVec);
								}

								// chk the vswitchs for this lpar
								if (vSwitches != null && vSwitchId != null) {
									HMCLogger.log("\t\t\t\tvSwitchesvSwitches " + vSwitches.toString());

									if (vSwitches.contains(vSwitchId)) {
										// This put replaces any earlier entry for the partition,
										// so the last profile whose vSwitchID vector matches
										// decides the stored list.
										returnMap.put(lparName, lparProfList);
										HMCLogger.log("\t------------>vswitches found adding lparname to map");
									}

									// chk the vlans for this lpar
									if (profileVLanVec != null && vLanId != null && profileVLanVec.contains(vLanId)) {
										// The VLAN match only adds an entry when none exists yet
										// for the partition.
										if (!returnMap.containsKey(lparName))
											returnMap.put(lparName, lparProfList);

										HMCLogger.log("\t+++++++++++>VLANS found adding profile to map");

									}
								}

								// The adapter-based entry is a fallback, used only when no profile
								// produced an entry for the partition.
								if (lparAdded && !returnMap.containsKey(lparName)) {
									ArrayList vlanSlotList = new ArrayList(2);
									vlanSlotList.add(0, slotIds);
									vlanSlotList.add(1, pvlanIds);
									returnMap.put(lparName, vlanSlotList);
								}
							}
						}
					}
				}
			}
		}
		HMCLogger.log(" Done -----> getLparDependencies");
		return returnMap;
	}

	private void checkCecState() throws RException, PIHscServerException {
		// obtain cec state
		int state = ((UnsignedInt8) m_cecMgr.getObject().getProperty(R50ComputerSystem.Index_State)).intValue();
		// only states 1, 8 and 17 allow the operation
		if (state == 1 || state == 8
				|| state == 17) {
			return;
		} else {
			// Any other state, such as 0, raises error 9010 with no message arguments.
			throw new PIHscServerException("9010", new String[] {}, null);
		}
	}

	/**
	 * Tests bits 0 to 6 of options one at a time, and only bit value 2 has a rule here: it
	 * requires vSwitchNames. For options 0x0A, masks 2 and 8 are seen, and null names raise
	 * R_ERR_INVALID_PARAMETER. Each non-null name must then resolve to an id (else 3642), and each
	 * VLAN id must appear in some switch's VLAN list (else 3644).
	 */
	private void checkGetVLanViewModelParams(String[] vSwitchNames, UnsignedInt16[] vLanIds, byte options)
			throws RException, PIHscServerException {

		HMCLogger.log("vnet:checkGetVLanViewModelParams(" + vSwitchNames + ", " + vLanIds + ", "
				+ Integer.toString(options, 16));

		for (byte index = 0; index < 7; index++) {
			// Only bits 0 to 6 are tested, so the sign bit of the byte options never selects
			// anything.
			int mask = options & (1 << index);
			if (0 != mask) {
				HMCLogger.log("vnet:getVLanViewModelResponse(): Processing option : " + mask);
				switch (mask) {
				case 2:
					if (null == vSwitchNames) {
						throw new RException("R_ERR_INVALID_PARAMETER");
					}
					break;
				default:
					break;
				}
			}
		}

		if (null != vSwitchNames && vSwitchNames.length > 0) {
			for (int i = 0; i < vSwitchNames.length; i++) {
				if (null != vSwitchNames[i]) {
					// getVSwitchId refreshes the cache on each call, so every name is checked
					// against current repository data.
					if (null == getVSwitchId(vSwitchNames[i])) {
						throw new PIHscServerException("3642", new String[] { vSwitchNames[i] }, null);
					}
				}
			}
		}

		refreshCache();

		if (null != vLanIds && vLanIds.length > 0) {
			for (int i = 0; i < vLanIds.length; i++) {
				// Passing null as the switch id searches the VLAN lists of every switch.
				if (!checkVLanExistence(null, vLanIds[i])) {
					throw new PIHscServerException("3644", new String[] { vLanIds[i].toString() }, null);
				}
			}
		}
	}

	/**
	 * Refreshes the cache and then compares vLanId with equals. With a switch id it scans only
	 * that switch's VLAN vector; with null it scans every switch's vector and stops at the first
	 * hit. It returns false when nothing matches.
	 */
	public boolean checkVLanExistence(UnsignedInt8 vSwitchId, UnsignedInt16 vLanId) throws RException {
		boolean returnValue = false;
		refreshCache();
		if (vSwitchId != null) {
			ListIterator iter = ((Vector) m_vSwitch2VLan.get(vSwitchId)).listIterator();
			while (iter.hasNext()) {
				if (vLanId.equals((UnsignedInt16) iter.next())) {
					returnValue = true;
					break;
				}
			}
		} else {
			Iterator iter = m_vSwitch2VLan.keySet().iterator();
			while (iter.hasNext()) {
				Vector vLans = (Vector) m_vSwitch2VLan.get(iter.next());
				HMCLogger.log("checkVLanExistence " + vLans);
				if (vLans != null && vLans.size() > 0) {
					if (vLans.contains(vLanId)) {
						returnValue = true;
						break;
					}
				}

			}
		}
		return returnValue;
	}

	/**
	 * Adds vLanId to the cached VLAN vector of the switch and writes that vector into the vLanIDs
	 * property of the repository object with the same vSwitchID. No refresh runs first, so the
	 * cache must already hold the switch. No server command or directory write happens here.
	 */
	public void addVlanToSwitch(UnsignedInt8 vSwitchId, UnsignedInt16 vLanId) throws RException {
		HMCLogger.log("adding vlan to vswitch");
		Vector currentlanId = (Vector) m_vSwitch2VLan.get(vSwitchId);
		HMCLogger.log("existing vlans in this switch: " + currentlanId);
		currentlanId.add(vLanId);
		Vector vSwitchVec = m_cecMgr.getObject().associators(91);
		for (int i = 0; i < vSwitchVec.size(); i++) {
			if (((RObject) vSwitchVec.elementAt(i)).getProperty("vSwitchID").equals(vSwitchId)) {
				((RObject) vSwitchVec.elementAt(i)).setProperty(R50VSwitch.Index_vLanIDs, currentlanId);
				break;
			}
		}
	}

	/**
	 * Each call builds a new FspLockHelper and stores it in m_fspLockHelper, replacing the
	 * previous one. It registers the system's object id and locks; callers release the lock
	 * through the field in their finally blocks.
	 */
	private void getCecLock(int lockType) throws RException, PIHscServerException {
		m_fspLockHelper = new FspLockHelper(m_cecMgr.getFspLockMgr(), lockType);

		HMCLogger.log("VSPP: Obtaining CEC Lock");
		m_fspLockHelper.addCecLock(m_cecMgr.getObject().getObjectId());
		m_fspLockHelper.lock();
	}

	/**
	 * Bits 0 to 6 of options, taken low to high, select sections of a response keyed by
	 * UnsignedInt8 codes. Key 4 holds the id-to-name map, key 2 the VLAN list, and key 8 a
	 * managed-system map with sub-keys 16, 100 and 32. That managed-system map is one object
	 * shared by bits 1 and 8, and a later bit overwrites a section an earlier bit stored under the
	 * same key. It returns null when no section was added, for example with options 0.
	 */
	private HashMap getVLanViewModelResponse(String[] vSwitchNames, UnsignedInt16[] vLanIds, byte options)
			throws RException, PIHscServerException {
		HashMap response = new HashMap();
		HashMap vLanInfo = null;

		UnsignedInt8[] vSwitchIds = null;
		HashMap managedsystem = new HashMap();

		HMCLogger.log("vnet:getVLanViewModelResponse(" + vSwitchNames + ", " + vLanIds + ", "
				+ Integer.toString(options, 16));

		// initialize cache
		refreshCache();

		// get the virtual switch ids
		if (null != vSwitchNames) {
			// An unknown name raises 3642 here, before any section is built.
			vSwitchIds = getVSwitchIds(vSwitchNames);
		}

		HMCLogger.log("vnet:getVLanViewModelResponse(): Names: " + vSwitchNames + ", " + vLanIds + ", "
				+ Integer.toString(options, 16));

		for (byte index = 0; index < 7; index++) {
			int mask = options & (1 << index);
			if (0 != mask) {
				HMCLogger.log("vnet:getVLanViewModelResponse(): Processing option : " + mask);
				switch (mask) {
				case 1: {
					refreshCache();
					response.put(new UnsignedInt8((short) 4), m_vSwitchId2Name);
					vLanInfo = getVLanList(new UnsignedInt8((short) 0));
					if (null != vLanInfo) {
						response.put(new UnsignedInt8((short) 2), vLanInfo);
					}
					// the default vSwitch is used when no names are given
					UnsignedInt8 defaultVSwitchId = null;
					if (null == vSwitchNames || 0 == vSwitchNames.length) {
						defaultVSwitchId = new UnsignedInt8((short) 0);
					}
					Vector defaultVLans = (Vector) m_vSwitch2VLan.get(defaultVSwitchId);
					if (null != defaultVLans && 0 != defaultVLans.size()) {
						HashMap partitiondetailsmap = getPartitionDetails(defaultVSwitchId, null);
						managedsystem.put(new UnsignedInt8((short) 100), partitiondetailsmap);
						HashMap sharedEthernetdetailsmap = getSharedEthernetAdapterDetails(vSwitchNames, vLanIds);
						managedsystem.put(new UnsignedInt8((short) 32), sharedEthernetdetailsmap);
					}
					response.put(new UnsignedInt8((short) 8), managedsystem);
					break;
				}

				case 2:
					// build the vlan list of the first requested vSwitch
					vLanInfo = getVLanList(vSwitchIds[0]);
					if (null != vLanInfo) {
						response.put(new UnsignedInt8((short) 2), vLanInfo);
					}
					break;

				case 4:
					if (null != m_vSwitchId2Name) {
						response.put(new UnsignedInt8((short) 4), m_vSwitchId2Name);
					}
					break;

				// The sub-sections are chosen by other bits of the same options, and bit values 16
				// and 32 have no case of their own. So 0x10 and 0x20 only take effect together
				// with bit value 8; with options 0x18, for example, the lpar details are added
				// under key 16.
				case 8:
					// build the lpar dependency model
					if (0 != (options & 0x10)) {
						HashMap lpardetailsmap = getLparDetails(vSwitchNames, vLanIds);
						managedsystem.put(new UnsignedInt8((short) 16), lpardetailsmap);
					}
					// build the partition dependency model
					if (0 != (options & 0x64)) {
						HashMap partitiondetailsmap = getPartitionDetails(getVSwitchId(vSwitchNames[0]), vLanIds[0]);
						managedsystem.put(new UnsignedInt8((short) 100), partitiondetailsmap);
					}
					// build the SharedEthernet dependency model
					if (0 != (options & 0x20)) {
						HashMap sharedEthernetdetailsmap = getSharedEthernetAdapterDetails(vSwitchNames, vLanIds);
						managedsystem.put(new UnsignedInt8((short) 32), sharedEthernetdetailsmap);
					}

					response.put(new UnsignedInt8((short) 8), managedsystem);
					break;
				default:
					break;
				}
			}
		}

		// An empty response becomes null, which buildResponse passes on to encode.
		if (response.keySet().size() > 0) {
			HMCLogger.log("vnet:getVLanViewModelResponse(): response = " + response);
			return response;
		} else {
			return null;
		}
	}

	/**
	 * Requires both ids, otherwise raising 05A0. For each partition it scans the adapters and
	 * records those on vSwitchId whose PVlanID equals vLanId. The entry is keyed by the part of
	 * the partition Name before the first "*" and holds [partition Name, OsProduct, adapter Name].
	 * A later matching adapter in the same partition replaces the earlier entry. It returns null
	 * when nothing matches.
	 */
	public HashMap getPartitionDetails(UnsignedInt8 vSwitchId, UnsignedInt16 vLanId) throws RException,
			PIHscServerException {
		HashMap returnMap = new HashMap();
		if (null != vSwitchId && null != vLanId) {
			Vector partitionVec = m_cecMgr.getObject().associatorNames(99);
			UnsignedInt16 veaID = null;
			UnsignedInt16 pVlanID = null;
			Vector dataVec = null; // partition name, os type and VEA id

			if (partitionVec != null && partitionVec.size() > 0) {
				for (RObject partition : (Vector<RObject>) partitionVec) {

					UnsignedInt16 osType = (UnsignedInt16) partition.getProperty(R50Partition.Index_OsProduct);

					String temppartitionName = null;
					// the key is the part of the partition name before the "*"
					String partitionName = (String) partition.getProperty(R50Partition.Index_Name);
					// A Name of "12*abc" gives "12", which is then turned into the UnsignedInt16
					// key 12.
					temppartitionName = partitionName.substring(0, partitionName.indexOf("*"));
					UnsignedInt16 key = new UnsignedInt16(temppartitionName);

					Vector veVector = partition.associators(130);
					if (veVector != null && veVector.size() > 0) {
						for (RObject ve : (Vector<RObject>) veVector) {
							veaID = (UnsignedInt16) ve.getProperty("Name");
							pVlanID = (UnsignedInt16) ve.getProperty(R50VirtualEthernet.Index_PVlanID);
							UnsignedInt8 veaVSwitchId = (UnsignedInt8) ve.getProperty(R50VirtualEthernet.Index_vSwitchID);

							if (pVlanID != null && veaVSwitchId != null && pVlanID.equals(vLanId)
									&& veaVSwitchId.equals(vSwitchId)) {
								dataVec = new Vector();
								dataVec.add(partitionName);
								dataVec.add(osType);
								dataVec.add(veaID);
								returnMap.put(key, dataVec);
							}
						}

					}
				}
			}
			return (0 == returnMap.size() ? null : returnMap);
		} else {
			throw new PIHscServerException("05A0");
		}
	}

	/**
	 * Requires both ids, otherwise raising 05A0. For each adapter on vSwitchId whose PVlanID
	 * equals vLanId, it lists the objects associated under 145. Each is mapped by its Name to
	 * [Name, TrunkPriority, SystemName]. It returns null when the system has no partitions and an
	 * empty map when nothing matches.
	 */
	public HashMap getVIOSDetails(UnsignedInt8 vSwitchId, UnsignedInt16 vLanId) throws PIHscServerException, RException {
		HashMap returnMap = new HashMap();
		if (null != vSwitchId && null != vLanId) {
			Vector partitionVec = m_cecMgr.getObject().associatorNames(99);
			UnsignedInt16 pVlanID = null;
			Vector dataVec = null; // Trunk adapter name, trunk priority and system name
			String adapterName = null;

			if (partitionVec != null && partitionVec.size() > 0) {
				for (RObject partition : (Vector<RObject>) partitionVec) {

					Vector veVector = partition.associators(130);
					if (veVector != null && veVector.size() > 0) {
						for (RObject ve : (Vector<RObject>) veVector) {
							pVlanID = (UnsignedInt16) ve.getProperty(R50VirtualEthernet.Index_PVlanID);
							UnsignedInt8 veaVSwitchId = (UnsignedInt8) ve.getProperty(R50VirtualEthernet.Index_vSwitchID);

							if (pVlanID.intValue() == vLanId.intValue() && veaVSwitchId.intValue() == vSwitchId.intValue()) {
								// get the trunk adapters of the virtual ethernet
								Vector tadVector = ve.associators(145);
								if (tadVector != null && tadVector.size() > 0) {
									for (int i = 0; i < tadVector.size(); i++) {
										RObject tad = (RObject) tadVector.elementAt(i);
										String userDefinedName = (String) tad.getProperty("SystemName"); // Used to associate tad with owner lpar
										adapterName = (String) tad.getProperty("Name");
										UnsignedInt8 trunkPriority = (UnsignedInt8) tad.getProperty("TrunkPriority");

										dataVec = new Vector();
										dataVec.add(adapterName);
										dataVec.add(trunkPriority);
										dataVec.add(userDefinedName);
										// Entries with the same Name from different adapters
										// overwrite each other, so the last one read is kept.
										returnMap.put(adapterName, dataVec);

									}

								} else {
									HMCLogger.log("No trunk adapters in vlan: " + pVlanID);
								}
							}
						}
					} else {
						// A partition with no adapters is skipped, and the search goes on with
						// the next partition.
						continue;
					}
				}
			} else {
				return null;
			}
			return returnMap;
		} else {
			throw new PIHscServerException("05A0");
		}
	}

	/**
	 * Maps each name, in order, through the cache, which the caller must have refreshed. A null
	 * array gives null, and the first unknown name raises 3642 naming it.
	 */
	private UnsignedInt8[] getVSwitchIds(String[] vSwitchNames) throws PIHscServerException {
		if (null == vSwitchNames) {
			return null;
		} else {
			int len = vSwitchNames.length;
			UnsignedInt8 vSwitchIds[] = new UnsignedInt8[len];
			for (int i = 0; i < len; i++) {
				UnsignedInt8 vSwitchId = (UnsignedInt8) m_vSwitchName2Id.get(vSwitchNames[i]);
				if (null == vSwitchId) {
					throw new PIHscServerException("3642", new String[] { vSwitchNames[i] }, null);
				} else {
					vSwitchIds[i] = vSwitchId;
				}
			}
			return vSwitchIds;
		}
	}

	private HashMap getSharedEthernetAdapterDetails(String[] vSwitchNames, UnsignedInt16[] vLanIds) {
		// Callers store this empty map under key 32.
		return new HashMap(); // not implemented yet
	}

	/**
	 * Decides for each vSwitch object whether it is reported and with which VLANs. Given names
	 * must include the switch, and given VLAN ids must intersect its vLanIDs; only the
	 * intersecting ids are reported. For ETHERNET0 (id 0, VLANs [1, 5]) and sw1 (id 1, VLANs [5,
	 * 7]), with no names and VLAN ids [5], the result is {"ETHERNET0(Default)": [[5]], "sw1":
	 * [[5]]}.
	 */
	private HashMap getLparDetails(String[] vSwitchNames, UnsignedInt16[] vLanIds) throws RException,
			NumberFormatException, PIHscServerException {

		HashMap returnMap = new HashMap();
		Vector vSwitchVec = m_cecMgr.getObject().associators(91);
		if (vSwitchVec != null && vSwitchVec.size() > 0) {

			for (int i = 0; i < vSwitchVec.size(); i++) {

				RObject vSwitch = (RObject) vSwitchVec.get(i);
				String vSwitchName = (String) vSwitch.getProperty(R50VSwitch.Index_vSwitchName);
				UnsignedInt8 vSwitchId = (UnsignedInt8) vSwitch.getProperty(R50VSwitch.Index_vSwitchID);
				Vector currentVLanIds = (Vector) vSwitch.getProperty(R50VSwitch.Index_vLanIDs);
				Vector tempVLanIds = new Vector();
				StringBuffer modifiedName = new StringBuffer(vSwitchName);
				boolean vSwitchIdFound = false;
				boolean vLanIdFound = false;
				if (vSwitchNames != null) {
					for (int j = 0; j < vSwitchNames.length; j++) {
						if (vSwitchName.equals(vSwitchNames[j])) {
							vSwitchIdFound = true;
							HMCLogger.log("VSwitch name match");
						}
					}
				}

				if (vLanIds != null) {
					for (short j = 0; j < vLanIds.length; j++) {
						if (currentVLanIds.contains(vLanIds[j])) {
							vLanIdFound = true;
							tempVLanIds.add(vLanIds[j]);
						}
					}
				}

				Vector vLanVec = new Vector();
				// && binds tighter than ||, so this reads as (no VLAN ids and no names) or (no
				// VLAN ids and this switch's name was requested). In both cases the full VLAN list
				// is reported.
				if ((vLanIds == null) && (vSwitchNames == null) || ((vLanIds == null) && (vSwitchIdFound == true))) {
					vLanVec.add(currentVLanIds);

				} else if (vLanIds != null) {
					if (tempVLanIds == null) {
						throw new PIHscServerException("3644", new String[] {}, null);
					}

					vLanVec.add(tempVLanIds);
				}

				// When names are given but this switch is not among them, neither this branch nor
				// the next runs, so the switch is left out.
				if ((vSwitchNames != null) && (vSwitchIdFound == true)) {
					if (vSwitchId.equals(new UnsignedInt8((short) 0))) {
						modifiedName.append(DEFAULT_SUFFIX);
						HMCLogger.log("Default vSWitch " + vSwitchName);
					}

					if ((vLanIds != null) && (vLanIdFound == true)) {
						if (vSwitchId.equals(new UnsignedInt8((short) 0))) {
							returnMap.put(modifiedName.toString(), vLanVec);
						} else {
							returnMap.put(vSwitchName, vLanVec);
						}
					}

					if (vLanIds == null) {

						if (vSwitchId.equals(new UnsignedInt8((short) 0))) {
							returnMap.put(modifiedName.toString(), vLanVec);
						} else {
							returnMap.put(vSwitchName, vLanVec);
						}
					}
				} else if (vSwitchNames == null) {
					if (vSwitchId.equals(new UnsignedInt8((short) 0))) {
						modifiedName.append(DEFAULT_SUFFIX);
						HMCLogger.log("Default vSWitch " + vSwitchName);
					}

					if (vLanIds == null) {
						if (vSwitchId.equals(new UnsignedInt8((short) 0))) {
							returnMap.put(modifiedName.toString(), vLanVec);
						} else {
							returnMap.put(vSwitchName, vLanVec);
						}
					}

					if ((vLanIds != null) && (vLanIdFound == true)) {
						if (vSwitchId.equals(new UnsignedInt8((short) 0))) {
							returnMap.put(modifiedName.toString(), vLanVec);
						} else {
							returnMap.put(vSwitchName, vLanVec);
						}
					}
				}
			}
		} else {

			// no vSwitches: report all vlans under the default vSwitch
			Vector allVLans = getAllVLans();
			Vector defaultVLanVec = new Vector();
			defaultVLanVec.addElement(allVLans);
			returnMap.put(DEFAULT_VSWITCH_NAME + DEFAULT_SUFFIX, defaultVLanVec);
		}

		return returnMap;
	}

	/**
	 * Method parameters arrive either as a bare CIMValue or as a CIMProperty wrapping one,
	 * mirroring the two output forms, and both are unwrapped to the Java value. Any other element
	 * type throws ClassCastException, and an index past the end throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private Object getProperty(Vector v, int index) {
		Object enc = v.elementAt(index);

		return (enc instanceof CIMValue ? ((CIMValue) enc).getValue() :
				((CIMProperty) enc).getValue().getValue());
	}

	/**
	 * Finds the vSwitch object with the given id and passes its vLanIDs to getVLanAttributes. It
	 * returns null for a null id, when there are no vSwitch objects, when no object has that id,
	 * or when the resulting map is empty.
	 */
	private HashMap getVLanList(UnsignedInt8 vSwitchId) throws RException, PIHscServerException {

		HashMap indexMap = null;

		// parameter checks
		if (null == vSwitchId) {
			return null;
		}

		assert null != m_cecMgr;
		Vector vSwitchVec = m_cecMgr.getObject().associators(91);

		if (null == vSwitchVec || 0 == vSwitchVec.size()) {
			return null;
		}
		indexMap = new HashMap();
		for (int i = 0; i < vSwitchVec.size(); i++) {
			RObject vSwitch = (RObject) vSwitchVec.elementAt(i);
			if (vSwitchId.equals((UnsignedInt8) vSwitch.getProperty(R50VSwitch.Index_vSwitchID))) {
				indexMap = getVLanAttributes((Vector) vSwitch.getProperty(R50VSwitch.Index_vLanIDs));
				break;
			}
		}

		return (0 == indexMap.size() ? null : indexMap);
	}

	private HashMap getVLanAttributes(Vector vSwitchLink) throws PIHscServerException {

		HashMap reHashMap = new HashMap();

		// Get the info about system's virtual ethernets
		PIVirtualIOFunctions virtFunc = new PIVirtualIOFunctions(m_cecMgr, m_cop, m_cimomHandle, m_method);

		// Fetches virtual ethernet information for the whole system, not only one switch; each
		// bean's LPARID and SLOTS are then logged.
		PropertyBean[] beans = virtFunc.getSystemVirtualEthernetInfo(null, null);

		// Parse the info beans
		for (int i = 0; i < beans.length; i++) {
			PropertyBean each = beans[i];

			String lparId = (String)each.getProperty("LPARID");
			HashMap slots = (HashMap)each.getProperty("SLOTS");

			HMCLogger.log("PB[" + lparId + ", " + slots + "]");
		}

		return reHashMap;
	}

	/**
	 * Element 0 is a Vector of switch names, which are trimmed, element 1 a Vector of
	 * UnsignedInt16 VLAN ids, and element 2 the UnsignedInt8 options. An empty vector leaves its
	 * array null, which later code treats as "no filter". Null options raise 05A0. The call then
	 * checks state, refreshes, locks, validates, builds the response and appends it, returning 0.
	 */
	public CIMValue getVLanViewModel(Vector params, Vector response) throws PIHscServerException, RException {

		String[] vSwitchNames = null;
		UnsignedInt16[] vLanIds = null;
		UnsignedInt8 options = (UnsignedInt8) getProperty(params, 2);
		HashMap vLanViewModelResponse = null;
		int returnValue = 0;
		// getVLanAttributes reads this field when it builds PIVirtualIOFunctions.
		m_method = "getVLanViewModel";

		// check invalid param conditions
		if (null != options) {
			// Values above 127 turn negative as a byte, but only bits 0 to 6 are ever tested.
			byte optionMask = options.byteValue();
			// process the name vector
			Vector arrayFiller = (Vector) getProperty(params, 0);
			if (0 != arrayFiller.size()) {
				// toArray into a String[] throws ArrayStoreException if any element is not a
				// String.
				vSwitchNames = (String[]) arrayFiller.toArray(new String[arrayFiller.size()]);
				for (int i = 0; i < vSwitchNames.length; i++) {
					// " sw1 " becomes "sw1" before it is looked up.
					vSwitchNames[i] = vSwitchNames[i].trim();
				}
			}
			// process the vLan id vector
			arrayFiller = (Vector) getProperty(params, 1);
			if (0 != arrayFiller.size()) {
				vLanIds = (UnsignedInt16[]) arrayFiller.toArray(new UnsignedInt16[arrayFiller.size()]);
			}


			// check cec state
			checkCecState();

			// initialize the cache
			refreshCache();
			
			try {
				// get the CEC lock
				getCecLock(64);

				// check the parameters
				checkGetVLanViewModelParams(vSwitchNames, vLanIds, optionMask);

				vLanViewModelResponse = getVLanViewModelResponse(vSwitchNames, vLanIds, optionMask);

				// format the response for the CIM operation
				buildResponse(response, vLanViewModelResponse);
			} finally {
				if(m_fspLockHelper != null){
					m_fspLockHelper.unlock();
				}
			}

		} else {
			throw new PIHscServerException("05A0");
		}

		// default return value of 0 is returned
		UnsignedInt8 rValue = new UnsignedInt8((short) returnValue);
		return new CIMValue(rValue);
	}

	/**
	 * Refreshes the cache on every call, so each lookup reads the repository, and returns null for
	 * an unknown name.
	 */
	public UnsignedInt8 getVSwitchId(String vSwitchName) throws RException {
		refreshCache();
		assert null != m_vSwitchName2Id;
		return (UnsignedInt8) m_vSwitchName2Id.get(vSwitchName);
	}

	/**
	 * Builds the cache only if it has never been built. For an id not among the cached values it
	 * returns null. Otherwise each name is placed at the index of its id in an array of
	 * maxVSwitchCount slots, and the slot for id is read. For the cache {"A": 0, "B": 2} and id 2,
	 * the result is "B".
	 */
	public String getVSwitchId2Name(UnsignedInt8 id) throws RException {
		String reValue = null;
		if (null == m_vSwitchName2Id)
			refreshCache();

		String vSwitchName = null;

		if (m_vSwitchName2Id.containsValue(id)) {

			String nameArray[] = new String[maxVSwitchCount];

			for (Iterator it = m_vSwitchName2Id.keySet().iterator(); it.hasNext();) {
				vSwitchName = (String) it.next();
				nameArray[((UnsignedInt8) m_vSwitchName2Id.get(vSwitchName)).intValue()] = vSwitchName;
			}
			reValue = nameArray[id.intValue()];
		}
		return reValue;
	}

	/**
	 * Raises 3641 when the name already has an id. Otherwise it marks each used id in an array
	 * sized by maxVSwitchCount and returns the lowest unused one. It raises 3643 with the limit
	 * when every id is taken.
	 */
	private UnsignedInt8 getNewVSwitchId(String vSwitchName) throws RException, PIHscServerException {
		UnsignedInt8 vSwitchId = null;

		HMCLogger.log(this.getClass().getName() + " getNewVSwitchId(): " + vSwitchName);

		vSwitchId = getVSwitchId(vSwitchName);
		if (null != vSwitchId) {
			throw new PIHscServerException("3641", new String[] { vSwitchName }, null);
		}

		String nameArray[] = new String[maxVSwitchCount];
		for (Iterator it = m_vSwitchName2Id.keySet().iterator(); it.hasNext();) {
			vSwitchName = (String) it.next();
			nameArray[((UnsignedInt8) m_vSwitchName2Id.get(vSwitchName)).intValue()] = vSwitchName;
		}

		// take the first unused id
		for (byte index = 0; index < nameArray.length; index++) {
			if (null == nameArray[index]) {
				vSwitchId = new UnsignedInt8((short) index);
				HMCLogger.log(this.getClass().getName() + " getNewVSwitchId(): " + vSwitchId);
				break;
			}
		}
		if (vSwitchId == null) {
			throw new PIHscServerException("3643", new String[] { Integer.toString(maxVSwitchCount) }, null);
		} else {
			return vSwitchId;
		}
	}

	/**
	 * Rejects, in this order, an unknown name (3642), the default switch id 0 (364A), and, when
	 * vLanId is given, a VLAN not on that switch (3644). It returns false in every case that does
	 * not throw.
	 */
	private boolean isDeleteParamValid(String vSwitchName, UnsignedInt16 vLanId, UnsignedInt8 options)
			throws PIHscServerException, RException {
		boolean returnValue = false;

		UnsignedInt8 vSwitchId = getVSwitchId(vSwitchName);
		if (null == vSwitchId) {
			throw new PIHscServerException("3642", new String[] { vSwitchName }, null);
		} else if (vSwitchId.byteValue() == DEFAULT_VSWITCH_ID) {
			throw new PIHscServerException("364A", new String[] { vSwitchName }, null);
		} else if ((vLanId != null) && !checkVLanExistence(vSwitchId, vLanId)) {
			throw new PIHscServerException("3644", new String[] { vLanId.toString() }, null);
		}
		return returnValue;
	}

	/**
	 * Checks, in this order: the name is not in use (3641), the count of vSwitch objects is not
	 * already maxVSwitchCount (3643), the name has no space character (0236), then length and
	 * character rules. With a limit of 16 and 16 existing switches, for example, error 3643 is
	 * raised. It returns true or throws.
	 */
	private boolean isCreateParamListValid(String vSwitchName) throws PIHscServerException, RException {
		if (null != getVSwitchId(vSwitchName))
			throw new PIHscServerException("3641", new String[] { vSwitchName }, null);

		Vector vSwitchVec = m_cecMgr.getObject().associators(91);
		if (((null == vSwitchVec) ? 0 : vSwitchVec.size()) == maxVSwitchCount)
			throw new PIHscServerException("3643", new String[] { Integer.toString(maxVSwitchCount) }, null);

		if (vSwitchName.contains(" ")) {
			throw new PIHscServerException("0236", new String[] { vSwitchName,
					"WhiteSpace{ }" }, null);
		}

		validateVSwitchName(vSwitchName);
		return true;
	}

	/**
	 * The three maps are cleared and refilled from the repository on each call, so a vSwitch
	 * deleted or renamed elsewhere drops its old name, id and VLAN entries here.
	 */
	private void refreshCache() throws RException {
		Vector vSwitchVec = m_cecMgr.getObject().associators(91);

		// The maps are created on the first call and afterwards cleared in place. Maps already
		// handed out by getVSwitchId2NameHash or getVSwitchName2IdMap therefore show the new
		// content after later refreshes.
		if (null == m_vSwitchName2Id || null == m_vSwitch2VLan || null == m_vSwitchId2Name) {
			m_vSwitchName2Id = new HashMap();
			m_vSwitch2VLan = new HashMap();
			m_vSwitchId2Name = new HashMap();
		} else {
			m_vSwitchName2Id.clear();
			m_vSwitch2VLan.clear();
			m_vSwitchId2Name.clear();
		}

		if (null != vSwitchVec) {
			for (int index = 0; index < vSwitchVec.size(); index++) {
				RObject vSwitchObj = (RObject) vSwitchVec.elementAt(index);
				UnsignedInt8 vSwitchId = (UnsignedInt8) vSwitchObj.getProperty(R50VSwitch.Index_vSwitchID);
				String vSwitchName = (String) vSwitchObj.getProperty(R50VSwitch.Index_vSwitchName);
				Vector vLanIds = (Vector) vSwitchObj.getProperty(R50VSwitch.Index_vLanIDs);
				// If two objects share a name, the later one's id replaces the earlier in the name
				// map, while both ids stay in the other two maps.
				m_vSwitchName2Id.put(vSwitchName, vSwitchId);
				m_vSwitchId2Name.put(vSwitchId, vSwitchName);
				m_vSwitch2VLan.put(vSwitchId, vLanIds);
			}
		}

	}

	/**
	 * Format problems throw. After that it returns false when the name is already in the cache and
	 * true otherwise. It does not refresh first; its caller here has just refreshed through
	 * getVSwitchId.
	 */
	public boolean validateNewVSwitchName(String vSwitchName) throws PIHscServerException, RException {
		validateVSwitchName(vSwitchName);

		// check whether the vswitch name exists in the cache
		UnsignedInt8 vSwitchId = null;
		vSwitchId = (UnsignedInt8) m_vSwitchName2Id.get(vSwitchName);
		if (null != vSwitchId) {
			return false;
		} else {
			return true;
		}

	}

	/**
	 * A null name raises 05A0 with "Null". A length of 0 or above 24 raises 059F with the name and
	 * the limit. Any other name goes on to the shared user-defined-name character checks.
	 */
	private void validateVSwitchName(String vSwitchName) throws PIHscServerException {
		if (vSwitchName == null) {
			throw new PIHscServerException("05A0", new String[] { NULL_STRING }, null);
		} else if ((vSwitchName.length() < 1)
				|| (vSwitchName.length() > MAX_VSWITCH_NAME_LENGTH)) {
			throw new PIHscServerException("059F", new String[] { vSwitchName, String.valueOf(MAX_VSWITCH_NAME_LENGTH) }, null);
		} else {
			// check the characters with the common user defined name rules
			PIHscProviderUtils.validateUserDefName(vSwitchName);
		}

	}

	/**
	 * Element 0 is the current name and element 1 the new name. The calls run in the same order as
	 * createVSwitch: lock, validate, server command, then directory. Renaming a switch to its own
	 * name raises 3641, because that name is already in use.
	 */
	public CIMValue setVSwitchName(Vector params) throws PIHscServerException, RException {

		// extract params from vSwitchNameVector
		String vSwitchName = (String) getProperty(params, 0);
		String newVSwitchName = (String) getProperty(params, 1);

		HMCLogger.log(this.getClass().getName() + ".setVSwitchName" + "(" + vSwitchName + ", " + newVSwitchName + ")");

		// check cec state
		checkCecState();
		
		// refresh cache
		refreshCache();

		// obtain cec lock
		try {
			getCecLock(64);

			// check invalid param conditions
			if (isSetVSwitchNameParamListValid(vSwitchName, newVSwitchName)) {

				// get the VSwitchId
				UnsignedInt8 vSwitchId = getVSwitchId(vSwitchName);

				// update the VSwitchId with the new name
				FspVSwitchCmds.setVSwitchInfo(m_cecMgr.getCmdMgr(), vSwitchId, newVSwitchName);

				// update the directory
				try {
					persistenceLayer.setVSwitch(vSwitchId, newVSwitchName);
				} catch (DirectoryException dex) {
					throw new PIHscServerException("3670", dex);
				}

			}
		} finally {
			if(m_fspLockHelper != null){
				m_fspLockHelper.unlock();
			}
		}

		// default return code
		UnsignedInt8 returnValue = new UnsignedInt8((short) 0);
		return new CIMValue(returnValue);
	}

	/**
	 * Raises 3642 for an unknown current name and 3641 for a new name that is already taken;
	 * format errors in the new name are thrown by validateNewVSwitchName.
	 */
	private boolean isSetVSwitchNameParamListValid(String vSwitchName, String newVSwitchName) throws RException,
			PIHscServerException {
		boolean returnValue = false;

		// check if the Vswitch id exists in the cache
		UnsignedInt8 vSwitchId = getVSwitchId(vSwitchName);
		if (null == vSwitchId) {
			throw new PIHscServerException("3642", new String[] { vSwitchName }, null);
		}

		// check if the new vSwitch Name conflicts
		if (!validateNewVSwitchName(newVSwitchName)) {
			throw new PIHscServerException("3641", new String[] { newVSwitchName }, null);
		}

		return returnValue = true;
	}

	/**
	 * Collects the PVlanID of every adapter of every partition, keeping duplicates and skipping
	 * nulls. It returns null when there are no partitions and an empty vector when the partitions
	 * have no adapters.
	 */
	private Vector getAllVLans() throws RException, PIHscServerException {
		Vector allVLans = new Vector();

		Vector lparVec = m_cecMgr.getObject().associators(99);
		if (lparVec != null && lparVec.size() > 0) {
			for (RObject lpar : (Vector<RObject>) lparVec) {
				Vector ethernetVec = lpar.associators(130);
				if (ethernetVec != null && ethernetVec.size() > 0) {
					for (RObject ethernet : (Vector<RObject>) ethernetVec) {
						UnsignedInt16 pvid = (UnsignedInt16) ethernet.getProperty(R50VirtualEthernet.Index_PVlanID);
						if (pvid != null)
							allVLans.add(pvid);
					}
				}
			}
		} else {
			return null;
		}
		return allVLans;
	}

	/**
	 * All three inputs come from vSwitchNameVector: element 0 is the name, 1 the VLAN id and 2 the
	 * options. vLanVector is only the output target. With a VLAN id, delete removes adapter and
	 * profile references and keeps the switch itself.
	 */
	public CIMValue deleteVLan(Vector vSwitchNameVector, Vector vLanVector) throws PIHscServerException, RException {
		
		HMCLogger.log(this.getClass().getName() + ".deleteVLan()");

		String vSwitchName = (String) getProperty(vSwitchNameVector, 0);
		UnsignedInt16 vLanId = (UnsignedInt16) getProperty(vSwitchNameVector, 1);
		UnsignedInt8 options = (UnsignedInt8) getProperty(vSwitchNameVector, 2);
		HashMap referencesMap = null;

		// check invalid param conditions
		assert null != vSwitchName;
		assert null != vLanId;
		assert null != options;

		HMCLogger.log("vSwitchName: " + vSwitchName);
		HMCLogger.log("vLanId: " + vLanId);
		HMCLogger.log("options: " + options);

		referencesMap = delete(vLanVector, vSwitchName, vLanId, options);

		// prepare the response for the CIM operation
		HMCLogger.log(this.getClass().getName() + ".deleteVLan() DONE <------");
		
		
		// An empty map here means the references were removed; a non-empty one holds the blockers
		// keyed by 4, 22 or 50.
		String encodedhashMap = PIHscUtil.encode(referencesMap);

		if (GlobalConfig.callMethodsWithValues) {
			vLanVector.add(new CIMValue(encodedhashMap, new CIMDataType(CIMDataType.STRING_ARRAY)));
		} else {
			vLanVector.add(new CIMProperty("references", new CIMValue(encodedhashMap,
					new CIMDataType(CIMDataType.STRING_ARRAY))));
		}

		// default return code
		UnsignedInt8 returnValue = new UnsignedInt8((short) 0);
		return new CIMValue(returnValue);
	}

	/**
	 * Returns the live cache map itself, which later refreshes clear and refill.
	 */
	public HashMap getVSwitchId2NameHash() throws RException {
		refreshCache();
		return m_vSwitchId2Name;
	}

	/**
	 * Returns the live cache map, not a snapshot, so later refreshes change what the caller holds.
	 */
	public HashMap getVSwitchName2IdMap() throws RException {
		refreshCache();
		return m_vSwitchName2Id;
	}
}
