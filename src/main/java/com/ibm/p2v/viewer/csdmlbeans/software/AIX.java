/*
 * Models an AIX operating system object in the data store, with physical-volume children and two
 * single-valued references: one to a virtual SCSI client and one to the physical volume that holds
 * the installed OS. Each reference setter removes the existing references of that category, type
 * and refType before adding the new one. Each getter scans the references of that type for the
 * matching refType. validate checks that neither refType occurs more than once and records each
 * rule key in the shared set, then passes the same set to OperatingSystem.validate so the
 * inherited rules run after these.
 */
package com.ibm.p2v.viewer.csdmlbeans.software;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.PhysicalVolume;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSCSIClient;

import java.util.List;
import java.util.Set;

public class AIX extends OperatingSystem{
	public static final String TYPE = "OperatingSystem:AIX";
	/**
	 * Takes a fresh id from the store's id generator and uses the fixed AIX type string.
	 */
	public AIX(DataStore ds) throws ValidationException
	{ super(ds, TYPE, ds.getIdGen().getNextId());
	}
	public AIX(DataStore ds, String id) throws ValidationException
	{ super(ds, TYPE, id);
	}
	/**
	 * Package-private, so code in this package can pass a type string other than TYPE.
	 */
	AIX(DataStore ds, String type, String id) throws ValidationException
	{ super(ds, type, id);
	}
	public void addChild_PhysicalVolume(PhysicalVolume systemObject)
	{ super.addChild(systemObject);
	}
	public List getChildren_PhysicalVolume()
	{ return super.getChildren(PhysicalVolume.CATEGORY, "PhysicalVolume");
	}
	public void setReference_VirtualSCSIClient_InstalledVirtualSCSI(VirtualSCSIClient systemObject){
		// Removal runs before addRef, so a second call replaces the reference instead of adding
		// another one.
		super.removeAllReferencesByType(VirtualSCSIClient.CATEGORY, "VirtualSCSI:VirtualSCSIClient", "InstalledVirtualSCSI");
		super.addRef(systemObject, "InstalledVirtualSCSI");
	}
	public VirtualSCSIClient getReference_VirtualSCSIClient_InstalledVirtualSCSI()
	{ List refs = super.getRefs(VirtualSCSIClient.CATEGORY, "VirtualSCSI:VirtualSCSIClient");
	// Returns null both when getRefs gives no list and when no reference in it has the
	// InstalledVirtualSCSI refType.
	if(refs == null)
		return null;
	for(int i=0;i<refs.size();i++)
	{
		Reference ref = (Reference)refs.get(i);
		if(ref.get_refType().equals("InstalledVirtualSCSI"))
			return (VirtualSCSIClient)ref.get_systemObject();
	}
	return null;
	}
	public void setReference_PhysicalVolume_InstalledOSPhysicalVolume(PhysicalVolume systemObject)
	{ super.removeAllReferencesByType(PhysicalVolume.CATEGORY, "PhysicalVolume", "InstalledOSPhysicalVolume");
	super.addRef(systemObject, "InstalledOSPhysicalVolume");
	}
	public PhysicalVolume getReference_PhysicalVolume_InstalledOSPhysicalVolume()
	{ List refs = super.getRefs(PhysicalVolume.CATEGORY, "PhysicalVolume");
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
	public void validate(Set validatedContainments, ValidationException ve) 
	{ 
		// PhysicalVolume children have no count rule here; the key is only recorded.
		if(!validatedContainments.contains("c-LogicalEntity:PhysicalVolume"))
			validatedContainments.add("c-LogicalEntity:PhysicalVolume");
		if(!validatedContainments.contains("r-VirtualEntity:VirtualSCSI:VirtualSCSIClientInstalledVirtualSCSI"))
		{ 
			List refs = super.getRefs(VirtualSCSIClient.CATEGORY, "VirtualSCSI:VirtualSCSIClient");
			int numRefs = 0;
			for(int i=0;refs!=null&&i<refs.size();i++)
			{Reference ref = (Reference)refs.get(i);
			if(ref.get_refType().equals("InstalledVirtualSCSI"))
				numRefs++;
			}
			// For example, two InstalledVirtualSCSI references give numRefs 2 and one message,
			// while zero or one pass silently.
			if(numRefs>1)
				ve.addExceptionMessage(this, "MaxOccurs[1] for Reference VirtualEntity:VirtualSCSI:VirtualSCSIClient refType=InstalledVirtualSCSI has been exceeded.");
			validatedContainments.add("r-VirtualEntity:VirtualSCSI:VirtualSCSIClientInstalledVirtualSCSI");
		}
		if(!validatedContainments.contains("r-LogicalEntity:PhysicalVolumeInstalledOSPhysicalVolume"))
		{ 
			List refs = super.getRefs(PhysicalVolume.CATEGORY, "PhysicalVolume");
			int numRefs = 0;
			for(int i=0;refs!=null&&i<refs.size();i++)
			{Reference ref = (Reference)refs.get(i);
			if(ref.get_refType().equals("InstalledOSPhysicalVolume"))
				numRefs++;
			}
			if(numRefs>1)
				ve.addExceptionMessage(this, "MaxOccurs[1] for Reference LogicalEntity:PhysicalVolume refType=InstalledOSPhysicalVolume has been exceeded.");
			validatedContainments.add("r-LogicalEntity:PhysicalVolumeInstalledOSPhysicalVolume");
		}
		// Runs last, so the keys recorded above are already in the set when the ancestor rules
		// run.
		super.validate(validatedContainments, ve);
	}
}
