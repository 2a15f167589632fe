/*
 * Handles CIM method calls for the FoD operations GetFoDOrderInfo, SetFoDKey and GetFoDHistoryLog
 * on one managed system. It looks up the system's OmCecMgr from the object path and rejects
 * systems that are not FoD capable. It also rejects systems whose state is not allowed, then
 * dispatches on the method name, ignoring case, to PIFoDUtils. Each branch rethrows
 * PIHscServerException unchanged and wraps any other Throwable in a branch-specific id.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RObject;

import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt8;

public class PIFoDMethProv extends PIHscMProviderBase
{
  
  @Override
  public CIMValue invokeMethodImpl(CIMObjectPath path, String methodName,
      Vector inParams, Vector outParams) throws PIHscServerException, CIMException
  {
        HMCLogger.log("PIFoDMethProv.invokeMethod ->");
        Trace.trace("apcshscT","PIFoDMethProv.invokeMethod ->");
        // Every successful branch overwrites this value, and an unknown method name throws, so the
        // 1 is never returned.
        CIMValue rtnValue = new CIMValue(new UnsignedInt8((short)1));
        
        /*retrieve pi obj - id + cecmgr*/
        OmCecMgr cecMgr = OmCecMgr.getCecMgr(PIHscProviderUtils.getObjName(path));
        /*retrieve cmd helper*/
        FspCmdHelper fspCmdHelper = cecMgr.getCmdHelper();
        /*object with properties*/
        RObject obj = cecMgr.getObject();
        
       
        // guards against calls on systems that are not FoD capable
        if (!cecMgr.getPhypNodeCapabilities().isFodCapable())
        {
            throw new PIHscServerException("A000");
        }

        // power blocker
        try{
        	   // Reading State assumes it is an UnsignedInt8. A null or differently typed value
        	   // fails here and surfaces as exception 2521.
        	   int temp = ((UnsignedInt8)obj.getProperty("State")).intValue();
        	   HMCLogger.log("In PIFoDMethProv ... cecState = " + temp);
        	   // State 251 is not trusted as is; the manager is asked for the current state, and
        	   // only that value is checked.
        	   if (251 == temp) {
        		   // The CEC recovery state needs additional checks to get the true CEC state
        		   HMCLogger.log("Cec in Recovery state - get *real* state");
        		   temp = cecMgr.getCecState();
        	   }
        	   // Only states 1, 16 and 17 pass; anything else throws 9010.
        	   if(1 != temp && 17 != temp && 16 != temp)
        	   { 
        		   throw new PIHscServerException("9010");
        	   }
        }
        catch(Throwable t){
     	   t.printStackTrace();
     	   // This rethrow keeps the 9010 id from the state check, instead of wrapping it in 2521.
     	   if(t instanceof PIHscServerException){
     		   throw ((PIHscServerException)t);
     	   }
     	   throw new PIHscServerException("2521", null, t);
        }
        
        /*invoke appropriate method*/
        if("GetFoDOrderInfo".equalsIgnoreCase(methodName))
        {
          try{
            rtnValue = PIFoDUtils.getFoDOrderInfo(cecMgr,inParams,outParams);
          }catch (Throwable e) {
            HSCLogUtils.serverLog(e,HSCLogUtils._CECClassLogInfo);
            e.printStackTrace();                
            if(e instanceof PIHscServerException){
            	 throw ((PIHscServerException)e);
            }
            throw new PIHscServerException("A001", e);
          }
          
        }
        else if("SetFoDKey".equalsIgnoreCase(methodName))
        {
            try{
            	rtnValue = PIFoDUtils.setFoDKey(cecMgr,inParams,outParams);
              }catch (Throwable e) {
                HSCLogUtils.serverLog(e,HSCLogUtils._CECClassLogInfo);
                e.printStackTrace();
                if(e instanceof PIHscServerException){
               	   HMCLogger.log("PIHscServerException thrown: "+e);
               	   throw ((PIHscServerException)e);
                }
                throw new PIHscServerException("A002", e);
              }
        }
        else if("GetFoDHistoryLog".equalsIgnoreCase(methodName))
        {
            try{
            	// Unlike the other two branches, this one uses only the command helper and ignores
            	// inParams.
            	rtnValue = PIFoDUtils.getFoDHistoryLog(fspCmdHelper,outParams);
              }catch (Throwable e) {
                HSCLogUtils.serverLog(e,HSCLogUtils._CECClassLogInfo);
                e.printStackTrace();
                if(e instanceof PIHscServerException){
               	   HMCLogger.log("PIHscServerException thrown: "+e);
               	   throw ((PIHscServerException)e);
                }
                throw new PIHscServerException("9001", e);
              }
        }
        else
        {
        /*we have problem, unknown method, so throw exception*/
        throw new PIHscServerException("1581", new String[] {methodName}, null);
        }
        
        Trace.trace("apcshscT","<-- PIFoDMethProv.invokeMethod");
        return rtnValue;

  }
  
}
