/*
 * Holds the configured settings of a physical port from a parsed hash: speed, duplex and flow
 * control as UnsignedInt8, and the maximum receive packet size and promiscuous LPAR ID as
 * UnsignedInt16. The constructor logs its entry and reads each key once, and the getters return
 * the stored values.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class FspHEAPhysicalPortConfig
{
  private UnsignedInt8 mConfigSpeed;
  private UnsignedInt8 mConfigDuplex;
  private UnsignedInt8 mConfigFlowControl;
  private UnsignedInt16 mMaxRcvPktSize;
  private UnsignedInt16 mPromiscLparId;
  
  public FspHEAPhysicalPortConfig(Hashtable hash)
  {
    final String methodName = "FspHEAPhysicalPortConfig(Hashtable hash)";
    HMCLogger.info("CIM_SERVER", "AHeaANKT", "ENTERING "+methodName);
    mConfigSpeed = (UnsignedInt8) hash.get("CONFIG_SPEED");
    mConfigDuplex = (UnsignedInt8) hash.get("CONFIG_DUPLEX");
    mConfigFlowControl = (UnsignedInt8) hash.get("CONFIG_FLOW_CONTROL");
    // These two values are cast to UnsignedInt16, unlike the three single-byte settings above. A
    // missing key leaves the field null.
    mMaxRcvPktSize = (UnsignedInt16) hash.get("MAX_RCV_PKT_SIZE");
    mPromiscLparId = (UnsignedInt16) hash.get("PROMISC_LPAR_ID");
  }
  
  public UnsignedInt8 getConfigSpeed()
  {
    return mConfigSpeed;
  }
  
  public UnsignedInt8 getConfigDuplex()
  {
    return mConfigDuplex;
  }
  
  public UnsignedInt8 getConfigFlowControl()
  {
    return mConfigFlowControl;
  }
  
  public UnsignedInt16 getConfigMaxRcvPktSize()
  {
    return mMaxRcvPktSize;
  }
  
  public UnsignedInt16 getConfigPromiscLparId()
  {
    return mPromiscLparId;
  }
}
