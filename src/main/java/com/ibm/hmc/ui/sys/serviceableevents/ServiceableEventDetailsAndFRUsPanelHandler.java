/*
 * Dispatches the commands chosen on the serviceable event details-and-FRUs panel. Each command
 * name either opens a modal child panel with its own bean and pushes the handler for that child,
 * or asks the panel to show its name/value columns. The first action request stores the tasklet
 * and bean and registers this handler with the problem manager for close and secondary-close
 * changes. A dispose or cancel request removes those registrations. While registered,
 * propertyChange uses the stored bean and tasklet to re-init the bean and post a refresh request
 * when the shown problem closes. launchRefCodeSearch is package-visible and is shared with the
 * error details handler.
 */
package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.p.pa.fru.PIFru;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.xfw.pa.problem.ProblemSummary;
import com.ibm.ui.framework.TaskActionEvent;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

/**
 * PanelHandler for the menu items of the serviceable event details and FRUs panel,
 * e.g. searching for serviceable events, FRU details and FRU description.
 * All of these management functions are handled here.
 */
public class ServiceableEventDetailsAndFRUsPanelHandler extends PanelHandler implements PropertyChangeListener {
  /**
   * Trace masks: T marks method entry and exit at trace level 1, and F marks flow detail at level
   * 2.
   */
  private final static String TRACE_MASKD = "JSEVENTD";
  private final static String TRACE_MASKF = "JSEVENTF";
  private final static String TRACE_MASKT = "JSEVENTT";
  
  /**
   * Menu command names are built from the include prefix, so MENU_FRU_DETAILS_CMD is
   * "Include2.FRUDetails". They are compared verbatim with TaskActionEvent.getElementName().
   */
  public final static String SELECTED_MENU_INCLUDE_NAME = "Include2";
  public final static String MENU_FRU_DETAILS_CMD = SELECTED_MENU_INCLUDE_NAME + ".FRUDetails";
  public final static String MENU_SEARCH_SES_CMD = SELECTED_MENU_INCLUDE_NAME + ".SearchServiceableEvents";
  public final static String MENU_FRU_DESCRIPTION_CMD = SELECTED_MENU_INCLUDE_NAME + ".FRUDescription";
  /**
   * The Actions menu commands carry their own "ActionsMenu." prefix rather than the include
   * prefix.
   */
  public static final String VIEW_ADDITIONAL_DETAILS_CMD = "ActionsMenu.ViewAdditionalDetails";
  public static final String REPAIR_CMD = "ActionsMenu.Repair";
  public static final String VIEW_COMMENTS_CMD = "ActionsMenu.ViewComments";
  
 
  public static final String SEARCH_REFERENCE_CODE_CMD="ActionsMenu.SearchReferenceCode";
  public static final String VIEW_SERVICE_HISTORY_CMD = "ActionsMenu.ViewServiceHistory";

  public final static String CONTEXT_DETAILS_CMD = "Menu1.Item1"; //popup menu item to show name/value columns
  
  public static final String EVENT_DETAILS_COMPONENT = "EventDetails";
  public static final String FRUS_COMPONENT = "FRUs";
  
  /**
   * Set together only on the first action request, while tasklet is still null, and never reset
   * afterwards. propertyChange reads both to refresh the panel.
   */
  private MultiPanelTasklet  tasklet = null;
  private SFPServiceableEventDetailsAndFRUsBean bean = null;

  /**
   * Returns null until the first action request has been served. propertyChange treats null as
   * "nothing to refresh".
   */
  SFPServiceableEventDetailsAndFRUsBean getBean() {
    return bean;
  }

  /**
   * service method from PanelHandler, called upon menu item selection
   */
  public void service(PanelTaskletRequest request, PanelTaskletResponse response, MultiPanelTasklet multiTasklet)
    throws TaskletException {
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"->ServiceableEventDetailsAndFRUsPanelHandler.service()");
    // The base handler runs first. This class then proceeds whether or not the base handler
    // already set a response.
    super.service(request, response, multiTasklet);
    try {
      // On dispose or cancel, both listener registrations are removed so the problem manager stops
      // calling propertyChange for this panel. The stored tasklet and bean are left as they are.
      if (request.isDisposed() || request.isCanceled()) {
        if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,"ServiceableEventDetailsAndFRUsPanelHandler.service() handling dispose/cancel");
        ProblemManager manager = SelectServiceableEvent.getProblemManager();
        if (manager != null) {
          if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,"ServiceableDetailsAndFRUsPanelHandler.service() removing PropetyChangeListener");
          manager.removePropertyChangeListener("ProblemCloseProperty",this);
          manager.removePropertyChangeListener("ProblemSecondaryCloseProperty",this);
        }
      }
      else {
        // Only requests whose "event" data is a TaskActionEvent are dispatched. Any other request
        // falls through to the finally block, which answers noAction.
        if (request.getData("event") instanceof TaskActionEvent) {
          SFPServiceableEventDetailsAndFRUsBean inputBean = (SFPServiceableEventDetailsAndFRUsBean)request.getData("bean");
          TaskActionEvent action = (TaskActionEvent)request.getData("event");

          // The null check on tasklet keeps the listener registration to one pair per handler
          // instance, however many commands are chosen.
          if (this.tasklet == null) {
            this.tasklet = multiTasklet;
            this.bean    = inputBean;

            //Register a PropertyChangeListener to be notified if the problem is closed.
            ProblemManager manager = SelectServiceableEvent.getProblemManager();
            if (manager != null) {
              if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,"ServiceableEventOverviewPanelHandler.service() adding PropertyChangeListener");
              manager.addPropertyChangeListener("ProblemCloseProperty", this);
              manager.addPropertyChangeListener("ProblemSecondaryCloseProperty", this);
            }
          }

        
          // get the name of the command that was invoked
          String cmdName = action.getElementName();
          // The commands are tested in order and at most one branch runs. An unrecognised command
          // sets no response, so the finally block answers noAction.
          if (cmdName.equals(ServiceableEventDetailsAndFRUsPanelHandler.SEARCH_REFERENCE_CODE_CMD)){
        	  // The reference code search uses the ref code of the event shown on this panel,
        	  // together with its manage and write-access flags.
        	  launchRefCodeSearch(multiTasklet,response,inputBean.getRefCode(),inputBean.isManage(),inputBean.hasWriteAccess());
          }
        	  
          else
          if (cmdName.equals(ServiceableEventDetailsAndFRUsPanelHandler.VIEW_COMMENTS_CMD)) {
            launchViewComments(multiTasklet, response,inputBean);
          }
          
          else
          if (cmdName.equals(ServiceableEventDetailsAndFRUsPanelHandler.REPAIR_CMD)) {
            // Repair delegates to the overview handler's static launcher, keyed only by the
            // problem key.
            ServiceableEventOverviewPanelHandler.launchRepair(multiTasklet, response, inputBean.getProblemKey());
          }
          
          else
          if (cmdName.equals(ServiceableEventDetailsAndFRUsPanelHandler.VIEW_SERVICE_HISTORY_CMD)) {
            // History type 1 is passed unchanged into SFPServiceableEventHistoryBean.
            launchViewHistory(multiTasklet,response,inputBean, 1);
          }
          //launch additional details call
          else
          if (cmdName.equals(ServiceableEventDetailsAndFRUsPanelHandler.VIEW_ADDITIONAL_DETAILS_CMD)) {
            launchViewDetailsPE(multiTasklet,response,inputBean);
          }
          //view details
          else 
          if (cmdName.equals(ServiceableEventDetailsAndFRUsPanelHandler.MENU_FRU_DETAILS_CMD)) {
        	  
            // With no FRU selected, nothing opens and the request ends with noAction.
            PIFru pifr=inputBean.getSelectedFRU();
            if(pifr!=null)
            {
            response.openModalChild("com.ibm.hmc.ui.sys.serviceableevents.res.SFPServiceableEventFRUDetailsAuiml",
                                    "SFPServiceableEventFRUDetails",
                                    new SFPServiceableEventFRUDetailsBean(pifr,
                                                                          inputBean.getProblemKey(),
                                                                          inputBean.isManage(),
                                                                          inputBean.isPEMode(),
                                                                          inputBean.hasWriteAccess()));
            // The pushed handler is paired with the child panel just opened, as in every other
            // launch in these handlers.
            multiTasklet.pushPanelHandler(new ServiceableEventFRUDetailsPanelHandler());
          }
          }
          else
          if (cmdName.equals(ServiceableEventDetailsAndFRUsPanelHandler.MENU_SEARCH_SES_CMD)) {
            PIFru pifr = inputBean.getSelectedFRU();
            if (pifr != null) {
              // The search matches the FRU's part number and only its first location. For
              // locations [U1, U2], only U1 is used. A null or empty list leaves location null.
              String partNumber = pifr.getPartNumber();
              List lList = pifr.getLocationList();
              String location = null;
              if (lList != null && lList.size() > 0) location = (String)lList.get(0);
              // The same part number and location fill the eighth and ninth arguments of the
              // summary query and the partnums and locations fields of the criteria bean. The
              // overview therefore receives both the results and the criteria that produced them.
              ProblemSummary[] evs = null;
              //search for serviceable events matching fru info
              evs = SelectServiceableEvent.getMatchingProblemSummaries(null,
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       partNumber,
                                                                       location,
                                                                       null);
              //search for problems
              SFPSelectServiceableEventsCriteriaBean criteria =
                new SFPSelectServiceableEventsCriteriaBean(null,//serviceTypes
                                                           null,//severities
                                                           null,//problems
                                                           null,//status
                                                           null,//refcodes
                                                           partNumber,//partnums
                                                           location,//locations
                                                           null,//refcode
                                                           inputBean.isManage(),
                                                           inputBean.hasWriteAccess());
              response.openModalChild("com.ibm.hmc.ui.sys.serviceableevents.res.SFPServiceableEventOverviewAuiml",
                                      "SFPServiceableEventOverview",
                                      new SFPServiceableEventOverviewBean(evs,
                                                                          criteria,
                                                                          inputBean.isManage(),
                                                                          inputBean.hasWriteAccess()));
              multiTasklet.pushPanelHandler(new ServiceableEventOverviewPanelHandler());
            }
          }
          //view FRU description
          else
          if (cmdName.equals(ServiceableEventDetailsAndFRUsPanelHandler.MENU_FRU_DESCRIPTION_CMD)) {
        	 
            // This branch has no null check, so the selected FRU is handed to the description bean
            // as is.
            PIFru pifr=inputBean.getSelectedFRU();
            response.openModalChild("com.ibm.hmc.ui.sys.serviceableevents.res.SFPServiceableEventFRUDescriptionAuiml",
                                    "FRUDescriptionPanel",
                                    new SFPServiceableEventFRUDescriptionBean(pifr,
                                                                              inputBean.getProblemKey(),
                                                                              inputBean.isManage(),
                                                                              inputBean.hasWriteAccess()));
            multiTasklet.pushPanelHandler(new TerminalPanelHandler());
          }
          else
          if (cmdName.equals(ServiceableEventDetailsAndFRUsPanelHandler.CONTEXT_DETAILS_CMD)) { //show name/value columns
            // Asks the panel owning this bean to show its name/value columns instead of opening a
            // child panel.
            response.update(inputBean.getBeanName(),"SHOW_NAME_VALUE");
          }

        }
      }
    } catch (SFPException sfpe) {
      // An SFPException is shown with its own message. Any other Throwable is logged through
      // AusMicrocodeLog with code 6 and reported with the fixed message id "0002".
      multiTasklet.showSFPErrorMessageBox(sfpe);
    } catch (Throwable tt) {
      new AusMicrocodeLog(SelectServiceableEvent._logInfo, (short) 6, new HException(tt)).log();
      multiTasklet.showSFPErrorMessageBox("0002");
    } finally {
      // Ensures the request gets a response even when no branch, or an error path, set one.
      if (!response.isResponseSet()) {
        response.noAction();
      }
    }
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"<-ServiceableEventDetailsAndFRUsPanelHandler.service()");
  }


  /**
   * launch the Additional Details popup for PE beans.
   */
  private static void launchViewDetailsPE(MultiPanelTasklet tasklet,PanelTaskletResponse response,SFPServiceableEventDetailsAndFRUsBean inputBean) throws SFPException {
    // Opens the details panel for this event's problem key. The pushed
    // ServiceableEventDetailsPanelHandler then serves that panel's Error Details and name/value
    // commands.
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"->ServiceableEventDetailsAndFRUsPanelHandler.launchViewDetailsPE()");
    String problemKey = inputBean.getProblemKey();
    response.openModalChild("com.ibm.hmc.ui.sys.serviceableevents.res.SFPServiceableEventDetailsAuiml",
                            "SFPServiceableEventDetails",
                            new SFPServiceableEventDetailsBean(problemKey,inputBean.isManage(),inputBean.hasWriteAccess()));
    tasklet.pushPanelHandler(new ServiceableEventDetailsPanelHandler());
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"<-ServiceableEventDetailsAndFRUsPanelHandler.launchViewDetailsPE()");
  }

  /**
   * launch the View Comments popup
   */
  private static void launchViewComments(MultiPanelTasklet tasklet,PanelTaskletResponse response,SFPServiceableEventDetailsAndFRUsBean inputBean) throws SFPException {
    // Opens the comments panel for the problem key. TerminalPanelHandler is pushed, so no further
    // commands from that panel are dispatched here.
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"->ServiceableEventDetailsAndFRUsPanelHandler.launchViewComments()");
    String problemKey = inputBean.getProblemKey();
    response.openModalChild("com.ibm.hmc.ui.sys.serviceableevents.res.SFPServiceableEventViewCommentsAuiml",
                            "SFPServiceableEventViewComments",
                            new SFPServiceableEventViewCommentsBean(problemKey,inputBean.isManage(),inputBean.hasWriteAccess()));
    tasklet.pushPanelHandler(new TerminalPanelHandler());
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"<-ServiceableEventDetailsAndFRUsPanelHandler.launchViewComments()");
  }

  /**
   * launch the Event/Problem Service History popup
   */
  private static void launchViewHistory(MultiPanelTasklet tasklet,
                                  PanelTaskletResponse response,
                                  SFPServiceableEventDetailsAndFRUsBean inputBean,
                                  int historyType) throws SFPException {
    // The historyType argument selects which history the bean loads. It is passed through
    // untouched, and service always supplies 1.
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"->ServiceableEventDetailsAndFRUsPanelHandler.launchViewHistory()");
    String problemKey = inputBean.getProblemKey();
    response.openModalChild("com.ibm.hmc.ui.sys.serviceableevents.res.SFPServiceableEventServiceHistoryAuiml",
                            "ServiceHistoryPanel",
                            new SFPServiceableEventHistoryBean(problemKey,historyType,inputBean.isManage(),inputBean.hasWriteAccess()));
    tasklet.pushPanelHandler(new TerminalPanelHandler());
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"<-ServiceableEventDetailsAndFRUsPanelHandler.launchViewHistory()");
  }

  /**
   * launch the overview of serviceable events with the given reference code
   */
  static void launchRefCodeSearch(MultiPanelTasklet tasklet,PanelTaskletResponse response,String ref,boolean isManage,boolean hasAuth)
  throws SFPException{
	  // Also called by ServiceableEventErrorDetailsPanelHandler. The ref code goes into the fifth
	  // query argument as a one-element array, and into the criteria bean's single refcode field
	  // while its refcodes list stays null.
	  if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"->ServiceableEventDetailsAndFRUsPanelHandler.launchRefCodeSearch()");
	  ProblemSummary[] evs = null;
	  //search for serviceable events with the same ref code
	  evs = SelectServiceableEvent.getMatchingProblemSummaries(null,
			  null,
			  null,
			  null,
			  new String[]{ref},
			  null,
			  null,
			  null,
			  null,
			  null);
	  //search for problems with same refcode
	  SFPSelectServiceableEventsCriteriaBean criteria=new SFPSelectServiceableEventsCriteriaBean(null,//serviceTypes
              null,//severities
              null,//problems
              null,//status
              null,//refcodes
              null,//partnums
              null,//locations
              ref,//refcode
              isManage,
              hasAuth );
	  // The overview panel receives the matching summaries and the criteria, and
	  // ServiceableEventOverviewPanelHandler is pushed to serve it.
	  response.openModalChild("com.ibm.hmc.ui.sys.serviceableevents.res.SFPServiceableEventOverviewAuiml",
              "SFPServiceableEventOverview",
              new SFPServiceableEventOverviewBean(evs,
                                                  criteria,
                                                  isManage,
                                                  hasAuth));
	  tasklet.pushPanelHandler(new ServiceableEventOverviewPanelHandler());
	  if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"<-ServiceableEventDetailsAndFRUsPanelHandler.launchRefCodeSearch()");
  }

  /**
   * PropertyChangeListener for problem closed or secondary closed events.
   */
  public void propertyChange(PropertyChangeEvent event) {
    // Called by the problem manager for close and secondary-close changes. The closed problem is
    // expected as the event's old value, and any other value is ignored.
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"->ServiceableEventDetailsAndFRUsPanelHandler.propertyChange()");
    Object source = event.getOldValue();
    if (source instanceof PIProblem) {
      String eventKey = ((PIProblem)source).getUniqueKey();
      SFPServiceableEventDetailsAndFRUsBean b = getBean();
      // Acts only once a bean is stored and its problem key equals the closed problem's unique
      // key. Changes for other problems are ignored.
      if (b != null && b.getProblemKey().equals(eventKey)) {
        try {
          // The bean is re-initialised before posting, so the refreshed panel shows the problem's
          // new state. If init throws SFPException, nothing is posted and the exception is only
          // traced.
          b.init();
          // The request id joins the key with the current time in milliseconds, so repeated closes
          // of one problem give distinct ids. For example, key P1 at 1000 gives "P11000".
          PanelTaskletRequest r = new PanelTaskletRequest(eventKey+System.currentTimeMillis());
          r.setData("problem_key",eventKey);
          r.setData("bean_name",b.getBeanName());
          r.setData("bean",b);

          // A failure to post is swallowed, so the listener never throws back into the problem
          // manager.
          if (tasklet != null) {
            try {
              if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,"ServiceableEventDetailsAndFRUsPanelHandler.propertyChange() posting request to mark problem closed: "+eventKey);
              tasklet.postRequest(b.getBeanName(),r);
            } catch (TaskletException tasklettEx) {
            }
          }
        } catch (SFPException sfpEx) {
          if (Trace.LEVEL >= 2) {
            Trace.trace(TRACE_MASKF,"ServiceableEventDetailsAndFRUsPanelHandler.propertyChange() SFPException trying to refresh bean:");
            Trace.trace(TRACE_MASKF,sfpEx);
          }
        }
      }
    }
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"<-ServiceableEventDetailsAndFRUsPanelHandler.propertyChange()");
  }

}
