/*
 * Extends the virtual I/O server bean with VLAN data per instance: the VLAN id, a virtual switch
 * name, source and destination switch ids, and one PIMigVethCltBean holding virtual ethernet
 * client entries. MIG_VLAN_KEYS gives PropertyBean the keys of both classes. toString walks all
 * instances and appends the VLAN fields after the inherited dump.
 */
package com.ibm.hsc.client.migration;

import java.util.Vector;

public class PIMigVlanBean extends PIMigVioBean {
	public final static String MIG_VLAN_ID = "MIG_VLAN_ID";
	public final static String MIG_VLAN_ETH_CLIENT_BEAN = "MIG_VLAN_ETH_CLIENT_BEAN";
	public final static String MIG_VSWITCH_NAME = "MIG_VSWITCH_NAME";
	public final static String MIG_VSWITCH_SRC_ID = "MIG_VSWITCH_SRC_ID";
	public final static String MIG_VSWITCH_DEST_ID = "MIG_VSWITCH_DEST_ID";
	
	public final static String DEFAULT_VSWITCH_NAME = "ETHERNET0";
	
	/**
	 * Covers every key used by this class and by PIMigVioBean; it is the only key list this class
	 * hands to PropertyBean.
	 */
	public final static String[] MIG_VLAN_KEYS = {
		//inherited from PIMigVioBean
		MIG_VIO_DEST_VIOS_NAMES,
		MIG_VIO_DEST_VIOS_USR_DEF_NAMES,
		MIG_VIO_SEL_DEST_VIOS_NAME,
		MIG_VIO_SEL_DEST_VIOS_USR_DEF_NAME,
		MIG_VIO_SRC_VIOS_DESC,
		MIG_VIO_SRC_SERVER_ID,
		MIG_VIO_SRC_VIOS_PAR_NAME,
		MIG_VIO_SRC_VIOS_PAR_USR_DEF_NAME,
		MIG_VLAN_ID,
		MIG_VLAN_ETH_CLIENT_BEAN,
		MIG_VSWITCH_NAME,
		MIG_VSWITCH_SRC_ID,
		MIG_VSWITCH_DEST_ID
	};
		
	public PIMigVlanBean() {
		super(MIG_VLAN_KEYS);
	}
	
	/**
	 * Setting the VLAN id also replaces both candidate destination lists with empty ones. Call it
	 * before adding destinations for instance i, because calling it afterwards discards them.
	 */
	public void setVlanId(String vlanId, int i) {
		setProperty(MIG_VLAN_ID, vlanId, i);
		setDestViosParNames(new Vector(), i);
		setDestViosParUsrDefNames(new Vector(), i);
	}
	
	public void setVSwitchName(String vSwitchName, int i) {
		setProperty(MIG_VSWITCH_NAME, vSwitchName, i);
	}
	
	/**
	 * Switch ids are boxed as Integer, and the getters below map an unset id to 0, so a stored 0
	 * cannot be told apart from a missing id.
	 */
	public void setVSwitchSrcId(int vswitchSrcId, int i) {
		setProperty(MIG_VSWITCH_SRC_ID, new Integer(vswitchSrcId), i);
	}
	
	public void setVSwitchDestId(int vswitchDestId, int i) {
		setProperty(MIG_VSWITCH_DEST_ID, new Integer(vswitchDestId), i);
	}
	
	public PIMigVethCltBean getVethClientBean(int i) {
		return (PIMigVethCltBean)getProperty(MIG_VLAN_ETH_CLIENT_BEAN, i);
	}
	
	
	public void addVethClient(PIMigVethCltBean phyVethClt, int i) {
		setProperty(MIG_VLAN_ETH_CLIENT_BEAN, phyVethClt, i);
	}
	
	/**
	 * Creates the instance's client bean on first use and stores it before delegating. The other
	 * addVethClient overload instead replaces the stored bean outright.
	 */
	public void addVethClient(String destVioParName, boolean isIeee, String slotNum, int i){
		PIMigVethCltBean bean = getVethClientBean(i);
		if(bean == null) {
			bean = new PIMigVethCltBean();
			setProperty(MIG_VLAN_ETH_CLIENT_BEAN, bean,i);
		}
		bean.addVethClient(destVioParName, isIeee, slotNum);
	}
	
	
	public String getVlanId(int i) {
		return (String)getProperty(MIG_VLAN_ID, i);
	}
	
	public String getVSwitchName(int i) {
		return (String)getProperty(MIG_VSWITCH_NAME, i);
	}
	
	public int getVSwitchSrcId(int i) {
		Integer retVal =(Integer)getProperty(MIG_VSWITCH_SRC_ID, i);
		if(retVal == null) return 0;
		return retVal.intValue(); 
	}
	
	public int getVSwitchDestId(int i) {
		Integer retVal = (Integer)getProperty(MIG_VSWITCH_DEST_ID, i);
		if(retVal == null) return 0;
		return retVal.intValue(); 
	}
	

	
	/**
	 * Prints a header with the instance count, then each instance's dump from toString(int).
	 */
	public String toString(){
		String retStr = "PIMigVlanBean size: " + size() ;
		for(int i = 0; i < size(); i++){
			retStr += "PIMigVlanBean inst" + "["+i+"]:" + "\n";
			retStr += toString(i);
		}
		return retStr;
		
	}
	
	/**
	 * Appends the VLAN fields after the inherited dump; when the client bean is missing, a fixed
	 * line is printed instead of calling its toString.
	 */
	public String toString(int i) {
		String retStr = super.toString(i);
		retStr += "Vlan id: " + getVlanId(i) + "\n";
		retStr += "VSwitch name: " + getVSwitchName(i) + "\n";
		retStr += "VSwitch src id: " + getVSwitchSrcId(i) + "\n";
		retStr += "VSwitch dest id: " + getVSwitchDestId(i) + "\n";
		if(getVethClientBean(i) != null) retStr += getVethClientBean(i).toString();
		else retStr += "vethernet client bean size is 0\n";
		return retStr;
	}
	
}
