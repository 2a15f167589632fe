/*
 * Captures the reported state of one physical port from a parsed hash: port and connection state,
 * actual speed and duplex, and transmit and receive flow control, each as an UnsignedInt8. The
 * constructor logs its entry and copies each value once, and the getters return the values
 * unchanged.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * 
 * This class represents the physical port state list
 */

public class FspHEAPhyPortStateList
{
	private UnsignedInt8 mPortState;
	private UnsignedInt8 mConnectionState;	
	private UnsignedInt8 mActualSpeed;	
	private UnsignedInt8 mActualDuplex;	
	private UnsignedInt8 mTransmitFlowControl;
	private UnsignedInt8 mRecieveFlowControl;	
	
	/**
	 * Constructor.
	 * 
	 * @param hash the hashtable from the HEA PI call
	 */
	public FspHEAPhyPortStateList(Hashtable hash)
	{
	  final String methodName = "FspHEAPhyPortStateList(Hashtable hash)";
	  HMCLogger.info("CIM_SERVER", "hea", "ENTERING "+methodName);
	  
	  // Keys must match the parsed response exactly. A missing key leaves its field null, and a
	  // value of another type throws ClassCastException.
	  mPortState = (UnsignedInt8) hash.get("PORT_STATE");
	  mConnectionState = (UnsignedInt8) hash.get("CONNECTION_STATE");
	  mActualSpeed = (UnsignedInt8) hash.get("ACTUAL_SPEED");
	  mActualDuplex = (UnsignedInt8) hash.get("ACTUAL_DUPLEX");
	  mTransmitFlowControl = (UnsignedInt8) hash.get("TRANSMIT_FLOW_CONTROL");
	  mRecieveFlowControl = (UnsignedInt8) hash.get("RECIEVE_FLOW_CONTROL");
	}

	public UnsignedInt8 getPortState()
	{
	  return mPortState;
	}

	public UnsignedInt8 getConnectionState()
	{
	  return mConnectionState;
	}
	
	public UnsignedInt8 getActualSpeed()
	{
	  return mActualSpeed;
	}
	
	public UnsignedInt8 getActualDuplex()
	{
	  return mActualDuplex;
	}
	
	public UnsignedInt8 getTransmitFlowControl()
	{
	  return mTransmitFlowControl;
	}
	
	public UnsignedInt8 getRecieveFlowControl()
	{
	  return mRecieveFlowControl;
	}
}
