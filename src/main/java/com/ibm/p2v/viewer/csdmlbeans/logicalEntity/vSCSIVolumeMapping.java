/*
 * Models a mapping that ties one VirtualSCSIServer reference of refType VSCSIServerAdapter, one
 * BackingDevice reference of refType MappedBackingDevice and one
 * virtual_target_device_adapter_name value onto a LogicalEntity. The setters replace any earlier
 * reference or value. The getters scan the inherited reference and property lists for the matching
 * entry. validate checks the same three limits and that a parent is set, then passes the shared
 * key set and exception on to LogicalEntity.validate so inherited checks add to the same message
 * list.
 */
package com.ibm.p2v.viewer.csdmlbeans.logicalEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSCSIServer;

import java.util.List;
import java.util.Set;

public class vSCSIVolumeMapping extends LogicalEntity
{
    public static final String TYPE = "vSCSIVolumeMapping";
    
    public vSCSIVolumeMapping(DataStore dataStore) throws ValidationException {
    	// Draws a fresh id from the store's id generator and fixes the type to TYPE; the second
    	// public constructor takes an id from the caller instead.
    	super(dataStore, vSCSIVolumeMapping.TYPE, dataStore.getIdGen().getNextId());
    }
    
    public vSCSIVolumeMapping(DataStore dataStore, String id) throws ValidationException {
    	super(dataStore, vSCSIVolumeMapping.TYPE, id);
    }
    
    /**
     * Package-private so a subclass in this package can pass its own type string while reusing the
     * same base setup.
     */
    vSCSIVolumeMapping(DataStore dataStore, String type, String id)
            throws ValidationException {
        super(dataStore, type, id);
    }

    public void setReference_VirtualSCSIServer_VSCSIServerAdapter(VirtualSCSIServer vscsiServer)
    {
        // Removing the existing VSCSIServerAdapter references first makes this a replace rather
        // than an add, which keeps to the one-occurrence limit that validate checks.
        super.removeAllReferencesByType(VirtualSCSIServer.CATEGORY, "VirtualSCSI:VirtualSCSIServer", "VSCSIServerAdapter");
    	super.addRef(vscsiServer, "VSCSIServerAdapter");
    }
    
    public VirtualSCSIServer getReference_VirtualSCSIServer_VSCSIServerAdapter()
    {
        // Returns the referenced object itself, not the Reference wrapper, and takes the first
        // entry whose refType matches. It returns null both when no references of this category
        // exist and when none has the VSCSIServerAdapter refType.
        List refs = super.getRefs(VirtualSCSIServer.CATEGORY, "VirtualSCSI:VirtualSCSIServer");
        if(refs == null)
            return null;
        
        for(int i = 0; i < refs.size(); i++)
        {
            Reference ref = (Reference)refs.get(i);
            if(ref.get_refType().equals("VSCSIServerAdapter"))
                return (VirtualSCSIServer)ref.get_systemObject();
        }
    	return null;
    }
    
    public void setReference_BackingDevice_MappedBackingDevice(BackingDevice backingDevice)
    {
        super.removeAllReferencesByType(BackingDevice.CATEGORY, "BackingDevice", "MappedBackingDevice");
    	super.addRef(backingDevice, "MappedBackingDevice");
    }
    
    public BackingDevice getReference_BackingDevice_MappedBackingDevice()
    {
        List refs = super.getRefs(BackingDevice.CATEGORY, "BackingDevice");
        if(refs == null)
            return null;
        
        for(int i = 0; i < refs.size(); i++)
        {
            Reference ref = (Reference)refs.get(i);
            if(ref.get_refType().equals("MappedBackingDevice"))
                return (BackingDevice)ref.get_systemObject();
        }
    	return null;
    }
  
    public String getPropValue_virtual_target_device_adapter_name()
    {
        List propValues = super.getPropertyValues("virtual_target_device_adapter_name");
        if(propValues == null)
            return null;
        
        // Only the first value is returned; a property stored with an empty list would make get(0)
        // throw IndexOutOfBoundsException rather than return null.
        return (String)propValues.get(0);
    }
    
    public void setPropValue_virtual_target_device_adapter_name(String propValue) throws ValidationException
    {
    	// Clearing the property before adding replaces the old value, in line with the MaxValues
    	// limit of 1 that validate enforces.
    	super.removeProperty("virtual_target_device_adapter_name");
    	super.addPropertyValue("virtual_target_device_adapter_name", propValue);    	
    }
    
    
    
    // Validation Checks: 
    // ---------------------------------------------------------------------
    @Override
    public void validate(Set validateObjCompleted, ValidationException exception)
    {
        String name = null;
        name = "r-VirtualEntity:VirtualSCSI:VirtualSCSIServerVSCSIServerAdapter";
        // Each check runs only if its key is absent from validateObjCompleted, and it adds the key
        // afterwards, so a later validate call given the same set skips it.
        if(!validateObjCompleted.contains(name))
        {
            List refs = super.getRefs(VirtualSCSIServer.CATEGORY, "VirtualSCSI:VirtualSCSIServer");
            int cnt = 0;
            for(int x = 0; refs != null && x < refs.size(); x++)
            {
                Reference ref = (Reference)refs.get(x);
                if(ref.get_refType().equals("VSCSIServerAdapter"))
                    cnt++;
            }

            // Counting by refType means exactly one matching reference passes. Zero gives the
            // MinOccurs message and two give the MaxOccurs message, and each message is added to
            // exception rather than thrown.
            if(cnt < 1)
                exception.addExceptionMessage(this, "MinOccurs[" + 1 + "] for Reference VirtualEntity:VirtualSCSI:VirtualSCSIServer refType=VSCSIServerAdapter has not been met.");
            
            if(cnt > 1)
                exception.addExceptionMessage(this, "MaxOccurs[" + 1 + "] for Reference VirtualEntity:VirtualSCSI:VirtualSCSIServer refType=VSCSIServerAdapter has been exceeded.");
                
            validateObjCompleted.add(name);
        }
        
        name = "r-LogicalEntity:BackingDeviceMappedBackingDevice";
        if(!validateObjCompleted.contains(name))
        {
            List refs = super.getRefs(BackingDevice.CATEGORY, "BackingDevice");
            int cnt = 0;
            for(int x = 0; refs != null && x < refs.size(); x++)
            {
                Reference ref = (Reference)refs.get(x);
                if(ref.get_refType().equals("MappedBackingDevice"))
                    cnt++;
            }

            if(cnt < 1)
                exception.addExceptionMessage(this, "MinOccurs[" + 1 + "] for Reference LogicalEntity:BackingDevice refType=MappedBackingDevice has not been met.");
            
            if(cnt > 1)
                exception.addExceptionMessage(this, "MaxOccurs[" + 1 + "] for Reference LogicalEntity:BackingDevice refType=MappedBackingDevice has been exceeded.");
                
            validateObjCompleted.add(name);
        }
        
        name = "p-virtual_target_device_adapter_name";
        if(!validateObjCompleted.contains(name))
        {
            List values = super.getPropertyValues("virtual_target_device_adapter_name");
            // Each case gives its own message: no such property gives MinOccurs, a property with a
            // null or empty value list gives MinValues, and two or more values give MaxValues.
            if(!super.containsProperty("virtual_target_device_adapter_name"))
                exception.addExceptionMessage(this, "MinOccurs[" + 1 + "] for Property virtual_target_device_adapter_name has not been met.");           
            if(super.containsProperty("virtual_target_device_adapter_name") && (values == null || values.size() < 1))
                exception.addExceptionMessage(this, "MinValues[" + 1 + "] for Property virtual_target_device_adapter_name has not been met.");
            if(super.containsProperty("virtual_target_device_adapter_name") && values != null && values.size() > 1 )
                exception.addExceptionMessage(this, "MaxValues[" + 1 + "] for Property virtual_target_device_adapter_name has been exceeded.");
            
            validateObjCompleted.add(name);
        }
        
        if(super.getParent() == null)
            exception.addExceptionMessage(this, "Parent is null.");

        // Called after the local keys are added, so the base class receives the same set and
        // appends its own messages to the same exception.
        super.validate(validateObjCompleted, exception);
    }
}
