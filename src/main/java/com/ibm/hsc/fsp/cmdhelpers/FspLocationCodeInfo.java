/*
 * Holds one entry parsed from the location code file: the location code, the CCIN, a status byte
 * and an indicator state byte. Readers use the public getters. The setters are package-private, so
 * code in this package, such as FspLocationCodeList, fills an entry field by field after the
 * no-argument constructor has set all four to null.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import org.snia.wbem.cim.UnsignedInt8;

public class FspLocationCodeInfo
{

	public FspLocationCodeInfo()
	{
		m_locationCode 	= null;
		m_ccin 			= null;
		m_status 		= null;
		m_indicatorState = null;
	}

	public FspLocationCodeInfo(String locCode, String ccin, UnsignedInt8 status, UnsignedInt8 indicatorState)
	{
		m_locationCode 	= locCode;
		m_ccin 			= ccin;
		m_status 		= status;
		m_indicatorState = indicatorState;
	}

	public String getLocationCode()
	{
		return m_locationCode;
	}

	public String getCCIN()
	{
		return m_ccin;
	}

	public UnsignedInt8 getStatus()
	{
		return m_status;
	}

	public UnsignedInt8 getIndicatorState()
	{
		return m_indicatorState;
	}

	void setLocationCode(String locCode)
	{
		m_locationCode = locCode;
	}

	void setCCIN(String ccin)
	{
		m_ccin = ccin;
	}

	void setStatus(UnsignedInt8 status)
	{
		m_status = status;
	}

	void setState(UnsignedInt8 indicatorState)
	{
		m_indicatorState = indicatorState;
	}

	/**
	 * Builds a multi-line block framed by banner lines for trace output. Null fields print as
	 * "null".
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();

		buffer.append("\n\n&&&&&&&&%%%%%%%%%&&&&&&&%%%%%%%&&&&&%%%%%");
		buffer.append("\nFspLocationCodeInfo>>>>>>>>>>>>>>>>>>>>>>");
		buffer.append("\nLocation Code : " + m_locationCode);
		buffer.append("\nCCIN : " + m_ccin);
		buffer.append("\nStatus : " + m_status);
		buffer.append("\nIndicator state : " + m_indicatorState);

		buffer.append("\nFspLocationCodeInfo<<<<<<<<<<<<<<<<<<<<<<");
		buffer.append("\n&&&&&&&&%%%%%%%%%&&&&&&&%%%%%%%&&&&&%%%%%\n\n");
		return buffer.toString();
	}

	// private data members;

	private String m_locationCode;
	private String m_ccin;
	private UnsignedInt8 m_status;
	private UnsignedInt8 m_indicatorState;
}
