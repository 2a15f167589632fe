/*
 * Holds a client-side copy of a CIM instance as a namespace, a class name, a table of property
 * values and an ordered list of key property names. It converts that state to and from CIM
 * instances and object paths, and to and from a hex string. Null property values are stored as a
 * shared Error sentinel, and the getters turn it back into null. writeReplace packs the state into
 * a vector that loadObject reads back: namespace at index 0, class name at 1, one
 * RSerializableProperty per property from index 2. serialize and decodeObject pass the object
 * through Java object streams and hex strings.
 */
package com.ibm.hsc.rep.client;

import com.ibm.hsc.rep.serialization.RSerializableInterface;
import com.ibm.hsc.rep.serialization.RSerializableObject;
import com.ibm.hsc.rep.serialization.RSerializableProperty;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMClient;

public class RClientObject implements RSerializableInterface {
	static final long serialVersionUID = 110;

    /**
     * Joins the property values that getKey concatenates, and also ends each key.
     */
    private static final String KEY_SEPARATOR = "~";
	private static final String IBMHSC_FRAME                     = "IBMHSC_Frame";
	private static final String NAME                             = "Name";
	private static final String CREATIONCLASSNAME                = "CreationClassName";
	private static final String IBMHSC_COMPUTERSYSTEM            = "IBMHSC_ComputerSystem";
	private static final String IBMHSC_PARTITION                 = "IBMHSC_Partition";
	private static final String IBMHSC_LPARPROFILE               = "IBMHSC_LparProfile";
	private static final String PARTITIONNAME                    = "PartitionName";
	private static final String PARTITIONCREATIONCLASSNAME       = "PartitionCreationClassName";
	private static final String SETTINGID                        = "SETTINGID";
	private static final String IBMHSC_SYSTEMPROFILE             = "IBMHSC_SystemProfile";
	private static final String SYSTEMNAME                       = "SystemName";
	private static final String SYSTEMCREATIONCLASSNAME          = "SystemCreationClassName";

	private String mNameSpace;
	private String mClassName;
	/**
	 * Maps property name to its value, or to sNULL when the value was set to null.
	 */
	private Hashtable mPropHash = new Hashtable();
	/**
	 * Key property names in insertion order; addKeyName skips duplicates, but the CIMInstance
	 * constructor and loadObject append without checking.
	 */
	private Vector mKeyVec = new Vector();

	/**
	 * Hashtable rejects null values, so this one shared instance marks them; readers test for any
	 * Error rather than for this exact object.
	 */
	private static Error sNULL = new Error();

	public RClientObject() {
	}
	
	public RClientObject(String nameSpace, String className) {
		this();
		mNameSpace = nameSpace;
		mClassName = className;
	}

	/**
	 * Each property value is converted through RClientUtils.getRValue, and key names come from the
	 * instance's key-value pairs.
	 */
	public RClientObject(String nameSpace, CIMInstance ci) {
		mNameSpace = nameSpace;
		mClassName = ci.getClassName();
		Vector props = ci.getProperties();
		for (int i = 0; i < props.size(); i++) {
			CIMProperty p = (CIMProperty)props.elementAt(i);
			Object rValue = RClientUtils.getRValue(p);
			setProperty(p.getName(), rValue);
		}
		Vector keyProps = ci.getKeyValuePairs();
		for (int i = 0; i < keyProps.size(); ++i) {
			CIMProperty keyp = (CIMProperty)keyProps.elementAt(i);
			mKeyVec.add(keyp.getName());
		}
	}

	/**
	 * The table and key list are new containers, but the property values in them are shared with
	 * this object, as Hashtable and Vector clones are shallow.
	 */
	public Object clone() {
		RClientObject newO = new RClientObject();
		newO.mNameSpace = this.mNameSpace;
		newO.mClassName = this.mClassName;
		newO.mPropHash = (Hashtable)this.mPropHash.clone();
		newO.mKeyVec = (Vector)this.mKeyVec.clone();
		return newO;
	}
	
	/**
	 * Expects the vector layout built by writeReplace; mKeyVec is not cleared, so key names are
	 * appended to any already present.
	 */
	public void loadObject(RSerializableObject se) {
		Vector v = (Vector)se.getObject();
		int size = v.size();
		int propStartIndex = 2;
		mNameSpace = (String)v.elementAt(0);
		mClassName = (String)v.elementAt(1);
		for (int i = propStartIndex; i < size; ++i) {
			RSerializableProperty p = (RSerializableProperty)v.elementAt(i);
			String propName = p.getName();
			Object rValue = p.getRValue();
			setProperty(propName, rValue);
			if(p.isKey()){
				mKeyVec.add(propName);
			}
		}
	}

	/**
	 * Return new RSerializableObject.
	 */
	public Object writeReplace() {
		String classname = "com.ibm.hsc.rep.RObject";
    	Vector v = new Vector();
		v.add(mNameSpace);
		v.add(mClassName);
    	for (Enumeration e = mPropHash.keys(); e.hasMoreElements();) {
    		String propName = (String)e.nextElement();
    		// getProperty maps the sentinel to null, so a null-valued property is written with a
    		// null value.
    		Object rValue = getProperty(propName);
    		boolean isKey = false;
    		if(mKeyVec.contains(propName)){
    			isKey = true;
    		}
    		v.add(new RSerializableProperty(isKey, propName, rValue));
    	}
		return new RSerializableObject(classname, null, v);
	}

	/**
	 * Any failure, including a stream that does not hold an RClientObject, prints the stack trace
	 * and returns null, so callers must check for null.
	 */
	public static final RClientObject decodeObject(String hexStr) {
		RClientObject obj = null;
		byte[] bArr = RClientUtils.hexStringToByteArray(hexStr);
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(bArr);
			ObjectInputStream oisRVal = new ObjectInputStream(bais);
			obj = (RClientObject)oisRVal.readObject();
			bais.close();
			oisRVal.close();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return obj;
	}

    /**
     * Returns null if writing the object stream throws an IOException.
     */
    public String serialize() {
    	String hexS = null;
    	try {
    		ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oosRVal = new ObjectOutputStream(baos);
			oosRVal.writeObject(this);
			byte[] bArr = baos.toByteArray();
			hexS = RClientUtils.toHexString(bArr);
			baos.close();
			oosRVal.close();
    	} catch (IOException e) {
			e.printStackTrace();
		}
    	return hexS;
    }
    
	public String getNameSpace() {
		return mNameSpace;
	}

	public String getClassName() {
		return mClassName;
	}

	/**
	 * Builds a new table without sentinel entries, so properties set to null are absent from the
	 * result.
	 */
	public Hashtable getAllProperties() {
		Hashtable h = new Hashtable();
		for (Enumeration e = mPropHash.keys(); e.hasMoreElements();) {
			Object key = e.nextElement();
			Object value = mPropHash.get(key);
			if( value instanceof Error ) continue;
			h.put(key, value);
		}
		return h;
	}
	
	/**
	 * Unlike getAllProperties, this includes names whose value is null.
	 */
	public Enumeration getAllPropertyNames(){
		return mPropHash.keys();
	}

	public Object getProperty(String propName) {
		Object o = mPropHash.get(propName);
		if( o instanceof Error ) o = null;
		return o;
	}

	public void setProperty(String propName, Object rVal) {
		if ( rVal == null ) {
			mPropHash.put(propName, sNULL);
		} else {
			mPropHash.put(propName, rVal);
		}
	}
	
	public void addKeyName(String propName) {
		if(! mKeyVec.contains(propName) )
			mKeyVec.add(propName);
	}
	
	/**
	 * Key values are read through getProperty, so a key set to null is passed as null, in mKeyVec
	 * order.
	 */
	public RClientObjectId getObjectId() {
		RClientObjectId roid = new RClientObjectId(mNameSpace, mClassName);
		for (int i = 0; i < mKeyVec.size(); ++i) {
			String keyName = (String)mKeyVec.elementAt(i);
			roid.setKey(keyName, getProperty(keyName));
		}
		return roid;
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("instance of ");
		sb.append(mClassName);
		sb.append(" {\n");
		for (Enumeration e = mPropHash.keys(); e.hasMoreElements();) {
			String k = (String)e.nextElement();
			Object v = getProperty(k);
			sb.append(k);
			sb.append(" = ");
			// Arrays are copied into a Vector so their elements are printed rather than the
			// array's identity.
			if( v instanceof Object[] ) {
				Object[] a = (Object[])v;
				if( a != null ) {
					Vector oV = new Vector();
					for( int i = 0; i < a.length; i++ )
						oV.add(a[i]);
					sb.append(oV);
				} else sb.append("null");
			} else sb.append(v);
			sb.append(";\n");
		}
		sb.append("}");
		return sb.toString();
	}
	
	/**
	 * Uses the given namespace and class name rather than the fields, and reads key values
	 * straight from mPropHash instead of through getProperty.
	 */
	public CIMObjectPath getCIMObjectPath(String nameSpace, String className){
		CIMObjectPath cop = new CIMObjectPath(className, nameSpace);
		for (int i = 0; i < mKeyVec.size(); ++i) {
			String keyName = (String)mKeyVec.get(i);
			CIMValue cv = new CIMValue(mPropHash.get(keyName));
			cop.addKey(keyName, cv);
		}
		return cop;
	}
	
	public CIMInstance getCIMInstance(CIMClient cc) throws CIMException {
		return getCIMInstance(cc.getClass(new CIMObjectPath(mClassName, mNameSpace), false));
	}
	/**
	 * Only properties declared by the class are filled; each takes this object's value of the same
	 * name, typed by the class's declared type. Properties missing here or set to null get a null
	 * CIMValue, and properties not in the class are dropped.
	 */
	public CIMInstance getCIMInstance(CIMClass cc) throws CIMException {
		Vector props = null;
		CIMObjectPath cop = new CIMObjectPath(mClassName, mNameSpace);
		CIMInstance ci = cc.newInstance();
		props = ci.getProperties();
		for (int i = 0; i < props.size(); i++) {
			CIMProperty prop = (CIMProperty)props.elementAt(i);
			String name = prop.getName();
			CIMDataType type = prop.getType();
			Object rValue = null;
			CIMValue cv = null;
			rValue = getProperty(name);
			if ( rValue != null ) {
				cv = new CIMValue(rValue, type);
			}
			prop.setValue(cv);
		}
		return ci;
	}
	public CIMInstance getCIMInstance(String hostIP, String userID, String password) throws CIMException {
		// The class definition comes from the CIMClassCache singleton rather than a direct client
		// call.
		CIMClass cc = CIMClassCache.getInstance().getCIMClass(mNameSpace, hostIP, userID, password, mClassName);
		return getCIMInstance(cc);
	}
	
	/**
	 * Returns this object's values for each property whose value differs from oldObj's; a property
	 * missing from oldObj counts as changed. Properties set to null here are skipped, and
	 * properties present only in oldObj are not reported. Example: here Name="a" and State=2, old
	 * Name="b" and State=2 gives {Name="a"}.
	 */
	public Hashtable getChangedProperties(RClientObject oldObj, boolean convertUnsigned) {
		Hashtable changedProperties = new Hashtable();
		Object value1 = null;
		Object value2 = null;
		String propertyName = null;
		Hashtable h2 = oldObj.mPropHash;
		for (Enumeration en = this.mPropHash.keys(); en.hasMoreElements();) {
			propertyName = (String)en.nextElement();
			value1 = this.mPropHash.get(propertyName);
			value2 = h2.get(propertyName);
			if( null == value1 && null == value2 ) continue;
			else {
				// A property set to null here is never reported as changed.
				if( value1 instanceof Error ) continue;
				if( value1.equals(value2) ) continue;
			}
			// Unsigned CIM wrappers are widened to the next larger signed type so the value fits,
			// e.g. UnsignedInt8 200 becomes Short 200 and UnsignedInt32 values become Long.
			if( convertUnsigned ) {
                if( value1 instanceof UnsignedInt8 ) {
                    short val = ((UnsignedInt8)value1).shortValue();
                    changedProperties.put(propertyName, new Short(val));
                } else if( value1 instanceof UnsignedInt16 ) {
                    int val = ((UnsignedInt16)value1).intValue();
                    changedProperties.put(propertyName, new Integer(val));
                } else if( value1 instanceof UnsignedInt32 ) {
                    long val = ((UnsignedInt32)value1).longValue();
                    changedProperties.put(propertyName, new Long(val));
                } else changedProperties.put(propertyName, value1);
            } else changedProperties.put(propertyName, value1);
		}
		return changedProperties;
	}

    /**
     * Concatenates the raw key property values for the supported classes, each followed by "~".
     * Example: Name "F1" and CreationClassName "IBMHSC_Frame" for class IBMHSC_Frame gives
     * "F1~IBMHSC_Frame~". A property missing from the table appears as "null" through string
     * concatenation.
     */
    public String getKey(String className) throws Exception {
        String key = null;
        if (className.equals(IBMHSC_FRAME))
            key = mPropHash.get(NAME) +
                KEY_SEPARATOR + mPropHash.get(CREATIONCLASSNAME) + KEY_SEPARATOR;
        else if (className.equals(IBMHSC_COMPUTERSYSTEM))
            key = mPropHash.get(NAME) +
                KEY_SEPARATOR + mPropHash.get(CREATIONCLASSNAME) + KEY_SEPARATOR;
        else if (className.equals(IBMHSC_PARTITION))
            key = mPropHash.get(NAME) +
                KEY_SEPARATOR + mPropHash.get(CREATIONCLASSNAME) + KEY_SEPARATOR;
        else if (className.equals(IBMHSC_LPARPROFILE))
            key = mPropHash.get(PARTITIONNAME) +
                KEY_SEPARATOR + mPropHash.get(PARTITIONCREATIONCLASSNAME) +
                KEY_SEPARATOR + mPropHash.get(SETTINGID) + KEY_SEPARATOR;
        else if (className.equals(IBMHSC_SYSTEMPROFILE))
            key = mPropHash.get(SYSTEMNAME) +
                KEY_SEPARATOR + mPropHash.get(SYSTEMCREATIONCLASSNAME) +
                KEY_SEPARATOR + mPropHash.get(CREATIONCLASSNAME) +
                KEY_SEPARATOR + mPropHash.get(NAME) + KEY_SEPARATOR;
        else {
            // Any class name not matched above is reported on standard error and then thrown as a
            // checked Exception.
            System.err.println("invalid object class: " + className);
            throw new Exception("invalid object class: " + className);
        }
        return key;
    }
}
