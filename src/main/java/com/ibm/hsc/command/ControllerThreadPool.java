package com.ibm.hsc.command;

import java.net.Socket;
import java.util.HashSet;
import java.util.LinkedList;

/**
 * This class serves as a thread pool for all the controller threads. It also sort of functions as a traffic cop
 * to connect finished controller threads to pending requests
 */


public class ControllerThreadPool
{
    /**
     * Slots from index numberOfThreads up stay null until a request needs a new thread; the array
     * length caps the pool at m_maxThreads.
     */
    private static ControllerThread m_queue[];
    /**
     * Holds sockets that arrived while every slot was busy; drained in arrival order as threads
     * finish.
     */
    private static LinkedList m_requestQueue;
    private static int m_maxThreads;
    private static boolean m_initialized = false;

    /**
     * Not reset by create; every assigned request takes the next value, shared by all threads.
     */
    private static int m_cmdSerial = 0;
    // pop a thread off the queue and assign the request to it. if no threads available, add a new thread
    private static final int ADD_REQUEST = 1; // set up comms sockets - new request has come in from cmd line client
    private static final int GET_REQUEST = 2; // get request - thread has finished processing and needs more work

    /**
     * Membership is by exact command name, so case must match.
     */
    private static HashSet INTERACTIVE_CMDS = new HashSet();
    private static int s_interactiveThreadCount = 0;
    
    /**
     * Define the commands that require user interaction
     */
    static {
        INTERACTIVE_CMDS.add("chcod");
        INTERACTIVE_CMDS.add("chsyspwd");
        INTERACTIVE_CMDS.add("chvet");
        INTERACTIVE_CMDS.add("lpcfgop");
        INTERACTIVE_CMDS.add("mksysconn");        
        INTERACTIVE_CMDS.add("startdump");
        INTERACTIVE_CMDS.add("updlic");
        INTERACTIVE_CMDS.add("cpsysplan");
    }

    /**
     * Only the first call has any effect; later calls keep the original sizes. numberOfThreads
     * must not exceed maxThreads or the startup loop runs past the array.
     */
    public static synchronized void create(int numberOfThreads, int maxThreads)
    {
        if (true != m_initialized)
        {
            m_initialized = true;
            m_maxThreads = maxThreads;
            m_requestQueue = new LinkedList();
            
            m_queue = new ControllerThread[m_maxThreads];
            // always launch numberOfThreads threads at startup. More can be launched later if necessary
            for (int i = 0; i < numberOfThreads; i++) {
                m_queue[i] = new ControllerThread();              // create a new thread and start it up
                m_queue[i].start();
            }
            // mark the rest of the queue as unused
            for (int j = numberOfThreads; j < m_maxThreads; j++) {
                m_queue[j] = null;
            }
        }
    }
    
    /**
     * Increment the interactive thread count.
     */
    protected static synchronized void addInteractiveThreadCount() {
        s_interactiveThreadCount++;
    }
    
    /**
     * Check to see if we have exceeded the interactive cmd thread limit.
     *
     * @return true if reserved threads are available for interactive commands
     */
    protected static synchronized boolean canHandleInteractiveCmd() {
        boolean canHandle = false;
        // With m_maxThreads of 5 this is 2, since integer division drops the remainder.
        int maxInteractiveThreads = getMaxInteractiveThreadCount();
        int currInteractiveThreads = getInteractiveThreadCount();
        
        // Checking and incrementing under the same lock keeps two callers from both taking the
        // last interactive slot.
        if (maxInteractiveThreads - currInteractiveThreads > 0) {
            canHandle = true;
            addInteractiveThreadCount();
        }
        
        return canHandle;
    }

    /**
     * Decrement the interactive thread count.
     */    
    protected static synchronized void deductInteractiveThreadCount() {
        // Must be called once for each true result from canHandleInteractiveCmd, or the
        // interactive slots are never given back.
        s_interactiveThreadCount--;
    }
    
    /**
     * Return the current running interactive thread count.
     */
    protected static synchronized int getInteractiveThreadCount() {
        return s_interactiveThreadCount;
    }
    
    /**
     * The maximum number of threads that'll be available to handle interactive commands.
     *
     * @return maximum number of threads available to handle interactive commands
     */    
    protected static int getMaxInteractiveThreadCount() {
        // Before create runs m_maxThreads is 0, so no interactive command can be accepted.
        return (m_maxThreads/2);
    }
    
    /**
     * Is the command being processed interactive?
     *
     * @return true if it is an interactive command
     */
    protected static boolean isInteractiveCmd(String commandName) {
        return INTERACTIVE_CMDS.contains(commandName);
    }
    
    /**
     * This function does the actual handling of the queue for add or free queue requests.
     * It is synchronized so that calls to free threads and calls from waiting threads
     * won't cause access problems.
     */
    private static synchronized void requestQueueOp(int op, ControllerThread thread, Socket clientSocket)
    {
        // Slots are scanned in order; the first null slot or first idle thread gets the socket, so
        // a new thread is started only when all earlier threads are busy.
        if (ADD_REQUEST == op) {
            int i;
            for (i = 0; i < m_maxThreads; i++) {
                if (null == m_queue[i]) {                  // have not yet instantiated a thread for this queue position
                    // The new thread is built with the socket, so it needs no separate
                    // assignRequest call.
                    m_queue[i] = new ControllerThread(clientSocket,
                                                      false,
                                                      getCmdSerial());             // new thread with this socket
                    m_queue[i].start();
                    break;
                }
                if (m_queue[i].isAvailable()) {
                    m_queue[i].assignRequest(clientSocket, true, getCmdSerial());   // assign the request to the thread, wake it up
                    break;
                }
            }
            // The loop ends without a break only when every slot holds a busy thread.
            if (i >= m_maxThreads) {   // if we got here, then there were no free threads
                System.out.println("queue request");
                m_requestQueue.add(clientSocket);  // just stick the socket on the ThreadPool's job queue
            }
        }
        // A finished thread picks up the oldest queued socket; with an empty queue it gets nothing
        // and stays available for a later ADD_REQUEST.
        if (GET_REQUEST == op) {                       // request to free this thread so it can do another if necessary
            if (false == m_requestQueue.isEmpty()) {   // anything interesting on the queue?
                Socket newJob = (Socket) m_requestQueue.remove(0);        // yes, grab it
                thread.assignRequest(newJob, false, getCmdSerial());      // and assign it to us.
            }
        }
    }

    /* receive a new request for communications socket */
    public static void newRequest(Socket newSocket)
    {
        // Called before create, m_queue is still null and this fails.
        requestQueueOp(ADD_REQUEST, null, newSocket);
    }
    /**
     * The thread has finished its task and requests another.
     */
    public static void completedRequest(ControllerThread thread)
    {
        requestQueueOp(GET_REQUEST, thread, null);

    }

    /**
     * Not synchronized itself; the calls shown here happen inside requestQueueOp, which holds the
     * class lock.
     */
    public static int getCmdSerial() {
        return m_cmdSerial++;
    }
   

}
