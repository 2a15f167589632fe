/*
 * Lists managed resources of three types by enumerating CIM instances on the local host's CIM
 * server. Each instance becomes either an internal resource-instance id string or an AcaObjectId
 * carrying a display name. initialize must run first, because it builds the static client s_cc
 * that every query uses. s_mrTypes and s_CIMclasses are parallel arrays: getIndex, getCIMclassName
 * and getClassIndex translate between them by position, and getFullName's switch depends on that
 * order. Query failures are logged through AcaTrace and produce null, partial or empty results
 * instead of exceptions.
 */
package com.ibm.hsc.access.loadMod;

import com.ibm.hsc.access.api.AcaMrLoader;
import com.ibm.hsc.access.api.AcaObjectId;
import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.access.common.AcaTrace;
import com.ibm.hsc.common.util.PIHmcAccessUtils;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMClient;

public class CMDMrLoader implements AcaMrLoader {

	static CIMClient s_cc = null;
	public final static String CIM_CEC_MRTYPE = "cec";
	public final static String CIM_LPAR_MRTYPE = "lpar";
	public final static String CIM_FRAME_MRTYPE = "frame";

	public final static String CIM_CEC_CLASSNAME = "IBMHSC_ComputerSystem";
	public final static String CIM_LPAR_CLASSNAME = "IBMHSC_Partition";
	public final static String CIM_SYSPROF_CLASSNAME = "IBMHSC_SystemProfile";
	public final static String CIM_LPARPROF_CLASSNAME = "IBMHSC_LparProfile";
	public final static String CIM_FRAME_CLASSNAME = "IBMHSC_Frame";

	/**
	 * Only these three types are enumerated; the profile class names above are not part of the
	 * mapping.
	 */
	final static String s_mrTypes[] = { CIM_CEC_MRTYPE, CIM_LPAR_MRTYPE, CIM_FRAME_MRTYPE };
	final static String s_CIMclasses[] = { CIM_CEC_CLASSNAME, CIM_LPAR_CLASSNAME,
											CIM_FRAME_CLASSNAME };

	public void initialize() {
		CIMClient cc = null;
		try {
			// The namespace is built from the local host name, so the loader always talks to a CIM
			// server on the same machine.
			String targetMachine = InetAddress.getLocalHost().getHostName();
			CIMNameSpace cns = new CIMNameSpace(targetMachine, "root/ibmhscS1_0");
			String realUserName;

			// With user id 0 the name comes from the HMCRealUser.name system property; otherwise
			// the current user name is used. The password key is then looked up by that name.
			if (AcaUtils.getUserid()==0) {
				realUserName = System.getProperty("HMCRealUser.name");
				
			} else {
				realUserName = AcaUtils.getUsername();
			}
			AcaTrace.DBG("CMDMrLoader Init, realUserName = "+realUserName);

			s_cc = new CIMClient(cns, realUserName, AcaUtils.getPwdkeyByName(realUserName));
		} catch ( Throwable t ) {
			// On failure s_cc stays as it was, and later enumerations fail into logged warnings.
			t.printStackTrace(AcaTrace.getOutWriter());
			AcaTrace.WARN("Got Throwable: "+t.getMessage());
		}
	}

	/**
	 * Concatenates the per-type results in s_mrTypes order, skipping types that return null. It
	 * returns null, not an empty Vector, when nothing is found.
	 */
	public Vector getAllMrObjectsInResInstDBFormat() {
		AcaTrace.IN("CMDMrLoader:getAllMrObjectsInResInstDBFormat");

		Vector v=new Vector();
		Vector finalV=new Vector();

		/* For each type of managed resource, find all CIM classId */
		for (int i=0; i<s_mrTypes.length; i++) {
			v=getMrObjectInResInstDBFormat(s_mrTypes[i]); 
			if (v == null)
				continue;
			else {
				for (int j=0; j<v.size();j++)
					finalV.add(v.get(j));
			}
		}
		AcaTrace.TRC("CMDMrLoader:getAllMrObjectsInResInstDBFormat, finalV = "+finalV);
		if (finalV.size() > 0) 
			return finalV;
		else
			return null;
	}

	/**
	 * A null or unknown type gives null. An error partway through the enumeration keeps the ids
	 * collected before it, and an empty result is also reported as null.
	 */
	public Vector getMrObjectInResInstDBFormat(String mrType) {
		Vector ret = new Vector();

		if (mrType != null && getIndex(mrType) >=0 ) {
			String classId = getCIMclassName(mrType);

			if (classId == null) {
				return null;
			}
			CIMObjectPath p;
			try {
				p = new CIMObjectPath(classId);
				Enumeration e = s_cc.enumInstances(p,true);
				while( e.hasMoreElements()) {
					CIMObjectPath cop = (CIMObjectPath) e.nextElement();
					ret.add( PIHmcAccessUtils.getInternalResInstId(cop) );
				}
			} catch( Throwable t ) {
				t.printStackTrace(AcaTrace.getOutWriter());
				AcaTrace.WARN("Got Throwable: "+t.getMessage());
			};
			if (ret.size() > 0)
				return ret;
			return null;
		} else {
			return null;
		}
	}

	/**
	 * Unlike the ResInstDB variant, this returns an empty array when no type yields objects.
	 */
	public AcaObjectId[] getAllMrObjects() {

		AcaObjectId[] objectIDs = null;
		AcaObjectId[] intermediateObjectIDs = null;
		AcaTrace.IN("TRUC. CMDMrLoader:getAllMrObjects");

		Vector allObjectIDs = new Vector();
		/* For each type of managed resource, find all CIM classId */
		for (int i=0; i<s_mrTypes.length; i++)
		{
			objectIDs = getMrObjects(s_mrTypes[i]);
			if (objectIDs == null)
				continue;
			else {
				for (int j=0; j<objectIDs.length;j++)
					allObjectIDs.add(objectIDs[j]);
			}
		}

		if (allObjectIDs.size() > 0) {
			// toArray fills this one-slot array itself when exactly one object exists; otherwise
			// it allocates a right-sized array.
			intermediateObjectIDs = new AcaObjectId[1];
			objectIDs = (AcaObjectId[])allObjectIDs.toArray(intermediateObjectIDs);
			intermediateObjectIDs = null;
			return objectIDs;
		} else if (allObjectIDs.size() == 0) {
			intermediateObjectIDs = new AcaObjectId[0];
			return intermediateObjectIDs;
		} else
			return null;
	}

	/**
	 * Enumerates the CIM instances of the given managed resource type
	 * and builds an AcaObjectId for each of them.
	 */
	public AcaObjectId[] getMrObjects(String mrType) {

		// For each instance, the key properties are copied into an AcaObjectId, getFullName
		// queries a display name and the internal id is attached.
		Vector returnV = new Vector();

		/** Retrieve classId base resource type ***/
		  AcaObjectId[] objectIDs = new AcaObjectId[1];
		if (mrType != null && getIndex(mrType) >=0 ) {
			String classId = getCIMclassName(mrType);

			// getCIMclassName scans the same array as getIndex, so after getIndex matched it
			// returns a class name.
			if (classId == null) {
				AcaTrace.TRC("CMDMrLoader, classId is null");
				objectIDs[0] = new AcaObjectId(mrType);
				return objectIDs;
			}
			CIMObjectPath p = null;
			try {
				p = new CIMObjectPath(classId);
				Enumeration e = s_cc.enumInstances(p,true);
				while( e.hasMoreElements()) {
					CIMObjectPath cop1 = (CIMObjectPath)e.nextElement();

					AcaObjectId objid = buildObjectId(cop1);
					objid.setUserDefinedName(getFullName(objid));
					String internalID=getInternalID(cop1);
					objid.setInternalID(internalID);

					returnV.add(objid);
				}
			} catch( Exception t ) {
				t.printStackTrace(AcaTrace.getOutWriter());
				AcaTrace.WARN("Got Exception: "+t.getMessage());
			};

			if (returnV.size() > 0)  
				objectIDs = (AcaObjectId[])returnV.toArray(objectIDs);
			else if (returnV.size() == 0)
				objectIDs = new AcaObjectId[0];
			else
				return null;	
		} else {
			AcaTrace.ERR("CMDMrLoader, mrType is null");
			return null;
		}
		return objectIDs;
	}

	public String getInternalID(CIMObjectPath cop1) {

		return PIHmcAccessUtils.getInternalResInstId( cop1 );
	}

	/**
	 * Returns null for a null class id and "className:" for a class outside the three known ones.
	 * Otherwise it returns the type prefix plus a name fetched from CIM. If a query throws, it
	 * logs the error and returns null.
	 */
	public String getFullName(AcaObjectId objid) {
		String name = null, userDefinedName = null;
		String className = objid.getClassId();
		String prefix, postfix = null;

		if (className != null) {
			/** Prefix **/
			int index = getClassIndex(className);
			if (index<0) {
				return( className+":" );
			}
			prefix = s_mrTypes[index] + ":";

			/** Postfix **/
			CIMObjectPath p = new CIMObjectPath(className);
			// Every key is copied into the path so getProperty addresses exactly this instance;
			// the "Name" key is kept as the frame fallback.
			Enumeration e0 = objid.keys.keys();
			while( e0.hasMoreElements())
			{
				String key = (String) e0.nextElement();
				if (key.equals("Name"))
					postfix = (String) objid.keys.get(key);
				p.addKey(key, new CIMValue(objid.keys.get(key)));
			}

			try {
				switch(getClassIndex(className)) {
				    case 0: userDefinedName = prefix + (String) s_cc.getProperty(p, "UserDefinedName").getValue();
					break;
				    case 1: userDefinedName = prefix + getPartitionName((String) objid.keys.get("Name"));
					break;
				    // A CIMException whose first parameter mentions NullPointerException is
				    // treated as "no name". For example, a frame with an empty UserDefinedName and
				    // Name "F1" becomes "frame:F1".
				    case 2: try {
						userDefinedName = (String) s_cc.getProperty(p, "UserDefinedName").getValue();
					} catch (CIMException ce) {
						String msg = (String) ce.getParams()[0];
						if (msg != null && msg.indexOf("NullPointerException") >= 0)
							userDefinedName = null;
						else
							throw(ce);
					}
					if (userDefinedName==null || userDefinedName.length()==0) {
						userDefinedName = prefix + postfix;
					}else
						userDefinedName = prefix + userDefinedName;
					break;
				    default: break;
				}
			}
			catch ( Exception ee ) {
				ee.printStackTrace(AcaTrace.getOutWriter());
				AcaTrace.WARN("Got Exception: "+ee.getMessage());
			}
		}
		return userDefinedName;
	}

	
	/**
	 * @return Returns string array with list of stored managed resources.
	 */
	public String[] getMrTypes() {
		return(s_mrTypes);
	}
	
	private int getIndex(String type) {

		for (int i=0; i<s_mrTypes.length; i++) {
			if (s_mrTypes[i].equalsIgnoreCase(type))
				return i;
		}
		return -1;
	}

	private String getCIMclassName(String type) {

		for (int i=0; i<s_mrTypes.length; i++) {
			if (s_mrTypes[i].equalsIgnoreCase(type))
				return s_CIMclasses[i];
		}
		return null;
	}

	private int getClassIndex(String type) {

		if (type == null)
			return -1;
		for (int i=0; i<s_CIMclasses.length; i++) {
			if (type.equalsIgnoreCase(s_CIMclasses[i]))
				return i;
		}
		return -1;
	}
    
	/**
	 * Takes the text after the first '*' as the system name; with no '*', indexOf gives -1 and the
	 * whole id is used. For example, "p1*sys" queries the system "sys" and the partition "p1*sys",
	 * yielding "sysName/partName". On error it returns null, which getFullName turns into
	 * "lpar:null".
	 */
	private String getPartitionName(String id) {

		String ret = null;
		int i = id.indexOf('*');
		CIMObjectPath cec_cop = new CIMObjectPath(CIM_CEC_CLASSNAME);
		cec_cop.addKey("Name", new CIMValue(id.substring(i+1)));
		cec_cop.addKey("CreationClassName", new CIMValue(CIM_CEC_CLASSNAME));
		CIMObjectPath part_cop = new CIMObjectPath(CIM_LPAR_CLASSNAME);
		part_cop.addKey("Name", new CIMValue(id));
		part_cop.addKey("CreationClassName", new CIMValue(CIM_LPAR_CLASSNAME));

		try {
			ret = (String) s_cc.getProperty(cec_cop, "UserDefinedName").getValue() + "/" + (String) s_cc.getProperty(part_cop, "UserDefinedName").getValue();
		} catch ( Exception e) {
			e.printStackTrace(AcaTrace.getOutWriter());
			AcaTrace.WARN("Got Exception: "+e.getMessage());
		}
		return ret;
	}

	/**
	 * Maps each key property name to its raw value; a null path yields null.
	 */
	private AcaObjectId buildObjectId(CIMObjectPath cop) {

		Hashtable m = new Hashtable();
		if (cop==null) return null;
		Vector v = cop.getKeys();
		if(v != null) {
			for(int i=0; i<v.size(); i++) {
				CIMProperty cp = (CIMProperty)v.elementAt(i);
				m.put(cp.getName(), cp.getValue().getValue());
			}
		}
		return new AcaObjectId( cop.getObjectName(), m);
	}

	/**
	 * Prints every object and its keys, then every display name; SHOW echoes to the console
	 * regardless of the echo setting.
	 */
	public static void main( String []args) {
        CMDMrLoader cmdMrLoader=new CMDMrLoader();
		cmdMrLoader.initialize();
		AcaObjectId[] ids = cmdMrLoader.getAllMrObjects();
		AcaTrace.SHOW("\n\n\n ----- AcaObjectId List -----");
		for ( int i=0; i<ids.length; i++ ) {
			AcaTrace.SHOW(ids[i].classId);
			int index = cmdMrLoader.getClassIndex(ids[i].classId);
			if ( index >= 0 ) {
				Enumeration e0 = ids[i].keys.keys();
				while( e0.hasMoreElements())
				{
					String key = (String) e0.nextElement();
					AcaTrace.SHOW("      "+key+"==>"+ids[i].keys.get(key));
				}
				AcaTrace.SHOW(" ");
			}
		}

		// Uses DBG, so this header is written only at TR_DBG or above and is echoed only if
		// visibility is on.
		AcaTrace.DBG("\n\n\n ----- Get UserDefined Name -----");
		for ( int i=0; i<ids.length; i++ ) {
			AcaTrace.SHOW(cmdMrLoader.getFullName(ids[i]));
		}
	}
}
