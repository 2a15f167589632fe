/*
 * Runs a dialog that shows and changes partition availability priorities on one managed system.
 * service dispatches each request: the initial request loads the partition data beans through a
 * CEC client and shows the panel, OK checks and saves the priorities, and Cancel or closing the
 * dialog disposes it. The CEC client and partition list are kept in fields by the initial request
 * and reused when OK is handled, so the initial request must succeed before a save can work.
 * Client errors appear as message boxes, and service makes sure a response is set on every path.
 */
package com.ibm.hmc.ui.sys.procrecovery;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

public class ProcessorRecoveryTasklet extends LoggingEnabledTasklet
{
    private static final String TRACE_MASKT = "AGPPFFXT";

    private static final String AUIML_FILE = "com.ibm.hmc.ui.sys.procrecovery.res.PartitionAvailPrior";
    private static final String MAIN_PANEL = "ProcessorPanel";

    /**
     * Partition data beans loaded in processInitialRequest; its size is the number of rows the
     * equal-priority check walks.
     */
    private Vector papTableValues = null;
    /**
     * Client for the first target system, created in processInitialRequest and reused by
     * updateUserSelPriority to save; both fields stay null until the initial request succeeds.
     */
    private PIHSCCECClient cecClient = null;

    /**
     * Element names of the panel's OK and Cancel buttons, matched against the event's element name
     * in service.
     */
    private static final String OK_BUTTON = "Button2";
    private static final String CANCEL_BUTTON = "Button4";

	public void service(PanelTaskletRequest p_request, PanelTaskletResponse p_response) throws TaskletException
    {
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, "-> Inside service() method" );
        try
        {
            // The event may be null, so the button branches below test it before reading the
            // element name.
            TaskActionEvent event = (TaskActionEvent) p_request.getData("HMCTaskletData_Event");
            //if panel has been disposed, quit.
            if ((p_request.isDisposed()) || (p_request.isCanceled()) ) // did the user hit the X on the dialog or the cancel button?
            {
                // user has canceled the dialog 
                p_response.dispose(); //close dialog
            }
			// Is this the initial request?
			else if ( p_request.isInitialRequest() )
			{
				// yes: process the initial request
				processInitialRequest(p_response);
			}
            // OK button
			else if ( event != null && event.getElementName().equals(OK_BUTTON))
			{
				// processOkBtnClick returns true only when the user declines the equal-priority
				// warning, which keeps the panel open; every other outcome closes it, including a
				// failed save that has already shown its own error.
				if ( processOkBtnClick(p_request, p_response))
					p_response.noAction(); //validation failed. do nothing.
				else
					p_response.dispose(); //close panel.
			}
            // CANCEL button
			else if ( event != null && event.getElementName().equals(CANCEL_BUTTON))
			{
				// yes: dispose the panel
				HMCLogger.info( "GUI_SERVER", TRACE_MASKT, "disposed" );
				p_response.dispose();
			}
        }
        catch ( PIHscClientException pihscE )
        {
            // A client error from the handlers is shown to the user, and the finally block then
            // supplies the response.
            showErrorBox( pihscE );
        }
        finally
        {
            // should have one response sent to user...
            if (!p_response.isResponseSet())
            {
            	// Any path that set no response, such as an event from another element or a caught
            	// error, still answers with noAction.
            	p_response.noAction();
            }
        }
        HMCLogger.info( "GUI_SERVER",TRACE_MASKT, "-> Going out of  service()" );

    }//end service()

    @Override
    public void logException( Throwable e )
    {
        HMCLogger.info( "GUI_SERVER", TRACE_MASKT, "Coming inside logException()" );
        // Wraps the throwable in HException so AusMicrocodeLog can record it with the CEC class
        // log info.
        HException pihsce_e = new HException(e);

        AusMicrocodeLog l_log = new AusMicrocodeLog( HSCLogUtils._CECClassLogInfo,
                                                     (short) 257,
                                                     pihsce_e);
        l_log.log();
        HMCLogger.info( "GUI_SERVER", TRACE_MASKT, "Going out of logException()" );
    }
    /**
     *  When the panel plugin's service() method is invoked for the first time during the current drilldown,
		this method is invoked to process the actions performed at the initial request.
		The initial request is performed when caller invokes the drill-down path to the panel plugin and the
		panel plugin is created (i.e. constructed and made visible). However the user has not performed any
		action on the panel yet and this request would populate the various panel elements with the
		appropriate values. 
     * @param p_resp
     * @throws TaskletException
     */
    private void processInitialRequest( PanelTaskletResponse p_resp ) throws TaskletException
    {
    	HMCLogger.info( "GUI_SERVER", TRACE_MASKT, "*********Inside ProcessInitialRequest methodmethod of Processor Recovery" );
    	// Only the first target id is used, so the task works on a single system.
    	ObjectId[] objOid = getPresentationTaskParms().getTargetIds();
		try {
			cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(objOid[0]);
			papTableValues = cecClient.getLPARDataBeans((String[]) null, false);
		} catch(PIHscClientException ex) {
			HMCLogger.info( "GUI_SERVER",TRACE_MASKT, "Exception++"+ex.toString() );
			ex.printStackTrace();
			// On failure the error box is shown and the method returns without replacing the
			// panel, so service answers with noAction.
			showErrorBox( ex );
			return;
		}
		HMCLogger.info( "GUI_SERVER",TRACE_MASKT, "Total No of Partitions is "+papTableValues.size() );
		// to create and display the panel
		p_resp.replace(AUIML_FILE, MAIN_PANEL, new ProcessorRecoveryPanelBean(papTableValues,cecClient.getUserDefinedName()) );
		HMCLogger.info( "GUI_SERVER",TRACE_MASKT, "******** Going out of  ProcessInitialRequest method of Processor Recovery" );	
    }
    
    /**
     * Delegates to processApplyChanges; a true result means keep the panel open.
     */
    private boolean processOkBtnClick(PanelTaskletRequest p_req, PanelTaskletResponse p_resp) throws PIHscClientException
	{
    	HMCLogger.info( "GUI_SERVER", TRACE_MASKT,"<-----Inside  processOkBtnClick----->");
    	boolean apply = processApplyChanges(p_req);
    	HMCLogger.info( "GUI_SERVER", TRACE_MASKT,"<-----Going Out of processOkBtnClick----->");
		return apply;
	}
    
    /**
     * Warns when all priorities are equal, then saves the edited rows while a busy dialog is
     * shown. Returns true only when the warning is answered with anything but OK. A
     * TaskletException from the warning box is logged and gives false.
     */
    private boolean processApplyChanges(PanelTaskletRequest p_req)
    {
    	HMCLogger.info( "GUI_SERVER", TRACE_MASKT, "<------------Inside processApplyChanges---------------->");
    	LocalizableText partitionBusyMsg = null;    	
    	boolean isValidationSuccess = false;
    	ProcessorRecoveryPanelBean papBean = (ProcessorRecoveryPanelBean) p_req.getData("HMCTaskletData_Bean");
    	int[] papSelection = null;
    	papSelection = papBean.getPAPListSelection();
		try {
				// With one partition or none, the equal-priority check is skipped.
				if ( papTableValues.size() > 1 ) {

					boolean warnChoiceMade = false;
					boolean isSamePriority = true;
					String recentPriority = "";
					// warn when every partition has the same priority
					for ( int tableRowCount=0; tableRowCount < papTableValues.size(); tableRowCount++ ) {
						ItemDescriptor[] rowItems = papBean.getPAPListRowAt(tableRowCount);
						String newPriority = rowItems[4].getTitle();
						// Column 4 holds the priority text. The first row only records its value,
						// and any later row whose text differs, ignoring case, ends the loop with
						// isSamePriority false. For example, 3, 3, 5 stops at the third row, while
						// 3, 3, 3 keeps it true and raises the warning.
						if ( warnChoiceMade && !recentPriority.equalsIgnoreCase(newPriority) ) {
							isSamePriority = false;
							break;
						} else {
							recentPriority = newPriority;
							warnChoiceMade = true;
						}
					}
					
					if ( isSamePriority )
					{
					 LocalizableText localizedText = showErrorBox("PAP_WARNING_MESSAGE");
						// The dialog returns the chosen button; Cancel or any other non-OK result
						// abandons the save and keeps the panel open.
						if ( !localizedText.equals(CommonMsgApp.OK_BUTTON) ) {
							return true;
						}
					}
				 
				}
									
				partitionBusyMsg = new LocalizableText(HSCResourceBundleUtil.getMessage("CECBundle", "SAVING_PARTITION_AVAIL_PRIORITY"));
				try{
					// A failure to show the busy dialog is only logged, and the save still goes
					// ahead.
					showBusyDialog(partitionBusyMsg,partitionBusyMsg);
				} catch(TaskletException te) {
					HMCLogger.info( "GUI_SERVER", TRACE_MASKT, te.toString() );
					te.printStackTrace();
				}
				isValidationSuccess = updateUserSelPriority(papBean);
				if (isValidationSuccess ) {
					try {
						// The busy dialog is closed here only on the success branch;
						// on failure updateUserSelPriority closes it before showing the error.
						destroyBusyDialog();
					} catch(TaskletException te) {
						HMCLogger.info( "GUI_SERVER", TRACE_MASKT, te.toString() );
						te.printStackTrace();
					}  
					return false;
				}
		} catch(TaskletException te) {
			// Reached when the warning box throws; the error is logged and the method returns
			// false.
			HMCLogger.info( "GUI_SERVER", TRACE_MASKT, te.toString() );
			te.printStackTrace();
		}
		HMCLogger.info( "GUI_SERVER",TRACE_MASKT,"<-----Going out of processApplyChanges----->");
		return false;
    }

    /**
     * Writes each edited row's priority into the partition bean stored in that row, then sends
     * them all in a single setLparAvailPriorities call. Returns true when that call succeeds. On a
     * client error it closes the busy dialog, shows the error and returns false.
     */
    private boolean updateUserSelPriority(ProcessorRecoveryPanelBean papBean)
    {
    	HMCLogger.info("GUI_SERVER",TRACE_MASKT, "----> Inside updatePriorityToSaveArea-->");
    	int i = 1 ;
    	// Keys of the updated-rows map are Integer row indices. Rows are collected in the order
    	// the keys enumerate, and if no row was edited an empty list is still sent.
    	Enumeration updatedRows = papBean.getUpdatedRows().keys();
    	HMCLogger.info("GUI_SERVER",TRACE_MASKT, "Updatd Rows "+papBean.getUpdatedRows());
    	int listIndex = 0;
    	ArrayList papRow = new ArrayList();
    	while (updatedRows.hasMoreElements()) 
    	{
    		int rowCount = ((Integer)updatedRows.nextElement()).intValue(); 
    		ItemDescriptor[] rowItems = papBean.getPAPListRowAt(rowCount);
    		String updatedPriority = rowItems[4].getTitle();
    		// Column 0 carries the PILPARDataBean as its user object.
    		PILPARDataBean lparBean =(PILPARDataBean)(rowItems[0].getUserObject());
			// The cell text goes straight to the UnsignedInt16 constructor, so it must be text
			// that type accepts.
			lparBean.setPartitionAvailabilityPriority(new UnsignedInt16(updatedPriority));
			HMCLogger.info("GUI_SERVER",TRACE_MASKT, "I have set this Priority"+(lparBean.getPartitionAvailabilityPriority()));
			papRow.add(listIndex,lparBean);
			listIndex++;
    	}
    	try {
			cecClient.setLparAvailPriorities(papRow);
		} catch(PIHscClientException ex) {
			ex.printStackTrace();
			try {
				// The busy dialog shown by processApplyChanges is closed here, before the error
				// box appears.
				destroyBusyDialog();
				showErrorBox( ex );
			} catch(TaskletException te) {
				HMCLogger.info( "GUI_SERVER", TRACE_MASKT, te.toString() );
				te.printStackTrace();
			}
			return false;
		}
    	// Success is reported only when the call above did not throw.
    	boolean success = true;
    	HMCLogger.info("GUI_SERVER",TRACE_MASKT, "----> Coming out of updatePriorityToSaveArea-->");
    	return success;
    }
    
    /**
     * Builds the message from the bundle, id and arguments carried by the exception and shows it
     * under the CEC_ERROR title, with no message type or button list.
     */
    private void showErrorBox( PIHscClientException ex ) throws TaskletException
    {   
        HMCLogger.info( "GUI_SERVER", TRACE_MASKT, "Inside showErrorBox" );
        MessageText msg = CecTaskAssistant.createErrorMessageText( ex.getBundleName(), ex.getMsgId(), ex.getArgs() );
        LocalizableText lt = new LocalizableText( "com.ibm.hsc.common.bundles.CECBundle", "CEC_ERROR" ); 
        HMCLogger.info( "GUI_SERVER", TRACE_MASKT, "Going out of showErrorBox" );
        showMessageBox( true, lt, msg, null, null );
    }  
       
    /**
     * Shows the CECBundle message for errorText as a warning with Cancel and OK buttons and
     * returns the chosen button, which processApplyChanges compares with OK.
     */
    public LocalizableText showErrorBox( String errorText ) throws TaskletException
    {   
        HMCLogger.info( "GUI_SERVER", TRACE_MASKT, "Inside showErrorBox" );
        MessageText msg = new MessageText( "com.ibm.hsc.common.bundles.CECBundle", errorText, null, MsgType.WARNING_MESSAGE, "        " );
        LocalizableText lt = new LocalizableText( "com.ibm.hsc.common.bundles.CECBundle", "WARNING" ); 
        return showMessageBox( true, lt, msg, MsgType.WARNING_MESSAGE, 
        						new LocalizableText[]{CommonMsgApp.CANCEL_BUTTON, CommonMsgApp.OK_BUTTON});
    }  
    private static String getMessage(String msgKey)
    {
        // Looks up msgKey in CECBundle.
        return HSCResourceBundleUtil.getMessage( "CECBundle", msgKey);
    }
}//end ProcessorRecoveryTasklet
