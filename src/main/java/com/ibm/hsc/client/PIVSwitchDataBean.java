/*
 * Holds one virtual switch's ID, name and a Vector of VLAN ID lists, and writes the name and VLAN
 * lists as CSV fields. The bean is built with all three keys, but getDefaultKeys offers only the
 * name and VLAN keys, and toString writes no field for the ID.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;

import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt8;

public class PIVSwitchDataBean extends PIDataBean {

	public static final String KEY_VSWITCH_ID = "vswitch_id";
	public static final String KEY_VSWITCH_NAME = "vswitch";
	public static final String KEY_VLAN_IDS = "vlan_ids";
	
	private static final String[] s_constructorKeys =
		{ KEY_VSWITCH_ID, KEY_VSWITCH_NAME, KEY_VLAN_IDS };

	public static String[] getDefaultKeys() {
		return s_defaultKeys.clone();		
	}
	private static final String[] s_defaultKeys =
		{KEY_VSWITCH_NAME, KEY_VLAN_IDS};
	
	public PIVSwitchDataBean() {
		super(s_constructorKeys);
	}
	

	public void setVSwitchId(UnsignedInt8 vswitchId) {
		setProperty(KEY_VSWITCH_ID, vswitchId);
	}
	public UnsignedInt8 getVSwitchId() {
		return (UnsignedInt8)getProperty(KEY_VSWITCH_ID);
	}


	public void setVSwitchName(String name) {
		setProperty(KEY_VSWITCH_NAME, name);
	}
	public String getVSwitchName() {
		return (String)getProperty(KEY_VSWITCH_NAME);
	}

		
	public void setVLans(Vector vlans) {
		setProperty(KEY_VLAN_IDS, vlans);
	}
	public Vector getVLans() {
		return (Vector)getProperty(KEY_VLAN_IDS);
	}

	
	
	/**
	 * Walks desiredKeys in order; keys other than vswitch and vlan_ids are skipped, and nothing is
	 * written for vlan_ids when its Vector is null or empty.
	 */
	public String toString(String[] desiredKeys, boolean escape, String delimiter) {
		CSVRecord csv = new CSVRecord(true, delimiter);
		for(int i=0; i<desiredKeys.length; i++) {
			String key = desiredKeys[i];
			if(key.equals(KEY_VSWITCH_NAME) ) {
				// valid extended key
				CSVRecord.append(csv, key, getProperty(KEY_VSWITCH_NAME), escape);
			}
			else if(KEY_VLAN_IDS.equals(key)) {
				Vector vlan_ids = (Vector)getProperty(KEY_VLAN_IDS);
				if(vlan_ids != null && vlan_ids.size() > 0) {
					// Each element of vlan_ids is itself a Vector and yields its own field under
					// the same key: its items are trimmed and comma-joined, and an empty or null
					// entry writes none.
					for(short j=0; j<vlan_ids.size(); j++) {                                                  
						if(key.equals(KEY_VLAN_IDS)) {
							// valid extended key
							Vector vlan_id = (Vector)vlan_ids.get(j); 
							if(vlan_id != null && vlan_id.size()>0){
								
								StringBuffer sb = new StringBuffer();
								for(short k=0; k<vlan_id.size(); k++){									
									sb = sb.append(vlan_id.get(k).toString().trim());
									if(k!=(vlan_id.size()-1))
										sb.append(",");									
								}
								
								// strip brackets and quotes from the joined list
								for(int l=0;l<sb.length();l++){
									// Removes every bracket and double quote; stepping l back
									// keeps the index on the character that shifted into the
									// deleted spot. For example, items "[10" and "20]" become
									// 10,20.
									if((sb.charAt(l) == '[') || (sb.charAt(l) == ']') ||(sb.charAt(l) == '"')){
										sb.deleteCharAt(l);
										l--;
									}
								}
								CSVRecord.append(csv, key, sb, escape);
							}
							else{
								 CSVRecord.append(csv, key, "none", escape);	
							}
						}
					}
				}
			}
		}
		return csv.toString();
	} 
}
