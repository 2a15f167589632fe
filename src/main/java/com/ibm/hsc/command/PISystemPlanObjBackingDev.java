/*
 * Builds and holds the plan view of one virtual SCSI backing device. The static factory walks a
 * BackingDevice model object through its volume mapping, logical volume or physical volume
 * references. It gathers the target device name, server adapter slot, storage pool, backing name
 * and disk location, then passes them to a new instance through the setters. The instance is a
 * plain holder: each getter returns what the factory set, or null when the matching branch did not
 * run. Disk-backed devices also carry two vectors, of which the factory fills at most one, with a
 * location code and a size in MB.
 */
package com.ibm.hsc.command;

import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.BackingDevice;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.LogicalVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.PhysicalVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.StoragePool;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.VolumeGroup;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.vSCSIVolumeMapping;

import java.util.List;
import java.util.Vector;

public class PISystemPlanObjBackingDev extends PISystemPlanObj
 {

    /**
     * Slot of the virtual SCSI server adapter, taken from the first volume mapping; the factory
     * passes -1 when the device has no mapping.
     */
    private int   m_vscsiServerAdapterSlotNo ;
    /**
     * Set only on the logical-volume path, from the first storage pool found; null for disk-backed
     * devices.
     */
    private String m_storagePoolName ;
    /**
     * Set only on the physical-volume path, from the disk location lookup.
     */
    private String m_diskLocationCode ;
    /**
     * Logical volume name; null for disk-backed devices.
     */
    private String m_bdName ;
    /**
     * Null when no volume mapping refers back to the device.
     */
    private String m_vtdName ;
    /**
     * As filled by the factory, each SAN vector holds either nothing or two entries: index 0 is
     * the disk location code and index 1 is the size in MB. This one receives location codes that
     * contain "-W".
     */
    private Vector m_mksysSANVolumes = new Vector() ;
    /**
     * Receives location codes without "-W", in the same two-entry layout.
     */
    private Vector m_sptSANVolumes = new Vector() ;

    /**
     * Selectors for getSystemPlanObjBackingDev; they change the outcome only when the device is
     * backed by a logical volume.
     */
    public static final int LV_BASED = 1;
    public static final int HD_BASED = 2;

  //constructor
    public  PISystemPlanObjBackingDev( BackingDevice bd, int vscsiServerAdapterSlotNo, boolean implemented, boolean exists )
    {
        // The model object's ID keys this plan object; the slot is the only field set here, and
        // the factory fills the rest through the setters afterwards.
        super( bd.getID(), implemented, exists ) ;

        // Each trace push in this class is matched by a pop before the method leaves, so the trace
        // stack stays balanced.
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanObjBackingDev:  vscsiServerAdapterSlotNo: " + vscsiServerAdapterSlotNo );

        m_vscsiServerAdapterSlotNo = vscsiServerAdapterSlotNo ;

        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanObjBackingDev" );
    }

    public int getVSCSIServerAdapterSlotNo()
    {
        return m_vscsiServerAdapterSlotNo ;
    }

    public void setBackingDeviceStoragePool( String poolName )
    {
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanObjBackingDev: setBackingDeviceStoragePool  poolName: " + poolName );

        m_storagePoolName = poolName ;

        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanObjBackingDev: setBackingDeviceStoragePool") ;
    }

    public void setBackingDeviceDisk( String diskLocationCode )
    {
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanObjBackingDev: setBackingDeviceDisk  diskLocationCode: " + diskLocationCode );

        m_diskLocationCode = diskLocationCode ;

        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanObjBackingDev: setBackingDeviceDisk") ;
    }


    public void setBackingDeviceName( String bdName )
    {
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanObjBackingDev: setBackingDeviceName  bdName: " + bdName ) ;

        m_bdName = bdName ;

        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanObjBackingDev: setBackingDeviceName") ;
    }

    public void setVirtualTargetDeviceName( String vtdName )
    {
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanObjBackingDev: setVirtualTargetDeviceName  vtdName: " + vtdName ) ;

        m_vtdName = vtdName ;

        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanObjBackingDev: setVirtualTargetDeviceName") ;
    }


    public String getBackingDeviceStoragePool()
    {
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanObjBackingDev: getBackingDeviceStoragePool" ) ;
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanObjBackingDev: getBackingDeviceStoragePool " + m_storagePoolName ) ;

        return( m_storagePoolName);
    }

     public String getBackingDeviceDisk()
    {
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanObjBackingDev: getBackingDeviceDisk" ) ;
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanObjBackingDev: getBackingDeviceDisk " + m_diskLocationCode ) ;

        return( m_diskLocationCode);
    }



    public String getBackingDeviceName()
    {
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanObjBackingDev: getBackingDeviceName" ) ;
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanObjBackingDev: getBackingDeviceName " + m_bdName ) ;

        return( m_bdName);
    }

    public String getVirtualTargetDeviceName()
    {
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanObjBackingDev: getVirtualTargetDeviceName" ) ;
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanObjBackingDev: getVirtualTargetDeviceName " + m_vtdName ) ;

        return( m_vtdName);
    }

    public java.util.Vector getMksysSANVolumes()
    {
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanObjBackingDev:getMksysSANVolumes");
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanObjBackingDev:getMksysSANVolumes");
        return m_mksysSANVolumes;
    }
    /**
     * Stores the caller's vector itself, not a copy, so later changes to it show through
     * getMksysSANVolumes; a null argument replaces the empty default.
     */
    public void setMksysSANVolume(Vector MksysPVDiskLoc) {
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanObjBackingDev:setMksysSANVolume");
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanObjBackingDev:setMksysSANVolume");
            m_mksysSANVolumes = MksysPVDiskLoc;
    }

    /**
     * Same reference-storing rule as setMksysSANVolume, for the vector returned by
     * getSPTSANVolume.
     */
    public void setSPTSANVolume(Vector SptPVDiskLoc) {
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanObjBackingDev:setSPTSANVolume");
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanObjBackingDev:setSPTSANVolume");
            m_sptSANVolumes = SptPVDiskLoc;
    }

    public Vector getSPTSANVolume() {

        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanObjBackingDev:getSPTSANVolume");
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanObjBackingDev:getSPTSANVolume");
        return m_sptSANVolumes;
    }

    /**
     * backingDeviceType only matters for a logical-volume device: HD_BASED yields null, LV_BASED
     * fills the name and pool, and any other value still returns an object with neither set.
     * Example: an LV-backed device with no volume mapping and LV_BASED gives slot -1, a null
     * target name, the LV name and the first pool found.
     */
    static public PISystemPlanObjBackingDev getSystemPlanObjBackingDev( BackingDevice backingDevice, int backingDeviceType)
    {
        if(PISystemPlanUtils.isTracing() ) PISystemPlanUtils.cliPushTrace("PISystemPlanObjBackingDev: getSystemPlanObjBackingDev" ) ;
         PISystemPlanObjBackingDev psBackDev = null;

        // These defaults reach the result whenever a lookup finds nothing: slot -1, null strings
        // and empty vectors.
        int vscsiServerAdapterSlotNo = -1 ;
        String spName = null ;
        String diskLocationCode = null ;
        String vtdName = null ;
        String bdName = null ;
        Vector sptDiskLoc = new Vector();
        Vector mksysDiskLoc = new Vector();


        // Only the first mapping that refers back to this device is read; any others are ignored.
        List list = backingDevice.getReverseRefs( vSCSIVolumeMapping.CATEGORY, "vSCSIVolumeMapping" ) ;
        if(list != null && list.size() > 0)
        {
            vSCSIVolumeMapping vSCSIVolMapping = (vSCSIVolumeMapping)((Reference)list.get(0)).get_systemObject() ;
            vtdName = vSCSIVolMapping.getPropValue_virtual_target_device_adapter_name() ;
            if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanObjBackingDev: getSystemPlanObjBackingDev  vtdName: " + vtdName) ;
            vscsiServerAdapterSlotNo = vSCSIVolMapping.getReference_VirtualSCSIServer_VSCSIServerAdapter().getPropValue_slot() ;
            if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanObjBackingDev: getSystemPlanObjBackingDev  vscsiServerAdapterSlotNo: " + vscsiServerAdapterSlotNo) ;
        }

        LogicalVolume logicalVolume = backingDevice.getReference_LogicalVolume_LogicalVolumeBackingDevice() ;
        if(logicalVolume != null)
        {
            // The pop before this early return matches the push at the start of the method.
            if(backingDeviceType == PISystemPlanObjBackingDev.HD_BASED) {
                if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanObjBackingDev: getSystemPlanObjBackingDev");
                return psBackDev;
            }
            if(backingDeviceType == PISystemPlanObjBackingDev.LV_BASED) {
                bdName = logicalVolume.getPropValue_name() ;  // get the logical volume name
                if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanObjBackingDev: getSystemPlanObjBackingDev  bdName: " + bdName) ;

                // The logical volume's parent is cast to VolumeGroup, and the pool is found among
                // StoragePool objects that refer back to that group.
                VolumeGroup vg = (VolumeGroup)logicalVolume.getParent() ; // get the volume group reference for the logical volume
                list =  vg.getReverseRefs( StoragePool.CATEGORY, "StoragePool" ) ;
                if(list != null && list.size() > 0)
                {
                    // could check for management offering size because there can be multiple
                    StoragePool sp = (StoragePool)((Reference)list.get(0)).get_systemObject() ;
                    // then take the first in the list
                    if(sp != null)
                    {
                        spName = sp.getPropValue_name() ;
                        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanObjBackingDev: getSystemPlanObjBackingDev  spName: " + spName) ;
                    }
                }
            }
        }

        else
        {
          // Reached only when there is no logical volume; backingDeviceType is not checked here,
          // so HD_BASED and LV_BASED behave the same for disk-backed devices.
          PhysicalVolume physicalVolume = backingDevice.getReference_PhysicalVolume_PhysicalVolumeBackingDevice() ;
          if( physicalVolume != null)
          {
            // getDiskLocationCode returns the code and also fills this vector, whose first entry
            // is read below as a Boolean.
            Vector diskLocationMapInfo = new Vector() ;
            diskLocationCode = PISystemPlanUtils.getDiskLocationCode( physicalVolume, diskLocationMapInfo ) ;
            if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanObjBackingDev: getSystemPlanObjBackingDev  diskLocationCode: " + diskLocationCode) ;

            if(diskLocationCode != null) {
                // The SAN vectors are filled only when that first entry is true; otherwise the
                // location code is still kept, but both vectors stay empty.
                if((Boolean)diskLocationMapInfo.get(0) == true) {
                    // Codes without "-W" go to the SPT vector and codes with it go to the mksys
                    // vector; in both, index 0 is the code and index 1 is the size from
                    // getPhysicalVolumeSizeInMB.
                    if(diskLocationCode.indexOf("-W") == -1) {
                           sptDiskLoc.add(0,diskLocationCode);
                           sptDiskLoc.add(1,PISystemPlanUtils.getPhysicalVolumeSizeInMB( physicalVolume));
                    }
                    else {
                        mksysDiskLoc.add(0,diskLocationCode);
                        mksysDiskLoc.add(1,PISystemPlanUtils.getPhysicalVolumeSizeInMB( physicalVolume));
                    }

                 }
            }
          }
        }
         // Built as not implemented but existing; the setters then copy every gathered value in,
         // nulls included.
         psBackDev = new PISystemPlanObjBackingDev( backingDevice, vscsiServerAdapterSlotNo, false/*implemented*/, true ) ;
        psBackDev.setBackingDeviceStoragePool(spName) ;

        psBackDev.setBackingDeviceDisk(diskLocationCode) ;
        psBackDev.setBackingDeviceName(bdName) ;
        psBackDev.setVirtualTargetDeviceName( vtdName ) ;
        psBackDev.setMksysSANVolume( mksysDiskLoc ) ;
        psBackDev.setSPTSANVolume( sptDiskLoc ) ;


        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanObjBackingDev: getSystemPlanObjBackingDev") ;

        return( psBackDev );
    }





}
