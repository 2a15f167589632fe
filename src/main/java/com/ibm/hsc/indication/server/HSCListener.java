/*
 * Holds one client connection: its subscribed event keys, the auth key and user name fixed by its
 * first subscription, and the outgoing stream of events, acknowledgements and subscription
 * statuses. Every outgoing object passes through the synchronized accessQueuedObjects. The first
 * object starts an HSCObjectSender thread, later ones wait in mQueuedObjs, and the sender pulls
 * them one by one until the queue is empty. A periodic handleTimeOut call closes the connection
 * when the same sender is still present on a second check. Once mNeedClose or mClosed is set,
 * nothing more is written.
 */
package com.ibm.hsc.indication.server;

import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.indication.client.HSCEvent;
import com.ibm.hsc.indication.client.HSCSubscription;
import com.ibm.hsc.indication.client.IHSCSocket;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

public class HSCListener {
 /**
  * Shared by all listeners; each new instance takes the next value, so ids start at 1.
  */
 private static int mNextId = 0;
 private int mId = ++mNextId;//the id of the listener
 private int mSubCount = 0;//Number of subscriptions
 private int mUnsubCount = 0;//Number of un-subscriptions
 private IHSCSocket mSocket;//connection
 private boolean mClosed;
 private String mUserName = null;//The user name of the person who subscribed
 private boolean mNeedClose; //need close connection
 private HSCObjectSender mObjSender = null; //The sender of the event
 /**
  * Objects waiting while a sender thread is busy writing; close() sets it to null.
  */
 private Vector mQueuedObjs = new Vector();
 private String mAuthKey = null;
 private long mConnCreateTime;
 private Vector mEvents;//Subscribed Events
 private String mClientInfo = null;
 
 public HSCListener(IHSCSocket sock) {
  mSocket = sock;
  mNeedClose = false;
  mClosed = false;
  mEvents = new Vector();
  mConnCreateTime = System.currentTimeMillis();
 }
 
 int getMId() {
  return mId;
 }
 
 String getUserName() {
  return mUserName;
 }
 
 public String getAuthKey() {
  return mAuthKey;
 }
 
 public void printStatus() {
  System.out.println("mClosed: " + mClosed);
  System.out.println("mSubCount: " + mSubCount);
  System.out.println("mUnsubCount: " + mUnsubCount);
  System.out.println("mId: " + mId);
  System.out.println("mNeedClose: " + mNeedClose);
  System.out.println("mConnCreationTime: " + new java.sql.Timestamp(mConnCreateTime));
  System.out.println("mAuthKey: " + (mAuthKey != null ? "***" : "null"));
  System.out.println("mEvents: " + mEvents);
  
  if (mQueuedObjs != null) {
   System.out.println("mQueuedObjs.size(): " + mQueuedObjs.size());
  }
  else {
   System.out.println("mQueuedObjs is null");
  }
  
  if (mObjSender == null) {
   System.out.println("mObjSender is null.");
  }
  else {
   System.out.println("mLastWriteTime: " + new Timestamp(mObjSender.getLastWriteTime()));
  }
 }
 
 public String subscribe(HSCSubscription sub) {
  
  String key = sub.getEventKey();
  System.out.println("subscribe event with key: " + key + " id " + mId);
  // Counts every attempt, including ones rejected below.
  mSubCount++;

  // The first subscription fixes the auth key and user name for the life of this connection; a
  // later subscription with a different key is rejected with null.
  if (mAuthKey == null) {
   mAuthKey = sub.getAuthKey();
   mUserName = HSCEventIndicationMgr.getInstance().getUserName(mAuthKey);
   System.out.println("set auth key: *** id: " + mId + " UserName: " + mUserName);
  }
  else {
   if (!mAuthKey.equals(sub.getAuthKey())) {
    System.out.println("auth key not equal, id " + mId);
    System.out.println("mAuthKey: ***");
    System.out.println("sub.getAuthKey(): ***");
    
    return null;
   }
   else { // check if already subscribed
    if (mEvents.indexOf(key) != -1) {
     System.out.println("event has been subscribed " + mId);
     return null;
    }
   }
  }
  
  mEvents.addElement(key);
  
  return key;
 }
 
 
 /**
  * Returns the key only when the auth key matches and the key is currently subscribed; otherwise
  * it returns null and the list is unchanged.
  */
 public String unsubscribe(HSCSubscription sub) {
  String key = sub.getEventKey();
  System.out.println("unsubscribe event with key: " + key + " id " + mId);
  mUnsubCount++;
  
  if (mAuthKey == null) {
   return null;
  } 
  
  if (!mAuthKey.equals(sub.getAuthKey())) {
   return null;
  }
  
  int idx = mEvents.indexOf(key);
  
  if (idx == -1) {
   return null;
  }
  
  mEvents.removeElement(key);
  
  return key;
 }
 
 
 /**
  * Returns the live vector, so callers see later subscribe and unsubscribe changes.
  */
 public Vector getEventKeys() {
  return mEvents;
 }
 
 
 /**
  * Blocks on the socket; a null read gives null, and an object of another class makes the cast
  * throw ClassCastException.
  */
 public HSCSubscription readSubscription() throws IOException {
  HSCSubscription sub = null;
  Object obj = mSocket.readObject();
  
  if (obj != null) {
   sub = (HSCSubscription)obj;  
   System.out.println("is subscribe " + sub.isSubscription() + " id " + mId);
  }
  
  return sub;
 }
 
 public void acknowledge(HSCSubscription sub) {
  // -3: heartbeat, no acknowledgement needed
  if (sub.getEventType() == -3) {
   return;
  }
  
  String key = sub.getEventKey();
  // -4: acknowledgement event
  HSCEvent ack = new HSCEvent(-4, key, null, null, System.currentTimeMillis()); 
  deliverEvent(ack);
 }
 
 public void deliverEvent(HSCEvent evt) {
  System.out.println("deliver event to " + mId + " objtype " + evt.getObjectType() + " evttype " + evt.getEventType());
  sendOutObject((Object)evt);
 }
 
 /**
  * Synchronized with accessQueuedObjects; once mNeedClose is set by a timeout, a write failure or
  * close(), objects are dropped here with only a log line.
  */
 private synchronized void sendOutObject(Object newObj) {
  if (mNeedClose) {
   System.out.println("listener closed, event is not sent");
   return;
  }
  
  accessQueuedObjects(newObj, false);
 }
 
 /**
  * Works in three modes, all under this object's lock. With isRead set, it returns the current
  * sender. With a non-null object, it starts a sender or queues the object. With null, which is
  * the sender asking for more, it returns the next queued object, or clears mObjSender when the
  * queue is empty. After close() the last two modes return null, which ends the sender's loop.
  */
 public synchronized Object accessQueuedObjects(Object newObj, boolean isRead) {
  Object outObj = null;
  
  if (isRead) {
   return mObjSender;
  }
  
  if (mClosed) {
   return outObj;
  }
  
  if (newObj != null) {
   if (mObjSender == null) {
    mObjSender = new HSCObjectSender(mSocket, newObj, this);
    mObjSender.start();
   }
   else {
    if (mQueuedObjs != null) {
     mQueuedObjs.addElement(newObj);
    }
    else {
     System.out.println("mQueuedObjs is null. cannot add");
    }
   }  
  }
  else {
   // if it is empty, stop the sender
   if (mQueuedObjs.size() == 0) {
    // Clearing the sender under the lock means the next write starts a fresh thread instead of
    // queuing behind one that is exiting.
    mObjSender = null;
   }
   else {
    outObj = mQueuedObjs.remove(0); //If the vector has elements, take out the first wraper from the queue
   }
  }
  
  return outObj;
 }
 
 /**
  * Called periodically by HSCTimeoutMonitor. It returns false when there is no sender or the
  * sender has not written yet. On the first check with a live sender it only increments the
  * sender's counter. If the same sender object is still present on a later check, the connection
  * is closed, the thread interrupted and true returned.
  */
 public boolean handleTimeOut() {
  HSCObjectSender sender = (HSCObjectSender)accessQueuedObjects(null, true);
  
  if (sender == null) { 
   return false;
  }
  
  long lastWriteTime = sender.getLastWriteTime();
  
  if (lastWriteTime == 0) {
   return false;
  }
  
  if (sender.getTimeoutIntCnt() > 0) {
   System.out.println("Timeout after 30 seconds  id + " + mId + "\n\n\n\n");
   System.out.println("lastWriteTime: " + new Date(lastWriteTime));
   close();
   System.out.println("after close");
   sender.interrupt();
   System.out.println("aft interrupt");
   mNeedClose = true;
   
   return true;
  }
  
  sender.incTimeoutIntCnt();
  
  return false;
 }
   
 public void sendSubStatus(HSCSubscription sub) throws IOException {
  sendOutObject(sub);
 }
 
 
 /**
  * Repeated calls do nothing because of the mClosed check. A failure to close the socket is logged
  * and the rest of the teardown still runs.
  */
 public void close() {
  if (mClosed) {
   return;
  }
  
  try {
   mSocket.close();
  } catch (Exception ex) {
   ex.printStackTrace();
   HSCLogUtils.serverLog(ex, HSCLogUtils._IndicationClassLogInfo);
  }
  
  mQueuedObjs = null;
  mObjSender = null;
  
  mClosed = true;
  mNeedClose = true;
 }
 
 public boolean isNeedClose() {
  return mNeedClose;
 }
 
 /**
  * Only sets the flag that stops further sends; the socket is not closed here. HSCObjectSender
  * calls this when a write throws.
  */
 public void setNeedClose() {
  System.out.println("set need close time out after 4 second, id " + mId + "\n\n\n\n");
  mNeedClose = true;
 }
}
