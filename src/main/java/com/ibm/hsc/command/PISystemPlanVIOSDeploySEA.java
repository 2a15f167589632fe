/*
 * Builds and runs the command that creates a Shared Ethernet Adapter on a VIOS partition from a
 * system-plan data store. The constructor refreshes the managed system's data and validates the
 * plan's physical Ethernet ports against it. It then fills the partition's port table, turns the
 * SEA object into a configuration map, and forms the command from code 101 through the parent
 * class. createConfigObject resolves the backing adapter to slot descriptions: a physical port, a
 * Host Ethernet Adapter logical port, or an EtherChannel of either. It adds virtual adapters,
 * network settings and device attributes, or stores null when a piece cannot be resolved.
 * deploySEA later runs the prepared command and turns a missing or failed result into an
 * exception.
 */
package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.inventory.ViosUtils;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Backplane;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterPhysicalPort;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Slot;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterLogicalPort;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.EtherChannel;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.SharedEthernetAdapter;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualLAN;

import java.io.PrintStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * This class deploys a Shared Ethernet Adapter on a VIOS partition.
 * 
 */

public class PISystemPlanVIOSDeploySEA extends PISystemPlanVIOSDeployItem
		implements Serializable {
	/**
	 * Label handed to the parent constructor for this kind of deploy item.
	 */
	private static final String label = "SEA";
	/**
	 * Command code passed to formViosCommand when the command line is built.
	 */
	private static final short cmdcode = 101;

	/**
	 * Configuration map keys for the backing adapter. PADAPTERSLOT holds an array of slot
	 * descriptions for EtherChannel members. PHYSICAL_ADAPTER holds one description when the SEA
	 * sits on a single port.
	 */
	private static final String PADAPTERSLOT = "PAdapterSlotNumbers";
	private static final String PHYSICAL_ADAPTER = "PAdapterSlotNumber";
	/**
	 * VIRTUAL_ADAPTERS holds the DRC names of every virtual adapter, while DEFAULT_VIRTUAL_ADAPTER
	 * holds the single DRC name of the default one.
	 */
	private static final String VIRTUAL_ADAPTERS = "VAdapterSlotNumbers";
	private static final String ETHERCHANNEL_NAME = "ethchname";
	private static final String DEFAULT_VIRTUAL_ADAPTER = "DefaultVAdapterSlotNumber";
	private static final String DEFAULT_PVID = "DefaultPVID";

	/**
	 * Network setting keys; createConfigObject adds them only for values that are present and only
	 * when no "migrate" marker was set.
	 */
	private static final String INET_ADDRESS = "inetaddr";
	private static final String NETMASK = "netmask";
	private static final String NAME_SERVER_ADDRESS = "nsrvaddr";
	private static final String GATEWAY = "gateway";
	private static final String NAME_SERVER_DOMAIN = "nsrvdomain";
	private static final String HOSTNAME = "hostname";

	/**
	 * Key for a nested map of device attributes, filled from the THREADING, HIGH_AVAILABILITY and
	 * CONTROL_CHAN_ADP entries.
	 */
	private static final String ATTRIBUTES = "AttributeList";
	private static final String THREADING = "thread";
	private static final String HIGH_AVAILABILITY = "ha_mode";

	private static final String CONTROL_CHAN_ADP = "ctl_chan";
	/**
	 * Partition id as a decimal string, set once in the constructor and reused as a message
	 * argument by deploySEA.
	 */
	private String mPartId = null;

	/**
	 * Constructor
	 * 
	 * @param vSeach
	 *            PIActionableItemVIOSSEA - Action Item object containing the
	 *            details to be deployed.
	 * @param partName
	 *            String - mgmtSys name where the object will be deployed.
	 * @param mActionHandle
	 *            PIActionHandle - Action Confirmation info.
	 * @param mdataStore
	 *            DataStore - MP CSDML.
	 * @param Client
	 *            PIHSCCECClient - hscclient
	 * @param rootTrace
	 *            PrintStream if tracing is enabled otherwise set to null
	 * @param buildOnlyCmd
	 *            boolean if true build only command.
	 * @throws PIHscClientException
	 */
	public PISystemPlanVIOSDeploySEA(PIActionableItemVIOSSEA vSeach,
			String partName, PIActionHandle mActionHandle, DataStore mdataStore,
			PIHSCCECClient Client, PrintStream rootTrace,
			boolean buildOnlyCmd, OSInstallStatusMessageStore mOSInstallStatusMessageStore)
			throws PIHscClientException {

		super(vSeach, partName, Client, mdataStore, rootTrace, buildOnlyCmd,
				label, mActionHandle, mOSInstallStatusMessageStore,
				vSeach.getPartitionName());
		super.setpartitionName(vSeach.getPartitionName());
		// The numeric id is turned into text for the parent and for error messages, e.g. id 3
		// becomes "3".
		mPartId = Integer.toString(vSeach.getPartitionId());
		super.setPartitionID(mPartId);
		try {
			// Get latest CSDML
			getRefreshedDataStore();
			// Any entry in the returned list aborts construction with error 8016, so no command is
			// formed for a plan whose ports fail the check.
			List portValidationErr = validatePhysicalEthernetPorts(mdataStore, getMngSystemDataStore());
			if (portValidationErr.size() > 0) {
				StringBuffer portErrStr = new StringBuffer();
				for (int i = 0; i < portValidationErr.size(); i++) {
					// Each entry gets a trailing " , ", so entries a and b give "a , b , " as the
					// first message argument.
					portErrStr.append((String) portValidationErr.get(i) + " , ");
				}
				String args[] = new String[2];
				args[0] = portErrStr.toString();
				args[1] = getpartitionName();
				throw new PIHscClientException("8016", "PIHscCmdLineBundle",
						"IVM_VIOS_ETHERNET_PORT_NOT_FOUND", args);
			}

			// Runs before createConfigObject, which reads this partition's port map from
			// partitionPortTable.
			updateEthernetPortTable(getpartitionName(), getProfUID(), getMngSystemDataStore());
		} catch (PIHscClientException e) {
			throw e;
		}

		// The configuration map, possibly null, is set here before the command is formed below.
		createConfigObject(vSeach, mdataStore);
		
		SharedEthernetAdapter mSEA = (SharedEthernetAdapter) mdataStore
			.getSystemObject(vSeach.getId());
		
		// The command built from code 101 is stored with setVIOCLI; deploySEA runs the item later
		// through viosDeployItemAction.
		setVIOCLI(super.formViosCommand(cmdcode));
	}

	/**
	 * deploy method using to deploy the object
	 * 
	 * @return PIActionDeployResult
	 * @throws PIHscClientException
	 */
	public PIActionDeployResult deploySEA() throws PIHscClientException {
		String emptyParam[] = {""};
		String errorMsg = "";
		// Each of the three exit points below pops this trace frame, keeping pushes and pops
		// paired when tracing is on.
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeploySEA:deploySEA");

		PIActionDeployResult deployResult = viosDeployItemAction();

		// A null result is reported as error 8016 with "command error" in place of a command
		// message.
		if (deployResult == null) {
			String sparams[] = new String[4];
			sparams[0] = getpartitionName();
			sparams[1] = mPartId;
			sparams[2] = getMngSystemName();
			sparams[3] = "command error";

			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeploySEA:deploySEA: "
						+ "command error");
			throw new PIHscClientException("8016", "PIHscCmdLineBundle",
					"IVM_SEA_DEPLOY_ERROR", sparams, null);
		}

		// Success needs rc 0 and a real run; in build-only mode even rc 0 reaches the error path
		// at the end.
		if ((deployResult.getRc() == 0)
				&& (!(isBuildCommandOnly()))) {
			// The success message is filled with the partition name, partition id and managed
			// system name, in that order.
			deployResult.addResultMessage(HSCResourceBundleUtil.getMessage(
					"PIHscCmdLineBundle",
					"IVM_CSDML_FILE_DEPLOYED_VIOS_SEA",
					"", new String[] { getpartitionName(),
							mPartId,
							getMngSystemName() }));
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeploySEA:deploySEA");
			return deployResult;
		}
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeploySEA:deploySEA: "
					+ deployResult.getResultMessages().elementAt(0));
		// Any other outcome becomes error 8016, with the first result message as the fourth
		// argument.
		String sparams[] = new String[4];
		sparams[0] = getpartitionName();
		sparams[1] = mPartId;
		sparams[2] = getMngSystemName();
		sparams[3] = (String) deployResult.getResultMessages().elementAt(0);

		throw new PIHscClientException("8016", "PIHscCmdLineBundle",
				"IVM_SEA_DEPLOY_ERROR", sparams, null);

	}

	/**
	 * This method forms the hashmap describing the Shared Ethernet Adapter
	 * to be deployed
	 * 
	 * @param vSeach
	 *            PIActionableItemVIOSSEA
	 * @param mdataStore
	 *            DataStore
	 */
	private void createConfigObject(PIActionableItemVIOSSEA vSeach,
			DataStore mdataStore) {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeploySEA:createConfigObject");

		// The SEA object is found in the plan data store by the action item's id.
		SharedEthernetAdapter sea = (SharedEthernetAdapter) mdataStore
				.getSystemObject(vSeach.getId());
		HashMap configObjectMap = new HashMap();
		HashMap attribute = null;

		// Maps "unit name-location code" keys to the slot descriptions for this partition. When it
		// is null, the port branches below store a null configuration map and return.
		HashMap portmapList = (HashMap)partitionPortTable.get(getpartitionName());
		// Slot descriptions of the install adapters. A backing port found among them sets the
		// "migrate" marker, which later keeps the IP settings out of the map.
		findEthernetInstallResource(getMngSystemDataStore());
		Vector installSlotDescVector = getInstallAdapters();
		EthernetPort ethernetPort = sea.getReference_EthernetPort_PhysicalAdapterPort();
		// The backing device is chosen in order: a physical Ethernet port, else a Host Ethernet
		// Adapter logical port, else an EtherChannel.
		if(ethernetPort != null){
			com.ibm.p2v.viewer.csdmlbeans.hardware.EthernetPort port = ethernetPort.getReference_EthernetPort_physicalPort();
			// Only ports whose grandparent is a Slot are looked up. For other ports
			// PHYSICAL_ADAPTER stays unset, and the method goes on to the virtual adapters.
			if(port.getParent().getParent() instanceof Slot){
				String slotNumber = ((Slot)port.getParent().getParent()).getPropValue_number();
				Backplane backplane = (Backplane)port.getParent().getParent().getParent();
				String unitName = backplane.getPropValue_name();
				
				if(portmapList == null){
					setConfigObjectMap(null);
					if (PISystemPlanUtils.isTracing())
						PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeploySEA:createConfigObject: no port element" + 
								"unable to get Port and slot information. setting configobjectmap to null and returning");

					return;
				}
				
				// The lookup key joins the unit name and location code with a hyphen, e.g. unit U
				// and location L give "U-L". A key missing from the map aborts with a null map.
				String user_specified_slot_desc = (String) portmapList.get(PISystemPlanUtils.getEthernetUnitName(ethernetPort) + "-" + ethernetPort.getPropValue_location_code());
				if (user_specified_slot_desc == null){
					setConfigObjectMap(null);
					if (PISystemPlanUtils.isTracing())
						PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeploySEA:createConfigObject: no port element" + 
								"unable to get Port and slot information. setting configobjectmap to null and returning");

					return;
				}
				
				// Only the key's presence matters to later checks, so the stored value is just a
				// single space.
				if (configObjectMap.containsKey("migrate") == false && installSlotDescVector != null && installSlotDescVector.contains(user_specified_slot_desc)) {
					configObjectMap.put("migrate", " ");
				}
				
				configObjectMap.put(PHYSICAL_ADAPTER, user_specified_slot_desc);
			}
		}else {
			// For a HEA logical port, the slot description is built directly from the physical
			// port's attributes and not looked up in the port map. A null port map still aborts.
			HostEthernetAdapterLogicalPort logicalPort = sea.getReference_HostEthernetAdapterLogicalPort_LogicalAdapterPort();
			if(logicalPort != null){
				HostEthernetAdapterPhysicalPort physicalPort = logicalPort.getReference_HostEthernetAdapterPhysicalPort();
				if(physicalPort != null){
					EthernetPort portAttributes = physicalPort.getReference_EthernetPort_portAttributes();

					if(portmapList == null ){
						setConfigObjectMap(null);
						if (PISystemPlanUtils.isTracing())
							PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeploySEA:createConfigObject: no port element" + 
									"unable to get HEA Port and slot information. setting configobjectmap to null and returning");

						return;
					}
					String user_specified_slot_desc = PISystemPlanUtils.getEthernetUnitName(portAttributes) + "-" +  portAttributes.getPropValue_location_code();
					if (user_specified_slot_desc == null){
						setConfigObjectMap(null);
						if (PISystemPlanUtils.isTracing())
							PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeploySEA:createConfigObject: no port element" + 
									"unable to get HEA Port and slot information. setting configobjectmap to null and returning");

						return;
					}
					if (configObjectMap.containsKey("migrate") == false && installSlotDescVector != null && installSlotDescVector.contains(user_specified_slot_desc)) {
						configObjectMap.put("migrate", " ");
					}
					
					configObjectMap.put(PHYSICAL_ADAPTER, user_specified_slot_desc);
				}
			}else{
				// With no physical port and no logical port, the SEA must sit on an EtherChannel.
				// Without one there is nothing to bridge, so the map is null.
				EtherChannel etherChannel = sea.getReference_EtherChannel_TargetDevice();
	
				if (etherChannel == null) {
					setConfigObjectMap(null);
					if (PISystemPlanUtils.isTracing())
						PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeploySEA:createConfigObject: null");
	
					return;
				}
				
				if (etherChannel != null) {
					// Physical member ports are tried first. A null list means the channel is
					// built from HEA logical ports instead.
					List primaryAdapterPort = etherChannel.getReferences_EthernetPort_PrimaryAdapterPort();	
					if(primaryAdapterPort != null){
						// The array is sized to the member count. Members whose port is not under
						// a Slot leave their entry null.
						String[] physicalAdpDes = new String[primaryAdapterPort.size()];	
						for(int index = 0; index < primaryAdapterPort.size(); index++){
							EthernetPort pPort = (EthernetPort)((Reference)primaryAdapterPort.get(index)).get_systemObject();
							com.ibm.p2v.viewer.csdmlbeans.hardware.EthernetPort port = pPort.getReference_EthernetPort_physicalPort();
							if(port.getParent().getParent() instanceof Slot){
								String slotNumber = ((Slot)port.getParent().getParent()).getPropValue_number();
								Backplane backplane = (Backplane)port.getParent().getParent().getParent();
								String unitName = backplane.getPropValue_name();
								
								if(portmapList == null){
									setConfigObjectMap(null);
									if (PISystemPlanUtils.isTracing())
										PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeploySEA:createConfigObject: no port element" + 
												"unable to get Port and slot information. setting configobjectmap to null and returning");

									return;
								}
								
								String user_specified_slot_desc = (String) portmapList.get(PISystemPlanUtils.getEthernetUnitName(pPort) + "-" + pPort.getPropValue_location_code());
								if (user_specified_slot_desc == null){
									setConfigObjectMap(null);
									if (PISystemPlanUtils.isTracing())
										PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeploySEA:createConfigObject: no port element" + 
												"unable to get Port and slot information. setting configobjectmap to null and returning");

									return;
								}
								if (configObjectMap.containsKey("migrate") == false && installSlotDescVector != null && installSlotDescVector.contains(user_specified_slot_desc)) {
									configObjectMap.put("migrate", " ");
								}
								
								physicalAdpDes[index] = user_specified_slot_desc;
							}
							// The same array object is stored on each pass. After the loop the key
							// holds every resolved member, and an empty member list never adds the
							// key.
							configObjectMap.put(PADAPTERSLOT, physicalAdpDes);
						}
					}else{
						List hLPorts = etherChannel.getReferences_HostEthernetAdapterLogicalPort_PrimaryLogicalAdapterPort();
						String[] physicalAdpDes = new String[hLPorts.size()];
						for(int pindex = 0; pindex < hLPorts.size(); pindex++){
							logicalPort = (HostEthernetAdapterLogicalPort)((Reference)hLPorts.get(pindex)).get_systemObject();
							if(logicalPort != null){
								HostEthernetAdapterPhysicalPort physicalPort = logicalPort.getReference_HostEthernetAdapterPhysicalPort();
								if(physicalPort != null){
									// Each HEA member's physical port must reference a promiscuous
									// partition. Otherwise the whole configuration map is null.
									if (physicalPort.getReference_Partition_promiscuous_LPAR() == null) {
										setConfigObjectMap(null);
										if (PISystemPlanUtils.isTracing())
											PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployEtherChannel:createConfigObject: lhea not in promiscuous mode" + 
													"setting configobjectmap to null and returning");
										return;
									}
									EthernetPort portAttributes = physicalPort.getReference_EthernetPort_portAttributes();
		
									if(portmapList == null && portAttributes == null){
										setConfigObjectMap(null);
										if (PISystemPlanUtils.isTracing())
											PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployEtherChannel:createConfigObject: no port element" + 
													"unable to get Port and slot information. setting configobjectmap to null and returning");
		
										return;
									}
									String user_specified_slot_desc = PISystemPlanUtils.getEthernetUnitName(portAttributes) + "-" +  portAttributes.getPropValue_location_code();
									if (user_specified_slot_desc == null){
										setConfigObjectMap(null);
										if (PISystemPlanUtils.isTracing())
											PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployEtherChannel:createConfigObject: no port element" + 
													"unable to get Port and slot information. setting configobjectmap to null and returning");
		
										return;
									}
									if (configObjectMap.containsKey("migrate") == false && installSlotDescVector != null && installSlotDescVector.contains(user_specified_slot_desc)) {
										configObjectMap.put("migrate", " ");
									}
									
									physicalAdpDes[pindex] = user_specified_slot_desc;
								}
							}
							configObjectMap.put(PADAPTERSLOT, physicalAdpDes);
						}
					}
				}
			}
		}
		
		// The virtual trunk adapters are taken from the VirtualLAN references, and each slot
		// number is turned into a DRC name for this partition.
		List virtualAdapter = sea.getReferences_VirtualLAN_VirtualEthernetAdapter();

		String[] virtAdpDes = new String[virtualAdapter.size()];
		String[] slotDes = new String[virtualAdapter.size()];
		VirtualLAN virtualLan;
		
		for (int i = 0; i < virtualAdapter.size(); i++) {
			virtualLan = (VirtualLAN) ((Reference) virtualAdapter.get(i)).get_systemObject();
			virtAdpDes[i] = String.valueOf(virtualLan.getPropValue_slot());
			slotDes[i] = ViosUtils.getDrc_Name(virtAdpDes[i],
					2, getMngSystemName(), getpartitionName());
		}

		// An SEA with no virtual adapters yields a null map, even if a backing adapter was
		// resolved above.
		if (virtAdpDes.length < 1) {
			setConfigObjectMap(null);
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeploySEA:createConfigObject");

			return;
		}
		configObjectMap.put(VIRTUAL_ADAPTERS, slotDes);

		// The default adapter reference is dereferenced without a check, so it must exist whenever
		// virtual adapters do.
		configObjectMap.put(
				DEFAULT_VIRTUAL_ADAPTER,
				ViosUtils.getDrc_Name(sea
						.getReference_VirtualLAN_DefaultEthernetAdapter()
						.getPropValue_slot().toString(),
						2, getMngSystemName(),
						getpartitionName()));

		configObjectMap.put(DEFAULT_PVID, sea.getPropValue_default_ID());

		// Each network value is copied only when set. All of them are skipped once an install
		// adapter marked the SEA "migrate".
		if (sea.getPropValue_inet_address() != null
				&& configObjectMap.get("migrate") == null) {
			configObjectMap.put(INET_ADDRESS, sea.getPropValue_inet_address());
		}
		if (sea.getPropValue_subnet_mask() != null
				&& configObjectMap.get("migrate") == null) {
			configObjectMap.put(NETMASK, sea.getPropValue_subnet_mask());
		}
		if (sea.getPropValue_default_gateway() != null
				&& configObjectMap.get("migrate") == null) {
			configObjectMap.put(GATEWAY, sea.getPropValue_default_gateway());
		}
		if (sea.getPropValue_name_server() != null
				&& configObjectMap.get("migrate") == null) {
			configObjectMap.put(NAME_SERVER_ADDRESS,
					sea.getPropValue_name_server());
		}
		if (sea.getPropValue_name_server_domain() != null
				&& configObjectMap.get("migrate") == null) {
			configObjectMap.put(NAME_SERVER_DOMAIN,
					sea.getPropValue_name_server_domain());
		}

		attribute = new HashMap();

		// ha_mode, ctl_chan and thread go into a separate attribute map rather than the top-level
		// configuration map.
		String ha_mode = sea.getPropValue_high_availability_mode();
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeploySEA:deploySEA ha_mode before setting: "
					+ ha_mode);
		
		// A "backup" high availability mode is deployed as "standby".
		if (ha_mode != null) {
			if (ha_mode.equalsIgnoreCase("backup"))
				attribute.put(HIGH_AVAILABILITY, "standby");
			else
				attribute.put(HIGH_AVAILABILITY, ha_mode);
			
			
			// This trace prints the value as read from the plan, so "backup" still shows here
			// although "standby" was stored.
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeploySEA:deploySEA ha_mode after setting: "
						+ ha_mode);
		}

		VirtualLAN controlChannelAdapter = sea
				.getReference_VirtualLAN_ControlChannelAdapter();
		// The control channel is optional. When present, its slot becomes a DRC name the same way
		// as the virtual adapters.
		if (controlChannelAdapter != null) {
			attribute.put(CONTROL_CHAN_ADP, ViosUtils.getDrc_Name(String
					.valueOf(controlChannelAdapter.getPropValue_slot()),
					2, getMngSystemName(), getpartitionName()));
		}

		// A missing threading property is skipped. Only the exact string "true" maps to "1"; any
		// other value maps to "0".
		String threading = sea.getPropValue_threading() == null ? null
				: sea.getPropValue_threading().toString();

		if (threading != null) {
			if (threading.equals("true"))
				attribute.put(THREADING, "1");
			else
				attribute.put(THREADING, "0");
		}

		// ATTRIBUTES is left out entirely when none of high availability, control channel or
		// threading was set.
		if (!attribute.isEmpty()) {
			configObjectMap.put(ATTRIBUTES, attribute);
		}
		// Reaching here means every check passed. Every earlier return stores null instead.
		setConfigObjectMap(configObjectMap);

		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeploySEA:createConfigObject");
	}
}
