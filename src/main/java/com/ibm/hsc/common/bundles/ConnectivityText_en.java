/*
 * English bundle for the connectivity strings. Its keys, constants and text repeat
 * ConnectivityText row for row, so English and default lookups return identical text.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/** 
 * <b>This is the English Connectivity Text Bundle</b>
 * This class is the English resource bundle for the Connectivity strings
 */

public class ConnectivityText_en extends ListResourceBundle
{
	public static final String myName = "com.ibm.hsc.common.bundles.ConnectivityText_en";
	
	/**
	 * The same key constants as ConnectivityText. They hold equal strings, so either class's
	 * constants work with either bundle.
	 */
	public static final String COMMIT_DESCRIPTION = "COMMIT_DESCRIPTION";
	public static final String COMMIT_MODEM_DESCRIPTION = "COMMIT_MODEM_DESCRIPTION";
	public static final String TASK_DESCRIPTION = "TASK_DESCRIPTION";
	public static final String TITLE_BAR_EXT_MAIN = "TITLE_BAR_EXT_MAIN";
	public static final String TITLE_BAR_EXT_DIAL = "TITLE_BAR_EXT_DIAL";
	public static final String TITLE_BAR_EXT_SSL  = "TITLE_BAR_EXT_SSL";
	public static final String TITLE_BAR_EXT_VPN  = "TITLE_BAR_EXT_VPN";
	public static final String TITLE_BAR_EXT_PT   = "TITLE_BAR_EXT_PT";
	public static final String REQUIRED_FIELD_ERROR_TITLE  = "REQUIRED_FIELD_ERROR_TITLE";
	public static final String NO_PASSTHRU_ENTRY_TITLE  = "NO_PASSTHRU_ENTRY_TITLE";
	public static final String NO_DIALUP_ENTRY_TITLE  = "NO_DIALUP_ENTRY_TITLE";
	
	/**
	 * When getBundle loads this class for an English locale, it sets ConnectivityText as the
	 * parent. A key removed from these rows would then still resolve to the default text instead
	 * of failing.
	 */
	static final Object[][] _contents = {
		{ "COMMIT_DESCRIPTION", "Committing connectivity information"},
		{ "COMMIT_MODEM_DESCRIPTION", "Committing modem configuration information"},
		{ "TASK_DESCRIPTION", "Configure connectivity information"},
		{ "TITLE_BAR_EXT_MAIN", "Configure Connectivity to Your Service Provider"},
		{ "TITLE_BAR_EXT_DIAL", "Configure Dial-up from the Local HMC"},
		{ "TITLE_BAR_EXT_SSL", "Configure SSL using an Existing Internet Connection"},
		{ "TITLE_BAR_EXT_VPN", "Use VPN using an Existing Internet Connection"},
		{ "TITLE_BAR_EXT_PT", "Configure Connectivity using a Pass-Through System"},
		{ "REQUIRED_FIELD_ERROR_TITLE", "Required Field Error"},
		{ "NO_PASSTHRU_ENTRY_TITLE", "No Pass-Through Entry Error"},
		{ "NO_DIALUP_ENTRY_TITLE", "No Dial-Up Entry Error"}
	};

	private static ResourceBundle _myResourceBundle = null;
    
	/**
	 * Public no-argument constructor, needed for getBundle to create this bundle reflectively.
	 */
	public ConnectivityText_en()
	{}
    
	public Object[][] getContents()
	{
		return _contents;
	}
    
	public static String getName()
	{
		return myName;
	}
}
