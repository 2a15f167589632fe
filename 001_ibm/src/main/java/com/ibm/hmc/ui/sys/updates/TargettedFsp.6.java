package com.ibm.hmc.ui.sys.updates;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.common.cec.CecStateText;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.client.PIRedundantFspInfoBean;
import com.ibm.hsc.client.PISysConnStatusBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCVPD;
import com.ibm.hsc.common.util.TaskLockManager;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import java.util.ArrayList;
import java.util.Vector;
import org.snia.wbem.cim.UnsignedInt8;

public class TargettedFsp implements PIUpdateErrorIds, PIUpdateDefines, FirmwareUpdateConstants {
    
    private PIHSCCECClient beanProvider = null;
    private PIUpdateableComponent masterPIUpdateableComponent = null;
    private PIUpdateableComponent slavePIUpdateableComponent = null;
    private PIUpdatesOwner updatesOwner = null;
    private boolean redundantErrorDHCP = false;
    private boolean singleBPCMode = false;


    /** 
     * Verifies that a system is ready for firmware update
     * 
     * @param piSysConn A PISysConnStatusBean representing the connection status
     * @param connList An array of connection names for the given system
     * @param theJob The PIUpdatesOwner for the current firmware update job
     * @param failureReasons A StringBuffer that will receive the reasons for 
     * update failure (if any)
     * @return "true" if the system's FSPs are ready for update
     */
    public boolean isFSPReadyForUpdate(PISysConnStatusBean piSysConn,
                                       String[] connList,
                                       PIUpdatesOwner theJob,
                                       StringBuffer failureReasons,
                                       ArrayList mtmsList,
                                       ArrayList refcodeList)
    {
        Trace.trace("XUPDFSPT", "-> isFSPReadyForUpdate");

        // Set the default results
        boolean readyForUpdate = true;
        PIRedundantFspInfoBean piRedundantFspInfo = null;
        final int bufLen = 3;
        String argsBuf[] = new String[bufLen];
        int state = 0;
        boolean possibleDHCPError = false;
        
        // * * * * * * * * * * * * * * * *
        // Phase 1: Power state check
        // * * * * * * * * * * * * * * * *
        if (readyForUpdate == true)
        {
            Trace.trace("XUPDFSPF", "Checking FSP state");
            // Check the power state of the CEC
            try
            {
                // State is read first because Phase 3 also reuses it. Running, power-off, recovery
                // and standby are the only states accepted.
                state = getState().intValue();
                boolean stateOk = false;
                if (CecState.isRunning(state) ||
                    CecState.isPowerOff(state) ||
                    CecState.isRecovery(state) || 
                    CecState.isStandbyMode(state))
                {
                    stateOk = true;
                }
                if (stateOk == false)
                { // Failure - reason string, B181*mtms
                    readyForUpdate = false;
                    argsBuf[0] = new String(PIUpdatesOwner.getStateString(state,false));
                    argsBuf[1] = new String(getMTMS());
                    // This lists the acceptable states for the message. Keep it in step with the
                    // isRunning, isPowerOff, isRecovery and isStandbyMode checks above.
                    argsBuf[2] = 
                           CecStateText.getReadyStateString() + ", " + //$NON-NLS-1$
                           CecStateText.getStandbyStateString() + ", " + //$NON-NLS-1$
                           CecStateText.getNoPowerStateString() + ", " + //$NON-NLS-1$
                           CecStateText.getRecoveryStateString();
                    LocalizableText failMsg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages","UPD0079",argsBuf);	
                    Trace.trace("XUPDFSPF", "Bad state: Error msg = " + failMsg.toString()); //$NON-NLS-1$
                    addToRefcodeList("B181*",mtmsList,refcodeList);
                    failureReasons.append(failMsg.toString());
                }
            } 
            catch (HException e)
            {   // Failure - HException message from getState()
                readyForUpdate = false;
                Trace.trace("XUPDFSPF", "getState threw an exception", e); //$NON-NLS-1$
                readinessCheckInternalError((short) -1739,
                                            "UPD0093",
                                            e,
                                            failureReasons,
                                            mtmsList,
                                            refcodeList);
            }
        }
        
        // * * * * * * * * * * * * * * * * * * * *
        // Phase 2: Secondary FSP check (if any)
        // * * * * * * * * * * * * * * * * * * * *
        if (readyForUpdate == true)
        {
            Trace.trace("XUPDFSPF", "Checking Secondary FSP");
            // Get the redundant FSP info
            try
            {
                // A null bean is treated as an internal error with its own error id, -1740,
                // separate from the exception id, -1741.
                piRedundantFspInfo = beanProvider.getRedundantFspInfoExt();
            } catch (PIHscClientException e)
            {
                readyForUpdate = false;
                Trace.trace("XUPDFSPF", "exception in beanProvider.getRedundantFspInfoExt", e); //$NON-NLS-1$
                readinessCheckInternalError((short) -1741,
                                            "UPD0093",
                                            e,
                                            failureReasons,
                                            mtmsList,
                                            refcodeList);

            }
            if (readyForUpdate == true)
            {
                if (piRedundantFspInfo != null)
                {
                    int firmwareCapable = 
                        piRedundantFspInfo.getFirmwareCapable();

                    Trace.trace("XUPDFSPF", "getFirmwareCapable returns " + firmwareCapable);
                    // If firmware or hardware is not redundancy-capable, the secondary FSP is not
                    // checked at all and this phase passes.
                    if (firmwareCapable == 1)
                    {
                        int hardwareCapable = 
                                piRedundantFspInfo.getHardwareCapable();
                        Trace.trace("XUPDFSPF", "getHardwareCapable returns " + hardwareCapable);
                        if (hardwareCapable == 1)
                        {
                            int secFspStatus = piRedundantFspInfo.getSecFspStatus();
                            Trace.trace("XUPDFSPF", "getSecFspStatus returns " + secFspStatus);

						    // This only writes a trace line. Every secFspStatus value falls
						    // through to the checks below.
						    if (secFspStatus != 3)
						    {
							    Trace.trace("XUPDFSPF", "firmware supports V2 or later");
						    }

                            int redundancySetting = piRedundantFspInfo.getEnablementPolicy();
                            Trace.trace("XUPDFSPF", "redundancy setting = " + redundancySetting);

                            if (secFspStatus == 0)
                            {
                                Trace.trace("XUPDFSPF", "Secondary FSP not installed");
                            }

                            if (secFspStatus == 2)
                            {
                                Trace.trace("XUPDFSPF", "Secondary FSP not supported");
                            }

                            if (secFspStatus == 1)
                            {
                                Trace.trace("XUPDFSPF", "Secondary FSP is installed - check it");

                                int fspDataSize = piRedundantFspInfo.
                                                    getFspConfigData().size();

                                // A non-empty FSP config list means the bean carries the newer
                                // readiness data, so isReady() and the readiness reason are used.
                                // Otherwise only the older secondary FSP state value is inspected.
                                if (fspDataSize > 0)
                                { // V3 output - use isReady() and the readiness reason
                                    Trace.trace("XUPDFSPF", "firmware supports V3 output. Number of FSPs = " + fspDataSize);
                                    if (piRedundantFspInfo.isReady() == true)
                                    {
                                        Trace.trace("XUPDFSPF", "failover ready... secondary must be ok");
                                    }
                                    else
                                    {
                                        Trace.trace("XUPDFSPF", "failover not ready...checking reason");
                                        int reason = piRedundantFspInfo.getReadinessReason();
                                        
                                        Trace.trace("XUPDFSPF", "Failover disabled reason is: "+Integer.toHexString(reason));
                                        
                                        LocalizableText ltMsg = checkFailoverReadinessReasonCode(reason);
                                        
                                        // A null message from checkFailoverReadinessReasonCode
                                        // means this reason code does not block the update, and
                                        // readiness is left unchanged.
                                        if (ltMsg != null)
                                        {
                                            readyForUpdate = false;
                                            argsBuf[2] = ltMsg.toString();
                                        }
                                    }
                                }
                                else
                                {   // job not ready if the secondary FSP is not functional or garded
                                    int secFspState = piRedundantFspInfo.getSecFspState();
                                    Trace.trace("XUPDFSPF", "getSecFspState returns " + secFspState);
                                    // Secondary FSP states other than 0 and 5 leave the system
                                    // ready.
                                    switch (secFspState)
                                    {
                                        case 0:
                                        {
                                            Trace.trace("XUPDFSPF", "Secondary FSP not functional");
                                            readyForUpdate = false;
                                            argsBuf[2] = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages","UPD0088").toString(); //$NON-NLS-1$
                                            // If either FSP is running GA7 prior to SP3, flag this condition
                                            if ((masterPIUpdateableComponent.firmwareRedundantErrorDHCP()) || (slavePIUpdateableComponent.firmwareRedundantErrorDHCP()))                                                
                                            {
                                                Trace.trace("XUPDFSPF", "One or both FSPs running GA7 prior to SP3");
                                                possibleDHCPError = true;
                                            }
                                            break;
                                        }
                                        case 5: // Garded
                                        {
                                            Trace.trace("XUPDFSPF", "Secondary FSP garded");
                                            readyForUpdate = false;
                                            argsBuf[2] = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages","UPD0089").toString(); //$NON-NLS-1$
                                            break;
                                        }
                                    }
                                }
                            }
                        } // if hardwareCapable
                    } // if firmwareCapable
                    
                    // This is reached only when the secondary FSP checks above set readyForUpdate
                    // to false. argsBuf[2] already holds the specific reason, and slots 0 and 1
                    // are filled here for UPD0083.
                    if (readyForUpdate == false)
                    {   // Failure - secondary FSP not ready, B181*mtms
                        argsBuf[0] = new String(getNameString("PRIMARY")); // We are using a part, not System argument
                        argsBuf[1] = new String(getMTMS());
                        LocalizableText failMsg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages","UPD0083",argsBuf);
                        Trace.trace("XUPDFSPF", "Bad secondary FSP info: Error msg = " + failMsg.toString()); //$NON-NLS-1$
                        // Suppress this message the first time a possible DHCP error is detected
                        if ((possibleDHCPError) && (redundantErrorDHCP == false)) 
                        {
                        	Trace.trace("XUPDFSPF", "Msg supressed - DHCP error detected for first time"); //$NON-NLS-1$
                        	redundantErrorDHCP = true;
                        }
                        else
                        {
                            addToRefcodeList("B181*",mtmsList,refcodeList);
                            failureReasons.append(failMsg.toString());
                        }
                    }
                }
                else
                {   // Failure - Null return from getRedundantFspInfoExt
                    readyForUpdate = false;
                    Trace.trace("XUPDFSPF", "getRedundantFspInfoExt returned a null bean"); //$NON-NLS-1$
                    readinessCheckInternalError((short) -1740,
                                                "UPD0093",
                                                "getRedundantFspInfoExt returned null", //$NON-NLS-1$
                                                failureReasons,
                                                mtmsList,
                                                refcodeList);
                }
            }
        }
        
        // * * * * * * * * * * * * * * * * * * * * * *
        // Phase 3: Partial Genesis check
        // * * * * * * * * * * * * * * * * * * * * * *
        if (readyForUpdate == true)
        {
            Trace.trace("XUPDFSPF", "Checking for half-genesis condition");
            /* Don't do this check if the power has been power'd off
             */
            if (CecState.isPowerOff(state) == false)
            {
                   try
                   {
                       if (isHalfGenesis() == true)
                       {   // Failure - Partial genesis
                           readyForUpdate = false;
                           // Only argsBuf[0] is refreshed. Slots 1 and 2 are passed to UPD0152
                           // unchanged and can be non-null only if an earlier phase wrote them,
                           // which does not happen on this path.
                           argsBuf[0] = new String(getMTMS());
                           LocalizableText failMsg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages","UPD0152",argsBuf); 
                           Trace.trace("XUPDFSPF", "Bad state: Error msg = " + failMsg.toString()); //$NON-NLS-1$
                           failureReasons.append(failMsg.toString());
                       }
                   } catch (HException e)
                   {   // Failure - HException message from isHalfGenesis()
                       readyForUpdate = false;
                       Trace.trace("XUPDFSPF", "exception in isHalfGenesis", e); //$NON-NLS-1$
                       readinessCheckInternalError((short) -1723,
                                                       "UPD0093",
                                                       e,
                                                       failureReasons,
                                                       mtmsList,
                                                       refcodeList);
                   }
            }
            else
            {
                   Trace.trace("XUPDFSPF", "Power off state, can't be half-genesis");
            }
        }
        // * * * * * * * * * * * * * * * * * * * *
        // Phase 4: Task lock check
        // * * * * * * * * * * * * * * * * * * * *
        if (readyForUpdate == true)
        {
            Trace.trace("XUPDFSPF", "Checking the task lock");
            /* Check the task lock.
             * If it is held, report the task that holds it to the customer
             */                               
            String taskLockedByName = null;

            try
            {
                taskLockedByName = TaskLockManager.isLocked(beanProvider);
            } catch (Exception e)
            {   // Failure - Exception from isLocked
                readyForUpdate = false;
                Trace.trace("XUPDFSPF", "exception in TaskLockManager.isLocked", e); //$NON-NLS-1$
                readinessCheckInternalError((short) -1678,"UPD0093",
                                                e,
                                                failureReasons,
                                                mtmsList,
                                                refcodeList);
            }
            // When isLocked throws, taskLockedByName stays null, so only the internal-error reason
            // is reported and not a lock message as well.
            if (taskLockedByName != null)
            {
                readyForUpdate = false;
                String args[] = new String[]{taskLockedByName};
                LocalizableText ltTaskName = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0160", args);
                argsBuf[0] = new String(getNameString("PRIMARY")); // We are using a part, not System argument
                argsBuf[1] = new String(getMTMS());
                argsBuf[2] = ltTaskName.toString();
                // Unlike the other failures, a held task lock adds a reason but no refcode.
                failureReasons.append(new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages","UPD0083",argsBuf).toString()); //$NON-NLS-1$
            }
        }
        Trace.trace("XUPDFSPT" , "<- isFSPReadyForUpdate returns "+readyForUpdate);
        
        return readyForUpdate;
    }
    
    /**
     * Utility method to return a localized, human-readable string corresponding to a component type
     * @param typeConstant A string that represents the component type
     */
    public String getNameString(String typeConstant)
    {
            String key = null;
        // Any type other than the four listed returns the literal "UNKNOWN" rather than a
        // localized string. A null typeConstant throws.
        if (typeConstant.equals("PRIMARY"))
        {
            key = "UPD0075"; //$NON-NLS-1$
        }
        else if (typeConstant.equals("SECONDARY"))
        {
            key = "UPD0076"; //$NON-NLS-1$
        }
        else if (typeConstant.equals("SIDE_A"))
        {
            key = "UPD0077"; //$NON-NLS-1$
        }
        else if (typeConstant.equals("SIDE_B"))
        {
            key = "UPD0078"; //$NON-NLS-1$
        }

        String retVal = "UNKNOWN";
        if (key != null)
        {
            LocalizableText lt = new LocalizableText( "com.ibm.hsc.common.bundles.UpdatesBundleMessages", key );
            retVal = lt.toString();
        }
        return retVal;
    }
    
    /**
     * Handles an internal failure during the readiness check. Generates the appropriate
     * exception, adds the exception to the minimum log severity log, and defines a failure 
     * reason string.
     */
    void readinessCheckInternalError(short errorId,
                                     String msgId,
                                     String addtlInfo,
                                     StringBuffer failureReasons,
                                     ArrayList mtmsList,
                                     ArrayList refcodeList)
    {
        // Passing a null exception makes the shared method record addtlInfo instead.
        readinessCheckInternalError(errorId, msgId, addtlInfo, null, failureReasons,
                                    mtmsList, refcodeList);
    }

    /**
     * Handles an internal failure during the readiness check. Generates the appropriate
     * exception, adds the exception to the minimum log severity log, and defines a failure 
     * reason string.
     */
    void readinessCheckInternalError(short errorId,
                                     String msgId,
                                     Exception e,
                                     StringBuffer failureReasons,
                                     ArrayList mtmsList,
                                     ArrayList refcodeList)
    {
        readinessCheckInternalError(errorId, msgId, null, e, failureReasons,
                                    mtmsList, refcodeList);
    }

    /**
     * Handles an internal failure during the readiness check. Generates the appropriate
     * exception, adds the exception to the minimum log severity log, and defines a failure 
     * reason string.
     */
    void readinessCheckInternalError(short errorId,
                                     String msgId,
                                     String addtlInfo,
                                     Exception e,
                                     StringBuffer failureReasons,
                                     ArrayList mtmsList,
                                     ArrayList refcodeList)
    {
        // This appends exactly one UPD message with the E302 refcode to failureReasons and adds
        // the refcode to the lists, with duplicate pairs skipped.
        Trace.trace("XUPDFSPT", "-> readinessCheckInternalError");
        
        // Generate an E302 error point reported against the HMC
        String mtms = null;
        try
        {
            HSCVPD vpd = new HSCVPD();
            String type = HSCVPD.getHMCModelType(vpd.getHSCModel());
            String serialNumber = vpd.getHSCSerialNumber();
            mtms = type + "*" + serialNumber;
        }
        catch (Exception ggg)
        {
            Trace.trace("XUPDFSPF","HSCVPD threw an exception",ggg);
        }
        
        
        String lowerOrderBytes = Integer.toHexString(errorId);
        // errorId is a negative short widened to int, so its hex form is eight digits with the
        // first four all "f". For example -1739 gives "fffff935", substring(4) leaves "f935", and
        // the refcode becomes "E302F935". A zero or positive errorId gives fewer than five hex
        // digits and substring(4) throws.
        String errorString = "E302"+lowerOrderBytes.substring(4).toUpperCase();
        // The refcode is paired with the HMC's own type*serial rather than the CEC's MTMS. When
        // HSCVPD fails, mtms stays null and a null MTMS is stored in the list.
        addToRefcodeList(errorString,mtms,mtmsList,refcodeList);
        
        String args[] = new String[1];
        args[0] = errorString;
        LocalizableText lt = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", msgId, args);
        failureReasons.append( lt.toString() );
        
        if (e != null)
        {
            // The PIUpdateException is constructed and then dropped without being thrown. Only its
            // constructor's side effect, which goes by the owner's getLogErrorsAsInfo setting,
            // takes place, and the readiness check carries on normally.
            new PIUpdateException(errorId,e,updatesOwner.getLogErrorsAsInfo());
        }
        else
        {
            new PIUpdateException(errorId,addtlInfo,updatesOwner.getLogErrorsAsInfo());            
        } 
        
        Trace.trace("XUPDFSPT", "<- readinessCheckInternalError");
    }
    
    /**
     * Adds a refcode, with this CEC's MTMS, to the lists.  If the pair has already been added, it ignores this
     * and does not add it twice.
     * @param refcode The refcode which we want added
     * @param mtmsList The list of MTMS strings
     * @param refcodeList The list of refcodes
     */
    public void addToRefcodeList(String refcode, ArrayList mtmsList,ArrayList refcodeList)
    {
        addToRefcodeList(refcode,getMTMS(),mtmsList,refcodeList);
    }
    
    /**
     * Adds a refcode and MTMS pair to the lists.  If the pair has already been added, it ignores this
     * and does not add it twice.
     * @param refcode The refcode which we want added
     * @param mtms The MTMS which we want added to the repeating MTMS ArrayList
     * @param mtmsList The list of MTMS strings
     * @param refcodeList The list of refcodes
     */
    public void addToRefcodeList(String refcode, String mtms, ArrayList mtmsList,ArrayList refcodeList)
    {
        Trace.trace("XUPDFSPT", "-> addToRefcodeList");

        String mtmsArray [] = (String[])mtmsList.toArray(new String[0]);
        String refcodeArray [] = (String[])refcodeList.toArray(new String[0]);
    
        boolean found = false;
        // Walks the two lists as parallel arrays, where index ii of mtmsList pairs with index ii
        // of refcodeList. If refcodeList is shorter than mtmsList, refcodeArray[ii] throws.
        for (int ii=0; (found == false) && ii < mtmsArray.length; ii++)
        {
            if (refcodeArray[ii].equals(refcode))
            {
                // An entry with a null MTMS matches any MTMS for the same refcode. This lets an
                // HMC-level entry whose VPD lookup failed stand in for every pair with that
                // refcode.
                if (mtmsArray[ii] == null)
                {
                    found = true;
                }
                else if ( mtmsArray[ii].equals(mtms))
                {
                    found = true;
                }
            }
            if (found)
            {
                Trace.trace("XUPDFSPF", refcode + ", " + mtms + " already in list");
            }
        }  
        
        if (found == false)
        {
            Trace.trace("XUPDFSPF", refcode + ", " + mtms + " Not in list");
            mtmsList.add(mtms);
            refcodeList.add(refcode);
        }
        
        Trace.trace("XUPDFSPT", "<- addToRefcodeList");
    }
    
    /**
     * Sets the PIUpdateableComponent that represents the master FSP for this
     * CEC
     * 
     * @param piUpdateableComponent The PIUpdateableComponent that represents the master FSP
     * contained in this CEC.
     */
    public void setMasterPIUpdateableComponent(PIUpdateableComponent piUpdateableComponent)
    {
        Trace.trace("XUPDFSPT" , "<> setMasterPIUpdateableComponent");
        masterPIUpdateableComponent = piUpdateableComponent;
    }
    
    /**
     * Returns the PIUpdateableComponent that represents the master FSP contained in this
     * CEC
     * 
     * @return The PIUpdateableComponent that represents the master FSP contained in this
     * CEC
     */
    public PIUpdateableComponent getMasterPIUpdateableComponent()
    {
        Trace.trace("XUPDFSPT" , "<> getMasterPIUpdateableComponent");
        return masterPIUpdateableComponent;
    }
    
    /**
     * Sets the PIUpdateableComponent that represents the slave FSP for this
     * CEC
     * 
     * @param piUpdateableComponent The PIUpdateableComponent that represents the slave FSP
     * contained in this CEC.
     */
    public void setSlavePIUpdateableComponent(PIUpdateableComponent piUpdateableComponent)
    {
        Trace.trace("XUPDFSPT" , "<> setSlavePIUpdateableComponent");
        slavePIUpdateableComponent = piUpdateableComponent;
    }
    
    /**
     * Returns the PIUpdateableComponent that represents the slave FSP contained in this
     * CEC
     * 
     * @return The PIUpdateableComponent that represents the slave FSP contained in this
     * CEC
     */
    public PIUpdateableComponent getSlavePIUpdateableComponent()
    {
        Trace.trace("XUPDFSPT" , "<> getSlavePIUpdateableComponent");
        return slavePIUpdateableComponent;
    }
    
    /**
     * Returns the side from which the platform will IPL at the next IPL,
     * as reported for the master FSP.
     * 
     * @return The platform IPL side
     * 
     * @throws HException if the IPL side cannot be retrieved
     */
    public int getOriginalPlatformIplSide() throws HException
    {
        Trace.trace("XUPDFSPT" , "-> getOriginalPlatformIplSide" );
        
        int ipSide = -1;
        
        try
        {
            // The IPL side is always read from the master FSP. It stays -1 only if the call
            // throws, and in that case the exception is rethrown.
            ipSide = beanProvider.getOriginalPlatformIplSide( "master");
        }
        catch (PIHscClientException e)
        {
            Trace.trace("XUPDFSPF", "Got exception from getOriginalPlatformIplSide()", e ); //$NON-NLS-1$
            throw new PIUpdateException((short) -1736,
                    e,
                    updatesOwner.getLogErrorsAsInfo());
        }
        
        Trace.trace("XUPDFSPT" , "<- getOriginalPlatformIplSide " + ipSide);
        
        return ipSide;
    }
    
    /**
     * Get the estimated ACDL time for this CEC.  
     * @return The estimated ACDL time, 5 per FRU of the side with the most FRUs,
     * or 0 in single BPC mode.
     */
    public int getEstimatedAcdlTime()
    {
        Trace.trace("XUPDFSPT", "-> getEstimatedAcdlTime()");
        int fruCountMax=0;
        
        // If we're in single bpc mode, bail out now, since we'll be skipping ACDL.
        if (singleBPCMode == true)
        {
            Trace.trace("XUPDFSPF", "Single BPC mode.  ACDL will be skipped.");
            return fruCountMax;
        }

        try
        {
            // The ACDL time is 5 per FRU on the larger side. For example, 3 FRUs on SIDE_A and 4
            // on SIDE_B give 20.
            int acdlFruCount = getAcdlStatus("SIDE_A").getFruList().size();
            if (acdlFruCount > fruCountMax)
            {
                fruCountMax = acdlFruCount;
            }
            acdlFruCount = getAcdlStatus("SIDE_B").getFruList().size();
            if (acdlFruCount > fruCountMax)
            {
                fruCountMax = acdlFruCount;
            }
        }
        catch (PIUpdateException e)
        {
            Trace.trace("XUPDFSPF", "PIUpdateException in getEstimatedAcdlTime(). ", e );
            // Use a fixed default of 2 FRUs.
            if (fruCountMax==0)
            {
                fruCountMax = 2;
            }
        }
    
        int retVal = 5*fruCountMax;
        
        Trace.trace("XUPDFSPT", "<- getEstimatedAcdlTime() returns: " + retVal);
    
        return retVal;
    }
    
    
	/**
	 * Get a reference back to the Updates Owner for this TargettedFsp object
	 * 
	 * @return A reference to the PIUpdatesOwner to which this object belongs
	 */
	public PIUpdatesOwner getOwner() 
	{
		Trace.trace("XUPDFSPT", "<> TargettedFsp.getOwner()"); //$NON-NLS-1$
		return updatesOwner;
	}
	
	/**
	 * Returns whether the Secondary FSP DHCP / redundancy error has already been
	 * detected, so that its message is suppressed only once.
	 * 
	 * @return True if the error has already been detected
	 */
	public boolean getRedundantDHCPError()
	{
		Trace.trace("XUPDFSPT", "<> getRedundantDHCPError() " + redundantErrorDHCP);
		return redundantErrorDHCP;
	}
	
	/**
	 * Sets the value indicating whether or not an error message was received indicating possible DHCP problem.
	 * @param passedValue True if the possible DHCP error has already been detected
	 */
	public void setRedundantDHCPError(boolean passedValue)
	{
		Trace.trace("XUPDFSPT", "<> setRedundantDHCPError() " + passedValue);
		redundantErrorDHCP = passedValue;
	}
    
    public int getCodeUpdateStatusValue(String side) throws PIHscClientException
    {
    	Trace.trace("XUPDFSPT", "-> TargettedFsp.getCodeUpdateStatusValue()" );
    	
    	int commandValue = 0;
    	Vector theVector = getCodeUpdateStatus(side);
    	// Element 1 of the status vector is taken as the command status byte. This assumes at
    	// least two elements with an UnsignedInt8 at that index, otherwise the call throws.
    	UnsignedInt8 value = (UnsignedInt8)theVector.elementAt(1);

        commandValue = value.intValue();

    	Trace.trace("XUPDFSPT", "<- TargettedFsp.getCodeUpdateStatusValue() returns " + commandValue);
    	return commandValue;
    }
    
    public boolean isCodeUpdateInProgress(String side) throws PIHscClientException
    {
    	Trace.trace("XUPDFSPT", "-> TargettedFsp.isCodeUpdateInProgress()" );

    	boolean retVal = false;
 		// The 1 to 4 range must stay the same as the in-progress range in checkCodeUpdateStatus.
 		int commandValue = getCodeUpdateStatusValue(side);
		
		// Any value between 1 and 4 indicates an update is in progress
		if (commandValue >=1 && commandValue <=4 )
		{
			retVal = true;
		}

    	Trace.trace("XUPDFSPT", "<- TargettedFsp.isCodeUpdateInProgress() returns " + retVal);
    	return retVal;
    }

    public boolean checkCodeUpdateStatus(String[] componentList, StringBuffer errorBuffer) throws PIHscClientException
    {
    	Trace.trace("XUPDFSPT", "-> checkCodeUpdateStatus()");
    	
    	// set the return value based on whether or not a failure condition is encountered
    	boolean flowThroughOK = true;
    	
    	// Check the command status from the getCodeUpdateStatus call for each
    	// component, reporting every component that is not in a clean state.
    	for (int ii=0; ii < componentList.length; ii++)
    	{
    		String side = componentList[ii];
    		// PRIMARY and SECONDARY are mapped to the "master" and "slave" sides. Any other entry
    		// is passed through unchanged as the side name.
    		if (componentList[ii].equals("PRIMARY"))
    		{
    			side = "master";
    		}
    		else if (componentList[ii].equals("SECONDARY"))
    		{
    			side = "slave";
    		}

            Trace.trace("XUPDFSPF", "Checking code update status for "+side); //$NON-NLS-1$
            int commandValue = getCodeUpdateStatusValue(side);

            // If the return command code is "Command Not Applicable" (0x00), 
    		// then no update is active, and all is well.  Do not report on this.
    		if (commandValue != 0)
    		{
    			// Update error flowing back out to the caller.
    			flowThroughOK = false;

				String messageKey = null;
				String[] messagePares = null;
				
				// an update is in progress
				if (commandValue >=1 && commandValue <=4)
				{
					messageKey = "UPD0126";
					messagePares = new String[2];
				}
				// some kind of problem indicated
				else
				{
					// machine-type cannot perform
					if (commandValue == 5)
					{
						messageKey = "UPD0127";
						messagePares = new String[2];
					}
					// generic capability failure
					else
					{	
						messageKey = "UPD0128";
						messagePares = new String[3];
						messagePares[2] = Integer.toString(commandValue);
					}
				}
				
				// report the problem to the trace and the error buffer
				messagePares[0] = new String(getNameString(componentList[ii]));
				messagePares[1] = new String(getMTMS());
				LocalizableText failMsg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", messageKey, messagePares);
				Trace.trace("XUPDFSPF","Bad code update status = " + failMsg.toString() );
				errorBuffer.append(failMsg.toString());
    		}
    	}
    	
    	Trace.trace("XUPDFSPT", "<- checkCodeUpdateStatus returns " + flowThroughOK);
    	return flowThroughOK;
    }
}
