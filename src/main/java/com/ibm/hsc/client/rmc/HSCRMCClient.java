package com.ibm.hsc.client.rmc;

import com.ibm.hsc.common.exceptions.HSCException;

import java.util.Hashtable;

/**
 * Interface that represents the operation supported by AIX RMC infrastructure
 *
 * The interface defines DLPAR related RMC commands as well as some others
 * that are unique and used by HSC to satisfy certain requests.
 *
 */
public interface HSCRMCClient {

    /**
     * The resource type strings go verbatim after "-c" in the drmgr command line, and "mem" also
     * switches on the single-command path and the success-count check.
     */
    public static final String RMC_RES_CPU = "cpu";
    public static final String RMC_RES_MEM = "mem";
    public static final String RMC_RES_SLOT = "slot";
    /**
     * The operation strings go verbatim after "drmgr -", so "a" yields "drmgr -a".
     */
    public static final String RMC_OP_ADD = "a";
    public static final String RMC_OP_REMOVE = "r";

    // keys of the table returned by rmcShutdownOp
   public static final String RMC_SHUTDOWN_OP_RC          = "Rc";
   /**
    * These keys match the names the implementation also uses for the DLPAR output table, so both
    * tables can be read with the same keys.
    */
   public static final String RMC_SHUTDOWN_OP_CMD_RC      = "CmdRc";
   public static final String RMC_SHUTDOWN_OP_CMD_RET_MSG = "CmdRetMsg";

    /**
     * DLPAR operation interface. Add or Remove
     * @param count
     * @param waitTime
     * @param delay
     * @param resourceType
     * @param drcNames
     * @param operation
     * @return
     * @throws HSCRMCException
     */
    public int rmcDLPAROp(int count, int waitTime, short delay, String resourceType, String[] drcNames, String operation)
            throws HSCRMCException;

    /**
     * Shutdown operation interface
     * @param restart
     * @param force
     * @return
     * @throws HSCException
     */
    public Hashtable rmcShutdownOp(boolean restart, boolean force)
            throws HSCException;
}
