package com.ibm.hmc.ui.lpar.oppanel.func65;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.cv.mom.CvPartition;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.ui.sys.common.OPSFMessageText;
import com.ibm.hmc.ui.sys.common.ServiceUtilErrorIds;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.target.TargetedTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Tasklet that enables DST on exactly one partition and reports the result in a message box.
 */
public class OpPanelFunc65Tasklet extends TargetedTasklet implements ServiceUtilErrorIds {

  /**
   * Log info for this class.
   */
  private static final ClassLogInfo logInfo = new ClassLogInfo((byte) -88,
    (byte) -128, "OperatorPanelServiceFunctionsTasklet");
  
  /**
   * Resource bundle for messages
   */
  private static final String RESOURCE_BUNDLE = "SFPResourceBundle";
  
  /**
   * Constructor Simply traces that it is being called
   */
  public OpPanelFunc65Tasklet() {
    Trace.trace(TRACE_MASKT, "<--> OpPanelFunc65Tasklet()");
  }

  /**
   * Traces the Exception and writes it to the microcode log
   * 
   * @param exception
   *     Throwable object to be written to logger
   */
  @Override
  public void logException(Throwable exception) {
    Trace.trace(TRACE_MASKT, "--> OpPanelFunc65Tasklet.logException(" + exception + ")");

    new AusMicrocodeLog(logInfo, (short) 16384,
      new HException(exception)).writeEntry(null);

    Trace.trace(TRACE_MASKT, "<-- OpPanelFunc65Tasklet.logException()");
  }

  /**
   * Single entry point into the tasklet: Main method of the tasklet - calls method to service the initial
   * request
   * 
   * @param request
   *          TaskletRequest
   * @param response
   *          TaskletResponse
   * @throws TaskletException
   */
  public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
    Trace.trace(TRACE_MASKT, "--> OpPanelFunc65Tasklet.service(<TaskletRequest>, <TaskletResponse>)");
    try {
      // Only the first request does work; any later request is answered with no action.
      if (request.isInitialRequest()) {
        serviceInitialRequest(request, response);
      } else {
        response.noAction();
      }
    } catch (Exception e) {
      Trace.trace(TRACE_MASKF, "Exception in service(): " + e);
      final TaskletException t = new TaskletException(e);
      new AusMicrocodeLog(logInfo, (short) 16385, t).writeEntry(null);
      throw t;
    }
    Trace.trace(TRACE_MASKT, "<-- OpPanelFunc65Tasklet.service()");
  }

  /**
   * Extracts the target CvPartition from the request and asks its LPAR client to enable DST,
   * then reports the outcome to the user
   * 
   * @param request
   *          TaskletRequest with target CvPartition
   * @param response
   *          TaskletResponse
   * @throws TaskletException
   */
  private void serviceInitialRequest(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
    Trace.trace(TRACE_MASKF, "--> OpPanelFunc65Tasklet.serviceInitialRequest()");
    final ObjectId[] targetIds = presentationTaskParms.getTargetIds();

    // Exactly one target is required; none or several are rejected before any client is created.
    if (targetIds == null || targetIds.length == 0) {
      throw new TaskletException("No targets!");
    }

    if (targetIds.length > 1) {
      throw new TaskletException("Too many targets!");
    }

    final HwmcaObject managedObject = CvManagedObjectManager.getManagedObjectManager().get(targetIds[0]);

    // A null lookup result also fails this test, in which case building the message throws a
    // NullPointerException, which service wraps.
    if (!(managedObject instanceof CvPartition)) {
      throw new TaskletException("Invalid Target Type: " + managedObject.getClass().getName());
    }

    CvPartition lparCV = (CvPartition) managedObject;
    
    CvComputerSystem cecCV = lparCV.getCec();
    
    try {

      ObjectId cec = cecCV.getObjectId();
      // The LPAR client needs a CEC client for the partition's managed system, so that client is
      // created first.
      PIHSCCECClient cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(cec);
      
      ObjectId lpar = lparCV.getObjectId();
      PIHSCLPARClient lparClient = PIHSCClientObjectFactory.getInstance().createLPARClient(lpar, cecClient);
      
      lparClient.enableDST("0");
      
      // The user is told that function 65 was started, not that it completed.
      showInfoMessageBox("OPERATOR_PANEL_SERVICE_FUNCTIONS_FUNCTION_INIT", new String[] {String.valueOf(65)});
      
    } catch (Exception e) {
			showErrorMessageBox("OPERATOR_PANEL_SERVICE_FUNCTIONS_PARTION_REMOVED", null);
    	Trace.trace(TRACE_MASKF, "< OPSFTasklet.servicePartitionFunctionRequest() EARLY EXIT: partition unavailable");
    }

    // Runs after both success and failure, so the task always ends after one request.
    response.terminate();
  }
  
  /**
   * Shows an error message box to the user
   * 
   * @param messageKey
   *          the key to use for the message in the SFPResourceBundle
   * @throws TaskletException
   */
  private void showErrorMessageBox(final String messageKey, final String[] params) throws TaskletException {
    showMessageBox(
      true,
      new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "OPERATOR_PANEL_SERVICE_FUNCTIONS_ERRORMSG_TITLE"),
        new OPSFMessageText(RESOURCE_BUNDLE, messageKey, params, MsgType.ERROR_MESSAGE),
        MsgType.ERROR_MESSAGE, null);
  }
  
  /**
   * Shows an information message box to the user
   * 
   * @param messageKey
   *          the key to use for the message in the SFPResourceBundle
   * @throws TaskletException
   */
  private void showInfoMessageBox(final String messageKey, final String[] params) throws TaskletException {
    showMessageBox(
      true,
      new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "OPERATOR_PANEL_SERVICE_FUNCTIONS"),
        new OPSFMessageText(RESOURCE_BUNDLE, messageKey, params, MsgType.INFORMATION_MESSAGE),
        MsgType.INFORMATION_MESSAGE, null);
  }
  
  /**
   * Tracing for the class
   */
  private static final String TRACE_MASKF = "JOPSTSKF";
  private static final String TRACE_MASKT = "JOPSTSKT";
}
