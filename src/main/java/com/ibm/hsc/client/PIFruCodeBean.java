/*
 * Keeps code-level data for field replaceable units in an indexed PropertyBean, with one slot per
 * unit index i. For each index it stores a status as UnsignedInt8, two pairs of actual and
 * expected code levels as UnsignedInt16, and a location code string. Each getter casts the value
 * stored under its key and index, so the value must have been stored with the matching setter's
 * type.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.PropertyBean;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Gather all FRU related code and codelevel here.
 */

public class PIFruCodeBean extends PropertyBean
{

   // String keys
   protected static final String FRU_STATUS = "FRU_STATUS";
   /**
    * The key constants are protected so that subclasses can use them to build their own key
    * arrays.
    */
   protected static final String ACT_CODE_LEVEL = "ACT_CODE_LEVEL";
   protected static final String ACT_CODE_LEVEL1 = "ACT_CODE_LEVEL1";
   protected static final String EXPECTED_CODE_LEVEL = "EXPECTED_CODE_LEVEL";
   protected static final String EXPECTED_CODE_LEVEL1 = "EXPECTED_CODE_LEVEL1";
   protected static final String LOC_CODE = "LOC_CODE";
	
	private static final String[] FruCodeKeys =
   {
		FRU_STATUS,                  // Fru information
		ACT_CODE_LEVEL,
		EXPECTED_CODE_LEVEL,               
		ACT_CODE_LEVEL1,                  // Fru information
		EXPECTED_CODE_LEVEL1,
		LOC_CODE,                          // Physical Location Code
	};

   public PIFruCodeBean()
   {
      		super(FruCodeKeys);
   }
   /**
    * Lets a caller or subclass register its own key set instead of FruCodeKeys; the accessors here
    * still use the fixed key constants.
    */
   public PIFruCodeBean( String[] keys )
   {
		super( keys );
   }
   public UnsignedInt8 getFruStatus(int i)
   {
      return (UnsignedInt8)getProperty(FRU_STATUS, i);
   }
   public void setFruStatus(UnsignedInt8 data, int i)
   {
      setProperty(FRU_STATUS, data, i);
   }
   public UnsignedInt16 getActualCodeLevel(int i)
   {
      return (UnsignedInt16)getProperty(ACT_CODE_LEVEL, i);
   }
   public void setActualCodeLevel( UnsignedInt16 data, int i )
   {
      setProperty(ACT_CODE_LEVEL, data, i);
   }

   /**
    * The accessors ending in 1 work on a second actual/expected level pair, kept under separate
    * keys from the first pair.
    */
   public UnsignedInt16 getActualCodeLevel1(int i)
   {
      return (UnsignedInt16)getProperty(ACT_CODE_LEVEL1, i);
   }
   public void setActualCodeLevel1( UnsignedInt16 data, int i )
   {
      setProperty(ACT_CODE_LEVEL1, data, i);
   }

   public UnsignedInt16 getExpectedCodeLevel(int i)
   {
      return (UnsignedInt16)getProperty(EXPECTED_CODE_LEVEL, i);
   }
   public void setExpectedCodeLevel(UnsignedInt16 data, int i)
   {
      setProperty(EXPECTED_CODE_LEVEL, data, i);
   }

   public UnsignedInt16 getExpectedCodeLevel1(int i)
   {
      return (UnsignedInt16)getProperty(EXPECTED_CODE_LEVEL1, i);
   }
   public void setExpectedCodeLevel1(UnsignedInt16 data, int i)
   {
      setProperty(EXPECTED_CODE_LEVEL1, data, i);
   }


   public String getLocCode(int i)
   {
      return (String)getProperty(LOC_CODE, i);
   }

   public void setLocCode(String value, int i)
   {
      setProperty(LOC_CODE, value, i);
   }
}
