/*
 * Stand-in for the console framework's interface of a problem-analysis system that keeps named
 * locks: take one, give it back, and tell who holds it.
 */
package com.ibm.hwmca.fw.pa.system;

import com.ibm.hwmca.fw.pa.util.LockAcquisitionException;
import com.ibm.hwmca.fw.pa.util.LockHeldException;

public interface PASystemLockProvider
{
    void acquireLock(PASystemLock lock) throws LockAcquisitionException, LockHeldException;

    void releaseLock(PASystemLock lock) throws LockAcquisitionException;

    PASystem getLockHolder(PASystemLock lock) throws LockAcquisitionException;
}
