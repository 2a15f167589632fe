/*
 * Serves CIM requests for the IBMHSC_ComputerSystem class, where each instance is tied to a CEC by
 * its Name value. Reads, enumerations and queries go straight to the CIMOM through CimomWrapper,
 * while delete and set act on the CEC itself through its OmCecMgr and FspCmdHelper. A set compares
 * the requested instance with the one the CIMOM holds, sends only changed values to the firmware
 * helper, then stores the instance, refreshes the Capability property and sends an indication.
 * Creation and the four association calls are rejected, and the static helpers read the CEC name
 * from a path, check partition power and definition state, and validate a new CEC name.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.exceptions.HSCCIMException;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHscLockUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.lock.Lock;
import com.ibm.hsc.lock.Lockable;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import com.ibm.hsc.rep.v50.R50Partition;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class PIComputerSystemInstProv extends PIHscIProviderBase {

    /**
     * Prefix for trace entry and exit messages; it already ends in a period, so the messages built
     * below show two periods before the method name.
     */
    private static final String CLASS_NAME = "PIComputerSystemInstProv.";

    /**
     * Get the Lockable to lock the operation
     * 
     * @param operationName
     *            The operation name
     * @param ref
     *            The object path
     * @param vector
     *            The argument
     */
    @Override
    protected Lockable getLockable(String operationName, CIMObjectPath ref,
            Vector vector) throws PIHscServerException, CIMException {
        Lock lock = null;

        // The name is matched ignoring case, so "GETINSTANCE" takes the same CEC sub-lock as
        // "getInstance"; every other operation name, deleteInstance included, falls to the
        // whole-CEC lock below.
        if (operationName.equalsIgnoreCase("getInstance")
                || operationName.equalsIgnoreCase("setInstance")) {

            lock = PIHscLockUtils.getCecSubLockInstance(ref, 5);
        } // end if
        else {
            // Lock CEC for other activities
            lock = PIHscLockUtils.getCecLockInstance(ref);
        } // end else

        return lock;
    }

    /**
     * Creating a CEC through CIM is refused: every call throws CIM_ERR_NOT_SUPPORTED without
     * touching the CIMOM or the CEC.
     */
    @Override
    public CIMObjectPath createInstanceImpl(CIMObjectPath ref, CIMInstance inst)
            throws PIHscServerException, CIMException {
        throw new HSCCIMException("CIM_ERR_NOT_SUPPORTED");

    } // end createInstanceImpl

    /**
     * Any failure while deleting is printed and reported to the caller as an exception, so a
     * normal return means the CEC was deleted.
     */
    @Override
    public void deleteInstanceImpl(CIMObjectPath objPath)
            throws PIHscServerException, CIMException {
        final String METH_NAME = "deleteInstance";

        Trace.trace("apcshscT", "-> " + CLASS_NAME + "." + METH_NAME);

        // The CEC is found from the "Name" key of the path alone; the stored CIMOM instance is not
        // read before deleting.
        String cecName = getCecNameFromKeys(objPath);

        try {
            OmCecMgr cecMgr = OmCecMgr.getCecMgr(cecName);
            cecMgr.deleteCecAll();
            HMCLogger.log("CEC: " + cecName + " deleted");
        } catch (Throwable e) {
            e.printStackTrace();
            if (e instanceof PIHscServerException) {
                throw (PIHscServerException) e;
            }
            throw new HSCCIMException(CIMException.CIM_ERR_FAILED);
        }

        // Reached only when deletion succeeded, since every failure path above throws, so the exit
        // trace is written only then.
        Trace.trace("apcshscT", "<- " + CLASS_NAME + "." + METH_NAME);
    } // end deleteInstanceImpl

    @Override
    public Vector enumInstancesPathImpl(CIMObjectPath ns, boolean deep,
            CIMClass cls) throws PIHscServerException, CIMException {
        final String METH_NAME = "enumInstancesPath";

        Trace.trace("apcshscT", "-> " + CLASS_NAME + "." + METH_NAME);

        // The catch only rethrows the CIMException unchanged; the finally block writes the exit
        // trace whether enumeration returns or throws.
        try {
            return CimomWrapper.enumInstances(m_CimomHandle, ns, deep, cls);
        } catch (CIMException ce) {
            throw ce;
        } finally {
            Trace.trace("apcshscT", "<- " + CLASS_NAME + "." + METH_NAME);
        } // end finally
    } // end enumInstancesPathImpl

    @Override
    public Vector enumInstancesImpl(CIMObjectPath ns, boolean deep,
            CIMClass cls, boolean localOnly) throws PIHscServerException,
            CIMException {
        final String METH_NAME = "enumInstances";

        Trace.trace("apcshscT", "-> " + CLASS_NAME + "." + METH_NAME);

        // Same pattern as enumInstancesPathImpl, with localOnly also passed through to the CIMOM.
        try {
            return CimomWrapper.enumInstances(m_CimomHandle, ns, deep, cls,
                                              localOnly);
        } catch (CIMException ce) {
            throw ce;
        } finally {
            Trace.trace("apcshscT", "<- " + CLASS_NAME + "." + METH_NAME);
        } // end finally
    } // end enumInstancesImpl

    @Override
    public Vector execQueryImpl(CIMObjectPath ns, String query, int queryLang,
            CIMClass cls) throws PIHscServerException, CIMException {
        final String METH_NAME = "execQuery";

        Trace.trace("apcshscT", "-> " + CLASS_NAME + "." + METH_NAME);

        // There is no finally block here, so the exit trace below is written only when the query
        // returns normally.
        Vector retVal = CimomWrapper.execQuery(m_CimomHandle, ns, query,
                                               queryLang, cls);

        Trace.trace("apcshscT", "<- " + CLASS_NAME + "." + METH_NAME);

        return retVal;
    } // end execQueryImpl

    @Override
    public CIMInstance getInstanceImpl(CIMObjectPath objPath, CIMClass cls,
            boolean localOnly) throws PIHscServerException, CIMException {
        final String METH_NAME = "getInstance";

        Trace.trace("apcshscT", "-> " + CLASS_NAME + "." + METH_NAME);

        // Reads come from the CIMOM's stored instance; the CEC manager is not consulted.
        try {
            return CimomWrapper.getInstance(m_CimomHandle, objPath, cls,
                                            localOnly);
        } catch (CIMException ce) {
            throw ce;
        } finally {
            Trace.trace("apcshscT", "<- " + CLASS_NAME + "." + METH_NAME);
        } // end finally
    } // end getInstanceImpl

    @Override
    public void setInstanceImpl(CIMObjectPath objPath, CIMInstance inst)
            throws PIHscServerException, CIMException {
        final String METH_NAME = "setInstance";

        Trace.trace("apcshscT", "-> " + CLASS_NAME + "." + METH_NAME);

        CIMInstance currInst = null;

        String cecName = null;

        // Fetches the instance the CIMOM holds now, with localOnly false, so each requested value
        // can be compared with the stored one.
        currInst = CimomWrapper.getInstance(m_CimomHandle, objPath,
                                            new CIMClass(
                                                         "IBMHSC_ComputerSystem"),
                                            false);

        CIMValue cecNameVal = null;

        // Every property named in this block is dereferenced directly, so both the requested and
        // the stored instance are expected to carry it; only its value may be null.
        cecNameVal = inst.getProperty("UserDefinedName").getValue();

        HMCLogger.log("new cecName :" + cecNameVal);

        CIMValue currCecName = currInst.getProperty("UserDefinedName").getValue();

        HMCLogger.log("User Defined Name is :" + currCecName);

        CIMValue cecPolicyVal = null;

        cecPolicyVal = inst.getProperty("PowerOffPolicy").getValue();

        HMCLogger.log("ci Policy is :" + cecPolicyVal);

        CIMValue currPolicyVal = currInst.getProperty("PowerOffPolicy").getValue();

        HMCLogger.log("Policy is :" + currPolicyVal);

        CIMValue cecModeVal = null;

        cecModeVal = inst.getProperty("Mode").getValue();

        HMCLogger.log("The Mode :" + cecModeVal);

        CIMValue currModeVal = currInst.getProperty("Mode").getValue();

        HMCLogger.log("The Mode in Cimom :" + currModeVal);

        CIMValue cecPartCodeLidUpdateSupportedVal = null;

        cecPartCodeLidUpdateSupportedVal = inst.getProperty("PartCodeLidUpdateSupported").getValue();

        HMCLogger.log("The PartCodeLidUpdateSupported :"
                + cecPartCodeLidUpdateSupportedVal);

        CIMValue currPartCodeLidUpdateSupportedVal = currInst.getProperty("PartCodeLidUpdateSupported").getValue();

        HMCLogger.log("The PartCodeLidUpdateSupported in Cimom :"
                + currPartCodeLidUpdateSupportedVal);

        CIMValue cecServPartIdVal = null;

        cecServPartIdVal = inst.getProperty("ServPartID").getValue();

        HMCLogger.log("The ServPartID :" + cecServPartIdVal);

        CIMValue currServPartIdVal = currInst.getProperty("ServPartID").getValue();

        HMCLogger.log("The ServPartID in Cimom :" + currServPartIdVal);

        // The CEC is identified by the trimmed Name of the stored instance, not the requested one,
        // so the manager looked up below is the one named in the CIMOM's copy.
        cecName = ((String) currInst.getProperty("Name").getValue().getValue()).trim();

        if (Trace.LEVEL >= 3) {
            Trace.trace("apcshscT", "Cec Name is ....", cecName);
        } // end if

        boolean bCecNameChanged = false;

        // A missing stored name counts as a change. Otherwise the name changes only when a
        // non-null requested string differs exactly, case included, from the stored one: stored
        // "cecA" with requested "cecB" is a change, while requested "cecA" or a null value is not.
        if (currCecName == null) {
            bCecNameChanged = true;
        } // end if
        else {
            String currCecNameStr = (String) currCecName.getValue();

            String cecNameStr = cecNameVal == null ? null
                    : (String) cecNameVal.getValue();

            if (cecNameStr != null && !cecNameStr.equals(currCecNameStr)) {
                bCecNameChanged = true;
            } // end if
        } // end else

        // The manager and its firmware helper are fetched before the try, so a lookup failure
        // propagates without the server logging done in the catch below.
        OmCecMgr cecMgr = OmCecMgr.getCecMgr(cecName);

        FspCmdHelper fOpsHelper = cecMgr.getCmdHelper();

        // Firmware updates run in a fixed order: name, power-off policy,
        // PartCodeLidUpdateSupported, then service partition. A failure stops the sequence, leaves
        // the earlier steps applied and skips the CIMOM update further down.
        try {
            if (bCecNameChanged) {
                String cecNameStr = ((String) cecNameVal.getValue()).trim();

                // The trimmed name is validated before any firmware call; see
                // validateCecUserDefName for the length limits.
                validateCecUserDefName(cecNameStr);

                fOpsHelper.setCecName(cecNameStr);

                if (Trace.LEVEL >= 3) {
                    Trace.trace("apcshscD", "The Cec Name set successfully ..",
                                cecNameStr);
                } // end if
            } // end if

            // A null requested value leaves the setting untouched; otherwise it is sent when the
            // stored value is null or differs.
            if (cecPolicyVal != null) {
                if (currPolicyVal == null
                        || !cecPolicyVal.equals(currPolicyVal)) {
                    // The value is mapped by its string form: "true" in any case sends 1, anything
                    // else sends 0.
                    String policyStr = cecPolicyVal.toString();

                    UnsignedInt8 policy = null;

                    if (policyStr.equalsIgnoreCase("true")) {
                        policy = new UnsignedInt8((short) 1);
                    } else {
                        policy = new UnsignedInt8((short) 0); // default
                    }
                    fOpsHelper.setHypervisorPowerPolicy(policy);

                    if (Trace.LEVEL >= 3) {
                        Trace.trace("apcshscD",
                                    "The new Policy settings is ..",
                                    policyStr);
                    } // end if
                } // end if
            } // end if

            if (cecPartCodeLidUpdateSupportedVal != null) {
                if (currPartCodeLidUpdateSupportedVal == null
                        || !cecPartCodeLidUpdateSupportedVal.equals(currPartCodeLidUpdateSupportedVal)) {
                    // Same mapping as the power-off policy, true to 1 and anything else to 0, but
                    // sent through setHypervisorGlobalAttributes.
                    String mode = cecPartCodeLidUpdateSupportedVal.toString();

                    UnsignedInt8 modeVal = null;

                    if (mode.equalsIgnoreCase("true")) {
                        modeVal = new UnsignedInt8((short) 1);
                    } else {
                        modeVal = new UnsignedInt8((short) 0); // default
                    }
                    fOpsHelper.setHypervisorGlobalAttributes(modeVal);

                    if (Trace.LEVEL >= 3) {
                        Trace.trace("apcshscD",
                                    "The new Policy settings is ..",
                                    mode);
                    } // end if
                } // end if
            } // end if

            if (cecServPartIdVal != null) {
                if (currServPartIdVal == null
                        || !cecServPartIdVal.equals(currServPartIdVal)) {
                    UnsignedInt16 servPartIdUI16 = (UnsignedInt16) cecServPartIdVal.getValue();

                    // If a real lpar id is given and the brand is pSeries,
                    // an OS/400 lpar may not become the service lpar.
                    if (!servPartIdUI16.equals(new UnsignedInt16(65535))) {
                        // Brand stays null if the stored instance has no value or reading it
                        // throws anything; a null brand is passed to isPSeriesBrand as is. 65535
                        // skips this whole check, and isLparInNoPower treats it the same as a null
                        // id.
                        UnsignedInt16 brand = null;

                        try {
                            CIMValue brandValue = currInst.getProperty("Brand").getValue();

                            if (brandValue != null) {
                                brand = (UnsignedInt16) brandValue.getValue();
                            }
                        } catch (Throwable t) {

                        }
                        if (PIHscUtil.isPSeriesBrand(brand)) {
                            // OS400Lpar returns non-null only for a partition whose
                            // DefinitionState is 129 or 130, and the rejection names that
                            // partition in message 0242.
                            String osLpar = OS400Lpar(cecMgr, servPartIdUI16);

                            if (osLpar != null) {
                                HMCLogger.log("Cannot set OS/400 lpar as service lpar on pSeries!");
                                throw new PIHscServerException(
                                                               "0242",
                                                               new String[] { osLpar },
                                                               null);
                            }
                        }
                    }

                    // Both the current and the requested service partition must pass
                    // isLparInNoPower; if either fails the change is refused with 0235 before
                    // anything is sent. Example: current 2 and requested 5, with partition 5 in a
                    // non-zero state, is refused.
                    if (!isLparInNoPower(cecMgr,
                                         currServPartIdVal == null ? null
                                                 : (UnsignedInt16) currServPartIdVal.getValue())
                            || !isLparInNoPower(cecMgr, servPartIdUI16)) {
                        throw (new PIHscServerException(
                                                        "0235",
                                                        null));
                    }
                    fOpsHelper.setServiceLparId(servPartIdUI16);

                    if (Trace.LEVEL >= 3) {
                        Trace.trace("apcshscD", "The new Mode setting is ..",
                                    servPartIdUI16);
                    } // end if
                } // end if
            } // end if

        } catch (PIHscServerException pse) {
            // Only PIHscServerException is handled here: it is server-logged once, guarded by
            // alreadyLogged, and rethrown, so the CIMOM copy is not updated. Other exception types
            // propagate without this logging.
            Trace.trace("apcshscT",
                        "Exception setting CEC Name or policy or surveillance policy"
                                + "\n" + "<- " + CLASS_NAME + "." + METH_NAME);

            if (!pse.alreadyLogged()) {
                HSCLogUtils.serverLog(pse, HSCLogUtils._CECClassLogInfo);
            } // end if

            throw pse;
        } // end catch

        // Reached only after every firmware step above returned without throwing, so the stored
        // instance is replaced only then.
        CimomWrapper.setInstance(m_CimomHandle, objPath, inst);

        // After updating the CEC from CIM, re-read the FSP capabilities and
        // update the Capability property.
        try {
            UnsignedInt8[] capability = null;

            // Failures in this refresh, including a null result from getFspCapabilities, are only
            // printed, because the instance has already been stored. The log line appears only
            // when setProperty reports true.
            capability = cecMgr.getFspCapabilities(false, null).getUnsignedInt8Array();

            if (capability != null
                    && cecMgr.setProperty(R50ComputerSystem.Index_Capability,
                                          capability)) {
                HMCLogger.log("update Capability to an array");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            // The indication carries the new and the previous instance; as with the capability
            // refresh, a failure here does not fail the set.
            cecMgr.getIndMgr().sendIndication(4, inst, currInst);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        Trace.trace("apcshscT", "<- " + CLASS_NAME + "." + METH_NAME);

    } // end setInstanceImpl

    /* associator methods */
    @Override
    public Vector associatorsImpl(CIMObjectPath ref, CIMObjectPath objPath,
            String assocClass, String resultClass, String role,
            boolean includeQualifiers, boolean includeClassOrigin,
            String[] propertyList) throws PIHscServerException, CIMException {
        // All four association calls are refused with the same message id 2520, so this class
        // answers no association requests.
        throw new PIHscServerException(
                                       "2520",
                                       null);
    }

    @Override
    public Vector associatorNamesImpl(CIMObjectPath ref, CIMObjectPath objPath,
            String assocClass, String resultClass, String role)
            throws PIHscServerException, CIMException {
        throw new PIHscServerException(
                                       "2520",
                                       null);
    }

    @Override
    public Vector referenceNamesImpl(CIMObjectPath ref, CIMObjectPath objPath,
            String assocClass) throws PIHscServerException, CIMException {
        throw new PIHscServerException(
                                       "2520",
                                       null);
    }

    @Override
    public Vector referencesImpl(CIMObjectPath ref, CIMObjectPath objPath,
            String assocClass, boolean includeQualifiers,
            boolean includeClassOrigin, String[] propertyList)
            throws PIHscServerException, CIMException {
        throw new PIHscServerException(
                                       "2520",
                                       null);
    }

    /**
     * @return the CEC name taken from the "Name" key of the path, or null if
     *         there is no such key
     * @throws CIMException
     */
    public static String getCecNameFromKeys(CIMObjectPath objPath)
            throws CIMException {

        String cecName = null;

        Vector keys = null;

        keys = objPath.getKeys();

        int keyCount = keys.size();

        // Scans the keys in order and returns the value of the first one whose name is exactly
        // "Name", case-sensitive; an empty key list leaves the result null.
        for (int j = 0; j < keyCount; j++) {
            CIMProperty prop = (CIMProperty) keys.elementAt(j);

            if (prop.getName().equals("Name")) {
                cecName = (String) prop.getValue().getValue();
                break;
            } // end if
        } // end for

        return cecName;
    } // end getCecNameFromKeys()

    /**
     * Determines if the given lpar is in noPower
     * 
     */

    // The lpar state may not always be "PowerOff", hence we check
    // that it is not in any state other than NoPower, which means it is
    // transitioning
    public static boolean isLparInNoPower(OmCecMgr cecMgr,
            UnsignedInt16 lparId) {

        // A null id or 65535 skips every lookup and counts as powered off, as does a partition
        // manager that cannot be found.
        if (lparId != null && !lparId.equals(new UnsignedInt16(65535))) {
            OmLparMgr lparMgr = null;

            try {
                // Partition managers are keyed as the id, "*", then the CEC name: id 3 on CEC cecA
                // gives "3*cecA". A lookup RException is printed and leaves the manager null.
                lparMgr = cecMgr.getLparMgr(lparId.toString() + "*"
                        + cecMgr.getCecName());
            } catch (RException re) {
                re.printStackTrace();
            }

            if (lparMgr != null) {
                RObject lparObj = lparMgr.getObject();

                // The state starts at 0, so a failed property read falls through to the
                // powered-off result; a null state does too, and only a non-zero state returns
                // false.
                UnsignedInt8 pState = new UnsignedInt8((short) 0);

                try {
                    pState = (UnsignedInt8) lparObj.getProperty(R50Partition.Index_PartitionState);
                } catch (RException re) {
                    re.printStackTrace();
                }

                if (pState == null || pState.intValue() == 0) {
                    return (true);
                }

                return (false);
            }
        }

        return (true);
    }

    static public void validateCecUserDefName(String userDefName)
            throws PIHscServerException {
        // Lengths are measured after trimming: a 32-character name fails with 059F, carrying the
        // name and the limit 31, and an all-blank name fails with 05A0. Only names of 1 to 31
        // trimmed characters reach the shared check below, which receives the untrimmed name.
        if (userDefName.trim().length() > 31) {
            throw new PIHscServerException(
                                           "059F",
                                           new String[] {
                                                   userDefName,
                                                   Integer.toString(31) }, null);
        }

        if (userDefName.trim().length() <= 0) {
            throw new PIHscServerException(
                                           "05A0",
                                           null);
        }

        PIHscProviderUtils.validateUserDefName(userDefName);
    }

    /**
     * Returns null when the partition manager is missing or its DefinitionState is absent or is
     * neither 129 nor 130; otherwise returns the partition's UserDefinedName.
     */
    private static String OS400Lpar(OmCecMgr cecMgr, UnsignedInt16 partID) {
        OmLparMgr om = null;
        String OS400LPAR = null;

        try {
            om = cecMgr.getLparMgr(partID.toString() + "*"
                    + cecMgr.getCecName());
        } catch (RException re) {
            re.printStackTrace();
        }
        if (om != null) {
            RObject os = om.getObject();
            UnsignedInt8 definitionState = null;

            try {
                definitionState = (UnsignedInt8) os.getProperty("DefinitionState");
            } catch (RException re) {
                re.printStackTrace();
            }
            if (definitionState != null
                    && (definitionState.intValue() == 130 || definitionState.intValue() == 129)) {
                // Starts as an empty string, so a failed name read still returns non-null and the
                // caller still rejects the partition.
                OS400LPAR = "";
                try {
                    OS400LPAR = (String) os.getProperty("UserDefinedName");
                } catch (RException re) {
                    re.printStackTrace();
                }
            }
        }
        return OS400LPAR;
    }
}
