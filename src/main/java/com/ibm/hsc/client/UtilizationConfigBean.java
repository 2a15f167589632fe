/*
 * Holds indexed configuration rows for utilization data, where each index carries a system's MTMS,
 * a user-defined name and an enablement value. Instances come only from newInstance because the
 * constructor is private. Every accessor goes through PropertyBean's indexed
 * setProperty/getProperty under the three keys in UtilConfigKeyArray.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.PropertyBean;

public class UtilizationConfigBean extends PropertyBean
{
  public static final String UtilCecMtms          = "UtilCecMtms";
  public static final String UtilCecUserDefName   = "UtilCecUserDefName";
  public static final String UtilEnablement       = "UtilEnablement";

  /**
   * Passed to PropertyBean as the complete key set.
   */
  public static final String [] UtilConfigKeyArray = new String [] {UtilCecMtms,
                                                                    UtilCecUserDefName,
                                                                    UtilEnablement };


  private UtilizationConfigBean()
  {
    super(UtilConfigKeyArray);
  }

  public static UtilizationConfigBean newInstance()
  {
    return new UtilizationConfigBean();
  }
  
  public void setUtilCecMtms(String aUtilCecMtms, int aIndex)
  {
    setProperty(UtilCecMtms, aUtilCecMtms, aIndex);
  }

  public void setUtilCecUserDefName(String aUtilCecUserDefName, int aIndex)
  {
    setProperty(UtilCecUserDefName, aUtilCecUserDefName, aIndex);
  }

  public void setUtilEnablement(int aUtilEnablement, int aIndex)
  {
    // Stored boxed; getUtilEnablement casts the value back to Integer and unboxes it, so the value
    // at that index must be an Integer.
    setProperty(UtilEnablement, new Integer(aUtilEnablement), aIndex);
  }

  public String getUtilCecMtms(int aIndex)
  {
    return (String)getProperty(UtilCecMtms, aIndex);
  }

  public String getUtilCecUserDefName(int aIndex)
  {
    return (String)getProperty(UtilCecUserDefName,aIndex);
  }

  public int getUtilEnablement(int aIndex)
  {
    return ((Integer)getProperty(UtilEnablement,aIndex)).intValue();
  }  
}
