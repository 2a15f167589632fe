/*
 * Gives a virtual-entity record a typed memory-allocation view. It reads and writes the
 * single-valued properties size_metric, desired, max and min through the superclass property
 * store, and holds a replaceable reference to a MemoryPool. Each setter removes the key before
 * adding, so a property holds one value after any setter call. size_metric is checked against the
 * MB/GB list only when the superclass enables setter validation. validate adds each rule failure
 * to the passed exception instead of throwing, records each checked rule in the visited set, and
 * then hands the same set to the superclass.
 */
package com.ibm.p2v.viewer.csdmlbeans.virtualEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Memory
        extends VirtualEntity {

    public static final String TYPE = "Memory";

    /**
     * Built with new String, so these are separate objects from the literals, but the list check
     * uses equals and still matches any "MB" or "GB" string. The list is filled from these fields
     * once, at class initialisation, so reassigning the public fields later leaves the list
     * unchanged.
     */
    public static String SIZE_METRIC_MB = new String("MB");
    public static String SIZE_METRIC_GB = new String("GB");
    private static ArrayList SIZE_METRIC_EnumValues = new ArrayList();

    static {
        SIZE_METRIC_EnumValues.add(SIZE_METRIC_MB);
        SIZE_METRIC_EnumValues.add(SIZE_METRIC_GB);
    }

    /**
     * Hands back a shallow copy, so a caller cannot add to or remove from the list that the setter
     * and validate check against.
     */
    public static List SIZE_METRIC_EnumValues() {
        return (List) SIZE_METRIC_EnumValues.clone();
    }

    /**
     * Takes a fresh id from the data store's generator; the next constructor uses the id the
     * caller supplies instead.
     */
    public Memory(DataStore ds) throws ValidationException {
        super(ds, TYPE, ds.getIdGen().getNextId());
    }

    public Memory(DataStore ds, String id) throws ValidationException {
        super(ds, TYPE, id);
    }

    /**
     * Package-private so that subclasses in this package can pass their own type string in place
     * of TYPE.
     */
    Memory(DataStore ds, String type, String id)
            throws ValidationException {
        super(ds, type, id);
    }

    /**
     * Drops every existing MemoryPool reference first, so after this call the entity points at
     * exactly the one pool given, tagged with refId.
     */
    public void setReference_MemoryPool(MemoryPool systemObj, String refId) {
        super.removeAllReferences(MemoryPool.CATEGORY, MemoryPool.TYPE);
        super.addRef(systemObj, refId);
    }

    /**
     * Takes only the first MemoryPool reference and unwraps its system object; returns null when
     * the store has no such reference.
     */
    public MemoryPool getReference_MemoryPool() {
        List list = super.getRefs(MemoryPool.CATEGORY, MemoryPool.TYPE);
        return list != null && list.size() > 0
                ? (MemoryPool) ((Reference) list.get(0)).get_systemObject() : null;
    }

    /**
     * Returns the first stored value, or null when the store returns no list for the key.
     */
    public String getPropValue_size_metric() {
        String key = "size_metric";
        List list = super.getPropertyValues(key);
        return list == null ? null : (String) list.get(0);
    }

    public void setPropValue_size_metric(String value) throws ValidationException {
        String key = "size_metric";
        // With setter validation off, any string is stored unchecked, including null or "TB", and
        // the mismatch surfaces only when validate runs the enum loop.
        if (super.validateInSetters() == true) {
            if (SIZE_METRIC_EnumValues.contains(value) == false) {
                throw new ValidationException(value + " is not a valid value for property " + "'" + "size_metric" + "'" + ". Valid values include " + SIZE_METRIC_EnumValues + ".");
            }

        }
        // Removing before adding keeps the property single-valued; adding alone would append a
        // second value and trip the MaxValues rule in validate.
        super.removeProperty(key);
        super.addPropertyValue(key, value);
    }

    public Integer getPropValue_desired() {
        String key = "desired";
        List list = super.getPropertyValues(key);
        return list == null ? null : (Integer) list.get(0);
    }

    /**
     * No range check is made here, and neither this setter nor validate compares desired with min
     * or max, so min greater than max is accepted.
     */
    public void setPropValue_desired(Integer value) throws ValidationException {
        String key = "desired";
        super.removeProperty(key);
        super.addPropertyValue(key, value);
    }

    public Integer getPropValue_max() {
        String key = "max";
        List list = super.getPropertyValues(key);
        return list == null ? null : (Integer) list.get(0);
    }

    public void setPropValue_max(Integer value) throws ValidationException {
        String key = "max";
        super.removeProperty(key);
        super.addPropertyValue(key, value);
    }

    public Integer getPropValue_min() {
        String key = "min";
        List list = super.getPropertyValues(key);
        return list == null ? null : (Integer) list.get(0);
    }

    public void setPropValue_min(Integer value) throws ValidationException {
        String key = "min";
        super.removeProperty(key);
        super.addPropertyValue(key, value);
    }

    /**
     * Each property block reports MinOccurs when the key is absent, MinValues when it is present
     * with no values, and MaxValues when it has more than one. For example, size_metric holding
     * "MB" and "KB" yields one MaxValues message plus one enum message for "KB".
     */
    @Override
    public void validate(Set visitedSet, ValidationException e) {
        String visitedKey;
        // Zero MemoryPool references passes; only two or more are reported as exceeding MaxOccurs
        // 1.
        if (visitedSet.contains("r-VirtualEntity:MemoryPool") == false) {
            int refCategory = MemoryPool.CATEGORY;
            String refType = MemoryPool.TYPE;
            List refs = super.getRefs(refCategory, refType);
            int nrRefs = refs != null ? refs.size() : 0;
            if (nrRefs > 1) {
                e.addExceptionMessage(this, "MaxOccurs[" + "1" + "] for Reference " + "VirtualEntity" + ":" + refType + " has been exceeded.");
            }
            visitedKey = "r-VirtualEntity:MemoryPool";
            visitedSet.add(visitedKey);
        }

        if (visitedSet.contains("p-size_metric") == false) {
            String key = "size_metric";
            List list = super.getPropertyValues(key);
            if (super.containsProperty(key) == false) {
                e.addExceptionMessage(this, "MinOccurs[" + "1" + "] for Property " + key + " has not been met.");
            }

            if (super.containsProperty(key) == true && (list == null || list.size() < 1)) {
                e.addExceptionMessage(this, "MinValues[" + "1" + "] for Property " + key + " has not been met.");
            }

            if (super.containsProperty(key) == true && list != null && list.size() > 1) {
                e.addExceptionMessage(this, "MaxValues[" + "1" + "] for Property " + key + " has been exceeded.");
            }

            // Runs even when the key is absent, since a null list gives zero iterations, and
            // reports each non-enum value separately.
            for (int i = 0; list != null && i < list.size(); ++i) {
                if (SIZE_METRIC_EnumValues.contains(list.get(i)) == false) {
                    e.addExceptionMessage(this, "Value for property '" + "size_metric" + "' is not in Enum list: " + list.get(i));
                }
            }

            visitedKey = "p-size_metric";
            visitedSet.add(visitedKey);
        }

        if (visitedSet.contains("p-desired") == false) {
            String key = "desired";
            List list = super.getPropertyValues(key);
            if (super.containsProperty(key) == false) {
                e.addExceptionMessage(this, "MinOccurs[" + "1" + "] for Property " + key + " has not been met.");
            }

            if (super.containsProperty(key) == true && (list == null || list.size() < 1)) {
                e.addExceptionMessage(this, "MinValues[" + "1" + "] for Property " + key + " has not been met.");
            }

            if (super.containsProperty(key) == true && list != null && list.size() > 1) {
                e.addExceptionMessage(this, "MaxValues[" + "1" + "] for Property " + key + " has been exceeded.");
            }

            visitedKey = "p-desired";
            visitedSet.add(visitedKey);
        }

        if (visitedSet.contains("p-max") == false) {
            String key = "max";
            List list = super.getPropertyValues(key);
            if (super.containsProperty(key) == false) {
                e.addExceptionMessage(this, "MinOccurs[" + "1" + "] for Property " + key + " has not been met.");
            }

            if (super.containsProperty(key) == true && (list == null || list.size() < 1)) {
                e.addExceptionMessage(this, "MinValues[" + "1" + "] for Property " + key + " has not been met.");
            }

            if (super.containsProperty(key) == true && list != null && list.size() > 1) {
                e.addExceptionMessage(this, "MaxValues[" + "1" + "] for Property " + key + " has been exceeded.");
            }

            visitedKey = "p-max";
            visitedSet.add(visitedKey);
        }

        if (visitedSet.contains("p-min") == false) {
            String key = "min";
            List list = super.getPropertyValues(key);
            if (super.containsProperty(key) == false) {
                e.addExceptionMessage(this, "MinOccurs[" + "1" + "] for Property " + key + " has not been met.");
            }

            if (super.containsProperty(key) == true && (list == null || list.size() < 1)) {
                e.addExceptionMessage(this, "MinValues[" + "1" + "] for Property " + key + " has not been met.");
            }

            if (super.containsProperty(key) == true && list != null && list.size() > 1) {
                e.addExceptionMessage(this, "MaxValues[" + "1" + "] for Property " + key + " has been exceeded.");
            }

            visitedKey = "p-min";
            visitedSet.add(visitedKey);
        }

        // Not guarded by the visited set, so the parent check runs on every call.
        if (super.getParent() == null) {
            e.addExceptionMessage(this, "Parent is null.");
        }

        // Passes the set that now holds this class's keys, so any superclass rule using the same
        // key is skipped.
        super.validate(visitedSet, e);
    }
}
