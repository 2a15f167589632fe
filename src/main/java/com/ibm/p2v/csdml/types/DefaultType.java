package com.ibm.p2v.csdml.types;

/**
 * A data type of CSDML property values, named as in XML Schema ("string", "int", "boolean", ...):
 * it turns the text of a value in a plan into its Java object and back, and holds one value.
 */
public abstract class DefaultType
{
	private static final DefaultType[] ALL = {
		new StringType(), new IntegerType(), new BooleanType(), new FloatType(), new HexBinaryType(),
		new LongType(), new ShortType(), new ByteType(), new DoubleType(), new DecimalType(), new DateType()
	};

	private final String _name;
	private Object _javaObject;

	protected DefaultType( String name )
	{
		_name = name;
	}

	/** @return the name of the type in a plan. */
	public String getName()
	{
		return _name;
	}

	/** @return the value this type holds, or null. */
	public Object getJavaObject()
	{
		return _javaObject;
	}

	public void setJavaObject( Object value )
	{
		_javaObject = value;
	}

	/**
	 * Sets the value from its text in a plan.
	 * @throws IllegalArgumentException when the text is no value of this type.
	 */
	public void setValue( String text )
	{
		_javaObject = parse( text );
	}

	/** @return the Java object for the text of a value of this type. */
	public abstract Object parse( String text );

	/** @return true when value is a Java object of this type. */
	public abstract boolean holds( Object value );

	/** @return the text of the value in a plan. */
	public String format( Object value )
	{
		return value.toString();
	}

	/** @return a new type of the name, or null when the name is no CSDML type. */
	public static DefaultType forName( String name )
	{
		for( int i = 0; i < ALL.length; i++ )
		{
			if( ALL[i].getName().equals( name ) ) return ALL[i].newInstance();
		}
		return null;
	}

	/** @return a new type whose Java objects include value, or null when none does. */
	public static DefaultType forValue( Object value )
	{
		for( int i = 0; i < ALL.length; i++ )
		{
			if( ALL[i].holds( value ) ) return ALL[i].newInstance();
		}
		return null;
	}

	private DefaultType newInstance()
	{
		try
		{
			return (DefaultType) getClass().getDeclaredConstructor().newInstance();
		}
		catch( Exception e )
		{
			throw new IllegalStateException( e.toString() );
		}
	}

	public String toString()
	{
		return _name;
	}
}
