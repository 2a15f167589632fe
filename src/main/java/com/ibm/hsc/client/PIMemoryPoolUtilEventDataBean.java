/*
 * Holds one memory pool event's values in the keyed property map inherited from the base bean. One
 * of two constructors fills it: a configuration-change event (type 2) with current and maximum
 * pool memory, or a sampling event (type 4) with a formatted sample time, pool memory, partition
 * memory figures and page fault and page-in delay counters. The static key lists tell callers
 * which columns apply to each event kind; each is built once by putting the base keys in front.
 * Output runs from toString through getCSVRecord to appendCSVRecord, which writes one CSV field
 * per requested key and, in pretty-print mode, leaves out fields that do not belong to the event's
 * type. The pool ID and the previous-sample values are kept in fields rather than in the property
 * map, so the key-driven CSV code here never reads them.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.common.util.DateFormatter;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class represents memory pool utilization raw event data transfer bean.
 */
public class PIMemoryPoolUtilEventDataBean extends PIUtilEventDataBean
{
    /**
     * Each key string is used both to look up a property and as the column name passed to
     * CSVRecord.append.
     */
    public    static final String KEY_SYS_TIME                 = "sys_time";
    public    static final String KEY_MAX_POOL_SIZE            = "curr_max_pool_mem";
    public    static final String KEY_MEM_POOL_PAGE_FAULTS     = "page_faults";
    public    static final String KEY_MEM_POOL_PAGE_IN_DELAY   = "page_in_delay";
    public    static final String KEY_MEM_POOL_SIZE            = "curr_pool_mem";
    public    static final String KEY_MEM_POOL_PARTITION_ENTITLED_MEMORY = "lpar_curr_io_entitled_mem";
    public    static final String KEY_MEM_POOL_PARTITION_MAPPED_MEMORY   = "lpar_mapped_io_entitled_mem";
    public    static final String KEY_MEM_POOL_PARTITION_PHYSICAL_MEMORY  = "lpar_run_mem";
    public    static final String KEY_PHYP_MEM                 = "sys_firmware_pool_mem";

    /**
     * Previous-sample counters and time are plain fields that callers set and read through the
     * accessors below; nothing else in this class uses them.
     */
    protected UnsignedInt64      m_prevMemPoolPageInDelay     = null;
    protected UnsignedInt64      m_prevMemPoolPageFaults      = null;
    protected long             m_prevLongTime               = 0;
    /**
     * Set by both data constructors; no key matches this field, so appendCSVRecord does not emit
     * it.
     */
    protected UnsignedInt8      m_memPoolId                  = null;
    
    /**
     * Columns of a type 2 event, matching the two sizes its constructor stores.
     */
    private static final String[] MEMORY_POOL_CONFIG_CHANGE_KEYS = {KEY_MEM_POOL_SIZE, KEY_MAX_POOL_SIZE};
    private static String[] s_memoryPoolConfigChangeKeys;
    
    /**
     * Columns of a type 4 event; the maximum pool size is absent because the sampling constructor
     * never sets it.
     */
    private static final String[] MEMORY_POOL_SAMPLING_KEYS = 
                                    {KEY_SYS_TIME, KEY_MEM_POOL_SIZE, 
                                    KEY_MEM_POOL_PARTITION_PHYSICAL_MEMORY,
                                    KEY_MEM_POOL_PARTITION_ENTITLED_MEMORY,
                                    KEY_MEM_POOL_PARTITION_MAPPED_MEMORY,
                                    KEY_PHYP_MEM,
                                    KEY_MEM_POOL_PAGE_FAULTS,
                                    KEY_MEM_POOL_PAGE_IN_DELAY };
    private static String[] s_memoryPoolSamplingKeys;

    /**
     * The union of both kinds' columns, used by toString() so that one list covers either event
     * type.
     */
    protected static final String[] MEM_POOL_KEYS = 
                                    {KEY_SYS_TIME, KEY_MEM_POOL_SIZE, KEY_MAX_POOL_SIZE, 
                                    KEY_MEM_POOL_PARTITION_ENTITLED_MEMORY,
                                    KEY_MEM_POOL_PARTITION_MAPPED_MEMORY, 
                                    KEY_MEM_POOL_PARTITION_PHYSICAL_MEMORY, KEY_PHYP_MEM,
                                    KEY_MEM_POOL_PAGE_FAULTS,
                                    KEY_MEM_POOL_PAGE_IN_DELAY };
    
    private static String[] s_memoryPoolKeys;

    /**
     * Each combined array is ALL_BASE_KEYS followed by a kind-specific tail, so base columns
     * always come first. For example, with three base keys the config-change list has five
     * entries: base keys at 0 to 2, curr_pool_mem at 3 and curr_max_pool_mem at 4.
     */
    static
    {
        String[] keys_a = new String[ALL_BASE_KEYS.length + MEM_POOL_KEYS.length];
        System.arraycopy(ALL_BASE_KEYS,0,keys_a,0,ALL_BASE_KEYS.length);
        System.arraycopy(MEM_POOL_KEYS,0,keys_a,ALL_BASE_KEYS.length,MEM_POOL_KEYS.length);
        s_memoryPoolKeys = keys_a;

        keys_a = new String[ALL_BASE_KEYS.length + MEMORY_POOL_SAMPLING_KEYS.length];
        System.arraycopy(ALL_BASE_KEYS,0,keys_a,0,ALL_BASE_KEYS.length);
        System.arraycopy(MEMORY_POOL_SAMPLING_KEYS,0,keys_a,ALL_BASE_KEYS.length, MEMORY_POOL_SAMPLING_KEYS.length);
        s_memoryPoolSamplingKeys = keys_a;
       
        keys_a = new String[ALL_BASE_KEYS.length + MEMORY_POOL_CONFIG_CHANGE_KEYS.length];
        System.arraycopy(ALL_BASE_KEYS,0,keys_a,0,ALL_BASE_KEYS.length);
        System.arraycopy(MEMORY_POOL_CONFIG_CHANGE_KEYS,0,keys_a,ALL_BASE_KEYS.length, MEMORY_POOL_CONFIG_CHANGE_KEYS.length);
        s_memoryPoolConfigChangeKeys = keys_a;
    }
    
    /**
     * Sets only the bean name and passes no event type or values.
     */
    public PIMemoryPoolUtilEventDataBean()
    {
    	super("mempool");

    }

    /**
     * Constructor for memory pool configuration change event (event type 2)
     * 
     * @param time date and time of the event
     * @param currPoolMem
     * @param maxPoolMem
     * @param poolID
     */
    public PIMemoryPoolUtilEventDataBean(UnsignedInt64 time, UnsignedInt32 currPoolMem, UnsignedInt32 maxPoolMem, UnsignedInt8 poolID)
    {
    	// Passes event type 2 to the base. Sys time is not set, so in raw mode the sys_time column
    	// comes out as an empty string for this kind.
    	super(time, 2, "mempool");
        
        setMemoryPoolID(poolID);
        setProperty(KEY_MAX_POOL_SIZE, maxPoolMem);
        setProperty(KEY_MEM_POOL_SIZE, currPoolMem);
    }

    /**
     * Constructor for memory pool sampling event (event type 4)
     * 
     * @param time  date and time of the event
     * @param sysTime time stamp of the sample
     * @param poolID
     * @param phypMem
     * @param memPoolPageFaults
     * @param memPoolPageInDelay
     * @param currPoolSize
     * @param entitledMem
     * @param mappedMem
     * @param physicalMem
     */
    public PIMemoryPoolUtilEventDataBean(UnsignedInt64 time, UnsignedInt64 sysTime, 
                             UnsignedInt8 poolID, UnsignedInt32 phypMem, 
                             UnsignedInt64 memPoolPageFaults, 
                             UnsignedInt64 memPoolPageInDelay, 
                             UnsignedInt32 currPoolSize,
                             UnsignedInt32 entitledMem, 
                             UnsignedInt32 mappedMem,
                             UnsignedInt32 physicalMem) 
    {
        // Passes event type 4. The sample time goes through setSysTime, so it is stored as a
        // formatted string rather than as the raw UnsignedInt64.
        super(time, 4, "mempool");
        setSysTime(sysTime);
        setMemoryPoolID(poolID);
        setProperty(KEY_PHYP_MEM, phypMem);
        setProperty(KEY_MEM_POOL_PAGE_FAULTS, memPoolPageFaults);
        setProperty(KEY_MEM_POOL_PAGE_IN_DELAY, memPoolPageInDelay);
        setProperty(KEY_MEM_POOL_SIZE, currPoolSize);
        setProperty(KEY_MEM_POOL_PARTITION_ENTITLED_MEMORY, entitledMem);
        setProperty(KEY_MEM_POOL_PARTITION_MAPPED_MEMORY, mappedMem);
        setProperty(KEY_MEM_POOL_PARTITION_PHYSICAL_MEMORY, physicalMem);


    }

    /**
     * These getters return the shared static arrays themselves, so changing an element changes the
     * column list for every caller.
     */
    public static String[] getMemoryPoolConfigChangeKeys()
    {
        return s_memoryPoolConfigChangeKeys;
    }

    public static String[] getMemoryPoolKeys()
    {
        return s_memoryPoolKeys;
    }

    public static String[] getMemoryPoolSamplingKeys()
    {
        return s_memoryPoolSamplingKeys;
    }

    public void setSysTime(UnsignedInt64 sysTime)
    {
        // Formats the raw value, taken through longValue(), with the default DateFormatter
        // instance; a null sysTime throws NullPointerException.
        setProperty(KEY_SYS_TIME, DateFormatter.getDefaultInstance().formatDateTime(sysTime.longValue()));
    }

    public String getSysTime()
    {
		// The cast holds because setSysTime stores a String; any other type put under this key
		// would fail here.
		return (String)getProperty(KEY_SYS_TIME);
    }

    public UnsignedInt32 getMaxPoolSize()
    {
        return (UnsignedInt32)getProperty(KEY_MAX_POOL_SIZE);
    }

    public void setMaxPoolSize(UnsignedInt32 maxPoolSize)
    {
        setProperty(KEY_MAX_POOL_SIZE, maxPoolSize);
    }

    public UnsignedInt32 getMemoryPoolSize()
    {
        return (UnsignedInt32)getProperty(KEY_MEM_POOL_SIZE);
    }

    public void setMemoryPoolSize(UnsignedInt32 memoryPoolSize)
    {
        setProperty(KEY_MEM_POOL_SIZE, memoryPoolSize);
    }

    public UnsignedInt8 getMemoryPoolID()
    {
        return m_memPoolId;
    }

    public void  setMemoryPoolID(UnsignedInt8 memPoolID)
    {
        m_memPoolId = memPoolID;
    }

    public UnsignedInt64 getMemPoolPageFaults()
    {
			return (UnsignedInt64)getProperty(KEY_MEM_POOL_PAGE_FAULTS);
    }

    public void setMemPoolPageFaults(UnsignedInt64 memPoolPageFaults)
    {
			setProperty(KEY_MEM_POOL_PAGE_FAULTS, memPoolPageFaults);
    }

    public UnsignedInt64 getMemPoolPageInDelay()
    {
			return (UnsignedInt64)getProperty(KEY_MEM_POOL_PAGE_IN_DELAY);
    }

    public void setMemPoolPageInDelay(UnsignedInt64 memPoolPageInDelay)
    {
        setProperty(KEY_MEM_POOL_PAGE_IN_DELAY, memPoolPageInDelay);
    }

    public UnsignedInt32 getMemPoolPartitionEntitledMemory()
    {
			return (UnsignedInt32)getProperty(KEY_MEM_POOL_PARTITION_ENTITLED_MEMORY);
    }

    public void setMemPoolPartitionEntitledMemory(UnsignedInt32 entitledMemory)
    {
        setProperty(KEY_MEM_POOL_PARTITION_ENTITLED_MEMORY, entitledMemory);
    }

    public UnsignedInt32 getMemPoolPartitionMappedMemory()
    {
			return (UnsignedInt32)getProperty(KEY_MEM_POOL_PARTITION_MAPPED_MEMORY);
    }

    public void setMemPoolPartitionMappedMemory(UnsignedInt32 mappedMemory)
    {
        setProperty(KEY_MEM_POOL_PARTITION_MAPPED_MEMORY, mappedMemory);
    }

    public UnsignedInt32 getMemPoolPartitionPhysicalMemory()
    {
			return (UnsignedInt32)getProperty(KEY_MEM_POOL_PARTITION_PHYSICAL_MEMORY);
    }

    public void setMemPoolPartitionPhysicalMemory(UnsignedInt32 physicalMemory)
    {
        setProperty(KEY_MEM_POOL_PARTITION_PHYSICAL_MEMORY, physicalMemory);
    }

    public void setPhypMem(UnsignedInt32 phypMem)
    {
        setProperty(KEY_PHYP_MEM, phypMem);
    }

    public UnsignedInt32 getPhypMem()
    {
        return (UnsignedInt32)getProperty(KEY_PHYP_MEM);
    }

    /**
     * Stores the value as given, with no check or conversion; the matching getter returns it
     * unchanged.
     */
    public void setPrevMemPoolPageInDelay(UnsignedInt64 prevMemPoolPageInDelay)
    {
        m_prevMemPoolPageInDelay = prevMemPoolPageInDelay;
    }

    public UnsignedInt64 getPrevMemPoolPageInDelay()
    {
        return m_prevMemPoolPageInDelay;
    }

    public void setPrevMemPoolPageFaults(UnsignedInt64 prevMemPoolPageFaults)
    {
        m_prevMemPoolPageFaults = prevMemPoolPageFaults;
    }

    public UnsignedInt64 getPrevMemPoolPageFaults()
    {
        return m_prevMemPoolPageFaults;
    }

    public void setPrevLongTime(long prevLongTime)
    {
        m_prevLongTime = prevLongTime;
    }

    public long getPrevLongTime()
    {
        return m_prevLongTime;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.hsc.client.PIUtilEventDataBean#getCSVRecord(java.lang.String[], boolean, java.lang.String)
     */
    @Override
    protected CSVRecord getCSVRecord(String keys[], boolean prettyPrint, String delimiter)
    {
    	// Builds one record by handing each key in turn to appendCSVRecord, so the column order
    	// follows the keys array exactly.
    	CSVRecord csvRec = new CSVRecord(true, delimiter);
    	for (int i = 0; i < keys.length; i++) 
    	{
    		appendCSVRecord(csvRec, keys[i], prettyPrint);
    	}
    	return csvRec;
    }

    /* (non-Javadoc)
     * @see com.ibm.hsc.client.PIUtilEventDataBean#appendCSVRecord(com.ibm.hsc.common.util.CSVRecord, java.lang.String, boolean)
     */
    @Override
    protected void appendCSVRecord(CSVRecord record, String key, boolean prettyPrint)
    { 
		// event type 2 is a configuration change, 4 is a sample
		int eventType = ((Integer)getProperty("event_type")).intValue();
        // The event type is read once and must be stored as an Integer, or the cast fails. In raw
        // mode every key handled here writes a field, with an empty string when the value is null,
        // so columns line up across both types. In pretty mode, sample-only fields are skipped for
        // type 2 and the max size is skipped for type 4. For example, a type 2 bean with keys
        // sys_time, curr_pool_mem and curr_max_pool_mem writes two fields when pretty, and three
        // when raw, the first being "".
        if(KEY_SYS_TIME.equals(key))
        {
        	if(!prettyPrint || eventType == 4)
    		{
        		if(getProperty(KEY_SYS_TIME) != null)
					CSVRecord.append(record,key,getProperty(KEY_SYS_TIME),prettyPrint);
				else
				CSVRecord.append(record,key,"",prettyPrint);
			}	
		}
        else if(KEY_MEM_POOL_SIZE.equals(key))
        {
        	// Written for both event types and passed on as is, without the empty-string
        	// substitution the other keys get, since both data constructors set it.
        	CSVRecord.append(record,key,getProperty(KEY_MEM_POOL_SIZE),prettyPrint);
		}
        else if(KEY_MAX_POOL_SIZE.equals(key))
        {
        	// The reverse of the other keys: in pretty mode only configuration-change events show
        	// the maximum size.
        	if(!prettyPrint || eventType == 2)
        	{
        		if(getProperty(KEY_MAX_POOL_SIZE) != null)
        			CSVRecord.append(record,key,getProperty(KEY_MAX_POOL_SIZE),prettyPrint);
			else
				CSVRecord.append(record,key,"",prettyPrint);

			}
		}
        else if(KEY_MEM_POOL_PARTITION_ENTITLED_MEMORY.equals(key))
        {
        	if(!prettyPrint || eventType == 4)
        	{
        		if(getProperty(KEY_MEM_POOL_PARTITION_ENTITLED_MEMORY) != null)
        			CSVRecord.append(record,key,getProperty(KEY_MEM_POOL_PARTITION_ENTITLED_MEMORY),prettyPrint);
        		else
				CSVRecord.append(record,key,"",prettyPrint);
			}
		}
        else if(KEY_MEM_POOL_PARTITION_MAPPED_MEMORY.equals(key))
        {
        	if(!prettyPrint || eventType == 4)
        	{
        		if(getProperty(KEY_MEM_POOL_PARTITION_MAPPED_MEMORY) != null)
        			CSVRecord.append(record,key,getProperty(KEY_MEM_POOL_PARTITION_MAPPED_MEMORY),prettyPrint);
        		else
        			CSVRecord.append(record,key,"",prettyPrint);
			}
		}
        else if(KEY_MEM_POOL_PARTITION_PHYSICAL_MEMORY.equals(key))
        {
        	if(!prettyPrint || eventType == 4)
        	{
        		if(getProperty(KEY_MEM_POOL_PARTITION_PHYSICAL_MEMORY) != null)
        			CSVRecord.append(record,key,getProperty(KEY_MEM_POOL_PARTITION_PHYSICAL_MEMORY),prettyPrint);

        		else
        			CSVRecord.append(record,key,"",prettyPrint);
			}
		}
        else if(KEY_MEM_POOL_PAGE_FAULTS.equals(key))
        {
        	if(!prettyPrint || eventType == 4)
        	{
        		if(getProperty(KEY_MEM_POOL_PAGE_FAULTS) != null)
        			CSVRecord.append(record,key,getProperty(KEY_MEM_POOL_PAGE_FAULTS),prettyPrint);
        		else
				    CSVRecord.append(record,key,"",prettyPrint);
			}
		}
        else if(KEY_MEM_POOL_PAGE_IN_DELAY.equals(key))
        {
        	if(!prettyPrint || eventType == 4)
        	{
        		if(getProperty(KEY_MEM_POOL_PAGE_IN_DELAY) != null)
       				CSVRecord.append(record,key,getProperty(KEY_MEM_POOL_PAGE_IN_DELAY),prettyPrint);
       			else
					CSVRecord.append(record,key,"",prettyPrint);
		
			}
		}
        else if(KEY_PHYP_MEM.equals(key))
        {
        	if(!prettyPrint || eventType == 4)
        	{
        		if(getProperty(KEY_PHYP_MEM) != null)
				    CSVRecord.append(record,key,getProperty(KEY_PHYP_MEM),prettyPrint);
				else
					CSVRecord.append(record,key,"",prettyPrint);
			}
		}
        else
		{
			// Any key not handled above, such as the base keys, goes to the base class's own
			// formatting.
			super.appendCSVRecord(record, key, prettyPrint);
		}
	}	
    
    @Override
    public String toString(String[] keys, boolean prettyPrint, String delim)
    {
    	// Goes through getCSVRecord, so the per-type field rules in appendCSVRecord apply to every
    	// string form of this bean.
    	CSVRecord csvRec = getCSVRecord(keys, prettyPrint, delim);
    	return csvRec.toString();
    }
    
    @Override
    public String toString()
    {
    	// Uses the full key list with pretty print on, so the fields of the other event type are
    	// left out, and wraps the comma-joined result in brackets.
    	return "[" + toString(getMemoryPoolKeys(), true, ",") + "]";    	
    }
}
