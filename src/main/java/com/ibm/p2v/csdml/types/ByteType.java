package com.ibm.p2v.csdml.types;

/** The CSDML data type "byte", whose values are Bytes. */
public class ByteType extends DefaultType
{
	public ByteType()
	{
		super( "byte" );
	}

	public Object parse( String text )
	{
		return Byte.valueOf( text.trim() );
	}

	public boolean holds( Object value )
	{
		return value instanceof Byte;
	}
}
