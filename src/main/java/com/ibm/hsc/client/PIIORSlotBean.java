package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;

import java.util.Vector;

/**
* The PIIORSlotBean holds information about an IOR slot.
*/
public class PIIORSlotBean extends  PIDataBean
{
	/* functional identifiers */
	public static final String PCISlot = "PCISlot";
	
	/* attribute names */
	
	public static final String SLOT_TYPE        = "slot_type";
	public static final String DESCRIPTION      = "description";
	public static final String TIMESTAMP        = "timestamp";
	public static final String DRC_NAME         = "drc_name";
	public static final String DRC_INDEX        = "drc_index";
	public static final String DEVICE_BEAN      = "device_bean"; // contains the primary device bean
	public static final String IS_BUS_SLOT      = "is_bus_slot";
	
	/**
	 * DEVICE_BEAN must stay last: the no-argument toString prints every other key first and casts
	 * the last key's value to PIIORDeviceBean.
	 */
	private static final String [] IORSlotKeys = {
		DESCRIPTION,
		TIMESTAMP,
		DRC_NAME,
		DRC_INDEX,
		SLOT_TYPE,
		IS_BUS_SLOT,
		DEVICE_BEAN};
	

	/**
	 * Default constructor for instances of type 'PIIORSlotBean.class'.
	 * no parameters needed because we know what keys we want
	 */
	public PIIORSlotBean() 
	{
		super(IORSlotKeys);
	}
	
	/**
	 * @return is the slot description
	 */
	public String getDescription(int index)
	{
		return (String)getProperty(DESCRIPTION, index);
	}
	/**
	 * @param 'PIIORSlotBean.DESCRIPTION' is the slot description to set
	 */
	public void setDescription(String value, int index)
	{
		setProperty(DESCRIPTION, value, index);
	}
	
	/**
	 * @return Device Bean for the slot
	 */
	public PIIORDeviceBean getDeviceBean(int index)
	{
		return (PIIORDeviceBean)getProperty(DEVICE_BEAN, index);
	}
	
	/**
	 * @param deviceBean the device bean for the slot
	 */
	public void setDeviceBean(PIIORDeviceBean deviceBean, int index)
	{
		setProperty(DEVICE_BEAN, deviceBean, index);
	}
	
	/**
	 * @return is the slot index
	 */
	public String getDrcIndex(int index)
	{
		return (String)getProperty(DRC_INDEX, index);
	}
	/**
	 * @param 'PIIORSlotBean.DRC_INDEX' is the slot index to set
	 */
	public void setDrcIndex(String value, int index)
	{
		setProperty(DRC_INDEX, value, index);
	}
	
	/**
	 * @return is the slot name
	 */
	public String getDrcName(int index)
	{
		return (String)getProperty(DRC_NAME, index);
	}
	/**
	 * @param 'PIIORSlotBean.DRC_NAME' is the slot name to set
	 */
	public void setDrcName(String value, int index)
	{
		setProperty(DRC_NAME, value, index);
	}
	
	/**
	 * @return is the slot type
	 */
	public String getSlotType(int index)
	{
		return (String)getProperty(SLOT_TYPE, index);
	}
	/**
	 * @param 'PIIORSlotBean.SLOT_TYPE' is the slot type to set
	 */
	public void setSlotType(String type, int index)
	{
		setProperty(SLOT_TYPE, type, index);
	}
	/**
	 * @return is the timestamp
	 */
	public String getTimestamp(int index)
	{
		return (String)getProperty(TIMESTAMP, index);
	}
	/**
	 * @param 'PIIORSlotBean.TIMESTAMP' sets the timestamp
	 */
	public void setTimestamp(String value, int index)
	{
		setProperty(TIMESTAMP, value, index);
	}
	
	public Boolean getIsBusSlot(int index)
	{
		return (Boolean)getProperty(IS_BUS_SLOT, index);
	}
	public void setIsBusSlot(Boolean bool, int index)
	{
		setProperty(IS_BUS_SLOT, bool, index);
	}
    /**
     * @return String is a string representation of this PIIORslotBean record. It is not
     * formatted so that it can be easily parsed or imported into spreadsheets.
     */	
    public String toString()
	{
		Vector keys = keys();
		StringBuffer buf = new StringBuffer();
        for (int i = 0; i < size(); i++) {
			// Append all attributes except the last, which holds the device bean
			for (int j = 0; j<(keys.size()-1); j++) {
				String key = (String)keys.get(j);
				Object value = getProperty(key, i);
				buf.append(key+"="+value);
				if (j<keys.size()-1) buf.append(", ");
			}
            
            String key = (String)keys.get(keys.size()-1);
            Object value = getProperty(key, i);
            
            if (value == null) {
                buf.append(key+"=none, ");
            } else {
                buf.append(key+": ");
                buf.append(((PIIORDeviceBean)value).toString());
		    }
			buf.append("\n");
        }
        return buf.toString();
    }
	
	/**
	 * Returns a useful representation of this bean. The record includes all fields not
	 * just the names which are usually displayed.
	 */	
	public String toString(String[] keys, boolean ignoreNulls, String separator) {
		CSVRecord rec = new CSVRecord(true, separator);
		for (int i = 0; i < size(); i++) {
			for (int j = 0; j<keys.length; j++) {
				String key = keys[j];
				
				if (DESCRIPTION.equals(key)) {
					CSVRecord.append(rec,key,getDescription(i),ignoreNulls);
				} 
				else if (TIMESTAMP.equals(key)){ 
					CSVRecord.append(rec, key, getTimestamp(i),ignoreNulls);
				} 
				else if (DRC_NAME.equals(key)){ 
					CSVRecord.append(rec, key, getDrcName(i),ignoreNulls);
				}
				else if (DRC_INDEX.equals(key)){ 
					CSVRecord.append(rec, key, getDrcIndex(i),ignoreNulls);
				}
			}
		}
		return rec.toString();
	}
}
