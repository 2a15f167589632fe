package com.ibm.hsc.rep.serialization;

/**
 * Creates the properties of an RSerializableObject, so that code loaded by another class loader
 * can build them without naming RSerializableProperty.
 */
public interface RSerPropFactoryIntf
{
	public Object createRSerializableProperty( boolean iskey, String name, Object val );
}
