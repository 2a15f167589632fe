/*
 * Wraps single service-processor commands, each sent by name through FSPCmdMgr with its input
 * fields given as an array of strings. A typical method packs its arguments, often as hex-encoded
 * byte buffers built by the two string helpers, calls doFSPCommand or doPrestandbyCommand, and
 * reads named fields from the returned Hashtable. Many methods catch PIHscCmdMgrException and turn
 * its numeric status into a PIHscServerException carrying a message id; others let the exception
 * pass unchanged. The only shared state is static: a lazily created instance, and a flag set once
 * at class load from a marker file, which changes how the redundant-FSP policy setters treat a
 * zero policy.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.propertybean.cec.PIDumpOwnershipInfoPropertyBean;
import com.ibm.hsc.client.PIQuerySysPropDataBean;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.exceptions.PISystemException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.CmdExtendedErrorList;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.fsp.FSPCmdMgr;
import com.ibm.hsc.fsp.HWSvrSocket;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Holds no instance fields, so the one instance from getInstance is only a handle for calling the
 * command methods; everything it reads is a static constant or the static failover flag.
 */
public class FspSimpleCmds
{

    // check for /opt/hsc/data/failoverDisableIs0.  If present then support
    // the policy of always setting failover to disabled(0)
    private static boolean mFailoverDisableIs0 = false;

    static { //-NLS-
        // Runs once when the class loads. Any throwable while checking the file is printed and
        // leaves the flag false, which means both redundant policy setters will then rewrite a
        // zero policy as 2.
        try
        {
            File f = new File("/opt/hsc/data/failoverDisableIs0"); //-NLS-
            // Only the existence of the marker file matters; its contents are never read.
            if (f.exists())
                mFailoverDisableIs0 = true;
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }

    /**
     * Field name read from the QUERY_PREFERRED_OS_TYPE response in getCecPrimaryOSCommand.
     */
    private static final String PRIMARY_OS = "PRIMARY_OS"; //-NLS-
    private static final String QUERY_PREFERRED_OS_TYPE = "QUERY_PREFERRED_OS_TYPE";//-NLS-
    /**
     * Routing mode passed to doPrestandbyCommand by getCecPrimaryOSCommand, which gives no side
     * with it.
     */
    public static final int SEND_TO_EVERY_CONN = 4;
    /**
     * Response key names used when parsing the QUERY_SYSTEM_PROP reply.
     */
    private static final String TAG_DATA = "TAG_DATA";//-NLS-
    private static final String TAG = "TAG";//-NLS-
    private static final String COOLING_TYPE = "COOLING_TYPE";//-NLS-
    /**
     * NUM_TDS holds the entry count and TDS_LIST an Object array of per-entry Hashtables, each
     * keyed by TAG and COOLING_TYPE.
     */
    private static final String NUM_TDS = "NUM_TDS";
    private static final String TDS_LIST = "TDS_LIST";
    private static final String QUERY_SYSTEM_PROP = "QUERY_SYSTEM_PROP";

    private static final String SET_CEC_NAME = "SET_CEC_NAME"; //$NON-NLS-1$
    private static final String INITIAL_SYSTEM_DUMP = "INITIAL_SYSTEM_DUMP"; //$NON-NLS-1$
    /**
     * Set on the first getInstance call and returned on every later one.
     */
    private static FspSimpleCmds mInst;
    /**
     * Routing mode passed with a side string whenever a command must reach the one FSP that side
     * names; it is not final, so an assignment elsewhere in the class would change every such
     * call.
     */
    private static int SEND_TO_SINGLE_BY_LOC_CODE = 1;

    private static final String INITIAL_SYSTEM_DUMP_V2 = "INITIAL_SYSTEM_DUMP_V2"; //$NON-NLS-1$
    /**
     * Status codes compared with PIHscCmdMgrException.getStatus in the dump methods; each branch
     * that matches one throws its own message id.
     */
    private static final int DUMP_ACTION_NOT_ALLOWED_IN_THIS_STATE = 0x19;
    private static final int DUMP_INITIATION_DEACTIVATED = 0xd2;
    private static final int DUMP_NO_BACKUP_SUPPORT = 0x05;
    private static final int DUMP_ALREADY_EXISTS = 0xd1;
    /**
     * 0x308 is 776 in decimal, the value the trailing comment in initializeDumpCmd gives for this
     * branch.
     */
    private static final int SYSTEM_DUMP_IN_PROGRESS = 0x308;
    private static final int DUMP_INITIATE_COMMAND_FAILED = 0x06;

    private static final String DUMP_SERVICE_PROCESSOR = "DUMP_SERVICE_PROCESSOR"; //$NON-NLS-1$ 
    private static final String DUMP_SERVICE_PROCESSOR_V2 = "DUMP_SERVICE_PROCESSOR_V2"; //$NON-NLS-1$ 

    /**
     * Response field names of GET_DUMP_PARAMETERS; getDumpParametersCmd reads them in this order
     * into its result Vector.
     */
    private static final String GET_DUMP_PARAMETERS = "GET_DUMP_PARAMETERS"; //$NON-NLS-1$
    private static final String COLLECTION_POLICY = "COLLECTION_POLICY"; //$NON-NLS-1$
    private static final String HARDWARE_CONTENT_POLICY = "HARDWARE_CONTENT_POLICY"; //$NON-NLS-1$
    private static final String HYPERVISOR_CONTENT_POLICY = "HYPERVISOR_CONTENT_POLICY"; //$NON-NLS-1$

    private static final String SET_DUMP_PARAMETERS = "SET_DUMP_PARAMETERS"; //$NON-NLS-1$

    /**
     * Response of QUERY_DUMP_OWNERSHIP: NUM_STRUCTURES is a count and OWNER_LIST an Object array
     * of Hashtables, each keyed by the names below.
     */
    private static final String QUERY_DUMP_OWNERSHIP = "QUERY_DUMP_OWNERSHIP"; //$NON-NLS-1$
    private static final String NUM_STRUCTURES = "NUM_STRUCTURES"; //$NON-NLS-1$
    private static final String OWNER_LIST = "OWNER_LIST"; //$NON-NLS-1$
    private static final String FILE_ID = "FILE_ID"; //$NON-NLS-1$
    private static final String SUB_ID = "SUB_ID"; //$NON-NLS-1$
    private static final String OWNER_TOOL_TYPE = "OWNER_TOOL_TYPE"; //$NON-NLS-1$
    private static final String OWNER_CLIENT_ID = "OWNER_CLIENT_ID"; //$NON-NLS-1$
    private static final String QUERY_RETURN_CODE = "QUERY_RETURN_CODE"; //$NON-NLS-1$
    private static final String QUERY_PLID = "QUERY_PLID"; //$NON-NLS-1$
    private static final String DUMP_STATUS = "DUMP_STATUS"; //$NON-NLS-1$
    private static final String DUMP_SIZE = "DUMP_SIZE"; //$NON-NLS-1$
    private static final String USER_ID = "USER_ID"; //$NON-NLS-1$

    /**
     * Command names for the CEC power transition and re-IPL requests, the first sent with one
     * state argument and the second with none.
     */
    private static final String CEC_POWER_TRANSITION = "CEC_POWER_TRANSITION"; //$NON-NLS-1$
    private static final String CEC_RE_IPL = "CEC_RE_IPL"; //$NON-NLS-1$

    private static final String TRANSITION_HYPERVISOR_STATE = "TRANSITION_HYPERVISOR_STATE"; //$NON-NLS-1$

    /**
     * NAME is the byte-array field that both the set and get master HMC responses carry.
     */
    private static final String SET_MASTER_HMC = "SET_MASTER_HMC"; //$NON-NLS-1$
    private static final String NAME = "NAME"; //$NON-NLS-1$
    private static final String GET_MASTER_HMC = "GET_MASTER_HMC"; //$NON-NLS-1$

    private static final String SET_EVENT_NOTIFICATION_MASK = "SET_EVENT_NOTIFICATION_MASK"; //$NON-NLS-1$
    private static final String ACKNOWLEDGE_OUTSTANDING_EVENTS = "ACKNOWLEDGE_OUTSTANDING_EVENTS"; //$NON-NLS-1$
    private static final String GET_PENDING_EVENTS = "GET_PENDING_EVENTS"; //$NON-NLS-1$
    private static final String DATA = "DATA"; //$NON-NLS-1$
    private static final String BROADCAST_MESSAG = "BROADCAST_MESSAG"; //$NON-NLS-1$
    private static final String ACKNOWLEDGE_PLATFORM_EVENT_LOG_ENTRY = "ACKNOWLEDGE_PLATFORM_EVENT_LOG_ENTRY"; //$NON-NLS-1$

    /**
     * ERROR_TYPE is the Integer result both lock commands return, and querySystemProperties reads
     * it as the return code for its bean.
     */
    private static final String SET_HMC_LOCKS = "SET_HMC_LOCKS"; //$NON-NLS-1$
    private static final String ERROR_TYPE = "ERROR_TYPE"; //$NON-NLS-1$
    private static final String RESET_HMC_LOCKS = "RESET_HMC_LOCKS"; //$NON-NLS-1$

    private static final String DISCONNECT_HMC = "DISCONNECT_HMC"; //$NON-NLS-1$

    private static final String GET_PROCESSOR_FEATURE_CODE = "GET_PROCESSOR_FEATURE_CODE"; //$NON-NLS-1$
    private static final String FEATURE_CODE = "FEATURE_CODE"; //$NON-NLS-1$
    private static final String INITIATE_ADMINISTRATIVE_FAILOVER = "INITIATE_ADMINISTRATIVE_FAILOVER"; //$NON-NLS-1$
    private static final String INITIATE_CODEUPDATE_FAILOVER = "INITIATE_CODEUPDATE_FAILOVER"; //$NON-NLS-1$
    private static final String SET_REDUNDANT_FSP_POLICIES = "SET_REDUNDANT_FSP_POLICIES"; //$NON-NLS-1$
    private static final String SET_REDUNDANT_FSP_POLICIES_V2 = "SET_REDUNDANT_FSP_POLICIES_V2"; //$NON-NLS-1$
    private static final String REQUEST_HUGE_PAGES = "REQUEST_HUGE_PAGES"; //$NON-NLS-1$

    /**
     * Command and response field names for getOriginalPlatformIplSideCmd; unlike the constants
     * around them these are not final.
     */
    private static String GET_ORIGINAL_PLATFORM_IPL_SIDE = "GET_ORIGINAL_PLATFORM_IPL_SIDE";//$NON-NLS-1$
    private static String FSP_SIDE = "FSP_SIDE";//$NON-NLS-1$

    /**
     * STATUS is the UnsignedInt32 field read from the GET_SPCN_LOOP_STATUS reply.
     */
    private static final String GET_SPCN_LOOP_STATUS = "GET_SPCN_LOOP_STATUS";
    private static final String STATUS = "STATUS";

    private static final String GET_NODES_WITH_CM_ELIGIBLE_DCAS = "GET_NODES_WITH_CM_ELIGIBLE_DCAS";
    //return tagData values
    private static final String SUPPORT_FLAG = "SUPPORT_FLAG";
    private static final String RESERVED_1 = "RESERVED_1";
    //tagData values if the command is supported
    private static final String NUMBER_OF_DCAS = "NUMBER_OF_DCAS";
    private static final String OFFSET = "OFFSET";
    //struct DcaLocationCodeStruct
    private static final String DCA_LOCATION_CODE_STRUCT = "DCA_LOCATION_CODE_STRUCT";
    /**
     * Object array of per-DCA Hashtables; getNodesWithCmEligibleDCAs reads only LOC_CODE from each
     * one.
     */
    private static final String DCA_LOCATION_CODE_LIST = "DCA_LOCATION_CODE_LIST";
    //struct DcaLocationCodeStruct {
    //u_int16 len;
    //u_int8 reserved[2];
    //u_int16 locCodeLen;
    //char locationCode[1]
    private static final String LOC_CODE_STRUCT_LEN = "LOC_CODE_STRUCT_LEN";
    private static final String RESERVED_2 = "RESERVED_2";
    private static final String LOC_CODE_LEN = "LOC_CODE_LEN";
    private static final String LOC_CODE = "LOC_CODE";

    /**
     * Value of the SUPPORT_FLAG byte that makes getNodesWithCmEligibleDCAs throw message id 2520.
     */
    private static final short NOT_SUPPORTED = 0;

    /**
     * Package-private, so only callers in this package reach the instance.
     */
    static FspSimpleCmds getInstance()
    {
        // The instance is made only when none exists yet; after that every call returns the same
        // object.
        if (mInst == null)
            mInst = new FspSimpleCmds();
        return mInst;
    }

    /**
     * Set the CEC Name.
     * @param fspCmdMgr - Executes FSP Commands.
     * @param cecName - the cec name
     */
    void setCecNameCmd(FSPCmdMgr fspCmdMgr, String cecName) throws PIHscServerException, PIHscCmdMgrException
    {
        // doFSPCommand takes only strings, so the name is first packed as a length-prefixed,
        // padded ASCII buffer and then hex-encoded; a name of "ABC" becomes an 8-byte buffer, sent
        // as 16 hex digits.
        String encodedName = ByteUtilities.toHexString(javaToFSPString(cecName));
        // The response table is not read; success is simply the absence of an exception from
        // doFSPCommand.
        Hashtable ht = fspCmdMgr.doFSPCommand(SET_CEC_NAME, new String[] { encodedName });
    }

    /**
     * Take a java string and convert it to a FSPString. FSPStrings are declared as
     * follows: short len; char[len] string; int byte padding to 4 byte boundary.
     * <p>
     * This conversion should only be used for making FSP String buffers (when
     * defined as char* in the command data structor).  You should not use it
     * for other fields in the command data structs.
     * @return byte[]
     * @param s
     */
    public final static byte[] javaToFSPString(String s)
    {
        // Layout built here is a two-byte big-endian length, the ASCII bytes, then zero bytes up
        // to a multiple of four.
        byte fspString[] = null;
        // Char count is used as the byte count, which holds because the US-ASCII encoding below
        // yields exactly one byte per char.
        int actualSize = s.length();

        // allocate string size + two byte length
        actualSize += 2;

        // pad to 4 byte boundary
        actualSize += 4 - (actualSize % 4);
        // Worked sizes: "ABC" gives 3+2=5, 5%4=1, plus 3 makes 8; "AB" gives 4, which is already
        // aligned, yet 4-0 adds a full 4 more, making 8 as well.
        fspString = new byte[actualSize];

        // add the length
        fspString[0] = (byte) (((actualSize - 2) >> 8) & 0xff);
        // The stored length is actualSize-2, that is the text plus its padding, not s.length();
        // "ABC" stores 6, as bytes 0x00 and 0x06.
        fspString[1] = (byte) ((actualSize - 2) & 0xff);

        byte sbuf[] = null;
        try
        {
            // Chars that US-ASCII cannot map are encoded with the charset's replacement byte, so
            // the byte count still matches s.length().
            sbuf = s.getBytes("US-ASCII"); //-NLS-1-                
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            // Java requires every platform to support US-ASCII, so this null return is not reached
            // with a standard runtime.
            return null;
        }

        // Bytes go in after the two length bytes; the padding after them keeps the zero values of
        // the new array.
        System.arraycopy(sbuf, 0, fspString, 2, s.length());

        // the rest of the array is zero padded automatically
        return fspString;
    }

    /**
     * Every message this class logs through debug is prefixed so it can be traced back to
     * FspSimpleCmds.
     */
    private static void debug(String s)
    {
        HMCLogger.log("| FspSimpleCmds." + s); //$NON-NLS-1$
    }

    /**
     * Take a java string and convert it to a ASCII .
     * <p>
     * @return byte[]
     * @param s - input data
     */
    private final static byte[] javaToAsciiString(String s)
    {
        // Unlike javaToFSPString, no length prefix goes into this buffer; callers send the buffer
        // length as a separate argument just before the hex data.
        byte fspString[] = null;
        // The result length is always 2 more than a multiple of 4, so it lines up once the
        // separate two-byte length field is counted.
        int actualSize = s.length();

        // allocate string size + one byte terminator
        actualSize += 1;

        // pad so that the size plus a two byte length is on a 4 byte boundary
        if (actualSize % 4 <= 2)
            actualSize += 2 - (actualSize % 4);
        else if (actualSize % 4 == 3)
            actualSize += 6 - (actualSize % 4);

        // Worked sizes: "" gives 1, plus 1 makes 2; "abc" gives 4, plus 2 makes 6; "ab" gives 3,
        // the %4==3 branch adds 3 to make 6; "abcdef" gives 7, plus 3 makes 10.
        fspString = new byte[actualSize];
        byte sbuf[] = null;
        try
        {
            // As in javaToFSPString, one byte per char, with unmappable chars replaced, so the
            // copy length below stays in bounds.
            sbuf = s.getBytes("US-ASCII"); //-NLS-1-                
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            return null;
        }

        // Bytes past the text stay zero, which supplies the terminator counted above as well as
        // the padding.
        System.arraycopy(sbuf, 0, fspString, 0, s.length());

        // the rest of the array is zero padded automatically
        return fspString;
    }

    /**
     * Initialize a System dump.
     * @param - fspCmdMgr - is used to do the command
     * @return - void 
     */
    void initializeDumpCmd(FSPCmdMgr fspCmdMgr, String side)
        throws PIHscServerException, PIHscCmdMgrException
    {
        // The V1 request carries one field, sent as "0".
        String[] value ={"0"}; //$NON-NLS-1$
        char[] noUserId = null;
        debug("calling initiate system dump doFSPCommand to side " + side);
        // Sent only to the FSP chosen by side; no status mapping is done, so any
        // PIHscCmdMgrException reaches the caller unchanged.
        Hashtable ht = fspCmdMgr.doFSPCommand(
            INITIAL_SYSTEM_DUMP,
            value,
            0,
            noUserId,
            SEND_TO_SINGLE_BY_LOC_CODE,
            side);

    }

    /**
     * Initialize a System dump
     * @param - fspCmdMgr - is used to do the command
     * @param - side - B/P/primary/secondary
     * @param - userId - optional, 0 length to disable
     * @return - void
     */
    void initializeDumpCmd(FSPCmdMgr fspCmdMgr, String side, String userId)
        throws PIHscServerException, PIHscCmdMgrException
    {
        // Six request fields: four zero fields, then the user id length and the hex user id; slots
        // 4 and 5 stay null until filled below.
        String[] value = new String[6];
        for (int i = 0; i < 4; i++)
        {
            value[i] = "0";
        }
        char[] noUserId = null;

        // A user id of "abc" yields a 6-byte buffer of 'a','b','c' and three zero bytes.
        byte[] asciUserId = javaToAsciiString(userId);

        String encodeUserId = ByteUtilities.toHexString(asciUserId);

        // The length sent is the padded buffer length, not the text length, so "abc" sends "6"
        // here.
        UnsignedInt16 userIdLen = new UnsignedInt16(asciUserId.length);
        value[4] = userIdLen.toString();
        value[5] = encodeUserId;

        debug(
            "\n FspCmdSimple.java userId len = "
                + userIdLen
                + "    asciiUserid="
                + encodeUserId);

        Hashtable ht = null;

        debug("calling initiate system dump doFSPCommand to side " + side);
        debug("calling initiate system dump doFSPCommand to userId " + userId);
        try
        {
            // The response is not used; success is judged only by the absence of an exception.
            ht =
                fspCmdMgr.doFSPCommand(
                    INITIAL_SYSTEM_DUMP_V2,
                    value,
                    0,
                    noUserId,
                    SEND_TO_SINGLE_BY_LOC_CODE,
                    side);
        }
        catch (PIHscCmdMgrException e)
        {
            // Statuses are tested in this order, and every branch ends in a throw, so no failure
            // of this call returns normally.
            int errorStatus = e.getStatus();
            debug("\n initializeDumpCmd, checking for dump return codes.....");
            // Status 33006 logs the extended errors and rethrows the command's exception.
            if (errorStatus == 33006)
            { //33006
                CmdExtendedErrorList extendedErrMsg = e.getExtendedError();
                debug(
                    "initializeDumpCmd failed, extended errors:\n" + extendedErrMsg); //$NON-NLS-1$
                throw e;
            }
            else if (errorStatus == 3)
            { //3
                debug("initializeDumpCmd, invalid data parameter "); //$NON-NLS-1$
                // Status 3 maps to message id 0815, the same id setDumpParametersCmd and
                // setCecStateCmd use for status 3.
                throw new PIHscServerException(
                    "0815",
                    e);
            }
            else if (errorStatus == DUMP_ACTION_NOT_ALLOWED_IN_THIS_STATE)
            { //25
                debug(
                    "initializeDumpCmd, Dump request cannot be honored due to a system state conflict"); //$NON-NLS-1$
                // DUMP_ACTION_NOT_ALLOWED_IN_THIS_STATE is 25; setCecStateCmd and
                // getNodesWithCmEligibleDCAs map that same status to 022C instead.
                throw new PIHscServerException(
                    "3421",
                    e);
            }
            else if (errorStatus == DUMP_INITIATION_DEACTIVATED)
            { //210
                debug(
                    "initializeDumpCmd, dump initiation deactivated due to policy setting"); //$NON-NLS-1$
                throw new PIHscServerException(
                    "0819",
                    e);
            }
            else if (errorStatus == DUMP_NO_BACKUP_SUPPORT)
            { //5
                debug(
                    "initializeDumpCmd, Cannot initiate a Platform System Dump except on primary FSP. Upgrade client and service processor code to latest firmware levels"); //$NON-NLS-1$
                // Message id 081A is shared by every method here that handles
                // DUMP_NO_BACKUP_SUPPORT.
                throw new PIHscServerException(
                    "081A",
                    e);
            }
            else if (errorStatus == DUMP_ALREADY_EXISTS)
            { //209
                debug(
                    "initializeDumpCmd, A Platform System Dump (as opposed to a Hardware Unit Dump),already exists. You may not initiate another Platform System Dump without first extracting and invalidating the existing one. First extract the existing Platform System Dump, then attempt the operation again."); //$NON-NLS-1$
                throw new PIHscServerException(
                    "081B",
                    e);
            }
            else if (errorStatus == SYSTEM_DUMP_IN_PROGRESS)
            { //776
                debug(
                    "initializeDumpCmd, Cannot initiate a Platform System Dump because the FSP is already collecting a Platform System Dump. Wait until the Platform System Dump has been collected, extracted, and invalidated, then attempt the operation again."); //$NON-NLS-1$
                throw new PIHscServerException(
                    "081D",
                    e);
            }
            else if (errorStatus == DUMP_INITIATE_COMMAND_FAILED)
            { //6
                debug(
                    "initializeDumpCmd, FSP returned error code as command failed !"); //$NON-NLS-1$
                throw new PIHscServerException(
                    "081E",
                    e);
            }
            else
            {
                debug(
                    "initializeDumpCmd, FSP returned unknown return error code !"); //$NON-NLS-1$
                // Any status not listed above, with or without a named constant, is wrapped as
                // 081F, so only status 33006 leaves as the original PIHscCmdMgrException.
                throw new PIHscServerException(
                    "081F",
                    e);
            }
        }
    }

    /**
     * Dump Service Processor
     * @param - fspCmdMgr - is used to do the command
     * @return - void 
     */

    void dumpServiceProcessor(FSPCmdMgr fspCmdMgr, String side)
        throws PIHscServerException, PIHscCmdMgrException
    {
        //here receive back tag with no data
        String[] noDataTag = null;
        // Both argument arrays are null, so the V1 request carries no input fields.
        char[] noUserId = null;

        debug("calling dump service processor doFSPCommand to side " + side);
        // Routed to the FSP chosen by side; failures propagate unchanged, unlike in the V2 form
        // below.
        Hashtable ht = fspCmdMgr.doFSPCommand(
            DUMP_SERVICE_PROCESSOR,
            noDataTag,
            0,
            noUserId,
            SEND_TO_SINGLE_BY_LOC_CODE,
            side);
    }

    /**
     * V2 command
     * Dump Service Processor
     * @param - fspCmdMgr - is used to do the command
     * @return - void 
     */

    void dumpServiceProcessor(FSPCmdMgr fspCmdMgr, String side, String userId)
        throws PIHscServerException, PIHscCmdMgrException
    {
        // Two request fields, built like slots 4 and 5 of the V2 system dump: padded length first,
        // then hex user id.
        String[] value = new String[2];
        char[] noUserId = null;

        byte[] asciUserId = javaToAsciiString(userId);
        String encodeUserId = ByteUtilities.toHexString(asciUserId);

        UnsignedInt16 userIdLen = new UnsignedInt16(asciUserId.length);
        value[0] = userIdLen.toString();
        value[1] = encodeUserId;

        debug(
            "\n FspCmdSimple.java userId len = "
                + userIdLen
                + "    asciiUserid="
                + encodeUserId);

        debug("calling dump service processor doFSPCommand to side " + side);
        try
        {
            // The response table is discarded; only the exception path carries information.
            Hashtable ht =
                fspCmdMgr.doFSPCommand(
                    DUMP_SERVICE_PROCESSOR_V2,
                    value,
                    0,
                    noUserId,
                    SEND_TO_SINGLE_BY_LOC_CODE,
                    side);
        }
        catch (PIHscCmdMgrException e)
        {
            int errorStatus = e.getStatus();
            // Statuses 209 and 210 get their own messages; any other failure is rethrown as it came.
            if (errorStatus == DUMP_ALREADY_EXISTS)
            { //209
                debug(
                    "dumpServiceProcessor, A FSP (or Power) Dump already exists. You may not initiate another FSP (or Power) Dump without first extracting and invalidating the existing one. First extract the existing FSP (or Power) Dump, then attempt the operation again."); //$NON-NLS-1$
                throw new PIHscServerException(
                    "081C",
                    e);
            }
            else if (errorStatus == DUMP_INITIATION_DEACTIVATED)
            { //210
                debug(
                    "initializeDumpCmd, fsp or power dumps initiation deactivated due to policy setting."); //$NON-NLS-1$
                throw new PIHscServerException(
                    "0823",
                    e);
            }
            // Reached for every status except 209 and 210, which keeps the original exception and
            // its status for the caller.
            throw e;
        }

    }

    /**
     * returs a Vector containing collection_policy, hardware content policy, and hypervisor content policy
     * the values are stored as type Integer
     *
     * @param fspCmdMgr is used to do the command
     * 
     * @return  Vector
     */

    Vector getDumpParametersCmd(FSPCmdMgr fspCmdMgr)
        throws PIHscServerException, PIHscCmdMgrException
    {
        // These locals are declared but not passed; the command is sent with null arguments.
        final char[] noUserId = null;
        final String[] args = null;

        final Vector myVector = new Vector();
        Hashtable ht = null;

        // If the command fails with a swallowed status, these defaults are never added, so the
        // Vector comes back empty rather than holding zeros.
        Integer collection_policy = 0;
        Integer hardware_content_policy = 0;
        Integer hypervisor_content_policy = 0;

        try
        {
            // Each of the three keys must be present as an UnsignedInt8, since a missing one makes
            // intValue throw a NullPointerException that no handler here catches.
            ht = fspCmdMgr.doFSPCommand(GET_DUMP_PARAMETERS, args);

            collection_policy =
                new Integer(((UnsignedInt8) ht.get(COLLECTION_POLICY)).intValue());
            hardware_content_policy =
                new Integer(
                    ((UnsignedInt8) ht.get(HARDWARE_CONTENT_POLICY)).intValue());
            hypervisor_content_policy =
                new Integer(
                    ((UnsignedInt8) ht.get(HYPERVISOR_CONTENT_POLICY)).intValue());
            // Callers read the result by position: index 0 is collection, 1 hardware content, 2
            // hypervisor content policy.
            myVector.addElement(collection_policy);
            myVector.addElement(hardware_content_policy);
            myVector.addElement(hypervisor_content_policy);
        }
        catch (PIHscCmdMgrException e)
        {
            int errorStatus = e.getStatus();
            // Only status 5 is turned into an exception; any other status is dropped here and the
            // method returns the empty Vector, so callers must check the size before indexing.
            if (errorStatus == DUMP_NO_BACKUP_SUPPORT)
            {
                debug(
                    "getDumpParametersCmd, Querying Platform System Dump parameters only allowed on the primary FSP. Upgrade client and service processor code to latest firmware levels"); //$NON-NLS-1$
                throw new PIHscServerException(
                    "081A",
                    e);
            }

        }
        return myVector;
    }

    /**
    * @param - UnsignedInt16 userId_size
    * @param - UnintSigned8  collection_policy
    * @param - UnsignedInt8  hardware_content_policy
    * @param - UnsignedInt8  hypervisor_content_policy
    *
    * @return - void 
    *
    */

    void setDumpParametersCmd(
        FSPCmdMgr fspCmdMgr,
        UnsignedInt16 userId_size,
        UnsignedInt8 collection_policy,
        UnsignedInt8 hardware_content_policy,
        UnsignedInt8 hypervisor_content_policy)
        throws PIHscServerException, PIHscCmdMgrException
    {
        // Fields go in wire order: user id size, then collection, hardware content and hypervisor
        // content policies, each sent as its toString text.
        String[] value = {
            userId_size.toString(),
            collection_policy.toString(),
            hardware_content_policy.toString(),
            hypervisor_content_policy.toString()};

        final char[] noUserId = null;
        Hashtable ht = null;
        CmdExtendedErrorList extendedErrMsg = null;
        try
        {
            // The reply is not read; success means doFSPCommand returned without throwing.
            ht = fspCmdMgr.doFSPCommand(SET_DUMP_PARAMETERS, value);

        }
        catch (PIHscCmdMgrException e)
        {
            int errorStatus = e.getStatus();
            // Status 33006 is logged; it and unlisted statuses are rethrown as they came.
            if (errorStatus == 33006)
            { //33006
                extendedErrMsg = e.getExtendedError();
                HMCLogger.log(
                    "setDumpParametersCmd failed, extended errors:\n" + extendedErrMsg); //$NON-NLS-1$
            }
            else if (errorStatus == 3)
            { //3
                debug("setDumpParametersCmd, invalid data parameter"); //$NON-NLS-1$
                throw new PIHscServerException(
                    "0815",
                    e);
            }
            else if (errorStatus == 24)
            { //24
                debug(
                    " setDumpParametersCmd failed, invalid action(change mask) "
                        + errorStatus); //$NON-NLS-1$
                throw new PIHscServerException(
                    "0816",
                    e);
            }
            else if (errorStatus == DUMP_NO_BACKUP_SUPPORT)
            {
                debug(
                    "setDumpParametersCmd, Setting Platform System Dump parameters only allowed on the primary FSP. Upgrade client and service processor code to latest firmware levels"); //$NON-NLS-1$
                throw new PIHscServerException(
                    "081A",
                    e);
            }
            // Statuses 33006 and any not listed above fall through to here and are rethrown
            // unchanged.
            throw e;
        }
    }

    /**
    * @param - UnsingedInt32 fileId
    * @param - UnsignedInt32 subId
    * 
    * @return - Vector contains all required dump information input as String type:
    *           TOOL_TYPE
    *           OWNER_CLIENT_ID
    *           QUERY_RETURN_CODE
    *           QUERY_PLID
    *           DUMP_STATUS
    *           DUMP_SIZE
    *           USER_ID
    */

    Vector queryDumpOwnershipCmd(
        FSPCmdMgr fspCmdMgr,
        UnsignedInt32 fileId,
        UnsignedInt32 subId,
        String side)
        throws PIHscServerException, PIHscCmdMgrException
    {
        // Result layout matches the javadoc order; the same query, returning every owner entry
        // instead of only the first, is queryDumpOwnershipInfoCmd.
        final Vector myVector = new Vector();
        String[] value = new String[3];
        // First request field is a reserved value sent as "0000", followed by the file id and sub
        // id texts.
        String reserved_filed = "0000";
        String fileiD_size = fileId.toString();
        String subiD_size = subId.toString();

        value[0] = reserved_filed;
        value[1] = fileiD_size;
        value[2] = subiD_size;

        Hashtable ht = null;
        final char[] noUserId = null;
        CmdExtendedErrorList extendedErrMsg = null;

        String toolType = null;
        String clientIdType = null;
        String dumpIdType = null;
        String returnType = null;
        String statusType = null;
        String sizeType = null;
        String userIdType = null;

        try
        {
            debug("before calling queryDumpOwnership doFSPCommand with side " + side);
            // Routed to the FSP named by side, with no user id.
            ht =
                fspCmdMgr.doFSPCommand(
                    QUERY_DUMP_OWNERSHIP,
                    value,
                    0,
                    noUserId,
                    SEND_TO_SINGLE_BY_LOC_CODE,
                    side);
            debug("after doFSPCommand, calling queryDumpOwnership ");
            // NUM_STRUCTURES is only logged, but it must be present because intValue runs on it;
            // parsing relies on the OWNER_LIST array instead.
            Integer numStructures = new Integer(((UnsignedInt16) ht.get(NUM_STRUCTURES)).intValue());
            debug("numStructures = " + numStructures.intValue());
            Object[] ownerListTagData = (Object[]) ht.get(OWNER_LIST);
            debug("ownerList.length= " + (ownerListTagData == null ? 0 : ownerListTagData.length));
            // Only the first owner entry is read; any further entries in the list are ignored by
            // this method.
            if (ownerListTagData != null && ownerListTagData.length > 0)
            {
                Hashtable ownerList = (Hashtable) ownerListTagData[0];
                toolType = (String) (ownerList.get(OWNER_TOOL_TYPE));
                clientIdType = (String) (ownerList.get(OWNER_CLIENT_ID));
                // Each numeric field must be present with the cast type shown, or the cast or
                // toString call throws.
                returnType =
                    ((UnsignedInt32) ownerList.get(QUERY_RETURN_CODE)).toString();
                dumpIdType = ((UnsignedInt32) ownerList.get(QUERY_PLID)).toString();
                statusType =
                    ((UnsignedInt32) ownerList.get(DUMP_STATUS)).toString();
                sizeType =
                    ((UnsignedInt64) ownerList.get(DUMP_SIZE)).toString();
                userIdType = (String) (ownerList.get(USER_ID));
            }
            debug(
                "tool type="
                    + toolType
                    + ",return code="
                    + returnType
                    + ",PLID="
                    + dumpIdType
                    + ",status="
                    + statusType
                    + ",size="
                    + sizeType
                    + ",user id= "
                    + userIdType);
            // All seven elements are added even when the owner list was missing or empty, in which
            // case each one is null.
            myVector.addElement(toolType);
            myVector.addElement(clientIdType);
            myVector.addElement(returnType);
            myVector.addElement(dumpIdType);
            myVector.addElement(statusType);
            myVector.addElement(sizeType);
            myVector.addElement(userIdType);
        }
        catch (PIHscCmdMgrException e)
        {
            int errorStatus = e.getStatus();
            // Statuses 33006, 0 and any other unlisted ones are logged and swallowed, returning
            // the empty Vector; only 28 (0817) and 92 (0818) become exceptions.
            if (errorStatus == 33006)
            { //33006
                extendedErrMsg = e.getExtendedError();
                debug(
                    "queryDumpOwnershipCmd failed, extended errors:\n"
                        + extendedErrMsg); //$NON-NLS-1$
            }
            else if (errorStatus == 28)
            { //28
                debug(
                    "calling queryDumpOwnershipCmd failed, dump command busy "); //$NON-NLS-1$
                throw new PIHscServerException(
                    "0817",
                    e);
            }
            else if (errorStatus == 92)
            { //92
                debug(
                    "calling queryDumpOwnershipCmd failed, Invalid dump ID "); //$NON-NLS-1$
                throw new PIHscServerException(
                    "0818",
                    e);
            }
            else if (errorStatus != 0)
                debug(" queryDumpOwnershipCmd failed, error code " + errorStatus); //$NON-NLS-1$
        }
        return myVector;
    }

    /**
    * @param - UnsingedInt32 fileId
    * @param - UnsignedInt32 subId
    * 
    * @return - ArrayList with one PIDumpOwnershipInfoPropertyBean per owner list entry, holding:
    *           dump type
    *           FILE_ID
    *           SUB_ID
    *           TOOL_TYPE
    *           OWNER_CLIENT_ID
    *           QUERY_RETURN_CODE
    *           QUERY_PLID
    *           DUMP_STATUS
    *           DUMP_SIZE
    *           USER_ID
    */

    ArrayList queryDumpOwnershipInfoCmd(
        FSPCmdMgr fspCmdMgr,
        UnsignedInt32 fileId,
        UnsignedInt32 subId,
        String side)
        throws PIHscServerException, PIHscCmdMgrException
    {
        // Filled with one bean per owner entry; it stays empty when the list is missing or a
        // swallowed failure occurs.
        ArrayList infoList = new ArrayList();

        String[] value = new String[3];
        String reserved_filed = "0000";
        String fileiD_size = fileId.toString();
        String subiD_size = subId.toString();

        value[0] = reserved_filed;
        value[1] = fileiD_size;
        value[2] = subiD_size;

        Hashtable ht = null;
        final char[] noUserId = null;
        CmdExtendedErrorList extendedErrMsg = null;

        String toolTypeString = null;
        String clientIdString = null;
        String dumpIdString = null;
        String returnString = null;
        String statusString = null;
        String sizeString = null;
        String userIdString = null;
        String dumpType = null;

        try
        {
            debug("before calling doFSPCommand with side " + side);
            debug(
                "before calling doFSPCommand with file id="
                    + fileiD_size
                    + "sub id="
                    + subiD_size);
            // Same request as queryDumpOwnershipCmd: reserved "0000", file id and sub id, routed
            // by side.
            ht =
                fspCmdMgr.doFSPCommand(
                    QUERY_DUMP_OWNERSHIP,
                    value,
                    0,
                    noUserId,
                    SEND_TO_SINGLE_BY_LOC_CODE,
                    side);
            debug("after doFSPCommand, calling queryDumpOwnership ");
            Integer numStructures = new Integer(((UnsignedInt16) ht.get(NUM_STRUCTURES)).intValue());
            debug("numStructures = " + numStructures.intValue());
            Object[] ownerListTagData = (Object[]) ht.get(OWNER_LIST);

            debug("ownerList.length= " + (ownerListTagData == null ? 0 : ownerListTagData.length));
            if (ownerListTagData != null && ownerListTagData.length > 0)
            {
                // Unlike queryDumpOwnershipCmd, every owner entry is turned into a bean, in list
                // order.
                for (int i = 0; i < ownerListTagData.length; i++) {
                    Hashtable ownerList = (Hashtable) ownerListTagData[i];
                    // Per-entry FILE_ID is cast to UnsignedInt16, and its text is parsed as a
                    // decimal int below to choose the dump type label.
                    String dumpID = ((UnsignedInt16) (ownerList.get(FILE_ID))).toString();
                    String subID = ((UnsignedInt32) (ownerList.get(SUB_ID))).toString();
                    toolTypeString = (String) (ownerList.get(OWNER_TOOL_TYPE));
                    clientIdString = (String) (ownerList.get(OWNER_CLIENT_ID));
                    returnString = ((UnsignedInt32) ownerList.get(QUERY_RETURN_CODE)).toString();
                    dumpIdString = ((UnsignedInt32) ownerList.get(QUERY_PLID)).toString();
                    statusString = ((UnsignedInt32) ownerList.get(DUMP_STATUS)).toString();
                    sizeString = ((UnsignedInt64) ownerList.get(DUMP_SIZE)).toString();
                    userIdString = (String) (ownerList.get(USER_ID));
                    // A missing or whitespace-only user id is replaced with the marker
                    // "~NULL+^VALUE~", so the bean never receives null or blank for it.
                    if (userIdString == null || userIdString.trim().length() == 0)
                        userIdString = "~NULL+^VALUE~";
                    // Ids that getDumpType does not map give an empty type label rather than an
                    // error.
                    dumpType = getDumpType(Integer.parseInt(dumpID));
                    infoList.add(
                        new PIDumpOwnershipInfoPropertyBean(
                            dumpType,
                            dumpID,
                            subID,
                            toolTypeString,
                            clientIdString,
                            returnString,
                            dumpIdString,
                            statusString,
                            sizeString,
                            userIdString));

                    debug(
                        "dumpTYPE="
                            + dumpType
                            + " file id="
                            + dumpID
                            + "sub id="
                            + subID
                            + "tool type="
                            + toolTypeString
                            + "client id="
                            + clientIdString
                            + ",return code="
                            + returnString
                            + ",PLID="
                            + dumpIdString
                            + ",status="
                            + statusString
                            + ",size="
                            + sizeString
                            + ",user id= "
                            + userIdString);
                }
            }
        }
        catch (PIHscCmdMgrException e)
        {
            int errorStatus = e.getStatus();
            // Handling matches queryDumpOwnershipCmd except that status 5 is also mapped, to 081A;
            // 33006 and other unlisted statuses are logged and swallowed.
            if (errorStatus == 33006)
            { //33006
                extendedErrMsg = e.getExtendedError();
                debug(
                    "queryDumpOwnershipCmd failed, extended errors:\n"
                        + extendedErrMsg); //$NON-NLS-1$
            }
            else if (errorStatus == 28)
            { //28
                debug(
                    "calling queryDumpOwnershipCmd failed, dump command busy "); //$NON-NLS-1$
                throw new PIHscServerException(
                    "0817",
                    e);
            }
            else if (errorStatus == 92)
            { //92
                debug(
                    "calling queryDumpOwnershipCmd failed, Invalid dump ID "); //$NON-NLS-1$
                throw new PIHscServerException(
                    "0818",
                    e);
            }
            else if (errorStatus == DUMP_NO_BACKUP_SUPPORT){
                debug("queryDumpOwnershipInfoCmd,Cannot query information on the specified Platform Dump type because this FSP target does not support it. Upgrade client and service processor code to latest firmware levels");
                throw new PIHscServerException(
                    "081A",
                    e);
            }
            else if (errorStatus != 0)
                debug(" queryDumpOwnershipInfoCmd failed, error code " + errorStatus); //$NON-NLS-1$
        }
        return infoList;
    }

    /**
     * Transition the CEC state.
     * @param fspCmdMgr - used to do the command
     * @param state - the new state to place the CEC in
     */
    void setCecStateCmd(FSPCmdMgr fspCmdMgr, UnsignedInt8 state)
        throws PIHscServerException, PIHscCmdMgrException
    {
        // Every failure of this command leaves as a PIHscServerException; none returns normally.
        Hashtable ht = null;
        String value[] = new String[1];
        char[] noUserId = null;
        debug("FspSimpleCmds::setCecStateCmd()"); //$NON-NLS-1$
        // The new state is sent as the text of the UnsignedInt8 value.
        value[0] = state.toString();
        try
        {
            ht = fspCmdMgr.doFSPCommand(CEC_POWER_TRANSITION, value);
            debug("FspSimpleCmds::setCecStateCmd() -- successful"); //$NON-NLS-1$
        }

        catch (PIHscCmdMgrException e)
        {
            // Mapping: 3 and 24 both give 0815, 25 gives 022C, 1059 gives 02B7, and anything else
            // gives 0831 with the status in hex as its argument, so status 30 passes "1e".
            int errorStatus = e.getStatus();
            debug("FspSimpleCmds::setCecStateCmd() -- failed: status:"+ errorStatus); //$NON-NLS-1$
            if (errorStatus == 3)
            {
                throw new PIHscServerException(
                    "0815",
                    e);
            }
            else if (errorStatus == 24)
            {
                throw new PIHscServerException(
                    "0815",
                    e);
            }
            else if (errorStatus == 25)
            {
                throw new PIHscServerException(
                    "022C",
                    e);
            }
            else if (errorStatus == 1059)
            {
                throw new PIHscServerException(
                    "02B7",
                    e);
            }
            else {
                throw new PIHscServerException(
                    "0831", 
                    new String[]{Integer.toHexString(errorStatus)},
                    e);
            }
        }
    }

    /**
     * Re Ipl the CEC.
     * @param fspCmdMgr - used to do the command
     */
    void reIplCecCmd(FSPCmdMgr fspCmdMgr)
        throws PIHscServerException, PIHscCmdMgrException
    {
        Hashtable ht = null;
        String value[] = null;
        char[] noUserId = null;
        // No input fields are sent, and no status mapping is done, so any PIHscCmdMgrException
        // reaches the caller as is.
        ht = fspCmdMgr.doFSPCommand(CEC_RE_IPL, value);
    }

    /**
     * Update the Phyp state.
     * @param state - the new hypervisor state
     */
    void transitHypStateCmd(
        FSPCmdMgr fspCmdMgr,
        UnsignedInt8 state)
        throws PIHscServerException, PIHscCmdMgrException
    {
        Hashtable ht = null;
        String value[] = new String[1];
        char[] noUserId = null;

        // The target hypervisor state is the only field; failures propagate unchanged.
        value[0] = state.toString();
        ht = fspCmdMgr.doFSPCommand(TRANSITION_HYPERVISOR_STATE, value);
    }

    /**
     * Set as master console hmc.
     * @param fspCmdMgr - used to do the command
     * @return old master console HMC name
     */
    String setMasterHMCCmd(FSPCmdMgr fspCmdMgr, int id)
        throws PIHscServerException, PIHscCmdMgrException
    {
        Hashtable ht = null;
        byte[] name = null;
        // The id is sent as decimal text built by string concatenation; the reply carries the
        // previous master's NAME.
        ht = fspCmdMgr.doFSPCommand(SET_MASTER_HMC, new String[] { "" + id });
        // NAME must be present, since new String(null) throws a NullPointerException.
        name = (byte[]) ht.get(NAME);
        // Bytes are decoded with the platform default charset; trim strips leading and trailing
        // chars up to space, which includes any zero padding bytes.
        return new String(name).trim();
    }

    /**
     * Get master console hmc.
     * @param fspCmdMgr - used to do the command
     * @return master console HMC name string
     */
    String getMasterHMCCmd(FSPCmdMgr fspCmdMgr)
        throws PIHscServerException, PIHscCmdMgrException
    {
        Hashtable ht = null;
        byte[] name = null;
        // No input fields; the reply is decoded the same way as in setMasterHMCCmd.
        ht = fspCmdMgr.doFSPCommand(GET_MASTER_HMC, null);
        name = (byte[]) ht.get(NAME);
        return new String(name).trim();
    }

    /**
     * Set Event Notification mask.
     * @param fspCmdMgr - used to do the command
     */
    void setEventNotificationMaskCmd(FSPCmdMgr fspCmdMgr, byte[] mask, String side)
        throws PIHscServerException
    {
        // Mask bytes go out as hex, preceded by the mask length in bytes as decimal text, so a
        // 4-byte mask sends "4" and 8 hex digits.
        String data = ByteUtilities.toHexString(mask);
        // Uses the pre-standby path addressed by side instead of doFSPCommand.
        fspCmdMgr.doPrestandbyCommand(
            SET_EVENT_NOTIFICATION_MASK,
            new String[] { "" + mask.length, data},
            0,
            side);
    }

    /**
     * Acknowledge Outstanding Events for Hypervisor.
     * @param fspCmdMgr - used to do the command
     */
    void acknowledgeOutstandingEventsCmd(FSPCmdMgr fspCmdMgr, String side)
        throws PIHscServerException
    {
        // A non-null side selects the pre-standby path to that FSP; null uses doFSPCommand with
        // routing mode 3 and no side string.
        if (side != null)
        {
            fspCmdMgr.doPrestandbyCommand(
                ACKNOWLEDGE_OUTSTANDING_EVENTS,
                (String[]) null,
                0,
                side);
        }
        else
        {
            fspCmdMgr.doFSPCommand(
                ACKNOWLEDGE_OUTSTANDING_EVENTS,
                (String[]) null,
                0,
                (char[]) null,
                3,
                null);
        }
    }

    /**
     * Get Pending events for Hypervisor.
     * This is also used for power off notification
     * @param fspCmdMgr - used to do the command
     * @return byte array of data
     */
    byte[] getPendingEventsCmd(FSPCmdMgr fspCmdMgr)
        throws PIHscServerException
    {
      
        // From FSP: TAG GET_PENDING_EVENTS
        //        u_int8 data[];
        Hashtable ht =
            fspCmdMgr.doFSPCommand(GET_PENDING_EVENTS, null);
        // Returns the raw payload bytes; Hashtable.get gives null when the reply has no DATA
        // field.
        return (byte[])ht.get(DATA);
    }

    /**
     * Broadcast Message to HMC from Hypervisor.
     * @param fspCmdMgr - used to do the command
     */
    void broadcastMessageCmd(
        FSPCmdMgr fspCmdMgr,
        UnsignedInt8 platformEventId,
        UnsignedInt32 flags,
        String message,
        byte[] data)
        throws PIHscServerException
    {
        // data must not be null, since its length is read below and it is hex-encoded here.
        String dataString = ByteUtilities.toHexString(data);
        // The first field is 11 plus the message length, so "hello" gives 16 and a null message,
        // replaced by one space, gives 12.
        int messageLen = 11;
        if (message == null)
            message = " ";
        messageLen += message.length();

        // A null flags value is sent as zero rather than failing on toString.
        if (flags == null) {
            flags = new UnsignedInt32(0L);
        }
        // Field order: the total computed above, event id, 0, data length, 0, flags, message
        // length, then the hex data.
        fspCmdMgr.doFSPCommand(BROADCAST_MESSAG,
            new String[] {
                "" + messageLen,
                platformEventId.toString(),
                "0",
                "" + data.length,
                "0",
                flags.toString(),
                "" + message.length(),
                dataString });
    }

    /**
     * Acknowledge Platform Event Log Entry.
     * @param fspCmdMgr - used to do the command
     */
    void acknowledgePlatformEventLogEntryCmd(
        FSPCmdMgr fspCmdMgr,
        UnsignedInt32 identifier)
        throws PIHscServerException, PIHscCmdMgrException
    {
        // Identifier is the only field; this overload has no side, unlike the one below, which
        // routes the same command by side.
        fspCmdMgr.doFSPCommand(
            ACKNOWLEDGE_PLATFORM_EVENT_LOG_ENTRY, new String[] { identifier.toString() });
    }

    /**
     * Acknowledge Platform Event Log Entry V2.
     * @param fspCmdMgr - used to do the command
     */
    void acknowledgePlatformEventLogEntryCmd(
        FSPCmdMgr fspCmdMgr,
        UnsignedInt32 identifier,
        String side)
        throws PIHscServerException, PIHscCmdMgrException
    {
        fspCmdMgr.doFSPCommand(
            ACKNOWLEDGE_PLATFORM_EVENT_LOG_ENTRY, new String[] { identifier.toString() }, side);
    }

    /**
     * Check HMC locks for suitability and obtain locks.
     * @param fspCmdMgr - used to do the command
     * @throws PISystemException with the lockErrorType (see Error Types) if it is non-zero
     */
    void setHmcLocksCmd(
        FSPCmdMgr fspCmdMgr,
        UnsignedInt16 lockStatus,
        UnsignedInt16 waitTimeMilliseconds,
        UnsignedInt8[] resources)
        throws PIHscServerException, PIHscCmdMgrException
    {
        Hashtable ht = null;
        // Each UnsignedInt8 is narrowed to a Java byte; values above 127 turn negative but keep
        // their bit pattern, which the hex encoding preserves.
        byte[] rscBytes = new byte[resources.length];
        for (int idx = 0; idx < resources.length; idx++)
            rscBytes[idx] = resources[idx].byteValue();
        String data = ByteUtilities.toHexString(rscBytes);
        // Field order: lock status, resource count, wait time in milliseconds, then the hex
        // resource bytes.
        ht =
            fspCmdMgr.doFSPCommand(
                SET_HMC_LOCKS,
                new String[] {
                    lockStatus.toString(),
                    "" + resources.length,
                    waitTimeMilliseconds.toString(),
                    data });
        // ERROR_TYPE must come back as an Integer; a nonzero value is thrown as a
        // PISystemException holding the command name and that value.
        int result = ((Integer) ht.get(ERROR_TYPE)).intValue();
        if (result != 0)
            throw new PISystemException("SET_HMC_LOCKS", result);
    }

    /**
     * Reset HMC locks, data comes from the SM and never goes back.
     * @param fspCmdMgr - used to do the command
     * @throws PISystemException with the lockErrorType (see Error Types) if it is non-zero
     */
    void resetHmcLocksCmd(
        FSPCmdMgr fspCmdMgr,
        UnsignedInt16 lockStatus,
        UnsignedInt16 waitTimeMilliSeconds,
        UnsignedInt8[] resources)
        throws PIHscServerException, PIHscCmdMgrException
    {
        Hashtable ht = null;
        // Same packing and field order as setHmcLocksCmd, sent under RESET_HMC_LOCKS.
        byte[] rscBytes = new byte[resources.length];
        for (int idx = 0; idx < resources.length; idx++)
            rscBytes[idx] = resources[idx].byteValue();
        String data = ByteUtilities.toHexString(rscBytes);
        ht =
            fspCmdMgr.doFSPCommand(
                RESET_HMC_LOCKS,
                new String[] {
                    lockStatus.toString(),
                    "" + resources.length,
                    waitTimeMilliSeconds.toString(),
                    data });
        // A nonzero ERROR_TYPE is thrown with the RESET_HMC_LOCKS name, so callers can tell which
        // lock command failed.
        int result = ((Integer) ht.get(ERROR_TYPE)).intValue();
        if (result != 0)
            throw new PISystemException("RESET_HMC_LOCKS", result);
    }

    /**
     * Disconnect from an HMC
     * @param fspCmdMgr - used to do the command
     */
    void disconnectHmcCmd(FSPCmdMgr fspCmdMgr, String hmcID)
        throws PIHscServerException, PIHscCmdMgrException
    {
        // ASCII "HMC "
        final int STY_HMC_ID = 0x484D4320;
        String sourceHMCVPD = null;

        // The source id is the one held by the HWSvrSocket singleton, not a parameter.
        sourceHMCVPD = HWSvrSocket.getInstance().getHmcId();

        HMCLogger.log("FspSimpleCmds->disconnectHMC(): sourceHMCVPD=" + sourceHMCVPD + "; targetHMCVPD=" + hmcID);

        // Both ids must be non-null and non-empty, or 0258 is thrown before anything is sent.
        if (hmcID == null || sourceHMCVPD == null
            || hmcID.length() == 0
            || sourceHMCVPD.length() == 0)
            throw new PIHscServerException(
                "0258");

        // Two triples of type, length and id text: target first, then source; the type goes out as
        // decimal text, 1213023008, and each length is the id's char count.
        fspCmdMgr.doFSPCommand(
            DISCONNECT_HMC,
            new String[] {
                String.valueOf(STY_HMC_ID),
                String.valueOf(hmcID.length()),
                hmcID,
                String.valueOf(STY_HMC_ID),
                String.valueOf(sourceHMCVPD.length()),
                sourceHMCVPD });
    }
    /**
     * @param - fspCmdMgr - used to do the command
     * GET_PROCESSOR_FEATURE_CODE
     * u_int8 type;
     * u_int16 featuresArraySize;
     * char    featuresArray[];
     * @return - String 
     */

    public String getProcessorFeatureCode(FSPCmdMgr fspCmdMgr)
        throws PIHscServerException, PIHscCmdMgrException
    {

        // Single-argument form: no input fields are sent.
        Hashtable ht =
            fspCmdMgr.doFSPCommand(GET_PROCESSOR_FEATURE_CODE);
        // Returns null when the reply has no FEATURE_CODE field.
        return (String) ht.get(FEATURE_CODE);

    }

    /**
    * @param - fspCmdMgr - used to do the command
    * p700 failover cmd, data comes from the SM and never goes back.
     * @return - void 
     */

    public void administrativeFailoverCmd(FSPCmdMgr fspCmdMgr)
        throws PIHscServerException, PIHscCmdMgrException
    {
        Hashtable ht = null;

        // No input fields and the reply is not read; failures propagate unchanged.
        ht = fspCmdMgr.doFSPCommand(INITIATE_ADMINISTRATIVE_FAILOVER);
        // Logged only when doFSPCommand returned without throwing.
        HMCLogger.log("failover cmd finished successfully");

    }

    /**
    * @param - fspCmdMgr - used to do the command
    * p700 back level failover cmd, data comes from the SM and never goes back.
     * @return - void 
     */

    public void codeUpdateFailoverCmd(FSPCmdMgr fspCmdMgr)
        throws PIHscServerException, PIHscCmdMgrException
    {
        Hashtable ht = null;

        // Same pattern as administrativeFailoverCmd, under a different command name.
        ht = fspCmdMgr.doFSPCommand(INITIATE_CODEUPDATE_FAILOVER);
        HMCLogger.log("failover cmd finished successfully");
    }

    /**
     * p700 command to set redundant FSP policies
     *  bitMask;
     *  fspPolicy;
     *  secondaryPolicy;
     *@param - fspCmdMgr - used to do the command
     */

    public void setRedundantFspPolicy(
        FSPCmdMgr fspCmdMgr,
        UnsignedInt16 fspPolicy,
        UnsignedInt16 secondaryPolicy)
        throws PIHscServerException, PIHscCmdMgrException
    {
        Hashtable ht = null;
        // Bit 31 marks that fspPolicy is set and bit 30 that secondaryPolicy is set; a long holds
        // bit 31 as a positive value.
        long bitMask = 0;

        // Without the marker file, zero becomes 2 before the presence check, so a zero input still
        // sets bit 31; with the file, zero is sent as zero.
        if (!mFailoverDisableIs0)
        {
            // if the passed in fspPolicy is 0 then convert it to a 2
            if (fspPolicy!=null
                && fspPolicy.intValue()==0)
            {
                fspPolicy = new UnsignedInt16(2);
            }
        } 
        
        //set the corresponding bit; 65535 means not on platform
        if (fspPolicy == null
            || (fspPolicy.intValue() == 65535))
        {
            // An absent policy, null or 65535, is sent as zero with its bit left clear, so the
            // value itself is not taken as a change.
            fspPolicy = new UnsignedInt16(0);
        }
        else
        {
            // Trace with no marker file: fspPolicy 0 and secondary null give fspPolicy 2,
            // secondary 0 and a mask of 0x80000000, sent as "2147483648".
            bitMask |= 0x80000000L;
        }

        if (secondaryPolicy == null
            || (secondaryPolicy.intValue() == 65535))
        {
            secondaryPolicy = new UnsignedInt16(0);
        }
        else
        {
            // 0x40000000 is a positive int, so widening it into the long mask needs no L suffix.
            bitMask |= 0x40000000;
        }

        // The mask goes out as decimal text, followed by the two policy texts.
        ht = fspCmdMgr.doFSPCommand(
            SET_REDUNDANT_FSP_POLICIES,
            new String[] {
                String.valueOf(bitMask),
                fspPolicy.toString(),
                secondaryPolicy.toString()});
    }

    /**
     * p700 v2 command to set redundant FSP policy,
     *  bitMask;
     *  fspPolicy;
     *@param - fspCmdMgr - used to do the command
     */

    public void setRedundantFspPolicyV2(
        FSPCmdMgr fspCmdMgr,
        UnsignedInt16 fspPolicy)
        throws PIHscServerException, PIHscCmdMgrException
    {
        Hashtable ht = null;
        long bitMask = 0;

        // Same zero-to-2 rewrite as setRedundantFspPolicy, governed by the same static flag.
        if (!mFailoverDisableIs0)
        {
            // if the passed in fspPolicy is 0 then convert it to a 2
            if (fspPolicy!=null
                && fspPolicy.intValue()==0 )
            {
                fspPolicy = new UnsignedInt16(2);
            }
        }         
        
        //set the corresponding bit; 65535 means not on platform
        if (fspPolicy == null
            || (fspPolicy.intValue() == 65535))
        {
            // Only the FSP policy exists in this form, so bit 31 is the only bit that can be set.
            fspPolicy = new UnsignedInt16(0);
        }
        else
        {
            bitMask |= 0x80000000L;
        }

        // Passes 120000 as the third argument, the slot querySystemProperties fills with its
        // TIME_OUT value.
        ht = fspCmdMgr.doFSPCommand(
            SET_REDUNDANT_FSP_POLICIES_V2,
            new String[] { String.valueOf(bitMask), fspPolicy.toString()},
            120000);
        return;
    }

    /**
     * Request Huge Memory Pages from Hypervisor.
     * @param fspCmdMgr - used to do the command
     */
    public void requestHugePagesCmd(FSPCmdMgr fspCmdMgr, UnsignedInt16 count)
        throws PIHscServerException, PIHscCmdMgrException
    {
        // The count is the only field; failures propagate unchanged.
        fspCmdMgr.doFSPCommand(REQUEST_HUGE_PAGES, new String[] { count.toString()});
    }

    /**
     * get Interface Capabilities
     */
    public UnsignedInt8[] getInterfaceCapabilitiesCmd(
        FSPCmdMgr fspCmdMgr,
        String side)
        throws PIHscServerException, PIHscCmdMgrException
    {
        // The side picks which FSP connection's capabilities are read.
        UnsignedInt8[] unIntArray =
            fspCmdMgr.getInterfaceCapabilities(side);

        // A null result becomes message id 0252 naming INTERFACE_CAPABILITIES, so callers never
        // receive null.
        if (unIntArray == null)
            throw new PIHscCmdMgrException(
                "0252", 
                new String[]{"INTERFACE_CAPABILITIES"},
                (PIHscCmdMgrException)null);

        return unIntArray;

    }

    /**
     * getOriginalPlatformIplSideCmd
     * @return the FSP_SIDE value, or null if it is not set.
     */
    UnsignedInt8 getOriginalPlatformIplSideCmd(
        FSPCmdMgr fspCmdMgr,
        String side)
        throws PIHscServerException, PIHscCmdMgrException
    {
        // No input fields, routed by side.
        Hashtable theData = fspCmdMgr.doFSPCommand(GET_ORIGINAL_PLATFORM_IPL_SIDE, null, side);

        // A null reply and a missing FSP_SIDE field both give null to the caller.
        if (theData == null)
            return null;

        return (UnsignedInt8) theData.get(FSP_SIDE);
    }
    
    /**
     * Maps a dump file id to its type label; ids not listed give an empty string.
     */
    private String getDumpType(int dumpID)
    {
        String tempType = "";
        if (dumpID == 1) {
            tempType = "sp";
        }
        else if (dumpID == 8) {
            tempType = "sys";
        }
        else if (dumpID == 17) {
            tempType = "sma";
        }
        else if (dumpID == 3){
            tempType = "eventlog";
        }
        else if (dumpID == 21) {
            tempType = "pss";
        }
        // For 19 both of these checks match and the later assignment wins, so 19 yields
        // "dump_all".
        if (dumpID == 19) {
            tempType = "any";
        }
        if (dumpID == 19) {
            tempType = "dump_all";
        }

        return tempType;
    }
    
    /**
     * Gets the SPCN loop status from the primary FSP. If there is no response from the primary FSP
     * or if the primary FSP returns an error, then an exception is thrown. If no exception is thrown, 
     * the returned data will be in UnsignedInt32.
     */
    public UnsignedInt32 getSPCNLoopStatus(FSPCmdMgr fspCmdMgr)
     throws PIHscServerException, PIHscCmdMgrException
    {        
        UnsignedInt32 spcnLoopStatus = null;
        char[] noData = null;
        int timeout = 0;
        
        try 
        {
        	// Single-argument form, with no input fields.
        	Hashtable retMap = 
        	         fspCmdMgr.doFSPCommand(GET_SPCN_LOOP_STATUS);
        	
        	// Null when the reply has no STATUS field; the method returns it without checking.
        	spcnLoopStatus = (UnsignedInt32) retMap.get(STATUS);
        	
        	return spcnLoopStatus;
        }
        catch (PIHscCmdMgrException error) 
        {
        	// Every failure is logged with serverLog first and then wrapped: 22 gives 025D, 28
        	// gives 0817, 768 gives 9010, 787 gives 02B1, and anything else gives 0831 with the
        	// hex status.
        	int errStatus = error.getStatus();
        	
        	HSCLogUtils.serverLog(
                error,
                HSCLogUtils._CECClassLogInfo);
                    
            if (errStatus == 22)
            {
                throw new PIHscServerException(
                    "025D", 
                    error);
            }
            else if (errStatus == 28)
            {
                throw new PIHscServerException(
                    "0817", 
                    error);
            }
            else if (errStatus == 768)
            {
                throw new PIHscServerException(
                    "9010", 
                    error);
            }
            else if (errStatus == 787)
            {
                throw new PIHscServerException(
                    "02B1", 
                    error);
            }
            else
            {
                throw new PIHscServerException(
                    "0831", 
                    new String[]{Integer.toHexString(errStatus)},
                    error);
            }
            
        } // end catch	
    }
    
    
   
    /**
     * Sends QUERY_PREFERRED_OS_TYPE on the pre-standby path with no arguments and no side, routed
     * with SEND_TO_EVERY_CONN, and returns the PRIMARY_OS field, or null if the reply lacks it.
     */
    public UnsignedInt8 getCecPrimaryOSCommand(
        FSPCmdMgr fspCmdMgr)
     throws PIHscServerException, PIHscCmdMgrException
    {
    	UnsignedInt8 data = null;
        char[] noUserId = null;
        String[] noArgs = null;
        Hashtable ht = null;
        ht = fspCmdMgr.doPrestandbyCommand (QUERY_PREFERRED_OS_TYPE, noArgs, 0, null, SEND_TO_EVERY_CONN);
        // Logged only after the command returned without throwing.
        HMCLogger.log("getting CEC primary OS successfully");
        data = (UnsignedInt8) ht.get(PRIMARY_OS);
        return data;	
    }
    
   
    
    /*
     *<UL>
     * This function calls the fspCmd GET_NODES_WITH_CM_ELIGIBLE_DCAS and handles the errors obtained from it.
     * <br>
     * Success returns an array of location codes
     * <br>
     * Failures include: command invalid, interface not supported, HSC error.
     *<br>
    *@param fspCmdMgr - gets passed into and executes FSP commands
     */

    public String[] getNodesWithCmEligibleDCAs(FSPCmdMgr fspCmdMgr)
     throws PIHscServerException, PIHscCmdMgrException
    {
    	HMCLogger.log("Entering:FspSimpleCmds::getNodesWithCmEligibleDCAs()");
    	Hashtable ht = null;
    	Object[] dcaLocationCodeStructListObjectArray;
    	// Starts as an empty array, so the zero-count path returns an empty array rather than
    	// null.
    	String [] location_codes = {};
    	UnsignedInt16 numDCAs = null;
        try {
        	ht = fspCmdMgr.doFSPCommand (GET_NODES_WITH_CM_ELIGIBLE_DCAS);
        	// A missing SUPPORT_FLAG is treated as supported; only a present value of zero rejects
        	// the request.
        	UnsignedInt8 supportCode = (UnsignedInt8)ht.get(SUPPORT_FLAG);
        	if(supportCode != null)
        	{
        		// a support flag of 0 means this platform does not support the command
        		short supportFlag = supportCode.shortValue();
        		if(supportFlag == NOT_SUPPORTED)
        		{
        			HMCLogger.log("FSP says this platform doesn't support this command");
        			throw new PIHscServerException("2520");
        		}
        	}
        	
        	// A missing count is handled like zero below.
        	numDCAs = (UnsignedInt16)ht.get(NUMBER_OF_DCAS);
        	if(numDCAs != null)
        		HMCLogger.log("FSP returned NUMBER_OF_DCAs:"+numDCAs);
        	
        	//IF there are no CM ELIGIBLE DCAS, value ZERO will be returned and
        	//there will be no array of DCAs for the command, which is not considered an error
        	//so we will break gracefully out of the code here
        	if((numDCAs == null) || numDCAs.intValue() <= 0)
        	{
        		return location_codes;
        	}
        	else
        	{
        		// The array is sized from the returned list, not from NUMBER_OF_DCAS, so the two
        		// may differ without error.
        		dcaLocationCodeStructListObjectArray = (Object[])(ht.get(DCA_LOCATION_CODE_LIST));
        		if(dcaLocationCodeStructListObjectArray != null)
        		{
        			HMCLogger.log("dca listlength: " + dcaLocationCodeStructListObjectArray.length);
        			location_codes = new String[dcaLocationCodeStructListObjectArray.length];
        			for(int i = 0; i < dcaLocationCodeStructListObjectArray.length; i++)
        			{
        				Hashtable dcaLocationCodeStruct = (Hashtable)dcaLocationCodeStructListObjectArray[i];
        				// Only LOC_CODE is read from each struct; a missing one leaves null in
        				// that slot.
        				String loc_code = (String)dcaLocationCodeStruct.get(LOC_CODE);
        				location_codes[i] = loc_code;
        				HMCLogger.log("location_codes["+i+"] :"+location_codes[i]);

        			}
        		}
        		else 
        			location_codes = new String[0];
        	}
        	return location_codes;
        }
        catch (PIHscCmdMgrException error) 
        {
	        // Failures are logged with serverLog and wrapped: 5 gives 081A, 25 gives 022C, 768
	        // gives 9010, and anything else gives 0831 with the hex status.
	        int errStatus = error.getStatus();
	        HSCLogUtils.serverLog(
	                error,
	                HSCLogUtils._CECClassLogInfo);
	        if (errStatus == 5)
	        {
	            throw new PIHscServerException(
	                "081A",
	                error);
	        }
	        else if (errStatus == 25)
	        {
	        	throw new PIHscServerException(
	                    "022C", 
	                    error);

	        }
	        else if (errStatus == 768)
	        {
	        	throw new PIHscServerException(
		                    "9010", 
		                    error);
	        }
	        else
	        { 
        	throw new PIHscServerException(
    		            "0831", 
    		            new String[]{Integer.toHexString(errStatus)},
    		            error);
	        }
       }// end catch
    }
    
  //HSC internal only:
    public PIQuerySysPropDataBean querySystemProperties(FSPCmdMgr fspCmdMgr)
    throws PIHscCmdMgrException
	{
      // Passed as the third argument of doFSPCommand, the same slot setRedundantFspPolicyV2 fills
      // with 120000.
      final int TIME_OUT = 960000;
      HMCLogger.log("BPC: BpaSimpleCommands = querySystemProperties");
      // PIHscCmdMgrException from the command is not caught and reaches the caller unchanged.
      Hashtable ht = fspCmdMgr.doFSPCommand(QUERY_SYSTEM_PROP, (String[]) null,TIME_OUT);

      PIQuerySysPropDataBean sysPropDatabean = null;
      // A null reply returns null rather than a bean.
      if(ht == null)
      {
         HMCLogger.log("BPC: BpaSimpleCommands = querySystemProperties response is NULL");
         return null;
      }

      if(ht != null){
         HMCLogger.log("BPC: BpaSimpleCommands = querySystemProperties");
         UnsignedInt16 numTdsEntries= (UnsignedInt16) ht.get(NUM_TDS);
         Object[] tdsList = (Object[]) ht.get(TDS_LIST);
         // Null when the reply has no ERROR_TYPE; it is passed to the bean as is.
         Integer returnCode = (Integer) ht.get(ERROR_TYPE);

         // A null list is replaced by an empty array, so the array and loop below work with length
         // zero and the bean is still built.
         if(tdsList == null || tdsList.length == 0)
         {
            if(tdsList == null) {
               HMCLogger.log("TDS List is null");
               tdsList = new Object[0];
            }else {
               HMCLogger.log("TDS list is empty");
            }
         }else {
            HMCLogger.log("TDS list length is:"+tdsList.length);
         }
         //collect the cooling type of each TDS entry
         Hashtable thisTdsEntry = null;
         UnsignedInt16         thisTag = null;
         // One slot per TDS entry; a slot stays null if its entry cannot be read.
         UnsignedInt8[]        coolingType = new UnsignedInt8[tdsList.length];
         for(int ind=0; ind<tdsList.length; ind++)
         {
            // Each entry is read in its own try, so a bad entry is printed and skipped while the
            // others are still collected.
            try{
               thisTdsEntry = (Hashtable)tdsList[ind];
               thisTag = (UnsignedInt16) thisTdsEntry.get(TAG); //FOR DEBUGGING
               coolingType[ind] = (UnsignedInt8) thisTdsEntry.get(COOLING_TYPE);
            }catch(Throwable t){t.printStackTrace();}
         }

         // The bean always gets the return code and cooling types, even when the list was empty.
         sysPropDatabean = new PIQuerySysPropDataBean(returnCode,coolingType);
      }
      return sysPropDatabean;

	}

}
