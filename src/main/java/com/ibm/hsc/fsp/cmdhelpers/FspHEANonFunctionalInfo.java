package com.ibm.hsc.fsp.cmdhelpers;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * 
 * This class represents the Non Functional DRC INDEXes obtained from FSP
 * 
 */

public class FspHEANonFunctionalInfo
{
  /**
   * Fields are package-visible and set only by the constructor.
   */
  UnsignedInt8 mConfigType;
  UnsignedInt32 mLogicalPortDrcIndex;
  UnsignedInt32 mLHEADrcIndex;
  
 
  /* HEA Non Functional Info Attributes Tags*/
  private final String CONFIG_TYPE = "CONFIG_TYPE";
  private final String NON_FUNCTIONAL_DRC_INDEX = "NON_FUNCTIONAL_DRC_INDEX";
  
  /**
   * Protected, so instances are created only in this package or by subclasses.
   */
  protected FspHEANonFunctionalInfo(Hashtable nonFuncInfoMap)
  {
  	mConfigType = (UnsignedInt8)nonFuncInfoMap.get(CONFIG_TYPE);  	
  	// The logical port index and the LHEA index are both read from the same
  	// NON_FUNCTIONAL_DRC_INDEX key, so the two getters always return the same value.
  	mLogicalPortDrcIndex = (UnsignedInt32)nonFuncInfoMap.get(NON_FUNCTIONAL_DRC_INDEX);  	
  	mLHEADrcIndex = (UnsignedInt32)nonFuncInfoMap.get(NON_FUNCTIONAL_DRC_INDEX);  	
  }
  
  /**
   * Returns the configType of Non Functional HEA
   * 
   * @return mConfigType UnsignedInt8
   */
  public UnsignedInt8 getConfigType()
  {
  	return mConfigType;
  }	
  
  /**
   * Returns the non functional drc index on LogicalPort
   * 
   * @return mLogicalPortDrcIndex UnsignedInt32 
   */
  public UnsignedInt32 getNonConfigLogicalPortDrcIndex()
  {
  	return mLogicalPortDrcIndex;
  }
  
  
  /**
   * Returns the non functional DRC index on LHeA
   * 
   * @return mLHEADrcIndex UnsignedInt32 
   */
  public UnsignedInt32 getNonConfigLHEADrcIndex()
  {
  	return mLHEADrcIndex;
  }
}
