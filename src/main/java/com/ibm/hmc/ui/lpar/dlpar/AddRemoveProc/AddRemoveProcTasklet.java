/*
 * Drives the dynamic processor add/remove panel for one partition. On the first request it builds
 * CEC, partition and DLPAR clients for the first target, wraps them in a panel bean and shows
 * either the editing panel or a not-supported panel, depending on whether CPU DLPAR is enabled.
 * Later requests come back through service. An OK press may first warn about a missing RMC
 * connection, then shows a busy dialog and calls processChanges, which compares the bean's initial
 * and current values and issues addCpu and/or removeCpu. processInitialRequest must run first,
 * because it sets the clients, beans and enabled flag that the later paths read.
 */
package com.ibm.hmc.ui.lpar.dlpar.AddRemoveProc;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.idp.client.IdpDlparClient;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCDlparClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

public class AddRemoveProcTasklet extends LoggingEnabledTasklet
{
  private final String TRACE_MASKT = "DLARCPUT";   // Tasklet
  private final String TRACE_MASKF = "DLARCPUF";
  private final String TRACE_MASKD = "DLARCPUD";

  /**
   * Set once by processInitialRequest and reused by every later request of this tasklet.
   */
  private PIHSCLPARClient m_lparClient         = null;
  private PIHSCCECClient m_cecClient         = null;
  private PIHSCDlparClient m_dlparClient       = null;
  private AddRemoveProcBean panelBean   = null;
  private PICECDataBean m_cecDataBean      = null;
  private PILPARDataBean m_lparDataBean      = null;
  /**
   * Records which panel was shown; when false, service closes the panel on any non-initial
   * request.
   */
  private boolean 		m_dlparEnabled = false;
  private boolean 		m_isSourceRPA = false;

  /**
   * Disposal or cancel closes the panel, the initial request builds and shows it, and later
   * requests act only on an OK press. The finally block always tries to remove the busy dialog. If
   * no response was set, for example after the user cancels the RMC warning and the method returns
   * early, it answers with noAction so the request still completes.
   */
  public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
  {
    Trace.trace(TRACE_MASKT, "-> service()");

    TaskActionEvent taskActionEvent;

    try
    {
      taskActionEvent = (TaskActionEvent)request.getData("HMCTaskletData_Event");

      if (request.isDisposed() || request.isCanceled())
      {
        response.dispose();
      } else if (request.isInitialRequest())
      {
         processInitialRequest(request, response);
      } else 
      {
         if (m_dlparEnabled == false) response.dispose();

         else if (taskActionEvent != null)
         {
            if (taskActionEvent.getElementName().equals("OKButton"))
            {

				// check for RMC connection state and give warning
               if (panelBean.getIsSourceRPA() && !panelBean.getSourceRMCconnected()) {
                  // need to tell user RMC connection bad on OS
                  LocalizableText i18MessageTitle = new LocalizableText("com.ibm.hsc.common.bundles.PIDLPARBundle", "NO_RMC_TITLE");
                  MessageText i18Message = new MessageText("com.ibm.hsc.common.bundles.PIDLPARBundle", "NO_RMC");
                  LocalizableText[] buttons = {CommonMsgApp.OK_BUTTON, CommonMsgApp.CANCEL_BUTTON};
                  // Only an explicit OK continues; Cancel or any other result returns before the
                  // busy dialog is shown, leaving the panel open.
                  LocalizableText rc = showMessageBox(true, i18MessageTitle, i18Message, MsgType.WARNING_MESSAGE, buttons);
                  if (!rc.equals(CommonMsgApp.OK_BUTTON)) {
                        // if they say cancel just return!!
                     return;
                  }
               }
               showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.PIDLPARBundle", "MODIFYING_CPU"),
                         new LocalizableText("com.ibm.hsc.common.bundles.PIDLPARBundle", "MODIFYING_CPU"));
               // processChanges returns true on every path, including after an error box, so an OK
               // press that reaches it always closes the panel.
               if (processChanges(request,response)) { response.dispose(); }
            }
         }
       }

    } finally
    {
      try
      {
        // A failure to remove the dialog is logged at info level instead of thrown, so the
        // response check below still runs.
        destroyBusyDialog();
      } catch (TaskletException ex)
      {
          HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Attempted to destroy busy dialog.", ex);
      }

      if (!response.isResponseSet())
      {
        response.noAction(); // Panel closed directly by user
      }
     }

    Trace.trace(TRACE_MASKT,  "<- service()");
   }

   public void logException(Throwable ex)
   {
      Trace.trace(TRACE_MASKT, "-> logException()");
     	HException hex = new HException(ex);
    	// Records the exception in the microcode log under a fixed error id, and traces entry and
    	// exit around it.
    	AusMicrocodeLog log = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo,(short) 257,hex);
    	log.log();
     Trace.trace(TRACE_MASKT, "<- logException()");
   }

   /**
    * Uses only the first target id: its Name key gives the CEC name, the CEC client is built from
    * that, and the partition and DLPAR clients are tied to that CEC client. A client exception is
    * logged and shown in an error box, but no panel replacement is made, so the finally block in
    * service falls back to noAction.
    */
   private void processInitialRequest(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
   {
      Trace.trace(TRACE_MASKT, "-> processInitialRequest()");
	ObjectId[] objectIds = getPresentationTaskParms().getTargetIds();
      try
      {
	     // Get Tasks specific Presentation Manager client classes
		String cecName = LparUtils.getPartitionCecName((String)objectIds[0].getKeyProperty("Name"));	   
	    m_cecClient  = PIHSCClientObjectFactory.getInstance().createCECClient(cecName, true);
		m_lparClient = PIHSCClientObjectFactory.getInstance().createLPARClient(objectIds[0], m_cecClient);
		m_dlparClient= IdpDlparClient.getInstance(objectIds[0], m_cecClient);
		m_cecDataBean = m_cecClient.getCECDataBean();
		m_lparDataBean = m_lparClient.getLPARDataBean();
		m_dlparClient.isRMCConnectionExist();

       // Set up the panel Bean
		panelBean = new AddRemoveProcBean(m_cecClient, m_lparClient, m_dlparClient);
		panelBean.setBeanName("AddRemoveProcBean");
		
		int tempOStype = m_lparDataBean.getOsType();
		m_isSourceRPA = false;
		// OS types treated as RPA sources
		if (1 == tempOStype || 65 == tempOStype ) {
			m_isSourceRPA = true;
		}

		// The capability check for "cpu" picks the panel; both panels receive the same bean.
		m_dlparEnabled = m_dlparClient.dlparEnabled("cpu");
	    if (m_dlparEnabled == true) {
	    	response.replace("com.ibm.hmc.ui.lpar.dlpar.AddRemoveProc.res.AddRemoveProcAuiml",
	                "AddRemoveProcPanel",
	                 panelBean);
		    	
		} else {
				response.replace("com.ibm.hmc.ui.lpar.dlpar.AddRemoveProc.res.AddRemoveProcAuiml",
	                       "DlparNotSupportedPanel",
	                        panelBean);
		} 

      } catch (PIHscClientException e)
       {
         e.printStackTrace();
         HMCLogger.info("GUI_SERVER", TRACE_MASKT,"Exception in processInitialRequest", e);
         showErrorBox(e);
       }
      Trace.trace(TRACE_MASKT, "<- processInitialRequest()");
   }

   private boolean processChanges(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
   {
      int tempOStype    = m_lparDataBean.getOsType();
      panelBean.getTimeoutValue();

      // Every quantity starts at -1, which is what reaches addCpu/removeCpu for a resource that
      // does not change. add and remove are 0/1 flags that choose which of the two calls to make.
      int weight = -1;
      int uncapped = 0;
      int weightChanged = 0;
      long addproc = -1;
      int addvp = -1;
      int add5250 = -1;
      int add = 0;
      long removeproc = -1;
      int removevp = -1;
      int remove5250 = -1;
      int remove = 0;
      String loggedInOSuser = UserContext.getCurrentUserContext().getUserid();
   try
   {
	   // Shared mode works in processing units and virtual processors and may also change the
	   // uncapped weight. Dedicated mode reports the whole-processor change in the
	   // virtual-processor argument and sends -1 for units, weight and uncapped.
	   if (m_lparDataBean.isProcModeShared()) {
	      // do the processor additions/subtractions
	         if (panelBean.getInitialProcessingUnits() < panelBean.getCurrentProcessingUnits())
	         {
	         	// Processing units are sent in hundredths, so 0.5 rising to 1.25 gives 125 - 50 =
	         	// 75. Each side is rounded to a long separately before subtracting.
	         	addproc = Math.round(panelBean.getCurrentProcessingUnits() * 100) - Math.round(panelBean.getInitialProcessingUnits() * 100);
	         	add = 1;
	         }
	         if (panelBean.getInitialProcessingUnits() > panelBean.getCurrentProcessingUnits())
	         {
	         	removeproc = Math.round(panelBean.getInitialProcessingUnits() * 100) - Math.round(panelBean.getCurrentProcessingUnits() * 100);
	         	remove=1;
	         }
	         if (panelBean.getInitialVirtualProcs() < panelBean.getCurrentVirtualProcs())
	         {
	         	// For example, 2 virtual processors raised to 4 gives addvp = 2 and sets the add
	         	// flag.
	         	addvp = panelBean.getCurrentVirtualProcs() - panelBean.getInitialVirtualProcs();
	         	add=1;
	         }
	         if (panelBean.getInitialVirtualProcs() > panelBean.getCurrentVirtualProcs())
	         {
	            removevp = panelBean.getInitialVirtualProcs() - panelBean.getCurrentVirtualProcs();
	            remove=1;
	         }
	         // Weight is read only when the uncapped box is ticked. Otherwise it stays -1, so the
	         // comparison below is made against -1.
	         if (panelBean.getUncappedCheckbox())
			 {
	            weight = panelBean.getWeight();
	            uncapped = 1;
			 }
	         if (weight != panelBean.getInitialWeight()) { weightChanged = 1; }
	    }
	    else
	    {
	    	addproc = -1;
	    	removeproc = -1;
	    	weight = -1;
	    	uncapped = -1;
	        if (panelBean.getInitialProcessors() < panelBean.getCurrentProcessors())
	        {
	    	    addvp = panelBean.getCurrentProcessors() - panelBean.getInitialProcessors();
	        	add=1;
		    }
	        if (panelBean.getInitialProcessors() > panelBean.getCurrentProcessors())
	        {
	        	removevp = panelBean.getInitialProcessors() - panelBean.getCurrentProcessors();
            	remove=1;
		    }
	    }
		
		// do 5250's for iSeries
		if (129 == tempOStype) {
			add5250 = -1;
		    remove5250 = -1;
		    if (panelBean.getInitial5250() < panelBean.getCurrent5250())
	        {
	    	    // 5250 values are sent scaled by 100, like processing units: 3 raised to 5 gives
	    	    // 500 - 300 = 200.
	    	    add5250 =  panelBean.getCurrent5250()*100 - panelBean.getInitial5250()*100;
	        	add=1;
		    }
	        if (panelBean.getInitial5250() > panelBean.getCurrent5250())
	        {
	        	remove5250 = panelBean.getInitial5250()*100 - panelBean.getCurrent5250()*100;
            	remove=1;
		    }
		} else { add5250 = -1; remove5250 = -1; }



	    // Adds and removes are separate calls, so a change that raises units but lowers virtual
	    // processors issues both. The success event is logged only after the call returns without
	    // an exception. The boolean argument is the negation of a fresh RMC connection check.
	    if (add!=0) {
	    	 m_dlparClient.addCpu(addvp,addproc,add5250,weight,panelBean.getTimeoutValue(),
	    			panelBean.getDetailLevelValue(),!m_dlparClient.isRMCConnectionExist(),(short)uncapped);
		     // log it
		     HSCLogUtils.logSystemEvent((short) 2209,"DLPAR Add processor resources succeeded "
		     				+ m_cecClient.getUserDefinedName(), new String[] { m_dlparClient.getUserDefinedName(), m_cecClient.getUserDefinedName()}, loggedInOSuser);

	     }
	    if (remove!=0) {
	    	m_dlparClient.removeCpu(removevp,removeproc,remove5250,weight,panelBean.getTimeoutValue(),
	    			panelBean.getDetailLevelValue(),!m_dlparClient.isRMCConnectionExist(),(short)uncapped); 
		    // log it
		    HSCLogUtils.logSystemEvent((short) 2211,"DLPAR Remove processor resources succeeded "
		    				+ m_cecClient.getUserDefinedName(), new String[] { m_dlparClient.getUserDefinedName(), m_cecClient.getUserDefinedName()}, loggedInOSuser);
	
	    }
	    // A weight-only change goes through addCpu with -1 for every quantity, so the weight and
	    // uncapped setting still reach the partition.
	    if (add==0 && remove==0 && weightChanged!=0) {
	    	m_dlparClient.addCpu(-1,-1,-1,weight,panelBean.getTimeoutValue(),
	    			panelBean.getDetailLevelValue(),!m_dlparClient.isRMCConnectionExist(),(short)uncapped);
	    
	    }
	    
 	} catch (PIHscClientException e)
       {
		  e.printStackTrace();
         HMCLogger.info("GUI_SERVER", TRACE_MASKT,"Exception in processChanges", e);
         HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
		 // A failure event is logged only when exactly one direction was requested. If both add
		 // and remove were pending, neither failure event is written, and the error box is shown
		 // in every case.
		 if (add!=0 && remove==0) {
			 	// log it
			     HSCLogUtils.logSystemEvent((short) 2210,"DLPAR Add processor resources failed "
			     				+ m_cecClient.getUserDefinedName(), new String[] { m_dlparClient.getUserDefinedName(), m_cecClient.getUserDefinedName()}, loggedInOSuser);
		 } else if (add==0 && remove!=0) {
			     // log it
			     HSCLogUtils.logSystemEvent((short) 2212,"DLPAR Remove processor resources failed "
			     				+ m_cecClient.getUserDefinedName(), new String[] { m_dlparClient.getUserDefinedName(), m_cecClient.getUserDefinedName()}, loggedInOSuser);

		 }
         showErrorBox(e);
       } catch (NullPointerException e)
       {
          // A null pointer anywhere in the change path is wrapped in a DLPAR command-failed client
          // exception so that it uses the same error box.
          PIHscClientException msge = new PIHscClientException("2931", "PIDLPARBundle", "DLPAR_COMMAND_FAILED",null, e);
          e.printStackTrace();
          HMCLogger.info("GUI_SERVER", TRACE_MASKT,"Exception in processChanges", e);
          showErrorBox(msge);
       }

      return true;
   }

   /**
    * Builds the message body from the exception's bundle, message id and arguments through
    * CecTaskAssistant, and shows it under a fixed title with a null message type and null buttons.
    */
   private void showErrorBox(PIHscClientException e) throws TaskletException
   {
      Trace.trace(TRACE_MASKT, "<- showErrorBox()"+ e.getMessage());

      MessageText i18MessageBody = CecTaskAssistant.createErrorMessageText(e.getBundleName(), e.getMsgId(), e.getArgs());

      showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.PIDLPARBundle", "ERR_HMC_EXCEPTION"), i18MessageBody, null, null);
   }
}
