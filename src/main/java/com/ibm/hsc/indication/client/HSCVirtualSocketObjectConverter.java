/*
 * Passes objects between the two ends of a virtual socket, rewriting only events read at the
 * client end; writes and server-end reads return the object unchanged.
 */
package com.ibm.hsc.indication.client;

/**
* Converter between IHSCEventObject and IRClientObject.
*/

public class HSCVirtualSocketObjectConverter
{
  // true if it is in the server end, false in the client end
  private boolean mIsServerSocket;

  private IHSCEventIndicationMgr mSvrMgr;

  public HSCVirtualSocketObjectConverter(boolean isServerSocket, IHSCEventIndicationMgr svrMgr) {
    mIsServerSocket = isServerSocket;
    mSvrMgr = svrMgr;
  }

  public Object readObject(Object obj) {
    if (!mIsServerSocket) {
      if (obj instanceof HSCEvent) {
        obj = convertObject((HSCEvent)obj);
      }
    }
    return (obj);
  }

  public Object writeObject(Object obj) {
    return (obj);
  }

  /**
   * The rebuilt event keeps type, object type and timestamp, with old and new objects replaced by
   * the server manager's client-object conversion.
   */
  private HSCEvent convertObject(HSCEvent event) {
    int type = event.getEventType();
    String clsName = event.getObjectType();
    long timestamp = event.getTimestamp();
    Object oldObj = mSvrMgr.convertToRClientObject(event.getOldRObject());
    Object newObj = mSvrMgr.convertToRClientObject(event.getNewRObject());
    return (new HSCEvent(type, clsName, oldObj, newObj, timestamp));
  }
}
