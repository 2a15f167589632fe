/*
 * Holds shared processor pool entries by index, one set of properties per pool, and prints them as
 * CSV text. Entries are added from RObject pool records with add, which takes the next free index
 * from size(); the public add can also store the pool's partition names and ids as two parallel
 * arrays. The three-argument toString joins the entries with newlines, and the four-argument
 * toString formats a single entry. Pool id 0 is treated as the default pool: its unit capacities
 * are never read in by add and are printed blank or left out.
 */
package com.ibm.hsc.client;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hsc.command.PIHMCCommandUtils;
import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50Partition;
import com.ibm.hsc.rep.v50.R50SharedProcPool;

import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Each key below names a property column, and every getter or setter addresses one entry of that
 * column by index, defaulting to index 0.
 */
public class PISharedProcessorPoolDataBean extends PIDataBean {
    public static final String KEY_SHARED_PROC_POOL_ID = "shared_proc_pool_id";

    public static final String KEY_POOL_NAME = "name";
    public static final String KEY_MAX_POOL_PROC_UNITS = "max_pool_proc_units";
    /**
     * This key and KEY_NEW_NAME are in the constructor key list but in neither the default nor the
     * extended key list.
     */
    public static final String KEY_RESERVED_POOL_PROC_UNITS= "reserved_pool_proc_units";

    // The default Shared Processor Pool id in a system
    public static final short DEFAULT_SHARED_PROC_POOL_ID = 0;

    public static final String KEY_NEW_NAME = "new_name";	// new name when renaming a shared proc pool
    public static final String KEY_PEND_RESERVED_POOL_PROC_UNITS = "pend_reserved_pool_proc_units";
    public static final String KEY_CURR_RESERVED_POOL_PROC_UNITS = "curr_reserved_pool_proc_units";

    /*
     * Names and IDs of the LPARs assigned to the pool.
     */
    public static final String KEY_LPAR_IDS = "lpar_ids";
    public static final String KEY_LPAR_NAMES = "lpar_names";

    /*
     * The default set of keys.
     */
    private static String s_defaultKeys[] = {
            KEY_POOL_NAME,
            KEY_SHARED_PROC_POOL_ID,
            KEY_MAX_POOL_PROC_UNITS,
            KEY_CURR_RESERVED_POOL_PROC_UNITS,
            KEY_PEND_RESERVED_POOL_PROC_UNITS
    };
    /*
     * The extended set of keys.
     */
    private static String s_extendedKeys[] = {
            KEY_LPAR_NAMES,
            KEY_LPAR_IDS
    };
    
    /*
     * All keys passed into the constructor: the default keys, then the
     * extended keys, then the rest.
     */
    private static final String s_constructorKeys[] = { 
            KEY_POOL_NAME,
            KEY_SHARED_PROC_POOL_ID,
            KEY_MAX_POOL_PROC_UNITS,
            KEY_CURR_RESERVED_POOL_PROC_UNITS,
            KEY_PEND_RESERVED_POOL_PROC_UNITS,
            KEY_LPAR_NAMES,
            KEY_LPAR_IDS,
            KEY_NEW_NAME,
            KEY_RESERVED_POOL_PROC_UNITS
    };


    /**
     * Registers every key the bean can hold, in the order given by s_constructorKeys.
     */
    public PISharedProcessorPoolDataBean() {
        super(s_constructorKeys);
    }
    
    /*
     * Returns a copy of the default keys.
     */
    public static String [] getDefaultKeys() {
        return (s_defaultKeys.clone());
    }

    /*
     * Returns a copy of the extended keys.
     */
    public static String [] getExtendedKeys() {
        return (s_extendedKeys.clone());
    }
    
    /**
     * The index overload reads the given entry; the no-index overload below uses the base class
     * lookup without an index instead of passing 0.
     */
    public UnsignedInt8 getSharedProcPoolId(int index){
        return ((UnsignedInt8)getProperty(KEY_SHARED_PROC_POOL_ID, index));
    }
    public UnsignedInt8 getSharedProcPoolId(){
        return ((UnsignedInt8)getProperty(KEY_SHARED_PROC_POOL_ID));
    }

    public String getSharedProcPoolName(int index){
        return ((String)getProperty(KEY_POOL_NAME, index));
    }
    public String getSharedProcPoolName(){
        return getSharedProcPoolName(0);
    }
    
    public String getNewPoolName(int index){
        return ((String)getProperty(KEY_NEW_NAME, index));
    }
    
    public String getNewPoolName(){
        return getNewPoolName(0);
    }
    
    /**
     * For a default pool entry (id 0), add never sets this property, so it can be null.
     */
    public UnsignedInt32 getMaxProcUnits(int index){
        return ((UnsignedInt32)getProperty(KEY_MAX_POOL_PROC_UNITS, index));
    }
    public UnsignedInt32 getMaxProcUnits(){
        return getMaxProcUnits(0);
    }
    
    public UnsignedInt32 getPendReservedProcUnits(int index){
        return ((UnsignedInt32)getProperty(KEY_PEND_RESERVED_POOL_PROC_UNITS, index));
    }
    public UnsignedInt32 getPendReservedProcUnits(){
        return getPendReservedProcUnits(0);
    }
    
    public UnsignedInt32 getCurrReservedProcUnits(int index){
        return ((UnsignedInt32)getProperty(KEY_CURR_RESERVED_POOL_PROC_UNITS, index));
    }
    public UnsignedInt32 getCurrReservedProcUnits(){
        return getCurrReservedProcUnits(0);
    }
    
    public UnsignedInt32 getReservedProcUnits(int index){
        return ((UnsignedInt32)getProperty(KEY_RESERVED_POOL_PROC_UNITS, index));
    }
    public UnsignedInt32 getReservedProcUnits(){
        return getReservedProcUnits(0);
    }
    
    
    public void setSharedProcPoolId(UnsignedInt8 id, int index){
    	setProperty(KEY_SHARED_PROC_POOL_ID, id, index);
    }
    public void setSharedProcPoolId(UnsignedInt8 id){
    	setSharedProcPoolId(id, 0);
    }

    public void setSharedProcPoolName(String poolName, int index){
    	setProperty(KEY_POOL_NAME, poolName, index);
    }
    public void setSharedProcPoolName(String poolName){
    	setSharedProcPoolName(poolName, 0);
    }
    
    public void setNewPoolName(String poolName, int index){
    	setProperty(KEY_NEW_NAME, poolName, index);
    }
    public void setNewPoolName(String poolName){
    	setNewPoolName(poolName, 0);
    }
    
    public void setPendReservedProcUnits(UnsignedInt32 units, int index){
    	setProperty(KEY_PEND_RESERVED_POOL_PROC_UNITS, units, index);
    }
    public void setMaxProcUnits(UnsignedInt32 units, int index){
    	setProperty(KEY_MAX_POOL_PROC_UNITS, units, index);
    }
    public void setMaxProcUnits(UnsignedInt32 units){
    	setMaxProcUnits(units,0);
    }
    
    public void setCurrReservedProcUnits(UnsignedInt32 units, int index){
    	setProperty(KEY_CURR_RESERVED_POOL_PROC_UNITS, units, index);
    }
    public void setCurrReservedProcUnits(UnsignedInt32 units){
    	setCurrReservedProcUnits(units, 0);
    }
    
    public void setReservedProcUnits(UnsignedInt32 units, int index){
    	setProperty(KEY_RESERVED_POOL_PROC_UNITS, units, index);
    }
    
    
    public void setPendReservedProcUnits(UnsignedInt32 units){
    	setPendReservedProcUnits(units, 0);
    }
    
    public void setReservedProcUnits(UnsignedInt32 units){
    	setProperty(KEY_RESERVED_POOL_PROC_UNITS, units);
    }
    
    /**
     * The element at position i belongs to the partition whose name is at position i in
     * getLparNames for the same entry.
     */
    public UnsignedInt16[] getLparIds(int index){
    	return ((UnsignedInt16 [])getProperty(KEY_LPAR_IDS, index));
    }
     
    public String[] getLparNames(int index){
    	 return ((String [])getProperty(KEY_LPAR_NAMES, index));
    }

    public void setLparIds(UnsignedInt16[] ids, int index){
    	setProperty(KEY_LPAR_IDS, ids, index);
    }
    
    public void setLparNames(String[] names, int index){
    	setProperty(KEY_LPAR_NAMES, names, index);
    }
    
    
	// Formats the entry at the given index as a CSV record.
	public String toString(String[] keys, boolean valuesOnly, String separator, int index) {

		// One record is built per entry, and each key is handled by the branch below that matches
		// it; a key with no matching branch adds nothing.
		CSVRecord rec = new CSVRecord(true, separator);

		for (int i = 0; i < keys.length; i++) {
			String key = keys[i];

			/* The default pool (id 0) has no unit capacities to print.
			 */
			int intSppId = ((UnsignedInt8)getProperty(KEY_SHARED_PROC_POOL_ID, index)).intValue();

            // The pool id is read for every key, so the id must be set at this index even when
            // only the name is printed.
            if (KEY_SHARED_PROC_POOL_ID.equals(key)) {
                 CSVRecord.append(rec, key, getProperty(KEY_SHARED_PROC_POOL_ID, index), valuesOnly);
        	} else if (KEY_POOL_NAME.equals(key)) {
        		 CSVRecord.append(rec, key, getProperty(KEY_POOL_NAME, index), valuesOnly);
     		} else if (KEY_MAX_POOL_PROC_UNITS.equals(key)) {
				// For a non-default pool the stored integer is printed through
				// convertIntToFloatString. For pool 0, a call with valuesOnly false still appends
				// the key with a null value so the column remains, while valuesOnly true omits the
				// field entirely.
				if (0 != intSppId) {
					String maxPoolUnitCapacity = PIHMCCommandUtils.convertIntToFloatString(
							(UnsignedInt32)getProperty(KEY_MAX_POOL_PROC_UNITS, index));
					CSVRecord.append(rec, key, maxPoolUnitCapacity, valuesOnly);
				} else if (!valuesOnly) {
					// A default pool has no unit capacities
					CSVRecord.append(rec, key, (String) null, valuesOnly);
				}
    		} else if (KEY_CURR_RESERVED_POOL_PROC_UNITS.equals(key)) {
				if (0 != intSppId) {
					String currDefResPoolCapacity = PIHMCCommandUtils.convertIntToFloatString(
							(UnsignedInt32)getProperty(KEY_CURR_RESERVED_POOL_PROC_UNITS, index));
					CSVRecord.append(rec, key, currDefResPoolCapacity, valuesOnly);
				} else if (!valuesOnly) {
					// A default pool has no unit capacities
					CSVRecord.append(rec, key, (String) null, valuesOnly);
				}
    		} else if (KEY_PEND_RESERVED_POOL_PROC_UNITS.equals(key)) {
				if (0 != intSppId) {
					String pendDefResPoolCapacity = PIHMCCommandUtils.convertIntToFloatString(
							(UnsignedInt32)getProperty(KEY_PEND_RESERVED_POOL_PROC_UNITS, index));
					CSVRecord.append(rec, key, pendDefResPoolCapacity, valuesOnly);
				} else if (!valuesOnly) {
					// A default pool has no unit capacities
					CSVRecord.append(rec, key, (String) null, valuesOnly);
				}
    		} else if (KEY_LPAR_NAMES.equals(key)) {
    			String[] lparNames = (String[])getProperty(KEY_LPAR_NAMES, index);
    			// An entry with no partition names prints an empty value only when keys are shown;
    			// with valuesOnly true it adds no field.
    			if (lparNames == null || lparNames.length <= 0) {
    				if (!valuesOnly) {
        				CSVRecord.append(rec, key, "", valuesOnly);
    				}
    			} else {	// Add all the LPAR names to a nested CSV record, then append its string
    				// The names are joined with "," into their own record, so that the whole list
    				// lands in the outer record as one field, whatever separator was passed.
    				CSVRecord namesRec = new CSVRecord(true, ",");
        			for (int j = 0; j < lparNames.length; j++) {
        				namesRec.add(lparNames[j]);
        			}
    				CSVRecord.append(rec, key, namesRec.toString(), valuesOnly);
    			}
    		} else if (KEY_LPAR_IDS.equals(key)) {
    			UnsignedInt16[] lparIds = (UnsignedInt16[])getProperty(KEY_LPAR_IDS, index);
    			// Unlike the names branch, a missing or empty id list always prints "none", even
    			// when valuesOnly is true.
    			if (lparIds == null || lparIds.length <= 0) {
    				CSVRecord.append(rec, key, "none", valuesOnly);
    			} else {	// Add all the LPAR ids to a nested CSV record, then append its string
    				// With ids {1, 3}, the nested record holds 1 and 3 and is appended as a single
    				// field under lpar_ids.
    				CSVRecord idsRec = new CSVRecord(true, ",");
        			for (int j = 0; j < lparIds.length; j++) {
        				idsRec.add(lparIds[j]);
        			}
    				CSVRecord.append(rec, key, idsRec.toString(), valuesOnly);
    			}
    		}
		}

		return rec.toString();
	}
    
    @Override
    public String toString(String[] keys, boolean valuesOnly, String separator)
    {
        // Entries are separated by "\n" with no trailing newline, and an empty bean gives an empty
        // string.
        StringBuffer buf = new StringBuffer();

        int size = size();

        for (int i = 0; i < size; i++) {
            // separate the next entry from previous entry
            if (0 != i)
                buf.append("\n");

            // keys, valuesOnly, separator, index
            buf.append(toString(keys, valuesOnly, separator, i));

        } // for each entry

        return buf.toString();
    }
       
	/**
	 * Returns the index at which the pool was stored, so the caller can attach more properties to
	 * the same entry.
	 */
	int add(
		RObject			obj) throws RException
	{
		int index = size();
		
		// The id is cast without a null check, and its intValue is read below, so the pool object
		// must carry an id.
		UnsignedInt8 sppId = (UnsignedInt8) obj.getProperty(R50SharedProcPool.Index_SharedProcPoolId);
		setSharedProcPoolId(sppId, index);
		String name = (String) obj.getProperty(R50SharedProcPool.Index_SharedProcPoolName);
		setSharedProcPoolName(name, index);

		// The three capacity properties are read only for non-default pools, which leaves them
		// unset at this index for pool 0.
		if (sppId.intValue() != 0) { // pool ID 0 is the default pool
			setMaxProcUnits((UnsignedInt32) obj.getProperty(R50SharedProcPool.Index_MaxPoolCapacity), index);
			setCurrReservedProcUnits((UnsignedInt32) obj.getProperty(R50SharedProcPool.Index_CurrReservedPoolCapacity), index);
			setPendReservedProcUnits((UnsignedInt32) obj.getProperty(R50SharedProcPool.Index_PendReservedPoolCapacity), index);
		}

		return (index);
	}
	
	public void add(
			RObject			obj,
			Vector			sortedLparList) throws RException{
		// The pool properties are stored before the list is checked, so a null or empty list still
		// adds the pool, just without partition data.
		int index = add(obj);
		if (sortedLparList == null || sortedLparList.isEmpty()) {
			return;
		}
		// Both arrays have one slot per list element and are filled in list order, so the order of
		// sortedLparList becomes the printed order.
		UnsignedInt16 lparIds[] = new UnsignedInt16[sortedLparList.size()];
		String lparNames[] = new String[sortedLparList.size()];
		for (int i = 0; i < sortedLparList.size(); ++i) {
			RObject lpar = (RObject) sortedLparList.elementAt(i);
			lparNames[i] = (String)lpar.getProperty(R50Partition.Index_UserDefinedName);
			String lparID = (String)lpar.getProperty(R50Partition.Index_Name);
			// The partition's Index_Name value is passed through LparUtils.getPartitionId, and the
			// result must be a decimal string, since Integer.parseInt throws NumberFormatException
			// otherwise.
			lparID = LparUtils.getPartitionId(lparID);
			
			lparIds[i] = new UnsignedInt16(Integer.parseInt(lparID));
		}
		// Both arrays are stored at the index returned by add(obj), next to that pool's other
		// properties.
		setProperty(KEY_LPAR_IDS, lparIds, index);
		setProperty(KEY_LPAR_NAMES, lparNames, index);
	}

    }
