package com.ibm.hsc.client;

import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.rep.client.RClientObject;

import org.snia.wbem.cim.UnsignedInt32;

/**
 * <P>This class is used to hold adapter interface information.</P>
 * 
 */
public class PISNIDevice extends PIDataBean implements Comparable {

    public static final String DEV_STR_DELIM                  = ":";
    public static final String EMPTY_FIELD                    = "none";


    // Key names for the String indexed map
       public static final String SNI_DEVICE_HANDLE           = "sni_device_handle";
    public static final String SNI_DEVICE_DRC_INDX    = "drc_index";
    public static final String SNI_DEVICE_LOC_CODE    = "phys_loc";
    public static final String SNI_DEVICE_NETWORK_ID   = "network_id";
    public static final String SNI_DEVICE_OWNER_ID    = "lpar_id";
    public static final String SNI_DEVICE_OWNER_NAME  = "lpar_name";
    public static final String SNI_DEVICE_ID               = "sni_device_id";

    private static String[] s_defaultKeys = { 
            SNI_DEVICE_ID,
            SNI_DEVICE_HANDLE,
            SNI_DEVICE_LOC_CODE,
            SNI_DEVICE_NETWORK_ID,
            SNI_DEVICE_OWNER_NAME,
            SNI_DEVICE_OWNER_ID,
            SNI_DEVICE_DRC_INDX
    };

    /**
     * The extended keys are the same array object as the defaults, so both getters return copies
     * of identical content.
     */
    private static String[] s_extendedKeys = s_defaultKeys;

    // dev str field info
    private static final int DEV_FIELD_NUM                    = 5;

    private static final int DRC_FIELD                        = 0;
    private static final int HANDLE_FIELD                     = 1;
    private static final int LOC_FIELD                        = 2;
    private static final int NETWORK_FIELD                    = 3;
    private static final int OWNER_ID_FIELD                   = 4;
    /**
     * OWNER_NAME_FIELD is 5, so a device string must carry six colon-separated fields, for example
     * "8:3:U1-P1:2:1:lp1".
     */
    private static final int OWNER_NAME_FIELD                 = 5;

    /** 
     * Construct a PISNIDevice object from a field record string.
     */
    public PISNIDevice(String devStr)
    {
        // Both constructors register the extended key list, and toString() iterates it in this
        // order.
        super(s_extendedKeys);
        debug("PISNIDevice Constructor>>>" + devStr);
        // A null string leaves every property unset, and the constructor still completes.
        if(devStr != null)
            initDev(devStr);
        debug("PISNIDevice Constructor Finished >>> " + this.toString());
    }


    /**
     * Construct a PISNIDevice object from a ClientObject, that contains an SNIAdapter
     * instance.
     */
    public PISNIDevice(RClientObject adapter, String ownerId, String ownerName)
    {
        super(s_extendedKeys);
        debug("Enter PISNIDevice Constructor(RObject, String, String)");
        // DeviceID is stored as returned, while the handle, network ID and DRC index are stored as
        // strings; compareTo parses those strings as decimal ints.
        setProperty(SNI_DEVICE_ID,                    adapter.getProperty("DeviceID") );
        Object obj;
        obj = adapter.getProperty("SMAHandle");
        if(obj != null)
            setProperty(SNI_DEVICE_HANDLE,                obj.toString());
        obj = adapter.getProperty("PhysicalLocation");
        // The location is stored without a null check or string conversion, unlike the
        // neighbouring fields.
        setProperty(SNI_DEVICE_LOC_CODE,              obj);
        obj = adapter.getProperty("NetworkID");
        if(obj != null)
            setProperty(SNI_DEVICE_NETWORK_ID,         obj.toString());

        obj = adapter.getProperty("DRCIndex");
        if(obj != null)
            setProperty(SNI_DEVICE_DRC_INDX,              obj.toString());

        setProperty(SNI_DEVICE_OWNER_ID,              ownerId);
        setProperty(SNI_DEVICE_OWNER_NAME,            ownerName);
        debug("Exit PISNIDevice Constructor(RObject, String, String)");
    }

    // --------------------------------------------

    public static String[] getDefaultKeys()
    {
        return s_defaultKeys.clone();
    }

    // --------------------------------------------

    /**
     * @return a clone of the list of keys to the extended information defined for
     *         this object.
     */
    public static String[] getExtendedKeys()
    {
        return s_extendedKeys.clone();
    }

    // --------------------------------------------

    public final String getDrcIndex()
    {
        return (String)getProperty(SNI_DEVICE_DRC_INDX);
    }

    public final String getHandle()
    {
        return (String)getProperty(SNI_DEVICE_HANDLE);
    }

    public final String getLocCode()
    {
        return (String)getProperty(SNI_DEVICE_LOC_CODE);
    }

    public final String getNetworkId()
    {
        return (String)getProperty(SNI_DEVICE_NETWORK_ID);
    }


    public final String getOwnerId()
    {
        return (String)getProperty(SNI_DEVICE_OWNER_ID);
    }

    public final String getOwnerName()
    {
        return (String)getProperty(SNI_DEVICE_OWNER_NAME);
    }

    /**
     * @return true if the device is allocated for the 'owner' specified, either
     *         the ID or name.
     */
    public boolean isOwnedBy(String owner)
    {
        boolean owned = true;

        // Either the owner ID or the owner name may match. The ID is checked first, and a null
        // stored ID or name simply does not match.
        if(owner == null || !owner.equals(getProperty(SNI_DEVICE_OWNER_ID))) {
            if(owner == null || !owner.equals(getProperty(SNI_DEVICE_OWNER_NAME)))   {
                owned = false;
            }
        }

        return owned;
    }
    /**
     * Compares this object with the specified object for order. Returns a
     * negative integer, zero, or a positive integer as this object is less than,
     * equal to, or greater than the specified object.<p>
     * For SNIDevices, the default sort criteria is based off the DRC Index.
     * If the DRC indexes are not available on both elements or are equal,
     * the SMA handles are compared.
     *
     * @throws ClassCastException if the specified object's type prevents it
     *            from being compared to this Object.
     */
    public final int compareTo(Object o) throws ClassCastException
    {
        if (this == o)
            return 0;

        PISNIDevice object2 = (PISNIDevice) o;

        // check for drc index. 
        if(this.getProperty(SNI_DEVICE_DRC_INDX) != null &&
                !EMPTY_FIELD.equals((String)this.getProperty(SNI_DEVICE_DRC_INDX)) &&
                object2.getProperty(SNI_DEVICE_DRC_INDX) != null &&
                !EMPTY_FIELD.equals((String)object2.getProperty(SNI_DEVICE_DRC_INDX))) { 

            // DRC indexes compare numerically as decimal ints, so "10" sorts after "9". A
            // non-numeric value throws NumberFormatException.
            int this_drc = (Integer.parseInt((String)this.getProperty(SNI_DEVICE_DRC_INDX))); 
            int object2_drc = (Integer.parseInt((String)object2.getProperty(SNI_DEVICE_DRC_INDX))); 
            if(this_drc > object2_drc)
                return 1; 
            else if (this_drc < object2_drc)
                return -1;
        }

        // if no drc index, check for handle
        if(this.getProperty(SNI_DEVICE_HANDLE) != null &&
                !EMPTY_FIELD.equals((String)this.getProperty(SNI_DEVICE_HANDLE)) &&
                object2.getProperty(SNI_DEVICE_HANDLE) != null &&
                !EMPTY_FIELD.equals((String)object2.getProperty(SNI_DEVICE_HANDLE))) { 

            int this_handle = (Integer.parseInt((String)this.getProperty(SNI_DEVICE_HANDLE))); 
            int object2_handle = (Integer.parseInt((String)object2.getProperty(SNI_DEVICE_HANDLE))); 
            if(this_handle > object2_handle)
                return 1; 
            else if (this_handle < object2_handle)
                return -1; 
        } 

        //otherwise treat them as equal
        return 0; 
    }

    public final String toString()
    {
        return "[" + toString(s_extendedKeys, true, ",") + "]";
    }

    /**
     * This method extracts the fields defined by keys[] and inserts them into
     * a CSV record.
     */
    public final String toString(String[] keys, boolean quote, String delim)
    {
        CSVRecord record = new CSVRecord(true, delim);

        for(int idx=0; idx<keys.length; idx++) {
            String key = keys[idx];

            if(SNI_DEVICE_HANDLE.equals(key))   {
                CSVRecord.append(record, key,
                        getProperty(SNI_DEVICE_HANDLE) == null ? "" : 
                            getProperty(SNI_DEVICE_HANDLE), quote);
            } else if(SNI_DEVICE_DRC_INDX.equals(key) || SNI_DEVICE_ID.equals(key))    {
                // convert the integer DRC index into 8 digit hex

                CSVRecord.append(record, key, 
                        getProperty(SNI_DEVICE_DRC_INDX) == null || EMPTY_FIELD.equals(getProperty(SNI_DEVICE_DRC_INDX)) ? "" : 
                            ByteUtilities.toHexString(new UnsignedInt32((String)getProperty(SNI_DEVICE_DRC_INDX)), 8), 
                            quote);      
            } else if(SNI_DEVICE_LOC_CODE.equals(key)) {
                CSVRecord.append(record, key, 
                        getProperty(SNI_DEVICE_LOC_CODE) == null ? "" : 
                            getProperty(SNI_DEVICE_LOC_CODE), quote);      
            } else if(SNI_DEVICE_NETWORK_ID.equals(key)) {
                CSVRecord.append(record, key, 
                        getProperty(SNI_DEVICE_NETWORK_ID) == null ? "" : 
                            getProperty(SNI_DEVICE_NETWORK_ID), quote);      
            } else if(SNI_DEVICE_OWNER_ID.equals(key)) {
                CSVRecord.append(record, key, 
                        getProperty(SNI_DEVICE_OWNER_ID) == null ? EMPTY_FIELD : 
                            getProperty(SNI_DEVICE_OWNER_ID), quote);      
            }  else if(SNI_DEVICE_OWNER_NAME.equals(key) && 
                    !(quote && EMPTY_FIELD.equals((String)getProperty(SNI_DEVICE_OWNER_ID)))) {

                String name =  EMPTY_FIELD.equals((String)getProperty(SNI_DEVICE_OWNER_ID)) ? null : 
                    (String)getProperty(SNI_DEVICE_OWNER_NAME); 
                CSVRecord.append(record, key, name, quote);      

            }
        }

        return record.toString();
    }

    // --------------------------------------------
    // Utility methods
    // --------------------------------------------

    /// This method extracts device information from a formatted string.
    private final void initDev(String deviceStr)
    {
        try    {
            // The String.split method must be used and not StringTokenizer because
            // fields may be empty.
            String[] parts = deviceStr.split(DEV_STR_DELIM, -1);

            setProperty(SNI_DEVICE_DRC_INDX,                  parts[DRC_FIELD]);
            setProperty(SNI_DEVICE_HANDLE,                    parts[HANDLE_FIELD]);
            setProperty(SNI_DEVICE_LOC_CODE,                  parts[LOC_FIELD]);
            setProperty(SNI_DEVICE_NETWORK_ID,                parts[NETWORK_FIELD]);
            setProperty(SNI_DEVICE_OWNER_ID,                  parts[OWNER_ID_FIELD]);
            setProperty(SNI_DEVICE_OWNER_NAME,                parts[OWNER_NAME_FIELD]);
        }
        catch(Throwable t)    {
            debug("initDev exception");
            //parse errors are only reported
            t.printStackTrace();
        }
    }

    private void debug(String msg)
    {
        // Every debug call writes to stderr unconditionally.
        System.err.println("| PISNIDevice Debug> " + msg);
    }


}
