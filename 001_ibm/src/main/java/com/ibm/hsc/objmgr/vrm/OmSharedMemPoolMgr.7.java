package com.ibm.hsc.objmgr.vrm;

import java.util.Iterator;
import java.util.List;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.parsers.vios.VRMResponseParser;
import com.ibm.hsc.client.MemDeviceDataBean;
import com.ibm.hsc.client.rmc.PspInfoReturnData;
import com.ibm.hsc.client.rmc.RmcViosMgrClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class OmSharedMemPoolMgr {

    // A member variable used to send commands down to the VIOS
    private RmcViosMgrClient rmcClient;

    private OmCecMgr cecMgr;


    private int removePagingDevice(String viosName,UnsignedInt64 streamId) throws PIHscServerException
    {
        HMCLogger.log("Entering OmSharedMemPoolMgr::removePagingDevice()");
        HMCLogger.log("lparName:"+viosName);

        // The partition state and PSP capability are checked before any command goes to the VIOS.
        // A failed check stops the call before anything is changed.
        OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, viosName);
        PspInfoReturnData returnData=rmcClient.removePagingDevice(viosName,streamId);
        OmSharedMemPoolUtils.checkRMCReturnCode(returnData.getRmcReturnCode());
        int retCode=returnData.getCmdReturnCode();
        // Code 83 from the VIOS counts as success here, just like 0. Every other non-zero code
        // goes to the shared return-code check, which raises the error for it.
        if((retCode!=0) && (retCode!=83))
        {
            OmSharedMemPoolUtils.checkViosMgrReturnCode(retCode);
        }
        HMCLogger.log("Exiting OmSharedMemPoolMgr::removePagingDevice()");
        // Always returns 0. Any failure is reported by an exception instead.
        return 0;
    }
    
    private int removeAllPagingDevices(String viosName,UnsignedInt8 poolId) throws PIHscServerException
    {
        HMCLogger.log("Entering OmSharedMemPoolMgr::removeAllPagingDevices()");
        HMCLogger.log("lparName:"+viosName);
        HMCLogger.log("poolID:"+poolId);
        
        OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, viosName);
        PspInfoReturnData returnData=rmcClient.removeAllPagingDevices(viosName, poolId);
        OmSharedMemPoolUtils.checkRMCReturnCode(returnData.getRmcReturnCode());
        int retCode=returnData.getCmdReturnCode();
        // Unlike single removal, only 0 is success here, so code 83 reaches the return-code check.
        if(retCode!=0)
        {
            OmSharedMemPoolUtils.checkViosMgrReturnCode(retCode);
        }
        HMCLogger.log("Exiting OmSharedMemPoolMgr::removeAllPagingDevices()");
        return 0;
    }       

    /**
     * Common code for static/dynamic add paging device.
     *
     * @param lparName
     * @param poolId
     * @param streamId
     * @param redundant
     * @param deviceName
     * @param size
     * @param deviceType
     * @return 0 - success
     * @throws PIHscServerException
     * @throws RException
     */
    private int addPagingDevice(String lparName, UnsignedInt8 poolId,UnsignedInt64 streamId, boolean redundant,
                                String deviceName, UnsignedInt32 size, String deviceType) throws PIHscServerException, RException {
        HMCLogger.log("Entering OmSharedMemPoolMgr::createPagingDevice()");
        HMCLogger.log("lparName="+lparName);
        HMCLogger.log("poolId = "+poolId);
        HMCLogger.log("JDOE!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

        OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, lparName);

        // The VIOS command takes the redundancy flag as the text "yes" or "no", not as a boolean.
        String redundantVal = (redundant) ? "yes" : "no";

        PspInfoReturnData returnData = rmcClient.createPagingDevice(lparName,poolId,streamId,redundantVal,
                                                           deviceName, deviceType, size,true);

        OmSharedMemPoolUtils.checkRMCReturnCode(returnData.getRmcReturnCode());
        int retCode = returnData.getCmdReturnCode();

        if(retCode!=0)
        {
            HMCLogger.log("createPagingDevice: vios command return code = "+retCode);
            // Code 91 is logged as an invalid paging pool. The pool is then created with cleanup
            // on and the same create is tried again one time. If that second try fails for any
            // reason, it throws, with no further retry.
            if(retCode==91) {
                // invalid paging pool
                HMCLogger.log("createPagingDevice:invalid paging pool returned, create the paging pool.");
                // create the paging pool
                createPagingPool(lparName,poolId,true);

                // recreate a paging device
                returnData = rmcClient.createPagingDevice(lparName,poolId,streamId,redundantVal,
                                                       deviceName, deviceType, size,true);

                OmSharedMemPoolUtils.checkRMCReturnCode(returnData.getRmcReturnCode());
                retCode = returnData.getCmdReturnCode();
                if(retCode != 0) {
                    OmSharedMemPoolUtils.checkViosMgrReturnCode(retCode);
                }
            }
            else
            {
                OmSharedMemPoolUtils.checkViosMgrReturnCode(retCode);
            }
        }

        HMCLogger.log("Exiting OmSharedMemPoolMgr::createPagingDevice()");

        return 0;

    }

    private String getPagingAndStorageInfo(String viosName,OmLparMgr omLparMgr,UnsignedInt8 poolId, StringBuffer message) throws PIHscServerException
    {
        HMCLogger.log("Entering OmSharedMemPoolMgr::getPaingAndStorageInfo()");
        HMCLogger.log("viosName:"+viosName);

        String pspFullXmlData="";

        PspInfoReturnData returnData= rmcClient.queryPagingDevice(viosName, poolId, null, null,null,null, null,true);
        OmSharedMemPoolUtils.checkRMCReturnCode(returnData.getRmcReturnCode());
        int retCode=returnData.getCmdReturnCode();

        // Code 80 is not thrown. It adds the A494 message naming the partition and returns null,
        // which tells the caller to stop.
        if(retCode==80)        {
            message.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A494","",
                               new String[] {omLparMgr.getUserDefinedName()}));
            return null;
        }
        // Code 83 does not throw, so the XML is returned even when it may be empty.
        if((retCode!=0) && (retCode!=83)) {
            /* return ok if no common devices */
            OmSharedMemPoolUtils.checkViosMgrReturnCode(retCode);
        }

        pspFullXmlData=returnData.getPSPXmlData();
        HMCLogger.log("Exiting OmSharedMemPoolMgr::getPagingAndStorageInfo()");

        /* pspFullXmlData may return empty string */
        return pspFullXmlData;

    }

    private String getRedundantBlockDevices(String viosName) throws PIHscServerException {

        /* get redundant devices on the exisitng psp */
        HMCLogger.log("Entering OmSharedMemPoolMgr::getRedundantBlockDevices()");
        HMCLogger.log("viosName:" + viosName);

        String pspFullXmlData = "";

        OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, viosName);
        PspInfoReturnData returnData= rmcClient.queryBlockDevice(viosName, null, null, null, "yes", "pv");
        OmSharedMemPoolUtils.checkRMCReturnCode(returnData.getRmcReturnCode());

        int retCode = returnData.getCmdReturnCode();
        // Code 83 is treated as success, so the returned XML can be empty. This query asks only
        // for redundant ("yes") physical volume ("pv") block devices.
        if ((retCode != 0) && (retCode != 83)) {
            /* return ok if no common devices */
            OmSharedMemPoolUtils.checkViosMgrReturnCode(retCode);
        }

        pspFullXmlData = returnData.getPSPXmlData();

        HMCLogger.log("Exiting OmSharedMemPoolMgr::getRedundantBlockDevices()");
        return pspFullXmlData;
    }

    private void setLparPSPAttribute(UnsignedInt16 lparIndex,UnsignedInt8 isPsp) throws RException, PIHscServerException
    {
        HMCLogger.log("Entering OmSharedMemPoolMgr::setLparPSPAttribute():isPsp = "+isPsp.byteValue());
        // A null index does nothing: no lookup and no error. An index with no partition behind it
        // throws A41B before any command is sent.
        if(lparIndex!=null) {
            OmLparMgr psp=cecMgr.getLparMgr(lparIndex.intValue());
            if(psp==null) throw new PIHscServerException("A41B", new String[] {lparIndex.toString()}, null);
            try {
                cecMgr.getCmdHelper().setLparPSPAttribute(lparIndex,isPsp);
            } catch (PIHscCmdMgrException e) {
                HMCLogger.log("KSMITH: setLparPSPAttribute: unable to set PSP attribute");
                // The command-manager error is wrapped and re-thrown as a server exception named
                // for the partition, with the original kept as its cause.
                throw new PIHscServerException("A415", new String[] {psp.getUserDefinedName()}, e);
            }
        }
        HMCLogger.log("Exiting OmSharedMemPoolMgr::setLparPSPAttribute()");
    }

    private void reCreatePhysicalPagingDevices(String pspNameWithRecoveryEndableOn,String pspNameWithRecoveryEndableOff, UnsignedInt8 poolId,StringBuffer message) throws PIHscServerException, RException {
        HMCLogger.log("Entering OmSharedMemPoolMgr::reCreatePhysicalPagingDevices()");
        OmLparMgr pspWithRecoveryEndableOn= cecMgr.getLparMgr(pspNameWithRecoveryEndableOn);
        OmLparMgr pspWithRecoveryEndableOff= cecMgr.getLparMgr(pspNameWithRecoveryEndableOff);

        MemDeviceDataBean bean=new MemDeviceDataBean();
        MemDeviceDataBean redundantBean=new MemDeviceDataBean();
        /* get the paging and storage info for disabled device */
        String pspFullXmlData=null;
        try {
            // A null result means the source answered code 80 and the message already holds A494,
            // so nothing more is done. Any other failure is caught and added to the message
            // instead of being thrown, so this method only reports problems through the message.
            pspFullXmlData=getPagingAndStorageInfo(pspNameWithRecoveryEndableOn,pspWithRecoveryEndableOn,poolId,message);
            if(pspFullXmlData==null) return;
        } catch (PIHscServerException e) {
            message.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A483","",
                               new String[] {pspWithRecoveryEndableOn.getUserDefinedName()}));
            message.append(":");
            message.append(e.getErrorMsg());
            message.append("\n");
            return;
        }
        MemDeviceDataBean cidBean;
        cidBean=queryPagingDevices(pspNameWithRecoveryEndableOn,poolId,null,null,null,null,null,null,null,null,null);
        // output bean contents

        OmSharedMemPoolUtils.printoutBean(cidBean);

        /* get redundant block devices on the exisitng psp */
        if ((pspFullXmlData != null) && (pspFullXmlData.trim().length() >0)) {
            PspInfoReturnData returnData=rmcClient.queryCommonBlockDevice(pspNameWithRecoveryEndableOff, pspFullXmlData, true, true);
            OmSharedMemPoolUtils.checkRMCReturnCode(returnData.getRmcReturnCode());

            int retCode = returnData.getCmdReturnCode();
            if ((retCode != 0) && (retCode != 83)) {
                OmSharedMemPoolUtils.checkViosMgrReturnCode(retCode);
            }
            // Code 83 has already got past the check above. Here it ends the method quietly,
            // because there are no common devices to pair.
            if(retCode==83)  {
                /* return ok if no common devices */
                HMCLogger.log("Exiting OmSharedMemPoolMgr:queryCommonBlockDeviceNames:no common device on the psp2");
                return;
            }

            /* parse and create the commond block devices on the plspWithSPPRedirectOff */
            VRMResponseParser vrmParser = new VRMResponseParser(null);

            // Recovery runs in this order: read the pool's paging devices on the source VIOS as
            // XML, ask the other VIOS which block devices it shares with those, then create a
            // redundant paging device on the other VIOS for each shared device that matches one
            // already paged on the source. After each create, the source device is updated and
            // passed true. Failures for a single device are written to the message and the loop
            // moves on, so one bad device does not stop the rest.
            UnsignedInt16 pspNameWithRecoveryEndableOffIndex=pspWithRecoveryEndableOff.getLparIndexUint16();
            vrmParser.setExtraInfo(null, null, pspWithRecoveryEndableOff.getUserDefinedName(), pspNameWithRecoveryEndableOffIndex);

            HMCLogger.log("OmSharedMemPoolMgr:queryCommonBlockDeviceNames:returnData.getPSPXmlData = " + returnData.getPSPXmlData());
            vrmParser.changeFiltering(new String[] {"device_name","redundant_device_name","stream_id"});
            vrmParser.parse(returnData.getPSPXmlData());

            MemDeviceDataBean commonBean = vrmParser.getMemDeviceDataBean();
            for(int i = 0; i < commonBean.size(); i++) {
                HMCLogger.log("commonBean passed name:"+commonBean.getRedundantDeviceName(i));
                HMCLogger.log("commonBean name:"+commonBean.getDeviceName(i));
                UnsignedInt64 stream= commonBean.getStreamID(i);
                HMCLogger.log("commonBean stream:"+stream);
                // The redundant device on the other VIOS gets a new stream id made from the source
                // stream id, so the two copies never share one id.
                UnsignedInt64 redundantStream=OmSharedMemPoolUtils.generateAltStrmId(stream);

                // need to check the existing id
                int ind1 = cidBean.getDeviceByName(commonBean.getRedundantDeviceName(i));
                HMCLogger.log("index in existing PD:"+ind1);
                if(ind1 != -1) {
                    try {
                        // The size comes from the source's paging device, so both copies of the
                        // pair are the same size.
                        returnData= rmcClient.createPagingDevice(pspNameWithRecoveryEndableOff, poolId,redundantStream,"yes",commonBean.getDeviceName(i),"pv",cidBean.getSize(ind1), true);
                        OmSharedMemPoolUtils.checkRMCReturnCode(returnData.getRmcReturnCode());
                        retCode = returnData.getCmdReturnCode();
                        if(retCode!=0)
                        {
                            HMCLogger.log("createPagingDevice: vios command return code = "+retCode);
                            // Return code 80 is logged as a message naming both devices and both
                            // VIOS partitions. It does not throw, so the update of the source
                            // device below still runs.
                            if(retCode==80)
                            {
                                message.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A498","",
                                                                                            new String[] {commonBean.getDeviceName(i),
                                                                                            pspWithRecoveryEndableOff.getUserDefinedName(),
                                                                                            commonBean.getRedundantDeviceName(i),
                                                                                            pspWithRecoveryEndableOn.getUserDefinedName()
                                }));
                            }
                            else
                            {
                                OmSharedMemPoolUtils.checkViosMgrReturnCode(retCode);
                            }
                        }
                    } catch (PIHscServerException e) {
                        message.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A484","",
                                                                                    new String[] {commonBean.getDeviceName(i),
                                                                                    pspWithRecoveryEndableOff.getUserDefinedName()
                            }));
                        message.append(":");
                        message.append(e.getErrorMsg());
                        message.append("\n");
                    }

                    try {
                        updatePagingDevice(pspNameWithRecoveryEndableOn, poolId,stream,new Boolean(true),null);
                    } catch (PIHscServerException e) {
                        message.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A486","",
                                                                                     new String[] {commonBean.getRedundantDeviceName(i),
                                                                                     pspWithRecoveryEndableOn.getUserDefinedName()
                            }));
                        message.append(":");
                        message.append(e.getErrorMsg());
                        message.append("\n");
                    }
                }
            }
            HMCLogger.log("Exiting OmSharedMemPoolMgr::reCreatePhysicalPagingDevices()");
            return;
        }  else {
            HMCLogger.log("No redundant devices on exisitng psp");
        }

    }

    /**
     * Creates a paging pool.
     *
     * @param viosName
     * @param poolId
     * @param cleanup
     * @return 0 - success
     * @throws RException
     * @throws PIHscServerException
     */
    private int createPagingPool(String viosName, UnsignedInt8 poolId, boolean cleanup)
            throws RException, PIHscServerException {
        HMCLogger.log("Entering OmSharedMemPoolMgr::createPagingPool()");
        HMCLogger.log("lparName:"+viosName);
        HMCLogger.log("poolId:"+poolId);
        HMCLogger.log("cleanup:"+cleanup);

        OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, viosName);
        PspInfoReturnData returnData = rmcClient.createPagingPool(viosName,poolId,null);
        // Stream cleanup runs right after the create call and before any return code is checked,
        // so it happens even when the create fails.
        if(cleanup)  OmSharedMemPoolUtils.clearStreamsForShutdownSMPs(cecMgr,poolId);

        int retCode = returnData.getCmdReturnCode();

        // The RMC code is checked before the command code, so an RMC failure is reported first
        // even though the command code has already been read.
        OmSharedMemPoolUtils.checkRMCReturnCode(returnData.getRmcReturnCode());

        if(retCode!=0) {
            OmSharedMemPoolUtils.checkViosMgrReturnCode(retCode);
        }
        HMCLogger.log("Exiting OmSharedMemPoolMgr::createPagingPool()");
        return 0;
    }

    private void deactivateAllPagingDevices(String viosName,UnsignedInt8 poolId) throws PIHscServerException, RException {

        HMCLogger.log("Entering OmSharedMemPoolMgr::deactivateAllPagingDevices()");

        // Each active stream is deactivated one at a time. The first failure throws and leaves the
        // streams after it still active.
        List<UnsignedInt64> activeList=getActiveDevices(viosName,poolId);
        Iterator<UnsignedInt64> it=activeList.iterator();
        while(it.hasNext()) {
            UnsignedInt64 strmId = it.next();
            HMCLogger.log("deactivateAllPagingDevices: ready to deactivate stream:"+strmId);
            deactivatePagingDevice(viosName,strmId);
        }
        HMCLogger.log("Exiting OmSharedMemPoolMgr::deactivateAllPagingDevices()");

    }

}
