/*
 * Describes a product record that registers itself with the DataStore, owns Part children, and
 * carries Software and Logical Device references plus description, model, SIUDesignation and
 * machine_type properties. SIUDesignation is limited to an enumerated list held in a private
 * static ArrayList. That list is checked in the setter when validateInSetters() returns true, and
 * again for every stored value in validate. The single-valued setters remove the old property
 * before adding the new value. validate enforces value-count limits only for properties that are
 * present, reports a missing parent, then runs SystemObject.validate with the same key set and
 * exception.
 */
package com.ibm.p2v.viewer.csdmlbeans.product;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.ElementTypes;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.data.SystemObject;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Device;
import com.ibm.p2v.viewer.csdmlbeans.part.Part;
import com.ibm.p2v.viewer.csdmlbeans.software.Software;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Product extends SystemObject
{
    public static final int CATEGORY = ElementTypes.getInstance().getIndexOf("Product");

    public static final String TYPE = null;

    /**
     * The two allowed SIUDesignation values. Membership tests use equals, so any string with the
     * same characters matches, not only these instances.
     */
    public static String SIUDESIGNATION_CPUSIU = new String("CPUSIU");
    public static String SIUDESIGNATION_NONSIU = new String("NONSIU");
    private static ArrayList SIUDESIGNATION_EnumValues = new ArrayList();
    /**
     * Fills the enum list once, when the class loads, before any setter or validate call can read
     * it.
     */
    static
    {
        SIUDESIGNATION_EnumValues.add(SIUDESIGNATION_CPUSIU);
        SIUDESIGNATION_EnumValues.add(SIUDESIGNATION_NONSIU);
    }
    public static List SIUDESIGNATION_EnumValues()
    {
    	// Returns a shallow copy, so callers can change the returned list without affecting the
    	// list that the setter and validate check against.
    	return (List)Product.SIUDESIGNATION_EnumValues.clone();
    }
    
    public Product(DataStore dataStore) throws ValidationException {
    	super(Product.CATEGORY, dataStore.getIdGen());
        dataStore.addSystemObject(this);
    }
    
    public Product(DataStore dataStore, String id) throws ValidationException {
    	super(Product.CATEGORY, id);
        dataStore.addSystemObject(this);
    }
    
    Product(DataStore dataStore, String type, String id)
            throws ValidationException {
    	super(Product.CATEGORY, id);
    	super.setType(type);
        dataStore.addSystemObject(this);
    }

    public void addChild_Part(Part part)
    {
    	super.addChild(part);
    }
    
    public List getChildren_Part()
    {
        // Passes Part.TYPE, which is null, as the type argument.
        return super.getChildren(Part.CATEGORY, Part.TYPE);
    }
    
    public void addReference_Software(Software software, String refType)
    {
    	super.addRef(software, refType);
    }
    
    public List getReferences_Software()
    {
        return super.getRefs(Software.CATEGORY, Software.TYPE);
    }
    
    public void addReference_Device_Logical(Device logicalDevice)
    {
    	// Every reference added here has the fixed refType Logical, which
    	// getReferences_Device_Logical filters on.
    	super.addRef(logicalDevice, "Logical");
    }
    
    public List getReferences_Device_Logical()
    {
        // The result list is created lazily, so null means either no Device references or none
        // with refType Logical. Entries are Reference wrappers, not Device objects.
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
    
    
    public String getPropValue_model()
    {
        // Returns the first value only; the same applies to the SIUDesignation and machine_type
        // getters, and an empty stored list would make get(0) throw IndexOutOfBoundsException.
        List propValues = super.getPropertyValues("model");
        if(propValues == null)
            return null;
        
        return (String)propValues.get(0);
    }
    
    public void setPropValue_model(String propValue) throws ValidationException
    {
        
    	super.removeProperty("model");
    	super.addPropertyValue("model", propValue);    	
    }
    
    
    public String getPropValue_SIUDesignation()
    {
        List propValues = super.getPropertyValues("SIUDesignation");
        if(propValues == null)
            return null;
        
        return (String)propValues.get(0);
    }
    
    public void setPropValue_SIUDesignation(String propValue) throws ValidationException
    {
    	// Checks only when validateInSetters() returns true, and the test is case-sensitive. For
    	// example, "CPUSIU" is stored, while "cpusiu" throws a ValidationException that lists the
    	// allowed values. The throw happens before removeProperty, so a rejected value leaves the
    	// current one in place.
    	if (validateInSetters() && (! SIUDESIGNATION_EnumValues.contains(propValue)))
          throw new ValidationException(propValue + " is not a valid value for property 'SIUDesignation'. Valid values include " + SIUDESIGNATION_EnumValues + ".");

    	super.removeProperty("SIUDesignation");
    	super.addPropertyValue("SIUDesignation", propValue);    	
    }
    
    
    public String getPropValue_machine_type()
    {
        List propValues = super.getPropertyValues("machine_type");
        if(propValues == null)
            return null;
        
        return (String)propValues.get(0);
    }
    
    public void setPropValue_machine_type(String propValue) throws ValidationException
    {
        
    	super.removeProperty("machine_type");
    	super.addPropertyValue("machine_type", propValue);    	
    }
    
    
    
    // Validation Checks: 
    // ---------------------------------------------------------------------
    @Override
    public void validate(Set validateObjCompleted, ValidationException exception)
    {
        String name = null;
//		---------------------------------------------------------------------
//		children and references: only marked as checked, no occurrence limits enforced
        name = "c-Part";
        {
        if(!validateObjCompleted.contains(name))
        {
          validateObjCompleted.add(name);
        }
        	}
        name = "r-Software";
        {
        if(!validateObjCompleted.contains(name))
        {
            validateObjCompleted.add(name);
        }
        }
        
        name = "r-Hardware:DeviceLogical";
        {
        if(!validateObjCompleted.contains(name))
        {
          validateObjCompleted.add(name);
        }
        	}

                
//		---------------------------------------------------------------------
//      properties
        name = "p-description";
        
        if(!validateObjCompleted.contains(name))
        {
            List values = super.getPropertyValues("description");
            // description may hold any number of values; only a property that is present with no
            // values is reported.
            if(super.containsProperty("description") && (values == null || values.size() < 1))
                exception.addExceptionMessage(this, "MinValues[" + 1 + "] for Property description has not been met.");
                
            validateObjCompleted.add(name);
        }
        name = "p-model";
        if(!validateObjCompleted.contains(name))
        {
            List values = super.getPropertyValues("model");
            // model, SIUDesignation and machine_type are optional, but when present they need
            // exactly one value: zero values give MinValues and two give MaxValues.
            if(super.containsProperty("model") && (values == null || values.size() < 1))
                exception.addExceptionMessage(this, "MinValues[" + 1 + "] for Property model has not been met.");
            if(super.containsProperty("model") && values != null && values.size() > 1 )
                exception.addExceptionMessage(this, "MaxValues[" + 1 + "] for Property model has been exceeded.");
            
            validateObjCompleted.add(name);
        }        
        name = "p-SIUDesignation";
        { 
        if(!validateObjCompleted.contains(name))
        {
        	List values = super.getPropertyValues("SIUDesignation");
            if(super.containsProperty("SIUDesignation") && (values == null || values.size() < 1))
                exception.addExceptionMessage(this, "MinValues[" + 1 + "] for Property SIUDesignation has not been met.");
            if(super.containsProperty("SIUDesignation") && values != null && values.size() > 1 )
                exception.addExceptionMessage(this, "MaxValues[" + 1 + "] for Property SIUDesignation has been exceeded.");
            
            // Runs on every stored value whatever validateInSetters() returns. A value such as
            // "cpusiu" stored while setter checks were off is reported here, and each bad value
            // adds its own message.
            for(int x =0; values != null && x < values.size(); x++)
            	if (! SIUDESIGNATION_EnumValues.contains(values.get(x)))
		          exception.addExceptionMessage(this, "Value for property 'SIUDesignation' is not in Enum list: " + values.get(x));

        	validateObjCompleted.add(name);
        }
        }
        name = "p-machine_type";
        if(!validateObjCompleted.contains(name))
        {
            List values = super.getPropertyValues("machine_type");
            if(super.containsProperty("machine_type") && (values == null || values.size() < 1))
                exception.addExceptionMessage(this, "MinValues[" + 1 + "] for Property machine_type has not been met.");
            if(super.containsProperty("machine_type") && values != null && values.size() > 1 )
                exception.addExceptionMessage(this, "MaxValues[" + 1 + "] for Property machine_type has been exceeded.");
            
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
