/*
 * Runs a fixed pool of threads: each thread parks in threadWaiting and is counted as idle, and
 * start queues one ApiWorker and wakes a waiting thread. A request is refused when no thread is
 * idle.
 */
package com.ibm.hsc.api.server;

import com.ibm.hsc.api.common.ApiTrace;

import java.util.LinkedList;

/**
 * API requests manager class 
 * Manages the API requests <br><br>
 * 
 */
public class ApiManager {

   /**
    * Holds workers that start has accepted until a woken thread removes the first one.
    */
   private LinkedList m_requestQueue;
   private int m_idle = 0;

   public ApiManager(int size) {
      m_requestQueue = new LinkedList();
      for (int i=0; i < size; i++) new ApiThread(this);
   }

   //called by ApiThread
   void threadWaiting(ApiThread thread) throws InterruptedException {

      ApiWorker nextWorker;

      synchronized(this) {
         m_idle++;
         wait();
         m_idle--;
         nextWorker = (ApiWorker)m_requestQueue.removeFirst();
      }

      // The worker runs outside the lock, so start can queue work while it runs.
      thread.startWorker(nextWorker);
   }

   //called by ApiServer
   public synchronized boolean start(ApiWorker worker) {

      if (m_idle <= 0) {
         ApiTrace.TRC("ApiManager: Thread Pool Overflow");
         return false;
      }
      m_requestQueue.addLast(worker);

      notify();
      return true;
   }

   public int getIdleNum() {
      return m_idle;
   }
}
