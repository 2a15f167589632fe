/*
 * Gives a virtual-entity record a typed memory-pool view with two single-valued properties, size
 * and size_metric, where size_metric is limited to MB, GB or TB. Setters replace any previous
 * value; size_metric is checked only when the superclass enables setter validation. validate adds
 * cardinality and enum failures to the passed exception, marks each checked rule in the visited
 * set, checks for a parent, and then calls the superclass validate.
 */
package com.ibm.p2v.viewer.csdmlbeans.virtualEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MemoryPool
        extends VirtualEntity {

    public static final String TYPE = "MemoryPool";

    public static String SIZE_METRIC_MB = new String("MB");
    public static String SIZE_METRIC_GB = new String("GB");
    /**
     * TB is accepted here, whereas Memory's list stops at GB, so a pool can use a metric that a
     * Memory entity rejects.
     */
    public static String SIZE_METRIC_TB = new String("TB");
    private static ArrayList SIZE_METRIC_EnumValues = new ArrayList();

    static {
        SIZE_METRIC_EnumValues.add(SIZE_METRIC_MB);
        SIZE_METRIC_EnumValues.add(SIZE_METRIC_GB);
        SIZE_METRIC_EnumValues.add(SIZE_METRIC_TB);
    }

    /**
     * Returns a shallow copy so callers cannot change the list used for checks.
     */
    public static List SIZE_METRIC_EnumValues() {
        return (List) SIZE_METRIC_EnumValues.clone();
    }

    /**
     * Draws a new id from the data store's generator; the overload below takes a caller-supplied
     * id.
     */
    public MemoryPool(DataStore ds) throws ValidationException {
        super(ds, TYPE, ds.getIdGen().getNextId());
    }

    public MemoryPool(DataStore ds, String id) throws ValidationException {
        super(ds, TYPE, id);
    }

    /**
     * Package-private hook for same-package subclasses to supply their own type string.
     */
    MemoryPool(DataStore ds, String type, String id)
            throws ValidationException {
        super(ds, type, id);
    }

    public String getPropValue_size_metric() {
        String key = "size_metric";
        List list = super.getPropertyValues(key);
        return list == null ? null : (String) list.get(0);
    }

    public void setPropValue_size_metric(String value) throws ValidationException {
        String key = "size_metric";
        // When setter validation is off, the value is stored without the enum check and only
        // validate reports it.
        if (super.validateInSetters() == true) {
            if (SIZE_METRIC_EnumValues.contains(value) == false) {
                throw new ValidationException(value + " is not a valid value for property " + "'" + "size_metric" + "'" + ". Valid values include " + SIZE_METRIC_EnumValues + ".");
            }

        }
        // Removing first keeps exactly one value under the key.
        super.removeProperty(key);
        super.addPropertyValue(key, value);
    }

    public Integer getPropValue_size() {
        String key = "size";
        List list = super.getPropertyValues(key);
        return list == null ? null : (Integer) list.get(0);
    }

    /**
     * The size is stored without any sign or range check.
     */
    public void setPropValue_size(Integer value) throws ValidationException {
        String key = "size";
        super.removeProperty(key);
        super.addPropertyValue(key, value);
    }

    @Override
    public void validate(Set visitedSet, ValidationException e) {
        String visitedKey;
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

            // A null list gives no iterations; each value outside MB, GB and TB gets its own
            // message.
            for (int i = 0; list != null && i < list.size(); ++i) {
                if (SIZE_METRIC_EnumValues.contains(list.get(i)) == false) {
                    e.addExceptionMessage(this, "Value for property '" + "size_metric" + "' is not in Enum list: " + list.get(i));
                }
            }

            visitedKey = "p-size_metric";
            visitedSet.add(visitedKey);
        }

        if (visitedSet.contains("p-size") == false) {
            String key = "size";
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

            visitedKey = "p-size";
            visitedSet.add(visitedKey);
        }

        // Runs on every call, regardless of the visited set.
        if (super.getParent() == null) {
            e.addExceptionMessage(this, "Parent is null.");
        }

        super.validate(visitedSet, e);
    }
}
