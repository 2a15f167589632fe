/*
 * Extends the per-adapter VSCSI property bean with a pair of WWPNs at each index, and uses the
 * virtual adapter type to separate fibre channel (1) from SCSI (0). setSrcVfcInfo fills one index
 * and chooses the type according to whether WWPNs were given. isVfcAdapter and the two counters
 * read that type. copy pushes every value that is set into another bean at the same indexes.
 */
package com.ibm.hsc.client.migration;

public class PIMigVfcBean extends PIMigVscsiBean {
	public static final String MIG_VFC_WWPNS = "MIG_VFC_WWPNS";
	public static final String[] MIG_VFC_WWPNS_NO_VALUE = {"0","0"};
	
	/**
	 * The list repeats the parent's VSCSI keys as literal strings and adds MIG_VFC_WWPNS; each key
	 * is a property column indexed per adapter, so a key renamed in the parent must also be
	 * changed here.
	 */
	private final static String[] MIG_VFC_KEYS = {
		"MIG_VIO_DEST_VIOS_NAMES",
		"MIG_VIO_DEST_VIOS_USR_DEF_NAMES",
		"MIG_VIO_DEST_VIOS_AVAILABLE_SLOTS",
		"MIG_VIO_SEL_DEST_VIOS_NAME",
		"MIG_VIO_SEL_DEST_VIOS_USR_DEF_NAME",
		"MIG_VIO_SRC_VIOS_DESC",
		"MIG_VIO_SRC_SERVER_ID",
		"MIG_VIO_SRC_VIOS_PAR_NAME",
		"MIG_VIO_SRC_VIOS_PAR_USR_DEF_NAME",
		"MIG_VSCSI_SRC_CLIENT_ID",
		"MIG_VSCSI_DEST_SVR_ADAPTER_ID",
		"MIG_VSCSI_SRC_ACT_PROF_NAME",
		"MIG_VSCSI_SRC_SERVER_REMOTE_PAR_ID",
		"MIG_VSCSI_DEST_ACT_PROF_NAME",
		"MIG_VSCSI_ADAPTER_TYPE",
		MIG_VFC_WWPNS
	};
	
	public PIMigVfcBean() {
		super(MIG_VFC_KEYS);
	}
	
	/***************************************************
	 * retrieve the wwpns string array including wwpn
	 * and wwpn1
	 **************************************************/
	public String[] getWwpn(int idx) {
		// The cast requires that whatever was stored under MIG_VFC_WWPNS is a String array.
		return (String[])getProperty(MIG_VFC_WWPNS, idx);
	}
	
	public void setWwpn(String[] value, int idx) {
		setProperty(MIG_VFC_WWPNS, value, idx);
	}
	
	public void setSrcVfcInfo(String srcClientVioAdapterId, String destSvrVioAdapterId,
            String actProfileName, String[] wwpns, int idx) {
		
		setSrcVscsiInfo(srcClientVioAdapterId, destSvrVioAdapterId, actProfileName, idx);
				
		// A null array is stored as is, and the type chosen below depends on it.
		setWwpn(wwpns, idx);
		
		// depending upon the WWPN values, decides the adapter type (1 = fibre channel, 0 = scsi).
		if (wwpns != null) {
			// For example, wwpns {"a","b"} sets type 1, while null sets type 0. The contents of
			// the array are not checked.
			setVirAdapterType(1, idx);
		} else {
			setVirAdapterType(0, idx);
		}
	}
	
	/**
	 * Walks this bean's indexes and copies only values that are set: non-null strings and arrays,
	 * and ints of 0 or more. Unset entries therefore leave the target's existing values alone. The
	 * source and destination active profile names are not copied.
	 */
	public void copy(PIMigVfcBean target) {
        for (int i=0; i<size(); i++) {                      
            if ( getSrcClientAdapterId(i) != null  ) { 
                target.setSrcClientAdapterId(getSrcClientAdapterId(i), i);                                     
            }
            if ( getSrcSvrRmtClientId(i) >= 0  ) {   
                target.setSrcSvrRmtClientId(getSrcSvrRmtClientId(i), i);
            }
            if ( getDestSvrAdapterId(i) != null  ) {   
                target.setDestSvrAdapterId(getDestSvrAdapterId(i), i);
            }
            if ( getVirAdapterType(i) >= 0 ) {   
                target.setVirAdapterType(getVirAdapterType(i), i);
            }                                                   
            if ( getSrcViosParName(i) != null ) {   
                target.setSrcViosParName(getSrcViosParName(i), i);
            }
            if ( getSrcViosParUsrDefName(i) != null ) {   
                target.setSrcViosParUsrDefName(getSrcViosParUsrDefName(i), i);
            }
            if ( getSrcServerAdapterId(i) != null ) {   
                target.setSrcServerAdapterId(getSrcServerAdapterId(i), i);
            }
            if ( getDestVioParNames(i) != null ) {   
                target.setDestViosParNames(getDestVioParNames(i), i);
            }
            if ( getDestVioParUsrDefNames(i) != null ) {   
                target.setDestViosParUsrDefNames(getDestVioParUsrDefNames(i), i);
            }
            if ( getSelDestViosParName(i) != null ) {   
                target.setSelDestViosParName(getSelDestViosParName(i), i);
            }
            if ( getSelDestViosParUsrDefName(i) != null ) {   
                target.setSelDestViosParUsrDefName(getSelDestViosParUsrDefName(i), i);
            }
            if ( getSrcViosDesc(i) != null ) {   
                target.setSrcViosDesc(getSrcViosDesc(i), i);
            }
            if ( getAvailableStlots(i) != null ) {   
                target.setAvailableStlots(getAvailableStlots(i), i);
            }
            if ( getWwpn(i) != null ) {   
                target.setWwpn(getWwpn(i), i);
            }
        }       
    }
	
	public String toString() {
		String output = "PIMigVfcBean size: " + size() + "\n";
		
		for (int i=0; i<size(); i++) {
			output += 
				"PIMigVfcBean inst[" + i + "]:" + 
					toString(i);
		}
		
		return output;
	}
	
	public boolean isVfcAdapter(int idx) {
		return (getVirAdapterType(idx) == 1);
	}
	
	/**
	 * Counts indexes with type 1. A type other than 0 or 1 falls into neither this count nor
	 * getVscsiAdapterCount, so the two counts add up to size() only when every type is 0 or 1.
	 */
	public int getVfcAdapterCount() {
		int num = 0;;
		for (int i=0; i<size(); i++) {
			if (getVirAdapterType(i) == 1) {
				num++;
			}
		}
		return num;
	}
	
	public int getVscsiAdapterCount() {
		int num = 0;;
		for (int i=0; i<size(); i++) {
			if (getVirAdapterType(i) == 0) {
				num++;
			}
		}
		return num;
	}
	
	public String toString(int idx) {
		String returnVal = super.toString(idx);
		String[] wwpnArray = getWwpn(idx);
		if (wwpnArray != null) {
			// Reads elements 0 and 1, so a non-null WWPN array must have at least two entries.
			returnVal += "WWPN: "+wwpnArray[0]+", WWPN1: "+wwpnArray[1] + "\n";
		}
		
		return returnVal;
	}
}
