/*
 * Builds inventory hardware objects from one indexed entry of an IOR device bean and attaches them
 * to a DataStore. addNewIORCard reads the entry's PCI identifiers and asks SysUtil.getDeviceType
 * to classify it. From that result it creates a FibreChannel, PCILAN or PCICard; on the
 * FibreChannel path it then calls createFibreChannelPorts, which adds a port keyed by the entry's
 * WWNN and WWPN. addIORDrive creates a Disk, CDR, DVD or Tape, but only after isValidLocationCode
 * accepts the entry's location code. The three builder methods catch every Exception and log it
 * instead of rethrowing, so callers see null or no change instead of an error.
 */
package com.ibm.inventory;

import com.ibm.hsc.client.PIIORDeviceBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.util.HexString;
import com.ibm.p2v.viewer.csdmlbeans.hardware.CDR;
import com.ibm.p2v.viewer.csdmlbeans.hardware.DVD;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Device;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Disk;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Drive;
import com.ibm.p2v.viewer.csdmlbeans.hardware.FibreChannel;
import com.ibm.p2v.viewer.csdmlbeans.hardware.FibreChannelPort;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCICard;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCILAN;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Tape;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class IORRegistryHelper extends Registry {

	/**
	 * Values for addIORDrive's iorDriveType argument; each selects one switch case, and any other
	 * value leaves the drive null.
	 */
	public static final int IOR_DRIVE_DISK = 0;
	public static final int IOR_DRIVE_CDR = 1;
	public static final int IOR_DRIVE_DVD = 2;
	public static final int IOR_DRIVE_TAPE = 3;

	// /////////////////////////////////////////////////////////////////////////
	// addNewIORCard
	// /////////////////////////////////////////////////////////////////////////

	/*
	 ************************************************************************************************
	 * addNewIORCard
	 * @param ior the IOR bean object holding the card data
	 * @param dataStore the dataStore handler
	 * @param iorIndex the index into the IOR bean object of the card we want to create
	 * @return the newly created card object, or null if none was created
	 *********************************************************************************************** 
	 */
	public Device addNewIORCard(PIIORDeviceBean ior, DataStore dataStore, int iorIndex) throws PIHscClientException {

		// Stays null unless one of the three recognized classifications matches, so an
		// unrecognized type, or an exception thrown before assignment, returns null.
		Device newCard = null;
		PCICard nc = null;
		try {
			// The trace is pushed inside the try but popped after the catch, so the pop runs on
			// both normal and exceptional exits.
			SystemUtilities.pushTrace();
			SystemUtilities.addParamTrace("index", "" + iorIndex);
			SysUtil so = new SysUtil();
			UnsignedInt16 deviceClass = null;
			UnsignedInt16 device_id = null;
			UnsignedInt16 vendor_id = null;
			UnsignedInt16 subsystem_device_id = null;
			UnsignedInt16 subsystem_vendor_id = null;
			UnsignedInt8 revisionId = null;
			String serial_number = null;
			String description = null;
			// CCIN and part number are not set on the card
			String ccin = null;
			String part_number = null;
			String locationCode = null;

			// Get the attributes common to both PCICard and FibreChannel
			ior.getDeviceType(iorIndex);
			description = ior.getDescription(iorIndex);
			description.toUpperCase();
			serial_number = ior.getSerialNumber(iorIndex);
			ior.getCCIN(iorIndex);
			ior.getFruNumber(iorIndex);
			ior.getModel(iorIndex);
			ior.getPartNumber(iorIndex);
			// The class code is handed to the classifier and to setCardValues as the hex string
			// from ByteUtilities.toHexString; every numeric identifier below is converted the same
			// way.
			deviceClass = ior.getClassCode(iorIndex);
			device_id = ior.getDeviceId(iorIndex);
			vendor_id = ior.getVendorId(iorIndex);
			subsystem_device_id = ior.getSubsysDeviceId(iorIndex);
			subsystem_vendor_id = ior.getSubsysVendorId(iorIndex);
			ior.getProgrammingInterface(iorIndex);
			revisionId = ior.getRevisionId(iorIndex);
			locationCode = ior.getLocationCode(iorIndex);
			
			// determine whether its a FC card or not (11 = fibre channel)
			if (so.getDeviceType(description, ByteUtilities.toHexString(deviceClass)) == 11) {
				// this is fibre channel card, create a FibreChannel instance
				nc = new FibreChannel(dataStore);
				// setCardValues returns the card typed as a PCICard, so the result is cast back to
				// FibreChannel; a different returned type would throw ClassCastException into the
				// catch block.
				nc = (FibreChannel) so.setCardValues(nc, ByteUtilities.toHexString(deviceClass), ccin, serial_number, description,
						part_number, ByteUtilities.toHexString(device_id), ByteUtilities.toHexString(vendor_id), ByteUtilities
								.toHexString(subsystem_device_id), ByteUtilities.toHexString(subsystem_vendor_id), ByteUtilities
								.toHexString(revisionId));
				
				// create FC ports under this FCCard
				FibreChannel fibreChannel = (FibreChannel) nc;
				SystemUtilities.addTrace("661111 Starting LI 4N4");
				// WWNN and WWPN are read as strings here; createFibreChannelPorts parses them and
				// uses the pair to decide whether the card already has this port.
				String wwnnStr = ior.getWWNN(iorIndex);
				String wwpnStr = ior.getWWPN(iorIndex);
				SystemUtilities.addTrace("661111 wwpn="+wwpnStr+" wwnn="+wwnnStr+" locCode="+locationCode);
				// Port failures are caught and traced inside createFibreChannelPorts, so the card
				// is still returned even if no port was added.
				createFibreChannelPorts(fibreChannel, dataStore, wwnnStr, wwpnStr, locationCode);
				SystemUtilities.addTrace("661111 Ending LI 4N4");
				
				newCard = nc;
				SystemUtilities.addTrace("created FibreChannel card");
			} else if (so.getDeviceType(description, ByteUtilities.toHexString(deviceClass)) == 2) {
				// this is a PCILAN card. create a PCILAN instance
				PCILAN nci = new PCILAN(dataStore);
				// PCILAN gets its own variable because nc is declared as PCICard; if setCardValues
				// returned another type, the cast would throw ClassCastException and the method
				// would return null.
				nci = (PCILAN) so.setCardValues(nci, ByteUtilities.toHexString(deviceClass), ccin, serial_number, description,
						part_number, ByteUtilities.toHexString(device_id), ByteUtilities.toHexString(vendor_id), ByteUtilities
								.toHexString(subsystem_device_id), ByteUtilities.toHexString(subsystem_vendor_id), ByteUtilities
								.toHexString(revisionId));
				newCard = nci;
				SystemUtilities.addTrace("created PCILAN card");
			} else if (so.getDeviceType(description, ByteUtilities.toHexString(deviceClass)) == 5) {
				// its a PCI card
				nc = new PCICard(dataStore);
				nc = (PCICard) so.setCardValues(nc, ByteUtilities.toHexString(deviceClass), ccin, serial_number, description,
						part_number, ByteUtilities.toHexString(device_id), ByteUtilities.toHexString(vendor_id), ByteUtilities
								.toHexString(subsystem_device_id), ByteUtilities.toHexString(subsystem_vendor_id), ByteUtilities
								.toHexString(revisionId));
				newCard = nc;
				SystemUtilities.addTrace("created PCICard");
			}
		} catch (Exception e) {
			// Errors are shown through the inherited output handle and m_su, and the stack is
			// printed against the inherited data store; the method then returns whatever newCard
			// held.
			SysUtil.displayErrorMessage(e, getM_out(), m_su);
			SystemUtilities.printExptnStack(e, getM_dataStore());
		}
		SystemUtilities.popTrace();
		return newCard;
	}

	// /////////////////////////////////////////////////////////////////////////
	// addIORDrive
	// /////////////////////////////////////////////////////////////////////////

	public Drive addIORDrive(PIIORDeviceBean iorBean, DataStore dataStore, int iorIndex, int iorDriveType) throws PIHscClientException {
		// Remains null when the serial number or location code check fails, when iorDriveType
		// matches no case, or when an exception occurs before assignment.
		Drive d = null;

		try {
			SystemUtilities.pushTrace();
			SystemUtilities.addParamTrace("index", "" + iorIndex);
			SystemUtilities.addParamTrace("IORDriveType", ""+iorDriveType);

			// print out all fields
			SystemUtilities.addTrace("sn=" + iorBean.getSerialNumber(iorIndex));
			SystemUtilities.addTrace("ccin=" + iorBean.getCCIN(iorIndex));
			SystemUtilities.addTrace("fruNum=" + iorBean.getFruNumber(iorIndex));
			SystemUtilities.addTrace("modelNum=" + iorBean.getModel(iorIndex));
			SystemUtilities.addTrace("partNum=" + iorBean.getPartNumber(iorIndex));
			SystemUtilities.addTrace("description=" + iorBean.getDescription(iorIndex));
			SystemUtilities.addTrace("devClass=" + iorBean.getClassCode(iorIndex));
			SystemUtilities.addTrace("devId=" + iorBean.getDeviceId(iorIndex));
			SystemUtilities.addTrace("venId=" + iorBean.getVendorId(iorIndex));
			SystemUtilities.addTrace("subDevId=" + iorBean.getSubsysDeviceId(iorIndex));
			SystemUtilities.addTrace("subVenId=" + iorBean.getSubsysVendorId(iorIndex));
			SystemUtilities.addTrace("progIntf=" + iorBean.getProgrammingInterface(iorIndex));
			SystemUtilities.addTrace("revId=" + iorBean.getRevisionId(iorIndex));
			SystemUtilities.addTrace("locCode=" + iorBean.getLocationCode(iorIndex));
			
			
			String serial_number = null;
			String ccin = null;
			String fru_number = null;
			String model = null;
			String part_number = null;
			String description = null;
			UnsignedInt16 deviceClass = null;
			UnsignedInt16 device_id = null;
			UnsignedInt16 vendor_id = null;
			UnsignedInt16 subsystem_device_id = null;
			UnsignedInt16 subsystem_vendor_id = null;
			UnsignedInt8 progIntf = null;
			UnsignedInt8 revisionId = null;
			String locationCode = null;

			// Get the attributes common to all drive types
			serial_number = iorBean.getSerialNumber(iorIndex);
			ccin = iorBean.getCCIN(iorIndex);
			fru_number = iorBean.getFruNumber(iorIndex);
			model = iorBean.getModel(iorIndex);
			part_number = iorBean.getPartNumber(iorIndex);
			description = iorBean.getDescription(iorIndex);
			deviceClass = iorBean.getClassCode(iorIndex);
			device_id = iorBean.getDeviceId(iorIndex);
			vendor_id = iorBean.getVendorId(iorIndex);
			subsystem_device_id = iorBean.getSubsysDeviceId(iorIndex);
			subsystem_vendor_id = iorBean.getSubsysVendorId(iorIndex);
			progIntf = iorBean.getProgrammingInterface(iorIndex);
			revisionId = iorBean.getRevisionId(iorIndex);
			locationCode = iorBean.getLocationCode(iorIndex);

			// Example: with isPhysicalLocationCode true, 'U1-P1-D2' passes on its suffix 'D2',
			// while 'U1-P1-L2' fails and the method returns null without creating a drive.
			if (serial_number == null || ! isValidLocationCode(locationCode, iorBean.isPhysicalLocationCode(iorIndex))) {
				// if SerialNumber is null or if locationCode does not have a valid suffix, then don't create the drive
				SystemUtilities.addTrace("Not creating drive. SN="+serial_number+" locCode="+locationCode);
			} else {
				switch ( iorDriveType ) {
				case IOR_DRIVE_DISK:
					SystemUtilities.addTrace("dsk_size=" + iorBean.getProperty("size", iorIndex)); 
					SystemUtilities.addTrace("dsk_size_metric=" + iorBean.getProperty("size_metric", iorIndex));
					SystemUtilities.addTrace("dsk_model=" + iorBean.getProperty("model", iorIndex));
					// Only disks read these extra named properties; a size of a type other than
					// UnsignedInt32, or a size_metric or model that is not a String, throws
					// ClassCastException, which the catch block logs before returning null.
					UnsignedInt32 sizeProp = (UnsignedInt32)iorBean.getProperty("size", iorIndex);
					String sizeMetricProp = (String)iorBean.getProperty("size_metric", iorIndex);
					String modelProp = (String) iorBean.getProperty("model", iorIndex);

					Disk disk = new Disk(dataStore);
					if (sizeProp != null)
						disk.setPropValue_size(new Integer(sizeProp.intValue()));
					if (sizeMetricProp != null)
						disk.setPropValue_size_metric(sizeMetricProp);
					if (modelProp != null)
						disk.setPropValue_model(modelProp);
					d = disk;

					break;
				case IOR_DRIVE_CDR:
					CDR cdr = new CDR(dataStore);
					d = cdr;
					break;
				case IOR_DRIVE_DVD:
					DVD dvd = new DVD(dataStore);
					d = dvd;
					break;
				case IOR_DRIVE_TAPE:
					Tape tape = new Tape(dataStore);
					d = tape;
					break;
				}

				// Each common field is copied only when it is non-null, so missing values leave
				// the drive's own defaults; device class is the one exception and falls back to
				// the text FFFF.
				if (d != null) {
					if (serial_number != null) {
						d.setPropValue_serialNumber(serial_number);
					}
					if (ccin != null) {
						d.setPropValue_ccin(ccin);
					}
					if (fru_number != null) {
						d.addPropValue_fru(fru_number);
					}
					if (model != null) {
						d.setPropValue_model_number(model);
					}
					if (part_number != null) {
						d.setPropValue_part_number(part_number);
					}
					if (deviceClass != null) {
						d.setPropValue_deviceClass(ByteUtilities.toHexString(deviceClass));
					} else {
						d.setPropValue_deviceClass("FFFF");
					}
					if (device_id != null) {
						d.setPropValue_device_id(ByteUtilities.toHexString(device_id));
					}
					if (vendor_id != null) {
						d.setPropValue_vendor_id(ByteUtilities.toHexString(vendor_id));
					}
					if (subsystem_device_id != null) {
						d.setPropValue_subsystem_device_id(ByteUtilities.toHexString(subsystem_device_id));
					}
					if (subsystem_vendor_id != null) {
						d.setPropValue_subsystem_vendor_id(ByteUtilities.toHexString(subsystem_vendor_id));
					}
					if (progIntf != null) {
						d.setPropValue_programming_interface(ByteUtilities.toHexString(progIntf));
					}
					if (revisionId != null) {
						d.setPropValue_revision_id(ByteUtilities.toHexString(revisionId));
					}
					if (locationCode != null) {
						d.setPropValue_location_code(locationCode);
					}
					if (description != null) {
						d.addPropValue_description(description);
					}
					// Marks the drive as owned after all properties are set; this runs for every
					// drive type created here.
					d.setPropValue_exists(Device.EXISTS_OWN);
				}
			}
		} catch (Exception e) {
			SysUtil.displayErrorMessage(e, getM_out(), m_su);
			SystemUtilities.printExptnStack(e, getM_dataStore());
		}
		SystemUtilities.popTrace();
		return d;
	}

	// /////////////////////////////////////////////////////////////////////////
	// isValidLocationCode
	// /////////////////////////////////////////////////////////////////////////

	public boolean isValidLocationCode(String locCode, boolean isLocationCodePhysical) {
		// Starts false, so every path that fails a check returns false, including a null code or
		// one with no '-'.
		boolean retVal = false;
		SystemUtilities.pushTrace();
		SystemUtilities.addParamTrace("locCode", locCode);
		SystemUtilities.addParamTrace("isPhysicalLocCode", ""+isLocationCodePhysical);
		try {
			if( locCode != null ) {
				// Only the text after the last '-' is examined; for example 'U1-P1-D2' gives the
				// suffix 'D2'. A trailing '-' gives an empty suffix, which starts with neither
				// letter and so fails.
				int pos = locCode.lastIndexOf('-');
				if( pos != -1 ) {
					String suffix = locCode.substring(pos+1);
					// Physical codes need a suffix beginning with D and logical codes one
					// beginning with L; startsWith is case-sensitive and tests only the first
					// character, so 'D' alone or 'DX' also passes.
					if( (isLocationCodePhysical && suffix.startsWith("D")) || ( ! isLocationCodePhysical && suffix.startsWith("L"))) {
						retVal = true;
					}
				}
			}
		} catch (IndexOutOfBoundsException e) { 
			// since we are surrounding this in a try/catch block, there is no need to check for these error conditions 
		}
		// The result is written into the trace as it is popped.
		SystemUtilities.popTrace("returning "+retVal);
		return retVal;
	}

	/**
	 * Create all FibreChannelPort(s) for a given FibreChannel
	 * @param fibreChannel The FibreChannel for which we want to create the ports
	 * @param dataStore
	 * @param wwnn
	 * @param wwpn
	 * @param locationCode
	 * @throws PIHscClientException 
	 */
	public void createFibreChannelPorts(FibreChannel fibreChannel, DataStore dataStore, 
			String wwnn, String wwpn, String locationCode) throws PIHscClientException {

		SystemUtilities.pushTrace();
		SystemUtilities.addParamTrace("661111 WWNN", wwnn);
		SystemUtilities.addParamTrace("661111 WWPN", wwpn);
		SystemUtilities.addParamTrace("661111 LocCode", locationCode);
		
		try {
			
			// A null input leaves its HexString null, and the new port then gets no value for that
			// name.
			HexString hexWwnn = null;
			if( wwnn != null ) {
				hexWwnn = new HexString(wwnn);
			}
			
			HexString hexWwpn = null;
			if( wwpn != null ) {
				hexWwpn = new HexString(wwpn);
			}
			
			// Existing children are scanned so that a second call with the same WWNN and WWPN pair
			// adds no second port.
			List childPorts = fibreChannel.getChildren_FibreChannelPort();
			
			boolean fcPortExists = false;
			
			if (childPorts != null)  {
				SystemUtilities.addTrace("661111 " + childPorts.size() + " port(s) found for FibreChannel[" + fibreChannel.getID() + "]");
				for (int i=0; i<childPorts.size(); i++) {
					FibreChannelPort fcp = (FibreChannelPort) childPorts.get(i);

					// Get the values for this FCCard's port
					HexString csdmlPortWWPN = fcp.getPropValue_worldwide_port_name();
					HexString csdmlPortWWNN = fcp.getPropValue_worldwide_node_name();

					SystemUtilities.addTrace("661111 Child FibreChannelPort[" + fcp.getID() + "] wwpn=" + csdmlPortWWPN );
					SystemUtilities.addTrace("661111 Child FibreChannelPort[" + fcp.getID() + "] wwnn=" + csdmlPortWWNN );
					
					// Compare the values for this FCCard's port to the values obtained from HSC
					if (csdmlPortWWPN != null && csdmlPortWWPN.toLong() == hexWwpn.toLong() && 
							csdmlPortWWNN != null && csdmlPortWWNN.toLong() == hexWwnn.toLong()) {
						SystemUtilities.addTrace("661111 Skipping port, already exists: wwpn=" + hexWwpn);
						// A port counts as a match only when both its WWPN and its WWNN equal the
						// given values compared by toLong; matching on one name is not enough, and
						// the first match ends the scan.
						fcPortExists = true;
						break;
					}
				}
			} else {
				SystemUtilities.addTrace("661111 0 port(s) found for FibreChannel[" + fibreChannel.getID() + "]");
			}

			// No matching port found, so add a new one
			if (!fcPortExists) {
				// Reached when no child matched, or when the card had no child list at all.
				FibreChannelPort fcp = new FibreChannelPort(dataStore);
				SystemUtilities.addTrace("661111 Creating FibreChannelPort id=" + fcp.getID());
				
                if (wwpn != null) {
                    SystemUtilities.addTrace("661111 Setting FibreChannelPort WWPN=" + hexWwpn);
                    fcp.setPropValue_worldwide_port_name(hexWwpn);
                }
				if (wwnn != null) {
					SystemUtilities.addTrace("661111 Setting FibreChannelPort WWNN=" + hexWwnn);
					fcp.setPropValue_worldwide_node_name(hexWwnn);
				}

				if (locationCode != null) {
					SystemUtilities.addTrace("661111 Processing FibreChannelPort name=" + locationCode);
					// Point to the end, where the port # is
					int start = locationCode.lastIndexOf("-");
					String portNumber = locationCode;
					// make sure to match a T followed by digits at the end of the name
					if (start >= 0 && Pattern.matches("T[0-9][0-9]*", locationCode.substring(start + 1))) {
						portNumber = locationCode.substring(start + 1);
					}
					SystemUtilities.addTrace("661111 Setting FibreChannelPort name=" + portNumber);
					fcp.setPropValue_port_name( portNumber );
				}
	
				// The port is attached only after its names are set.
				fibreChannel.addChild_FibreChannelPort(fcp);
				SystemUtilities.addTrace("661111 Added FibreChannelPort[" + fcp.getID() + "] as child of FibreChannel[" + fibreChannel.getID() + "]");
			}
		} catch (Exception e) {
			// Any exception is traced and swallowed, and the caller continues; a port that was
			// built but not yet attached is simply dropped.
			SystemUtilities.addTrace("689260 Exception occurred");
			SystemUtilities.printCleanExptnStack(e);
		}
		
		SystemUtilities.popTrace();
	}
	
	/**
	 * Only traces entry and exit; does nothing else.
	 * @param deviceObj
	 * @param hsaLocationCode
	 * @param attrs
	 */
	public void setSCSIforIORDrive(Drive deviceObj, String hsaLocationCode, HashMap attrs) {
		SystemUtilities.pushTrace();
		SystemUtilities.popTrace();
	}
}
