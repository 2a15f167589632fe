/*
 * Holds the outcome of a deactivate-power-domain command. parse builds the data with
 * PIDeactivatePowerDomainResponseData.parse. It builds the status from the bean's "RC" property
 * plus the caller's FRU type and location code, then pairs the two. Unlike the activate response,
 * this one tracks no progress, and its status is never replaced after construction.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hwmca.p.service.managedsystem.hw.DeactivatePowerDomainResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.DeactivatePowerDomainResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.DeactivatePowerDomainResponseStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.FruType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;

import java.util.LinkedHashMap;
import java.util.Map;

public class PIDeactivatePowerDomainResponse implements DeactivatePowerDomainResponse
{
   private PIDeactivatePowerDomainResponseData responseData = null;
   
   /**
    * Package-private and typed as the interface, so the constructor accepts any
    * DeactivatePowerDomainResponseStatus implementation, not only the one parse builds.
    */
   DeactivatePowerDomainResponseStatus responseStatus = null;
   
   static final PIDeactivatePowerDomainResponse parse(FruType fruType, String locationCode, PropertyBean response)
   {
      // The data is parsed before "RC" is read, and "RC" must be a Short or the cast fails with
      // ClassCastException.
      PIDeactivatePowerDomainResponseData data = PIDeactivatePowerDomainResponseData.parse(response);
      Short rc = (Short) response.getProperty("RC");
      PIDeactivatePowerDomainResponseStatus status = new PIDeactivatePowerDomainResponseStatus(fruType, locationCode, rc);
      
      return new PIDeactivatePowerDomainResponse(status, data);
   }
   
   public PIDeactivatePowerDomainResponse(DeactivatePowerDomainResponseStatus responseStatus, 
                                          PIDeactivatePowerDomainResponseData responseData)
   {
      this.responseStatus = responseStatus;
      this.responseData = responseData;
   }
   
   public DeactivatePowerDomainResponseData getResponseData()
   {
      return responseData;
   }
   
   public boolean commandCompletedSuccessfully()
   {
      // Throws NullPointerException if the response was constructed with a null status.
      return responseStatus.commandCompletedSuccessfully();
   }
   
   public DeactivatePowerDomainResponseStatus getResponseStatus()
   {
      return responseStatus;
   }
   
   public Map traceObjectAttributes()
   {
      Map traceAttributes = new LinkedHashMap();
      // LinkedHashMap keeps the status ahead of the data in trace output.
      traceAttributes.put("responseStatus", responseStatus);
      traceAttributes.put("responseData", responseData);
      return traceAttributes;
   }
   
   public FspCommandName getCommandName()
   {
      return DeactivatePowerDomainResponse.COMMAND_NAME;
   }
}
