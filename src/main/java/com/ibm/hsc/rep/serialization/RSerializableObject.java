package com.ibm.hsc.rep.serialization;

import java.io.ObjectStreamException;
import java.io.Serializable;

public class RSerializableObject implements Serializable
{
	static final long serialVersionUID = 50L;
	
	private String mTargetClassName = null;
	private String mFormat = null;
	private Serializable mObject = null;
	
	public RSerializableObject( String targetClassName, String format, Serializable val )
	{
		mTargetClassName = targetClassName;
		mFormat = format;
		mObject = val;
	}
	
	public String getTargetClassName()
	{
		return mTargetClassName;
	}
	
	public String getFormat()
	{
		return mFormat;
	}
	
	public Serializable getObject()
	{
		return mObject;
	}
	
	/**
	 * Called during de-serialization of this object
	 * @exception ObjectStreamException
	 * @return a new instance of the target class, loaded from this object,
	 *         or null if it could not be created
	 */
	public Object readResolve() throws ObjectStreamException
	{              
		try
		{
			RSerializableInterface serobj = null;
			serobj = Class.forName( mTargetClassName, false, RSerializableObject.class.getClassLoader() ).asSubclass( RSerializableInterface.class ).newInstance();
			
			// then call the subclass method that populates the object from the
			// RSerializableObject:
			serobj.loadObject( this );
			
			return serobj;
		}
		catch( Throwable e )
		{
			e.printStackTrace( );// proceed without failing
			return null;
		}	
	}
}
