package com.ibm.hsc.common.exceptions;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Locale;
import java.util.Vector;

public class PIHscBaseException extends Exception {

  protected boolean _alreadyLogged = false;

  protected String _defaultString = null;
  protected String _hscExId = null;
  protected String _stackTrace = null;
  protected PIExceptionMsg _msgInfo = null;

  public static final String LPAR_MIG_MIGRATION_TYPE_NOT_SPECIFIED = "A322";
  public static final String LPAR_MIG_UNABLE_TO_CREATE_RMC_CLIENT = "A323";
  public static final String LPAR_MIG_REMOTE_STREAM_ID_ALLREADY_EXISTS = "A324";
  public static final String LPAR_MIG_CEC_NOT_FOUND = "A325";
  public static final String LPAR_MIG_LPAR_NOT_FOUND = "A326";
  public static final String LPAR_MIG_UNABLE_TO_FIND_MIGRATION_DATA_FOR_RECOVERY = "A327";
  public static final String LPAR_MIG_CANNOT_FIND_DESTINATION_CEC = "A328";
  public static final String LPAR_MIG_CANNOT_FIND_SOURCE_CEC = "A329";
  public static final String LPAR_MIG_INVALID_MIGRATION_TYPE = "A32A";
  public static final String LPAR_MIG_RECOVERY_CANNOT_CREATE_MIG_OBJECT = "A32B";
  public static final String LPAR_MIG_REMOTE_CANNOT_DETERMINE_USERNAME = "A32C";
  public static final String LPAR_MIG_CANNOT_CONNECT_DESTINATION_CEC = "A32D";
  public static final String LPAR_MIG_CANNOT_RECOVER_TARGET_SIDE = "A32E";
  public static final String LPAR_MIG_FAIL_LPAR_ID_NO_LONGER_VALID_USING_NEXT_AVAILABLE = "A32F";
  public static final String ACTIVATE_TRUNK_ADAPTERS_HAVE_SAME_PRIORITY = "A330";
  public static final String ACTIVATE_TRUNK_ADAPTERS_DO_NOT_HAVE_MATCHING_VLAN_INFO = "A331";
  public static final String ACTIVATE_TRUNK_ADAPTERS_DO_NOT_HAVE_MATCHING_VLAN_ID = "A332";
  public static final String ACTIVATE_TRUNK_ADAPTERS_DO_NOT_HAVE_SAME_NUMBER_OF_ADDITIONAL_VLAN_IDS = "A333";
  public static final String ACTIVATE_TRUNK_ADAPTERS_DO_NOT_HAVE_MATCHING_ADDITIONAL_VLAN_IDS = "A334";
  public static final String HMC_DOES_NOT_SUPPORT_CAPABILITY = "A335";
  public static final String HMC_REQUIRED_CAPABILITY_NOT_SUPPORTED = "A336";
  public static final String MIG_PROP_RMT_MIG_SESSION_REQ_CAPS_IS_NULL = "A337";
  public static final String LPAR_MIG_TARGET_NOT_VRM_CAPABLE = "A338";
  public static final String LPAR_MIG_SEL_PRI_PSP_NOT_AVAILABLE = "A339";
  public static final String LPAR_MIG_DEF_PRI_PSP_NOT_AVAILABLE = "A33A";
  public static final String LPAR_MIG_INVALID_SEL_PRI_PSP_ID = "A33B";
  public static final String LPAR_MIG_INVALID_SEL_PRI_PSP_ID_USR_DEF_NAME_PAIR = "A33C";
  public static final String LPAR_MIG_INVALID_SEL_PRI_PSP_USR_DEF_NAME = "A33D";
  public static final String INVALID_POWER_STATE = "A33E";
  public static final String LPAR_MIG_NON_VRM_PARTITION = "A33F";
  public static final String LPAR_MIG_CANNOT_MAINTAIN_MPIO = "A340";
  public static final String MIG_SEL_VIOS_INT_NAME_INVALID = "A341";
  public static final String MIG_SEL_VIOS_USR_DEF_NAME_INVALID = "A342";
  public static final String MIG_SEL_VIOS_INT_NAME_USR_DEF_NAME_DOES_NOT_MATCH = "A343";
  public static final String MIG_SEL_MSP_INT_NAME_INVALID = "A344";
  public static final String MIG_SEL_MSP_USR_DEF_NAME_INVALID = "A345";
  public static final String MIG_SEL_MSP_INT_NAME_USR_DEF_NAME_DOES_NOT_MATCH = "A346";
  public static final String MIG_SEL_DEST_PSP_INT_NAME_INVALID = "A347";
  public static final String MIG_SEL_DEST_PSP_USR_DEF_NAME_INVALID = "A348";
  public static final String MIG_SEL_DEST_PSP_INT_NAME_USR_DEF_NAME_DOES_NOT_MATCH = "A349";
  public static final String MIG_SEL_DEST_SPP_ID_INVALID = "A34A";
  public static final String MIG_SEL_DEST_SPP_NAME_INVALID = "A34B";
  public static final String MIG_SEL_DEST_SPP_ID_NAME_DOES_NOT_MATCH = "A34C";
  public static final String MIG_SEL_CLIENT_INT_NAME_INVALID = "A34D";
  public static final String MIG_SEL_CLIENT_USR_DEF_NAME_INVALID = "A34E";
  public static final String MIG_SEL_CLIENT_INT_NAME_USR_DEF_NAME_DOES_NOT_MATCH = "A34F";
  public static final String MIG_NO_GHOST_LPAR_SUPPORT = "A350";
  public static final String RMT_MIG_NOT_SUPPORT = "A351";

  /**
   *  Message IDs for IOR errors
   */
  public static final String IOR_SLOTS_NOT_SPECIFIED = "A400";
  public static final String IOR_NOT_SUPPORTED = "A401";
  public static final String IOR_SAVE_AREA_FILE_OPEN_FAILED = "A402";
  public static final String CONSTRUCT_IOR_SAVE_AREA_FAILED = "A403";
  public static final String TPO_WITHIN_30_MINUTES = "A404";
  public static final String IOR_SAVE_AREA_FILE_READ_FAILED = "A405";
  public static final String IOR_SAVE_AREA_FILE_WRITE_FAILED = "A406";
  public static final String IOR_SAVE_AREA_OPERATIONS_UNSUPPORTED = "A407";
  public static final String IOR_LPAR_NOT_BOOTABLE = "A408";
  public static final String IOR_LPAR_NOT_POWER_OFF = "A409";
  public static final String HMC_DIR_OPERATIONS_UNSUPPORTED = "A40A";
  public static final String HMC_DIR_FILE_OPEN_FAILED = "A40B";
  public static final String IOR_UNABLE_TO_OPEN_VTERM = "A40C";

  /**
   * FFG error keys
   */
  public static final String FFG_INVALID_MEM_POOL_ID = "A410";
  public static final String FFG_INVALID_MEM_POOL_NAME = "A411";
  public static final String CEC_NOT_SUPPORT_VRM_POOL = "A413";
  public static final String FFG_VIOS_NOT_VRM_CAPABLE = "A414";
  public static final String FFG_UNABLE_TO_SET_PSP_ATTR = "A415";
  public static final String FFG_UNABLE_TO_CLEAN_STALE_DATA = "A416";
  public static final String FFG_UNABLE_TO_CONFIGURE_POOL_INFO_IN_PHYP = "A417";
  public static final String FFG_PEND_POOL_SIZE_NOT_MULTIPLE_OF_LMB = "A419";
  public static final String FFG_INSUFFICIENT_MEM_IN_FREE_POOL = "A41A";
  public static final String FFG_INVALID_VALUES_FOR_PSP_ID = "A41B";
  public static final String FFG_CLIENT_LPAR_FOR_STREAM_ACTIVE = "A41E";
  public static final String FFG_GET_LPAR_INFO_UBER_COMMAND_RETURNED_WRONG_VERSION = "A41F";
  public static final String FFG_NEW_PSP_SAME_AS_OLD_PSP = "A420";
  public static final String FFG_TOTAL_ENTITLEMENT_NEEDS_EXCEED_POOL_SIZE = "A421";
  public static final String FFG_NEW_MAX_SIZE_LESS_THAN_CURRENT = "A422";
  public static final String FFG_RMC_PAGING_DEVICE_OPERATION_FAILED = "A423";
  public static final String FFG_INVALID_PAGING_DEVICE_NAME = "A424";
  public static final String FFG_PEND_POOL_SIZE_LESS_THAN_PHYP_MIN = "A425";
  public static final String FFG_PEND_POOL_MAX_SIZE_LESS_THAN_PHYP_MIN = "A426";
  public static final String FFG_PEND_POOL_SIZE_GREATER_THAN_PEND_POOL_MAX_SIZE = "A427";
  public static final String FFG_PEND_POOL_MAX_SIZE_NOT_MULTIPLE_OF_LMB = "A428";
  public static final String FFG_MISSING_VALUE_FOR_POOL_SIZE = "A429";
  public static final String FFG_VRM_POOL_IN_USE = "A430";
  public static final String FFG_MEM_POOL_ALREADY_EXISTS = "A431";
  public static final String FFG_CANNOT_CREATE_SAVE_AREA_FACADE = "A432";
  public static final String FFG_CREATE_VIRTUAL_VASI_FAILED = "A433";
  public static final String FFG_PSP_NOT_SPECIFIED = "A434";
  public static final String FFG_NO_PAGING_DEVICE = "A435";
  public static final String FFG_PROVIDER_INSUFFICIENT_SHARED_MEM = "A436";
  public static final String FFG_REPOSITORY_ERROR = "A438";
  public static final String FFG_NO_RMC_CONNECTION = "A439";
  public static final String FFG_ACTIVATE_PAGING_DEVICE_FAILED = "A43A";
  public static final String DLPAR_ADD_VRM_ENT_MEM_FAILED = "A43B";
  public static final String DLPAR_REMOVE_VRM_ENT_MEM_FAILED = "A43C";
  public static final String DLPAR_SET_VRM_WEIGHT_FAILED = "A43D";
  public static final String LPAR_ENT_MEM_INFO_OUT_OF_SYNC = "A43E";
  public static final String VRM_WEIGHT_OUT_OF_RANGE = "A43F";
  public static final String DLPAR_ABOVE_ENT_MEM_MAX = "A440";
  public static final String DLPAR_BELOW_ENT_MEM_MIN = "A441";
  public static final String NUMBER_IN_ALPHA_NUMERIC = "A442";
  public static final String PROPERTY_FILE_NOT_FOUND = "A443";
  public static final String NOT_VRM_PARTITION = "A444";
  public static final String LPAR_MUST_BE_POWERED_OFF_TO_RELEASE_RESOURCES = "A445";
  public static final String LPAR_IN_CLUSTER_CANNOT_SET_MEM_BELOW_MIN = "A447";

  public static final String FFG_MEM_TO_BE_RELEASED_CANNOT_BE_NULL = "A448";
  public static final String FFG_RELEASE_MEM_NEED_TO_SPECIFY_LPAR_ID_OR_NAME = "A449";
  public static final String FFG_MEM_TO_BE_RELEASED_GREATER_THAN_MEM_ALLOCATED = "A44A";
  public static final String FFG_CANNOT_SET_PEND_AND_MIN_TO_REQUIRED_AMOUNT = "A44B";
  public static final String FFG_RMC_COMMAND_FAILED_DRM_ERROR = "A44C";
  public static final String FFG_RMC_COMMAND_FAILED = "A44D";
  public static final String DLPAR_BELOW_ENT_MEM_MAX = "A44E";
  public static final String CANNOT_QUERY_ENTITLED_MEM_DETAILS = "A44F";
  public static final String CANNOT_SET_ENTITLED_MEM_HIGH_WATER_MARK = "A450";
  public static final String CANNOT_CHANGE_ENTITLED_USAGE = "A451";
  public static final String DLPAR_MEMORY_WEIGHT_FAILED_OS = "A452";
  public static final String FFG_VRM_CANNOT_MODIFY_PSP_BECAUSE_POOL_IS_IN_USE = "A453";
  public static final String FFG_LPAR_IS_NOT_RUNNING = "A454";
  public static final String FFG_INVALID_PAGING_DEVICE_STATE = "A455";
  public static final String FFG_PROVIDER_INSUFFICIENT_ENTITLED_MEM = "A457";
  public static final String FFG_NO_STREAM_ID = "A458";
  public static final String MEM_MOVE_OPERATION_NOT_ALLOWED_FOR_VRM_PARTITITON = "A459";
  public static final String FFG_CANNOT_CLEANUP_DEVICES_ON_A_PSP = "A45A";
  public static final String DLPAR_VRM_ENT_MEM_FAILED = "A45B";
  public static final String DLPAR_ENT_MEM_PARTIAL_SUCCESS = "A45C";
  public static final String FFG_PHYP_INSUFFICIENT_MEM_ERROR = "A45D";
  public static final String DLPAR_INSUFFICIENT_ENT_MEM = "A45E";
  public static final String VRM_DESIRED_MEM_IS_LESSTHAN_ENT_MEM = "A45F";
  public static final String AMS_CAN_NOT_ADD_PSP_TO_A_POOL_WITH_TWO_PSPS = "A460";
  public static final String AMS_PSP_ALREADY_IN_THE_POOL = "A461";
  public static final String AMS_CAN_NOT_REMOVE_PSP_FROM_A_POOL_WITH_ONE_PSP = "A462";
  public static final String AMS_CAN_REMOVE_A_PSP_THAT_IS_NOT_IN_THE_POOL = "A463";
  public static final String AMS_CANNOT_CHANGE_A_PSP_THAT_IS_NOT_IN_THE_POOL = "A464";
  public static final String AMS_CANNOT_CHANGE_THE_PSP_IN_USE = "A465";
  public static final String AMS_REDUNDANCY_NOT_SUPPORTED = "A466";
  public static final String AMS_DEVICE_NAME_NOT_SPECIFIED = "A467";
  public static final String AMS_PSP_NOT_SPECIFIED_FOR_DEVICE = "A468";
  public static final String AMS_LPAR_SPECIFIED_IS_NOT_PSP_IN_POOL = "A469";
  public static final String AMS_DEVICE_TO_ADD_NOT_FOUND_ON_PSP_SPECIFIED = "A46A";
  public static final String AMS_DEVICE_TO_REMOVE_NOT_FOUND_ON_PSP_SPECIFIED = "A46B";
  public static final String AMS_MISSING_PSP_REDUNDANT_DEVICE = "A46C";
  public static final String FFG_NEW_PSPS_SAME_AS_OLD_PSPS = "A46D";
  public static final String AMS_DEVICE_TO_BE_ADDED_ALREADY_IN_POOL = "A46E";
  public static final String PIPE_COMMAND_FAILED = "A46F";
  public static final String FFG_INVALID_PSP = "A471";
  public static final String FFG_INVALID_PRIMARY_PSP = "A473";
  public static final String FFG_BOTH_PSP_CANNOT_BE_SAME = "A475";
  public static final String FFG_NO_REDUNDANT_PSP = "A476";
  public static final String FFG_INVALID_PSP_USAGE = "A477";
  public static final String FFG_NO_PAGING_DEVICE_OS400 = "A478";
  public static final String FFG_NO_RMC_CONNECTION_TO_PSP = "A47A";
  public static final String VRM_NONE_PSP_ON = "A47B";
  public static final String VRM_USE_BEST_AVAIL_RES = "A47C";
  public static final String VRM_REDUNDENCY_NOT_SUPPORTED = "A47D";
  public static final String VRM_PSPUSAGE_SCHEME_IS_NOT_RED = "A47E";
  public static final String AMS_ADD_PSP_WHILE_EXISTING_PSP_IS_DOWN = "A480";
  public static final String AMS_REMOVE_PSP_WHILE_REMAINING_PSP_IS_DOWN = "A481";
  public static final String AMS_QUERY_PD_FAILED_ON_VIOS = "A483";
  public static final String AMS_ADD_PD_FAILED_ON_VIOS = "A484";
  public static final String AMS_REMOVE_PD_FAILED_ON_VIOS = "A485";
  public static final String AMS_UPDATE_PD_FAILED_ON_VIOS = "A486";
  public static final String AMS_CHANGE_PSP_WHILE_REMAINING_PSP_IS_DOWN = "A487";
  public static final String AMS_CREATE_POOL_SUCCEEDED_BUT_ADD_PD_FAILED = "A488";
  public static final String AMS_ADD_PD_FAILED_OR_PARTIAL_FAILED_DETAIL = "A489";
  public static final String AMS_ADD_PD_FAILED_DETAIL = "A48A";
  public static final String AMS_REMOVE_PD_FAILED_OR_PARTIAL_FAILED_DETAIL = "A48B";
  public static final String AMS_REMOVE_PD_FAILED_DETAIL = "A48C";
  public static final String AMS_MODIFY_PSP_SUCCEEDED_BUT_PD_OP_FAILED_DETAIL = "A48D";
  public static final String AMS_ADD_PSP_SUCCEEDED_BUT_PD_OP_FAILED_DETAIL = "A48E";
  public static final String AMS_REMOVE_PSP_SUCCEEDED_BUT_PD_OP_FAILED_DETAIL = "A48F";
  public static final String AMS_INVALID_VALUES_FOR_PSP_ID_FOR_PD = "A490";
  public static final String VRM_PROBLEM_IN_CURR_PSP = "A491";
  public static final String VRM_PROBLEM_IN_PAGING_DEVICE = "A492";
  public static final String AMS_CANNOT_CHANGE_BOTH_PSPS = "A493";
  public static final String AMS_INCOMPATIBLE_VIOS_LEVEL = "A494";
  public static final String AMS_POOL_PRESENT_IN_CEC = "A495";
  public static final String AMS_PSP_VASI_ADAPTERS_MISSING = "A496";
  public static final String AMS_REMOVE_PSP_WHILE_BOTH_PSPS_ARE_DOWN = "A497";
  public static final String AMS_CHECK_BACKING_DEVICE_RESERVE_POLICY = "A498";

  /**
   * VFC error keys
   */
  public static final String VFC_NOT_SUPPORTED = "A4C0";
  public static final String VFCSERVER_ADAPTERS_NOT_ALLOWED = "A4C1";
  public static final String VFCCLIENT_ADAPTERS_NOT_ALLOWED = "A4C2";
  public static final String VFC_REMOTE_ADAPTER_IN_USE = "A4C3";
  public static final String PHYP_EXT_ERR_200 = "A4C4";
  public static final String PHYP_EXT_ERR_50E = "A4C5";
  public static final String PHYP_EXT_ERR_50F = "A4C6";

  /**
   * Common Phyp Errors
   */
  public static final String PHYP_EXT_ERR_230 = "1540";
  public static final String PHYP_EXT_ERR_231 = "1541";
  public static final String PHYP_EXT_ERR_232 = "1542";
  public static final String PHYP_EXT_ERR_233 = "1543";
  public static final String PHYP_EXT_ERR_234 = "1544";
  public static final String PHYP_EXT_ERR_235 = "1545";
  public static final String PHYP_EXT_ERR_236 = "1546";

  public static final String PHYP_EXT_ERR_237_238 = "1547";
  public static final String PHYP_EXT_ERR_239 = "1549";
  public static final String PHYP_EXT_ERR_23A = "154A";
  public static final String PHYP_EXT_ERR_23B = "154B";
  public static final String PHYP_EXT_ERR_23C = "154C";
  public static final String PHYP_EXT_ERR_23D = "154D";

  public static final String NO_MSG_FOR_THIS_ID_FORCE_DEFAULT = "EFFF";


  /**
   * Constructs the message for this exception.
   * @param id - the message id for this exception
   */
  public PIHscBaseException(String id) {
    _hscExId = id;
    setInfo("HSCCIMExceptionBundle", id, (Vector)null);
  }

  public boolean alreadyLogged() {
    return _alreadyLogged;
  }

  public void setAlreadyLogged(boolean al) {
    _alreadyLogged = al;
  }

  /**
   * Returns the exception id.
   *
   * @return - the exception id
   */
  public String getHscExId() {
    return _hscExId;
  }

  /**
   * Returns the stored stack trace.
   *
   * @return - the stored stack trace
   */
  public String getStackTraceString() {
      return _stackTrace;
  }

  public void setStackTrace(String st)
  {
      _stackTrace = st;
  }

  private static String getSTUtil(Throwable eIn) {
      String strace = "";
      try {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(bao, true);
        eIn.printStackTrace(ps);
        strace = bao.toString();
        ps.close();
        bao.close();

      } catch (Throwable stx) {
          stx.printStackTrace();
          strace = "";
      }
      return strace;
  }

  public String getStackTrace(Throwable e){
        if(e == null) return "";
        StackTraceElement[] traces = e.getStackTrace();
        StringBuffer result = new StringBuffer();
        if(traces != null){
            for(int i=0; i<traces.length; i++){
                result.append("\tat " + traces[i].toString() + "\n");
            }
        }
        return result.toString();
  }


  /**
   * Constructs the message for this exception.
   * @param exId - the message id for this exception
   * @param msgParms - the substitute parameters for this message
   */
  public PIHscBaseException(final String exId, final Vector msgParms) {
      this.setInfo("HSCCIMExceptionbundle", exId, msgParms);
  }

/*
 * Constructs the message for this exception.
 *
 * @param bundleName
 *            - the bundle file for this message
 * @param exId
 *            - the constant for the exception
 * @param msgParms
 *            - the substitute parameters for this message
 */
  public PIHscBaseException(String bundleName, String exId, Vector msgParms) {
    setInfo(bundleName, exId, msgParms);
  }

  public PIHscBaseException(String bundleName, String exId, Vector msgParms, Throwable rootException) {
    setInfo(bundleName, exId, msgParms);
    setStackTrace(getStackTrace(rootException));
  }

  public final String getDefaultString() {
    return _defaultString;
  }

  protected final void setNewInfo(String bundleName, String exId, String [] params) {
    Vector v = new Vector();
    if (params != null) {
      for (int i=0; i < params.length; i++) {
        v.add(params[i]);
      }
    }
    setInfo(bundleName, exId, v);
  }

  private final void setInfo(String bundleName, String exId, Vector msgParms) {
	_msgInfo = new PIExceptionMsg(bundleName, exId, msgParms);
    _defaultString = _msgInfo.buildDefaultString();
    _hscExId = exId;
  }

  public final String getMessage(Locale locale) {
      return _msgInfo.getMessage(locale);
  }

  protected final PIExceptionMsg getExceptionMsg() {
	  return _msgInfo;
  }

  /**
   * Creates an exception object from an old exception object
   * @param e  th existing exception from previous processing
   */
  protected PIHscBaseException(PIHscBaseException e) {
      if (e != null) {
        setInfo(e);
      }
  }

  private final void setInfo(PIHscBaseException e) {
	  _defaultString = e.getDefaultString();
	  _msgInfo = e.getExceptionMsg();
	  _hscExId = e.getHscExId();
	  this.setStackTrace(this.getStackTrace(e));
  }
}
