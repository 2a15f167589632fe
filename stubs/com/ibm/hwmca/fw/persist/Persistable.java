/*
 * Stand-in for the console framework's persistable object: it gives its persistent data, and
 * says whether that data is carried over a console upgrade.
 */
package com.ibm.hwmca.fw.persist;

public interface Persistable
{
    PersistentData getPersistentData();

    boolean isUpgradeData();
}
