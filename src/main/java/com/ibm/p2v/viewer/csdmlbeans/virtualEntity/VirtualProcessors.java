/*
 * Holds three integer properties, desired, max and min, for a virtual processors entity, and
 * validates that each occurs once with exactly one value. Setters replace any earlier value and
 * getters return the first stored value or null. validate marks each property in prunedPaths,
 * checks for a parent, then defers to VirtualEntity.validate.
 */
package com.ibm.p2v.viewer.csdmlbeans.virtualEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.List;
import java.util.Set;

public class VirtualProcessors extends VirtualEntity {

    public final static String TYPE = "VirtualProcessors";

    /**
     * Takes the instance id from the data store's id generator.
     */
    public VirtualProcessors(DataStore dataStore) throws ValidationException {
        super(dataStore, TYPE, dataStore.getIdGen().getNextId());
    }

    public VirtualProcessors(DataStore dataStore, String instanceId) throws ValidationException {
        super(dataStore, TYPE, instanceId);
    }

    /**
     * Package-private so a subclass can supply its own type string.
     */
    VirtualProcessors(DataStore dataStore, String type, String instanceId) throws ValidationException {
        super(dataStore, type, instanceId);
    }

    /**
     * Null when the store has no list for desired; otherwise the first element cast to Integer.
     */
    public Integer getPropValue_desired() {
        List list = super.getPropertyValues("desired");
        if (list == null) return null;
        return (Integer) list.get(0);
    }

    /**
     * Removes first, so the property never holds more than the one value validate allows.
     */
    public void setPropValue_desired(Integer propValue) throws ValidationException {
        super.removeProperty("desired");
        super.addPropertyValue("desired", propValue);
    }

    public Integer getPropValue_max() {
        List list = super.getPropertyValues("max");
        if (list == null) return null;
        return (Integer) list.get(0);
    }

    public void setPropValue_max(Integer propValue) throws ValidationException {
        super.removeProperty("max");
        super.addPropertyValue("max", propValue);
    }

    public Integer getPropValue_min() {
        List list = super.getPropertyValues("min");
        if (list == null) return null;
        return (Integer) list.get(0);
    }

    public void setPropValue_min(Integer propValue) throws ValidationException {
        super.removeProperty("min");
        super.addPropertyValue("min", propValue);
    }

    /**
     * Checks only whether each property is present and how many values it has; the numbers
     * themselves are not inspected here.
     */
    public void validate(Set prunedPaths, ValidationException exception) {
        // A missing desired gives the MinOccurs message alone; a desired with two values gives
        // MaxValues alone.
        if (!prunedPaths.contains("p-" + "desired")) {
            List propValues = super.getPropertyValues("desired");
            if (!super.containsProperty("desired")){
                exception.addExceptionMessage(this, "MinOccurs[1] for Property desired has not been met.");
            }
            if (super.containsProperty("desired") && (propValues==null || propValues.size()<1)){
                exception.addExceptionMessage(this, "MinValues[1] for Property desired has not been met.");
            }
            if (super.containsProperty("desired") && propValues!=null && propValues.size()>1){
                exception.addExceptionMessage(this, "MaxValues[1] for Property desired has been exceeded.");
            }
            // Marking the key stops VirtualEntity.validate from checking desired again.
            prunedPaths.add("p-" + "desired");
        }
        if (!prunedPaths.contains("p-" + "max")) {
            List propValues = super.getPropertyValues("max");
            if (!super.containsProperty("max")){
                exception.addExceptionMessage(this, "MinOccurs[1] for Property max has not been met.");
            }
            if (super.containsProperty("max") && (propValues==null || propValues.size()<1)){
                exception.addExceptionMessage(this, "MinValues[1] for Property max has not been met.");
            }
            if (super.containsProperty("max") && propValues!=null && propValues.size()>1){
                exception.addExceptionMessage(this, "MaxValues[1] for Property max has been exceeded.");
            }
            prunedPaths.add("p-" + "max");
        }
        if (!prunedPaths.contains("p-" + "min")) {
            List propValues = super.getPropertyValues("min");
            if (!super.containsProperty("min")){
                exception.addExceptionMessage(this, "MinOccurs[1] for Property min has not been met.");
            }
            if (super.containsProperty("min") && (propValues==null || propValues.size()<1)){
                exception.addExceptionMessage(this, "MinValues[1] for Property min has not been met.");
            }
            if (super.containsProperty("min") && propValues!=null && propValues.size()>1){
                exception.addExceptionMessage(this, "MaxValues[1] for Property min has been exceeded.");
            }
            prunedPaths.add("p-" + "min");
        }

        // A null parent adds a message; validation still goes on to the superclass.
        if (super.getParent() == null) {
            exception.addExceptionMessage(this, "Parent is null.");
        }
        super.validate(prunedPaths, exception);
    }

}
