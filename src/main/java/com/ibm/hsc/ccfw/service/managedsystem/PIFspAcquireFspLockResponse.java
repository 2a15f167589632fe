/*
 * Wraps the reply to an FSP service lock request. The parse factory reads the FSP_RC code from the
 * PropertyBean and turns it into a command status. Only for code 31 does it also read the lock
 * owner details. The bean itself is kept so callers can read further properties through
 * getPropertyBean.
 */
package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hsc.common.util.PropertyBean;

public class PIFspAcquireFspLockResponse extends PIFspCommandResponse {

  private PIFspAcquireFspLockResponseData aCmdResponseData = null;
  
  private PropertyBean pbSetServiceLock = null;
  
  // Factory
  static final PIFspAcquireFspLockResponse parse(PropertyBean pb) {
    
    PIFspAcquireFspLockResponse service_lock_response = null;
    
    // FSP_RC must be present as a Short; a missing value fails with a NullPointerException when
    // the status is built next.
    Short sObjResponseStatus = (Short)pb.getProperty("FSP_RC");
    PIFspCommandResponseStatus commandResponseStatus = 
          new PIFspCommandResponseStatus("Acquire FSP CM Service Lock", sObjResponseStatus);
    
    PIFspAcquireFspLockResponseData responseData = 
      sObjResponseStatus.intValue() == 31 ?
                        PIFspAcquireFspLockResponseData.parse(pb) :
                        null ;
      
    service_lock_response = new PIFspAcquireFspLockResponse(commandResponseStatus,responseData,pb);
    
    return service_lock_response;
    
  }
  
  public PIFspAcquireFspLockResponse(
      PIFspCommandResponseStatus cmdStatus,PIFspAcquireFspLockResponseData aCmdResponseData, PropertyBean pbSetServiceLock)   {
    super(cmdStatus);
    this.pbSetServiceLock = pbSetServiceLock;
    // For any code other than 31 the factory passes null here, so getResponseData returns null.
    if (aCmdResponseData != null)
      this.aCmdResponseData = aCmdResponseData; 
  }
  
  public PIFspAcquireFspLockResponseData getResponseData() {
    return aCmdResponseData;
  }
  
  public PropertyBean getPropertyBean() {
    return pbSetServiceLock;
  }
}
