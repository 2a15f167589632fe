/*
 * Shared string identifiers for the replace-hardware panels: button names, property keys,
 * exception markers, command ids, bean names and the resource file name. Several command constants
 * reuse the exact button strings, so a pressed button's name can be compared directly against a
 * command. NOT_AVAILABLE and UNKNOWN are the only values that are not literals; they come from a
 * resource bundle lookup.
 */
package com.ibm.hmc.ui.sys.service.replace;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

/**
 * ReplaceHardware constants class
 */
public interface ReplaceHardwareConstants {
  
  /**
   * Renaming any of these strings also changes every COMMAND_ constant that shares its value,
   * since those constants are separate literals with identical text.
   */
  public static final String ADD_BUTTON        = "AddButton";
  public static final String REMOVE_BUTTON     = "RemoveButton";
  public static final String NEXT_BUTTON       = "NextButton";
  public static final String LAUNCH_PROCEDURE_BUTTON = "LaunchProcedureButton";
  public static final String CANCEL_BUTTON     = "CancelButton";
  public static final String REFRESH_BUTTON    = "RefreshButton";
  public static final String BACK_BUTTON       = "BackButton";
  public static final String FINISH_BUTTON     = "FinishButton";
  
  
  /**
   * These differ from CANCEL_BUTTON and FINISH_BUTTON, so comparing a value against the wrong one
   * of the two will not match.
   */
  public static final String CANCEL = "CANCEL";
  public static final String FINISH = "FINISH";
  

  
  // Property constants
  public final static String KEY_SOURCE         = "Source";           //$NON-NLS-1$
  /**
   * Property keys used to read and write entries by name, so a change must be made on both the
   * writing and reading sides.
   */
  public final static String KEY_COMMAND        = "Command";          //$NON-NLS-1$
  public final static String KEY_EXCEPTION      = "Exception";        //$NON-NLS-1$
  public final static String KEY_BEAN           = "DataBean";         //$NON-NLS-1$
  public final static String PENDING_LOC_CODES  = "PendingLocCodes";  //$NON-NLS-1$
  
  
  public final static String KEY_DATA           = "KeyData";          //$NON-NLS-1$
  
  public final static String EVENT               = "event";
  
  // Exception constants
  public final static String NONE                       = "none";
  /**
   * These strings are only markers for the kind of failure; they carry no exception object.
   */
  public final static String NULL_CLIENT                = "nullClient";
  public final static String PI_HSC_EXCEPTION           = "PIHSCException";
  public final static String UNKNOWN_HOST_EXCEPTION     = "UnknownHostException";
  public final static String OTHER_EXCEPTION            = "OtherException";
  
  // Command constants
  public final static String COMMAND_CANCEL                    = "CancelButton";
  /**
   * COMMAND_ADD_ENCLOSURE and COMMAND_ADD_FRU are both "AddButton", so equals() cannot tell them
   * apart and the active panel must decide which applies.
   */
  public final static String COMMAND_ADD_ENCLOSURE             = "AddButton";
  public final static String COMMAND_REMOVE_ENCLOSURE          = "RemoveButton";
  public final static String COMMAND_COMMIT_ENCLOSURE          = "LaunchProcedureButton";
  /**
   * This has the same value as COMMAND_COMMIT_ENCLOSURE.
   */
  public final static String COMMAND_COMMIT_FRU                = "LaunchProcedureButton";
  public final static String COMMAND_PREVIOUS_PANEL            = "BackButton";
  public final static String COMMAND_NEXT_PANEL                = "NextButton";    
  /**
   * Unlike the other commands, these four do not match any button name.
   */
  public final static String COMMAND_POST_ENCLOSURE_ERROR      = "PostEnclosureError";
  public final static String COMMAND_DO_ENCLOSURE_UPDATE       = "DoEnclosurePanelUpdate";
  public final static String COMMAND_DO_FRU_UPDATE             = "DoFRUPanelUpdate";
  public final static String COMMAND_ADD_FRU                   = "AddButton";
  public final static String COMMAND_REMOVE_FRU                = "RemoveButton";
  
  
  
  public final static String COMMAND_POST_FRU_ERROR            = "PostFRUError";
  

  
  public final static String QUERY_FRU_FOR_ENCLOSURES   = "queryFRUs";          // $NLS-MODULE-SCQBAML-2$
  public final static String POPULATE_LOCCODE_TABLE     = "populateTable";      // $NLS-MODULE-SCQBAML-1$
  public final static String REFRESH_BEAN               = "refreshBean";        // $NLS-NATIVETASKLET_USER-7$
  
  // These constants are used to indicate unknown data.
  public final static String NOT_AVAILABLE      = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "NOT_AVAILABLE", "Not Available"); //$NON-NLS-1$
  public final static String UNKNOWN            = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "UNKNOWN", "Unknown");     //$NON-NLS-1$
    
  public final static String REPLACE_ENCLOSURE_BEAN          = "ReplaceEnclosureBean";
  
  public final static String REPLACE_FRU_SELECT_LOCATION_BEAN = "ReplaceFRUSelectLocationBean";
  public final static String REPLACE_FRU_SELECT_TYPE_BEAN     = "ReplaceFRUSelectTypeBean";
  
  /**
   * The resource is named in dotted package form rather than as a file path.
   */
  public final static String AUIML_FILE_NAME = "com.ibm.hmc.ui.sys.service.replace.res.ReplaceHardware";                       //$NON-NLS-1$
  
}
