package com.ibm.hsc.iw;

import com.ibm.hsc.common.util.Trace;

import java.util.ArrayList;

/**
  * Instances of this class are for maintaining the history of one Wizard task.  This
  * instance includes a stack of the last visited panels of this task and some other
  * attributes for process/control.
  */
public class WizardTaskHistory
{
    /** Trace identifier for debug trace */
    private static final String TRACE_MASKD = "JIWZWTHD";

    /** Trace identifier for fine level trace */
    private static final String TRACE_MASKF = "JIWZWTHF";

    /** Trace identifier for trace */
    private static final String TRACE_MASKT = "JIWZWTHT";

    /**
     * Panels of this task in visiting order; the last element is the top of the stack, and
     * indexOfLastBookmarkedPanel indexes into this list.
     */
    private ArrayList stackOfPanels = new ArrayList();

    // This is the last saved token
    private Object lastToken = null;
    
    // This is the completed task instance (the instance must be saved because
    //   the instance could have information that could be necessary for
    //   creating panels, etc. (User input, etc.)
    private WizardTaskInterface taskInstance = null;

    // This is the initial task panel
    private WizardTaskPanel initialPanel = null;

    // "ready to commit" signals the user is ready for the changes to be committed.
    private boolean readyToCommit = false;

    // "indexOfLastBookmarkedPanel" keeps track of the index of the last panel that has
    //   been flagged for other functions.  This index is a index into the "stackOfPanels".
    private int indexOfLastBookmarkedPanel = -1;

    // "exitCalled" signals if the finish button has been or previous exit is called.
    private boolean exitCalled = false;

    /**
     * Constructs an empty task history.
     */
    WizardTaskHistory()
    { // Constructor WizardTaskHistory()
        super();

    } // Constructor WizardTaskHistory()

    /**
     * Main for execution
     *
     * @param args Arguments
     *
     */
    public static void main(String[] args)
    { // Method main()

        // The argument string is built only when debug tracing is on, so nothing is concatenated
        // at lower trace levels.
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
     * Get the stack of panels for this task.
     *
     * @return ArrayList containing the stacked task panels.
     */
    ArrayList getStackOfPanels()
    { // Method getStackOfPanels()
        // The live list is returned, so a caller that changes it also changes this history without
        // any bookmark adjustment.
        return stackOfPanels;
    } // Method getStackOfPanels()

    /**
     * Removes (pops) a panel from the stack.
     * 
     * @return WizardTaskPanel Panel that has been popped from the stack. 
     */
    WizardTaskPanel popPanel()
    { // Method popPanel()
        // Returns null on an empty stack rather than throwing.
        WizardTaskPanel wizardTaskPanelToReturn = null;
        
        if(stackOfPanels.size() > 0)
        { // There is something on the stack
            // get the last entry on the stack
            
            wizardTaskPanelToReturn = (WizardTaskPanel)stackOfPanels.get(stackOfPanels.size() - 1);

            // pop it from the stack
            stackOfPanels.remove(stackOfPanels.size() - 1);
            
            // After the removal the old top index equals the new size, so a bookmark at that index
            // now points past the end. Example: with 3 panels and the bookmark at 2, the pop
            // leaves 2 panels, 1 < 2, and the bookmark is cleared.
            if((stackOfPanels.size() - 1) < indexOfLastBookmarkedPanel)
            { // The pop removed the last bookmarked panel
                // reset the bookmark
                
                indexOfLastBookmarkedPanel = -1;
            } // The pop removed the last bookmarked panel

        } // There is something on the stack

        return wizardTaskPanelToReturn;

    } // Method popPanel()
    
    /**
     * Adds a panel to the stack.
     * 
     * @param wizardTaskPanelToAdd Panel to add to the stack.
     */
    void pushPanel(WizardTaskPanel wizardTaskPanelToAdd)
    { // Method pushPanel()
        // add the panel to the end of the stack
        stackOfPanels.add(wizardTaskPanelToAdd);

    } // Method pushPanel()
    
    /**
     * Returns the last panel that was on the stack, but does not remove it from the stack.
     * 
     * @return WizardTaskPanel Panel that has been pushed onto the stack. 
     */
    WizardTaskPanel getLastPanel()
    { // Method getLastPanel()
        // Same as popPanel but leaves the stack untouched; null when empty.
        WizardTaskPanel wizardTaskPanelToReturn = null;
        
        if(stackOfPanels.size() > 0)
        { // There is something on the stack
            // get the last entry on the stack
            
            wizardTaskPanelToReturn = (WizardTaskPanel)stackOfPanels.get(stackOfPanels.size() - 1);

        } // There is something on the stack

        return wizardTaskPanelToReturn;

    } // Method getLastPanel()
    
    /**
     * Gets the last token returned from the Wizard screen.
     * 
     * @return Object The last token returned.
     */
    Object getLastToken()
    { // Method getLastToken()
        return lastToken;
    } // Method getLastToken()
    
    /**
     * Sets/Saves the last token returned from the Wizard screen.
     * 
     * @param lastToken The token to save.
     */
    void setLastToken(Object lastToken)
    { // Method setLastToken()
        this.lastToken = lastToken;
    } // Method setLastToken()

    /**
     * Get the last taskInstance used.
     * 
     * @return WizardTaskInterface The last taskInstance used.
     */
    WizardTaskInterface getTask()
    { // Method getTask()
        return taskInstance;

    } // Method getTask()

    /**
     * Set the last task instance used.
     *
     * @param taskInstance Instance of the WizardTask to store
     */
    void setTask(WizardTaskInterface taskInstance)
    { // Method setTask()

        this.taskInstance = taskInstance;

    } // Method setTask()

    /**
     * Get the initial panel used by this task history.
     *
     * @return WizardTaskPanel The initial panel for this task history
     */
    WizardTaskPanel getInitialPanel()
    { // Method getInitialPanel()

        return initialPanel;

    } // Method getInitialPanel()

    /**
     * Set the initial task panel used by this task history
     *
     * @param initialPanel Sets the initial panel of this task history
     */
    void setInitialPanel(WizardTaskPanel initialPanel)
    { // Method setInitialPanel()

        this.initialPanel = initialPanel;

    } // Method setInitialPanel()

    /**
     * Sets the flag that this task is ready to be committed.
     */
    void setReadyToCommit(boolean readyToCommit)
    { // Method setReadyToCommit()

        this.readyToCommit = readyToCommit;

    } // Method setReadyToCommit()

    /**
     * Checks to see if this task has been flagged for committment.
     *
     * @return boolean True if this task has been flagged for committment, false otherwise.
     */
    boolean getReadyToCommit()
    { // Method getReadyToCommit()

        return readyToCommit;

    } // Method getReadyToCommit()

    /**
     * Call this to turn on the exitCalled indicator if you really want him gone.
     */
    void setExitCalled(boolean exiting)
    { // Method setExitCalled()

        this.exitCalled = exiting;

    } // Method setExitCalled()

    /**
     * @return returns if this task has been aborted
     */
    boolean isExitCalled()
    { // Method isExitCalled()
        return this.exitCalled;
    } // Method isExitCalled()

    /**
     * This method bookmarks a position in the stack of panels for this task.
     */
    void bookmarkCurrentPanel()
    { // Method bookmarkCurrentPanel()
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<-> bookmarkCurrentPanel()");

        // On an empty stack the earlier bookmark, or -1, is kept unchanged.
        if(stackOfPanels.size() > 0)
        { // There is something on the stack
            // save the index to the end of the stack as the most recent bookmark location

            indexOfLastBookmarkedPanel = (stackOfPanels.size() - 1);

            if(Trace.LEVEL >= 3)
                Trace.trace(TRACE_MASKD, "indexOfLastBookmarkedPanel set to " + indexOfLastBookmarkedPanel);

        } // There is something on the stack

    } // Method bookmarkCurrentPanel()

    /**
     * This method returns the panel that was bookmarked, and removes all panels above
     * and including that one from the history stack.
     *
     * @return WizardTaskPanel Panel that was last bookmarked
     */
    WizardTaskPanel popBookMarkedPanel()
    { // Method popBookMarkedPanel()
        // Stays null when no bookmark is set, so callers must handle a null panel.
        WizardTaskPanel wizardTaskPanelToReturn = null;

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> popBookMarkedPanel()");

        if(Trace.LEVEL >= 3)
            Trace.trace(TRACE_MASKD, "indexOfLastBookmarkedPanel is " + indexOfLastBookmarkedPanel);

        // Panels are removed from the top down so each index is still valid when it is removed.
        // Example: with 5 panels and the bookmark at 1, indexes 4, 3 and 2 go first, then index 1
        // is returned and removed, leaving 1 panel.
        if(indexOfLastBookmarkedPanel >= 0)
        { // something was bookmarked
            // remove all of the panels from the current position all the way back to
            // the bookmarked one

            for(int i = (stackOfPanels.size() - 1); i > indexOfLastBookmarkedPanel; i--)
            { // remove the panels above the bookmarked one

                if(Trace.LEVEL >= 3)
                    Trace.trace(TRACE_MASKD, "removing stacked panel with index of " + i);

                stackOfPanels.remove(i);

            } // remove the panels above the bookmarked one

            // We are about to return the bookmarked panel.  Before we do remove the bookmarked
            // panel from the stack also, so that a later pop() does not return it again.

            wizardTaskPanelToReturn = (WizardTaskPanel)stackOfPanels.get(indexOfLastBookmarkedPanel);

            // Remove the bookmarked panel from the normal stack
            if(Trace.LEVEL >= 3)
                Trace.trace(TRACE_MASKD, "removing panel with index of " + indexOfLastBookmarkedPanel);

            // The bookmarked panel itself is removed as well, so the stack ends one below the
            // bookmark and the bookmark is cleared.
            stackOfPanels.remove(indexOfLastBookmarkedPanel);

            // also the panel is popped need to reset the last bookmarked panel marker to reflect
            // that the most recently bookmarked panel has been removed.

            indexOfLastBookmarkedPanel = -1;

        } // something was bookmarked

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<- popBookMarkedPanel(...) returning " + wizardTaskPanelToReturn);

        return wizardTaskPanelToReturn;
    } // Method popBookMarkedPanel()


}
