/*
 * Holds a partition's processor, firmware and VIOS compatibility modes, both configured and
 * effective, each kept as a 64-bit value with one bit set per mode. getLparCompatibilityModesCmd
 * fills the fields from one FSP reply. The Uint8 getters turn each mask into a bit index through
 * uint64ToUint8, and uint8ToUint64 turns an index back into a mask.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.math.BigInteger;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Holds the configured and effective processor, firmware and VIOS
 * compatibility modes of a partition.
 *
 */

public class FspLparCompatibilityModes {
    /**
     * Every field stays null until it is set by the constructor or by
     * getLparCompatibilityModesCmd.
     */
    private UnsignedInt64 mProcessorMode = null;
    private UnsignedInt64 mFirmwareMode = null;
    private UnsignedInt64 mEffectProcessorMode = null;
    private UnsignedInt64 mEffectFirmwareMode = null;
    private UnsignedInt64 mViosMode = null;
    
   public static final String GET_PAR_COMPATIBILITY_MODES = "GET_PAR_COMPATIBILITY_MODES";
   public static final String PROC_MODE = "PROC_MODE";
   public static final String FIRMWARE_MODE = "FIRMWARE_MODE";
   public static final String EFFECT_PROC_MODE = "EFFECT_PROC_MODE";
   public static final String EFFECT_FIRMWARE_MODE = "EFFECT_FIRMWARE_MODE";
   public static final String VIOS_MODE = "VIOS_MODE";   

    public FspLparCompatibilityModes()
    {
    }

    /**
     * The VIOS mode is the third argument here, before the two effective modes, even though the
     * fields are declared in a different order.
     */
    FspLparCompatibilityModes(UnsignedInt64 procMode, UnsignedInt64 firmwareMode, UnsignedInt64 viosMode, 
	UnsignedInt64 effectProcMode, UnsignedInt64 effectFirmwareMode) 
    {
        this.mProcessorMode = procMode;
        this.mFirmwareMode = firmwareMode;
        this.mEffectProcessorMode = effectProcMode;
        this.mEffectFirmwareMode = effectFirmwareMode;
        this.mViosMode = viosMode;
    }

    FspLparCompatibilityModes getLparCompatibilityModesCmd(FSPCmdMgr fspcmdmgr, UnsignedInt16 lparId) 
        throws PIHscCmdMgrException 
    {
        Hashtable htable = null; 
        
        // Fills this instance in place and returns it; a key missing from the reply leaves its
        // field null.
        htable = fspcmdmgr.doFSPCommand(GET_PAR_COMPATIBILITY_MODES, new String[]{lparId.toString()});

        this.mProcessorMode        = (UnsignedInt64)htable.get(PROC_MODE);
        this.mEffectProcessorMode        = (UnsignedInt64)htable.get(EFFECT_PROC_MODE);
        this.mFirmwareMode = (UnsignedInt64)htable.get(FIRMWARE_MODE);        
        this.mEffectFirmwareMode = (UnsignedInt64)htable.get(EFFECT_FIRMWARE_MODE);        
        this.mViosMode = (UnsignedInt64)htable.get(VIOS_MODE);        

      return this;
    }

    /**
     * @return a UnsignedInt64
     */
    public UnsignedInt64 getProcessorMode() 
    {
    return mProcessorMode;
    }
  

    /**
     * @return a UnsignedInt64
     */
    public UnsignedInt64 getEffectiveProcessorMode() 
    {
    return mEffectProcessorMode;
    }

    /**
     * @return a UnsignedInt8
     */
    public UnsignedInt8 getProcModeUint8() 
    {
	// Each Uint8 getter returns 64 for a null field, and uint8ToUint64 rejects 64 as out of range.
	return uint64ToUint8(mProcessorMode);
    }

    /**
     * @return a UnsignedInt8
     */
    public UnsignedInt8 getEffectiveProcModeUint8() 
    {
	return uint64ToUint8(mEffectProcessorMode);
    }

    /**
     * @return a UnsignedInt64
     */
    public UnsignedInt64 getFirmwareMode() 
    {
       return mFirmwareMode;
    }

    /**
     * @return a UnsignedInt64
     */
    public UnsignedInt64 getEffectiveFirmwareMode() 
    {
       return mEffectFirmwareMode;
    }
      

    /**
     * @return a UnsignedInt8
     */
    public UnsignedInt8 getFirmwareModeUint8()
    {
	return uint64ToUint8(mFirmwareMode);
    }  

    /**
     * @return a UnsignedInt8
     */
    public UnsignedInt8 getEffectiveFirmwareModeUint8()
    {
	return uint64ToUint8(mEffectFirmwareMode);
    }  

   
    /**
     * @return a UnsignedInt64
     */
    public UnsignedInt64 getViosMode()
    {
       return mViosMode;
    }

    /**
     * @return a UnsignedInt8
     */
    public UnsignedInt8 getViosModeUint8()
    {
	return uint64ToUint8(mViosMode);
    }  


    /**
    * Converts UnsignedInt64 to UnsignedInt8 
    * @param UnsignedInt64.
    * @return UnsignedInt8.
    *
    */
    public static UnsignedInt8 uint64ToUint8(UnsignedInt64 uint64Val)
    {
	// 64 is one past the highest bit index, so it marks a missing value.
	if (uint64Val == null) {
	     return new UnsignedInt8((short)(64));
	} 


	long ll = uint64Val.longValue();
 
	// The top bit is checked first, so any value with bit 63 set maps to 63 whatever its other
	// bits are.
	if(((ll >> 63) & 1) != 0) {
	     return new UnsignedInt8((short)(63));
	}

	long x = 1;
	// Returns the index of the lowest set bit: 0x10 gives 4 and 0x18 gives 3.
	for (int i = 0; i < 63; i ++, x <<= 1) {
	     if((ll & x) != 0) {
		  return new UnsignedInt8((short)(i)); 
             }
       	}
        // A value of 0 has no set bit and also gives 0, the same result as a value of 1.
        return new UnsignedInt8((short)(0));   	    
    }

   /**
    * Equal to the index that uint64ToUint8 returns for a value with the top bit set.
    */
   public static final UnsignedInt8 DEFAULT_PROC_COMPAT_MODE_UINT8 = new UnsignedInt8((short)(63));

   /**
    *Converts UnsignedInt8 to UnsignedInt64 
    * @param UnsignedInt8.
    * @return UnsignedInt64.
    *
    */
   public static UnsignedInt64 uint8ToUint64(UnsignedInt8 uint8Val)
   {
	if(uint8Val == null){
		HMCLogger.log("FspLparCompatibilityModes:uint8ToUint64 uint8Val is null");
		return null;
	}

        int val = uint8Val.intValue();
	// Only 0 through 63 map to a single bit of a 64-bit value; anything else is logged and gives
	// null.
	if (val >= 64 || val < 0) {
		HMCLogger.log("FspLparCompatibilityModes:uint8ToUint64 uint8Val is " + val + " is out of range(0-63)");
		return null;
	}

	// Special case: val = 63, 2^63 does not fit in a long,
	// so we do the BigInteger addition to get 2^63
	if(val == 63) {
		// Long.MAX_VALUE plus 1 gives 2^63.
		BigInteger bigVal1 = new BigInteger("9223372036854775807");
		BigInteger bigVal2 = new BigInteger("1");
		BigInteger sum = bigVal1.add(bigVal2);
		return new UnsignedInt64(sum);
	}

	// For val 4 this gives 16, which is passed to UnsignedInt64 as the string "16".
	long val2 = (long)1 << val;
	String str2 = ""+val2;

	return new UnsignedInt64(str2);
       
   }


}
