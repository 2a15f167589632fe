/*
 * A typed view of a DiskPerf entity over the generic property and reference store that
 * VirtualEntity provides. It holds one Storage reference and six single-valued numeric properties:
 * readOps and writeOps as Integer, and storage, arms, readThruput and writeThruput as Float. Each
 * getter reads the property's value list and casts its first element, and each setter removes the
 * property before adding the new value. validate checks how many of each are present, adds any
 * failures as messages to a shared ValidationException, and then hands the same visited set and
 * exception to the superclass.
 */
package com.ibm.p2v.viewer.csdmlbeans.virtualEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Storage;

import java.util.List;
import java.util.Set;

public class DiskPerf  extends VirtualEntity  {
    
	/**
	 * Type name for this entity; the constructors pass the same literal "DiskPerf" rather than
	 * this constant.
	 */
	public static final String TYPE		= "DiskPerf";
	
   		
	/**
	 * Wraps an entity whose id the caller already knows, for example one being loaded into the
	 * store.
	 */
	public DiskPerf(DataStore dataStore, String id) throws ValidationException {
         super(dataStore, "DiskPerf", id);
    }
	
	public DiskPerf(DataStore dataStore) throws ValidationException {
        // Takes a fresh id from the store's id generator, so each call uses up one id.
        super(dataStore, "DiskPerf", dataStore.getIdGen().getNextId());
	}

	/**
	 * Package-private so that classes in this package can pass a subtype name other than
	 * "DiskPerf" while reusing this class's accessors and validation.
	 */
	DiskPerf(DataStore	dataStore, String subType, String id) throws ValidationException {
		super(dataStore, subType, id );
	}
			
	/**
	 * Clearing every Storage reference before adding means this setter leaves exactly one, which
	 * keeps the MaxOccurs[1] check in validate satisfied.
	 */
	public void setReference_Storage( Storage target_systemObject, String relationshipId ) {
		// simple reference: remove existing value
		super.removeAllReferences( Storage.CATEGORY, "Storage" );		
		super.addRef( target_systemObject, relationshipId );
	}
	  
	/**
	 * Returns the system object of the first Storage reference, or null when the list is null or
	 * empty.
	 */
	public Storage getReference_Storage() {
		List  refs = super.getRefs( Storage.CATEGORY, "Storage" );
		if ( refs != null && refs.size() > 0 )
			return (Storage) ((Reference) refs.get(0)).get_systemObject();
		return null;
	}
			
   	/**
   	 * Returns null when the store has no value list for readOps; otherwise returns the first value
   	 * cast to Integer.
   	 */
   	public Integer getPropValue_readOps( ) {
		List vals = super.getPropertyValues( "readOps" );
	    if ( ( vals == null ) )
	    	return null;
	    return (Integer) vals.get(0);
	}
   	
   	/**
   	 * Removing before adding replaces the old value, so a list of two values, which validate
   	 * reports as MaxValues exceeded, cannot arise through this setter.
   	 */
   	public void setPropValue_readOps( Integer val ) throws ValidationException {
		super.removeProperty( "readOps" );
		super.addPropertyValue( "readOps", val );
	}
   	
   	/**
   	 * Same read pattern as readOps, with the value cast to Float.
   	 */
   	public Float getPropValue_storage( ) {
		List vals = super.getPropertyValues( "storage" );
	    if ( ( vals == null ) )
	    	return null;
	    return (Float) vals.get(0);
	}
   	
   	public void setPropValue_storage( Float val ) throws ValidationException {
		super.removeProperty( "storage" );
		super.addPropertyValue( "storage", val );
	}
   	
   	public Float getPropValue_writeThruput( ) {
		List vals = super.getPropertyValues( "writeThruput" );
	    if ( ( vals == null ) )
	    	return null;
	    return (Float) vals.get(0);
	}
   	
   	public void setPropValue_writeThruput( Float val ) throws ValidationException {
		super.removeProperty( "writeThruput" );
		super.addPropertyValue( "writeThruput", val );
	}
   	
   	public Float getPropValue_arms( ) {
		List vals = super.getPropertyValues( "arms" );
	    if ( ( vals == null ) )
	    	return null;
	    return (Float) vals.get(0);
	}
   	
   	public void setPropValue_arms( Float val ) throws ValidationException {
		super.removeProperty( "arms" );
		super.addPropertyValue( "arms", val );
	}
   	
   	public Integer getPropValue_writeOps( ) {
		List vals = super.getPropertyValues( "writeOps" );
	    if ( ( vals == null ) )
	    	return null;
	    return (Integer) vals.get(0);
	}
   	
   	public void setPropValue_writeOps( Integer val ) throws ValidationException {
		super.removeProperty( "writeOps" );
		super.addPropertyValue( "writeOps", val );
	}
   	
   	public Float getPropValue_readThruput( ) {
		List vals = super.getPropertyValues( "readThruput" );
	    if ( ( vals == null ) )
	    	return null;
	    return (Float) vals.get(0);
	}
   	
   	public void setPropValue_readThruput( Float val ) throws ValidationException {
		super.removeProperty( "readThruput" );
		super.addPropertyValue( "readThruput", val );
	}
	
	/**
	 * Appends to exp instead of throwing, so a single pass collects every violation across the
	 * entities that share visitedSet.
	 */
	@Override
	public void validate(Set visitedSet, ValidationException exp) {   
		
	    // Keys in visitedSet are "r-" for references and "p-" for properties; a key that is
	    // already present skips that check, and adding it afterwards makes each check run at most
	    // once per set.
	    if(!visitedSet.contains( "r-Hardware:Storage")) {    	
	    	List	 refs = super.getRefs( Storage.CATEGORY, "Storage" );
	    	// A null list counts as zero references; only the upper bound is checked, so a
	    	// DiskPerf with no Storage reference passes.
	    	int count = ( refs == null ) ? 0 : refs.size();
	    	if ( count > 1 )
	    		exp.addExceptionMessage(this, "MaxOccurs[1] for Reference Hardware:Storage has been exceeded.");
	        visitedSet.add( "r-Hardware:Storage" ); 
	    }
	    if(!visitedSet.contains( "p-readOps")) {    	
	    	List vals = super.getPropertyValues( "readOps" );
	    	// The three checks that follow are separate cases: the property is absent (MinOccurs),
	    	// the property is present with a null or empty list (MinValues), or the property has
	    	// more than one value (MaxValues). For example, a list of two values gives only the
	    	// MaxValues message.
	    	if ( !( super.containsProperty( "readOps" ) ) )
	    		exp.addExceptionMessage(this, "MinOccurs[1] for Property readOps has not been met.");
	    	if ( ( super.containsProperty( "readOps" ) ) && ( vals == null || vals.size() < 1 ) )
	    		exp.addExceptionMessage(this, "MinValues[1] for Property readOps has not been met.");		    
	    	if ( ( super.containsProperty( "readOps" ) ) && ( ( vals != null ) && ( vals.size() > 1 ) ) )
	    		exp.addExceptionMessage(this, "MaxValues[1] for Property readOps has been exceeded.");
	        visitedSet.add( "p-readOps" ); 
	    }
	    if(!visitedSet.contains( "p-storage")) {    	
	    	List vals = super.getPropertyValues( "storage" );
	    	// Same three cardinality checks as readOps, applied to storage.
	    	if ( !( super.containsProperty( "storage" ) ) )
	    		exp.addExceptionMessage(this, "MinOccurs[1] for Property storage has not been met.");
	    	if ( ( super.containsProperty( "storage" ) ) && ( vals == null || vals.size() < 1 ) )
	    		exp.addExceptionMessage(this, "MinValues[1] for Property storage has not been met.");		    
	    	if ( ( super.containsProperty( "storage" ) ) && ( ( vals != null ) && ( vals.size() > 1 ) ) )
	    		exp.addExceptionMessage(this, "MaxValues[1] for Property storage has been exceeded.");
	        visitedSet.add( "p-storage" ); 
	    }
	    if(!visitedSet.contains( "p-writeThruput")) {    	
	    	List vals = super.getPropertyValues( "writeThruput" );
	    	// Same checks applied to writeThruput.
	    	if ( !( super.containsProperty( "writeThruput" ) ) )
	    		exp.addExceptionMessage(this, "MinOccurs[1] for Property writeThruput has not been met.");
	    	if ( ( super.containsProperty( "writeThruput" ) ) && ( vals == null || vals.size() < 1 ) )
	    		exp.addExceptionMessage(this, "MinValues[1] for Property writeThruput has not been met.");		    
	    	if ( ( super.containsProperty( "writeThruput" ) ) && ( ( vals != null ) && ( vals.size() > 1 ) ) )
	    		exp.addExceptionMessage(this, "MaxValues[1] for Property writeThruput has been exceeded.");
	        visitedSet.add( "p-writeThruput" ); 
	    }
	    if(!visitedSet.contains( "p-arms")) {    	
	    	List vals = super.getPropertyValues( "arms" );
	    	// Same checks applied to arms.
	    	if ( !( super.containsProperty( "arms" ) ) )
	    		exp.addExceptionMessage(this, "MinOccurs[1] for Property arms has not been met.");
	    	if ( ( super.containsProperty( "arms" ) ) && ( vals == null || vals.size() < 1 ) )
	    		exp.addExceptionMessage(this, "MinValues[1] for Property arms has not been met.");		    
	    	if ( ( super.containsProperty( "arms" ) ) && ( ( vals != null ) && ( vals.size() > 1 ) ) )
	    		exp.addExceptionMessage(this, "MaxValues[1] for Property arms has been exceeded.");
	        visitedSet.add( "p-arms" ); 
	    }
	    if(!visitedSet.contains( "p-writeOps")) {    	
	    	List vals = super.getPropertyValues( "writeOps" );
	    	// Same checks applied to writeOps.
	    	if ( !( super.containsProperty( "writeOps" ) ) )
	    		exp.addExceptionMessage(this, "MinOccurs[1] for Property writeOps has not been met.");
	    	if ( ( super.containsProperty( "writeOps" ) ) && ( vals == null || vals.size() < 1 ) )
	    		exp.addExceptionMessage(this, "MinValues[1] for Property writeOps has not been met.");		    
	    	if ( ( super.containsProperty( "writeOps" ) ) && ( ( vals != null ) && ( vals.size() > 1 ) ) )
	    		exp.addExceptionMessage(this, "MaxValues[1] for Property writeOps has been exceeded.");
	        visitedSet.add( "p-writeOps" ); 
	    }
	    if(!visitedSet.contains( "p-readThruput")) {    	
	    	List vals = super.getPropertyValues( "readThruput" );
	    	// Same checks applied to readThruput.
	    	if ( !( super.containsProperty( "readThruput" ) ) )
	    		exp.addExceptionMessage(this, "MinOccurs[1] for Property readThruput has not been met.");
	    	if ( ( super.containsProperty( "readThruput" ) ) && ( vals == null || vals.size() < 1 ) )
	    		exp.addExceptionMessage(this, "MinValues[1] for Property readThruput has not been met.");		    
	    	if ( ( super.containsProperty( "readThruput" ) ) && ( ( vals != null ) && ( vals.size() > 1 ) ) )
	    		exp.addExceptionMessage(this, "MaxValues[1] for Property readThruput has been exceeded.");
	        visitedSet.add( "p-readThruput" ); 
	    }
		// The parent check sits outside any visitedSet guard, so it runs on every call.
		if ( super.getParent() == null )
			exp.addExceptionMessage( this, "Parent is null.");
		// The superclass receives the same set and exception, so it sees the keys added above and
		// adds its messages to the same exception.
		super.validate( visitedSet, exp );

	}   
}
