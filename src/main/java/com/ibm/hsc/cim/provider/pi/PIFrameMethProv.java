/*
 * Routes CIM method calls made against a frame to frame-level service, power, indicator and data
 * operations. invokeMethodImpl resolves the frame manager from the object path and takes its
 * repository object. It then matches methName against a fixed chain of names and runs one branch,
 * which hands the work to PIFrameUtils, PILedFunctions, PIFrameData, PIPSNData or the frame
 * manager and fills outArgs. Many branches first call checkFrameState, which accepts only frame
 * states 1 to 3. Most failures are logged and raised as PIHscServerException, and other throwables
 * are wrapped under a message code chosen by the branch.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.objmgr.frame.OmFrameMgr;
import com.ibm.hsc.objmgr.sys.OmSysMgr;
import com.ibm.hsc.rep.RObject;

import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcfg.GlobalConfig;

public class PIFrameMethProv extends PIHscMProviderBase {
	
	/**
	 * Reads the repository "State" property as an UnsignedInt8 and rejects every state outside 1
	 * to 3 with message "3077"; for example, state 4 fails and state 2 passes. If the property is
	 * not an UnsignedInt8, a ClassCastException occurs. If it is null, a NullPointerException
	 * occurs. Either failure, or any other unexpected throwable, is reported as "2521" with the
	 * original as its cause.
	 */
	private void checkFrameState(RObject computerSystem) throws PIHscServerException, CIMException {
        try {
    		int frameState = ((UnsignedInt8)computerSystem.getProperty("State")).intValue();
        	HMCLogger.log("In PIFrameMethProv ... frameState = "+frameState);
    		// Only frame states 1, 2 and 3 allow the operation
    		if ((1 == frameState) ||
    			(2 == frameState) ||
    			(3 == frameState)) {
    			// We are OK
    		} else {
            	HMCLogger.log("Frame is in incorrect state!");
    			throw new PIHscServerException("3077");
    		}
		} catch (Throwable t) {
            t.printStackTrace();
            // The "3077" rejection is itself caught here, so it is rethrown unchanged; without
            // this test it would be rewrapped as "2521".
            if (t instanceof PIHscServerException) {
            	throw (PIHscServerException) t;
            } else {
           		throw new PIHscServerException("2521", null, t);
            }
		}
	}
	
	@Override
	public CIMValue invokeMethodImpl(CIMObjectPath obj_path, String methName,
                                     Vector inArgs, Vector outArgs)
    throws PIHscServerException, CIMException {
		HMCLogger.log("PIFrameMethProv.invokeMethod ->");
		Trace.trace("apcshscT", "PIFrameMethProv.invokeMethod ->");
		
		// Default result of 1. Branches that never assign returnVal return this value even when
		// they succeed: PowerOffUnownedCages, GetBpcLocationCodes, GetConnectionStatus and
		// ReadBpaPowerStatus, plus SuspendAutoValidation when its call fails with a non-server
		// throwable.
		CIMValue     returnVal = new CIMValue(new UnsignedInt8((short)1) );
		
		// The manager for the named object is cast to OmFrameMgr outside any try block, so a
		// non-frame manager surfaces as a ClassCastException rather than a PIHscServerException.
		OmFrameMgr sysMgr = (OmFrameMgr)OmSysMgr.getSysMgr(PIHscProviderUtils.getObjName(obj_path));
		sysMgr.getCmdHelper();
		sysMgr.getCmdMgr();
		// Fetched once and shared by every checkFrameState call below.
		RObject computerSystem = sysMgr.getObject();		
		
		// Names from here through "RemoveDrawer" are compared ignoring case; the later names must
		// match exactly.
		if( "BpaLockAction".equalsIgnoreCase(methName) ) {
			// The state check runs before the try block, so a state rejection is not logged
			// through HSCLogUtils as the branch's own failures are.
			checkFrameState(computerSystem);
			try {
				// The CIMValue returned by PIFrameUtils becomes the method's result.
				returnVal = PIFrameUtils.bpaLockAction(sysMgr, inArgs, outArgs);
			} catch (Throwable t) {
				HSCLogUtils.serverLog(t, HSCLogUtils._FrameClassLogInfo);
	            t.printStackTrace();
	            if (t instanceof PIHscServerException) {
	            	throw (PIHscServerException) t;
	            } else {
	            	// Non-server throwables are wrapped with the branch's own code, so callers can
	            	// tell which operation failed while the cause is kept.
	            	throw new PIHscServerException("3070", t);
	            }
			}
		} else if( "BpaDisplayServiceEffect".equalsIgnoreCase(methName) ) {
			// Operation not supported on Eclipz servers (V2 is supported)
			if (sysMgr.isEclipzFrame()) {
				// Eclipz frames are rejected before the state check, so they get "3087" whatever
				// their state; BpaDisplayServiceEffectV2 below serves them instead.
				throw new PIHscServerException("3087");
			}
			checkFrameState(computerSystem);
			try {
				returnVal = PIFrameUtils.queryFruRedundancy(sysMgr, inArgs, outArgs);
			} catch (Throwable t) {
				HSCLogUtils.serverLog(t, HSCLogUtils._FrameClassLogInfo);
	            t.printStackTrace();
	            if (t instanceof PIHscServerException) {
	            	HMCLogger.log("PIHscServerException thrown: "+t);
	            	throw (PIHscServerException) t;
	            } else {
	            	throw new PIHscServerException("3071", t);
	            }
			}
		} else if( "BpaFruLevelDeactivate".equalsIgnoreCase(methName) ) {
			checkFrameState(computerSystem);
			try {
				// The final false selects the plain variant; the by-side branch below passes true
				// to the same helper, and both report "3072".
				returnVal = PIFrameUtils.deactivateFru(sysMgr, inArgs, outArgs,false);
			} catch (Throwable t) {
				HSCLogUtils.serverLog(t, HSCLogUtils._FrameClassLogInfo);
	            t.printStackTrace();
	            if (t instanceof PIHscServerException) {
	            	HMCLogger.log("PIHscServerException thrown: "+t);
	            	throw (PIHscServerException) t;
	            } else {
	            	throw new PIHscServerException("3072", t);
	            }
			}
		} else if( "BpaFruLevelDeactivateBySide".equalsIgnoreCase(methName) ) {
			checkFrameState(computerSystem);
			try {                                                                                                                    
				returnVal = PIFrameUtils.deactivateFru(sysMgr, inArgs, outArgs, true);
			} catch (Throwable t) {
				HSCLogUtils.serverLog(t, HSCLogUtils._FrameClassLogInfo);
	            t.printStackTrace();
	            if (t instanceof PIHscServerException) {
	            	HMCLogger.log("PIHscServerException thrown: "+t);
	            	throw (PIHscServerException) t;
	            } else {
	            	throw new PIHscServerException("3072", t);
	            }
			}
		} else if( "BpaFruLevelActivate".equalsIgnoreCase(methName) ) {
			checkFrameState(computerSystem);
			try {
				returnVal = PIFrameUtils.activateFru(sysMgr, inArgs, outArgs);
			} catch (Throwable t) {
				HSCLogUtils.serverLog(t, HSCLogUtils._FrameClassLogInfo);
	            t.printStackTrace();
	            if (t instanceof PIHscServerException) {
	            	HMCLogger.log("PIHscServerException thrown: "+t);
	            	throw (PIHscServerException) t;
	            } else {
	            	throw new PIHscServerException("3073", t);
	            }
			}			
		} else if( "BpaFruLevelActivateV0".equalsIgnoreCase(methName) ) {
			checkFrameState(computerSystem);
			try {
				// Shares message code "3073" with BpaFruLevelActivate, so a wrapped failure does
				// not show which of the two ran.
				returnVal = PIFrameUtils.activateFruV0(sysMgr, inArgs, outArgs);
			} catch (Throwable t) {
				HSCLogUtils.serverLog(t, HSCLogUtils._FrameClassLogInfo);
	            t.printStackTrace();
	            if (t instanceof PIHscServerException) {
	            	HMCLogger.log("PIHscServerException thrown: "+t);
	            	throw (PIHscServerException) t;
	            } else {
	            	throw new PIHscServerException("3073", t);
	            }
			}			
		} else if( "getEnvironmentalInfo".equalsIgnoreCase(methName) ) {
			checkFrameState(computerSystem);
			
			try {
				// The frame type chooses the helper, and both report wrapped failures as "3088".
				if (sysMgr.isEclipzFrame()) {
					// Use new Eclipz method to retrieve Environmental Information
					returnVal = PIFrameUtils.getEnvironmentalInfoV2(sysMgr, inArgs, outArgs);
				} else {
					// Use old method to retrieve Environmental Information for pre-Eclipz hardware
					returnVal = PIFrameUtils.getEnvironmentalInfo(sysMgr, inArgs, outArgs);	
				}
			} catch (Throwable t) {
				HSCLogUtils.serverLog(t, HSCLogUtils._FrameClassLogInfo);
	            t.printStackTrace();
	            if (t instanceof PIHscServerException) {
					HMCLogger.log("PIHscServerException thrown: "+t);
            		throw (PIHscServerException) t;
            	} else {
	            	throw new PIHscServerException("3088", t);
            	}
			}
		} else if( "getCecEnvironmentalInfo".equalsIgnoreCase(methName) ) {
			checkFrameState(computerSystem);
			
			try {
				returnVal = PIFrameUtils.getCecEnvironmentalInfo(sysMgr, inArgs, outArgs);					
			} catch (Throwable t) {
				HSCLogUtils.serverLog(t, HSCLogUtils._FrameClassLogInfo);
	            t.printStackTrace();
	            if (t instanceof PIHscServerException) {
					HMCLogger.log("PIHscServerException thrown: "+t);
            		throw (PIHscServerException) t;
            	} else {
            		throw new PIHscServerException("3089", t);
            	}
			}
		} else if( "setFrameNumber".equalsIgnoreCase(methName) ) {
			checkFrameState(computerSystem);
			
			try {
				returnVal = PIFrameUtils.setFrameNumber(sysMgr, inArgs, outArgs);					
			} catch (Throwable t) {
				HSCLogUtils.serverLog(t, HSCLogUtils._FrameClassLogInfo);
	            t.printStackTrace();
	            if (t instanceof PIHscServerException) {
					HMCLogger.log("PIHscServerException thrown: "+t);
            		throw (PIHscServerException) t;
            	} else {
            		throw new PIHscServerException("3090", t);
            	}
			}
		} else if( "AddDrawer".equalsIgnoreCase(methName) ) {
				checkFrameState(computerSystem);
				try {
					returnVal = PIFrameUtils.addDrawer(sysMgr, inArgs, outArgs);
				} catch (Throwable t) {
					HSCLogUtils.serverLog(t, HSCLogUtils._FrameClassLogInfo);
		            t.printStackTrace();
		            if (t instanceof PIHscServerException) {
		            	HMCLogger.log("PIHscServerException thrown: "+t);
		            	throw (PIHscServerException) t;
		            } else {
		            	throw new PIHscServerException("3079", t);
		            }
				}
		} else if( "PowerOnCage".equalsIgnoreCase(methName) ) {
			checkFrameState(computerSystem);
			try {
				returnVal = PIFrameUtils.powerOnCage(sysMgr, inArgs, outArgs);
			} catch (Throwable t) {
				HSCLogUtils.serverLog(t, HSCLogUtils._FrameClassLogInfo);
	            t.printStackTrace();
	            if (t instanceof PIHscServerException) {
	            	HMCLogger.log("PIHscServerException thrown: "+t);
	            	throw (PIHscServerException) t;
	            } else {
	            	throw new PIHscServerException("3091", t);
	            }
			}
		} else if( "PowerOffCage".equalsIgnoreCase(methName) ) {
			checkFrameState(computerSystem);
			try {
				UnsignedInt8 cageNum;
				
				// The global setting decides how arguments arrive: as bare CIMValues, or as
				// CIMProperty objects whose value must be unwrapped again. Element 0 holds the
				// cage number. An empty inArgs raises ArrayIndexOutOfBoundsException, and a
				// non-UnsignedInt8 value raises ClassCastException; both are wrapped as "3092".
				if (GlobalConfig.callMethodsWithValues) {
                    cageNum = 
                        (UnsignedInt8) ((CIMValue)inArgs.elementAt(0)).getValue();
                } else {
                    cageNum = 
                        (UnsignedInt8) ((CIMProperty)inArgs.elementAt(0)).getValue().getValue();
                }
					
				sysMgr.powerOffCage(cageNum);
				
				// Success is reported as 0, unlike the default of 1.
				returnVal = new CIMValue(new UnsignedInt8((short)0));
			} catch (Throwable t) {
				HSCLogUtils.serverLog(t, HSCLogUtils._FrameClassLogInfo);
	            t.printStackTrace();
	            if (t instanceof PIHscServerException) {
	            	HMCLogger.log("PIHscServerException thrown: "+t);
	            	throw (PIHscServerException) t;
	            } else {
	            	throw new PIHscServerException("3092", t);
	            }
			}
		} else if( "PowerOffUnownedCages".equalsIgnoreCase(methName) ) {
			checkFrameState(computerSystem);
			try {					
				// returnVal is not assigned here, so a successful call still returns the default
				// 1.
				sysMgr.powerOffUnownedCages();
				
				// success
			} catch (Throwable t) {
				HSCLogUtils.serverLog(t, HSCLogUtils._FrameClassLogInfo);
	            t.printStackTrace();
	            if (t instanceof PIHscServerException) {
	            	HMCLogger.log("PIHscServerException thrown: "+t);
	            	throw (PIHscServerException) t;
	            } else {
	            	throw new PIHscServerException("3093", t);
	            }
			}
		} else if( "GetBpcLocationCodes".equalsIgnoreCase(methName) ) {
			// This branch and the next three run without checkFrameState, so they work whatever
			// the frame state is.
			try {
				String blankString;
			    // The code reads index 0 and index 1, so it needs an array of at least two
			    // entries. A shorter array raises ArrayIndexOutOfBoundsException, which is wrapped
			    // as "3085".
			    String locationCodes[] = sysMgr.getBpcLocationCodes();
			    
			    // missing BPC location codes are reported with a placeholder value
			    blankString = "$$Not$$Set$$";
			    
			    // Null entries are replaced before any CIMValue is built from them, so both output
			    // slots always carry a string.
			    if (locationCodes[0] == null) locationCodes[0] = blankString;
			    if (locationCodes[1] == null) locationCodes[1] = blankString;
			    
                final int NUM_RETURN_VALUES = 2;
                // setSize grows or truncates outArgs to exactly two slots, so setElementAt at
                // indexes 0 and 1 cannot fail on a vector that starts empty. Any earlier contents
                // beyond the second slot are dropped.
                outArgs.setSize(NUM_RETURN_VALUES);
                
                if (GlobalConfig.callMethodsWithValues) {
                    outArgs.setElementAt(new CIMValue(locationCodes[0]), 0);
                    outArgs.setElementAt(new CIMValue(locationCodes[1]), 1);
                } else {
                    // In property mode each code is named, with side A first and side B second,
                    // matching the order of the array.
                    outArgs.setElementAt(new CIMProperty("locationCode_A",new CIMValue(locationCodes[0])), 0);
                    outArgs.setElementAt(new CIMProperty("locationCode_B",new CIMValue(locationCodes[1])), 1);
                }
			} catch (Throwable t) {
				t.printStackTrace();
				HSCLogUtils.serverLog(t, HSCLogUtils._FrameClassLogInfo);
	            if (t instanceof PIHscServerException) {
	            	HMCLogger.log("PIHscServerException thrown: "+t);
	            	throw (PIHscServerException) t;
	            } else {
	            	// GetBpcSideLocationCode below uses the same "3085", so the two location-code
	            	// methods cannot be told apart by code.
	            	throw new PIHscServerException("3085", t);
	            }
			}
	    } else if( "GetBpcSideLocationCode".equalsIgnoreCase(methName) ) {
			try {
				returnVal = PIFrameUtils.getBpcSideLocationCode(sysMgr, inArgs, outArgs);
			} catch (Throwable t) {
				HSCLogUtils.serverLog(t, HSCLogUtils._FrameClassLogInfo);
            	t.printStackTrace();
            	if (t instanceof PIHscServerException) {
            		HMCLogger.log("PIHscServerException thrown: "+t);
            		throw (PIHscServerException) t;
            	} else {
            		throw new PIHscServerException("3085", t);
            	}
			}
	    } else if( "GetConnectionStatus".equalsIgnoreCase(methName) ) {
            try {
                String connectionStatus = sysMgr.getConnectionStatus();
               
                final int NUM_RETURN_VALUES = 1;
                // One output slot; in property mode it is named "sysConnStatusBean".
                outArgs.setSize(NUM_RETURN_VALUES);
                
                if (GlobalConfig.callMethodsWithValues) {
                    outArgs.setElementAt(new CIMValue(connectionStatus), 0);
                } else {
                    outArgs.setElementAt(new CIMProperty("sysConnStatusBean",new CIMValue(connectionStatus)), 0);
                }
            } catch (Throwable t) {
            	HSCLogUtils.serverLog(t, HSCLogUtils._FrameClassLogInfo);
            	t.printStackTrace();
            	if (t instanceof PIHscServerException) {
	            	HMCLogger.log("PIHscServerException thrown: "+t);
	            	throw (PIHscServerException) t;
	            } else {
	            	// ReadBpaPowerStatus reports its wrapped failures with the same "0204".
	            	throw new PIHscServerException("0204", t);
	            }
            }
		} else if( "ReadBpaPowerStatus".equalsIgnoreCase(methName) ) {
			try {
				String powerStatus = sysMgr.readPowerStatus();
				
				final int NUM_RETURN_VALUES = 1;
                outArgs.setSize(NUM_RETURN_VALUES);
                
                if (GlobalConfig.callMethodsWithValues) {
                    outArgs.setElementAt(new CIMValue(powerStatus), 0);
                } else {
                    outArgs.setElementAt(new CIMProperty("powerStatusBean",new CIMValue(powerStatus)), 0);
                }				
			} catch (Throwable t) {
            	HSCLogUtils.serverLog(t, HSCLogUtils._FrameClassLogInfo);
	        	t.printStackTrace();
	        	if (t instanceof PIHscServerException) {
	            	HMCLogger.log("PIHscServerException thrown: "+t);
	            	throw (PIHscServerException) t;
	            } else {
	            	throw new PIHscServerException("0204", t);
	            }
			}
		} else if ("IsEclipzFrame".equalsIgnoreCase(methName)) {
			HMCLogger.log("BEGIN IsEclipzFrame");

			// The boolean is sent back as an UnsignedInt8, 1 for an Eclipz frame and 0 otherwise.
			// There is no try block here, so failures reach the caller without HSCLogUtils
			// logging.
			int eclipzFrame = 0;
			checkFrameState(computerSystem);
			boolean debug = sysMgr.isEclipzFrame();

                        HMCLogger.log("FrameMgr returned " + debug
                            + " for isEclipzFrame");

			if (debug) {
				eclipzFrame = 1;
			}
			final int NUM_RETURN_VALUES = 1;
			outArgs.setSize(NUM_RETURN_VALUES);

			if (GlobalConfig.callMethodsWithValues) {
					outArgs.setElementAt(new CIMValue(new UnsignedInt8((short)eclipzFrame)), 0);
			} else {
					outArgs.setElementAt(new CIMProperty("eclipzFrame", new CIMValue(new UnsignedInt8((short)eclipzFrame))), 0);
			}
			// Success is 0, and the answer itself travels only in outArgs.
			returnVal = new CIMValue(new UnsignedInt8((short)0));
			HMCLogger.log("END IsEclipzFrame");
		} else if ("CheckFrameHealth".equalsIgnoreCase(methName)) {
			checkFrameState(computerSystem);
			
			// Here the state check comes before the Eclipz test, the reverse of the order in
			// BpaDisplayServiceEffect. A non-Eclipz frame in a valid state gets "2520".
			if (!sysMgr.isEclipzFrame()) {
				throw new PIHscServerException("2520");
			}
			
			try {
				returnVal = PIFrameUtils.checkFrameHealth(sysMgr, inArgs, outArgs);
			}
			catch (PIHscServerException e) {
				HMCLogger.log("CheckFrameHealth failed");
				HMCLogger.log(e);
				throw e;
			}

		} else if ("BpaDisplayServiceEffectV2".equalsIgnoreCase(methName)) {
			checkFrameState(computerSystem);
			
			// Only Eclipz frames are accepted, the mirror of the check in BpaDisplayServiceEffect;
			// any other frame gets "3087".
			if (!sysMgr.isEclipzFrame()) {
				throw new PIHscServerException("3087");
			}
			
			try {
				returnVal = PIFrameUtils.queryFruRedundancyV2(sysMgr, inArgs, outArgs);
			}
			catch (PIHscServerException e) {
				HMCLogger.log("CheckFrameHealth failed");
				HMCLogger.log(e);
				throw e;
			}

		} else if( "RemoveDrawer".equalsIgnoreCase(methName) ) {
			checkFrameState(computerSystem);
			try {
				returnVal = PIFrameUtils.removeDrawer(sysMgr, inArgs, outArgs);
			} catch (Throwable t) {
				HSCLogUtils.serverLog(t, HSCLogUtils._FrameClassLogInfo);
				t.printStackTrace();
				if (t instanceof PIHscServerException) {
					HMCLogger.log("PIHscServerException thrown: "+t);
					throw (PIHscServerException) t;
				} else {
					// RemoveDrawer has its own code "3081", separate from the "3079" used by
					// AddDrawer.
					throw new PIHscServerException("3081", t);
				}
			}
		} else if( "GetAllLocCodeInfo".equals(methName) ) {
			// From here on, names must match exactly. These branches return the helper's result
			// directly, so they skip the closing trace and add no HSCLogUtils logging or wrapping
			// here. GetAllLocCodeInfo also skips the state check.
			HMCLogger.log("HERHERHERHERHERH PIFrameMethProv: GetAllLocCodeInfo");
			return PILedFunctions.GetAllLocCodeInfo(sysMgr, outArgs);
		} else if( "GetIdentifyIndicatorStates".equals(methName) ) {
			checkFrameState(computerSystem);
			return PILedFunctions.GetIdentifyIndicatorStates( sysMgr, inArgs, outArgs );
		} else if( "SetIdentifyIndicatorStates".equals(methName) ) {
            checkFrameState(computerSystem);
			// The set call takes no outArgs, so only the returned CIMValue reports the outcome.
			return PILedFunctions.SetIdentifyIndicatorStates( sysMgr, inArgs );
		} else if( "SendBPAOfflineMessage".equals(methName) ) {
			checkFrameState(computerSystem);
		 	return PIFrameUtils.SendBPAOfflineMessage(sysMgr, inArgs, outArgs);
		} else if ("GetFrameData".equals(methName)) {
			// A new PIFrameData is made for each call. GetFrameData and GetFrameDataList run
			// without a state check, and only SetFrameData requires a valid state.
			PIFrameData framedata = new PIFrameData();
		 	return framedata.getFrameData(sysMgr, inArgs, outArgs);
		} else if( "GetFrameDataList".equals(methName) ) {
			PIFrameData framedata = new PIFrameData();
			// This is the only frame-data call that is not given the frame manager.
			return framedata.getFrameDataList(inArgs, outArgs);
		} else if( "SetFrameData".equals(methName) ) {
			checkFrameState(computerSystem);
			PIFrameData framedata = new PIFrameData();
			return framedata.setFrameData(sysMgr, inArgs);
		} else if( "CollectPSNData".equals(methName) ) {
			// The PSN branches create a fresh PIPSNData each time and do not check the frame
			// state.
			PIPSNData dataCollector = new PIPSNData();		
			return dataCollector.collectPSNData(sysMgr, outArgs);
		} else if ("ValidatePSNData".equals(methName)) {
			PIPSNData dataCollector = new PIPSNData();
			return dataCollector.validatePSNData(sysMgr, inArgs, outArgs);
		} else if ("SuspendAutoValidation".equals(methName)) {
			PIPSNData dataCollector = new PIPSNData();
			// Only PIHscServerException is rethrown here. Any other throwable is logged and
			// dropped, so the call returns the default 1.
			try {
				returnVal = dataCollector.suspendAutoValidation(sysMgr, outArgs);
			} catch (Throwable t) {
				HSCLogUtils.serverLog(t, HSCLogUtils._FrameClassLogInfo);
		        t.printStackTrace();
		        if (t instanceof PIHscServerException) {
		        	HMCLogger.log("PIHscServerException thrown: "+t);
		        	throw (PIHscServerException) t;
		        }
			}
		} else if ("IsServicePowerSaveModeSupported".equals(methName)) {
			checkFrameState(computerSystem);
			// These two are instance methods, so a throwaway PIFrameUtils is created for each
			// call.
			return (new PIFrameUtils()).isServicePowerSaveModeSupported(sysMgr, outArgs);
		} else if ("SetServicePowerSaveMode".equals(methName)) {
			checkFrameState(computerSystem);
			return (new PIFrameUtils()).setServicePowerSaveMode(sysMgr, inArgs);		
		} else if ("SetFDTControl".equals(methName)) {
			try{
				// SetFDTControl and SetMWUControl skip the state check, and they report wrapped
				// failures as "3096" and "3095" respectively.
				returnVal = PIFrameUtils.getFDTControlCmd(sysMgr, inArgs, outArgs);
			} catch (Throwable t) {
				HSCLogUtils.serverLog(t, HSCLogUtils._FrameClassLogInfo);
                t.printStackTrace();
                if (t instanceof PIHscServerException) {
                	HMCLogger.log("PIHscServerException thrown: "+t);
                	throw (PIHscServerException) t;
                } else {
                	throw new PIHscServerException("3096", t);
                }
            }
		} else if ("SetMWUControl".equals(methName)) {
			try{
				returnVal = PIFrameUtils.getMWUControlCmd(sysMgr, inArgs, outArgs);
			} catch (Throwable t) {
				HSCLogUtils.serverLog(t, HSCLogUtils._FrameClassLogInfo);
                t.printStackTrace();
                if (t instanceof PIHscServerException) {
                	HMCLogger.log("PIHscServerException thrown: "+t);
                	throw (PIHscServerException) t;
                } else {
                	throw new PIHscServerException("3095", t);
                }
            }		
		} else {
			// Any name not matched above is rejected with "1581", and the name is passed as the
			// message argument.
			throw new PIHscServerException("1581", new String[]{methName}, null);
		}

        // Only branches that fall through the if-chain reach this trace. Those that return early,
        // or that throw, never log it.
        Trace.trace("apcshscT", "<-- PIFrameMethProv.invokeMethod");

		return returnVal;
	}
}
