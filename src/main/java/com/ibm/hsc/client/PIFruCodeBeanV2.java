package com.ibm.hsc.client;

import org.snia.wbem.cim.UnsignedInt32;

//A subclass of PIFruCodeBean, which consturvt an object to hold FRU status infomation
//which contains FWCodeLevelv2, based on input FRU status entries,
//The class potentially can have some utilities to access more FRU status info
public class PIFruCodeBeanV2 extends PIFruCodeBean {
  //predefined keys for FWCodeLevel in FRU status entry
  private static final String ACT_CODE_LEVEL_V2 = "ACT_CODE_LEVEL_V2";
  private static final String EXPECTED_CODE_LEVEL_V2 = "EXPECTED_CODE_LEVEL_V2";

  //positional FRU Code v2 keys
  private static final String[] FruCodeKeysV2 = new String[]
                                                          {
    "FRU_STATUS",
    "LOC_CODE",
    ACT_CODE_LEVEL_V2,
    EXPECTED_CODE_LEVEL_V2
                                                          };

  //Constructor
  public PIFruCodeBeanV2() {
    // The order of these keys is passed to the base bean as its positional layout, so reordering
    // or inserting keys shifts where each value is stored.
    super(FruCodeKeysV2);
  }
  
  /**
   * Casts whatever is stored under the key at this index, so a value set as another type throws
   * ClassCastException here.
   */
  public UnsignedInt32 getActualCodeLevelV2(int index) {
    return (UnsignedInt32) getProperty(ACT_CODE_LEVEL_V2,index);
  }
  
  public void setActualCodeLevelV2(UnsignedInt32 codeLevel,int index) {
    setProperty(ACT_CODE_LEVEL_V2,codeLevel,index);
  }
  
  /**
   * @return the expectedCodeLevel
   */
  public UnsignedInt32 getExpectedCodeLevelV2(int index) {
    return (UnsignedInt32) getProperty(EXPECTED_CODE_LEVEL_V2,index);
  }

  /**
   * @param codeLevel the expectedCodeLevel to set
   */
  public void setExpectedCodeLevelV2(UnsignedInt32 codeLevel,int index) {
    setProperty(EXPECTED_CODE_LEVEL_V2,codeLevel,index);
  }
}
