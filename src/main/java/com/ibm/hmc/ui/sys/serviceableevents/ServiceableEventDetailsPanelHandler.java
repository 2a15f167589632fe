/*
 * Dispatches the commands of the serviceable event details panel opened by launchViewDetailsPE.
 * Either Error Details element name opens the error details child panel for the selected service
 * object, and "Menu1.Item1" shows the name/value columns. The base PanelHandler runs first, and
 * this class acts only if that left no response. A finally block makes sure every handled request
 * ends with a response.
 */
package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * PanelHandler for the menu items of the serviceable event details panel:
 * Error Details and showing the name/value columns.
 */
public class ServiceableEventDetailsPanelHandler extends PanelHandler {
  private final static String TRACE_MASKD = "JSEVENTD";
  private final static String TRACE_MASKF = "JSEVENTF";
  private final static String TRACE_MASKT = "JSEVENTT";
  
  /**
   * The Error Details command can arrive from a double-click
   * (SelectedServiceObjectMenu.MenuDetails2) or from the menu (Include2.MenuDetails2). Both names
   * lead to the same launch.
   */
  public final static String SELECTED_MENU_NAME = "SelectedServiceObjectMenu";
  public final static String SELECTED_MENU_INCLUDE_NAME = "Include2";
  public final static String DOUBLE_CLICK_ERROR_DETAILS_CMD = SELECTED_MENU_NAME + ".MenuDetails2";
  public final static String MENU_ERROR_DETAILS_CMD = SELECTED_MENU_INCLUDE_NAME + ".MenuDetails2";
  public final static String DOUBLE_CLICK_DETAILS_CMD = "Menu1.Item1";
  
  public static final String EVENT_DETAILS_COMPONENT = "EventDetails";
  public static final String MANAGED_OBJECTS_COMPONENT = "ManagedObjects";

  /**
   * service method from PanelHandler, called upon menu item selection
   */
  public void service(PanelTaskletRequest request, PanelTaskletResponse response, MultiPanelTasklet multiTasklet)
    throws TaskletException {
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"->ServiceableEventDetailsPanelHandler.service()");
    super.service(request, response, multiTasklet);
    // Skips all dispatch when the base handler has already answered the request.
    if (!response.isResponseSet()) {
      SFPServiceableEventDetailsBean inputBean = (SFPServiceableEventDetailsBean)request.getData("bean");
      TaskActionEvent action = (TaskActionEvent)request.getData("event");

      try {
        // get the name of the command that was invoked
        String cmdName = action.getElementName();
        // Checked in order, so an unrecognised element name sets no response and the finally block
        // answers noAction.
        if (cmdName.equals(ServiceableEventDetailsPanelHandler.DOUBLE_CLICK_ERROR_DETAILS_CMD) || 
            cmdName.equals(ServiceableEventDetailsPanelHandler.MENU_ERROR_DETAILS_CMD)) { 
          launchErrorDetails(multiTasklet, response,inputBean);
        }
        else
        if (cmdName.equals(ServiceableEventDetailsPanelHandler.DOUBLE_CLICK_DETAILS_CMD)) { //show the name/tag columns in table
          response.update(inputBean.getBeanName(),"SHOW_NAME_VALUE");
        }
      } catch (SFPException sfpe) {
        multiTasklet.showSFPErrorMessageBox(sfpe);
      } catch (Throwable tt) {
        // Unexpected failures are logged with code 6 and shown as message "0002". An SFPException
        // is instead shown with its own message.
        new AusMicrocodeLog(SelectServiceableEvent._logInfo, (short) 6, new HException(tt)).log();
        multiTasklet.showSFPErrorMessageBox("0002");
      } finally {
        if (!response.isResponseSet()) {
          response.noAction();
        }
      }
    }
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"<-ServiceableEventDetailsPanelHandler.service()");
  }


  /**
   * launch the Error Details popup
   */
  private static void launchErrorDetails(MultiPanelTasklet tasklet,PanelTaskletResponse response,SFPServiceableEventDetailsBean inputBean) throws SFPException {
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"->ServiceableEventDetailsPanelHandler.launchErrorDetails()");
    // Without a selected service object, only a level-3 trace is written and service answers
    // noAction.
    if (inputBean.getSelectedServiceObject() != null) {
      response.openModalChild("com.ibm.hmc.ui.sys.serviceableevents.res.SFPServiceableEventErrorDetailsAuiml",
                              "SFPServiceableEventErrorDetails",
                              new SFPServiceableEventErrorDetailsBean(inputBean)
      );
      tasklet.pushPanelHandler(new ServiceableEventErrorDetailsPanelHandler());
    }
    else {
      if (Trace.LEVEL >= 3) Trace.trace(TRACE_MASKD,"ServiceableEventDetailsPanelHandler.launchErrorDetails() no error selected");
    }
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"<-ServiceableEventDetailsPanelHandler.launchErrorDetails()");
  }

}
