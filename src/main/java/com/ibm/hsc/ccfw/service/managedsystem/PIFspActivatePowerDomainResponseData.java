/*
 * Holds the results of a power domain activation: its type, its reason, its location code and the
 * expected count of major progress codes, each returned by its getter exactly as given.
 */
package com.ibm.hsc.ccfw.service.managedsystem;

public class PIFspActivatePowerDomainResponseData {

  private Integer intNumProgressCodes = null;
  private String strLocationCode = null;
  /**
   * Package-private, unlike the other fields, so other classes in this package can read or set it
   * directly.
   */
  PIFspActivationType activationType = null;
  private PIFspActivationReason activationReason = null;
  

  public PIFspActivatePowerDomainResponseData(PIFspActivationType activationType,
          PIFspActivationReason activationReason, String locationCode, 
                                               Integer intNumProgressCodes){
    this.strLocationCode = locationCode;
    this.intNumProgressCodes= intNumProgressCodes;
    this.activationReason = activationReason;
    this.activationType = activationType;
  }

  /**
   * Used when no reason is supplied; the reason defaults to START_ACTIVATION.
   */
  public PIFspActivatePowerDomainResponseData(PIFspActivationType activationType, 
                       String locationCode, Integer intNumProgressCodes){
    this.strLocationCode = locationCode;
    this.intNumProgressCodes= intNumProgressCodes;
    this.activationReason = PIFspActivationReason.START_ACTIVATION ;
    this.activationType = activationType;
  }

  /**
   * Returns null when the caller passed no count.
   */
  public Integer getExpectedNumberOfMajorProgressCodes(){
    return intNumProgressCodes;
  }

  public String getLocationCode() {
    return strLocationCode;
  }

  public PIFspActivationReason getActivationReason() {
    return activationReason;
  }
  public PIFspActivationType getActivationType() {
    return activationType;
  }
}
