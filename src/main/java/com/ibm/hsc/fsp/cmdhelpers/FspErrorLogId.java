/*
 * Asks the FSP for the current platform event log entry id of a given entry number through
 * FSPCmdMgr and wraps the returned log entry id and PLID in a new PlatformEventLogBean. The two
 * overloads differ only in whether a specific FSP side is passed to the command.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.propertybean.sys.PlatformEventLogBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

/** This class handles the GET_CURRENT_FSP_LOG_ENTRY_ID command. 
  This is a FSP command.**/

public class FspErrorLogId {
    private static final String GET_CURRENT_FSP_LOG_ENTRY_ID = "GET_CURRENT_FSP_LOG_ENTRY_ID";

    /**
     * Keys read from the response Hashtable; their values are cast to UnsignedInt32, so an absent
     * key hands null to addEvent.
     */
    private static final String LOG_ENTRY_ID = "LOG_ENTRY_ID";
    private static final String PLID = "PLID";

    FspErrorLogId() {
    }

    PlatformEventLogBean getCurrentFspLogEntryIdCmd(FSPCmdMgr mgr,
                                                    UnsignedInt16 mEntryNumulative) throws PIHscServerException {
       
        // The entry number is sent as its string form, the command's only argument.
        Hashtable res =
            mgr.doFSPCommand(GET_CURRENT_FSP_LOG_ENTRY_ID,
                             new String[] { mEntryNumulative.toString() });

        PlatformEventLogBean pelog = new PlatformEventLogBean();

     
        // The returned bean holds this single event.
        pelog.addEvent((UnsignedInt32)res.get(LOG_ENTRY_ID), (UnsignedInt32)res.get(PLID));

        return pelog;
    }

    PlatformEventLogBean getCurrentFspLogEntryIdCmd(FSPCmdMgr mgr,
                                                    UnsignedInt16 mEntryNumulative,
                                                    String fsp_side) throws PIHscServerException {
       
        // Same request as above, but fsp_side goes to doFSPCommand to choose the FSP that answers.
        Hashtable res =
            mgr.doFSPCommand(GET_CURRENT_FSP_LOG_ENTRY_ID,
                             new String[] { mEntryNumulative.toString() }, fsp_side);

        PlatformEventLogBean pelog = new PlatformEventLogBean();

     
        pelog.addEvent((UnsignedInt32)res.get(LOG_ENTRY_ID), (UnsignedInt32)res.get(PLID));

        return pelog;
    }
}
