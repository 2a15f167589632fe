/*
 * Holds the reserved and maximum processing units of one shared processor pool, keyed by an 8-bit
 * pool id. An instance is filled from a response table, from three given values, or by initZero,
 * and the setters can change any field later.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspSharedProcPool
{
	/**
	 * These keys name the response table entries read by the table constructor.
	 */
	private static String PEND_RESERVED_PROC_UNITS = "PEND_RESERVED_PROC_UNITS";
	private static String CURR_RESERVED_PROC_UNITS = "CURR_RESERVED_PROC_UNITS";
	private static String MAX_PROC_UNITS = "MAX_PROC_UNITS";
	private static String SHARED_PROC_POOL_ID = "SHARED_PROC_POOL_ID";
	
	private UnsignedInt8  m_sharedProcessorPoolId;
	private UnsignedInt32 m_pendReservedCapacity;
	private UnsignedInt32 m_currReservedCapacity;
	private UnsignedInt32 m_maxCapacity;
	
	public FspSharedProcPool() {
	}

	/**
	 * Each missing key leaves its field null, and a value of the wrong type throws
	 * ClassCastException.
	 */
	public FspSharedProcPool( Hashtable respHashTable )
	{
		m_sharedProcessorPoolId = (UnsignedInt8)respHashTable.get( SHARED_PROC_POOL_ID );
    	m_pendReservedCapacity    = (UnsignedInt32)respHashTable.get( PEND_RESERVED_PROC_UNITS );
    	m_currReservedCapacity = (UnsignedInt32)respHashTable.get( CURR_RESERVED_PROC_UNITS );
    	m_maxCapacity  	      = (UnsignedInt32)respHashTable.get( MAX_PROC_UNITS );
	}
	
	/**
	 * This constructor leaves the current reserved capacity null until setCurrReservedCapacity is
	 * called.
	 */
	public FspSharedProcPool( UnsignedInt8 sharedProcPoolId, UnsignedInt32 pendingReservedCapacity, UnsignedInt32 maxCapacity )
	{
		m_sharedProcessorPoolId = sharedProcPoolId;
		m_pendReservedCapacity = pendingReservedCapacity;
		m_maxCapacity = maxCapacity;
	}
	
	public UnsignedInt32 getCurrReservedCapacity() {
		return m_currReservedCapacity;
	}
	
	public UnsignedInt32 getMaxCapacity() {
		return m_maxCapacity;
	}
	
	public UnsignedInt32 getPendReservedCapacity() {
		return m_pendReservedCapacity;
	}
	
	public UnsignedInt8 getSharedProcPoolId() {
		return m_sharedProcessorPoolId;
	}

	/**
	 * Sets the id and gives all three capacities a value of zero, so getters never return null
	 * afterwards; returns this so a call can be chained onto new FspSharedProcPool().
	 */
	public FspSharedProcPool initZero( UnsignedInt8 poolId ){
		m_sharedProcessorPoolId = poolId;
		// Each capacity gets its own UnsignedInt32 object, so setting one field later does not
		// affect the others.
		m_currReservedCapacity = new UnsignedInt32(0l);
		m_maxCapacity = new UnsignedInt32(0l);
		m_pendReservedCapacity = new UnsignedInt32(0l);
		return this;
	}
	
	public void setCurrReservedCapacity(UnsignedInt32 currReservedCapacity) {
		m_currReservedCapacity = currReservedCapacity;
	}
	
	public void setMaxCapacity(UnsignedInt32 maxCapacity) {
		m_maxCapacity = maxCapacity;
	}
	
	public void setPendReservedCapacity(UnsignedInt32 pendReservedCapacity) {
		m_pendReservedCapacity = pendReservedCapacity;
	}
	
	public void setSharedProcPoolId(UnsignedInt8 poolId) {
		m_sharedProcessorPoolId = poolId;
	}
}
