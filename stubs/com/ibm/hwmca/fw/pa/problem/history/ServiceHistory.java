/*
 * Stand-in for the console framework's service history of a problem: the console's classes
 * receive it from the problem and read its entries (HistoryEntry) through it.
 */
package com.ibm.hwmca.fw.pa.problem.history;

public interface ServiceHistory
{

    java.util.List getHistory();
}
