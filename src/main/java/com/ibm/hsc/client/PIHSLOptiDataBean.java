package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;

/**
 * Bean for an HSL pool and the LPARs in it; LPAR ids and names are stored as string arrays.
 */
public class PIHSLOptiDataBean extends PIDataBean {

	
	public static final String KEY_POOL_ID = "hsl_pool_id";
	public static final String KEY_LPAR_IDS = "lpar_ids";
	public static final String KEY_LPAR_NAMES = "lpar_names";
	
	private static final String[] s_defaultKeys = {
		KEY_POOL_ID, KEY_LPAR_NAMES, KEY_LPAR_IDS
	};
	
	/**
	 * Constructor
	 */
	public PIHSLOptiDataBean() {
		super(s_defaultKeys);
	}
	

	/** 
	 * @return the default keys
	 */
	public static String[] getDefaultKeys() {
		// Returns a clone so callers cannot reorder or edit the shared default key array.
		return s_defaultKeys.clone();
	}

   /**
    * @return the extended (more keys) 
    */
    public static String[] getExtendedKeys(){
        return s_defaultKeys.clone();
    }
	/**
	 * @return Returns the poolID.
	 */

	public String getPoolID() {
		return (String) getProperty(KEY_POOL_ID);
	}

	/**
	 * @param poolID
	 *            The poolID to set.
	 */
	public void setPoolID(String poolID) {
		setProperty(KEY_POOL_ID, poolID);
	}

	/**
	 * @return Returns the LparIDs.
	 */

	public String[] getLparIDs() {
		return (String[])getProperty(KEY_LPAR_IDS);
	}

	/**
	 * @param lparIDs
	 *            The Lpar Ids to set.
	 */
	public void setLparIDs(String[] lparIDs) {
		setProperty(KEY_LPAR_IDS, lparIDs);
	}


	public String[] getLparNames() {
		return (String[])getProperty(KEY_LPAR_NAMES);
	}

	/**
	 * @param lparNames
	 *            The Lpar names to set.
	 */
	public void setLparNames(String[] lparNames) {
		setProperty(KEY_LPAR_NAMES, lparNames);
	}

	/**
	 * @see com.ibm.hsc.client.PIDataBean#toString(java.lang.String[], boolean, java.lang.String)
	 */
	@Override
	public String toString(String[] keys, boolean addQuotes, String separator) {
		
		CSVRecord csvRecord = new CSVRecord(true, separator);
		
		for (int i = 0; i < keys.length; i++) {
			
			String key = keys[i];
			
			if (KEY_POOL_ID.equals(key)) {
				CSVRecord.append(csvRecord, key, getProperty(KEY_POOL_ID), addQuotes);
			} else if (KEY_LPAR_IDS.equals(key)) {
				// arrayToString is called on the property without a null check, so LPAR ids and
				// names must be set before these keys are printed.
				CSVRecord.append(csvRecord, key, 
						 arrayToString((String[])getProperty(KEY_LPAR_IDS)),
						 addQuotes);
			} else if (KEY_LPAR_NAMES.equals(key)) {
				CSVRecord.append(csvRecord, key, 
						 arrayToString((String[])getProperty(KEY_LPAR_NAMES)),
						 addQuotes);
			}
			
		}
		return ( csvRecord.toString() );
	}
	
	/**
	 * Convert Array of Strings to comma separated string
	 * @param args the strings to join
	 * @return the comma separated string
	 */
	private String arrayToString(String[] args) {
		
		StringBuffer sb = new StringBuffer();
		
		for (int i = 0; i < args.length; i++) {
			sb.append(args[i]);
			if (i < args.length - 1)
				sb.append(",");
		}
		
		return sb.toString();
		
	}
}
