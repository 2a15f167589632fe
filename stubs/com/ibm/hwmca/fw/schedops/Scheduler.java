/*
 * Stand-in for the console framework's scheduler of the scheduled operations of a target.
 */
package com.ibm.hwmca.fw.schedops;

public interface Scheduler
{
}
