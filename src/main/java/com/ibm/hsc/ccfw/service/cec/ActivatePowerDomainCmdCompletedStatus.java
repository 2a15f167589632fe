package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Enumeration of the completion statuses of the 'Activate Power Domain' command.
 */
public class ActivatePowerDomainCmdCompletedStatus implements Comparable, Serializable
{
  //
  // Constants:
  //

  private static final LocalizableText STATUS_CODE_000_MSG = new LocalizableText("The 'Activate Power Domain' command completed successfully.");
  /**
   * Each message is built once and shared by every instance; getStatusMessage returns a clone so
   * callers never alter these shared objects.
   */
  private static final LocalizableText STATUS_CODE_300_MSG = new LocalizableText("The 'Activate Power Domain' command was aborted (may be due to system power off).");
  private static final LocalizableText STATUS_CODE_304_MSG = new LocalizableText("The 'Activate Power Domain' command failed, GX adapter is not compatible.");
  /**
   * This message belongs to COMMAND_FAILED, whose identifier is 0x00000306, so the constant's
   * name matches the code it is paired with.
   */
  private static final LocalizableText STATUS_CODE_306_MSG = new LocalizableText("The 'Activate Power Domain' command failed.");
  private static final LocalizableText STATUS_CODE_30B_MSG = new LocalizableText("The 'Activate Power Domain' command failed due to a hardware failure.");
  private static final LocalizableText STATUS_CODE_30D_MSG = new LocalizableText("The 'Activate Power Domain' command failed, unable to locate required hardware.");
  private static final LocalizableText STATUS_CODE_30E_MSG = new LocalizableText("The 'Activate Power Domain' command failed, the FSP code levels do not match.");

  //
  // Fields:
  //

  /**
   * The ActivatePowerDomainCmdCompletedStatus instance's integer identifier.
   */
  private int iActivatePowerDomainCmdCompletedStatusId;

  /** The 'Activate Power Domain' command's status message. */
  private LocalizableText ltStatusMsg = null;

  //
  // Instance variables used to create unique ActivatePowerDomainCmdCompletedStatus instances.
  //

  /** ActivatePowerDomainCmdCompletedStatus instance, value = 0. */
  public static final ActivatePowerDomainCmdCompletedStatus SUCCESS =
    new ActivatePowerDomainCmdCompletedStatus( 0x00000000, STATUS_CODE_000_MSG);

  /** ActivatePowerDomainCmdCompletedStatus instance. */
  public static final ActivatePowerDomainCmdCompletedStatus COMMAND_ABORTED =
     new ActivatePowerDomainCmdCompletedStatus( 0x00000300, STATUS_CODE_300_MSG);

  /** ActivatePowerDomainCmdCompletedStatus instance. */
  public static final ActivatePowerDomainCmdCompletedStatus INCOMPATIBLE_GX_ADAPTER =
     new ActivatePowerDomainCmdCompletedStatus( 0x00000304, STATUS_CODE_304_MSG);

  /** ActivatePowerDomainCmdCompletedStatus instance. */
  public static final ActivatePowerDomainCmdCompletedStatus COMMAND_FAILED =
     new ActivatePowerDomainCmdCompletedStatus( 0x00000306, STATUS_CODE_306_MSG);

  /** ActivatePowerDomainCmdCompletedStatus instance. */
  public static final ActivatePowerDomainCmdCompletedStatus HARDWARE_FAILURE =
     new ActivatePowerDomainCmdCompletedStatus( 0x0000030b, STATUS_CODE_30B_MSG);

  /** ActivatePowerDomainCmdCompletedStatus instance. */
  public static final ActivatePowerDomainCmdCompletedStatus HARDWARE_NOT_FOUND =
     new ActivatePowerDomainCmdCompletedStatus( 0x0000030d, STATUS_CODE_30D_MSG);

  /** ActivatePowerDomainCmdCompletedStatus instance. */
  public static final ActivatePowerDomainCmdCompletedStatus FSP_CODE_LEVEL_MISMATCH =
     new ActivatePowerDomainCmdCompletedStatus( 0x0000030E, STATUS_CODE_30E_MSG);


  /**
   * Class constructor.
   *
   * @param iActivatePowerDomainCmdCompletedStatusId the ActivatePowerDomainCmdCompletedStatus instance's integer identifier
   * @param ltStatusMsg the 'Activate Power Domain' command's status message
   */
  private ActivatePowerDomainCmdCompletedStatus( int iActivatePowerDomainCmdCompletedStatusId, LocalizableText ltStatusMsg)
  {
    // Instances are made only here, by the static constants, so the seven constants below are the
    // complete set of values.
    this.iActivatePowerDomainCmdCompletedStatusId = iActivatePowerDomainCmdCompletedStatusId;
    this.ltStatusMsg = ltStatusMsg;
  }


  /**
   * Returns the ActivatePowerDomainCmdCompletedStatus instance's integer identifier.
   *
   * @return the ActivatePowerDomainCmdCompletedStatus instance's integer identifier
   */
  public int getActivatePowerDomainCmdCompletedStatusId()
  {
    // For COMMAND_FAILED this returns 0x306; valueOf(0x306) therefore returns it and
    // isActivatePowerDomainCmdCompletedStatus(0x306) returns true.
    return iActivatePowerDomainCmdCompletedStatusId;
  }


  /** 
   * Returns the ActivatePowerDomainCmdCompletedStatus instance's textual representation. 
   * 
   * @return the ActivatePowerDomainCmdCompletedStatus instance's textual representation
   */
  public String toString()
  {
    // The result holds the class name and the decimal identifier, for example
    // "...ActivatePowerDomainCmdCompletedStatus:ActivatePowerDomainCmdCompletedStatusId=\"768\""
    // for COMMAND_ABORTED.
    StringBuffer data = new StringBuffer(getClass().getName()).append(":");
    data.append("ActivatePowerDomainCmdCompletedStatusId=\"").append(iActivatePowerDomainCmdCompletedStatusId).append("\"");
    return data.toString();
  }


  /**
   * Return the ActivatePowerDomainCmdCompletedStatus instance's hash code.
   *
   * @return the ActivatePowerDomainCmdCompletedStatus instance's hash code
   */
  public int hashCode()
  {
    // The identifier is the hash code, so it stays consistent with the identity equality inherited
    // from Object, because readResolve keeps one instance per identifier.
    return iActivatePowerDomainCmdCompletedStatusId;
  }


  /**
   * Compares the passed object with this ActivatePowerDomainCmdCompletedStatus instance for order, using the
   * textual representations.
   *
   * @param obj     the object to compare
   *
   * @return the value 0 if obj equals this instance; a positive integer if this instance is > input object and a negative integer if this instance is < input object
   */
    public int compareTo( Object obj)
    {
        // A message is built here but never thrown, so comparison goes on with obj's toString; a
        // null obj throws NullPointerException here.
        if( obj instanceof ActivatePowerDomainCmdCompletedStatus == false)
        {
            StringBuffer buff = new StringBuffer("The input object class=").append(obj.getClass().getName());
            buff.append(" is not an instance of ").append(getClass().getName());
        }

        // Ordering is by string, not by number, so "768" (0x300) sorts before "779" (0x30b) and
        // "0" before both, and any identifier with more digits is compared character by character.
        return this.toString().compareTo( obj.toString());
    }   


  /**
   * Returns the ActivatePowerDomainCmdCompletedStatus instance associated with the given ActivatePowerDomainCmdCompletedStatusId.
   *
   * @param iActivatePowerDomainCmdCompletedStatusId the ActivatePowerDomainCmdCompletedStatus instance's integer identifier
   *
   * @return the ActivatePowerDomainCmdCompletedStatus instance associated with the given ActivatePowerDomainCmdCompletedStatusId
   *
   * @exception IllegalArgumentException if the given ActivatePowerDomainCmdCompletedStatusId is not valid
   */
  public static final ActivatePowerDomainCmdCompletedStatus valueOf( int iActivatePowerDomainCmdCompletedStatusId)
  {
    // The branches must cover every public constant and stay in step with
    // isActivatePowerDomainCmdCompletedStatus and readResolve; a constant added without a branch
    // cannot be looked up.
    ActivatePowerDomainCmdCompletedStatus activatePowerDomainCmdCompletedStatus = null;

    if( (iActivatePowerDomainCmdCompletedStatusId == SUCCESS.getActivatePowerDomainCmdCompletedStatusId()) )
    {
      activatePowerDomainCmdCompletedStatus = SUCCESS;
    }
    else if( (iActivatePowerDomainCmdCompletedStatusId == COMMAND_ABORTED.getActivatePowerDomainCmdCompletedStatusId()) )
    {
      activatePowerDomainCmdCompletedStatus = COMMAND_ABORTED;
    }
    else if( (iActivatePowerDomainCmdCompletedStatusId == INCOMPATIBLE_GX_ADAPTER.getActivatePowerDomainCmdCompletedStatusId()) )
    {
      activatePowerDomainCmdCompletedStatus = INCOMPATIBLE_GX_ADAPTER;
    }
    else if( (iActivatePowerDomainCmdCompletedStatusId == COMMAND_FAILED.getActivatePowerDomainCmdCompletedStatusId()) )
    {
      activatePowerDomainCmdCompletedStatus = COMMAND_FAILED;
    }
    else if( (iActivatePowerDomainCmdCompletedStatusId == HARDWARE_FAILURE.getActivatePowerDomainCmdCompletedStatusId()) )
    {
      activatePowerDomainCmdCompletedStatus = HARDWARE_FAILURE;
    }
    else if( (iActivatePowerDomainCmdCompletedStatusId == HARDWARE_NOT_FOUND.getActivatePowerDomainCmdCompletedStatusId()) )
    {
      activatePowerDomainCmdCompletedStatus = HARDWARE_NOT_FOUND;
    }
    else if( (iActivatePowerDomainCmdCompletedStatusId == FSP_CODE_LEVEL_MISMATCH.getActivatePowerDomainCmdCompletedStatusId()) )
    {
      activatePowerDomainCmdCompletedStatus = FSP_CODE_LEVEL_MISMATCH;
    }
    else
    {
      // Any identifier outside the seven constants ends up here.
      StringBuffer data = new StringBuffer("My ActivatePowerDomainCmdCompletedStatusId attribute value=\"").append(iActivatePowerDomainCmdCompletedStatusId).append("\" is not a valid identifier for a ActivatePowerDomainCmdCompletedStatus instance.");
      throw new IllegalArgumentException(data.toString());
    }

    return activatePowerDomainCmdCompletedStatus;
  }

  /**
   * Returns true if the given identifier is associated to a ActivatePowerDomainCmdCompletedStatus instance.
   *
   * @param iActivatePowerDomainCmdCompletedStatusId the integer identifier we are checking
   *
   * @return true if the given identifier is associated to a ActivatePowerDomainCmdCompletedStatus instance
   */
  public static final boolean isActivatePowerDomainCmdCompletedStatus( int iActivatePowerDomainCmdCompletedStatusId)
  {
    // This gives true exactly when valueOf would return an instance rather than throw, so callers
    // can check before calling it.
    boolean isActivatePowerDomainCmdCompletedStatus = false;

    if( (iActivatePowerDomainCmdCompletedStatusId == SUCCESS.getActivatePowerDomainCmdCompletedStatusId()) )
    {
      isActivatePowerDomainCmdCompletedStatus = true;
    }
    else if( (iActivatePowerDomainCmdCompletedStatusId == COMMAND_ABORTED.getActivatePowerDomainCmdCompletedStatusId()) )
    {
      isActivatePowerDomainCmdCompletedStatus = true;
    }
    else if( (iActivatePowerDomainCmdCompletedStatusId == INCOMPATIBLE_GX_ADAPTER.getActivatePowerDomainCmdCompletedStatusId()) )
    {
      isActivatePowerDomainCmdCompletedStatus = true;
    }
    else if( (iActivatePowerDomainCmdCompletedStatusId == COMMAND_FAILED.getActivatePowerDomainCmdCompletedStatusId()) )
    {
      isActivatePowerDomainCmdCompletedStatus = true;
    }
    else if( (iActivatePowerDomainCmdCompletedStatusId == HARDWARE_FAILURE.getActivatePowerDomainCmdCompletedStatusId()) )
    {
      isActivatePowerDomainCmdCompletedStatus = true;
    }
    else if( (iActivatePowerDomainCmdCompletedStatusId == HARDWARE_NOT_FOUND.getActivatePowerDomainCmdCompletedStatusId()) )
    {
      isActivatePowerDomainCmdCompletedStatus = true;
    }
    else if( (iActivatePowerDomainCmdCompletedStatusId == FSP_CODE_LEVEL_MISMATCH.getActivatePowerDomainCmdCompletedStatusId()) )
    {
      isActivatePowerDomainCmdCompletedStatus = true;
    }
    else
    {
      isActivatePowerDomainCmdCompletedStatus = false;
    }

    return isActivatePowerDomainCmdCompletedStatus;
  }


  /**
   * Returns the appropriate ActivatePowerDomainCmdCompletedStatus instance of a ActivatePowerDomainCmdCompletedStatus class being deserialized. The
   * ActivatePowerDomainCmdCompletedStatus class has been designed as a serializable enumeration.
   *
   * @return the appropriate predefined ActivatePowerDomainCmdCompletedStatus instance of the ActivatePowerDomainCmdCompletedStatus class being deserialized
   *
   * @throws ObjectStreamException - if a serious problem occurs
   */
  public Object readResolve() throws ObjectStreamException
  {
    // Deserialization creates a new object; swapping it for the matching constant keeps one
    // instance per identifier, which the identity equality and the hashCode depend on.
    ActivatePowerDomainCmdCompletedStatus activatePowerDomainCmdCompletedStatus = null;

    if( iActivatePowerDomainCmdCompletedStatusId == SUCCESS.getActivatePowerDomainCmdCompletedStatusId() )
    {
      activatePowerDomainCmdCompletedStatus = SUCCESS;
    }
    else if( iActivatePowerDomainCmdCompletedStatusId == COMMAND_ABORTED.getActivatePowerDomainCmdCompletedStatusId() )
    {
      activatePowerDomainCmdCompletedStatus = COMMAND_ABORTED;
    }
    else if( iActivatePowerDomainCmdCompletedStatusId == INCOMPATIBLE_GX_ADAPTER.getActivatePowerDomainCmdCompletedStatusId() )
    {
      activatePowerDomainCmdCompletedStatus = INCOMPATIBLE_GX_ADAPTER;
    }
    else if( iActivatePowerDomainCmdCompletedStatusId == COMMAND_FAILED.getActivatePowerDomainCmdCompletedStatusId() )
    {
      activatePowerDomainCmdCompletedStatus = COMMAND_FAILED;
    }
    else if( iActivatePowerDomainCmdCompletedStatusId == HARDWARE_FAILURE.getActivatePowerDomainCmdCompletedStatusId() )
    {
      activatePowerDomainCmdCompletedStatus = HARDWARE_FAILURE;
    }
    else if( iActivatePowerDomainCmdCompletedStatusId == HARDWARE_NOT_FOUND.getActivatePowerDomainCmdCompletedStatusId() )
    {
      activatePowerDomainCmdCompletedStatus = HARDWARE_NOT_FOUND;
    }
    else if( iActivatePowerDomainCmdCompletedStatusId == FSP_CODE_LEVEL_MISMATCH.getActivatePowerDomainCmdCompletedStatusId() )
    {
      activatePowerDomainCmdCompletedStatus = FSP_CODE_LEVEL_MISMATCH;
    }
    else
    {
        // A stream with an unknown identifier fails deserialization with InvalidObjectException
        // instead of yielding a status outside the defined set.
        StringBuffer data = new StringBuffer("My strActivatePowerDomainCmdCompletedStatus attribute value=").append(iActivatePowerDomainCmdCompletedStatusId).append(" is not valid.");
        throw new InvalidObjectException(data.toString());
    }

    return activatePowerDomainCmdCompletedStatus;
  }

  public LocalizableText getStatusMessage()
  {
    // A clone is returned so that changes made by a caller do not reach the shared static message.
    return (LocalizableText)ltStatusMsg.clone();
  }
}
