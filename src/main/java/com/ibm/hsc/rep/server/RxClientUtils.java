/*
 * Turns repository objects into CIM client types. getCIMInstance fetches the object's class
 * definition through the client, makes a new instance and fills its properties by name through
 * updateProperties. getCIMObjectPath looks up the id's class in its namespace and builds a path
 * with its key values. Repository errors are rethrown as CIMException carrying the same id.
 */
package com.ibm.hsc.rep.server;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RNameSpace;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMClient;

/**
* Utilities to support remote CIMClient interface.
*/
public class RxClientUtils {

private RxClientUtils() {}

/**
 * Sets each CIMProperty in the vector in place. A property the object returns as null gets a null
 * value instead of being skipped.
 */
private static void updateProperties(RObject object, Vector _cps) throws CIMException {
	for(int i = 0; i < _cps.size(); i++) {
		CIMProperty cp = (CIMProperty)_cps.elementAt(i);
		String name = cp.getName();
		CIMDataType type = cp.getType();
		Object value = null;
		try {
			value = object.getProperty(name);
		} catch(RException _re) {
			throw new CIMException(_re.getID());
		}
		CIMValue cv = null;
		if(value != null)
			cv = new CIMValue(value, type);
		cp.setValue(cv);
	}
}


public static CIMInstance getCIMInstance(CIMClient _cc, RObject object) throws CIMException {
	RClass rclass = object.getRClass();
	String namespace= object.getNameSpaceId();
	CIMClass cc = _cc.getClass(new CIMObjectPath(rclass.getClassName(), namespace), false);
	CIMInstance ci = cc.newInstance();
	updateProperties(object, ci.getProperties());
	return ci;
}

public static CIMObjectPath getCIMObjectPath(RObjectId objectId) throws CIMException {
	try {
		String namespace = objectId.getNameSpaceId();
		RClass rc = RNameSpace.getInstance(namespace).getRClass(objectId.getClassId());
		CIMObjectPath cop = new CIMObjectPath(rc.getClassName(), namespace);
		int num = objectId.getNumOfKeys();
		// Key i takes its property name from the class's key position i, so keys are added in the
		// id's key order.
		for(int i = 0; i < num; i++)
			cop.addKey(rc.getPropName(rc.getKeyPos(i)), new CIMValue(objectId.getKeyValue(i)));
		return cop;
	} catch(RException _re) {
		_re.printStackTrace();
		throw new CIMException(_re.getID());
	}
}

} // RxClientUtils
