/*
 * Gives hardware objects of type "Device" typed getters and setters over the generic property
 * store inherited from Hardware, plus a validate pass that checks value counts and enum
 * membership. Single-valued properties are written by removing the property and then adding one
 * value, so those setters replace the value rather than append to it. fru and featureCode are
 * multi-valued and are only appended to. Only the exists setter checks its argument, against the
 * shared EXISTS_EnumValues list, and only when validateInSetters() allows it. validate records
 * each property it checks under a "p-" key in doneProps, skips properties a subclass already
 * checked, and then hands the same set and message collector up to Hardware.
 */
package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
Abstract Complexhardware Device
**/

public abstract class Device extends Hardware
{

	//-----------------------
    // Type
    //-----------------------
    public static final String TYPE = "Device";
    
     //-----------------------------------------
    // Enumeration Property: exists
    //-----------------------------------------
    public static String EXISTS_OEM = new String("OEM");
    public static String EXISTS_IBM = new String("IBM");
    public static String EXISTS_OWN = new String("OWN");
    /**
     * Class-wide list of allowed 'exists' values, filled once by the static block below. The
     * exists setter and validate both test membership with contains, which compares by equals, so
     * a caller's "IBM" literal matches even though the constants are built with new String.
     */
    private static ArrayList EXISTS_EnumValues = new ArrayList();

	static 
	{
		// The order of these adds is the order printed in the setter's error message, which reads
		// [OEM, IBM, OWN].
		EXISTS_EnumValues.add(EXISTS_OEM);
		EXISTS_EnumValues.add(EXISTS_IBM);
		EXISTS_EnumValues.add(EXISTS_OWN);
	}
	
	/**
	* Returns a list of all valid values for property 'exists'
	**/
	public static List EXISTS_EnumValues()
	{
		// Returns a shallow copy, so a caller that adds or removes entries does not change the
		// list that the setter and validate check against.
		return (List)EXISTS_EnumValues.clone();
	}
        
	/**
	* Constructor auto assigns new Id
	**/
    public Device(DataStore ds) throws ValidationException
    {
		// The id is taken from the data store's id generator, so ds must not be null. The type is
		// fixed to TYPE.
		super(ds, TYPE, ds.getIdGen().getNextId());
    }
    /**
    * Constructor for creating with known id
    **/
    public Device(DataStore ds, String newId) throws ValidationException
    {
    	// No id is drawn from the generator. The given id is passed straight to Hardware together
    	// with TYPE.
    	super(ds, TYPE, newId);
    } 

	/**
	* Constructor that allows setting the TYPE and the object's ID
	**/
    Device(DataStore ds, String myType, String newId) throws ValidationException
    {
	    // Package-private, so only classes in this package, such as Drive, can supply their own
	    // type string. Device is abstract, so every instance is built through a subclass.
	    super(ds, myType, newId);
    }       
	
    /**
	* Gets the value of property="model_number" name:model_number
	**/
    public String getPropValue_model_number()
    {
	    // getPropertyValues returns null when nothing is stored under the key, and this getter
	    // then returns null. Otherwise it returns the first element, so a non-null list is assumed
	    // to hold at least one value.
	    List value = super.getPropertyValues("model_number");
		if(value == null)
		{
		   return null;
		}
		// The cast assumes the stored value is a String, which the matching setter ensures.
		return (String)value.get(0);
    }
    
    /**
	* Sets the value of property="model_number" name:model_number
	**/
    public void setPropValue_model_number(String value) throws ValidationException
    {
       // Removing first turns the add into a replace. Afterwards the property holds exactly the
       // new value, which keeps validate's MaxValues[1] check for model_number satisfied.
       super.removeProperty("model_number");
       super.addPropertyValue("model_number",value);
    }
    
    /**
	* Gets the value of property="revision_id" name:revision_id
	**/
    public String getPropValue_revision_id()
    {
	    List value = super.getPropertyValues("revision_id");
		if(value == null)
		{
		   return null;
		}
		// Same first-element rule as model_number: a null list gives null, and any extra values
		// beyond the first are ignored here, though validate reports them.
		return (String)value.get(0);
    }
    
    /**
	* Sets the value of property="revision_id" name:revision_id
	**/
    public void setPropValue_revision_id(String value) throws ValidationException
    {
       // Same remove-then-add replace as the other single-valued setters.
       super.removeProperty("revision_id");
       super.addPropertyValue("revision_id",value);
    }
    
    /**
	* Gets the value of property="serialNumber" name:serialNumber
	**/
    public String getPropValue_serialNumber()
    {
	    List value = super.getPropertyValues("serialNumber");
		if(value == null)
		{
		   return null;
		}
		return (String)value.get(0);
    }
    
    /**
	* Sets the value of property="serialNumber" name:serialNumber
	**/
    public void setPropValue_serialNumber(String value) throws ValidationException
    {
       super.removeProperty("serialNumber");
       super.addPropertyValue("serialNumber",value);
    }
    
    /**
	* Gets the value of property="exists" name:exists
	**/
    public String getPropValue_exists()
    {
	    List value = super.getPropertyValues("exists");
		if(value == null)
		{
		   return null;
		}
		// The stored value is returned as is. A value set while validateInSetters() was off can
		// lie outside EXISTS_EnumValues, and this getter does not filter it.
		return (String)value.get(0);
    }
    
    /**
	* Sets the value of property="exists" name:exists
	**/
    public void setPropValue_exists(String value) throws ValidationException
    {
	    // Setter-time checking depends on the inherited validateInSetters(). When it returns
	    // false, any string is stored, and only validate reports an out-of-list value later.
	    if(validateInSetters())
	    {
		    // "IBM" passes, but "ibm" fails because the comparison is case-sensitive. null also
		    // fails because the list holds no null, so the message then begins "null is not a
		    // valid value".
		    if(!EXISTS_EnumValues.contains(value))
		    {
			throw new ValidationException(value +" is not a valid value for property 'exists'. " +
		    "Valid values include "+EXISTS_EnumValues+".");
		    }
	    }
       // This line is reached only when validation is off or the value passed the check. A
       // rejected value therefore leaves the previous exists value in place, because the throw
       // comes before removeProperty.
       super.removeProperty("exists");
       super.addPropertyValue("exists",value);
    }
    
    /**
	* Gets the value of property="location_code" name:location_code
	**/
    public String getPropValue_location_code()
    {
	    List value = super.getPropertyValues("location_code");
		if(value == null)
		{
		   return null;
		}
		return (String)value.get(0);
    }
    
    /**
	* Sets the value of property="location_code" name:location_code
	**/
    public void setPropValue_location_code(String value) throws ValidationException
    {
       super.removeProperty("location_code");
       super.addPropertyValue("location_code",value);
    }
    
    /**
	* Gets the value of property="part_number" name:part_number
	**/
    public String getPropValue_part_number()
    {
	    List value = super.getPropertyValues("part_number");
		if(value == null)
		{
		   return null;
		}
		return (String)value.get(0);
    }
    
    /**
	* Sets the value of property="part_number" name:part_number
	**/
    public void setPropValue_part_number(String value) throws ValidationException
    {
       super.removeProperty("part_number");
       super.addPropertyValue("part_number",value);
    }
    
    /**
	* Gets the value of property="subsystem_device_id" name:subsystem_device_id
	**/
    public String getPropValue_subsystem_device_id()
    {
	    List value = super.getPropertyValues("subsystem_device_id");
		if(value == null)
		{
		   return null;
		}
		return (String)value.get(0);
    }
    
    /**
	* Sets the value of property="subsystem_device_id" name:subsystem_device_id
	**/
    public void setPropValue_subsystem_device_id(String value) throws ValidationException
    {
       super.removeProperty("subsystem_device_id");
       super.addPropertyValue("subsystem_device_id",value);
    }
    
    /**
	* Gets the value of property="programming_interface" name:programming_interface
	**/
    public String getPropValue_programming_interface()
    {
	    List value = super.getPropertyValues("programming_interface");
		if(value == null)
		{
		   return null;
		}
		return (String)value.get(0);
    }
    
    /**
	* Sets the value of property="programming_interface" name:programming_interface
	**/
    public void setPropValue_programming_interface(String value) throws ValidationException
    {
       super.removeProperty("programming_interface");
       super.addPropertyValue("programming_interface",value);
    }
    
    /**
	* Gets the value of property="vendor_id" name:vendor_id
	**/
    public String getPropValue_vendor_id()
    {
	    List value = super.getPropertyValues("vendor_id");
		if(value == null)
		{
		   return null;
		}
		return (String)value.get(0);
    }
    
    /**
	* Sets the value of property="vendor_id" name:vendor_id
	**/
    public void setPropValue_vendor_id(String value) throws ValidationException
    {
       super.removeProperty("vendor_id");
       super.addPropertyValue("vendor_id",value);
    }
    
    	/**
	* Gets all values of property="fru" name:fru
	**/
	public List getPropValues_fru()
	{
		// Returns the store's list for fru as it is, or null when no value was added. Unlike the
		// single-valued getters, it does not pick out the first element.
		return super.getPropertyValues("fru");
	} 
    
    /**
	* Adds a new value of property="fru" name:fru
	**/
    public void addPropValue_fru(String value) throws ValidationException
    {
	    // Appends without removing, so repeated calls add more values. validate sets no upper
	    // limit on the number of fru values.
	    super.addPropertyValue("fru",value);
    }
    
    /**
	* Gets the value of property="ccin" name:ccin
	**/
    public String getPropValue_ccin()
    {
	    List value = super.getPropertyValues("ccin");
		if(value == null)
		{
		   return null;
		}
		return (String)value.get(0);
    }
    
    /**
	* Sets the value of property="ccin" name:ccin
	**/
    public void setPropValue_ccin(String value) throws ValidationException
    {
       super.removeProperty("ccin");
       super.addPropertyValue("ccin",value);
    }
    
    /**
	* Gets the value of property="device_id" name:device_id
	**/
    public String getPropValue_device_id()
    {
	    List value = super.getPropertyValues("device_id");
		if(value == null)
		{
		   return null;
		}
		return (String)value.get(0);
    }
    
    /**
	* Sets the value of property="device_id" name:device_id
	**/
    public void setPropValue_device_id(String value) throws ValidationException
    {
       super.removeProperty("device_id");
       super.addPropertyValue("device_id",value);
    }
    
    	/**
	* Gets all values of property="featureCode" name:featureCode
	**/
	public List getPropValues_featureCode()
	{
		// As with fru, this returns the whole list, or null when nothing was added.
		return super.getPropertyValues("featureCode");
	} 
    
    /**
	* Adds a new value of property="featureCode" name:featureCode
	**/
    public void addPropValue_featureCode(String value) throws ValidationException
    {
	    // Appends a further featureCode value. Calling it twice with "X" stores "X" twice, because
	    // nothing here removes duplicates.
	    super.addPropertyValue("featureCode",value);
    }
    
    /**
	* Gets the value of property="deviceClass" name:deviceClass
	**/
    public String getPropValue_deviceClass()
    {
	    List value = super.getPropertyValues("deviceClass");
		if(value == null)
		{
		   return null;
		}
		return (String)value.get(0);
    }
    
    /**
	* Sets the value of property="deviceClass" name:deviceClass
	**/
    public void setPropValue_deviceClass(String value) throws ValidationException
    {
       super.removeProperty("deviceClass");
       super.addPropertyValue("deviceClass",value);
    }
    
    /**
	* Gets the value of property="subsystem_vendor_id" name:subsystem_vendor_id
	**/
    public String getPropValue_subsystem_vendor_id()
    {
	    List value = super.getPropertyValues("subsystem_vendor_id");
		if(value == null)
		{
		   return null;
		}
		return (String)value.get(0);
    }
    
    /**
	* Sets the value of property="subsystem_vendor_id" name:subsystem_vendor_id
	**/
    public void setPropValue_subsystem_vendor_id(String value) throws ValidationException
    {
       super.removeProperty("subsystem_vendor_id");
       super.addPropertyValue("subsystem_vendor_id",value);
    }
    
    /**
	 * Validates the properties contained within this object and adds a
	 * message to the given exception for each failed check.
	 * 
	 * @param doneProps keys of the properties already validated; checked keys are added
	 * @param validExcp collects the validation messages
	 **/
	@Override
	public void validate(Set doneProps, ValidationException validExcp)
	{
		
		// Each block runs only if its "p-" key is absent from doneProps. When a subclass's
		// validate has already checked a property with the same name, this block is skipped and no
		// duplicate messages are added.
		if(!doneProps.contains("p-model_number"))
		{
			List values = super.getPropertyValues("model_number");
			// A property that is present must hold at least one value. An absent property gets no
			// message, so model_number is optional.
			if(super.containsProperty("model_number"))
			{
				if(values == null || values.size()<1)
				{
					validExcp.addExceptionMessage(this, "MinValues[1] for Property model_number has not been met.");
				}
			}
			if(super.containsProperty("model_number"))
			{
				// Example: stored values ["A","B"] give size 2, which is greater than 1, so the
				// MaxValues message is added. The MinValues check above stays silent for the same
				// list.
				if(values != null && values.size()>1)
				{
					validExcp.addExceptionMessage(this, "MaxValues[1] for Property model_number has been exceeded.");
				}
			}
			// The property is marked as checked whether or not a message was added, so a later
			// validate call with the same set skips it.
			doneProps.add("p-model_number");
		}
		
		if(!doneProps.contains("p-revision_id"))
		{
			List values = super.getPropertyValues("revision_id");
			if(super.containsProperty("revision_id"))
			{
				if(values == null || values.size()<1)
				{
					validExcp.addExceptionMessage(this, "MinValues[1] for Property revision_id has not been met.");
				}
			}
			if(super.containsProperty("revision_id"))
			{
				if(values != null && values.size()>1)
				{
					validExcp.addExceptionMessage(this, "MaxValues[1] for Property revision_id has been exceeded.");
				}
			}
			doneProps.add("p-revision_id");
		}
		
		if(!doneProps.contains("p-serialNumber"))
		{
			List values = super.getPropertyValues("serialNumber");
			if(super.containsProperty("serialNumber"))
			{
				if(values == null || values.size()<1)
				{
					validExcp.addExceptionMessage(this, "MinValues[1] for Property serialNumber has not been met.");
				}
			}
			if(super.containsProperty("serialNumber"))
			{
				if(values != null && values.size()>1)
				{
					validExcp.addExceptionMessage(this, "MaxValues[1] for Property serialNumber has been exceeded.");
				}
			}
			doneProps.add("p-serialNumber");
		}
		
		if(!doneProps.contains("p-exists"))
		{
			List values = super.getPropertyValues("exists");
			// Unlike the properties above, exists is required, and an absent property adds a
			// MinOccurs message. Its values list is then expected to be null, which the checks
			// below tolerate.
			if(!super.containsProperty("exists"))
			{
				validExcp.addExceptionMessage(this, "MinOccurs[1] for Property exists has not been met.");
			}
			if(super.containsProperty("exists"))
			{
				if(values == null || values.size()<1)
				{
					validExcp.addExceptionMessage(this, "MinValues[1] for Property exists has not been met.");
				}
			}
			if(super.containsProperty("exists"))
			{
				if(values != null && values.size()>1)
				{
					validExcp.addExceptionMessage(this, "MaxValues[1] for Property exists has been exceeded.");
				}
			}
			// The loop condition tests values for null on each pass, so an absent property skips
			// the loop. Example: values ["OEM","XYZ"] add the MaxValues message plus one enum
			// message for XYZ, with no message for OEM.
			for(int i=0;values != null && i < values.size();i++)
			{
				if(!EXISTS_EnumValues.contains(values.get(i)))
				{
					validExcp.addExceptionMessage(this, "Value for property 'exists' is not in Enum list: "+values.get(i));
				}
			}
			doneProps.add("p-exists");
		}
		
		if(!doneProps.contains("p-location_code"))
		{
			List values = super.getPropertyValues("location_code");
			if(super.containsProperty("location_code"))
			{
				if(values == null || values.size()<1)
				{
					validExcp.addExceptionMessage(this, "MinValues[1] for Property location_code has not been met.");
				}
			}
			if(super.containsProperty("location_code"))
			{
				if(values != null && values.size()>1)
				{
					validExcp.addExceptionMessage(this, "MaxValues[1] for Property location_code has been exceeded.");
				}
			}
			doneProps.add("p-location_code");
		}
		
		if(!doneProps.contains("p-part_number"))
		{
			List values = super.getPropertyValues("part_number");
			if(super.containsProperty("part_number"))
			{
				if(values == null || values.size()<1)
				{
					validExcp.addExceptionMessage(this, "MinValues[1] for Property part_number has not been met.");
				}
			}
			if(super.containsProperty("part_number"))
			{
				if(values != null && values.size()>1)
				{
					validExcp.addExceptionMessage(this, "MaxValues[1] for Property part_number has been exceeded.");
				}
			}
			doneProps.add("p-part_number");
		}
		
		if(!doneProps.contains("p-subsystem_device_id"))
		{
			List values = super.getPropertyValues("subsystem_device_id");
			if(super.containsProperty("subsystem_device_id"))
			{
				if(values == null || values.size()<1)
				{
					validExcp.addExceptionMessage(this, "MinValues[1] for Property subsystem_device_id has not been met.");
				}
			}
			if(super.containsProperty("subsystem_device_id"))
			{
				if(values != null && values.size()>1)
				{
					validExcp.addExceptionMessage(this, "MaxValues[1] for Property subsystem_device_id has been exceeded.");
				}
			}
			doneProps.add("p-subsystem_device_id");
		}
		
		if(!doneProps.contains("p-programming_interface"))
		{
			List values = super.getPropertyValues("programming_interface");
			if(super.containsProperty("programming_interface"))
			{
				if(values == null || values.size()<1)
				{
					validExcp.addExceptionMessage(this, "MinValues[1] for Property programming_interface has not been met.");
				}
			}
			if(super.containsProperty("programming_interface"))
			{
				if(values != null && values.size()>1)
				{
					validExcp.addExceptionMessage(this, "MaxValues[1] for Property programming_interface has been exceeded.");
				}
			}
			doneProps.add("p-programming_interface");
		}
		
		if(!doneProps.contains("p-vendor_id"))
		{
			List values = super.getPropertyValues("vendor_id");
			if(super.containsProperty("vendor_id"))
			{
				if(values == null || values.size()<1)
				{
					validExcp.addExceptionMessage(this, "MinValues[1] for Property vendor_id has not been met.");
				}
			}
			if(super.containsProperty("vendor_id"))
			{
				if(values != null && values.size()>1)
				{
					validExcp.addExceptionMessage(this, "MaxValues[1] for Property vendor_id has been exceeded.");
				}
			}
			doneProps.add("p-vendor_id");
		}
		
		if(!doneProps.contains("p-fru"))
		{
			List values = super.getPropertyValues("fru");
			// fru is multi-valued, so only the lower bound is checked and any number of values
			// above zero is accepted.
			if(super.containsProperty("fru"))
			{
				if(values == null || values.size()<1)
				{
					validExcp.addExceptionMessage(this, "MinValues[1] for Property fru has not been met.");
				}
			}
			doneProps.add("p-fru");
		}
		
		if(!doneProps.contains("p-ccin"))
		{
			List values = super.getPropertyValues("ccin");
			if(super.containsProperty("ccin"))
			{
				if(values == null || values.size()<1)
				{
					validExcp.addExceptionMessage(this, "MinValues[1] for Property ccin has not been met.");
				}
			}
			if(super.containsProperty("ccin"))
			{
				if(values != null && values.size()>1)
				{
					validExcp.addExceptionMessage(this, "MaxValues[1] for Property ccin has been exceeded.");
				}
			}
			doneProps.add("p-ccin");
		}
		
		if(!doneProps.contains("p-device_id"))
		{
			List values = super.getPropertyValues("device_id");
			if(super.containsProperty("device_id"))
			{
				if(values == null || values.size()<1)
				{
					validExcp.addExceptionMessage(this, "MinValues[1] for Property device_id has not been met.");
				}
			}
			if(super.containsProperty("device_id"))
			{
				if(values != null && values.size()>1)
				{
					validExcp.addExceptionMessage(this, "MaxValues[1] for Property device_id has been exceeded.");
				}
			}
			doneProps.add("p-device_id");
		}
		
		if(!doneProps.contains("p-featureCode"))
		{
			List values = super.getPropertyValues("featureCode");
			// featureCode is multi-valued like fru: there is a MinValues check and no MaxValues
			// check.
			if(super.containsProperty("featureCode"))
			{
				if(values == null || values.size()<1)
				{
					validExcp.addExceptionMessage(this, "MinValues[1] for Property featureCode has not been met.");
				}
			}
			doneProps.add("p-featureCode");
		}
		
		if(!doneProps.contains("p-deviceClass"))
		{
			List values = super.getPropertyValues("deviceClass");
			// deviceClass is required like exists, with the same MinOccurs, MinValues and
			// MaxValues checks but no enum list.
			if(!super.containsProperty("deviceClass"))
			{
				validExcp.addExceptionMessage(this, "MinOccurs[1] for Property deviceClass has not been met.");
			}
			if(super.containsProperty("deviceClass"))
			{
				if(values == null || values.size()<1)
				{
					validExcp.addExceptionMessage(this, "MinValues[1] for Property deviceClass has not been met.");
				}
			}
			if(super.containsProperty("deviceClass"))
			{
				if(values != null && values.size()>1)
				{
					validExcp.addExceptionMessage(this, "MaxValues[1] for Property deviceClass has been exceeded.");
				}
			}
			doneProps.add("p-deviceClass");
		}
		
		if(!doneProps.contains("p-subsystem_vendor_id"))
		{
			List values = super.getPropertyValues("subsystem_vendor_id");
			if(super.containsProperty("subsystem_vendor_id"))
			{
				if(values == null || values.size()<1)
				{
					validExcp.addExceptionMessage(this, "MinValues[1] for Property subsystem_vendor_id has not been met.");
				}
			}
			if(super.containsProperty("subsystem_vendor_id"))
			{
				if(values != null && values.size()>1)
				{
					validExcp.addExceptionMessage(this, "MaxValues[1] for Property subsystem_vendor_id has been exceeded.");
				}
			}
			doneProps.add("p-subsystem_vendor_id");
		}
		

  		// Called last, after this class's keys are in doneProps, so Hardware's validate works on
  		// the same set and adds its messages to the same collector.
  		super.validate(doneProps,validExcp);
	}
    
    
}
