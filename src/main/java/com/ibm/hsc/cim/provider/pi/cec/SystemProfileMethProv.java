/*
 * Serves a CIM method that returns system profiles as serialized strings. It reads a vector of
 * names from the first input parameter, asks the CEC object manager for the matching profile
 * objects, and adds their serialized forms to the output parameters.
 */
package com.ibm.hsc.cim.provider.pi.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.pi.PIHscMProviderBase;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbemcfg.GlobalConfig;

public class SystemProfileMethProv extends PIHscMProviderBase
{
    private static final String CLASS_NAME = "ProfileMethProf";

    //---- Provider specific methods.
    //------------------------------------------------------------
    public CIMValue GetSystemProfileRObjects(CIMObjectPath op, OmCecMgr cecMgr, Vector pInParamVals, Vector pOutParams) throws PIHscServerException, RException, CIMException
    {
        Vector aSysProfRSnames = null;
        // The first input arrives either as a bare CIMValue or wrapped in a CIMProperty, depending
        // on the global callMethodsWithValues setting; both branches yield the same Vector of
        // names.
        if ( GlobalConfig.callMethodsWithValues )
        {
            CIMValue p_Param0 = (CIMValue) pInParamVals.get(0);
            aSysProfRSnames = (Vector) p_Param0.getValue();

        } else {

            CIMProperty p_Param0 = (CIMProperty) pInParamVals.get(0);
            aSysProfRSnames = (Vector) p_Param0.getValue().getValue();
        }

        // The list is handed to the manager and read back afterwards, so its contents come from
        // that call.
        LinkedList list = new LinkedList();

        // Call down to the object manager to generate the System Profiles
        cecMgr.getSystemProfileList(aSysProfRSnames, list);

        // Serialize the System Profiles into a Vector
        Vector SysProfInWire = new Vector();
        for (Iterator iterator = list.iterator(); iterator.hasNext();)
        {
            RObject obj = (RObject) iterator.next();
            SysProfInWire.add(obj.serialize());
        }

        // The serialized strings are returned through pOutParams as a string-array property named
        // SysProfRObjects, in the order the list yields them; an empty list gives an empty array.
        pOutParams.add(new CIMProperty("SysProfRObjects", new CIMValue(SysProfInWire, new CIMDataType(CIMDataType.STRING_ARRAY))));

        return goodResponse();
    }



    //---- Private helper functions - non-cim.
    //------------------------------------------------------------
    private void trace(String p_msg )
    {
        HMCLogger.log(CLASS_NAME + p_msg);
    }

}
