package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.List;
import java.util.Set;

/**
Abstract Complexhardware Drive
**/

public abstract class Drive extends Device
{

	//-----------------------
    // Type
    //-----------------------
    public static final String TYPE = "Device:Drive";
    
    
	/**
	* Constructor auto assigns new Id
	**/
    public Drive(DataStore ds) throws ValidationException
    {
		// This class is abstract, so only subclasses reach these constructors through super().
		// They record the type "Device:Drive".
		super(ds, TYPE, ds.getIdGen().getNextId());
    }
    /**
    * Constructor for creating with known id
    **/
    public Drive(DataStore ds, String newId) throws ValidationException
    {
    	super(ds, TYPE, newId);
    } 

	/**
	* Constructor that allows setting the TYPE and the object's ID
	**/
    Drive(DataStore ds, String myType, String newId) throws ValidationException
    {
	    // Forwards a subclass's TYPE to Device unchanged.
	    super(ds, myType, newId);
    }       
	
    /**
	* Sets the reference=Hardware:Device:Card:PCICard:PCISCSI 
	conceptName=PCISCSI refType=Electrical
	**/
    public void setReference_PCISCSI_Electrical(PCISCSI ref)
    {
	    // replaces any existing Electrical reference to a PCISCSI
        super.removeAllReferencesByType(PCISCSI.CATEGORY, "Device:Card:PCICard:PCISCSI", "Electrical");
	    // Every existing Electrical PCISCSI reference is removed first, so the new reference is
	    // the only one.
	    super.addRef(ref,"Electrical");
    }
    
    /**
	* Retrieves the singleton reference sbRef=Hardware:Device:Card:PCICard:PCISCSI 
	conceptName=PCISCSI refType=Electrical
	**/
    public PCISCSI getReference_PCISCSI_Electrical()
    {
    	PCISCSI ref=null;
	    // Returns null when no references of this category and type exist.
	    List list = super.getRefs(PCISCSI.CATEGORY, "Device:Card:PCICard:PCISCSI");
	    if(list==null)
	    {
	       return null;
	    }
	    for(int i=0;i<list.size();i++)
	    {
		    Reference item = (Reference)list.get(i);
		    // Other reference types to the same PCISCSI are ignored, and the first Electrical
		    // match wins.
		    if(item.get_refType().equals("Electrical"))
		    {
			    Object sobj = item.get_systemObject();
			    ref = (PCISCSI)sobj;
			    break;
		    }
	    }
	    // Still null when PCISCSI references exist but none is Electrical.
	    return ref;
    }
       
    /**
	 * Validates the references contained within this object and adds a
	 * message to the given exception for each failed check.
	 * 
	 * @param doneProps keys of the properties and references already validated; checked keys are added
	 * @param validExcp collects the validation messages
	 **/
	@Override
	public void validate(Set doneProps, ValidationException validExcp)
	{
		
		// Keys prefixed "r-" mark references that have been checked, kept apart from the "p-"
		// property keys.
		if(!doneProps.contains("r-Hardware:Device:Card:PCICard:PCISCSIElectrical"))
		{
			List values = super.getRefs(PCISCSI.CATEGORY,"Device:Card:PCICard:PCISCSI");
			int occurs=0;
			for(int i=0;values != null && i<values.size();i++)
			{
				Reference ref = (Reference)values.get(i);
				if(ref.get_refType().equals("Electrical"))
				{
					occurs++;
				}
			}
			// Zero occurrences is accepted, so the reference is optional. Two or more is reported.
			if(occurs>1)
			{
				validExcp.addExceptionMessage(this, "MaxOccurs[1] for Reference Hardware:Device:Card:PCICard:PCISCSI refType=Electrical has been exceeded.");
			}
			doneProps.add("r-Hardware:Device:Card:PCICard:PCISCSIElectrical");
		}
		
		// Every Drive must have a parent. This check is not guarded by doneProps, so it runs each
		// time validate() reaches this class.
		if(super.getParent()==null)
		{
			validExcp.addExceptionMessage(this, "Parent is null.");
		}
  		super.validate(doneProps,validExcp);
	}
    
    
}
