/*
 * Keeps a fixed pool of started RxThread objects and hands each RxWorker to an idle one. A thread
 * puts itself back on the idle list through threadFinished when its task ends, and this object's
 * lock guards the list.
 */
package com.ibm.hsc.rep.server;

import java.util.Vector;

public class RxManager
{
    private Vector		m_availableThreads = new Vector();
    private static RxManager	m_inst = null;

    /**
     * The size argument counts only on the first call; later calls return the existing pool
     * unchanged.
     */
    public static synchronized RxManager getInstance(int size)
    {
	if (m_inst == null)
	    m_inst = new RxManager(size);
	return m_inst;
    }

    private RxManager(int size)
    {
	// create pool
	for (int i=0; i<size; i++)
	    m_availableThreads.addElement(new RxThread(this));
    }

    synchronized void threadFinished(RxThread thread)
    {
	m_availableThreads.addElement(thread);
    }

    public boolean start(RxWorker task)
    {
	synchronized(this)
	{
	    boolean started = false;
	    while ( ! started )
	    {
		if (m_availableThreads.size() > 0)
		{
		    RxThread t = (RxThread)m_availableThreads.remove(0);
		    // The refused thread has already been removed from the idle list, so a false result
		    // makes the loop try the next one.
		    started = t.startWorker(task);
		}
		else
		{
		    System.err.println
			("RxManager: Thread Pool Overflow");
		    return false;
		}
	    }
	} // end synchronized
	return true;
    }
}
