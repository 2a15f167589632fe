package com.ibm.hmc.common.perf;

/**
 * One timed unit of work. Its records go to the PerfComponent passed at creation, and its state
 * moves from RUN to a final code.
 */
public final class Transaction implements PerfXmlTags
{
/***
 *** The following values constitute the set of values that are output to the performance file
 *** when the Transaction state is changed.
 *** RUN        - signifies the transaction is executing
 *** NO_ERROR   - the transaction completed successfully
 *** FAILED     - the transaction completed with a failure
 *** CANCEL     - the current transaction was stopped, e.g.: a user cancels a job
 *** PARENT_END - the parent transaction ended before this one
 *************************************************************************************************/
private static final int RUN = -1;

/**
 * Final states share values with the action codes passed to handleTransaction, so NO_ERROR, FAILED
 * and CANCEL are used as both.
 */
protected static final int NO_ERROR  =  0;
protected static final int FAILED    =  1;
protected static final int CANCEL    =  2;
protected static final int PARENT_END=  3;

protected static final int HEARTBEAT =  20;
protected static final int RESUME    =  21;
protected static final int SUSPEND   =  22;

//if this value is returned it means the transaction was rejected because either
//the user has turned it off or there is an error in the supplied argument
protected static final int ID_NO_ENTRY = -1;

private static final String INVALID_STRING = "INVALID";
private static final String RUN_STRING = "RUN";
private static final String NO_ERROR_STRING = "NO_ERROR";
private static final String FAILED_STRING = "FAILED";
private static final String CANCEL_STRING = "CANCEL";
private static final String PARENT_END_STRING = "PARENT_END";
private static final String HEARTBEAT_STRING = "HEARTBEAT";
private static final String RESUME_STRING = "RESUME";
private static final String SUSPEND_STRING = "SUSPEND";

/*****************************************************************************************
 ***                      Fields that all Transactions require
 *****************************************************************************************/

private static int s_nextTransId = 0;

/***
 ***  identification of the object. m_threadName is the name of the thread executing
 ***  the transaction. It is for information only and not accessed during processing
 ***/
private String m_transName;
/**
 * Assigned in the field initializer, before the constructor body runs, so each instance gets a
 * unique id from the synchronized counter.
 */
private int    m_transId = getTransId();
private int    m_parentId;
private String m_threadName;

// note all times are to be taken directly from System.currentTimeMillis()
private long   m_startTime;
private long   m_endTime;
private int    m_state;
private long   m_suspendTime;

//component whose performance file receives this transaction's data
private PerfComponent m_perfObj;

public Transaction(String refName,
                   String threadName,
                   int    parentId,
                   PerfComponent perfObj)
{
    m_parentId  = parentId;
    m_transName = refName;
    m_startTime = System.currentTimeMillis();
    m_endTime   = 0L;
    m_suspendTime = 0L;
    m_state = RUN;
    m_threadName = threadName;
    m_perfObj    = perfObj;

    // Written from the constructor, so every transaction gets a start record before any caller can
    // end it.
    m_perfObj.recordData(PerfComponent.START_ACTION, getPerfData());
}

/**
 * Ids run 1, 2, ..., Integer.MAX_VALUE and then back to 1, so 0 and -1 never appear. After
 * wrapping, a long-lived transaction and a new one can share an id.
 */
private static synchronized int getTransId()
{
    //wrap around to 1 when the maximum id has been reached
    if (Integer.MAX_VALUE == s_nextTransId)
    {
        s_nextTransId = 1;
    }
    else
    {
        ++s_nextTransId;
    }
    return s_nextTransId;
}

protected int getId()
{
    return m_transId;
}

protected void endTransaction(int state)
{
    m_endTime = System.currentTimeMillis();
    // PARENT_END and CANCEL are also stored here, so the state shows why the transaction ended.
    m_state = state;
    m_perfObj.recordData(PerfComponent.END_ACTION, getPerfData());
}

protected void heartBeat(String msg)
{
    String output = "<id>" + m_transId + "</id>" +
    "<thread>" + m_threadName + "</thread>" +
    "<name>" + m_transName + "</name>" +
    "<time>" + System.currentTimeMillis() + "</time>" + "<info>" + msg + "</info>";

    m_perfObj.recordData(PerfComponent.HEARTBEAT_ACTION, output);
}

/**
 * Only RUN to SUSPEND and SUSPEND to RUN change anything; any other request, such as resuming a
 * running transaction, is ignored without a record.
 */
protected void changeState(int state)
{
    //this method will record activity to the transaction and update its state
    //1. RUN to SUSPEND
    //2. SUSPEND to RUN (resume)

    switch(state)
    {
    case(SUSPEND):
        //transition from RUN to SUSPEND
        if (RUN == m_state)
        {
            m_suspendTime = System.currentTimeMillis();
            String output = "<id>" + m_transId +
                            "</id><suspend>" + (new Long(m_suspendTime).toString()) + "</suspend>";

            //area between setting the m_state here and the data being flushed is
            //a possible error window. Manipulation of the m_state field in MT environment
            //or a change to this value must be synchronized out
            m_state = SUSPEND;
            m_perfObj.recordData(PerfComponent.SUSPEND_ACTION, output);
        }
        break;

    case (RESUME):
        //transition from Suspend-> Resume
        if (SUSPEND == m_state)
        {
            long resumeTime = System.currentTimeMillis();
            // Time spent suspended in milliseconds, for example 5000 to 7500 gives 2500. Only the
            // last suspension is kept, since m_suspendTime is overwritten each time.
            long delta = resumeTime - m_suspendTime;
            String output = "<id>" + m_transId +
                            "</id><suspend>" + (new Long(m_suspendTime).toString()) +
                            "</suspend><resume>" + (new Long(resumeTime).toString()) +
                            "</resume><delta>" + (new Long(delta).toString()) + "</delta>";

            m_state = RUN;
            m_perfObj.recordData(PerfComponent.RESUME_ACTION, output);
        }
        break;
    }
}

public String toString()
{
    return "Transaction[" + getPerfData() + "]";
}

protected String getPerfData()
{
    //collect the state at a certain time
    String perfData =
    "<id>" + (new Integer(m_transId).toString()) + "</id>" + "<thread>" + m_threadName + "</thread>" +
    "<name>" + m_transName + "</name>" +
    "<parentid>" + "" + m_parentId  + "</parentid>" +
    "<start>" + "" + m_startTime + "</start>" +
    "<end>" + "" + m_endTime   + "</end>" +
    "<state>" + stateString() + "</state>";

    return perfData;
}

private String stateString()
{
    switch(m_state)
    {
    case(RUN) : return RUN_STRING;
    case(NO_ERROR) : return NO_ERROR_STRING;
    case(FAILED) : return FAILED_STRING;
    case(CANCEL) : return CANCEL_STRING;
    case(PARENT_END) : return PARENT_END_STRING;
    case(HEARTBEAT) : return HEARTBEAT_STRING;
    case(RESUME) : return RESUME_STRING;
    case(SUSPEND) : return SUSPEND_STRING;
    default : return INVALID_STRING;
    }
}
}
