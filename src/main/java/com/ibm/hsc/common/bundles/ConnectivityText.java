/*
 * Default, locale-neutral bundle that holds eleven connectivity-configuration strings as key/value
 * rows. Each public constant equals its own key, so getString(ConnectivityText.TITLE_BAR_EXT_SSL)
 * returns "Configure SSL using an Existing Internet Connection" without the caller writing a
 * literal key.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/** 
 * <b>This is the Connectivity Text Bundle</b>
 * This class is the default resource bundle for the Connectivity strings
 */
public class ConnectivityText extends ListResourceBundle
{
	public static final String myName = "com.ibm.hsc.common.bundles.ConnectivityText";
	
	/**
	 * Key names for the rows below. Each constant must equal a key in _contents; if a constant's
	 * text drifts from its row, getString with that constant throws MissingResourceException.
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
	 * Public no-argument constructor, which ResourceBundle.getBundle needs in order to instantiate
	 * a bundle class by name.
	 */
	public ConnectivityText()
	{ }
    
	/**
	 * Returns the shared array without copying it. ListResourceBundle reads it once, on the first
	 * lookup.
	 */
	public Object[][] getContents()
	{
		return _contents;
	}
    
	public static String getName()
	{
		return myName;
	}

}
