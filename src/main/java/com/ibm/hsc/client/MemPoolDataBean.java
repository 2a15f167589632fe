/*
 * Holds memory pool records as rows of keyed properties in the inherited property store, one row
 * per pool addressed by index, and renders them as CSV text. addMemPool fills a new row at index
 * size(), and the indexed accessors read or write one field of a chosen row. The unindexed
 * accessors call the base class's single-element property forms. getMemPool finds a row by id or
 * name, so callers can then use the indexed accessors. CSV output is driven by key lists; the CLI
 * list replaces the separate psp1/psp2 names and ids with combined paging VIOS columns that are
 * built from those fields at output time.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class MemPoolDataBean extends PIDataBean
{
	/**
	 * The numeric and string forms of the same default pool id; changing one without the other
	 * makes them disagree.
	 */
	public final static short DEFAULT_MEM_POOL_ID = 0;
	public final static String DEFAULT_MEM_POOL_ID_STRING = "0";
	// basic mempool attributes
	private final static String KEY_POOL_NAME = "name";
	private final static String KEY_POOL_ID = "pool_id";
	public final static String KEY_POOL_SIZE = "pool_mem";
	public final static String KEY_POOL_SIZE_ADD = "pool_mem+";
	public final static String KEY_POOL_SIZE_SUB = "pool_mem-";
	/**
	 * Current and pending values of each size are stored under separate keys, so a pending change
	 * can be held without overwriting the current value.
	 */
	public final static String KEY_CURR_POOL_SIZE = "curr_pool_mem";
	private final static String KEY_PEND_POOL_SIZE = "pend_pool_mem";
	public final static String KEY_MAX_POOL_SIZE = "max_pool_mem";
	public final static String KEY_MAX_POOL_SIZE_ADD = "max_pool_mem+";
	public final static String KEY_MAX_POOL_SIZE_SUB = "max_pool_mem-";
	public final static String KEY_CURR_MAX_POOL_SIZE = "curr_max_pool_mem";
	private final static String KEY_PEND_MAX_POOL_SIZE = "pend_max_pool_mem";
	public final static String KEY_PHYP_POOL_MEM = "sys_firmware_pool_mem";
	// paging space partition attributes
	private final static String KEY_PSP1_NAME = "psp1_name";
	private final static String KEY_PSP1_ID = "psp1_id";
	private final static String KEY_PSP2_NAME = "psp2_name";
	private final static String KEY_PSP2_ID = "psp2_id";
	// available pool mem fields
	private final static String KEY_CURR_AVAIL_POOL_MEM = "curr_avail_pool_mem";
	private final static String KEY_PEND_AVAIL_POOL_MEM = "pend_avail_pool_mem";
	// paging VIOS fields
	public final static String KEY_PSP_NAMES = "paging_vios_names";
	public final static String KEY_PSP_NAMES_ADD = "paging_vios_names+";
	public final static String KEY_PSP_NAMES_SUB = "paging_vios_names-";
	public final static String KEY_PSP_IDS = "paging_vios_ids";
	public final static String KEY_PSP_IDS_ADD = "paging_vios_ids+";
	public final static String KEY_PSP_IDS_SUB = "paging_vios_ids-";
	// list of all predefined keys, including the extended and internal keys
	private final static String[] s_defaultKeys = { KEY_POOL_NAME,
			KEY_POOL_ID, KEY_CURR_POOL_SIZE, KEY_CURR_AVAIL_POOL_MEM,
			KEY_CURR_MAX_POOL_SIZE, KEY_PEND_POOL_SIZE,
			KEY_PEND_AVAIL_POOL_MEM, KEY_PEND_MAX_POOL_SIZE,
			KEY_PHYP_POOL_MEM, KEY_PSP1_NAME, KEY_PSP1_ID,
			KEY_PSP2_NAME, KEY_PSP2_ID };
	// list of keys (standard and extended) for CLI processing, normally hides
	// the internal keys
	private final static String[] s_CLIKeys = { KEY_CURR_POOL_SIZE,
			KEY_CURR_AVAIL_POOL_MEM, KEY_CURR_MAX_POOL_SIZE, KEY_PEND_POOL_SIZE,
			KEY_PEND_AVAIL_POOL_MEM, KEY_PEND_MAX_POOL_SIZE,
			KEY_PHYP_POOL_MEM, KEY_PSP_NAMES, KEY_PSP_IDS };
	/**
	 * This is the list the constructor passes to the base class. It holds the same keys in the
	 * same order as the default list and leaves out the paging VIOS keys, which exist only as
	 * output columns.
	 */
	private final static String[] s_constructorKeys = { KEY_POOL_NAME,
			KEY_POOL_ID, KEY_CURR_POOL_SIZE, KEY_CURR_AVAIL_POOL_MEM,
			KEY_CURR_MAX_POOL_SIZE, KEY_PEND_POOL_SIZE,
			KEY_PEND_AVAIL_POOL_MEM, KEY_PEND_MAX_POOL_SIZE,
			KEY_PHYP_POOL_MEM, KEY_PSP1_NAME, KEY_PSP1_ID,
			KEY_PSP2_NAME, KEY_PSP2_ID };

	// standard constructor
	public MemPoolDataBean()
	{
		super(s_constructorKeys);
	}

	// creates a new memory pool element with all data specified and
	// returns its index
	public int addMemPool(String name, UnsignedInt8 poolId,
			UnsignedInt32 currPoolMem,
			UnsignedInt32 currMaxPoolMem, UnsignedInt32 pendPoolMem,
			UnsignedInt32 pendMaxPoolMem, UnsignedInt32 sysFirmwarePoolMem,
			String psp1Name, UnsignedInt16 psp1Id, String psp2Name,
			UnsignedInt16 psp2Id)
	{
		// The current element count becomes the new row's index, so each value is written one past
		// the last existing row and the returned index addresses this pool from then on.
		int index = size();
		// The available pool memory fields are not among the arguments; set them afterwards with
		// setCurrAvailPoolMem and setPendAvailPoolMem, using the returned index.
		setProperty(KEY_POOL_NAME, name, index);
		setProperty(KEY_POOL_ID, poolId, index);
		setProperty(KEY_CURR_POOL_SIZE, currPoolMem, index);
		setProperty(KEY_CURR_MAX_POOL_SIZE, currMaxPoolMem, index);
		setProperty(KEY_PEND_POOL_SIZE, pendPoolMem, index);
		setProperty(KEY_PEND_MAX_POOL_SIZE, pendMaxPoolMem, index);		
		setProperty(KEY_PHYP_POOL_MEM, sysFirmwarePoolMem, index);
		setProperty(KEY_PSP1_NAME, psp1Name, index);
		setProperty(KEY_PSP1_ID, psp1Id, index);
		setProperty(KEY_PSP2_NAME, psp2Name, index);
		setProperty(KEY_PSP2_ID, psp2Id, index);
		return index;
	}

	public static String[] getDefaultKeys()
	{
		// Returns a copy, so callers cannot change the shared static array; getCLIKeys does the
		// same.
		return s_defaultKeys.clone();
	}
	
	public static String[] getCLIKeys()
	{
		return s_CLIKeys.clone();
	}

	public String getMemPoolName()
	{
		// The unindexed forms go through the base class's single-element getProperty and
		// setProperty; use the indexed overloads when the bean holds several pools.
		return (String)getProperty(KEY_POOL_NAME);
	}

	public String getMemPoolName(int index)
	{
		return (String)getProperty(KEY_POOL_NAME, index);
	}

	public void setMemPoolName(String value)
	{
		setProperty(KEY_POOL_NAME, value);
	}

	public void setMemPoolName(String value, int index)
	{
		setProperty(KEY_POOL_NAME, value, index);
	}

	public UnsignedInt8 getMemPoolID()
	{
		// The cast assumes that the value stored under this key is an UnsignedInt8, as addMemPool
		// and setMemPoolID store it; any other type stored here throws ClassCastException on read.
		return (UnsignedInt8)getProperty(KEY_POOL_ID);
	}

	public UnsignedInt8 getMemPoolID(int index)
	{
		return (UnsignedInt8)getProperty(KEY_POOL_ID, index);
	}

	public void setMemPoolID(UnsignedInt8 value)
	{
		setProperty(KEY_POOL_ID, value);
	}

	public void setMemPoolID(UnsignedInt8 value, int index)
	{
		setProperty(KEY_POOL_ID, value, index);
	}

	public UnsignedInt32 getCurrMemPoolSize()
	{
		return (UnsignedInt32)getProperty(KEY_CURR_POOL_SIZE);
	}

	public UnsignedInt32 getCurrMemPoolSize(int index)
	{
		return (UnsignedInt32)getProperty(KEY_CURR_POOL_SIZE, index);
	}

	public void setCurrMemPoolSize(UnsignedInt32 value)
	{
		setProperty(KEY_CURR_POOL_SIZE, value);
	}

	public void setCurrMemPoolSize(UnsignedInt32 value, int index)
	{
		setProperty(KEY_CURR_POOL_SIZE, value, index);
	}

	public UnsignedInt32 getCurrMemPoolMaxSize()
	{
		return (UnsignedInt32)getProperty(KEY_CURR_MAX_POOL_SIZE);
	}

	public UnsignedInt32 getCurrMemPoolMaxSize(int index)
	{
		return (UnsignedInt32)getProperty(KEY_CURR_MAX_POOL_SIZE, index);
	}

	public void setCurrMemPoolMaxSize(UnsignedInt32 value)
	{
		setProperty(KEY_CURR_MAX_POOL_SIZE, value);
	}

	public void setCurrMemPoolMaxSize(UnsignedInt32 value, int index)
	{
		setProperty(KEY_CURR_MAX_POOL_SIZE, value, index);
	}

	public UnsignedInt32 getPendMemPoolSize()
	{
		return (UnsignedInt32)getProperty(KEY_PEND_POOL_SIZE);
	}

	public UnsignedInt32 getPendMemPoolSize(int index)
	{
		return (UnsignedInt32)getProperty(KEY_PEND_POOL_SIZE, index);
	}

	public void setPendMemPoolSize(UnsignedInt32 value)
	{
		setProperty(KEY_PEND_POOL_SIZE, value);
	}

	public void setPendMemPoolSize(UnsignedInt32 value, int index)
	{
		setProperty(KEY_PEND_POOL_SIZE, value, index);
	}
	
	public UnsignedInt32 getPendMemPoolMaxSize()
 {
		return (UnsignedInt32)getProperty(KEY_PEND_MAX_POOL_SIZE);
	}

	public UnsignedInt32 getPendMemPoolMaxSize(int index)
	{
		return (UnsignedInt32)getProperty(KEY_PEND_MAX_POOL_SIZE, index);
	}

	public void setPendMemPoolMaxSize(UnsignedInt32 value)
	{
		setProperty(KEY_PEND_MAX_POOL_SIZE, value);
	}

	public void setPendMemPoolMaxSize(UnsignedInt32 value, int index)
	{
		setProperty(KEY_PEND_MAX_POOL_SIZE, value, index);
	}

	/**
	 * Reads the sys_firmware_pool_mem value, which is kept apart from the current and pending pool
	 * sizes.
	 */
	public UnsignedInt32 getPhypPoolMem()
	{
		return (UnsignedInt32)getProperty(KEY_PHYP_POOL_MEM);
	}

	public UnsignedInt32 getPhypPoolMem(int index)
	{
		return (UnsignedInt32)getProperty(KEY_PHYP_POOL_MEM, index);
	}

	public void setPhypPoolMem(UnsignedInt32 value)
	{
		setProperty(KEY_PHYP_POOL_MEM, value);
	}

	public void setPhypPoolMem(UnsignedInt32 value, int index)
	{
		setProperty(KEY_PHYP_POOL_MEM, value, index);
	}

	public String getPsp1Name()
	{
		return (String)getProperty(KEY_PSP1_NAME);
	}

	public String getPsp1Name(int index)
	{
		return (String)getProperty(KEY_PSP1_NAME, index);
	}

	public void setPsp1Name(String value)
	{
		setProperty(KEY_PSP1_NAME, value);
	}

	public void setPsp1Name(String value, int index)
	{
		setProperty(KEY_PSP1_NAME, value, index);
	}

	public UnsignedInt16 getPsp1ID()
	{
		// The paging partition ids are stored as UnsignedInt16, unlike the UnsignedInt8 pool id,
		// so the casts differ between these accessors.
		return (UnsignedInt16)getProperty(KEY_PSP1_ID);
	}

	public UnsignedInt16 getPsp1ID(int index)
	{
		return (UnsignedInt16)getProperty(KEY_PSP1_ID, index);
	}

	public void setPsp1ID(UnsignedInt16 value)
	{
		setProperty(KEY_PSP1_ID, value);
	}

	public void setPsp1ID(UnsignedInt16 value, int index)
	{
		setProperty(KEY_PSP1_ID, value, index);
	}

	public String getPsp2Name()
	{
		return (String)getProperty(KEY_PSP2_NAME);
	}

	public String getPsp2Name(int index)
	{
		return (String)getProperty(KEY_PSP2_NAME, index);
	}

	public void setPsp2Name(String value)
	{
		setProperty(KEY_PSP2_NAME, value);
	}

	public void setPsp2Name(String value, int index)
	{
		setProperty(KEY_PSP2_NAME, value, index);
	}

	public UnsignedInt16 getPsp2ID()
	{
		return (UnsignedInt16)getProperty(KEY_PSP2_ID);
	}

	public UnsignedInt16 getPsp2ID(int index)
	{
		return (UnsignedInt16)getProperty(KEY_PSP2_ID, index);
	}

	public void setPsp2ID(UnsignedInt16 value)
	{
		setProperty(KEY_PSP2_ID, value);
	}

	public void setPsp2ID(UnsignedInt16 value, int index)
	{
		setProperty(KEY_PSP2_ID, value, index);
	}

 /**
   * set value of currAvailablePoolMem
   * @param value
   * @param index
   */
  
  public void setCurrAvailPoolMem(UnsignedInt32 value, int index)
  {
    // These setters and setPendAvailPoolMem are the only code shown that writes the available pool
    // memory keys; addMemPool never sets them.
    setProperty(KEY_CURR_AVAIL_POOL_MEM, value, index);
  }
  
  public void setCurrAvailPoolMem(UnsignedInt32 value)
  {
    setProperty(KEY_CURR_AVAIL_POOL_MEM, value);
  }
  
  /**
   * get value of currAvailablePoolMem
   * @param index
   * @return the requested value
   */
  public UnsignedInt32 getCurrAvailPoolMem(int index)
  {
    return (UnsignedInt32)getProperty(KEY_CURR_AVAIL_POOL_MEM, index);
  }
  
  public UnsignedInt32 getCurrAvailPoolMem()
  {
    return (UnsignedInt32)getProperty(KEY_CURR_AVAIL_POOL_MEM);
  }

  /**
   * Set value of pend_avail_pool_mem
   * @param value
   * @param index
   */
  
  public void setPendAvailPoolMem(UnsignedInt32 value, int index)
  {
    setProperty(KEY_PEND_AVAIL_POOL_MEM, value, index);
  }
  
  public void setPendAvailPoolMem(UnsignedInt32 value)
  {
    setProperty(KEY_PEND_AVAIL_POOL_MEM, value);
  }
  
  /**
   * get value of pendAvailablePoolMem
   * @param index
   * @return the requested value
   */
  public UnsignedInt32 getPendAvailPoolMem(int index)
  {
    return (UnsignedInt32)getProperty(KEY_PEND_AVAIL_POOL_MEM, index);
  }
  
  public UnsignedInt32 getPendAvailPoolMem()
  {
    return (UnsignedInt32)getProperty(KEY_PEND_AVAIL_POOL_MEM);
  }
  // returns the index of the first pool with the given id, or -1
	public int getMemPool(UnsignedInt8 poolId)
	{
		// The loop stops at the first match, so with duplicate ids the lowest index wins. poolId
		// must not be null because equals is called on it, while a null stored id simply fails to
		// match. Example: stored ids [1, 2, 2] and poolId 2 return 1; an empty bean returns -1.
		int poolIndex = -1;
		int i = 0;
		while( (poolIndex == -1) && (i < size())) {
			if( poolId.equals(getProperty(KEY_POOL_ID, i)))
				poolIndex = i;
			i++;
		}
		return poolIndex;
	}

	public int getMemPool(String name)
	{
		// Same first-match search by name; name must not be null, and String.equals makes the
		// comparison case-sensitive.
		int poolIndex = -1;
		int i = 0;
		while( (poolIndex == -1) && (i < size())) {
			if( name.equals(getProperty(KEY_POOL_NAME, i)))
				poolIndex = i;
			i++;
		}
		return poolIndex;
	}

	private String toString(String[] keys, boolean quoteStrings, String recordSeparator, int index)
	{
		// Builds one CSV record for the row at index, visiting keys in the caller's order. Only
		// the size keys, the firmware key, the two available memory keys and the two combined
		// paging VIOS keys produce output. Any other key, including name, pool_id and the separate
		// psp1 and psp2 keys, adds nothing to the record.
		CSVRecord memparCSV = new CSVRecord(true, recordSeparator);
		for(int i=0; i<keys.length; i++) {
			String key = keys[i];
			if(KEY_CURR_POOL_SIZE.equals(key)) {
				CSVRecord.append(memparCSV, key, getProperty(KEY_CURR_POOL_SIZE, index), quoteStrings);				
			} else if(KEY_CURR_MAX_POOL_SIZE.equals(key)) {
				CSVRecord.append(memparCSV, key, getProperty(KEY_CURR_MAX_POOL_SIZE, index), quoteStrings);
			} else if(KEY_PEND_POOL_SIZE.equals(key)) {
				CSVRecord.append(memparCSV, key, getProperty(KEY_PEND_POOL_SIZE, index), quoteStrings);
			} else if(KEY_PEND_MAX_POOL_SIZE.equals(key)) {
				CSVRecord.append(memparCSV, key, getProperty(KEY_PEND_MAX_POOL_SIZE, index), quoteStrings);
			} else if(KEY_PHYP_POOL_MEM.equals(key)) {
				CSVRecord.append(memparCSV, key, getProperty(KEY_PHYP_POOL_MEM, index), quoteStrings);
			} else if(KEY_PSP_NAMES.equals(key)) {
				// Example: psp1 name vios1 and psp2 name vios2 give a nested record holding both,
				// and its text is appended as one value. With only one name set, that name alone
				// is appended. With neither set, the key is left out of the record.
				if( (getProperty(KEY_PSP1_NAME, index) != null) && (getProperty(KEY_PSP2_NAME, index) != null) ) {
					CSVRecord pspCSV = new CSVRecord(true, recordSeparator);
					pspCSV.add(getProperty(KEY_PSP1_NAME, index));
					pspCSV.add(getProperty(KEY_PSP2_NAME, index));
					CSVRecord.append(memparCSV, key, pspCSV.toString(), quoteStrings);
				} else if(getProperty(KEY_PSP1_NAME, index) != null ) {
					CSVRecord.append(memparCSV, key, getProperty(KEY_PSP1_NAME, index), quoteStrings);
				} else if(getProperty(KEY_PSP2_NAME, index) != null) {
					CSVRecord.append(memparCSV, key, getProperty(KEY_PSP2_NAME, index), quoteStrings);
				}
			} else if(KEY_PSP_IDS.equals(key)) {
				// Ids follow the same rule as names but are checked on their own, so a row can
				// show names without ids or the reverse.
				if( (getProperty(KEY_PSP1_ID, index) != null) && (getProperty(KEY_PSP2_ID, index) != null) ) {
					CSVRecord pspCSV = new CSVRecord(true, recordSeparator);
					pspCSV.add(getProperty(KEY_PSP1_ID, index));
					pspCSV.add(getProperty(KEY_PSP2_ID, index));
					CSVRecord.append(memparCSV, key, pspCSV.toString(), quoteStrings);
				} else if(getProperty(KEY_PSP1_ID, index) != null ) {
					CSVRecord.append(memparCSV, key, getProperty(KEY_PSP1_ID, index), quoteStrings);
				} else if(getProperty(KEY_PSP2_ID, index) != null) {
					CSVRecord.append(memparCSV, key, getProperty(KEY_PSP2_ID, index), quoteStrings);
				}
			} else if(KEY_CURR_AVAIL_POOL_MEM.equals(key)) {
				CSVRecord.append(memparCSV, key, getProperty(KEY_CURR_AVAIL_POOL_MEM, index), quoteStrings);				
			} else if(KEY_PEND_AVAIL_POOL_MEM.equals(key)) {
				CSVRecord.append(memparCSV, key, getProperty(KEY_PEND_AVAIL_POOL_MEM, index), quoteStrings);				
			}
	  }
		return memparCSV.toString();		
	}

	@Override
	public String toString(String[] keys, boolean quoteStrings, String recordSeparator)
	{
		// Joins one record per pool with a newline between records and none after the last; an
		// empty bean gives an empty string. Example: two pools give record 0, a newline, then
		// record 1.
		StringBuffer buff = new StringBuffer();
		int size = size();
		for(int i=0; i<size; i++) {
			if(i!=0)
				buff.append("\n");
			buff.append(toString( keys, quoteStrings, recordSeparator, i ));
		}
		
		return buff.toString();
	}
}
