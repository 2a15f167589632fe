/*
 * Shared constants that the dump panel beans implement so they can use the names unqualified. They
 * supply the trace masks and the keys under which a bean stores the command, the source panel and
 * itself in a PanelTaskletRequest. They also give the element and action names matched when a
 * button is pressed, the panel names sent as the request source, menu command names, and CIM
 * UnsignedInt8 values for dump settings. A few localized strings are looked up once, when the
 * interface is initialized.
 */
package com.ibm.hmc.ui.sys.dump;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * Constants used in the Dump Management Panel.
 */
public interface DumpConstants {
  // debug trace
  final static String TRACE_MASKD = "JDMPTSKD";
  /**
   * The beans trace details such as element names and formatted sizes under this mask, only at
   * trace level 2 or higher.
   */
  final static String TRACE_MASKF = "JDMPTSKF";
  /**
   * The beans trace method entry and exit under this mask, at trace level 1 or higher.
   */
  final static String TRACE_MASKT = "JDMPTSKT";

  // key values used for storing data in tasklet requests
  final static String KEY_COMMAND = "Command";
  /**
   * Together with KEY_COMMAND and KEY_BEAN, this key carries the name of the posting panel (one of
   * the PANEL_ values below) in each tasklet request.
   */
  final static String KEY_SOURCE = "Source";
  final static String KEY_BEAN = "DataBean";
  final static String KEY_MT = "machineType";
  final static String KEY_MODEL = "model"; 
  final static String KEY_SERIAL = "serial";
  final static String KEY_FSPTYPE = "fspType"; 
  final static String KEY_LOCCODE = "locCode";
  final static String KEY_USER_DEFINED_NAME = "userDefName";
  final static String KEY_PARMS = "dumpParms";
  final static String KEY_EXCEPTION = "Exception";
  // data used by panel and Taskbean for updating data
  final static String KEY_UPDATEDATA = "UpdateData";
  
  /**
   * OK_BUTTON is compared for exact equality with the element name, while CANCEL_BUTTON is matched
   * as a suffix, so any element whose name ends in CancelButton counts as cancel.
   */
  final static String OK_BUTTON = "OKButton";
  final static String CANCEL_BUTTON = "CancelButton";
  final static String REFRESH_BUTTON = "RefreshButton"; 
  final static String NONE = "none";
  final static String NULL_CLIENT = "nullClient";
  // Error Msg ID
  final static String PI_HSC_EXCEPTION = "PIHSCException";
  final static String UNKNOWN_HOST_EXCEPTION = "UnknownHostException";
  final static String OTHER_EXCEPTION = "OtherException";
  
  // button name
  final static String CANCEL = "CANCEL"; 
  /**
   * This holds the same text as CANCEL_BUTTON; CANCEL above is compared with the action command,
   * not the element name.
   */
  final static String COMMAND_CANCEL = "CancelButton";
  
  final static String COMPLETE = "COMPLETE"; 

  public final static String EVENT = "event"; 
  
  public final static String GOOD = "GOOD";

  public final static String NOT_APPLICABLE = "NOT_APPLICABLE";  
  
  final static String NO_INFORMATION = "NO_INFORMATION";

  // Summary datamangement constants
  // Platform Dump Collection Policy 
  public final static String DUMP_COLLECTION_POLICY = "ListSelection1";
  public final static String DUMP_HARDWARE_CONTENT = "ListSelection2";
  public final static String DUMP_FIRMWARE_CONTENT = "ListSelection3";

   final static String DUMP_DESC_SYSDUMP  = "SYSDUMP";  
   final static String DUMP_DESC_FSPDUMP  = "FSPDUMP"; 
   final static String DUMP_DESC_SMADUMP  = "SMADUMP"; 
   final static String DUMP_DESC_PWRDUMP  = "PWRDUMP";   
   final static String DUMP_DESC_LOGDUMP  = "LOGDUMP";
   final static String DUMP_DESC_CPUDUMP  = "HWUDUMP";

   // Enumeration values for different parameters
   final static UnsignedInt8 DUMP_ENABLED =  new UnsignedInt8((short)2);
   /**
    * Values repeat across groups: DUMP_DISABLED and DUMP_HW_AUTOMATIC are both 1, and DUMP_ENABLED
    * and DUMP_FW_PHYSICAL_IO are both 2, so a value only has meaning together with the setting it
    * belongs to.
    */
   final static UnsignedInt8 DUMP_DISABLED =  new UnsignedInt8((short)1);
   final static UnsignedInt8 DUMP_HW_AUTOMATIC =  new UnsignedInt8((short)1);
   final static UnsignedInt8 DUMP_HW_MAXIMUM =  new UnsignedInt8((short)4);
   final static UnsignedInt8 DUMP_FW_AUTOMATIC =  new UnsignedInt8((short)0);
   final static UnsignedInt8 DUMP_FW_MAXIMUM =  new UnsignedInt8((short)1);
   final static UnsignedInt8 DUMP_FW_PHYSICAL_IO =  new UnsignedInt8((short)2);
   final static UnsignedInt8 DUMP_FW_VIRTUAL_IO =  new UnsignedInt8((short)3);
   final static UnsignedInt8 DUMP_FW_HPS_CLUSTER =  new UnsignedInt8((short)4);
   final static UnsignedInt8 DUMP_FW_INFINIBAND_IO =  new UnsignedInt8((short)5);
   
   // Resource bundle name for dump management
   final static String DUMP_BUNDLE_NAME = "com.ibm.hsc.common.bundles.DumpPolicyList";
   /**
    * These lookups run once, during interface initialization, and pass no locale, unlike the
    * beans' date and size formatting, which uses each user's locale.
    */
   final static String AUTOMATIC = HSCResourceBundleUtil.getMessage("DumpPolicyList",   "HP0", "Automatic");
   final static String ENABLED = HSCResourceBundleUtil.getMessage("DumpPolicyList",   "CP0", "Enabled" ); 
   final static String UNKNOWN_TRANS = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "UNKNOWN", "Unknown");
   
   // AUIML file name
   final static String AUIML_FILE_NAME = "com.ibm.hmc.ui.sys.dump.res.ManageDumps";

   // panel names
   final static String PANEL_DUMP_MAIN = "ManageDumps";
   final static String PANEL_DUMP_REQUEST = "doPlatformDump";
   final static String PANEL_DUMP_MM_REQUEST = "doPlatformMMDump";
   /**
    * PANEL_DUMP_COPY, PANEL_DUMP_DELETE and PANEL_DUMP_TO_DVD are the source names the copy,
    * delete and DVD offload beans put under KEY_SOURCE.
    */
   final static String PANEL_DUMP_COPY = "copyDumpFile";
   final static String PANEL_DUMP_FTP = "ftpDumpFile";
   final static String PANEL_DUMP_DELETE = "deleteDump";
   final static String PANEL_DUMP_TO_DVD = "dumpToDVD";
   final static String PANEL_DUMP_PARAMS = "SystemDumpParms";
   final static String PANEL_DUMP_DETAILS = "DumpDetails";

   // menu commands
   final static String COMMAND_SELECTED_MENU_DUMP_TO_DVD = "SelectedDumpMenu.CopyDump";
   final static String COMMAND_SELECTED_MENU_DUMP_TO_FTP = "SelectedDumpMenu.FTPDump";
   final static String COMMAND_SELECTED_MENU_DUMP_DELETE = "SelectedDumpMenu.DeleteDump";
   final static String COMMAND_SELECTED_MENU_DUMP_CALLHOME = "SelectedDumpMenu.CallHomeDump";
   final static String COMMAND_ACTION_MENU_REQ_PLATFORM_DUMP = "ActionDumpMenu.ReqPlatform";
   final static String COMMAND_ACTION_MENU_REQ_SP_DUMP = "ActionDumpMenu.ReqSP";
   final static String COMMAND_ACTION_MENU_REQ_POWER_DUMP = "ActionDumpMenu.ReqPwr";
   final static String COMMAND_ACTION_MENU_DUMP_PARMS = "ActionDumpMenu.DumpParms";
   final static String COMMAND_ACTION_MENU_FIPS_GROUP = "ActionDumpMenu.FIPsDumpGroup";
   final static String COMMAND_ACTION_MENU_INIT_SP_DUMP = "ActionDumpMenu.initSPdump";
   final static String COMMAND_ACTION_MENU_INIT_NODE_DUMP = "ActionDumpMenu.initNCdump";
   final static String COMMAND_STATUS_MENU_DUMP_STATUS = "StatusDumpMenu.OffloadItem";
   
   // dump summary panel elements
   final static String COMMAND_REFRESH_DUMP_MAIN = "RefreshButton";
   /**
    * COMMAND_REFRESH_DUMP_MAIN above holds the same text as REFRESH_BUTTON, so both names match
    * the same element.
    */
   final static String COMMAND_DO_DUMP_PANEL_UPDATE = "DoDumpPanelUpdate";
   final static String COMMAND_POST_DUMP_ERROR = "PostDumpError";
   
   final static String NODE_DUMP = "NodeDump";
   
}
