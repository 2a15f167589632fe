package com.ibm.hsc.common.util;

/**
 * This class represents exceptions that occur when using the SwitchVPDService
 * APIs.
 *
 * <p>See also: {@link SwitchVPDService}</p>
 *
 * @see SwitchVPDService
 */
public class SwitchVPDServiceException extends Exception
{

  /**
   * Create a vpdfs command failure exception (SwitchVPDServiceException) object using the specified strCommand and VPDFSCmdReturnCode.
   *
   * @param strCommand the command executed by the vpdfs API.
   *
   * @param vpdfsCmdReturnCode the VPDFSCmdReturnCode object returned after executing the vpdfs method. The VPDFSCmdReturnCode object contains details about the error, if the command failed.
   *
   * @return a SwitchVPDServiceException object.
   */
  public static final SwitchVPDServiceException create(String strCommand,
                  VPDFSCmdReturnCode vpdfsCmdReturnCode)
  {
    // For command "c", rc 5 and description "d" this gives: vpdfs command="c",  rc=5,
    // description="d". Each separator is followed by a second space from the next label.
    StringBuffer strBuff = new StringBuffer("vpdfs");
    strBuff.append(" command=\"").append(strCommand).append("\", ");
    // vpdfsCmdReturnCode is dereferenced here, so a null return code object raises a
    // NullPointerException instead of building the exception.
    strBuff.append(" rc=").append(vpdfsCmdReturnCode.getVPDFSCmdReturnCode()).append(", ");
    strBuff.append(" description=\"").append(vpdfsCmdReturnCode.getVPDFSCmdReturnCodeDescription()).append("\"");

    // The exception is returned rather than thrown; the caller decides whether to throw it.
    return new SwitchVPDServiceException(strBuff.toString());
  }

  /*************************************************************************************
   * SwitchVPDServiceException Constructors.
   *************************************************************************************/


  /**
   * SwitchVPDServiceException Constructor with an explanatory message.
   *
   * @param strMsg the detail message (plain text). The detail message is saved for later retrieval by the getMessage() method.
   */
  public SwitchVPDServiceException(String strMsg) {
    super(strMsg);
  }


  /**
   * SwitchVPDServiceException Constructor with an explanatory message and a cause.
   *
   * @param strMsg the detail message (plain text). The detail message is saved for later retrieval by the getMessage() method.
   *
   * @param throwable the cause of the SwitchVPDServiceException. A null value is permitted, and indicates that the cause is nonexistent or unknown.
   */
  public SwitchVPDServiceException(String strMsg, Throwable throwable) {
    // The cause is kept for getCause and stack traces, so the vpdfs failure stays visible behind
    // the wrapping message.
    super(strMsg, throwable);
  }


  /**
   * SwitchVPDServiceException Constructor with a cause.
   *
   * @param throwable the cause of the SwitchVPDServiceException. A null value is permitted, and indicates that the cause is nonexistent or unknown.
   */
  public SwitchVPDServiceException(Throwable throwable) {
    super(throwable);
  }

}
