package com.ibm.hsc.iw;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.AusSystemEventLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.Locale;

/**
 * This class is used to commit the changes made by the wizard to the HMC.  Each task saves its own required information
 * using the commit() method of the WizardTaskInterface.
 *
 * Whether a reboot or logout is required is collected from the tasks and recorded in the wizard status.
 */
public class WizardCommitThread
	
	implements Runnable, WizardConstants {

		private WizardTasksHistory tasksHistory;
		private PanelTasklet panelTasklet;
		private long lastUniqueIdNum = 0;
 
		//Trace masks - these are used to allow for specifying trace items in a tracemask file.
		private static final String TRACE_MASKD = "JIWZCMTD";
        // the letter D indicates full debug tracing.

        private static final String TRACE_MASKF = "JIWZCMTF";
        // the letter F indicates F (Failure) messages.
        
        private static final String TRACE_MASKT = "JIWZCMTT";
        // the letter T indicates High-level tracing (constructors, get/set methods).

	public static final String WIZARD_EVENT_NAME = "SetupWizard";
 	
	public WizardCommitThread(WizardTasksHistory tasksHistory, PanelTasklet panelTasklet) {
		
		this.tasksHistory = tasksHistory;
		this.panelTasklet = panelTasklet;

		if(Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<->WizardCommitThread(...)");
		
		}
	
	public static void main(String args[]) {
		
		}

	public void run() {
		
		WizardCommitStatus commitStatus = null;
		PanelTaskletRequest request = null;
		HSCLocalizableMsg[] messages = null;
		LocalizableText description = null;
		
		// Tasks are committed in history order; only tasks that are both visible and marked ready
		// to commit get a commit() call, the rest are only traced.
		for(int x=0;x<tasksHistory.size();x++) {
			
			if(tasksHistory.get(x).getTask().isVisible()) {
				
				if(tasksHistory.get(x).getReadyToCommit()) {
					
					description = tasksHistory.get(x).getTask().getDescription();
					
		      	if(Trace.LEVEL >= 3)
		            Trace.trace(TRACE_MASKD, "Calling commit() in task "+description.toString(Locale.ENGLISH)+" with token of "+tasksHistory.get(x).getLastToken()+".");
		            
					// The task receives the last token recorded for it in the history, so a task
					// that was revisited commits against its latest state.
					commitStatus = tasksHistory.get(x).getTask().commit(tasksHistory.get(x).getLastToken());
				
					if(commitStatus == null) {
						
						if(Trace.LEVEL >= 3)
							Trace.trace(TRACE_MASKD, "The commit() call returned null.");
							
						// A null result is replaced by a status built with false and no messages,
						// so the frame panel still gets a row for this task and setDescription
						// below cannot hit a null.
						commitStatus = new WizardCommitStatus(false, null);
						}
					else {
						
						if(Trace.LEVEL >= 3)
							Trace.trace(TRACE_MASKD, "The commit() call returned "+commitStatus);
						
						// Add the commitStatus message(s) to the system event log
						messages = commitStatus.getMessages();
						if(messages != null) {
							for(int y=0;y<messages.length;y++) {
								new AusSystemEventLog(messages[y], WIZARD_EVENT_NAME).writeEntry();
								}
							}			              
		
						// The flags are only ever set to true here, never cleared, so one task
						// needing a reboot or re-logon keeps that for the whole run.
						if(commitStatus.isRebootRequired())
							tasksHistory.setRebootRequired(true);
						if(commitStatus.isReLogonRequired())
							tasksHistory.setReLogonRequired(true);
						
						}
						
					commitStatus.setDescription(description);
					
		    		// Post the status to the wizard frame so that it can be displayed
					request = new PanelTaskletRequest(getUniqueSourceName()+'.'+WIZARD_FRAME_UPDATE_ACTION);
					request.setData(WIZARD_FRAME_REQUEST_SOURCE, getUniqueSourceName());
					request.setData(WIZARD_FRAME_REQUEST_ACTION, WIZARD_FRAME_UPDATE_ACTION);
					request.setData(WIZARD_FRAME_REQUEST_DATA, commitStatus);
					request.setData(WIZARD_FRAME_REQUEST_DATA2, description);
					
					try {
						panelTasklet.postRequest(WIZARD_FRAME_PANEL, request);
						}
					catch(TaskletException e) {
						if(Trace.LEVEL >= 3)
							Trace.trace(TRACE_MASKD, "TaskletException while posting request to update the status panel: " + e);
						// A failed post is logged and the loop goes on, so one undisplayed status
						// never stops the remaining tasks from committing.
						new AusMicrocodeLog(WizardConstants.LOG_INFO, ERRID_000B, e).writeEntry(null);            
						}
					}
				else {
					if(Trace.LEVEL >= 3)
						Trace.trace(TRACE_MASKD, "Skipping the commit() call for task "+tasksHistory.get(x).getTask().getDescription().toString(Locale.ENGLISH)+".");
					}
				}
			}
		
		// Marked committed after every task was tried, whether or not any commit succeeded.
		tasksHistory.setCommitted(true);
		
		//Set the wizard status file based on the reboot/logout info.
		try {
  		// Reboot outranks logout: a run needing both is saved as completed_reboot only.
  		if(tasksHistory.isRebootRequired())
	  		WizardFrameTasklet.saveWizardStatus(WIZARD_STATUS_COMPLETED_REBOOT);
  		else
  		if(tasksHistory.isReLogonRequired())
	  		WizardFrameTasklet.saveWizardStatus(WIZARD_STATUS_COMPLETED_LOGOUT);
  		else
	  		WizardFrameTasklet.saveWizardStatus(WIZARD_STATUS_COMPLETED);
			}
		catch(HException e) {
			if(Trace.LEVEL >= 2)
				Trace.trace(TRACE_MASKF, "HException thrown by saveWizardStatus() call : " + e);
			new AusMicrocodeLog(WizardConstants.LOG_INFO, ERRID_000C, e).writeEntry(null); 
			}
		}

	/**
	 * Generates a uniquely named source name for use in posted Tasklet requests
	 */
	private String getUniqueSourceName() {
		// Post-increment makes the first name end in ".0", then ".1" and so on; the counter is per
		// instance and not synchronized, so one thread per instance is assumed.
		return (WIZARD_FRAME_TASKLET + '.' + String.valueOf(lastUniqueIdNum++));
		}
	}
