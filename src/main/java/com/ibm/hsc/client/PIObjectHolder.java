/*
 * Wraps any single object as the OBJECT property of a PropertyBean; getObject returns it without
 * casting.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.PropertyBean;

/**
 * a wrapper for any Object
 */
public class PIObjectHolder extends PropertyBean
{
    public static final String OBJECT = "OBJECT";
    public static final String[] KeyArray = {OBJECT};

    public PIObjectHolder(Object object)
    {
    	super(KeyArray);
        setProperty(OBJECT,object);
    }

    public Object getObject()
    {	
		return getProperty(OBJECT);
    }
}
