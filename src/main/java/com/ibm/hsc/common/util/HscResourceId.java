package com.ibm.hsc.common.util;

import java.io.Serializable;

/**
 * A resource of a managed system that a request locks: the resource category (0 the managed
 * system, 1 NVRAM, 2 processors, 3 memory, 6 all partitions, 7 all slots, 10 all SMA, 15 all HCA
 * ..., see FspLockHelper) and the internal resource id of the object it belongs to. Two ids are
 * equal when both parts are equal.
 */
public class HscResourceId implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int mCategory;

    private final String mResourceId;

    public HscResourceId(int category, String resourceId) {
        mCategory = category;
        mResourceId = resourceId;
    }

    public int getCategory() {
        return mCategory;
    }

    public String getResourceId() {
        return mResourceId;
    }

    public boolean equals(Object o) {
        if (!(o instanceof HscResourceId)) {
            return false;
        }
        HscResourceId other = (HscResourceId) o;
        return mCategory == other.mCategory
                && (mResourceId == null ? other.mResourceId == null : mResourceId.equals(other.mResourceId));
    }

    public int hashCode() {
        return mCategory * 31 + (mResourceId == null ? 0 : mResourceId.hashCode());
    }

    public String toString() {
        return "HscResourceId(" + mCategory + ", " + mResourceId + ")";
    }
}
