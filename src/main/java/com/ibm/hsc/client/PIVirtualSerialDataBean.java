/*
 * Holds the properties of a virtual serial adapter on top of PIVirtualSlotDataBean, and the static
 * block appends its own keys to the base slot keys. A bean is filled from a live RObject, from
 * parallel vectors in profile data, or left empty. toString(keys, ...) renders the serial keys
 * itself, turning device attribute 0 into "client", the HMC flag into "0" or "1", and the 0xFFFF
 * remote partition or slot into "any", and passes every other key to the base class.
 * toStringForProf gives a fixed slash-separated layout. setExtendedData fills in the remote
 * partition name by looking up the remote ID.
 */
package com.ibm.hsc.client;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;

import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 *
 * PIVirtualSerialDataBean.java
 *
 * Class which contains property data about a virtual serial channel
 *
 */
public class PIVirtualSerialDataBean extends PIVirtualSlotDataBean {
	
    /* property keys */
    public static final String KEY_DEVICE_ATTRIBUTES      = "adapter_type";;            /* Client or Server adapter? (val is an UnsignedInt8) */
    public static final String KEY_SUPPORTS_HMC           = "supports_hmc";             /* Is the adapter HMC capable? (val is an UnsignedInt8) */
    /**
     * Read directly in toString; when it equals 0xFFFF, the three active_* keys below become
     * eligible for output.
     */
    public static final String KEY_SERVER_PARTITION_ID    = "remote_lpar_id";       /* Partition ID, could be null (val is UnsignedInt16)  */
    public static final String KEY_SERVER_PARTITION_NAME  = "remote_lpar_name";          /* remote partition name, could be null (val is String) */
    public static final String KEY_SERVER_SLOT_NUMBER  	  = "remote_slot_num";       	/* ID of the server slot number, could be null (val is UnsignedInt16) */
	/**
	 * Nothing in this class sets the active_* values; toString only reads them.
	 */
	public static final String KEY_ACTIVE_PARTITION_ID    = "active_lpar_id";       /* Active Partition ID, could be null */
    public static final String KEY_ACTIVE_PARTITION_NAME  = "active_lpar_name";          /* active partition name, could be null */
    public static final String KEY_ACTIVE_SLOT_NUMBER  	  = "active_slot_num";       	/* ID of the Active server slot number, could be null */

    /**
     * Compared against the stored HMC flag in getSupportsHMCString: 0 maps to "0", and any other
     * value maps to "1".
     */
    public static final short DOES_NOT_SUPPORT_HMC               = 0x00;
    public static final short SUPPORTS_HMC                       = 0x01;

    public static final short DEFAULT_SUPPORTS_HMC               = 0;
    
    public static final String STRING_DOES_NOT_SUPPORT_HMC       = "0";
    public static final String STRING_SUPPORTS_HMC               = "1";
    
    /**
     * Sentinel read in toString and toStringForProf as "any partition"; a stored 65535 prints as
     * "any" and not as a number.
     */
    public static final UnsignedInt16 DEFAULT_SERVER_PARTITION_ID  = new UnsignedInt16(0xFFFF);
    /**
     * The same sentinel for the remote slot, which also prints as "any".
     */
    public static final UnsignedInt16 DEFAULT_SERVER_SLOT_NUMBER   = new UnsignedInt16(0xFFFF);

	
	/* Virtual Serial specific keys (in addition to virtual slot keys) */
	private static final String[] VIRTUAL_SERIAL_KEYS = new String[] {
        "connect_status",
        KEY_DEVICE_ATTRIBUTES,
	    KEY_SUPPORTS_HMC,
	    KEY_SERVER_PARTITION_ID,
        KEY_SERVER_PARTITION_NAME,
	    KEY_SERVER_SLOT_NUMBER,
		KEY_ACTIVE_PARTITION_ID,
        KEY_ACTIVE_PARTITION_NAME,
	    KEY_ACTIVE_SLOT_NUMBER		
    };
	
	/**
	 * Assigned only in the static block below. That block can read VIRTUAL_SERIAL_KEYS because
	 * that array is declared, and so initialised, earlier in the class.
	 */
	private static String[] s_defaultKeys;
	private static String[] s_extendedKeys;
	private static String[] s_constructorKeys;
	static {
        // The base keys come first; with N base keys, s_defaultKeys has N+9 entries and the serial
        // keys start at index N.
        final String[] baseKeys = PIVirtualSlotDataBean.getExtendedKeys();
        final String[] baseConstructorKeys = PIVirtualSlotDataBean.getConstructorKeys();
		
        s_defaultKeys = new String[baseKeys.length+VIRTUAL_SERIAL_KEYS.length];
        System.arraycopy(baseKeys, 0, s_defaultKeys, 0, baseKeys.length);
        System.arraycopy(VIRTUAL_SERIAL_KEYS, 0, s_defaultKeys, baseKeys.length, VIRTUAL_SERIAL_KEYS.length);

        // Extended and default keys are the same array here, so both getters return copies of the
        // same list.
        s_extendedKeys = s_defaultKeys;
		
        // The constructor key list is the base constructor keys followed by every extended key, in
        // that order.
        s_constructorKeys = new String[baseConstructorKeys.length+s_extendedKeys.length];
        System.arraycopy(baseConstructorKeys, 0, s_constructorKeys, 0, baseConstructorKeys.length);
        System.arraycopy(s_extendedKeys, 0, s_constructorKeys, baseConstructorKeys.length, s_extendedKeys.length);
	}
    
    /**
     * Constructor.
     */
    public PIVirtualSerialDataBean() {
        // Passes the combined constructor key list and the short value 3 up to
        // PIVirtualSlotDataBean.
        super((short) 3,
           s_constructorKeys);
    }
    
    /**
     * Fills the bean from the named properties of a slot object, and each value is cast to the
     * type its setter takes. A property of any other type makes the cast throw ClassCastException.
     */
    public PIVirtualSerialDataBean(String lparID, String lparName, RObject virtualSlotRObject) throws RException {
    	this();
    	
    	// Calls toString on the slot object, so a null object fails here with NullPointerException
    	// before anything is set.
    	System.out.println("PIVirtualSerialDataBean: lpar: "+lparID+" "+lparName+virtualSlotRObject.toString());
    	// The partition ID comes from LparUtils.getPartitionSlotId applied to the lparID string,
    	// and the short result is wrapped as an UnsignedInt16.
    	short val = LparUtils.getPartitionSlotId(lparID);
    	setPartitionID(new UnsignedInt16(val));
    
    	setPartitionName(lparName);
    
    	// The slot number arrives as the string property "Name" and is parsed by the UnsignedInt16
    	// string constructor.
    	setSlotNumber(new UnsignedInt16((String)virtualSlotRObject.getProperty("Name")));
    	setDeviceAttributes((UnsignedInt8)virtualSlotRObject.getProperty("DeviceAttribute"));
    	setSupportsHMC((UnsignedInt8)virtualSlotRObject.getProperty("SupportHMC"));
    
    	setRequired((Boolean)virtualSlotRObject.getProperty("Required"));
    	setRuntimeState((UnsignedInt8)virtualSlotRObject.getProperty("RuntimeState"));
    	setDRCName((String)virtualSlotRObject.getProperty("DrcName"));
	
	    // The remote IDs are stored as given; a value of 0xFFFF is only turned into "any" at
	    // output time.
	    setServerPartitionID((UnsignedInt16)virtualSlotRObject.getProperty("RemoteLparID"));
    	setServerSlotNumber((UnsignedInt16)virtualSlotRObject.getProperty("RemoteSlotID"));
    	
    }
    
    /**
     * Used by createBeansFromProfileData. The required flag comes in as a String, so the String
     * form of setRequired in the base class is called.
     */
    protected PIVirtualSerialDataBean(UnsignedInt16 slotNum,
        UnsignedInt16 serverPartID,
        UnsignedInt16 serverSlotNum,
        UnsignedInt8 deviceAttrib,
        UnsignedInt8 supportsHMC,
        String required) {
        this();
        setSlotNumber(slotNum);
        setServerSlotNumber(serverSlotNum);
        setServerPartitionID(serverPartID);
	    setDeviceAttributes(deviceAttrib);
        setSupportsHMC(supportsHMC);
        setRequired(required);
    }
	
	/**
	 * Reads parallel vectors in which index i describes one adapter, and the vector of slot
	 * numbers sets the count. It returns early when no adapters are listed. Any other vector that
	 * is absent or shorter makes get throw during the loop.
	 */
	public static void createBeansFromProfileData(Map profileData, Map beansBySlot) {
		Vector vAdapter = (Vector)profileData.get("VirSerialAdapters");
		
		if (null == vAdapter) return;

		PIVirtualSerialDataBean bean;
		
		Vector vServerLPARID;
		
        for (int i = 0; i < vAdapter.size(); i++) {
        	// The companion vectors are fetched again on each iteration from the same map, so each
        	// pass sees the same vectors.
        	vServerLPARID = ((Vector)profileData.get("VirSerialServerLPARs"));

        	Vector vServerSlotNum = (Vector)profileData.get("VirSerialServerSlotNum");
        	Vector vdevattr = (Vector)profileData.get("VirSerialDeviceAttributes");
        	Vector vHMC = (Vector)profileData.get("VirSerialSupportHMCClients");
        	Vector vReq = (Vector)profileData.get("VirSerialSlotReqDesAttribute");
    		
    	bean = new PIVirtualSerialDataBean(((UnsignedInt16) vAdapter.get(i)),  //slot
    			 ((UnsignedInt16) vServerLPARID.get(i)),
    			 ((UnsignedInt16) vServerSlotNum.get(i)),        						 
    			 ((UnsignedInt8) vdevattr.get(i)),
    			  ((UnsignedInt8) vHMC.get(i)),
    					((String) vReq.get(i))
    					);
    	/* Put this bean into the bean list, keyed by its slot number. */
        beansBySlot.put(bean.getSlotNumber(), bean);
        }
	}
    /**
     * @return Returns the String array with default keys
     */
    public static String[] getDefaultKeys() {
        return s_defaultKeys.clone();
    }
    
    /**
     * @return Returns the String array with extended keys
     */
    public static String[] getExtendedKeys() {
        return s_extendedKeys.clone();
    }

    /*
     * property getters
     */
    public UnsignedInt8 getDeviceAttributes() {return (UnsignedInt8)getProperty(KEY_DEVICE_ATTRIBUTES);}
    public UnsignedInt16 getServerPartitionID() {return (UnsignedInt16)getProperty(KEY_SERVER_PARTITION_ID);}
    /**
     * Neither constructor sets the name; setExtendedData fills it in from the remote partition ID.
     */
    public String getServerPartitionName() {return (String)getProperty(KEY_SERVER_PARTITION_NAME);}
    public UnsignedInt16 getServerSlotNumber() {return (UnsignedInt16)getProperty(KEY_SERVER_SLOT_NUMBER);}
    public UnsignedInt8 getSupportsHMC() {return (UnsignedInt8)getProperty(KEY_SUPPORTS_HMC);}
    
    /*
     * property setters
     */
    public void setDeviceAttributes(UnsignedInt8 attr) {setProperty(KEY_DEVICE_ATTRIBUTES, attr);}
    public void setServerPartitionID(UnsignedInt16 id) {setProperty(KEY_SERVER_PARTITION_ID, id);}
    public void setServerPartitionName(String name) {setProperty(KEY_SERVER_PARTITION_NAME, name);}
    public void setServerSlotNumber(UnsignedInt16 num) {setProperty(KEY_SERVER_SLOT_NUMBER, num);}
    public void setSupportsHMC(UnsignedInt8 supports) {setProperty(KEY_SUPPORTS_HMC, supports);}
    
    /**
     * @see com.ibm.hsc.client.PIDataBean#toString(java.lang.String[], boolean, java.lang.String)
     */
	public String toString(String keys[], boolean printNullValues, String delim) {
		CSVRecord record = new CSVRecord(true, delim);
    	for (int i = 0; i < keys.length; i++) {
    		String key = keys[i];
			// getDeviceAttrString unboxes the stored attribute, so the device attribute must be
			// set before this key is rendered.
			if (KEY_DEVICE_ATTRIBUTES.equals(key)) {
    		    CSVRecord.append(record, key, 
					getDeviceAttrString(), printNullValues); /* "client" or "server" */
		    }
  	        else if (KEY_SUPPORTS_HMC.equals(key)) {
                CSVRecord.append(record, key, getSupportsHMCString(),
                    printNullValues); /* "0" or "1" */
            }
    	    else if (KEY_SERVER_PARTITION_ID.equals(key)) {
				// for server adapter that can connect to any lpar, 0xffff is the lpar id
				if (null != getProperty(KEY_SERVER_PARTITION_ID)) {
					// Compares int values, so a stored 65535 prints "any" and a stored 3 prints 3.
					if (((UnsignedInt16)getProperty(KEY_SERVER_PARTITION_ID)).intValue() == DEFAULT_SERVER_PARTITION_ID.intValue()) {
						CSVRecord.append(record, key, "any", printNullValues);
					} else {
					CSVRecord.append(record, key, getProperty(KEY_SERVER_PARTITION_ID), printNullValues);
					}
				} else {
					// A null ID is handed through unchanged, and append decides from
					// printNullValues whether to emit it.
					CSVRecord.append(record, key, getProperty(KEY_SERVER_PARTITION_ID), printNullValues);
				}
      	    }
            else if (KEY_SERVER_PARTITION_NAME.equals(key)) {
                CSVRecord.append(record, key, getProperty(KEY_SERVER_PARTITION_NAME), printNullValues);
            }
      	    else if (KEY_SERVER_SLOT_NUMBER.equals(key)) {
				// a slot number of 0xffff is shown as "any"
				if (null != getProperty(KEY_SERVER_SLOT_NUMBER)) {
					if (((UnsignedInt16)getProperty(KEY_SERVER_SLOT_NUMBER)).intValue() == DEFAULT_SERVER_SLOT_NUMBER.intValue()) {
						CSVRecord.append(record, key, "any", printNullValues);
					} else {
						CSVRecord.append(record, key, getProperty(KEY_SERVER_SLOT_NUMBER), printNullValues);
					}
				} else {
					CSVRecord.append(record, key, getProperty(KEY_SERVER_SLOT_NUMBER), printNullValues);
				}
			}
      	    else if (KEY_ACTIVE_PARTITION_ID.equals(key)) {
				// only shown for server adapters that can connect to any lpar
				if (null != getProperty(KEY_ACTIVE_PARTITION_ID)) {
					// A non-null active value is written only when the remote partition is the
					// 0xFFFF sentinel, which calls equals on getServerPartitionID and so needs it
					// to be set. A null active value reaches append only when printNullValues is
					// false, so with printNullValues true the key is left out entirely.
					if (getServerPartitionID().equals(DEFAULT_SERVER_PARTITION_ID)) {
					CSVRecord.append(record, key, getProperty(KEY_ACTIVE_PARTITION_ID), printNullValues);
					} 
				} else if (!printNullValues){
					CSVRecord.append(record, key, getProperty(KEY_ACTIVE_PARTITION_ID), printNullValues);
				}
      	    }
            else if (KEY_ACTIVE_PARTITION_NAME.equals(key)) {
				if (null != getProperty(KEY_ACTIVE_PARTITION_NAME)) {
					if (getServerPartitionID().equals(DEFAULT_SERVER_PARTITION_ID)) {
					CSVRecord.append(record, key, getProperty(KEY_ACTIVE_PARTITION_NAME), printNullValues);
					} 
				} else if (!printNullValues){
					// For the name, a null value is passed on as an empty string rather than null.
					CSVRecord.append(record, key, "", printNullValues);
				}
            }
      	    else if (KEY_ACTIVE_SLOT_NUMBER.equals(key)) {
				if (null != getProperty(KEY_ACTIVE_SLOT_NUMBER)) {
					if (getServerPartitionID().equals(DEFAULT_SERVER_PARTITION_ID)) {
					CSVRecord.append(record, key, getProperty(KEY_ACTIVE_SLOT_NUMBER), printNullValues);
					} 
				} else if (!printNullValues){
					CSVRecord.append(record, key, getProperty(KEY_ACTIVE_SLOT_NUMBER), printNullValues);
				}
			}
            else {
                // Any key not matched above is rendered by the base slot bean.
                super.appendCSVRecord(record, key, printNullValues);
            }
    	}
    	return record.toString();
    }
    
    public String toString() {
        // Renders every default key, comma-delimited, with null values included, inside square
        // brackets.
        return '[' + toString(s_defaultKeys, true, ",") + ']';
    }
	
	private String getDeviceAttrString() {	    
	    // Only 0 means client; any other value, for example 1, returns "server". The attribute
	    // must be non-null, or unboxing it throws.
	    if (((UnsignedInt8)getProperty(KEY_DEVICE_ATTRIBUTES)).shortValue() == 0) { // client
	        return "client";
	    } else { // server
	        return "server";
	    }
    }
    
    private String getSupportsHMCString() {
        // Only DOES_NOT_SUPPORT_HMC (0) maps to "0"; any other flag value maps to "1".
        if (((UnsignedInt8)getProperty(KEY_SUPPORTS_HMC)).shortValue() == DOES_NOT_SUPPORT_HMC) { 
            return STRING_DOES_NOT_SUPPORT_HMC;
        } else {
            return STRING_SUPPORTS_HMC;
        }
    }
    
    /**
     * Fixed slash-separated order: slot, client/server, HMC flag, remote partition ID or "any",
     * remote partition name, remote slot or "any", then the required string. Unset optional fields
     * become empty so positions stay fixed.
     */
    public String toStringForProf() {
    	CSVRecord record = new CSVRecord(true, "/");
    	// The slot number and device attribute are added without a null check; the device
    	// attribute must be set for getDeviceAttrString.
    	record.add(getProperty("slot_num"));
		record.add(getDeviceAttrString());
		if (getProperty(KEY_SUPPORTS_HMC) != null)
			record.add(getSupportsHMCString());
		else 
			record.add("");
		if (getProperty(KEY_SERVER_PARTITION_ID) != null) {
			if (((UnsignedInt16)getProperty(KEY_SERVER_PARTITION_ID)).intValue() == DEFAULT_SERVER_PARTITION_ID.intValue()) {
				record.add("any");
			} else {
			record.add(getProperty(KEY_SERVER_PARTITION_ID));
			}
		} else
			record.add("");
		if (getProperty(KEY_SERVER_PARTITION_NAME) != null)
			record.add(getProperty(KEY_SERVER_PARTITION_NAME));
		else
			record.add("");
		if (getProperty(KEY_SERVER_SLOT_NUMBER) != null) {	// for server adapter that can connect to any lpar
			if (((UnsignedInt16)getProperty(KEY_SERVER_SLOT_NUMBER)).intValue() == DEFAULT_SERVER_SLOT_NUMBER.intValue()) {
				record.add("any");
			} else {
		    record.add(getProperty(KEY_SERVER_SLOT_NUMBER));	// for server adapter that can connect to only 1 lpar
			}
		} else
			record.add("");
        // The required flag is rendered by the base class's getIsRequiredString.
        record.add(getIsRequiredString());
    
        return record.toString();
    }
	  
    /**
     * Returns true only for a non-null value equal to 0; null and any non-zero value give false.
     */
    public static boolean isClientAdapter(UnsignedInt8 deviceAttributes) { 
        if (null != deviceAttributes) {
        	return (deviceAttributes).intValue() == 0;
        }
        else {
            return false;
        }
    }
	
	/**
	 * @see com.ibm.hsc.client.PIVirtualSlotDataBean#setExtendedData(java.util.Map)
	 */
	public void setExtendedData(Map extendedData) {
		// The map is keyed by remote partition ID and holds partition names. If the remote ID is
		// unset or missing from the map, the name is left as it was.
		final UnsignedInt16 remoteID = getServerPartitionID();

        System.out.println("Serial: remote id: "+remoteID);
        
		if ((null != remoteID) && extendedData.containsKey(remoteID)) {
			setServerPartitionName((String)extendedData.get(remoteID));
		}
	}
}
