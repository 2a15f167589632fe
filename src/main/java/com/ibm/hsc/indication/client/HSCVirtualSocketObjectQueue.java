/*
 * A synchronized first-in-first-out queue of non-null objects: addObject appends, getObject
 * removes from the front, and after close() adds are ignored and getObject returns null. In
 * blocking mode getObject waits on the queue's monitor until addObject or close calls notify. In
 * non-blocking mode it returns null at once when the queue is empty.
 */
package com.ibm.hsc.indication.client;

import java.util.Vector;

//
// object queue; in blocking mode getObject() waits until an object is available
//
public class HSCVirtualSocketObjectQueue {

    private Vector mObjects = new Vector();
    private boolean mClosed = false;
    private boolean mBlocking;

    public HSCVirtualSocketObjectQueue(boolean blocking) {
        mBlocking = blocking;
    }

    public synchronized void addObject(Object obj) {
        if (mClosed)
            return;
        if (obj == null)
            return;

        mObjects.addElement(obj);
        if (mBlocking) {
            notify();
        }

    }

    public synchronized void clear() {
        mObjects.removeAllElements();
    }

    public synchronized void close() {
        clear();
        mClosed = true;
        if (mBlocking) {
            notify();
        }
    }

    public synchronized Object getObject() {
        if (mClosed)
            return null;

        Object obj = null;
        if (!mBlocking) {
            if (mObjects.size() > 0) {
                obj = mObjects.remove(0);
            }

            return obj;
        }

        // The loop rechecks emptiness after each wakeup. A waiter woken by close() sees mClosed
        // and returns null. An interrupt is only logged, and the waiter goes back to waiting.
        while (mObjects.size() == 0) {
            if (mClosed)
                return null;
            try {
                wait();
            } catch (InterruptedException e) {
                System.out
                        .println("HSCVirtualSocketObjectQueue.getObject(): got exception, e: "
                                + e);
                e.printStackTrace();
            }
        }

        return mObjects.remove(0);
    }

    public synchronized int getQueueSize() {
        return mObjects.size();
    }

    public boolean isClosed() {
        return mClosed;
    }

}
