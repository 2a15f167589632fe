/*
 * Holds one port's data for a pair of BPCs, called A and B: the expected IP of the device, the IPs
 * the device has as seen through BPC A and BPC B, its MAC address with their lengths, link status,
 * speed, duplex mode, VLAN values, and a set of MIB traffic counters. The constructor sets every
 * value field to zero or an empty string, so a new record reports zeros rather than nulls. Package
 * code fills the record through protected setters, and setMIBVector copies the counters from a
 * Hashtable in one call. Callers then read the values through public getters.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;

public class BpcPDSRecord implements Serializable{
	private UnsignedInt32 VLANPortNO;
	private UnsignedInt16 ExpIPAddressLength;
	private String ExpIPAddressOfdevice;
	private UnsignedInt16 Bpc_A_IPLength;
	private String IPAddOfDeviceByBpcA;
	private UnsignedInt16 Bpc_B_IPLength;
	private String IPAddOfDeviceByBpcB;
	private UnsignedInt16 MacLength;
	private String MacAddressOfDevice;
	private UnsignedInt32 LinkStatus;
	private UnsignedInt32 LinkSpeed;
	private UnsignedInt32 PortDuplexMode;
	private UnsignedInt16 PortVID;
	private UnsignedInt16 MIBStructSize;
	private String MIBStruct;
	private String MIBLists;
	
	//MIB structure
	private String TX_DROPPED_PAC = "TX_DROPPED_PAC";
	/**
	 * These strings are the keys that setMIBVector looks up in the counter table. They must match
	 * the table's keys character for character, including spellings such as TX_COLLISON; a
	 * mismatch makes the matching counter null.
	 */
	private String TX_BROADCAST_PAC = "TX_BROADCAST_PAC";
	private String TX_COLLISON = "TX_COLLISON";
	private String TX_EXCESS_COLLISION = "TX_EXCESS_COLLISION";
	private String RX_PAUSE_PAC = "RX_PAUSE_PAC";
	private String RX_JABBERS = "RX_JABBERS";
	private String RX_ALIGNMENT_ERR = "RX_ALIGNMENT_ERR";
	private String RX_FCS_ERR = "RX_FCS_ERR";
	private String RX_BROADCAST_PAC = "RX_BROADCAST_PAC";
	private String RX_FRAG = "RX_FRAG";
	private String TX_RX_P64 = "TX_RX_P64";
	private String TX_RX_P65_P127 = "TX_RX_P65_P127";
	private String TX_RX_P128_P255 = "TX_RX_P128_P255";
	private String TX_RX_P256_P511 = "TX_RX_P256_P511";
	private String TX_RX_P512_P1023 = "TX_RX_P512_P1023";
	private String TX_RX_P1024_P1522 = "TX_RX_P1024_P1522";
	
	/**
	 * Each counter starts at zero from the constructor. setMIBVector then replaces it with
	 * whatever object the table holds under its key.
	 */
	private UnsignedInt32 TXDroppedPac;
	private UnsignedInt32 TXBroadcastPac;
	private UnsignedInt32 TXCollison;
	private UnsignedInt32 TXExcessCollision;
	private UnsignedInt32 RXPausePac;
	private UnsignedInt32 RXJabbers;
	private UnsignedInt32 RXAlignmentErr;
	private UnsignedInt32 RXFcsErr;
	private UnsignedInt32 RXBroadcastPac;
	private UnsignedInt32 RXFrag;
	private UnsignedInt32 TXRXP64;
	private UnsignedInt32 TXRXP65_P127;
	private UnsignedInt32 TXRXP128_P255;
	private UnsignedInt32 TXRXP256_P511;
	private UnsignedInt32 TXRXP512_P1023;
	private UnsignedInt32 TXRXP1024_P1522;
	
	/**
	 * Keys that setMIBVector reads only when the MIB version is 2.
	 */
	private String RX_Good_Bytes = "RX_Good_Bytes";
	private String TX_Good_Bytes = "TX_Good_Bytes";
	private String TX_Unicast_Packets = "TX_Unicast_Packets";
	private String RX_Unicast_Packets = "RX_Unicast_Packets";
	private String RX_Dropped_Packets = "RX_Dropped_Packets";
	private String TX_Pause_Packets = "TX_Pause_Packets";
	
	/**
	 * The two byte totals are 64-bit unsigned values, while the packet counts stay 32-bit. Unless
	 * setMIBVector runs with version 2, all six of these keep their constructor zeros or whatever
	 * an earlier version 2 call stored.
	 */
	private UnsignedInt64 RXGoodBytes;
	private UnsignedInt64 TXGoodBytes;
	private UnsignedInt32 TXUnicastPackets;
	private UnsignedInt32 RXUnicastPackets;
	private UnsignedInt32 RXDroppedPackets;
	private UnsignedInt32 TXPausePackets;
	private HashMap mibHash = new HashMap();
	private Vector vec;
	
	/**
	 * Instance holder. 
	 */
	private BpcPDSRecord mInst;
	
	//default constructor
	public BpcPDSRecord(){
		// Filling every field here means each getter returns a non-null value until a setter or
		// setMIBVector replaces it.
		VLANPortNO = new UnsignedInt32(0L);
		ExpIPAddressLength = new UnsignedInt16(0);
		ExpIPAddressOfdevice = new String("");
		Bpc_A_IPLength = new UnsignedInt16(0);
		IPAddOfDeviceByBpcA = new String("");
		Bpc_B_IPLength = new UnsignedInt16(0);
		IPAddOfDeviceByBpcB = new String("");
		MacLength = new UnsignedInt16(0);
		MacAddressOfDevice = new String("");
		LinkStatus = new UnsignedInt32(0L);
		LinkSpeed = new UnsignedInt32(0L);
		PortDuplexMode = new UnsignedInt32(0L);
		PortVID = new UnsignedInt16(0);
		MIBStructSize = new UnsignedInt16(0);
		MIBStruct = new String("");
		MIBLists = new String("");

		
		TXDroppedPac = new UnsignedInt32(0L);
		TXBroadcastPac = new UnsignedInt32(0L);
		TXCollison = new UnsignedInt32(0L);
		TXExcessCollision = new UnsignedInt32(0L);
		RXPausePac = new UnsignedInt32(0L);
		RXJabbers = new UnsignedInt32(0L);
		RXAlignmentErr = new UnsignedInt32(0L);
		RXFcsErr = new UnsignedInt32(0L);
		RXBroadcastPac = new UnsignedInt32(0L);
		RXFrag = new UnsignedInt32(0L);
		TXRXP64 = new UnsignedInt32(0L);
		TXRXP65_P127 = new UnsignedInt32(0L);
		TXRXP128_P255 = new UnsignedInt32(0L);
		TXRXP256_P511 = new UnsignedInt32(0L);
		TXRXP512_P1023 = new UnsignedInt32(0L);
		TXRXP1024_P1522 = new UnsignedInt32(0L);
		
		// The 64-bit type is built from a BigInteger, so zero is passed as BigInteger("0") rather
		// than as a long.
		RXGoodBytes = new UnsignedInt64(new BigInteger("0"));
		TXGoodBytes = new UnsignedInt64(new BigInteger("0"));
		TXUnicastPackets = new UnsignedInt32(0L);
		RXUnicastPackets = new UnsignedInt32(0L);
		RXDroppedPackets = new UnsignedInt32(0L);
		TXPausePackets = new UnsignedInt32(0L);
	}
	
	/**
	 * Creates a separate record on first call, stores it in mInst and returns that same object on
	 * later calls. It never returns this record itself, so the values set on this record are not
	 * visible through the returned one.
	 */
	BpcPDSRecord getInstance(){
		if(mInst == null){
			mInst = new BpcPDSRecord();
		}
		return mInst;
	}
	
	//set MIB counters from the table; the extra counters only exist in MIB version 2
	protected void setMIBVector(Hashtable mibTable, int iMTMorFirm, int iMIBVersion){

		// Hashtable.get returns null for an absent key, so a missing counter leaves its field null
		// rather than zero. A value of another type throws ClassCastException, which leaves the
		// fields after it unchanged.
		this.TXDroppedPac = (UnsignedInt32)mibTable.get(TX_DROPPED_PAC);
		// Logs the stored dropped-packet value through the getter next to a fresh lookup from the
		// table, so the log shows whether the assignment took the table's value.
		HMCLogger.log("13S: setMIBVector TXDroppedPac : " + getTXDroppedPac() 
				+ " ..also.. " + ((UnsignedInt32)mibTable.get(TX_DROPPED_PAC)) );
		this.TXBroadcastPac = (UnsignedInt32)mibTable.get(TX_BROADCAST_PAC);
		this.TXCollison = (UnsignedInt32)mibTable.get(TX_COLLISON);
		this.TXExcessCollision = (UnsignedInt32)mibTable.get(TX_EXCESS_COLLISION);
		this.RXPausePac = (UnsignedInt32)mibTable.get(RX_PAUSE_PAC);
		this.RXJabbers = (UnsignedInt32)mibTable.get(RX_JABBERS);
		this.RXAlignmentErr = (UnsignedInt32)mibTable.get(RX_ALIGNMENT_ERR);
		this.RXFcsErr = (UnsignedInt32)mibTable.get(RX_FCS_ERR);
		this.RXBroadcastPac = (UnsignedInt32)mibTable.get(RX_BROADCAST_PAC);
		this.RXFrag = (UnsignedInt32)mibTable.get(RX_FRAG);
		this.TXRXP64 = (UnsignedInt32)mibTable.get(TX_RX_P64);
		this.TXRXP65_P127 = (UnsignedInt32)mibTable.get(TX_RX_P65_P127);
		this.TXRXP128_P255 = (UnsignedInt32)mibTable.get(TX_RX_P128_P255);
		this.TXRXP256_P511 = (UnsignedInt32)mibTable.get(TX_RX_P256_P511);
		this.TXRXP512_P1023 = (UnsignedInt32)mibTable.get(TX_RX_P512_P1023);
		this.TXRXP1024_P1522 = (UnsignedInt32)mibTable.get(TX_RX_P1024_P1522);
		
		// Only version 2 reads the six extra counters. For example, a call with version 1 updates
		// the sixteen counters above and leaves RXGoodBytes at its earlier value, zero on a new
		// record.
		if (iMIBVersion == 2) {
			this.RXGoodBytes = (UnsignedInt64)mibTable.get(RX_Good_Bytes);
			this.TXGoodBytes = (UnsignedInt64)mibTable.get(TX_Good_Bytes);
			this.TXUnicastPackets = (UnsignedInt32)mibTable.get(TX_Unicast_Packets);
			this.RXUnicastPackets = (UnsignedInt32)mibTable.get(RX_Unicast_Packets);
			this.RXDroppedPackets = (UnsignedInt32)mibTable.get(RX_Dropped_Packets);
			this.TXPausePackets = (UnsignedInt32)mibTable.get(TX_Pause_Packets);
		}
	}
	
	public UnsignedInt16 getBpc_A_IPLength(){
		return Bpc_A_IPLength;
	}
	
	public UnsignedInt16 getBpc_B_IPLength(){
		return Bpc_B_IPLength;
	}
	
	public UnsignedInt16 getExpIPAddressLength(){
		return ExpIPAddressLength;
	}
	
	public String getExpIPAddressOfdevice(){
		return ExpIPAddressOfdevice;
	}
	
	public String getIPAddOfDeviceByBpcA(){
		return IPAddOfDeviceByBpcA;
	}
	
	public String getIPAddOfDeviceByBpcB(){
		return IPAddOfDeviceByBpcB;
	}

	public UnsignedInt32 getLinkSpeed(){
		return LinkSpeed;
	}
	
	public UnsignedInt32 getLinkStatus(){
		return LinkStatus;
	}
	
	public String getMacAddressOfDevice(){
		return MacAddressOfDevice;
	}
	
	public UnsignedInt16 getMacLength(){
		return MacLength;
	}
	
	public UnsignedInt16 getMIBStructSize(){
		return MIBStructSize;
	}
	
	public UnsignedInt32 getPortDuplexMode(){
		return PortDuplexMode;
	}
	
	public UnsignedInt16 getPortVID(){
		return PortVID;
	}

	public UnsignedInt32 getVLANPortNO(){
		return VLANPortNO;
	}
	
	/**
	 * Each length is stored separately from the address string it belongs to. Setting an address
	 * does not update its length, so the caller must set both to keep them consistent.
	 */
	protected void setBpc_A_IPLength(UnsignedInt16 b_A){
		Bpc_A_IPLength = b_A;
	}
	
	protected void setBpc_B_IPLength(UnsignedInt16 b_B){
		Bpc_B_IPLength = b_B;
	}
	
	protected void setExpIPAddressLength(UnsignedInt16 ExpIPLen){
		ExpIPAddressLength = ExpIPLen;
	}
	
	protected void setExpIPAddressOfdevice(String expIP){
		ExpIPAddressOfdevice = expIP;
	}
	
	protected void setIPAddOfDeviceByBpcA(String IPA){
		IPAddOfDeviceByBpcA = IPA;
	}
	
	protected void setIPAddOfDeviceByBpcB(String IPB){
		IPAddOfDeviceByBpcB = IPB;
	}

	protected void setLinkSpeed(UnsignedInt32 lSpeed){
		LinkSpeed = lSpeed;
	}
	
	/**
	 * Stores the given value as the link status, whatever the parameter name suggests.
	 */
	protected void setLinkStatus(UnsignedInt32 supMode){
		LinkStatus = supMode;
	}
	
	protected void setMacAddressOfDevice(String macAddr){
		MacAddressOfDevice = macAddr;
	}
	
	protected void setMacLength(UnsignedInt16 macLength){
		MacLength = macLength;
	}
	
	/**
	 * MIBLists and MIBStruct hold raw strings only. Setting them does not change any counter
	 * field, which only setMIBVector does.
	 */
	protected void setMIBLists(String mibs){
		MIBLists = mibs;
	}
	
	protected void setMIBStruct(String mibStruct){
		MIBStruct = mibStruct;
	}
	
	protected void setMIBStructSize(UnsignedInt16 mibStSize){
		MIBStructSize = mibStSize;
	}
	
	protected void setPortDuplexMode(UnsignedInt32 duplexMode){
		PortDuplexMode = duplexMode;
	}
	
	protected void setPortVID(UnsignedInt16 portVid){
		PortVID = portVid;
	}
	
	protected void setVLANPortNO(UnsignedInt32 vlanPNo){
		VLANPortNO = vlanPNo;
	}

	/**
	 * Each counter getter returns the stored object directly. After setMIBVector, that object can
	 * be null if the table lacked the key.
	 */
	public UnsignedInt32 getRXAlignmentErr(){
		return RXAlignmentErr;
	}
	
	public UnsignedInt32 getRXBroadcastPac(){
		return RXBroadcastPac;
	}
	
	public UnsignedInt32 getRXFcsErr(){
		return RXFcsErr;
	}
	
	public UnsignedInt32 getRXFrag(){
		return RXFrag;
	}
	
	public UnsignedInt32 getRXJabbers(){
		return RXJabbers;
	}
	
	public UnsignedInt32 getRXPausePac(){
		return RXPausePac;
	}
	
	public UnsignedInt32 getTXBroadcastPac(){
		return TXBroadcastPac;
	}

	public UnsignedInt32 getTXCollison(){
		return TXCollison;
	}

	public UnsignedInt32 getTXDroppedPac(){
		return TXDroppedPac;
	}
	
	public UnsignedInt32 getTXExcessCollision(){
		return TXExcessCollision;
	}
	
	public UnsignedInt32 getTXRXP1024_P1522(){
		return TXRXP1024_P1522;
	}
	
	public UnsignedInt32 getTXRXP128_P255(){
		return TXRXP128_P255;
	}
	
	public UnsignedInt32 getTXRXP256_P511(){
		return TXRXP256_P511;
	}
	
	public UnsignedInt32 getTXRXP512_P1023(){
		return TXRXP512_P1023;
	}
	
	public UnsignedInt32 getTXRXP64(){
		return TXRXP64;
	}
	
	public UnsignedInt32 getTXRXP65_P127(){
		return TXRXP65_P127;
	}
	/**
	 * These six getters return the constructor zeros unless setMIBVector has run with MIB version
	 * 2.
	 */
	public UnsignedInt64 getRXGoodBytes() {
		return RXGoodBytes;
	}
	public UnsignedInt64 getTXGoodBytes() {
		return TXGoodBytes;
	}
	public UnsignedInt32 getTXUnicastPackets() {
		return TXUnicastPackets;
	}
	public UnsignedInt32 getRXUnicastPackets() {
		return RXUnicastPackets;
	}
	public UnsignedInt32 getRXDroppedPackets() {
		return RXDroppedPackets;
	}
	public UnsignedInt32 getTXPausePackets() {
		return TXPausePackets;
	}
}
