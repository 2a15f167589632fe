/*
 * Serves the serviceable-events task and picks its first panel. On an initial request, it reuses
 * an overview bean passed under OVERVIEW_BEAN_KEY if there is one. Otherwise it resolves the first
 * target object into a system name, using a partition's CEC in place of the partition, and fills a
 * selection bean from it. Each handler pushed here stays on the stack, and every later request
 * goes to whichever handler is on top. A busy dialog is shown at the start of each request and
 * destroyed at the end.
 */
package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.cv.mom.CvPartition;
import com.ibm.hmc.cv.mom.CvProvidedObject;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

public class ManageServiceableEventsTasklet extends MultiPanelTasklet {
	
	private static final String TRACE_MASKT = "JSEVENTT" ;
	private static final String TRACE_MASKF = "JSEVENTF" ;	
    private static final String TRACE_MASKD = "JSEVENTD" ;
 
    public static final String OVERVIEW_BEAN_KEY = "SERVICEABLE_EVENT_OVERVIEW_BEAN";

    public ManageServiceableEventsTasklet() {
    	Trace.trace(TRACE_MASKT, "->ManageServiceableEventsTasklet.c-tor()");
    	Trace.trace(TRACE_MASKT, "<-ManageServiceableEventsTasklet.c-tor()");
    }

	public void service(PanelTaskletRequest request, PanelTaskletResponse response)
			throws TaskletException {
    	Trace.trace(TRACE_MASKT, "->ManageServiceableEventsTasklet.service()");
        showBusyDialog(
                new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "SERVICE_FOCAL_POINT"),
                new LocalizableText("com.ibm.hwmca.base.res.text", "eventmon.busy.text")
                );
    	if (request.isInitialRequest()) {
    		Object overviewBean = request.getData(OVERVIEW_BEAN_KEY);

    		try {
    			//if we're staying in the same tasklet, don't choose a system, use the prepared bean.
    			if (overviewBean != null) {
    				pushPanelHandler(new ServiceableEventOverviewPanelHandler());
    				response.replace("com.ibm.hmc.ui.sys.serviceableevents.res.SFPServiceableEventOverviewAuiml",
    						"SFPServiceableEventOverview",
    						(SFPServiceableEventOverviewBean) overviewBean);

    			}
    			else {
    				//otherwise, look at the target to see if its system will be available for problem-searching.

    				ObjectId[] ids = presentationTaskParms.getTargetIds();

    				CvProvidedObject target = null;

    				//this will be the target system's canonical name
    				String targetSymptomName = null;		
    				//this will be the target system's displayable label
    				String targetDisplayedName = null;		

    				// Only the first target id is used. With no ids, both names stay null and no
    				// availability message can appear.
    				if ((ids != null) && (ids.length > 0)) {
    					ObjectId id = ids[0];
    					try {
    						// The ClassCastException handler covers both a target that is not a
    						// CvProvidedObject and a partition whose CEC lookup fails that cast.
    						// In either case the selection panel is still shown, with a null name.
    						target = (CvProvidedObject) CvManagedObjectManager.getManagedObjectManager().get(id);
    						//if the target's a partition, we're going to try to talk to the CEC instead
    						if (target instanceof CvPartition) {
    							target = ((CvPartition) target).getCec();
    						}
    						if (target != null) {
    							targetDisplayedName = target.getUserDefinedName();
    							targetSymptomName = target.getIntName();
    							if (targetSymptomName != null) {
    								// Each `*` in the internal name becomes `/`, so A*B becomes
    								// A/B, before the name is used for the choice lookup and the
    								// message.
    								targetSymptomName = targetSymptomName.replace('*', '/');
    							}
    						}
    					}
    					catch (ClassCastException e) {
    						//not having a target isn't treated as a fatal error
    						Trace.trace(TRACE_MASKF, "got a target other than CvProvidedObject " + e);									
    						target = null;
    					}

    				}

    				Trace.trace(TRACE_MASKF, "target system internal name is " + targetSymptomName);
			    	Trace.trace(TRACE_MASKF, "target system displayable name is " + targetDisplayedName);    				

    				pushPanelHandler(new SelectServiceableEventsPanelHandler());    		
    				SFPSelectServiceableEventsBean bean = new SFPSelectServiceableEventsBean(targetSymptomName);
    				bean.populateChoices();
    				//if we got a target, but we didn't find its name in the events-reporting list,
    				//alert the user that we're not enabled.
    				if ((target != null) && !bean.hasReportingSystemChoiceFor(targetSymptomName)) {
    					String reportedSymptomName = targetDisplayedName;
    					if (reportedSymptomName == null)
    						reportedSymptomName = targetSymptomName;
    					showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "SFP_MESSAGE_INFO_TITLE"), 
    							new HSCLocalizableMsg(
    									MsgType.INFORMATION_MESSAGE, 
    									"S", 
    									"com.ibm.hsc.common.bundles.SFPResourceBundleMessages", 
    				                    "0007",
    				                    new Object[] { reportedSymptomName }
    				            )
    					); 
    				}
    				response.replace("com.ibm.hmc.ui.sys.serviceableevents.res.SFPSelectServiceableEventsAuiml",
    						"SFPSelectServiceableEvents", bean);
    			}
    		}catch (SFPException e) {
    			showSFPErrorMessageBox(e);
    		}finally {
    			// If neither branch set a response, for example after an SFPException was shown in
    			// a message box, the handler pushed in this request is popped and the tasklet
    			// terminates. This also runs when other exceptions propagate.
    			if (!response.isResponseSet()) {
    				popPanelHandler();
    				response.terminate();
    			}
    		}

    	} else {
    		// Later requests depend on the handler pushed by the initial request still being on
    		// the stack.
    		peekPanelHandler().service(request, response, this);
    	}
    	// A failure to destroy the busy dialog is swallowed, so the exit trace runs and service
    	// returns normally.
    	try {
    		destroyBusyDialog();
    	}catch (TaskletException e) {
            // just ignore it
    	}
		Trace.trace(TRACE_MASKT, "<-ManageServiceableEventsTasklet.service()");		
	}
	
	/**
	 * Wraps the throwable in an HException and writes it to the microcode log under
	 * SelectServiceableEvent's class log info.
	 */
	public void logException(Throwable t) {
		Trace.trace(TRACE_MASKT, "-> ManageServiceableEventsTasklet.logException()");		
        new AusMicrocodeLog(
        		SelectServiceableEvent._logInfo,
        		(short)1,
        		new HException(t))
        .log();
		Trace.trace(TRACE_MASKT, "<- ManageServiceableEventsTasklet.logException()");		
	}
	
}
