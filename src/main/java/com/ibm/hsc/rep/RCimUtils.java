/*
 * Translates between CIM client objects (instances, properties, object paths) and the in-memory
 * repository model of RNameSpace, RClass, RObject and RObjectId, and exposes the CIM instance and
 * association operations on top of it. Values go into the repository through validateDataType and
 * getRValue, and come back out through getCValue. Object paths become repository ids by building
 * an RObject from the path's key properties, and ids become paths again through the class's key
 * positions. The operations resolve namespace and class, convert, call the repository, and rethrow
 * each RException as a CIMException with the same id. The only shared state is the static disabled
 * flag, set once at class load, and a lazily created helper instance.
 */
package com.ibm.hsc.rep;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.PrintWriter;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMOMHandle;

/**
 * 
 * Utility for CIM Repository
 *
 */
public class RCimUtils {
    /**
     * The four association codes select the query in enumRefs, and the last two select whether
     * enumInstances collects full instances or object paths. They are compared with == and switch,
     * so they must stay distinct.
     */
    public static final int ENUM_ASSOCIATORS = 0;			// Associator Class
    public static final int ENUM_ASSOCIATOR_NAMES = 1;		// AssociatorName Class
    public static final int ENUM_REFERENCES = 2;			// Reference Class
    public static final int ENUM_REFERENCE_NAMES = 3;		// ReferenceNames Class
    public static final int ENUM_CIM_INSTANCE = 4;
    public static final int ENUM_CIM_OBJECT_PATH = 5;
    
	/**
	 * The repository is disabled when this marker file exists.
	 */
	public static boolean rep_disabled = false;
	
	static {
		// Only whether the marker file exists is tested: a successful open sets the flag and
		// FileNotFoundException clears it. The check runs once, when the class loads, so the flag
		// does not see the file being created or removed later.
		try {
			@SuppressWarnings("unused")
			FileReader fr = new FileReader ("/opt/hsc/data/.rep_disabled");
			rep_disabled = true;
		} catch (FileNotFoundException exp) {
			rep_disabled = false;
		}
	}
	
    /**
     * These are the type-code ranges validateDataType works with. Scalar codes run 1 to 14 and
     * array codes 21 to 34, and an array code is 20 plus its element code, e.g. STRING 9 gives
     * array 29. ENUM_DT_ARRAY_BASE (20) stands for an array whose element type could not be seen.
     */
    public static final int ENUM_DT_SINGLE_FIRST = 1;
    public static final int ENUM_DT_SINGLE_LAST = 14;
    public static final int ENUM_DT_ARRAY_BASE = 20;
    public static final int ENUM_DT_ARRAY_FIRST = 21;
    public static final int ENUM_DT_ARRAY_LAST = 34;
    
	/**
	 * Constructor
	 */
	private RCimUtils() {
	}
	
	/**
	 * RCimUtils
	 */
	private static RCimUtils sCimUtils = null; // singleton object of RCimUtils
	
	/**
	 * Return the singleton RCimUtils instance
	 */
	public static RCimUtils getInstance() {
		// Created on the first call and reused afterwards. The class has no instance fields, so
		// every call returns an equivalent helper.
		if ( sCimUtils == null ) 
			sCimUtils = new RCimUtils();
		return sCimUtils;
	}
	
	
	/**
	 * Check types of propName, propType, propValue
	 */
	public void validateDataType( CIMProperty cimProp ) throws CIMException {
		// Unwraps the CIMValue. A property with no CIMValue, or with a null inner value, passes
		// without any check, so an unset value is accepted for every declared type.
		CIMDataType propType = cimProp.getType();
		CIMValue cValue = cimProp.getValue();
		Object propValue = null;
		if (  cValue != null ) propValue = cValue.getValue();
		if ( propValue == null ) return; // if no property value then return
		validateDataType ( propType, propValue, cimProp.getName() ); 
	}
	
	/**
	 * Check types of propName, propType, propValue
	 */
	public void validateDataType( CIMDataType propType, Object propValue, String propName )  {
		if ( propValue == null ) return; // if no property value then return
		try {
			// The value's own type is turned into an observed code, outputType, which is then
			// compared with the declared code at the end of the method.
			int requiredType = propType.getType();
			int outputType;
			if ( requiredType >= ENUM_DT_SINGLE_FIRST && requiredType <= ENUM_DT_SINGLE_LAST ) {
				// check type for a single object getType(propValue)==requiredType
				outputType = CIMDataType.findType(propValue);
			} else if ( requiredType >= ENUM_DT_ARRAY_FIRST && requiredType <= ENUM_DT_ARRAY_LAST ) { 
				// Array values may come as a Vector or as an Object array. Only element 0 is
				// inspected, so its type stands for the whole array. An empty container, or a null
				// first element, leaves outputType at 20.
				if ( propValue instanceof Vector) {
					Vector vec = (Vector) propValue;
					outputType = ENUM_DT_ARRAY_BASE;
					if ( vec.size() > 0) {
						Object obj = vec.elementAt(0);
						if ( obj != null ) 
							outputType = ENUM_DT_ARRAY_FIRST + CIMDataType.findType(obj) - 1;
					}
				} else if ( propValue.getClass().isArray() ) {
					Object arr[] = (Object []) propValue;
					outputType = ENUM_DT_ARRAY_BASE;
					if ( arr.length > 0 && arr[0] != null ) 
						outputType = ENUM_DT_ARRAY_FIRST + CIMDataType.findType(arr[0]) - 1;
				} else {
					System.out.println ( "[TX-REP] "+"propName=" + propName + " requiredType=" + CIMDataType.getPredefinedType(requiredType) + " but propValue is not an array or a vector" );
					System.out.println ( "[TX-REP] "+"type mismatch found." );
					throw new CIMException ( "CIM_ERR_TYPE_MISMATCH" );
				}
			} else if ( requiredType == 41  ) { // object path
				outputType = 41;
			} else {
				System.out.println ( "[TX-REP] "+"type not supported.");
				throw new CIMException( "CIM_ERR_NOT_SUPPORTED" );
			}
			// The marker 20 is accepted when an array was declared. Any other observed code must
			// equal the declared one exactly, so a declared 5 (UINT32) with a value that findType
			// reports as 6 is a mismatch.
			if ( outputType == ENUM_DT_ARRAY_BASE ) {
				if (  requiredType >= ENUM_DT_ARRAY_FIRST &&  requiredType <= ENUM_DT_ARRAY_LAST ) {
					// empty array where an array is expected: nothing to report
				} else {
					System.out.println ( "[TX-REP] "+"type mismatch found." );
					System.out.println ( "[TX-REP] "+"propName=" + propName + " does not expect array type" );	
				}
			} else if ( outputType != requiredType ) {
				System.out.println ( "[TX-REP] "+"type mismatch found." );
				System.out.println ( "[TX-REP] "+"propName=" + propName + " propValue=" + propValue + " propType=" + CIMDataType.getPredefinedType(outputType) + " requiredType=" + CIMDataType.getPredefinedType(requiredType) );
				throw new CIMException ( "CIM_ERR_TYPE_MISMATCH" );
			}
		} catch (Throwable t) {
			System.out.println ( "[TX-REP] "+"Error in RCimUtils.validateDataType: " );
			System.out.println ( "[TX-REP] "+"propType="+propType );
			System.out.println ( "[TX-REP] "+"propValue="+propValue );
			System.out.println ( "[TX-REP] "+"propName="+propName );
			t.printStackTrace();
		}
	}
	
	/**
	 * Get property value 
	 */
	public Object getRValue( CIMProperty cimProp ) throws RException, CIMException {
		// Converts a CIM property into the form stored in an RObject. Scalars pass through
		// unchanged, object paths become repository ids through getRObjectId, and arrays are
		// copied. A null value returns null before the type is examined, so an unset property of
		// any type gets through.
		String propName = cimProp.getName();
		CIMDataType propType = cimProp.getType();
		CIMValue cValue = cimProp.getValue();
		Object propValue = null;
		if ( cValue != null ) propValue = cValue.getValue();
		Object val = null;
		// first handle a non null value
		if ( propValue != null ) {
			switch ( propType.getType() ) {
			case 1: // UINT8
			case 2: // SINT8
			case 3: // UINT16
			case 4: // SINT16
			case 5: // UINT32
			case 6: // SINT32
			case 7: // UINT64
			case 8: // SINT64
			case 9: // STRING
			case 10: // BOOLEAN
			case 11: // REAL32
			case 12: // REAL64
			case 13: // CHAR16
			case 14: // DATETIME
				val = propValue;
				break;
			case 41: // OBJECT PATH
				// A reference is stored as an RObjectId, not as a path. getRObjectId returns null
				// when a key of the referenced path is unset, so such a reference is stored as
				// null.
				val = getRObjectId( (CIMObjectPath) propValue );
				break;
			case 21: // ARRAY OF UINT8
			case 22: // ARRAY OF SINT8
			case 23: // ARRAY OF UINT16
			case 24: // ARRAY OF SINT16
			case 25: // ARRAY OF UINT32
			case 26: // ARRAY OF SINT32
			case 27: // ARRAY OF UINT64
			case 28: // ARRAY OF SINT64
			case 29: // ARRAY OF STRING
			case 30: // ARRAY OF BOOLEAN
			case 31: // ARRAY OF REAL32
			case 32: // ARRAY OF REAL64
			case 33: // ARRAY OF CHAR16
			case 34: // ARRAY OF DATETIME
				/*
				 * Array-typed values are copied, whether held as a Vector or as an Object array.
				 */
				if ( propValue instanceof Vector ) {
					// Vector.clone and array clone are shallow: the container is new, so later
					// changes to the caller's Vector do not reach the stored value, but its
					// elements are shared.
					val = (( Vector ) propValue).clone(); 
				} else if ( propValue.getClass().isArray() ) { // this is kept for futureuse
					val = (( Object [] ) propValue).clone();
				} else {
					System.out.println ( "[TX-REP]"+"Warning: property value does not match its CIMDataType" );
					System.out.println ( "[TX-REP]"+"property name = " + propName );
					System.out.println ( "[TX-REP]"+"property value class = " + propValue.getClass() );
					System.out.println ( "[TX-REP]"+"property CIMDataType = " + propType );
					val = propValue; // this should not happen
				}
				break;
			// Codes outside 1–14, 21–34 and 41 reach this branch. Callers in this class turn the
			// RException into a CIMException carrying the same id.
			default: // Not supported, e.g. EMBED etc
				System.out.println ( "[TX-REP]"+"CIMDataType " + propType.getType() + " Not Supported in HSC Repository." );
				throw new RException( "R_ERR_NOT_SUPPORTED" );
			}
		} // end if(propValue != null)
		return val;
	}
	
	/**
	 * Get property value 
	 */
	public Object getCValue( CIMDataType propType, Object propValue, String propName ) throws CIMException, RException {
		// Reverses getRValue for values read back from an RObject. The stored value is validated
		// first, scalars pass through, and arrays are shallow-copied. Unlike getRValue, an
		// unsupported code raises a CIMException rather than an RException.
		validateDataType( propType, propValue, propName );
		Object val = null;
		// first handle a non null value
		if ( propValue != null ) {
			switch ( propType.getType() ) {
			case 1: // UINT8
			case 2: // SINT8
			case 3: // UINT16
			case 4: // SINT16
			case 5: // UINT32
			case 6: // SINT32
			case 7: // UINT64
			case 8: // SINT64
			case 9: // STRING
			case 10: // BOOLEAN
			case 11: // REAL32
			case 12: // REAL64
			case 13: // CHAR16
			case 14: // DATETIME
				val = propValue;
				break;
			case 41: // OBJECT PATH
				// The cast expects the RObjectId that getRValue stored for code 41.
				// getCIMObjectPath calls back into getCValue for each key of that object, so
				// nested references are resolved recursively.
				val = getCIMObjectPath ( (RObjectId) propValue );
				break;
			case 21: // ARRAY OF UINT8
			case 22: // ARRAY OF SINT8
			case 23: // ARRAY OF UINT16
			case 24: // ARRAY OF SINT16
			case 25: // ARRAY OF UINT32
			case 26: // ARRAY OF SINT32
			case 27: // ARRAY OF UINT64
			case 28: // ARRAY OF SINT64
			case 29: // ARRAY OF STRING
			case 30: // ARRAY OF BOOLEAN
			case 31: // ARRAY OF REAL32
			case 32: // ARRAY OF REAL64
			case 33: // ARRAY OF CHAR16
			case 34: // ARRAY OF DATETIME
				if ( propValue instanceof Vector ) {
					val = (( Vector ) propValue).clone(); 
				} else if ( propValue.getClass().isArray() ) { // this is kept for futureuse
					val = (( Object [] ) propValue).clone();
				} else {
					System.out.println ( "[TX-REP]"+"Warning: property value does not match its CIMDataType" );
					System.out.println ( "[TX-REP]"+"property name = " + propName );
					System.out.println ( "[TX-REP]"+"property value class = " + propValue.getClass() );
					System.out.println ( "[TX-REP]"+"property CIMDataType = " + propType );
					val = propValue; // this should not happen
				}
				break;
			default: // Not supported, e.g. EMBED etc
				System.out.println ( "[TX-REP]"+"CIMDataType " + propType.getType() + " Not Supported in HSC Repository." );
				throw new CIMException( "CIM_ERR_NOT_SUPPORTED" );
			}
		} // end if(propValue != null)
		return val;
	}
	
	/**
	 * Create a R-instance in repository with CIM property.
	 * The class has to be already in repository.
	 */
	public RObject createRObject( String nameSpaceId, CIMInstance cimInst ) throws CIMException {
		// Looks up the class by the instance's class name as given, without lower-casing, and
		// copies every property through validateDataType and getRValue into a new RObject. A
		// failed class lookup returns null rather than throwing. The object is only built here: it
		// is not stored with addInstance.
		RNameSpace rNameSpace = RNameSpace.getInstance(nameSpaceId);
		RClass rClass;
		Vector propVec;
		RObject obj;
		Object propValue;
		CIMProperty prop;
		propVec = cimInst.getProperties();
		try {
			rClass = rNameSpace.getRClass( cimInst.getClassName() );
		} catch ( RException re ) {
			re.printStackTrace();
			return null;
		}
		try {
			obj = new RObject( rNameSpace.getNameSpaceId(), rClass );
			for ( int i=0; i<propVec.size(); i++ ) {
				prop = (CIMProperty) propVec.elementAt(i);
				validateDataType( prop );
				propValue = getRValue( prop );
				obj.setProperty ( prop.getName(), propValue );
		    }
		} catch ( RException re ) {
			re.printStackTrace();
			throw new CIMException( re.getID() );
		}
		// The count check runs after every property has been set. So for a class with 5 properties
		// and an instance carrying 4, the values are copied and then the CIMException is thrown.
		if ( propVec.size() != rClass.getNumOfProps() ) {
			System.out.println( "[TX-REP]"+"the number of properties of this HSC repository object does not match what it is defined in the MOF" );
			System.out.println( "[TX-REP]"+"size of props in repository = " + rClass.getNumOfProps() );
			System.out.println( "[TX-REP]"+"size of props in MOF = " + propVec.size() );
			System.out.println( "[TX-REP]"+"cimInst = " + cimInst );
			CIMException ce = new CIMException( "CIM_ERR_TYPE_MISMATCH" );
			ce.printStackTrace();
			throw ce;
		}
		return obj;
	}
	
	/**
	 * If propValue != null, set propType and propValue,
	 * if propValue == null, set propValue = null.
	 */
	private void cimUpdateProperties( Vector propVec, RObject obj ) throws CIMException {
		// Fills each CIM property from the RObject property with the same name, converted by
		// getCValue. A null stored value sets the property to a null CIMValue, replacing whatever
		// value it held.
		try {
			for ( int i=0; i<propVec.size(); i++ ) {
				CIMProperty prop = (CIMProperty) propVec.elementAt(i);
				String propName = prop.getName();
				CIMDataType propType = prop.getType();
				Object propValue = getCValue( propType, obj.getProperty(propName),propName );
				CIMValue val = null;
				if ( propValue != null )
					val = new CIMValue( propValue, propType );
				prop.setValue( val );
			}
		} catch ( RException re ) {
			re.printStackTrace();
			throw new CIMException( re.getID() );
		}
	}
	
	/**
	 * Get a CIMInstance from R-object
	 */
	public CIMInstance cimGetInstance( CIMOMHandle cimOMHandle, RObject obj ) throws CIMException {
		CIMInstance cimInst = null;
		RClass rClass = obj.getRClass();
		String nameSpaceId = obj.getNameSpaceId();
		RNameSpace rNameSpace = RNameSpace.getInstance(nameSpaceId);
		// The property list and the types come from the class definition returned by the CIMOM,
		// not from the repository. Only properties defined there are filled and returned.
		CIMClass cimClass = cimOMHandle.getClass( new CIMObjectPath(rClass.getClassName(), nameSpaceId), false );
		cimInst = cimClass.newInstance();
		cimUpdateProperties( cimInst.getProperties(), obj );
		return cimInst;
	}
	
	/**
	 * updateObject/setInstance
	 */
	public void cimSetInstance( RObject obj, CIMOMHandle cimOMHandle, CIMInstance cimInst ) throws CIMException {
		// Does the same per-property copy as createRObject, but onto an existing RObject. Only
		// properties present in cimInst are written, and afterwards their count must equal the
		// class's property count.
		RClass rClass = obj.getRClass();
	    Vector propVec;
	    propVec = cimInst.getProperties();
	    try {
	    	for ( int i=0; i<propVec.size(); i++ ) {
		    	CIMProperty prop = (CIMProperty) propVec.elementAt(i);
		    	validateDataType( prop );
		    	String propName = prop.getName();
		    	Object propValue = getRValue( prop );
		    	obj.setProperty ( propName, propValue );
		    }
	    } catch ( RException re ) {
	    	re.printStackTrace();
	    	throw new CIMException( re.getID() );
	    }
		if ( propVec.size() != rClass.getNumOfProps() ) {
			System.out.println( "[TX-REP]"+"the number of properties of this HSC repository object does not match what it is defined in the MOF" );
			System.out.println( "[TX-REP]"+"size of props in repository = " + rClass.getNumOfProps() );
			System.out.println( "[TX-REP]"+"size of props in MOF = " + propVec.size() );
			System.out.println( "[TX-REP]"+"cimInst = " + cimInst );
			CIMException ce = new CIMException( "CIM_ERR_TYPE_MISMATCH" );
			ce.printStackTrace();
			throw ce;
		}
	}
	    
	/**
	 * Get R-objectId from a CIM object path
	 */
	public RObjectId getRObjectId( CIMObjectPath cimOPath ) throws CIMException {
		// Maps an object path to a repository id by building a temporary RObject of the path's
		// class, setting only its key properties, and taking that object's id. The id may name an
		// object that is not stored: callers check oid.getObject() for null.
		RObjectId oid;
	    String nameSpaceId = cimOPath.getNameSpace();
	    String className;
	    RNameSpace rNameSpace = RNameSpace.getInstance(nameSpaceId);
	    int classId;
	    try {
			// The class name is lower-cased before the lookup, as in the instance and association
			// methods below.
			className = cimOPath.getObjectName().toLowerCase();
		    if ( rNameSpace.hasClass( className ) ) { 
				classId = rNameSpace.getClassId( className );
			} else {
				// class is not held in this repository
				throw new CIMException ( "CIM_ERR_NOT_FOUND" );
			}
			RObject obj = new RObject ( nameSpaceId, classId );
			CIMProperty cimProp;
			Object propValue;
			Vector keys = cimOPath.getKeys();
			for ( int i=0; i<keys.size(); i++ ) {
			    cimProp = (CIMProperty) keys.elementAt(i);
			    propValue = getRValue ( cimProp );
			    // A key with no value gives null rather than an exception. deleteInstance then
			    // only logs, getInstance returns null, and setInstance and enumRefs report not
			    // found.
			    if ( propValue == null ) return null;
			    obj.setProperty ( cimProp.getName(), propValue );
			}
			oid = obj.getObjectId();
	    } catch ( RException re ) {
	    	re.printStackTrace();
	    	throw new CIMException( re.getID() );
	    }
	    return oid;
	}
	    
	/**
	 *  Get CIM object path from R-objectId
	 */
	public CIMObjectPath getCIMObjectPath( RObjectId oid ) throws CIMException, RException  {
	    // Rebuilds a path from an id by pairing the i-th key value held in the id with the class's
	    // i-th key position, whose name and type come from the RClass. Key values in the id must
	    // therefore follow the class's key order.
	    String nameSpaceId = oid.getNameSpaceId();
	    int classId = oid.getClassId();
	    RClass rClass;
	    RNameSpace rNameSpace = RNameSpace.getInstance(nameSpaceId);
	    rClass = rNameSpace.getRClass(classId);
	    int keyPos;
	    String propName;
	    int propType;
	    Object keyValue;
	    CIMDataType propCIMDataType; // propType for CIM Interface
		CIMObjectPath cimOPath = new CIMObjectPath( rClass.getClassName() );
	    cimOPath.setNameSpace( rNameSpace.getNameSpaceId() );
	    for ( int i=0; i<oid.getNumOfKeys(); i++ ) {
	    	keyPos = rClass.getKeyPos( i );
	    	propName = rClass.getPropName( keyPos );
	    	propType = rClass.getPropType( keyPos );
	    	keyValue = oid.getKeyValue( i );
	   		if ( propType > 1000 ) {
	   			// key is OBJ_ID -- it refers to another object
	   			propCIMDataType = new CIMDataType( 41 ); // OBJECT PATH
	   		} else {
	   			propCIMDataType = new CIMDataType( propType );
	   		}
	   		// Each key value is validated and converted by getCValue before it is wrapped, so
	   		// reference keys become nested object paths.
	   		cimOPath.addKey( propName, new CIMValue( getCValue( propCIMDataType, keyValue, propName ), propCIMDataType ) );
	    }
	    return cimOPath;
	}
	
	/**
	 * Is that an R-object
	 */
	public boolean isRObject( CIMObjectPath cimOPath ) {
		String nameSpace;
		String objName;
		String className;
		// When the marker file was present at class load, every path is reported as not held here,
		// and no namespace is consulted.
		if ( rep_disabled ) return false;
		nameSpace = cimOPath.getNameSpace();
		RNameSpace rNameSpace = RNameSpace.getInstance(nameSpace);
		objName = cimOPath.getObjectName();
		className = objName.toLowerCase();
		if ( rNameSpace.hasClass( className ) ) return true;
		else return false;
	}
	
	/**
	 * createInstance 
	 */
	public CIMObjectPath createInstance ( CIMOMHandle cimOMHandle, CIMObjectPath cimOPath, CIMInstance cimInst  ) throws CIMException {
	    // Takes the namespace from the path but the class from the instance. The values are copied
	    // into a fresh RObject before addInstance, so the object is stored with its values. The
	    // returned path is built from the id of the stored object.
	    CIMObjectPath cimOPath2 = null;
	    String nameSpaceId;
	    String className;
	    nameSpaceId = cimOPath.getNameSpace();
	    RNameSpace rNameSpace = RNameSpace.getInstance( nameSpaceId );
	    className = cimInst.getClassName().toLowerCase();
	    try {
			int classId = rNameSpace.getClassId( className );
			RClass rClass = rNameSpace.getRClass( classId );
		    RObject obj = new RObject ( nameSpaceId, classId );
		    this.cimSetInstance( obj, cimOMHandle, cimInst );
		    obj.addInstance();
		    RObjectId oid = obj.getObjectId();
		    cimOPath2 = getCIMObjectPath( oid );
	    } catch ( RException re ) {
	    	re.printStackTrace();
	    	throw new CIMException( re.getID() );
	    }
	    return cimOPath2;
	}
	
	/**
	 * deleteInstance 
	 */
	public void deleteInstance ( CIMOMHandle cimOMHandle, CIMObjectPath cimOPath ) throws CIMException {
	    String nameSpaceId = cimOPath.getNameSpace();
	    String className = cimOPath.getObjectName().toLowerCase();
	    // Resolves the path to an id and then to the stored object. A path that resolves to
	    // nothing is only logged, so deleting an absent instance succeeds silently.
	    RObject obj;
	    RNameSpace rNameSpace = RNameSpace.getInstance(nameSpaceId);
	    try {
	    	int cid = rNameSpace.getClassId( className );
	    	RObjectId oid = this.getRObjectId( cimOPath );
	    	obj = ( oid != null ) ? oid.getObject() : null;
	    	if ( obj != null ) obj.deleteInstance();
	    	else System.out.println("[TX-REP]"+"Trying to delete a object that doesn't exist."); 
	    } catch ( RException re ) {
	    	re.printStackTrace();
	    	throw new CIMException( re.getID() );
	    }
	}
	
	/**
	 * setInstance
	 */
	public void setInstance( CIMOMHandle cimOMHandle, CIMObjectPath cimOPath, CIMInstance cimInst ) throws CIMException {
	    // Unlike deleteInstance and getInstance, a path that resolves to no stored object is an
	    // error here. The CIMException thrown inside the try is not caught by the RException
	    // handler, so it reaches the caller.
	    String nameSpaceId = cimOPath.getNameSpace();
	    String className = cimOPath.getObjectName().toLowerCase();
	    RNameSpace rNameSpace = RNameSpace.getInstance(nameSpaceId);
	    try {
	    	int cid = rNameSpace.getClassId( className );
	    	RObjectId oid = this.getRObjectId( cimOPath );
	    	RObject obj = ( oid != null ) ? oid.getObject() : null;
	    	// Setting an instance that does not exist is reported as not found.
	    	if ( obj == null ) throw new CIMException( "CIM_ERR_NOT_FOUND" );
	    	this.cimSetInstance( obj, cimOMHandle, cimInst );
	    } catch ( RException re ) {
	    	re.printStackTrace();
	    	throw new CIMException( re.getID() );
	    }
	}
	    
	/**
	 * getInstance 
	 */
	public CIMInstance getInstance ( CIMOMHandle cimOMHandle, CIMObjectPath cimOPath ) throws CIMException {
		// Returns null when the path does not resolve to a stored object.
		CIMInstance cimInst = null;
	    String nameSpaceId = cimOPath.getNameSpace();
	    String className = cimOPath.getObjectName().toLowerCase();
	    RNameSpace rNameSpace = RNameSpace.getInstance(nameSpaceId);
	    try {
	    	int cid = rNameSpace.getClassId( className );
	    	RObjectId oid = this.getRObjectId( cimOPath );
	    	RObject obj = ( oid != null ) ? oid.getObject() : null;
	    	if ( obj != null ) cimInst = this.cimGetInstance( cimOMHandle, obj );
	    } catch ( RException re ) {
	    	re.printStackTrace();
	    	throw new CIMException( re.getID() );
	    }
	    return cimInst;
	}
	
	/**
	 * enumInstances 
	 */
	public Vector enumInstances ( CIMOMHandle cimOMHandle, CIMObjectPath cimOPath, boolean deep, int type ) throws CIMException {
		// Resolves the class by name, then hands one result Vector to the recursive helper, which
		// appends to it in place.
		String nameSpaceId = cimOPath.getNameSpace();
	    String className = cimOPath.getObjectName().toLowerCase();
	    RClass rClass;
	    RNameSpace rNameSpace = RNameSpace.getInstance(nameSpaceId);
	    try {
	    	int cid = rNameSpace.getClassId( className );
	    	rClass = rNameSpace.getRClass( cid );
	    	Vector result = new Vector();
	    	enumInstances( result, cimOMHandle, rNameSpace, rClass, deep, type );
	    	return result;
	    } catch ( RException re) {
	    	re.printStackTrace();
	    	throw new CIMException( re.getID() );
	    }
	}
	
	/**
	 * Internal method; should not be called by outsider
	 */
	private void enumInstances( Vector result, CIMOMHandle cimOMHandle, RNameSpace rNameSpace, RClass rClass, boolean deep, int type ) throws CIMException {
		// Adds the class's own objects first and then, when deep is set, walks each subclass
		// depth-first, so a parent's entries come before its children's. A type other than the two
		// ENUM_CIM codes adds nothing but still recurses. A null subclass array means there are no
		// subclasses.
		System.out.println("enumInstances " + rClass );
		int[] cids; // id of children
	    try {
	    	// add obj/obj-ids to result vector
	    	if ( type == ENUM_CIM_OBJECT_PATH ) {
	    		Enumeration e = rClass.enumObjectIds();
	    		while ( e.hasMoreElements() ) {
	    			result.add( getCIMObjectPath( (RObjectId) e.nextElement() ) );
	    		}
	    	} else if ( type == ENUM_CIM_INSTANCE ) {
	    		Enumeration e =  rClass.enumObjects();
	    		while ( e.hasMoreElements() ) {
	    			result.add( this.cimGetInstance ( cimOMHandle, (RObject) e.nextElement() ) );
	    		}	
	    	}
	    	// if deep && have children, then recursive on children
	    	if ( deep ) {
	    		cids = rClass.getSubClassIds();
	    		if ( cids != null ) {
	    			for ( int i=0; i<cids.length; i++ ) {
	    				RClass child = rNameSpace.getRClass ( cids[i] );
	    				System.out.println("enumInstances: class="+child+" cid="+cids[i]);
	    				enumInstances( result, cimOMHandle, rNameSpace, child, deep, type );
	    			}
	    		}
	    	}
	    } catch ( RException re ) {
	    	re.printStackTrace();
	    	throw new CIMException( re.getID() );
	    } 		
	}
	
	/**
	 * private xxReferences
	 */
	private Vector enumRefs ( CIMOMHandle cimOMHandle, CIMObjectPath cimAssocOPath, CIMObjectPath cimOPath, int type ) throws CIMException {
	    // Resolves the association class and the source object from their paths, then asks the
	    // source object's class for every link id tied to that association class. For each link
	    // the object returns related objects or ids, which become CIM instances (full variants) or
	    // object paths (name variants). Results from all links are appended in link order. The
	    // namespace of cimOPath is used for both lookups.
	    String nameSpaceId = cimOPath.getNameSpace();
	    String assocClassName = cimAssocOPath.getObjectName().toLowerCase();
	    RNameSpace rNameSpace = RNameSpace.getInstance(nameSpaceId);
	    int assocCid;
	    RClass rClass;
	    RObject obj;
	    Vector linkIds;
	    int linkId;
	    Vector vec = null;
	    Vector result = new Vector();
	    try {
	    	assocCid = rNameSpace.getClassId( assocClassName );
	    	rClass = rNameSpace.getRClass( assocCid );
	    	RObjectId oid = this.getRObjectId( cimOPath );
	    	if ( oid == null ) throw new CIMException( "CIM_ERR_NOT_FOUND" );
	    	obj = oid.getObject();
	    	RClass rc = obj.getRClass();
	    	linkIds = rc.getAllLinkIds( assocCid );
		    for( int j=0; j<linkIds.size(); j++ ) {
		    	// The link ids are held as boxed Integers in the Vector.
		    	linkId = ((Integer) linkIds.elementAt(j)).intValue();
			    switch ( type ) {
			    case ENUM_REFERENCES:
			    	vec = obj.referencesByLink( linkId );
			    	break;
			    case ENUM_REFERENCE_NAMES:
			        vec = obj.referenceNamesByLink( linkId );
			    	break;
			    case ENUM_ASSOCIATORS:
			       	vec = obj.associatorsByLink( linkId );
			    	break;
			    case ENUM_ASSOCIATOR_NAMES:
			    	vec = obj.associatorNamesByLink( linkId );
			    	break;
			    default:
			    }
			    if ( vec != null ) {
				    // The casts below expect the full queries to return RObject elements and the
				    // name queries to return RObjectId elements.
				    if ( type == ENUM_REFERENCES || type == ENUM_ASSOCIATORS ) {
					    RObject obj2;
					    for ( int k=0; k<vec.size(); k++ ) {
					    	obj2 = (RObject) vec.elementAt(k);
					    	result.add( cimGetInstance ( cimOMHandle, obj2 ) );
					    }
				    } else if ( type == ENUM_REFERENCE_NAMES || type == ENUM_ASSOCIATOR_NAMES ) {
				    	RObjectId dstId;
				    	for ( int k=0; k<vec.size(); k++ ) {
				    		dstId = (RObjectId) vec.elementAt(k);
				    		result.add( getCIMObjectPath( dstId ) );
				    	}
				    }
			    }
		    }
		} catch ( RException re ) {
	    	re.printStackTrace();
	    	throw new CIMException( re.getID() );
	    } 		
		return result;
	}
	
	/**
	 * associatorNames 
	 */
	public Vector associatorNames( CIMOMHandle cimOMHandle, CIMObjectPath cimAssocOPath, CIMObjectPath cimOPath ) throws CIMException {
		// These four public methods differ only in the code passed to enumRefs, which picks both
		// the repository query and the output form.
		return enumRefs( cimOMHandle, cimAssocOPath, cimOPath, ENUM_ASSOCIATOR_NAMES );
	}
    
	/**
	 * associators 
	 */
	public Vector associators( CIMOMHandle cimOMHandle, CIMObjectPath cimAssocOPath, CIMObjectPath cimOPath ) throws CIMException {
		return  enumRefs( cimOMHandle, cimAssocOPath, cimOPath, ENUM_ASSOCIATORS );
	}
	
	/**
	 * referenceNames
	 */
	public Vector referenceNames ( CIMOMHandle cimOMHandle, CIMObjectPath cimAssocOPath, CIMObjectPath cimOPath ) throws CIMException {
		return enumRefs( cimOMHandle, cimAssocOPath, cimOPath, ENUM_REFERENCE_NAMES );
	}
	
	/**
	 * references
	 */
	public Vector references ( CIMOMHandle cimOMHandle, CIMObjectPath cimAssocOPath, CIMObjectPath cimOPath ) throws CIMException {
		return enumRefs( cimOMHandle, cimAssocOPath, cimOPath, ENUM_REFERENCES );
	}
    
	/****************************************************************************
	 * Utilities
	 ****************************************************************************/

	/**
	 * Print R-objects in this name space. For debugging only. 
	 */
	public void printObjects( String nameSpaceId, PrintWriter out, boolean showProperties ) {
		// This debugging helper and the next catch any Throwable and print its stack, so a failed
		// printout never propagates to the caller.
		try {
			RNameSpace rNameSpace = RNameSpace.getInstance(nameSpaceId);
			rNameSpace.printObjects( out, showProperties );
		} catch ( Throwable t ) {
			t.printStackTrace();
		}
	}

	/**
	 * Print R-objects Id in this name space. For debugging only. 
	 */
	public void printObjectIds( String nameSpaceId, PrintWriter out ) {
		try {
			RNameSpace rNameSpace = RNameSpace.getInstance(nameSpaceId);
			rNameSpace.printObjectIds( out );
		} catch ( Throwable t ) {
			t.printStackTrace();
		}
	}

    /**
     * Calculate a digest for all properties (their name and type) in all classes in NS.
     * Note: property values are not part of the digest.
     */
    public String digestOfClassProperties(CIMOMHandle cimOMHandle,String nameSpaceId) {
        String digest = null;
        try {
            RNameSpace rNameSpace = RNameSpace.getInstance(nameSpaceId);
            // Builds an MD5 fingerprint of the schema from the class names and, for each class,
            // strings of property name plus String.valueOf of its CIMDataType. Sorting the class
            // names and each class's strings makes the result independent of enumeration order.
            // Any failure, including a failed class lookup, prints the stack and returns null.
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            Vector classNames = rNameSpace.getClassNames();
            Collections.sort(classNames);
            for (int i=0; i<classNames.size(); i++) {
                String className = (String) classNames.elementAt(i);
                md5.update(className.getBytes("UTF-8"));
                CIMClass cimClass = cimOMHandle.getClass(new CIMObjectPath(className,nameSpaceId), false);
                Vector props = cimClass.getProperties();
                String[] array = new String[props.size()];
                for (int j=0; j<props.size(); j++) {
                    CIMProperty cimProp = (CIMProperty) props.elementAt(j);
                    // Property definitions come from the CIMOM, not from the repository, so the
                    // digest reflects the class definitions the CIMOM currently serves.
                    array[j] = cimProp.getName() + String.valueOf(cimProp.getType());
                }
                Arrays.sort(array);
                for (int j=0; j<array.length; j++)
                    md5.update(array[j].getBytes("UTF-8"));
            }
            // The 16-byte MD5 result is turned into a string by RUtils.toHexString.
            digest = RUtils.toHexString(md5.digest());
        } catch (Throwable t) {
            t.printStackTrace();
        }
        System.out.println("digestOfClassProperties="+digest);
        return digest;
    }
}
