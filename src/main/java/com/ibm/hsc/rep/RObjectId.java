/*
 * Identifies one stored object by namespace id, class id and an array of key values ordered like
 * the class's key positions. RClass uses it as the key of its object table, so equals and hashCode
 * compare exactly those fields. It converts to and from RClientObjectId by key property name, and
 * writeReplace swaps it for an RSerializableObject holding the namespace id, the class name and
 * then one property per key, the layout loadObject reads back.
 */
package com.ibm.hsc.rep;

import com.ibm.hsc.rep.client.RClientObjectId;
import com.ibm.hsc.rep.serialization.RSerializableInterface;
import com.ibm.hsc.rep.serialization.RSerializableObject;
import com.ibm.hsc.rep.serialization.RSerializableProperty;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.util.Vector;

/** * The RObjectId class. */
public class RObjectId
        implements Cloneable, RSerializableInterface
{

    ////////////////////////////////////////////////////////////////
    //  static data
    ////////////////////////////////////////////////////////////////

    static final long serialVersionUID=110L;

    ////////////////////////////////////////////////////////////////
    //  fields
    ////////////////////////////////////////////////////////////////

    // config data
    private String nameSpaceId;
    private int classId;

    /**
     * key[i] holds the value of property rClass.getKeyPos(i); its length is numOfKeys.
     */
    private Object[] key; //String or int
    private int numOfKeys;

    ////////////////////////////////////////////////////////////////
    //  Methods
    ////////////////////////////////////////////////////////////////

    public RObjectId() {
        // required for Serializable
    }

    /**
     * The key array is sized from the class's key count and every entry stays null until
     * setKeyValue fills it.
     */
    public RObjectId(String nameSpaceId, int classId) throws RException {
        this.nameSpaceId = nameSpaceId;
        this.classId = classId;
	this.numOfKeys = RNameSpace.getInstance(nameSpaceId).getRClass(this.classId).getNumOfKeys();
	this.key = new Object[this.numOfKeys];
    }

    /**
     * This constructor is used by the client to rebuild the objId.
     */
    public RObjectId(RClientObjectId clientObjId) throws RException
    {
        // Each key value is fetched from the client id by the property name of that key's
        // position.
        this.nameSpaceId = clientObjId.getNameSpace();
        RNameSpace nameSpace = RNameSpace.getInstance(this.nameSpaceId);
        this.classId = nameSpace.getClassId(clientObjId.getClassName());
        RClass rClass = nameSpace.getRClass(classId);
        this.numOfKeys = rClass.getNumOfKeys();
        this.key = new Object[this.numOfKeys];
	for (int i = 0; i < this.numOfKeys; i++) {
		String propName = rClass.getPropName(rClass.getKeyPos(i));
		this.key[i] = clientObjId.getKey(propName);
	}
    }

    /**
     * This method is for deserialization.  The serialized object holds the
     * name space id, the class name and then the key properties.
     */
    public void loadObject(RSerializableObject sObj) throws ObjectStreamException
    {
        try
        {
            // Element 0 is the namespace id, element 1 the class name and every later element an
            // RSerializableProperty; a property that is not a key gives keyIndex -1 and is
            // skipped, and a key with no property stays null.
            Vector v = (Vector) sObj.getObject();
	    int len = v.size();
            RNameSpace nameSpace = RNameSpace.getInstance((String) v.elementAt(0));
	    this.nameSpaceId = nameSpace.getNameSpaceId();
            this.classId = nameSpace.getClassId ((String) v.elementAt(1));
            this.numOfKeys = nameSpace.getRClass(this.classId).getNumOfKeys();
            this.key = new Object[this.numOfKeys];
            RClass rClass = nameSpace.getRClass(this.classId);
            for (int i = 2; i < len; i++) {
        	RSerializableProperty srcProp = (RSerializableProperty) v.elementAt(i);
        	int propIndex = rClass.getPropIndex(srcProp.getName());
                int keyIndex = rClass.getKeyIndex(propIndex);
                if (keyIndex >= 0 && keyIndex < this.numOfKeys) {
		    this.key[keyIndex] = srcProp.getRValue();
                }
            }
        }
        catch (RException e)
        {
            e.printStackTrace();
            // Any RException, such as a property name the class cannot resolve, is reported as
            // InvalidObjectException carrying the error id.
            throw new InvalidObjectException(e.getID());
        }
    }

    /**
     * Replaces the RObjectId by a real serializable object.
     */
    public Object writeReplace() throws ObjectStreamException {
        try {
            // The replacement names RClientObjectId as its class, so the serialized form carries
            // namespace id, class name and key properties in the order loadObject expects.
            String serClassName = RClientObjectId.class.getName();
            Vector props = new Vector();
            props.add(RNameSpace.getInstance(this.nameSpaceId).getNameSpaceId());
            RClass rClass = RNameSpace.getInstance(this.nameSpaceId).getRClass(classId);
            props.add(rClass.getClassName());
            for (int i = 0; i < numOfKeys; i ++) {
            	int keyPos = rClass.getKeyPos(i);
                props.add(new RSerializableProperty(true, rClass.getPropName(keyPos), key[i]));
            }
            return new RSerializableObject(serClassName, null, props);
        } catch (RException e) {
            e.printStackTrace();
            throw new InvalidObjectException(e.getID());
        }
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace(System.err);
        }
        RObjectId obj = (RObjectId) o;
        // The key array is copied so setKeyValue on the clone leaves the original alone; Vector
        // and object-array key values are copied one level deep, while other values are shared.
        obj.key = key.clone();
        // need to clone non-immutable keys
        for (int i = 0; i < key.length; i ++) {
            if (key[i] == null)
                continue;
            if (key[i] instanceof Vector) {
                obj.key[i] = (Vector) ((Vector) key[i]).clone();
            } else if (key[i].getClass().isArray()) {
                obj.key[i] = ((Object[]) key[i]).clone();
            }
        }
        return obj;
    }

    public String getNameSpaceId() {
	return nameSpaceId;
    }

    public int getClassId() {
        return classId;
    }

    public int getNumOfKeys() {
        return numOfKeys;
    }

    /**
     * No type or range check: keyIndex must be below numOfKeys, and the value is stored without
     * checking it.
     */
    public void setKeyValue(int keyIndex, Object keyVal) {
        this.key[keyIndex] = keyVal;
    }

    public Object getKeyValue(int keyIndex) {
        return key[keyIndex];
    }

    /**
     * Looks this id up in its class's object table; returns null when no object is stored under
     * equal keys.
     */
    public RObject getObject() throws RException {
        return RNameSpace.getInstance(this.nameSpaceId).getRClass(classId).getObject(this);
    }

    ////////////////////////////////////////////////////////////////
    //  Advanced Methods
    ////////////////////////////////////////////////////////////////

    public boolean equals(Object o) {
        // Ids are equal when namespace id, class id, key count and each key value match by equals,
        // with a null key matching only another null key.
        RObjectId rid = (RObjectId) o;
        if (rid == null)
            return false;

        if (! this.nameSpaceId.equals(rid.nameSpaceId))
            return false;
        if (classId != rid.classId)
            return false;
        if (this.numOfKeys != rid.numOfKeys)
            return false;
        for (int i = 0; i < this.numOfKeys; i ++) {
            if (this.key[i] == null ? rid.key[i] != null : ! this.key[i].equals(rid.key[i]))
                return false;
        }
        return true;
    }

    /**
     * Builds a string such as "ns%3%a%7" for namespace ns, class 3 and keys "a" and 7, so ids that
     * are equal by equals give the same string and hash.
     */
    public int hashCode() {
        StringBuffer sb = new StringBuffer();
        sb.append(nameSpaceId);
        sb.append("%");
	sb.append(classId);
        for (int i = 0; i < numOfKeys; i ++) {
            sb.append("%");
            sb.append(key[i]);
        }
        return sb.toString().hashCode();
    }

    /**
     * For a class C whose key properties a and b hold "x" and 4 the result is "C.a=x,b=4;"; a name
     * lookup failure is printed and the name appears as "null".
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        RClass rClass = RNameSpace.getInstance(nameSpaceId).getRClass(classId);
        sb.append(rClass.getClassName());
        sb.append(".");
        for (int i = 0; i < numOfKeys; i ++) {
	    int keyPos= rClass.getKeyPos(i);
	    String propName = null;
	    try {
		propName = rClass.getPropName(keyPos);
	    } catch (RException e) {
		System.out.println("error in " + rClass.getClassName() + " propIndex: "+keyPos);
		e.printStackTrace();
	    }
            sb.append(propName);
            sb.append("=");
            sb.append(key[i]);
            if (i < numOfKeys - 1)
                sb.append(",");
        }
        sb.append(";");
        return sb.toString();
    }

    /**
     * This method creates a RClientObjectId from current RObjectId.
     * Key values that are RObjectIds are converted as well.
     */
    public RClientObjectId toRClientObjectId() throws RException {
        // Key values that are RObjectIds are converted by a recursive call, so a key that refers
        // to another object becomes a nested RClientObjectId; other values are passed through as
        // they are.
        RObjectId id = (RObjectId) this.clone();
        int classId = id.getClassId();
        String nameSpaceId = id.getNameSpaceId();
        RClass rClass = RNameSpace.getInstance(nameSpaceId).getRClass(classId);
        String className = rClass.getClassName();
        RClientObjectId objId = null;

        objId = new RClientObjectId(nameSpaceId,className);

        int numOfKeys = rClass.getNumOfKeys();
        for (int i = 0; i < numOfKeys; i++) {
        	int keyPos= rClass.getKeyPos(i);
            String keyName = rClass.getPropName(keyPos);
            Object keyVal = id.getKeyValue(i);
            if (keyVal instanceof RObjectId) {
                objId.setKey(keyName,((RObjectId) keyVal).toRClientObjectId());
            } else {
                objId.setKey (keyName,keyVal);
            }
        }
        return objId;
    }

}
