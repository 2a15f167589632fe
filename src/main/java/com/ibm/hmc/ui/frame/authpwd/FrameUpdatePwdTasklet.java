/*
 * Runs the password-update dialog for one managed frame: on the initial request it fetches the
 * frame's state, name and password status through a frame client and shows one of three panels.
 * When a panel is confirmed, the matching update method sends the new passwords to the frame and
 * maps the return codes to a title and message held in shared fields. handleInternalPanelEvent
 * then shows that message, or disposes the tasklet when no message was set. processInitialRequest
 * must run before any update method, because it stores the frame client and frame data those
 * methods use.
 */
package com.ibm.hmc.ui.frame.authpwd;

import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.ui.frame.FrameBaseTasklet;
import com.ibm.hsc.client.PIFrameDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * FrameUpdatePwdTasklet updates the passwords of a managed frame.
 * 
 * Depending on the frame state it shows the password-pending, the
 * authentication-failed or the authentication-passed panel and performs
 * the corresponding password update when the panel is confirmed.
 */
public class FrameUpdatePwdTasklet extends FrameBaseTasklet {

	protected static final String TRACE_MASKT = "AGFRCTLT"; // tasklet
	protected static final String TRACE_MASKF = "AGFRCTLF"; // commands
	protected static final String TRACE_MASKD = "AGFRCTLD"; // data
	
	/**
	 * Panel resources passed to response.replace; the pending resource supplies the main panel and
	 * all three of its optional subpanels.
	 */
	protected static final String FRAME_AUTHPASSED_AUIML_SOURCE = "com.ibm.hmc.ui.frame.authpwd.res.PIUpdateFramePwPassed";
	protected static final String FRAME_AUTHFAILED_AUIML_SOURCE = "com.ibm.hmc.ui.frame.authpwd.res.PIUpdateFramePwFailed";
	protected static final String FRAME_AUTHPENDING_AUIML_SOURCE = "com.ibm.hmc.ui.frame.authpwd.res.PIUpdateFramePwPendingAuiml";
	
	
	/**
	 * Key under which each reply table from the frame client holds its numeric result;
	 * getReturnCode reads it as an UnsignedInt16.
	 */
	protected static final String   RETURN_CODE               = "returnCode";
	
	/**
	 * Bit positions in the frame's password_status BitSet; pwdUpdateRequired adds the matching
	 * subpanel when a bit is set.
	 */
	private static final short ASM_GENERAL_PASSWD_BIT_INDEX = 14;
	private static final short ASM_ADMIN_PASSWD_BIT_INDEX   = 13;
	private static final short PLATFORM_PASSWD_BIT_INDEX    = 15;

	
	/**
	 * a flag to indicate whether this task has been terminated by this tasklet. 
	 * it is used to verify if a request comes in after the task has been terminated. 
	 */
	protected boolean m_taskTerminated=false;

	/**
	 * Set by getFrameDataBean during the initial request and used by every update method, so
	 * updates depend on that request having run first.
	 */
	private PIHSCFrameClient m_frameClient = null;
	/**
	 * Holds only the four properties requested in getFrameDataBean; state chooses the panel and
	 * the user-defined name labels logs and error boxes.
	 */
	private PIFrameDataBean     m_frameBean    = null;
	/**
	 * Each panel bean is created with the frame data when its panel is shown;
	 * performAuthPendingPwdUpdate reads the new passwords from the pending field rather than from
	 * its parameter.
	 */
	private FramePwPassedPanelBean m_authPassedPanel = null;
	private FramePwFailedPanelBean m_authFailedPanel = null;
    private FramePwPendingPanelBean m_authPendingPanel = null;	
	
	/**
	 * Shared result of an update: handleInternalPanelEvent resets both to null, an update method
	 * sets them on a failure, and a non-null message keeps the dialog open and shows a message
	 * box.
	 */
	private LocalizableText  mTitleText     = null;
	private MessageText      mMsgText       = null;
	/**
	 * Localized names of the three passwords, used as message arguments and as entries in the
	 * updated and failed lists of the pending update.
	 */
	private String           HMC_ACCESS     = null;
	private String           ASM_GENERAL    = null;
	private String           ASM_ADMIN      = null;
	
	
	/**
	 * Resolves the three password labels once per tasklet, so each later message uses the same
	 * text.
	 */
	public FrameUpdatePwdTasklet() {
		super();
		
		HMC_ACCESS     = HSCResourceBundleUtil.getMessage("CECBundle", "HMC_ACCESS");
		ASM_GENERAL    = HSCResourceBundleUtil.getMessage("CECBundle", "ASM_GENERAL" );
		ASM_ADMIN      = HSCResourceBundleUtil.getMessage("CECBundle", "ASM_ADMIN" );

		Trace.trace(TRACE_MASKT, "<-> ctor");

	}


	/**
	 * Sends panel events to the handler; a non-initial request without an event or bean gets no
	 * action, and an initial request or one that arrives after termination falls into neither
	 * branch here.
	 */
	@Override
	public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {

		String methodName = "service";
		
		Trace.trace(TRACE_MASKT, "-> service()");
		logInfo(TRACE_MASKT, methodName, "->");
		
		super.service(request, response);
		
		// The event and bean are looked up here only to decide the branch;
		// handleInternalPanelEvent reads them again itself.
		TaskActionEvent taskActionEvent = (TaskActionEvent)request.getData( "Panel_Event" );
		PanelBean panelBean       = (PanelBean)request.getData( "Panel_Bean" );

		// Either key being present is enough, so the handler may receive a request that carries a
		// bean but no event.
		if ( taskActionEvent != null || panelBean != null ){
			handleInternalPanelEvent(request, response);
		}
		else if (!m_taskTerminated && !request.isInitialRequest()) {
			// Trace goes to the commands mask, which separates unexpected requests from the normal
			// tasklet trace.
			Trace.trace(TRACE_MASKF, "   unrecognized request: " + request.toString());
			response.noAction();
		}

		logInfo(TRACE_MASKT, methodName, "<-");
	}

	/** This method is used to handle an internal panel event.
	 * @param request
	 * @param response
	 * @throws TaskletException
	 */
	protected void handleInternalPanelEvent(PanelTaskletRequest request, PanelTaskletResponse response)
		throws TaskletException {
			
			String methodName = "handleInternalPanelEvent";
			logInfo(TRACE_MASKT, methodName,  "->");
				
			// get the action event
			TaskActionEvent event = (TaskActionEvent) request.getData("Panel_Event");
			// The bean's class identifies which panel was confirmed, because the passed and failed
			// panels both use the element names Button1 and Button2.
			PanelBean panelBean = (PanelBean) request.getData("Panel_Bean");
			// reset dialog variables
			mTitleText = null;
			// Clearing the message here matters because the choice between disposing and showing a
			// box below depends only on whether an update set a new message.
			mMsgText = null;
			boolean showBusy = false;
				
			// Button1 confirms on the passed and failed panels, while the pending panel is matched
			// on its action command ending in UpdatePasswordMainPanel.
			if( event.getElementName().endsWith( "Button1" ) && (panelBean instanceof FramePwPassedPanelBean ) ) {
				if( showWorkingDialog() )
					showBusy = true;
				// The busy dialog is shown before the call to the frame and closed below once it
				// returns; showWorkingDialog always returns true, so showBusy is always set on
				// these three paths.
				performAuthPassedPwdUpdate((FramePwPassedPanelBean)panelBean,response);
			}		 
			else if( event.getElementName().endsWith( "Button1" ) && (panelBean instanceof FramePwFailedPanelBean) ) {
				if( showWorkingDialog() )
			 		showBusy = true;
				performAuthFailedPwdUpdate((FramePwFailedPanelBean)panelBean,response);
			}		 
			else if ( event.getActionCommand().endsWith( "UpdatePasswordMainPanel" ) && (panelBean instanceof FramePwPendingPanelBean) ) {
				if( showWorkingDialog() )
					showBusy = true;
				// All three update methods report through mTitleText and mMsgText rather than
				// through the response they receive.
				performAuthPendingPwdUpdate((FramePwPendingPanelBean)panelBean,response);			
			}
			else if ( (event.getElementName().endsWith("Button2") && (panelBean instanceof FramePwPassedPanelBean)) ||
					  (event.getElementName().endsWith("Button2") && (panelBean instanceof FramePwFailedPanelBean)) ||
					  (event.getActionCommand().endsWith("CANCEL") && (panelBean instanceof FramePwPendingPanelBean)) ) {
				// nothing to do
				return;
			}
				
				
			// An event that matches none of the four branches also reaches this point, with
			// showBusy false and no message, so the tasklet is disposed.
			if( showBusy ) 
				destroyBusyDialog();

			// Without a message the tasklet is disposed; otherwise the
			// message box is shown and no further action is taken.
			if (mMsgText == null)
				response.dispose();
			else {
				showMessageBox(true, mTitleText, mMsgText, null, null);
				response.noAction();
			}
				
				
				logInfo(TRACE_MASKT, methodName,  "<-");
			}

	/**
	 * Shown when the frame state is 241; the failed panel collects the login password that
	 * performAuthFailedPwdUpdate later sends.
	 */
	private void authFailed(PanelTaskletResponse response) {
		String methodName = "authFailed";
		logInfo(TRACE_MASKT, methodName, "->");
		System.out.println("GUI-CHY :: AUTHPWD : authFailed() ...");
		
		m_authFailedPanel = new FramePwFailedPanelBean(m_frameBean);
		final String panelId = "Panel1";
		try {
			// Any failure to replace the panel is only logged, so the request ends with whatever
			// response state the framework already had.
			response.replace(FRAME_AUTHFAILED_AUIML_SOURCE, panelId, m_authFailedPanel);
		} catch (Throwable t) {
			logException(TRACE_MASKT, methodName, "Failed to call response.replace().", t);
			t.printStackTrace();
		}
		logInfo(TRACE_MASKT, methodName, "<-");
	}
	
	/**
	 * Used for every frame state other than 241 and 242; the passed panel asks for the current and
	 * the new platform password.
	 */
	private void authPassed(PanelTaskletResponse response) {
		String methodName = "authPassed";
		logInfo(TRACE_MASKT, methodName, "->");
		System.out.println("GUI-CHY :: AUTHPWD : authPassed() ...");

        m_authPassedPanel = new FramePwPassedPanelBean(m_frameBean);
		final String panelId = "Panel1";
		try {
			response.replace(FRAME_AUTHPASSED_AUIML_SOURCE, panelId, m_authPassedPanel);
		} catch (Throwable t) {
			logException(TRACE_MASKT, methodName, "Failed to call response.replace().", t);
			t.printStackTrace();
		}
		logInfo(TRACE_MASKT, methodName, "<-");
	}

	/**
	 * Assumes the table is non-null and holds an UnsignedInt16 under returnCode; zero means
	 * success to every caller.
	 */
	private int getReturnCode(Hashtable responseTable) {
		String methodName = "getReturnCode";
		logInfo(TRACE_MASKT, methodName, "->");
		System.out.println("GUI-CHY :: AUTHPWD : getReturnCode() ->");

		UnsignedInt16 intObj = (UnsignedInt16)responseTable.get(RETURN_CODE);            
		int retCode = intObj.intValue();
		System.out.println("GUI-CHY :: AUTHPWD : retCode = " + retCode);
		logInfo(TRACE_MASKT, methodName, "<- (retCode = " + retCode + ')');
		return retCode;
	}
	
	/**
	 * Stores the frame client in m_frameClient as a side effect, which the update methods rely on
	 * later.
	 */
	private PIFrameDataBean getFrameDataBean() throws PIHscClientException {
		String methodName = "getFrameDataBean";
		logInfo(TRACE_MASKT, methodName, "->");
        PIFrameDataBean ret = null;
		m_frameClient = getFrameClient();
		// With no client there is nothing to query, so null is returned without an exception.
		if (m_frameClient == null) {
			logInfo(TRACE_MASKT, methodName, "<- (frameBean = " + ret + ')');
			return ret;
		}

        // Only these properties are fetched; any other getter on the returned bean is not filled
        // by this request.
        final String propNames[] = { 
            "state",
            "name",
            "password_status",
            "frame_name"
        };
        ret = m_frameClient.getFrameDataBean(propNames);
        
		logInfo(TRACE_MASKT, methodName, "<-");
		return ret;
	}
	
	@Override
	protected void processInitialRequest(PanelTaskletRequest request, PanelTaskletResponse response)
		throws TaskletException {

		String methodName = "processInitialRequest";
		logInfo(TRACE_MASKT, methodName, "->");
		try {
			// A client exception aborts the task: the error is shown, the tasklet is terminated
			// and the flag is set so that later requests are not treated as unrecognized.
			m_frameBean = getFrameDataBean();
		} catch (PIHscClientException e) {
			// failed to obtain initialization data
			Trace.trace(TRACE_MASKT, "<- processInitialRequest() (could not obtain Frame data) " + e.getMessage());
			logInfo(TRACE_MASKT, methodName, "<- (could not obtain Frame data) " + e.getMessage());
            e.printStackTrace();
			// The message is built from the exception's own bundle, id and arguments, so the user
			// sees the frame client's error text under the update-password title.
			mMsgText = createErrorMessageText(e.getBundleName(), e.getMsgId(), e.getArgs());      
			mTitleText = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "UPDATE_PASSWORD_FRAME");
            showMessageBox(true, mTitleText, mMsgText, null, null);
			m_taskTerminated = true;
			response.terminate();
			logInfo(TRACE_MASKT, methodName, "<-");
			return;
		}
		
		// The state chooses the panel: 242 gives the pending panel with its subpanels, 241 the
		// failed panel, and any other value the passed panel.
		final int frameState = m_frameBean.getState().intValue();
		System.out.println("GUI-CHY :: AUTHPWD : frameState = " + frameState);
		if (frameState == 242) {
			// password update required
			pwdUpdateRequired(response);
		} else if (frameState == 241) {
			// authentication failed
			authFailed(response);
		} else {
			authPassed(response);
		}
		logInfo(TRACE_MASKT, methodName, "<-");
	}

	/**
	 * This method is for the case in which authentication failed on the Frame.
	 */
    private void performAuthFailedPwdUpdate( FramePwFailedPanelBean panelBean,
                                             PanelTaskletResponse response) {
		String methodName = "performAuthFailedPwdUpdate";
		logInfo(TRACE_MASKT, methodName, "->");
        
        // Only one value is sent here: the login platform password typed on the failed panel.
        String newPasswd = panelBean.getLoginPlatformPassword();

        Hashtable responseTable = null;
		try {
			responseTable = m_frameClient.platformPassword(newPasswd);
		} catch (PIHscClientException e) {
			logException(TRACE_MASKT, methodName, "Failed to update the platform password", e);
            e.printStackTrace();
			// The error box is shown directly and the method returns with no message set, so
			// handleInternalPanelEvent then disposes the tasklet.
			showErrorBox(e, m_frameBean.getUserDefinedName());
			return;
		}

		// A return code of zero leaves both dialog fields null, so the tasklet closes without a
		// message box.
		int retCode = getReturnCode(responseTable);                  
		if (retCode != 0) {
			// Each non-zero code picks a title and message id; for 0x203 the localized HMC access
			// label is passed as the message argument.
			if (retCode == 38) {
				mTitleText = new LocalizableText( "com.ibm.hsc.common.bundles.CECBundle", "UPDATE_PASSWD_INCORRECT_ERROR_TITLE");
				mMsgText = createErrorMessageText( "com.ibm.hsc.common.bundles.HSCExceptionBundle", "1991", new Object[0]);                            
			}
			else if (retCode == 0x203){    // no connection
				mTitleText = new LocalizableText( "com.ibm.hsc.common.bundles.CECBundle", "UPDATE_PASSWD_ERROR_TITLE");                                
				String args[] = {HMC_ACCESS};
				mMsgText = createErrorMessageText("com.ibm.hsc.common.bundles.CecNoConnSrcBundle", "0241", args);
			} else {
				// Codes other than 38 and 0x203 all fall back to the generic error title with
				// message 1978.
				mTitleText = new LocalizableText( "com.ibm.hsc.common.bundles.CECBundle", "UPDATE_PASSWD_ERROR_TITLE");
				mMsgText = createErrorMessageText( "com.ibm.hsc.common.bundles.HSCExceptionBundle", "1978", new Object[0]);                            
			}
		}
        
		logInfo(TRACE_MASKT, methodName, "<-");
	}

    /**
     * This method is for the case in which authentication passed on the Frame.
     */
    private void performAuthPassedPwdUpdate( FramePwPassedPanelBean panelBean,
                                             PanelTaskletResponse response) {
		String methodName = "performAuthPassedPwdUpdate";
		logInfo(TRACE_MASKT, methodName, "->");

        // The current user's id is recorded with every system event this method logs.
        String hmcUsername = UserContext.getCurrentUserContext().getUserid();
        // Type 1 is the value this class always passes with the platform password; the pending
        // update uses 3 for the admin password and 2 for the general one.
        short type = 1;
        String oldPasswd = panelBean.getCurrentPlatformPassword();
        String newPasswd = panelBean.getNewPlatformPassword();
        String frameLabel = m_frameBean.getUserDefinedName();
        Hashtable responseTable = null;
		try {
			// The success event 2239 is logged as soon as setPassword returns, before the return
			// code is read.
			responseTable = m_frameClient.setPassword(type, oldPasswd, newPasswd );
            HSCLogUtils.logSystemEvent((short) 2239,
                    "Changed password for managed frame" + frameLabel,
                    new String[] { frameLabel }, hmcUsername);
		} catch (PIHscClientException e) {
			// A client exception logs event 2240, writes the server log and shows an error box;
			// returning with no message then disposes the tasklet.
			logException(TRACE_MASKT, methodName, "Faile to update the platform password", e);
            e.printStackTrace();
			final String frameName = m_frameBean.getUserDefinedName();
            HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
            HSCLogUtils.logSystemEvent((short) 2240, "Failed to change password for managed frame "
                            + frameName, new String[] { frameName }, hmcUsername);

			showErrorBox(e, frameName);
			return;
		}

        // Code 38 triggers one retry that passes the panel's new password as the current one; for
        // example, old A and new B are first sent as (A, B) and, on 38, as (B, B).
        int retCode = getReturnCode(responseTable);                     
		if (retCode != 0) {
			if (retCode == 38) {
                // retry with the new password given as the current one
                String mightBeOldHandle = panelBean.getNewPlatformPassword();
                // Any Throwable from the retry is caught and reported through showErrorBox, which
                // shows a box only for PIHscClientException.
                try {
                    responseTable = m_frameClient.setPassword(type, mightBeOldHandle, newPasswd );
                    HSCLogUtils.logSystemEvent((short) 2239,
                            "Changed password for managed frame" + frameLabel,
                            new String[] { frameLabel }, hmcUsername);
                } catch (Throwable throwable) {
                    logException(TRACE_MASKT, methodName, "Faile to update the platform password", throwable);
                    throwable.printStackTrace();
                    HSCLogUtils.serverLog(throwable, HSCLogUtils._CECClassLogInfo);
                    HSCLogUtils.logSystemEvent( (short) 2240,
                          "Failed to change password for managed frame " + frameLabel,
                                                new String[] { frameLabel }, hmcUsername);
                    showErrorBox(throwable,m_frameBean.getUserDefinedName());
                }
                // Only the retry's result decides the outcome; any non-zero value gives the
                // incorrect-password title with message 1990.
                retCode = getReturnCode(responseTable);                     
                if (0 != retCode) {
                    mTitleText = new LocalizableText( "com.ibm.hsc.common.bundles.CECBundle", "UPDATE_PASSWD_INCORRECT_ERROR_TITLE");
                    mMsgText = createErrorMessageText( "com.ibm.hsc.common.bundles.HSCExceptionBundle", "1990", new Object[0]);                            
                }
			}
			else if (retCode == 0x203){
				// No-connection and invalid-password codes use different message ids, 0240 and
				// 1992; 1992 takes its arguments from the passed panel bean.
				mTitleText = new LocalizableText( "com.ibm.hsc.common.bundles.CECBundle", "UPDATE_PASSWD_ERROR_TITLE");                                
				String args[] = {HMC_ACCESS};
				mMsgText = createErrorMessageText("com.ibm.hsc.common.bundles.CecNoConnSrcBundle", "0240", args);
			}
			else if (retCode == 40){
				mTitleText = new LocalizableText( "com.ibm.hsc.common.bundles.CECBundle", "UPDATE_PASSWD_INVALID_ERROR_TITLE");  
				mMsgText = createErrorMessageText( "com.ibm.hsc.common.bundles.HSCExceptionBundle", "1992", FramePwPassedPanelBean.getNLSMessageArgs());                            
			} else {
				// Any other non-zero code gets the generic error title with message 1978.
				mTitleText = new LocalizableText( "com.ibm.hsc.common.bundles.CECBundle", "UPDATE_PASSWD_ERROR_TITLE");
				mMsgText = createErrorMessageText( "com.ibm.hsc.common.bundles.HSCExceptionBundle", "1978", new Object[0]);                            
			}
		}

		logInfo(TRACE_MASKT, methodName, "<-");
	}
    
    

	/**
	 * This method is for the case in which a password update is required.
	 */
    private void performAuthPendingPwdUpdate( FramePwPendingPanelBean panelBean,
                                              PanelTaskletResponse response) {
		// Updates up to three passwords in a fixed order, platform then ASM admin then ASM
		// general, and skips any that has no new value. A step that fails with a message stops the
		// later steps, while a failed retry after code 38 only adds its label to the failed list.
		// When a retry failed and no message was set, the system is reset and the summary message
		// lists the updated and failed passwords.
		String methodName = "performAuthPendingPwdUpdate";
		logInfo(TRACE_MASKT, methodName, "->");
		System.out.println("GUI-CHY :: AUTHPWD : performAuthPendingPwdUpdate() ->");

        // Set only when a retry after code 38 still returns non-zero; it triggers the reset and
        // summary at the end.
        boolean someFailedDoRetry = false;
        // Each step adds at most one label to exactly one of the two arrays, so three slots hold
        // every outcome; updated and failed counts together never exceed three.
        String[] updatedPasswordArry = new String[3];
        int updatedPasswordCount = 0;
        String[] FailedPasswordArry = new String[3];
        int FailedPasswordCount = 0;
        
        
        // A null new password on the pending panel means that password is not updated.
        boolean updatePlatform     = m_authPendingPanel.getNewPlatformPassword() != null;
        boolean updateAsmAdmin     = m_authPendingPanel.getNewAsmAdminPassword() != null;
        boolean updateAsmGeneral   = m_authPendingPanel.getNewAsmGeneralPassword() != null;

        short type = 1;
        mMsgText = null;
        mTitleText = null;
        String newPasswd = null;
        String frameLabel = null;
        // The frame's user-defined name labels every system event and is the system name passed to
        // reconnectSystem.
        String frameName = m_frameBean.getUserDefinedName(); 
		String hmcUsername = UserContext.getCurrentUserContext().getUserid();
        
        Hashtable responseTable = null;
        if( updatePlatform ) {
            logInfo(TRACE_MASKT, methodName, "perform platform password update.");
            // The first attempt passes this fixed literal as the current platform password; the
            // retry on code 38 passes the new password instead.
            String newPasswd1 = "$$Not$$Set$$";
            String savedPassword = m_authPendingPanel.getNewPlatformPassword();
            try {
                responseTable = m_frameClient.setPassword( type, newPasswd1, savedPassword );
                frameLabel = frameName;
                HSCLogUtils.logSystemEvent( (short) 2239,
                                "Changed password for managed frame"
                                 + frameLabel,
                                new String[] { frameLabel },
                                hmcUsername);
            } catch (PIHscClientException e) {
                logException(TRACE_MASKT, methodName,
                             "Faile to update the platform password", e);
                e.printStackTrace();
                HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
                HSCLogUtils.logSystemEvent((short) 2240,
                                "Failed to change password for managed frame "
                                 + frameName, new String[] { frameName },
                                 hmcUsername);

                // Client exceptions end the whole method at once: later passwords are not
                // attempted and no summary is built, and handleInternalPanelEvent then disposes
                // the tasklet.
                showErrorBox(e, m_frameBean.getUserDefinedName());
                return;
            }

            // A result of zero adds the HMC access label to the updated list; code 38 retries; any
            // other code sets a message, which blocks the admin and general steps.
            final int retCode = getReturnCode(responseTable);
            logInfo(TRACE_MASKT, methodName, "platform password update return code: " + retCode);
            if (retCode != 0) {
                if (retCode == 38) {
                    // The retry sends the new password as both current and new, the same pattern
                    // the admin and general steps use.
                    String mightBeOldHandle = m_authPendingPanel.getNewPlatformPassword();
                    try {
                        responseTable = m_frameClient.setPassword( type, mightBeOldHandle, savedPassword );
                        frameLabel = frameName;
                        HSCLogUtils.logSystemEvent( (short) 2239,
                                        "Changed password for managed frame"
                                         + frameLabel,
                                        new String[] { frameLabel },
                                        hmcUsername);
                    } catch (PIHscClientException e) {
                        logException(TRACE_MASKT, methodName,
                                     "Faile to update the platform password", e);
                        e.printStackTrace();
                        HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
                        HSCLogUtils.logSystemEvent((short) 2240,
                                        "Failed to change password for managed frame "
                                         + frameName, new String[] { frameName },
                                         hmcUsername);

                        showErrorBox(e, m_frameBean.getUserDefinedName());
                        return;
                    }
                    final int retCode1 = getReturnCode(responseTable);
                    logInfo(TRACE_MASKT, methodName, "retried platform password update return code: " + retCode1);
                    
                    // A failed retry is collected rather than reported here, so the admin and
                    // general steps still run.
                    if (retCode1 != 0) {
                       someFailedDoRetry = true;
                       FailedPasswordArry[FailedPasswordCount++] = HMC_ACCESS;                        
                    }
                    else {
                       updatedPasswordArry[updatedPasswordCount++] = HMC_ACCESS; 
                    }
                }
                else if (retCode == 0x203){    // no connection
                    // The no-connection message is given the label of the password that could not
                    // be set.
                    mTitleText = new LocalizableText( "com.ibm.hsc.common.bundles.CECBundle", "UPDATE_PASSWD_ERROR_TITLE");                                
                    String args[] = {HMC_ACCESS};
                    mMsgText = createErrorMessageText("com.ibm.hsc.common.bundles.CecNoConnSrcBundle", "0240", args);
                }
                else if (retCode == 40) {
                    // The invalid-password message takes its arguments from the pending panel
                    // bean.
                    mTitleText = new LocalizableText( "com.ibm.hsc.common.bundles.CECBundle", "UPDATE_PASSWD_INVALID_ERROR_TITLE");  
                    mMsgText = createErrorMessageText( "com.ibm.hsc.common.bundles.HSCExceptionBundle", "1992", FramePwPendingPanelBean.getNLSMessageArgs());                            
                } else {    
                    mTitleText = new LocalizableText( "com.ibm.hsc.common.bundles.CECBundle", "UPDATE_PASSWD_ERROR_TITLE");
                    mMsgText = createErrorMessageText( "com.ibm.hsc.common.bundles.HSCExceptionBundle", "1978", new Object[0]);                            
                }
            }
            else {
                // The first attempt succeeded, so no retry is needed.
                updatedPasswordArry[updatedPasswordCount++] = HMC_ACCESS;
            }
        }
        
        // Runs only if the platform step set no message, so an earlier failure is never
        // overwritten.
        if( updateAsmAdmin  && (mMsgText == null) ) {
            // The admin step uses type 3 and the literal admin as the current password on its
            // first attempt; the retry on code 38 uses the new admin password instead.
            type = 3;
            newPasswd = "admin";
            String savedPassword = m_authPendingPanel.getNewAsmAdminPassword();
            
            logInfo(TRACE_MASKT, methodName, "perform Asm Admin password update.");
            try {
                responseTable = m_frameClient.setPassword( type, newPasswd, savedPassword );
                frameLabel = frameName;
                HSCLogUtils.logSystemEvent((short) 2239,
                                "Changed password for managed frame"
                                 + frameLabel,
                                 new String[] { frameLabel }, hmcUsername);
            } catch (PIHscClientException e) {
                logException(TRACE_MASKT, methodName,
                             "Failed to update the Asm Admin password", e);
                e.printStackTrace();
                HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);

                HSCLogUtils.logSystemEvent((short) 2240,
                                "Failed to change password for managed frame "
                                 + frameName, new String[] { frameName },
                                 hmcUsername);

                showErrorBox(e, m_frameBean.getUserDefinedName());
                return;
            }

            final int retCode = getReturnCode(responseTable);
            logInfo(TRACE_MASKT, methodName, "Asm admin password update return code: " + retCode);
            // Same code handling as the platform step, except the failure messages use ids 0240,
            // 1994 and 197A and the ASM admin label.
            if (retCode != 0) {
                if (retCode == 38){
                    String mightBeOldHandle = m_authPendingPanel.getNewAsmAdminPassword();
                    try {
                        responseTable = m_frameClient.setPassword( type, mightBeOldHandle, savedPassword );
                        frameLabel = frameName;
                        HSCLogUtils.logSystemEvent((short) 2239,
                                        "Changed password for managed frame"
                                         + frameLabel,
                                         new String[] { frameLabel }, hmcUsername);

                    } catch (PIHscClientException e) {
                        logException(TRACE_MASKT, methodName,
                                     "Faile to update the Asm Admin password", e);
                        e.printStackTrace();
                        HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);

                        HSCLogUtils.logSystemEvent((short) 2240,
                                        "Failed to change password for managed frame "
                                         + frameName, new String[] { frameName },
                                         hmcUsername);

                        showErrorBox(e, m_frameBean.getUserDefinedName());
                        return;
                    }
                    final int retCode1 = getReturnCode(responseTable);
                    logInfo(TRACE_MASKT, methodName, "retried Asm admin password update return code: " + retCode1);
    
                    // As in the platform step, a failed retry is listed for the summary and later
                    // steps continue.
                    if (retCode1 != 0) {
                        someFailedDoRetry = true;
                        FailedPasswordArry[FailedPasswordCount++] = ASM_ADMIN;                        
                    }
                    else {
                        updatedPasswordArry[updatedPasswordCount++] = ASM_ADMIN; 
                    }
                }
                else if (retCode == 0x203){
                    // The ASM admin label fills the no-connection message so the user sees which
                    // password failed.
                    mTitleText = new LocalizableText( "com.ibm.hsc.common.bundles.CECBundle", "UPDATE_PASSWD_ERROR_TITLE");                                
                    String args[] = {ASM_ADMIN};
                    mMsgText = createErrorMessageText("com.ibm.hsc.common.bundles.CecNoConnSrcBundle", "0240", args);
                }
                else if (retCode == 40){
                    // Message 1994 is the admin counterpart of 1992 and takes the pending panel's
                    // arguments.
                    mTitleText = new LocalizableText( "com.ibm.hsc.common.bundles.CECBundle", "UPDATE_PASSWD_INVALID_ERROR_TITLE");                      
                    mMsgText = createErrorMessageText( "com.ibm.hsc.common.bundles.HSCExceptionBundle", "1994", FramePwPendingPanelBean.getNLSMessageArgs());                            
                }
                else{
                    // Unrecognized codes use 197A, which differs from the platform step's 1978.
                    mTitleText = new LocalizableText( "com.ibm.hsc.common.bundles.CECBundle", "UPDATE_PASSWD_ERROR_TITLE");
                    mMsgText = createErrorMessageText( "com.ibm.hsc.common.bundles.HSCExceptionBundle", "197A", new Object[0]);                            
                }
            }
            else {
                // A direct success goes into the updated list with no retry.
                updatedPasswordArry[updatedPasswordCount++] = ASM_ADMIN; 
            }
        }

        // Skipped when either earlier step set a message; otherwise type 2 with the literal
        // general as the current password on the first attempt.
        if( updateAsmGeneral && (mMsgText == null) ){
            type = 2;            
            newPasswd = "general";
            String savedPassword = m_authPendingPanel.getNewAsmGeneralPassword();
            
            logInfo(TRACE_MASKT, methodName, "perform Asm general password update.");
            try {
                responseTable = m_frameClient.setPassword( type, newPasswd, savedPassword );
                frameLabel = frameName;
                HSCLogUtils.logSystemEvent((short) 2239,
                                "Changed password for managed frame"
                                 + frameLabel,
                                 new String[] { frameLabel }, hmcUsername);

            } catch (PIHscClientException e) {
                logException(TRACE_MASKT, methodName,
                             "Faile to update the Asm Admin password", e);
                e.printStackTrace();
                HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
                HSCLogUtils.logSystemEvent((short) 2240,
                                "Failed to change password for managed frame "
                                 + frameName, new String[] { frameName },
                                 hmcUsername);

                showErrorBox(e, m_frameBean.getUserDefinedName());
                return;
            }

            // The general step checks code 40 before 0x203, but since each code is tested for
            // equality the order does not change which branch runs.
            final int retCode = getReturnCode(responseTable);
            logInfo(TRACE_MASKT, methodName, "Asm general password update return code: " + retCode);
            if (retCode != 0) {
                if (retCode == 38){
                    String mightBeOldHandle = m_authPendingPanel.getNewAsmGeneralPassword();
                    try {
                                        responseTable = m_frameClient.setPassword( type, mightBeOldHandle, savedPassword );
                                        frameLabel = frameName;
                                        HSCLogUtils.logSystemEvent((short) 2239,
                                                        "Changed password for managed frame"
                                                         + frameLabel,
                                                         new String[] { frameLabel }, hmcUsername);

                                } catch (PIHscClientException e) {
                                        logException(TRACE_MASKT, methodName,
                                                     "Failed to update the Asm Admin password", e);
                                        e.printStackTrace();
                                        HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
                                        HSCLogUtils.logSystemEvent((short) 2240,
                                                        "Failed to change password for managed frame "
                                                         + frameName, new String[] { frameName },
                                                         hmcUsername);

                                        showErrorBox(e, m_frameBean.getUserDefinedName());
                                        return;
                                }
                    final int retCode1 = getReturnCode(responseTable);
                    logInfo(TRACE_MASKT, methodName, "retried Asm general password update return code: " + retCode1);
    
                    if (retCode1 != 0) {
                       someFailedDoRetry = true;
                       FailedPasswordArry[FailedPasswordCount++] = ASM_GENERAL;                        
                    }
                    else {
                       updatedPasswordArry[updatedPasswordCount++] = ASM_GENERAL; 
                    }
                }
                else if (retCode == 40){
                    // Message 1993 is the general counterpart of 1992 and 1994.
                    mTitleText = new LocalizableText( "com.ibm.hsc.common.bundles.CECBundle", "UPDATE_PASSWD_INVALID_ERROR_TITLE");                      
                    mMsgText = createErrorMessageText( "com.ibm.hsc.common.bundles.HSCExceptionBundle", "1993", FramePwPendingPanelBean.getNLSMessageArgs());                            
                }
                else if (retCode == 0x203){
                    mTitleText = new LocalizableText( "com.ibm.hsc.common.bundles.CECBundle", "UPDATE_PASSWD_ERROR_TITLE");                                
                    String args[] = {ASM_GENERAL};
                    mMsgText = createErrorMessageText("com.ibm.hsc.common.bundles.CecNoConnSrcBundle", "0240", args);
                }
                else {
                    // Unrecognized codes use 1979 for the general password.
                    mTitleText = new LocalizableText( "com.ibm.hsc.common.bundles.CECBundle", "UPDATE_PASSWD_ERROR_TITLE");
                    mMsgText = createErrorMessageText( "com.ibm.hsc.common.bundles.HSCExceptionBundle", "1979", new Object[0]);                            
                }
            }
            else {
                // Success without a retry adds the ASM general label to the updated list.
                updatedPasswordArry[updatedPasswordCount++] = ASM_GENERAL; 
            }
        }

        // re-set the passwords
        if( someFailedDoRetry && (mMsgText == null) ) {
            // The labels are joined with ", "; for example, updated {HMC access} and failed {ASM
            // admin} become the strings "HMC access" and "ASM admin", shown here with the English
            // label text.
            StringBuffer buff = new StringBuffer();
            for(int i=0; i<updatedPasswordCount; i++) {
                if( i != 0)
                    buff.append(", ");
                buff.append( updatedPasswordArry[i]);
            }
            String updatedPasswordStr = buff.toString();
            
            buff = new StringBuffer();
            for(int i=0; i<FailedPasswordCount; i++) {
                if( i != 0)
                    buff.append(", ");
                buff.append( FailedPasswordArry[i]);
            }
            String FailedPasswordStr = buff.toString();            
            String args[] = null;
            // With at least one success the arguments are (updated, failed); with none, only the
            // failed list is passed, matching the shorter messages 1995 and 1997.
            if( updatedPasswordCount > 0 ) {
                args= new String[]{updatedPasswordStr, FailedPasswordStr};                
            } else {
                args= new String[]{FailedPasswordStr};
            }

            // The title is set before the reset so it also heads the message reconnectSystem sets
            // when the reset fails.
            mTitleText = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "UPDATE_PASSWD_INCORRECT_ERROR_TITLE");
            reconnectSystem(frameName, updatedPasswordCount, args);
            // A message set by a failed reset takes priority; otherwise 1995 is used when nothing
            // was updated and 1996 when some passwords were.
            if (mMsgText == null){
            	if (updatedPasswordCount == 0) {
            		mMsgText = createErrorMessageText( "com.ibm.hsc.common.bundles.HSCExceptionBundle", "1995", args);
            	}
            	else{
            		mMsgText = createErrorMessageText( "com.ibm.hsc.common.bundles.HSCExceptionBundle", "1996", args);
            	}                            
            }
        }

        
		logInfo(TRACE_MASKT, methodName, "<-");
	}

    /**
     * Builds the pending panel with one child subpanel per password whose status bit is set, added
     * in the order platform, general, admin. A null status shows all three; for example, only bits
     * 15 and 13 set give the platform and admin subpanels.
     */
    private void pwdUpdateRequired(PanelTaskletResponse response) {
		String methodName = "pwdUpdateRequired";
		logInfo(TRACE_MASKT, methodName, "->");
        // show required password dialogs: Platform, General and Admin
        BitSet pwdStatus = m_frameBean.getPasswordStatus();
        System.out.println("GUI-CHY :: AUTHPWD : passwordStatus is null: " +
                           (null == pwdStatus));
        // The main panel and every subpanel share this one bean, so performAuthPendingPwdUpdate
        // can read all new passwords from m_authPendingPanel.
        m_authPendingPanel = new FramePwPendingPanelBean(m_frameBean);
        final String panelName = "UpdatePasswordMainPanel";
        // The main panel is placed in the area named frame; each child names the main panel as its
        // parent area.
        DisplayAreaDescriptorData pda =
            new DisplayAreaDescriptorData(FRAME_AUTHPENDING_AUIML_SOURCE, panelName, m_authPendingPanel, null, "frame");
        ArrayList kids = new ArrayList(3);
        
        if (null == pwdStatus || pwdStatus.get(PLATFORM_PASSWD_BIT_INDEX)) {
            String panelId = "PlatformPasswordPanel";
            kids.add(new DisplayAreaDescriptorData(FRAME_AUTHPENDING_AUIML_SOURCE, panelId, m_authPendingPanel, null, panelId, panelName));
        }
        
        if (null == pwdStatus || pwdStatus.get(ASM_GENERAL_PASSWD_BIT_INDEX)) {
            String panelId = "ASMGeneralPanel";
            kids.add(new DisplayAreaDescriptorData(FRAME_AUTHPENDING_AUIML_SOURCE, panelId, m_authPendingPanel, null, panelId, panelName));
        }
        
        if (null == pwdStatus || pwdStatus.get(ASM_ADMIN_PASSWD_BIT_INDEX)) {
            String panelId = "ASMAdminPanel";
            kids.add(new DisplayAreaDescriptorData(FRAME_AUTHPENDING_AUIML_SOURCE, panelId, m_authPendingPanel, null, panelId, panelName));
        }        

        // The children are replaced together with the main panel in one call, so the dialog opens
        // with exactly the subpanels chosen above.
        response.replace(pda,
                         (DisplayAreaDescriptorData[])
                         kids.toArray(new DisplayAreaDescriptorData[kids.size()]));
		logInfo(TRACE_MASKT, methodName, "<-");
    }
    

    /**
     * This method is used to reset a system if needed.
     */
	private void reconnectSystem(String sysName,
                                 int updatedCount,
                                 String [] args) {
		// Resets the managed system through the console client after a retry failed. On success it
		// only logs event 2228; on failure it sets mMsgText to 1997 (nothing updated) or 1998
		// (some updated), which performAuthPendingPwdUpdate then keeps.
		String methodName = "reconnectSystem";
    	final String hmcUsername = UserContext.getCurrentUserContext().getUserid();

		logInfo(TRACE_MASKT, methodName, "->");
		try {
			// The system is addressed by the frame's user-defined name passed in by the caller.
			getConsoleClient().deleteOrResetCec(sysName, null, (short)1);
            HSCLogUtils.logSystemEvent((short) 2228, "Reset operation on managed system" + sysName + "succeeded.",
                            new String[] { sysName },
                            hmcUsername);

                } catch (Exception e) {
        		    HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
                    // When nothing was updated, the failure also logs event 2240 for the password
                    // change in addition to the reset failure event 2229.
                    if (updatedCount == 0) {
                        mMsgText = createErrorMessageText( "com.ibm.hsc.common.bundles.HSCExceptionBundle", "1997", args);
                        HSCLogUtils.logSystemEvent((short) 2229, "Reset operation on managed system" + sysName + "failed.",
                                        new String[] { sysName },
                                        hmcUsername);
                        HSCLogUtils.logSystemEvent( (short) 2240,
                                          "Failed to change password for managed frame "
                                           + sysName, new String[] { sysName },
                                           hmcUsername);
                    }
                    else{
                        // With some passwords updated, only the reset failure event is logged and
                        // message 1998 carries the updated and failed lists.
                        mMsgText = createErrorMessageText( "com.ibm.hsc.common.bundles.HSCExceptionBundle", "1998", args);                            
                        HSCLogUtils.logSystemEvent((short) 2229, "Reset operation on managed system" + sysName + "failed.",
                                new String[] { sysName },
                                hmcUsername);                                       
                    }
                }
			
			
		}
		
	
	
	
	/**
	 * This method is used to show an error box.
	 * @param e
	 * @param sysName
	 */
	private void showErrorBox(Throwable e, String sysName) {

		// Shows the frame client's own error text under the update-password title; it does not
		// change mMsgText, so the caller's tasklet is disposed afterwards.
		String methodName = "showErrorBox";
		
		PIHscClientException hwmcaException = null;
        
        if (e instanceof PIHscClientException) {
        	hwmcaException = (PIHscClientException) e;
        }
		
		// Any other Throwable is ignored here without a box or log entry.
		if( hwmcaException == null )
			return;
			
		MessageText msgText = null;
		String key = "UPDATE_PASSWORD_FRAME";
		// The title is resolved to a plain string first and then wrapped, unlike the
		// bundle-and-key LocalizableText used elsewhere.
		String title = HSCResourceBundleUtil.getMessage("CECBundle", key, null, new Object[] { });
        LocalizableText titleText = new LocalizableText(title);
        // The message text comes from the exception itself.
        msgText = createErrorMessageText(hwmcaException);
        // A failure to show the box is only logged, so callers never see an exception from this
        // method.
        try {
			showMessageBox( true, titleText, msgText, null, null );
		} catch (TaskletException e1) {
			logException(TRACE_MASKT, methodName, "Failed to show error box.", e1);
			e1.printStackTrace();
		} 
	}

	/**
	 * This method is used to show a working dialog.
	 */
	private boolean showWorkingDialog() throws TaskletException {
		// Always returns true; handleInternalPanelEvent uses the value to decide whether to call
		// destroyBusyDialog afterwards.
		boolean showBusy = true;
		LocalizableText titleText = null;
		LocalizableText msgText = null;

		titleText = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "UPDATE_PASSWORD_FRAME");
		msgText = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "UPDATE_PASSWORD_FRAME_MSG");
		System.out.println("FRAME :: PWDCHG : titleText = " + titleText + ", msgText = " + msgText);
        // The busy dialog stays open during the whole call to the frame and is closed by
        // handleInternalPanelEvent.
        showBusyDialog(titleText, msgText);
		
		return showBusy;
	}
}
