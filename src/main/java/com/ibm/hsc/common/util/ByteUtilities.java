package com.ibm.hsc.common.util;

import java.util.BitSet;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Static helpers for byte arrays, hex text, BitSets and CIM unsigned types. Multi-byte values are
 * big-endian throughout.
 */
public abstract class ByteUtilities
{




	/**
	 * Joins two byte arrays together.  Note that if newString is empty (null) then
	 * null is returned, and if oldString is empty (null) or too small,
	 * whatever is in newString is placed into a freshly allocated byte array.
	 *
	 * @param oldString A byte array already allocated (this can be null), whose
	 *                  contents will be kept.
	 * @param usedSize  The portion of oldString that is actually used (the rest of
	 *                  the byte array is ignored).
	 * @param newString A new byte array, already allocated.  This must exist.
	 *
	 * @return byte An array containing the first part of oldString, up to usedSize,
	 *              followed immediately by the entire newString.  The allocated size
	 *              of the byte array is the larger of usedSize + newString.length,
	 *              and the length of oldString.
	 */
	public static final byte [] byteCopy (byte [] oldString, int usedSize,
                                       	byte [] newString, int offset, int length)
	{
		// Subtracting instead of adding offset + length keeps the range check from overflowing
		// int.
		if ((newString == null) || (newString.length < offset)
		                        || (newString.length - offset < length)) {
			return null;
		}

		if (oldString == null) {
			// A null oldString acts as usedSize zero bytes, so the result starts with that many
			// zeros.
			oldString = new byte [usedSize];
		}

		// The result is max(usedSize + length, oldString.length) bytes. For example, old length
		// 10, usedSize 4, length 3 gives 10 bytes: old[0..4), then the 3 new bytes at 4..7, then
		// old[7..10).
		int minSize = usedSize + length;
		int allocSize = minSize;
		if (allocSize < oldString.length) {
			allocSize = oldString.length;
		}

		byte [] dest = new byte [allocSize];
		System.arraycopy (oldString, 0, dest, 0, usedSize);
		System.arraycopy (newString, offset,  dest, usedSize, length);

		if (allocSize > minSize) {
			// Keeps the tail of oldString that lies past the inserted bytes.
			System.arraycopy (oldString, minSize, dest, minSize, oldString.length - minSize);
		}

		return dest;
	} // byteCopy()




	/**
	 * Joins two byte arrays together.  If newString is null, null is returned.
	 *
	 * @param oldString A byte array already allocated (this can be null), whose
	 *                  contents will be kept.
	 * @param newString A new byte array, already allocated.  This must exist.
	 *
	 * @return byte An array containing the contents of oldString,
	 *              followed immediately by the entire newString.  The allocated size
	 *              of the byte array is the larger of usedSize + newString.length,
	 *              and the length of oldString.
	 */
	public static final byte [] byteCopy (byte [] oldString, byte [] newString)
	{
		if (newString == null) {
			return byteCopy (oldString, 0, null, 0, 0);
		} else {
			// With usedSize 0, newString is written from index 0 over the front of oldString. Only
			// the bytes of a longer oldString that lie beyond newString.length are kept.
			return byteCopy (oldString, 0, newString, 0, newString.length);
		}
	} // byteCopy()




	/**
	 * Concatenates a byte array with a portion of a second byte array.
	 *
	 * @param oldString A byte array already allocated (this can be null), whose
	 *                  contents will be kept.
	 * @param newString A new byte array, already allocated.  This must exist.
	 * @param newOffset Offset of where in newString to start taking bytes.
	 * @param length    Number of bytes from newString to take.
	 *
	 * @return byte An array containing the contents of oldString,
	 *              followed immediately by length bytes from newString.  The allocated size
	 *              of the byte array is the larger of usedSize + length,
	 *              and the length of oldString.
	 */
	public static final byte [] byteCat (byte [] oldString,
	                                  byte [] newString, int newOffset, int length)
	{
		if (oldString == null) {
			// With no old array, the result is exactly the requested slice of newString.
			return byteCopy (oldString, 0, 	newString, newOffset,  length);
		}

		// usedSize equals oldString.length, so the new bytes go after all of the old ones and the
		// array grows by exactly length.
		return byteCopy (oldString, oldString.length,
		                   newString, newOffset,  length);
	} // byteCat()




	/**
	 * Joins two byte arrays together.  If newString is null, null is returned.
	 *
	 * @param oldString A byte array already allocated (this can be null), whose
	 *                  contents will be kept.
	 * @param newString A new byte array, already allocated.  This must exist.
	 *
	 * @return byte An array containing the contents of oldString,
	 *              followed immediately by the entire newString.  The allocated size
	 *              of the byte array is the larger of usedSize + newString.length,
	 *              and the length of oldString.
	 */
	public static final byte [] byteCat (byte [] oldString, byte [] newString)
	{
		int oldLength = 0;
		int newLength = 0;
		if (newString != null)
			newLength = newString.length;
		if (oldString != null)
			oldLength = oldString.length;

		// A null newString makes byteCopy return null, even when oldString is set.
		return byteCopy (oldString, oldLength, newString, 0, newLength);
	} // byteCat()




	/**
	 * <p>Joins two byte arrays together in a similar way byteCopy and byteCat, but
	 * will trim the original array to the specified size first.  If they are the
	 * same size, no trimming will occur.<p>
	 *
	 * <p>This method can be considered roughly equivalent to the following combination
	 * of methods:</p>
	 * <p><code>byteCopy (byteTrim (oldBytes, trimSize), 0,
	 *                    newBytes, newOffset, trimSize)</code>
	 *
	 * @param oldString A byte array already allocated (this can be null), whose
	 *                  contents will be kept.
	 * @param trimSize  The portion of oldString that is actually used and should
	 *                  be trimmed to.  This can be great than, less than, or equal
	 *                  to.  If it is greater, it should be guaranteed that oldString,
	 *                  and if oldString is null, it will be treated as if trimSize
	 *                  were zero.
	 * @param newString A new byte array, already allocated.  This must exist.
	 * @param newOffset Offset of where in newString to start taking bytes.
	 * @param newSize   Number of bytes from newString to take.
	 *
	 * @return byte An array containing the first part of oldString, up to trimSize,
							exactly length newSize long.  The array will be trimSize + newSize
							in length.  It may be a copy or a new object.
	 */
	public static final byte [] byteCopyAndTrim (byte [] oldString, int trimSize,
		                                           byte [] newString, int newOffset,
							                                 int newSize)
	{
		// A null newString, or an offset and size outside it, returns null.
		if ((newString != null) && ((newString.length < newOffset)
		                        || (newString.length - newOffset < newSize))) {
			return null;
		} else if (newString == null) {
			return null;
		}

		if (oldString == null) {
			// A null oldString becomes empty, so trimSize must then be 0.
			oldString = new byte [0];
		}

		// Now perform the trimming and copy in the same step
		byte [] dest = new byte [trimSize + newSize];
		// Unlike byteCopy, the result is exactly trimSize + newSize bytes with no old tail kept.
		// trimSize may not exceed oldString.length, or arraycopy throws IndexOutOfBoundsException.
		System.arraycopy (oldString, 0, dest, 0, trimSize);
		// Don't bother to use newOffset here necessarily, since newSize may be zero
		if (newSize > 0) {
			System.arraycopy (newString, newOffset, dest, trimSize, newSize);
		}

		return dest;
	} // byteCopyAndTrim()




	/**
	 * <p>Joins two byte arrays together in a similar way byteCopy and byteCat, but
	 * will trim the original array to the specified size first.  If they are the
	 * same size, no trimming will occur.<p>
	 *
	 * <p>This method can be considered roughly equivalent to the following combination
	 * of methods:</p>
	 * <p><code>byteCopy (byteTrim (oldBytes, trimSize), 0,
	 *                    newBytes, 0, trimSize)</code>
	 *
	 * @param oldString A byte array already allocated (this can be null), whose
	 *                  contents will be kept.
	 * @param trimSize  The portion of oldString that is actually used and should
	 *                  be trimmed to.  This can be great than, less than, or equal
	 *                  to.  If it is greater, it should be guaranteed that oldString,
	 *                  and if oldString is null, it will be treated as if trimSize
	 *                  were zero.
	 * @param newString A new byte array, already allocated.  This must exist.
	 * 
	 * @return byte An array containing the first part of oldString, up to trimSize,
	               exactly length newSize long.  The array will be trimSize + newSize
	               in length.  It may be a copy or a new object.
	 */
	public static final byte [] byteCopyAndTrim (byte [] oldString, int trimSize, byte [] newString)
	{
		if (newString == null) {
			return byteCopyAndTrim (oldString, trimSize, null, 0, 0);
		} else {
			return byteCopyAndTrim (oldString, trimSize, newString, 0, newString.length);
		}
	} // byteCopyAndTrim()




	/**
	 * Trims the specified byte array size to the specified size.  If
	 * they are the same size, no trimming will occur.
	 *
	 * @param src      byte array to be trimmed.
	 * @param trimSize Size to be trimmed to.
	 *
	 * @return byte New byte array.
	 */
	public static final byte [] byteTrim (byte[] src, int trimSize)
	{
		// Trim src by simply treating it like oldString and concatenating
		// nothing to it
		return byteCopyAndTrim (src, trimSize, new byte [0], 0, 0);
		
	} // byteTrim()




	/**
	 * Creates a byte array with some added and some inserted bytes.
	 *
	 * @param oldBytes  Original byte array.
	 * @param startInsert Position to start the insertion.
	 * @param add Bytes to add.
	 * 
	 * @return A new byte array with the added bytes inserted at the indicated
	 *               position.
	 */
	public static final byte [] byteInsert (byte [] oldBytes, int startInsert,
	                                      byte [] add, int offset, int length)
	{
		if ((add == null) || (add.length < offset)
		                        || (add.length - offset < length)) {
			return null;
		}
		// oldBytes must be non-null and startInsert must lie in 0..oldBytes.length. For example,
		// {1,2,3} with startInsert 1 and add {9} gives {1,9,2,3}.
		byte [] newBytes = new byte [oldBytes.length + length];
		int i;

		for (i = 0; i < startInsert; i++) {
			newBytes [i] = oldBytes [i];
		}

		for (i = 0; i < length; i++) {
			newBytes [i + startInsert] = add [i + offset];
		}

		// Old bytes from startInsert on are shifted right by length to make room.
		for (i = startInsert; i < oldBytes.length; i++) {
			newBytes [i + length] = oldBytes [i];
		}

		return newBytes;
	} // byteInsert()




	/**
	 * Converts a Number object into a String of hexadecimal numbers.  This is being
	 * done because setting Number.toString(16) does not seem to pad out to the desired
	 * number of digits.  For example UnsignedInt16.toString(16) returns a 4 digit
	 * string, but when an UnsignedInt8 is passed to this method, a two digit string
	 * is desired not a one digit string.
	 *
	 * @param value A Number object with the value to be represented.
	 * @param size Integer for the number of hex digits to use, from 1 to 16.
	 *
	 * @return String A string containing the hex representation of the value with
	 *                excess digits left off the left side.
	 */
	public static final String toHexString (Number value, int size)
	{
		if( size < 1 ) {
			return "";
		} else if( size > 16 ) {
			// 16 hex digits cover every long, including negatives, which Long.toHexString prints
			// as 16 two's-complement digits.
			size = 16;
		}
		String result = Long.toHexString (value.longValue ()).toUpperCase ();
		StringBuffer buff = new StringBuffer (result);

		String zeros = "0000000000000000";

		if (buff.length () > size) {
			buff.delete (0, buff.length () - size);
		}
		// Pads on the left to size digits. For example, value 10 with size 2 gives "0A".
		buff.insert (0, zeros.substring (0, size - buff.length ()));

		return buff.toString ();
	} // toHexString()




	/**
	 * Converts an UnsignedInt8 object into a String of hexadecimal numbers.
	 * This is being done because setting Number.toString(16) does not seem to
	 * pad out to the desired number of digits.  That is UnsignedInt16.toString(16)
	 * returns a 4 digit string, but when an UnsignedInt8 is passed to this method,
	 * a two digit string is desired not a one digit string.
	 *
	 * @param value An UnsignedInt8 object with the value to be represented.
	 *
	 * @return String A string containing the hex representation of the value with
	 *                excess left digits left off the left side.
	 */
	public static final String toHexString (UnsignedInt8 value)
	{
		// Call the more general toHexString() method, passing it the number
		// of digits for the result
		return toHexString (value, 2);
	} // toHexString()




	/**
	 * Converts an UnsignedInt16 object into a String of hexadecimal numbers,
	 * padded to four digits.
	 *
	 * @param value An UnsignedInt16 object with the value to be represented.
	 *
	 * @return String A four digit hex representation of the value.
	 */
	public static final String toHexString (UnsignedInt16 value)
	{
		// Call the more general toHexString() method, passing it the number
		// of digits for the result
		return toHexString (value, 4);
	} // toHexString()




	/**
	 * Converts a CIM.GUI array object into a String of hexadecimal numbers.
	 * Uses the toHexString method that converts a Number to specify the
	 * correct number of digits for Int8.
	 *
	 * @param value An UnsignedInt8[] array with the values to be represented.
	 *
	 * @return String A concatenation of the string representations of the items in
	 *                the array.
	 */
	public static final String toHexString (UnsignedInt8 [] value)
	{
		StringBuffer buff = new StringBuffer ();

		for (int i = 0; i < value.length; i++) {
			buff.append(toHexString (value [i]));
		}
		
		return buff.toString ();
	} // toHexString()




	/**
	 * Converts a Cim.Gui array object into a String of hexadecimal numbers.
	 * Uses the toHexString method that converts a Number to specify the
	 * correct number of digits for Int16.
	 *
	 * @param value An UnsignedInt16[] array with the values to be represented.
	 *
	 * @return String A concatenation of the string representations of the items in
	 *                the array.
	 */
	public static final String toHexString (UnsignedInt16 [] value)
	{
		StringBuffer buff = new StringBuffer ();

		for (int i = 0; i < value.length; i++) {
			buff.append (toHexString (value [i]));
		}
		
		return buff.toString ();
	} // toHexString()




	/**
	 * Converts a byte array into a String of hexadecimal numbers. Note that byte
	 * is assumed to be an unsigned value so an int is used for the conversion for that
	 * reason. (The Java byte primitive is a signed type so be aware.)
	 *
	 * @param value Byte array containing the values to be converted.
	 *
	 * @return String Result containing hex represenation of byte array elements.
	 */
	public static final String toHexString (byte [] value)
	{
		StringBuffer buff = new StringBuffer ();

		for (int i = 0; i < value.length; i++) {
			// Masking with 0xff keeps a negative byte from sign-extending, so (byte)-1 prints as
			// "FF" and not as 16 F's.
			buff.append(toHexString (new Integer(value [i] & 0x0ff), 2));
		}
		
		return buff.toString ();
	} // toHexString()




	/**
	 * Converts a hex string in the format <code>toHexString(byte[])</code> produces into a byte array.
	 *
	 * @param hexString A string like <code>0123456789abcdef</code>
	 *
	 * @return byte array - Of length n where hex.length=2n.  If hex.length is odd,
	 *                     a NumberFormatException is thrown.
	 */
	public static final byte [] hexStringToByteArray(String hexString)
		throws NumberFormatException
	{
		if( hexString.length() % 2 != 0 ) {
			throw new NumberFormatException( "Hexstring length cannot be odd" );
		}
		
		byte [] result = new byte[hexString.length() / 2];

		for( int i = 0; i < result.length; i++ ) {
			// Short.parseShort is used because "80" to "FF" exceed the byte range. The cast then
			// wraps, so "FF" gives -1. Non-hex pairs throw NumberFormatException.
			result[i] = (byte)Short.parseShort( hexString.substring( i*2, i*2+2 ), 16 );
		}

		return result;
	} // hexStringToByteArray()




	/**
	 * Converts a Vector of Int16 (a naïve implementation) to an array of bytes.
	 *
	 * @param source Vector of Integers.
	 *
	 * @return byte array - Two big-endian bytes for each Integer in the Vector.
	 */
	public static final byte [] integerVectorOfShortsToBytes(Vector source)
	{
		byte [] result = new byte[2 * source.size()];
		Integer val;
		int i = 0;

		for( Enumeration e = source.elements(); e.hasMoreElements() ; i++ ) {
			// Elements must be Integer or a ClassCastException is thrown. Only the low 16 bits are
			// kept, so 0x12345 becomes {0x23, 0x45}.
			val = (Integer)e.nextElement();
			result[i*2]     = (byte)((val.intValue() & 0xff00) >> 8);
			result[i*2 + 1] = (byte)(val.intValue() & 0xff);
		}

		return result;
	} // integerVectorOfShortsToBytes()




	/**
	 * @see integerVectorOfShortsToString(Vector, String)
	 */
	public static final String integerVectorOfShortsToString(Vector source)
	{
		return integerVectorOfShortsToString(source, ",");
	} // integerVectorOfShortsToString



	
	/**
	 * Creates a string of shorts, delimited by <code>delimiter</code>.
	 */
	public static final String integerVectorOfShortsToString(Vector source, String delimiter)
	{
		StringBuffer result = new StringBuffer( "" );

		for( Enumeration e = source.elements(); e.hasMoreElements() ; ) {
			// Elements must be Integer. An empty Vector gives "".
			result.append((Integer)e.nextElement());
			if( e.hasMoreElements() ) {
				result.append(delimiter);
			}
		}

		return result.toString();
	} // integerVectorOfShortsToString(,)



	
	
	
	/**
	 * @see stringToIntegerVectorOfShorts( String, int, String)
	 */
	public static final Vector stringToIntegerVectorOfShorts( String shortString, int length )
		throws NumberFormatException
	{
		return stringToIntegerVectorOfShorts( shortString, length, "," );
	} // stringToIntegerVectorOfShorts(,)
	



	
	
	/**
	 * @param shortString Describes a list of positive shorts delimited in string form by a comma.
	 * @param length Max number of values.
	 * @param delimeter Separator string, usually a comma.
	 *
	 * @return Vector of Integers
	 */
	public static final Vector stringToIntegerVectorOfShorts( String shortString, int length, String delimiter)
		throws NumberFormatException
	{
		Vector result = new Vector();
		String token;
		Integer val;

		StringTokenizer tokenizer = new StringTokenizer( shortString, delimiter );

		// The limit counts tokens before blank ones are dropped, so whitespace-only entries count
		// toward length. StringTokenizer skips the empty text between adjacent delimiters, so
		// "1,,2" is 2 tokens.
		if( tokenizer.countTokens() > length ) {
			throw new NumberFormatException( "Too many entries" );
		}
		
		while( tokenizer.hasMoreTokens() ) {
			token = tokenizer.nextToken().trim();
			if( !"".equals( token ) ) {
				// Integer.decode accepts "0x", "#" and leading-zero octal forms, so "010" is 8 and
				// "0x10" is 16.
				val = Integer.decode( token );
				if( val.intValue() >= 0 && val.intValue() <= 0xffff ) {
					result.add(val);
				} else {
					throw new NumberFormatException( "Short value out of range" );
				}
			}
		}

		return result;
	} // stringToIntegerVectorOfShorts( String, String, String )



	




	/**
	 * Converts an array of two bytes (network byte order) into a short value.
	 * This method presumes the use of big-endian representation (most
	 * significant bits on the "left") for the two bytes.
	 *
	 * @param value byte[] Byte array containing the two bytes.
	 *
	 * @return Returns a short value for the two bytes
	 */
	public static final short byteArrayToShort (byte [] value)
	{
		return byteArrayToShort(value, 0);
	} // byteArrayToShort()



  /**
   * Converts two bytes (network byte order) starting at pos into a short value.
   * This method presumes the use of big-endian representation (most
   * significant bits on the "left") for the two bytes.
   *
   * @param source byte[] Byte array containing the two bytes.
   * @param pos Offset of the first byte.
   *
   * @return Returns a (short) value for the two bytes
   */
  public static final short byteArrayToShort(byte[] source, int pos)
  {
    // The masks remove the sign extension that comes from promoting bytes to int. For example,
    // {0x80, 0x01} gives 0x8001, which is -32767.
    return (short)(((source[pos] << 8)&(0xFF00)) | (source[pos+1] & 0xFF));
  }




	/**
	 * Converts an array of four bytes (network byte order) into an integer value.
	 * This method presumes the use of big-endian representation (most
	 * significant bits on the "left") for the four bytes.
	 *
	 * @param value byte[] Byte array containing the four bytes.
	 *
	 * @return Returns an integer value for the four bytes
	 */
	public static final int byteArrayToInt (byte [] value)
	{
		return byteArrayToInt(value, 0);
	} // byteArrayToInt()



  /**
   * Converts four bytes (network byte order) starting at pos into an integer value.
   * This method presumes the use of big-endian representation (most
   * significant bits on the "left") for the four bytes.
   *
   * @param value byte[] Byte array containing the four bytes.
   * @param pos Offset of the first byte.
   *
   * @return Returns an integer value for the four bytes
   */
  public static final int byteArrayToInt(byte [] value, int pos)
  {
    // Each byte is masked after shifting for the same reason. {0xFF, 0, 0, 1} gives 0xFF000001,
    // which is -16777215.
    int res = (((value[pos] << 24)&(0xFF000000)) | ((value[pos+1] << 16)&(0x00FF0000))
    | ((value[pos+2] << 8)&(0x0000FF00)) | (value[pos+3] & 0xFF));
    return res;
  }


 
	/**
	 * This will calculate the long value of a 8-byte byte array of Big Endian Byte Order.
	 *
	 * @param value byte[] Byte array containing the 8 bytes.
	 * @param ofs Offset in the byte array where the bytes of the current numeric value
	 * start
	 *
	 * @return 64-bit representation of the value
	 */
  public final static long byteArrayToLong( byte [] value, int ofs){

    // Each byte is widened to long before shifting. An int shift count is taken mod 32, so an int
    // shifted by 56 would land in the wrong place.
    long res = ((((long)value[ofs]) << 56)&(0xFF00000000000000L)) |	
    	          ((((long)value[ofs+1]) << 48)&(0x00FF000000000000L)) |
    	          ((((long)value[ofs+2]) << 40)&(0x0000FF0000000000L)) |
    	          ((((long)value[ofs+3]) << 32)&(0x000000FF00000000L)) |
    	          ((((long)value[ofs+4]) << 24)&(0x00000000FF000000L)) |
    	          ((((long)value[ofs+5]) << 16)&(0x0000000000FF0000L)) |
    	          ((((long)value[ofs+6]) << 8 )&(0x000000000000FF00L)) |
    	          (value[ofs+7] & (0x00000000000000FFL));

   return res;
 }

  



  /**
   * Writes a short value as two bytes in network byte order into dest at pos.
   * This method presumes the use of big-endian representation (most significant
   * bits on the "left") for the two bytes.
   *
   * @param dest Destination byte array.
   * @param pos Offset of the first byte.
   * @param val short value to be represented as two bytes.
   */
  public static final void shortToByteArray(byte[] dest, int pos, short val)
  {
    // >> sign-extends a negative short, but only the low byte of each shift is kept. (short)-2
    // gives {0xFF, 0xFE}.
    dest[pos] = (byte) ((val >> 8) & 0xFF);
    dest[pos+1] = (byte) (val & 0xFF);
  } // shortToByteArray()
    

  /**
   * Converts a short value into an array of two bytes in network byte order.
   * This method presumes the use of big-endian representation (most significant
   * bits on the "left") for the two bytes.
   *
   * @param val short value to be represented as two bytes.
   *
   * @return Returns an array of two bytes (representing a short value).
   */
  public static final byte[] shortToByteArray(short val)
  {
    byte [] result = new byte [2];
    result[0] = (byte) ((val >> 8) & 0xFF);
    result[1] = (byte) (val & 0xFF);
    return result;
  } // shortToByteArray()



  /**
   * Writes an int value as four bytes in network byte order into dest at pos.
   * This method presumes the use of big-endian representation (most significant
   * bits on the "left") for the four bytes.
   *
   * @param dest Destination byte array.
   * @param pos Offset of the first byte.
   * @param val int value to be represented as four bytes.
   */
  public static final void intToByteArray(byte[] dest, int pos, int val)
  {
    dest[pos] = (byte) ((val >> 24) & 0xFF);
    dest[pos+1] = (byte) ((val >> 16) & 0xFF);
    dest[pos+2] = (byte) ((val >> 8) & 0xFF);
    dest[pos+3] = (byte) (val & 0xFF);
  } // intToByteArray()
    

  /**
   * Converts an int value into an array of four bytes in network byte order.
   * This method presumes the use of big-endian representation (most significant
   * bits on the "left") for the four bytes.
   *
   * @param val int value to be represented as four bytes.
   *
   * @return Returns an array of four bytes (representing an integer value).
   */
  public static final byte[] intToByteArray(int val)
  {
    byte [] result = new byte [4];
    result[0] = (byte) ((val >> 24) & 0xFF);
    result[1] = (byte) ((val >> 16) & 0xFF);
    result[2] = (byte) ((val >> 8) & 0xFF);
    result[3] = (byte) (val & 0xFF);
    return result;
  } // intToByteArray()




	/**
	 * Converts a byte array into a bitset
	 *
	 * @param src byte[] array containing the bytes
	 *
	 * @return Bitset. All bytes in the byte array are added to the bitset.
	 */
	public static final BitSet byteArrayToBitSet (byte [] src)
	{
		BitSet dest = new BitSet (src.length * 8);

		byte c;

		for (int i=0; i<src.length; i++) {
			c = src [i];
			for (int j=0; j<8; j++) {
				if ((c & 1) == 1)
					dest.set (((src.length - i - 1) * 8) + j);
				// After j shifts, bit 0 of c is the original bit j. The sign fill from the
				// arithmetic shift only reaches bits that are never examined.
				c >>= 1;
			}
		}

		return dest;
	} // byteArrayToBitSet()
	



  /**
   * Returns a byte array created from the specifed bitset.
   *
   * @param src BitSet to be translated.
   *
   * @return Returns an array of bytes described by the BitSet
   */
  public static final byte[] bitSetToByteArray(BitSet src)
  {
    // size() is the BitSet's allocated space, not length(), so numBytes can exceed the bytes that
    // actually hold set bits.
    int numBytes = src.size() / 8;
    if (src.size() % 8 != 0)
    {
      numBytes--;
    }
    return bitSetToByteArray(src, numBytes);
  } // bitSetToByteArray()




  /**
   * Returns a byte array created from the specifed bitset.
   *
   * @param src BitSet to be translated.
   * @param numBytes Number of bytes in the result byte array.
   *
   * @return Returns an array of bytes described by the BitSet
   */
  public static final byte[] bitSetToByteArray(BitSet src, int numBytes)
  {
    return bitSetToByteArray(src, 0, numBytes);
  } // bitSetToByteArray()




  /**
   * Returns a byte array created from the specifed bitset.
   *
   * @param src BitSet to be translated.
   * @param startByte Index at which to begin populating result.
   * @param numBytes Number of bytes in the result byte array.
   *
   * @return Returns an array of bytes described by the BitSet
   */
  public static final byte[] bitSetToByteArray(BitSet src, int startByte, int numBytes)
  {
    byte [] result = new byte[ numBytes ];

    for( int i = startByte; i < startByte + numBytes; i++ ) {
      for( int j = 0; j < 8; j++ ) {
        // Inverse of byteArrayToBitSet: result[0] takes the highest bit group. With startByte 0
        // and numBytes 2, result[0] holds bits 8-15 and result[1] holds bits 0-7.
        if( src.get( (((startByte+numBytes-1)-(i-startByte)) * 8) + j ) ) {
          result[i-startByte] |= (1<<j);
        }
      }
    }
    return result;
  }




  /**
   * Returns a UnsignedInt16 created from a BitSet using bitSetToByteArray and
   * byteArrayToShort.
   *
   * @param b Represents the UnsignedInt16 to instantiate and return.
   *
   * @return Returns a UnsignedInt16 object after having been converted from a
   *         bitset object.
   */
  public static final UnsignedInt16 bitSetToUnsignedInt16(BitSet b)
  {
    // Bits 0-15 become the short with bit 0 as its least significant bit. Bits {0, 9} give bytes
    // {0x02, 0x01}, which is 0x0201.
    short res = byteArrayToShort(bitSetToByteArray(b, 2));
    return new UnsignedInt16(res);
  } // bitSetToUnsignedInt16()




  /**
   * @param b Represents the UnsignedInt16 to instantiate and return.
   * @param startByte Index of where to populate returned value.
   *
   * @see bitSetToUnsignedInt16(BitSet)
   */
  public static final UnsignedInt16 bitSetToUnsignedInt16(BitSet b, int startByte)
  {
    short res = byteArrayToShort(bitSetToByteArray(b, startByte, 2));
    return new UnsignedInt16(res);
  } // bitSetToUnsignedInt16()




  /**
   * Returns a UnsignedInt32 created from a BitSet using bitSetToByteArray and
   * byteArrayToInt.
   *
   * @param b Represents the UnsignedInt32 to instantiate and return.
   *
   * @return Returns a UnsignedInt32 object after having been converted from a
   *         bitset object.
   */
  public static final UnsignedInt32 bitSetToUnsignedInt32(BitSet b)
  {
    int res = byteArrayToInt(bitSetToByteArray(b, 4));
    return new UnsignedInt32(res);
  } // bitSetToUnsignedInt32()




  /**
   * @param b Represents the UnsignedInt32 to instantiate and return.
   * @param startByte Index of where to populate returned value.
   *
   * @see bitSetToUnsignedInt32(BitSet)
   */
  public static final UnsignedInt32 bitSetToUnsignedInt32(BitSet b, int startByte)
  {
    int res = byteArrayToInt(bitSetToByteArray(b, startByte, 4));
    return new UnsignedInt32(res);
  } // bitSetToUnsignedInt32()




  /**
   * Returns a Vector of UnsignedInt8 objects created from a BitSet.
   * BitSet size should be a multiple of byte size (8).
   *
   * @param src BitSet.
   *
   * @return Returns a Vector of UnsignedInt8 objects derived from the given
   *         BitSet.
   */
  public static final Vector bitSetToUnsignedInt8Vec(BitSet src)
  {
    int numBytes = src.size() / 8;
    if (src.size() % 8 != 0)
    {
      numBytes--;
    }
    return bitSetToUnsignedInt8Vec(src, numBytes);
  } // bitSetToUnsignedInt8Vec()




  /**
   * @param src BitSet.
   * @param numBytes Number of UnsignedInt8 objects in the returned Vector.
   *
   * @see bitSetToUnsignedInt8Vec( BitSet )
   */
  public static final Vector bitSetToUnsignedInt8Vec(BitSet src, int numBytes)
  {
    return bitSetToUnsignedInt8Vec( src, 0, numBytes );
  } // bitSetToUnsignedInt8Vec()




  /**
   * @param src BitSet.
   * @param startByte Index of where to populate returned value.
   * @param numBytes Number of UnsignedInt8 objects in the returned Vector.
   *
   * @see bitSetToUnsignedInt8Vec( BitSet )
   */
  public static final Vector bitSetToUnsignedInt8Vec(BitSet src, int startByte, int numBytes)
  {
    Vector dest = new Vector();

    // Pre-sizing fills the Vector with nulls so setElementAt can write at index i.
    dest.setSize(numBytes);

    // The same bytes as bitSetToByteArray, each widened to 0 through 255.
    byte[] bytes = bitSetToByteArray(src, startByte, numBytes);
    for( int i = 0; i < numBytes; i++ ) {
      dest.setElementAt(new UnsignedInt8((short) (bytes[i] & 0xFF)), i);
    }

    return dest;
  } // bitSetToUnsignedInt8Vec()




  /**
   * Returns a BitSet object derived from a Vector of UnsignedInt8 objects.
   *
   * @param src Vector of UnsignedInt8 objects to be used to create a BitSet.
   *
   * @return Returns a BitSet derived from the given Vector of UnsignedInt8 objects.
   */
  public static final BitSet unsignedInt8VecToBitSet(Vector src)
  {
    BitSet dest = new BitSet(src.size() * 8);

    for( int i = 0; i < src.size(); i++ ) {
      UnsignedInt8 val = (UnsignedInt8)src.elementAt(i);
      // Values 128-255 turn into negative bytes here, but the bit pattern tested below is the
      // same.
      byte c = (byte) val.shortValue();
      for (int j=0; j<8; j++) {
        if ((c & 1) == 1) {
          // Same layout as byteArrayToBitSet: the last element fills bits 0-7.
          dest.set(((src.size() - i-1) * 8) + j);
        }
        c >>= 1;
      }
    }

    return dest;
  } // unsignedInt8VecToBitSet()




 /**
  * @param src Array of Number objects that describe bytes.
  *
  * @return Array of bytes
  */

    public static final byte [] numberArrayToByteArray (Number [] src)
    {
	int n = src.length;
	byte [] dest = new byte [src.length];

	for (int i = 0; i < n; i++) {
	    // byteValue keeps only the low 8 bits, so 300 becomes 44.
	    dest [i] = src [i].byteValue ();
	} // for

	return dest;
    } // numberArrayToByteArray ()




  /**
   * This method converts a value in the range 0-255 (8-bits) into a string of bits. This function is mostly for
   * "human readable output" (rather than fast performance).
   *
   * @param aByteVal The 8-bit value to convert
   * @return String String representation of the 8-bits
   */
  public static String getBitsFromByte(int aByteVal)
  {
    String retval = null;

    // Only values from 0 to 255 are accepted; the bits are emitted from the
    // most significant bit down to the least significant bit.

    if((aByteVal >= 0) && (aByteVal <= 255)) {
      int mask = 128;
      StringBuffer sb = new StringBuffer();
      for(int i = 1; i <= 8; i++){
        sb.append( ((aByteVal & mask) == 0) ? '0':'1');
        // The value is shifted left against a fixed mask of 128, so bits come out from most to
        // least significant. 5 gives "00000101".
        aByteVal = aByteVal << 1;
      }

      retval = sb.toString();

    }else{
      System.out.println("Warning: getBitsFromByte() only accepts value between 0 and 255!");
      retval = new String("");
    }

    return retval;
  }

  public static int unsignedByteToInt(byte val)
  {
      int result = (int)val;
      // Masking undoes sign extension, so (byte)0xF0, which is -16, gives 240.
      result &= 0x00FF;

      return result;
  }
    
}
