/*
 * Models disk objects of type "Device:Drive:Disk". A disk adds logical_unit_number, size_metric,
 * model, size and pathname to the Device properties it inherits through Drive. Each setter
 * replaces the stored value by removing the property and then adding one value. size_metric is
 * checked against the MB/GB/TB list when validateInSetters() allows it. validate checks these
 * properties first, marks each with a "p-" key in doneProps, and then passes the set to Drive,
 * which checks its PCISCSI reference and the parent before handing on to Device.
 */
package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
Defines a disk drive
**/

public class Disk extends Drive
{

	//-----------------------
    // Type
    //-----------------------
    public static final String TYPE = "Device:Drive:Disk";
    
     //-----------------------------------------
    // Enumeration Property: size_metric
    //-----------------------------------------
    public static String SIZE_METRIC_MB = new String("MB");
    public static String SIZE_METRIC_GB = new String("GB");
    public static String SIZE_METRIC_TB = new String("TB");
    /**
     * Allowed size_metric values, filled once by the static block and shared by the setter and
     * validate. Membership is tested with equals, so "GB" matches but "gb" does not.
     */
    private static ArrayList SIZE_METRIC_EnumValues = new ArrayList();

	static 
	{
		SIZE_METRIC_EnumValues.add(SIZE_METRIC_MB);
		SIZE_METRIC_EnumValues.add(SIZE_METRIC_GB);
		SIZE_METRIC_EnumValues.add(SIZE_METRIC_TB);
	}
	
	/**
	* Returns a list of all valid values for property 'size_metric'
	**/
	public static List SIZE_METRIC_EnumValues()
	{
		// Returns a shallow copy, so callers cannot change the list used for checking.
		return (List)SIZE_METRIC_EnumValues.clone();
	}
        
	/**
	* Constructor auto assigns new Id
	**/
    public Disk(DataStore ds) throws ValidationException
    {
		// Passes TYPE through Drive's package-private constructor, so the object is stored with
		// the full type "Device:Drive:Disk" rather than Drive's.
		super(ds, TYPE, ds.getIdGen().getNextId());
    }
    /**
    * Constructor for creating with known id
    **/
    public Disk(DataStore ds, String newId) throws ValidationException
    {
    	super(ds, TYPE, newId);
    } 

	/**
	* Constructor that allows setting the TYPE and the object's ID
	**/
    Disk(DataStore ds, String myType, String newId) throws ValidationException
    {
	    // Package-private, so classes in this package can subclass Disk with their own type
	    // string.
	    super(ds, myType, newId);
    }       
	
    /**
	* Gets the value of property="logical_unit_number" name:logical_unit_number
	**/
    public String getPropValue_logical_unit_number()
    {
	    // A null list gives null; otherwise the first stored value is returned.
	    List value = super.getPropertyValues("logical_unit_number");
		if(value == null)
		{
		   return null;
		}
		return (String)value.get(0);
    }
    
    /**
	* Sets the value of property="logical_unit_number" name:logical_unit_number
	**/
    public void setPropValue_logical_unit_number(String value) throws ValidationException
    {
       super.removeProperty("logical_unit_number");
       super.addPropertyValue("logical_unit_number",value);
    }
    
    /**
	* Gets the value of property="size_metric" name:size_metric
	**/
    public String getPropValue_size_metric()
    {
	    List value = super.getPropertyValues("size_metric");
		if(value == null)
		{
		   return null;
		}
		return (String)value.get(0);
    }
    
    /**
	* Sets the value of property="size_metric" name:size_metric
	**/
    public void setPropValue_size_metric(String value) throws ValidationException
    {
	    if(validateInSetters())
	    {
		    if(!SIZE_METRIC_EnumValues.contains(value))
		    {
			// Thrown before removeProperty, so a rejected value leaves the earlier size_metric in
			// place. Example: "KB" throws, and the message lists [MB, GB, TB].
			throw new ValidationException(value +" is not a valid value for property 'size_metric'. " +
		    "Valid values include "+SIZE_METRIC_EnumValues+".");
		    }
	    }
       super.removeProperty("size_metric");
       super.addPropertyValue("size_metric",value);
    }
    
    /**
	* Gets the value of property="model" name:model
	**/
    public String getPropValue_model()
    {
	    List value = super.getPropertyValues("model");
		if(value == null)
		{
		   return null;
		}
		return (String)value.get(0);
    }
    
    /**
	* Sets the value of property="model" name:model
	**/
    public void setPropValue_model(String value) throws ValidationException
    {
       super.removeProperty("model");
       super.addPropertyValue("model",value);
    }
    
    /**
	* Gets the value of property="size" name:size
	**/
    public Integer getPropValue_size()
    {
	    List value = super.getPropertyValues("size");
		if(value == null)
		{
		   return null;
		}
		// Unlike the other getters this one casts to Integer, relying on the value having been
		// stored by setPropValue_size.
		return (Integer)value.get(0);
    }
    
    /**
	* Sets the value of property="size" name:size
	**/
    public void setPropValue_size(Integer value) throws ValidationException
    {
       // The number and its unit are separate properties; for example, size 500 with size_metric
       // "GB". validate only counts the values for size and does not check the number's range or
       // whether size_metric is set.
       super.removeProperty("size");
       super.addPropertyValue("size",value);
    }
    
    /**
	* Gets the value of property="pathname" name:pathname
	**/
    public String getPropValue_pathname()
    {
	    List value = super.getPropertyValues("pathname");
		if(value == null)
		{
		   return null;
		}
		return (String)value.get(0);
    }
    
    /**
	* Sets the value of property="pathname" name:pathname
	**/
    public void setPropValue_pathname(String value) throws ValidationException
    {
       super.removeProperty("pathname");
       super.addPropertyValue("pathname",value);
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
		
		if(!doneProps.contains("p-logical_unit_number"))
		{
			List values = super.getPropertyValues("logical_unit_number");
			// All five Disk properties are optional. None has a MinOccurs check, so an absent
			// property adds no message.
			if(super.containsProperty("logical_unit_number"))
			{
				if(values == null || values.size()<1)
				{
					validExcp.addExceptionMessage(this, "MinValues[1] for Property logical_unit_number has not been met.");
				}
			}
			if(super.containsProperty("logical_unit_number"))
			{
				if(values != null && values.size()>1)
				{
					validExcp.addExceptionMessage(this, "MaxValues[1] for Property logical_unit_number has been exceeded.");
				}
			}
			doneProps.add("p-logical_unit_number");
		}
		
		if(!doneProps.contains("p-size_metric"))
		{
			List values = super.getPropertyValues("size_metric");
			if(super.containsProperty("size_metric"))
			{
				if(values == null || values.size()<1)
				{
					validExcp.addExceptionMessage(this, "MinValues[1] for Property size_metric has not been met.");
				}
			}
			if(super.containsProperty("size_metric"))
			{
				if(values != null && values.size()>1)
				{
					validExcp.addExceptionMessage(this, "MaxValues[1] for Property size_metric has been exceeded.");
				}
			}
			// Every stored value is checked, so a bad value is reported even when MaxValues was
			// also exceeded. A null list skips the loop.
			for(int i=0;values != null && i < values.size();i++)
			{
				if(!SIZE_METRIC_EnumValues.contains(values.get(i)))
				{
					validExcp.addExceptionMessage(this, "Value for property 'size_metric' is not in Enum list: "+values.get(i));
				}
			}
			doneProps.add("p-size_metric");
		}
		
		if(!doneProps.contains("p-model"))
		{
			List values = super.getPropertyValues("model");
			if(super.containsProperty("model"))
			{
				if(values == null || values.size()<1)
				{
					validExcp.addExceptionMessage(this, "MinValues[1] for Property model has not been met.");
				}
			}
			if(super.containsProperty("model"))
			{
				if(values != null && values.size()>1)
				{
					validExcp.addExceptionMessage(this, "MaxValues[1] for Property model has been exceeded.");
				}
			}
			doneProps.add("p-model");
		}
		
		if(!doneProps.contains("p-size"))
		{
			List values = super.getPropertyValues("size");
			if(super.containsProperty("size"))
			{
				if(values == null || values.size()<1)
				{
					validExcp.addExceptionMessage(this, "MinValues[1] for Property size has not been met.");
				}
			}
			if(super.containsProperty("size"))
			{
				if(values != null && values.size()>1)
				{
					validExcp.addExceptionMessage(this, "MaxValues[1] for Property size has been exceeded.");
				}
			}
			doneProps.add("p-size");
		}
		
		if(!doneProps.contains("p-pathname"))
		{
			List values = super.getPropertyValues("pathname");
			if(super.containsProperty("pathname"))
			{
				if(values == null || values.size()<1)
				{
					validExcp.addExceptionMessage(this, "MinValues[1] for Property pathname has not been met.");
				}
			}
			if(super.containsProperty("pathname"))
			{
				if(values != null && values.size()>1)
				{
					validExcp.addExceptionMessage(this, "MaxValues[1] for Property pathname has been exceeded.");
				}
			}
			doneProps.add("p-pathname");
		}
		

  		// Drive's validate runs next, then Device's. Because the "p-" keys added here are already
  		// in doneProps, any parent block that checks a property with the same name is skipped.
  		super.validate(doneProps,validExcp);
	}
    
    
}
