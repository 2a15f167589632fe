package com.ibm.hsc.cim.provider.pi;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.rmc.HSCRMCException;
import com.ibm.hsc.client.rmc.PIHSCRMCClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class contains the static methods that are helper functions
 * invoked by the DLPAR methods
 */
public abstract class PIDlparFunctions 
{
	//----------------------------------------------------------------------------------------
	
	
	public static Hashtable slotInfoToRemove(RObject activationProfile,
			Vector asIds,
			short []	results) throws PIHscServerException, RException {
		
		Vector rSlotIdVec = new Vector();
		Vector rSlotNumVec = new Vector();
		Vector rSlotNameVec = new Vector();
		Object errMsgArr[] = null;
		Hashtable removeInfoHT = new Hashtable();
		RObject HMC_ActivationProfile = null;
		
		
		HMCLogger.log("In slotInfoToRemove");
		
		// Get the associated HMC Activation Profile instance that we
		// will use for our info
		Vector a_Vec = activationProfile.associators(80);
		
		if(a_Vec!=null)
		{
			Enumeration profEnum = a_Vec.elements();
			
			// only the last one is kept
			while(profEnum.hasMoreElements())
			{
				HMC_ActivationProfile = (RObject) profEnum.nextElement();
			}
		}
			
		// When several profiles are associated, only the last one survives the loop. An exception
		// is thrown only when there are none at all.
		if (HMC_ActivationProfile==null)
		{
			HMCLogger.log("Not able to get the ACTIVATION PROFILE");
			throw new PIHscServerException("2926", errMsgArr);
		}		
		
		Vector t_CurrentAsVirtualsSlotIDs =
			(Vector)HMC_ActivationProfile.getProperty("VirSerialAdapters");
		Vector t_vAR =
			(Vector) HMC_ActivationProfile.getProperty("VirSerialSlotReqDesAttribute");
		Vector t_CurrentSCSIVirtualsSlotIDs =
			(Vector) HMC_ActivationProfile.getProperty("VirSCSIAdapters");
		Vector t_sAR =
			(Vector) HMC_ActivationProfile.getProperty("VirSCSISlotReqDesAttribute");
		Vector t_CurrentLanVirtualsSlotIDs =
			(Vector) HMC_ActivationProfile.getProperty("VirtualLanSlotIDs");
		Vector t_lAR =
			(Vector) HMC_ActivationProfile.getProperty("VLANSlotReqDesAttribute");
		
		Vector t_CurrentVsSlotIDs = null;
		Vector t_CurrentVsDrcIndexes = null;
		Vector t_CurrentVsDrcNames = null;
		Vector t_CurrentVsVirtClass = null;
		Hashtable t_ExistingVirtualsInfo = null;
		try
		{
			/* Log any failure here, and rethrow it as a server exception */
			t_ExistingVirtualsInfo = getExistingVirtualSlotInfo(activationProfile);
			HMCLogger.log("The hashtable after the getExistingVirtualInfo : " + t_ExistingVirtualsInfo);
		}
		catch(Throwable t)
		{
			HSCLogUtils.serverLog(t,
					HSCLogUtils._LPARClassLogInfo);
			
			t.printStackTrace();
					
			// A server exception is rethrown as is, so its own message ID survives. Anything else
			// is wrapped with "2926".
			if(t instanceof PIHscServerException)
			{
				throw(PIHscServerException)t;
			}
			
			throw new PIHscServerException("2926", t);
		}
		
		// The four vectors are always present, because getExistingVirtualSlotInfo puts all of them
		// even when no adapters are found. They may be empty.
		t_CurrentVsSlotIDs = (Vector) t_ExistingVirtualsInfo.get("SLOT_ID");
		t_CurrentVsDrcIndexes = (Vector) t_ExistingVirtualsInfo.get("DRC_INDEX");
		t_CurrentVsDrcNames 	= (Vector) t_ExistingVirtualsInfo.get("DRC_NAME");
		t_CurrentVsVirtClass = (Vector) t_ExistingVirtualsInfo.get("VIRT_CLASS");
	
		HMCLogger.log("The size of the slot number vector after getExistingVirtualSlotInfo :"+t_CurrentVsSlotIDs.size());
		
		for(int slotVecIdx = 0; slotVecIdx < asIds.size(); slotVecIdx++)
		{
			UnsignedInt16 tempSsID = (UnsignedInt16) asIds.elementAt(slotVecIdx);
			HMCLogger.log("The system slot id is :"+tempSsID);
			
			// Check the block range
			if(tempSsID.intValue()<2)
			{
				results[slotVecIdx] = 2; //error code
				continue;
			}
			
			// If it is among the existing slots, queue it for removal, otherwise,
			// set the result to the appropriate error code.
			if(t_CurrentVsSlotIDs.contains(tempSsID))
			{
				
				HMCLogger.log("The slot exists");
				
				/* 
				First we need to grab the index, we use that to get the other info
				from the virt class vector.  If that was an index of say 2, then 
				the values at index 2 in the Drc Vector, etc, need to be checked*/
				int slotIndexToRemove = t_CurrentVsSlotIDs.indexOf(tempSsID);
				
				// The class values come from getExistingVirtualSlotInfo. Class 4 has no branch
				// below, so an existing slot of that class is never held back as required.
				short slotThisIterClass = ((Short)t_CurrentVsVirtClass.elementAt(slotIndexToRemove)).shortValue();
				
				
				// A required slot of the matching class cannot be removed.
				int retCheck = 0;
				HMCLogger.log("The class Type is :"+slotThisIterClass);
				if(slotThisIterClass == 3)
				{
					// The profile may have no adapters of this class.
					if(t_CurrentSCSIVirtualsSlotIDs!=null)
					{
						if(checkForRequired(tempSsID, 
								t_CurrentSCSIVirtualsSlotIDs, 
								t_sAR))
						{
							results[slotVecIdx] = 2;
							continue;
						}
					}
				}
				else
				{
					if(slotThisIterClass==2)
					{
						// The profile may have no adapters of this class.
						if(t_CurrentAsVirtualsSlotIDs!=null)
						{
							if(checkForRequired(tempSsID, 
									t_CurrentAsVirtualsSlotIDs, 
									t_vAR))
							{
								results[slotVecIdx] = 2;
								continue;
							}
						}
					}
					else
					{
						if(slotThisIterClass==1)
						{
							// The profile may have no adapters of this class.
							if(t_CurrentLanVirtualsSlotIDs!=null)
							{
								if(checkForRequired(tempSsID, 
										t_CurrentLanVirtualsSlotIDs, 
										t_lAR))
								{
									results[slotVecIdx] = 2;
									continue;
								}
							}
						}
					}
				}
				
				/*  Slots that are skipped are not added here, so the indexes
				of these vectors may not match the indexes of the results array. */
				rSlotIdVec.addElement(tempSsID);
				rSlotNumVec.addElement(t_CurrentVsDrcIndexes.elementAt(slotIndexToRemove));
				rSlotNameVec.addElement(t_CurrentVsDrcNames.elementAt(slotIndexToRemove));
				// set its success
				results[slotVecIdx] = 11;
			}
			else
			{
				HMCLogger.log("The does not slot exists");
				// if not, set it to not exist
				results[slotVecIdx] = 27;
			} 
		}
		
		int sizeOfUpdatedSlotNumVec = rSlotIdVec.size();
		
			HMCLogger.log("The size of the rslotNum is :"+sizeOfUpdatedSlotNumVec);
		
		
		// When nothing was queued, the returned hashtable is empty and has no keys. Callers must
		// not assume "SLOT_ID" is present.
		if(sizeOfUpdatedSlotNumVec==0)
			return removeInfoHT;
		else
		{
			
			
			// The three vectors are parallel. Index n of each describes the nth slot queued, which
			// is not necessarily the nth requested slot.
			removeInfoHT.put("SLOT_ID", rSlotIdVec);
			removeInfoHT.put("DRC_INDEX", rSlotNumVec);
			removeInfoHT.put("DRC_NAME", rSlotNameVec);
			
			return removeInfoHT;
		}
	}
	
	//---------------------------------------------------------------------------------

	/**
	 * This method does a linear search for the first slot number in the
	 * existing set whose reqDesAttr is "R" and whose slot number
	 * equals the passed in slot number.
	 * 
	 * If it finds one, returns true, otherwise it returns false.
	 * 
	 * @param otherSlotNum The other slot number that we are 
	 *                search for in the set.
	 * @param t_CurrentVs The slot numbers of the set.
	 * @param reqDesAttr The reqDesAttr values, stored at the same index
	 *                as the slot number of a given adapter in the set. 
	 * @return A boolean indicating success
	 *                (found it) or failure (didn't find it).
	 */
	public static boolean checkForRequired(
			UnsignedInt16 otherSlotNum,
			Vector t_CurrentVs,
			Vector reqDesAttr){
		
		
		/* the length of either the reqdesattr or t_currentVs array
		could be used this for loop */
			for (int containCheckIdx =0;
					containCheckIdx < t_CurrentVs.size();
					containCheckIdx++)
			{
					HMCLogger.log("The slot ID is :"+otherSlotNum);
					UnsignedInt16 slotNum = (UnsignedInt16) t_CurrentVs.elementAt(containCheckIdx);
					// reqDesAttr is read at every index of t_CurrentVs, so it must be at least as
					// long as t_CurrentVs.
					String reqDesAttrStr =  (String)reqDesAttr.elementAt(containCheckIdx);
					HMCLogger.log("The profile slot id is :"+slotNum);
					HMCLogger.log("The profile slot RD is :"+reqDesAttrStr);
					
					/* if it equals and it is REQUIRED! */
					if(otherSlotNum.toString().equals(slotNum.toString()) && reqDesAttrStr.equals("R"))
					{
						HMCLogger.log("Its a required slot");
						return true;
					}
			}
			
			/* no required slot with this number was found */ 
			return false;		
	}
	
	//---------------------------------------------------
	public static Hashtable getExistingVirtualSlotInfo
	(RObject activationProfile) throws RException, PIHscServerException
	{
		Vector slotNumsVec = new Vector();
		Vector drcIndexVec = new Vector();
		Vector drcNameVec = new Vector();
		Vector classVec = new Vector();
		Hashtable vInfoHT = new Hashtable();
		
		HMCLogger.log("In getExistingVirtualSlotNums");
		
		// Vscsi's
		Vector vscsiObjVec = activationProfile.associators(116);
		HMCLogger.log("vscsiObjVec = "+vscsiObjVec);
		
		if(vscsiObjVec!=null)
		{
			Enumeration e = vscsiObjVec.elements();
			
			while(e.hasMoreElements())
			{
				RObject tempObj = (RObject) e.nextElement();
				
				String t_slot_num = ((String)tempObj.getProperty("Name"));
				// Each Name must parse as an unsigned 16-bit number. Otherwise the constructor
				// throws, and slotInfoToRemove rethrows that as a server exception.
				UnsignedInt16 t_slot = new UnsignedInt16(t_slot_num);
				
				HMCLogger.log("The virtual scsi slot number is :"+t_slot);
				String t_drcName 		=	(String) tempObj.getProperty("DrcName");
				UnsignedInt32 t_drcIndex = (UnsignedInt32)tempObj.getProperty("DrcIndex");
				
				HMCLogger.log("The drc Name is :"+t_drcName);
				HMCLogger.log("The drc Index is :"+t_drcIndex);
				
				// Add to vectors that will be returned
				slotNumsVec.addElement(t_slot);
				drcIndexVec.addElement(t_drcIndex);
				drcNameVec.addElement(t_drcName);
				// The class tag is appended together with the slot, so classVec stays aligned with
				// slotNumsVec.
				classVec.addElement(new Short((short)3));
			}
		}
		
		// Vserials
		Vector vserialObjVec = activationProfile.associators(118);
		
		if(vserialObjVec!=null)
		{
			Enumeration e = vserialObjVec.elements();
			
			while(e.hasMoreElements())
			{
				RObject tempObj = (RObject) e.nextElement();
				String v_slot_num = ((String)tempObj.getProperty("Name"));
				UnsignedInt16 v_slot = new UnsignedInt16(v_slot_num);
				
				String t_drcName 		=	(String) tempObj.getProperty("DrcName");
				UnsignedInt32 t_drcIndex = (UnsignedInt32)tempObj.getProperty("DrcIndex");
				
				HMCLogger.log("The drc Name is :"+t_drcName);
				HMCLogger.log("The drc Index is :"+t_drcIndex);
				
				HMCLogger.log("The virtual serial slot number is :"+v_slot);
				slotNumsVec.addElement(v_slot);
				drcIndexVec.addElement(t_drcIndex);
				drcNameVec.addElement(t_drcName);
				classVec.addElement(new Short((short)2));
			}
		}
		
		// Veth
		Vector vethObjVec = activationProfile.associators(115);
		
		if(vethObjVec!=null)
		{
			Enumeration e = vethObjVec.elements();
		
			while(e.hasMoreElements())
			{
				RObject tempObj = (RObject) e.nextElement();
				String v_slot_num = ((String)tempObj.getProperty("Name"));
				UnsignedInt16 v_slot = new UnsignedInt16(v_slot_num);
				
				HMCLogger.log("The virtual ethernet slot number is :"+v_slot);
				String t_drcName 		=	(String) tempObj.getProperty("DrcName");
				UnsignedInt32 t_drcIndex = (UnsignedInt32)tempObj.getProperty("DrcIndex");
				
				HMCLogger.log("The drc Name is :"+t_drcName);
				HMCLogger.log("The drc Index is :"+t_drcIndex);
				
				HMCLogger.log("The virtual serial slot number is :"+v_slot);
				slotNumsVec.addElement(v_slot);
				drcIndexVec.addElement(t_drcIndex);
				drcNameVec.addElement(t_drcName);
				classVec.addElement(new Short((short)1));
				
			}
		}
		
		// Vasi
		Vector vvasiObjVec = activationProfile.associators(119);
		
		if(vvasiObjVec!=null)
		{
			Enumeration e = vvasiObjVec.elements();
		
			while(e.hasMoreElements())
			{
				RObject tempObj = (RObject) e.nextElement();
				String v_slot_num = ((String)tempObj.getProperty("Name"));
				UnsignedInt16 v_slot = new UnsignedInt16(v_slot_num);
				
				HMCLogger.log("The virtual VASI slot number is :"+v_slot);
				String t_drcName 		=	(String) tempObj.getProperty("DrcName");
				UnsignedInt32 t_drcIndex = (UnsignedInt32)tempObj.getProperty("DrcIndex");
				
				HMCLogger.log("The drc Name is :"+t_drcName);
				HMCLogger.log("The drc Index is :"+t_drcIndex);
				
				HMCLogger.log("The virtual VASI slot number is :"+v_slot);
				slotNumsVec.addElement(v_slot);
				drcIndexVec.addElement(t_drcIndex);
				drcNameVec.addElement(t_drcName);
				classVec.addElement(new Short((short)4));
			}
		}
		
		// Populate hashtable to return
		vInfoHT.put("SLOT_ID", slotNumsVec);
		vInfoHT.put("DRC_NAME", drcNameVec);
		vInfoHT.put("DRC_INDEX", drcIndexVec);
		vInfoHT.put("VIRT_CLASS", classVec);
			
		return vInfoHT;
	}
	//----------------------------------------------------------------------------------------
	
	
	/**
	 * Try to clear the specified slotIDs for the specified partition.
	 * Set their results while doing this.  Failures are logged and
	 * reported in the results instead of being thrown.
	 * 
	 * @param lparID
	 * @param setMembersIDs
	 * @param results
	 * @param fspCmdHelper
	 * @param errMsg
	 * @throws PIHscServerException
	 */
	public static void revertTheSet(UnsignedInt16 lparID, 
			UnsignedInt16 	[] setMembersIDs, 
			short 			 [] results,
			FspCmdHelper fspCmdHelper,
			String errMsg) throws PIHscServerException 
	{		
		if(Trace.LEVEL >=3)Trace.trace("aplphscD", "-> PIDLPARFunction. revertTheSet method");
		
		HMCLogger.log("In revertTheSet");
		
		// results is indexed like setMembersIDs. Every member is attempted even after an earlier
		// one fails.
		for(int slotSetIdx = 0; slotSetIdx < setMembersIDs.length; slotSetIdx++)
		{
			try
			{
				
				fspCmdHelper.clearVirtualIoSlotConfiguration(
							lparID, setMembersIDs[slotSetIdx]);
				
				results[slotSetIdx] = 11;
			}
			catch(Throwable t)
			{
				if(t instanceof PIHscCmdMgrException)
				{
					PIHscCmdMgrException cmx = ((PIHscCmdMgrException)t);
						
						// Both exception IDs are reported with the same bundle message, keyed by
						// "1552".
						if(cmx.getHscExId().equals("1552") ||
								cmx.getHscExId().equals("1400"))
						{
							errMsg+=("\n" + HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1552"));
						}
						else
						{
							if(cmx.isExtendedError())
							{
								errMsg += ("\n" + extractExtendedErrorExceptionString(cmx, null));
							}
							else
							{
								errMsg += ("\n" + cmx.getMessage());
							}
						}
				}
				
				HSCLogUtils.serverLog(t,
						HSCLogUtils._LPARClassLogInfo);
				
				// Any Throwable, not only command manager exceptions, marks the slot as failed.
				// Only PIHscCmdMgrException adds text to errMsg.
				results[slotSetIdx] = 28;
				
			}
		}
		
		if(Trace.LEVEL >=3)Trace.trace("aplphscD", "<- PIDLPARFunction. revertTheSet method");
	}
	
	//--------------------------------------------------------------------------------------
	
	/**
	 * This method will try to vary on or off the io slots whose drc indexes are given.
	 * If a single vary on/off fails and bRevert is set, the failing slot is reverted
	 * with revertTheSet, and the results show which ones succeeded and failed.
	 * 
	 * @param pSIOSlotDrcIndexesToRemove
	 * @param lparID
	 * @param fspCmdHelper
	 * @param resultsArray
	 * @param hmcIDAndType
	 * @param moID
	 * @param varyMode
	 * @param vSlotIDs
	 * @param bRevert
	 * @param errMsg
	 */
	public static void varyOnOffSlots(			Vector 	pSIOSlotDrcIndexesToRemove,
			UnsignedInt16 lparID,
			FspCmdHelper fspCmdHelper,
			short [] resultsArray,
			UnsignedInt16 hmcIDAndType,
			UnsignedInt8 moID,
			UnsignedInt8 varyMode,
			Vector vSlotIDs,
			boolean bRevert,
			String errMsg)
	throws PIHscServerException
	{
		if(Trace.LEVEL >=3)Trace.trace("aplphscD", "-> PIDLPARFunction.varyOnOffSlots method");
		
		Object errMsgArr[] = null;
		
		HMCLogger.log("In varyOnSlots");

		for(int setSlotIdx = 0; setSlotIdx < pSIOSlotDrcIndexesToRemove.size();setSlotIdx++)
		{
			// resultsArray and vSlotIDs are indexed by the same position as this DRC index list.
			// Both must be at least as long as it.
			UnsignedInt32 drcIndex = (UnsignedInt32) pSIOSlotDrcIndexesToRemove.elementAt(setSlotIdx);
			HMCLogger.log("The drcindex is :"+drcIndex);
			try
			{
				// Each slot is tried on its own, so one failure does not stop the remaining slots.
				fspCmdHelper.varyOnOffIo(lparID, hmcIDAndType, drcIndex, varyMode, moID);
				
				resultsArray[setSlotIdx] = 11;
			}
			catch (Throwable t)
			{
				
				
				if(t instanceof PIHscCmdMgrException)
				{
				    PIHscCmdMgrException cmx = ((PIHscCmdMgrException)t);
				    if(cmx.getHscExId().equals("1552") ||
				    		cmx.getHscExId().equals("1400"))
				    {
				       errMsg+=("\n" + HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1552"));
				    }
					else
					{
					     if(cmx.isExtendedError())
					     {
					          errMsg += ("\n" + extractExtendedErrorExceptionString(cmx, null));
					     }
					     else
					     {
				                errMsg += cmx.getMessage();
					     }
				     }
				}

				
				HSCLogUtils.serverLog(t,
						HSCLogUtils._LPARClassLogInfo);
				
				if(bRevert)
				{
					// A one-element set makes revertTheSet clear just the slot that failed. Its
					// result comes back in tempFailure instead of overwriting resultsArray.
					UnsignedInt16 [] failedID = new UnsignedInt16[1];
					
					failedID[0] = 
						(UnsignedInt16) vSlotIDs.elementAt(setSlotIdx);
					short [] tempFailure = new short[1];
					revertTheSet(lparID,
							failedID, 
							tempFailure, 
							fspCmdHelper, errMsg);
					
					// A failed vary whose revert also failed gets a different code than a failed
					// vary whose slot was cleared. Without bRevert the plain failure code is used.
					if(tempFailure[0] == 28)
						resultsArray[setSlotIdx]
						                     = 35;
					else
						resultsArray[setSlotIdx] = 
							30;
				}	/* end of revert block */
				else
				{
					resultsArray[setSlotIdx] = 
						30;
				}
			} /* end of failure block */   
		}
		
		if(Trace.LEVEL >=3)Trace.trace("aplphscD", "<- PIDLPARFunction.varyOnOffSlots method");
    }
	
	
	public static void UpdateResultsArray(short[] resultsArray,
			Vector allSlotIDs,
			Vector terms, 
			short[] tResArr)
	{
		if(Trace.LEVEL >=3)Trace.trace("aplphscD", "<- PIDLPARFunction.UpdateResultsArray method");
		
		// go through results array length of tResArr
		for(int i = 0; i < tResArr.length; i++)
		{
			// Only failures are copied back. Successful entries keep whatever the caller already
			// put in resultsArray.
			if(tResArr[i]!=11)
			{
				// terms[i] and tResArr[i] describe the same slot. resultsArray is indexed like
				// allSlotIDs, so the slot ID is mapped back to its position in the full request.
				int indexOf = allSlotIDs.indexOf((UnsignedInt16)terms.elementAt(i));
				HMCLogger.log("The index is : "+indexOf);
				
				resultsArray[indexOf] = tResArr[i];
			}
		}
		if(Trace.LEVEL >=3)Trace.trace("aplphscD", "-> PIDLPARFunction.UpdateResultsArray method");
	}
	
    /**
     * Runs the RMC DLPAR operation for the given drc names and returns
     * the number of successful operations.  On an RMC failure the error
     * is recorded and logged, and the number of successes is returned.
     * 
     * @param currRMCClient
     * @param drcNames
     * @param lparID
     * @param modification
     * @param target
     * @param methName
     * @param rmcFailureMsg
     * @throws PIHscServerException
     */
	public static int
	doRMCFlows(	PIHSCRMCClient currRMCClient,
			Vector drcNames,
			UnsignedInt16 lparID, 
			short modification, 
			String target, 
			String methName,
			String rmcFailureMsg)
	throws PIHscServerException
	{
		int i = 0;
		
		if(Trace.LEVEL >=3)Trace.trace("aplphscD", "<- PIDLPARFunction.doRMCFlows method");
		try
		{
			HMCLogger.log("Starting RMC for virtual IO "+ methName + " operation");
            // drcNames must hold only Strings. The array is sized to the vector, so the count
            // passed and the array length always agree.
            int numberOfDRCs =
            	currRMCClient.rmcDLPAROp(
            			drcNames.size(),
            			lparID.intValue(),
            			modification, 
            			target, 
            			(String[])(drcNames.toArray(new String[drcNames.size()])), 
            			methName);
           
            HMCLogger.log("Finished RMC for Virtual IO "+ methName + " operation" +
            		" - total = "+numberOfDRCs);
            
            return numberOfDRCs;
		}
		catch(HSCRMCException re)
		{
			
			HMCLogger.log("RMC IO " + "operation failed ");
			re.printStackTrace();
			String rcMsg = re.getMessage();	
			
			HMCLogger.log("exception msg = " + rcMsg);

			// The RMC message is recorded before logging, so the failure text is available even
			// though nothing is thrown.
			setRMCError(rcMsg);
			HMCLogger.log(rmcFailureMsg + "\n" + rcMsg);
           
			// On an RMC failure, the caller still gets the count of operations that succeeded
			// before the failure, not zero.
			return re.getNumberOfSuccesses();
		}
	}
	
	/**
	 * getNameFromKeys method which returns the Name
	 * property that is a key for use with this 
	 * and other similar calls.
	 */
	public static String getNameFromKeys(CIMObjectPath keys) throws CIMException
	{
		String nameStr = null;
		Object errMsgArr[] = null;
		
		Vector keysVec = keys.getKeys();
		int numKeys = keysVec.size();
		
		for(int keyIdx = 0; keyIdx < numKeys; keyIdx++)
		{
			CIMProperty keyProp = (CIMProperty)keysVec.elementAt(keyIdx);
			
			// The first key named "Name" wins. If no such key exists, null is returned.
			if(keyProp.getName().equals("Name"))
			{
				// The key value is cast to String, so a non-string Name key throws
				// ClassCastException.
				nameStr = (String)keyProp.getValue().getValue();
				break;
			}
		}
		
		return nameStr;
	}
	
	/**
	 *   Sets the pending dedicated processors of the logical partition, using the
	 *   shared dedicated form when the server supports shared dedicated configurations.
	 */
	private static void setLparPendingDedicatedProcessors(OmCecMgr mgr,UnsignedInt16 lpar_id, UnsignedInt16 minProcUnits, 
			UnsignedInt16 desiredProcUnits, 
			UnsignedInt16 maxProcUnits
	) throws PIHscServerException, PIHscCmdMgrException {
		// Servers that support shared dedicated processors take the shared dedicated form. All
		// others take the plain dedicated call with the same arguments.
		if ( mgr.isLPARSharedDedicatedProcSupported() ) {
			mgr.getCmdHelper().setLparPendingSharedDedicatedProcessors(lpar_id,
					minProcUnits, desiredProcUnits, maxProcUnits);
		}
		else {
			mgr.getCmdHelper().setLparPendingDedicatedProcessors(lpar_id,
					minProcUnits, desiredProcUnits, maxProcUnits);
		}
	}
	
	//----------------------------------------------------------------------------------------
}
