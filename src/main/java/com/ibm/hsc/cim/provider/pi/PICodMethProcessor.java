/*
 * Carries out the CoD methods for one managed system. doCodAction first checks that the hypervisor
 * is running and reloads the CoD capability bits, feature states and increments from the system
 * object. It then dispatches by action name to a handler, which validates its inputs against those
 * cached values, issues one or more FspCmdHelper commands and puts its outputs in the results
 * vector, either as bare CIMValues or as named CIMProperty objects. Command failures become
 * PIHscServerException message IDs, through a per-method mapping or through
 * getCodExtendedErrorMsg, which decodes key parameters and looks up tables indexed by position in
 * CodExtendedErrCodes. setCodKey takes a CEC lock, subscribes to the CoD async event, sends the
 * key and, when no confirmation is needed, waits for the result through doLongRunningTask, which
 * calls back performLongRunningTask.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.common.cec.CodConstants;
import com.ibm.hmc.common.cec.PhypNodeCapabilities;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PICodKeyDataBean;
import com.ibm.hsc.client.PICodOrderInfoDataBean;
import com.ibm.hsc.client.PICodProcInfoDataBean;
import com.ibm.hsc.client.PISharedProcPoolUtilizationDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.CmdExtendedError;
import com.ibm.hsc.common.util.CmdExtendedErrorList;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIParseResponse;
import com.ibm.hsc.fsp.FspSvrAsyncSubscription;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspCoDMobileSignature;
import com.ibm.hsc.fsp.cmdhelpers.FspCodHistoryLog;
import com.ibm.hsc.fsp.cmdhelpers.FspCodInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspCodMemoryInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspCodOrderInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspOnOffCoDBillingCharges;
import com.ibm.hsc.fsp.cmdhelpers.FspOnoffCodMemoryInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspSharedProcPoolUtilization;
import com.ibm.hsc.fsp.cmdhelpers.FspTrialCodMemoryInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspUtilityCodProcessorInfo;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.lock.Lock;
import com.ibm.hsc.objmgr.cec.OmCecLongRunningTask;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50ComputerSystem;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.BitSet;
import java.util.Properties;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcfg.GlobalConfig;

/**
 * This class contains the logic for processing the various
 * CoD methods.
 */
public class PICodMethProcessor implements OmCecLongRunningTask, CodConstants
{
        /**
         * Read once when the class loads. When true, each output is added as a bare CIMValue and
         * callers must read results by position; otherwise each is a CIMProperty carrying the
         * output name. Input parsing does not follow this flag except in manageUtilityProcessors
         * and SetUtilityProcMinuteUsageLimit, which read GlobalConfig directly; the other handlers
         * always cast inputs to CIMProperty.
         */
        private static final boolean CALL_BY_VALUE = GlobalConfig.callMethodsWithValues;

    private static final String TRACE_MASK = "apcshscT";
    private static final int PHYP_BUSY =    1;
    private static final int COD_HDW_ERR =  2;
    private static final int UNRETURNED_ONOFF_RESOURCES = 3;

    private static final String COD_GENERAL_ERROR_ID = "The CoD operation failed.";
    private static final String PHYP_BUSY_ID = "PHYP is currently processing a key.";
    private static final String COD_HDW_ERR_ID = "Cod Hardware Error.";
    private static final String UNRETURNED_ONOFF_RESOURCES_ID = "Unreturned On/Off resources currently in use.";

    /**
     * Message IDs in CoDMsgBundle that describe what a key does. setCodKey uses them for the
     * success text, and getCodExtendedErrorMsg uses the same IDs for the text inserted into a
     * failure message, so changing one affects both paths.
     */
    private static final String PERM_PROC_ACTIVATION_ID = "0500";
    private static final String PERM_MEM_ACTIVATION_ID = "0501";
    private static final String ONOFF_PROC_ENABLEMENT_ID = "0502";
    private static final String ONOFF_MEM_ENABLEMENT_ID = "0503";
    private static final String ONOFF_CAPACITY_TERMINATION_ID = "0504";
    private static final String METERED_PROC_ENABLEMENT_ID = "0505";
    private static final String TRIAL_PROC_ACTIVATION_ID = "0506";
    private static final String TRIAL_MEM_ACTIVATION_ID = "0507";
    private static final String PERM_PROC_REMOVAL_ID = "0510";
    private static final String PERM_MEM_REMOVAL_ID = "0511";

    /**
     * For a utility key, setCodKey and getCodExtendedErrorMsg pick one of the four utility IDs by
     * the key's enable value: 0 disable, 1 enable, 2 reporting, 3 unlimited activation. Only the
     * disable text is built without arguments.
     */
    private static final String UTILITY_PROC_ENABLEMENT_ID = "0512";
    private static final String UTILITY_PROC_REPORTING_ID = "0513";

    private static final String UTILITY_PROC_DISABLE_ID = "0514";
    private static final String UTILITY_PROC_UNLIMITED_ACTIVATION_ID = "0515";

    /**
     * History log message IDs whose second parameter getCodHistoryLog formats as a fixed-width hex
     * field. They are compared with the ByteUtilities.toHexString form of each entry's ID, so they
     * must match that output exactly, including leading zeros.
     */
    private static final String CUOD_PROC_CODE_HISTLOG_MSGID = "0301";
    private static final String CUOD_MEM_CODE_HISTLOG_MSGID = "0302";
    private static final String REMOVE_PROC_CODE_HISTLOG_MSGID = "0327";
    private static final String REMOVE_MEM_CODE_HISTLOG_MSGID = "0328";

    /**
     * Hex digit count used for that second parameter, so an index value keeps its leading zeros in
     * the history text.
     */
    private static final int INDEX_FIELD_LENGTH = 4;

    //timeout value is in milliseconds
    private static final int DEFAULT_TIMEOUT_MSEC = 300000;
    /**
     * Read only by the static initializer. The property under TIMEOUT_KEY holds seconds; the
     * initializer converts it to milliseconds.
     */
    private static final String TIMEOUT_PROPS_FILE = "/opt/hsc/data/hmc.properties";
    private static final String TIMEOUT_KEY = "CodKeyAsyncTimeoutInSec";

    private static final int CONF_NEEDED = 1;
    private static final int NO_CONF_NEEDED = 0;

    private static final int OTHER_REQUEST = 0;
    private static final int NEW_ACTIVATION_REQUEST = 1;
    private static final int CHANGE_REQUEST_INCREASE_RESOURCES = 2;
    private static final int CHANGE_REQUEST_DECREASE_RESOURCES = 3;
    private static final int DEACTIVATE_REQUEST_ALL_RESOURCES = 4;

    // Values for encoding of the various granularities
    private static final int  ONE_HUNDREDTHS_PROCUNIT_GRANULARITY = 100;
    /**
     * Processor amounts in this class are hundredths of a processor and are divided by 100 for
     * messages: an increment of 100 shows as 1 in the 902F text, and 350 units show as 3
     * processors. Memory amounts are divided by 1024 for messages in the same way.
     */
    private static final int  ONE_MB_MEMUNIT_GRANULARITY = 1024;

    //CoD Command Manager error codes
    private static final int InvalidData = 0x00008003;
    /**
     * Status codes compared with getStatus() only when the command manager exception carries no
     * extended error. InvalidState maps to 9010 in every handler; InvalidData maps to 020D, except
     * in the two On/Off manage methods, which use 907C.
     */
    private static final int InvalidState = 0x00008028;

    /**
     * Firmware return codes compared with extractErrorCode() of the first extended error in the
     * list. Later errors in the list are never examined by this class.
     */
    private static final long StopRequestAlreadyEndedRc = 0x10000001L;
    private static final long CoDBusyRc = 0x40001001L;
    private static final long RequestNotAllowedInGenModeRc = 0x40002001L;
    private static final long ReqFailUnreturnedStateRc = 0x40002002L;
    private static final long InsufficientResourcesRc = 0x40002003L;
    private static final long BadCoDKeyCharacterRc = 0x40002004L;
    private static final long BadCoDKeyChecksumRc = 0x40002005L;
    private static final long BadCoDKeySequenceNumberRc = 0x40002006L;
    private static final long BadCoDKeyResourceIdRc = 0x40002007L;
    private static final long BadCoDKeyRc = 0x40002008L;
    private static final long CoDKeyFailEndTestAndRunFirstRc =  0x40002009L;
    private static final long CoDKeyFailEndOnOffFirstRc =  0x4000200AL;
    private static final long CoDKeyFailEndMeteredFirstRc = 0x4000200BL;
    private static final long CoDKeyFailEndTrialFirstRc = 0x4000200CL;
    private static final long CoDKeyFailGenericConflictRc =  0x4000200DL;
    private static final long ReqFailEndTestAndRunFirstRc = 0x4000200EL;
    private static final long ReqFailEndOnOffFirstRc = 0x4000200FL;
    private static final long ReqFailEndMeteredFirstRc = 0x40002010L;
    private static final long ReqFailEndTrialFirstRc = 0x40002011L;
    private static final long ReqFailGenericRc = 0x40002012L;
    private static final long CoDKeyFailTooManyBadAttemptsRc = 0x40002013L;
    private static final long CoDKeyFailMeteredInMfgRc = 0x40002014L;
    private static final long CoDKeyFailInvalidLengthRc = 0x40002015L;
    private static final long ReqFailInsufficientResourcesRc = 0x40002016L;
    private static final long ReqFailNotEnoughEnablementRc = 0x40002017L;
    private static final long CoDKeyFailUnreturnedStateRc = 0x40002018L;
    private static final long InvalidTypeEntered = 0x40002019L;
    private static final long InsufficientPermResourcesRc = 0x4000201AL;
    private static final long ReqFailManageInsuffResourcesRc = 0x4000201B;
    private static final long ReqFailManagePotUnretStateRc = 0x4000201C;

    private static final long ODKeyInvalidCapIndexRc = 0x4000201D;

    //Error codes to support Utility CoD
    private static final long CoDKeyFailEndUtilityFirstRc = 0x4000201EL;
    private static final long CoDKeyFailUtilityInMfgGenRc = 0x4000201FL;
    private static final long ReqFailEndUtilityFirstRc = 0x40002020L;
    private static final long CoDKeyFailUtilityRepSeqRc = 0x40002021L;
    private static final long CoDKeyFailUtilityUnrepElapsedRc = 0x40002022L;
    private static final long CoDKeyFailUtilityUnrepLimitRc = 0x40002023L;
    private static final long CoDKeyFailUtilityUnrepRc = 0x40002024L;
    private static final long ReqFailNotEnabledUnrepElapsedRc = 0x40002025L;
    private static final long ReqFailNotEnabledUnrepLimitRc = 0x40002026L;
    private static final long ReqFailUtilityUsageLimitRc = 0x40002027L;
    private static final long ReqFailMicroPartNotSupportedRc = 0x40002028L;

    //Error codes to support Unlimited Utility CoD
    private static final long CoDKeyFailUnlimUtilityUnrepRc = 0x40002029L;
    private static final long CoDKeyFailUnlimUtilityProcExcRc = 0x4000202AL;
    private static final long CoDKeyFailUnlimUtilityNoMicroRc = 0x4000202BL;
    private static final long CoDKeyFailUnlimUtilityMUtilProcRc = 0x4000202DL;

    private static final long InvalidDataRc              = 0x40003002L;
    private static final long CoDReqTypeNotSupportedRc   = 0x40003004L;
    private static final long GenericPHYPErrorRc         = 0x40004002L;

    // Extended error codes that carry key parameters; the position of a code in this
    // list is the index into the setKeyErrCodeTo...MsgId tables below
    private static final long[] CodExtendedErrCodes = { InsufficientResourcesRc,
                                                         CoDKeyFailEndOnOffFirstRc,
                                                         CoDKeyFailEndMeteredFirstRc,
                                                         CoDKeyFailEndTrialFirstRc,
                                                         CoDKeyFailGenericConflictRc,
                                                         CoDKeyFailTooManyBadAttemptsRc,
                                                         CoDKeyFailUnreturnedStateRc,
                                                         InsufficientPermResourcesRc,
                                                         BadCoDKeySequenceNumberRc,
                                                         BadCoDKeyResourceIdRc,
                                                         ODKeyInvalidCapIndexRc,
                                                         CoDKeyFailUtilityUnrepElapsedRc,
                                                         CoDKeyFailUtilityUnrepLimitRc,
                                                         CoDKeyFailUtilityRepSeqRc,
                                                         CoDKeyFailUtilityUnrepRc,
                                                         CoDKeyFailEndUtilityFirstRc,
                                                         CoDKeyFailUnlimUtilityUnrepRc,
                                                         CoDKeyFailUnlimUtilityProcExcRc,
                                                         CoDKeyFailUnlimUtilityNoMicroRc,
                                                         CoDKeyFailUtilityInMfgGenRc,
                                                         CoDKeyFailUnlimUtilityMUtilProcRc };

    /**
     * Translate setCodKey return codes to msgIds, indexed by the position of the
     * error code in CodExtendedErrCodes.
     */
    private static final String[] setKeyErrCodeToPermProcMsgId =
    {
        /*--- 0  1  2  3  4  5  6  7  8  9 10 11 12 13 14 15 16 17 18 19 20 */
                "9025", "901A", "9044", "901C", "901E", "907D", "9048", null, "9017", "9018", "9057", null, null, null, null, "905E", null, null, null, null, null
    };

    /**
     * Indexed like setKeyErrCodeToPermProcMsgId. For example, index 1 (CoDKeyFailEndOnOffFirstRc)
     * gives 901B for a permanent memory key. A null entry leaves msgId unset, so
     * getCodExtendedErrorMsg falls back to 9001.
     */
    private static final String[] setKeyErrCodeToPermMemMsgId =
    {
        /*--- 0  1  2  3  4  5  6  7  8  9 10 11 12 13 14 15 16 17 18 19 20 */
                "9025", "901B", null, "901D", "901F", "907D", "9049", null, "9017", "9018", "9057", null, null, null, null, null, null, null, null, null, null
    };

    /**
     * Used for mobile removal keys (key type 6). Index 7 (InsufficientPermResourcesRc) has a value
     * only in the two removal tables: 904E here for processors and 904F for memory.
     */
    private static final String[] setKeyErrCodeToMobileRemoveProcMsgId =
    {
        /*--- 0  1  2  3  4  5  6  7  8  9 10 11 12 13 14 15 16 17 18 19 20 */
                "9050", null, null, null, null, "907D", "9048", "904E", "9017", "9018", "9057", null, null, null, null, null, null, null, null, null, null
    };

    private static final String[] setKeyErrCodeToMobileRemoveMemMsgId =
    {
        /*--- 0  1  2  3  4  5  6  7  8  9 10 11 12 13 14 15 16 17 18 19 20 */
                "9051", null, null, null, null, "907D", "9049", "904F", "9017", "9018", "9057", null, null, null, null, null, null, null, null, null, null
    };

    /**
     * Also used for On/Off termination (key type 2 with enable value 0) whatever the resource
     * type, so its entries cover termination failures as well as processor enablement.
     */
    private static final String[] setKeyErrCodeToOnoffProcMsgId =
    {
        /*--- 0  1  2  3  4  5  6  7  8  9 10 11 12 13 14 15 16 17 18 19 20 */
                "9025", "9024", "9046", null, null, "907D", "9048", null, "9017", "9018", "9057", null, null, null, null, "9058", null, null, null, null, null
    };

    private static final String[] setKeyErrCodeToOnoffMemMsgId =
    {
        /*--- 0  1  2  3  4  5  6  7  8  9 10 11 12 13 14 15 16 17 18 19 20 */
                "9025", "9024", null, null, null, "907D", "9049", null, "9017", "9018", "9057", null, null, null, null, null, null, null, null, null, null
    };

    private static final String[] setKeyErrCodeToTrialProcMsgId =
    {
        /*--- 0  1  2  3  4  5  6  7  8  9 10 11 12 13 14 15 16 17 18 19 20 */
                "9025", "9022", "9045", "9020", null, "907D", "9048", null, "9017", "9018", "9057", null, null, null, null, "9060", null, null, null, null, null
    };

    private static final String[] setKeyErrCodeToTrialMemMsgId =
    {
        /*--- 0  1  2  3  4  5  6  7  8  9 10 11 12 13 14 15 16 17 18 19 20 */
                "9025", "9023", null, "9021", null, "907D", "9049", null, "9017", "9018", "9057", null, null, null, null, null, null, null, null, null, null
    };

    private static final String[] setKeyErrCodeToMeteredProcMsgId =
    {
        /*--- 0  1  2  3  4  5  6  7  8  9 10 11 12 13 14 15 16 17 18 19 20 */
                "9025", "9047", null, null, null, "907D", "9048", null, "9017", "9018", "9057", null, null, null, null, null, null, null, null, null, null
    };

    /**
     * The utility tables are chosen by the enable value in the error parameters: this one for
     * value 1, setKeyErrCodeToUtilityTermOrRepMsgId for 0 and 2, and
     * setKeyErrCodeToUtilityUnlimitedMsgId for 3. Their index 0 is null, so
     * InsufficientResourcesRc on a utility key ends as 9001.
     */
    private static final String[] setKeyErrCodeToUtilityEnableMsgId =
    {
        /*--- 0  1  2  3  4  5  6  7  8  9 10 11 12 13 14 15 16 17 18 19 20 */
                null, "9059", null, null, null, "907D", "9048", null, "9017", "9018", "9057", "905A", "905B", "905C", null, "9074", null, null, null, null, null
    };

    private static final String[] setKeyErrCodeToUtilityTermOrRepMsgId =
    {
        /*--- 0  1  2  3  4  5  6  7  8  9 10 11 12 13 14 15 16 17 18 19 20 */
                null, null, null, null, null, "907D", "9048", null, "9017", "9018", "9057", null, null, "905C", "905D", "905F", null, null, null, null, null
    };

    /**
     * Only this table fills the unlimited utility positions 16, 17, 18 and 20. For example,
     * CoDKeyFailUnlimUtilityNoMicroRc sits at index 18 in CodExtendedErrCodes and maps to 9078
     * here.
     */
    private static final String[] setKeyErrCodeToUtilityUnlimitedMsgId =
    {
        /*--- 0  1  2  3  4  5  6  7  8  9 10 11 12 13 14 15 16 17 18 19 20 */
                null, "9075", null, "9076", null, "907D", "9048", null, "9017", "9018", "9057", null, null, null, null, null, "9079", "907B", "9078", null, "907A"
    };

    /**
     * Source of the system object, command helper, FSP lock manager and event subscriptions. Set
     * once in the constructor.
     */
    private OmCecMgr m_cecMgr;
    /**
     * m_cecInst, m_cecObjId and m_cecName are overwritten by doCodAction on every call and read by
     * setCodKey, so setCodKey depends on doCodAction having set them first.
     */
    private RObject m_cecInst;
    private RObjectId m_cecObjId;
    private String m_cecName;
    /**
     * Capability bits reloaded by setCodCapabilities on each doCodAction. Bits 0 to 9 gate
     * individual features (0/1 permanent processor/memory, 2 metered, 3 utility, 4/5 trial, 6/7
     * On/Off, 8/9 mobile removal). Bits 10 and 11 gate start requests with a zero confirmation ID
     * and the two billing-charge indicators.
     */
    private BitSet m_codCapsBitSet = null;
    private PhypNodeCapabilities m_phypRuntimeCap;
    /**
     * Hypervisor capability bytes read by setCodCapabilities. Only the 0x80 bit of element 0 is
     * tested, in isUnlimitedUtilityCoDSupported.
     */
    private UnsignedInt8[] m_phypAPCaps;
    /**
     * 0xFF remains when the matching capability bit is clear. Every method that reads one of these
     * states first requires that bit, so it sees the value loaded from the system object.
     */
    private int m_onoffCodProcState = 0xFF;
    private int m_onoffCodMemState = 0xFF;
    private int m_trialCodProcState = 0xFF;
    private int m_trialCodMemState = 0xFF;
    private int m_meteredCodProcState = 0xFF;
    /**
     * Kept as the UnsignedInt8 object rather than an int because getUtilityCodProcessorInfo hands
     * it directly to the request bean. Values 2 and 6 are tested by the utility manage, error and
     * shared pool code.
     */
    private UnsignedInt8 m_utilityCodProcState = new UnsignedInt8((short) -1);

    /**
     * Step sizes in the same units as the requested amounts. Each stays null unless its capability
     * bit is set, and every manage method checks that bit before using the increment as a modulus.
     */
    private UnsignedInt16 m_onoffCodProcIncrement;
    private UnsignedInt16 m_onoffCodMemIncrement;
    private UnsignedInt16 m_meteredCodProcIncrement;
    private UnsignedInt16 m_utilityCodProcIncrement;
    /**
     * Milliseconds to wait for the CoD key async event. Set once by the static initializer below
     * and copied by setCodKey.
     */
    private static int m_timeoutVal;

    static {
        // Example: CodKeyAsyncTimeoutInSec=120 gives 120000 ms. A missing file, a missing key, an
        // unparsable value, zero or a negative value all leave timoutValSec at 0, which selects
        // DEFAULT_TIMEOUT_MSEC (300000 ms).
        Properties props = new Properties();
        int timoutValSec = 0;
        try {
            props.load(new FileInputStream(TIMEOUT_PROPS_FILE));
            String timoutValSecStr = props.getProperty(TIMEOUT_KEY);
            if(timoutValSecStr != null)
            {
                // A NumberFormatException here is caught by the Throwable handler below, so the
                // seconds stay at 0 and the default applies.
                timoutValSec = Integer.parseInt(timoutValSecStr);
            }
        }
        catch(Throwable t) {
            // Log message if there is an exception, and continue on to
            // calculate the timeout value using default value.
            HMCLogger.log("Error in reading hmc.properties file!");
        }

        //set the return value based on whether timeout is defined in hmc.properties
        // or use default value
        int tempVal = DEFAULT_TIMEOUT_MSEC;
        // Only positive seconds replace the default. The multiplication is int arithmetic, so
        // values above 2147483 seconds overflow.
        if(timoutValSec > 0) {
            tempVal = timoutValSec * 1000;
        }

        HMCLogger.log("timeoutVal: " + tempVal);
        m_timeoutVal = tempVal;
    }

    /**
     * Constructor
     */
    public PICodMethProcessor(OmCecMgr cecMgr)
    {
        // The hypervisor node capabilities are fetched once here and kept for the object's
        // lifetime, unlike CodCapabilities, which doCodAction reloads on every call.
        m_cecMgr = cecMgr;

        m_phypRuntimeCap = m_cecMgr.getPhypNodeCapabilities();
    }

    /**
     * Function to set Cod Capabilities on Class Object Reference
     */
    private void setCodCapabilities() throws RException
    {


        // An RException from any getProperty call propagates to doCodAction, which rethrows it as
        // PIHscServerException carrying the same message.
        RObject cecInst = m_cecMgr.getObject();

        // The 32-bit CodCapabilities value is turned into bytes and then into a BitSet.
        // ByteUtilities decides which bit of the integer lands at which BitSet index, and every
        // feature check in this class depends on that mapping.
        m_codCapsBitSet =
                        ByteUtilities.byteArrayToBitSet(ByteUtilities.intToByteArray(
                                        ((UnsignedInt32) cecInst.getProperty(
                                                        "CodCapabilities")).intValue()));

        // Each feature's increment and state are read only when its capability bit is set, so
        // properties for absent features are not fetched.
        if (m_codCapsBitSet.get(6)) {
            // On/Off Proc Caps
            m_onoffCodProcIncrement = (UnsignedInt16) cecInst.getProperty(
                            "OnoffCodProcIncrement");
            m_onoffCodProcState = ((UnsignedInt8) cecInst.getProperty(
                            "OnoffCodProcState")).intValue();
        }

        if (m_codCapsBitSet.get(7)) {
            // On/Off Mem Caps
            m_onoffCodMemIncrement = (UnsignedInt16) cecInst.getProperty(
                            "OnoffCodMemIncrement");
            m_onoffCodMemState = ((UnsignedInt8) cecInst.getProperty(
                            "OnoffCodMemState")).intValue();
        }

        if (m_codCapsBitSet.get(2)) {
            // Metered Proc Caps
            m_meteredCodProcIncrement = (UnsignedInt16) cecInst.getProperty(
                            "MeteredCodProcIncrement");
            m_meteredCodProcState = ((UnsignedInt8) cecInst.getProperty(
                            "MeteredCodProcState")).intValue();
        }

        // The utility state keeps the UnsignedInt8 object itself, unlike the other states, which
        // are converted to int.
        if (m_codCapsBitSet.get(3)) {
            // Utility Proc Caps
            m_utilityCodProcIncrement = (UnsignedInt16) cecInst.getProperty(
                            "UtilityCodProcIncrement");
            m_utilityCodProcState = (UnsignedInt8) cecInst.getProperty(
                            "UtilityCodProcState");
        }

        if (m_codCapsBitSet.get(4)) {
            // Trial Proc Caps
            m_trialCodProcState = ((UnsignedInt8) cecInst.getProperty(
                            "TrialCodProcState")).intValue();
        }

        if (m_codCapsBitSet.get(5)) {
            // Trial Mem Caps
            m_trialCodMemState = ((UnsignedInt8) cecInst.getProperty(
                            "TrialCodMemState")).intValue();
        }

        // PHYP runtime capabilities, used to check for Unlimited Utility CoD support
        m_phypAPCaps = (UnsignedInt8[]) cecInst.getProperty("PhypAPExCaps");

        HMCLogger.log("In PICodMethProv ... runtimeCap = " + m_phypRuntimeCap);
        HMCLogger.log("In PICodMethProv ... codCapsBitSet = " + m_codCapsBitSet);
        HMCLogger.log("In PICodMethProv ... m_onoffCodProcIncrement = " +
                        m_onoffCodProcIncrement);
        HMCLogger.log("In PICodMethProv ... m_onoffCodMemIncrement = " +
                        m_onoffCodMemIncrement);
        HMCLogger.log("In PICodMethProv ... m_meteredCodProcIncrement = " +
                        m_meteredCodProcIncrement);
        HMCLogger.log("In PICodMethProv ... m_utilityCodProcIncrement = " +
                        m_utilityCodProcIncrement);
        HMCLogger.log("In PICodMethProv ... m_onoffCodProcState = " +
                        m_onoffCodProcState);
        HMCLogger.log("In PICodMethProv ... m_onoffCodMemState = " +
                        m_onoffCodMemState);
        HMCLogger.log("In PICodMethProv ... m_meteredCodProcState = " +
                        m_meteredCodProcState);
        HMCLogger.log("In PICodMethProv ... m_trialCodProcState = " +
                        m_trialCodProcState);
        HMCLogger.log("In PICodMethProv ... m_trialCodMemState = " +
                        m_trialCodMemState);
        HMCLogger.log("In PICodMethProv .. m_utilityProcState = " +
                        m_utilityCodProcState.intValue());
    }

    /**
     * Main entry for executing a CoD method. If the action returns more than
     * the implicit return value of the method, it should fill the results
     * vector with the resulting CIMProperty instances.
     */
    public CIMValue doCodAction(String action, Vector inParms, Vector results) throws PIHscServerException
    {
        // The return value is this constant 0 on every normal return. Action data goes through
        // results, and every failure is raised as PIHscServerException.
        CIMValue retVal = new CIMValue(new UnsignedInt8((short) 0));

        // One command helper is fetched per call and passed to whichever handler is chosen.
        FspCmdHelper cmdHelper = m_cecMgr.getCmdHelper();

        RObject cecInst = m_cecMgr.getObject();
        RObjectId cecObjId = m_cecMgr.getObjectId();
        // These fields are cached for setCodKey, which reads them instead of taking them as
        // parameters.
        m_cecInst = cecInst;
        m_cecName = m_cecMgr.getCecName();
        m_cecObjId = cecObjId;

        boolean hypIsRunning = m_cecMgr.isHypervisorRunning();

        // Every action, including read-only queries, is refused with 9010 when the hypervisor is
        // not running, before any capability is read.
        if (!hypIsRunning)
        {
            throw new PIHscServerException("9010");
        }

        // Set and Initialize Cod Capabilities
        try {
            // Capabilities and states are reloaded on each call so the checks below use current
            // values. A read failure ends the action before any handler runs.
            setCodCapabilities();
        }
        catch (RException e) {
            e.printStackTrace();
            throw new PIHscServerException(e.getMessage());
        }

        // Action names match regardless of case. Each handler reads its own positional inputs from
        // inParms and either appends to results or sizes it and fills fixed positions.
        if ("GetCodMemoryInfo".equalsIgnoreCase(action)) {
            getCodMemoryInfo(cmdHelper, results);
        }
        else if ("GetOnoffCodMemoryInfo".equalsIgnoreCase(action)) {
            getOnoffCodMemoryInfo(cmdHelper, results);
        }
        else if ("GetTrialCodMemoryInfo".equalsIgnoreCase(action)) {
            getTrialCodMemoryInfo(cmdHelper, results);
        }
        else if ("GetOnoffCodProcBillingInfo".equalsIgnoreCase(action)) {
            getOnoffCodProcBillingInfo(cmdHelper, results);
        }
        else if ("GetOnoffCodMemBillingInfo".equalsIgnoreCase(action)) {
            getOnoffCodMemBillingInfo(cmdHelper, results);
        }
        else if ("GetCodOrderInfo".equalsIgnoreCase(action)) {
            getCodOrderInfo(cmdHelper, inParms, results);
        }
        else if ("ManageOnoffProcessors".equalsIgnoreCase(action)) {
            manageOnoffProcessors(cmdHelper, inParms);
        }
        else if ("ManageMeteredProcessors".equalsIgnoreCase(action)) {
            manageMeteredProcessors(cmdHelper, inParms, results);
        }
        else if ("ManageOnoffMemory".equalsIgnoreCase(action)) {
            manageOnoffMemory(cmdHelper, inParms);
        }
        else if ("DisableTrialResources".equalsIgnoreCase(action)) {
            disableTrialResources(cmdHelper, inParms, results);
        }
        else if ("SetCodKey".equalsIgnoreCase(action)) {
            setCodKey(cmdHelper, inParms, results);
        }
        else if ("SetCodCtaValue".equalsIgnoreCase(action)) {
            setCodCtaValue(cmdHelper, inParms);
        }
        else if ("SetCodRecoveryComplete".equalsIgnoreCase(action)) {
            setCodRecoveryComplete(cmdHelper, inParms);
        }
        else if ("GetCodHistoryLog".equalsIgnoreCase(action)) {
            getCodHistoryLog(cmdHelper, results);
        }
        else if ("GetSharedProcessorPoolUtilization".equalsIgnoreCase(action)) {
            getSharedProcessorPoolUtilization(cmdHelper, results);
        }
        else if ("GetOnoffCoDBillingCharges".equalsIgnoreCase(action)) {
            getOnOffCoDBillingCharges(cmdHelper, inParms, results);
        }
        else if ("ManageUtilityProcessors".equalsIgnoreCase(action)) {
            manageUtilityProcessors(cmdHelper, inParms, results);
        }
        else if ("SetUtilityProcMinuteUsageLimit".equalsIgnoreCase(action)) {
            SetUtilityProcMinuteUsageLimit(cmdHelper, inParms, results);
        }
        else if ("GetCodProcessorInformation".equalsIgnoreCase(action)) {
            getCodProcessorInformation(cmdHelper, inParms, results);
        }
        else
        {
            // An unknown action name fails with 1581, which takes the action name as its
            // substitution argument.
            throw new PIHscServerException("1581", new String[] { action },null);
        }


        return retVal;
    }


    /**
     * Returns one encoded PICodProcInfoDataBean for a request type that can select several CoD
     * kinds at once. Selected kinds are filled in the order permanent, On/Off, metered, trial,
     * utility. Any helper that throws, for an unsupported feature or a command failure, aborts the
     * whole call before anything is added to results.
     */
    private void getCodProcessorInformation(FspCmdHelper cmdHelper, Vector inParm, Vector results) throws PIHscServerException
    {
        // Retrieve the incoming request type parameter and create the PICodProcInfoDataBean
        UnsignedInt32 requestType = (UnsignedInt32)((CIMProperty)inParm.elementAt(0)).getValue().getValue();
        PICodProcInfoDataBean requestDataBean = new PICodProcInfoDataBean();

        // Call corresponding method helper based on the type of information being requested.
        // Multiple types of information may be requested in the same invocation.
        if (PICodProcInfoDataBean.isPermInfoRequest(requestType)) {
            // Permanent information is the one kind with no capability-bit check.
            getCodProcessorInfo(cmdHelper, requestDataBean);
        }
        if (PICodProcInfoDataBean.isOnOffInfoRequest(requestType) ||
                PICodProcInfoDataBean.isOnOffStateRequest(requestType)) {
            getOnoffCodProcessorInfo(cmdHelper, requestDataBean, requestType);
        }
        if (PICodProcInfoDataBean.isMeteredInfoRequest(requestType) ||
                PICodProcInfoDataBean.isMeteredStateRequest(requestType)) {
            getMeteredCodProcessorInfo(cmdHelper, requestDataBean, requestType);
        }
        if (PICodProcInfoDataBean.isTrialInfoRequest(requestType) ||
                PICodProcInfoDataBean.isTrialStateRequest(requestType)) {
            getTrialCodProcessorInfo(cmdHelper, requestDataBean, requestType);
        }

        if (PICodProcInfoDataBean.isUtilityInfoRequest(requestType) ||
        		PICodProcInfoDataBean.isUtilityDailyUsageInfoRequest(requestType) ||
                PICodProcInfoDataBean.isUtilityStateRequest(requestType)) {
        	getUtilityCodProcessorInfo(cmdHelper, requestDataBean, requestType);
        }

        // All requested kinds travel in this single encoded string, so results gains exactly one
        // entry.
        String beanEncoded = requestDataBean.encode();
        if(CALL_BY_VALUE)
            results.add(new CIMValue(beanEncoded, new CIMDataType(CIMDataType.STRING)));
        else
            results.add(new CIMProperty("CodProcInfoDataBean", new CIMValue(beanEncoded, new CIMDataType(CIMDataType.STRING))));
    }

    /**
     * Rechecks the hypervisor, but reports a stopped hypervisor with 025D rather than
     * doCodAction's 9010. Command errors go through the shared handler.
     */
    protected void getCodProcessorInfo(FspCmdHelper cmdHelper, PICodProcInfoDataBean requestDataBean) throws PIHscServerException
    {
        // Return CoD resource information when firmware is running.
        boolean hypIsRunning = m_cecMgr.isHypervisorRunning();
        if (!hypIsRunning)
        {
            throw new PIHscServerException("025D",null,(PIHscCmdMgrException)null);
        }
        else
        {
            try
            {
                requestDataBean.setGenericProcInfo( cmdHelper.getCodProcessorInfo() );
            }
            catch (PIHscCmdMgrException e)
            {
                doGeneralCmdMgrExceptionHandling(e);
            }
        }
    }

    /**
     * Requires hypervisor CoD support and On/Off processor capability (bit 6). An info request
     * issues a firmware command; a state-only request returns the state cached by
     * setCodCapabilities without one.
     */
    private void getOnoffCodProcessorInfo(FspCmdHelper cmdHelper, PICodProcInfoDataBean requestDataBean, UnsignedInt32 requestType) throws PIHscServerException
    {
        // Check that feature is supported
        if (!m_phypRuntimeCap.isCodCapable())
        {
            throw new PIHscServerException( "9000" );  // CoD feature & phyp support is required
        }

        if (!m_codCapsBitSet.get(6))
        {
            throw new PIHscServerException( "900B" );  // On/Off CoD Processors support
        }
        // When both info and state are requested, this branch runs and the state field is not set
        // separately.
        if (PICodProcInfoDataBean.isOnOffInfoRequest(requestType))
        {
            try {
                requestDataBean.setOnOffProcInfo( cmdHelper.getOnoffCodProcessorInfo() );
            }
            catch (PIHscCmdMgrException e)
            {
                doGeneralCmdMgrExceptionHandling(e);
            }
        }
        else
        {
            // Get current state for processors
            requestDataBean.setOnoffProcState(new UnsignedInt8((short) m_onoffCodProcState) );
        }
    }

    /**
     * Same pattern as the On/Off helper, gated on metered capability bit 2.
     */
    private void getMeteredCodProcessorInfo(FspCmdHelper cmdHelper, PICodProcInfoDataBean requestDataBean, UnsignedInt32 requestType) throws PIHscServerException
    {
        // Check that feature is supported
        if (!m_phypRuntimeCap.isCodCapable())
        {
            throw new PIHscServerException( "9000" );  // CoD feature & phyp support is required
        }

        if (!m_codCapsBitSet.get(2))
        {
            throw new PIHscServerException( "900D" );  // Metered CoD Processors support
        }
        if (PICodProcInfoDataBean.isMeteredInfoRequest(requestType))
        {
            try {
                requestDataBean.setMeteredProcInfo( cmdHelper.getMeteredCodProcessorInfo() );
            }
            catch (PIHscCmdMgrException e)
            {
                doGeneralCmdMgrExceptionHandling(e);
            }
        }
        else
        {
            // Get current state for processors
            requestDataBean.setMeteredProcState(new UnsignedInt8((short) m_meteredCodProcState) );
        }
    }

    /**
     * Same pattern, gated on trial processor capability bit 4.
     */
    private void getTrialCodProcessorInfo(FspCmdHelper cmdHelper, PICodProcInfoDataBean requestDataBean, UnsignedInt32 requestType) throws PIHscServerException
    {
        // Check that feature is supported
        if (!m_phypRuntimeCap.isCodCapable())
        {
            throw new PIHscServerException( "9000" );  // CoD feature & phyp support is required
        }

        if (!m_codCapsBitSet.get(4))
        {
            throw new PIHscServerException( "900E" );  // Trial CoD Processor support
        }
        if (PICodProcInfoDataBean.isTrialInfoRequest(requestType))
        {
            try {
                requestDataBean.setTrialProcInfo( cmdHelper.getTrialCodProcessorInfo() );
            }
            catch (PIHscCmdMgrException e)
            {
                doGeneralCmdMgrExceptionHandling(e);
            }
        }
        else
        {
            // Get current state for processors
            requestDataBean.setTrialProcState(new UnsignedInt8((short) m_trialCodProcState) );
        }
    }


    // Utility CoD processor information
    private void getUtilityCodProcessorInfo(FspCmdHelper cmdHelper, PICodProcInfoDataBean requestDataBean, UnsignedInt32 requestType) throws PIHscServerException
    {
        // Check that feature is supported
        if (!m_phypRuntimeCap.isCodCapable())
        {
            throw new PIHscServerException( "9000" );  // CoD feature & phyp support is required
        }

        if (!m_codCapsBitSet.get(3))
        {
            throw new PIHscServerException( "9061" );  // Utility CoD Processors support
        }

        // Info and state are exclusive here, as in the other helpers, but daily usage below is
        // independent. An info plus daily usage request therefore issues two firmware commands.
        if (PICodProcInfoDataBean.isUtilityInfoRequest(requestType))
        {
            try {
                requestDataBean.setUtilityProcInfo( cmdHelper.getUtilityCodProcessorInfo() );
            }
            catch (PIHscCmdMgrException e)
            {
                doGeneralCmdMgrExceptionHandling(e);
            }
        }
        else 
        {
            // Get current state for utility processors
            if (PICodProcInfoDataBean.isUtilityStateRequest(requestType))
            {
                // Passes the cached UnsignedInt8 from setCodCapabilities; no firmware call is
                // made.
                requestDataBean.setUtilityProcState(m_utilityCodProcState);
            }
        }

        // Daily usage is fetched whenever its flag is set, whether or not info or state was also
        // requested.
        if (PICodProcInfoDataBean.isUtilityDailyUsageInfoRequest(requestType))
        {
            try {
                requestDataBean.setUtilityDailyUsageInfo(cmdHelper.getUtilityDailyUsageInfo());
            }
            catch (PIHscCmdMgrException e)
            {
                doGeneralCmdMgrExceptionHandling(e);
            }
        }

    }


    /**
     * This method corresponds to GetCodMemoryInfo, which returns information
     * about the memory resources on the managed system.
     */
    protected void getCodMemoryInfo(FspCmdHelper cmdHelper, Vector results) throws PIHscServerException
    {
        // Return CoD resource information when firmware is running.
        boolean hypIsRunning = m_cecMgr.isHypervisorRunning();
        // Like getCodProcessorInfo, needs no capability bit, only a running hypervisor.
        if (!hypIsRunning)
        {
            throw new PIHscServerException("025D",null,(PIHscCmdMgrException)null);
        }
        else
        {
            try
            {
                // If this command fails, the exception skips setSize below, so results is left
                // untouched.
                FspCodMemoryInfo codMemoryInfo = cmdHelper.getCodMemoryInfo();

                // Create and set CIM return values for the memory info retrieved

                results.setSize(3);

                // Three outputs in fixed order: total installed, permanently licensed and
                // deconfigured memory. setSize creates the slots first so setElementAt can place
                // each output by index.
                if(CALL_BY_VALUE)
                {

                    results.setElementAt(new CIMValue(codMemoryInfo.getTotalInstalledMem(),
                            new CIMDataType(CIMDataType.UINT32)),0);
                    results.setElementAt(new CIMValue(codMemoryInfo.getPermLicensedMem(),
                            new CIMDataType(CIMDataType.UINT32)),1);
                    results.setElementAt(new CIMValue(codMemoryInfo.getDeconfiguredMem(),
                            new CIMDataType(CIMDataType.UINT32)),2);
                }
                else
                {
                    results.setElementAt(new CIMProperty("TotalInstalledMem",
                            new CIMValue(codMemoryInfo.getTotalInstalledMem(),
                                    new CIMDataType(CIMDataType.UINT32))),0);

                    results.setElementAt(new CIMProperty("PermLicensedMem",
                            new CIMValue(codMemoryInfo.getPermLicensedMem(),
                                    new CIMDataType(CIMDataType.UINT32))),1);

                    results.setElementAt(new CIMProperty("DeconfiguredMem",
                            new CIMValue(codMemoryInfo.getDeconfiguredMem(),
                                    new CIMDataType(CIMDataType.UINT32))),2);

                }
            }
            catch (PIHscCmdMgrException e)
            {
                doGeneralCmdMgrExceptionHandling(e);
            }
        }
    }

    /**
     * This method corresponds to GetOnoffCodMemoryInfo, which returns information
     * about the pay per use memory resources on the managed system.
     */
    private void getOnoffCodMemoryInfo(FspCmdHelper cmdHelper, Vector results) throws PIHscServerException
    {
        // Check that feature is supported
        if (!m_phypRuntimeCap.isCodCapable())
        {
            throw new PIHscServerException( "9000" );  // CoD feature & phyp support is required
        }

        if (!m_codCapsBitSet.get(7))
        {
            throw new PIHscServerException( "900C" );  // On/Off CoD Memory support
        }

        try
        {
            // One firmware call supplies all eight outputs. A failure throws before results is
            // resized, so callers never see partial output.
            FspOnoffCodMemoryInfo onoffCodMemoryInfo = cmdHelper.getOnoffCodMemoryInfo();

            // Create and set CIM return values for OnoffCodMemoryInfo retrieved
            results.setSize(8);
            // Output order: memory in use, unlicensed available, unreturned in use, enabled days
            // left, activated days left, hours left, state, memory unit. For positions 3 to 5 the
            // CIMProperty names differ from the getter names.
            if(CALL_BY_VALUE)
            {
                results.setElementAt(new CIMValue(onoffCodMemoryInfo.getOnoffCurrMemInUse(),
                        new CIMDataType(CIMDataType.UINT32)),0);
                results.setElementAt(new CIMValue(onoffCodMemoryInfo.getOnoffUnlicensedMemAvail(),
                        new CIMDataType(CIMDataType.UINT32)),1);
                results.setElementAt(new CIMValue(onoffCodMemoryInfo.getAmtUnreturnedOnoffMemInUse(),
                        new CIMDataType(CIMDataType.UINT32)),2);
                results.setElementAt(new CIMValue(onoffCodMemoryInfo.getOnoffEnabledMemDaysLeft(),
                        new CIMDataType(CIMDataType.UINT16)),3);
                results.setElementAt(new CIMValue(onoffCodMemoryInfo.getOnoffActivatedMemDaysLeft(),
                        new CIMDataType(CIMDataType.UINT16)),4);
                results.setElementAt(new CIMValue(onoffCodMemoryInfo.getOnoffMemHoursLeft(),
                        new CIMDataType(CIMDataType.UINT8)),5);
                results.setElementAt(new CIMValue(onoffCodMemoryInfo.getOnoffMemState(),
                        new CIMDataType(CIMDataType.UINT8)),6);
                results.setElementAt(new CIMValue(onoffCodMemoryInfo.getOnoffMemoryUnit(),
                        new CIMDataType(CIMDataType.UINT16)),7);
            }
            else
            {
                results.setElementAt(new CIMProperty("OnoffCurrMemInUse",
                        new CIMValue(onoffCodMemoryInfo.getOnoffCurrMemInUse(),
                                new CIMDataType(CIMDataType.UINT32))),0);
                results.setElementAt(new CIMProperty("OnoffUnlicensedMemAvail",
                        new CIMValue(onoffCodMemoryInfo.getOnoffUnlicensedMemAvail(),
                                new CIMDataType(CIMDataType.UINT32))),1);
                results.setElementAt(new CIMProperty("AmtUnreturnedOnoffMemInUse",
                        new CIMValue(onoffCodMemoryInfo.getAmtUnreturnedOnoffMemInUse(),
                                new CIMDataType(CIMDataType.UINT32))),2);
                results.setElementAt(new CIMProperty("OnoffEnabledMemunitdaysLeft",
                        new CIMValue(onoffCodMemoryInfo.getOnoffEnabledMemDaysLeft(),
                                new CIMDataType(CIMDataType.UINT16))),3);
                results.setElementAt(new CIMProperty("OnoffActivatedMemunitdaysLeft",
                        new CIMValue(onoffCodMemoryInfo.getOnoffActivatedMemDaysLeft(),
                                new CIMDataType(CIMDataType.UINT16))),4);
                results.setElementAt(new CIMProperty("OnoffMemunitdayHoursLeft",
                        new CIMValue(onoffCodMemoryInfo.getOnoffMemHoursLeft(),
                                new CIMDataType(CIMDataType.UINT8))),5);
                results.setElementAt(new CIMProperty("OnoffMemState",
                        new CIMValue(onoffCodMemoryInfo.getOnoffMemState(),
                                new CIMDataType(CIMDataType.UINT8))),6);
                results.setElementAt(new CIMProperty("OnoffMemoryUnit",
                        new CIMValue(onoffCodMemoryInfo.getOnoffMemoryUnit(),
                                new CIMDataType(CIMDataType.UINT16))),7);
            }
        }

        catch (PIHscCmdMgrException e)
        {
            doGeneralCmdMgrExceptionHandling(e);
        }
    }

    /**
     * This method corresponds to GetTrialCodMemoryInfo, which returns information
     * about the trial memory resources on the managed system.
     */
    private void getTrialCodMemoryInfo(FspCmdHelper cmdHelper, Vector results) throws PIHscServerException
    {
        // Check that feature is supported
        if (!m_phypRuntimeCap.isCodCapable())
        {
            throw new PIHscServerException( "9000" );  // CoD feature & phyp support is required
        }

        if (!m_codCapsBitSet.get(5))
        {
            throw new PIHscServerException( "900F" );  // Trial CoD Memory support
        }

        try
        {
            // Four outputs follow: trial memory in use, unreturned, hours left and state. As
            // above, a command failure throws before results is touched.
            FspTrialCodMemoryInfo trialCodMemoryInfo = cmdHelper.getTrialCodMemoryInfo();

            // Create and set CIM return values for TrialCodMemoryInfo retrieved
            results.setSize(4);
            if(CALL_BY_VALUE)
            {
                results.setElementAt(new CIMValue(trialCodMemoryInfo.getTrialCurrMemInUse(),
                        new CIMDataType(CIMDataType.UINT32)),0);
                results.setElementAt(new CIMValue(trialCodMemoryInfo.getTrialCurrMemUnreturned(),
                        new CIMDataType(CIMDataType.UINT32)),1);
                results.setElementAt(new CIMValue(trialCodMemoryInfo.getTrialHoursLeft(),
                        new CIMDataType(CIMDataType.UINT16)),2);
                results.setElementAt(new CIMValue(trialCodMemoryInfo.getTrialMemState(),
                        new CIMDataType(CIMDataType.UINT8)),3);
            }
            else
            {
                results.setElementAt(new CIMProperty("TrialCurrMemInUse",
                        new CIMValue(trialCodMemoryInfo.getTrialCurrMemInUse(),
                                new CIMDataType(CIMDataType.UINT32))),0);
                results.setElementAt(new CIMProperty("TrialMemUnreturned",
                        new CIMValue(trialCodMemoryInfo.getTrialCurrMemUnreturned(),
                                new CIMDataType(CIMDataType.UINT32))),1);
                results.setElementAt(new CIMProperty("TrialHoursLeft",
                        new CIMValue(trialCodMemoryInfo.getTrialHoursLeft(),
                                new CIMDataType(CIMDataType.UINT16))),2);
                results.setElementAt(new CIMProperty("TrialMemState",
                        new CIMValue(trialCodMemoryInfo.getTrialMemState(),
                                new CIMDataType(CIMDataType.UINT8))),3);
            }
        }
        catch (PIHscCmdMgrException e)
        {
            doGeneralCmdMgrExceptionHandling(e);
        }
    }

    /**
     *  This method corresponds to GetOnOffCodProcBillingInfo, which returns information
     * required to do On/Off proc billing.
     */
    private void getOnoffCodProcBillingInfo(FspCmdHelper cmdHelper, Vector results) throws PIHscServerException
    {
        // Check that feature is supported
        if (!m_phypRuntimeCap.isCodCapable())
        {
            throw new PIHscServerException( "9000" );  // CoD feature & phyp support is required
        }

        if (!m_codCapsBitSet.get(6))
        {
            throw new PIHscServerException( "900B" );  // On/Off CoD Processors support
        }

        try
        {
            // The firmware billing data is returned as one encoded string rather than as separate
            // outputs.
            String beanEncoded = cmdHelper.getOnoffCodProcBillingInfo().encode();

            // Create and set CIM return values for onoffCodProcBillingInfo retrieved
            if(CALL_BY_VALUE)
                results.add(new CIMValue(beanEncoded, new CIMDataType(CIMDataType.STRING)));
            else
                results.add(new CIMProperty("OnoffBillingInfoBean",
                        new CIMValue(beanEncoded,
                                new CIMDataType(CIMDataType.STRING))));


        }
        catch (PIHscCmdMgrException e)
        {
            doGeneralCmdMgrExceptionHandling(e);
        }
    }

    /**
     *  This method corresponds to GetOnOffCodMemBillingInfo, which returns information
     * required to do On/Off memory billing.
     */
    private void getOnoffCodMemBillingInfo(FspCmdHelper cmdHelper, Vector results) throws PIHscServerException
    {
        // Check that feature is supported
        if (!m_phypRuntimeCap.isCodCapable())
        {
            throw new PIHscServerException( "9000" );  // CoD feature & phyp support is required
        }

        if (!m_codCapsBitSet.get(7))
        {
            throw new PIHscServerException( "900C" );  // On/Off CoD Memory support
        }


        try
        {
            // Uses the same output name, OnoffBillingInfoBean, as the processor version, so
            // callers tell the two apart only by the action they invoked.
            String beanEncoded = cmdHelper.getOnoffCodMemBillingInfo().encode();

            // Create and set CIM return values for onoffCodMemBillingInfo retrieved
            if(CALL_BY_VALUE)
                results.add(new CIMValue(beanEncoded, new CIMDataType(CIMDataType.STRING)));
            else
                results.add(new CIMProperty("OnoffBillingInfoBean",
                        new CIMValue(beanEncoded,
                                new CIMDataType(CIMDataType.STRING))));

        }
        catch (PIHscCmdMgrException e)
        {
            doGeneralCmdMgrExceptionHandling(e);
        }
    }


    /**
     * This method corresponds to GetCodOrderInfo, which returns information
     * about the number of resources that would be available
     * if a Store Key, Enter Key, or Retrieve Key order is disruptively applied
     * to the hardware system.
     */
    private void getCodOrderInfo(FspCmdHelper cmdHelper, Vector inParms, Vector results) throws PIHscServerException
    {
        // Check that feature is supported
        if (!m_phypRuntimeCap.isCodCapable())
        {
            throw new PIHscServerException( "9000" );  // CoD feature & phyp support is required
        }

        // Input 0 is the key type and input 1 the resource type, both UnsignedInt8. The original
        // objects go to the firmware; the int copies drive validation.
        UnsignedInt8 apKeyType = (UnsignedInt8)((CIMProperty)inParms.elementAt(0)).getValue().getValue();
        int apKeyTypeVal = apKeyType.intValue();

        UnsignedInt8 resourceType = (UnsignedInt8)((CIMProperty)inParms.elementAt(1)).getValue().getValue();
        int resourceTypeVal = resourceType.intValue();

        // Key types: 1 permanent, 2 On/Off, 3 metered, 4/5 trial, 6 mobile removal,
        // 7/8 utility, 9 unlimited utility. Resource types: 1 processor, 2 memory
        switch (apKeyTypeVal)
        {
        // Each listed key and resource combination must have its capability bit. Unlisted
        // combinations, such as key type 3 with memory, and unlisted key types skip validation and
        // go straight to the firmware command.
        case 1:
            switch (resourceTypeVal)
            {
            case 1:
                if (!m_codCapsBitSet.get(0))
                {
                    throw new PIHscServerException( "9009" );  // Enter Permanent Activation Code
                }
                break;
            case 2:
                if (!m_codCapsBitSet.get(1))
                {
                    throw new PIHscServerException( "900A" );  // Enter Permanent Activation Code
                }
                break;
            }
            break;
        // On/Off orders need bit 6 for processors and bit 7 for memory.
        case 2:
            switch (resourceTypeVal)
            {
            case 1:
                if (!m_codCapsBitSet.get(6))
                {
                    throw new PIHscServerException( "900B" );  // On/Off CoD Processors support
                }
                break;
            case 2:
                if (!m_codCapsBitSet.get(7))
                {
                    throw new PIHscServerException( "900C" );  // On/Off CoD Memory support
                }
                break;
            }
            break;
        case 3:
            switch (resourceTypeVal)
            {
            case 1:
                if (!m_codCapsBitSet.get(2))
                {
                    throw new PIHscServerException( "900D" );  // Metered CoD Processors support
                }
                break;
           }
            break;
        case 4:
        case 5:
            switch (resourceTypeVal)
            {
            case 1:
                if (!m_codCapsBitSet.get(4))
                {
                    throw new PIHscServerException( "900E" );  // Trial CoD Processor support
                }
                break;
            case 2:
                if (!m_codCapsBitSet.get(5))
                {
                    throw new PIHscServerException( "900F" );  // Trial CoD Memory support
                }
                break;
            }
            break;
        // Mobile removal orders need bit 8 for processors and bit 9 for memory.
        case 6:
            switch (resourceTypeVal)
            {
            case 1:
                if (!m_codCapsBitSet.get(8))
                {
                    throw new PIHscServerException( "904B" );  // Mobile CoD Processor Removal support
                }
                break;
            case 2:
                if (!m_codCapsBitSet.get(9))
                {
                    throw new PIHscServerException( "904C" );  // Mobile CoD Memory Removal support
                }
                break;
            }
            break;

        // Utility key types 7 and 8 check only bit 3 and ignore the resource type.
        case 7:
        case 8:
            if (!m_codCapsBitSet.get(3))
            {
                throw new PIHscServerException( "9061" );  // Utility CoD Processors support
            }
            break;
        // Type 9 needs utility capability and the 0x80 bit of the first PhypAPExCaps byte. A
        // system without utility capability gets 9061 before the second check is made.
        case 9:
        	if (!m_codCapsBitSet.get(3))
        	{
        		throw new PIHscServerException( "9061" );  // Utility CoD Processors support
        	}
        	else if (!isUnlimitedUtilityCoDSupported())
        	{
        		throw new PIHscServerException( "906E" );  // Unlimited Utility CoD support
        	}
        	break;
        }

        try
        {
            // The bean is built from the firmware reply. Key types 6 and 8 add extra fields below
            // before encoding.
            FspCodOrderInfo orderInfo = cmdHelper.getCodOrderInfo(apKeyType, resourceType);

            PICodOrderInfoDataBean requestDataBean =  new PICodOrderInfoDataBean(orderInfo);

            // Mobile removal also returns the removal signature
            if (apKeyTypeVal == 6)
            {
                // A second firmware command fetches the removal signature. It is set on the bean
                // only when its length is positive, so a zero length leaves the field unset.
                FspCoDMobileSignature mobileSigObj =
                                cmdHelper.getCoDMobileSignature(resourceType);

                int sigLength = mobileSigObj.getSignatureLength().intValue();
                if (sigLength > 0)
                {
                    requestDataBean.setRemovalSignature(mobileSigObj.getRemovalSignature());
                }
            }
            else if (apKeyTypeVal == 8)
            {
                // Key type 8 adds the count of unreported utility processor minutes, taken from a
                // separate utility info command.
                FspUtilityCodProcessorInfo mobileInfoObj =
                        cmdHelper.getUtilityCodProcessorInfo();
                requestDataBean.setUtilityUnreportedProcMinutes(
                        new Integer(mobileInfoObj.getUnreportedProcMin().intValue()));
            }

            // Encoding happens after all optional fields are set, because only the encoded string
            // reaches the caller.
            String beanEncoded = requestDataBean.encode();

            // Create and set CIM return values for OrderInfoDataBean retrieved
            if(CALL_BY_VALUE)
                results.add(new CIMValue(beanEncoded, new CIMDataType(CIMDataType.STRING)));
            else
                results.add(new CIMProperty("CodOrderInfoDataBean",
                        new CIMValue(beanEncoded,
                                new CIMDataType(CIMDataType.STRING))));
        }

        catch (PIHscCmdMgrException e)
        {
            doGeneralCmdMgrExceptionHandling(e);
        }
    }


    /**
     * This method corresponds to ManageOnoffProcessors, which starts or stops
     * the pay-per-use processors on the system unit.
     */
    private void manageOnoffProcessors(FspCmdHelper cmdHelper, Vector inParms) throws PIHscServerException
    {
        // Check that feature is supported
        if (!m_phypRuntimeCap.isCodCapable())
        {
            throw new PIHscServerException( "9000" );  // CoD feature & phyp support is required
        }

        if (!m_codCapsBitSet.get(6))
        {
            throw new PIHscServerException( "900B" );  // On/Off CoD Processors support
        }

        // Input 0 is the target in hundredths of a processor and input 1 the confirmation ID. A
        // target of zero is a stop request.
        UnsignedInt32 numProcsToBeActivated = (UnsignedInt32)((CIMProperty)inParms.elementAt(0)).getValue().getValue();
        UnsignedInt32 confirmationId = (UnsignedInt32)((CIMProperty)inParms.elementAt(1)).getValue().getValue();
        int numProcsToBeActivatedVal = numProcsToBeActivated.intValue();
        int confirmationIdVal = confirmationId.intValue();

        // Check processor enablement state
        if (numProcsToBeActivatedVal == 0)
        {
            // A stop is allowed only in On/Off processor states 2 and 3, and a start is refused in
            // state 4, so these requests fail before any firmware call.
            if ((m_onoffCodProcState != 2) &&
                            (m_onoffCodProcState != 3)
            )
            {
                throw new PIHscServerException( "9033" );  // Request not allowed
            }
        }
        else if (m_onoffCodProcState == 4)
        {
            throw new PIHscServerException("9031");
        }

        // A start with confirmation ID 0 is accepted only when capability bit 10 is set. A stop
        // never needs a confirmation ID.
        if (!(numProcsToBeActivatedVal == 0) &&
                        (confirmationIdVal == 0) && !m_codCapsBitSet.get(10))
        {
            throw new PIHscServerException("9056");  // Confirmation no longer required to make request
        }

        // Check requested processor number alignment unit
        int procGranularity = m_onoffCodProcIncrement.intValue();
        // Example: with an increment of 100, a request of 250 leaves 250 % 100 = 50, so 902F is
        // thrown with 100 / 100 = 1 as its argument. A request of 0 always passes this check.
        if ((numProcsToBeActivatedVal % procGranularity) != 0)
        {
            // Convert procGranularity to one unit value for message catalog
            int msgVal = procGranularity/ONE_HUNDREDTHS_PROCUNIT_GRANULARITY;
            throw new PIHscServerException("902F", new String[] { Integer.toString(msgVal)}, null);
        }

        try
        {
            // A failure is logged once, tracked through the exception's alreadyLogged flag. It is
            // then mapped to On/Off processor messages here instead of through the shared handler.
            cmdHelper.manageOnoffProcessors(numProcsToBeActivated, confirmationId);
        }
        catch (PIHscCmdMgrException e)
        {
            if (!e.alreadyLogged())
            {
                HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
                e.setAlreadyLogged(true);
            }
            e.printStackTrace();

            if(e.isExtendedError())
            {
                CmdExtendedErrorList extError = e.getExtendedError();
                // Only the first extended error decides the message; unlisted codes fall to 9001.
                long errCode = extError.getErrorAt(0).extractErrorCode();
                if (errCode == CoDBusyRc)
                    throw new PIHscServerException("9015", e);
                else if (errCode == ReqFailUnreturnedStateRc)
                {
                    // The same firmware code gives 9048 when the cached On/Off state is 3 and 9035
                    // in any other state.
                    if (m_onoffCodProcState == 3)
                        throw new PIHscServerException("9048", e);  // Can't activate unaligned capacity manually
                    else
                        throw new PIHscServerException("9035", e);
                }
                else if (errCode == ReqFailManagePotUnretStateRc)
                    throw new PIHscServerException("9054", e);  //  Request failed because of Unreturned On/Off state.
                else if (errCode == ReqFailEndMeteredFirstRc)
                    throw new PIHscServerException("903E", e);  //  Request failed because Metered resources need ended first.
                else if (errCode == ReqFailEndTrialFirstRc)
                    throw new PIHscServerException("902D", e);  //  Request failed because Trial resources need disabled first.
                else if (errCode == ReqFailInsufficientResourcesRc)
                    throw new PIHscServerException("9026", e);  //  Cannot activate processors because no processors are available.
                else if (errCode == ReqFailManageInsuffResourcesRc)
                    throw new PIHscServerException("9052", e);  //   Cannot activate more processors because all On/Off processors enabled.
                else if (errCode == ReqFailNotEnoughEnablementRc)
                    throw new PIHscServerException("9028", e);  //  Request failed because there are not enough processors enabled to activate.
                else if (errCode == ReqFailEndOnOffFirstRc)
                    throw new PIHscServerException("902B", e);
                else if (errCode == ReqFailEndUtilityFirstRc)  //Utility CoD Support
                {
                    // The cached utility state chooses the message: 9070 for state 6, 906D
                    // otherwise.
                    if (m_utilityCodProcState.intValue() == 6)
                        throw new PIHscServerException("9070", e);
                    else
                        throw new PIHscServerException("906D", e);
                }
                else if (errCode == StopRequestAlreadyEndedRc)
                {
                    // An already-ended stop reports 9033 when this was a stop request; for a start
                    // it falls to the generic 9001.
                    if (numProcsToBeActivatedVal == 0)
                        throw new PIHscServerException("9033", e);  // Request not allowed
                    else    // default to generic error
                        throw new PIHscServerException("9001", e);
                }
                else  // default to generic error
                    throw new PIHscServerException("9001", e);
            }
            else {

                // With no extended error, the status decides. InvalidData maps to 907C here,
                // whereas the shared handler uses 020D.
                if (e.getStatus() == InvalidState)
                    throw new PIHscServerException("9010", e);   // CoD not allowed in PHYP starting state
                else if (e.getStatus() == InvalidData)
                    throw new PIHscServerException("907C", e);   //  CEC in bad state for this operation
                else  // default service failed error message if method failed to perform
                    throw new PIHscServerException("9001", e);

            }
        }

    }



    /**
     * This method corresponds to ManageMeteredProcessors, which starts or stops
     * the pay-per-cycle processors on the system unit.
     */
    private void manageMeteredProcessors(FspCmdHelper cmdHelper, Vector inParms, Vector results) throws PIHscServerException
    {
        // Check that feature is supported
        if (!m_phypRuntimeCap.isCodCapable())
        {
            throw new PIHscServerException( "9000" );  // CoD feature & phyp support is required
        }

        if (!m_codCapsBitSet.get(2))
        {
            throw new PIHscServerException( "900D" );  // Metered CoD Processor support
        }

        // Metered requests take no confirmation ID. A target of zero is a stop request.
        UnsignedInt32 numProcsToBeActivated = (UnsignedInt32)((CIMProperty)inParms.elementAt(0)).getValue().getValue();
        int numProcsToBeActivatedVal = numProcsToBeActivated.intValue();

        // Check processor enablement state
        if (numProcsToBeActivatedVal == 0)
        {
            if (m_meteredCodProcState != 2)  // Check if any processors currently activated
            {
                throw new PIHscServerException( "9043" );  // Request not allowed
            }
        }
        else if (m_meteredCodProcState == 3)
        {
            // Starting metered processors is refused in metered state 3.
            throw new PIHscServerException("9042");
        }

        // Check requested processor number alignment unit
        int procGranularity = m_meteredCodProcIncrement.intValue();
        // Same alignment rule as On/Off: the request must be a multiple of the metered increment,
        // and the error argument is that increment in whole processors.
        if ((numProcsToBeActivatedVal % procGranularity) != 0)
        {
            // Convert procGranularity to one unit value for message catalog
            int msgVal = procGranularity/ONE_HUNDREDTHS_PROCUNIT_GRANULARITY;

            throw new PIHscServerException("902F", new String[]{Integer.toString(msgVal)} , null);
        }

        try
        {
            cmdHelper.manageMeteredProcessors(numProcsToBeActivated);
        }

        catch (PIHscCmdMgrException e)
        {
            if (!e.alreadyLogged())
            {
                HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
                e.setAlreadyLogged(true);
            }
            e.printStackTrace();

            if(e.isExtendedError())
            {
                CmdExtendedErrorList extError = e.getExtendedError();
                long errCode = extError.getErrorAt(0).extractErrorCode();
                // These extended-error messages are created without the caught exception as cause;
                // only the non-extended branch below attaches it.
                if (errCode == CoDBusyRc)
                    throw new PIHscServerException("9015");  //  CoD manager is busy with a CoD method already
                else if (errCode == ReqFailNotEnoughEnablementRc)
                    throw new PIHscServerException("9041");
                else if (errCode == ReqFailInsufficientResourcesRc)
                    throw new PIHscServerException("9040");
                else if (errCode == ReqFailEndTrialFirstRc)
                    throw new PIHscServerException("903F");
                else if (errCode == ReqFailEndOnOffFirstRc)
                    throw new PIHscServerException("903D");  //  Metered processor CoD disabled due
                // to dependent Pay per use enablement
                else if (errCode == ReqFailUnreturnedStateRc)
                    throw new PIHscServerException("9048");  //  Pay per use resources unable to change
                else if ((errCode == ReqFailMicroPartNotSupportedRc) || (errCode == StopRequestAlreadyEndedRc)
                                || (errCode == RequestNotAllowedInGenModeRc)
                                || (errCode == ReqFailEndTestAndRunFirstRc)
                                || (errCode == ReqFailEndMeteredFirstRc)
                                || (errCode == ReqFailInsufficientResourcesRc))
                    throw new PIHscServerException("9001");  // default generic error
                else
                    throw new PIHscServerException("9001");  // default generic error
            }
            else if (e.getStatus() == InvalidState)
                throw new PIHscServerException("9010", e);   // CoD not allowed in PHYP starting state
            else if (e.getStatus() == InvalidData)
                throw new PIHscServerException("020D", e);  // CEC not ready for CoD operation
            else
                throw new PIHscServerException("9001", e);
        }

    }


    /**
     * This method corresponds to ManageUtilityProcessors, which starts or stops
     * the Utility CoD processors on the system unit.
     */
    private void manageUtilityProcessors(FspCmdHelper cmdHelper, Vector inParms, Vector results) throws PIHscServerException
    {
        // Check that feature is supported
        if (!m_phypRuntimeCap.isCodCapable())
        {
            throw new PIHscServerException( "9000" );  // CoD feature & phyp support is required
        }

        if (!m_codCapsBitSet.get(3))
        {
            throw new PIHscServerException( "9061" );  // Utility CoD Processor support
        }

        // Unlike the other manage methods, this one reads input 0 according to
        // GlobalConfig.callMethodsWithValues, either as a bare CIMValue or as a CIMProperty.
        Object propRole=null;

        // parameters arrive as values or as properties depending on the call mode
        if(GlobalConfig.callMethodsWithValues)
            propRole = ((CIMValue)inParms.elementAt(0)).getValue();
        else
            propRole = ((CIMProperty)inParms.elementAt(0)).getValue().getValue();


        // No state is checked before the call, unlike the On/Off and metered methods, so zero and
        // any aligned amount go to the firmware as requested.
        UnsignedInt32 numProcsToBeActivated = (UnsignedInt32)propRole;
        int numProcsToBeActivatedVal = numProcsToBeActivated.intValue();

        // Check requested processor number alignment unit
        int procGranularity = m_utilityCodProcIncrement.intValue();
        // Example: with an increment of 100, a request of 100 passes, while 150 leaves 50 and
        // fails with 902F and argument 1.
        if ((numProcsToBeActivatedVal % procGranularity) != 0)
        {
            // Convert procGranularity to one unit value for message catalog
            int msgVal = procGranularity/ONE_HUNDREDTHS_PROCUNIT_GRANULARITY;

            throw new PIHscServerException("902F", new String[]{Integer.toString(msgVal)} , null);
        }

        try
        {
            cmdHelper.manageUtilityProcessors(numProcsToBeActivated);
        }

        catch (PIHscCmdMgrException e)
        {
            if (!e.alreadyLogged())
            {
                HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
                e.setAlreadyLogged(true);
            }
            e.printStackTrace();

            // Each utility firmware code has its own message here. Codes not listed become 9001.
            // Among non-extended statuses only InvalidState has its own mapping; InvalidData falls
            // to 9001.
            if(e.isExtendedError())
            {
                CmdExtendedErrorList extError = e.getExtendedError();
                long errCode = extError.getErrorAt(0).extractErrorCode();
                if (errCode == CoDBusyRc)
                    throw new PIHscServerException("9015");  //  CoD manager is busy with a CoD method already
                else if (errCode == ReqFailNotEnoughEnablementRc)  // error logic for both utility unrep and limit
                    throw new PIHscServerException("9063");
                else if (errCode == RequestNotAllowedInGenModeRc)  
                    throw new PIHscServerException("906C");
                else if (errCode == ReqFailNotEnabledUnrepElapsedRc)
                	throw new PIHscServerException("906A");  //Cannot activate processors with the total number of unreported minutes exceeded.
                else if (errCode == ReqFailNotEnabledUnrepLimitRc)
                	throw new PIHscServerException("9067");  //Cannot activate because the number of unreported minutes exceeded the limit. 
                else if ((errCode == StopRequestAlreadyEndedRc))
                    throw new PIHscServerException("9062");  // Deactivation failed - Nothing to deactivate
                else if (errCode == ReqFailEndTrialFirstRc)
                    throw new PIHscServerException("9064");
                else if (errCode == ReqFailEndOnOffFirstRc)
                    throw new PIHscServerException("9069");  //  Utility processor CoD disabled due
                // to dependent Pay per use enablement
                else if (errCode == ReqFailMicroPartNotSupportedRc)
                    throw new PIHscServerException("9068");  // Common error for Lx or Vios partition needed to activate Utility CoD
                else if (errCode == ReqFailUnreturnedStateRc)
                    throw new PIHscServerException("9048");  //  Change in utility resource failed because of Pay per use restriction
                else if ((errCode == ReqFailInsufficientResourcesRc))
                    throw new PIHscServerException("9066");  //  Enablement OK but activation failed because hdwr does not have avail procs
                else if (errCode == ReqFailEndUtilityFirstRc)
                    throw new PIHscServerException("906F");  //  Request failed, utility enablement not active
                else if (errCode == ReqFailUtilityUsageLimitRc)
                    throw new PIHscServerException("906B");
                else
                    throw new PIHscServerException("9001");  // default generic error
            }
            else if (e.getStatus() == InvalidState)
                throw new PIHscServerException("9010", e);   // CoD not allowed in PHYP starting state
            else
                throw new PIHscServerException("9001", e);
        }
    }

    /**
     * This method corresponds to SetUtilityProcMinuteUsageLimit, which 
     * Set the Utility proc minute usage limit on the CEC
     */
    private void SetUtilityProcMinuteUsageLimit(FspCmdHelper cmdHelper, Vector inParms, Vector results) throws PIHscServerException
    {
        // Check that feature is supported
        if (!m_phypRuntimeCap.isCodCapable())
        {
            throw new PIHscServerException( "9000" );  // CoD feature & phyp support is required
        }

        if (!m_codCapsBitSet.get(3))
        {
            throw new PIHscServerException( "9061" );  // Utility CoD Processor support
        }

        Object propRole=null;

        // parameters arrive as values or as properties depending on the call mode
        if(GlobalConfig.callMethodsWithValues)
            propRole = ((CIMValue)inParms.elementAt(0)).getValue();
        else
            propRole = ((CIMProperty)inParms.elementAt(0)).getValue().getValue();


        // The limit goes to the firmware unchanged with no range check here. Failures go through
        // the shared handler.
        UnsignedInt16 usageLimit = (UnsignedInt16)propRole;

        try
        {
            cmdHelper.setUtilityUsageLimit(usageLimit);
        }

        catch (PIHscCmdMgrException e)
        {
            doGeneralCmdMgrExceptionHandling(e);
        }
    }

    /**
     * This method corresponds to ManageOnoffMemory, which starts or stops
     * the pay-per-use memory on the system unit.
     */
    private void manageOnoffMemory(FspCmdHelper cmdHelper, Vector inParms) throws PIHscServerException
    {
        // Check that feature is supported
        if (!m_phypRuntimeCap.isCodCapable())
        {
            throw new PIHscServerException( "9000" );  // CoD feature & phyp support is required
        }

        if (!m_codCapsBitSet.get(7))
        {
            throw new PIHscServerException( "900C" );  // On/Off CoD Memory support
        }

        // Input 0 is the target memory amount and input 1 the confirmation ID. A target of zero is
        // a stop request.
        UnsignedInt32 amtMemToBeActivated = (UnsignedInt32)((CIMProperty)inParms.elementAt(0)).getValue().getValue();
        UnsignedInt32 confirmationId = (UnsignedInt32)((CIMProperty)inParms.elementAt(1)).getValue().getValue();
        int amtMemToBeActivatedVal = amtMemToBeActivated.intValue();
        int confirmationIdVal = confirmationId.intValue();

        // Check memory enablement state
        if (amtMemToBeActivatedVal == 0)
        {
            // A stop is allowed only in On/Off memory states 2 and 3, and a start is refused in
            // state 4.
            if ((m_onoffCodMemState != 2) &&
                            (m_onoffCodMemState != 3)
            )
            {
                throw new PIHscServerException("9034");  // Request not allowed
            }
        }
        else if (m_onoffCodMemState == 4)
        {
            throw new PIHscServerException("9032");
        }

        // A memory start with confirmation ID 0 is gated by capability bit 11, the memory
        // counterpart of bit 10.
        if (!(amtMemToBeActivatedVal == 0) &&
                        (confirmationIdVal == 0) && !m_codCapsBitSet.get(11))
        {
            throw new PIHscServerException("9056");  // Confirmation no longer required to make request
        }

        // Check requested memory amount alignment on one MB units
        int memGranularity = m_onoffCodMemIncrement.intValue();
        // Example: with an increment of 2048, a request of 3072 leaves 3072 % 2048 = 1024, so 9030
        // is thrown with 2048 / 1024 = 2 as the argument.
        if ((amtMemToBeActivatedVal % memGranularity) != 0)
        {
            // Convert memGranularity to one MB unit value for message catalog
            int msgVal = memGranularity/ONE_MB_MEMUNIT_GRANULARITY;
            throw new PIHscServerException("9030", new String[]{Integer.toString(msgVal)},null);  // target requested memory value is not a multiple of the increment
        }

        try
        {
            cmdHelper.manageOnoffMemory(amtMemToBeActivated, confirmationId);
        }

        catch (PIHscCmdMgrException e)
        {
            if (!e.alreadyLogged())
            {
                HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
                e.setAlreadyLogged(true);
            }
            e.printStackTrace();

            if(e.isExtendedError())
            {
                CmdExtendedErrorList extError = e.getExtendedError();
                // As in the processor version, only the first extended error is mapped.
                long errCode = extError.getErrorAt(0).extractErrorCode();
                if (errCode == CoDBusyRc)
                    throw new PIHscServerException("9015", e);  //  CoD manager is busy with a CoD method already
                else if (errCode == ReqFailUnreturnedStateRc)
                {
                    // Cached memory state 3 gives 9049 and other states give 9036, mirroring the
                    // processor pair 9048 and 9035.
                    if (m_onoffCodMemState == 3)
                        throw new PIHscServerException("9049", e);  // Can't activate unaligned capacity manually
                    else
                        throw new PIHscServerException("9036", e);
                }
                else if (errCode == ReqFailManagePotUnretStateRc)
                    throw new PIHscServerException("9055", e);  // Request failed because of Unreturned On/Off state.
                else if (errCode == ReqFailNotEnoughEnablementRc)
                    throw new PIHscServerException("9029", e);
                else if (errCode == ReqFailEndTrialFirstRc)
                    throw new PIHscServerException("902E", e);
                else if ((errCode == StopRequestAlreadyEndedRc))
                {
                    if (amtMemToBeActivatedVal == 0)
                        throw new PIHscServerException("9034", e);
                    else
                        throw new PIHscServerException("9001", e);
                }
                else if (errCode == ReqFailInsufficientResourcesRc)
                    throw new PIHscServerException("9027", e);  //  target requested memory is not currently available
                else if (errCode == ReqFailManageInsuffResourcesRc)
                    throw new PIHscServerException("9053", e);
                else if (errCode == ReqFailEndOnOffFirstRc)
                    throw new PIHscServerException("902C", e);
                else
                    throw new PIHscServerException("9001", e);  // default generic error
            }
            else if (e.getStatus() == InvalidState)
                throw new PIHscServerException("9010", e);   // CoD not allowed in PHYP starting state
            else if (e.getStatus() == InvalidData)
                throw new PIHscServerException("907C", e);   // CEC in bad state for this operation
            else
                throw new PIHscServerException("9001", e);
        }

    }


    /**
     * This method corresponds to DisableTrialResources, which disables trial resources.
     */
    private void disableTrialResources(FspCmdHelper cmdHelper, Vector inParms, Vector results) throws PIHscServerException
    {
        // Check that feature is supported
        if (!m_phypRuntimeCap.isCodCapable())
        {
            throw new PIHscServerException( "9000" );  // CoD feature & phyp support is required
        }

        // Resource type 1 is processors and 2 is memory. Any other value skips both checks and
        // goes to the firmware as received.
        UnsignedInt8 resourceType = (UnsignedInt8)((CIMProperty)inParms.elementAt(0)).getValue().getValue();

        if (resourceType.intValue() == 1)  // processors
        {
            if (!m_codCapsBitSet.get(4))
            {
                throw new PIHscServerException( "900E" );  // Trial CoD Processor support
            }

            // Trial resources can be disabled only when the cached trial state is 0; the memory
            // branch applies the same rule to the memory state.
            if (m_trialCodProcState != 0)
            {
                throw new PIHscServerException("9037");
            }
        }
        else if (resourceType.intValue() == 2)  // memory
        {
            if (!m_codCapsBitSet.get(5))
            {
                throw new PIHscServerException( "900F" );  // Trial CoD Memory support
            }

            if (m_trialCodMemState != 0)
            {
                throw new PIHscServerException("9038");
            }
        }

        // The same UnsignedInt8 that was validated is sent to the firmware.
        try
        {
            cmdHelper.disableTrialResources(resourceType);
        }

        catch (PIHscCmdMgrException e)
        {
            if (!e.alreadyLogged())
            {
                HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
                e.setAlreadyLogged(true);
            }
            e.printStackTrace();

            if(e.isExtendedError())
            {
                CmdExtendedErrorList extError = e.getExtendedError();
                long errCode = extError.getErrorAt(0).extractErrorCode();
                if (errCode == CoDBusyRc)
                    throw new PIHscServerException("9015");  //  CoD manager is busy with a CoD method already
                else if (errCode == RequestNotAllowedInGenModeRc)
                    throw new PIHscServerException("9001");
                else if (errCode == ReqFailUnreturnedStateRc)
                {
                    // The message depends on the resource type from input 0.
                    if (resourceType.intValue() == 1)
                        throw new PIHscServerException("9039");  // Cannot disable all processors currently active and used
                    else
                        throw new PIHscServerException("903A");  //  Cannot disable all memory currently active and used
                }
                else
                    throw new PIHscServerException("9001");  // default generic error
            }
            else if (e.getStatus() == InvalidState)
                throw new PIHscServerException("9010", e);   // CoD not allowed in PHYP starting state
            else if (e.getStatus() == InvalidData)
                throw new PIHscServerException("020D", e);   // CEC in bad state for this operation
            else
                throw new PIHscServerException("9001", e);
        }
    }


    /**
     * This method corresponds to SetCodKey, which enters a CoD activation code.
     * The CoD async event is subscribed to before the key is set; when no
     * confirmation is needed, the key result is awaited through
     * doLongRunningTask under the CEC lock.
     */
    private void setCodKey(FspCmdHelper cmdHelper, Vector inParms, Vector results) throws PIHscServerException
    {
        // Stays empty unless the reported key type and status match a case below. On the
        // no-confirmation path, the result message is appended to it.
        String outputMsgText = "";
        FspSvrAsyncSubscription fspConnection = null;
        // Stays TRUE unless the async event reports failure, so a key that still needs
        // confirmation is returned with TRUE.
        Boolean keyProcessingOK = Boolean.TRUE;


        // Check that feature is supported
        if (!m_phypRuntimeCap.isCodCapable())
        {
            throw new PIHscServerException( "9000" );  // CoD feature & phyp support is required
        }

        // Get passed in parameters from the stored key string
        UnsignedInt8 apKeyType = (UnsignedInt8)((CIMProperty)inParms.elementAt(0)).getValue().getValue();
        UnsignedInt16 indexToUse = (UnsignedInt16)((CIMProperty)inParms.elementAt(1)).getValue().getValue();
        // The key text is trimmed before it is sent; the key type and index pass through
        // unchanged.
        String keyString = ((String) ((CIMProperty) inParms.elementAt(2)).getValue().getValue()).trim();

        //since we know a set Key command is going to be issued right away
        //we can make sure the CodCodeStatus property is initialized to 0
        try {
            // CodCodeCompleteStatus is set to 0 before the key is sent. If that write fails, the
            // call ends with 9001 before any lock is taken or event subscribed.
            UnsignedInt8 newCodeCodeStatu = new UnsignedInt8((short)0);
            m_cecInst.setProperty(R50ComputerSystem.Index_CodCodeCompleteStatus,newCodeCodeStatu);
        } catch (RException e) {
            e.printStackTrace();
            throw new PIHscServerException("9001",e);

        }

        // Copied from the static timeout, in milliseconds, and passed to the event subscription.
        int timeoutVal = m_timeoutVal;

        // Attempt to obtain the lock
        Lock codLock = Lock.getInstance("root/ibmhscS1_0", m_cecName);
        // codLockHelper holds the FSP lock for the whole key entry and is released in finally.
        // codLock is a separate named lock for this CEC that is only handed to doLongRunningTask.
        FspLockHelper codLockHelper = new FspLockHelper(m_cecMgr.getFspLockMgr(), 0);

        try
        {
            // The lock is registered and taken inside the try block, so the finally block calls
            // unlock on every exit, including a failure in lock() itself.
            codLockHelper.addCecCoDCodeLock(m_cecObjId,64,false); //lock: setCodKey
            codLockHelper.lock();
            /*Start the async Event handling */
            int eventMask =0;

            // Subscribe to the CoD async event
            fspConnection = m_cecMgr.subscribeSvrEvent(1, eventMask,timeoutVal);
            // Call set CoD Key with the appropriate return value handling
            FspCodInfo codInfo;
            // The subscription is opened above, before the key is sent, so it already exists when
            // the firmware reports the key result. The V2 command is chosen exactly when the
            // unlimited utility capability bit is set.
            if (isSetCodKeyV2Supported())
            {
                codInfo = cmdHelper.setCodKeyV2(apKeyType, indexToUse, keyString);
            }
            else
            {
                codInfo = cmdHelper.setCodKey(apKeyType, indexToUse, keyString);
            }

            UnsignedInt32 procUnitsToBeActivated = codInfo.getNumProcsToBeActivated();
            UnsignedInt32 memUnitsToBeActivated = codInfo.getAmtMemToBeActivated();
            UnsignedInt16 daysAllowed = codInfo.getNumDaysToBeActivatedEnabled();
            UnsignedInt8 statusVal = codInfo.getEnableDisableVal();
            UnsignedInt8 confirmNeeded = codInfo.getConfirmationNeededVal();

            // Example: 350 processor units / 100 = 3 and 5120 memory units / 1024 = 5. Integer
            // division drops any remainder, and the counts are later narrowed to short for
            // UnsignedInt16.
            int processors = procUnitsToBeActivated.intValue()/100;
            int memory = memUnitsToBeActivated.intValue()/1024;
            int keyTypeVal = codInfo.getCodType().intValue();
            int resourceTypeVal = codInfo.getCodResourceType().intValue();
            Boolean isconfirmNeeded;
            // Only a value of 1 sets the flag to TRUE. The wait below runs only for exactly 0, so
            // any other value gives FALSE here and also skips the wait.
            if(confirmNeeded.intValue() == 1)
            {
                isconfirmNeeded = Boolean.TRUE;
            }
            else
            {
                isconfirmNeeded = Boolean.FALSE;
            }

            // Translate returned values for display
            // Key types: 1 permanent, 2 On/Off, 3 metered, 4/5 trial, 6 mobile removal, 7 utility.
            // Resource types: 1 processor, 2 memory
            switch (keyTypeVal)
            {
            // The message is chosen from the type and resource type the firmware reports in
            // codInfo, not from the input key type.
            case 1:
                switch (resourceTypeVal)
                {
                case 1:
                    UnsignedInt16 newProcUnitsToBeActivated = new UnsignedInt16((short)processors);
                    outputMsgText = HSCResourceBundleUtil.encodeNLSMsg("CoDMsgBundle",
                                    PERM_PROC_ACTIVATION_ID, null, new String [] {newProcUnitsToBeActivated.toString()} );
                    break;
                case 2:
                    UnsignedInt16 newMemUnitsToBeActivated = new UnsignedInt16((short)memory);
                    outputMsgText = HSCResourceBundleUtil.encodeNLSMsg("CoDMsgBundle",
                                    PERM_MEM_ACTIVATION_ID, null, new String [] {newMemUnitsToBeActivated.toString()} );
                    break;
                }
                break;
            case 2:
                // For On/Off keys an enable value of 0 means termination, whose text takes no
                // arguments. Any other value shows the days allowed for processors or memory.
                if (statusVal.intValue() == 0)
                {
                    outputMsgText = HSCResourceBundleUtil.encodeNLSMsg("CoDMsgBundle",
                                    ONOFF_CAPACITY_TERMINATION_ID);
                }
                else
                {
                    UnsignedInt16 numDaysEnabled = daysAllowed;
                    switch (resourceTypeVal)
                    {
                    case 1:
                        outputMsgText = HSCResourceBundleUtil.encodeNLSMsg("CoDMsgBundle",
                                        ONOFF_PROC_ENABLEMENT_ID, null, new String [] {numDaysEnabled.toString()});
                           break;
                    case 2:
                        outputMsgText = HSCResourceBundleUtil.encodeNLSMsg("CoDMsgBundle",
                                        ONOFF_MEM_ENABLEMENT_ID, null, new String [] {numDaysEnabled.toString()});
                        break;
                    }
                }
                break;
            // Metered keys show only the days allowed, whatever the resource type.
            case 3:
                UnsignedInt16 daysEnabled = daysAllowed;
                outputMsgText = HSCResourceBundleUtil.encodeNLSMsg("CoDMsgBundle",
                                METERED_PROC_ENABLEMENT_ID, null, new String [] {daysEnabled.toString()});
                break;
            // Trial key types 4 and 5 both show the amount together with the days allowed.
            case 4:
            case 5:
                switch (resourceTypeVal)
                {
                case 1:
                    UnsignedInt16 newProcUnitsToBeActivated = new UnsignedInt16((short)processors);
                    UnsignedInt16 numActDays = daysAllowed;
                    outputMsgText = HSCResourceBundleUtil.encodeNLSMsg("CoDMsgBundle",
                                    TRIAL_PROC_ACTIVATION_ID, null, new String [] {newProcUnitsToBeActivated.toString(), numActDays.toString()});
                    break;
                case 2:
                    UnsignedInt16 newMemUnitsToBeActivated = new UnsignedInt16((short)memory);
                    UnsignedInt16 numMemActDays = daysAllowed;
                    outputMsgText = HSCResourceBundleUtil.encodeNLSMsg("CoDMsgBundle",
                                    TRIAL_MEM_ACTIVATION_ID, null, new String [] {newMemUnitsToBeActivated.toString(), numMemActDays.toString()});
                    break;
                }
                break;
           // Removal keys show the amount removed, using the same processor and memory conversion
           // as activation.
           case 6:
                switch (resourceTypeVal)
                {
                case 1:
                    UnsignedInt16 newProcUnitsToBeRemoved = new UnsignedInt16((short)processors);
                    outputMsgText = HSCResourceBundleUtil.encodeNLSMsg("CoDMsgBundle",
                                    PERM_PROC_REMOVAL_ID, null, new String [] {newProcUnitsToBeRemoved.toString()});
                    break;
                case 2:
                    UnsignedInt16 newMemUnitsToBeRemoved = new UnsignedInt16((short)memory);
                    outputMsgText = HSCResourceBundleUtil.encodeNLSMsg("CoDMsgBundle",
                                    PERM_MEM_REMOVAL_ID, null, new String [] {newMemUnitsToBeRemoved.toString()});
                    break;
                }
                break;
           case 7:
        	    // Utility keys are chosen by the enable value. Unlimited activation shows the
        	    // processor count and days. A value outside 0 to 3 leaves the text empty.
        	    String[] args = null;  //We don't have any arguments to set for this particular NLS message...
        	    // Status: 0 disabled, 1 enabled, 2 reporting, 3 unlimited enabled
        	    switch (statusVal.intValue())
        	    {
        	    case 0:
        	    	outputMsgText = HSCResourceBundleUtil.encodeNLSMsg("CoDMsgBundle",
        	    			UTILITY_PROC_DISABLE_ID, null, args);
        	    	break;
        	    case 1:
                    UnsignedInt16 numDays = daysAllowed;
                    outputMsgText = HSCResourceBundleUtil.encodeNLSMsg("CoDMsgBundle",
                                    UTILITY_PROC_ENABLEMENT_ID, null, new String [] {numDays.toString() } );
                    break;
        	    case 2:
                    numDays = daysAllowed;
                    outputMsgText = HSCResourceBundleUtil.encodeNLSMsg("CoDMsgBundle",
                                    UTILITY_PROC_REPORTING_ID, null, new String [] {numDays.toString() } );
                    break;
        	    case 3:
                    outputMsgText = HSCResourceBundleUtil.encodeNLSMsg("CoDMsgBundle",
                                    UTILITY_PROC_UNLIMITED_ACTIVATION_ID, null, new String [] {String.valueOf(processors), daysAllowed.toString() } );
        	    	break;
        	    }
        	    break;
            }

            // This check is done before we wait for the async event because
            // no event will be generated if no confirmation needed from the code key entered
            if(confirmNeeded.intValue() == 0)
            {
                //This is the blocking method call it will return when the asyncEvent
                // has been caught in the getNextEvent method
                HMCLogger.log("No confirmation needed - get async event!");
                // doLongRunningTask calls back performLongRunningTask with fspConnection as
                // args[0]. Its result is the raw event payload, or null.
                byte asyncData[] = (byte[])(m_cecMgr.doLongRunningTask(this,
                                new Object[]{fspConnection}, codLock)); //lock: setCodKey
                // A null payload counts as a timeout and ends the call with 9003. The lock and the
                // subscription are still released in finally.
                if (asyncData == null)  // time out case
                {
                   HMCLogger.log("We timed out!");

                   throw new PIHscServerException("9003", null);
                }
                else //async event returned by phyp
                {
                    PIParseResponse minibufReader = new PIParseResponse(asyncData);
                    HMCLogger.log("PIParseResponse: " + minibufReader);
                    // The command helper parses the payload. Bit 1 of the event mask marks
                    // failure; bit 0 is only logged, so any mask without bit 1 counts as success.
                    BitSet newMask = cmdHelper.getCodAsyncEventData(minibufReader).getEventMask();

                    String keyProcessingResultMsg = "";

                    if(newMask.get(1))  // key processing failed
                    {
                        HMCLogger.log("Key processing failed in async event!");
                        keyProcessingResultMsg = HSCResourceBundleUtil
                                .encodeNLSMsg("CoDMsgBundle",
                                                "050F");
                        outputMsgText = outputMsgText.concat(keyProcessingResultMsg);
                        keyProcessingOK = Boolean.FALSE;
                    }
                    else
                    {
                        if(newMask.get(0))  // key processing succeeded
                        {
                            HMCLogger.log("Key Processing succeeded!");
                        }


                        // The success text 050C is appended to the key description, so the caller
                        // gets both in one message.
                        keyProcessingResultMsg = HSCResourceBundleUtil
                                .encodeNLSMsg("CoDMsgBundle",
                                                "050C");
                        outputMsgText = outputMsgText.concat(keyProcessingResultMsg);
                        keyProcessingOK = Boolean.TRUE;
                    }

                }
            }

            // Create and set CIM return values for SetCodKeyDataBean retrieved
            PICodKeyDataBean requestDataBean =  new PICodKeyDataBean(codInfo.getNumProcsToBeActivated(),
                            codInfo.getAmtMemToBeActivated(),codInfo.getNumDaysToBeActivatedEnabled(),
                            codInfo.getCodType(), codInfo.getCodResourceType(), codInfo.getEnableDisableVal(),
                            isconfirmNeeded, codInfo.getConfirmationId(), codInfo.getParmList(), outputMsgText, keyProcessingOK );



            // The bean carries the firmware's raw amounts in units, not the divided counts, along
            // with the confirmation flag and ID, the parameter list, the built text and the
            // processing result.
            String beanEncoded = requestDataBean.encode();

            // Create and set CIM return values for CodKeyDataBean retrieved
            if(CALL_BY_VALUE)
            {


                results.add(new CIMValue(beanEncoded, new CIMDataType(CIMDataType.STRING)));
            }
            else
                results.add(new CIMProperty("CodKeyDataBean",new CIMValue(beanEncoded, new CIMDataType(CIMDataType.STRING))));

        }
        catch (PIHscCmdMgrException e)
        {
            // Command failures go through the shared handler, which maps extended errors with
            // getCodExtendedErrorMsg and the key tables.
            doGeneralCmdMgrExceptionHandling(e);
        }
        catch (RException e) {
            e.printStackTrace();
            throw new PIHscServerException("9001",e);

        }
        catch (IOException e) {
            e.printStackTrace();
            throw new PIHscServerException("9001",e);

        }
        catch (PIHscServerException e) {
            // Server exceptions raised inside the block, such as the 9003 timeout, are rethrown
            // unchanged rather than wrapped as 9001.
            e.printStackTrace();
            throw e;
        }
        finally
        {
            // Runs on every exit: unlocks the FSP lock and closes the subscription if it was
            // opened.
            codLockHelper.unlock(); //lock: setCodKey
            if(fspConnection != null)
                fspConnection.close();
        }
    }
    /**
     * Long running task used to wait for the CoD async event; returns the
     * raw event data, or null on timeout.
     */
    @Override
    public Object performLongRunningTask(Object[] args) throws Throwable
    {
        // args[0] must be the FspSvrAsyncSubscription passed by setCodKey. Whatever getNextEvent
        // returns is passed back unchanged; setCodKey casts it to byte[] and treats null as a
        // timeout.
        FspSvrAsyncSubscription conn = (FspSvrAsyncSubscription)args[0];
        HMCLogger.log("Calling getNextEvent!()");
        return conn.getNextEvent();
    }


    /**
     * This method corresponds to SetCodCtaValue, which stores CTA rounding
     * degree.
     */
    private void setCodCtaValue(FspCmdHelper cmdHelper, Vector inParms) throws PIHscServerException
    {

    	// No capability or hypervisor-support check is made; the rounding degree goes to the
    	// firmware as received.
    	UnsignedInt8 roundingDegVal = (UnsignedInt8)((CIMProperty)inParms.elementAt(0)).getValue().getValue();

        try
        {
            cmdHelper.setCodCtaValue(roundingDegVal);
        }

        catch (PIHscCmdMgrException e)
        {
            if (!e.alreadyLogged())
            {
                HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
                e.setAlreadyLogged(true);
            }
            e.printStackTrace();

            if(e.isExtendedError())
            {
                CmdExtendedErrorList extError = e.getExtendedError();

                // Maps errors the same way as doGeneralCmdMgrExceptionHandling, written out
                // inline. The message ID comes from getCodExtendedErrorMsg, and its text becomes
                // the single substitution argument when present.
                String[] errArray = getCodExtendedErrorMsg(extError.getErrorAt(0));
                String errMsgId = errArray[0];
                String errMsgText = errArray[1];
                if (errMsgText == null)
                    throw new PIHscServerException(errMsgId,e);
                else
                {
                    String[] errMsgObj = {errMsgText};
                    throw new PIHscServerException(errMsgId,errMsgObj,e);
                }
            }
            else {

                if (e.getStatus() == InvalidState)
                    throw new PIHscServerException("9010", e);   // CoD not allowed in PHYP starting state
                else if (e.getStatus() == InvalidData)
                    throw new PIHscServerException("020D", e);   // CEC not ready for CoD operation
                else  // default service failed error message if method failed to perform
                    throw new PIHscServerException("9001", e);

            }
        }
    }


    /**
     * This method corresponds to SetCodRecoveryComplete, which 
     * signals recovery of unreported minutes has been completed for Utility COD is changing modes.
     */
    private void setCodRecoveryComplete(FspCmdHelper cmdHelper, Vector inParms) throws PIHscServerException
    {

    	// Input 0 is an UnsignedInt8 passed unchanged. As with setCodCtaValue, no capability check
    	// is made, and failures map the same way as in the shared handler.
    	UnsignedInt8 doubleWideVal = (UnsignedInt8)((CIMProperty)inParms.elementAt(0)).getValue().getValue();

        try
        {
            cmdHelper.setCodRecoveryComplete(doubleWideVal);
        }

        catch (PIHscCmdMgrException e)
        {
            if (!e.alreadyLogged())
            {
                HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
                e.setAlreadyLogged(true);
            }
            e.printStackTrace();

            if(e.isExtendedError())
            {
                CmdExtendedErrorList extError = e.getExtendedError();

                String[] errArray = getCodExtendedErrorMsg(extError.getErrorAt(0));
                String errMsgId = errArray[0];
                String errMsgText = errArray[1];
                if (errMsgText == null)
                    throw new PIHscServerException(errMsgId,e);
                else
                {
                    String[] errMsgObj = {errMsgText};
                    throw new PIHscServerException(errMsgId,errMsgObj,e);
                }
            }
            else {

                if (e.getStatus() == InvalidState)
                    throw new PIHscServerException("9010", e);   // CoD not allowed in PHYP starting state
                else if (e.getStatus() == InvalidData)
                    throw new PIHscServerException("020D", e);   // CEC not ready for CoD operation
                else  // default service failed error message if method failed to perform
                    throw new PIHscServerException("9001", e);
            }

        }
    }

    /**
     * This method corresponds to GetCodHistoryLog, which returns information
     * about resource status of the managed system.
     */
    private void getCodHistoryLog(FspCmdHelper cmdHelper, Vector results) throws PIHscServerException
    {
        // Check that feature is supported
        if (!m_phypRuntimeCap.isCodCapable())
        {
            throw new PIHscServerException( "9000" );  // CoD feature & phyp support is required
        }

        try
        {  // retrieve message arrays from Libcmd containing log data
            // One firmware call returns the whole log as parallel arrays: message IDs, two
            // parameters per entry, and six timestamp fields.
            FspCodHistoryLog historyLog = cmdHelper.getCodHistoryLog();

            UnsignedInt8 logState = historyLog.getLogWrappedVal();
            UnsignedInt16 numOfEntries = historyLog.getEntryCount();
            int numOfEntriesVal = numOfEntries.intValue();

            String[] historyLogEntries = null;
            // Each entry becomes a localized CoDMsgBundle string, keyed by the hex form of its
            // message ID, with both parameters as arguments.
            if (numOfEntriesVal != 0)
            {
                UnsignedInt16[] msgIds = historyLog.getCodMsgIds();
                UnsignedInt16[] p1Array = historyLog.getMsgParm1s();
                UnsignedInt16[] p2Array = historyLog.getMsgParm2s();
                historyLogEntries = new String[numOfEntriesVal];

                for (int j=0;j<numOfEntriesVal;j++)
                {
                    // This hex ID is matched against the four code IDs whose second parameter must
                    // keep leading zeros.
                    String msgId = ByteUtilities.toHexString(msgIds[j]);
                    String[] parms;
                    if( CUOD_PROC_CODE_HISTLOG_MSGID.equals(msgId) ||
                        CUOD_MEM_CODE_HISTLOG_MSGID.equals(msgId) ||
                        REMOVE_PROC_CODE_HISTLOG_MSGID.equals(msgId) ||
                        REMOVE_MEM_CODE_HISTLOG_MSGID.equals(msgId) )
                    {
                        // keep leading zeros in second parm for these error IDs
                        parms = new String[] { p1Array[j].toString(), 
                                               ByteUtilities.toHexString(p2Array[j], INDEX_FIELD_LENGTH) };
                    }
                    else
                    {
                        parms = new String[] { p1Array[j].toString(),
                                               p2Array[j].toString() };
                    }
                    // Example: for an entry whose ID formats as 0301, the second parameter is
                    // rendered as four hex digits. Entries with other IDs use the plain toString
                    // form of both parameters.
                    historyLogEntries[j] = HSCResourceBundleUtil.encodeNLSMsg(
                            "CoDMsgBundle",
                            ByteUtilities.toHexString(msgIds[j]),
                            null,
                            parms );
                }
            }
            else
            {
                // An empty log still returns one entry with fixed English text while EntryCount
                // stays 0, so callers should rely on the count rather than the array length.
                historyLogEntries = new String[1];
                historyLogEntries[0] = "The log is empty.";
            }

            // The timestamp arrays are passed through as received and are not resized to match the
            // entry count.
            UnsignedInt16[] yearList = historyLog.getTimestampYears();
            UnsignedInt8[] monthList = historyLog.getTimestampMonths();
            UnsignedInt8[] dayList = historyLog.getTimestampDays();
            UnsignedInt8[] hourList = historyLog.getTimestampHours();
            UnsignedInt8[] minuteList = historyLog.getTimestampMinutes();
            UnsignedInt8[] secondList = historyLog.getTimestampSeconds();

            // Create and set CIM return values for GetHistoryLog retrieved
            // (array types: 29 string array, 23 uint16 array, 21 uint8 array)
            results.setSize(9);

            // Nine outputs in fixed order: wrap state, entry count, entry texts, then the year,
            // month, day, hour, minute and second arrays.
            if(CALL_BY_VALUE)
            {
                results.setElementAt(new CIMValue(logState,
                        new CIMDataType(CIMDataType.UINT8)),0);
                results.setElementAt(new CIMValue(numOfEntries,
                        new CIMDataType(CIMDataType.UINT16)),1);
                results.setElementAt(new CIMValue(historyLogEntries,
                        new CIMDataType(CIMDataType.STRING_ARRAY)),2);
                results.setElementAt(new CIMValue(yearList,
                        new CIMDataType(CIMDataType.UINT16_ARRAY)),3);
                results.setElementAt(new CIMValue(monthList,
                        new CIMDataType(CIMDataType.UINT8_ARRAY)),4);
                results.setElementAt(new CIMValue(dayList,
                        new CIMDataType(CIMDataType.UINT8_ARRAY)),5);
                results.setElementAt(new CIMValue(hourList,
                        new CIMDataType(CIMDataType.UINT8_ARRAY)),6);
                results.setElementAt(new CIMValue(minuteList,
                        new CIMDataType(CIMDataType.UINT8_ARRAY)),7);
                results.setElementAt(new CIMValue(secondList,
                        new CIMDataType(CIMDataType.UINT8_ARRAY)),8);
            }
            else
            {
                results.setElementAt(new CIMProperty("LogWrapValue",
                        new CIMValue(logState,
                                new CIMDataType(CIMDataType.UINT8))),0);

                results.setElementAt(new CIMProperty("EntryCount",
                        new CIMValue(numOfEntries,
                                new CIMDataType(CIMDataType.UINT16))),1);

                results.setElementAt(new CIMProperty("HistLogEntries",
                        new CIMValue(historyLogEntries,
                                new CIMDataType(CIMDataType.STRING_ARRAY))),2);

                results.setElementAt(new CIMProperty("TimestampYearList",
                        new CIMValue(yearList,
                                new CIMDataType(CIMDataType.UINT16_ARRAY))),3);

                results.setElementAt(new CIMProperty("TimestampMonthList",
                        new CIMValue(monthList,
                                new CIMDataType(CIMDataType.UINT8_ARRAY))),4);

                results.setElementAt(new CIMProperty("TimestampDayList",
                        new CIMValue(dayList,
                                new CIMDataType(CIMDataType.UINT8_ARRAY))),5);

                results.setElementAt(new CIMProperty("TimestampHourList",
                        new CIMValue(hourList,
                                new CIMDataType(CIMDataType.UINT8_ARRAY))),6);

                results.setElementAt(new CIMProperty("TimestampMinuteList",
                        new CIMValue(minuteList,
                                new CIMDataType(CIMDataType.UINT8_ARRAY))),7);

                results.setElementAt(new CIMProperty("TimestampSecondList",
                        new CIMValue(secondList,
                                new CIMDataType(CIMDataType.UINT8_ARRAY))),8);
            }
        }
        catch (PIHscCmdMgrException e)
        {
            e.printStackTrace();
            if (!e.alreadyLogged())
            {
                HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
                e.setAlreadyLogged(true);
            }
            // Extended and status errors map exactly as in the shared handler.
            if(e.isExtendedError())
            {
                CmdExtendedErrorList extError = e.getExtendedError();

                String[] errArray = getCodExtendedErrorMsg(extError.getErrorAt(0));
                String errMsgId = errArray[0];
                String errMsgText = errArray[1];
                if (errMsgText == null)
                    throw new PIHscServerException(errMsgId,e);
                else
                {
                    String[] errMsgObj = {errMsgText};
                    throw new PIHscServerException(errMsgId,errMsgObj,e);
                }
            }
            else {
                if (e.getStatus() == InvalidState)
                    throw new PIHscServerException("9010", e);   // CoD not allowed in PHYP starting state
                else if (e.getStatus() == InvalidData)
                    throw new PIHscServerException("020D", e);   // CEC not ready for CoD operation
                else  // default service failed error message if method failed to perform
                    throw new PIHscServerException("9001", e);
            }
        }
    }

    /**
     *  This method corresponds to GetOnOffCoDBillingCharges, which returns information
     *  required to do On/Off CoD billing.
     */
    private void getOnOffCoDBillingCharges(FspCmdHelper cmdHelper, Vector inParms, Vector results) throws PIHscServerException
    {
        // Check that feature is supported
        if (!m_phypRuntimeCap.isCodCapable())
        {
            throw new PIHscServerException( "9000" );  // CoD feature & phyp support is required
        }

        // Inputs are the indicator, the resource type, and the start and end times. Only the
        // indicator is validated here; the other values go to the firmware unchanged.
        UnsignedInt8 indicator = (UnsignedInt8)((CIMProperty)inParms.elementAt(0)).getValue().getValue();
        int indicatorVal = indicator.intValue();


        UnsignedInt8 resourceType = (UnsignedInt8)((CIMProperty)inParms.elementAt(1)).getValue().getValue();

        UnsignedInt32 startTime = (UnsignedInt32)((CIMProperty)inParms.elementAt(2)).getValue().getValue();

        UnsignedInt32 endTime = (UnsignedInt32)((CIMProperty)inParms.elementAt(3)).getValue().getValue();


        // Indicator 1 needs capability bit 10 and indicator 2 needs bit 11. A missing bit gives
        // the generic 9001, and other indicator values are not checked.
        switch (indicatorVal)
        {
        case 1:
            if (!m_codCapsBitSet.get(10))
            {
                throw new PIHscServerException("9001");
            }
            break;
        case 2:
        	if (!m_codCapsBitSet.get(11))
            {
                throw new PIHscServerException("9001");
            }
            break;
        }


        try
        {
            // The only output is the number of On/Off resource days billed for the requested
            // window.
            FspOnOffCoDBillingCharges onOffCoDBillingCharges = cmdHelper.getOnOffCoDBillingCharges(indicator, resourceType,
                            startTime, endTime);

            // Create and set CIM return values for onoffCoDBillingCharges retrieved
            results.setSize(1);
            if(CALL_BY_VALUE)
                results.setElementAt(new CIMValue(onOffCoDBillingCharges.getNumOnOffCoDResourceDaysBilled(),
                        new CIMDataType(CIMDataType.UINT32)),0);
            else
                results.setElementAt(new CIMProperty("NumberOnOffCoDResourceDaysBilled",
                        new CIMValue(onOffCoDBillingCharges.getNumOnOffCoDResourceDaysBilled(),
                                new CIMDataType(CIMDataType.UINT32))),0);

        }
        catch (PIHscCmdMgrException e)
        {
            doGeneralCmdMgrExceptionHandling(e);
        }
    }


    /**
     * This method corresponds to GetSharedProcessorPoolUtilization, which queries the
     * hypervisor about the utilization of the Shared Processor Pool. The retrieved data
     * represents the utilization state of the Shared Processor Pool on the system.
     */
    private void getSharedProcessorPoolUtilization(FspCmdHelper cmdHelper, Vector results) throws PIHscServerException
    {
        // No isCodCapable check is made here: either metered capability (bit 2) or utility
        // capability (bit 3) is enough.
        if (!m_codCapsBitSet.get(2) &&    // Metered CoD feature
            !m_codCapsBitSet.get(3))      // Utility CoD feature
        {
            throw new PIHscServerException( "900D" );  // Metered CoD Processors support
        }
        else if (m_codCapsBitSet.get(3) &&   // Utility CoD feature 
        	    ((m_utilityCodProcState.intValue() != 2) &&   // and not in utility state 2 or 6
        		 (m_utilityCodProcState.intValue() != 6)))  
        {
        	// When utility capability is present, the utility state must be 2 or 6 even if metered
        	// capability is also set. For example, a system with both bits and utility state 1
        	// gets 9077.
        	throw new PIHscServerException("9077"); // Shared Proc Pool Utilization not available
        }

        // Send request to phyp to retrieve the server data
        try
        {
            FspSharedProcPoolUtilization sharedProcPoolUtilization = cmdHelper.getSharedProcPoolUtilization();

            PISharedProcPoolUtilizationDataBean requestDataBean =
                            new PISharedProcPoolUtilizationDataBean( sharedProcPoolUtilization );
            // Metered takes precedence: the bean's CoD type is 2 whenever bit 2 is set, and 1 only
            // for systems with utility capability alone.
            if (m_codCapsBitSet.get(2))
            {
            	requestDataBean.setCodType(2);  // metered
            }
            else if (m_codCapsBitSet.get(3))
            {
            	requestDataBean.setCodType(1);  // utility
            }
            
            // Create and set CIM return values for SharedProcPoolUtilizationDataBean retrieved
            String beanEncoded = requestDataBean.encode();
            if(CALL_BY_VALUE)
                results.add(new CIMValue(beanEncoded, new CIMDataType(CIMDataType.STRING)));
            else
                results.add(new CIMProperty("SharedProcPoolUtilizationDataBean",
                        new CIMValue(beanEncoded, new CIMDataType(CIMDataType.STRING))));
        }
        catch (PIHscCmdMgrException e)
        {
            doGeneralCmdMgrExceptionHandling(e);
        }
    }


    /**
     * Get Cod specific extended error message for given extended error
     * based on corresponding current CoD method and resource type
     *
     * @param ee - the extended error returned from phyp
     * @return - String[] { msgId, msgText }: the CoD service failed error message ID to use
     *           and the replacement text for the error message (may be null)
     */
    private String[] getCodExtendedErrorMsg(CmdExtendedError ee) {
        // msgId stays null when no rule matches and is replaced by 9001 at the end. msgText stays
        // null unless a key description is built.
        String msgId = null;
        String msgText = null;
        String [] errParms = null;
        UnsignedInt32 amtVal;
        UnsignedInt16 shortVal;
        int keyIndex = 0;
        // Buffers for the parameter fields: four bytes of processor units, four of memory units
        // and two of days.
        byte[] procUnitsBytes = new byte[4];
        byte[] memUnitsBytes = new byte[4];
        byte[] numDaysBytes = new byte[2];

        // keyIndex is the position of this code in CodExtendedErrCodes and stays 0 when the code
        // is absent. Only codes in that list reach the table lookups below.
        long errCode = ee.extractErrorCode();
        for (int i = 0; i < Array.getLength(CodExtendedErrCodes); i++)
        {
            if (errCode == CodExtendedErrCodes[i])
                keyIndex = i;
        }

        // This condition repeats CodExtendedErrCodes, so a code added to the array must also be
        // added here, or it never reaches the table branch.
        if ((errCode != InsufficientResourcesRc) &&
                        (errCode != CoDKeyFailEndOnOffFirstRc) &&
                        (errCode != CoDKeyFailEndMeteredFirstRc) &&
                        (errCode != CoDKeyFailEndTrialFirstRc) &&
                        (errCode != CoDKeyFailGenericConflictRc) &&
                        (errCode != CoDKeyFailTooManyBadAttemptsRc) &&
                        (errCode != CoDKeyFailUnreturnedStateRc) &&
                        (errCode != InsufficientPermResourcesRc) &&
                        (errCode != BadCoDKeySequenceNumberRc) &&
                        (errCode != BadCoDKeyResourceIdRc) &&
                        (errCode != ODKeyInvalidCapIndexRc) &&
                        (errCode != CoDKeyFailUtilityUnrepElapsedRc) &&
                        (errCode != CoDKeyFailUtilityUnrepLimitRc) &&
                        (errCode != CoDKeyFailUtilityRepSeqRc) &&
                        (errCode != CoDKeyFailUtilityUnrepRc) &&
                        (errCode != CoDKeyFailEndUtilityFirstRc) &&
                        (errCode != CoDKeyFailUnlimUtilityUnrepRc) &&
                        (errCode != CoDKeyFailUnlimUtilityProcExcRc) &&
                        (errCode != CoDKeyFailUnlimUtilityNoMicroRc) &&
                        (errCode != CoDKeyFailUtilityInMfgGenRc) &&
                        (errCode != CoDKeyFailUnlimUtilityMUtilProcRc))
        {
            // Error codes without key parameters
            if (errCode == CoDBusyRc)
                msgId = "9015";
            else if (errCode == BadCoDKeySequenceNumberRc)
                msgId = "9017";
            else if (errCode == BadCoDKeyResourceIdRc)
                msgId = "9018";
            else if (errCode == ODKeyInvalidCapIndexRc)
                msgId = "9057";
            else if ((errCode == CoDKeyFailInvalidLengthRc) ||
                            (errCode == BadCoDKeyChecksumRc) ||
                            (errCode == BadCoDKeyCharacterRc) ||
                            (errCode == BadCoDKeyRc))
                msgId = "9016";  //  error message from entering key file
            else if (errCode == InvalidTypeEntered)
                msgId = "904A";
            else
                msgId = "9001";
        }

        else
        {
            // Listed codes carry the key's parameters: bytes 0 to 3 are processor units, 4 to 7
            // memory units, 8 and 9 days, 10 key type, 11 resource type and 12 enable value.
            byte [] procArray = ee.getErrorParms();

            // An empty parameter array skips all decoding, which leaves msgId null and therefore
            // 9001.
            if (procArray.length != 0) {
                // Byte.intValue sign-extends, so a byte of 0x80 or above becomes a negative int
                // that matches no case below.
                int errType = (new Byte(procArray[10])).intValue();
                int resType = (new Byte(procArray[11])).intValue();
                int enblType = (new Byte(procArray[12])).intValue();

                // On/Off termination is recognized before any other decoding and uses the On/Off
                // processor table for both resource types.
                if ((errType == 2) && (enblType == 0x00))  // On/Off capacity termination
                {
                    msgText = HSCResourceBundleUtil.encodeNLSMsg(
                                    "CoDMsgBundle",
                                    ONOFF_CAPACITY_TERMINATION_ID);

                    msgId = setKeyErrCodeToOnoffProcMsgId[keyIndex];
                }
                else
                {

                    // Copies the amount and days fields into their buffers for ByteUtilities to
                    // combine.
                    for (int i = 0; i < 4; i++) {
                        procUnitsBytes[i] = procArray[0+i];
                        memUnitsBytes[i] = procArray[4+i];
                    }

                    for (int i = 0; i < 2; i++) {
                        numDaysBytes[i] = procArray[8+i];
                    }

                    // Key types: 1 permanent, 2 On/Off, 3 metered, 4/5 trial, 6 mobile removal,
                    // 7 utility. Resource types: 1 processor, 2 memory
                    switch(errType) {
                    // Example: key type 1, resource 1, processor bytes combining to 200 and
                    // InsufficientResourcesRc (index 0) give 200 / 100 = 2 in the 0500 text and
                    // message 9025 from setKeyErrCodeToPermProcMsgId[0].
                    case 1:
                        switch (resType) {
                        case 1:
                            // Integer division truncates, so 250 processor units show as 2.
                            amtVal = new UnsignedInt32(ByteUtilities.byteArrayToInt(procUnitsBytes) /
                                            ONE_HUNDREDTHS_PROCUNIT_GRANULARITY);
                            msgText = HSCResourceBundleUtil.encodeNLSMsg(
                                            "CoDMsgBundle",
                                            PERM_PROC_ACTIVATION_ID, null, new String[] { amtVal.toString() } );
                            msgId = setKeyErrCodeToPermProcMsgId[keyIndex];
                            // For CoDKeyFailEndUtilityFirstRc with utility state 6, a
                            // state-specific ID replaces the table entry. The On/Off and trial
                            // processor cases below do the same with 9073 and 9072.
                            if (errCode == CoDKeyFailEndUtilityFirstRc && m_utilityCodProcState.intValue() == 6)
                                msgId = "9071";
                            break;

                        case 2:
                            // Memory units are divided by 1024; for example, 4096 shows as 4.
                            amtVal = new UnsignedInt32(ByteUtilities.byteArrayToInt(memUnitsBytes) /
                                            ONE_MB_MEMUNIT_GRANULARITY);
                            msgText = HSCResourceBundleUtil.encodeNLSMsg(
                                            "CoDMsgBundle",
                                            PERM_MEM_ACTIVATION_ID, null, new String[] { amtVal.toString() } );
                            msgId = setKeyErrCodeToPermMemMsgId[keyIndex];
                            break;

                        default:
                            break;
                        }
                        break;
                    case 2:
                        // On/Off keys show the days field, not an amount.
                        shortVal = new UnsignedInt16(ByteUtilities.byteArrayToShort(numDaysBytes));
                        switch (resType) {
                        case 1:
                            msgText = HSCResourceBundleUtil.encodeNLSMsg(
                                            "CoDMsgBundle",
                                            ONOFF_PROC_ENABLEMENT_ID, null, new String[] { shortVal.toString() } );
                            msgId = setKeyErrCodeToOnoffProcMsgId[keyIndex];
                            if (errCode == CoDKeyFailEndUtilityFirstRc && m_utilityCodProcState.intValue() == 6)
                                msgId = "9073";
                            break;
                        case 2:
                            msgText = HSCResourceBundleUtil.encodeNLSMsg(
                                            "CoDMsgBundle",
                                            ONOFF_MEM_ENABLEMENT_ID, null, new String[] { shortVal.toString() } );
                            msgId = setKeyErrCodeToOnoffMemMsgId[keyIndex];
                            break;

                        default:
                            break;
                        }
                        break;
                    // Metered keys use only the days field and ignore the resource type.
                    case 3:
                        shortVal = new UnsignedInt16(ByteUtilities.byteArrayToShort(numDaysBytes));
                        msgText = HSCResourceBundleUtil.encodeNLSMsg(
                                        "CoDMsgBundle",
                                        METERED_PROC_ENABLEMENT_ID, null, new String[] { shortVal.toString() } );
                        msgId = setKeyErrCodeToMeteredProcMsgId[keyIndex];
                        break;

                    // Trial key types 4 and 5 show both the amount and the days.
                    case 4:
                    case 5:
                        switch (resType) {
                        case 1:
                            amtVal = new UnsignedInt32(ByteUtilities.byteArrayToInt(procUnitsBytes) /
                                            ONE_HUNDREDTHS_PROCUNIT_GRANULARITY);
                            shortVal = new UnsignedInt16(ByteUtilities.byteArrayToShort(numDaysBytes));
                            msgText = HSCResourceBundleUtil.encodeNLSMsg(
                                            "CoDMsgBundle",
                                            TRIAL_PROC_ACTIVATION_ID, null, new String[] { amtVal.toString(), shortVal.toString() } );
                            msgId = setKeyErrCodeToTrialProcMsgId[keyIndex];
                            if (errCode == CoDKeyFailEndUtilityFirstRc && m_utilityCodProcState.intValue() == 6)
                                msgId = "9072";
                            break;

                        case 2:
                            amtVal = new UnsignedInt32(ByteUtilities.byteArrayToInt(memUnitsBytes) /
                                            ONE_MB_MEMUNIT_GRANULARITY);
                            shortVal = new UnsignedInt16(ByteUtilities.byteArrayToShort(numDaysBytes));
                            msgText = HSCResourceBundleUtil.encodeNLSMsg(
                                            "CoDMsgBundle",
                                            TRIAL_MEM_ACTIVATION_ID, null, new String[] { amtVal.toString(), shortVal.toString() } );
                            msgId = setKeyErrCodeToTrialMemMsgId[keyIndex];
                            break;

                        default:
                            break;
                        }
                        break;

                    // Removal keys use the mobile removal tables, which are the only ones that
                    // fill index 7.
                    case 6:
                        switch (resType) {
                        case 1:
                            amtVal = new UnsignedInt32(ByteUtilities.byteArrayToInt(procUnitsBytes) /
                                            ONE_HUNDREDTHS_PROCUNIT_GRANULARITY);
                            msgText = HSCResourceBundleUtil.encodeNLSMsg(
                                            "CoDMsgBundle",
                                            PERM_PROC_REMOVAL_ID, null, new String[] { amtVal.toString() } );
                            msgId = setKeyErrCodeToMobileRemoveProcMsgId[keyIndex];
                            break;

                        case 2:
                            amtVal = new UnsignedInt32(ByteUtilities.byteArrayToInt(memUnitsBytes) /
                                            ONE_MB_MEMUNIT_GRANULARITY);
                            msgText = HSCResourceBundleUtil.encodeNLSMsg(
                                            "CoDMsgBundle",
                                            PERM_MEM_REMOVAL_ID, null, new String[] { amtVal.toString() } );
                            msgId = setKeyErrCodeToMobileRemoveMemMsgId[keyIndex];
                            break;

                        default:
                            break;
                        }
                        break;
                    // Utility keys choose both the description and the table by the enable value.
                    case 7:
                    {
                        // Status: 0 disabled, 1 enabled, 2 reporting, 3 unlimited enabled
                        switch (enblType)
                        {
                        // errParms is still null here, so the disable text is built without
                        // arguments.
                        case 0:
                            msgText = HSCResourceBundleUtil.encodeNLSMsg(
                                    "CoDMsgBundle",
                                    UTILITY_PROC_DISABLE_ID, null, errParms);
                            msgId = setKeyErrCodeToUtilityTermOrRepMsgId[keyIndex];
                            break;
                        case 1:
                            shortVal = new UnsignedInt16(ByteUtilities.byteArrayToShort(numDaysBytes));
                            msgText = HSCResourceBundleUtil.encodeNLSMsg(
                                            "CoDMsgBundle",
                                            UTILITY_PROC_ENABLEMENT_ID, null, new String[] { shortVal.toString()});
                            msgId = setKeyErrCodeToUtilityEnableMsgId[keyIndex];
                            break;
                        case 2:
                            shortVal = new UnsignedInt16(ByteUtilities.byteArrayToShort(numDaysBytes));
                            msgText = HSCResourceBundleUtil.encodeNLSMsg(
                                            "CoDMsgBundle",
                                            UTILITY_PROC_REPORTING_ID, null, new String[] { shortVal.toString()});
                            msgId = setKeyErrCodeToUtilityTermOrRepMsgId[keyIndex];
                            break;
                        case 3:
                            amtVal = new UnsignedInt32(ByteUtilities.byteArrayToInt(procUnitsBytes) /
                                            ONE_HUNDREDTHS_PROCUNIT_GRANULARITY);
                         	shortVal = new UnsignedInt16(ByteUtilities.byteArrayToShort(numDaysBytes));
                            msgText = HSCResourceBundleUtil.encodeNLSMsg(
                                            "CoDMsgBundle",
                                            UTILITY_PROC_UNLIMITED_ACTIVATION_ID, null, new String[] { amtVal.toString(), shortVal.toString()});
                            // Unlimited activation shows whole processors and days and uses the
                            // unlimited table.
                            msgId = setKeyErrCodeToUtilityUnlimitedMsgId[keyIndex];
                            break;                        
                        default:
                            break;
                        }
                        break;
                    }
                    default:
                        break;
                    }
                }
            }
        }

        // Set default service failed error message if not already set
        if (msgId == null)
            msgId = "9001";

        // Returns a two-element array. Callers pass msgText as the single substitution argument
        // only when it is non-null.
        return new String[] { msgId, msgText };
    }

    /**
     * This function manages the PHYP Library Manager exception return codes
     * with the proper Launch Service Failed message ID and applying the
     * return exception message.
     *
     * @param e - the PHYP exception
     */
    private void doGeneralCmdMgrExceptionHandling(PIHscCmdMgrException e) throws PIHscServerException
    {
        // Always throws: callers make this call the last step of their catch block and rely on it
        // to end the action.
        if (!e.alreadyLogged())
        {
            HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
            e.setAlreadyLogged(true);
        }
        e.printStackTrace();

        // Extended errors use the CoD-specific mapping. Otherwise InvalidState maps to 9010,
        // InvalidData to 020D and any other status to 9001.
        if(e.isExtendedError())
        {
            CmdExtendedErrorList extError = e.getExtendedError();

            String[] errArray = getCodExtendedErrorMsg(extError.getErrorAt(0));
            String errMsgId = errArray[0];
            String errMsgText = errArray[1];
            if (errMsgText == null)
                throw new PIHscServerException(errMsgId,e);
            else
            {
                String[] errMsgObj = {errMsgText};
                throw new PIHscServerException(errMsgId,errMsgObj,e);
            }
        }
        else {

            if (e.getStatus() == InvalidState)
                throw new PIHscServerException("9010", e);   // CoD not allowed in PHYP starting state
            else if (e.getStatus() == InvalidData)
                throw new PIHscServerException("020D", e);   // CEC not ready for CoD operation
            else  // default service failed error message if method failed to perform
                throw new PIHscServerException("9001", e);
        }
    }
    
    /**
     * Tests the 0x80 bit of the first PhypAPExCaps byte: 0x81 gives true and 0x01 gives false. It
     * reads the array loaded by setCodCapabilities, so it can only run after that call.
     */
    private boolean isUnlimitedUtilityCoDSupported(){
    	return !((m_phypAPCaps[0].shortValue() & 0x0080) == 0x0000);
    }    

    /**
     * Selects the V2 set-key command by the same capability bit that marks unlimited utility CoD
     * support.
     */
    private boolean isSetCodKeyV2Supported()
    {
        return isUnlimitedUtilityCoDSupported();
    }
}
