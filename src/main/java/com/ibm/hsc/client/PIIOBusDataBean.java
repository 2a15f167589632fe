/*
 * Holds the properties of one I/O bus inside a drawer as a keyed property bean. It is filled
 * either by the no-argument constructor plus setters, or from a bus client object plus drawer
 * details. The typed getters and setters read and write the same key constants listed in the key
 * array, and that array also drives the no-argument getPropertyHash. Beans sort by DRC index
 * through compareTo. toString and getPropertyHash turn the stored values into a delimited record
 * or a map, and both render the DRC index as hexadecimal text.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.rep.client.RClientObject;

import java.util.HashMap;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

public class PIIOBusDataBean extends PIDataBean
        implements SystemPlanInterface, Comparable
{
    // keys
    public static final String  KEY_DRAWER_LOC_CODE     = "unit_phys_loc";
    public static final String  KEY_DRAWER_ID           = "unit_id";

    public static final String  KEY_BUS_ID              = "bus_id";
    public static final String  KEY_BUS_CLASS           = "bus_class";
    public static final String  KEY_BUS_BACKPLAN_LOC    = "backplane_phys_loc";
    public static final String  KEY_BUS_DRC_INDEX       = "bus_drc_index";
    public static final String  KEY_BUS_DRC_NAME        = "bus_drc_name";
    public static final String  KEY_NUM_SLOTS           = "num_slots";

    public static final String  KEY_SLOTS               = "slots";

    /**
     * The order here is the order of fields produced when callers pass these keys to toString or
     * getPropertyHash. Both key accessors below hand out clones, so callers can't reorder or
     * overwrite this shared array.
     */
    private static final String[]   s_defaultKeys =
    {
        KEY_DRAWER_LOC_CODE,
        KEY_DRAWER_ID,

        KEY_BUS_ID,
        KEY_BUS_CLASS,
        KEY_BUS_BACKPLAN_LOC,
        KEY_BUS_DRC_INDEX,
        KEY_BUS_DRC_NAME,
        KEY_NUM_SLOTS,

        KEY_SLOTS
    };

    /**
     * This is the same array object as s_defaultKeys, so the default and extended key sets are
     * identical, and getPropertyHash() covers all nine keys.
     */
    private static final String[]   s_extendedKeys = s_defaultKeys;

    public PIIOBusDataBean()
    {
        super(s_extendedKeys);
    }

    /**
     * The drawer values and slot count are copied as given. The bus ID, backplane location, DRC
     * index and DRC name come from the DeviceID, LocationCode, DrcIndex and DrcName properties of
     * busClientObj. Bus class and slots are left for the setters. A null busClientObj throws
     * NullPointerException, and a property whose type differs from its cast throws
     * ClassCastException.
     */
    public PIIOBusDataBean(
        String drawerLocCode,
        String drawerID,
        UnsignedInt16 numSlots,
        RClientObject busClientObj)
    {
        super(s_extendedKeys);

        setProperty(KEY_DRAWER_LOC_CODE, drawerLocCode);
        setProperty(KEY_DRAWER_ID, drawerID);

        setProperty(KEY_BUS_ID, (String) busClientObj.getProperty("DeviceID"));
        setProperty(KEY_BUS_BACKPLAN_LOC, (String) busClientObj.getProperty("LocationCode"));
        setProperty(KEY_BUS_DRC_INDEX, (UnsignedInt32) busClientObj.getProperty("DrcIndex"));
        setProperty(KEY_NUM_SLOTS, numSlots);
        setProperty(KEY_BUS_DRC_NAME, (String) busClientObj.getProperty("DrcName"));
    }

    public static String[] getDefaultKeys()
    {
        return s_defaultKeys.clone();
    }

    public static String[] getExtendedKeys()
    {
        return s_extendedKeys.clone();
    }

    //==========================================//
    //       Accessor and Mutator methods       //
    //==========================================//

    public String getDrawerLocCode()
    {
        return (String) getProperty(KEY_DRAWER_LOC_CODE);
    }
    public void setDrawerLocCode(String drawerLocCode)
    {
        setProperty(KEY_DRAWER_LOC_CODE, drawerLocCode);
    }

    public String getDrawerID()
    {
        return (String) getProperty(KEY_DRAWER_ID);
    }
    public void setDrawerID(String drawerID)
    {
        setProperty(KEY_DRAWER_ID, drawerID);
    }

    /**
     * Returns false when no drawer ID is stored; otherwise equals decides, so a null driID also
     * gives false.
     */
    public boolean drawerIDMatch(String driID)
    {
        if (null != getProperty(KEY_DRAWER_ID)) {
            return getProperty(KEY_DRAWER_ID).equals(driID);
        }
        return false;
    }

    public String getBusID()
    {
        return (String) getProperty(KEY_BUS_ID);
    }
    public void setBusID(String busID)
    {
        setProperty(KEY_BUS_ID, busID);
    }

    public UnsignedInt32 getBusDrcIndex()
    {
        return (UnsignedInt32) getProperty(KEY_BUS_DRC_INDEX);
    }
    public void setBusDrcIndex(UnsignedInt32 busDrcIndex)
    {
        setProperty(KEY_BUS_DRC_INDEX, busDrcIndex);
    }

    public String getBusDrcName()
    {
        return (String) getProperty(KEY_BUS_DRC_NAME);
    }
    public void setBusDrcName(String busDrcName)
    {
        setProperty(KEY_BUS_DRC_NAME, busDrcName);
    }

    public String getBusLocationCode()
    {
        return (String) getProperty(KEY_BUS_BACKPLAN_LOC);
    }
    public void setBusLocationCode(String busBackplanLoc)
    {
        setProperty(KEY_BUS_BACKPLAN_LOC, busBackplanLoc);
    }

    public UnsignedInt16 getNumSlots()
    {
        return (UnsignedInt16) getProperty(KEY_NUM_SLOTS);
    }
    public void setNumSlots(UnsignedInt16 numSlots)
    {
        setProperty(KEY_NUM_SLOTS, numSlots);
    }

    public Hashtable getSlots()
    {
        return (Hashtable) getProperty(KEY_SLOTS);
    }
    public void setSlots(Hashtable slots)
    {
        setProperty(KEY_SLOTS, slots);
    }

    //================================================================//
    //                Override methods in Comparable                  //
    //================================================================//

    public final int compareTo( Object o ) throws ClassCastException
    {
        // Orders beans by DRC index, compared as long values so the whole unsigned 32-bit range
        // keeps its order; for example, indexes 0x10 and 0x20 give a negative result. Any object
        // that isn't this bean type throws ClassCastException.
        if ( this == o ) return 0;

        PIIOBusDataBean r2 = ( PIIOBusDataBean )o;
        if (getProperty(KEY_BUS_DRC_INDEX)!=null && r2.getProperty(KEY_BUS_DRC_INDEX)!= null) {
            Long thisId = new Long(getBusDrcIndex().longValue());
            Long rId = new Long(r2.getBusDrcIndex().longValue());
            return thisId.compareTo(rId);
        }

        // When either bean has no DRC index, the two count as equal.
        return 0;
    }


    //================================================================//
    //                Overwrite base class's method                   //
    //================================================================//

    /**
     * @return String The bean represented in CSV format, taking requestedKeys into
     *         accordance.
     */
    public String toString( String[] requestedKeys, boolean tagKeys, String fieldDelimit )
    {
        // Fields follow the order of requestedKeys. Only the drawer location, bus ID, backplane
        // location, DRC index and DRC name keys produce a field; any other key, such as unit_id,
        // num_slots or slots, is skipped.
        CSVRecord csvRec = new CSVRecord(
            true,
            fieldDelimit); // field delimiter to use
        String key;

        for (int i = 0; i < requestedKeys.length; i++)
        {
            key = requestedKeys[i];
            if (KEY_DRAWER_LOC_CODE.equals(key)) {
                CSVRecord.append(csvRec, key, getProperty(KEY_DRAWER_LOC_CODE), tagKeys );
            } else if (KEY_BUS_ID.equals(key)){
                CSVRecord.append(csvRec, key, getProperty(KEY_BUS_ID), tagKeys );
            } else if (KEY_BUS_BACKPLAN_LOC.equals(key)){
                CSVRecord.append(csvRec, key, getProperty(KEY_BUS_BACKPLAN_LOC), tagKeys );
            } else if (KEY_BUS_DRC_INDEX.equals(key)){
                // The DRC index goes out as text from ByteUtilities.toHexString with 8 as its
                // second argument, and a missing index is passed on as a null String instead of
                // being converted.
                if (getProperty(KEY_BUS_DRC_INDEX) != null) {
                    final String drcId = ByteUtilities.toHexString((UnsignedInt32) getProperty(KEY_BUS_DRC_INDEX), 8);
                    CSVRecord.append(csvRec, key, drcId, tagKeys );
                } else {
                    CSVRecord.append(csvRec, key, (String)null, tagKeys );
                }
            } else if (KEY_BUS_DRC_NAME.equals(key)){
                CSVRecord.append(csvRec, key, getProperty(KEY_BUS_DRC_NAME), tagKeys );
            }
        }

        return csvRec.toString();
    }

    public HashMap getPropertyHash(String[] reqKeys) {
        // Every requested key becomes a map entry holding the raw stored value, except the DRC
        // index. That key is converted with the same toHexString call as in toString, or stored as
        // null when unset. A key listed twice just overwrites its own entry.
        HashMap propertyHash = new HashMap();
        String key;
        for (int i = 0; i < reqKeys.length; i++)
        {
            key = reqKeys[i];
            if (KEY_BUS_DRC_INDEX.equals(key)){
                if (getProperty(KEY_BUS_DRC_INDEX) != null) {
                    String drcIdHex = ByteUtilities.toHexString((UnsignedInt32) getProperty(KEY_BUS_DRC_INDEX), 8);
                    propertyHash.put(KEY_BUS_DRC_INDEX, drcIdHex );
                } else {
                    propertyHash.put(KEY_BUS_DRC_INDEX, (String)null );
                }
            } else {
                propertyHash.put(key, getProperty(key) );
            }
        }

        return propertyHash;
    }

    public HashMap getPropertyHash() {
        // getExtendedKeys supplies a fresh copy of all nine keys.
        return getPropertyHash(getExtendedKeys());
    }

}
