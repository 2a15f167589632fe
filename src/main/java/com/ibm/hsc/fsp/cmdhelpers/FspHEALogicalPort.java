/*
 * Holds one logical port's attributes copied from a parsed hash: the two MAC addresses as strings,
 * the DRC index and name, the LPAR and physical port IDs, and the current and pending lock owner
 * class and ID. All reads and casts happen once in the constructor, which also logs its entry, the
 * LPAR ID and its exit. The getters only return the stored fields. A missing key for a plain cast
 * leaves that field null, but DRC_NAME is trimmed and so must be present.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.util.ByteUtilities;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspHEALogicalPort
{
  private String mBurnedMACAddr;
  private String mUserDefinedMACAddr;
  private UnsignedInt32 mDrcIndex;
  private UnsignedInt16 mLparId;
  private UnsignedInt8 mPhysicalPortId;
  private UnsignedInt16 mLenDrcName;
  /**
   * Trimmed copy of DRC_NAME. mLenDrcName keeps the length as reported, so it can differ from this
   * string's length.
   */
  private String mDrcName;
  private UnsignedInt8 mCurLockOwnerClass;
  private UnsignedInt16 mCurLockOwnerId;
  private UnsignedInt8 mPendLockOwnerClass;
  private UnsignedInt16 mPendLockOwnerId;
  
  /**
   * Keys of the parsed hash; the value of each constant equals its name.
   */
  private static final String BURNED_MAC_ADDR = "BURNED_MAC_ADDR";
  private static final String USER_DEFINED_MAC_ADDR = "USER_DEFINED_MAC_ADDR";
  private static final String DRC_INDEX = "DRC_INDEX";
  private static final String LPAR_ID = "LPAR_ID";
  private static final String PHYSICAL_PORT_ID = "PHYSICAL_PORT_ID";
  private static final String LEN_DRC_NAME = "LEN_DRC_NAME";
  private static final String DRC_NAME = "DRC_NAME";
  private static final String CURR_OWNER_CLASS = "CURR_OWNER_CLASS";
  private static final String CURR_OWNER_ID = "CURR_OWNER_ID";
  private static final String PENDING_OWNER_CLASS = "PENDING_OWNER_CLASS";
  private static final String PENDING_OWNER_ID = "PENDING_OWNER_ID";
  
  public FspHEALogicalPort(Hashtable hash)
  {
    final String methodName = "FspHEALogicalPort (Hashtable hash)";
    HMCLogger.info("CIM_SERVER", "AHeaANKT", "ENTERING "+methodName);
    // The raw MAC bytes are turned into strings by ByteUtilities.toHexString. A value that is not
    // a byte[] throws ClassCastException.
    mBurnedMACAddr = ByteUtilities.toHexString((byte[])hash.get(BURNED_MAC_ADDR));
    mUserDefinedMACAddr = ByteUtilities.toHexString((byte[])hash.get(USER_DEFINED_MAC_ADDR));
    mDrcIndex = (UnsignedInt32)hash.get(DRC_INDEX);
    mLparId = (UnsignedInt16)hash.get(LPAR_ID);
    HMCLogger.log(("\nLpar Id-->"+mLparId));
    mPhysicalPortId = (UnsignedInt8)hash.get(PHYSICAL_PORT_ID);
    mLenDrcName = (UnsignedInt16)hash.get(LEN_DRC_NAME);
    // trim() removes leading and trailing whitespace from the name; a missing DRC_NAME throws
    // NullPointerException here.
    mDrcName = ((String)hash.get(DRC_NAME)).trim();
    mCurLockOwnerClass = (UnsignedInt8)hash.get(CURR_OWNER_CLASS);
    mCurLockOwnerId = (UnsignedInt16)hash.get(CURR_OWNER_ID);
    mPendLockOwnerClass = (UnsignedInt8)hash.get(PENDING_OWNER_CLASS);
    mPendLockOwnerId = (UnsignedInt16)hash.get(PENDING_OWNER_ID);
    HMCLogger.info("CIM_SERVER", "AHeaANKT", "Exit "+methodName);
  }

  public String getBurnedMACAddr()
  {
    return mBurnedMACAddr;
  }
  
  public UnsignedInt8 getCurLockOwnerClass() {
    return mCurLockOwnerClass;
  }

  public UnsignedInt16 getCurLockOwnerId() {
    return mCurLockOwnerId;
  }
  
  public UnsignedInt8 getPendLockOwnerClass() {
    return mPendLockOwnerClass;
  }

  public UnsignedInt16 getPendLockOwnerId() {
    return mPendLockOwnerId;
  }

  public String getUserDefinedMACAddr()
  {
    return mUserDefinedMACAddr;
  }

  public UnsignedInt32 getDrcIndex()
  {
    return mDrcIndex;
  }

  public UnsignedInt16 getLparId()
  {
    return mLparId;
  }

  public UnsignedInt8 getPhysicalPortId()
  {
    return mPhysicalPortId;
  }

  public UnsignedInt16 getLenDrcName()
  {
    return mLenDrcName;
  }
  
  public String getDrcName()
  {
    return mDrcName;
  }
}
