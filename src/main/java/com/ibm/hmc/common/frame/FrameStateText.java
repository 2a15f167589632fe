/*
 * Turns numeric frame states and BPA board types into localized display text, and tests raw state
 * codes against known values. getStateValue and getTypeValue turn their argument into a string key
 * and pass it to getStateMapValue. On the first lookup for a locale, getStateMapValue calls
 * createStateMap, and the map it builds is cached in s_stateMaps under the locale's display name.
 * Later lookups for the same locale reuse that map. Each boolean helper compares the state to one
 * STATE_ constant and reads no shared state.
 */
package com.ibm.hmc.common.frame;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

import java.util.HashMap;
import java.util.Locale;

/**
 * This class maps the state value to the text on the state column.
 */
public class FrameStateText
{
  /**
   * Several codes share a value: STATE_CONNECTIONLESS and STATE_NO_CONNECTION are both 0x00FE, and
   * STATE_READY equals STATE_STANDBY_STARTING at 0x0001. STATE_NO_POWER equals
   * STATE_STANDBY_STANDBY at 0x0003, so the matching predicates return true together for the same
   * input.
   */
  public static final int STATE_READY                  = 0x0001;
  public static final int STATE_NO_POWER               = 0x0003;
  public static final int STATE_INITIALIZING           = 0x0006;
  public static final int STATE_ERROR                  = 0x000C;
  public static final int STATE_RUNNING                = 0x0008;
  public static final int STATE_ERROR_DUMP_IN_PROCESS  = 0x000D;
  public static final int STATE_ERROR_TERMINATED       = 0x000E;
  public static final int STATE_CUOD_CTA               = 0x000F;
  public static final int STATE_COD_RECOVERY           = 0x0010;
  public static final int STATE_STANDBY                = 0x0011;
  public static final int STATE_POWEROFF_IN_PROCESS    = 0x0020;
  public static final int STATE_FSP_STATIC_FALLOVER_ERROR = 0x0021;
  public static final int STATE_INCOMPATIBLE           = 0x00FA;
  public static final int STATE_RECOVERY               = 0x00FB;
  public static final int STATE_INCOMPLETE             = 0x00FD;
  public static final int STATE_CONNECTIONLESS         = 0x00FE;
  public static final int STATE_AUTH_DISCONNECTED      = 0x00F0;
  public static final int STATE_AUTH_FAILED            = 0x00F1;
  public static final int STATE_PW_UPDATES_REQD        = 0x00F2;
  public static final int STATE_AUTH_CONNECTED         = 0x00F3;
  public static final int STATE_NO_CONNECTION          = 0x00FE;

  public static final int STATE_BOOTING            = 0x0005;
  public static final int STATE_OPEN_FIRMWARE                      = 0x0009;
  
  /**
   * These low codes 0 to 4 are the same numbers that createStateMap uses as the keys "0" to "4".
   * Their texts are Starting/Unknown, Standby/Starting, Standby/Not Available, Standby/Standby and
   * Pending Frame Number.
   */
  public static final int STATE_STARTING_UNKNOWN      = 0x0000;
  public static final int STATE_STANDBY_STARTING      = 0x0001;
  public static final int STATE_STANDBY_NOTAVAILABLE  = 0x0002;
  public static final int STATE_STANDBY_STANDBY       = 0x0003;
  public static final int STATE_PENDING_FRAME_NUMBER  = 0x0004;

  /**
   * Resource bundle names passed to HSCResourceBundleUtil.getMessage when the texts are looked up.
   */
  static private String LPAR_BUNDLE = "LPARBundle";
  static private String PICOMMON_BUNDLE = "PIHSCCommonBundle";
  static private String CEC_BUNDLE = "CECBundle";

  // state maps cached per locale display name
  static private HashMap s_stateMaps = new HashMap();

  /**
   * Builds one locale's map from string keys to display text and stores it in s_stateMaps. It is
   * called from getStateMapValue whenever no map is cached for that locale's display name. Keys
   * are either decimal state codes or the BPA type names used by getTypeValue.
   */
  private static void createStateMap(Locale loc)
  {
	  HashMap stateMap = new HashMap();
	  // The five-argument getMessage calls pass default English text, which is displayed if the
	  // key lookup does not produce a message.
	  stateMap.put("0", HSCResourceBundleUtil.getMessage(loc, CEC_BUNDLE,"FRAME_1BOOTING_1UNKNOWN","Starting/Unknown"));
	  stateMap.put("1", HSCResourceBundleUtil.getMessage(loc, CEC_BUNDLE,"FRAME_1STNDBY_1BOOTING","Standby/Starting"));
	  stateMap.put("3", HSCResourceBundleUtil.getMessage(loc, CEC_BUNDLE, "FRAME_BOTH_STNDBY", "Standby/Standby"));
	  stateMap.put("2", HSCResourceBundleUtil.getMessage(loc, CEC_BUNDLE,"FRAME_1STNDBY_1NA", "Standby/Not Available"));
	  stateMap.put("4", HSCResourceBundleUtil.getMessage(loc, CEC_BUNDLE,"FRAME_NUM_CHANGE_PENDING", "Pending Frame Number"));

	  //BPA TYPE
	  stateMap.put("BPA_H", HSCResourceBundleUtil.getMessage(loc, CEC_BUNDLE,"BPA_H", "BPA (H System)"));
	  // getTypeValue maps board type 0 to BPA_IH, 1 to BPA_H, 2 to BPA_PMU and 3 to BPA_IO_ONLY.
	  stateMap.put("BPA_IH", HSCResourceBundleUtil.getMessage(loc, CEC_BUNDLE,"BPA_IH", "BPA (an IH)"));
	  stateMap.put("BPA_PMU", HSCResourceBundleUtil.getMessage(loc, CEC_BUNDLE, "BPA_PMU", "PMU - Hitach SRX"));
	  stateMap.put("BPA_IO_ONLY", HSCResourceBundleUtil.getMessage(loc, CEC_BUNDLE, "BPA_IO_ONLY", "BPA (IO-Only Frame)"));

	  //LPAR_STATES
	  stateMap.put(String.valueOf(4096), HSCResourceBundleUtil.getMessage(loc, PICOMMON_BUNDLE, "LPAR_STATE_NOT_ACTIVATED"));
	  // These partition state keys are 4096 to 4104 (0x1000 to 0x1008) plus 4348 (0x10FC). They
	  // are looked up without default text.
	  stateMap.put(String.valueOf(4097), HSCResourceBundleUtil.getMessage(loc, LPAR_BUNDLE, "LPAR_STATE_BOOTING"));
	  stateMap.put(String.valueOf(4098), HSCResourceBundleUtil.getMessage(loc, LPAR_BUNDLE, "LPAR_STATE_RUNNING"));
	  stateMap.put(String.valueOf(4099), HSCResourceBundleUtil.getMessage(loc, LPAR_BUNDLE, "PART_STOPPING"));
	  stateMap.put(String.valueOf(4100), HSCResourceBundleUtil.getMessage(loc, PICOMMON_BUNDLE, "ERROR"));
	  stateMap.put(String.valueOf(4101), HSCResourceBundleUtil.getMessage(loc, LPAR_BUNDLE, "PART_UNIT_ATTN"));
	  stateMap.put(String.valueOf(4102), HSCResourceBundleUtil.getMessage(loc, LPAR_BUNDLE, "PART_DELETED"));
	  stateMap.put(String.valueOf(4103), HSCResourceBundleUtil.getMessage(loc, LPAR_BUNDLE, "PART_TASK_DIED"));
	  stateMap.put(String.valueOf(4104), HSCResourceBundleUtil.getMessage(loc, LPAR_BUNDLE, "LPAR_STATE_OPEN_FIRMWARE"));
	  stateMap.put(String.valueOf(4348), HSCResourceBundleUtil.getMessage(loc, LPAR_BUNDLE, "NOT_AVAILABLE"));
	  
	  // These keys are 0x2000 plus a low code. For example, 8193 is 0x2000 + 1 and has the same
	  // Standby/Starting text as key "1". 8433 is 0x2000 + 0xF1, the value of STATE_AUTH_FAILED,
	  // and has the Failed Authentication text.
	  stateMap.put(String.valueOf(8192), HSCResourceBundleUtil.getMessage(loc, CEC_BUNDLE, "FRAME_1BOOTING_1UNKNOWN"));
	  stateMap.put(String.valueOf(8193), HSCResourceBundleUtil.getMessage(loc, CEC_BUNDLE,"FRAME_1STNDBY_1BOOTING"));
	  stateMap.put(String.valueOf(8195), HSCResourceBundleUtil.getMessage(loc, CEC_BUNDLE,"FRAME_BOTH_STNDBY"));
	  stateMap.put(String.valueOf(8194), HSCResourceBundleUtil.getMessage(loc, CEC_BUNDLE,"FRAME_1STNDBY_1NA"));
	  stateMap.put(String.valueOf(8433), HSCResourceBundleUtil.getMessage(loc, CEC_BUNDLE, "CEC_AUTH_FAILED", "Failed Authentication"));
	  stateMap.put(String.valueOf(8434), HSCResourceBundleUtil.getMessage(loc, CEC_BUNDLE, "CEC_AUTH_PENDING", "Pending Authentication - Password Updates Required"));
	  stateMap.put(String.valueOf(8442), HSCResourceBundleUtil.getMessage(loc, CEC_BUNDLE, "CEC_INCOMPATIBLE", "Version Mismatch"));
	  stateMap.put(String.valueOf(8445), HSCResourceBundleUtil.getMessage(loc, CEC_BUNDLE, "CEC_INCOMPLETE", "Incomplete"));
	  stateMap.put(String.valueOf(8446), HSCResourceBundleUtil.getMessage(loc, CEC_BUNDLE, "CEC_NO_CONNECTION", "No Connection"));
	  
	  stateMap.put(String.valueOf(8208), HSCResourceBundleUtil.getMessage(CEC_BUNDLE,"FRAME_NUM_CHANGE_PENDING", "Pending Frame Number"));
	  
	  // The cache key is the display name, so two Locale objects with the same display name share
	  // one map.
	  s_stateMaps.put(loc.getDisplayName(), stateMap);
  }
  
  /**
   * Returns the text for a key in loc's map, building that map first if it is not yet cached. A
   * key with no entry returns null; for example, getStateValue(7) returns null because there is no
   * key "7".
   */
  private static String getStateMapValue(String key, Locale loc){
	  HashMap stateMap = (HashMap)s_stateMaps.get(loc.getDisplayName());
	  if (stateMap == null){
		  createStateMap(loc);
		  stateMap = (HashMap)s_stateMaps.get(loc.getDisplayName());
	  }
	  return (String)stateMap.get(key);
  }
  
  /**
   * A frame counts as connected unless its state is 0x00FE or STATE_INCOMPATIBLE. 0x00FE is also
   * the value of STATE_CONNECTIONLESS, so that state is treated as not connected too.
   */
  public static boolean isConnected(int state)
  {
	  return (state != FrameStateText.STATE_NO_CONNECTION && 
			  state != FrameStateText.STATE_INCOMPATIBLE);
  }
  
  /**
   * Uses the locale from HSCResourceBundleUtil.getLocale().
   */
  public static String getStateValue(int state)
  {
	  return getStateValue(state, HSCResourceBundleUtil.getLocale());
  }
  /**
   * The state is turned into its decimal string, so 3 becomes key "3" and 8193 becomes key "8193".
   */
  public static String getStateValue(int state, Locale loc)
  {
	return getStateMapValue(String.valueOf(state), loc); 
  }
  
  public static String getTypeValue(int type)
  {
	  return getTypeValue(type, HSCResourceBundleUtil.getLocale());
  }
  /**
   * Maps the numeric board type to one of the BPA_ keys that createStateMap adds, then looks up
   * its text for loc.
   */
  public static String getTypeValue(int type, Locale loc)
  {
	  // Convert the board type into a String key to match the entry in the HashMap
	  String key = "";
	  switch (type)
	  {
	  	case 0:
	  		key = "BPA_IH";
		    break;
		    
	  	case 1:
	  		key = "BPA_H";
		    break;
		    
	  	case 2:
	  		key = "BPA_PMU";
		    break;
		  
	  	case 3:
		    key = "BPA_IO_ONLY";
		    break;	
		    
	  	default:
	  		// createStateMap adds no "Unknown" entry, so any type outside 0 to 3 returns null.
	  		key = "Unknown";
	  }
  
	  return getStateMapValue(key,loc);
  }
  	/**
  	 * Each predicate below is an equality test against one STATE_ constant. Because some constants
  	 * share a value, more than one predicate can be true for the same state.
  	 */
  	public static boolean errorState(int state)
  	{
  		return state == FrameStateText.STATE_ERROR;
  	}

  	public static boolean errorDumpState(int state)
  	{
  		return state == FrameStateText.STATE_ERROR_DUMP_IN_PROCESS;
  	}  	
  	
  	public static boolean readyState(int state)
  	{
  		return state == FrameStateText.STATE_READY;
  	}  	

  	public static boolean runningState(int state)
  	{
  		return state == FrameStateText.STATE_RUNNING;
  	}
  	
  	public static boolean initializingState(int state)
  	{
  		return state == FrameStateText.STATE_INITIALIZING;
  	}
  	
  	public static boolean incompleteState(int state)
  	{
  		return state == FrameStateText.STATE_INCOMPLETE;
  	}
  	
  	public static boolean incompatibleState(int state)
  	{
  		return state == FrameStateText.STATE_INCOMPATIBLE;
  	}
  	
  	public static boolean noPowerState(int state)
  	{
  		return state == FrameStateText.STATE_NO_POWER;
  	}
  	
  	public static boolean noConnectionState(int state)
  	{
  		// This value is 0x00FE, the same as STATE_CONNECTIONLESS.
  		return state == FrameStateText.STATE_NO_CONNECTION;
  	}
  	
  	public static boolean cuodCtaState(int state) {
  	  return ( state == FrameStateText.STATE_CUOD_CTA);
  	}

  	public static boolean recoveryState( int state ) 
  		{
  		return ( state == FrameStateText.STATE_RECOVERY);
  		}  	
  	
  	public static boolean powerOffInProcessState( int state ) 
  	{
  		return ( state == FrameStateText.STATE_POWEROFF_IN_PROCESS);
  	}
  	
  	public static boolean fspStaticFalloverErrorState( int state ) 
  	{
  		return ( state == FrameStateText.STATE_FSP_STATIC_FALLOVER_ERROR);
  	}

  	public static boolean authFailedState( int state ) 
  	{
  		return ( state == FrameStateText.STATE_AUTH_FAILED);
  	}

  	public static boolean authPendingState( int state ) 
  	{
  		return ( state == FrameStateText.STATE_PW_UPDATES_REQD);
  	}
  	
  	public static boolean authDisconnectedState( int state ) 
  	{
  		return ( state == FrameStateText.STATE_AUTH_DISCONNECTED);
  	}
  	
  	public static boolean authConnectedState( int state ) 
  	{
  		return ( state == FrameStateText.STATE_AUTH_CONNECTED);
  	}
  	
  	public static boolean startingUnknownState(int state)
  	{
  		return state == FrameStateText.STATE_STARTING_UNKNOWN;
  	}
  	
  	/**
  	 * This value is 0x0001, the same as STATE_READY, so readyState agrees for that input.
  	 */
  	public static boolean standbyStartingState(int state)
  	{
  		return state == FrameStateText.STATE_STANDBY_STARTING;
  	}
  	
  	public static boolean standbyNotAvailableState(int state)
  	{
  		return state == FrameStateText.STATE_STANDBY_NOTAVAILABLE;
  	}
	
  	public static boolean standbyStandbyState(int state)
  	{
  		return state == FrameStateText.STATE_STANDBY_STANDBY;
  	}
  	
  	public static boolean pendingFrameNumberState(int state)
  	{
  		return state == FrameStateText.STATE_PENDING_FRAME_NUMBER;
  	}
  	
  	/**
  	 * Returns the Standby/Standby text, the entry under key "3".
  	 */
  	public static String getStandbyStandbyStateString()
  	{
  		return getStateValue(STATE_STANDBY_STANDBY);
  	}
  	public static String getStandbyStandbyStateString(Locale loc)
  	{
  		return getStateValue(STATE_STANDBY_STANDBY, loc);
  	}  	
  	
}
