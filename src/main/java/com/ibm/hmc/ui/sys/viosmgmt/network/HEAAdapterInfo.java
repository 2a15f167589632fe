/*
 * Holds one HEA port entry for an lpar: its name and id, a derived port label and physical
 * location, a promiscuous flag and the VLAN ids gathered through addVLANID. The constructor fixes
 * everything except the device name, set later through setDeviceName, and the VLAN set, which
 * grows with each call.
 */
package com.ibm.hmc.ui.sys.viosmgmt.network;

import java.util.HashSet;

public class HEAAdapterInfo {
    
    /**
     * Labels are built here, for example lheaid "1" and portid "2" give "LHEA 1/2", and drawer
     * "D1" with slot "C3" gives "D1-C3".
     */
    public HEAAdapterInfo(String lpar_name, String lparid, String lheaid, String portid,
            String slotid_loc, String drawerid_loc, boolean promisc) {
        
        lparName = lpar_name;
        lparId = lparid;
        portName = "LHEA " + lheaid + "/" + portid;
        physLocation = drawerid_loc + "-" + slotid_loc;
        isPromisc = promisc;
        vlanIds = new HashSet<String>();
        
        deviceName = "";
        isAllVLans = false;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public boolean isIsPromisc() {
        return isPromisc;
    }


    public boolean isAllVLans() {
        return isAllVLans;
    }

    public String getLparId() {
        return lparId;
    }

    public String getLparName() {
        return lparName;
    }

    public String getPhysLocation() {
        return physLocation;
    }

    public String getPortName() {
        return portName;
    }

    /**
     * Returns the live set, so a caller's changes alter this object.
     */
    public HashSet<String> getVlanIds() {
        return vlanIds;
    }
    
    public void setDeviceName(String name) {
        deviceName = name;
    }
    
    
    /**
     * The id "65535" only sets the all-VLANs flag and is not stored; other ids go into the set,
     * where duplicates collapse.
     */
    public void addVLANID(String id) {

        if (id.equals("65535")) {
            isAllVLans = true;
        } else {
            vlanIds.add(id);
        }
    }

    @Override
    public String toString() {
        return "HEAAdapterInfo: " + "LparName: " + lparName + " LparID: " + lparId +
            " DeviceName: " + deviceName + " PortName: " + portName +
            " PhysicalLoc: " + physLocation + " isPromisc: " + isPromisc +
            " VLANIds: " + vlanIds;
    }


    private String lparName;
    private String lparId;
    private String deviceName;
    private String portName;
    private String physLocation;
    private boolean isPromisc;
    private boolean isAllVLans;
    private HashSet<String> vlanIds;
   
}
