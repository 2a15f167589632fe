/*
 * Server exception for a failed lock request that stores a failure kind, a request id and an HMC
 * id alongside the message id and parameters; the getters return these as passed.
 */
package com.ibm.hsc.common.exceptions;

import org.snia.wbem.cim.UnsignedInt32;

public class FspLockException extends com.ibm.hsc.common.exceptions.PIHscServerException
{
  /**
   * Stored as given; the constants below define the values 0 to 4.
   */
  private int mExType;

  private UnsignedInt32 mReqId;

  private String mHmcId;

  public static final int LOCK_CONFLICT_WITH_INFO = 0;

  public static final int LOCK_CONFLICT_WITHOUT_INFO = 1;

  public static final int LOCK_TABLE_FULL = 2;

  public static final int LOCK_ERROR_UNKNOWN = 3;

  public static final int NO_MULTI_HMC_SUPPORTED = 4;


  public FspLockException(String msgId, String[] parms, int exType, UnsignedInt32 reqId, String hmcId)
  {
    super(msgId, parms, null);

    mExType = exType;
    mReqId = reqId;
    mHmcId = hmcId;
  }

  /**
   * Compare against the constants defined above.
   */
  public int getExceptionType()
  {
    return mExType;
  }

  public UnsignedInt32 getReqId()
  {
    return mReqId;
  }

  public String getHmcId()
  {
    return mHmcId;
  }

}
