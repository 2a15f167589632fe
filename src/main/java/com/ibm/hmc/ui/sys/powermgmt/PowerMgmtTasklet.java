/*
 * Runs the power management panel for one or more CECs. On the first request it checks the user's
 * ChangeCECProperty permission, reads a single target's current and requested power saving modes
 * into a PowerMgmtBean and shows the main panel. When OK is pressed it maps the requested mode
 * string to a uint8 mode and asks for confirmation before enabling power saving. It then sends the
 * mode for every target in one console client call. The bean and the read-only flag stay in fields
 * between requests, so the OK request depends on the initial request having run first.
 */
package com.ibm.hmc.ui.sys.powermgmt;

import com.ibm.hmc.common.cec.CecModes;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCConsoleClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.security.HscLoginModule;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.snia.wbem.cim.UnsignedInt8;

public class PowerMgmtTasklet extends LoggingEnabledTasklet
{
	private final static String TRACE_MASKD = "JPWRMGTD";
	
	private static final String EVENT_KEY = "HMCTaskletData_Event";
	
	private static final short TASKLET_ERRID = 260;
	
	private static final String AUIML_FILE = "com.ibm.hmc.ui.sys.powermgmt.res.PowerMgmt";
	
	private static final String YES_BUTTON = "OKButton";
	
	private static final String MAIN_PANEL = "Main";
	
	private static final String TITLE   = "TITLE";

	private PowerMgmtBean m_panelBean = null;
	
	private PIHSCCECClient  m_cecClient;
	
	private boolean m_isReadOnly;
	
	/**
	 * Dispose and cancel are checked first, so a Cancel press never reaches the OK branch. A
	 * request that matches no branch, or one that fails, leaves the response unset, and the
	 * finally block then disposes the panel.
	 */
	public void service( PanelTaskletRequest request, PanelTaskletResponse response ) throws TaskletException
	{
		log("-> service()");
		UserContext.getCurrentUserContext().getUserid();
		
		try 
		{
			// The bean's panelAction stores the event under this key; the value is null when the
			// request carries no event.
			TaskActionEvent event = (TaskActionEvent) request.getData( EVENT_KEY );
			if( event != null )
			{
				log("  service() element passed:" + event.getElementName() );
			}
			
			// if the user hit the dispose button
			if ( request.isDisposed() || request.isCanceled() ) 
			{
				log("  disposing");
				response.dispose();
			}
			else if( request.isInitialRequest() )
			{
				processInitialRequest( response );
			}
			else if( event != null &&
					 event.getElementName().endsWith(YES_BUTTON) )
			{
				log( "  YES Button" );
				
				// Read-only users get no change and no info box, but the panel is still disposed
				// below.
				if( !m_isReadOnly )
				{
					// The info box is shown only when the change was sent.
					if( processChange( response ) )
					showMessageBox( true,
		                            new LocalizableText( AUIML_FILE, MAIN_PANEL + ".TEXT" ),
		                            new MessageText("com.ibm.hmc.common.bundles.InfoMsg",
		                            				"PowerSavingInfo", null,
		                					         MsgType.INFORMATION_MESSAGE, "         " ),
		                            MsgType.INFORMATION_MESSAGE, new LocalizableText[] { CommonMsgApp.OK_BUTTON } );
				}
				
				
				// Also reached when the user declined the confirmation, so the panel closes with
				// no change made.
				response.dispose();
				
				
			}
		} 

		catch ( PIHscClientException cEx )
		{
			// Client errors go to the server log and to an error box; the finally block then
			// disposes the panel if no response was set yet.
			cEx.printStackTrace();
			HSCLogUtils.serverLog( cEx, HSCLogUtils._CECClassLogInfo );
			showErrorBox( cEx );
		}
		catch ( Throwable e )
		{
			e.printStackTrace();
		}
    	finally
    	{
    		// Removes the busy dialog that processChange may have shown, on the error paths as
    		// well.
    		destroyBusyDialog();
    		//See if the taskLet set the response, if not dispose
    		if( !response.isResponseSet() ) response.dispose();    		    		
    	}
		
		log("<- service()");
	}
	
    /**
     * Prints the stack trace, then wraps the throwable in an HException and writes it to the
     * microcode log under error id 260 with the CEC log info.
     */
    @Override
    public void logException( Throwable throwable )
    {
        log( "-> logException()" );
        
        HException hex = new HException( throwable );     
        throwable.printStackTrace();
        
        AusMicrocodeLog log = new AusMicrocodeLog( HSCLogUtils._CECClassLogInfo, TASKLET_ERRID, hex );
        log.log();
        
        log( "<- logException()" );
        
    } /* end of logException */

    // -----------------------------------------------------------------------
	// process initial request
	// -----------------------------------------------------------------------
    private void processInitialRequest( PanelTaskletResponse response )
	    throws PIHscClientException
	{
		log("-> processInitialRequest()");
				
		DisplayAreaDescriptorData dData = null;
		
		ObjectId[] ids = getPresentationTaskParms().getTargetIds();
		
		// A non-zero CheckAccess result means the user may not change CEC properties, so the panel
		// opens read-only.
		m_isReadOnly = HscLoginModule.getAcaClientHandle()
						.CheckAccess( UserContext.getCurrentUserContext().getUserid(),
								      "WUIPermission", "cec:", "ChangeCECProperty" ) != 0 ? true : false;
		
		// Modes are read only for a single target. With several targets the bean gets an empty
		// name and no mode strings, while processChange still applies the mode to all of them.
		if( ids.length == 1 )
		{
			log( "  created cecClient");

			m_cecClient = PIHSCClientObjectFactory.getInstance().createCECClient( ids[0] );
			
	        // A single round trip fetches only these two properties, which the bean constructor
	        // converts to localized strings.
	        String[] sProps = new String[] { "curr_power_saver_mode",
                                             "desired_power_saver_mode" };

	        // 1 roundtrip to get our cec props
	        PICECDataBean dataBean = m_cecClient.getCECDataBean( sProps );

			m_panelBean = new PowerMgmtBean( dataBean, m_isReadOnly );
		}
		else
		{
			m_panelBean = new PowerMgmtBean( "", m_isReadOnly );
		}
		
		String bundleName = "";

		try
		{
			// Loads the panel bundle in the user's locale; a missing bundle is only logged, and
			// the panel is still shown.
			ResourceBundle rb = ResourceBundle.getBundle( AUIML_FILE, 
					UserContext.getCurrentUserContext().getLocale());
		}
		catch( MissingResourceException e )
		{
			log( "Exception received while gettile title " + e.getMessage() );
		}
		
		System.out.println("m_panelBean.getCurSettings() = " + m_panelBean.getCurSettings() );
		System.out.println("m_panelBean.getSettings() = " + m_panelBean.getSettings() );
		dData = new DisplayAreaDescriptorData( AUIML_FILE, MAIN_PANEL, m_panelBean, null, null );

        // Setting the response here keeps the finally block in service from disposing the new
        // panel.
        response.replace( dData, null );		
		
		log("<- processInitialRequest()");
	}	

    // -----------------------------------------------------------------------
    // process change request; returns true when the change was sent, false
    // when the user did not confirm it
    // -----------------------------------------------------------------------
    private boolean processChange( PanelTaskletResponse response )
    	throws TaskletException, PIHscClientException
    {
		log("-> processInitialRequest()");
		
		ObjectId[] ids = getPresentationTaskParms().getTargetIds();
		
		String powerSavingStr = m_panelBean.getRequestedSettings();
		
		log( "powerSaving = " + powerSavingStr);
		
		Locale  userLocale = UserContext.getCurrentUserContext().getLocale();
		UnsignedInt8 mode = null;
		
	    boolean favorPerformance = false;
		
		// Only a string equal to the localized name of mode 1 disables power saving; any other
		// string enables it and first asks for confirmation.
		if( powerSavingStr.equals( CecModes.getPowerSavingModeString( 1 ).toString( userLocale ) ) )
		{
			mode = CecModes.UINT8_POWER_SAVING_MODE_DISABLED;
			log( "Disabled" );
		}
		else
		{
			mode = CecModes.UINT8_POWER_SAVING_MODE_ENABLED;
			favorPerformance = true;
			log( "Enabled" );
		}
		

        // Enabling power saving needs the user's confirmation
        if( favorPerformance )
        {
	            // Confirm Performance Mode dialog
	        	LocalizableText[] options = {
	        		                        CommonMsgApp.OK_BUTTON, 
	        		                        CommonMsgApp.CANCEL_BUTTON
	        	                        };

	            // Blocks until the user picks a button. Anything other than OK returns false, so
	            // no busy dialog appears and nothing is sent.
	            LocalizableText response2 = 
	            	
	        	showMessageBox( true,
	                            new LocalizableText( AUIML_FILE, MAIN_PANEL + ".TEXT" ),
	                            new MessageText("com.ibm.hmc.common.bundles.WarningMsg",
	                            				"PowerSavingWarning", null,
	                					         MsgType.WARNING_MESSAGE, "         " ),
	                            MsgType.WARNING_MESSAGE, options );
	                            

	            // If the user does not confirm, processChange returns false before the busy dialog
	            // and the change, so nothing is sent.
	            if ( !response2.equals( CommonMsgApp.OK_BUTTON ) ) return false;
        }

        // Stays up while the mode is being sent; service removes it in its finally block.
        showBusyDialog( new LocalizableText( AUIML_FILE, MAIN_PANEL + ".TEXT" ),
		                new LocalizableText("com.ibm.hmc.common.bundles.InProgressMsg",
		                        			"PowerSavingInProgress"));		                

        PIHSCConsoleClient consoleClient =
        	PIHSCClientObjectFactory.getInstance().createConsoleClient();
        
        // Change the desired system power savings mode
        ArrayList al = new ArrayList( ids.length );
        
        // Collects each target's internal name so that one console call sets the mode on all of
        // them. For example, two selected CECs give a two-entry list and a single request.
        for( int i = 0; i < ids.length; i++ )
        {
        	PIHSCCECClient cecClient =
        	PIHSCClientObjectFactory.getInstance().createCECClient( ids[i] );
        	al.add( cecClient.getIntName() );
        }

        consoleClient.setCecPowerSavingMode( al, mode );       

		log("<- processInitialRequest()");
		// True makes service show the information box before it disposes the panel.
		return true;
    }

    private void showErrorBox( PIHscClientException pex ) throws TaskletException
	{
    	log("<- showErrorBox()" + pex.getMessage() );

		// Builds the error text from the bundle, message id and arguments carried by the
		// exception, and shows it under the REBUILD_CEC title.
		MessageText errorMessageText =
			CecTaskAssistant.createErrorMessageText(
					pex.getBundleName(), pex.getMsgId(), pex.getArgs());
		showMessageBox(
				true,
				new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
						"REBUILD_CEC"), errorMessageText, null, null);

	}
    
    private void log( String msg )
    {
        // All of the tasklet's tracing goes to the GUI_SERVER log under this class's trace mask.
        HMCLogger.info( "GUI_SERVER", TRACE_MASKD, msg );
    }

}
