/*
 * Dispatches the commands of the error details panel. Field Details shows the name/value columns.
 * Same Reference Code reuses launchRefCodeSearch with the wrapped details bean's ref code and
 * access flags. FRU Information opens the view FRU panel for the same problem. As in the other
 * handlers, the base handler runs first, commands are handled only when no response is set yet,
 * and a finally block answers noAction otherwise.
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
 * PanelHandler for the menu items of the error details panel:
 * Field Details, same reference code search and FRU information.
 */
public class ServiceableEventErrorDetailsPanelHandler extends PanelHandler {
  private final static String TRACE_MASKD = "JSEVENTD";
  private final static String TRACE_MASKF = "JSEVENTF";
  private final static String TRACE_MASKT = "JSEVENTT";
  
  /**
   * These two command names are bare element names with no menu prefix, unlike
   * MENU_FIELD_DETAILS_CMD.
   */
  public final static String SEARCH_REF_CODE_CMD = "SameRefCode";
  public final static String FRU_INFORMATION_CMD = "FRUInformation";
  
  public final static String MENU_FIELD_DETAILS_CMD = "Menu1.MenuDetails";
  
  public static final String ERROR_DETAILS_COMPONENT = "TABLE1";

  /**
   * service method from PanelHandler, called upon menu item selection
   */
  public void service(PanelTaskletRequest request, PanelTaskletResponse response, MultiPanelTasklet multiTasklet)
    throws TaskletException {
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"->ServiceableEventErrorDetailsPanelHandler.service()");
    super.service(request, response, multiTasklet);
    if (!response.isResponseSet()) {
      SFPServiceableEventErrorDetailsBean inputBean = (SFPServiceableEventErrorDetailsBean)request.getData("bean");
      TaskActionEvent action = (TaskActionEvent)request.getData("event");

      try {
        // get the name of the command that was invoked
        String cmdName = action.getElementName();
        if (cmdName.equals(ServiceableEventErrorDetailsPanelHandler.MENU_FIELD_DETAILS_CMD)) {
          response.update(inputBean.getBeanName(),"SHOW_NAME_VALUE");
        }
        else
        if(cmdName.equals(ServiceableEventErrorDetailsPanelHandler.SEARCH_REF_CODE_CMD)){
        	// The event's reference code and the manage and write-access flags all come from the
        	// wrapped details bean, not from the error details bean itself.
        	ServiceableEventDetailsAndFRUsPanelHandler.launchRefCodeSearch(multiTasklet,response,inputBean.getDetailsBean().getRefCode(),
        			inputBean.getDetailsBean().isManage(),inputBean.getDetailsBean().hasWriteAccess());
        }
        else
		if(cmdName.equals(ServiceableEventErrorDetailsPanelHandler.FRU_INFORMATION_CMD)){
			launchViewFRU(multiTasklet, response, inputBean.getDetailsBean());
		}
      } catch (SFPException sfpe) {
        multiTasklet.showSFPErrorMessageBox(sfpe);
      } catch (Throwable tt) {
        // Unexpected failures here are logged with code 7, where the other two handlers use 6.
        new AusMicrocodeLog(SelectServiceableEvent._logInfo, (short) 7, new HException(tt)).log();
        multiTasklet.showSFPErrorMessageBox("0002");
      } finally {
        if (!response.isResponseSet()) {
          response.noAction();
        }
      }
    }
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"<-ServiceableEventErrorDetailsPanelHandler.service()");
  }
  
  /**
   * launch the View FRU popup
   */
  static void launchViewFRU(MultiPanelTasklet tasklet,PanelTaskletResponse response,SFPServiceableEventDetailsBean bean)throws SFPException{
	  // Package-visible. The view FRU bean is built from the problem key and both access flags,
	  // and ServiceableEventViewFRUPanelHandler is pushed to serve the opened panel.
	  if (Trace.LEVEL>=1) Trace.trace(TRACE_MASKT,"->ServiceableEventErrorDetailsPanelHandler.launchViewFRU()");
	   String problemKey=bean.getProblemKey();
	   boolean isManage=bean.isManage();
	   boolean hasWriteAuth=bean.hasWriteAccess();
	   response.openModalChild("com.ibm.hmc.ui.sys.serviceableevents.res.SFPServiceableEventViewFRUAuiml",
              			           "SFPServiceableEventViewFRU",
		                            new SFPServiceableEventViewFRUBean(problemKey, isManage, hasWriteAuth));
	   tasklet.pushPanelHandler(new ServiceableEventViewFRUPanelHandler());
	   if(Trace.LEVEL>=1) Trace.trace(TRACE_MASKT,"<-SFPServiceableEventErrorDetailsPanelHandler.launchViewFRU()");
	 }

}
