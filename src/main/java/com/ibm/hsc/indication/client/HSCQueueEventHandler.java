/*
 * Thread that loops forever, taking events from an HSCCltEventQueue and printing their types and
 * old and new objects. Any exception is printed and the loop continues.
 */
package com.ibm.hsc.indication.client;

public class HSCQueueEventHandler extends Thread
{
	public HSCCltEventQueue mQueue=null;

	public HSCQueueEventHandler(HSCCltEventQueue queue)
	{
		mQueue = queue;
	}
	public void run()
	{
		HSCEvent evt = null;
		for (;;)
		{
			try
			{
				evt = mQueue.getEvent();
				eventOccured(evt);
		    }
			catch(Throwable t)
			{
				t.printStackTrace();
		    }
		}

	}
	public void eventOccured(HSCEvent evt)
	{
		System.out.println("got event for evtType " + evt.getEventType() + " objType " + evt.getObjectType());
		System.out.println("old object:\n\n" + evt.getOldObject());
		System.out.println("\nnew object:\n\n" + evt.getNewObject());
	}
}
