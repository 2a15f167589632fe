package com.ibm.hsc.client;

import com.ibm.hsc.common.util.PIHscUtil;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class represents information about one HMC: its ID, tool type,
 * connection status and whether it is this HMC.
 * 
 */
public class PIHscInfoDataBean
    extends PIDataBean
{
    /**
     * Open connection.
     */
    public final static int CONNECTED = 1;
    /**
     * Temporarily disconnected. 
     */
    public final static int TEMPORARY_DISCONNECT = 2;
    /**
     * Permanently disconnected.
     */
    public final static int PERMANENT_DISCONNECT = 3;
    /**
     * Lost connection (not a result of management by the HMC). 
     */
    public final static int UNINTENTIONAL_DISCONNECT = 4;

    /**
     * HMC ID
     */
    public final static String KEY_HMC_ID = "hmc_id";
    /**
     * Tool type
     */
    public final static String KEY_TOOL_TYPE = "tool_type";
    /**
     * Connection status. Values: 1: connected 2: was disconnected by this
     * or another HMC 3: permanently disconnected 4: was disconnected; the cause
     * is unknown
     */
    public final static String KEY_CONNECTION_STATUS = "connection_status";
    /**
     * This HMC boolean
     */
    public final static String KEY_THIS_HMC = "this_hmc";

    /**
     * The default (summary) attributes for HmcInfo
     */
    private static String[] s_defaultKeys =
    {
        KEY_HMC_ID,
        KEY_TOOL_TYPE,
        KEY_CONNECTION_STATUS,
        KEY_THIS_HMC
    };

    public static String[] getDefaultKeys()
    {
        // Returns a copy so callers cannot reorder the shared key array.
        return s_defaultKeys.clone();
    }

    /**
     * All attributes for HmcInfo; currently the same as the default attributes.
     */
    private static String[] s_extendedKeys =  s_defaultKeys;

    public static String[] getExtendedKeys()
    {
        return s_extendedKeys.clone();
    }

    /**
     * Default constructor
     */
    public PIHscInfoDataBean()
    {
        super(s_extendedKeys);
    }

    /**
     * Constructor. Creates a HmcInfo object with the HMC ID, tool type,
     * connection status, and whether it is this HMC.
     */
    public PIHscInfoDataBean(String hmcID, UnsignedInt32 toolType,
                             UnsignedInt8 connStatus, Boolean isThisHMC)
    {
        // The no-arg constructor registers all keys before any property is set.
        this();
        setProperty(KEY_HMC_ID, hmcID);
        setProperty(KEY_TOOL_TYPE, toolType);
        setProperty(KEY_CONNECTION_STATUS, connStatus);
        setProperty(KEY_THIS_HMC, isThisHMC);
    }

    public String getHmcId()
    {
        return (String)getProperty(KEY_HMC_ID);
    }

    public UnsignedInt32 getToolType()
    {
        return (UnsignedInt32)getProperty(KEY_TOOL_TYPE);
    }

    public UnsignedInt8 getConnectionStatus()
    {
        return (UnsignedInt8)getProperty(KEY_CONNECTION_STATUS);
    }

    public Boolean getThisHmcBool()
    {
        return (Boolean)getProperty(KEY_THIS_HMC);
    }

    /**
     * Returns this object in a CSV format with the names of the properties
     * specified optionally.
     */
    @Override
    public String toString(String[] keys, boolean includeNames, String separator)
    {
        StringBuffer buf = new StringBuffer("");
        // Keys not listed here are skipped silently, with no empty column written for them.
        for (int i = 0; i < keys.length; i++)
        {
            String key = keys[i];

            if (KEY_HMC_ID.equals(key))
            {
                StringBuffer value = new StringBuffer();
                if (includeNames)
                {
                    value.append(key).append("=");
                }
                // A null value is written as the text "null".
                value.append(getProperty(KEY_HMC_ID));
                // Every field is followed by the separator; the last one is removed after the
                // loop.
                buf.append(PIHscUtil.formatField(value.toString(), separator)).append(separator);
            }
            else if (KEY_TOOL_TYPE.equals(key))
            {
                StringBuffer value = new StringBuffer();
                if (includeNames)
                {
                    value.append(key).append("=");
                }
                value.append(getProperty(KEY_TOOL_TYPE));
                buf.append(PIHscUtil.formatField(value.toString(), separator)).append(separator);
            }
            else if (KEY_CONNECTION_STATUS.equals(key))
            {
                StringBuffer value = new StringBuffer();
                if (includeNames)
                {
                    value.append(key).append("=");
                }
                value.append(getProperty(KEY_CONNECTION_STATUS));
                buf.append(PIHscUtil.formatField(value.toString(), separator)).append(separator);
            }
            else if (KEY_THIS_HMC.equals(key))
            {
                StringBuffer value = new StringBuffer();
                if (includeNames)
                {
                    value.append(key).append("=");
                }
                value.append(getProperty(KEY_THIS_HMC));
                buf.append(PIHscUtil.formatField(value.toString(), separator)).append(separator);
            }
        }
        String ret = buf.toString();
        // remove trailing separator
        if (ret.endsWith(separator))
        {
            ret = ret.substring(0, ret.length() - separator.length());
        }
        return ret;
    }

    /**
     * Returns this object with all attribute names and values in a CSV format.
     */
    @Override
    public String toString()
    {
        StringBuffer buf = new StringBuffer();

        buf.append("[");
        // Uses the extended keys with names included, so each field looks like "hmc_id=value".
        buf.append(toString(s_extendedKeys, true, ","));
        buf.append("]");
        return buf.toString();
    }
}
