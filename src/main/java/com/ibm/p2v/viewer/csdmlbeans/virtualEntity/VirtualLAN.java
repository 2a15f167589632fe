/*
 * Holds a virtual LAN entity's properties in the property store it inherits from VirtualEntity,
 * and checks how many times each occurs and how many values it has. Single-valued properties are
 * read by getters that return the first stored value. They are written by setters that remove the
 * old entry before adding the new one. trunkpriority and additionalids instead collect values.
 * validate adds each problem as a message to a shared ValidationException, marks each checked
 * property in prunedPaths, checks the parent link, then hands on to VirtualEntity.validate.
 */
package com.ibm.p2v.viewer.csdmlbeans.virtualEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.List;
import java.util.Set;

public class VirtualLAN extends VirtualEntity {

    /**
     * Type string the public constructors pass to VirtualEntity; a subclass passes its own through
     * the package-private constructor instead.
     */
    public final static String TYPE = "VirtualLAN";

    /**
     * Asks the data store's id generator for the next id and uses it as the instance id.
     */
    public VirtualLAN(DataStore dataStore) throws ValidationException {
        super(dataStore, TYPE, dataStore.getIdGen().getNextId());
    }

    /**
     * Uses the caller's instance id instead of generating one.
     */
    public VirtualLAN(DataStore dataStore, String instanceId) throws ValidationException {
        super(dataStore, TYPE, instanceId);
    }

    /**
     * Package-private so a subclass can store its own type string while reusing these accessors
     * and this validation.
     */
    VirtualLAN(DataStore dataStore, String type, String instanceId) throws ValidationException {
        super(dataStore, type, instanceId);
    }

    /**
     * Returns null when the store has no list for the property; otherwise casts the first element.
     * A non-null list is therefore expected to hold at least one value, and a value of another
     * type fails the cast with ClassCastException.
     */
    public Boolean getPropValue_required() {
        List list = super.getPropertyValues("required");
        if (list == null) return null;
        return (Boolean) list.get(0);
    }

    /**
     * Removing before adding replaces the value rather than appending, so repeated calls do not
     * pile up values and validate's MaxValues[1] check stays satisfied.
     */
    public void setPropValue_required(Boolean propValue) throws ValidationException {
        super.removeProperty("required");
        super.addPropertyValue("required", propValue);
    }

    /**
     * Null when absent, else the first value cast to Integer.
     */
    public Integer getPropValue_slot() {
        List list = super.getPropertyValues("slot");
        if (list == null) return null;
        return (Integer) list.get(0);
    }

    public void setPropValue_slot(Integer propValue) throws ValidationException {
        super.removeProperty("slot");
        super.addPropertyValue("slot", propValue);
    }

    public Integer getPropValue_id() {
        List list = super.getPropertyValues("id");
        if (list == null) return null;
        return (Integer) list.get(0);
    }

    public void setPropValue_id(Integer propValue) throws ValidationException {
        super.removeProperty("id");
        super.addPropertyValue("id", propValue);
    }

    public Boolean getPropValue_checksum_offload() {
        List list = super.getPropertyValues("checksum_offload");
        if (list == null) return null;
        return (Boolean) list.get(0);
    }

    public void setPropValue_checksum_offload(Boolean propValue) throws ValidationException {
        super.removeProperty("checksum_offload");
        super.addPropertyValue("checksum_offload", propValue);
    }

    /**
     * Unlike the single-valued getters, this passes on whatever getPropertyValues gives: null, or
     * a list of any length whose elements are not cast.
     */
    public List /*<Integer>*/ getPropValues_trunkpriority() {
        return super.getPropertyValues("trunkpriority");
    }

    /**
     * Appends without removing, so each call adds another priority; validate sets no upper bound
     * on this property.
     */
    public void addPropValue_trunkpriority(Integer propValue) throws ValidationException {
        super.addPropertyValue("trunkpriority", propValue);
    }

    public Boolean getPropValue_trunk() {
        List list = super.getPropertyValues("trunk");
        if (list == null) return null;
        return (Boolean) list.get(0);
    }

    public void setPropValue_trunk(Boolean propValue) throws ValidationException {
        super.removeProperty("trunk");
        super.addPropertyValue("trunk", propValue);
    }

    /**
     * Multi-valued like trunkpriority: the result may be null or hold several ids.
     */
    public List /*<Integer>*/ getPropValues_additionalids() {
        return super.getPropertyValues("additionalids");
    }

    /**
     * Appends another id; earlier ids stay.
     */
    public void addPropValue_additionalids(Integer propValue) throws ValidationException {
        super.addPropertyValue("additionalids", propValue);
    }

    /**
     * The store key contains a dot, ieee802.1Q, which the method name spells with an underscore;
     * use the dotted key for any direct store access.
     */
    public Boolean getPropValue_ieee802_1Q() {
        List list = super.getPropertyValues("ieee802.1Q");
        if (list == null) return null;
        return (Boolean) list.get(0);
    }

    public void setPropValue_ieee802_1Q(Boolean propValue) throws ValidationException {
        super.removeProperty("ieee802.1Q");
        super.addPropertyValue("ieee802.1Q", propValue);
    }

    /**
     * Runs one block per property, each guarded by a "p-" key in prunedPaths. The first class in
     * the chain to check a property adds the key, so VirtualEntity.validate skips it. Problems are
     * added to exception rather than thrown, so every failing rule is reported in one pass.
     */
    public void validate(Set prunedPaths, ValidationException exception) {
        // For a property that must occur once, absence gives only the MinOccurs message, because
        // the other two tests need containsProperty to be true. Present with values [true, false]
        // gives only MaxValues. Present with a null or empty list gives only MinValues.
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
            // The key is added whether or not a message was raised, so the property counts as
            // checked either way.
            prunedPaths.add("p-" + "required");
        }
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
        if (!prunedPaths.contains("p-" + "id")) {
            List propValues = super.getPropertyValues("id");
            if (!super.containsProperty("id")){
                exception.addExceptionMessage(this, "MinOccurs[1] for Property id has not been met.");
            }
            if (super.containsProperty("id") && (propValues==null || propValues.size()<1)){
                exception.addExceptionMessage(this, "MinValues[1] for Property id has not been met.");
            }
            if (super.containsProperty("id") && propValues!=null && propValues.size()>1){
                exception.addExceptionMessage(this, "MaxValues[1] for Property id has been exceeded.");
            }
            prunedPaths.add("p-" + "id");
        }
        // Optional: there is no MinOccurs test, so absence is accepted, but a present key must
        // hold exactly one value.
        if (!prunedPaths.contains("p-" + "checksum_offload")) {
            List propValues = super.getPropertyValues("checksum_offload");
            if (super.containsProperty("checksum_offload") && (propValues==null || propValues.size()<1)){
                exception.addExceptionMessage(this, "MinValues[1] for Property checksum_offload has not been met.");
            }
            if (super.containsProperty("checksum_offload") && propValues!=null && propValues.size()>1){
                exception.addExceptionMessage(this, "MaxValues[1] for Property checksum_offload has been exceeded.");
            }
            prunedPaths.add("p-" + "checksum_offload");
        }
        // Multi-valued and optional: only a present key with a null or empty list is reported, and
        // any count above zero passes.
        if (!prunedPaths.contains("p-" + "trunkpriority")) {
            List propValues = super.getPropertyValues("trunkpriority");
            if (super.containsProperty("trunkpriority") && (propValues==null || propValues.size()<1)){
                exception.addExceptionMessage(this, "MinValues[1] for Property trunkpriority has not been met.");
            }
            prunedPaths.add("p-" + "trunkpriority");
        }
        if (!prunedPaths.contains("p-" + "trunk")) {
            List propValues = super.getPropertyValues("trunk");
            if (!super.containsProperty("trunk")){
                exception.addExceptionMessage(this, "MinOccurs[1] for Property trunk has not been met.");
            }
            if (super.containsProperty("trunk") && (propValues==null || propValues.size()<1)){
                exception.addExceptionMessage(this, "MinValues[1] for Property trunk has not been met.");
            }
            if (super.containsProperty("trunk") && propValues!=null && propValues.size()>1){
                exception.addExceptionMessage(this, "MaxValues[1] for Property trunk has been exceeded.");
            }
            prunedPaths.add("p-" + "trunk");
        }
        // Checked the same way as trunkpriority.
        if (!prunedPaths.contains("p-" + "additionalids")) {
            List propValues = super.getPropertyValues("additionalids");
            if (super.containsProperty("additionalids") && (propValues==null || propValues.size()<1)){
                exception.addExceptionMessage(this, "MinValues[1] for Property additionalids has not been met.");
            }
            prunedPaths.add("p-" + "additionalids");
        }
        // The pruned path keeps the dot: "p-ieee802.1Q".
        if (!prunedPaths.contains("p-" + "ieee802.1Q")) {
            List propValues = super.getPropertyValues("ieee802.1Q");
            if (!super.containsProperty("ieee802.1Q")){
                exception.addExceptionMessage(this, "MinOccurs[1] for Property ieee802.1Q has not been met.");
            }
            if (super.containsProperty("ieee802.1Q") && (propValues==null || propValues.size()<1)){
                exception.addExceptionMessage(this, "MinValues[1] for Property ieee802.1Q has not been met.");
            }
            if (super.containsProperty("ieee802.1Q") && propValues!=null && propValues.size()>1){
                exception.addExceptionMessage(this, "MaxValues[1] for Property ieee802.1Q has been exceeded.");
            }
            prunedPaths.add("p-" + "ieee802.1Q");
        }

        // Not keyed in prunedPaths, so this check repeats whenever this method runs; a null parent
        // adds a message but validation goes on.
        if (super.getParent() == null) {
            exception.addExceptionMessage(this, "Parent is null.");
        }
        // Passes the same set on, so the properties marked above are not checked again further up
        // the chain.
        super.validate(prunedPaths, exception);
    }

}
