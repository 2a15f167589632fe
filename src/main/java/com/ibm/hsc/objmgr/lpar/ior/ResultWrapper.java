/*
 * Holds a parse status code and a list of SystemObject trees, and turns the slot objects in that
 * list into a PIIORSlotBean. getSlotBean walks the top-level objects and keeps those whose type
 * contains "Slot". It copies each kept object's properties at a running slot index and passes its
 * children to setDevices, which fills one PIIORDeviceBean per slot. updateDeviceBean copies one
 * device's properties and recurses into that device's own children, building nested device beans.
 * The no-argument getSlotBean reads the list stored by setSystemObjects, so that setter must run
 * first; the print methods only log values back out of filled beans.
 */
package com.ibm.hsc.objmgr.lpar.ior;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIIORDeviceBean;
import com.ibm.hsc.client.PIIORSlotBean;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.p2v.csdml.data.SystemObject;
import com.ibm.p2v.csdml.util.HexString;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * The class is returned from the IOR parser after its job is done.
 * 
 */
public class ResultWrapper {

	/** parse IOR succeed */
	public static final int SUCCESS   		 = 0;
	/** failed parsing IOR */
	public static final int PARSE_FAILURE 	 = -1;
	/** failed validating IOR */
	public static final int VALIDATE_FAILURE = -2;
	/** no data is found from the source */
	public static final int NO_DATA       	 = -3;
	/** parsing interrupted 	 */
	public static final int PARSE_INTERRUPTED = -4;
	
	/**
	 * Starts as SUCCESS and changes only through setResult, so a wrapper whose result was never
	 * set reports success.
	 */
	private int result = SUCCESS;
	
	/**
	 * Stays null until setSystemObjects is called; getSlotBean treats null as no input and returns
	 * a bean with no slots filled. Each element is cast to SystemObject when read.
	 */
	private List systemObjects = null;		// of SystemObject
	
	/**
	 * Matched anywhere in the type string with indexOf, not only as a prefix, so any type
	 * containing this text counts as a slot.
	 */
	private static final String SLOT 				  = "Slot";
	
	/**
	 * These names serve two purposes: they are keys for reading SystemObject properties, and they
	 * are keys for reading bean properties back when logging.
	 */
	private static final String DESCRIPTION 		  = "description";
	private static final String DRC_NAME 			  = "drc_name";
	private static final String DRC_INDEX 			  = "drc_index";
	private static final String TIMESTAMP 			  = "timestamp";
	private static final String IS_BUS_SLOT 		  = "is_bus_slot";
		
	private static final String DEVICE_TYPE 		  = "device_type";
	private static final String PARENT 				  = "parent";
	private static final String LOCATION_CODE 		  = "locationcode";
	private static final String IS_PHYSICAL_LOCATION_CODE = "is_physical_locationcode";
	private static final String DEVICE_ID 			  = "device_id";
	private static final String VENDOR_ID 			  = "vendor_id";
	private static final String SUBSYSTEM_DEVICE_ID   = "subsystem_device_id";
	private static final String SUBSYSTEM_VENDOR_ID   = "subsystem_vendor_id";
	private static final String REVISION_ID 		  = "revision_id";
	private static final String PROGRAMMING_INTERFACE = "programming_interface";
	private static final String CLASS_CODE 			  = "class_code";
	private static final String PRIMARY_DEVFUNC 	  = "primary_devfunc";
	private static final String MAC_ADDRESS 		  = "mac_address";
	private static final String MICROCODE_VERSION 	  = "microcode_version";
	private static final String WWPN 				  = "wwpn";
	private static final String WWNN 				  = "wwnn";
	private static final String CACHE_CABLE_ID 		  = "cache_cable_id";
	private static final String PEER_CABLE_ID 		  = "peer_cable_id";	
	
	private static final String SERIAL_NUMBER 		  = "serial_number";
	private static final String FRU_NUMBER 			  = "fru_number";
	private static final String PART_NUMBER 		  = "part_number";
	private static final String CCIN 				  = "ccin";
	private static final String MANUFACTURER 		  = "manufacturer";
	private static final String MODEL 				  = "model";
	
	private static final String SIZE 				  = "size";
	private static final String SIZE_METRIC 		  = "size_metric";
	private static final String NUM_ENCLOSURE_BAYS	  = "num_enclosure_bays";	
	private static final String SES_PLANAR_NAME 	  = "ses_planar_name";	
	private static final String IOA_TO_SES_HOPS 	  = "ioa_to_ses_hops";	
	private static final String FRAME_SERIAL 	  	  = "frame_serial";	
	private static final String DRIVE_BAY_LABELS 	  = "drive_bay_labels";	
	
	private static final String OTHER_ATTR_HASH 	  = "OTHER_ATTR_HASH";
	private static final String CHILD_DEVICE_BEAN 	  = "CHILD_DEVICE_BEAN";
	
	/**
	 * Get the result integer
	 * @return the result
	 */
	public int getResult() {
		return result;
	}
	/**
	 * Get the systemObjects
	 * @return the systemObjects
	 */
	public List getSystemObjects() {
		return systemObjects;
	}
	/**
	 * Set the result
	 * @param result the result to set
	 */
	public void setResult(int result) {
		this.result = result;
	}
	
	/**
	 * @param systemObjects the systemObjects to set
	 */
	public void setSystemObjects(List systemObjects) {
		this.systemObjects = systemObjects;
	}
	
	/**
	 * Get PIIORSlotBean based on the passed in SystemObjects
	 * @param sysObjs
	 * @return The returned slotBean
	 */
	public PIIORSlotBean getSlotBean(Collection sysObjs) {
				
		// The bean is created before the null check, so a null collection gives an empty bean
		// rather than null.
		PIIORSlotBean slotBean = new PIIORSlotBean();
		
		if (sysObjs!= null) {		
			log("sysObjs.size = " + sysObjs.size());	   	
	    	
	    	// Counts only the objects that pass the slot test, so other objects leave no gaps: for
	    	// types [Slot, Bus, Slot] the two slots land at indices 0 and 1.
	    	int slotIndex = 0;
	    	for(Iterator it = sysObjs.iterator(); it.hasNext();) {
	    	    SystemObject so = (SystemObject)it.next();
	    		String soType = so.getType();
	    	    if (so.getType().indexOf(SLOT) != -1) {
	    	    	log("so type = " + soType);	   		
	    	    		    	    	    	    	
		    	    // Keeps the text after the first colon. For "IO:Slot" that is "Slot"; with no
		    	    // colon, indexOf returns -1, the substring starts at 0, and the whole type is
		    	    // kept.
		    	    slotBean.setSlotType(soType.substring(soType.indexOf(":") + 1), slotIndex);
		    	    slotBean.setDescription((String)getPropertyValue(so,DESCRIPTION), slotIndex);
		    	    slotBean.setTimestamp((String)getPropertyValue(so,TIMESTAMP), slotIndex);
		    	    slotBean.setDrcName((String)getPropertyValue(so,DRC_NAME), slotIndex);
		    	    slotBean.setIsBusSlot((Boolean)getPropertyValue(so,IS_BUS_SLOT), slotIndex);
	    	    	// The DRC index is stored as the decimal text of the hex value, so a value of
	    	    	// 0x1F becomes "31". If the property is absent, the index is left unset.
	    	    	HexString hStr = (HexString)getPropertyValue(so,DRC_INDEX);
		    	    if (hStr!= null) {
		    	    	slotBean.setDrcIndex(String.valueOf(hStr.toInt()), slotIndex);
		    	    }
		    	    // Post-increment passes the current slot's index to setDevices, so the device
		    	    // bean lands beside the slot data written above; the counter then advances for
		    	    // the next slot.
		    	    setDevices(slotBean, so, slotIndex++);	    	   
	    	    }
	    	}	    	
		}
		return slotBean;
	}
	
	/**
	 * Get PIIORSlotBean based on the member variable systemObjects
	 * @return The returned slotBean
	 */
	public PIIORSlotBean getSlotBean() {
		return getSlotBean(this.systemObjects);
	}
	
	/**
	 * Return an object of the correct type for the specified property on the system object.
	 * @param so
	 * @param propertyName
	 * @return the property
	 */
	private Object getPropertyValue(SystemObject so, String propertyName) {
		
		Object prop = null;		
		// Returns only the first value of a property and null when the object has no list for it.
		// A non-null list must hold at least one value, because get(0) is called on it unchecked.
		// Callers cast the result to String, Boolean or HexString, so the stored value must
		// already have that type.
		List propList = so.getPropertyValues(propertyName);

    	if (propList != null) {
    		prop = propList.get(0);  
			log("property = " + propertyName + " class = " + prop.getClass());
    	}
    	
    	return prop;  
	}
	
	/**
	 * Set the child SystemObjects(devices) to the passed in slotBean.
	 * @param slotBean
	 * @param sysObj
	 * @param slotIndex
	 */
	private void setDevices(PIIORSlotBean slotBean, SystemObject sysObj, int slotIndex) {
				
		// Iterated without a null check, so each slot object must return a list here, even an
		// empty one.
		List children = sysObj.getChildren();	
		// One device bean holds all of the slot's direct children at indices 0 to n-1. It is
		// attached even when the list is empty, so every slot gets a device bean.
		PIIORDeviceBean devBean = new PIIORDeviceBean();
		
		int deviceIndex = 0;
		for(Iterator it = children.iterator(); it.hasNext();) {		
			SystemObject dSO = (SystemObject)it.next();
			
			updateDeviceBean(dSO, devBean, deviceIndex);
			
			deviceIndex++;
		}			
		slotBean.setDeviceBean(devBean, slotIndex);
	}
	
	/**
	 * Update/Add the data embedded in the passed in systemObject to the deviceBean.
	 * @param sysObj
	 * @param devBean
	 * @param deviceIndex
	 */
	private void updateDeviceBean(SystemObject sysObj, PIIORDeviceBean devBean, int deviceIndex) {

		String devType = sysObj.getType();
		log("device type = " + devType);	
		
		// Stores the full type string, unlike the slot type, which is cut after its colon.
		devBean.setDeviceType(devType, deviceIndex);			
		devBean.setLocationCode((String)getPropertyValue(sysObj,LOCATION_CODE), deviceIndex);
		devBean.setPhysicalLocationCode((Boolean)getPropertyValue(sysObj,IS_PHYSICAL_LOCATION_CODE), deviceIndex);
		devBean.setDescription((String)getPropertyValue(sysObj,DESCRIPTION), deviceIndex);
		
		HexString hStr = (HexString)getPropertyValue(sysObj,DEVICE_ID);
		if (hStr!=null) {
			// Each 16-bit identifier is taken from the integer value of its HexString. An absent
			// property leaves that index unset rather than storing zero.
			devBean.setDeviceId(new UnsignedInt16(hStr.toInt()), deviceIndex);
		}
		hStr = (HexString)getPropertyValue(sysObj,VENDOR_ID);
		if (hStr!=null) {
			devBean.setVendorId(new UnsignedInt16(hStr.toInt()), deviceIndex);
		}		
		hStr = (HexString)getPropertyValue(sysObj,SUBSYSTEM_DEVICE_ID);
		if (hStr!=null) {
			devBean.setSubsysDeviceId(new UnsignedInt16(hStr.toInt()), deviceIndex);
		}		
		hStr = (HexString)getPropertyValue(sysObj,SUBSYSTEM_VENDOR_ID);
		if (hStr!=null) {
			devBean.setSubsysVendorId(new UnsignedInt16(hStr.toInt()), deviceIndex);
		}
		hStr = (HexString)getPropertyValue(sysObj,REVISION_ID);
		if (hStr!=null) {
			// The hex value is narrowed to a byte and masked to its unsigned value, so a byte above
			// 0x7F arrives as a positive short before the unsigned 8 bit type gets it.
			devBean.setRevisionId(new UnsignedInt8((short)(hStr.toByte() & 0xFF)), deviceIndex);
		}
		hStr = (HexString)getPropertyValue(sysObj,PROGRAMMING_INTERFACE);
		if (hStr!=null) {
			devBean.setProgrammingInterface(new UnsignedInt8((short)(hStr.toByte() & 0xFF)), deviceIndex);
		}
		hStr = (HexString)getPropertyValue(sysObj,CLASS_CODE);
		if (hStr!=null) {
			devBean.setClassCode(new UnsignedInt16(hStr.toInt()), deviceIndex);
		}
		devBean.setPrimaryDevFunc((Boolean)getPropertyValue(sysObj,PRIMARY_DEVFUNC), deviceIndex);
			
		hStr = (HexString)getPropertyValue(sysObj,MAC_ADDRESS);
		if (hStr!=null) {
			// The MAC address is kept as the HexString's text form, not converted to a number.
			devBean.setMacAddress(hStr.toString(), deviceIndex);
		}		
		devBean.setMicrocodeVersion((String)getPropertyValue(sysObj,MICROCODE_VERSION), deviceIndex);
		devBean.setWWPN((String)getPropertyValue(sysObj,WWPN), deviceIndex);
		devBean.setWWNN((String)getPropertyValue(sysObj,WWNN), deviceIndex);
		
		// The cable ids are read as plain objects and turned into text with toString, so any
		// stored value type is accepted without a cast.
		Object obj = getPropertyValue(sysObj,CACHE_CABLE_ID);
		if (obj!=null) {
			devBean.setCacheCableId(obj.toString(), deviceIndex);
		}
		obj = getPropertyValue(sysObj,PEER_CABLE_ID);
		if (obj!=null) {
			devBean.setPeerCableId(obj.toString(), deviceIndex);
		}
		
		devBean.setSerialNumber((String)getPropertyValue(sysObj,SERIAL_NUMBER), deviceIndex);
		devBean.setFruNumber((String)getPropertyValue(sysObj,FRU_NUMBER), deviceIndex);
		devBean.setPartNumber((String)getPropertyValue(sysObj,PART_NUMBER), deviceIndex);
		devBean.setCCIN((String)getPropertyValue(sysObj,CCIN), deviceIndex);
		devBean.setManufacturer((String)getPropertyValue(sysObj,MANUFACTURER), deviceIndex);
		devBean.setModel((String)getPropertyValue(sysObj,MODEL), deviceIndex);
		
		obj = getPropertyValue(sysObj,SIZE);				
		if (obj!=null) {
			// The value is parsed from its text form as a signed int. Text that is not a number,
			// or that lies outside the int range, throws NumberFormatException out of getSlotBean.
			int sz = Integer.parseInt(obj.toString());
			devBean.setSize(new UnsignedInt32(sz), deviceIndex);
		}
		devBean.setSizeMetric((String)getPropertyValue(sysObj,SIZE_METRIC), deviceIndex);
		
		obj = getPropertyValue(sysObj,NUM_ENCLOSURE_BAYS);				
		if (obj!=null) {
			int sz = Integer.parseInt(obj.toString());
			devBean.setNumEnclosureBays(new UnsignedInt32(sz), deviceIndex);
		}
		devBean.setSesPlanarName((String)getPropertyValue(sysObj,SES_PLANAR_NAME), deviceIndex);
		
		obj = getPropertyValue(sysObj,IOA_TO_SES_HOPS);
		if (obj!=null) {
			int sz = Integer.parseInt(obj.toString());
			devBean.setIoaToSesHops(new UnsignedInt32(sz), deviceIndex);
		}
		
		devBean.setFrameSerial((String)getPropertyValue(sysObj,FRAME_SERIAL), deviceIndex);
		devBean.setDriveBayLabels((String)getPropertyValue(sysObj,DRIVE_BAY_LABELS), deviceIndex);
		
		// Each device that has children gets its own nested bean, with indices starting again at
		// 0. The recursion goes as deep as the SystemObject tree.
		List childList = sysObj.getChildren();
		PIIORDeviceBean childDevBean = null;
		
		if (childList!=null && childList.size() > 0) {
			childDevBean = new PIIORDeviceBean();
			int childDeviceIndex = 0;
			for(Iterator chit = childList.iterator(); chit.hasNext();) {
				SystemObject childSO = (SystemObject)chit.next();
				updateDeviceBean(childSO,childDevBean, childDeviceIndex);
				childDeviceIndex++;
			}
		}
		// Set to null when the device has no children, so a reader can test for null instead of
		// checking for an empty bean.
		devBean.setChildDeviceBean(childDevBean, deviceIndex);
	}
	
	/**
	 *Log function
	 * @param s
	 */
	private void log(String s) {		 
		HMCLogger.log(s);
	}
	
	/**
	 * Logs a property only when it is non-null, so unset properties produce no line.
	 */
	private void printBeanProperty(PropertyBean propBean, String propName, int index) {
		Object obj = propBean.getProperty(propName, index);
		if (obj!=null) {
			log(propName + " = " + obj.toString());
		}
	}
	
	/**
	 * For each slot, logs the slot fields and only the number of devices; device properties are
	 * not printed here.
	 */
	public void printSlotBean(PIIORSlotBean slotBean) {
	
		if (slotBean!= null) {		
			int numSlots = slotBean.size();
			log("slot bean size =  " + numSlots);
			
			for(int i=0; i < numSlots; i++) {
				final int SO = i;

				log("SlotBean Properties @ #" + SO);
		    	printBeanProperty(slotBean, DESCRIPTION, SO);
		    	printBeanProperty(slotBean, TIMESTAMP, SO);
		    	printBeanProperty(slotBean, DRC_NAME, SO);
		    	// The DRC index is read back as the decimal string that getSlotBean stored.
		    	printBeanProperty(slotBean, DRC_INDEX, SO);
		    	printBeanProperty(slotBean, IS_BUS_SLOT, SO);   
		    	
		    	PIIORDeviceBean devBean = slotBean.getDeviceBean(SO);
		    	if (devBean != null) {
		    		int nDevs = devBean.size();
		    		log("nDevices = " + nDevs);
		    	}
			}	    	
		}
	}
	
	/**
	 * Print out the properties in a PIIORDeviceBean. 
	 * This is a sample to show how it prints a deviceBean.
	 * @param devBean
	 */
	private void printDeviceBean(PIIORDeviceBean devBean) {
		// A null bean logs nothing. Otherwise each index is printed with the same property names
		// used in updateDeviceBean.
		if (devBean != null) {
			int len = devBean.size();
			for(int i=0; i < len; i++) {
				final int DV = i;
				log("DeviceBean Properties @ #" + DV);
				printBeanProperty(devBean, DEVICE_TYPE, DV);
				printBeanProperty(devBean, LOCATION_CODE, DV);	    	
				printBeanProperty(devBean, IS_PHYSICAL_LOCATION_CODE, DV);
				printBeanProperty(devBean, DEVICE_ID, DV);
				printBeanProperty(devBean, VENDOR_ID, DV);
				printBeanProperty(devBean,SUBSYSTEM_DEVICE_ID, DV);
				printBeanProperty(devBean,SUBSYSTEM_VENDOR_ID, DV);
				printBeanProperty(devBean,REVISION_ID, DV);
				printBeanProperty(devBean,PROGRAMMING_INTERFACE, DV);
				printBeanProperty(devBean,CLASS_CODE, DV);	    	
				printBeanProperty(devBean,PRIMARY_DEVFUNC, DV);
				printBeanProperty(devBean,MAC_ADDRESS, DV);	    	
				printBeanProperty(devBean,MICROCODE_VERSION, DV);
				printBeanProperty(devBean,WWPN, DV);
				printBeanProperty(devBean,WWNN, DV);
				printBeanProperty(devBean,CACHE_CABLE_ID, DV);
				printBeanProperty(devBean,PEER_CABLE_ID, DV);
				printBeanProperty(devBean,SERIAL_NUMBER, DV);
				printBeanProperty(devBean,FRU_NUMBER, DV);
				printBeanProperty(devBean,PART_NUMBER, DV);    
				printBeanProperty(devBean,CCIN, DV);
				printBeanProperty(devBean,MANUFACTURER, DV);
				printBeanProperty(devBean,MODEL, DV);   
				printBeanProperty(devBean,SIZE, DV);
				printBeanProperty(devBean,SIZE_METRIC, DV);
				printBeanProperty(devBean,NUM_ENCLOSURE_BAYS, DV);
				printBeanProperty(devBean,SES_PLANAR_NAME, DV);
				
				printBeanProperty(devBean,OTHER_ATTR_HASH, DV);
				
				PIIORDeviceBean childDevBean  = devBean.getChildDeviceBean(DV);
				if (childDevBean != null) {
					// Only the count of child devices is logged; the nested bean is not walked.
					log (childDevBean.size() + " childDevice(s) exist, printing properties");
				}
			}
		}
	}
}
