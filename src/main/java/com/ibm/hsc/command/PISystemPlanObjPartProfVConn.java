/*
 * Records one virtual adapter of a partition profile (SCSI client or server, LAN, serial client or
 * server) as a plan object. It keeps the adapter's own slot number and, where the adapter is
 * linked to a peer adapter, the peer partition's id and slot. The peer partition id is found by
 * walking from the peer adapter to its parent profile and then to that profile's parent partition.
 * The getters only return what the constructor stored, so all the values are derived once, at
 * construction.
 */
package com.ibm.hsc.command;

import com.ibm.p2v.csdml.data.SystemObject;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualLAN;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSCSI;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSCSIClient;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSCSIServer;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSerialClient;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSerialServer;

public class PISystemPlanObjPartProfVConn extends PISystemPlanObj {

	private int _slotNum = 0;
	
	/**
	 * Stays at nullReference when the adapter has no peer, and always for a virtual LAN, which
	 * never gets a reference here.
	 */
	private int _refPartitionID = -1;
	/**
	 * Same -1 default as _refPartitionID and only set together with it.
	 */
	private int _refSlot = -1;
	public static final int nullReference = -1;
	
	
	/**
	 * For example, a SCSI client in slot 5 whose server sits in slot 12 of a profile under
	 * partition 3 ends with _slotNum 5, _refPartitionID 3 and _refSlot 12. isImplemented is only
	 * passed to the superclass and traced.
	 */
	public PISystemPlanObjPartProfVConn(SystemObject vc, boolean isImplemented) {
		super(vc.getID(), isImplemented);
		
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjPartProfVConn");
		}
		
		
		if (vc instanceof VirtualSCSI) {
			if (vc instanceof VirtualSCSIClient) {
				_slotNum = ((VirtualSCSIClient)vc).getPropValue_slot();
				
				VirtualSCSIServer svrConn = ((VirtualSCSIClient)vc).getReference_VirtualSCSIServer_connection();

				 // A client without a server keeps both references at -1 and stops here. The trace
				 // is popped before returning because the closing pop at the end of the
				 // constructor is skipped.
				 if (svrConn == null) {
						_refPartitionID = nullReference;
					 
						if (PISystemPlanUtils.isTracing()) {
							PISystemPlanUtils.cliPopTrace("PISystemPlanObjPartProfVConn: **** CLIENT VSCSI for slot " + _slotNum + " HAS " +
								"NO referenced server partition so ignoring it!");
						}
						
					 return;
					}
				if (PISystemPlanUtils.isTracing()) {
				
					PISystemPlanUtils.cliAddTrace("PISystemPlanObjPartProfVConn: Add VSCSI client for slot " + _slotNum + " " + isImplemented);
				}
				// The casts assume the server's parent is a PartitionProfile whose parent is a
				// Partition; any other parent type throws ClassCastException.
				_refPartitionID = (
						(Partition)(
								(PartitionProfile)
								(svrConn).getParent()
								).getParent()
								).getPropValue_id();
				
				_refSlot = svrConn.getPropValue_slot();
				
				if (PISystemPlanUtils.isTracing()) {
				
					PISystemPlanUtils.cliAddTrace("PISystemPlanObjPartProfVConn: VSCSI for slot " + _slotNum + " referenced server partition ID: " 
						+ _refPartitionID + ", slot: " + _refSlot);
				}
			} else {
				_slotNum = ((VirtualSCSIServer)vc).getPropValue_slot();
				
				if (PISystemPlanUtils.isTracing()) {
				
					PISystemPlanUtils.cliAddTrace("PISystemPlanObjPartProfVConn: Add VSCSI server for slot " + _slotNum + " " + isImplemented);
				}
				
				VirtualSCSIClient cliConn = ((VirtualSCSIServer)vc).getReference_VirtualSCSIClient_connection();

				// A server without a client stays whole, unlike a client without a server, and
				// simply leaves both references at -1.
				if (cliConn != null) {
					_refPartitionID = (
							(Partition)(
									(PartitionProfile)
									(cliConn).getParent()
									).getParent()
									).getPropValue_id();
					
					_refSlot = cliConn.getPropValue_slot();
					
					if (PISystemPlanUtils.isTracing()) {
					
						PISystemPlanUtils.cliAddTrace("PISystemPlanObjPartProfVConn: VSCSI for slot " + _slotNum + " referenced client partition ID: " 
							+ _refPartitionID + ", slot: " + _refSlot);
					}

				}
				
			}
		} 
		else 
			if (vc instanceof VirtualLAN) {
				_slotNum = ((VirtualLAN)vc).getPropValue_slot();
				
				if (PISystemPlanUtils.isTracing()) {
				
					PISystemPlanUtils.cliAddTrace("PISystemPlanObjPartProfVConn: Add VLAN for slot " + _slotNum + " " + isImplemented);
				}
			}
			else 
				if (vc instanceof VirtualSerialClient) {
					// Serial adapters follow the same client and server rules as the SCSI branch
					// above, including the early return for a client without a server.
					_slotNum = ((VirtualSerialClient)vc).getPropValue_slot();
					
					VirtualSerialServer svrConn = ((VirtualSerialClient)vc).getReference_VirtualSerialServer_connection();
					 if (svrConn == null) {
							_refPartitionID = nullReference;
						 
							if (PISystemPlanUtils.isTracing()) {
								PISystemPlanUtils.cliPopTrace("PISystemPlanObjPartProfVConn: ***** CLIENT VSerial for slot " + _slotNum + " HAS " +
									"NO referenced server partition so ignoring it!");
							}
						 return;
						}

					if (PISystemPlanUtils.isTracing()) {
					
						PISystemPlanUtils.cliAddTrace("PISystemPlanObjPartProfVConn: Add VSerial client for slot " + _slotNum + " " + isImplemented);
					}
					_refPartitionID = (
							(Partition)(
									(PartitionProfile)
									(svrConn).getParent()
									).getParent()
									).getPropValue_id();
					
					_refSlot = svrConn.getPropValue_slot();
					
					if (PISystemPlanUtils.isTracing()) {
					
						PISystemPlanUtils.cliAddTrace("PISystemPlanObjPartProfVConn: VSerial for slot " + _slotNum + " referenced server partition ID: " 
							+ _refPartitionID + ", slot: " + _refSlot);
					}
				} 
				else {
					// Anything that is not SCSI, LAN or a serial client is treated as a
					// VirtualSerialServer.
					_slotNum = ((VirtualSerialServer)vc).getPropValue_slot();
					
					if (PISystemPlanUtils.isTracing()) {
					
						PISystemPlanUtils.cliAddTrace("PISystemPlanObjPartProfVConn: Add VSerial server for slot " + _slotNum + " " + isImplemented);
					}
					
					VirtualSerialClient cliConn = ((VirtualSerialServer)vc).getReference_VirtualSerialClient_connection();

					if (cliConn != null) {
						_refPartitionID = (
								(Partition)(
										(PartitionProfile)
										(cliConn).getParent()
										).getParent()
										).getPropValue_id();
				
						_refSlot = cliConn.getPropValue_slot();
						
						if (PISystemPlanUtils.isTracing()) {
						
							PISystemPlanUtils.cliAddTrace("PISystemPlanObjPartProfVConn: VSerial for slot " + _slotNum + " referenced client partition ID: " 
								+ _refPartitionID + ", slot: " + _refSlot);
						}

					}
					
				}
		
		
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjPartProfVConn");
		}
		
		
	}

	
	/**
	 * Slot of this adapter itself, or 0 if the constructor matched no slot-bearing type.
	 */
	public int getSlotNum() {
		
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjPartProfVConn:getSlotNum");
		}

		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjPartProfVConn:getSlotNum: " + _slotNum);
		}
		
		return _slotNum;
	
	}

	/**
	 * Compare against nullReference to tell an unconnected adapter from a connected one.
	 */
	public int getRefPartitionID() {
		
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjPartProfVConn:getRefPartitionID");
		}

		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjPartProfVConn:getRefPartitionID: " + _refPartitionID);
		}
		
		return _refPartitionID;
	
	}

	public int getRefSlot() {
		
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjPartProfVConn:getRefSlot");
		}

		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjPartProfVConn:getRefSlot: " + _refSlot);
		}
		
		return _refSlot;
	
	}

}
