/*
 * Rebuilds the repository's IOR records for one managed system from a slot bean: an IOR system
 * object associated with slot objects, each owning a tree of device objects. The no-argument
 * rebuild reads the bean from section 1 of the HMC directory under the FSP lock helper, releases
 * that lock, and only then calls the bean-taking rebuild. That method holds a per-system named
 * Lock and delegates to rebuildWithoutLock. rebuildWithoutLock creates or refreshes slots, drops
 * and recreates their devices, and in a full rebuild deletes slots the bean no longer lists. Every
 * step shares mIorSysOid, the system key built once in the constructor.
 */
package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIIORDeviceBean;
import com.ibm.hsc.client.PIIORSlotBean;
import com.ibm.hsc.client.PIObjectHolder;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.lock.Lock;
import com.ibm.hsc.objmgr.lpar.ior.HMCDirectory;
import com.ibm.hsc.objmgr.lpar.ior.IORSection;
import com.ibm.hsc.objmgr.lpar.ior.Section;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50IODrawer;
import com.ibm.hsc.rep.v50.R50IORDevice;
import com.ibm.hsc.rep.v50.R50IORSlot;
import com.ibm.hsc.rep.v50.R50IORSystem;
import com.ibm.hsc.rep.v50.R50PCISlot;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class OmCecIorUpdate {
    /**
     * Appended to the system name to form a per-system lock name, so rebuilds of one system run
     * one at a time while different systems proceed in parallel; for a system named sys1 the lock
     * is "sys1##IOR_LOCK##".
     */
    public static final String IOR_LOCK = "##IOR_LOCK##";
    public static final long IOR_LOCK_TIMEOUT = 1000;
    /**
     * Return codes of the rebuild methods; they are instance fields, so callers need an
     * OmCecIorUpdate reference to compare against them.
     */
    public final int IOR_DATA_MATCH = 0;
    public final int IOR_DATA_NOT_MATCH = 1;
    public final int IOR_DATA_EMPTY_SAVE_AREA = 2;
    public final int IOR_DATA_CORRUPTED_SAVE_AREA = 3;
    
    private OmCecMgr mCecMgr;
    /**
     * Key of the single IOR system object for this system, the root that slot objects hang from
     * through association 119.
     */
    private RObjectId mIorSysOid;
    private FspCmdHelper mCmdHelper;
    
    /**
     * The key is built from getSysName here, so the manager must already know its system name when
     * this object is constructed.
     */
    public OmCecIorUpdate(OmCecMgr cecMgr) throws RException {
        
        mCecMgr = cecMgr;
        // class id 42: IOR system
        mIorSysOid = new RObjectId("root/ibmhscS1_0", 42);
        mIorSysOid.setKeyValue(R50IORSystem.Key_SystemName, mCecMgr.getSysName());
    }
    
    /**
     * If the directory or section 1 is missing, slotBean stays null, and the full rebuild that
     * follows deletes every existing IOR slot and returns IOR_DATA_EMPTY_SAVE_AREA.
     */
    public int rebuild() throws RException, PIHscServerException {
        PIIORSlotBean slotBean = null;
        int mode = 128; 
        FspLockHelper lockHelper = new FspLockHelper(mCecMgr.getFspLockMgr(), mode);
        
        RObjectId cecOid = mCecMgr.getObject().getObjectId();
            
        // The CEC lock must be registered with the helper before lock() is called, because lock()
        // acquires what was registered.
        lockHelper.addIorCecLock(cecOid, mode, false);
        
        try {           
            HMCLogger.log("rebuild:: obtain FSP IOR read lock");
            lockHelper.lock();
            
            HMCDirectory hmcDir = mCecMgr.getHMCDirectory();
            if (hmcDir == null) 
                HMCLogger.log("rebuild:: HMCDirectory is null");
            else {
                HMCLogger.log("rebuild:: reading back from IOR Section");
                // section id 1 holds the IOR data
                Section iorSection = hmcDir.getSectionById(1);
                
                if (iorSection != null) {
                    IORSection section = new IORSection(iorSection, mCecMgr, hmcDir);
                    slotBean = section.getSlotBean();
                }
            }                   
        } finally {
            if (lockHelper != null) {
                try {
                    // Unlock failures are printed rather than thrown, so they cannot replace an
                    // exception raised inside the try block.
                    lockHelper.unlock();
                    HMCLogger.log("rebuild:: release FSP IOR read lock");
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }            
        // Runs after the FSP lock is released, so the repository update is guarded only by the
        // per-system Lock, not by the FSP lock.
        return rebuild(slotBean, false);
    }
            
    /**
     * With mergeOnly true, slots in the bean are added or refreshed and nothing else is removed;
     * with false, slots absent from the bean are deleted as well.
     */
    public int rebuild(PIIORSlotBean bean, boolean mergeOnly) throws RException, PIHscServerException {      
        String lockName = mCecMgr.getSysName() + IOR_LOCK;
        
        Lock lock = null;
        
        try {
            lock = Lock.getInstance(lockName);
            lock.lock(1);
            return rebuildWithoutLock(bean, mergeOnly);
        }  finally {
            // lock is null only if Lock.getInstance threw, in which case there is nothing to
            // release.
            if (lock != null) {
                try {
                    lock.unlock();
                } catch(Exception e) {
                    e.printStackTrace();    
                }
            }
        }
    }
    
    /**
     * Callers must hold the per-system IOR lock. rc starts as a match and switches to not-match
     * once any slot has no PCI slot; a later matching slot does not reset it.
     */
    private int rebuildWithoutLock(PIIORSlotBean bean, boolean mergeOnly) throws RException {
        int rc = IOR_DATA_MATCH;
        Vector iorSlotOids = null;
        HMCLogger.log("IOR rebuild mergeOnly=" + mergeOnly);        
        RObject sysObj = mIorSysOid.getObject();
        // A missing system object is created, and in that case no snapshot of existing slots is
        // taken, so the stale-slot deletion below is skipped.
        if (sysObj == null) {
            sysObj = new RObject(mIorSysOid);
            sysObj.addInstance();
        } else if (!mergeOnly) {
            // association 119: IOR system to its slots
            iorSlotOids = sysObj.associatorNames(119);
        }
        
        if (bean != null) {
            for (int i=0; i<bean.size(); i++) {
                String drcIdx = bean.getDrcIndex(i); 
                String drcName = bean.getDrcName(i);
                String description = bean.getDescription(i);
                String timest = bean.getTimestamp(i);
                String slotType = bean.getSlotType(i);
                Boolean isBusSlot = bean.getIsBusSlot(i);
                PIIORDeviceBean deviceBean = bean.getDeviceBean(i); 
                
                // class id 41: IOR slot
                RObjectId slotOid = new RObjectId("root/ibmhscS1_0", 41);     
                slotOid.setKeyValue(R50IORSlot.Key_SystemName, mCecMgr.getSysName());
                slotOid.setKeyValue(R50IORSlot.Key_DrcIndex, drcIdx);
                
                RObject iorSlotObj = slotOid.getObject();
                if (iorSlotObj == null) {
                    iorSlotObj = new RObject(slotOid);
                    iorSlotObj.addInstance();
                    
                    HMCLogger.log("OmCecIorUpdate: new IOR slot " + drcIdx);
                    // Only new slots are linked to the system; existing slots keep the association
                    // they already have.
                    sysObj.addAssociation(119, slotOid);
                } else {
                    HMCLogger.log("IOR rebuild - existing IOR slot=" + drcIdx);                                        
                    if (iorSlotOids != null)
                        iorSlotOids.remove(slotOid);
                    // Devices are cleared and recreated rather than compared, so device numbers
                    // restart at 0 for this slot on every rebuild.
                    deleteIORDevices(iorSlotObj);                      
                }
                if (iorSlotObj.setProperty(R50IORSlot.Index_DrcName, drcName))
                    HMCLogger.log("OmCecIorUpdate: drcName=" + drcName);
                if (iorSlotObj.setProperty(R50IORSlot.Index_Description, description))
                    HMCLogger.log("OmCecIorUpdate: description=" + description);
                if (iorSlotObj.setProperty(R50IORSlot.Index_Timestamp, timest))
                    HMCLogger.log("OmCecIorUpdate: timestamp=" + timest);
                if (iorSlotObj.setProperty(R50IORSlot.Index_SlotType, slotType))
                    HMCLogger.log("OmCecIorUpdate: slotType" + slotType);
                if (iorSlotObj.setProperty(R50IORSlot.Index_IsBusSlot, isBusSlot))
                    HMCLogger.log("OmCecIorUpdate: isBusSlot=" + isBusSlot);
                
                HMCLogger.log("OmCecIorUpdate: IOR slot = " + iorSlotObj);

                // Numbering starts at 0 for each slot and continues through nested devices, which
                // keeps the system, DRC index and number key unique within the slot.
                createIORDevices(iorSlotObj, drcIdx, deviceBean, 0);
                
                // A slot with no matching PCI slot is still stored, but the result becomes
                // IOR_DATA_NOT_MATCH.
                RObject slotObj = getSlotObj(drcIdx);
                if (slotObj == null) {
                    rc = IOR_DATA_NOT_MATCH;
                    HMCLogger.log("OmCecIorUpdate: no PHYP slot " + drcIdx);
                } else {
                    HMCLogger.log("OmCecIorUpdate: has PHYP slot " + drcIdx);
                }
            }
        }
        
        if (!mergeOnly) {
            if (iorSlotOids != null) {
                HMCLogger.log("IOR rebuild - removing " + iorSlotOids.size() + " slots");
                 for (int i=0; i<iorSlotOids.size(); i++) {
                     // Each stale slot loses its device tree first, then its own instance, so no
                     // device is left without a parent.
                     RObject obj = ((RObjectId)iorSlotOids.get(i)).getObject();

                     HMCLogger.log("OmCecIorUpdate: removing existing IOR slot");
                     deleteIORDevices(obj);
                     obj.deleteInstance();            
                }
            }
            // The empty-input code is returned only in a full rebuild; in merge mode an empty or
            // null bean returns IOR_DATA_MATCH.
            if (bean == null || bean.size() == 0)
                return IOR_DATA_EMPTY_SAVE_AREA;
        }
        HMCLogger.log("end of IOR rebuild");
        return rc; 
    }

    /**
     * The drawer name fills the PCI slot's system-name key, scoped by the drawer and PCI slot
     * class names.
     */
    private RObjectId getSlotOid(String drcIdx, String sysName) throws RException {
        // class id 50: PCI slot
        RObjectId oid = new RObjectId("root/ibmhscS1_0", 50);
        oid.setKeyValue(R50PCISlot.Key_DeviceID, drcIdx);
        oid.setKeyValue(R50PCISlot.Key_SystemCreationClassName, "IBMHSC_IODrawer");
        oid.setKeyValue(R50PCISlot.Key_SystemName, sysName);
        oid.setKeyValue(R50PCISlot.Key_CreationClassName, "IBMHSC_PCISlot");  
        return oid;
    }
    
    /**
     * Returns the PCI slot from the first I/O drawer that has one with this DRC index, in the
     * order associatorNames returns the drawers. It returns null when the CEC has no drawers or no
     * drawer matches.
     */
    public RObject getSlotObj(String drcIdx) throws RException {
        RObject obj = null;
        RObject cecObj = mCecMgr.getObject();
        
        // association 143: CEC to its I/O drawers
        Vector drawerOidV = cecObj.associatorNames(143);  

        if (drawerOidV != null) {
            for (Iterator itr = drawerOidV.iterator(); itr.hasNext(); ) {
                RObjectId drawerOid = (RObjectId) itr.next();
                String drawerName = (String) drawerOid.getKeyValue(R50IODrawer.Key_Name);
                RObjectId slotOid = getSlotOid(drcIdx, drawerName);
                
                obj = slotOid.getObject();
                if (obj != null) {
                    break;
                }
            }
        }
        
        return obj;
    }
    
    /**
     * Numbers devices depth-first, parents before their children, and returns the next free
     * number. For example, starting at 0 with device A (children A1, A2) followed by device B:
     * A=0, A1=1, A2=2, B=3, and the method returns 4.
     */
    private int createIORDevices(RObject parentObj, String drcIdx, PIIORDeviceBean deviceBean, int startingDevNum) throws RException {
        HMCLogger.log("OmCecIorUpdate: create child devices starting " + startingDevNum);
                
        int assoCid = 118;
        int devNum = startingDevNum;
        
        // deviceBean must not be null; a slot's bean entry is passed straight through from
        // rebuildWithoutLock.
        for (int i=0; i<deviceBean.size(); i++) {
            String deviceType = deviceBean.getDeviceType(i);
            String locationCode = deviceBean.getLocationCode(i);
            Boolean isPhysicalLocationCode = deviceBean.isPhysicalLocationCode(i);
            String description = deviceBean.getDescription(i);
            UnsignedInt16 deviceId = deviceBean.getDeviceId(i);
            UnsignedInt16 vendorId = deviceBean.getVendorId(i);
            UnsignedInt16 subsysDevId = deviceBean.getSubsysDeviceId(i);
            UnsignedInt16 subsysVendorId = deviceBean.getSubsysVendorId(i);
            UnsignedInt8 revId = deviceBean.getRevisionId(i);
            UnsignedInt8 programmingInterface = deviceBean.getProgrammingInterface(i);
            UnsignedInt16 classCode = deviceBean.getClassCode(i);
            Boolean isPrimaryDevFunc = deviceBean.isPrimaryDevFunc(i);
            String macAddress = deviceBean.getMacAddress(i);
            String microcodeVersion = deviceBean.getMicrocodeVersion(i);
            String wwpn = deviceBean.getWWPN(i);
            String wwnn = deviceBean.getWWNN(i);
            String cacheCableId = deviceBean.getCacheCableId(i);
            String peerCableId = deviceBean.getPeerCableId(i);
            String serialNum = deviceBean.getSerialNumber(i);
            String fruNum = deviceBean.getFruNumber(i);
            String partNum = deviceBean.getPartNumber(i);
            String ccin = deviceBean.getCCIN(i);
            String manufacturer = deviceBean.getManufacturer(i);
            String model = deviceBean.getModel(i);
            UnsignedInt32 size = deviceBean.getSize(i);
            String sizeMetric = deviceBean.getSizeMetric(i);
            UnsignedInt32 numEnclBays = deviceBean.getNumEnclosureBays(i);
            String sesPlanarName = deviceBean.getSesPlanarName(i);
            UnsignedInt32 ioaToSesHops = deviceBean.getIoaToSesHops(i);
            String frameSerial = deviceBean.getFrameSerial(i);
            String drvBayLbs = deviceBean.getDriveBayLabels(i);
            HashMap otherAttrs = deviceBean.getOtherAttrHash(i);         
            PIIORDeviceBean childDeviceBean = deviceBean.getChildDeviceBean(i);  
                       
            // class id 40: IOR device
            RObjectId deviceOid = new RObjectId("root/ibmhscS1_0", 40);
            deviceOid.setKeyValue(R50IORDevice.Key_SystemName, mCecMgr.getSysName());
            deviceOid.setKeyValue(R50IORDevice.Key_DrcIndex, drcIdx);
            // The post-increment gives this device the current number and advances devNum before
            // any children are numbered.
            deviceOid.setKeyValue(R50IORDevice.Key_DeviceNum, new UnsignedInt16(devNum++));            
            
            // The instance is built without first looking it up; this relies on the slot's earlier
            // devices having been deleted, so their keys are free again.
            RObject deviceObj = new RObject(deviceOid);
            deviceObj.setProperty(R50IORDevice.Index_DeviceType, deviceType);
            deviceObj.setProperty(R50IORDevice.Index_LocationCode, locationCode);
            deviceObj.setProperty(R50IORDevice.Index_IsPhysicalLocationCode, isPhysicalLocationCode);
            deviceObj.setProperty(R50IORDevice.Index_Description, description);                   
            deviceObj.setProperty(R50IORDevice.Index_DeviceID, deviceId);
            deviceObj.setProperty(R50IORDevice.Index_VendorID, vendorId);
            deviceObj.setProperty(R50IORDevice.Index_SubsystemDeviceID, subsysDevId);
            deviceObj.setProperty(R50IORDevice.Index_SubsystemVendorID, subsysVendorId);
            deviceObj.setProperty(R50IORDevice.Index_RevisionID, revId);
            deviceObj.setProperty(R50IORDevice.Index_ProgrammingInterface, programmingInterface);
            deviceObj.setProperty(R50IORDevice.Index_ClassCode, classCode);
            deviceObj.setProperty(R50IORDevice.Index_PrimaryDevFunc, isPrimaryDevFunc);
            deviceObj.setProperty(R50IORDevice.Index_MacAddress, macAddress);
            deviceObj.setProperty(R50IORDevice.Index_MicrocodeVersion, microcodeVersion);
            deviceObj.setProperty(R50IORDevice.Index_WWPN, wwpn);
            deviceObj.setProperty(R50IORDevice.Index_WWNN, wwnn);
            deviceObj.setProperty(R50IORDevice.Index_CacheCableID, cacheCableId);
            deviceObj.setProperty(R50IORDevice.Index_PeerCableID, peerCableId);
            deviceObj.setProperty(R50IORDevice.Index_SerialNumber, serialNum);
            deviceObj.setProperty(R50IORDevice.Index_FRUNumber, fruNum);                   
            deviceObj.setProperty(R50IORDevice.Index_PartNumber, partNum);
            deviceObj.setProperty(R50IORDevice.Index_CCIN, ccin);
            deviceObj.setProperty(R50IORDevice.Index_Manufacturer, manufacturer);
            deviceObj.setProperty(R50IORDevice.Index_Model, model);            
            deviceObj.setProperty(R50IORDevice.Index_Size, size);
            deviceObj.setProperty(R50IORDevice.Index_SizeMetric, sizeMetric);
            deviceObj.setProperty(R50IORDevice.Index_NumEnclosureBays, numEnclBays);
            deviceObj.setProperty(R50IORDevice.Index_SesPlanarName, sesPlanarName);
            deviceObj.setProperty(R50IORDevice.Index_IoaToSesHops, ioaToSesHops);
            deviceObj.setProperty(R50IORDevice.Index_FrameSerial, frameSerial);
            deviceObj.setProperty(R50IORDevice.Index_DriveBayLabels, drvBayLbs);
            
            // All attributes without their own property are encoded together into a single
            // property value.
            PIObjectHolder oh = new PIObjectHolder(otherAttrs);
            deviceObj.setProperty(R50IORDevice.Index_AddPropertyMap, oh.encode());
            
            // Added only after every property has been set, so the instance is stored complete.
            deviceObj.addInstance();
            HMCLogger.log("OmCecIorUpdate: new device = " + deviceObj);
            HMCLogger.log("OmCecIorUpdate: parentObj = " + parentObj);

            // slots own their devices through association 118, devices own child devices through link 612
            if (parentObj.getRClass().getClassId() == 41) {
                // An IOR slot parent is joined to its top-level devices by association 118.
                assoCid = 118;
                HMCLogger.log("OmCecIorUpdate: assoCid CID_IBMHSC_IORSlotDevice");
                parentObj.addAssociation(assoCid, deviceOid);
            }
            else {
                assoCid = 117;
                HMCLogger.log("OmCecIorUpdate: assoCid CID_IBMHSC_IORDeviceDevice");
                // Nested devices are joined by link 612. deleteIORDevices follows the same 118/612
                // pairs, so changing either one would leave devices behind on the next rebuild.
                parentObj.addAssociationByLink(612, deviceOid);
            }
            
            if (childDeviceBean != null) {
                // The recursion returns the next free number, so siblings after this device
                // continue past all of its descendants.
                devNum = createIORDevices(deviceObj, drcIdx, childDeviceBean, devNum);
            }
        }            
        return devNum;        
    }
    
    /**
     * Deletes every device below currentObj, children before parents, but not currentObj itself;
     * the caller deletes that. A null object is ignored.
     */
    private void deleteIORDevices(RObject currentObj) throws RException {
        
        if (currentObj == null)
            return;
        
        HMCLogger.log("OmCecIorUpdate: deleteIORDevices under " + currentObj.getObjectId());
        
        Vector deviceObjV = null;
        int assoCid = 0;
        
        // Class 41 is an IOR slot; any other class is treated as a device and walked through link
        // 612.
        if (currentObj.getRClass().getClassId() == 41) {
            assoCid = 118;             
            deviceObjV = currentObj.associators(assoCid);
        }
        else {
            assoCid = 612;
            deviceObjV = currentObj.associatorsByLink(assoCid);
        }

        if (deviceObjV != null) {
            for (Iterator itr = deviceObjV.iterator(); itr.hasNext(); ) {
                RObject obj = (RObject)itr.next();
                // The recursion runs before deleteInstance, so a device's links are still there to
                // find its children.
                deleteIORDevices(obj); 
                obj.deleteInstance();
            }
        }    
    }
        
    /**
     * Removes every IOR slot of this system together with its devices, but keeps the IOR system
     * object itself.
     */
    private void deleteIORSlots() throws RException {
        HMCLogger.log("OmCecIorUpdate: deleteIORSlots");
        
        RObject sysObj = mIorSysOid.getObject();
        
        if (sysObj != null) {
            Vector slotObjV = sysObj.associators(119);
            if (slotObjV != null) {
                for (Iterator itr = slotObjV.iterator(); itr.hasNext(); ) {
                    RObject obj = (RObject)itr.next();
                    deleteIORDevices(obj);
                    obj.deleteInstance();
                }
            }
        }
    } 
}
