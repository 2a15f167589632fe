package com.ibm.p2v.csdml.types;

/** The CSDML data type "short", whose values are Shorts. */
public class ShortType extends DefaultType
{
	public ShortType()
	{
		super( "short" );
	}

	public Object parse( String text )
	{
		return Short.valueOf( text.trim() );
	}

	public boolean holds( Object value )
	{
		return value instanceof Short;
	}
}
