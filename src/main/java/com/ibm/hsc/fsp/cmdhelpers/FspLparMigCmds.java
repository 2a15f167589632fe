/*
 * Wraps the PHYP commands used for partition migration. Each method turns its typed arguments into
 * string parameters in a fixed order and sends them through FSPCmdMgr.doPhypCommand. The getters
 * then pull one named entry out of the returned Hashtable and cast it. Byte arrays go out as hex
 * text, sometimes with their byte count. The caller passes in the command manager on every call,
 * so which partition and in what order the commands run is decided by the callers.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class represents the Partition Migration related HMC-FSP
 * commands.  The class is structured to have a single instance and uses 
 * a singleton mechanism to ensure only one instance is created.
 */
public class FspLparMigCmds {
    /**
     * Created lazily by getInstance; the class has no instance fields, so the single instance only
     * serves as a handle for the package-private command methods.
     */
    private static FspLparMigCmds mInst = null;

    // PHYP attribute and parameter list names.
    private static final String GET_PAR_MIG_COMPATIBILITY_DATA = 
        "GET_PAR_MIG_COMPATIBILITY_DATA";
    private static final String COMPATIBILITY_DATA = "COMPATIBILITY_DATA";
    private static final String CHK_PAR_MIG_COMPATIBILITY_DATA = 
        "CHK_PAR_MIG_COMPATIBILITY_DATA";
    private static final String SET_SUSPENSION_ENABLED_MODE = 
        "SET_SUSPENSION_ENABLED_MODE";
    private static final String CLEAR_SUSPENSION_ENABLED_MODE = 
        "CLEAR_SUSPENSION_ENABLED_MODE";
    private static final String SET_FINAL_PAR_MIG_MODE = 
        "SET_FINAL_PAR_MIG_MODE";
    private static final String INSERT_INACT_MIG_STATE = 
        "INSERT_INACT_MIG_STATE";
    private static final String SET_MIG_CORRELATION_DATA = 
        "SET_MIG_CORRELATION_DATA";
    private static final String CLEAR_MIG_CORRELATION_DATA = 
        "CLEAR_MIG_CORRELATION_DATA";
    private static final String GET_MIG_PARTITIONS_INFO = 
        "GET_MIG_PARTITIONS_INFO";
    private static final String ID_MASK = "ID_MASK";
    private static final String SET_PAR_COMPATIBILITY_MODES = 
        "SET_PAR_COMPATIBILITY_MODES";
    private static final String GET_MSP_ATTRIBUTE =
        "GET_MSP_ATTRIBUTE";
    private static final String MSP_ATTR = "MSP_ATTR";
    private static final String SET_MSP_ATTRIBUTE =
        "SET_MSP_ATTRIBUTE";
    private static final String GET_TIME_REFERENCE_ATTRIBUTE =
        "GET_TIME_REFERENCE_ATTRIBUTE";
    private static final String TIME_REF_ATTR = "TIME_REF_ATTR";
    private static final String SET_TIME_REFERENCE_ATTRIBUTE =
        "SET_TIME_REFERENCE_ATTRIBUTE";
    private static final String SET_VASI_ADAPTER_INFO = 
    	"SET_VASI_ADAPTER_INFO";
    private static final String SET_VASI_ADAPTER_INFO_V2 = 
    	"SET_VASI_ADAPTER_INFO_V2";

    /**
     * Synchronized so that two threads arriving while mInst is still null cannot each create an
     * instance; the private constructor makes this the only way to obtain one.
     */
    static synchronized FspLparMigCmds getInstance() {
        if (mInst == null) {
            mInst = new FspLparMigCmds();
        }
        return mInst;
    }
    private FspLparMigCmds() {}
    
    byte[] getParMigCompatibilityDataCmd(FSPCmdMgr cmd, UnsignedInt16 parId)
        throws PIHscCmdMgrException {
        Hashtable ret = cmd.doPhypCommand(
            GET_PAR_MIG_COMPATIBILITY_DATA, new String[] {
            parId.toString() });
        // The cast assumes the COMPATIBILITY_DATA entry is a byte array; an absent entry yields
        // null, and a value of another type throws ClassCastException.
        return (byte[]) ret.get(COMPATIBILITY_DATA);
    }
    
    void checkParMigCompatibilityDataCmd(FSPCmdMgr cmd, int migType, 
        byte[] compatData) throws PIHscCmdMgrException {
        // The blob is sent as hex text, while the length parameter below is the byte count of the
        // original array, not the length of the hex string.
        String data = ByteUtilities.toHexString(compatData);
        // Only migType 0 or 1 selects mode "0"; every other value, for example 2 or -1, keeps mode
        // "1".
        String mode = "1"; 
        if (migType == 0 || migType == 1) {
            mode = "0";
        }

        // The parameter order is length, mode, then data, so the length string comes first here,
        // unlike in insertInActiveMigStateCmd.
        int len = compatData.length;
        cmd.doPhypCommand(CHK_PAR_MIG_COMPATIBILITY_DATA, new String[] {
            "" + len, mode, data });
    }
   
    void setSuspensionEnableModeCmd(FSPCmdMgr cmd, UnsignedInt16 parId, 
        UnsignedInt8 sndAreaMigVIOS, UnsignedInt8 sndAreaMigVIOSPart, 
        UnsignedInt64 sndAreaMaxAsyncOps, UnsignedInt16 numVASIConnections)
        throws PIHscCmdMgrException {
        // Five parameters in this exact order; toString is called on each argument, so a null
        // argument throws NullPointerException before anything is sent.
        cmd.doPhypCommand(SET_SUSPENSION_ENABLED_MODE,
            new String[] { parId.toString(),
            sndAreaMigVIOS.toString(), sndAreaMigVIOSPart.toString(),
            sndAreaMaxAsyncOps.toString(), numVASIConnections.toString() });
    }
    
    void clearSuspensionEnableModeCmd(FSPCmdMgr cmd, UnsignedInt16 parId) 
        throws PIHscCmdMgrException {
        // Takes only the partition ID, so it clears whatever suspension mode
        // setSuspensionEnableModeCmd set, without repeating its values.
        cmd.doPhypCommand(CLEAR_SUSPENSION_ENABLED_MODE, new String[] 
            { parId.toString() });
    }
    
    void setFinalParMigModeCmd(FSPCmdMgr cmd, UnsignedInt16 parId, 
        UnsignedInt8 migType) throws PIHscCmdMgrException {
        cmd.doPhypCommand(SET_FINAL_PAR_MIG_MODE, new String[] { parId
            .toString(), migType.toString() });
    }
    
    void insertInActiveMigStateCmd(FSPCmdMgr cmd, UnsignedInt16 parId, 
        UnsignedInt8 migType, byte[] compatData) throws PIHscCmdMgrException {
        String data = ByteUtilities.toHexString(compatData);  
        // Order is partition ID, migration type, byte count of compatData, then its hex text.
        cmd.doPhypCommand(INSERT_INACT_MIG_STATE, new String[] { 
            parId.toString(), migType.toString(), "" + compatData.length, data });
    }
    
    void setMigCorrelationDataCmd(FSPCmdMgr cmd, UnsignedInt16 parId, 
        byte[] corrData) throws PIHscCmdMgrException {
        String data = ByteUtilities.toHexString(corrData);
        // Unlike the compatibility commands, no length parameter accompanies the hex correlation
        // data.
        cmd.doPhypCommand(SET_MIG_CORRELATION_DATA, new String[] { 
            parId.toString(), data });
    }
    
    void clearMigCorrelationDataCmd(FSPCmdMgr cmd, UnsignedInt16 parId) 
        throws PIHscCmdMgrException {
        cmd.doPhypCommand(CLEAR_MIG_CORRELATION_DATA, new String[] {
            parId.toString() });
    }
    
    byte[] getMigPartitionInfoCmd(FSPCmdMgr cmd) throws PIHscCmdMgrException {
        // The command takes no parameters, so an empty array is passed rather than null.
        Hashtable ret = cmd.doPhypCommand(GET_MIG_PARTITIONS_INFO, new String[0]);
        // Returns the raw ID_MASK bytes uncast to any other form; null if the reply lacks that
        // entry.
        return (byte[]) ret.get(ID_MASK);
    }
    
    void setParCompatibilityModesCmd(FSPCmdMgr cmd, UnsignedInt16 parId, 
        UnsignedInt64 attrI, UnsignedInt64 attrII, UnsignedInt64 attrIII) 
        throws PIHscCmdMgrException {
        // The three 64-bit attribute words are sent in the order I, II, III after the partition
        // ID.
        cmd.doPhypCommand(SET_PAR_COMPATIBILITY_MODES, new String[] {
            parId.toString(),
            attrI.toString(), attrII.toString(), attrIII.toString() });
    }

    UnsignedInt8 getMspAttributeCmd(FSPCmdMgr cmd, UnsignedInt16 parId)
        throws PIHscCmdMgrException {
        Hashtable ret = cmd.doPhypCommand(GET_MSP_ATTRIBUTE,
            new String[] { parId.toString() });
        // The MSP_ATTR entry is cast to UnsignedInt8; a missing entry returns null instead of
        // throwing.
        return (UnsignedInt8) ret.get(MSP_ATTR);
    }
    
    void setMspAttributeCmd(FSPCmdMgr cmd, UnsignedInt16 parId, 
        UnsignedInt8 mspAttr) throws PIHscCmdMgrException {
        // Writes the same attribute that getMspAttributeCmd reads, passing it as the second
        // parameter after the partition ID.
        cmd.doPhypCommand(SET_MSP_ATTRIBUTE, new String[] {
            parId.toString(), mspAttr.toString() });
    }

    UnsignedInt8 getTimeReferenceAttributeCmd(FSPCmdMgr cmd, UnsignedInt16 parId)
        throws PIHscCmdMgrException{
        Hashtable ret = cmd.doPhypCommand(GET_TIME_REFERENCE_ATTRIBUTE,
            new String[] { parId.toString() });
        // Same pattern as getMspAttributeCmd, reading the TIME_REF_ATTR entry of the reply.
        return (UnsignedInt8) ret.get(TIME_REF_ATTR);
    }
    
    void setTimeReferenceAttributeCmd(FSPCmdMgr cmd, UnsignedInt16 parId, 
        UnsignedInt8 timeRefAttr) throws PIHscCmdMgrException {
        // Counterpart of getTimeReferenceAttributeCmd; the value is sent through its toString
        // form.
        cmd.doPhypCommand(SET_TIME_REFERENCE_ATTRIBUTE, new String[] {
            parId.toString(), timeRefAttr.toString() });
    }  
    
    /**
     * Sends the VASI adapter information of a partition to the PHYP
     * for partition migration.
     * @param cmd the command manager instance
     * @param parId
     * @param vasiInfo 
     * @throws PIHscCmdMgrException 
     */
    void setVasiAdapterInfoCmd(FSPCmdMgr cmd, UnsignedInt16 parId, UnsignedInt16 vasiInfo) 
        throws PIHscCmdMgrException {
        // The original command form carries two parameters: partition ID and one 16-bit value.
        cmd.doPhypCommand(SET_VASI_ADAPTER_INFO, new String[] { 
            parId.toString(), vasiInfo.toString() });
    }
    
    /**
     * Sends the VASI adapter information of a partition to the PHYP
     * for partition migration, using the V2 form of the command.
     * @param cmd the command manager instance
     * @param parId
     * @param vasiInfo1
     * @param vasiInfo2
     * @param vasiInfo3
     * @throws PIHscCmdMgrException 
     */
    void setVasiAdapterInfoCmd_V2(FSPCmdMgr cmd, UnsignedInt16 parId, UnsignedInt16 vasiInfo1, 
        UnsignedInt16 vasiInfo2, UnsignedInt8 vasiInfo3) 
        throws PIHscCmdMgrException {
        // The V2 form carries four parameters: partition ID, two 16-bit values and one 8-bit
        // value; choosing between this and setVasiAdapterInfoCmd is left to the caller.
        cmd.doPhypCommand(SET_VASI_ADAPTER_INFO_V2, new String[] { 
            parId.toString(), vasiInfo1.toString(), vasiInfo2.toString(), vasiInfo3.toString() });
    }
}
