package com.ibm.hsc.fsp;

import java.util.Hashtable;

public interface FSPCMRespHdlr
{
    /**
     * Ack codes come from processAck; the comments say which table entries get removed.
     */
    public static final int ACK_SUCCESS = 0;           /* do not remove */
    public static final int ACK_FAIL_AND_REMOVE = 1;   /* remove ack and resp entriess */
    public static final int ACK_FAIL_BUT_KEEP = 2;     /* remove ack but keep resp entry*/
    
    /**
     * Resp codes come from processResp; they choose whether to keep the entry and whether
     * processing continues.
     */
    public static final int  RESP_SUCCESS_AND_CONTINUE = 0;         /* rm rsp entr and cnt pro*/
    public static final int  RESP_SUCCESS_BUT_HALT = 1;             /* rm rsp entry and stp proc*/
    public static final int RESP_FAIL_BUT_CONTINUE = 2;             /* keep resp entry and cnt pro*/
    public static final int RESP_FAIL_AND_HALT = 3;                 /* keep resp entry and stp proc*/

    public int processAck(Hashtable ackCodes, int cmdId);
    public int processResp(Hashtable ackCodes, int cmdId);
    public int processLparResp(Hashtable ackCodes, int cmdId);
}
