package com.ibm.p2v.csdml.types;

/** The CSDML data type "int", whose values are Integers. */
public class IntegerType extends DefaultType
{
	public IntegerType()
	{
		super( "int" );
	}

	public Object parse( String text )
	{
		return Integer.valueOf( text.trim() );
	}

	public boolean holds( Object value )
	{
		return value instanceof Integer;
	}
}
