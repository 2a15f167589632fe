/*
 * Holds one partition's utilization record as a mutable bean: the constructor fixes the partition
 * id, setters fill in state, cycle, processor and memory values, getters read them back, and
 * toString renders them as text. Many setters replace a null argument with a default (zero, an
 * empty string, 255 or 2^64 - 1), while others store null as given. The type field starts at
 * STRUCT_TYPE and has no setter, and the length is only what setLength last stored. No call order
 * is enforced, so a getter returns null for any field whose setter has not run yet.
 */
package com.ibm.hsc.objmgr.utilization;

import java.math.BigInteger;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * java class for UtilizationLparData structure
 *
 */
public class UtilizationLparData 
{
    /**
     * Structure type code stored in every instance's type field.
     */
    public static final int STRUCT_TYPE = 0x0200;
    /**
     * Byte widths of the length, type and partition id fields.
     */
    public static final int LENGTH_LEN = 2;
    public static final int TYPE_LEN = 2;
    public static final int LPARID_LEN = 2;
    
    /**
     * Shared zero values reused by several setters.
     */
    private static final UnsignedInt8 UINT8_ZERO = new UnsignedInt8((short)0);
    private static final UnsignedInt32 UINT32_ZERO = new UnsignedInt32((long)0);

    private UnsignedInt16 m_length;
    /**
     * Initialized once per instance and never reassigned, so every record reports 0x0200 (512) as
     * its type.
     */
    private UnsignedInt16 m_type = new UnsignedInt16(STRUCT_TYPE);
    /**
     * Set only by the constructor; there is no setter for the partition id.
     */
    private UnsignedInt16 m_lparId;
    private String m_lparName;
    private UnsignedInt8 m_state;
    private UnsignedInt8 m_mig_state;
    private UnsignedInt64 m_entitled_cycles;
    private UnsignedInt64 m_capped_cycles;
    private UnsignedInt64 m_uncapped_cycles;
    private UnsignedInt64 m_shared_cycles_while_active;
    private UnsignedInt8 m_curr_proc_mode;
    private UnsignedInt32 m_curr_proc_units;
    private UnsignedInt16 m_curr_procs;
    private UnsignedInt8 m_curr_sharing_mode;
    private UnsignedInt8 m_curr_donor_mode;
    private UnsignedInt8 m_curr_uncap_weight;
    private UnsignedInt16 m_curr_5250_cpw_percent;
    private UnsignedInt32 m_curr_memory;
    private UnsignedInt8 m_procPoolId;
    private String m_procPoolName;
    private UnsignedInt8 m_partitionMemoryMode;
    private UnsignedInt64 m_entitledPartitionMemorySize;
    private UnsignedInt64 m_mappedPartitionMemorySize;
    /**
     * Kept as a signed BigInteger while the other sizes use UnsignedInt64, so a negative
     * difference can be stored.
     */
    private BigInteger m_overageAllotmentDiffSize;
    private UnsignedInt64 m_actualPartitionSpaceMemory;
    private UnsignedInt8 m_variableMemoryWeight;

    /**
     * Only the partition id is assigned here; every other field except the type stays null until
     * its setter runs.
     */
    public UtilizationLparData(UnsignedInt16 lparId)
    {
        m_lparId = lparId;
    }

    public String toString()
    {
        // Fields are appended one per indented line, and a field whose setter never ran prints as
        // "null".
        StringBuffer sbuf = new StringBuffer();
        sbuf.append("UtilizationLparData {");

        sbuf.append("\n        lparId=" + m_lparId);
        sbuf.append("\n        State=" + m_state);
        // This second "State" label prints the migration state, not the partition state from the
        // line above.
        sbuf.append("\n        State=" + m_mig_state);
        sbuf.append("\n        EntitledCycles=" + m_entitled_cycles);
        sbuf.append("\n        CappedCycles=" + m_capped_cycles);
        sbuf.append("\n        UncappedCycles=" + m_uncapped_cycles);
        sbuf.append("\n        Shared_Cycles_while_Active=" + m_shared_cycles_while_active);
        sbuf.append("\n        CurrentProcMode=" + m_curr_proc_mode);
        sbuf.append("\n        CurrentProcUnits=" + m_curr_proc_units);
        sbuf.append("\n        CurrentProcs=" + m_curr_procs);
        sbuf.append("\n        CurrentSharingMode=" + m_curr_sharing_mode);
        sbuf.append("\n        CurrentDonorMode=" + m_curr_donor_mode);
        sbuf.append("\n        CurrentUncappedWeight=" + m_curr_uncap_weight);
        sbuf.append("\n        Current5250CPWPercentage=" + m_curr_5250_cpw_percent);
        sbuf.append("\n        CurrentMemory=" + m_curr_memory);
        sbuf.append("\n        ProcPoolId=" + m_procPoolId);
        sbuf.append("\n        ProcPoolName=" + m_procPoolName);
        sbuf.append("\n        EntitledPartitionMemorySize=" + m_entitledPartitionMemorySize);
        sbuf.append("\n        MappedPartitionMemorySize=" + m_mappedPartitionMemorySize);
        sbuf.append("\n        OverageSllotmentDiffSize=" + m_overageAllotmentDiffSize);
        sbuf.append("\n        ActualPartitionSpaceMemory=" + m_actualPartitionSpaceMemory);
        sbuf.append("\n        VariableMemoryWeight=" + m_variableMemoryWeight);
        sbuf.append("\n        MemoryMode=" + m_partitionMemoryMode);
        sbuf.append("}");

        return sbuf.toString();
    }

    /**
     * Unlike setMigState, a null argument is stored as null here.
     */
    public void setState(UnsignedInt8 lparState)
    {
        m_state = lparState;
    }
    
    public void setMigState(UnsignedInt8 migState)
    {
        // A null migration state is replaced by the shared zero constant, so getMigState returns
        // zero rather than null after this call.
        if (migState == null) {
            m_mig_state = UINT8_ZERO;
        } else {
            m_mig_state = migState;
        }
    }

    public void setLparName(String lparName)
    {
        m_lparName = lparName;
    }
    
    /**
     * Four-argument form with no shared-cycle value, which stores the all-ones default.
     */
    public void setCycles(UnsignedInt64 entitledCycles, UnsignedInt64 cappedCycles, UnsignedInt64 unCappedCycles)
    {
        // Passing null sends the shared-cycle value into the default branch of the five-argument
        // form.
        setCycles(entitledCycles, cappedCycles, unCappedCycles, null);
    }

    public void setCycles(UnsignedInt64 entitledCycles, UnsignedInt64 cappedCycles, UnsignedInt64 unCappedCycles, UnsignedInt64 sharedCyclesWhileActive)
    {
        // The first three counters are stored as given, null included; only the shared-cycle value
        // gets a default.
        m_entitled_cycles = entitledCycles;
        m_capped_cycles = cappedCycles;
        m_uncapped_cycles = unCappedCycles;
        if (sharedCyclesWhileActive == null) {
            // Null becomes 18446744073709551615, which is 2^64 - 1, the largest unsigned 64-bit
            // value, instead of zero.
            m_shared_cycles_while_active = new UnsignedInt64("18446744073709551615");
        } else {
            m_shared_cycles_while_active = sharedCyclesWhileActive;
        }
    }
    
    /**
     * Form without a donor mode, which stores the default 255.
     */
    public void setCurrentProc(UnsignedInt8 currProcMode, UnsignedInt32 currProcUnits, UnsignedInt16 currProcs, UnsignedInt8 currSharingMode, UnsignedInt8 currUncapWeight)
    {
        // Passing null for donor mode makes the six-argument form store 255.
        setCurrentProc(currProcMode, currProcUnits, currProcs, currSharingMode, null, currUncapWeight);
    }

    /**
     * Null processing units and uncapped weight become zero, and a null donor mode becomes 255;
     * mode, processor count and sharing mode are stored as given, null included.
     */
    public void setCurrentProc(UnsignedInt8 currProcMode, UnsignedInt32 currProcUnits, UnsignedInt16 currProcs, UnsignedInt8 currSharingMode, UnsignedInt8 currDonorMode, UnsignedInt8 currUncapWeight)
    {
        m_curr_proc_mode = currProcMode;
        m_curr_proc_units = currProcUnits;
        // The null check reads the field just assigned, so a null units argument leaves the shared
        // zero in place.
        if (m_curr_proc_units == null) {
            m_curr_proc_units = UINT32_ZERO;
        }
        m_curr_procs = currProcs;
        m_curr_sharing_mode = currSharingMode;
        m_curr_uncap_weight = currUncapWeight;
        // Same pattern as the units: a null weight ends up as zero, not null.
        if (m_curr_uncap_weight == null) {
            m_curr_uncap_weight = UINT8_ZERO;
        }

        if (currDonorMode == null) {
            // 255 is the largest unsigned 8-bit value, so it cannot collide with a small mode
            // code.
            m_curr_donor_mode = new UnsignedInt8("255");
        } else {
            m_curr_donor_mode = currDonorMode;
        }
    }

    /**
     * Stored as given; a null argument leaves getCurrCPWpercent returning null.
     */
    public void setCPWpercent(UnsignedInt16 curr5250CPW)
    {
        m_curr_5250_cpw_percent = curr5250CPW;
    }
    
    /**
     * Stored as given with no null default.
     */
    public void setCurrMemory(UnsignedInt32 currMem)
    {
        m_curr_memory = currMem;
    }

    /**
     * The value is not checked against the field widths or any computed size.
     */
    public void setLength(UnsignedInt16 length)
    {
        m_length = length;
    }

    public void setSharedProcPoolId(UnsignedInt8 procPoolId)
    {
        // Each null call creates a new zero instance rather than reusing the shared UINT8_ZERO.
        if(procPoolId == null) {
            /* Initializing SharedProcPoolId to default shared processor pool id. */
            m_procPoolId = new UnsignedInt8("0");                
        } else {            
          m_procPoolId = procPoolId;
        }
    }

    public void setSharedProcPoolName(String procPoolName)
    {
        if(procPoolName == null) {
            // Null becomes an empty string.
            m_procPoolName = "";
        } else {            
            m_procPoolName = procPoolName;
        }
    }
    
    /**
     * Null becomes 255, the same default used for donor mode.
     */
    public void setPartitionMemoryMode(UnsignedInt8 partitionMemoryMode) {
        if(partitionMemoryMode == null) {            
            m_partitionMemoryMode = new UnsignedInt8("255");                
        } else {
            m_partitionMemoryMode = partitionMemoryMode;
        }
    }
    public void setEntitledPartitionMemorySize(UnsignedInt64 entitledPartitionMemorySize) {
        // A null size becomes a new zero value; the mapped, actual-space and weight setters below
        // follow the same pattern.
        if(entitledPartitionMemorySize == null) {            
            m_entitledPartitionMemorySize = new UnsignedInt64("0");                
        } else {
            m_entitledPartitionMemorySize = entitledPartitionMemorySize;
        }
    }
    public void setMappedPartitionMemorySize(UnsignedInt64 mappedPartitionMemorySize) {
        // Null becomes zero, as in setEntitledPartitionMemorySize.
        if(mappedPartitionMemorySize == null) {            
            m_mappedPartitionMemorySize = new UnsignedInt64("0");                
        } else {
            m_mappedPartitionMemorySize = mappedPartitionMemorySize;
        }
    }
    /**
     * Signed BigInteger rather than an unsigned type, so this difference can be negative; null
     * becomes zero.
     */
    public void setOverageAllotmentDiffSize(BigInteger overageAllotmentDiffSize) {
        if(overageAllotmentDiffSize == null) {            
            m_overageAllotmentDiffSize = new BigInteger("0");                
        } else {
            m_overageAllotmentDiffSize = overageAllotmentDiffSize;
        }
    }
    public void setActualPartitionSpaceMemory(UnsignedInt64 actualPartitionSpaceMemory) {
        // Null becomes zero, as in the other memory-size setters.
        if(actualPartitionSpaceMemory == null) {            
            m_actualPartitionSpaceMemory = new UnsignedInt64("0");                
        } else {
            m_actualPartitionSpaceMemory = actualPartitionSpaceMemory;
        }
    }
    public void setVariableMemoryWeight(UnsignedInt8 variableMemoryWeight) {
        // Null becomes a new zero instance, the same default as the pool id.
        if(variableMemoryWeight == null) {            
            m_variableMemoryWeight = new UnsignedInt8("0");                
        } else {
            m_variableMemoryWeight = variableMemoryWeight;
        }
    }

    /**
     * Stays null until setLength is called; nothing here computes it.
     */
    public UnsignedInt16 getLength()
    {
        return m_length;
    }

    public UnsignedInt16 getType()
    {
        // Returns the instance's field, which starts at STRUCT_TYPE and has no setter.
        return m_type;
    }

    public UnsignedInt16 getLparId()
    {
        // Returns exactly what the constructor was given, which may be null.
        return m_lparId;
    }

    public String getLparName()
    {
        // Returns whatever setLparName stored, so it is null if that setter has not run or was
        // given null.
        return m_lparName;
    }

    public UnsignedInt8 getState()
    {
        return m_state;
    }
    
    public UnsignedInt8 getMigState()
    {
        // Null only before setMigState is first called, since that setter never stores null.
        return m_mig_state;
    }

    public UnsignedInt64 getEntitledCycles()
    {
        return m_entitled_cycles;
    }
    
    public UnsignedInt64 getCappedCycles()
    {
        return m_capped_cycles;
    }

    public UnsignedInt64 getUncappedCycles()
    {
        // Null if setCycles has not run or was given a null uncapped count.
        return m_uncapped_cycles;
    }

    public UnsignedInt64 getSharedCyclesWhileActive()
    {
        // 18446744073709551615 when setCycles got null or the three-argument form was used; null
        // only if setCycles has never run.
        return m_shared_cycles_while_active;
    }
    
    public UnsignedInt8 getCurrProcMode()
    {
        return m_curr_proc_mode;
    }

    public UnsignedInt32 getCurrProcUnits()
    {
        // Zero after setCurrentProc received null units; null only before setCurrentProc is first
        // called.
        return m_curr_proc_units;
    }

    public UnsignedInt16 getCurrProcs()
    {
        return m_curr_procs;
    }

    public UnsignedInt8 getCurrSharingMode()
    {
        return m_curr_sharing_mode;
    }

    /**
     * 255 after the five-argument setCurrentProc or a null donor mode.
     */
    public UnsignedInt8 getCurrDonorMode()
    {
        return m_curr_donor_mode;
    }
    
    public UnsignedInt8 getCurrUncapWeight()
    {
        // Zero after setCurrentProc received a null weight; null only before setCurrentProc is
        // first called.
        return m_curr_uncap_weight;
    }

    public UnsignedInt16 getCurrCPWpercent()
    {
        return m_curr_5250_cpw_percent;
    }

    public UnsignedInt32 getCurrMemory()
    {
        return m_curr_memory;
    }

    public UnsignedInt8 getSharedProcPoolId()
    {
        // Zero when setSharedProcPoolId received null; null only if it has never been called.
        return m_procPoolId;
    }
    /**
     * An empty string when setSharedProcPoolName received null.
     */
    public String getSharedProcPoolName()
    {
        return m_procPoolName;
    }
    /**
     * 255 when setPartitionMemoryMode received null.
     */
    public UnsignedInt8 getPartitionMemoryMode(){
        return m_partitionMemoryMode;
    }
    public UnsignedInt64 getEntitledPartitionMemorySize(){
        return m_entitledPartitionMemorySize;
    }
    public UnsignedInt64 getMappedPartitionMemorySize(){
        return m_mappedPartitionMemorySize;
    }
    /**
     * Zero for a null input; otherwise may be negative.
     */
    public BigInteger getOverageAllotmentDiffSize(){
        return m_overageAllotmentDiffSize;
    }
    public UnsignedInt64 getActualPartitionSpaceMemory(){
        return m_actualPartitionSpaceMemory;
    }
    /**
     * Zero when setVariableMemoryWeight received null; null only if it has never been called.
     */
    public UnsignedInt8 getVariableMemoryWeight(){
        return m_variableMemoryWeight;
    }
}
