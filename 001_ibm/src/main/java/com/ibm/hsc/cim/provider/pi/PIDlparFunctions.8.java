package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.client.rmc.PIHSCRMCClient;
import com.ibm.hsc.client.rmc.PIHSCRMCClientFactory;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import java.util.Vector;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbemcfg.GlobalConfig;

/**
 * Base for the CPU DLPAR operations. Only the private static removeCpu0 is defined here, so this
 * class adds no instance state and the method is reached only from inside the class.
 */
public abstract class PIDlparFunctions
{


   /**
    * 0xff passed as the donor mode when the CEC supports switching between shared and dedicated
    * processors. The older setLparPendingProcessoringMode overload takes no donor mode at all.
    */
   private static final UnsignedInt8 NO_DONOR_MODE = new UnsignedInt8((short) 0xff);

   /**
    * Removes processors or processor units from a partition, or only changes its sharing mode,
    * uncapped weight or interactive performance. inputParams must hold eight entries in a fixed
    * order: procs, proc units, sharing mode, uncapped weight, interactive, timeout, detail level,
    * no-RMC flag. outputParams is resized to four result entries. Every failure reaches the caller
    * as a PIHscServerException, and the FSP lock is always released in the finally block.
    */
   private static CIMValue removeCpu0(CIMObjectPath op, 
                                      Vector inputParams,
                                      Vector outputParams, 
                                      OmCecMgr objMgr, 
                                      ProviderCIMOMHandle handle)
                                      throws PIHscServerException
   {
      
      if (3 <= Trace.LEVEL)
      {
         Trace.trace("apcshscD", "in PIDlparFunctions.removeCpu method");
      }
      HMCLogger.log("*************************************");
      HMCLogger.log("*************************************");
      HMCLogger.log("entering removeCpu");
      HMCLogger.log("*************************************");
      HMCLogger.log("*************************************");


      long currentProcUnits = 0;
      Object currentVirtualCpu =null; 
      Object pendingVirtual = null; 

      long lparAllocatedMinimum = 0;
      PIHSCRMCClient mRMCClient = null;
      CIMValue procModeVal = null;
      CIMValue lparSharingModeVal = null;      
      CIMValue currentUncappedWeightVal = null;
      CIMValue uncappedWeightVal = null;
      short currentSharingMode = 0;
      
      
      int i_procMode = 0;
      int numAllocatedVirtualProcs = 0;
      int pendingAllocatedVirtualProcs = 0;
      long pendingAllocatedProcessors= 0;
      
      int i_minAllocatedProcs = 0;
      
      int dlparCapabilities = 0;
      boolean hasDlparCapability = false;
      int ii_partitionType = 0;

      //----------------------------------
      // Interactive performance values
      //----------------------------------
      UnsignedInt16 allocatedMinimumCap = null; 
      UnsignedInt16 allocatedMaximumCap = null; 
      UnsignedInt16 newAvailableRatio = new UnsignedInt16(-1);
           
      
      //----------------------------
      // Variables to hold params  
      //----------------------------
      short a_numProcs = 0;
      long a_numProcUnits = 0;
      UnsignedInt8 a_sharingModeVal = null;
      short a_sharingMode = 0;
      short a_uncappedWeight = 0;
      int a_interactive  = 0;
      UnsignedInt16 a_timeout  = null;
      UnsignedInt8  a_detailLevel = null;
      boolean a_noRMCConnection = false;

      op.getNameSpace();
      
      FspLockHelper lockHelper = null;
      // The lock type handed to FspLockHelper. The processor lock on this CEC object is held for
      // the whole operation, so pending values and varies are not interleaved with other changes
      // to the same CEC.
      int lockToUse = 64;
      boolean lparInCluster = false;
      try{
           lockHelper = new FspLockHelper(objMgr.getFspLockMgr(), lockToUse);
           lockHelper.addProcLock(objMgr.getObjectId());
           lockHelper.lock();

           int i = 0;
           // The parameters come either as bare CIMValues or as CIMProperties wrapping them. Both
           // branches read the same positions, so any reordering has to be done in both.
           if (GlobalConfig.callMethodsWithValues)
           {
              i = 0;
              a_numProcs = ((UnsignedInt16) ((CIMValue) inputParams.elementAt(i++)).getValue()).shortValue();
              // intValue() on the unsigned 32-bit value. A units count above Integer.MAX_VALUE
              // would wrap to a negative number here.
              a_numProcUnits = ((UnsignedInt32) ((CIMValue) inputParams.elementAt(i++)).getValue()).intValue();
              a_sharingModeVal = (UnsignedInt8) ((CIMValue) inputParams.elementAt(i++)).getValue();
              a_sharingMode = a_sharingModeVal.shortValue();
              a_uncappedWeight = ((UnsignedInt16) ((CIMValue) inputParams.elementAt(i++)).getValue()).shortValue();
              a_interactive = ((UnsignedInt16) ((CIMValue) inputParams.elementAt(i++)).getValue()).intValue();
              a_timeout = (UnsignedInt16) ((CIMValue) inputParams.elementAt(i++)).getValue();
              a_detailLevel = (UnsignedInt8) ((CIMValue) inputParams.elementAt(i++)).getValue();
              a_noRMCConnection = ((Boolean) ((CIMValue) inputParams.elementAt(i++)).getValue()).booleanValue();
           }
           else
           {
              i = 0;
              a_numProcs = ((UnsignedInt16) ((CIMProperty) inputParams.elementAt(i)).getValue().getValue()).shortValue();
              i++;
              a_numProcUnits = ((UnsignedInt32) ((CIMProperty) inputParams.elementAt(i)).getValue().getValue()).intValue();
              i++;
              a_sharingModeVal = (UnsignedInt8) ((CIMProperty) inputParams.elementAt(i)).getValue().getValue();
              a_sharingMode = a_sharingModeVal.shortValue();
              i++;
              a_uncappedWeight = ((UnsignedInt16) ((CIMProperty) inputParams.elementAt(i)).getValue().getValue()).shortValue();
              i++;
              a_interactive = ((UnsignedInt16) ((CIMProperty) inputParams.elementAt(i)).getValue().getValue()).intValue();
              i++;
              a_timeout = (UnsignedInt16) ((CIMProperty) inputParams.elementAt(i)).getValue().getValue();
              i++;
              a_detailLevel = (UnsignedInt8) ((CIMProperty) inputParams.elementAt(i)).getValue().getValue();
              i++;
              a_noRMCConnection = ((Boolean) ((CIMProperty) inputParams.elementAt(i)).getValue().getValue()).booleanValue();
              i++;
           }
           HMCLogger.log("numProcs: "+ a_numProcs);
           HMCLogger.log("numProcUnits: "+ a_numProcUnits);
           HMCLogger.log("sharingMode: "+ a_sharingMode);
           HMCLogger.log("uncappedWeight: "+ a_uncappedWeight);
           HMCLogger.log("interactive: "+ a_interactive);
           HMCLogger.log("timeout: "+ a_timeout);
           HMCLogger.log("detailLevel: "+ a_detailLevel);
           HMCLogger.log("noRMCConnection: "+ a_noRMCConnection);


      //-------------------------
      // Is LPAR in an eWLM group
      //-------------------------
      lparInCluster = isLparInCluster(op, handle);
      if (lparInCluster)
      {
         HMCLogger.log("removeCpu: partition is in an eWLM group");
      }
      else
      {
         HMCLogger.log("removeCpu: partition is NOT in an eWLM group");
      }

      //---------------------------------------------------------------------------------------
      // Grab the LPAR and CEC instances.  If we can't do this, something is seriously wrong.
      //---------------------------------------------------------------------------------------
      CIMInstance lparInstance = null;
      CIMInstance cecInstance = null;
      String cecName = "";
      String lparNameStr="";
      UnsignedInt16 aLpar = null;
      int lparID = 0;
      int i_defState;
      int l_cecState;
      int cecmode;
      try
      {
         //------------------------------------
         // Read the LPAR instance from the CIMOM
         //------------------------------------
         lparInstance = CimomWrapper.getInstance(handle, op, ((CIMOMHandle) handle).getClass(op, false), false);
         lparNameStr = (String) lparInstance.getProperty("Name").getValue().getValue();
         HMCLogger.log("lpar name: "+lparNameStr);
         // the LPAR name has the form "<lparID>*<cecName>"
         cecName = lparNameStr.substring(lparNameStr.indexOf('*') + 1);

         HMCLogger.log("cec name: "+cecName);
         aLpar = new UnsignedInt16((String) lparNameStr.substring(0, lparNameStr.indexOf("*")));
         lparID = aLpar.intValue();
         HMCLogger.log("lparID = "+lparID);

         //------------------------------------------------------------------
         // Partition type from the definition state:
         // 129 = OS/400 partition, 1 = partition reached over RMC
         //------------------------------------------------------------------
         i_defState = ((UnsignedInt8) lparInstance.getProperty("DefinitionState").getValue().getValue()).shortValue();
         if( (130 == i_defState) || (129 == i_defState))
         {
            ii_partitionType = 129;
         }
         else 
         {
            if( (2 == i_defState) || (1 == i_defState) || (4 == i_defState) || (3 == i_defState)
                  || (66 == i_defState) || (65 == i_defState) ) 
            {
               ii_partitionType = 1;
            }
         }
         HMCLogger.log("PARTITION_TYPE = "+ii_partitionType);


         //-------------
         // Get cecState
         //-------------
         CIMObjectPath Cecop = PIResourcesAllocationUtils.constructCecPath(cecName, "root/ibmhscS1_0");
         cecInstance = CimomWrapper.getInstance(handle, Cecop, ((CIMOMHandle) handle).getClass(Cecop, false), false);
         l_cecState = ((UnsignedInt8) cecInstance.getProperty("State").getValue().getValue()).intValue();
         HMCLogger.log("cecState = "+l_cecState);

         //--------------
         // Get cec mode
         //--------------
         cecmode = ((UnsignedInt8) cecInstance.getProperty("Mode").getValue().getValue()).intValue();
         HMCLogger.log("mode = "+cecmode);



         // An RMC client exists only for type-1 partitions that allow an RMC connection. Every
         // later rmcDLPARCpuOp call is guarded by the same no-RMC flag.
         if ((ii_partitionType == 1) && (!a_noRMCConnection))
         {
            //----------------------------------------------
            // Create rmc client for communication to LPARs
            //----------------------------------------------
            mRMCClient = (PIHSCRMCClientFactory.getInstance(cecName)).createRMCClient(lparNameStr);
            HMCLogger.log("lpar name = "+lparNameStr);
            HMCLogger.log("mRMCClient = " +mRMCClient);
            
            //-------------------------------
            // Gather capabilities for RTAS
            //-------------------------------
            CIMValue dlparCapabilitiesVal = lparInstance.getProperty("DLPARCapabilities").getValue();
            if (dlparCapabilitiesVal != null)
            {
               dlparCapabilities = ((UnsignedInt32) dlparCapabilitiesVal.getValue()).intValue();
               // Any capability value above 15 counts as having the RTAS DLPAR capability that is
               // passed to rmcDLPARCpuOp.
               if (dlparCapabilities > 15)
               {
                  hasDlparCapability = true;
               }
            }
            HMCLogger.log("removeCpu: dlparCapabilities = "+dlparCapabilities);
         }      
      }   

      catch (Throwable e)
      {
         HMCLogger.log("ERROR: couldn't get instances  -- bailing.... ")  ;
         HMCLogger.log("Caught exception during provider setup: " + e);
         e.printStackTrace();
         HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
         throw new PIHscServerException ("294F", null);
      }



      //-----------------------
      // Complain if power off.
      //-----------------------
      if(CecState.isPowerOff(l_cecState))
      {                           
         HMCLogger.log("removeCpu: CEC is powered off - can't do DLPAR op!");
         throw new PIHscServerException("2912", null);
      }



      //-----------------------------------------------
      // Read the current processor and sharing modes
      //-----------------------------------------------
      procModeVal = lparInstance.getProperty("CurProcMode").getValue();
      HMCLogger.log("procModeVal = "+procModeVal);
      if (procModeVal != null)
      {
         i_procMode = ((UnsignedInt8) procModeVal.getValue()).shortValue();
      }
      else
      {
         // A missing current processor mode is treated as dedicated (0xff). Note that procModeVal
         // stays null in that case and is still dereferenced when currentProcMode is built.
         i_procMode = 0xff;
      }

      lparSharingModeVal = lparInstance.getProperty("CurSharingMode").getValue();
      HMCLogger.log("lparSharingModeVal = "+lparSharingModeVal);
      currentSharingMode = (short) ((UnsignedInt8) lparSharingModeVal.getValue()).shortValue();

      //------------------------------------------------------------
      // -1 for both counts means nothing is removed: only a set
      //------------------------------------------------------------
      boolean setOperation = false;
      short numProcs = a_numProcs;
      long numProcUnits =  a_numProcUnits;
      // Both counts at -1 means a pure set of mode, weight or interactive values. No resync is
      // done and no processors are removed.
      if ((numProcs == -1) && (numProcUnits == -1))
      {
         HMCLogger.log("removeCpu: THIS IS A SET: not a remove---------------");
         setOperation = true;
      }

      short uncappedWeight ;      
      short currentUncappedWeight = 0;
      boolean dedicated = false;
      if (i_procMode == 0xff)
      {
         dedicated = true;
      }
      else
      {
         currentUncappedWeightVal = lparInstance.getProperty("CurUncappedWeight").getValue();
         HMCLogger.log("currentUncappedWeightVal = "+currentUncappedWeightVal);
         if (currentUncappedWeightVal != null) 
         {
            currentUncappedWeight = (short) ((UnsignedInt8) currentUncappedWeightVal.getValue()).shortValue();
         }
         HMCLogger.log("in removeCPU: currUncappedWeight = "+currentUncappedWeight);
      }
     
      uncappedWeight =  a_uncappedWeight;  
      // Weight validation applies only when cecmode is non-zero. An explicit weight is rejected
      // for a dedicated partition and for a partition that is, or is becoming, capped (sharing
      // mode 0) with a non-zero weight. 0xff as the sharing mode means "keep the current mode".
      if(cecmode != 0)
      {
         if(uncappedWeight != -1)
         {
            if(i_procMode == 0xff){
                  HMCLogger.log("ERROR - uncapped and dedicated");
                  throw new PIHscServerException ("294F", null);
               }
            if((a_sharingMode != 0xff)&& (a_sharingMode == 0) && (uncappedWeight != 0) )
            {
               throw new PIHscServerException ("294F", null);                                        
            }
            if((a_sharingMode == 0xff)&& (currentSharingMode == 0) && (uncappedWeight != 0) )
            {
               throw new PIHscServerException ("294F", null);                                        
            }
         }
         else
         {
            // With no weight requested, a capped shared partition gets 0 and an uncapped one keeps
            // its current weight. A dedicated partition keeps -1.
            if((i_procMode != 0xff)&& (currentSharingMode == 0))
            {
               HMCLogger.log("Setting uncapped weight to 0 for capped mode");
               uncappedWeight = 0;
            }
            else if (i_procMode != 0xff)
               {
                  uncappedWeightVal = lparInstance.getProperty("CurUncappedWeight").getValue();
                  HMCLogger.log("uncappedWeightVal = "+uncappedWeightVal);
                  if(uncappedWeightVal != null) 
                  {
                     uncappedWeight = ((UnsignedInt8) uncappedWeightVal.getValue()).shortValue();                        
                     HMCLogger.log("uncappedWeightVal = "+uncappedWeightVal);
                  }
               }
         }       
      }
      
      
          
      //------------------------------------------
      // Check original values and sync them before 
      // removing the procs.
      //------------------------------------------

      if(i_procMode == 0xff){
         currentVirtualCpu = lparInstance.getProperty("CurAllocProcs").getValue().getValue(); 
         pendingVirtual = lparInstance.getProperty("PendAllocProcs").getValue().getValue(); 
         numAllocatedVirtualProcs = ((UnsignedInt16) currentVirtualCpu).intValue();
         pendingAllocatedVirtualProcs = ((UnsignedInt16)pendingVirtual).intValue();
         HMCLogger.log("removeCpu: currentCPU = "+numAllocatedVirtualProcs);
         HMCLogger.log("removeCpu: pendingCPU = "+pendingAllocatedVirtualProcs);
         try{
            if( (setOperation == false) && (numAllocatedVirtualProcs != pendingAllocatedVirtualProcs) )
            {
               if( lparInCluster == false)
               {
                  syncPendingProcstoCurrentProcsDedicated(objMgr, aLpar, numAllocatedVirtualProcs);
               }
            }
         }
         catch(PIHscServerException e)
         {
            if ( pendingAllocatedVirtualProcs < numAllocatedVirtualProcs)
            {
               HMCLogger.log("removeCpu: resync failed, but attempting to complete operation.");
            }
            else
            {
               throw e;
            }
         }
         
      }
      else
      {
         currentVirtualCpu = lparInstance.getProperty("CurAllocProcs").getValue().getValue(); 
         pendingVirtual = lparInstance.getProperty("PendAllocProcs").getValue().getValue(); 
         numAllocatedVirtualProcs = ((UnsignedInt16) currentVirtualCpu).intValue();
         pendingAllocatedVirtualProcs = ((UnsignedInt16)pendingVirtual).intValue();
         HMCLogger.log("removeCpu: current virtual CPU = "+numAllocatedVirtualProcs);
         HMCLogger.log("removeCpu: pending virtual CPU = "+pendingAllocatedVirtualProcs);
         currentVirtualCpu = lparInstance.getProperty("CurAllocProcUnits").getValue().getValue(); 
         pendingVirtual = lparInstance.getProperty("PendAllocProcUnits").getValue().getValue(); 
         currentProcUnits = ((UnsignedInt32) currentVirtualCpu).longValue();
         pendingAllocatedProcessors = ((UnsignedInt32)pendingVirtual).longValue();
         HMCLogger.log("removeCpu: currentProcUnits = "+currentProcUnits);
         HMCLogger.log("removeCpu: pendingProcUnits = "+pendingAllocatedProcessors);


         try
         {
            if( (setOperation == false) 
                  && ((numAllocatedVirtualProcs != pendingAllocatedVirtualProcs) 
                        || (currentProcUnits != pendingAllocatedProcessors)) ) 
            {
               if( lparInCluster == false)
               {
                  syncPendingProcstoCurrentProcsShared(objMgr, aLpar, currentSharingMode,
                        numAllocatedVirtualProcs, currentProcUnits, uncappedWeight);
               }
            }
         }
         catch(PIHscServerException e)
         {
            // Same tolerance rule for shared mode. Note that the units test is reversed compared
            // with the procs test.
            if ( (pendingAllocatedVirtualProcs < numAllocatedVirtualProcs) ||
                  (currentProcUnits < pendingAllocatedProcessors) )
            {
               HMCLogger.log("removeCpu: resync failed, but attempting to complete operation.");
            }
            else
            {
               throw e;
            }
         }
      }  //end if (i_procMode == 0xff)


      //---------------------------------------
      // Check/set min/assigned meta-attributes
      //---------------------------------------                            

      boolean interactiveUnsupported = true;
      
      // Minimum checks and pending values apply only when cecmode is non-zero. With cecmode 0 the
      // new values are computed after the pending block instead.
      if(cecmode != 0)
      {
         //-----------------------------------------------------------------
         // Get the minimum procs and proc units ----
         //-----------------------------------------------------------------
         i_minAllocatedProcs = ((UnsignedInt16)lparInstance.getProperty("CurMinProcs").getValue().getValue()).intValue();
         HMCLogger.log("min. CPU: "+ i_minAllocatedProcs);
         if(255 != i_procMode)
         {
            lparAllocatedMinimum = ((UnsignedInt32)lparInstance.getProperty("CurMinProcUnits").getValue().getValue()).intValue();
            HMCLogger.log("minProcUnits: "+ lparAllocatedMinimum);
            
         }
         // Input data validation
         if(setOperation == false){
            if(i_procMode == 0xff)
            {
            
               //----------------------------------------
               // Lets Do the Virtual of the Proc limits
               //----------------------------------------
               if( (numAllocatedVirtualProcs - numProcs) < i_minAllocatedProcs )
               {
                  HMCLogger.log("Below minimum!!");
                  HMCLogger.log("minimum CPU: "+ i_minAllocatedProcs);
                  HMCLogger.log("number assigned: "+  numAllocatedVirtualProcs);
                  String s = Integer.toString(numAllocatedVirtualProcs - i_minAllocatedProcs);
                  HMCLogger.log("most that can be removed: " + s);
                  String[] strArray = new String[] {s};
                  throw new PIHscServerException("2903", strArray, null);
               }         
            }//end if(i_procMode == 0xff)
            else //...not dedicated
            {
               // Same rule in processor units. Example: 150 current, 100 minimum, removing 80 is
               // refused with 70 as the most that can be removed.
               if( (currentProcUnits - numProcUnits) < lparAllocatedMinimum )
               {
                  HMCLogger.log("Below minimum!!");
                  HMCLogger.log("minimum Proc Units: "+ lparAllocatedMinimum);
                  HMCLogger.log("number assigned: "+  currentProcUnits);
                  String s = Long.toString(currentProcUnits - lparAllocatedMinimum);
                  HMCLogger.log("most that can be removed: " + s);
                  String[] strArray = new String[] {s};
                  throw new PIHscServerException("2903", strArray, null);
               }         
            }            
         }           

         //-----------------------------
         // Set up for Interactive check
         //-----------------------------
         if(a_interactive != 65535)
         {
            
            if(true == interactiveUnsupported)
            {
               HMCLogger.log("ERROR: trying to set interactive performance on an RPA partition");
            }
            
            // only look at Interactive values if interactive feature was requested
            allocatedMinimumCap = (UnsignedInt16) lparInstance.getProperty("CurMinInteractivePerf").getValue().getValue();
            UnsignedInt16 allocatedAvailableRatio = (UnsignedInt16) lparInstance.getProperty("CurAllocInteractivePerf").getValue().getValue();
            newAvailableRatio = new UnsignedInt16(a_interactive);
            allocatedMaximumCap = (UnsignedInt16) lparInstance.getProperty("CurMaxInteractivePerf").getValue().getValue(); 
            
            UnsignedInt32   allocatedProcessors = null;
            if(setOperation == false)
            {
               allocatedProcessors = new UnsignedInt32(currentProcUnits - numProcUnits); 
            }
            else
            {
               allocatedProcessors = new UnsignedInt32(currentProcUnits);
            } 
            
            // The requested interactive value is subtracted from the allocated ratio, so this call
            // removes interactive performance rather than setting it.
            newAvailableRatio = new UnsignedInt16(allocatedAvailableRatio.intValue() - a_interactive);
            UnsignedInt16 interactPerf =  
               PIResourcesAllocationUtils.checkInterPerfForAlloc(allocatedMinimumCap, 
                     newAvailableRatio, allocatedMaximumCap, 
                     allocatedProcessors, op, cecName, handle);
            
            HMCLogger.log("removeCpu: activatePartition -> allocatedInteractPerf = "+interactPerf);
         }
      }  


      UnsignedInt8            currentProcMode = (UnsignedInt8) procModeVal.getValue();
      // 0xffff and -1 are the "leave unchanged" markers in the pending-processor commands.
      // newVirtualProcValue and newProcUnitsValue keep them unless a count is actually removed.
      UnsignedInt16           ignoreMin16Value = new UnsignedInt16(0xffff); 
      UnsignedInt16           newVirtualProcValue = new UnsignedInt16(0xffff);
      UnsignedInt16           ignoreMax16Value = new  UnsignedInt16(0xffff); 
      UnsignedInt32           ignore32Value = new  UnsignedInt32(-1L);
      UnsignedInt32           newProcUnitsValue = new  UnsignedInt32(-1L);
      UnsignedInt32           notSet32Value = new  UnsignedInt32(-1L);
      UnsignedInt8            convertUncappedWeight = new UnsignedInt8(uncappedWeight);
      boolean switchedToCapped = false;  


      try
      {
         
         if(cecmode != 0)
         {
            
            if((a_sharingMode != 255)&& (a_sharingMode != currentSharingMode))
            {
               
               try
               {
                  //------------------------
                  // Changing sharing mode
                  //------------------------
                  if(a_sharingMode == 0) {
                     HMCLogger.log("removeCpu:  uncappedWeight = "+uncappedWeight);
                     HMCLogger.log("removeCpu: setting uncapped to capped - set pending command");
                     objMgr.getCmdHelper().setLparPendingSharedProcessors(aLpar, currentProcMode, ignoreMin16Value, newVirtualProcValue,
                           ignoreMax16Value, ignore32Value, newProcUnitsValue, notSet32Value, new UnsignedInt8((short)0));

                     // a non-zero uncapped weight has to be brought down to 0
                     // before the partition runs capped
                     if (0 != currentUncappedWeight)
                     {
                        if(ii_partitionType == 129)
                        {
                           HMCLogger.log("removeCpu: uncapped to capped - vary command");
                           objMgr.getCmdHelper().varyOnOffProcessing(aLpar, a_timeout, newVirtualProcValue, new UnsignedInt8((short) 0), newProcUnitsValue, new UnsignedInt16(-1));
                        }
                        else
                        {
                           HMCLogger.log("removeCpu: uncapped to capped - drmgr command");
                           if (!a_noRMCConnection)
                           {
                              rmcDLPARCpuOp(mRMCClient, (short)-1, -1L, currentUncappedWeight, a_timeout.intValue(), a_detailLevel.shortValue(), "r", hasDlparCapability);                        
                           }
                           else
                           {
                              HMCLogger.log("removeCpu: no RMC connection");
                              HMCLogger.log(" - will not issue RMC command to partition");
                           }
                        }
                     }
                     // Marks that the weight is already handled. This stops later weight
                     // adjustments, and recovery then restores weight 0 instead of the old weight.
                     switchedToCapped = true;
                  }

                  //....................
                  // Set the pending sharing mode
                  //....................
                  if(objMgr.isLPARSharedDedicatedProcSupported()){
                     objMgr.getCmdHelper().setLparPendingProcessoringMode(aLpar, currentProcMode, 
                           a_sharingModeVal,  NO_DONOR_MODE);
                  }
                  else{
                     objMgr.getCmdHelper().setLparPendingProcessoringMode(aLpar, currentProcMode, 
                           a_sharingModeVal);
                  }

               }catch (Throwable e){

                  HMCLogger.log("removeCpu: failed somewhere trying to set the mode to capped");
                  HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
                  e.printStackTrace();
                  if(!(e instanceof PIHscServerException)){
                     throw new PIHscServerException ("294F", e);
                  } else {
                     throw (PIHscServerException) e;
                  }
               }

               
            }//end if(sharingMode != 255)
            
            //-------------------------------------------------------------
            // Set pending to number of desired resources
            //-------------------------------------------------------------
            if(setOperation == false)
            {
               if( i_procMode == 255 )    
               {
                  newVirtualProcValue = new UnsignedInt16(numAllocatedVirtualProcs - numProcs); 
               }
               else{
                  if(numProcs != -1)
                  {
                     newVirtualProcValue = new UnsignedInt16(numAllocatedVirtualProcs - numProcs); 
                  }  
                  if(numProcUnits != -1)
                  {
                     newProcUnitsValue = new UnsignedInt32(currentProcUnits - numProcUnits); 
                  }                
               }
               
               
               if( currentProcMode.intValue() == 255 )    
               {
                  // If pending is already below current and the removal does not go under pending,
                  // pending is left as it is, so that an earlier lower pending is not raised
                  // again.
                  if( (pendingAllocatedVirtualProcs < numAllocatedVirtualProcs) 
                        && ((numAllocatedVirtualProcs - numProcs) >= pendingAllocatedVirtualProcs) )
                  {
                     HMCLogger.log("removeCpu: not doing the set pending of dedicated procs.");
                  }
                  else
                  {
                     setLparPendingDedicatedProcessors(objMgr, aLpar, ignoreMin16Value, newVirtualProcValue, ignoreMax16Value);
                  }
               }   
               else
               {
                  // Shared counterpart. The pending command is still issued, with the unchanged
                  // markers, so that the uncapped weight is applied.
                  if( (pendingAllocatedProcessors < currentProcUnits) 
                        && ((currentProcUnits - numProcUnits) >= pendingAllocatedProcessors) )
                  {
                     // pending units already cover the removal: leave procs and units as they are
                     UnsignedInt16 keepVirtualProcValue = new UnsignedInt16(0xffff);
                     UnsignedInt32 keepProcUnitsValue = new UnsignedInt32(-1L);
                     objMgr.getCmdHelper().setLparPendingSharedProcessors(aLpar, currentProcMode, 
                           ignoreMin16Value, keepVirtualProcValue, ignoreMax16Value, 
                           ignore32Value, keepProcUnitsValue, notSet32Value, convertUncappedWeight);
                     
                  }
                  else
                  {
                     objMgr.getCmdHelper().setLparPendingSharedProcessors(aLpar, currentProcMode, 
                           ignoreMin16Value, newVirtualProcValue, ignoreMax16Value, 
                           ignore32Value, newProcUnitsValue, notSet32Value, convertUncappedWeight);
                  }
                  
               }
            }
            else
            {
               //?if uncapped, is uncappedWeight set ?
               if((uncappedWeight != -1 )&& (switchedToCapped == false))
               {
                  HMCLogger.log("removeCpu: setting UNCAPPED_WEIGHT - to " + convertUncappedWeight);
                  objMgr.getCmdHelper().setLparPendingSharedProcessors(aLpar, currentProcMode,    
                        ignoreMin16Value, newVirtualProcValue, ignoreMax16Value,
                        ignore32Value, newProcUnitsValue, notSet32Value, convertUncappedWeight);
               }
            }

            if (a_interactive != 65535)
            {
               if(true == interactiveUnsupported)
               {
                  HMCLogger.log("removeCpu: ERROR: trying to set interactive performance on an RPA partition");
               }

               objMgr.getCmdHelper().setLparPendingPerformance(aLpar,  
                     allocatedMinimumCap, newAvailableRatio, allocatedMaximumCap);
            }

         }// end if (cecmode != 0) //no pending set
      
      }// end try for setting pending 
      catch(Throwable e)
      {
         if(!(e instanceof PIHscServerException))
         {
            e.printStackTrace();
            HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
            throw new PIHscServerException ("294E", null);
         } else {
            throw (PIHscServerException) e;
         }
      }     //end catch - set pending
      
      
      //----------------------------------
      // No pending set in this CEC mode:
      // compute the new values here.
      //----------------------------------
      if(cecmode == 0)
      {
         if( i_procMode == 255 )    
         {
            newVirtualProcValue = new UnsignedInt16(numAllocatedVirtualProcs - numProcs); 
         }
         else{
            if(numProcs != -1)
            {
               newVirtualProcValue = new UnsignedInt16(numAllocatedVirtualProcs - numProcs); 
            }  
            if(numProcUnits != -1)
            {
               newProcUnitsValue = new UnsignedInt32(currentProcUnits - numProcUnits); 
            }                
         }
      }


      //------------------------------------
      // Thats it if its a set and switching
      // modes from uncapped to capped
      //------------------------------------

      if((setOperation == true) && (switchedToCapped == true) && (a_interactive == 65535))
      {
         HMCLogger.log("removeCpu: set operation, going from uncapped to capped - done");
      }
      else
      {
         try
         {
            if ( ii_partitionType == 129)
            {
               HMCLogger.log("removeCpu: going to remove procs from OS400 partition------");
               // For OS/400 the procs, units, weight and interactive ratio are all applied in one
               // vary operation.
               objMgr.getCmdHelper().varyOnOffProcessing(aLpar, a_timeout, newVirtualProcValue, 
                     new UnsignedInt8(uncappedWeight), newProcUnitsValue,
                     newAvailableRatio);               
            }
            else
            {
               if (!a_noRMCConnection)
               {
                  // remove the procs/proc units through RMC
                  if(setOperation == false)
                  {
                     HMCLogger.log("removeCpu: going to remove procs/procunits from RPA partition------");
                     // Removes only procs and units. The weight argument -1 leaves the weight
                     // unchanged, and a -1 count leaves that resource alone.
                     rmcDLPARCpuOp(mRMCClient, (short)numProcs, numProcUnits, (short)-1, a_timeout.intValue(), a_detailLevel.shortValue(), "r", hasDlparCapability);
                  }
                  
                  // adjust the uncapped weight by the difference to the current value
                  if (!dedicated && (!switchedToCapped))
                  {
                     // RMC adjusts the weight by a delta: "r" lowers it and "a" raises it.
                     // Example: current 128, wanted 100 sends r 28.
                     if(uncappedWeight < currentUncappedWeight)
                     {
                        rmcDLPARCpuOp(mRMCClient, (short)-1, -1L, (short)(currentUncappedWeight - uncappedWeight), a_timeout.intValue(), a_detailLevel.shortValue(), "r", hasDlparCapability);                       
                     }
                     else
                     {
                        if(uncappedWeight > currentUncappedWeight)
                        {
                           rmcDLPARCpuOp(mRMCClient, (short)-1, -1L, (short)(uncappedWeight - currentUncappedWeight), a_timeout.intValue(), a_detailLevel.shortValue(), "a", hasDlparCapability); 
                        }
                        else
                        {
                           HMCLogger.log ("removeCpu: ignoring call to set uncapped weight to current value.");
                        }
                     }
                  }
               }
               else
               {
                  HMCLogger.log("THERE IS NO RMC CONNECTION - JUST IGNORE -----");
               }
            }
            
         }
         catch(Throwable e)
         {
            HMCLogger.log("in removeCpu: attempt to vary off resources failed");
            HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);

            // If the vary fails, pending is restored to the values read at the start, so pending
            // does not show a removal that never happened. The original error is rethrown
            // afterwards unless recovery itself fails.
            HMCLogger.log("in removeCpu: attempt to recover after failed vary off");
           
            try
            {   
               
               if(cecmode != 0)
               {
                  if( 255 == i_procMode ){
                     if(setOperation == false)
                     {
                        setLparPendingDedicatedProcessors(objMgr, aLpar, 
                              ignoreMin16Value, new UnsignedInt16(numAllocatedVirtualProcs), ignoreMax16Value);
                     }
                  } else {
                     if(switchedToCapped == true){ 
                        currentUncappedWeight = 0; 
                     }
                     objMgr.getCmdHelper().setLparPendingSharedProcessors(aLpar, currentProcMode,  
                           ignoreMin16Value,  new UnsignedInt16(numAllocatedVirtualProcs), ignoreMax16Value,
                           ignore32Value, new UnsignedInt32(currentProcUnits), notSet32Value, 
                           new UnsignedInt8(currentUncappedWeight));
                  }
               }
               
            } catch (Throwable e1) {
               
                  HSCLogUtils.serverLog(e1, HSCLogUtils._PartActClassLogInfo);
                  if(!(e1 instanceof PIHscServerException)){
                     HMCLogger.log("removeCpu: caught exception during RECOVERY  - " +e1);
                     e1.printStackTrace();
                     throw new PIHscServerException ("294F", e1);
                  } else {
                     throw (PIHscServerException) e1;
                  }                  
                  
            }

            if(!(e instanceof PIHscServerException)){
               HMCLogger.log("removeCpu: caught exception during VARY OFF operation - " +e);
               e.printStackTrace();
               throw new PIHscServerException ("294F", e);
            } else{
               throw (PIHscServerException) e;
            }
         }         
      }
         

      
      // Runs only when cecmode is non-zero, and only after a successful vary.
      if(cecmode != 0){
         deFastActivate(new Integer(lparID), null,  cecName, objMgr);
      }
      



      HMCLogger.log("removeCpu: Successful ---- ");


      //-----------------------------------------
      // Build the return values
      //-----------------------------------------  
      short numProcsVal_ret;
      long numProcUnitsVal_ret;     
      
      // Both branches return the requested counts unchanged. The outputs echo the input rather
      // than values read back from the partition.
      if(i_procMode == 255)
      {
         numProcsVal_ret = a_numProcs;
         numProcUnitsVal_ret = a_numProcUnits;
      } else {
         numProcUnitsVal_ret = a_numProcUnits;
         numProcsVal_ret = a_numProcs;
      }

      HMCLogger.log("Successful ---- ");
      UnsignedInt16 returnValue = new UnsignedInt16(numProcsVal_ret);
      UnsignedInt32 returnValue1 = new UnsignedInt32(numProcUnitsVal_ret);
      UnsignedInt8 unCapVal =  new UnsignedInt8(uncappedWeight);
      UnsignedInt16 interactiveVal = new UnsignedInt16(a_interactive);

      // Four results in a fixed order: procs, units, weight, interactive. They are bare values or
      // named properties, matching the input convention.
      outputParams.setSize(4);
      if (GlobalConfig.callMethodsWithValues)
      {
         outputParams.setElementAt(new CIMValue(returnValue), 0);
         outputParams.setElementAt(new CIMValue(returnValue1), 1);
         outputParams.setElementAt(new CIMValue(unCapVal), 2);
         outputParams.setElementAt(new CIMValue(interactiveVal), 3);
      }
      else
      {
         outputParams.setElementAt(new CIMProperty("ProcSuccess", new CIMValue(returnValue)), 0);
         outputParams.setElementAt(new CIMProperty("ProcUnitSuccess", new CIMValue(returnValue1)), 1);
         outputParams.setElementAt(new CIMProperty("UncappedWeightSuccess", new CIMValue(unCapVal)), 2);
         outputParams.setElementAt(new CIMProperty("InteractiveSuccess", new CIMValue(interactiveVal)), 3);
      }
      HMCLogger.log("in the PROVIDER size of results = "+ outputParams.size());

         

      }// end try overall
      catch (Throwable e)
      {  
         e.printStackTrace();
         HSCLogUtils.serverLog(e, HSCLogUtils._LPARClassLogInfo);
         if(!(e instanceof PIHscServerException))
         {
            throw new PIHscServerException ("294E", e);
         } else{                  
            throw (PIHscServerException) e;
         }
      } finally {
         try {
            if(lockHelper != null){
               HMCLogger.log("leaving removeCpu: Releasing the FSP LOCK");
               lockHelper.unlock();
            }
            Trace.trace("aplphscT", "<- PIDlparFunctions.removeCpu method");
         } catch (Throwable e) {
            e.printStackTrace();
         }
      }
      
      // The method always returns 0. Failures are reported only through exceptions.
      return new CIMValue(new UnsignedInt8((short) 0));
   }
}
