/*
 * Keeps one event queue, data logger and handler thread per system name. getInstance creates and
 * caches a manager on first use, and the constructor starts a UtilizationEventHandler for it.
 * Producers call enqueue, which wakes the handler to write the queued events. close stops the
 * handler and empties the queue but leaves the manager in the registry.
 */
package com.ibm.hsc.objmgr.utilization;

import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.console.OmConsoleMgr;

import java.util.Hashtable;
import java.util.LinkedList;

public class UtilizationEventManager 
{
    private String mCecName;
    private LinkedList mEventQueue = new LinkedList();
    private UtilizationEventHandler mEventHandler = null;
    private UtilizationDataLogger mLogger = null;
    /**
     * Starts as a blank event and afterwards holds the head removed by the latest dequeue, which
     * getTempEvent returns.
     */
    private UtilizationEvent tempUtilEvent = null;


    private static Hashtable sManagerHash = new Hashtable();

    private UtilizationEventManager(String cecName)
    {
        mCecName = cecName;
        String cecUserDefName = "";
        try {
            // Any failure here, including a missing manager, is caught and the name stays empty.
            cecUserDefName = (String)OmCecMgr.getCecMgr(mCecName).getProperty("UserDefinedName");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        mLogger = UtilizationDataLogger.getInstance(OmConsoleMgr.getConsoleMgr().getHmcId(), mCecName, cecUserDefName);
        mEventHandler = new UtilizationEventHandler(this);
        tempUtilEvent = new UtilizationEvent();
        mEventHandler.start();
    }

    public UtilizationDataLogger getUtilizationLogger()
    {
        return mLogger;
    }

    public static synchronized UtilizationEventManager getInstance(String cecName)
    {
        UtilizationEventManager manager = (UtilizationEventManager)sManagerHash.get(cecName);
        if(manager == null) {
            manager = new UtilizationEventManager(cecName);
            sManagerHash.put(cecName, manager);
        }
        return manager;
    }

    public synchronized void enqueue(UtilizationEvent event)
    {
        mEventQueue.add(event);
        notify();
    }

    public synchronized UtilizationEvent dequeue()
    {
        // getFirst and removeFirst throw on an empty queue, so callers check queueSize first.
        tempUtilEvent = (UtilizationEvent)mEventQueue.getFirst();
        return (UtilizationEvent)mEventQueue.removeFirst();
    }

    public synchronized UtilizationEvent getFirst()
    {
        return (UtilizationEvent)mEventQueue.getFirst();
    }
    public synchronized UtilizationEvent getTempEvent()
    {
        return tempUtilEvent;
    }

    public synchronized int queueSize()
    {
        return mEventQueue.size();
    }

    public synchronized void close()
    {
        if(mEventHandler != null) {
            mEventHandler.close();
            mEventHandler = null;
        }
        mEventQueue.clear();
    }
}
