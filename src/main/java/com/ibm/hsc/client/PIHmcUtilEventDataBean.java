package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.common.util.DateFormatter;

import org.snia.wbem.cim.UnsignedInt64;

/**
 * Concrete implementation of PIUtilEventDataBean which provides HMC specific
 * utilization event data.
 * 
 */
public class PIHmcUtilEventDataBean
    extends PIUtilEventDataBean
{
    // HMC specific keys
    public static final String KEY_LAST_DOWN_TIME = "time_shut_down";
    public static final String KEY_PRE_HMC_TIME = "prev_time";

    protected static final String[] HMC_KEYS =
        new String[]{KEY_LAST_DOWN_TIME, KEY_PRE_HMC_TIME};
    
    /**
     * All keys for HMC event; base keys followed by HMC specific ones
     */
    private static String[] s_hmcKeys =  new String[ALL_BASE_KEYS.length + HMC_KEYS.length];
    static
    {
        // Base keys come first, then the HMC ones; getCSVRecord writes columns in the order of the
        // keys it is given.
        System.arraycopy(ALL_BASE_KEYS, 0, s_hmcKeys, 0, ALL_BASE_KEYS.length);
        System.arraycopy(HMC_KEYS, 0, s_hmcKeys, ALL_BASE_KEYS.length, HMC_KEYS.length);
    }
    /**
     * HMC specific keys for HMC state change event
     */
    private static final String[] HMC_STATE_CHANGE_KEYS =
        new String[]{KEY_LAST_DOWN_TIME};
    /**
     * HMC specific keys for HMC configuration change event
     */
    private static final String[] HMC_CFG_CHANGE_KEYS =
        new String[]{KEY_PRE_HMC_TIME};
    /**
     * All keys for HMC state change event; base keys followed by HMC specific ones
     */
    private static String[] s_hmcStateChangeKeys =  new String[ALL_BASE_KEYS.length + HMC_STATE_CHANGE_KEYS.length];
    /**
     * All keys for HMC configuration change event; base keys followed by HMC specific ones
     */
    private static String[] s_hmcCfgChangeKeys =  new String[ALL_BASE_KEYS.length + HMC_CFG_CHANGE_KEYS.length];
    static
    {
        System.arraycopy(ALL_BASE_KEYS, 0, s_hmcStateChangeKeys, 0, ALL_BASE_KEYS.length);
        System.arraycopy(HMC_STATE_CHANGE_KEYS, 0, s_hmcStateChangeKeys, ALL_BASE_KEYS.length, HMC_STATE_CHANGE_KEYS.length);
    }
    static
    {
        System.arraycopy(ALL_BASE_KEYS, 0, s_hmcCfgChangeKeys, 0, ALL_BASE_KEYS.length);
        System.arraycopy(HMC_CFG_CHANGE_KEYS, 0, s_hmcCfgChangeKeys, ALL_BASE_KEYS.length, HMC_CFG_CHANGE_KEYS.length);
    }

    /*
     * Default constructor
     */
    public PIHmcUtilEventDataBean()
    {
        super("hmc");
    }

    /**
     * Constructor. A non-null lastDownTime makes this a state change event,
     * a non-null preHmcTime makes it a configuration change event.
     */
    public PIHmcUtilEventDataBean(UnsignedInt64 time, UnsignedInt64 lastDownTime, UnsignedInt64 preHmcTime)
    {
        super("hmc");
        
        setTime(time);
         
        // If both times are given, the configuration change type 2 is set last and wins, though
        // both properties get stored.
        if (lastDownTime != null)
        {
            setEventType(1);
            setLastDownTime(lastDownTime);
        }
        
        if (preHmcTime != null)
        {
            setEventType(2);
            setPreHmcTime(preHmcTime);
        }
    }

    public static String[] getHmcKeys()
    {
        // Returns a copy so callers cannot change the shared key order.
        return s_hmcKeys.clone();
    }
    
    public static String[] getHmcStateChangeKeys()
    {
        return s_hmcStateChangeKeys.clone();
    }
    
    public static String[] getHmcCfgChangeKeys()
    {
        return s_hmcCfgChangeKeys.clone();
    }
    
    public void setLastDownTime(UnsignedInt64 lastDownTime)
    {
        // A null or zero time is stored as "", which appendCSVRecord writes as "unavailable" for
        // state change events.
        if (lastDownTime != null && lastDownTime.longValue() != 0)
        {       
            setProperty(KEY_LAST_DOWN_TIME, DateFormatter.getDefaultInstance().formatDateTime(lastDownTime.longValue()));
        }
        else
        {
            setProperty(KEY_LAST_DOWN_TIME, "");
        }
    }
    
    public String getLastDownTime()
    {
        return (String)getProperty(KEY_LAST_DOWN_TIME);
    }
    
    public void setPreHmcTime(UnsignedInt64 preHmcTime)
    {
        // Unlike setLastDownTime, a null argument throws NullPointerException here, and zero is
        // still formatted as a date.
        setProperty(KEY_PRE_HMC_TIME, DateFormatter.getDefaultInstance().formatDateTime(preHmcTime.longValue()));
    }
    
    public String getPreHmcTime()
    {
        return (String)getProperty(KEY_PRE_HMC_TIME);
    }

    @Override
    protected CSVRecord getCSVRecord(String[] keys, boolean sparse, String separator)
    {
        CSVRecord record = new CSVRecord(true, separator);

        for(int i = 0; i < keys.length; i++)
        {
            appendCSVRecord(record, keys[i], sparse);
        }
        
        return record;
    }

    @Override
    protected void appendCSVRecord(CSVRecord record, String key, boolean sparse)
    {
        // Assumes event_type was set to an Integer; if it is null this throws
        // NullPointerException.
        int eventType = ((Integer)getProperty("event_type")).intValue();
        if (KEY_LAST_DOWN_TIME.equals(key))
        {
            // In sparse output this column is left out unless the event is a state change (type
            // 1).
            if (!sparse || eventType == 1)
            {
                if (getProperty(KEY_LAST_DOWN_TIME) != null && ((String)getProperty(KEY_LAST_DOWN_TIME)).length() > 0)
                    CSVRecord.append(record, key, getProperty(KEY_LAST_DOWN_TIME), sparse);
                else if (eventType == 1)
                    CSVRecord.append(record, key, "unavailable", sparse);
                else
                    CSVRecord.append(record, key, "", sparse);
            }
        }
        else if (KEY_PRE_HMC_TIME.equals(key))
        {
            // In sparse output this column is left out unless the event is a configuration change
            // (type 2).
            if (!sparse || eventType == 2)
            {
                if (getProperty(KEY_PRE_HMC_TIME) != null )
                    CSVRecord.append(record, key, getProperty(KEY_PRE_HMC_TIME), sparse);
                else 
                    CSVRecord.append(record, key, "", sparse);
            }
        }
        else
        {
            super.appendCSVRecord(record, key, sparse);
        }
    }

    /**
     * Returns this event in a CSV format for the given keys.
     * If filtered (i.e. sparse) flag is true, then the properties that do not
     * apply to this event are not returned.
     */
    @Override
    public String toString(String[] keys, boolean filtered, String separator)
    {
        return getCSVRecord(keys, filtered, separator).toString();
    }

    /**
     * Returns this event in a human-readable format.
     */
    @Override
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        
        buf.append("[");
        // Sparse output with a comma separator, so only the columns for this event type appear.
        buf.append(toString(getHmcKeys(), true, ","));
        buf.append("]");
        return buf.toString();
    }
}
