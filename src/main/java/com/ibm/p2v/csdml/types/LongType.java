package com.ibm.p2v.csdml.types;

/** The CSDML data type "long", whose values are Longs. */
public class LongType extends DefaultType
{
	public LongType()
	{
		super( "long" );
	}

	public Object parse( String text )
	{
		return Long.valueOf( text.trim() );
	}

	public boolean holds( Object value )
	{
		return value instanceof Long;
	}
}
