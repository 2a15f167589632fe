package com.ibm.hsc.common.util;

import com.ibm.hsc.rep.RObjectId;

import org.snia.wbem.cim.CIMObjectPath;

/**
 * Makes the ids of locked resources (HscResourceId) from the object a resource belongs to, named
 * by its CIM object path or its repository object id.
 */
public class HscIdUtils {

    private static final HscIdUtils sInstance = new HscIdUtils();

    private HscIdUtils() {
    }

    public static HscIdUtils getInstance() {
        return sInstance;
    }

    /**
     * @param path the object the resource belongs to
     * @param category the resource category
     */
    public HscResourceId createHscResourceId(CIMObjectPath path, int category) {
        return new HscResourceId(category, PIHmcAccessUtils.getInternalResInstId(path));
    }

    /**
     * @param objectId the repository id of the object the resource belongs to
     * @param category the resource category
     */
    public HscResourceId createHscResourceId(RObjectId objectId, int category) {
        return new HscResourceId(category, PIHmcAccessUtils.getResIdFromROid(objectId));
    }
}
