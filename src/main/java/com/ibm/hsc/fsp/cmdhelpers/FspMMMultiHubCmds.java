package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Runs the multi-hub Management Module commands.
 */
public class FspMMMultiHubCmds {

    /**
     * MM hcall command names.
     */
    public static final String MM_SET_MULTI_HUB_MODE = "MM_SET_MULTI_HUB_MODE";
    /**
     * Both commands take the system id as their first string argument. The SET command adds the
     * mode value as a second argument.
     */
    public static final String MM_GET_MULTI_HUB_MODE = "MM_GET_MULTI_HUB_MODE";

    /**
     * Constructor.  Does nothing.
     */
    public FspMMMultiHubCmds() {
    }

    /**
     * Gets the state of multi-hub mode
     * 
     * @param sysId The value that identifies the system.
     * @return response
     * @throws PIHscCmdMgrException
     */
    public Hashtable getMultiHubMode(FSPCmdMgr fspCmdMgr, UnsignedInt32 sysId)
      throws PIHscCmdMgrException {

        // The raw response table goes back to the caller unchanged. Its keys and their meaning are
        // not read here.
        return fspCmdMgr.doPhypCommand(MM_GET_MULTI_HUB_MODE, new String[] { sysId.toString() });
    }

    /**
     * Sets the state of multi-hub mode
     * 
     * @param sysId The value that identifies the system.
     * @param activate the multi-hub mode value to set
     * @return response
     * @throws PIHscCmdMgrException
     */
    public Hashtable setMultiHubMode(FSPCmdMgr fspCmdMgr, UnsignedInt32 sysId, UnsignedInt8 activate)
      throws PIHscCmdMgrException {

        // The activate value is sent as its decimal string form. No range check is made before the
        // command is issued.
        return fspCmdMgr.doPhypCommand(MM_SET_MULTI_HUB_MODE, new String[] { sysId.toString(), activate.toString() });
    }

    
}
