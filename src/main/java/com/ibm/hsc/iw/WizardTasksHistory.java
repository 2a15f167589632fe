package com.ibm.hsc.iw;

import com.ibm.hsc.common.util.Trace;

import java.util.ArrayList;
import java.util.Iterator;

/**
  * Instances of this class are for maintaining the history of a set of Wizard tasks.
  */
public class WizardTasksHistory
{
    /** Trace identifier for debug trace */
    private static final String TRACE_MASKD = "JIWZWTSD";

    /** Trace identifier for fine level trace */
    private static final String TRACE_MASKF = "JIWZWTSF";

    /** Trace identifier for trace */
    private static final String TRACE_MASKT = "JIWZWTST";

    /**
     * Holds WizardTaskHistory entries in the order they were added.
     */
    private ArrayList tasks = new ArrayList();

    // Indicates if ANY of the tasks contained in this task list have indicated that
    //   the task has been committed.
    private boolean committed = false;
    
    // Indicates if ANY of the tasks contained in this task list have indicated that
    //   this task list requires a reboot to take effect.
    private boolean rebootRequired = false;

    // Indicates if ANY of the tasks contained in this task list have indicated that
    //   this task list requires a re-logon to take effect.
    private boolean reLogonRequired = false;
    
    /**
     * Constructs an empty history of tasks.
     */
    WizardTasksHistory()
    { // Constructor WizardTasksHistory()
        super();

    } // Constructor WizardTasksHistory()

    /**
     * Main for execution
     *
     * @param args Arguments
     *
     */
    public static void main(String[] args)
    { // Method main()

        if(Trace.LEVEL >= 3)
        { // Tracing enabled
            StringBuffer args_StringBuffer = new StringBuffer();
            
            for (int i=0; i < args.length; i++)
            { // Loop
                args_StringBuffer.append(' '); args_StringBuffer.append(args[i]);
            } // Loop

            Trace.trace(TRACE_MASKD, "main() called with the following parameters :" + args_StringBuffer.toString());
        } // Tracing enabled

    } // Method main()

    /**
     * Returns the size of the list of tasks
     *
     * @return number of task histories in the list
     */
    int size()
    { // Method size()
        return tasks.size();
    } // Method size()

    /**
     * Returns the task history at the given index.
     *
     * @param index position in the list of task histories
     * @return WizardTaskHistory the task history at that position
     */
    WizardTaskHistory get(int index)
    throws IndexOutOfBoundsException
    { // Method get(int)
        // An index outside 0..size()-1 throws IndexOutOfBoundsException from the list.
        return (WizardTaskHistory) tasks.get(index);
    } // Method get(int)

    /**
     * Appends a task history to the list.
     *
     * @param wizardTaskHistoryToAdd the task history to add
     */
    void add(WizardTaskHistory wizardTaskHistoryToAdd)
    { // Method add(WizardTaskHistory)

        tasks.add(wizardTaskHistoryToAdd);

    } // Method add(WizardTaskHistory)

    /**
     * Returns a description of all the task histories in this list
     *
     * @return String listing each task history of this list
     */
    public String
    toString ()
    { // Method toString()
        WizardTaskHistory nextTaskHistory = null;
        Iterator taskIterator = null;
        StringBuffer toReturn = null;

        toReturn = new StringBuffer();
        
        // The empty case yields the fixed text "no task histories" instead of an empty string.
        if (null == tasks || 0 == tasks.size())
        { // list is empty
            toReturn.append ("no task histories");
        } // list is empty
        else 
        { // list contains task histories
            // Walk the TaskHistory for this entry and add it to the return string
            taskIterator = tasks.iterator();

            while (taskIterator.hasNext())
            { // Loop
                nextTaskHistory = (WizardTaskHistory) taskIterator.next();

                // The separator is added only once something has been written, so the first entry
                // has no leading comma.
                if (toReturn.length () > 0)
                    toReturn.append (", ");

                toReturn.append ("task of ");
                toReturn.append (nextTaskHistory);

            } // Loop

        } // list contains task histories

        return toReturn.toString ();

    } // Method toString()

    /**
     * Set this flag to indicate that one task in the history has indicated that the task
     * has been committed.
     * 
     * @param committed value of "committed"
     */
    void setCommitted(boolean committed)
    { // Method setCommitted()
        // The flag is simply overwritten; setting it to false clears it even if an earlier task
        // had set it.
        this.committed = committed;
    } // Method setCommitted()

    /**
     * Returns this flag that indicates if any task in the history has indicated that the task
     * has been committed.
     * 
     * @return boolean value of "committed"
     */
    boolean isCommitted()
    { // Method isCommitted()
        return committed;
    } // Method isCommitted()

    /**
     * Set this flag to indicate that one task in the history has indicated that the task
     * requires a reboot.
     * 
     * @param rebootRequired_ value of "rebootRequired"
     */
    void setRebootRequired(boolean rebootRequired_)
    { // Method setRebootRequired()
        rebootRequired = rebootRequired_;
    } // Method setRebootRequired()

    /**
     * Returns this flag that indicates if any task in the history has indicated that the task
     * requires a reboot.
     * 
     * @return boolean value of "rebootRequired"
     */
    boolean isRebootRequired()
    { // Method isRebootRequired()
        return rebootRequired;
    } // Method isRebootRequired()
    
    /**
     * Set this flag to indicate that one task in the history has indicated that the task
     * requires a re-logon.
     * 
     * @param reLogonRequired_ value of "reLogonRequired"
     */
    void setReLogonRequired(boolean reLogonRequired_)
    { // Method setReLogonRequired()
        reLogonRequired = reLogonRequired_;
    } // Method setReLogonRequired()

    /**
     * Returns this flag that indicates if any task in the history has indicated that the task
     * requires a re-logon.
     * 
     * @return boolean value of "reLogonRequired"
     */
    boolean isReLogonRequired()
    { // Method isReLogonRequired()
        return reLogonRequired;
    } // Method isReLogonRequired()

    /**
     * Returns the wizard task matching the provided taskClass name, if the task has
     * been completed already by the user.  Otherwise returns null.
     *
     * @param taskClass class of the task to look for
     * @return WizardTaskInterface this is the task instance that was used to create
     * this WizardTaskHistory
     */
    WizardTaskInterface getTask(Class taskClass)
    { // Method getTask()
        WizardTaskInterface wizardTaskToReturn = null;
        WizardTaskHistory wizardTaskHistory = null;

        if(Trace.LEVEL >= 1)
        { // tracing
            Trace.trace(TRACE_MASKT, "->getTask(" + taskClass + ")");
        } // tracing

        // Every stored history must have a task set; a null task would throw a
        // NullPointerException when its class name is read.
        if(tasks != null)
        { // if list is not empty
            Iterator taskIterator = tasks.iterator();

            // check to see if we've been here before.
            while (taskIterator.hasNext())
            { // Loop
                // check to see if the current entry matches the panel we're looking for
                wizardTaskHistory = (WizardTaskHistory)taskIterator.next();

                if(Trace.LEVEL >= 3)
                { // tracing
                    Trace.trace(TRACE_MASKD, "comparing " + wizardTaskHistory.getTask().getClass().getName() + " to " + taskClass.getName());
                } // tracing

                // Matching is by fully qualified class name, so a subclass of taskClass does not
                // match. The first match in the order the histories were added wins.
                if(wizardTaskHistory.getTask().getClass().getName().equals(taskClass.getName()))
                { // found it
                    // set to return the task
                    wizardTaskToReturn = wizardTaskHistory.getTask();
                    break;

                } // found it

            } // Loop

        } // if list is not empty

        if(Trace.LEVEL >= 1)
        { // tracing
            Trace.trace(TRACE_MASKT, "<-getTask(...) returning " + wizardTaskToReturn);
        } // tracing

        return wizardTaskToReturn;
    } // Method getTask()
}
