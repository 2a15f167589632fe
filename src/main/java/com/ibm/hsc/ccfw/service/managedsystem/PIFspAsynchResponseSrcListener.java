/*
 * Listener that receives an SrcEventObject through progressCodeChanged.
 */
package com.ibm.hsc.ccfw.service.managedsystem;

import java.util.EventListener;

public interface PIFspAsynchResponseSrcListener extends EventListener {

  public abstract void progressCodeChanged(final SrcEventObject event);
  
}
