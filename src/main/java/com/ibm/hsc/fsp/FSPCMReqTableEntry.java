/*
 * Holds the state of one outstanding request: its ids, command strings, requesting thread,
 * response, exception and how it is completed. Single rows use -1 for group and command id and may
 * carry a FspCmdToken. Group rows take both ids plus a FSPCMRespHdlr and are typed
 * GROUP_PHYP_EVENT. The response and exception are filled in later through setters.
 */
package com.ibm.hsc.fsp;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;

public class FSPCMReqTableEntry
{
    private int _reqId;
    private String _cmd;
    private String _asynchCmd;
    private Thread _reqThread;
    private Object _resp;
    private int _groupId;
    private int _cmdId;
    private FspCmdToken _cmdToken = null;
    private FSPCMRespHdlr _respHdlr;
    private PIHscCmdMgrException _exception;
    /**
     * Defaults to 0 (REG_FSP_PHYP_EVENT) unless the token constructor passes a type or the group
     * constructor sets GROUP_PHYP_EVENT.
     */
    private int _eventType = 0;
    
    /**
     * Event types; FSPCMReqTable.clear keeps HARDWARE_SERVER_EVENT rows unless it is called with
     * type 1 or 3.
     */
    public static final int REG_FSP_PHYP_EVENT = 0;
    public static final int HARDWARE_SERVER_EVENT = 1;
    public static final int GROUP_PHYP_EVENT = 2;
    
    /**
     * Plain request with no token, group, command id or handler; the event type stays 0.
     */
    public FSPCMReqTableEntry(int reqId, String cmd, Thread reqThread) {
        _reqId = reqId;
        _cmd = cmd;
        _reqThread = reqThread;
        _exception = null;
        _resp = null;
        _groupId = -1;
        _cmdId = -1;
        _respHdlr = null;
    }

     /**
      * Only constructor that sets a FspCmdToken, which FSPCMReqTable.clear uses to wake the waiter
      * instead of interrupting its thread.
      */
     public FSPCMReqTableEntry(int reqId, String cmd, Thread reqThread, FspCmdToken cmdToken, int eventType) {
        _reqId = reqId;
        _cmd = cmd;
        _reqThread = reqThread;
        _exception = null;
        _resp = null;
        _cmdToken = cmdToken;	
        _groupId = -1;
        _cmdId = -1;
        _respHdlr = null;
        _eventType = eventType;
    }
    
    public FspCmdToken getCmdToken() {
        return _cmdToken;
    }
    
    /**
     * Group row; the token stays null, so FSPCMReqTable.clear interrupts the thread rather than
     * waking a token.
     */
    public FSPCMReqTableEntry(int reqId, String cmd, String asynchCmd,
                              Thread reqThread, int groupId, int cmdId,
                              FSPCMRespHdlr respHdlr)
    {
        _reqId = reqId;
        _cmd = cmd;
        _asynchCmd = asynchCmd;
        _reqThread = reqThread;
        _groupId = groupId;
        _cmdId = cmdId;
        _respHdlr = respHdlr;
        _resp = null;
        _exception = null;
        _eventType = GROUP_PHYP_EVENT;
    }
    
    public int getGroupId() {
        return _groupId;
    }
    
    public int getCmdId()
    {
        return _cmdId;
    }
    
    public int getReqId()
    {
        return _reqId;
    }
    
    public Thread getReqThread()
    {
        return _reqThread;
    }
   
    public Object getResp()
    {
        return _resp;
    }
    
    public FSPCMRespHdlr getRespHdlr()
    {
        return _respHdlr;
    }
    
    public void setCmdId(int cmdId)
    {
        _cmdId = cmdId;
    }
    
    public void setReqId(int reqId)
    {
        _reqId = reqId;
    }
    
    public void setReqThread(Thread t)
    {
        _reqThread = t;
    }

    public void setResp(Object resp)
    {
        _resp = resp;
    }

    public void setRespHdlr(FSPCMRespHdlr respHdlr)
    {
        _respHdlr = respHdlr;
    }

    public void setGroupId(int groupId) {
        _groupId = groupId;
    }

    /**
     * Leaves out the command strings, token, exception and event type.
     */
    public String toString() {
       return "reqID=" + _reqId + " reqThread=" + _reqThread + " resp=" + _resp 
              +  " groupID=" + _groupId + " cmdID=" + _cmdId + " respHdlr=" + _respHdlr;
    }

    public void setException(PIHscCmdMgrException ex) {
        _exception = ex;
    }
    
    public PIHscCmdMgrException getException() {
        return _exception;
    }

    public String getCmd() {
        return _cmd;
    }

    public void setCmd( String cmd ) {
        _cmd = cmd;
    }
    
    public String getAsynchCmd() {
        return _asynchCmd;
    }

    public int getEventType() {
        return _eventType;
    }

}
