/*
 * Contract for a command reply that callers wait on with a timeout, which may fail with
 * PIFspCommandException.
 */
package com.ibm.hsc.ccfw.service.managedsystem;

public interface PIFspAsynchResponse {

  public boolean waitForCompletion(int timeout) throws PIFspCommandException;
  
}
