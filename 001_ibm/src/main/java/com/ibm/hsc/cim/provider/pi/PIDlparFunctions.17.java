package com.ibm.hsc.cim.provider.pi;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.rmc.PIHSCRMCClient;
import com.ibm.hsc.client.rmc.PIHSCRMCClientFactory;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcfg.GlobalConfig;

public abstract class PIDlparFunctions
{
    private static final UnsignedInt8 VARY_OFF           = new UnsignedInt8((short) 0);
    private static final UnsignedInt8 VARY_OFF_FORCE     = new UnsignedInt8((short) 2);

    
	 /**
    *  Return a single Vector composed of an
    *  accumulation of the slot numbers of all virtual slots:
    *
    *		SCSI slots
    *		Serial slots
    *		Ethernet slots
    */
   public static Vector getExistingVirtualSlotNums(RObject partition) throws RException {
      // Slot numbers are appended in a fixed order (SCSI, then serial, then Ethernet), so the
      // result is grouped by type rather than sorted. An association that returns null adds
      // nothing.
      Vector vsn = new Vector();
      Trace.trace("aplphscT", "-> PIDlparFunctions.getExistingVirtualSlotNums");
      HMCLogger.log("In getExistingVirtualSlotNums");

      // collect SCSI slots
      Vector vSCSI = partition.associators(116);
      if(vSCSI != null) {
         for(Enumeration i = vSCSI.elements(); i.hasMoreElements();)  {
            RObject vscsiSlot = (RObject) i.nextElement();
            // The Name property holds the slot number as a string, which is turned into an
            // UnsignedInt16 for the caller.
            String slotNum = (String) vscsiSlot.getProperty("Name");
            UnsignedInt16 viScsiSlotWInt16 = new UnsignedInt16 (slotNum);
            Trace.trace ("aplphscF", "The virtual scsi slot number is :" + viScsiSlotWInt16);
            HMCLogger.log("The virtual scsi slot number is :" + viScsiSlotWInt16);
            vsn.addElement(viScsiSlotWInt16);
         }
      }

      //  collect Serial slots
      Vector vSerial = partition.associators(118);
      if(vSerial != null) {
         for(Enumeration i = vSerial.elements(); i.hasMoreElements();)  {
            RObject vserialSlot = (RObject) i.nextElement();
            String slotNum = (String) vserialSlot.getProperty("Name");
            UnsignedInt16 viSerialSlotWInt16 = new UnsignedInt16 (slotNum);
            Trace.trace ("aplphscF", "The virtual serial slot number is :" + viSerialSlotWInt16);
            HMCLogger.log("The virtual serial slot number is :" + viSerialSlotWInt16);
            vsn.addElement(viSerialSlotWInt16);
         }
      }

      // collect Ethernet slots
      Vector vEthernet = partition.associators(115);
      if(vEthernet != null) {
         for(Enumeration i = vEthernet.elements(); i.hasMoreElements();)  {
            RObject vethernetSlot = (RObject) i.nextElement();
            String slotNum = (String) vethernetSlot.getProperty("Name");
            UnsignedInt16 viEthernetSlotWInt16 = new UnsignedInt16 (slotNum);
            Trace.trace ("aplphscF", "The virtual ethernet slot number is :" + viEthernetSlotWInt16);
            HMCLogger.log("The virtual ethernet slot number is :" + viEthernetSlotWInt16);
            vsn.addElement(viEthernetSlotWInt16);
         }
      }

      Trace.trace("aplphscT", "<- PIDlparFunctions.getExistingVirtualSlotNums");
      return vsn;
   }

	public static CIMValue removeVirtualSlots(
                                          CIMObjectPath pathName, 
                                          Vector vinputparams, 
                                          Vector voutputparams, 
                                          OmCecMgr cecMgr)
                                          throws PIHscServerException
	{
      PIHSCRMCClient     mRMCClient         = null; 
      FspLockHelper hlprLock = null;
      String  errMsg = ""; 

		Trace.trace("aplphscT", "-> PIDLPARUtils.removeVirtualSlot");
      HMCLogger.log("In removeVirtualSlots");
      int maxWaitSeconds = 64; // lock wait passed to the FSP lock helper
      try {
			Vector viVslots;
			UnsignedInt16 slot_index;
			short vslotType;
			boolean fForceVaryOff;
			if (GlobalConfig.callMethodsWithValues) {
				// The input parameters are positional. Index 0 is the requested slots, 1 is the
				// slot index, 2 is the slot type and 3 is the force flag. Both branches must keep
				// this order.
				viVslots	 = (Vector)((CIMValue)vinputparams.elementAt(0)).getValue();
				slot_index = (UnsignedInt16)((CIMValue)vinputparams.elementAt(1)).getValue();
            vslotType = ((UnsignedInt8)((CIMValue)vinputparams.elementAt(2)).getValue()).shortValue();
            fForceVaryOff = ((Boolean)((CIMValue)vinputparams.elementAt(3)).getValue()).booleanValue();
			} else {
				viVslots = (Vector)((CIMProperty)vinputparams.elementAt(0)).getValue().getValue();
				slot_index = (UnsignedInt16)((CIMProperty)vinputparams.elementAt(1)).getValue().getValue();
            vslotType  = ((UnsignedInt8)((CIMProperty)vinputparams.elementAt(2)).getValue().getValue()).shortValue();
            fForceVaryOff = ((Boolean)((CIMProperty)vinputparams.elementAt(3)).getValue().getValue()).booleanValue();
			}

			FspCmdHelper cmdHelper = cecMgr.getCmdHelper();

         //  Retrieve the partition name from the object path keys...
			String str_PartitionName = getNameFromKeys(pathName);
			Trace.trace("aplphscF", "The partition name is :" + str_PartitionName);
         HMCLogger.log("The partition name is :" + str_PartitionName);

         //  Note that this call retrieves the partition as an OmLparMgr object
			OmLparMgr lparMgr = cecMgr.getLparMgr(str_PartitionName);
			if (lparMgr == null)   {
            HMCLogger.log("The lpar manager not available in repository");
				Trace.trace("aplphscT", "The lpar manager not available in repository");
				Trace.trace("aplphscT", "<- PIDLPARUtils.removeVirtualSlot");
				throw new PIHscServerException ("2916", null);
			}

         RObject partition = lparMgr.getObject();

			int lparIndex = lparMgr.getLparIndex();
			UnsignedInt16 lparIdAsWrapper = new UnsignedInt16(lparIndex);

			short statusResult[] = null;
			// statusResult is indexed in step with viVslots, so entry i always reports on
			// requested slot i, even when that slot is dropped later.
			statusResult = new short[viVslots.size()];

         //  validate the requested slots; statusResult receives the per-slot status
			Hashtable slotIds;        	
         slotIds = slotInfoToRemove(partition, viVslots, statusResult); 
         HMCLogger.log("The Hashtable after the slotinfoToRemove :" + slotIds);

         // no valid slots to remove: report the statuses with an invalid-argument message
			if (slotIds.isEmpty () == true) {
            HMCLogger.log ("No valid slots available to remove");
            updateParam(statusResult, voutputparams);
				return new CIMValue(new UnsignedInt8((short)0));
			}

			Vector slot_ids_vector   = (Vector)slotIds.get("SLOT_ID");         // virtual slot ids
         Vector slot_drcs_vector  = (Vector)slotIds.get("DRC_INDEX");       // drc index 
         Vector slot_names_vector = (Vector)slotIds.get("DRC_NAME");        // drc name 

			/** Get lock for the cec object   */
			hlprLock = new FspLockHelper(cecMgr.getFspLockMgr(), maxWaitSeconds);
			hlprLock.addCecLock(cecMgr.getObjectId());
			hlprLock.lock();

			// defState decides both the vary off path and the roll back path below. Both checks
			// must use the same two values.
			short defState = ((UnsignedInt8)partition.getProperty("DefinitionState")).shortValue();
         HMCLogger.log("The Partition def state is :"  + defState);

         //  Definition states 2 and 4 are handled as AIX partitions through RMC;
         //  all others are OS400 partitions whose slots are varied off directly.
         if(    ((short) 2 != defState)
             && ((short) 4 != defState)) {
            HMCLogger.log("Its an OS400 partition");
            short  statusForVirtualSlots[];

            // This array is sized to the validated slots, not to the request. UpdateResultsArray
            // maps it back onto statusResult.
            statusForVirtualSlots = new short[slot_ids_vector.size()];
            UnsignedInt8 cmdStatus   = new UnsignedInt8((short) 0);
										
            if (fForceVaryOff) {   // forced vary off requested
               HMCLogger.log ("Calling the varyOnOffSlots function with force vary off");
               HMCLogger.log ("The drc Index vector is :" + slot_drcs_vector);
               varyOnOffSlots(slot_drcs_vector, lparIdAsWrapper,
                          cmdHelper, statusForVirtualSlots,
                          slot_index, cmdStatus, VARY_OFF_FORCE, slot_ids_vector,
                          false, errMsg);
            } else {
               HMCLogger.log ("Calling the varyOnOffSlots function with vary off");
               HMCLogger.log ("The drc Index vector is :" + slot_drcs_vector);
               varyOnOffSlots(slot_drcs_vector, lparIdAsWrapper,
                         cmdHelper, statusForVirtualSlots,
                         slot_index, cmdStatus, VARY_OFF, slot_ids_vector,
                         false, errMsg);
            }
             
            // 'statusForVirtualSlots' now contains the vary off status of each slot.
            HMCLogger.log ("updating the results array");
            // copy the per-slot status values into statusResult[]
            UpdateResultsArray(statusResult, viVslots, slot_ids_vector, statusForVirtualSlots);
            // keep only the slots that were varied off successfully
            slotTrimSuccess(slot_ids_vector, statusForVirtualSlots, slot_drcs_vector);
         } else {
            HMCLogger.log("Its an AIX partition");
            // On this path a forced remove skips RMC entirely and goes straight to clearing the
            // slots.
            if(!fForceVaryOff) { 
               // The CEC name is the text after the first '*' in the partition name. For
               // "lp1*cecA" that gives "cecA". With no '*', indexOf returns -1 and the whole name
               // is used.
               String str_CECName = str_PartitionName.substring(str_PartitionName.indexOf('*') +1);
               HMCLogger.log("The cec name is :" + str_CECName);
               try {
                      // A failure here is only logged. mRMCClient then stays null and is still
                      // passed to doRMCFlows.
                      mRMCClient = PIHSCRMCClientFactory.getInstance(str_CECName).createRMCClient(str_PartitionName);
                      HMCLogger.log("mRMCClient = " + mRMCClient);
               } catch (Throwable e) {
                      HMCLogger.log("Got Exception while trying to create RMC Client");
               }
               int currOpPosition = doRMCFlows(mRMCClient, slot_names_vector, slot_index, vslotType, "slot", "r", errMsg ); 

               HMCLogger.log("The number of successes after the RMC call is:" + currOpPosition);
               HMCLogger.log("The number of elements in the before RMC is:" + slot_names_vector.size());
               HMCLogger.log("doRMCFlows().errMsg: " + errMsg);
               // currOpPosition is the number of slots RMC handled. When it is smaller than the
               // list, the remainder is trimmed so that only handled slots are cleared.
               if (currOpPosition != slot_names_vector.size()) { // Remove as needed...
                  slotTrimSuccess(slot_ids_vector, currOpPosition, viVslots, statusResult, slot_names_vector);
               }
            }
         }

         //  This code segment removes the virtual slots specified, and records the status
         //  of each clear...
			int numOfSlotsToRemove = slot_ids_vector.size();
			short statusArray[] = new short[numOfSlotsToRemove];
         int virtualSlotClearFailed = 0;
			// Every remaining slot is attempted even after a failure. The flag records that at
			// least one clear failed, so the roll back covers the whole batch.
			for (int i = 0; i < numOfSlotsToRemove; i++)   {
				int indx     = i;
				UnsignedInt16 virtualSlot = (UnsignedInt16) slot_ids_vector.elementAt(i);
				try {
					UnsignedInt16 viLparID = new UnsignedInt16(lparIndex);
					cmdHelper.clearVirtualIoSlotConfiguration(viLparID, virtualSlot);
					// Status 11 is the value that slotTrimSuccess and slotTrimFailed treat as
					// success. Changing it here would break both trims.
					statusArray[indx] = (short) 11;
				} catch (Throwable th) {
					if (th instanceof PIHscCmdMgrException) {
						PIHscCmdMgrException cmd_mgr_ex = (PIHscCmdMgrException)th;
                  // Codes 1552 and 1400 both map to the same bundled message 1552.
                  if(    (  cmd_mgr_ex.getHscExId().equals("1552")) 
                      || (  cmd_mgr_ex.getHscExId().equals("1400")) ){
                     errMsg += "\n" + HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","1552");
                  } else if(cmd_mgr_ex.isExtendedError()) {            
                     errMsg +=  "\n" + extractExtendedErrorExceptionString(cmd_mgr_ex, null);
                  } else {
                     errMsg +=  "\n" + cmd_mgr_ex.getMessage();
                  }
					}
					HSCLogUtils.serverLog(th, HSCLogUtils._LPARClassLogInfo);
					// Status 28 marks a failed clear. The exception is logged and the loop
					// continues rather than aborting.
					statusArray[indx] = (short) 28;
               virtualSlotClearFailed =1;           // roll back is needed now.
				}
			}

	      // statusResult is updated from the clear results only when something failed. Otherwise
	      // it keeps the earlier statuses.
	      if(virtualSlotClearFailed!=0) {
             HMCLogger.log ("updating the results array after the clear");
             // statusResult[] array is updated with the status of each clear
             UpdateResultsArray(statusResult, viVslots, slot_ids_vector, statusArray);
             if(     ((short) 2 != defState)
                  && ((short) 4 != defState)) {
                // OS400 roll back: vary the slots on again
                HMCLogger.log ("In remove Virtual Vary On roll back");
   					// The OS400 roll back varies on every slot that reached the clear stage,
   					// including slots that were cleared successfully. Value 1 is passed as the
   					// vary state, after 0 and 2 for the off cases.
   					short varyOnRollBackstatus[] = new short[slot_ids_vector.size()] ;
                UnsignedInt8 cmdStatusFromVaryon   = new UnsignedInt8((short) 0);

   					varyOnOffSlots(slot_drcs_vector, lparIdAsWrapper,
   									cmdHelper, varyOnRollBackstatus,
   									slot_index, cmdStatusFromVaryon, new UnsignedInt8((short) 1), slot_ids_vector,
   									false, errMsg);             
                    HMCLogger.log("varyOnOffSlots().errMsg: " + errMsg);
             } else {                                       // AIX roll back through RMC
                HMCLogger.log ("In remove Virtual RMC roll back");
                // keep only the slots whose clear failed, then add them back
                slotTrimFailed(slot_ids_vector, statusArray, slot_names_vector);
                int currOpPosition = doRMCFlows(mRMCClient, slot_names_vector, slot_index, vslotType, "slot", "a", errMsg );
                HMCLogger.log("The number of successes after the RMC call is:" + currOpPosition);
                HMCLogger.log("The number of elements in the before RMC is:" + slot_names_vector.size());
                HMCLogger.log("doRMCFlows().errMsg: " + errMsg);
             }
         }

		   //  Room for the Results and errMsg output parameters
			if (voutputparams.size()==0) 
         {
				voutputparams.setSize(2);
			}
          
         // Retrieve the error string stemming from possible RMC calls...
         String rmcErrMsg = getRMCError();
         // A non-blank RMC error replaces errMsg outright instead of being appended to it.
         if (rmcErrMsg.trim().length()!=0) {
             errMsg = rmcErrMsg;
         }

         // Reset the clean state...
	      initializeRMCError();

         UnsignedInt8[] outputSlotStatus;

         // Statuses are sent as a uint8 array (CIM type 21). errMsg is sent as a string (type 9).
         outputSlotStatus = _convertShortArrayToUint8(statusResult);
			if (GlobalConfig.callMethodsWithValues) {
				voutputparams.setElementAt(new CIMValue(outputSlotStatus, new CIMDataType(21)), 0);
				voutputparams.setElementAt(new CIMValue(errMsg, new CIMDataType(9)), 1);
			} else {
				voutputparams.setElementAt(new CIMProperty("Results", new CIMValue(outputSlotStatus, new CIMDataType(21))), 0);
				voutputparams.setElementAt(new CIMProperty("errMsg", new CIMValue(errMsg, new CIMDataType(9))), 1);
			}
			return new CIMValue(new UnsignedInt8((short) 0));
		} catch (Throwable th) {
			HSCLogUtils.serverLog(th, HSCLogUtils._LPARClassLogInfo);
         th.printStackTrace();
			// A PIHscServerException, such as 2916 for a missing LPAR manager, is rethrown
			// unchanged. Any other failure is wrapped as 2926.
			if (th instanceof PIHscServerException)
				throw ((PIHscServerException)th);
			throw new PIHscServerException ("2926", th);
		} finally {
          if(hlprLock!=null) {
             HMCLogger.log("Releasing the FSP LOCK");
             hlprLock.unlock();
          }
          Trace.trace("apcshscT", "<- removeVirtualSlot PIDLPARUtils. method");
      }

	}
	
	/**
    *  Removes the slots whose status is successful, so that only
    *  the failed slots remain in the vectors.
    **/
   protected static void slotTrimFailed(
                        Vector orgVSlotList,
                        short[] statusArray,
                        Vector orgDRCSlotList
                            ) {
      // walk backwards so that removing an entry does not shift the ones still to check
      for( int i = orgVSlotList.size() - 1; i >= 0; i-- ) {

         // Walking backwards keeps indices valid while removing. statusArray must be aligned with
         // both vectors and be at least as long as orgVSlotList.
         if( statusArray[i] == 11) {
             orgVSlotList.remove(i);
             orgDRCSlotList.remove(i);
          }
       }
   }
   /**
    * Removes the slots whose status is not successful, so that only
    * the successful slots remain in the vectors.
    */
	protected static void slotTrimSuccess(
                                  Vector orgVSlotList,
                                  short[] statusArray,
                                  Vector orgDRCSlotList
                         ) {
		// walk backwards so that removing an entry does not shift the ones still to check
		for(int i = orgVSlotList.size() - 1; i >= 0; i-- )  {
			// The same alignment rule applies here: statusArray index i describes entry i of both
			// vectors.
			if (statusArray[i] != 11) {
            orgVSlotList.remove(i);
            orgDRCSlotList.remove(i);
			}
		}
	}

   /**
    * Fills the output parameters with the given statuses and an
    * invalid slot argument message.
    */
   protected static void updateParam(short[] statusArray, Vector voutputparams) {
      // setSize(2) runs unconditionally, so this truncates any extra entries and always produces
      // the two-element Results/errMsg layout.
      voutputparams.setSize(2);
      String errMsg = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "INVALID_SLOT_ARGUMENT_SPECIFIED",
                                                       "Invalid slot argument specified.");
      if (GlobalConfig.callMethodsWithValues) {
         // Unlike removeVirtualSlots, this passes the short array directly instead of converting
         // it to UnsignedInt8 first.
         voutputparams.setElementAt(new CIMValue(statusArray, new CIMDataType(21)), 0);
         voutputparams.setElementAt(new CIMValue(errMsg, new CIMDataType(9)), 1);
      } else {
         voutputparams.setElementAt(new CIMProperty("Results", new CIMValue(statusArray, new CIMDataType(21))), 0);
         voutputparams.setElementAt(new CIMProperty("errMsg", new CIMValue(errMsg, new CIMDataType(9))), 1);
      }
   }
  }
