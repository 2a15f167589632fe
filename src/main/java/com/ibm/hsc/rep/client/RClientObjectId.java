/*
 * Identifies one managed instance by namespace, class name and a table of key names to key values,
 * and converts that identity between three forms. getCIMObjectPath and the CIMObjectPath
 * constructor map it to and from a WBEM object path. Any key whose value is itself an
 * RClientObjectId becomes a nested path. writeReplace and loadObject share one layout: a Vector
 * holding namespace, class name, then one RSerializableProperty per key. Key order in every output
 * follows Hashtable enumeration, not the order in which keys were set.
 */
package com.ibm.hsc.rep.client;

import com.ibm.hsc.rep.serialization.RSerializableInterface;
import com.ibm.hsc.rep.serialization.RSerializableObject;
import com.ibm.hsc.rep.serialization.RSerializableProperty;

import java.io.ObjectStreamException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 * Represent a managed element instance in client/server communication.
 * 
 */
public class RClientObjectId implements RSerializableInterface {
    static final long serialVersionUID = 110L;

    private String mNameSpace;

    private String mClassName;

    /**
     * Maps each key name (String) to its key value. The no-argument constructor creates it, and
     * every other constructor chains to that one, so it is never null. As a Hashtable it rejects a
     * null name or value with NullPointerException.
     */
    private Hashtable mKeyHash;

    public RClientObjectId() {
        super();
        mKeyHash = new Hashtable();
    }

    public RClientObjectId(String nameSpace, String className) {
        this();
        mNameSpace = nameSpace;
        mClassName = className;
    }

    /*-----------------------------------------------------------------------
     * Function : loadObject()
     * Description:  Use by RSerializable to construct object
     * Arguments:
     *   serialObj - RSerializableObject
     *
     * Return value:
     *-----------------------------------------------------------------------*/
    public void loadObject(RSerializableObject serialObj) throws ObjectStreamException {
        // Reads the layout written by writeReplace: elements 0 and 1 must be the namespace and
        // class name, and every later element must be an RSerializableProperty. Keys are added to
        // the existing table without clearing it, so a repeated name keeps the last value read.
        Vector objDataArray = (Vector) serialObj.getObject();
        int arrayIndex = 0;
        int arraySize = objDataArray.size();
        mNameSpace = (String) objDataArray.elementAt(arrayIndex++);
        mClassName = (String) objDataArray.elementAt(arrayIndex++);
        for (int i = arrayIndex; i < arraySize; i++) {
            RSerializableProperty retProp = (RSerializableProperty) objDataArray.elementAt(i);
            mKeyHash.put(retProp.getName(), retProp.getRValue());
        }
    }

    /*-----------------------------------------------------------------------
     * Function : writeReplace()
     * Description:  Use by RSerializable to pickling object
     * Arguments:
     *
     * Return value:
     *   RSerializableObject
     *-----------------------------------------------------------------------*/
    public Object writeReplace() throws ObjectStreamException {
        // The replacement is tagged with this fixed type name rather than this class's own name.
        // loadObject expects the same element order that is built below.
        String objectName = "com.ibm.hsc.rep.RObjectId";
        Vector objData = new Vector();
        objData.add(mNameSpace);
        objData.add(mClassName);
        RSerializableProperty prop;

        Enumeration keys = mKeyHash.keys();
        while (keys.hasMoreElements()) {
            String keyName = (String) keys.nextElement();
            Object keyValue = mKeyHash.get(keyName);
            prop = new RSerializableProperty(true, keyName, keyValue);
            objData.add(prop);
        }

        return (new RSerializableObject(objectName, null, objData));
    }

    public Enumeration getKeys() {
        return mKeyHash.keys();
    }

    public String getNameSpace() {
        return mNameSpace;
    }

    public String getClassName() {
        return mClassName;
    }

    public String toString() {
        StringBuffer retBuf = new StringBuffer();
        retBuf.append(mClassName);
        retBuf.append(".");
        Enumeration keys = mKeyHash.keys();
        String k;
        Object v;

        // Produces ClassName.key=value pairs joined by commas. For example, class Disk with keys
        // a=1 and b=2 gives Disk.a=1,b=2, or b first, depending on Hashtable order. With no keys
        // the result ends at the dot.
        for (int i = 0; i < mKeyHash.size(); i++) {
            k = (String) keys.nextElement();
            v = mKeyHash.get(k);
            retBuf.append(k);
            retBuf.append("=");
            retBuf.append(v);
            if (i < mKeyHash.size() - 1)
                retBuf.append(",");
        }
        return retBuf.toString();
    }

    public Object getKey(String keyName) {
        return mKeyHash.get(keyName);
    }

    /**
     * Returns the value previously stored under keyName, or null if there was none.
     */
    public Object setKey(String keyName, Object keyValue) {
        return mKeyHash.put(keyName, keyValue);
    }

    public CIMObjectPath getCIMObjectPath() throws CIMException {
        CIMObjectPath objPath = new CIMObjectPath(this.mClassName, this.mNameSpace);
        Enumeration keys = this.mKeyHash.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            Object valObj = this.mKeyHash.get(key);
            // The exact class-name comparison means only direct RClientObjectId instances become
            // nested object paths. A subclass value is wrapped in a CIMValue as it stands.
            if (valObj.getClass().getName().equals(RClientObjectId.class.getName())) {
                valObj = ((RClientObjectId) valObj).getCIMObjectPath();
            }
            CIMValue cimValue = new CIMValue(valObj);
            objPath.addKey(key, cimValue);
        }
        return objPath;
    }

    /**
     * Takes the class name from getObjectName and unwraps each key property's CIMValue, so the
     * table stores plain values that getCIMObjectPath wraps again later.
     */
    public RClientObjectId(CIMObjectPath objectPath) throws CIMException {
        this();
        Vector keyPropVec = objectPath.getKeys();
        this.mNameSpace = objectPath.getNameSpace();
        this.mClassName = objectPath.getObjectName();
        Enumeration e = keyPropVec.elements();
        while (e.hasMoreElements()) {
            CIMProperty keyProp = (CIMProperty) e.nextElement();
            this.mKeyHash.put(keyProp.getName(), keyProp.getValue().getValue());
        }
    }

}
