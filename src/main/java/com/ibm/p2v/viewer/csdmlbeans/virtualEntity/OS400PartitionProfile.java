/*
 * Wraps a partition profile record held in a DataStore with typed accessors for ten named links to
 * other objects and seven single-valued properties, plus a validate override that checks their
 * counts. Every setter first clears what is stored under the same role or property name and then
 * adds the new item, so one value per role is expected. Every link getter scans the base's list
 * for the link's category and type string and returns the first entry whose refType matches, or
 * null. validate records each finished check in a shared key set and appends messages to a shared
 * exception object instead of throwing, then hands both to the base class.
 */
package com.ibm.p2v.viewer.csdmlbeans.virtualEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Slot;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterLogicalPort;
import com.ibm.p2v.viewer.csdmlbeans.software.i5OS;

public class OS400PartitionProfile extends PartitionProfile 
{
	/**
	 * Type string that both public constructors pass to the base; the package-private constructor
	 * takes a type instead, so objects built through it may carry a different value.
	 */
	public final static String TYPE = "PartitionProfile:OS400PartitionProfile";
	

/**
 * Builds a profile with a fresh id from the store's id generator, so the caller never picks the
 * id.
 */
public OS400PartitionProfile(DataStore dataStore)
throws com.ibm.p2v.csdml.exception.ValidationException
{
	super(dataStore, OS400PartitionProfile.TYPE, dataStore.getIdGen().getNextId());
}

/**
 * Takes an explicit id, for example when a profile with a known id is rebuilt.
 */
public OS400PartitionProfile(DataStore dataStore,String id)
throws com.ibm.p2v.csdml.exception.ValidationException
{
	super(dataStore, OS400PartitionProfile.TYPE, id); 
}


/**
 * Package-private so subclasses or builders in this package can supply their own type string with
 * the same base setup.
 */
OS400PartitionProfile(DataStore dataStore,String type,String id)
throws com.ibm.p2v.csdml.exception.ValidationException
{
	super(dataStore,type, id); 
}

/**
 * The remove call is given the refType, so it targets only the load_source_adapter role; the
 * alt_restart_device_adapter link, which uses the same category and type string, is passed a
 * different refType.
 */
public void setReference_VirtualSCSIClient_load_source_adapter(VirtualSCSIClient obj)
{
	super.removeAllReferencesByType(VirtualSCSIClient.CATEGORY,"VirtualSCSI:VirtualSCSIClient","load_source_adapter");
	super.addRef(obj, "load_source_adapter");
}

public VirtualSCSIClient getReference_VirtualSCSIClient_load_source_adapter()
{
	// The list holds every VirtualSCSIClient link of this profile, whatever its role, so the
	// refType test below picks out this role.
	java.util.List lst = super.getRefs(VirtualSCSIClient.CATEGORY,"VirtualSCSI:VirtualSCSIClient");
	if(lst==null) return null;
	for(int i=0; i<lst.size(); ++i)
	{
		Reference ref = (Reference)lst.get(i);
		// Returns the first match only; if several entries share this refType, the rest are
		// ignored here and validate reports them.
		if(ref.get_refType().equals("load_source_adapter"))
			return (VirtualSCSIClient)ref.get_systemObject();
	}
	return null;
}
/**
 * Replaces any earlier VirtualLAN link held under the console_slot_VirtualLAN role with obj.
 */
public void setReference_VirtualLAN_console_slot_VirtualLAN(VirtualLAN obj)
{
	super.removeAllReferencesByType(VirtualLAN.CATEGORY,"VirtualLAN","console_slot_VirtualLAN");
	super.addRef(obj, "console_slot_VirtualLAN");
}

public VirtualLAN getReference_VirtualLAN_console_slot_VirtualLAN()
{
	// A null list means no VirtualLAN links exist, so the getter returns null at once.
	java.util.List lst = super.getRefs(VirtualLAN.CATEGORY,"VirtualLAN");
	if(lst==null) return null;
	for(int i=0; i<lst.size(); ++i)
	{
		Reference ref = (Reference)lst.get(i);
		if(ref.get_refType().equals("console_slot_VirtualLAN"))
			return (VirtualLAN)ref.get_systemObject();
	}
	return null;
}

/**
 * Five roles in this class use the same Slot category and "Slot" type string (alt_console_slot,
 * load_source_slot, console_slot, op_console_slot, alt_restart_device_slot), so the refType is
 * what keeps them apart.
 */
public void setReference_Slot_alt_console_slot(Slot obj)
{
	super.removeAllReferencesByType(Slot.CATEGORY,"Slot","alt_console_slot");
	super.addRef(obj, "alt_console_slot");
}

public Slot getReference_Slot_alt_console_slot()
{
	// Slot getters all read this same list and differ only in the refType they match.
	java.util.List lst = super.getRefs(Slot.CATEGORY,"Slot");
	if(lst==null) return null;
	for(int i=0; i<lst.size(); ++i)
	{
		Reference ref = (Reference)lst.get(i);
		if(ref.get_refType().equals("alt_console_slot"))
			return (Slot)ref.get_systemObject();
	}
	return null;
}

/**
 * Replaces the load_source_slot link; the other Slot roles use other refTypes in the remove call.
 */
public void setReference_Slot_load_source_slot(Slot obj)
{
	super.removeAllReferencesByType(Slot.CATEGORY,"Slot","load_source_slot");
	super.addRef(obj, "load_source_slot");
}

public Slot getReference_Slot_load_source_slot()
{
	java.util.List lst = super.getRefs(Slot.CATEGORY,"Slot");
	if(lst==null) return null;
	for(int i=0; i<lst.size(); ++i)
	{
		Reference ref = (Reference)lst.get(i);
		if(ref.get_refType().equals("load_source_slot"))
			return (Slot)ref.get_systemObject();
	}
	return null;
}
/**
 * Replaces any earlier HostEthernetAdapterLogicalPort link under the console_slot_logical_port
 * role with obj.
 */
public void setReference_HostEthernetAdapterLogicalPort_console_slot_logical_port(HostEthernetAdapterLogicalPort obj)
{
	super.removeAllReferencesByType(HostEthernetAdapterLogicalPort.CATEGORY,"HostEthernetAdapterLogicalPort","console_slot_logical_port");
	super.addRef(obj, "console_slot_logical_port");
}

public HostEthernetAdapterLogicalPort getReference_HostEthernetAdapterLogicalPort_console_slot_logical_port()
{
	// Looks up the logical port links and returns the one tagged console_slot_logical_port, or
	// null if none is tagged that way.
	java.util.List lst = super.getRefs(HostEthernetAdapterLogicalPort.CATEGORY,"HostEthernetAdapterLogicalPort");
	if(lst==null) return null;
	for(int i=0; i<lst.size(); ++i)
	{
		Reference ref = (Reference)lst.get(i);
		if(ref.get_refType().equals("console_slot_logical_port"))
			return (HostEthernetAdapterLogicalPort)ref.get_systemObject();
	}
	return null;
}

/**
 * Replaces the console_slot link.
 */
public void setReference_Slot_console_slot(Slot obj)
{
	super.removeAllReferencesByType(Slot.CATEGORY,"Slot","console_slot");
	super.addRef(obj, "console_slot");
}

public Slot getReference_Slot_console_slot()
{
	java.util.List lst = super.getRefs(Slot.CATEGORY,"Slot");
	if(lst==null) return null;
	for(int i=0; i<lst.size(); ++i)
	{
		Reference ref = (Reference)lst.get(i);
		if(ref.get_refType().equals("console_slot"))
			return (Slot)ref.get_systemObject();
	}
	return null;
}

/**
 * Replaces the op_console_slot link.
 */
public void setReference_Slot_op_console_slot(Slot obj)
{
	super.removeAllReferencesByType(Slot.CATEGORY,"Slot","op_console_slot");
	super.addRef(obj, "op_console_slot");
}

public Slot getReference_Slot_op_console_slot()
{
	java.util.List lst = super.getRefs(Slot.CATEGORY,"Slot");
	if(lst==null) return null;
	for(int i=0; i<lst.size(); ++i)
	{
		Reference ref = (Reference)lst.get(i);
		if(ref.get_refType().equals("op_console_slot"))
			return (Slot)ref.get_systemObject();
	}
	return null;
}

/**
 * Replaces the alt_restart_device_adapter link; load_source_adapter uses the same list and is
 * matched by its own refType.
 */
public void setReference_VirtualSCSIClient_alt_restart_device_adapter(VirtualSCSIClient obj)
{
	super.removeAllReferencesByType(VirtualSCSIClient.CATEGORY,"VirtualSCSI:VirtualSCSIClient","alt_restart_device_adapter");
	super.addRef(obj, "alt_restart_device_adapter");
}

public VirtualSCSIClient getReference_VirtualSCSIClient_alt_restart_device_adapter()
{
	java.util.List lst = super.getRefs(VirtualSCSIClient.CATEGORY,"VirtualSCSI:VirtualSCSIClient");
	if(lst==null) return null;
	for(int i=0; i<lst.size(); ++i)
	{
		Reference ref = (Reference)lst.get(i);
		if(ref.get_refType().equals("alt_restart_device_adapter"))
			return (VirtualSCSIClient)ref.get_systemObject();
	}
	return null;
}

public void setReference_i5OS_OS(i5OS obj)
{
	// The type string carries the "OperatingSystem:" prefix; the getter below must ask for the
	// same string to find this link.
	super.removeAllReferencesByType(i5OS.CATEGORY,"OperatingSystem:i5OS","OS");
	super.addRef(obj, "OS");
}

public i5OS getReference_i5OS_OS()
{
	// Returns the i5OS object linked under refType "OS", or null.
	java.util.List lst = super.getRefs(i5OS.CATEGORY,"OperatingSystem:i5OS");
	if(lst==null) return null;
	for(int i=0; i<lst.size(); ++i)
	{
		Reference ref = (Reference)lst.get(i);
		if(ref.get_refType().equals("OS"))
			return (i5OS)ref.get_systemObject();
	}
	return null;
}

/**
 * Replaces the alt_restart_device_slot link.
 */
public void setReference_Slot_alt_restart_device_slot(Slot obj)
{
	super.removeAllReferencesByType(Slot.CATEGORY,"Slot","alt_restart_device_slot");
	super.addRef(obj, "alt_restart_device_slot");
}

public Slot getReference_Slot_alt_restart_device_slot()
{
	java.util.List lst = super.getRefs(Slot.CATEGORY,"Slot");
	if(lst==null) return null;
	for(int i=0; i<lst.size(); ++i)
	{
		Reference ref = (Reference)lst.get(i);
		if(ref.get_refType().equals("alt_restart_device_slot"))
			return (Slot)ref.get_systemObject();
	}
	return null;
}


/**
 * Property getters return only the first stored value, cast to the type the setter accepts, or
 * null when getPropertyValues returns null.
 */
public Float getPropValue_desired_5250_cpw_percent()
{
	java.util.List lst = super.getPropertyValues("desired_5250_cpw_percent");
	if(lst==null) return null;
	return (Float)lst.get(0);
}

/**
 * Remove then add makes the call replace the value rather than add a second one, which would break
 * the MaxValues[1] rule in validate.
 */
public void setPropValue_desired_5250_cpw_percent(Float value)
throws com.ibm.p2v.csdml.exception.ValidationException
{
	super.removeProperty("desired_5250_cpw_percent");
	super.addPropertyValue("desired_5250_cpw_percent",value);
}


public String getPropValue_primary_console_specify()
{
	java.util.List lst = super.getPropertyValues("primary_console_specify");
	if(lst==null) return null;
	return (String)lst.get(0);
}

public void setPropValue_primary_console_specify(String value)
throws com.ibm.p2v.csdml.exception.ValidationException
{
	super.removeProperty("primary_console_specify");
	super.addPropertyValue("primary_console_specify",value);
}


/**
 * Stored and returned as a Boolean.
 */
public Boolean getPropValue_virtual_opti_pool_id()
{
	java.util.List lst = super.getPropertyValues("virtual_opti_pool_id");
	if(lst==null) return null;
	return (Boolean)lst.get(0);
}

public void setPropValue_virtual_opti_pool_id(Boolean value)
throws com.ibm.p2v.csdml.exception.ValidationException
{
	super.removeProperty("virtual_opti_pool_id");
	super.addPropertyValue("virtual_opti_pool_id",value);
}


public Float getPropValue_min_5250_cpw_percent()
{
	java.util.List lst = super.getPropertyValues("min_5250_cpw_percent");
	if(lst==null) return null;
	return (Float)lst.get(0);
}

public void setPropValue_min_5250_cpw_percent(Float value)
throws com.ibm.p2v.csdml.exception.ValidationException
{
	super.removeProperty("min_5250_cpw_percent");
	super.addPropertyValue("min_5250_cpw_percent",value);
}


public String getPropValue_alternate_console_specify()
{
	java.util.List lst = super.getPropertyValues("alternate_console_specify");
	if(lst==null) return null;
	return (String)lst.get(0);
}

public void setPropValue_alternate_console_specify(String value)
throws com.ibm.p2v.csdml.exception.ValidationException
{
	super.removeProperty("alternate_console_specify");
	super.addPropertyValue("alternate_console_specify",value);
}


public Float getPropValue_max_5250_cpw_percent()
{
	java.util.List lst = super.getPropertyValues("max_5250_cpw_percent");
	if(lst==null) return null;
	return (Float)lst.get(0);
}

public void setPropValue_max_5250_cpw_percent(Float value)
throws com.ibm.p2v.csdml.exception.ValidationException
{
	super.removeProperty("max_5250_cpw_percent");
	super.addPropertyValue("max_5250_cpw_percent",value);
}


/**
 * Stored and returned as a Boolean, like virtual_opti_pool_id.
 */
public Boolean getPropValue_hsl_pool_id()
{
	java.util.List lst = super.getPropertyValues("hsl_pool_id");
	if(lst==null) return null;
	return (Boolean)lst.get(0);
}

public void setPropValue_hsl_pool_id(Boolean value)
throws com.ibm.p2v.csdml.exception.ValidationException
{
	super.removeProperty("hsl_pool_id");
	super.addPropertyValue("hsl_pool_id",value);
}


/**
 * Each check below is skipped when its key is already in validatedSet and adds its key once it has
 * run, so the same set given to a second call skips checks already done. Messages are collected in
 * exceptionResult instead of being thrown.
 */
@Override
public void validate(java.util.Set validatedSet,com.ibm.p2v.csdml.exception.ValidationException exceptionResult)
{
	// lst, counter and j are reused by every block, so each block resets counter before counting.
	java.util.List lst=null;
	int counter=0;
	int j=0;
	// Reference keys use "r-" plus a category prefix, the type string and the refType; property
	// keys use "p-" plus the property name, so the two kinds of key stay apart.
	if(!validatedSet.contains("r-VirtualEntity:VirtualSCSI:VirtualSCSIClientload_source_adapter"))
	{
		lst = super.getRefs(VirtualSCSIClient.CATEGORY,"VirtualSCSI:VirtualSCSIClient");
		counter=0;
		// The lst!=null guard in the loop condition lets a profile with no such links pass with a
		// count of zero.
		for(j=0; lst!=null && j<lst.size(); ++j)
			if(((Reference)lst.get(j)).get_refType().equals("load_source_adapter"))
				counter++;
		// Only more than one link is reported; zero links are allowed. For example, two entries
		// tagged load_source_adapter give counter 2 and one message.
		if(counter>1)
			exceptionResult.addExceptionMessage(this,"MaxOccurs[1] for Reference VirtualEntity:VirtualSCSI:VirtualSCSIClient refType=load_source_adapter has been exceeded."); 
		// The key is added whether or not the check failed, so the same key set never reports this
		// rule twice.
		validatedSet.add("r-VirtualEntity:VirtualSCSI:VirtualSCSIClientload_source_adapter");
	}
	if(!validatedSet.contains("r-VirtualEntity:VirtualLANconsole_slot_VirtualLAN"))
	{
		lst = super.getRefs(VirtualLAN.CATEGORY,"VirtualLAN");
		counter=0;
		for(j=0; lst!=null && j<lst.size(); ++j)
			if(((Reference)lst.get(j)).get_refType().equals("console_slot_VirtualLAN"))
				counter++;
		if(counter>1)
			exceptionResult.addExceptionMessage(this,"MaxOccurs[1] for Reference VirtualEntity:VirtualLAN refType=console_slot_VirtualLAN has been exceeded."); 
		validatedSet.add("r-VirtualEntity:VirtualLANconsole_slot_VirtualLAN");
	}
	// The Slot checks each read the same Slot list again and count only their own refType, so
	// three console_slot entries and one op_console_slot entry give one message, for console_slot.
	if(!validatedSet.contains("r-Hardware:Slotalt_console_slot"))
	{
		lst = super.getRefs(Slot.CATEGORY,"Slot");
		counter=0;
		for(j=0; lst!=null && j<lst.size(); ++j)
			if(((Reference)lst.get(j)).get_refType().equals("alt_console_slot"))
				counter++;
		if(counter>1)
			exceptionResult.addExceptionMessage(this,"MaxOccurs[1] for Reference Hardware:Slot refType=alt_console_slot has been exceeded."); 
		validatedSet.add("r-Hardware:Slotalt_console_slot");
	}
	if(!validatedSet.contains("r-Hardware:Slotload_source_slot"))
	{
		lst = super.getRefs(Slot.CATEGORY,"Slot");
		counter=0;
		for(j=0; lst!=null && j<lst.size(); ++j)
			if(((Reference)lst.get(j)).get_refType().equals("load_source_slot"))
				counter++;
		if(counter>1)
			exceptionResult.addExceptionMessage(this,"MaxOccurs[1] for Reference Hardware:Slot refType=load_source_slot has been exceeded."); 
		validatedSet.add("r-Hardware:Slotload_source_slot");
	}
	if(!validatedSet.contains("r-LogicalEntity:HostEthernetAdapterLogicalPortconsole_slot_logical_port"))
	{
		lst = super.getRefs(HostEthernetAdapterLogicalPort.CATEGORY,"HostEthernetAdapterLogicalPort");
		counter=0;
		for(j=0; lst!=null && j<lst.size(); ++j)
			if(((Reference)lst.get(j)).get_refType().equals("console_slot_logical_port"))
				counter++;
		if(counter>1)
			exceptionResult.addExceptionMessage(this,"MaxOccurs[1] for Reference LogicalEntity:HostEthernetAdapterLogicalPort refType=console_slot_logical_port has been exceeded."); 
		validatedSet.add("r-LogicalEntity:HostEthernetAdapterLogicalPortconsole_slot_logical_port");
	}
	if(!validatedSet.contains("r-Hardware:Slotconsole_slot"))
	{
		lst = super.getRefs(Slot.CATEGORY,"Slot");
		counter=0;
		for(j=0; lst!=null && j<lst.size(); ++j)
			if(((Reference)lst.get(j)).get_refType().equals("console_slot"))
				counter++;
		if(counter>1)
			exceptionResult.addExceptionMessage(this,"MaxOccurs[1] for Reference Hardware:Slot refType=console_slot has been exceeded."); 
		validatedSet.add("r-Hardware:Slotconsole_slot");
	}
	if(!validatedSet.contains("r-Hardware:Slotop_console_slot"))
	{
		lst = super.getRefs(Slot.CATEGORY,"Slot");
		counter=0;
		for(j=0; lst!=null && j<lst.size(); ++j)
			if(((Reference)lst.get(j)).get_refType().equals("op_console_slot"))
				counter++;
		if(counter>1)
			exceptionResult.addExceptionMessage(this,"MaxOccurs[1] for Reference Hardware:Slot refType=op_console_slot has been exceeded."); 
		validatedSet.add("r-Hardware:Slotop_console_slot");
	}
	if(!validatedSet.contains("r-VirtualEntity:VirtualSCSI:VirtualSCSIClientalt_restart_device_adapter"))
	{
		lst = super.getRefs(VirtualSCSIClient.CATEGORY,"VirtualSCSI:VirtualSCSIClient");
		counter=0;
		for(j=0; lst!=null && j<lst.size(); ++j)
			if(((Reference)lst.get(j)).get_refType().equals("alt_restart_device_adapter"))
				counter++;
		if(counter>1)
			exceptionResult.addExceptionMessage(this,"MaxOccurs[1] for Reference VirtualEntity:VirtualSCSI:VirtualSCSIClient refType=alt_restart_device_adapter has been exceeded."); 
		validatedSet.add("r-VirtualEntity:VirtualSCSI:VirtualSCSIClientalt_restart_device_adapter");
	}
	// Counts i5OS links tagged "OS"; the key includes the "Software:" prefix, which the getRefs
	// type string does not.
	if(!validatedSet.contains("r-Software:OperatingSystem:i5OSOS"))
	{
		lst = super.getRefs(i5OS.CATEGORY,"OperatingSystem:i5OS");
		counter=0;
		for(j=0; lst!=null && j<lst.size(); ++j)
			if(((Reference)lst.get(j)).get_refType().equals("OS"))
				counter++;
		if(counter>1)
			exceptionResult.addExceptionMessage(this,"MaxOccurs[1] for Reference Software:OperatingSystem:i5OS refType=OS has been exceeded."); 
		validatedSet.add("r-Software:OperatingSystem:i5OSOS");
	}
	if(!validatedSet.contains("r-Hardware:Slotalt_restart_device_slot"))
	{
		lst = super.getRefs(Slot.CATEGORY,"Slot");
		counter=0;
		for(j=0; lst!=null && j<lst.size(); ++j)
			if(((Reference)lst.get(j)).get_refType().equals("alt_restart_device_slot"))
				counter++;
		if(counter>1)
			exceptionResult.addExceptionMessage(this,"MaxOccurs[1] for Reference Hardware:Slot refType=alt_restart_device_slot has been exceeded."); 
		validatedSet.add("r-Hardware:Slotalt_restart_device_slot");
	}
	// Property checks apply only when containsProperty reports the name; an absent property passes
	// both tests.
	if(!validatedSet.contains("p-desired_5250_cpw_percent"))
	{
		lst = super.getPropertyValues("desired_5250_cpw_percent");
		// Fires when the property name exists but holds no values, as a null or empty list.
		if(super.containsProperty("desired_5250_cpw_percent") && (lst==null || lst.size()<1))
			exceptionResult.addExceptionMessage(this,"MinValues[1] for Property desired_5250_cpw_percent has not been met."); 
		// Fires when the name holds two or more values; a single value passes.
		if(super.containsProperty("desired_5250_cpw_percent") && lst!=null && lst.size()>1)
			exceptionResult.addExceptionMessage(this,"MaxValues[1] for Property desired_5250_cpw_percent has been exceeded."); 
		// Like the reference keys, this key is recorded even after a failure.
		validatedSet.add("p-desired_5250_cpw_percent");
	}
	if(!validatedSet.contains("p-primary_console_specify"))
	{
		lst = super.getPropertyValues("primary_console_specify");
		if(super.containsProperty("primary_console_specify") && (lst==null || lst.size()<1))
			exceptionResult.addExceptionMessage(this,"MinValues[1] for Property primary_console_specify has not been met."); 
		if(super.containsProperty("primary_console_specify") && lst!=null && lst.size()>1)
			exceptionResult.addExceptionMessage(this,"MaxValues[1] for Property primary_console_specify has been exceeded."); 
		validatedSet.add("p-primary_console_specify");
	}
	if(!validatedSet.contains("p-virtual_opti_pool_id"))
	{
		lst = super.getPropertyValues("virtual_opti_pool_id");
		if(super.containsProperty("virtual_opti_pool_id") && (lst==null || lst.size()<1))
			exceptionResult.addExceptionMessage(this,"MinValues[1] for Property virtual_opti_pool_id has not been met."); 
		if(super.containsProperty("virtual_opti_pool_id") && lst!=null && lst.size()>1)
			exceptionResult.addExceptionMessage(this,"MaxValues[1] for Property virtual_opti_pool_id has been exceeded."); 
		validatedSet.add("p-virtual_opti_pool_id");
	}
	if(!validatedSet.contains("p-min_5250_cpw_percent"))
	{
		lst = super.getPropertyValues("min_5250_cpw_percent");
		if(super.containsProperty("min_5250_cpw_percent") && (lst==null || lst.size()<1))
			exceptionResult.addExceptionMessage(this,"MinValues[1] for Property min_5250_cpw_percent has not been met."); 
		if(super.containsProperty("min_5250_cpw_percent") && lst!=null && lst.size()>1)
			exceptionResult.addExceptionMessage(this,"MaxValues[1] for Property min_5250_cpw_percent has been exceeded."); 
		validatedSet.add("p-min_5250_cpw_percent");
	}
	if(!validatedSet.contains("p-alternate_console_specify"))
	{
		lst = super.getPropertyValues("alternate_console_specify");
		if(super.containsProperty("alternate_console_specify") && (lst==null || lst.size()<1))
			exceptionResult.addExceptionMessage(this,"MinValues[1] for Property alternate_console_specify has not been met."); 
		if(super.containsProperty("alternate_console_specify") && lst!=null && lst.size()>1)
			exceptionResult.addExceptionMessage(this,"MaxValues[1] for Property alternate_console_specify has been exceeded."); 
		validatedSet.add("p-alternate_console_specify");
	}
	if(!validatedSet.contains("p-max_5250_cpw_percent"))
	{
		lst = super.getPropertyValues("max_5250_cpw_percent");
		if(super.containsProperty("max_5250_cpw_percent") && (lst==null || lst.size()<1))
			exceptionResult.addExceptionMessage(this,"MinValues[1] for Property max_5250_cpw_percent has not been met."); 
		if(super.containsProperty("max_5250_cpw_percent") && lst!=null && lst.size()>1)
			exceptionResult.addExceptionMessage(this,"MaxValues[1] for Property max_5250_cpw_percent has been exceeded."); 
		validatedSet.add("p-max_5250_cpw_percent");
	}
	if(!validatedSet.contains("p-hsl_pool_id"))
	{
		lst = super.getPropertyValues("hsl_pool_id");
		if(super.containsProperty("hsl_pool_id") && (lst==null || lst.size()<1))
			exceptionResult.addExceptionMessage(this,"MinValues[1] for Property hsl_pool_id has not been met."); 
		if(super.containsProperty("hsl_pool_id") && lst!=null && lst.size()>1)
			exceptionResult.addExceptionMessage(this,"MaxValues[1] for Property hsl_pool_id has been exceeded."); 
		validatedSet.add("p-hsl_pool_id");
	}

	// A profile with no parent is reported rather than rejected; validation still goes on to the
	// base class.
	if(super.getParent()==null)
		exceptionResult.addExceptionMessage(this,"Parent is null.");

	// Passes the same key set and message collector on, so the base checks add to this call's
	// results and can skip any key already done.
	super.validate(validatedSet,exceptionResult);	
		
}
}
