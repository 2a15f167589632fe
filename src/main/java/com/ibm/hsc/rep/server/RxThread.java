/*
 * A pooled thread waits on its own monitor until startWorker hands it an RxWorker. It then runs
 * that task, clears it, and returns itself to RxManager's idle list before waiting again.
 */
package com.ibm.hsc.rep.server;

import com.ibm.hmc.logger.HMCLogger;

class RxThread extends Thread
{
    private RxManager		m_manager;
    private boolean		m_inwaiting = false;
    private RxWorker		m_worker = null;

    RxThread(RxManager mgr)
    {
	m_manager = mgr;
	start();
    }

    public void run()
    {
	while (true)
	{
	    synchronized (this)
	    {
		try
		{
		    // m_inwaiting is true while wait() has released the lock; startWorker can only see
		    // that state, and then it must notify instead of just assigning.
		    m_inwaiting = true;
		    if (m_worker == null)
			wait();
		}
		catch (Throwable e)
		{
		    e.printStackTrace();
		}
		finally
		{
		    m_inwaiting = false;
		}
	    } // end synchronized

	    if (m_worker != null) 
	    {
	        try
		{
		    m_worker.run();
		}
		catch (Throwable e)
		{
		    e.printStackTrace();
		}
		finally
		{
		    synchronized (this)
		    {
			m_worker = null;
		    }

		    try
		    {
			m_manager.threadFinished(this);
		    }
		    catch (Throwable e)
		    {
			e.printStackTrace();
		    }
		}
	    }
	} // end while
    }

    boolean startWorker(RxWorker worker)
    {
	synchronized (this)
	{
	    if (m_inwaiting)
	    {
		m_worker = worker;
		notifyAll();
		return true;
	    }
	    else if (m_worker == null)
	    {
		// The thread is idle but not yet waiting, for example just after construction. Assigning
		// is enough because run checks m_worker before it calls wait.
		m_worker = worker;
		return true;
	    }
	    else
	    {
		HMCLogger.log("RxThread got a request when it is still running. This should never happen");
		return false;
	    }

	} // end synchronized
    }
}
