/*
 * Stores one BPC's VLAN, switch self-test, MAC and PDS values for callers to read. The public
 * getters return the stored objects themselves, so a caller holding the Vector from getPDSLists
 * sees later changes to it. The protected setters allow writes only from this package and from
 * subclasses.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Holds the network switch (VLAN and PDS) data of a BPC.
 */
public class BpcNDSRecord implements Serializable {
	/**
	 * Filled in by getInstance; it is a separate record held by this one and is serialized along
	 * with it.
	 */
	private BpcNDSRecord mInst;
	
	private UnsignedInt16 VLANLocLength;
	private String VLANSLocCode;
	private UnsignedInt32 VLANMapFlag;
	private UnsignedInt32 VLANEnaFlag;
	private UnsignedInt32 PORTVIDFlag;
	private UnsignedInt64 NetSwitchBISTStatus;
	private UnsignedInt64 VLANMap;
	private UnsignedInt32 MACAddr;
	private UnsignedInt8 VLANEnable;
	private UnsignedInt8 NumOfPDS;
	private UnsignedInt16 PDSSize;
	private String OFFSET2;
	private Vector PDSLists;
	private Vector vec;
	
	/**
	 * Every numeric field starts at zero and both vectors start empty; VLANSLocCode ends up null
	 * because its second assignment wins, and OFFSET2 starts as "OFFSET".
	 */
	public BpcNDSRecord() {
		VLANSLocCode = "VLAN_SWITCH_LOC_CODE";
		OFFSET2 = "OFFSET";
		VLANLocLength = new UnsignedInt16(0);
		VLANSLocCode = null;
		VLANMapFlag = new UnsignedInt32(0);
		VLANEnaFlag = new UnsignedInt32(0);
		PORTVIDFlag = new UnsignedInt32(0);
		NetSwitchBISTStatus = new UnsignedInt64(new BigInteger("0"));
		VLANMap = new UnsignedInt64(new BigInteger("0"));
		MACAddr = new UnsignedInt32(0);
		VLANEnable = new UnsignedInt8((short)0);
		NumOfPDS = new UnsignedInt8((short)0);
		PDSSize = new UnsignedInt16(0);
		PDSLists = new Vector();
		vec = new Vector();
	}

	/**
	 * Creates a new, zeroed record on the first call and returns that same object on later calls;
	 * it never returns this record.
	 */
	BpcNDSRecord getInstance() {
	   if (mInst == null)
	      mInst = new BpcNDSRecord();
	   return mInst;
	}
	
	public UnsignedInt32 getMACAddr(){
		return MACAddr;
	}
	
	protected void setMACAddr(UnsignedInt32 newmacAddr){
		MACAddr = newmacAddr;
	}
	
	public UnsignedInt64 getNetSwitchBISTStatus() {
		return NetSwitchBISTStatus;
	}
	
	protected void setNetSwitchBISTStatus(UnsignedInt64 newnetSwitchBISTStatus) {
		NetSwitchBISTStatus = newnetSwitchBISTStatus;
	}
	
	public UnsignedInt8 getNumOfPDS(){
		return NumOfPDS;
	}
	
	/**
	 * The count is stored on its own, and nothing here keeps it equal to the size of PDSLists.
	 */
	protected void setNumOfPDS(UnsignedInt8 newnumOfPDS){
		NumOfPDS = newnumOfPDS;
	}
	
	public String getOFFSET2(){
		return OFFSET2;
	}
	
	protected void setOFFSET2(String newOFFSET2){
		OFFSET2 = newOFFSET2;
	}
	
	public Vector getPDSLists(){
		return PDSLists;
	}
	
	/**
	 * Keeps the given Vector itself, so a null argument makes getPDSLists return null.
	 */
	protected void setPDSLists(Vector newPDSLists){
		PDSLists = newPDSLists;
	}
	
	public UnsignedInt16 getPDSSize(){
		return PDSSize;
	}
	
	protected void setPDSSize(UnsignedInt16 newpDSSize){
		PDSSize = newpDSSize;
	}
	
	public UnsignedInt32 getPORTVIDFlag(){
		return PORTVIDFlag;
	}
	
	protected void setPORTVIDFlag(UnsignedInt32 newpORTVIDFlag){
		PORTVIDFlag = newpORTVIDFlag;
	}
	
	public UnsignedInt8 getVLANEnable(){
		return VLANEnable;
	}
	
	protected void setVLANEnable(UnsignedInt8 newvLANEnable){
		VLANEnable = newvLANEnable;
	}
	
	public UnsignedInt32 getVLANEnaFlag(){
		return VLANEnaFlag;
	}
	
	protected void setVLANEnaFlag(UnsignedInt32 newvLANEnaFlag){
		VLANEnaFlag = newvLANEnaFlag;
	}

	public UnsignedInt16 getVLANLocLength(){
		return VLANLocLength;
	}
	
	protected void setVLANLocLength(UnsignedInt16 newvLANLocLength){
		VLANLocLength = newvLANLocLength;
	}
	
	public UnsignedInt64 getVLANMap(){
		return VLANMap;
	}
	
	protected void setVLANMap(UnsignedInt64 newvLANMap){
		VLANMap = newvLANMap;
	}
	
	public UnsignedInt32 getVLANMapFlag(){
		return VLANMapFlag;
	}
	
	protected void setVLANMapFlag(UnsignedInt32 newvLANMapFlag){
		VLANMapFlag = newvLANMapFlag;
	}
	
	public String getVLANSLocCode(){
		return VLANSLocCode;
	}
	
	/**
	 * Replaces the null value the constructor leaves in this field.
	 */
	protected void setVLANSLocCode(String newvLANSLocCode){
		VLANSLocCode = newvLANSLocCode;
	}
}
