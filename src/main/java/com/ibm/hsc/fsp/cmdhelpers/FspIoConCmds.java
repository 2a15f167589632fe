/*
 * Wraps single firmware commands for concurrent I/O power domains, configuration IDs, I/O drawer
 * data and ANN add/remove. Each method builds a String array of arguments and passes it, with a
 * command name, to FSPCmdMgr. Most calls go through doPhypCommand, some through doFSPCommand, and
 * doGroupCommand and generateCommandId hand off to the manager unchanged. Power-domain commands
 * send the index length as an UnsignedInt16 ahead of the index string, and several wrap the
 * reply's IO_CONC_RET_CODE_LIST entry in a CmIOResponseBean. The class keeps no per-call state,
 * and the shared instance comes from getInstance.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.propertybean.cec.CmIOResponseBean;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.fsp.FSPCMRespHdlr;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspIoConCmds {

    // This number needs to be sent in msec
    protected static final int CM_TIMEOUT = 600000; // 10 minutes

    /**
     * Manager timeout for clearInactive, in milliseconds like CM_TIMEOUT.
     */
    private static final int CLEAR_INACTIVES_TIMEOUT = 300000; // 5 min

    /**
     * Manager timeout for varyOn and varyOff, shorter than the CM_TIMEOUT used by power on and
     * off.
     */
    private static final int POWER_DOMAIN_VARY_TIMEOUT = 120000; // 2 min

    private static FspIoConCmds mInst = null;

    /**
     * Each of these constants is passed unchanged as the command name, the first argument to
     * doPhypCommand or doFSPCommand.
     */
    private static final String GET_POWER_DOMAIN = "GET_POWER_DOMAIN";

    private static final String GET_POWER_DOMAIN_POWER_STATE = "GET_POWER_DOMAIN_POWER_STATE";

    private static final String ACQUIRE_POWER_DOMAIN_SERVICE_LOCK = "ACQUIRE_POWER_DOMAIN_SERVICE_LOCK";

    private static final String RELEASE_POWER_DOMAIN_SERVICE_LOCK = "RELEASE_POWER_DOMAIN_SERVICE_LOCK";

    private static final String POWER_ON_POWER_DOMAIN = "POWER_ON_POWER_DOMAIN";

    private static final String POWER_OFF_POWER_DOMAIN = "POWER_OFF_POWER_DOMAIN";

    private static final String CAN_VARY_OFF_POWER_DOMAIN = "CAN_VARY_OFF_POWER_DOMAIN";
    
    private static final String CLEAR_STALE_IO_SLOT = "CLEAR_STALE_IO_SLOT";

    private static final String VARY_OFF_POWER_DOMAIN = "VARY_OFF_POWER_DOMAIN";

    private static final String VARY_ON_POWER_DOMAIN = "VARY_ON_POWER_DOMAIN";

    private static final String HYP_PIPE_CANCEL_REQUEST = "HYP_PIPE_CANCEL_REQUEST";

    private static final String GET_REMAINING_RESP_DATA = "GET_REMAINING_RESP_DATA";
    
    private static final String GET_CEC_CONFIG_ID = "GET_CEC_CONFIG_ID";
    
    /**
     * Not a command: this is the key under which the GET_CEC_CONFIG_ID reply holds the
     * UnsignedInt32 ID.
     */
    private static final String CONFIG_ID = "CONFIG_ID";
    
    private static final String SET_CEC_CONFIG_ID = "SET_CEC_CONFIG_ID";
    
    private static final String SET_CEC_CONFIG_ID_WITHOUT_RESET = "SET_CEC_CONFIG_ID_WITHOUT_RESET";

    private static final String SET_IO_DRAWER_MTMS = "SET_IO_DRAWER_MTMS";

    private static final String SET_IO_DRAWER_CONFIG_ID = "SET_IO_DRAWER_CONFIG_ID";

    private static final String ANN_ADD_REMOVE_CMD = "ANN_ADD_REMOVE_CMD";

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards; the
     * private constructor stops other classes from making more.
     */
    static FspIoConCmds getInstance() {
        if (mInst == null) {
            mInst = new FspIoConCmds();
        }
        return mInst;
    }

    private FspIoConCmds() {
    }

    /**
     * Returns the manager's reply table as is; the first argument is the index length in
     * characters, so an 8-character index goes out as "8" followed by the string.
     */
    Hashtable getPowerDomainCmd(FSPCmdMgr mgr, String drcIndexString) throws PIHscServerException, PIHscCmdMgrException {
        Hashtable retValue = null;
        UnsignedInt16 drcIndexLength = new UnsignedInt16(drcIndexString.length());
        retValue = mgr.doPhypCommand(GET_POWER_DOMAIN, new String[] { drcIndexLength.toString(), drcIndexString });
        return retValue;
    }

    CmIOResponseBean getPowerDomainPowerStateCmd(FSPCmdMgr mgr, String drcIndexString) throws PIHscServerException,
                    PIHscCmdMgrException {
        CmIOResponseBean retValue = null;
        UnsignedInt16 drcIndexLength = new UnsignedInt16(drcIndexString.length());
        Hashtable retData = mgr.doPhypCommand(GET_POWER_DOMAIN_POWER_STATE, new String[] { drcIndexLength.toString(),
                        drcIndexString });

        // Unlike the lock and power on/off wrappers, this passes the whole reply table to the
        // bean, not its IO_CONC_RET_CODE_LIST entry.
        retValue = new CmIOResponseBean(retData);

        return retValue;
    }

    CmIOResponseBean acquirePowerDomainServiceLockCmd(FSPCmdMgr mgr, String drcIndexString) throws PIHscServerException,
                    PIHscCmdMgrException {
        CmIOResponseBean retValue = null;
        // Delegates to the overload with the string's own length, then keeps only the
        // IO_CONC_RET_CODE_LIST array of the reply for the bean.
        Hashtable retData = acquirePowerDomainServiceLockCmd(mgr, drcIndexString.length(), drcIndexString);
        retValue = new CmIOResponseBean((Object[]) retData.get("IO_CONC_RET_CODE_LIST"));
        return retValue;
    }

    /**
     * Public overload that takes the length separately, so the caller decides the length field
     * sent before drcIndexString; it returns the raw reply table.
     */
    public Hashtable acquirePowerDomainServiceLockCmd(FSPCmdMgr mgr, int drcStringLen, String drcIndexString)
                    throws PIHscServerException, PIHscCmdMgrException {
        UnsignedInt16 drcIndexLength = new UnsignedInt16(drcStringLen);

        Hashtable retData = mgr.doPhypCommand(ACQUIRE_POWER_DOMAIN_SERVICE_LOCK, new String[] {
                        drcIndexLength.toString(), drcIndexString });

        return retData;
    }

    CmIOResponseBean releasePowerDomainServiceLockCmd(FSPCmdMgr mgr, String drcIndexString) throws PIHscServerException,
                    PIHscCmdMgrException {
        CmIOResponseBean retValue = null;
        // Same pattern as the acquire wrapper: the length comes from the string and the bean is
        // built from IO_CONC_RET_CODE_LIST.
        Hashtable retData = releasePowerDomainServiceLockCmd(mgr, drcIndexString.length(), drcIndexString);
        retValue = new CmIOResponseBean((Object[]) retData.get("IO_CONC_RET_CODE_LIST"));
        return retValue;
    }

    Hashtable releasePowerDomainServiceLockCmd(FSPCmdMgr mgr, int drcStringLen, String drcIndexString)
                    throws PIHscServerException, PIHscCmdMgrException {
        UnsignedInt16 drcIndexLength = new UnsignedInt16(drcStringLen);
        Hashtable retData = mgr.doPhypCommand(RELEASE_POWER_DOMAIN_SERVICE_LOCK, new String[] {
                        drcIndexLength.toString(), drcIndexString });

        return retData;
    }

    CmIOResponseBean powerOnPowerDomainCmd(FSPCmdMgr mgr, String drcIndexString) throws PIHscServerException,
                    PIHscCmdMgrException {
        CmIOResponseBean retValue = null;

        UnsignedInt16 drcIndexLength = new UnsignedInt16(drcIndexString.length());
        // Uses the long form of doPhypCommand to pass CM_TIMEOUT (10 minutes), leaving the five
        // trailing arguments null.
        Hashtable retData = mgr.doPhypCommand(POWER_ON_POWER_DOMAIN, new String[] { drcIndexLength.toString(),
                        drcIndexString }, CM_TIMEOUT, null, null, null, null, null);

        retValue = new CmIOResponseBean((Object[]) retData.get("IO_CONC_RET_CODE_LIST"));

        return retValue;
    }

    CmIOResponseBean powerOffPowerDomainCmd(FSPCmdMgr mgr, String drcIndexString) throws PIHscServerException,
                    PIHscCmdMgrException {
        CmIOResponseBean retValue = null;
        UnsignedInt16 drcIndexLength = new UnsignedInt16(drcIndexString.length());
        // Same timeout and reply handling as powerOnPowerDomainCmd.
        Hashtable retData = mgr.doPhypCommand(POWER_OFF_POWER_DOMAIN, new String[] { drcIndexLength.toString(),
                        drcIndexString }, CM_TIMEOUT, null, null, null, null, null);

        retValue = new CmIOResponseBean((Object[]) retData.get("IO_CONC_RET_CODE_LIST"));

        return retValue;
    }

    Hashtable canVaryOffPowerDomainCmd(FSPCmdMgr mgr, String drcIndexString) throws PIHscServerException,
                    PIHscCmdMgrException {
        Hashtable retValue = null;
        // A request level of 0 goes first, ahead of the length and the index, so this command
        // carries three arguments instead of two.
        UnsignedInt8 requestLevel = new UnsignedInt8((short) 0);
        UnsignedInt16 drcIndexLength = new UnsignedInt16(drcIndexString.length());

        retValue = mgr.doPhypCommand(CAN_VARY_OFF_POWER_DOMAIN, new String[] { requestLevel.toString(),
                        drcIndexLength.toString(), drcIndexString });
        return retValue;
    }

    void clearStaleIOSlot(FSPCmdMgr mgr, String drcIndexString) throws PIHscServerException,
            PIHscCmdMgrException {
        HMCLogger.log("Making Phyp call for Clear Stale IO Slot, drc_index: " + drcIndexString);
        // Unlike the other index commands, the index is sent alone with no length before it, and
        // nothing from the reply is returned.
        mgr.doPhypCommand(CLEAR_STALE_IO_SLOT, new String[] { drcIndexString });
    }

    Hashtable varyOffPowerDomainCmd(FSPCmdMgr mgr, String drcIndexString) throws PIHscServerException,
                    PIHscCmdMgrException {
        Hashtable retValue = null;
        UnsignedInt16 drcIndexLength = new UnsignedInt16(drcIndexString.length());

        // Vary commands get POWER_DOMAIN_VARY_TIMEOUT (2 minutes) instead of the 10-minute power
        // on/off timeout.
        retValue = mgr.doPhypCommand(VARY_OFF_POWER_DOMAIN, new String[] { drcIndexLength.toString(), drcIndexString },
                        POWER_DOMAIN_VARY_TIMEOUT, null, null, null, null, null);
        return retValue;

    }

    Hashtable varyOnPowerDomainCmd(FSPCmdMgr mgr, String drcIndexString) throws PIHscServerException,
                    PIHscCmdMgrException {
        Hashtable retValue = null;
        UnsignedInt16 drcIndexLength = new UnsignedInt16(drcIndexString.length());

        retValue = mgr.doPhypCommand(VARY_ON_POWER_DOMAIN, new String[] { drcIndexLength.toString(), drcIndexString },
                        POWER_DOMAIN_VARY_TIMEOUT, null, null, null, null, null);

        return retValue;
    }

    Hashtable cancelHypPipeRequestCmd(FSPCmdMgr mgr, int requestId) throws PIHscServerException, PIHscCmdMgrException {
        // The request ID is sent as its decimal text, so 42 becomes "42".
        return mgr.doPhypCommand(HYP_PIPE_CANCEL_REQUEST, new String[] { new Integer(requestId).toString() });
    }

    Hashtable getRemainingRespDataCmd(FSPCmdMgr mgr, UnsignedInt32 cmdId) throws PIHscServerException,
                    PIHscCmdMgrException {
        // The command ID travels as the text form of the UnsignedInt32.
        return mgr.doPhypCommand(GET_REMAINING_RESP_DATA, new String[] { cmdId.toString() });
    }

    public int generateCommandId(FSPCmdMgr mgr) {
        return mgr.genCmdId();
    }

    public int[] doGroupCommand(FSPCmdMgr mgr, Vector fsps, String cmdName, String rawData, int[] cmdIds,
                    FSPCMRespHdlr hdlr, int groupType) throws PIHscCmdMgrException {
        // Passes every argument straight to doGroupCmd and returns its int array unchanged.
        return mgr.doGroupCmd(fsps, cmdName, rawData, cmdIds, hdlr, groupType);
    }

    public UnsignedInt32 getConfigId(FSPCmdMgr mgr) throws PIHscServerException, PIHscCmdMgrException {
        Hashtable retValue = null;
        // Sends null as the argument array and casts the CONFIG_ID entry of the reply; a reply
        // without that key yields null.
        retValue = mgr.doPhypCommand(GET_CEC_CONFIG_ID, null);
        return (UnsignedInt32) retValue.get(CONFIG_ID);
    }
    
    public UnsignedInt32 getConfigIdCR(FSPCmdMgr mgr) throws PIHscServerException, PIHscCmdMgrException {
        Hashtable retValue = null;
        // Same command name and reply key as getConfigId, but sent through doFSPCommand instead of
        // doPhypCommand.
        retValue = mgr.doFSPCommand(GET_CEC_CONFIG_ID, null);
        return (UnsignedInt32) retValue.get(CONFIG_ID);
    }

    public void setConfigId(FSPCmdMgr mgr, UnsignedInt32 configVal) throws PIHscServerException, PIHscCmdMgrException {
        Hashtable retValue = null;
        // Nothing from the reply is returned, so the caller learns of failure only through the
        // thrown exceptions.
        retValue = mgr.doPhypCommand(SET_CEC_CONFIG_ID, new String[] { configVal.toString() });
    }
    
    public void setConfigIdWithoutReset(FSPCmdMgr mgr, UnsignedInt32 configVal) throws PIHscServerException, PIHscCmdMgrException {
        Hashtable retValue = null;
        // Goes through doFSPCommand, whereas setConfigId uses doPhypCommand; nothing from the
        // reply is returned.
        retValue = mgr.doFSPCommand(SET_CEC_CONFIG_ID_WITHOUT_RESET, new String[] { configVal.toString() });
    }

    public void setIoDrawerMtmsCmd(FSPCmdMgr mgr, String ioTypeStr, String ioModelStr, String ioSerialStr,
                    String locationCode) throws PIHscServerException, PIHscCmdMgrException {

        // Total is 4 plus the lengths of type, model, padded serial and padded location code.
        // Example: a 4-character type, a 3-character model, serial "ABC123" padded with 6 NULs to
        // 12, and a 13-character location code padded to 16 give 4+4+3+12+16 = 39.
        int len = 0;
        len += 4; // fixed-size header fields
        len += ioTypeStr.length();// adding the length of the string ioTypeStr
        len += ioModelStr.length(); // adding the length of the string ioModelStr
        // padding the serial number of the i/o
        int ioLen = ioSerialStr.length();
        HMCLogger.log("The io serial length is " + ioLen);
        int len2 = 0;
        // A serial of 12 or more characters gets no padding and is not shortened, so it adds its
        // full length to len.
        if (ioLen < 12)
            len2 = 12 - ioLen;
        HMCLogger.log("The len2 to add for io serial is :" + len2);
        for (int i = 0; i < len2; i++)
            ioSerialStr = ioSerialStr + '\000';
        HMCLogger.log("The io serial length after manpulation is:" + ioSerialStr.length());
        len += ioSerialStr.length(); // adding the lehgth of the string containing the io serial number
        HMCLogger.log("The Location code length is :" + locationCode.length());
        // This unpadded length is sent later as its own UnsignedInt8, next to the padded length.
        short len3 = (short) locationCode.length(); // actual length of the location code before padding
        // padding the locationcode string with \000
        int len4 = 4 - locationCode.length() % 4;
        HMCLogger.log("The len3 to add for loc code is :" + len4);
        // len4 is 4 minus the remainder, so the result is always a multiple of 4 and an aligned
        // code still gains 4 NULs: 13 characters become 16, and 16 become 20.
        for (int i = 0; i < len4; i++)
            locationCode = locationCode + '\000';
        len += locationCode.length(); // adding the length of the padded location code
        HMCLogger.log("The location code length afte the manipulation is :" + locationCode.length());

        // The total goes out first as an UnsignedInt16; the byte fields follow as hex text of
        // getBytes() in the platform default charset.
        UnsignedInt16 varLen = new UnsignedInt16(len);

        HMCLogger.log("The length is " + len);
        Hashtable retValue = null;
        try {
            // need to send the mtm types to the firmware
            retValue = mgr.doPhypCommand(SET_IO_DRAWER_MTMS, new String[] { varLen.toString(),
                            ByteUtilities.toHexString(ioTypeStr.getBytes()), ByteUtilities.toHexString(ioModelStr.getBytes()),
                            ByteUtilities.toHexString(ioSerialStr.getBytes()),
                            new UnsignedInt8(len3).toString(),
                            new UnsignedInt8((short) locationCode.length()).toString(), // first one is the actual and the second one is after padding
                            ByteUtilities.toHexString(locationCode.getBytes()) });
        } catch (PIHscCmdMgrException e) {
            // Maps three firmware statuses to their own server messages (0x19 to 3421, 0x1C to
            // 3422, 0x03 to 3423). Any other status becomes 3424 with the status in hex as its
            // argument, so 0x2A gives "2a". The command-manager exception is logged and then
            // wrapped, so callers see a PIHscServerException.
            int status = e.getStatus();
            HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
            if (status == 0x19) { throw new PIHscServerException("3421", e); }
            if (status == 0x1C) { throw new PIHscServerException("3422", e); }
            if (status == 0x03) { throw new PIHscServerException("3423", e); }
            throw new PIHscServerException("3424", new String[] { Integer.toHexString(status) }, e);
        }

    }

    public void setIoDrawerConfigIdCmd(FSPCmdMgr mgr, UnsignedInt16 configId, String configDataStr)
                    throws PIHscServerException, PIHscCmdMgrException {
        int len = 0;

        len += 6; // fixed-size header fields

        short len3 = (short) configDataStr.length(); // actual length of the config data before padding
        // pad to a multiple of 4, adding a full word when already aligned
        int len4 = configDataStr.length() % 4;
        // Example: "ab" has remainder 2, so it gets 2 NULs and grows to 4 characters, giving len 6
        // + 4 = 10; "abcd" has remainder 0, so it gets 4 NULs and grows to 8, giving 14.
        if (len4 == 0)
            len4 += 4;
        else
            len4 = 4 - len4;
        for (int i = 0; i < len4; i++)
            configDataStr = configDataStr + '\000';

        len += configDataStr.length();

        UnsignedInt16 varLen = new UnsignedInt16(len); // adding the variable length
        HMCLogger.log("The length is " + len);

        Hashtable retValue = null;

        try {
          // Argument order: total length, drawer config ID, unpadded and padded data lengths as
          // UnsignedInt8, then the padded data as hex.
          retValue = mgr.doPhypCommand(SET_IO_DRAWER_CONFIG_ID, new String[] { varLen.toString(), configId.toString(),
                            new UnsignedInt8(len3).toString(),
                            new UnsignedInt8((short) configDataStr.length()).toString(),
                            ByteUtilities.toHexString(configDataStr.getBytes()) });
        }        
        catch (PIHscCmdMgrException e) {
            // Same status-to-message mapping as setIoDrawerMtmsCmd.
            int status = e.getStatus();
            HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
            if (status == 0x19) { throw new PIHscServerException("3421", e); }
            if (status == 0x1C) { throw new PIHscServerException("3422", e); }
            if (status == 0x03) { throw new PIHscServerException("3423", e); }
            throw new PIHscServerException("3424", new String[] { Integer.toHexString(status) }, e);
        }
    } // setIoDrawerConfigIdCmd
 
    /**
     * These values are sent inside the ANN command payloads; ANN_TIMEOUT travels as an
     * UnsignedInt32 argument, not as a manager timeout.
     */
    private static long ANN_TIMEOUT = 60000; //1 min
    private static int RACK_ADD  = 0x0000;
    private static int UNIT_ADD =  0xd000;
    private static short REMOVE_CAGE =  3;
    private static short SPCN_CMD = 0x43;
    
    public int removePlanarCmd(FSPCmdMgr mgr, UnsignedInt8 ioHubAdd, String callOutPtn) throws PIHscServerException, PIHscCmdMgrException{
        Hashtable retValue=null;
        // Argument order: timeout, rack and unit addresses, the REMOVE_CAGE subcommand, SPCN_CMD,
        // a fixed UnsignedInt16 of 20, the hub address and the callout string; addCageCmd sends
        // the same list with ADD_CAGE.
        retValue =mgr.doFSPCommand(ANN_ADD_REMOVE_CMD, new String[]{new UnsignedInt32(ANN_TIMEOUT).toString(),
                        new UnsignedInt16(RACK_ADD).toString(),new UnsignedInt16(UNIT_ADD).toString(),
                        new UnsignedInt8(REMOVE_CAGE).toString(),new UnsignedInt8(SPCN_CMD).toString(),new UnsignedInt16(20).toString(),
                        ioHubAdd.toString(),callOutPtn});
        
        HMCLogger.log("The ANN REMOVE PLANAR cmd sent down"+" successfully");
        HMCLogger.log("The ANN return value is"+ ((UnsignedInt8) retValue.get("ANN_STATUS")).intValue() );
        // Returns the ANN_STATUS byte as an int; a reply without that key throws
        // NullPointerException already at the log line above.
        return ((UnsignedInt8) retValue.get("ANN_STATUS")).intValue();
    }//removePlanarCmd
    
    private static short ADD_CAGE=2;
    private static final String CLEAR_INACTIVE = "CLEAR_INACTIVE";
    private static final String CLEAR_IO_TABLE = "CLEAR_IO_TABLE";
    public int addCageCmd(FSPCmdMgr mgr,  UnsignedInt8 ioHubAdd, String callOutPtn) throws PIHscServerException, PIHscCmdMgrException {
        Hashtable retValue = null;
        retValue = mgr.doFSPCommand(ANN_ADD_REMOVE_CMD, new String[] { new UnsignedInt32(ANN_TIMEOUT).toString(),
                        new UnsignedInt16(RACK_ADD).toString(), new UnsignedInt16(UNIT_ADD).toString(),
                        new UnsignedInt8(ADD_CAGE).toString(), new UnsignedInt8(SPCN_CMD).toString(),
                        new UnsignedInt16(20).toString(), ioHubAdd.toString(), callOutPtn });

        HMCLogger.log("The ANN ADD CAGE cmd sent down" + " successfully");
        HMCLogger.log("The ANN return value is" + ((UnsignedInt8) retValue.get("ANN_STATUS")).intValue());
        // Status handling matches removePlanarCmd.
        return ((UnsignedInt8) retValue.get("ANN_STATUS")).intValue();
    }//addCageCmd
    
    /**
     * Sends no arguments and passes CLEAR_INACTIVES_TIMEOUT as the manager timeout; nothing from
     * the reply is returned.
     */
    public void clearInactive(FSPCmdMgr mgr) throws PIHscServerException, PIHscCmdMgrException {
        Hashtable retValue = null;
        // 5 minute timeout for this command
        retValue =mgr.doPhypCommand(CLEAR_INACTIVE, null,CLEAR_INACTIVES_TIMEOUT,null,null,null,null,null);
    }
    
    /**
     * Subcommand value sent in the same position that ADD_CAGE and REMOVE_CAGE take in the
     * add/remove commands.
     */
    private static short CLEAR_TABLE=4;
    public UnsignedInt8 clearIoTable(FSPCmdMgr mgr) throws PIHscServerException, PIHscCmdMgrException {
        Hashtable retValue = null;
        HMCLogger.log("The unit address is "+UNIT_ADD);
        // Uses the CLEAR_IO_TABLE command, ending with an UnsignedInt16 of 0 and with no hub
        // address or callout, unlike the add/remove calls.
        retValue = mgr.doFSPCommand(CLEAR_IO_TABLE, new String[] { new UnsignedInt32(ANN_TIMEOUT).toString(),
                        new UnsignedInt16(RACK_ADD).toString(), new UnsignedInt16(UNIT_ADD).toString(),
                        new UnsignedInt8(CLEAR_TABLE).toString(), new UnsignedInt8(SPCN_CMD).toString(),
                        new UnsignedInt16(0).toString() });
        
        HMCLogger.log("The ANN CLEAR IO TABLE cmd sent down"+" successfully");
        HMCLogger.log("The ANN return value is"+ ((UnsignedInt8) retValue.get("ANN_STATUS")).intValue() );
        // Returns the UnsignedInt8 itself, whereas the add/remove methods return its int value.
        return (UnsignedInt8) retValue.get("ANN_STATUS");
    }//clearIoTable
}
