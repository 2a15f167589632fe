/*
 * Holds one cage's name, type code, status, serial and location data as PIDataBean properties, and
 * renders a caller-chosen subset of keys as a CSV record. The cage type is an int whose high
 * nibble (CAGE_TYPE_MASK) selects the category, except for the whole value CAGE_TYPE_EMPTY; both
 * toString and getCageTypeString rely on this split. The internal name carries the cage number
 * before its first '*'. getCageNumber extracts that number, and compareTo parses it to order cages
 * numerically.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;

public class PICageInfoDataBean extends PIDataBean implements Comparable
{
	public static final String CAGE_INT_NAME_KEY	= "internal_name";
	public static final String CAGE_NUMBER_KEY	= "cage_num";
	public static final String CAGE_TYPE_KEY		= "contents";
	public static final String CAGE_STATUS_KEY	= "status";
	public static final String CAGE_MTMS_KEY    	= "type_model_serial_num";
	public static final String LOCATION_CODE_KEY	= "loc_code";
	public static final String FRAME_LOC_CODE_KEY	= "frame_loc_code";
	public static final String OWNER_MTMS_KEY    	= "owner";
	public static final String OWNER_LOC_CODE_KEY	= "owner_loc_code";
        
	/**
	 * High-nibble mask: type codes are compared after masking, so 0x23 & 0xF0 = 0x20 counts as
	 * I/O.
	 */
	public static final int CAGE_TYPE_MASK	= 0xF0;
	public static final int CAGE_TYPE_BPA	= 0x00;
	public static final int CAGE_TYPE_CEC	= 0x10;
	public static final int CAGE_TYPE_IO	= 0x20;
	public static final int CAGE_TYPE_SWITCH= 0x30;
	/**
	 * Compared against the whole value, never after masking, because 0xFF & 0xF0 = 0xF0 matches no
	 * category.
	 */
	public static final int CAGE_TYPE_EMPTY	= 0xFF;
	public static final int CAGE_TYPE_COOLING= 0x50;
	
    public static final String CAGE_TYPE_BPA_STRING   = "bpa";
    public static final String CAGE_TYPE_CEC_STRING   = "sys";
    public static final String CAGE_TYPE_IO_STRING    = "io";
    public static final String CAGE_TYPE_EMPTY_STRING = "none";

    /**
     * Get the list of supported default property keys. The returned list will
     * contain the following keys:
     * <ul>
     * <li>CAGE_INT_NAME_KEY</li>
     * <li>CAGE_TYPE_KEY</li>
     * <li>CAGE_STATUS_KEY</li>
     * <li>CAGE_MTMS_KEY  </li>
     * <li>LOCATION_CODE_KEY</li>
     * <li>FRAME_LOC_CODE_KEY</li>
     * <li>OWNER_MTMS_KEY </li>
     * <li>OWNER_LOC_CODE_KEY</li>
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
     * <li>CAGE_TYPE_KEY</li>
     * <li>CAGE_STATUS_KEY</li>
     * <li>CAGE_MTMS_KEY  </li>
     * <li>LOCATION_CODE_KEY</li>
     * <li>FRAME_LOC_CODE_KEY</li>
     * <li>OWNER_MTMS_KEY</li>
     * <li>OWNER_LOC_CODE_KEY</li>
     * </ul>
     * @return The list of supported extended property keys.
     */
    public static String[] getExtendedKeys()
    {
        return s_extendedKeys.clone();
    }
    
	/**
	 * Declared before s_extendedKeys, whose initializer copies this reference. CAGE_NUMBER_KEY is
	 * not listed here, yet toString still renders it when a caller passes it explicitly.
	 */
	private static String[] s_defaultKeys = { CAGE_INT_NAME_KEY, 
                                              CAGE_TYPE_KEY, 
                                              CAGE_STATUS_KEY,
                                              CAGE_MTMS_KEY,	
                                              LOCATION_CODE_KEY, 
                                              FRAME_LOC_CODE_KEY, 
                                              OWNER_MTMS_KEY,
                                              OWNER_LOC_CODE_KEY };
	
	/**
	 * Same array object as s_defaultKeys, so both getters clone it to keep callers from changing
	 * the shared list.
	 */
	private static String[] s_extendedKeys = s_defaultKeys;
	
	/**
	 * All eight listed keys are set here, with type and status boxed as Integer; the int getters
	 * below cast back to Integer and rely on that.
	 */
	public PICageInfoDataBean(String cageName, 
							  int cageType, 
							  int cageStatus, 
							  String cageMtms, 
							  String locCode, 
							  String frameLocCode,
                              String ownerMtms,
                              String ownerLocCode)
	{
		super(s_extendedKeys);
		setProperty(CAGE_INT_NAME_KEY, cageName);
		setProperty(CAGE_TYPE_KEY, new Integer(cageType));
		setProperty(CAGE_STATUS_KEY, new Integer(cageStatus));
		setProperty(CAGE_MTMS_KEY, cageMtms);
		setProperty(LOCATION_CODE_KEY, locCode);
		setProperty(FRAME_LOC_CODE_KEY, frameLocCode);
		setProperty(OWNER_MTMS_KEY, ownerMtms);
		setProperty(OWNER_LOC_CODE_KEY, ownerLocCode);
	}
	
	public String getCageName()
	{
		return (String) getProperty(CAGE_INT_NAME_KEY);
	}
	
	public int getCageType()
	{
		return ((Integer) getProperty(CAGE_TYPE_KEY)).intValue();
	}
	
	public int getCageStatus()
	{
		return ((Integer) getProperty(CAGE_STATUS_KEY)).intValue();
	}

	public String getCageMtms()
	{
		return (String) getProperty(CAGE_MTMS_KEY);
	}

	public String getLocCode()
	{
		return (String) getProperty(LOCATION_CODE_KEY);
	}
	
	public String getFrameLocCode()
	{
		return (String) getProperty(FRAME_LOC_CODE_KEY);
	}
	
    public String getOwnerMtms() 
    {
		return (String) getProperty(OWNER_MTMS_KEY);
    }
        
    public String getOwnerLocCode() 
    {
		return (String) getProperty(OWNER_LOC_CODE_KEY);
    }
	
	public void setCageName(String cageName)
	{
		setProperty(CAGE_INT_NAME_KEY, cageName);
	}

	/**
	 * Boxes the code so the Integer cast in getCageType and getCageTypeString holds.
	 */
	public void setCageType(int cageType)
	{
		setProperty(CAGE_TYPE_KEY, new Integer(cageType));
	}
	
	public void setCageStatus(int cageStatus)
	{
		setProperty(CAGE_STATUS_KEY, new Integer(cageStatus));
	}

	public void setCageMtms(String cageMtms) 
	{
		setProperty(CAGE_MTMS_KEY, cageMtms);
	}
	
	public void setLocCode(String locCode)
	{
		setProperty(LOCATION_CODE_KEY, locCode);
	}
	
	public void setFrameLocCode(String frameLocCode)
	{
		setProperty(FRAME_LOC_CODE_KEY, frameLocCode);
	}

    public void setOwnerMtms(String ownerMtms) 
    {
    	setProperty(OWNER_MTMS_KEY, ownerMtms);
    }
    
    public void setOwnerLocCode(String ownerLocCode) 
    {
    	setProperty(OWNER_LOC_CODE_KEY, ownerLocCode);
    }
	
    public String toString(String[] keys, boolean keyNames, String sep) 
    {
        CSVRecord rec = new CSVRecord(true, sep);
        String key;
        // The name is fetched once up front; the cage-number branch instead rereads it through
        // getCageNumber.
        String cageName = (String) getProperty(CAGE_INT_NAME_KEY);

        // Keys are emitted in the caller's order; an unrecognised key matches no branch and adds
        // no field.
        for (int ii = 0; ii < keys.length; ii++) 
        {
            key = keys[ii];
            if (CAGE_INT_NAME_KEY.equals(key)) 
            {
                CSVRecord.append(rec, key, cageName, keyNames);
            } 
            else if (CAGE_NUMBER_KEY.equals(key)) 
			{
				// The cage number is derived from the name prefix, e.g. "7*xyz" gives "7"; a name
				// without '*' passes null.
				CSVRecord.append(rec,key,getCageNumber(), keyNames);
			} 
            else if (CAGE_TYPE_KEY.equals(key)) 
            {
				// Written as a category word from getCageTypeString rather than as the raw code.
				CSVRecord.append(rec, key, getCageTypeString(), keyNames);
            } 
            else if (CAGE_STATUS_KEY.equals(key)) 
            {
				CSVRecord.append(rec, key, ((Integer) getProperty(CAGE_STATUS_KEY)).toString(), keyNames);
            } 
            else if (CAGE_MTMS_KEY.equals(key)) 
            {
                // With key names on, an empty cage (type exactly 0xFF) omits this field entirely.
                // Without names the field is always written, so value-only output keeps one field
                // per requested key.
                if (!keyNames || ((((Integer) getProperty(CAGE_TYPE_KEY)).intValue()) != CAGE_TYPE_EMPTY)) 
                {
                    CSVRecord.append(rec, key,	(String) getProperty(CAGE_MTMS_KEY), keyNames);
                }
            } 
            else if (LOCATION_CODE_KEY.equals(key)) 
            {
                if (!keyNames || ((((Integer) getProperty(CAGE_TYPE_KEY)).intValue()) != CAGE_TYPE_EMPTY)) 
                {
					CSVRecord.append(rec, key,	(String) getProperty(LOCATION_CODE_KEY), keyNames);
                }
            } 
            else if (FRAME_LOC_CODE_KEY.equals(key)) 
            {
				CSVRecord.append(rec, key,	(String) getProperty(FRAME_LOC_CODE_KEY), keyNames);
            } 
            else if (OWNER_MTMS_KEY.equals(key)) 
            {
                // If key names are being displayed and the cageType is I/O, then show
                // the owner. Otherwise, do not show the owner. Also, if a real owner is
                // not set, then show "none" has the value.
                if (!keyNames || (((((Integer) getProperty(CAGE_TYPE_KEY)).intValue()) & CAGE_TYPE_MASK) == CAGE_TYPE_IO)) 
                {
                    if ((String) getProperty(OWNER_MTMS_KEY) != null) 
                    {
						CSVRecord.append(rec, key,	(String) getProperty(OWNER_MTMS_KEY), keyNames);
                    } 
                    else 
                    {
						CSVRecord.append(rec, key, CAGE_TYPE_EMPTY_STRING, keyNames);
                    }
                }
            } 
            else if (OWNER_LOC_CODE_KEY.equals(key)) 
            {
				CSVRecord.append(rec, key,	(String) getProperty(OWNER_LOC_CODE_KEY), keyNames);
            }
        }
        return rec.toString();
    }

    /**
     * Returns a string representation of the cageType.
     * @return the cage type.
     */
    public String getCageTypeString() 
    {
		String ret;
		// The empty code is tested on the whole value first; masking it would give 0xF0 and fall
		// through to the default branch.
		if (((Integer) getProperty(CAGE_TYPE_KEY)).intValue() == CAGE_TYPE_EMPTY)
		{
			ret = CAGE_TYPE_EMPTY_STRING;
		}
		else
		{
			switch (((Integer) getProperty(CAGE_TYPE_KEY)).intValue() & CAGE_TYPE_MASK)
			{
	        case CAGE_TYPE_BPA:
	            ret = CAGE_TYPE_BPA_STRING;
	            break;
	        case CAGE_TYPE_CEC:
	            ret = CAGE_TYPE_CEC_STRING;
	            break;
	        case CAGE_TYPE_IO:
	            ret = CAGE_TYPE_IO_STRING;
	            break;
	        // Categories without a string, such as CAGE_TYPE_SWITCH and CAGE_TYPE_COOLING, land
	        // here and print the full decimal code; e.g. 0x50 gives "80" and 0x53 gives "83".
	        default:
	            ret = ((Integer) getProperty(CAGE_TYPE_KEY)).toString();
	            break;
			}
		}
		
		return ret;
    }
	
	/**
	 * Orders cages ascending by the integer before '*' in each internal name, so "3*a" sorts
	 * before "12*b", unlike a string comparison. If equals returns true, the method returns 0 at
	 * once.
	 */
	public int compareTo(Object cage)
	{
		try
		{
			if (this.equals(cage))
			{
				return 0;
			}
			String str = (String) ((PICageInfoDataBean) cage).getProperty(CAGE_INT_NAME_KEY);
			// A null name on the other cage returns -1, ranking this cage first regardless of its
			// own name.
			if (str == null)
			{
				return -1;
			}
			int pos = str.indexOf("*");
			// A name without '*' makes substring(0, -1) throw. That case, a non-numeric prefix, a
			// null own name and a non-PICageInfoDataBean argument all land in the catch, which
			// prints a stack trace and returns -1.
			Integer je = new Integer(str.substring(0, pos));
			str = (String) getProperty(CAGE_INT_NAME_KEY);
			pos = str.indexOf("*");
			Integer je2 = new Integer(str.substring(0, pos));

			// Compares this cage's number against the other's; e.g. 3 against 12 gives a negative
			// result.
			return je2.compareTo(je);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return -1;
		}
	}
	
	public static CageNumComparer getComparator()
	{	
		return new CageNumComparer();
	}
    
    /**
     * Returns the text before the first '*', e.g. "12*abc" gives "12" and "*abc" gives an empty
     * string. A null name or one without '*' gives null, and no numeric check is made.
     */
    public String getCageNumber()
    {
        String retVal = null;
        String intName = getCageName();
        if (intName != null) 
        {
            int pos = intName.indexOf("*");
            if (pos >= 0) 
            {
                retVal = intName.substring(0,pos);
            }
        }
        return retVal;
    }	
}
