/*
 * Models a backplane as hardware of type Backplane that holds Slot children and four string
 * properties. name is required and single, ccin is optional and single, and fru and featureCode
 * are optional and multi-valued. Single-value setters replace the stored value, while multi-value
 * adders append. validate checks those counts, appending messages to the shared
 * ValidationException and recording each checked key in the shared set. It also requires a parent,
 * then defers to Hardware's validate with the same set and collector.
 */
package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.List;
import java.util.Set;

public class Backplane extends Hardware {

	/**
	 * Type string passed to Hardware by both public constructors.
	 */
	public static final String TYPE = "Backplane";
	

	/**
	 * generates new id for the object using data stores id generator
	 * */
	public Backplane(DataStore dataStore) throws ValidationException {
		// Draws the next id from the store's generator before delegating.
		super(dataStore, TYPE, dataStore.getIdGen().getNextId());
	}

	/**
	 * must pass in id attribute for object
	 * */
	public Backplane(DataStore dataStore, String id) throws ValidationException {
		super(dataStore, TYPE, id);
	}

	/**
	 * can pass in type attribute for object
	 * */
	Backplane(DataStore dataStore, String type, String id) throws ValidationException {
		// Lets callers in this package pass a type other than Backplane.
		super(dataStore, type, id);
	}

  
public void addChild_Slot(Slot child) {
	super.addChild(child);
}

public java.util.List getChildren_Slot() {
	// Filters children by Slot's category and the literal type Slot.
	return super.getChildren(Slot.CATEGORY,"Slot");
}
	
	
	public String getPropValue_name() {
		List values = super.getPropertyValues("name");
		if (values == null) {
			return null;
		}
		return (String) values.get(0);
	}
	
	public void setPropValue_name(String value) throws ValidationException {
		// Removal first leaves exactly one name value after the call.
		super.removeProperty("name");
		super.addPropertyValue("name", value);
	}
	
	public List getPropValues_fru() {
		return super.getPropertyValues("fru");
	}
	
	/**
	 * Appends without removing anything, so fru can hold several values.
	 */
	public void addPropValue_fru(String value) throws ValidationException {
		super.addPropertyValue("fru", value);
	}
	
	
	
	public String getPropValue_ccin() {
		List values = super.getPropertyValues("ccin");
		if (values == null) {
			return null;
		}
		return (String) values.get(0);
	}
	
	public void setPropValue_ccin(String value) throws ValidationException {
		super.removeProperty("ccin");
		super.addPropertyValue("ccin", value);
	}
	
	public List getPropValues_featureCode() {
		return super.getPropertyValues("featureCode");
	}
	
	public void addPropValue_featureCode(String value) throws ValidationException {
		super.addPropertyValue("featureCode", value);
	}
	
	

public void validate(Set objectSet, ValidationException vex) {
			
	// Marks the Slot child kind as handled; the children themselves are not checked here.
	if (!objectSet.contains("c-Hardware:Slot")) {
		objectSet.add("c-Hardware:Slot");
	}
		
	if (!objectSet.contains("p-name")) {
		java.util.List values = super.getPropertyValues("name");
		if (!super.containsProperty("name")) {
			vex.addExceptionMessage(this, "MinOccurs[1] for Property name has not been met.");
		}
		if (super.containsProperty("name") && ((values == null) || (values.size() < 1))) {
			vex.addExceptionMessage(this, "MinValues[1] for Property name has not been met.");
		}
		if (super.containsProperty("name") && (values != null) && (values.size() > 1)) {
			vex.addExceptionMessage(this, "MaxValues[1] for Property name has been exceeded.");
		}
		objectSet.add("p-name");
	}
	
	
	// fru has no upper bound; only a present property with a null or empty list is reported.
	if (!objectSet.contains("p-fru")) {
		
		java.util.List values = super.getPropertyValues("fru");
		
		if (super.containsProperty("fru") && ((values == null) || (values.size() < 1))) {
			vex.addExceptionMessage(this, "MinValues[1] for Property fru has not been met.");
		}
		objectSet.add("p-fru");
	}
	
	
	
	// ccin may be absent. If present, one value passes, while two values produce a MaxValues
	// message.
	if (!objectSet.contains("p-ccin")) {
		java.util.List values = super.getPropertyValues("ccin");
		
		if (super.containsProperty("ccin") && ((values == null) || (values.size() < 1))) {
			vex.addExceptionMessage(this, "MinValues[1] for Property ccin has not been met.");
		}
		if (super.containsProperty("ccin") && (values != null) && (values.size() > 1)) {
			vex.addExceptionMessage(this, "MaxValues[1] for Property ccin has been exceeded.");
		}
		objectSet.add("p-ccin");
	}
	
	
	if (!objectSet.contains("p-featureCode")) {
		
		java.util.List values = super.getPropertyValues("featureCode");
		
		if (super.containsProperty("featureCode") && ((values == null) || (values.size() < 1))) {
			vex.addExceptionMessage(this, "MinValues[1] for Property featureCode has not been met.");
		}
		objectSet.add("p-featureCode");
	}
	
	
	// A missing parent is recorded as a message, and validation still continues into Hardware.
	if (super.getParent() == null) {
		vex.addExceptionMessage(this, "Parent is null.");
	}	
	super.validate(objectSet, vex);
	}
}
