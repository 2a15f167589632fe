package com.ibm.hsc.client;

import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.common.util.GeneralUtil;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Bean holding I/O device records. Each record index carries one value per key in IORDeviceKeys,
 * and a record may link to a child device bean, which forms a parent-to-child chain.
 */
public class PIIORDeviceBean extends PIDataBean {
	
	/* possible device types */
	public final static String PCIFunction        = "PCIFunction";
	public final static String SCSIBusController  = "SCSIBusController";
	public final static String SASBusController   = "SASBusController";
	public final static String SATABusController  = "SATABusController";
	public final static String USBDevice          = "USBDevice";
	public final static String IDEDevice          = "IDEDevice";
	public final static String SCSIDevice         = "SCSIDevice";
	public final static String SASDevice          = "SASDevice";
	public final static String SATADevice		  = "SATADevice";
	public final static String IOPCard            = "IOPCard";
	
	/* device function identifiers */
	public final static String DEVICE_TYPE              ="device_type";
	public final static String PARENT                   ="parent";
	public final static String LOCATION_CODE            ="phys_loc";
	public final static String IS_PHYSICAL_LOCATION_CODE="is_physical_locationcode";
	public final static String DESCRIPTION              ="description";
	public final static String DEVICE_ID                ="pci_device_id";
	public final static String VENDOR_ID                ="pci_vendor_id";
	public final static String SUBSYSTEM_DEVICE_ID      ="pci_subs_device_id";
	public final static String SUBSYSTEM_VENDOR_ID      ="pci_subs_vendor_id";
	public final static String REVISION_ID              ="pci_revision_id";
	public final static String PROGRAMMING_INTERFACE    ="programming_interface";
	public final static String CLASS_CODE               ="pci_class";
	public final static String PRIMARY_DEVFUNC          ="primary_devfunc";
	public final static String MAC_ADDRESS              ="mac_address";
	public final static String MICROCODE_VERSION        ="microcode_version";
	public final static String WWPN                     ="wwpn";
	public final static String WWNN                     ="wwnn";
	public final static String CACHE_CABLE_ID           ="cache_cable_id";
	public final static String PEER_CABLE_ID            ="peer_cable_id";
	
	public final static String SERIAL_NUMBER            ="serial_number";
	public final static String FRU_NUMBER               ="fru_number";
	public final static String PART_NUMBER				="part_number";
	public final static String CCIN                     ="ccin";
	public final static String MANUFACTURER             ="manufacturer";
	public final static String MODEL                    ="model";
	public final static String SIZE                     ="size";
	public final static String SIZE_METRIC              ="size_metric";
	public final static String NUM_ENCLOSURE_BAYS       ="num_enclosure_bays";
	public final static String SES_PLANAR_NAME          ="ses_planar_name";
	public final static String IOA_TO_SES_HOPS          ="ioa_to_ses_hops";
	public final static String FRAME_SERIAL             ="frame_serial";
	public final static String DRIVE_BAY_LABELS         ="drive_bay_labels";
	
	public final static String OTHER_ATTR_HASH = "OTHER_ATTR_HASH";
	
	/* child device */
	public final static String CHILD_DEVICE_BEAN="Child_device_bean";
	
	/* LPAR related keys */
	public final static String KEY_LPAR_ID 				= "lpar_id";
	public final static String KEY_LPAR_NAME			= "lpar_name";
	public final static String KEY_PARENT_DRC_INDEX		= "parent_drc_index";
	
	
	/**
	 * Every key the bean stores. getProperty treats any key outside this list as an extra
	 * attribute and looks it up in the OTHER_ATTR_HASH table. A new predefined key must be added
	 * here, or it will be routed there.
	 */
	private static final String [] IORDeviceKeys = {
		DEVICE_TYPE,
		PARENT,
		LOCATION_CODE,
		IS_PHYSICAL_LOCATION_CODE,
		DESCRIPTION,
		DEVICE_ID,
		VENDOR_ID,
		SUBSYSTEM_DEVICE_ID,
		SUBSYSTEM_VENDOR_ID,
		REVISION_ID,
		PROGRAMMING_INTERFACE,
		CLASS_CODE,
		PRIMARY_DEVFUNC,
		MAC_ADDRESS,
		MICROCODE_VERSION,
		WWPN,
		WWNN,
		CACHE_CABLE_ID,
		PEER_CABLE_ID,
		SERIAL_NUMBER,
		FRU_NUMBER,
		PART_NUMBER,
		CCIN,
		MANUFACTURER,
		MODEL,
		SIZE,
		SIZE_METRIC,
		NUM_ENCLOSURE_BAYS,
		SES_PLANAR_NAME,
		IOA_TO_SES_HOPS,
		FRAME_SERIAL,
		DRIVE_BAY_LABELS,
		OTHER_ATTR_HASH,
		CHILD_DEVICE_BEAN,//the child device
		
		KEY_LPAR_ID,
		KEY_LPAR_NAME,
		KEY_PARENT_DRC_INDEX
	};
	
	
	/* Keys that are valid in an IOR record. */
	private static final String [] IorValidKeys = {
		LOCATION_CODE,
		KEY_LPAR_ID,
		KEY_LPAR_NAME,
		DESCRIPTION,
		VENDOR_ID,
		DEVICE_ID,
		SUBSYSTEM_DEVICE_ID,
		SUBSYSTEM_VENDOR_ID,
		CLASS_CODE,
		REVISION_ID,
		WWPN,
		WWNN,
		MICROCODE_VERSION,
		MAC_ADDRESS,
		KEY_PARENT_DRC_INDEX,
		PARENT
	};
	
	/**
	 * @return String []
	 */
	public static String [] getIorValidKeys()
	{
		// Returns a clone so that callers cannot reorder or replace the shared key list.
		return IorValidKeys.clone();
	} // getIorValidKeys
	
	/**
	 * Getter for any property (predefined or not) by key and index
	 * @param key String
	 * @return Object
	 */
	public Object getProperty(String key, int index) {
		Object s;
		// The check decides which store serves the key, so a key missing from IORDeviceKeys is
		// never read from the indexed record.
		if ( isPredefinedKey(key)) {
			s =  super.getProperty(key, index);
		} else {
			Hashtable hashtable = (Hashtable)getProperty(OTHER_ATTR_HASH);
			s =   hashtable.get(key);
		}
		
		return s;
	} // getProperty
	
	/**
	 * Is KEY predefined?
	 * @param key
	 * @return boolean
	 */
	private boolean isPredefinedKey(String key) {
		int j;
		boolean keyIsPredefined = false;
		for (j=0; j<IORDeviceKeys.length; j++) {
			if (IORDeviceKeys[j].equals(key)) {
				keyIsPredefined = true;
				break;
			}
		}
		return keyIsPredefined;
	} // isPredefinedKey
	

	/**
	 * Ctor
	 */
	public PIIORDeviceBean() 
	{
		// The key order passed here sets the order that keys() returns, and the no-argument
		// toString relies on that order.
		super(IORDeviceKeys);
	} // Ctor
	
	/**
	 * @return device description
	 */
	public String getDescription(int index)
	{
		return (String)getProperty(DESCRIPTION, index);
	}
	/**
	 * @param value is the device description to set
	 */
	public void setDescription(String value, int index)
	{
		setProperty(DESCRIPTION, value, index);
	}
	/**
	 * @return the parent
	 */
	public String getParent(int index) {
		return (String)getProperty(PARENT, index);
	}
	/**
	 * @param parent the parent to set
	 */
	public void setParent(String parent, int index) {
		setProperty(PARENT, parent, index);
	}
	/**
	 * @return ccin is a device identifier
	 */
	public String getCCIN(int index)
	{
		return (String)getProperty(CCIN, index);
	}
    /**
     * @param 'PIIORDeviceBean.CCIN' is the device CCIN to set
     */
    public void setCCIN(String value, int index)
    {
        setProperty(CCIN, value, index);
    }
	/**
	 * @return child device bean.
	 */
	public PIIORDeviceBean getChildDeviceBean(int index) {
		return (PIIORDeviceBean)getProperty(CHILD_DEVICE_BEAN, index);
	}
	/**
	 * @param deviceBean is the child device bean to set.
	 */
	public void setChildDeviceBean(PIIORDeviceBean deviceBean, int index)
	{
		setProperty(CHILD_DEVICE_BEAN, deviceBean, index);
	}
	/**
	 * @return is the device class_code
	 */
	public UnsignedInt16 getClassCode(int index)
	{
		return (UnsignedInt16)getProperty(CLASS_CODE, index);
	}
	/**
	 * @param 'PIIORDeviceBean.CLASS_CODE' is the device class_code to set
	 */
	public void setClassCode(UnsignedInt16 value, int index)
	{
		setProperty(CLASS_CODE, value, index);
	}
    /**
     * @return CACHE_CABLE_ID is a device identifier
     */
    public String getCacheCableId(int index)
    {
        return (String)getProperty(CACHE_CABLE_ID, index);
    }
    /**
     * @param 'PIIORDeviceBean.CACHE_CABLE_ID' is the device CACHE_CABLE_ID to set
     */
    public void setCacheCableId(String cacheCableId, int index)
    {
        setProperty(CACHE_CABLE_ID, cacheCableId, index);
    }
    /**
     * @return PEER_CABLE_ID is a device identifier
     */
    public String getPeerCableId(int index)
    {
        return (String)getProperty(PEER_CABLE_ID, index);
    }
    /**
     * @param 'PIIORDeviceBean.PEER_CABLE_ID' is the device PEER_CABLE_ID to set
     */
    public void setPeerCableId(String peerCableId, int index)
    {
        setProperty(PEER_CABLE_ID, peerCableId, index);
    }
	/**
	 * @return is the device device_Id
	 */
	public UnsignedInt16 getDeviceId(int index)
	{
		return (UnsignedInt16)getProperty(DEVICE_ID, index);
	}
	/**
	 * @param 'PIIORDeviceBean.DEVICE_ID' is the device device_Id to set
	 */
	public void setDeviceId(UnsignedInt16 value, int index)
	{
		setProperty(DEVICE_ID, value, index);
	}
	/**
	 * @return is the device TYPE
	 */
	public String getDeviceType(int index)
	{
		return (String)getProperty(DEVICE_TYPE, index);
	}
	/**
	 * @param PIIORDeviceBean.DEVICE_TYPE is the device TYPE to set
	 */
	public void setDeviceType(String value, int index)
	{
		setProperty(DEVICE_TYPE, value, index);
	}
	/**
	 * @return is the device fru_number
	 */
	public String getFruNumber(int index)
	{
		return (String)getProperty(FRU_NUMBER, index);
	}
	/**
	 * @param 'PIIORDeviceBean.FRU_NUMBER' is the device fru_number to set
	 */
	public void setFruNumber(String value, int index)
	{
		setProperty(FRU_NUMBER, value, index);
	}
	/**
	 * @return is the device location_code
	 */
	public String getLocationCode(int index)
	{
		return (String)getProperty(LOCATION_CODE, index);
	}
	/**
	 * @param 'PIIORDeviceBean.LOCATION_CODE' is the device location_code to set
	 */
	public void setLocationCode(String value, int index)
	{
		setProperty(LOCATION_CODE, value, index);
	}
	/**
	 * @return is the device mac_address
	 */
	public String getMacAddress(int index)
	{
		return (String)getProperty(MAC_ADDRESS, index);
	}
	/**
	 * @param 'PIIORDeviceBean.MAC_ADDRESS' is the device mac_address to set
	 */
	public void setMacAddress(String value, int index)
	{
		setProperty(MAC_ADDRESS, value, index);
	}
	/**
	 * @return is the device manufacturer
	 */
	public String getManufacturer(int index)
	{
		return (String)getProperty(MANUFACTURER, index);
	}
	/**
	 * @param 'PIIORDeviceBean.MANUFACTURER' is the device manufacturer to set
	 */
	public void setManufacturer(String value, int index)
	{
		setProperty(MANUFACTURER, value, index);
	}
	/**
	 * @return is the device microcode version
	 */
	public String getMicrocodeVersion(int index)
	{
		return (String)getProperty(MICROCODE_VERSION, index);
	}
	/**
	 * @param 'PIIORDeviceBean.MICROCODE_VERSION' is the device microcode version to set
	 */
	public void setMicrocodeVersion(String value, int index)
	{
		setProperty(MICROCODE_VERSION, value, index);
	}
	/**
	 * @return is the device model
	 */
	public String getModel(int index)
	{
		return (String)getProperty(MODEL, index);
	}
	/**
	 * @param 'PIIORDeviceBean.MODEL' is the device model to set
	 */
	public void setModel(String value, int index)
	{
		setProperty(MODEL, value, index);
	}
	/***********************************************************
	*	IOA VPD keys.
	*
	*/
	public UnsignedInt32 getNumEnclosureBays(int index)
	{
		return (UnsignedInt32) getProperty(NUM_ENCLOSURE_BAYS, index);
	}
	public void setNumEnclosureBays(UnsignedInt32 value, int index)
	{
		setProperty(NUM_ENCLOSURE_BAYS, value, index);
	}
	public String getSesPlanarName(int index)
	{
		return (String) getProperty(SES_PLANAR_NAME, index);
	}
	public void setSesPlanarName(String value, int index)
	{
		setProperty(SES_PLANAR_NAME, value, index);
	}
	public UnsignedInt32 getIoaToSesHops(int index)
	{
		return (UnsignedInt32) getProperty(IOA_TO_SES_HOPS, index);
	}
	public void setIoaToSesHops(UnsignedInt32 value, int index)
	{
		setProperty(IOA_TO_SES_HOPS, value, index);
	}
	public String getFrameSerial(int index)
	{
		return (String) getProperty(FRAME_SERIAL, index);
	}
	public void setFrameSerial(String value, int index)
	{
		setProperty(FRAME_SERIAL, value, index);
	}
	public String getDriveBayLabels(int index)
	{
		return (String) getProperty(DRIVE_BAY_LABELS, index);
	}
	public void setDriveBayLabels(String value, int index)
	{
		setProperty(DRIVE_BAY_LABELS, value, index);
	}
	
	public HashMap getOtherAttrHash(int index)
	{
		return (HashMap) getProperty(OTHER_ATTR_HASH, index);
	}
	public void setOtherAttrHash(HashMap map, int index)
	{
		setProperty(OTHER_ATTR_HASH, map, index);
	}
	/***********************************************************/
	/**
	 * @return is the device part_number
	 */
	public String getPartNumber(int index)
	{
		return (String)getProperty(PART_NUMBER, index);
	}
	/**
	 * @param 'PIIORDeviceBean.PART_NUMBER' is the device part_number to set
	 */
	public void setPartNumber(String value, int index)
	{
		setProperty(PART_NUMBER, value, index);
	}
	/**
	 * @return ph is the device physicallocationcode
	 */
	public Boolean isPhysicalLocationCode(int index)
	{
		return (Boolean)getProperty(IS_PHYSICAL_LOCATION_CODE, index);
	}
	public void setPhysicalLocationCode(Boolean value, int index)
	{
		setProperty(IS_PHYSICAL_LOCATION_CODE, value, index);
	}
	
	/**
	 * @return is the device primarydevicefunction
	 */
	public Boolean isPrimaryDevFunc(int index)
	{
		return (Boolean)getProperty(PRIMARY_DEVFUNC, index);
	}
	public void setPrimaryDevFunc(Boolean value, int index)
	{
		setProperty(PRIMARY_DEVFUNC, value, index);
	}
	
	/**
	 * @return is the device programming_interface
	 */
	public UnsignedInt8 getProgrammingInterface(int index)
	{
		return (UnsignedInt8)getProperty(PROGRAMMING_INTERFACE, index);
	}
	/**
	 * @param 'PIIORDeviceBean.PROGRAMMING_INTERFACE' is the device programming_interface to set
	 */
	public void setProgrammingInterface(UnsignedInt8 value, int index)
	{
		setProperty(PROGRAMMING_INTERFACE, value, index);
	}
	/**
	 * @return is the device revisionId
	 */
	public UnsignedInt8 getRevisionId(int index)
	{
		return (UnsignedInt8)getProperty(REVISION_ID, index);
	}
	/**
	 * @param 'PIIORDeviceBean.REVISION_ID' is the device revisionId to set
	 */
	public void setRevisionId(UnsignedInt8 value, int index)
	{
		setProperty(REVISION_ID, value, index);
	}
	/**
	 * @return is the device serialNumber
	 */
	public String getSerialNumber(int index)
	{
		return (String)getProperty(SERIAL_NUMBER, index);
	}
	/**
	 * @param 'PIIORDeviceBean.SERIAL_NUMBER' is the device serialNumber to set
	 */
	public void setSerialNumber(String value, int index)
	{
		setProperty(SERIAL_NUMBER, value, index);
	}
	/**
	 * @return is the device Size
	 */
	public UnsignedInt32 getSize(int index)
	{
		return (UnsignedInt32)getProperty(SIZE, index);
	}
	/**
	 * @param 'PIIORDeviceBean.SIZE' is the device Size to set
	 */
	public void setSize(UnsignedInt32 value, int index)
	{
		setProperty(SIZE, value, index);
	}
	/**
	 * @return is the device size_metric
	 */
	public String getSizeMetric(int index)
	{
		return (String)getProperty(SIZE_METRIC, index);
	}
	/**
	 * @param 'PIIORDeviceBean.SIZE_METRIC' is the device size_metric to set
	 */
	public void setSizeMetric(String value, int index)
	{
		setProperty(SIZE_METRIC, value, index);
	}
	public UnsignedInt16 getSubsysDeviceId(int index)
	{
		return (UnsignedInt16)getProperty(SUBSYSTEM_DEVICE_ID, index);
	}
	public void setSubsysDeviceId(UnsignedInt16 value, int index)
	{
		setProperty(SUBSYSTEM_DEVICE_ID, value, index);
	}
	public UnsignedInt16 getSubsysVendorId(int index)
	{
		return (UnsignedInt16)getProperty(SUBSYSTEM_VENDOR_ID, index);
	}
	public void setSubsysVendorId(UnsignedInt16 value, int index)
	{
		setProperty(SUBSYSTEM_VENDOR_ID, value, index);
	}
	/**
	 * @return is the device VendorId
	 */
	public UnsignedInt16 getVendorId(int index)
	{
		return (UnsignedInt16)getProperty(VENDOR_ID, index);
	}
	/**
	 * @param 'PIIORDeviceBean.VENDOR_ID' is the device VendorId to set
	 */
	public void setVendorId(UnsignedInt16 value, int index)
	{
		setProperty(VENDOR_ID, value, index);
	}
    /**
     * @return is the device WWPN
     */
    public String getWWPN(int index)
    {
        return (String)getProperty(WWPN, index);
    }
    /**
     * @param 'PIIORDeviceBean.WWPN' is the device WWPN to set
     */
    public void setWWPN(String value, int index)
    {
        setProperty(WWPN, value, index);
    }
    /**
     * @return is the device WWNN
     */
    public String getWWNN(int index)
    {
        return (String)getProperty(WWNN, index);
    }
    /**
     * @param 'PIIORDeviceBean.WWNN' is the device WWNN to set
     */
    public void setWWNN(String value, int index)
    {
        setProperty(WWNN, value, index);
    }
    
    
	public void setLparId(String value, int index){
		setProperty(KEY_LPAR_ID, value, index);
	}
	public String getLparId(int index){
		return (String)getProperty(KEY_LPAR_ID, index);
	}
	
	public void setLparName(String value, int index){
		setProperty(KEY_LPAR_NAME, value, index);
	}
	public String getLparName(int index){
		return (String)getProperty(KEY_LPAR_NAME, index);
	}
	
	public void setParentDrcIndex(String value, int index){
		setProperty(KEY_PARENT_DRC_INDEX, value, index);
	}
	public String getParentDrcIndex(int index){
		return (String)getProperty(KEY_PARENT_DRC_INDEX, index);
	}
	
	/**
	 * True when the record at this index has a child device bean set.
	 */
	private boolean hasChild(int index){
		boolean b =false;
		PIIORDeviceBean deviceBean = getChildDeviceBean(index);
		
		if(deviceBean != null) b = true;
		return b;
	}
	
	
	/**
	 * 
	 * @return String is a string representation of this PIIORDeviceBean record. It is not
	 * formatted so that it can be easily parsed or imported into spreadsheets.
	 */	
    public String toString() {
		Vector keys = keys();
		StringBuffer buf = new StringBuffer();
        // Runs once per record index, so records are joined with no separator between them.
        for (int i = 0; i < size(); i++) {
			// Append all attributes except the one that holds the child bean
			for (int j = 0; j<keys.size(); j++) {
				String key = (String)keys.get(j);
				if (CHILD_DEVICE_BEAN.equals(key)) continue;
				Object value = getProperty(key, i);
				buf.append(key+"="+value+", ");
			}
            
            // The cast at the next step assumes the child device bean key holds a PIIORDeviceBean.
            String key = CHILD_DEVICE_BEAN;
            Object value = getProperty(key, i);
            
            if (value == null) {
                buf.append(key+"=null, ");
            } else {
                buf.append(key+": ");
                buf.append(((PIIORDeviceBean)value).toString());
		    }
        }
        return buf.toString();
    }   
    
    /**
     * Returns a useful representation of this bean. The record includes all fields not
     * just the names which are usually displayed. A child bean is displayed in a formatted
	 * sub-line after the parent bean.
	 */	
	public String toString(String[] keys, boolean ignoreNulls, String separator, int index) {
		CSVRecord rec = new CSVRecord(false, separator);
		// Starts empty so that the child bean gets an empty id and name when the keys argument has
		// no LPAR entries.
		String curLpar_id = new String(); 
		String curLpar_name = new String();
		for (int i = 0; i < keys.length; i++) {
			String key = keys[i];
			
			if (LOCATION_CODE.equals(key)) {
				CSVRecord.append(rec,key,getProperty(key, index),ignoreNulls);
			} else if(KEY_LPAR_ID.equals(key)){
				curLpar_id = getLparId(index);
				// An LPAR id of "65535" is printed as "none". The LPAR name branch checks the same
				// value, so KEY_LPAR_ID must come before KEY_LPAR_NAME in the keys argument for
				// that check to see it.
				if("65535".equals(curLpar_id)){
					CSVRecord.append(rec,key,"none",ignoreNulls);
				} else {
					CSVRecord.append(rec,key,curLpar_id,ignoreNulls);
				}
			} else if (KEY_LPAR_NAME.equals(key)){
				if("65535".equals(curLpar_id)){
					if(ignoreNulls) continue;
					curLpar_name = "";
					CSVRecord.append(rec,key," ",ignoreNulls);
				} else {
					curLpar_name = getLparName(index);
					CSVRecord.append(rec,key,curLpar_name,ignoreNulls);
				}
			} else if (DESCRIPTION.equals(key)) {
				CSVRecord.append(rec,key,getProperty(key, index),ignoreNulls);
			} else if(DEVICE_ID.equals(key)){
				UnsignedInt16 deviceId = (UnsignedInt16)getProperty(key, index);
				// PCI ids are written as hex at width 4 when the value is present. A missing value
				// is written through CSVRecord only when ignoreNulls is false.
				if(deviceId != null) CSVRecord.append(rec,key,ByteUtilities.toHexString(deviceId,4),ignoreNulls);
				else if(!ignoreNulls) CSVRecord.append(rec,key,getProperty(key, index),ignoreNulls);
			} else if(VENDOR_ID.equals(key)){
				UnsignedInt16 vendorId = (UnsignedInt16)getProperty(key, index);
				if(vendorId != null) CSVRecord.append(rec,key,ByteUtilities.toHexString(vendorId,4),ignoreNulls);
				else if(!ignoreNulls) CSVRecord.append(rec,key,getProperty(key, index),ignoreNulls);
			} else if(SUBSYSTEM_DEVICE_ID.equals(key)){
				UnsignedInt16 subsysDeviceId = (UnsignedInt16)getProperty(key, index);
				if(subsysDeviceId != null) CSVRecord.append(rec,key,ByteUtilities.toHexString(subsysDeviceId,4),ignoreNulls);
				else if(!ignoreNulls) CSVRecord.append(rec,key,getProperty(key, index),ignoreNulls);
			} else if(SUBSYSTEM_VENDOR_ID.equals(key)){
				UnsignedInt16 subsysVendorId = (UnsignedInt16)getProperty(key, index);
				if(subsysVendorId != null) CSVRecord.append(rec,key,ByteUtilities.toHexString(subsysVendorId,4),ignoreNulls);
				else if(!ignoreNulls) CSVRecord.append(rec,key,getProperty(key, index),ignoreNulls);
			} else if(REVISION_ID.equals(key)){
				UnsignedInt8 revisionId = (UnsignedInt8)getProperty(key, index);
				if(revisionId != null) CSVRecord.append(rec,key,ByteUtilities.toHexString(revisionId,4),ignoreNulls);
				else if(!ignoreNulls) CSVRecord.append(rec,key,getProperty(key, index),ignoreNulls);
			} else if(CLASS_CODE.equals(key)){
				UnsignedInt16 classCode = (UnsignedInt16)getProperty(key, index);
				if(classCode != null) CSVRecord.append(rec,key,ByteUtilities.toHexString(classCode,4),ignoreNulls);
				else if(!ignoreNulls) CSVRecord.append(rec,key,getProperty(key, index),ignoreNulls);
			} else if(WWPN.equals(key)){
				// With ignoreNulls set, an absent value leaves no field at all in the record.
				if((getWWPN(index) == null) && (ignoreNulls)) continue; //write nothing to rec
				CSVRecord.append(rec,key,getProperty(key, index),ignoreNulls);
			} else if(WWNN.equals(key)){
				if((getWWNN(index) == null) && (ignoreNulls)) continue; //write nothing to rec
				CSVRecord.append(rec,key,getProperty(key, index),ignoreNulls);
			} else if(MAC_ADDRESS.equals(key)){
				if((getMacAddress(index) == null) && (ignoreNulls)) continue; //write nothing to rec
				CSVRecord.append(rec,key,getProperty(key, index),ignoreNulls);
			} else if(MICROCODE_VERSION.equals(key)){
				if((getMicrocodeVersion(index) == null) && (ignoreNulls)) continue; //write nothing to rec
				CSVRecord.append(rec,key,getProperty(key, index),ignoreNulls);
			} else if(KEY_PARENT_DRC_INDEX.equals(key)){
				// A missing parent DRC index, or one equal to "00000000", is printed as "none".
				if(null == getProperty(key, index) || getProperty(key, index).equals("00000000"))
					CSVRecord.append(rec,key,"none",ignoreNulls);
				else
					CSVRecord.append(rec,key,getProperty(key, index),ignoreNulls);
			} else if(PARENT.equals(key)) {
				CSVRecord.append(rec,key,getProperty(key, index),ignoreNulls);
			} else if (OTHER_ATTR_HASH.equals(key)) {
				// An empty string from the attribute map conversion is printed as "none", so the
				// field is never left blank.
				String s = GeneralUtil.convertHashMapToString( getOtherAttrHash(index) );
				if ( s.length() == 0 ) {
					CSVRecord.append(rec, key, "none", ignoreNulls);
				} else {
					CSVRecord.append(rec, key, s, ignoreNulls);
				}
			}
			
			// The child is handled after the last key so that its text comes after every field of
			// this record.
			if(i == (keys.length - 1)){
				if(hasChild(index)) {
					StringBuffer strbuffer = new StringBuffer();
					PIIORDeviceBean deviceBean = getChildDeviceBean(index);
					// Sets the shared static flag so that the child's first record starts on a new
					// line rather than running on from the parent.
					firstrecord = true;
					// The child takes the LPAR id and name worked out for this record, and its
					// parent DRC index is set to null. This overwrites whatever the child held
					// before.
					deviceBean.setLparInfo(curLpar_id, curLpar_name, null);
					strbuffer.append(deviceBean.toString(keys, ignoreNulls, separator));			
					// The child text is passed with ignoreNulls false, so the child field is
					// always added when a child exists.
					CSVRecord.append(rec, CHILD_DEVICE_BEAN, strbuffer, false);
				}
			}
		}
		return rec.toString();
	}
	
	/**
	 * Static, so this flag is shared by all instances and threads. It is set just before a child
	 * is rendered and cleared by the first newline that follows.
	 */
	private static boolean firstrecord = false;
	/**
	 * Renders every record with the indexed toString and puts a newline before each record except
	 * the first. The first record also gets a newline when a parent has set firstrecord.
	 */
	public String toString(String[] keys, boolean ignoreNulls, String separator) {
		StringBuffer stringbuffer = new StringBuffer();
		int recordLen = this.size();
        for (int i = 0; i < recordLen; i++) {
        	// Uses the non-short-circuit |, so both sides are always evaluated. The flag is still
        	// cleared only inside the branch.
        	if((0!=i)|firstrecord){
        		stringbuffer.append("\n");
        		firstrecord = false;
        	}
        	stringbuffer.append(this.toString(keys, ignoreNulls, separator, i));
        }
        // Removes each double quote from the combined text, along with a comma that comes directly
        // before it. After a deletion the next character moves to index i, and the loop then steps
        // past it.
        for( int i = 0; i < stringbuffer.length(); i++){
        	if(stringbuffer.charAt(i) == '\"'){
        		stringbuffer.deleteCharAt(i);
        		if(stringbuffer.charAt(i-1) == ','){
        			stringbuffer.deleteCharAt(i-1);
        		}
        	}
        }
        return stringbuffer.toString();
	}
	
	
	/**
	 * Gives every record in this bean the same LPAR id and name. A null drc clears the parent DRC
	 * index, and a non-null drc sets it.
	 */
	public void setLparInfo(String id, String name, String drc){
		int recordLen = this.size(); 
        for (int i = 0; i < recordLen; i++) {
        	this.setLparId(id, i);
        	this.setLparName(name, i);
        	if(drc != null)
        		this.setParentDrcIndex(drc, i);
        	if(drc == null)
        		this.setParentDrcIndex(null, i);
        }
	}
}
