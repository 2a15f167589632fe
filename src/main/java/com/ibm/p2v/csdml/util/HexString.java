package com.ibm.p2v.csdml.util;

/**
 * A property value written in hexadecimal digits, such as a MAC address, a world-wide port name or
 * a DRC index. It keeps the digits as given, less a leading "0x".
 */
public class HexString
{
	private final String _digits;

	/**
	 * @throws NumberFormatException when the text holds anything but hexadecimal digits.
	 */
	public HexString( String hex )
	{
		String digits = hex.trim();
		if( digits.startsWith( "0x" ) || digits.startsWith( "0X" ) ) digits = digits.substring( 2 );
		for( int i = 0; i < digits.length(); i++ )
		{
			if( Character.digit( digits.charAt( i ), 16 ) < 0 ) throw new NumberFormatException( "Not a hexadecimal string: " + hex );
		}
		_digits = digits;
	}

	/** @return the number of hexadecimal digits. */
	public int length()
	{
		return _digits.length();
	}

	/** @return the value of the digits as an int (their low 32 bits). */
	public int toInt()
	{
		return (int) toLong();
	}

	/** @return the value of the digits as a byte (their low 8 bits). */
	public byte toByte()
	{
		return (byte) toLong();
	}

	/** @return the value of the digits as a long (their low 64 bits). */
	public long toLong()
	{
		long value = 0;
		for( int i = 0; i < _digits.length(); i++ )
		{
			value = (value << 4) | Character.digit( _digits.charAt( i ), 16 );
		}
		return value;
	}

	public boolean equals( Object o )
	{
		return (o instanceof HexString) && ((HexString) o)._digits.equalsIgnoreCase( _digits );
	}

	public int hashCode()
	{
		return _digits.toUpperCase().hashCode();
	}

	/** @return the digits. */
	public String toString()
	{
		return _digits;
	}
}
