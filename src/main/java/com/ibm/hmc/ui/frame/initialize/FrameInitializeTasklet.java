/*
 * Runs the frame-initialize task: on the initial request it collects the target frames whose state
 * value is below 240, shows them on a panel, and on a "Continue" event asks the console client to
 * initialize them. processInitialRequest fills m_consoleClient and frameBeans, and
 * performOKBtnAction later depends on both. Any errors the console reports come back as strings.
 * These are mapped to message texts and frame user-defined names and shown in a warning box. A
 * failure to get the client shows an error, marks the task terminated and ends it.
 */
package com.ibm.hmc.ui.frame.initialize;

import com.ibm.hmc.cv.mom.CvFramesGroup;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCConsoleClient;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.ui.frame.FrameBaseTasklet;
import com.ibm.hmc.ui.frame.FrameTaskAssistant;
import com.ibm.hsc.client.PIFrameDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

public class FrameInitializeTasklet extends FrameBaseTasklet {

    protected static final String TRACE_MASKT = "AGFRITLT";

    protected static final String TRACE_MASKF = "AGFRITLF";

    protected static final String TRACE_MASKD = "AGFRITLD";

	protected static final String FRAME_INIT_AUIML_SOURCE = "com.ibm.hmc.ui.frame.properties.res.PIFrameProperties";		
	
    /**
     * Set once the initial request fails, so later requests without a panel event are not answered
     * with noAction after the task has been terminated.
     */
    protected boolean m_taskTerminated = false;

    private PIHSCConsoleClient m_consoleClient = null;

    private FrameInitializePanelBean m_panelBean = null;
	
    /**
     * Holds only the frames that passed the state filter in getFrameDataBeans; performOKBtnAction
     * sends exactly these frames' internal names.
     */
    private PIFrameDataBean[] frameBeans = null;
    
    private LocalizableText mTitleText = null;
    private MessageText mMsgText = null;

    public FrameInitializeTasklet() {
        super();
        Trace.trace(TRACE_MASKT, "<-> ctor");
    }

    public void service(PanelTaskletRequest request, PanelTaskletResponse response)
        throws TaskletException {
        
        final String method = "service";
        Trace.trace(TRACE_MASKT, "-> service()");
        logInfo(TRACE_MASKT, method, "->");

        // The base class handles its part of the request first; panel events are only inspected
        // after it returns.
        super.service(request, response);

        TaskActionEvent panelEvent = (TaskActionEvent) request.getData("Panel_Event");
        PanelBean panelBean = (PanelBean) request.getData("Panel_Bean");
        if ((panelEvent != null) || (panelBean != null)) {
            handleInternalPanelEvent(request, response);
        }
        else if (!m_taskTerminated && !request.isInitialRequest()) {
            Trace.trace(TRACE_MASKF, "   unrecognized request: " + request.toString());
            response.noAction();
        }

        logInfo(TRACE_MASKT, method, "<-");

    }

    
    protected void handleInternalPanelEvent(PanelTaskletRequest request,
        PanelTaskletResponse response) throws TaskletException {
        
        String method = "handleInternalPanelEvent";
        logInfo(TRACE_MASKT, method, "->");

        TaskActionEvent panelEvent = (TaskActionEvent)request.getData("Panel_Event");
        PanelBean      panelBean   = (PanelBean)     request.getData("Panel_Bean");
   
        // Only an element name ending in "Continue" on a FrameInitializePanelBean starts
        // initialization; every other event does nothing here.
        if ((panelEvent != null) && panelEvent.getElementName().endsWith("Continue") 
             && (panelBean instanceof FrameInitializePanelBean)) {            
              performOKBtnAction(panelBean,response);
        }   

        logInfo(TRACE_MASKT,method, "<-");

    }    

    
    protected void processInitialRequest(PanelTaskletRequest request, PanelTaskletResponse response)
        throws TaskletException {

        final String method = "processInitialRequest";
    	
        logInfo(TRACE_MASKT, method, "->");


        // Both lookups share one try, so a failure in either skips panel creation and ends the
        // task.
        try {
        	// Get console client and frame beans		
            m_consoleClient = getConsoleClient();
            frameBeans =  getFrameDataBeans();
        } 
        catch (PIHscClientException pihcex) {
            Trace.trace(TRACE_MASKT, "<- " + method + "() (could not obtain console client) " + pihcex.getMessage());
            logInfo(TRACE_MASKT, method, "<- (could not obtain console client) " + pihcex.getMessage());
            
            pihcex.printStackTrace();

            // Show error box to user
            mMsgText = createErrorMessageText(pihcex.getBundleName(),pihcex.getMsgId(),pihcex.getArgs());           
            mTitleText = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle","FRAME_INITIALIZE_ACTION");
            showMessageBox(true,mTitleText,mMsgText,null,null);             

            // Set before terminate so that a later call to service does not send noAction.
            m_taskTerminated = true;
            response.terminate();
            logInfo(TRACE_MASKT, method, "<-");
            return;
        }
        // The panel receives the filtered frame array, which can be empty when every target frame
        // is already at or past the state cutoff.
        m_panelBean = new FrameInitializePanelBean(frameBeans);
        try {
            response.replace(FRAME_INIT_AUIML_SOURCE, "IPLGen", m_panelBean);
        }         
        catch (Throwable t) {
           logException(TRACE_MASKT, method, "Failed to call response.replace().", t);
            t.printStackTrace();
        }
        logInfo(TRACE_MASKT, method, "<-");
    }


    private PIFrameDataBean[] getFrameDataBeans() throws PIHscClientException {

    	PresentationTaskParms presentationTaskParms = getPresentationTaskParms();
        PIHSCFrameClient[] pihFrames = null;
    	ObjectId[] aoID = presentationTaskParms.getTargetIds();
		// When the first target is a frames group, clients for all frames are obtained; otherwise
		// only the task's own targets are used.
		if ((aoID != null) && (aoID.length > 0)
		        && aoID[0].getClassId().toString().equals(CvFramesGroup.class.getName())) 
		    		pihFrames = FrameTaskAssistant.obtainFrameClients();
		else 
		    		pihFrames = FrameTaskAssistant.obtainFrameClients(presentationTaskParms);   

        ArrayList frames = new ArrayList();

        // get data beans for frames that are not yet running
        for (int i = 0; i < pihFrames.length; i++) {
            PIFrameDataBean frameBean = pihFrames[i].getFrameDataBean();
        	// Frames with a null data bean, or with a state value of 240 or more, are left out of
        	// the result.
        	if ((frameBean != null) && (frameBean.getState().intValue() < 240)) {
	            frames.add(frameBean);
        	}
        }
        
        // return complete list
        return (PIFrameDataBean[])frames.toArray(new PIFrameDataBean[0]);
    }
    
    
    private void performOKBtnAction(PanelBean pBean, PanelTaskletResponse response) {

        final String METHOD_NAME = "performOKBtnAction";
        logInfo(TRACE_MASKT, METHOD_NAME, "->");
        
        // Show busy dialog
        mTitleText = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle","FRAME_INITIALIZE_ACTION");        
        String[] results = null;

        try {
            // The busy dialog uses the same text for its title and message; the finally block
            // below always removes it.
            showBusyDialog(mTitleText,mTitleText);

            // Pause before issuing the initialize request
            Thread.sleep(3000);
            
            // Call frames to perform initialize frame
            String[] frameLocs = new String[frameBeans.length];
            // Collects the internal names in frameBeans order; an empty frameBeans sends an empty
            // array.
            for (int i=0; i<frameBeans.length; i++) {
            	frameLocs[i] = frameBeans[i].getInternalName();           	
            }
            // A non-empty result array means errors, and each entry is decoded by getErrorMessage.
            results = m_consoleClient.initializeFrames(frameLocs);
        }
        catch (Throwable t) {
            logException(TRACE_MASKT, METHOD_NAME, "Failed to initialize the frame(s)", t);
            t.printStackTrace();
            // results is still null if initializeFrames threw, so the box gets an empty name list;
            // only PIHscClientException failures are shown at all.
            showErrorBox(t,results);   
        }
        finally {
            // Any exception while closing the dialog is ignored so the error box and dispose still
            // run.
            try { destroyBusyDialog(); } catch (TaskletException e) { }
        }
        
        if ((results != null) && (results.length > 0)) {
        	showErrorBox(results);
        }

        // The task is disposed whether initialization succeeded or failed.
        response.dispose();
        logInfo(TRACE_MASKT, METHOD_NAME, "<-");
    }


    /**
     * Returns three items in fixed order: the space-joined resolved names, the per-entry names,
     * and the per-entry message texts. Each entry needs at least five characters. For example
     * "ABCD-cec|RackA" gives id "ABCD", location "cec|RackA" and name "RackA".
     */
    private Vector getErrorMessage(String[] sErr) {
    	if (sErr == null) {
    		sErr = new String[0];
    	}
    	Vector errMsg = new Vector(3);
		String titleFrameLoc = "";
		Exception excNMsg = null;
		Exception delFramExc = null;
		String title = "";
		String titleLoc = "";
		String[] sUdNameOut = new String[sErr.length];
		String frameUdNames = "";
		String[] sMsgOut = new String[sErr.length];
		
		for (int i = 0; i < sErr.length; i++) {
			String errMsg2 = sErr[i];
			// The first four characters are the message id looked up in HSCCIMExceptionBundle, and
			// the character at index 4 is skipped.
			String errMsgId = errMsg2.substring(0,4);
			String errShortLoc = errMsg2.substring(5);
			String errMsgText =  HSCResourceBundleUtil.getMessage("HSCCIMExceptionBundle", errMsgId);
			if (errMsgId.equals("1400")) {
			}
			String frUd = null;
			
			// For "cec" locations the name is the second "|" field, or "" if there is none, and it
			// is not added to the joined title names.
			if (errShortLoc.startsWith("cec")) {
				String[] locParts =  errShortLoc.split("\\|");
				if (locParts.length > 1) {
					frUd = locParts[1];
				} else {
					frUd = "";
				}
			}else{
				
				// Other locations are resolved through a frame client; only names found this way
				// go into the title string, each followed by a space.
				frUd = this.getFrameUserDefinedName(errShortLoc);
				if (frUd != null) {
					frameUdNames += frUd + " ";
				} else {
					frUd = "";
				}
			}
			sUdNameOut[i] = frUd;
			sMsgOut[i] = errMsgText;
		} //end of for
		
		errMsg.add(frameUdNames);
		errMsg.add(sUdNameOut);
		errMsg.add(sMsgOut);
		return errMsg;
    }
    
    /**
     * Returns null unless the location has at least two "|" tokens and a frame client can be
     * created for the second one. For example "x|loc" queries the frame "loc".
     */
    private String getFrameUserDefinedName(String frLoc) {
    	String frLoc2 = frLoc ;
    	String frUdName = null;
		StringTokenizer tok = new StringTokenizer(frLoc,"|");
		PIHSCFrameClient pihFrame = null;
		if (tok.countTokens() >= 2) {
			String cec = tok.nextToken();
			frLoc2 = tok.nextToken();
			
			PIHSCClientObjectFactory objFact = PIHSCClientObjectFactory.getInstance();
			try {
				pihFrame = objFact.createFrameClient(frLoc2, true);
			}catch (Exception e) {
				e.printStackTrace();
			}
			if (pihFrame != null) {
				frUdName = pihFrame.getUserDefinedName();
			}
		}
		
    	return frUdName;
    }
    
    private void showErrorBox(Throwable t, final String[] sErr) {
		final String METHOD_NAME = "showErrorBox";
	
    	PIHscClientException pihcex = null;
		if (t instanceof PIHscClientException) {
		    pihcex = (PIHscClientException) t;
		}
	    // Errors that are not PIHscClientException are only logged by the caller, and no box is
	    // shown for them.
	    if (pihcex != null){
			MessageText messageBody = createErrorMessageText(pihcex);
	    	Vector errMsg = getErrorMessage(sErr);
	    	String frameUdNames = (String)errMsg.get(0);
	    	String bundleKey = "FRAME_INITIALIZE_ERROR";
			Object[] args = {frameUdNames};
			// The frame names resolved from sErr are inserted into the localized error title.
			String title = HSCResourceBundleUtil.getMessage("CECBundle", bundleKey, null, args);
			LocalizableText titleText = new LocalizableText(title);
			
			try {
				showMessageBox(true,titleText,messageBody,null,null);
			} catch (TaskletException e) {
		           logException(TRACE_MASKT, METHOD_NAME, "Failed to show error box.", e);
		           e.printStackTrace();
			} 
	    }
	  }
    
    private void showErrorBox(final String[] sErr) {
		final String METHOD_NAME = "showErrorBox";
		Vector errMsg = getErrorMessage(sErr);
		String frameUdNames = (String)errMsg.get(0);
		String[] sUDNameOut = (String[])errMsg.get(1);
		String[] sMsgOut = (String[])errMsg.get(2);
		String bundleKey = "FRAME_INITIALIZE_ERROR";
		Object[] args = {frameUdNames};
		String title = HSCResourceBundleUtil.getMessage("CECBundle", bundleKey, null, args);
		LocalizableText titleText = new LocalizableText(title);
		// show frame user defined names and message texts
	    String toks = "";
	    // Pairs names with messages and separates them by blank lines, so two entries become "A:
	    // m1\n\nB: m2".
	    for (int i = 0; i<sUDNameOut.length; i++) {
	    	toks += sUDNameOut[i] + ": " + sMsgOut[i];
	    	if (i < (sUDNameOut.length - 1)) {
	    		toks += "\n\n";
	    	}
	    }
	    MessageText messageBody2 = new MessageText(null, toks , null,
				MsgType.WARNING_MESSAGE, " ");

	    try {
				showMessageBox(true,titleText,messageBody2,null,null);
			} catch (TaskletException e) {
		           logException(TRACE_MASKT, METHOD_NAME, "Failed to show error box.", e);
		           e.printStackTrace();
			}
		}	
    
}
