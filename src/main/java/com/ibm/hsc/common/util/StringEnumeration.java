/*
 * Wraps an Enumeration, passing each call to it, and adds nextString, which casts the next element
 * to String and throws ClassCastException for any other element type.
 */
package com.ibm.hsc.common.util;

import java.util.Enumeration;

public class StringEnumeration implements Enumeration {
	public Enumeration _realObject;

	public StringEnumeration(Enumeration v_realObject) {
		_realObject = null;
		_realObject = v_realObject;
	}

	public boolean hasMoreElements() {
		return _realObject.hasMoreElements();
	}

	public String nextString() {
		return (String) _realObject.nextElement();
	}

	public Object nextElement() {
		return _realObject.nextElement();
	}
}
