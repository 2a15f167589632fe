/*
 * Hands out group, request and command ids from one counter in a lazily made singleton, so ids
 * stay unique across all three kinds until the int wraps.
 */
package com.ibm.hsc.fsp;

// Used to assign request id's and group id's
public class FSPCMIdGenerator {
  private static FSPCMIdGenerator _inst = null;

  public static synchronized FSPCMIdGenerator getInstance() {
    if (_inst == null) {
      _inst = new FSPCMIdGenerator();
    }

    return _inst;
  }

  private int _nextId = 0;

  public int genGroupId() {
    return genNextId();
  }

  public int genReqId() {
    return genNextId();
  }
  
  public int genCmdId() {
    return genNextId();	
  }

  /**
   * Synchronized so concurrent callers get distinct ids; pre-increment makes the first id 1.
   */
  private synchronized int genNextId() {
    return ++_nextId;
  }
}
