/*
 * Stand-in for the console framework's schedulable operation: what a scheduled operation runs on
 * its target when its time comes, with the descriptor that made it and the data it keeps between
 * console restarts (and whether that data is carried over an upgrade).
 */
package com.ibm.hwmca.fw.schedops;

import com.ibm.hwmca.fw.persist.PersistentData;

public interface Schedulable
{
    SchedulableDescriptor getDescriptor();

    /** Runs the operation; the result is kept with the operation's history. */
    Object performScheduledOperation(ScheduledOperation operation) throws SchedulableException;

    PersistentData getPersistentData();

    boolean isUpgradeData();
}
