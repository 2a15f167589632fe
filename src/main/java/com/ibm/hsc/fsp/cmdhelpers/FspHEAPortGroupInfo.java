/*
 * Holds a port group's current and pending MCS values and its MCS list, and decides whether a
 * given logical port is available. getLogicalPortState finds the MCS list entry whose
 * VALID_MCS_QUEUE_PAIR_COUNT equals the current MCS value. It then compares the port's ID with
 * that entry's NUM_LOGICAL_PORT.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50LogicalPort;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class FspHEAPortGroupInfo
{
  private UnsignedInt16 mCurrMCSValue;
  private UnsignedInt16 mPendMCSValue;
  private static final short HEA_LOGICAL_PORT_AVAILABLE = 0;
  private static final short HEA_LOGICAL_PORT_UNAVAILABLE = 1;
  private UnsignedInt8 mLogicalPortState;
  /**
   * Array of Hashtables taken from MCS_LIST; each one carries VALID_MCS_QUEUE_PAIR_COUNT and
   * NUM_LOGICAL_PORT.
   */
  private Object[] mcsListHashArr;
  
  public FspHEAPortGroupInfo(Hashtable hash, UnsignedInt8 LHEAType)
  {
    final String methodName = "FspHEAPhysicalPortConfig(Hashtable hash, UnsignedInt8 portGroupId)";
    HMCLogger.info("CIM_SERVER", "hea", "ENTERING "+methodName);
    mCurrMCSValue = (UnsignedInt16) hash.get("CURR_MCS_VAL");
    mPendMCSValue = (UnsignedInt16) hash.get("PEND_MCS_VAL");
    mcsListHashArr = (Object[])hash.get("MCS_LIST");
  }
  
  public UnsignedInt16 getCurrMCSValue()
  {
    return mCurrMCSValue;
  }
  
  public UnsignedInt16 getPendMCSValue()
  {
    return mPendMCSValue;
  }
  
  public UnsignedInt8 getLogicalPortState(RObject lpar) throws RException
  {
    // The port ID comes from the R50LogicalPort.Index_ID property of the given object.
    UnsignedInt16 logicalPortId= (UnsignedInt16)lpar.getProperty(R50LogicalPort.Index_ID);
    int logicalPortIntValue = logicalPortId.intValue();
    
    for (int i=0,j=mcsListHashArr.length;i<j;i++)
    {
      Hashtable ht=(Hashtable)mcsListHashArr[i];
      UnsignedInt16 validMcsQueuePairCount = (UnsignedInt16) ht.get("VALID_MCS_QUEUE_PAIR_COUNT");
      // Only the first entry that matches the current MCS value counts, because the break ends the
      // scan there. If no entry matches, the field keeps its earlier value, which is null before
      // any match.
      if(mCurrMCSValue.intValue()==validMcsQueuePairCount.intValue())
      {
        UnsignedInt16 numLogicalPort = (UnsignedInt16) ht.get("NUM_LOGICAL_PORT");
        System.out.println("numLogicalPort-->"+numLogicalPort);
        // Port IDs up to and including NUM_LOGICAL_PORT are available. With NUM_LOGICAL_PORT set
        // to 4, port 4 gives 0 and port 5 gives 1.
        if(logicalPortIntValue<=numLogicalPort.intValue())
        {
          mLogicalPortState = new UnsignedInt8(HEA_LOGICAL_PORT_AVAILABLE); 
        }
        else
        {
          mLogicalPortState = new UnsignedInt8(HEA_LOGICAL_PORT_UNAVAILABLE); 
        }        
        break;
      }
    }
    return mLogicalPortState;
  }
}
