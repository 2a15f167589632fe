package com.ibm.hsc.access.api;

/** Class to define some attributes also used in the GUI-package
 *
 */
public class AcaAttributes
{

  /** Control version. */
  public final static String ACM_API_VERSION = "# Version: 7  Release: 310.0";

  /** Constants for result of calls. */
  public final static int ACM_SUCCESS         = 0;
  /**
   * Result codes are not contiguous (2 and 6 to 9 are unused), so callers should compare against
   * these names rather than test ranges of values.
   */
  public final static int ACM_FAILURE         = 1;
  public final static int ACM_OUT_OF_RANGE    = 3;
  public final static int ACM_FILE_ERROR      = 4;
  public final static int ACM_COM_ERROR       = 5;
  public final static int ACM_INV_INPUT       = 10;
  public final static int ACM_INV_AUTHORITY   = 11;
  public final static int ACM_INV_OPERATION   = 12;
  public final static int ACM_INV_USER        = 13;
  public final static int ACM_INV_TASK        = 14;
  public final static int ACM_INV_RESOURCE    = 15;
  public final static int ACM_INV_ROLE        = 16;
  public final static int ACM_INV_SUBSYSTEM   = 17;
  public final static int ACM_INV_OPTIONS     = 18;
  public final static int ACM_INV_GROUP       = 19;
  public final static int ACM_ERR_DUPLICATE   = 20;
  public final static int ACM_ERR_PREDEFINED_ROLE = 21;
  public final static int ACM_INV_ASSIGNMENT  = 22;
  public final static int ACM_ERR_UNKNOWN     = 50;
  public final static int ACM_UNSUPPORT       = 99;

  /** Constants for Objects in Commands. */
  public final static int ACM_ROLE             = 1;
  /**
   * Object kinds numbered 1 to 6; ACM_AVAILABLE and ACM_ALL start at 10 so the control values
   * never collide with an object kind.
   */
  public final static int ACM_GROUP            = 2;
  public final static int ACM_INSTANT          = 3;
  public final static int ACM_RESOURCE         = 4;
  public final static int ACM_USER             = 5;
  public final static int ACM_SUBSYSTEM        = 6;
  /** Constants for control-information. */
  public final static int ACM_AVAILABLE        = 10;
  public final static int ACM_ALL              = 11;
  /** Constants for purging information. */
  public final static int ACM_PURGE_TYPE       = 1;
  public final static int ACM_PURGE_USER       = 2;
  public final static int ACM_PURGE_ALL        = 3;
  /** Constants for controlling the client-type. */
  public final static int ACM_CLIENT_NORMAL      = 0;
  public final static int ACM_CLIENT_SIMPLE      = 1;
  public final static int ACM_CLIENT_SIMPLE_NOWAIT      = 2;
  /** Constants for resource-status. */
  public final static int RS_ACTIVE            = 1;
  public final static int RS_INACTIVE          = 2;
  /** Class which represents built-in permissions. */
  public final static String CL_PERMISSION_EXT = "Permission";
  /** Class-Extension for MR-Loader classes. */
  public final static String CL_LOADER_EXT ="MrLoader";
  /** Package for MR-Loader modules. */
  public final static String ACM_LOAD_PACKAGE = "com.ibm.hsc.access.loadMod";
  /** Some Pre-defined user-roles. */
  public final static String ROLE_HMC_SUPERADMIN    = "hmcsuperadmin";
  public final static String ROLE_HMC_OPERATOR    = "hmcoperator";
  public final static String ROLE_HMC_PE    = "hmcpe";
  public final static String ROLE_HMC_VIEWER    = "hmcviewer";
  public final static String ROLE_HMC_SERVICEREP    = "hmcservicerep";

  /**
   * Additional predefined role names kept apart from the ROLE_HMC_ names above.
   */
  public final static String ADDL_ROLE_HMC_PE    = "esshmcpe";
  public final static String ADDL_ROLE_HMC_SERVICEREP    = "esshmcserv";
  public final static String ADDL_ROLE_HMC_ESSCUSTOMER    = "esshmccustomer";

    /** predefined role */
  public final static String ROLE_PREDEFINED        = "Predefined";
  /** Name of default ManagedResource-Group. */
  public final static String S_DEFMRS                   = "_MRES";
  /** String to announce a clientKey id defined for all Resources. */
  public final static String ALL_RESOURCES = "ALL:";

  /** Constants for set/query subsystem-information. */
  public final static int ACM_SUB_ALL         = 1;
  public final static int ACM_SUB_INSTS       = 2;
  /**
   * Shares the value 1 with ACM_SUB_ALL, so the two are told apart only by where they are passed.
   */
  public final static int USER_DESCRIPTION = 1;

  /** constants which control the return of resource-instances
  of all types or user-defined only */
  public final static int INTERNAL_ONLY = 1;
  public final static int USER_DEFINED_ONLY = 2;
  public final static int INTERNAL_AND_USERDEFINED = 3;

  /**
   * Fixed marker string; keep its spelling unchanged wherever it is compared.
   */
  public final static String IT_CHECK_RES = "$$IT01_check_rsrc$$";

}
