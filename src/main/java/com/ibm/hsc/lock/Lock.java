/*
 * Provides named, hierarchical locks: each Lock is a node in a tree of section ids under a shared
 * root, and the getInstance methods return the same object for the same path, so locks are
 * compared by identity throughout. Acquiring a lock puts a request for the thread and lock into
 * that lock's RequestQueue. runLock grants it at once when the queue allows, or else waits on the
 * RequestQueue class monitor until the request turns ST_READY or ST_FAILED. Every state change
 * happens inside that one monitor, which GroupLock shares. Writers can be parked in a pending
 * state, and a held lock can be released for another thread or merged into a GroupLock.
 */
package com.ibm.hsc.lock;

import com.ibm.hsc.common.exceptions.PIHscServerException;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.Hashtable;
import java.util.Vector;

public class Lock implements Lockable {

   /*
   ** Lock {Null Root Name1 Name2} is a descendant of
   ** Lock {Null Root} and a child of {Null Root Name1}
   */

  // parent lock
  Lock mParent;

  // section id
  String mSectionId;

  // this objet's current running thread
  private Thread mCurThread = null;

  // children locks
  // key: SectionID
  // value: Lock Obj
  Hashtable mChildHash;

  // Null Lock
  private static Lock NullLock = new Lock(null, "");

  // request states
  static final int ST_FAILED  = -1;
  /**
   * Request states kept in each RequestItem: WAITING while queued, READY when it may proceed,
   * RUNNING while held, PENDING while a writer is parked by setPending; FAILED makes a waiting
   * thread give up with 3205.
   */
  static final int ST_WAITING =  0;
  static final int ST_READY   =  1;
  static final int ST_RUNNING =  2;
  static final int ST_PENDING =  3;

  // lock types
  public static final int LT_NOLOCK  = -1;
  /**
   * lock accepts only LT_READ through LT_EWRITE, so LT_NOLOCK is refused; LT_GREAD and LT_GWRITE
   * are the global types, which queue without waiting.
   */
  public static final int LT_READ    =  0;
  public static final int LT_WRITE   =  1;
  public static final int LT_GREAD   =  2;
  public static final int LT_GWRITE  =  3;
  public static final int LT_EWRITE  =  4;

  // lock return state
  public static final int RS_FAILED  = -1;
  public static final int RS_INVALID =  0;
  public static final int RS_GOTLOCK =  1;
  public static final int RS_INQUEUE =  2;

  /**
   * Turned on at class load when /tmp/.debuglock can be opened for reading; when set, queue
   * contents are printed around each operation.
   */
  public  static boolean debug = false;

  static {
    try {
      new FileReader("/tmp/.debuglock");
      System.out.println("file /tmp/.debuglock exists");
      debug = true;
    } catch (FileNotFoundException e) {
      System.out.println("file /tmp/.debuglock doesn't exist");
      debug = false;
    }    	
  }

  // Lock constructor
  private Lock(Lock parent, String sectionId) {
    mParent = parent;
    // The root keeps an empty section id whatever is passed, so its path is empty.
    if (parent == null) {
      mSectionId = "";
    } else {
      mSectionId = sectionId;
    }

    // Children are stored under their trimmed section id, which makes each path map to exactly one
    // Lock.
    mChildHash = new Hashtable();
  }

  public static Lock getNullLock() {
    return NullLock;
  }

  /**
   * A null parent yields the root and a null or blank id yields the parent itself; otherwise the
   * child is fetched or created once, so two calls with "a" under one parent return the same
   * object, and synchronizing on the Lock class stops concurrent callers from creating duplicates.
   */
  public static synchronized Lock getInstance(Lock parent, String sectionId) {
    // check parent
    if (parent == null) return NullLock;

    // check section id
    if (sectionId == null) return parent;
    sectionId = sectionId.trim();  // get rid of white blanks
    if (sectionId.equals("")) return parent;

    // try to find the child lock
    Lock lock = (Lock) parent.mChildHash.get(sectionId);
    if (lock == null) {
      lock = new Lock(parent, sectionId);
      parent.mChildHash.put(sectionId, lock);
    }

    return lock;
  }

  /**
   * Walks down from the root one id at a time and stops at the first null or blank id; for {"a",
   * "", "c"} the result is [a], not [a, c].
   */
  public static synchronized Lock getInstance(String[] sectionIds) {
    Lock lock = NullLock;
    if (sectionIds == null) return lock;

    for (int i=0; i<sectionIds.length; i++) {
      if (sectionIds[i] == null ||
            sectionIds[i].trim().equals("")) break;

      lock = getInstance(lock, sectionIds[i]);
    }

    return lock;
  }

  public static synchronized Lock getInstance(String sectionId) {
    Lock lock = NullLock;
    if (sectionId == null) return lock;

    sectionId = sectionId.trim();  // get rid of white blanks
    if (!sectionId.equals("")) {
      lock = getInstance(NullLock, sectionId);
    }

    return lock;
  }

  /**
   * Returns the lock for the path str1, str2, stopping at the first blank part; when str1 is blank
   * the root is returned whatever str2 is.
   */
  public static synchronized Lock getInstance(String str1, String str2) {
    Lock lock = NullLock;
    if (str1 == null) return lock;

    str1 = str1.trim();  // get rid of white blanks
    if (!str1.equals("")) {
      lock = getInstance(NullLock, str1);
      str2 = str2.trim();  // get rid of white blanks
      if (!str2.equals("")) {
        lock = getInstance(lock, str2);
      }
    }

    return lock;
  }

  /**
   * The same walk with a third level; for example ("a", "b", " ") gives [a, b].
   */
  public static synchronized Lock getInstance(String str1, String str2,
                                              String str3) {
    Lock lock = NullLock;
    if (str1 == null) return lock;

    str1 = str1.trim();  // get rid of white blanks
    if (!str1.equals("")) {
      lock = getInstance(NullLock, str1);
      str2 = str2.trim();  // get rid of white blanks
      if (!str2.equals("")) {
        lock = getInstance(lock, str2);
        str3 = str3.trim();  // get rid of white blanks
        if (!str3.equals("")) {
          lock = getInstance(lock, str3);
        }
      }
    }

    return lock;
  }

  public String getSectionId() {
    return mSectionId;
  }

  /**
   * Climbs parents to the root and inserts each id at the front, so the path comes out root-first
   * as [a, b, c]; the root contributes nothing and gives an empty vector.
   */
  public Vector getSectionIds() {
    Vector v = new Vector();
    Lock lock = this;
    while(lock != NullLock) {
      v.insertElementAt(lock.getSectionId(), 0);
      lock = lock.mParent;
    }

    return v;
  }

  public String getTopSectionId() {
    Vector v = getSectionIds();
    // The root's path is empty, so it is handled before element 0 is read.
    if (this == NullLock) {
      return "";
    } else {
      return (String) v.elementAt(0);
    }
  }

  public String toString() {
    return getSectionIds().toString();
  }

  public Lock getParentLock() {
    return mParent;
  }

  /**
   * True only when lock's path is a strict prefix of this one's: [a, b, c] is a descendant of [a,
   * b] and of the root, but not of itself or of [a, c].
   */
  public boolean isDescendant(Lock lock) {
    Vector thisSectIds = getSectionIds();
    Vector thatSectIds = lock.getSectionIds();
    int len = thatSectIds.size();
    if (thisSectIds.size() <= len) return false;
    boolean is = true;
    for (int i = 0; i < len; i++) {
      if (!thisSectIds.elementAt(i).equals(thatSectIds.elementAt(i))) {
        is = false;
        break;
      }
    }
    return is;
  }

  /**
   * Symmetric; GroupLock.create and lock use it to detect overlapping locks.
   */
  public boolean related(Lock lock) {
    if (this == lock ||
               this.isDescendant(lock) || lock.isDescendant(this))
      return true;
    else
      return false;
  }

  public RequestQueue getRequestQueue() {
    return RequestQueue.getRequestQueue(this);
  }

  /**
   * Registers the request under a new Thread object instead of the caller, so the lock is later
   * released with unlockUseOrigThread, which works from whatever thread calls it.
   */
  public int lockWithNewThread(int lockType, long timeout)
             throws PIHscServerException {
		return lock(lockType, timeout, true);
  }

  public int lock(int lockType) throws PIHscServerException {
    return lock(lockType, 0);
  }

  public int lock(int lockType, long timeout)
             throws PIHscServerException {
		return lock(lockType, timeout, false);
  }         

  /**
   * Checks run in order: the root gives 3200, a type outside LT_READ to LT_EWRITE gives 3201, and
   * LT_WRITE while the queue reports a pending request gives 3205. An existing request of this key
   * on this very lock is re-entered, except an upgrade from a read type to a write type (3203);
   * one on a related lock is refused as nesting (3203); otherwise a new request goes to runLock.
   */
  public int lock(int lockType, long timeout, boolean usingNewThread)             throws PIHscServerException {

	 synchronized (RequestQueue.class) {
    
    Thread thread = Thread.currentThread(); 
    	if ( usingNewThread ) {
    	// register the request under a fresh, unstarted thread object
		 thread = new Thread();
		thread.setName("MIG-" +  Thread.currentThread().getName());
		}
    
    
    // check lock
    if (this == NullLock) {
      throw new PIHscServerException("3200");
    }

    // check lock type
    if (lockType < Lock.LT_READ || lockType > Lock.LT_EWRITE) {
      System.out.println("Lock: Invalid lock type " + lockType + " " + thread.getName());
      throw new PIHscServerException("3201");
    }

    RequestQueue rq = RequestQueue.getRequestQueue(this);
    if (debug) System.out.println(rq.toString());

    if (lockType == LT_WRITE && rq.hasPendingRequest(this)) {
      System.out.println("Lock: lock busy " + this);
      throw new PIHscServerException("3205");
    }

    try {
      // check if there is a lock existing already
      RequestItem req = rq.get(thread, this);
      if (req == null) {
        // First request of this key; the calling thread is passed alongside the key thread, and
        // the two differ only when usingNewThread is set.
        req = new RequestItem(thread, Thread.currentThread(), this, lockType);
      } else {
        if (req.getLock().related(this)) {
          System.out.println("Lock: Existing Lock " + req.getLock() +
                           req.getLockType() + " is related to " + this);
          if (req.getLock() == this) {
            if ((req.getLockType() == Lock.LT_READ ||
               req.getLockType() == Lock.LT_GREAD) &&
               (lockType == Lock.LT_WRITE ||
                lockType == Lock.LT_GWRITE ||
               	lockType == Lock.LT_EWRITE)) {
              System.out.println("Lock: New request lock type "
                            + lockType);
              throw new PIHscServerException("3203");
            }
            // A re-entered lock returns without touching the queue, so each such call needs its
            // own unlock before the request is removed.
            req.increaseCount();
            return Lock.RS_GOTLOCK;
          } else {
            System.out.println("Lock: nested lock " + this
                              + " not allowed");
            throw new PIHscServerException("3203");
          }
        } else {
          // An existing request on an unrelated lock does not block this one, so a new request is
          // created.
          req = new RequestItem(thread, this, lockType);
        }
      }

      return runLock(req, timeout, thread);
    } finally {
      if (debug) System.out.println(rq.toString());
    }
  }

  }

  /**
   * Runs with the RequestQueue class monitor already held by the caller, as wait requires. A
   * grantable request is stored RUNNING and mCurThread records its key thread; otherwise it is
   * stored WAITING, and global types then return RS_INQUEUE at once for GroupLock to poll.
   */
  private int runLock(RequestItem req, long timeout, Thread curThread) throws PIHscServerException { 
    RequestQueue rq = RequestQueue.getRequestQueue(this);
    int lockType = req.getLockType();

    if (rq.canRunNow(req)) {
      req.setStatus(Lock.ST_RUNNING);
      rq.add(req);
      mCurThread = curThread;
      System.out.println("Lock: Got Lock " + lockType + " on " + this + " curThread " + mCurThread.getName() + "class " + mCurThread.getClass().getName());
	 System.out.println("mCurThread.hashCode() " + mCurThread.hashCode() + " lock.hashCode(): " + hashCode());
      return Lock.RS_GOTLOCK;
    } else {
      req.setStatus(Lock.ST_WAITING);
      rq.add(req);
    }

    // global requests don't wait
    if (lockType == Lock.LT_GREAD ||
        lockType == Lock.LT_GWRITE) {
      return Lock.RS_INQUEUE;
    }

    // if timeout specified, then wait timeout
    // otherwise wait forever
    long deadline = System.currentTimeMillis() + timeout;
    while (true) {
      try {
        if (timeout > 0) {
	  // For a positive timeout the request is removed and 3202 is thrown only if it is still
	  // waiting once the timeout has elapsed.
	  long left = deadline - System.currentTimeMillis();
	  if (left <= 0 && rq.get(curThread, this).getStatus() == Lock.ST_WAITING) {
            rq.remove(curThread, this);
            throw new PIHscServerException("3202");
	  }
	  if (left > 0) RequestQueue.class.wait(left);
        } else {
	  RequestQueue.class.wait();
        }
      } catch(InterruptedException e) {
          // An interrupt is treated like any other wakeup: the request state is re-read and
          // waiting resumes if nothing changed.
          System.out.println("======= I'm awaken. " + curThread.getName()); 
      }

      RequestItem ri = rq.get(curThread, this);
      if (ri.getStatus() == Lock.ST_READY) {
        ri.setStatus(Lock.ST_RUNNING);
          mCurThread = curThread;
        System.out.println("Lock: Got Lock " + lockType + " on " + this + " mCurThread: " + mCurThread.getName() + "class " +mCurThread.getClass().getName());
	 System.out.println("mCurThread.hashCode() " + mCurThread.hashCode() + " lock.hashCode(): " + hashCode());
        return Lock.RS_GOTLOCK;
      } else if (ri.getStatus() == Lock.ST_FAILED) {
        // A request marked failed by other code is withdrawn and reported as 3205.
        rq.remove(curThread, this);
        System.out.println("Lock: Acquiring lock " + lockType + " on " +
                                     this + " failed");
        throw new PIHscServerException("3205");
      }
    }
  }

  /**
   * Releases using the key thread recorded at the last grant rather than the caller, which is how
   * a lockWithNewThread request is released; throws 3204 when nothing is recorded and clears the
   * record afterwards.
   */
  public void unlockUseOrigThread() throws PIHscServerException  {
  synchronized (RequestQueue.class) {
  if (mCurThread == null) {
  System.out.println("mCurThread is null");
  throw new PIHscServerException("3204");
  }
  System.out.println("Unlocking by mCurThread " + mCurThread.getName() + " on " + this + "class " + mCurThread.getClass().getName());
  	System.out.println("mCurThread.hashCode() " + mCurThread.hashCode() + " lock.hashCode(): " + hashCode());
	unlock(mCurThread);
	mCurThread = null;
  }
  }
 
  public void unlock() throws PIHscServerException  {
	unlock(Thread.currentThread());  
  }

  /**
   * The request must exist (3204) and be RUNNING (3200), so waiting or pending requests cannot be
   * released here. Each call lowers the count, and only at zero is the request removed and the
   * queue rescheduled so waiters can become ready.
   */
  public void unlock(Thread curThread) throws PIHscServerException {
    synchronized (RequestQueue.class) {
    RequestQueue rq = RequestQueue.getRequestQueue(this);
    if (debug) System.out.println(rq.toString());

    try {
      RequestItem ri = rq.get(curThread, this);
      if (ri == null) {
        System.out.println("Lock: Lock not held "
                       + curThread.getName());
        throw new PIHscServerException("3204");
      }
      if (ri.getStatus() != Lock.ST_RUNNING) {
        System.out.println("Lock: Unlock failed " +
                        "because request was not in running status");
        throw new PIHscServerException("3200");
      }
      ri.decreaseCount();
      if (ri.getCount() == 0) {
        rq.remove(curThread, this);
        System.out.println("Lock: Released Lock on "
                             + this + " " + curThread.getName());
        rq.reschedule();
      } else {
        System.out.println("Lock: unlock on "
                             + this + " " + curThread.getName());
      }
    } finally {
      if (debug) System.out.println(rq.toString());
    }
  }
  }

  /**
   * Only a RUNNING LT_WRITE request can be parked; it becomes ST_PENDING, then every queue
   * returned by killWaitingWriters is rescheduled.
   */
  public void setPending() throws PIHscServerException {
    Thread curThread = Thread.currentThread();
    synchronized (RequestQueue.class) {

      // check lock
      if (this == NullLock) {
        throw new PIHscServerException("3200");
      }

      RequestQueue rq = RequestQueue.getRequestQueue(this);
      System.out.println("start setPending: " + this);
      if (debug) System.out.println(rq.toString());

      try {
        RequestItem ri = rq.get(curThread, this);
        if (ri == null) {
          System.out.println("Lock: Lock not held "
                         + curThread.getName());
          throw new PIHscServerException("3204");
        } else if (ri.getStatus() != Lock.ST_RUNNING ||
                ri.getLockType() != Lock.LT_WRITE) {
          System.out.println("Lock: lock not in running or not a write lock.");
          System.out.println("Lock: lock cannot be set to pending state.");
          throw new PIHscServerException("3201");
        }

        ri.setStatus(Lock.ST_PENDING);

          Vector queues = rq.killWaitingWriters(this);
          for (int i=0; i<queues.size(); i++) {
            RequestQueue q = (RequestQueue) queues.elementAt(i);
            if (debug) System.out.println("rescheduling request queue: "
                                   + q.getName()
                                   + " after killing waiting writers");
            q.reschedule();
          }
      } finally {
        System.out.println("end setPending: " + this);
        if (debug) System.out.println(rq.toString());
      }
    }
  }

  public int unsetPending() throws PIHscServerException {
    return unsetPending(0);
  }

  /**
   * Only a PENDING LT_WRITE request can be resumed; it is taken out of the queue, reset to WAITING
   * and submitted again through runLock, so it may wait up to timeout, or with no limit when
   * timeout is not positive, before it is granted again.
   */
  public int unsetPending(long timeout) throws PIHscServerException {
    Thread curThread = Thread.currentThread();
    synchronized (RequestQueue.class) {

      // check lock
      if (this == NullLock) {
        throw new PIHscServerException("3200");
      }

      RequestQueue rq = RequestQueue.getRequestQueue(this);
      System.out.println("start unsetPending: " + this);
      if (debug) System.out.println(rq.toString());

      try {
        RequestItem ri = rq.get(curThread, this);
        if (ri == null) {
          System.out.println("Lock: Lock not held "
                         + curThread.getName());
          throw new PIHscServerException("3204");
        } else if (ri.getStatus() != Lock.ST_PENDING ||
                ri.getLockType() != Lock.LT_WRITE) {
          System.out.println("Lock: lock not in pending or not a write lock.");
          System.out.println("Lock: lock cannot be unset from pending state.");
          throw new PIHscServerException("3201");
        }

        rq.remove(curThread, this);
        ri.setStatus(Lock.ST_WAITING);
        return runLock(ri, timeout, curThread);

      } finally {
        System.out.println("end unsetPending: " + this);
        if (debug) System.out.println(rq.toString());
      }
    }
  }

  /**
   * Takes the monitor only through unlock(Thread) and releases one count of the top running
   * request on behalf of its owning thread, so a request locked several times stays held; returns
   * quietly when nothing is running.
   */
  public void forceUnlockTopRunningRequest() throws PIHscServerException {
    RequestItem item = RequestQueue.getTopRunningRequest(this);
    if (item == null) {
      System.out.println("lock not found: " + this);
      return;
    } else {
      System.out.println("force releasing Lock: " + item.getLock() +
	             " owned by " + item.getThread().getName());
      item.getLock().unlock(item.getThread());
      System.out.println("force releasing done.");
    }
  }

  public void switchToGroupLock(GroupLock gl)
                                 throws PIHscServerException {
      gl.lockSwitchFrom(this);
  }
	
  /**
   * Withdraws the current thread's request on this lock whatever its state; GroupLock calls it for
   * every member when a timed group wait runs out.
   */
  void cleanup() throws PIHscServerException {
	Thread curThread = Thread.currentThread();
	synchronized (RequestQueue.class) {
	   RequestQueue rq = RequestQueue.getRequestQueue(this);
	   if (debug) System.out.println(rq.toString());
	   rq.remove(curThread, this);
	}
  }

  // main method for testing
  public static void main (String args[]) {
    // The same ids always resolve to the same object, so the identity comparison below holds when
    // the arguments are a, b and c.
    String [] strs = {"a", "b", "c"};
    Lock myLock = Lock.getInstance(strs);

    System.out.println("myLock: " + myLock);
    
    myLock = Lock.getInstance(args);

    System.out.println("the lock: " + myLock);

    if (myLock == Lock.getInstance(strs)) {
      System.out.println("aha they are equal");
    }

    System.out.println("isDescendant: " + myLock.isDescendant(Lock.getInstance(strs)));
    Lock pLock = myLock.getParentLock();
    if(pLock != null) {
	    System.out.println("parent: " + pLock);
    } else {
	    System.out.println("no parent lock was found ");
    }  
  }
}
