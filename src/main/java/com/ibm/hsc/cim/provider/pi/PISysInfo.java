/*
 * Answers CIM method calls that ask for the managed systems a caller may see, either as serialized
 * repository objects or as encoded property beans filled group by group from a request bit mask.
 * Each entry point first narrows the caller's hostname list through OmCecAuth.getAuthCecList, then
 * walks the resulting OmCecMgr list. Results go into the caller's outputArgs vector as one named
 * string-array CIMProperty, and every entry point returns an unsigned 8-bit 0. getExtendedCecData
 * holds the per-system logic: it checks FSP readiness once, then tests each mask bit in turn and
 * records a bit on the bean only after that group was stored. The ProviderCIMOMHandle kept from
 * construction is read only by the SNI and HCA device lookups.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PICodProcInfoDataBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspCecPerformancePolicy;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspRedundantFspInfo;
import com.ibm.hsc.objmgr.cec.OmCecAuth;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.propertybean.PICecPropertyBean;
import com.ibm.hsc.propertybean.PIIplPropertyBean;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;

import java.util.LinkedList;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;

/**
 * System-list and per-system property queries for CIM method calls. Only systems returned by
 * OmCecAuth.getAuthCecList are reported.
 */
public class PISysInfo {
    /**
     * Read only when building a PICecPropertyBean for bits 128 and 256, where it is handed to
     * PICECInfoRetriever.
     */
    private ProviderCIMOMHandle m_cimomHandle;
    private static final String CLASS_NAME = "PISysInfo";

    protected PISysInfo(ProviderCIMOMHandle cimomHandle) {
        m_cimomHandle = cimomHandle;
    }

    protected static void debug(String str) {
        HMCLogger.log(CLASS_NAME + ": " + str);
    }
    
    protected CIMValue getCECsNonBlocking(Vector inputArgs, Vector outputArgs){
        // retrieves the system list the same way as getCECs
        getCECList(inputArgs, outputArgs);
        // Same result as getCECs. The non-blocking and timeout variants add no different behaviour
        // here, and the return is always 0.
        return new CIMValue(new UnsignedInt8((short) 0)); // S_OK
    }

    /**
     * Only element 0 of inputArgs is read, so any timeout value a caller passes has no effect.
     */
    protected CIMValue getCECsTimeout(Vector inputArgs, Vector outputArgs){
        // retrieves the system list the same way as getCECs
        getCECList(inputArgs, outputArgs);
        return new CIMValue(new UnsignedInt8((short) 0)); // S_OK
    }
    
    /**
     * Failures inside getCECList, such as a ClassCastException on an argument of the wrong type,
     * propagate out instead of producing a nonzero return code.
     */
    protected CIMValue getCECs(Vector inputArgs, Vector outputArgs){
        getCECList(inputArgs, outputArgs);
        return new CIMValue(new UnsignedInt8((short) 0)); // S_OK
    }

    /**
     * inputArgs element 0 must be a CIMProperty whose value is a Vector of hostnames. The
     * "cecRObjects" output is added even when no system is authorized, in which case it holds an
     * empty vector.
     */
    private void getCECList(Vector inputArgs, Vector outputArgs){
        Vector PIRObjects = new Vector();
        LinkedList authCecList = new LinkedList();
        // Unlike getCecListData, this accepts only the CIMProperty form of the argument.
        Vector systemHostnameList=(Vector) ((CIMProperty) inputArgs.elementAt(0))
                .getValue().getValue();
        // getAuthCecList fills authCecList as an out-parameter, and each of its elements is cast
        // to OmCecMgr below.
        OmCecAuth.getAuthCecList(systemHostnameList,
                authCecList);
        for (int i = 0; i < authCecList.size(); i++) {
            OmCecMgr objMgr = (OmCecMgr) authCecList.get(i);
            // Each entry is the system's repository object serialized to a string, which matches
            // the STRING_ARRAY type declared for the output.
            PIRObjects.add(objMgr.getObject().serialize());
        }
        outputArgs.add(new CIMProperty("cecRObjects", new CIMValue(PIRObjects,
                new CIMDataType(CIMDataType.STRING_ARRAY))));
    }
    
    /**
     * Element 0 of inputArgs is the hostname Vector and element 1 is an UnsignedInt32 request mask
     * converted with intValue. The "propBeans" output holds one encoded PICecPropertyBean per
     * authorized system, in the order getAuthCecList returned them.
     */
    protected CIMValue getCecListData(Vector inputArgs, Vector outputArgs){
        HMCLogger.log("BMW: start list data");
        Object elem = inputArgs.elementAt(0);
        Vector systemHostnameList;

        // The caller may pass either the raw value or a named property, and the instanceof test
        // picks how to unwrap it. Any other type fails with a ClassCastException.
        if(elem instanceof CIMValue){
            systemHostnameList=(Vector)((CIMValue) elem).getValue();
        }else{
            systemHostnameList = (Vector) ((CIMProperty) elem)
                    .getValue().getValue();
        }
        
        elem = inputArgs.elementAt(1);
        int requestMask;
        if(elem instanceof CIMValue){
            // Bits that getExtendedCecData never tests are carried along but have no effect.
            requestMask = ((UnsignedInt32)((CIMValue) elem).getValue()).intValue();
        }else{
            requestMask = ((UnsignedInt32) ((CIMProperty) elem)
                    .getValue().getValue()).intValue();
        }

        Vector listSysProps = new Vector();
        int size = systemHostnameList.size();
        // With an empty hostname list, no propBeans output is added at all, though 0 is still
        // returned.
        if (0 < size) {
            LinkedList authCecList = new LinkedList();
            OmCecAuth.getAuthCecList(systemHostnameList,
                    authCecList);
            // Systems are queried one after another. A group that fails only leaves that bean's
            // bit clear, so the system still appears in the output.
            for (int i = 0; i < authCecList.size(); i++) {
                PICecPropertyBean cecPropertyBean = getExtendedCecData(
                        (OmCecMgr) authCecList.get(i), requestMask);
                listSysProps.add(cecPropertyBean.encode());
            }
            outputArgs.add(new CIMProperty("propBeans", new CIMValue(
                    listSysProps, new CIMDataType(CIMDataType.STRING_ARRAY))));
        }
        return new CIMValue(new UnsignedInt8((short) 0)); // S_OK
    }
    
    /**
     * Each bit of requestMask asks for one property group. The bean's mask gets a bit only when
     * that group was filled, so a failed fetch leaves its bit clear instead of failing the whole
     * call. For example, a mask of 0x22 asks for the current SRC and the FSP IP addresses.
     */
    protected PICecPropertyBean getExtendedCecData(OmCecMgr cecMgr,
            int requestMask) {
        // Groups that must talk to the FSP are skipped when it is not ready. Groups served from
        // the object manager, such as bits 1024, 32, 128, 256, 2048 and 32768, are still filled.
        boolean fspAvailable = (0 <= cecMgr.isReadyForFSPCmd(2,
                (true)) ? true : false);
        // The FSP state is only logged here. The method still builds and returns a bean, but the
        // groups that need the FSP stay unset.
        if (!fspAvailable) {
            HMCLogger.log("FSP is not available\n");
        }
        HMCLogger.log("getExtendedCecData: mask: "
                + Integer.toHexString(requestMask));

        // The bean is named after the system, and the setMask calls below record which groups it
        // holds.
        PICecPropertyBean cecPropertyBean = new PICecPropertyBean(cecMgr
                .getCecName());
        // The helper is fetched once and reused by the CoD memory, CoD processor and performance
        // policy groups, while the IPL group asks cecMgr for it again.
        FspCmdHelper fspCmdHelper = cecMgr.getCmdHelper();

        // getCodMemoryInfo fills this out-parameter with CIMProperty entries, and only index 2 is
        // read.
        Vector procInfo = new Vector();
        // attention LED
        if (fspAvailable
                && PICecPropertyBean.isMaskSet(
                        requestMask, 1)) {
            // A PIHscServerException is logged and leaves bit 1 clear, so the remaining groups
            // still run.
            try {
                cecPropertyBean.setProperty(
                        "attn_led",
                        PILedFunctions.getPlatformSALedFromFSP(cecMgr,
                                new UnsignedInt8((short) 1)));
                cecPropertyBean.setMask(1);
            } catch (PIHscServerException e) {
                HMCLogger
                        .log("ERROR: "
                                + e.getMessage());
                e.printStackTrace();
            }
        }
        // service partition name
        if (PICecPropertyBean.isMaskSet(requestMask,
                1024)) {
            String lparName = cecMgr.getServiceLparName();
            // A null service partition name leaves both the property and bit 1024 unset.
            if (null != lparName) {
                cecPropertyBean.setProperty(
                        "service_lpar_name", lparName);
                cecPropertyBean.setMask(1024);
            }
        }
        // current SRC
        if (fspAvailable
                && PICecPropertyBean.isMaskSet(requestMask,
                        2)) {
            try {
                // The SRC goes into the bean through setSrcData rather than as a named property.
                cecPropertyBean.setSrcData(PIMasterMethProv.getCurrentSRC(
                        cecMgr, true));
                cecPropertyBean.setMask(2);

            } catch (PIHscServerException e) {
                e.printStackTrace();
            }

        }

        if (fspAvailable
                && PICecPropertyBean.isMaskSet(requestMask,
                        8)) {
            // get Cod Mem
            PICodMethProcessor codProcessor = new PICodMethProcessor(cecMgr);
            try {
                codProcessor.getCodMemoryInfo(fspCmdHelper,procInfo);
                // The third entry of procInfo must be a CIMProperty holding an UnsignedInt32. Any
                // other shape raises a runtime exception that the PIHscServerException catch below
                // does not handle.
                cecPropertyBean.setProperty(
                        "deconfig_sys_mem",
                        (UnsignedInt32)((CIMProperty)procInfo.get(2)).getValue().getValue());
                cecPropertyBean.setMask(8);

            } catch (PIHscServerException e) {
                e.printStackTrace();
            }
        }

        if (fspAvailable
                && PICecPropertyBean.isMaskSet(requestMask,
                        4)) {
            // get Cod Proc
            PICodMethProcessor codProcessor = new PICodMethProcessor(cecMgr);
            try {
                // getCodProcessorInfo fills this bean in place, and only its deconfigured
                // processor count is stored.
                PICodProcInfoDataBean infoBean = new PICodProcInfoDataBean();
                codProcessor.getCodProcessorInfo(fspCmdHelper,infoBean);
                cecPropertyBean.setProperty(
                        "deconfig_sys_proc_units", infoBean.getDeconfigProcs());
                cecPropertyBean.setMask(4);

            } catch (PIHscServerException e) {
                e.printStackTrace();
            }
        }

        // FSP IP addresses
        if (PICecPropertyBean.isMaskSet(requestMask,
                32)) {
            String[] ipStrList;
            try {
                // This runs even when the FSP is not ready, because the addresses come from
                // repository associations. Either slot of the returned array may be null and is
                // stored as is.
                ipStrList = getIpAddrs(cecMgr);
                cecPropertyBean.setProperty("ipaddr",
                        ipStrList[0]);
                cecPropertyBean.setProperty(
                        "ipaddr_secondary",
                        ipStrList[1]);
                cecPropertyBean.setMask(32);
            } catch (RException e) {
                e.printStackTrace();
            }
        }        
        // system time
        if (fspAvailable
                && PICecPropertyBean.isMaskSet(requestMask,
                        64)) {

            // No exception is caught here, so the null check is the only guard on this group.
            UnsignedInt64 sysTime = PICommonMethProv.getCecTime(cecMgr);
            if (null != sysTime) {
                // Bit 64 is set only when a time was obtained; a null time leaves the property
                // out.
                cecPropertyBean.setMask(64);
                cecPropertyBean.setProperty("sys_time",
                        sysTime);
            }
        }
        // IPL parameters, from the secondary anchor if requested
        if (fspAvailable
                && PICecPropertyBean.isMaskSet(requestMask,
                        16)) {
            try {
                PIIplPropertyBean ipl = null;
                // Bit 8192 takes effect only together with bit 16. It selects the secondary IPL
                // anchor instead of the primary.
                if (PICecPropertyBean.isMaskSet(requestMask,
                        8192)) {
                    ipl = PIPlatformIplFunctions.getPlatformIplParameters(cecMgr.getCmdHelper(),"SECONDARY");
                } else {
                    ipl = PIPlatformIplFunctions.getPlatformIplParameters(cecMgr.getCmdHelper(),"PRIMARY");
                }

                // The whole IPL bean, primary or secondary, is stored through setIplParameters.
                cecPropertyBean.setIplParameters(ipl);
                cecPropertyBean.setMask(16);
            } catch (PIHscServerException e) {
                e.printStackTrace();
            }
        }
        if (PICecPropertyBean.isMaskSet(requestMask,
                128)) {
            try {

                // Bits 128 and 256 each construct their own retriever, with a null second
                // argument.
                PICECInfoRetriever cecInfoRetriever = new PICECInfoRetriever(
                        cecMgr, null, m_cimomHandle);
                // The list is copied into a new Vector before it is stored on the bean.
                Vector listOfSNIDevices = new Vector(cecInfoRetriever.getSNIList());
                cecPropertyBean.setProperty(
                        "sni_devices",
                        listOfSNIDevices);
                cecPropertyBean.setMask(128);

            } catch (RException e) {
                e.printStackTrace();
            } catch (CIMException e) {
                // Repository and CIM errors alike leave bit 128 clear.
                e.printStackTrace();
            }
        }

        if (PICecPropertyBean.isMaskSet(requestMask,
                256)) {
            try {
                PICECInfoRetriever cecInfoRetriever = new PICECInfoRetriever(
                        cecMgr, null, m_cimomHandle);
                Vector listOfHcaDevices = new Vector(cecInfoRetriever.getHCAList());
                cecPropertyBean.setProperty(
                        "hca_devices",
                        listOfHcaDevices);
                cecPropertyBean.setMask(256);

            } catch (RException e) {
                // A failure here leaves bit 256 clear without affecting the SNI group.
                e.printStackTrace();
            } catch (CIMException e) {
                e.printStackTrace();
            }

        }
        
        if (PICecPropertyBean.isMaskSet(requestMask,
                2048)) {
            // The value comes from the object manager: it is true when the HEA DRC index table has
            // any entry. A Boolean is stored with bit 2048 whenever that bit was requested.
            boolean isHeaPresent = !cecMgr.getHEADrcIndexTable().isEmpty();
            cecPropertyBean.setProperty(
                    "hea_devices", new Boolean(isHeaPresent));
            cecPropertyBean.setMask(2048);
        }
        
        // service processor failover
        if (fspAvailable
                && PICecPropertyBean.isMaskSet(requestMask,
                        512)) {
            try {
                FspRedundantFspInfo spfoInfo = new FspRedundantFspInfo();
                // Systems that are not failover capable report the default values of a new
                // FspRedundantFspInfo, and the bit is still set.
                if (cecMgr.isFailoverCapable()) {
                    spfoInfo = cecMgr.getRedundantFspInfo(true);
                }
                // Enable, readiness and reason are stored as three separate properties under the
                // single bit 512.
                cecPropertyBean.setProperty(
                        "sp_failover_enabled",
                        spfoInfo.getEnable());
                cecPropertyBean.setProperty(
                        "sp_failover_state",
                        spfoInfo.getReadiness());
                cecPropertyBean.setProperty(
                        "sp_failover_reason",
                        spfoInfo.getReason());
                cecPropertyBean.setMask(512);
            } catch (PIHscServerException e) {
                e.printStackTrace();
            }
        }
        if (fspAvailable && PICecPropertyBean.isMaskSet(requestMask, 4096)){
            // BSR and shared processor pool capabilities are read from cecMgr, yet both groups are
            // still skipped when the FSP is not ready.
            cecPropertyBean.setBsrCapability(cecMgr.isBsrSupported());
            cecPropertyBean.setMask(4096);
        }

        if (fspAvailable && PICecPropertyBean.isMaskSet(requestMask, 16384)){
            HMCLogger.log("retrieved the SPP capable " 
                    + "and loaded to cec prop bean" + cecMgr.isSharedProcPoolSupported());
            // isSharedProcPoolSupported is called twice, once for the log line and once for the
            // bean.
            cecPropertyBean.setSharedProcPoolCapable(cecMgr.isSharedProcPoolSupported());
            cecPropertyBean.setMask(16384);
        }        
        
        if (PICecPropertyBean.isMaskSet(requestMask, 32768)) {
            try {
                // get cec brand types from cec object manager 
                Boolean isEclipz = new Boolean(cecMgr.isEclipzCec());     
                Boolean isSquadrons = new Boolean(cecMgr.isSquadronsCec());
                cecPropertyBean.setProperty("is_eclipz_system", isEclipz);
                cecPropertyBean.setProperty("is_squadrons_system", isSquadrons);
                cecPropertyBean.setMask(32768);
            } catch (Exception e) {
                HMCLogger.log("failed in getting system brand");
                e.printStackTrace();
            }
        }
        
        // address broadcast performance policy, only on capable systems
        if (fspAvailable && PICecPropertyBean.isMaskSet(requestMask, 65536) 
                && cecMgr.isAddressBroadcastPerfPolicyCapable()){
            // On a system without the capability, bit 65536 stays clear and no FSP query is made.
            try {                
                FspCecPerformancePolicy policies = fspCmdHelper.queryPerformancePolicies();
                cecPropertyBean.setProperty("curr_addr_broadcast_perf_policy", policies.getCurrentAddressBroadcastPolicy());
                cecPropertyBean.setProperty("pend_addr_broadcast_perf_policy", policies.getNextAddressBroadcastPolicy());             
                cecPropertyBean.setMask(65536);
            } catch (PIHscServerException e) {
                // Unlike the other groups, this failure is logged with the stack trace text
                // instead of being printed.
                HMCLogger.log("failed in getting performance policies" + e.getStackTraceString());
            }
        }
        
        HMCLogger.log("cec property bean: " + cecPropertyBean.toString());
        // The bean is returned even when no requested bit was set, so callers must check its mask;
        // no exception signals missing data.
        return cecPropertyBean;

    }
    
    /**
     * Returns {primary, secondary} service processor addresses. FAIL_OVER_PRIMARY fills the
     * secondary slot, and if it comes after SECONDARY it overwrites it.
     */
    private String[] getIpAddrs(OmCecMgr cecMgr) throws RException{        
        // Index 0 holds the primary address and index 1 the secondary, and both stay null when
        // nothing matches.
        String[] ipAddrList = new String[2];
        String primaryFspIpAddr = null;
        String secondaryFspIpAddr = null;
        String ipAddr, locationCode;
        Vector spAssociates = null;
        RObject spObject;
        // This collects, in association order, the addresses whose location code starts with
        // UNKNOWN. They are held back until every known code has been placed.
        Vector unknownFspIpAddr = new Vector();

        // associated service processors
        spAssociates = cecMgr.getObject().associators(92); 
        if(spAssociates != null && spAssociates.size() > 0){
            for(int i=0 ;i< spAssociates.size(); ++i){
                spObject = (RObject)spAssociates.elementAt(i);
                locationCode = (String) spObject.getProperty("LocationCode");
                ipAddr = (String) spObject.getProperty("IPAddress");
                // A later entry with the same code overwrites an earlier one. Codes matching none
                // of the four tests are dropped.
                if ("PRIMARY".equals(locationCode)) {
                    primaryFspIpAddr = ipAddr;
                } else if ("SECONDARY".equals(locationCode)) {
                    secondaryFspIpAddr = ipAddr;
                } else if ("FAIL_OVER_PRIMARY".equals(locationCode)) {
                    secondaryFspIpAddr = ipAddr;
                } else if (locationCode.startsWith("UNKNOWN")) {
                    unknownFspIpAddr.add(ipAddr);
                }
            }            
        }
        // fill empty slots with addresses of unknown location
        for (int i = 0; i < unknownFspIpAddr.size() ; i++){
            // Example: associations SECONDARY, UNKNOWN1, UNKNOWN2 leave the primary slot null, so
            // UNKNOWN1's address fills it. The secondary slot keeps the SECONDARY address, and
            // UNKNOWN2's address is discarded.
            ipAddr = (String) unknownFspIpAddr.get(i);
            if (primaryFspIpAddr == null) {
                primaryFspIpAddr = ipAddr;
            } else if (secondaryFspIpAddr == null) {
                secondaryFspIpAddr = ipAddr;
            }
        }
        ipAddrList[0] = primaryFspIpAddr;
        ipAddrList[1] = secondaryFspIpAddr;
        return ipAddrList;
   }
}
