package com.ibm.hsc.common.exceptions;

/**
 * Exception for a failed recovery operation, tagged with the type of the
 * resource involved.
 */
public class HSCRecoveryException extends HSCException
{
  /**
   * Tags for getResourceType. These fields are not final, so they can be reassigned.
   */
  public static String CPU_RES_TYPE = "cpuType";
  public static String IO_RES_TYPE = "ioType";
  public static String MEM_RES_TYPE = "memType";
  
  protected String resourceType;
  
  public HSCRecoveryException(String newMessage, String resType)
  {
    super(newMessage);
    this.resourceType = resType;
  }

  public String getResourceType()
  {
    return resourceType;
  }
  
}
