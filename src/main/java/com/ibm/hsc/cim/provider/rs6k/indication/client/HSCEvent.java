package com.ibm.hsc.cim.provider.rs6k.indication.client;

import java.io.Serializable;

/* Used to define the context information of an event. It is a simple java bean
   that contains the event type, the object type, old and new objects
   representing the modified objects and the timestamp.
*/
public class HSCEvent implements Serializable {
  /**
   * Serializing this event fails unless both objects are serializable or null.
   */
  protected int mEvtType;
  protected String mObjType;
  /* The object before and after the event. */
  protected Object mOldObj;
  protected Object mNewObj;
  /* Used to give the timestamp of the event */
  protected long mTime;

  /**
   * Stores the arguments as given, with no null checks or copies.
   */
  public HSCEvent(int evtType, String objType, Object oldObj, Object newObj,
                  long timestamp) {
    mEvtType = evtType;
    mObjType = objType;
    mOldObj = oldObj;
    mNewObj = newObj;
    mTime = timestamp;
  }

  /* Returns the event kind. */
  public int getEventType() {
    return mEvtType;
  }

  /* Returns the object type. */
  public String getObjectType() {
    return mObjType;
  }

  /* Returns the object before it triggers the event. */
  public Object getOldObject() {
    return mOldObj;
  }

  /* Returns the object after it triggers the event. */
  public Object getNewObject() {
    return mNewObj;
  }

  /* Returns the timestamp of the event setting up */
  public long getTimestamp() {
    return mTime;
  }

  /**
   * The key depends only on event type and object type, so events that differ only in their
   * objects or timestamp share a key.
   */
  public String getEventKey() {
    return HSCSubscription.getEventKey(mEvtType, mObjType);
  }

}
