/*
 * Names the data groups of the LPAR properties tasklet as string keys, plus the key used to report
 * whether changes were made.
 */
package com.ibm.hmc.ui.lpar.lparproperties;

/**
 * 
 * Class that defines all the constants used in LPAR properties Tasklet
 * 
 */
public class LparPropsConstants {

	public static final String DATAGROUP_GENERAL_PROPS = "General";
	public static final String DATAGROUP_HARDWARE = "Hardware";
	public static final String DATAGROUP_IO_PROPS = "IO";
	public static final String DATAGROUP_PROCESSORS = "Processors";
	public static final String DATAGROUP_MEMORY = "Memory";
	public static final String DATAGROUP_SNI_ADAPTER = "SNIAdapter";
	public static final String DATAGROUP_HCA = "IBLparProps";
	public static final String DATAGROUP_HEA = "HEALparProps";
	public static final String DATAGROUP_SETTINGS_PROPS = "Settings";
	public static final String DATAGROUP_CLUSTER_PROPS = "Clustering";
	/**
	 * Same text as the request data key that LparPropertiesBean.panelAction sets from isModified
	 * when it handles OK.
	 */
	public static final String CHANGES_MADE = "CHANGES_MADE";
}
