/*
 * Acquires several unrelated Lock objects as one unit for the calling thread and releases them
 * together. create validates the members. lock requests each member in turn, then waits on the
 * RequestQueue class monitor and re-checks every member's request after each wakeup. It stops when
 * all are granted, the timed wait ends or the thread's status has been set to ST_FAILED. Two
 * static tables keyed by Thread record which group a thread holds and its status. lock,
 * lockSwitchFrom and the unlock methods update them inside the same monitor the member locks use,
 * so group and queue state change together.
 */
package com.ibm.hsc.lock;

import com.ibm.hsc.common.exceptions.PIHscServerException;

import java.util.Hashtable;
import java.util.Vector;

public class GroupLock implements Lockable {

  // lock hashtable
  // key:  Thread object
  // value:  GroupLock object
  private static Hashtable sGroupLockHash = new Hashtable();
  /**
   * Per-thread status holding one of Lock's ST_ values as an Integer; setLockStatus lets other
   * code mark a waiting thread ST_FAILED, which lock checks after an interrupt, and getLockStatus
   * unboxes the entry, so it expects the thread to have one.
   */
  private static Hashtable sStatusHash = new Hashtable();

  // vector of locks
  private Vector mLockVec = null;

  /**
   * Member count fixed at construction; every loop below uses it rather than the vector's current
   * size.
   */
  private int mSize;

  /**
   * ST_WAITING until every member is granted, ST_READY while the group is held; read by isRunning
   * and reset by unlock.
   */
  private int mStatus;

  // constructor
  private GroupLock(Vector locks) {
    mSize = locks.size();
    mLockVec = locks;
    mStatus = Lock.ST_WAITING;
  }

  public boolean isRunning() {
    return (mStatus == Lock.ST_READY);
  }

  /**
   * Rejects a null or empty vector and any pair of members that are the same lock or ancestor and
   * descendant, each with 3201; for example [a] with [a, b] fails while [a, b] with [a, c] passes,
   * and each pair is checked once because related is symmetric.
   */
  public static GroupLock create(Vector locks) throws PIHscServerException {
    // check locks
    if (locks == null || locks.size() < 1) {
      System.out.println("GroupLock invalid lock objects");
      throw new PIHscServerException("3201");
    } else {

      // check if any locks are identical or related
      for (int i=0; i<locks.size(); i++) {
        Lock lock = (Lock) locks.elementAt(i);
        for (int j=i+1; j<locks.size(); j++) {
          if (lock.related((Lock) locks.elementAt(j))) {
            System.out.println("GroupLock invalid lock objects");
            throw new PIHscServerException("3201");
          }
        }
      }
    }

    return new GroupLock(locks);
  }

  public static GroupLock get(Thread thread) {
    return (GroupLock) sGroupLockHash.get(thread);
  }

  public static int getLockStatus(Thread thread) {
    return ((Integer) sStatusHash.get(thread)).intValue();
  }

  public static void setLockStatus(Thread thread, int status) {
    sStatusHash.put(thread, new Integer(status));
  }

  public Vector getLockVec() {
    return mLockVec;
  }

  public String toString() {
    return "GroupLock" + mLockVec;
  }

  public int lock(int lockType) throws PIHscServerException {
    return lock(lockType, 0);
  }

  public int lock(int lockType, long timeout) 
                                         throws PIHscServerException {
    // The thread is the key in both static tables, so one thread can hold at most one group at a
    // time.
    Thread thread = Thread.currentThread();

    synchronized (RequestQueue.class) {
      if (sGroupLockHash.containsKey(thread)) {
        System.out.println("GroupLock exists");
        throw new PIHscServerException("3201");
      }

      // Registered before any member is requested, so the entry and its ST_WAITING status exist
      // throughout the wait below.
      sGroupLockHash.put(thread, this);
      sStatusHash.put(thread, new Integer(Lock.ST_WAITING));
      int count = 0;

      mStatus = Lock.ST_WAITING;
      // first try to get all locks
      for (int i=0; i<mSize; i++) {
        Lock lock = (Lock) mLockVec.get(i);
        // With LT_GREAD or LT_GWRITE a member that cannot run yet is queued and returns RS_INQUEUE
        // without blocking, which leaves count below mSize and leads into the wait loop.
        if (lock.lock(lockType, timeout) == Lock.RS_GOTLOCK)
          count++;
      }

      // if get all, return
      if (count == mSize) {
        System.out.println("GroupLock lock: " + 
                     thread.getName() + "-" + this);
        mStatus = Lock.ST_READY;
        return Lock.RS_GOTLOCK;
      }

      // not get all, wait until all are ready
      while (true) {
        boolean timedWaitEnded = false;
        try {
          if (Lock.debug) {
            System.out.println(thread.getName() + "-" + 
                                      this + " is waiting.");
          }
          if (timeout > 0) {
            // A positive timeout allows exactly one wait: unless every member lock is granted
            // when that wait ends, this thread's requests are cleaned up and 3202 is thrown.
            // An interrupt also skips this path.
            RequestQueue.class.wait(timeout);
            timedWaitEnded = true;
        
          } else {
            // No positive timeout means waiting with no limit; wait releases the monitor so other
            // threads can unlock and reschedule meanwhile.
            RequestQueue.class.wait();
          }
        } catch(InterruptedException e) {
          if (Lock.debug) {
            System.out.println(thread.getName() + "-" + 
                                this + " interrupted");
          }
          // An interrupt alone only leads to a re-check below; just when the thread's status is
          // ST_FAILED does it deregister and throw 3205.
          if (getLockStatus(thread) == Lock.ST_FAILED) {
            sGroupLockHash.remove(thread);
            sStatusHash.remove(thread);
            System.out.println("GroupLock: Acquiring group lock "
                            + this + " failed");
            throw new PIHscServerException("3205");

          }
        }

        // check locks
        int stateCount = 0;
        // Re-examines every member, promoting global requests that have reached the front; a
        // member already granted counts as RS_GOTLOCK again.
        for (int i=0; i<mSize; i++) {
          Lock lock = (Lock) mLockVec.get(i);
          if (checkLockState(lock) == Lock.RS_GOTLOCK)
            stateCount++;
        }

        // if state count == mSize then all locks are ready
        if (stateCount == mSize) {
          System.out.println("GroupLock lock: " + 
                           thread.getName() + "-" + this);
          mStatus = Lock.ST_READY;
          return Lock.RS_GOTLOCK;
        }
        if (timedWaitEnded) {
          // On timeout every member request of this thread is withdrawn, granted ones included,
          // before deregistering and throwing.
          for (int i=0; i<mSize; i++) {
            Lock lock = (Lock) mLockVec.get(i);
            lock.cleanup();
          }
          sGroupLockHash.remove(thread);
          sStatusHash.remove(thread);
          throw new PIHscServerException("3202");
        }
      }
    }

  }


  /**
   * Turns a Lock the thread already holds into this group via RequestQueue.switchToGroupLock and
   * marks the thread ST_READY at once, with no wait; Hashtable.put replaces any earlier entry for
   * the thread.
   */
  public void lockSwitchFrom(Lock lock) throws PIHscServerException {
    Thread thread = Thread.currentThread();

    synchronized (RequestQueue.class) {
      RequestQueue.switchToGroupLock(lock, this);
      sGroupLockHash.put(thread, this);
      sStatusHash.put(thread, new Integer(Lock.ST_READY));
      mStatus = Lock.ST_READY;
      System.out.println("lock switching done");
    }
  }

  public void unlock() throws PIHscServerException {
    synchronized (RequestQueue.class) {
      System.out.println("GroupLock unlock: " + 
                         Thread.currentThread() + "-" + this);

      GroupLock lock = (GroupLock)
                             sGroupLockHash.remove(Thread.currentThread());
      sStatusHash.remove(Thread.currentThread());
      mStatus = Lock.ST_WAITING;

      if (lock == null) {
        System.out.println("GroupLock not held");
        throw new PIHscServerException("3204");
      }
      // A failing member is logged and skipped so the remaining members are still released.
      for(int i=0; i<mSize; i++) {
        try {
          Lock theLock = (Lock) mLockVec.get(i);
          theLock.unlock();
        } catch (Throwable e) {
           System.out.println("Warning: Unlock grouplock exception");
        } 
      }
    }
  }

  /**
   * Releases a single member found by equals, which for Lock is identity; the thread stays
   * registered as holding the group, nothing is released if lock is not a member, and any
   * exception is only logged.
   */
  public void unlock(Lock lock) throws PIHscServerException {
    synchronized (RequestQueue.class) {
      System.out.println("GroupLock unlock: " + 
	                 lock +
                         " of " + this);

      GroupLock theGL = (GroupLock)
                             sGroupLockHash.get(Thread.currentThread());
      if (theGL == null) {
        System.out.println("GroupLock not held");
        throw new PIHscServerException("3204");
      }
	try {
      for (int i =0; i< mSize; i++)
		if (lock.equals((Lock)mLockVec.get(i))) {
	      		lock.unlock();
	        	System.out.println("unlockDone: " + lock);		
			break;
			}
		
	 } catch (Throwable e){
	System.out.println(" Unlock exception: " + e);
	}
	
    }
  }    
  
  /**
   * Gives RS_GOTLOCK for a running request and marks a global (LT_GREAD or LT_GWRITE) request
   * running once it is both the queue's top related request and ST_READY; anything else, including
   * a ready non-global request, gives RS_INQUEUE, and a missing request throws 3204.
   */
  private int checkLockState(Lock lock) throws PIHscServerException {
    Thread thread = Thread.currentThread();
    RequestQueue rq = RequestQueue.getRequestQueue(lock);
    RequestItem ri = rq.get(thread, lock);

    if (ri == null) {
      System.out.println("Lock: Lock not held " + thread.getName());
      throw new PIHscServerException("3204");
    }

    if (ri.getStatus() == Lock.ST_RUNNING) {
      return Lock.RS_GOTLOCK;
    } else if (ri.getLockType() == Lock.LT_GREAD || 
               ri.getLockType() == Lock.LT_GWRITE) {
      RequestItem topReq = rq.getTopRelatedRequest(ri);
      if (topReq != null) {
        if (Lock.debug) {
          System.out.println("checkLockState: ri=" + ri + " topReq=" + topReq);
        }
        if (topReq.equals(ri) && topReq.getStatus() == Lock.ST_READY) {
          if (Lock.debug) {
            System.out.println("checkLockState: " + ri + " set running");
          }
          ri.setStatus(Lock.ST_RUNNING);
          return Lock.RS_GOTLOCK;
        }
      }
    }
    return Lock.RS_INQUEUE;

  }

}
