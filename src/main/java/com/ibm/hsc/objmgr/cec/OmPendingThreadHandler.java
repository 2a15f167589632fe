/*
 * Runs one long task on its own thread while the calling thread blocks until it ends.
 * startLongRunningTask marks the lock pending, registers this handler with the CEC manager, starts
 * the thread and waits on this object's monitor. Either run notifies when the task finishes, or
 * forceStop sets its flag and interrupts the waiting caller. The caller then deregisters and
 * clears the pending mark, and returns the task's result, rethrows its error, or throws "0267" if
 * force-stopped.
 */
package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.lock.Lock;

public class OmPendingThreadHandler extends Thread {

	private OmCecMgr mCecMgr;
	private OmCecLongRunningTask mLongRunningTask;
	private Object mRtnValue = null;
	private volatile boolean mForceStopped = false;
	private boolean mNotified = false;
	private Throwable mException = null;
	private Object[] mInParams;
	private volatile Thread mWaitingThread = null;
	private Lock mLock;
	
	OmPendingThreadHandler(OmCecMgr cec, OmCecLongRunningTask task,
		Object[] params, Lock lock) {
		mCecMgr = cec;
		mLongRunningTask = task;
		mInParams = params;
		mLock = lock;
	}
	
	synchronized Object startLongRunningTask()
		throws PIHscServerException {

		mLock.setPending();
		HMCLogger.log("reg long running thread " + getName());
		mCecMgr.regLongRunningThread(this);
		start();
		HMCLogger.log("started long running thread " + getName());

		mWaitingThread = Thread.currentThread();
		while(!mForceStopped && !mNotified) {
			try {
				// wait releases this monitor, letting run's synchronized block set mNotified; each
				// wake-up rechecks both flags.
				wait();
			} catch (InterruptedException e) {
				HMCLogger.log("pending thread be interrupted");
				//forceStopped flag will be set when be interrupted.
				//we just catch here.
			}catch (Throwable e) {
				e.printStackTrace();
			}
		}

		mWaitingThread = null;
		HMCLogger.log("dereg long running thread " + getName());
		mCecMgr.deregLongRunningThread(this);
		mLock.unsetPending();
		// A forced stop outranks any result or task error.
		if (mForceStopped) {
			throw new PIHscServerException("0267", null);
		} else if (mException != null) {
			if (mException instanceof PIHscServerException) {
				throw (PIHscServerException) mException;
			} else {
				throw new PIHscServerException("0268",
					mException);
			}
		} else {
			return mRtnValue;
		}
	}

	void forceStop() {
		mForceStopped = true;
		// Copied locally because the caller may reset mWaitingThread to null between the check and
		// the interrupt.
		Thread waitingThread = mWaitingThread;
		if (waitingThread != null) {
			HMCLogger.log("before interrupt " + waitingThread.getName());
			waitingThread.interrupt();
		}
		else HMCLogger.log("mWaitingThread is null");
	}

	public void run() {
		try {
			mRtnValue = mLongRunningTask.performLongRunningTask(mInParams);
		}catch (Throwable e) {
			e.printStackTrace();
			mException = e;
		}

		// Setting mNotified under the monitor also makes mRtnValue and mException visible to the
		// woken caller.
		synchronized(this) {
			if (!mForceStopped) {
				mNotified = true;
				notify();
			}
		}
	}

}
