/*
 * Holds one thread's request on one lock: the thread and lock pair as a RequestId, the lock type,
 * a status, a count that starts at 1, and an optional other thread to interrupt when the request
 * is woken.
 */
package com.ibm.hsc.lock;

class RequestItem {
	private RequestId mRequestId;
	private Thread mRunningThread=null;
	private int mLockType;
	private int mStatus;
	private int mCount=1;
	/**
	 * Indexed by mLockType in toString, so a lock type outside 0 to 4 makes toString throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private String[] lockTypes = { "R ","W ","GR","GW", "EW" };
	private String[] lockStatuses = { "WAITING","READY  ","RUNNING","PENDING"};

	public RequestItem(Thread thread, Thread runningThread, Lock lock, int lockType) {
		mRequestId = new RequestId(thread, lock);
		mRunningThread = runningThread;
		this.mLockType = lockType;
	}
	public RequestItem(Thread thread, Lock lock, int lockType) {
		mRequestId = new RequestId(thread, lock);
		this.mLockType = lockType;
	}
	public RequestItem(RequestId rid, int lockType) {
		mRequestId = rid;
		this.mLockType = lockType;
	}
	public boolean equals(Object obj) {
		RequestItem that = (RequestItem)obj;
		
		// Compares RequestId references rather than their contents, so two items are equal only
		// when they share one RequestId instance; a non-RequestItem argument throws
		// ClassCastException.
		if(this.mRequestId != that.mRequestId) {
			return false;
		}
		return true;
	}
	public String toString() {
		String retString = "FAILED ";
		// A status outside 0 to 3, such as -1 for a freed request, prints as FAILED.
		if(mStatus >= 0 && mStatus < lockStatuses.length) {
			retString = lockStatuses[mStatus];
		}
		return lockTypes[mLockType] + " " + retString + " " + mCount 
			+ " " + mRequestId.getLock() + " " + mRequestId.getThread().getName();
	}

	public RequestId getRequestId() {
		return mRequestId;
	}
	public Thread getThread() {
		return mRequestId.getThread();
	}
	public Thread getRunningThread() {
		// Falls back to the requesting thread when no other thread was given; RequestQueue
		// interrupts whichever thread this returns.
		if(mRunningThread == null)
			return this.getThread();

		return mRunningThread;
	}
	public Lock getLock() {
		return mRequestId.getLock();
	}
	public int getLockType() {
		return mLockType;
	}
	public void setStatus(int status) {
		mStatus = status;
	}
	public int getStatus() {
		return mStatus;
	}
	public void increaseCount() {
		mCount++;
	}
	public void decreaseCount() {
		mCount--;
	}
	public int getCount() {
		return mCount;
	}
}
