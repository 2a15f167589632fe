/*
 * Models a processor allocation as a VirtualEntity with single-valued properties (dedicated,
 * desired, weight, sharing_mode, max, min) and at most one ProcessorPool reference. Each setter
 * clears the stored property before adding the new value, so one value stays stored, and each
 * getter returns the first stored value or null. The allowed sharing_mode strings live in one
 * static list, which both the setter and validate check against. validate() appends problems to a
 * shared ValidationException and records each checked name in the seen set with an "r-" or "p-"
 * prefix, then hands the same set to the superclass.
 */
package com.ibm.p2v.viewer.csdmlbeans.virtualEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/*
 * Contains Property Values for: dedicated, desired, weight, sharing_mode, max, min
 * Contains reference to: ProcessorPool
 */

public class Processors extends VirtualEntity 
{
	public static final String TYPE = "Processors";
	/**
	 * These constants are built with new String, so each is a distinct object, but List.contains
	 * compares with equals, so any string with the same characters still matches. They are not
	 * final, and reassigning one after class loading would not change the list filled below.
	 */
	public static String SHARING_MODE_CAP = new String("cap");
        public static String SHARING_MODE_UNCAP = new String("uncap");
        public static String SHARING_MODE_KEEP_IDLE_PROCS = new String("keep_idle_procs");
        public static String SHARING_MODE_SHARE_IDLE_PROCS = new String("share_idle_procs");
        public static String SHARING_MODE_SHARE_IDLE_PROCS_ACTIVE = new String("share_idle_procs_active");
        public static String SHARING_MODE_SHARE_IDLE_PROCS_ALWAYS = new String("share_idle_procs_always");
	/**
	 * Filled once in the static block below, in the order that the setter's error message prints
	 * the valid values.
	 */
	private static ArrayList SHARING_MODE_EnumValues = new ArrayList();
	static {
		SHARING_MODE_EnumValues.add(SHARING_MODE_CAP);
                SHARING_MODE_EnumValues.add(SHARING_MODE_UNCAP);
                SHARING_MODE_EnumValues.add(SHARING_MODE_KEEP_IDLE_PROCS);
                SHARING_MODE_EnumValues.add(SHARING_MODE_SHARE_IDLE_PROCS);
                SHARING_MODE_EnumValues.add(SHARING_MODE_SHARE_IDLE_PROCS_ACTIVE);
                SHARING_MODE_EnumValues.add(SHARING_MODE_SHARE_IDLE_PROCS_ALWAYS);
	}
	/**
	 * Returns a clone, so callers can change the returned list without changing the list that the
	 * setter and validate check against.
	 */
	public static List SHARING_MODE_EnumValues() {
		return (List)SHARING_MODE_EnumValues.clone();
	}

         /**
          * Takes a fresh id from the DataStore's id generator and fixes the type string to
          * "Processors", the same text as TYPE.
          */
         public Processors( DataStore ds) throws ValidationException{
	           super(ds, "Processors", ds.getIdGen().getNextId());
         }


	public Processors( DataStore ds, String id) throws ValidationException{
		super(ds, "Processors", id);
	}

         /**
          * Package-private, so code in this package can create the entity under a type string
          * other than "Processors".
          */
         Processors (DataStore ds, String type, String id) throws ValidationException{
             super (ds, type, id);
         };

	// Reference: VirtualEntity:ProcessorPool
	public void setReference_ProcessorPool( ProcessorPool sys, String comment) {
	    // Removes every existing ProcessorPool reference first, so repeated calls replace the pool
	    // instead of adding more references that would fail the MaxOccurs[1] check in validate.
	    super.removeAllReferences(ProcessorPool.CATEGORY, "ProcessorPool" );
	    super.addRef(sys, comment);
	}
	
	// Reference: VirtualEntity:ProcessorPool
	public ProcessorPool getReference_ProcessorPool() {
	    List all = super.getRefs(ProcessorPool.CATEGORY, "ProcessorPool");
	    // A null or empty reference list both mean no pool is set, and the result is null. When
	    // several references exist, only the first one is returned.
	    if( all == null || all.size() <= 0 ) return null;
	    Reference r = (Reference)all.get(0);
	    return (ProcessorPool)r.get_systemObject();
	}

        public Boolean getPropValue_dedicated(){
	    List vals = super.getPropertyValues("dedicated");
            // Null means the property was never set. A non-null list is read at index 0, so the
            // getter relies on the list holding at least one value.
            if(vals == null) return null;
            return (Boolean)vals.get(0);
	}
	public void setPropValue_dedicated(Boolean val) throws ValidationException{
	    // Removing before adding keeps exactly one value per call. Without it, repeated sets would
	    // add more values and trip the MaxValues[1] check in validate.
	    super.removeProperty("dedicated");
            super.addPropertyValue("dedicated", val); 
	}
	
        // PUBLIC Get Methods for PROPERTY.
	public Float getPropValue_desired(){
	    List vals = super.getPropertyValues("desired");
            if(vals == null) return null;
            return (Float)vals.get(0);
	}
	public void setPropValue_desired(Float val) throws ValidationException{
	    super.removeProperty("desired");
            super.addPropertyValue("desired", val); 
	}
	
                // PUBLIC Get Methods for PROPERTY.
	public Integer getPropValue_weight(){
	    List vals = super.getPropertyValues("weight");
            if(vals == null) return null;
            return (Integer)vals.get(0);
	}
	public void setPropValue_weight(Integer val) throws ValidationException{
	    super.removeProperty("weight");
            super.addPropertyValue("weight", val); 
	}
	
                // PUBLIC Get Methods for PROPERTY.
	public String getPropValue_sharing_mode(){
	    List vals = super.getPropertyValues("sharing_mode");
            if(vals == null) return null;
            return (String)vals.get(0);
	}
	public void setPropValue_sharing_mode(String val) throws ValidationException{
            // Runs only when validateInSetters() returns true. contains is case-sensitive and uses
            // equals, so "cap" passes while "Cap" or null is rejected with a message that lists
            // the six allowed values.
            if( validateInSetters() && !SHARING_MODE_EnumValues.contains( val )) {
	        throw new ValidationException(val + " is not a valid value for property 'sharing_mode'. Valid values include " + SHARING_MODE_EnumValues + ".");
            }
	    super.removeProperty("sharing_mode");
            super.addPropertyValue("sharing_mode", val); 
	}
	
                // PUBLIC Get Methods for PROPERTY.
	public Float getPropValue_max(){
	    List vals = super.getPropertyValues("max");
            if(vals == null) return null;
            return (Float)vals.get(0);
	}
	public void setPropValue_max(Float val) throws ValidationException{
	    super.removeProperty("max");
            super.addPropertyValue("max", val); 
	}
	
                // PUBLIC Get Methods for PROPERTY.
	public Float getPropValue_min(){
	    List vals = super.getPropertyValues("min");
            if(vals == null) return null;
            return (Float)vals.get(0);
	}
	public void setPropValue_min(Float val) throws ValidationException{
	    super.removeProperty("min");
            super.addPropertyValue("min", val); 
	}
	
        
        /**
         * Problems are collected in ve instead of being thrown, so one call reports every problem
         * found. dedicated, desired, max and min are required (MinOccurs), while weight,
         * sharing_mode and the pool reference are optional. A name already in seen is skipped.
         */
        public void validate(Set seen, ValidationException ve) {
            List vals;
            int valCount = 0;
            if( !seen.contains("r-VirtualEntity:ProcessorPool") ) {
	        vals = super.getRefs(ProcessorPool.CATEGORY, "ProcessorPool");
                if(vals != null) valCount = vals.size();
                // Only more than one reference is reported. Zero references are allowed, since no
                // MinOccurs check is made for the pool.
                if(valCount > 1)  ve.addExceptionMessage(this, "MaxOccurs[1] for Reference VirtualEntity:ProcessorPool has been exceeded.");
                seen.add("r-VirtualEntity:ProcessorPool");
            }
            if( !seen.contains("p-dedicated") ) {
                vals = super.getPropertyValues("dedicated");
                // For example, if dedicated was never set, only the MinOccurs message is added,
                // because the next two checks require containsProperty to be true.
                if(!super.containsProperty("dedicated")) ve.addExceptionMessage(this, "MinOccurs[1] for Property dedicated has not been met.");
                // This covers a property that is present but holds a null or empty value list.
                if(super.containsProperty("dedicated") && (vals == null || vals.size() < 1)) ve.addExceptionMessage(this, "MinValues[1] for Property dedicated has not been met.");
                if(super.containsProperty("dedicated") && vals != null && vals.size() > 1) ve.addExceptionMessage(this, "MaxValues[1] for Property dedicated has been exceeded.");
                
                seen.add("p-dedicated");
            }
            if( !seen.contains("p-desired") ) {
                vals = super.getPropertyValues("desired");
                if(!super.containsProperty("desired")) ve.addExceptionMessage(this, "MinOccurs[1] for Property desired has not been met.");
                if(super.containsProperty("desired") && (vals == null || vals.size() < 1)) ve.addExceptionMessage(this, "MinValues[1] for Property desired has not been met.");
                if(super.containsProperty("desired") && vals != null && vals.size() > 1) ve.addExceptionMessage(this, "MaxValues[1] for Property desired has been exceeded.");
                
                seen.add("p-desired");
            }
            if( !seen.contains("p-weight") ) {
                vals = super.getPropertyValues("weight");
                // weight has no MinOccurs check, so leaving it unset adds no message. Only a
                // present property with zero or several values is reported.
                if(super.containsProperty("weight") && (vals == null || vals.size() < 1)) ve.addExceptionMessage(this, "MinValues[1] for Property weight has not been met.");
                if(super.containsProperty("weight") && vals != null && vals.size() > 1) ve.addExceptionMessage(this, "MaxValues[1] for Property weight has been exceeded.");
                
                seen.add("p-weight");
            }
            if( !seen.contains("p-sharing_mode") ) {
                vals = super.getPropertyValues("sharing_mode");
                if(super.containsProperty("sharing_mode") && (vals == null || vals.size() < 1)) ve.addExceptionMessage(this, "MinValues[1] for Property sharing_mode has not been met.");
                if(super.containsProperty("sharing_mode") && vals != null && vals.size() > 1) ve.addExceptionMessage(this, "MaxValues[1] for Property sharing_mode has been exceeded.");
                
                // Checks each stored value against the enum list, which catches values stored
                // while validateInSetters() was false. The vals != null test in the loop condition
                // skips the loop when the property is absent.
                for( int i = 0; vals != null && i < vals.size(); i++ ) {
	            Object val = vals.get(i);
                    if( !SHARING_MODE_EnumValues.contains( val )) {
                        ve.addExceptionMessage(this, "Value for property 'sharing_mode' is not in Enum list: " + val);
                    }
                }
                seen.add("p-sharing_mode");
            }
            if( !seen.contains("p-max") ) {
                vals = super.getPropertyValues("max");
                if(!super.containsProperty("max")) ve.addExceptionMessage(this, "MinOccurs[1] for Property max has not been met.");
                if(super.containsProperty("max") && (vals == null || vals.size() < 1)) ve.addExceptionMessage(this, "MinValues[1] for Property max has not been met.");
                if(super.containsProperty("max") && vals != null && vals.size() > 1) ve.addExceptionMessage(this, "MaxValues[1] for Property max has been exceeded.");
                
                seen.add("p-max");
            }
            if( !seen.contains("p-min") ) {
                vals = super.getPropertyValues("min");
                if(!super.containsProperty("min")) ve.addExceptionMessage(this, "MinOccurs[1] for Property min has not been met.");
                if(super.containsProperty("min") && (vals == null || vals.size() < 1)) ve.addExceptionMessage(this, "MinValues[1] for Property min has not been met.");
                if(super.containsProperty("min") && vals != null && vals.size() > 1) ve.addExceptionMessage(this, "MaxValues[1] for Property min has been exceeded.");
                
                seen.add("p-min");
            }
            // Reports an entity that has no parent attached.
            if( super.getParent() == null) ve.addExceptionMessage(this, "Parent is null.");

            // The superclass is called last with the same seen set, so every key added above is
            // visible to it.
            super.validate(seen, ve);
        }
}
