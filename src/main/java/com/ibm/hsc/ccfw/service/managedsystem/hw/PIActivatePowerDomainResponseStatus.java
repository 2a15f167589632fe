/*
 * Holds the activate-power-domain command status: it passes the fixed command name and the return
 * code to PIFspCommandResponseStatus and keeps the FRU type, activation reason and location code.
 * The three-argument constructor leaves the activation reason null.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.ActivatePowerDomainResponseStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.ActivationReason;
import com.ibm.hwmca.p.service.managedsystem.hw.FruType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;

public class PIActivatePowerDomainResponseStatus extends    PIFspCommandResponseStatus
                                         implements ActivatePowerDomainResponseStatus
{
   private FruType fruType = null;
   
   private ActivationReason activationReason = null;
   
   private String locationCode = null;
   
   /**
    * Both constructors pass this to the superclass, so every instance reports the
    * activate-power-domain command whatever code it holds.
    */
   public static final FspCommandName COMMAND_NAME = FspCommandName.ACTIVATE_POWER_DOMAIN;
   
   public PIActivatePowerDomainResponseStatus(FruType fruType,
                                              ActivationReason activationReason,
                                              String locationCode,
                                              Short commandResponseStatus)
   {
      super(COMMAND_NAME, commandResponseStatus);
      
      this.fruType = fruType;
      
      this.activationReason = activationReason;
      
      this.locationCode = locationCode;
   }
   
   /**
    * Used when no activation reason applies; getActivationReason then returns null.
    */
   public PIActivatePowerDomainResponseStatus(FruType fruType,
                                              String locationCode,
                                              Short commandResponseStatus)
   {
      super(COMMAND_NAME, commandResponseStatus);
      
      this.fruType = fruType;
      
      this.locationCode = locationCode;
   }
   
   /**
    * PIActivatePowerDomainResponse.endProgress reads this getter and the next two to rebuild the
    * status with a new return code.
    */
   final public ActivationReason getActivationReason()
   {
      return activationReason;
   }
   
   final public FruType getFruType()
   {
      return fruType;
   }
   
   final public String getLocationCode()
   {
      return locationCode;
   }
}
