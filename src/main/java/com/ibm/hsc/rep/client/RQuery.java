package com.ibm.hsc.rep.client;

import java.util.Hashtable;

/**
 * Remote query sent to server. Use factory methods.
 */
public class RQuery extends RRequest {

    static final long serialVersionUID = 110L;


    // Query types
    public static final int QUERY_TYPE_MATCHED_IDS       = 0; // Get matched object IDs
    public static final int QUERY_TYPE_MATCHED_OBJS      = 1; // Get matched objects
    public static final int QUERY_TYPE_ENUM_IDS          = 2; // Get all object IDs
    public static final int QUERY_TYPE_ENUM_OBJS         = 3; // Get all objects
    public static final int QUERY_TYPE_GET_OBJ           = 4; // Get a object by ID
    public static final int QUERY_TYPE_GET_PROP          = 5; // Get property value
    public static final int QUERY_TYPE_ASSOCIATOR_NAMES  = 6; // Get ASSOCIATOR_NAMES
    public static final int QUERY_TYPE_ASSOCIATORS       = 7; // Get ASSOCIATORS
    public static final int QUERY_TYPE_REFERENCE_NAMES   = 8; // Get REFERENCE_NAMES
    public static final int QUERY_TYPE_REFERENCES		 = 9; // Get REFERENCES
    


    private String mAssoName;

    private Hashtable mPropHash;

    /**
     * Typed as Object, but every factory method here stores an RClientObjectId.
     */
    private Object mOid;

    private String mPropName;
    
    /**
     * The role and result role stay null unless the overloads that take them are used.
     */
    private String mRole = null;
    private String mResultRole = null;

    
    /*-----------------------------------------------------------------------
     * Function : newQueryMatchedObjs()
     * Description: Get all objects of a class
     * Arguments:
     *   className - class name
     *
     * Return value:
     *   QUERY_TYPE_MATCHED_OBJS request
     *-----------------------------------------------------------------------*/
     public static RQuery newQueryMatchedObjs(String nameSpace, String className) {
         RQuery req = new RQuery();
         req.mType = QUERY_TYPE_MATCHED_OBJS;
         req.mNameSpace = nameSpace;
         req.mClassName = className;

         return req;
    }

    /*-----------------------------------------------------------------------
     * Function : newQueryMatchedIds()
     * Description: Get all object ids of a class
     * Arguments:
     *   className - class name
     *
     * Return value:
     *   QUERY_TYPE_MATCHED_IDS request
     *-----------------------------------------------------------------------*/
    public static RQuery newQueryMatchedIds(String nameSpace, String className) {
         RQuery req = new RQuery();
         req.mType = QUERY_TYPE_MATCHED_IDS;
         req.mNameSpace = nameSpace;
         req.mClassName = className;

         return req;
     }
    
    /*-----------------------------------------------------------------------
     * Function : newQueryGetObj()
     * Description: Get a object
     * Arguments:
     *   objId - RClientObjectId
     *
     * Return value:
     *   QUERY_TYPE_GET_OBJ request
     *-----------------------------------------------------------------------*/
    public static RQuery newQueryGetObj(String nameSpace, RClientObjectId objId) {
        RQuery req = new RQuery();
        req.mType = QUERY_TYPE_GET_OBJ;
        req.mNameSpace = nameSpace;
        req.mOid = objId;

        return req;
    }


    /*-----------------------------------------------------------------------
     * Function : newQueryGetProp()
     * Description: Get property value of object
     * Arguments:
     *   objId - RClientObjectId
     *   propName - property name
     *
     * Return value:
     *   QUERY_TYPE_GET_PROP request
     *-----------------------------------------------------------------------*/
    public static RQuery newQueryGetProp(String nameSpace, RClientObjectId objId, String propName) {
        RQuery req = new RQuery();
        req.mType = QUERY_TYPE_GET_PROP;
        req.mNameSpace = nameSpace;
        req.mOid = objId;
        req.mPropName = propName;

        return req;
    }

    /*-----------------------------------------------------------------------
     * Function : newQueryAssociatorNames()
     * Description: Get associators object ids of an object
     * Arguments:
     *   assoName - association class name
     *   objId - RClientObjectId
     *
     * Return value:
     *   QUERY_TYPE_ASSOCIATOR_NAMES request
     *-----------------------------------------------------------------------*/
    public static RQuery newQueryAssociatorNames(String nameSpace, String assoName, RClientObjectId objId) {
        RQuery req = new RQuery();
        req.mType = QUERY_TYPE_ASSOCIATOR_NAMES;
        req.mNameSpace = nameSpace;
        req.mAssoName = assoName;
        req.mOid = objId;
        return req;
    }

    /*-----------------------------------------------------------------------
     * Function : newQueryAssociators()
     * Description: Get associators objects of an object
     * Arguments:
     *   assoName - association class name
     *   objId - RClientObjectId
     *
     * Return value:
     *   QUERY_TYPE_ASSOCIATORS request
     *-----------------------------------------------------------------------*/
    public static RQuery newQueryAssociators(String nameSpace, String assoName, RClientObjectId objId) {
        RQuery req = new RQuery();
        req.mType = QUERY_TYPE_ASSOCIATORS;
        req.mNameSpace = nameSpace;
        req.mAssoName = assoName;
        req.mOid = objId;
        // This overload leaves the role and result role null, unlike the five-argument overload
        // that follows.
        return req;
    }

    public static RQuery newQueryAssociatorNames(String nameSpace, String assoName, 
            RClientObjectId objId, String role, String resultRole) {
        RQuery req = new RQuery();
        req.mType = QUERY_TYPE_ASSOCIATOR_NAMES;
        req.mNameSpace = nameSpace;
        req.mAssoName = assoName;
        req.mOid = objId;
        req.mRole = role;
        req.mResultRole = resultRole;
        return req;
    }

    public static RQuery newQueryAssociators(String nameSpace, String assoName, 
            RClientObjectId objId, String role, String resultRole) {
        RQuery req = new RQuery();
        req.mType = QUERY_TYPE_ASSOCIATORS;
        req.mNameSpace = nameSpace;
        req.mAssoName = assoName;
        req.mOid = objId;
        req.mRole = role;
        req.mResultRole = resultRole;
        return req;
    }

    /*-----------------------------------------------------------------------
     * Function : newQueryReferenceNames()
     * Description: Get reference object ids of an object
     * Arguments:
     *   assoName - association class name
     *   objId - RClientObjectId
     *
     * Return value:
     *   QUERY_TYPE_REFERENCE_NAMES request
     *-----------------------------------------------------------------------*/
    public static RQuery newQueryReferenceNames(String nameSpace, String assoName, RClientObjectId objId) {
        RQuery req = new RQuery();
        req.mType = QUERY_TYPE_REFERENCE_NAMES;
        req.mNameSpace = nameSpace;
        req.mAssoName = assoName;
        req.mOid = objId;
        return req;
    }

    /*-----------------------------------------------------------------------
     * Function : newQueryReferences()
     * Description: Get reference objects of an object
     * Arguments:
     *   assoName - association class name
     *   objId - RClientObjectId
     *
     * Return value:
     *   QUERY_TYPE_REFERENCES request
     *-----------------------------------------------------------------------*/
    public static RQuery newQueryReferences(String nameSpace, String assoName, RClientObjectId objId) {
        RQuery req = new RQuery();
        req.mType = QUERY_TYPE_REFERENCES;
        req.mNameSpace = nameSpace;
        req.mAssoName = assoName;
        req.mOid = objId;
        return req;
    }

    public static RQuery newQueryReferenceNames(String nameSpace, String assoName, 
            RClientObjectId objId, String role) {
        RQuery req = new RQuery();
        req.mType = QUERY_TYPE_REFERENCE_NAMES;
        req.mNameSpace = nameSpace;
        req.mAssoName = assoName;
        req.mOid = objId;
        req.mRole = role;
        return req;
    }

    public static RQuery newQueryReferences(String nameSpace, String assoName, 
            RClientObjectId objId, String role) {
        RQuery req = new RQuery();
        req.mType = QUERY_TYPE_REFERENCES;
        req.mNameSpace = nameSpace;
        req.mAssoName = assoName;
        req.mOid = objId;
        req.mRole = role;
        return req;
    }

    public void addProp(String name, Object value) {
        // The property table is created lazily, so getPropHash returns null until addProp has been
        // called.
        if (mPropHash == null) {
            mPropHash = new Hashtable();
        }

        // Hashtable rejects null names and values with NullPointerException, and a duplicate name
        // replaces the earlier value.
        mPropHash.put(name, value);
    }

    public void removeProp(Object key) {
        if (mPropHash != null) {
            mPropHash.remove(key);
        }
    }

    public Object getProp(String name) {
        Object obj = null;

        if (mPropHash != null) {
            obj=mPropHash.get(name);
        }

        return obj;
    }

    public Hashtable getPropHash() {
        return mPropHash;
    }

    public int getQueryType() {
        return mType;
    }

    public String getAssoName() {
        return mAssoName;
    }

    public Object getObjectId() {
        return mOid;
    }

    public String getPropName() {
        return mPropName;
    }

    public String getRole() {
        return mRole;
    }

    public String getResultRole() {
        return mResultRole;
    }

    public String toString() {
        // Roles and props are left out of the text, so two queries that differ only in those print
        // the same.
        return "RQuery: seq="+mSeq + " type="+mType + " nameSpace="+mNameSpace + " className="+mClassName +
               " assoName="+mAssoName + " oid="+mOid + " propName="+mPropName;
    }
}
