/*
 * Defines the string keys under which virtual I/O device properties are stored, and builds the key
 * lists handed to the PropertyBean superclass. Keys fall into a base group shared by every device
 * kind, a SCSI-only group and an Ethernet-only group. A static block joins the base group with
 * each kind-specific group into SCSI_KEYS and ETHER_KEYS. The no-argument constructor passes
 * SCSI_KEYS to the superclass. Static helpers render beans as "key == value" lines and log start
 * and end markers through HMCLogger.
 */
package com.ibm.hmc.propertybean.vio;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.util.PropertyBean;

import java.util.Vector;

/**
 * Property keys and debug helpers for property beans which represent vio resources.
 */
public class VioBean extends PropertyBean{
    
    /**
     * Key for the exception description attached to a device bean.
     */ 
    public static final String EXCEPTIONS = "EXCEPTIONS";
    /**
     * Together with EXCEPTIONS, these thirteen device-level keys make up the 14 entries of
     * BASE_KEYS.
     */
    public static final String SLOT_ID = "SLOT_ID"; 
    public static final String LPARID = "LPARID";
    public static final String LPARNAME = "LPAR_NAME";
    public static final String SLOT_NAME = "SLOT_NAME";
    public static final String SLOT_PHYLOC = "SLOT_PHYLOC";
    public static final String RUNTIME_STATE = "RUNTIME_STATE";
    public static final String BACKING_DEVICE = "BACKING_DEVICE";
    public static final String BACKING_DEVICE_PHYLOC = "BACKING_DEVICE_PHYLOC";
    public static final String IS_REQUIRED = "IS_REQUIRED";
    public static final String TARGET_DEVICE = "TARGET_DEVICE";
    public static final String CONTROL_CHAN = "CONTROL_CHAN";
    public static final String TYPE = "TYPE";
    public static final String STATUS = "STATUS";

   
    /* These are keys for the supplemental beans */
    public static final String RUNNING_LPARS = "RUNNING_LPARS"; 
    /**
     * RUNNING_LPARS, INACTIVE_LPARS and several keys below, such as SERVERS, CLIENTS, SLOTS, VLAN
     * and DEVICES, appear in none of the key arrays, so they are not part of the key list the
     * constructor passes to PropertyBean.
     */
    public static final String INACTIVE_LPARS= "INACTIVE_LPARS";
    public static final String SERVERS = "SERVERS";
    public static final String CLIENTS = "CLIENTS";
    public static final String CLIENT_LPARID = "CLIENT_LPARID";
    public static final String SLOTS = "SLOTS";
    public static final String ACTIVE_REMOTE_SLOT = "ACTIVE_REMOTE_SLOT";
    public static final String ACTIVE_REMOTE_SLOT_PHYLOC = "ACTIVE_REMOTE_SLOT_PHYLOC";
    public static final String ACTIVE_REMOTE_SLOT_NAME = "ACTIVE_REMOTE_SLOT_NAME";
    public static final String CLNT_BACKING_DEVICES = "CLNT_BACKING_DEVICES";
    public static final String ACTIVE_REMOTE_LPARID = "ACTIVE_REMOTE_LPARID";
    public static final String ACTIVE_REMOTE_LPARNAME = "ACTIVE_REMOTE_LPARNAME";
     public static final String LUN = "LUN";
    public static final String VLANS = "VLANS";
    public static final String VLAN = "VLAN";
    public static final String SHARED_ADAPTER = "SHARED_ADAPTER";
    public static final String DEVICES = "DEVICES";
    public static final String CLIENT_DEVICE = "CLIENT_DEVICE";
    public static final String HOSTING_LPARID = "HOSTING_LPARID";
    public static final String HOSTING_LPARNAME = "HOSTING_LPARNAME";
    public static final String HOSTING_LPARIDS = "HOSTING_LPARIDS";
    public static final String HOSTING_LPARNAMES = "HOSTING_LPARNAMES";
    public static final String BACKING_DEVICES = "BACKING_DEVICES";
    public static final String BACKING_DEVICES_PHYLOCS= "BACKIND_DEVICES_PHYLOCS";
    public static final String TARGET_DEVICES = "TARGET_DEVICES";
    public static final String CONFIGURED_REMOTE_SLOT = "CONFIGURED_REMOTE_SLOT";
    public static final String CONFIGURED_REMOTE_LPARID = "CONFIGURED_REMOTE_LPARID";
    public static final String CONFIGURED_REMOTE_LPARNAME = "CONFIGURED_REMOTE_LPARNAME";
    public static final String REMOTE_SLOTS = "REMOTE_SLOTS";
    public static final String REMOTE_SLOTS_LOCATIONS = "REMOTE_SLOTS_LOCATIONS";
    /* This beans supplemental properties for ether beans */
    public static final String IEEE = "IEEE";
    public static final String TRUNK_ADAPTER = "TRUNK_ADAPTER";
    public static final String TRUNK_PRIORITY = "TRUNK_PRIORITY";
    public static final String MAC_ADDRESS = "MAC_ADDRESS";
    public static final String VSWITCH_NAME = "VSWITCH_NAME";
    public static final String VSWITCH_ID = "VSWITCH_ID";
    public static final String PORT_VLAN_ID = "PORT_VLAN_ID";
    
    /* this bean's supplemental properties for npiv bean */
    public static final String SERVER_ADAPTER = "SERVER_ADAPTER";
    public static final String CLIENT_ADAPTER = "CLIENT_ADAPTER";
    public static final String DRC_NAME = "DRC_NAME";
    public static final String WWPN1 = "WWPN1";
    public static final String WWPN2 = "WWPN2";

    
    /**
     * Base keys come first in both combined arrays, in this order.
     */
    private static final String[] BASE_KEYS = new String[] {
    	EXCEPTIONS,SLOT_ID,LPARID,LPARNAME,SLOT_NAME,SLOT_PHYLOC,RUNTIME_STATE,
        BACKING_DEVICE,BACKING_DEVICE_PHYLOC,
    	IS_REQUIRED,TARGET_DEVICE,CONTROL_CHAN,
    	TYPE, STATUS
    };
    
    /**
     * The 11 keys that follow the base keys in SCSI_KEYS.
     */
    private static final String[] SCSI_ONLY_KEYS = new String[] {
        CONFIGURED_REMOTE_SLOT, CONFIGURED_REMOTE_LPARID, CONFIGURED_REMOTE_LPARNAME,
        ACTIVE_REMOTE_SLOT, ACTIVE_REMOTE_SLOT_PHYLOC, ACTIVE_REMOTE_SLOT_NAME, 
        ACTIVE_REMOTE_LPARID, ACTIVE_REMOTE_LPARNAME, 
        CLNT_BACKING_DEVICES, LUN, CLIENT_LPARID
    };
    
    /**
     * The 15 keys that follow the base keys in ETHER_KEYS, which therefore holds 14 + 15 = 29
     * entries.
     */
    private static final String[] ETHER_ONLY_KEYS = new String[] {
        HOSTING_LPARIDS, HOSTING_LPARNAMES , TARGET_DEVICES, BACKING_DEVICES, BACKING_DEVICES_PHYLOCS,
        REMOTE_SLOTS, REMOTE_SLOTS_LOCATIONS, VLANS, 
        TRUNK_ADAPTER, TRUNK_PRIORITY, MAC_ADDRESS , VSWITCH_NAME, VSWITCH_ID, PORT_VLAN_ID, IEEE
    };
    
    /**
     * Sized to hold the base keys followed by the kind-specific keys, e.g. 14 base plus 11
     * SCSI-only gives 25 slots. The static block below copies the key lists in.
     */
    private static final String[] SCSI_KEYS = new String[BASE_KEYS.length + SCSI_ONLY_KEYS.length];
    private static final String[] ETHER_KEYS = new String[BASE_KEYS.length + ETHER_ONLY_KEYS.length];
    static {
        // Static initializers run in textual order, so both target arrays already exist here. The
        // base keys go to index 0 and each kind-specific list starts at offset BASE_KEYS.length,
        // which is 14.
        System.arraycopy(BASE_KEYS, 0, SCSI_KEYS, 0, BASE_KEYS.length);
        System.arraycopy(SCSI_ONLY_KEYS, 0, SCSI_KEYS, BASE_KEYS.length, SCSI_ONLY_KEYS.length);
        System.arraycopy(BASE_KEYS, 0, ETHER_KEYS, 0, BASE_KEYS.length);
        System.arraycopy(ETHER_ONLY_KEYS, 0, ETHER_KEYS, BASE_KEYS.length, ETHER_ONLY_KEYS.length);
    }
    
    
    /**
     * A bean built this way carries the 25 SCSI keys; Ethernet-only keys such as VLANS are not in
     * its list.
     */
    public VioBean(){
        super(SCSI_KEYS); 
    }
   
    /**
     * 
     * @param devs PropertyBean[]
     * @return String
     */
    public static String debugDevices(PropertyBean[] devs){
        StringBuffer sb = new StringBuffer();
        // A null or empty array returns an empty string and logs nothing.
        if (devs != null && devs.length > 0){
            for (int i=0; i < devs.length; i++ ){
                // The device texts are joined with no separator between devices, and each
                // debugDevice call logs its own start and done markers.
                sb.append(debugDevice(devs[i]));
            }
        }
        return sb.toString();
    }
    
    /**
     * 
     * @param vio PropertyBean
     * @return String
     */
    public static String debugDevice(PropertyBean vio){
        // The start marker is logged before vio is dereferenced, so a null vio logs it and then
        // throws NullPointerException at vio.keys().
        debug("PropertyBean debug start\n");
        StringBuffer sb = new StringBuffer();
        // The unchecked cast assumes keys() returns a Vector of Strings; any other element type
        // fails with ClassCastException during the loop.
        for ( String key : (Vector<String>) vio.keys()){
            sb.append(key +" == ");
            // String concatenation renders a null property value as "null".
            sb.append( vio.getProperty(key) + "\n");
        }
        debug("PropertyBean debug done ......");
        return sb.toString();
    }
    
    /* log util */
    private static void debug(String msg){
        HMCLogger.log("|*| PIVirtualIOFunctions." + msg);
    }

}
