/*
 * Implements the createPartition CIM method: it unpacks ten positional input parameters, builds an
 * IBMHSC_Partition instance and creates the partition while holding a CEC lock through an
 * FspLockHelper. After creation it applies cluster, MSP and time-reference settings and creates
 * the partition's profile from encoded profile data; if any of these fail, the new partition is
 * deleted again. It then sets availability priority and builds virtual I/O objects through the
 * partition's manager. Failures are server-logged and surfaced as PIHscServerException, and once
 * the try is entered the lock is released in finally.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.pi.lpar.LPARAvailPriorityMethProv;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;

import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class PICreatePartitionMethProv extends PIHscMProviderBase {

    public PICreatePartitionMethProv() {
    }

    @Override
    public CIMValue invokeMethodImpl(CIMObjectPath parentObjPath,
            String methodName, Vector inParams, Vector outParams)
            throws PIHscServerException, CIMException {
        HMCLogger.log("createPartition ->");
        // The return value is 0 on every normal path, including an unmatched method name; errors
        // are reported only through exceptions.
        CIMValue retVal = new CIMValue(new UnsignedInt8((short) 0));

        /*
         * createPartition( [IN] string LPARName, [IN] string
         * UserDefinedName, [IN] uint8 DefinitionState, [IN] uint8
         * SharedPoolUtilizationAuthority, [IN] uint16 ClusterID, [IN] string
         * profileData, [IN] uint8 msp; [IN] uint8 timeReferenceAttribute [IN]
         * uint16 partitionAvailabilityPriority [IN] uint8 ElectErrReporting);
         */
        if (methodName.equalsIgnoreCase("createPartition") == false)
            return retVal;
        /*
         * get parameters. secondPart will have LPARName in it.
         */
        String secondPart = (String) ((CIMProperty) inParams.elementAt(0))
                .getValue().getValue();
        // The CEC name is everything after the first "*" in the LPAR name: "5*cecA" gives "cecA".
        // With no "*", indexOf returns -1 and the whole string is used.
        String cecName = secondPart.substring(secondPart.indexOf("*") + 1);
        OmCecMgr cecMgr = OmCecMgr.getCecMgr(cecName);

        // Parameters are taken by position 0 to 9, in the order of the signature comment above;
        // each value is cast directly, so a wrong type or a missing entry throws before any lock
        // is taken.
        String lparUserDefinedName = (String) ((CIMProperty) inParams.elementAt(1))
                .getValue().getValue();
        UnsignedInt8 definitionState = (UnsignedInt8) ((CIMProperty) inParams.elementAt(2))
                .getValue().getValue();
        UnsignedInt8 sharedPoolAuthority = (UnsignedInt8) ((CIMProperty) inParams.elementAt(3))
                .getValue().getValue();
        // 0xff for the authority and 0xffff for the cluster id become null: the authority property
        // is then set with a null value, and no cluster change is made later.
        if (sharedPoolAuthority.intValue() == 0xff)
            sharedPoolAuthority = null;
        HMCLogger.log("sharedPoolAuthority=" + sharedPoolAuthority);
        UnsignedInt16 clusterId = (UnsignedInt16) ((CIMProperty) inParams.elementAt(4))
                .getValue().getValue();
        if (clusterId.intValue() == 0xffff)
            clusterId = null;
        HMCLogger.log("clusterID=" + clusterId);
        String profileData = (String) ((CIMProperty) inParams.elementAt(5))
                .getValue().getValue();

        /*
         * msp.
         */
        UnsignedInt8 mspAttribute = (UnsignedInt8) ((CIMProperty) inParams.elementAt(6))
                .getValue().getValue();

        /*
         * timeReferenceAttribute.
         */
        UnsignedInt8 timeRefAttribute = (UnsignedInt8) ((CIMProperty) inParams.elementAt(7))
                .getValue().getValue();

        /*
         * availablityPriority.
         */
        UnsignedInt16 availablityPriority = (UnsignedInt16) ((CIMProperty) inParams.elementAt(8))
                .getValue().getValue();

        /*
         * electErrReporting.
         */
        UnsignedInt8 electErrReporting = (UnsignedInt8) ((CIMProperty) inParams.elementAt(9))
                .getValue().getValue();

        // The path and the instance use the fixed namespace root/ibmhscS1_0 and the requested LPAR
        // name as the Name key.
        CIMObjectPath ncop = new CIMObjectPath("IBMHSC_Partition",
                "root/ibmhscS1_0");
        ncop.addKey("CreationClassName", new CIMValue(
                "IBMHSC_Partition"));
        ncop.addKey("Name", new CIMValue(secondPart));
        // instance to be created
        CIMInstance ci = m_CimomHandle.getClass(ncop, false).newInstance();
        ci.setProperty("CreationClassName", new CIMValue(
                "IBMHSC_Partition"));
        ci.setProperty("Name", new CIMValue(secondPart));
        ci.setProperty("UserDefinedName", new CIMValue(
                lparUserDefinedName));
        ci
                .setProperty("DefinitionState", new CIMValue(
                        definitionState));

        ci.setProperty("SharedPoolUtilizationAuthority", new CIMValue(
                sharedPoolAuthority));

        /*
         * Set the msp and time reference attributes.
         */
        ci.setProperty("MspAttribute", new CIMValue(
                mspAttribute));
        ci.setProperty("TimeRefAttribute", new CIMValue(
                timeRefAttribute));

        // When shared/dedicated processors are supported, the new partition gets pending donor
        // mode 0 and sharing mode 1; no input parameter controls these.
        if (cecMgr.isLPARSharedDedicatedProcSupported()) {
            ci.setProperty("PendDonorMode", new CIMValue(
                    new UnsignedInt8((short) 0)));
            ci.setProperty("PendSharingMode",
                    new CIMValue(new UnsignedInt8(
                            (short) 1)));
        }

        // ElectErrReporting and availability priority are set only when the CEC reports support
        // for them; otherwise the supplied values are dropped.
        if (cecMgr.isLPARElectErrReportingSupported()) {
            ci
                    .setProperty("ElectErrReporting", new CIMValue(
                            electErrReporting));
        }

        // availability priority
        if (cecMgr.isLPARAvailabilityPrioritySupported()) {
            ci
                    .setProperty("PartitionAvailabilityPriority",
                            new CIMValue(
                                    availablityPriority));
        }

        // The CEC lock is taken before the partition exists and held until finally, so creation,
        // the follow-up changes and any rollback delete all run under it.
        FspLockHelper lockHelper = new FspLockHelper(cecMgr.getFspLockMgr(),
                64);

        try {
            lockHelper.addCecLock(cecMgr.getObjectId());
            lockHelper.lock();

            /*
             * go ahead and create the partition.
             */
            CIMObjectPath lparObjPath = PIPartitionInstProv
                    .createPartition(m_CimomHandle, m_Namespace,
                            ncop, ci);

            /*
             * now loop thru its keys to get the name of the new partition.
             */
            Vector keys = lparObjPath.getKeys();
            // The Name key of the returned path replaces secondPart, so profile creation and the
            // manager lookup below use the name on the created partition's path.
            for (int j = 0, l = keys.size(); j < l; j++) {

                CIMProperty prop = (CIMProperty) keys.elementAt(j);

                /*
                 * get the interesting property.
                 */
                if (prop.getName().equals("Name") == true) {

                    secondPart = (String) prop.getValue().getValue();
                    HMCLogger.log("new partition name: " + secondPart);

                    break;
                }
            }
            try {
                HMCLogger.log("xxxxxxxxxxx lparObjPath=" + ncop);
                // Cluster, MSP and time-reference changes are separate calls after creation: MSP
                // and time reference are applied only when their value is 1, and the cluster only
                // when it was not 0xffff.
                if (clusterId != null) {
                    PIClusterModifier.changeCluster(m_CimomHandle,
                                                    lparObjPath, clusterId,
                                                    cecMgr, m_Namespace);
                }

                System.out.println("CreatePartition: msp=" + mspAttribute
                        + ", timeReference=" + timeRefAttribute);
                if (mspAttribute != null && mspAttribute.shortValue() == 1) {
                    PIMspModifier.changeMspAttribute(m_CimomHandle,
                                                     lparObjPath, mspAttribute,
                                                     cecMgr, m_Namespace);
                }
                if (timeRefAttribute != null
                        && timeRefAttribute.shortValue() == 1) {
                    PITimeReferenceModifier.changeTimeReferenceAttribute(m_CimomHandle,
                                                                         lparObjPath,
                                                                         timeRefAttribute,
                                                                         cecMgr,
                                                                         m_Namespace);
                }

                // The profile is decoded from the profileData string, turned into an
                // IBMHSC_LparProfile instance for the new partition name and created under a path
                // built from that instance's key values.
                PILPARProfileDataBean profileDataBean = (PILPARProfileDataBean) PILPARProfileDataBean.decode(profileData);
                CIMInstance profileInstance = PILparProfileUtils.getCIMInstanceFromDataBean(profileDataBean,
                                                                                            secondPart,
                                                                                            m_CimomHandle,
                                                                                            cecMgr);
                CIMObjectPath profilePath = new CIMObjectPath(
                                                              "IBMHSC_LparProfile",
                                                              profileInstance.getKeyValuePairs());
                profilePath.setNameSpace("root/ibmhscS1_0");

                PILPARProfileInstProv.createOrSetInstanceImpl(m_CimomHandle,
                                                              profilePath,
                                                              profileInstance,
                                                              false);
            } catch (Throwable t) {
                // Any failure after creation deletes the partition so that it is not left without
                // its settings or profile; a failing delete is only logged, and the original
                // Throwable is rethrown to the outer catch.
                try {
                    HMCLogger.log("failure in creating a profile so we delete the partition.");
                    PIPartitionInstProv.deletePartition(m_CimomHandle,
                                                        lparObjPath, cecName);
                } catch (Throwable t1) {
                    HMCLogger.log("deletePartition after failure in creating a profile failed. Ignore.");
                    // ignore any exception on deletePartition.
                }
                throw t; // rethrow so that HSCLogUtils.serverLog() will log
                         // the correct exception.
            }

            // A missing manager is only logged, so availability priority and virtual I/O setup are
            // skipped without failing the call.
            OmLparMgr lparMgr = cecMgr.getLparMgr(secondPart);
            if (lparMgr != null) {
                // set available priority
                if (cecMgr.isLPARAvailabilityPrioritySupported()
                        && null != availablityPriority) {
                    // Priority is applied here through LPARAvailPriorityMethProv, in addition to
                    // the instance property set above, and only when the CEC supports it and a
                    // value was supplied.
                    LPARAvailPriorityMethProv availPriorityMethProv = new LPARAvailPriorityMethProv(
                            cecMgr);

                    availPriorityMethProv.setLparAvailPriority(availablityPriority,lparMgr);
                }
                // create the virtual I/O objects from phyp data
                HMCLogger.log("create virtual serial objects based on phyp data");
                lparMgr.updateLparVirtualIo();
            } else {
                HMCLogger.log("cannot find lpar mgr for " + secondPart);
            }

            HMCLogger.log("createPartition done.");

        } catch (Throwable t) {
            HMCLogger.log("createPartition failed.");
            t.printStackTrace();

            // Every failure in the try, including one rethrown from the rollback block, is
            // server-logged here; any error that is not a PIHscServerException is replaced by
            // message 05EB, so its original type does not reach the caller.
            HSCLogUtils.serverLog(t, HSCLogUtils._LPARClassLogInfo);

            if (t instanceof PIHscServerException)
                throw ((PIHscServerException) t);
            else
                throw (new PIHscServerException("05EB", null));
        } finally {
            // Runs after success or failure and releases the CEC lock taken above.
            lockHelper.unlock();

            if (1 <= Trace.LEVEL)
                Trace.trace("aplphscT", "<- createInstance");
            HMCLogger.log("createPartition <-");
        }
        return retVal;

    } // end invokeMethodImpl

} // end class PICreatePartitionMethProv
