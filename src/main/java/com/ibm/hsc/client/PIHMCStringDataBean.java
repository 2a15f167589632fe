/*
 * Stores a fixed set of string values by label and writes them out as a delimited record. The key
 * list given to the constructor becomes ALL_KEYS, and each key starts with an empty string.
 * overrideToStringKeys, when called, replaces whatever key list is passed to toString.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;

import java.util.HashMap;

public class PIHMCStringDataBean extends PIDataBean {

	public String[] ALL_KEYS = null;

	private String[] overrideKeys          = null;

	private HashMap keyValues = null;
	private boolean m_displayNull=true;
	
	public PIHMCStringDataBean(String[] defaultKeys) {
		super(defaultKeys);
		this.ALL_KEYS=new String[defaultKeys.length];
		// Every default key is seeded with "", so getKeyValue returns null only for labels never
		// put in the map or set to null.
		keyValues = new HashMap(defaultKeys.length*2+1, 0.5F);
		for(int i=0; i<defaultKeys.length;i++)
		{
			this.ALL_KEYS[i]=defaultKeys[i];
			keyValues.put(ALL_KEYS[i],"");
		}
	}

	public PIHMCStringDataBean(String[] defaultKeys,boolean displayNull) {
		this(defaultKeys);
		this.m_displayNull=displayNull;
	}

	public String[] getAllKeys() {
		return this.ALL_KEYS;
	}

	public void setKeyValue(String label,String value)
	{
		this.keyValues.put(label, value);
	}

	public String getKeyValue(String label)
	{
		return (String)this.keyValues.get(label);
	}

	@Override
	public String toString(String[] keys,boolean addQuotes,String separator) {

		// Chooses the override keys if they are set. A null value is left out only when
		// displayNull is false and addQuotes is true.
		CSVRecord rec = new CSVRecord(false,separator);

		String[] resKeys = keys;
		if(overrideKeys!=null) {
			resKeys = overrideKeys;
		}

		for (int i = 0; i < resKeys.length; i++) {

			String key = resKeys[i];
			String value = getKeyValue(resKeys[i]);

			if( m_displayNull || (null!=value)) { 
				CSVRecord.append(rec, key, value, addQuotes);
			}
			else
			{
				if(!m_displayNull && !addQuotes)
				{
					CSVRecord.append(rec, key, (String)null, addQuotes);
				}
			}
		}
		return rec.toString();
	}

	/// String representation of this bean that can be used for logging
	@Override
	public String toString()
	{ 
		return "["+toString(this.ALL_KEYS,true,",")+"]";
	}

	/**
	 * Copies the array, so later changes to the caller's array do not change the output.
	 */
	public void overrideToStringKeys(String[] overideKeys){
		this.overrideKeys = new String[overideKeys.length];
		for(int i = 0; i < overideKeys.length; i++){
			this.overrideKeys[i] = overideKeys[i];
		}
	}
}
