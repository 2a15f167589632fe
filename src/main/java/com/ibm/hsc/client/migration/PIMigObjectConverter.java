/*
 * Static conversion helpers used by the migration code. They cover Base64 text to bytes, either as
 * one array or split into fixed-size segments, and back again. Hashtable lists round-trip through
 * PIObjectHolder, migration state words map to int codes and back, and strings parse into Boolean,
 * Integer and CIM unsigned types. Nested Hashtables can be looked up by a dotted path. Decoding
 * works on four-character groups, each yielding up to three bytes placed at offset group*3. Only
 * the final group is decoded separately to learn its length, so the total is (groups-1)*3 plus
 * that length.
 */
package com.ibm.hsc.client.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIObjectHolder;
import com.ibm.hsc.common.util.Base64;

import java.math.BigInteger;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class PIMigObjectConverter implements PIMigSchemaConstants {

	/**
	 * The input must contain at least one four-character group. The last group is decoded first to
	 * size the result. Example: 8 characters whose last group decodes to 1 byte give 3+1 = 4
	 * bytes.
	 */
	public static byte[] getDecodedBytes(String arg) 
	{
		int itemNum = arg.length() / 4;
		String lastGroup = arg.substring(4 * (itemNum - 1));
		int lastGruopSize = 0;
		byte[] groupBytes = null;
		try {
			groupBytes = lastGroup.getBytes("US-ASCII");
			groupBytes = Base64.decode(groupBytes);
			lastGruopSize = groupBytes.length;
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		groupBytes = new byte[lastGruopSize + (itemNum - 1) * 3];                                          
		byte[] tmp = new byte[4];

		for (int i = 0; i < itemNum; i++)
		{
			// This String.getBytes overload copies the low eight bits of each char, which is
			// enough for ASCII Base64 text.
			arg.getBytes(i * 4, (i + 1) * 4, tmp, 0);
			try {
				byte[] decoded = Base64.decode(tmp);
				addDecodedBytes(groupBytes, decoded, i);
			}
			catch (Exception exe) {
				exe.printStackTrace();
			}
		}
		return groupBytes;
	}
	public static Vector getDecodedHashs(String arg)
	{
		//Bypass Encoded Hash List
		return ((Vector)((PIObjectHolder)PIObjectHolder.decode(arg)).getObject());
	}
	// Decodes the string and splits the bytes into segments of at most parMaxSize bytes
	public static Vector getDecodedBytes(String parArg, int parMaxSize)
	{
		// A null or empty input returns null rather than an empty Vector.
		if(parArg == null || parArg.length() == 0)
			return null;
		int itemNum = parArg.length() / 4;
		// Example: 12 characters whose last group decodes to 2 bytes give 8 bytes. With parMaxSize
		// 5 that makes 1 full segment plus a remainder of 3, so there are 2 segments of 5 and 3
		// bytes.
		int allGroupSize = (itemNum - 1) * 3 + getLastSecLength(parArg, itemNum);
		Vector groupsBytes = new Vector();
		int segmentsNum = allGroupSize / parMaxSize;
		int lastSegmentSize = allGroupSize % parMaxSize;
		
		if(lastSegmentSize != 0)
			segmentsNum += 1;
		byte[] tmp = new byte[4];
		int bytesCounter = 0;
		int currentSegIndex = 0, addSize = 0, leftMiddlePartSize = 0;
		byte[] groupBytes = null;
		groupBytes = new byte[parMaxSize];
		if(segmentsNum == 1 && lastSegmentSize != 0)
			groupBytes = new byte[lastSegmentSize];
		currentSegIndex += 1;
		groupsBytes.add(groupBytes);
		for (int i = 0; i < itemNum; i++)
		{
			parArg.getBytes(i * 4, (i + 1) * 4, tmp, 0);
			byte[] decoded = Base64.decode(tmp);
			bytesCounter += decoded.length;
			// The group straddles a segment boundary. The modulo gives the bytes that spill into
			// the next segment, and leftMiddlePartSize is the number that still fit. Example with
			// max 5: counts reach 3, then 6, so 1 byte spills and 2 fill positions 3 and 4.
			if(bytesCounter > parMaxSize)
			{
				bytesCounter = bytesCounter % parMaxSize;
				leftMiddlePartSize  = decoded.length - bytesCounter;
				if(leftMiddlePartSize != 0)
				{
					//Add left part.
					System.arraycopy(decoded, 0, groupBytes, parMaxSize - leftMiddlePartSize, leftMiddlePartSize);
				}
				addSize = 0;
				// Every new segment is full size except the final one, which takes the remainder
				// when the size does not divide evenly.
				if(currentSegIndex < segmentsNum - 1 || lastSegmentSize == 0)
					groupBytes = new byte[parMaxSize];
				else
					groupBytes = new byte[lastSegmentSize];
				currentSegIndex += 1;
				groupsBytes.add(groupBytes);
				//Add right part.
				addDecodedBytes(groupBytes, getEndPart(decoded, leftMiddlePartSize), addSize);
			}
			else
				addDecodedBytes(groupBytes, decoded, addSize, leftMiddlePartSize);
			
			addSize += 1;
		}
		return groupsBytes; 
	}
	/**
	 * Returns null if encoding throws; the stack trace is printed.
	 */
	public static String getEncodedString(byte[] arg)
	{
		String ret = null;
		try {
			byte[] encoded = Base64.encode(arg);
			ret = new String(encoded, "US-ASCII");
		}
		catch (Exception exe) {
			exe.printStackTrace();
		}
		return ret;
	}
	public static String getEncodedString(Vector parArg)
	{
		// Concatenates the segments in order and encodes the result, reversing the segmented
		// decode. A null Vector encodes an empty array.
		int segNumber = (parArg == null ? 0 : parArg.size());
		byte[] segment = null;
		int totalSegSize = 0;
		for(int i = 0; i < segNumber; i++)
			totalSegSize += ((byte[])parArg.get(i)).length;
		byte[] unionSeg = new byte[totalSegSize];
		int threshold = 0;
		for(int i = 0; i < segNumber; i++)
		{
			segment = (byte[])parArg.get(i);
			for(int j = 0; j < segment.length; j++)
			{
				unionSeg[threshold] = segment[j];
				threshold += 1;
			}
		}
		return getEncodedString(unionSeg);
	}
	public static String getHashsEncodedString(Vector arg)
	{
		//Bypass Hash List.
		return new PIObjectHolder(arg).encode();
	}
	public static int getMigState(String arg)
	{
		int migState = -1;
		// Null, empty and "nonexitent" give -1. Unrecognised words are logged and also give -1.
		if(arg == null || arg.length() == 0 || "nonexitent".equals(arg))
			return migState;
		else if("invalid".equals(arg))
			migState = 9;
		else if("enabled".equals(arg))
			migState = 10;
		else if("aborted".equals(arg))
			migState = 12;
		else if("suspending".equals(arg))
			migState = 13;
		else if("suspended".equals(arg))
			migState = 14;
		else if("resumed".equals(arg))
			migState = 15;
		else if("completed".equals(arg))
			migState = 16;
		else
			HMCLogger.log("MIG: MigObjectConverter::getMigState() :: invalid mig state: " + arg);
		return migState;
	}
	public static String getMigStateStr(int migState)
	{
		String ret = "nonexitent";
		// Any code not listed, including -1, maps back to "nonexitent".
		switch(migState)
		{
			case 9:
				ret = "invalid";
				break;
			case 10:
				ret= "enabled";
				break;
			case 12:
				ret = "aborted";
				break;
			case 13:
				ret = "suspending";
				break;
			case 14:
				ret = "suspended";
				break;
			case 15:
				ret = "resumed";
				break;
			case 16:
				ret = "completed";
				break;
			default:
				break;
		}
		return ret;
	}
	public static Boolean toBoolean(Object o) 
	{
		if (o == null)
			return null;		
		Boolean result = Boolean.FALSE;		
		// A Boolean passes straight through. Any other non-null type is cast to String, so other
		// types throw ClassCastException. Only the exact lowercase "true" and "false" match; any
		// other text returns null.
		if(o instanceof Boolean)
		{
			result = (Boolean)o;			
			return result;
		}		
		String obj = Boolean.TRUE.toString();
		if (obj.equals((String)o))
			result = Boolean.TRUE;						
		else if (Boolean.FALSE.toString().equals((String)o))
			result = Boolean.FALSE;
		else 
			result = null;						
		return result;		
	}		
	public static Integer toInteger(String obj) 
	{
		if (obj == null)
			return null;
		else
			return Integer.valueOf(obj);
	}	
	public static UnsignedInt8 toUInt8(String obj) 
	{
		if (obj == null)
			return null;
		return new UnsignedInt8(obj);
	}	
	public static UnsignedInt16 toUInt16(Object obj) 
	{
		if (obj == null)
			return null;
		else if(obj instanceof UnsignedInt16)
			return (UnsignedInt16)obj;		
		return new UnsignedInt16((String)obj);
	}	
	public static UnsignedInt32 toUInt32(String obj) 
	{
		if (obj == null)
			return null;
		return new UnsignedInt32(obj);		
	}			
	public static UnsignedInt64 toUInt64(String obj, int arg) 
	{
		// Parses obj in radix arg; for example, "ff" with 16 gives 255.
		BigInteger size = new BigInteger(obj, arg);
		return new UnsignedInt64(size); 
	}		
	public static boolean isInt(String value) 
	{
		try {
			Integer.parseInt(value);
			return true;
		} catch (NumberFormatException e) 
		{
			HMCLogger.log("MIG: PIMigObjectConverter.isInt():: checking for int value failed. INVALID_INTEGER_VALUE, value = " + value);
			return false;
		}
	}
	public static boolean isBoolean(String value) 
	{        
		// The match is case-insensitive, so "TRUE" and "False" count as valid.
		if (value.equalsIgnoreCase("true"))
		{           
			return true;
		}
		else if (value.equalsIgnoreCase("false")) 
		{            
			return true;
		}
		else
		{
			return false;
		}
	}
    public static boolean isNull(String value){
        // The literal text "null", in any case, is treated the same as a null reference.
        return value == null || value.equalsIgnoreCase("null");
    }
    public static boolean vectorNotEmpty(Vector value) 
    {
		return !(value == null || value.isEmpty()); 
	}			
	public static int toInt(String obj) 
	{
		// The check only logs a message. parseInt still throws NumberFormatException on bad input,
		// after isInt has also logged it.
		if (!isInt(obj))
		{
			HMCLogger.log("MIG: MigObjectConverter::toInt() :: invalid integer..");
		}			
		return Integer.parseInt(obj);			
	}
	public static boolean toBool(String obj) 
	{
		if (!isBoolean(obj)) 
		{            
			HMCLogger.log("MIG: MigObjectConverter::toBool() :: invalid boolean value.." + obj);
		}			
		// Boolean.valueOf gives false for any text other than "true" in some letter case, so
		// invalid values are logged and then read as false.
		return Boolean.valueOf(obj).booleanValue();
	}		
	protected static Hashtable getHash(Hashtable parProps, String parPropName)
	{
		return getHashRecursive(parProps, parPropName);
	}
	protected static String[] getSplitedNodeNames(String parPropName)
	{
		String[] node = new String[2];
		// Splits at the first dot only; for example, "a.b.c" gives "a" and "b.c". The name must
		// contain a dot.
		int index = parPropName.indexOf(".");
		node[0] = parPropName.substring(0, index);
		node[1] = parPropName.substring(index + 1);
		return node;
	}
	protected static void setPropHash(Hashtable parProps, String parPropName, Object parPropVal)
	{
		if(parPropVal != null)
		{
			parProps.put(parPropName, parPropVal);	
		}
	}
	protected static void setPropHashWithStr(Hashtable parProps, String parPropName, Object parPropVal)
	{
		// Null values are skipped because Hashtable does not accept them. Values that are not
		// Strings are stored as their toString form.
		if(parPropVal != null)
		{
			if(parPropVal instanceof String)
				parProps.put(parPropName, parPropVal);
			else
				parProps.put(parPropName, parPropVal.toString());	
		}
	}
	//Methods supported only in this class.
	private static void addDecodedBytes(byte[] parArg, byte[] parArg1, int parIndex)
	{
		for(int i = 0; i < parArg1.length; i++)
		    parArg[parIndex * 3 + i] = parArg1[i];
	}
	private static void addDecodedBytes(byte[] parArg, byte[] parArg1, int parIndex, int parLeftMiddlePartSize)
	{
		for(int i = 0; i < parArg1.length; i++)
			parArg[parIndex * 3 + i-parLeftMiddlePartSize] = parArg1[i];
	}
	private static byte[] getEndPart(byte[] parArg1, int parLeftMiddlePartSize)
	{
		// Returns the bytes of the group that come after the part already copied into the previous
		// segment.
		byte[] rightPart = new byte[parArg1.length - parLeftMiddlePartSize];
		for(int i = 0; i < parArg1.length - parLeftMiddlePartSize; i++)
		    rightPart[i] = parArg1[parLeftMiddlePartSize + i];
		return rightPart;
	}
	private static Hashtable getHashRecursive(Hashtable parProps, String parPropName)
	{
		Hashtable retVal = null;
		// Walks one level per dot: "a.b.c" looks up "a", then "b" in that table, then "c". A
		// missing leaf returns null.
		if(parPropName.indexOf(".") == -1)
		{
			//This is leaf node.
			retVal = (Hashtable)parProps.get(parPropName);
		}
		else
		{
			String[] node = getSplitedNodeNames(parPropName);
			Hashtable newParProps = (Hashtable)parProps.get(node[0]);		
			retVal = getHashRecursive(newParProps, node[1]);					
		}
		return retVal;
	}

	private static int getLastSecLength(String parArg, int itemNum)
	{
		// Decodes only the final four-character group to get its byte length, which is 0 if
		// decoding throws.
		String lastGroup = parArg.substring(4 * (itemNum - 1));
		byte[] groupBytes = null;
		int lastGruopSize = 0;
		try {
			groupBytes = lastGroup.getBytes("US-ASCII");
			groupBytes = Base64.decode(groupBytes);
			lastGruopSize = groupBytes.length;
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return lastGruopSize;
	}
}
