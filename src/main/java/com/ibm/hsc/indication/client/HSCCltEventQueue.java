package com.ibm.hsc.indication.client;

import java.util.Vector;

/**
 * Class that is responsible to put events (based on the registered subscription) in
 * a queue.  When it's asked for event, it will be returned according to the my FIFO.
 * This class provides a place holder to allow different policies in handling buffered
 * events.  To define a different policy, for example, LIFO, one just need to overwrite
 * the implementation of method <code>addEvent()</code>.
 *
 */
public class HSCCltEventQueue {

  /**
   * A vector that will contain subscribed events.
   */
  protected Vector mEvents = new Vector();
  /**
   * logger for errors.
   */
  protected HSCIndicationErrLogger mErrLogger;
  /**
   * the current thread that is waiting an event to be available in this queue.
   */
  protected Thread mWaitingThread = null;
  /**
   * whether the queue is stopped.
   */
  protected boolean mStopped = false;

  /**
   * Contructor that set errLogger.
   *
   * @param	errLogger		error logger.
   */
  public HSCCltEventQueue(HSCIndicationErrLogger errLogger) {
    mErrLogger = errLogger;
  }

  /**
   * add an event to this queue, maybe subclass to provide different policy.  For example,
   * LIFO policy.  Currently, FIFO is implemented.  The caller will not be blocked due to
   * full condition.
   *
   * @param	event		event to be added.
   */
  public synchronized void addEvent(HSCEvent event) {

    // FIFO order comes from appending here while getEvent() always takes index 0.
    mEvents.addElement(event);
    // Wakes one thread blocked in getEvent(); one event can satisfy only one waiter.
    notify();

  }

  /**
   * return the size of this queue
   *
   * @return queue size.
   */
  public int getQueueSize() {
    return mEvents.size();
  }

  /**
   * get the timestamp of the last event in the queue. If the queue
   * is empty, get 0.
   */
  public synchronized long getLastEventTime() {

    long tm = 0;
    if (this.getQueueSize() > 0) {
      // The newest event sits at the end, so this is the latest time seen, not the oldest.
      HSCEvent evt = (HSCEvent) mEvents.elementAt(this.
                                                  getQueueSize() - 1);
      tm = evt.getTimestamp();
    }

    return tm;

  }

  /**
   * returns one event from the queue.  If there is no event available, this method will
   * be blocked until one is avail.
   *
   * @return	an event.
   */
  public synchronized HSCEvent getEvent() {
    // A loop and not an if: after waking, the queue is checked again, because the wake may come
    // from stop() or an interrupt rather than from addEvent().
    while (mEvents.size() == 0) {
      if (mStopped == true) {
        return null;
      }

      try {

        //update mWaitingThread;
        Thread ct = Thread.currentThread();
        // Recorded so that stop() knows which thread to interrupt.
        mWaitingThread = ct;

        wait();
        // Only reached when wait() returns normally. An interrupt skips this line and goes to the
        // catch block.
        mWaitingThread = null; //reset
      } catch (Throwable t) {
        // The interrupt sent by stop() is caught and logged here. The loop then sees mStopped and
        // returns null.
        if (mErrLogger != null)
          mErrLogger.logException(t);
        else
          t.printStackTrace();
      }
    }

    // Once stopped, no event is handed out, even if some are still queued.
    if (mStopped == true) {
      return null;
    }

    HSCEvent evt = (HSCEvent) mEvents.remove(0);
    // Runs while the queue's lock is held, so subclasses should keep this short.
    cleanupBeforeHandling(evt);
    return evt;
  }

  /**
   * Policy should not be implemented in this class.  However, there is currently a requirement
   * to take care of a kind of events before one is returned to the caller in method <b>getEvent()</b>.
   * This method will be called before an event is to be returned.  Default implementation is to do
   * nothing.
   *
   * @param	evt			an event that will be returned to the caller of <code>getEvent()</code>
   */
  protected void cleanupBeforeHandling(HSCEvent evt) {}

  /**
   * stops this queue from working.  When it's stopped, the thread that is blocked in the method
   * getEvent() should also be interrupted.
   */
  public synchronized void stop() {
    // Set before the interrupt, so the woken thread finds the flag when the loop checks it again.
    mStopped = true;
    if (mWaitingThread != null)
      mWaitingThread.interrupt();
  }

  /**
   * clear all the events in this queue.
   */
  public synchronized void clear() {
    // Does not reset mStopped; a stopped queue stays stopped.
    mEvents.removeAllElements();
  }

  /**
   * Check whether this event passes the filtering process (various rules can be applied).
   */
  protected boolean needAddToQueue() {
    return true;
  }

}
