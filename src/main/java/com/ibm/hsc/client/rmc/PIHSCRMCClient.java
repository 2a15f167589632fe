/*
 * Declares the operations an RMC client offers: DLPAR changes, shutdown, concurrent maintenance,
 * I/O server and client commands, CoD messages, live-migration steps and VRME queries.
 * PIHSCRMCClientFactory hands out implementations, per system from createRMCClient and from
 * createMigrationClient. Hashtable results use the key constants declared here, and migration
 * steps return RmcCmdReturnData subclasses parsed from RMC structured data.
 */
package com.ibm.hsc.client.rmc;

import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscServerException;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public interface PIHSCRMCClient {
    
    /**
     * These are the various strings that can be passed in for the "what" parameters
     * of RMC operation.
     */

    // The following are the operations (adds/removals) that can be performed on the various components
    // of the system.
    public static final String RMC_RES_CPU = "cpu";
    public static final String RMC_RES_MEM = "mem";
    public static final String RMC_RES_SLOT = "slot";
    public static final String RMC_RES_PORT = "port";
    public static final String RMC_RES_PHB = "phb";

    /**
     * Operation codes are single letters, lowercase a and r but uppercase Q; MEM-1 and MEM-2 are
     * resource names separate from mem.
     */
    public static final String RMC_OP_ADD = "a";
    public static final String RMC_OP_REMOVE = "r";
    public static final String RMC_OP_CAN_REMOVE = "Q";
    public static final String RMC_RES_RESERVED1_MEM = "MEM-1";
    public static final String RMC_RES_RESERVED2_MEM = "MEM-2";
    

    // Various keys to the hashtable that gets returned by the RMC interface routines.
    public static final String RETURN_CODE_ERR_TYPE = "ErrType";
    /**
     * Several keys are aliases: RMC_RETURN_CODE, RMC_SHUTDOWN_OP_RC and RMC_OP_RC are all Rc; the
     * three CmdRc, three Stdout and two Stderr constants match the same way, so any one reads the
     * same table entry, and changing one value splits its group.
     */
    public static final String RMC_EXCEPTION = "Exception";
    public static final String RMC_SHUTDOWN_OP_CMD_RET_MSG = "Stdout";
    public static final String RMC_OP_CMD_RC = "CmdRc";
    public static final String RMC_RETURN_CODE = "Rc";
    public static final String RMC_SHUTDOWN_OP_RC = "Rc";
    public static final String RMC_OP_RC = "Rc";
    public static final String RMC_CMD_RETURN_CODE = "CmdRc";
    public static final String RMC_SHUTDOWN_OP_CMD_RC = "CmdRc";
    public static final String RMC_OP_CMD_RET_MSG = "Stdout";
    public static final String RMC_CMD_STD_OUT = "Stdout";
    public static final String RMC_CMD_STD_ERR = "Stderr";
    public static final String RMC_OP_CMD_ERR_MSG = "Stderr";
    public static final String RMC_CMD_SUCC_NUM = "CmdSuccNum";
    public static final String RMC_CMD_POPT_SUCC_NUM = "CmdPOptSuccNum";
    public static final String ERROR_CODE = "HMC_ERROR_CODE";
    
    // Invalid DRC Name RC
    public static final int INVALID_DRC_NAME_RC = 3;

    /**
     * DLPAR failures arrive as HSCRMCException, whose getNumberOfSuccesses tells how many
     * sub-operations completed and whose isAIXError marks a problem raised on the AIX side rather
     * than by RMC.
     */
    public int rmcDLPAROp(int cat, int attr, short flags, String objName, String[] cukey, String extendedError)
                            throws HSCRMCException;

    public int rmcDLPARCpuOp(int op, long corex100, int corecnt, int who, short flags, String extendedError)
                            throws HSCRMCException;

    public void rmcDLPARPHBOp( String name, int flags, short timeout, String what)
            throws HSCRMCException;

    public Hashtable rmcShutdownOp(boolean immed, boolean reboot) throws HSCException;
    
    
    public Hashtable runRMCConcMaintCommand(int autoFlag, String stagedFilePath,
                                            String multAppNameList, short HMCNum,
                                            String lslicOuputName, 
                                            String seqNum,
                                            int numUsedCores) 
        throws HSCException;
   
    /**
     * Adds vrmCapInfo to the seven arguments of the overload above.
     */
    public Hashtable runRMCConcMaintCommand(int autoFlag, String stagedFilePath, String multAppNameList, 
            short HMCNum, String lslicOuputName, String seqNum, int numUsedCores, String vrmCapInfo) throws HSCException;  
    
    
    public Hashtable rmcIOServerCmd(String rmcCmd, String rspUpdate) throws HSCException;
    
    public Hashtable rmcIOClientCmd(String rmcCmd, String rspUpdate) throws HSCException;
    
        
    public void runRMCSendCoDAsyncMsg( String asyncString) throws HSCException;

    
    /**
     * Of the three overloads, only the int forms declare PIHscServerException.
     */
    public void setCmdMsgOption(int i, boolean debugMode) throws PIHscServerException;

    public void setCmdMsgOption(int i) throws PIHscServerException;
    
    public void setCmdMsgOption(boolean b);

	public RmcCmdReturnData rmcExchangeCapabilities(int capsToNum, String srcLparID, String srcID) throws PIHscServerException;

	/**
	 * The rmcGetAdapter overloads take three, four or five String arguments, so the argument count
	 * alone picks which one runs.
	 */
	public MigMgrReturnData rmcGetAdapter(String rmcName, String srcLparID, String srcID) throws PIHscServerException;

	public MigMgrReturnData rmcGetAdapter(String rmcName, String srcID, String dstID, String migID) throws PIHscServerException;

	public MigMgrReturnData rmcGetAdapter(String rmcName, String migID, String viosID, String partInfo, String maxPorts) throws PIHscServerException;

	public MigMgrReturnData rmcLockSourceAdapter(String rmcName, String migID, String dstParID, boolean dstHmcCap) throws PIHscServerException;

	public MigMgrReturnData rmcQueryMigration(String rmcName, String migID) throws PIHscServerException;

	public MigMgrReturnData rmcLockTargetAdapter(String rmcName, String RSAName, String srcLparID, boolean dstHmcCap) throws PIHscServerException;

	public MigMgrReturnData rmcFindDevices(String rmcName, String RSAName, int numAdaptersToSet) throws PIHscServerException;

	public MigMgrReturnData rmcSetAdapter(String rmcName, String srcLparID, String srcID) throws PIHscServerException;

	/**
	 * Both start calls take a PIRmcEventHandler and return MigMoverReturnData; only the source
	 * side takes opMode.
	 */
	public MigMoverReturnData rmcStartMigSource(String rmcName, String useDHCP,
	        String migID, String migSettings, String vadataStr, String migKey,
	        int opMode, PIRmcEventHandler eventHandler) throws PIHscServerException;

	public MigMoverReturnData rmcStartMigTarget(String rmcName, String useDHCP,
	        String migID, String migSettings, String vioData, String migKey, PIRmcEventHandler eventHandler) throws PIHscServerException;

	public MigMoverReturnData rmcEndMigration(String rmcName, String migID, String operation) throws PIHscServerException;

	public MigMoverReturnData rmcAbortMigration(String rmcName, String migID, String operation) throws PIHscServerException;

	public MigMoverReturnData rmcSuspendable(String rmcName, String migID, String operation) throws PIHscServerException;

	public MigMoverReturnData rmcMigStats(String rmcName, String migID, String operation) throws PIHscServerException;

    public MigMoverReturnData rmcTestMigration(String rmcName, String migID, String operation) throws PIHscServerException;

    public MigMoverReturnData rmcTestMigrationIP(String rmcName, String migID, String operation) throws PIHscServerException;

	/**
	 * Here and in rmcMigPrepare useDHCP is an int, while the start calls take it as a String.
	 */
	public RmcCmdReturnData rmcMigCheck(String rmcName, int useDHCP) throws PIHscServerException;



	public MigMgrReturnData rmcClearAdapter(String rmcName, String migID) throws PIHscServerException;

	public RmcCmdReturnData rmcGetMspIpInfo(String rmcName) throws PIHscServerException;

	public RmcCmdReturnData rmcMigPrepare(String rmcName, String migID,
			String networksStr, int useDHCP) throws PIHscServerException;

	/**
	 * Core and memory amounts use the unsigned CIM types from the SNIA WBEM library, and
	 * HSCRMCException is declared beside PIHscServerException, so callers handle both.
	 */
	public void rmcVrmDlparCommand(String rmcType, boolean remove, UnsignedInt8 coresToRemove, UnsignedInt64 memToRemove) throws PIHscServerException, HSCRMCException;

	public VrmeCmdReturnData queryVrmeUsage(String rmcType, boolean waitforVrme, boolean rapidCommand)
													throws PIHscServerException, HSCRMCException;

}
