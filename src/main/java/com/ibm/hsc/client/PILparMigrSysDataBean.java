package com.ibm.hsc.client;

import com.ibm.hsc.client.migration.PIMigSysInfoPropBean;
import com.ibm.hsc.command.PIHMCCommandUtils;
import com.ibm.hsc.common.util.CSVRecord;

/**
 * Data Bean holding the migration capabilities of a system.
 */
public class PILparMigrSysDataBean extends PIMigSysInfoPropBean {

    /** The data bean keys used by cli. */
    private static final String [] CLI_KEYS = new String [] {
			"inactive_lpar_mobility_capable",
    		"num_inactive_migrations_supported",
			"num_inactive_migrations_in_progress",
    		"active_lpar_mobility_capable",
    		"num_active_migrations_supported",
			"num_active_migrations_in_progress",
    };
    
	/**
	 * Create an empty bean
	 */
	public PILparMigrSysDataBean() {
		// An empty bean leaves every value unset; toString then reports both capabilities as
		// false.
		super();
	}
	
	/**
	 * Create a bean from the data of another bean
	 * 
	 * @param bean the source bean
	 */
	public PILparMigrSysDataBean(PIMigSysInfoPropBean bean) {
		// Only these eight values are copied from the source bean.
		this.setInactiveMigrationCapability(bean.getInactiveMigrationCapability());
		this.setActiveMigrationCapability(bean.getActiveMigrationCapability());
		
		this.setMaxSystemInactiveMigrations(bean.getMaxSystemInactiveMigrations());
		this.setMaxSystemActiveMigrations(bean.getMaxSystemActiveMigrations());

		this.setCurrentSystemInactiveMigrations(bean.getCurrentSystemInactiveMigrations());
		this.setCurrentSystemActiveMigrations(bean.getCurrentSystemActiveMigrations());

		this.setSystemProcessorModes(bean.getSystemProcessorModes());
		this.setSystemFirmwareModes(bean.getSystemFirmwareModes());
	}	
    
	public String[] getAllKeys() {
		// This returns the shared array itself, not a copy, so callers must not change it.
		return MIG_SYS_INFO_KEYS;
	}

	// == Bean familiar methods == ////////////////////////////////////////////
	public static String [] getCLIKeys() {
	   // The shared array is returned here too, and changing it would change every later call.
	   return CLI_KEYS;
	} // getCLIKeys

	// = overrides = //////////////////////////////////////////////
    /**
     * Get a string representation of specified keys of the CLI data bean.
     * @param filter true if your want to filter some property.
     * @return The string representation of this data bean in a csv format.
     */ 
    @Override
    public String toString(String keys[], boolean filter, String separator) {
    	CSVRecord cvsRecord = new CSVRecord(true, separator);
    	
    	boolean canInactive = false; // means no
    	boolean canActive = false;
    	{
    		// A null capability counts as false, the same as FALSE.
    		if (Boolean.TRUE.equals(this.getInactiveMigrationCapability())) {
        		canInactive = true;
    		}
    		if (Boolean.TRUE.equals(this.getActiveMigrationCapability())) {
    			canActive = true;
    		}
    	}
        
    	for (int i = 0; i < keys.length; i++) {
    		String key = keys[i];
    		if ("inactive_lpar_mobility_capable".equals(key)) {
    		    CSVRecord.append(cvsRecord, key, PIHMCCommandUtils.convertBooleanToString(canInactive), filter);
    		} else 	if ("active_lpar_mobility_capable".equals(key)) {
    		    CSVRecord.append(cvsRecord, key, PIHMCCommandUtils.convertBooleanToString(canActive), filter);
    		} else 	if ("num_inactive_migrations_supported".equals(key)) {
    			// When filtering, counts are left out for a migration type the system cannot do.
    			if (filter && !canInactive) {
    				continue;
    			} 
    		    CSVRecord.append(cvsRecord, key, this.getMaxSystemInactiveMigrations(), filter);
    		} else 	if ("num_active_migrations_supported".equals(key)) {
    			if (filter && !canActive) {
    				continue;
    			} 
    		    CSVRecord.append(cvsRecord, key, this.getMaxSystemActiveMigrations(), filter);
    		} else 	if ("num_inactive_migrations_in_progress".equals(key)) {
    			if (filter && !canInactive) {
    				continue;
    			} 
    		    CSVRecord.append(cvsRecord, key, this.getCurrentSystemInactiveMigrations(), filter);
    		} else 	if ("num_active_migrations_in_progress".equals(key)) {
    			if (filter && !canActive) {
    				continue;
    			} 
    		    CSVRecord.append(cvsRecord, key, this.getCurrentSystemActiveMigrations(), filter);
    		} else 	if ("proc_modes".equals(key)) {
    		    CSVRecord.append(cvsRecord, key, this.getSystemProcessorModes(), filter);
    		} else 	if ("firmware_modes".equals(key)) {
    		    CSVRecord.append(cvsRecord, key, this.getSystemFirmwareModes(), filter);
    		}
    	} // for i
        return cvsRecord.toString();
    }
	
}
