/*
 * Holds listener registrations as CvListenerInfo entries and delivers PropertyChangeEvents to the
 * listeners whose entry accepts the event. All reads and writes of the registration list take a
 * private monitor, while firing works on a copy taken under that monitor and calls listeners
 * outside it. A listener is called at most once per event even when several entries name it, and
 * the number of calls that returned without an exception is kept for getNotifiedListenerCount.
 * Entries can be removed by equal CvListenerInfo, by listener with a null property name, or by
 * listener and matching property name. The log helpers write each message both to standard output
 * and to HMCLogger.
 */
package com.ibm.hmc.cv.mom;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hwmca.fw.managed.ObjectId;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Registration and removal calls can come from any thread; firing copies the list first and does
 * not hold the lock while listeners run.
 */
public class CvPropertyChangeSupport
{
    /**
     * Entries are CvListenerInfo objects in registration order; add does not check for duplicates.
     */
    private ArrayList mListeners;
    
    /**
     * Lock for every access to mListeners, so a snapshot or a removal never sees a half-finished
     * change.
     */
    private Object mListenersMonitor = new Object();
    
    /**
     * Result of the most recent firePropertyChange: 0 when the event was skipped, otherwise the
     * count of listeners that returned normally.
     */
    private int mNotifiedListenerCount;
    
    /**
     * Stored by the constructor and returned by getObjectId; dispatch takes the source from the
     * event and never reads this field.
     */
    private ObjectId mObjectId;

    private static final String TRACE_MASKD = "CVMOMCSD";

    private static final String TRACE_MASKF = "CVMOMCSF";
    
    private static final String TRACE_MASKT = "CVMOMCST";
    
    /**
     * Constructor
     *
     */
    public CvPropertyChangeSupport()
    {
        // With this constructor mObjectId stays null.
        init();
    }

    public CvPropertyChangeSupport(ObjectId objectId)
    {
        this.setObjectId(objectId);
        init();
    }
    
    public void addPropertyChangeListener(CvListenerInfo listenerInfo)
    {
        logInfo(
            TRACE_MASKT, 
            null, 
            "addPropertyChangeListener with listener info = " + listenerInfo);
        
       // An entry with no listener could never be notified, so it is dropped before it reaches the
       // list.
       if(listenerInfo == null || listenerInfo.getListener() == null)
       {
           logInfo(
                   TRACE_MASKT, 
                   null, 
                   "CvListenerInfo is null or listener is null. No registration action will occur.");
           return;
       }
        
        synchronized(mListenersMonitor)
        {
            // Registering an equal entry twice keeps both; removing by that entry later removes
            // both copies.
            mListeners.add(listenerInfo);
        }
        logInfo(
                TRACE_MASKT, 
                null, 
                "Listener info = " + listenerInfo + " added successfully");
    }

    public void firePropertyChange(
        ObjectId objectId, 
        String propertyName, 
        Object oldValue, 
        Object newValue)
    {
        // The object id becomes the event source, so listeners can use getSource() to tell which
        // managed object changed.
        this.firePropertyChange(new PropertyChangeEvent(objectId, propertyName, oldValue, newValue));
    }

    public void firePropertyChange(PropertyChangeEvent evt)
    {
        HashSet propertyChangeListeners = null;

        PropertyChangeListener pcl = null;

        CvListenerInfo listenerInfo = null;

        int notifiedListenerCount = 0;
                       
        Iterator it = null;

        // Nobody is notified when both values are null or the value did not change
        if ((evt.getOldValue() == null && evt.getNewValue() == null)
            || ((evt.getOldValue() != null) && (evt.getOldValue().equals(
                evt.getNewValue()))))
        {
            // No action
            setNotifiedListenerCount(notifiedListenerCount);
            // For example, old "A" and new "A" gives a count of 0. Old null with new "A", or old
            // "A" with new null, goes on to dispatch.
            return;
        }

        // A set of listeners, not of entries, so one listener registered both for "State" and for
        // all properties gets a single call for a "State" change.
        propertyChangeListeners = new HashSet();
        // Iterating a copy lets listeners register or remove entries during their callbacks
        // without changing the list being walked.
        List tmpClone = getListeners();
        it = tmpClone.iterator();
        while (it.hasNext())
        {
            listenerInfo = (CvListenerInfo) it.next();
            if (listenerInfo.isApplicable(evt))
            {
                propertyChangeListeners.add(listenerInfo.getListener());
            }
        }
        
        // Call order follows HashSet iteration, not registration order.
        it = propertyChangeListeners.iterator();
        while (it.hasNext())
        {
            pcl = (PropertyChangeListener) it.next();

            try
            {
                logInfo(
                    TRACE_MASKT, 
                    null, 
                    "Calling property change method of the listener: " 
                    + pcl + " now.");

                pcl.propertyChange(evt);
               
                // The count only rises after propertyChange returns, so a listener that throws is
                // not counted.
                notifiedListenerCount = notifiedListenerCount + 1;

                logInfo(
                    TRACE_MASKT, 
                    null, 
                    "Notified listener count: " + notifiedListenerCount);
                
            }
            catch (Exception e)
            {
                // The failure is logged and the loop goes on, so one failing listener does not
                // stop the others from being called.
                logException(
                    TRACE_MASKT, 
                    null, 
                    "Failed to call the propertyChange for: " + pcl, 
                    e);
            }

        }

        // For example, three matching listeners where one throws leaves a count of 2.
        setNotifiedListenerCount(notifiedListenerCount);

    }

    public boolean hasListeners()
    {
        boolean hasListeners = false;
        
        synchronized(mListenersMonitor)
        {
            // Counts entries, not distinct listeners, so one listener registered twice makes the
            // count 2.
            hasListeners = mListeners.size() > 0 ? true : false;
        }
        
        return hasListeners;            
    }
    
    public int getListenerCount()
    {
        int listenerCount = 0;
    
        synchronized(mListenersMonitor)
        {
            listenerCount = mListeners.size();
        }
        
        return listenerCount;
        
    }
    
    public List getListeners()
    {
        List tmpClone = null;
        
        synchronized(mListenersMonitor)
        {
            // ArrayList.clone is shallow: the copy is a new list that shares the same
            // CvListenerInfo objects with the live list.
            tmpClone = (List) mListeners.clone(); 
        }
        
        return tmpClone;
    }

    public int getNotifiedListenerCount()
    {
        return mNotifiedListenerCount;
    }

    public ObjectId getObjectId()
    {
        return mObjectId;
    }

    /**
     * Clears every entry whatever its property name; the result of the last firing is left as it
     * was.
     */
    protected void removeAllPropertyChangeListeners()
    {
        logInfo(
            TRACE_MASKT,
            null,
            "<> CvPropertyChangeSupport.removeAllPropertyChangeListeners()");
       
        synchronized(mListenersMonitor)
        {
            mListeners.clear();
        }
    }

    public CvListenerInfo removePropertyChangeListener(
            CvListenerInfo listenerInfo)
    {
        CvListenerInfo tmpInfo = null;
        
        if(listenerInfo == null)
        {
            logInfo(
                TRACE_MASKT,
                null, 
                "Listener info is null, no listener will be removed.");
            
            return tmpInfo;
        }
        
        CvListenerInfo tmp = null;
        
        synchronized(mListenersMonitor)
        {
            // The whole list is scanned, so every entry equal to the argument is removed; the last
            // one matched is returned, or null when none matched.
            Iterator it = mListeners.iterator();

            while(it.hasNext())
            {
                tmp = (CvListenerInfo)it.next();
                
                if(listenerInfo.equals(tmp))
                {
                    tmpInfo = tmp;
                    it.remove();
                }
            }
        }
        
        if(tmpInfo != null)
        {
            logInfo(
                    TRACE_MASKT,
                    null, 
                    "Listener info = " + listenerInfo + " removed successfully");
            
        }
        else
        { 
            logInfo(
                    TRACE_MASKT,
                    null, 
                    "Failed to remove listener info = " + listenerInfo + ", can not find the matching listener info.");
        }
        
        return tmpInfo;
    }
    
    public PropertyChangeListener removePropertyChangeListener(
            PropertyChangeListener listener)
    {
        PropertyChangeListener tmpListener = null;
        
        CvListenerInfo listenerInfo = null;
        
        if(listener == null)
        {
            logInfo(
                TRACE_MASKT, 
                null, 
                "Listener is null, no listener will be removed.");

            return tmpListener;
        }
        
        synchronized(mListenersMonitor)
        {
            Iterator it = mListeners.iterator();
            
            while(it.hasNext())
            {
                listenerInfo = (CvListenerInfo)it.next();
                
                PropertyChangeListener tmp = listenerInfo.getListener();
                // Listeners are compared with equals, and the same listener may sit in several
                // entries.
                if(listener.equals(tmp))
                {
                    // Only an entry registered for all properties (null property name) matches
                    // here; an entry for a named property stays registered.
                    if(listenerInfo.getPropertyName() == null)
                    {
                        tmpListener = tmp;
                        it.remove();    
                    }
                    else
                    {
                        logInfo(
                                TRACE_MASKT,
                                null, 
                                "Found matching listener, but it is not using a null property name. The listener will not be removed");
                        
                    }
                }
            }
        }
        
        if(tmpListener != null)
        {
            logInfo(
                TRACE_MASKT,
                null, 
                "Listener  = " + listener + " removed successfully");
            
        }
        else
        {
            logInfo(
                TRACE_MASKT,
                null, 
                "Failed to remove listener = " + listener + ", can not find the matching listener.");
        }
        
        return tmpListener;
    }

    public PropertyChangeListener removePropertyChangeListener(
            String propertyName,
            PropertyChangeListener listener)
    {
        PropertyChangeListener tmpListener = null;
        
        CvListenerInfo listenerInfo = null;
        String tmpPropName;                    
                
        if(listener == null)
        {
            logInfo(
                TRACE_MASKT, 
                null, 
                "Listener is null, no listener will be removed.");
            
            return tmpListener;
        }
        
        synchronized(mListenersMonitor)
        {
            Iterator it = mListeners.iterator();
            
            while(it.hasNext())
            {
                listenerInfo = (CvListenerInfo)it.next();
                
                PropertyChangeListener tmp = listenerInfo.getListener();
                if(listener.equals(tmp))
                {
                    tmpPropName = listenerInfo.getPropertyName();
                    // An entry matches when both names are equal or both are null, e.g. a listener
                    // registered under "State" is not removed by a call that passes null.
                    if(tmpPropName != null && tmpPropName.equals(propertyName))
                    {
                        tmpListener = tmp;
                        it.remove();
                    }
                    else if(tmpPropName == null && propertyName == null)
                    {
                        tmpListener = tmp;
                        it.remove();
                    }
                    else
                    {
                        logInfo(
                                TRACE_MASKT,
                                null, 
                                "Found matching listener, but it is not using the same property name. The listener will not be removed");
                    }
                }
            }
        }
        
        if(tmpListener != null)
        {
            logInfo(
                TRACE_MASKT,
                null, 
                "Listener  = " + listener + " removed successfully");
            
        }
        else
        {
            logInfo(
                TRACE_MASKT,
                null, 
                "Failed to remove listener = " + listener + ", can not find the matching listener.");
        }
        
        return tmpListener;
    }

    private void init()
    {
        mListeners = new ArrayList();
    }

    /**
     * The line printed to standard output has the "compID : source_" prefix, while HMCLogger
     * receives only the message and the exception.
     */
    protected static void logException(
        String compID,
        String source,
        String message,
        Throwable exception)
    {
        // For example, compID "CVMOMCST", source null and message "x" print "CVMOMCST : x"; with
        // source "s" the line is "CVMOMCST : s_x".
        StringBuffer buf = new StringBuffer(compID);
        buf.append(" : ");
        
        if (source != null && source.length() != 0)
        {
            buf.append(source).append("_");
        }
        if (message != null && message.length() != 0)
        {
            buf.append(message);
        }
        System.out.println(buf.toString());
        
        HMCLogger.info(compID, message, exception);
    }

    protected static void logInfo(String compID, String source, String message)
    {
        // Same prefix layout as logException; a null or empty message prints just the prefix.
        StringBuffer buf = new StringBuffer(compID);
        buf.append(" : ");
        
        if (source != null && source.length() != 0)
        {
            buf.append(source).append("_");
        }

        if (message != null && message.length() != 0)
        {
            buf.append(message);
        }
        System.out.println(buf.toString());
        
        HMCLogger.info(compID, message);
    }

    private void setNotifiedListenerCount(int notifiedListenerCount)
    {
        mNotifiedListenerCount = notifiedListenerCount;
    }

    private void setObjectId(ObjectId objectId)
    {
        mObjectId = objectId;
    }
    
}
