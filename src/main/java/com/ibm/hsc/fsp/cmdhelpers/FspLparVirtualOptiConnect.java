/*
 * Reads and writes a partition's virtual OptiConnect and HSL OptiConnect settings through
 * FSPCmdMgr PHYP commands. getLparVirtualOptiConnectCmd sends the get command for one partition
 * and stores the USING_OPTICONNECT and USING_HSL values into the two fields.
 * setLparVirtualOptiConnect sends both values taken from a given object, which the setters or a
 * prior get fill. Because the set path calls toString on both values, both must be non-null before
 * it runs.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class FspLparVirtualOptiConnect
{
  /**
   * Hold whatever the response carries; they are null until the get command runs or a setter is
   * called.
   */
  private UnsignedInt8 mVirtualOptiConnect;
  private UnsignedInt8 mHslOptiConnect;

  private static final String GET_LPAR_VIRTUAL_OPTICONNECT_INFORMATION = 
               "GET_LPAR_VIRTUAL_OPTICONNECT_INFORMATION";
  private static final String SET_LPAR_VIRTUAL_OPTICONNECT_INFORMATION = 
               "SET_LPAR_VIRTUAL_OPTICONNECT_INFORMATION";
  private static final String USING_OPTICONNECT  = "USING_OPTICONNECT";
  private static final String USING_HSL          = "USING_HSL";
    
  /**
   * A null field prints as its label with nothing after it, e.g. "virtualOptiConnect=;
   * hslOptiConnect=1".
   */
  @Override
  public String toString() 
  {
    String result = "";
    String virtualOptiConnect = "virtualOptiConnect=";
    String hslOptiConnect = "hslOptiConnect=";
    
    if (mVirtualOptiConnect != null) 
      virtualOptiConnect += (mVirtualOptiConnect.toString());
    
    if (mHslOptiConnect != null) 
      hslOptiConnect += (mHslOptiConnect.toString());
    
    result = virtualOptiConnect + "; " + hslOptiConnect; 
    return result;
  }

  /**
   * Method to run command GET_LPAR_VIRTUAL_OPTICONNECT_INFORMATION
   * and store the result in this object.
   * 
   * @param mgr the FSPCmdMgr object
   * @param lparId  the logical partition ID for the LPAR target
   */
  public void getLparVirtualOptiConnectCmd( 
       FSPCmdMgr mgr, UnsignedInt16 lparId) 
           throws PIHscServerException, PIHscCmdMgrException 
  {
    Hashtable cmdHash = null;
    
    cmdHash = mgr.doPhypCommand(
        GET_LPAR_VIRTUAL_OPTICONNECT_INFORMATION,
        new String[] { lparId.toString() });                                                                                 
    
    // Keys missing from the response leave the matching field null.
    mVirtualOptiConnect = (UnsignedInt8)cmdHash.get(USING_OPTICONNECT);
    mHslOptiConnect = (UnsignedInt8)cmdHash.get(USING_HSL);
  }

  // Sends the virtual and HSL OptiConnect settings of lparVOC for the partition
  static void setLparVirtualOptiConnect( 
       FSPCmdMgr mgr, UnsignedInt16 lparId, FspLparVirtualOptiConnect lparVOC) 
           throws PIHscServerException, PIHscCmdMgrException 
  {
    
    // Arguments go in the order partition ID, virtual OptiConnect, HSL OptiConnect; the returned
    // hashtable is not used.
    mgr.doPhypCommand(
        SET_LPAR_VIRTUAL_OPTICONNECT_INFORMATION,
        new String[] { lparId.toString(), lparVOC.getVirtualOptiConnect().toString(), lparVOC.getHslOptiConnect().toString()});      
  }
  
  public UnsignedInt8 getVirtualOptiConnect()  
  {
    return mVirtualOptiConnect;
  }

  public UnsignedInt8 getHslOptiConnect()  
  {
    return mHslOptiConnect;
  }
  
  public void setVirtualOptiConnect(UnsignedInt8 virtualOptiConnect)  
  {
    this.mVirtualOptiConnect = virtualOptiConnect;
  }
  
  public void setHslOptiConnect(UnsignedInt8 hslOptiConnect)  
  {
    this.mHslOptiConnect = hslOptiConnect;
  }
}
