/*
 * Answers CIM method calls that report on a managed system's HEA adapters: physical devices, port
 * groups, logical HEAs, logical ports, physical ports and physical port counters. Each public
 * method reads vectors from paramData, either as bare CIMValues or as CIMProperties depending on
 * GlobalConfig.callMethodsWithValues. An empty HEA list is filled with every DRC index in the HEA
 * table, and each index is checked against that table. Each method then encodes one bean string
 * per reported item, appends the string array to paramList and returns status 0. The CEC manager,
 * CIMOM handle, object path and HEA utility set in the constructor are shared by all the methods.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIHEABean;
import com.ibm.hsc.client.PIHEALogPortBean;
import com.ibm.hsc.client.PIHEAPhyPortBean;
import com.ibm.hsc.client.PIHEAPortCountersBean;
import com.ibm.hsc.client.PIHEAPortGroupBean;
import com.ibm.hsc.client.PILHEABean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.OmHEAUtils;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50HEA;
import com.ibm.hsc.rep.v50.R50HEALogicalPort;
import com.ibm.hsc.rep.v50.R50LHEA;
import com.ibm.hsc.rep.v50.R50LogicalPort;
import com.ibm.hsc.rep.v50.R50Partition;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbemcfg.GlobalConfig;

public class PIHEAInfoRetriever {
    /**
     * Supplies the HEA DRC index table, the command helper for hypervisor queries, the CEC name,
     * the hypervisor state and partition managers by name.
     */
    private OmCecMgr mCecMgr = null;
    /**
     * Handed to PILparInfo.getAuthLparList together with m_cop, so that partition lists are
     * limited by the caller's authKey.
     */
    private ProviderCIMOMHandle m_cimomHandle = null;
    private CIMObjectPath m_cop = null;
    /**
     * Built once in the constructor over the same CEC manager, so its HEA, logical port and
     * partition lookups refer to the same managed system as mCecMgr.
     */
    private OmHEAUtils mHEAUtils = null;

    /**
     * The HEA utility is created here from cecMgr, so every method can use mHEAUtils right after
     * construction without any further setup call.
     */
    protected PIHEAInfoRetriever(OmCecMgr cecMgr, ProviderCIMOMHandle handle, CIMObjectPath cop) {
        mCecMgr = cecMgr;
        m_cimomHandle = handle;
        m_cop = cop;
        mHEAUtils = new OmHEAUtils(mCecMgr);
    }

    /**
     * Element 0 of paramData is a vector of hexadecimal HEA DRC index strings, and an empty vector
     * means every HEA. A PIHEABean string is encoded for each index, in input order. An unknown or
     * non-hex index raises 065F naming that string, and paramList is then left untouched because
     * the result is added only at the end.
     */
    public CIMValue getHEAPhysicalDeviceInfo(Vector paramData, Vector paramList) throws PIHscServerException, RException {
        HMCLogger.info("CIM_SERVER", "AHeaANKT", "ENTERING PIHEAInfoRetriever getHEAPhysicalDeviceInfo()");
		// With callMethodsWithValues the parameter is a CIMValue holding the vector; otherwise it
		// is a CIMProperty whose CIMValue must be unwrapped a second time.
		Vector heaDrcIndexVec = (GlobalConfig.callMethodsWithValues) ? (Vector) ((CIMValue) paramData.elementAt(0)).getValue() : (Vector) ((CIMProperty) paramData.elementAt(0)).getValue().getValue();
        
        // The table is keyed by UnsignedInt32 DRC indexes, and each lookup below builds an
        // UnsignedInt32 so that the key comparison uses that type's equality.
        Hashtable heaHashTab = mCecMgr.getHEADrcIndexTable();
        // When no index is requested, each table key is turned into a lowercase hex string without
        // leading zeros (e.g. 0x2A becomes "2a") and appended to the request vector. The order
        // then follows the Hashtable enumeration and is not fixed.
        if (heaDrcIndexVec.size() == 0) {
            Enumeration heaEnumeration = heaHashTab.keys();
            while (heaEnumeration.hasMoreElements()) {
                UnsignedInt32 heaDrcIndexobj = (UnsignedInt32) heaEnumeration.nextElement();
                String heaDrcIndexStr = Integer.toHexString(heaDrcIndexobj.intValue());
                heaDrcIndexVec.add(heaDrcIndexStr);
            }
        }
        Vector heaInfoList = new Vector();

        String heaDrcIndexStr = null;
        PIHEABean heaBean = null;
        RObject hearObj = null;

        try {
            for (int i = 0; i < heaDrcIndexVec.size(); i++) {
                heaDrcIndexStr = (String) heaDrcIndexVec.elementAt(i);
                // Radix 16 parsing accepts values only up to 7fffffff; anything larger, empty or
                // not hex throws NumberFormatException, which is mapped to 065F below.
                int heaDrcIndexInt = Integer.parseInt(heaDrcIndexStr, 16);
                UnsignedInt32 heaDrcIndexObj = new UnsignedInt32(heaDrcIndexInt);
                // Only indexes present in the table are encoded, and the first missing one aborts
                // the whole call.
                if (heaHashTab.containsKey(heaDrcIndexObj)) {
                    hearObj = mHEAUtils.getHEARObject(heaDrcIndexObj);
                    heaBean = new PIHEABean(hearObj);
                    heaInfoList.add(heaBean.encode());
                } else {
                    throw new PIHscServerException("065F", new String[] { heaDrcIndexStr }, null);
                }
            }
        } catch (java.lang.NumberFormatException nfe) {
            throw new PIHscServerException("065F", new String[] { heaDrcIndexStr }, null);
        }
        // The encoded list is returned in the same style as the input: a bare string array, or a
        // property named heaInfoList.
        if (GlobalConfig.callMethodsWithValues) paramList.add(new CIMValue(heaInfoList, new CIMDataType(CIMDataType.STRING_ARRAY)));
        else paramList.add(new CIMProperty("heaInfoList", new CIMValue(heaInfoList, new CIMDataType(CIMDataType.STRING_ARRAY))));
        HMCLogger.info("CIM_SERVER", "AHeaANKT", "Exit PIHEAInfoRetriever getHEAPhysicalDeviceInfo()");
        // Status 0 is returned whenever the method completes; every failure leaves through an
        // exception instead.
        return (new CIMValue(new UnsignedInt8((short) 0)));
    }

    /**
     * Element 0 holds hex HEA indexes and element 1 holds port group ids, and either may be empty
     * to mean all. For each HEA whose adapter state is 1, a PIHEAPortGroupBean is encoded for each
     * selected port group. The bean carries the group's physical ports, its unassigned logical
     * ports and its MCS queue pair counts.
     */
    public CIMValue getHEAPortGroupInfo(Vector paramData, Vector paramList) throws PIHscServerException, RException {
        HMCLogger.info("CIM_SERVER", "AHeaANKT", "ENTERING PIHEAInfoRetriever getHEAPortGroupInfo()");
        Hashtable heaHashTab = mCecMgr.getHEADrcIndexTable();
        String heaDrcIndexStr = null;
        RObject hearObj = null;

        // Retrieve the objects
        Vector heaDrcIndexVec = (GlobalConfig.callMethodsWithValues) ? (Vector) ((CIMValue) paramData.elementAt(0)).getValue() : (Vector) ((CIMProperty) paramData.elementAt(0)).getValue().getValue();
        // Requested port group ids are matched with Vector.contains, which uses equals, so they
        // must be UnsignedInt8 objects equal to the adapter's own group ids.
        Vector portGroupIdVec = (GlobalConfig.callMethodsWithValues) ? (Vector) ((CIMValue) paramData.elementAt(1)).getValue() : (Vector) ((CIMProperty) paramData.elementAt(1)).getValue().getValue();

        if (heaDrcIndexVec.size() == 0) {
            Enumeration heaEnumeration = heaHashTab.keys();
            while (heaEnumeration.hasMoreElements()) {
                UnsignedInt32 heaDrcIndexobj = (UnsignedInt32) heaEnumeration.nextElement();
                heaDrcIndexStr = Integer.toHexString(heaDrcIndexobj.intValue());
                heaDrcIndexVec.add(heaDrcIndexStr);
            }
        }
        Vector heaPortGroupList = new Vector();
        PIHEAPortGroupBean heaPortGroupBean = null;
        for (int i = 0; i < heaDrcIndexVec.size(); i++) {
            // Checks happen inside the main loop, so an unknown index later in the list throws
            // after earlier HEAs were encoded, but before anything is added to paramList.
            try {
                heaDrcIndexStr = (String) heaDrcIndexVec.elementAt(i);
                int heaDrcIndexInt = Integer.parseInt(heaDrcIndexStr, 16);
                UnsignedInt32 heaDrcIndexObj = new UnsignedInt32(heaDrcIndexInt);
                if (heaHashTab.containsKey(heaDrcIndexObj)) {
                    hearObj = mHEAUtils.getHEARObject(heaDrcIndexObj);
                } else {
                    throw new PIHscServerException("065F", new String[] { heaDrcIndexStr }, null);
                }
            } catch (java.lang.NumberFormatException nfe) {
                throw new PIHscServerException("065F", new String[] { heaDrcIndexStr }, null);
            }
            // Only HEAs with adapter state 1 report port groups; any other state skips the HEA
            // without an error.
            UnsignedInt8 pgState = (UnsignedInt8) hearObj.getProperty(R50HEA.Index_AdapterState);
            if (pgState.shortValue() == 1) {
                // The map groups the HEA's physical port ids by port group id, and its key set
                // gives each distinct group exactly once, in HashMap order.
                HashMap portGroupPhysicalPortHash = buildPortGroupPhysicalPortHash(hearObj);
                Set portGroupEntrySet = portGroupPhysicalPortHash.keySet();
                Iterator portGroup = portGroupEntrySet.iterator();
                while (portGroup.hasNext()) {
                	UnsignedInt8 portGroupId = (UnsignedInt8) portGroup.next();
                    // An empty request vector selects every group of the HEA; otherwise only
                    // groups contained in the request are encoded. Both branches build the same
                    // bean.
                    if (portGroupIdVec.size() == 0) {
                        Vector lportObj = getUnAssignedLPortId(hearObj, portGroupId);
                        UnsignedInt16[] mcsVal = getValidMCSVal(hearObj, portGroupId);
                        heaPortGroupBean = new PIHEAPortGroupBean(hearObj, portGroupId, portGroupPhysicalPortHash, mcsVal, lportObj);
                        heaPortGroupList.add(heaPortGroupBean.encode());
                    } else {
                        if (portGroupIdVec.contains(portGroupId)) {
                            Vector lportObj = getUnAssignedLPortId(hearObj, portGroupId);
                            UnsignedInt16[] mcsVal = getValidMCSVal(hearObj, portGroupId);
                            heaPortGroupBean = new PIHEAPortGroupBean(hearObj, portGroupId, portGroupPhysicalPortHash, mcsVal, lportObj);
                            heaPortGroupList.add(heaPortGroupBean.encode());
                        }
                    }
                }
            }
        }

        if (GlobalConfig.callMethodsWithValues) paramList.add(new CIMValue(heaPortGroupList, new CIMDataType(CIMDataType.STRING_ARRAY)));
        else paramList.add(new CIMProperty("portGroupInfoList", new CIMValue(heaPortGroupList, new CIMDataType(CIMDataType.STRING_ARRAY))));
        HMCLogger.info("CIM_SERVER", "AHeaANKT", "Exit PIHEAInfoRetriever getHEAPortGroupInfo()");
        return (new CIMValue(new UnsignedInt8((short) 0)));
    }

    /**
     * Parses the HEA's DeviceID as hex to get its DRC index, then asks the hypervisor command
     * helper for the port group's MCS_LIST. It returns each entry's VALID_MCS_QUEUE_PAIR_COUNT in
     * list order. It returns an empty array when the hypervisor is not running, and null after
     * printing the stack trace on RException.
     */
    private UnsignedInt16[] getValidMCSVal(RObject hearObj, UnsignedInt8 portGroupId) throws PIHscServerException {
        try {
            String headDrcIndexStr = (String) hearObj.getProperty(R50HEA.Index_DeviceID);
            // The DeviceID is parsed before the hypervisor check, so a non-hex DeviceID throws
            // NumberFormatException even when the hypervisor is down; that exception is not caught
            // here.
            int heaDrcIndexInt = Integer.parseInt(headDrcIndexStr, 16);
            UnsignedInt32 heaDrcIndex = new UnsignedInt32(heaDrcIndexInt);
            
            if(!mCecMgr.isHypervisorRunning()) {
                return new UnsignedInt16[0];
            }
            
            Hashtable mcsList = mCecMgr.getCmdHelper().getHEAPortGroupInfo(heaDrcIndex, portGroupId);
            Object[] mcsObjList = (Object[]) mcsList.get("MCS_LIST");

            // The result has one slot per MCS_LIST entry; e.g. two entries with counts 4 and 8
            // give [4, 8].
            UnsignedInt16[] mcsVal = new UnsignedInt16[mcsObjList.length];

            for (int i = 0; i < mcsObjList.length; i++) {
                Hashtable mcsEntryTab = (Hashtable) mcsObjList[i];
                UnsignedInt16 validMCSQueuePairCount = (UnsignedInt16) mcsEntryTab.get("VALID_MCS_QUEUE_PAIR_COUNT");
                mcsVal[i] = validMCSQueuePairCount;
            }

            return mcsVal;
        } catch (RException re) {
            re.printStackTrace();
            return null;
        }
    }

    /**
     * Collects the HEA's logical port objects whose port group id matches and whose first physical
     * port reference reports AssignedPhysicalPort 255. The matching RObjects are returned, not
     * their ids, and each match is logged.
     */
    private Vector getUnAssignedLPortId(RObject hearObject, UnsignedInt8 portGroupId) throws RException {
        HMCLogger.info("CIM_SERVER", "AHeaANKT", "ENTERING PIHEAInfoRetriever getHEAPortGroupInfo()-->portGroupId()");
        Vector unAssignedLPortList = new Vector();
        RObject logicalPortObj = null;
        Vector objectList = mHEAUtils.getlogicalPortObj(hearObject);
        for (int lport = 0; lport < objectList.size(); lport++) {
            logicalPortObj = (RObject) objectList.elementAt(lport);
            UnsignedInt8 lPortPortGroupId = (UnsignedInt8) logicalPortObj.getProperty(R50LogicalPort.Index_PortGroupID);
            // Comparing intValue avoids relying on equals between the two UnsignedInt8 instances.
            if (portGroupId.intValue() == lPortPortGroupId.intValue()) {
                Vector physicalPortObjList = mHEAUtils.getlPortObjRef(logicalPortObj);
                // Only the first reference is inspected, and an empty reference vector throws
                // ArrayIndexOutOfBoundsException.
                RObject physicalPortObjRef = (RObject) physicalPortObjList.elementAt(0);
                UnsignedInt8 assignedPhysicalPort = (UnsignedInt8) physicalPortObjRef.getProperty(R50HEALogicalPort.Index_AssignedPhysicalPort);
                // A logical port counts as unassigned only when this value is exactly 255; any
                // other number means it is tied to a physical port and is left out.
                if ((assignedPhysicalPort).shortValue() == 255) {
                    unAssignedLPortList.add(logicalPortObj);
                    HMCLogger.log(logicalPortObj);
                }
            }
        }
        HMCLogger.info("CIM_SERVER", "AHeaANKT", "ENTERING PIHEAInfoRetriever getHEAPortGroupInfo()-->portGroupId()");
        return unAssignedLPortList;
    }

    /**
     * Element 0 holds hex HEA indexes, element 1 partition ids and element 2 partition names. For
     * each partition the caller may see, the HEAs it is associated with are kept when they are
     * requested. A PILHEABean is encoded for each LHEA reached through those HEAs' logical ports
     * that belong to the same partition. Each LHEA DRC index is reported only once.
     */
    public CIMValue getLHEAInfo(Vector paramData, Vector paramList, String authKey) throws PIHscServerException, RException {
        HMCLogger.info("CIM_SERVER", "AHeaANKT", "ENTERING PIHEAInfoRetriever getLHEAInfo()");
        Vector heaDrcIndexVec = new Vector();
        Vector lparNameVect = new Vector();
        Vector lparIdVec = new Vector();
        String heaDrcIndexStr = null;
        RObject hearObj = null;
		heaDrcIndexVec = (GlobalConfig.callMethodsWithValues) ? (Vector) ((CIMValue) paramData.elementAt(0)).getValue() : (Vector) ((CIMProperty) paramData.elementAt(0)).getValue().getValue();
        // Names sit at index 2 and ids at index 1 of paramData, the reverse of their declaration
        // order above.
        lparNameVect = (GlobalConfig.callMethodsWithValues) ? (Vector) ((CIMValue) paramData.elementAt(2)).getValue() : (Vector) ((CIMProperty) paramData.elementAt(2)).getValue().getValue();
        lparIdVec = (GlobalConfig.callMethodsWithValues) ? (Vector) ((CIMValue) paramData.elementAt(1)).getValue() : (Vector) ((CIMProperty) paramData.elementAt(1)).getValue().getValue();

        Hashtable heaHashTab = mCecMgr.getHEADrcIndexTable();
        PILHEABean lHEAInfoBean = null;
        if (heaDrcIndexVec.size() == 0) {
            int heacount = 0;
            Enumeration heaEnumeration = heaHashTab.keys();
            while (heaEnumeration.hasMoreElements()) {
                UnsignedInt32 heaDrcIndexobj = (UnsignedInt32) heaEnumeration.nextElement();
                heaDrcIndexStr = Integer.toHexString(heaDrcIndexobj.intValue());
                heaDrcIndexVec.add(heaDrcIndexStr);
                heacount++;
            }
        }
        // All requested indexes are checked before any work, so an unknown one throws 065F with
        // nothing encoded. A non-hex string here throws NumberFormatException directly instead.
        for (int i = 0; i < heaDrcIndexVec.size(); i++) {
            heaDrcIndexStr = (String) heaDrcIndexVec.elementAt(i);
            int heaDrcIndexInt = Integer.parseInt(heaDrcIndexStr, 16);
            if (!heaHashTab.containsKey(new UnsignedInt32(heaDrcIndexInt))) {
                throw new PIHscServerException("065F", new String[] { heaDrcIndexStr }, null);
            }
        }
        // When ids are given they replace any given names: each id is passed through UnsignedInt16
        // and turned into an internal partition name with LparUtils and the CEC name.
        if (lparIdVec != null && lparIdVec.size() != 0) {
            lparNameVect = new Vector();
            for (int i = 0; i < lparIdVec.size(); i++) {
                String lparId = (String) lparIdVec.elementAt(i);
                UnsignedInt16 val = new UnsignedInt16(lparId);
                lparNameVect.add(i, LparUtils.createPartitionInternalName(mCecMgr.getCecName(), val.toString()));
            }
        }

        System.out.println("heaDrcIndexVec-->" + heaDrcIndexVec.toString());
        Vector lheaInfoList = new Vector();
        ArrayList lparInfoExist = new ArrayList();

        // Only the partitions returned by PILparInfo.getAuthLparList for this authKey, handle,
        // path and name vector are examined.
        LinkedList lparList = PILparInfo.getAuthLparList(mCecMgr, (m_cop), authKey, m_cimomHandle, lparNameVect, false);
        for (int i = 0; i < lparList.size(); i++) {
            OmLparMgr lparMgr = (OmLparMgr) lparList.get(i);
            RObject lparObj = lparMgr.getObject();
            String lparName = (String) lparObj.getProperty(R50Partition.Index_Name);
            Vector hea = null;
            hea = lparObj.associators(121);
            ArrayList HEA = new ArrayList();
            // A partition with no association result has no HEA and is skipped.
            if (hea == null) {
                continue;
            }

            for (int p = 0; p < hea.size(); p++) {
                String heaDevID = null;
                RObject heaObject = (RObject) hea.elementAt(p);
                // The HEA's id is taken from the DeviceID of its first associated logical port
                // object; an HEA with no such object throws ArrayIndexOutOfBoundsException.
                Vector alp = mHEAUtils.getHEAObjAssologicalPort(heaObject);
                RObject portp1 = (RObject) alp.elementAt(0);
                heaDevID = (String) portp1.getProperty(R50HEA.Index_DeviceID);
                System.out.println("heaDrcIndexStr-->" + heaDevID);
                System.out.println("allHEAArr.-->" + HEA);
                // The HEA list is kept free of duplicates and limited to requested indexes.
                // Matching is exact string equality, so a requested "2A" does not match a DeviceID
                // "2a".
                if (!HEA.contains(heaDevID)) {
                    if (heaDrcIndexVec.contains(heaDevID)) {
                        HEA.add(heaDevID);
                    }
                }
            }

            System.out.println("allHEAArr.size()-->" + HEA.size());
            for (int k = 0; k < HEA.size(); k++) {
                heaDrcIndexStr = (String) HEA.get(k);
                // This lookup takes the hex string form of the index, whereas the other methods
                // pass an UnsignedInt32.
                hearObj = mHEAUtils.getHEARObject(heaDrcIndexStr);

                Vector logicalPortObj = mHEAUtils.getlogicalPortObj(hearObj);
                for (int lport = 0; lport < logicalPortObj.size(); lport++) {
                    RObject LportObj = (RObject) logicalPortObj.elementAt(lport);
                    Vector lheaRefObjs = LportObj.references(121);
                    // Logical ports without LHEA references contribute nothing and are skipped
                    // before their partition is read.
                    if (lheaRefObjs == null || lheaRefObjs.size() == 0) continue;

                    Vector lparAssoLogicalPort = LportObj.associators(121);
                    System.out.println("ANKIT NEW");

                    String lparName1 = (String) (((RObject) lparAssoLogicalPort.elementAt(0)).getProperty(R50Partition.Index_Name));
                    // The partition id is the text before the first '*' of its internal name, e.g.
                    // "5*X" gives 5. A name without '*' makes substring throw.
                    UnsignedInt16 lparId = new UnsignedInt16(Integer.parseInt(lparName1.substring(0, lparName1.indexOf('*'))));
                    // Only logical ports that belong to the partition currently being walked
                    // report LHEAs, so an LHEA is attributed to its own partition.
                    if (lparName1.equals(lparName)) {
                        for (int h = 0; h < lheaRefObjs.size(); h++) {
                            RObject lheaRefObj = (RObject) lheaRefObjs.elementAt(h);
                            String heaDrcStr = (String) lheaRefObj.getProperty(R50LHEA.Index_DRCIndex);
                            String reso = (String) lheaRefObj.getProperty(R50LHEA.Index_ResourceCap);
                            // An LHEA without a resource capability string is skipped and not
                            // marked as reported, so a later reference to it can still be encoded.
                            if (reso == null) continue;
                            // The DRC index text is read through UnsignedInt32 and rewritten in
                            // hex, which is the form stored in the bean and in lparInfoExist.
                            String drcHexaDecimal = Integer.toHexString((new UnsignedInt32(heaDrcStr)).intValue());
                            // lparInfoExist holds the hex form of each reported DRC index, and the
                            // check uses the same hex form, so each LHEA is reported once.
                            if (!lparInfoExist.contains(drcHexaDecimal)) {
                                Vector resoCap = parseResourceCap(reso);
                                String lparUserName = (String) (lparObj.getProperty(R50Partition.Index_UserDefinedName));
                                String drdName = (String) (lheaRefObj.getProperty(R50LHEA.Index_DRCName));
                                String lheaCap = (String) (lheaRefObj.getProperty(R50LHEA.Index_LHEACap));
                                // The capacity is the text before the first '/' of LHEACap, e.g.
                                // "2/8" gives 2, read as an UnsignedInt8. A value without '/'
                                // makes substring throw.
                                String capacity = lheaCap.substring(0, lheaCap.indexOf('/'));
                                UnsignedInt8 LHeaCap = new UnsignedInt8(capacity);
                                lHEAInfoBean = new PILHEABean(heaDrcIndexStr, lparName, lparUserName, drcHexaDecimal, drdName, LHeaCap, resoCap, lparId);
                                lheaInfoList.add(lHEAInfoBean.encode());
                                lparInfoExist.add(drcHexaDecimal);
                            }
                        }

                    }
                }
            }
        }
        if (GlobalConfig.callMethodsWithValues) paramList.add(new CIMValue(lheaInfoList, new CIMDataType(CIMDataType.STRING_ARRAY)));
        else paramList.add(new CIMProperty("lHEAInfoList", new CIMValue(lheaInfoList, new CIMDataType(CIMDataType.STRING_ARRAY))));
        HMCLogger.info("CIM_SERVER", "AHeaANKT", "Exit PIHEAInfoRetriever getLHEAInfo()");
        return (new CIMValue(new UnsignedInt8((short) 0)));
    }

    /*
     * Splits a '/'-separated resource capability string into its trimmed tokens
     */
    private Vector parseResourceCap(String buff1) {
        // StringTokenizer drops empty tokens, so "a / b//c" gives [a, b, c] after trimming, and an
        // empty string gives an empty vector.
        StringTokenizer token = new StringTokenizer(buff1, "/");
        Vector resCap = new Vector();
        while (token.hasMoreTokens()) {
            resCap.add(token.nextToken().trim());
        }
        return resCap;
    }

    /**
     * Element 0 holds hex HEA indexes, element 1 partition ids, element 2 partition names and
     * element 3 port group ids. For every HEA with adapter state 1, each logical port in a
     * selected port group is encoded as a PIHEALogPortBean. The bean carries its partition's user
     * name and id, its assigned physical port and its association-122 objects. The partition
     * filter decides which ports are kept.
     */
    public CIMValue getHEALogicalPortInfo(Vector paramData, Vector paramList, String authKey) throws PIHscServerException, RException {
        HMCLogger.info("CIM_SERVER", "AHeaANKT", "ENTERING PIHEAInfoRetriever getLHEALogicalPortInfo()");
        Vector logicalPortVec = new Vector();
        String heaDrcIndexStr = null;
        RObject hearObj = null;
        boolean filtered = false;
        Vector heaDrcIndexVec = (GlobalConfig.callMethodsWithValues) ? (Vector) ((CIMValue) paramData.elementAt(0)).getValue() : (Vector) ((CIMProperty) paramData.elementAt(0)).getValue().getValue();
        Vector lparNameVect = (GlobalConfig.callMethodsWithValues) ? (Vector) ((CIMValue) paramData.elementAt(2)).getValue() : (Vector) ((CIMProperty) paramData.elementAt(2)).getValue().getValue();
        Vector lparIdVec = (GlobalConfig.callMethodsWithValues) ? (Vector) ((CIMValue) paramData.elementAt(1)).getValue() : (Vector) ((CIMProperty) paramData.elementAt(1)).getValue().getValue();
        Vector portGroupIdVec = (GlobalConfig.callMethodsWithValues) ? (Vector) ((CIMValue) paramData.elementAt(3)).getValue() : (Vector) ((CIMProperty) paramData.elementAt(3)).getValue().getValue();
        // The call is filtered whenever at least one partition name or id is given.
        if (lparNameVect.size() == 0 && lparIdVec.size() == 0) {
            filtered = false;
        } else {
            filtered = true;
        }
        // This method validates against the HEA utility's DRC index table rather than the CEC
        // manager's.
        Hashtable heaHashTab = mHEAUtils.getHEADrcIndexTable();
        if (heaDrcIndexVec.size() == 0) {
            Enumeration heaEnumeration = heaHashTab.keys();
            while (heaEnumeration.hasMoreElements()) {
                UnsignedInt32 heaDrcIndexobj = (UnsignedInt32) heaEnumeration.nextElement();
                heaDrcIndexStr = Integer.toHexString(heaDrcIndexobj.intValue());
                heaDrcIndexVec.add(heaDrcIndexStr);
            }
        }

        for (int i = 0; i < heaDrcIndexVec.size(); i++) {
            heaDrcIndexStr = (String) heaDrcIndexVec.elementAt(i);
            int heaDrcIndexInt = Integer.parseInt(heaDrcIndexStr, 16);
            if (!heaHashTab.containsKey(new UnsignedInt32(heaDrcIndexInt))) {
                throw new PIHscServerException("065F", new String[] { heaDrcIndexStr }, null);
            }
        }
        // Ids are turned into names here by plain concatenation, e.g. id "3" with CEC name "S"
        // gives "3*S"; any given names are discarded.
        if (lparIdVec.size() != 0) {
            lparNameVect = new Vector();
            for (int i = 0; i < lparIdVec.size(); i++) {
                String lparId = (String) lparIdVec.elementAt(i);
                System.out.println("Anu44->" + lparId);
                lparNameVect.add(i, lparId.toString()+"*"+mCecMgr.getCecName());
            }
        }
        Vector lparNames = new Vector();
        // lparNames holds the internal names of the partitions the caller is authorized to see,
        // and it is the list every port's partition is checked against.
        LinkedList lparList = PILparInfo.getAuthLparList(mCecMgr, (m_cop), authKey, m_cimomHandle, lparNameVect, false);
        for (int i = 0; i < lparList.size(); i++) {
            OmLparMgr lparMgr = (OmLparMgr) lparList.get(i);
            RObject lparObj = lparMgr.getObject();
            String lparName = (String) lparObj.getProperty(R50Partition.Index_Name);
            lparNames.add(lparName);
        }
        System.out.println("Going in -->" + heaDrcIndexVec.size());
        
        Vector lparAssoLogicalPort = null;
        boolean foundPG = false;
        // With no port group requested, foundPG stays true, so for every logical port each port
        // group id of the current HEA is added to portGroupIdVec if missing. The vector grows
        // across HEAs, and in the end every group is accepted.
        if (portGroupIdVec.size() == 0) {
            foundPG = true;
        }
        UnsignedInt8 lPortPortGroupId = null;
        UnsignedInt8 portgrpid;

        for (int i = 0; i < heaDrcIndexVec.size(); i++) {
            heaDrcIndexStr = (String) heaDrcIndexVec.elementAt(i);
            hearObj = mHEAUtils.getHEARObject(heaDrcIndexStr);

            UnsignedInt8 pgState = (UnsignedInt8) (hearObj.getProperty(R50HEA.Index_AdapterState));
            // HEAs in any adapter state other than 1 contribute no logical ports.
            if (pgState.intValue() == 1) {
                Vector logicalPortObjList = mHEAUtils.getlogicalPortObj(hearObj);
                if (logicalPortObjList != null && logicalPortObjList.size() != 0) {
                    for (int lport = 0; lport < logicalPortObjList.size(); lport++) {
                        RObject logicalPortObj = (RObject) logicalPortObjList.elementAt(lport);
                        System.out.println("logicalPortObj-->" + logicalPortObj.toString());
                        int j;
                        if (foundPG == true) {
                            UnsignedInt8[] poorgrouphs = (UnsignedInt8[]) hearObj.getProperty(R50HEA.Index_PortGroupIDs);
                            for (j = 0; j < poorgrouphs.length; j++) {
                                portgrpid = poorgrouphs[j];
                                if (!portGroupIdVec.contains(portgrpid)) {
                                    System.out.println("Adding port group id->" + portgrpid);
                                    portGroupIdVec.add(portgrpid);
                                }
                            }
                        }
                        lPortPortGroupId = (UnsignedInt8) logicalPortObj.getProperty(R50LogicalPort.Index_PortGroupID);
                        System.out.println("lportGroupId-->" + lPortPortGroupId);
                        System.out.println("portGroupIdVec-->" + portGroupIdVec.toString());
                        System.out.println("portGroupIdVec.contains(lPortPortGroupId)-->" + portGroupIdVec.contains(lPortPortGroupId));
                        // Vector.contains uses equals, so the logical port's group id must equal
                        // an UnsignedInt8 in the vector for the port to be reported.
                        if (portGroupIdVec.contains(lPortPortGroupId)) {
                            System.out.println("Port Group Got it");
                            String lparName1 = null;
                            // The first associated partition gives the port's internal name; a
                            // port with no partition leaves lparName1 null.
                            lparAssoLogicalPort = mHEAUtils.getLparAssoLogicalPort(logicalPortObj);
                            if (lparAssoLogicalPort != null && lparAssoLogicalPort.size() != 0)
                                lparName1 = (String) (((RObject) lparAssoLogicalPort.elementAt(0)).getProperty(R50Partition.Index_Name));

                            String lparUserName = null;
                            UnsignedInt16 lparId = null;
                            if (null != lparName1) {
                                // The partition is loaded directly by its creation class name and
                                // internal name to read UserDefinedName, and its numeric id is
                                // parsed from the text before '*', e.g. "7*S" gives 7.
                                RObjectId id = new RObjectId("root/ibmhscS1_0", 51);
                                id.setKeyValue(R50Partition.Key_CreationClassName, "IBMHSC_Partition");
                                id.setKeyValue(R50Partition.Key_Name, lparName1);
                                RObject lparObj1 = id.getObject();
                                lparUserName = (String) (lparObj1.getProperty("UserDefinedName"));
                                lparId = new UnsignedInt16(Integer.parseInt(lparName1.substring(0, lparName1.indexOf('*'))));
                            }
                            // The first reference supplies the assigned physical port; an empty
                            // reference vector throws ArrayIndexOutOfBoundsException.
                            Vector lpRef = logicalPortObj.references(113);
                            RObject physicalPortRef = (RObject) lpRef.elementAt(0);
                            UnsignedInt8 assignedPhysicalPort = (UnsignedInt8) (physicalPortRef.getProperty(R50HEALogicalPort.Index_AssignedPhysicalPort));

                            Vector lportLparAssoPort = logicalPortObj.associators(122);
                            // With a filter, and in the unfiltered case when a partition is known,
                            // the port is kept only if its partition is in lparNames. Ports
                            // without a partition are encoded only when no filter is given, with
                            // null user name and id. For example, unfiltered, a port on "2*S"
                            // outside the authorized list is skipped, while a port with no
                            // partition is included.
                            if (filtered == true) {
                                if (lparNames.contains(lparName1)) {
                                    System.out.println("Doing Bean encoding");
                                    PIHEALogPortBean lHEALogicalPortInfoBean = new PIHEALogPortBean(heaDrcIndexStr, lparUserName, lPortPortGroupId, logicalPortObj, lparId, assignedPhysicalPort, lportLparAssoPort);
                                    logicalPortVec.add(lHEALogicalPortInfoBean.encode());
                                }
                            } else if (lparName1 != null) {
                                if (lparNames.contains(lparName1)) {
                                    System.out.println("Doing Bean encoding");
                                    System.out.println("Doing Bean encoding");
                                    PIHEALogPortBean lHEALogicalPortInfoBean = new PIHEALogPortBean(heaDrcIndexStr, lparUserName, lPortPortGroupId, logicalPortObj, lparId, assignedPhysicalPort, lportLparAssoPort);
                                    logicalPortVec.add(lHEALogicalPortInfoBean.encode());
                                }
                            } else {
                                PIHEALogPortBean lHEALogicalPortInfoBean = new PIHEALogPortBean(heaDrcIndexStr, null, lPortPortGroupId, logicalPortObj, null, assignedPhysicalPort, lportLparAssoPort);
                                logicalPortVec.add(lHEALogicalPortInfoBean.encode());
                            }
                        }
                    }

                }
            }
        }
        System.out.println("logicalPortVec-->" + logicalPortVec.size());
        if (GlobalConfig.callMethodsWithValues) paramList.add(new CIMValue(logicalPortVec, new CIMDataType(CIMDataType.STRING_ARRAY)));
        else paramList.add(new CIMProperty("logicalPortInfoList", new CIMValue(logicalPortVec, new CIMDataType(CIMDataType.STRING_ARRAY))));
        HMCLogger.info("CIM_SERVER", "AHeaANKT", "Exit PIHEAInfoRetriever getLHEALogicalPortInfo()");
        return (new CIMValue(new UnsignedInt8((short) 0)));
    }

    /**
     * Returns the position where both parallel arrays match the requested port and port group, or
     * -1 if none does. For example, ports [0,1,0,1] with groups [1,1,2,2] give index 3 for group
     * 2, port 1. PortGroupIDs must be at least as long as PhysicalPortIDs.
     */
    private int getRepIndex(RObject hearObj, UnsignedInt8 portGroupId, UnsignedInt8 portNumObj) throws RException {
        UnsignedInt8[] physicalPorts = null;
        UnsignedInt8[] portGroupIds = null;
        physicalPorts = (UnsignedInt8[]) hearObj.getProperty(R50HEA.Index_PhysicalPortIDs);
        portGroupIds = (UnsignedInt8[]) hearObj.getProperty(R50HEA.Index_PortGroupIDs);
        for (int i = 0; i < physicalPorts.length; i++) {
            if (portNumObj.intValue() == physicalPorts[i].intValue() && portGroupId.intValue() == portGroupIds[i].intValue()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Element 0 holds hex HEA indexes and element 1 port group ids, and an empty group list means
     * all groups of each HEA. For each HEA with adapter state 1, a PIHEAPhyPortBean is encoded for
     * every physical port in a selected group. It is built from the HEA object, the port's array
     * position and the user name of its promiscuous partition, if any.
     */
    public CIMValue getHEAPhysicalPortInfo(Vector paramData, Vector paramList) throws PIHscServerException, RException {
        HMCLogger.info("CIM_SERVER", "AHeaANKT", "ENTERING PIHEAInfoRetriever getHEAPhysicalPortInfo()");
        String heaDrcIndexStr = null;
        RObject hearObj = null;
        boolean filtered = true;

        Vector heaDrcIndexVec = (GlobalConfig.callMethodsWithValues) ? (Vector) ((CIMValue) paramData.elementAt(0)).getValue() : (Vector) ((CIMProperty) paramData.elementAt(0)).getValue().getValue();
        Vector portGroupIdVec = (GlobalConfig.callMethodsWithValues) ? (Vector) ((CIMValue) paramData.elementAt(1)).getValue() : (Vector) ((CIMProperty) paramData.elementAt(1)).getValue().getValue();
        if (portGroupIdVec.size() == 0) {
            filtered = false;
        }

        Hashtable heaHashTab = mCecMgr.getHEADrcIndexTable();
        if (heaDrcIndexVec.size() == 0) {
        	System.out.println("Going inside--1");
            Enumeration heaEnumeration = heaHashTab.keys();
            while (heaEnumeration.hasMoreElements()) {
                UnsignedInt32 heaDrcIndexobj = (UnsignedInt32) heaEnumeration.nextElement();
                heaDrcIndexStr = Integer.toHexString(heaDrcIndexobj.intValue());
                heaDrcIndexVec.add(heaDrcIndexStr);
            }
        }

        for (int i = 0; i < heaDrcIndexVec.size(); i++) {
            heaDrcIndexStr = (String) heaDrcIndexVec.elementAt(i);
            int heaDrcIndexInt = Integer.parseInt(heaDrcIndexStr, 16);
            if (!heaHashTab.containsKey(new UnsignedInt32(heaDrcIndexInt))) {
                throw new PIHscServerException("065F", new String[] { heaDrcIndexStr }, null);
            }
        }

        Vector lvec = new Vector();
        for (int i = 0; i < heaDrcIndexVec.size(); i++) {
            heaDrcIndexStr = (String) heaDrcIndexVec.elementAt(i);
            hearObj = mHEAUtils.getHEARObject(heaDrcIndexStr);
            UnsignedInt8 pgState = (UnsignedInt8) (hearObj.getProperty(R50HEA.Index_AdapterState));
            if (pgState.shortValue() == 1) {
                HashMap portGroupPhysicalPortHash = buildPortGroupPhysicalPortHash(hearObj);
                Set portGroupEntrySet = portGroupPhysicalPortHash.keySet();
                Iterator portGroup = portGroupEntrySet.iterator();
                System.out.println("hsh-->" + portGroupPhysicalPortHash.toString());
                System.out.println("portGroupIdVec.size-->" + portGroupIdVec.size());
                // When unfiltered, the vector is cleared and refilled with the current HEA's own
                // groups, so each HEA reports all and only its own groups. When filtered, the same
                // requested list is applied to every HEA.
                if (filtered == false) {
                    portGroupIdVec.clear();
                    while (portGroup.hasNext()) {
                        UnsignedInt8 portGroupId = (UnsignedInt8) portGroup.next();
                        portGroupIdVec.add(portGroupId);
                    }
                }
                System.out.println("portGroupIdVec.size22-" + portGroupIdVec.size());
                for (int a = 0; a < portGroupIdVec.size(); a++) {
                    UnsignedInt8 portGroupId = (UnsignedInt8) portGroupIdVec.elementAt(a);
                    System.out.println("portGroupIdVec-->" + portGroupIdVec.toString());
                    System.out.println("portGroupId-->" + portGroupId);
                    // Requested groups that the current HEA does not have are skipped without an
                    // error.
                    if (portGroupPhysicalPortHash.containsKey(portGroupId)) {
                        ArrayList physicalPortNumList = (ArrayList) portGroupPhysicalPortHash.get(portGroupId);

                        for (int h = 0; h < physicalPortNumList.size(); h++) {
                            UnsignedInt8 portNumObj = (UnsignedInt8) physicalPortNumList.get(h);
                            // Each port in the list came from a position whose group equals
                            // portGroupId, so getRepIndex finds a match. Where the same port and
                            // group pair appears twice, it returns the first position.
                            int repIndex = getRepIndex(hearObj, portGroupId, portNumObj);
                            
                            String lparName = null;
                            String lparUserName = null;
                            
                            // PromiscLPARIDs is read at the same position as the port arrays,
                            // giving the promiscuous partition id for this port.
                            UnsignedInt16[] promiscList = (UnsignedInt16[]) hearObj.getProperty(R50HEA.Index_PromiscLPARIDs);
                            // 65535 means no promiscuous partition is set for this port
                            if (promiscList[repIndex].intValue() != (new Integer("65535").intValue())) {
                                // The internal name is built from the CEC name and the id. If no
                                // partition manager exists under that name, the user name stays
                                // null and the port is still reported.
                                lparName = LparUtils.createPartitionInternalName(mCecMgr.getCecName(), promiscList[repIndex].toString());
                                OmLparMgr lparMgr = mCecMgr.getLparMgr(lparName);
                                if(lparMgr != null) {
                                    lparUserName = (String) (lparMgr.getObject().getProperty("UserDefinedName"));
                                }
                            }

                            PIHEAPhyPortBean heaPhysicalPortBean = new PIHEAPhyPortBean(hearObj, repIndex, lparUserName, mCecMgr);
                            System.out.println("NEW ANKIT0000");
                            lvec.add(heaPhysicalPortBean.encode());
                        }
                    }
                }
            }
        }
       
        if (GlobalConfig.callMethodsWithValues) paramList.add(new CIMValue(lvec, new CIMDataType(CIMDataType.STRING_ARRAY)));
        else paramList.add(new CIMProperty("physicalPortInfoList", new CIMValue(lvec, new CIMDataType(CIMDataType.STRING_ARRAY))));
        HMCLogger.info("CIM_SERVER", "AHeaANKT", "Exit PIHEAInfoRetriever getHEAPhysicalPortInfo()");
        return (new CIMValue(new UnsignedInt8((short) 0)));
    }

    /**
     * Builds a HashMap containing the associated physical port ids against each port group id
     * 
     * @param hearObj
     *            the HEA object
     * @return HashMap containing a list of associated physical port ids against each port group id
     * @throws RException
     */
    private HashMap buildPortGroupPhysicalPortHash(RObject hearObj) throws RException {
        HMCLogger.info("CIM_SERVER", "AHeaANKT", "Entering PIHEAInfoRetriever getHEAPhysicalPortInfo()-->BuildPortGroupPhysicalPortHash()");
        UnsignedInt8[] physicalPorts = (UnsignedInt8[]) hearObj.getProperty(R50HEA.Index_PhysicalPortIDs);
        UnsignedInt8[] portGroupArr = (UnsignedInt8[]) hearObj.getProperty(R50HEA.Index_PortGroupIDs);

        // Port groups and physical ports are parallel arrays: groups [1,1,2] with ports [0,1,0]
        // give {1:[0,1], 2:[0]}, and ports keep their array order within each group.
        HashMap physicalPorthash = new HashMap();
        for (int i = 0; i < portGroupArr.length; i++) {
            HMCLogger.log(" --->port Group Id" + portGroupArr[i]);
            ArrayList physicalPortArray = null;
            if (physicalPorthash.containsKey(portGroupArr[i])) {
                physicalPortArray = (ArrayList) physicalPorthash.get(portGroupArr[i]);
                physicalPortArray.add(physicalPorts[i]);
            } else {
                physicalPortArray = new ArrayList();
                physicalPortArray.add(physicalPorts[i]);
            }
            // For an existing group the same list is stored again, so only the first sight of a
            // group adds a new key.
            physicalPorthash.put(portGroupArr[i], physicalPortArray);
        }
        HMCLogger.info("CIM_SERVER", "AHeaANKT", "Exit PIHEAInfoRetriever getHEAPhysicalPortInfo()-->BuildPortGroupPhysicalPortHash()");
        return physicalPorthash;
    }

    /**
     * Element 0 holds hex HEA indexes and element 1 port group ids. For each HEA with adapter
     * state 1, the hypervisor command helper is asked for the counters of every physical port in
     * the selected groups. Each answer is copied into a PIHEAPortCountersBean inside a
     * PIHEAPhyPortBean that carries the HEA id, group and port.
     */
    public CIMValue getPhyPortCounters(Vector paramData, Vector paramList) throws PIHscServerException, RException {
        HMCLogger.info("CIM_SERVER", "AHeaANKT", "ENTERING PIHEAInfoRetriever getPhyPortCounters()");
        Vector heaDrcIndexVec = new Vector();
        Vector portGroupIdVec = new Vector();
        Vector phyPortCounters = new Vector();

        heaDrcIndexVec = (GlobalConfig.callMethodsWithValues) ? (Vector) ((CIMValue) paramData.elementAt(0)).getValue() : (Vector) ((CIMProperty) paramData.elementAt(0)).getValue().getValue();
        portGroupIdVec = (GlobalConfig.callMethodsWithValues) ? (Vector) ((CIMValue) paramData.elementAt(1)).getValue() : (Vector) ((CIMProperty) paramData.elementAt(1)).getValue().getValue();
        boolean filtered = false;
        // A non-empty group list restricts every HEA to those groups; an empty one walks all
        // groups of each HEA.
        if (portGroupIdVec.size() != 0) {
            filtered = true;
        }

        String heaDrcIndexStr = null;
        RObject hearObj = null;

        Hashtable heaHashTab = mCecMgr.getHEADrcIndexTable();
        if (heaDrcIndexVec.size() == 0) {
            Enumeration heaEnumeration = heaHashTab.keys();
            while (heaEnumeration.hasMoreElements()) {
                UnsignedInt32 heaDrcIndexobj = (UnsignedInt32) heaEnumeration.nextElement();
                heaDrcIndexStr = Integer.toHexString(heaDrcIndexobj.intValue());
                heaDrcIndexVec.add(heaDrcIndexStr);
            }
        }

        for (int i = 0; i < heaDrcIndexVec.size(); i++) {
            heaDrcIndexStr = (String) heaDrcIndexVec.elementAt(i);
            int heaDrcIndexInt = Integer.parseInt(heaDrcIndexStr, 16);
            if (!heaHashTab.containsKey(new UnsignedInt32(heaDrcIndexInt))) {
                throw new PIHscServerException("065F", new String[] { heaDrcIndexStr }, null);
            }
        }

        for (int i = 0; i < heaDrcIndexVec.size(); i++) {
            heaDrcIndexStr = (String) heaDrcIndexVec.elementAt(i);
            int heaDrcIndexInt = Integer.parseInt(heaDrcIndexStr, 16);
            // The DRC index is rebuilt as an UnsignedInt32 because both the HEA lookup and the
            // counter commands take that form.
            UnsignedInt32 heaDrcIndex = new UnsignedInt32(heaDrcIndexInt);
            hearObj = mHEAUtils.getHEARObject(heaDrcIndex);
            UnsignedInt8 pgState = (UnsignedInt8) hearObj.getProperty( R50HEA.Index_AdapterState);
            if (pgState.shortValue() == 1) {
                HashMap portGroupPhysicalPortHash = buildPortGroupPhysicalPortHash(hearObj);

                if (filtered == true) {// port group id
                    for (int j = 0; j < portGroupIdVec.size(); j++) {
                        UnsignedInt8 portGroupId = (UnsignedInt8) portGroupIdVec.elementAt(j);
                        // A requested group that this HEA lacks gives null and is skipped.
                        ArrayList physicalPortNumList = (ArrayList) portGroupPhysicalPortHash.get(portGroupId);
                        if (physicalPortNumList == null) {
                            continue;
                        }

                        for (int h = 0; h < physicalPortNumList.size(); h++) {
                            UnsignedInt8 physPortId = (UnsignedInt8) physicalPortNumList.get(h);
                            // One hypervisor command is issued per physical port, so the call cost
                            // grows with the number of selected ports.
                            Hashtable phyPortCntrs = mCecMgr.getCmdHelper().getHEAPhysicalPortCounters(heaDrcIndex, portGroupId, physPortId);

                            PIHEAPhyPortBean physicalPortBean = new PIHEAPhyPortBean();
                            PIHEAPortCountersBean Phybean = new PIHEAPortCountersBean();
                            final String[] portCountersKeys = PIHEAPortCountersBean.getKeys();
                            
                            phyPortCntrs.keys();

                            physicalPortBean.setHeaId(heaDrcIndexStr);
                            physicalPortBean.setPortGroupId(portGroupId);
                            physicalPortBean.setPhyPortId(physPortId);
                            // Counter "R1" is stored under getKeys()[0], "R2" under getKeys()[1]
                            // and so on, up to one key per name. An entry missing from the answer
                            // is passed to setProperty as null.
                            for (int k = 1; k <= portCountersKeys.length; k++) {
                                String counterKey = "R" + k;
                                System.out.println("counterKey-->" + counterKey);
                                UnsignedInt64 counterValue = (UnsignedInt64) phyPortCntrs.get(counterKey);
                                Phybean.setProperty(portCountersKeys[k - 1], counterValue);
                                System.out.println("portCountersKeys[" + (k - 1) + "]-->" + portCountersKeys[k - 1] + "--> " + counterValue);
                            }
                            physicalPortBean.setPortCountersBean(Phybean);
                            phyPortCounters.add(physicalPortBean.encode());
                        }
                    }
                } else// no port group id
                {
                    // The unfiltered branch walks the HashMap key set, so HEAs report their groups
                    // in HashMap order.
                    for (Iterator it = portGroupPhysicalPortHash.keySet().iterator(); it.hasNext(); ) {
                        UnsignedInt8 portGroupId = (UnsignedInt8) it.next();

                        ArrayList physicalPortNumList = (ArrayList) portGroupPhysicalPortHash.get(portGroupId);
                        if (physicalPortNumList == null) {
                            continue;
                        }

                        for (int h = 0; h < physicalPortNumList.size(); h++) {
                            UnsignedInt8 physPortId = (UnsignedInt8) physicalPortNumList.get(h);
                            Hashtable phyPortCntrs = mCecMgr.getCmdHelper().getHEAPhysicalPortCounters(heaDrcIndex, portGroupId, physPortId);

                            PIHEAPhyPortBean physicalPortBean = new PIHEAPhyPortBean();
                            PIHEAPortCountersBean Phybean = new PIHEAPortCountersBean();

                            final String[] portCountersKeys = PIHEAPortCountersBean.getKeys();
                            phyPortCntrs.keys();

                            physicalPortBean.setHeaId(heaDrcIndexStr);
                            physicalPortBean.setPortGroupId(portGroupId);
                            physicalPortBean.setPhyPortId(physPortId);
                            // Same mapping as the filtered branch: counter "Rk" goes to
                            // getKeys()[k-1] for k from 1 to the number of keys.
                            for (int k = 1; k <= portCountersKeys.length; k++) {
                                String counterKey = "R" + k;
                                System.out.println("counterKey-->" + counterKey);
                                UnsignedInt64 counterValue = (UnsignedInt64) phyPortCntrs.get(counterKey);
                                Phybean.setProperty(portCountersKeys[k - 1], counterValue);
                                System.out.println("portCountersKeys[" + (k - 1) + "]-->" + portCountersKeys[k - 1] + "--> " + counterValue);
                            }
                            physicalPortBean.setPortCountersBean(Phybean);
                            phyPortCounters.add(physicalPortBean.encode());
                        }
                    }
                }
            }
        }
        // The counter list is returned bare or as the phyPortCounterList property, and status 0 is
        // returned when the method completes.
        if (GlobalConfig.callMethodsWithValues) paramList.add(new CIMValue(phyPortCounters, new CIMDataType(CIMDataType.STRING_ARRAY)));
        else paramList.add(new CIMProperty("phyPortCounterList", new CIMValue(phyPortCounters, new CIMDataType(CIMDataType.STRING_ARRAY))));
        HMCLogger.info("CIM_SERVER", "AHeaANKT", "Exit PIHEAInfoRetriever getHEAPhysicalPortInfo()");
        return (new CIMValue(new UnsignedInt8((short) 0)));
    }
}
