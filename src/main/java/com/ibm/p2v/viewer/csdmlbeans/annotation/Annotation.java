/*
 * Represents an annotation object in a data store. Every constructor registers the new object with
 * the given store. References link it to products, virtual entities, hardware, software and parts
 * under a role, and a single comment property holds its text. validate appends problems to a
 * shared ValidationException instead of throwing, records each checked key in a shared set so it
 * is not checked twice, then hands the same set and collector to the superclass.
 */
package com.ibm.p2v.viewer.csdmlbeans.annotation;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.ElementTypes;
import com.ibm.p2v.csdml.data.SystemObject;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Hardware;
import com.ibm.p2v.viewer.csdmlbeans.part.Part;
import com.ibm.p2v.viewer.csdmlbeans.product.Product;
import com.ibm.p2v.viewer.csdmlbeans.software.Software;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualEntity;

import java.util.List;
import java.util.Set;

public class Annotation extends SystemObject {

	/**
	 * Category index looked up once, at class load, by the name Annotation in the element type
	 * table.
	 */
	public static final int CATEGORY = ElementTypes.getInstance().getIndexOf("Annotation");
	/**
	 * No subtype; the public constructors never call setType.
	 */
	public static final String TYPE = null;
	
	

	/**
	 * generates new id for the object using data stores id generator
	 * */
	public Annotation(DataStore dataStore) throws ValidationException {
		// Hands the store's id generator itself to the superclass, rather than an id string.
		super(CATEGORY, dataStore.getIdGen());
		dataStore.addSystemObject(this);
	}

	/**
	 * must pass in id attribute for object
	 * */
	public Annotation(DataStore dataStore, String id) throws ValidationException {
		super(CATEGORY, id);
		dataStore.addSystemObject(this);
	}
	  
	/**
	 * must pass in type and id attributes for object
	 * */
	Annotation(DataStore dataStore, String type, String id) throws ValidationException {
		super(CATEGORY, id);
		// The type is set before registering, so the store receives the object with its type in
		// place.
		super.setType(type);
		dataStore.addSystemObject(this);
	}
	
public void addReference_Product(Product product, String role) {
	 super.addRef(product,role);
}

/**
 * Filters this object's references by the target class's category and type constants; the other
 * reference getters work the same way.
 */
public java.util.List getReferences_Product() {
	return super.getRefs(Product.CATEGORY, Product.TYPE);
}
	
public void addReference_VirtualEntity(VirtualEntity virtualEntity, String role) {
	 super.addRef(virtualEntity,role);
}

public java.util.List getReferences_VirtualEntity() {
	return super.getRefs(VirtualEntity.CATEGORY, VirtualEntity.TYPE);
}
	
public void addReference_Hardware(Hardware hardware, String role) {
	 super.addRef(hardware,role);
}

public java.util.List getReferences_Hardware() {
	return super.getRefs(Hardware.CATEGORY, Hardware.TYPE);
}
	
public void addReference_Software(Software software, String role) {
	 super.addRef(software,role);
}

public java.util.List getReferences_Software() {
	return super.getRefs(Software.CATEGORY, Software.TYPE);
}
	
public void addReference_Part(Part part, String role) {
	 super.addRef(part,role);
}

public java.util.List getReferences_Part() {
	return super.getRefs(Part.CATEGORY, Part.TYPE);
}
	
	/**
	 * Returns the first stored value, or null when the property has no value list at all.
	 */
	public String getPropValue_comment() {
		List values = super.getPropertyValues("comment");
		if (values == null) {
			return null;
		}
		return (String) values.get(0);
	}
	
	public void setPropValue_comment(String value) throws ValidationException {
		// Removing first keeps at most one comment value, so repeated calls replace the value
		// rather than append.
		super.removeProperty("comment");
		super.addPropertyValue("comment", value);
	}

	public void validate(Set objectSet, ValidationException vex) {
			
	// Marks each reference kind as handled in the shared set; no reference is checked here.
	if (!objectSet.contains("r-Product")) {
		objectSet.add("r-Product");
	}
	if (!objectSet.contains("r-VirtualEntity")) {
		objectSet.add("r-VirtualEntity");
	}
	if (!objectSet.contains("r-Hardware")) {
		objectSet.add("r-Hardware");
	}
	if (!objectSet.contains("r-Software")) {
		objectSet.add("r-Software");
	}
	if (!objectSet.contains("r-Part")) {
		objectSet.add("r-Part");
	}

		
	// Runs only while the key is absent from the set. For example, no comment gives MinOccurs, a
	// present comment with an empty list gives MinValues, and two values give MaxValues.
	if (!objectSet.contains("p-comment")) {
		java.util.List values = super.getPropertyValues("comment");
		if (!super.containsProperty("comment")) {
			vex.addExceptionMessage(this, "MinOccurs[1] for Property comment has not been met.");
		}
		if (super.containsProperty("comment") && ((values == null) || (values.size() < 1))) {
			vex.addExceptionMessage(this, "MinValues[1] for Property comment has not been met.");
		}
		if (super.containsProperty("comment") && (values != null) && (values.size() > 1)) {
			vex.addExceptionMessage(this, "MaxValues[1] for Property comment has been exceeded.");
		}
		objectSet.add("p-comment");
	}
	
	// A parent is required; a missing one is reported as a message, not thrown.
	if (super.getParent() == null) {
		vex.addExceptionMessage(this, "Parent is null.");
	}	
	// Passes the same set on, so keys marked above are already recorded when the superclass
	// checks.
	super.validate(objectSet, vex);
	}
}
