/*
 * Event carrying how far a command has progressed, stored as a primitive int unboxed from the
 * Integer passed in.
 */
package com.ibm.hsc.ccfw.service.managedsystem;

import java.util.EventObject;

public class CommandProgressPercentageEvent extends EventObject {
  int iPercentageCompleted = 0;
  public CommandProgressPercentageEvent(Object source, Integer percentageCompleted) {
    super(source);
    iPercentageCompleted = percentageCompleted.intValue();
  }
  public int getPercentageCompleted() {
    return iPercentageCompleted;
  }
}
