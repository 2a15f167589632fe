/*
 * Lists the class and attribute ID pairs that the service processor reports as supported for
 * utilization. The static getSupportedUtilizationAttributes sends one command through
 * FSPCmdMgr.doPhypCommand and turns each entry of the returned list into an instance holding two
 * UnsignedInt16 IDs, which the getters read back.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;

public class FspUtilizationAttributes
{
  private UnsignedInt16 mClassId;
  private UnsignedInt16 mAttributeId;
  
  private static String GET_SUPPORTED_UTILIZATION_ATTRIBUTES = "GET_SUPPORTED_UTILIZATION_ATTRIBUTES";
  private static String CLASS_ATTRIBUTE_LIST = "CLASS_ATTRIBUTE_LIST";
  private static String CLASS_ID = "CLASS_ID";
  private static String ATTRIBUTE_ID = "ATTRIBUTE_ID";
  
  
  
  public static FspUtilizationAttributes[] getSupportedUtilizationAttributes(FSPCmdMgr mgr)
  throws PIHscCmdMgrException
  {
    Hashtable response = null;
    FspUtilizationAttributes[] returnArray;
    
    response = mgr.doPhypCommand(GET_SUPPORTED_UTILIZATION_ATTRIBUTES, null);
    
    Object[] utilAttrList = (Object[]) response.get(CLASS_ATTRIBUTE_LIST);
    
    // A missing or empty list is logged as a warning and returns null rather than a zero-length
    // array, so callers must check for null.
    if (utilAttrList == null || utilAttrList.length == 0)
    {
      HMCLogger.log("Warning: no utilization attributes");
      return null;
    }
    returnArray = new FspUtilizationAttributes[utilAttrList.length];
    for (int i=0; i<utilAttrList.length; i++)
    {
      // Each list element must be a Hashtable; a missing CLASS_ID or ATTRIBUTE_ID entry leaves
      // that ID null.
      Hashtable attrEntry = (Hashtable) utilAttrList[i];
      returnArray[i] = new FspUtilizationAttributes();
      returnArray[i].mClassId = (UnsignedInt16) attrEntry.get(CLASS_ID);
      returnArray[i].mAttributeId = (UnsignedInt16) attrEntry.get(ATTRIBUTE_ID);
    }
    return returnArray;
  }

  
  public UnsignedInt16 getClassId() {
    return mClassId;
  }
  
  public UnsignedInt16 getAttributeId() {
    return mAttributeId;
  }

}
