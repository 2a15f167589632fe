/*
 * Serializable holder for a migration's destination: manager IP address, server MTMS, MSP id, name
 * and port, destination partition data, and migration state. PIMigTargetInfoConverter fills it
 * through the setters, or callers use the five-argument constructor. encode produces a string form
 * through PIObjectHolder.
 */
package com.ibm.hsc.client.migration;

import com.ibm.hsc.client.PIObjectHolder;

import java.io.Serializable;

public class PIMigTargetInfoData implements Serializable {

	private String m_destIpAddress; 
	private String m_destCecMTMS;
	/**
	 * -1 means no MSP id is set; PIMigTargetInfoConverter.updateTargetInfo skips building the MSP
	 * selection name for this value.
	 */
	private int m_destMSPId = -1;
	private String m_destMSPName = null;
	private int m_destMSPPortNum;
	private PIMigDestPartitionData m_destLparData;
	private int m_migState;
	
	
	public PIMigTargetInfoData() {
		
	}
	
	/**
	 * Leaves the MTMS and MSP name null, since they have no parameters here.
	 */
	public PIMigTargetInfoData(String destIPAddress, int destMSPId, int destMSPPortNum,
			PIMigDestPartitionData destLparData, int migState) {
		m_destIpAddress = destIPAddress;
		m_destMSPId = destMSPId;
		m_destMSPPortNum = destMSPPortNum;
		m_destLparData = destLparData;
		m_migState = migState;
	}
	
	/**
	 * Wraps this object in a PIObjectHolder and returns that holder's encoding.
	 */
	public String encode() {
		PIObjectHolder h = new PIObjectHolder(this);
		return h.encode();
	}
	
	public String getDestCecMTMS() {
		return m_destCecMTMS;
	}
	
	public String getDestIPAddress() {
		return m_destIpAddress;
	}
	
	public int getDestMSPId() {
		return m_destMSPId;
	}
	
	public String getDestMSPName() {
		return m_destMSPName;
	}
	
	public int getDestMSPPortNumber() {
		return m_destMSPPortNum;
	}
	
	public PIMigDestPartitionData getDestLparData() {
		return m_destLparData;
	}
	
	public int getMigState() {
		return m_migState;
	}
	
	public void setDestCecMTMS(String destMTMS) {
		m_destCecMTMS = destMTMS;
	}
	public void setDestIPAddress(String destIPAddress) {
		m_destIpAddress = destIPAddress;
	}
	
	public void setDestMSPId(int mspId) {
		m_destMSPId = mspId;
	}
	
	public void setDestMSPName(String mspName) {
		m_destMSPName = mspName;
	}
	public void setDestMSPPortNumber(int num) {
		m_destMSPPortNum = num;
	}
	
	public void setDestLparData(PIMigDestPartitionData partData) {
		m_destLparData = partData;
	}
	
	public void setMigState(int migState) {
		m_migState = migState;
	}
	
	/**
	 * The MTMS is not printed. The partition data is appended through its own toString, or as
	 * "null" when unset.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("PIMigTargetInfoData: \n");
		sb.append("DestIPAddress: " + m_destIpAddress).append("\n");
		sb.append("DestMSPId: " + m_destMSPId).append("\n");
		sb.append("DestMSPName: " + m_destMSPName).append("\n");
		sb.append("DestMSPPortNumber: " + m_destMSPPortNum).append("\n");
		sb.append(m_destLparData).append("\n");
		sb.append("MigState: " + m_migState);
		
		return sb.toString();
	}
}
