package com.ibm.hsc.iw;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCPanelBean;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.GregorianCalendar;

public class WizardFrameBean
	extends HSCPanelBean
		implements WizardConstants {

	/**
	 * These flags only disable buttons in prepare(); a true value leaves the button as the
	 * framework set it.
	 */
	private boolean enableBackButton, enableNextButton, enableFinishButton;
	private boolean useOkButtonInsteadOfCancel, confirmExit;
	private LocalizableText titleExt = null;

	private static final String TRACE_MASKD = "JIWZWFBD";
	private static final String TRACE_MASKF = "JIWZWFBF";
	private static final String TRACE_MASKT = "JIWZWFBT";

	/**
	 * Static and set in load(), so getInstance() returns the frame bean loaded last, or null
	 * before any load.
	 */
	private static WizardFrameBean currentFrameBean = null;

	/**
	 * Constructor for WizardFrameBean.
	 *
	 * @param titleExt An (optional) extension to the default title of the wizard displayed over every panel.
	 * This text will be appended to the default wizard title after a ` - '
	 * @param enableBackButton whether this panel allows the user to back-up in the wizard
	 * @param enableNextButton whether this panel allows the user to move forward in the wizard
	 * @param enableFinishButton whether this panel allows the user to finish the wizard
	 * @param useOkButtonInsteadOfCancel If set to true, the wizard will change the text on the cancel button
	 * to the close text instead of `Cancel'.  This is useful for the last panels of the wizard where
	 * people know they are done and `Cancel' becomes a misnomer.
	 * @param confirmExit This is the equivalent of an autoconfirm setting.  If set to true, the wizard
	 * framework asks if the user really wants to exit (a warning) when the cancel button is hit on this panel.
	 */
	public WizardFrameBean(LocalizableText titleExt,
	                       boolean enableBackButton,
	                       boolean enableNextButton,
	                       boolean enableFinishButton,
	                       boolean useOkButtonInsteadOfCancel,
	                       boolean confirmExit) {

		super();
		this.enableBackButton = enableBackButton;
		this.enableNextButton = enableNextButton;
		this.enableFinishButton = enableFinishButton;
		this.useOkButtonInsteadOfCancel = useOkButtonInsteadOfCancel;
		this.confirmExit = confirmExit;
		this.titleExt = titleExt;

		setBeanName(WIZARD_FRAME_PANEL);

		}

	public static void main(String args[]) {

		}

	public Capabilities getCapabilities() {
		return null;
		}

	@Override
	public void verifyChanges() throws IllegalUserDataException {
		// Nothing needed here for this panel
		}

	/**
	 * @see HSCPanelBean#load()
	 */
	@Override
	public void load() {
		// Set on load so other classes can reach the live frame bean through getInstance(), for
		// example to toggle the Next button.
		currentFrameBean = this;
		}

	/**
	 * @see HSCPanelBean#save()
	 */
	@Override
	public void save() {
		// Nothing needed here for this panel
		}

	/**
	 * Sets up the frame buttons, the title and the default button of the panel.
	 */
	@Override
	public void prepare() {

		String result = null;
		UserTaskManager utm = null;
		String panel = null;
		
		if(Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF, "-> prepare()");
		
		utm = getUserTaskManager();
		if (utm != null) {

			if(!enableBackButton)
				utm.setEnabled(BACK_BUTTON, false);

			if(!enableNextButton)
				utm.setEnabled(NEXT_BUTTON, false);

			if(!enableFinishButton)
				utm.setEnabled(FINISH_BUTTON, false);

			if(useOkButtonInsteadOfCancel) {
				
				result = new LocalizableText(TEXT_BUNDLE_NAME, "CLOSE", null).toString();
				
				utm.setCaptionText(CANCEL_BUTTON, result);
				
				if(Trace.LEVEL >= 3)
	                Trace.trace(TRACE_MASKD, "ok button set with a caption of "+result);
				}

			result = new LocalizableText(TEXT_BUNDLE_NAME, "WIZARD_NAME", null).toString();
			// If an title extension was specified, add it to the title.
			if (titleExt != null) {
				result += " - " + titleExt.toString();
				}
			utm.setCaptionText(WIZARD_FRAME_PANEL, result);

			// Set the button to the default button. The default button is the button
			// that performs the "default" action when the enter key is pressed on the panel
			panel = null;
			// The Enter key follows Next, then Finish, then Cancel, so it never lands on a
			// disabled button.
			if (enableNextButton) {
				panel = NEXT_BUTTON;
			} else if (enableFinishButton) {
				panel = FINISH_BUTTON;
			} else {
				panel = CANCEL_BUTTON;
			}
			// 18 is the default button attribute
			utm.setAttribute(panel, 18, "true");
		} else {
			if (2 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKF, "Can not get the UTM.");
			}
			new AusMicrocodeLog(LOG_INFO, WizardConstants.ERRID_000A).writeEntryFromTaskletClient();
		}
		if(Trace.LEVEL >= 2)
			Trace.trace(TRACE_MASKF, "<- prepare()");
	}

	/**
	 * Handle button events and other actions
	 */
	public void panelAction(TaskActionEvent e) {

		String name = null,
			   action = null;
		UserTaskManager utm = null; 

		if(Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "->panelAction() : " +
	        		"\n\tBean Name     : " + this.getBeanName() +
					"\n\tCurrentElement: " + e.getCurrentElement() +
					"\n\tElementName   : " + e.getElementName() +
					"\n\tActionCommand : " + e.getActionCommand());
		}

		name = e.getElementName();
		action = e.getActionCommand();
		utm = getUserTaskManager();

		// Back and Next store every element value first so the panel data survives before the
		// parent moves on.
		if(action.equals(BACK_BUTTON)) {

			utm.storeAllElements();
			postParentalAction(e, this);
			}
		else
		if(action.equals(NEXT_BUTTON)) {

			utm.storeAllElements();
			postParentalAction(e, this);
			}
		else
		if(action.equals(FINISH_BUTTON)) {

			Object data = null;

			// Finish carries no data and a unique bean name, so repeated Finish posts are told
			// apart by the tasklet.
			PanelTaskletRequest request = new PanelTaskletRequest(getUniqueBeanName()+'.'+e.getActionCommand());
			request.setData(WIZARD_FRAME_REQUEST_SOURCE, getUniqueBeanName());
			request.setData(WIZARD_FRAME_REQUEST_ACTION, e.getActionCommand());
			request.setData(WIZARD_FRAME_REQUEST_DATA, data);

			postTaskletRequest(request);
			}
		else
		if(action.equals(CANCEL_BUTTON) ||
		   action.equals(CANCEL_X)) {

			PanelTaskletRequest request = new PanelTaskletRequest(getBeanName()+'.'+action);
			request.setData(WIZARD_FRAME_REQUEST_ACTION, action);
			request.setData(WIZARD_FRAME_REQUEST_SOURCE, getBeanName());
			// The tasklet decides whether to ask the user to confirm, using confirmExit sent as a
			// Boolean.
			request.setData(WIZARD_FRAME_REQUEST_DATA, Boolean.valueOf(confirmExit));

			postTaskletRequest(request);

			// By throwing an exception here, the wizard is assured not to move anywhere else
			// unless, of course, the task decides its okay too.
			if(action.equals(CANCEL_X)) {
				if(confirmExit == true) {
					// Only the window-close path throws, and only when confirmExit is set, keeping
					// the panel open until the tasklet resolves the confirmation.
					throw new IllegalUserDataException();
					}
				}
			}
		else {

			if(2 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKF, "Unknown event received in panelAction(...).");
			}
			new AusMicrocodeLog(LOG_INFO, WizardConstants.ERRID_0007).writeEntryFromTaskletClient();
		}

		if(Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<-panelAction(...)");
		}
		}

	private void postRequest(TaskActionEvent e) {

		Object data = null;

		PanelTaskletRequest request = new PanelTaskletRequest(getUniqueBeanName()+'.'+e.getActionCommand());
		request.setData(WIZARD_FRAME_REQUEST_SOURCE, getUniqueBeanName());
		request.setData(WIZARD_FRAME_REQUEST_ACTION, e.getActionCommand());
		request.setData(WIZARD_FRAME_REQUEST_DATA, data);

		postTaskletRequest(request);

		}
		
	static void postAndWaitForResponse(PanelBean nestedPanel, PanelTaskletRequest request) {
		
		// Starts as the 30000 ms (30 s) timeout and is then reused as the absolute deadline, e.g.
		// start 1000 gives deadline 31000.
		long elapsed = 30000, 
			 start = 0,
			 startWait = 0;
			
		// ***************************************************** BEGIN POST/WAIT *************************************************************	
		//the next block of code will be where the wait will happen.
		synchronized(WizardFrameTask.synchronizer) {
			
			// Posting inside the synchronized block means a notify from the responder cannot
			// arrive before this thread is waiting, since the responder needs the same lock.
			nestedPanel.postTaskletRequest(request);    
			if(Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF,"waiting for response");

			startWait = new GregorianCalendar().getTimeInMillis();
			elapsed = startWait + elapsed;
			while(true) {
			        
				start = new GregorianCalendar().getTimeInMillis();
				
				if(start < elapsed) {
					try {
						// Waits only for the time left; an interrupt loops back and recomputes the
						// remaining time, so interrupts never extend the deadline.
						WizardFrameTask.synchronizer.wait(elapsed - start);
						// A notify and a timeout both end the wait the same way, so callers cannot
						// tell whether a response actually arrived.
						break; //notified or timed out
						}
					catch(InterruptedException InterruptedExcept) {
						/*do nothing*/
					  	}
					}
				else {
					break; //timeout happened
					}
				}
				
			}
		// ***************************************************** END POST/WAIT ***************************************************************

		
		if(Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"done waiting for a response");
		
	}
	
	/**
	 * Enables or disables the Next button of the wizard frame.
	 */
	void enableNextButton(boolean state) {

		UserTaskManager utm = null;
		
		// With no user task manager the button state is left unchanged and only an error is
		// logged.
		utm = getUserTaskManager();
		if (utm != null) {
			utm.setEnabled(NEXT_BUTTON, state);
			} 
		else {
			if(2 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKF, "Can not get the UTM.");
				}
			new AusMicrocodeLog(LOG_INFO, WizardConstants.ERRID_000A).writeEntryFromTaskletClient();
			}
		}

	static WizardFrameBean getInstance() {
	    return(currentFrameBean);
		}
	}
