package com.ibm.p2v.csdml.types;

/** The CSDML data type "double", whose values are Doubles. */
public class DoubleType extends DefaultType
{
	public DoubleType()
	{
		super( "double" );
	}

	public Object parse( String text )
	{
		return Double.valueOf( text.trim() );
	}

	public boolean holds( Object value )
	{
		return value instanceof Double;
	}
}
