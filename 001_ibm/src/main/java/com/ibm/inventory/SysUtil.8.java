package com.ibm.inventory;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIHEABean;
import com.ibm.hsc.client.PIHEALogPortBean;
import com.ibm.hsc.client.PIHEAPhyPortBean;
import com.ibm.hsc.client.PIHEAPortGroupBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Backplane;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapter;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterPhysicalPort;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterPortGroup;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterSlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.OS400PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;

public class SysUtil {

	private PIHSCCECClient m_CECClient = null;
	private DataStore m_dataStore;
	private PrintStream m_out;
	private PICECDataBean cecBean = null;
	private HashMap hshHEADevices;
	private HashMap hshHEAPhysicalPorts;
	private HashMap hshHEALogicalPorts;
	private HashMap hshHEAPortGroups;
	private HashMap hshHEACapabilities;
	private HashMap hshLogPortMacAddress;
	private HashMap hshHEABackPlane;
	private HashMap hshHEASlots;
	private HashMap hshBkPlane;
	private HashMap<Backplane, UnitSlots> hshBPUnitSlot;
	private HashMap hshSystemUnits;
	private String LHEAdrcIndex ="";
	private HashMap LHEAConsoleDrcindex; 
	private HashMap partitionProfileLHEAConsole; 	
	private HashMap hshAllPartitions;

	@SuppressWarnings("unchecked")
	public void getHEA() throws PIHscClientException {
		try {
			SystemUtilities.pushTrace();
			// See if the host supports HEA...
			boolean isHeaSupported = cecBean.isHEASupported();
			SystemUtilities.addTrace("supported: " + isHeaSupported);
			if (isHeaSupported) {

				// Get all HEA devices
				ArrayList hshDevices = m_CECClient.getHEAPhyDeviceInfo(null);
				SystemUtilities.addTrace("Device all devices:" + hshDevices);
				// A failure in one device is reported and traced, and the loop goes on with the
				// next device. The port group and port loops below work the same way.
				for (int hshDevicesCnt = 0; hshDevicesCnt < hshDevices.size(); hshDevicesCnt++) {
					try {
						PIHEABean pb = (PIHEABean) hshDevices.get(hshDevicesCnt);
						String heaStr = pb.toString(PIHEABean.getAllKeys(), true, ",");
						SystemUtilities.addTrace("Device: heaStr"+heaStr);
						String capStr = pb.toString(PIHEABean.getExtendedKeys(), true, ",");
						SystemUtilities.addTrace("Device: capStr "+capStr);

						String deviceLocation = findValue(heaStr, "phys_loc", false);
						SystemUtilities.addTrace("Device: deviceLocation="+deviceLocation);

						String heaID = findValue(heaStr, "adapter_id", false);
						SystemUtilities.addTrace("Device: heaID="+heaID);
						// create each HEA only once per adapter id
						if (!hshHEADevices.containsKey(heaID)) {
							HostEthernetAdapter heaDevice = new HostEthernetAdapter(
									m_dataStore);
							SystemUtilities.addTrace("648406 ID: " + heaDevice.getID());

							heaDevice.addPropValue_description(deviceLocation);

							if (heaID != null) {
								heaDevice
								.setPropValue_adapter_identifier(new String(heaID));
							}
							heaDevice
							.setPropValue_deviceClass("FFFF");
							heaDevice
							.setPropValue_exists(HostEthernetAdapter.EXISTS_OWN);
							
							//put it in the list to find it later.
							hshHEADevices.put(heaID, heaDevice);
							SystemUtilities.addTrace("Device: hshSystemUnitsKeys"+hshSystemUnits.keySet().toString());

							// A backplane is recorded only when the location has a dash after its
							// first character and its full text is a known backplane key. The part
							// before the first dash selects the machine slot layout, which is
							// cached once per backplane.
							if((deviceLocation.indexOf("-")) > 0){
								String bpLocation = deviceLocation.substring(deviceLocation.indexOf("-") + 1);
								SystemUtilities.addTrace("Device: bpLocation=deviceLocation="+deviceLocation);
							    SystemUtilities.addTrace("Device: hsh BPs="+hshBkPlane.keySet().toString());
								if (hshBkPlane.containsKey(deviceLocation)){
									SystemUtilities.addTrace("Device:containsKey="+deviceLocation);
									Backplane bp = (Backplane)hshBkPlane.get(deviceLocation);
									if(!hshBPUnitSlot.containsKey(bp)){
										UnitSlots unitSlot = SystemResolver.getMachine(deviceLocation.split("-")[0]);
										hshBPUnitSlot.put(bp, unitSlot);
									}
									hshHEABackPlane.put(heaID, bp);
								}
							}
						}else {
							SystemUtilities
							.addTrace("Device: HostEthernetAdapter already created for heaID="+heaID+" skipping");
						}						
					} catch (Exception e) {
						displayErrorMessage(e, m_out, this);
						SystemUtilities.addTrace("****** put device catch loop exception ");
						SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
								+ "cause:" + e.getCause() + "class:"
								+ e.getClass());
						SystemUtilities.printExptnStack(e,m_dataStore);
					}
				}
				ArrayList hshPortGroups = m_CECClient.getHEAPortGroupInfo(null, null);
				// Port Group
				for (int hshPortGroupsCnt = 0; hshPortGroupsCnt < hshPortGroups
				.size(); hshPortGroupsCnt++) {
					try {
						PIHEAPortGroupBean ppgb = (PIHEAPortGroupBean) hshPortGroups
						.get(hshPortGroupsCnt);
						String pg = ppgb.toString(PIHEAPortGroupBean
								.getAllKeys(), true, ",");
						// Leading brackets and quotes are turned to spaces so that findValue sees
						// plain key=value text.
						pg = pg.replace('[', ' ').trim();
						pg = pg.replace('"', ' ').trim();
						SystemUtilities.addTrace("portgroup bean:" + pg);

						String pgID = findValue(pg, "port_group", false);
						SystemUtilities.addTrace("portgroup pgID:" + pgID);
						// Port groups with no real number ("null", "unavailable", "none") are
						// skipped. A non-numeric id or MCS value throws in the Integer
						// constructor, and only that group is dropped.
						if (pgID != null && !"null".equalsIgnoreCase(pgID) && !"unavailable".equalsIgnoreCase(pgID) && !"none".equalsIgnoreCase(pgID)) {
							HostEthernetAdapterPortGroup heaPortGroup = new HostEthernetAdapterPortGroup(
									m_dataStore);
							heaPortGroup.setPropValue_group_number(new Integer(pgID));
							String multicore_scaling_value = findValue(pg,
							"curr_port_group_mcs_value", false);
							SystemUtilities.addTrace("portgroup msv:"
									+ multicore_scaling_value);
							heaPortGroup
							.setPropValue_port_group_multicore_scaling_value(new Integer(
									multicore_scaling_value));
							heaPortGroup.addPropValue_description(pgID);

							String parentID = findValue(pg, "adapter_id",
							false);
							// Port groups are keyed "adapterId-groupId", because group numbers
							// repeat across adapters.
							String hshPortGroup = parentID + '-' + pgID;
							SystemUtilities.addTrace("portgroup parentID:"
									+ parentID + " key hshPortGrp="
									+ hshPortGroup);

							// The group is registered even when its adapter was not created.
							// Physical ports can still find it by key.
							if (hshHEADevices.containsKey(parentID)) {
								HostEthernetAdapter hae = (HostEthernetAdapter) hshHEADevices
								.get(parentID);
								SystemUtilities.addTrace("648406 Adding portgroup [ID:" + heaPortGroup.getID() + "] to HEA [ID:" + hae.getID() + "]");
								hae.addChild_HostEthernetAdapterPortGroup(heaPortGroup);
							}
							hshHEAPortGroups.put(hshPortGroup, heaPortGroup);
						}
					} catch (Exception e) {
						displayErrorMessage(e, m_out, this);
						SystemUtilities.addTrace("****** putPort group catch exception ");
						SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
								+ "cause:" + e.getCause() + "class:"
								+ e.getClass());
						SystemUtilities.printExptnStack(e,m_dataStore);
					}
				}
				ArrayList hshPhysicalPortInfo = m_CECClient.getHEAPhysicalPortInfo(null, null);
				SystemUtilities.addTrace("hshDevices: " + hshHEADevices.toString());
				SystemUtilities.addTrace("hshHEAGrups: "+ hshHEAPortGroups.toString());
				SystemUtilities.addTrace("hshHEACaps: "+ hshHEACapabilities.toString());
				SystemUtilities.addTrace("hshAllPartitions:"+ hshAllPartitions.keySet().toString());
				for (int hshPhysicalPortCnt = 0; hshPhysicalPortCnt < hshPhysicalPortInfo
				.size(); hshPhysicalPortCnt++) {
					try {
						PIHEAPhyPortBean ppbean = (PIHEAPhyPortBean) hshPhysicalPortInfo
						.get(hshPhysicalPortCnt);
						String ppInfo =  ppbean.toString(PIHEAPhyPortBean.getAllKeys(),
								true, ",");
						SystemUtilities.addTrace("ppbean:"+hshPhysicalPortCnt+"="+ppInfo);
	
						String prtGroup = findValue(ppInfo, "port_group", false);
						SystemUtilities.addTrace("ppbean: prtGroup="+ prtGroup);
	
						String parentID = findValue(ppInfo, "adapter_id", false);
						String hshPortGroup = parentID + '-' + prtGroup;
						HostEthernetAdapterPhysicalPort heaPhyPort = new HostEthernetAdapterPhysicalPort(m_dataStore);
						String ppID = findValue(ppInfo, "phys_port_id", false);
						SystemUtilities.addTrace("ppbean: ppID="+ ppID);
						if (ppID != null && ppID.length() != 0) {
							// Only the value "1" maps to PORT_ID_1. Any other non-empty id becomes
							// PORT_ID_0.
							if ("1".equalsIgnoreCase(ppID)) {
								heaPhyPort.setPropValue_port_ID(HostEthernetAdapterPhysicalPort.PORT_ID_1);
							} else {
								heaPhyPort.setPropValue_port_ID(HostEthernetAdapterPhysicalPort.PORT_ID_0);
							}
						}
						String promisLPAR = findValue(ppInfo, "promisc_lpar_id",false);
						SystemUtilities.addTrace("ppbean: promisLPAR="+ promisLPAR + ";");
						try {
							// A promiscuous LPAR reference is set only when the id is numeric and
							// the partition is already in hshAllPartitions. Its own try keeps a
							// bad value from dropping the whole port.
							if (this.DresIsNum(promisLPAR)) {
								Integer promisLPARKey = new Integer(promisLPAR);
								if (hshAllPartitions.containsKey(promisLPARKey)) {
									SystemUtilities.addTrace("ppbean: containsKey promisLPAR");
									heaPhyPort
									.setReference_Partition_promiscuous_LPAR((Partition) hshAllPartitions
											.get(promisLPARKey));
								}
							}
						} catch (Exception e) {
							SystemUtilities.addTrace("RTTE ****** problem with promiscuous ID message:"
																+ e.getMessage());
						}
						// The physical port is attached to its port group only when that group was
						// created in the loop above. This is why port groups must be loaded before
						// physical ports.
						if (hshHEAPortGroups.containsKey(hshPortGroup)) {
							SystemUtilities.addTrace("ppbean: containsKey port group="+prtGroup+" hshHEAPortGroups="+hshHEAPortGroups.toString());
							HostEthernetAdapterPortGroup hpgv = (HostEthernetAdapterPortGroup) hshHEAPortGroups
							.get(hshPortGroup);
							SystemUtilities.addTrace("hshPg=" + hpgv.toString());
							SystemUtilities.addTrace("648406 Adding physcial port [ID:" + heaPhyPort.getID() + "] to HEA port group [ID:" + hpgv.getID() + "]");
							hpgv.addChild_HostEthernetAdapterPhysicalPort(heaPhyPort);
						}
						// A new EthernetPort is created for every physical port, even one whose
						// group was not found. It is attached to the adapter further down.
						EthernetPort ep = new EthernetPort(m_dataStore);
						
			String conSpeed = findValue(ppInfo, "curr_conn_speed", false);
						SystemUtilities.addTrace("ppbean: cnctnSpeed=" + conSpeed);
						// Each optional attribute is copied only when present and not the literal
						// text "null". An empty value never overwrites the EthernetPort default.
						if (conSpeed != null && conSpeed.length() != 0 && !"null".equalsIgnoreCase(conSpeed)){
							ep.setPropValue_connection_speed(conSpeed);
						}
						String configconSpeed = findValue(ppInfo,
							"config_conn_speed", false);
						SystemUtilities.addTrace("ppbean: config cnctnSpeed=" + configconSpeed);
						if (configconSpeed != null && configconSpeed.length() != 0 && !"null".equalsIgnoreCase(configconSpeed)){
							ep.setPropValue_config_connection_speed(configconSpeed);
						}
						String duplex = findValue(ppInfo, "curr_duplex",
							false);
						SystemUtilities.addTrace("ppbean: duplex=" + duplex);
						if (duplex != null && duplex.length() != 0 && !"null".equalsIgnoreCase(duplex)){
							ep.setPropValue_duplex(duplex);
						}
						String configduplex = findValue(ppInfo,
							"config_duplex", false);
						SystemUtilities.addTrace("ppbean: config duplex=" + configduplex);
						if (configduplex != null && configduplex.length() != 0 && !"null".equalsIgnoreCase(configduplex)){
							ep.setPropValue_config_duplex(configduplex);
						}
						String flowControl = findValue(ppInfo, "config_flow_control", false);
						SystemUtilities.addTrace("ppbean: flowControl=" + flowControl);
						if (flowControl != null && flowControl.length() != 0 && !"null".equalsIgnoreCase(flowControl)){
							// A flow control value of "1" means enabled. Every other non-empty
							// value means disabled.
							if (flowControl.equalsIgnoreCase("1"))
								ep.setPropValue_flow_control(EthernetPort.FLOW_CONTROL_ENABLED);
							else
								ep.setPropValue_flow_control(EthernetPort.FLOW_CONTROL_DISABLED);
						}
						String max_recv_packet_size = findValue(ppInfo, "max_recv_packet_size",	false);
						SystemUtilities.addTrace("ppbean: packetSize=" + max_recv_packet_size);
						if (max_recv_packet_size != null && max_recv_packet_size.length() != 0 && !"null".equalsIgnoreCase(max_recv_packet_size)){
							ep.setPropValue_maximum_receiving_packet_size(new Integer(max_recv_packet_size));
						}
						
						heaPhyPort.setReference_EthernetPort_portAttributes(ep);
						// save these values for later use with the logical devices
						String ppIDKey = parentID.trim() + '-' + prtGroup.trim() + 	'-' + ppID.trim();
						SystemUtilities.addTrace("ppIDforDevice="+ ppIDKey);
						hshHEAPhysicalPorts.put(ppIDKey, heaPhyPort);
		
						parentID = findValue(ppInfo, "adapter_id", false);
						SystemUtilities.addTrace("portgroup parentID:"	+ parentID);
						if (hshHEADevices.containsKey(parentID)) {
							HostEthernetAdapter hae = (HostEthernetAdapter) hshHEADevices
							.get(parentID);
							SystemUtilities.addTrace("648406 Adding port [ID:" + ep.getID() + "] to HEA [ID:" + hae.getID() + "]");
							hae.addChild_EthernetPort(ep);
						} else {
							SystemUtilities
							.addTrace("RTTE**** HEADevice was not found for this id:"
									+ parentID);
						}
						
						String phyloc = findValue(ppInfo, "phys_port_loc",false);
						SystemUtilities.addTrace("phys_location: *"+ phyloc);
						// A leading dash is dropped so a code like "-T1" can match the "T[0-9]"
						// pattern below.
						if (phyloc.startsWith("-")) {
							phyloc = phyloc.substring(1);
						}
						SystemUtilities.addTrace("phys_location: *"+ phyloc);
						
						String phyloc_use = phyloc;
						boolean isPrimaryHeaSlot = false;
						boolean isU78A8 = false;
						// Only a bare two-character connector name such as "T1" is resolved
						// through the unit's slot table. Longer codes already carry the slot part
						// and skip straight to the slot handling below.
						if(phyloc.length() == 2 && phyloc.matches("T[0-9]")){
							SystemUtilities.addTrace("648406 phys_location: *"+ phyloc);
							SystemUtilities.addTrace("648406 ppbean PPLC: *"+ ppbean.getPhyPortLocCode());
							SystemUtilities.addTrace("648406 ppbean PLC: *"+ ppbean.getPhysicalLocation());
							SystemUtilities.addTrace("648406 ppbean HeaID: *"+ ppbean.getHeaId());

							Backplane bp = (Backplane)hshHEABackPlane.get(ppbean.getHeaId());
							String bpName = bp.getPropValue_name();
							SystemUtilities.addTrace("648406 BackPlane props: "	+ bpName);
							UnitSlots slots = hshBPUnitSlot.get(bp);
	

							String loc_code = slots.getLocationCode(bpName, phyloc);
							int loc_type = slots.getLocationType(bpName, phyloc);
							String phea_slot = slots.getPrimaryHEASlot(bpName, phyloc);
							String phy_slot = slots.getPrimarySlot(bpName, phyloc);
							// U78A8 handling is chosen by the class name of the resolved UnitSlots
							// object. Renaming that class would silently turn off every U78A8
							// branch below.
							isU78A8 = slots.getClass().getName().toUpperCase().endsWith("U78A8");
							SystemUtilities.addTrace("648406 UnitSlot Name: *"+ slots.getClass().getName());
							SystemUtilities.addTrace("648406 UnitSlot LC: *"+ loc_code);
							
							  
							SystemUtilities.addTrace("648406 UnitSlot LT: *"+ loc_type);
							SystemUtilities.addTrace("648406 UnitSlot PHEAS: *"+ phea_slot);
							SystemUtilities.addTrace("648406 UnitSlot PS: *"+ phy_slot);
							// When the unit reports location type 19 and the primary HEA slot
							// equals the resolved location code, the port sits in a primary HEA
							// slot. The resolved code then replaces phyloc itself, so the slot and
							// location logic below work from it. For any other type-19 location,
							// only phyloc_use changes. That value is used later as the location
							// code on U78A8 units.
							if(loc_type ==19 && phea_slot.equalsIgnoreCase(loc_code)){ //if it is a HEA IOA.
								//its a primary hea slot
								isPrimaryHeaSlot = true;
								phyloc = loc_code;
								SystemUtilities.addTrace("648406 UnitSlot isPrimaryHEASlot: *"+ isPrimaryHeaSlot);
							}else if(loc_type ==19){
								phyloc_use = loc_code;
							}
						}
						// get the plugged in slot and set the connector to it.
						SystemUtilities.addTrace("HEA phys_location: before  fixed *"+ phyloc);
						if (phyloc != null && phyloc.length() != 0 && !"null".equalsIgnoreCase(phyloc)) {
							String pl[] = phyloc.split("-");
							// Only "slot-port" codes with exactly one dash are linked to a slot.
							// Anything else is traced and gets only a location code.
							if (pl.length == 2) {
								boolean parentContainsKey = hshHEABackPlane.containsKey(parentID);
								SystemUtilities.addTrace("648406 Backplane containsKey("+parentID+"): "+parentContainsKey);
								if (parentContainsKey) {
									SystemUtilities.addTrace("ept portName: *"+ pl[1]);
									ep.setPropValue_portName(pl[1]);
									SystemUtilities.addTrace("required backplane found for hea id: *"+ parentID);
									Backplane bp = (Backplane) hshHEABackPlane.get(parentID);

									// The backplane name is prefixed only for non-U78A8 units.
									// U78A8 location codes are kept as resolved.
									if(!isU78A8){
										phyloc = bp.getPropValue_name().trim()	+ "-" + phyloc;
									}
									SystemUtilities.addTrace("HEA phys_location: after adding BP *"+ phyloc);

									String slotName = null;
									Unit parentBP = (Unit)bp.getParent();
									String unitId = (String)parentBP.getPropValues_description().get(0);
									
									if (unitId == null || "null".equalsIgnoreCase(unitId)){
										SystemUtilities.addTrace("problems with getting slot key for hea slot: *"+ phyloc);
									}
									// The slot key is unit description, backplane name and one
									// segment of the location. U78A8 uses the part after the dash,
									// other units the part before it. For example, "U1-P1-T2"
									// yields "U1-P1-T2" on U78A8 but "U1-P1-<first segment>"
									// elsewhere.
									if(isU78A8){
										slotName = unitId+"-"+bp.getPropValue_name()+"-"+pl[1];
									}else{
										slotName = unitId+"-"+bp.getPropValue_name()+"-"+pl[0];
									}
									SystemUtilities.addTrace("slot key=" +slotName);

									HostEthernetAdapterSlot hba= null;
									// On U78A8 an existing slot is never reused: every port
									// creates and registers a fresh slot under its key, replacing
									// the previous map entry. On other units, ports that share a
									// slot key share one slot object.
									if(hshHEASlots.containsKey(slotName) && !isU78A8){
										hba = (HostEthernetAdapterSlot)hshHEASlots.get(slotName);
										SystemUtilities.addTrace("found heaslot for key="+slotName);
									}else{
										hba = new HostEthernetAdapterSlot(m_dataStore);
										hshHEASlots.put(slotName, hba);
										SystemUtilities.addTrace("hshHEASlots keys="+ hshHEASlots.keySet().toString());

										hba.setPropValue_drc_name(slotName);
										if(isU78A8){
											hba.setPropValue_number(pl[1]);
										}else{
											hba.setPropValue_number(pl[0]);
										}

										bp.addChild_Slot(hba);
									
										hba.addPropValue_description(slotName);

										if (hshHEADevices.containsKey(parentID)) {
											SystemUtilities.addTrace("required HEA Device found for hea id: *"+ parentID);
											HostEthernetAdapter hae = (HostEthernetAdapter) hshHEADevices.get(parentID);
											SystemUtilities.addTrace("648406 Adding HEA [ID:" + hae.getID() + "] to HEA Slot [ID:" + hba.getID() + "]");
											hba.setChild_HostEthernetAdapter(hae);
											SystemUtilities.addTrace("set child HEA to heaslot successful");
										} else {
											SystemUtilities.addTrace("**** HEADevice was not found for this id:"+ parentID);
										}
									}
								} else {
									SystemUtilities.addTrace("*****HEA device not found for the parent ID in backplane-hea hsh"+parentID);
								}
							} else {
								SystemUtilities.addTrace("*****HEA port location code is not of the usual format slotname-portname"+ phyloc + " " + pl.length);									
							}
							// On U78A8 the Ethernet port keeps the type-19 resolved code unless it
							// is a primary HEA slot. In every other case the possibly
							// backplane-prefixed phyloc is stored.
							if(isU78A8 && !isPrimaryHeaSlot){
								SystemUtilities.addTrace("649025 phys_location: *"+ phyloc_use);
								ep.setPropValue_location_code(phyloc_use);
							}else{
								SystemUtilities.addTrace("phys_location: *"+ phyloc);
								ep.setPropValue_location_code(phyloc);							
							}
						}
					} catch (Exception e) {
						displayErrorMessage(e, m_out, this);
						SystemUtilities.addTrace("****** putphysical ports catch loop exception ");
						SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
								+ "cause:" + e.getCause() + "class:"
								+ e.getClass());
						SystemUtilities.printExptnStack(e,m_dataStore);
					}					
				}
				//getting LHEA to LPAR associations
				ArrayList hshLogicalPortInfo = m_CECClient.getHEALogicalPortInfo(null,null,null,false);
				SystemUtilities.addTrace("hshHEAPhysicalPorts: " + hshHEAPhysicalPorts.toString());
				// An empty logical port list leaves the MAC and console maps unchanged.
				if(hshLogicalPortInfo.size() > 0){
					for (int j = 0; j < hshLogicalPortInfo.size(); j++) {				
						try {
							PIHEALogPortBean bean = (PIHEALogPortBean) hshLogicalPortInfo.get(j);
							String lhea = bean.toString(PIHEALogPortBean.getAllKeys(),	true, ",");
							SystemUtilities.addTrace("logicalPort:"+j+"="+lhea);	
							String lgID = findValue(lhea, "logical_port_id", false);
							SystemUtilities.addTrace("logicalPort: lgID="+ lgID);
							// Only logical ports with a numeric id are processed. A MAC address is
							// stored under the same adapter-group-port key as the physical ports.
							if(lgID !=null && lgID.length() !=0 && DresIsNum(lgID)){
								String adapterID = findValue(lhea, "adapter_id", false);
								String pgID = findValue(lhea, "port_group", false);
								String lportKeyValue = adapterID + '-' + pgID + '-' + lgID;
								SystemUtilities.addTrace("665070 logicalPort: lportKeyValue="+ lportKeyValue);
									// save these values for later use
								// with the Ethernet Port 
								String mcAddrs = findValue(lhea, "mac_addr", false);
								SystemUtilities.addTrace("665070 logicalPort: mcAddrs="+ mcAddrs);
								if (mcAddrs != null && mcAddrs.length() != 0 && !"null".equalsIgnoreCase(mcAddrs))
									hshLogPortMacAddress.put(lportKeyValue, mcAddrs);
								LHEAdrcIndex = bean.getLogicalPortDrcIndex();
								SystemUtilities.addTrace("logicalPort: looking up LHEA with drcIndex "+LHEAdrcIndex.toUpperCase());
								// DRC index lookups are upper-cased on both sides here, so the
								// console map must be keyed in upper case. A match records the
								// profile under "partitionId-profileName-lportKey".
								if(LHEAConsoleDrcindex.containsKey(LHEAdrcIndex.toUpperCase())){
									OS400PartitionProfile prof = (OS400PartitionProfile)LHEAConsoleDrcindex.get(LHEAdrcIndex.toUpperCase());
									String partIDasSeenBySetTaggedIO = ((Partition)(Object)prof.getParent()).getPropValue_id().toString();
									String profileName = prof.getPropValue_name();
									SystemUtilities.addTrace("logicalPort: found LHEA with drcIndex set by setTaggedIO="+LHEAdrcIndex + " for prof. "+prof.getPropValue_name());
									String LHEAConsoleKey = partIDasSeenBySetTaggedIO+'-'+profileName+'-'+lportKeyValue;
									SystemUtilities.addTrace("logicalPort: found LHEA with drcIndex ="+LHEAdrcIndex + " and lport value "+lportKeyValue+" as console key "+LHEAConsoleKey);
									partitionProfileLHEAConsole.put(LHEAConsoleKey, prof);
								}

							}
						} catch (Exception e) {
							SystemUtilities.addTrace("****** putlogical ports catch loop exception ");
							SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
									+ "cause:" + e.getCause() + "class:"
									+ e.getClass());
							SystemUtilities.printExptnStack(e,m_dataStore);
						}
					}
				}
				SystemUtilities.addTrace("hshHEALogicalPorts: " + hshHEALogicalPorts.toString());
			}
		}
		catch (PIHscClientException pie) {
			SystemUtilities.addTrace("catching and throwin PIHscClientException");
			SystemUtilities.printExptnStack(pie, new String[] {
					"CSDML_FILE_MKSYSPLAN_SU_HEA", "CSDML_FILE_MKSYSPLAN_SYSUTIL" },
					"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED", m_dataStore);
			
		}catch (Exception e) {
					SystemUtilities.addTrace("****** outside all loops exception ");
					SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
							+ "cause:" + e.getCause() + "class:"
							+ e.getClass());
					SystemUtilities.printExptnStack(e, new String[] {
							"CSDML_FILE_MKSYSPLAN_SU_HEA", "CSDML_FILE_MKSYSPLAN_SYSUTIL" },
							"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED", m_dataStore);
			
		}
		// Runs on every path except an Error, balancing the pushTrace at the start.
		SystemUtilities.popTrace();
	}
		}
