/*
 * Holds one named property, with a key flag, in a form that can be serialized without the CIM
 * unsigned wrapper types. The constructor picks a type code from the runtime class of the value
 * and stores a plain Java equivalent: Short, Integer, Long or BigInteger for the unsigned
 * integers, and a Vector for arrays. getRValue reverses that mapping, rebuilding
 * UnsignedInt8/16/32/64 objects or vectors of them from the stored value. getType and getValue
 * expose the stored form as it is.
 */
package com.ibm.hsc.rep.serialization;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class RSerializableProperty implements Serializable
{   
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// Used for diagnostics only; a null value prints as "null".
		return ( "isKey: " + mIsKey + 
				 " name: " + mName +
				 " type: " + mType +
				 " value: " + mValue );
	}
	static final long serialVersionUID = 50L;
	
	/**
	 * These are the type codes kept in mType. Each array code equals its scalar code plus 20, for
	 * example UINT8 1 and UINT8_ARRAY 21. The constructor only ever assigns the unknown, boolean,
	 * string, unsigned integer and reference codes and their array forms.
	 */
	public final static transient int UNKNOWN = 0;
	
	// scalar constants:
	public final static transient int UINT8 = 1;
	public final static transient int SINT8 = 2;
	public final static transient int UINT16 = 3;
	public final static transient int SINT16 = 4;
	public final static transient int UINT32 = 5;
	public final static transient int SINT32 = 6;
	public final static transient int UINT64 = 7;
	public final static transient int SINT64 = 8;

	public final static transient int STRING = 9;
	public final static transient int BOOLEAN = 10;
	public final static transient int REAL32 = 11;
	public final static transient int REAL64 = 12;
	public final static transient int DATETIME = 13;	
	public final static transient int CHAR16 = 14;
	
	// array (vector) constants:
	public final static transient int UNKNOWN_ARRAY = 20;
	public final static transient int UINT8_ARRAY = 21;
	public final static transient int SINT8_ARRAY = 22;
	public final static transient int UINT16_ARRAY = 23;
	public final static transient int SINT16_ARRAY = 24;
	public final static transient int UINT32_ARRAY = 25;
	public final static transient int SINT32_ARRAY = 26;
	public final static transient int UINT64_ARRAY = 27;
	public final static transient int SINT64_ARRAY = 28;

	public final static transient int STRING_ARRAY = 29;
	public final static transient int BOOLEAN_ARRAY = 30;
	public final static transient int REAL32_ARRAY = 31;
	public final static transient int REAL64_ARRAY = 32;
	public final static transient int DATETIME_ARRAY = 33;	
	public final static transient int CHAR16_ARRAY = 34;

	// reference (object path) constant:
	public final static transient int REFERENCE = 41;
	
	private boolean mIsKey = false;
	private String mName = null;
	private int mType = UNKNOWN;
	/**
	 * Stored form: Short for UINT8, Integer for UINT16, Long for UINT32, BigInteger for UINT64, a
	 * Vector for every array code, and the input object itself otherwise.
	 */
	private Object mValue = null;
	
	public RSerializableProperty( boolean iskey, String name, Object val )
	{
		mIsKey = iskey;
		mName = name;
		// A null value gets type UNKNOWN, and getRValue then returns null before it checks the
		// type.
		if( val == null )
		{
			mType = RSerializableProperty.UNKNOWN;
			mValue = null;
		}
		else if( val instanceof Boolean )
		{
			mType = RSerializableProperty.BOOLEAN;
			mValue = val;
		}
		else if( val instanceof String )
		{
			mType = RSerializableProperty.STRING;
			mValue = val;
		}
		else if( val.getClass().getName().equals( UnsignedInt8.class.getName() ) )
		{
			mType = RSerializableProperty.UINT8;
			mValue = new Short( val.toString() );
		}
		else if( val.getClass().getName().equals( UnsignedInt16.class.getName() ) )
		{
			mType = RSerializableProperty.UINT16;
			mValue = new Integer( val.toString() );
		}
		else if( val.getClass().getName().equals( UnsignedInt32.class.getName() ) )
		{
			mType = RSerializableProperty.UINT32;
			mValue = new Long( val.toString() );
		}
		else if( val.getClass().getName().equals( UnsignedInt64.class.getName() ) )
		{
			mType = RSerializableProperty.UINT64;
			mValue = new BigInteger( val.toString() );
		}
		else if(val.getClass().getName().equals( Boolean[].class.getName() ) )
		{
			mType = RSerializableProperty.BOOLEAN_ARRAY;
			mValue = new Vector();
			Object[] obj_array = (Object[])val;
			for( int i = 0; i < obj_array.length; i++ )
			{
				((Vector)mValue).add(obj_array[i] );
			}
		}
		else if(val.getClass().getName().equals( String[].class.getName() ) )
		{
			mType = RSerializableProperty.STRING_ARRAY;
			mValue = new Vector();
			Object[] obj_array = (Object[])val;
			for( int i = 0; i < obj_array.length; i++ )
			{
				((Vector)mValue).add(obj_array[i] );
			}
		}
		else if(val.getClass().getName().equals( UnsignedInt8[].class.getName() ) )
		{
			mType = RSerializableProperty.UINT8_ARRAY;
			mValue = new Vector();
			Object[] obj_array = (Object[])val;
			for( int i = 0; i < obj_array.length; i++ )
			{
				// Null elements are kept as null in the Vector, and getRValue maps them back to
				// null.
				if( obj_array[i] == null )
				{
					((Vector)mValue).add( null );
				}
				else
				{
					((Vector)mValue).add( new Short( obj_array[i].toString() ) );
				}
			}
		}
		else if(val.getClass().getName().equals( UnsignedInt16[].class.getName() ) )
		{
			mType = RSerializableProperty.UINT16_ARRAY;
			mValue = new Vector();
			Object[] obj_array = (Object[])val;
			for( int i = 0; i < obj_array.length; i++ )
			{
				if( obj_array[i] == null )
				{
					((Vector)mValue).add( null );
				}
				else
				{
					((Vector)mValue).add( new Integer( obj_array[i].toString() ) );
				}
			}
		}
		else if(val.getClass().getName().equals( UnsignedInt32[].class.getName() ) )
		{
			mType = RSerializableProperty.UINT32_ARRAY;
			mValue = new Vector();
			Object[] obj_array = (Object[])val;
			for( int i = 0; i < obj_array.length; i++ )
			{
				if( obj_array[i] == null )
				{
					((Vector)mValue).add( null );
				}
				else
				{
					((Vector)mValue).add( new Long( obj_array[i].toString() ) );
				}
			}
		}
		else if(val.getClass().getName().equals( UnsignedInt64[].class.getName() ) )
		{
			mType = RSerializableProperty.UINT64_ARRAY;
			mValue = new Vector();
			Object[] obj_array = (Object[])val;
			for( int i = 0; i < obj_array.length; i++ )
			{
				if( obj_array[i] == null )
				{
					((Vector)mValue).add( null );
				}
				else
				{
					((Vector)mValue).add( new BigInteger( obj_array[i].toString() ) );
				}
			}
		}
		else if(val.getClass().getName().equals( java.util.Vector.class.getName() ) )
		{
			// For a Vector input, mType starts as UNKNOWN_ARRAY and each non-null element
			// overwrites it. The final code therefore follows the last supported non-null element:
			// [null, "a"] ends as STRING_ARRAY, while an empty or all-null vector stays
			// UNKNOWN_ARRAY.
			mType = RSerializableProperty.UNKNOWN_ARRAY;
			mValue = new Vector();
			Vector val_vector = (Vector) val;
			for( int i = 0; i < val_vector.size(); i++ )
			{
				Object obj = val_vector.elementAt( i );
				if( obj != null )
				{
					if( obj.getClass().getName().equals( Boolean.class.getName() ) )
					{
						mType = RSerializableProperty.BOOLEAN_ARRAY;
						((Vector)mValue).add( obj );
					}
					else if( obj.getClass().getName().equals( String.class.getName() ) )
					{
						mType = RSerializableProperty.STRING_ARRAY;
						((Vector)mValue).add( obj );
					}
					else if( obj.getClass().getName().equals( UnsignedInt8.class.getName() ) )
					{
						mType = RSerializableProperty.UINT8_ARRAY;
						((Vector)mValue).add( new Short( obj.toString() ) );
					}
					else if( obj.getClass().getName().equals( UnsignedInt16.class.getName() ) )
					{
						mType = RSerializableProperty.UINT16_ARRAY;
						((Vector)mValue).add( new Integer( obj.toString() ) );
					}
					else if( obj.getClass().getName().equals( UnsignedInt32.class.getName() ) )
					{
						mType = RSerializableProperty.UINT32_ARRAY;
						((Vector)mValue).add( new Long( obj.toString() ) );
					}
					else if( obj.getClass().getName().equals( UnsignedInt64.class.getName() ) )
					{
						mType = RSerializableProperty.UINT64_ARRAY;
						((Vector)mValue).add( new BigInteger( obj.toString() ) );
					}	
					else
					{
						// An unsupported element is kept unchanged and leaves mType as it was;
						// only a message is printed.
						System.out.println( "ERROR - Array data type not supported: " + obj.getClass() + " propName="+ mName );
						((Vector)mValue).add( obj );
					}
				}
				else
				{
					((Vector)mValue).add( null );
				}
			}
			
		}		
		else if(val.getClass().getName().endsWith(".RObjectId") || 
				val.getClass().getName().endsWith(".RClientObjectId"))
		{
			// References are recognised by the suffix of the class name and stored unchanged.
			mType = RSerializableProperty.REFERENCE;
			mValue = val;
		}
		else
		{
			// Any other class is stored as is under UNKNOWN. Construction still succeeds, and only
			// a message goes to standard output.
			mType = RSerializableProperty.UNKNOWN;
			mValue = val;
				
			System.out.println( "ERROR - Data type not supported: " + val.getClass() + " propName="+ mName );
		}
	
	}
	
	/**
	 * Returns the value received in the RSerializableProperty as an object 
	 * of the right CIM type.
	 */
	public Object getRValue()
	{
		// Each case casts mValue to the Java type the constructor stored for that code, so mType
		// and mValue must stay consistent with the constructor's mapping.
		Object object = null;
		
		if( mValue == null )
		{
			return null;
		}
		
		// convert the stored value to its CIM type:
		switch ( mType )
		{
			// scalar types:
			case UINT8:
				// For example, Short 200 becomes new UnsignedInt8(200).
				object = new UnsignedInt8( ((Short) mValue).shortValue() );
				break;
				
			case UINT16:
				object = new UnsignedInt16( ((Integer) mValue).intValue() );
				break;
				
			case UINT32:
				object = new UnsignedInt32( ((Long) mValue).longValue() );
				break;
				
			case UINT64:
				object = new UnsignedInt64( ((BigInteger) mValue) );
				break;
				
			case BOOLEAN:
			case STRING:
				object = mValue;
				break;

			// reference type:
			case REFERENCE:
				object = mValue;
				break;
				
			// array types:
			case UNKNOWN_ARRAY:
			case BOOLEAN_ARRAY:
			case STRING_ARRAY:
				// The copy means changes a caller makes to the returned Vector do not reach the
				// stored value.
				object = new Vector( (Vector) mValue );
				break;
				
			case UINT8_ARRAY:
			{
				// convert the UnsignedInt8 vector
				java.util.Vector vec = new java.util.Vector();
				// Walks the stored Vector in order, so element positions are kept and nulls stay
				// null.
				Enumeration enumerator = ((Vector) mValue).elements();
				while ( enumerator.hasMoreElements() )
				{
					Short value = (Short) enumerator.nextElement();
					if ( value == null )
						vec.add( null );
					else
						vec.add( new UnsignedInt8( value.shortValue() ) );
				}
				object = vec;
				break;
			}
			
			case UINT16_ARRAY:
			{
				java.util.Vector vec = new java.util.Vector();
				Enumeration enumerator = ((Vector) mValue).elements();
				while ( enumerator.hasMoreElements() )
				{
					Integer value = (Integer) enumerator.nextElement();
					if ( value == null )
						vec.add( null );
					else
						vec.add( new UnsignedInt16( value.intValue() ) );
				}
				object = vec;
				break;
			}
			
			case UINT32_ARRAY:
			{
				java.util.Vector vec = new java.util.Vector();
				Enumeration enumerator = ((Vector) mValue).elements();
				while ( enumerator.hasMoreElements() )
				{
					Long value = (Long) enumerator.nextElement();
					if ( value == null )
						vec.add( null );
					else
						vec.add( new UnsignedInt32( value.longValue() ) );
				}
				object = vec;
				break;
			}
			
			case UINT64_ARRAY:
			{
				java.util.Vector vec = new java.util.Vector();
				Enumeration enumerator = ((Vector) mValue).elements();
				while ( enumerator.hasMoreElements() )
				{
					BigInteger value = (BigInteger) enumerator.nextElement();
					if ( value == null )
						vec.add( null );
					else
						vec.add( new UnsignedInt64( value ) );
				}
				object = vec;
				break;
			}				
			
			// This branch covers UNKNOWN and any code without a case. It returns the stored object
			// unchanged and prints a message; a null value never reaches here because of the check
			// above.
			default:
				object = mValue;
				System.out.println( "ERROR - Data type not supported: " + mValue.getClass() + " propName="+ mName );
				break;
		}
		return object;
	 }
	

	
	public boolean isKey()
	{
		return mIsKey;
	}
	

	
	public String getName()
	{
		return mName;
	}

	
	public int getType()
	{
		return mType;
	}
	
	/**
	 * Returns the internal form rather than CIM types. For arrays this is the stored Vector
	 * itself, not a copy as getRValue gives.
	 */
	public Object getValue()
	{
		return mValue;
	}
}
