/*
 * Reconciles a partition's virtual serial adapter objects in the repository with a table of slot
 * states keyed by slot number. Objects whose slot is gone are deleted, surviving ones are
 * refreshed, and slots left in the table become new objects. Each slot's properties come from an
 * FspVioScsiConfig, either bundled in the table or fetched through the command helper. Client and
 * server adapters are tied together by three tables held by OmCecMgr: client key to server key,
 * server key to a Vector of client keys, and client key to server key for incompatible clients,
 * each key being the string lparIndex*slot. Repository links follow those tables, link 335 from a
 * client to its server and link 334 from a server to each compatible client.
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
import com.ibm.hsc.rep.v50.R50VirtualSerial;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class OmLparVserialUpdater {
    
    private OmLparMgr mLparMgr;
    private OmCecMgr mCecMgr;
    /**
     * Partition's repository object; its link 134 associators are the serial objects that update()
     * reconciles.
     */
    private RObject mLparObj;
    private RObjectId mLparOid;
    private int updateFlag = 0;
    
    private FspCmdHelper mCmdHelper;
    private FSPCmdMgr mCmdMgr;

    
    /**
     * Captures the partition's object and id plus the managed system's manager and command helper
     * once, so every later call works on that same partition.
     */
    public OmLparVserialUpdater(OmLparMgr lparMgr) {
        mLparMgr = lparMgr;
        mLparObj = mLparMgr.getObject();
        mLparOid = mLparMgr.getObjectId();
        mCecMgr = mLparMgr.getCecMgr();
        mCmdHelper = mCecMgr.getCmdHelper();
        mCmdMgr = mCecMgr.getCmdMgr();
    }

    /**
     * slotTable maps UnsignedInt16 slot numbers to either a VioSlotState alone or an ArrayList
     * holding the VioSlotState at index 0 and its FspVioScsiConfig at index 1. Each slot that
     * matched an existing object is removed from the caller's table, so the second loop sees only
     * slots with no object yet.
     */
    public void update(Hashtable slotTable) throws RException, PIHscServerException, PIHscCmdMgrException {
        // 134: partition to virtual serial association
        Vector vcVserialList = mLparObj.associators(134);
        
        if (vcVserialList != null) {
            Enumeration enVcVserialList = vcVserialList.elements();
            while (enVcVserialList.hasMoreElements()) {
                RObject vcVserialObj = (RObject)enVcVserialList.nextElement();

                String slotNum = (String)vcVserialObj.getProperty("Name");
                // Name holds the slot number as text, e.g. "4", turned into the UnsignedInt16 form
                // used for the table's keys.
                UnsignedInt16 slotNumU16 = new UnsignedInt16(slotNum);

                Object obj = slotTable.get(slotNumU16);
                VioSlotState verSlotState = null;
                ArrayList verSlotInfo = null;
                if(obj != null) {
                    if(obj instanceof VioSlotState){
                        verSlotState = (VioSlotState)obj;
                    } else {
                        verSlotInfo = (ArrayList)obj;
                        verSlotState = (VioSlotState)verSlotInfo.get(0);
                    }
                }
                // No table entry means the slot no longer exists, so the object and its entries in
                // the shared tables are dropped.
                if(verSlotState == null) {
                    deleteVserial(vcVserialObj);
                    continue;
                }

                FspVioScsiConfig versConfig = null;
                // Without a bundled config, the current one is queried for this partition index
                // and slot.
                if(verSlotInfo == null){
                    versConfig = mCmdHelper.getVirtualScsiSerialConfig(new UnsignedInt16(mLparMgr.getLparIndex()),slotNumU16);
                } else {
                    versConfig = (FspVioScsiConfig)verSlotInfo.get(1);
                }

                updateVserialInstance(vcVserialObj, versConfig, verSlotState);
                
                //slot handled; what remains in the table are new slots
                slotTable.remove(slotNumU16);
            }
        }
        
        // Every entry left here is a slot with no serial object yet.
        Enumeration enu = slotTable.elements();
        while (enu.hasMoreElements()) {
            Object slotInfoObj = null;
            slotInfoObj = enu.nextElement();
            
            VioSlotState verSlotState = null;
            ArrayList verSlotInfo = null;

            if(slotInfoObj instanceof VioSlotState){
                verSlotState = (VioSlotState)slotInfoObj;
            } else {
                verSlotInfo = (ArrayList)slotInfoObj;
                verSlotState = (VioSlotState)verSlotInfo.get(0);
            }

            //check if slot num is used by a vscsi/vserial
            RObject objWithSameSlotNum = OmLparVscsiUpdater.getSameSlotNum(verSlotState.slotNumber,mLparMgr.getLparName());
            // Another virtual slot object in this partition already uses the number, so that
            // object is removed through deleteVslotWithDiffType and nothing is created for this
            // slot in this pass.
            if( objWithSameSlotNum != null ) {
                OmLparVscsiUpdater.deleteVslotWithDiffType(objWithSameSlotNum, mLparMgr);
                continue;
            }

            // Name is the slot number and SystemName the partition name; deleteVserial later
            // splits SystemName at '*' to get the partition id.
            RObjectId objId = new RObjectId("root/ibmhscS1_0", 63);
            objId.setKeyValue(R50VirtualSerial.Key_CreationClassName, "IBMHSC_VirtualSerial");
            objId.setKeyValue(R50VirtualSerial.Key_Name, verSlotState.slotNumber.toString());

            objId.setKeyValue(R50VirtualSerial.Key_SystemCreationClassName, "IBMHSC_Partition");
            objId.setKeyValue(R50VirtualSerial.Key_SystemName, mLparMgr.getLparName());

            RObject vcVserialObj = new RObject(objId);
            // The instance is added and linked to the partition before its properties are set, so
            // updateVserialInstance finds no DeviceAttribute and treats the adapter as keeping its
            // new role.
            vcVserialObj.addInstance();
            vcVserialObj.addAssociation(134, mLparOid);

            FspVioScsiConfig versConfig = null;
            if(verSlotInfo == null) {
                versConfig = mCmdHelper.getVirtualScsiSerialConfig(new UnsignedInt16(mLparMgr.getLparIndex()),verSlotState.slotNumber);
            } else {
                versConfig = (FspVioScsiConfig)verSlotInfo.get(1);
            }

            HMCLogger.log("lpar id = " + mLparMgr.getLparName() + "virtual slot = " + verSlotState.slotNumber + " verserialConfig = " + versConfig);

            updateVserialInstance(vcVserialObj, versConfig, verSlotState);
        }
        
        HMCLogger.log("client table = " + mCecMgr.getClientAdaptersTable());
        HMCLogger.log("server table = " + mCecMgr.getServerAdaptersTable());
        HMCLogger.log("incompatible client table = " + mCecMgr.getIncompatibleClients());

    }

    
    /**
     * Picks a path from the stored DeviceAttribute (old) and the config's (new), where 1 marks a
     * server. A server that stays a server refreshes its client links, and a server that changes
     * role goes through convertVserialServToClient. Any other value that stays the same refreshes
     * its server link, and any other value that changes is handled inline as becoming a server.
     * Returns whether anything changed, though the inline path always returns true.
     */
    private boolean updateVserialInstance(RObject vcvserialObj, FspVioScsiConfig verConfig, VioSlotState verSlotState)
        throws RException {

        boolean updated = false;

        // Read before updateVserialProperties overwrites it; after that, old and new would always
        // match and no role change could be seen.
        UnsignedInt8 deviceAttrObj = (UnsignedInt8)vcvserialObj.getProperty("DeviceAttribute");
        int newDeviceAttr = verConfig.getVirtDeviceAttr().intValue();

        // A new object has no DeviceAttribute yet, so old defaults to new; e.g. new 0 gives old 0
        // and the plain client path with no conversion.
        int oldDeviceAttr  = newDeviceAttr;
        if(deviceAttrObj != null)
            oldDeviceAttr = deviceAttrObj.intValue();
        
        String slotID = (String)vcvserialObj.getProperty("Name");
            
        HMCLogger.log("updateVserialInstance slotID = " + slotID + " oldDeviceAttr = " + oldDeviceAttr + " newDeviceAttr = " + newDeviceAttr);

        // device attribute 1: server adapter
        if(oldDeviceAttr == 1) {
            if (newDeviceAttr == oldDeviceAttr) {
                updated = updateVserialProperties(vcvserialObj, verConfig, verSlotState);
                // The method call sits on the left of ||, so client links are refreshed even when
                // properties already changed.
                updated = updateVserialToClientAssoc(vcvserialObj, verConfig) || updated;
                return updated;
            } else { //convert from server to client
                return convertVserialServToClient(vcvserialObj, verConfig, verSlotState);
            }
        } else {
            if(newDeviceAttr == oldDeviceAttr) {
                updated = updateVserialProperties(vcvserialObj, verConfig, verSlotState);
                updated = updateVserialToServAssoc(vcvserialObj, verConfig) || updated;
                return updated;
            } else {
                // Inline client-to-server change. The client key (partition 5, slot "3" gives
                // "5*3") is taken off its former server's list and out of the incompatible table,
                // and its link 335 associations are dropped. Only then are the server properties
                // and client links set.
                String lparIdStr = String.valueOf(mLparMgr.getLparIndex()); 
                String clientKey = lparIdStr + "*" + slotID;

                Hashtable clientAdaptersTable = mCecMgr.getClientAdaptersTable();
                String serverKey = (String)clientAdaptersTable.get(clientKey);
                Hashtable serverAdaptersTable = mCecMgr.getServerAdaptersTable();
                Vector vcVector = (Vector)serverAdaptersTable.get(serverKey);
                if(vcVector != null)
                    vcVector.remove(clientKey);

                //remove the known associations
                vcvserialObj.deleteAssociationsByLink(335);

                Hashtable incompatibleClients = mCecMgr.getIncompatibleClients();
                incompatibleClients.remove(clientKey);

                updated = updateVserialProperties(vcvserialObj, verConfig, verSlotState);

                //association with clients
                updated = updateVserialToClientAssoc(vcvserialObj, verConfig);
                              
                return true;
            }
        }
    }

    /**
     * Copies the config's attributes and the slot's current and pending lock owners onto the
     * object. Returns true if any setProperty call returned true.
     */
    private boolean updateVserialProperties(RObject vcVserialObj, FspVioScsiConfig verConfig,
                                          VioSlotState verSlotState)
        throws RException {
        
        UnsignedInt8 u8Value = null;
        boolean updated = false;
        
        u8Value = verConfig.getVirtDeviceAttr();
        if(vcVserialObj.setProperty("DeviceAttribute", u8Value))
            updated = true;
        
        u8Value = verConfig.getSupportHmcClient();
        if(vcVserialObj.setProperty("SupportHMC", u8Value))
            updated = true;
        
        if(vcVserialObj.setProperty("Required", new Boolean(verConfig.isRequired())))
            updated = true;

        if(vcVserialObj.setProperty("DrcIndex", verConfig.getDrcIndex()))
            updated = true;

        if(vcVserialObj.setProperty("DrcName", verConfig.getDrcName()))
            updated = true;
        
        if(vcVserialObj.setProperty("RemoteLparID", verConfig.getServerLparId()))
            updated = true;
        
        if(vcVserialObj.setProperty("RemoteSlotID", verConfig.getServerVirtSlotNum()))
            updated = true;
        
        //lock info
        if(vcVserialObj.setProperty("CurLockOwnerClass", verSlotState.curLockOwnerClass))
            updated = true;
        
        if(vcVserialObj.setProperty("CurLockOwnerId", verSlotState.currentSlotLockOwner))
            updated = true;
        
        if(vcVserialObj.setProperty("PendLockOwnerClass", verSlotState.pendLockOwnerClass))
            updated = true;
        
        if(vcVserialObj.setProperty("PendLockOwnerId", verSlotState.pendingSlotLockOwner))
            updated = true;
        
        // RuntimeState is written only when a current lock owner class exists: class 0 gives 0,
        // and any other class, e.g. 2, gives 1.
        UnsignedInt8 runtimeState =  null;
        if(verSlotState.curLockOwnerClass != null) {
            if (verSlotState.curLockOwnerClass.intValue() == 0)
                runtimeState = new UnsignedInt8("0");
            else
                runtimeState = new UnsignedInt8("1");

            if(vcVserialObj.setProperty("RuntimeState", runtimeState))
                updated = true;
        }

        return updated;
    }
        
    /**
     * Client-side link. The config's remote partition id and slot form the new server key, e.g.
     * partition 2, slot 10 gives "2*10". If the recorded server key has those same numbers, false
     * is returned at once and compatibility is not re-checked. Otherwise the client moves from its
     * old server's list to the new one and its old link 335 associations are cleared. A new link
     * 335 is added only when isCompatible accepts the pair; an incompatible client is recorded in
     * the incompatible table instead.
     */
    private boolean updateVserialToServAssoc(RObject vcvserialObj, FspVioScsiConfig verConfig) 
        throws RException {

        boolean updated = false;
        
        String cecName = mCecMgr.getCecName();

        UnsignedInt16 remoteLparIDObj = verConfig.getServerLparId();
        UnsignedInt16 remoteSlotIDObj = verConfig.getServerVirtSlotNum();

        String slotID = (String)vcvserialObj.getProperty("Name");

        String lparIdStr = String.valueOf(mLparMgr.getLparIndex()); 
        String clientKey = lparIdStr + "*" + slotID;

        Hashtable clientAdaptersTable = mCecMgr.getClientAdaptersTable();
        String serverKey = (String)clientAdaptersTable.get(clientKey);
        HMCLogger.log("serverKey = " + serverKey);
        String newServerKey = remoteLparIDObj.toString() + "*" + remoteSlotIDObj.toString();
        
        String lparID = null;
        String slotNum = null;
            
        if(serverKey != null && serverKey.length() > 0) {
            // Keys are lparId*slot, so "2*10" splits into "2" and "10", and the comparison below
            // is numeric.
            int index = serverKey.indexOf('*');
            lparID = serverKey.substring(0,index);
            slotNum = serverKey.substring(index+1);
            if(Integer.parseInt(lparID) == remoteLparIDObj.intValue() &&
               Integer.parseInt(slotNum) == remoteSlotIDObj.intValue())
                return false;
        }

        // Compatibility is checked against the new server, including for a first-time client.
        boolean compatible = OmLparVscsiUpdater.isCompatible(vcvserialObj,remoteLparIDObj.toString(),remoteSlotIDObj.toString(),mCecMgr,mLparMgr);
        //add client association with server
        clientAdaptersTable.put(clientKey, newServerKey);

        Hashtable serverAdaptersTable = mCecMgr.getServerAdaptersTable();
        
        if(serverKey != null && serverKey.length() > 0) {
            Vector vcVector = (Vector)serverAdaptersTable.get(serverKey);
            if(vcVector != null) {
                vcVector.remove(clientKey);
            }
            
            // In this branch, updated reflects only whether link 335 associations existed before
            // they were deleted.
            Vector vClients = vcvserialObj.associatorsByLink(335);
            vcvserialObj.deleteAssociationsByLink(335);
            if (vClients != null && vClients.size() > 0) {
                updated = true;
            }
        }
        
        // The client key is appended to the new server's list, and the list is created on first
        // use. It is stored back so that a newly created Vector reaches the shared table.
        Vector vcVector = (Vector)serverAdaptersTable.get(newServerKey);
        if(vcVector == null) {
            vcVector = new Vector();
        }
        vcVector.add(clientKey);

        serverAdaptersTable.put(newServerKey, vcVector);
        
        Hashtable incompatibleClients = mCecMgr.getIncompatibleClients();
        
        if(compatible) {
            incompatibleClients.remove(clientKey);
            
            // The server's id is built from the remote partition and slot, with SystemName in the
            // lparId*cecName form.
            RObjectId remoteClientOId = new RObjectId("root/ibmhscS1_0", 63);
            remoteClientOId.setKeyValue(R50VirtualSerial.Key_CreationClassName, "IBMHSC_VirtualSerial");
            remoteClientOId.setKeyValue(R50VirtualSerial.Key_Name, remoteSlotIDObj.toString());
            remoteClientOId.setKeyValue(R50VirtualSerial.Key_SystemCreationClassName, "IBMHSC_Partition");
            remoteClientOId.setKeyValue(R50VirtualSerial.Key_SystemName, remoteLparIDObj + "*" + cecName);
            vcvserialObj.addAssociationByLink(335, remoteClientOId);
            updated = true;
        }else{
           incompatibleClients.put(clientKey, newServerKey);
        }

        return updated;
    }

    /**
     * Server-side links. The server key from this partition and slot, e.g. "5*3", selects the
     * client keys recorded for it. Each client object is looked up by slot number in partition
     * lparId*cecName. If it exists and isCompatible accepts it, a link 334 is added if absent and
     * the client leaves the incompatible table; otherwise the client is recorded as incompatible
     * against this server and any link 334 to it is removed. With no client list, every link 334
     * is removed.
     */
    private boolean updateVserialToClientAssoc(RObject vcvserialObj, FspVioScsiConfig verConfig)
        throws RException {

        boolean updated = false;
        String cecName = mCecMgr.getCecName();
        Hashtable serverAdaptersTable = mCecMgr.getServerAdaptersTable();
        String slotID = (String)vcvserialObj.getProperty("Name");
        String lparIdStr = String.valueOf(mLparMgr.getLparIndex()); 
        String serverKey = lparIdStr + "*" + slotID;

        Vector vClients = (Vector)serverAdaptersTable.get(serverKey);
        HMCLogger.log("server lpar slot num = " + serverKey + " client list = " + vClients);
        
        if(vClients != null){
            Enumeration enVClients = vClients.elements();

            Hashtable incompatibleClients = mCecMgr.getIncompatibleClients();
            
            while(enVClients.hasMoreElements()) {
                String clientKey = (String)enVClients.nextElement();

                int index = clientKey.indexOf('*');
                String lparID = clientKey.substring(0,index);
                String slotNum = clientKey.substring(index+1);

                RObject clientObj = OmLparVscsiUpdater.getSameSlotNum(new UnsignedInt16(slotNum), lparID + "*" + cecName);
                HMCLogger.log("clientObj = " + clientObj);
                RObjectId clientOId = null;
                boolean compatible = false;
                
                // A client with no repository object stays incompatible with a null clientOId,
                // which is why the removal below checks for null.
                if(clientObj != null) {
                    compatible = OmLparVscsiUpdater.isCompatible(vcvserialObj, lparID, slotNum, mCecMgr, mLparMgr);
                    clientOId = clientObj.getObjectId();
                }
                
                HMCLogger.log("compatible = " + compatible);
                if(compatible) {
                    incompatibleClients.remove(clientKey);
                    if(!vcvserialObj.hasAssociationByLink(334, clientOId)) {
                        vcvserialObj.addAssociationByLink(334, clientOId);
                        updated = true;
                    }
                }else{
                    incompatibleClients.put(clientKey, serverKey);
                    if(clientOId != null && vcvserialObj.hasAssociationByLink(334, clientOId)) {
                        vcvserialObj.deleteAssociationByLink(334, clientOId);
                        updated = true;
                    }
                }
            }
        } else {
            // remove associations with clients
            Vector vItems = vcvserialObj.associatorsByLink(334);
            vcvserialObj.deleteAssociationsByLink(334);
            if (vItems != null && vItems.size() > 0)
                updated = true;
        }
        return updated;
    }
    
    /**
     * Removes a serial object and its traces in the shared tables; null is ignored. The key is
     * rebuilt from the partition id before '*' in SystemName and the slot Name, e.g. "5*sys1" and
     * "3" give "5*3".
     */
    public void deleteVserial(RObject vVserialObj) throws RException {
        if (vVserialObj != null) {
            String systemName = (String) vVserialObj.getProperty("SystemName");
            String lparID = systemName.substring(0, systemName.indexOf('*'));
            String slotNum = (String) vVserialObj.getProperty("Name");
            String key = lparID + "*" + slotNum;
            
            UnsignedInt8 devAttrU8 = (UnsignedInt8) vVserialObj.getProperty("DeviceAttribute");
            // device attribute 0: client adapter
            if(devAttrU8.intValue() == 0) {
                // A client is taken off its server's list and removed from both the client table
                // and the incompatible table.
                Hashtable clientAdapters = mCecMgr.getClientAdaptersTable();
                String serverKey = (String)clientAdapters.get(key);
                if(serverKey != null) {
                    Hashtable serverAdapters = mCecMgr.getServerAdaptersTable();
                    Vector clients = (Vector)serverAdapters.get(serverKey);
                    clients.remove(key);
                }
                clientAdapters.remove(key);

                Hashtable incompatibleClients = mCecMgr.getIncompatibleClients();
                incompatibleClients.remove(key);
            } else {
                //server to client
                Hashtable serverAdapters = mCecMgr.getServerAdaptersTable();
                // For a server, every client listed under its key is marked incompatible against
                // it, while the server's own entry in the server table is left in place.
                Vector clients = (Vector)serverAdapters.get(key);
                if(clients != null) {
                    Enumeration enu = clients.elements();
                    Hashtable incompatibleClients = mCecMgr.getIncompatibleClients();
                    while(enu.hasMoreElements()){
                        String clientKey = (String)enu.nextElement();
                        incompatibleClients.put(clientKey, key);
                    }
                }
            }
            
            // The instance is deleted only after the tables are updated, since the keys above were
            // read from its properties.
            vVserialObj.deleteInstance();
        }
    }
    
    /**
     * Turns a server object into a client. Every client listed for it is marked incompatible
     * against its key and its link 334 associations are dropped. Its properties are then rewritten
     * from the config, and updateVserialToServAssoc links it to its new server. The lparIndex*slot
     * string named clientKey here serves as this adapter's key in either role.
     */
    private boolean convertVserialServToClient(RObject vcvserialObj, FspVioScsiConfig verConfig, VioSlotState verSlotState) throws RException {
        boolean updated = false;
        
        String slotID = (String)vcvserialObj.getProperty("Name");
        Hashtable serverAdaptersTable = mCecMgr.getServerAdaptersTable();
        
        String lparIdStr = String.valueOf(mLparMgr.getLparIndex()); 
        String clientKey = lparIdStr + "*" + slotID;

        Vector clients = (Vector)serverAdaptersTable.get(clientKey);
        Hashtable incompatibleClients = null;
            
        if(clients != null) {
            incompatibleClients = mCecMgr.getIncompatibleClients();
            for(int i=0; i<clients.size(); i++) {
                Object client = clients.elementAt(i);
                incompatibleClients.put(client, clientKey);
                    
            }
        }
        
        //remove associations with client
        Vector vItems = vcvserialObj.associatorsByLink(334);
        vcvserialObj.deleteAssociationsByLink(334);
        if (vItems != null && vItems.size() > 0)
            updated = true;

        //change to client adapter
        if(updateVserialProperties(vcvserialObj, verConfig, verSlotState))
            updated = true;
        
        //association with server
        if (updateVserialToServAssoc(vcvserialObj, verConfig))
            updated = true;
        
        return updated;
    }
    
    /**
     * Client-to-server counterpart of the method above. The object leaves its former server's
     * client list, dropping its link 335 associations only when that list exists, and leaves the
     * incompatible table. It then gets server properties and client links through
     * updateVserialToClientAssoc.
     */
    private boolean convertVserialClientToServ(RObject vcvserialObj, FspVioScsiConfig verConfig, VioSlotState verSlotState)
        throws RException {
        
        boolean updated = false;
        
        String slotID = (String)vcvserialObj.getProperty("Name");
            
        String lparIdStr = String.valueOf(mLparMgr.getLparIndex()); 
        String clientKey = lparIdStr + "*" + slotID;

        Hashtable clientAdapters = mCecMgr.getClientAdaptersTable();
        String serverKey = (String)clientAdapters.get(clientKey);
        
        Hashtable serverAdaptersTable = mCecMgr.getServerAdaptersTable();
        Vector clients = (Vector)serverAdaptersTable.get(serverKey);
        
        if(clients != null) {
            clients.remove(clientKey);
                
            Vector vItems = vcvserialObj.associatorsByLink(335);
            //remove the known associations
            vcvserialObj.deleteAssociationsByLink(335);
            if (vItems != null && vItems.size() > 0)
                updated = true;
        }

        Hashtable incompatibleClients = mCecMgr.getIncompatibleClients();
        incompatibleClients.remove(clientKey);

        if(updateVserialProperties(vcvserialObj, verConfig, verSlotState))
            updated = true;
        
        //association with clients
        if(updateVserialToClientAssoc(vcvserialObj, verConfig))
            updated = true;
        
        return updated;
    }
    
 }
