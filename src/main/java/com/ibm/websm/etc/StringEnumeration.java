package com.ibm.websm.etc;

import java.util.Enumeration;

/**
  A wrapper class for an Enumeration of Strings, so that its
  elements can be fetched as Strings.
*/

public class StringEnumeration implements java.util.Enumeration
{
    
    /* Constant for SCCS version stuff */
    static String sccs_id = "%Z%%M%        %I%  %W% %G% %U%";

    /**
	The wrapped enumeration
    */
    public Enumeration _realObject;

    /**
	The default constructor
	@param obj the enumeration to wrap
    */
    public StringEnumeration(Enumeration obj)
    {
	_realObject = obj;
    }

    public boolean hasMoreElements()
    {
	return  _realObject.hasMoreElements();
    }

    /**
     * Casts the next element, so an element that is not a String throws ClassCastException.
     */
    public String nextString()
    {
	return (String)_realObject.nextElement();

    }

    public Object nextElement()
    {
	return _realObject.nextElement();
    }
}
