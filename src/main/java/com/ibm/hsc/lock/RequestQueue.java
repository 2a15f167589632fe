/*
 * Keeps one ordered queue of lock requests per top section id, all reachable through a static
 * table, and decides from each request's position, status and type whether it must wait. Items
 * live both in a list, whose order sets precedence, and in a hash keyed by RequestId; add,
 * addFirst and remove keep the two in step. reschedule promotes unblocked waiting items to ready
 * and wakes their threads, killWaitingWriters frees write and group write requests on a subtree,
 * and switchToGroupLock trades a running write for running items on a group's locks.
 */
package com.ibm.hsc.lock;

import com.ibm.hsc.common.exceptions.PIHscServerException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

// Status codes: -1 freed, 0 waiting, 1 ready, 2 running, 3 pending.
// Lock types: 0 read, 1 write, 2 group read, 3 group write, 4 EW.
public class RequestQueue {

	private String		mName;
	private Hashtable		mReqHash	= new Hashtable();
	private LinkedList	mReqList	= new LinkedList();
	private static Hashtable	mReqQueueHash	= new Hashtable();

	private RequestQueue(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}
	
	/**
	 * Creates the queue the first time a section id is seen and returns that same instance on
	 * later calls; a null id throws NullPointerException from Hashtable.
	 */
	public static RequestQueue getRequestQueue(String sectionId) {
		RequestQueue reqQueue = (RequestQueue) mReqQueueHash.get(sectionId);
		if (reqQueue == null) {
			reqQueue = new RequestQueue(sectionId);
			mReqQueueHash.put(sectionId, reqQueue);
		}
		return reqQueue;
	}

	public static RequestQueue getRequestQueue(Lock lock) {
		return getRequestQueue(lock.getTopSectionId());
	}

	/**
	 * Returns the first item in list order whose lock is this exact Lock object and whose status
	 * is running or pending, or null.
	 */
	public static RequestItem getTopRunningRequest(Lock lock) {
		RequestQueue rq = getRequestQueue(lock.getTopSectionId());
		ListIterator li = rq.mReqList.listIterator(0);
		while (li.hasNext()) {
			RequestItem curr = (RequestItem) li.next();
			int status = curr.getStatus();
			Lock hl = curr.getLock();
			if((status == 2 || status == 3)
					&& hl == lock)
				return curr;
		}
		return null;
	}

	/**
	 * The caller's item on lock must be a running write, and every group lock must be a descendant
	 * of lock, or PIHscServerException is thrown; all checks finish before anything is removed, so
	 * a rejected switch leaves the queue unchanged.
	 */
	protected static void switchToGroupLock(Lock lock, GroupLock groupLock) throws PIHscServerException {
		Thread t = Thread.currentThread();
		RequestQueue rq = RequestQueue.getRequestQueue(lock);
		RequestItem ri = rq.get(t, lock);
		int lockType = ri.getLockType();
		int status = ri.getStatus();
		if(lockType != 1) {
			System.out.println("switchToGroupLock: only WRITE lock can be switched to a group lock.");
			throw new PIHscServerException("3201");
		}
		if(status != 2) {
			System.out.println("switchToGroupLock: only RUNNING lock can be switched to a group lock.");
			throw new PIHscServerException("3200");
		}
		Vector lockVec = groupLock.getLockVec();
		for(int ii = 0; ii < lockVec.size(); ii++) {
			Lock lk = (Lock) lockVec.elementAt(ii);
			if(!lk.isDescendant(lock))
				throw new PIHscServerException("3200");
		}
		System.out.println("before switch: " + rq);
		rq.remove(t, lock);
		// Each new running write item is pushed to the front, ahead of every waiter; pushing one
		// at a time leaves the last lock in the vector at the head.
		for(int ii = 0; ii < lockVec.size(); ii++) {
			Lock lk = (Lock) lockVec.elementAt(ii);
			RequestItem nri = new RequestItem(t, lk, lockType); 
			nri.setStatus(2);
			rq.addFirst(nri);
		}
		System.out.println("after switch: " + rq);
	}

	public static synchronized void printAllQueues() {
		Enumeration rqEnum = mReqQueueHash.elements();
		while(rqEnum.hasMoreElements()) {
			RequestQueue rq = (RequestQueue) rqEnum.nextElement();
			System.out.println(rq);
		}
	}

	// If return value is true, the request cannot proceed (it may be
	// blocked by a waiting lock with high priority in front of it).

	protected boolean hasBlockingRequest(RequestItem ri) {
		// Ahead of ri, freed and unrelated items are skipped, pending ones never block, running or
		// waiting ones block, and a ready one blocks only when either side is a write, group write
		// or EW type. E.g. a read on a/b behind a ready read on a passes, but behind a waiting
		// read on a it is blocked.
		boolean retValue = false;
		Lock lock2 = ri.getLock();
		int reqType = ri.getLockType();
		boolean riFound = false;

		ListIterator li = mReqList.listIterator(0);
		while (!retValue && li.hasNext()) {
			RequestItem curr = (RequestItem) li.next();
			Lock lock1 = curr.getLock();
			int lockType = curr.getLockType();
			int status = curr.getStatus();
			
			if(status == -1) {
				continue;
			}

			// We have visited all the requests ahead of ri

			if (curr.equals(ri))
				break;

			if (!(lock1 == lock2 || lock1.isDescendant(lock2) || lock2.isDescendant(lock1)))
				continue;

			if(status == 3) {
				riFound = true;
				continue;
			}

			if(status == 2 || status == 0) {
				retValue = true;
				continue;
			}

			if(status == 1) {
				if(lockType == 1 ||
						lockType == 4 ||
						lockType == 3) {
					retValue = true;
					continue;
				}

				if(reqType == 1 ||
						reqType == 4 ||
						reqType == 3) {
					retValue = true;
					continue;
				}
			}
		}

		// The iterator resumes just after ri; a related running item behind ri still holds its
		// lock, so it blocks ri too.
		while (!retValue && li.hasNext()) {
			RequestItem curr = (RequestItem) li.next();
			Lock lock1 = curr.getLock();
			if (curr.getStatus() == 2) {
				if (lock1 == lock2 || lock1.isDescendant(lock2)
						|| lock2.isDescendant(lock1))
					retValue = true;
			}
		}

		return retValue;
	}

	/**
	 * Builds a fresh key, so an item is found only when RequestId's equals and hashCode match it
	 * to the stored key; absent keys give null.
	 */
	protected RequestItem get(Thread t, Lock l) {
		RequestId rid = new RequestId(t, l);
		RequestItem rv = (RequestItem) mReqHash.get(rid);
		return (rv == null ? null : rv);
	}

	protected void add(RequestItem ri) {
		mReqList.add(ri);
		mReqHash.put(ri.getRequestId(), ri);
	}
	private void addFirst(RequestItem ri) {
		mReqList.addFirst(ri);
		mReqHash.put(ri.getRequestId(), ri);
	}

	protected void remove(Thread t, Lock l) {
		RequestId rid = new RequestId(t, l);
		RequestItem ri = (RequestItem) mReqHash.remove(rid);
		mReqList.remove(ri);
	}

	protected void remove(RequestId rid) {
		RequestItem ri = (RequestItem) mReqHash.remove(rid);
		mReqList.remove(ri);
	}
	
	// check if a request can run NOW

	protected boolean canRunNow(RequestItem ri) {
		// Ignores list position and scans every item, pending and freed ones excepted. A write,
		// group write or EW request fails on any related item; a shared request passes only if
		// every related item is running and shared. E.g. a read on a beside a running read on a/b
		// can run, beside a ready one it cannot.
		boolean retValue = true;
		Lock lock2 = ri.getLock();
		int reqType = ri.getLockType();

		ListIterator li = mReqList.listIterator(0);
		while (retValue && li.hasNext()) {
			RequestItem curr = (RequestItem) li.next();
			Lock lock1 = curr.getLock();

			if (lock1.related(lock2)) {
				int status = curr.getStatus();
				if(status == 3 || status == -1) {
					continue;
				}

				// if reqType is a write lock/group lock
				if(reqType == 1 || reqType == 4 ||
						reqType == 3) {
					retValue = false;
					continue;
				}

				// a read request can only share with running non-write requests
				if (status != 2 
						|| curr.getLockType() == 1 
						|| curr.getLockType() == 4 
						|| curr.getLockType() == 3) {
					retValue = false;
				}
			}
		}

		return retValue;
	}

	protected void reschedule() {
		if(Lock.debug)
			System.out.println("start of reschedule " + Thread.currentThread().getName());
		// A promotion takes effect within the same pass, so hasBlockingRequest sees it for later
		// items: of two waiting writes on a, only the first becomes ready.
		ListIterator li = mReqList.listIterator(0);
		while (li.hasNext()) {
			RequestItem curr = (RequestItem) li.next();
			int status = curr.getStatus();
			if (status == 0 && !hasBlockingRequest(curr)) {
				curr.setStatus(1);
				if ((curr.getLockType() == 2)
				|| (curr.getLockType() == 3)) {
					// For group types the thread is woken only when its GroupLock exists and is
					// not yet running; otherwise just the status changes.
					GroupLock groupLock = GroupLock.get(curr.getThread());
					if(groupLock != null && !groupLock.isRunning()) {
						if(Lock.debug)
							System.out.println(Thread.currentThread().getName() 
								+ " interrupts: " + curr.getRunningThread().getName());
						curr.getRunningThread().interrupt();
					}
				}
				else {
					if(Lock.debug)
						System.out.println(Thread.currentThread().getName() 
							+ " interrupts " + curr.getRunningThread().getName());
					curr.getRunningThread().interrupt();
				}
			}
		}
		if(Lock.debug)
			System.out.println("end of reschedule " + Thread.currentThread().getName());
	}

	protected Vector killWaitingWriters(Lock topLock) {
		// Returns this queue plus every other queue that lost items. Plain writes on the subtree
		// are marked freed and interrupted but stay in the list; a group write frees every member
		// request of that thread's group.
		Vector affectedQueues = new Vector();
		affectedQueues.add(this);
		Vector affectedItems = new Vector();
		ListIterator li = mReqList.listIterator(0);
		while (li.hasNext()) {
			RequestItem curr = (RequestItem) li.next();
			int status = curr.getStatus();
			Lock lock1 = curr.getLock();

			// A group's items in this queue are freed before the scan reaches them, so this check
			// keeps one group from being handled twice.
			if(lock1.related(topLock) && status != -1 && status != 3) {
				if(curr.getLockType() == 1) {
					curr.setStatus(-1);
					System.out.println(Thread.currentThread().getName() + " interrupts " 
							+ curr.getRunningThread().getName());
					curr.getRunningThread().interrupt();
				}
				else if(curr.getLockType() == 3) {
					Thread t = curr.getThread();
					Vector groupItems = GroupLock.get(t).getLockVec();
					for(int ii = 0; ii < groupItems.size(); ii++) {
						Lock lock = (Lock) groupItems.elementAt(ii);
						RequestQueue rq = RequestQueue.getRequestQueue(lock);
						RequestItem ri = rq.get(t, lock);
						ri.setStatus(-1);
						if(rq == this) {
							// Removal from this queue waits until after the scan, since changing
							// mReqList under its open iterator would throw
							// ConcurrentModificationException.
							affectedItems.add(ri.getRequestId());
						}
						else {
							if(!affectedQueues.contains(rq))
								affectedQueues.add(rq);
							rq.remove(t, lock);
						}
					}
					GroupLock.setLockStatus(t, -1);
					if(Lock.debug)
						System.out.println(Thread.currentThread().getName() 
								+ " interrupts: " + t.getName() + " for GroupLock failure");
					curr.getRunningThread().interrupt();
				}
			}
		}
		for(int ii = 0; ii < affectedItems.size(); ii++) {
			remove((RequestId)affectedItems.elementAt(ii));
		}
		return affectedQueues;
	}

	protected boolean hasPendingRequest(Lock lock) {
		// Only the first live related item in list order decides: true if it is pending, false
		// otherwise, even when a later related item is pending.
		ListIterator li = mReqList.listIterator(0);
		while (li.hasNext()) {
			RequestItem curr = (RequestItem) li.next();
			int reqType = curr.getLockType();
			int status = curr.getStatus();
			Lock lock1 = curr.getLock();
			if(status == -1)
				continue;
			if(lock1.related(lock)) {
				boolean retValue = status == 3;
				if(retValue) System.out.println("There is a pending lock: " + curr);
				return retValue;
			}
		}
		return false;
	}

	protected RequestItem getTopRelatedRequest(RequestItem ri) {
		Lock lock2 = ri.getLock();
		int reqType = ri.getLockType();

		// Skips pending and freed items. For a read or group read request, ready or running shared
		// items are passed over, and ri comes back when it is reached in one of those states; any
		// other related item is returned at once. E.g. a ready read behind a running read on the
		// same lock gets itself back.
		ListIterator li = mReqList.listIterator(0);
		while (li.hasNext()) {
			RequestItem curr = (RequestItem) li.next();
			int currReqType = curr.getLockType();
			int status = curr.getStatus();
			Lock lock1 = curr.getLock();
			if(status == 3 || status == -1)
				continue;
			if((reqType == 0 || reqType == 2) 
				&& (status == 2 || status == 1)
				&& (currReqType == 0 || currReqType == 2)) {
				if(ri.equals(curr))
					return curr;
			}
			else if(lock1.related(lock2)) {
				return curr;
			}
		}
		return null;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("RequestQueue: ");

		sb.append(mName);
		sb.append("\n");
		ListIterator li = mReqList.listIterator(0);
		while (li.hasNext()) {
			RequestItem curr= (RequestItem)li.next();
			sb.append(curr);
			sb.append("\n");
		}

		return sb.toString();
	}
}
