/*
 * Runs one background task that waits six seconds and then asks DataRepApp to raise the custom
 * data level under AccessRepDataManager's class name. startDataRepThread is the only way to create
 * the thread. It interrupts and replaces any live thread held in the static repThread field, then
 * sets the shared volatile taskRunning flag before starting the new thread. run loops while that
 * flag is true. An interrupt during the sleep only logs, and the wait starts over unless the flag
 * was cleared.
 */
package com.ibm.hsc.client.datarep;

import com.ibm.hwmca.base.saverest.DataRepApp;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 
 * For Data Replication
 *  
 */
class DataRepThread extends Thread
{    
    private static final String TRACE_MASKT = "DREPTHRD";
    /**
     * Holds the most recently started thread. stopDataRepThread interrupts whichever thread this
     * field holds, not necessarily the instance it is called on.
     */
    private static DataRepThread repThread = null;
    /**
     * Shared by every instance. The run loop reads it, and stopDataRepThread or a finished update
     * clears it, so volatile makes the cleared value visible to the loop.
     */
    private static volatile boolean taskRunning = false;
    /**
     * 
     * Don't allow others to create DataRepThread
     */
    private DataRepThread()
    {
    }

    /**
     * Start a new thread
     * 
     */
    public static void startDataRepThread()
    {
        if (repThread != null && repThread.isAlive())
        {
            Trace.trace(TRACE_MASKT, "Thread Alive. Stop it!");
            repThread.stopDataRepThread();
            
            // Pauses about 10 ms so the interrupted thread can wake and read the cleared flag
            // before taskRunning is set true again below.
            makeThreadSleep(10);
        }
        
        repThread = new DataRepThread();
        // Set before start so the new thread's loop condition is true on its first check.
        taskRunning = true;
        repThread.start();
    }    
    
    public void stopDataRepThread()
    {
        taskRunning = false;
        repThread.interrupt();
    }
    
    public String showTime()
    {
        GregorianCalendar cal = new GregorianCalendar();        
        cal.setTimeInMillis(System.currentTimeMillis());
        // Gives only minute and second with no zero padding, e.g. 7 seconds past minute 5 gives
        // "5:7". Used only to stamp trace messages.
        return cal.get(Calendar.MINUTE)+":"+cal.get(Calendar.SECOND);
    }
    
    public void run()
    {
    	Thread cThread = Thread.currentThread();
    	Trace.trace(TRACE_MASKT, "Starting DataRepThread: " + 
                            cThread.getName() + "--"+showTime());
        while(taskRunning)
        {
            try
            {
                // Wait 6 sec and start a new DataRep Job
                //
                Thread.sleep(6 * 1000);                
                Trace.trace(TRACE_MASKT, "Start Replication Here: " + 
                        cThread.getName() + "--"+showTime());
                
                 DataRepApp.getDataRepApp().updateCustomDataLevel(
                     AccessRepDataManager.class.getName());
                 
                // Clears the flag after one update, so the loop body completes once. An interrupt
                // before this point repeats the full six-second wait instead.
                taskRunning = false;
            }
            catch(InterruptedException iEx)
            {
                // An interrupt skips the update. If stopDataRepThread cleared the flag the loop
                // ends here; otherwise the sleep starts over.
                Trace.trace(TRACE_MASKT, "DataRepThread Interrupted: " + 
                        cThread.getName() + "--"+showTime());
            }
        }
        Trace.trace(TRACE_MASKT, "End of DataRepThread: " + 
                cThread.getName() + "--"+showTime());
    }

    
    /*
     * Make current running thread wait for few millisecond
     * 
     */    
    private static void makeThreadSleep(int sleepTime)
    {
    	Thread cThread = Thread.currentThread();
        try
        {
            // Wait for few millisecond
            //
            Thread.sleep(sleepTime);
        }
        catch(InterruptedException iEx)
        {
            Trace.trace(TRACE_MASKT, "InterruptedException: " + 
                        cThread.getName());
        }
    }    
}
