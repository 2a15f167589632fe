/*
 * Opens the HEA properties panel for the one partition the user selected. The service method acts
 * only on requests that are disposed, canceled or initial. processInitialRequest finds the
 * partition's managed system and creates a client for it. It fetches HEA data for that system and
 * the current profile of the partition. It then shows an error box or replaces the task with the
 * HEA properties panel. Client failures go through showErrorBox. In every case service makes sure
 * some response is set.
 */
package com.ibm.hmc.ui.lpar.lheaproperties;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.lpar.lparproperties.HEAPropsPanelBean;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Invokes the LHEA Properties panel for the given Partition
 */
public class LHEAPropsTasklet extends LoggingEnabledTasklet {
   /**
    * Trace mask passed to every HMCLogger call in this class, so all of its trace lines can be
    * filtered together.
    */
   private static final String TRACE_MASKT        = "HEAPROPT"; //$NON-NLS-1$

   /**
    * Dialog resource that holds the panel definition named below; processInitialRequest passes
    * both names to response.replace.
    */
   private static final String AUIML_FILE        = "com.ibm.hmc.ui.common.hostethernet.res.PIHEADialogs";//$NON-NLS-1$
   private static final String LheaPropertiesPanel  = "HEALPARProps";//$NON-NLS-1$

   /**
    *  Debug method doing path info message logging
    *
    *  @param message the message to log
    */

   private void debug(String message) {
      HMCLogger.info("GUI_SERVER", TRACE_MASKT, " "
            + message);
   }
   
   /**
    *  Main service method of this tasklet
    */
   public void service(PanelTaskletRequest request, PanelTaskletResponse response) 
         throws TaskletException {
      HMCLogger.info("GUI_SERVER", TRACE_MASKT, "-> Inside service() method"); //$NON-NLS-1$
      try {
        TaskActionEvent actionEvent =
              (TaskActionEvent)request.getData("HMCTaskletData_Event");

        // This is checked before isInitialRequest, so a first request that is already canceled or
        // disposed closes the task and never builds the panel.
        if (request.isDisposed() || request.isCanceled()) {
              response.dispose();
        } else if (request.isInitialRequest()) {
              processInitialRequest(response);
        }  
      } finally {
        // Runs even when processInitialRequest throws, so a response is set on every path;
        // noAction is sent only when nothing earlier set a response.
        if (response.isResponseSet() == false)
           response.noAction();
      }
      HMCLogger.info("GUI_SERVER", TRACE_MASKT, "-> Going out of  service()"); //$NON-NLS-1$
   }
   
   @Override
   public void logException(Throwable exception) {
      HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Coming inside logException()");//$NON-NLS-1$
      // The throwable is wrapped in HException so AusMicrocodeLog can record it under the CEC
      // class log info before the two trace lines close the call.
      HException e = new HException(exception);
      AusMicrocodeLog ausLog;
      ausLog = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo,
            (short) 257, e);
      ausLog.log();
      HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Going out of logException()");//$NON-NLS-1$
   }

   /**
    * This method contains all of the logic for the initial request
    *
    */
   private void processInitialRequest(PanelTaskletResponse response) throws TaskletException {
       HMCLogger.info("GUI_SERVER", TRACE_MASKT, "*********Inside ProcessInitialRequest method");//$NON-NLS-1$
       // Only the first target is used, so the code expects the selection to hold at least one
       // partition.
       ObjectId[] targets = getPresentationTaskParms().getTargetIds();
       PICECDataBean PICec = null;   
       PILPARDataBean PILPAR = null;
       PIHSCCECClient cecClient = null;
       try {
          ObjectId lparObjectId = targets[0];
          String selectLParName = (String) lparObjectId.getKeyProperty("Name");
             
          // Get the PI CEC bean for this Partition
          String cecName = LparUtils.getPartitionCecName(selectLParName);
          
          PIHSCClientObjectFactory cf = PIHSCClientObjectFactory.getInstance();
          // The same client instance is later given to the LPAR client factory and to
          // HEAPropsPanelBean, so the panel works through this one client.
          cecClient = cf.createCECClient(cecName, true);
          // Only these attribute names are requested for the system bean, not the full set.
          String []neededParams = new String []
                        { "hea_devices", "lhea_capable"};
          PICec = cecClient.getCECDataBean(neededParams);

          // Now get the PILPAR bean
          String[] lparAttribs = new String[] { "curr_profile" };
          // The LPAR client is created from the partition's object id and the CEC client above;
          // only the current profile is fetched.
          PILPAR = cf.createLPARClient(lparObjectId, cecClient).getLPARDataBean(lparAttribs);
          
       } catch (PIHscClientException e) {
          // On any client failure an error box is shown and the method returns without setting a
          // response, so the finally in service sends noAction.
          HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Error while obtaining CECBean", e);
          showErrorBox(e);
          return;
       }
       // PICec cannot be null here, because the only failure path above returns first.
       boolean isAllowHEA =PICec.allowHEA();
       // When the system reports no HEA capability, an error box with the adapters title is shown
       // and no panel is opened.
       if (isAllowHEA==false) {
          MessageText header = new MessageText("com.ibm.hsc.common.bundles.CECBundle",
                "HEA_CAPABILITY_NOT_FOUND", null, 
                MsgType.ERROR_MESSAGE, "        ");
          LocalizableText footer =
             new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "ADAPTERS");
          showMessageBox(true,footer,header,MsgType.ERROR_MESSAGE,null);
          response.noAction();
          return;
       }
       //Now create the HEAPropsPanelBean with the CEC bean and LPAR bean
       response.replace(AUIML_FILE, LheaPropertiesPanel, 
                new HEAPropsPanelBean(PICec,PILPAR,cecClient));    
   } 
   
   private void showErrorBox(PIHscClientException e) throws TaskletException {
      HMCLogger.info("GUI_SERVER", TRACE_MASKT, 
            "Inside showErrorBox");//$NON-NLS-1$
      // CEC_ERROR is the key for the title of the MessageBox
      MessageText cause = CecTaskAssistant.createErrorMessageText(
            e.getBundleName(), e.getMsgId(), e.getArgs());
      LocalizableText header = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "CEC_ERROR");
      HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Going out of showErrorBox");//$NON-NLS-1$
      // The box uses CEC_ERROR as its title and a message built from the exception's own bundle
      // name, message id and arguments.
      showMessageBox(true, header, cause, null, null);   
   }
}
