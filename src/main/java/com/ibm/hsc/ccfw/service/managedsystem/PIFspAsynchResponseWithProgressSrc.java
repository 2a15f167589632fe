/*
 * Asynchronous reply that also lets callers register progress SRC listeners.
 */
package com.ibm.hsc.ccfw.service.managedsystem;

public interface PIFspAsynchResponseWithProgressSrc extends PIFspAsynchResponse {

  public void addProgressSRCListener(PIFspAsynchResponseSrcListener src);
  
}
