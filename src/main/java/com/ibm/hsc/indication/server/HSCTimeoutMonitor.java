/*
 * Loops forever: every 31 seconds it calls handleTimeOut on each listener in the shared vector. It
 * stops that pass at the first listener closed, and prints any throwable without ending the loop.
 */
package com.ibm.hsc.indication.server;

import java.util.Vector;

public class HSCTimeoutMonitor extends Thread {
 private Vector mListeners;
 
 public HSCTimeoutMonitor(Vector listeners) {
  mListeners = listeners;
 }
 
 public void run() {
  while (true) {
   try {
    HSCListener listener = null;
    boolean tmoflag= false;
    
    for (int i = 0; i < mListeners.size(); i++) {
     listener = (HSCListener)mListeners.elementAt(i);
     tmoflag = listener.handleTimeOut();
     
     if ( tmoflag ) {
      break;
     }
    }
    
    sleep(31000);
   } catch (Throwable ex) {
    ex.printStackTrace();
   }
  }
 } 
}
