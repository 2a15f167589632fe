/*
 * Describes a part record that registers itself with the DataStore when constructed. It holds
 * Logical references to VirtualEntity and Device objects, Software references with a refType
 * chosen by the caller, a multi-valued description and a single feature_code. The reference
 * getters filter the inherited lists by refType and return Reference wrappers, not the referenced
 * objects. validate only marks the reference keys as checked, applies value-count limits to the
 * two properties when they are present, reports a missing parent, and then defers to
 * SystemObject.validate.
 */
package com.ibm.p2v.viewer.csdmlbeans.part;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.ElementTypes;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.data.SystemObject;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Device;
import com.ibm.p2v.viewer.csdmlbeans.software.Software;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Part extends SystemObject
{
    public static final int CATEGORY = ElementTypes.getInstance().getIndexOf("Part");

    /**
     * Left null; Product.getChildren_Part passes this value as its type argument.
     */
    public static final String TYPE = null;

   
    public Part(DataStore dataStore) throws ValidationException {
    	super(Part.CATEGORY, dataStore.getIdGen());
        // Registration happens after the superclass constructor has run, so the object is added
        // with its category and id already passed in.
        dataStore.addSystemObject(this);
    }
    
    public Part(DataStore dataStore, String id) throws ValidationException {
    	super(Part.CATEGORY, id);
        dataStore.addSystemObject(this);
    }
    
    Part(DataStore dataStore, String type, String id)
            throws ValidationException {
    	super(Part.CATEGORY, id);
    	// Lets a subclass in this package record its own type; the public constructors do not call
    	// setType.
    	super.setType(type);
        dataStore.addSystemObject(this);
    }

    public void addReference_VirtualEntity_Logical(VirtualEntity vEntity)
    {
    	// Every reference added here has the fixed refType Logical, which is what
    	// getReferences_VirtualEntity_Logical filters on.
    	super.addRef(vEntity, "Logical");
    }
    
    public List getReferences_VirtualEntity_Logical()
    {
        // The result list is created lazily, so null comes back both when no references of this
        // kind exist and when none has refType Logical. Callers receive Reference objects and must
        // unwrap them.
        List refs = super.getRefs(VirtualEntity.CATEGORY, VirtualEntity.TYPE);
        if(refs == null)
        	return null;
    	List list = null;
    	for(int x = 0; x < refs.size(); x++)
    	{
    		Reference ref =  (Reference)refs.get(x);
    		if(ref.get_refType().equals("Logical"))
    		{
    			if(list == null)
    				list = new ArrayList();
    			
    			list.add(ref);
    		}
    	}
    	
    	return list;
    }
    
    public void addReference_Software(Software software, String refType)
    {
    	// The caller picks the refType, and getReferences_Software returns all Software references
    	// without filtering on it.
    	super.addRef(software, refType);
    }
    
    public List getReferences_Software()
    {
        return super.getRefs(Software.CATEGORY, Software.TYPE);
    }
    
    public void addReference_Device_Logical(Device device)
    {
    	super.addRef(device, "Logical");
    }
    
    public List getReferences_Device_Logical()
    {
        List refs = super.getRefs(Device.CATEGORY, "Device");
        if(refs == null)
        	return null;
    	List list = null;
    	for(int x = 0; x < refs.size(); x++)
    	{
    		Reference ref =  (Reference)refs.get(x);
    		if(ref.get_refType().equals("Logical"))
    		{
    			if(list == null)
    				list = new ArrayList();
    			
    			list.add(ref);
    		}
    	}
    	
    	return list;
    }
    
    public List getPropValues_description()
    {
        return super.getPropertyValues("description");
    }
    
    public void addPropValue_description(String propValue) throws ValidationException
    {
    	super.addPropertyValue("description", propValue);
    }
    
    
    /**
     * Returns the first stored value only; an empty stored list would make get(0) throw
     * IndexOutOfBoundsException.
     */
    public String getPropValue_feature_code()
    {
        List propValues = super.getPropertyValues("feature_code");
        if(propValues == null)
            return null;
        
        return (String)propValues.get(0);
    }
    
    public void setPropValue_feature_code(String propValue) throws ValidationException
    {
        
    	// Replaces instead of appending, unlike addPropValue_description, which adds values one by
    	// one.
    	super.removeProperty("feature_code");
    	super.addPropertyValue("feature_code", propValue);    	
    }
    
    
    
    // Validation Checks: 
    // ---------------------------------------------------------------------
    @Override
    public void validate(Set validateObjCompleted, ValidationException exception)
    {
        String name = null;
//		---------------------------------------------------------------------
//		references: only marked as checked, no occurrence limits enforced
        name = "r-VirtualEntityLogical";
        if(!validateObjCompleted.contains(name))
        {
            validateObjCompleted.add(name);
        }
        
        name = "r-Software";
        if(!validateObjCompleted.contains(name))
        {
          validateObjCompleted.add(name);
        }
        
        name = "r-Hardware:DeviceLogical";
        if(!validateObjCompleted.contains(name))
        {
          validateObjCompleted.add(name);
        }

                
//		---------------------------------------------------------------------
//      properties
        name = "p-description";
        
        if(!validateObjCompleted.contains(name))
        {
            List values = super.getPropertyValues("description");
            // description has no MinOccurs or MaxValues check, so absence passes and any number of
            // values passes. Only a property that is present with a null or empty list is
            // reported.
            if(super.containsProperty("description") && (values == null || values.size() < 1))
                exception.addExceptionMessage(this, "MinValues[" + 1 + "] for Property description has not been met.");
                
            validateObjCompleted.add(name);
        }
        name = "p-feature_code";
        if(!validateObjCompleted.contains(name))
        {
            List values = super.getPropertyValues("feature_code");
            // feature_code is optional and one value passes; two values stored under it, for
            // example, give the MaxValues message.
            if(super.containsProperty("feature_code") && values != null && values.size() > 1 )
                exception.addExceptionMessage(this, "MaxValues[" + 1 + "] for Property feature_code has been exceeded.");
            
            validateObjCompleted.add(name);
        }        
        
        
//		---------------------------------------------------------------------
       
        if(super.getParent() == null)
            exception.addExceptionMessage(this, "Parent is null.");

        // Runs after the local keys are recorded, with the same set and exception, so the
        // base-class messages are added to these.
        super.validate(validateObjCompleted, exception);    
    }
}
