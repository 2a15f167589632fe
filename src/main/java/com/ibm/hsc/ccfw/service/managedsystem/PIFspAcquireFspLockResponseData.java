package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hsc.common.util.PropertyBean;

public class PIFspAcquireFspLockResponseData {

  private PIFspToolType toolType = null;
  
  private String clientID = null;
  
  private PIFspFruType fruType = null;
  
  private String locCode = null;

  public PIFspAcquireFspLockResponseData(PIFspToolType toolType, String clientID,
      PIFspFruType fruType, String locCode) {
    super();
    this.toolType = toolType;
    this.clientID = clientID;
    this.fruType = fruType;
    this.locCode = locCode;
  }
  
  /**
   * Reads the lock owner properties only when FSP_RC is 31; otherwise every field stays null.
   * The only caller shown passes in beans whose code is 31, so from there all four getters return
   * the lock owner values.
   */
  public static PIFspAcquireFspLockResponseData parse(PropertyBean pb) {
    
    PIFspToolType toolType = null;
    String clientID = null;
    PIFspFruType fruType = null;
    String locCode = null;
    
    Short iRC = (Short)pb.getProperty("FSP_RC");
    if (iRC.intValue() == 31) {
      // valueOf receives an Integer, so a missing property fails on unboxing or lookup.
      toolType = PIFspToolType.valueOf((Integer)pb.getProperty("FSP_LOCK_OWNER_TOOL_TYPE"));
      clientID = (String)pb.getProperty("FSP_LOCK_OWNER_ID");
      fruType = PIFspFruType.valueOf((Integer)pb.getProperty("FSP_FRU_TYPE"));
      locCode = (String)pb.getProperty("FSP_LOC_CODE");
    }
    
    return new PIFspAcquireFspLockResponseData(toolType,clientID,fruType,locCode);
  }
  
  public String getClientID() {
    return clientID;
  }
  
  public PIFspFruType getFruType() {
    return fruType;
  }
  
  public String getLocationCode() {
    return locCode;
  }
  
  public PIFspToolType getToolType() {
    return toolType;
  }
}
