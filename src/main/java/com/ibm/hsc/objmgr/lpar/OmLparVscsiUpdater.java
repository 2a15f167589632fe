/*
 * Brings the repository's virtual SCSI adapter objects for one partition in line with a table of
 * slot states keyed by slot number. update deletes adapters missing from the table, refreshes the
 * ones present, and creates the rest. Each refresh copies config and lock-owner values onto the
 * object, then rewires links between client and server adapters. It also keeps three tables owned
 * by the CEC manager consistent: client key to server key, server key to its list of client keys,
 * and client key to server key for pairs judged incompatible. Every key has the form "<lpar
 * id>*<slot>", e.g. "3*5".
 */
package com.ibm.hsc.objmgr.lpar;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspVioScsiConfig;
import com.ibm.hsc.fsp.cmdhelpers.VioSlotState;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50VirtualEthernet;
import com.ibm.hsc.rep.v50.R50VirtualFC;
import com.ibm.hsc.rep.v50.R50VirtualSCSI;
import com.ibm.hsc.rep.v50.R50VirtualSMCA;
import com.ibm.hsc.rep.v50.R50VirtualSerial;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Bound to one partition manager at construction, so create one instance per partition. The
 * instance methods build their table keys from that partition's index.
 */
public class OmLparVscsiUpdater
{
	


	private OmLparMgr mLparMgr;
	private OmCecMgr mCecMgr;

	/**
	 * Partition object whose associators(132) are the adapters update walks; its id is the far end
	 * of link 132 on newly created adapters.
	 */
	private RObject mLparObj;
	private RObjectId mLparOid;

	private int updateFlag = 0x0;

	/**
	 * Fetches a slot's FspVioScsiConfig when the caller's table supplies only a VioSlotState.
	 */
	private FspCmdHelper mCmdHelper;
	private FSPCmdMgr mCmdMgr;


	
	/**
	 * Caches the partition object, its id and its CEC manager from ompLparMgr once, so every call
	 * below works on the same partition. The helper and command manager also come from that CEC
	 * manager.
	 */
	public OmLparVscsiUpdater(OmLparMgr ompLparMgr)
	{
		mLparMgr = ompLparMgr;
		mLparObj= mLparMgr.getObject();
		mLparOid = mLparMgr.getObjectId();
		mCecMgr = mLparMgr.getCecMgr();

		mCmdHelper = mCecMgr.getCmdHelper();
		mCmdMgr = mCecMgr.getCmdMgr();
	}
	

	/**
	 * Each value in vscsiHash is either a VioSlotState alone, or an ArrayList holding the
	 * VioSlotState at index 0 and its FspVioScsiConfig at index 1. With the bare VioSlotState, the
	 * config is fetched slot by slot from the command helper. The table is changed in place:
	 * matched slots are removed, so the second loop sees only new ones.
	 */
	public void update(Hashtable vscsiHash) 
		throws RException,PIHscServerException, PIHscCmdMgrException
	{
		HMCLogger.log("vscsiHash = " + vscsiHash);

		// vscsiHash contains info of all virtual scsi adapters of known lpar
		// iterate thru the existing virtual scsi objects
		// if a Vscsi object does not appear in the vscsiHash, delete it.
		// if it appears, modify it with new values.
		
		Vector vscsiObjects;
		// Existing adapters are found through association 132 from the partition; a null result
		// skips straight to creation.
		vscsiObjects = mLparObj.associators(132);

		HMCLogger.log("vscsiObjVec = " + vscsiObjects);

		if (vscsiObjects != null) {
			Enumeration e = vscsiObjects.elements();

			while (e.hasMoreElements()) {			
				Object obj = null;
				RObject vscsiObj = (RObject)e.nextElement();
				
				String name = (String) vscsiObj.getProperty("Name");

				// Name holds the decimal slot number, e.g. "5". The table lookup relies on its
				// keys comparing equal to this UnsignedInt16.
				UnsignedInt16 slotId = new UnsignedInt16(name);

				VioSlotState vIntState = null;

				Object tmp = vscsiHash.get(slotId);

				ArrayList tmpList = null;
				
				if (tmp != null) {
					if (tmp instanceof VioSlotState) {
						vIntState = (VioSlotState)tmp;
					} else {
						tmpList = (ArrayList)tmp;
						vIntState = (VioSlotState)(tmpList.get(0));
					}
				}
				
				
				// A slot missing from the table means the adapter is gone, so the object and its
				// table entries are removed.
				if (vIntState == null) {
					// not found in vscsihash. delete from cim repository.
					deleteVscsi(vscsiObj);
				} else {
					FspVioScsiConfig vscsiConfig = null;
					if (tmpList == null) {
						vscsiConfig = mCmdHelper.getVirtualScsiSerialConfig(new UnsignedInt16(mLparMgr.getLparIndex()), slotId);
					} else {
						vscsiConfig = (FspVioScsiConfig)tmpList.get(1);
					}
					if (updateVscsiInstance(vscsiObj, vscsiConfig, vIntState))
					{
	
					}
					// Removing the matched slot here keeps the adapter from being created a second
					// time in the loop below.
					vscsiHash.remove(slotId);
				}
			}
		}

		// add new vscsi adapters left in vscsiHash

		Enumeration ve = vscsiHash.elements();
		while (ve.hasMoreElements()) {
			Object obj = null;
			ArrayList tmpList = null;

			Object tmp = ve.nextElement();
			VioSlotState vIntState = null; 
			if (tmp instanceof VioSlotState) {
				vIntState = (VioSlotState)tmp;
			} else {
				tmpList = (ArrayList)tmp;
				vIntState = (VioSlotState)(tmpList.get(0));
			}
			// Before creating, an adapter of any of the five virtual types already holding this
			// slot on the partition is looked up; e.g. a VirtualEthernet object at slot 5 blocks a
			// new VirtualSCSI at slot 5.
			RObject sameVslotNum = getSameSlotNum(vIntState.slotNumber, mLparMgr.getLparName());
			// When one is found, it is deleted and no SCSI object is created in this pass;
			// creation waits for a later update call that still lists the slot.
			if (sameVslotNum != null) {
				
				// if a slot number has been used by adapter of differnt type, 
				// then delete the adapter 
				deleteVslotWithDiffType(sameVslotNum, mLparMgr);
			} else {
				// The id uses the same namespace, number and four keys as the VirtualSCSI ids
				// built in isCompatible and getSameSlotNum, so those lookups find this object.
				// Other methods split SystemName at its first '*' to get the lpar id, so the
				// partition name must contain one.
				RObjectId newVscsi = new RObjectId("root/ibmhscS1_0", 61);

				newVscsi.setKeyValue(R50VirtualSCSI.Key_CreationClassName, "IBMHSC_VirtualSCSI");
				newVscsi.setKeyValue(R50VirtualSCSI.Key_Name, vIntState.slotNumber.toString());			
				newVscsi.setKeyValue(R50VirtualSCSI.Key_SystemCreationClassName, 
					"IBMHSC_Partition");
				newVscsi.setKeyValue(R50VirtualSCSI.Key_SystemName, mLparMgr.getLparName());				

				// The instance is added and linked to the partition before its properties are
				// written, so the next update finds it through associators(132).
				RObject newVscsiObj = new RObject(newVscsi);
				newVscsiObj.addInstance();
								
				// now associate the new Vscsi instance with the Lpar 
				newVscsiObj.addAssociation(132, mLparOid);

				VioSlotState newIntSlots = null;
				FspVioScsiConfig vscsiConfig = null;
					if (tmpList == null) {
						vscsiConfig = mCmdHelper.getVirtualScsiSerialConfig(new UnsignedInt16(mLparMgr.getLparIndex()), vIntState.slotNumber);
					} else {
						vscsiConfig = (FspVioScsiConfig)tmpList.get(1);
					}
				
				HMCLogger.log("lpar id = " + mLparMgr.getLparName() + "virtual slot = " + vIntState.slotNumber + " verscsiConfig = " + vscsiConfig);
				// A new object has no DeviceAttribute yet, so updateVscsiInstance takes the
				// config's type as the current one and never runs a conversion for it.
				updateVscsiInstance(newVscsiObj, vscsiConfig, vIntState);
			}
		}

		HMCLogger.log("client table = " + mCecMgr.getClientAdaptersTable());
		HMCLogger.log("server table = " + mCecMgr.getServerAdaptersTable());
		HMCLogger.log("incompatible client table = " + mCecMgr.getIncompatibleClients());
	}



	/**
	 * Chooses the refresh path by comparing the stored DeviceAttribute with the config's. A value
	 * of 1 is treated as server and any other value as client. That gives four cases: server stays
	 * server, server becomes client, client becomes server, client stays client. Returns true when
	 * any property or link changed.
	 */
	private boolean updateVscsiInstance(RObject vscsiObj, FspVioScsiConfig vscsiConfig, VioSlotState vIntState)
		throws RException
	{
		boolean result = false;
		
		UnsignedInt8 type = (UnsignedInt8)vscsiObj.getProperty("DeviceAttribute");

		int configType = vscsiConfig.getVirtDeviceAttr().intValue();
		
		int realType = configType;

		// With no stored attribute, realType equals configType; e.g. config 1 on a new object
		// takes the server-stays-server path.
		if ( type != null) {
			realType = type.intValue();
		}
		String name = (String) vscsiObj.getProperty("Name");

		// the type in adapter is server.
		if (realType == 1) {
			if (configType != realType) {
				// server to client
				result = convertVscsiServToClient(vscsiObj, vscsiConfig, vIntState);				
			} else {
				// Properties are written first because isCompatible, reached from the link update,
				// reads this object's DeviceAttribute and remote ids. The link call sits left of
				// || so it runs even when result is already true.
				result = updateVscsiProperties(vscsiObj, vscsiConfig, vIntState);
				if (updateVscsiToClientAssoc(vscsiObj, vscsiConfig) ||  result) {
					result = true;
				} 
			}
		} 
		// The type in the adpater is cilent 
		else {
			// from config info, adapter is created as server
			if (configType != realType) {
				
				// Client turning into server: the adapter leaves its old server's client list,
				// then its links 274 and its incompatible entry are cleared. After that it is
				// wired to whatever clients list it as their server.
				String lparId = String.valueOf(mLparMgr.getLparIndex());

				String new_key = lparId + "*" + name;

				Hashtable clientAdaptersTable = mCecMgr.getClientAdaptersTable();

				String oldVscsiServKey = (String)clientAdaptersTable.get(new_key);

				Vector clientVec = (Vector)mCecMgr.getServerAdaptersTable().get(oldVscsiServKey);

				if (clientVec != null) {
					clientVec.remove(new_key);
				}

				vscsiObj.deleteAssociationsByLink(274);

				Hashtable incompatibleVscsi = mCecMgr.getIncompatibleClients();
				incompatibleVscsi.remove(new_key);
				
				result = updateVscsiProperties(vscsiObj, vscsiConfig, vIntState);
				
				updateVscsiToClientAssoc(vscsiObj, vscsiConfig);
			
				// result is forced true here because the type itself changed, whatever the
				// property and link calls returned.
				result = true;
			} else {
				// Client stays client: properties first, then its link to the server named in the
				// config, in the same order and for the same reason as the server branch.
				result = updateVscsiProperties(vscsiObj, vscsiConfig, vIntState);
				if (updateVscsiToServAssoc(vscsiObj, vscsiConfig) ||  result) {
					result = true;
				} 
			}
		}
 
		return result;
	}
	


	/**
	 * Copies the config's type, SupportHMC flag, required flag, DRC index and name, and remote
	 * lpar and slot, plus the four lock-owner values from the slot state. Every setProperty call
	 * is made, and the result is true if any of them returned true.
	 */
	private boolean updateVscsiProperties(RObject vscsiObj, FspVioScsiConfig vscsiConfig, VioSlotState vIntState)
		throws RException
	{
			boolean result = false;
			
			UnsignedInt8 deviceAttr = vscsiConfig.getVirtDeviceAttr();
			UnsignedInt8 supportHMC = vscsiConfig.getSupportHmcClient();

			if (vscsiObj.setProperty("DeviceAttribute", deviceAttr))
				result = true;
			if (vscsiObj.setProperty("SupportHMC", supportHMC))
				result = true;
			if (vscsiObj.setProperty("Required", new Boolean(vscsiConfig.isRequired())))
				result = true;
			if (vscsiObj.setProperty("DrcIndex", vscsiConfig.getDrcIndex()))
				result = true;
			if (vscsiObj.setProperty("DrcName", vscsiConfig.getDrcName()))
				result = true;
			if (vscsiObj.setProperty("RemoteLparID", vscsiConfig.getServerLparId()))
				result = true;
			if (vscsiObj.setProperty("RemoteSlotID", vscsiConfig.getServerVirtSlotNum()))
				result = true;
			if (vscsiObj.setProperty("CurLockOwnerClass", vIntState.curLockOwnerClass))
				result = true;
			if (vscsiObj.setProperty("CurLockOwnerId", vIntState.currentSlotLockOwner))
				result = true;
			if (vscsiObj.setProperty("PendLockOwnerClass", vIntState.pendLockOwnerClass))
				result = true;
			if (vscsiObj.setProperty("PendLockOwnerId", vIntState.pendingSlotLockOwner))
				result = true;
			
			// RuntimeState is 0 when the current lock owner class is 0 and 1 for any other class,
			// e.g. class 2 gives 1. With no owner class, the stored RuntimeState is left
			// untouched.
			UnsignedInt8 runtimeState = null;
			if (vIntState.curLockOwnerClass != null) {
				if (vIntState.curLockOwnerClass.intValue() == 0) 
					runtimeState = new UnsignedInt8("0");
				else
					runtimeState = new UnsignedInt8("1");
				if (vscsiObj.setProperty("RuntimeState", runtimeState))
					result = true;
			}
			return result;
	}
	

	/**
	 * Wires a client adapter to the server slot named by its config and records the pair in the
	 * CEC tables. E.g. partition index 3, Name "5" and config server lpar 1, slot 10 give client
	 * key "3*5" and server key "1*10". Returns true when a link 274 was removed or added.
	 */
	private boolean updateVscsiToServAssoc(RObject vscsiObj, FspVioScsiConfig vscsiConfig)
		throws RException
	{
		boolean result = false;
		String sysName = mCecMgr.getCecName();

		UnsignedInt16 server_lpar_id = vscsiConfig.getServerLparId();
		UnsignedInt16 server_virt_slot_num = vscsiConfig.getServerVirtSlotNum();


		String name = (String) vscsiObj.getProperty("Name");

		String lparId = String.valueOf(mLparMgr.getLparIndex());

		String new_key = lparId + "*" + name;

		Hashtable clientAdaptersTable = mCecMgr.getClientAdaptersTable();

		String oldVscsiServKey = (String)clientAdaptersTable.get(new_key);

		String new_vscsiServKey = server_lpar_id.toString() + "*" + server_virt_slot_num.toString();

		RObjectId vscsiOid = null;
		RObject vscsiObjOfServ = null;

		// When the recorded server key already names the same lpar and slot, false is returned
		// with nothing touched. An unchanged pairing therefore keeps its link and incompatible
		// entry without a new compatibility check. The stored key must hold '*' with numbers on
		// both sides, or the split or parse throws.
		if ((null != oldVscsiServKey) && (oldVscsiServKey.length() > 0 )) {

			int index_ = oldVscsiServKey.indexOf('*');

			String old_lpar_id_str = oldVscsiServKey.substring(0, index_);
			String old_slot_num_str = oldVscsiServKey.substring(index_ + 1);

			int old_lpar_id = Integer.parseInt(old_lpar_id_str);
			int old_slot_num = Integer.parseInt(old_slot_num_str);

			if ((old_lpar_id == server_lpar_id.intValue()) &&
				(old_slot_num == server_virt_slot_num.intValue())){
				return false;
			}
		}

		// Compatibility is checked against the new server key whenever it changes, including for
		// a client seen for the first time.
		boolean compatible = isCompatible(vscsiObj, server_lpar_id.toString(), server_virt_slot_num.toString(), mCecMgr, mLparMgr);

		// The mapping to the new server key is stored whether or not the pair is compatible;
		// compatibility only decides between a link and an incompatible entry.
		clientAdaptersTable.put(new_key, new_vscsiServKey);

		Vector clientVec;

		Hashtable serverAdaptersTable = mCecMgr.getServerAdaptersTable();
		// Moving away from an old server: the client leaves that server's list and every link 274
		// is dropped. result turns true only if there was a link to drop.
		if ((null != oldVscsiServKey) && (oldVscsiServKey.length() > 0 )) {
			clientVec = (Vector)serverAdaptersTable.get(oldVscsiServKey);
			if (null != clientVec) {
				clientVec.remove(new_key);
			}

			Vector clientVec1 = vscsiObj.associatorsByLink(274);
			vscsiObj.deleteAssociationsByLink(274);
			if ((clientVec1 != null) && (clientVec1.size() > 0)) {
				result = true;
			} 
		}

		// A server key seen for the first time gets a fresh list, which is put back into the
		// table. The client key is appended without a duplicate check.
		clientVec = (Vector)serverAdaptersTable.get(new_vscsiServKey);

		if (null == clientVec) {
			clientVec = new Vector();
		}
		
		clientVec.add(new_key);
		
		serverAdaptersTable.put(new_vscsiServKey, clientVec);

		Hashtable incompatibleVscsi = mCecMgr.getIncompatibleClients();

		// Compatible: the incompatible entry is cleared and link 274 points at the server's
		// VirtualSCSI id, whose SystemName is "<server lpar>*<cec name>". The id is built, not
		// read, but isCompatible has already returned false when no object exists under that id.
		if (compatible) {

			incompatibleVscsi.remove(new_key);

			vscsiOid = new RObjectId("root/ibmhscS1_0", 61);

			vscsiOid.setKeyValue(R50VirtualSCSI.Key_CreationClassName,
								 "IBMHSC_VirtualSCSI");

			vscsiOid.setKeyValue(R50VirtualSCSI.Key_Name, server_virt_slot_num.toString());

			vscsiOid.setKeyValue(R50VirtualSCSI.Key_SystemCreationClassName,
								 "IBMHSC_Partition");

			vscsiOid.setKeyValue(R50VirtualSCSI.Key_SystemName, (server_lpar_id + "*" + sysName));

			vscsiObj.addAssociationByLink(274, vscsiOid);

			result = true;

		} else {

			// Incompatible: the client is recorded against the new server key and gets no link
			// 274.
			incompatibleVscsi.put(new_key, new_vscsiServKey);

		}
		
		return result;		
	}


	/**
	 * For a server adapter, walks the client keys listed under its own key "<lpar index>*<Name>".
	 * It adds link 273 to each client that exists and is compatible, and removes it from each that
	 * is not. With no list at all, every link 273 is removed. Returns true when a link was added
	 * or removed.
	 */
	private boolean updateVscsiToClientAssoc(RObject vscsiObj, FspVioScsiConfig vscsiConfig)
		throws RException
	{
		boolean result = false;
		String sysName = mCecMgr.getCecName();
		
		Hashtable serverAdaptersTable = mCecMgr.getServerAdaptersTable();

		String name = (String) vscsiObj.getProperty("Name");

		String lparId = String.valueOf(mLparMgr.getLparIndex());

		String new_key = lparId + "*" + name;

		Vector clientVec = (Vector)serverAdaptersTable.get(new_key);

		if (null != clientVec) {
			Enumeration clientKeys = clientVec.elements();

			Hashtable incompatibleVscsi = mCecMgr.getIncompatibleClients();
			while (clientKeys.hasMoreElements()) {
				String key = (String) clientKeys.nextElement();

				boolean compatible = false;

				// Each client key is split at its first '*', e.g. "4*7" gives lpar "4" and slot
				// "7". The client is then looked up under SystemName "4*<cec name>" as any of the
				// five adapter types.
				int index = key.indexOf('*');

				String key_lpar_id = key.substring(0,index);
				String key_virt_slot_num = key.substring(index + 1);

				RObject vscsiObjOfClient = getSameSlotNum(new UnsignedInt16(key_virt_slot_num), key_lpar_id + "*" + sysName);


				RObjectId vscsiOid = null;

				// A missing client leaves compatible false and vscsiOid null, so its key is marked
				// incompatible and no link is touched.
				if (null != vscsiObjOfClient) {
					compatible = isCompatible(vscsiObj, key_lpar_id, key_virt_slot_num, mCecMgr, mLparMgr);

					vscsiOid = vscsiObjOfClient.getObjectId();
				}

				if (compatible) {

					incompatibleVscsi.remove(key);

					// Links are added only when absent, so a repeated refresh with nothing new
					// reports no change.
					if (!vscsiObj.hasAssociationByLink(273, vscsiOid)) {

						vscsiObj.addAssociationByLink(273, vscsiOid);

						result = true;
					}

				} else {

					// The incompatible map points the client key back at this server's key.
					incompatibleVscsi.put(key, new_key);

					if (vscsiOid != null) {					
						if (vscsiObj.hasAssociationByLink(273, vscsiOid)) {
						
							vscsiObj.deleteAssociationByLink(273, vscsiOid);
							
							result = true;
						}
					}
				}

			}
		} else {
			// No client list: every link 273 goes, and result is true only if at least one
			// existed.
			Vector clientVec1 = vscsiObj.associatorsByLink(273);
			vscsiObj.deleteAssociationsByLink(273);
			if ((clientVec1 != null) && (clientVec1.size() > 0)) {
				result = true;
			} 
		}
		
		return result;		
	}


	/**
	 * Decides whether serverObj pairs up with the adapter at slot virt_slot_num of partition
	 * lparid. serverObj may be either end; its DeviceAttribute picks which side's remote ids are
	 * checked. Only VirtualSerial, VirtualSCSI and VirtualFC are handled, and any other class
	 * gives false. In every handled case, the peer must exist as the same class with a different
	 * DeviceAttribute, or the answer is false.
	 */
	public static boolean isCompatible(RObject serverObj, String lparid, String virt_slot_num, OmCecMgr objCecMgr, OmLparMgr objLparMgr)
		throws RException
	{
		HMCLogger.log("isCompatible - serverObj=" + serverObj);
		HMCLogger.log("isCompatible - lparId=" + lparid + " slotId=" + virt_slot_num);
		RObjectId vserObjOid = null;

		String  serverCreationClass = (String)serverObj.getProperty("CreationClassName");
		String	sysName = objCecMgr.getCecName();

		if (serverCreationClass.equals("IBMHSC_VirtualSerial")){

			vserObjOid = new RObjectId("root/ibmhscS1_0", 63);

			vserObjOid.setKeyValue(R50VirtualSerial.Key_CreationClassName, "IBMHSC_VirtualSerial");
            vserObjOid.setKeyValue(R50VirtualSerial.Key_Name, virt_slot_num );
            vserObjOid.setKeyValue(R50VirtualSerial.Key_SystemCreationClassName, "IBMHSC_Partition" );
            vserObjOid.setKeyValue(R50VirtualSerial.Key_SystemName, (lparid + "*" + sysName));

			HMCLogger.log("vserialOid = " + vserObjOid);

			RObject vserObjOfClient = vserObjOid.getObject();

			if (vserObjOfClient == null) {
				HMCLogger.log("vserial  not existing. isCompatible=flase");
				return false;
			}
			
			UnsignedInt8 type1 = (UnsignedInt8)serverObj.getProperty("DeviceAttribute");
			UnsignedInt8 type2 = (UnsignedInt8)vserObjOfClient.getProperty("DeviceAttribute");

			if (type1.equals(type2)) {
				return false;
			}

			if (type1.intValue() == 1) {
				
				UnsignedInt16 tmpLparId = (UnsignedInt16)serverObj.getProperty("RemoteLparID");

				UnsignedInt16 tmpSlotId = (UnsignedInt16)serverObj.getProperty("RemoteSlotID");

				// 65535 is used when a remote id property is absent, and an absent id never causes
				// a mismatch here.
				int lparid1 = 65535;
				int slotid1 = 65535;

				if (tmpLparId != null) {
					lparid1 = tmpLparId.intValue();
				}
				
				if (tmpSlotId != null) {
					slotid1 = tmpSlotId.intValue();
				}

				// Returns false only when the remote lpar and slot are both set and both differ
				// from the peer. E.g. remote 2/4 against peer 2/9 gives true because the lpar
				// matches; remote 2/4 against peer 3/9 gives false.
				if ((lparid1 != 65535) &&
						(lparid1 != Integer.parseInt(lparid))&&
						(slotid1 != 65535) &&
						(slotid1 != Integer.parseInt(virt_slot_num))) {
					return false;
				} else {
					return true;
				}
			} else {

				// serverObj is the client here, so the peer's remote ids are compared with this
				// manager's partition index and serverObj's Name, by the same rule as above.
				UnsignedInt16 tmpLparId = (UnsignedInt16)vserObjOfClient.getProperty("RemoteLparID");

				UnsignedInt16 tmpSlotId = (UnsignedInt16)vserObjOfClient.getProperty("RemoteSlotID");

				int lparid1 = 65535;
				int slotid1 = 65535;

				if (tmpLparId != null) {
					lparid1 = tmpLparId.intValue();
				}
				
				if (tmpSlotId != null) {
					slotid1 = tmpSlotId.intValue();
				}
				
				if ((lparid1 != 65535) &&
						(lparid1 != objLparMgr.getLparIndex())&&
						(slotid1 != 65535) &&
						(slotid1 != Integer.parseInt((String)serverObj.getProperty("Name")))) {
					return false;
				} else {
					return true;
				}
			}

		} else if (serverCreationClass.equals("IBMHSC_VirtualSCSI")) {

			// Same tests as the serial branch, made against a VirtualSCSI peer built from the same
			// four keys.
			vserObjOid = new RObjectId("root/ibmhscS1_0", 61);

			vserObjOid.setKeyValue(R50VirtualSCSI.Key_CreationClassName, "IBMHSC_VirtualSCSI");
            vserObjOid.setKeyValue(R50VirtualSCSI.Key_Name, virt_slot_num );
            vserObjOid.setKeyValue(R50VirtualSCSI.Key_SystemCreationClassName, "IBMHSC_Partition" );
            vserObjOid.setKeyValue(R50VirtualSCSI.Key_SystemName, (lparid + "*" + sysName));

			RObject vscsiObjOfClient = vserObjOid.getObject();

			if (vscsiObjOfClient == null) {
				HMCLogger.log("vscsi not existing. isCompatible=flase");
				return false;
			}
			
			UnsignedInt8 type1 = (UnsignedInt8)serverObj.getProperty("DeviceAttribute");
			UnsignedInt8 type2 = (UnsignedInt8)vscsiObjOfClient.getProperty("DeviceAttribute");

			if (type1.equals(type2)) {
				return false;
			}

			if (type1.intValue() == 1) {
				
				UnsignedInt16 tmpLparId = (UnsignedInt16)serverObj.getProperty("RemoteLparID");

				UnsignedInt16 tmpSlotId = (UnsignedInt16)serverObj.getProperty("RemoteSlotID");

				int lparid1 = 65535;
				int slotid1 = 65535;

				if (tmpLparId != null) {
					lparid1 = tmpLparId.intValue();
				}
				
				if (tmpSlotId != null) {
					slotid1 = tmpSlotId.intValue();
				}

				if ((lparid1 != 65535) &&
						(lparid1 != Integer.parseInt(lparid))&&
						(slotid1 != 65535) &&
						(slotid1 != Integer.parseInt(virt_slot_num))) {
					return false;
				} else {
					return true;
				}
			} else {

				UnsignedInt16 tmpLparId = (UnsignedInt16)vscsiObjOfClient.getProperty("RemoteLparID");

				UnsignedInt16 tmpSlotId = (UnsignedInt16)vscsiObjOfClient.getProperty("RemoteSlotID");

				int lparid1 = 65535;
				int slotid1 = 65535;

				if (tmpLparId != null) {
					lparid1 = tmpLparId.intValue();
				}
				
				if (tmpSlotId != null) {
					slotid1 = tmpSlotId.intValue();
				}

				if ((lparid1 != 65535) &&
						(lparid1 != objLparMgr.getLparIndex())&&
						(slotid1 != 65535) &&
						(slotid1 != Integer.parseInt((String)serverObj.getProperty("Name")))) {
					return false;
				} else {
					return true;
				}
			}

		} else if (serverCreationClass.equals("IBMHSC_VirtualFC")) {

			// Fibre channel uses a stricter rule than the other two classes, with no server or
			// client split.
			vserObjOid = new RObjectId("root/ibmhscS1_0", 59);

			vserObjOid.setKeyValue(R50VirtualFC.Key_CreationClassName, "IBMHSC_VirtualFC");
            vserObjOid.setKeyValue(R50VirtualFC.Key_Name, virt_slot_num );
            vserObjOid.setKeyValue(R50VirtualFC.Key_SystemCreationClassName, "IBMHSC_Partition" );
            vserObjOid.setKeyValue(R50VirtualFC.Key_SystemName, (lparid + "*" + sysName));

			RObject vfcObjOfClient = vserObjOid.getObject();

			if (vfcObjOfClient == null) {
				HMCLogger.log("vfc not existing. isCompatible=flase");
				return false;
			}

			UnsignedInt8 type1 = (UnsignedInt8)serverObj.getProperty("DeviceAttribute");
			UnsignedInt8 type2 = (UnsignedInt8)vfcObjOfClient.getProperty("DeviceAttribute");

			if (type1.equals(type2)) {
				return false;
			}

			// serverObj's remote ids are tested against lparid and virt_slot_num, then the peer's
			// against this partition's index and serverObj's Name. A 65535 from an absent property
			// on either side always fails.
			UnsignedInt16 tmpLparId = (UnsignedInt16)serverObj.getProperty("RemoteLparID");

			UnsignedInt16 tmpSlotId = (UnsignedInt16)serverObj.getProperty("RemoteSlotID");

			UnsignedInt16 tmpLparId2 = (UnsignedInt16)vfcObjOfClient.getProperty("RemoteLparID");

			UnsignedInt16 tmpSlotId2 = (UnsignedInt16)vfcObjOfClient.getProperty("RemoteSlotID");
			

			int lparid1 = 65535;
			int slotid1 = 65535;

			if (tmpLparId != null) {
				lparid1 = tmpLparId.intValue();
			}
				
			if (tmpSlotId != null) {
				slotid1 = tmpSlotId.intValue();
			}

			// both ends must point at each other explicitly
			if ((lparid1 != 65535) &&
					(lparid1 == Integer.parseInt(lparid))&&
					(slotid1 != 65535) &&
					(slotid1 == Integer.parseInt(virt_slot_num))) {

				int lparid2 = 65535;
				int slotid2 = 65535;

				if (tmpLparId2 != null) {
					lparid2 = tmpLparId2.intValue();
				}
				
				if (tmpSlotId2 != null) {
					slotid2 = tmpSlotId2.intValue();
				}
				
				// E.g. serverObj Name "6" in partition 3 with remote 2/9, and a peer at lpar "2",
				// slot "9" with remote 3/6, gives true.
				if ((lparid2 != 65535) &&
						(lparid2 == objLparMgr.getLparIndex())&&
						(slotid2 != 65535) &&
						(slotid2 == Integer.parseInt( (String)serverObj.getProperty("Name")))) {
					return true;
				}
				return false;
			}
			return false;

		} else {
			return false;
		}
	}

	
	
	/**
	 * Returns the first adapter object found at slot vslotNum under SystemName sysName, or null
	 * when none exists. It tries VirtualSerial, VirtualSCSI, VirtualEthernet, VirtualFC and
	 * VirtualSMCA in that order, so when two types share the slot, the earlier type wins.
	 */
	public static RObject getSameSlotNum(UnsignedInt16 vslotNum, String sysName)
		throws RException
	{
		int count = 0;
		RObject vslotObj = null;

		int size = 5;

		// look the slot up as each virtual adapter type in turn
		while (count < size) {

			// Checked at the top of each pass, so a hit in one case ends the loop on the next
			// pass. With no hit, all five lookups run and null is returned.
			if (vslotObj != null) {
				break;
			}

			switch(count) {
			case 0:
				RObjectId vserObjOid = new RObjectId("root/ibmhscS1_0", 63);
				vserObjOid.setKeyValue(R50VirtualSerial.Key_CreationClassName, "IBMHSC_VirtualSerial");
				vserObjOid.setKeyValue(R50VirtualSerial.Key_Name, vslotNum.toString() );
				vserObjOid.setKeyValue(R50VirtualSerial.Key_SystemCreationClassName, "IBMHSC_Partition" );
				vserObjOid.setKeyValue(R50VirtualSerial.Key_SystemName, sysName);
				vslotObj = vserObjOid.getObject();
				break;
			case 1:
				RObjectId vscsiObjOid = new RObjectId("root/ibmhscS1_0", 61);
				vscsiObjOid.setKeyValue(R50VirtualSCSI.Key_CreationClassName, "IBMHSC_VirtualSCSI");
				vscsiObjOid.setKeyValue(R50VirtualSCSI.Key_Name, vslotNum.toString() );
				vscsiObjOid.setKeyValue(R50VirtualSCSI.Key_SystemCreationClassName, "IBMHSC_Partition" );
				vscsiObjOid.setKeyValue(R50VirtualSCSI.Key_SystemName, sysName);
				vslotObj = vscsiObjOid.getObject();
				break;
			case 2:
				RObjectId vethObjOid = new RObjectId("root/ibmhscS1_0", 58);
				vethObjOid.setKeyValue(R50VirtualEthernet.Key_CreationClassName, "IBMHSC_VirtualEthernet");
				vethObjOid.setKeyValue(R50VirtualEthernet.Key_Name, vslotNum.toString() );
				vethObjOid.setKeyValue(R50VirtualEthernet.Key_SystemCreationClassName, "IBMHSC_Partition" );
				vethObjOid.setKeyValue(R50VirtualEthernet.Key_SystemName, sysName);
				vslotObj = vethObjOid.getObject();
				break;
			case 3:
				RObjectId vfcObjOid = new RObjectId("root/ibmhscS1_0", 59);
				vfcObjOid.setKeyValue(R50VirtualFC.Key_CreationClassName, "IBMHSC_VirtualFC");
				vfcObjOid.setKeyValue(R50VirtualFC.Key_Name, vslotNum.toString() );
				vfcObjOid.setKeyValue(R50VirtualFC.Key_SystemCreationClassName, "IBMHSC_Partition" );
				vfcObjOid.setKeyValue(R50VirtualFC.Key_SystemName, sysName);
				vslotObj = vfcObjOid.getObject();
				break;

			case 4:
				RObjectId vsmcaObjOid = new RObjectId("root/ibmhscS1_0", 62);
				vsmcaObjOid.setKeyValue(R50VirtualSMCA.Key_CreationClassName, "IBMHSC_VirtualSMCA");
				vsmcaObjOid.setKeyValue(R50VirtualSMCA.Key_Name, vslotNum.toString() );
				vsmcaObjOid.setKeyValue(R50VirtualSMCA.Key_SystemCreationClassName, "IBMHSC_Partition" );
				vsmcaObjOid.setKeyValue(R50VirtualSMCA.Key_SystemName, sysName);
				vslotObj = vsmcaObjOid.getObject();
				break;

			}
			count ++;
		}

		HMCLogger.log("vslotObj=" + vslotObj);

		return vslotObj;		
	}
	

	/**
	 * Deletes vslotObj through the updater for its CreationClassName, matched ignoring case, so
	 * that type's own table cleanup runs. An unlisted class is left in place.
	 */
	public static void deleteVslotWithDiffType(RObject vslotObj, OmLparMgr objLparMgr)
		throws RException
	{
		
		String  creationClass = (String)vslotObj.getProperty("CreationClassName");

		// SystemName must contain '*', or the substring below throws before any delete happens.
		String sysName = (String)vslotObj.getProperty("SystemName");

		String lparId = sysName.substring(0, sysName.indexOf('*'));

		String name = (String) vslotObj.getProperty("Name");

		String new_key = lparId + "*" + name;

		if (creationClass.equalsIgnoreCase("IBMHSC_VirtualEthernet")) {
			OmLparVethUpdater omlp = new OmLparVethUpdater(objLparMgr);
			omlp.deleteVeth(vslotObj);
		} else if (creationClass.equalsIgnoreCase("IBMHSC_VirtualSerial")) {
			OmLparVserialUpdater omlp = new OmLparVserialUpdater(objLparMgr);
			omlp.deleteVserial(vslotObj);
		} else if (creationClass.equalsIgnoreCase("IBMHSC_VirtualSCSI")) {
			OmLparVscsiUpdater omlp = new OmLparVscsiUpdater(objLparMgr);
			omlp.deleteVscsi(vslotObj);
		} else if (creationClass.equalsIgnoreCase("IBMHSC_VirtualSMCA")) {
			OmLparVsmcaUpdater omlp = new OmLparVsmcaUpdater(objLparMgr);
			omlp.deleteVsmca(vslotObj);
		} else if (creationClass.equalsIgnoreCase("IBMHSC_VirtualFC")) {
			OmLparVFCUpdater omlp = new OmLparVFCUpdater(objLparMgr);
			omlp.deleteVfc(vslotObj);
		}
	}


	/**
	 * Removes one adapter object and its entries in the CEC tables; a null argument does nothing.
	 * The lpar id comes from the object's own SystemName before the first '*', not from this
	 * instance's partition index.
	 */
	public void deleteVscsi(RObject vscsiObj)
		throws RException
	{

		if (vscsiObj != null) {

			String sysName = (String)vscsiObj.getProperty("SystemName");

			String lparId = sysName.substring(0, sysName.indexOf('*'));

			String name = (String) vscsiObj.getProperty("Name");

			String new_key = lparId + "*" + name;

			UnsignedInt8 type = (UnsignedInt8)vscsiObj.getProperty("DeviceAttribute");

			// 0 is a client adapter
			if (type.intValue() == 0) {
				// A client leaves its server's list and loses both its server mapping and its
				// incompatible entry.
				Hashtable clientAdaptersTable = mCecMgr.getClientAdaptersTable();

				String oldVscsiServKey = (String)clientAdaptersTable.get(new_key);

				if (null != oldVscsiServKey) {
					Vector clientVec = (Vector)mCecMgr.getServerAdaptersTable().get(oldVscsiServKey);
				
					clientVec.remove(new_key);
				
				}
				
				clientAdaptersTable.remove(new_key);

				Hashtable incompatibleVscsi = mCecMgr.getIncompatibleClients();
				incompatibleVscsi.remove(new_key);
			} else {
				// Any other type is handled as a server. Each client still listed under its key is
				// marked incompatible with it. The list itself stays in the server table, so those
				// clients remain recorded against this key.
				Vector clientVec = (Vector)mCecMgr.getServerAdaptersTable().get(new_key);
				if (null != clientVec) {
					Enumeration clientKeys = clientVec.elements();

					Hashtable incompatibleVscsi = mCecMgr.getIncompatibleClients();
					while (clientKeys.hasMoreElements()) {
						String key = (String) clientKeys.nextElement();
						
						incompatibleVscsi.put(key, new_key);						
					}
				}
			}
			
			// The instance is deleted only after the tables are updated, because the keys above
			// are read from its properties.
			vscsiObj.deleteInstance();
		}
	}
	
	
	/**
	 * Turns a stored server into a client. Every client listed under its key becomes incompatible
	 * and all its links 273 and 274 go. Then its properties are rewritten and it is wired to the
	 * server named in its config. Returns true if any link was removed or a later step changed
	 * something.
	 */
	private boolean convertVscsiServToClient(RObject vscsiObj, FspVioScsiConfig vscsiConfig, VioSlotState vIntState)
		throws RException
	{
		boolean result = false;
		
		Vector clientVec;
		
		String name = (String) vscsiObj.getProperty("Name");

		Hashtable serverAdaptersTable = mCecMgr.getServerAdaptersTable();

		String lparId = String.valueOf(mLparMgr.getLparIndex());

		String new_key = lparId + "*" + name;

		clientVec = (Vector)serverAdaptersTable.get(new_key);

		if ((clientVec) != null) {
			Hashtable incompatibleVscsi = mCecMgr.getIncompatibleClients();

			for (int i = 0; i < clientVec.size(); i++) {
					incompatibleVscsi.put(clientVec.elementAt(i), new_key);
			}
		} 

		Vector clientVec1 = vscsiObj.associatorsByLink(274);

		vscsiObj.deleteAssociationsByLink(274);

		Vector clientVec2 = vscsiObj.associatorsByLink(273);
		vscsiObj.deleteAssociationsByLink(273);
		if ((clientVec2 != null) && (clientVec2.size() > 0)) {
			result = true;
		}

		if ((clientVec1 != null) && (clientVec1.size() > 0)) {
			result = true;
		} 

		// Properties must be written before updateVscsiToServAssoc, because isCompatible reads
		// DeviceAttribute from this object and would otherwise still see it as a server.
		if (updateVscsiProperties(vscsiObj, vscsiConfig, vIntState)) {
			result = true;
		}

		if (updateVscsiToServAssoc(vscsiObj, vscsiConfig)) {
			result = true;
		}
		
		return result;
	}

	
	/**
	 * Turns a stored client into a server. When its old server has a list, the client leaves it
	 * and its links 274 are dropped. Its incompatible entry is then cleared, its properties are
	 * rewritten, and links 273 go to the compatible clients listed under its own key. Unlike the
	 * inline branch in updateVscsiInstance, result reflects only what actually changed.
	 */
	private boolean convertVscsiClientToServ(RObject vscsiObj, FspVioScsiConfig vscsiConfig, VioSlotState vIntState)
		throws RException
	{
		boolean result = false;
		String name = (String) vscsiObj.getProperty("Name");

		String lparId = String.valueOf(mLparMgr.getLparIndex());

		String new_key = lparId + "*" + name;

		Hashtable clientAdaptersTable = mCecMgr.getClientAdaptersTable();

		String oldVscsiServKey = (String)clientAdaptersTable.get(new_key);

		Vector clientVec = (Vector)mCecMgr.getServerAdaptersTable().get(oldVscsiServKey);

		if (clientVec != null) {
			clientVec.remove(new_key);

			Vector clientVec1 = vscsiObj.associatorsByLink(274);
			vscsiObj.deleteAssociationsByLink(274);
			if ((clientVec1 != null) && (clientVec1.size() > 0)) {
				result = true;
			} 


		}

		Hashtable incompatibleVscsi = mCecMgr.getIncompatibleClients();
		incompatibleVscsi.remove(new_key);

		if (updateVscsiProperties(vscsiObj, vscsiConfig, vIntState)) {
			result = true;
		}

		if (updateVscsiToClientAssoc(vscsiObj, vscsiConfig)) {
			result = true;
		}
		
		return result;
	}

}
