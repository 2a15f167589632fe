package com.ibm.hsc.iw.tasks.transitions;

import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardCommitStatus;
import com.ibm.hsc.iw.WizardFrame;
import com.ibm.hsc.iw.WizardTaskException;
import com.ibm.hsc.iw.WizardTaskInterface;
import com.ibm.hsc.iw.WizardTaskPanel;
import com.ibm.hsc.iw.WizardTaskState;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;

import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/***********************************************************************
 * The GeneralTransitionTask is a multi-purpose transition task that can
 * be used in place of writing a new task when using a
 * WizardTaskRunner to manage the process of running a wizard.
 *
 ***********************************************************************/
public class GeneralTransitionTask implements WizardTaskInterface
{
	//Trace masks.
	private static final String TRACE_MASKD = "JIWZTT1D";
    /**
     * These masks are unused in the shown code, and only the D mask is traced.
     */
    private static final String TRACE_MASKF = "JIWZTT1F";
    private static final String TRACE_MASKT = "JIWZTT1T";

    //Properties related variables.
	private static final String TEXT_BUNDLE_NAME 
		= "com.ibm.hsc.common.bundles.GeneralTransitionText";
	private static final String MSG_BUNDLE_NAME 
		= "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages";	
	/**
	 * MSG_ID, MSG_BUNDLE_NAME and the "0300" key together identify the single error message this
	 * task can raise.
	 */
	private static final String MSG_ID = "W";
	
	//Local data members.
    private String titleExtBundleName = null;
    private String titleExtBundleKey = null;
    private String uimlFileName = null;
    private String uimlDataGroupName = null;

	/*******************************************************************
     * The constructor for this task.  This task accepts four input
     * arguments via a comma delimited string, they are defined below.
     * Missing arguments are left null.
     *
     * @param strParms the input arguments.
     * @arg titleExtBundleName the bundle name for the title extension.
     * @arg titleExtBundleKey the bundle key for the title extension.
     * @arg uimlFileName the name of the UIML file to use for this panel.
     * @arg uimlDataGroupName the name of the UIML data group to use for
     * this panel.
     *
     ******************************************************************/
    public GeneralTransitionTask(String strParms) 
    {
        // Tokens are taken in order, and empty fields between adjacent commas are skipped, so
        // "a,,b" yields "a" then "b" and every later argument shifts one position left. Whitespace
        // around commas is kept as part of the token.
        StringTokenizer tok = new StringTokenizer(strParms,",");
        try
        {
        	this.titleExtBundleName = tok.nextToken();
        	this.titleExtBundleKey = tok.nextToken();
        	this.uimlFileName = tok.nextToken();
        	this.uimlDataGroupName = tok.nextToken();            
        }
        catch(NoSuchElementException e)
        { }
    }

    /*******************************************************************
     * Entry point for this application.
     *
     * @param args ignored
     *
     ******************************************************************/
    public static void main(String[] args) 
    {
        StringBuffer inputBuff = null;

        // Log the program invocation.
        if (Trace.LEVEL >= 3) 
        {
            inputBuff = new StringBuffer();
            // Arguments are joined with a leading space each, so the traced line reads
            // "...parameters : a b". With no arguments the list is empty. The buffer is only built
            // when the trace level is at least 3.
            for (int i = 0; i < args.length; i++) 
            {
                inputBuff.append(' ');
                inputBuff.append(args[i]);
            }
            Trace.trace(TRACE_MASKD, "main()" + " called" +
                        " with the following parameters :" + inputBuff.toString());
        }
    }

    /*******************************************************************
     *  Get the text string that describes this task to the user.
     *
     *  @return A string of text describing what this task does.
     *
     ******************************************************************/
    public LocalizableText getDescription() 
    {
        // Either bundle value may be null if the construction string was short. Unlike init, this
        // method does no check, so the description can be built from missing arguments.
        return new LocalizableText(titleExtBundleName, titleExtBundleKey, null);
    }

    /*******************************************************************
     *  First method called by infrastructure on first trip into this
     *  task.  No task state information is available.  If the task
     *  is re-entered (e.g. after prerequisite tasks are run, or when
     *  the user backs-up into this task), the reEnter method will be
     *  called instead.
     *
     *  @return The task state holding the panel for this task.
     *
     *  @exception WizardTaskException if any construction argument
     *  is missing.
     *
     ******************************************************************/
    public WizardTaskState init(WizardFrame parentFrame)
                         throws WizardTaskException 
    {
		WizardTaskState taskState = null;
		WizardTaskPanel taskPanel = null;
        
    	// All four arguments are required together. Any one left null by the constructor means no
    	// panel can be built, so the task fails rather than showing a partial panel.
    	if (this.uimlFileName != null
    		&& this.uimlDataGroupName != null
    		&& this.titleExtBundleName != null
    		&& this.titleExtBundleKey != null)
    	{
    		LocalizableText panelTitle = new LocalizableText
    			(this.titleExtBundleName, this.titleExtBundleKey);
    		
    		taskPanel = new WizardTaskPanel
    			(this.uimlFileName, this.uimlDataGroupName, null, panelTitle);
    		
    		// The state string is a fixed marker. The state is not read back by reEnter, which
    		// ignores previousTaskState.
    		taskState = new WizardTaskState(taskPanel, "no state");
    	}
    	else
    	{
    		//Some construction arguments are missing
    		LocalizableText title = new LocalizableText
    			(TEXT_BUNDLE_NAME, "ERROR");

    		// The error title comes from this class's own text bundle rather than the caller's
    		// title bundle, because the caller's bundle name or key may be one of the missing
    		// values.
    		throw new WizardTaskException( title, 
    			new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, MSG_ID,
      			MSG_BUNDLE_NAME, "0300", null ) );    		
    	}
        
        // Only reached when the panel was built, so the returned state is never null.
        return taskState;
    }

    /*******************************************************************
     * Method called by the WizardTaskRunner to see if this task's
     * panel should be visible to the user.
     *
     * @return This method will always return false.
     *
     ******************************************************************/
    public boolean isVisible() 
    {
        // The panel is built in init but never reported as visible, so the runner is told not to
        // show it.
        return false;
    }

    /*******************************************************************
     * Re-enter method called by infrastructure after other tasks have
     * been run, may also be called if user backs-up into the selection
     * panel (for this task).
     * 
     * @param previousTaskState - task state data returned by the previous 
     *                            WizardTaskInterface
     *
     * @return Always returns null.
     *
     ******************************************************************/
    public WizardTaskState reEnter(Object previousTaskState) 
    {
        return null;
    }

    /*******************************************************************
     * Instructs the task to do any exit processing.  It is called by 
     * the infrastructure when this task must exit, but before commit    
     * is called.
     *
     ******************************************************************/
    public void exit() 
    {
    }

    /*******************************************************************
     * Called by the WizardFrame when the user hits the next button.
     *
     * @return This method will always return a task state with no
     * panel and no state.
     *
     ******************************************************************/
    public WizardTaskState nextButtonHit(Serializable resultData)
                               throws WizardTaskException 
    {
        // Moving forward always hands back an empty state with neither a panel nor data. The
        // result data from the panel is not examined.
        return new WizardTaskState(null, null);
    }

    /*******************************************************************
     * Called by the WizardFrame when the user hits the back button.
     *
     * @return Always returns null.
     *
     ******************************************************************/
    public Object backButtonHit(Serializable resultData) 
    {
        return null;
    }

    /*******************************************************************
     * Called by the WizardFrame when the back button is hit, and the
     * WizardTaskInterface this is about to go backwards into
     * has a null return from it's reEnter method.
     *
     * @param lastTaskState - This is the task state returned by the 
     *                        WizardTaskInterface that was last entered 
     *                        prior to this task.
     *                        
     * @return Always returns null.
     *
     ******************************************************************/
    public Object backedIntoPanel(WizardTaskState lastTaskState) 
    {
        return null;
    }

    /*******************************************************************
     * Called by the WizardFrame when the user hits finish.
     *
     * @return Always returns null.
     *
     ******************************************************************/
    public LocalizableText[] prepareToCommit(Object resultData) 
    {
        return null;
    }

    /*******************************************************************
     * Called by the WizardFrame when the user hits finish.
     *
     * @return Always returns null.
     *
     ******************************************************************/
    public WizardCommitStatus commit(Object resultData) 
    {
         return null;
    }

    /*******************************************************************
     * This method provided to support callback operation that don't 
     * require a return value.
     *
     ******************************************************************/
    public void handlePostedData(Serializable inputParameters) {}

    /*******************************************************************
     * Handles data passed in by a callback.
     *
     * @return Always returns null.
     *
     ******************************************************************/
    public Serializable handleData(Serializable inputParameters) 
    {

        return null;
    }
}
