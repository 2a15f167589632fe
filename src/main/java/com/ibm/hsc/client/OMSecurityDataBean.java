/*
 * Carries two security settings, the current one and the pending one, as keyed properties and
 * writes the requested ones out as a CSV record. The default and extended key lists both return
 * copies of the same two keys.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;

public class OMSecurityDataBean extends PIDataBean
{
	public final static String KEY_CURRENT_SECURITY = "curr_security";
	public final static String KEY_NEXT_SECURITY = "pend_security";
	
	private final static String[] s_extendedKeys = { KEY_CURRENT_SECURITY, KEY_NEXT_SECURITY };
	
	
	public OMSecurityDataBean()
	{
		super( s_extendedKeys );
	}

	public static String[] getDefaultKeys()
	{
		return s_extendedKeys.clone();
	}
	
	public static String[] getExtendedKeys()
	{
		return s_extendedKeys.clone();
	}
	
	public String getCurrentSecurity()
	{
		return (String)getProperty( KEY_CURRENT_SECURITY );
	}
	
	public void setCurrentSecurity(String value)
	{
		setProperty( KEY_CURRENT_SECURITY, value );
	}	

	public String getNextSecurity()
	{
		return (String)getProperty( KEY_NEXT_SECURITY );
	}
	
	public void setNextSecurity(String value)
	{
		setProperty( KEY_NEXT_SECURITY, value );
	}	

	@Override
	public String toString(String[] keys, boolean quoteStrings, String recordSeparator )
	{
		CSVRecord recordCSV = new CSVRecord(true, recordSeparator);
		final String[] bundleKeys = keys;
		for(int i=0; i<bundleKeys.length; i++) {
			final String key = bundleKeys[i];
			// A key is written only when it is requested and its value is non-null, so an unset
			// setting adds no column. The two ifs are independent, so a key repeated in keys is
			// written each time it appears.
			if(KEY_CURRENT_SECURITY.equals(key) && (null != getProperty( KEY_CURRENT_SECURITY)) ) {
				CSVRecord.append(recordCSV, key, getProperty( KEY_CURRENT_SECURITY), quoteStrings);				
			}
			if(KEY_NEXT_SECURITY.equals(key) && (null != getProperty( KEY_NEXT_SECURITY)) ) {
				CSVRecord.append(recordCSV, key, getProperty( KEY_NEXT_SECURITY), quoteStrings);				
			}
		}
		return recordCSV.toString();
	}
	
	@Override
	public String toString( )
	{
        StringBuffer buff = new StringBuffer();
        // Writes both keys, with strings quoted and a comma separator, wrapped in square brackets.
        buff.append("[").append( this.toString(s_extendedKeys, true, ",") ).append("]");
        return buff.toString();
	}
}
