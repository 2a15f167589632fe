/*
 * Caches the platform IPL parameter set for one system as unsigned CIM values. It reads the set
 * through the FSP command manager and writes it back the same way. getPlatformIplParmsCmd copies
 * each entry of the returned table into a field, and the setters change individual fields.
 * setPlatformIplParmsCmd then sends the fields in a fixed positional order, and
 * convertToPropertyBean exposes the same fields under property-bean names. Call get before set,
 * because set sends whatever the fields hold, including the zero defaults of fields never read.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.fsp.FSPCmdMgr;
import com.ibm.hsc.propertybean.PIIplPropertyBean;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * One instance holds one parameter snapshot and the manager used to read and write it. Nothing
 * here synchronizes access, so concurrent get, set and setter calls on one instance can
 * interleave.
 */
public class FspCecPlatformIplParms
{

	 //FSP and CEC Platform IPL Parameters, fields
	 private FSPCmdMgr mCmdMgr             = null;
	 /**
	  * Command names handed to doFSPCommand; GET fills the fields and SET sends them back.
	  */
	 private static final String GET_PLATFORM_IPL_PARAMETERS       = "GET_PLATFORM_IPL_PARAMETERS"; 
	 private static final String SET_PLATFORM_IPL_PARAMETERS       = "SET_PLATFORM_IPL_PARAMETERS"; 
	 private static final String IPL_PLATFORM_RESERVED             = "IPL_PLATFORM_RESERVED"; 
	 /**
	  * Keys looked up in the table returned by GET; a key absent from the table makes
	  * Hashtable.get return null, so the matching field becomes null.
	  */
	 private static final String CURR_KEYLOCK_POSITION             = "CURR_KEYLOCK_POSITION"; 
	 private static final String NEXT_KEYLOCK_POSITION             = "NEXT_KEYLOCK_POSITION"; 
	 private static final String CURR_IPL_SIDE                     = "CURR_IPL_SIDE"; 
	 private static final String NEXT_IPL_SIDE                     = "NEXT_IPL_SIDE"; 
	 private static final String CURR_FSPM_OS_IPL_MODE             = "CURR_FSPM_OS_IPL_MODE"; 
	 private static final String NEXT_FSPM_OS_IPL_MODE             = "NEXT_FSPM_OS_IPL_MODE"; 
	 private static final String CURR_IPL_SPEED                    = "CURR_IPL_SPEED"; 
	 private static final String CURR_IPL_SPEED_OVERRIDE           = "CURR_IPL_SPEED_OVERRIDE"; 
	 private static final String NEXT_IPL_SPEED                    = "NEXT_IPL_SPEED"; 
	 private static final String NEXT_IPL_SPEED_OVERRIDE           = "NEXT_IPL_SPEED_OVERRIDE";
	 private static final String CURR_CEC_IPL_ATTRIBUTES           = "CURR_CEC_IPL_ATTRIBUTES";
	 private static final String CURR_CEC_IPL_MAJOR_TYPE           = "CURR_CEC_IPL_MAJOR_TYPE";
	 private static final String CURR_CEC_IPL_MINOR_TYPE           = "CURR_CEC_IPL_MINOR_TYPE";
	 private static final String CURR_HYPERVISOR_IPL_STATE         = "CURR_HYPERVISOR_IPL_STATE";
	 private static final String NEXT_HYPERVISOR_IPL_STATE         = "NEXT_HYPERVISOR_IPL_STATE";
	 private static final String CURR_FSPM_LPAR_BOOT_MODE          = "CURR_FSPM_LPAR_BOOT_MODE";
	 private static final String NEXT_FSPM_LPAR_BOOT_MODE          = "NEXT_FSPM_LPAR_BOOT_MODE";
	 private static final String CURR_FSP_BOOT_ATTRIBUTES          = "CURR_FSP_BOOT_ATTRIBUTES";
	 private static final String CURR_FSP_BOOT_MAJOR_TYPE          = "CURR_FSP_BOOT_MAJOR_TYPE";
	 private static final String CURR_FSP_BOOT_MINOR_TYPE          = "CURR_FSP_BOOT_MINOR_TYPE";
	 private static final String CURR_CEC_LMB_SIZE                 = "CURR_CEC_LMB_SIZE";
	 private static final String NEXT_CEC_LMB_SIZE                 = "NEXT_CEC_LMB_SIZE";
	 
	 /**
	  * Sent as the second SET parameter; it has no setter or GET key, so it stays at zero.
	  */
	 private UnsignedInt16 mReservedUint16          = new UnsignedInt16(0);
	 /**
	  * Every field starts at zero rather than null, so a SET issued before any GET sends zeros
	  * instead of failing.
	  */
	 private UnsignedInt8  mCurrKeylockPos          = new UnsignedInt8((short) 0);
	 private UnsignedInt8  mNextKeylockPos          = new UnsignedInt8((short) 0);
	 private UnsignedInt8  mCurrIplSide             = new UnsignedInt8((short) 0);
	 private UnsignedInt8  mNextIplSide             = new UnsignedInt8((short) 0);
	 private UnsignedInt8  mCurrFspmOsIplMode       = new UnsignedInt8((short) 0);
	 private UnsignedInt8  mNextFspmOsIplMode       = new UnsignedInt8((short) 0);
	 private UnsignedInt8  mCurrIplSpeed            = new UnsignedInt8((short) 0);
	 private UnsignedInt8  mCurrIplSpeedOverride    = new UnsignedInt8((short) 0);
	 private UnsignedInt8  mNextIplSpeed            = new UnsignedInt8((short) 0);
	 private UnsignedInt8  mNextIplSpeedOverride    = new UnsignedInt8((short) 0);
	 /**
	  * The two attribute fields are 16-bit while the rest are 8-bit; the casts in the GET method
	  * must match these types or a ClassCastException is thrown.
	  */
	 private UnsignedInt16 mCurrCecIplAttributes    = new UnsignedInt16(0);
	 private UnsignedInt8  mCurrCecIplMajorType     = new UnsignedInt8((short) 0);
	 private UnsignedInt8  mCurrCecIplMinorType     = new UnsignedInt8((short) 0);
	 private UnsignedInt8  mCurrHypervisorIplState  = new UnsignedInt8((short) 0);
	 private UnsignedInt8  mNextHypervisorIplState  = new UnsignedInt8((short) 0);
	 private UnsignedInt8  mCurrFspmLparBootMode    = new UnsignedInt8((short) 0);
	 private UnsignedInt8  mNextFspmLparBootMode    = new UnsignedInt8((short) 0);
	 private UnsignedInt16 mCurrFspBootAttributes   = new UnsignedInt16(0);
	 private UnsignedInt8  mCurrFspBootMajorType    = new UnsignedInt8((short) 0);
	 private UnsignedInt8  mCurrFspBootMinorType    = new UnsignedInt8((short) 0);
	 /**
	  * The LMB size pair is read by GET and mapped into the bean, but it is not among the 22 SET
	  * parameters.
	  */
	 private UnsignedInt8  mCurrCecLmbSize          = new UnsignedInt8((short) 0);
	 private UnsignedInt8  mNextCecLmbSize          = new UnsignedInt8((short) 0);
	 
	 /**
	  * Only stores the manager; no command is sent until one of the command methods is called.
	  */
	 public FspCecPlatformIplParms(FSPCmdMgr commandManager) {
		 
		 mCmdMgr = commandManager;
	 }
	 
	 /** 
	  * FspCecPlatformIplParms - GET_PLATFORM_IPL_PARAMETERS
	  * Populates this object with the Platform IPL Parameters.
	  * @param system system name
	  * 
	  * @throws PIHscCmdMgrException 
	 */
	 public void getPlatformIplParmsCmd(String system) throws PIHscCmdMgrException {
		
		 // GET takes no parameters, so null is passed as the parameter array.
		 String[] command_parms = null;

		 // Any PIHscCmdMgrException propagates before the assignments below, leaving every field
		 // as it was.
		 Hashtable returnedData = mCmdMgr.doFSPCommand (GET_PLATFORM_IPL_PARAMETERS, command_parms, 0, null, 1, system);
		
		 // Each assignment overwrites the field even when the key is missing, which turns it to
		 // null; toString tolerates that, but a later SET would throw NullPointerException on that
		 // field.
		 mCurrKeylockPos         = (UnsignedInt8)returnedData.get(CURR_KEYLOCK_POSITION);
		 mNextKeylockPos         = (UnsignedInt8)returnedData.get(NEXT_KEYLOCK_POSITION);
		 mCurrIplSide            = (UnsignedInt8)returnedData.get(CURR_IPL_SIDE);
		 mNextIplSide            = (UnsignedInt8)returnedData.get(NEXT_IPL_SIDE);
		 mCurrFspmOsIplMode      = (UnsignedInt8)returnedData.get(CURR_FSPM_OS_IPL_MODE);
		 mNextFspmOsIplMode      = (UnsignedInt8)returnedData.get(NEXT_FSPM_OS_IPL_MODE);
		 mCurrIplSpeed           = (UnsignedInt8)returnedData.get(CURR_IPL_SPEED);
		 mCurrIplSpeedOverride   = (UnsignedInt8)returnedData.get(CURR_IPL_SPEED_OVERRIDE);
		 mNextIplSpeed           = (UnsignedInt8)returnedData.get(NEXT_IPL_SPEED);
		 mNextIplSpeedOverride   = (UnsignedInt8)returnedData.get(NEXT_IPL_SPEED_OVERRIDE);
		 // Attribute values are read as 16-bit; a table holding an 8-bit object under this key
		 // fails the cast.
		 mCurrCecIplAttributes   = (UnsignedInt16)returnedData.get(CURR_CEC_IPL_ATTRIBUTES);
		 mCurrCecIplMajorType    = (UnsignedInt8)returnedData.get(CURR_CEC_IPL_MAJOR_TYPE);
		 mCurrCecIplMinorType    = (UnsignedInt8)returnedData.get(CURR_CEC_IPL_MINOR_TYPE);
		 mCurrHypervisorIplState = (UnsignedInt8)returnedData.get(CURR_HYPERVISOR_IPL_STATE);
		 mNextHypervisorIplState = (UnsignedInt8)returnedData.get(NEXT_HYPERVISOR_IPL_STATE);
		 mCurrFspmLparBootMode   = (UnsignedInt8)returnedData.get(CURR_FSPM_LPAR_BOOT_MODE);
		 mNextFspmLparBootMode   = (UnsignedInt8)returnedData.get(NEXT_FSPM_LPAR_BOOT_MODE);
		 mCurrFspBootAttributes  = (UnsignedInt16)returnedData.get(CURR_FSP_BOOT_ATTRIBUTES);
		 mCurrFspBootMajorType   = (UnsignedInt8)returnedData.get(CURR_FSP_BOOT_MAJOR_TYPE);
		 mCurrFspBootMinorType   = (UnsignedInt8)returnedData.get(CURR_FSP_BOOT_MINOR_TYPE);
		 mCurrCecLmbSize         = (UnsignedInt8)returnedData.get(CURR_CEC_LMB_SIZE);
		 mNextCecLmbSize         = (UnsignedInt8)returnedData.get(NEXT_CEC_LMB_SIZE);
		 // Logs the whole refreshed snapshot using the toString format below, with null fields
		 // shown as a bare label.
		 HMCLogger.log( ("BMW: IPL: " + this.toString()));
	 }
	 
	 /**
	  * Builds a new bean on each call from the current field references without contacting the
	  * FSP, so call it after getPlatformIplParmsCmd to reflect device values.
	  */
	 public PIIplPropertyBean convertToPropertyBean()
	 {
		 PIIplPropertyBean ipl = new PIIplPropertyBean();
		 
		 // Bean names differ from the FSP keys: curr maps to curr_ and next maps to pend_, and
		 // readers of the bean depend on these exact strings.
		 ipl.setProperty("curr_sys_keylock", mCurrKeylockPos);
		 ipl.setProperty("pend_sys_keylock", mNextKeylockPos);
		 ipl.setProperty("curr_power_on_side", mCurrIplSide);
		 ipl.setProperty("pend_power_on_side", mNextIplSide);
		 // The OS IPL mode pair is published under the mfg_default_ipl_source names, and the LPAR
		 // boot mode pair under mfg_default_boot_mode.
		 ipl.setProperty("curr_mfg_default_ipl_source", mCurrFspmOsIplMode);
		 ipl.setProperty("pend_mfg_default_ipl_source", mNextFspmOsIplMode);
		 ipl.setProperty("curr_power_on_speed", mCurrIplSpeed);
		 ipl.setProperty("pend_power_on_speed", mNextIplSpeed);
		 ipl.setProperty("curr_power_on_speed_override", mCurrIplSpeedOverride);
		 ipl.setProperty("pend_power_on_speed_override", mNextIplSpeedOverride);
		 // The current attribute, major and minor type fields map to power_on_attr, power_on_type
		 // and power_on_method, which carry no curr_ prefix.
		 ipl.setProperty("power_on_attr", mCurrCecIplAttributes);
		 ipl.setProperty("power_on_type", mCurrCecIplMajorType);
		 ipl.setProperty("power_on_method", mCurrCecIplMinorType);
		 // The hypervisor IPL state pair is published as power_on_option and pend_power_on_option.
		 ipl.setProperty("power_on_option", mCurrHypervisorIplState);
		 ipl.setProperty("pend_power_on_option", mNextHypervisorIplState);
		 ipl.setProperty("curr_mfg_default_boot_mode", mCurrFspmLparBootMode);
		 ipl.setProperty("pend_mfg_default_boot_mode", mNextFspmLparBootMode);
		 // The FSP boot attribute and type fields keep an sp_ prefix and have no pending
		 // counterpart.
		 ipl.setProperty("sp_boot_attr", mCurrFspBootAttributes);
		 ipl.setProperty("sp_boot_major_type", mCurrFspBootMajorType);
		 ipl.setProperty("sp_boot_minor_type", mCurrFspBootMinorType);
		 // These two names use a capitalized Curr_ or Next_ style unlike the other properties, so
		 // lookups must match the case exactly.
		 ipl.setProperty("Curr_LMB_Size", mCurrCecLmbSize);
		 ipl.setProperty("Next_LMB_Size", mNextCecLmbSize);
		 
		 return(ipl);
	 }
	 
	 /** 
	  * FspCecPlatformIplParms - SET_PLATFORM_IPL_PARAMETERS
	  * @param lids flags sent as the first command parameter
	  * @param system system name
	  * 
	  * @throws PIHscCmdMgrException 
	 */
	public void setPlatformIplParmsCmd(UnsignedInt32 lids, String system) throws PIHscCmdMgrException {

		// Parameters are positional, so index order is the wire order. Index 0 is the lids flags
		// and index 1 is the reserved word. Indexes 2 to 21 are the fields in the same order GET
		// reads them, stopping before the LMB sizes.
		String[] command_parms = null;
		command_parms = new String[22];
		// A null lids throws NullPointerException here before anything is sent; the same happens
		// at any later index whose field is null.
		command_parms[0] = lids.toString();
		// Each value is sent as its toString text, so the manager receives strings rather than the
		// unsigned objects.
		command_parms[1] = mReservedUint16.toString();
		command_parms[2] = mCurrKeylockPos.toString();
		command_parms[3] = mNextKeylockPos.toString();
		command_parms[4] = mCurrIplSide.toString();
		command_parms[5] = mNextIplSide.toString();
		command_parms[6] = mCurrFspmOsIplMode.toString();
		command_parms[7] = mNextFspmOsIplMode.toString();
		command_parms[8] = mCurrIplSpeed.toString();
		command_parms[9] = mCurrIplSpeedOverride.toString();
		command_parms[10] = mNextIplSpeed.toString();
		command_parms[11] = mNextIplSpeedOverride.toString();
		command_parms[12] = mCurrCecIplAttributes.toString();
		command_parms[13] = mCurrCecIplMajorType.toString();
		command_parms[14] = mCurrCecIplMinorType.toString();
		command_parms[15] = mCurrHypervisorIplState.toString();
		command_parms[16] = mNextHypervisorIplState.toString();
		command_parms[17] = mCurrFspmLparBootMode.toString();
		command_parms[18] = mNextFspmLparBootMode.toString();
		command_parms[19] = mCurrFspBootAttributes.toString();
		command_parms[20] = mCurrFspBootMajorType.toString();
		command_parms[21] = mCurrFspBootMinorType.toString();
		// The returned table is discarded, and failure surfaces only as PIHscCmdMgrException. The
		// fields are not re-read afterward, so they show what was sent, not necessarily what the
		// system applied.
		mCmdMgr.doFSPCommand(SET_PLATFORM_IPL_PARAMETERS, command_parms, 0, null, 1, system);
	}
	 /*******************************************************************
	  * Generated getters and setters
	  *******************************************************************/
	 

	 public UnsignedInt8 getCurrKeylockPos() {
		// Returns the stored object itself; the caller sees the last value from GET or from the
		// setter.
		return mCurrKeylockPos;
	 }

	/**
	 * Setters store the argument without range or null checks. A null passed here is later printed
	 * as a bare label by toString and makes setPlatformIplParmsCmd throw.
	 */
	public void setCurrKeylockPos (UnsignedInt8 currKeylockPos) {
		mCurrKeylockPos = currKeylockPos;
	}
	
	 public UnsignedInt8 getNextKeylockPos() {
		return mNextKeylockPos;
	 }

	public void setNextKeylockPos (UnsignedInt8 nextKeylockPos) {
		mNextKeylockPos = nextKeylockPos;
	}
	
	 public UnsignedInt8 getCurrIplSide() {
		return mCurrIplSide;
	 }

	/**
	 * Changing a curr_ field through its setter also changes what SET sends at the matching index,
	 * here index 4.
	 */
	public void setCurrIplSide (UnsignedInt8 currIplSide) {
		mCurrIplSide = currIplSide;
	}
	
	 public UnsignedInt8 getNextIplSide() {
		return mNextIplSide;
	 }

	public void setNextIplSide (UnsignedInt8 nextIplSide) {
		mNextIplSide = nextIplSide;
	}
	
	 public UnsignedInt8 getCurrFspmOsIplMode() {
		return mCurrFspmOsIplMode;
	 }

	public void setCurrFspmOsIplMode (UnsignedInt8 currFspmOsIplMode) {
		mCurrFspmOsIplMode = currFspmOsIplMode;
	}

	 public UnsignedInt8 getNextFspmOsIplMode() {
		return mNextFspmOsIplMode;
	 }

	public void setNextFspmOsIplMode (UnsignedInt8 nextFspmOsIplMode) {
		mNextFspmOsIplMode = nextFspmOsIplMode;
	}
	
	 public UnsignedInt8 getCurrIplSpeed() {
		return mCurrIplSpeed;
	 }

	public void setCurrIplSpeed (UnsignedInt8 currIplSpeed) {
		mCurrIplSpeed = currIplSpeed;
	}
	
	 public UnsignedInt8 getCurrIplSpeedOverride() {
		return mCurrIplSpeedOverride;
	 }

	/**
	 * The speed override pair sits at indexes 9 and 11, interleaved with the speeds at 8 and 10,
	 * matching the GET order.
	 */
	public void setCurrIplSpeedOverride (UnsignedInt8 currIplSpeedOverride) {
		mCurrIplSpeedOverride = currIplSpeedOverride;
	}
	
	 public UnsignedInt8 getNextIplSpeed() {
		return mNextIplSpeed;
	 }

	public void setNextIplSpeed (UnsignedInt8 nextIplSpeed) {
		mNextIplSpeed = nextIplSpeed;
	}
	
	 public UnsignedInt8 getNextIplSpeedOverride() {
		return mNextIplSpeedOverride;
	 }

	public void setNextIplSpeedOverride (UnsignedInt8 nextIplSpeedOverride) {
		mNextIplSpeedOverride = nextIplSpeedOverride;
	}
	 
	 /**
	  * One of the two 16-bit fields; its value is sent at index 12.
	  */
	 public UnsignedInt16 getCurrCecIplAttributes() {
		return mCurrCecIplAttributes;
	 }

	/**
	 * Accepts a 16-bit value; passing it to SET is the only validation, done by the device side.
	 */
	public void setCurrCecIplAttributes (UnsignedInt16 currCecIplAttributes) {
		mCurrCecIplAttributes = currCecIplAttributes;
	}
	 
	 public UnsignedInt8 getCurrCecIplMajorType() {
		return mCurrCecIplMajorType;
	 }

	public void setCurrCecIplMajorType (UnsignedInt8 currCecIplMajorType) {
		mCurrCecIplMajorType = currCecIplMajorType;
	}
	 
	 public UnsignedInt8 getCurrCecIplMinorType() {
		return mCurrCecIplMinorType;
	 }

	public void setCurrCecIplMinorType (UnsignedInt8 currCecIplMinorType) {
		mCurrCecIplMinorType = currCecIplMinorType;
	}
	 
	 public UnsignedInt8 getCurrHypervisorIplState() {
		return mCurrHypervisorIplState;
	 }

	/**
	 * Sent at index 15, with the pending value at index 16.
	 */
	public void setCurrHypervisorIplState (UnsignedInt8 currHypervisorIplState) {
		mCurrHypervisorIplState = currHypervisorIplState;
	}
	 
	 public UnsignedInt8 getNextHypervisorIplState() {
		return mNextHypervisorIplState;
	 }

	public void setNextHypervisorIplState (UnsignedInt8 nextHypervisorIplState) {
		mNextHypervisorIplState = nextHypervisorIplState;
	}
	 
	 public UnsignedInt8 getCurrFspmLparBootMode() {
		return mCurrFspmLparBootMode;
	 }

	public void setCurrFspmLparBootMode (UnsignedInt8 currFspmLparBootMode) {
		mCurrFspmLparBootMode = currFspmLparBootMode;
	}
	 
	 public UnsignedInt8 getNextFspmLparBootMode() {
		return mNextFspmLparBootMode;
	 }

	public void setNextFspmLparBootMode (UnsignedInt8 nextFspmLparBootMode) {
		mNextFspmLparBootMode = nextFspmLparBootMode;
	}
	 
	 /**
	  * The second 16-bit field, sent at index 19.
	  */
	 public UnsignedInt16 getCurrFspBootAttributes() {
		return mCurrFspBootAttributes;
	 }

	public void setCurrFspBootAttributes (UnsignedInt16 currFspBootAttributes) {
		mCurrFspBootAttributes = currFspBootAttributes;
	}
	 
	 public UnsignedInt8 getCurrFspBootMajorType() {
		return mCurrFspBootMajorType;
	 }

	public void setCurrFspBootMajorType (UnsignedInt8 currFspBootMajorType) {
		mCurrFspBootMajorType = currFspBootMajorType;
	}
	 
	 public UnsignedInt8 getCurrFspBootMinorType() {
		return mCurrFspBootMinorType;
	 }

	public void setCurrFspBootMinorType (UnsignedInt8 currFspBootMinorType) {
		mCurrFspBootMinorType = currFspBootMinorType;
	}
	
	 /**
	  * Changes made here reach only the bean and toString; setPlatformIplParmsCmd does not send
	  * the LMB sizes.
	  */
	 public UnsignedInt8 getCurrCecLmbSize() {
		return mCurrCecLmbSize;
	 }

	public void setCurrCecLmbSize (UnsignedInt8 currCecLmbSize) {
		mCurrCecLmbSize = currCecLmbSize;
	}
	
	 public UnsignedInt8 getNextCecLmbSize() {
		return mNextCecLmbSize;
	 }

	/**
	 * Same as the current LMB size: stored locally and published by convertToPropertyBean only.
	 */
	public void setNextCecLmbSize (UnsignedInt8 nextCecLmbSize) {
		mNextCecLmbSize = nextCecLmbSize;
	}
	
	 /*
	  * return a String of the FspCecPlatformIplParms
	  */
	 @Override
	 public String toString() {
	 
		 // Each label ends in '=' so a null field still yields a labeled but empty entry instead
		 // of throwing.
		 String currKeylockPos_        = "currKeylockPos=";
		 String nextKeylockPos_        = "nextKeylockPos=";
		 String currIplSide_           = "currIplSide=";
		 String nextIplSide_           = "nextIplSide=";
		 String currFspmOsIplMode_     = "currFspmOsIplMode=";
		 String nextFspmOsIplMode_     = "nextFspmOsIplMode=";
		 String currIplSpeed_          = "currIplSpeed=";
		 String currIplSpeedOverride_  = "currIplSpeedOverride=";
		 String nextIplSpeed_          = "nextIplSpeed=";
		 String nextIplSpeedOverride_  = "nextIplSpeedOverride=";
		 String currCecIplAttributes_  = "currCecIplAttributes=";
		 String currCecIplMajorType_   = "currCecIplMajorType=";
		 String currCecIplMinorType_   = "currCecIplMinorType=";
		 String currHypervisorIplState_= "currHypervisorIplState=";
		 String nextHypervisorIplState_= "nextHypervisorIplState=";
		 String currFspmLparBootMode_  = "currFspmLparBootMode=";
		 String nextFspmLparBootMode_  = "nextFspmLparBootMode=";
		 String currFspBootAttributes_ = "currFspBootAttributes=";
		 String currFspBootMajorType_  = "currFspBootMajorType=";
		 String currFspBootMinorType_  = "currFspBootMinorType=";
		 String currCecLmbSize_        = "currCecLmbSize=";
		 String nextCecLmbSize_        = "nextCecLmbSize=";
		 
		 // A field is appended only when non-null, which can happen after a GET whose table lacked
		 // the key or after a setter was passed null.
		 if (mCurrKeylockPos != null) currKeylockPos_                    += mCurrKeylockPos.toString();
		 if (mNextKeylockPos != null) nextKeylockPos_                    += mNextKeylockPos.toString();
		 if (mCurrIplSide != null) currIplSide_                          += mCurrIplSide.toString();
		 if (mNextIplSide != null) nextIplSide_                          += mNextIplSide.toString();
		 if (mCurrFspmOsIplMode != null) currFspmOsIplMode_              += mCurrFspmOsIplMode.toString();
		 if (mNextFspmOsIplMode != null) nextFspmOsIplMode_              += mNextFspmOsIplMode.toString();
		 if (mCurrIplSpeed != null) currIplSpeed_                        += mCurrIplSpeed.toString();
		 if (mCurrIplSpeedOverride != null) currIplSpeedOverride_        += mCurrIplSpeedOverride.toString();
		 if (mNextIplSpeed != null) nextIplSpeed_                        += mNextIplSpeed.toString();
		 if (mNextIplSpeedOverride != null) nextIplSpeedOverride_        += mNextIplSpeedOverride.toString();		 
		 if (mCurrCecIplAttributes != null) currCecIplAttributes_        += mCurrCecIplAttributes.toString();
		 if (mCurrCecIplMajorType != null) currCecIplMajorType_          += mCurrCecIplMajorType.toString();
		 if (mCurrCecIplMinorType != null) currCecIplMinorType_          += mCurrCecIplMinorType.toString();
		 if (mCurrHypervisorIplState != null) currHypervisorIplState_    += mCurrHypervisorIplState.toString();
		 if (mNextHypervisorIplState != null) nextHypervisorIplState_    += mNextHypervisorIplState.toString();
		 if (mCurrFspmLparBootMode != null) currFspmLparBootMode_        += mCurrFspmLparBootMode.toString();
		 if (mNextFspmLparBootMode != null) nextFspmLparBootMode_        += mNextFspmLparBootMode.toString();
		 if (mCurrFspBootAttributes != null) currFspBootAttributes_      += mCurrFspBootAttributes.toString();
		 if (mCurrFspBootMajorType != null) currFspBootMajorType_        += mCurrFspBootMajorType.toString();
		 if (mCurrFspBootMinorType != null) currFspBootMinorType_        += mCurrFspBootMinorType.toString();
		 if (mCurrCecLmbSize != null) currCecLmbSize_                    += mCurrCecLmbSize.toString();
		 if (mNextCecLmbSize != null) nextCecLmbSize_                    += mNextCecLmbSize.toString();
		 
		 // The 22 entries are joined by "; " in field order with no trailing separator. The
		 // reserved word and manager are omitted, so two snapshots with equal text may still
		 // differ in those.
		 return (currKeylockPos_            + "; " 
				 + nextKeylockPos_          + "; " 
				 + currIplSide_             + "; " 
				 + nextIplSide_             + "; " 
				 + currFspmOsIplMode_       + "; " 
				 + nextFspmOsIplMode_       + "; " 
				 + currIplSpeed_            + "; " 
				 + currIplSpeedOverride_    + "; " 
				 + nextIplSpeed_            + "; " 
				 + nextIplSpeedOverride_    + "; " 
				 + currCecIplAttributes_    + "; "
				 + currCecIplMajorType_     + "; " 
				 + currCecIplMinorType_     + "; "  
				 + currHypervisorIplState_  + "; " 
				 + nextHypervisorIplState_  + "; " 
				 + currFspmLparBootMode_    + "; "
				 + nextFspmLparBootMode_    + "; " 
				 + currFspBootAttributes_   + "; " 
				 + currFspBootMajorType_    + "; " 
				 + currFspBootMinorType_    + "; " 
				 + currCecLmbSize_          + "; "
				 + nextCecLmbSize_          );
		 
	 }

}
