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
import com.ibm.hsc.objmgr.cec.OmCecActResourceUpdater;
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

    /**
     * Vary flag for a forced vary off of an I/O slot.
     */
    private static final UnsignedInt8 VARY_OFF_FORCE = new UnsignedInt8( (short)2 );

    /**
     * Removes one or more IO slots from a partition.
     *
     * @param  ref The partition.
     * @param  mgr The OmCecMgr.
     * @param  inParams The input parameters.
     * @param  outParams The output parameters; gets the "ioResults" status array on success.
     * @param  handle The CIMOM handle.
     * @return the good response value.
     * @exception PIHscServerException If any of the slots could not be removed.
     */
    private static CIMValue removeIo0(CIMObjectPath ref, OmCecMgr mgr, Vector inParams, Vector outParams, ProviderCIMOMHandle handle)
            throws PIHscServerException {
        HMCLogger.log("in<-PIDlparFunctions : removeIo");
        RObjectId adapterId = null;
        RObjectId lparLockId = null;
        RObject slotObj = null;
        String cecName = null;
        int definitionState = 0;
        boolean isExceptionFound = false;
        PIHSCRMCClient mRMCClient = null;
        CIMInstance activatedProfile = null;
        // PHB DRC names already removed, mapped to the number of slots found under each
        Hashtable removedPHBs = new Hashtable();
        Vector phbForIOAs = new Vector();
        OmCecActResourceUpdater resourceUpdater = new OmCecActResourceUpdater(mgr);
        boolean OSLevelCheckFlag = mgr.isNewSlotLockEnumerations();
        int numHMCInfoSlots = -1;

        try {
            // Element 1 of the totals is the HMC info slot count; any failure leaves -1 for the
            // ownership check.
            UnsignedInt16[] hmcInfoTotals = FspHmcInfoData.getNumOfHMCInfoSlots( mgr.getCmdMgr() );
            if( (hmcInfoTotals != null) && (hmcInfoTotals.length >= 2) ) {
                numHMCInfoSlots = hmcInfoTotals[1].intValue();
            }
        }
        catch( Throwable t ) {}
        // StringBuffer that collects the error messages of the failed slots.
        // *------------------------------------------------------------------*
        StringBuffer exceptionMsgBuf = new StringBuffer();
        exceptionMsgBuf.append( " " );

        // The FSP Lock handles the slot locks and the lpar lock
        // *------------------------------------------------------------------*
        FspLockHelper fspLockHdlr = null;
        // Lock timeout passed to FspLockHelper, 2 * 32 = 64.
        int FSP_TIME_OUT_TIME = 2 * 32;

        try {

            // get the input parameters
            // *------------------------------------------------------------------*
            HMCLogger.log("in<-PIDlparFunctions : inParams = " + inParams);
            // Inputs are positional: lpar ID, DRC indices, location codes, pool IDs, RMC op type
            // and flags, EPOW flags and the force flag; the three vectors must be the same length
            // and in the same order.
            UnsignedInt16 lparID = (UnsignedInt16) ((CIMProperty) inParams.elementAt(0)).getValue().getValue();
            Vector drcIndexVector = (Vector) ((CIMProperty) inParams.elementAt(1)).getValue().getValue();
            Vector phyLocVector = (Vector) ((CIMProperty) inParams.elementAt(2)).getValue().getValue();
            Vector poolIDVector = (Vector) ((CIMProperty) inParams.elementAt(3)).getValue().getValue();
            UnsignedInt16 rmcOpType = (UnsignedInt16) ((CIMProperty) inParams.elementAt(4)).getValue().getValue();
            UnsignedInt16 rmcOpFlags = (UnsignedInt16) ((CIMProperty) inParams.elementAt(5)).getValue().getValue();
            UnsignedInt8 ioEpowFlags = (UnsignedInt8) ((CIMProperty) inParams.elementAt(6)).getValue().getValue();
            boolean forceIo = ((Boolean) ((CIMProperty) inParams.elementAt(7)).getValue().getValue()).booleanValue();

            // remove slot will always be HMC
            exceptionMsgBuf.append( HSCResourceBundleUtil.encodeNLSMsg( "PIDLPARBundle", new String("ERR_SLOT_HMC") ) );
            exceptionMsgBuf.append( "  " );

            int size = drcIndexVector.size();
            UnsignedInt8[] ioResults = new UnsignedInt8[size];
            // phbForIOAs gets one null entry per slot so setElementAt by slot index works during
            // removal.
            phbForIOAs.setSize( size );

            // Reordering is needed only with more than one slot; when it returns null the request
            // order is kept.
            if( size > 1 ) {
                Hashtable ioaVector1ReorderedData = reorderSlotVectors( ref, mgr, lparID, handle, drcIndexVector,
                                                                                      null, phyLocVector, poolIDVector, "ioa" );

                if( ioaVector1ReorderedData != null ) {
                    drcIndexVector = (Vector)ioaVector1ReorderedData.get( "drcIndexVector" );
                    phyLocVector   = (Vector)ioaVector1ReorderedData.get( "phyLocVector" );
                    poolIDVector   = (Vector)ioaVector1ReorderedData.get( "poolIdVector" );
                }
            }


            HMCLogger.log(" in removeIo ---------------");
            HMCLogger.log(" drcIndices = " + drcIndexVector);
            HMCLogger.log(" phyLocCodes = " + phyLocVector);
            HMCLogger.log(" poolIDs = " + poolIDVector);


             // Do a MC lock
             //*******************************************************************
            fspLockHdlr = new FspLockHelper( mgr.getFspLockMgr(), FSP_TIME_OUT_TIME );

            // Up to DlparLockNumOfIoSlot slots are locked one at a time; larger requests take the
            // lock on all slots of the managed system.
            if( size <= OmConsoleMgr.DlparLockNumOfIoSlot ) {
                for( int i = 0; i < size; i++ ) {
                    long drcIndex = ((UnsignedInt32) drcIndexVector.elementAt( i )).longValue();
                    adapterId = new RObjectId( "root/ibmhscS1_0", 46 );
                    adapterId.setKeyValue( R50PCISlot.Key_DeviceID, drcIndex + "" );
                    adapterId.setKeyValue( R50PCISlot.Key_SystemCreationClassName, "IBMHSC_IODrawer" );
                    adapterId.setKeyValue( R50PCISlot.Key_CreationClassName, "IBMHSC_PCISlot" );
                    adapterId.setKeyValue( R50PCISlot.Key_SystemName, mgr.getCecName() );

                    fspLockHdlr.addIoSlotLock( adapterId );
                }
            }
            else {
                HMCLogger.log("obtaining the entire slot lock");
                fspLockHdlr.addAllSlotLock( mgr.getObject().getObjectId() );
            }

            // Do a Lpar lock
             //*******************************************************************
            lparLockId = new RObjectId( "root/ibmhscS1_0", 47 );
            // The partition lock key is "<lparID>*<cecName>", the same form as the partition Name
            // property parsed below.
            lparLockId.setKeyValue( R50Partition.Key_Name, lparID + "*" + mgr.getCecName() );
            lparLockId.setKeyValue( R50Partition.Key_CreationClassName, "IBMHSC_Partition" );

            fspLockHdlr.addLparLock( lparLockId );


            // All slot locks and the partition lock are taken together, before any slot data is
            // read or changed; the finally block releases them.
            fspLockHdlr.lock();

            HMCLogger.log("in removeIo: number of slots passed in = " + size);
            for( int i = 0; i < size; i++ )  ioResults[i] = new UnsignedInt8( (short) 0 );


            String lparname;
            CIMObjectPath targetObj;
            try {
                CIMInstance lparInst = CimomWrapper.getInstance( handle, ref, ((CIMOMHandle) handle).getClass( ref, false ), false );
                lparname = (String) lparInst.getProperty( "Name" ).getValue().getValue();

                HMCLogger.log("target lpar name: " + lparname);

                // The partition Name has the form "<id>*<cecName>"; everything after the first '*'
                // is used as the CEC name, and with no '*' the whole name is used.
                int index = lparname.indexOf( '*' );
                cecName = lparname.substring( index + 1 );

                HMCLogger.log("cec name: " + cecName);
                targetObj = PIResourcesAllocationUtils.constructCecPath( cecName, ref.getNameSpace() );
                HMCLogger.log("cecPath: " + targetObj);


                // Map the definition state of the lpar to the way the slots are removed:
                // 1 removes them through RMC, 129 varies them off.
                // *******************************************************************
                UnsignedInt8 defStateProp = (UnsignedInt8) lparInst.getProperty( "DefinitionState" ).getValue().getValue();
                short lparDefState = defStateProp.shortValue();

                // Any other definition state leaves definitionState at 0, so neither the RMC
                // removal nor the vary-off runs and the slots only get their owner released below.
                if( 130 == lparDefState || 129 == lparDefState )
                    definitionState = 129;
                else if( 2 == lparDefState || 1 == lparDefState ||
                                  4 == lparDefState  || 3 == lparDefState ||
                                  66 == lparDefState || 65 == lparDefState
                                )
                    definitionState = 1;

                HMCLogger.log("PARTITION_TYPE = " + definitionState);



                // Look for ACTIVATED profile
                 // *------------------------------------------------------------------*
                CIMObjectPath profileOP = new CIMObjectPath( "IBMHSC_ActivatedLparProfile", ref.getNameSpace() );
                Vector vecActProfile = CimomWrapper.references( handle, profileOP, ref, "Element", true, true, null );
                HMCLogger.log( "Current activated profile association = " + vecActProfile );

                if( vecActProfile != null && vecActProfile.size() > 0 ) {
                    profileOP = (CIMObjectPath) ((CIMInstance) vecActProfile.firstElement()).getProperty( "Setting" ).getValue().getValue() ;
                    activatedProfile = CimomWrapper.getInstance( handle, profileOP, ((CIMOMHandle) handle).getClass( profileOP, false ), false );

                }
            }
            catch( Throwable t ) {
                HSCLogUtils.serverLog( t, HSCLogUtils._PartActClassLogInfo );
                HMCLogger.log(" couldn't get lpar inst  -- bailing.... ");
                HMCLogger.log("Caught exception trying to get lparInst: " + t);
                t.printStackTrace();
                throw new PIHscServerException( "2929", null );
            }


            // We have a running lpar but does NOT have force flag set.
            // we can try to do RMC.
            if( definitionState == 1   && false == forceIo ) {
                try {
                    mRMCClient = PIHSCRMCClientFactory.getInstance( cecName ).createRMCClient( lparname );
                    HMCLogger.log("lpar name = " + lparname);
                    HMCLogger.log("mRMCClient = " + mRMCClient);
                }
                catch( Throwable t1 ) {
                    HSCLogUtils.serverLog( t1, HSCLogUtils._PartActClassLogInfo );
                    t1.printStackTrace();
                    HMCLogger.log("removeIo: Exception while trying to create RMC Client");
                    throw new PIHscServerException( "2929", null );
                }
            }

            // Reached only if the factory returned null rather than throwing; the RMC path cannot
            // go on without a client.
            if( definitionState == 1 &&  false == forceIo && null == mRMCClient ) {
                HMCLogger.log("removeIo: Exception while trying to create RMC Client");
                throw new PIHscServerException( "2929", null );
            }

            // Check that the slot is ours to manipulate.
            for( int i = 0; i < size; i++ ) {
                long drcIndex = ((UnsignedInt32) drcIndexVector.elementAt( i )).longValue();
                String phyLocCode = (String) phyLocVector.elementAt( i );

                adapterId = new RObjectId( "root/ibmhscS1_0", 46 );
                adapterId.setKeyValue( R50PCISlot.Key_DeviceID, drcIndex + "" );
                adapterId.setKeyValue( R50PCISlot.Key_SystemCreationClassName, "IBMHSC_IODrawer" );
                adapterId.setKeyValue( R50PCISlot.Key_CreationClassName, "IBMHSC_PCISlot" );

                String fullLocCode = mgr.drcIndexToFullLocCode( new UnsignedInt32( drcIndex ) );
                HMCLogger.log("fullSlotLoc = " + fullLocCode);

                // The slot SystemName is the full location code up to its last blank plus "*" and
                // the CEC name; with no blank it stays empty.
                int lastBlankPos = fullLocCode.lastIndexOf( ' ' );
                String slotLoc = "";
                if( lastBlankPos != -1 ) {
                    String slotFrame = fullLocCode.substring( 0, lastBlankPos );
                    slotLoc = slotFrame + ("*") + mgr.getCecName();
                }

                adapterId.setKeyValue( R50PCISlot.Key_SystemName, slotLoc );

                slotObj = adapterId.getObject();
                HMCLogger.log( "slotObj = " + slotObj );

                HMCLogger.log("before ownsIOSlotLock");
                // A slot that fails the ownership check is marked 7 and left out of every later
                // step, but the loop goes on so that all bad slots are reported together.
                if( !ownsIOSlotLock( slotObj, numHMCInfoSlots, lparID.intValue(), OSLevelCheckFlag, 8 ) ) {
                    HMCLogger.log("failed slot lock check");
                    isExceptionFound = true;
                    exceptionMsgBuf.append( HSCResourceBundleUtil.encodeNLSMsg( "HSCCIMExceptionBundle",
                                                                                new String("1511"), "", new String[] {phyLocCode} ) );
                    exceptionMsgBuf.append( "      " );

                    ioResults[i] = new UnsignedInt8( (short) 7 );
                    continue;
                }
            }

            // look for REQUIRED slots in the ACTIVATED profile
             // *------------------------------------------------------------------*
            if( activatedProfile != null ) {

                Vector activeIOSlots = new Vector();
                Vector activeIOReqs = new Vector();

                // If the profile lacks either property, both vectors stay empty and no slot is
                // treated as required.
                try {
                    activeIOSlots =         (Vector) (activatedProfile.getProperty( "IOSlots" )).getValue().getValue();
                    activeIOReqs = (Vector) (activatedProfile.getProperty( "IORequirement" )).getValue().getValue();
                }
                catch( Throwable t6 ) {
                    HMCLogger.log("in removeIo: IO vectors not initialized..................");
                }

                HMCLogger.log("IOSlots = " + activeIOSlots);
                HMCLogger.log("IORequirement = " + activeIOReqs);

                for( int i = 0; i < size; i++ ) {
                    UnsignedInt32 drcIndex = (UnsignedInt32) drcIndexVector.elementAt( i );
                    String phyLocCode = (String) phyLocVector.elementAt( i );
                    long slotIndex = drcIndex.longValue();
                    String slotToPrint = phyLocCode + " (" + Long.toString( slotIndex, 16 ) + ") ";

                    for( int j = 0; j < activeIOSlots.size(); j++ ) {
                        HMCLogger.log( "drcIndex = " + drcIndex.toString() );
                        HMCLogger.log( "Profile IOSlot = " + activeIOSlots.elementAt( j ).toString() );

                        // drcIndex and profile entries are compared as strings; IOSlots and
                        // IORequirement are parallel, so entry j of one matches entry j of the
                        // other.
                        if( drcIndex.toString().equals( activeIOSlots.elementAt( j ).toString() ) ) {
                            // A slot marked "R" (required) in the activated profile cannot be
                            // removed and gets result 2.
                            if( ((String) activeIOReqs.elementAt( j )).equalsIgnoreCase( "R" ) ) {
                                HMCLogger.log( "found a REQUIRED slot......... " + drcIndex );

                                isExceptionFound = true;
                                exceptionMsgBuf.append( HSCResourceBundleUtil.encodeNLSMsg( "PIDLPARBundle", new String( "ERR_SLOT_REQUIRED" ) ) );

                                exceptionMsgBuf.append( "   " ).append( " " ).append( slotToPrint ).append( "      " );
                                ioResults[i] = new UnsignedInt8( (short) 2 );
                            }
                        }
                    }
                }
            }
            else {
                HMCLogger.log(" there is NO ACTIVATED profile - no check for required slots");
            }


            // remove the slots that passed the checks, through RMC or by varying them off
             // *------------------------------------------------------------------*

            if( (definitionState == 1)  && (false == forceIo) && (null != mRMCClient) ) {

                int rmcSuccesseCount = 0;

                for( int i = 0; i < size; i++ ) {
                    // A non-zero result means an earlier check already rejected the slot (7 for
                    // lock ownership, 2 for a required slot), so only slots still at 0 are
                    // removed.
                    if( ioResults[i].shortValue() != 0 )  continue;

                    String[] slotLocation = new String[1];
                    slotLocation[0] = (String) phyLocVector.elementAt( i );

                    UnsignedInt32 drcIndex = (UnsignedInt32) drcIndexVector.elementAt( i );
                    String phyLocCode = (String) phyLocVector.elementAt( i );
                    long slotIndex = drcIndex.longValue();
                    String slotToPrint = phyLocCode + " (" + Long.toString( slotIndex, 16 ) + ") ";

                    CIMInstance slotInst = getIoSlotInstFromDrcIndex(drcIndex, mgr, ref.getNameSpace(), handle );
                    try {

                      int rmcResponse = 0;
                      HMCLogger.log("Starting RMC IO REMOVE operation");

                      if( !PICommonUtilMethods.isPHBSlot(slotInst,  ref.getNameSpace() ) ) {

                    rmcResponse = mRMCClient.rmcDLPAROp( slotLocation.length, rmcOpType.intValue(),
                                                 rmcOpFlags.shortValue(), "slot", slotLocation, "r" );
                      }
                      else {
                      HMCLogger.log("Switching to RMC_OP_REMOVE PHB operation");

                      String phb = getPHBDRCNameFromSlotInst(slotInst,  ref.getNameSpace(), handle );
                      // The PHB name is kept per slot index so that, if releasing the slot fails
                      // later, recovery adds back the PHB rather than the single slot.
                      phbForIOAs.setElementAt( phb, i );
                      mRMCClient.rmcDLPARPHBOp( phb, rmcOpType.intValue(),
                                                rmcOpFlags.shortValue(), "r" );

                      // The PHB is recorded as removed here so the PHB cleanup pass later counts
                      // further slots under it instead of trying to remove it a second time.
                      removedPHBs.put( phb, new Integer( 1 ) );
                      HMCLogger.log("Finished RMC_OP_REMOVE PHB operation");
                      }

                        HMCLogger.log("Finished RMC IO REMOVE operation - cmdTotal = " + rmcResponse);
                        rmcSuccesseCount++;
                        HMCLogger.log("Finished RMC IO REMOVE operation - running total = " + rmcSuccesseCount);
                    }
                    catch( HSCRMCException rmcException ) {
                        HSCLogUtils.serverLog( rmcException, HSCLogUtils._PartActClassLogInfo );
                        HMCLogger.log("RMC IO Remove operation failed ");
                        rmcException.printStackTrace();
                        // don't throw it yet since we want to get an error string for the whole
                   // set of slots, not just the slots which error'd.
                        isExceptionFound = true;
                        String errMsg = rmcException.getMessage().replace('\n', ' ');
                        HMCLogger.log("=============================================");
                        HMCLogger.log("=============================================");
                        HMCLogger.log(" exception message = " + errMsg);
                        HMCLogger.log("=============================================");
                        HMCLogger.log("=============================================");

                        int indexOfStdErr = errMsg.lastIndexOf( "standard error is:" );
                        String errStringToUse = null;

                   if( indexOfStdErr >= 0 ) {
                            errStringToUse = errMsg.substring( indexOfStdErr + "standard error is:".length(),
                                                               errMsg.lastIndexOf( "The RMC return code is" ) );

                        }
                        // When the RMC message has no "standard error is:" part, errStringToUse
                        // stays null and StringBuffer.append writes the text "null" before the
                        // slot.
                        exceptionMsgBuf.append( errStringToUse ).append( "  " ).append( slotToPrint ).append( "      " );
                        ioResults[i] = new UnsignedInt8( (short) 7 );
                        continue;
                    }
                    catch( Throwable t1 ) {
                        HSCLogUtils.serverLog( t1, HSCLogUtils._PartActClassLogInfo );
                        HMCLogger.log("RMC IO Remove operation failed ");
                        t1.printStackTrace();
                        isExceptionFound = true;
                        exceptionMsgBuf.append( t1.getMessage() ).append( "  " ).append( slotToPrint ).append( "      " );
                        ioResults[i] = new UnsignedInt8( (short) 7 );
                        continue;
                    }
                }

                HMCLogger.log("total successes for RMC = " + rmcSuccesseCount);
            }
            else if( definitionState == 129 ) {
                for( int i = 0; i < size; i++ ) {
                    if( ioResults[i].shortValue() != 0 )  continue;

                    UnsignedInt32 drcIndex = (UnsignedInt32) drcIndexVector.elementAt( i );
                    String phyLocCode = (String) phyLocVector.elementAt( i );
                    long slotIndex = drcIndex.longValue();
                    String slotToPrint = phyLocCode + " (" + Long.toString( slotIndex, 16 ) + ") ";

                    HMCLogger.log(" vary off the slot " + slotToPrint);
                    try {
                        // Force uses vary flag 2; a normal vary off uses 0.
                        if( forceIo ) {
                            HMCLogger.log(" Do a FORCE vary off of the slot " + drcIndex);
                            mgr.getCmdHelper().varyOnOffIo( lparID, rmcOpType, drcIndex, VARY_OFF_FORCE, ioEpowFlags );
                        }
                        else {
                            HMCLogger.log(" Do a NORMAL vary off of the slot " + drcIndex);
                            mgr.getCmdHelper().varyOnOffIo( lparID, rmcOpType, drcIndex, VARY_OFF, ioEpowFlags );
                        }
                    }
                    catch( PIHscCmdMgrException vEx ) {
                        ioResults[i] = new UnsignedInt8( (short) 7 );
                        HSCLogUtils.serverLog( vEx, HSCLogUtils._PartActClassLogInfo );
                        vEx.printStackTrace();
                        isExceptionFound = true;
                        // standard error
                       if( vEx.getHscExId().equals( "1552" ) || vEx.getHscExId().equals( "1400" ) ) {
                            exceptionMsgBuf.append( HSCResourceBundleUtil.encodeNLSMsg( "HSCCIMExceptionBundle", new String("1552") ) );
                            exceptionMsgBuf.append( " " ).append( slotToPrint ).append( "      " );
                        }
                   else if(vEx.isExtendedError() ) {
                            exceptionMsgBuf.append( extractExtendedErrorExceptionString( vEx, slotToPrint ) ).append( "      " );
                        }
                        else {
                            HMCLogger.log("got some kind of error trying to vary on slot");
                            exceptionMsgBuf.append( vEx.getMessage() ).append( "  " ).append( slotToPrint ).append( "      " );
                        }
                        continue;
                    }
                    catch( Throwable t1 ) {
                        HSCLogUtils.serverLog( t1, HSCLogUtils._PartActClassLogInfo );
                        HMCLogger.log("RMC IO Remove operation failed ");
                        t1.printStackTrace();
                        isExceptionFound = true;
                        exceptionMsgBuf.append( t1.getMessage() ).append( "  " ).append( slotToPrint ).append( "      " );
                        ioResults[i] = new UnsignedInt8( (short) 7 );
                        continue;
                    }
                }

            }

            // go through the list of slots and update the data-
            // ie release owner and pool ID and IO priority
             // *------------------------------------------------------------------*
            for( int i = 0; i < size; i++ ) {
                UnsignedInt32 drcIndex = (UnsignedInt32) drcIndexVector.elementAt( i );
                UnsignedInt16 poolID   = (UnsignedInt16) poolIDVector.elementAt( i );
                String phyLocCode = (String) phyLocVector.elementAt( i );
                long slotIndex = drcIndex.longValue();
                String slotToPrint = phyLocCode + " (" + Long.toString( slotIndex, 16 ) + ") ";

                if( ioResults[i].shortValue() != 0 ) {
                    HMCLogger.log("skipping failed slot " + drcIndex);
                    continue;
                }

                try {
                    // Only slots whose removal succeeded get here; the owner becomes UNASSIGNED
                    // (65535) while the pool ID from the request is kept.
                    mgr.getCmdHelper().setIoSlotOwnerAndPoolId( drcIndex, PIDlparFunctions.UNASSIGNED,
                                                                poolID, PIDlparFunctions.IO_PRIORITY_DESIRED );
                    // The result is set back to 0 only after the owner update succeeds; any later
                    // failure sets it to 7.
                    ioResults[i] = new UnsignedInt8( (short) 0 );

                    try {
                        if( (definitionState == 1)  && (false == forceIo) ) {
                            HMCLogger.log("removeIo: updating io slot info --------------");
                            // The activated-resource record is updated only for the RMC path; a
                            // failure here is logged and does not fail the slot.
                            resourceUpdater.updateRemoveIoSlotOwnerAndPoolId( drcIndex );
                            HMCLogger.log("removeIo: updated io slot info --------------");
                        }
                    }
                    catch( Throwable t5 ) {
                        HMCLogger.log("removeIo: updating io slot info failed --------------");
                    }
                }
                catch( PIHscCmdMgrException e ) {
                    HSCLogUtils.serverLog( e, HSCLogUtils._PartActClassLogInfo );
                    ioResults[i] = new UnsignedInt8( (short) 7 );
                    e.printStackTrace();
                    isExceptionFound = true;

                    // standard error
                if( e.getHscExId().equals( "1552" ) || e.getHscExId().equals( "1400" ) ) {
                        exceptionMsgBuf.append( slotToPrint ).append( " : " );
                        exceptionMsgBuf.append( HSCResourceBundleUtil.encodeNLSMsg( "HSCCIMExceptionBundle", new String("1552") ) );
                        exceptionMsgBuf.append( " " ).append( slotToPrint ).append( "      " );
                    }
                    else if( e.isExtendedError() ) {
                        exceptionMsgBuf.append( extractExtendedErrorExceptionString( e, slotToPrint ) ).append( "      " );
                    }
                    else {
                        exceptionMsgBuf.append( e.getMessage() ).append( "  " ).append( slotToPrint ).append( "      " );
                    }

                    // give the slot back to the partition

                   try {
                        if( (definitionState == 1) && (false == forceIo) && (null != mRMCClient) ) {

                            HMCLogger.log("removeIo: RECOVERY - do add op");

                            // A non-null entry means this slot went out through a PHB operation,
                            // so it must come back through a PHB add; otherwise the plain slot add
                            // is used.
                            Object phbObj = phbForIOAs.get( i );
                            if( phbObj != null ) {
                            HMCLogger.log("RECOVERY - switching to PHB operation add op");
                            mRMCClient.rmcDLPARPHBOp( (String) phbObj, rmcOpType.intValue(),
                                                      rmcOpFlags.shortValue(), "a" );
                            }
                            else {
                            String loc = (String) phyLocVector.elementAt( i );
                            String[] locStr = { loc };
                            int rmcCmdVal = mRMCClient.rmcDLPAROp( locStr.length, rmcOpType.intValue(),
                                                                   rmcOpFlags.shortValue(), "slot", locStr, "a" );

                            HMCLogger.log("Finished RMC IO ADD operation - total = " + rmcCmdVal);
                            }
                        }
                        else if( definitionState == 129 ) {
                            HMCLogger.log(" os400 trying to vary on slot where failed to set unassigned");
                            mgr.getCmdHelper().varyOnOffIo( lparID, rmcOpType, drcIndex,
                                                            VARY_ON, ioEpowFlags );
                        }
                    }
                    catch( Throwable t3 ) {
                        HSCLogUtils.serverLog( t3, HSCLogUtils._PartActClassLogInfo );
                        HMCLogger.log("removeIo: RECOVERY FAILED - WE ARE OUT OF SYNC");

                    }
                }
            }


           // ---------------------------------------------------------------------------------------
            // ----------------------- PHB CLEANUP CODE ------------------------------------------
            // ---------------------------------------------------------------------------------------

            if( (definitionState == 1) && (false == forceIo) && (null != mRMCClient) ) {
                PIResourcesAllocationUtils.IOInfo ioInfo = null;
                Vector failedPHBSlotsIdx = new Vector();

                try {
                    ioInfo = PIResourcesAllocationUtils.buildIOInfo( targetObj, lparID, handle );
                }
                catch( Throwable t ) {
                    HMCLogger.log("removeIo: caught exception from buildIOInfo: " + t);
                    t.printStackTrace();
                    HMCLogger.log("removeIo: failed to get io info necessary for PHB removal");
                }

                for( int i = 0; i < size; i++ ) {
                    UnsignedInt32 drcIndex = (UnsignedInt32) drcIndexVector.elementAt( i );
                    HMCLogger.log("removeIo: PHB removal - slot drcIndex = " + drcIndex);

                    String phyLocCode = (String) phyLocVector.elementAt( i );
                    long slotIndex = drcIndex.longValue();
                    String slotToPrint = phyLocCode + " (" + Long.toString( slotIndex, 16 ) + ") ";

                    // if this slot had an error during removal, don't worry about its PHB.
                    if( ioResults[i].shortValue() != 0 ) {
                        HMCLogger.log("removeIo: skipping failed slot " + drcIndex);
                        continue;
                    }

                    // Without the IO info no PHB can be checked, so every successfully removed
                    // slot is queued for recovery back into the partition.
                    if( ioInfo == null ) {
                        HMCLogger.log("removeIo: couldn't retrieve io info, unable to check PHB");
                        failedPHBSlotsIdx.addElement( new Integer( i ) );
                        continue;
                    }

                    PIResourcesAllocationUtils.SlotInstLparIDPair slotPair =
                                    (PIResourcesAllocationUtils.SlotInstLparIDPair)ioInfo.ioSlotInfoTable.get( drcIndex );
                    if( slotPair == null ) {
                        HMCLogger.log("removeIo: couldn't retrieve io slot info for PHB removal .......");
                        failedPHBSlotsIdx.addElement( new Integer( i ) );
                        continue;
                    }

                    CIMInstance phbSlotInst = slotPair.ioSlotInst;
                    HMCLogger.log("removeIo: PHB --  slotInst " + phbSlotInst);

                    CIMObjectPath busOP = slotPair.busOP;
                    HMCLogger.log("removeIo: busOP = " + busOP);

                    CIMInstance busInst = null;
                    RObject busROBJ = null;

                    try {
                        busInst = RCimUtils.getInstance().getInstance( handle, busOP );
                        busROBJ = RCimUtils.getInstance().createRObject( "root/ibmhscS1_0", busInst );
                    }
                    catch( Throwable t1 ) {
                        HMCLogger.log("removeIo: unable to get busInst, continue ------");
                        failedPHBSlotsIdx.addElement( new Integer( i ) );
                        continue;
                    }

                    HMCLogger.log("removeIo: busInst = " + busInst);
                    String phb = (String)busROBJ.getProperty( "DrcName" );
                    HMCLogger.log("removeIo: busID = " + phb);

                    // A PHB already in the table was removed with an earlier slot of this request,
                    // so only its slot count grows and no second remove is sent.
                    Integer numSlots = (Integer)removedPHBs.get( phb );
                    if( numSlots != null ) {
                        int tmp = numSlots.intValue() + 1;
                        removedPHBs.put( phb, new Integer( tmp ) );
                        HMCLogger.log("removeIo: PHB already varied OFF skip it --------------------");
                        HMCLogger.log("removeIo: Number of slots (so far) under this PHB: " + tmp);
                        continue;
                    }

                    // A PHB is removed only when no slot left on the bus is still active in the
                    // partition and this slot is not itself a PHB slot, since a PHB slot was
                    // handled by the PHB operation in the removal pass.
                    if( busHasActiveSlots( targetObj, busOP, lparID, handle ) ||
                        PICommonUtilMethods.isPHBSlot( phbSlotInst, ref.getNameSpace() )  ) {
                        HMCLogger.log("removeIo: Bus HAS ACTIVE SLOTS -  DO NOT REMOVE PHB");
                        continue;
                    }

                    HMCLogger.log("removeIo: Bus HAS NO active slots -  REMOVE PHB");

                    try {
                        HMCLogger.log("Starting RMC_OP_REMOVE PHB operation");
                        mRMCClient.rmcDLPARPHBOp( phb, rmcOpType.intValue(),
                                                  rmcOpFlags.shortValue(), "r" );
                        HMCLogger.log("Finished RMC_OP_REMOVE PHB operation");
                    }
                    catch(HSCRMCException rmcException) {
                        HSCLogUtils.serverLog( rmcException, HSCLogUtils._PartActClassLogInfo );
                        HMCLogger.log("RMC PHB REMOVE operation failed ");
                        // don't throw it yet since we want to get an error string for the whole
                       // set of slots, not just the slots which error'd.
                        isExceptionFound = true;
                        String errMsg = rmcException.getMessage();

                   int indexOfStdErr = errMsg.lastIndexOf( "standard error is:" );
                        String errStringToUse = null;

                   if( indexOfStdErr >= 0 ) {
                            errStringToUse = errMsg.substring( indexOfStdErr + "standard error is:".length(),
                                                               errMsg.lastIndexOf( "The RMC return code is" ) );

                        }
                        exceptionMsgBuf.append( errStringToUse ).append( "  " ).append( slotToPrint ).append( "      " );
                        ioResults[i] = new UnsignedInt8( (short) 7 );
                        failedPHBSlotsIdx.addElement( new Integer( i ) );

                        continue;
                    }

                    HMCLogger.log("ADDING PHB " + phb);
                    removedPHBs.put( phb, new Integer( 1 ) );
                }


                // at the end lets see if there are any PHB to add back - ie recover
                // if we have any failures look at the list of failures and bring the slots back into
                // the partition for which they belong since they were not removed because of a PHB failure.
                // any further failures will be ignored.
                for( int i = 0; i < failedPHBSlotsIdx.size(); i++ ) {
                    HMCLogger.log("removeIo: Recovery: trying to add PHB failures back ......");
                    int slot = ((Integer)failedPHBSlotsIdx.elementAt( i )).intValue();
                    UnsignedInt32 drcIndex = (UnsignedInt32) drcIndexVector.elementAt( slot );
                    UnsignedInt16 poolID   = (UnsignedInt16) poolIDVector.elementAt( slot );

                    try {
                        mgr.getCmdHelper().setIoSlotOwnerAndPoolId( drcIndex, lparID,
                                                                    poolID, PIDlparFunctions.IO_PRIORITY_DESIRED );
                        String loc = (String) phyLocVector.elementAt( slot );
                        String[] locStr = { loc };
                        mRMCClient.rmcDLPAROp( locStr.length, rmcOpType.intValue(),
                                               rmcOpFlags.shortValue(), "slot", locStr, "a" );

                        HMCLogger.log("removeIo: Recovery: successfully recovered slot " + loc);
                    }
                    catch( Throwable t ) {
                        HMCLogger.log("removeIo: Recovery: failure to recover - we are out of sync.");
                    }
                }
            }

            // if any of the slots failed
            if( isExceptionFound ) {
                String exceptionMsg = exceptionMsgBuf.toString();
                HMCLogger.log("addIo: exceptionMsg = " + exceptionMsg);
                throw new PIHscServerException( "2929", new String[] { exceptionMsg }, null );
            }

            // CIMDataType 21 is the array type used for the UnsignedInt8 ioResults.
            outParams.addElement( new CIMProperty( "ioResults", new CIMValue( ioResults, new CIMDataType( 21 ) ) ) );
            return (PIDlparFunctions.goodResponse());
        }
        catch( Throwable t ) {
            HSCLogUtils.serverLog( t, HSCLogUtils._PartActClassLogInfo );
            HMCLogger.log("removeIo: unexpected exception");
            t.printStackTrace();


            // Server exceptions carrying slot messages pass through unchanged; anything else
            // becomes a plain 2929.
            if( !(t instanceof PIHscServerException) ) {
                throw new PIHscServerException( "2929", null );
            }
            else {
                throw (PIHscServerException) t;
            }
        }
        finally {
        // Lock release errors are only printed so they never hide the exception or result already
        // on its way out.
        try {
            if( fspLockHdlr != null ) {
                HMCLogger.log("leaving removeIo: Releasing the FSP LOCK");
                fspLockHdlr.unlock();
            }

            Trace.trace( "aplphscT", "<- PIDLPARUtils.removeIo method" );
        }
        catch( Throwable t2 ) {
            t2.printStackTrace();
        }
        }
    }

    /**
     * The moveIo() entrypoint that acquires the needed locks surrounding
     * moveIO0.
     *
     */
    public static CIMValue moveIo(CIMObjectPath ref, OmCecMgr mgr, Vector inParams, Vector outParams, ProviderCIMOMHandle handle )
            throws PIHscServerException, CIMException {

        FspLockHelper vsLockHdlr = null;
        FspLockHelper cuLockHdlr = null;
        debug( "Entering moveIo()" );
        try{
            try{
                vsLockHdlr = new FspLockHelper(mgr.getFspLockMgr(), 0);
                vsLockHdlr.addMigrationLock(ref, 0, false);
                vsLockHdlr.lock(0, 1);
            }
            catch(Throwable t){
                throw new PIHscServerException( "A203", null );
            }
           // acquire a CU lock
           cuLockHdlr = new FspLockHelper( mgr.getFspLockMgr(), 0 );
           cuLockHdlr.addCecCodeUpdateLock( mgr.getObjectId(), 0, true );
           cuLockHdlr.lock();

           return moveIo0(ref, mgr, inParams, outParams, handle );
        }
        catch( RException re ) {
            re.printStackTrace();
            throw new PIHscServerException( "0262" );
        }
        finally {
           try {
                 // The code-update lock is released before the migration lock, the reverse of the
                 // order they were taken.
                 if( cuLockHdlr != null ) {
                     debug( "Releasing the FSP CU LOCK" );
                     cuLockHdlr.unlock();
                 }
                 if(vsLockHdlr != null){
                     vsLockHdlr.unlock();
                 }
            }
            catch( Throwable t ) {
                debug( "caught exception when release the FSP CU lock" );
                t.printStackTrace();
            }
        }
    }

    private static final UnsignedInt16 UNASSIGNED = new UnsignedInt16( 65535 );
    private static final UnsignedInt8 IO_PRIORITY_DESIRED = new UnsignedInt8( (short) 1 );
    private static final UnsignedInt8 VARY_OFF = new UnsignedInt8( (short) 0 );
    private static final UnsignedInt8 VARY_ON = new UnsignedInt8( (short) 1 );
}
