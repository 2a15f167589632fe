/*
 * Stand-in for the console framework's mark of a class that operates on the persistent store
 * as a whole (restores, saves); it has no members of its own.
 */
package com.ibm.hwmca.fw.persist.util;

public interface PersistenceOperations
{
}
