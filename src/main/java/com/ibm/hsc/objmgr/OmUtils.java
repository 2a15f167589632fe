/*
 * Formats timestamps and splits or joins compound identifiers, mostly around the first '*'
 * (type-model-serial, partition id and name, first and last name) or around '/' and ','. It also
 * converts byte-array bit masks into integer ids and validates user-defined names. Callers share
 * one lazily created instance through getInstance, while validateName is static. The bit helpers
 * number bits from the most significant bit of byte 0.
 */
package com.ibm.hsc.objmgr;

import com.ibm.hsc.cim.provider.pi.PIHscProviderUtils;
import com.ibm.hsc.common.exceptions.PIHscServerException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt64;

public class OmUtils
{
	private static OmUtils mInst = null;
	private static final int MTMS_TYPE_NDX=0;
	private static final int MTMS_MODEL_NDX=1;
	private static final int MTMS_SERIAL_NDX=2;

	public static final int HEA_DRC_INDEX = 0;
	public static final int HEA_PORT_GROUP_ID_INDEX = 1;
	public static final int HEA_PHY_PORT_ID_INDEX = 2;
	public static final int HEA_LOGICAL_PORT_ID_INDEX = 3;
	public static final int HEA_LOGICAL_PORT_DRC_INDEX = 4;
	public static final int HEA_VLAN_ID_INDEX = 5;
	
	/**
	 * One formatter serves both toDateTime overloads, so every timestamp is rendered to the
	 * millisecond in the JVM's default time zone.
	 */
	private SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	
	public static OmUtils getInstance()
	{
		if(mInst == null)
		{
			mInst = new OmUtils();
		}
		
		return mInst;
	}
	
    public String toDateTime(long timestamp)
    {
        return sDateFormat.format(new Date(timestamp));
    }
    
    public String toDateTime(UnsignedInt64 timestamp)
    {
    	String dateTime = "null";
    	
    	if(timestamp != null)
    	{
    		dateTime = sDateFormat.format(new Date(timestamp.longValue()));
    	}
    	
        return dateTime;
    }

    /**
     * No separator is inserted between type and model, so the type must already end with '-' for
     * getTypeModelSerial to split the result again, e.g. "ABCD-", "XYZ", "12345" give
     * "ABCD-XYZ*12345".
     */
    public String getMtms(String type, String model, String serial)
    {
    	return type + model + "*" + serial;
    }
    
    public String[] getTypeModelSerial(String mtms)
    {
    	String[] tms = new String[3];
    	// The type keeps its trailing '-' because its substring ends one past the dash. Tracing
    	// "ABCD-XYZ*12345": dash at 4 and star at 8 give "ABCD-", "XYZ" and "12345". A string
    	// without '*' makes the model substring throw StringIndexOutOfBoundsException.
    	int modelStartIndex = mtms.indexOf("-");
    	int serialStartIndex= mtms.indexOf("*");
    	tms[MTMS_TYPE_NDX] = mtms.substring(0,modelStartIndex+1);
    	tms[MTMS_MODEL_NDX] = mtms.substring(modelStartIndex+1, serialStartIndex); 
    	tms[MTMS_SERIAL_NDX] = mtms.substring(serialStartIndex+1);
    		
    	return tms;
    }
    
    //****************************
    //*getLparName
    //*
    //*inputs: partitionId
    //*        hypVisLparName
    //*return: lpar name
    //****************************
    public String getLparName(int partitionId, String hypVisLparName)
    {
        return partitionId+"*"+hypVisLparName;
    }
    
	//****************************
	//*getLparIdByName
	//*
	//*inputs: lpar name
	//*return: lpar id
	//****************************
	public int getLparIdByName(String name)
	{
		// Everything before the first '*' is parsed as the id, so "5*web" gives 5. A name without
		// '*' throws StringIndexOutOfBoundsException, and a non-numeric prefix throws
		// NumberFormatException.
		return Integer.parseInt(name.substring(0, name.indexOf('*')));
	}
    
    /**
     * The masks are ordered from the most significant bit, so bit index 0 is 0x80 of byte 0 and
     * index 7 is 0x01.
     */
    private static final byte[] BIT_MASK = {(byte)0x80,0x40,0x20,0x10,0x08,0x04,0x02,0x01};
    
    public boolean isBitOnInByteArray(byte[] byteArray, int bitIndex)
    {
    	// The shift picks the byte and the low three bits pick the mask, e.g. index 10 tests byte
    	// 1 with 0x20. Indexes past the array end read as off.
    	int byteIndex = bitIndex >> 3; // / 8
    	if (byteIndex < byteArray.length)
    	{
    		return (byteArray[byteIndex] & BIT_MASK[bitIndex & 0x07]) != 0;
    	}
    	return false;
    } 
    
    public void setBitOnInByteArray(byte[] byteArray, int bitIndex)
    {
    	int byteIndex = bitIndex >> 3; // / 8
    	// The caller must keep bitIndex below byteArray.length * 8, or the array access throws
    	// ArrayIndexOutOfBoundsException. The array is changed in place.
    	byteArray[byteIndex] |= BIT_MASK[bitIndex & 0x07];
    } 
    
    public int[] getIdListFromMask(byte[] mask)
    {
        int[] idList = null;
        Vector idVec = getIdVecFromMask(mask);
        idList = new int[idVec.size()];
        for(int i = 0; i < idVec.size(); i++)
        {
            idList[i] = ((Integer)idVec.elementAt(i)).intValue();
        }
    
        return idList;
    }

    public Vector getIdVecFromMask(byte[] mask)
    {
    	Vector ids = new Vector();
    	if(mask == null || mask.length == 0)
    	{
    		return ids;
    	}
    	
        int integer;
        for(int i = 0; i < mask.length; i++)
        {
            // Byte i covers ids i*8 to i*8+7, scanned from the high bit, so the mask {0x81, 0x40}
            // yields 0, 7 and 9 in ascending order.
            integer = i << 3;
            for(int j = 0; j < 8; j++)
            {
                if((mask[i] & BIT_MASK[j]) != 0)
                {
                    Integer id = new Integer(integer+j);
                    ids.addElement(id);
                }
            }
        }
    
        return ids;
    }
    
    /**
     * Each byte holds four 2-bit pairs, highest pair first. TWIN_BIT_MASK selects a whole pair and
     * TWIN_BIT_MASK2 selects its low bit. Byte i covers ids i*4 to i*4+3.
     */
    private static final byte[] TWIN_BIT_MASK = {(byte)0xc0,0x30,0x0c,0x03};
    private static final byte[] TWIN_BIT_MASK2 = {(byte)0x40,0x10,0x04,0x01};	// second bit
    
    public Vector getIdVecFromTwinBitMask(byte[] mask)
    {
    	Vector ids = new Vector();
    	if(mask == null || mask.length == 0)
    	{
    		return ids;
    	}
    	
        int integer;
        for(int i = 0; i < mask.length; i++)
        {
            integer = i << 2;
            for(int j = 0; j < 4; j++)
            {
                if((mask[i] & TWIN_BIT_MASK[j]) != 0) // at least one bit should be 1
                {
                	int id = integer+j;
                	// A pair of 10 is reported with the sign bit set, while 01 and 11 give the
                	// plain id. For byte 0xB0, pair 0 (10) gives 0 | 0x80000000, pair 1 (11) gives
                	// 1, and the 00 pairs are skipped.
                	if ((mask[i] & TWIN_BIT_MASK2[j]) == 0)	// second bit is 0 => set the high bit
                	{
                		id |= 0x80000000;
                	}
                    ids.addElement(new Integer(id));
                }
            }
        }
    
        return ids;
    }
    
    public String getFirstName(String fullName)
    {
        // Both halves split at the first '*', so a last name may contain '*'. Without a '*',
        // getFirstName throws while getLastName returns the whole string.
        return fullName.substring(0, fullName.indexOf("*"));
    }
    
    public String getLastName(String fullName)
    {
        return fullName.substring(fullName.indexOf("*")+1);
    }
    
    public String makeFullName(String firstName, String lastName)
    {
        return firstName+"*"+lastName;
    }
    
    // D1/000002C9030A2ADA/0/3
    public String getHCAdrcIndex(String slotId)
    {
    	StringTokenizer tokenizer = new StringTokenizer(slotId, "/");
    	if (tokenizer.hasMoreTokens())
    	{
    		// Returns "D1" for the example. The result is null only for an empty or all-slash
    		// string, because StringTokenizer skips delimiters.
    		return tokenizer.nextToken().trim();
    	}
    	else
    	{
    		return null;
    	}
    }
    
    // D1/000002C9030A2ADA/0/3
    public String getHCAGUID(String slotId)
    {
    	StringTokenizer tokenizer = new StringTokenizer(slotId, "/");
    	if (tokenizer.hasMoreTokens())
    	{
    		tokenizer.nextToken();	// drc index
    		// A slot id with a single field makes this second nextToken throw
    		// NoSuchElementException, and fewer than three fields do the same in
    		// getHCAResAllocLevel.
    		return tokenizer.nextToken().trim();
    	}
    	else
    	{
    		return null;
    	}
    }
    
    // D1/000002C9030A2ADA/0/3
    public String getHCAResAllocLevel(String slotId)
    {
    	StringTokenizer tokenizer = new StringTokenizer(slotId, "/");
    	if (tokenizer.hasMoreTokens())
    	{
    		tokenizer.nextToken();	// drc index
    		tokenizer.nextToken();	// guid
    		return tokenizer.nextToken().trim(); // resource allocation level
    	}
    	else
    	{
    		return null;
    	}
    }
    
	public static void validateName(String name, int length) throws PIHscServerException
	{
		// The limit applies to the trimmed name, so surrounding blanks do not count. An over-long
		// name fails with 059F, which carries the trimmed name and the limit. A blank name fails
		// with 05A0. Both checks run before PIHscProviderUtils.validateUserDefName is reached.
		String trimed = name.trim();
		if (trimed.length() > length)
		{
            throw new PIHscServerException("059F", new String[]{ trimed, Integer.toString(length) }, null);
		} 
		if (trimed.trim().length() <= 0)
        {
            throw new PIHscServerException("05A0", null);
		}
		PIHscProviderUtils.validateUserDefName(trimed);
	}
	
	// parse hea PUT strings to decompose into 6 portion
	public ArrayList parseHeaStr(String heaPutInfoStr) {
		// StringTokenizer drops empty fields, so "a//b" yields two entries. The HEA_*_INDEX
		// positions therefore line up only when no field is empty.
		StringTokenizer token = new StringTokenizer(heaPutInfoStr, "/");
		ArrayList str_array = new ArrayList();
    	while(token.hasMoreTokens()) {
    		str_array.add(token.nextToken().trim());
    	}
    	return str_array;
	}
	
	// parse a comma separated vlan id list
	public ArrayList parseVlanIdStr(String vlanIdListStr) {
		StringTokenizer token = new StringTokenizer(vlanIdListStr, ",");
		ArrayList str_array = new ArrayList();
    	while(token.hasMoreTokens()) {
    		str_array.add(token.nextToken().trim());
    	}
    	return str_array;
	}
}
