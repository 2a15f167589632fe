/*
 * Stand-in for listener interface LogListener of the common problem-analysis framework: the
 * framework's listener of the console log, which hands the data events the monitors log to the
 * event generators. A data event logged before any generator exists waits as pending until a
 * generator asks for the pending logs.
 */
package com.ibm.hwmca.xfw.pa.util;

public interface LogListener
{

    /** The console's log listener. */
    public static LogListener getLogListener()
    {
        return PendingLogListener.INSTANCE;
    }

    /**
     * Registers the generator and hands it the data events logged so far (they are pending no
     * more); the flag is not read by this stand-in.
     */
    void postPendingLogs(com.ibm.hwmca.xfw.pa.event.DistributedLogEventGenerator generator, boolean a1);

    /** A data event a monitor logged: handed to the registered generators, else kept pending. */
    void logged(com.ibm.hwmca.xfw.pa.event.DistributedDataEvent event);
}
