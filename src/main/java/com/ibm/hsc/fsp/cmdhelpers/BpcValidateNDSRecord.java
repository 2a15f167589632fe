package com.ibm.hsc.fsp.cmdhelpers;

import java.io.Serializable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

/**
 * Holds one NDS validation result and its PDIS list. Fields start at zero or empty, so the getters
 * return non-null values before the setters run. The only exception is PDISLists, which is null
 * until set.
 */
public class BpcValidateNDSRecord implements Serializable {
	
	private UnsignedInt16 VLANSwitchLocCodeLength = new UnsignedInt16(0);
	private String VLANSwitchLocLength = "";
	private UnsignedInt32 VLANSwitchStatus = new UnsignedInt32(0);
	private UnsignedInt32 VLANSwitchValPLID = new UnsignedInt32(0);
	private UnsignedInt16 NumOfPDIS = new UnsignedInt16(0);
	private UnsignedInt16 PDISSize = new UnsignedInt16(0);
	private Vector PDISLists;
	
	/**
	 * This field is per object, not static, so each record lazily creates its own separate
	 * instance.
	 */
	private BpcValidateNDSRecord	mInst;
	
	BpcValidateNDSRecord()
	{
	}
	
	/**
	 * Returns the same nested object on repeated calls on one record, but a different one for each
	 * record.
	 */
	BpcValidateNDSRecord getInstance() {
		if (mInst == null) {
			mInst = new BpcValidateNDSRecord();
		}
		return mInst;
	}

	/**
	 * @return the NumOfPDIS
	 */
	public UnsignedInt16 getNumOfPDIS() {
		return NumOfPDIS;
	}

	/**
	 * @param NumOfPDIS the NumOfPDIS to set
	 */
	protected void setNumOfPDIS(UnsignedInt16 NumOfPDIS) {
		this.NumOfPDIS = NumOfPDIS;
	}

	/**
	 * @return the PDISLists
	 */
	public Vector getPDISLists() {
		return PDISLists;
	}

	/**
	 * @param PDISLists the PDISLists to set
	 */
	protected void setPDISLists(Vector PDISLists) {
		
		this.PDISLists = PDISLists;
	}
	
	
	public UnsignedInt16 getPDISSize() {
		return PDISSize;
	}

	/**
	 * @param PDISSIze the PDISSize to set
	 */
	protected void setPDISSize(UnsignedInt16 PDISSIze) {
		this.PDISSize = PDISSIze;
	}
	
	
	/**
	 * @return the VLANSwitchLocCodeLength
	 */
	public UnsignedInt16 getVLANSwitchLocCodeLength() {
		return VLANSwitchLocCodeLength;
	}

	/**
	 * @param VLANSwitchLocCodeLength the VLANSwitchLocCodeLength to set
	 */
	protected void setVLANSwitchLocCodeLength(UnsignedInt16 VLANSwitchLocCodeLength) {
		this.VLANSwitchLocCodeLength = VLANSwitchLocCodeLength;
	}
	
	/**
	 * @return the VLANSwitchLocLength
	 */
	public String getVLANSwitchLocLength() {
		return VLANSwitchLocLength;
	}

	/**
	 * @param VLANSwitchLocLength the VLANSwitchLocLength to set
	 */
	protected void setVLANSwitchLocLength(String VLANSwitchLocLength) {
		this.VLANSwitchLocLength = VLANSwitchLocLength;
	}

	/**
	 * @return the VLANSwitchStatus
	 */
	public UnsignedInt32 getVLANSwitchStatus() {
		return VLANSwitchStatus;
	}

	/**
	 * @param VLANSwitchStatus the VLANSwitchStatus to set
	 */
	protected void setVLANSwitchStatus(UnsignedInt32 VLANSwitchStatus) {
		this.VLANSwitchStatus = VLANSwitchStatus;
	}
	
	/**
	 * @return the VLANSwitchValPLID
	 */
	public UnsignedInt32 getVLANSwitchValPLID() {
		return VLANSwitchValPLID;
	}

	/**
	 * @param VLANSwitchValPLID the VLANSwitchValPLID to set
	 */
	protected void setVLANSwitchValPLID(UnsignedInt32 VLANSwitchValPLID) {
		this.VLANSwitchValPLID = VLANSwitchValPLID;
	}
	
}
