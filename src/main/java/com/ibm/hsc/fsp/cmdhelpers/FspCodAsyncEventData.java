/*
 * Decodes the COD_ASYNC_STATE_CHANGE asynchronous event from a parsed response into an event
 * bitmask and an array of CodAsyncMsg entries. getCodAsyncEventData pulls the event's table from
 * PIParseResponse and turns the raw mask bytes into a BitSet with ByteUtilities. It then walks the
 * message list, copying each message's destination, ID and parameter values. The public bit
 * constants index into that BitSet, and the getters and toString expose the decoded state.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.PIParseResponse;

import java.io.IOException;
import java.util.BitSet;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class FspCodAsyncEventData {

    private BitSet mEventMask;
    private UnsignedInt8 mMsgListLength;
    /**
     * Sized by mMsgListLength; toString relies on the two being set together.
     */
    private CodAsyncMsg[] mMsgList;

    private static final String COD_ASYNC_STATE_CHANGE =
            "COD_ASYNC_STATE_CHANGE";
    private static final String COD_EVT_MASK = "COD_EVT_MASK";
    private static final String MSG_LIST_LENGTH = "MSG_LIST_LENGTH";
    private static final String COD_MSG_LIST = "COD_MSG_LIST";
    private static final String MSG_DESTINATION = "MSG_DESTINATION";
    private static final String MSG_ID = "MSG_ID";
    private static final String MSG_PARM_LIST_LENGTH = "MSG_PARM_LIST_LENGTH";
    private static final String PARM_LIST = "PARM_LIST";
    private static final String MSG_PARM = "MSG_PARM";

    /*
     * Bit indexes into the event mask bitset
     */
    public final static int COD_KEY_PROCESSING_SUCCESS_EVT_BIT = 0;
    public final static int COD_KEY_PROCESSING_FAILURE_EVT_BIT = 1;
    public final static int COD_DISPLAY_MSG_EVT_BIT = 2;
    public final static int COD_ONOFF_PROC_STATE_CHANGE_EVT_BIT = 3;
    public final static int COD_ONOFF_MEM_STATE_CHANGE_EVT_BIT = 4;
    public final static int COD_METERED_PROC_STATE_CHANGE_EVT_BIT = 5;
    public final static int COD_UTILITY_PROC_STATE_CHANGE_EVT_BIT = 6;
    public final static int COD_TRIAL_PROC_STATE_CHANGE_EVT_BIT = 7;
    public final static int COD_TRIAL_MEM_STATE_CHANGE_EVT_BIT = 8;
    public final static int COD_STATE_CHANGE_EVT_BIT = 9;
    public final static int COD_CAPABILITIES_CHANGE_EVT_BIT = 10;
    /**
     * No constant is defined for index 11; the indexes jump from 10 to 12.
     */
    public final static int FOD_KEY_PROCESSING_SUCCESS_EVT_BIT = 12;
    public final static int FOD_KEY_PROCESSING_FAILURE_EVT_BIT = 13;
    public final static int NODE_CCM_COMPLETE_EVT_BIT = 14;

    public String toString() {
        String eventMask = "eventMask = ";
        String msgListLength = "msgListLength = ";
        String msgList = "msgList = ";
        if (mEventMask != null) {
            eventMask += mEventMask.toString();
        }
        if (mMsgListLength != null) {
            msgListLength += mMsgListLength.toString();
        }
        if (mMsgList != null) {
            // The loop bound comes from the declared length, which getCodAsyncEventData assigns
            // together with the array, so both are set here.
            for (int i = 0; i < mMsgListLength.intValue(); i++) {
                msgList += mMsgList[i].toString() + " ";
            }
        }
        return eventMask + "; " + msgListLength + "; " + msgList;
    }

    /**
     * COD_ASYNC_STATE_CHANGE
     *
     */
    public FspCodAsyncEventData getCodAsyncEventData(PIParseResponse response)
            throws IOException {
        Hashtable hashtable;

        // PIParseResponse may throw IOException; the returned table must contain every key read
        // below.
        hashtable = response.getParsedData(COD_ASYNC_STATE_CHANGE);
        mEventMask = ByteUtilities.byteArrayToBitSet(
                (byte[]) hashtable.get(COD_EVT_MASK));
        mMsgListLength = (UnsignedInt8)
                hashtable.get(MSG_LIST_LENGTH);
        // The declared message count sets both the array size and the loop bound, so COD_MSG_LIST
        // must hold at least that many Hashtable entries.
        mMsgList = new CodAsyncMsg[mMsgListLength.intValue()];
        Object codMsgList[] = (Object[]) hashtable.get(COD_MSG_LIST);
        for (int i = 0; i < mMsgListLength.intValue(); i++) {
            CodAsyncMsg msg = new CodAsyncMsg();
            Hashtable tmpHash = (Hashtable) codMsgList[i];
            // CodAsyncMsg fields are assigned directly rather than through a constructor.
            msg.mDestination = (UnsignedInt16) tmpHash.get(MSG_DESTINATION);
            msg.mMsgId = (UnsignedInt16) tmpHash.get(MSG_ID);
            msg.mParmListLength = (UnsignedInt8) tmpHash.get(MSG_PARM_LIST_LENGTH);
            // The array is sized by MSG_PARM_LIST_LENGTH but filled by walking PARM_LIST, so the
            // received list must not exceed the declared count; e.g. a length of 3 with 2 entries
            // fills slots 0 and 1 and leaves slot 2 null.
            msg.mParmList = new UnsignedInt16[msg.mParmListLength.intValue()];
            Object parmList[] = (Object[]) tmpHash.get(PARM_LIST);
            for (int index = 0; index < parmList.length; index++) {
                Hashtable parmHash = (Hashtable) parmList[index];
                msg.mParmList[index] = (UnsignedInt16) parmHash.get(MSG_PARM);
            }
            mMsgList[i] = msg;
        }
        return this;
    }

    /*
    * Get the bit mask in a bitset
    * check bitMask.get(FspCodAsyncEventData.COD_KEY_PROCESSING_SUCCESS_EVT_BIT),
    * if true set specific action or check more bits
    */
    public BitSet getEventMask() {
        // Callers get the stored BitSet itself, so any bits they change alter this object's mask.
        return mEventMask;
    }

    public UnsignedInt8 getMsgListLength() {
        return mMsgListLength;
    }

    public CodAsyncMsg[] getMsgList() {
        // The stored array itself is returned, so changes to its slots show up in this object.
        return mMsgList;
    }
}
