/*
 * Key pairing the thread and the Lock of one request; two keys are equal only when both are the
 * very same objects.
 */
package com.ibm.hsc.lock;

class RequestId {
  private Thread mThread;
  private Lock mLock;

  public RequestId(Thread thread, Lock lock) {
    mThread = thread;
    mLock = lock;
  }

  public boolean equals (Object obj) {
    RequestId rid = (RequestId) obj;

    if (mLock == rid.mLock &&
        mThread == rid.mThread) {
      return true;
    }

    return false;
  }

  /**
   * Built from the thread name, '%' and the lock path, for example "main%[a, b]".
   */
  public int hashCode() {
    StringBuffer sb = new StringBuffer();
    sb.append(mThread.getName());
    sb.append("%");
    sb.append(mLock);
    return sb.toString().hashCode();
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(mThread.getName());
    sb.append("%");
    sb.append(mLock);
    return sb.toString();
  }

  public Thread getThread ()  {
    return mThread; 
  }

  public Lock getLock () {
    return mLock; 
  }
}
