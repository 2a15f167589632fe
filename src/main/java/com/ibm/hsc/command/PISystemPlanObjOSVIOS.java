/*
 * Builds the plan-side model of a VIOS partition and decides, for each of its shared Ethernet
 * adapters, EtherChannels, backing devices and storage pools, whether the managed system already
 * has it, could still receive it, or would clash with something already in use there. The
 * constructor first calls getMgdSystemVIOSEntities, which turns the managed VIOS into comparable
 * plan objects and fills the m_allManaged* usage lists. It then passes each kind's managed list to
 * the matching checkSet method. Each checkSet method wraps each plan child and hands it to
 * setImplementedStatus, which compares it with the managed objects of the same kind, claims the
 * one it matches, and falls back to isAnyEthernetAlreadyUsed or isAnyVolumeAlreadyUsed when
 * nothing matches; the get methods return the resulting vectors.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Backplane;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterPhysicalPort;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCICard;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCILAN;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Slot;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.BackingDevice;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterLogicalPort;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.StoragePool;
import com.ibm.p2v.viewer.csdmlbeans.software.VIOServer;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.EtherChannel;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.SharedEthernetAdapter;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualLAN;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * All results are computed once, inside the constructor; the get methods only hand back what it
 * stored, so an instance never reflects later changes to the plan or the managed system.
 */
public class PISystemPlanObjOSVIOS extends PISystemPlanObjOS {

	/**
	 * Filled from checkSetSharedEthAdapters; it keeps this initial empty Vector when the plan VIOS
	 * has no shared Ethernet adapters, so getSharedEthAdapters does not return null for a
	 * constructed object.
	 */
	private Vector _adapters = new Vector(); // PISystemPlanObjSharedEthAdapter objects list
	private Vector _storagePoolList = new Vector(); // PISystemPlanObjStoragePool objects
										// list
	private Vector _etherchannelList = new Vector(); // PISystemPlanObjEtherchannel objects
										// list
	private Vector _backingDeviceList = new Vector(); // PISystemPlanObjBackingDev objects list

	/**
	 * Rewritten as each plan item is visited, so when the constructor's catch block builds the
	 * 8016 error, these two fields name the item and the kind that was being processed when the
	 * exception was thrown.
	 */
	private String _procID = "";
	private String _procType = "";

	/**
	 * Kind codes passed to setImplementedStatus and the two AlreadyUsed checks. They are also the
	 * keys of the Hashtable from getMgdSystemVIOSEntities, which puts the literals 1 to 4 with the
	 * same meaning, so changing a value here needs the same change there.
	 */
	private static final int ETHERCHANNEL = 1;
	private static final int SHARED_ETHERNET = 2;
	private static final int BACKING_DEVICE = 3;
	private static final int STORAGE_POOL = 4;

	/**
	 * Usage lists appended to only by getMgdSystemVIOSEntities and read only by the AlreadyUsed
	 * checks. The SEA list mixes physical location codes, virtual adapter slot strings and control
	 * channel slot strings. The ETH list holds EtherChannel primary and backup location codes. The
	 * other three hold disk names, VTD names and LV names. All are compared with contains, so
	 * entries clash only as equal strings.
	 */
	private Vector m_allManagedSEAEntities = new Vector();
	private Vector m_allManagedETHEntities = new Vector();
	private Vector m_allManagedDisks = new Vector();
	private Vector m_allManagedVTDs = new Vector();
	private Vector m_allManagedLVs = new Vector();

	/**
	 * Runs all matching at construction time. isThisMngImplem says whether this VIOS already
	 * exists on the managed system; when it is false, every child is reported as not implemented
	 * without any comparison. profile may be null, which is treated like a profile with no managed
	 * VIOS reference.
	 */
	public PISystemPlanObjOSVIOS(VIOServer vios, boolean isThisMngImplem,
			VIOServerPartitionProfile profile) throws PIHscClientException {
		super(vios, "VIOS", isThisMngImplem);

		// Always true here. It becomes the starting deployable flag for the SEA and EtherChannel
		// plan objects; storage pool and backing device objects come from factories that do not
		// take it.
		boolean thisMngObjCanBeDeployed = true;
		Vector mngEntityObjectList = null;
		VIOServer mngServer = null;

		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjOSVIOS");
		}

		// Starting with the VIOS kind and ID means an exception thrown before any child is visited
		// is reported against the VIOS itself.
		_procType = "OperatingSystem:VIOServer";
		_procID = vios.getID();

		try {
			// check set the OS and get the managed object by matching the OS
			// type and UID
			if (profile != null && profile.getReference_VIOServer_OS() != null) {
				if (PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils
							.cliAddTrace("PISystemPlanObjOSVIOS: VIOS OS with UID: "
									+ vios.getID() + "aleady implemented");
				}
				// The managed counterpart comes from the profile reference, and it is this object,
				// not the plan vios, that getMgdSystemVIOSEntities reads.
				mngServer = profile.getReference_VIOServer_OS();
			} else {
				if (PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils
							.cliAddTrace("PISystemPlanObjOSVIOS: VIOS OS with UID: "
									+ vios.getID()
									+ " was not implemented yet on managed system. ");
				}
				// With no managed VIOS reference there is nothing to match against, so the whole
				// VIOS is flagged as having dependent items not yet implemented, and mngServer
				// stays null.
				this.setAllDependentPlanItemsImplemented(false);
			}

			// Must run before the checkSet calls, because it fills the m_allManaged* lists that
			// their not-matched paths consult. The table always holds four Vectors under keys 1 to
			// 4, so the gets and casts below never yield null even when they are empty.
			Hashtable mngHash = this.getMgdSystemVIOSEntities(mngServer,
					isThisMngImplem);

			// add the list of ethernet adapter next
			List sharedEthAdapters = vios.getChildren_SharedEthernetAdapter();

			// Each kind is processed only when the plan VIOS has children of that kind; otherwise
			// its field keeps the initial empty Vector.
			if (null != sharedEthAdapters && !sharedEthAdapters.isEmpty()) {
				_adapters = checkSetSharedEthAdapters(vios,
						(Vector) mngHash.get(SHARED_ETHERNET), isThisMngImplem,
						thisMngObjCanBeDeployed);
			}

			List sps = vios.getChildren_StoragePool();
			if (null != sps && !sps.isEmpty()) {
				_storagePoolList = checkSetStoragePoolList(vios,
						(Vector) mngHash.get(STORAGE_POOL), isThisMngImplem,
						thisMngObjCanBeDeployed);
			}

			List etherChannels = vios.getChildren_EtherChannel();
			if (null != etherChannels && !etherChannels.isEmpty()) {

				_etherchannelList = checkSetEtherChannelList(vios,
						(Vector) mngHash.get(ETHERCHANNEL), isThisMngImplem,
						thisMngObjCanBeDeployed);
			}

			List backDeviceList = vios.getChildren_BackingDevice();
			if (null != backDeviceList && !backDeviceList.isEmpty()) {
				_backingDeviceList = checkSetBackingDeviceList(vios,
						(Vector) mngHash.get(BACKING_DEVICE), isThisMngImplem,
						thisMngObjCanBeDeployed);
			}
		} catch (Exception e_OS) {
			// Any exception raised by the matching is caught here, including a failed cast or null
			// reference while walking plan references. It is turned into message 8016, with the
			// current _procID, _procType and the top stack frame as inserts. The trace is popped
			// here so the push at the start stays balanced on the failure path too.
			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils
						.cliPopTrace("PISystemPlanObjOSVIOS FAILING: UID "
								+ _procID
								+ " type: "
								+ _procType
								+ " exception stack position: "
								+ e_OS.getStackTrace()[0].toString());
			}
			String[] msgInserts = { _procID, _procType,
					e_OS.getStackTrace()[0].toString() };
			throw new PIHscClientException(
					"8016",
					"PIHscCmdLineBundle",
					"CSDML_FILE_INTERNAL_ERROR", msgInserts, null);
		}

		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjOSVIOS");
		}

	}

	
	/**
	 * Returns one plan object per plan SEA, in plan order. Primary adapters are resolved to
	 * location codes by one of three routes: a direct physical Ethernet port; a host Ethernet
	 * adapter logical port through its physical port; or the ports of the EtherChannel the SEA
	 * targets. Virtual adapter slots and the control channel slot are collected as strings. The
	 * object is then either added as not implemented or passed to setImplementedStatus, which
	 * appends it to the result itself.
	 */
	public Vector checkSetSharedEthAdapters(VIOServer vios,
			Vector mngSeaEntities, boolean isThisMngImplem,
			boolean thisMngObjCanBeDeployed) {
		boolean sharedEAObjCanBeDeployed = thisMngObjCanBeDeployed;

		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils
					.cliPushTrace("PISystemPlanObjOSVIOS:checkSetSharedEthAdapters: VIOS is implemented "
							+ isThisMngImplem + " can be deployed "
							+ sharedEAObjCanBeDeployed);
		}

		List sharedEthAdapters = vios.getChildren_SharedEthernetAdapter();

		EthernetPort epPrim = null;
		Reference aRef = null;
		HostEthernetAdapterLogicalPort hostEAPort = null;
		EtherChannel targetEAcgr = null;

		HostEthernetAdapterPhysicalPort hostEAPPort = null;
		EthernetPort intEPort = null;
		List endpoints = null;

		// Counts SEAs left not implemented; it is used only in the closing trace line.
		int notImplementeSEACtr = 0;
		this._procType = "SharedEthernetAdapter";
		PISystemPlanObjSharedEthAdapter planObjSEA;
		Vector planSEAEntities = new Vector();

		for (int i = 0; i < sharedEthAdapters.size(); i++) {
			planObjSEA = null;
			// A fresh list per SEA, created as a Vector because it is later cast to Vector for the
			// plan object constructor.
			List physPrimaryAdapterPorts = new Vector();
			
			String controlChannelId = "";

			SharedEthernetAdapter currSharedEthAdapter = (SharedEthernetAdapter) sharedEthAdapters.get(i);
			_procID = currSharedEthAdapter.getID();

			if (null != currSharedEthAdapter.getReference_EthernetPort_PhysicalAdapterPort()) {
				// get Ethernet port and add associated physical port to the
				// list.
				epPrim = currSharedEthAdapter
						.getReference_EthernetPort_PhysicalAdapterPort();
				// The port is walked up to its card, slot and backplane through casts. A parent
				// chain of other types throws here, and the constructor reports that as an 8016
				// error. The port's location code is what identifies it during matching.
				PCICard card = (PCICard) epPrim
						.getReference_EthernetPort_physicalPort().getParent();
				Slot primSlot = (Slot) card.getParent();
				primSlot.getPropValue_number();
				Backplane primBackplane = (Backplane) primSlot.getParent();

				physPrimaryAdapterPorts.add(epPrim.getPropValue_location_code());
			} else { // may be host Adapter
				// get list of adapters
				hostEAPort = currSharedEthAdapter.getReference_HostEthernetAdapterLogicalPort_LogicalAdapterPort();
				if (null != hostEAPort) {
					hostEAPPort = hostEAPort
							.getReference_HostEthernetAdapterPhysicalPort();
					if (null != hostEAPPort) {
						intEPort = hostEAPPort.getReference_EthernetPort_portAttributes();
						physPrimaryAdapterPorts.add(intEPort.getPropValue_location_code());
					}
				} else {
					// get list of endpoints for etherchannel
					physPrimaryAdapterPorts.clear();
					targetEAcgr = currSharedEthAdapter.getReference_EtherChannel_TargetDevice();
					endpoints = targetEAcgr.getReferences_EthernetPort_PrimaryAdapterPort();
					// The EtherChannel's physical primary ports are used when that reference list
					// exists. Its host Ethernet logical ports are read only when the list is null,
					// not when it is empty, so an empty physical list leaves the SEA with no
					// primary adapters.
					if (null != endpoints) {
						for (int j = 0; j < endpoints.size(); j++) {
							aRef = (Reference)endpoints.get(j);
							epPrim = ((EthernetPort)aRef.get_systemObject());
							PCICard card = (PCICard) epPrim
									.getReference_EthernetPort_physicalPort().getParent();
							Slot primSlot = (Slot) card.getParent();
							primSlot.getPropValue_number();
							Backplane primBackplane = (Backplane) primSlot.getParent();
							physPrimaryAdapterPorts.add(epPrim
									.getPropValue_location_code());
						} // End for endpoints
					} else {
						physPrimaryAdapterPorts.clear();
						// get list of logical adapter ports, from endpoints.
						endpoints = targetEAcgr
								.getReferences_HostEthernetAdapterLogicalPort_PrimaryLogicalAdapterPort();
						// Each link of the logical port, physical port, port attributes chain is
						// null-checked, so an endpoint with a missing link is skipped rather than
						// failing.
						for (int k = 0; k < endpoints.size(); k++) {
							aRef = (Reference) endpoints.get(k);
							hostEAPort = ((HostEthernetAdapterLogicalPort) aRef
									.get_systemObject());
							if (null != hostEAPort) {
								hostEAPPort = hostEAPort
										.getReference_HostEthernetAdapterPhysicalPort();
								if (null != hostEAPPort) {
									intEPort = hostEAPPort
											.getReference_EthernetPort_portAttributes();
									if (null != intEPort) {
										physPrimaryAdapterPorts.add(intEPort
												.getPropValue_location_code());
									}
								}
							}
						}// End for
					}
				}
			}// End Reference EthernetPort

			/* get the Virtual Ethernet Adapters */
			List virtualEthernetAdapters = currSharedEthAdapter.getReferences_VirtualLAN_VirtualEthernetAdapter();
			
			// Virtual adapters are recorded by slot number as a string; a VLAN adapter in slot 11
			// becomes "11". This is the same form getMgdSystemVIOSEntities stores for managed
			// SEAs, so contains can compare the two lists.
			Vector virtualAdapterIDs = new Vector();
			
			if (null != virtualEthernetAdapters) {
				for (int k = 0; k < virtualEthernetAdapters.size(); k++) {
					aRef = (Reference) virtualEthernetAdapters.get(k);
					VirtualLAN vlan = (VirtualLAN) aRef.get_systemObject();
					virtualAdapterIDs.add(String.valueOf(vlan.getPropValue_slot().intValue()));
				}
			}

			/* get the Control Channel Adapter reference */
			// There is only one for a Shared Ethernet Adapter.
			VirtualLAN vlan = currSharedEthAdapter.getReference_VirtualLAN_ControlChannelAdapter();
			// Stays null when the SEA has no control channel adapter. setImplementedStatus treats
			// null on one side and a value on the other as a mismatch.
			String controlChannelAdapter = null;
			if (null != vlan) {
				Integer ccaID = vlan.getPropValue_slot();

				controlChannelAdapter = String.valueOf(ccaID);
			}

			// The plan object is built with implemented set to false; the managed-side copies in
			// getMgdSystemVIOSEntities pass true.
			planObjSEA = new PISystemPlanObjSharedEthAdapter(
					currSharedEthAdapter, (Vector) physPrimaryAdapterPorts,
					virtualAdapterIDs, false, sharedEAObjCanBeDeployed);
			
			planObjSEA.setControlChannelAdapter(controlChannelAdapter);

			// Without the VIOS on the managed system no comparison is possible, so every SEA is
			// added as it is and counted as not implemented.
			if (!isThisMngImplem) {
				if (PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils
							.cliAddTrace("PISystemPlanObjOSVIOS:checkSetSharedEthAdapters NO shared ethernet adapters implemented yet on managed system. ");
				}
				this.setAllDependentPlanItemsImplemented(false);
				// since we need a complete list of the VIOS SEA Plan objects
				planSEAEntities.add(planObjSEA);
				notImplementeSEACtr++;
			}

			// For an SEA, setImplementedStatus returns 0 when it finds a match and 1 when it does
			// not, and it appends planObjSEA to planSEAEntities in both cases, so this method must
			// not add it again.
			if (isThisMngImplem
					&& setImplementedStatus(planObjSEA, mngSeaEntities,
							planSEAEntities, SHARED_ETHERNET) > 0) {
				this.setAllDependentPlanItemsImplemented(false);
				notImplementeSEACtr++;
			}
		}// End For each Shared Ethernet Adapter

		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils
					.cliPopTrace("PISystemPlanObjOSVIOS:checkSetSharedEthAdapters: planSEAEntities.size()"
							+ planSEAEntities.size()
							+ "\tunImplementedCount: "
							+ notImplementeSEACtr);
		}
		return planSEAEntities;

	}

	/**
	 * Returns the field itself, so callers see the list built at construction and any change they
	 * make to it.
	 */
	public Vector getSharedEthAdapters() {
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjOSVIOS:getAdapters");
		}
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjOSVIOS:getAdapters: " + _adapters.size()
					+ " adapters in list. ");
		}
		return _adapters;
	}

	/**
	 * Follows the pattern of checkSetSharedEthAdapters for storage pools. Plan objects come from
	 * PISystemPlanObjStoragePool.getSystemPlanObjSP, and a pool for which it returns null is left
	 * out entirely, so the result can be shorter than the plan's pool list.
	 * thisMngObjCanBeDeployed is only written to the trace.
	 */
	public Vector checkSetStoragePoolList(VIOServer vios,
			Vector mngStoragePoolEntities, boolean isThisMngImplem,
			boolean thisMngObjCanBeDeployed) {

		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils
					.cliAddTrace("PISystemPlanObjOSVIOS:checkSetStoragePoolList:  implemented : "
							+ isThisMngImplem
							+ " canBeDeployed : "
							+ thisMngObjCanBeDeployed);
		}
		List storagePools = vios.getChildren_StoragePool();
		this._procType = "StoragePool";

		PISystemPlanObjStoragePool planObjSP;
		Vector planSPEntities = new Vector();
		int notImplementeSPCtr = 0;
		this._procType = "StoragePool";
		
		for (int i = 0; i < storagePools.size(); i++) {
			planObjSP = null;
			StoragePool currSP = (StoragePool)storagePools.get(i);
			_procID = currSP.getID();
			
			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:checkSetStoragePoolList : storage pool id : " + _procID);
			}
			planObjSP = PISystemPlanObjStoragePool.getSystemPlanObjSP(currSP);
			if (planObjSP != null) {
				if (!isThisMngImplem) {
					this.setAllDependentPlanItemsImplemented(false);

					// since we need a complete list of the VIOS storage pool
					// Plan objects
					planSPEntities.add(planObjSP);
					notImplementeSPCtr++;
				}
				// A matched pool's return count also includes each backing device inside it that
				// could not be matched. A pool whose name and disks match can therefore still mark
				// the VIOS as having unimplemented dependents.
				if (isThisMngImplem
						&& setImplementedStatus(planObjSP,
								mngStoragePoolEntities, planSPEntities,
								STORAGE_POOL) > 0) {
					notImplementeSPCtr++;
					this.setAllDependentPlanItemsImplemented(false);
				}
			}
		}
		
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils
					.cliPopTrace("PISystemPlanObjOSVIOS:checkSetStoragePoolList:  planSPEntities.size(): "
							+ planSPEntities.size()
							+ " unImplementedCount: "
							+ notImplementeSPCtr);
		}

		return planSPEntities;
	}

	/**
	 * Returns the stored field, which is an empty Vector when the plan VIOS has no storage pools.
	 */
	public Vector getStoragePoolList() {
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjOSVIOS:getStoragePoolList");
		}
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjOSVIOS:getStoragePoolList: "
					+ _storagePoolList.size()
					+ " storage pool entries in list. ");
		}
		return _storagePoolList;
	}

	/**
	 * Resolves each EtherChannel's primary adapters to location codes, preferring physical
	 * Ethernet ports, then resolves its single backup adapter the same way. The resulting plan
	 * objects are matched against mngEtherChannelEntities by setImplementedStatus. That method
	 * compares primary lists without regard to order and compares backup location codes for
	 * equality.
	 */
	public Vector checkSetEtherChannelList(VIOServer vios,
			Vector mngEtherChannelEntities, boolean isThisMngImplem,
			boolean thisMngObjCanBeDeployed) {
		boolean etherChObjCanBeDeployed = thisMngObjCanBeDeployed;

		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils
					.cliPopTrace("PISystemPlanObjOSVIOS:checkSetEtherChannelList: VIOS is implemented "
							+ isThisMngImplem + " can be deployed "
							+ etherChObjCanBeDeployed);
		}
		List etherChannels = vios.getChildren_EtherChannel();

		EthernetPort epPrim = null;
		Reference aRef = null;
		EthernetPort intEPort = null;

		EthernetPort epBackup = null;
		Slot backupSlot = null;
		HostEthernetAdapterLogicalPort hostEALPort = null;

		HostEthernetAdapterPhysicalPort hostEAPPort = null;
		int notImplementeECCtr = 0;
		Vector planEtherChannelEntities = new Vector();

		this._procType = "EtherChannel";
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:checkSetEtherChannelList: Processing EtherChannels found in the plan "

					+ etherChannels);
		}

		// Each EtherChannel gets a new primary list, filled from exactly one of the two reference
		// kinds.
		for (int i = 0; i < etherChannels.size(); i++) {
			PISystemPlanObjEtherchannel planObjEtherChannel = null;
			List physPrimaryAdapterPorts = new Vector();
			EtherChannel currEtherChannel = (EtherChannel) etherChannels.get(i);
			_procID = currEtherChannel.getID();

			List endpoints = currEtherChannel
					.getReferences_EthernetPort_PrimaryAdapterPort();
			physPrimaryAdapterPorts.clear();
			// A null physical primary list, not an empty one, selects the host Ethernet logical
			// port path.
			if (endpoints == null) {
				endpoints = currEtherChannel
						.getReferences_HostEthernetAdapterLogicalPort_PrimaryLogicalAdapterPort();

				if (PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils
							.cliAddTrace("PISystemPlanObjOSVIOS:checkSetEtherChannelList: Processing EtherChannel "
									+ i
									+ "with total number of HostEthernetAdapterport(s) "
									+ endpoints.size());
				}

				for (int k = 0; k < endpoints.size(); k++) {
					aRef = (Reference) endpoints.get(k);
					hostEALPort = ((HostEthernetAdapterLogicalPort) aRef
							.get_systemObject());
					if (null != hostEALPort) {
						hostEAPPort = hostEALPort
								.getReference_HostEthernetAdapterPhysicalPort();
						if (null != hostEAPPort) {
							intEPort = hostEAPPort
									.getReference_EthernetPort_portAttributes();
							if (null != intEPort) {
								// Ports are added in the order of their references in the plan.
								physPrimaryAdapterPorts.add(intEPort
										.getPropValue_location_code());
							}
						}
					}
				}

			} else {
				if (PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils
							.cliAddTrace("PISystemPlanObjOSVIOS:checkSetEtherChannelList: Processing EtherChannel "
									+ i
									+ "with total number of Ethernetport(s) "
									+ endpoints.size());
				}
				// Inserting at index j into the list cleared above is the same as appending, so
				// the ports keep their reference order.
				for (int j = 0; j < endpoints.size(); j++) {
					aRef = (Reference) endpoints.get(j);
					epPrim = ((EthernetPort) aRef
							.get_systemObject());
					physPrimaryAdapterPorts
							.add(j, epPrim.getPropValue_location_code());
				}
			}

			/* get the backup adapter */
			epBackup = currEtherChannel.getReference_EthernetPort_BackupAdapterPort();
			// Stays null when neither a physical nor a host Ethernet backup port resolves. A null
			// backup matches only a managed channel that also has no backup.
			String backupAdapter = null;
			if (epBackup != null) {
				PCILAN card = (PCILAN) epBackup.getReference_EthernetPort_physicalPort().getParent();
				backupSlot = (Slot) card.getParent();
				backupSlot.getPropValue_number();
				Backplane backupBackplane = (Backplane) backupSlot.getParent();
				backupAdapter = epBackup.getPropValue_location_code();
			} else {
				hostEALPort = currEtherChannel.getReference_HostEthernetAdapterLogicalPort_BackupLogicalAdapterPort();
				if (null != hostEALPort) {
					hostEAPPort = hostEALPort.getReference_HostEthernetAdapterPhysicalPort();
					if (null != hostEAPPort) {
						intEPort = hostEAPPort
								.getReference_EthernetPort_portAttributes();
						if (null != intEPort) {
							backupAdapter = intEPort.getPropValue_location_code();
						}
					}
				}
			}

			planObjEtherChannel = new PISystemPlanObjEtherchannel(
					currEtherChannel, (Vector) physPrimaryAdapterPorts, false,
					etherChObjCanBeDeployed);
			planObjEtherChannel.setBackupAdapter(backupAdapter);
			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils
						.cliAddTrace("PISystemPlanObjOSVIOS:checkSetEtherChannelList: mngEtherChannelEntities contains "
								+ mngEtherChannelEntities.size());
			}

			// Without the VIOS on the managed system, every channel is added unmatched and
			// counted, so the caller still gets the complete list.
			if (!isThisMngImplem) {
				if (PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils
							.cliAddTrace("PISystemPlanObjOSVIOS:checkSetEtherChannelList NO etherchannels implemented yet on managed system. ");
				}
				this.setAllDependentPlanItemsImplemented(false);
				// since we need a complete list of the VIOS Etherchannel Plan
				// objects
				// rather than only the ones not implemented
				planEtherChannelEntities.add(planObjEtherChannel);
				notImplementeECCtr++;
			}

			// On this path setImplementedStatus both decides the status and appends the channel to
			// planEtherChannelEntities.
			if (isThisMngImplem
					&& setImplementedStatus(planObjEtherChannel,
							mngEtherChannelEntities, planEtherChannelEntities,
							ETHERCHANNEL) > 0) {
				notImplementeECCtr++;
				this.setAllDependentPlanItemsImplemented(false);
			}
			
		} // End For vios: EtherChannel

		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils
					.cliPopTrace("PISystemPlanObjOSVIOS:checkSetEtherChannelList:  planEtherChannelEntities.size(): "
							+ planEtherChannelEntities.size()
							+ "\tunImplementedCount: "
							+ notImplementeECCtr);
		}

		return planEtherChannelEntities;
	}

	/**
	 * Returns the stored field, which is an empty Vector when the plan VIOS has no EtherChannels.
	 */
	public Vector getEtherChannelList() {
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjOSVIOS:getEtherChannelList");
		}
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjOSVIOS:getEtherChannelList: "
					+ _etherchannelList.size()
					+ " etherchannel entries in list. ");
		}
		return _etherchannelList;
	}

	/**
	 * Plan objects come from PISystemPlanObjBackingDev.getSystemPlanObjBackingDev with the same
	 * second argument that getMgdSystemVIOSEntities uses for managed devices, so both sides are
	 * built alike. A device for which the factory returns null is dropped from the result.
	 */
	public Vector checkSetBackingDeviceList(VIOServer vios,
			Vector mngBackingDeviceEntities, boolean isThisMngImplem,
			boolean thisMngObjCanBeDeployed) {

		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils
					.cliPopTrace("PISystemPlanObjOSVIOS:checkSetBackingDeviceList:  implemented : "
							+ isThisMngImplem
							+ " canBeDeployed : "
							+ thisMngObjCanBeDeployed);
		}

		Vector livVector = new Vector();
		List backDevices = vios.getChildren_BackingDevice();
		PISystemPlanObjBackingDev planObjBackingDev = null;
		Vector planBDEntities = new Vector();
		int notImplementeBDCtr = 0;
		this._procType = "BackingDevice";

		for (int i = 0; i < backDevices.size(); i++) {
			planObjBackingDev = null;
			BackingDevice currBacDev = (BackingDevice) backDevices.get(i);
			_procID = currBacDev.getID();

			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:checkSetBackingDeviceList processing backing device "
						+ currBacDev.getID());
			}

			planObjBackingDev = PISystemPlanObjBackingDev
					.getSystemPlanObjBackingDev(currBacDev, 2);

			if (planObjBackingDev != null) {
				if (!isThisMngImplem) {
					this.setAllDependentPlanItemsImplemented(false);

					// since we need a complete list of the VIOS Backing Dev
					// Plan objects
					// rather than only the ones not implemented
					planBDEntities.add(planObjBackingDev);
					notImplementeBDCtr++;
				}

				// The VSCSI slot, pool, volume, disk, LV and VTD comparisons all happen inside
				// setImplementedStatus, which also appends the device to planBDEntities.
				if (isThisMngImplem
						&& setImplementedStatus(planObjBackingDev,
								mngBackingDeviceEntities, planBDEntities,
								BACKING_DEVICE) > 0) {
					notImplementeBDCtr++;
					this.setAllDependentPlanItemsImplemented(false);
				}
			}
		}
		
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils
					.cliPopTrace("PISystemPlanObjOSVIOS:checkSetBackingDeviceList:  planBDEntities.size(): "
							+ planBDEntities.size()
							+ " unImplementedCount: "
							+ notImplementeBDCtr);
		}

		return planBDEntities;
	}

	/**
	 * Returns the stored field, which is an empty Vector when the plan VIOS has no backing
	 * devices.
	 */
	public Vector getBackingDeviceList() {
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjOSVIOS:getBackingDeviceList");
		}
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjOSVIOS:getBackingDeviceList: "
					+ _backingDeviceList.size()
					+ " backing device entries that "
					+ " reference physical volumes in list. ");
		}
		return _backingDeviceList;
	}

	/**
	 * Converts the managed VIOS into plan objects marked as implemented and records every resource
	 * they already use. The table maps keys 1 to 4 to EtherChannel, SEA, backing device and
	 * storage pool vectors, which stay empty unless isThisMngImplem is true. The m_allManaged*
	 * lists are appended to and never cleared here.
	 */
	Hashtable getMgdSystemVIOSEntities(VIOServer vios, boolean isThisMngImplem) {
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjOSVIOS:getMgdSystemVIOSEntities");
		}
		Reference aRef = null;
		HostEthernetAdapterLogicalPort hostEAPort = null;
		EtherChannel targetEAcgr = null;
		HostEthernetAdapterPhysicalPort hostEAPPort = null;
		EthernetPort intEPort = null;
		EthernetPort epPrim = null;
		// Managed-side objects are built as not deployable, because they serve only as targets for
		// matching.
		boolean mgdObjCanBeDeployed = false;
		PISystemPlanObjOS mgdSysOSVIOS = null;
		Vector mngSEAEntities = new Vector();
		Vector mngEtherChannelEntities = new Vector();
		Vector mngBackingDeviceEntities = new Vector();
		Vector mngStoragePoolEntities = new Vector();
		Hashtable<Integer, Vector> mngEntities = new Hashtable<Integer, Vector>();
		mngEntities.put(2, mngSEAEntities);
		mngEntities.put(1, mngEtherChannelEntities);
		mngEntities.put(3, mngBackingDeviceEntities);
		mngEntities.put(4, mngStoragePoolEntities);

		List sharedEthAdapters = null;
		List etherChannels = null;

		// When the VIOS is not on the managed system nothing is read from vios, which the
		// constructor passes as null in that case.
		if (isThisMngImplem) {
			sharedEthAdapters = vios.getChildren_SharedEthernetAdapter();
			if (null != sharedEthAdapters && !sharedEthAdapters.isEmpty()) {
				// Managed SEA primary ports are resolved by the same three routes as in
				// checkSetSharedEthAdapters, so plan and managed primary lists hold comparable
				// location codes.
				for (int i = 0; i < sharedEthAdapters.size(); i++) {
					List physPrimaryAdapterPorts = new Vector();
					SharedEthernetAdapter currSharedEthAdapter = (SharedEthernetAdapter) sharedEthAdapters
							.get(i);
					_procID = currSharedEthAdapter.getID();
					if (null != currSharedEthAdapter
							.getReference_EthernetPort_PhysicalAdapterPort()) {
						// get Ethernet port and add associated physical port to
						// the
						// list.
						epPrim = currSharedEthAdapter
								.getReference_EthernetPort_PhysicalAdapterPort();
						PCICard card = (PCICard) epPrim
								.getReference_EthernetPort_physicalPort().getParent();
						Slot primSlot = (Slot) card.getParent();
						primSlot.getPropValue_number();
						Backplane primBackplane = (Backplane) primSlot.getParent();
						physPrimaryAdapterPorts
								.add(epPrim.getPropValue_location_code());
					} else { // may be host Adapter
						// get list of adapters
						hostEAPort = currSharedEthAdapter.getReference_HostEthernetAdapterLogicalPort_LogicalAdapterPort();
						if (null != hostEAPort) {
							hostEAPPort = hostEAPort
									.getReference_HostEthernetAdapterPhysicalPort();
							if (null != hostEAPPort) {
								intEPort = hostEAPPort
										.getReference_EthernetPort_portAttributes();
								physPrimaryAdapterPorts.add(intEPort
										.getPropValue_location_code());
							}
						} else {
							// get list of endpoints for etherchannel
							physPrimaryAdapterPorts.clear();
							targetEAcgr = currSharedEthAdapter.getReference_EtherChannel_TargetDevice();
							List endpoints = targetEAcgr.getReferences_EthernetPort_PrimaryAdapterPort();
							if (null != endpoints) {
								for (int j = 0; j < endpoints.size(); j++) {
									aRef = (Reference) endpoints.get(j);
									epPrim = ((EthernetPort) aRef
											.get_systemObject());
									PCICard card = (PCICard) epPrim
											.getReference_EthernetPort_physicalPort().getParent();
									Slot primSlot = (Slot) card.getParent();
									primSlot.getPropValue_number();
									Backplane primBackplane = (Backplane) primSlot.getParent();
									physPrimaryAdapterPorts.add(epPrim
											.getPropValue_location_code());
								} // End for endpoints
							} else {
								physPrimaryAdapterPorts.clear();
								// get list of logical adapter ports, from
								// endpoints.
								endpoints = targetEAcgr.getReferences_HostEthernetAdapterLogicalPort_PrimaryLogicalAdapterPort();
								for (int k = 0; k < endpoints.size(); k++) {
									aRef = (Reference) endpoints.get(k);
									hostEAPort = ((HostEthernetAdapterLogicalPort) aRef
											.get_systemObject());
									if (null != hostEAPort) {
										hostEAPPort = hostEAPort
												.getReference_HostEthernetAdapterPhysicalPort();
										if (null != hostEAPPort) {
											intEPort = hostEAPPort.getReference_EthernetPort_portAttributes();
											if (null != intEPort) {
												physPrimaryAdapterPorts
														.add(intEPort
																.getPropValue_location_code());
											}
										}
									}
								}// End for
							}
						}
					}// End Reference EthernetPort

					/* get the Virtual Ethernet Adapters */ 
		            List virtualEthernetAdapters = 
		            			currSharedEthAdapter.getReferences_VirtualLAN_VirtualEthernetAdapter(); 
		            Vector virtualAdapterIDs = new Vector();
		            if (null != virtualEthernetAdapters)
		            { 
		            	for (int k=0 ; k< virtualEthernetAdapters.size(); k++)
		            	{
		            		aRef = (Reference) virtualEthernetAdapters.get(k);
		            		VirtualLAN vlan = (VirtualLAN)aRef.get_systemObject();
						  virtualAdapterIDs.add(String
							.valueOf(vlan.getPropValue_slot().intValue()));
		            	}
		            }
					
					/* get the Control Channel Adapter reference */
					// There is only one for a Shared Ethernet Adapter.
					VirtualLAN vlan = currSharedEthAdapter.getReference_VirtualLAN_ControlChannelAdapter();
					String controlChannelAdapter = null;
					if (null != vlan) {
						Integer ccaID = vlan.getPropValue_slot();

						controlChannelAdapter = String.valueOf(ccaID);
					}

					PISystemPlanObjSharedEthAdapter mgdSysSEA = new PISystemPlanObjSharedEthAdapter(currSharedEthAdapter, (Vector) physPrimaryAdapterPorts, virtualAdapterIDs, true, mgdObjCanBeDeployed);
					
					mgdSysSEA.setControlChannelAdapter(controlChannelAdapter);
					
					// Every primary location code, virtual slot string and control channel slot of
					// a managed SEA goes into one list. isAnyEthernetAlreadyUsed later flags a
					// plan SEA or EtherChannel that reuses any of them.
					mngSEAEntities.add((PISystemPlanObj) mgdSysSEA);
					for (int f = 0; f < physPrimaryAdapterPorts.size(); f++) {
						m_allManagedSEAEntities.add(physPrimaryAdapterPorts.get(f));
					}

					for (int f = 0; f < virtualAdapterIDs.size(); f++) {
						m_allManagedSEAEntities.add(virtualAdapterIDs.get(f));
					}
					
					if (controlChannelAdapter != null) {
						m_allManagedSEAEntities.add(controlChannelAdapter);
					}
				}
			}// End For each Shared Ethernet Adapter
			
			/* get the EtherChannels */
			etherChannels = vios.getChildren_EtherChannel();
			if (null != etherChannels && !etherChannels.isEmpty()) {
				PISystemPlanObjEtherchannel mgdSysObjEtherChannel = null;
				for (int i = 0; i < etherChannels.size(); i++) {
					List physPrimaryAdapterPorts = new Vector();
					EtherChannel currEtherChannel = (EtherChannel) etherChannels
							.get(i);
					_procID = currEtherChannel.getID();

					List endpoints = currEtherChannel
							.getReferences_EthernetPort_PrimaryAdapterPort();
					// As on the plan side, physical endpoints are preferred, and only a null list
					// falls back to host Ethernet logical ports.
					if (null != endpoints) {
						physPrimaryAdapterPorts.clear();
						for (int j = 0; j < endpoints.size(); j++) {
							aRef = (Reference) endpoints.get(j);
							epPrim = ((EthernetPort) aRef
									.get_systemObject());
							PCILAN card = (PCILAN) epPrim
									.getReference_EthernetPort_physicalPort().getParent();
							Slot primSlot = (Slot) card.getParent();
							primSlot.getPropValue_number();
							Backplane primBackplane = (Backplane) primSlot.getParent();
							physPrimaryAdapterPorts.add(epPrim
									.getPropValue_location_code());

							if (PISystemPlanUtils.isTracing()) {
								PISystemPlanUtils
										.cliAddTrace("PISystemPlanObjOSVIOS:getMgdSystemVIOSEntities: for managed system etherchannel reference to eth port . "
												+ "The slot ID used for key was "
												+ physPrimaryAdapterPorts
														.toString());
							}
						}
					} else {
						physPrimaryAdapterPorts.clear();
						endpoints = currEtherChannel
								.getReferences_HostEthernetAdapterLogicalPort_PrimaryLogicalAdapterPort();
						for (int k = 0; k < endpoints.size(); k++) {
							aRef = (Reference) endpoints.get(k);
							hostEAPort = ((HostEthernetAdapterLogicalPort) aRef
									.get_systemObject());
							if (null != hostEAPort) {
								hostEAPPort = hostEAPort
										.getReference_HostEthernetAdapterPhysicalPort();
								if (null != hostEAPPort) {
									intEPort = hostEAPPort
											.getReference_EthernetPort_portAttributes();
									if (null != intEPort) {
										physPrimaryAdapterPorts.add(intEPort
												.getPropValue_location_code());
									}
								}
							}
						}
					}

					/* get the backup adapter */
					EthernetPort epBackup = currEtherChannel
							.getReference_EthernetPort_BackupAdapterPort();
					String backupAdapter = null;
					if (epBackup != null) {
						PCILAN card = (PCILAN) epBackup
								.getReference_EthernetPort_physicalPort().getParent();
						Slot backupSlot = (Slot) card.getParent();
						backupSlot.getPropValue_number();
						Backplane backupBackplane = (Backplane) backupSlot.getParent();
						backupAdapter = epBackup.getPropValue_location_code();
					} else {
						hostEAPort = currEtherChannel
								.getReference_HostEthernetAdapterLogicalPort_BackupLogicalAdapterPort();
						if (null != hostEAPort) {
							hostEAPPort = hostEAPort
									.getReference_HostEthernetAdapterPhysicalPort();
							if (null != hostEAPPort) {
								intEPort = hostEAPPort.getReference_EthernetPort_portAttributes();
								if (null != intEPort) {
									backupAdapter = intEPort
											.getPropValue_location_code();
								}
							}
						}
					}

					mgdSysObjEtherChannel = new PISystemPlanObjEtherchannel(
							currEtherChannel,
							(Vector) physPrimaryAdapterPorts, true,
							mgdObjCanBeDeployed);
					mgdSysObjEtherChannel.setBackupAdapter(backupAdapter);
					mngEtherChannelEntities
							.add(mgdSysObjEtherChannel);
					// record the primary and backup adapters as used
					for (int f = 0; f < physPrimaryAdapterPorts.size(); f++) {
						m_allManagedETHEntities
								.add(physPrimaryAdapterPorts.get(f));
					}
					// A null backup adds nothing, so a plan backup can clash only with a managed
					// backup that exists.
					if (null != backupAdapter) {
						m_allManagedETHEntities.add(backupAdapter);
					}
				}// End For each etherChannel
			} else {
				if (PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils
							.cliAddTrace("PISystemPlanObjOSVIOS:getMgdSystemVIOSEntities ethChannelList is null or empty "
									+ etherChannels);
				}
			}
			// now the BackingDevices
			List backDeviceList = vios.getChildren_BackingDevice();

			if (null != backDeviceList && !backDeviceList.isEmpty()) {
				PISystemPlanObjBackingDev mgdSysObjBackingDev = null;
				for (int i = 0; i < backDeviceList.size(); i++) {
					BackingDevice currBackDevice = (BackingDevice) backDeviceList
							.get(i);
					// Managed backing devices come from the same factory as plan devices and are
					// then flagged as implemented so they act as match targets.
					mgdSysObjBackingDev = PISystemPlanObjBackingDev.getSystemPlanObjBackingDev(currBackDevice, 2);
					if (null != mgdSysObjBackingDev) {
						mgdSysObjBackingDev.setImplemented(true);
						mngBackingDeviceEntities.add(mgdSysObjBackingDev);
						// For a backing device the mksys volume list is a flat pair with the name
						// first and the size second; setImplementedStatus reads get(0) as a String
						// and get(1) as an Integer. So only the name is recorded. LV names are
						// recorded only from the pools below.
						Vector sanVolume = mgdSysObjBackingDev.getMksysSANVolumes();
						if (sanVolume.size() > 0) {
							m_allManagedDisks.add((String) sanVolume.get(0));
						}
						
						String disk = mgdSysObjBackingDev.getBackingDeviceDisk();
						if (disk != null) {
							m_allManagedDisks.add(disk);
						}
						
						String vtd = mgdSysObjBackingDev.getVirtualTargetDeviceName();
						if (null != vtd) {
							m_allManagedVTDs.add(vtd);
						}
					}
				}// End for each Back-end Device

			}
			
			List sps = vios.getChildren_StoragePool();
			
			if (null != sps && !sps.isEmpty()) {
				PISystemPlanObjStoragePool mgdSPool = null;
				for (int i = 0; i < sps.size(); i++) {
					StoragePool currSPool = (StoragePool) sps.get(i);
					mgdSPool = PISystemPlanObjStoragePool
							.getSystemPlanObjSP(currSPool);
					if (null != mgdSPool) {
						mgdSPool.setImplemented(true);
						mngStoragePoolEntities.add(mgdSPool);

						// For a pool the mksys volume list holds one [name, size] vector per
						// volume, and each name at index 0 goes to m_allManagedDisks.
						Vector sanVolume = mgdSPool.getMksysSANVolumes();
						if (sanVolume.size() > 0) {
							for (int s = 0; s < sanVolume.size(); s++) {
								String disk = (String) ((Vector) sanVolume.get(s)).get(0);
								m_allManagedDisks.add(disk);
							}
						}

						Vector disks = mgdSPool.getSPDisks();
						if (null != disks) {
							for (int j = 0; j < disks.size(); j++) {
								m_allManagedDisks.add((String) disks.get(j));
							}
						}

						// The names of each pool's backing devices are what isAnyVolumeAlreadyUsed
						// compares a plan device's LV name against.
						Vector lvs = mgdSPool.getBackingDeviceList();
						if (null != lvs) {
							for (int j = 0; j < lvs.size(); j++) {
								PISystemPlanObjBackingDev lv = (PISystemPlanObjBackingDev) lvs.get(j);
								m_allManagedLVs.add(lv.getBackingDeviceName());
							}
						}
					}

				}// End for each SP
			}

			PISystemPlanUtils.setMngSANDiskEntities(vios);

		}// End isThisMngImplem
		
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjOSVIOS:getMgdSystemVIOSEntities");
		}
		return mngEntities;
	}

	// Matches a plan item against the managed system objects of the same kind.
	// planItem - the SEA, EtherChannel, backing device or storage pool plan object
	// mngEntityObjectList - the managed system objects of the same kind
	// planEntitiesList - receives the plan object with its implementation status
	// pri - the kind of the plan item
	// returns the number of plan items not implemented.
	int setImplementedStatus(Object planItem,
			Vector mngEntityObjectList, Vector planEntitiesList, int pri) {
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjOSVIOS:setImplementedStatus");
		}

		// j is declared outside the loops because the checks after each loop compare it with the
		// list size to confirm the loop ran to its end rather than breaking.
		int j = 0;
		// Counts items this call leaves unimplemented: 1 for an unmatched item, plus, for a
		// matched storage pool, one for each backing device inside it that stays unmatched.
		int returnCode_ = 0;
		boolean matchFound = false;
		// A value of 1 means the item may still be deployed. A value of 0 means a managed object
		// holds the same VTD or pool name, or a needed SAN volume is missing, so the not-matched
		// path marks the item undeployable.
		int planItemCanBeDeployedFlag = 1;

		switch (pri) {
		case ETHERCHANNEL:
			PISystemPlanObjEtherchannel planObjEtherChannel = (PISystemPlanObjEtherchannel) planItem;
			Vector planEthAdapterList = planObjEtherChannel
					.getPhysicalEthernetSlotDrcList();
			// A managed channel is a candidate only if it has the same number of primary adapters
			// and has not been claimed by an earlier plan channel. Each plan adapter must then
			// appear in its list in any order; for example, plan [A, B] matches managed [B, A] but
			// not [A, C].
			for (int i = 0; i < mngEntityObjectList.size(); i++) {
				PISystemPlanObjEtherchannel mngObjEtherChannel = (PISystemPlanObjEtherchannel) mngEntityObjectList
						.get(i);
				Vector mngEthAdapterList = mngObjEtherChannel.getPhysicalEthernetSlotDrcList();

				if (PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus :" + " " + " mngObjEtherChannel : "
							+ mngObjEtherChannel.toString());
				}
				boolean adapterMismatch = false;

				if ((mngEthAdapterList.size() == planEthAdapterList.size())
						&& (!mngObjEtherChannel.isAlreadyMatched())) {
					for (j = 0; j < planEthAdapterList.size(); j++) {

						if (PISystemPlanUtils.isTracing()) {
							PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus :" + " " + " planEtherChannel.elementAt(" + j + "): " + planEthAdapterList.elementAt(j));
						}

						if (!mngEthAdapterList.contains(planEthAdapterList.elementAt(j))) {
							if (PISystemPlanUtils.isTracing()) {
								PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus :" + " " + " primary adapter not implemented");
							}
							adapterMismatch = true;
							break;
						}
					}

					// Reaching here with j at the list size means every plan primary adapter was
					// found. A backup present on only one side, or different backup location
					// codes, breaks out of the loop over managed channels, and the item goes to
					// the not-matched path.
					if (!adapterMismatch && j == planEthAdapterList.size()) {
						/* Found primary adapter group, now need to check backup */
						String planBackupAdapter = planObjEtherChannel.getBackupAdapter();
						String mngBackupAdapter = mngObjEtherChannel.getBackupAdapter();

						if (planBackupAdapter != null && mngBackupAdapter == null
								|| planBackupAdapter == null && mngBackupAdapter != null) {
							if (PISystemPlanUtils.isTracing()) {
								PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus backup adapter not implemented");
							}
							break;
						}
						// check to see that the backup adapter locations match
						if (planBackupAdapter != null
								&& mngBackupAdapter != null
								&& !planBackupAdapter
										.equals(mngBackupAdapter)) {
							if (PISystemPlanUtils.isTracing()) {
								PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus backup adapter do not match");
							}
							break;
						}

						if (PISystemPlanUtils.isTracing()) {
							PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus implemented");
						}
						// Claiming the managed channel stops a later plan channel with the same
						// adapters from matching it too.
						planObjEtherChannel.setImplemented(true);
						mngObjEtherChannel.setAlreadyMatched(true);
						matchFound = true;
						planEntitiesList.add(planObjEtherChannel);
					}
				}
			}// End For each MNG Etherchannel

			// need to check if ethernet adapters are already used
			if (!matchFound) {
				// With no match, the channel becomes undeployable if any of its primary or backup
				// adapters already serves a managed channel or SEA; otherwise it is a plain
				// not-implemented item. Either way it adds one to the count and is appended to the
				// result.
				if (isAnyEthernetAlreadyUsed(planObjEtherChannel, ETHERCHANNEL)) {
					planObjEtherChannel.setDeployable(false);
				} else {
					planObjEtherChannel.setImplemented(false);
				}
				matchFound = false;
				returnCode_++;
				planEntitiesList.add(planObjEtherChannel);
			}
			break;

		case SHARED_ETHERNET:
			PISystemPlanObjSharedEthAdapter planObjSharedEthAdapter = (PISystemPlanObjSharedEthAdapter) planItem;
			Vector planAdapterList = planObjSharedEthAdapter.getPrimaryAdapters();
			// Each unclaimed managed SEA is compared in three stages. First come the primary
			// location codes (same count, all contained), then the virtual slot strings (same
			// count, all contained), then the control channel slots (both null, or equal).
			for (int i = 0; i < mngEntityObjectList.size(); i++) {
				PISystemPlanObjSharedEthAdapter mngObjSharedEthAdapter = (PISystemPlanObjSharedEthAdapter) mngEntityObjectList.get(i);
				Vector mngAdapterList = mngObjSharedEthAdapter
						.getPrimaryAdapters();

				for (j = 0; j < mngAdapterList.size(); j++) {
					if (PISystemPlanUtils.isTracing()) {
						PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus mngSEA(" + j
								+ "): " + mngAdapterList.elementAt(j));
					}
				}

				if (PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus mngObjSEA "
							+ mngObjSharedEthAdapter.toString()
							+ " mngObjSEA.isAlreadyMatched(): "
							+ mngObjSharedEthAdapter
									.isAlreadyMatched()
							+ " mngSEA.size(): " + mngAdapterList.size()
							+ " planSEA.size(): "
							+ planAdapterList.size());
				}

				boolean adapterMismatch = false;

				if ((mngAdapterList.size() == planAdapterList.size())
						&& (!mngObjSharedEthAdapter.isAlreadyMatched())) {
					for (j = 0; j < planAdapterList.size(); j++) {

						if (PISystemPlanUtils.isTracing()) {
							PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus planSEA.elementAt(" + j
									+ "): " + planAdapterList.elementAt(j));
						}

						if (!mngAdapterList.contains(planAdapterList
								.elementAt(j))) {
							if (PISystemPlanUtils.isTracing()) {
								PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus primary adapter not implemented");
							}
							adapterMismatch = true;
							break;
						}
					}

					if (PISystemPlanUtils.isTracing()) {
						PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus:  planItem: " + j+ " planSEA.size() : " + planAdapterList.size());
					}

					if ((!adapterMismatch) && (j == planAdapterList.size())) {
						// we have found the primary adapters, now check the
						// virtual adapters

						Vector planVirtualAdapterList = planObjSharedEthAdapter.getVirtualAdapters();
						Vector mngVirtualAdapterList = mngObjSharedEthAdapter.getVirtualAdapters();

						if (PISystemPlanUtils.isTracing()) {
							PISystemPlanUtils
									.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus:  planVirtualAdapter.size(): "
											+ planVirtualAdapterList
													.size()
											+ " mngVirtualAdapter.size() : "
											+ mngVirtualAdapterList.size());
						}

						// When the virtual adapter counts differ, the else branch's break leaves
						// the loop over managed SEAs, so no further managed SEA is compared for
						// this plan SEA.
						if (planVirtualAdapterList.size() == mngVirtualAdapterList
								.size()) {
							for (j = 0; j < planVirtualAdapterList.size(); j++) {
								if (!mngVirtualAdapterList
										.contains(planVirtualAdapterList
												.elementAt(j))) {
									if (PISystemPlanUtils.isTracing()) {
										PISystemPlanUtils
												.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus virtual adapter not implemented");
									}
									adapterMismatch = true;
									break;
								}
							}

							// The control channel checks break out of the managed-SEA loop without
							// setting adapterMismatch, so the success block below is skipped only
							// because that break leaves the loop first.
							if ((!adapterMismatch) && (j == planVirtualAdapterList.size())) {
								// need to check the control channel
								// adapters are equal
								String planControlAdapter = planObjSharedEthAdapter.getControlChannelAdapter();
								String mngControlAdapter = mngObjSharedEthAdapter.getControlChannelAdapter();
								if ((planControlAdapter != null && mngControlAdapter == null)
										|| (planControlAdapter == null && mngControlAdapter != null))
								{
									if (PISystemPlanUtils.isTracing()) {
										PISystemPlanUtils
												.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus control channel adapter not implemented");
									}
									break;
								}

								// check to see that the control channel locations match
								if (planControlAdapter != null
										&& mngControlAdapter != null
										&& !planControlAdapter
												.equals(mngControlAdapter)) {
									if (PISystemPlanUtils.isTracing()) {
										PISystemPlanUtils
												.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus control channel adapters do not match");
									}
									break;
								}

							}

							if (!adapterMismatch) {
								if (PISystemPlanUtils.isTracing()) {
									PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus implemented");
								}
								planObjSharedEthAdapter.setImplemented(true);
								mngObjSharedEthAdapter.setAlreadyMatched(true);
								matchFound = true;
								planEntitiesList.add(planObjSharedEthAdapter);
							}
						} else {
							break;
						}
					}
				}
			}// End For each MNG Shared Eth Adapter

			if (!matchFound) {
				// An SEA is checked only against the resources of managed SEAs; EtherChannel usage
				// is not consulted on this path.
				if (isAnyEthernetAlreadyUsed(planObjSharedEthAdapter, SHARED_ETHERNET)) {
					planObjSharedEthAdapter.setDeployable(false);
				} else {
					planObjSharedEthAdapter.setImplemented(false);
				}
				returnCode_++;
				planEntitiesList.add(planObjSharedEthAdapter);
			}
			break;

		case BACKING_DEVICE: {
			PISystemPlanObjBackingDev planObjBackingDev = (PISystemPlanObjBackingDev) planItem;
			// Candidates must sit on the same VSCSI server adapter slot and be unclaimed. Within a
			// candidate, matchFound can be set by equal pool names, a SAN volume match, equal
			// disks or equal LV names, in that order, and the VTD comparison then decides the
			// outcome.
			int planBackingDeviceVSCSIAdapter = planObjBackingDev.getVSCSIServerAdapterSlotNo();
			boolean matchSPTVolume = false;
			Vector planSANVolumes = null;
			// only backing devices on the same VSCSI server adapter slot are compared
			for (int i = 0; i < mngEntityObjectList.size(); i++) 
			{
				// Reset for each managed device, so a VTD conflict found on one candidate does not
				// affect how the next candidate is judged inside the loop.
				planItemCanBeDeployedFlag = 1;
				PISystemPlanObjBackingDev mngObjBackingDev = (PISystemPlanObjBackingDev) mngEntityObjectList.get(i);
				int mngDeviceVSCSIAdapter = mngObjBackingDev.getVSCSIServerAdapterSlotNo();
	
				if (planBackingDeviceVSCSIAdapter == mngDeviceVSCSIAdapter && !mngObjBackingDev.isAlreadyMatched()) 
				{
					if (PISystemPlanUtils.isTracing()) {
						PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus vscsi server slot numbers match " + " planSlotNo: "+ planBackingDeviceVSCSIAdapter + " mngSlotNo: " + mngDeviceVSCSIAdapter);
					}
					
					// for the plan SP BD -- check if the SP names are equal along with slot IDs 
					String SPName = planObjBackingDev.getBackingDeviceStoragePool();
					String mngSPName = mngObjBackingDev.getBackingDeviceStoragePool();

					// The pool name test needs both names; equal names count as a match on their
					// own, before any volume is looked at.
					if (SPName != null && mngSPName != null) 
					{
						/* Got SP name */
						if (SPName.equals(mngSPName)) 
						{
							if (PISystemPlanUtils.isTracing()) {
								PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus SP names match "
										+ " planSPName: "
										+ SPName
										+ " mngSPName: "+ mngSPName);
							}
							matchFound = true;
						}
					}
					
					if (PISystemPlanUtils.isTracing()) {
						PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus Matching BDs "
								+ " planBDname: "
								+ planObjBackingDev.getBackingDeviceName()
								+ " mngBDName: " + mngObjBackingDev.getBackingDeviceName());
					}

					// If the SP names have not matched, then check if volume
					// names in SPT and MKSYSPLAN matched.
					// If found, then use that volume
					if (!matchFound) {
						// get all volumes from the Mng system
						Vector mngSPTSANVolume = mngObjBackingDev.getMksysSANVolumes();
						// get SPT volume from plan 
						planSANVolumes = planObjBackingDev.getSPTSANVolume();
						// SPT volumes take priority. When the plan device has one and the managed
						// device has mksys volumes, the plan name with a trailing hyphen must
						// occur inside the managed name and the sizes must be equal. For example,
						// ("data", 20) matches ("data-01", 20) but not ("database", 20).
						// matchSPTVolume records that this path was taken, for the lookup after
						// the loop.
						if (planSANVolumes.size() > 0 ) 
			            {
			                if (mngSPTSANVolume.size() > 0)
			                {
			                	matchSPTVolume = true;
			                	String planVolName = (String)planSANVolumes.get(0) + "-";
			                	int planVolSize = (Integer)planSANVolumes.get(1);
			                	String mngVolName = (String)mngSPTSANVolume.get(0);
			                	int mngVolSize = (Integer)mngSPTSANVolume.get(1);					
			                	if (PISystemPlanUtils.isTracing()) {
			    						PISystemPlanUtils
			    								.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus:"
			    												+ "sptName : "
			    												+ planVolName
			    												+ " mngName : "
			    												+ mngVolName
			    												+ "sptSize : "
			    												+ planVolSize
			    												+ " mngSize : "
			    												+ mngVolSize);
			    						}
			                	if (mngVolName.indexOf(planVolName) != -1 && planVolSize == mngVolSize) 
						{
			                		// use this volume
			                    	if (PISystemPlanUtils.isTracing())
			                    	{
										PISystemPlanUtils
												.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus CC Matched SPT SAN Volume for BD");
									}
									// The matched managed volume name is written to both devices,
									// so later disk checks and isAnyVolumeAlreadyUsed see the same
									// name.
									planObjBackingDev.setBackingDeviceDisk(mngVolName);
									mngObjBackingDev.setBackingDeviceDisk(mngVolName);
										
									matchFound = true;
								}
			                	}
							
						}// End spt Volumes
						else
			            {
							// otherwise use the volume from the mksysplan data
							planSANVolumes = planObjBackingDev.getMksysSANVolumes();

							if (planSANVolumes.size() > 0 ) 
							{
								if (PISystemPlanUtils.isTracing()) {
		    							PISystemPlanUtils
		    								.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus Get MKSYSPLAN SAN Volume for BD");
		    					}
								// Copying the plan's first mksys volume onto both devices makes
								// the disk comparison below succeed whenever the plan has such a
								// volume. Without one, each device keeps its own disk, and the two
								// must already be equal.
								planObjBackingDev.setBackingDeviceDisk((String) planSANVolumes.get(0));
								mngObjBackingDev.setBackingDeviceDisk((String) planSANVolumes.get(0));
							}

							// look at the Disk under this BD
							String planDevice = planObjBackingDev.getBackingDeviceDisk();
							String mngDevice = mngObjBackingDev.getBackingDeviceDisk();
							// check to see that all disk match
							if ((planDevice != null) && (mngDevice != null) && (planDevice.equals(mngDevice))) 
								{
								if (PISystemPlanUtils.isTracing()) 
								{
									PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus disk location codes match "
											+ " planLocationCode: "
											+ planDevice + " mngLocationCode: "+ mngDevice);
								}
								matchFound = true;
							}
						}
					}
					
					if (!matchFound) {
						// LV names are the last test, and they are consulted only when no pool,
						// volume or disk match was found.
						String planLVName = planObjBackingDev.getBackingDeviceName();
						String mngLVName = mngObjBackingDev.getBackingDeviceName();

						// check for LV names being equal and if so then assume they match
						if (planLVName != null && mngLVName != null) 
						{
							if (planLVName.equals(mngLVName)) 
							{
								if (PISystemPlanUtils.isTracing()) {
									PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus lv names codes match " + " planBDName: "+ planLVName + " mngBDName: " + mngLVName);
								}

								matchFound = true;
							}
						}
					}
					
					// VTD check must always be after the above to skip of SPT
					// Volume case
					String planVTDName = planObjBackingDev.getVirtualTargetDeviceName();
					String mngVTDName = mngObjBackingDev.getVirtualTargetDeviceName();
					// When both VTD names exist they decide the outcome. Equal names with a prior
					// match claim the managed device and stop the search. Equal names without a
					// match mean the VTD name is taken by another device, so the item becomes
					// undeployable. Different names drop any earlier match through the reset
					// below.
					if ((planVTDName != null) && (mngVTDName != null)) 
					{
						if (PISystemPlanUtils.isTracing()) 
						{
							PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus Match VTD names...");
						}
						if (planVTDName.equals(mngVTDName)) 
						{
							if (PISystemPlanUtils.isTracing()) 
							{
								PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus VTD names match " + " planVTDName: " + planVTDName + " mngVTDName: "+ mngVTDName);
							}
							
							if (matchFound) 
							{
								if (PISystemPlanUtils.isTracing()) 
								{
									PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus BD already implemented ");
								}
								planObjBackingDev.setImplemented(true);
								mngObjBackingDev.setAlreadyMatched(true);
								planEntitiesList.add(planObjBackingDev);
								break;
							}
							if (PISystemPlanUtils.isTracing()) 
							{
								PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus BD not deployable ");
							}
							planItemCanBeDeployedFlag = 0;
						}
					}
					else 
					{
						if (PISystemPlanUtils.isTracing()) {
		    					PISystemPlanUtils
		    							.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus "
		    											+ " Skip matching VTD names for SPT plans...");
		    				}
				
						// When either VTD name is missing, a match from the earlier tests is
						// enough to claim the managed device.
						if (matchFound) 
						{
							if (PISystemPlanUtils.isTracing()) 
							{
								PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus BD already implemented ");
							}
							planObjBackingDev.setImplemented(true);
							mngObjBackingDev.setAlreadyMatched(true);
							planEntitiesList.add(planObjBackingDev);
							break;
						}
					}

					// Clears a match that the VTD check did not confirm, so the next candidate
					// starts from false. When the flag is 0, matchFound is already false at this
					// point.
					if (planItemCanBeDeployedFlag != 0) 
					{
						if (PISystemPlanUtils.isTracing()) 
						{
							PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus BD not already implemented ");
						}
						matchFound = false;
					}
				
				}
			}// End For each MNG Backing Device

			if (!matchFound) {
				/*
				 * look for volume on SPT if plan restore else look for volume
				 * on capture xml
				 */
				if (planItemCanBeDeployedFlag != 0) 
				{
					// You did not find a match, but can be deployed
					if ((matchSPTVolume) && (planSANVolumes != null) && (planSANVolumes.size() > 0)) 
					{
						String sanVolume = PISystemPlanUtils.findMatchingDiskLocationCode(planSANVolumes, m_allManagedDisks);
						if (null != sanVolume) {
							planObjBackingDev.setBackingDeviceDisk(sanVolume);
						} else {
							if (PISystemPlanUtils.isTracing()) 
							{
								PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus Matching SAN Volume not available. BD not deployable ");
							}
							planItemCanBeDeployedFlag = 0;
						}
					}
				}
				// A deployable device whose disk, VTD or LV name is already in use on the managed
				// VIOS is still made undeployable; otherwise it is reported as not implemented.
				if (planItemCanBeDeployedFlag != 0 && !isAnyVolumeAlreadyUsed(planObjBackingDev, BACKING_DEVICE)) 
				{
					// at last, use the canBeDeployedFlag
					planObjBackingDev.setImplemented(false);
				} else {
					planObjBackingDev.setDeployable(false);
				}
				matchFound = false;
				returnCode_++;
				// add to the plan list.
				planEntitiesList.add(planObjBackingDev);
			}
			break;
		}

		// Storage pools are matched by name and disks/volumes, not by LV and VTD.
		case STORAGE_POOL: {
			PISystemPlanObjStoragePool planObjStoragePool = (PISystemPlanObjStoragePool) planItem;

			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus Match SP");
			}

			// A managed pool is accepted when its name equals the plan pool's name and no volume
			// or disk difference was found. The pool's own backing devices are then matched
			// recursively against that managed pool's devices.
			String planSPool = planObjStoragePool.getStoragePoolName();
			Vector planSANVolume = null;
			boolean matchSPTVolume = false;
			planItemCanBeDeployedFlag = 1;
			for (int i = 0; i < mngEntityObjectList.size(); i++) {
				// Set per managed pool, either by a failed SPT volume search or by a plan disk
				// missing from the managed disk list.
				boolean volumeMisMatch = false;
				PISystemPlanObjStoragePool mngObjStoragePool = (PISystemPlanObjStoragePool) mngEntityObjectList
						.get(i);
				String mngSPool = mngObjStoragePool.getStoragePoolName();
				// get list of volumes from Mng system
				Vector mngSANVolume = mngObjStoragePool.getMksysSANVolumes();

				planSANVolume = planObjStoragePool.getSPTSANVolume();

				if (planSANVolume.size() > 0) 
				{
					// SPT volume for SP 
		    		matchSPTVolume = true;
		                // Each plan SPT volume must find a managed volume under the hyphen-prefix
		                // name rule with an equal size. A found volume is removed from
		                // mngSANVolume so it cannot satisfy a second plan volume; for example, two
		                // plan volumes ("v", 10) need two managed volumes such as "v-1" and "v-2"
		                // of size 10.
		                if (planSPool.equals(mngSPool) && planSANVolume.size() == mngSANVolume.size()){
		                    
		                	if (PISystemPlanUtils.isTracing())
		                	{
								PISystemPlanUtils
										.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus Match SPT SAN Volume for SP");
							}
		                	
		        			for (int k=0; k< planSANVolume.size(); k++)
		        			{
		        				boolean volumeFound = false;
		        				for (int l = 0; l < mngSANVolume.size(); l++)
		        				{
		    					
		        					String planVolName = (String)((Vector)planSANVolume.get(k)).get(0) + "-";
		    						int planVolSize = (Integer)((Vector)planSANVolume.get(k)).get(1);
		    						String mngVolName = (String) ((Vector)mngSANVolume.get(l)).get(0);
		    						int mngVolSize = (Integer) ((Vector)mngSANVolume.get(l)).get(1);
		    						if (PISystemPlanUtils.isTracing()) {
		    							PISystemPlanUtils
		    									.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus:"
		    													+ "sptName : "
		    													+ planVolName
		    													+ " mngName : "
		    													+ mngVolName
		    													+ "sptSize : "
		    													+ planVolSize
		    													+ " mngSize : "
		    													+ mngVolSize);
		    						}
					
		    						if (mngVolName.indexOf(planVolName) != -1 && planVolSize == mngVolSize) 
		    						{
		    							// use this volume
		    							if (PISystemPlanUtils.isTracing())
		    							{
											PISystemPlanUtils
													.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus CC Matched SPT SAN Volume for SP");
										}
										planObjStoragePool.setSPDisk(mngVolName);
										mngObjStoragePool.setSPDisk(mngVolName);
										mngSANVolume.remove(l);
										volumeFound = true;
										break;
									}// end CC
									
								
								}// End Mng Volumes
		        				
		        				if (volumeFound == false)
		        				{
		        					// One of plan volumes not found so ALL not matched.
		        					if (PISystemPlanUtils.isTracing())
			                    	{
										PISystemPlanUtils
												.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus CC Not-matched SPT SAN Volume for SP");
									}
									volumeMisMatch = true;
									break;
		        				}
		        			}// end spt volumes
		                }// end eql to size

		              } //end spt volumes
		              else
		              {
		            	// otherwise use the volumes from the mksysplan data
		            	planSANVolume = planObjStoragePool.getMksysSANVolumes();
						// Without SPT volumes, and when the mksys lists have the same non-zero
						// length, each plan volume name is passed to setSPDisk on both pools
						// before the disk comparison.
						if (planSANVolume.size() > 0 && planSANVolume.size() == mngSANVolume.size()) 
						{
							if (PISystemPlanUtils.isTracing())
	                    	{
								PISystemPlanUtils
										.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus Get MKSYSPLAN SAN Volume for SP");
							}
							for (int k=0; k< planSANVolume.size() ; k++)
							{
								planObjStoragePool.setSPDisk((String) ((Vector)planSANVolume.get(k)).get(0));
								mngObjStoragePool.setSPDisk((String) ((Vector)planSANVolume.get(k)).get(0));
							}
						} 
		              }

				Vector mngDisks = mngObjStoragePool.getSPDisks();
				Vector planDisks = planObjStoragePool.getSPDisks();

				// Disk lists are compared only when they have the same length and the managed pool
				// is unclaimed; each plan disk must then be present in the managed list.
				if (planDisks.size() == mngDisks.size()
						&& (!mngObjStoragePool.isAlreadyMatched())) {
					for (j = 0; j < planDisks.size(); j++) {
						if (!mngDisks.contains(planDisks.get(j))) {
							volumeMisMatch = true;
							break;
						}
					}
				}

				if (PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus :  misMatch : " + volumeMisMatch);
				}

				if (planSPool != null && mngSPool != null && planSPool.equals(mngSPool)) 
				{
					if (PISystemPlanUtils.isTracing()) 
					{
						PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus SP names match "
								+ " planSPName: "
								+ planSPool
								+ " mngSPName: "
								+ mngSPool);
					}
					if (!volumeMisMatch) 
					{
						if (PISystemPlanUtils.isTracing()) 
						{
							PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus SP already implemented ");
						}
						/*
						 * now look for BD for the SPs so we can make the boolean
						 * determination
						 */
						Vector mngBDDeviceList = mngObjStoragePool.getBackingDeviceList();
						Vector planBDDeviceList = planObjStoragePool.getBackingDeviceList();
						PISystemPlanObjBackingDev planObjSPBD = null;
						Vector localPlanBackingDeviceEntities = new Vector();

						// The recursion matches the plan pool's devices only against this managed
						// pool's devices, collecting results in a fresh vector that then replaces
						// the plan pool's device list. Each unmatched device adds one to this
						// call's count and flags the VIOS.
						if (null != planBDDeviceList) {
							if (PISystemPlanUtils.isTracing()) {
								PISystemPlanUtils
										.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus SP based BDs ");
							}
							for (j = 0; j < planBDDeviceList.size(); j++) {
								planObjSPBD = (PISystemPlanObjBackingDev) planBDDeviceList
										.get(j);
								/*
								 * update the local vector with the
								 * implementation status
								 */
								if (PISystemPlanUtils.isTracing()) {
									PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus :"
											+ " "
											+ " planObjSPBD : "
											+ planObjSPBD
											+ " mngBDEntities : "
											+ mngBDDeviceList
											+ " planBDEntities : "
											+ localPlanBackingDeviceEntities);
								}
								if (setImplementedStatus(planObjSPBD,
										mngBDDeviceList,
										localPlanBackingDeviceEntities,
										BACKING_DEVICE) > 0) {
									returnCode_++;
									this.setAllDependentPlanItemsImplemented(false);
								}
							}
							planObjStoragePool
									.setBackingDeviceList(localPlanBackingDeviceEntities);
						}
						// Clearing the flag on success skips the after-loop lookup, and the break
						// stops at the first matching pool.
						planItemCanBeDeployedFlag = 0;
						matchFound = true;
						planObjStoragePool.setImplemented(true);
						mngObjStoragePool.setAlreadyMatched(true);
						planEntitiesList.add(planObjStoragePool);
						break;

					}
					if (PISystemPlanUtils.isTracing()) 
					{
						PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus SP not deployable ");
					}
					// A managed pool with the same name but different volumes or disks makes the
					// plan pool undeployable, because the name is already taken.
					planItemCanBeDeployedFlag = 0;
				}
			}

			// When no pool name matched and SPT volumes were compared, every plan volume must
			// still be found among the managed disk names; a single missing volume makes the pool
			// undeployable.
			if (planItemCanBeDeployedFlag != 0) 
			{
				if (PISystemPlanUtils.isTracing()) 
				{
					PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus SP not already implemented ");
				}
				matchFound = false;
				if (matchSPTVolume)
				{
					for (int k=0; k< planSANVolume.size() ; k++)
					{
						String sanVolume = PISystemPlanUtils.findMatchingDiskLocationCode((Vector)planSANVolume.get(k), m_allManagedDisks);
						if (null != sanVolume)
						{
							planObjStoragePool.setSPDisk(sanVolume);
						}
						else
						{
							if (PISystemPlanUtils.isTracing()) 
							{
								PISystemPlanUtils.cliAddTrace("PISystemPlanObjOSVIOS:setImplementedStatus Matching SAN Volume not available. SP not deployable ");
							}
							planItemCanBeDeployedFlag = 0;
						}
					}
				}
			}
				
			if (!matchFound) 
			{
				// An otherwise deployable pool is still made undeployable when any of its disks,
				// or any of its backing devices' disks, VTDs or LV names, is already used on the
				// managed VIOS.
				if (planItemCanBeDeployedFlag != 0 && !isAnyVolumeAlreadyUsed(planObjStoragePool, STORAGE_POOL)) 
				{
					planObjStoragePool.setImplemented(false);
				} 
				else 
				{
					planObjStoragePool.setDeployable(false);
				}
				matchFound = false;
				returnCode_++;
				planEntitiesList.add(planObjStoragePool);
			}
			break;
		}
		}// end switch

		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjOSVIOS:setImplementedStatus ");
		}
		return returnCode_;

	}
	
	
	// Check if any of the ethernet adapters in the plan are matched in
	// the managed system
	boolean isAnyEthernetAlreadyUsed (PISystemPlanObj planObj, int prt) {
		boolean found = false;
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjOSVIOS:isAnyEthernetAlreadyUsed");
		}
		
		// prt selects the rule. An EtherChannel's primary and backup location codes are checked
		// against both the managed EtherChannel and managed SEA usage lists. An SEA's primary
		// codes, virtual slot strings and control channel slot are checked against the managed SEA
		// list only. Any other kind returns false.
		switch (prt) {
		case ETHERCHANNEL:
			PISystemPlanObjEtherchannel planObjEtherChannel = (PISystemPlanObjEtherchannel) planObj;

  			Vector planEthernetAdapterList = planObjEtherChannel
					.getPhysicalEthernetSlotDrcList();

			String planBackupEthernetAdapter = planObjEtherChannel
					.getBackupAdapter();

			// The primary loop does not stop at the first hit, so every adapter already in use is
			// traced before the backup is considered.
			for (int i = 0; i < planEthernetAdapterList.size(); i++) {

				if (m_allManagedETHEntities.contains(planEthernetAdapterList
						.get(i))
						|| m_allManagedSEAEntities
								.contains(planEthernetAdapterList.get(i)))
				{
					if (PISystemPlanUtils.isTracing()) 
					{
						PISystemPlanUtils
								.cliAddTrace("PISystemPlanObjOSVIOS: isAnyEthernetAlreadyUsed: etherchannel primary adapter already used: "
										+ planEthernetAdapterList
												.get(i));
					}

					found = true;
				}
			}

			if (!found && planBackupEthernetAdapter != null) {
				if (m_allManagedETHEntities.contains(planBackupEthernetAdapter) ||
						m_allManagedSEAEntities.contains(planBackupEthernetAdapter))
				{
					if (PISystemPlanUtils.isTracing()) {
						PISystemPlanUtils
								.cliAddTrace("PISystemPlanObjOSVIOS: isAnyEthernetAlreadyUsed: etherchannel backup adapter already used: "
										+ planBackupEthernetAdapter);
					}
					found = true;
				}
			}

			break;

		case SHARED_ETHERNET:
			PISystemPlanObjSharedEthAdapter planObjSharedEthAdapter = (PISystemPlanObjSharedEthAdapter) planObj;
			Vector planPrimaryEthernetAdapterList = planObjSharedEthAdapter
					.getPrimaryAdapters();
			Vector planVirtualEthernetAdapterList = planObjSharedEthAdapter
					.getVirtualAdapters();
			String planControlChannelAdapter = planObjSharedEthAdapter
					.getControlChannelAdapter();

			for (int i = 0; i < planPrimaryEthernetAdapterList.size(); i++) {
				if (m_allManagedSEAEntities
						.contains(planPrimaryEthernetAdapterList.get(i))) {
					if (PISystemPlanUtils.isTracing()) {
						PISystemPlanUtils
								.cliAddTrace("PISystemPlanObjOSVIOS: isAnyEthernetAlreadyUsed: SEA primary adapter already used: "
										+ planPrimaryEthernetAdapterList
												.get(i));
					}
					found = true;
				}
			}

			// Later groups are checked only while nothing has been found, so the trace names the
			// first kind of clash.
			if (!found) {
				for (int i = 0; i < planVirtualEthernetAdapterList.size(); i++) {
					if (m_allManagedSEAEntities
							.contains(planVirtualEthernetAdapterList.get(i))) {
						if (PISystemPlanUtils.isTracing()) {
							PISystemPlanUtils
									.cliAddTrace("PISystemPlanObjOSVIOS: isAnyEthernetAlreadyUsed: SEA virtual ethernet adapter already used: "
											+ planVirtualEthernetAdapterList
													.get(i));
						}
						found = true;
					}
				}
			}

			if (!found && planControlChannelAdapter != null) {
				if (m_allManagedSEAEntities
						.contains(planControlChannelAdapter)) {
					if (PISystemPlanUtils.isTracing()) {
						PISystemPlanUtils
								.cliAddTrace("PISystemPlanObjOSVIOS: isAnyEthernetAlreadyUsed: SEA control channel already used: "
										+ planControlChannelAdapter);
					}
					found = true;
				}
			}
			
			
			break;
		}
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjOSVIOS:isAnyEthernetAlreadyUsed " + "alreadyUsed: " + found);
		}
		return found;
	}

	// Check if any of the volumes in the plan are matched in the
	// managed system
	boolean 	isAnyVolumeAlreadyUsed (PISystemPlanObj planItem, int pri) {
		boolean found = false;
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjOSVIOS:isAnyVolumeAlreadyUsed");
		}
		for (int i = 0; i < m_allManagedDisks.size(); i++) {
			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("m_allManagedDisks["+ i + "] : " + m_allManagedDisks.get(i));
			}
		}
		// A backing device uses a resource when its disk, VTD name or LV name is among the managed
		// ones, tested in that order. A storage pool uses one when any of its disks is a managed
		// disk or, failing that, when any of its backing devices passes the backing device test
		// through recursion. Other kinds return false.
		switch (pri) {

		case BACKING_DEVICE:
			PISystemPlanObjBackingDev planBD = (PISystemPlanObjBackingDev) planItem;

			String planBackingDeviceDisk = planBD.getBackingDeviceDisk();
			if (planBackingDeviceDisk != null
					&& m_allManagedDisks.contains(planBackingDeviceDisk)) {
				if (PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils.cliAddTrace("BD Disk already used: " + planBackingDeviceDisk);
				}
				found = true;
			}

			if (!found) {
				String planBDVTD = planBD.getVirtualTargetDeviceName();

				// getMgdSystemVIOSEntities stores only non-null VTD names, so a plan device
				// without a VTD name never clashes at this step.
				if (m_allManagedVTDs.contains(planBDVTD)) {
					if (PISystemPlanUtils.isTracing()) {
						PISystemPlanUtils.cliAddTrace("VTD already used: " + planBDVTD);
					}
					found = true;
				}
			}

			// check for the LV name now if VTD was not found
			if (!found) 
			{
				String planBDLV = planBD.getBackingDeviceName();

				if (m_allManagedLVs.contains(planBDLV)) {
					if (PISystemPlanUtils.isTracing()) {
						PISystemPlanUtils.cliAddTrace("LV already used: " + planBDLV);
					}
					found = true;
				}
			}

			break;

		case STORAGE_POOL:
			PISystemPlanObjStoragePool planSP = (PISystemPlanObjStoragePool) planItem;

			// A null disk list is skipped, and the check moves on to the pool's backing devices.
			Vector planSPDisks = planSP.getSPDisks();
			if (null != planSPDisks) {
				for (int i = 0; i < planSPDisks.size(); i++) {
					String disk = (String) planSPDisks.get(i);
					if (m_allManagedDisks.contains(disk)) {
						if (PISystemPlanUtils.isTracing()) {
							PISystemPlanUtils.cliAddTrace("SP Disk already used: " + disk);
						}
						found = true;
						break;
					}
				}
			}

			if (!found) 
			{
				Vector planBackingDevices = planSP.getBackingDeviceList();
				if (null != planBackingDevices) 
				{
					for (int i = 0; i < planBackingDevices.size(); i++) 
					{
						PISystemPlanObjBackingDev planSPBD = (PISystemPlanObjBackingDev) planBackingDevices.get(i);
						if (isAnyVolumeAlreadyUsed(planSPBD, BACKING_DEVICE)) {
							found = true;
							break;
						}
					}
				}
			}

			break;
		}

		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjOSVIOS:isAnyVolumeAlreadyUsed " + "alreadyUsed: " + found);
		}
		return found;
	}

}// End PISystemPlanObjOSVIOS.java
