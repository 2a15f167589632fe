package com.ibm.hsc.iw;

import com.ibm.hsc.common.util.Trace;

/**
  * This class is used as a container for the results of moving from one Wizard task
  * panel to another.
  */
public class WizardTaskState implements WizardConstants
{
    /** Trace identifier for debug trace */
    private static final String TRACE_MASKD = "JIWZWTSD";

    /** Trace identifier for fine level trace */
    private static final String TRACE_MASKF = "JIWZWTSF";

    /** Trace identifier for trace */
    private static final String TRACE_MASKT = "JIWZWTST";

    // The next task panel to show
    private WizardTaskPanel nextPanel;

    // The return token from the wizard task infrastructure.
    private Object token;

    // The boolean indicates if the current panel is to be bookmarked.  It will be bookmarked
    //   before the next panel is displayed, so it could be later returned to.
    private boolean bookmarkCurrent = false;

    // useLastBookmark indicates if the wizard task instance wants to use the last bookmarked
    //   panel as the next panel.
    private boolean useLastBookmark = false;

    /**
     * Constructs a WizardTaskState object for the panel and token supplied
     * So we are telling the infrastructure what panel to show next and what
     * the results of the return were.
     *
     * @param nextPanel Defines the next Task Panel to show
     * @param token State of task, passed through the infrastructure
     */

    public WizardTaskState(WizardTaskPanel nextPanel, Object token)
    { // Constructor WizardTaskState(WizardTaskPanel,Object)
        // A plain state has neither the bookmark flag nor the use-last-bookmark flag set.
        this(nextPanel, token, false, false);
    } // Constructor WizardTaskState(WizardTaskPanel,Object)

    /**
     * Constructs a WizardTaskState object for the panel and token supplied.
     * So we are telling the infrastructure what panel to show next and what
     * the results of the return were and if we want to save this panel as a
     * bookmarkCurrent.
     *
     * @param nextPanel Defines the next Task Panel to show
     * @param token State of task, passed through the infrastructure
     * @param bookmarkCurrent Set to true if you want this panel bookmarked
     */
    public WizardTaskState(WizardTaskPanel nextPanel, Object token, boolean bookmarkCurrent)
    { // Constructor WizardTaskState(WizardTaskPanel,Object,boolean)
        this(nextPanel, token, bookmarkCurrent, false);
    } // Constructor WizardTaskState(WizardTaskPanel,Object,boolean)

    /**
     * Constructs a WizardTaskState object for the token supplied.
     * So we are telling the infrastructure we want to use the last
     * bookmarked panel as the next panel.
     *
     * @param token This is the state, passed through the infrastructure
     * @param ignore Not used, but fills signature needed here, used to not match
     * other constructors.
     */
    public WizardTaskState(Object token, boolean ignore)
    { // Constructor WizardTaskState(Object,boolean)
        // The boolean only picks this overload and is ignored. nextPanel is left null because the
        // last bookmarked panel is to be shown instead.
        this(null, token, false, true);
    } // Constructor WizardTaskState(Object,boolean)

    /**
     * Constructs a WizardTaskState object for the panel and token supplied.
     * So we are telling the infrastructure what panel to show next and what
     * the results of the return were and if we want to save this panel as a
     * bookmarkCurrent or if we want to use the last bookmarked panel.
     *
     * @param nextPanel Defines the next Task Panel to show
     * @param token State of task, passed through the infrastructure
     * @param bookmarkCurrent Set to true if you want this panel bookmarked
     * @param useLastBookmark Set to true if you want to use the last bookmark
     * panel as the next panel to show
     */
    public WizardTaskState(WizardTaskPanel nextPanel, Object token, boolean bookmarkCurrent, boolean useLastBookmark)
    { // Constructor WizardTaskState(WizardTaskPanel,Object,boolean,boolean)
        // Both flags can be true only through this constructor; no check stops them being set
        // together.
        this.nextPanel = nextPanel;
        this.token = token;
        this.bookmarkCurrent = bookmarkCurrent;
        this.useLastBookmark = useLastBookmark;
    } // Constructor WizardTaskState(WizardTaskPanel,Object,boolean,boolean)

    /**
     * Main for execution
     *
     * @param args Arguments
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
     * Returns the next task panel in this state
     *
     * @return WizardTaskPanel next panel
     */
    public WizardTaskPanel getNextPanel()
    { // Method getNextPanel()
        return nextPanel;    
    } // Method getNextPanel()

    /**
     * Returns the token from the last task panel returned
     *
     * @return Object token returned from the last panel
     */
    public Object getToken()
    { // Method getToken()
        return token;
    } // Method getToken()

    /**
     * Returns a boolean indicating if we have indicated the useLastBookmark
     * was so.
     *
     * @return boolean indication that we are using the last bookmark
     */
    public boolean isUseLastBookmark()
    { // Method isUseLastBookmark()
        // When true, getNextPanel may be null, as with the (Object, boolean) constructor.
        return useLastBookmark;
    } // Method isUseLastBookmark()

    /**
     * Returns a boolean indicating if we are saving to bookmark the current.
     *
     * @return boolean indication that we are saving to bookmark current.
     */
    public boolean isBookmarkCurrent()
    { // Method isBookmarkCurrent()
        return bookmarkCurrent;
    } // Method isBookmarkCurrent()

    /**
     * Returns a String representation of this object for debugging purposes
     *
     * @return String
     */
    public String toString()
    { // Method toString()
        StringBuffer stringBufferToReturn = null;

        stringBufferToReturn = new StringBuffer();
        
        // The next panel is appended through WizardTaskPanel.toString.
        stringBufferToReturn.append("(nextPanel = "); stringBufferToReturn.append(nextPanel);
        stringBufferToReturn.append(", ");
        stringBufferToReturn.append("token = "); stringBufferToReturn.append(token);
        stringBufferToReturn.append(", ");
        stringBufferToReturn.append("useLastBookmark = "); stringBufferToReturn.append(useLastBookmark);
        stringBufferToReturn.append(", ");
        stringBufferToReturn.append("bookmarkCurrent = "); stringBufferToReturn.append(bookmarkCurrent);
        stringBufferToReturn.append(")");

        return stringBufferToReturn.toString();
    } // Method toString()
}
