package com.ibm.p2v.csdml.types;

/** The CSDML data type "float", whose values are Floats. */
public class FloatType extends DefaultType
{
	public FloatType()
	{
		super( "float" );
	}

	public Object parse( String text )
	{
		return Float.valueOf( text.trim() );
	}

	public boolean holds( Object value )
	{
		return value instanceof Float;
	}
}
