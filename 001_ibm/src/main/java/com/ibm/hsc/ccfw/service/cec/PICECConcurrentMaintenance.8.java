package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.ccfw.pa.util.PAHscEventHandler;
import com.ibm.hsc.ccfw.pa.util.PAHscEventListener;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.util.PETraceUtil;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hsc.indication.client.HSCEvent;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.service.managedsystem.FactoryResolutionException;
import com.ibm.hwmca.fw.service.managedsystem.ManagedSystem;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementException;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenance;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.panel.TextOnlyDataBean;
import com.ibm.hwmca.fw.service.panel.TextOnlyOKButtonDataBean;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;
import com.ibm.hwmca.p.service.managedsystem.fru.FspConnectionMonitor;
import com.ibm.hwmca.p.service.managedsystem.hw.CecStateSummary;
import com.ibm.hwmca.p.service.managedsystem.hw.CurrentCecPowerState;
import com.ibm.hwmca.p.service.managedsystem.hw.CurrentCecRunState;
import com.ibm.hwmca.p.service.managedsystem.hw.FlexibleServiceProcessor;
import com.ibm.hwmca.p.service.managedsystem.hw.GetCecStateResponse;
import com.ibm.hwmca.p.service.panel.PBUseDLPAR;
import com.ibm.hwmca.xfw.service.PETrace;
import com.ibm.hwmca.xfw.service.ServiceInterfaceCreationException;
import com.ibm.hwmca.xfw.service.ServiceInterfaceObjectFactory;
import com.ibm.hwmca.xfw.service.TraceFormat;
import com.ibm.hwmca.xfw.service.TraceReturnVoid;
import com.ibm.hwmca.xfw.service.managedsystem.DefaultServiceableElementMaintenance;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * Base for CEC concurrent maintenance: restores I/O to running partitions, shows LED and critical
 * error panels, and checks FSP connection and CEC state before a service action.
 */
public abstract class PICECConcurrentMaintenance extends DefaultServiceableElementMaintenance
  implements ServiceableElementMaintenance, PAHscEventListener
{
protected static final PETraceUtil PETRACE_UTIL = PETraceUtil.getTraceUtil();
    
  /**
   * Used by restoreIOResources for partition queries; must be set before that method runs with
   * vary-on enabled.
   */
  protected PIHSCCECClient cecClient_ = null;
  
  protected Vector vVaryOnIOBusId = null;
  
  protected boolean bCriticalErrorPosted_ = false;
  
  /**
   * Cached CEC state, refreshed by canPerformServiceAction; starts as powered off and not running
   * until a state is read.
   */
  protected CurrentCecPowerState cecPowerState = CurrentCecPowerState.CEC_POWERED_OFF;
  protected CurrentCecRunState cecRunState = CurrentCecRunState.CEC_NOT_RUNNING;  
  
  protected PICmSystemLevelActivateResult systemLevelActivateResult = null;
    
  protected void restoreIOResources(
    String strFRULocCode) throws ServiceableElementMaintenanceException
  {
    PETRACE_UTIL.traceMethod(userData, 1,
      "XRVCMWRT", "-> ",
      TraceUtilFormat.SINGLE_LINE,
      "PICECConcurrentMaintenance",
      "restoreIOResources",
      TraceUtilVoid.INSTANCE);
   
    PETRACE_UTIL.trace(userData, 2,
      "XRVCMWRF", "-- ",
      "this.vVaryOnIOBusId", TraceUtilFormat.SINGLE_LINE,
      this.vVaryOnIOBusId);
    
    // Vary-on runs only when the subclass asks for it and at least one I/O bus id was recorded;
    // with a null or empty list this method does nothing but trace.
    if (varyOnPartitionsUsingResource() &&
       (this.vVaryOnIOBusId != null) && 
       (this.vVaryOnIOBusId.size() > 0))
    {
      GenericGui gui = (GenericGui) userData.get("DISPLAY_HANDLE");

      // Stays false if the partition query fails or returns null, so vary-on is skipped in both
      // cases; only a partition reporting power-on allows it.
      boolean isLparRunning = false;
      try
      {
        short sysCfgType = this.cecClient_.resourceAllocationSupported();

        if ( sysCfgType == 0 )
        {
          PETrace.petrace(userData, "system config type PARTITION_IN_NORMAL_MODE");
        }
        else if ( sysCfgType == 1 )
        {
          PETrace.petrace(userData, "system config type PARTITION_IN_MDC_MODE");
        }
        else if ( sysCfgType == 2 )
        {
          PETrace.petrace(userData, "system config type PARTITION_IN_FULLSYS_MODE");
        }
        
        Vector vLPARDataBeans = this.cecClient_.getLPARDataBeans(null, false);
        if (vLPARDataBeans == null) {
            PETrace.petrace(userData, "getLPARDataBeans returned NULL");
        } else {
            Vector partitionNames = new Vector();
            Enumeration e = vLPARDataBeans.elements();
            while (e.hasMoreElements()) {
            	PILPARDataBean bean = (PILPARDataBean) e.nextElement();
            	String name = bean.getUserDefinedName();
            	PETrace.petrace(userData, "dump of data for partition[" + name + "]");
            	PETrace.petrace(userData, bean.toString());
            	if (bean.isStatePowerOn()) {
            		isLparRunning = true;
            		PETrace.petrace(userData, "partition[" + name + "] is running");
            	}
            }
            if (!isLparRunning) {
            	PETrace.petrace(userData, "none of the partitions returned were powered on.");
            }
        }
      }
      catch (Throwable t)
      {
        PETrace.petrace(userData, "exception caught " + t);
        PETrace.petrace(userData, t);
                    
        useDLPAROnError();
      }
      
      // Vary-on is attempted only when at least one partition is powered on, since there is no
      // active partition to receive the restored resources otherwise.
      if (isLparRunning) {
          PICmVaryOnResourcesResult voResult =
          	(PICmVaryOnResourcesResult)
              new VaryOnResources(strFRULocCode,
                getServiceType(this.serviceableElement)).
                  processCMCommand(false, false);
          
          // A failed vary-on is not thrown; its return code is traced and the user is pointed to
          // DLPAR and profile management.
          if (voResult.commandCompletedSuccessfully()) {
              PETrace.petrace(userData, "Vary On for restored I/O resources completed successfully!");
           
          } else {
              PETRACE_UTIL.trace(userData, 2,
                      "XRVCMWRF", "-- ",
                      "PICmVaryOnResourcesResult",
                      TraceUtilFormat.SINGLE_LINE,
                      voResult.getCommandResultReturnCode());
                  
              useDLPAROnError();
          }
      }
    }
    
    PETRACE_UTIL.traceMethod(userData, 1,
      "XRVCMWRT", "<- ",
      TraceUtilFormat.SINGLE_LINE,
      "PICECConcurrentMaintenance",
      "restoreIOResources",
      TraceUtilVoid.INSTANCE);
  }

  /**
   * Panel failures are traced and swallowed so the caller's flow continues.
   */
  protected void useDLPAR() {
      GenericGui gui = (GenericGui) userData.get("DISPLAY_HANDLE");

      try
      {
          PBUseDLPAR dataBean =
              new PBUseDLPAR();
          gui.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", dataBean.getTemplateName(), dataBean, userData);

      }
      catch (Throwable t)
      {
          PETrace.petrace(userData, "exception displaying panel PBUseDLPAR: " + t);
          PETrace.petrace(userData, t);
      }
  }
  
  // invoke when unable to vary on I/O; tells the user to use DLPAR and profile management instead.
  protected void useDLPAROnError() {
      try
      {     
          displayTextMessage(
          "An error has occurred reassigning I/O resources to the active partition(s).\n" +
          "Recovery: Use standard DLPAR and profile management functions."
          );
      }
      catch (Throwable t)
      {
          PETrace.petrace(userData, "exception displaying panel useDLPAROnError: " + t);
          PETrace.petrace(userData, t);
      }         
  }
  
  /**
   * Informational only: unlike the activate case, the operation continues after the user
   * acknowledges the panel.
   */
  protected void displayDeactivateLEDFailed(
    String strFRULocCode)
  {
    //Start trace instrumentation...
    PETRACE_UTIL.traceMethod(userData, 1,
      "XRVCMWRT", "-> ",
      TraceUtilFormat.SINGLE_LINE,
      "PICECConcurrentMaintenance",
      "displayDeactivateLEDFailed",
      new String[]{"strFRULocCode"},
      new Object[]{strFRULocCode},
      TraceUtilVoid.INSTANCE);
        
    TextOnlyOKButtonDataBean dataBean = new TextOnlyOKButtonDataBean();
    
        String strLEDDeactivateFailedMessage = "Placeholder";

        ServiceActionType rvType = (ServiceActionType)
                userData.get("rvType");

        // MES install, repair and replace show the add-FRU message; every other action type,
        // including a missing rvType, gets the remove-FRU message.
        if (rvType == ServiceActionType.MES_INSTALL_FRU)
        {
                strLEDDeactivateFailedMessage = MessageFormat.format(
                                PICmText.CM_ADD_FRU_SET_IDENTIFY_LED_STATE_OFF_FAILED.toString(),
                                new Object[]{strFRULocCode});
        } 
        else if (rvType == ServiceActionType.REPAIR_PROBLEM)
        { 
                strLEDDeactivateFailedMessage = MessageFormat.format(  
                                PICmText.CM_ADD_FRU_SET_IDENTIFY_LED_STATE_OFF_FAILED.toString(),  
                                new Object[]{strFRULocCode});  
        } 
        else if (rvType == ServiceActionType.REPLACE_FRU.getValue()) 
        { 
                strLEDDeactivateFailedMessage = MessageFormat.format(  
                                PICmText.CM_ADD_FRU_SET_IDENTIFY_LED_STATE_OFF_FAILED.toString(),  
                                new Object[]{strFRULocCode});
        }         
        else
        {
                strLEDDeactivateFailedMessage = MessageFormat.format(
                                PICmText.CM_REMOVE_FRU_SET_IDENTIFY_LED_STATE_OFF_FAILED.toString(),
                                new Object[]{strFRULocCode});
        }

    dataBean.setText(strLEDDeactivateFailedMessage);
    dataBean.setPanelTitle(
      PICmText.LED_DEACTIVATION_FAILED_PANEL_TITLE.toString());

    GenericGui gui = (GenericGui)userData.get("DISPLAY_HANDLE");
    try
    {
      PETRACE_UTIL.trace(userData, 2,
        "XRVCMWRF", "-- ",
        "TextOnlyOKButtonDataBean",
        TraceUtilFormat.SINGLE_LINE,
        strLEDDeactivateFailedMessage);
        
      dataBean = (TextOnlyOKButtonDataBean)
        gui.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels",
          dataBean.getTemplateName(), dataBean, userData);
    }
    catch (HException hex)
    {
      PETRACE_UTIL.trace(userData, hex);
    }
    
    PETRACE_UTIL.traceMethod(userData, 1,
      "XRVCMWRT", "<- ",
      TraceUtilFormat.SINGLE_LINE,
      "PICECConcurrentMaintenance",
      "displayDeactivateLEDFailed",
      TraceUtilVoid.INSTANCE);
  }
  
  protected void displayActivateLEDFailed(
    String strFRULocCode) throws ServiceableElementMaintenanceException
  {
    // Every branch below overwrites this, so the placeholder text is never shown.
    String strLEDFailedMessage = "Placeholder";
    ServiceActionType rvType = (ServiceActionType)
            userData.get("rvType");

    if (rvType == ServiceActionType.MES_INSTALL_FRU)
    {
            strLEDFailedMessage = MessageFormat.format(
                            PICmText.CM_ADD_FRU_SET_IDENTIFY_LED_STATE_ON_FAILED.toString(),
                            new Object[]{strFRULocCode});
    } 
    else if (rvType == ServiceActionType.REPAIR_PROBLEM) {
        strLEDFailedMessage = MessageFormat.format(  
                PICmText.CM_REPAIR_FRU_SET_IDENTIFY_LED_STATE_ON_FAILED.toString(),  
                new Object[]{strFRULocCode});  
    }             
    else if (rvType == ServiceActionType.REPLACE_FRU.getValue())
    {
        strLEDFailedMessage = MessageFormat.format(  
                PICmText.CM_REPAIR_FRU_SET_IDENTIFY_LED_STATE_ON_FAILED.toString(),  
                new Object[]{strFRULocCode});  
    }
    else
    {
            strLEDFailedMessage = MessageFormat.format(
                            PICmText.CM_REMOVE_FRU_SET_IDENTIFY_LED_STATE_ON_FAILED.toString(),
                            new Object[]{strFRULocCode});
    }
    
    // The prompt returning false means the user chose the exit button, which ends the concurrent
    // maintenance operation; the other button continues.
    if(!prompt(strLEDFailedMessage,
      PICmText.CONTINUE_CM_OP_BUTTON_TITLE.toString(),
      PICmText.EXIT_CONCURRENT_MAINTENANCE_OPERATION_BUTTON_TITLE.toString(),
      null, 0))
    {
      // Exit from CM operation wrapper 
      exitCMOperation(strFRULocCode);
    }
  }
  
  /**
   * Returns true if a critical error has been detected in the path of
   * this service action.
   */
  protected synchronized boolean isCriticalErrorDetectedPath() {
      return bCriticalErrorPosted_;
  }

  
  /**
   * Put up a panel describing a critical error, then exit the operation.
   */
  protected synchronized void postCriticalErrorDetected(String strErrorExplanation) {
      // The flag is set before any panel is shown, so callers see the critical error even if
      // displaying the panel or exiting fails below.
      this.bCriticalErrorPosted_ = true;
          
      GenericGui gui = (GenericGui)userData.get("DISPLAY_HANDLE");
      
      TextOnlyDataBean dataBean = new TextOnlyDataBean();
      dataBean.setText(PICmText.CRITICAL_ERROR_DETECTED_TEXT.toString());
      dataBean.enableControl("ButtonPrevious"); // details
      dataBean.setCaption("ButtonPrevious", "Details");
      dataBean.hideHelpButton(); dataBean.hideCancelButton();
      
      try {
          dataBean = (TextOnlyDataBean) gui.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels",
                  dataBean.getTemplateName(), dataBean, userData);
          
          String result = dataBean.getElementName();
          // The "Previous" button is relabeled "Details" above; choosing it shows the explanation
          // in a second panel, with newlines converted to HTML line breaks.
          if (result.equals("ButtonPrevious")) { 
              // user requests details
              TextOnlyOKButtonDataBean dataBean2 = new TextOnlyOKButtonDataBean();
              // allow HTML
              String text2 = makeHTML(strErrorExplanation);
              dataBean2.setText(text2); // details
              gui.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels",
                dataBean2.getTemplateName(), dataBean2, userData); // display details
          }
      }
      catch (Throwable t) {
          PETrace.petrace(userData, "Excpetion caught displaying error panel (and ignored): " + t);
          PETrace.petrace(userData, t);
      }
          
      // Terminate the operation; failures here are traced and ignored.
      try {
          // Placeholder location used when no serviceable element is set, so exitCMOperation still
          // receives a non-null string.
          String loc = "**not set**";
          if (this.serviceableElement != null) {
              loc = (String) this.serviceableElement.getProperty("LOCATION");
          }
          exitCMOperation(loc);
      }
      catch (Throwable t) {
          PETrace.petrace(userData, "Exception caught terminating service action (ignored): " + t);
          PETrace.petrace(userData, t);
      }
  }
  
  
  /**
   * Registers for modify, add and delete events on connection objects, each delivered to
   * hscEventOccured on this object.
   */
  protected void subscribeToFSPConnectionEvents() {
      
      Hashtable subscriptionKeysUsed = new Hashtable();
      
      PAHscEventHandler evtHandler = PAHscEventHandler.buildHandler(this, subscriptionKeysUsed);
      
      PETrace.petrace(userData,
              "XRVCMWRF",
              "Starting a subscription to MODIFY events.");
      // Event type codes are 4 = modify, 1 = add, 2 = delete; hscEventOccured checks the same
      // values.
      evtHandler.addSubscription(4 /* modify */, "IBMHSC_Connection");
      
      PETrace.petrace(userData,
              "XRVCMWRF",
              "Starting a subscription to ADD events.");
      evtHandler.addSubscription(1 /* add */, "IBMHSC_Connection");
      
      PETrace.petrace(userData,
              "XRVCMWRF",
              "Starting a subscription to DELETE events.");
      evtHandler.addSubscription(2 /* delete */, "IBMHSC_Connection");
  }
  
  
  /**
   * Only traces the event; it changes no state of this object, whatever the event type or object
   * type.
   */
  @Override
  public void hscEventOccured(HSCEvent e) 
  {
      
      String objType = null; 
      Object newObj = null;      
      
      PETrace.petrace(userData, "XRVCMWRT", "-> hscEventOccured()");
      
      PETrace.petrace(userData, "XRVCMWRD", "key: " + e.getEventKey());
      
      // 4 = modify, 1 = add, 2 = delete
      int evtType = e.getEventType();
      if ((evtType == 4) || (evtType == 1) ||
          (evtType == 2))
      {
          if (evtType == 4) {
          PETrace.petrace(userData, "XRVCMWRF",
              "evtType = EVENT_MODIFY_OBJECT");
          }
          if (evtType == 1) {
          PETrace.petrace(userData, "XRVCMWRF",
              "evtType = EVENT_ADD_OBJECT");
          }
          if (evtType == 2) {
          PETrace.petrace(userData, "XRVCMWRF",
              "evtType = EVENT_DELETE_OBJECT");
          }

          objType = e.getObjectType();
          
          PETrace.petrace(userData, "XRVCMWRD", "objectType=[" + objType + "]");
          
          // Literal first would avoid a NullPointerException if the event carries no object type;
          // as written a null type throws here.
          if (objType.equals("IBMHSC_Connection")) {
              newObj = e.getNewObject();
              Object oldObj = e.getOldObject();
              
              PETrace.petrace(userData, "async OLD object: " + oldObj);
              PETrace.petrace(userData, "async NEW object: " + newObj);
              
              if (newObj != null) {
                  String clsName = newObj.getClass().getName();
                  PETrace.petrace(userData, "XRVCMWRD", "getNewObject returned a class [" + clsName + "]");
              }
          }
          else {
              PETrace.petrace(userData, "XRVCMWRF", "objectType not a connection object");
          }
              
      }
      else {
          PETrace.petrace(userData, "XRVCMWRF", "unknown event type: " + evtType);
      }
      
      
      PETrace.petrace(userData, "XRVCMWRT", "<- hscEventOccured()");
  }
  
  /**
   * Wraps plain text in an HTML body and turns line breaks into &lt;br&gt;.
   * Text that already starts with &lt;html&gt; is returned unchanged.
   */
  protected static String makeHTML(String text) {
      // Text already starting with "<html>" passes through untouched, newlines included; a null
      // text throws NullPointerException here.
      if (!text.startsWith("<html>")) {
          text = "<html><body><p>" + text + "</p></body></html>";
          // Each pass replaces the first remaining newline, so the loop ends only when none are
          // left; "a\nb" becomes "<html><body><p>a<br>b</p></body></html>".
          for (int idx = text.indexOf("\n"); idx != -1; idx = text.indexOf("\n")) {
              String head = text.substring(0, idx);
              String tail = text.substring(idx + 1);
              text = head + "<br>" + tail;
          }
      }
      return text;
  }

  /**
   * Returns true only when the primary FSP is connected now, the CEC is powered on and the
   * hypervisor is functional; any failure or other state gives false.
   */
  protected boolean canPerformServiceAction(Map params) throws ServiceableElementException {
	  PETrace.traceMethod(params, 1, "XRVCMWRT", "--> ", TraceFormat.SINGLE_LINE, 
			  "PICECConcurrentMaintenance", "canPerformServiceAction", TraceReturnVoid.INSTANCE);
	  boolean bResult = true;
	  // A timeout of 0 means the connection is checked once without waiting.
	  if (!isHmcConnectedToManagedSystem(0, params)) {
		  bResult = false; // partially connected. Let caller warn of this condition
		  
	  } else {
		  GetCecStateResponse cecStateResponse = null;
		  try {
			  FlexibleServiceProcessor fspIfc = getFspInterface(params);
			  cecStateResponse = fspIfc.getCecState();
			  // An FSP error summary leaves the power and run state unknown, so both cached fields
			  // are reset to powered off and not running.
			  if ( cecStateResponse.getResponseData().getCecStateSummary() 
					  == CecStateSummary.FSP_ERROR ) {
				  bResult = false;
				  
				  cecPowerState = CurrentCecPowerState.CEC_POWERED_OFF;
				  cecRunState = CurrentCecRunState.CEC_NOT_RUNNING;
			  } else {
				  cecPowerState =
					  cecStateResponse.getResponseData().getCurrentCecPowerState();
				  cecRunState = 
					  cecStateResponse.getResponseData().getCurrentCecRunState();
				  if ((cecPowerState != CurrentCecPowerState.CEC_POWERED_ON)
						  || (cecRunState != CurrentCecRunState.PHYP_FUNCTIONAL)) {
					  bResult = false;
				  }
			  }
		  } catch(Exception ex) {
			  PETrace.trace(2, "XRVCMWRF", "<-- ", ex, Exception.class, params);
			  bResult = false;
		  }
	  }
	  PETrace.traceMethod(params, 1, "XRVCMWRT", "<-- ", 
			  TraceFormat.SINGLE_LINE, "PICECConcurrentMaintenance", "canPerformServiceAction", bResult);
	  return bResult;
  }
  /**
   * Builds the FSP interface for the system named by type, model and serial in params, and stores
   * it in params under the interface class name for later steps.
   */
  protected FlexibleServiceProcessor getFspInterface(Map params) throws ServiceableElementException {
	  PETrace.traceMethod(params, 1, "XRVCMWRT", "--> ", TraceFormat.SINGLE_LINE, 
			  "PICECConcurrentMaintenance", "getFspInterface", TraceReturnVoid.INSTANCE);
	  setUserData(params);
	  FlexibleServiceProcessor result = null;
	  ServiceInterfaceObjectFactory factory = getServiceInterfaceObjectFactory(params);
	  try {
		  String mstype = (String) params.get("MANAGED_SYSTEM_TYPE");
		  String mtm = (String) params.get("MANAGED_SYSTEM_MODEL");
		  String serialno = (String) params.get("MANAGED_SYSTEM_SERIAL");
		  result = (FlexibleServiceProcessor) factory.createInterface(FlexibleServiceProcessor.class,
				  mstype, mtm, serialno);
		  params.put(FlexibleServiceProcessor.class.getName(), result);
	  } catch (ServiceInterfaceCreationException sice) {
		  PETrace.trace(2, "XRVCMWRF", "<!- ", sice, ServiceableElementException.class, params);
		  // Creation failures are rethrown wrapped so callers deal with a single exception type.
		  throw new ServiceableElementException(sice);
	  }
	  PETrace.traceMethod(params, 1, "XRVCMWRT", "--> ", TraceFormat.SINGLE_LINE, 
			  "PICECConcurrentMaintenance", "getFspInterface", result);
	  return result;
  }
  /**
   * Returns at once if the primary FSP is already connected; otherwise waits up to the given
   * milliseconds, and a timeout of 0 or less means no waiting and false.
   */
  protected boolean isHmcConnectedToManagedSystem(int timeoutMilliseconds, Map params) throws ServiceableElementException {
	  PETrace.traceMethod(params, 1, "XRVCMWRT", "--> ", 
			  TraceFormat.SINGLE_LINE, "PICECConcurrentMaintenance", "haveFspConnection", 
			  new String[]{"fspConnectionTimeout"}, new Object[]{new Integer(timeoutMilliseconds)}, TraceReturnVoid.INSTANCE);
	  
	  boolean bResult = false;
	  FspConnectionMonitor fsp = getFspConnectionMonitorInterface(params);
	  if (fsp.isPrimaryFspConnected()) {
		  bResult = true;
	  } else {
		  if (timeoutMilliseconds > 0) {
			  bResult = fsp.waitForPrimaryFspToConnect(timeoutMilliseconds);
		  }
	  }
	  
	  PETrace.traceMethod(params, 1, "XRVCMWRT", "<-- ", 
			  TraceFormat.SINGLE_LINE, "PICECConcurrentMaintenance", 
			  "haveFspConnection", bResult);
	  return bResult;
  }
  
  /**
   * Same lookup pattern as getFspInterface: the monitor is created from params and cached in
   * params under its class name.
   */
  protected FspConnectionMonitor getFspConnectionMonitorInterface(Map params) throws ServiceableElementException {
	  PETrace.traceMethod(params, 1, "XRVCMWRT", "--> ", TraceFormat.SINGLE_LINE, 
			  "PICECConcurrentMaintenance", "getFspConnectionMonitorInterface", TraceReturnVoid.INSTANCE);
	  FspConnectionMonitor result = null;
	  ServiceInterfaceObjectFactory factory = getServiceInterfaceObjectFactory(params);
	  try {
		  ManagedSystem mr = (ManagedSystem) params.get("MANAGED_SYSTEM");
		  String mstype = (String) params.get("MANAGED_SYSTEM_TYPE");
		  String mtm = (String) params.get("MANAGED_SYSTEM_MODEL");
		  String serialno = (String) params.get("MANAGED_SYSTEM_SERIAL");
		  result = (FspConnectionMonitor) factory.createInterface(FspConnectionMonitor.class,
				  mstype, mtm, serialno);
		  params.put(FspConnectionMonitor.class.getName(), result);
	  } catch (ServiceInterfaceCreationException sice) {
		  PETrace.trace(2, "XRVCMWRF", "<!- ", sice, ServiceableElementException.class, params);
		  throw new ServiceableElementException(sice);
	  }
	  PETrace.traceMethod(params, 1, "XRVCMWRT", "<-- ", 
			  TraceFormat.SINGLE_LINE, "PICECConcurrentMaintenance", "getFspConnectionMonitorInterface", result);
	  return result;
  }
  
  /**
   * Reuses a factory found in params; otherwise resolves it from the managed system in params and
   * stores it there, so later calls in this action share it.
   */
  public ServiceInterfaceObjectFactory getServiceInterfaceObjectFactory(Map params) throws ServiceableElementException {
	  PETrace.traceMethod(params, 1, "XRVCMWRT", "--> ", TraceFormat.SINGLE_LINE, 
			  "PICECConcurrentMaintenance", "getServiceInterfaceObjectFactory", TraceReturnVoid.INSTANCE);
	  setUserData(params);
	  ServiceInterfaceObjectFactory siof = 
		  (ServiceInterfaceObjectFactory) params.get(ServiceInterfaceObjectFactory.class);
	  if (siof == null) {
		  try {
			  ManagedSystem msys = (ManagedSystem) params.get("MANAGED_SYSTEM");
			  // Fails with NullPointerException if params holds no managed system under
			  // "MANAGED_SYSTEM".
			  siof = (ServiceInterfaceObjectFactory) msys.getFactory("ServiceInterfaceObjectFactory");
			  params.put(ServiceInterfaceObjectFactory.class.getName(), siof);
		  } catch (FactoryResolutionException fre) {
			  PETrace.trace(2, "XRVCMWRF", "<-- ", fre, ServiceableElementException.class, params);
			  throw new ServiceableElementException(fre);
		  }
	  }
	  PETrace.traceMethod(params, 1, "XRVCMWRT", "<-- ", TraceFormat.SINGLE_LINE, 
			  "PICECConcurrentMaintenance", "getServiceInterfaceObjectFactory", siof);
	  return siof;
  }
  
  /**
   * Null until a system level activate result is assigned.
   */
  public PICmSystemLevelActivateResult getSystemLevelActivateResult() {
	  return systemLevelActivateResult;
  }

}
