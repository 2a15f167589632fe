/*
 * Adds virtual VASI adapters to a partition's requested slots and reports one result code per
 * slot, for a CIM method call. addVirtualVASI reads its inputs from one of two parameter layouts
 * and finds the partition. When the partition's definition state is 2 or 4 and skipRMC is false,
 * it opens an RMC client. It then locks the CEC and sets each slot through the command helper,
 * reading back the DRC name unless the state is 130. Next it runs the RMC flows and reverts the
 * slots whose RMC step failed. The lock is released in finally, and slotTrim and
 * setTheResultsArray only serve the revert step.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.rmc.PIHSCRMCClient;
import com.ibm.hsc.client.rmc.PIHSCRMCClientFactory;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspVioVasiConfig;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RObject;

import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcfg.GlobalConfig;

/**
 * Holds only static members, and its int constants are the per-slot result codes written into the
 * UINT8 results array.
 */
public abstract class PIDlparVasiFunctions
{
    private static final String ERROR_TYPE                      = "ERROR_TYPE";
    private static final String ERROR_DATA                      = "ERROR_DATA";

    private static final String VIRTUAL_IO_RESULTS              = "Results";
    public static final int     VIRTUAL_OP_SUCCESS              = 11;
    private static final int    VIRTUAL_OP_FAILURE              = 12;
    public static final int     VIRTUAL_SLOT_EXISTS             = 13;
    public static final int     VIRTUAL_SLOT_INVALID_RANGE      = 14;
    public static final int     VLANID_INVALID_RANGE            = 15;
    public static final int     GOT_EXCEPTION_SETTING           = 21;
    public static final int     VIRTUAL_DOES_NOT_EXISTS         = 27;
    public static final int     GOT_EXCEPTION_CLEARING          = 28;
    public static final int     GOT_EXCEPTION_VARYING_ONOFF     = 30;
    public static final int     EXCEP_DRC_UNABLE_TO_UNSET       = 31;
    public static final int     GOT_EXCEPTION_GETTING_DRCNAME_INDEX = 32;
    public static final int     RMC_OPERATION_FAILED            = 33;
    public static final int     RMC_RESET_FAILED                = 34;

    
    private static void debug(String s)
    {
        HMCLogger.log("| DLPAR."+s);
    }
    
    /**
     * The method's own return value, 0, only signals that the call completed; the outcome for each
     * slot is in outParams.
     */
    private static CIMValue goodResponse()
    {
        return new CIMValue(new UnsignedInt8((short)0));
    }
    
    /**
     * Adds virtual VASI adapters in the requested slots of the partition.
     * @param objPath
     * @param inParams
     * @param outParams
     * @param Cec
     * @return 
     * @throws PIHscServerException
     */
    public static CIMValue addVirtualVASI(CIMObjectPath objPath, Vector inParams, Vector outParams, OmCecMgr Cec)
    throws PIHscServerException
    {
    	Vector slotNums = null;
    	FspCmdHelper client = null;
    	OmLparMgr lparMgr = null;
    	
    	PIHSCRMCClient rmcClient = null;
        Vector drcNames    = new Vector();
        Vector drcIndexes  = new Vector();
        RObject config     = null;
        Vector avlbSlots   = null;
        String partitionName = null;
        int lparIndex = 0;
        int max = 0;
        UnsignedInt16 lparId = null;
    	short resultsArray[] = null;
    	UnsignedInt8 result = null;
    	UnsignedInt16 slotNum = null;

    	FspLockHelper lockHelper = null;
    	String rmcerrMsg = "";
    	int numSuccessfulRMCSets = 0;
    	Vector newSlotNums = new Vector();
		boolean skipRMC;
		int state;
		boolean exists;
		UnsignedInt16 partitionId = null;
		short flags;
		int lockType = 64;
        
        
    	Trace.trace("aplphscT", "-> PIDlparVasiFunctions.addVirtualVASI");
    	HMCLogger.log("In addVirtualVASI");

        try
        { 
        				
			// With values, the slot list, partition id, flags and skipRMC sit at indexes 0, 7, 8
			// and 9; otherwise they are CIMProperty entries 0 to 3. partitionId and flags are only
			// passed to doRMCFlows, while adapter commands use the LPAR index read later.
			if ( GlobalConfig.callMethodsWithValues) {
				slotNums = ((Vector) ((CIMValue) inParams.elementAt(0)).getValue());
				partitionId = (UnsignedInt16) ((CIMValue) inParams.elementAt(7)).getValue();
				flags = ((UnsignedInt8) ((CIMValue) inParams.elementAt(8)).getValue()).shortValue();
				skipRMC = ((Boolean) ((CIMValue) inParams.elementAt(9)).getValue()).booleanValue();
			} else {
				slotNums = ((Vector) (((CIMProperty) inParams.elementAt(0)).getValue().getValue()));
				partitionId = (UnsignedInt16) ((CIMProperty) inParams.elementAt(1)).getValue().getValue();
				flags = ((UnsignedInt8) ((CIMProperty) inParams.elementAt(2)).getValue().getValue()).shortValue();
				skipRMC = ((Boolean) (((CIMProperty) inParams.elementAt(3)).getValue().getValue())).booleanValue();
			}
			client = Cec.getCmdHelper();
			partitionName = PIDlparFunctions.getNameFromKeys(objPath);			
			Trace.trace("aplphscF", "The partition name is :"+partitionName);
			HMCLogger.log("The partition name is :"+partitionName);

			lparMgr = Cec.getLparMgr(partitionName);

			// The lock has not been taken yet, so the finally block has nothing to release, and
			// the outer catch rethrows this 2916 exception unchanged.
			if (lparMgr == null) {
				HMCLogger.log("The lpar manager not available in repository");
				Trace.trace("aplphscT", "The lpar manager not available in repository");
				throw new PIHscServerException("2916",null);
			}
			RObject lpar = lparMgr.getObject();
			// DefinitionState drives two choices below: 2 or 4 opens an RMC client, and 130 skips
			// the DRC lookup after each set.
			state = ((UnsignedInt8)lpar.getProperty("DefinitionState")).shortValue();
			Trace.trace("aplphscF", "The Partition def state is :"+state);
			HMCLogger.log("The Partition def state is :"+state );
			// Open the RMC connection before any slot is set.
			if ((2 == state) || (4 == state)) {
				HMCLogger.log("Its an AIX partition");
				if (!skipRMC) {
					// The CEC name is the text after the first '*'; for "lp1*cecA" it is "cecA",
					// and with no '*' indexOf returns -1, so the whole name is used.
					String cecName = partitionName.substring(partitionName
							.indexOf('*') + 1);
					Trace.trace("aplphscF", "The cec name is :"
							+ cecName);
					HMCLogger.log("The cec name is :" + cecName);
					try {
						PIHSCRMCClientFactory factory = null;
						factory = PIHSCRMCClientFactory.getInstance(cecName);
						rmcClient = factory.createRMCClient(partitionName);
						Trace.trace("aplphscF",
								"The mRMCClient = " + rmcClient);
						HMCLogger.log("mRMCClient = " + rmcClient);

					} catch (HSCException e) {
						HSCLogUtils.serverLog(e,
								HSCLogUtils._PartActClassLogInfo);
						HMCLogger.log("Got Exception while trying to create RMC Client");
						throw new PIHscServerException("2925",e);
					}
				}
			}//state check
				
			config = Cec.getObject();
			HMCLogger.log("The R cec instance is : "+config);
			
			// Requested slots must lie from 2 up to max minus one; with max 10, slots 2 to 9 are
			// accepted and 10 gets code 14.
			max  = ((UnsignedInt16) lpar.getProperty("CurMaxVirtualIOSlots")).intValue();
			if( 3 <= Trace.LEVEL ) {
				Trace.trace("aplphscD", "The max virtual slots is :"+max);
			}
			HMCLogger.log("The max virtual slots is :"+max);
			// Holds the slot numbers already in use. Slots picked automatically are appended to
			// it, so later 65535 requests in the same call pick different slots.
			avlbSlots = PIDlparFunctions.getExistingVirtualSlotNums(lpar);
			Trace.trace("aplphscF", "The existing Virtual slots are :"+avlbSlots);
			HMCLogger.log("The existing Virtual slots are :"+avlbSlots);
			
			lparIndex         = lparMgr.getLparIndex();
			lparId      = new UnsignedInt16(lparIndex);

			
			// Results line up with the requested slots by position; an empty request gives an
			// empty array and no RMC step.
			resultsArray = new short[slotNums.size()];
			result       = new UnsignedInt8((short)0);
			
			// Lock the CEC while the slots are set
			lockHelper = new FspLockHelper(Cec.getFspLockMgr(),lockType);
			lockHelper.addCecLock(Cec.getObjectId());
			lockHelper.lock();

			for (int i = 0; i < resultsArray.length; i++ ) {
				slotNum = (UnsignedInt16) slotNums.elementAt(i);
				// 65535 requests the first free slot from 2 upwards
				if (65535 == slotNum.intValue()) {				
					int id = 2;
					slotNum = new UnsignedInt16(id);
					while (avlbSlots.contains(slotNum)) {
						id = id + 1;
						slotNum = new UnsignedInt16(id);
					}					
					HMCLogger.log("assigned slot id: "+ id);
					avlbSlots.add(slotNum);
				} else {
					// An explicit slot that is already in use gets code 13 and is not touched.
					exists = avlbSlots.contains(slotNum);
                	if (exists) {
                		HMCLogger.log("The slot already exists");
                		Trace.trace("aplphscF", "The slot already exists");
                		resultsArray[i] = VIRTUAL_SLOT_EXISTS;
                		continue;
                	}
				}
					if (slotNum.intValue() >= 2 && slotNum.intValue() < max) {
					short inArray[] = new short[1];
					UnsignedInt8 retC = new UnsignedInt8((short) 0);
					
					Vector slotnosToCheck = new Vector();
					Vector slotnosAddedToVSCSI = new Vector();
														
						try {
							HMCLogger.log("Setting the Virtual VASI");
							// Uses the LPAR index from the manager, not the partitionId input.
							client.setVasiAdapterInfo(lparId, slotNum);
							HMCLogger.log(" Finished Setting the Virtual VASI");
						} catch (PIHscCmdMgrException e) {
							e.printStackTrace();
							// Codes 1552 and 1400 add a fixed bundled message; other errors add
							// their extended text or plain message. Each becomes one
							// newline-separated line of rmcerrMsg, and the slot gets code 21.
							if (e.getHscExId().equals("1552")
									|| e.getHscExId().equals("1400")) {
								rmcerrMsg = rmcerrMsg
										+ "\n"
										+ HSCResourceBundleUtil
												.encodeNLSMsg(
														"HSCCIMExceptionBundle",
														"1552");
							} else				
							
							if (e.isExtendedError()) {
								rmcerrMsg = rmcerrMsg
										+ "\n"
										+ PIDlparFunctions.extractExtendedErrorExceptionString(
												e, null);
							} else {
								rmcerrMsg = rmcerrMsg + "\n"
										+ e.getMessage();
							}							
							resultsArray[i] = GOT_EXCEPTION_SETTING;
							continue;
						} catch (PIHscServerException e) {
							HMCLogger.log("Got exception seting the the Virtual ethernet slot");
							e.printStackTrace();
							HSCLogUtils.serverLog(e,
									HSCLogUtils._LPARClassLogInfo);
							resultsArray[i] = GOT_EXCEPTION_SETTING;
							continue;
						}

						FspVioVasiConfig cfg = null;
						// In state 130 no DRC name is recorded, yet the slot still counts as a
						// success and is added to newSlotNums.
						if (130 != state) {
							try {
								HMCLogger
										.log("Getting the Virtual ethernet for DRCs");
								cfg = client.getVasiAdapterInfo(lparId, slotNum);
							} catch (Throwable e) {
								if (e instanceof PIHscCmdMgrException) {
									PIHscCmdMgrException theEx = (PIHscCmdMgrException) e;
									if (theEx.getHscExId().equals("1552")
											|| theEx.getHscExId()
													.equals("1400")) {
										rmcerrMsg = rmcerrMsg
												+ "\n"
												+ HSCResourceBundleUtil
														.encodeNLSMsg(
																"HSCCIMExceptionBundle",
																"1552");
									} else				
									if (theEx.isExtendedError()) {
										rmcerrMsg = rmcerrMsg
												+ "\n"
												+ PIDlparFunctions.extractExtendedErrorExceptionString(
														theEx, null);
									} else {
										rmcerrMsg = rmcerrMsg + "\n"
												+ theEx.getMessage();
									}									
								}
								HSCLogUtils.serverLog(e,
										HSCLogUtils._LPARClassLogInfo);
								e.printStackTrace();
								resultsArray[i] = GOT_EXCEPTION_GETTING_DRCNAME_INDEX;
								// Undo the slot that was just set
								UnsignedInt16 revSlotNum[] = new UnsignedInt16[1];
								revSlotNum[0] = slotNum;
								short slotNumsresults[] = new short[1];
								PIDlparFunctions.revertTheSet(lparId,
										revSlotNum, slotNumsresults, client,
										rmcerrMsg);
								if (slotNumsresults[0] == GOT_EXCEPTION_CLEARING) {
									resultsArray[i] = EXCEP_DRC_UNABLE_TO_UNSET;
								}
								continue;
							}
							
							// drcNames grows in the same order as newSlotNums, so position k in
							// both refers to the same adapter.
							drcNames.addElement(cfg.getDrcName());
							drcIndexes.addElement(cfg.getDrcIndex());
							HMCLogger.log("The drcIndex is :"
									+ cfg.getDrcIndex());
							Trace.trace("aplphscF",
									"The drcIndex is :" + cfg.getDrcIndex());

						}
	
					// Only slots that reach this point take part in the RMC step and any later
					// revert.
					resultsArray[i] = VIRTUAL_OP_SUCCESS;
					newSlotNums.addElement(slotNum);
					HMCLogger.log("The slot number is :" + slotNum);
				} else {
					HMCLogger
							.log("The slot is not in the valid range");
					Trace.trace("aplphscF",
							"The slot is not in the valid range");
					resultsArray[i] = VIRTUAL_SLOT_INVALID_RANGE;
				}
	
			}//for
			
			HMCLogger.log("Finished the setting of the slots");
			
			// The RMC step runs only when at least one slot was set and skipRMC is false.
			if(newSlotNums.size() > 0) {
				HMCLogger.log("The Partition def state is :" + state);
					if (!skipRMC) {
						// The returned count is compared with the number of DRC names to decide
						// whether a revert is needed.
						numSuccessfulRMCSets = PIDlparFunctions.doRMCFlows(
								rmcClient, drcNames, partitionId, flags, "slot","a", rmcerrMsg);
						Trace.trace("aplphscF",
								"The number of successes after the RMC call is:"
										+ numSuccessfulRMCSets);
						HMCLogger.log("The number of successes after the RMC call is:"
										+ numSuccessfulRMCSets);
						HMCLogger.log("The number of elements in the before RMC is:"
										+ drcNames.size());
						if (rmcerrMsg.trim().length() > 0) {
							HMCLogger.log("RMC err msg is: " + rmcerrMsg);
							
						}
	
						// Revert the slots whose RMC operation did not succeed
						if (numSuccessfulRMCSets != drcNames.size()) {
							Vector failedAdapters = slotTrim(newSlotNums,
									numSuccessfulRMCSets);
							short revertedArray[] = new short[failedAdapters
									.size()];
							HMCLogger.log("Calling the revert function for the RMC failures");
							PIDlparFunctions.revertTheSet(lparId,
									(UnsignedInt16[]) failedAdapters
											.toArray(new UnsignedInt16[failedAdapters
													.size()]), revertedArray, client,rmcerrMsg);
							// Converts the revert outcomes into RMC codes; UpdateResultsArray then
							// writes them into resultsArray at the positions of the failed slots.
							setTheResultsArray(revertedArray);
							HMCLogger.log("updating the results array");
							PIDlparFunctions.UpdateResultsArray(
									resultsArray, slotNums, failedAdapters,
									revertedArray);
						}
					}
			}			
			// A lone "0" stands for no error text, so the output string is never empty.
			if (rmcerrMsg.trim().length() == 0) {
				rmcerrMsg = "0"; 
			}
			// The output layout follows the input mode: bare values, or properties named Results
			// and errMsg.
			if ( GlobalConfig.callMethodsWithValues) {
				outParams.addElement(new CIMValue(resultsArray, new CIMDataType(CIMDataType.UINT8_ARRAY)));
				outParams.addElement(new CIMValue(rmcerrMsg, new CIMDataType(CIMDataType.STRING)));
			} else {
				outParams.addElement(new CIMProperty(VIRTUAL_IO_RESULTS, new CIMValue(resultsArray, new CIMDataType(CIMDataType.UINT8_ARRAY))));
				outParams.addElement(new CIMProperty("errMsg", new CIMValue(rmcerrMsg, new CIMDataType(CIMDataType.STRING))));
			}
			
			HMCLogger.log("The outParam Vector is :"+outParams);
		
			return goodResponse();									
        } catch (Throwable t) {
			HSCLogUtils.serverLog(t, HSCLogUtils._LPARClassLogInfo);
			t.printStackTrace();

			if (t instanceof PIHscServerException) {
				throw (PIHscServerException) t;
			} else {
				throw new PIHscServerException("2925", t);
			}
        } finally {
			if(lockHelper!=null){
				HMCLogger.log("Releasing the FSP LOCK");
				lockHelper.unlock();
			}			
		   	Trace.trace("aplphscT", "<- PIDLPARUtils.addVirtualVASI method");
        }
        
    } 	    
    
    

    /**
     * Returns the entries from startNo to the end, in order; if startNo is at or past the size, it
     * returns an empty Vector. For example, [4,7,9] with startNo 1 gives [7,9].
     */
    private static Vector slotTrim(Vector failedAdapters, int startNo) {
		Trace.trace("aplphscT","-> PIDlparFunctions.slotTrim");
		Vector updatedVector = new Vector();
		for (int i = startNo; i < failedAdapters.size(); i++) {
			updatedVector.addElement(failedAdapters.elementAt(i));
		}
		Trace.trace("aplphscT","<- PIDlparFunctions.slotTrim");
		return updatedVector;
	}


	/**
	 * Rewrites the array in place: a failed clear (28) becomes 34, a successful clear (11) becomes
	 * 33, and any other code is left as is.
	 */
	private static void  setTheResultsArray(short[] revertedArray) {
		Trace.trace("aplphscT","-> PIDlparFunctions.setTheResultsArray");
		
		for (int k = 0; k < revertedArray.length; k++) {
			if (revertedArray[k] == GOT_EXCEPTION_CLEARING) {
				revertedArray[k] = RMC_RESET_FAILED;	
			} else if(revertedArray[k] == VIRTUAL_OP_SUCCESS){
				revertedArray[k] = RMC_OPERATION_FAILED;				
			}
		}
		Trace.trace("aplphscT","<- PIDlparFunctions.setTheResultsArray");
	}


}
