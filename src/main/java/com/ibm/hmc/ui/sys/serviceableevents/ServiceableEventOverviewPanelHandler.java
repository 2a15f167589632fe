/*
 * Handles user actions on the serviceable event overview panel and keeps that panel informed when
 * problems are closed. service() routes each TaskActionEvent by its element name. Most actions
 * open a modal child panel and push the matching panel handler; repair and reference code links go
 * through the two static launch helpers instead. The first action event stores the tasklet and
 * bean name and registers this object with the ProblemManager for the two close properties, and a
 * dispose or cancel request removes both registrations. While registered, propertyChange turns
 * each closed problem into a request posted back to the stored tasklet under the stored bean name.
 */
package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;

public class ServiceableEventOverviewPanelHandler extends PanelHandler implements java.beans.PropertyChangeListener{

	/**
	 * The T mask carries entry and exit traces at trace level 1, and the F mask carries flow
	 * messages at level 2.
	 */
	private static final String TRACE_MASKD = "JSEVENTD";
	private static final String TRACE_MASKF = "JSEVENTF";
	private static final String TRACE_MASKT = "JSEVENTT";

	//events from context menu
	public static final String MENU_DETAILS_CONTEXT_CMD = "Menu1.MenuDetails";
	public static final String CALL_HOME_CONTEXT_CMD = "Menu1.CallHome";
	public static final String CLOSE_EVENT_CONTEXT_CMD = "Menu1.CloseEvent";
	public static final String MANAGE_PROBLEM_DATA_CONTEXT_CMD = "Menu1.ManageProblemData";
	public static final String REPAIR_CONTEXT_CMD = "Menu1.Repair";

	//events from button bar
	public static final String MENU_DETAILS_CMD = "Include1.MenuDetails";
	public static final String CALL_HOME_CMD = "Include1.CallHome";
	public static final String CLOSE_EVENT_CMD = "Include1.CloseEvent";
	public static final String MANAGE_PROBLEM_DATA_CMD = "Include1.ManageProblemData";
	public static final String REPAIR_CMD = "Include1.Repair";

	/**
	 * Element names are compared exactly against TaskActionEvent.getElementName(); the reference
	 * code link is the exception and is matched as a prefix of the action command instead.
	 */
	public static final String CRITERIA_CMD = "Criteria";
	public static final String REFERENCE_CODE_CMD = "RefCodeLink";
	public static final String TABLE_COMPONENT = "EventTable";
	/**
	 * These three keys name entries in the parameter map handed to the repair tasklet by
	 * launchRepair.
	 */
	public static final String PROBLEM_NUMBER_KEY = "problemNumber";
	public static final String ANALYZING_MTMS_KEY = "analyzingMTMS";
	public static final String UNIQUE_PROBLEM_ID_KEY = "uniqueProblemID";

	private static final String REPAIR_TASKLET = "com.ibm.hwmca.xfw.service.tasklet.ServiceActionDriverTasklet";
	private static final String REFERENCE_CODE_TASKLET = "com.ibm.hwmca.p.pa.problem.ReferenceCodeDescriptionTasklet";

	/**
	 * Stays null until the first TaskActionEvent reaches service(). From then on it marks that the
	 * close listeners are registered, and it is the target that propertyChange posts requests to.
	 */
	private MultiPanelTasklet tasklet = null;
	/**
	 * Taken from the overview bean on that same first event; propertyChange uses it both as the
	 * posting target and as the bean_name request data.
	 */
	private String beanName = null;

String getBeanName()
	{
		return beanName;
	}
/**
 * Opens the reference code description tasklet as a modal child, passing the code under refCode.
 * VERSION_FLAG is added only when the flag is non-null and non-empty, so an empty flag leaves the
 * key out of the map entirely.
 */
protected static void launchReferenceCodeDescription(MultiPanelTasklet tasklet, PanelTaskletResponse response,
										  String reference_code, String versionFlag) throws Exception
	{
		if(1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "->ServiceableEventOverviewPanelHandler.launchReferenceCodeDescription(" +
						reference_code + "," + versionFlag + ")");
	    HashMap map = new HashMap();
	    map.put("refCode", reference_code);
	    if (versionFlag != null && versionFlag.length() > 0)
		    map.put("VERSION_FLAG", versionFlag);

		if(2 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKF, "ServiceableEventOverviewPanelHandler.launchReferenceCodeDescription()" +
						" launching subtasklet " + REFERENCE_CODE_TASKLET);
		}
		response.openModalChild(new DisplayAreaDescriptorDelegate(REFERENCE_CODE_TASKLET, map));
		if(1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<-ServiceableEventOverviewPanelHandler.launchReferenceCodeDescription()");
}
/**
 * Opens the service action driver tasklet as a modal child for one problem. When no problem is
 * found for the ID, the map still carries the ID but uses an empty analyzing MTMS and problem
 * number 0.
 */
protected static void launchRepair(MultiPanelTasklet tasklet, PanelTaskletResponse response,
							java.lang.String uniqueProblemID) throws Exception
{
		if(1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "->ServiceableEventOverviewPanelHandler.launchRepair()");
		}
		PIProblem problem =	SelectServiceableEvent.getProblem(uniqueProblemID);
		HashMap map = new HashMap();
		map.put("rvType", "REPAIR_PROBLEM");
		map.put(ANALYZING_MTMS_KEY, problem == null ? "" : SelectServiceableEvent.getAnalyzingMTMS(problem));
		map.put(PROBLEM_NUMBER_KEY, problem == null ? "0": (Integer.toString(problem.getProblemNumber())));
		map.put(UNIQUE_PROBLEM_ID_KEY, uniqueProblemID);

		if(2 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKF, "ServiceableEventOverviewPanelHandler.launchRepair()" +
						" launching subtasklet " + REPAIR_TASKLET);
		}
		response.openModalChild(new DisplayAreaDescriptorDelegate(REPAIR_TASKLET, map));
		if(1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<-ServiceableEventOverviewPanelHandler.launchRepair()");
		}
}
/**
 * Receives ProblemManager close notifications and reads the closed problem from the event's old
 * value; any other value is ignored. The request ID is the problem key followed by the current
 * time in milliseconds, e.g. key P1 at time 1000 gives P11000, so closes of one problem at
 * different times get different IDs.
 */
public void propertyChange(java.beans.PropertyChangeEvent evt) {

		if(1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "->ServiceableEventOverviewPanelHandler.propertyChange()");

		Object changedObject = evt.getOldValue();
		if (changedObject instanceof PIProblem) {
			String problemKey = ((PIProblem) changedObject).getUniqueKey();

			PanelTaskletRequest request =
				new PanelTaskletRequest(problemKey + System.currentTimeMillis());
			request.setData("problem_key", problemKey);
			request.setData("bean_name", getBeanName());

			try {
				// Nothing is posted before service() has stored a tasklet. A TaskletException from
				// posting is caught and dropped, so it never reaches the ProblemManager.
				if(null != tasklet)
					{
						if(2 <= Trace.LEVEL) {
							Trace.trace(TRACE_MASKF, "ServiceableEventOverviewPanelHandler.propertyChange()" +
								" posting request to mark problem closed: " + problemKey);
						}
						tasklet.postRequest(beanName, request);
					}
			} catch (TaskletException e) {
			}
		}
		if(1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<-ServiceableEventOverviewPanelHandler.propertyChange()");
}
/**
 * Handles one panel request, always calling the base handler first. A dispose or cancel request
 * only unregisters the listeners, while a TaskActionEvent is routed by element name. An
 * SFPException shows its own error box, and any other Throwable is logged and shows a generic
 * error message. The finally block sends noAction whenever no branch set a response, for example
 * on an unrecognised command.
 */
public void service(PanelTaskletRequest request,
					PanelTaskletResponse response,
					MultiPanelTasklet tasklet)
				throws TaskletException
{

		if(1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "->ServiceableEventOverviewPanelHandler.service()");

		try{

			super.service(request, response, tasklet);

			if(request.isDisposed() || request.isCanceled())
			{
				if(2 <= Trace.LEVEL) {
					Trace.trace(TRACE_MASKF, "ServiceableEventOverviewPanelHandler.service()" +
								" handling dispose/cancel");
				}
				// Removing both listeners undoes the registration made on the first action event;
				// otherwise the ProblemManager would keep notifying this handler after the panel
				// is gone.
				ProblemManager problemManager = SelectServiceableEvent.getProblemManager();
				if (problemManager != null) {
					if(2 <= Trace.LEVEL) {
						Trace.trace(TRACE_MASKF, "ServiceableEventOverviewPanelHandler.service()" +
									" removing PropetyChangeListener");
					}
					problemManager.removePropertyChangeListener("ProblemCloseProperty", this);
					problemManager.removePropertyChangeListener("ProblemSecondaryCloseProperty", this);
				}
			}

			else if(request.getData("event") instanceof TaskActionEvent)
			{
				SFPServiceableEventOverviewBean bean =
					(SFPServiceableEventOverviewBean) request.getData("bean");
	            TaskActionEvent event =
                (TaskActionEvent) request.getData("event");

                // Registration happens once per handler instance, because the null check on the
                // stored tasklet keeps later events from registering again.
                if (this.tasklet == null)
                {
	                this.tasklet = tasklet;
	                beanName = bean.getBeanName();
	                ProblemManager problemManager = SelectServiceableEvent.getProblemManager();
	                if (problemManager != null) {
						if(2 <= Trace.LEVEL) {
							Trace.trace(TRACE_MASKF, "ServiceableEventOverviewPanelHandler.service()" +
										" adding PropertyChangeListener");
						}
						problemManager.addPropertyChangeListener("ProblemCloseProperty", this);
						problemManager.addPropertyChangeListener("ProblemSecondaryCloseProperty", this);
					}
                }

			    String command = event.getElementName();
				if(2 <= Trace.LEVEL) {
					Trace.trace(TRACE_MASKF, "ServiceableEventOverviewPanelHandler.service()" +
								" handling cmd " + command);
				}

			    if(command.equals(MENU_DETAILS_CMD) || command.equals(MENU_DETAILS_CONTEXT_CMD))
                {
                	// Details opens for the first selected problem only. An empty selection throws
                	// here and ends in the catch-all error handler.
                	String problemKey = bean.getSelectedProblemKeys()[0];
                	boolean manage = bean.isManage();
            		response.openModalChild(
            			"com.ibm.hmc.ui.sys.serviceableevents.res." +
            			"SFPServiceableEventDetailsAndFRUsAuiml",
            			"SFPServiceableEventDetailsAndFRUs",
            			new SFPServiceableEventDetailsAndFRUsBean(problemKey, manage, bean.hasWriteAccess()));

            		tasklet.pushPanelHandler(new ServiceableEventDetailsAndFRUsPanelHandler());
                }

			    else if(command.equals(CALL_HOME_CMD) || command.equals(CALL_HOME_CONTEXT_CMD))
                {
                	String problemKey = bean.getSelectedProblemKeys()[0];
                    // Call home marks the first selected problem as service-authorized and then
                    // shows an information message instead of opening a panel.
                    SelectServiceableEvent.getProblem(problemKey).serviceAuthorized();
                    tasklet.showSFPInfoMessageBox("0089");
                }

                else if(command.equals(CLOSE_EVENT_CMD) || command.equals(CLOSE_EVENT_CONTEXT_CMD))
               	{
					// Unlike the other actions, closing passes every selected key to the
					// add-comments panel.
					String problemKeys[] = bean.getSelectedProblemKeys();

					response.openModalChild(
						"com.ibm.hmc.ui.sys.serviceableevents.res." +
						"SFPServiceableEventAddCommentsAuiml",
						"SFPServiceableEventAddComments",
						new SFPServiceableEventAddCommentsBean(problemKeys,
															   bean.isManage(),
															   bean.hasWriteAccess()));

				    tasklet.pushPanelHandler(new ServiceableEventAddCommentsPanelHandler());
               	}

				else if(command.equals(MANAGE_PROBLEM_DATA_CMD) || command.equals(MANAGE_PROBLEM_DATA_CONTEXT_CMD))
				{
                	String problemKey = bean.getSelectedProblemKeys()[0];

    				response.openModalChild(
    					"com.ibm.hmc.ui.sys.serviceableevents.res." +
    					"SFPServiceableEventManageProblemDataAuiml",
    					"ManageProblemDataPanel",
    					new SFPServiceableEventManageProblemDataBean(problemKey,
																 bean.isManage(),
																 bean.hasWriteAccess()));

                	tasklet.pushPanelHandler(new ServiceableEventManageProblemDataPanelHandler());
				}

				else if(command.equals(REPAIR_CMD) || command.equals(REPAIR_CONTEXT_CMD))
				{
					String problemKey = bean.getSelectedProblemKeys()[0];
					launchRepair(tasklet, response, problemKey);
				}

				else if(command.equals(CRITERIA_CMD))
                {
                	// The criteria panel edits the bean's current criteria object, with a
                	// TerminalPanelHandler pushed to serve it.
                	response.openModalChild(
                		"com.ibm.hmc.ui.sys.serviceableevents.res." +
                		"SFPSelectServiceableEventsCriteriaAuiml",
                		"SFPSelectServiceableEventsCriteria",
                		bean.getCriteria());

                		tasklet.pushPanelHandler(new TerminalPanelHandler());
                }

                else if (event.getActionCommand() != null && event.getActionCommand().startsWith(REFERENCE_CODE_CMD))
    				{
    					// element name ends with "<versionFlag>.<refcode>"
    					int ind = command.lastIndexOf('.');
    					// The prefix test uses the action command, but the parsing uses the
    					// element name. The last dot-separated segment is the reference code and
    					// the segment before it is the version flag, so X.V1.ABC gives code ABC
    					// and flag V1. A name with no dot makes the second substring throw, which
    					// the catch-all handler reports.
    					String refcode = command.substring(ind + 1);
    					String versionFlag = command.substring(0,ind);
    					ind = versionFlag.lastIndexOf('.');
    					versionFlag = versionFlag.substring(ind + 1);
                        launchReferenceCodeDescription(tasklet, response, refcode, versionFlag);
    				}

			}//END TaskActionEvent

		}//END TRY

		catch(SFPException sfpe){tasklet.showSFPErrorMessageBox(sfpe);}

		catch(Throwable t){
			// Unexpected failures are wrapped in an HException and written to the microcode log
			// before the generic error box appears.
			new AusMicrocodeLog(SelectServiceableEvent._logInfo, (short)9,
					new HException(t)).log();
			tasklet.showSFPErrorMessageBox("0002");
		}

		finally
		{
			// Ensures every request gets a response, even when no branch opened anything.
			if(!response.isResponseSet()) response.noAction();
		}
		if(1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<-ServiceableEventOverviewPanelHandler.service()");

}
}
