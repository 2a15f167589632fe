package com.ibm.hsc.command;

import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.BackingDevice;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.LogicalVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.PhysicalVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.StoragePool;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.VolumeGroup;

import java.util.List;
import java.util.Vector;

/**
 * Plan object for a storage pool, built from the logical and physical volumes of the pool's
 * associated volume group.
 */
public class PISystemPlanObjStoragePool extends PISystemPlanObj {

	/**
	 * List of physical volumes for this storage pool.
	 */	
	private Vector _PVList = new Vector();
	/**
	 * list of backing devices for this storage pool.
	 */
	private Vector _backingDeviceList = new Vector();
	  
	/**
	 * Name of the storage pool
	 */
	private String m_spName;
	/**
	 * Nothing in this class reads or writes this field.
	 */
	private String m_bdName;

	/**
	 * list of disk location codes for this system plan storage object
	 */
	private Vector m_diskLocationCodes;
	
	/**
	 * list of san disks owned by the mksysb system for this storage pool
	 */
	private Vector m_mksysSANVolumes = new Vector();	
	/**
	 * list of san disks owned by the source system for this storage pool
	 */
	private Vector m_sptSANVolumes = new Vector();		
	
	/**
	 * diskLocationCodes may be null, and setSPDisk creates the vector on first use in that case.
	 */
	public PISystemPlanObjStoragePool(
			StoragePool storagePool,
			String spName,
			Vector diskLocationCodes,
			boolean ignore,
			boolean primaryIsVios) 
	{
		super(storagePool.getID(), ignore, primaryIsVios);

		m_spName = spName;
		
		m_diskLocationCodes = diskLocationCodes;
		VolumeGroup vg = null;
		vg = storagePool.getReference_VolumeGroup_AssociatedVolumeGroup();
		List lvList = null;
		// A pool with no volume group or no logical volumes keeps the empty backing device list
		// set at declaration.
		if (vg != null) {
			lvList = vg.getChildren_LogicalVolume();
			if (lvList != null && !lvList.isEmpty()) {
				_backingDeviceList = setBackingDeviceList(storagePool, ignore, primaryIsVios);
				if (PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils.cliAddTrace("PISystemPlanObjStoragePool_backingDeviceList " + _backingDeviceList);
				}
				if (_backingDeviceList != null) {
					if (PISystemPlanUtils.isTracing()) {
						PISystemPlanUtils.cliAddTrace("PISystemPlanObjStoragePool _backingDeviceList.size() : " + _backingDeviceList.size() );
					}
				}
			}
		}
	}
	
	/**
	 * Precondition: the pool has a volume group with a non-null logical volume list, which the
	 * constructor checks before calling this.
	 */
	private Vector setBackingDeviceList(StoragePool sp, boolean ignore, boolean primaryIsVios) {
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjStoragePool:setBackingDeviceList");
		}

		Vector backingDeviceObjList = new Vector();
		VolumeGroup vg = sp.getReference_VolumeGroup_AssociatedVolumeGroup();
		List lvList = null;
		lvList = vg.getChildren_LogicalVolume();

		// Each logical volume can have several backing devices, so an entry for lv 0 with two
		// devices and lv 1 with one gives three objects in the result.
		for (int y=0; y<lvList.size(); y++) {
			LogicalVolume lv = (LogicalVolume)lvList.get(y);
			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PISystemPlanObjStoragePool:setBackingDeviceList:  lv name " + lv.getPropValue_name());
			}

			// Backing devices are found through reverse references that point at the logical
			// volume, not as children of it.
			List backingDeviceList = lv.getReverseRefs(BackingDevice.CATEGORY, "BackingDevice");
			if (backingDeviceList != null) {
				for (int z=0; z<backingDeviceList.size(); z++) {
					Reference bdRef = (Reference)backingDeviceList.get(z);
					BackingDevice bd = (BackingDevice)bdRef.get_systemObject();
					PISystemPlanObjBackingDev bdObj = PISystemPlanObjBackingDev.getSystemPlanObjBackingDev(bd, 1);
					backingDeviceObjList.add(bdObj);
				}
			}
		}

		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjStoragePool:setBackingDeviceList:  backingDeviceObjList.size(): " + backingDeviceObjList.size());
		}		
		
		return backingDeviceObjList;

	}

	/**
	 * 
	 * @return list of physical volumes for this storage pool
	 */
	public Vector getPVList() {
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjStoragePool:getPVList");
		}

		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjStoragePool:getPVList: PVList size is: " + _PVList.size());
		}
		return _PVList;		
	}
	
	/**
	 * 
	 * @return backing device list for this sp
	 */
	public Vector getBackingDeviceList() {
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjStoragePool:getBackingDeviceList");
		}

		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjStoragePool:getBackingDeviceList: backing device list size is: " + _backingDeviceList.size());
		}
		return _backingDeviceList;		
	}
	
	/**
	 * set the backing device list for this plan obj
	 * @param bdList
	 */
	public void setBackingDeviceList(Vector bdList) {
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjStoragePool:setBackingDeviceList :  backingDeviceList.size() : " + bdList.size());
		}
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjStoragePool:setBackingDeviceList");
		}
		// The given vector is stored as passed, and a null bdList throws in the trace call only
		// while tracing is on.
		_backingDeviceList = bdList;
	}
	
	/**
	 *  Get the storage pool name
	 */
	public String getStoragePoolName() {
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjStoragePool:getStoragePoolName");
		}
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjStoragePool:getStoragePoolName: " + m_spName);
		}
		return m_spName;
	}

	/**
	 *  get disk location codes for this storage pool
	 */
	public Vector getSPDisks() {
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjStoragePool:getSPDisks");
		}
		if (PISystemPlanUtils.isTracing()) {
			// Throws NullPointerException when tracing is on and no disk codes were ever set.
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjStoragePool:getSPDisks: number of disks: " + m_diskLocationCodes.size());
		}
		return m_diskLocationCodes;
	}

	/**
	 *  set disk locationcode for this storage pool
	 */
	public void setSPDisk(String diskLocationCode) {
		
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjStoragePool:setSPDisk diskLocationCode : " + diskLocationCode);
		}
		
		if (m_diskLocationCodes == null) {
			m_diskLocationCodes = new Vector();
		}
		m_diskLocationCodes.add(diskLocationCode);
		
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjStoragePool:setSPDisk");
		}
	}	 

	/**
	 *  get list of san disks owned by the mksysb system for this storage pool
	 */
	public Vector getMksysSANVolumes() {
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjStoragePool:getMksysSANVolumes");
		}
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjStoragePool:getMksysSANVolumes : number of san disks: " + m_mksysSANVolumes.size());
		}
		return m_mksysSANVolumes;
	}
	/**
	 *  set the mksysb owned san disk information for this storage pool
	 */
	public void setMksysSANVolume(Vector mksysSanVolumes) {
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjStoragePool:setMksysSANVolume");
		}
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjStoragePool:setMksysSANVolume");
		}
		this.m_mksysSANVolumes = mksysSanVolumes;
	}
	/**
	 *  set the source system owned san disk information for this storage pool
	 */
	public void setSPTSANVolume(Vector sptSanVolume) {
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjStoragePool:setSPTSANVolume");
		}
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjStoragePool:setSPTSANVolume");
		}
		this.m_sptSANVolumes = sptSanVolume;
	}
	/**
	 *  get list of san disks owned by the source system
	 */
	public Vector getSPTSANVolume() {
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjStoragePool:getSPTSANVolume");
		}
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjStoragePool:getSPTSANVolume");
		}
		return m_sptSANVolumes;
	}
	
	
	/**
	 *  Build the system plan object for a storage pool from the physical volumes
	 *  of its volume group
	 */
	public static PISystemPlanObjStoragePool getSystemPlanObjSP(StoragePool sp) {
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjStoragePool: getSystemPlanObjSP");
		}
		PISystemPlanObjStoragePool retSP = null;
		String spName = null;
		Vector spDiskLocCodeList = new Vector();
		Vector spTSanVolumeList = new Vector();
		Vector mSanVolumeList = new Vector();
		if (sp != null) {
			spName = sp.getPropValue_name();
		}
		// sp is dereferenced here even though it was null-checked above, so a null pool throws
		// NullPointerException.
		VolumeGroup vg = sp.getReference_VolumeGroup_AssociatedVolumeGroup();
		List pvList = new Vector();
		if (vg != null) {
			pvList = vg.getReferences_PhysicalVolume_AssociatedPhysicalVolume();
		}

		for (int i=0; i<pvList.size(); i++) {
			// A new vector for every volume, because getDiskLocationCode fills it and the SAN flag
			// is read from slot 0.
			Vector diskInformation = new Vector();
			Reference reference = (Reference)pvList.get(i);
			PhysicalVolume pv = (PhysicalVolume)reference.get_systemObject();

			String diskName = PISystemPlanUtils.getDiskLocationCode(pv, diskInformation);

			// Volumes without a location code are left out of all three lists.
			if (diskName != null) {
				boolean isSANDisk = ((Boolean)diskInformation.get(0)).booleanValue();

				if (isSANDisk) {
					// Each SAN entry is a pair of location code at index 0 and size in MB at index
					// 1.
					Vector sanVolume = new Vector();
					sanVolume.add(0, diskName);
					sanVolume.add(1, PISystemPlanUtils.getPhysicalVolumeSizeInMB(pv));

					// San disks with -W in the disk location code are treated
					// as owned by the mksysb system
					if (diskName.indexOf("-W") == -1) {
						spTSanVolumeList.add(sanVolume);
					} else {
						mSanVolumeList.add(sanVolume);
					}
				} else {
					spDiskLocCodeList.add(diskName);
				}
			}
		}

		// Built with ignore false and primaryIsVios true.
		retSP = new PISystemPlanObjStoragePool(sp, spName, spDiskLocCodeList, false, true);
		retSP.setMksysSANVolume(mSanVolumeList);
		retSP.setSPTSANVolume(spTSanVolumeList);		

		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjStoragePool: getSystemPlanObjSP");
		}

		return retSP;

	}
	
}
