package com.ibm.p2v.csdml.types;

/** The CSDML data type "decimal", whose values are java.math.BigDecimals. */
public class DecimalType extends DefaultType
{
	public DecimalType()
	{
		super( "decimal" );
	}

	public Object parse( String text )
	{
		return new java.math.BigDecimal( text.trim() );
	}

	public boolean holds( Object value )
	{
		return value instanceof java.math.BigDecimal;
	}
}
