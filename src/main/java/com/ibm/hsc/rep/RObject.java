package com.ibm.hsc.rep;

import com.ibm.hsc.rep.client.RClientObject;
import com.ibm.hsc.rep.client.RClientObjectId;
import com.ibm.hsc.rep.serialization.RSerializableInterface;
import com.ibm.hsc.rep.serialization.RSerializableObject;
import com.ibm.hsc.rep.serialization.RSerializableProperty;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <p>
 * The RObject data structure is used for instances of any class.
 * The values (SIMPLE or ARRAY type) or references (to other instances) of all
 * properties of a class are stored in a single-dimensional array indexed by a property ID.
 * The number of properties cannot exceed the capacity of this array.
 * It is most likely that accesses to values of an instance finally come to RObject.
 * </p><p>
 * In many methods of RObject, values are managed as Java primitive wrapper class objects.
 * For example, Integer class objects are used to store int values.
 * </p>
 * @see RObjectId
 * @see RClass
 */
public class RObject
	implements java.lang.Cloneable, RSerializableInterface
{
/**
 *  Serialized version of RObject.
 */
static final long serialVersionUID = 110L;

/** Time when this instance was added to its class. */
private long mCreationTime;

/** The object ID of this instance */
private RObjectId mOid = null;

/** All the values or references to other objects of this instance. */
private Object[] mProp;

/**
 * All references from other instances to this instance.
 * Every element is a Vector of object IDs of association instances.
 */
private Vector[] mLink;

/** The class of this object */
private RClass mClass;

/** The name space ID of this object. */
private String mNameSpaceId;

/** The class updates this field, when the property values of its instance are changed. */
private long mLastModifiedTime;

/**
 * Create an empty object; its state is filled in by <code>loadObject</code>.
 */
public RObject() {}

/**
 * Create a new initial object of the class.
 * @param       nameSpaceId	ID of the name space.
 * @param       classId	ID of a class.
 */
public RObject(String nameSpaceId, int  classId) throws RException {
	mNameSpaceId = nameSpaceId;
	mClass = RNameSpace.getInstance(mNameSpaceId).getRClass(classId);
	mProp = new Object[mClass.getNumOfProps()];
	mLink = new Vector[mClass.getNumOfLinks()];
}

/**
 * Create a new initial object of the class.
 * @param       nameSpaceId	ID of the name space.
 * @param       theClass	the class of the object.
 */
public RObject(String nameSpaceId, RClass theClass) {
	mNameSpaceId = nameSpaceId;
	mClass = theClass;
	mProp  = new Object[mClass.getNumOfProps()];
	mLink  = new Vector[mClass.getNumOfLinks()];
}

/**
 * Create a new initial object whose key properties are taken from an object ID.
 * @param       id	id of an object of a class.
 */
public RObject(RObjectId id) throws RException {
	mNameSpaceId = id.getNameSpaceId();
	mClass = RNameSpace.getInstance(mNameSpaceId).getRClass(id.getClassId());
	mProp = new Object[mClass.getNumOfProps()];
	mLink = new Vector[mClass.getNumOfLinks()];
		
	int keyCount = id.getNumOfKeys();
	for (int i = 0; i < keyCount; i++) {
		setProperty(mClass.getKeyPos(i), id.getKeyValue(i));
	}
}

/**
 * Create a new copy from source object.
 * The constructor sets the object ID.
 * @param       id	id of an object of a class.
 * @param       o	source object
 */
public RObject(RObjectId id, RObject o) throws RException {
	mNameSpaceId = id.getNameSpaceId();
	mClass = RNameSpace.getInstance(mNameSpaceId).getRClass(id.getClassId());
	mProp = new Object[mClass.getNumOfProps()];
	mLink = new Vector[mClass.getNumOfLinks()];
	
	mOid = id;
	if (o != null) {
		int classId = o.getClassId();
		if (classId != mClass.getClassId()) {
			System.out.println("The object is not of an expected class");
			throw new RException("R_ERR_INVALID_CLASS");
		}

		// shallow copy: the property array is shared with the source object
		mProp = o.mProp;
	}

	int keyCount = id.getNumOfKeys();
	for (int i = 0; i < keyCount; i++) {
		setProperty(mClass.getKeyPos(i), id.getKeyValue(i));
	}
}

public void loadObject(RSerializableObject sObject) throws ObjectStreamException {
	try {
    	Vector v = (Vector)sObject.getObject();
    	int propAmount = v.size();
    	
    	RNameSpace nameSpace = RNameSpace.getInstance((String)v.elementAt(0));
    	mNameSpaceId = nameSpace.getNameSpaceId();
		mClass = nameSpace.getRClass(nameSpace.getClassId((String)v.elementAt(1)));
		
		mProp = new Object[mClass.getNumOfProps()];
		mLink = new Vector[mClass.getNumOfLinks()];

		for (int i=2; i<propAmount; i++) {
			RSerializableProperty rSProp = (RSerializableProperty)v.elementAt(i);

			int pos = mClass.getPropIndex(rSProp.getName());
			mProp[pos] = rSProp.getRValue();
		}
	}
	catch (RException re){
		re.printStackTrace();
		throw new InvalidObjectException(re.getID());
    }
}

public Object writeReplace() throws ObjectStreamException {
	try {
		String className = "com.ibm.hsc.rep.client.RClientObject";
    	String classVersion = null;
    	Vector data = new Vector();
    	
    	data.add(RNameSpace.getInstance(mNameSpaceId).getNameSpaceId());
    	data.add(mClass.getClassName());

		for (int i=0; i<mClass.getNumOfProps(); i++) {
			data.add(new RSerializableProperty(mClass.isKey(i), mClass.getPropName(i), mProp[i]));
		}

		return new RSerializableObject(className, classVersion, data);
	}
	catch (RException re){
		re.printStackTrace();
		throw new InvalidObjectException(re.getID());
    }
}

/*
 * Constructs an RObject object from a specified string.
 * @param str the string representation of an RObject object.
 * @return an instance of RObject as specified by str.
 */
public static final RObject decodeObject(String str) {
	byte[] bytes = RUtils.hexStringToByteArray(str);
	RObject object = null;

	try {
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		ObjectInputStream ois = new ObjectInputStream(bais);

		object = (RObject) ois.readObject();
		bais.close();
		ois.close();
	}
	catch (Throwable th) {
		th.printStackTrace();
	}

	return object;
}

/*
 * Serializes this object and returns the bytes as a hex string.
 * @return a String representation of this object.
 */
public String serialize() {
	String str = null;
	
	try {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);

		oos.writeObject(this);
		str = RUtils.toHexString(baos.toByteArray());
		baos.close();
		oos.close();
	}
	catch (IOException e) {
		e.printStackTrace();
	}

	return str;
}

/**
 * get a cloned object of the object.
 * @return The deep cloned object is returned
 */
public Object clone() {
    RObject ret = null;
	try {
	    ret = (RObject)super.clone();
	} catch (java.lang.CloneNotSupportedException ex) {
	    ex.printStackTrace(System.err);
	}
    ret.mProp = mProp.clone();
    for (int i = 0; i < mProp.length; ++i) {
        if (mProp[i] != null) {
            if (mProp[i] instanceof java.util.Vector)
            	ret.mProp[i] = (((Vector)mProp[i]).clone());
            else if (mProp[i].getClass().isArray())
            	ret.mProp[i] = (((Object[])mProp[i]).clone());
        }
    }
    ret.mLink = mLink.clone();
    for (int i = 0; i < mLink.length; ++i) {
        if (mLink[i] != null) {
        	Vector v = (Vector)mLink[i].clone();
        	ret.mLink[i] = v;

        	for (int j=0; j < v.size(); j++) {
        		RObjectId oid = (RObjectId)v.elementAt(j);
        		v.setElementAt(oid.clone(), j);
        	}
        }
    }

	return ret;
}

/**
 * Returns the class of the object, declared by the constructor.
 * @return The class is returned
 */
public RClass getRClass() {
	return mClass;
}

/**
 * Returns the ID of the object's name space.
 * @return the ID of name space to which the object belongs
 */
public String getNameSpaceId() {
	return mNameSpaceId;
}

/**
 * The information, e.g. the values of properties, of the object is returned.
 * @return Class, object, property, and value information
 */
public String toString() {
	return toString(false);
}

public String toString(boolean debug) {
	StringBuffer sb = new StringBuffer();
	sb.append("instance of ");
	sb.append(mClass.getClassName());
	sb.append(" {\n");
	int propC = mClass.getNumOfProps();
	for (int i = 0; i < propC; ++i) {
		String pname = null;
		try {
			pname = mClass.getPropName(i);
		}
		catch (RException ex) {
			System.out.println("ERROR in " + mClass.getClassName() +
											" propIndex=" + i);
		}
		sb.append(pname);
		sb.append(" = ");
		if (mProp[i] instanceof Object[]) {
			Object[] array = (Object[])mProp[i];
			if (array != null) {
				Vector v = new Vector();
				for (int j = 0; j < array.length; ++j) {
					v.add(array[j]);
				}
				sb.append(v);
			}
			else
				sb.append("null");
		}
		else
			sb.append(mProp[i]);
		sb.append(";\n");
	}
	sb.append("}");
	if (debug) {
		sb.append(" created: ");
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		sb.append(df.format(new Date(mCreationTime)));
		sb.append(" lastModified: ");
		sb.append(df.format(new Date(mLastModifiedTime)));
	}
	sb.append("\n");
	return sb.toString();
}

/**
 * Returns the Class ID of the object.
 * The ID is assigned and set by Repository.
 * @return Class ID
 */
public int getClassId() {
	return mClass.getClassId();
}

/**
 * Sets the value to the property which is indicated by the index.
 * The index must be obtained by querying RClass or <code>RNameSpace</code>.
 * @param propIndex	index of a class property
 * @param value	a value to set
 */
public boolean setProperty(int propIndex, Object value)
	throws RException
{
	if (propIndex >= mClass.getNumOfProps() || propIndex < 0)
		throw new RException("R_ERR_NOT_FOUND");
	if (mProp[propIndex] == null && value == null) {
		return false;
	}
	else if (mProp[propIndex] != null && value != null) {
		if (mProp[propIndex] instanceof Vector && value instanceof Vector) {
			if (mProp[propIndex].equals(value)) {
				return false;
			}
			else {
				mProp[propIndex] = value;
				mLastModifiedTime = System.currentTimeMillis();
				return true;
			}
		}
		else if (mProp[propIndex] instanceof Vector || value instanceof Vector) {
			System.out.println("[TX-REP] Warning in setProperty: data type inconsistency 1");
			System.out.println("[TX-REP] new value: " + value + " old value: " + mProp[propIndex]);
			mProp[propIndex] = value;
			mLastModifiedTime = System.currentTimeMillis();
			return true;
		}
		else {
			Class oldClass = mProp[propIndex].getClass();
			Class newClass = value.getClass();
			if (oldClass.isArray() && newClass.isArray()) {
				Object[] oldArray = (Object[]) mProp[propIndex];
				Object[] newArray = (Object[]) value;
				boolean equal = false;
				int c = oldArray.length;
				if (c == newArray.length) {
					equal = true;
					for (int i = 0; i < c; ++i) {
						if (!oldArray[i].equals(newArray[i])) {
							equal = false;
							break;
						}
					}
				}
				if (equal) {
					return false;
				}
				else {
					System.out.println("[TX-REP] new value: " + value + " old value: " + mProp[propIndex]);
					mProp[propIndex] = value;
					mLastModifiedTime = System.currentTimeMillis();
					return true;
				}
			}
			else if (oldClass.isArray() || newClass.isArray()) {
				System.out.println("[TX-REP] Warning in setProperty: data type inconsistency 2");
				System.out.println("[TX-REP] new value: " + value + " old value: " + mProp[propIndex]);
				mProp[propIndex] = value;
				mLastModifiedTime = System.currentTimeMillis();
				return true;
			}			
			else {
				if (mProp[propIndex].equals(value)) {
					return false;
				}
				else {
					mProp[propIndex] = value;
					mLastModifiedTime = System.currentTimeMillis();
					return true;
				}
			}
		}
	}
	else {
		mProp[propIndex] = value;
		mLastModifiedTime = System.currentTimeMillis();
		return true;
	}
}

/**
 * Returns the object which is set to the property which is indicated by the index.
 * The index must be obtained by querying RClass or <code>RNameSpace</code>.
 * An explicit object, e.g. <code>RObjectId</code>, is returned in case object type requested
 * @param propIndex	index of a class property
 * @return The value of the property
 * @exception RException if propIndex represents non-existing property
 */
public Object getProperty(int propIndex)
	throws RException
{
	if (propIndex >= mClass.getNumOfProps() || propIndex < 0)
		throw new RException("R_ERR_NOT_FOUND");
	return mProp[propIndex];
}

/**
 * Sets the value to the property which is named by name.
 * @param name	property name
 * @param value	value to set to the property
 */
public boolean setProperty(String name, Object value)
	throws RException
{
	return setProperty(mClass.getPropIndex(name), value);
}

/**
 * Returns the object which is named by name.
 * @param name	property name
 * @return the property value of name
 * @exception RException if propIndex represents non-existing property
 */
public Object getProperty(String name)
	throws RException
{
	return getProperty(mClass.getPropIndex(name));
}

/**
 * Return the object ID of this instance
 */
public RObjectId getObjectId()
	throws RException
{
	if (mOid == null) {
	    RObjectId oid = new RObjectId(mNameSpaceId, mClass.getClassId());
	    for (int i = 0; i < mClass.getNumOfKeys(); ++i) {
	    	Object value = getProperty(mClass.getKeyPos(i));
	    	if (value == null)
	    		throw new RException("R_ERR_KEY_PROPERTY_NULL");
		    oid.setKeyValue(i, value);
	    }
	    mOid = oid;
	}
	return mOid;
}

/**
 * For the existing instance which has this instance's class and
 * primary keys, replace the value of properties with this object's one.
 */
public void setInstance()
	throws RException
{
	RObjectId oid = getObjectId();
	RObject o = mClass.getObject(oid);
	if (o == null)
		throw new RException("R_ERR_NOT_FOUND");
	o.mProp = mProp;
	mLastModifiedTime = System.currentTimeMillis();
}

/**
 * Add the instance as an instance of the class.
 * This method sets the object ID and inserts references of the object into links.
 */
public void addInstance()
	throws RException
{
	synchronized (mNameSpaceId.intern()) {
		RObjectId newId = getObjectId();
	
		if (mClass.getObject(newId) != null)
			throw new RException("R_ERR_ALREADY_EXISTS");
	
		if (mClass.isAssociation() == true) {
			int classId = newId.getClassId();
			RClass rcls = RNameSpace.getInstance(newId.getNameSpaceId()).getRClass(classId);
	
			int keyCount = rcls.getNumOfKeys();
			for (int i = 0; i < keyCount; i++) {
				int propId = rcls.getKeyPos(i);
				RObjectId refOid = (RObjectId)newId.getKeyValue(i);
	
				RObject refObj = refOid.getObject();
				if (refObj == null) {
					System.out.println("theOid=" + newId);
					System.out.println("refIdx=" + propId);
					System.out.println("refOid=" + refOid);
					throw new RException("R_ERR_REFERENCED_OBJECT_NOT_FOUND");
				}
			}
	
			for (int i = 0; i < keyCount; i++) {
				int propId = rcls.getKeyPos(i);
				RObjectId refOid = (RObjectId)newId.getKeyValue(i);
	
				RObject refObj = refOid.getObject();
				int linkId = refObj.getRClass().getLinkId(classId, propId);
				try {
					refObj.addLink(linkId, newId);
				}
				catch (RException re) {
					System.out.println("linkId=" + linkId);
					System.out.println("asso class=" + rcls);
					System.out.println("keyIdx=" + i);
					System.out.println("propIdx=" + propId);
					System.out.println("prop=" + rcls.getPropName(propId));
					re.printStackTrace();
					if (re.getID().equals("R_ERR_ALREADY_EXISTS"))
						throw re;
				}
			}
		}
		mClass.putObject(newId, this);
		mCreationTime = System.currentTimeMillis();
		mLastModifiedTime = mCreationTime;
		System.err.println("[TX-REP]RObject: addInstance " + newId);
	}
}

/**
 * Delete the instance as an instance of the class.
 * This method removes references(entry) of the object from links.
 */
public void deleteInstance()
	throws RException
{
	synchronized (mNameSpaceId.intern()) {
		System.err.println("[TX-REP]deletInstance " + getObjectId());

		RObjectId theOid = getObjectId();
	
		RObject theObj = mClass.removeObject(theOid);
		if (theObj == null)
			throw new RException("R_ERR_NOT_FOUND");
	
		if (mClass.isAssociation() == true) {
			RClass theCls = theObj.getRClass();
			int clsId = theCls.getClassId();
	
			int keyCount = theCls.getNumOfKeys();
			for (int i = 0; i < keyCount; ++i) {
				int propId = theCls.getKeyPos(i);
				RObjectId refOid = (RObjectId)theObj.getProperty(propId);
	
				RObject refObj = refOid.getObject();
				if (refObj == null)
					continue;
	
				int linkId = refObj.getRClass().getLinkId(clsId, propId);
				try {
					refObj.removeLink(linkId, theOid);
				}
				catch (RException re) {
					// ignored
				}
			}
		}
		else {
			int linkBase = mClass.getLinkBase();
			int linkCount = mClass.getNumOfLinks();
			for (int i = 0; i < linkCount; ++i) {
				int linkId = linkBase + i;
				int linkCls = mClass.getAssoId(linkId);
				int refIdx = mClass.getAssoRefIndex(linkId);
	
				if (theObj.mLink[i] != null) {
					for (int j = 0; j < theObj.mLink[i].size(); ++j) {
						RObjectId assoOid = (RObjectId)theObj.mLink[i].elementAt(j);
	
						RObject assoObj = assoOid.getObject();
	
						RClass theCls = assoObj.getRClass();
						int c = theCls.getNumOfKeys();
						for (int k = 0; k < c; ++k) {
							int propId = theCls.getKeyPos(k);
							if (propId == refIdx)
								continue;
	
							RObjectId refOid = (RObjectId)assoObj.getProperty(propId);
	
							RObject refObj = refOid.getObject();
	
							int linkId2 = refObj.getRClass().getLinkId(linkCls, propId);
							refObj.removeLink(linkId2, assoOid);
						}
	
						assoObj.deleteInstance();
					}
				}
			}
		}
	}
}

private void addLink(int linkId, RObjectId newId)
	throws RException
{
    RObjectId theOid = getObjectId();
    
    RObject theObj = mClass.getObject(theOid);
    if (theObj == null) {
    	throw new RException("R_ERR_NOT_FOUND");
    }

    int linkBase = mClass.getLinkBase();
    int linkCount = mClass.getNumOfLinks();

    if (linkId < linkBase || linkId >= linkBase + linkCount) {
    	throw new RException("R_ERR_NOT_FOUND");
    }

    if(theObj.mLink[linkId - linkBase]==null){
    	theObj.mLink[linkId - linkBase] = new Vector();
    }
    else if(theObj.mLink[linkId - linkBase].contains(newId)) {
    	throw new RException("R_ERR_ALREADY_EXISTS");
    }

    theObj.mLink[linkId - linkBase].addElement(newId);
}

private void removeLink(int linkId, RObjectId targetId)
	throws RException
{
    RObjectId theOid = getObjectId();

    RObject theObj = mClass.getObject(theOid);
    if (theObj == null) {
	    throw new RException("R_ERR_NOT_FOUND");
    }

    int linkBase = mClass.getLinkBase();
    int linkCount = mClass.getNumOfLinks();

    if (linkId < linkBase || linkId >= linkBase + linkCount) {
    	System.out.println("[TX-REP]linkId=" + linkId);
    	System.out.println("[TX-REP]linkBase=" + linkBase);
    	System.out.println("[TX-REP]numOfLinks=" + linkCount);
    	throw new RException("R_ERR_NOT_FOUND");
    }

    if  (theObj.mLink[linkId - linkBase] == null) {
    	throw new RException("R_ERR_NOT_FOUND");
    }

    if (theObj.mLink[linkId - linkBase].contains(targetId)) {
	    theObj.mLink[linkId - linkBase].removeElement(targetId);
    }
    else {
    	throw new RException("R_ERR_NOT_FOUND");
    }
}

private Vector enumLinks(int linkId)
	throws RException
{
	RObjectId theOid = getObjectId();
	RObject theObj = mClass.getObject(theOid);
	if (theObj == null) {
		throw new RException("R_ERR_NOT_FOUND");
	}

	int linkBase = mClass.getLinkBase();
	int linkCount = mClass.getNumOfLinks();

	if (linkId < linkBase || linkId >= linkBase + linkCount) {
		System.out.println("linkId=" + linkId);
		throw new RException("R_ERR_NOT_FOUND");
	}
	
	return theObj.mLink[linkId - linkBase];
}

/**
 * Returns the vector of entries which points to the object within the referenced class and its subclasses
 * via a class property.
 * @param linkId	ID of class link
 * @return links of the entries
 */
public Vector referencesByLink(int linkId)
	throws RException
{
	Vector v = enumLinks(linkId);
	Vector retVec = null;
	if (v != null) {
		retVec = new Vector();
		for (int i = 0; i < v.size(); ++i) {
			RObject o = ((RObjectId)v.elementAt(i)).getObject();
			if (o != null)
				retVec.add(o);
		}
	}
	return retVec;
}

/**
 * Returns the vector of objects which points to this object within the referenced class and its
 * subclasses via a class property.
 * @param classId	Class ID of the referenced class
 * @param propIndex	index of a class property
 * @return Vector of objects which points to the object.
 */
public Vector references(int classId, int propIndex)
	throws RException
{
	int linkId = mClass.getLinkId(classId, propIndex);
	return referencesByLink(linkId);
}

/**
 * Returns the vector of objects of the referenced class which point to this object.
 * @param classId	Class ID of the referenced class
 * @return Vector of objects which points to the object.
 */
public Vector references(int classId)
	throws RException
{
	return referencesByLink(mClass.getLinkId(classId));
}

/**
 * This method is similar to the <code>references(int, int)</code>, but the reference object is specified by
 * property name instead of property ID.
 * @param classId	Class ID of the referenced class
 * @param propName	property name
 * @return Vector of objects which points to this object.
 */
public Vector references(int classId, String propName)
	throws RException
{
	if (propName == null)
		return references(classId);

	RClass cls = RNameSpace.getInstance(mNameSpaceId).getRClass(classId);

	int propIndex = cls.getPropIndex(propName);

	return references(classId, propIndex);
}

/**
 * Returns copies of the object IDs which point to this object within the referenced class and its
 * subclasses via a class property.
 * @param linkId	ID of class link
 * @return Vector of references keys
 */
public Vector referenceNamesByLink(int linkId)
	throws RException
{
	Vector v = enumLinks(linkId);
	if (v != null) {
		v = (Vector)v.clone();
		for (int i = 0; i < v.size(); ++i) {
			RObjectId oid = (RObjectId)v.elementAt(i);
			v.setElementAt(oid.clone(), i);
		}
	}
	return v;
}

/**
 * Get the object IDs of the referenced class and its subclasses which point to this object
 * via a class property link.
 * @param linkId ID of the referenced class
 * @return Vector of <code>RObjectId</code> objects
 */
public Vector referenceNames(int linkId)
	throws RException
{
	return referenceNamesByLink(mClass.getLinkId(linkId));
}

/**
 * Returns the vector of objects which points to this object within the referenced class and its
 * subclasses via a class property.
 * @param classId	class ID of the referenced class
 * @param propIndex	index of a class property
 * @return Vector of keys (e.g. <code>RObjectId</code>) of references
 */
public Vector referenceNames(int classId, int propIndex)
	throws RException
{
	return referenceNamesByLink(mClass.getLinkId(classId, propIndex));
}

/**
 * Works similar to the <code>referencesByLink(int)</code> method,
 * but property specifiled by name instead of property index.
 * @param classId	Class ID of the referenced class
 * @param propName	property name
 * @return Vector of objects that point to this object
 */
public Vector referenceNames(int classId, String propName)
	throws RException
{
	if (propName == null)
		return referenceNames(classId);

	int propIndex = RNameSpace.getInstance(mNameSpaceId).getRClass(classId).getPropIndex(propName);
	return referenceNames(classId, propIndex);
}

/**
 * Returns the vector of associators through a link ID.
 * associator has one to one relationship with a reference object.
 * @param linkId	ID of a class link
 * @return Vector of <code>RObjectId</code> objects
 */
public Vector associatorNamesByLink(int linkId)
	throws RException
{
	Vector v = enumLinks(linkId);
	Vector retVec = null;

	int refIdx = mClass.getAssoRefIndex(linkId);
	int clsId = mClass.getAssoId(linkId);
	RClass cls = RNameSpace.getInstance(mNameSpaceId).getRClass(clsId);
	int refIdx2 = cls.getOtherRefIndex(refIdx);

	if (v != null) {
		retVec = new Vector();
		for (int i = 0; i < v.size(); ++i) {
			RObject o = ((RObjectId)v.elementAt(i)).getObject();
			if (o != null) {
				RObjectId oid = (RObjectId)o.getProperty(refIdx2);
				retVec.add(oid.clone());
			}
		}
	}
	return retVec;
}

public Vector associatorsByLink(int linkId)
throws RException
{
	Vector v = enumLinks(linkId);
	Vector retVec = null;
	
	int refIdx = mClass.getAssoRefIndex(linkId);
	int clsId = mClass.getAssoId(linkId);
	RClass cls = RNameSpace.getInstance(mNameSpaceId).getRClass(clsId);
	int refIdx2 = cls.getOtherRefIndex(refIdx);
	
	if (v != null) {
		retVec = new Vector();
		for (int i = 0; i < v.size(); ++i) {
			RObject o = ((RObjectId)v.elementAt(i)).getObject();
			if (o != null) {
				RObjectId oid = (RObjectId)o.getProperty(refIdx2);
				retVec.add(oid.getObject());
			}
		}
	}
	return retVec;
}

/**
 * Returns the vector of associators through the propIndex. The propIndex may be valid if
 * another class, namely an association class, has the same class property name
 * that this class has and the propIndex is its id.
 * @param propIndex	index of the association and the object
 * @return Vector of objects which has association from this object.
 */
public Vector associatorNames(int propIndex)
	throws RException
{
	return associatorNamesByLink(mClass.getLinkId(propIndex));
}

public Vector associators(int propIndex)
throws RException
{
	return associatorsByLink(mClass.getLinkId(propIndex));
}

/**
 * This method is similar to the <code>associatorNames(int)</code>, but the object properties are
 * specified by names instead of id.
 * @param classId	class ID
 * @param propName	name of a class property
 * @param otherPropName	name of a class property
 * @return Vector of objects which has association(s) from this object.
 */
public Vector associators(int classId, String propName, String otherPropName)
	 throws RException
{
	if (propName == null && otherPropName == null)
		return associators(classId);

	RClass cls = RNameSpace.getInstance(mNameSpaceId).getRClass(classId);

	int propIndex = -1;
	int otherIndex = -1;
	if (propName != null)
		propIndex = cls.getPropIndex(propName);

	if (otherPropName != null)
		otherIndex = cls.getPropIndex(otherPropName);
	if (propName == null) {
		propIndex = cls.getOtherRefIndex(otherIndex);
	}

	return associators(classId, propIndex);
}

/**
 * Returns the vector of objects which has an association with this object.
 * @param classId	ID of association class
 * @param propName	property name of this object
 * @param otherPropName	property name of the other object
 * @return Vector of objects which has association(s) from this object.
 */
public Vector associatorNames(int classId,
		String propName, String otherPropName)
	throws RException
{
	if (propName == null && otherPropName == null)
		return associatorNames(classId);

	RClass cls = RNameSpace.getInstance(mNameSpaceId).getRClass(classId);

	int propIndex = -1;
	int otherIndex = -1;
	if (propName != null)
		propIndex = cls.getPropIndex(propName);

	if (otherPropName != null)
		otherIndex = cls.getPropIndex(otherPropName);
	if (propName == null) {
		propIndex = cls.getOtherRefIndex(otherIndex);
	}

	return associatorNames(classId, propIndex);
}

/**
 * Returns the vector of objects which has an association with this object.
 * @param classId	ID of association class
 * @param propIndex	property index within the instance
 * @return Vector of objects which has associations from this object.
 */
public Vector associatorNames(int classId, int propIndex)
	throws RException
{
	return associatorNamesByLink(mClass.getLinkId(classId, propIndex));
}

public Vector associators(int classId, int propIndex)
throws RException
{
	return associatorsByLink(mClass.getLinkId(classId, propIndex));
}

/**
 * Add an association by link ID.
 * @param linkId	ID of a class link
 * @param o	object of the association target
 */
public void addAssociationByLink(int linkId, RObjectId o)
	throws RException
{
	synchronized (mNameSpaceId.intern()) {
		int assoId = mClass.getAssoId(linkId);
		RClass assoc = RNameSpace.getInstance(mNameSpaceId).getRClass(assoId);
		
		int refIdx = mClass.getAssoRefIndex(linkId);
		int refIdx2 = assoc.getOtherRefIndex(refIdx);
	
		int linkId2 = o.getObject().getRClass().
														getLinkId(assoId, refIdx2);
	
		RObject theO = new RObject(mNameSpaceId, assoc);
		theO.setProperty(refIdx, getObjectId());
		theO.setProperty(refIdx2, o);
		theO.addInstance();
	}
}

/**
 * Add an association by property index.
 * @param propIndex	index of a class property
 * @param o	object of the association target
 */
public void addAsso(int propIndex, RObjectId o)
	throws RException
{
	int linkId = checkAssociation(propIndex, o);
	addAssociationByLink(linkId, o);
}

/**
 * Add an association by property index.
 * @param propIndex	index of a class property
 * @param o	object of the association target
 */
public void addAssociation(int propIndex, RObjectId o)
	throws RException
{
	int linkId = checkAssociation(propIndex, o);
	addAssociationByLink(linkId, o);
}

/**
 * Delete an association
 * @param linkId	ID of the class link
 * @param o	key of the association target
 */
public void deleteAssociationByLink(int linkId, RObjectId o)
	throws RException
{
	synchronized (mNameSpaceId.intern()) {
		int assoId = mClass.getAssoId(linkId);
		RClass assoc = RNameSpace.getInstance(mNameSpaceId).getRClass(assoId);
		
		int refIdx = mClass.getAssoRefIndex(linkId);
		int refIdx2 = assoc.getOtherRefIndex(refIdx);
	
		RObject otherObj = o.getObject();
		int linkId2 = otherObj.getRClass().getLinkId(assoId, refIdx2);
	
		RObjectId assoOid = new RObjectId(mNameSpaceId, assoc.getClassId());
		assoOid.setKeyValue(assoc.getKeyIndex(refIdx), getObjectId());
		assoOid.setKeyValue(assoc.getKeyIndex(refIdx2), o);
	
		removeLink(linkId, assoOid);
	
		otherObj.removeLink(linkId2, assoOid);
	
		RObject assoObj = assoOid.getObject();
		if(assoObj != null)
			assoObj.deleteInstance();
	}
}

/**
 * Delete the all associations from this object and its reverse associations.
 * The referenced objects will not be deleted from database.
 * @param propIndex	index of the property.
 */
public void deleteAssociations(int propIndex)
	throws RException
{
	int linkId = mClass.getLinkId(propIndex);
	deleteAssociationsByLink(linkId);
}

/**
 * Delete the all associations from this object and its reverse associations.
 * The referenced objects will not be deleted from database.
 * @param linkId	ID of the class link
 */
public void deleteAssociationsByLink(int linkId)
	throws RException
{
	synchronized (mNameSpaceId.intern()) {
		Vector v = enumLinks(linkId);
	
		Vector retVec = null;
	
		int refIdx = mClass.getAssoRefIndex(linkId);
		int clsId = mClass.getAssoId(linkId);
		RClass cls = RNameSpace.getInstance(mNameSpaceId).getRClass(clsId);
		int refIdx2 = cls.getOtherRefIndex(refIdx);
	
		if (v != null) {
			retVec = new Vector();
			v = (Vector)v.clone();
			for (int i = 0; i < v.size(); ++i) {
				RObjectId oid = (RObjectId)v.elementAt(i);
				RObject o = oid.getObject();
				o.deleteInstance();
			}
		}
	}
}

/**
 * Delete an association
 * @param propIndex	index of a class property
 * @param o	object of the association target
 */
public void deleteAssociation(int propIndex, RObjectId o)
	throws RException
{
	int linkId = checkAssociation(propIndex, o);
	deleteAssociationByLink(linkId, o);
}

private int checkAssociation(int classId, RObjectId o)
	throws RException
{
	RClass cls2 = o.getObject().getRClass();

	RClass cls = RNameSpace.getInstance(mNameSpaceId).getRClass(classId);

	int ref1Index = cls.getRef1Index();
	int ref2Index = cls.getRef2Index();

	int linkIdas, linkIdf;

	linkIdas = mClass.getLinkId(classId, ref1Index);
	if (linkIdas < 0) {
		linkIdas = mClass.getLinkId(classId, ref2Index);
		if (linkIdas < 0)
			throw new RException("R_ERR_INVALID_PARAMETER");
		else {
			linkIdf  = cls2.getLinkId(classId, ref1Index);
		}
	}
	else {
		linkIdf = mClass.getLinkId(classId, ref2Index);
		if (linkIdf >= 0)
			throw new RException("R_ERR_LINK_AMBIGUOUS");
		else {
			linkIdf  = cls2.getLinkId(classId, ref2Index);
		}
	}
	if (linkIdf < 0)
		throw new RException("R_ERR_INVALID_PARAMETER");

	return linkIdas;
}

/**
 * Return true if this object is associated.
 */
public boolean hasAssociation(int linkId)
	throws RException
{
	return hasLink(mClass.getLinkId(linkId));
}

/**
 * Return true if this object is associated.
 */
public boolean hasAssociation(int propIdx, RObjectId o)
	throws RException
{
	int linkId = checkAssociation(propIdx, o);
	return hasAssociationByLink(linkId, o);
}

/**
 * Return true if this object is associated.
 */
public boolean hasAssociationByLink(int linkId, RObjectId o)
	throws RException
{
	int assoId = mClass.getAssoId(linkId);
	RClass assoc = RNameSpace.getInstance(mNameSpaceId).getRClass(assoId);
	
	int refIdx = mClass.getAssoRefIndex(linkId);
	int refIdx2 = assoc.getOtherRefIndex(refIdx);
	RClass c = o.getObject().getRClass();
	
	int linkId2 = c.getLinkId(assoId, refIdx2);
	
	RObjectId assoOid = new RObjectId(mNameSpaceId, assoc.getClassId());
	assoOid.setKeyValue(assoc.getKeyIndex(refIdx), getObjectId());
	assoOid.setKeyValue(assoc.getKeyIndex(refIdx2), o);
	
	return hasLink(linkId, assoOid);
}

private boolean hasLink(int linkId)
	throws RException
{
	RObjectId theOid = getObjectId();
	RObject theObj = mClass.getObject(theOid);
	if (theObj == null) {
		throw new RException("R_ERR_NOT_FOUND");
	}

	int linkBase = mClass.getLinkBase();
	int linkCount = mClass.getNumOfLinks();

	if (linkId < linkBase || linkId >= linkBase + linkCount) {
		throw new RException("R_ERR_NOT_FOUND");
	}

	if  (theObj.mLink[linkId - linkBase] != null) {
		if (theObj.mLink[linkId - linkBase].size() > 0)
			return true;
	}

	return false;
}


private boolean hasLink(int linkId, RObjectId targetId)
	throws RException
{
    RObjectId theOid = getObjectId();

    RObject theObj = mClass.getObject(theOid);
    if (theObj == null) {
		throw new RException("R_ERR_NOT_FOUND");
    }

    int linkBase = mClass.getLinkBase();
    int linkCount = mClass.getNumOfLinks();

    if (linkId < linkBase || linkId >= linkBase + linkCount) {
	    throw new RException("R_ERR_NOT_FOUND");
    }

    if  (theObj.mLink[linkId - linkBase] != null) {
	    if (theObj.mLink[linkId - linkBase].contains(targetId))
				return true;
    }

	return false;
}

/**
 * Deletes the all associated instances of the association class on an object and all associated reversely pointing objects.
 * This method can be used in handling the delete operation of an object elegantly
 * @param propIndex	index of a class property
 * @return Vector of the associated items
 */
public Vector deleteAssociated(int propIndex)
	throws RException
{
	Vector v;
	synchronized (mNameSpaceId.intern()) {
		v = associatorNames(propIndex);
		if (v != null) {
			for (Enumeration e = v.elements(); e.hasMoreElements(); ) {
				RObject ro = ((RObjectId)e.nextElement()).getObject();
				if (ro != null) 
					ro.deleteInstance();
			}
		}
	}
	return v;
}

public Vector deleteAssociatedByLink(int linkId)
throws RException
{
	Vector v;
	synchronized (mNameSpaceId.intern()) {
		v = associatorNamesByLink(linkId);
		if (v != null) {
			for (Enumeration e = v.elements(); e.hasMoreElements(); ) {
				RObject ro = ((RObjectId)e.nextElement()).getObject();
				if (ro != null) 
					ro.deleteInstance();
			}
		}
	}
	return v;
}

/**
 * Returns Creation Time of this object in number of milliseconds.
 */
public long getCreationTime()
{
	return mCreationTime;
}

/**
 * Returns LastModifiedTime of this object in milliseconds which have been passed since
 * January 1, 1970 00:00:00.000 GMT.
 */
public long getLastModifiedTime()
{
	return mLastModifiedTime;
}

public Hashtable getProperties()
	throws RException
{
	Hashtable htbl = new Hashtable();
	int c = mClass.getNumOfProps();
	for (int i = 0; i < c; i++) {
		if (mProp[i] != null)
			htbl.put(mClass.getPropName(i), mProp[i]);
	}

	return htbl;
}

/**
 * Converts a copy of this object into an <code>RClientObject</code>.
 */
public RClientObject toRClientObject()
	throws RException
{
	RObject obj = (RObject)clone();

	RClass rcls = obj.getRClass();
	String nmspid = obj.getNameSpaceId();
	String clsNm = rcls.getClassName();
	RClientObject cliObj = new RClientObject(nmspid, clsNm);
	for (int i = 0; i < rcls.getNumOfProps(); i++) {
		Object value = obj.getProperty(i);
		if (value != null) {
			if (value instanceof RObjectId) {
				RClientObjectId cloid = ((RObjectId)value).toRClientObjectId();
				cliObj.setProperty(rcls.getPropName(i), cloid);
			}
			else {
				cliObj.setProperty(rcls.getPropName(i), value);
			}
		}
		else {
			cliObj.setProperty(rcls.getPropName(i), null);
		}
	}
	for (int i = 0; i < rcls.getNumOfKeys(); i++) {
		cliObj.addKeyName(rcls.getPropName(rcls.getKeyPos(i)));
	}		
	
	return cliObj;
}
} // RObject
