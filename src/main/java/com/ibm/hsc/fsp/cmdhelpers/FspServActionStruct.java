/*
 * Copies one service-action response table into typed fields at construction time and exposes them
 * through getters only, with no way to change them afterwards.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspServActionStruct
{
	private Byte 	m_servAction;
	private Byte	m_servActionType;
	private Integer	m_fruType;
	private String	m_locCode;
	
	public FspServActionStruct( Hashtable respHashTable)
	{
		super();
		parseResponse( respHashTable);
	}
	
	public Byte getServiceAction()
	{
		return m_servAction;
	}
	
	public Byte getServiceActionType()
	{
		return m_servActionType;
	}
	
	public Integer getFruType()
	{
		return m_fruType;
	}
	
	public String getLocCode()
	{
		return m_locCode;
	}
	
	private void parseResponse( Hashtable respHashTable)
	{
		// byteValue narrows to the low 8 bits, so an unsigned 200 reads back as -56; a missing key
		// throws NullPointerException.
		m_servAction = new Byte(((UnsignedInt8)respHashTable.get("SERVICE_ACTION")).byteValue());
		m_servActionType = new Byte(((UnsignedInt8)respHashTable.get("SERVICE_ACTION_TYPE")).byteValue());
		// intValue wraps values above 2147483647 to negative numbers.
		m_fruType = new Integer(((UnsignedInt32)respHashTable.get("FSP_FRU_TYPE")).intValue());
		// trim strips leading and trailing whitespace from the location code.
		m_locCode = ((String)respHashTable.get("FSP_LOC_CODE")).trim();
	}
}
