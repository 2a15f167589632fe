package com.ibm.hsc.remotesupport.inconn;

/**
 * Constants shared by the Inbound Connectivity framework and methods.
 */
public interface InboundConnectivityConstants {
    //
    // Resource bundle used by this application.
    //
    String RES_AUIML = "com.ibm.hsc.remotesupport.inconn.res.InboundConnRes2";
    /**
     * The message bundle lives in a different package from the AUIML bundle.
     */
    String RES_MSGS  = "com.ibm.hwmca.fw.rcs.inconn.res.InboundConnMsgs";
    //
    // These definitions are needed by more than one tasklet.
    // Put them here so that they don't have to be defined more than once
    // in multiple tasklets.
    //
    String PANEL_INBOUND_CONNECTIVITY = "InboundConnectivityPanel";
    /**
     * Panel names double as element-name prefixes and as request sources.
     */
    String PANEL_RSSF                 = "RssfPanel";
    String PANEL_RSSF_SESSION         = "RssfSessionPanel";
    String PANEL_CALL_ANSWER          = "CallAnswerPanel";
    String PANEL_CALL_BACK            = "CallBackPanel";
    String PANEL_CALL_BACK_SESSION    = "CallBackSessionPanel";
    //
    // Element names are the same in multiple panels.
    // To be disambiguated, they use the <PANEL> name as a Prefix.
    //
    // Push buttons.
    //
    String BUTTON_OK          = "OkButton";
    /**
     * Bean code compares element names to these with endsWith, because the full name has the panel
     * name in front.
     */
    String BUTTON_CANCEL      = "CancelButton";
    String BUTTON_HELP        = "HelpButton";
    String BUTTON_PREPARE     = "PrepareButton";
    String BUTTON_RESET       = "ResetButton";
    String BUTTON_START       = "StartButton";
    String BUTTON_STOP        = "StopButton";
    //
    // Checkboxes.
    //
    String CHECKBOX_ALLOW_CONSOLE      = "AllowConsoleCheckbox";
    String CHECKBOX_ALLOW_PARTITION    = "AllowPartitionCheckbox";
    String CHECKBOX_ALLOW_ANSWER       = "AllowAnswerCheckbox";
    String CHECKBOX_ALLOW_UNATTENDED   = "AllowUnattendedCheckbox";
    //
    // Combo boxes.
    //
    String COMBOBOX_MANAGED_SYSTEM     = "ManagedSystem";
    //
    // Edit and Text boxes.
    //
    String EDITBOX_CONSOLE_STATUS      = "ConsoleStatus";
    /**
     * Same value as COMBOBOX_MANAGED_SYSTEM. Likewise, "PppAddress" is shared by
     * EDITBOX_PPP_ADDRESS, RADIO_BUTTON_PPP and KEY_PPP_ADDRESS; element names are told apart only
     * by their panel prefix.
     */
    String EDITBOX_MANAGED_SYSTEM      = "ManagedSystem";
    String EDITBOX_MODEM_PHONE_NUMBER  = "ModemPhoneNumber";
    String EDITBOX_PPP_ADDRESS         = "PppAddress";
    String EDITBOX_REMAINING_DAYS      = "RemainingDays";
    String EDITBOX_UNATTENDED_TEMP_END = "UnattendedTempEnd";
    String EDITBOX_UNATTENDED_TEMP_START = "UnattendedTempStart";
    String EDITBOX_TODAY               = "Today";
    //
    // Group boxes.
    //
    String GROUP_CONNECTION_TYPE       = "ConnectionTypeGroup";
    String GROUP_ACCESS                = "AccessGroup";
    String GROUP_DURATION              = "DurationGroup";
    //
    // Radio/Option buttons.
    //
    String RADIO_BUTTON_AUTOMATIC      = "Automatic";
    String RADIO_BUTTON_CONTINUOUS     = "Continuous";
    String RADIO_BUTTON_TEMPORARY      = "Temporary";
    String RADIO_BUTTON_PPP            = "PppAddress";
    String RADIO_BUTTON_VPN            = "Vpn";
    //
    // Tables.
    //
    String TABLE_PARTITIONS             = "PartitionsTable";
    //
    // Tab Panes.
    //
    String TABPANE_CONNECTIVITY_METHODS = "ConnectivityMethodsTPane";
    //
    // Panel and Bean Tasklet names
    //
    // Inbound Connectivity PanelTasklet
    String TASKLET_INBOUND_CONNECTIVITY = "com.ibm.hsc.remotesupport.inconn.InboundConnectivityTasklet";
    // Rssf PanelTasklet
    String TASKLET_RSSF                 = "com.ibm.hsc.remotesupport.inconn.RssfTasklet";
    // Call answer PanelTasklet
    String TASKLET_CALL_ANSWER          = "com.ibm.hsc.remotesupport.inconn.CallAnswerTasklet";
    // Callback PanelTasklet
    String TASKLET_CALL_BACK            = "com.ibm.hsc.remotesupport.inconn.CallBackTasklet";
    //
    // Bean names.
    //
    String BEAN_INBOUND_CONNECTIVITY      = "InboundConnectivityBean";
    /**
     * Each bean name is set with setBeanName and sent as the request source.
     */
    String BEAN_RSSF                      = "RssfBean";
    String BEAN_RSSF_SESSION              = "RssfSessionBean";
    String BEAN_CALL_ANSWER               = "CallAnswerBean";
    String BEAN_CALL_BACK                 = "CallBackBean";
    String BEAN_CALL_BACK_SESSION         = "CallBackSessionBean";
    //
    // Identifiers for the objects maintained in the context of the
    // Inbound Connectivity application for use by multiple panels.
    //
    String KEY_SOURCE                     = "Source";
    /**
     * Request data keys: the tasklet dispatches on KEY_SOURCE and then KEY_COMMAND. KEY_BEAN
     * carries the bean instance itself.
     */
    String KEY_COMMAND                    = "Command";
    String KEY_BEAN                       = "Bean";
    //
    // Identifiers for objects in
    // tasks and tasklets.
    //
    String KEY_MSG_ID                     = "MsgId";
    String KEY_CONSOLE_INFO               = "ConsoleInfo";
    String KEY_CEC_INFO                   = "CecInfo";
    String KEY_STATUS_INFO                = "StatusInfo";
    String KEY_CONNECTION_TYPE            = "ConnectionType";
    String KEY_PPP_ADDRESS                = "PppAddress";
    String KEY_ALLOW_CONSOLE              = "AllowConsole";
    String KEY_ALLOW_LPAR                 = "AllowLpar";
    //
    // Command.
    //
    String COMMAND_PARENTAL_UPDATE        = "ParentalUpdate";
    /**
     * Bean-to-parental actions; commit is posted only after validate leaves no error info.
     */
    String COMMAND_PARENTAL_COMMIT        = "ParentalCommit";
    String COMMAND_PARENTAL_VALIDATE      = "ParentalValidate";
    String COMMAND_CANCEL                 = "Cancel";
    /**
     * Handled by the tasklet: Commit saves the config and terminates, Cancel terminates only, and
     * any other value takes no action.
     */
    String COMMAND_COMMIT                 = "Commit";
    String COMMAND_GET_UPDATE             = "GetUpdate";
    String COMMAND_OPEN_SESSION_PANEL     = "OpenSessionPanel";
    String COMMAND_UPDATE_STATUS          = "UpdateStatus";
    String COMMAND_SESSION_OPEN           = "SessionOpen";
    String COMMAND_SESSION_COMPLETE       = "SessionComplete";
    String COMMAND_START                  = "Start";
    String COMMAND_STOP                   = "Stop";
    String COMMAND_DISPLAY_MSG            = "DisplayMsg";
    //
    // Composite error IDs used in logging.
    //
    short ERRID_CONFIG_ERROR      = 0;
    /**
     * Error IDs passed to AusMicrocodeLog. The bean logs 5, and the tasklet logs 0 for config
     * problems and 4 for tasklet failures.
     */
    short ERRID_CONSTRUCT_ERROR   = 1;
    short ERRID_PERSISTENCE_ERROR = 2;
    short ERRID_TASK_ERROR        = 3;
    short ERRID_TASKLET_ERROR     = 4;
    short ERRID_BEAN_ERROR        = 5;
    //
    // Hexadecimal characters.
    //
    String HEXADECIMAL_CHARS = "0123456789ABCDEF";
    //
    // Maximum number of partitions.
    //
    int MAX_PARTITIONS = 5;
    //
    // The min, max and default values for Unattended Remaining Days.
    //
    int UNATTENDED_DAYS_MIN = 1;
    /**
     * Unattended-days bounds; the default of 7 lies inside the 1 to 28 range.
     */
    int UNATTENDED_DAYS_MAX = 28;
    int UNATTENDED_DAYS_DEFAULT = 7;

    //
    // Message ID's to be used in inbound connectivity
    //
    String MSG_MAX_UNATTENDED_DAYS = "MAX_UNATTENDED_DAYS";
    /**
     * Message identifiers, kept distinct from one another.
     */
    String MSG_SESSION_PPP          = "SESSION_PPP";
    String MSG_SESSION_VPN          = "SESSION_VPN";
    String MSG_SESSION_BEGIN        = "SESSION_BEGIN";
    String MSG_SESSION_STOP         = "SESSION_STOP";
    String MSG_SESSION_FAILED       = "SESSION_FAILED";
    String MSG_SESSION_SUCCESS      = "SESSION_SUCCESS";
    String MSG_CONN_WAITING         = "CONNECTION_WAITING";
    String MSG_CONN_OPENING         = "CONNECTION_OPENING";
    String MSG_CONN_CANCELED        = "CONNECTION_CANCELED";
    String MSG_CONN_SUCCESS         = "CONNECTION_SUCCESS";
    String MSG_CONN_FAILED          = "CONNECTION_FAILED";
    String MSG_CONN_CLOSING         = "CONNECTION_CLOSING";
    String MSG_FIELD_DATE_INVALID   = "FIELD_DATE_INVALID";
    String MSG_FIELD_DATE_TIME_INVALID = "FIELD_DATE_TIME_INVALID";
    String MSG_BPC_A                = "BPC_A";
    String MSG_BPC_B                = "BPC_B";
    String MSG_FSP_PRIMARY          = "FSP_PRIMARY";
    String MSG_FSP_SECONDARY        = "FSP_SECONDARY";
}
