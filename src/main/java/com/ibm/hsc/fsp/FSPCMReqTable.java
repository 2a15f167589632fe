/*
 * Tracks outstanding requests keyed by request id. Each request is stored as an FSPCMReqTableEntry
 * in this table itself, with two side indexes: group id to a Vector of request ids, and command id
 * to request id. Group rows added by the seven-argument addRow fill both indexes, while single
 * rows carry a FspCmdToken and event type and stay out of them. Lookups by group or command id go
 * through the indexes back to this table, and deleteRow unwinds both indexes before removing the
 * row. clear wakes or interrupts the threads recorded in the rows as it drops them.
 */
package com.ibm.hsc.fsp;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.util.HardwareServerMessage;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class FSPCMReqTable extends Hashtable
{
    /**
     * Maps group id to a Vector of request ids in the order they were added; only group rows fill
     * it.
     */
    private Hashtable _groupIdTable = null;
    /**
     * Maps command id to request id; a later row with the same command id replaces the earlier
     * mapping.
     */
    private Hashtable _cmdIdTable = null;
    
    public FSPCMReqTable()
    {
        _groupIdTable = new Hashtable();
        _cmdIdTable = new Hashtable();
    }
    
    /**
     * Single-request row: the entry gets group and command id -1, so the side indexes are left
     * untouched.
     */
    public synchronized void addRow(int reqId, String cmd, Thread thread, FspCmdToken cmdToken, int eventType) {
        put(new Integer(reqId), new FSPCMReqTableEntry(reqId, cmd, thread, cmdToken, eventType));
    }

    public synchronized void addRow(int reqId, String cmd, String asynchCmd,Thread thread, 
                                          int groupId, int cmdId, FSPCMRespHdlr respHdlr)
    {
        put(new Integer(reqId), new FSPCMReqTableEntry(reqId, cmd, asynchCmd,thread, groupId,
                                                       cmdId, respHdlr));
        
        
        // Reuses the group's existing list so rows of one group accumulate; for example, reqIds 5
        // then 7 in group 2 give [5, 7].
        Vector rowList = (Vector) _groupIdTable.get(new Integer(groupId));
        
        if (rowList == null) {
            rowList = new Vector();
        }
        
        rowList.addElement(new Integer(reqId));
        _groupIdTable.put(new Integer(groupId), rowList);
        _cmdIdTable.put(new Integer(cmdId), new Integer(reqId));
    }
    
    public synchronized void deleteRow(int reqID)
    {
        // deleteRow expects the row to exist. The entry is read first because its group and
        // command ids locate the index entries to remove.
        FSPCMReqTableEntry reqEntry = (FSPCMReqTableEntry) get(new Integer(reqID));
        int groupId = reqEntry.getGroupId();
        
        if (groupId != -1)
        {
            Vector rowList = (Vector) _groupIdTable.get(new Integer(groupId));
            
            // Removes only the first matching request id from the group's list. The group key
            // stays even when its list becomes empty, and getByGroupId treats that as no group.
            for (Iterator i = rowList.iterator();i.hasNext();) {
                try {
                    int reqIdInRow = ((Integer) i.next()).intValue();
                
                    if (reqID == reqIdInRow)
                    {
                        i.remove();
                        break;
                    }
                } catch (Throwable t) {
                }
            }
        }
        
        int cmdId = reqEntry.getCmdId();
        
        if (cmdId != -1) {
            _cmdIdTable.remove(new Integer(cmdId));
        }
        
        // The row is taken out of the main table only after both indexes are updated.
        super.remove(new Integer(reqID));
    }

    /**
     * Replaces the row through put, so a non-entry value is refused; returns the previous entry or
     * null.
     */
    public synchronized FSPCMReqTableEntry updateRow(int reqID, 
                                                                  FSPCMReqTableEntry newReqEntry)
    {
        return ((FSPCMReqTableEntry) put(new Integer(reqID), newReqEntry));
    }

    
    public synchronized void setResponse(int reqID, HardwareServerMessage resp)
    {
       ((FSPCMReqTableEntry) get(new Integer(reqID))).setResp(resp);
    }

    public Object get(Object byeKey) {
        return super.get(byeKey);
    }

    /**
     * Only FSPCMReqTableEntry values are stored; any other value is dropped and null returned, so
     * every value read back can be cast to the entry type.
     */
    public synchronized Object put(Object key, Object val) {
        if (val instanceof FSPCMReqTableEntry) {
            return super.put(key, val);
        } else {
            return null;
        }
    }

    public boolean isGroupCmd(int reqID)
    {
        boolean isGroupCmd = false;
        
        FSPCMReqTableEntry entry = (FSPCMReqTableEntry) get(new Integer(reqID));
        
        if (entry != null) {
            // Group rows are those whose group id is not -1; an unknown request id gives false.
            isGroupCmd = (entry.getGroupId() != -1);
        }
        
        return isGroupCmd;
    }

    public int[] getByGroupId(int groupId)
    {
        Vector v = (Vector) _groupIdTable.get(new Integer(groupId));
        
        // Returns null both for an unknown group and for one whose list was emptied by deleteRow,
        // which is what emptyGroup relies on.
        if ((v == null) || (v.size() == 0)) {
            return null;
        }
         
        int[] cmd = new int[v.size()];
        
        for (int i=0;i< v.size(); i++) {
            cmd[i] = ((Integer) v.elementAt(i)).intValue();
        }
        return cmd;
    }

    public int[] getCmdIds(int groupId)
    {
        Vector v = (Vector) _groupIdTable.get(new Integer(groupId));
        
        // Unlike getByGroupId, an emptied group yields a zero-length array rather than null.
        if (v == null) {
            return null;
        }
        
        int[] cmds = new int[v.size()];
        
        for (int i=0; i<v.size(); i++) {
            int reqId = ((Integer) v.elementAt(i)).intValue();
            // Maps each request id in the group back through the main table to its command id.
            FSPCMReqTableEntry entry = (FSPCMReqTableEntry) get(new Integer(reqId));
            cmds[i] = entry.getCmdId();
        }
        
        return cmds;
    }

    public FSPCMReqTableEntry getByCmdId(int cmdID)
    {
       try {
           // An unknown command id gives a null key, and Hashtable.get(null) throws
           // NullPointerException, which the catch turns into a null result.
           return (FSPCMReqTableEntry) get(_cmdIdTable.get(new Integer(cmdID)));
       } catch(Throwable t) {
           return null;
       }
    }
    
    public boolean emptyGroup(int groupId)
    {
        return getByGroupId(groupId) == null;
    }

    public void dumpTable() {
       HMCLogger.log("==== BEGIN ===");
       Enumeration e = keys();
       FSPCMReqTableEntry nextEntry;
       
       while (e.hasMoreElements()) {
           nextEntry = (FSPCMReqTableEntry) get(e.nextElement());
           HMCLogger.log("Next Entry = " + nextEntry);
       }
       
       HMCLogger.log("==== END ===");
    }

    /**
     * Type 1 or 3 processes every row; any other type keeps rows with event type 1
     * (HARDWARE_SERVER_EVENT) and processes the rest.
     */
    public void clear(int type) {
        Enumeration e = keys();
        Vector notifyList = new Vector();
        
        while (e.hasMoreElements()) {
            Object nextKey = e.nextElement();
            FSPCMReqTableEntry nextEntry = (FSPCMReqTableEntry) get(nextKey);
            
            if (nextEntry == null) {
                continue;
            }
            
            if (((type == 1) || (type == 3)) || (nextEntry.getEventType() != 1)) 
            {
                Thread nextThread = nextEntry.getReqThread();
                
                // The first group row seen for a thread queues that thread for a single interrupt
                // after the loop. Other rows, including later group rows of an already queued
                // thread, are woken through their token, or interrupted directly when they have
                // none.
                if ((nextEntry.getGroupId() != 
                     -1) && 
                    (!notifyList.contains(nextThread)) )
                {
                    notifyList.addElement(nextThread);
                } else {
                    FspCmdToken entryCmdToken = nextEntry.getCmdToken();
                    if ( entryCmdToken != null)      
                    {
                        HMCLogger.log("wakeup thread " + nextThread.getName());
                        entryCmdToken.wakeup();
                    }
                    else
                    {
                        HMCLogger.log("interrupt thread " + nextThread.getName());
                        nextThread.interrupt();
                    }
                }
                // Removes only the main-table row; the group and command indexes are not touched
                // here.
                remove(nextKey);
            }

        } // end of while loop

       // Each queued group thread is interrupted once, after all rows are handled.
       for (int i = 0; i < notifyList.size(); i++) {
            Thread nextThread = (Thread) notifyList.elementAt(i);
            HMCLogger.log("interrupt group thread " + nextThread.getName());
            nextThread.interrupt();
        }

       // For types 1 and 3 the main table is emptied as well.
       if ((type == 1) || (type == 3)) {
           super.clear();
       }
       
    }
}
