/*
 * Turns asynchronous FSP and PHYP messages for one CEC into updates on the OmCecMgr given to the
 * constructor. handleSpecialEvent checks a few events straight from raw payload bytes. handleEvent
 * parses the payload with PIParseResponse, picks a handler by target and opcode, and sends the
 * matching acknowledgement in a finally block. Many handlers hold a Lock keyed by the CEC name, or
 * by CEC name and LPAR id, while they update the manager. An FSP takeover is stored in
 * mFailoverEvent and runs once, from handleFSPEvent or from connectionChanged, whichever takes it
 * first.
 */
package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HardwareServerMessage;
import com.ibm.hsc.common.util.PIHscLockUtils;
import com.ibm.hsc.common.util.PIParseResponse;
import com.ibm.hsc.dir.fe.DirectoryManager;
import com.ibm.hsc.fsp.HWSvrSocket;
import com.ibm.hsc.fsp.cmdhelpers.CodAsyncMsg;
import com.ibm.hsc.fsp.cmdhelpers.FspCcmAsyncInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspCodAsyncEventData;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.fsp.lockmgr.FspLockMgr;
import com.ibm.hsc.indication.client.HSCBroadcastMsg;
import com.ibm.hsc.indication.client.HSCBroadcastMsgImpl;
import com.ibm.hsc.indication.server.HSCEventIndicationMgr;
import com.ibm.hsc.lock.Lock;
import com.ibm.hsc.objmgr.OmUtils;
import com.ibm.hsc.objmgr.sys.OmSysAsyncEvtHandler;
import com.ibm.hsc.objmgr.utilization.UtilizationDataCollection;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Overrides connectionChanged, handleSpecialEvent, handleEvent and handleError from
 * OmSysAsyncEvtHandler. The handlers cast the inherited mSysMgr to OmCecMgr to reach CEC-specific
 * actions.
 */
public class OmCecAsyncEvtHandler extends OmSysAsyncEvtHandler {

    /**
     * handleEvent compares these values with PIParseResponse.getTarget and getOpCode and acts only
     * when both match a pair. The same opcode value can mean different events: 0x0003 is used
     * under PHYP_EVENT_TARGET, VSP_EVENT_TARGET, COD_EVENT_TARGET and MIG_EVENT_TARGET.
     */
    private final static int FSP_BROADCAST_OPCODE = 0xB0BF;
    private final static int PHYP_EVENT_TARGET = 0x8001;
    private final static int PHYP_EVENT_OPCODE = 0x0003;
    private final static int SMA_EVENT_OPCODE = 0x0004;
    private final static int HEA_EVENT_OPCODE = 0x0005;
    private final static int PIPE_EVENT_TARGET = 0x8005;
    private final static int PIPE_EVENT_OPCODE = 0x0302;
    private final static int REPORT_CMD_STATUS_OPCODE = 0x0503;
    private final static int CONCURRENT_FIRMWARE_UPDATE_REPONSE_OPCODE = 0x0607;
    private final static int VSP_EVENT_TARGET = 0x8003;
    private final static int VSP_EVENT_OPCODE = 0x0003;
    private final static int VSP_SRC_EVENT_OPCODE = 0x0203;
    private final static int COD_EVENT_TARGET = 0x8004;
    private final static int COD_EVENT_OPCODE = 0x0003;
    private final static int TYPE2_EVENT_TARGET = 0x7000;
    private final static int CCM_EVENT_OPCODE = 0xA022;
    private final static int MIG_EVENT_TARGET = 0x8007;
    private final static int MIG_EVENT_OPCODE = 0x0003;

    //fsp broadcast event
    private final static String FSP_BROADCAST_MESSAGE = "OUTBOUND_BROADCAST_MSG";
    /**
     * handleBroadcastEvent looks these keys up in the Hashtable parsed for FSP_BROADCAST_MESSAGE.
     * The message fields themselves are decoded from the DATA bytes by createMsgObject.
     */
    private final static String BROADCAST_MSG_LEN = "MSG_LEN";
    private final static String BROADCAST_TOOL_TYPE = "TOOL_TYPE";
    private final static String BROADCAST_HMC_ID = "HMC_ID";
    private final static String BROADCAST_DATA = "DATA";

    //async event mask
    private final static String FSP_ASYNC_EVENT = "ASYNC_EVENT_NOTIFICATION";
    /**
     * Keys of the FSP_ASYNC_EVENT record. handleFSPEvent reads only the DATA byte array and tests
     * single bits in it.
     */
    private final static String FSP_EVENT_MASK_LENGTH = "MASK_LENGTH";
    private final static String FSP_EVENT_MASK_DATA = "DATA";

    //phyp change events
    private final static String LPAR_ASYNC_STATE_CHANGE = "LPAR_ASYNC_STATE_CHANGE";
    /**
     * Record names passed to PIParseResponse.getParsedData to choose the layout for each PHYP
     * event. The names that follow are keys inside those parsed records.
     */
    private final static String MIG_ASYNC_STATE_CHANGE = "MIG_ASYNC_STATE_CHANGE";
    private final static String SMA_HCA_ASYNC_STATE_CHANGE = "SMA_HCA_CHANGE_ASYNC";
    private final static String HEA_ASYNC_STATE_CHANGE = "HEA_CHANGE_ASYNC";
    private final static String GBL_CHG_FLG = "GBL_CHG_FLG";
    private final static String LPAR_CHANGE = "LPAR_CHANGE";
    private final static String LPAR_NUM = "LPAR_NUM";
    private final static String LPAR_CHG_LIST = "LPAR_CHG_LIST";
    private final static String LPAR_ID = "LPAR_ID";
    private final static String LPAR_CHG_FLG = "LPAR_CHG_FLG";
    private final static String BUS_CHANGE = "BUS_CHANGE";
    /**
     * BUSSES holds the bus count and DATA the bus mask for phypBusChange. DATA is also a key in
     * the broadcast and FSP mask records, but each record is read from its own Hashtable.
     */
    private final static String BUS_MASK_LENGTH = "BUSSES";
    private final static String BUS_MASK = "DATA";
    private final static String SMA_DATA_LENGTH = "SMAS";
    private final static String SMA_DATA_LIST = "SMA_ASYNC_LIST";
    private final static String SMA_DRC_NDX = "SMA_DRC_NDX";
    private final static String SMA_CHG_FLAG = "SMA_CHG_FLAG";
    private final static String NUM_HCA_ASSIGN_CHNGS = "NUM_HCA_ASSIGN_CHNGS";
    private final static String HCA_ASYNC_LIST = "HCA_ASYNC_LIST";
    private final static String HCA_DRC_INDEX = "HCA_DRC_INDEX";
    private final static String HCA_LPAR_ID = "HCA_LPAR_ID";
    /**
     * phypHcaChange reads HCA_ADAPTER_CHNG_FLAG as an UnsignedInt8, separately from the
     * HCA_ASYNC_LIST entries that carry HCA_DRC_INDEX and HCA_LPAR_ID.
     */
    private final static String HCA_ADAPTER_CHNG_FLAG = "HCA_ADAPTER_CHNG_FLAG";
    //HEA
    private final static String HEA_DRC_INDEX = "HEA_DRC_INDEX";
    /**
     * Lists of the HEA record. phypHEAChange handles them in the order it looks them up, and reads
     * port group and physical port ids from each entry with string literals.
     */
    private final static String HEA_LIST = "HEA_LIST";
    private final static String LHEA_LIST = "LHEA_LIST";
    private final static String PHY_PORT_CONFIG_LIST = "PHY_PORT_CONFIG_LIST";
    private final static String LP_LIST = "LP_LIST";
    private final static String PHY_PORT_STATE_LIST = "PHY_PORT_STATE_LIST";
    private final static String PORT_GROUP_LIST = "PORT_GROUP_LIST";
    private final static String HEA_IO_LOCK_LIST = "HEA_IO_LOCK_LIST";

    private final static String HEA_LPAR_ID = "HEA_LPAR_ID";

    /**
     * In both VSP records a LENGTH of null or zero ends handling before MASK is decoded into LPAR
     * ids.
     */
    private final static String VSP_ASYNC_STATE_CHANGE = "VSP_ASYNC_STATE_CHANGE";
    private final static String VSP_SRC_ASYNC_STATE_CHANGE = "VSP_SRC_ASYNC_STATE_CHANGE";
    private final static String VSP_EVENT_LENGTH = "LENGTH";
    private final static String VSP_EVENT_MASK = "MASK";

    /**
     * handleHypervisorPipeEvent gets the record name to parse from getHypPipeAsychCmd. These two
     * names choose the exchange-capabilities path and the plain layout it falls back to.
     */
    private final static String HYPER_PIPE_RESP_ASYNC = "HYPER_PIPE_RESP_ASYNC";
    private final static String HYPER_PIPE_RESP_ASYNC_EXCH_CAPS = "HYPER_PIPE_RESP_ASYNC_EXCH_CAPS";

    //fsp async event mask
    private final static byte[] FSP_EVENT_REG_MASK = {0x7b, (byte) 0xf5, 0x18, 0x00, 0x10};

    /**
     * Positions passed to OmUtils.isBitOnInByteArray together with the FSP event mask. One event
     * can set several bits, and handleFSPEvent tests each bit on its own.
     */
    private final static int FSP_BROADCAST_EVT_BIT = 1;
    private final static int FSP_CEC_STATE_CHANGE_EVT_BIT = 2;
    private final static int FSP_PHYP_STATE_CHANGE_EVT_BIT = 3;
    private final static int FSP_TAKEOVER_EVT_BIT = 4;
    private final static int FSP_PFT_EVT_LOG_EVT_BIT = 6;
    private final static int FSP_PFT_DUMP_EVT_BIT = 7;
    private final static int FSP_NEW_SRC_EVT_BIT = 8;
    private final static int FSP_PHYP_SESSION_CLOSE_EVT_BIT = 9;
    private final static int FSP_CLIENT_DISCONNECTED_BIT = 10;
    private final static int FSP_CCM_EVT_BIT = 11;
    private final static int FSP_NON_CONCURRENT_ACTIVATE_BACKUP_FSP_CHANGE_EVT_BIT = 12;
    private final static int FSP_SAVE_AREA_CHANGE_EVT_BIT = 13;
    private final static int FSP_VTERM_AVL_EVT_BIT = 15;
    private final static int FSP_CEC_NAME_CHANGE_EVT_BIT = 19;
    private final static int FSP_SYS_ATTN_CHANGE_EVT_BIT = 20;
    private final static int FSP_CEC_IOR_SAVE_AREA_EVT_BIT = 32;
    private final static int FSP_CEC_FULL_SYS_COMMUNICATION_EVT_BIT = 33;
    private final static int FSP_POWER_SAVING_MODE_EVT_BIT = 35;

    /**
     * Used by handleCodMsgsNotDisplayed. A message whose destination is COD_MSG_DEST_NONE counts
     * as not displayed. A COD_UTILITY_PROC_USAGE_MSG among those needs at least two parameters
     * before its first two are passed on to utilization collection.
     */
    private final static int COD_MSG_DEST_NONE = 0;
    private final static int COD_UTILITY_PROC_USAGE_MSG = 0x01F0;
    private final static int NUM_COD_UTILITY_PROC_USAGE_MSG_PARMS = 2;

    /**
     * Holds at most one pending takeover message. The one-element array is both the slot and the
     * monitor, so the object that is locked stays the same while its contents change.
     * receivedFailOverEvent fills it; handlesFailoverEvent and connectionChanged empty it.
     */
    private Object[] mFailoverEvent = {null};

    /**
     * Hands the OmCecMgr to the parent. The handlers below cast the inherited mSysMgr back to
     * OmCecMgr.
     */
    public OmCecAsyncEvtHandler(OmCecMgr cecMgr) {
        super(cecMgr);
    }


    /**
     * Runs a takeover that handleSpecialEvent recorded but handleFSPEvent has not yet taken. The
     * takeover runs inside the monitor, so a handlesFailoverEvent call arriving at the same time
     * waits and then finds the slot empty, and the takeover does not run twice.
     */
    @Override
    public void connectionChanged() {
        synchronized (mFailoverEvent) {
            if (mFailoverEvent[0] == null) {
                //do nothing
                return;
            }

            HMCLogger.log("failover evt not handled yet, handle it");
            handleFSPTakeoverEvent();
            mFailoverEvent[0] = null;
        }
    }

    /**
     * Keeps only the first takeover message until something takes it. A second message that
     * arrives while the slot is full is logged and dropped, and the method returns false.
     */
    private boolean receivedFailOverEvent(HardwareServerMessage msg) {
        synchronized (mFailoverEvent) {
            if (mFailoverEvent[0] != null) {
                HMCLogger.log("got an event fsp failover, already received a failover event, skip this one");
                return false;
            }
            mFailoverEvent[0] = msg;
            return true;
        }
    }

    /**
     * Takes the pending takeover message and clears the slot in one synchronized step. A null
     * result tells handleFSPEvent that no takeover is waiting, either because connectionChanged
     * already ran it or because none was recorded.
     */
    private HardwareServerMessage handlesFailoverEvent() {
        HMCLogger.log("handlesFailoverEvent, clear mFailoverEvent");
        synchronized (mFailoverEvent) {
            HardwareServerMessage msg = (HardwareServerMessage) mFailoverEvent[0];
            mFailoverEvent[0] = null;
            return msg;
        }
    }


    /**
     * Recognizes some events from fixed payload offsets, before any parsing: bytes 12-13 give the
     * source and bytes 20-21 the event. It returns true for full system communication, PHYP
     * session close, CCM change and LPAR pipe events. A takeover is only recorded for later and
     * leaves the result false. A payload shorter than 22 bytes throws an array index exception,
     * which this method does not catch.
     */
    @Override
    public boolean handleSpecialEvent(HardwareServerMessage asyncMsg) {
        //check whether it is special events. Ex. full system comm, phyp session close
        boolean retValue = false;
        asyncMsg.getMinorOpCode();
        byte[] virtualPortId = asyncMsg.getVirtualPortInByteArray();
        byte[] data = asyncMsg.getPayload();
        byte[] fspUniqueId = asyncMsg.getFspUniqueId();

        // Source 0x7000 handles system events: full communication, session exit, CCM change, and
        // an FSP info event whose byte 28 has bit 0x08 set, which is treated as a takeover.
        if (data[12] == 0x70 && data[13] == 0) {
            if (data[20] == (byte) 0xA0 && data[21] == 0x21) {
                // System Event - full system communication
                HMCLogger.log("got an event fsp full commu enabled");
                // The virtual port id is passed through so the CEC manager can tell which
                // connection now has full communication.
                mSysMgr.handleFullSysCommuEnabled(virtualPortId);
                return true;
            } else if (data[20] == (byte) 0xA0 && data[21] == 0x09) {
                // System Info Event - exit phyp
                HMCLogger.log("got an event fsp phyp session closed");
                // After a session-exit event, the command manager marks PHYP not ready and the CEC
                // manager marks the hypervisor not running.
                mSysMgr.getCmdMgr().setPhypReady(false);
                ((OmCecMgr) mSysMgr).setHypervisorRunning(false);
                return true;
            } else if (data[20] == 0x00 && data[21] == 0x01 && ((data[28] & 8) != 0)) {
                // FSP Info Event - Takeover
                receivedFailOverEvent(asyncMsg);
            } else if (data[20] == (byte) 0xA0 && data[21] == 0x22) {
                // This is the same CCM handler that handleEvent calls for TYPE2_EVENT_TARGET with
                // CCM_EVENT_OPCODE.
                HMCLogger.log("got an event fsp ccm change");
                handleCcmChangeEvent(data);
                return true;
            }
        } else if (data[12] == 0x80 && data[13] == 0x05) {
            // PHYP Info Event
            if (data[20] == 0x05 && data[21] == 0x03) {
                // Get CmdStatus Async from PHyp during VaryOnPowerDomain
                HMCLogger.log("got a report cmd status async from phyp during vary on power domain");
                handleReportCmdStatusEvent(data);
            }
        } else if (data[12] == (byte) 0x80 && data[13] == 0x08) {
            // LPAR pipe responses are identified by bytes 20-21 only. handleLparHypPipeEvent then
            // reads the request id from bytes 48-55, so the payload must be at least 56 bytes
            // long.
            if (data[20] == 0x01 && data[21] == 0x01) {
                HMCLogger.log("got a phyp pipe event");
                // If handleLparHypPipeEvent throws, dataLength stays 0. The acknowledgement below
                // is still sent, carrying 0 instead of a request id.
                int dataLength = 0;
                try {
                    HMCLogger.log("got an phyp event pipe");
                    dataLength = handleLparHypPipeEvent(data);
                } catch (Throwable t) {
                    //the response is acknowledged below in any case
                }
                acknowledgeLparHypPipeResponse(fspUniqueId, dataLength);
                return true;
            }
        }
        return retValue;
    }

    /**
     * Parses the payload once and chooses a handler by the (target, opcode) pair. Pairs that match
     * no branch are ignored and are not acknowledged. Each handler that has an acknowledgement
     * runs in try/finally, so the acknowledgement is sent even if the handler throws. Any
     * throwable, including parse errors, ends in the outer catch and is only printed.
     */
    @Override
    public void handleEvent(HardwareServerMessage asyncMsg) {
        // The minor opcode is used only in the log line below.
        int offset = asyncMsg.getMinorOpCode();
        byte[] virtualPortId = asyncMsg.getVirtualPortInByteArray();
        byte[] data = asyncMsg.getPayload();
        byte[] fspUniqueId = asyncMsg.getFspUniqueId();

        int dataLength = 0;
        OmCecMgr cecSysMgr = (OmCecMgr) mSysMgr;
        try {
            HMCLogger.log("Handles event for " + cecSysMgr.getCecName() + " minorCode is " + offset);
            PIParseResponse parsedResp = new PIParseResponse(data);
            HMCLogger.log("after parse response");
            int target = parsedResp.getTarget();
            int opCode = parsedResp.getOpCode();
            HMCLogger.log("target: " + target + " opcode: " + opCode);

            // An FSP event carries a bit mask and is acknowledged on the virtual port it arrived
            // on. PHYP-side events are acknowledged with the FSP unique id as correlator.
            if (target == TYPE2_EVENT_TARGET && opCode == 0x0001) {
                HMCLogger.log("fsp event");
                try {
                    handleFSPEvent(parsedResp, virtualPortId, data);
                } finally {
                    acknowledgeFspEvent(virtualPortId);
                }
            } else if (target == TYPE2_EVENT_TARGET && opCode == CCM_EVENT_OPCODE) {
                // CCM and broadcast events are handled without any acknowledgement.
                HMCLogger.log("got an event fsp ccm change");
                handleCcmChangeEvent(data);
            } else if (target == TYPE2_EVENT_TARGET && opCode == FSP_BROADCAST_OPCODE) {
                //handle fsp broadcast message
                handleBroadcastEvent(parsedResp);
            } else if (target == VSP_EVENT_TARGET && opCode == VSP_EVENT_OPCODE) {
                //handle lpar vsp change
                try {
                    HMCLogger.log("got an event phyp vsp");
                    handleVspEvent(parsedResp);
                } finally {
                    acknowledgeVspEvent(fspUniqueId);
                }
            } else if (target == VSP_EVENT_TARGET && opCode == VSP_SRC_EVENT_OPCODE) {
                //handle lpar vsp src change
                try {
                    HMCLogger.log("got an event phyp vsp src");
                    handleVspSrcEvent(parsedResp);
                } finally {
                    acknowledgeVspSrcEvent(fspUniqueId);
                }
            } else if (target == PHYP_EVENT_TARGET && opCode == PHYP_EVENT_OPCODE) {
                try {
                    HMCLogger.log("got an event phyp lpar");
                    handlePHYPEvent(parsedResp);
                } finally {
                    acknowledgePHYPEvent(fspUniqueId);
                }
            } else if (target == PHYP_EVENT_TARGET && opCode == SMA_EVENT_OPCODE) {
                try {
                    HMCLogger.log("got an event phyp SMA/HCA");
                    handleSmaEvent(parsedResp);
                } finally {
                    acknowledgeSmaEvent(fspUniqueId);
                }
            } else if (target == PHYP_EVENT_TARGET && opCode == HEA_EVENT_OPCODE) {
                try {
                    HMCLogger.log("got an event phyp HEA");
                    handleHEAEvent(parsedResp);
                } finally {
                    acknowledgeHEAEvent(fspUniqueId);
                }
            } else if (target == PIPE_EVENT_TARGET && opCode == PIPE_EVENT_OPCODE) {
                try {
                    HMCLogger.log("got an event pipe");
                    // The request id returned by handleHypervisorPipeEvent goes into the
                    // acknowledgement. If its byte loop throws because the payload is shorter than
                    // 40 bytes, dataLength keeps 0.
                    dataLength = handleHypervisorPipeEvent(data, parsedResp);
                } finally {
                    acknowledgeHypPipeResponse(fspUniqueId, dataLength);
                }
            } else if (target == COD_EVENT_TARGET && opCode == COD_EVENT_OPCODE) {
                try {
                    HMCLogger.log("got an event cod");
                    handleCodEvent(data, parsedResp);
                } finally {
                    acknowledgeCodEvent(fspUniqueId);
                }
            } else if (target == PIPE_EVENT_TARGET && opCode == REPORT_CMD_STATUS_OPCODE) {
                // 0x0503
                try {
                    HMCLogger.log("got a report cmd status async from phyp during vary on power domain");
                    handleReportCmdStatusEvent(data);
                } finally {
                    acknowledgeReportCmdStatusEvent(fspUniqueId);
                }
            } else if (target == PIPE_EVENT_TARGET && opCode == CONCURRENT_FIRMWARE_UPDATE_REPONSE_OPCODE) {
                // 0x0607
                HMCLogger.log("got a Concurrent Firmware Update Report async");
                // This event is only acknowledged; its payload is not examined.
                acknowledgeConcurrentFirmwareUpdateReportEvent(fspUniqueId);
            } else if (target == MIG_EVENT_TARGET && opCode == MIG_EVENT_OPCODE) {
                try {
                    HMCLogger.log("got an event phyp mig state change");
                    handleMigEvent(parsedResp);
                } finally {
                    acknowledgeMigEvent(fspUniqueId);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the throwable. handleCcmChangeEvent sends its failures here.
     */
    @Override
    public void handleError(Throwable e) {
        e.printStackTrace();
    }


    /**
     * Tests each bit of the FSP event mask and runs the matching actions in a fixed order. Bits
     * that need no shared lock come first. The IOR save area bit runs a directory refresh and an
     * IOR rebuild under an FSP lock on this CEC. The six state-related bits share a single hold of
     * the CEC Lock. If one of the unlocked handlers throws, the exception reaches handleEvent and
     * the later bits are skipped, though the acknowledgement is still sent.
     */
    private void handleFSPEvent(PIParseResponse parsedResp, byte[] vPortId, byte[] data)
            throws Exception {
        Hashtable fspEvent = parsedResp.getParsedData(FSP_ASYNC_EVENT);
        byte[] mask = (byte[]) fspEvent.get(FSP_EVENT_MASK_DATA);
        boolean cecStateChg = false;
        OmUtils utils = OmUtils.getInstance();
        OmCecMgr cecSysMgr = (OmCecMgr) mSysMgr;
        // The log, dump, client disconnect, vterm, attention and backup-FSP bits run here without
        // any lock, each one independently of the others.
        if (utils.isBitOnInByteArray(mask, FSP_PFT_EVT_LOG_EVT_BIT)) {
            HMCLogger.log("got an event fsp platform event log");
            handlePlatformLogEvent(vPortId);
        }
        if (utils.isBitOnInByteArray(mask, FSP_PFT_DUMP_EVT_BIT)) {
            HMCLogger.log("got an event fsp platform dump");
            handlePlatformDumpEvent(vPortId);
        }
        if (utils.isBitOnInByteArray(mask, FSP_CLIENT_DISCONNECTED_BIT)) {
            HMCLogger.log("got an event fsp client disconnected");
            handleClientDisconnected(vPortId);
        }

        if (utils.isBitOnInByteArray(mask, FSP_VTERM_AVL_EVT_BIT)) {
            HMCLogger.log("got an event fsp vterm");
            handleVtermBufAvlEvent();
        }

        if (utils.isBitOnInByteArray(mask, FSP_SYS_ATTN_CHANGE_EVT_BIT)) {
            HMCLogger.log("got an event fsp system attn change");
            handleSysAttnChangeEvent();
        }


        if (utils.isBitOnInByteArray(mask, FSP_NON_CONCURRENT_ACTIVATE_BACKUP_FSP_CHANGE_EVT_BIT)) {
            HMCLogger.log("got an event fsp ready to activate backup fsp (non concurrent)");
            handleReadyToActivateBackupFspEvent(vPortId);
        }

        if (utils.isBitOnInByteArray(mask, FSP_CEC_IOR_SAVE_AREA_EVT_BIT)) {
            HMCLogger.log("got an event fsp IOR save area changed");
            FspLockMgr fspLockMgr = cecSysMgr.getFspLockMgr();
            FspLockHelper helper = new FspLockHelper(fspLockMgr, 0);
            // The FSP lock covers only this CEC's object id. Failures from lockAsync or from the
            // updates are printed, the lock is released in finally, and handling goes on with the
            // remaining bits.
            try {
                helper.addCecLock(cecSysMgr.getObjectId());
                helper.lockAsync();

                // The directory is refreshed before the IOR save area is rebuilt, and both run
                // under the same FSP lock.
                handleDirectoryChange();
                handleIORSaveAreaChange();
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                try {
                    helper.unlock();
                } catch (Throwable t1) {
                    t1.printStackTrace();
                }
            }
        }

        // The power saving change runs outside the CEC Lock. Only RException and
        // PIHscCmdMgrException are caught inside it.
        if (utils.isBitOnInByteArray(mask, FSP_POWER_SAVING_MODE_EVT_BIT)) {
            HMCLogger.log("got an event fsp power saving mode changed");
            handlePowerSavingModeChange();
        }

        // The six bits are checked together first, so the CEC Lock is taken only when at least one
        // of them is set, and one hold of the lock covers all their handlers.
        if (utils.isBitOnInByteArray(mask, FSP_CEC_STATE_CHANGE_EVT_BIT)
                || utils.isBitOnInByteArray(mask, FSP_PHYP_STATE_CHANGE_EVT_BIT)
                || utils.isBitOnInByteArray(mask, FSP_SAVE_AREA_CHANGE_EVT_BIT)
                || utils.isBitOnInByteArray(mask, FSP_CEC_NAME_CHANGE_EVT_BIT)
                || utils.isBitOnInByteArray(mask, FSP_TAKEOVER_EVT_BIT)
                || utils.isBitOnInByteArray(mask, FSP_NEW_SRC_EVT_BIT)) {
            //get cimom cec lock
            Lock cimomLock = null;
            try {
                // handleSmaEvent, handleHEAEvent and handleCodEvent use the same lock key.
                // phypGlobalChange uses it too when bit 0x4 of its flag is set.
                cimomLock = Lock.getInstance("root/ibmhscS1_0", cecSysMgr.getCecName());
                cimomLock.lock(4);
                HMCLogger.log("got the cimom cec lock in fsp event handler");

                if (utils.isBitOnInByteArray(mask, FSP_TAKEOVER_EVT_BIT)) {
                    HMCLogger.log("got an event fsp takeover");
                    // The takeover runs only if the message recorded by handleSpecialEvent is
                    // still waiting. If connectionChanged already ran it, or nothing was recorded,
                    // the bit is logged and skipped.
                    HardwareServerMessage msg = handlesFailoverEvent();
                    if (msg != null) {
                        handleFSPTakeoverEvent();
                    } else {
                        HMCLogger.log("got an event fsp takeover. It has been handled, skip it");
                    }
                }

                if (utils.isBitOnInByteArray(mask, FSP_CEC_STATE_CHANGE_EVT_BIT)
                        || utils.isBitOnInByteArray(mask, FSP_PHYP_STATE_CHANGE_EVT_BIT)) {
                    HMCLogger.log("got an event fsp cec state change");
                    // If cecStateChangedAction returns true, the save area, name and SRC bits
                    // below are skipped for this event. The whole mask is then passed to
                    // handSvrEvtSubs with 0 as its first argument.
                    cecStateChg = handleCecStateChangeEvent();
                    //send system fsp async event to indication server
                    handSvrEvtSubs(0, mask);
                }

                if (utils.isBitOnInByteArray(mask, FSP_SAVE_AREA_CHANGE_EVT_BIT)) {
                    if (!cecStateChg) {
                        HMCLogger.log("got an event fsp save area change");
                        handleSaveAreaChangeEvent();
                    }
                }
                if (utils.isBitOnInByteArray(mask, FSP_CEC_NAME_CHANGE_EVT_BIT)) {
                    if (!cecStateChg) {
                        HMCLogger.log("got an event fsp cec name change");
                        handleCecNameChangeEvent();
                    }
                }
                if (utils.isBitOnInByteArray(mask, FSP_NEW_SRC_EVT_BIT)) {
                    if (!cecStateChg) {
                        HMCLogger.log("got an event fsp new src");
                        handleSRCValChangeEvent();
                    }
                }
            } finally {
                // cimomLock is null only when Lock.getInstance threw. The exception then
                // propagates to handleEvent after this log line.
                if (cimomLock != null) {
                    try {
                        cimomLock.unlock();
                        HMCLogger.log("released the cimom cec lock in fsp event handler");

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    HMCLogger.log("could not get lock  in fsp event handler");
                }
            }
        }
    }

    /**
     * @throws PIHscServerException
     */
    private void handleDirectoryChange() throws PIHscServerException {
        // Wraps a DirectoryException in a PIHscServerException that carries the message id and the
        // cause, so the throws clause names only PIHscServerException.
        OmCecMgr cecSysMgr = (OmCecMgr) mSysMgr;
        HMCLogger.log("Directory: Async on Directory change");
        try {
            DirectoryManager.directoryChanged(cecSysMgr);
        } catch (DirectoryException e) {
            throw new PIHscServerException(
                    "0232", e);
        }
    }

    /**
     * Takes the tool type, hmcId and raw DATA bytes from the parsed broadcast record, builds an
     * HSCBroadcastMsg, and sends it as indication 300 against this CEC's object. If the tool type
     * entry is missing, intValue throws a NullPointerException. That failure, like any other, is
     * printed and the broadcast is dropped.
     */
    private void handleBroadcastEvent(PIParseResponse parsedResp) {
        try {
            Hashtable broadcastMsg = parsedResp.getParsedData(FSP_BROADCAST_MESSAGE);

            UnsignedInt32 toolType = (UnsignedInt32) broadcastMsg.get(BROADCAST_TOOL_TYPE);
            String hmcId = (String) broadcastMsg.get(BROADCAST_HMC_ID);
            UnsignedInt16 seqNum = (UnsignedInt16) broadcastMsg.get(BROADCAST_MSG_LEN);
            byte[] msg = (byte[]) broadcastMsg.get(BROADCAST_DATA);
            HSCBroadcastMsg broadcastMsg1 = createMsgObject(toolType.intValue(), hmcId, msg);
            //send broadcast message indication
            HSCEventIndicationMgr.getInstance().sendIndication(300, mSysMgr.getObject(), broadcastMsg1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads DATA in this order: a 2-byte message id, a 2-byte sequence number, a 4-byte reserved
     * field, a 2-byte tool name length and a 2-byte message length, followed by the tool name and
     * then the message. For toolLen 3 and msgLen 5, the tool name is bytes 12-14 and the message
     * is bytes 15-19. A length that runs past the end of the array throws an
     * IndexOutOfBoundsException.
     */
    private HSCBroadcastMsg createMsgObject(int toolType, String hmcId, byte[] msg) {
        int offset = 0;
        int msgId = HardwareServerMessage.bytesToUShort(msg, offset);
        offset = offset + 2;
        int seqNum = HardwareServerMessage.bytesToUShort(msg, offset);
        offset = offset + 2;
        int reserved = HardwareServerMessage.bytesToUInt(msg, offset);
        offset = offset + 4;
        int toolLen = HardwareServerMessage.bytesToUShort(msg, offset);
        offset = offset + 2;
        int msgLen = HardwareServerMessage.bytesToUShort(msg, offset);
        offset = offset + 2;
        // Both strings are decoded with the platform default charset, and the message is encoded
        // back to bytes with that same charset before it is stored in the message object.
        String toolName = new String(msg, offset, toolLen);
        offset = offset + toolLen;
        String msgName = new String(msg, offset, msgLen);
        byte[] bytes = msgName.getBytes();
        return new HSCBroadcastMsgImpl(
                toolType, hmcId, msgId, toolName, seqNum, reserved, bytes);
    }

    /**
     * Calls cecStateChangedAction with false. handleFSPEvent uses the boolean result to skip the
     * save area, name and SRC handlers.
     */
    private boolean handleCecStateChangeEvent() {
        OmCecMgr cecSysMgr = (OmCecMgr) mSysMgr;
        return cecSysMgr.cecStateChangedAction(false);
    }

    /**
     * Clones the CEC object before fspFailOver, so sendModifiedIndication receives the state from
     * before the takeover. Failures are printed, and the pending slot is cleared by the caller in
     * either case.
     */
    private void handleFSPTakeoverEvent() {
        try {
            RObject preObj = (RObject) mSysMgr.getObject().clone();
            ((OmCecMgr) mSysMgr).fspFailOver();
            ((OmCecMgr) mSysMgr).sendModifiedIndication(preObj);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Called under the CEC Lock from handleFSPEvent, and only when cecStateChangedAction did not
     * return true for the same event.
     */
    private void handleSRCValChangeEvent() {
        ((OmCecMgr) mSysMgr).cecSrcChanged();
    }

    /**
     * Runs under the same conditions as the SRC handler: CEC Lock held, and no successful CEC
     * state change in this event.
     */
    private void handleSaveAreaChangeEvent() {
        ((OmCecMgr) mSysMgr).saveAreaChanged();
    }

    private void handleVtermBufAvlEvent() {
    }

    /**
     * Also skipped when cecStateChangedAction returned true for this event.
     */
    private void handleCecNameChangeEvent() {
        ((OmCecMgr) mSysMgr).cecNameChanged();
    }

    /**
     * handleFSPEvent calls this before it takes the CEC Lock.
     */
    private void handleSysAttnChangeEvent() {
        ((OmCecMgr) mSysMgr).cecAttLedChanged();
    }

    /**
     * Builds an OmCecIorUpdate for this CEC and rebuilds it. Exceptions are printed and not
     * rethrown, so the FSP lock in handleFSPEvent is still released the normal way.
     */
    private void handleIORSaveAreaChange() {
        OmCecMgr cecSysMgr = (OmCecMgr) mSysMgr;
        try {
            OmCecIorUpdate cecIorUpdate = new OmCecIorUpdate(cecSysMgr);
            cecIorUpdate.rebuild();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HMCLogger.log("end of handleIORSaveAreaChange");
    }

    /**
     * Return codes of phypGlobalChange. REBUILD_CEC: phypMigCapChangedAction or
     * phypStateChangedAction returned true. REBUILD_IO: after an I/O drawer change.
     * HUGE_PAGE_MEMORY: after the huge page/BSR branch. 0 in all other cases.
     */
    private int REBUILD_CEC = 1;
    private int REBUILD_IO = 2;
    private int HUGE_PAGE_MEMORY = 3;


    /**
     * Runs the global, LPAR and bus changes of one parsed record, in that order. REBUILD_CEC stops
     * all further steps. REBUILD_IO or HUGE_PAGE_MEMORY still runs the LPAR changes but skips the
     * bus change. 0 runs all three. Every exception, including a lock failure in any step, is
     * printed here, and handleEvent then sends the acknowledgement.
     */
    private void handlePHYPEvent(PIParseResponse parsedResp) {

    	try {
            Hashtable parsePhypEvent = parsedResp.getParsedData(LPAR_ASYNC_STATE_CHANGE);
            int ret = phypGlobalChange(parsePhypEvent);
            if (ret == REBUILD_CEC) return; //don't discover if rebuild cec succeeds
            phypLparChange(parsePhypEvent);
            //bus changes only when no io rebuild or huge page/bsr change was handled
            if (ret == 0) {
                phypBusChange(parsePhypEvent);
            }
    	} catch(Throwable t) {
    		t.printStackTrace();
    	}

    }
    
    /**
     * Handles the SMA changes and then the HCA changes of one record under the CEC Lock, releasing
     * it in finally. If phypSmaChange throws, phypHcaChange does not run for this event.
     */
    private void handleSmaEvent(PIParseResponse parsedResp) {
    	Lock lock = null;
    	try {
            Hashtable parsePhypEvent = parsedResp.getParsedData(SMA_HCA_ASYNC_STATE_CHANGE);
            // Get CIMOM Cec lock
            lock = Lock.getInstance("root/ibmhscS1_0", ((OmCecMgr)mSysMgr).getCecName());
            lock.lock(4);
            HMCLogger.log("got the cimom cec lock2 in phyp SMA/HCA event handler");
            phypSmaChange(parsePhypEvent);
        	phypHcaChange(parsePhypEvent);
    	} catch(Throwable t) {
    		t.printStackTrace();
    	} finally {
    		if (lock != null) {
                try {
                    lock.unlock();
                    HMCLogger.log("released the cimom cec lock2 in SMA/HCA event handler");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                HMCLogger.log("could not get lock2 in SMA/HCA event handler");
            }
    	}
    }
    
    /**
     * If any entry's change flag has bit 0x02 set, the loop stops at that entry and smaInfoChanged
     * is called once for the whole list. Otherwise every entry's DRC index and flag go to
     * smaAssignChanged as parallel arrays. For flags {0x01, 0x03}, the second entry sets
     * infoChanged, so only smaInfoChanged runs. A missing or empty list does nothing.
     */
    private void phypSmaChange(Hashtable ht) throws Exception {
    	Object o = ht.get(SMA_DATA_LIST);
    	if (o != null) {
    		Object[] data = (Object[])o;
    		if (data.length > 0) {
    			HMCLogger.log("smaDataLen: "+data.length);
                UnsignedInt32[] smaIdTab = new UnsignedInt32[data.length];
                UnsignedInt16[] changeTypeTab = new UnsignedInt16[data.length];
                boolean infoChanged = false;
                for(int i = 0; i < data.length; i++){
	                Hashtable table =  (Hashtable) data[i];
	                smaIdTab[i] = (UnsignedInt32) table.get(SMA_DRC_NDX);
	                changeTypeTab[i] = (UnsignedInt16) table.get(SMA_CHG_FLAG);
	                if ((changeTypeTab[i].intValue() & 0x02) != 0) {
	                	infoChanged = true;
	                	break;
	                }
                }                
                if (infoChanged) {
                	((OmCecMgr)mSysMgr).smaInfoChanged();
                }
                else {
                	((OmCecMgr)mSysMgr).smaAssignChanged(smaIdTab, changeTypeTab);
                }
    		}
    	}
    }
    
    /**
     * Sends all HCA assignment entries to hcaAssignInfoChanged as parallel DRC index and LPAR id
     * arrays. The adapter change flag is then checked separately, whether or not the list was
     * present.
     */
    private void phypHcaChange(Hashtable ht) throws Exception {
    	Object o = ht.get(HCA_ASYNC_LIST);
    	if (o != null) {
    		Object[] data = (Object[])o;
    		if (data.length > 0) {
    			HMCLogger.log("hcaDataLen: "+data.length);
	            UnsignedInt32[] hcaIdTab = new UnsignedInt32[data.length];
	            UnsignedInt16[] hcaLparIdTab = new UnsignedInt16[data.length];
                for(int i = 0; i < data.length; i++){
	                Hashtable table =  (Hashtable) data[i];
	                hcaIdTab[i] = (UnsignedInt32) table.get(HCA_DRC_INDEX);
	                hcaLparIdTab[i] = (UnsignedInt16) table.get(HCA_LPAR_ID);
                }
                ((OmCecMgr)mSysMgr).hcaAssignInfoChanged(hcaIdTab, hcaLparIdTab);
    		}
    	}
    	
    	UnsignedInt8 chgFlgInt = (UnsignedInt8) ht.get(HCA_ADAPTER_CHNG_FLAG);
    	int changeFlag = chgFlgInt.shortValue();
    	// A flag of 1 calls hcaInfoChanged. 0 does nothing, and so does any other value, because
    	// the switch has no default case.
    	switch (changeFlag) {
    	case 0: //no change
    		break;
    	case 1: //change
    		((OmCecMgr)mSysMgr).hcaInfoChanged();
    		break;
    	}
    }
    
    /**
     * Runs phypHEAChange under the CEC Lock. Only the listed checked exceptions are caught here.
     * An unchecked exception still releases the lock in finally, then reaches handleEvent, which
     * sends the acknowledgement before its outer catch prints the exception.
     */
    private void handleHEAEvent(PIParseResponse parsedResp) {
    	Lock lock = null;
    	try {
            Hashtable parsePhypEvent = parsedResp.getParsedData(HEA_ASYNC_STATE_CHANGE);
            // Get CIMOM Cec lock
            lock = Lock.getInstance("root/ibmhscS1_0", ((OmCecMgr)mSysMgr).getCecName());
            lock.lock(4);
            HMCLogger.log("got the cimom cec lock2 in phyp HEA event handler");
            phypHEAChange(parsePhypEvent);   	
    	} catch(PIHscCmdMgrException e) {
    		e.printStackTrace();
    	}
    	catch (PIHscServerException t1) {
    		t1.printStackTrace();
    	} catch (RException r1) {
    		r1.printStackTrace();
    	} catch (IOException t2) {
    		t2.printStackTrace();
    	} finally {
    		if (lock != null) {
                try {
                    lock.unlock();
                    HMCLogger.log("released the cimom cec lock2 in HEA event handler");
                } catch (PIHscServerException e) {
                    e.printStackTrace();
                }
            } else {
                HMCLogger.log("could not get lock2 in HEA event handler");
            }
    	}
    }
    
    /**
     * Goes through six optional lists of the parsed HEA record in a fixed order and makes one
     * OmCecMgr call per list or per entry; a missing or empty list is skipped. LHEA_LIST and
     * LP_LIST both go to heaAssignInfoChanged as parallel DRC index and LPAR id arrays, told apart
     * by the last argument, true or false.
     */
    private void phypHEAChange(Hashtable ht) throws RException, PIHscServerException, PIHscCmdMgrException {
    	System.out.println("Entering HEA Async");
    	Object o = ht.get(HEA_LIST);
    	if (o != null) {
    		Object[] data = (Object[])o;
    		if (data.length != 0) {
    			// All HEA_LIST DRC indexes are collected into one list and passed in a single
    			// HEAList call.
    			ArrayList heaIdTab = new ArrayList();

                for(int i = 0; i < data.length; i++){
	                Hashtable table =  (Hashtable) data[i];
	                heaIdTab.add((UnsignedInt32) table.get(HEA_DRC_INDEX));
                }
                ((OmCecMgr)mSysMgr).HEAList(heaIdTab);
    		}
    	}

    	
    	
    	o = ht.get(LHEA_LIST);
    	if (o != null) {
    		Object[] data = (Object[])o;
    		if (data.length != 0) {
                System.out.println("Change in LHEA");

    			UnsignedInt32[] heaIdTab = new UnsignedInt32[data.length];
	            UnsignedInt16[] heaLparIdTab = new UnsignedInt16[data.length];
               System.out.println("heaLparList.length--->"+heaLparIdTab.length);
                for(int i = 0; i < data.length; i++){
	                Hashtable table =  (Hashtable) data[i];
	                heaIdTab[i] = (UnsignedInt32) table.get(HEA_DRC_INDEX);
	                heaLparIdTab[i] = (UnsignedInt16) table.get(HEA_LPAR_ID);
                    System.out.println("heaLparList[i]-->"+heaLparIdTab[i]);
                }
                ((OmCecMgr)mSysMgr).heaAssignInfoChanged(heaIdTab, heaLparIdTab,true);
    		}
    	}
    	
       	o = ht.get(LP_LIST);
    	if (o != null) {
    		Object[] data = (Object[])o;
    		if (data.length != 0) {
                System.out.println("Change in Logical Port");

    			UnsignedInt32[] heaIdTab = new UnsignedInt32[data.length];
	            UnsignedInt16[] heaLparIdTab = new UnsignedInt16[data.length];
                for(int i = 0; i < data.length; i++){
	                Hashtable table =  (Hashtable) data[i];
	                heaIdTab[i] = (UnsignedInt32) table.get(HEA_DRC_INDEX);
	                heaLparIdTab[i] = (UnsignedInt16) table.get(HEA_LPAR_ID);
                    System.out.println("heaLparList[i]-->"+heaLparIdTab[i]);
                }
                System.out.println("Calling ((OmCecMgr)mSysMgr).heaAssignInfoChanged ..with paramters lpar  -->"+heaLparIdTab.toString());
                ((OmCecMgr)mSysMgr).heaAssignInfoChanged(heaIdTab, heaLparIdTab,false);
    		}
    	}
    	
        o = ht.get(PHY_PORT_CONFIG_LIST);
    	if (o != null) {
    		Object[] data = (Object[])o;
    		if (data.length != 0) {
                System.out.println("Change in PHysical Port or port group");
        	    for(int i = 0; i < data.length; i++){
                    
	                Hashtable table =  (Hashtable) data[i];
	                UnsignedInt32 heaIdPort = (UnsignedInt32) table.get(HEA_DRC_INDEX);
					UnsignedInt8 heaGid = (UnsignedInt8) table.get("HEA_PORT_GROUP_ID");
					UnsignedInt8 HeaPhyId= (UnsignedInt8) table.get("HEA_PHY_PORT_ID");
					System.out.println("**** phy port no "+HeaPhyId.intValue());
					// A physical port id of 255 sends the entry to portGroupList only. Any other
					// id updates both the port configuration and the port state.
					if(HeaPhyId.intValue()!=255){
					    ((OmCecMgr)mSysMgr).phyPortConfigList(heaIdPort, heaGid,HeaPhyId);
					    System.out.println("***Doing Physical port state update***");
					    ((OmCecMgr)mSysMgr).phyPortStateList(heaIdPort, heaGid,HeaPhyId);
					}
					else
					    ((OmCecMgr)mSysMgr).portGroupList(heaIdPort, heaGid);
                }
        	    System.out.println("*** after calling OmHEAUtils.PORT_GROUP_LIST in phypHEAChange");
    		}
    	}
    	
  	
        // These entries update only the port state. They use the same three keys as the
        // configuration list.
        o = ht.get(PHY_PORT_STATE_LIST);
    	if (o != null) {
    		Object[] data = (Object[])o;
    		if (data.length != 0) {
        	    for(int i = 0; i < data.length; i++){
	                Hashtable table =  (Hashtable) data[i];
	                UnsignedInt32 heaIdPort = (UnsignedInt32) table.get(HEA_DRC_INDEX);
					UnsignedInt8 heaGid = (UnsignedInt8) table.get("HEA_PORT_GROUP_ID");
					UnsignedInt8 HeaPhyId= (UnsignedInt8) table.get("HEA_PHY_PORT_ID");
					((OmCecMgr)mSysMgr).phyPortStateList(heaIdPort, heaGid,HeaPhyId);
           	    }
    		}
    	}
    	
    	
    	// Each entry in this list gives only a DRC index, which is passed to HeaIOLockList.
    	o = ht.get(HEA_IO_LOCK_LIST);
    	if (o != null) {
    		Object[] data = (Object[])o;
    		if (data.length != 0) {
        	    for(int i = 0; i < data.length; i++){
	                Hashtable table =  (Hashtable) data[i];
	                UnsignedInt32 heaIdPort = (UnsignedInt32) table.get(HEA_DRC_INDEX);
					
					((OmCecMgr)mSysMgr).HeaIOLockList(heaIdPort);
					
           	    }
    		}
    	}
    	
    	
    	System.out.println("END OF HEA ASYNC HANDLING");
    }


    /**
     * Reads the first four bytes of GBL_CHG_FLG as an int and handles each set bit while one lock
     * is held. Bits 0x20, 0x40, 0x200, 0x400 and 0x800 are tested on the full flag; the rest are
     * tested on its low byte, filterFlag. An early return still passes through the finally that
     * releases the lock.
     */
    private int phypGlobalChange(Hashtable parsePhypEvent) throws Exception {

         boolean lparMigCapChanged = false;
         boolean hypervisorStateChanged = false;
         boolean virtProcChanged = false;
         byte[] gblChgFlgBytes = (byte[]) parsePhypEvent.get(GBL_CHG_FLG);
         
         OmCecMgr cecSysMgr = (OmCecMgr) mSysMgr;
         int flag = 0;
         if (gblChgFlgBytes != null && gblChgFlgBytes.length > 0) {
             // ByteBuffer reads big-endian by default, so bytes 00 00 04 0D give 0x40D. An array
             // of 1 to 3 bytes throws BufferUnderflowException. A missing or empty array leaves
             // flag at 0, so a sub lock is still taken and 0 is returned.
             ByteBuffer byteBuf = ByteBuffer.wrap(gblChgFlgBytes);
             flag = byteBuf.getInt();
         }
   		 HMCLogger.log("gblChgFlg "+flag);
         Lock cecLock=null;
         int filterFlag = flag & 0xFF;

         // The all-I/O-finished notice is sent before any lock is taken, even when a later step
         // fails.
         if ((filterFlag & 0x10) != 0) {
             HMCLogger.log("phyp global change for all io async finish");
             cecSysMgr.allIoAsyncFinish();
         }

         try {
             HMCLogger.log("got the cimom cec lock1 in phyp event handler");
             // Bit 0x4 (an I/O drawer change) takes the same CEC Lock as the FSP handlers. Every
             // other combination takes CEC sub lock 5.
             if ((flag & 0x4) != 0 ) {
                 //IO drawer change takes the cimom cec lock instead of a cec sub lock
                 cecLock= Lock.getInstance("root/ibmhscS1_0", cecSysMgr.getCecName());
             }else {
                 cecLock=PIHscLockUtils.getCecSubLockInstance(cecSysMgr.getCecName(), 5);
             }
             cecLock.lock(4);

             // If phypMigCapChangedAction returns true, the method returns at once and the
             // remaining bits in this flag are not handled. phypStateChangedAction below does the
             // same.
             if ((flag & 0x40) != 0) {
                 HMCLogger.log("phyp global change hypervisor mig cap");
                 lparMigCapChanged = cecSysMgr.phypMigCapChangedAction();
                 if (lparMigCapChanged) {
                     HMCLogger.log("cec mig cap change already rebuilt the whole cec");
                     return REBUILD_CEC;
                 }
             }
             if ((filterFlag & 0x1) != 0) {
                 HMCLogger.log("phyp global change hypervisor state");
                 hypervisorStateChanged = cecSysMgr.phypStateChangedAction();
                 if (hypervisorStateChanged) {
                     HMCLogger.log("cec state change already rebuilt the whole cec");
                     return REBUILD_CEC;
                 }
             }
             // The VSwitch and WWPN refreshes only log their result, and handling goes on either
             // way.
             if(( flag & 0x20) != 0){
                 HMCLogger.log("PHYP Global Change Event: VSwitch configuration change");
                 //Refresh Hypervisor Repository objects 
                 boolean configChanged = cecSysMgr.vSwitchConfigChangedAction();
                 if(configChanged){
                	 HMCLogger.log("Refreshed VSwitch Repository objects.");
                 }
             }
             
             if(( flag & 0x800) != 0){
                 HMCLogger.log("PHYP Global Change Event: WWPN Info changed");
                 //Refresh WWPN Info in CEC Hypervisor Repository object
                 boolean configChanged = cecSysMgr.wwpnInfoChangedAction();
                 if(configChanged){
                	 HMCLogger.log("Refreshed WWPN Info in CEC Repository objects.");
                 }
             }
             
             // The virtual processor pool and memory pool actions return true when they rebuilt
             // the CEC, but unlike the two checks above they do not end the method.
             if ((filterFlag & 0x80) != 0) {
                 HMCLogger.log("phyp global change hypervisor virtual shared processor cap");
                 virtProcChanged = cecSysMgr.vsppConfigurationChangedAction();
                 if (virtProcChanged) {
                     HMCLogger.log("virtual processor pool change already rebuilt the whole cec");
                 }
             }
             if ((flag & 0x400) != 0) {
                 HMCLogger.log("phyp global change VRM config changed.");
                 boolean vrmConfChg = cecSysMgr.memPoolConfigChangedAction();
                 if (vrmConfChg) {
                     HMCLogger.log("mem pool change already rebuild the whole cec");
                 }
             }
             if ((flag & 0x200) != 0) {
                 HMCLogger.log("phyp global change max LPARs allowed per HCA change");
                 cecSysMgr.hcaMaxLparsChanged();
             }


             if ((filterFlag & 0x2) != 0) {
                 //cec avail resource changed
                 HMCLogger.log("phyp global change avail res");
                 cecSysMgr.cecAvailResChangedAction();
             }


             // Example: for flag 0x40D with phypStateChangedAction returning false,
             // memPoolConfigChangedAction runs for 0x400, then ioDrawerChangeAction runs and
             // REBUILD_IO is returned, so the 0x08 huge page/BSR branch below is never reached.
             if ((filterFlag & 0x04) != 0) {
                //iodrawer changed
                 HMCLogger.log("phyp global change IO drawer");
                 cecSysMgr.ioDrawerChangeAction();
                 return REBUILD_IO;
             }
             // The huge page action and the BSR action each run only when the CEC reports support
             // for it; either way HUGE_PAGE_MEMORY is returned.
             if ((filterFlag & 0x8) != 0) {
                 HMCLogger.log("phyp global change for Huge Page Memory or BSR");
                 if(cecSysMgr.isHugePageCommandSupported())
                 {
                	 HMCLogger.log("Huge page is supported");
                     cecSysMgr.hugePageMemoryChangedAction();
                 }
                 else{
                	 HMCLogger.log("Huge page commands are not supported so we are not calling huge page commands");
                 }
                      
                 if(cecSysMgr.isBsrSupported()){
                	 HMCLogger.log("BSR is supported");
                     cecSysMgr.bsrChangedAction();
                 }
                 else{
                	 HMCLogger.log("BSR commands are not supported so we are not calling bsr commands");
                 }

                 return HUGE_PAGE_MEMORY;
             }


             return 0;
         } finally {
             // cecLock is null only when getting the lock instance threw. That exception then
             // propagates to handlePHYPEvent after this log line.
             if (cecLock != null) {
                 try {
                     cecLock.unlock();
                     HMCLogger.log("released the cimom cec lock1 in phyp event handler");
                 } catch (Throwable e) {
                     e.printStackTrace();
                 }
             } else {
                 HMCLogger.log("could not get lock1  in phyp event handler");
             }
         }
    }
    

    /**
     * Handles each LPAR_CHG_LIST entry under a Lock keyed by the CEC name and the LPAR id as a
     * string, so each lock covers one partition only. A failure on one LPAR is printed and the
     * loop moves on to the next. A LPAR_NUM of null or 0 skips the list; otherwise the loop runs
     * over the list's own length.
     */
    private void phypLparChange(Hashtable parsePhypEvent) throws Exception {
        UnsignedInt16 num = (UnsignedInt16) parsePhypEvent.get(LPAR_NUM);
        HMCLogger.log("lparNum: " + num);
        Object[] chgLst = null;
        if (num != null && num.intValue() > 0) {
            HMCLogger.log("chg_list: " + parsePhypEvent.get(LPAR_CHG_LIST).getClass().getName());
            chgLst = (Object[]) parsePhypEvent.get(LPAR_CHG_LIST);


            for (int i = 0; i < chgLst.length; i++) {
                Hashtable table = (Hashtable) chgLst[i];
                int lparId = ((UnsignedInt16) table.get(LPAR_ID)).intValue();
                int lparChgFlag = ((UnsignedInt16) table.get(LPAR_CHG_FLG)).intValue();
                HMCLogger.log("lparId " + lparId + " changeFlag " + lparChgFlag);
                Lock lparLock = null;
                try {
                    //get cimom lpar lock
                    lparLock = Lock.getInstance("root/ibmhscS1_0", ((OmCecMgr)mSysMgr).getCecName(), lparId+"");
                    // lparChanged receives the raw change flag from the entry; this method does
                    // not look at its bits.
                    lparLock.lock(4);
                    HMCLogger.log("got the cimom lpar lock for lpar " + lparId + "  in phyp event handler");
                    ((OmCecMgr) mSysMgr).lparChanged(lparId, lparChgFlag);
                } catch (Throwable a) {
                    a.printStackTrace();
                } finally {
                    if (lparLock != null) {
                        HMCLogger.log("released the cimom lpar lock in phyp event handler");
                        try {
                            lparLock.unlock();
                        } catch (Throwable a) {
                            a.printStackTrace();
                        }
                    } else {
                        HMCLogger.log("could not get lpar lock for " + lparId + " in phyp event handler");
                    }
                }
            }
        }
    }


    /**
     * Takes CEC sub lock 12. When BUSSES is non-zero, the DATA mask is decoded into bus ids and
     * passed to ioInfoChanged with null as the first argument. Exceptions are not caught here;
     * they reach handlePHYPEvent's catch after the lock is released.
     */
    private void phypBusChange(Hashtable parsePhypEvent) throws Exception {
        Lock lock2 = null;
        try {
            lock2 = PIHscLockUtils.getCecSubLockInstance(((OmCecMgr) mSysMgr).getCecName(), 12);
            lock2.lock(4);
            HMCLogger.log("got the cimom cec lock2 in phyp event handler");

            UnsignedInt16 num = (UnsignedInt16) parsePhypEvent.get(BUS_MASK_LENGTH);
            HMCLogger.log("busMaskLen: " + num);
            if (num != null && num.intValue() > 0) {
                byte[] mask = (byte[]) parsePhypEvent.get(BUS_MASK);
                OmUtils utils = OmUtils.getInstance();
                // getIdVecFromTwinBitMask turns the bus mask into a Vector of ids, which is logged
                // and passed on as it is.
                Vector busIds = utils.getIdVecFromTwinBitMask(mask);
                HMCLogger.log("busIds: " + busIds);
                ((OmCecMgr) mSysMgr).ioInfoChanged(null, busIds);
            }
        } finally {
            if (lock2 != null) {
                try {
                    lock2.unlock();
                    HMCLogger.log("released the cimom cec lock2 in phyp event handler");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                HMCLogger.log("could not get lock2 in phyp event handler");
            }
        }
    }


    /**
     * Each acknowledge method sends one command through the command helper, with the FSP unique id
     * as correlator, and only prints a failure. An acknowledgement error therefore never leaves
     * the finally blocks in handleEvent.
     */
    private void acknowledgePHYPEvent(byte[] correlator) {
        try {
            //ack the phyp async event
            mSysMgr.getCmdHelper().lparAsyncAcknowledge(correlator);
        } catch (Throwable a) {
            a.printStackTrace();
        }
    }

    private void acknowledgeSmaEvent(byte[] correlator) {
        try {
            //ack the sma async event
            mSysMgr.getCmdHelper().smaAsyncAcknowledge(correlator);
        } catch (Throwable a) {
            a.printStackTrace();
        }
    }

    private void acknowledgeHEAEvent(byte[] correlator) {
        try {
            //ack the hea async event
            mSysMgr.getCmdHelper().heaAsyncAcknowledge(correlator);
        } catch (Throwable a) {
            a.printStackTrace();
        }
    }

    /**
     * Decodes MASK into LPAR ids with getIdListFromMask and updates each one under its own LPAR
     * lock. If lparVspChangedRecoveryHandling returns true for an id, the loop stops there:
     * lparVspChanged is not called for that id or any later one. A LENGTH of null or 0 returns at
     * once.
     */
    private void handleVspEvent(PIParseResponse parsedResp) {
        try {
            Hashtable parsePhypEvent = parsedResp.getParsedData(VSP_ASYNC_STATE_CHANGE);
            UnsignedInt16 length = (UnsignedInt16) parsePhypEvent.get(VSP_EVENT_LENGTH);
            if (length == null || length.intValue() == 0) {
                return;
            }
            byte[] b = (byte[]) parsePhypEvent.get(VSP_EVENT_MASK);

            int[] vspIds = OmUtils.getInstance().getIdListFromMask(b);
            for (int i = 0; i < vspIds.length; i++) {
            	if (((OmCecMgr)mSysMgr).lparVspChangedRecoveryHandling(vspIds[i])) {
            		break;
            	}
                Lock lparLock = null;
                try {
                    //get cimom lpar lock
                    lparLock = Lock.getInstance("root/ibmhscS1_0", ((OmCecMgr)mSysMgr).getCecName(), vspIds[i]+"");
                    lparLock.lock(4);
                    HMCLogger.log("got the cimom lpar lock for " + vspIds[i] + "  in vsp event handler");
                    ((OmCecMgr) mSysMgr).lparVspChanged(vspIds[i]);
                } catch (Throwable a) {
                    a.printStackTrace();
                } finally {
                    if (lparLock != null) {
                        try {
                            lparLock.unlock();
                            HMCLogger.log("released the cimom lpar lock in vsp event handler");
                        } catch (Throwable a) {
                            a.printStackTrace();
                        }
                    } else {
                        HMCLogger.log("could not get lpar lock for " + vspIds[i] + " in vsp event handler");
                    }
                }

            }
        } catch (Throwable a) {
            a.printStackTrace();
        }
    }

    private void acknowledgeVspEvent(byte[] correlator) {
        try {
            mSysMgr.getCmdHelper().vspAsyncAcknowledge(correlator);
        } catch (Throwable a) {
            a.printStackTrace();
        }
    }

    /**
     * Follows the same flow as handleVspEvent without the recovery check, so lparVspSrcChanged is
     * called for every id in the mask. The LPAR lock is keyed by mSysMgr.getSysName() and the id.
     */
    private void handleVspSrcEvent(PIParseResponse parsedResp) {
        try {
            Hashtable parsePhypEvent = parsedResp.getParsedData(VSP_SRC_ASYNC_STATE_CHANGE);
            UnsignedInt16 length = (UnsignedInt16) parsePhypEvent.get(VSP_EVENT_LENGTH);
            if (length == null || length.intValue() == 0) {
                return;
            }
            byte[] b = (byte[]) parsePhypEvent.get(VSP_EVENT_MASK);

            int[] vspIds = OmUtils.getInstance().getIdListFromMask(b);
            for (int i = 0; i < vspIds.length; i++) {
                Lock lparLock = null;
                try {
                    //get cimom lpar lock
                    lparLock = Lock.getInstance("root/ibmhscS1_0", mSysMgr.getSysName(), vspIds[i]+"");
                    lparLock.lock(4);
                    HMCLogger.log("got the cimom lpar lock for " + vspIds[i] + "  in vsp src event handler");
                    ((OmCecMgr) mSysMgr).lparVspSrcChanged(vspIds[i]);
                } catch (Throwable a) {
                    a.printStackTrace();
                } finally {
                    if (lparLock != null) {
                        try {
                            lparLock.unlock();
                            HMCLogger.log("released the cimom lpar lock in vsp event handler");
                        } catch (Throwable a) {
                            a.printStackTrace();
                        }
                    } else {
                        HMCLogger.log("could not get lpar lock for " + vspIds[i] + " in vsp event handler");
                    }
                }

            }
        } catch (Throwable a) {
            a.printStackTrace();
        }
    }

    private void acknowledgeVspSrcEvent(byte[] correlator) {
        try {
            mSysMgr.getCmdHelper().vspSrcAsyncAcknowledge(correlator);
        } catch (Throwable a) {
            a.printStackTrace();
        }
    }

    /**
     * While holding the CEC Lock, turns the parsed record into FspCodAsyncEventData, hands it to
     * codChanged, and then responds to single bits of its event mask. Bits 12, 13, 0 and 1 each
     * forward the raw payload to subscribers with 1 as first argument, so a mask with two of them
     * set sends the same payload twice.
     */
    private void handleCodEvent(byte[] data, PIParseResponse parsedResp) {
        Lock lock1 = null;

        String cecName = ((OmCecMgr) mSysMgr).getCecName();
        try {
            //Get CIMOM lock
            lock1 = Lock.getInstance("root/ibmhscS1_0", cecName);
            lock1.lock(4);
            
            // The command helper builds the CoD event data from the parsed response; the BitSet
            // from it drives every check below.
            FspCodAsyncEventData codAsyncEventData = mSysMgr.getCmdHelper().getCodAsyncEventData(parsedResp);
            BitSet eventMask = codAsyncEventData.getEventMask();
            
            ((OmCecMgr) mSysMgr).codChanged(codAsyncEventData);        
            
            //notify the event subscribers for these event types
            if (eventMask.get(12)) {
                handSvrEvtSubs(1, data);
            }
            if (eventMask.get(13)) {
                handSvrEvtSubs(1, data);
            }
            if (eventMask.get(0)) {
                handSvrEvtSubs(1, data);
            }
            if (eventMask.get(1)) {
                handSvrEvtSubs(1, data);
            }

            // Bit 2 carries messages. If at least one of them is meant to be displayed, an
            // OmCecSendCoDAsyncMsg is started and not waited for, so the CEC Lock may be released
            // while it is still sending.
            if (eventMask.get(2)) {
            	int msgListLength = codAsyncEventData.getMsgListLength().intValue();
            	if (msgListLength > 0) {
	                CodAsyncMsg[] msgList2 = codAsyncEventData.getMsgList();
	                //If displayable messages exist, send indications
	                if(handleCodMsgsNotDisplayed(cecName, msgListLength, msgList2)) {
	                	OmCecSendCoDAsyncMsg codAsyncMsgThread = new OmCecSendCoDAsyncMsg(cecName, (OmCecMgr)mSysMgr, msgList2, msgListLength);
	               		codAsyncMsgThread.start();
	                }
            	}
            }
            
            // Bit 9 runs phypStateChangedAction again, while the CoD handler still holds the CEC
            // Lock.
            if (eventMask.get(9)) {
                boolean cimomLockAcquired = true;
                ((OmCecMgr)mSysMgr).phypStateChangedAction();
            }

        } catch (Throwable a) {
            a.printStackTrace();
        } finally {
            if (lock1 != null) {
                try {
                    lock1.unlock();
                    HMCLogger.log("released the cimom cec lock in cod event handler");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                HMCLogger.log("could not get lock for cod event");
            }

        }

    }


    private void acknowledgeCodEvent(byte[] correlator) {
        try {
            mSysMgr.getCmdHelper().codAsyncAcknowledge(correlator);
        } catch (Throwable a) {
            a.printStackTrace();
        }
    }
    
    /**
     * Counts the messages whose destination is COD_MSG_DEST_NONE and returns true if any message
     * has a different destination: with 3 messages of which 2 are not displayed, 3 > 2 gives true.
     * msgListLength must not be larger than the array.
     */
    private boolean handleCodMsgsNotDisplayed(String cecName, int msgListLength, CodAsyncMsg[] codMsgList) {
    	int numMsgsNotDisplayed = 0;
        for (int j = 0; j < msgListLength; j++) {
            if (codMsgList[j].getMessageDestination().intValue() == COD_MSG_DEST_NONE) {
                numMsgsNotDisplayed += 1;
                
                // A utility processor usage message that is not displayed passes its first two
                // parameters to this CEC's UtilizationDataCollection and triggers a sample. This
                // happens only when collection is enabled and the message has at least two
                // parameters.
                if (codMsgList[j].getMessageId().intValue() == COD_UTILITY_PROC_USAGE_MSG) {
                    UtilizationDataCollection utilDataCol = UtilizationDataCollection.getInstance(cecName);
                    if (utilDataCol.isEnabled() == true && codMsgList[j].getNumberOfMsgParms().intValue() >= NUM_COD_UTILITY_PROC_USAGE_MSG_PARMS) {          
                        UnsignedInt16[] msgParms = codMsgList[j].getMessageParms();
                        utilDataCol.SystemUtilityCodProcUsage(msgParms[0], msgParms[1]);

                        utilDataCol.Sampling(new UnsignedInt8((short) 1));
                    }
                }
                
            }   
        }
        return (msgListLength > numMsgsNotDisplayed ? 
        		true : false);
    }

    /**
     * For each LPAR_CHG_LIST entry, calls lparMigChanged and then notifies subscribers with
     * association id 0x80000000 + lparId and the change flag as two big-endian bytes. For lparId 5
     * and flag 0x0102, that gives id 0x80000005 (negative as an int) and data {0x01, 0x02}. A
     * failing entry is printed and the other entries still run. LPAR_NUM is only logged.
     */
    private void handleMigEvent(PIParseResponse parsedResp) {
        try {
            Hashtable parsePhypEvent = parsedResp.getParsedData(MIG_ASYNC_STATE_CHANGE);
            UnsignedInt16 num = (UnsignedInt16) parsePhypEvent.get(LPAR_NUM);
            HMCLogger.log("lparNum: " + num);
            Object[] chgLst = null;
            HMCLogger.log("chg_list: " + parsePhypEvent.get(LPAR_CHG_LIST).getClass().getName());
            chgLst = (Object[]) parsePhypEvent.get(LPAR_CHG_LIST);


            for (int i = 0; i < chgLst.length; i++) {
                Hashtable table = (Hashtable) chgLst[i];
                int lparId = ((UnsignedInt16) table.get(LPAR_ID)).intValue();
                int lparChgFlag = ((UnsignedInt16) table.get(LPAR_CHG_FLG)).intValue();
                HMCLogger.log("lparId " + lparId + " mig changeFlag " + lparChgFlag);
                try {
                    ((OmCecMgr) mSysMgr).lparMigChanged(lparId, lparChgFlag);

                    //broadcast event to event subscribers
                    int assocId = 0x80000000 + lparId;
                    byte[] data = new byte[2];
                    data[0] = (byte) ((lparChgFlag >> 8) & 0xff);
                    data[1] = (byte) (lparChgFlag & 0xff);
                    handSvrEvtSubs(assocId, data);
                } catch (Throwable a) {
                    a.printStackTrace();
                }

            }
        } catch (Throwable a) {
            a.printStackTrace();
        }

    }

    private void acknowledgeMigEvent(byte[] correlator) {
        try {
            mSysMgr.getCmdHelper().migAsyncAcknowledge(correlator);
        } catch (Throwable a) {
            a.printStackTrace();
        }
    }

    private void acknowledgeReportCmdStatusEvent(byte[] correlator) {
        try {
            mSysMgr.getCmdHelper().acknowledgeReportCmdStatusAsync(correlator);
        } catch (Throwable a) {
            a.printStackTrace();
        }
    }
    
    /**
     * Sends the concurrent firmware update response with the FSP unique id. No other handling
     * exists for this event.
     */
    private void acknowledgeConcurrentFirmwareUpdateReportEvent(byte[] correlator) {
        try {
            mSysMgr.getCmdHelper().concurrentFirmwareUpdateResponse(correlator);
        } catch (Throwable a) {
            a.printStackTrace();
        }
    }

    /*
    lpar hypervisor pipe async from hypervisor */
    private int handleLparHypPipeEvent(byte[] data) {
        //need to get request id from the payload
        long reqId = 0;
        // Builds the request id from payload bytes 48-55 as a big-endian unsigned value: bytes 00
        // 00 00 00 00 00 01 2C give 0x12C. Only the low 32 bits remain after the int casts. That
        // value goes to the command manager and is also returned for use in the acknowledgement.
        long mask = 0xFF;
        for (int i = 48; i < 56; i++) {
            HMCLogger.log("payload[" + i + "] = " + data[i]);
            reqId = (reqId << 8) | (data[i] & mask);
        }
        HMCLogger.log("Is handleLparHypPipeEvent id is: " + Integer.toHexString((int) reqId));

        // The command manager is called with the request id before processLparGroupResponse
        // handles the payload. Any failure is printed, and the request id is still returned.
        try {
            //need to notify the cmd mgr so that the remaining lpar hypervisor pipe
            //async can be sent to hmc.
            mSysMgr.getCmdMgr().getHypPipeAsychCmd((int) reqId);
            Hashtable parsedData = null;

            int respCode = mSysMgr.getCmdMgr().processLparGroupResponse(data, (int) reqId);

            HMCLogger.log("cmd mgr returns " + respCode);
        } catch (Throwable a) {
            a.printStackTrace();
        }
        return (int) reqId;
    }

    /**
     * dataLength holds the request id from handleLparHypPipeEvent, or 0 if it threw.
     */
    private void acknowledgeLparHypPipeResponse(byte[] correlator, int dataLength) {
        try {
            HMCLogger.log("calling lparHypPipeResponseAcknowledge()");
            HMCLogger.log("correlator ID: " + correlator);
            HMCLogger.log("request ID: " + dataLength);
            mSysMgr.getCmdHelper().lparHypPipeResponseAcknowledge(correlator, dataLength);
        } catch (Throwable a) {
            a.printStackTrace();
        }
    }

    /**
     * Extracts the request id the same way as handleLparHypPipeEvent, but from bytes 32-39. The
     * command type stored for that id names the record layout used to parse the response. A
     * response code of 1 from processGroupResponse passes the parsed data to handleDiscardMsg.
     */
    private int handleHypervisorPipeEvent(byte[] data, PIParseResponse parsedResp) {
        //need to get request id from the payload
        long reqId = 0;
        long mask = 0xFF;
        for (int i = 32; i < 40; i++) {
            HMCLogger.log("payload[" + i + "] = " + data[i]);
            reqId = (reqId << 8) | (data[i] & mask);
        }
        HMCLogger.log("Is handleHypervisorPipeEvent id is: " + Integer.toHexString((int)reqId));

  
        try {
        	  //need to notify the cmd mgr so that the remaining async can be sent to hmc.
        	  String asyncCmdType = mSysMgr.getCmdMgr().getHypPipeAsychCmd((int)reqId);
        	  Hashtable parsedData = null;
        	  // If getHypPipeAsychCmd returns null, equals throws a NullPointerException here. The
        	  // outer catch prints it, and the request id is still returned.
        	  if (asyncCmdType.equals(HYPER_PIPE_RESP_ASYNC_EXCH_CAPS)) {
					/*
					 * Exchange capabilities response; if it cannot be parsed as such,
					 * parse it again as a plain hypervisor pipe response
					 */
				try {
    					parsedData = parsedResp.getParsedData(asyncCmdType);
          		HMCLogger.log("The parsed data is: "+parsedData);
        	} catch (Throwable e2) {
				HMCLogger.log("EXCHANGE CAPS PARSE ERROR!");
				e2.printStackTrace();
        		
            			// try parsing again if wrong async command
            			PIParseResponse parsedResp2 = new PIParseResponse(data);
            			// The fallback parse builds a new PIParseResponse from the raw payload
            			// instead of reusing parsedResp after its failed parse. If this parse also
            			// fails, the outer catch ends processing before processGroupResponse.
            			parsedData = parsedResp2.getParsedData(HYPER_PIPE_RESP_ASYNC);
          			HMCLogger.log("Retry - the parsed data is: "+parsedData);
          		}

        	} else {
					parsedData = parsedResp.getParsedData(asyncCmdType);
					HMCLogger.log("The parsed data is: "+parsedData);
        	  }

    		int respCode = mSysMgr.getCmdMgr().processGroupResponse(data, (int)reqId);
    		HMCLogger.log("cmd mgr returns "+respCode);
    		
    		if (respCode == 1) {
    			HMCLogger.log("calling handleDiscardMsg");
    			((OmCecMgr) mSysMgr).handleDiscardMsg(parsedData, (int) reqId);
    		} 
        }catch (Throwable a) {
    		a.printStackTrace();
    	}

        return (int) reqId;
    }

    /**
     * As with the LPAR variant, dataLength holds the request id from handleHypervisorPipeEvent, or
     * 0.
     */
    private void acknowledgeHypPipeResponse(byte[] correlator, int dataLength) {
        try {
            HMCLogger.log("calling hypPipeResponseAcknowledge()");
            HMCLogger.log("correlator ID: " + correlator);
            HMCLogger.log("request ID: " + dataLength);
            mSysMgr.getCmdHelper().hypPipeResponseAcknowledge(correlator, dataLength);
        } catch (Throwable a) {
            a.printStackTrace();
        }
    }

    /**
     * Parses the CCM payload with FspCcmAsyncInfo and sends the result as an indication. The parse
     * format depends on isFspCmCommandSupported(70), which is checked only when the CM capability
     * list is not empty. Event type 1 sends its SRC data as indication 306. Types 37137 and 37134
     * send completion data as 307 and 313, but only when its HMC_ID equals the id held by
     * HWSvrSocket. Otherwise, and for unknown types, the event is only traced.
     */
    private void handleCcmChangeEvent(byte[] data) {
        TRC("CCM_EV ->> handleCcmChangeEvent");
        try {
            //verify observe firmware supports it or not
            boolean isFwGte37 = false;
            if (!((OmCecMgr) mSysMgr).isCmInterfaceCapabiltyEmpty()) {
                isFwGte37 = ((OmCecMgr) mSysMgr).isFspCmCommandSupported(70);
            }
            FspCcmAsyncInfo ccmInfo = FspCcmAsyncInfo.getCcmInfoFromAsync(data, isFwGte37);
            int eventType = ccmInfo.getEventType();
            String svrHmcId = HWSvrSocket.getInstance().getHmcId();
            TRC("CCM_EV eventType=" + eventType);

            Hashtable evData = null;
            if (eventType == 1) {
                evData = ccmInfo.getSrcData();
                HSCEventIndicationMgr.getInstance().sendIndication
                        (306,
                                mSysMgr.getObject(), evData);
            } else if (eventType == 37137) {
                evData = ccmInfo.getCompData();
                String evHmcId = (String) evData.get("HMC_ID");
                // A missing HMC_ID counts as a mismatch, so the indication is not sent.
                if (evHmcId != null && evHmcId.equals(svrHmcId)) {
                    HSCEventIndicationMgr.getInstance().sendIndication
                            (307,
                                    mSysMgr.getObject(), evData);
                } else {
                    TRC("CCM_EV: hmc id is different hmcid:" + evHmcId
                            + "hdwr_svr hmcid:" + HWSvrSocket.getInstance().getHmcId());
                }
            } else if (eventType == 37134) {
                evData = ccmInfo.getCompData();
                String evHmcId = (String) evData.get("HMC_ID");
                if (evHmcId != null && evHmcId.equals(svrHmcId)) {
                    HSCEventIndicationMgr.getInstance().sendIndication
                            (313,
                                    mSysMgr.getObject(), evData);
                } else {
                    TRC("CCM_EV WARN: different hmc id:" + evHmcId +
                            " hdwr_svr hmcid:" + svrHmcId);
                }
            } else {
                TRC("CCM_EV WARN: Unknown eventType =" + eventType);
            }
            TRC("evData=" + evData);
        } catch (Throwable e) {
            handleError(e);
        }
        TRC("CCM_EV: <<- handleCcmChangeEvent");
    }

    /**
     * Parses the payload as PHYP_REPORT_CMD_STATUS_DATA and copies each field into a plain
     * Hashtable as a Java type: Integer, Short, Long, the token as a base-16 string, and the raw
     * byte array. Missing fields are logged and left out. Indication 310 is sent with whatever was
     * found, even if the table is empty.
     */
    private void handleReportCmdStatusEvent(byte[] data) {
        TRC("CCM_EV: <<- handleReportCmdStatusEvent");
        try {
            Hashtable evData = new Hashtable();
            Hashtable hData = PIParseResponse.
                    parseByCmd("PHYP_REPORT_CMD_STATUS_DATA", data);
            UnsignedInt16 retCode = (UnsignedInt16) hData.get("RETURN_CODE");
            UnsignedInt8 percent = (UnsignedInt8) hData.get("PERCENTAGE");
            UnsignedInt32 progCode = (UnsignedInt32) hData.get("PROGRESS_CODE");
            UnsignedInt64 token = (UnsignedInt64) hData.get("TOKEN");
            byte[] byteArray = (byte[]) hData.get("ADDL_RETURN_CODE_DATA");

            if (retCode != null) {
                evData.put("RETURN_CODE", new Integer(retCode.intValue()));
            } else {
                HMCLogger.log("WARN: null retCode in PHYP_REPORT_CMD_STATUS_DATA");
            }
            if (percent != null) {
                evData.put("PERCENTAGE", new Short(percent.shortValue()));
            } else {
                HMCLogger.log("WARN: null percent in PHYP_REPORT_CMD_STATUS_DATA");
            }
            if (progCode != null) {
                evData.put("PROGRESS_CODE", new Long(progCode.longValue()));
            } else {
                HMCLogger.log("WARN: null progressCode in PHYP_REPORT_CMD_STATUS_DATA");
            }
            if (token != null) {
                evData.put("TOKEN", token.toString(16));
            } else {
                HMCLogger.log("WARN: null token in PHYP_REPORT_CMD_STATUS_DATA");
            }
            if (byteArray != null) {
                evData.put("ADDL_RETURN_CODE_DATA", byteArray);
            } else {
                HMCLogger.log("WARN: null byteArray in PHYP_REPORT_CMD_STATUS_DATA");
            }

            HSCEventIndicationMgr.getInstance().sendIndication
                    (310,
                            mSysMgr.getObject(), evData);
            HMCLogger.log("CCM_EV: PHYP_REPORT_CMD_STATUS_DATA=" + evData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        TRC("CCM_EV: ->> handleReportCmdStatusEvent");
    }

    /**
     * Clones the CEC object before updatePowerSaving, so sendModifiedIndication receives the old
     * state. The indication is sent only when the update reports a change. Unchecked exceptions
     * are not caught here and reach handleFSPEvent's caller.
     */
    private void handlePowerSavingModeChange() {
        try {
            OmCecInstUpdater updater = new OmCecInstUpdater((OmCecMgr) mSysMgr);
            RObject preObject = (RObject) mSysMgr.getObject().clone();
            if (updater.updatePowerSaving()) {
                ((OmCecMgr) mSysMgr).sendModifiedIndication(preObject);
            }
        } catch (RException ex) {
            ex.printStackTrace();
        } catch (PIHscCmdMgrException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Sends trace text to HMCLogger.log. The CCM and report status handlers use it.
     */
    private void TRC(String msg) {
        HMCLogger.log(msg);
    }  	
    
}
