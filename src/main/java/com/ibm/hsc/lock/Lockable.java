package com.ibm.hsc.lock;

import com.ibm.hsc.common.exceptions.PIHscServerException;

/**
 * Something a request locks before it works on a resource: one section lock (Lock) or a group of
 * them taken together (GroupLock).
 */
public interface Lockable {

    /**
     * Lock for the current thread, waiting as long as needed.
     * 
     * @param lockType one of the Lock.LT_* types
     * @return one of the Lock.RS_* results
     */
    public int lock(int lockType) throws PIHscServerException;

    /**
     * Lock for the current thread, waiting at most timeout milliseconds.
     * 
     * @param lockType one of the Lock.LT_* types
     * @return one of the Lock.RS_* results
     */
    public int lock(int lockType, long timeout) throws PIHscServerException;

    /**
     * Release the lock the current thread holds.
     */
    public void unlock() throws PIHscServerException;
}
