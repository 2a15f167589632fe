/*
 * Reconciles a partition's virtual ethernet adapter objects with per-slot state supplied in a
 * table keyed by slot number. update first walks the partition's existing adapters. Those with no
 * table entry go to deleteVeth. The rest are refreshed by updateVethInstance from a configuration
 * that is either paired with the slot state or fetched from the partition manager, then have their
 * VLAN links reconciled by updateVethVlans, and are removed from the table. Whatever is left in
 * the table then becomes a new adapter object. VLAN objects belong to the managed system and are
 * shared by adapters; they are deleted, and their ids dropped from virtual switches, once no
 * adapter is associated with them.
 */
package com.ibm.hsc.objmgr.lpar;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspVioEtherConfig;
import com.ibm.hsc.fsp.cmdhelpers.VioSlotState;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.cec.OmCecVSwitchUpdater;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50VLAN;
import com.ibm.hsc.rep.v50.R50VSwitch;
import com.ibm.hsc.rep.v50.R50VirtualEthernet;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Updater for CIM_ETHERNETPORT Property update on a LPAR
 * 
 */
public class OmLparVethUpdater
{
    /**
     * These four references are taken from the partition manager once, in the constructor, and are
     * reused by every method afterwards.
     */
    private OmLparMgr mLparMgr;
    private OmCecMgr  mCecMgr;
    private RObject   mLparObj;
    private RObjectId   mLparOid;
    
    public OmLparVethUpdater(OmLparMgr lparMgr)
    {

        mLparMgr = lparMgr;
        mLparObj = mLparMgr.getObject();
        mLparOid = mLparMgr.getObjectId();
        mCecMgr = mLparMgr.getCecMgr();
    }
    
    /**
     * Updates the virtual ethernet adapters of the partition.
     * 
     * @param ObjMap    -  Hashtable for VSlot State, keyed by slot number
     * @throws RException
     */
    public void update(Hashtable ObjMap)
        throws RException, PIHscServerException, PIHscCmdMgrException
    {
        HMCLogger.log(getClass().getName() + ".update");

        RObjectId obj = null;
        RObject veth = null;
        String ethName = null;
        FspVioEtherConfig AdapterConfig = null;
        UnsignedInt16 slotnum = null;
        Object objmap = null;        
        
        // existing virtual ethernet adapters of the partition
        Vector vethObj = mLparObj.associators(130);
        // With no associated adapters this loop is skipped, and every table entry is treated as a
        // new adapter in the second loop.
        if (vethObj != null)
        {
            Enumeration veths = vethObj.elements();
            while (veths.hasMoreElements())
            {
                veth = (RObject)veths.nextElement();
                ethName = (String)veth.getProperty("Name");
                
                // An adapter's Name key holds its slot number as text, as set when new adapters
                // are created below, so parsing it back gives the table key; e.g. Name "4" looks
                // up slot 4.
                slotnum = new UnsignedInt16(ethName);
                objmap = ObjMap.get(slotnum);

                VioSlotState vslot = null;
                ArrayList<Object> dualObj = null;
                if (objmap != null)
                {
                    // A table value is either a bare VioSlotState or a two-element list holding
                    // the slot state at index 0 and its FspVioEtherConfig at index 1.
                    if (objmap instanceof VioSlotState)
                        vslot = (VioSlotState)objmap;
                    else
                    {
                        //slot state paired with its adapter configuration
                        dualObj = (ArrayList)objmap;
                        vslot = (VioSlotState)dualObj.get(0);
                    }
                }               
                
                // No entry for this slot means the adapter is no longer present in the slot state,
                // so its object and any VLANs left without adapters are deleted.
                if (vslot == null)
                {
                    deleteVeth(veth);
                    continue;
                }

                // Without a paired configuration, the configuration is queried by partition index
                // and slot number.
                if(dualObj == null)
                {
                    int lparIndex = mLparMgr.getLparIndex();
                    AdapterConfig = mLparMgr.getVirtualEthernetSlotConfiguration(new UnsignedInt16(lparIndex), slotnum);
                }
                else
                {
                    AdapterConfig = (FspVioEtherConfig)dualObj.get(1);
                }

                //pick up the vswitch and pvid before we update them.
                //
                boolean bDelVlan = false;
                // The switch id and port VLAN are read before updateVethInstance overwrites them,
                // because they are needed afterwards to decide whether the old switch must drop
                // that VLAN.
                UnsignedInt8 oldvseards = (UnsignedInt8) veth.getProperty(R50VirtualEthernet.Index_vSwitchID);
                UnsignedInt16 oldpvid = (UnsignedInt16) veth.getProperty(R50VirtualEthernet.Index_PVlanID);
                veth.associators(144);
                
                // Do the update Veth and its Vlan association
                //
                UnsignedInt8 vSwicthId = AdapterConfig.getVSwitch();
                // A missing switch id is treated as switch 0, the same default updateVethInstance
                // stores, so the comparison below compares like with like.
                if (vSwicthId == null) vSwicthId = new UnsignedInt8((short) 0);

                UnsignedInt8 isIEEE = AdapterConfig.getIsIEEE();
                UnsignedInt16 pvid = AdapterConfig.getPortVid();
                UnsignedInt16[] avids = AdapterConfig.getAdditionalVids();

                HMCLogger.log(" old Switch " + oldvseards + " old PVID " + oldpvid);
                // bDelVlan is set only when the adapter moves to another switch while keeping its
                // port VLAN, e.g. switch 0 with PVID 1 becoming switch 1 with PVID 1; the old
                // switch may then hold PVID 1 with no remaining user.
                if (oldvseards != null && !oldvseards.equals(vSwicthId)
                        && oldpvid != null && oldpvid.equals(pvid))
                {
                    bDelVlan = true;
                }

                // The returned flag is used only for logging; the property changes are applied
                // either way.
                boolean bSetVeth = updateVethInstance(veth, AdapterConfig, vslot);
                if (bSetVeth)
                {
                    HMCLogger.log("virtual ethernet adapter modification indication ");
                }

                //Update Vlans
                //
                HashSet newVids = new HashSet();
                // The port VLAN is always included, and additional VIDs only when IsIEEE is 1;
                // equal ids collapse in the set, e.g. PVID 1 with extras 1 and 20 gives {1, 20}.
                newVids.add(pvid);
                if(isIEEE.intValue() == 1)
                {
                    for(int index = 0;index < avids.length;index++)
                        newVids.add(avids[index]);
                }
                
                boolean bTrunk = false;
                UnsignedInt8 trunkPri = AdapterConfig.getIsTrunk();
                if (trunkPri != null)
                {
                    // Any non-zero IsTrunk value marks a trunk port; a null value leaves it
                    // non-trunk.
                    bTrunk = (trunkPri.shortValue() != 0);
                }
                
                //Now remove all the vlan / veth association
                //and update the vswitch VLan info
                //
                updateVethVlans(vSwicthId, newVids, veth, bTrunk);
                // By now updateVethInstance has stored the new switch id, so this adapter is no
                // longer counted as a user of the old switch and PVID pair.
                if (bDelVlan)
                {
                    HMCLogger.log(" calling UpdateSwitchVLANs");
                    updateVSwitchVLanAssociations(oldvseards, oldpvid);
                }

                /* remove the vlot state entry */
                ObjMap.remove(slotnum);
            }
        }
        
        // add new veth
        Enumeration slots = ObjMap.elements();
        FspVioEtherConfig cfg = null;
        // Only entries not matched to an existing adapter remain here, because matched ones were
        // removed from the table in the first loop.
        while (slots.hasMoreElements())
        {
            
            objmap = slots.nextElement();
            VioSlotState vslot = null;
            ArrayList<Object> dobj  = null;
            
            if (objmap instanceof VioSlotState)
                vslot = (VioSlotState)objmap;
            else
            {
                dobj = (ArrayList)objmap;
                vslot = (VioSlotState)dobj.get(0);
            }

            // check for a scsi slot with the same slot number
           RObject scsiSlot = OmLparVscsiUpdater.getSameSlotNum(vslot.slotNumber, mLparMgr.getLparName());
           // A virtual SCSI slot already holding this slot number is passed to
           // deleteVslotWithDiffType, and no ethernet adapter is created for that slot in this
           // pass.
           if (scsiSlot != null)
           {
               OmLparVscsiUpdater.deleteVslotWithDiffType(scsiSlot, mLparMgr);
               continue;
           }
            // The key uses the slot number's text as Name and the partition name as owning system,
            // which is exactly what the first loop parses back on a later update.
            obj = new RObjectId("root/ibmhscS1_0", 58);
            obj.setKeyValue(R50VirtualEthernet.Key_CreationClassName, "IBMHSC_VirtualEthernet");
            obj.setKeyValue(R50VirtualEthernet.Key_Name, vslot.slotNumber.toString());
            obj.setKeyValue(R50VirtualEthernet.Key_SystemCreationClassName, "IBMHSC_Partition");
            obj.setKeyValue(R50VirtualEthernet.Key_SystemName, mLparMgr.getLparName());

            veth = new RObject(obj);
            veth.addInstance();
            // The instance is added and associated with the partition before its properties are
            // filled in.
            veth.addAssociation(130, mLparOid);

            if(dobj == null)
            {
                int lparIndex = mLparMgr.getLparIndex();
                cfg = mLparMgr.getVirtualEthernetSlotConfiguration(new UnsignedInt16(lparIndex), vslot.slotNumber);
            }
            else
            {
                cfg = (FspVioEtherConfig)dobj.get(1);
            }
            // The modification flag is ignored for a new adapter.
            updateVethInstance(veth, cfg, vslot);

            UnsignedInt8 vSwicthId = cfg.getVSwitch();
            if (vSwicthId == null) vSwicthId = new UnsignedInt8((short) 0);
            
            
            HMCLogger.log("vSwitchId " + vSwicthId);
            
            UnsignedInt8 isIEEE = cfg.getIsIEEE();
            UnsignedInt16 pvid = cfg.getPortVid();
            UnsignedInt16[] avids = cfg.getAdditionalVids();

           //Update Vlans
           //
           HashSet newVids = new HashSet();
           newVids.add(pvid);
           if(isIEEE.intValue() == 1)
           {
               for(int index = 0;index < avids.length;index++)
                   newVids.add(avids[index]);
           }
           
           boolean bTrunk = false;
           UnsignedInt8 trunkPri = cfg.getIsTrunk();
           if (trunkPri != null)
           {
               bTrunk = (trunkPri.shortValue() != 0);
           }
           
           // Unlike the existing-adapter path, there is no previous switch and PVID to clean up
           // here.
           updateVethVlans(vSwicthId, newVids, veth, bTrunk);
        }

    }

    /**
     * Copies the adapter configuration and slot state onto the veth instance.
     *
     * @param veth
     * @param cfg
     * @param vslot
     * @return true if any property was modified
     */
    private boolean updateVethInstance(RObject veth, FspVioEtherConfig cfg, VioSlotState vslot)
        throws RException
    {
        boolean bSet = false;
        UnsignedInt8 vSwicthId = cfg.getVSwitch();
        // Same switch 0 default as in update, so the stored value matches the one update compares
        // against.
        if (vSwicthId == null) vSwicthId = new UnsignedInt8((short) 0);
       
        HMCLogger.log( getClass().getName() + ".updateVethInstance: vSwitchId "+vSwicthId);
        
        UnsignedInt8 isIEEE = cfg.getIsIEEE();
        UnsignedInt16 pvid = cfg.getPortVid();
        String macAddr = cfg.getMACAddress();
        
        // Each setProperty result is ORed into bSet, so the method returns true if any single
        // property changed, while every setter still runs regardless of earlier results.
        if (veth.setProperty(R50VirtualEthernet.Index_PVlanID, pvid)) {bSet = true;}
        if (veth.setProperty(R50VirtualEthernet.Index_IsIEEE, isIEEE)) {bSet = true;}
        if (veth.setProperty(R50VirtualEthernet.Index_vSwitchID, vSwicthId)) 
        {
            HMCLogger.log("vSwitchId - "+vSwicthId);
            bSet = true;
        }
        if (veth.setProperty(R50VirtualEthernet.Index_Required, cfg.isRequired())) {bSet = true;}
        if (veth.setProperty(R50VirtualEthernet.Index_MACAddress, macAddr)) {bSet = true;}
        if (veth.setProperty(R50VirtualEthernet.Index_DrcIndex, cfg.getDrcIndex())) {bSet = true;}
        if (veth.setProperty(R50VirtualEthernet.Index_DrcName, cfg.getDrcName())) {bSet = true;}
        //update the lock owners
        if(veth.setProperty("CurLockOwnerClass", vslot.curLockOwnerClass))
            bSet = true;
        if(veth.setProperty("CurLockOwnerId", vslot.currentSlotLockOwner))
            bSet = true;
        if(veth.setProperty("PendLockOwnerClass", vslot.pendLockOwnerClass))
            bSet = true;
        if(veth.setProperty("PendLockOwnerId", vslot.pendingSlotLockOwner))
            bSet = true;
        if(veth.setProperty("TrunkPriority", cfg.getTrunkPriority()))
            bSet = true;

        UnsignedInt8 val = null;
        // RuntimeState follows the current lock owner class: class 0 gives 0 and any other class
        // gives 1, e.g. class 3 gives 1; with no owner class, RuntimeState is left as it was.
        if(vslot.curLockOwnerClass != null)
        {
            if(vslot.curLockOwnerClass.intValue() == 0)
                val = new UnsignedInt8("0");
            else
                val = new UnsignedInt8("1");
            if(veth.setProperty("RuntimeState", val))
                bSet = true;           
        }
        return bSet;
    }

    /**
     * Update Vlan association for this adapter
     * 
     * @param vSwicthId
     * @param vids
     * @param veth
     * @param isTrunk
     * @throws RException 
     */
    private void updateVethVlans(UnsignedInt8 vSwicthId, HashSet vids,
            RObject veth, boolean isTrunk)
        throws RException
    {

        RObject vlan = null;
        RObjectId vlan_id = null;
        OmCecVSwitchUpdater vsUpater = new OmCecVSwitchUpdater(mCecMgr);

        // vlan_table maps each VLAN id to the managed system's existing VLAN object, so ids
        // already present are reused rather than created again.
        Hashtable vlan_table = new Hashtable();

        // get Vlan Instances
        //
        Vector ieee_vlans = mCecMgr.getObject().associators(104);
        if (ieee_vlans != null)
        {
            Enumeration vlans = ieee_vlans.elements();
            while (vlans.hasMoreElements())
            {
                vlan = (RObject)vlans.nextElement();
                String vlanName = (String)vlan.getProperty("Name");
                
                // VLAN objects are named by their id text, as createVlan sets them, so this
                // recovers the id used as the table key.
                UnsignedInt16 vidAsBitVector = new UnsignedInt16(vlanName);              
                vlan_table.put(vidAsBitVector, vlan);
            }
        }
        // Check if the switch is supported
        // if supported, update vlan to the vSwitch
        if(vSwicthId != null && mCecMgr.isVirtualEthernetSwitchSupported())
            vsUpater.updateVLans(vSwicthId, vids);

        //delete the additional vlan associations only if the port is not a trunk port.
        if(!isTrunk)
            veth.deleteAssociations(145);
        
        // vlan associations of the adapter
        Vector ass_vlans = veth.associators(144);
        // Each current association is kept if its id is in vids, and that id is then removed from
        // vids; otherwise the association is dropped. The caller's set is consumed, and what
        // remains in it afterwards are ids needing new associations.
        if (ass_vlans != null)
        {
            // check if need to remove some vlan associations
            Enumeration vlans = ass_vlans.elements();
            while (vlans.hasMoreElements())
            {
                vlan = (RObject)vlans.nextElement();
                vlan_id = vlan.getObjectId();
                String vlanName = (String) vlan.getProperty("Name");
                
                UnsignedInt16 vid = new UnsignedInt16(vlanName);
                // An id no longer wanted is taken off the new switch first, then both association
                // kinds are removed from the adapter.
                if (!vids.contains(vid))
                {
                   //remove vlan from vswitch first.
                   if(vSwicthId != null && mCecMgr.isVirtualEthernetSwitchSupported())
                       vsUpater.removeVLan(vSwicthId, vid);
                    
                   veth.deleteAssociation(144, vlan_id);
                   
                   //the additional vlan association may not exist, ignore failures
                   try{
                   veth.deleteAssociation(145, vlan_id);
                   } catch(RException ex){}
                    Vector vlan_assoces = vlan.associators(144);
                    // When no adapter is still associated with the VLAN, its object is deleted,
                    // dropped from vlan_table and removed from every switch that still lists its
                    // id.
                    if (vlan_assoces == null || vlan_assoces.size() == 0)
                    {
                        vlan.deleteInstance();
                        vlan_table.remove(vid);
                        deleteVlanfrmOtherSwitches(vid,vsUpater);
                    }
                }
                else
                {
                    //in the case of a trunk port, make sure the additional vlan association exists
                    if(isTrunk&&!veth.hasAssociation(145, vlan_id))
                    { 
                        // Trunk ports carry both association kinds for each of their VLANs; the
                        // check avoids adding the second one twice.
                        veth.addAssociation(145, vlan_id);
                    }
                    // Removing the id marks it as handled, so the loop below does not associate it
                    // again.
                    vids.remove(vid);
                }
            }
        }


        // Go through remaining vids and create new vlan association
        //
        Iterator ids = vids.iterator();
        while (ids.hasNext())
        {
            UnsignedInt16 vidAsBitVector = (UnsignedInt16)ids.next();
      
            vlan = (RObject)vlan_table.get(vidAsBitVector);
            // Ids without an existing VLAN object get one from createVlan; otherwise the shared
            // object is reused, e.g. two adapters on VLAN 20 point at one object.
            if (vlan == null)
            {
                vlan = createVlan(vidAsBitVector);
            }
            vlan_id = vlan.getObjectId();
            veth.addAssociation(144, vlan_id);
            if(isTrunk)
                veth.addAssociation(145, vlan_id);
        }
    }

    /**
     * Delete the veth 
     * 
     * @param veth
     * @throws RException
     */
    public void deleteVeth(RObject veth)
        throws RException
    {
        OmCecVSwitchUpdater vsUpater = new OmCecVSwitchUpdater(mCecMgr);
        // The switch id is read before the instance is deleted, because removeVLan needs it
        // afterwards.
        UnsignedInt8 vswId = (UnsignedInt8)veth.getProperty(R50VirtualEthernet.Index_vSwitchID);

        // Get VLan associations
        RObject vlan = null;
        // Associated VLANs are collected before deletion, so that once the adapter is gone, each
        // VLAN's remaining associators show whether any other adapter still uses it.
        Vector vlans = veth.associators(144);
        veth.deleteInstance();
        if (vlans != null && vlans.size() > 0)
        {

            Enumeration vlan_assocs = vlans.elements();
            while (vlan_assocs.hasMoreElements())
            {
                vlan = (RObject)vlan_assocs.nextElement();
                Vector vlan_veths = vlan.associators(144);
                // A VLAN still associated with another adapter is kept.
                if (vlan_veths == null || vlan_veths.size() == 0)
                {
                    String vlanName = (String)vlan.getProperty("Name");
                    UnsignedInt16 vid = new UnsignedInt16(vlanName);
                    if(vid != null)
                    {
                       // The id is removed only from this adapter's own switch, and only when the
                       // managed system supports virtual switches.
                       if(mCecMgr.isVirtualEthernetSwitchSupported())
                           vsUpater.removeVLan(vswId, vid);
                        vlan.deleteInstance();
                    }
                }
            }
        }
    }

    
    /**
     * Create new Vlan for the veth
     * 
     * @param vid
     * @return the new vlan
     * @throws RException
     */
    private RObject createVlan(UnsignedInt16 vid)
        throws RException
    {
        // Name is the id's text and the owning system is the managed system, matching the keys
        // that updateVethVlans reads back when it builds vlan_table.
        RObjectId obj = new RObjectId("root/ibmhscS1_0", 56);
        obj.setKeyValue(R50VLAN.Key_CreationClassName, "IBMHSC_VLAN");
        obj.setKeyValue(R50VLAN.Key_Name, vid.toString());
        obj.setKeyValue(R50VLAN.Key_SystemCreationClassName, "IBMHSC_ComputerSystem");
        obj.setKeyValue(R50VLAN.Key_SystemName, mCecMgr.getCecName());

        RObject vlan = new RObject(obj);
        vlan.addInstance();
        // The managed system is linked to the new VLAN, so later calls find it through the same
        // association when building vlan_table.
        mCecMgr.getObject().addAssociation(104,obj);

        return vlan;

    }
    
    /* The vlan is associated to the switch, so the delete
     * must take that association into account: the vlan is
     * deleted individually from each vswitch.
     */
    private void deleteVlanfrmOtherSwitches(UnsignedInt16 vid, OmCecVSwitchUpdater vsUpater)
        throws RException
    {
        //get all the switches, and delete the vlan id from them.
        //
        Vector switches = mCecMgr.getObject().associators(91);
        // Each switch whose VLAN id list contains vid has that id removed; switches without it are
        // left untouched.
        if(null != switches)
        {
            HMCLogger.log("VSwitch objects are not null: "+switches.size());
            for(int v = 0; v < switches.size(); v++)
            {
                RObject sw = (RObject)switches.elementAt(v);
                UnsignedInt8 vSwicthId = (UnsignedInt8) sw.getProperty(R50VSwitch.Index_vSwitchID);
                HMCLogger.log("VSwitch id is: "+vSwicthId.intValue());
                Vector vids = (Vector) sw.getProperty(R50VSwitch.Index_vLanIDs);
                HMCLogger.log("Vlans with this Switch are: "+vids.toString());
                if(vids.contains(vid))
                    vsUpater.removeVLan(vSwicthId, vid);
            }
        }
    }
    
    /**
     * Removes the old pvid from the old vswitch when no virtual
     * ethernet adapter uses that pair any more.
     * 
     * @param ovswitch
     * @param opvid
     * @throws RException
     */
    private void updateVSwitchVLanAssociations(UnsignedInt8 ovswitch, UnsignedInt16 opvid)
        throws RException
    {
        // Starts true and is cleared by any adapter that still has the old switch and PVID pair.
        boolean noMoreOldAssocs = true;
        RObject assVeth = null;
        UnsignedInt8 newSwitch = null;
        OmCecVSwitchUpdater vsUpater = new OmCecVSwitchUpdater(mCecMgr);
        
        // Every adapter reachable in two steps from the managed system is checked, and the scan
        // does not stop at the first match.
        Vector veths = mCecMgr.getObject().associators(99);

        // With nothing associated, the method returns without removing the VLAN from the old
        // switch.
        if (veths == null || veths.size() <= 0)
        {
            return;
        }

        for (RObject veth : (Vector<RObject>)veths)
        {

            Vector assVeths = veth.associators(130);
            if (assVeths == null || assVeths.size() <= 0)
            {
                continue;
            }
            for (RObject vEth : (Vector<RObject>)assVeths)
            {
                assVeth = vEth;
                UnsignedInt16 nPvid = (UnsignedInt16) assVeth.getProperty(R50VirtualEthernet.Index_PVlanID);
                newSwitch = (UnsignedInt8) assVeth.getProperty(R50VirtualEthernet.Index_vSwitchID);

                // E.g. for the old pair switch 0 and PVID 1, any adapter still on switch 0 with
                // PVID 1 keeps VLAN 1 on switch 0.
                if (nPvid != null && newSwitch!=null &&ovswitch.equals(newSwitch) && opvid.equals(nPvid))
                {
                    noMoreOldAssocs = false;
                }
            }

        }

        // Delete the Vlan association from vswitch
        //
        if (noMoreOldAssocs)
        {
            vsUpater.removeVLan(ovswitch, opvid);
        }
    }


}
