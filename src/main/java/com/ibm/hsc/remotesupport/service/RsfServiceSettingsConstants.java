/*
 * Gathers the constant names shared by the remote support service settings code: resource bundle
 * names, the configuration file location, panel and widget names, the tasklet and bean names, task
 * request keys, command names and error identifiers. Fields declared in an interface are
 * implicitly public, static and final, so any class can read these names directly.
 */
package com.ibm.hsc.remotesupport.service;

/**
 * The RsfServiceSettings constants.
 * 
 */
public interface RsfServiceSettingsConstants {
    /*------------------------------------------------------------------*
     * Constants
     *------------------------------------------------------------------*/
    
	// Resource constants
	String RES_AUIML = "com.ibm.hsc.remotesupport.service.res.RsfServiceSettingsRes";
	String RES_MSGS = "com.ibm.hsc.remotesupport.service.res.RsfServiceSettingsMsgs";
    /**
     * Ends with a slash, so a file name such as CONFIG_PROPS_FILE can be appended to it directly
     * to form a full path.
     */
    String CONFIG_PATH = "/opt/hsc/data/";
    String CONFIG_PROPS_FILE = "rsfsrvset.properties";

    String PANEL_SERVICE_SETTINGS = "ServiceSettingsPanel";
    
    // Widget names of the Service Settings panel elements
    String BUTTON_OK = "OkButton";
    String BUTTON_CANCEL = "CancelButton";
    String BUTTON_HELP = "HelpButton";
    String BUTTON_ENABLE = "EnableButton";
    String BUTTON_DISABLE = "DisableButton";
    String GROUP_MANAGED_SYSTEMS = "ManagedSystemsGroup";
    String TABLE_MANAGED_SYSTEMS = "ManagedSystemsTable";

	// Tasklet constants
	String TASKLET_SERVICE_SETTINGS = "com.ibm.hsc.remotesupport.service.RsfServiceSettingsTasklet";
	String BEAN_SERVICE_SETTINGS = "RsfServiceSettingsBean";
	
	// Task Request key names
	String KEY_SOURCE = "Source";
	String KEY_COMMAND = "Command";
	String KEY_BEAN = "Bean";
	String KEY_MSG_ID = "MsgId";
	String KEY_STATUS_INFO = "StatusInfo";
	String KEY_MANAGED_SYSTEM_QUERY = "ManagedSystemQueryClass";

	// Task Request commands
	String COMMAND_PARENTAL_UPDATE = "ParentalUpdate";
	String COMMAND_PARENTAL_COMMIT = "ParentalCommit";
	String COMMAND_CANCEL = "Cancel";
	String COMMAND_COMMIT = "Commit";
	String COMMAND_GET_UPDATE = "GetUpdate";
	String COMMAND_UPDATE_STATUS = "UpdateStatus";
	String COMMAND_DISPLAY_MSG = "DisplayMsg";

    /**
     * The error identifiers are distinct short values from 0 to 5, so each kind of error can be
     * told apart by its number alone.
     */
    short ERRID_CONFIG_ERROR = 0;
	short ERRID_CONSTRUCT_ERROR = 1;
	short ERRID_PERSISTENCE_ERROR = 2;
	short ERRID_TASK_ERROR = 3;
	short ERRID_TASKLET_ERROR = 4;
	short ERRID_BEAN_ERROR = 5;
    
}
