/*
 * Parses a hardware server message payload as a HARDWARE_SERVER_VERSION_MTMS_QUERY response. It
 * keeps the major and minor version and the build year and week as ints, plus the MTMS string.
 * Parsing runs once, from the constructor through loadData, and the getters return the stored
 * values.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.util.HardwareServerMessage;
import com.ibm.hsc.common.util.PIParseResponse;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * Version and MTMS information parsed from a hardware server response.
 */

public class FspHardwareServerInfo
{
  
  private int mMajorVersion;
  private int mMinorVersion;
  private int mBuildYear;
  private int mBuildWeek;
  private String mHmcMtms;
  
  private static final String MAJOR_VER = "MAJOR_VER";
  private static final String MINOR_VER = "MINOR_VER";
  private static final String BLD_YEAR = "BLD_YEAR";
  private static final String BLD_WEEK = "BLD_WEEK";
  
  private static final String MTMS = "MTMS";
  private static final String HARDWARE_SERVER_VERSION_MTMS_QUERY =
    "HARDWARE_SERVER_VERSION_MTMS_QUERY";
  
  public FspHardwareServerInfo(HardwareServerMessage m)
  {
    loadData(m.getPayload());
  }
  
  /**
   * Any Throwable from parsing or casting is caught and printed, so loadData does not throw.
   * Fields it had not yet set stay 0, and the MTMS stays null.
   */
  private void loadData(byte[] respBuf)
  {
    try
    {
      Hashtable resp = PIParseResponse.parseByCmd(
        HARDWARE_SERVER_VERSION_MTMS_QUERY, respBuf);
      HMCLogger.log("resp: " + resp);
      
      // Each version field is read as an UnsignedInt8 and widened to int, so its value lies
      // between 0 and 255.
      mMajorVersion = ((UnsignedInt8) resp.get(MAJOR_VER)).intValue();
      mMinorVersion = ((UnsignedInt8) resp.get(MINOR_VER)).intValue();
      mBuildYear = ((UnsignedInt8) resp.get(BLD_YEAR)).intValue();
      mBuildWeek = ((UnsignedInt8) resp.get(BLD_WEEK)).intValue();
      
      mHmcMtms = (String) resp.get(MTMS);
      
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }
  
  public int getMajorVersion()
  {
    return mMajorVersion;
  }
  
  public int getMinorVersion()
  {
    return mMinorVersion;
  }
  
  public int getBuildYear()
  {
    return mBuildYear;
  }
  
  public int getBuildWeek()
  {
    return mBuildWeek;
  }
  
  public String getHmcMtms()
  {
    return mHmcMtms;
  }
  
}
