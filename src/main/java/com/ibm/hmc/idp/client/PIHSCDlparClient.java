/*
 * Declares the dynamic partition-resource operations of an HmcClient. These add, remove and move
 * memory, reserved memory, entitled memory, I/O, logical ports and processors, create virtual
 * adapters, and read memory and processor data as Hashtables. The string constants give fixed
 * names for those memory, processor and I/O values. Partitions are mostly addressed by numeric id,
 * and the factory builds instances from an ObjectId or a CEC client plus partition name.
 */
package com.ibm.hmc.idp.client;

import com.ibm.hsc.client.PIHEALogPortBean;
import com.ibm.hsc.client.PILHEABean;
import com.ibm.hsc.client.ReleasePartitionBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public interface PIHSCDlparClient extends HmcClient {
    // Dynamic LPAR resource name
    public static final String AVAIL_MEM = "availMem";
    /**
     * MIN_MEM through PEND_MAX_MEM give min, allocated and max values in current and pending
     * forms. The RES1 and RES2 groups repeat the same six with reserved1 and reserved2 prefixes.
     */
    public static final String MIN_MEM = "minMem";
    public static final String MAX_MEM = "maxMem";
    public static final String CURR_MIN_MEM = "currMinMem";
    public static final String CURR_ALLOC_MEM = "currAllocMem";
    public static final String CURR_MAX_MEM = "currMaxMem";
    public static final String PEND_MIN_MEM = "pendMinMem";
    public static final String PEND_ALLOC_MEM = "pendAllocMem";
    public static final String PEND_MAX_MEM = "pendMaxMem";
    public static final String RUNTIME_MEM = "runtimeMem";
    public static final String RUNTIME_MIN_MEM = "runtimeMinMem";
    /**
     * Constant names spell CURR but the values spell Cur. For example, RES1_CURR_MIN_MEM is
     * "reserved1CurMinMem" while CURR_MIN_MEM is "currMinMem", so anything matching these must use
     * the values exactly.
     */
    public static final String RES1_CURR_MIN_MEM = "reserved1CurMinMem";
    public static final String RES1_CURR_ALLOC_MEM = "reserved1CurAllocMem";
    public static final String RES1_CURR_MAX_MEM = "reserved1CurMaxMem";
    public static final String RES1_PEND_MIN_MEM = "reserved1PendMinMem";
    public static final String RES1_PEND_ALLOC_MEM = "reserved1PendAllocMem";
    public static final String RES1_PEND_MAX_MEM = "reserved1PendMaxMem";
    public static final String RES2_CURR_MIN_MEM = "reserved2CurMinMem";
    public static final String RES2_CURR_ALLOC_MEM = "reserved2CurAllocMem";
    public static final String RES2_CURR_MAX_MEM = "reserved2CurMaxMem";
    public static final String RES2_PEND_MIN_MEM = "reserved2PendMinMem";
    public static final String RES2_PEND_ALLOC_MEM = "reserved2PendAllocMem";
    public static final String RES2_PEND_MAX_MEM = "reserved2PendMaxMem";

    /**
     * Processor names follow the same min, max and current pattern for whole processors and for
     * processor units, plus PROC_MODE and the available counts. They spell CUR where the memory
     * names spell CURR.
     */
    public static final String PROC_MODE = "procMode";
    public static final String AVAIL_PROCS = "availProcs";
    public static final String AVAIL_PROC_UNITS = "availProcUnits";
    public static final String MIN_PROCS = "minProcs";
    public static final String MAX_PROCS = "maxProcs";
    public static final String CUR_PROCS = "curProcs";
    public static final String MIN_PROC_UNITS = "minProcUnits";
    public static final String MAX_PROC_UNITS = "maxProcUnits";
    public static final String CUR_PROC_UNITS = "curProcUnits";

    public static final String INT_NAMES = "intNames";
    public static final String USR_NAMES = "usrNames";
    public static final String PAR_SLOTS = "parSlots";
    /**
     * The value keeps an upper-case P in "runningLParTypes", so a case-sensitive match with any
     * other casing misses.
     */
    public static final String RUNNING_LPAR_TYPES = "runningLParTypes";

    /**
     * UnsignedInt16 and UnsignedInt32 come from the WBEM CIM package. They carry unsigned values
     * that a signed Java short or int cannot hold at the top of its range.
     */
    public UnsignedInt16[] getOptimalInteractiveRange(UnsignedInt32 targetPartitionId) throws PIHscClientException;

    /**
     * Among the entitled-memory calls, only addEntMem and setEntitledUsageToAuto return a
     * ReleasePartitionBean; removeEntMem, setVarMemCapWeight and resetHighWaterMarkEntMem return
     * nothing.
     */
    public ReleasePartitionBean addEntMem(UnsignedInt32 increment, int partitionId, short reserved, boolean force) throws PIHscClientException;

    public void removeEntMem(UnsignedInt32 decrement, int partitionId, short reserved, boolean force) throws PIHscClientException;

    public void setVarMemCapWeight(UnsignedInt8 weight, int partitionId, short reserved, boolean force) throws PIHscClientException;

    public void resetHighWaterMarkEntMem(int partitionId, short reserved) throws PIHscClientException;

    public ReleasePartitionBean setEntitledUsageToAuto(int partitionId, short reserved, boolean force) throws PIHscClientException;

    /**
     * There are two moveMem overloads. This one names the target partition by String, while the
     * one further down takes a numeric target id plus a wwid name, so the form of the target picks
     * the overload.
     */
    public int moveMem(int sourcePartitionId, final String targetPartitionName, boolean reserved, int amount, short dedicated, boolean shared)
        throws PIHscClientException;

    public int addMem(int amount, int partitionId, int reserved, short dedicated, boolean shared) throws PIHscClientException;

    /**
     * addReservedMem and removeReservedMem have identical parameter lists, so arguments copied
     * from one call to the other line up position for position.
     */
    public int addReservedMem(int partitionId, int amount, int memPage, short reserved, int physLocCode, short wwidName, boolean location)
            throws PIHscClientException;

    public int removeMem(int partitionId, int amount, int memPage, short reserved, boolean physLocCode) throws PIHscClientException;

    public int removeReservedMem(int partitionId, int amount, int memPage, short reserved, int physLocCode, short wwidName, boolean location)
        throws PIHscClientException;

    public int moveMem(int sourcePartitionId, int targetPartitionId, int amount, String wwidName, boolean reserved, int physLocCode,
            short dedicated, boolean shared) throws PIHscClientException;

    public Hashtable getMemoryData() throws PIHscClientException;

    public Hashtable getResMemoryData() throws PIHscClientException;

    public Hashtable getProcessorData() throws PIHscClientException;

    /**
     * addIo and removeIo share one signature, and their reserved array holds boxed Integer values
     * whose elements can be null.
     */
    public int addIo(String[] name, Integer[] reserved, int partitionId, short type, boolean validate) throws PIHscClientException;

    public int removeIo(String[] name, Integer[] reserved, int partitionId, short type, boolean validate) throws PIHscClientException;

    public int moveIo(String[] name, Integer[] physLocCode, final String targetPartitionName, boolean reserved, int partitionId, short dedicated,
            boolean shared) throws PIHscClientException;

    /**
     * The add and move forms take PILHEABean data alongside the ports, an array for add and a
     * single bean for move, while remove takes only the ports.
     */
    public void addLogicalPorts(PIHEALogPortBean[] logPorts, PILHEABean[] heaBeans, boolean physLocCode, int partitionId, short reserved)
            throws PIHscClientException;

    public void removeLogicalPorts(PIHEALogPortBean[] logPorts, boolean name, int partitionId, short reserved) throws PIHscClientException;

    public void moveLogicalPorts(PIHEALogPortBean[] logPorts, PILHEABean heaBean, boolean physLocCode, int partitionId, short reserved)
            throws PIHscClientException;

    /**
     * addCpu, removeCpu and moveCpu return an int. setCpu takes no partition id, unlike the other
     * CPU calls.
     */
    public int addCpu(int procUnits, long entProc, int virtProc, int sharedProcPoolId, int sharingMode, short partitionId, boolean procUnitsSpec,
            short dedicated) throws PIHscClientException;

    public int removeCpu(int virtProc, long dedicated, int partitionId, int procUnits, int entProc, short virtProcSpec, boolean procUnitsSpec,
            short sharedProcPoolId) throws PIHscClientException;

    public int moveCpu(int sourcePartitionId, long virtProc, final String targetPartitionName, boolean virtProcSpec, int partitionId,
            int procUnits, int entProc, short procUnitsSpec, boolean reserved, short dedicated) throws PIHscClientException;

    public int setCpu(short procUnitsSpec, int entProc, int virtProc, int weight, boolean sharingMode) throws PIHscClientException;

    public ReleasePartitionBean createVirtualAdapter(Vector vser, int partitionId, short shared, boolean dedicated, String sharingMode)
            throws PIHscClientException;

    public int removeVirtualSlots(Vector vser, int partitionId, short shared, boolean dedicated) throws PIHscClientException;

    /**
     * Only this method and the name-taking moveMem, moveIo and moveCpu identify a partition by
     * name; the rest use a numeric id.
     */
    public boolean dlparEnabled(String lparName) throws PIHscClientException;

    /**
     * Queries HMC to see if a RMC connection is existing or not
     * 
     * @return - true (RMC connection exists) or false
     * @exception PIHscClientException
     */
    public boolean isRMCConnectionExist() throws PIHscClientException;
    
    /**
     * Returns the partition type of this client.
     */
    public String getPartitionType();
}
