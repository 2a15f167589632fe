package com.ibm.hsc.client;

import com.ibm.hsc.client.migration.PIMigSharedMemLparBean;
import com.ibm.hsc.client.migration.PIMigSharedMemPoolBean;
import com.ibm.hsc.common.util.CSVRecord;

/**
 * Data Bean holding the destination shared memory pool data of a migration.
 */
public class PILparMigrMemPoolDataBean extends PIDataBean {
	/** 
	 * Logical Shared Memory Pool PKey is the mem_pool_id
	 * */
	private static final String KEY_MEM_POOL_ID = "mem_pool_id";
	/* mem_pool's paging VIOS's names */
	private static final String KEY_PAGING_VIOS_NAMES = "paging_vios_names"; 
	/* mem_pool's paging VIOS's partition IDs */
	private static final String KEY_PAGING_VIOS_IDS = "paging_vios_ids";
	/* paging VIOS redundancy (Integer, 1 or 0) */
	private static final String KEY_PAGING_VIOS_REDUNDANT = "redundant";
    /** The data bean keys used by cli. */
    private static final String [] CLI_KEYS = new String [] {
    	KEY_PAGING_VIOS_NAMES,   
    	KEY_PAGING_VIOS_IDS,
    	KEY_PAGING_VIOS_REDUNDANT,
    };
	/** All keys of the data bean. */
	private static final String [] ALL_KEYS = new String [] {
		KEY_MEM_POOL_ID,
		KEY_PAGING_VIOS_NAMES,   
		KEY_PAGING_VIOS_IDS,
		KEY_PAGING_VIOS_REDUNDANT,
	};
	/**
	 * Create an empty data bean.
	 */
	public PILparMigrMemPoolDataBean() {
		// The bean starts with every key in ALL_KEYS, including the pool id that the CLI output
		// never lists.
		super(ALL_KEYS);
	}
	// = PIDataBean Methods =//////////////////////////////////////////////////
    /**
     * Get the keys of the data bean.
     * @return The keys for this data bean.
     */
    public String [] getAllKeys() {
        // A clone is returned so callers cannot change the shared key order.
        return ALL_KEYS.clone();
    }

    /**
     * Get the keys of the cli data bean.
     * @return The keys for the cli data bean.
     */
    public static String [] getCLIKeys() {
        // Only these three keys are printed by the CLI; the pool id is left out.
        return CLI_KEYS.clone();
    }
	  
	// == Bean familiar methods == ////////////////////////////////////////////
    /**
     *  Convert the PIMigSharedMemLparBean into a data bean.
     *  
     * @param sharedMemLparBean
     * @return a data bean.
     */
    public static PILparMigrMemPoolDataBean getMemPoolDataBean(
    		PIMigSharedMemLparBean sharedMemLparBean) {

    	PILparMigrMemPoolDataBean dataBean = new PILparMigrMemPoolDataBean(); // to be returned
    	
    	// A null or empty input yields an empty bean rather than null, so toString on it returns
    	// null.
    	if (sharedMemLparBean == null) {
    		return dataBean; // empty bean 
    	}

    	PIMigSharedMemPoolBean sharedMemPoolBean = 
    		sharedMemLparBean.getDestSharedMemPoolBean();
    	
    	if ((sharedMemPoolBean == null) || (sharedMemPoolBean.size() == 0)) {
    		return dataBean; // empty bean
    	}

    	/* A value of 2 means the redundant paging VIOS is to be used */
    	boolean isRedundant = (sharedMemLparBean.getUseRedundantPsp() == 2);

    	// One entry is written per pool entry, at the same index, so entry ii here matches entry
    	// ii of the pool bean.
    	for (int ii = 0; ii <sharedMemPoolBean.size(); ii++) {
    		// Every entry gets the same redundancy flag, because it comes from the LPAR bean and
    		// not from the pool entry.
    		dataBean.setIsRedundant(isRedundant ? 1 : 0, ii);
    		// The names of both paging VIOS join into one value, for example "viosA,viosB", or
    		// just one name if the other is null.
    		dataBean.setDestPspNames(getDisplayPspNames(
    				sharedMemPoolBean.getDestPsp1UsrDefName(ii), 
    				sharedMemPoolBean.getDestPsp2UsrDefName(ii)), ii);
    		
    		// Only the part before "*" of each internal name is kept, for example "1*abc" and
    		// "2*def" become "1,2".
    		dataBean.setDestPspIDs(
    				getDisplayPspIDs(
    						sharedMemPoolBean.getDestPsp1IntName(ii),
    						sharedMemPoolBean.getDestPsp2IntName(ii)),
    						ii);
    	}

    	return dataBean;
    }
    
    // = Rich/create methods = /////////////////////////////////////////////
    
    /**
     * @param layoutIndex
     * @return the paging VIOS names
     */
    public String getDestPspNames(int layoutIndex) {
    	// The value is null if this entry was never set.
    	return (String)getProperty(KEY_PAGING_VIOS_NAMES, layoutIndex);
    }
    
    /**
     * @param paddding
     * @param layoutIndex
     */
    public void setDestPspNames(String paddding, int layoutIndex) {
    	setProperty(KEY_PAGING_VIOS_NAMES, paddding, layoutIndex);
    	return;
    }

    /**
     * @param layoutIndex
     * @return the paging VIOS IDs
     */
    public String getDestPspIDs(int layoutIndex) {
    	return (String)getProperty(KEY_PAGING_VIOS_IDS, layoutIndex);
    }
    
    /**
     * @param paddding
     * @param layoutIndex
     */
    public void setDestPspIDs(String paddding, int layoutIndex) {
    	setProperty(KEY_PAGING_VIOS_IDS, paddding, layoutIndex);
    	return;
    }

    /**
     * @param layoutIndex
     * @return 1 for true, 0 for false, -1 if not set
     */
    public int getIsRedundant(int layoutIndex) {
    	// Values are stored as Integer by setIsRedundant, so the cast holds for anything set
    	// through this class.
    	final Integer booli = (Integer)getProperty(KEY_PAGING_VIOS_REDUNDANT, layoutIndex);
    	return (booli == null) ?  -1/*neither*/ : booli.intValue();
    }

    /**
     * Set the paging VIOs redundancy value. 1 for true or 0 for false
     * 
     * @param isRedundant
     * @param layoutIndex
     */
    public void setIsRedundant(int isRedundant, int layoutIndex) {

    	setProperty(KEY_PAGING_VIOS_REDUNDANT, new Integer(isRedundant), layoutIndex);
    	
    	return;
    }

    // = PIDataBean overrides = //////////////////////////////////////////////
    /**
     * Get a string representation of specified keys of the CLI data bean.
     * @param filter true if your want to filter some property.
     * @return The string representation of this data bean in a csv format,
     * or null if the bean is empty.
     */
    @Override
    public String toString(String keys[], boolean filter, String separator) {
    	CSVRecord cvsRecord = new CSVRecord(true, separator);
    	
    	// An empty bean prints nothing at all, not a record of empty fields.
    	if (size() == 0) {
    		return null;
    	}
    	
    	// Only entry 0 is printed, whatever the number of entries the bean holds.
    	for (int i = 0; i < keys.length; i++) {
    		String key = keys[i];
    		// Keys not handled here, such as the pool id, are skipped without output.
    		if (KEY_PAGING_VIOS_NAMES.equals(key)) {
    			// only the first entry is used
    		    CSVRecord.append(cvsRecord, key, this.getDestPspNames(0), filter);
    		} else if (KEY_PAGING_VIOS_IDS.equals(key)) {
    			// only the first entry is used
    		    CSVRecord.append(cvsRecord, key, this.getDestPspIDs(0), filter);
    		} else if (KEY_PAGING_VIOS_REDUNDANT.equals(key)) {
    			// only the first entry is used
    		    CSVRecord.append(cvsRecord, key, this.getIsRedundant(0), filter);
    		}
    	}
        return cvsRecord.toString();
    }

	// = local methods == ///////////////////////////////////////////////////
	//
    private static String getDisplayPspNames(String dest_psp_1_username, String dest_psp_2_username) {
    	// Null is returned when both names are null; if only one is present there is no comma.
    	String ret = null;
    	if (dest_psp_1_username != null) {
    		ret = dest_psp_1_username;
    	}
    	if (dest_psp_2_username != null) {
    		ret = (ret != null ? ret+"," : "") + dest_psp_2_username;
    	}
    	return ret;
    }
    
    /* The internal names have the form ID*..., only the ID part is shown */
    private static String getDisplayPspIDs(String dest_psp_1_id_name, String dest_psp_2_id_name) {
    	String ret = null;
    	if (dest_psp_1_id_name != null) {
    		// Each name must contain "*"; if it does not, indexOf gives -1 and substring throws.
    		int idx1 = dest_psp_1_id_name.indexOf("*");
    		ret = dest_psp_1_id_name.substring(0, idx1);
    	}
    	if (dest_psp_2_id_name != null) {
    		int idx1 = dest_psp_2_id_name.indexOf("*");
    		// The second name is cut the same way as the first, before it is appended after a
    		// comma.
    		dest_psp_2_id_name = dest_psp_2_id_name.substring(0, idx1);
    		ret = (ret != null ? ret+"," : "") + dest_psp_2_id_name;
    	}
    	return ret;
    }

}
