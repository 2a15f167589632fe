/*
 * Runs an Identify LED task: the tasklet answers requests from an enclosure panel and a FRU panel,
 * reads enclosure and FRU identify-LED states from the hardware through either a CEC client or a
 * frame client, and turns those LEDs on or off. service routes each request by its Source and
 * Command values. serviceInitialRequest has to run first, because it records the target kind and
 * names and, through getAllEnclosureInfo, creates the client that later requests reuse from
 * instance fields. Hardware data arrives as PILEDDataBean parallel arrays, which
 * getEnclosureIdentLEDStructList folds into a list of enclosure IdentifyLEDStruct objects, each
 * holding its FRUs and a description fetched per location code through FruConfigExt. Each action
 * shows a busy dialog, then either updates the panel beans in place or writes a log entry and
 * shows an error message box.
 */
package com.ibm.hmc.ui.sys.led.id;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvFrame;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.cv.mom.CvProvidedObject;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.ui.sys.common.ServiceUtilErrorIds;
import com.ibm.hmc.ui.sys.service.FruConfigExt;
import com.ibm.hsc.client.PILEDDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.HSCPanelTasklet;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

/**
 * Handle the requests of the Identify LED task and respond to its panels.
 */

public class IdentifyLEDTasklet extends HSCPanelTasklet implements
        ServiceUtilErrorIds {

    /**
     * The three trace masks split output by depth. TRACE_MASKT carries method entry and exit at
     * trace level 1 and up. TRACE_MASKF carries flow detail at level 2 and up. TRACE_MASKD carries
     * diagnostics, mostly gated at level 3.
     */
    private static final String TRACE_MASKT = "JIDXLEDT";
    private static final String TRACE_MASKF = "JIDXLEDF";
    private static final String TRACE_MASKD = "JIDXLEDD";

    /**
     * Resource name passed, together with a panel name, to every openModalChild call, so both
     * panels open from the same definition.
     */
    private static final String AUIML_FILE_NAME = "com.ibm.hmc.ui.sys.led.id.res.IdentifyLED";

    /**
     * Each of these two names does two jobs: it is the panel id given to openModalChild, and it is
     * the Source value that service compares to route a request. Renaming one use without the
     * other breaks dispatch.
     */
    private static final String INITIAL_PANEL = "IdentifyLEDEnclosurePanel";
    private static final String FRU_PANEL = "IdentifyLEDFRUPanel";

    /**
     * The busy texts pair up by activity. BUSY_LED_TITLE_1 goes with TEXT_1, TEXT_2 or TEXT_5
     * while states are being read. BUSY_LED_TITLE_2 goes with TEXT_3 or TEXT_4 while an LED
     * command is being sent.
     */
    private static final LocalizableText BUSY_LED_TITLE_1 =
        new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",    
                                  "BUSY_LED_TITLE_1" );
    private static final LocalizableText BUSY_LED_TITLE_2 =
        new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",    
                                  "BUSY_LED_TITLE_2" );
    private static final LocalizableText BUSY_LED_TEXT_1 =
        new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",    
                                  "BUSY_LED_TEXT_1" );
    private static final LocalizableText BUSY_LED_TEXT_2 =
        new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",    
                                  "BUSY_LED_TEXT_2" );
    private static final LocalizableText BUSY_LED_TEXT_3 =
        new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",    
                                  "BUSY_LED_TEXT_3" );
    private static final LocalizableText BUSY_LED_TEXT_4 =
        new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",    
                                  "BUSY_LED_TEXT_4" );
    private static final LocalizableText BUSY_LED_TEXT_5 =
        new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",    
                                  "BUSY_LED_TEXT_5" );                              

   /**
    * Default text passed with the UNKNOWN resource key whenever no FRU description can be found
    * for a location code.
    */
   private static final String UNKNOWN = "Unknown";

    // Standard command values.

    public static final int     CMD_ACTIVATE            = 1;
    /**
     * These values are sent unchanged as the requested LED state, and isFruLedLit reads a state of
     * 1 as lit, so they have to match the state values the hardware reports.
     */
    public static final int     CMD_DEACTIVATE          = 0;

    // Standard parent descriptors
    public static final int ENCLOSURE_DESC  = 0;
    /**
     * Only FRU_DESC is compared anywhere, in setDescriptions, and only to choose the wording of a
     * trace line.
     */
    public static final int FRU_DESC        = 1;

    // Class logger instance.
    private static ClassLogInfo _logInfo = new ClassLogInfo(
            (byte)0xA8, (byte)0x80, "SFPUtilIdLED" );

    private static final String CMD_LINE_BUNDLE = "PIHscCmdLineBundle";

    /**
     * Tags found in a PILEDDataBean's enclosures array. ENCL marks an enclosure entry and SYS_TAG
     * marks the system entry, which is skipped. Any other value is treated as a FRU, and when a
     * filter is in use that value is compared with an enclosure location code.
     */
    private static final String ENCL = "encl";
    private static final String SYS_TAG = "sys";

    /**
     * Only the client that matches targetIsACec is created, in getAllEnclosureInfo. Every later
     * hardware call branches on targetIsACec to pick between these two fields, so the other field
     * is never used.
     */
    private PIHSCCECClient      r5Client  = null;
    private PIHSCFrameClient    r5fClient = null;
    // Local copy of selected system information
    private String selSystem = null;
    /**
     * Set from the target in serviceInitialRequest and later passed to getAllEnclosureInfo on an
     * enclosure refresh, so a refresh depends on the initial request having run.
     */
    private String userDefinedName = null;
    /**
     * Decided once in serviceInitialRequest: true for a CvComputerSystem target and false for a
     * CvFrame. It then chooses between r5Client and r5fClient, and between their differently named
     * methods, throughout the class.
     */
    private boolean targetIsACec;

    /**
     * Title used for every message box this tasklet shows, whether information or error.
     */
    private static final LocalizableText titleText =    
        new LocalizableText( "com.ibm.hsc.common.bundles.SFPResourceBundle",
                                   "IDENTIFY_LED_PROC_TASK_NAME" );

    /********************************************************************************************************
     * Method: IdentifyLEDTasklet
     * 
     * Constructor for objects of type 'IdentifyLEDTasklet'; traces its invocation.
     */
    public IdentifyLEDTasklet() {
        // The constructor only traces. The instance fields are filled in later, by
        // serviceInitialRequest and getAllEnclosureInfo.
        if( 1 <= Trace.LEVEL ) {            
            Trace.trace( TRACE_MASKT, "<> IdentifyLEDTasklet c-tor" );         
        }
    }

    /********************************************************************************************************
     * Method: service
     * 
     * Process both initial and subsequent taskletRequests from a panel of the Identify LED task. This method
     * extracts the source panel and command values from taskletRequest, and then uses them to determine
     * which Tasklet service method to call.
     * 
     * @param taskletRequest specifies the PanelTaskletRequest.
     * @param taskletResponse contains the data structures to send to the handler of the TaskletResponse.
     * @exception TaskletException if an error occurs with taskletRequest.
     */
    public void service( PanelTaskletRequest taskletRequest ,
                         PanelTaskletResponse taskletResponse )
            throws TaskletException {

        if( 1 <= Trace.LEVEL ) {
            Trace.trace( TRACE_MASKT, "-> IdentifyLEDTasklet.service()" );
        }

        // The initial request builds and opens the enclosure panel. Dispose and cancel close the
        // task. Every other request is routed by its Source and then its Command. A Source that
        // names neither panel matches no branch below, and the response receives no call.
        if( taskletRequest.isInitialRequest() ) {
            serviceInitialRequest( taskletResponse );
        }
        else if( ( taskletRequest.isDisposed() ) || ( taskletRequest.isCanceled() ) ) {
            if ( 2 <= Trace.LEVEL ) {
                Trace.trace( TRACE_MASKF, 
                             "taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose()." ) ;
            }
            // Disposal or cancellation ends the task without any hardware access and without
            // updating the panels.
            taskletResponse.dispose();
        }
        else {  // Some taskletRequest other than Cancel is pending.

            if ( 2 <= Trace.LEVEL ) {
                Trace.trace( TRACE_MASKF, 
                             "Some taskletRequest other than Cancel is pending." ) ;
            }

            // Get command and source data from the dictionary.

            String                      command, 
                                        source;

            // Both values come from the request's data map. Either one may be absent, which is why
            // each is checked for null before it is compared.
            command = (String) taskletRequest.getData( "Command" ) ;
            source = (String) taskletRequest.getData( "Source" ) ;

            // A missing Source is mapped to the empty string so the equals tests below cannot
            // throw. The empty value then leads to noAction.
            if ( source == null ) {
                source = "" ;
            }
            
            if( 2 <= Trace.LEVEL ) {
                Trace.trace( TRACE_MASKF, "--  source=" + source ) ;
            }
            
            // determine which panel (and any associated) bean the command is associated with
            if ( source.equals( "" ) ) {                
                if ( 2 <= Trace.LEVEL ) {
                    Trace.trace( TRACE_MASKF, "Unspecified source" ) ;
                }
                
                taskletResponse.noAction() ;
            }
            // IdentifyLEDEnclosurePanel controls the updating of all enclosure/FRU LED states 
            else if ( source.equals( INITIAL_PANEL ) ) {  

                // The DataBean is cast to the enclosure bean type on the strength of the Source
                // check above. It is the bean the enclosure panel was opened with in
                // serviceInitialRequest.
                IdentifyLEDEnclosureBean dataBean = 
                             (IdentifyLEDEnclosureBean) taskletRequest.getData( "DataBean" );

                // As with Source, a null Command becomes the empty string so the string
                // comparisons below are null-safe.
                if ( command == null ) { 
                    command = "" ;
                }
                
                if( 2 <= Trace.LEVEL ) {
                    Trace.trace( TRACE_MASKF, "--  command=" + command ) ;
                }
                
                if ( command.equals( "" ) ) {
                    if ( 2 <= Trace.LEVEL ) {
                        Trace.trace( TRACE_MASKF, "Unspecified command" ) ;
                    }
                    
                    taskletResponse.noAction() ;
                }
                // See if the Refresh Panel button was selected
                else if ( command.equals( "RefreshEnclosurePanelButton" ) ) {
                    // Refresh re-reads every enclosure. Activate and deactivate share one method
                    // and differ only in the CMD value. ListFRUs opens the FRU panel for the
                    // enclosure selected on the enclosure panel.
                    serviceRefreshIdentifyLEDEnclosurePanel( taskletResponse, dataBean ) ;
                }
                // See if the Activate Enclosure LED button was selected
                else if ( command.equals( "ActivateEnclosureLEDButton" ) ) {
                    serviceIdentifyEnclosureLED( taskletResponse, dataBean, CMD_ACTIVATE ) ;
                }
                // See if the Dectivate Enclosure LED button was selected
                else if ( command.equals( "DeactivateEnclosureLEDButton" ) ) {
                    serviceIdentifyEnclosureLED( taskletResponse, dataBean, CMD_DEACTIVATE ) ;
                }
                // See if the 'List FRUs' option was selected from the enclosure panel
                else if ( command.equals( "SelectedMenu.ListFRUs" ) ) {
                    serviceDisplayEnclosureFRULeds( taskletResponse, dataBean ) ;
                }
                else {
                    if ( 2 <= Trace.LEVEL ) {
                        Trace.trace( TRACE_MASKF, "Unknown command, no action taken." ) ;
                    }
                    
                    taskletResponse.noAction() ;
                }
            }
            else if ( source.equals( FRU_PANEL ) ) {
                // On the FRU panel the DataBean is the IdentifyLEDFruBean built by
                // serviceDisplayEnclosureFRULeds, or its replacement from serviceRefreshFru.
                IdentifyLEDFruBean dataBean = 
                             (IdentifyLEDFruBean) taskletRequest.getData( "DataBean" );

                if ( command == null ) { 
                    command = "" ;
                }
                
                if( 2 <= Trace.LEVEL ) {
                    Trace.trace( TRACE_MASKF, "--  command=" + command ) ;
                }
                
                if ( command.equals( "" ) ) {
                    if ( 2 <= Trace.LEVEL ) {
                        Trace.trace( TRACE_MASKF, "Unspecified command" ) ;
                    }
                    
                    taskletResponse.noAction() ;
                }
                // See if the Refresh Panel button was selected
                else if ( command.equals( "RefreshFRUPanelButton" ) ) {
                    // The FRU commands mirror the enclosure ones. Refresh re-reads the enclosure
                    // that owns the listed FRUs, and the two LED buttons pass CMD_ACTIVATE or
                    // CMD_DEACTIVATE to the same method.
                    serviceRefreshFru( taskletResponse, dataBean ) ;
                }
                // See if the Activate FRU LED button was selected
                else if ( command.equals( "ActivateFRULEDButton" ) ) {
                    serviceIdentifyFruLED( taskletResponse, dataBean, CMD_ACTIVATE ) ;
                }
                // See if the Dectivate FRU LED button was selected
                else if ( command.equals( "DeactivateFRULEDButton" ) ) {
                    serviceIdentifyFruLED( taskletResponse, dataBean, CMD_DEACTIVATE ) ;
                }
                else {
                    if ( 2 <= Trace.LEVEL ) {
                        Trace.trace( TRACE_MASKF, "Unknown command" ) ;
                    }
                    
                    taskletResponse.noAction() ;
                }
            }
        }

        if( 1 <= Trace.LEVEL ) {            
            Trace.trace( TRACE_MASKT, "<- IdentifyLEDTasklet.service()" );         
        }
    }

    /********************************************************************************************************
     * Method: serviceRefreshFru
     * 
     * Refresh the Identify LED FRU panel in response to the user selecting the refresh button. This method is
     * invoked when "RefreshFRUPanelButton" is specified as the command value.
     * 
     * The FRU panel is not recreated; instead the FRU and enclosure tables are updated in place.
     * 
     * @param taskletResponse - specifies the PanelTaskletResponse for the refresh panel command.
     * @param nbr - bean to be refreshed
     */
    private void serviceRefreshFru( PanelTaskletResponse taskletResponse,
                                                           IdentifyLEDFruBean nbr ) {
        if( 1 <= Trace.LEVEL ) { 
            Trace.trace( TRACE_MASKT, 
                         "-> IdentifyLEDTasklet.serviceRefreshFru(PanelTaskletResponse, IdentifyLEDFruBean)" );
        }

        try {
            // Put up a busy dialog while re-querying the hardware.
            super.showBusyDialog( BUSY_LED_TITLE_1, BUSY_LED_TEXT_2 );

            // Update the enclosure struct with the states of all
            // LEDs which may have changed since the last refresh.
            IdentifyLEDStruct localpIdentifyStruct = nbr.getEnclosureIdentifyLEDStruct();
            // updateEnclosureIdentifyLEDStruct rewrites the state and FRU list of the struct
            // returned by the FRU bean's getter. The object is modified in place rather than
            // replaced, so holders of the same reference see the new values.
            updateEnclosureIdentifyLEDStruct( localpIdentifyStruct );

            // Pass a new bean to the panel.
            IdentifyLEDFruBean newBean = new IdentifyLEDFruBean();
            
            // The replacement bean receives the enclosure bean, both names, the selected enclosure
            // and system, and the task manager from the old bean. The bean name must stay the same
            // because the update below is addressed by that name.
            newBean.setEnclosureBean(nbr.getEnclosureBean());
            newBean.setBeanName(nbr.getBeanName()); // The bean name does not change.
            newBean.setDisplayableBeanName(nbr.getDisplayableBeanName());
            newBean.setSelectedEnclosure(nbr.getSelectedEnclosure());
            newBean.setSelectedSystem(nbr.getSelectedSystem());
            newBean.setUserTaskManager(nbr.getUserTaskManager());

            // Multiple-response mode lets this one request send two updates: the FRU table under
            // IdentifyLEDFruBean and the enclosure table under IdentifyLEDEnclosureBean. These are
            // the names assigned in serviceDisplayEnclosureFRULeds and serviceInitialRequest.
            taskletResponse.setMultipleResponseMode();
            HashMap dictionary = new HashMap( 3 );
            dictionary.put( "Source", FRU_PANEL );
            dictionary.put( "DataBean", newBean );
            dictionary.put( "Command", "refreshFruTable" );
            taskletResponse.update( "IdentifyLEDFruBean", dictionary );    
            
            // The enclosure bean travels inside the FRU bean, so the enclosure panel opened
            // underneath is refreshed from the same request without the user going back to it.
            IdentifyLEDEnclosureBean encBean = newBean.getEnclosureBean();
            HashMap dict1 = new HashMap();
            dict1.put( "DataBean", encBean );
            dict1.put( "Command", "refreshEnclTable" );
            taskletResponse.update( "IdentifyLEDEnclosureBean", dict1 );  
            
            // The busy dialog is cleared only after both updates have been queued. On failure the
            // catch clears it before the error message is shown.
            super.destroyBusyDialog();
        }
        catch (Exception e){
            if( 2 <= Trace.LEVEL ) {
                Trace.trace( TRACE_MASKF, 
                             "-- unexpected exception querying LED states: " + e );
                Trace.trace( TRACE_MASKF, e );
            }
            
            try {
                String msgID;
                super.destroyBusyDialog(); // need to reset this if erroring
                AusMicrocodeLog msLog = new AusMicrocodeLog( _logInfo,
                                                             (short) 65,
                                                             e );
                msLog.writeEntry( null );
                
                // The message id depends on the failure. An exception whose message is
                // CIMNullClient, the text getAllEnclosureInfo throws when no client exists, gets
                // 0242. Any other PIHscClientException gets 0243, and anything else gets 0245. The
                // literal comes first in equals so a null message cannot throw.
                if ( "CIMNullClient".equals( e.getMessage() ) ) {
                    msgID = "0242";                        
                }
                else if ( e instanceof PIHscClientException ) {
                    msgID = "0243";
                }
                else {
                    msgID = "0245";
                }

                HSCLocalizableMsg lclMsg = new HSCLocalizableMsg(
                        MsgType.ERROR_MESSAGE, "S",
                        "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                        msgID, null);
                super.showMessageBox( true, titleText, lclMsg );
            }
            catch (TaskletException te2) {
                if ( 3 <= Trace.LEVEL ) {
                    Trace.trace( TRACE_MASKD, "-- exception destroying busy dialog: " + te2 );
                }
            }
            
            // noAction leaves both panels showing the data they had before the failed refresh.
            taskletResponse.noAction();
        }

        if( 1 <= Trace.LEVEL ) { 
            Trace.trace( TRACE_MASKT, 
                         "<- IdentifyLEDTasklet.serviceRefreshFru(PanelTaskletResponse, IdentifyLEDFruBean)");
        }
    }

    /**
     * Identify the LEDs for all the selected FRUs.
     */
    private void serviceIdentifyFruLED (
                            PanelTaskletResponse   taskletResponse,
                            IdentifyLEDFruBean   bean,
                            int            cmd ) {

        if( 1 <= Trace.LEVEL ) { 
            Trace.trace( TRACE_MASKT, 
                         "-> IdentifyLEDTasklet.serviceIdentifyFruLED(PanelTaskletResponse, IdentifyLEDFruBean, " + 
                         cmd + ")");
        }

        // Identify the selected FRUs
        processIdentifyFruLEDCmd( bean, cmd );

        // processIdentifyFruLEDCmd, called just before this, shows its own busy dialog and result
        // message and catches its own errors. This re-read therefore runs whether or not the
        // command was accepted.
        try {
            super.showBusyDialog( BUSY_LED_TITLE_1, BUSY_LED_TEXT_5 );
            // Update the internal info with the latest states.
            IdentifyLEDStruct locaInternalLEDS = bean.getEnclosureIdentifyLEDStruct();
            // Reading the states again after the command lets the tables show what the hardware
            // now reports rather than the state that was requested.
            updateEnclosureIdentifyLEDStruct( locaInternalLEDS );

            // Update the FRU task view
            taskletResponse.setMultipleResponseMode();
                
            HashMap dictionary = new HashMap( 3 );
            // Unlike serviceRefreshFru, this sends the same FRU bean back instead of a new copy,
            // so the panel keeps whatever else the bean carries.
            dictionary.put( "DataBean", bean );
            dictionary.put( "Command", "refreshFruTable" );
            dictionary.put( "Source", FRU_PANEL );
            taskletResponse.update( "IdentifyLEDFruBean", dictionary ); 
            
            HashMap dict1 = new HashMap( 2 );
            // The enclosure table is refreshed too, because a FRU LED change can alter what the
            // enclosure row shows.
            dict1.put( "DataBean", bean.getEnclosureBean() );
            dict1.put( "Command", "refreshEnclTable" );
            taskletResponse.update( "IdentifyLEDEnclosureBean", dict1 );           

            super.destroyBusyDialog();
        }
        catch (Exception e) {
            // The error path matches serviceRefreshFru: clear the busy dialog, write a log entry,
            // choose among 0242, 0243 and 0245, show the message, and answer with noAction.
            if( 3 <= Trace.LEVEL ) {
                Trace.trace( TRACE_MASKD, "-- unexpected exception querying LED states: " + e );
            }
            if ( 2 <= Trace.LEVEL ) {
                Trace.trace( TRACE_MASKF, e );
            }
            
            try {
            	String msgID;
                super.destroyBusyDialog(); // need to reset this if erroring
                AusMicrocodeLog msLog = new AusMicrocodeLog( _logInfo,
                                                             (short) 65,
                                                             e );
                msLog.writeEntry( null );
                
                if ( "CIMNullClient".equals( e.getMessage() ) ) {
                    msgID = "0242";                        
                }
                else if ( e instanceof PIHscClientException ) {
                    msgID = "0243";
                }
                else {
                    msgID = "0245";
                }
                
                HSCLocalizableMsg lclMsg = new HSCLocalizableMsg(
                        MsgType.ERROR_MESSAGE, "S",
                        "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                        msgID, null);
                super.showMessageBox( true, titleText, lclMsg );
            }
            catch (TaskletException te2) {
                if ( 3 <= Trace.LEVEL ) {
                    Trace.trace( TRACE_MASKD, "-- exception destroying busy dialog: " + te2 );
                }
            }
            
            taskletResponse.noAction();
        }
    
        if( 1 <= Trace.LEVEL ) { 
            Trace.trace( TRACE_MASKT, 
                         "<- IdentifyLEDTasklet.serviceIdentifyFruLED(PanelTaskletResponse, IdentifyLEDFruBean, " +
                         cmd + ")");
        }
    }

    /********************************************************************************************************
     * Method: serviceRefreshIdentifyLEDEnclosurePanel
     * 
     * Refresh the Identify LED Enclosure panel in response to the user selecting the refresh button. This
     * method is invoked when "RefreshEnclosurePanelButton" is specified as the command value.
     * 
     * The enclosure panel is not recreated; instead the enclosure information is re-queried and the
     * enclosure table is updated in place.
     * 
     * @param taskletResponse specifies the taskletResponse.
     * @param nbr is the bean to be refreshed.
     * @exception TaskletException if an error occurs generating the response.
     */
    private void serviceRefreshIdentifyLEDEnclosurePanel ( PanelTaskletResponse taskletResponse, 
                                                  IdentifyLEDEnclosureBean nbr ) 
                                                  throws TaskletException {

        if( 1 <= Trace.LEVEL ) { 
            Trace.trace( TRACE_MASKT, "-> IdentifyLEDTasklet.serviceRefreshIdentifyLEDEnclosurePanel(PanelTaskletResponse, IdentifyEnclosureBean)");
        }

        try {
            // Put up a busy dialog while re-querying the hardware.
            super.showBusyDialog( BUSY_LED_TITLE_1, BUSY_LED_TEXT_1 );
            // getAllEnclosureInfo rebuilds the whole enclosure list from the hardware, using the
            // userDefinedName stored by the initial request, and the new list replaces the bean's
            // old one.
            nbr.setEnclosureIdentifyLEDStruct(getAllEnclosureInfo( userDefinedName ) ); // call method to refresh internal states
            
            // Updating the enclosure panel view
            HashMap dictionary = new HashMap( 3 );
            dictionary.put("Command", "refreshEnclTable");
            dictionary.put("Source", INITIAL_PANEL);
            dictionary.put("DataBean", nbr);
            // The update is addressed by the name the bean carries, which serviceInitialRequest
            // set to IdentifyLEDEnclosureBean.
            taskletResponse.update(nbr.getBeanName(), dictionary);

            super.destroyBusyDialog();
        }
        catch(Exception e) {
            if( 2 <= Trace.LEVEL ) { 
                Trace.trace( TRACE_MASKF, "-- unexpected exception caught -> " + e); 
                Trace.trace( TRACE_MASKF, e); 
            }
            
            // A failed enclosure refresh is only traced. No log entry or message box is produced,
            // and the panel keeps its old table. destroyBusyDialog sits outside any try here, so a
            // TaskletException from it leaves this method.
            taskletResponse.noAction();
            super.destroyBusyDialog();
        }
        
        if( 1 <= Trace.LEVEL ) { 
            Trace.trace( TRACE_MASKT, "<- IdentifyLEDTasklet.serviceRefreshIdentifyLEDEnclosurePanel(PanelTaskletResponse, IdentifyEnclosureBean)" );
        }
    }

    /**
     * Identify the LEDs for all the selected Enclosures.
     */
    private void serviceIdentifyEnclosureLED (
                                    PanelTaskletResponse   taskletResponse,
                                    IdentifyLEDEnclosureBean   mainBean,
                                    int                  cmd ) throws TaskletException {
        // Get the selected enclosure from the bean.
        IdentifyLEDStruct locInternalLEDs = mainBean.getSelectedEnclosureIdentifyLEDStruct();

        // Deactivating an enclosure is refused while any FRU LED under it is lit: the user gets
        // information message 0255 and nothing is sent. isFruLedLit returns false when its query
        // fails, so a failed check lets the deactivation go ahead. Activation is never checked.
        if ( ( cmd == CMD_DEACTIVATE ) && ( isFruLedLit( locInternalLEDs.getLocCode() ) ) ) {
            // Must deactivate all FRU LEDs before deactivating enclosure.
            HSCLocalizableMsg lclMsg = new HSCLocalizableMsg(
                    MsgType.INFORMATION_MESSAGE, "S",
                    "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                    "0255", null);
            super.showMessageBox( true, titleText, lclMsg );
            taskletResponse.noAction();
        }
        else {

            // serviceIdentifyEnclosureLEDCmd reports its own success or failure and does not
            // throw, so the states are read again below in both cases. The busy dialog after it
            // lies outside the try, so a TaskletException from it reaches service.
            serviceIdentifyEnclosureLEDCmd( locInternalLEDs, cmd );

            // Show a busy indicator while the LED states are re-queried.
            super.showBusyDialog( BUSY_LED_TITLE_1, BUSY_LED_TEXT_5 );
            
            try {
                // The re-read fills locInternalLEDs in place. It throws if the hardware call fails
                // or no enclosure matches, and the catch below reports that.
                updateEnclosureIdentifyLEDStruct( locInternalLEDs );
                
                if( 2 <= Trace.LEVEL ) { 
                    Trace.trace( TRACE_MASKF, "-- the selected enclosure after update:" ); 
                    locInternalLEDs.traceContents(2,TRACE_MASKF,7);
                }
                
                // The refreshed struct is written back into the bean before the bean is sent, so
                // the enclosure table shows the new LED state.
                mainBean.updateEnclosureIdentifyLEDStruct( locInternalLEDs );
                HashMap dictionary = new HashMap( 3 );
                dictionary.put("Command", "refreshEnclTable");
                dictionary.put("Source", INITIAL_PANEL);
                dictionary.put("DataBean", mainBean);
                taskletResponse.update(mainBean.getBeanName(), dictionary)  ;
                super.destroyBusyDialog();
            } 
            catch( Exception e ) {
                if(2 <= Trace.LEVEL)  {
                    Trace.trace( TRACE_MASKF, "-- exception occurred while attempting to launch FRU dialog, " +
                                                        "e is " + e );
                    Trace.trace( TRACE_MASKF, e );
                }
                
                // This path always reports message 0245, whatever the exception was. If reporting
                // itself fails, the inner catch still sends noAction so the request gets an
                // answer.
                try {
                    super.destroyBusyDialog(); // need to reset this if erroring
                    AusMicrocodeLog msLog = new AusMicrocodeLog( _logInfo,
                                                                 (short) 65,
                                                                 e );
                    msLog.writeEntry( null );
                    HSCLocalizableMsg lclMsg = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "S",
                                                       "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                                                       "0245", null);
                    super.showMessageBox( true, titleText, lclMsg );
                    // After reporting the refresh failure, the enclosure panel keeps its old data.
                    taskletResponse.noAction();
                }
                catch ( Exception ex ) {
                    if (2 <= Trace.LEVEL) {
                        Trace.trace( TRACE_MASKF, "Another exception caught during request, e1 is " + ex);
                    }
                    
                    taskletResponse.noAction();
                }
            }
        }
    }

    /********************************************************************************************************
     * Method: serviceInitialRequest
     * 
     * Handle the initial request for the identify LED task. <ul> <li>Verify that the target is a CEC or a
     * frame.
     * 
     * <li>Place a dialog up to inform user that we're retrieving resources information.
     * 
     * <li>Retrieve the enclosure information.
     * 
     * <li>Place the information in the 'enclosure' bean, and open the enclosure panel with it.
     * 
     * <li>In the event this logic encounters an exception, log it, show an error message and open the
     * enclosure panel anyway.
     * 
     * </ul>
     * 
     * @param taskletResponse contains the status/data structures to send to the panel.
     */
    private void serviceInitialRequest( PanelTaskletResponse taskletResponse ) throws TaskletException {
        if( 1 <= Trace.LEVEL ) { 
            Trace.trace( TRACE_MASKT, 
                         "-> IdentifyLEDTasklet.serviceInitialRequest(PanelTaskletResponse)" ); 
        }
        

        // Preclear the stored enclosureInfo Bean   
        IdentifyLEDEnclosureBean enclosureInfoBean = new IdentifyLEDEnclosureBean();
        // The name set here is the key that later updates use, both through nbr.getBeanName() and
        // as the literal in serviceRefreshFru and serviceIdentifyFruLED.
        enclosureInfoBean.setBeanName( "IdentifyLEDEnclosureBean" );
    
        // Only the first target id is used. The managed object manager resolves it to the object
        // the task was launched against, and the cast assumes a CvProvidedObject.
        ObjectId[] targetIds = presentationTaskParms.getTargetIds();
        CvProvidedObject targetObj = (CvProvidedObject) CvManagedObjectManager.getManagedObjectManager().get( targetIds[0] );

        // Verify we have appropriate target object type selected
        if ( !( ( targetObj instanceof CvComputerSystem ) || 
              ( targetObj instanceof CvFrame ) ) ) {
                // A target that is neither a system nor a frame ends the request with noAction. No
                // panel opens and no client is created.
                taskletResponse.noAction();
        }
        else {
            // Extract additional target information available for CEC or Frame
            if( targetObj instanceof CvComputerSystem ) {
                targetIsACec = true;
                if( 2 <= Trace.LEVEL ) {
                    Trace.trace( TRACE_MASKF, "-- target selected is a CEC"); 
                }
            }
            else {
                targetIsACec = false;
                if( 2 <= Trace.LEVEL ) {
                    Trace.trace( TRACE_MASKF, "-- target selected is a Frame"); 
                }
            }
            
            // Both values stay on the tasklet for later requests. userDefinedName identifies the
            // system to the client factory. selSystem is the string getDescription slices by
            // position, so it needs at least eight characters laid out as type, separator, model.
            userDefinedName = targetObj.getUserDefinedName();
            selSystem = targetObj.getName();
            if( 2 <= Trace.LEVEL ) {
                Trace.trace( TRACE_MASKF, "-- selected system is: " + selSystem + 
                                                    ", user defined name is: " + userDefinedName); 
            }

            // The selected system is stored on the bean only when it is non-empty; otherwise the
            // bean keeps its default value.
            if ( (selSystem != null) && (selSystem.length() != 0) ) {
                enclosureInfoBean.setSelectedSystem( selSystem );
            }

            try {
                // Put up a busy dialog while re-querying the hardware.
                super.showBusyDialog( BUSY_LED_TITLE_1, BUSY_LED_TEXT_1 );

                // The busy dialog is shown before this call and cleared after the panel opens, so
                // it stays up while the client is created and all hardware data is read.
                ArrayList enclEILStructList = getAllEnclosureInfo( userDefinedName );

                if( 2 <= Trace.LEVEL ) { 
                    StringBuffer strb = new StringBuffer( "-- retrieved " );
                    strb.append( (enclEILStructList != null ? enclEILStructList.size() : 0) );
                    strb.append(" from call to getAllEnclosureInfo");
                    Trace.trace( TRACE_MASKF, strb.toString() ); 
                }

                // We need to keep the entire ArrayList of InternalLedStructs around so that we 
                // aren't forced to rebuild the entire hardware hierarchy every time a cmd is to be sent.  
                enclosureInfoBean.setEnclosureIdentifyLEDStruct( enclEILStructList );
                // The normal result of the initial request is the enclosure panel, opened modally
                // with the filled bean.
                taskletResponse.openModalChild( AUIML_FILE_NAME , INITIAL_PANEL, enclosureInfoBean );
                super.destroyBusyDialog();
            }
            catch (Exception e) {
                if( 2 <= Trace.LEVEL ) {
                    Trace.trace( TRACE_MASKF, "-- caught exception during initial service request:  " + e ); 
                    Trace.trace( TRACE_MASKF, e ); 
                }
                
                super.destroyBusyDialog();

                // getMessage can return null, so the exception's toString is used instead to keep
                // the equals checks below from throwing. The text is then replaced by a message
                // id.
                String msgId = (e.getMessage() != null ? e.getMessage() : e.toString() );
    
                AusMicrocodeLog msLog = new AusMicrocodeLog( _logInfo,
                                                             (short) 65,
                                                             e );
                // Each failure of the initial request writes one log entry here, in addition to
                // any entries getAllEnclosureInfo has already written.
                msLog.writeEntry( null );
                
                // CIMNullClient maps to 0242. A PIHscClientException keeps its own id only when
                // that id is 0238 and otherwise becomes 0243. Every other exception becomes 0245.
                // For example, a client exception carrying 0238 shows 0238, while one carrying any
                // other id shows 0243.
                if ( msgId.equals("CIMNullClient") ) {
                    msgId = "0242";                        
                }
                else if ( e instanceof PIHscClientException ) {
                    msgId = ((PIHscClientException)e).getMsgId();
                    
                    if( 2 <= Trace.LEVEL ) { 
                        Trace.trace( TRACE_MASKF, "-- PIHscClientException msg ID is " + msgId); 
                    }
                    
                    if ( msgId.equals("0238") ) {
                    	msgId = "0238";
                    }
                    else {
                    	msgId = "0243";                        
                    }
                }
                else {
                    msgId = "0245";
                }
                
                HSCLocalizableMsg lclMsg = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "S",
                                                                 "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                                                                 msgId, null);
                super.showMessageBox( true, titleText, lclMsg );
                
                // The panel is opened even after a failure, possibly with a bean that has no
                // enclosure list. If opening it throws as well, terminate ends the task.
                try {
                    // be sure to send the bean(s) back to the panel
                    taskletResponse.openModalChild( AUIML_FILE_NAME , INITIAL_PANEL, enclosureInfoBean );
                }
                catch (Exception ex) {
                    if( 2 <= Trace.LEVEL ) { 
                        Trace.trace( TRACE_MASKF, "Another exception caught during initial service request, e1 is " + ex); 
                    }
                    
                    taskletResponse.terminate();
                }
            }
        }

        if( 1 <= Trace.LEVEL ) { 
            Trace.trace( TRACE_MASKT, "<- IdentifyLEDTasklet.serviceInitialRequest(PanelTaskletResponse)" ); 
        }
    }

    /**
     * Since descriptions are not always returned from the CIM call, we must call into the Fru Config API
     * (client) to actually get a real description.
     */
    private void setDescriptions ( ArrayList struct, String mtms, int type ) {

        if( 1 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKT,
            "-> IdentifyLEDTasklet.setDescriptions()" );
        }

        // One-element arrays are used because queryDescriptionsByLocation takes and returns
        // arrays; each location code is queried on its own.
        String locCodes[] = new String[1];
        String desc[] = new String[1];

        if( 2 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKF, 
            "-- input ILS array size is " + struct.size() ); }
            
        // Only element 0 is checked. If it already has a non-empty description, the whole list is
        // treated as described and skipped. An empty list makes get(0) throw.
        IdentifyLEDStruct ilStr = (IdentifyLEDStruct) struct.get(0);
        String desc_00 = ilStr.getDescription();

        // Only set the descriptions if they haven't been set already.
        if( ( desc_00 != null ) && ( desc_00.length() != 0 ) ) {
            if( 2 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKF, "-- found prior descriptions already set (" + 
                desc_00 + ") - bypass routine" ); }
        }
        else {
            if( 2 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKF, "-- mtms for FruConfigExt constructor is " + "<" + mtms + ">" );}
            // The string is sliced by position: characters 0 to 3 are the machine type and 5 to 7
            // are the model, skipping the separator at index 4. For example, AAAA-BBB*CCC gives
            // AAAA and BBB. A string shorter than eight characters makes substring throw.
            String mT = mtms.substring(0, 4);
            String mM = mtms.substring(5, 8);
            FruConfigExt fc = new FruConfigExt(mT, mM );

            // Every struct in the list is given a description, whatever its earlier value, once
            // the check on element 0 has decided that the list needs descriptions.
            for( int i = 0; i < struct.size(); ++i ) {
    
                // Get the struct so that you can access the fields.
                ilStr = (IdentifyLEDStruct) struct.get(i);
                locCodes[0] = ilStr.getLocCode();

                if( 2 <= Trace.LEVEL) { 
                    if ( type == FRU_DESC ) {
                        Trace.trace( TRACE_MASKF, "-- Fru " + i + " locCode is " + "<" + locCodes[0] + ">" );
                    }
                    else {
                        Trace.trace( TRACE_MASKF, "-- Enclosure " + i + " locCode is " + "<" + locCodes[0] + ">" );
                    }
                }

                try {
                    // A failed query is traced and not rethrown, so one bad location code does not
                    // stop the loop over the remaining structs.
                    desc = fc.queryDescriptionsByLocation( locCodes, null );
                }
                catch (Exception e) {
                    if( 2 <= Trace.LEVEL) { 
                        StringBuffer strb = new StringBuffer( "-- Caught ");
                        strb.append(e.toString());
                        strb.append(" on call to fc.queryDescriptionsByLocation(\"");
                        strb.append(locCodes);
                        strb.append("\", null).");
                        Trace.trace( TRACE_MASKF, strb.toString() ); 
                        Trace.trace( TRACE_MASKF, e );
                    }
                }

                String fruDesc = null;
                
                // A null answer is replaced by the localized Unknown text, with UNKNOWN passed
                // along to getMessage, so the struct is not left without a description.
                if( desc[0] == null ) {
                    fruDesc = HSCResourceBundleUtil.getMessage( "SFPResourceBundle",
                                                                "UNKNOWN",
                                                                UNKNOWN );
                }
                else {
                    fruDesc = desc[0];
                }
                
                if( 2 <= Trace.LEVEL) { 
                    Trace.trace( TRACE_MASKF, "-- FRU description for " + locCodes[0] + " is " + "<" + fruDesc + ">" );
                }

                ilStr.setDescription( fruDesc );

            }
        }

        if( 1 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKT,
            "<- IdentifyLEDTasklet.setDescriptions()" );
        }
    }

    /**
     * Update the internal info object with the states of all the LEDs.
     */
    private void updateEnclosureIdentifyLEDStruct( IdentifyLEDStruct locInternalLEDS ) throws Exception {
        // The enclosure's location code doubles as the filter for the re-read, so only that
        // enclosure and its FRUs come back.
        String locCode = locInternalLEDS.getLocCode();

        if( 1 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKT,
            "-> IdentifyLEDTasklet.updateEnclosureIdentifyLEDStruct(IdentifyLEDStruct=\"" + locCode + "\")");
        }

        ArrayList updatedLocInternalLEDS = null;

        // Both list builders read all hardware data again and keep only the enclosure whose
        // location code matches. The frame builder returns null when the client returns no data,
        // and then the update below is skipped.
        if( targetIsACec ) {
            updatedLocInternalLEDS = getCECEnclosureIdentLEDStructList( r5Client, locCode );
        }
        else {
            updatedLocInternalLEDS = getFrameIdentLEDStructList( r5fClient, locCode );
        }
        
        // Because of the filter, only the matching enclosure is added to the list, so index 0 is
        // that enclosure. If none matches, the list is empty and get(0) throws to the caller.
        if( updatedLocInternalLEDS != null ) {
            
            // The first element of the returned ILS list is the enclosure.
    
            IdentifyLEDStruct updILS = (IdentifyLEDStruct) updatedLocInternalLEDS.get(0);
    
            // This check uses 2 < Trace.LEVEL, so these dumps appear only at trace level 3 and
            // above, unlike the level 2 traces elsewhere.
            if( 2 < Trace.LEVEL ) { 
                Trace.trace( TRACE_MASKF, "-- the updated enclosure:" ); 
                updILS.traceContents(2,TRACE_MASKF,7);
            }
            
            // Update the loc codes state for the enclosure.
            locInternalLEDS.setState( updILS.getState() );
            
            // Update the loc codes state and location codes for 
            // all the FRUs under the selected enclosure.
            locInternalLEDS.updateFRUIdentifyLEDStructList( updILS.getFRUList() );

            if( 2 < Trace.LEVEL ) {
                 Trace.trace( TRACE_MASKF, "-- the input enclosure after update:" ); 
                 locInternalLEDS.traceContents(2,TRACE_MASKF,7);
            }    
        }

        if( 1 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKT,
            "<- IdentifyLEDTasklet.updateEnclosureIdentifyLEDStruct(IdentifyLEDStruct=\"" + locInternalLEDS.getLocCode() + "\")");
        }

    }

    /**
     * Update the InternalLEDStruct of the enclosure with the given location code, and its FRUs, with the
     * states of their LEDs.
     */
    private void updateILS( ArrayList locInternalLEDS, String locCode ) {

        if( 1 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKT,
            "-> IdentifyLEDTasklet.updateILS()" );
        }

        if( 2 <= Trace.LEVEL ) { 
            Trace.trace( TRACE_MASKF, "-- input locCode is " + locCode );
        }

        // Match on the enclosure to get the states of the FRUs
        for( int i = 0; i < locInternalLEDS.size(); ++i ) {

            // The loop looks through the list for the enclosure with the given code. Its states
            // then come from a separate query for that enclosure alone, not from a full re-read.
            IdentifyLEDStruct locICData = (IdentifyLEDStruct) locInternalLEDS.get(i);
            String encLocCode = locICData.getLocCode();

            if( encLocCode.equals(locCode) ) {
                if( 2 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKF, "-- enclosure locCode match found" ); }
                try {
                    Vector pldBean = null;

                    if( targetIsACec ) {
                        // The query is made for the location code of the matching struct and goes
                        // through the client that matches the target kind.
                        pldBean = r5Client.getIdentifyLEDUnderEnclosure(encLocCode);
                    }
                    else {
                        pldBean = r5fClient.getIdentifyLEDUnderEnclosure(encLocCode);
                    }
                        
                    // The returned beans are read by position. Bean 0 gives the enclosure state,
                    // and bean j gives the state of FRU j-1, in each case from element 0 of its
                    // states array. For example, three beans update the enclosure, FRU 0 and FRU
                    // 1. The struct's FRU list must be in the same order as the hardware returns
                    // its beans.
                    if ( ( pldBean != null ) && ( pldBean.size() > 0 ) ) {

                        if( 2 <= Trace.LEVEL ) { 
                            Trace.trace( TRACE_MASKF, "-- number of PILEDDataBeans returned is " + pldBean.size() ); 
                        }
                        
                        PILEDDataBean pldDB = null;
                        Integer[] ledStates = null;
                        ArrayList fruList = locICData.getFRUList();

                        // The first element is the enclosure; the following
                        // elements are the FRUs of that enclosure, in order.
                        for(int j = 0; j < pldBean.size(); ++j) {
                            
                            pldDB = (PILEDDataBean) pldBean.elementAt(j);

                            ledStates = pldDB.getLEDStates();

                            if ( j == 0 ) {
                                locICData.setState( ledStates[0] );
                            }
                            else {
                                IdentifyLEDStruct fru = (IdentifyLEDStruct) fruList.get(j-1);
                                fru.setState( ledStates[0] );
                            }
                        }
                        // Whether beans came back or not, the search ends at the first matching
                        // enclosure.
                        break; // out of for loop
                    } // end if
                    else {
                        if( 2 <= Trace.LEVEL ) { 
                            Trace.trace( TRACE_MASKF, "-- vector returned from getIdentifyLEDUnderEnclosure() call is null or 0 lengtyh" ); 
                        }
                        break; // out first for loop
                    }
                }
                catch (Exception e) {
                    // Exceptions are only traced. The states keep their previous values and the
                    // loop goes on to the next struct.
                    if( 2 <= Trace.LEVEL ) { 
                        Trace.trace( TRACE_MASKF, "-- exception caught. e is " + e); 
                    }
                    if ( 2 <= Trace.LEVEL ) { 
                        Trace.trace( TRACE_MASKF, e );
                    }   
                }
            }
        }

        if( 1 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKT,
            "<- IdentifyLEDTasklet.updateILS()" );
        }
    }


    /**
     * Determine if the LED of any FRU under the given enclosure is lit.
     */
    private boolean isFruLedLit ( String locCode ){

        // ledLit starts false, so a failed or empty query reports that no FRU is lit.
        boolean ledLit = false;
        if( 1 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKT,
            "-> IdentifyLEDTasklet.isFruLedLit()" );
        }

        try {
            Vector pldBean = null;

            if( targetIsACec ) {
                pldBean = r5Client.getIdentifyLEDUnderEnclosure(locCode);
            }
            else {
                pldBean = r5fClient.getIdentifyLEDUnderEnclosure(locCode);
            }
                
            // A null or empty result skips the loop, and the method returns false.
            if ( ( pldBean != null ) && ( pldBean.size() > 0 ) ) {

                if( 2 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKF, "-- number of PILEDDataBeans returned is " + pldBean.size() ); }
                
                PILEDDataBean pldDB = null;
                Integer[] ledStates = null;
                String[] ledLocCodes = null;

                for(int j = 0; j < pldBean.size(); ++j) {

                    pldDB = (PILEDDataBean) pldBean.elementAt(j);

                    // The locCodes array maps directly to the led states array.
                    ledStates = pldDB.getLEDStates();
                    ledLocCodes = pldDB.getLocationCodes();
                    
                    if( 2 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKF, "-- states[0] for this PILEDDatatBean element is " + ledStates[0] ); 
                            for( int k = 0; k < ledLocCodes.length; ++k ) {        
                                String lc = ledLocCodes[k];
                                Trace.trace( TRACE_MASKF, "-- location code(s) for this PILEDDatatBean is " + lc );
                            }
                    }
            
                    // A location code containing '-' is a FRU; check whether its LED is on.
                    if( ledLocCodes != null ) {
                        // Only index 0 of each bean is checked. A code containing a hyphen counts
                        // as a FRU, and state 1 counts as lit. For example, a bean for U1-P1 in
                        // state 1 returns true at once, while U1 is passed over whatever its
                        // state.
                        String lc = ledLocCodes[0];
                        if ( ( lc != null ) && ( lc.indexOf("-") != -1 ) && ( ledStates[0].intValue() == 1 ) ) {
                            ledLit = true;
                            break;
                        }
                    }
                }
            }  // end if
        }
        catch (Exception e) {
            if( 2 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKF, "-- exception caught. e is " + e); }
            if ( 2 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKF, e );}   
        }
    
        if ( 2 <= Trace.LEVEL ) {
            if( ledLit ) {
                Trace.trace( TRACE_MASKF, "-- at least one Fru has it's LED lit" );
            }
            else {
                Trace.trace( TRACE_MASKF, "-- no Frus have their LEDs active." );
            }
        }

        if( 1 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKT, 
            "<- IdentifyLEDTasklet.isFruLedLit()" );
        }

        // The caller uses true to refuse enclosure deactivation.
        return ledLit;
    }


    /**
     * Go ahead and blink/unblink the LEDs for this enclosure.
     */
    private void serviceIdentifyEnclosureLEDCmd( IdentifyLEDStruct pILS, int cmd ) {

        if( 1 <= Trace.LEVEL ) { 
            Trace.trace( TRACE_MASKT, "-> IdentifyLEDTasklet.serviceIdentifyEnclosureLEDCmd()");
        }

        // The enclosure's own location code is the only entry sent, so FRU LEDs under it are not
        // changed by this command.
        String locCode = pILS.getLocCode();

        try {
            // The second title and the third text form the pair used while a command is being
            // sent.
            super.showBusyDialog( BUSY_LED_TITLE_2, BUSY_LED_TEXT_3 );
            
            if( 2 <= Trace.LEVEL ) {
                Trace.trace( TRACE_MASKF, 
                             "-- parms to setIdentifyLEDStates are: " + ( locCode != null ? locCode : "null" ) + 
                             " and " + cmd );
            }
        
            String[] locCodes = new String[1];
            locCodes[0] = locCode;
        
            // states carries the CMD value, 1 or 0. types carries 2, the same value
            // processIdentifyFruLEDCmd sends for each FRU.
            Integer[] states = new Integer[1];
            states[0] = new Integer(cmd);
        
            Integer[] types = new Integer[1];
            types[0] = new Integer(2);
           
            // The CEC client and the frame client name the setter differently, but both take the
            // same three parallel arrays.
            if( targetIsACec ) { 
                r5Client.setIdentifyLEDStates(locCodes, states, types);
            }
            else {
                r5fClient.setIdentifyLEDs(locCodes, states, types);
            }

            // This inner try keeps a failure to clear the dialog or show the success box from
            // reaching the outer catch and being reported as a failed command.
            try {
                // Clear the busy dialog
                super.destroyBusyDialog();

                // Activate cmd sent successfully.
                HSCLocalizableMsg lclMsg = new HSCLocalizableMsg(
                        MsgType.INFORMATION_MESSAGE, "S",
                        "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                        "0105", null);
                // Information message 0105 reports that the command was sent. LED states are read
                // again afterwards by the caller.
                super.showMessageBox( true, titleText, lclMsg );
            }
            catch (Exception e) {
                if( 3 <= Trace.LEVEL ) { 
                    Trace.trace( TRACE_MASKD, "-- exception launching message box: " + e ); 
                }
            }
        }
        catch (Exception e) {
            if( 2 <= Trace.LEVEL ) { 
                Trace.trace( TRACE_MASKF, 
                             "-- Exception invoking the setIdentifyLEDStates()/setIdentifyLEDs() cmd. " + 
                             "Exception is: " + e); 
            }
            if ( 2 <= Trace.LEVEL ) {
                Trace.trace( TRACE_MASKF, e );
            }
            
            // A failed enclosure command writes a log entry with an id different from the query
            // failures and is reported with message 0129. A failure during this reporting is only
            // traced.
            try {
                // Clear out the busy.
                super.destroyBusyDialog();

                AusMicrocodeLog msLog = new AusMicrocodeLog( _logInfo,
                        (short) 69, e );

                msLog.writeEntry( null );

                // Report the failed cmd.
                HSCLocalizableMsg lclMsg = new HSCLocalizableMsg(
                        MsgType.ERROR_MESSAGE, "S",
                        "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                        "0129", null);
                super.showMessageBox( true, titleText, lclMsg );
            }     
            catch( TaskletException te ) {
                if( 3 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKD, 
                    "-- exception destroying busy dialog: " + te ); }
            }   
        }

        if( 1 <= Trace.LEVEL ) { 
            Trace.trace( TRACE_MASKT, "<- IdentifyLEDTasklet.serviceIdentifyEnclosureLEDCmd()");
        }
    }


    /**
     * Blink/unblink the LEDS for the specified FRUs.
     *   
     * @param pIFd - The bean containing all the FRUs that have been selected.
     * @param cmd - The command that indicates whether we are activating
     *                  (CMD_ACTIVATE) or deactivating (CMD_DEACTIVATE) the LEDs.
     */
    private void processIdentifyFruLEDCmd( IdentifyLEDFruBean pIFd, int cmd ) {
        if( 1 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKT, "-> IdentifyLEDTasklet.processIdentifyFruLEDCmd(IdentifyLEDFruBean, " + cmd + ")"); }

        try {
            super.showBusyDialog( BUSY_LED_TITLE_2, BUSY_LED_TEXT_4 );

            // The selected FRUs come from the bean. Entries without an LED are removed from this
            // same list object below.
            ArrayList pSlot = pIFd.getSelectedFRUIdentifyLEDStruct();
    
            if( pSlot != null ) {

                if( 2 <= Trace.LEVEL ) { 
                   Trace.trace( TRACE_MASKF, "-- number of selected slots is is: " + pSlot.size() ); 
                }

                // The same two Integer objects fill every slot of states and types, so every FRU
                // gets the same command and type.
                Integer cmdValue = new Integer( cmd );
                Integer typeValue = new Integer( 2 );

                // Decremental loop here to ensure that we do not skip any remains after 
                //   each remove (the new next element slides into the same index).
                for( int i = pSlot.size() - 1; i >= 0; --i ) {

                    IdentifyLEDStruct locICData = (IdentifyLEDStruct) pSlot.get(i);

                    String locCode = locICData.getLocCode();
                    if( 2 <= Trace.LEVEL) { 
                        Trace.trace( TRACE_MASKF, "-- selected loc code is " + "<" + locCode + ">" ); }

                    // If the LED is not implemented for this FRU then 
                    // remove it from the list and ignore it.
                    if( ! locICData.isIndicatorImplemented() ) {
                        // Example: for a selection A, B, C where A and C have no LED, i=2 removes
                        // C, i=1 keeps B and i=0 removes A, leaving only B.
                        pSlot.remove(i);
                        if( 2 <= Trace.LEVEL) { 
                            Trace.trace( TRACE_MASKF, "-- LED indicator not implemented for " +
                                "locCodes[" + i + "]=" + locICData.getLocCode() + ", ignoring " +
                                "this location code." );
                        }
                    }
                }        
    
                // When every selected FRU has been filtered out, no hardware call is made, but the
                // success message below is still shown.
                if ( pSlot.size() > 0 ) {
                    // Create plain arrays for the call.
                    String locCodes[] = new String[pSlot.size()];
                    Integer states[] = new Integer[pSlot.size()];
                    Integer types[] = new Integer[pSlot.size()];
            
                    // The arrays are filled in the order of the remaining selection, and every
                    // slot of states and types gets the same values.
                    for( int i = 0; i < pSlot.size(); ++i ) {
            
                        locCodes[i] = ((IdentifyLEDStruct) pSlot.get(i)).getLocCode();
            
                        states[i] = cmdValue;
                        types[i] = typeValue;
        
                        if( 2 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKF, "-- " ); }
            
                    } // End loop through selected FRUs.
            
            
                    // Order the location codes from high to low.
                    Arrays.sort( locCodes );
                    // Arrays.sort puts the codes in ascending order, and copying them into temp
                    // reverses that order, so the request lists the highest code first: A, B, C
                    // becomes C, B, A. Every states and types entry holds the same value, so
                    // reordering only the codes keeps the three arrays aligned.
                    int numEntries = locCodes.length;
                    String[] temp = new String[numEntries];
                    for( int k = 0; k < numEntries; ++k ) {
                        temp[k] = locCodes[numEntries - 1 - k];
                        if( 2 <= Trace.LEVEL ) { 
                            Trace.trace( TRACE_MASKF, "----> 'unsorted' locCode [" + k + "] is " + locCodes[k] );
                            Trace.trace( TRACE_MASKF, "----> 'sorted' locCode [" + k + "] is " + temp[k] );
                        }
                    }
                    
                    // The reversed array temp is what gets sent, not locCodes.
                    if( targetIsACec ) {  
                        r5Client.setIdentifyLEDStates(temp, states, types);
                    }
                    else {
                        r5fClient.setIdentifyLEDs(temp, states, types);
                    }
                }

                // As with the enclosure command, a failure to clear the dialog or show the success
                // box is only traced.
                try {
                    super.destroyBusyDialog();
                    // Activate cmd sent successfully.
                    HSCLocalizableMsg lclMsg = new HSCLocalizableMsg(
                            MsgType.INFORMATION_MESSAGE, "S",
                            "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                            "0105", null);
                    super.showMessageBox( true, titleText, lclMsg );
                }
                catch (Exception e) {
                    if( 3 <= Trace.LEVEL ) {
                        Trace.trace( TRACE_MASKD, "-- exception destroying message box: " + e ); 
                    }
                }
            }
        }
        catch (Exception e) {
            if( 2 <= Trace.LEVEL ) { 
                Trace.trace( TRACE_MASKF, 
                             "-- Exception invoking the setIdentifyLEDStates()/setIdentifyLEDs() cmd. " + 
                             "Exception is: " + e ); 
            }
            if( 2 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKF, e );}
            
            try {
                // Clear out the busy.
                super.destroyBusyDialog();

                // A failed FRU command gets its own log id and message 0104, separate from the
                // ones the enclosure command uses.
                AusMicrocodeLog msLog = new AusMicrocodeLog( _logInfo,
                                                             (short) 70,
                                                             e );
                msLog.writeEntry( null );
                
                // Report the failed cmd.
                HSCLocalizableMsg lclMsg = new HSCLocalizableMsg(
                        MsgType.ERROR_MESSAGE, "S",
                        "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                        "0104", null);
                super.showMessageBox( true, titleText, lclMsg );
            }
            catch( TaskletException te ) {
                if( 3 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKD, 
                    "-- exception display msg box: " + te ); }
            } 
        }
    
        if( 1 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKT, 
            "<- IdentifyLEDTasklet.processIdentifyFruLEDCmd(IdentifyLEDFruBean, " + cmd + ")"); }
    }

    
    /********************************************************************************************************
     * Method: getAllEnclosureInfo
     * 
     * Use the PI HSC CEC or frame client to retrieve all of the enclosure information for the selected
     * target. First create the client; if not successful, throw an exception. Next, get all of the enclosure
     * information, considering that it may be for a CEC or frame. Exceptions are logged and rethrown to the
     * caller.
     * 
     * @param sysName specifies the name of the system for which the CIM client is needed.
     * @return ArrayList containing all enclosure information for the target.
     * @exception Exception if an exception occurs getting the data.
     */
    private ArrayList getAllEnclosureInfo( String sysName ) throws Exception {

        if( 1 <= Trace.LEVEL ) { 
            Trace.trace( TRACE_MASKT, "-> IdentifyLEDTasklet.getAllEnclosureInfo()");
        }
        
        // The result stays null only when the list builder returns null, which the frame builder
        // does when getAllLocationCodes returns nothing.
        ArrayList             arrayList = null;
        
        if( 2 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKF, "-- input sysName is: " + sysName ); }

        // Initialize the cim client based on CEC or frame.
        try {
            // Creation is skipped only when both client fields are already set. Otherwise the
            // client that matches targetIsACec is created for sysName and stored, replacing any
            // earlier client of that kind.
            if( ( r5Client != null ) && ( r5fClient != null ) ) {
                if( 2 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKF, "-- CIM client instance has already been set" ); }
            }
            else {
                if ( targetIsACec ) {
                    r5Client   = PIHSCClientObjectFactory.getInstance().createCECClient( sysName, false );
                }
                else {
                    r5fClient = PIHSCClientObjectFactory.getInstance().createFrameClient( sysName, false );
                }
                if( 2 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKF, "-- CIM client value should now be set" ); }
            }

            // When neither client exists, a log entry is written and an Exception with the message
            // CIMNullClient is thrown. Callers test for that exact text to choose message 0242.
            if( ( r5Client == null ) && ( r5fClient == null ) ) {
                if( 2 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKF, "-- could not create the CEC/frame CIM client" ); }
                AusMicrocodeLog msLog = new AusMicrocodeLog( _logInfo,
                                                             (short) 67 );
                msLog.writeEntry( null );
                
                throw new Exception( "CIMNullClient" );
            }
    
            // Use the client to get the enclosure information.
            try {
                // The full list, with no enclosure filter, is built here. Filtered re-reads go
                // through the two-argument builders.
                if ( targetIsACec ) {
                    arrayList = getCECEnclosureIdentLEDStructList( r5Client );
                }
                else {
                    arrayList = getFrameIdentLEDStructList( r5fClient );
                }
            }
            catch (Exception e) {
                // A fetch failure is logged here and rethrown, and the outer catch logs it again
                // under another id, so one failure produces two entries.
                if( 2 <= Trace.LEVEL ) { 
                    Trace.trace( TRACE_MASKF, "-- exception caught getting Identify LED struct list; " + 
                        "exception is: " + e ); 
                }
                if( 2 <= Trace.LEVEL ) { 
                    Trace.trace( TRACE_MASKF, e ); 
                }

                AusMicrocodeLog msLog = new AusMicrocodeLog( _logInfo,
                                                             (short) 66,
                                                             e );
                msLog.writeEntry( null );

                throw e;
            }
        }
        catch (Exception e) {
            // The outer catch receives both the CIMNullClient exception and rethrown fetch
            // failures. It logs and rethrows the same exception object, so callers still see the
            // original message and type.
            if( 2 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKF, "-- unexpected exception caught, rethrowing..." + e ); }

            AusMicrocodeLog msLog = new AusMicrocodeLog( _logInfo,
                                                         (short) 68,
                                                         e );
            msLog.writeEntry( null );
            throw e;
        }
    
        if( 1 <= Trace.LEVEL ) { 
            Trace.trace( TRACE_MASKT, "<- IdentifyLEDTasklet.getAllEnclosureInfo()");
        }

        // This point is reached only on success, because every failure path above throws.
        return arrayList;
    }


    /**
     * Return the list of all enclosures of a CEC.
     */
    private ArrayList getCECEnclosureIdentLEDStructList( PIHSCCECClient cimClient ) throws Exception {

        if( 1 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKT, 
            "-> IdentifyLEDTasklet.getCECEnclosureIdentLEDStructList(PIHSCCECClient)"); }

        
        PILEDDataBean bean = null;
        Vector beanList = null;
        ArrayList ilsArray = null;

        try {
            // One call reads every enclosure and FRU of the CEC. The null filter passed below
            // keeps all enclosures.
            bean = cimClient.getAllHardwareInfo();

            // getAllHardwareInfo returns a single bean; wrap it in a vector.
            beanList = new Vector( 1 );
            beanList.add( bean );

            ilsArray = getEnclosureIdentLEDStructList( beanList, null );
        }
        catch (Exception e) {
            if( 2 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKF, "-- caught exception invoking " +
                "getAllHardwareInfo() cmd. Exception is: " + e); }
            if( 2 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKF, e); }
            // The exception is rethrown unchanged so getAllEnclosureInfo can log it and choose a
            // message from it.
            throw e;
        }

        if( 1 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKT,
            "<- IdentifyLEDTasklet.getCECEnclosureIdentLEDStructList(PIHSCCECClient)");
        }
        
        return ilsArray;
    }

    /**
     * Same as the one-argument form, except that encLocCode is passed as the filter, so the list
     * holds only the enclosure with that location code and its FRUs.
     * updateEnclosureIdentifyLEDStruct relies on this to find the enclosure at index 0.
     */
    private ArrayList getCECEnclosureIdentLEDStructList( PIHSCCECClient cimClient, String encLocCode ) throws Exception {

        if( 1 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKT, 
            "-> IdentifyLEDTasklet.getCECEnclosureIdentLEDStructList(PIHSCCECClient, String)"); }

        
        PILEDDataBean bean = null;
        Vector beanList = null;
        ArrayList ilsArray = null;
        
        try {
            bean = cimClient.getAllHardwareInfo();

            // getAllHardwareInfo returns a single bean; wrap it in a vector.
            beanList = new Vector( 1 );
            beanList.add( bean );

            ilsArray = getEnclosureIdentLEDStructList( beanList, encLocCode );
        }
        catch (Exception e) {
            if( 2 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKF, "-- caught exception invoking " +
                "getAllHardwareInfo() cmd. Exception is: " + e); }
            if( 2 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKF, e); }
            throw e;
        }

        if( 1 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKT,
            "<- IdentifyLEDTasklet.getCECEnclosureIdentLEDStructList(PIHSCCECClient, String)");
        }
        
        return ilsArray;
    }


    /**
     * Return the list of all enclosures, with their FRUs, of a CEC.
     */
    private ArrayList getAllCECSysInfo( PIHSCCECClient cimClient ) throws Exception {

        if( 1 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKT, 
            "-> IdentifyLEDTasklet.getAllCECSysInfo()"); }
        
        ArrayList encStructList = null;
        
        try {
            
            // Machine type from the selected system's MTMS.
            String mT = selSystem.substring(0, 4);

            // The list built here by getEnclosureIdentLEDStructList is replaced below whenever the
            // bean carries enclosure tags. In that case the loop rebuilds the list from the same
            // arrays, without descriptions.
            PILEDDataBean bean = cimClient.getAllHardwareInfo();
            Vector beanList = new Vector( 1 );
            beanList.add( bean );
            encStructList = getEnclosureIdentLEDStructList( beanList, null );

            String encl[] = bean.getEnclosures();
            String locCodes[] = bean.getLocationCodes();
            Integer statuses[] = bean.getLEDStatus();
            Integer states[] = bean.getLEDStates();

            if( 2 <= Trace.LEVEL ) { 
                Trace.trace( TRACE_MASKF, "-- Output from PIHSCCECClient.getAllHardwareInfo():"); 
                tracePILEDDataBean( bean );
            }

            IdentifyLEDStruct nAl = null;
            
            // Entries are walked in order. Each ENCL entry starts a new enclosure struct with an
            // empty FRU list, SYS_TAG entries are skipped, and every other entry is added to the
            // FRU list of the most recent enclosure.
            if( ( encl != null ) && ( encl.length > 0) ) {
                encStructList = new ArrayList();
                ArrayList enclILSStrct = null;

                for(int j = 0; j < encl.length; ++j) {

                    if( encl[j].equals(ENCL) ) {
                            
                        if( 2 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKF, "-- encloure marker detected at index: " + j ); }

                        // Characters 1 to 4 of an enclosure code are compared with the machine
                        // type, and a match is only traced. For example, XAAAA.001 gives AAAA,
                        // which matches a selSystem that starts with AAAA.
                        String encLocCode = locCodes[j].substring(1, 5);
                        
                        if ( encLocCode.equals( mT ) ) {
                            if( 2 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKF, "-- system returned as an enclosure detected at index: " + j ); }
                        }
                        // The new FRU list is shared: the struct holds it, and FRU entries that
                        // follow are added to it through enclILSStrct.
                        enclILSStrct = new ArrayList();
                        nAl = new IdentifyLEDStruct( locCodes[j], 
                                                                                         states[j], 
                                                                                         statuses[j], 
                                                                                         null, 
                                                                                         enclILSStrct );
                        encStructList.add(nAl);
                    }
                    else if( encl[j].equals(SYS_TAG) ) {
                        if( 2 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKF, "-- found the system identifier marker at index: " + j ); }
                    }
                    else {
                        enclILSStrct.add( new IdentifyLEDStruct( locCodes[j], states[j], statuses[j], null, null ) );
                    }
                
                    if( 2 <= Trace.LEVEL) { 
                        Trace.trace( TRACE_MASKF, "locCode/status/state is " + "<" + locCodes[j] + 
                                "/" +  statuses[j] + "/" +  states[j] + ">" ); 
                    }
                }
            }
        }
        catch (Exception e) {
            if( 2 <= Trace.LEVEL ) { 
                Trace.trace( TRACE_MASKF, "-- Exception invoking getAllHardwareInfo() cmd. Exception is: " + e); 
            }
            // The exception is traced and rethrown unchanged for the caller to handle.
            throw e;
        }

        if( 1 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKT, 
            "<- IdentifyLEDTasklet.getAllCECSysInfo()");
        }
        
        return encStructList;
    }



    /**
     * Return an array list of all the enclosures for a FRAME
     */
    private ArrayList getFrameIdentLEDStructList(PIHSCFrameClient cimClient) throws Exception {

        ArrayList ilsArray = null;

        // getAllLocationCodes plays the part that getAllHardwareInfo plays for a CEC. A null bean
        // returns null instead of an empty list.
        PILEDDataBean bean = cimClient.getAllLocationCodes();
        if (bean != null) {                
            Vector pldBean = new Vector( 1 );
            pldBean.add( bean );
            ilsArray = getEnclosureIdentLEDStructList( pldBean, null );
        }
        
        return ilsArray;
    }


    /**
     * Filtered form used by updateEnclosureIdentifyLEDStruct. A null bean returns null, which that
     * caller treats as nothing to update.
     */
    private ArrayList getFrameIdentLEDStructList(PIHSCFrameClient cimClient, String encLocCode ) throws Exception {

        ArrayList ilsArray = null;

        PILEDDataBean bean = cimClient.getAllLocationCodes();
        if (bean != null) {                
            Vector pldBean = new Vector( 1 );
            pldBean.add( bean );
            ilsArray = getEnclosureIdentLEDStructList( pldBean, encLocCode );
        }
        
        return ilsArray;

    }
    
    
    /**
     * Frame counterpart of getAllCECSysInfo. It reads getAllLocationCodes once and builds
     * enclosure structs with their FRUs directly from the tag, code, status and state arrays,
     * without fetching descriptions.
     */
    private ArrayList getAllFrameSysInfo(PIHSCFrameClient cimClient) throws Exception {

        if( 1 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKT, 
            "-> IdentifyLEDTasklet.getAllFrameSysInfo()"); }

        ArrayList ilsArray = null;
        
        try {
            // Machine type from the selected system's MTMS.
            String mT = selSystem.substring(0, 4);

            PILEDDataBean bean = cimClient.getAllLocationCodes();
            if (bean != null) {                
                Vector pldBean = new Vector( 1 );
                pldBean.add( bean );
                ilsArray = new ArrayList();

                // The vector holds the single bean just added, so this loop runs exactly once.
                for(int i = 0; i < pldBean.size(); ++i) {
                    // Get the encl values
                    PILEDDataBean pDB = (PILEDDataBean) pldBean.elementAt(i);

                    String encl[] = pDB.getEnclosures();
                    String locCodes[] = pDB.getLocationCodes();
                    Integer statuses[] = pDB.getLEDStatus();
                    Integer states[] = pDB.getLEDStates();

                    if( 2 <= Trace.LEVEL ) { 
                        Trace.trace( TRACE_MASKF, "-- Output from PIHSCCECClient.getAllHardwareInfo():"); 
                        tracePILEDDataBean( pDB );
                    }

                    IdentifyLEDStruct nAl = null;

                    if( ( encl != null ) && ( encl.length > 0) ) {

                        ArrayList enclILSStrct = null;
                        for(int j = 0; j < encl.length; ++j) {
                            
                            // Same walk as in getAllCECSysInfo: ENCL starts a new enclosure,
                            // SYS_TAG is skipped, and any other entry joins the current
                            // enclosure's FRU list.
                            if( encl[j].equals(ENCL) ) {

                                if( 2 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKF, "-- encloure marker detected at index: " + j ); }
                                String encLocCode = locCodes[j].substring(1, 5);
                                
                                if ( encLocCode.equals( mT ) ) {
                                    if( 2 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKF, "-- system returned as an enclosure detected at index: " + j ); }
                                }
                                enclILSStrct = new ArrayList();
                                nAl = new IdentifyLEDStruct( locCodes[j], 
                                                                                                 states[j], 
                                                                                                 statuses[j], 
                                                                                                 null, 
                                                                                                 enclILSStrct );
                                ilsArray.add(nAl);
                            }
                            else if( encl[j].equals(SYS_TAG) ) {

                                if( 2 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKF, "-- found the system identifier marker at index: " + j ); }
                            }
                            else {
                                // Create a new struct and add it to the list.
                                enclILSStrct.add( new IdentifyLEDStruct( locCodes[j], 
                                                                                                         states[j], 
                                                                                                         statuses[j],
                                                                                                         null, 
                                                                                                         null ) );
                            }
                        
                            if( 2 <= Trace.LEVEL) { 
                                Trace.trace( TRACE_MASKF, "locCode/status/state is " + "<" + locCodes[j] + 
                                        "/" +  statuses[j] + "/" +  states[j] + ">" ); 
                            }
                        }
                    }
                    else {
                        // A bean with no tags leaves the list empty rather than null.
                        if( 2 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKF, "-- PILEDDataBean[" + i + "] enclosure is null or length = 0.") ; }
                    }
                }
            }
            else {
                if( 2 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKF, 
                    "-- no PILEDDataBeans returned from getAllLocationCodes() call.") ;}
            }
        }
        catch (Exception e) {
            if( 2 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKF, 
                "-- Exception invoking getAllHardwareInfo() cmd. Exception is: " + e ); }
            // The exception is traced and rethrown unchanged.
            throw e;
        }

        if( 1 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKT, 
            "<- IdentifyLEDTasklet.getAllFrameSysInfo()"); }

        return ilsArray;
    }

    /**
     * Dumps the four parallel arrays of a bean, one element per trace line, and prints =null for
     * any missing array. It traces unconditionally, so its callers check the trace level first.
     */
    private static final void tracePILEDDataBean( PILEDDataBean pDB ) {
        String encl[] = pDB.getEnclosures();
        String locCodes[] = pDB.getLocationCodes();
        Integer statuses[] = pDB.getLEDStatus();
        Integer states[] = pDB.getLEDStates();

        if( encl != null ) {
            Trace.trace( TRACE_MASKF, "       enclosures[]={");
            for(int i = 0; i < encl.length; ++i) {
                Trace.trace( TRACE_MASKF, "           " + "\"" + encl[i] + "\"");
            }
            Trace.trace( TRACE_MASKF, "       }");
        }
        else {
            Trace.trace( TRACE_MASKF, "       enclosures[]=null");
        }
        if( locCodes != null ) {
            Trace.trace( TRACE_MASKF, "       locCodes[]={");
            for(int i = 0; i < locCodes.length; ++i) {
                Trace.trace( TRACE_MASKF, "           " + "\"" + locCodes[i] + "\"");
            }
            Trace.trace( TRACE_MASKF, "       }");
        }
        else {
            Trace.trace( TRACE_MASKF, "       locCodes[]=null");
        }
        if( statuses != null ) {
            Trace.trace( TRACE_MASKF, "       status[]={");
            for(int i = 0; i < statuses.length; ++i) {
                Trace.trace( TRACE_MASKF, "           " + "\"" + statuses[i] + "\"");
            }
            Trace.trace( TRACE_MASKF, "       }");
        }
        else {
            Trace.trace( TRACE_MASKF, "       status[]=null");
        }
        if( states != null ) {
            Trace.trace( TRACE_MASKF, "       states[]={");
            for(int i = 0; i < states.length; ++i) {
                Trace.trace( TRACE_MASKF, "           " + "\"" + states[i] + "\"");
            }
            Trace.trace( TRACE_MASKF, "       }");
        }
        else {
            Trace.trace( TRACE_MASKF, "       states[]=null");
        }

    }

    
    /**
     * Process an exception thrown by a superclass routine.
     * 
     * @param e is the exception to process.
     */
    @Override
    public void logException( Throwable e ) {
        if( 1 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKT, "-> IdentifyLEDTasklet.logException()" ); }

        if( 1 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKT, "processing exception: " + e ); }

        // The Throwable is wrapped in an HException for the log entry, which uses an id of its
        // own, separate from the ones this class's request handlers use.
        HException contEx = new HException( e );

        AusMicrocodeLog msLog = new AusMicrocodeLog( _logInfo,
                                                     (short) 64,
                                                     contEx );
        msLog.writeEntry( null );

        if( 1 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKT, "<- IdentifyLEDTasklet.logException()" ); }
    }

    /**
     * Folds PILEDDataBean parallel arrays into enclosure structs. Entries are read in order: an
     * ENCL entry starts an enclosure, SYS_TAG is skipped, and any other entry is a FRU attached to
     * the latest enclosure. With a null enclLocCode every enclosure and FRU is kept. With a code,
     * only the enclosure whose location code equals it and the FRUs whose tag equals it are kept.
     */
    private ArrayList getEnclosureIdentLEDStructList( Vector pldBeans, String enclLocCode ) {
        if( 1 <= Trace.LEVEL ) { 
            Trace.trace( TRACE_MASKT, "-> IdentifyLEDTasklet.getEnclosureIdentLEDStructList(Vector)");
            Trace.trace( TRACE_MASKT, "-- processing " + (pldBeans != null ? pldBeans.size() : 0 ) + " data beans."); 
        }

        ArrayList enclosureList = null;
        
        // A null vector gives a null result. A bean with no tags adds nothing to the list.
        if ( pldBeans != null ) {

            // Build a list of enclosures (IdentifyLEDStruct objects), each holding its FRUs.
            enclosureList = new ArrayList();
            IdentifyLEDStruct currEnclosure = null;

            for (PILEDDataBean pDB : (Vector<PILEDDataBean>) pldBeans ) {

                String encl[] = pDB.getEnclosures();
                String locCodes[] = pDB.getLocationCodes();
                Integer statuses[] = pDB.getLEDStatus();
                Integer states[] = pDB.getLEDStates();
        
                if( ( encl != null ) && ( encl.length > 0) ) {
    
                    // We process the enclosures found here in a serial fashion.
                    // Each enclosure is added to the list to be returned; the FRUs that 
                    // follow are associated to this enclosure until the next enclosure is found.
                    
                    for(int j = 0; j < encl.length; ++j) {
                        
                        // If an enclosure location code was given, only that enclosure and its FRUs are kept.
                        String netEnclLocCode = (enclLocCode != null ? enclLocCode : encl[j] );
                        
                        if( 2 <= Trace.LEVEL ) { 
                            StringBuffer strbld = new StringBuffer("enclosure/locCode/status/state is ");
                            strbld.append("<\"").append(encl[j]).append("\"/\"").append(locCodes[j]).append("\"/");
                            strbld.append(statuses[j]).append("/").append(states[j]).append(">");
                            Trace.trace( TRACE_MASKF, strbld.toString() );
                            strbld.setLength(0);
                            strbld.append("-- enclosure filter=\"").append(netEnclLocCode).append("\"");
                            Trace.trace( TRACE_MASKF, strbld.toString() );
                        }

                        // Example without a filter: tags sys, encl, U1, U1, encl, U2 with codes S,
                        // U1, U1-P1, U1-P2, U2, U2-P1 give enclosure U1 with FRUs U1-P1 and U1-P2,
                        // then U2 with U2-P1. With filter U2, the first encl entry fails the code
                        // test, the U1 tags fail the tag test, and only U2 with U2-P1 is returned.
                        if ( encl[j].equals(ENCL) ) {                   
                            String enclosureLocCode = (enclLocCode != null ? enclLocCode : locCodes[j] );
                            if( enclosureLocCode.equals( locCodes[j] ) ) {
                                
                                // Each enclosure and FRU that is kept costs one FruConfigExt
                                // description query keyed by selSystem, so selSystem must already
                                // hold the system string before this runs.
                                String desc = getDescription( selSystem, locCodes[j] );
                                
                                currEnclosure = new IdentifyLEDStruct( locCodes[j], 
                                                                                                                  states[j], 
                                                                                                                  statuses[j], 
                                                                                                                  desc, 
                                                                                                                  null );
                                enclosureList.add(currEnclosure);
                                
                                if( 2 <= Trace.LEVEL) { 
                                    StringBuffer strbld = new StringBuffer("-- added enclosure: ");
                                    strbld.append("locCode=\"").append(locCodes[j]).append("\", ");
                                    strbld.append("status=").append(statuses[j]).append(", ");
                                    strbld.append("status=").append(statuses[j]).append(", ");
                                    strbld.append("description=\"").append(desc).append("\"");
                                    Trace.trace( TRACE_MASKF, strbld.toString() );
                                }
                            }
                        }
                        else if( encl[j].equals(SYS_TAG) ) {

                            if( 2 <= Trace.LEVEL ) { Trace.trace( TRACE_MASKF, "-- found the system identifier marker at index: " + j ); }
                        }
                        else {
                            if ( netEnclLocCode.equals( encl[j] ) ) {
                                
                                String desc = getDescription( selSystem, locCodes[j] );
                                
                                IdentifyLEDStruct fruIS = new IdentifyLEDStruct( locCodes[j], 
                                                                                                                                states[j], 
                                                                                                                                statuses[j],
                                                                                                                                desc, 
                                                                                                                                null );                 
                                // The FRU is attached to currEnclosure, the enclosure most
                                // recently kept, through its updateFRUIdentifyLEDStruct method.
                                currEnclosure.updateFRUIdentifyLEDStruct( fruIS );
                                if( 2 <= Trace.LEVEL) { 
                                    StringBuffer strbld = new StringBuffer("-- added FRU: ");
                                    strbld.append("locCode=\"").append(locCodes[j]).append("\", ");
                                    strbld.append("status=").append(statuses[j]).append(", ");
                                    strbld.append("status=").append(statuses[j]).append(", ");
                                    strbld.append("description=\"").append(desc).append("\"");
                                    Trace.trace( TRACE_MASKF, strbld.toString() );
                                }
                            }
                        }
                    }
                }
            }
        }
        
        if( 2 <= Trace.LEVEL ) {
            if ( enclosureList != null ) {
                StringBuffer strbld = new StringBuffer("-- returning ");
                strbld.append(enclosureList.size()).append(" enclosures:  ");
                Trace.trace( TRACE_MASKF, strbld.toString() );
                for ( IdentifyLEDStruct ils : (ArrayList<IdentifyLEDStruct>) enclosureList ) {
                    ils.traceContents(2,TRACE_MASKF,7);
                }
            }
            else {
                Trace.trace( TRACE_MASKF, "-- returning 0 enclosures." );
            }
        }
        
        if( 1 <= Trace.LEVEL ) { 
            Trace.trace( TRACE_MASKT, "<- IdentifyLEDTasklet.getEnclosureIdentLEDStructList(Vector)");
        }        
        // Callers receive either null, when no vector was given, or a list that may be empty when
        // nothing matched.
        return enclosureList;
    }

    private String getDescription( String mtms, String locCode ) {
        
        if( 1 <= Trace.LEVEL ) { 
            StringBuffer strbld = new StringBuffer("-> IdentifyLEDTasklet.getDescription(mtms=\"");
            strbld.append(mtms).append("\", locCode=\"").append(locCode).append("\")");
            Trace.trace( TRACE_MASKT, strbld.toString() );
        }
        
        String locCodes[] = new String[1];
        String desc_00[] = null;
        locCodes[0] = locCode;

        // The same positional slicing as in setDescriptions: characters 0 to 3 are the type and 5
        // to 7 the model, so AAAA-BBB*CCC gives AAAA and BBB.
        String mT = mtms.substring(0, 4);
        String mM = mtms.substring(5, 8);
        FruConfigExt fc = new FruConfigExt( mT, mM );

        try {
            // A failed query is only traced, and desc_00 stays null, which leads to the Unknown
            // text below.
            desc_00 = fc.queryDescriptionsByLocation( locCodes, null );
        }
        catch (Exception e) {
            if( 2 <= Trace.LEVEL) { 
                StringBuffer strb = new StringBuffer( "-- Caught ");
                strb.append(e.toString());
                strb.append(" on call to fc.queryDescriptionsByLocation(\"");
                strb.append(locCodes);
                strb.append("\", null).");
                Trace.trace( TRACE_MASKF, strb.toString() ); 
                Trace.trace( TRACE_MASKF, e );
            }
        }

        String fruDesc = null;
        
        // Both a null array and a null first element fall back to the localized Unknown text, with
        // UNKNOWN passed along to getMessage.
        if( desc_00 == null || desc_00[0] == null ) {
            fruDesc = HSCResourceBundleUtil.getMessage( "SFPResourceBundle",
                                                        "UNKNOWN",
                                                        UNKNOWN );
        }
        else {
            fruDesc = desc_00[0];
        }
        
        if( 2 <= Trace.LEVEL) { 
            Trace.trace( TRACE_MASKF, "-- FRU description for " + locCode + " is " + "<" + fruDesc + ">" );
        }
        
        
        if( 1 <= Trace.LEVEL ) { 
            StringBuffer strbld = new StringBuffer("<- IdentifyLEDTasklet.getDescription(mtms=\"");
            strbld.append(mtms).append("\", locCode=\"").append(locCode).append("\")::").append("\"").append(fruDesc).append("\"");
            Trace.trace( TRACE_MASKT, strbld.toString() );
        }
        
        return fruDesc;
    }

    /**
     * Open the FRU panel for the enclosure selected on the enclosure panel.
     * 
     * @param pResp - the response for the request.
     * @param nbr - the enclosure panel bean.
     */
    private void serviceDisplayEnclosureFRULeds(
                                PanelTaskletResponse pResp,
                                IdentifyLEDEnclosureBean nbr )
                                        {
    

        if( 1 <= Trace.LEVEL ) { 
            Trace.trace( TRACE_MASKT, "-> IdentifyLEDTasklet.serviceDisplayEnclosureFRULeds(PanelTaskletResponse, IdentifyLEDEnclosureBean)"); 
        }

        nbr.traceContents(2, TRACE_MASKF, 7);
        
        // Bean passed to the FRU panel.
        IdentifyLEDFruBean newbean = new IdentifyLEDFruBean();
        // This name is the key that serviceRefreshFru and serviceIdentifyFruLED use when they
        // update the FRU table.
        newbean.setBeanName("IdentifyLEDFruBean");
    
        try {
            // Put up a busy dialog while re-querying the hardware.
            super.showBusyDialog( BUSY_LED_TITLE_1, BUSY_LED_TEXT_2 );

            // selSystem is reset from the bean, so description lookups made later by this tasklet
            // use the bean's system value.
            selSystem = nbr.getSelectedSystem();
            newbean.setSelectedSystem( selSystem );
            // Linking the enclosure bean lets later FRU requests reach the enclosure struct and
            // refresh the enclosure table in the same response.
            newbean.setEnclosureBean(nbr);
            IdentifyLEDStruct encStr = nbr.getSelectedEnclosureIdentifyLEDStruct();
            // The label joins the description and the MTMS with a comma: Drawer and AAAA-BBB*CCC
            // give Drawer, AAAA-BBB*CCC.
            StringBuffer strbuf = new StringBuffer( encStr.getDescription() );
            strbuf.append(", ").append(encStr.getMTMS());
            newbean.setSelectedEnclosure( strbuf.toString() );

            newbean.traceContents(2, TRACE_MASKF, 7);     

            if( 2 <= Trace.LEVEL) { 
                Trace.trace( TRACE_MASKF, 
                             "-- launching '" + FRU_PANEL + "' panel." ); 
            }

            // The busy dialog is cleared only after the FRU panel has been opened.
            pResp.openModalChild( AUIML_FILE_NAME , FRU_PANEL, newbean );

            super.destroyBusyDialog();
        }
        catch (Exception e) {
            if( 2 <= Trace.LEVEL) { 
                Trace.trace( TRACE_MASKF, 
                             "-- caught exception launching panel '" + 
                             FRU_PANEL +"':  " + e); 
                Trace.trace( TRACE_MASKF, e );
            }
            
            try {
                super.destroyBusyDialog();
                AusMicrocodeLog msLog = new AusMicrocodeLog( _logInfo,
                                                             (short) 65,
                                                             e );
                msLog.writeEntry( null );
                HSCLocalizableMsg lclMsg = new HSCLocalizableMsg(
                        MsgType.ERROR_MESSAGE, "S",
                        "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                        "0245", null);
                super.showMessageBox( true, titleText, lclMsg );
                // After the error is reported, the FRU panel is still opened with the bean as far
                // as it had been filled. If that throws too, noAction answers the request.
                pResp.openModalChild( AUIML_FILE_NAME, FRU_PANEL, newbean );
            }
            catch (Exception ex) {
                if (2 <= Trace.LEVEL) {
                    Trace.trace( TRACE_MASKF, "Another exception caught during request, e1 is " + ex);
                }
                
                pResp.noAction();
            }
        }

        if( 1 <= Trace.LEVEL ) { 
            Trace.trace( TRACE_MASKT, 
                         "<- IdentifyLEDTasklet.serviceDisplayEnclosureFRULeds(PanelTaskletResponse, IdentifyLEDEnclosureBean)");
        }
    }
}
