package com.ibm.p2v.csdml.types;

/** The CSDML data type "hexBinary", whose values are com.ibm.p2v.csdml.util.HexStrings. */
public class HexBinaryType extends DefaultType
{
	public HexBinaryType()
	{
		super( "hexBinary" );
	}

	public Object parse( String text )
	{
		return new com.ibm.p2v.csdml.util.HexString( text );
	}

	public boolean holds( Object value )
	{
		return value instanceof com.ibm.p2v.csdml.util.HexString;
	}
}
