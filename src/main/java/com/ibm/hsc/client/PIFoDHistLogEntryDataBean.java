package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.common.util.DateFormatter;

import java.util.Date;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * The PIFoDHistLogEntryDataBean holds the lines entries of a FoD history log.
 */

public class PIFoDHistLogEntryDataBean extends PIDataBean
{
    public static final String KEY_LOG_ENTRY_DATE               = "date";
    public static final String KEY_LOG_ENTRY_TIME               = "time";
    public static final String KEY_LOG_ENTRY_TIMESTAMP          = "time_stamp";
    public static final String KEY_LOG_ENTRY_TEXT               = "entry";
    public static final String KEY_LOG_ENTRY_TIMESTAMP_YEAR     = "time_stamp_year";
    public static final String KEY_LOG_ENTRY_TIMESTAMP_MONTH    = "time_stamp_month";
    public static final String KEY_LOG_ENTRY_TIMESTAMP_DAY      = "time_stamp_day";
    public static final String KEY_LOG_ENTRY_TIMESTAMP_HOUR     = "time_stamp_hour";
    public static final String KEY_LOG_ENTRY_TIMESTAMP_MINUTE   = "time_stamp_minute";
    public static final String KEY_LOG_ENTRY_TIMESTAMP_SECOND   = "time_stamp_second";
    public static final String KEY_LOG_WRAP_VAL                 = "log_wrap_val";


    /**
     * String array that contains valid keys for this bean.
     */
    private static String[] s_defaultKeys =
    {
        KEY_LOG_ENTRY_DATE,
        KEY_LOG_ENTRY_TIME,
        KEY_LOG_ENTRY_TIMESTAMP,
        KEY_LOG_ENTRY_TEXT,
        KEY_LOG_ENTRY_TIMESTAMP_YEAR,
        KEY_LOG_ENTRY_TIMESTAMP_MONTH,
        KEY_LOG_ENTRY_TIMESTAMP_DAY,
        KEY_LOG_ENTRY_TIMESTAMP_HOUR,
        KEY_LOG_ENTRY_TIMESTAMP_MINUTE,
        KEY_LOG_ENTRY_TIMESTAMP_SECOND,
        KEY_LOG_WRAP_VAL,
    };

    /**
     * Public static method that returns all valid keys for the default format.
     */
    public static String[] getDefaultKeys()
    {
        return (s_defaultKeys.clone());
    }

    /**
     * String array that contains valid keys for this bean.
     */
    private static String[] s_extendedKeys = s_defaultKeys;

    /**
     * Public static method that returns all valid keys for the extended format.
     */
    public static String[] getExtendedKeys()
    {
        return (s_extendedKeys.clone());
    }

    /**
     * Constructor.
     */
    public PIFoDHistLogEntryDataBean()
    {
        super(s_extendedKeys);
    }


    /**
     * Reports all valid keys for this bean.
     * Valid keys are reported in extended format to
     * use the full bean map for all internal operation
     */
    public String[] getAllKeys()
    {
        // Callers of the instance method get the same keys as the static extended set, returned as
        // a copy.
        return getExtendedKeys();
    }  


    // Get the log entry year from this bean.
    public UnsignedInt16 getLogEntryTimestampYear()
    {
        return (UnsignedInt16)getProperty(KEY_LOG_ENTRY_TIMESTAMP_YEAR);
    }
   
    // Get the log entry month from this bean.
    public UnsignedInt8 getLogEntryTimestampMonth()
    {
        return (UnsignedInt8)getProperty(KEY_LOG_ENTRY_TIMESTAMP_MONTH);
    }

    // Get the log entry day from this bean.
    public UnsignedInt8 getLogEntryTimestampDay()
    {
        return (UnsignedInt8)getProperty(KEY_LOG_ENTRY_TIMESTAMP_DAY);
    }

    // Get the log entry hour from this bean.
    public UnsignedInt8 getLogEntryTimestampHour()
    {
        return (UnsignedInt8)getProperty(KEY_LOG_ENTRY_TIMESTAMP_HOUR);
    }

    // Get the log entry minute from this bean.
    public UnsignedInt8 getLogEntryTimestampMinute()
    {
        return (UnsignedInt8)getProperty(KEY_LOG_ENTRY_TIMESTAMP_MINUTE);
    }

    // Get the log entry second from this bean.
    public UnsignedInt8 getLogEntryTimestampSecond()
    {
        return (UnsignedInt8)getProperty(KEY_LOG_ENTRY_TIMESTAMP_SECOND);
    }

    // Get the formatted log entry time from this bean.
    public String getLogEntryTime()
    {
        // Each formatted getter recomputes date, time and timestamp first, so they always reflect
        // the current year-to-second properties.
        calculateLogEntryTimestamp();
        return (String)getProperty(KEY_LOG_ENTRY_TIME);
    }

    // Get the formatted log entry date from this bean.
    public String getLogEntryDate()
    {
        calculateLogEntryTimestamp();
        return (String)getProperty(KEY_LOG_ENTRY_DATE);
    }

    // Get the formatted log entry date and time from this bean.
    public String getLogEntryTimestamp()
    {
        calculateLogEntryTimestamp();
        return (String)getProperty(KEY_LOG_ENTRY_TIMESTAMP);
    }

    // Get the log entry text from this bean.
    public String getLogEntryText()
    {
        return (String)getProperty(KEY_LOG_ENTRY_TEXT);
    }

    /**
     * Calculate the date, time and timestamp from
     * the date and time values.
     */
    public void calculateLogEntryTimestamp()
    {
        try {

            DateFormatter dateFormatter = 
                DateFormatter.getDefaultInstance();

            // The year is an UnsignedInt16 and the other five parts are UnsignedInt8, so each is
            // unboxed to an int before the formatter sees it.
            Date date =
                dateFormatter.getDateTime(
                    ( (UnsignedInt16)getProperty(KEY_LOG_ENTRY_TIMESTAMP_YEAR) ).intValue(),
                    ( (UnsignedInt8) getProperty(KEY_LOG_ENTRY_TIMESTAMP_MONTH) ).intValue() ,
                    ( (UnsignedInt8) getProperty(KEY_LOG_ENTRY_TIMESTAMP_DAY) ).intValue() ,
                    ( (UnsignedInt8) getProperty(KEY_LOG_ENTRY_TIMESTAMP_HOUR) ).intValue() ,
                    ( (UnsignedInt8) getProperty(KEY_LOG_ENTRY_TIMESTAMP_MINUTE) ).intValue() ,
                    ( (UnsignedInt8) getProperty(KEY_LOG_ENTRY_TIMESTAMP_SECOND) ).intValue() );

            setProperty( KEY_LOG_ENTRY_DATE, dateFormatter.formatDate(date) );
            setProperty( KEY_LOG_ENTRY_TIME, dateFormatter.formatTime(date) );
            setProperty( KEY_LOG_ENTRY_TIMESTAMP,
                dateFormatter.formatDateTime(date) );

        } catch (Exception ex) {

            ex.printStackTrace();
        }

    }


    public String toString(String[] keys,
                           boolean noKeys,
                           String separator )
    {

        // Use record instance to handle details
        // about the separator and format.
        CSVRecord record = new CSVRecord(true, separator );

        for(int i=0; i<keys.length; i++)
        {
            String key = keys[i];
            // The date and time keys have no branch here, so they are never emitted even when
            // requested. Only the timestamp key is written as formatted text.
            if( KEY_LOG_ENTRY_TEXT.equals(key) )
            {
                CSVRecord.append(record,
                                 key,
                                 getProperty(KEY_LOG_ENTRY_TEXT),
                                 noKeys);
            }

             else if( KEY_LOG_ENTRY_TIMESTAMP_YEAR.equals(key) )
            {
                CSVRecord.append(record,
                                 key,
                                 getProperty(KEY_LOG_ENTRY_TIMESTAMP_YEAR),
                                 noKeys);
            }
            else if( KEY_LOG_ENTRY_TIMESTAMP_MONTH.equals(key) )
            {
                CSVRecord.append(record,
                                 key,
                                 getProperty(KEY_LOG_ENTRY_TIMESTAMP_MONTH),
                                 noKeys);
            }
            else if( KEY_LOG_ENTRY_TIMESTAMP_DAY.equals(key) )
            {
                CSVRecord.append(record,
                                 key,
                                 getProperty(KEY_LOG_ENTRY_TIMESTAMP_DAY),
                                 noKeys);
            }
            else if( KEY_LOG_ENTRY_TIMESTAMP_HOUR.equals(key) )
            {
                CSVRecord.append(record,
                                 key,
                                 getProperty(KEY_LOG_ENTRY_TIMESTAMP_HOUR),
                                 noKeys);

            }
            else if( KEY_LOG_ENTRY_TIMESTAMP_MINUTE.equals(key) )
            {
                CSVRecord.append(record,
                                 key,
                                 getProperty(KEY_LOG_ENTRY_TIMESTAMP_MINUTE),
                                 noKeys);

            }
            else if( KEY_LOG_ENTRY_TIMESTAMP_SECOND.equals(key) )
            {
                CSVRecord.append(record,
                                 key,
                                 getProperty(KEY_LOG_ENTRY_TIMESTAMP_SECOND),
                                 noKeys);

            }
            else if( KEY_LOG_ENTRY_TIMESTAMP.equals(key) )
            {
                // The timestamp goes through its getter, so it is recalculated from the numeric
                // parts before it is written.
                CSVRecord.append(record,
                                 key,
                                 getLogEntryTimestamp(),
                                 noKeys);
            }
            else if( KEY_LOG_WRAP_VAL.equals(key) )
            {
                CSVRecord.append(record,
                                 key,
                                 getProperty(KEY_LOG_WRAP_VAL),
                                 noKeys);
            }

        }

        return record.toString();

    }


    public String toString()
    {
        // The extended keys equal the default keys, so this writes every supported field with the
        // flag set to true.
        return "["+toString(s_extendedKeys,true,",")+"]";
    }

}
