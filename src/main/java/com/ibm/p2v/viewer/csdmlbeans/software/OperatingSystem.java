/*
 * Base for operating system objects. It holds Ethernet port children, at most one Ethernet
 * install-resource child, one InstallImageResource reference to an OS install resource, and a set
 * of string and Boolean properties. Single-valued properties are written by removing the old value
 * and then adding the new one. autoInstallFile is multi-valued and is only ever appended to.
 * validate applies these rules in order and adds each rule key to the shared set, so a rule whose
 * key is already there is skipped; it then checks that a parent is set and passes the set to
 * Software.validate.
 */
package com.ibm.p2v.viewer.csdmlbeans.software;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetInstallResource;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.OSInstallResource;

import java.util.List;
import java.util.Set;

public abstract class OperatingSystem extends Software {
	public static final String TYPE = "OperatingSystem";
	/**
	 * Uses the generic OperatingSystem type; AIX and Linux instead call the three-argument
	 * constructor to pass their own type string.
	 */
	public OperatingSystem(DataStore ds) throws ValidationException {
		super(ds, TYPE, ds.getIdGen().getNextId());
	}
	public OperatingSystem(DataStore ds, String id)
			throws ValidationException {
		super(ds, TYPE, id);
	}
	/**
	 * Package-private entry that the AIX and Linux constructors use to supply their own type.
	 */
	OperatingSystem(DataStore ds, String type, String id) throws ValidationException
	{ super(ds, type, id);
	}
	public void addChild_EthernetPort(EthernetPort systemObject)
	{ super.addChild(systemObject);
	}
	public List getChildren_EthernetPort()
	{ return super.getChildren(EthernetPort.CATEGORY, "EthernetPort");
	}
	/**
	 * Removes every existing EthernetInstallResource child before adding, so repeated calls keep
	 * one child of this kind rather than accumulating them.
	 */
	public void setChild_EthernetInstallResource(
			EthernetInstallResource systemObject)
	{ super.removeAllChildren(EthernetInstallResource.CATEGORY, "EthernetInstallResource");
	super.addChild(systemObject);
	}
	/**
	 * Returns the first child of this kind, or null when getChildren gives no list.
	 */
	public EthernetInstallResource getChild_EthernetInstallResource()
	{ List refs = super.getChildren(EthernetInstallResource.CATEGORY, "EthernetInstallResource");
	if(refs == null)
		return null;
	return (EthernetInstallResource)refs.get(0);
	}
	/**
	 * A second call replaces the InstallImageResource reference because the old ones are removed
	 * first.
	 */
	public void setReference_OSInstallResource_InstallImageResource(
			OSInstallResource systemObject)
	{ 
		super.removeAllReferencesByType(OSInstallResource.CATEGORY, "OSInstallResource", "InstallImageResource");
		super.addRef(systemObject, "InstallImageResource");
	}
	/**
	 * Scans the references of the OSInstallResource type and returns the first one whose refType
	 * is InstallImageResource, or null when there is no list or no match.
	 */
	public OSInstallResource getReference_OSInstallResource_InstallImageResource()
	{ List refs = super.getRefs(OSInstallResource.CATEGORY, "OSInstallResource");
	if(refs == null)
		return null;
	for(int i=0;i<refs.size();i++)
	{
		Reference ref = (Reference)refs.get(i);
		if(ref.get_refType().equals("InstallImageResource"))
			return (OSInstallResource)ref.get_systemObject();
	}
	return null;
	}
	/**
	 * The single-valued getters below all follow this form: the first stored value, or null when
	 * the property has no value list.
	 */
	public String getPropValue_description()
	{ List values = super.getPropertyValues("description");
	if (values == null)
		return null;
	return (String)values.get(0);
	}
	/**
	 * The single-valued setters remove the property and then add the new value, so repeated calls
	 * leave one value rather than a growing list.
	 */
	public void setPropValue_description(String value) throws ValidationException
	{ super.removeProperty("description");
	super.addPropertyValue("description", value);
	}
	public String getPropValue_modification()
	{ List values = super.getPropertyValues("modification");
	if (values == null)
		return null;
	return (String)values.get(0);
	}
	public void setPropValue_modification(String value) throws ValidationException
	{ super.removeProperty("modification");
	super.addPropertyValue("modification", value);
	}	
	/**
	 * autoInstallFile may hold several values: the getter returns the whole list, and the adder
	 * appends without removing anything.
	 */
	public List getPropValues_autoInstallFile()
	{ return super.getPropertyValues("autoInstallFile");
	}
	public void addPropValue_autoInstallFile(String value) throws ValidationException
	{ super.addPropertyValue("autoInstallFile", value);
	}	
	public String getPropValue_version()
	{ List values = super.getPropertyValues("version");
	if (values == null)
		return null;
	return (String)values.get(0);
	}
	public void setPropValue_version(String value) throws ValidationException
	{ super.removeProperty("version");
	super.addPropertyValue("version", value);
	}
	public String getPropValue_release()
	{ List values = super.getPropertyValues("release");
	if (values == null)
		return null;
	return (String)values.get(0);
	}
	public void setPropValue_release(String value) throws ValidationException
	{ super.removeProperty("release");
	super.addPropertyValue("release", value);
	}
	public String getPropValue_fix()
	{ List values = super.getPropertyValues("fix");
	if (values == null)
		return null;
	return (String)values.get(0);
	}
	public void setPropValue_fix(String value) throws ValidationException
	{ super.removeProperty("fix");
	super.addPropertyValue("fix", value);
	}
	/**
	 * host_operating_system is stored as a Boolean, so this getter casts to Boolean rather than
	 * String.
	 */
	public Boolean getPropValue_host_operating_system()
	{ List values = super.getPropertyValues("host_operating_system");
	if (values == null)
		return null;
	return (Boolean)values.get(0);
	}
	public void setPropValue_host_operating_system(Boolean value) throws ValidationException
	{ super.removeProperty("host_operating_system");
	super.addPropertyValue("host_operating_system", value);
	}
	public String getPropValue_level()
	{ List values = super.getPropertyValues("level");
	if (values == null)
		return null;
	return (String)values.get(0);
	}
	public void setPropValue_level(String value) throws ValidationException
	{ super.removeProperty("level");
	super.addPropertyValue("level", value);
	}
	public String getPropValue_osInstallFile()
	{ List values = super.getPropertyValues("osInstallFile");
	if (values == null)
		return null;
	return (String)values.get(0);
	}
	public void setPropValue_osInstallFile(String value) throws ValidationException
	{ super.removeProperty("osInstallFile");
	super.addPropertyValue("osInstallFile", value);
	}	

	public void validate(Set validatedContainments, ValidationException ve) 
	{ 
		// Ethernet port children have no count limit; the key is only recorded.
		if(!validatedContainments.contains("c-LogicalEntity:EthernetPort"))
			validatedContainments.add("c-LogicalEntity:EthernetPort");
		if(!validatedContainments.contains("c-LogicalEntity:EthernetInstallResource"))
		{ List refs = super.getChildren(EthernetInstallResource.CATEGORY, "EthernetInstallResource");
		// Two or more install-resource children give one MaxOccurs message, while zero or one
		// pass.
		if(refs != null && (refs.size() > 1))
			ve.addExceptionMessage(this, "MaxOccurs[1] for Child LogicalEntity:EthernetInstallResource has been exceeded.");
		validatedContainments.add("c-LogicalEntity:EthernetInstallResource");
		}
		if(!validatedContainments.contains("r-LogicalEntity:OSInstallResourceInstallImageResource"))
		{ 
			List refs = super.getRefs(OSInstallResource.CATEGORY, "OSInstallResource");
			int numRefs = 0;
			// The loop guard tolerates a null list and leaves numRefs at 0.
			for(int i=0;refs!=null&&i<refs.size();i++)
			{Reference ref = (Reference)refs.get(i);
			if(ref.get_refType().equals("InstallImageResource"))
				numRefs++;
			}
			if(numRefs>1)
				ve.addExceptionMessage(this, "MaxOccurs[1] for Reference LogicalEntity:OSInstallResource refType=InstallImageResource has been exceeded.");
			validatedContainments.add("r-LogicalEntity:OSInstallResourceInstallImageResource");
		}
		// Checking description here with both limits, and recording p-description, means
		// Software.validate later finds the key and skips its weaker min-only check.
		if(!validatedContainments.contains("p-description"))
		{ 
			List values = super.getPropertyValues("description");
			// MinValues fires only when the property exists with no values, so an absent property
			// is allowed; MaxValues fires on two or more, for example description holding [a, b].
			if(super.containsProperty("description") && (values==null || (values.size() < 1) ) )
				ve.addExceptionMessage(this, "MinValues[1] for Property description has not been met.");
			if(super.containsProperty("description") && values!=null && (values.size() > 1) )
				ve.addExceptionMessage(this, "MaxValues[1] for Property description has been exceeded.");
			validatedContainments.add("p-description");
		}
		if(!validatedContainments.contains("p-modification"))
		{ 
			List values = super.getPropertyValues("modification");
			if(super.containsProperty("modification") && (values==null || (values.size() < 1) ) )
				ve.addExceptionMessage(this, "MinValues[1] for Property modification has not been met.");
			if(super.containsProperty("modification") && values!=null && (values.size() > 1) )
				ve.addExceptionMessage(this, "MaxValues[1] for Property modification has been exceeded.");
			validatedContainments.add("p-modification");
		}
		if(!validatedContainments.contains("p-autoInstallFile"))
		{
			List values = super.getPropertyValues("autoInstallFile");
			// Only the minimum is checked for autoInstallFile, which fits its multi-valued add
			// method.
			if(super.containsProperty("autoInstallFile") && (values==null || (values.size() < 1) ) )
				ve.addExceptionMessage(this, "MinValues[1] for Property autoInstallFile has not been met.");
			validatedContainments.add("p-autoInstallFile");
		}
		if(!validatedContainments.contains("p-version"))
		{ 
			List values = super.getPropertyValues("version");
			if(super.containsProperty("version") && (values==null || (values.size() < 1) ) )
				ve.addExceptionMessage(this, "MinValues[1] for Property version has not been met.");
			if(super.containsProperty("version") && values!=null && (values.size() > 1) )
				ve.addExceptionMessage(this, "MaxValues[1] for Property version has been exceeded.");
			validatedContainments.add("p-version");
		}
		if(!validatedContainments.contains("p-release"))
		{ 
			List values = super.getPropertyValues("release");
			if(super.containsProperty("release") && (values==null || (values.size() < 1) ) )
				ve.addExceptionMessage(this, "MinValues[1] for Property release has not been met.");
			if(super.containsProperty("release") && values!=null && (values.size() > 1) )
				ve.addExceptionMessage(this, "MaxValues[1] for Property release has been exceeded.");
			validatedContainments.add("p-release");
		}
		if(!validatedContainments.contains("p-fix"))
		{ 
			List values = super.getPropertyValues("fix");
			if(super.containsProperty("fix") && (values==null || (values.size() < 1) ) )
				ve.addExceptionMessage(this, "MinValues[1] for Property fix has not been met.");
			if(super.containsProperty("fix") && values!=null && (values.size() > 1) )
				ve.addExceptionMessage(this, "MaxValues[1] for Property fix has been exceeded.");
			validatedContainments.add("p-fix");
		}
		if(!validatedContainments.contains("p-host_operating_system"))
		{ 
			List values = super.getPropertyValues("host_operating_system");
			if(super.containsProperty("host_operating_system") && (values==null || (values.size() < 1) ) )
				ve.addExceptionMessage(this, "MinValues[1] for Property host_operating_system has not been met.");
			if(super.containsProperty("host_operating_system") && values!=null && (values.size() > 1) )
				ve.addExceptionMessage(this, "MaxValues[1] for Property host_operating_system has been exceeded.");
			validatedContainments.add("p-host_operating_system");
		}
		if(!validatedContainments.contains("p-level"))
		{ 
			List values = super.getPropertyValues("level");
			if(super.containsProperty("level") && (values==null || (values.size() < 1) ) )
				ve.addExceptionMessage(this, "MinValues[1] for Property level has not been met.");
			if(super.containsProperty("level") && values!=null && (values.size() > 1) )
				ve.addExceptionMessage(this, "MaxValues[1] for Property level has been exceeded.");
			validatedContainments.add("p-level");
		}
		if(!validatedContainments.contains("p-osInstallFile"))
		{
			List values = super.getPropertyValues("osInstallFile");
			if(super.containsProperty("osInstallFile") && (values==null || (values.size() < 1) ) )
				ve.addExceptionMessage(this, "MinValues[1] for Property osInstallFile has not been met.");
			if(super.containsProperty("osInstallFile") && values!=null && (values.size() > 1) )
				ve.addExceptionMessage(this, "MaxValues[1] for Property osInstallFile has been exceeded.");
			validatedContainments.add("p-osInstallFile");
		}
		// This check has no key in the set, so it runs on every call and reports any object whose
		// parent is null.
		if(super.getParent()==null)
			ve.addExceptionMessage(this, "Parent is null.");
		// The super call comes last, so keys recorded above take precedence over the ancestor's
		// rules with the same key.
		super.validate(validatedContainments, ve);
	}
}
