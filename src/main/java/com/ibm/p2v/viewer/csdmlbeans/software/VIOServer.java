package com.ibm.p2v.viewer.csdmlbeans.software;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.BackingDevice;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.DiskDriver;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.LANDriver;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.PhysicalVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.SANVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.StoragePool;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.VolumeGroup;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.vSCSIVolumeMapping;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.EtherChannel;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.SharedEthernetAdapter;

import java.util.List;
import java.util.Set;

/**
 * Virtual I/O Server operating-system bean. Its children are the storage and network resources the
 * server provides to client partitions; it references the physical volume it is installed on and
 * the LAN driver configurations of its adapters.
 */
public class VIOServer extends OperatingSystem{
	public static final String TYPE = "OperatingSystem:VIOServer";
	public VIOServer(DataStore ds) throws ValidationException
	{ super(ds, TYPE, ds.getIdGen().getNextId());
	}
	public VIOServer(DataStore ds, String id) throws ValidationException
	{ super(ds, TYPE, id);
	}
	VIOServer(DataStore ds, String type, String id) throws ValidationException
	{ super(ds, type, id);
	}
	public void addChild_BackingDevice(BackingDevice systemObject)
	{ super.addChild(systemObject);
	}
	public List getChildren_BackingDevice()
	{ return super.getChildren(BackingDevice.CATEGORY, BackingDevice.TYPE);
	}
	public void addChild_DiskDriver(DiskDriver systemObject)
	{ super.addChild(systemObject);
	}
	public List getChildren_DiskDriver()
	{ return super.getChildren(DiskDriver.CATEGORY, DiskDriver.TYPE);
	}
	public void addChild_EtherChannel(EtherChannel systemObject)
	{ super.addChild(systemObject);
	}
	public List getChildren_EtherChannel()
	{ return super.getChildren(EtherChannel.CATEGORY, EtherChannel.TYPE);
	}
	public void addChild_SANVolume(SANVolume systemObject)
	{ super.addChild(systemObject);
	}
	public List getChildren_SANVolume()
	{ return super.getChildren(SANVolume.CATEGORY, SANVolume.TYPE);
	}
	public void addChild_SharedEthernetAdapter(SharedEthernetAdapter systemObject)
	{ super.addChild(systemObject);
	}
	public List getChildren_SharedEthernetAdapter()
	{ return super.getChildren(SharedEthernetAdapter.CATEGORY, SharedEthernetAdapter.TYPE);
	}
	public void addChild_StoragePool(StoragePool systemObject)
	{ super.addChild(systemObject);
	}
	public List getChildren_StoragePool()
	{ return super.getChildren(StoragePool.CATEGORY, StoragePool.TYPE);
	}
	public void addChild_VolumeGroup(VolumeGroup systemObject)
	{ super.addChild(systemObject);
	}
	public List getChildren_VolumeGroup()
	{ return super.getChildren(VolumeGroup.CATEGORY, VolumeGroup.TYPE);
	}
	public void addChild_vSCSIVolumeMapping(vSCSIVolumeMapping systemObject)
	{ super.addChild(systemObject);
	}
	public List getChildren_vSCSIVolumeMapping()
	{ return super.getChildren(vSCSIVolumeMapping.CATEGORY, vSCSIVolumeMapping.TYPE);
	}
	public void addChild_PhysicalVolume(PhysicalVolume systemObject)
	{ super.addChild(systemObject);
	}
	public List getChildren_PhysicalVolume()
	{ return super.getChildren(PhysicalVolume.CATEGORY, PhysicalVolume.TYPE);
	}
	/**
	 * Replaces any reference of this refType, so at most one is kept.
	 */
	public void setReference_PhysicalVolume_InstalledOSPhysicalVolume(PhysicalVolume systemObject)
	{ super.removeAllReferencesByType(PhysicalVolume.CATEGORY, PhysicalVolume.TYPE, "InstalledOSPhysicalVolume");
	super.addRef(systemObject, "InstalledOSPhysicalVolume");
	}
	public PhysicalVolume getReference_PhysicalVolume_InstalledOSPhysicalVolume()
	{ List refs = super.getRefs(PhysicalVolume.CATEGORY, PhysicalVolume.TYPE);
	if(refs == null)
		return null;
	for(int i=0;i<refs.size();i++)
	{
		Reference ref = (Reference)refs.get(i);
		if(ref.get_refType().equals("InstalledOSPhysicalVolume"))
			return (PhysicalVolume)ref.get_systemObject();
	}
	return null;
	}
	public void addReference_LANDriver_LANDriverConfig(LANDriver systemObject)
	{ super.addRef(systemObject, "LANDriverConfig");
	}
	/**
	 * Returns the LANDriverConfig references themselves, or null when there are none.
	 */
	public List getReferences_LANDriver_LANDriverConfig()
	{ List refs = super.getRefs(LANDriver.CATEGORY, LANDriver.TYPE);
	if(refs == null)
		return null;
	for(int i=refs.size()-1;i>=0;i--)
	{
		if(!((Reference)refs.get(i)).get_refType().equals("LANDriverConfig"))
			refs.remove(i);
	}
	return refs.isEmpty() ? null : refs;
	}
	public void validate(Set validatedContainments, ValidationException ve)
	{
		if(!validatedContainments.contains("r-LogicalEntity:PhysicalVolumeInstalledOSPhysicalVolume"))
		{ List refs = super.getRefs(PhysicalVolume.CATEGORY, PhysicalVolume.TYPE);
		int count = 0;
		for(int i=0;(refs != null) && (i<refs.size());i++)
		{
			if(((Reference)refs.get(i)).get_refType().equals("InstalledOSPhysicalVolume")) count++;
		}
		if(count > 1)
			ve.addExceptionMessage(this, "MaxOccurs[1] for Reference LogicalEntity:PhysicalVolume refType=InstalledOSPhysicalVolume has been exceeded.");
		validatedContainments.add("r-LogicalEntity:PhysicalVolumeInstalledOSPhysicalVolume");
		}
		super.validate(validatedContainments, ve);
	}
}
