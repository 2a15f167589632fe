/*
 * Holds one On/Off Capacity on Demand billing record as string properties keyed by the 31 KEY_
 * constants, and renders chosen fields as one delimited record. The full key list s_extendedKeys
 * is handed to the superclass constructor. The 30-argument constructor fills every key except
 * complete_signature through setProperty, and the typed getters read values back through
 * getProperty. toString(keys, returnKeywords, delimiter) walks the caller's key array in order and
 * appends each recognised key's value to a CSVRecord, so the public ALL_ arrays choose both which
 * fields a file gets and their order. complete_signature is never stored; it is assembled at
 * output time from five other properties.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;

/* Data bean holding On/Off Capacity on Demand billing information.
 *
 */

public class PIOnoffCodBillingInfoDataBean extends PIDataBean 
{              
        /**
         * Each constant is both the property name used with setProperty/getProperty and the key
         * passed to CSVRecord.append by toString, so changing a string value changes the output as
         * well as the lookup.
         */
        public static final String KEY_SYS_TYPE                                = "sys_type";
    public static final String KEY_SYS_SERIAL_NUM                        = "sys_serial_num";
    /**
     * CCIN, serial number and unique ID of the anchor card are three separate keys, each with its
     * own constructor argument and its own toString branch.
     */
    public static final String KEY_ANCHOR_CARD_CCIN                        = "anchor_card_ccin";
    public static final String KEY_ANCHOR_CARD_SERIAL_NUM                = "anchor_card_serial_num";
    public static final String KEY_ANCHOR_CARD_ID                        = "anchor_card_unique_id";
    /**
     * KEY_ENABLED and KEY_ACTIVE appear in s_extendedKeys and in the two electronic-billing
     * arrays, but not in the non-electronic PROC and MEM arrays.
     */
    public static final String KEY_ENABLED                                = "enabled";
    /**
     * The constant named KEY_ACTIVE maps to the string "running", matching the constructor
     * parameter of that name.
     */
    public static final String KEY_ACTIVE                                = "running";
    public static final String KEY_RESOURCE_ID                                = "resource_id";
    public static final String KEY_HIST_ENABLED_RESOURCE_DAYS        = "hist_enabled_resource_days";
    public static final String KEY_SEQUENCE_NUM                        = "sequence_num";
    /**
     * KEY_ENTRY_CHECKSUM ("checksum") and KEY_ENTRY_CHECK ("entry_check") are distinct properties,
     * with separate constructor arguments and separate toString branches.
     */
    public static final String KEY_ENTRY_CHECKSUM                        = "checksum";
    public static final String KEY_ACTIVATED_ONOFF_RESOURCES        = "activated_onoff_resources";
    public static final String KEY_ACTIVATED_RESOURCE_DAYS                = "activated_resource_days";
    public static final String KEY_EXPIRED_RESOURCE_DAYS                = "expired_resource_days";
    public static final String KEY_REMAINING_RESOURCE_DAYS                = "remaining_resource_days";
    /**
     * The constant name and its string differ: KEY_RESOURCE_DAYS_COUNTER is stored and emitted
     * under onoff_resource_days_avail.
     */
    public static final String KEY_RESOURCE_DAYS_COUNTER                = "onoff_resource_days_avail";
    public static final String KEY_AVAIL_ONOFF_RESOURCES                = "avail_resources_for_onoff";
    /**
     * reserved_1 and reserved_2 are emitted as plain fields by toString when requested, unlike
     * reserved_3.
     */
    public static final String KEY_RESERVED_1                                = "reserved_1";
    public static final String KEY_HIST_EXPIRED_RESOURCE_DAYS        = "hist_expired_resource_days";
    public static final String KEY_RESERVED_2                                = "reserved_2";
    /**
     * reserved_3 has no toString branch of its own, so listing it in a key array emits nothing.
     * Its value reaches output only as the tail of complete_signature.
     */
    public static final String KEY_RESERVED_3                                = "reserved_3";
    public static final String KEY_HIST_UNRETURNED_RESOURCE_DAYS        = "hist_unreturned_resource_days";
    /**
     * date_time is a single combined field requested by the electronic-billing arrays.
     * collection_date and collection_time below are the separate fields requested by the
     * non-electronic arrays.
     */
    public static final String KEY_DATE_TIME                                = "date_time";
    public static final String KEY_DATE                                = "collection_date";
    public static final String KEY_TIME                                = "collection_time";
    public static final String KEY_TOTAL_SYS_RUN_TIME_HOURS        = "total_sys_run_time_hours";
    /**
     * total_sys_run_time_hours, signature, entry_check, status and reserved_3 are the five values
     * concatenated, in that order, into complete_signature.
     */
    public static final String KEY_SIGNATURE                                = "signature";
    public static final String KEY_ENTRY_CHECK                                = "entry_check";
    public static final String KEY_STATUS                                = "status";
    /**
     * Nothing in this class stores a value under complete_signature: the constructor takes no
     * argument for it, and toString builds its value on demand.
     */
    public static final String KEY_COMPLETE_SIGNATURE                = "complete_signature";
    /**
     * mem_unit_adj is the only key that separates each MEM array from its PROC counterpart; both
     * MEM arrays are their PROC array with this key appended at the end.
     */
    public static final String KEY_MEM_UNIT_ADJ                        = "mem_unit_adj";
        

        /**
         * Master list of all 31 keys. The no-argument constructor passes it to the superclass, and
         * toString() uses it for the default rendering. The public ALL_ arrays are subsets:
         * non-electronic PROC has 17 keys and its MEM form 18, while electronic PROC has 23 and
         * its MEM form 24. Because toString emits fields in the order of the array it receives,
         * each subset lists its keys in the same relative order as here.
         */
        private static String[] s_extendedKeys =
        {
          KEY_SYS_TYPE, 
          KEY_SYS_SERIAL_NUM, 
          KEY_ANCHOR_CARD_CCIN,
          KEY_ANCHOR_CARD_SERIAL_NUM,
          KEY_ANCHOR_CARD_ID,
          KEY_ENABLED,
          KEY_ACTIVE,
          KEY_RESOURCE_ID,
          KEY_HIST_ENABLED_RESOURCE_DAYS,
          KEY_SEQUENCE_NUM,
          KEY_ENTRY_CHECKSUM,
          KEY_ACTIVATED_ONOFF_RESOURCES,
          KEY_ACTIVATED_RESOURCE_DAYS,
          KEY_EXPIRED_RESOURCE_DAYS,
          KEY_REMAINING_RESOURCE_DAYS,
          KEY_RESOURCE_DAYS_COUNTER,  
          KEY_AVAIL_ONOFF_RESOURCES,
          KEY_RESERVED_1,
          KEY_HIST_EXPIRED_RESOURCE_DAYS,
          KEY_RESERVED_2,
          KEY_RESERVED_3,
          KEY_HIST_UNRETURNED_RESOURCE_DAYS,
          KEY_DATE_TIME,
          KEY_DATE,
          KEY_TIME,
          KEY_TOTAL_SYS_RUN_TIME_HOURS,
          KEY_SIGNATURE,
          KEY_ENTRY_CHECK,
          KEY_STATUS,
          KEY_COMPLETE_SIGNATURE,
          KEY_MEM_UNIT_ADJ
    };
    
        //Non-electronic billing ONOFF COD Proc File
    //ALL_PROC_KEYS is used to filter out the keys which are not included in non-electronic billing ONOFF COD Proc File
    //Note: elements in ALL_PROC_KEYS should keep in the same order of the elements in s_extendedKeys for such as
    //toString(String[] keys, etc) works good.
    public static final String[] ALL_PROC_KEYS = 
    {
           KEY_SYS_TYPE, 
        KEY_SYS_SERIAL_NUM, 
        KEY_ANCHOR_CARD_CCIN,
        KEY_ANCHOR_CARD_SERIAL_NUM,
        KEY_ANCHOR_CARD_ID,
        KEY_RESOURCE_ID,
        KEY_SEQUENCE_NUM,
        KEY_ACTIVATED_ONOFF_RESOURCES,
        KEY_AVAIL_ONOFF_RESOURCES,
        KEY_HIST_EXPIRED_RESOURCE_DAYS,
        KEY_HIST_UNRETURNED_RESOURCE_DAYS,
        KEY_DATE,
        KEY_TIME,
        KEY_TOTAL_SYS_RUN_TIME_HOURS,
        KEY_SIGNATURE,
        KEY_ENTRY_CHECK,
        KEY_STATUS
    };

    //Electronic billing ONOFF COD Proc File
    //ALL_ELECTRONIC_BILLING_PROC_KEYS is used to filter out the keys which are not included in electronic billing ONOFF COD Proc File
    //Note: elements in ALL_ELECTRONIC_BILLING_PROC_KEYS should keep in the same order of the elements in s_extendedKeys for such as
    //toString(String[] keys, etc) works good.
    public static final String[] ALL_ELECTRONIC_BILLING_PROC_KEYS = 
    {
           KEY_SYS_TYPE, 
        KEY_SYS_SERIAL_NUM, 
        KEY_ANCHOR_CARD_CCIN,
        KEY_ANCHOR_CARD_SERIAL_NUM,
        KEY_ANCHOR_CARD_ID,
        KEY_ENABLED,
        KEY_ACTIVE,
        KEY_RESOURCE_ID,
        KEY_HIST_ENABLED_RESOURCE_DAYS,
        KEY_SEQUENCE_NUM,
        KEY_ENTRY_CHECKSUM,
        KEY_ACTIVATED_ONOFF_RESOURCES,
        KEY_ACTIVATED_RESOURCE_DAYS,
        KEY_EXPIRED_RESOURCE_DAYS,
        KEY_REMAINING_RESOURCE_DAYS,
        KEY_RESOURCE_DAYS_COUNTER,  
        KEY_AVAIL_ONOFF_RESOURCES,
        KEY_RESERVED_1,
        KEY_HIST_EXPIRED_RESOURCE_DAYS,
        KEY_RESERVED_2,
        KEY_HIST_UNRETURNED_RESOURCE_DAYS,
        KEY_DATE_TIME,
           KEY_COMPLETE_SIGNATURE
    };

    //Non-electronic billing ONOFF COD MEM File
    //ALL_MEM_KEYS is used to filter out the keys which are not included in non-electronic billing ONOFF COD MEM File
    //Note: elements in ALL_MEM_KEYS should keep in the same order of the elements in s_extendedKeys for such as
    //toString(String[] keys, etc) works good.
    public static final String[] ALL_MEM_KEYS = 
    {
           KEY_SYS_TYPE, 
        KEY_SYS_SERIAL_NUM, 
        KEY_ANCHOR_CARD_CCIN,
        KEY_ANCHOR_CARD_SERIAL_NUM,
        KEY_ANCHOR_CARD_ID,
        KEY_RESOURCE_ID,
        KEY_SEQUENCE_NUM,
        KEY_ACTIVATED_ONOFF_RESOURCES,
        KEY_AVAIL_ONOFF_RESOURCES,
        KEY_HIST_EXPIRED_RESOURCE_DAYS,
        KEY_HIST_UNRETURNED_RESOURCE_DAYS,
        KEY_DATE,
        KEY_TIME,
        KEY_TOTAL_SYS_RUN_TIME_HOURS,
        KEY_SIGNATURE,
        KEY_ENTRY_CHECK,
        KEY_STATUS,
        KEY_MEM_UNIT_ADJ
    };

    //Electronic billing ONOFF COD MEM File
    //ALL_ELECTRONIC_BILLING_MEM_KEYS is used to filter out the keys which are not included in electronic billing ONOFF COD MEM File
    //Note: elements in ALL_ELECTRONIC_BILLING_MEM_KEYS should keep in the same order of the elements in s_extendedKeys for such as
    //toString(String[] keys, etc) works good.
    public static final String[] ALL_ELECTRONIC_BILLING_MEM_KEYS = 
    {
           KEY_SYS_TYPE, 
        KEY_SYS_SERIAL_NUM, 
        KEY_ANCHOR_CARD_CCIN,
        KEY_ANCHOR_CARD_SERIAL_NUM,
        KEY_ANCHOR_CARD_ID,
        KEY_ENABLED,
        KEY_ACTIVE,
        KEY_RESOURCE_ID,
        KEY_HIST_ENABLED_RESOURCE_DAYS,
        KEY_SEQUENCE_NUM,
        KEY_ENTRY_CHECKSUM,
        KEY_ACTIVATED_ONOFF_RESOURCES,
        KEY_ACTIVATED_RESOURCE_DAYS,
        KEY_EXPIRED_RESOURCE_DAYS,
        KEY_REMAINING_RESOURCE_DAYS,
        KEY_RESOURCE_DAYS_COUNTER,  
        KEY_AVAIL_ONOFF_RESOURCES,
        KEY_RESERVED_1,
        KEY_HIST_EXPIRED_RESOURCE_DAYS,
        KEY_RESERVED_2,
        KEY_HIST_UNRETURNED_RESOURCE_DAYS,
        KEY_DATE_TIME,
           KEY_COMPLETE_SIGNATURE,
        KEY_MEM_UNIT_ADJ
    };


        
        
        /**
         * Creates a bean whose key set is the full s_extendedKeys list and holds no values yet;
         * the 30-argument constructor builds on it by calling this() and then setting each field.
         */
        public PIOnoffCodBillingInfoDataBean()
        {       
                super(s_extendedKeys);
        }
        
        /**
         * Fills 30 of the 31 keys in one call; complete_signature has no argument because toString
         * derives it. The parameter order does not follow s_extendedKeys: totalSysRunTimeHours
         * comes right after dateTime, and reserved3, memUnitAdj, date and time sit at the end.
         * Callers must therefore match arguments to this signature rather than to the key list.
         */
        public PIOnoffCodBillingInfoDataBean( String sysType,
                String sysSerialNum, 
                String anchorCardCCIN,
                String anchorCardSerialNum,
                String anchorCardId,
                String enabled,
                String running,
                String resourceId,
                String histEnabledResourceDays,
                String sequenceNum,
                String checksum, 
                String activatedOnoffResources, 
                String activatedResourceDays, 
                String expiredResourceDays,
                String remainingResourceDays,
                String resourceDaysCounter,
                String availOnoffResources, 
                String reserved1,
                String histExpiredResourceDays, 
                String reserved2,
                String histUnrnReturnedResourceDays,
                String dateTime,
                String totalSysRunTimeHours,
                String signature,
                String entryCheck,             
                String status,
                String reserved3,
                String memUnitAdj,
        String date,
        String time )
        {                       
            // this() must run first so that the superclass is set up with s_extendedKeys before
            // any setProperty call below.
            this();
                setProperty( KEY_SYS_TYPE, sysType );               
            setProperty( KEY_SYS_SERIAL_NUM, sysSerialNum );
            setProperty( KEY_ANCHOR_CARD_CCIN, anchorCardCCIN );
            setProperty( KEY_ANCHOR_CARD_SERIAL_NUM, anchorCardSerialNum );
            setProperty( KEY_ANCHOR_CARD_ID, anchorCardId );
            setProperty( KEY_ENABLED, enabled );
            // The argument named running is stored under KEY_ACTIVE.
            setProperty( KEY_ACTIVE, running );
            setProperty( KEY_RESOURCE_ID, resourceId );
            setProperty( KEY_HIST_ENABLED_RESOURCE_DAYS, histEnabledResourceDays );
            setProperty( KEY_SEQUENCE_NUM, sequenceNum );
            // checksum goes to KEY_ENTRY_CHECKSUM; entryCheck is stored separately further down
            // under KEY_ENTRY_CHECK.
            setProperty( KEY_ENTRY_CHECKSUM, checksum );
            setProperty( KEY_ACTIVATED_ONOFF_RESOURCES, activatedOnoffResources );
            setProperty( KEY_ACTIVATED_RESOURCE_DAYS, activatedResourceDays );        
            setProperty( KEY_EXPIRED_RESOURCE_DAYS, expiredResourceDays );  
            setProperty( KEY_REMAINING_RESOURCE_DAYS, remainingResourceDays );
            setProperty( KEY_RESOURCE_DAYS_COUNTER, resourceDaysCounter );
                setProperty( KEY_AVAIL_ONOFF_RESOURCES, availOnoffResources );
                setProperty( KEY_RESERVED_1, reserved1 );
                setProperty( KEY_HIST_EXPIRED_RESOURCE_DAYS, histExpiredResourceDays );
                setProperty( KEY_RESERVED_2, reserved2 );
                setProperty( KEY_HIST_UNRETURNED_RESOURCE_DAYS, histUnrnReturnedResourceDays );
                setProperty( KEY_DATE_TIME, dateTime );
                // totalSysRunTimeHours, signature, entryCheck, status and reserved3 are the five
                // values toString later joins into complete_signature. That step calls length() on
                // each value read back through getProperty, so each must come back as a non-null
                // String.
                setProperty( KEY_TOTAL_SYS_RUN_TIME_HOURS, totalSysRunTimeHours );
                setProperty( KEY_SIGNATURE, signature );
                setProperty( KEY_ENTRY_CHECK, entryCheck );

                setProperty( KEY_STATUS, status);
                // reserved3 is stored but read back only inside the complete_signature branch of
                // toString.
                setProperty( KEY_RESERVED_3, reserved3);                
                setProperty( KEY_MEM_UNIT_ADJ, memUnitAdj );
            // date and time are set last, after mem_unit_adj, even though they come before it in
            // s_extendedKeys. The order of setProperty calls does not affect output order, which
            // comes only from the key array given to toString.
            setProperty( KEY_DATE, date );
            setProperty( KEY_TIME, time );
        }

        /**
         * Returns a copy of s_extendedKeys so callers cannot reorder or overwrite the shared
         * static list; each call allocates a new 31-element array.
         */
        public static String[]  getDefaultKeys()
        {
                return s_extendedKeys.clone();
        }       
        /**
         * Gives the same result as getDefaultKeys: both clone the one full key list, since this
         * class defines no separate default subset.
         */
        public static String[]  getExtendedKeys()
        {
                return s_extendedKeys.clone();
        }       
        
        /**
         * @return the system type
         */
        public String getSysType()
        {
                // Each getter casts the stored value to String, so a value of another type under
                // the key would fail with ClassCastException. Not every key has a getter: enabled,
                // running, checksum, hist_enabled_resource_days, the current resource-day counts,
                // the reserved fields, date_time and complete_signature have none here.
                return (String)getProperty( KEY_SYS_TYPE );
        }
        
           /**
         * @return the system serial number
         */
        public String getSysSerialNum()
        {
                return (String)getProperty( KEY_SYS_SERIAL_NUM );
        }

           /**
         * @return the anchor card CCIN
         */
        public String getAnchorCardCcin()
        {
                return (String)getProperty( KEY_ANCHOR_CARD_CCIN );
        }
        /**
         * @return the anchor card unique ID
         */
        public String getAnchorCardId()
        {
                // Reads anchor_card_unique_id, not the card serial number, which has its own
                // getter below.
                return (String)getProperty( KEY_ANCHOR_CARD_ID );
        }
        

        
        /**
         * @return the anchor card serial number
         */
        public String getAnchorCardSerialNum()
        {
                return (String)getProperty( KEY_ANCHOR_CARD_SERIAL_NUM );
        }
        
           /**
         * @return the resource ID
         */
        public String getResourceId()
        {
                return (String)getProperty( KEY_RESOURCE_ID   );
        }
        
        /**
         * @return the sequence number
         */
        public String getSequenceNumber()
        {
                // Returns the sequence number exactly as it was stored, as a string; no numeric
                // parsing happens here.
                return (String)getProperty( KEY_SEQUENCE_NUM  );
        }
        /**
         * @return the activated OnOff resources
         */
        public String getActivatedOnoffResources()
        {
                return (String)getProperty( KEY_ACTIVATED_ONOFF_RESOURCES  );
        }
        /**
         * @return the available OnOff resources
         */
        public String getAvailOnoffResources()
        {
                return (String)getProperty( KEY_AVAIL_ONOFF_RESOURCES  );
        }
        /**
         * @return the historical expired number of resource days
         */
        public String getHistExpiredResourceDays()
        {
                // Reads the historical count, hist_expired_resource_days, not the current
                // expired_resource_days, which has no getter.
                return (String)getProperty( KEY_HIST_EXPIRED_RESOURCE_DAYS  );
        }
        /**
         * @return the historical unreturned number of resource days
         */
        public String getHistUnreturnedResourceDays()
        {
                return (String)getProperty( KEY_HIST_UNRETURNED_RESOURCE_DAYS );
        }
        
	/**
	 * @return the collection date
	 */
	public String getDate()
	{
		// Returns collection_date, which is distinct from the combined date_time field; date_time
		// has no getter.
		return (String)getProperty(KEY_DATE);
	}

	/**
	 * @return the collection time
	 */
	public String getTime()
	{
		return (String)getProperty(KEY_TIME);
	}
        
        /**
         * @return the total system run time in hours
         */
        public String getTotalSysRunTimeHours()
        {
                return (String)getProperty( KEY_TOTAL_SYS_RUN_TIME_HOURS );
        }
        
        /**
         * @return the signature value
         */
        public String getSignature()
        {
                return (String)getProperty( KEY_SIGNATURE );
        }
        
        /** Returns the status
         * 
         */
        
        public String getStatus(){
                // status is a field of its own in the non-electronic arrays and also one of the
                // five inputs to complete_signature.
                return (String)getProperty( KEY_STATUS );
        }
        
        /**
         * @return the entry check value
         */
        public String getEntryCheck()
        {
                // Reads entry_check, not checksum (KEY_ENTRY_CHECKSUM), which has no getter.
                return (String)getProperty( KEY_ENTRY_CHECK );
        }
        
        /** Returns the memory unit adjustment
         * 
         */
        
        public String getMemUnitAdj(){
                // Of the four public subsets, only the two MEM arrays include this field.
                return (String)getProperty( KEY_MEM_UNIT_ADJ );
        }

        /**
         * Builds one delimited record from the fields named in keys, in the order they appear
         * there. For example, keys {status, sys_type} emit status first, even though sys_type
         * comes first in s_extendedKeys. A key with no branch (reserved_3 or any unknown string)
         * is skipped silently, and a key listed twice is appended twice. A null keys array throws
         * NullPointerException at keys.length.
         */
        @Override
        public String toString( String[] keys, boolean returnKeywords, String delimiter )
        {
                // Scratch holder for each fetched value. Every branch that appends it assigns it
                // first, so no value carries over between iterations.
                Object attr =   null;
                
                // One CSVRecord accumulates every appended field, and the delimiter comes straight
                // from the caller.
                CSVRecord record = new CSVRecord( true, delimiter );

                        // Iterating the caller's array rather than s_extendedKeys is what lets the
                        // ALL_ subsets choose both the fields and their order.
                        for ( int i=0; keys.length > i; ++i )
                        {
                                String key = keys[i];
                    // The if/else-if chain compares the current key with each constant by equals,
                    // so at most one branch runs per key. Each stored-field branch fetches the
                    // property under that same key and passes key, value and returnKeywords to
                    // CSVRecord.append.
                    if ( KEY_SYS_TYPE.equals(key) )
            {
                      attr = getProperty( KEY_SYS_TYPE );
                      CSVRecord.append( record, key, attr, returnKeywords );
            }
                                else if ( KEY_SYS_SERIAL_NUM.equals(key) )
                                {
                                    attr = getProperty( KEY_SYS_SERIAL_NUM );
                                    CSVRecord.append( record, key, attr, returnKeywords );
                                }
                                
                                else if ( KEY_ANCHOR_CARD_CCIN.equals(key) )
                                {
                                        // The anchor card keys are tested in the order CCIN, ID,
                                        // serial number, but output order still follows the keys
                                        // array.
                                        attr = getProperty( KEY_ANCHOR_CARD_CCIN );
                                        CSVRecord.append( record, key, attr, returnKeywords );
                                }
                                else if ( KEY_ANCHOR_CARD_ID.equals(key) )
                                {
                                        attr = getProperty( KEY_ANCHOR_CARD_ID );
                                        CSVRecord.append( record, key, attr, returnKeywords );
                                }
                                else if ( KEY_ANCHOR_CARD_SERIAL_NUM.equals(key) )
                                {
                                        attr = getProperty( KEY_ANCHOR_CARD_SERIAL_NUM );
                                        CSVRecord.append( record, key, attr, returnKeywords );
                                }
                                else if ( KEY_ENABLED.equals(key) )
                                {
                                        // enabled and running are emitted only when the caller's
                                        // array includes them, as the electronic arrays and
                                        // s_extendedKeys do.
                                        attr = getProperty( KEY_ENABLED );
                                        CSVRecord.append( record, key, attr, returnKeywords );
                                }
                                else if ( KEY_ACTIVE.equals(key) )
                                {
                                        attr = getProperty( KEY_ACTIVE );
                                        CSVRecord.append( record, key, attr, returnKeywords );
                                }
                                else if ( KEY_RESOURCE_ID.equals(key) )
                                {
                                        attr = getProperty( KEY_RESOURCE_ID  );
                                        CSVRecord.append( record, key, attr, returnKeywords );
                                }
                                else if ( KEY_HIST_ENABLED_RESOURCE_DAYS.equals(key) )
                                {
                                        attr = getProperty( KEY_HIST_ENABLED_RESOURCE_DAYS  );
                                        CSVRecord.append( record, key, attr, returnKeywords );
                                }
                                else if ( KEY_SEQUENCE_NUM.equals(key) )
                        {
                                        attr = getProperty( KEY_SEQUENCE_NUM  );
                                        CSVRecord.append( record, key, attr, returnKeywords );
                        }       
                                else if ( KEY_ENTRY_CHECKSUM.equals(key) )
                        {
                                        // Emits KEY_ENTRY_CHECKSUM's value; the separate
                                        // entry_check branch comes further down.
                                        attr = getProperty( KEY_ENTRY_CHECKSUM  );
                                        CSVRecord.append( record, key, attr, returnKeywords );
                        }      
                                else if ( KEY_ACTIVATED_ONOFF_RESOURCES.equals(key) )
                        {
                                        attr = getProperty( KEY_ACTIVATED_ONOFF_RESOURCES  );
                                        CSVRecord.append( record, key, attr, returnKeywords );
                        }       
                                else if ( KEY_ACTIVATED_RESOURCE_DAYS.equals(key) )
                        {
                                        attr = getProperty( KEY_ACTIVATED_RESOURCE_DAYS  );
                                        CSVRecord.append( record, key, attr, returnKeywords );
                        }                              
                                else if ( KEY_EXPIRED_RESOURCE_DAYS.equals(key) )
                        {
                                        attr = getProperty( KEY_EXPIRED_RESOURCE_DAYS  );
                                        CSVRecord.append( record, key, attr, returnKeywords );
                        }                              
                                else if ( KEY_REMAINING_RESOURCE_DAYS.equals(key) )
                        {
                                        attr = getProperty( KEY_REMAINING_RESOURCE_DAYS  );
                                        CSVRecord.append( record, key, attr, returnKeywords );
                        }       
                                else if ( KEY_RESOURCE_DAYS_COUNTER.equals(key) )
                        {
                                        // The key passed along here is the string
                                        // onoff_resource_days_avail, the value of
                                        // KEY_RESOURCE_DAYS_COUNTER.
                                        attr = getProperty( KEY_RESOURCE_DAYS_COUNTER  );
                                        CSVRecord.append( record, key, attr, returnKeywords );
                        }       
                                else if ( KEY_AVAIL_ONOFF_RESOURCES.equals(key) )
                        {
                                        attr = getProperty( KEY_AVAIL_ONOFF_RESOURCES  );
                                        CSVRecord.append( record, key, attr, returnKeywords );
                        }       
                                else if ( KEY_RESERVED_1.equals(key) )
                        {
                                        // reserved_1 and reserved_2 are emitted as plain fields;
                                        // reserved_3 has no equivalent branch.
                                        attr = getProperty( KEY_RESERVED_1  );
                                        CSVRecord.append( record, key, attr, returnKeywords );
                        }       
                                else if ( KEY_HIST_EXPIRED_RESOURCE_DAYS.equals(key) )
                        {
                                        attr = getProperty( KEY_HIST_EXPIRED_RESOURCE_DAYS  );
                                        CSVRecord.append( record, key, attr, returnKeywords );
                        }       
                                else if ( KEY_RESERVED_2.equals(key) )
                        {
                                        attr = getProperty( KEY_RESERVED_2 );
                                        CSVRecord.append( record, key, attr, returnKeywords );
                        }       
                                else if ( KEY_HIST_UNRETURNED_RESOURCE_DAYS.equals(key) )
                        {
                                        attr = getProperty( KEY_HIST_UNRETURNED_RESOURCE_DAYS );
                                        CSVRecord.append( record, key, attr, returnKeywords );
                        }       
                                else if ( KEY_DATE_TIME.equals(key) )
                        {
                                        // date_time is requested by the electronic arrays and the
                                        // full list; the non-electronic arrays request date and
                                        // time instead.
                                        attr = getProperty( KEY_DATE_TIME  );
                                        CSVRecord.append( record, key, attr, returnKeywords );
                        }                              
                                else if ( KEY_DATE.equals(key) )
                        {
                                        attr = getProperty( KEY_DATE );
                                        CSVRecord.append( record, key, attr, returnKeywords );
                        }       
                                else if ( KEY_TIME.equals(key) )
                        {
                                        attr = getProperty( KEY_TIME );
                                        CSVRecord.append( record, key, attr, returnKeywords );
                        }       
                                else if ( KEY_TOTAL_SYS_RUN_TIME_HOURS.equals(key) )
                        {
                                        attr = getProperty( KEY_TOTAL_SYS_RUN_TIME_HOURS  );
                                        CSVRecord.append( record, key, attr, returnKeywords );
                        }       
                                else if ( KEY_SIGNATURE.equals(key) )
                        {
                                        attr = getProperty( KEY_SIGNATURE  );
                                        CSVRecord.append( record, key, attr, returnKeywords );
                        }            
                                else if ( KEY_STATUS.equals(key) )
                        {
                                        // status is tested before entry_check here, while
                                        // s_extendedKeys lists entry_check first; branch order has
                                        // no effect on output order.
                                        attr = getProperty( KEY_STATUS  );
                                        CSVRecord.append( record, key, attr, returnKeywords );
                        }
                                else if ( KEY_ENTRY_CHECK.equals(key) )
                        {
                                        attr = getProperty( KEY_ENTRY_CHECK  );
                                        CSVRecord.append( record, key, attr, returnKeywords );
                        }
                                else if ( KEY_COMPLETE_SIGNATURE.equals(key) )
                       {                        
                    // The complete signature concatenates these values together with RESERVED_3.
                    StringBuffer completeSignatureSB = new StringBuffer((((String)getProperty( KEY_TOTAL_SYS_RUN_TIME_HOURS )).length())+
                        (((String)getProperty( KEY_SIGNATURE )).length()) +
                        (((String)getProperty( KEY_ENTRY_CHECK )).length())+
                        (((String)getProperty( KEY_STATUS )).length())+
                        (((String)getProperty( KEY_RESERVED_3 )).length()));
                    // The buffer is pre-sized to the sum of the five lengths, so each value is
                    // read twice: once to size the buffer and once to append. Example: run hours
                    // "120", signature "AB12", entry check "7", status "0" and reserved_3 "R" give
                    // a capacity of 10 and the value "120AB1270R". Every array containing
                    // complete_signature, including the default s_extendedKeys rendering, needs
                    // all five values to come back as non-null strings, or length() throws.
                    completeSignatureSB.append((String)getProperty( KEY_TOTAL_SYS_RUN_TIME_HOURS ));
                    completeSignatureSB.append((String)getProperty( KEY_SIGNATURE ));
                    completeSignatureSB.append((String)getProperty( KEY_ENTRY_CHECK ));
                    completeSignatureSB.append((String)getProperty( KEY_STATUS ));
                    completeSignatureSB.append((String)getProperty( KEY_RESERVED_3 ));
                    // The derived value is appended under the complete_signature key, while the
                    // five source fields stay available through their own branches.
                    CSVRecord.append( record, key, completeSignatureSB.toString(), returnKeywords );
            }
            else if ( KEY_MEM_UNIT_ADJ.equals(key) )
            {
                // mem_unit_adj is the last branch, matching its last position in s_extendedKeys
                // and in both MEM arrays.
                attr = getProperty( KEY_MEM_UNIT_ADJ );
                CSVRecord.append( record, key, attr, returnKeywords );
            }

                }
                
                // With an empty keys array nothing is appended, and the result is whatever an
                // empty CSVRecord renders.
                return record.toString();
    }

    @Override
    public String toString()
    {
        // Renders every key of s_extendedKeys with returnKeywords true and comma delimiters,
        // wrapped in square brackets. Because reserved_3 has no branch, 30 of the 31 keys produce
        // fields, and the complete_signature step needs its five inputs to be non-null.
        return "[" + toString( s_extendedKeys, true, "," ) + "]";
    }
}
