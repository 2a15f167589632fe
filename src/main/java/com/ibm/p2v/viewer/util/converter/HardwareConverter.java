/*
 * Turns the hardware objects of one unit into display tables and a property list: PCI-style cards,
 * drives, Ethernet ports, Fibre Channel ports and the unit's own properties. The card and drive
 * tables walk the unit's backplanes and their slots directly. The port tables fetch every port of
 * one category from the data store and keep only those that descend from the unit. Each row gets a
 * normalized slot number, order status OWN replaced by a localized word, partition profile usage
 * where references allow, and annotations from its source object before it is added. The methods
 * are static and share no state; each builds and returns a fresh result, wrapped in entry and exit
 * tracing at level 2.
 */
package com.ibm.p2v.viewer.util.converter;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Backplane;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Card;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Device;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Drive;
import com.ibm.p2v.viewer.csdmlbeans.hardware.DriveSlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.EthernetPort;
import com.ibm.p2v.viewer.csdmlbeans.hardware.FibreChannelPort;
import com.ibm.p2v.viewer.csdmlbeans.hardware.GXSlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterPhysicalPort;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterSlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCICard;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCISlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Slot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.SystemUnit;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.propertydata.Properties;
import com.ibm.p2v.viewer.propertydata.Property;
import com.ibm.p2v.viewer.table.Table;
import com.ibm.p2v.viewer.table.TableRow;
import com.ibm.p2v.viewer.table.TableSortSpec;
import com.ibm.p2v.viewer.table.hardware.DriveMetaData;
import com.ibm.p2v.viewer.table.hardware.HardwareRow;
import com.ibm.p2v.viewer.table.hardware.HardwareTable;
import com.ibm.p2v.viewer.table.hardware.PCIMetaData;
import com.ibm.p2v.viewer.table.metadata.VanillaMetaData;
import com.ibm.p2v.viewer.util.HardwareUtils;
import com.ibm.p2v.viewer.util.MRI;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Converts data from its native format to a representation suitable for display.
 */
public class HardwareConverter {

    public static final String COPYRIGHT = "(C)Copyright Acme Holdings 2007";

    // Convert PCI slots contained in a given unit (note: HEA and GX slots are
    // included as well because they behave the same as pci in the csdml)
    public static Table convertPCI(Unit unit)
    {
    	// Tracing is guarded by a level check, so entry and exit calls are made only when level 2
    	// logging is enabled.
    	if (Logging.isLoggable(2))
    		Logging.entry(HardwareConverter.class, "convertPCI", unit, 2);
        
        // Build column title
        PCIMetaData metaData = new PCIMetaData(unit, "hdwPCI", MRI.s("Cards"));

        // The PCI and drive tables use HardwareTable with HardwareRow, while the port tables
        // further down use the plain Table and TableRow.
        HardwareTable table = new HardwareTable(metaData);
        // Go through its children
		List children = unit.getChildren_Backplane();
		// Both loops test for a null list inside the loop condition, so a unit without backplanes,
		// or a backplane without slots, yields no rows instead of an exception.
		for (int i = 0; children != null && i < children.size(); i++) {
	    	Backplane backplane = (Backplane) children.get(i);
	    	List children2 = backplane.getChildren_Slot();
	    	for (int j = 0; children2 != null && j < children2.size(); j++) {
	    		Slot slot = (Slot) children2.get(j);
	    		// Only PCI, HEA and GX slots produce rows here; any other slot type on the
	    		// backplane, such as a drive slot, is skipped.
	    		if (slot instanceof PCISlot ||
			    	slot instanceof HostEthernetAdapterSlot ||
			    	slot instanceof GXSlot) {

			    	HardwareRow row = new HardwareRow(metaData);
		
		    		row.setColumnData("backp", backplane.getPropValue_name());
			
					// The device is read through the child getter that matches the slot type. An
					// empty slot leaves it null, and the row still gets backplane, slot, bus and
					// annotations but no device columns.
					Device pciDevice;
					
					if (slot instanceof PCISlot)
					    pciDevice = ((PCISlot)slot).getChild_PCICard();
					else if (slot instanceof HostEthernetAdapterSlot)
					    pciDevice = ((HostEthernetAdapterSlot)slot).getChild_HostEthernetAdapter();
					else
					    pciDevice = ((GXSlot)slot).getChild_GXCard();
			
					// The slot number is normalized by SortableSlot for ordering, while the bus
					// number is stored as it comes.
					row.setColumnData("slot", UtilsConverter.SortableSlot(slot.getPropValue_number()));
					row.setColumnData("bus", slot.getPropValue_busNumber());
					
					if (pciDevice != null) {
						// Feature codes are joined with ", " and then passed to removeDuplicates
						// with "," as separator; for ["A1", "B2"] the joined text is "A1, B2". A
						// null list leaves devfet unset, and an empty list passes an empty string.
						List featureCode = pciDevice.getPropValues_featureCode();
						if (featureCode != null) {
							StringBuffer temp = new StringBuffer();
							for (int k = 0; k < featureCode.size(); k++) {
								String feature = (String)featureCode.get(k);
								if (k != 0)
									temp.append(", ");
								temp.append(feature);
							}
							row.setColumnData("devfet", UtilsConverter.removeDuplicates(temp.toString(), ","));
						} 
						// Only the first description is shown; a null or empty description list
						// stores null in devdsc.
						String description = null;
						if (pciDevice.getPropValues_description() != null && 
								pciDevice.getPropValues_description().size() > 0)
							description = (String)pciDevice.getPropValues_description().get(0);
						row.setColumnData("devdsc", description);
						row.setColumnData("devser", pciDevice.getPropValue_serialNumber());
				
						// The literal status OWN is replaced by its localized label; any other
						// status, and null, is shown unchanged.
						String exists = pciDevice.getPropValue_exists();
						if(exists!=null && exists.equals("OWN")){
							exists = MRI.s("Own");
						}			
						row.setColumnData("orders", exists);
				            
				                        // Used By is only for PCI cards and only PCICard should point to another partition
			                        if (slot instanceof PCISlot) {
			                            // The card list is needed only by the Electrical-reference
			                            // branch, which runs when no profile list exists for the
			                            // slot.
			                            List pciCards = slot.getChildren(PCICard.CATEGORY, "Device:Card:PCICard");
			                            
			                            // These are profiles that refer back to this slot.
			                            // Whenever this list is non-null the Electrical branch is
			                            // not tried, even if no reference qualifies, and usedby is
			                            // then set to an empty string.
			                            List ppRefs = slot.getReverseRefs(PartitionProfile.CATEGORY, "PartitionProfile");
			                            // Fill the Used By column
			                            if (ppRefs != null) {			                            	
			                            	// A TreeSet drops repeated "partition / profile" pairs
			                            	// and keeps them sorted, so two qualifying references
			                            	// from one profile produce a single entry.
			                            	Set uniqueRefs = new TreeSet();
			                            	for (int k = 0; k < ppRefs.size(); k++) {
			                            		Reference ppRef = (Reference)ppRefs.get(k);
			                            		// Only references of type desired or required count
			                            		// toward usage; other reference types are ignored.
			                            		if (ppRef.get_refType().equals("desired") || 
			                            		    ppRef.get_refType().equals("required")) {
			                            			PartitionProfile partProf = ((PartitionProfile)ppRef.get_systemObject());
			                            			// The profile's parent is cast to Partition, and
			                            			// each entry reads "partition / profile".
			                            			Partition parent =  (Partition)partProf.getParent();
			                            			uniqueRefs.add(parent.getPropValue_name() + " / " + partProf.getPropValue_name());
			                            		}
			                            	}
			                            	String usageText = "";
			                            	// Entries are joined with an HTML line break and none
			                            	// after the last; the set {"lp2 / p", "lp1 / q"} gives
			                            	// "lp1 / q<br>lp2 / p".
			                            	for(Iterator it = uniqueRefs.iterator(); it.hasNext();){
			                            		usageText += (String)it.next();
			                            		if(it.hasNext())
			                            			usageText += "<br>";
			                            	}
			                                row.setColumnData("usedby", usageText);
			                            } else if (pciCards != null && pciCards.size() >0) {	                            
			                                // Check if the pci card is pointed to by an electrical ref
			                                List refs = ((PCICard)pciCards.get(0)).getRefs(PCICard.CATEGORY, "Device:Card:PCICard");
			                                for (int k = 0; refs != null && k < refs.size(); ++k) {
			                                    Reference ref = (Reference) refs.get(k);
			                                    // The first reference of type Electrical decides the
			                                    // column, and the loop stops there. The value names
			                                    // the unit, backplane and slot of the card at the
			                                    // other end, for example "[U | B-3]" for unit U,
			                                    // backplane B and slot 3.
			                                    if (ref.get_refType() != null &&
			                                            ref.get_refType().equals("Electrical")) {
			                                        // get the pointed pci card parent backplane parent unit 
			                                        PCICard referencedPCICard = (PCICard) ref.get_systemObject();
			                                        // The referenced card is walked up from slot to
			                                        // backplane to unit to find where it sits.
			                                        PCISlot pciParent = (PCISlot) referencedPCICard.getParent();
			                                        Backplane pciBp = (Backplane) pciParent.getParent();
			                                        Unit pciUnit = (Unit) pciBp.getParent();
			                                        
			                                        if (pciParent != null && pciBp != null && pciUnit != null) {
			                                            String usedBy = "[" + 
			                                            HardwareUtils.getUnitPreferedName(pciUnit) +
			                                            " | " + pciBp.getPropValue_name() +
			                                            "-" + pciParent.getPropValue_number() + "]";
			                                            
			                                            row.setColumnData("usedby", usedBy);		                                          
			                                        }
			                                        break;
			                                    }                                
							}
						}
			                        }
				            }
					
					// Add annotations
					UtilsConverter.AttachAnnotations(row,slot);
						
					// Add object			
					table.addRow(row);
						
			    }
			}
		}
						
        if (Logging.isLoggable(2))
    	    Logging.exit(HardwareConverter.class, "convertPCI", table, 2);
        
		return table;
    }
    
	// Convert drive tabel
	public static Table convertDrive(Unit unit)
    {
    	if (Logging.isLoggable(2))
    		Logging.entry(HardwareConverter.class, "convertDrive", unit, 2);
		    	
        // Build column title
		DriveMetaData metaData = new DriveMetaData(unit, "hdwDrive", MRI.s("Drives"));
     
        HardwareTable table = new HardwareTable(metaData);
        // Go through its children
	List children = unit.getChildren_Backplane();
	// Same backplane-then-slot walk as convertPCI, with null lists again giving no rows.
	for (int i = 0; children != null && i < children.size(); i++) {
	    Backplane backplane = (Backplane) children.get(i);
	    List children2 = backplane.getChildren_Slot();

	    // Go through backplane slots for drive slots
	    for (int j = 0; children2 != null && j < children2.size(); j++) {
		Slot slot = (Slot) children2.get(j);
		// Drive slots are picked by the type string "Slot:DriveSlot" and only then cast to
		// DriveSlot.
		if (slot.getType().equals("Slot:DriveSlot") ) {

		    HardwareRow row = new HardwareRow(metaData);

		    // Get the needed children to fill the class
		    row.setColumnData("backp", backplane.getPropValue_name());
		    DriveSlot driveSlot = (DriveSlot) slot;

		    row.setColumnData("slot", UtilsConverter.SortableSlot(driveSlot.getPropValue_number()));
		    row.setColumnData("bus", driveSlot.getPropValue_busNumber());
		    // With no drive present, the row still carries backplane, slot, bus and annotations.
		    Drive  driveDevice = driveSlot.getChild_Drive();
		    
					if (driveDevice != null) {
			    // Add feature code and ccin
			            String ccin = driveDevice.getPropValue_ccin();
			    List featureCode = driveDevice.getPropValues_featureCode();
			    if (featureCode != null || ccin != null) {
				StringBuffer temp = new StringBuffer();
				for (int k = 0; featureCode != null && k < featureCode.size(); k++) {
				    String feature = (String)featureCode.get(k);
				    if (k != 0)
					temp.append(", ");
				    temp.append(feature);
				}
				// If removeDuplicates returns a non-empty string, the CCIN is appended after ", ",
				// so "F1" with CCIN "C9" gives "F1, C9". Otherwise the CCIN stands alone, and with
				// no CCIN the deduplicated codes are used as they are.
				String featureCodeCcin = UtilsConverter.removeDuplicates(temp.toString(), ",");
							        if (ccin != null) {
							        	if (featureCodeCcin != null && !featureCodeCcin.equals(""))
				    	    featureCodeCcin += (", " + ccin);
							        	else
				    						featureCodeCcin = ccin;
							        }
				row.setColumnData("devfet", featureCodeCcin);
			    }
		    
			            String description = null;
			            if (driveDevice.getPropValues_description() != null && driveDevice.getPropValues_description().size() > 0)
				description = (String)driveDevice.getPropValues_description().get(0);
			    row.setColumnData("devdsc", description);
			    row.setColumnData("devser", driveDevice.getPropValue_serialNumber());
			    String exists = driveDevice.getPropValue_exists();
				if(exists!=null && exists.equals("OWN")){
					exists = MRI.s("Own");
				}			
						    row.setColumnData("orders", exists);

					    // Get referencing disk controller
					    List refs = driveDevice.getRefs(Card.CATEGORY, "Device:Card");
					    if (refs != null) {
				Card diskcontroller = (Card)((Reference)refs.get(0)).get_systemObject();
					            // The controller's slot, backplane and unit form the diskctlr text
					            // "unit | backplane-slot", without the brackets used in the PCI
					            // table.
					            Slot parent = (Slot)diskcontroller.getParent();
					            Backplane parentBackplane = (Backplane)parent.getParent();
					            Unit parentUnit = (Unit)parentBackplane.getParent();
						
				if (parent != null && parentBackplane != null && parentUnit != null) {
				
							String usedBy = 
							HardwareUtils.getUnitPreferedName(parentUnit) + " | " + 
							parentBackplane.getPropValue_name() + "-" + parent.getPropValue_number();
				
					            row.setColumnData("diskctlr", usedBy);

					        	// Check if controller slot is used by a partition profile
					        	List ppRefs = parent.getReverseRefs(PartitionProfile.CATEGORY, "PartitionProfile");
					        	if (ppRefs != null) {
					        		// Each desired or required reference overwrites usedby, so
					        		// when several profiles qualify only the last one in the list
					        		// is shown, unlike the sorted, joined list in convertPCI.
					        		for (int k = 0; k < ppRefs.size(); k++) {
					        			Reference ppRef = (Reference)ppRefs.get(k);		        			
					        			if (ppRef.get_refType().equals("desired") || 
												ppRef.get_refType().equals("required")) {
					        				PartitionProfile partProf = ((PartitionProfile)ppRef.get_systemObject());
					        				Partition part =  (Partition)partProf.getParent();
					        				row.setColumnData("usedby",  part.getPropValue_name() + " / " + partProf.getPropValue_name());
					        			}		        
					        		}
					        	}
				}
					    }
			}
		    // Add annotations			 
		    UtilsConverter.AttachAnnotations(row,driveSlot);
			
		    // Add object			
		    table.addRow(row);
				
				}	
				
			}

	    }
					
        if (Logging.isLoggable(2))
    	    Logging.exit(HardwareConverter.class, "convertDrive", table, 2);
        
	return table;
    }
	
	// Convert EtherPort table
	public static Table convertEtherPort(DataStore ds, Unit unit) {
		
		if (Logging.isLoggable(2))
    		Logging.entry(HardwareConverter.class, "convertEtherPort", new Object[]{ds, unit}, 2);
		  
		// Each column key is fixed by its index in this array, and later code uses the indexes
		// directly: 0xa (10) is the partition profile column and 0xb (11) the logical location
		// code.
		String[] columnValues = {"bp", "slot", "portn", "macaddr", "connsp", "duplex", "maxpsize", "flowctl", "hea", "heaport", "partprof", "logLC"};
		// Create table headers
    	VanillaMetaData metaData = new VanillaMetaData("etherPort", MRI.s("EthernetPortTbl"));
        // The default sort is by backplane, then slot, then port number.
        metaData.setDefaultComparator(new TableSortSpec("", columnValues[0], columnValues[1], columnValues[2]));
        metaData.addColumnHeader(columnValues[0], MRI.s("Backplane"), true, 0, true, 9);
        metaData.addColumnHeader(columnValues[1], MRI.s("Slot"), true, 0, true, 4);
        metaData.addColumnHeader(columnValues[2], MRI.s("PortNumber"), 1, true, MRI.s("Text_PortNum"), 4); 
		// Headers are added in a different order from the array, so the location code column is
		// placed right after the port number.
		metaData.addColumnHeader(columnValues[11], MRI.s("LogLC"), 0, true, 13); 
        metaData.addColumnHeader(columnValues[3], MRI.s("MACAddr"), 0, true, 12);
        metaData.addColumnHeader(columnValues[4], MRI.s("ConnSpeed"), 0, true, 10);
        metaData.addColumnHeader(columnValues[5], MRI.s("Duplex"), 0, true, 6);
        metaData.addColumnHeader(columnValues[6], MRI.s("MaxRcvPktSize"), 1, true, MRI.s("Text_MaxRcvPktSize"), 7);
        metaData.addColumnHeader(columnValues[7], MRI.s("FlowControl"), 0, true, MRI.s("Text_FlowControl"), 4);
        metaData.addColumnHeader(columnValues[8], MRI.s("HEAEnabled"), 0, true, 7);
        metaData.addColumnHeader(columnValues[9], MRI.s("HEAPhysPort"), 1, true, 12);
        metaData.addColumnHeader(columnValues[10], MRI.s("UsedByPartProf"), 0, true, 25);
	    		
		Table table = new Table(metaData);
		
		// Iterate over discovered ethernet ports in the system unit
		List ethernetPorts = ds.getSystemObjects(EthernetPort.CATEGORY, "EthernetPort");
		Iterator iter = (ethernetPorts != null) ? ethernetPorts.iterator() : null;
		
		while (iter != null && iter.hasNext()) {
			EthernetPort ethPort = (EthernetPort)iter.next();
			
			// Check if that ethernet port is not in the current unit of interest
			if (!UtilsConverter.IsDescendant(ethPort, unit))
				continue;
			
		    // Get the port's slot
		    Slot slot = (Slot)ethPort.getParent().getParent();
		    
		    // Try and get LogEthernetPort information from the logical entity layer
		    // THe reason is all mac addresses are at that structure level.
		    // For HEAs, use the physical port scan the reverse refs and see if 
		    // we have a log port that can tell us the real mac address for it...
		    com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort logEthPort = 
		    	(com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort)
		    	UtilsConverter.GetReferencingObject(ethPort, 
		    			com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort.class);
		    
		    // A port that no logical port references gets no row at all, because MAC address and
		    // link settings come only from the logical layer.
		    if (logEthPort == null)
		        continue;
		    
		    // Add items if we get a hit
			TableRow row = new TableRow(metaData);
					
			// Fill in items that can be found from port and slot
			row.setColumnData(columnValues[0], ((Backplane)slot.getParent()).getPropValue_name());
					
			// Normalize slot number
			row.setColumnData(columnValues[1], UtilsConverter.SortableSlot(slot.getPropValue_number()));					
			row.setColumnData(columnValues[2], ethPort.getPropValue_portName());
			// The location code is read from the logical port, not from the physical one.
			row.setColumnData(columnValues[0xb], logEthPort.getPropValue_location_code()); 
					
			// Now fill items that have to be found upstream from the logical layer
			String macAddr = null;
			// A missing MAC address leaves the column null; otherwise its string form is stored.
			if(logEthPort.getPropValue_macAddress()!=null) {
				macAddr = logEthPort.getPropValue_macAddress().toString();
			}
			// Set the mac addr
			row.setColumnData(columnValues[3], macAddr);

					
			// Set the connection speed
			String connSpeedText = null;
			String connSpeed = logEthPort.getPropValue_connection_speed();

			// A numeric speed is parsed and given the localized unit suffix, so "1000" becomes
			// "1000 " plus that unit, and "0100" becomes "100 " plus the unit. A non-numeric value
			// raises NumberFormatException: "auto" then maps to the localized Auto, and anything
			// else, such as "10/100", is shown unchanged. A null speed skips parsing, and the text
			// stays null.
			try {
				// See if it's just an integer
				if (connSpeed != null) {
				    connSpeedText = Integer.parseInt(connSpeed) + " " + MRI.s("Metric_MBps");
				} 
			} catch (NumberFormatException e) {
				if (connSpeed.equals("auto")) {
					connSpeedText = MRI.s("Auto"); 
				} else {
					connSpeedText = connSpeed;
				}
			}
			row.setColumnData(columnValues[4], connSpeedText);
					
			// Set the duplex value
			String duplex = logEthPort.getPropValue_duplex();
			// The values full, half and auto are localized; any other value, and null, passes
			// through unchanged.
			String duplexText = duplex;
			if (duplex != null) {
					if (duplex.equals("full")) {
						duplexText = MRI.s("Full"); 
					} else if (duplex.equals("half")) {
							
							duplexText = MRI.s("Half"); 
					} else if (duplex.equals("auto")) {
						
						duplexText = MRI.s("Auto"); 
					}
			}
			row.setColumnData(columnValues[5], duplexText);
					
			// Set the max receiving packet size
			row.setColumnData(columnValues[6], logEthPort.getPropValue_maximum_receiving_packet_size());
					
			// Set the flow control value		
			String flow_control = logEthPort.getPropValue_flow_control();
			// Only the exact value enabled shows yes; null or any other value shows no.
			String flowControlText = (flow_control != null && flow_control.equals("enabled")) ? MRI.s("yes") : MRI.s("no");  
			row.setColumnData(columnValues[7], flowControlText);

		    // See if we are an HEA (by referencing upstream to the hea physical port)  
			HostEthernetAdapterPhysicalPort hea = (HostEthernetAdapterPhysicalPort) 
			UtilsConverter.GetReferencingObject(logEthPort, HostEthernetAdapterPhysicalPort.class);
					
			// A referencing HEA physical port marks the port as HEA. Its port ID fills the HEA
			// port column, and the partition profile lookup is then skipped.
			if (hea != null) {
				row.setColumnData(columnValues[8], MRI.s("yes")); 
				row.setColumnData(columnValues[9], hea.getPropValue_port_ID());
			} else {
				row.setColumnData(columnValues[8], MRI.s("no")); 
			    	
					// See if the slot has an assignment
				PartitionProfile partProf = (PartitionProfile)UtilsConverter.GetReferencingObject(slot, PartitionProfile.class);
				Partition partition = null;
				if (partProf != null)
					partition = (Partition) partProf.getParent();
				
				if (partition != null) {
						row.setColumnData(columnValues[0xa], partition.getPropValue_name() + " / " + partProf.getPropValue_name());
				}   
			}	
			// Add annotations	
		    UtilsConverter.AttachAnnotations(row, ethPort);
					
		    // Add object			
		    table.addRow(row);
						
			
		}
				
		if (Logging.isLoggable(2))
    		Logging.exit(HardwareConverter.class, "convertEtherPort", table, 2);
		
		return table;

	}
	
	// Convert unit to property
	public static Properties convertUnitProp(Unit unit, String category) {
	
    	if (Logging.isLoggable(2))
    		Logging.entry(HardwareConverter.class, "convertUnitProp", new Object[]{unit, category}, 2);
	   
    	// Properties are listed in the order they are added below, with the maximum text width set
    	// to 80.
    	Properties props = new Properties();
    	
    	props.setTextMaxWidth(80);
    	
    	// Get serial number
    	if (unit.getPropValue_serialNumber() != null && !unit.getPropValue_serialNumber().equals(""))
    		props.addProperty(new Property(MRI.s("SerialNumber"), unit.getPropValue_serialNumber()));
    	
    	// Get exists
    	if (unit.getPropValue_exists() != null && !unit.getPropValue_exists().equals("")) {
			// Name and order status are added only when the exists value is non-empty, so a unit
			// without a status shows neither; OWN is localized as in the tables.
			String exists = unit.getPropValue_exists();
			
			if(exists!=null && exists.equals("OWN")) {
				exists = MRI.s("Own");
			}
    		
    		// Get name
    		String name = HardwareUtils.getUnitPreferedName(unit);
    		if (name != null)
    			props.addProperty(new Property(MRI.s("Name"), name));	    		
    		props.addProperty(new Property(MRI.s("OrderStatus"), exists));
		}
	
        String ownedBy =""; 
        String ownedByPrefix = "";
        
        // Look for ownership
        com.ibm.p2v.viewer.csdmlbeans.system.System system = 
            (com.ibm.p2v.viewer.csdmlbeans.system.System)unit.getParent();
        
        // A non-null list of reverse references from a System marks the unit as owned. The owner
        // name is read from the unit's parent, which is cast to System, and a null or empty name
        // adds no ownership property.
        if (unit.getReverseRefs(com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY,
            com.ibm.p2v.viewer.csdmlbeans.system.System.TYPE) != null) {
            ownedBy = system.getPropValue_name();
            ownedByPrefix = MRI.s("OwnedBy");
        }
    	
        // Set ownership
        if (ownedBy != null && !ownedBy.equals("")) 
        	props.addProperty(new Property(ownedByPrefix, ownedBy));
        
        // Add processor feature  
        if (unit instanceof SystemUnit) {
        	// The processor feature is listed only for system units, and only when it is
        	// non-empty.
        	SystemUnit systemUnit = (SystemUnit)unit;
        	// Add a processor feature
        	if (systemUnit.getPropValue_processor_feature() != null && systemUnit.getPropValue_processor_feature().length() > 0) {
        		props.addProperty(new Property(MRI.s("ProcFeature"), systemUnit.getPropValue_processor_feature()));
        	}       	
        }
    	
        // The caller's category string becomes the header of the property list.
        props.setHeader(category);
        
	if (Logging.isLoggable(2))
	    Logging.exit(HardwareConverter.class, "convertUnitProp", props, 2);
    	
	return props;
    }
    
    /**
     * Builds the Fibre Channel port table like the Ethernet one, by scanning every port in the
     * store and keeping those under the unit, but with no logical-layer lookup, so every matching
     * port gets a row.
     */
    public static Table convertFCPort(DataStore ds, Unit unit) {
		if (Logging.isLoggable(2))
			Logging.entry(HardwareConverter.class, "converFCPort", new Object[]{ds, unit}, 2);

		String[] columnValues = {"bp", "slot", "portn", "wwnn", "wwpn"};
		
		// Create the metadata for columns
		VanillaMetaData metaData = new VanillaMetaData("FCPort", MRI.s("FCPortTbl"));
	    // The default sort is backplane, then slot, then port number, and the columns are added in
	    // array order.
	    metaData.setDefaultComparator(new TableSortSpec("", columnValues[0], columnValues[1],columnValues[2]));
	    metaData.addColumnHeader(columnValues[0], MRI.s("Backplane"), true, 0, true, 9);
	    metaData.addColumnHeader(columnValues[1], MRI.s("Slot"), true, 0, true, 4);
	    metaData.addColumnHeader(columnValues[2], MRI.s("PortNumber"), true, 0, true, 4);	        
	    metaData.addColumnHeader(columnValues[3], MRI.s("WorldWideNName"), 0, true, 20);	        
	    metaData.addColumnHeader(columnValues[4], MRI.s("WorldWidePName"), 0, true, 20);					
		    			
		
		// Create the table
		Table table = new Table(metaData);
		
		// Iterate over all discovered FibreChannel ports in the system
		List fcPorts = ds.getSystemObjects(FibreChannelPort.CATEGORY, "FibreChannelPort");
		Iterator iter = (fcPorts != null) ? fcPorts.iterator() : null;
		
		while (iter != null && iter.hasNext()) {
			FibreChannelPort fcPort = (FibreChannelPort)iter.next();
			
			// Check if that FibreChannel port is not in the current unit of interest
			if (!UtilsConverter.IsDescendant(fcPort, unit))
				continue;
			
		    // Get slot and backplane
		    Slot slot = (Slot)fcPort.getParent().getParent();
		    // The slot is two levels above the port, as in the Ethernet table, and its parent is
		    // cast to Backplane for the first column.
		    Backplane backplane = (Backplane)slot.getParent();
		    
		    // Add items if we get a hit
			TableRow row = new TableRow(metaData);
					
			// Fill in items that can be found from port and slot
			row.setColumnData(columnValues[0], backplane.getPropValue_name());
					
			// Normalize slot number
			row.setColumnData(columnValues[1], UtilsConverter.SortableSlot(slot.getPropValue_number()));					
			// The port name and both world wide names are read straight from the physical port,
			// and null values are stored as they are.
			row.setColumnData(columnValues[2], fcPort.getPropValue_port_name());
			row.setColumnData(columnValues[3], fcPort.getPropValue_worldwide_node_name());
			row.setColumnData(columnValues[4], fcPort.getPropValue_worldwide_port_name());
														
			// Add annotations	
		    UtilsConverter.AttachAnnotations(row, fcPort);
					
		    // Add object			
		    table.addRow(row);
		}		
		
		if (Logging.isLoggable(2))
			Logging.exit(HardwareConverter.class, "converFCPort", table, 2);

		return table;   	
    }
    
}
