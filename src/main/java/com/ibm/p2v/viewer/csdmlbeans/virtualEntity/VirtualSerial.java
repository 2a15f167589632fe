/*
 * Abstract base that gives serial entities the required and slot properties and their validation.
 * Getters return the first stored value or null, and setters remove the old value before adding
 * the new one. validate checks both properties, then the parent link, then calls
 * VirtualEntity.validate, marking each checked property in prunedPaths.
 */
package com.ibm.p2v.viewer.csdmlbeans.virtualEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.List;
import java.util.Set;

public abstract class VirtualSerial extends VirtualEntity {

    /**
     * Stored as the entity type by the two public constructors.
     */
    public final static String TYPE = "VirtualSerial";

    public VirtualSerial(DataStore dataStore) throws ValidationException {
        super(dataStore, TYPE, dataStore.getIdGen().getNextId());
    }

    public VirtualSerial(DataStore dataStore, String instanceId) throws ValidationException {
        super(dataStore, TYPE, instanceId);
    }

    /**
     * Lets a subclass store its own type string instead of TYPE.
     */
    VirtualSerial(DataStore dataStore, String type, String instanceId) throws ValidationException {
        super(dataStore, type, instanceId);
    }

    /**
     * Null if the store has no list; otherwise the first element cast to Boolean, so a non-Boolean
     * value throws ClassCastException.
     */
    public Boolean getPropValue_required() {
        List list = super.getPropertyValues("required");
        if (list == null) return null;
        return (Boolean) list.get(0);
    }

    /**
     * Removing first keeps a single value, so repeated calls never trip the MaxValues[1] check.
     */
    public void setPropValue_required(Boolean propValue) throws ValidationException {
        super.removeProperty("required");
        super.addPropertyValue("required", propValue);
    }

    public Integer getPropValue_slot() {
        List list = super.getPropertyValues("slot");
        if (list == null) return null;
        return (Integer) list.get(0);
    }

    public void setPropValue_slot(Integer propValue) throws ValidationException {
        super.removeProperty("slot");
        super.addPropertyValue("slot", propValue);
    }

    /**
     * Each block runs only if its "p-" key is not yet in prunedPaths and adds the key afterwards,
     * so a subclass that checked required or slot first turns these blocks into no-ops.
     */
    public void validate(Set prunedPaths, ValidationException exception) {
        if (!prunedPaths.contains("p-" + "required")) {
            List propValues = super.getPropertyValues("required");
            if (!super.containsProperty("required")){
                exception.addExceptionMessage(this, "MinOccurs[1] for Property required has not been met.");
            }
            if (super.containsProperty("required") && (propValues==null || propValues.size()<1)){
                exception.addExceptionMessage(this, "MinValues[1] for Property required has not been met.");
            }
            if (super.containsProperty("required") && propValues!=null && propValues.size()>1){
                exception.addExceptionMessage(this, "MaxValues[1] for Property required has been exceeded.");
            }
            prunedPaths.add("p-" + "required");
        }
        // A missing slot gives only the MinOccurs message; a slot with values [1, 2] gives only
        // MaxValues.
        if (!prunedPaths.contains("p-" + "slot")) {
            List propValues = super.getPropertyValues("slot");
            if (!super.containsProperty("slot")){
                exception.addExceptionMessage(this, "MinOccurs[1] for Property slot has not been met.");
            }
            if (super.containsProperty("slot") && (propValues==null || propValues.size()<1)){
                exception.addExceptionMessage(this, "MinValues[1] for Property slot has not been met.");
            }
            if (super.containsProperty("slot") && propValues!=null && propValues.size()>1){
                exception.addExceptionMessage(this, "MaxValues[1] for Property slot has been exceeded.");
            }
            prunedPaths.add("p-" + "slot");
        }

        // A null parent is reported but does not stop the superclass check.
        if (super.getParent() == null) {
            exception.addExceptionMessage(this, "Parent is null.");
        }
        super.validate(prunedPaths, exception);
    }

}
