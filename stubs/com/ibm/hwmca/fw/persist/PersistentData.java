/*
 * Stand-in for the console framework's persistent data: the serializable state an object hands
 * to the persistence manager and is rebuilt from.
 */
package com.ibm.hwmca.fw.persist;

public interface PersistentData extends java.io.Serializable
{
}
