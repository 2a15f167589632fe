/*
 * Turns one FspSharedProcPoolUtilization sample into a keyed bean that can be written as a CSV
 * record. The second constructor passes the four processor counts through
 * PICodProcInfoDataBean.convertProcUnitsToProcs and copies the sample rate and six timestamp parts
 * unchanged. The date and time strings are not stored up front: getSampleDate and getSampleTime
 * rebuild both from the timestamp parts on every call. toString writes the requested keys in
 * order. Utility and reserve column names read the same four stored values, so getCLIKeys, chosen
 * by COD type, only changes the column names.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.common.util.DateFormatter;
import com.ibm.hsc.fsp.cmdhelpers.FspSharedProcPoolUtilization;

import java.util.Date;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class PISharedProcPoolUtilizationDataBean
    extends PIDataBean
{

    /**
     * Only these four count keys ever hold values; the utility-named keys further down are mapped
     * onto them.
     */
    private static final String KEY_NON_RESERVE_PROCS   = "non_reserve_procs";
    private static final String KEY_RESERVE_PROCS   = "reserve_procs";
    private static final String KEY_NON_RESERVE_PROCS_UTILIZATION   = "non_reserve_procs_util";
    private static final String KEY_RESERVE_PROCS_UTILIZATION   = "reserve_procs_util";
    /**
     * Date and time are filled only by calculateSampleTimestamp, never by a constructor.
     */
    private static final String KEY_SAMPLE_DATE   = "sample_sys_date";
    private static final String KEY_SAMPLE_TIME   = "sample_sys_time";
    private static final String KEY_SAMPLE_RATE   = "sample_rate";
    
    /**
     * Raw timestamp parts. The year must be an UnsignedInt16 and the other five UnsignedInt8,
     * because the getters and calculateSampleTimestamp cast them to those types.
     */
    private static final String KEY_TIMESTAMP_YEAR = "timestampYear";
    private static final String KEY_TIMESTAMP_MONTH = "timestampMonth";
    private static final String KEY_TIMESTAMP_DAY = "timestampDay";
    private static final String KEY_TIMESTAMP_HOUR = "timestampHour";
    private static final String KEY_TIMESTAMP_MINUTE = "timestampMinute";
    private static final String KEY_TIMESTAMP_SECONDS = "timestampSeconds";

    /**
     * The utility keys are never set; toString uses them only as column names for the reserve-key
     * values.
     */
    private static final String KEY_COD_TYPE = "cod_type";
    private static final String KEY_NON_UTILITY_PROCS = "non_utility_procs";
    private static final String KEY_UTILITY_PROCS = "utility_procs";
    private static final String KEY_NON_UTILITY_PROCS_UTILIZATION = "non_utility_procs_util";
    private static final String KEY_UTILITY_PROCS_UTILIZATION   = "utility_procs_util";
    /**
     * getCLIKeys picks the utility column list only for 1; 2, the default 0 and any other code get
     * the reserve list.
     */
    public  static final int    COD_TYPE_UTILITY    = 1;
    public  static final int    COD_TYPE_RESERVE    = 2;
    
    /**
     * Registered with the superclass. The utility keys are absent because they never hold values.
     */
    private static final String[] ALL_KEYS = {
            KEY_NON_RESERVE_PROCS,
            KEY_RESERVE_PROCS,
            KEY_NON_RESERVE_PROCS_UTILIZATION,
            KEY_RESERVE_PROCS_UTILIZATION,
            KEY_SAMPLE_DATE,
            KEY_SAMPLE_TIME,
            KEY_SAMPLE_RATE,
            KEY_TIMESTAMP_YEAR,
            KEY_TIMESTAMP_MONTH,
            KEY_TIMESTAMP_DAY,
            KEY_TIMESTAMP_HOUR,
            KEY_TIMESTAMP_MINUTE,
            KEY_TIMESTAMP_SECONDS,
            KEY_COD_TYPE
    };

    /**
     * Column order for reserve-type output; the timestamp parts and cod_type are internal and not
     * listed.
     */
    private static final String[] RESERVE_COD_KEYS = {
        KEY_NON_RESERVE_PROCS,
        KEY_RESERVE_PROCS,
        KEY_NON_RESERVE_PROCS_UTILIZATION,
        KEY_RESERVE_PROCS_UTILIZATION,
        KEY_SAMPLE_DATE,
        KEY_SAMPLE_TIME,
        KEY_SAMPLE_RATE
    };


    /**
     * Same order as the reserve list, with the four count columns renamed to the utility names.
     */
    private static final String[] UTILITY_COD_KEYS = {
        KEY_NON_UTILITY_PROCS,
        KEY_UTILITY_PROCS,
        KEY_NON_UTILITY_PROCS_UTILIZATION,
        KEY_UTILITY_PROCS_UTILIZATION,
        KEY_SAMPLE_DATE,
        KEY_SAMPLE_TIME,
        KEY_SAMPLE_RATE
    };

    /**
     * Default constructor which calls the super class and then sets the COD type to 0
     */
    public PISharedProcPoolUtilizationDataBean( )
    {
        super (ALL_KEYS);
        // Sets an Integer up front so getCodType can unbox without a missing value.
        setProperty(KEY_COD_TYPE, new Integer(0));
    }

    /**
     * Constructor which calls the default constructor then sets the retrieved
     * property values in a bean
     *
     * @param utilization
     *            the FspSharedProcPoolUtilization object passed into this
     *            constructor
     */
    public PISharedProcPoolUtilizationDataBean(final FspSharedProcPoolUtilization utilization)
    {
        // Registers the keys and the COD type before any property is set.
        this();

        // Each count is converted from processing units to processors and wrapped as
        // UnsignedInt32, the type its getter casts to.
        int baseProcs = PICodProcInfoDataBean.convertProcUnitsToProcs(utilization.getBaseProcs().intValue());
        setProperty(KEY_NON_RESERVE_PROCS, new UnsignedInt32(baseProcs));

        int meteredProcs = PICodProcInfoDataBean.convertProcUnitsToProcs(utilization.getMeteredProcs().intValue());
        setProperty(KEY_RESERVE_PROCS, new UnsignedInt32(meteredProcs));

        // The utilization figures go through the same unit conversion, but are stored as
        // UnsignedInt16 to match their getters.
        int utilBase = PICodProcInfoDataBean.convertProcUnitsToProcs(utilization.getBaseProcsUtilization().intValue());
        setProperty(KEY_NON_RESERVE_PROCS_UTILIZATION, new UnsignedInt16(utilBase));

        int utilMetered = PICodProcInfoDataBean.convertProcUnitsToProcs(utilization.getMeteredProcsUtilization().intValue());
        setProperty(KEY_RESERVE_PROCS_UTILIZATION, new UnsignedInt16(utilMetered));

        // Sample rate and timestamp parts are stored as the source returns them, without
        // conversion.
        setProperty(KEY_SAMPLE_RATE, utilization.getSampleRate());
        
        setProperty(KEY_TIMESTAMP_YEAR, utilization.getTimestampYear());
        setProperty(KEY_TIMESTAMP_MONTH, utilization.getTimestampMonth());
        setProperty(KEY_TIMESTAMP_DAY, utilization.getTimestampDay());
        setProperty(KEY_TIMESTAMP_HOUR, utilization.getTimestampHour());
        setProperty(KEY_TIMESTAMP_MINUTE, utilization.getTimestampMinute());
        setProperty(KEY_TIMESTAMP_SECONDS, utilization.getTimestampSeconds());
        
        // Resets the COD type to 0, as this() already did; callers choose the real type with
        // setCodType.
        setProperty(KEY_COD_TYPE, new Integer(0));  
    }

    /**
     * @return a clone of the list of default keys to the extended information defined for
     *         this object.
     */
    public static String[] getDefaultKeys()
    {
        return ALL_KEYS.clone();
    }
    
    /**
     * Returns a copy, so changes a caller makes to the array cannot alter the static lists; for
     * example, codType 1 gives the utility columns and 2 gives the reserve ones.
     */
    public static String[] getCLIKeys( int codType )
    {
        if (codType == COD_TYPE_UTILITY)
        {
            return UTILITY_COD_KEYS.clone();
        }
        return RESERVE_COD_KEYS.clone();
    }
    
    public UnsignedInt32 getNonReserveProcs() {
        return (UnsignedInt32)getProperty( KEY_NON_RESERVE_PROCS );
    }

    public UnsignedInt32 getMeteredProcs() {
        return (UnsignedInt32)getProperty( KEY_RESERVE_PROCS );
    }

    public UnsignedInt16 getNonReserveProcsUtilization() {
        return (UnsignedInt16)getProperty( KEY_NON_RESERVE_PROCS_UTILIZATION );
    }

    public UnsignedInt16 getMeteredProcsUtilization() {
        return (UnsignedInt16)getProperty( KEY_RESERVE_PROCS_UTILIZATION );
    }

    public UnsignedInt16 getSampleRate() {
        return (UnsignedInt16)getProperty( KEY_SAMPLE_RATE );
    }
    
    public UnsignedInt16 getTimestampYear() {
        return (UnsignedInt16)getProperty( KEY_TIMESTAMP_YEAR );
    }
    
    public UnsignedInt8 getTimestampMonth() {
        return (UnsignedInt8)getProperty( KEY_TIMESTAMP_MONTH );
    }
    
    public UnsignedInt8 getTimestampDay() {
        return (UnsignedInt8)getProperty( KEY_TIMESTAMP_DAY );
    }
    
    public UnsignedInt8 getTimestampHour() {
        return (UnsignedInt8)getProperty( KEY_TIMESTAMP_HOUR );
    }
    
    public UnsignedInt8 getTimestampMinute() {
        return (UnsignedInt8)getProperty( KEY_TIMESTAMP_MINUTE );
    }
    
    public UnsignedInt8 getTimestampSeconds() {
        return (UnsignedInt8)getProperty( KEY_TIMESTAMP_SECONDS );
    }
    
    /**
     * Recomputes on each call, so the result follows the current timestamp parts and the stored
     * date property is overwritten as a side effect.
     */
    public String getSampleDate() {
        calculateSampleTimestamp();
        return (String)getProperty( KEY_SAMPLE_DATE );
    }

    public String getSampleTime() {
        calculateSampleTimestamp();
        return (String)getProperty( KEY_SAMPLE_TIME );
    }
    
    public int getCodType() {
        return ((Integer)getProperty(KEY_COD_TYPE)).intValue();
    }
  
    public void setCodType( int codType ) {
        setProperty(KEY_COD_TYPE, new Integer(codType));  
    }
    
    
    private void calculateSampleTimestamp() {
        
        // Clears both strings first, so a failure below leaves empty strings rather than values
        // from an earlier call.
        setProperty(KEY_SAMPLE_DATE, "");
        setProperty(KEY_SAMPLE_TIME, "");
        
  
        try {
            DateFormatter formatter = DateFormatter.getDefaultInstance();

            // The six parts are unboxed to ints and handed to the shared default formatter, which
            // builds a single Date from them.
            Date parsedTimeStamp = formatter.getDateTime(((UnsignedInt16)getProperty(KEY_TIMESTAMP_YEAR)).intValue(),
                    ((UnsignedInt8)getProperty(KEY_TIMESTAMP_MONTH)).intValue(),
                    ((UnsignedInt8)getProperty(KEY_TIMESTAMP_DAY)).intValue(),
                    ((UnsignedInt8)getProperty(KEY_TIMESTAMP_HOUR)).intValue(),
                    ((UnsignedInt8)getProperty(KEY_TIMESTAMP_MINUTE)).intValue(),
                    ((UnsignedInt8)getProperty(KEY_TIMESTAMP_SECONDS)).intValue());

            // If formatting the date succeeds but formatting the time throws, the date stays set
            // and the time stays empty.
            setProperty(KEY_SAMPLE_DATE, formatter.formatDate(parsedTimeStamp));
            setProperty(KEY_SAMPLE_TIME, formatter.formatTime(parsedTimeStamp));
            
        } catch (Exception e) {
            // Any exception from the casts or the formatter is only printed; callers then see
            // empty strings and get no error.
            e.printStackTrace();
            return;
        }
    }

  
    
    /**
     * Writes the given keys in the given order, each under its own name, so a utility name carries
     * the matching reserve-key value. Keys not matched here, such as the timestamp parts and
     * cod_type, are skipped. Date and time come from the getters and are recomputed for each
     * record.
     */
    public String toString( String[] keys, boolean quote, String delim) {
        
        CSVRecord record = new CSVRecord(true, delim);
        
        for( int idx = 0; idx < keys.length; idx++ ) {
            String key = keys[idx];

            if( KEY_NON_RESERVE_PROCS.equals(key) || KEY_NON_UTILITY_PROCS.equals(key)) {
                CSVRecord.append(record, key, getProperty(KEY_NON_RESERVE_PROCS), quote);
            }
            else if( KEY_RESERVE_PROCS.equals(key) || KEY_UTILITY_PROCS.equals(key)) {
                CSVRecord.append(record, key, getProperty(KEY_RESERVE_PROCS), quote);
            }
            else if( KEY_NON_RESERVE_PROCS_UTILIZATION.equals(key) || KEY_NON_UTILITY_PROCS_UTILIZATION.equals(key)) {
                CSVRecord.append(record, key, getProperty(KEY_NON_RESERVE_PROCS_UTILIZATION), quote);
            }
            else if( KEY_RESERVE_PROCS_UTILIZATION.equals(key) || KEY_UTILITY_PROCS_UTILIZATION.equals(key)) {
                CSVRecord.append(record, key, getProperty(KEY_RESERVE_PROCS_UTILIZATION), quote);
            }
            else if( KEY_SAMPLE_RATE.equals(key) ) {
                CSVRecord.append(record, key, getProperty(KEY_SAMPLE_RATE), quote);
            }
            else if (KEY_SAMPLE_DATE.equals(key) )
            {
                // Calls the getter instead of reading the property directly, so the date is
                // derived fresh from the timestamp parts.
                CSVRecord.append(record, key, getSampleDate(), quote);
            }
            else if (KEY_SAMPLE_TIME.equals(key) )
            {
                CSVRecord.append(record, key, getSampleTime(), quote);
            }
        }
        // Only the matched keys appear in the resulting record, in the order they were requested.
        return record.toString();

    }
    
}
