package com.ibm.hmc.cv.mom;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.beans.PropertyChangeEvent;

import org.junit.jupiter.api.Test;

class CvDefaultPropertyChangeListenerTest
{
    /** Its thread starts only when the test says, so the event comes before the thread waits. */
    static class LateListener extends CvDefaultPropertyChangeListener
    {
        boolean mayStart;

        LateListener()
        {
            super("late");
        }

        @Override
        public synchronized void start()
        {
            if (mayStart) {
                super.start();
            }
        }
    }

    @Test
    void anEventThatComesBeforeTheThreadWaitsStillEndsItAndTheThreadKeepsNoProgramAlive() throws Exception
    {
        LateListener listener = new LateListener();
        try {
            assertTrue(listener.isDaemon());
            listener.propertyChange(new PropertyChangeEvent(this, "State", "1", "2"));
            listener.mayStart = true;
            listener.start();
            listener.join(5000);
            assertFalse(listener.isAlive());
        } finally {
            listener.interrupt();
        }
    }
}
