package com.ibm.p2v.csdml.types;

/** The CSDML data type "string", whose values are Strings. */
public class StringType extends DefaultType
{
	public StringType()
	{
		super( "string" );
	}

	public Object parse( String text )
	{
		return text;
	}

	public boolean holds( Object value )
	{
		return value instanceof String;
	}
}
