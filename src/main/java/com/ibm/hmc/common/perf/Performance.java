package com.ibm.hmc.common.perf;

import com.ibm.hmc.logger.HMCLogger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Properties;

/**
 * Static facade over one PerfComponent per handle plus a per-thread stack of open transactions,
 * keyed by Thread.
 */
public class Performance
{
private static final String PERF_CONFIG_FILE = PerfComponent.DEFAULT_PERF_DIR + "perf.properties";

private static final String GENERIC_FILE = "generic";
private static final String COMMAND_FILE = "command";
private static final String GUI_FILE     = "gui";
private static final String MANAGER_FILE = "manager";
private static final String FSP_FILE     = "fsp";
private static final String ACCESS_FILE  = "access";

//high level subject areas of performance
public static final int PERF_GENERIC_HANDLE = 0;
public static final int PERF_COMMAND_HANDLE = 1;
public static final int PERF_GUI_HANDLE     = 2;
public static final int PERF_MANAGER_HANDLE = 3;
public static final int PERF_FSP_HANDLE     = 4;
public static final int PERF_ACCESS_HANDLE  = 5;

/**
 * Handles are dense array indexes from 0 to PERF_ACCESS_HANDLE, so a new handle must be added last
 * for this count to stay right.
 */
private static final int NUM_PERF_HANDLE_ENTRIES = PERF_ACCESS_HANDLE + 1;

//values for an enabled entry in the properties file
private static final String PERF_ON = "ON";
//values for a disabled entry in the properties file
private static final String PERF_OFF = "OFF";

//property strings for the individual handles
private static final String GENERIC_PROP = "GENERIC";
private static final String COMMAND_PROP = "COMMAND";
private static final String GUI_PROP     = "GUI";
private static final String MANAGER_PROP = "MANAGER";
private static final String FSP_PROP     = "FSP";
private static final String ACCESS_PROP  = "ACCESS";

private PerfComponent [] m_perfEntry = new PerfComponent[NUM_PERF_HANDLE_ENTRIES];

//all per thread data is associated with a Thread object. All stack source is thread specific and the
//hash table lookup key is the Thread object that the transaction was started on. The value is
//an object of type LinkedList, which the code uses as a Stack.
private static Hashtable s_threadHash = new Hashtable();
/**
 * Created after s_threadHash during class initialization, so the components exist before any
 * public method runs.
 */
private static Performance s_perf= new Performance();

private Performance()
{
    m_perfEntry[PERF_GENERIC_HANDLE] = new PerfComponent(GENERIC_FILE);
    m_perfEntry[PERF_COMMAND_HANDLE] = new PerfComponent(COMMAND_FILE);
    m_perfEntry[PERF_GUI_HANDLE]     = new PerfComponent(GUI_FILE);
    m_perfEntry[PERF_MANAGER_HANDLE] = new PerfComponent(MANAGER_FILE);
    m_perfEntry[PERF_FSP_HANDLE]     = new PerfComponent(FSP_FILE);
    m_perfEntry[PERF_ACCESS_HANDLE]  = new PerfComponent(ACCESS_FILE);
}

/**
 * Re-reading the file reopens each ON component in append mode and closes each OFF one. A missing
 * key counts as OFF, and values are compared trimmed and without regard to case.
 */
public static synchronized void configurePerformanceMonitoring()
{
    perfLog("configuration start");

    Properties performanceProps = new Properties();

    try
    {
        // The input stream is never closed. Any exception leaves the components not yet reached in
        // their previous state.
        performanceProps.load(new FileInputStream(PERF_CONFIG_FILE));

        //set performance on per module
        if (performanceProps.getProperty(GENERIC_PROP, PERF_OFF).trim().equalsIgnoreCase(PERF_ON))
        {
            s_perf.m_perfEntry[PERF_GENERIC_HANDLE].enable(true);
        }
        else
        {
            s_perf.m_perfEntry[PERF_GENERIC_HANDLE].disable();
        }
        perfLog("GENERIC: " + s_perf.m_perfEntry[PERF_GENERIC_HANDLE].isEnabled());

        if (performanceProps.getProperty(COMMAND_PROP, PERF_OFF).trim().equalsIgnoreCase(PERF_ON))
        {
            s_perf.m_perfEntry[PERF_COMMAND_HANDLE].enable(true);
        }
        else
        {
            s_perf.m_perfEntry[PERF_COMMAND_HANDLE].disable();
        }
        perfLog("COMMAND: " + s_perf.m_perfEntry[PERF_COMMAND_HANDLE].isEnabled());

        if (performanceProps.getProperty(GUI_PROP, PERF_OFF).trim().equalsIgnoreCase(PERF_ON))
        {
            s_perf.m_perfEntry[PERF_GUI_HANDLE].enable(true);
        }
        else
        {
            s_perf.m_perfEntry[PERF_GUI_HANDLE].disable();
        }
        perfLog("GUI: " + s_perf.m_perfEntry[PERF_GUI_HANDLE].isEnabled());

        if (performanceProps.getProperty(MANAGER_PROP, PERF_OFF).trim().equalsIgnoreCase(PERF_ON))
        {
            s_perf.m_perfEntry[PERF_MANAGER_HANDLE].enable(true);
        }
        else
        {
            s_perf.m_perfEntry[PERF_MANAGER_HANDLE].disable();
        }
        perfLog("MANAGER: " + s_perf.m_perfEntry[PERF_MANAGER_HANDLE].isEnabled());

        if (performanceProps.getProperty(FSP_PROP, PERF_OFF).trim().equalsIgnoreCase(PERF_ON))
        {
            s_perf.m_perfEntry[PERF_FSP_HANDLE].enable(true);
        }
        else
        {
            s_perf.m_perfEntry[PERF_FSP_HANDLE].disable();
        }
        perfLog("FSP: " + s_perf.m_perfEntry[PERF_FSP_HANDLE].isEnabled());

        if (performanceProps.getProperty(ACCESS_PROP, PERF_OFF).trim().equalsIgnoreCase(PERF_ON))
        {
            s_perf.m_perfEntry[PERF_ACCESS_HANDLE].enable(true);
        }
        else
        {
            s_perf.m_perfEntry[PERF_ACCESS_HANDLE].disable();
        }
        perfLog("ACCESS: " + s_perf.m_perfEntry[PERF_ACCESS_HANDLE].isEnabled());
    }
    catch (RuntimeException runtime)
    {
        perfLog("runtime exception reading performance property file");
        perfLogException(runtime);
    }
    catch (FileNotFoundException noFile)
    {
        perfLog("performance property file not found");
        perfLogException(noFile);
    }
    catch (IOException exception)
    {
        perfLog("IO exception error reading performance property file");
        perfLogException(exception);
    }
    finally
    {
        perfLog("configuration end");
    }
}

/**********************************************************************
 *                     public interfaces to this class
 **********************************************************************/

public static int startTransaction(String name, int handle)
{
    //an invalid handle or a disabled component returns an invalid
    //transaction Id (-1)
    if (!isValidHandle(handle) || !s_perf.m_perfEntry[handle].isEnabled())
    {
        return Transaction.ID_NO_ENTRY;
    }

    /************************************************************
     Initialize Transaction object for use and push onto the per thread linked list.
     1. Determine parent ID.
     2. Create transaction and add to list
     3. This method will return the transaction Id. The caller shall use this Id
        to update the Transaction objects internal info when ended
     ************************************************************/

    int parentId;
    Thread thread = Thread.currentThread();
    LinkedList transList = getTransactionList(thread);

    /*******************************************************************
     1) If the call stack is empty, ie: this is first call to this component on this thread,
        then there is no parent entry. Otherwise, peek at the last entry to find out
        what my parent is.
     *******************************************************************/
    if (transList.isEmpty())
    {
        // Zero marks a root transaction. Generated ids start at 1 and wrap back to 1, so 0 is
        // never a real id.
        parentId = 0;
    }
    else
    {
        //stack is not empty, peek must return a valid object
        parentId = ((Transaction)transList.getLast()).getId();
    }

    /*******************************************************************
     2) Now create the transaction object
     *******************************************************************/
    Transaction entry = new Transaction(name, thread.getName(), parentId, s_perf.m_perfEntry[handle]);

    /*******************************************************************
     3) Link this transaction to the call stack. The Thread object is the key
        and the Stack is the object. If no entry was found then this is the
        first time this thread has been seen and shall insert into the hash table.
     ******************************************************************/
    if (transList.isEmpty())
    {
        // getTransactionList hands back a new unregistered list when the thread has none, so an
        // empty list is registered here. The Hashtable is synchronized, but each thread only
        // touches its own list.
        s_threadHash.put(thread, transList);
    }
    transList.add(entry);

    /*******************************************************************
     4) return the transaction Id
     *******************************************************************/
    return entry.getId();
}

public static void endTransaction(int transactionId)
{
    handleTransaction(transactionId, Transaction.NO_ERROR, null);
}

public static void endTransaction()
{
    handleTransaction(Transaction.NO_ERROR, null);
}

public static void failedTransaction(int transactionId)
{
    handleTransaction(transactionId, Transaction.FAILED, null);
}

public static void failedTransaction()
{
    handleTransaction(Transaction.FAILED, null);
}

public static void updateTransaction(int transactionId, String msg)
{
    handleTransaction(transactionId, Transaction.HEARTBEAT, msg);
}

public static void updateTransaction(String msg)
{
    handleTransaction(Transaction.HEARTBEAT, msg);
}

public static void cancelTransaction()
{
    handleTransaction(Transaction.CANCEL, null);
}

/**
 * The argument is a transaction id, not a component handle, despite its name.
 */
public static void cancelTransaction(int handle)
{
    handleTransaction(handle, Transaction.CANCEL, null);    
}

public static void resumeTransaction(int transactionId)
{
    handleTransaction(transactionId, Transaction.RESUME, null);    
}

public static void resumeTransaction()
{
    handleTransaction(Transaction.RESUME, null);    
}

public static void suspendTransaction(int transactionId)
{
    handleTransaction(transactionId, Transaction.SUSPEND, null);    
}

public static void suspendTransaction()
{
    handleTransaction(Transaction.SUSPEND, null);    
}

/*******************************************************************************
 *                 private methods used by this class
 *******************************************************************************/

/***
 ***    validate the handle maintained by the user
 ***/
private static boolean isValidHandle(int handle)
{
    return (handle >= 0) && (handle < NUM_PERF_HANDLE_ENTRIES);
}

/**
 * Only searches the calling thread's stack; an id started on another thread returns null and is
 * ignored.
 */
private static Transaction findTransaction(LinkedList list, int id)
{
    //because the linked list is used as a stack it is necessary to start with the
    //end of the list since all new entries are added to the end of the list. This
    //will be more efficient in that a child entry is likely to be found at the end
    //of the list.
    for (int i = list.size()-1; i >= 0; i--)
    {
        Transaction trans = (Transaction)list.get(i);
        if (trans.getId() == id)
        {
            return trans;
        }
    }
    return null;
}

/***
 ***    this utility is called when getting the TransactionList associated with this Thread
 ***    if the argument is null then the current thread context is returned
 ***/
private static LinkedList getTransactionList(Thread thread)
{
    if (null == thread)
    {
        //get the current thread info
        thread = Thread.currentThread();
    }
    //return the transaction stack for the thread
    LinkedList transList = (LinkedList)s_threadHash.get(thread);
    if (null == transList)
    {
        transList = new LinkedList();
    }
    return transList;
}

/***
 ***    get the transaction ID for which this Thread is waiting. if this
 ***    Thread has no transactions then return an invalid ID (-1)
 ***/
private static int getTransactionId()
{
    int id = Transaction.ID_NO_ENTRY;
    LinkedList transList = getTransactionList(null);
    Transaction trans = transList.isEmpty() ? null : (Transaction)transList.getLast();
    if (null != trans)
    {
        id = trans.getId();
    }
    return id;
}

/*****************************************************************************
 -when method is ran linked list must have elements on it and the terminate argument is
  on the LinkedList
 ******************************************************************************/
private static void terminateChildTransactions(LinkedList transList, Transaction terminate)
{
    if (transList.isEmpty())
    {
        return;
    }
    Transaction top = (Transaction)transList.getLast();
    while (terminate != top)
    {
        //parent has ended, free child objects and assign state
        top.endTransaction(Transaction.PARENT_END);
        transList.removeLast();
        top = (Transaction)transList.getLast();
    }
}

/*****************************************************************************
 -when this is ran method linked list must have elements on it!!!
 ******************************************************************************/
private static void terminateAllTransactions()
{
    //only thread can call this now. So shall be able to deal with map and linked
    //list with out synchronized

    Thread thread = Thread.currentThread();
    LinkedList transList = getTransactionList(thread);

    //remove this entire stack from hash table now
    s_threadHash.remove(thread);

    Transaction top;
    while (null != (top = (Transaction)transList.removeLast()))
    {
        //end this transaction and free the objects
        top.endTransaction(Transaction.CANCEL);
    }
}

/**
 * These overloads without an id act on the newest open transaction of the calling thread; with no
 * open transaction nothing happens.
 */
private static void handleTransaction(int action, String msg)
{
    Thread currentThread = Thread.currentThread();
    LinkedList transactionList = getTransactionList(currentThread);
    /*
     the transaction to be handled is the one on top of the stack, if any
     */
    Transaction top = transactionList.isEmpty() ? null : (Transaction)transactionList.getLast();
    handleTransaction(transactionList, top, action, msg);
}

/**
 * -1 is ID_NO_ENTRY, which startTransaction returns when disabled, so callers may pass its result
 * straight through.
 */
private static void handleTransaction(int handle, int action, String msg)
{
    /*
     The handle is an optional method of handling transactions. If this method is called
     with an invalid handle (-1) then return with no action and it is assumed the caller
     has lanced the active transaction.
     */
    if (Transaction.ID_NO_ENTRY == handle)
    {
        return;
    }

    LinkedList transactionList = getTransactionList(Thread.currentThread());
    handleTransaction(transactionList, findTransaction(transactionList, handle), action, msg);
}

private static void handleTransaction(LinkedList transactionList, Transaction transaction, int action, String msg)
{
    // Ids not on this thread's stack are ignored silently.
    if (null == transaction)
    {
        return;
    }
    switch (action)
    {
    case (Transaction.NO_ERROR) :
    case (Transaction.FAILED) :
    case (Transaction.CANCEL) :
        /* closing a transaction!
         -before this transaction ends we must terminate all of our children
         -remove this transaction from the stack
         -end the transaction
         */
        
        //terminate children
        Performance.terminateChildTransactions(transactionList, transaction);
        //terminate myself
        transactionList.removeLast();

        //all child and myself were successfully terminated. If the stack is empty then I am
        //was the last transaction in the stack for this thread. We must remove the thread from
        //the hash table now
        if (transactionList.isEmpty())
        {
            // The thread entry is dropped once its stack empties, so finished threads do not stay
            // as keys.
            s_threadHash.remove(Thread.currentThread());
        }

        // The record goes to the component held by the transaction, so a component disabled in the
        // meantime just writes nothing.
        transaction.endTransaction(action);
        break;
    case (Transaction.HEARTBEAT) :
        transaction.heartBeat(msg);
        break;
    case (Transaction.RESUME):
    case (Transaction.SUSPEND):
        transaction.changeState(action);
        break;
    default:
        break;
    }
}

private static void perfLog(String message)
{
    HMCLogger.log("Performance: " + message);
}

private static void perfLogException(Throwable exception)
{
    HMCLogger.log(exception);
}

}
