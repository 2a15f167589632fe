package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.Set;

/**
 * A drive whose type is fixed to "Device:Drive:DVD" unless the package-private constructor
 * supplies another.
 */
public class DVD extends Drive {

	public static final String TYPE = "Device:Drive:DVD";
	

	/**
	 * generates new id for the object using data stores id generator
	 * */
	public DVD(DataStore dataStore) throws ValidationException {
		// Takes a new id from the data store's generator.
		super(dataStore, TYPE, dataStore.getIdGen().getNextId());
	}

	/**
	 * must pass in id attribute for object
	 * */
	public DVD(DataStore dataStore, String id) throws ValidationException {
		super(dataStore, TYPE, id);
	}

	/**
	 * can pass in type attribute for object
	 * */
	DVD(DataStore dataStore, String type, String id) throws ValidationException {
		super(dataStore, type, id);
	}

  

/**
 * Adds no checks of its own; all validation comes from Drive and its ancestors.
 */
public void validate(Set objectSet, ValidationException vex) {
		

	super.validate(objectSet, vex);
	}
}
