/*
 * Models a Linux operating system object with physical-volume children, one
 * InstalledOSPhysicalVolume reference, and a single-valued distro property limited to the values
 * in DISTRO_EnumValues. The setter rejects an unlisted distro only when validateInSetters() is
 * true, so an out-of-list value can still be stored, and validate then reports it. validate checks
 * the reference count and the distro value count and membership, and records each rule key. It
 * then passes the same set up to OperatingSystem.validate.
 */
package com.ibm.p2v.viewer.csdmlbeans.software;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.PhysicalVolume;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Linux extends OperatingSystem{
	public static final String TYPE = "OperatingSystem:Linux";
	public static String DISTRO_SLES = new String("SLES");
	public static String DISTRO_RHEL = new String("RHEL");
	/**
	 * Allowed distro values, filled once by the static block below; membership is tested with
	 * String.equals, so any string equal to SLES or RHEL is accepted.
	 */
	private static ArrayList DISTRO_EnumValues = new ArrayList();
	static{
		DISTRO_EnumValues.add(DISTRO_SLES);
		DISTRO_EnumValues.add(DISTRO_RHEL);
	}
	/**
	 * Returns a shallow copy, so callers cannot change the list that the setter and validate check
	 * against.
	 */
	public static List DISTRO_EnumValues()
	{ return (List)DISTRO_EnumValues.clone();
	}
	public Linux(DataStore ds) throws ValidationException
	{ super(ds, TYPE, ds.getIdGen().getNextId());
	}
	public Linux(DataStore ds, String id) throws ValidationException
	{ super(ds, TYPE, id);
	}
	Linux(DataStore ds, String type, String id) throws ValidationException
	{ super(ds, type, id);
	}
	public void addChild_PhysicalVolume(PhysicalVolume systemObject)
	{ super.addChild(systemObject);
	}
	public List getChildren_PhysicalVolume()
	{ return super.getChildren(PhysicalVolume.CATEGORY, "PhysicalVolume");
	}
	public void setReference_PhysicalVolume_InstalledOSPhysicalVolume(
	PhysicalVolume systemObject)
	{ 
		// Removing before adding means a repeat call replaces the reference rather than adding a
		// second one.
		super.removeAllReferencesByType(PhysicalVolume.CATEGORY, "PhysicalVolume", "InstalledOSPhysicalVolume");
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
	/**
	 * Returns the first stored value, or null when the property has no value list.
	 */
	public String getPropValue_distro()
	{ List values = super.getPropertyValues("distro");
	if (values == null)
		return null;
	return (String)values.get(0);
	}
	public void setPropValue_distro(String value) throws ValidationException{
		// For example, setPropValue_distro("X") with setter validation on throws a message that
		// lists [SLES, RHEL]; with it off, "X" is stored and only validate reports it.
		if(super.validateInSetters() && !DISTRO_EnumValues.contains(value))
			throw
			new ValidationException(value +
					" is not a valid value for property 'distro'. Valid values include " + DISTRO_EnumValues+"."
					);
		// Removing the old value first keeps distro single-valued across repeated calls.
		super.removeProperty("distro");
		super.addPropertyValue("distro", value);
	}
	public void validate(Set validatedContainments, ValidationException ve) 
	{ 
		if(!validatedContainments.contains("c-LogicalEntity:PhysicalVolume"))
			validatedContainments.add("c-LogicalEntity:PhysicalVolume");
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
		if(!validatedContainments.contains("p-distro"))
		{ 
			List values = super.getPropertyValues("distro");
			// Reports a property that is present but has no values; an absent distro passes.
			if(super.containsProperty("distro") && (values==null || (values.size() < 1) ) )
				ve.addExceptionMessage(this, "MinValues[1] for Property distro has not been met.");
			if(super.containsProperty("distro") && values!=null && (values.size() > 1) )
				ve.addExceptionMessage(this, "MaxValues[1] for Property distro has been exceeded.");
			// Checks each stored value, so values [SLES, X] produce one MaxValues message and one
			// Enum message for X.
			for(int i=0;values!=null&&i<values.size();i++)
			{ if(!DISTRO_EnumValues.contains(values.get(i)))
				ve.addExceptionMessage(this, "Value for property 'distro' is not in Enum list: " + values.get(i));
			}
			validatedContainments.add("p-distro");
		}
		// The inherited rules for ports, install resources, common properties and parent run next,
		// using the same set.
		super.validate(validatedContainments, ve);
	}
}
