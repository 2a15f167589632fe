/*
 * Routes three platform IPL methods to PIPlatformIplFunctions after finding the target system
 * manager and checking its state. invokeMethodImpl finds the manager from the object path's Name
 * key and takes the FSP command helper and command manager from it. It rejects a CEC that is not
 * ready for FSP commands, and, for any method other than the get, a frame outside states 1 to 3.
 * It then dispatches by method name and returns 0. Failures surface as PIHscServerException codes.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.FSPCmdMgr;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.frame.OmFrameMgr;
import com.ibm.hsc.objmgr.sys.OmSysMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;

import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcfg.GlobalConfig;

/**
 * PIPlatformIplParmsMethProv is the java CIM method provider for the platform IPL parameter methods.
 */
public class PIPlatformIplParmsMethProv extends PIHscMProviderBase {

    private static final String METHOD_GET_PLATFORM_IPL_PARAMETERS = "GetPlatformIplParameters";
    private static final String METHOD_SET_PLATFORM_IPL_PARAMETERS = "SetPlatformIplParameters";
    private static final String METHOD_GET_ORIGINAL_PLATFORM_IPL_SIDE = "GetOriginalPlatformIplSide";
    private static final String TRACE_MASK = "apcshscT";
    private static final boolean CALL_BY_VALUE = GlobalConfig.callMethodsWithValues;

    @Override
    public CIMValue invokeMethodImpl( CIMObjectPath op, String name, Vector inParams,
            Vector outParams) throws PIHscServerException, CIMException
    {
        if (tracing(Trace.LEVEL))
        {
            trace(TRACE_MASK, "-> PIPlatformIplParmsMethProv.invokeMethodImpl");
        }

        // The return value is always 0. Results travel through outParams, and errors only by
        // exception.
        CIMValue retVal = new CIMValue(new UnsignedInt8((short)0));
        
        // If the manager is null or neither a CEC nor a frame, both of these stay null and are
        // passed on as null.
        FspCmdHelper cmdHelper = null;
        FSPCmdMgr cmdMgr = null;
        OmSysMgr omSysMgr = OmSysMgr.getSysMgr(getObjName(op));
        
        // For a CEC the readiness check applies to all three methods, reads included, and -1 means
        // not ready.
        if (null != omSysMgr && (omSysMgr instanceof OmCecMgr)) 
        {
            cmdHelper = ((OmCecMgr)omSysMgr).getCmdHelper();	
            cmdMgr =  ((OmCecMgr)omSysMgr).getCmdMgr();
            int rc = ((OmCecMgr)omSysMgr).isReadyForFSPCmd(0);
            if ( rc == -1) 
            {
                HMCLogger.log("PIPlatformIplParmsMethProv: CEC_NOT_IN_CORRECT_STATE");
                throw new PIHscServerException("022C", null);
            }

        }
        else if (null != omSysMgr && (omSysMgr instanceof OmFrameMgr))
        {
        	cmdHelper = ((OmFrameMgr)omSysMgr).getCmdHelper();	
             cmdMgr =  ((OmFrameMgr)omSysMgr).getCmdMgr();
              // check the state of the frame
             RObject frameObject = ((OmFrameMgr)omSysMgr).getObject();
        	int frameState;
			try {
				// State is read from the frame's repository object, and a failure to read it
				// becomes code 2521.
				frameState = ((UnsignedInt8)frameObject.getProperty("State")).intValue();
			} catch (RException e) {				
					throw new PIHscServerException("2521", null, e);
			}
			HMCLogger.log("frameState = " + frameState);
			// only frame states 1, 2 and 3 allow changing the IPL parameters
			if(!METHOD_GET_PLATFORM_IPL_PARAMETERS.equalsIgnoreCase(name) 
					&& (1 != frameState) 
					&& (2 != frameState)
					&& (3 != frameState))
			{
				HMCLogger.log("Frame is in incorrect state!");
				throw new PIHscServerException("3077");
			 
			}
            
        }
        
       
        
        // Method names compare case-insensitively, and an unknown name is rejected with code 1581
        // carrying the name.
        if (METHOD_GET_PLATFORM_IPL_PARAMETERS.equalsIgnoreCase(name))
        {
            HMCLogger.log("calling PIPlatformIplFunctions.getPlatformIplParameters()");
           PIPlatformIplFunctions.getPlatformIplParameters(cmdHelper, outParams, inParams);
        }
        else if (METHOD_SET_PLATFORM_IPL_PARAMETERS.equalsIgnoreCase(name))
        {
        	
        	HMCLogger.log("calling PIPlatformIplFunctions.setPlatformIplParameters()");
            PIPlatformIplFunctions.setPlatformIplParameters(cmdHelper, cmdMgr, inParams);
        }
        else if(METHOD_GET_ORIGINAL_PLATFORM_IPL_SIDE.equalsIgnoreCase(name))
        {
        	HMCLogger.log("calling PIPlatformIplFunctions.GetOriginalPlatformIplSIde()");
        	// This method receives the manager itself rather than the helper, and derives both the
        	// helper and the location code from it.
        	PIPlatformIplFunctions.GetOriginalPlatformIplSide(omSysMgr, outParams, inParams);
        }
        else
        {
            throw new PIHscServerException("1581", new String[] {name}, null);
        }

        return retVal;
    }

    /**
     * Returns the value of the first key named exactly Name, matched case-sensitively, or null
     * when the path has no such key.
     */
    private String getObjName(CIMObjectPath op)
    {
        String prop = null;
        Vector keys = op.getKeys();
        int numKeys = keys.size();
        for (int i = 0; i < numKeys; i++)
        {
            CIMProperty cp = (CIMProperty)keys.elementAt(i);
            String name = cp.getName();
            if (name.equals("Name"))
            {
                CIMValue cv = cp.getValue();
                prop = (String)cv.getValue();
                break;
            }
        }
        return prop;
    }

}
