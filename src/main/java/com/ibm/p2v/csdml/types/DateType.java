package com.ibm.p2v.csdml.types;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The CSDML data type "date", whose values are Dates written yyyy-MM-dd. */
public class DateType extends DefaultType
{
	public DateType()
	{
		super( "date" );
	}

	public Object parse( String text )
	{
		try
		{
			return new SimpleDateFormat( "yyyy-MM-dd" ).parse( text.trim() );
		}
		catch( ParseException e )
		{
			throw new IllegalArgumentException( "Not a date: " + text );
		}
	}

	public boolean holds( Object value )
	{
		return value instanceof Date;
	}

	public String format( Object value )
	{
		return new SimpleDateFormat( "yyyy-MM-dd" ).format( (Date) value );
	}
}
