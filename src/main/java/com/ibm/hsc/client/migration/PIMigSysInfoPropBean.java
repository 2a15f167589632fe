/*
 * Holds a system's migration capabilities, migration limits and in-progress counts, plus processor
 * and firmware mode values, as typed properties in a PIDataBean keyed by fixed strings. Each
 * setter stores its argument under one key, and the matching getter casts the stored value back to
 * that same type.
 */
package com.ibm.hsc.client.migration;

import com.ibm.hsc.client.PIDataBean;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;

/**
 * This is a data bean that contains various properties about a system.
 * 
 */

public class PIMigSysInfoPropBean extends PIDataBean {

	/**
	 * These strings are the property names used by setProperty and getProperty, and each of them
	 * also appears in MIG_SYS_INFO_KEYS.
	 */
	protected final static String KEY_INACTIVE_MIGRATION_CAPABILITY = "inactive_lpar_mobility_capable";
	protected final static String KEY_ACTIVE_MIGRATION_CAPABILITY = "active_lpar_mobility_capable";
	protected final static String KEY_MAX_INACTIVE_MIGRATIONS = "num_inactive_migrations_supported";
	protected final static String KEY_MAX_ACTIVE_MIGRATIONS = "num_active_migrations_supported";
	protected final static String KEY_CURR_INACTIVE_MIGRATIONS = "num_inactive_migrations_in_progress";
	protected final static String KEY_CURR_ACTIVE_MIGRATIONS = "num_active_migrations_in_progress";

	/**
	 * Processor and firmware modes are held as UnsignedInt64 values through their accessors, while
	 * the migration limits and counts use UnsignedInt32.
	 */
	protected final static String KEY_PROC_MODES = "proc_modes";
	protected final static String KEY_FIRMWARE_MODES = "firmware_modes";

	/**
	 * Array of all keys/properties defined.
	 */
	protected final static String[] MIG_SYS_INFO_KEYS = {
			KEY_INACTIVE_MIGRATION_CAPABILITY,
			KEY_ACTIVE_MIGRATION_CAPABILITY, KEY_MAX_INACTIVE_MIGRATIONS,
			KEY_MAX_ACTIVE_MIGRATIONS, KEY_CURR_INACTIVE_MIGRATIONS,
			KEY_CURR_ACTIVE_MIGRATIONS,

			KEY_PROC_MODES, KEY_FIRMWARE_MODES };

	/**
	 * Default constructor
	 */
	public PIMigSysInfoPropBean() {
		// Each key declared above is listed in MIG_SYS_INFO_KEYS, which is handed whole to the
		// PIDataBean constructor.
		super(MIG_SYS_INFO_KEYS);
	}

	public void setInactiveMigrationCapability(Boolean capable) {
		setProperty(KEY_INACTIVE_MIGRATION_CAPABILITY, capable);
	}

	public Boolean getInactiveMigrationCapability() {
		return (Boolean) getProperty(KEY_INACTIVE_MIGRATION_CAPABILITY);
	}

	public void setActiveMigrationCapability(Boolean capable) {
		setProperty(KEY_ACTIVE_MIGRATION_CAPABILITY, capable);
	}

	public Boolean getActiveMigrationCapability() {
		return (Boolean) getProperty(KEY_ACTIVE_MIGRATION_CAPABILITY);
	}

	public void setMaxSystemInactiveMigrations(UnsignedInt32 max) {
		setProperty(KEY_MAX_INACTIVE_MIGRATIONS, max);
	}

	/**
	 * The cast throws ClassCastException if a value of another type was stored under this key
	 * through setProperty directly.
	 */
	public UnsignedInt32 getMaxSystemInactiveMigrations() {
		return (UnsignedInt32) getProperty(KEY_MAX_INACTIVE_MIGRATIONS);
	}

	public void setMaxSystemActiveMigrations(UnsignedInt32 max) {
		setProperty(KEY_MAX_ACTIVE_MIGRATIONS, max);
	}

	public UnsignedInt32 getMaxSystemActiveMigrations() {
		return (UnsignedInt32) getProperty(KEY_MAX_ACTIVE_MIGRATIONS);
	}

	public void setCurrentSystemInactiveMigrations(UnsignedInt32 curr) {
		setProperty(KEY_CURR_INACTIVE_MIGRATIONS, curr);
	}

	public UnsignedInt32 getCurrentSystemInactiveMigrations() {
		return (UnsignedInt32) getProperty(KEY_CURR_INACTIVE_MIGRATIONS);
	}

	public void setCurrentSystemActiveMigrations(UnsignedInt32 curr) {
		setProperty(KEY_CURR_ACTIVE_MIGRATIONS, curr);
	}

	public UnsignedInt32 getCurrentSystemActiveMigrations() {
		return (UnsignedInt32) getProperty(KEY_CURR_ACTIVE_MIGRATIONS);
	}

	public void setSystemProcessorModes(UnsignedInt64 procModes) {
		setProperty(KEY_PROC_MODES, procModes);
	}

	public UnsignedInt64 getSystemProcessorModes() {
		return (UnsignedInt64) getProperty(KEY_PROC_MODES);
	}

	public void setSystemFirmwareModes(UnsignedInt64 firmwareModes) {
		setProperty(KEY_FIRMWARE_MODES, firmwareModes);
	}

	public UnsignedInt64 getSystemFirmwareModes() {
		return (UnsignedInt64) getProperty(KEY_FIRMWARE_MODES);
	}

	/**
	 * Returns an empty string whatever the array, null filter or delimiter, so this form of
	 * toString yields no text for this bean.
	 */
	@Override
	public String toString(String[] arr, boolean filter_nulls, String delimitor) {
		return "";
	}

}
