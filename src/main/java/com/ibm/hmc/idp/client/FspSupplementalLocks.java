package com.ibm.hmc.idp.client;

import com.ibm.hsc.common.exceptions.PIHscClientException;

/**
 * The supplemental locks of a CEC's service processor (problem analysis, dump, code update,
 * cold power off), which the HMCs managing the CEC take to keep each other out.
 * Obtained from PIHSCCECClient.getFspSupplementalLockObject().
 */
public interface FspSupplementalLocks
{
    /**
     * Returns the machine type, model and serial of the HMC holding the supplemental lock.
     * @param lockType supplemental lock type
     */
    public String getHMCLockOwner(int lockType) throws PIHscClientException;

    /**
     * Releases the supplemental lock.
     * @param lockType type of lock to release
     * @param force    force the removal of the lock
     * @return true if the lock is released
     */
    public boolean releaseLock(int lockType, boolean force) throws PIHscClientException;

    /**
     * Sets the supplemental lock if available.
     * @param lockType type of lock to set
     * @param force    take the lock even if another HMC holds it
     * @return true if the lock was set
     */
    public boolean setLock(int lockType, boolean force) throws PIHscClientException;
}
