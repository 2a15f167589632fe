package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.CmdExtendedError;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RObject;
import java.util.Vector;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;

public abstract class PIDlparFunctions
{
    
    /*********************************************************************************
     **
     **  METHOD   : syncPendingProcstoCurrentProcsDedicated()
     **
     **  THROWS   :  0636 - PIHscServerException
     **
     **  FUNCTION : syncs pending procs to curr procs. 
     ** 
     *********************************************************************************/
    public static void syncPendingProcstoCurrentProcsDedicated(OmCecMgr omCec, 
    		                                                   UnsignedInt16 lparID,
    		                                                   int currProcs)
                       throws PIHscServerException
    {
    	UnsignedInt16 currentProcs = new UnsignedInt16(currProcs);
    	// UnsignedInt16(-1) is passed for the type and the last value in the pending-processor
    	// call. Only currentProcs carries the current setting.
    	UnsignedInt16   type = new UnsignedInt16(-1);
        UnsignedInt16   val = new UnsignedInt16(-1);
        	
    	HMCLogger.log("in syncPendingProcstoCurrentProcs: ");
    	HMCLogger.log("lparID = " + lparID);
    	HMCLogger.log("currentProcs = " + currentProcs);
    	try
    	{
    		
            setLparPendingDedicatedProcessors(omCec, lparID, type, currentProcs, val);
    	}
    	catch (Throwable t1)
    	{
    		HMCLogger.log("in syncPendingProcstoCurrentProcsDedicated: failed to sync ");
    		t1.printStackTrace();
        	// Any failure, including a runtime error, is reported as message 0636 with the
        	// partition id as the insert, and the cause is kept.
        	throw new PIHscServerException("0636", new String[]{lparID.toString()}, t1);
       	} 

    }
    /*********************************************************************************
     **
     **  METHOD   : syncPendingProcstoCurrentProcsShared()
     **
     **  THROWS   :  0636 - PIHscServerException
     **
     **  FUNCTION : syncs pending procs to curr procs. 
     ** 
     *********************************************************************************/
    public static void syncPendingProcstoCurrentProcsShared(OmCecMgr omCec, 
    		                                                UnsignedInt16 lparID,
    		                                                short currSharingMode, 
                                                            int currProcs,
                                                            long currProcUnits,
                                                            short currUncappedWeight)
                       throws PIHscServerException
    {
    	UnsignedInt8 currentSharingMode = new UnsignedInt8(currSharingMode);
    	UnsignedInt16 currentProcs = new UnsignedInt16(currProcs);
        // UnsignedInt16(-1) and UnsignedInt32(-1L) fill every argument slot that the current
        // values do not set. Only the sharing mode, the processor count, the processing units and
        // the uncapped weight carry real values.
        UnsignedInt16 val = new UnsignedInt16(-1);
        UnsignedInt32 currProcUnitsUI = new UnsignedInt32(currProcUnits);
        UnsignedInt32 val2 = new UnsignedInt32(-1L);
        UnsignedInt8 currentUncappedWeight = new UnsignedInt8(currUncappedWeight);
        
  	
    	HMCLogger.log("in syncPendingProcstoCurrentProcsShared: ");
    	HMCLogger.log("lparID = " + lparID);
    	HMCLogger.log("currSharingMode = " + currSharingMode);
    	HMCLogger.log("currentProcs = " + currProcs);
    	HMCLogger.log("currProcUnits = " + currProcUnits);
    	HMCLogger.log("currUncappedWeight = " + currUncappedWeight);
    	try
    	{
    		
            omCec.getCmdHelper().setLparPendingSharedProcessors(lparID, 
            		                                            currentSharingMode,
                                                                val, currentProcs,
                                                                val, val2,
                                                                currProcUnitsUI, val2, currentUncappedWeight);
    	}
    	catch (Throwable t1)
    	{
    		HMCLogger.log("in syncPendingProcstoCurrentProcsShared: failed to sync ");
    		t1.printStackTrace();
        	throw new PIHscServerException("0636", new String[]{lparID.toString()}, t1);
       	} 

    }
    
    
    /*********************************************************************************
    *
    *  Returns the IBMHSC_PCISlot instance for the given DRC index, or null.
    *
    ***************************************************************************/  
    public static CIMInstance getIoSlotInstFromDrcIndex(UnsignedInt32 drcIndex, 
                                                        OmCecMgr         cecMgr,
                                                        String           cimNameSpace, 
                                                        ProviderCIMOMHandle cimHandle)
    {
        CIMInstance slotInst = null;
        String slotLoc = "";
        
        // Ask OmCecMgr for the full slot location code. The part before the last blank
        // is the location code of the unit; together with "*" and the managed system
        // name it forms the SystemName key of the slot.
        // The DeviceID key is the drcIndex.
        
      
       slotLoc = cecMgr.drcIndexToFullLocCode(drcIndex);
       HMCLogger.log("fullSlotLoc = " + slotLoc);
       
       // A location code with no blank has no unit part. The lookup is then skipped and null is
       // returned. A null location code throws NullPointerException here.
       if (slotLoc.lastIndexOf(' ') != -1)
       {
      
           String slotLoc2 = slotLoc.substring(0, slotLoc.lastIndexOf(' ')); // String up to the last blank
           // For example, a location code "U1.2-P1 C3" gives the SystemName "U1.2-P1*" followed by
           // the managed system name.
           String syslocCode = slotLoc2 + "*" + cecMgr.getCecName();
           CIMObjectPath slotPath = new CIMObjectPath("IBMHSC_PCISlot", cimNameSpace);
           slotPath.addKey("SystemCreationClassName", new CIMValue("IBMHSC_IODrawer") );
           slotPath.addKey("SystemName", new CIMValue(syslocCode) );
           slotPath.addKey("CreationClassName", new CIMValue("IBMHSC_PCISlot") );
           slotPath.addKey("DeviceID", new CIMValue(drcIndex.toString()) );
           HMCLogger.log("slotPath = " + slotPath);
      
           try {
               // A failed lookup is printed and swallowed, so callers see null both for a missing
               // slot and for an error.
               slotInst = getCIMInstance(slotPath, cimHandle);
               HMCLogger.log("slotInst = " + slotInst);
           } catch (Throwable t) {
               t.printStackTrace();
           }
       }
       return slotInst;
    }
    
    /***************************************************************************
    *
    *  Returns the DrcName of the PCI bus holding the given slot, or null.
    *
    ***************************************************************************/  
   public static String getPHBDRCNameFromSlotInst(CIMInstance slotInst, 
                                                               String cimNameSpace, 
                                                               ProviderCIMOMHandle cimHandle )
   {
       
       String phbDrcName = null;
       // Create a name for the enumeration - this can be done through the associators() method
       CIMObjectPath slotInPH = new CIMObjectPath("IBMHSC_SlotInBus", cimNameSpace);
       //  The slot path needs the full key properties
       CIMObjectPath pceInstPath = new CIMObjectPath("IBMHSC_PCISlot", cimNameSpace );
       // The associators query needs the full key set of the slot, so all keys are copied from the
       // given instance.
       pceInstPath.setKeys(slotInst.getKeyValuePairs());
      
       Vector ph = null;

      try
       {
    	  ph = CimomWrapper.associators( cimHandle, slotInPH, pceInstPath,
                                   "IBMHSC_PCIBus", "PartComponent", "GroupComponent",
                                   false, false, null );
    	   
       if (null != ph && ph.size() > 0)
       {
           // Only the first bus returned is used. A bus without a DrcName property throws
           // NullPointerException, which is not caught here.
           CIMInstance phbInst = (CIMInstance) ph.firstElement();
           phbDrcName = (String) phbInst.getProperty("DrcName").getValue().getValue();
       }
       }
       catch (CIMException ce)
       {
           ce.printStackTrace();
       }
       return phbDrcName;
   }
   
   
   /*********************************************************************************
    *
    *  Returns true if a slot under the given bus is allocated to the given partition.
    *
    ****************************************************************************/
   public static boolean busHasActiveSlots(CIMObjectPath cecPath, 
           								   CIMObjectPath busCimPath, 
                                           UnsignedInt16 lparID,
                                           ProviderCIMOMHandle cimHandle)
   										   throws PIHscServerException
   {
       Trace.trace("appahscT", "-> PIDlparFunctions: busHasActiveSlots");

       Trace.trace("appahscF", "cecPath = " + cecPath);
       Trace.trace("appahscF", "busPath = " + busCimPath);
       Trace.trace("appahscF", "lparID = " + lparID);
       Trace.trace("appahscF", "cimHandle = " + cimHandle);

       CIMInstance cecInst = null;
       CIMInstance partInst = null;
       CIMInstance ioSlotInst = null;
       
       String cecName = "";
       String cimNameSpace = cecPath.getNameSpace();
       boolean currentBusOwned = false;

       CIMObjectPath slotInPH = new CIMObjectPath("IBMHSC_SlotInBus", cimNameSpace);
       Vector slotVec = null;
       Vector slotOwnVec = null;
       // vars to walk thru all the slots beneath bus and check for owners
       UnsignedInt16 ownerid;
       UnsignedInt8 clas;
       
       // objects used by partition logic to check owner
       UnsignedInt16    tempLparID;
       int tempLpar;
       
       // Step 1: get the managed system instance

       try
       {
           // Any failure to read the managed system is treated as not found and reported as 0228.
           cecInst = CimomWrapper.getInstance(cimHandle, cecPath, 
        		                                 ((CIMOMHandle)cimHandle).getClass(cecPath, false), false);
       }
       catch (Throwable t)
       {
           cecInst = null;
       }
       if (cecInst == null)
       {
      	   // managed system object not found
           throw new PIHscServerException("0228", null);
       }
       else
       {
           if (3<=Trace.LEVEL)
           {
      		   Trace.trace("appahscD", "cecInst =" + cecInst);
      	   }
       }

       try
       {
    	   cecName = (String)cecInst.getProperty("Name").getValue().getValue();
    	   // After the name is read, the instance is not needed again.
    	   cecInst = null;
       }

       catch (NullPointerException e)
       {
    	   HSCLogUtils.serverLog(e, HSCLogUtils._LPARClassLogInfo);
           throw new PIHscServerException( "2523", new String[] {"R50ComputerSystem.Name"}, e );
       }

        //    Step 2:  Examine the Slots
       
       try
       {
           // If the slots cannot be listed, the method goes on to return false, so a query error
           // looks the same as a bus with no partition-owned slots.
           slotVec = CimomWrapper.associatorNames( cimHandle, slotInPH, busCimPath, 
          		                                 "IBMHSC_PCISlot", "GroupComponent", "PartComponent");

           }
           catch (CIMException e)
           {
               HSCLogUtils.serverLog(e, HSCLogUtils._LPARClassLogInfo);
               HMCLogger.log("busHasActiveSlots: unable to determine if bus has active slots ===========");
               slotVec = null;
            }
       
      if (null != slotVec && slotVec.size() > 0)
      {
    	  CIMObjectPath slotPath = null;
 
          for (int ii=0; ii < slotVec.size(); ii++)
          {
        	  slotPath = (CIMObjectPath) slotVec.elementAt(ii);
        	  
        	  ioSlotInst = null;
        	  try
         	  {
        		  ioSlotInst = CimomWrapper.getInstance(cimHandle, slotPath, 
                 			((CIMOMHandle)cimHandle).getClass(slotPath, false), false);
        		  HMCLogger.log(" ioSlotInst = " + ioSlotInst);      	    	  
           		if (3<=Trace.LEVEL)
           		{
           			Trace.trace("appahscD", "ioSlotInst =" + ioSlotInst);
           		}
        	  }
        	  catch (CIMException ce)
              {
        		  HMCLogger.log("caught exception trying to get slot inst - skip it and continue");
        		  HSCLogUtils.serverLog(ce, HSCLogUtils._LPARClassLogInfo);
        		  // A slot that cannot be read is skipped, so one bad slot does not stop the check
        		  // of the others under the bus.
        		  continue;
              }
        		 
        	  // No null check is made on the slot properties. A slot instance without
        	  // CurLockOwnerClass or CurLockOwnerId throws NullPointerException, which is not
        	  // caught in this method.
        	  clas = (UnsignedInt8) ioSlotInst.getProperty("CurLockOwnerClass").getValue().getValue();
        	  ownerid = (UnsignedInt16) ioSlotInst.getProperty("CurLockOwnerId").getValue().getValue();
        	 
           	  
              // A slot counts as active for the partition when its current lock owner class is 2
              // (locked by a partition) and the owner id equals lparID. This branch only logs. The
              // return value is decided solely by the partition associations in steps 3 and 4.
              if ((clas.shortValue() == 2) && (ownerid.intValue() == lparID.intValue()))
        		{
            	  HMCLogger.log(" PARTITION HAS AN ACTIVE SLOT UNDER THIS PHB===================================");
           		}
        	  

              // Step 3:  Examine the slots (associators from the slots to partition)

               CIMObjectPath slotAssoc = new CIMObjectPath ("IBMHSC_AllocatedSlot", cimNameSpace);
              
               try
               {
            	   slotOwnVec = CimomWrapper.associators( cimHandle, slotAssoc, slotPath,
                                "IBMHSC_Partition", "PartComponent", "GroupComponent",
                                false, false, null );
               }
               catch (CIMException e)
               {
                   HSCLogUtils.serverLog(e, HSCLogUtils._LPARClassLogInfo);
                   slotOwnVec = null;
                }
   
        		// Step 4:  Examine the partitions owning the slot
        
            	if (3<=Trace.LEVEL)
        		{
        			Trace.trace("appahscD", "slotOwnVec =" + slotOwnVec);

        		}
             if (null != slotOwnVec && slotOwnVec.size() > 0)
             {
	             partInst = null;
         	   
	          String ptName = "";
	           
	          for (int jj=0; jj < slotOwnVec.size(); jj++)
	          {
        	  	   // 0xFFFF is the reset value before each name is parsed. It is overwritten only
        	  	   // when the partition belongs to this managed system.
        	  	   tempLpar = 0xFFFF;
        		   partInst = (CIMInstance) slotOwnVec.elementAt(jj);
        		   	ptName = "";
        		   
        		   	try
        		   	{
        		   		ptName = (String) partInst.getProperty("Name").getValue().getValue();
        		   	}
        		   	catch (NullPointerException e)
        		   	{
        		   		throw new PIHscServerException( "2523", new String[] {"R50Partition.Name"}, e );
        		   	}
        		   	
        		   	
        		   	// partition names have the form <lparId>*<managed system name>
        		
        		   	if (ptName.substring(ptName.indexOf('*')+1).equals(cecName))
        		   	{
        		   			
        		   		// Partition names have the form <lparId>*<managed system name>, so the
        		   		// text before the first '*' is the partition id. For "5*SysA" the id is 5.
        		   		// A name with no '*' is not split here: indexOf gives -1, the whole name
        		   		// is compared with cecName, and if that matches, substring(0,-1) throws
        		   		// StringIndexOutOfBoundsException. A non-numeric id throws
        		   		// NumberFormatException. Neither is caught here.
        		   		tempLpar = Integer.parseInt(ptName.substring(0,ptName.indexOf('*')));
        		   					
        		   		tempLparID = new UnsignedInt16(tempLpar);
        		   		
        		   		if (tempLpar == lparID.intValue())
        		   		{
        		   			currentBusOwned = true;

        		   			Trace.trace("appahscT", "busHasActiveSlots <-");		
        		   			// Returns on the first owning partition found, so later slots and
        		   			// partitions are not examined.
        		   			return currentBusOwned;
        		   		}
        		   	}
        		
        	  }//jj loop
        	
          }
      }
     }
      HMCLogger.log("busHasActiveSlots: returning false - no active slots ===========");
	   
      Trace.trace("appahscT", "busHasActiveSlots <-");
       return currentBusOwned;
   }
   /*
    *********************************************************************************
    *
    *  NAME:  extractExtendedErrorExceptionString
    *
    *  Builds the message for the extended error of a command manager exception.
    *
    ****************************************************************************/
   public static String extractExtendedErrorExceptionString(PIHscCmdMgrException pice, String suffix)  
   {
       String retVal = "";
       long errCode = 0;
       
       try
       {
           CmdExtendedError[] cef = pice.getExtendedError().getErrorArray();
           if ( (cef != null) && ( cef.length > 0) )
           {
        	   // errCode read from extended err array
        	   errCode = cef[0].extractErrorCode();
        	   HMCLogger.log(" errCode = " + errCode);
        	   
        	   // extErrCode is the low order two bytes
        	   int extErrCode = (int) (errCode & 0x0000FFFF);
        	   HMCLogger.log("extErrCode = " + extErrCode);

        	   // Cases 193, 201, 320, 326 and 329 append the suffix after a blank, and a null
        	   // suffix becomes the text "null". Cases 322 to 325, 327 and 328 pass the suffix as
        	   // a message insert instead. The default case appends it only when it is non-null.
        	   switch (extErrCode)
        	   	{

        		   case 190:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1555");
        			   break;
        			   
        		   case 191:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1556");
        			   break;
        			   
        		   case 193:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1466");
        			   retVal += " " + suffix;
        			   break;
        			   
        		   case 201:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "146D");
        			   retVal += " " + suffix;
        			   break;
        			   
        		   case 212:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1478");
        			   break;
        			   
        		   case 320:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "150B");
        			   retVal += " " + suffix;
        			   break;
        			   
        		   case 322:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "150C", "", new String[] { suffix });
        			   break;
        			   
        		   case 323:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "150D", "", new String[] { suffix });
        			   break;
        			   
        		   case 324:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "150E", "", new String[] { suffix });
        			   break;
        			   
        		   case 325:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "150F", "", new String[] { suffix });
        			   break;
        			   
        		   case 326:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1510");
        			   retVal += " " + suffix;
        			   break;
        			   
        		   case 327:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1511", "", new String[] { suffix });
        			   break;
        			   
        		   case 328:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1512", "", new String[] { suffix });
        			   break;
        			   
        		   case 329:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1513");
        			   retVal += " " + suffix;
        			   break;
        			   
        		   case 386:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1515");
        			   break;
        			   
        		   case 387:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1516");
        			   break;
        			   
        		   case 389:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1517");
        			   break;
        			   
        		   case 390:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1518");
        			   break;
        			   
        		   case 391:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1519");
        			   break;
        			   
        		   case 392:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "151A");
        			   break;

        		   default:
        			   // generic msg when no specific extended err msg is defined
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1552");
        			   if (suffix != null)
        				   retVal += " " + suffix;
        			   break;

        	   	}

        	   	HMCLogger.log(" eeMsg = " + retVal);
       
       }
       else    // cef is null or empty
       {
           retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1552" );
           if (suffix != null)
        	   retVal += " " + suffix;
       }              
    }
    catch (Throwable t1)
    {
      	HMCLogger.log("extractExtendedErrorExceptionString: caught exception " + t1);
      	t1.printStackTrace();
      	// Any failure while building the message, including a null extended error, falls back to
      	// this fixed English text rather than a bundle message.
      	retVal = "The firmware operation failed with extended error.";
    }
    return retVal;
}
   
   
   /*******************************************************************************
   *
   *     ownsIOSlotLock
   *
   ******************************************************************************/
  public static boolean ownsIOSlotLock(RObject repObj, int mgmtPartID, 
                                       int lparID, boolean checkPendState,
                                       int checkAgainst)
  {
     boolean ret = false;
 	 
 	 boolean ret1 = false;
     boolean ret2 = false;
    
    try
    {
        if (null != repObj)
        {
            UnsignedInt8 curLockOwnerClass = (UnsignedInt8) repObj.getProperty("CurLockOwnerClass");
            UnsignedInt8 pendLockOwnerClass = (UnsignedInt8) repObj.getProperty("PendLockOwnerClass");
            HMCLogger.log("curLockOwnerClass = " + curLockOwnerClass);
            
 		    if (curLockOwnerClass != null)
 		    {
 		        // 0 - unlocked, 2 - locked by a partition, 1 - locked by the managed system
 		        if (curLockOwnerClass.intValue() == 0)
 		        {
 		        	ret1 = true;
 		        }
 		        else if (curLockOwnerClass.intValue() == 2)
 		        {
 		        	if ( (checkAgainst == 8)
 		        		||
 		        		 (checkAgainst == 4) )
 		        	{
 		        		UnsignedInt16 curLockOwnerID = (UnsignedInt16) repObj.getProperty("CurLockOwnerId");
 		        		HMCLogger.log("curLockOwnerId = " + curLockOwnerID);
 		        		HMCLogger.log("lparID = " + lparID);
 		         
 		        		if ((curLockOwnerID != null) && ((int) curLockOwnerID.intValue() == lparID))
 		        		{
 		        			ret1 = true;
 		        		}
 		        	}
 		        }
 		        else if (checkPendState)
 		        {
		        	if (curLockOwnerClass.intValue() == 1)
		        	{
		        		UnsignedInt16 curLockOwnerID = (UnsignedInt16) repObj.getProperty("CurLockOwnerId");
		        		if ((curLockOwnerID != null) && ((int) curLockOwnerID.intValue() == mgmtPartID))
		        		{
		        			 ret1 = true;
		        		}
  		        	}
 		        } 
  		    }
 		    else
 		    {
 		    	ret1 = true; // class is null 
 		    }

 		    if (pendLockOwnerClass != null)
 		    {
 		        // The pending owner follows the same rules as the current owner, except that
 		        // pending class 2 is never accepted. A slot pending to any partition therefore
 		        // gives false.
 		        if (pendLockOwnerClass.intValue() == 0)
 		        {
 		        	ret2 = true;
 		        }
 		        else if (checkPendState)
 		        {
 		        	if (pendLockOwnerClass.intValue() == 1)
 		        	{
 		        		UnsignedInt16 curLockOwnerID = (UnsignedInt16) repObj.getProperty("PendLockOwnerId");
 		        		if ((curLockOwnerID != null) && ((int) curLockOwnerID.intValue() == mgmtPartID))
 		        		{
 		        			ret2 = true;
 		        		}
 		        	}
 		        }
 		     }
 		     else
 		     {
 		    	 ret2 = true; // Pend Owner Class is null 
 		     }

 		     // Both the current and the pending owner must pass. A null repObj or any thrown
 		     // exception leaves the result false.
 		     ret = (ret1 && ret2);     
 		   }
       }
 	  catch (Throwable t)
 	  {
 		t.printStackTrace();
 	  }
 	  return ret;
  }
  /******************************************************************************
  *
  **                                  PRIVATE 
  *
  *****************************************************************************/

  private static UnsignedInt8[] _convertShortArrayToUint8(short[] vals)
  {
	  // A null vals throws NullPointerException. An empty array gives an empty result.
	  UnsignedInt8[] uiArr = new UnsignedInt8[vals.length];
	 
	  for (int n = 0; n < vals.length; n++)
		  uiArr[n] = new UnsignedInt8(vals[n]);
	  
	  return uiArr;
  }
   
}
