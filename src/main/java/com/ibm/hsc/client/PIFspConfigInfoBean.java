/*
 * Keeps a list of FSP configuration entries in PropertyBean storage, each reached by its index.
 * addFspConfig opens a new entry at the index returned by size(), stores the four integer fields
 * boxed as Integer, stores each string only when it is non-null, and attaches an empty
 * PIFspNetworkCfgBean. addNetWorkData then adds records to that entry's network bean, so
 * addFspConfig must run for an index before network data is added there. The getters cast or unbox
 * the stored values, and toString prints every entry in index order.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.PropertyBean;

//A subclass of PropertyBean, which holds FSP configuration entries
//such as FSP side, role, IP capability, location code, firmware levels
//and network data.
//Array index is used to access each FSP entry.
public class PIFspConfigInfoBean extends PropertyBean {

  public final static String PROP_FROM_ORIG_CMD_FLAG = "PROP_FROM_ORIG_CMD_FLAG";
  public final static String PROP_FSP_SIDE = "PROP_FSP_SIDE";
  public final static String PROP_FSP_ROLE = "PROP_FSP_ROLE";
  public final static String PROP_FSP_IP_CAP = "PROP_FSP_IP_CAP";
  public final static String PROP_LOC_CODE = "PROP_LOC_CODE";
  public final static String PROP_DEV_FIRMWARE_LEVEL = "PROP_DEV_FIRMWARE_LEVEL";
  public final static String PROP_OFFICIAL_FIRMWARE_LEVEL = "PROP_OFFCIAL_FIRMWARE_LEVEL";
  public final static String PROP_NETWORK_DATA = "PROP_NETWORK_DATA";
  
  /**
   * These keys, passed to the PropertyBean constructor, name every property an entry can hold.
   */
  private static final String[] FSP_CONFIG_INFO_KEYS = new String[] 
                                                                  { 
    PROP_FROM_ORIG_CMD_FLAG,
    PROP_FSP_SIDE,
    PROP_FSP_ROLE,
    PROP_FSP_IP_CAP,
    PROP_LOC_CODE,
    PROP_DEV_FIRMWARE_LEVEL,
    PROP_OFFICIAL_FIRMWARE_LEVEL,
    PROP_NETWORK_DATA
                                                                  };

  //Constructor
  public PIFspConfigInfoBean() {
    super(FSP_CONFIG_INFO_KEYS);
  }

  public void addFspConfig(int fromOrigCmdFlag,
      int fspSide,
      int fspRole,
      int fspIpCap,
      String locCode,
      String devFwLevel,
      String officialFwLevel)
  {
    // The new entry goes after the existing ones, so with entries 0 and 1 present, sz is 2 and all
    // of this call's fields land at index 2.
    int sz = size();
    setProperty(PROP_FROM_ORIG_CMD_FLAG, new Integer(fromOrigCmdFlag),sz);
    setProperty(PROP_FSP_SIDE, new Integer(fspSide),sz);
    setProperty(PROP_FSP_ROLE, new Integer(fspRole),sz);
    setProperty(PROP_FSP_IP_CAP, new Integer(fspIpCap),sz);

    // A null argument leaves that property unset for the entry instead of storing null.
    if(null != locCode)
      setProperty(PROP_LOC_CODE,locCode,sz);
    if(null != devFwLevel)
      setProperty(PROP_DEV_FIRMWARE_LEVEL,devFwLevel,sz);
    if(null != officialFwLevel)
      setProperty(PROP_OFFICIAL_FIRMWARE_LEVEL,officialFwLevel,sz);
    
    //Network data setup
    PIFspNetworkCfgBean networkData = new PIFspNetworkCfgBean();
    // Each entry gets its own network bean, so records added for one index never appear under
    // another.
    setProperty(PROP_NETWORK_DATA, networkData,sz); 
  }

  public void addNetWorkData(int recType, int recSubtype, int numAddrBytes, long addr, long netMask,
      long gateway, long ip_v4DNSServer1, long ip_v4DNSServer2, long vlan_ID, long portNumber,
      String hostName, String domainName,int index) {
    // This relies on the bean that addFspConfig stored at the same index.
    getNetworkData(index).addNetworkCfgRecord(recType, recSubtype, numAddrBytes, addr,
              netMask, gateway, ip_v4DNSServer1, ip_v4DNSServer2,
              vlan_ID, portNumber, hostName, domainName);
  }
  

  //Property getter from input entry bean
  public int getFromOrigCmdFlag(int index) {
    // The int getters unbox the stored Integer, so they assume the slot was filled by
    // addFspConfig.
    return ((Integer) getProperty(PROP_FROM_ORIG_CMD_FLAG, index)).intValue();
  }
  public int getFspSide(int index) {
    return ((Integer) getProperty(PROP_FSP_SIDE, index)).intValue();
  }
  public int getFspRole(int index) {
    return ((Integer) getProperty(PROP_FSP_ROLE, index)).intValue();
  }
  public int getFspIpCap(int index) {
    return ((Integer) getProperty(PROP_FSP_IP_CAP, index)).intValue();
  }
  public String getFruLocCode(int index) {
    return (String)getProperty(PROP_LOC_CODE,index);
  }
  public String getDevFirmwareLevel(int index) {
    return (String)getProperty(PROP_DEV_FIRMWARE_LEVEL,index);
  }
  public String getOfficialFirmwareLevel(int index) {
    return (String)getProperty(PROP_OFFICIAL_FIRMWARE_LEVEL,index);
  }
  public PIFspNetworkCfgBean getNetworkData(int index) {
    return (PIFspNetworkCfgBean)getProperty(PROP_NETWORK_DATA,index);
  }

  /**
   * Concatenates one block per entry, with a header line and one line per field; for an empty bean
   * the result is just a newline followed by the dashed line.
   */
  public String toString() {
    String rc = "\n";
    for(int i = 0; i < size(); i++) {
      rc += "Fsp config info " + i + ":\n";
      rc += "FromOrigCmdFlag: " + getFromOrigCmdFlag(i) + "\n";
      rc += "FspSide: " + getFspSide(i) + "\n";
      rc += "FspRole: " + getFspRole(i) + "\n";
      rc += "FspIpCap: " + getFspIpCap(i) + "\n";      
      rc += "FruLocCode: " + getFruLocCode(i) + "\n"; 
      rc += "DevFirmwareLevel: " + getDevFirmwareLevel(i) + "\n"; 
      rc += "OfficialFirmwareLevel: " + getOfficialFirmwareLevel(i) + "\n";
      // The network section uses the text form of the entry's PIFspNetworkCfgBean.
      rc += "Network Data: " + getNetworkData(i);
    }
    rc += "--------------------";
    return rc;
  }  
}
