package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.Set;

/**
 * Abstract, so only subclasses are built. The public constructors still pass the "Device:Card"
 * type.
 */
public abstract class Card extends Device {

	public static final String TYPE = "Device:Card";
	

	/**
	 * generates new id for the object using data stores id generator
	 * */
	public Card(DataStore dataStore) throws ValidationException {
		// Takes a new id from the data store's generator.
		super(dataStore, TYPE, dataStore.getIdGen().getNextId());
	}

	/**
	 * must pass in id attribute for object
	 * */
	public Card(DataStore dataStore, String id) throws ValidationException {
		super(dataStore, TYPE, id);
	}

	/**
	 * can pass in type attribute for object
	 * */
	Card(DataStore dataStore, String type, String id) throws ValidationException {
		super(dataStore, type, id);
	}

  

/**
 * Adds no checks of its own; all validation is delegated to Device.
 */
public void validate(Set objectSet, ValidationException vex) {
		

	super.validate(objectSet, vex);
	}
}
