/*
 * Stand-in for the console framework's scheduler of the console: one for the whole console,
 * created on first use (the console's start asks for it).
 */
package com.ibm.hwmca.fw.schedops;

public class HMCScheduler implements Scheduler
{
    private static HMCScheduler scheduler;

    private HMCScheduler()
    {
    }

    public static synchronized HMCScheduler getHMCScheduler()
    {
        if (scheduler == null)
            scheduler = new HMCScheduler();
        return scheduler;
    }
}
