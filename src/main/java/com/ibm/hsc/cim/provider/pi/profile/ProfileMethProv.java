/*
 * Implements two CIM methods on the partition named by the object path: one copies an existing
 * profile under a new name, and the other returns the named profiles as serialized strings. Both
 * read their inputs from inParams, either as bare CIMValues or wrapped in CIMProperty depending on
 * GlobalConfig.callMethodsWithValues. Both then convert the path to a repository id and fetch that
 * partition's manager from the CEC manager.
 */
package com.ibm.hsc.cim.provider.pi.profile;

import com.ibm.hsc.rep.RObjectId;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.pi.PIHscMProviderBase;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RCimUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;

import java.util.LinkedList;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbemcfg.GlobalConfig;

/**
 * Method provider for partition profile operations.
 */
public class ProfileMethProv extends PIHscMProviderBase {

	/**
	 * Log prefix; trace() adds it to every message without a separator.
	 */
	private static final String CLASS_NAME = "ProfileMethProf";

	/*	=================== CopyProfile ===================	*/
	public CIMValue CopyProfile(CIMObjectPath path, OmCecMgr cecMgr,
				    Vector inParams, Vector outParams)
				    throws PIHscServerException, RException, CIMException{

		trace("CopyProfile: ->");
		String sourceProf = null, newProfName = null;
		CIMValue val = null;
		// Parameter order is fixed: index 0 holds the source profile name and index 1 the new
		// name, and both must be strings or the casts throw.
		if (GlobalConfig.callMethodsWithValues) {
			val = (CIMValue) inParams.elementAt(0);
			sourceProf = (String) val.getValue();
			val = (CIMValue) inParams.elementAt(1);
			newProfName = (String) val.getValue();
		} else {
			CIMProperty prop = (CIMProperty) inParams.elementAt(0);
			val = prop.getValue();
			sourceProf = (String) val.getValue();
			prop = (CIMProperty) inParams.elementAt(1);
			val = prop.getValue();
			newProfName = (String) val.getValue();
		}

		// The object path selects the partition; the profile is copied within that same partition.
		RObjectId objId = RCimUtils.getInstance().getRObjectId(path);
		OmLparMgr lparMgr = cecMgr.getLparMgr(objId);
		lparMgr.copyProfile(sourceProf, newProfName);

		trace("CopyProfile: <-");
		return goodResponse();
	}

	/*	=================== GetProfileRObjects ===================	*/
	public CIMValue GetProfileRObjects(CIMObjectPath path, OmCecMgr cecMgr,
				    Vector inParams, Vector outParams)
				    throws PIHscServerException, RException, CIMException{

		Vector names = null;
		CIMValue val = null;
		// Index 0 carries a vector of profile names that selects which profiles come back.
		if (GlobalConfig.callMethodsWithValues) {
			val = (CIMValue) inParams.get(0);
			names = (Vector) val.getValue();
		} else {
			CIMProperty prop = (CIMProperty) inParams.get(0);
			val = prop.getValue();
			names=(Vector)val.getValue();
		}

		RObjectId objId = RCimUtils.getInstance().getRObjectId(path);
		OmLparMgr lparMgr = cecMgr.getLparMgr(objId);
		LinkedList profileList = new LinkedList();
		
		// getProfiles fills the passed-in list instead of returning one, so profileList must be
		// created beforehand.
		lparMgr.getProfiles(names, profileList);

		//return the serialRObjects
				
		Vector objectXML = new Vector();
		
		// Each profile object is serialized to a string, so the output keeps the order of
		// profileList.
		for(RObject slot : (LinkedList<RObject>) profileList){
    		    objectXML.add(slot.serialize());
		}

		// string array type
		CIMDataType profRObjs = new CIMDataType(CIMDataType.STRING_ARRAY);
		// The caller reads the result from outParams under "ProfRObjects"; the return value only
		// signals success.
		outParams.add(new CIMProperty("ProfRObjects", new CIMValue(objectXML, profRObjs)));
		return goodResponse();
	}

	/*
	 * trace - log message
	 * @param msg String - message to write
	 */
	private void trace(String msg) {
	  HMCLogger.log(CLASS_NAME + msg);
	}

}
