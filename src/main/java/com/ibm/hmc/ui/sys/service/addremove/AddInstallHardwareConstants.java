/*
 * Declares the shared string identifiers for the add/install hardware screens: button and command
 * names, keys, panel and bean names, status values and a resource name. Interface fields are
 * implicitly public, static and final, so implementing classes can use them unqualified.
 */
package com.ibm.hmc.ui.sys.service.addremove;

/**
 * Constants used in the Add/Install/Remove dance 
 * <p>
 * 
 */
public interface AddInstallHardwareConstants
{
    final static String ADD_BUTTON = "AddButton";
    final static String REMOVE_BUTTON = "RemoveButton";
    final static String LAUNCH_PROCEDURE_BUTTON = "LaunchProcedureButton";
    final static String FINISH_BUTTON = "FinishButton";
    final static String CANCEL_BUTTON = "CancelButton";
    final static String NEXT_BUTTON = "NextButton";
    final static String BACK_BUTTON = "BackButton";
    /**
     * Command identifiers; each value is a distinct string, so callers can tell them apart with
     * equals.
     */
    final static String SELECT_IO_DRAWER_FRAME_CMD = "SelectFrameCommand";
    final static String RESELECT_FRAME_CMD = "ReselectFrameCommand";
    final static String SELECT_CEC_LOCATION_CMD = "SelectCecLocationCommand";
    final static String SELECT_IO_DRAWER_LOCATION_CMD = "SelectIODrawerLocationCommand";
    final static String INSTALL_ENCLOSURE_IN_FRAME_CMD = "InstallEnclosureInFrameCommand";
    final static String INSTALL_ENCLOSURE_CMD = "InstallEnclosureCommand";
    final static String RESELECT_ENCLOSURE_TYPE_CMD = "ReselectEnclosureTypeCommand";
    /**
     * These upper-case values differ from CANCEL_BUTTON and FINISH_BUTTON ("CancelButton",
     * "FinishButton"), so the two sets never compare equal.
     */
    final static String CANCEL = "CANCEL";
    final static String FINISH = "FINISH";
    final static String QUERY_FRU_FOR_ENCLOSURES = "queryFRUs";
    final static String POPULATE_LOCCODE_TABLE = "populateTable";
    final static String REFRESH_BEAN = "refreshBean";
    
    /**
     * Short key strings; a lookup must use these exact lower-case values.
     */
    final static String KEY_COMMAND = "cmd";
    final static String KEY_SOURCE = "source";
    final static String KEY_DATA = "data";
    final static String KEY_BEAN = "bean";
    final static String PENDING_LOC_CODES = "pendingLocCodes";

    // panel names
    final static String ADD_ENCLOSURE_PANEL = "AddInstallEnclosure";
    final static String ADD_FRU_SELECT_TYPE_PANEL = "AddInstallFRUSelectType";
    final static String ADD_FRU_SELECT_LOCATION_PANEL = "AddInstallFRUSelectLocation";
    final static String ADD_ENCLOSURE_SELECT_FRAME_PANEL = "AddInstallEnclosureSelectFrame";
    final static String ADD_ENCLOSURE_SELECT_LOCATION_PANEL = "AddInstallEnclosureSelectLocation";
    
    /**
     * Status values are lower-case, so a case-sensitive comparison with "YES" or "No" fails.
     */
    final static String NO_STATUS = "no";
    final static String YES_STATUS = "yes";
    final static String UNKNOWN_STATUS = "unknown";
    
    // bean names
    final static String ADD_INSTALL_ENCLOSURE_BEAN = "AddInstallEnclosureBean";
    final static String ADD_INSTALL_ENCLOSURE_SELECT_FRAME_BEAN = "AddInstallEnclosureSelectFrameBean";
    final static String ADD_INSTALL_ENCLOSURE_SELECT_LOCATION_BEAN = "AddInstallEnclosureSelectLocationBean";
    final static String ADD_INSTALL_FRU_SELECT_LOCATION_BEAN = "AddInstallFRUSelectLocationBean";
    /**
     * Lookups go by this value, "SelectFruTypeBean", which lacks the AddInstall prefix the other
     * bean names carry.
     */
    final static String ADD_INSTALL_FRU_SELECT_TYPE_BEAN = "SelectFruTypeBean";
    
    /**
     * A dotted name under this package's res subpackage, not a file path.
     */
    final static String AUIML_FILE_NAME = "com.ibm.hmc.ui.sys.service.addremove.res.InstallAddHardware";
    
}
