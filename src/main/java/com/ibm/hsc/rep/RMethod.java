/*
 * Describes one method of a class: the owning class name, the method name, an integer return type
 * code and an ordered list of RParameter objects. RClass.addMethod files it under getMethodName,
 * and parameters are looked up by name with a linear scan.
 */
package com.ibm.hsc.rep;

import java.util.Enumeration;
import java.util.Vector;

public class RMethod {

	// ----------------
	// private members
	// ----------------
	private   String mClassName;
	private   String mMethodName;
	private   int mReturnType;
	private   Vector mParameters = new Vector();

	// ----------------
	// public methods
	// ----------------
	
	public RMethod(String classname, String methodname, int returntype)
	{
		mClassName = classname;
		mMethodName = methodname;
		mReturnType = returntype;
	}

	/**
	 * A duplicate name only prints a warning; the parameter is still appended, so the list can
	 * hold two entries with the same name and getParameter returns the first one added.
	 */
	public void addParameter(RParameter parameter)
	{
		// check for duplicate parameter names
		String paramname = parameter.getParameterName();
		if (containsParameterName(paramname)) {
			System.out.println("WARNING - duplicate CIM parameter: "+paramname);
		}
		// add parameter
		mParameters.addElement(parameter);
	}
	
	public String getMethodName()
	{
		return mMethodName;
	}
	
	public String getClassName()
	{
		return mClassName;
	}

	public int getReturnType()
	{
		return mReturnType;
	}

	/**
	 * Returns the first parameter whose name equals parametername, or null if none matches.
	 */
	public RParameter getParameter(String parametername)
	{
		for (RParameter param : (Vector<RParameter>) mParameters) {
			if (param.getParameterName().equals(parametername)) {
				return param;
			}
		}
		return null;
	}
	
	public Enumeration getParameters()
	{
		return mParameters.elements();
	}

	private boolean containsParameterName(String parametername)
	{
		for (RParameter param : (Vector<RParameter>) mParameters) {
			if (param.getParameterName().equals(parametername)) {
				return true;
			}
		}
		return false;
	}

	
	/**
	 * Parameters are listed in the order they were added, each preceded by a space.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		 
		for (int i = 0; i < mParameters.size(); i++) {
			RParameter param = (RParameter) mParameters.get(i);
			sb.append(" " + param.toString());
		}
		return "RMethod: [" + "class name: " + mClassName + " " + "method name: " + mMethodName + " " + "return type: " + mReturnType
				+ " " + "parameters: " + sb.toString() + "]";
	}
}
