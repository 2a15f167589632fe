/*
 * Holds validation results for one port: port number, status, IP address and its length, and a
 * PLID value. Same-package code fills the record through the protected setters, and other code
 * reads it through the public getters. The fields start as zero or an empty string, so a getter
 * returns null only after a setter was given null.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import java.io.Serializable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

public class BpcValidatePDSRecord implements Serializable {

	/**
	 * Instance field, not static, so each object lazily caches its own separate companion record
	 * through getInstance.
	 */
	private BpcValidatePDSRecord	mInst;
	
	private UnsignedInt32 VLANPortNum = new UnsignedInt32(0);
	private UnsignedInt32 PortStatus = new UnsignedInt32(0);
	private UnsignedInt16 IPAddrLength = new UnsignedInt16(0);
	private String IPAddr = "";
	private UnsignedInt32 PortValPLID = new UnsignedInt32(0);
	
	BpcValidatePDSRecord()
	{
	}
	
	BpcValidatePDSRecord getInstance() {
		if (mInst == null) {
			mInst = new BpcValidatePDSRecord();
		}
		return mInst;
	}

	/**
	 * @return the IPAddr
	 */
	public String getIPAddr() {
		return IPAddr;
	}

	protected void setIPAddr(String IPAddr) {
		this.IPAddr = IPAddr;
	}
	
	public UnsignedInt16 getIPAddrLength() {
		return IPAddrLength;
	}
	
	protected void setIPAddrLength(UnsignedInt16 IPAddrLength) {
		this.IPAddrLength = IPAddrLength;
	}
	
	public UnsignedInt32 getPortStatus() {
		return PortStatus;
	}
	
	protected void setPortStatus(UnsignedInt32 PortStatus) {
		this.PortStatus = PortStatus;
	}
	
	public UnsignedInt32 getPortValPLID() {
		return PortValPLID;
	}

	/**
	 * @param PortValPLID the PortValPLID to set
	 */
	protected void setPortValPLID(UnsignedInt32 PortValPLID) {
		this.PortValPLID = PortValPLID;
	}
	
	public UnsignedInt32 getVLANPortNum() {
		return VLANPortNum;
	}
	
	protected void setVLANPortNum(UnsignedInt32 VLANPortNum) {
		this.VLANPortNum = VLANPortNum;
	}

}
