/*
 * Base reply for FSP commands, holding the command status and exposing it for tracing.
 */
package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hwmca.xfw.service.TraceAware;

import java.util.LinkedHashMap;
import java.util.Map;

public class PIFspCommandResponse implements TraceAware {

  private PIFspCommandResponseStatus cmdResponseStatus = null;
  
  public PIFspCommandResponse(PIFspCommandResponseStatus cmdResponseStatus) 
  {
    this.cmdResponseStatus = cmdResponseStatus;
  }
  
  public PIFspCommandResponseStatus getCommandResponseStatus() {
    return cmdResponseStatus;
  }
  /**
   * Protected so subclasses can replace the status after construction.
   */
  protected void setCommandResponseStatus(PIFspCommandResponseStatus cmdResponseStatus) {
    this.cmdResponseStatus = cmdResponseStatus;
  }
  
  /**
   * LinkedHashMap keeps insertion order, so trace output lists the attributes in the order they
   * were added.
   */
  public Map traceObjectAttributes() {
     Map stuff = new LinkedHashMap();
     stuff.put("cmdResponseStatus", cmdResponseStatus);
     return stuff;
  }

}
