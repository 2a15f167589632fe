/*
 * Default event handler that prints the listener id, the event and object types, and the event's
 * old and new objects to standard output.
 */
package com.ibm.hsc.indication.client;

public class HSCEventHandlerImpl implements HSCEventHandler
{
	public void eventOccured(HSCEvent evt, HSCSubscriptionMgr subMgr, int id)
	{
		System.out.println("Listener " + id + " got event for evtType " + evt.getEventType() + " objType " + evt.getObjectType());
		System.out.println("old object:\n\n" + evt.getOldObject());
		System.out.println("\nnew object:\n\n" + evt.getNewObject());
	}
}
