/*
 * Wraps a processor pool entity in the data store with typed access to its count and
 * configurable_count properties, and validates them. The setters remove the old value before
 * adding, so each property holds one value. validate reports breaches into the passed
 * ValidationException and also requires a parent. It then passes the same visitedComponents set to
 * the superclass.
 */
package com.ibm.p2v.viewer.csdmlbeans.virtualEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.List;
import java.util.Set;

public class ProcessorPool extends VirtualEntity {

	public static final String TYPE = "ProcessorPool";

	//constructor
	public ProcessorPool(DataStore dataStore) throws ValidationException {
		// Takes a fresh id from the data store's id generator.
		super(dataStore, TYPE, dataStore.getIdGen().getNextId());
	}

	public ProcessorPool(DataStore dataStore, String id) throws ValidationException {
		super(dataStore, TYPE, id);
	}

	/**
	 * Package-private so subclasses in this package can store their own type string.
	 */
	ProcessorPool(DataStore dataStore, String type, String id) throws ValidationException {
		super(dataStore, type, id);
	}

	public Integer getPropValue_count() {
		List values = super.getPropertyValues("count");
		// A null value list means the count was never set, so null is returned; otherwise the
		// first value is returned.
		if (values == null) {
			return null;
		}
		return (Integer)values.get(0);
	}

	public void setPropValue_count(Integer value)
	throws ValidationException {
		// Clearing before adding keeps one value, which satisfies the MaxValues[1] check in
		// validate.
		super.removeProperty("count");
		super.addPropertyValue("count", value);
	}

	public Float getPropValue_configurable_count() {
		List values = super.getPropertyValues("configurable_count");
		if (values == null) {
			return null;
		}
		// The cast expects the Float that setPropValue_configurable_count stores.
		return (Float)values.get(0);
	}

	public void setPropValue_configurable_count(Float value)
	throws ValidationException {
		super.removeProperty("configurable_count");
		super.addPropertyValue("configurable_count", value);
	}

	@Override
	public void validate(Set visitedComponents, ValidationException ve) {
		if (!visitedComponents.contains("p-count")) {
			List values = super.getPropertyValues("count");
			// count is optional: these checks fire only when the property exists, and then it
			// needs exactly one value.
			if (super.containsProperty("count") && (values == null || values.size() < 1)) {
				ve.addExceptionMessage(this, "MinValues[1] for Property count has not been met.");
			}
			if (super.containsProperty("count") && (values != null && values.size() > 1)) {
				ve.addExceptionMessage(this, "MaxValues[1] for Property count has been exceeded.");
			}
			visitedComponents.add("p-count");
		}
		if (!visitedComponents.contains("p-configurable_count")) {
			List values = super.getPropertyValues("configurable_count");
			if (super.containsProperty("configurable_count") && (values == null || values.size() < 1)) {
				ve.addExceptionMessage(this, "MinValues[1] for Property configurable_count has not been met.");
			}
			if (super.containsProperty("configurable_count") && (values != null && values.size() > 1)) {
				ve.addExceptionMessage(this, "MaxValues[1] for Property configurable_count has been exceeded.");
			}
			visitedComponents.add("p-configurable_count");
		}
		// A pool with no parent entity is reported, so it has to be attached to one before
		// validation passes.
		if (super.getParent() == null) {
			ve.addExceptionMessage(this, "Parent is null.");
		}
		super.validate(visitedComponents, ve);
	}

}
