/*
 * Stand-in for the console framework's manager, which starts the console's towers: waitForTowers
 * blocks the caller until the console's start has started them (towersStarted).
 */
package com.ibm.hwmca.fw.system;

public class Manager
{
    private static final Manager INSTANCE = new Manager();

    private boolean started;

    public static Manager getManager()
    {
        return INSTANCE;
    }

    /** Called by the console's start once its towers have been started. */
    public synchronized void towersStarted()
    {
        started = true;
        notifyAll();
    }

    /** Returns once the towers have been started. */
    public synchronized void waitForTowers()
    {
        while (!started)
        {
            try
            {
                wait();
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
