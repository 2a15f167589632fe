/*
 * Stand-in for the console framework's schedulable operation of the console's own managed objects
 * (systems, partitions, the console).
 */
package com.ibm.hwmca.fw.schedops;

public interface HMCSchedulable extends Schedulable
{
}
