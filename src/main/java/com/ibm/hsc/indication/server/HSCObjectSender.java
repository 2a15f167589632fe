/*
 * Writes one listener's outgoing objects on its own thread. It sends the object it was built with,
 * then keeps asking the listener's accessQueuedObjects for the next one until that returns null.
 * The time of each write is recorded for HSCListener.handleTimeOut. A write exception ends the
 * thread and marks the listener with setNeedClose.
 */
package com.ibm.hsc.indication.server;

import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.indication.client.IHSCSocket;

public class HSCObjectSender extends Thread {
 private IHSCSocket mSocket = null;
 private HSCListener mListener = null;
 private Object mSendObj = null;
 private long mLastWriteTime = 0;
 private int mTimeoutIntCnt = 0;
 
 public HSCObjectSender(IHSCSocket sock, 
       Object obj, 
       HSCListener lis) {
  
  mSocket = sock;
  mSendObj = obj;
  mListener = lis;
 }
 
 public void run() {
  Object sendObj = mSendObj;
  
  try {
   while (sendObj != null) {
    // Set before the write, so a write that blocks still shows a non-zero time to the timeout
    // check.
    mLastWriteTime = System.currentTimeMillis();
    mSocket.writeObject(sendObj);
    sendObj = mListener.accessQueuedObjects(null, false);
   }
   
   System.out.println("The indication queue is empty");
  }
  catch (Exception ex) {
   ex.printStackTrace();
   HSCLogUtils.serverLog(ex, HSCLogUtils._IndicationClassLogInfo);
   mListener.setNeedClose();
  }
 }
 
 public long getLastWriteTime() {
  return mLastWriteTime;
 }
 
 public int getTimeoutIntCnt() {
  return mTimeoutIntCnt;
 }
 
 public void incTimeoutIntCnt() {
  mTimeoutIntCnt++;
 }
}
