/*
 * Drives the save-order panel. The first request shows the panel for the bean passed in through
 * redirect data; OK runs the save; Cancel or dispose removes the temporary file and closes. Saving
 * reads the two choices from the bean posted with OK. The media path reserves a removable device,
 * copies the temporary file onto it under a busy dialog and releases the device, while the remote
 * path hands the site, paths and credentials to writeOrderInfoToRemoteSite. The shared flag
 * m_canExit decides whether the panel closes after OK, and m_theDevice links device reservation to
 * the copy, so the device must be prepared before saveToFloppy runs.
 */
package com.ibm.hmc.ui.sys.cod.common;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.mediasvc.MediaDevice;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceLockException;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtil;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtilException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.FileUtilities;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;

public class CoDSaveOrderInfoTasklet extends CoDCommonBaseTasklet 
{ 
  // trace bundle type
  private final String  TRACE_MASKT= "CODSHSOT";
  private final String  AUIML_FILE = "com.ibm.hmc.ui.sys.cod.common.res.CoDSaveOrder";
  /**
   * Panel name shown on the initial request; it matches the element the bean captions in prepare.
   */
  private static final String MAIN_PANEL = "CoDSaveOrderPanel";
  private static final String OK_BUTTON = "OK";

  /**
   * Set from the redirect data on the initial request and replaced by the bean carried in each OK
   * request. A null here reaches removeTmpFile if the panel is disposed before any bean arrives.
   */
  private CoDSaveOrderInfoBean m_SaveOrderBean = null;      
  private MediaServicesUtil   m_msu              = null;
  /**
   * Device reserved by openMediaDeviceSelectionPanel. Null means none was obtained, and
   * saveToFloppy then returns without copying.
   */
  private MediaDevice         m_theDevice        = null;
  /**
   * Whether the panel may close after OK. It starts false and is changed only inside processSave's
   * paths, so a value left by an earlier OK carries over to the next one.
   */
  private boolean             m_canExit          = false;
  
  private static final String TASKLET_NAME = "CoDSaveOrderInfoTasklet";
  
  /**
   *  service 
   * -------------------------------------------------------------------------------------
   *  @param request PanelTaskletRequest object
   *  @param response PanelTaskletResponse object
   * -------------------------------------------------------------------------------------
   */
  public void service(PanelTaskletRequest request, PanelTaskletResponse response)
                                                        throws TaskletException
  {
    logInfo(TRACE_MASKT, "Service", "->");
    
    try 
    {
      TaskActionEvent If_Event = (TaskActionEvent)request.getData("HMCTaskletData_Event");
      String strRadioSelection = (String) request.getData("FLOPPY_SELECTION");

      // Disposed and cancelled requests are checked before the initial check, so closing always
      // tries to remove the temp file first.
      if (request.isDisposed() || request.isCanceled())
      {
        logInfo("AGLPBTLF", "  disposing", "");
        removeTmpFile(m_SaveOrderBean);
        response.dispose();
      }
      else if (request.isInitialRequest()) 
      {
        processInitialRequest(request, response);
      }
      else if ((If_Event != null) && (If_Event.getElementName().endsWith(OK_BUTTON)))
      {
      	// Matching by suffix accepts any element whose name ends in OK. The panel closes only if
      	// processSave left m_canExit true; otherwise it stays open showing the error.
      	processSave(request, response);  
      	if (m_canExit)
      	{
          removeTmpFile(m_SaveOrderBean);
      	  response.dispose();
      	}
      } 
    }  // try 
    finally 
    {
      // Any path that set no response, including requests with no OK event and exceptions on their
      // way out, gets noAction here.
      if (!response.isResponseSet())
      {
        response.noAction();
      }
    }
    logInfo(TRACE_MASKT, "Service", "<-");
  }  
  
  
  
  /**
   * processInitialRequest
   * -------------------------------------------------------------------------------------
   *  @param request PanelTaskletRequest object
   *  @param response PanelTaskletResponse object
   * -------------------------------------------------------------------------------------
   */
  protected void processInitialRequest(PanelTaskletRequest   request, 
                                       PanelTaskletResponse  response)
                                            throws TaskletException 
  {
    final String METHOD_NAME = "processInitialRequest";
    
    logInfo(TRACE_MASKT, METHOD_NAME, "->");

    String sBundlePath  = "com.ibm.hmc.ui.sys.cod.common.res.CoDSaveOrder";
    Object oData = getRedirectData();
    PresentationTaskParms l_ptp = getPresentationTaskParms();
      
    // Only a HashMap carries the bean. Otherwise m_SaveOrderBean keeps its previous value (null on
    // first use) and the panel is shown with that.
    if (oData instanceof java.util.HashMap) 
    {
  	  HashMap hmInput   = (HashMap)oData;
    	l_ptp    = (PresentationTaskParms)hmInput.get("PresentationTaskParms");
    	m_SaveOrderBean = (CoDSaveOrderInfoBean)hmInput.get("SAVE_ORDER_INFO_BEAN");
    } 
    
    response.replace(sBundlePath, MAIN_PANEL, m_SaveOrderBean);
    
  	logInfo(TRACE_MASKT, METHOD_NAME, "<-");  
  }

  
  /**
   * processSave
   * -------------------------------------------------------------------------------------
   * @param request PanelTaskletRequest object
   * @param response PanelTaskletResponse object
   * -------------------------------------------------------------------------------------
   */
  private void processSave(PanelTaskletRequest     request, 
		                       PanelTaskletResponse    response)
    throws TaskletException
  {
   final String METHOD_NAME = "MKS: processSave";
   
   logInfo(TRACE_MASKT, METHOD_NAME, "->");
   
   m_SaveOrderBean = (CoDSaveOrderInfoBean) request.getData("HMCTaskletData_Bean");
   
	 int iFloppyError   = 0;
	 int iRemoteError   = 0;  
   // The choices come from the bean posted with this OK request, not from the one stored at the
   // initial request.
   boolean bSaveToFloppy = m_SaveOrderBean.getSaveMediaSelection();
   boolean bSaveToRemote = m_SaveOrderBean.getSaveFileSelection(); 

   // no selection 
   if (bSaveToFloppy == false && bSaveToRemote == false) 
   {
      // With neither choice there is nothing to save, so the panel may close.
      m_canExit = true; 
   	  return;  
   }

   // save selection to the floppy 
   if (bSaveToFloppy)
   {
      // The device is reserved just before the copy. If reservation fails, m_theDevice stays null
      // and saveToFloppy returns at once, leaving m_canExit as it was.
      openMediaDeviceSelectionPanel(request, response);
      saveToFloppy(m_SaveOrderBean);     
   }
   else 
   {
   	 // Without the media choice the remote step alone decides: success leaves this true and
   	 // failure clears it.
   	 m_canExit = true; 
   }

   // check to see if the selection is to save to the remote site 
   if (bSaveToRemote)
   {   
      // With both choices the remote step runs after the copy, and its failure clears a true value
      // the copy had set.
      saveToRemote(m_SaveOrderBean);
   }   

   logInfo(TRACE_MASKT, METHOD_NAME, "<-");
  } 
  

  /**
   * openMediaDeviceSelectionPanel
   * -------------------------------------------------------------------------------------
   * PURPOSE: open up the media device selection panel
   * -------------------------------------------------------------------------------------
   * @param request PanelTaskletRequest object
   * @param response PanelTaskletResponse object
   * -------------------------------------------------------------------------------------
   */
  private void openMediaDeviceSelectionPanel(PanelTaskletRequest     request, 
                                             PanelTaskletResponse    response)
                                                  throws TaskletException
  {
  	String METHOD_NAME = "openMediaDeviceSelectionPanel";

  	logInfo(TRACE_MASKT, METHOD_NAME, "->");
  	m_SaveOrderBean = (CoDSaveOrderInfoBean) request.getData("HMCTaskletData_Bean");
    
    try
    {
      logInfo(TRACE_MASKT, METHOD_NAME, "--inside try");
      
      // Clearing first means a failed reservation leaves null rather than a device from an earlier
      // OK.
      m_theDevice     = null;
      m_msu           = new MediaServicesUtil(this);
      logInfo(TRACE_MASKT, METHOD_NAME, "----" + m_msu);
      
      m_theDevice     = m_msu.prepareRemoveableMedia(0, 
                                                     new LocalizableText(TASKLET_NAME), 
                                                     true, 
                                                     true, 
                                                     null, 
                                                     false);
      logInfo(TRACE_MASKT, METHOD_NAME, "--" + m_theDevice);
      
    }
    catch (MediaServicesUtilException e) 
    {
      logInfo(TRACE_MASKT, "The error TYPE from Media Services is " + e.getErrorType(), "");
      
      // error type 11 gets no message box
      if (e.getErrorType() != 11) 
      {
        // Error type 11 is only logged by the call after this block. Every other type also prints
        // the stack and shows COD_SAVE_TO_FLOPPY_ERROR filled with the exception message.
        e.printStackTrace(System.out);
		    String sInfoMsg = MessageFormat.format(getMessage("COD_SAVE_TO_FLOPPY_ERROR"), 
		    		                                       new Object[]{e.getMessage()});
		    LocalizableText titleText = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
		                                                    "COD_SAVE_TO_FLOPPY_ERROR_TITLE");
		    logInfo(TRACE_MASKT, METHOD_NAME, "--titleText=" + titleText + "MessageText=" + sInfoMsg);
		
		    MessageText body = new MessageText("com.ibm.hsc.common.bundles.CECBundle",
		                                       sInfoMsg,
                                   null,
                                   MsgType.ERROR_MESSAGE,"        ");
		    // A failure to show the box is logged and not rethrown, so processSave still goes on
		    // to saveToFloppy.
		    try 
		    {
            showMessageBox(true, titleText, body, null, null);
      }
      catch (TaskletException showE)
      {
        logException(TRACE_MASKT, "showMessageBox", "Failed to show message box.", showE);
      }
      }
     logException(TRACE_MASKT, "openMediaDeviceSelectionPanel", "Failed to openMediaDeviceSelectionPanel.", e);
    }
    logInfo(TRACE_MASKT, METHOD_NAME, "<-");
  }
  
  
  /**
   * save to floppy
   * -------------------------------------------------------------------------------------
   * @param SaveOrderBean bean holding the temporary order information file
   * -------------------------------------------------------------------------------------
   */
  public void saveToFloppy(CoDSaveOrderInfoBean SaveOrderBean) throws TaskletException
  {
    String METHOD_NAME = "saveToFloppy"; 

    logInfo(TRACE_MASKT, METHOD_NAME, "->");

    // A null device means reservation failed; returning here skips the copy and leaves m_canExit
    // untouched.
    if(m_theDevice == null) 
    {
   	  return;
    }
    
    MessageText msg = null;
	
    try 
    {
    	String outputFileName;	
      String tempFileName = SaveOrderBean.getTmpFileName();
      // The target name keeps the temp path from its last '/' onward, slash included.
      // "/tmp/order.txt" gives "/order.txt", so a mount point "/mnt/fd" yields
      // "/mnt/fd/order.txt". A path with no '/' gives index -1, and substring then throws
      // StringIndexOutOfBoundsException, which none of the catch clauses below handle.
      int lastIndexOfSlash = SaveOrderBean.getTmpFileName().lastIndexOf('/');
      int tmpFileNameLength = SaveOrderBean.getTmpFileName().length();
      String fileName = SaveOrderBean.getTmpFileName().substring(lastIndexOfSlash, tmpFileNameLength);    
    	outputFileName = m_theDevice.getMountPointString() + fileName;
    	
    	LocalizableText title = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
    	                                            "COD_SHOW_ORDER_INFORMATION");
    	LocalizableText message_head = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
    	                                                   "COD_SHOW_ORDER_INFORMATION");
    	// Both the title and the heading of the busy dialog use COD_SHOW_ORDER_INFORMATION.
    	showBusyDialog(title, message_head);
    	
    	// Pauses one second with the busy dialog up before copying; an interrupt here is reported
    	// as a floppy error.
    	Thread.sleep(1000);

      FileUtilities.copy(tempFileName, outputFileName);
      destroyBusyDialog();
    	// Set only after the copy returns, so any exception leaves the previous value in place.
    	m_canExit = true;
    } 
    catch (MediaDeviceLockException e) 
    {
    	// A lock failure shows an error but is not rethrown, so processSave goes on to the remote
    	// step, if one was chosen.
    	e.printStackTrace();
      showExceptionMessage(getMessage("COD_SAVE_TO_FLOPPY_ERROR_TITLE"), e, true);
      logException(TRACE_MASKT, "saveToFloppy", "Failed to saveToFloppy.", e);
    } 
    catch (IOException e) 
    {
    	e.printStackTrace();
      String errorTitle = getMessage("COD_SAVE_TO_FLOPPY_ERROR_TITLE");
      logException(TRACE_MASKT, "saveToFloppy", "Failed to saveToFloppy.", e);
      showExceptionMessage(errorTitle,e,true);
      // IO failures and interrupts are rethrown after the message box. This ends processSave
      // before the remote step, and service's finally sets noAction as the exception passes.
      throw new IllegalUserDataException();
    }
    catch (InterruptedException e) 
    {
      e.printStackTrace();
      showExceptionMessage(getMessage("COD_SAVE_TO_FLOPPY_ERROR_TITLE"),e,true);
      logException(TRACE_MASKT, "saveToFloppy", "Failed to saveToFloppy.", e);
      throw new IllegalUserDataException();
    }
  	finally 
    {	 
    	// The device is released on every exit, success or failure, whenever one was reserved.
    	if (m_theDevice != null) 
    	{
      	try 
        {
      		m_msu.releaseMedia();
      	} 
        catch (MediaServicesUtilException e) 
        {
      	  logException(TRACE_MASKT, "saveToFloppy", "Failed to release Media", e);
      	}	  
  	  }
      // Closing the busy dialog here covers exceptions thrown after it was shown; on success this
      // is a second close.
      destroyBusyDialog(); 
  	}    

    logInfo(TRACE_MASKT, METHOD_NAME, "<-");  
  }  
    
  
  /**
   * saveToRemote
   * -------------------------------------------------------------------------------------
   * PURPOSE: save to remote site
   * -------------------------------------------------------------------------------------
   * @param cobean - Continuous on demand bean
   * -------------------------------------------------------------------------------------
   */
  private void saveToRemote(CoDSaveOrderInfoBean cobean) throws TaskletException
  {
    String METHOD_NAME = "saveToRemote";
    logInfo(TRACE_MASKT, METHOD_NAME, "->");
    
    try 
    {
    	// Write to Remote Site 
    	writeOrderInfoToRemoteSite(cobean.getRemoteSite(), 
    	                           cobean.getTmpFileName(), 
    	                           cobean.getFileName(), 
    	                           cobean.getUserID(), 
    	                           cobean.getPassword());
    } 
    catch (Throwable e) 
    {
    	// Catching Throwable means any failure in the remote write, checked or not, is reported as
    	// a remote save error instead of leaving service.
    	String errorTitle = getMessage("COD_SAVE_TO_REMOTE_ERROR_TITLE");
    	e.printStackTrace(System.out);
    	// Passing false selects the fixed COD_SAVE_TO_REMOTE_ERROR2 text, so the exception's own
    	// message is not shown.
    	showExceptionMessage(errorTitle,e,false);
      // Keeps the panel open so the user can correct the remote fields and press OK again.
      m_canExit = false; 
    }
    logInfo(TRACE_MASKT, METHOD_NAME, "<-");  
  }
  
  /**
   * removeTmpFile
   * -------------------------------------------------------------------------------------
   * PURPOSE: remove temp file 
   * -------------------------------------------------------------------------------------
   * @param cobean - Continuous on demand bean
   * -------------------------------------------------------------------------------------
   */
  private void removeTmpFile(CoDSaveOrderInfoBean cobean)
  {
    String METHOD_NAME = "removeTmpFile";
    logInfo(TRACE_MASKT, METHOD_NAME, "->");
 
    try {
    	// Remove the temporary order information file 
    	removeOrderInfoTmpFile(cobean.getTmpFileName()); 
    } 
    catch (NullPointerException npe) 
    {
      // A null bean, as when dispose arrives before any bean was set, surfaces as
      // NullPointerException and is only logged.
      logException(TRACE_MASKT, "removeTmpFile", "Failed to removeTmpFile.", npe);
    }
    logInfo(TRACE_MASKT, METHOD_NAME, "<-");  
  }
  

  
      
  /**
   * showExceptionMessage shows an error message box 
   * -------------------------------------------------------------------------------------
   * @param title
   * @param error 
   * @param bYesNo true for a floppy save error, false for a remote save error
   * @return Nothing
   * -------------------------------------------------------------------------------------
   */
  private void showExceptionMessage(String title, Throwable error, boolean bYesNo)
          throws TaskletException
  {
  	String METHOD_NAME = "showExceptionMessage";
    logInfo(TRACE_MASKT, METHOD_NAME,"->");
    String theString = error.getMessage();
  	String message = null;
  	
    LocalizableText titleText;  
    titleText = new LocalizableText(title);	
  	
  	// True formats COD_SAVE_TO_FLOPPY_ERROR with the exception message; false uses
  	// COD_SAVE_TO_REMOTE_ERROR2 alone.
  	if(bYesNo)
    {
    	message = MessageFormat.format(HSCResourceBundleUtil.getMessage("CECBundle", "COD_SAVE_TO_FLOPPY_ERROR"),
    	                               new Object []{theString});
    }
    else
    { 
      message = HSCResourceBundleUtil.getMessage("CECBundle", "COD_SAVE_TO_REMOTE_ERROR2");
    }
    
    MessageText body = new MessageText(null, message, null, MsgType.ERROR_MESSAGE, " ");
    showMessageBox(true, titleText, body,  null, null); 
    logInfo(TRACE_MASKT, METHOD_NAME, "<-");
  }
  
    
  /**
   * finalize
   * -------------------------------------------------------------------------------------
   *  PURPOSE: releases the media if a device is still held
   * -------------------------------------------------------------------------------------
   */  
  protected void finalize() 
  {
    // Releases a device still held when the tasklet is collected, covering a reservation whose
    // release in saveToFloppy's finally block never ran.
    if (m_theDevice != null) 
    {
      try 
      {
        m_msu.releaseMedia();
      } 
      catch (MediaServicesUtilException e) 
      {
        logException(TRACE_MASKT, "finalize", "Failed to release Media", e);
    	}	    
    }
  }
  
}
