package com.ibm.hsc.client.migration;

import com.ibm.hsc.common.util.PropertyBean;

/**
 * VETH client information bean for each lpar and each virtual ethernet adapter 
 * of the lpar in migration. Each index represents one VETH client adapter.
 */
public class PIMigVethCltBean extends PropertyBean {
	public static final String MIG_VETH_SRC_CLIENT_ID = "MIG_VETH_SRC_CLIENT_ID";
	public static final String MIG_VETH_IS_IEEE = "MIG_VETH_IS_IEEE";
	public static final String MIG_VETH_MAC_ADDRESS = "MIG_VETH_MAC_ADDRESS";
	
	private static final String[] MIG_VETH_KEYS = {
		MIG_VETH_SRC_CLIENT_ID,
		MIG_VETH_IS_IEEE,
		MIG_VETH_MAC_ADDRESS
	};
	
	/**
	 * Every index holds one client adapter, with a value under each of these three keys.
	 */
	public PIMigVethCltBean() {
		super(MIG_VETH_KEYS);
	}
	
	public void addVethClient(String vethId, boolean isIeee, String macAddress) {
		// The new adapter goes at the next free index, so adapters keep the order in which they
		// were added.
		int idx = size();
	
		setProperty(MIG_VETH_SRC_CLIENT_ID, vethId, idx);
		setProperty(MIG_VETH_IS_IEEE, new Boolean(isIeee), idx);
		// The MAC address is set at the same index as the two properties above it.
		setProperty(MIG_VETH_MAC_ADDRESS, macAddress, idx);
	}
	
	public String getVethCltAdapterId(int idx) {
		return (String)getProperty(MIG_VETH_SRC_CLIENT_ID, idx);
	}
	
	public boolean isIeee(int idx) {
		// Throws NullPointerException if the index has no IEEE flag.
		return ((Boolean)getProperty(MIG_VETH_IS_IEEE, idx)).booleanValue();
	}
	
	public String getMacAddress(int idx) {
		return (String)getProperty(MIG_VETH_MAC_ADDRESS, idx);
	}
	
	public String toString() {
		String output = "PIMigVethCltBean size: " + size();
		
		for (int i=0; i<size(); i++) {
			output += 
				"PIMigVethCltBean inst[" + i + "]:" + "\n" + 
					toString(i);
		}
		
		return output;
	}
	
	public String toString(int idx) {
		return
			"Vethernet Cient adapter id: " + getVethCltAdapterId( idx) + "\n" +
			"Is ieee: " + isIeee(idx) + "\n" +
			"Mac address: " + getMacAddress(idx) + "\n";
	}
}
