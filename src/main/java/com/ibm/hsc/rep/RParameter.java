/*
 * Describes one method parameter as a name, an integer type code and a direction flag. isInput and
 * isOutput compare the flag for exact equality, so a flag with both bits set, 0x03, counts as
 * neither.
 */
package com.ibm.hsc.rep;

public class RParameter {

	/**
	 * Direction flag values compared by isInput and isOutput.
	 */
	private static final int INPUT_PARAM = 0x01;
	private static final int OUTPUT_PARAM = 0x02;

	// private members
	private   int mInOutFlag;
	private   String mParameterName;
	private   int mParameterType;
	
	// Constructor
	public RParameter(String paramname, int paramtype, int inoutflag)
	{
		mInOutFlag = inoutflag;
		mParameterName = paramname;
		mParameterType = paramtype;
	}
	
	// ---------------
	// public methods
	// ---------------
	
	public String getParameterName()
	{
		return mParameterName;
	}

	public int getParameterType()
	{
		return mParameterType;
	}
	
	public int getInOutFlag()
	{
		return mInOutFlag;
	}
	
	public boolean isInput()
	{
		return mInOutFlag == INPUT_PARAM;
	}
	
	public boolean isOutput()
	{
		return mInOutFlag == OUTPUT_PARAM;
	}
	
	public String toString()
	{
		return "RParameter: ["
				+ "inoutflag: " + mInOutFlag
				+ " "
				+ "name: " + mParameterName
				+ " "
				+ "type: " + mParameterType
				+ "]";
	}
}
