/*
 * Holds the five properties of one virtual SMC adapter (local slot, local hub DRC index, bus,
 * remote slot and remote partition ID) in the PIDataBean property store, each under one of the
 * string keys below. A bean is either built empty or filled through the protected constructor,
 * which createBeansFromProfileData calls once for each index of the parallel profile vectors
 * before filing the bean under its slot number. toString(keys, ...) renders only the requested
 * keys, in the order given, and toStringForProf renders all five in a fixed slash-separated
 * layout.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.CSVRecord;

import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

/**
 *
 * PIVirtualSMCAdapterDataBean.java
 *
 * Class which contains property data about a virtual SMC adapter
 *
 */
public class PIVirtualSMCAdapterDataBean extends PIDataBean {
    
    /* property keys */
    public static final String 	KEY_LOCAL_SLOT_NUM            = "local_slot_num";         /* Local slot number (val is UnsignedInt16) */
    public static final String 	KEY_LOCAL_HUB_DRC_INDEX       = "local_hub_drc_index";                /* Local hub drc index (val is UnsignedInt32) */
    public static final String 	KEY_BUS_NUM            		  = "bus_num";              /* Bus number (val is UnsignedInt32) */
    public static final String 	KEY_REMOTE_SLOT_NUM           = "remote_slot_num";          /* Remote slot number (val is UnsignedInt16) */
    public static final String     KEY_REMOTE_LPAR_ID 			  = "remote_lpar_id";      			/* Remote partition ID (val is UnsignedInt16) */
    
    public static final short 		MIN_SLOT_NUMBER     = 0x02;
    
    /* public static methods */
    public static String[] getDefaultKeys() {
        // Returns a fresh copy, so a caller that edits the array cannot change the shared key
        // list.
        return s_defaultKeys.clone();
    }
    
    public static String[] getExtendedKeys() {
        return s_extendedKeys.clone();
    }
    private static String[] s_defaultKeys = new String[]{
        KEY_LOCAL_SLOT_NUM, 
		KEY_LOCAL_HUB_DRC_INDEX, 
		KEY_BUS_NUM, 
		KEY_REMOTE_SLOT_NUM, 
		KEY_REMOTE_LPAR_ID
    };
    
    /**
     * @see com.ibm.hsc.client.PIDataBean#getAllKeys()
     */
    public String[] getAllKeys() {
        // The extended keys are the same five default keys, so this returns a copy of that list.
        return getExtendedKeys();
    }
    
    /**
     * Static fields initialise in textual order, so this must stay below s_defaultKeys; if moved
     * above it, it would be null.
     */
    private static String[] s_extendedKeys = s_defaultKeys;
    
    /**
     * Constructor.
     */
    public PIVirtualSMCAdapterDataBean() {
        super(s_extendedKeys);
    }
    
    protected PIVirtualSMCAdapterDataBean(UnsignedInt16 slotNum, UnsignedInt32 hubDRCIndex, UnsignedInt32 busNum, 
			UnsignedInt16 remoteslotNum, UnsignedInt16 remotePartitionID
 ) {
        // Runs the no-arg constructor first, so the base is set up with the key list before any
        // setter stores a value.
        this();
        setSlotNumber(slotNum);
        setHubDRCIndex(hubDRCIndex);
        setBusNumber(busNum);
        setRemoteSlotNumber(remoteslotNum);
        setRemotePartitionID(remotePartitionID);
       
    }
    
    /*
     * property getters
     */
    public UnsignedInt16 getSlotNumber() {return (UnsignedInt16) getProperty(KEY_LOCAL_SLOT_NUM);}
    public UnsignedInt16 getRemotePartitionID() {return (UnsignedInt16) getProperty(KEY_REMOTE_LPAR_ID);}
    public UnsignedInt16 getRemoteSlotNumber() {return (UnsignedInt16) getProperty(KEY_REMOTE_SLOT_NUM);}
    public UnsignedInt32 getBusNumber() {return (UnsignedInt32) getProperty(KEY_BUS_NUM);}
    public UnsignedInt32 getHubDRCIndex() {return (UnsignedInt32) getProperty(KEY_LOCAL_HUB_DRC_INDEX);}

    /*
     * property setters
     */
    public void setSlotNumber(UnsignedInt16 slotNum) {setProperty(KEY_LOCAL_SLOT_NUM, slotNum);}
    public void setRemotePartitionID(UnsignedInt16 partitionID) {setProperty(KEY_REMOTE_LPAR_ID, partitionID);}
    public void setRemoteSlotNumber(UnsignedInt16 slotNum) {setProperty(KEY_REMOTE_SLOT_NUM, slotNum);}
    public void setBusNumber(UnsignedInt32 busNum) {setProperty(KEY_BUS_NUM, busNum);}
	public void setHubDRCIndex(UnsignedInt32 slotNum) {setProperty(KEY_LOCAL_HUB_DRC_INDEX, slotNum);}

    
    /**
     * @see com.ibm.hsc.client.PIDataBean#toString(java.lang.String[], boolean, java.lang.String)
     */
    public String toString(String keys[], boolean printNullValues, String delim) {
        CSVRecord record = new CSVRecord(true, delim);
        // Output follows the order of the keys argument, and a key that is not one of the five is
        // skipped without error; for example {"bus_num", "local_slot_num", "x"} writes the bus
        // number, then the slot, and nothing for "x".
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            if (KEY_LOCAL_SLOT_NUM.equals(key)) {
                CSVRecord.append(record, key, getProperty(KEY_LOCAL_SLOT_NUM), printNullValues);
            }
            else if (KEY_LOCAL_HUB_DRC_INDEX.equals(key)){
            	CSVRecord.append(record, key, getProperty(KEY_LOCAL_HUB_DRC_INDEX), printNullValues);
            }
            else if (KEY_BUS_NUM.equals(key)){
            	CSVRecord.append(record, key, getProperty(KEY_BUS_NUM), printNullValues);
            }
            else if (KEY_REMOTE_SLOT_NUM.equals(key)) {
                CSVRecord.append(record, key, getProperty(KEY_REMOTE_SLOT_NUM), printNullValues);
            }
            else if (KEY_REMOTE_LPAR_ID.equals(key)) {
                CSVRecord.append(record, key, getProperty(KEY_REMOTE_LPAR_ID), printNullValues);
            }
        }
        return record.toString();
    }
    
    public String toString() {
        // Uses every key, comma-delimited, with null values included, wrapped in square brackets.
        return '[' + toString(s_extendedKeys, true, ",") + ']';
    }
    
    /**
     * The profile vectors are parallel: index i of each describes one adapter, and the slot vector
     * alone sets the count. If the slot vector is absent, no beans are added; if another vector is
     * absent or shorter, get throws.
     */
    protected static void createBeansFromProfileData(Map profileData, Map beansBySlot) {
    	
    	Vector vSlot = (Vector)profileData.get("SMCAVirSlotNum");
        if (null != vSlot) {

        Vector vDrcIndex = (Vector)profileData.get("SMCADRCIndex");
        Vector vBus = (Vector)profileData.get("SMCARIOBus");
        Vector vRemoteLPAR = (Vector)profileData.get("SMCARemoteLparID");
        Vector vRemoteSlot = (Vector)profileData.get("SMCARemoteVirSlotNum");
        PIVirtualSMCAdapterDataBean bean;
        for (int i = 0; i < vSlot.size(); i++) {
        	System.out.println("SMCA bean slot: "+vSlot.get(i));
        	bean = new PIVirtualSMCAdapterDataBean(((UnsignedInt16) vSlot.get(i)), ((UnsignedInt32) vDrcIndex.get(i)),
        			((UnsignedInt32) vBus.get(i)), ((UnsignedInt16) vRemoteSlot.get(i)), 
        			((UnsignedInt16) vRemoteLPAR.get(i))); 
            // Map.put replaces any earlier bean whose slot-number key is equal, so the last
            // adapter with a given slot wins.
            beansBySlot.put(bean.getSlotNumber(), bean);
        }
        }
        System.out.println("SMCA bean done");
    	
    	
    } 
    
    /* Slash-delimited form used for profile data */
    public String toStringForProf() {
    	// Fields always come in the order slot/DRC index/bus/remote slot/remote partition, and an
    	// unset value becomes an empty field so later positions do not shift.
    	CSVRecord record = new CSVRecord(true, "/");
    	if (getProperty(KEY_LOCAL_SLOT_NUM) != null)
			record.add(getProperty(KEY_LOCAL_SLOT_NUM));
		else 
			record.add("");
    	
    	// Only the DRC index is converted, going to hex through ByteUtilities.toHexString with a
    	// length argument of 8; the other values are added as objects.
    	if (getProperty(KEY_LOCAL_HUB_DRC_INDEX) != null)
			record.add(ByteUtilities.toHexString((UnsignedInt32)getProperty(KEY_LOCAL_HUB_DRC_INDEX), 8));
		else 
			record.add("");  
    	
    	if (getProperty(KEY_BUS_NUM) != null)
			record.add(getProperty(KEY_BUS_NUM));
		else 
			record.add("");  
    	
    	if (getProperty(KEY_REMOTE_SLOT_NUM) != null)
			record.add(getProperty(KEY_REMOTE_SLOT_NUM));
		else 
			record.add(""); 
    	
    	if (getProperty(KEY_REMOTE_LPAR_ID) != null)
			record.add(getProperty(KEY_REMOTE_LPAR_ID));
		else 
			record.add(""); 

        return record.toString();
    }
}
