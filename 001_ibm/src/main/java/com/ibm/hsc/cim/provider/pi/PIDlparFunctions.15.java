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
import com.ibm.hsc.fsp.cmdhelpers.FspVioEtherConfig;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcfg.GlobalConfig;

/**
 * The PIDlparFunctions class contains the Dynamic Logical
 * Partitioning related functionality that can be requested on the CIM_Management Interfaces.
 */
public abstract class PIDlparFunctions 
{
    private static final UnsignedInt8 IO_PRIORITY_DESIRED = new UnsignedInt8((short)1);
    private static final UnsignedInt8 IO_PRIORITY_REQUIRED = new UnsignedInt8((short)2);
    
    /**
     * Adds Virtual Ethernet adapters to a Logical Partition.
     * 
     * @param objPath CIMObjectPath containing name/key property keys
     * @param inParam Input parameters, in this order:
     *    SlotNum                   -  The virtual slots where the adapters will be added.
     *    IeeeFlag                  -  If the 802.1 IEEE VLAN tagging is to be used.
     *    PvidNum                   -  The PVID of the vlan.
     *    AdditionalVlanIdCount     -  Number of additional VLANs the Adapter belongs to.
     *    AdditionalVlanIds         -  Array of additional VLANs IDs to which the Adapters belongs to
     *    isTrunkAdapter            -  If the adapter is a trunk Adapter.
     *    RequiredOrDesiredFlag     -  If the adapter is required or desired
     *    LparId                    -  The partition id passed on to the vary and RMC calls.
     *    Priority                  -  The priority passed on to the RMC calls.
     *    SkipRMC                   -  If the RMC calls are to be skipped.
     *    TrunkPriorities           -  The trunk priorities of the adapters.
     * @param outParam Results
     *    results -  Array of results of the overall operation
     *    errMsg  - The error messages
     * @param omCecManager manager of the managed system
     * 
     * @return CIMValue containing 0; the per slot results are returned in outParam.
     * 
     * @throws PIHscServerException 
     */
    public static CIMValue addVirtualEthernet(CIMObjectPath objPath, 
                                              Vector inParam, 
                                              Vector outParam,
                                              OmCecMgr omCecManager) 
                                              throws PIHscServerException {
        
        Vector slotNums = null;
        Vector ieeeFlags = null;
        Vector portVids = null;
        Vector numAddlVlanIds = null;
        Vector addlVlanIds = null;
        Vector reqDesFlags = null;
        Vector trunkFlags = null;
        UnsignedInt16 lparId = null;
        UnsignedInt16 lparIndex = null;
        Vector vioTrunkPriorities = null;
        int addlVlanIdsOffset = 0;
        Vector successfulSlots = new Vector();
        Vector successfulDrcName = new Vector();
        Vector successfulDrcIndex = new Vector();
        Hashtable drcProperties = null;
        short reqVirtualEthernetAdapPriority = 0;
        short[] results = null;
        PIHSCRMCClient mRMCClient = null;
        boolean skipRMC = false;
        FspLockHelper lockHelper = null;
        String errMsg = "";
        
        //Error Statement Concatenation String buffer
        StringBuffer strErrBuffArrRefToRMCHandler = new StringBuffer();
        
        Trace.trace("aplphscT", "-> PIDlparFunctions.addVirtualEthernet");
        HMCLogger.log("In addVirtualEthernet");
        
        PIVirtualEthernetMACAddressUtils macAddrUtils = new PIVirtualEthernetMACAddressUtils(omCecManager);
        
        /** The lock timeout. */
        int lockTimeout = 64;
        
        try {
            // Inputs are positional, indexes 0 to 10 as listed in the method doc. Depending on the
            // global flag they arrive as bare CIMValues or wrapped in CIMProperty, so any
            // reordering must be made in both branches.
            if( GlobalConfig.callMethodsWithValues ) {
                //Convert the input values into their required data types
                slotNums = (Vector)((CIMValue)inParam.elementAt(0)).getValue();
                ieeeFlags = (Vector)((CIMValue)inParam.elementAt(1)).getValue();
                portVids = (Vector)((CIMValue)inParam.elementAt(2)).getValue();
                numAddlVlanIds = (Vector)((CIMValue)inParam.elementAt(3)).getValue();
                addlVlanIds = (Vector)((CIMValue)inParam.elementAt(4)).getValue();
                trunkFlags = (Vector)((CIMValue)inParam.elementAt(5)).getValue();
                reqDesFlags = (Vector)((CIMValue)inParam.elementAt(6)).getValue();
                lparId = ((UnsignedInt16)((CIMValue)inParam.elementAt(7)).getValue());
                reqVirtualEthernetAdapPriority = ((UnsignedInt8)((CIMValue)inParam.elementAt(8)).getValue()).shortValue();
                skipRMC  = ((Boolean) ( ( CIMValue ) inParam.elementAt( 9 ) ).getValue( ) ).booleanValue( );
                vioTrunkPriorities = (Vector)((CIMValue)inParam.elementAt(10)).getValue();
            } else {
                //Convert the input values into their required data types
                slotNums = (Vector)((CIMProperty)inParam.elementAt(0)).getValue().getValue();
                ieeeFlags = (Vector)((CIMProperty)inParam.elementAt(1)).getValue().getValue();
                portVids = (Vector)((CIMProperty)inParam.elementAt(2)).getValue().getValue();
                numAddlVlanIds = (Vector)((CIMProperty)inParam.elementAt(3)).getValue().getValue();
                addlVlanIds = (Vector)((CIMProperty)inParam.elementAt(4)).getValue().getValue();
                trunkFlags = (Vector)((CIMProperty)inParam.elementAt(5)).getValue().getValue();
                reqDesFlags = (Vector)((CIMProperty)inParam.elementAt(6)).getValue().getValue();
                lparId = ((UnsignedInt16)((CIMProperty)inParam.elementAt(7)).getValue().getValue());
                reqVirtualEthernetAdapPriority = ((UnsignedInt8)((CIMProperty)inParam.elementAt(8)).getValue().getValue()).shortValue();
                skipRMC  = ((Boolean) ( ( CIMProperty ) inParam.elementAt( 9 ) ).getValue( ).getValue() ).booleanValue( );
                vioTrunkPriorities = (Vector)((CIMProperty)inParam.elementAt(10)).getValue().getValue();
            }
            
            //Get the command helper from the CEC manager.
            FspCmdHelper hscHelper = omCecManager.getCmdHelper();
            
            UnsignedInt16 slotNum = null;
            String partitionName = getNameFromKeys(objPath);
            Trace.trace( "aplphscF", "The partition name is :"+partitionName );
            HMCLogger.log( "The partition name is :"+partitionName );
            
            OmLparMgr lparMgr = omCecManager.getLparMgr(partitionName);
            if( lparMgr == null ) {
                HMCLogger.log( "The lpar manager not available in repository" );
                Trace.trace( "aplphscT", "The lpar manager not available in repository" );
                Trace.trace( "aplphscT", "<- PIDlparFunctions.addVirtualEthernet" );
                // The method exits here before the lock is taken, so the finally block finds no
                // lock helper.
                throw new PIHscServerException("2916", null);
            }
            
            RObject partition = lparMgr.getObject();
            
            short partDefState = ((UnsignedInt8)partition.getProperty("DefinitionState")).shortValue();
            Trace.trace( "aplphscF", "The Partition def state is :"+partDefState );
            HMCLogger.log( "The Partition def state is :"+partDefState );
            
            //In case its an AIX partition get the Client instance
            if( ( 2 == partDefState ) || ( 4 == partDefState ) ) {
                HMCLogger.log( "Its an AIX partition" );
                
                //Find out whether the RMC calls are to be skipped
                if( !skipRMC ) {
                    // The CEC name is the part after the first '*' in the partition name. Without
                    // a '*', indexOf gives -1 and the whole name is used.
                    String cecName = partitionName.substring( partitionName.indexOf( '*' )+ 1 );
                    Trace.trace( "aplphscF", "The cec name is :"+cecName );
                    HMCLogger.log( "The cec name is :"+cecName );
                    
                    try
                    {
                        mRMCClient = PIHSCRMCClientFactory.getInstance( cecName ).createRMCClient( partitionName );
                        Trace.trace( "aplphscF", "The mRMCClient = "+mRMCClient );
                        HMCLogger.log( "mRMCClient = "+mRMCClient );
                    }
                    catch( HSCException hscEx )
                    {
                        //logging the exception
                        HSCLogUtils.serverLog( hscEx,HSCLogUtils._PartActClassLogInfo );
                        HMCLogger.log( "Got Exception while trying to create RMC Client" );
                        throw new PIHscServerException("2925",hscEx);
                    }
                }//end if RMC not skipped
            }//end if its an AIX partition
            
            //Get the max Vlan ids per port so that it can be checked. 
            RObject hmcCec = omCecManager.getObject();
            HMCLogger.log( "The R cec instance is : "+hmcCec );
            
            UnsignedInt16 maxVlanIdsPerPortInCec = (UnsignedInt16)hmcCec.getProperty(R50ComputerSystem.Index_MaxVLANIDsPerPort);
            int maxVlanIdsInCec = maxVlanIdsPerPortInCec.intValue();
            if( 3 <= Trace.LEVEL ) {
                Trace.trace( "aplphscD", "The max VLAN IDs :" + maxVlanIdsInCec );
            }
            HMCLogger.log( "The max VLAN IDs :"+maxVlanIdsInCec );
            
            //Get the maximum number of virtual slots to check that the latest added
            //slot doesn't exceed that limit.
            UnsignedInt16 maxVirtualSlots = (UnsignedInt16)partition.getProperty("CurMaxVirtualIOSlots");
            int maxVirSlots = maxVirtualSlots.intValue();
            if( 3 <= Trace.LEVEL ) {
                Trace.trace( "aplphscD", "The max virtual slots is :" + maxVirSlots );
            }
            HMCLogger.log( "The max virtual slots is :"+maxVirSlots );
            
            //Get all the existing slots so that when a slot number is given as 65535
            //a check can be made that the slot number is unique.
            Vector existingVirtualSlots = getExistingVirtualSlotNums(partition); 
            Trace.trace( "aplphscF", "The existing Virtual slots are :"+existingVirtualSlots );
            HMCLogger.log( "The existing Virtual slots are :"+existingVirtualSlots );
            
            //Get the lparIndex
            int tmpPartIdx = lparMgr.getLparIndex();
            lparIndex = new UnsignedInt16(tmpPartIdx);
            
            //Initializing the results
            results = new short[ slotNums.size() ];
            
            //UnsignedInt8 for varyOff slot
            UnsignedInt8 action = new UnsignedInt8((short) 0);
            
            // The CEC lock is taken once for the whole batch. The finally block releases it even
            // when a later step throws, and its null check covers failures that happen before the
            // helper exists.
            lockHelper = new FspLockHelper(omCecManager.getFspLockMgr(), lockTimeout);
            lockHelper.addCecLock(omCecManager.getObjectId());
            lockHelper.lock();

            int osIndex = 0;
            
            //var for the minimum slot number of the virt slots
            int minVirSlots;
            
            //If this is an eClipz system and the partition is VIOS
            if( ( omCecManager.isEclipzCec() ) && lparMgr.isVios() ) {
                HMCLogger.log( "Its an eclipz VIOS partition." );
                // On an eClipz VIOS partition, slots below 11 are never handed out or accepted.
                minVirSlots = 11;
                HMCLogger.log( "The Min Virtual slots number is :"+minVirSlots );
            
            } else {
                HMCLogger.log( "Its not a VIOS partition." );
                minVirSlots = 2;
                HMCLogger.log( "The Min Virtual slots number is :"+minVirSlots );
            }
            
            // Each slot is handled best effort. A failed check stores a result code at results[i],
            // appends a message, and moves on to the next slot. Only a fully set slot gets 11 and
            // is added to successfulSlots.
            for ( int i=0; i < slotNums.size(); i++ )  {
                
                slotNum = (UnsignedInt16)slotNums.elementAt(i);
                //65535 requests the first free slot number
                if( 65535 == slotNum.intValue() ) {
                    int tmpSlotNum = minVirSlots;
                    slotNum = new UnsignedInt16(tmpSlotNum);
                    while( existingVirtualSlots.contains(slotNum) ) {
                        tmpSlotNum++;
                        slotNum = new UnsignedInt16(tmpSlotNum);
                    }
                    
                    HMCLogger.log( "assigned slot id: " + tmpSlotNum);
                    
                    // The assigned slot is recorded as taken, so a second 65535 in the same
                    // request gets the next free number. In the example above that would be 6.
                    existingVirtualSlots.add(slotNum);                                  
                }
                
                else {
                    // An explicit slot number that is already in use is rejected with 13.
                    if( existingVirtualSlots.contains(slotNum) ) {
                        HMCLogger.log( "The slot already exists" );
                        Trace.trace( "aplphscF", "The slot already exists" );
                     
                        results[i] = 13;
                        Object [] substitution1 = new Object[] { slotNum } ;
                        String virtualSlAlreadyExistsStr = 
                                HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                        "VIRTUAL_SLOT_EXISTS",
                                        "A Virtual I/O device already exists at slot " + slotNum + ".",
                                        substitution1);     
                        strErrBuffArrRefToRMCHandler.append("\r\n");
                        strErrBuffArrRefToRMCHandler.append(virtualSlAlreadyExistsStr);
                        continue;
                    }
                }
                
                // minVirSlots is inclusive and maxVirSlots is exclusive. With a max of 10 on a
                // non-VIOS partition, slots 2 to 9 pass. A slot assigned from 65535 is
                // range-checked here too.
                if( slotNum.intValue() < minVirSlots || slotNum.intValue() >= maxVirSlots ){
                    HMCLogger.log( "The slot is not in the valid range" );
                    Trace.trace( "aplphscF", "The slot is not in the valid range" );
                    results[i] = 14;
                    UnsignedInt16 validMin = new UnsignedInt16(minVirSlots);
                    UnsignedInt16 validMax = new UnsignedInt16(maxVirSlots);
                    Object [] substitution1 = new Object[] { slotNum, validMin, validMax } ;
                    String virtualSLInvalidRNG = 
                            HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                    "VIRTUAL_SLOT_INVALID_RANGE",
                            "Slot " + slotNum + " is not in the valid range. The valid range is " + 
                                    validMin + " to " + validMax + ".",
                            substitution1);      
                    strErrBuffArrRefToRMCHandler.append("\r\n");
                    strErrBuffArrRefToRMCHandler.append(virtualSLInvalidRNG);
                    continue;
                }
                
                //Check that the PortVidNum is in range
                UnsignedInt16 portVidNum = (UnsignedInt16)portVids.elementAt(i);
                int portVid = portVidNum.intValue();
                // The port VLAN id must lie in 1 to 4094.
                if( ( portVid < 1 ) || ( portVid > 4094 ) ){
                    Trace.trace( "aplphscF", "The Vlan id is not in the valid range" );
                    HMCLogger.log( "The Vlan id is not in the valid range" );
                    results[i] = 15;
                    Object [] substitution1 = new Object[] { portVidNum } ;
                    String vLidInRyRange = 
                            HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                    "VLANID_INVALID_RANGE",
                            "Vlan id " + portVidNum + " is not in the valid range.",
                            substitution1);   
                    
                    strErrBuffArrRefToRMCHandler.append("\r\n");
                    strErrBuffArrRefToRMCHandler.append(vLidInRyRange);
                    continue;
                }
                
                UnsignedInt8 ieeeFlag = (UnsignedInt8)ieeeFlags.elementAt(i);
                short isIeeeFlag = ieeeFlag.shortValue();
                //Check that the ieeeFlag is a valid value
                if( ( isIeeeFlag != 1 ) && ( isIeeeFlag != 0 ) ) {
                    results[i] = 20;
                    Object [] substitution1 = new Object[] { ieeeFlag } ;
                    String invIeeeVal = 
                            HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                    "INVALID_IEEE_VALUE",
                            "IEEE value " + ieeeFlag + " is not in the valid range.",
                            substitution1);   
                    
                    strErrBuffArrRefToRMCHandler.append("\r\n");
                    strErrBuffArrRefToRMCHandler.append(invIeeeVal);
                    continue;
                }
                
                //Check that the number of additional vlan ids is correct.
                int addVlanIdNum = ((UnsignedInt16)numAddlVlanIds.elementAt(i)).intValue();
                if( 3 <= Trace.LEVEL ) {
                    Trace.trace("aplphscD", "The number of additional vlan ids is :"+addVlanIdNum);
                }
                HMCLogger.log( "The number of additional vlan ids is :"+addVlanIdNum );
                
                UnsignedInt16[] additionalVlanIdArray = new UnsignedInt16[addVlanIdNum];
                // addlVlanIds is one flat list shared by all slots. Each slot takes the next
                // numAddlVlanIds[i] entries. For example, counts [2,0,3] give slot 0 entries 0-1
                // and slot 2 entries 2-4.
                int k = addlVlanIdsOffset;//this is used to index the additional vlan id array which works as a two dimensional array.
                boolean vidsNotInRange = false;
                for( int j=0; j < addVlanIdNum; j++ )  {
                    additionalVlanIdArray[j] = (UnsignedInt16)addlVlanIds.elementAt(k++);
                    // Each additional id must be in 2 to 4094 (code 16) and must differ from the
                    // port VLAN id (code 19). Checking stops at the first bad id.
                    if( ( additionalVlanIdArray[j].intValue() < 2 )
                             || ( additionalVlanIdArray[j].intValue() > 4094 ) )  {
                        vidsNotInRange = true;
                        results[i] = 16;
                        Object [] substitution1 = new Object[] { new Integer( additionalVlanIdArray[j].intValue())};
                        String OutOfRange = 
                                HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                        "INVALID_ADD_VLAN_ID",
                                        "Additional Vlan id " + additionalVlanIdArray[j].intValue() +
                                " is not in the valid range.",
                                substitution1);   
                        
                        strErrBuffArrRefToRMCHandler.append("\r\n");
                        strErrBuffArrRefToRMCHandler.append(OutOfRange);
                        break;
                    }
                    if( additionalVlanIdArray[j].intValue() == portVid ) {
                        vidsNotInRange = true;
                        results[i] = 19;
                        Object [] substitution1 = new Object[] { new Integer( additionalVlanIdArray[j].intValue())};
                        String dupVlanStr = 
                                HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                        "DUPLICATE_VLAN_IDS",
                                        "Additional Vlan id " + additionalVlanIdArray[j].intValue() +
                                " is a duplicate of the first Vlan id.",
                                substitution1);   
                        
                        strErrBuffArrRefToRMCHandler.append("\r\n");
                        strErrBuffArrRefToRMCHandler.append(dupVlanStr);
                        break;
                    }
                }//end for loop for additional vlan ids.
                
                //Calculating the additional vlan id offset
                addlVlanIdsOffset = addlVlanIdsOffset + addVlanIdNum;
                
                if( vidsNotInRange ) {
                    continue;
                }
                
                HMCLogger.log( "The additional vlan id is :"+additionalVlanIdArray);

                //additional vlan ids are only allowed for IEEE 802.1 adapters
                if( ( additionalVlanIdArray != null ) && ( additionalVlanIdArray.length != 0 )
                     && ( isIeeeFlag == 0 ) ) {
                    results[i] = 17;
                    String addlVlanNotAllowed = 
                            HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                    "ADDL_VLAN_IDS_NOT_ALLOWED",
                            "Additional Vlan ids not allowed when adaptor is IEEE 802.1 compatible.");   
                    
                    strErrBuffArrRefToRMCHandler.append("\r\n");
                    strErrBuffArrRefToRMCHandler.append(addlVlanNotAllowed);
                    continue;
                }
                
                // The number of additional ids must stay below the CEC's per-port maximum. With a
                // maximum of 20, at most 19 are accepted.
                if( additionalVlanIdArray.length >= maxVlanIdsInCec ) {
                    results[i] = 18;
                    Object [] substitution1 = new Object[] { new Integer( maxVlanIdsInCec )};
                    String tooManyAddrStr = 
                            HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                    "TOO_MANY_VLAN_IDS",
                            "No more than " + maxVlanIdsInCec + " Vlan ids allowed.",
                            substitution1);   
                    
                    strErrBuffArrRefToRMCHandler.append("\r\n");
                    strErrBuffArrRefToRMCHandler.append(tooManyAddrStr);
                    continue;
                }
                
                // This is a pairwise check for repeated ids within one slot's list. The first
                // repeat ends the check with 19.
                boolean dupAddlVlanIdInInput = false;
                for( int j=0; j < addVlanIdNum; j++ )  {
                    int vlanId = additionalVlanIdArray[j].intValue();
                    for( int x=j+1; x < addVlanIdNum; x++ )  {
                        if( vlanId == additionalVlanIdArray[x].intValue() ) {
                            results[i] = 19;
                            Object [] substitution1 = new Object[] { new Integer( vlanId )};
                            String dupVlan = 
                                    HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                            "DUPLICATE_VLAN_IDS",
                                    "Duplicate Vlan id " + vlanId + " not allowed.",
                                    substitution1);   
                            
                            strErrBuffArrRefToRMCHandler.append("\r\n");
                            strErrBuffArrRefToRMCHandler.append(dupVlan);
                            dupAddlVlanIdInInput = true;
                            break;
                        }
                    }
                    if( dupAddlVlanIdInInput ) {
                        break;
                    }
                }
                if( dupAddlVlanIdInInput ) {
                    continue;
                }
                
                short reqDesFlag = ((UnsignedInt8)reqDesFlags.elementAt(i)).shortValue();
                //The UI value of mapping for IOPRIORITY is 1, 
                //its priority is for desired, 
                //and 2 are for required. 
                //Anything else is considered an error
                //Check that the reqdesflag is a valid value
                if( ( reqDesFlag != 1 ) && ( reqDesFlag != 2 ) ) {
                    results[i] = 23;
                    String invalidReqDesFlag = 
                            HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                    "INVALID_REQ_DES_FLAG",
                            "Invalid Required/Desired flag.");   
                    
                    strErrBuffArrRefToRMCHandler.append("\r\n");
                    strErrBuffArrRefToRMCHandler.append(invalidReqDesFlag);
                    continue;
                }
                UnsignedInt8 priority;
                if( reqDesFlag == 1 ) {
                    priority = IO_PRIORITY_DESIRED;
                } else {
                    priority = IO_PRIORITY_REQUIRED;
                }

                //check that the trunkFlag is a valid value
                boolean bIsTrunk = false;
                UnsignedInt8 isTrunk = (UnsignedInt8)trunkFlags.elementAt(i);
                short isTrunkFlag = isTrunk.shortValue();
                // The trunk flag accepts only 0 or 1; anything else gives 36.
                if( ( isTrunkFlag == 1 ) || ( isTrunkFlag == 0 ) ) {
                    if( isTrunkFlag == 1 ) {
                        bIsTrunk = true;
                    }
                    else {
                        bIsTrunk = false;
                    }
                }
                else {
                    results[i] = 36;
                    Object [] substitution1 = new Object[] { new Short( isTrunkFlag )};
                    String notTrunkAd = 
                            HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                    "INVALID_TRUNK_VALUE",
                            isTrunkFlag + " is not a valid trunk adaptor.",
                            substitution1);   
                    
                    strErrBuffArrRefToRMCHandler.append("\r\n");
                    strErrBuffArrRefToRMCHandler.append(notTrunkAd);
                    continue;
                }

                //Check the trunk priority: 1-15 with VIO failover support, otherwise 0
                UnsignedInt8 vioTrunkFlag = null;
                // For a trunk adapter, the priority must be 1 to 15 when the CEC supports VIO
                // failover, and 0 otherwise. Both cases fail with 39.
                if( bIsTrunk )  {
                    if( (vioTrunkPriorities != null) ) {
                        vioTrunkFlag = (UnsignedInt8)vioTrunkPriorities.elementAt(i);
                        short vioTrunkFlagShort = vioTrunkFlag.shortValue();
                        if( (omCecManager.isVIOFailoverSupported()) && ((vioTrunkFlagShort < 1)
                                  || (vioTrunkFlagShort > 15)) ) {
                            results[i] = 39;
                            String invalidTrunk = 
                                    HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                            "INVALID_TRUNK_PRIORITY_VALUE",
                                    "Invalid trunk priority value.");   
                            
                            strErrBuffArrRefToRMCHandler.append("\r\n");
                            strErrBuffArrRefToRMCHandler.append(invalidTrunk);
                            continue;
                        } else if( !omCecManager.isVIOFailoverSupported() && (((UnsignedInt8) vioTrunkPriorities.elementAt(i)).intValue() != 0) ) {
                            results[i] = 39;
                            String invalidTrunk = 
                                    HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                            "INVALID_TRUNK_PRIORITY_VALUE",
                                    "Invalid trunk priority value.");   
                            
                            strErrBuffArrRefToRMCHandler.append("\r\n");
                            strErrBuffArrRefToRMCHandler.append(invalidTrunk);
                            continue;
                        }
                    }
                } else { // not trunk
                    // A non-trunk adapter may carry a priority only of 0. The size check lets a
                    // shorter priority list stand for zeros.
                    if(vioTrunkPriorities != null && vioTrunkPriorities.size() > i && (((UnsignedInt8) vioTrunkPriorities.elementAt(i)).intValue() != 0)) {
                        results[i] = 39;
                        Object [] substitution1 = new Object[] { ieeeFlag };
                        String invalidTrunk = 
                                HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                        "INVALID_TRUNK_PRIORITY_VALUE",
                                "Invalid trunk priority value.");   
                        
                        strErrBuffArrRefToRMCHandler.append("\r\n");
                        strErrBuffArrRefToRMCHandler.append(invalidTrunk);
                        continue;
                    }
                    vioTrunkFlag = new UnsignedInt8( (short)0 );
                }
                
                short[] vysTmpResults = new short[1];
                UnsignedInt8 vysTmpOnOff = new UnsignedInt8((short)0);
                Vector varyDrcIndex = new Vector();
                Vector varySlotIds = new Vector();
                
                // On the partition type with definition state 130, the empty slot is looked up by
                // DRC index and varied off before it is set. A vary result other than 11 skips the
                // slot with that result.
                if( 130 == partDefState ){
                    HMCLogger.log("Its an os400 partition so get the drc index to vary off the slot");
                    
                    try{
                        drcProperties = null;
                        drcProperties = hscHelper.getVirtualIoDrcIndexAndName(lparIndex, slotNum);
                    }
                    catch(Throwable th){
                        HMCLogger.log("Got exception getting the DRC Index of the empty Virtual slot" );
                        th.printStackTrace();
                        
                        HSCLogUtils.serverLog(th, HSCLogUtils._LPARClassLogInfo);
                        results[ i ] = 32;
                        Object [] substitution1 = new Object[] { slotNum };
                        String getDrcStr = 
                                HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                "GOT_EXCEPTION_GETTING_DRCNAME_INDEX",
                                "Error retrieving the DRC index for virtual slot "+slotNum+".",
                                substitution1);   
                        strErrBuffArrRefToRMCHandler.append("\r\n");
                        strErrBuffArrRefToRMCHandler.append(getDrcStr);
                        continue;
                    }
                    
                    HMCLogger.log("Calling the varyOnOffSlots function");
                    
                    HMCLogger.log("The DRC Index is :"+drcProperties.get("DRC_INDEX"));
                    varyDrcIndex.addElement(drcProperties.get("DRC_INDEX"));
                    varySlotIds.addElement(slotNum);
                    
                    // action and vysTmpOnOff are both 0 here, which is the off direction. The
                    // later calls pass 1 to vary the slot back on.
                    varyOnOffSlots(varyDrcIndex, lparIndex, hscHelper, vysTmpResults, lparId, 
                                     action, vysTmpOnOff, varySlotIds, false, errMsg);
                     
                    if( vysTmpResults[ 0 ] != 11) {                 
                        results[ i ] = vysTmpResults[ 0 ];
                        // make this best effort.  Do as many as we can.
                        continue;
                    } 
                }
                
                FspVioEtherConfig virtualEthernetConfig = new FspVioEtherConfig();
                virtualEthernetConfig.setIsIEEE( ieeeFlag );
                virtualEthernetConfig.setPortVid( portVidNum );
                virtualEthernetConfig.setAdditionalVids( additionalVlanIdArray );
                virtualEthernetConfig.setPriority( priority );
                virtualEthernetConfig.setIsTrunk( isTrunk );

                //init to 0 if null
                if (vioTrunkPriorities != null) {
                    virtualEthernetConfig.setTrunkPriority( vioTrunkFlag );
                } else {
                    virtualEthernetConfig.setTrunkPriority( new UnsignedInt8 ( (short)0 ) );
                }            
              
                //Get the MAC address for the new adapter.
                if (omCecManager.isEclipzCec()){
                    HMCLogger.log("PIDlparFunctions: This IS an eClipz managed system.");
                    HMCLogger.log("Calling PIVirtualEthernetMACAddressUtils.getMACAddress method.");
                    virtualEthernetConfig.setMACAddress( macAddrUtils.getMACAddress (lparIndex, slotNum ) );  
                }
                else{
                    HMCLogger.log("PIDlparFunctions: This IS NOT an eClipz managed system.");
                    HMCLogger.log("Calling PIVirtualEthernetMACAddressUtils.getMACAddress_Squadrons method.");
                    virtualEthernetConfig.setMACAddress( macAddrUtils.getMACAddress_Squadrons (lparIndex, slotNum ) );                   
                }
                
                HMCLogger.log("The Virtual Ethernet Config is :"+virtualEthernetConfig);
                if( 3 <= Trace.LEVEL ) {
                    Trace.trace("aplphscD", "The Virtual Ethernet Config is :"+virtualEthernetConfig);
                }
              
                try{
                    HMCLogger.log("Setting the Virtual ethernet");
                    hscHelper.setVirtualEthernetSlotConfiguration( lparIndex, slotNum, virtualEthernetConfig );
                    HMCLogger.log(" Finished Setting the Virtual ethernet");
                }
                catch(PIHscCmdMgrException hscCmdMgrEx){
                    hscCmdMgrEx.printStackTrace();
                    // Command manager ids 1552 and 1400 both map to the same 1552 message text.
                    if (hscCmdMgrEx.getHscExId().equals("1552") || hscCmdMgrEx.getHscExId().equals("1400")) {
                        errMsg += "\n" + HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1552");
                    } else if (hscCmdMgrEx.isExtendedError()) {
                        errMsg += "\n" + extractExtendedErrorExceptionString(hscCmdMgrEx,null);
                    } else {
                        errMsg += "\n" + hscCmdMgrEx.getMessage();
                    }

                    // The set failed after the slot was varied off, so for state 130 the slot is
                    // varied back on before the failure is recorded as 21.
                    if( 130 == partDefState ){
                        UnsignedInt8 actionOnForVarySet = new UnsignedInt8((short) 1);
                        HMCLogger.log("Calling the varyon slot since the set failed");
                        varyOnOffSlots(varyDrcIndex, lparIndex, hscHelper, vysTmpResults, lparId, 
                                 action, actionOnForVarySet, varySlotIds, false, errMsg);
                    }
                    
                    results[i] = 21;
                    Object [] substitution1 = new Object[] { slotNum } ;
                    String virNetDevcErrStr = 
                            HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                    "GOT_EXCEPTION_SETTING",
                            "Error seting Virtual slot " + slotNum + ".",
                            substitution1);   
                    
                    strErrBuffArrRefToRMCHandler.append("\r\n");
                    strErrBuffArrRefToRMCHandler.append(virNetDevcErrStr);         
                    continue;
                }
                catch(PIHscServerException hscServerEx){
                    HMCLogger.log( "Got exception seting the the Virtual ethernet slot" );
                    hscServerEx.printStackTrace();
                    
                    HSCLogUtils.serverLog(hscServerEx, HSCLogUtils._LPARClassLogInfo);
                    
                    if( 130 == partDefState ){
                        UnsignedInt8 actionOnForVarySet = new UnsignedInt8((short) 1);
                        HMCLogger.log("Calling the varyon slot since the set failed");
                        varyOnOffSlots(varyDrcIndex, lparIndex, hscHelper, vysTmpResults, lparId, 
                                     action, actionOnForVarySet, varySlotIds, false, errMsg);
                    }
                    
                    results[i] = 21;
                    Object [] substitution1 = new Object[] { slotNum };
                    String virNetDevcErrStr = 
                            HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                    "GOT_EXCEPTION_SETTING",
                            "Error setting Virtual I/O slot " + slotNum, 
                            substitution1); 
                    strErrBuffArrRefToRMCHandler.append("\r\n");
                    strErrBuffArrRefToRMCHandler.append(virNetDevcErrStr);
                    continue;
                }
                
                // For other partition types, the DRC name and index come from reading back the
                // configuration just written. If that read fails, the set is reverted. A revert
                // result of 28 turns the slot's result into 31.
                if( 130 != partDefState ){
                    FspVioEtherConfig setVirtualEthConfig = null;
                    
                    try{
                        HMCLogger.log("Getting the Virtual ethernet for DRCs");
                        setVirtualEthConfig = hscHelper.getVirtualEthernetSlotConfiguration(lparIndex, slotNum);
                    }
                    catch(Throwable th){
                        if (th instanceof PIHscCmdMgrException) {
                            PIHscCmdMgrException hscCmdMgrEx = (PIHscCmdMgrException) th;
                            if (hscCmdMgrEx.getHscExId().equals("1552") || hscCmdMgrEx.getHscExId().equals("1400")) {
                                errMsg += "\n"
                                        + HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1552");
                            } else if (hscCmdMgrEx.isExtendedError()) {
                                errMsg += "\n" + extractExtendedErrorExceptionString(hscCmdMgrEx, null);
                            } else {
                                errMsg += "\n" + hscCmdMgrEx.getMessage();
                            }
                        }

                        HSCLogUtils.serverLog(th, HSCLogUtils._LPARClassLogInfo);
                        th.printStackTrace();
                        
                        results[i] = 32;
                        Object [] substitution1 = new Object[] { slotNum };
                        String drcErrStr = 
                                HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                        "GOT_EXCEPTION_GETTING_DRCNAME_INDEX",
                                "Error retrieving the DRC index for virtual slot " + slotNum + ".",
                                substitution1);   
                        strErrBuffArrRefToRMCHandler.append("\r\n");
                        strErrBuffArrRefToRMCHandler.append(drcErrStr);
                        
                        UnsignedInt16 [] failedSlot = new UnsignedInt16[1];
                        failedSlot[0] = slotNum;
                        
                        //errResults is filled in by revertTheSet()
                        short[] errResults = new short [1];
                        
                        //Calling the revert if the call to get the drc name fails
                        revertTheSet(lparIndex, failedSlot, errResults, hscHelper,errMsg);
                        
                        if( errResults[0] == 28 ) {
                            results[i] = 31;
                            Object [] substitution2 = new Object[] { failedSlot };
                            String unableUnsetStr = 
                                    HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                            "EXCEP_DRC_UNABLE_TO_UNSET",
                                    "Unable to unset slot "+failedSlot+".",
                                    substitution2);   
                            
                            strErrBuffArrRefToRMCHandler.append("\r\n");
                            strErrBuffArrRefToRMCHandler.append(unableUnsetStr);
                        }
                        //revert done and continue the for loop for the rest of the slots
                        continue;
                    }//try catch for getting the set drc values.
                    
                    // successfulSlots, successfulDrcName and successfulDrcIndex grow together and
                    // stay index-aligned. The RMC step and slotTrim depend on that alignment.
                    successfulDrcName.addElement(setVirtualEthConfig.getDrcName());
                    successfulDrcIndex.addElement(setVirtualEthConfig.getDrcIndex());
                    HMCLogger.log("The drcIndex is :"+setVirtualEthConfig.getDrcIndex());
                    Trace.trace("aplphscF", "The drcIndex is :" + setVirtualEthConfig.getDrcIndex());
                }
                else {
                    HMCLogger.log("The drcName is :"+drcProperties.get("DRC_NAME"));
                    Trace.trace("aplphscF", "The drcName is :" + drcProperties.get("DRC_NAME"));
                    successfulDrcName.addElement(drcProperties.get("DRC_NAME"));
                    successfulDrcIndex.addElement(drcProperties.get("DRC_INDEX"));
                }
                
                results[ i ] = 11;
                successfulSlots.addElement(slotNum);
                HMCLogger.log("The slot number is :"+slotNum );
            }//end for loop for the number of slots.
            
            HMCLogger.log("Finished the setting of the slots");
            
            if( successfulSlots.size() > 0 ) {
                HMCLogger.log( "The Partition def state is :"+partDefState );
                // All surviving slots on a state-130 partition are varied on in one call. The
                // per-slot outcomes are then mapped back to positions in results.
                if( 130 == partDefState ){
                    HMCLogger.log( "Its an OS400 partition" );
                    short[] tempResult = new short[ successfulSlots.size() ];
                    UnsignedInt8 varyOMOnOff = new UnsignedInt8((short) 1);
                    HMCLogger.log("Calling the varyOnOffSlots function");
                    varyOnOffSlots(successfulDrcIndex, lparIndex, hscHelper, tempResult, lparId, 
                            action, varyOMOnOff, successfulSlots, true, errMsg);
                    
                    HMCLogger.log("updating the results array");
                    UpdateResultsArray( results, slotNums, successfulSlots, tempResult );
                }
                else {
                    HMCLogger.log( "Its an AIX partition" );
                    if( !skipRMC ) {
                        // doRMCFlows returns how many leading DRC names succeeded. The slots after
                        // that count are taken as RMC failures.
                        int tempResults = doRMCFlows( mRMCClient,successfulDrcName,lparId,
                                                        reqVirtualEthernetAdapPriority,
                                                        "slot","a",errMsg);
                        Trace.trace( "aplphscF","The number of successes after the RMC call is:" + tempResults);
                        HMCLogger.log( "The number of successes after the RMC call is:" + tempResults);
                        HMCLogger.log( "The number of elements in the before RMC is:" + successfulDrcName.size() );
                        
                        if( errMsg.trim().length() > 0 ) {
                            HMCLogger.log( "RMC err msg is: " + errMsg );
                        }
                        
                        // For example, with 5 set slots and 3 RMC successes, slots at positions 3
                        // and 4 are reverted. Their revert outcomes become 33 or 34 in results.
                        if( tempResults != successfulDrcName.size() ) {
                            //the slots after the successful RMC calls are the RMC failures
                            Vector vector = slotTrim( successfulSlots, tempResults );
                            short[] tempResult = new short[ vector.size() ];
                            
                            HMCLogger.log("Calling the revert function for the RMC failures");
                            revertTheSet(lparIndex, 
                                           (UnsignedInt16 [])vector.toArray( new UnsignedInt16[ vector.size()] ), 
                                        tempResult,hscHelper,errMsg);

                            setTheResultsArray(tempResult);
                            HMCLogger.log("updating the results array");
                            UpdateResultsArray( results, slotNums, vector, tempResult );
                        }//end if
                    }//end if
                }//end else is its an AIX or Linux partition
            }//end if
            
            // The pending RMC error text is appended and then cleared, so it is not carried into
            // the next call.
            String tmpRMCErrStr = getRMCError();
            if( tmpRMCErrStr.trim().length() != 0 ){//non empty
                strErrBuffArrRefToRMCHandler.append("\r\n");
                strErrBuffArrRefToRMCHandler.append(tmpRMCErrStr); 
            }

            //Build the error message to be sent back.
            String allErrs = (new StringBuffer()).append(errMsg).append(strErrBuffArrRefToRMCHandler.toString()).toString();
            
            //resetting the RMC error string 
            initializeRMCError();
            
            // Output order is the result array followed by the combined error text, in the same
            // wrapping style as the inputs.
            UnsignedInt8[] copyResults = _convertShortArrayToUint8(results);
            if( GlobalConfig.callMethodsWithValues ) {
                outParam.addElement(new CIMValue(copyResults, new CIMDataType(21)));
                outParam.addElement(new CIMValue(allErrs, new CIMDataType(9)));    
            } else {
                outParam.addElement(new CIMProperty("Results", new CIMValue(copyResults, new CIMDataType(21))));
                outParam.addElement(new CIMProperty("errMsg", new CIMValue(allErrs, new CIMDataType(9))));
            }
            HMCLogger.log( "The outParam Vector is :"+outParam );

            // The return value is always 0. Callers must read the per-slot codes from outParam.
            return new CIMValue(new UnsignedInt8((short) 0));
        }
        catch(Throwable th) {
            HSCLogUtils.serverLog( th,HSCLogUtils._LPARClassLogInfo );
            th.printStackTrace();
            // A PIHscServerException is rethrown as is. Any other Throwable is wrapped as 2925.
            if( th instanceof PIHscServerException ) {
                throw(PIHscServerException)th;
            }
            else {
                throw new PIHscServerException("2925",th);
            }
        }
        finally{
            if (lockHelper != null) {
                HMCLogger.log( "Releasing the FSP LOCK");
                lockHelper.unlock();
            }

            Trace.trace( "aplphscT", "<- PIDLPARUtils.addVirtualEthernet method" );
        }
    }
    
    /**
     * This functions sets the results for the slots reverted after RMC failures
     * @param results
     */
    private static void setTheResultsArray(short[] results) {
        Trace.trace( "aplphscT", "-> PIDlparFunctions.setTheResultsArray" );
        // A revert result of 28 (could not unset) becomes 34, and 11 (reverted) becomes 33. Other
        // codes are left unchanged.
        for( int c=0; c<results.length; c++ ) {
            if( results[ c ] == 28 ) {
                results[ c ] = 34;
            }
            //successfully reverted slots
            else if( results[ c ] == 11 ) {
                results[ c ] = 33;
            }
        }
        Trace.trace( "aplphscT", "<- PIDlparFunctions.setTheResultsArray" );
    }

    /**
     * Returns the elements of the vector starting at the given index.
     */
    private static Vector slotTrim(Vector slots, int start) {
        Trace.trace( "aplphscT", "-> PIDlparFunctions.slotTrim" );
        Vector trimmed = new Vector();
        // If start is at or beyond the vector size, the result is empty.
        for( int c=start; c<slots.size(); c++ ) {
            trimmed.addElement(slots.elementAt(c));
        }
        Trace.trace( "aplphscT", "<- PIDlparFunctions.slotTrim" );
        return trimmed;
    }

    /**
     * Marks the slots from the given index on as 33 in the results and removes them
     * from the slot and name vectors.
     */
    private static void slotTrimSuccess(Vector slots, int start, Vector allSlots, short[] results, Vector slotNames) {
        Trace.trace( "aplphscT", "-> PIDlparFunctions.slotTrimSuccess" );
        // Removing at start shifts later elements down, so the loop runs until the vector ends at
        // start. slots and slotNames must be index-aligned. Each slot must be present in allSlots,
        // because indexOf returns -1 otherwise.
        while( start < slots.size() ) {
            results[ allSlots.indexOf((UnsignedInt16) slots.elementAt(start)) ] = 33;
            slots.remove(start);
            slotNames.remove(start);
        }
        Trace.trace( "aplphscT", "<- PIDlparFunctions.slotTrimSuccess" );
    }
}
