/*
 * Creates RSerializableProperty objects through the RSerPropFactoryIntf method, passing the key
 * flag, name and value straight to its constructor.
 */
package com.ibm.hsc.rep.serialization;

public class RSerPropFactory implements RSerPropFactoryIntf
{
	public RSerPropFactory()
	{
	}
	
	public Object createRSerializableProperty( boolean iskey, String name, Object val ) 
	{
		return new RSerializableProperty( iskey, name, val );
	}
	
}
