/*
 * Dispatches CIM method calls on computer system or frame paths to the static FSP error log
 * helpers in PIFSPErrorLogUtils. invokeMethodImpl checks the path's class and loads the instance.
 * It then finds the system manager by the instance's Name property and calls the handler that
 * matches the method name. Each handler passes the in and out parameter vectors through unchanged
 * and returns goodResponse().
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.objmgr.sys.OmSysMgr;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt8;

public class PIFSPErrorLogMethProv extends PIHscMProviderBase 
{
   
    @Override
    public CIMValue invokeMethodImpl(CIMObjectPath objectPath, String methodName,
            Vector inParams, Vector outParams)
      throws PIHscServerException
    { 
        //Set return type to default failure
        CIMValue retval = new CIMValue (new UnsignedInt8((short)1));

        try {
            // Only computer system and frame paths are accepted.
            String objName = objectPath.getObjectName();
            if (!objName.equals("IBMHSC_ComputerSystem") && !objName.equals("IBMHSC_Frame"))
            {
                String msg[] = { objectPath.toString() };
                throw new PIHscServerException("1582", msg, null);
            }
          
            CIMClass cimClass = new CIMClass(objName);
            CIMObjectPath pProvObj = objectPath;

            // Loads the instance using a class built only from the name; a null result is reported
            // as 1586.
            CIMInstance cimInst = CimomWrapper.getInstance(m_CimomHandle, pProvObj, cimClass, false);
            if (2 <= Trace.LEVEL)
                Trace.trace("aphihscF", "cimInst = " + cimInst);

            if (cimInst == null)
            {
                String msg[] = { objectPath.toString() };
                throw new PIHscServerException("1586", msg, null);
            }
            
            // The instance's Name property selects the OmSysMgr that every handler works on.
            OmSysMgr manager = OmSysMgr.getSysMgr((String)cimInst.getProperty("Name").getValue().getValue());
            
           try
            {     
                // Method names are matched exactly and case-sensitively.
                if ( "GetSPErrorLog".equals(methodName) )
                {
                	retval = GetSPErrorLog(manager, inParams, outParams);
                }
                else if ( "GetCurSPErrLogEntryID".equals(methodName))
                {
                	retval = GetCurSPErrLogEntryID(manager, inParams, outParams);
                }
                else if ( "AcknowledgePlatformEventLogEntry".equals(methodName))
                {
                	retval = AcknowledgePlatformEventLogEntry(manager, inParams);
                }
                else if ("GetListOfPlatformEventsLogEvents".equals(methodName))
                {
                   retval = GetListOfPlatformEventsLogEvents(manager, inParams, outParams);
                }
                else
                {
                    String msg[] = { methodName };
                    throw new PIHscServerException("1581", msg, null);
                }
            }
            catch (Exception ex)
            {
               // Exceptions from the handlers, including the 1581 for an unknown name, are logged
               // and not rethrown, so the caller gets retval.
               HMCLogger.log(ex);
            }
        
            return retval;
        }
        catch  (Throwable ex)
        {
        
            // Anything thrown outside the dispatch, including the 1582 and 1586 errors above, is
            // wrapped as 1773.
            throw new PIHscServerException("1773", ex);
        }
        finally
        {
            if (1 <= Trace.LEVEL)
                Trace.trace("aphihscT", "<- invokeMethod");
        }   
    }
   

 	/**
 	 * The utility's own return value is ignored; the result comes from goodResponse().
 	 */
 	public CIMValue GetSPErrorLog(OmSysMgr manager, Vector inParams, Vector outParams) throws PIHscServerException
 	{
       PIFSPErrorLogUtils.getFSPErrorLogEntry(manager, inParams, outParams);
       return goodResponse();
 	}
 	
 	public CIMValue GetCurSPErrLogEntryID(OmSysMgr manager, Vector inParams, Vector outParams) throws PIHscServerException
 	{
 		PIFSPErrorLogUtils.getCurrentFSPLogEntryID(manager, inParams, outParams);
 		return goodResponse();
 	}
 	
 	public CIMValue AcknowledgePlatformEventLogEntry(OmSysMgr manager, Vector inParams) throws PIHscServerException
 	{
 		PIFSPErrorLogUtils.acknowledgePlatformEventLogEntry(manager, inParams);
 		return goodResponse();
 	}
 	
 	public CIMValue GetListOfPlatformEventsLogEvents(OmSysMgr manager, Vector inParams, Vector outParams) throws PIHscServerException
 	{
 		PIFSPErrorLogUtils.getListOfPlatformEventsLogEvents(manager, inParams, outParams);
 		return goodResponse();
 	}

}
