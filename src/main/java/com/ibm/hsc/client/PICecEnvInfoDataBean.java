/*
 * Holds environmental data for one cage, chiefly its temperature string, as PIDataBean properties,
 * and renders requested keys as a CSV record. Neither constructor nor any setter here stores
 * CAGE_TYPE_KEY, so toString null-checks it before comparing it with CAGE_TYPE_EMPTY. The cage
 * number is not stored: toString derives it from the internal name's prefix before '*', and
 * compareTo parses that prefix to order beans numerically.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;

public class PICecEnvInfoDataBean extends PIDataBean implements Comparable
{
	public static final String CAGE_INT_NAME_KEY	= "internal_name";
	public static final String CAGE_NUMBER_KEY	= "cage_num";
	public static final String CAGE_TYPE_KEY		= "contents";
	public static final String CAGE_MTMS_KEY    	= "type_model_serial_num";
	public static final String LOCATION_CODE_KEY	= "loc_code";
	public static final String TEMP_KEY		= "temperature";

    public static final String CAGE_TYPE_EMPTY_STRING = "none";

    /**
     * Get the list of supported default property keys. The returned list will
     * contain the following keys:
     * <ul>
     * <li>CAGE_INT_NAME_KEY</li>
     * <li>CAGE_NUMBER_KEY</li>
     * <li>CAGE_TYPE_KEY</li>
     * <li>CAGE_MTMS_KEY  </li>
     * <li>LOCATION_CODE_KEY</li>
     * <li>TEMP_KEY   </li>
     * </ul>
     * @return The list of supported default property keys.
     */
    public static String[] getDefaultKeys()
    {
        return s_defaultKeys.clone();
    }

    /**
     * Get the list of supported extended property keys. The returned list will
     * contain the following keys:
     * <ul>
     * <li>CAGE_INT_NAME_KEY</li>
     * <li>CAGE_NUMBER_KEY</li>
     * <li>CAGE_TYPE_KEY</li>
     * <li>CAGE_MTMS_KEY  </li>
     * <li>LOCATION_CODE_KEY</li>
     * <li>TEMP_KEY   </li>
     * </ul>
     * @return The list of supported extended property keys.
     */
    public static String[] getExtendedKeys()
    {
        return s_extendedKeys.clone();
    }

	/**
	 * CAGE_NUMBER_KEY is in this default list, so full output includes the derived number.
	 * s_extendedKeys below aliases this same array.
	 */
	private static String[] s_defaultKeys = { CAGE_INT_NAME_KEY,
	CAGE_NUMBER_KEY,
    CAGE_TYPE_KEY,
    CAGE_MTMS_KEY,
	LOCATION_CODE_KEY,
	TEMP_KEY };

	private static String[] s_extendedKeys = s_defaultKeys;

	public static final int CAGE_TYPE_EMPTY = 0xFF;

	/**
	 * Sets no properties; callers fill them in through the setters.
	 */
	public PICecEnvInfoDataBean()
	{
		super(s_extendedKeys);
	}

	public PICecEnvInfoDataBean(	String cageName,
							String cageMtms,
							String locCode,
							String temp)
	{
		super(s_extendedKeys);
		setProperty(CAGE_INT_NAME_KEY, cageName);
		setProperty(CAGE_MTMS_KEY, cageMtms);
		setProperty(LOCATION_CODE_KEY, locCode);
		setProperty(TEMP_KEY, temp);
	}

	/**
	 * Returns the same clone as getExtendedKeys, exposed as an instance method.
	 */
	public String[] getAllKeys()
	{
		return getExtendedKeys();
	}

	public String getTemp()
	{
		return (String) getProperty(TEMP_KEY);
	}
	public String getCageName()
	{
		return (String) getProperty(CAGE_INT_NAME_KEY);
	}
	public int getCageType()
	{
		return (Integer) getProperty(CAGE_TYPE_KEY);
	}
	public String getCageMtms()
	{
		return (String) getProperty(CAGE_MTMS_KEY);
	}
	public String getLocCode()
	{
		return (String) getProperty(LOCATION_CODE_KEY);
	}


	public void setTemp(String temp)
	{
		setProperty(TEMP_KEY, temp);
	}
	public void setCageName(String cageName)
	{
		setProperty(CAGE_INT_NAME_KEY, cageName);
	}
	public void setCageMtms(String cageMtms)
	{
		setProperty(CAGE_MTMS_KEY, cageMtms);
	}
	public void setLocCode(String locCode)
	{
		setProperty(LOCATION_CODE_KEY, locCode);
	}

	public String toString(String[] keys, boolean keyNames, String sep)
	{
		CSVRecord rec = new CSVRecord(true, sep);
		String key;
		for (int ii = 0; ii < keys.length; ii++)
		{
			key = keys[ii];
			if (CAGE_INT_NAME_KEY.equals(key))
			{
				CSVRecord.append(rec, key, (String) getProperty(CAGE_INT_NAME_KEY), keyNames);
			}
			else if (CAGE_NUMBER_KEY.equals(key))
			{
				// Stays null when the name is null or has no '*'; otherwise it holds the prefix,
				// e.g. "4*env" gives "4".
				String temp = null;
				if( (String) getProperty(CAGE_INT_NAME_KEY) != null)
					{
					int pos = ((String) getProperty(CAGE_INT_NAME_KEY)).indexOf("*");
					if (pos >= 0)
						{
						temp = ((String) getProperty(CAGE_INT_NAME_KEY)).substring(0, pos);
						}
					}
				CSVRecord.append(rec,key,temp, keyNames);
			}
			else if (CAGE_MTMS_KEY.equals(key))
			{
				// With key names on, the field is dropped when the type is unset or exactly 0xFF.
				// Value-only output always writes it, so every requested key keeps a field.
				if (!keyNames || (getProperty(CAGE_TYPE_KEY) != null && (((Integer) getProperty(CAGE_TYPE_KEY)).intValue()) != CAGE_TYPE_EMPTY))
				{
					CSVRecord.append(rec, key,	(String) getProperty(CAGE_MTMS_KEY), keyNames);
				}
			}
			else if (TEMP_KEY.equals(key))
			{
				CSVRecord.append(rec, key,	(String) getProperty(TEMP_KEY), keyNames);
			}
			else if (LOCATION_CODE_KEY.equals(key))
			{
				if (!keyNames || (getProperty(CAGE_TYPE_KEY) != null && (((Integer) getProperty(CAGE_TYPE_KEY)).intValue()) != CAGE_TYPE_EMPTY))
				{
					CSVRecord.append(rec, key,	(String) getProperty(LOCATION_CODE_KEY), keyNames);
				}
			}
		}
		return rec.toString();
	}
	/**
	 * Renders all extended keys with names, comma-separated, inside square brackets.
	 */
	public String toString()
	{
		StringBuffer output = new StringBuffer();
		output.append("[");
		output.append(this.toString(s_extendedKeys,true,","));
		output.append("]");
		return output.toString();
	}


	/**
	 * Sorts ascending by the number before '*', e.g. "2*a" before "10*b". A null name on the other
	 * bean gives -1. A parse failure, a missing '*', a null own name or a wrong argument type is
	 * caught, printed and answered with -1.
	 */
	public int compareTo(Object cage)
	{
		try
		{
			if (this.equals(cage))
				{
				return 0;
				}

			String str = (String) ((PICecEnvInfoDataBean) cage).getProperty(CAGE_INT_NAME_KEY);
			// Read before the null check on str, so a null own name only fails later, at indexOf
			// inside the try.
			String str2 = (String) getProperty(CAGE_INT_NAME_KEY);

			if (str == null)
				{
				return -1;
				}
			int pos = str.indexOf("*");
			Integer je = new Integer(str.substring(0, pos));


			pos = str2.indexOf("*");
			Integer je2 = new Integer(str2.substring(0, pos));

			return je2.compareTo(je);
		}
		catch (Exception e)
			{
			e.printStackTrace();
			return -1;
			}
	}
}
