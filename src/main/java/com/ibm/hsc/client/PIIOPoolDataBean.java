/*
 * Holds one I/O pool as a property bean: a pool id plus string arrays of partition names,
 * partition ids and slot ids, each stored under one of four keys. The getters and setters only
 * cast to and from the stored properties. The three-argument toString walks the requested keys in
 * the caller's order, joins each array into a nested comma-separated record and appends it as one
 * value to an outer record that uses the caller's separator.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.CSVRecord;

import org.snia.wbem.cim.UnsignedInt32;

public class PIIOPoolDataBean extends PIDataBean{
	
	public static final String KEY_POOL_ID = "io_pool_id";
	public static final String KEY_LPAR_NAMES = "lpar_names";
	public static final String KEY_LPAR_IDS = "lpar_ids";
	public static final String KEY_SLOT_IDS = "slots";
	
	/**
	 * Returns a copy, so callers cannot reorder or overwrite the shared static key array.
	 */
	public static String[] getDefaultKeys(){
		return s_defaultKeys.clone();
	}
	
	public static String[] getExtendedKeys(){
		return s_extendedKeys.clone();
	}
	
	private static String[] s_defaultKeys = new String[] {
		KEY_POOL_ID,
		KEY_LPAR_NAMES,
		KEY_LPAR_IDS,
		KEY_SLOT_IDS
	};
	
	/**
	 * Refers to the same array as s_defaultKeys, so the extended and default key lists are always
	 * identical.
	 */
	private static String[] s_extendedKeys = s_defaultKeys;

	
	public PIIOPoolDataBean() {
		super(s_extendedKeys);
	}

	/**
	 * @param poolID
	 */
	public PIIOPoolDataBean(String poolID) {
		// Runs the no-argument constructor first so the bean is built with its key list before the
		// pool id is stored.
		this();
		setProperty(KEY_POOL_ID,poolID);  
	}
	
	public String[] getAllKeys(){
		return getExtendedKeys();
	}
	
	public String getPoolID(){
		return (String)getProperty(KEY_POOL_ID);   
	}
	
	public void setPoolID(String id){
		setProperty(KEY_POOL_ID,id);   
	}
	
	public String[] getLparNames(){
		return (String[])getProperty(KEY_LPAR_NAMES);   
	}
	
	public void setLparNames(String[] names){
		setProperty(KEY_LPAR_NAMES,names);   
	}
	
	public String[] getLparIDs(){
		return (String[])getProperty(KEY_LPAR_IDS);   
	}
	
	public void setLparIDs(String[] ids){
		setProperty(KEY_LPAR_IDS,ids);   
	}
	
	public String[] getSlotIDs(){
		return (String[])getProperty(KEY_SLOT_IDS);   
	}
	
	public void setSlotIDs(String[] ids){
		setProperty(KEY_SLOT_IDS,ids);   
	}
	
	
	/**
	 * toString
	 *
	 * @param keys
	 * @param suppressValues
	 * @param separator
	 * @return String concatenating the given keys and their values in this data bean.
	 */
	public String toString(String[] keys, boolean suppressValues, String separator) {
		CSVRecord csv = new CSVRecord(true,separator); 
		String key;
		String[] names;
		String[] ids;
		String[] slots;
		UnsignedInt32 slot;
		
		// Keys that match none of the four constants are skipped without adding anything.
		for(int i = 0; i < keys.length; i++) {
			key = keys[i];
			
			if(KEY_POOL_ID.equals(key)) {  
				CSVRecord.append(csv, key, getProperty(KEY_POOL_ID), suppressValues);  
			} else if(KEY_LPAR_NAMES.equals(key)) {
				names = (String[])getProperty(KEY_LPAR_NAMES);   
				// Missing or empty names add "none" only when values are not suppressed, whereas
				// empty ids and slots below always append "none".
				if((null == names) || (names.length == 0)) {
					if(!suppressValues)
						CSVRecord.append(csv, key, "none", suppressValues);
					continue;
				}
				// Inner values are always comma-joined, whatever separator the outer record uses.
				CSVRecord namesCsv = new CSVRecord(true,","); 
				for(int j=0; j < names.length; j++){
					namesCsv.add(names[j]);
				}
				CSVRecord.append(csv, key, namesCsv.toString(), suppressValues);   
			} else if(KEY_LPAR_IDS.equals(key)) {
				ids = (String[])getProperty(KEY_LPAR_IDS);   
				if((null == ids) || (ids.length == 0)) {
					CSVRecord.append(csv, key, "none", suppressValues);
					continue;
				}
				CSVRecord idsCsv = new CSVRecord(true,","); 
				for(int j=0; j < ids.length; j++){
					idsCsv.add(ids[j]);
				}
				CSVRecord.append(csv, key, idsCsv.toString(), suppressValues);   
			} else if(KEY_SLOT_IDS.equals(key)) {
				slots = (String[])getProperty(KEY_SLOT_IDS);   
				if((null == slots) || (slots.length == 0)) {
					CSVRecord.append(csv, key, "none", suppressValues);
					continue;
				}
				CSVRecord slotsCsv = new CSVRecord(true,","); 
				for(int j=0; j < slots.length; j++){
					// Each slot string is parsed as an unsigned 32-bit number before it is written
					// out.
					slot = new UnsignedInt32(slots[j]);
					// slot ids are written as 8-digit hex values
					slotsCsv.add(ByteUtilities.toHexString(slot,8));
				}
				CSVRecord.append(csv, key, slotsCsv.toString(), suppressValues);   
			}
		}
		return csv.toString();
	}
	
	/**
	 * toString
	 *
	 * @return String concatenating all keys and values in this data bean.
	 */
	public String toString(){
		// Lists all four keys with values suppressed and a comma separator; with no names set, the
		// names key adds nothing.
		return "[" + toString(s_extendedKeys, true, ",") + "]"; 
	}
}
