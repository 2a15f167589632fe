/*
 * Specialises Partition under the type "Partition:OS400Partition" and holds OS400PartitionProfile
 * children. validate adds one rule, that at least one such child exists, marks it as visited, and
 * then defers to Partition's validate with the same set.
 */
package com.ibm.p2v.viewer.csdmlbeans.virtualEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.List;
import java.util.Set;

public class OS400Partition extends Partition {

    /**
     * The type string carries the Partition prefix, matching the composite form used for child
     * lookups.
     */
    public static final String TYPE = "Partition:OS400Partition";

    public OS400Partition(DataStore ds) throws ValidationException {
        super(ds, TYPE, ds.getIdGen().getNextId());
    }

    public OS400Partition(DataStore ds, String id) throws ValidationException {
        super(ds, TYPE, id);
    }

    OS400Partition(DataStore ds, String type, String id)
            throws ValidationException {
        super(ds, type, id);
    }

    public void addChild_OS400PartitionProfile(OS400PartitionProfile systemObj) {
        super.addChild(systemObj);
    }

    /**
     * Looks up children by the profile's category and its full composite type string, the same
     * pair that validate counts.
     */
    public List getChildren_OS400PartitionProfile() {
        return super.getChildren(OS400PartitionProfile.CATEGORY, "PartitionProfile:OS400PartitionProfile");
    }

    @Override
    public void validate(Set visitedSet, ValidationException e) {
        String visitedKey;
        if (visitedSet.contains("c-VirtualEntity:PartitionProfile:OS400PartitionProfile") == false) {
            int childCategory = OS400PartitionProfile.CATEGORY;
            String childType = "PartitionProfile:OS400PartitionProfile";
            List children = super.getChildren(childCategory, childType);
            int numChildren = children != null ? children.size() : 0;
            // An empty or null child list counts as zero and is reported as MinOccurs 1 not met;
            // there is no upper limit.
            if (numChildren < 1) {
                e.addExceptionMessage(this, "MinOccurs[" + "1" + "] for Child " + "VirtualEntity" + ":" + childType + " has not been met.");
            }
            visitedKey = "c-VirtualEntity:PartitionProfile:OS400PartitionProfile";
            visitedSet.add(visitedKey);
        }
        // Called after the key is added, so the superclass skips this child rule if it checks the
        // same key.
        super.validate(visitedSet, e);
    }

}
