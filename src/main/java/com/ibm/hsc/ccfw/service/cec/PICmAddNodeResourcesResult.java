package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PICmConstants;
import com.ibm.hsc.common.util.PropertyBean;

import java.util.Map;

/**
 * Processes the command results of the Add CPU to Node and Add Memory to Node Command.
 * Will save any appropriate failure data to the object for retrieval by the DD.
 *
 */
public class PICmAddNodeResourcesResult extends PICmCommandResult
{
  /**
   * The failure message starts with one of these texts and is followed by the per-partition
   * details appended in processOperationRcs.
   */
  private static final String ADD_MEMORY_FAILED = "Failed to add memory for one or more lpars.  View the trace log for details.";
  private static final String ADD_CPU_FAILED = "Failed to add CPU for one or more lpars.  View the trace log for details.";

  private String strFailureMsg = null;
  private int iResourceType;

  /**
   * Scenario class constructor.
   *
   * @param userData          the user data
   * @param strRESId          the resource identifier
   * @param iResourceType     PICmConstants.RTYPE_MEM or PICmConstants.RTYPE_CPU
   * @param objectReturnedPB  the object returned property bean when command is ran
   * @param strLogProps       the log properties
   */
  public PICmAddNodeResourcesResult( Map userData, String strRESId, int iResourceType, PropertyBean objectReturnedPB, String strLogProps)
  {
    super(userData, strRESId, strLogProps, objectReturnedPB);
    // The type is checked after super() runs, so the base class has already processed the bean
    // before an invalid type is rejected.
    if(iResourceType!=PICmConstants.RTYPE_MEM && iResourceType!=PICmConstants.RTYPE_CPU)
    {
      StringBuffer strBuff = new StringBuffer("The input int iResourceType=").append(iResourceType);
      strBuff.append(" argument must be equal to PICmConstants.RTYPE_MEM=").append(PICmConstants.RTYPE_MEM);
      // The second literal has no "=", so the CPU value is printed straight after its name.
      strBuff.append(" or PICmConstants.RTYPE_CPU").append(PICmConstants.RTYPE_CPU);
      throw new IllegalArgumentException(strBuff.toString());
    }
    this.iResourceType = iResourceType;
    // This runs only in the bean constructor; the exception constructor leaves strFailureMsg null,
    // so its results come entirely from the base class.
    processOperationRcs();
  }

  /**
   * Exception class constructor.
   *
   * @param userData                   the user data
   * @param strRESId                   the resource identifier
   * @param iResourceType              PICmConstants.RTYPE_MEM or PICmConstants.RTYPE_CPU
   * @param objExceptionHscClientCmdDt the exception returned from the client command
   */
  public PICmAddNodeResourcesResult( Map userData, String strRESId, int iResourceType, PIHscClientException objExceptionHscClientCmdDt)
  {
    super(userData, strRESId, objExceptionHscClientCmdDt);
    if(iResourceType!=PICmConstants.RTYPE_MEM && iResourceType!=PICmConstants.RTYPE_CPU)
    {
      StringBuffer strBuff = new StringBuffer("The input int iResourceType=").append(iResourceType);
      strBuff.append(" argument must be equal to PICmConstants.RTYPE_MEM=").append(PICmConstants.RTYPE_MEM);
      strBuff.append(" or PICmConstants.RTYPE_CPU").append(PICmConstants.RTYPE_CPU);
      throw new IllegalArgumentException(strBuff.toString());
    }
    this.iResourceType = iResourceType;
  }

  /**
   * Returns if we can possibly retry the command; NOTE: the user still chooses if we actually retry the command.
   *
   * @return true if we can possibly retry the command; NOTE: the user still chooses if we actually retry the command.
   */
  public boolean canRetryCommand()
  {
    boolean retBool;

    // A success return code can still carry a partition-level failure; in that case retry is
    // refused, otherwise the base class decides.
    if(super.getCommandResultReturnCode() != PICmCommandResultRc.COMMAND_COMPLETED_SUCCESSFULLY)
    {
      retBool = super.canRetryCommand();
    }
    else
    {
      if(strFailureMsg != null)
      {
        retBool = false;
      }
      else
      {
        retBool = super.canRetryCommand();
      }
    }

    return retBool;
  }

  /**
   * Returns if we can possibly delay the Service Action Work Unit; NOTE: the user still chooses.
   *
   * @return true if we can possibly delay the Service Action Work Unit; NOTE: the user still chooses.
   */
  public boolean canDelayServiceAction()
  {
    boolean retBool;

    // As in canRetryCommand, a partition-level failure under a success code prevents delay.
    if(super.getCommandResultReturnCode() != PICmCommandResultRc.COMMAND_COMPLETED_SUCCESSFULLY)
    {
      retBool = super.canDelayServiceAction();
    }
    else
    {
      if(strFailureMsg != null)
      {
        retBool = false;
      }
      else
      {
        retBool = super.canDelayServiceAction();
      }
    }

    return retBool;
  }

  /**
   * Returns the failure message if the operation failed, otherwise the return code message associated
   * to the command result return code.
   *
   * @return the failure message or the command result message
   */
  public String getCommandResultMessage()
  {
    String retStr = null;

    if(strFailureMsg != null)
    {
      retStr = strFailureMsg;
    }
    else
    {
      retStr = super.getCommandResultMessage();
    }

    return retStr;
  }

  /**
   * Returns if we can successfully run a cm command and process its data;
   * NOTE: the user can override this method if needed.
   *
   * @return true if we can successfully run the command; NOTE: the user can override this method.
   */
  public boolean commandCompletedSuccessfully()
  {
    return super.commandCompletedSuccessfully();
  }

  /**
   * Examines the data in the property bean to determine if the operation failed;
   * if so, sets the strFailureMsg member variable.
   */
  private void processOperationRcs()
  {
    String strMsg;
    // RC must be present and be an Integer, or a NullPointerException or ClassCastException
    // escapes from the constructor.
    int rc = ((Integer)super.getProperty("RC")).intValue();

    if (rc != 0)
    {
      if(iResourceType == PICmConstants.RTYPE_MEM)
      {
        strFailureMsg = ADD_MEMORY_FAILED;
      }
      else
      {
        strFailureMsg = ADD_CPU_FAILED;
      }

      // Missing properties are printed as "null", since string concatenation of a null value gives
      // that text.
      strMsg = "\n\nAdditional Data:" +
               "\nPartition Name: " + (String)super.getProperty("PARTITION_NAME") +
               "\nError description: " + (String)super.getProperty("DESCRIPTION") +
               "\nAmount added: " + (Integer)super.getProperty("ADDED_AMOUNT") +
               "\nReturn code: " + rc;
      strFailureMsg += strMsg;
    }
  } //end processOperationRcs
}
