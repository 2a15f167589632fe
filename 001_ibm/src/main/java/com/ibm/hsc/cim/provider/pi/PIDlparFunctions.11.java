package com.ibm.hsc.cim.provider.pi;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.client.rmc.HSCRMCException;
import com.ibm.hsc.client.rmc.PIHSCRMCClient;
import com.ibm.hsc.client.rmc.PIHSCRMCClientFactory;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspHmcInfoData;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.console.OmConsoleMgr;
import com.ibm.hsc.rep.RCimUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50PCISlot;
import com.ibm.hsc.rep.v50.R50Partition;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;

public abstract class PIDlparFunctions {
   
	// Common values used by several methods
   private static final UnsignedInt16 UNASSIGNED = new UnsignedInt16(0xFFFF);

   private static final UnsignedInt8 IO_PRIORITY_DESIRED = new UnsignedInt8( (short) 1);

   private static final UnsignedInt8 VARY_ON = new UnsignedInt8( (short) 1);
   
   /**
    * Add one or more I/O slots to a partition.
    * 
    * @param path Object Path
    * 
    * @param omCecMgr cec Manager
    * 
    * @param inParams Add I/O parameters
    * 
    * @param outParams Add I/O results
    * 
    * @param handle CIMOM handle
    * 
    * @return status
    * 
    * @exception PIHscServerException
    */
   private static CIMValue addIo0(CIMObjectPath path, OmCecMgr omCecMgr, Vector inParams, Vector outParams, ProviderCIMOMHandle handle)
       throws PIHscServerException, CIMException {
	 HMCLogger.log("entering: addIo0");
      // 1 = partition reached through RMC, 129 = partition whose slots are varied on directly
      int partitionType = 0;
      boolean errorCondition = false;
      PIHSCRMCClient mRMCClient = null;
      String failedSlotBusID = null;
      Hashtable ddteMap = new Hashtable();
      Vector addedPHBs = new Vector();
      int rmcTotal = 0;
      
      StringBuffer exceptionMsg = new StringBuffer();
      exceptionMsg.append(" ");
      FspLockHelper fspLockHelper = null;
      int fspLockReason = 64;
      Hashtable lparProfileMap = new Hashtable();
      
      boolean ownerClassLockingEnabled = false;
      boolean ownerClassEnumerationsNew = omCecMgr.isNewSlotLockEnumerations();
      int hmcOwnerClassId = -1;
      try
      {
        // The second returned value is this HMC's owner class id, used to check slot lock
        // ownership. Any failure leaves it at -1, which no valid pending lock owner id matches.
        UnsignedInt16[] rcs = FspHmcInfoData.getNumOfHMCInfoSlots(omCecMgr.getCmdMgr());
        if (rcs != null && rcs.length >= 2)
           hmcOwnerClassId = rcs[1].intValue();
      }
      catch(Throwable x) {}
      
      try {
         // Extract the I/O parameters
    	  HMCLogger.log("addIo: inParams = " + inParams);

         exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("PIDLPARBundle","ERR_SLOT_HMC"));
         exceptionMsg.append("  ");

         UnsignedInt16 targetLparID = (UnsignedInt16) ((CIMProperty) inParams.elementAt(0)).getValue().getValue();
         
         Vector srcLparIDs = (Vector) ((CIMProperty) inParams.elementAt(1)).getValue().getValue();
         Vector drcIndexes = (Vector) ((CIMProperty) inParams.elementAt(2)).getValue().getValue();
         Vector locationCodes = (Vector) ((CIMProperty) inParams.elementAt(3)).getValue().getValue();
         Vector poolIDs = (Vector) ((CIMProperty) inParams.elementAt(4)).getValue().getValue();

         UnsignedInt16 delayTime = (UnsignedInt16) ((CIMProperty) inParams.elementAt(5)).getValue().getValue();
         UnsignedInt16 refCode = (UnsignedInt16) ((CIMProperty) inParams.elementAt(6)).getValue().getValue();
         UnsignedInt8 priorVirtualOnLpar = (UnsignedInt8) ((CIMProperty) inParams.elementAt(7)).getValue().getValue();
         
         boolean simulationModeEnabled = ((Boolean) ((CIMProperty) inParams.elementAt(8)).getValue().getValue()).booleanValue();

         int numSlots = drcIndexes.size();
         
         UnsignedInt8[] ioResults = new UnsignedInt8[numSlots];
         
         HMCLogger.log(" about to call reorderSlotVectors");
         // The slot vectors are reordered together so that index i refers to the same slot in all
         // four of them. With a single slot there is nothing to reorder, and a null map keeps the
         // input order.
         if (numSlots > 1)
         {
        	 Hashtable vectorMap = reorderSlotVectors(path, omCecMgr, targetLparID, handle, drcIndexes,  srcLparIDs, locationCodes, poolIDs ,"iop");
        	 if (vectorMap != null)
            {
               drcIndexes = (Vector) vectorMap.get("drcIndexVector");
               srcLparIDs = (Vector) vectorMap.get("srcLparVector");
               locationCodes = (Vector) vectorMap.get("phyLocVector");
               poolIDs = (Vector) vectorMap.get("poolIdVector");
            }
         }
         HMCLogger.log(" in addIo after reordering -------------------");
         HMCLogger.log(" drcIndices = " + drcIndexes);
         HMCLogger.log(" srcLparIds = " + srcLparIDs);
         HMCLogger.log(" phyLocCodes = " + locationCodes);
         HMCLogger.log(" poolIDs = " + poolIDs);
         HMCLogger.log(" size of drcIndices/numSlots = " + numSlots);
         HMCLogger.log(" size of srcLparIds = " + srcLparIDs.size());
         HMCLogger.log(" size of poolIDs = " + poolIDs.size());
       
         // ALWAYS grab the lock!
         fspLockHelper = new FspLockHelper(omCecMgr.getFspLockMgr(), fspLockReason);
         
         // Lock the individual slots, or all slots of the system when there are too many
         if (numSlots <= OmConsoleMgr.DlparLockNumOfIoSlot)
         {
            for (int i = 0; i < numSlots; i++)
            {
               long deviceID = ((UnsignedInt32)drcIndexes.elementAt(i)).longValue();
     	      RObjectId drcIOSlotLockOID =
     	         new RObjectId("root/ibmhscS1_0", 46);
     	         drcIOSlotLockOID.setKeyValue(R50PCISlot.
     	            Key_DeviceID, "" + deviceID);
     	         
     	         drcIOSlotLockOID.setKeyValue(R50PCISlot.
    	            Key_SystemCreationClassName, "IBMHSC_IODrawer");
     	         
     	           drcIOSlotLockOID.setKeyValue(R50PCISlot.
      	            Key_CreationClassName, "IBMHSC_PCISlot");
     	         drcIOSlotLockOID.setKeyValue(R50PCISlot.
     	            Key_SystemName, omCecMgr.getCecName());
              
               fspLockHelper.addIoSlotLock(drcIOSlotLockOID);
            }
         }
         else
         {
            HMCLogger.log("obtaining the entire slot lock");
            fspLockHelper.addAllSlotLock(omCecMgr.getObject().getObjectId());
         }
         
      	      RObjectId rPartitionID =
      	    	 new RObjectId("root/ibmhscS1_0", 47);
      	         rPartitionID.setKeyValue(R50Partition.
      		            Key_Name, (targetLparID + "*" + omCecMgr.getCecName()));
      	         rPartitionID.setKeyValue(R50Partition.
     	            Key_CreationClassName, "IBMHSC_Partition");
      	         fspLockHelper.addLparLock(rPartitionID);
      	         
        	 fspLockHelper.lock();
        	 
        	 // Set all of the slots in processing state update them later.
         for (int i = 0; i < numSlots; i++) {
            ioResults[i] = new UnsignedInt8((short) 0);
         }

         String lparName;
         String cecName;
         CIMObjectPath cecOP;
         try {
            // Get the lpar instance
            CIMInstance tmpLparInst = CimomWrapper.getInstance(handle, path, ((CIMOMHandle) handle).getClass(path, false), false);

            lparName = (String) tmpLparInst.getProperty("Name").getValue().getValue();
            HMCLogger.log("target lpar name: " + lparName);

            // Get the cec cim op
            cecName = lparName.substring(lparName.indexOf('*') + 1);
            HMCLogger.log("cec name: " + cecName);

            cecOP = PIResourcesAllocationUtils.constructCecPath(cecName, path.getNameSpace());
            HMCLogger.log("cecPath: " + cecOP);

            // Derive the partition type from the definition state
            short tmpState = ((UnsignedInt8) tmpLparInst.getProperty("DefinitionState").getValue().getValue()).shortValue();

            // Definition states 129 and 130 give partition type 129, whose slots are varied on
            // directly. States 1 to 4, 65 and 66 give type 1, which is reached through RMC. Any
            // other state leaves the type at 0, and later slots then fall into the unknown type
            // branch.
            if (130 == tmpState || 129 == tmpState) {
               partitionType = 129;
            } else if (2 == tmpState
                || 1 == tmpState
                || 4 == tmpState
                || 3 == tmpState
                || 66 == tmpState
                || 65 == tmpState) {
               partitionType = 1;
            }
            HMCLogger.log("PARTITION_TYPE = " + partitionType);

         } catch (Throwable e) {
			HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
			HMCLogger.log("Caught exception trying to get lparInst: "
					+ e);
			e.printStackTrace();
			throw new PIHscServerException("2928", null);
		}

         if (1 == partitionType && !simulationModeEnabled) {
            try {
               mRMCClient = (PIHSCRMCClientFactory.getInstance(cecName)).createRMCClient(lparName);
               HMCLogger.log("lpar name = " + lparName);
               HMCLogger.log("mRMCClient = " + mRMCClient);
            } catch (Throwable e) {
				HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
				e.printStackTrace();
				HMCLogger.log("addIo: Exception while trying to create RMC Client");
				throw new PIHscServerException("2928", null);
			}
         }

         // Type 1 partitions need an RMC client outside simulation mode; without one the whole
         // request fails before any slot is changed.
         if (1 == partitionType && !simulationModeEnabled && mRMCClient == null) {
			HMCLogger.log("addIo: unable to create RMC Client");
			throw new PIHscServerException("2928", null);
		}

         // Security check -- can we add from the identified source partition?
         Vector accessibleLparIDs = PIResourcesAllocationUtils.getAccessibleLparIds(cecName, path.getNameSpace(), handle);
         // A null list is treated as no access, so every slot owned by another partition fails the
         // access check.
         if (accessibleLparIDs == null) {
            accessibleLparIDs = new Vector();
         }
         
         for (int i = 0; i < srcLparIDs.size(); i++) {	
            UnsignedInt16 lparIdItr = (UnsignedInt16) srcLparIDs.elementAt(i);
            int lparId = lparIdItr.intValue();
            HMCLogger.log("srcLparIdVal = " + lparId);
            // 0xFFFF or 0 as the source id means the slot is unassigned, so it needs no access
            // check and no change to the source partition.
            if (lparIdItr.equals(UNASSIGNED) || (lparId == 0)) {
               HMCLogger.log("addIo: THE SLOT IS CURRENTLY UNASSIGNED--------");
            } else if (!accessibleLparIDs.contains(lparIdItr)) {
				HMCLogger.log("addIo: bad slot - trying to add with no access");
				errorCondition = true;
				exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","1584"));
				exceptionMsg.append("   ");
				String locCode = (String) locationCodes.elementAt(i);
				long deviceID = ((UnsignedInt32)drcIndexes.elementAt(i)).longValue();
				String ploc = locCode + " (" + Long.toString(deviceID,16) + ") ";
				exceptionMsg.append("  " + ploc + "      ");
				ioResults[i] = new UnsignedInt8((short) 7);
			}
         
            else if (lparId == targetLparID.intValue()) { // already owned -- client should have caught it
				HMCLogger.log("bad slot - adding already owned -- CLIENT should have caught");
				errorCondition = true;
				String locCode = (String) locationCodes.elementAt(i);
				long deviceID = ((UnsignedInt32)drcIndexes.elementAt(i)).longValue();
				String ploc = locCode + " (" + Long.toString(deviceID,16) + ") ";
				exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("PIDLPARBundle",
					"SLOT_ALREADY_ASSIGNED", "",
					new String[] { ploc }));
				exceptionMsg.append("      ");
				ioResults[i] = new UnsignedInt8((short) 7);
			}
            
            else { // assigned to another partition we have access to
               // a slot earlier in the list from the same source lpar already handled that lpar
               boolean skipSlot = false;
               for (int index = 0; index < i; index++) {
                  if ((lparId == ((UnsignedInt16) srcLparIDs.elementAt(index)).intValue())) {
                     HMCLogger.log("srcLparId = " + lparIdItr + "   and compared element = " + srcLparIDs.elementAt(index));
                     // A failed earlier slot from the same source partition marks this slot failed
                     // too; a successful one means the source partition was already handled, so
                     // this slot is skipped without touching its state again.
                     if (ioResults[index].shortValue() == 7) {
                        // skip slot and append error string
                        HMCLogger.log("already has one SSDS failure - skip it");
                        errorCondition = true;
                        exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","293E"));
                        String locCode = (String) locationCodes.elementAt(i);
                        long deviceID = ((UnsignedInt32)drcIndexes.elementAt(i)).longValue();
        				String ploc = locCode + " (" + Long.toString(deviceID,16) + ")";
        				exceptionMsg.append(" " + ploc + "      ");
        				ioResults[i] = new UnsignedInt8((short) 7);
                        skipSlot = true;
                     } else { // set skipSlot
                        skipSlot = true;
                        HMCLogger.log("skipping - previous SSDS success");
                     }
                  }
               }
               if (!skipSlot) {
                  try {
                	  String name = lparIdItr.intValue() + "*" + cecName;
                	  HMCLogger.log("srcLparName name: " + name);
                	  CIMObjectPath template2 = new CIMObjectPath("IBMHSC_Partition", path.getNameSpace());
                	  template2.addKey("Name", new CIMValue(name));
                	  template2.addKey("CreationClassName", new CIMValue("IBMHSC_Partition"));
                   CIMInstance sourceLparInst = CimomWrapper.getInstance(handle, template2, ((CIMOMHandle) handle).getClass(template2,
                         false), false);
                   
                   boolean needToChangeState = false;

                   // Cache the profiles associated with each source lpar
                   if (!lparProfileMap.containsKey(lparIdItr))
                   {
                	   try
                	   {
                		   Vector associatedProfiles = omCecMgr.getLparMgr(name).getObject().associators(80);
                		   if (associatedProfiles != null && associatedProfiles.size() > 0)
                		   {
                			   lparProfileMap.put(lparIdItr, associatedProfiles);
                		   }
                		   else
                		   {
                			   lparProfileMap.put(lparIdItr, new Vector());
                		   }
                	   }
                	   catch (Throwable e) {}
                   }

                   if (lparProfileMap.containsKey(lparIdItr))
                   {
                      Vector sourceLparsProfileVector = (Vector) lparProfileMap.get(lparIdItr);
                      if (sourceLparsProfileVector != null && sourceLparsProfileVector.size() > 0)
                      {
                         RObject actProfile = (RObject) sourceLparsProfileVector.firstElement();
                         HMCLogger.log("actProfile = " + actProfile);

                         UnsignedInt32 myDRCIndex = (UnsignedInt32)drcIndexes.elementAt(i);
                         
                         HMCLogger.log("in addIo: drcIndex = " + myDRCIndex);
                         
                         try
                         {
                        	 Vector associatedIOSlotsDRCIndexes = (Vector)actProfile.getProperty("IOSlots");
                        	 Vector associatedIOSlotsRequirement = (Vector)actProfile.getProperty("IORequirement");
                        	 // a required slot of the source profile forces a definition state change
                        	 if (associatedIOSlotsDRCIndexes != null)
                        	 {
                        		 int index2 = associatedIOSlotsDRCIndexes.indexOf(myDRCIndex);
                        		 // Only a slot marked "R" (required) in the first profile of the
                        		 // source partition forces the state change; any error while
                        		 // reading the profile is ignored and leaves no change.
                        		 if (index2 != -1
                        				 && ((String)associatedIOSlotsRequirement.elementAt(index2)).equalsIgnoreCase("R"))
                        		 {
                        			 needToChangeState = true;
                        		 }
                        	 }
                         }
                         catch (Throwable e2) {}
                      }
                   }

                   UnsignedInt8 lparState = (UnsignedInt8)sourceLparInst.getProperty("DefinitionState").getValue().getValue();
                   if (lparState == null)
                   {
                      HMCLogger.log("addIo: Failed to get lpar slot definition state");
                      errorCondition = true;
                      exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","293E"));
                      String locCode = (String) locationCodes.elementAt(i);
                      long deviceID = ((UnsignedInt32)drcIndexes.elementAt(i)).longValue();
       				String ploc = locCode + " (" + Long.toString(deviceID,16) + ") ";
       				exceptionMsg.append("  " + ploc + "     ");
       				
                      ioResults[i] = new UnsignedInt8((short) 7);
                   }
                    else if (needToChangeState)// change the lpar state
                      {
                        int lparStateInt = lparState.intValue();
                        int lparStateNeeded = 0;
                        // Each paired state (130, 2, 4, 66) is moved to its partner one lower
                        // (129, 1, 3, 65) before a required slot can be taken from the source
                        // partition. A state that already has that value needs no change, and any
                        // other state fails the slot.
                        if (lparStateInt == 130)
                        {
                           lparStateNeeded = 129;
                        }
                         else if (lparStateInt == 2)
                        {
                           lparStateNeeded = 1;
                        }
                      else if (lparStateInt == 4)
                        {
                           lparStateNeeded = 3;
                        }
                      else if (lparStateInt==66)
                      {
                         lparStateNeeded = 65;
                      }
                      else if (lparStateInt == 129 || lparStateInt == 1 
                         || lparStateInt == 3 || lparStateInt ==65 )
                      {
                         // 0 means no change is requested, so setLparSlotDefinitionState is
                         // skipped.
                         lparStateNeeded = 0; // already correct state, set to zero so we don't try to change it
                      }
                      else
                      {
                            HMCLogger.log("addIo: Failed to set lpar slot definition state");
                            errorCondition = true;
                            exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","293E"));
                            String locCode = (String) locationCodes.elementAt(i);
                            long deviceID =  ((UnsignedInt32)drcIndexes.elementAt(i)).longValue();
                   				String ploc = locCode + " (" + Long.toString(deviceID,16) + ") ";
                   				exceptionMsg.append("  " + ploc + "      ");
                            ioResults[i] = new UnsignedInt8((short) 7);
                      }
                      if (lparStateNeeded != 0)
                      {
                         omCecMgr.getCmdHelper().setLparSlotDefinitionState(lparIdItr, new UnsignedInt8((short)lparStateNeeded));
                      }
                   }
                  } catch (PIHscCmdMgrException e) {
                     ioResults[i] = new UnsignedInt8((short) 7);
                     HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
                     e.printStackTrace();
                     errorCondition = true;
                     String locCode = (String) locationCodes.elementAt(i);
                     long deviceID = ((UnsignedInt32)drcIndexes.elementAt(i)).longValue();
                     String ploc = locCode + " (" + Long.toString(deviceID,16) + ") ";
                     // Codes 1552 and 1400 are both reported with the generic 1552 text; other
                     // errors use the extended error text when one is present.
                     if (!e.getHscExId().equals("1552") && !e.getHscExId().equals("1400")) {
                        if (e.isExtendedError()) {
                           exceptionMsg.append(extractExtendedErrorExceptionString(e, ploc));
                           exceptionMsg.append("      ");
                        } else {
                           exceptionMsg.append(e.getMessage());
                           exceptionMsg.append("  " + ploc + "      ");
                        }
                     } else {
                        exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1552"));
                        exceptionMsg.append("  " + ploc + "      ");
                     }
                  } catch (Throwable e) {
                     ioResults[i] = new UnsignedInt8((short) 7);
                     HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
                     e.printStackTrace();
                     errorCondition = true;
                     exceptionMsg.append(e.getMessage());
                     String locCode = (String) locationCodes.elementAt(i);
                     long deviceID = ((UnsignedInt32)drcIndexes.elementAt(i)).longValue();
                     String ploc = locCode + " (" + Long.toString(deviceID,16) + ") ";
                     exceptionMsg.append("  " + ploc + "      ");
                  }
               }     // END !skipSlot
            }
         } // For each slot to add

         HMCLogger.log("in addIo: number of slots passed in = " + numSlots);
         PIResourcesAllocationUtils.IOInfo ioInfo = PIResourcesAllocationUtils.buildIOInfo(cecOP, targetLparID, handle);

         // If the io info is null then there's something gone awfully wrong
         if (ioInfo == null) {
        	HMCLogger.log("couldn't retrieve io info for partition; marking all slots bad.......");
        for (int i = 0; i < numSlots; i++) {
        	ioResults[i] = new UnsignedInt8((short) 7);
			}

			throw new PIHscServerException("2928", null);
         }
         for (int i = 0; i < numSlots; i++) {
            UnsignedInt32 intPortIndex = (UnsignedInt32) drcIndexes.elementAt(i);
            UnsignedInt16 poolID = (UnsignedInt16) poolIDs.elementAt(i);
            String locCode = (String) locationCodes.elementAt(i);
            long deviceID = intPortIndex.longValue();
			String ploc = locCode + " (" + Long.toString(deviceID,16) + ") ";
			
                // Slots already marked 7 (failed) in the first pass are not retried; their
                // messages were already appended, so this loop only logs and moves on.
                if (ioResults[i].shortValue() == 7)
                {
                    HMCLogger.log(" continuing beyond a known failure");
                }
               else
                {
            try {
                    PIResourcesAllocationUtils.SlotInstLparIDPair sIP = (PIResourcesAllocationUtils.SlotInstLparIDPair) ioInfo.ioSlotInfoTable
                    .get(intPortIndex);
                    if (sIP == null) {
                       errorCondition = true;
                       exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","2944"));
                       exceptionMsg.append("  " + ploc + "      ");
                        ioResults[i] = new UnsignedInt8((short) 7);
                    }
                    else
                    {
                       CIMInstance ioSlotInst = sIP.ioSlotInst;
                       RObject ioObjSlot = null;
                        try
                        {
                        	RObjectId ioSlotOID = new RObjectId("root/ibmhscS1_0", 46);
                        	ioSlotOID.setKeyValue(R50PCISlot.Key_DeviceID, "" + intPortIndex);
                        	ioSlotOID.setKeyValue(R50PCISlot.Key_SystemCreationClassName, "IBMHSC_IODrawer");
                        	ioSlotOID.setKeyValue(R50PCISlot.Key_CreationClassName, "IBMHSC_PCISlot");
                        	String fullSlotLoc = omCecMgr.drcIndexToFullLocCode(intPortIndex);
                        	HMCLogger.log("fullSlotLoc = " + fullSlotLoc);
                        	String systemName = "";
                        	// The drawer location is the full location code up to the last space,
                        	// joined to the CEC name with '*'. Without a space, the system name
                        	// stays empty and the lookup is expected to fail, leaving ioObjSlot
                        	// null.
                        	if (fullSlotLoc.lastIndexOf(' ') != -1)
                        	{
                        		String drawerLoc = fullSlotLoc.substring(0, fullSlotLoc.lastIndexOf(' '));
                        		systemName = drawerLoc + "*" + omCecMgr.getCecName();
                        	}
                        	ioSlotOID.setKeyValue(R50PCISlot.Key_SystemName, systemName);
                        	ioObjSlot = ioSlotOID.getObject();
                       }catch (Throwable e)
                        {
                        } 

                         if (ioObjSlot != null)
                         {
                       	 // The slot must be locked by this HMC's owner class; otherwise it fails
                       	 // with message 1511 and is not changed.
                       	 if (!ownsIOSlotLock(ioObjSlot, hmcOwnerClassId, 65535, ownerClassEnumerationsNew, 2))
                       	    {
                       		 errorCondition = true;
                              exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","1511","",new String[]{ploc}));
                              exceptionMsg.append("      ");
                              ioResults[i] = new UnsignedInt8((short) 7);
                              continue;
                       	    }
                       	 // a pending lock held by this HMC needs the ownership set again
                       	 UnsignedInt8 pendLockOwnerClass = (UnsignedInt8) ioObjSlot.getProperty("PendLockOwnerClass");
                       	 if (pendLockOwnerClass != null && ownerClassEnumerationsNew && pendLockOwnerClass.intValue() == 1)
                       	 {
                       		 UnsignedInt16 pendLockOwnerId = (UnsignedInt16) ioObjSlot.getProperty("PendLockOwnerId");
                       		 if (pendLockOwnerId != null && pendLockOwnerId.intValue() == hmcOwnerClassId)
                       		 {
                       			 ownerClassLockingEnabled = true;
                       		 }
                       	 }
                         }
                       
                       // Ownership is only changed when the slot state check passes; otherwise the
                       // result is 3.
                       if (PIResourcesAllocationUtils.checkIOSlotStateStatus(ioSlotInst)) {
                          if (1 == partitionType && !simulationModeEnabled && mRMCClient != null) {
                             CIMObjectPath busOP = sIP.busOP;
                             RObject busObject;
                             try // getting instance of the bus for this slot
                             {
                                CIMInstance tempBusInstance = RCimUtils.getInstance().getInstance(handle, busOP);
                                busObject =  RCimUtils.getInstance().createRObject("root/ibmhscS1_0", tempBusInstance );
                             } catch (CIMException e) {
    							HMCLogger
    									.log(" unable to get busInst ----- mark slot bad and continue ------");
    							errorCondition = true;
    							exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","157F"));
    	                        exceptionMsg.append("  " + ploc + "      ");
    	                        ioResults[i] = new UnsignedInt8((short) 7);
    	                        continue;
    	                    }
                             HMCLogger.log(" busObject= " + busObject);
                             failedSlotBusID = (String)busObject.getProperty("DrcName");
                             HMCLogger.log(" busID = " + failedSlotBusID);

                             // count the slots added under each bus; add the PHB for the first one
                             Integer numSlotsUnderPHB = (Integer) ddteMap.get(failedSlotBusID);
                             if (numSlotsUnderPHB != null) {
                              	 int slotCount = numSlotsUnderPHB.intValue() + 1;
                               ddteMap.put(failedSlotBusID, new Integer(slotCount));
                             } else if (!busHasActiveSlots(cecOP, busOP, targetLparID, handle)
                                   && !PICommonUtilMethods.isPHBSlot(ioSlotInst, path.getNameSpace())) {
                               	 HMCLogger.log(" Bus HAS NO active slots or slot mode slot -  ADD PHB");
                                 try {
                                    HMCLogger.log("Starting RMC_OP_ADD PHB operation");
                                    mRMCClient.rmcDLPARPHBOp(failedSlotBusID, delayTime.intValue(), refCode.shortValue(), "a");
                                    HMCLogger.log("Finished RMC_OP_ADD PHB operation");
                                 } catch (HSCRMCException e) {
								HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
								e.printStackTrace();
								errorCondition = true;
								String beanMessage = e.getMessage();
								String msgParam = null;
								// The RMC message text between "standard error is:" and "The RMC
								// return code is" goes into the user message. If the marker is
								// missing, msgParam stays null and "null" is appended.
								int stdErrIndex = beanMessage.lastIndexOf("standard error is:");
								if (stdErrIndex >= 0) {
									msgParam = beanMessage.substring(stdErrIndex + "standard error is:".length(),
											beanMessage.lastIndexOf("The RMC return code is"));
								}
								exceptionMsg.append(msgParam);
								exceptionMsg.append("  " + ploc + "      ");
								ioResults[i] = new UnsignedInt8((short) 7);
								continue;
                                 }
                                 ddteMap.put(failedSlotBusID, new Integer(1));
                             } else if (PICommonUtilMethods.isPHBSlot(ioSlotInst, path.getNameSpace())) {
                        	   HMCLogger.log(" Bus HAS P5 IOC -  DO NOT ADD PHB");
                             } else {
                             	  HMCLogger.log(" Bus HAS ACTIVE SLOTS -  DO NOT ADD PHB");
                             }
                          }

                          HMCLogger.log(" trying to set slot ownership - calling method ");
                           try
                         {
                            omCecMgr.getCmdHelper().setIoSlotOwnerAndPoolId(intPortIndex, targetLparID, poolID,
                             IO_PRIORITY_DESIRED);
                         } catch (PIHscCmdMgrException e) {
								ioResults[i] = new UnsignedInt8((short) 7);
								HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
								e.printStackTrace();
								errorCondition = true;
								String tempBeanMessage = e.getHscExId();
								// Same mapping as for the source state change: 1552 and 1400 both
								// produce the 1552 message, and the loop continues with the next
								// slot.
								if (tempBeanMessage.equals("1552") || tempBeanMessage.equals("1400")) {
									exceptionMsg.append(ploc + " : ");
									exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
																						  "1552"));
									exceptionMsg.append("  " + ploc + "      ");
									continue;
								}
								if (e.isExtendedError()) {
									String msgParam = extractExtendedErrorExceptionString(e, ploc);
									exceptionMsg.append(msgParam);
									exceptionMsg.append("      ");
									continue;
								} else {
									exceptionMsg.append(e.getMessage());
									exceptionMsg.append("  " + ploc + "      ");
									continue;
								}
							}
                     catch (Throwable e)
                     {
                        ioResults[i] = new UnsignedInt8((short) 7);
                        HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
                        e.printStackTrace();
                        errorCondition =  true;
                        exceptionMsg.append(e.getMessage());
                        exceptionMsg.append("  " + ploc + "      ");
                        continue;
                     }
                  // When this HMC holds the pending lock under the new owner class enumerations,
                  // the ownership is set a second time and any failure of that call is ignored.
                  // The flag is never cleared, so once set it applies to every later slot as well.
                  if (ownerClassLockingEnabled)
                  {
                	  try
                	  {
                		   omCecMgr.getCmdHelper().setIoSlotOwnerAndPoolId(intPortIndex, targetLparID, poolID,
                                   IO_PRIORITY_DESIRED);
                	  }
                	  catch (Throwable e)
                	  {
                	  }
                   }

                  // set I/O slots to varyon
                  if (129 == partitionType) {
                     boolean tempNeedToThrowFailedRecoveries = false;
                     try {
                        omCecMgr.getCmdHelper().varyOnOffIo(targetLparID, delayTime, intPortIndex, VARY_ON,
                          priorVirtualOnLpar);
                     } catch (PIHscCmdMgrException e) {
							ioResults[i] = new UnsignedInt8((short) 7);
							tempNeedToThrowFailedRecoveries = true;
							HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
							e.printStackTrace();
							errorCondition = true;
							String tempBeanMessage = e.getHscExId();
							if (tempBeanMessage.equals("1552") || tempBeanMessage.equals("1400")) {
								HMCLogger
										.log("GOT a PHYP_EXT_ERR_DEF or a PI_SYSTEM_EXCEPTION exception trying to vary off slot");
								exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1552"));
								exceptionMsg.append("  " + ploc + "      ");
							} else if (e.isExtendedError()) {
								String eeString = extractExtendedErrorExceptionString(e, ploc);
								exceptionMsg.append(eeString);
								exceptionMsg.append("      ");
							} else {
								HMCLogger.log("got some kind of error trying to vary on slot");
								exceptionMsg.append(e.getMessage());
								exceptionMsg.append("  " + ploc + "      ");
							}
						} catch (Throwable e) {
							ioResults[i] = new UnsignedInt8((short) 7);
							tempNeedToThrowFailedRecoveries = true;
							HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
							e.printStackTrace();
							errorCondition = true;
							exceptionMsg.append(e.getMessage());
							exceptionMsg.append("  " + ploc + "      ");
						}
                     // If vary on fails, the slot is handed back to UNASSIGNED so it is not left
                     // owned by the target without being varied on. A failure of this recovery is
                     // only logged.
                     if (tempNeedToThrowFailedRecoveries) {
                        try {
                           omCecMgr.getCmdHelper().setIoSlotOwnerAndPoolId(intPortIndex, UNASSIGNED, poolID,
                             IO_PRIORITY_DESIRED);
                        } catch (Throwable e2) {
                           HSCLogUtils.serverLog(e2, HSCLogUtils._PartActClassLogInfo);
                           HMCLogger.log(" addIo: OS400 recovery - EXCEPTION!!! trying to set slot to UNASSIGNED");
                           e2.printStackTrace();
                        }
                     }
                  }

                  // Perform the RMC DLPAR operation to add the IO slots
                  else if (1 == partitionType && !simulationModeEnabled) {
                     HMCLogger.log("Starting RMC IO ADD operation on slot ploc " + locationCodes.elementAt(i));
                     String[] phZLocCodes = new String[] { (String) locationCodes.elementAt(i) };
                     try {
                        if (PICommonUtilMethods.isPHBSlot(ioSlotInst, path.getNameSpace())) {
                           HMCLogger.log("Switching to RMC_OP_ADD PHB operation on PHB " + failedSlotBusID);
                           mRMCClient.rmcDLPARPHBOp(failedSlotBusID, delayTime.intValue(), refCode.shortValue(), "a");
                           HMCLogger.log("Finished RMC_OP_ADD PHB operation");
                           ddteMap.put(failedSlotBusID, new Integer(1));
                        } else {
                           HMCLogger.log("Starting RMC IO ADD operation");
                           rmcTotal = mRMCClient.rmcDLPAROp(phZLocCodes.length, delayTime.intValue(), refCode.shortValue(),
                             "slot", phZLocCodes, "a");
                        }

                     } catch (HSCRMCException e)
                     {
                        ioResults[i] = new UnsignedInt8((short) 7);
                        HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
                        e.printStackTrace();
                        errorCondition = true;
                        String beanMessage = e.getMessage();
                        String msgParam = null;
                        int stdErrIndex = beanMessage.lastIndexOf("standard error is:");
                        if (stdErrIndex >= 0) {
                           msgParam = beanMessage.substring(stdErrIndex + "standard error is:".length(), beanMessage
                             .lastIndexOf("The RMC return code is"));
                        }
                       exceptionMsg.append(msgParam);
                        exceptionMsg.append("  " + ploc + "      ");
                       // Rolls the owner back to UNASSIGNED after a failed RMC add, matching the
                       // recovery used on the vary on path.
                       try {
                           HMCLogger.log("RMC ADD IO operation failed -- setting slot back to unassigned --");
                           omCecMgr.getCmdHelper().setIoSlotOwnerAndPoolId(intPortIndex, UNASSIGNED, poolID,
                             IO_PRIORITY_DESIRED);
                        }
						catch (Throwable e2)
						{
							HSCLogUtils.serverLog(e2, HSCLogUtils._PartActClassLogInfo);
							HMCLogger.log(" addIo: RPA recovery - EXCEPTION!!! ");
							e2.printStackTrace();
						}
						// A failed RMC add lowers the slot count for its bus and records the bus,
						// so the recovery pass after the loop can remove a PHB that was added but
						// ended up with no slots. A bus recorded twice is removed once, because
						// its map entry is dropped after removal.
						if (failedSlotBusID != null)
						{
							addedPHBs.addElement(failedSlotBusID);
		
							Integer numSlotsUnderPHB = (Integer) ddteMap.get(failedSlotBusID);
							if (numSlotsUnderPHB != null && numSlotsUnderPHB.intValue() != 0) {
								int slotCount = numSlotsUnderPHB.intValue() - 1;
								ddteMap.put(failedSlotBusID, new Integer(slotCount));
                        HMCLogger.log("numSlotsUnderPHB = " + slotCount);
                      }
                        }
                     }

                     // Reset per slot so a later failure is never charged to the bus of an earlier
                     // slot.
                     failedSlotBusID = null;
                     HMCLogger.log("Finished RMC IO ADD operation - total = " + rmcTotal);
                  }
                   
                   else {
                      HMCLogger.log(" got some unknown partition type -------------");
                   }
                  
               } else   {
                  HMCLogger.log(" slot not in correct state to set ownership.... ");
                  errorCondition = true;
                  exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("PIDLPARBundle",
                    "ERR_SLOT_NOT_STOPPED"));
                  exceptionMsg.append("  " + ploc + "      ");
                  ioResults[i] = new UnsignedInt8((short) 3);
               }
                }
            } catch (Throwable e) {
               ioResults[i] = new UnsignedInt8((short) 7);
               HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
               e.printStackTrace();
               errorCondition = true;
               exceptionMsg.append(e.getMessage());
               exceptionMsg.append("  " + ploc + "      ");
            }
                }
         } // for loop

         // recovery processing - remove PHBs that were added but ended up with no slots under them
         if (1 == partitionType && !simulationModeEnabled && mRMCClient != null) {
            for (int i = 0; i < addedPHBs.size(); i++) {
            	String failedSlotBusID1 = (String) addedPHBs.elementAt(i);
               Integer numSlotsUnderPHB1 = (Integer) ddteMap.get(failedSlotBusID1);
               // Only buses whose count fell back to zero are removed. A failed remove leaves the
               // entry in the map and the loop continues with the next bus.
               if (numSlotsUnderPHB1 != null && numSlotsUnderPHB1.intValue() == 0) {

                  HMCLogger.log("removing PHB  " + failedSlotBusID1);
                  try {
                     HMCLogger.log("Starting RMC_OP_REMOVE PHB operation - RECOVERY");
                     mRMCClient.rmcDLPARPHBOp(failedSlotBusID1, delayTime.intValue(), refCode.shortValue(), "r");
                     HMCLogger.log("Finished RMC_OP_REMOVE PHB operation");
                  } catch (HSCRMCException e) {
                     HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
                     HMCLogger.log("addIo: RECOVERY - RMC PHB REMOVE operation failed ");
                     continue;
                  }
                  HMCLogger.log("removing failedSlotBusID from addedPHBs " + failedSlotBusID1);
                  ddteMap.remove(failedSlotBusID1);
               }
            }
         }
         // Any failure on any slot turns the whole call into exception 2928 that carries the
         // collected messages. ioResults only reaches outParams when every slot succeeded.
         if (errorCondition) {
            String theExceptionMsg = exceptionMsg.toString();
            HMCLogger.log("addIo: exceptionMsg = " + theExceptionMsg);
            throw new PIHscServerException("2928", new String[] { theExceptionMsg }, null);
         }
         outParams.addElement(new CIMProperty("ioResults", new CIMValue(ioResults, new CIMDataType(21))));
         return goodResponse();
      } catch (Throwable e) {
		  HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
         HMCLogger.log("addIo: unexpected exception");
         e.printStackTrace();
         if (e instanceof PIHscServerException)
            throw (PIHscServerException)e;
         else {
        	 HMCLogger.log("addIo: caught a really unexpected exception");
        	 throw new PIHscServerException("2928", null);
         }
      } finally {
         try
         {
       	  if (fspLockHelper != null)
       	  {
       		HMCLogger.log("leaving addIo: Releasing the FSP LOCK");
       		  fspLockHelper.unlock();
       	  }
      	Trace.trace("aplphscT", "<- PIDLPARUtils.addIo method");
         } catch (Throwable e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * removeIo. Remove one or more I/O slots from a partition.
    * 
    * @param path Object Path
    * 
    * @param omCecMgr cec Manager
    * 
    * @param inParams Remove I/O parameters
    * 
    * @param outParams Remove I/O results
    * 
    * @param handle CIMOM handle
    * 
    * @return status
    * 
    * @exception PIHscServerException
    */
   public static CIMValue removeIo(CIMObjectPath path, OmCecMgr omCecMgr, Vector inParams,
                                   Vector outParams, ProviderCIMOMHandle handle)
       throws PIHscServerException, CIMException {
	   
	   FspLockHelper migrationLockHelper = null;
	   FspLockHelper fspLockHelper = null;
      debug("Entering removeIo()");
      try 
      {
    	  try
    	  {
    		  // The migration lock is taken first and any failure becomes A203. The code update
    		  // lock on the CEC then covers removeIo0, and both locks are released in reverse
    		  // order in finally.
    		  migrationLockHelper = new FspLockHelper(omCecMgr.getFspLockMgr(), 0);
    		  migrationLockHelper.addMigrationLock(path, 0, false);
    		   migrationLockHelper.lock(0, 1);
    	  }
    	  catch (Throwable x)
    	  {
    		  throw new PIHscServerException("A203", null);
    	  }
    	  
    	  fspLockHelper = new FspLockHelper(omCecMgr.getFspLockMgr(), 0);
    	  fspLockHelper.addCecCodeUpdateLock(omCecMgr.getObjectId(), 0, true);
 		  fspLockHelper.lock();
    	  return removeIo0(path, omCecMgr, inParams, outParams, handle);
      } catch (RException e) {
          e.printStackTrace();
          throw new PIHscServerException("0262");
      } finally {
          try {
        	  if (fspLockHelper != null)
        	  {
        		  debug("Releasing the FSP CU LOCK");
              fspLockHelper.unlock();
        	  }
        		  if (migrationLockHelper != null)
        		  {
        		  migrationLockHelper.unlock();
        	  }
          } catch (Throwable e) {
          	  debug("caught exception when release the FSP CU lock"); 
        	  e.printStackTrace();
          }
        }

   }

}
