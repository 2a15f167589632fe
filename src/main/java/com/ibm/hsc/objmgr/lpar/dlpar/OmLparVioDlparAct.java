package com.ibm.hsc.objmgr.lpar.dlpar;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.rmc.HSCRMCException;
import com.ibm.hsc.client.rmc.PIHSCRMCClient;
import com.ibm.hsc.client.rmc.PIHSCRMCClientFactory;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.fsp.cmdhelpers.FspVioScsiConfig;
import com.ibm.hsc.fsp.cmdhelpers.FspVirtualFCConfig;
import com.ibm.hsc.fsp.cmdhelpers.VioSlotState;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class OmLparVioDlparAct
{
    private PIHSCRMCClient mRmcClient = null;
    private OmLparMgr mLparMgr = null;

    public static final int VIRTUAL_OP_SUCCESS = 11;
    public static final int VIRTUAL_OP_FAILURE = 12;
    public static final int INVALID_VIRTUAL_SLOT_ID = 24;
    public static final int GOT_EXCEPTION_CLEARING = 28; 
    public static final int GOT_EXCEPTION_VARYING_ONOFF = 30; 
    public static final int EXCEP_DRC_UNABLE_TO_UNSET = 31; 
    public static final int GOT_EXCEPTION_GETTING_DRCNAME_INDEX = 32; 
    public static final int RMC_OPERATION_FAILED = 33; 
    public static final int RMC_RESET_FAILED = 34; 
    public static final int VARYONOFF_RESET_FAILED = 35; 
    private static final short CLASS_SERIAL = 2;
    private static final short CLASS_SCSI = 3;
    private static final int MIN_VIR_SLOT_NUM_SCSI = 2;
    private static final String DRC_NAME = "DRC_NAME";
    private static final String DRC_INDEX = "DRC_INDEX";
    private static final UnsignedInt8 VARY_OFF = new UnsignedInt8((short)0x00);
    private static final UnsignedInt8 VARY_ON = new UnsignedInt8((short)0x01);
    private static final UnsignedInt8 VARY_OFF_FORCE = new UnsignedInt8((short)0x02);
    //----------------------------------------------------------------------------
    // Constructor
    //----------------------------------------------------------------------------
    public OmLparVioDlparAct (OmLparMgr lparMgr) 
    {
        mLparMgr = lparMgr;
    }    

    // ----------------
    // Export PUBLIC methods

    public int removeVScsiServerAdapter (
        UnsignedInt16 slotNumber) throws PIHscServerException, RException
    {
        return removeVScsiSerialAdapter(slotNumber, new UnsignedInt16(0),
            new UnsignedInt8((short)0x05), true);
    }

    public int removeVScsiSerialAdapter (
        UnsignedInt16 slotNumber, UnsignedInt16 drcOwnerId,
        UnsignedInt8 rmcOpType, boolean withConfig) 
        throws PIHscServerException, RException
    {
        if(!verifySlotNum(slotNumber.intValue(), 1)) return INVALID_VIRTUAL_SLOT_ID;
        String drcName = null;
        UnsignedInt32 drcIndex = null;
        // got back of Uint8 values for another two flags - ignored.
        UnsignedInt8 configMemAlteredFlag=null;
        UnsignedInt8 configurationErrorFlag=null;
        short definitionState = 0;
        int result = VIRTUAL_OP_SUCCESS;

        try { 
            definitionState = ((UnsignedInt8) mLparMgr.getObject().getProperty(
                "DefinitionState")).shortValue();
        } catch (Throwable t) {
            t.printStackTrace();
            return VIRTUAL_OP_FAILURE;
        } 
        try {
            // Get the DRC index from VIO
            Hashtable vioSlotInfo = mLparMgr.getCecMgr().getCmdHelper().
                getVirtualIoDrcIndexAndName(mLparMgr.getLparIndexUint16(), slotNumber);
            drcIndex = (UnsignedInt32) vioSlotInfo.get(DRC_INDEX);
            byte[] drcN = (byte[]) vioSlotInfo.get(DRC_NAME); 
            // The DRC name arrives as a byte array with one trailing terminator byte, which is
            // dropped here; an empty array throws and is reported as
            // GOT_EXCEPTION_GETTING_DRCNAME_INDEX.
            drcName = new String(drcN, 0, drcN.length -1);
        } catch (Throwable t) {
            t.printStackTrace();
            return GOT_EXCEPTION_GETTING_DRCNAME_INDEX;
        } 
        // need to vary slot off if ProfileState is off
        if(130 == definitionState)
        {
            UnsignedInt8 varyOnOffFlags = withConfig ? VARY_OFF_FORCE : VARY_OFF;
            // The slot is always varied off with value 0x00 and null PPC flags. A failed vary-off
            // is kept in result, but the config is still cleared when withConfig is set.
            result = varyOnOffSlot(drcIndex, null, null, new UnsignedInt8((short)0x00), slotNumber, false);
        }
        if (withConfig) 
        {
            int result1 = revertTheSetSlotConfig(slotNumber);
            // A clear that fails takes precedence over a vary result. When it succeeds, the
            // vary-off result is returned.
            if (result1 != VIRTUAL_OP_SUCCESS) return result1;            
        } 
       return result;
    }

/**
 * Adds a VirtualSCSI adapter.
 * @param slotNumber the VSerial slot number assigned to VirtualSCSI adapter on client VIOS.
 * @param remoteLparID the Lpar ID of the server VIOS.
 * @param remoteSlotNumber the remote virtual slot number assigned to VirtualSCSI adapter on server VIOS.
 * @param adapterName the adapter name comming from the profile.
 * @return an RM error code.
 */
    public int addVScsiServerAdapter (UnsignedInt16 slotNumber,
        UnsignedInt16 remoteLparID, UnsignedInt16 remoteSlotNumber, String adapterName) 
        throws PIHscServerException, RException
    {
        return addVScsiServerAdapter(slotNumber, remoteLparID, remoteSlotNumber,
            adapterName, null, null);
    }

/**
 * Adds a VirtualSCSI adapter, or a VirtualFC adapter when WWPNs are given.
 * @param slotNumber the VSerial slot number assigned to VirtualSCSI adapter on client VIOS.
 * @param remoteLparID the Lpar ID of the server VIOS.
 * @param remoteSlotNumber the remote virtual slot number assigned to VirtualSCSI adapter on server VIOS.
 * @param adapterName the adapter name comming from the profile.
 * @param WWPN1 the WWPN for the first virtual path.
 * @param WWPN2 the WWPN for the second virtual path.
 * @return an RM error code.
 */
    public int addVScsiServerAdapter (UnsignedInt16 slotNumber,
        UnsignedInt16 remoteLparID, UnsignedInt16 remoteSlotNumber, String adapterName,
        UnsignedInt64 WWPN1, UnsignedInt64 WWPN2) 
        throws PIHscServerException, RException
    {
        UnsignedInt8 VirtualDeviceAttributes = new UnsignedInt8((short)0x01);
        UnsignedInt8 SupportHmcClient = new UnsignedInt8((short)0x00);
        UnsignedInt8 PriorityFlag = new UnsignedInt8((short)0x01);
        UnsignedInt16 drcOwnerId = new UnsignedInt16(0);
        UnsignedInt8 rmcOpType = new UnsignedInt8((short)0x05);
        return addVScsiSerialAdapter (slotNumber, remoteLparID, remoteSlotNumber,
            new UnsignedInt8(CLASS_SCSI), VirtualDeviceAttributes, 
            SupportHmcClient, drcOwnerId, rmcOpType, PriorityFlag, adapterName,
            WWPN1, WWPN2);
    }

/**
 * Adds a VirtualSCSI adapter with additional parameter.
 * @param slotNumber the VSerial slot number assigned to VirtualSCSI adapter on client VIOS.
 * @param remoteLparID the Lpar ID of the server VIOS.
 * @param remoteSlotNumber the remote virtual slot number assigned to VirtualSCSI adapter on server VIOS.
 * @param scsiAdapterType the SCSI adapter type = CLASS_SERIAL = 2 or CLASS_SCSI = 3.
 * @param virtualDeviceAttributes the virtual device attributes.
 * @param supportHmcClient the support HMC client flag.
 * @param drcOwnerId the DRC owner LPAR id - set to 0. TODO: verify???
 * @param rmcOpType the RMC operation type = 5.
 * @param priorityFlag the priority flag.
 * @param adapterName the adapter name comming from the profile.
 * @return an RM error code.
 */
    public int addVScsiSerialAdapter (UnsignedInt16 slotNumber,
        UnsignedInt16 remoteLparID, UnsignedInt16 remoteSlotNumber,
        UnsignedInt8  scsiAdapterType, UnsignedInt8 virtualDeviceAttributes,
        UnsignedInt8 supportHmcClient, UnsignedInt16 drcOwnerId,
        UnsignedInt8 rmcOpType, UnsignedInt8 priorityFlag, String adapterName) 
        throws PIHscServerException, RException
    {
        return addVScsiSerialAdapter (slotNumber, remoteLparID, remoteSlotNumber, 
            scsiAdapterType, virtualDeviceAttributes, supportHmcClient,
            drcOwnerId, rmcOpType, priorityFlag, adapterName, null, null);
    }

/**
 * Adds a VirtualSCSI adapter with additional parameter.
 * @param slotNumber the VSerial slot number assigned to VirtualSCSI adapter on client VIOS.
 * @param remoteLparID the Lpar ID of the server VIOS.
 * @param remoteSlotNumber the remote virtual slot number assigned to VirtualSCSI adapter on server VIOS.
 * @param scsiAdapterType the SCSI adapter type = CLASS_SERIAL = 2 or CLASS_SCSI = 3.
 * @param virtualDeviceAttributes the virtual device attributes.
 * @param supportHmcClient the support HMC client flag.
 * @param drcOwnerId the DRC owner LPAR id - set to 0. TODO: verify???
 * @param rmcOpType the RMC operation type = 5.
 * @param priorityFlag the priority flag.
 * @param adapterName the adapter name comming from the profile.
 * @param WWPN1 the WWPN for the first virtual path.
 * @param WWPN2 the WWPN for the second virtual path.
 * @return an RM error code.
 */
    public int addVScsiSerialAdapter (UnsignedInt16 slotNumber,
        UnsignedInt16 remoteLparID, UnsignedInt16 remoteSlotNumber,
        UnsignedInt8  scsiAdapterType, UnsignedInt8 virtualDeviceAttributes,
        UnsignedInt8 supportHmcClient, UnsignedInt16 drcOwnerId,
        UnsignedInt8 rmcOpType, UnsignedInt8 priorityFlag, String adapterName,
        UnsignedInt64 WWPN1, UnsignedInt64 WWPN2) 
        throws PIHscServerException, RException
    {
        if(!verifySlotNum(slotNumber.intValue(), 1))
            return INVALID_VIRTUAL_SLOT_ID;
        String drcName = null;
        // got back of Uint8 values for another two flags - ignored.
        UnsignedInt8 configMemAlteredFlag=null;
        UnsignedInt8 configurationErrorFlag=null;
        UnsignedInt32 drcIndex = null;
        int result = -1;
        short definitionState = 0;

        try { 
            definitionState = ((UnsignedInt8) mLparMgr.getObject().getProperty(
                "DefinitionState")).shortValue();
        } catch (Throwable t) {
            t.printStackTrace();
            return VIRTUAL_OP_FAILURE;
        } 
        try {
            // Get the DRC index from VIO
            Hashtable vioSlotInfo = mLparMgr.getCecMgr().getCmdHelper().
                getVirtualIoDrcIndexAndName(mLparMgr.getLparIndexUint16(), slotNumber);
            drcIndex = (UnsignedInt32) vioSlotInfo.get(DRC_INDEX);
            byte[] drcN = (byte[]) vioSlotInfo.get(DRC_NAME); 
            drcName=new String(drcN, 0, drcN.length -1);
        } catch (Throwable t) {
            t.printStackTrace();
            return GOT_EXCEPTION_GETTING_DRCNAME_INDEX;
        } 
        // on vary off if ProfileState is off
        if(130 == definitionState) {
            result = varyOnOffSlot(drcIndex, null, null, new UnsignedInt8((short)0x00), slotNumber, false);
            if (result != VIRTUAL_OP_SUCCESS) return result;
        }
        // TODO: adapterName ?
        if (null == WWPN1) 
            result=setScsiSerialConfig(slotNumber, remoteLparID, remoteSlotNumber,
                virtualDeviceAttributes, supportHmcClient, priorityFlag, scsiAdapterType);
        else
            result=setFcConfig(slotNumber, remoteLparID, remoteSlotNumber,
                virtualDeviceAttributes, priorityFlag, scsiAdapterType, WWPN1, WWPN2);
        if ( result != VIRTUAL_OP_SUCCESS) return result;

        if(130 == definitionState) 
            result = varyOnOffSlot(drcIndex, null, null, new UnsignedInt8((short)0x01), slotNumber, true);
        else if ((2 == definitionState) ||
            (4 == definitionState)) {
            // doRmcFlows returns the number of resources that succeeded. One resource is sent, so
            // anything other than 1 means the operation failed, and the config written above is
            // cleared.
            if (doRmcFlows(drcName, drcOwnerId, rmcOpType, "slot", "a") != 1) {
                int result1 = revertTheSetSlotConfig(slotNumber);
                if (result1 != VIRTUAL_OP_SUCCESS) result = RMC_RESET_FAILED;
                else result = RMC_OPERATION_FAILED;
            } else if((null != adapterName) && (!configAdapter(drcName, adapterName))) {
                // configAdapter always returns true, so this removal is never reached at present.
                result=removeVScsiServerAdapter(slotNumber);
            }
        } else result = VIRTUAL_OP_SUCCESS;
        return result;
    }
    // ----------------
    // Export "private" methods

    private boolean configAdapter(String drcName, String adapterName)
    {
        // Do nothing for now (RAS). Adapter config will be done from UI.
        return true;
    }    

/**
 * Set VirtualSCSI adapter with additional parameter.
 * @param slotNumber the VSerial slot number assigned to VirtualSCSI adapter on client VIOS.
 * @param remoteLparID the Lpar ID of the server VIOS.
 * @param remoteSlotNumber the remote virtual slot number assigned to VirtualSCSI adapter on server VIOS.
 * @param virtualDeviceAttributes the virtual device attributes.
 * @param supportHmcClient the support HMC client flag.
 * @param priorityFlag the priority flag.
 * @param scsiAdapterType the SCSI adapter type = CLASS_SERIAL = 2 or CLASS_SCSI = 3.
 * @return an RM error code.
 */
    public int setScsiSerialConfig(UnsignedInt16 slotNumber,
        UnsignedInt16 remoteLparID, UnsignedInt16 remoteSlotNumber,
        UnsignedInt8 virtualDeviceAttributes, UnsignedInt8 supportHmcClient,
        UnsignedInt8 priorityFlag, UnsignedInt8 scsiAdapterType)
        throws PIHscServerException, RException 
    {
        FspVioScsiConfig scsiSlotConfig = null;
        UnsignedInt16 lparIndexUint16=new UnsignedInt16(mLparMgr.getLparIndex());
        scsiSlotConfig = new FspVioScsiConfig();
        scsiSlotConfig.setServerLparId(remoteLparID);
        scsiSlotConfig.setServerVirtSlotNum(remoteSlotNumber);
        scsiSlotConfig.setVirtDeviceAttr(virtualDeviceAttributes);
        scsiSlotConfig.setSupportHmcClient(supportHmcClient);
        scsiSlotConfig.setPriorityFlag(priorityFlag);
        if(scsiAdapterType.shortValue()==CLASS_SCSI) 
        {
            HMCLogger.log("Setting the device class to SCSI");
            // The classes are written crossed over: a CLASS_SCSI (3) request stores CLASS_SERIAL
            // (2), and a CLASS_SERIAL (2) request stores CLASS_SCSI (3). Any other type leaves the
            // device class unset.
            scsiSlotConfig.setVirtDeviceClass(new UnsignedInt8(CLASS_SERIAL));
        } 
        else if(scsiAdapterType.shortValue()==CLASS_SERIAL) 
        {
            HMCLogger.log("Setting the device class to Serial");
            scsiSlotConfig.setVirtDeviceClass(new UnsignedInt8(CLASS_SCSI));
        }
        HMCLogger.log("The Virtual SCSI Config class is :"+scsiSlotConfig);
        HMCLogger.log("Sending the setVirtualScsiSerialConfig cmd");
        try 
        {
            mLparMgr.getCecMgr().getCmdHelper().setVirtualScsiSerialConfig(
                mLparMgr.getLparIndexUint16(), slotNumber, scsiSlotConfig); 
            HMCLogger.log("Finished the setVirtualScsiSerialConfig cmd");
        } 
        catch (Throwable t) 
        {
            HMCLogger.log("Got exception getting the the Virtual serial/scsi slot");
            t.printStackTrace();
            HSCLogUtils.serverLog(t,HSCLogUtils._LPARClassLogInfo);
            // A failed config write is undone by clearing the slot. The return code shows whether
            // that clear also failed.
            int result1 = revertTheSetSlotConfig(slotNumber);
            if(result1 == GOT_EXCEPTION_CLEARING) return EXCEP_DRC_UNABLE_TO_UNSET;
            else return GOT_EXCEPTION_GETTING_DRCNAME_INDEX;
        } 
        return VIRTUAL_OP_SUCCESS;
    }
/**
 * Set VirtualFC adapter with additional parameter.
 * @param slotNumber the VSerial slot number assigned to VirtualSCSI adapter on client VIOS.
 * @param remoteLparID the Lpar ID of the server VIOS.
 * @param remoteSlotNumber the remote virtual slot number assigned to VirtualSCSI adapter on server VIOS.
 * @param virtualDeviceAttributes the virtual device attributes.
 * @param priorityFlag the priority flag.
 * @param scsiAdapterType the SCSI adapter type = CLASS_SERIAL = 2 or CLASS_SCSI = 3.
 * @param WWPN1 the WWPN for the first virtual path.
 * @param WWPN2 the WWPN for the second virtual path.
 * @return an RM error code.
 */
    public int setFcConfig(UnsignedInt16 slotNumber, UnsignedInt16 remoteLparID, 
        UnsignedInt16 remoteSlotNumber, UnsignedInt8 virtualDeviceAttributes, 
        UnsignedInt8 priorityFlag, UnsignedInt8 scsiAdapterType,
        UnsignedInt64 WWPN1, UnsignedInt64 WWPN2)
        throws PIHscServerException, RException 
    {
        UnsignedInt16 lparIndexUint16=new UnsignedInt16(mLparMgr.getLparIndex());
        FspVirtualFCConfig virtualFcConfig = new FspVirtualFCConfig();
        virtualFcConfig.setRemoteLparId(remoteLparID);
        virtualFcConfig.setRemoteVirSlotNum(remoteSlotNumber);
        virtualFcConfig.setVirtDeviceAttr(virtualDeviceAttributes);
        virtualFcConfig.setWWPN1(WWPN1);
        virtualFcConfig.setWWPN2(WWPN2);
        virtualFcConfig.setPriorityFlag(priorityFlag);

        HMCLogger.log("Sending the setVirtualFCConfig cmd");
        try 
        {
            mLparMgr.getCecMgr().getCmdHelper().setVirtualFCConfigCmd(
                mLparMgr.getLparIndexUint16(), slotNumber, virtualFcConfig); 
            HMCLogger.log("Finished the setVirtualFCConfig cmd");
        }
        catch (Throwable t)
        {
            HMCLogger.log("Got exception getting the the Virtual FC slot");
            t.printStackTrace();
            HSCLogUtils.serverLog(t,HSCLogUtils._LPARClassLogInfo);
            int result2 = revertTheSetSlotConfig(slotNumber);
            if(result2 == GOT_EXCEPTION_CLEARING) return EXCEP_DRC_UNABLE_TO_UNSET;
            else return GOT_EXCEPTION_GETTING_DRCNAME_INDEX;
        }

        return VIRTUAL_OP_SUCCESS;
    }
    
    public PIHSCRMCClient getRmcClient()
    {
        // The client is created once and cached. A failed creation returns null and leaves nothing
        // cached, so the next call tries again.
        if (null != mRmcClient) return mRmcClient;
        try 
        {
            mRmcClient=
                PIHSCRMCClientFactory.getInstance(
                mLparMgr.getCecMgr().getSysName()).
                createRMCClient(mLparMgr.getLparName());
            HMCLogger.log("mRmcClient = " + mRmcClient);
        }
        catch(Throwable t)
        {
            HMCLogger.log("Got Exception while trying to create RMC Client");
            t.printStackTrace();
            return null;
        }
        return mRmcClient;
    }
    // ----------------
    // Export "private" methods

    // checks the minimum slot num, owner indexes
    private boolean verifySlotNum(int slotNumber, int minId) 
        throws PIHscServerException, RException
    {
        // 0xFFFF is rejected before any property lookup.
        if(0xFFFF == slotNumber) return false;
        int lparId = -1, maxVirtualSlot = -1;
        try
        {
            maxVirtualSlot = ((UnsignedInt16) mLparMgr.getObject().getProperty(
                "CurMaxVirtualIOSlots")).intValue();
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
        return mLparMgr.validVirtualSlot(minId, maxVirtualSlot, slotNumber, true);
    }

    // get next non-vasi vios slot numbers in profile land, one
    // for each entry of slotNums.
    public boolean getNextNonVasiVioSlotNum(UnsignedInt16[] slotNums)
    throws RException, PIHscServerException
    {
        Vector existingVirtualSlotNums = null;
        HMCLogger.log("need the slot num for "+slotNums.length +" slots");
        // reserve slots below 11 for vassist
        int startId = 2;
        if (mLparMgr.isEClipzVios())
            startId = 11;
        for(int i=0; i<slotNums.length ; ++i)
            slotNums[i] = null;
        int maxVirtualSlot = ((UnsignedInt16) mLparMgr.getObject().getProperty(
            "CurMaxVirtualIOSlots")).intValue();
        HMCLogger.log("max vio slot num for " + 
            mLparMgr.getLparName() + " is "+maxVirtualSlot);
        // Counts the slots from startId up to the maximum. With startId 11 and maxVirtualSlot 20,
        // at most 9 slots can be requested.
        if(slotNums.length > (maxVirtualSlot-startId)) return false;

        existingVirtualSlotNums = getExistingVirtualSlotNums();
        if ((null == existingVirtualSlotNums) || 
            (0 == existingVirtualSlotNums.size()))
        {
            // no existing slot numbers, just fill all the avail slot ids
            for(int i =0; i< slotNums.length; ++i)
                slotNums[i] = new UnsignedInt16(i+startId);
            return true;
        }
        HMCLogger.log("existing slot nums is " + existingVirtualSlotNums);
       
        // Compares against the whole maximum, reserved slots included. The vasi branch below
        // repeats the check after taking out existing slots below startId.
        if(slotNums.length+existingVirtualSlotNums.size() > maxVirtualSlot)
        {
            HMCLogger.log("exceed max return");
            return false;
        }
        // this is vasi box
        if (startId != 2)
        {
            int nonReserveNum = existingVirtualSlotNums.size();
            // Counts existing slots at or above startId. With existing slots {2, 5, 12} and
            // startId 11, nonReserveNum is 1.
            for (int i=existingVirtualSlotNums.size()-1; i>=0; --i)
            {
                UnsignedInt16 uint16_i = (UnsignedInt16)
                    existingVirtualSlotNums.elementAt(i);
                if (uint16_i.intValue() < startId)
                    nonReserveNum--;
            }
            //
            // the actual existing vios slot num will be
            // ${existingVirtualSlotNums.size} - reserved_num
            // if existing vios slot num is larger than max_vios_slot_num,
            // return false to the caller
            HMCLogger.log("nonReserveNum:"+nonReserveNum);
            if (slotNums.length+nonReserveNum > maxVirtualSlot)
                return false;
        }
        // record next available slot number
        int nextNum = startId;
        // record settled slot number
        int curNum = 0;
        // The scan stops before maxVirtualSlot, so only numbers startId through maxVirtualSlot-1
        // are handed out. That matches the bound used by the empty-existing branch above.
        while ( (nextNum < maxVirtualSlot) &&
            (curNum < slotNums.length) )
        {
            boolean isTaken = false;
            //
            // first search the vios slot nums already suggested
            //
            for (int j=0; j<curNum; j++)
            {
                if (slotNums[j].intValue() == nextNum)
                {
                    isTaken = true;
                    break;
                }
            }
            //
            // search existing vios slot num, if this
            // slot num is taken, isTaken will be true
            //
            if (isTaken == false)
            {
                for (int j=0; j<existingVirtualSlotNums.size(); j++)
                {
                    UnsignedInt16 uint16_i = (UnsignedInt16)
                        existingVirtualSlotNums.elementAt(j);
                    if (nextNum == uint16_i.intValue())
                    {
                        isTaken = true;
                        break;
                    }
                }
            }
            if (isTaken == false)
            {
                // this slot is not taken, so assign
                // this available slot num to caller
                slotNums[curNum++] = new UnsignedInt16(nextNum);
            }
            nextNum++;
        }
        // not enough avail vios slot...so return false
        if (curNum < slotNums.length)
        {
            for(int i=0; i< slotNums.length;i++)
            {
                slotNums[i] = null;
            }
            return false;
        }
        return true;
    }
    public Vector getExistingVirtualSlotNums()
    throws RException, PIHscServerException
    {
        Vector existingVirtualSlotNums = new Vector();
        UnsignedInt16 curMaxVirtualSlot = (UnsignedInt16)
            mLparMgr.getObject().getProperty("CurMaxVirtualIOSlots");
        //TODO:need the rspHelper param ?
        VioSlotState[] res = mLparMgr.getCecMgr().getCmdHelper().
            getFspLparVioSlotStates(mLparMgr.getLparIndexUInt16(), 
            new UnsignedInt16(0x00), curMaxVirtualSlot).getVioSlotStates();
        if((null == res) || (res.length < 1))
        {
                return existingVirtualSlotNums;
        }
        for(int i=0 ; i<res.length; i++)
        {
            // Slots whose state is nonzero count as in use.
            if(0 != res[i].slotState.intValue())
            {
                existingVirtualSlotNums.addElement(res[i].slotNumber);
            }
        }
        return existingVirtualSlotNums;
    }
    private void getVSlotNumForOneDev(Vector slotNums, int dev,
        String vslotSpec)
    throws RException
    {
        Vector assoc = mLparMgr.getObject().associators(dev);
        if ((null == assoc) || (assoc.size() == 0))
                return;
        for (int i=0; i<assoc.size(); ++i)
        {
                RObject childObj = (RObject) assoc.elementAt(i);
                String vslotNum = (String) childObj.getProperty(vslotSpec);
                HMCLogger.log("add slot id: "+vslotNum);
                slotNums.addElement(new UnsignedInt16(vslotNum));
        }
    }

    public void varyOnOffSlots(Vector drcIndexes, UnsignedInt16 varyTimeIoIndexForPPC,
        int[] result, UnsignedInt16 varyTimeSlotNumForPPC, UnsignedInt8 varyTimeFlagsForPPC, 
        UnsignedInt8 varyValueForPPC, UnsignedInt16 varyTimeSlotNumForError, boolean doConfigReset)
    {
        HMCLogger.log("In varyOnSlots");
        // result must be at least as long as drcIndexes. Each entry receives that slot's own
        // status, and a failure does not stop the loop.
        for(int i =0; i < drcIndexes.size(); i++) {
            result[i] = varyOnOffSlot( (UnsignedInt32)drcIndexes.elementAt(i),
                varyTimeSlotNumForPPC, varyTimeFlagsForPPC, varyValueForPPC,
                varyTimeSlotNumForError, doConfigReset);
        }
    }
/**
 * vary on/off a slot.
 * @param drcIndex - the Slot's DRCIndex.
 * @param varyTimeIoIndexForPPC - optional parameter only for ppc platform.
 * @param varyTimeFlagsForPPC - optional flag only for ppc platform.
 * @param varyValueForPPC The varyOn on value.
 * @param varyTimeSlotNumForError - The slot to rest to if varing on fails.
 * @param doConfigReset - reset the slot config in case of varying ON failure.
 * @return - an int value of errors defined in this class.
 */
    public int varyOnOffSlot(UnsignedInt32 drcIndex, UnsignedInt16 varyTimeIoIndexForPPC,
        UnsignedInt8 varyTimeFlagsForPPC, UnsignedInt8 varyValueForPPC,
        UnsignedInt16 varyTimeSlotNumForError,  boolean doConfigReset)
    {
        int result = VIRTUAL_OP_SUCCESS;
        HMCLogger.log("In varyOnSlot, The drcindex is : "+drcIndex);
        if(null == varyTimeIoIndexForPPC) 
            varyTimeIoIndexForPPC = new UnsignedInt16(0x00);
        if(null == varyTimeFlagsForPPC) 
            varyTimeFlagsForPPC = new UnsignedInt8((short)0x00);
        try 
        {
            mLparMgr.getCecMgr().getCmdHelper().varyOnOffIo(mLparMgr.getLparIndexUint16(),
                varyTimeIoIndexForPPC, drcIndex, varyValueForPPC, varyTimeFlagsForPPC);
        } 
        catch (Throwable t) 
        {
            t.printStackTrace();
            HSCLogUtils.serverLog(t,HSCLogUtils._LPARClassLogInfo);
            if (doConfigReset)
            {
                // The slot config is cleared only when doConfigReset is set.
                // VARYONOFF_RESET_FAILED means both the vary and the clear failed.
                int result1 = revertTheSetSlotConfig(varyTimeSlotNumForError);
                if (result1 == GOT_EXCEPTION_CLEARING) 
                	return VARYONOFF_RESET_FAILED;
                else 
                	return GOT_EXCEPTION_VARYING_ONOFF;
            }
            else return GOT_EXCEPTION_VARYING_ONOFF;
        }
        return result;
    }
    public int revertTheSetSlotConfig(UnsignedInt16 slotNumber)
    {
        HMCLogger.log("In revertTheSet");
        int result = VIRTUAL_OP_SUCCESS;
        UnsignedInt16 lparIndexUint16 = mLparMgr.getLparIndexUint16();
        try
        {
            mLparMgr.getCecMgr().getCmdHelper().clearVirtualIoSlotConfiguration(
                lparIndexUint16, slotNumber);
        }
        catch(Throwable t)
        {
            t.printStackTrace();
            HSCLogUtils.serverLog(t,HSCLogUtils._LPARClassLogInfo);
            result = GOT_EXCEPTION_CLEARING;
        }
        return result;
    }

    public void revertTheSet(UnsignedInt16[] slotNumbers, int[] result)
    {
        HMCLogger.log("In revertTheSet");
        for(int i = 0; i < slotNumbers.length; i++) 
        {
            result[i] = revertTheSetSlotConfig(slotNumbers[i]);
        }
    }
    public int doRmcFlows(String rsrcId, UnsignedInt16 drcOwnerId, UnsignedInt8 dynamicOpType,
        String rsrcType, String rmcOp)
    {
        Vector rsrcNames = new Vector();
        int rmcRet = 0, rmcSuccess = 0;
        try {
            int lparCaps = ((UnsignedInt32) mLparMgr.getProperty(
                "DLPARCapabilities")).intValue();
            // The client is created only when DLPAR capability bit 0x04 is set. If the bit is
            // clear and no client is cached yet, the method returns 0, which callers read as
            // failure.
            if ((lparCaps & 0x04) != 0) { 
                getRmcClient();
            }
            if (null == mRmcClient) { 
               HMCLogger.log("cannot create rmc client");
               return rmcSuccess;
            }   
            rsrcNames.addElement(rsrcId); 
            HMCLogger.log("Starting RMC for virtual IO "+rmcOp+" operation");
                 rmcRet = mRmcClient.rmcDLPAROp(rsrcNames.size(),
                     drcOwnerId.intValue(), dynamicOpType.shortValue(), rsrcType,
                     (String[])rsrcNames.toArray(new String[rsrcNames.size()]), rmcOp);
            HMCLogger.log("Finished RMC for Virtual IO "+rmcOp+" operation - total = "+rmcRet);
        }
        catch (Throwable t)
        {
            HMCLogger.log("RMC IO operation failed ");
            t.printStackTrace();
            String msg = t.getMessage();
            HMCLogger.log("exception msg = "+msg);
            if (t instanceof HSCRMCException) {
                HSCRMCException rmc = (HSCRMCException)t;
                // A partial RMC failure still reports how many resources succeeded. Any other
                // exception reports 0.
                rmcSuccess = rmc.getNumberOfSuccesses();
            } 
            return rmcSuccess;
        }
        return rmcRet;
    }
}
