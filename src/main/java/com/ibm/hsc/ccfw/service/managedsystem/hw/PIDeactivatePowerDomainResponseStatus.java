/*
 * Holds the deactivate-power-domain command status: the single constructor passes the fixed
 * command name and the return code to PIFspCommandResponseStatus and keeps the caller's FRU type
 * and location code.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.DeactivatePowerDomainResponseStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.FruType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;

public class PIDeactivatePowerDomainResponseStatus extends    PIFspCommandResponseStatus
                                           implements DeactivatePowerDomainResponseStatus
{
   private FruType fruType = null;
   
   private String locationCode = null;
   
   /**
    * Passed to the superclass by the only constructor, so every instance reports the
    * deactivate-power-domain command.
    */
   public static final FspCommandName COMMAND_NAME = FspCommandName.DEACTIVATE_POWER_DOMAIN;
   
   public PIDeactivatePowerDomainResponseStatus(FruType fruType,
                                                String locationCode,
                                                Short commandResponseStatus)
   {
      super(COMMAND_NAME, commandResponseStatus);
      
      this.fruType = fruType;
      
      this.locationCode = locationCode;
   }
   
   public FruType getFruType()
   {
      return fruType;
   }
   
   public String getLocationCode()
   {
      return locationCode;
   }
}
