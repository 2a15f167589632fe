package com.ibm.hsc.common.util;

import com.ibm.hmc.idp.client.PIHSCCECClient;

import java.util.HashMap;

/**
 * The task lock of a managed system: while one user runs a disruptive task on the system
 * (firmware update, service processor failover, service mode), no other such task may start on
 * it. The lock is kept per managed system in this console and names the user holding it.
 */
public class TaskLockManager {

    // managed system (its object id) -> user holding the lock
    private static final HashMap sLocks = new HashMap();

    /**
     * Take the lock of the client's managed system for the current user.
     * 
     * @return null when the lock was taken, else the user who holds it
     */
    public static String lock(PIHSCCECClient client) {
        Object system = client.getObjectId();
        synchronized (sLocks) {
            String owner = (String) sLocks.get(system);
            if (owner != null) {
                return owner;
            }
            sLocks.put(system, HscUtilBase.getOriginalUser());
            return null;
        }
    }

    /**
     * Take the lock again: succeeds when it is free or already held by the current user.
     * 
     * @return null when the lock is held by the current user now, else the user who holds it
     */
    public static String relock(PIHSCCECClient client) {
        Object system = client.getObjectId();
        String user = HscUtilBase.getOriginalUser();
        synchronized (sLocks) {
            String owner = (String) sLocks.get(system);
            if (owner != null && !owner.equals(user)) {
                return owner;
            }
            sLocks.put(system, user);
            return null;
        }
    }

    /**
     * Release the lock of the client's managed system.
     */
    public static void unlock(PIHSCCECClient client) {
        Object system = client.getObjectId();
        synchronized (sLocks) {
            sLocks.remove(system);
        }
    }

    /**
     * @return the user holding the lock of the client's managed system, or null if it is free
     */
    public static String isLocked(PIHSCCECClient client) {
        Object system = client.getObjectId();
        synchronized (sLocks) {
            return (String) sLocks.get(system);
        }
    }
}
