/*
 * Stand-in for the console framework's interface of property names of managed objects; the
 * console's own property interfaces extend it with their names.
 */
package com.ibm.hwmca.fw.managed;

public interface ManagedObjectProperties
{
}
