package com.ibm.hsc.client;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.propertybean.vio.VioBean;
import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class PIVirtualSCSIDataBean extends PIVirtualSlotDataBean
    implements SystemPlanInterface {

    /** Device attribute value of a client adapter. */
	public static final short CLIENT = 0;
	
    /** Device attribute value of a server adapter. */
	public static final short SERVER = 1;
	
	/** Constant to designate that a virtual SCSI slot device is not connected to any partition. */
	public static final String SCSI_NONE = "none";

    public static final int ANY_REMOTE_SLOT_LPAR = 65535;

    public static final String STRING_ANY_REMOTE_SLOT_LPAR = "any";

    private static final String NULL_STRING = "null";

    public static final UnsignedInt16 DEFAULT_SERVER_PARTITION_ID =
        new UnsignedInt16(ANY_REMOTE_SLOT_LPAR);

    public static final UnsignedInt16 DEFAULT_SERVER_SLOT_NUMBER =
        new UnsignedInt16(ANY_REMOTE_SLOT_LPAR);        

    public static final short MIN_SLOT_NUMBER = 2;

	/** the minimum value of a server slot number. */
	public static final short MIN_SERVER_SLOT_NUMBER = 2;

        private static final  String FW_SLASH = "/";
        private static final String EMPTY_SCSI_TOPOLOGY = 
            FW_SLASH + FW_SLASH + FW_SLASH + FW_SLASH;

	public final static String KEY_DEVICE_ATTRIBUTES = "adapter_type";
    
    /** key constant for the backing_devices property. */
    public final static String KEY_BACKING_DEVICES = "backing_devices";

    /* this is the key of the remote (server) partition id */
    public final static String KEY_SERVER_PARTITION_ID = "remote_lpar_id";
    
    /*
     * This is the key used to access the server lpar name
     */
    public final static String KEY_SERVER_PARTITION_NAME = "remote_lpar_name";

    /* this is the key of the remote (server) slot number. */
    public final static String KEY_SERVER_SLOT_NUMBER = "remote_slot_num";

    /**  key constant for the single backing device returned in the backing_devices list. */
    public final static String KEY_REMOTE_DEVICE = "remote_device";
    
    public final static String KEY_TOPOLOGY = "topology";

    /**  key constant for the topology, string format. */
    public final static String KEY_TOPOLOGY_STR = "topologyStr";
    
    /*
     * This is the backing device on the server. It is not to be confused with the
     * single adapter backing device from the backing_devices list.
     */
    public final static String KEY_SERVER_BACKING_DEVICE = "backing_device";

    /**  key constant for the server slot location code. */
    public final static String KEY_SERVER_LOCATION_CODE = "server_loc_code";

    /**
     * This is the key used to access the active partition ID value if there is an active
     * partition for this SCSI virtual slot. 
     */
    public final static String KEY_ACTIVE_PARTITION_ID = "active_lpar_id";
    
    /**
     * This is the key used to access the active partition name if there is an active
     * partition for this SCSI virtual slot.
     */
    public final static String KEY_ACTIVE_PARTITION_NAME = "active_lpar_name";
    
    /**
     * This is the key used to access the active slot number if there is an active
     * partition for this SCSI virtual slot.
     */
    public final static String KEY_ACTIVE_SLOT_NUMBER = "active_slot_num";
    
    /**
     * This is the key used to access the active slot location code if there is an active
     * partition for this SCSI virtual slot.
     */
    public final static String KEY_ACTIVE_LOCATION_CODE = "active_loc_code";

    /*
     * This is the key used to access the set of remote "backing devices"
     */
    public final static String KEY_REMOTE_BACKING_DEVICES = "remote_backing_device";

    /*
     * This key is used to signal the state of whether the other values of this objects
     * are valid. It holds a java.lang.Boolean.
     */
    private final static String KEY_VALID_DATA = "validData";

    /*
     * The id of the active remote slot.
     */
    public final static String KEY_ACTIVE_SLOT_ID = "activeSlotId";

    /**
     * This is the key used to access the remote slot location if there is an active
     * partition for this SCSI virtual slot.  
     */
    public final static String KEY_REMOTE_SLOT_LOCATION = "remoteSlotLocation";
    
    /**
     * Constant string to be used for extracting the virtual target device.
     */
    public static final String KEY_TARGET_DEVICE = "targetDevice";
    
    /**
     * Constant string to be used for extracting the location of the backing device.
     */
    public static final String KEY_SERVER_BACKING_DEVICE_LOCATION = "backingDeviceLocation";

    /**
     * Constant string to be used for extracting the remote slot name.
     */
    public static final String KEY_REMOTE_SLOT_NAME = "remoteSlotName";

    /** This is the key used to access the internal data structure holding the client disk information */
    public static final String KEY_CLIENT_DISKS = "clientDisks";

    /*
     * These constants are bit mask keys that describe which keys are
     * requested.
     */
    public final static int MASK_DEVICE_ATTRIBUTES    = 0x0001;
    public final static int MASK_SERVER_PARTITION_ID  = 0x0002;
    public final static int MASK_SERVER_PARTITION_NAME= 0x0004;
    public final static int MASK_SERVER_SLOT_NUMBER   = 0x0008;
    public final static int MASK_BACKING_DEVICES      = 0x0010;
    public final static int MASK_CONNECTION_STATE     = 0x0020;
    public final static int MASK_SERVER_BACKING_DEVICE= 0x0040;
    public final static int MASK_SERVER_LOCATION_CODE = 0x0080;
    public final static int MASK_ACTIVE_LOCATION_CODE = 0x0100;
    public final static int MASK_ACTIVE_PARTITION_ID   = 0x0200;
    public final static int MASK_ACTIVE_PARTITION_NAME = 0x0400;
    public final static int MASK_ACTIVE_SLOT_NUMBER    = 0x0800;
    public final static int MASK_REMOTE_BACKING_DEVICES= 0x1000;
    public final static int MASK_TOPOLOGY             = 0x2000;
    
    public static final String EMPTY_TOPOLOGY = "////";
    /**
     * String passed back to the client indicating unavailable data.
     */
    public static final String UNAVAILABLE = "unavailable";

    /*
     * These are the keys giving the basic list of attributes of a SCSI virtual slot.
     */
    private static final String[] VIRTUAL_SCSI_KEYS = new String[] {
        KEY_DEVICE_ATTRIBUTES, KEY_SERVER_PARTITION_ID,
        KEY_SERVER_PARTITION_NAME, KEY_SERVER_SLOT_NUMBER, KEY_BACKING_DEVICES
    };

    /*
     * The additional keys of the extended attributes.
     */
    private static final String[] EXTENDED_KEYS = new String[] {
        "connect_status", "backing_device", "server_loc_code",
        "active_loc_code", KEY_ACTIVE_PARTITION_ID, KEY_ACTIVE_PARTITION_NAME,
        KEY_ACTIVE_SLOT_NUMBER, KEY_REMOTE_BACKING_DEVICES, "topology"
    };

// Hardware Profile Keys for lshwres -r virtualio --rsubtype scsi
    private static final String[] LSHWRES_EXTENDED_KEYS = new String[] {
        "lpar_name",
        "lpar_id",
        "slot_num",
        "state",
        "is_required",
        KEY_DEVICE_ATTRIBUTES,
        KEY_SERVER_PARTITION_ID,
        KEY_SERVER_PARTITION_NAME,
        KEY_SERVER_SLOT_NUMBER,
        KEY_BACKING_DEVICES,
        "connect_status",
        "backing_device",
        "server_loc_code",
        "active_loc_code",
        KEY_ACTIVE_PARTITION_ID,
        KEY_ACTIVE_PARTITION_NAME,
        KEY_ACTIVE_SLOT_NUMBER,
        KEY_REMOTE_BACKING_DEVICES,
        "topology",
    };

    
    private static final String[] CONSTRUCTOR_KEYS =
        new String[] {
            KEY_BACKING_DEVICES, KEY_SERVER_SLOT_NUMBER, KEY_DEVICE_ATTRIBUTES,
            KEY_SERVER_PARTITION_ID, KEY_SERVER_PARTITION_NAME,
            "lpar_name", "lpar_id", "slot_num", "state", "connect_status",
            KEY_SERVER_BACKING_DEVICE, KEY_SERVER_LOCATION_CODE, KEY_ACTIVE_LOCATION_CODE,
            KEY_ACTIVE_PARTITION_ID, KEY_ACTIVE_PARTITION_NAME, KEY_ACTIVE_SLOT_NUMBER,
            KEY_REMOTE_BACKING_DEVICES, KEY_VALID_DATA, "config", "slot_num", "slot_name",
            "is_required", KEY_ACTIVE_SLOT_ID, KEY_REMOTE_SLOT_LOCATION, KEY_TARGET_DEVICE,
            KEY_SERVER_BACKING_DEVICE_LOCATION, KEY_REMOTE_SLOT_NAME, KEY_CLIENT_DISKS,
            KEY_TOPOLOGY, KEY_TOPOLOGY_STR
        };

    private static final String[] s_defaultKeys;
    private static final String[] s_extendedKeys;
    private static final String[] s_constructorKeys;


    static {
        {
            final String[] defaultKeys = PIVirtualSlotDataBean.getDefaultKeys(); 
            s_defaultKeys = new String[defaultKeys.length + VIRTUAL_SCSI_KEYS.length];
            System.arraycopy(defaultKeys, 0, s_defaultKeys, 0, defaultKeys.length);
            System.arraycopy(VIRTUAL_SCSI_KEYS, 0, s_defaultKeys, defaultKeys.length, VIRTUAL_SCSI_KEYS.length);
        }
        {
            final String[] defaultKeys = PIVirtualSlotDataBean.getExtendedKeys();
            // The extended list is the parent extended keys, then the basic SCSI keys, then the
            // extended SCSI keys.
            s_extendedKeys = new String[defaultKeys.length + VIRTUAL_SCSI_KEYS.length + EXTENDED_KEYS.length];
            System.arraycopy(defaultKeys, 0, s_extendedKeys, 0, defaultKeys.length);
            System.arraycopy(VIRTUAL_SCSI_KEYS, 0, s_extendedKeys, defaultKeys.length, VIRTUAL_SCSI_KEYS.length);
            System.arraycopy(EXTENDED_KEYS, 0, s_extendedKeys, defaultKeys.length + VIRTUAL_SCSI_KEYS.length, EXTENDED_KEYS.length);
            for (int i = 0; i < s_extendedKeys.length; i++) {
                System.out.println("key: " + s_extendedKeys[i]);
            }
        }
        {
            final String[] defaultKeys = PIVirtualSlotDataBean.getConstructorKeys();
            s_constructorKeys = new String[defaultKeys.length + CONSTRUCTOR_KEYS.length];
            System.arraycopy(defaultKeys, 0, s_constructorKeys, 0, defaultKeys.length);
            System.arraycopy(CONSTRUCTOR_KEYS, 0, s_constructorKeys, defaultKeys.length, CONSTRUCTOR_KEYS.length);
        }
    }

    /**
	 * The Default Constructor. The data of the new bean is marked as not valid.
	 */
	public PIVirtualSCSIDataBean() {
        // The property store is created for the full constructor key list. After this, validity
        // defaults to false until a caller sets it.
        super((short) 2, s_constructorKeys);
        // this data is never valid, caution is needed
        setProperty(KEY_VALID_DATA, Boolean.FALSE);
    }

    /**
     * This protected constructor is called by buildSCSIDataBeans to create a data 
     * bean from the property bean of a single slot.
     * @param validData whether the data of this bean is valid
     * @param bean the property bean holding the values of the slot
     */
    protected PIVirtualSCSIDataBean(boolean validData,
        PropertyBean bean) {
        // Every source value here must be present and, where wrapped as unsigned, numeric, or the
        // constructor throws.
        this();
        setProperty(KEY_VALID_DATA, Boolean.valueOf(validData));
        setProperty("lpar_id", new UnsignedInt16((String)bean.getProperty("LPARID")));
        setProperty("lpar_name", (String)bean.getProperty("LPAR_NAME"));
        setProperty("slot_num", new UnsignedInt16((String)bean.getProperty("SLOT_ID")));
        setProperty("config", new UnsignedInt8((short)2));
        setProperty(KEY_SERVER_LOCATION_CODE, (String)bean.getProperty("SLOT_PHYLOC"));
        setProperty("slot_name", (String)bean.getProperty("SLOT_NAME"));
        setProperty("state", new UnsignedInt8((String)bean.getProperty("RUNTIME_STATE")));
        // IS_REQUIRED must be present. A missing value throws, and any text other than "true"
        // (case ignored) counts as false.
        if (((String)bean.getProperty("IS_REQUIRED")).equalsIgnoreCase("true")) {
            setProperty("is_required", Boolean.TRUE);
        } else {
            setProperty("is_required", Boolean.FALSE);
        }
        setProperty(KEY_ACTIVE_PARTITION_NAME,
                    (String)bean.getProperty("ACTIVE_REMOTE_LPARNAME"));
        setProperty(KEY_ACTIVE_PARTITION_ID, 
                    new UnsignedInt16((String)bean.getProperty("ACTIVE_REMOTE_LPARID")));
        setProperty(KEY_ACTIVE_SLOT_ID, (String)bean.getProperty("ACTIVE_REMOTE_SLOT"));
        setProperty(KEY_ACTIVE_LOCATION_CODE, 
                    (String)bean.getProperty("ACTIVE_REMOTE_SLOT_PHYLOC"));
        // The remote slot location copies the active location code, so it must be set after that
        // value.
        setProperty(KEY_REMOTE_SLOT_LOCATION, (String)getProperty(KEY_ACTIVE_LOCATION_CODE));
        setProperty(KEY_SERVER_PARTITION_NAME, (String)bean.getProperty("CONFIGURED_REMOTE_LPARNAME"));
        setProperty(KEY_SERVER_PARTITION_ID,
                    new UnsignedInt16((String)bean.getProperty("CONFIGURED_REMOTE_LPARID")));
        setProperty(KEY_SERVER_SLOT_NUMBER,
                    new UnsignedInt16((String)bean.getProperty("CONFIGURED_REMOTE_SLOT")));
        setProperty(KEY_DEVICE_ATTRIBUTES, new UnsignedInt8((String)bean.getProperty("TYPE")));
        setProperty("connect_status", new UnsignedInt8((String)bean.getProperty("STATUS")));
        setProperty(KEY_TARGET_DEVICE, (String)bean.getProperty("TARGET_DEVICE"));
        setProperty(KEY_SERVER_BACKING_DEVICE, (String)bean.getProperty("BACKING_DEVICE"));
        setProperty(KEY_SERVER_BACKING_DEVICE_LOCATION, (String)bean.getProperty("BACKING_DEVICE_PHYLOC"));
        setProperty(KEY_REMOTE_SLOT_NAME, (String)bean.getProperty("ACTIVE_REMOTE_SLOT_NAME"));
        setProperty(KEY_CLIENT_DISKS, (ArrayList)bean.getProperty("CLNT_BACKING_DEVICES"));
        setProperty("drc_name", bean.getProperty("DRC_NAME"));

        /*
         * A server slot gets a single backing device built from its own
         * backing device data and the LUN.
         */ 
        if (this.isServer()){
            final String theLUN = (String)bean.getProperty("LUN");
            final PIVirtualSCSIAdapterDataBean remoteScsiLUNDeviceBean = 
                 new PIVirtualSCSIAdapterDataBean(
                                 (String)getProperty(KEY_SERVER_BACKING_DEVICE_LOCATION),
                                 (String)getProperty(KEY_SERVER_BACKING_DEVICE),
                                 theLUN);

            final Vector backingDevices = new Vector();
            backingDevices.add(remoteScsiLUNDeviceBean);
            setProperty(KEY_BACKING_DEVICES, backingDevices);
         }
        
        setProperty(KEY_TOPOLOGY_STR, bean.getProperty(KEY_TOPOLOGY_STR));
        DBG("<<- Constructor. Bean=" + this);
	}

    /**
     * This constructor is used from retrieving data from a client side slot
     * @param scsiSlot the scsi slot configuration
     * @param partitionId the id of the partition owning the slot
     * @param partitionName the name of the partition owning the slot
     */
    public PIVirtualSCSIDataBean(final RObject scsiSlot,
                String partitionId, String partitionName)
                    throws RException {
        this();

        setProperty(KEY_VALID_DATA, Boolean.TRUE);
        
        setPartitionID(new UnsignedInt16(LparUtils.getPartitionId(partitionId)));
        setPartitionName(partitionName);
        
        final String slotId = (String)scsiSlot.getProperty(
                        "Name");
        setSlotNumber(new UnsignedInt16(slotId));
        
        final UnsignedInt8 deviceAttributes =  (UnsignedInt8)
                        scsiSlot.getProperty("DeviceAttribute");
        setDeviceAttributes(deviceAttributes);
        
        final Boolean isRequired = (Boolean)scsiSlot.getProperty(
                        "Required");
        /*
         * Only an explicit true value marks the slot as required.
         */
        if (null!=isRequired && isRequired) {
            setRequired(new UnsignedInt8((short)2));
        } else {
           setRequired(new UnsignedInt8((short)1));
        }
        
        final UnsignedInt8 runtimeState = (UnsignedInt8)scsiSlot.getProperty(
                        "RuntimeState");
        setRuntimeState(runtimeState);
        
        final String drcName = (String)scsiSlot.getProperty(
                        "DrcName");
        // The DRC name is set only when present, so the inherited value remains otherwise.
        if (null!=drcName) {
            setDRCName(drcName);
        }
    }
    

	/**
	 * This protected constructor is a callback from the createBeansFromProfileData method. 
	 * @param slotNumber the slot number of the client slot for this virtual slot object
	 * @param serverPartitionID the partition this slot is assigned to
	 * @param serverSlotNumber the slot number within the remote partition
	 * @param adapterType the device attributes of the slot
	 * @param required the required value of the slot
	 */
	protected PIVirtualSCSIDataBean(UnsignedInt16 slotNumber, 
		UnsignedInt16 serverPartitionID,
		UnsignedInt16 serverSlotNumber,
        UnsignedInt8 adapterType,
        String required) {

		this();
		setSlotNumber(slotNumber);
		setServerPartitionID(serverPartitionID);
		setServerSlotNumber(serverSlotNumber);
        setDeviceAttributes(adapterType);
		setRequired(required);
	}

	/**
	 * Creates the virtual SCSI slot beans from the data of a profile.
	 * @param profileData This map holds vectors with the data values of the virtual SCSI slots:
	 * <ul> <li> Slots under <code>VirSCSIAdapters</code>
	 * <li> Server Partition ID under <code>VirSCSIServerLPARs</code>
	 * <li> Server Slot Number under <code>VirSCSIServerSlotNum</code>
	 * <li> Device Attributes under <code>VirSCSIDeviceAttributes</code>
	 * <li> isRequired under <code>VirSCSISlotReqDesAttribute</code>
	 * </ul>
	 * @param slotBeans This map receives the created data beans keyed by their slot number.
	 */
	protected static void createBeansFromProfileData
		(final Map profileData, 
		 final Map slotBeans) {
		final Vector slotNumbers         = (Vector)profileData.get("VirSCSIAdapters");		
		if (null!=slotNumbers){
			final Vector serverPartitionIDs  = (Vector)profileData.get("VirSCSIServerLPARs");
			final Vector serverSlotNumbers   = (Vector)profileData.get("VirSCSIServerSlotNum");
			final Vector deviceAttributes    = (Vector)profileData.get("VirSCSIDeviceAttributes");
			final Vector isRequiredVector    = (Vector)profileData.get("VirSCSISlotReqDesAttribute");
			// All five vectors are indexed in parallel. Each must hold at least as many entries as
			// the slot list, or the lookup throws.
			for (int i = 0; i < slotNumbers.size(); i++) {
				System.out.println("scsi bean slot: " + slotNumbers.get(i));
                final PIVirtualSCSIDataBean scsiBean =
					new PIVirtualSCSIDataBean(
						(UnsignedInt16)slotNumbers.get(i),
						(UnsignedInt16)serverPartitionIDs.get(i),
						(UnsignedInt16)serverSlotNumbers.get(i),
						(UnsignedInt8)deviceAttributes.get(i),
						(String)isRequiredVector.get(i));
					System.out.println(scsiBean.toString());
					// Beans are keyed by slot number, so a repeated slot number replaces the
					// earlier bean.
					slotBeans.put(scsiBean.getSlotNumber(), scsiBean);
			}
		}
        System.out.println("scsi bean done");
	}        

    public static String[] getDefaultKeys() {
        return s_defaultKeys.clone();
    }

    public static String[] getExtendedKeys() {
        return s_extendedKeys.clone();
    }

    public static String[] getCLIExtendedKeys() {
        return LSHWRES_EXTENDED_KEYS.clone();
    }



    /**
     * @return true if any of the given keys is an extended key
     */
    public static boolean containsExtendedKey(final String[] keyIn) {
        for (int i = 0; i < keyIn.length; i++) {
            for (int j = 0; j < EXTENDED_KEYS.length; j++) {
                if (keyIn[i].equals(EXTENDED_KEYS[j])) {
                    return true;
                }
            }
        }
        return false;
    }
    public UnsignedInt8 getDeviceAttributes() {
        return (UnsignedInt8) getProperty(KEY_DEVICE_ATTRIBUTES);
    }
	public UnsignedInt16 getServerPartitionID() {
        return (UnsignedInt16) getProperty(KEY_SERVER_PARTITION_ID);
    }

    @Override
    public String getPartitionName(){
        return (String) getProperty("lpar_name");
    }

    public String getServerPartitionName(){
        return (String) getProperty(KEY_SERVER_PARTITION_NAME);
    }

	public UnsignedInt16 getServerSlotNumber() {
		return (UnsignedInt16) getProperty(KEY_SERVER_SLOT_NUMBER);
    }

    public UnsignedInt16 getActivePartitionId() {
        return (UnsignedInt16) getProperty(KEY_ACTIVE_PARTITION_ID);
	}

    public String getActiveSlotId() {
        return (String)getProperty(KEY_ACTIVE_SLOT_ID);
    }

    public String getActivePartitionName() {
		return (String) getProperty(KEY_ACTIVE_PARTITION_NAME);
	}
        
    public String getActiveLocationCode() {
        return (String) getProperty(KEY_ACTIVE_LOCATION_CODE);
    }
        
    public Vector getBackingDevices() {
        return (Vector) getProperty(KEY_BACKING_DEVICES);
    }

    public void setDeviceAttributes(UnsignedInt8 deviceAttributes) {
        setProperty(KEY_DEVICE_ATTRIBUTES, deviceAttributes);
    }

    public void setServerPartitionID(UnsignedInt16 serverPartitionID) {
		setProperty(KEY_SERVER_PARTITION_ID, serverPartitionID);
    }

    public void setServerPartitionName(String serverPartitionName) {
		setProperty(KEY_SERVER_PARTITION_NAME, serverPartitionName);
    }
	
    public void setServerSlotNumber(UnsignedInt16 serverSlotNumber) {
		setProperty(KEY_SERVER_SLOT_NUMBER,serverSlotNumber);
    }
    
    public void setBackingDevices(Vector backingDevices) {
        setProperty(KEY_BACKING_DEVICES, backingDevices);
    }
    
        
    /**
     * Returns the target device path. 
     */
    public String getTargetDevice() {
        return (String) getProperty(KEY_TARGET_DEVICE);
    }
        
    /**
     * @return A string with the backing device of this VirSCSI object.
     */
    public String getBackingDevice() {
        return (String)getProperty(KEY_SERVER_BACKING_DEVICE);
	}
        
    /**
     * @return the location code of the backing device
     */
    public String getBackingDeviceLocation() {
        return (String)getProperty(KEY_SERVER_BACKING_DEVICE_LOCATION);
    }

    /**
     * @return the name of the remote slot
     */
    public String getRemoteSlotName() {
        return (String)getProperty(KEY_REMOTE_SLOT_NAME);
    }
        
    /**
     * A String value containing the configured remote slot. If it is the constant
     * ANY_REMOTE_SLOT_LPAR, "any" is returned.
     * @return "any", the value of the configured remote slot, or an empty string if none is set.
     */
    public String getRemoteSlotId() {
        final UnsignedInt16 slotId = (UnsignedInt16) getProperty(KEY_SERVER_SLOT_NUMBER );
        
                // An unset remote slot gives an empty string, and 65535 gives "any".
                if (null==slotId){
                    return "";
                }
                
                if (slotId.intValue() == PIVirtualSCSIDataBean.ANY_REMOTE_SLOT_LPAR) {
        return PIVirtualSCSIDataBean.STRING_ANY_REMOTE_SLOT_LPAR;
                }
        return slotId.toString();
    }

    public String getRemoteSlotLocation() {
		return (String) getProperty(KEY_REMOTE_SLOT_LOCATION);
    }
        
    /**
     * Returns the client side virtual disks on a VIOS
     */
    public ArrayList getClientVirtualDisks() {
		return (ArrayList) getProperty(KEY_CLIENT_DISKS);
	}

        private String getClientDiskString() {
                final ArrayList clientDisks = (ArrayList)getProperty(KEY_CLIENT_DISKS);
                
                // Null and empty lists are treated the same: "unavailable" for invalid data,
                // otherwise an empty string.
                if ((null == clientDisks) || (0==clientDisks.size())) {    
                    if (!(Boolean)getProperty(KEY_VALID_DATA)){
                return UNAVAILABLE;
            }
                        return "";
                }
        // strip the brackets of the list format
        final String string = clientDisks.toString();
        return string.substring(1,string.length()-1);
    }

    public UnsignedInt16 getRemotePartitionId() {
        return (UnsignedInt16)getProperty(
                        KEY_SERVER_PARTITION_ID);
    }
    
    public String getRemotePartitionName() {
        return (String)getProperty(KEY_SERVER_PARTITION_NAME);
    }

    /**
     * @return TRUE if the device attributes are server (1 = isServer()).
     */
    public boolean isServer() {
        // This throws if adapter_type has not been set. Every caller that checks the side depends
        // on it being set first.
        return (SERVER == ((UnsignedInt8)getProperty(KEY_DEVICE_ATTRIBUTES)).shortValue());
    }

    public String getTopology() {
        DBG("->> PIVirtualSCSIDataBean.getTopology bean=" + this);
       
        // Both branches read the same topology string. Null gives "unavailable", otherwise the
        // value is trimmed.
        String theTopology = "unavailable";
        
        
        String theClientDeviceTopology;
        if (isServer()) {
            theClientDeviceTopology = (String)getProperty(KEY_TOPOLOGY_STR);
           theTopology = theClientDeviceTopology 
                                  == null ? UNAVAILABLE : theClientDeviceTopology.trim();
        } else {
            DBG("getTopology client bean");
            final String theBackingDevice = (String)getProperty(KEY_TOPOLOGY_STR);
            theTopology = 
                theBackingDevice == null ? UNAVAILABLE : theBackingDevice.trim(); 
         }
         DBG("<<- PIVirtualSCSIDataBean.getTopology topo=" + theTopology);
         return theTopology; 
     }
     
    /**
     * Marks the data of this bean as only partial data.
     */
    public void designateInvalid() {        
        setProperty(KEY_VALID_DATA, Boolean.valueOf(false));
    }
    
    /**
     * This public method will return a formatted CSV string of the values of the VirSCSI virtual slot
     * for the requested keys.
     * @param keys the keys of the values to return
     * @param seperator This boolean is used to insure correct CSV format for the Vector or
     * HashMap property values.
     * @param theDelim the delimiter of the record
     * @return a formatted CSV string of data values.
     */
    @Override
	public String toString(String[] keys, boolean seperator, final String theDelim) {
        final CSVRecord result = new CSVRecord(true, theDelim);
        String keyString;
        
        for (int i = 0; i < keys.length; i++) {
            keyString = keys[i];
            
            if (KEY_DEVICE_ATTRIBUTES.equals(keyString )) {
                // adapter_type
                CSVRecord.append(result, keyString, getDeviceAttrString(), seperator);
            } else if (KEY_SERVER_PARTITION_ID .equals(keyString)) {
                // remote_lpar_id
                final UnsignedInt16 remotePartitionId = (UnsignedInt16)getProperty(KEY_SERVER_PARTITION_ID);
                
                // A value of 65535 means any remote partition and is written as "any". A null
                // value is appended as it is.
                if ((null != remotePartitionId) && (ANY_REMOTE_SLOT_LPAR == remotePartitionId.intValue())) {
                    CSVRecord.append(result, keyString, STRING_ANY_REMOTE_SLOT_LPAR, seperator);
                } else {    
                    CSVRecord.append(result, keyString, remotePartitionId, seperator);
                }
            } else if (KEY_SERVER_PARTITION_NAME.equals(keyString)) {
				// remote_lpar_name
				CSVRecord.append(result, keyString, 
                              getProperty(KEY_SERVER_PARTITION_NAME), seperator);
            } else if (KEY_SERVER_SLOT_NUMBER.equals(keyString)) {
				// remote_slot_num
                final UnsignedInt16 remoteSlot = (UnsignedInt16) getProperty(KEY_SERVER_SLOT_NUMBER );
                // The slot number takes the same path: null or any real number is appended as is,
                // and only 65535 becomes "any".
                if ((null == remoteSlot ) || (ANY_REMOTE_SLOT_LPAR!=remoteSlot.intValue())) {
                    CSVRecord.append(result, keyString, remoteSlot , seperator);
                } else {
                    CSVRecord.append(result, keyString, STRING_ANY_REMOTE_SLOT_LPAR, seperator);
                }
            } else if (KEY_SERVER_BACKING_DEVICE.equals(keyString)) {
                // backing_device
                if (null==getProperty(KEY_SERVER_BACKING_DEVICE)) {
                    CSVRecord.append(result, keyString, NULL_STRING, seperator);
                } else if (SERVER == (((UnsignedInt8)getProperty(KEY_DEVICE_ATTRIBUTES)).shortValue())) {
                    CSVRecord.append(result, keyString, getProperty(KEY_SERVER_BACKING_DEVICE), seperator);
                } else {
                    // A client slot fills backing_device with the client disk list, not the server
                    // field.
                    CSVRecord.append(result, keyString, getClientDiskString(), seperator);
				}
            } else if (KEY_SERVER_LOCATION_CODE.equals(keyString)) {
				// server_loc_code
                if (null==getProperty(KEY_SERVER_LOCATION_CODE)) {
                    CSVRecord.append(result, keyString, NULL_STRING, seperator);
                } else if (SERVER == (((UnsignedInt8)getProperty(KEY_DEVICE_ATTRIBUTES)).shortValue())) {
                    CSVRecord.append(result, keyString, getProperty(KEY_SERVER_LOCATION_CODE), seperator);
                } else if ((null != getProperty(KEY_ACTIVE_LOCATION_CODE)
                                && !((String)getProperty(KEY_ACTIVE_PARTITION_NAME)).equals(""))
                                || (Boolean)getProperty(KEY_VALID_DATA)) {
                    CSVRecord.append(result, keyString, getProperty(KEY_ACTIVE_LOCATION_CODE), seperator);
                } else {
                    CSVRecord.append(result, keyString, UNAVAILABLE, seperator);
				}
            } else if (KEY_ACTIVE_PARTITION_ID.equals(keyString)) {                
                // active_lpar_id
                if (NO_CONNECTION.equals((UnsignedInt8)getProperty("connect_status"))) {
                    CSVRecord.append(result, keyString, NULL_STRING, seperator);
                } else {
                    CSVRecord.append(result, keyString, getProperty(KEY_ACTIVE_PARTITION_ID), seperator);
				}
            } else if (KEY_ACTIVE_PARTITION_NAME.equals(keyString)) {
				// active_lpar_name
                if (NO_CONNECTION.equals((UnsignedInt8)getProperty("connect_status"))) {
                    CSVRecord.append(result, keyString, NULL_STRING, seperator);
                } else {                        
                    // An empty active partition name is shown as "unavailable" only when the data
                    // is not valid. Valid data with an empty name writes the empty value.
                    if ((null == getProperty(KEY_ACTIVE_PARTITION_NAME))|| 
                                    ((String)getProperty(KEY_ACTIVE_PARTITION_NAME)).equals("")){
                        if (!(Boolean)getProperty(KEY_VALID_DATA)){
                            CSVRecord.append(result, keyString, UNAVAILABLE, seperator);
                        } else {                                
                            CSVRecord.append(result, keyString, getProperty(KEY_ACTIVE_PARTITION_NAME), seperator);
						}
                    } else {
                        CSVRecord.append(result, keyString, getProperty(KEY_ACTIVE_PARTITION_NAME), seperator);
                    }
				}
            } else if (KEY_ACTIVE_SLOT_NUMBER.equals(keyString)) {
				// active_slot_num
                if (NO_CONNECTION.equals((UnsignedInt8)getProperty("connect_status"))) {
                    CSVRecord.append(result, keyString, NULL_STRING, seperator);
                } else {
                    CSVRecord.append(result, keyString, getProperty(KEY_ACTIVE_SLOT_ID), seperator);
				}
            } else if (KEY_ACTIVE_LOCATION_CODE.equals(keyString)) {
				// active_loc_code
                if (NO_CONNECTION.equals((UnsignedInt8)getProperty("connect_status"))) {
                    CSVRecord.append(result, keyString, NULL_STRING, seperator);
                } else if (SERVER == (((UnsignedInt8)getProperty(KEY_DEVICE_ATTRIBUTES)).shortValue())) {
                    if (null==getProperty(KEY_ACTIVE_LOCATION_CODE) || ((String)getProperty(KEY_ACTIVE_LOCATION_CODE)).equals("")){
                        if(!(Boolean)getProperty(KEY_VALID_DATA)){
                            CSVRecord.append(result, keyString, UNAVAILABLE, seperator);
                        } else {                                
                            CSVRecord.append(result, keyString, getProperty(KEY_ACTIVE_LOCATION_CODE), seperator);
				        }
                    } else {                                
                        CSVRecord.append(result, keyString, getProperty(KEY_ACTIVE_LOCATION_CODE), seperator);
				    }
                } else {                        
                    // A client slot reports its own server location code as the active location,
                    // and only when the data is valid.
                    if ((null == getProperty(KEY_SERVER_LOCATION_CODE))|| !(Boolean)getProperty(KEY_VALID_DATA)){
                        CSVRecord.append(result, keyString, UNAVAILABLE, seperator);
                    } else {                                
                        CSVRecord.append(result, keyString, getProperty(KEY_SERVER_LOCATION_CODE), seperator);
                    }
                }
            } else if (KEY_REMOTE_BACKING_DEVICES  .equals(keyString)) {
				// remote_backing_device
                if (NO_CONNECTION.equals((UnsignedInt8)getProperty("connect_status"))) {
                    CSVRecord.append(result, keyString, NULL_STRING, seperator);
                } else if (SERVER == (((UnsignedInt8)getProperty(KEY_DEVICE_ATTRIBUTES)).shortValue())) {
                    CSVRecord.append(result, keyString, getClientDiskString(), seperator);
                } else {
                    CSVRecord.append(result, keyString, getProperty(KEY_SERVER_BACKING_DEVICE), seperator);
                }
            } else if (KEY_BACKING_DEVICES.equals(keyString)) {
                
                // backing_devices
                boolean topologyRequested = false;
                
                // This scans the whole key array, not just the keys before this one, so the
                // position of topology in the request does not matter.
                for (int j=0; j < keys.length; j++ ){
                    if (KEY_TOPOLOGY.equals(keys[j])) {
                        topologyRequested = true;
                    }
                }
                final Vector backingDevices = 
                    (Vector)getProperty(KEY_BACKING_DEVICES);	
                
                // When topology is also requested, backing_devices is written as "null", because
                // the topology column carries that data instead.
                if (topologyRequested || backingDevices == null ||
                                0 == backingDevices.size()) {
                    CSVRecord.append(result, keyString, NULL_STRING, seperator);
                } else {
                    // Devices are joined with "," and each device's fields with "/", giving nested
                    // records such as a/b/c,d/e/f.
                    final CSVRecord nested = new CSVRecord(true, ",");
                    for (int j= 0; j < backingDevices.size();j++){
                        nested.add(((PIVirtualSCSIAdapterDataBean)backingDevices.get(j)).toString(
                                        PIVirtualSCSIAdapterDataBean.getExtendedKeys(),false, FW_SLASH));
                    }
                    CSVRecord.append(result, keyString, nested, seperator);
                }
            } else if (KEY_TOPOLOGY.equals(keyString)) {
                CSVRecord.append(result, keyString, getTopology(), seperator);
            } else {
                super.appendCSVRecord(result, keyString, seperator);
            }
        }
        return result.toString();
    }

    private String getDeviceAttrString() {
        // Any value other than 0 is reported as "server". A missing value throws.
        if ((((UnsignedInt8)getProperty(KEY_DEVICE_ATTRIBUTES)).shortValue()) == CLIENT) {
            return "client";
        } else {
                        return "server";
                }
        }
        
	/**
	 * This public method will return a slash separated string of this object's values
	 * for a profile.
	 * @return a formatted string of data values.
	 */
	public String toStringForProf() {
        final CSVRecord result = new CSVRecord(true, FW_SLASH);
		// slot_number
        result.add(getProperty("slot_num"));
        // client server
        result.add(getDeviceAttrString());

        // In the profile string, each missing remote field becomes an empty entry, so the number
        // of "/" separators is always the same.
        final UnsignedInt16 remotePartitionId = getRemotePartitionId();
        if (null != remotePartitionId) {
            if (ANY_REMOTE_SLOT_LPAR==remotePartitionId.intValue()) {
                result.add(STRING_ANY_REMOTE_SLOT_LPAR);
            } else {
                result.add(remotePartitionId);
            }
        } else {
            result.add("");
        }

        final String partitionName = getRemotePartitionName();
        if (null != partitionName) { 
            result.add(partitionName);
        } else {
            result.add("");
        }
        
        final UnsignedInt16 remoteSlotNumber = getServerSlotNumber(); 
        if (null!=remoteSlotNumber) {
            if (remoteSlotNumber.intValue() == ANY_REMOTE_SLOT_LPAR) {
                result.add(STRING_ANY_REMOTE_SLOT_LPAR);
            } else {
                result.add(remoteSlotNumber);
            }
        } else {
            result.add("");
        }
        
        result.add(getIsRequiredString());
        
        System.out.println(" prof string: " + this.toString());
        return result.toString();
	}
    
	/**
	 * This public method sets server partition name when it is unable to be retrieved from the
	 * back end. 
	 * @param extendedData A Map of objects, where the key is the server partition id and the 
	 * value is a String of the name. This requires that the server partition IDs are already set 
	 * in the data bean for the client side data bean.
	 */
	public void setExtendedData(Map extendedData) {
        final UnsignedInt16 theId = getRemotePartitionId();
        
        /*
         * The null test is to catch the case where a slot's remote partition is
         * undefined.
         */
        if (null!=theId && extendedData.containsKey( theId)) {
            setServerPartitionName((String) extendedData.get(theId));
        }
	}

	/**
	 * Builds virtual SCSI data beans from the raw data property beans. Each property bean holds the
	 * id of a partition and the slots of that partition.
	 * @param rawBeans the raw property beans; the first one may hold exceptions instead of a partition
	 * @return HashMap with the exceptions, if any, and the vector of slot data beans per partition id.
	 */
    public static HashMap buildSCSIDataBeans(final PropertyBean[] rawBeans) {
        Vector scsiBeans = null;
        String lparid = null;
        HashMap rawSlotList = null;
		final HashMap clientMap = new HashMap();
		
        if (rawBeans != null && rawBeans.length > 0) {
            final int lparStart;
            boolean validData = true;
            // Only the first raw bean is checked for exceptions. When it holds them, every slot
            // bean built afterwards is marked as not valid, so its output shows "unavailable" in
            // place of missing values.
            if (rawBeans[0].keys().contains("EXCEPTIONS")) {
                System.err.println("found Exception" + rawBeans[0]);
                clientMap.put ("EXCEPTIONS", 
			    		   (HashMap)rawBeans[0].getProperty("EXCEPTIONS"));
				lparStart = 1;
				validData = false;
			} else {
				lparStart = 0;
			}
            for (int i = lparStart; i < rawBeans.length; ++i) {
                final PropertyBean pBean = rawBeans[i];
                // Each later bean supplies one partition id and its slot map; the result maps that
                // id to the slot bean vector, and a repeated id replaces the earlier entry.
                lparid = (String)pBean.getProperty("LPARID");
                rawSlotList = (HashMap)pBean.getProperty("SLOTS");
                /*
                 *  the data bean vector of a partition is never null
                 */
                scsiBeans = new Vector(); 
                // A partition with no slots still gets an empty vector, so a lookup by its id
                // never yields null.
                if (rawSlotList != null && rawSlotList.size() > 0) {
                    for (PropertyBean currentScsiClient : (Collection<PropertyBean>) rawSlotList.values()) {
                        System.err.println("Creating Data Bean for Property Bean " + VioBean.debugDevice(currentScsiClient));
                        scsiBeans.add(new PIVirtualSCSIDataBean(validData, currentScsiClient));
                    }
                }
                clientMap.put(lparid, scsiBeans);
            }
		}
		return clientMap;
        }

	/**
     * @param deviceAttr device attribute value to test if client (0 is CLIENT)
     * @return TRUE if the adapters device attributes are returned as client (0=CLIENT) by the server.
     */
    public static boolean isClientAdapter(final UnsignedInt8 deviceAttr) {
        if (null!=deviceAttr) {
            return (CLIENT == (deviceAttr.intValue()));
        } else {
            return false;
        }
    }
        
        /**
         * @return TRUE if the adapters device attributes are returned as client (0=CLIENT) by the server.
         */
        public boolean isClientAdapter() {
        if (CLIENT == (((UnsignedInt8)getProperty(KEY_DEVICE_ATTRIBUTES)).shortValue())){
            return true;
        } 
        return false;
	}
        
        public static void debug(String message) {
            System.err.println("|*| PIVirtualSCSIDataBean." + message);
        }

    /**
     * Returns the values of the requested subset of keys.
     */
    @Override
    public HashMap getPropertyHash(final String[] keys) {
        final HashMap result = new HashMap();
        String keyString;
            
        for (int i = 0; i < keys.length; i++) {
            keyString = keys[i];
              
            if (KEY_DEVICE_ATTRIBUTES.equals(keyString))  {
                // adapter_type
                result.put(keyString,getDeviceAttrString());
            } else if (KEY_SERVER_PARTITION_ID.equals(keyString)) {
                // remote_lpar_id
                final UnsignedInt16 remotePartitionId = (UnsignedInt16)getProperty(KEY_SERVER_PARTITION_ID);
                
                if ((null != remotePartitionId) && (ANY_REMOTE_SLOT_LPAR == remotePartitionId.intValue())) {
                    result.put(keyString,STRING_ANY_REMOTE_SLOT_LPAR);
                } else {
                    result.put(keyString,remotePartitionId);
                }
            } else if (KEY_SERVER_SLOT_NUMBER .equals(keyString)) {
                // remote_slot_num
                final UnsignedInt16 remoteSlot = (UnsignedInt16) getProperty(KEY_SERVER_SLOT_NUMBER );
                if ((null == remoteSlot ) || (ANY_REMOTE_SLOT_LPAR!=remoteSlot.intValue())) {
                    result.put(keyString,remoteSlot );
            } else {
                    result.put(keyString, STRING_ANY_REMOTE_SLOT_LPAR);
                }
            } else if (KEY_SERVER_BACKING_DEVICE.equals(keyString)) {
                // backing_device
                if (null==getProperty(KEY_SERVER_BACKING_DEVICE)) {
                    result.put(keyString,NULL_STRING);
                } else if (SERVER == (((UnsignedInt8)getProperty(KEY_DEVICE_ATTRIBUTES)).shortValue())) {
                    result.put(keyString,getProperty(KEY_SERVER_BACKING_DEVICE));
                } else {
                    result.put(keyString,getClientDiskString());
                }
            } else if (KEY_SERVER_LOCATION_CODE .equals(keyString)) {
                // server_loc_code
                if (null==getProperty(KEY_SERVER_LOCATION_CODE)) {
                    result.put(keyString, NULL_STRING);
                } else if (SERVER == (((UnsignedInt8)getProperty(KEY_DEVICE_ATTRIBUTES)).shortValue())) {
                    result.put(keyString,getProperty(KEY_SERVER_LOCATION_CODE));
                } else if ((null != getProperty(KEY_ACTIVE_LOCATION_CODE)
                                && !((String)getProperty(KEY_ACTIVE_PARTITION_NAME)).equals(""))
                                || (Boolean)getProperty(KEY_VALID_DATA)) {
                    result.put(keyString, getProperty(KEY_ACTIVE_LOCATION_CODE));
                } else {
                    result.put(keyString, UNAVAILABLE);
                }
            } else if (KEY_ACTIVE_PARTITION_ID .equals(keyString)) {                
                // active_lpar_id
                if (NO_CONNECTION.equals((UnsignedInt8)getProperty("connect_status"))) {
                    result.put(keyString,NULL_STRING);
                } else {
                    result.put(keyString,getProperty(KEY_ACTIVE_PARTITION_ID));
                }
            } else if (KEY_ACTIVE_PARTITION_NAME.equals(keyString)) {
                // active_lpar_name
                if (NO_CONNECTION.equals((UnsignedInt8)getProperty("connect_status"))) {
                    result.put(keyString, NULL_STRING);
                } else {                        
                    if ((null == getProperty(KEY_ACTIVE_PARTITION_NAME))|| 
                                    ((String)getProperty(KEY_ACTIVE_PARTITION_NAME)).equals("")){
                        if (!(Boolean)getProperty(KEY_VALID_DATA)){
                            result.put(keyString, UNAVAILABLE);
                        } else {                                
                            result.put(keyString, getProperty(KEY_ACTIVE_PARTITION_NAME));
                        }
                    } else {
                        result.put(keyString, getProperty(KEY_ACTIVE_PARTITION_NAME));
                    }
                }
            } else if (KEY_ACTIVE_SLOT_NUMBER.equals(keyString)) {
                // active_slot_num
                if (NO_CONNECTION.equals((UnsignedInt8)getProperty("connect_status"))) {
                    result.put(keyString,NULL_STRING);
                } else {
                    result.put(keyString,getProperty(KEY_ACTIVE_SLOT_ID));
                }
            } else if (KEY_ACTIVE_LOCATION_CODE.equals(keyString)) {
                // active_loc_code
                if (NO_CONNECTION.equals((UnsignedInt8)getProperty("connect_status"))) {
                    result.put(keyString, NULL_STRING);
                } else if (SERVER == (((UnsignedInt8)getProperty(KEY_DEVICE_ATTRIBUTES)).shortValue())) {
                    if (null==getProperty(KEY_ACTIVE_LOCATION_CODE) || ((String)getProperty(KEY_ACTIVE_LOCATION_CODE)).equals("")){
                        if(!(Boolean)getProperty(KEY_VALID_DATA)){
                            result.put(keyString, UNAVAILABLE);
                        } else {                                
                            result.put(keyString, getProperty(KEY_ACTIVE_LOCATION_CODE));
                        }
                    } else {                                
                        result.put(keyString, getProperty(KEY_ACTIVE_LOCATION_CODE));
                    }
                } else {                        
                    if ((null == getProperty(KEY_SERVER_LOCATION_CODE))|| !(Boolean)getProperty(KEY_VALID_DATA)){
                        result.put(keyString,UNAVAILABLE);
                    } else {                                
                        result.put(keyString, getProperty(KEY_SERVER_LOCATION_CODE));
                    }
                }
            } else if (KEY_REMOTE_BACKING_DEVICES  .equals(keyString)) {
                // remote_backing_device
                if (NO_CONNECTION.equals((UnsignedInt8)getProperty("connect_status"))) {
                    result.put(keyString,NULL_STRING);
                } else if (SERVER == (((UnsignedInt8)getProperty(KEY_DEVICE_ATTRIBUTES)).shortValue())) {
                    result.put(keyString, getClientDiskString());
                } else {
                    result.put(keyString,getProperty(KEY_SERVER_BACKING_DEVICE));
                }
            } else if (KEY_BACKING_DEVICES.equals(keyString)) {
                    
                // backing_devices
                final Vector backingDevices = 
                    (Vector)getProperty(KEY_BACKING_DEVICES);	
                    
                // Unlike the CSV output, this map uses "none" for no backing devices and passes
                // true as the nested separator flag.
                if ( backingDevices == null ||
                                0 == backingDevices.size()) {
                    result.put(keyString, "none");
                } else {
                    final CSVRecord nested = new CSVRecord(true, ",");
                    for (int j= 0; j < backingDevices.size();j++){
                        nested.add(((PIVirtualSCSIAdapterDataBean)backingDevices.get(j)).toString(
                                        PIVirtualSCSIAdapterDataBean.getExtendedKeys(),true, FW_SLASH));
                    }
                    result.put(keyString, nested);
                }
            } else {
                // Keys without a rule here are copied unchanged from the property store, including
                // keys that are not set.
                result.put(keyString, getProperty(keyString));
            }
        }
        return result;
    }

    /**
     * @return hashmap that represents the extended property list
     */
    @Override
    public HashMap getPropertyHash() {
        return getPropertyHash(getExtendedKeys());
    }
        
        

    /**
     * @param keyMsk
     * @param thisMsk
     * @return boolean result of the test for matching set data requested by mask
     */
    public static boolean isMaskSet(final int keyMsk, final int thisMsk) {
        return 0 != (keyMsk & thisMsk);
    }

    /**
     * @param keyMsk the mask value to test
     * @return TRUE if the key mask indicates a request for the backing devices or the topology
     */
    public static boolean isBackingDeviceRequested(final int keyMsk) {
        // A topology request counts as a backing device request, since topology data is built from
        // the backing devices.
        boolean retVal = isTopologyRequested(keyMsk);
        if (!retVal){
                retVal = isMaskSet(MASK_BACKING_DEVICES , keyMsk);
        }
                TRC("isBackingDeviceRequested" + retVal);
        return retVal;
    }

    public static boolean isTopologyRequested(final int keyMsk) {
        final boolean retValue = 
            isMaskSet(MASK_TOPOLOGY, keyMsk);
                        
                TRC("isTopologyRequested retVal=" + retValue);
                return retValue;
    }

    
    /**
     * This is a class static method to compute the key mask value for a set of keys.
     * @param keys a string array of keys to test to create a mask value
     * @return returned int value of the mask for this set of keys.
     */
    public static int setKeyMask(final String[] keys) {
        int mask = 0;
        // Duplicate keys collapse here, so each mask bit is set at most once. An empty key array
        // gives a mask of 0.
        final HashSet newKeys = new HashSet(keys.length * 2);
        for(int i = 0; i < keys.length;i++) {
            newKeys.add(keys[i]);
        }
                        
        // adapter_type
        if (newKeys.contains(KEY_DEVICE_ATTRIBUTES)) {
            mask |= MASK_DEVICE_ATTRIBUTES; 
        }
        
        // remote_lpar_id        
        if (newKeys.contains(KEY_SERVER_PARTITION_ID )) {
                mask |= MASK_SERVER_PARTITION_ID ; 
        }
                        
        // remote_lpar_name
        if (newKeys.contains(KEY_SERVER_PARTITION_NAME)) {
                mask |= MASK_SERVER_PARTITION_NAME; 
        }
        
        // remote_slot_num
        if (newKeys.contains(KEY_SERVER_SLOT_NUMBER )) {
                mask |= MASK_SERVER_SLOT_NUMBER ; 
        }
        
        // backing_devices
        if (newKeys.contains(KEY_BACKING_DEVICES )) {
                mask |= MASK_BACKING_DEVICES; 
        }
        
        // connect_status
        if (newKeys.contains("connect_status")) {
                mask |= MASK_CONNECTION_STATE ; 
        }
        
        // backing_device
        if (newKeys.contains(KEY_SERVER_BACKING_DEVICE)) {
                mask |= MASK_SERVER_BACKING_DEVICE; 
        }           
        
        // server_loc_code
        if (newKeys.contains(KEY_SERVER_LOCATION_CODE )) {
                mask |= MASK_SERVER_LOCATION_CODE; 
        }
        
        // active_loc_code
        if (newKeys.contains(KEY_ACTIVE_LOCATION_CODE )) {
                mask |= MASK_ACTIVE_LOCATION_CODE; 
        }
        
        // active_lpar_id
        if (newKeys.contains(KEY_ACTIVE_PARTITION_ID )) {
                mask |= MASK_ACTIVE_PARTITION_ID; 
        }
        
        // active_lpar_name
        if (newKeys.contains(KEY_ACTIVE_PARTITION_NAME )) {
                mask |= MASK_ACTIVE_PARTITION_NAME ; 
        }
        
        // active_slot_num
        if (newKeys.contains(KEY_ACTIVE_SLOT_NUMBER)) {
                mask |= MASK_ACTIVE_SLOT_NUMBER; 
        }
        
        // remote_backing_device
        if (newKeys.contains(KEY_REMOTE_BACKING_DEVICES)) {
                mask |= MASK_REMOTE_BACKING_DEVICES ; 
        }
        // topology
        if (newKeys.contains(KEY_TOPOLOGY  )) {
                mask |= MASK_TOPOLOGY  ; 
        }
        
        return mask;
        }

	/**
	 * This does nothing, so DBG calls only cost the building of their string arguments.
	 */
	private static void DBG(final String data) {
     }

	private static void TRC(final String data) {
         System.out.println(
                        "PIVirtualSCSIDataBean." + data);
	}
}
