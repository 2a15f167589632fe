/*
 * A property change listener that is also its own daemon thread: each constructor starts it, and
 * run blocks on this object's monitor until propertyChange sets the flag and calls notifyAll,
 * after which the thread ends. propertyChange first prints the event to standard output through
 * recordEvent, then signals. Because the thread is a daemon, it never keeps the JVM alive while it
 * waits.
 */
package com.ibm.hmc.cv.mom;

import com.ibm.hwmca.fw.managed.ObjectId;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * The listener starts its own daemon thread as soon as it is constructed; that thread waits on this
 * object until the first event has come, and then ends.
 */
public class CvDefaultPropertyChangeListener extends Thread
    implements PropertyChangeListener {

    private String name_ = "HMC Default Listener";
    /**
     * Guarded by this object's monitor and never reset, so once set, later events only print.
     */
    private boolean gotEvent_ = false;
    public CvDefaultPropertyChangeListener(String name) {

        if ( name != null ) {
            name_ = name;
        }

        // setDaemon must come before start, or Thread throws IllegalThreadStateException.
        setDaemon(true);
        start();
    }

    public CvDefaultPropertyChangeListener() {
        setDaemon(true);
        start();
    }

    public void run() {
        synchronized (this) {
            try {
                // Testing the flag in a loop covers an event that arrives before wait and spurious
                // wakeups.
                while ( !gotEvent_ ) {
                    wait();
                }
            }
            catch ( Exception e ) {

            }
        }
    }

    /** Implementation of java.beans.PropertyChangeListener:
     * records the event and wakes the waiting thread.
     * */
    public void propertyChange(PropertyChangeEvent evt) {
        recordEvent(evt);

        synchronized (this) {
            gotEvent_ = true;
            notifyAll();
        }
    }

    private void mylog(String msg) {
        System.out.println(msg);
    }

    protected void recordEvent(PropertyChangeEvent evt) {

 			String propName = evt.getPropertyName();
 			Object oldValue = evt.getOldValue();
 			Object newValue = evt.getNewValue();

 			mylog("******** Listener = " + name_ + " got a property change event");
 			mylog("******** " + "propName = " + propName + " oldValue = " + oldValue + " newValue = " + newValue);
 			if( oldValue != null )
 				mylog("******** " + "oldValue = " + oldValue.toString());
 			if(newValue != null)
				{
                    // Printed element by element because an array's toString shows only its type
                    // and hash.
                    if(newValue instanceof ObjectId[])
                    {
                        int l = ((ObjectId[])newValue).length;
                        for(int i=0;i<l;i++)
                        {
                            mylog("******** " + "objectId[" + i +"]" + " = " + ((ObjectId[])newValue)[i]);
                        }
                    }
					mylog("******** " + "newValue = " + newValue.getClass());
				}

    }
}
