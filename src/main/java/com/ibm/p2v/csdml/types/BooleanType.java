package com.ibm.p2v.csdml.types;

/** The CSDML data type "boolean", whose values are Booleans ("true"/"1" or "false"/"0"). */
public class BooleanType extends DefaultType
{
	public BooleanType()
	{
		super( "boolean" );
	}

	public Object parse( String text )
	{
		String t = text.trim();
		if( t.equals( "true" ) || t.equals( "1" ) ) return Boolean.TRUE;
		if( t.equals( "false" ) || t.equals( "0" ) ) return Boolean.FALSE;
		throw new IllegalArgumentException( "Not a boolean: " + text );
	}

	public boolean holds( Object value )
	{
		return value instanceof Boolean;
	}
}
