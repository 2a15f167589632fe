/*
 * Parses one colon-delimited host channel adapter description into named properties held by the
 * PIDataBean superclass, then answers queries, validations and CSV rendering from them. The
 * constructor records the detail level and hands the string to initDev. initDev splits it into
 * eleven positional fields, builds a GUID list with assigned GUIDs first and then unassigned ones,
 * plus sorted GUID-to-position maps, and unpacks slash-separated partition entries into four
 * parallel arrays. validateAssignment checks an adapterID/GUID/capability string against that
 * state, and getAFreeGUID cycles the GUID list through the instance counter. buildEncoding writes
 * the same format initDev reads, which getLparBeans uses to split one device into one bean per
 * partition.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CSVRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Represents a host channel adapter (HCA) device on a controlled system. Data is parsed from
 * the server response string
 * Client version.
 * 
 */
public class PIHCADevice extends PIDataBean implements Comparable
{

    /**
     * Separates the eleven positional fields of the device string; buildEncoding also writes it
     * after the last field.
     */
    public static final String DEV_STR_DELIM = ":";
    /**
     * Separates the parts inside one entry, such as adapterID/GUID/capability or id/name/guid/cap.
     */
    public static final String ASSGNT_DELIM = "/";
    /**
     * Marker for an empty field: initDev checks the GUID and partition fields for it, and
     * buildEncoding writes it for null or blank fields.
     */
    public static final String EMPTY_FIELD = "none";
    /**
     * Returned by getGUIDIndex when a GUID has no position; real positions start at 1.
     */
    public static final String INV_GUID_INDEX_STR = "-1";

    /**
     * Property keys under which parsed values are stored with setProperty and read back with
     * getProperty.
     */
    private final static String ADAPTER_ID = "adapter_id";
    private final static String PHYS_LOC = "phys_loc";
    private final static String ALLOC_ALLOWED = "allocation_allowed";
    private final static String HCA_STATE = "state";
    private final static String ASSGN_GUIDS = "assigned_guids";
    private final static String UNASSGN_GUIDS = "unassigned_guids";
    private final static String LPAR_ID = "lpar_id";
    private final static String LPAR_NAME = "lpar_name";
    private final static String LPAR_GUID = "guid";
    private final static String LPAR_CAPS = "capability";
    /**
     * Public detail-level values; the one-argument constructor uses SYSTEM_TYPE.
     */
    public final static String SYSTEM_TYPE = "sys";
    public final static String PARTITION_TYPE = "lpar";
    /**
     * These keys hold values that initDev derives or that are set later, rather than values copied
     * one-to-one from the device string.
     */
    private final static String DETAIL_LEVEL = "detailLevel";
    private final static String NUM_ASSIGNED = "numAssigned";
    private final static String NUM_UNASSIGNED = "numUnassigned";
    private final static String CABLE_TYPE = "cableType";
    private final static String SEQUENTIAL = "sequential";
    private final static String MAX_GUID = "maxGUID";
    private final static String MIN_GUID = "minGUID";
    private final static String GUID_MAP = "GUIDMap";
    private final static String GUID_NUM_MAP = "GUIDNumMap";
    private final static String LPAR_IDX = "lparIdx";
    private final static String GUID_LIST = "guidList";

	private int m_freeGUIDCnt = 0;		// Offset used when cycling through the GUID list

    /**
     * Keys rendered for a system-level row; getSysKeys returns a copy.
     */
    private final static String[] ALL_KEYS_SYS = { ADAPTER_ID, PHYS_LOC,
            ALLOC_ALLOWED, HCA_STATE, UNASSGN_GUIDS, ASSGN_GUIDS };

    /**
     * Keys rendered for a partition row; toString reads the last four at the LPAR_IDX position.
     */
    private final static String[] ALL_KEYS_LPAR = { ADAPTER_ID, PHYS_LOC,
            LPAR_GUID, LPAR_ID, LPAR_NAME, LPAR_CAPS };

    /**
     * Every property key this class uses. It is passed to the superclass constructor and returned,
     * as a copy, by getDefaultKeys and getExtendedKeys.
     */
    private static final String[] s_defaultKeys = { ADAPTER_ID, PHYS_LOC,
            ALLOC_ALLOWED, HCA_STATE, UNASSGN_GUIDS, ASSGN_GUIDS, LPAR_GUID,
            LPAR_ID, LPAR_NAME, LPAR_CAPS, DETAIL_LEVEL, NUM_ASSIGNED,
            NUM_UNASSIGNED, CABLE_TYPE, SEQUENTIAL, MAX_GUID, MIN_GUID,
            GUID_MAP, GUID_NUM_MAP, LPAR_IDX, GUID_LIST };

    // Index in the string for system level
    public final static int ADAPTER_ID_FIELD = 0;
    public final static int PHYS_LOC_FIELD = 1;
    public final static int ALLOWED_FIELD = 2;
    public final static int ASSIGNED_GUIDS_FIELD = 3;
    public final static int UNASSIGNED_GUIDS_FIELD = 4;
    public final static int NUM_ASSIGNED_FIELD = 5;
    public final static int NUM_UNASSIGNED_FIELD = 6;
    public final static int CABLE_TYPE_FIELD = 7;
    public final static int SEQUENTIAL_FIELD = 8;
    public final static int ASSIGNED_LPARS_FIELD = 9;
    public final static int STATE_FIELD = 10;
    /**
     * Count of fields in a full device string; getLparBeans sizes its field array with it, so
     * buildEncoding writes all eleven positions.
     */
    public final static int MAX_HCA_INDEX = 11;

    // Index in the string for LPAR level
    public final static int LPAR_ID_FIELD = 0;
    public final static int LPAR_NM_FIELD = 1;
    public final static int LPAR_GUID_FIELD = 2;
    public final static int LPAR_CAP_FIELD = 3;
    /**
     * Count of slash-separated parts in one partition entry; initDev skips entries that have
     * fewer.
     */
    public static final int MAX_LPAR_INDEX = 4;

    /**
     * @param devData
     *            the encoded device data, parsed at system detail level
     */
    public PIHCADevice(String devData)
    {
        this(SYSTEM_TYPE, devData);
    }

    public PIHCADevice(String detailLevel, String devData)
    {
        // The full key list is given to the superclass before any property is set.
        super(s_defaultKeys);
        setProperty(DETAIL_LEVEL, detailLevel);
        // With null data only the detail level is set. Every other getter then returns null, and
        // methods that dereference those values, such as isFunctional, throw NullPointerException.
        if (devData != null)
            initDev(devData);
        Debug("PIHCADevice Constructor Finished >>> " + this.toString());
    }

    /**
     * 
     * @return the parameters allowed in getAttributeStrings for this class
     */
    public static String[] getDefaultKeys()
    {
        // Returns a copy, so callers cannot change the shared key array.
        return s_defaultKeys.clone();
    }

    /**
     * 
     * @return the extended parameters allowed in
     *         getAttributeStrings for this class
     */
    public static String[] getExtendedKeys()
    {
        // Returns the same keys as getDefaultKeys.
        return (s_defaultKeys.clone());
    }

    public final String getDetailLevel()
    {
        return (String) getProperty(DETAIL_LEVEL);
    }

    public final String getLocCode()
    {
        return (String) getProperty(PHYS_LOC);
    }

    public final String getAllowed()
    {
        return (String) getProperty(ALLOC_ALLOWED);
    }

    public final String getState()
    {
        return (String) getProperty(HCA_STATE);
    }

    public final String getUnassignedGUIDs()
    {
        return (String) getProperty(UNASSGN_GUIDS);
    }

    public final String getAssignedGUIDs()
    {
        return (String) getProperty(ASSGN_GUIDS);
    }

    public final String getNumAssignedGUIDs()
    {
        return (String) getProperty(NUM_ASSIGNED);
    }

    public final String getNumUnassignedGUIDs()
    {
        return (String) getProperty(NUM_UNASSIGNED);
    }

    public final String getConnectorType()
    {
        return (String) getProperty(CABLE_TYPE);
    }

    public final String getGUIDSequential()
    {
        return (String) getProperty(SEQUENTIAL);
    }

    /**
     * The four partition getters return parallel arrays filled by initDev, where index i in each
     * describes the same partition. They return null when the device string had no partition data.
     */
    public final String[] getLparIDs()
    {
        return (String[]) getProperty(LPAR_ID);
    }

    public final String[] getLparNames()
    {
        return (String[]) getProperty(LPAR_NAME);
    }

    public final String[] getLparGUIDs()
    {
        return (String[]) getProperty(LPAR_GUID);
    }

    public final String[] getLparCaps()
    {
        return (String[]) getProperty(LPAR_CAPS);
    }

    public final String getAdapterID()
    {
        return (String) getProperty(ADAPTER_ID);
    }

    public final String getAdapterIDInHex()
    {
        // Returns null when the adapter ID is missing or empty.
        String adpterHex = null;
        String adaptrID = (String) getProperty(ADAPTER_ID);
        if (adaptrID != null && adaptrID.length() > 0)
        {
            // The stored ID is read as decimal and rendered in lowercase hex, so "100" becomes
            // "64". A non-decimal ID throws NumberFormatException to the caller.
            Integer temp = new Integer(adaptrID);
            System.out.println("getAdapterIDInHex ADAPTER_ID="+adaptrID+" value="+temp);
            adpterHex=Integer.toHexString(temp);
        }
        return adpterHex;
    }
    
    
    /**
	 * Translate the HCA assignment format from internal value to a value for display.<p>
	 * HCA assignment: adapterID/GUID/allowedCapability:... format
	 * Example: hcaAsgmt = 100/yyyyyyy/4
	 * This routine will translate the following substrings from radix srcRadix to radix 
	 * dstRadix and return the new string: 
	 * 		adapterID
	 * Valid values for srcRadix/dstRadix:<br/>
	 *            16 - hexadecimal<br/>
	 *            10 - decimal<br/>
	 * 
	 * @param fmtOrig
	 *            - the HCA assignment string in original format
	 * @param srcRadix
	 *            - the srcRadix (10=dec, 16=hex) - value of the original data format
	 * @param dstRadix
	 *            - dstRadix (10=dec, 16=hex) - the desired format to translate to
	 * @return  the HCA assignment string in the translated format
	 */
    public static String convertHCAAsgmntFormat(String fmtOrig, int srcRadix, int dstRadix) throws PIHscClientException
    {
    	// This early return is taken only when neither radix is 10 or 16. Below, any dstRadix
    	// other than 16 yields decimal output.
    	if (srcRadix != 16 && srcRadix != 10 && 
    	    dstRadix != 16 && dstRadix != 10) 
    		return fmtOrig;	
    	
    	// "none" passes through unchanged, so a field with no assignments keeps the marker.
    	if (fmtOrig.equals(PIHCADevice.EMPTY_FIELD))
    		return fmtOrig;

		// Declared outside the try so the catch block can name the failing adapter ID.
		String[] fields = new String[0];
		String  fmtConv;
		
		try
		{
			fmtConv = fmtOrig;
			fields = fmtOrig.split(PIHCADevice.ASSGNT_DELIM);
			// With fewer than three parts the input is returned unchanged; with more, parts past
			// the third are dropped. Example: "64/g/4" from 16 to 10 reads 0x64 as 100 and gives
			// "100/g/4".
			if (fields.length >= 3)
			{
				int tmp = Integer.parseInt(fields[0], srcRadix);
				String newAdptId;
				if (dstRadix == 16)
					newAdptId = Integer.toHexString(tmp);	
				else
					newAdptId = Integer.toString(tmp);	
				 
				fmtConv = newAdptId + "/" + fields[1] + "/" + fields[2];
			}

			
	    	return fmtConv;
		}
		catch (NumberFormatException e1)
		{
			// A non-numeric adapter ID becomes error 2402, carrying "ID " plus the raw first part.
			Debug("assign=" + fmtOrig + " srcRadix=" + srcRadix
					+ " dstRadix=" + dstRadix);    
	    	e1.printStackTrace(System.out);
	    	String[] errParms = { "ID " + fields[0] };
	    	throw new PIHscClientException("8000","HSCExceptionBundle",
					"2402",errParms,null);
		}
	}

    /**
	 *  Translates the HCA assignment list from the internal hex format to a decimal format.<p>
	 *  HCA assignment list: adapterID/GUID/allowedCapability:... format
	 *  
     * @param hscAsgmtList  the HCA assignment list with entries delimited by a comma.
     * 						For list of HCAs with no assignments, an empty array is returned
     * @return the HCA assignment list with no delimiter - each element has a decimal format
     */
    public static String[] convertHCAAsgmntList(String hscAsgmtList) throws PIHscClientException
    {
        // Null input or a single character yields null, not an empty array.
        if (hscAsgmtList == null || hscAsgmtList.length() <= 1)
            return null;

        String[] fmtHscAsgmnts0 = hscAsgmtList.split(",");
        String[] fmtHscAsgmnts1 = new String[fmtHscAsgmnts0.length];
        
        for(int i=0; i<fmtHscAsgmnts0.length; i++)
        {
        	// One "none" entry ends the loop and turns the result into an empty array, dropping
        	// any entries already converted.
        	if (fmtHscAsgmnts0[i].trim().equals(PIHCADevice.EMPTY_FIELD))
        	{
                fmtHscAsgmnts1 = new String[0];
        		break;          	
        	}       	
        	  // Each entry is read as hex and written as decimal; a bad entry throws
        	  // PIHscClientException out of the whole call.
        	  fmtHscAsgmnts1[i] = convertHCAAsgmntFormat(fmtHscAsgmnts0[i],16,10);
        }
    
       	System.out.println("convertHCAAsgmntList hcaList="+fmtHscAsgmnts1);
   	        
        return fmtHscAsgmnts1;
    }    

    public boolean isGUIDSequential()
    {
        // Returns true only for "0" or "none". A null SEQUENTIAL property throws
        // NullPointerException.
        if (!((String) getProperty(SEQUENTIAL)).equals("0")
                && !((String) getProperty(SEQUENTIAL)).equals("none"))
        {
            return false;
        }
        return true;
    }

    public boolean isFunctional()
    {
        // Only the exact string "1" counts as functional; a null state throws
        // NullPointerException.
        if (((String) getProperty(HCA_STATE)).equals("1")) //$NON-NLS-1$
        {
            return true;
        }
        return false;
    }

    public boolean isAllowed()
    {
        // Applies the same rule as isFunctional to the allocation flag.
        if (((String) getProperty(ALLOC_ALLOWED)).equals("1")) //$NON-NLS-1$
        {
            return true;
        }
        return false;
    }

    public String getMaxGUID()
    {
        return (String) getProperty(MAX_GUID);
    }

    public String getMinGUID()
    {
        return (String) getProperty(MIN_GUID);
    }

    /**
     * Maps each GUID to its 1-based position in sorted order, as built by initDev; the map is
     * empty when the device had no GUIDs.
     */
    public Map getGUIDMap()
    {
        return (Map) getProperty(GUID_MAP);
    }

    /**
     * 
     * @param guid
     * @return index string
     */
    public String getGUIDIndex(String guid)
    {
        String guidStr = null;

        // Any failure, including a null map when parsing stopped early, yields "-1" instead of an
        // exception.
        try {
            Map _guidMap = (Map) getProperty(GUID_MAP);

            if (_guidMap.containsKey(guid)) {
                guidStr = null;
                // The value is the 1-based sorted position, so for GUIDs {a, b, c} the GUID "b"
                // gives "2".
                guidStr = ((Integer) _guidMap.get(guid)).toString();

                if (guidStr == null)
                    return INV_GUID_INDEX_STR;
            }
            else
                return INV_GUID_INDEX_STR;
        }
        catch (Throwable t) {
            t.printStackTrace();

            return INV_GUID_INDEX_STR;
        }

        return guidStr;
    }

    /**
     * Reverse of getGUIDMap: maps an Integer position to its GUID.
     */
    public Map getGUIDNumMap()
    {
        return (Map) getProperty(GUID_NUM_MAP);
    }

    /**
     * 
     * @param index
     * @return the GUID string for the index
     */
    public String getGUIDNumIndex(Integer index)
    {
        String guidStr = null;

        try {
            Map _guidNumMap = (Map) getProperty(GUID_NUM_MAP);

            // A missing key and any failure both yield an empty string. Keys must be Integer to
            // match the map built by initDev.
            if (_guidNumMap.containsKey(index)) {
                guidStr = null;
                guidStr = (String) _guidNumMap.get(index);

                if (guidStr == null)
                    return "";
            }
            else
                return "";
        }
        catch (Throwable t) {
            t.printStackTrace();

            return "";
        }

        return guidStr;
    }

    /**
     * Checks run in a fixed order and the first failure throws: device functional, allocation
     * allowed, string shape, adapter ID, GUID, capability. A bad device state is therefore
     * reported before the input is looked at.
     */
    public void validateAssignment(String assgn) throws PIHscClientException
    {
        Debug("validateAssignment assgn=" + assgn);

        String[] errParms = new String[1];

        if (!isFunctional()) {
            errParms[0] = assgn;
            throw new PIHscClientException("8000", "CECBundle", "HCA_ERROR",
                    errParms, null);
        }

        if (!isAllowed()) {
            errParms[0] = assgn;
            throw new PIHscClientException("8000", "CECBundle",
                    "HCA_NOT_MANAGED", errParms, null);
        }

        // Five characters is the shortest string that can hold three slash-separated parts, such
        // as "1/g/4".
        if (assgn == null || assgn.length() < 5) {
            errParms[0] = assgn;
            throw new PIHscClientException("8000", "HSCExceptionBundle",
                    "2402", errParms, null);
        }

        String[] token = assgn.split(ASSGNT_DELIM);

        try {
            if (token.length < 3) {
                errParms[0] = assgn;
                throw new PIHscClientException("8000", "HSCExceptionBundle",
                        "2402", errParms, null);
            }

            /* Verify the input ID part of assgn. Is it a valid Adapter ID? */
            if (!isValidAdapterID(token[0]))
            {
                // The error text re-parses the ID as decimal. A non-decimal ID throws
                // NumberFormatException here, and the Throwable branch turns it into error 2400
                // instead of 2402.
                errParms[0] = "ID "+Integer.parseInt(token[0], 10);          
                throw new PIHscClientException("8000", "HSCExceptionBundle",
                        "2402", errParms, null);
            }

            /* Verify the input GUID part of assgn. Is it a valid GUID */
            if (!isValidGUID(token[1])) {
                // The GUID must appear in either the assigned or the unassigned list parsed from
                // the device string.
                errParms[0] = "GUID "+token[1];
                throw new PIHscClientException("8000", "HSCExceptionBundle",
                        "2402", errParms, null);
            }

            /* Verify the input capability part of assgn */
            if (!isValidCap(token[2])) {
                errParms[0] = "Cap "+token[2];
                throw new PIHscClientException("8000", "HSCExceptionBundle",
                        "2402", errParms, null);
            }
        }
        catch (PIHscClientException ex) {
            // Rethrown unchanged so the specific 2402 or device-state message is not replaced by
            // the generic wrapper below.
            throw ex;
        }
        catch (Throwable e) {
            e.printStackTrace(System.err);

            // Any other failure, such as a null property, becomes error 2400 with the cause
            // attached.
            throw new PIHscClientException("8000", "HSCExceptionBundle",
                    "2400", null, e);
        }

    }

    public static boolean isValidCap(int cap)
    {
        return isValidCap(Integer.toString(cap));
    }

    public static boolean isValidCap(String cap)
    {
        // After trimming, only the exact strings "1" to "4" pass; "04" or "5" fail, and null
        // throws NullPointerException.
        String capStr = cap.trim();

        if (!(capStr.equals(Integer.toString(4))
                || capStr.equals(Integer
                        .toString(1))
                || capStr.equals(Integer
                        .toString(2)) || capStr
                .equals(Integer.toString(3))))
            return false;

        return true;
    }
    

    public boolean isValidAdapterID(String adapterID)
    {
        if(adapterID==null)
        {
        	return false;
        }
        // Compares strings exactly with the stored ID, so "064" does not match "64". A null stored
        // ID throws NullPointerException.
        String adptID = (String) getProperty(ADAPTER_ID);
        
        if (!adptID.equals(adapterID))
        	return false;
    	
        return true;
    }

    public boolean isValidGUID(String id)
    {
        // A GUID is valid when it is listed as either assigned or unassigned on this device.
        if (!isAssignedGUID(id) && !isUnassignedGUID(id))
            return false;    
		
        return true;
    }

    public boolean isAssignedGUID(String id)
    {

        if (id == null || id.length() <= 0)
            return false;

		// After initDev, a list that was "none" is stored as "". That splits to one empty entry,
		// which never matches a non-empty id.
		if (getProperty(ASSGN_GUIDS)== null) {
			return false;
		}

		String[] guidStrs = ((String) getProperty(ASSGN_GUIDS)).split(",");

		for (int i = 0; i < guidStrs.length; i++) {
            if(guidStrs[i]!=null)
            {    
                // Entries are trimmed before the exact comparison, so the list "a, b" matches "b".
                guidStrs[i]=guidStrs[i].trim();
                if (id.equals(guidStrs[i].trim()))
                	return true;
            }
		}

        return false;
    }

    public boolean isUnassignedGUID(String id)
    {

        if (id == null || id.length() <= 0)
            return false;

		if (getProperty(UNASSGN_GUIDS)== null) {
			return false;
		}

		// Uses the same matching as isAssignedGUID, against the unassigned list.
		String[] guidStrs = ((String) getProperty(UNASSGN_GUIDS)).split(",");

		for (int i = 0; i < guidStrs.length; i++) {
            if(guidStrs[i]!=null)
            {	
            	guidStrs[i].trim();
                if (id.equals(guidStrs[i].trim()))
                	return true;
            }

		}

        return false;

    }

    /**
     * 
     * @return a free GUID
     */
    public String getAFreeGUID()
    {

		// The loop ends when doGetAFreeGUID yields an unassigned GUID. If it returns null, or if
		// no GUID in the list is unassigned after a full pass, null is returned.
		String aFreeGUID = null;
		int tries = 0;
		
        while (true){
        
        	aFreeGUID = doGetAFreeGUID();
    		
           	// A null candidate fails this check, because isUnassignedGUID rejects null, and then
           	// ends the loop below.
           	if (isUnassignedGUID(aFreeGUID))
        		break;
           	
           	// With a list of three GUIDs and none free, the fourth rejected candidate makes tries
           	// 4, which exceeds 3 and returns null.
           	if (aFreeGUID == null || ++tries > ((ArrayList) getProperty(GUID_LIST)).size())
           		return null;
           	
           	Debug("GUID "+aFreeGUID+" is being used!");
        }
	
   	
        return aFreeGUID;
    }

    public int hashCode()
    {
        // The hash comes from the decimal value of the ID, so equal ID strings give equal hashes.
        // A null ID hashes to -1, and a non-decimal ID throws NumberFormatException.
        String adptID = (String) getProperty(ADAPTER_ID);

        if (null == adptID)
            return -1;

        return (new Integer(adptID).hashCode());
    }

    public final boolean equals(Object obj) throws ClassCastException
    {
        if (this == obj)
            return true;

        if (!(obj instanceof PIHCADevice))
            return false;

        PIHCADevice other = (PIHCADevice) obj;

        String currentValue = (String) getProperty(ADAPTER_ID);
        String otherValue = (String) other.getProperty(ADAPTER_ID);

        // A device with no adapter ID is equal only to itself.
        if (currentValue == null || otherValue == null)
            return false;

        return currentValue.equals(otherValue);
    }

    public final int compareTo(Object obj) throws ClassCastException
    {
        if (this == obj)
            return 0;

        // A non-PIHCADevice argument throws ClassCastException.
        PIHCADevice other = (PIHCADevice) obj;

        // A missing ID on either side compares as equal.
        if (getProperty(ADAPTER_ID) == null
                || other.getProperty(ADAPTER_ID) == null)
            return 0;

        // IDs compare as numbers, so "9" sorts before "10".
        Integer current = new Integer(Integer.parseInt(
                (String) getProperty(ADAPTER_ID)));
        Integer compareValue = new Integer(Integer.parseInt((String) other
                .getProperty(ADAPTER_ID)));
        return current.compareTo(compareValue);
    }

    public final String toString(String[] keys, boolean caseSense,
            String delimStr)
    {
        // Builds one record entry per recognized key, in the order given; unknown keys are
        // skipped.
        CSVRecord rec = new CSVRecord(true, delimStr);

        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];

			if (PHYS_LOC.equals(key)) {
				CSVRecord.append(
						rec,
						key,
						getProperty(PHYS_LOC) == null ? ""
								: getProperty(PHYS_LOC), caseSense);
			}
			else if (ADAPTER_ID.equals(key)) {
				// The adapter ID is emitted in hex, unlike the decimal value that is stored.
				String adapterID = getAdapterIDInHex();
				CSVRecord.append(
						rec,
						key,
                        adapterID == null ? "" : adapterID, caseSense);
			}
			else if (ALLOC_ALLOWED.equals(key)) {
				CSVRecord.append(
						rec,
						key,
						getProperty(ALLOC_ALLOWED) == null ? ""
								: getProperty(ALLOC_ALLOWED), caseSense);
			}
			else if (HCA_STATE.equals(key)) {
				CSVRecord.append(rec, key,
						getProperty(HCA_STATE) == null ? ""
								: getProperty(HCA_STATE), caseSense);
			}
			else if (ASSGN_GUIDS.equals(key)) {
				String assignedGUIDs = (String)getProperty(ASSGN_GUIDS);
				
				// Writes "none" back into the stored property as well as into the output, so later
				// reads of ASSGN_GUIDS see "none" rather than "".
				if (assignedGUIDs == null || assignedGUIDs.length() <= 0) {
					setProperty(ASSGN_GUIDS, EMPTY_FIELD);
					assignedGUIDs = EMPTY_FIELD;					
				}
				
				CSVRecord.append(rec, key, assignedGUIDs, caseSense);
			}
			else if (UNASSGN_GUIDS.equals(key)) {
				// Unassigned GUIDs become "none" only when the property is null; an empty string
				// is emitted as is.
				CSVRecord.append(
						rec,
						key,
						getProperty(UNASSGN_GUIDS) == null ?	EMPTY_FIELD
								: getProperty(UNASSGN_GUIDS), caseSense);
			}
			else if (LPAR_ID.equals(key)) {
				String str = "";
				// Partition keys read the element at LPAR_IDX, which initDev sets to 0 and the
				// five-argument toString sets to the matched entry. Without it, intValue on the
				// null property throws NullPointerException.
				int i1 = ((Integer) getProperty(LPAR_IDX)).intValue();
				String[] ids = (String[]) getProperty(LPAR_ID);

				if (i1 >= 0) {
					str = ids[i1] == null ? ""
							: ids[i1];
				}

				CSVRecord.append(rec, key, str, caseSense);
			}
			else if (LPAR_NAME.equals(key)) {
				String str = "";
				int i1 = ((Integer) getProperty(LPAR_IDX)).intValue();
				String[] names = (String[]) getProperty(LPAR_NAME);

				if (i1 >= 0) {
					str = names[i1] == null ? "" : names[i1];
				}

				CSVRecord.append(rec, key, str, caseSense);
			}
			else if (LPAR_GUID.equals(key)) {
				String str = "";
				int i1 = ((Integer) getProperty(LPAR_IDX)).intValue();
				String[] guids = (String[]) getProperty(LPAR_GUID);

				if (i1 >= 0) {
					// Null GUID and capability slots print "none", while null ID and name slots
					// print "".
					str = guids[i1] == null ? EMPTY_FIELD	: guids[i1];
				}

				CSVRecord.append(rec, key, str, caseSense);
			}
			else if (LPAR_CAPS.equals(key)) {
				String str = "";
				int i1 = ((Integer) getProperty(LPAR_IDX)).intValue();
				String[] caps = (String[]) getProperty(LPAR_CAPS);

				if (i1 >= 0) {
					str = caps[i1]==null ? EMPTY_FIELD : caps[i1];
				}

				CSVRecord.append(rec, key, str, caseSense);
			}
        }

        return rec.toString();
    }

	public final String toString(String[] keys,
			boolean caseSense,
			String delimStr,
			String lparField,
			boolean searchLparID)
    {
        boolean idMatch = false;
        String[] lparIDs = (String[]) getProperty(LPAR_ID);
        String[] lparNames = (String[]) getProperty(LPAR_NAME);

		if (searchLparID) {
			// The loop does not stop at the first hit, so with duplicate IDs or names the last
			// match sets LPAR_IDX.
			for (int i = 0; lparIDs != null && i < lparIDs.length; i++) {
				if (lparIDs[i].equals(lparField)) {
					idMatch = true;
                    setProperty(LPAR_IDX, new Integer(i));
                }
            }
        }
        else {
			for (int i = 0; lparNames != null && i < lparNames.length; i++) {
				if (lparNames[i].equals(lparField)) {
					idMatch = true;
                    setProperty(LPAR_IDX, new Integer(i));
                }
            }

        }

        // With no match, LPAR_IDX is left unchanged and an empty string is returned.
        if (idMatch == false) {
    
        	Debug("ERROR: Invalid LparID " + lparField);
        	
        	return "";

        }

        return this.toString(keys, caseSense, delimStr);
    }

    public static String[] getSysKeys()
    {
        // Returns a copy, so callers cannot change the shared key array.
        return ALL_KEYS_SYS.clone();
    }

    public static String[] getLparKeys()
    {
        return ALL_KEYS_LPAR.clone();
    }

    private final void initDev(String hcaInfo)
    {
        try {
            // Limit 0 drops trailing empty strings, so the trailing ":" from buildEncoding adds no
            // field. A string with fewer than eleven fields throws ArrayIndexOutOfBoundsException,
            // which is caught below, leaving the properties set so far.
            String[] fields = hcaInfo.split(DEV_STR_DELIM, 0);
            System.out.println("data size=" + fields.length);
            setProperty(ADAPTER_ID, fields[ADAPTER_ID_FIELD]);
            setProperty(PHYS_LOC, fields[PHYS_LOC_FIELD]);
            setProperty(ALLOC_ALLOWED, fields[ALLOWED_FIELD]);
            setProperty(HCA_STATE, fields[STATE_FIELD]);
            setProperty(ASSGN_GUIDS, fields[ASSIGNED_GUIDS_FIELD]);

            // guidList holds assigned GUIDs first, then unassigned ones, each in input order.
            // doGetAFreeGUID relies on this order when it starts at the NUM_ASSIGNED offset.
            ArrayList guidList = new ArrayList();

            if (!((String) getProperty(ASSGN_GUIDS)).equals(EMPTY_FIELD)) {
                String[] guids = ((String) getProperty(ASSGN_GUIDS))
                        .split(",");

                for (int i = 0; i < guids.length; i++)
                    guidList.add(guids[i].trim());
            }

            setProperty(UNASSGN_GUIDS, fields[UNASSIGNED_GUIDS_FIELD]);

            if (!((String) getProperty(UNASSGN_GUIDS)).equals(EMPTY_FIELD)) {
                String[] guids = ((String) getProperty(UNASSGN_GUIDS))
                        .split(",");

                for (int i = 0; i < guids.length; i++)
                    guidList.add(guids[i].trim());
            }

			Map guidMap = new HashMap();
			Map guidNumMap = new HashMap();
			String minGUID = "";
			String maxGUID = "";

			if (guidList.size() > 0) {

                String[] guidArray = (String[]) guidList
                        .toArray(new String[guidList.size()]);

                // The numbering comes from a sorted copy, while guidList keeps input order.
                // Example: assigned "c,a" and unassigned "b" give guidList [c, a, b] and sorted
                // [a, b, c], so a is 1, b is 2, c is 3, min is "a" and max is "c".
                Arrays.sort(guidArray);

                minGUID = guidArray[0];
                maxGUID = guidArray[guidArray.length - 1];

				for (int i = 0; i < guidArray.length; i++) {
					guidMap.put(guidArray[i], new Integer(i + 1));
					guidNumMap.put(new Integer(i + 1), guidArray[i]);
				}
            }

            setProperty(GUID_MAP, guidMap);
            setProperty(GUID_NUM_MAP, guidNumMap);

            setProperty(MIN_GUID, minGUID);
            setProperty(MAX_GUID, maxGUID);

            setProperty(NUM_ASSIGNED, fields[NUM_ASSIGNED_FIELD]);
            setProperty(NUM_UNASSIGNED, fields[NUM_UNASSIGNED_FIELD]);

            setProperty(CABLE_TYPE, fields[CABLE_TYPE_FIELD]);

            setProperty(SEQUENTIAL, fields[SEQUENTIAL_FIELD]);

            String lparInfoStr = fields[ASSIGNED_LPARS_FIELD];

            // Any occurrence of "none" in the field skips partition parsing, leaving the four
            // partition arrays and LPAR_IDX unset.
            if (lparInfoStr.indexOf(EMPTY_FIELD) < 0) {
                String[] lparInfo = lparInfoStr.split(",");

                if (lparInfo.length > 0) {
                    String[] allLparIDs = new String[lparInfo.length];
                    String[] allLparNames = new String[lparInfo.length];
                    String[] allLparGUIDs = new String[lparInfo.length];
                    String[] allLparCaps = new String[lparInfo.length];

                    for (int i = 0; i < lparInfo.length; i++) {
                        Debug("lpar info=" + lparInfo[i]);
                        String[] subfield = lparInfo[i].split(ASSGNT_DELIM);

                        // A short entry leaves null slots, so the arrays stay aligned with the
                        // comma-separated positions.
                        if (subfield.length < 4) {
                            Debug("Invalid lpar info=" + lparInfo[i]);
                            continue;
                        }

						allLparIDs[i] = subfield[LPAR_ID_FIELD];
                        allLparNames[i] = subfield[LPAR_NM_FIELD];
                        allLparGUIDs[i] = subfield[LPAR_GUID_FIELD];
                        allLparCaps[i] = subfield[LPAR_CAP_FIELD];
                    }

                    // Starts at the first partition so toString can render partition keys without
                    // a prior search.
                    setProperty(LPAR_IDX, new Integer(0));
                    setProperty(LPAR_ID, allLparIDs);
                    setProperty(LPAR_NAME, allLparNames);
                    setProperty(LPAR_GUID, allLparGUIDs);
                    setProperty(LPAR_CAPS, allLparCaps);
                }
            }

            // The "none" marker is replaced by "" only after guidList has been built from these
            // fields.
            if (((String) getProperty(ASSGN_GUIDS)).indexOf(EMPTY_FIELD) >= 0)
                setProperty(ASSGN_GUIDS, "");

            if (((String) getProperty(UNASSGN_GUIDS)).indexOf(EMPTY_FIELD) >= 0)
                setProperty(UNASSGN_GUIDS, "");

            // Stored last, so if parsing throws earlier, GUID_LIST stays unset and doGetAFreeGUID
            // returns null.
            setProperty(GUID_LIST, guidList);
        }
        catch (Throwable t) {
            // Failures are printed and swallowed; the constructor still completes with whatever
            // properties were already set.
            Debug("initDev exception");
            t.printStackTrace();
        }

    }

    /**
     * Returns the index of the first partition whose ID equals id, or -1. LPAR_ID must already be
     * set.
     */
    private int getIdIndex(String id)
    {
        int value = -1;

        if (id == null || id.length() <= 0)
            return value;

        String[] lids = (String[]) getProperty(LPAR_ID);

        for (int i = 0; i < lids.length; i++)
            if (id.equals(lids[i]))
                return i;

        return value;
    }

    /**
     * Returns the index of the first partition whose name equals name, or -1. LPAR_NAME must
     * already be set.
     */
    private int getNameIndex(String name)
    {
        int value = -1;

        if (name == null || name.length() <= 0)
            return value;

        String[] names = (String[]) getProperty(LPAR_NAME);

        for (int i = 0; i < names.length; i++)
            if (name.equals(names[i]))
                return i;

        return value;
    }

    /**
     * This walks guidList from the offset NUM_ASSIGNED plus the counter. Because assigned GUIDs
     * come first in guidList, the walk starts at the first of the others. For example, with
     * numAssigned 2 and a list of size 5, successive calls return the entries at indexes 2, 3, 4,
     * 0, 2 and so on.
     */
    private String doGetAFreeGUID()
    {
        ArrayList guidList = (ArrayList) getProperty(GUID_LIST);
        
        if (guidList == null || guidList.isEmpty())
        	return null;
        
        m_freeGUIDCnt++;
        
        String numAssigned = (String) getProperty(NUM_ASSIGNED);

        // NUM_ASSIGNED must parse as a decimal count; a value such as "none" throws
        // NumberFormatException out through getAFreeGUID.
        int index = m_freeGUIDCnt - 1 + (Integer.parseInt(numAssigned));
        
        // After wrapping, the next call starts at numAssigned again, not at 0.
        if (index >= guidList.size())
		{
			m_freeGUIDCnt = 0;	// wrap around to the start of the list
        	index = 0;
		}        

        return (String) guidList.get(index);
    }

    
    /**
     * build the HCA encoding string from the given fields
     * @param fields
     * @return  hcaEncoding -  string strucuted as
     * adapterID:locCode:allowed:assignedGUIDs:unassignedGUIDs:numAssignedGUIDs:
     * numUnassignedGUIDs:cableType:sequential:assignedLPARs:state
     */
    public static String buildEncoding(String[] fields) 
    {
    	// Each field, including the last, is followed by ":", so {"5", null, " 1 "} gives
    	// "5:none:1:".
    	StringBuffer sb=new StringBuffer();
    	for(int i=0;i<fields.length;i++)
    	{
    		// Trims in place, so the caller's array is modified.
    		if(fields[i]!=null)
    			fields[i]=fields[i].trim();
    		if(fields[i]==null || fields[i].length()==0)
    		{	
    			sb.append(EMPTY_FIELD);
    			sb.append(DEV_STR_DELIM);
    		}
    		else
    		{
    			sb.append(fields[i]);
    			sb.append(DEV_STR_DELIM);
    		}
    	}
		return sb.toString();
	}

    /**
     * build the lpar encoding string which should be set in the HCA device
     * @param id
     * @param name
     * @param guid
     * @param cap
     * @return  lparEncoded string
     */
	public static String buildLparEncoding(String id, String name, String guid, String cap) 
	{
        // Uses plain concatenation, so a null part appears as the text "null".
        return id + ASSGNT_DELIM + name + ASSGNT_DELIM + guid + ASSGNT_DELIM + cap;
	}

	/**
	 * 
	 * @param ids
	 * @param byId
	 * @return  an array  of lpar beans
	 */
    public PIHCADevice[] getLparBeans(String[]  ids, boolean byId)
    {	
    	// Returns null, not an empty array, when no ID matches.
    	PIHCADevice[] lparArray = null;
        if (ids == null || ids.length <= 0)
            return null;
        Object obj = getProperty(LPAR_ID);
        if (obj == null || ((String[]) obj).length <= 0)
            return null;

        ArrayList lparBeanList = new ArrayList(ids.length);
        
        String[] oldLparIds = (String[]) getProperty(LPAR_ID);
        String[] oldLparNames = (String[]) getProperty(LPAR_NAME);
        String[] oldLparGuids = (String[]) getProperty(LPAR_GUID);
        String[] oldLparCaps = ( String[]) getProperty(LPAR_CAPS);

        for (int i = 0; i < ids.length; i++) {
            int index;

            if (byId) {
                // IDs or names without a match are skipped, and a repeated ID yields a repeated
                // bean.
                index = getIdIndex(ids[i]);
            }
            else {
                index = getNameIndex(ids[i]);
            }

            // Each bean copies this device's fields but carries only the selected partition entry,
            // and the one-argument constructor parses it at system detail level.
            if (index >= 0) {

                String[] fields = new String[MAX_HCA_INDEX];
                fields[ADAPTER_ID_FIELD] = getAdapterID();
                fields[PHYS_LOC_FIELD] = this.getLocCode();
                fields[ALLOWED_FIELD] = this.getAllowed();
                // After initDev an empty GUID list is stored as "", so buildEncoding writes "none"
                // for it and the new bean's initDev reads it as empty.
                fields[UNASSIGNED_GUIDS_FIELD] = this.getUnassignedGUIDs();
                fields[ASSIGNED_GUIDS_FIELD] = this.getAssignedGUIDs();
                fields[NUM_ASSIGNED_FIELD] = this.getNumAssignedGUIDs();
                fields[NUM_UNASSIGNED_FIELD] = this.getNumUnassignedGUIDs();
                fields[CABLE_TYPE_FIELD] = this.getConnectorType();
                fields[SEQUENTIAL_FIELD] = this.getGUIDSequential();
                fields[ASSIGNED_LPARS_FIELD] = buildLparEncoding(oldLparIds[index], oldLparNames[index], 
                		oldLparGuids[index], oldLparCaps[index]);
                fields[STATE_FIELD] = this.getState();

            	lparBeanList.add(new PIHCADevice(buildEncoding(fields)));

            }
        }
        //reset the old values
        this.setProperty(LPAR_ID, oldLparIds);
        this.setProperty(LPAR_NAME, oldLparNames);
        this.setProperty(LPAR_GUID, oldLparGuids);
        this.setProperty(LPAR_CAPS, oldLparCaps);

        if (lparBeanList.size() > 0) {
        	lparArray=(PIHCADevice[])lparBeanList.toArray(new PIHCADevice[lparBeanList.size()]);
        }
        return lparArray;
    }
    
    /**
     * 
     * @return  an array of lpar beans
     */
    public PIHCADevice[] getLparBeans()
    {
    	// Builds one bean for every partition slot, in array order, using the same field copying
    	// as the filtered overload.
    	Object obj = getProperty(LPAR_ID);
    	if (obj == null || ((String[]) obj).length <= 0)
    		return null;
   
    	Debug("PIHCADevice.getLparBeans size="+((String[]) obj).length);
    	ArrayList lparBeanList = new ArrayList(((String[]) obj).length);
    	
    	String[] oldLparIds = (String[]) getProperty(LPAR_ID);
    	String[] oldLparNames = (String[]) getProperty(LPAR_NAME);
    	String[] oldLparGuids = (String[]) getProperty(LPAR_GUID);
    	String[] oldLparCaps = (String[]) getProperty(LPAR_CAPS);
    	
    	//create a list of lpar beans
    	for(int i=0; i<(((String[]) obj).length); i++)
    	{
    		String[] fields = new String[MAX_HCA_INDEX];
    		fields[ADAPTER_ID_FIELD] = getAdapterID();
    		fields[PHYS_LOC_FIELD] = this.getLocCode();
    		fields[ALLOWED_FIELD] = this.getAllowed();
    		fields[STATE_FIELD] = this.getState();
    		fields[UNASSIGNED_GUIDS_FIELD] = this.getUnassignedGUIDs();
    		fields[ASSIGNED_GUIDS_FIELD] = this.getAssignedGUIDs();
    		fields[NUM_ASSIGNED_FIELD] = this.getNumAssignedGUIDs();
    		fields[NUM_UNASSIGNED_FIELD] = this.getNumUnassignedGUIDs();
    		fields[CABLE_TYPE_FIELD] = this.getConnectorType();
    		fields[SEQUENTIAL_FIELD] = this.getGUIDSequential();
    		// A slot left null by a short entry puts the text "null" into that part of the new
    		// entry.
    		fields[ASSIGNED_LPARS_FIELD] = buildLparEncoding(oldLparIds[i], oldLparNames[i], 
    				oldLparGuids[i], oldLparCaps[i]);                         

    		lparBeanList.add(new PIHCADevice(buildEncoding(fields)));
    		
    	}
    	setProperty(LPAR_ID, oldLparIds);
		setProperty(LPAR_NAME, oldLparNames);
		setProperty(LPAR_GUID, oldLparGuids);
		setProperty(LPAR_CAPS, oldLparCaps);
		
        if (lparBeanList.size() > 0) 
        {
			return (PIHCADevice[]) lparBeanList.toArray(new PIHCADevice[lparBeanList.size()]);
        }
		return null;
	}

    /**
     * Debug output goes to standard error.
     */
    private final static void Debug(String s)
    {
        System.err.println("| PIHCADevice Debug> " + s);
    }

}
