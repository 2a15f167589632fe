/*
 * Builds one binary utilization event record and serializes it big-endian to a DataOutputStream.
 * Callers fill the header and extension fields through the setters and append pool, LPAR, virtual
 * processor pool and memory pool blocks to four Vectors. preProcessEventRec must then run: it
 * checks that every field the event type needs is present, stores each block's byte length, and
 * fills the five section offsets and the total record length. writeRecord emits exactly the fields
 * and sections that preProcessEventRec counted, in the same order, so both methods must change
 * together. If preProcessEventRec is skipped, the length and offsets stay null, and writeRecord
 * throws NullPointerException when it writes them.
 */
package com.ibm.hsc.objmgr.utilization;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.objmgr.OmUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class UtilizationEvent {

	// Record eye catchers
	public static final int RECORD_EYE_CATCHER = 0xBABABBBC;
	public static final int RECORD_EYE_CATCHER_MEM_POOL = 0xBABABBBD;
	public static final int RECORD_EYE_CATCHER_MEM_POOL_342 = 0xBABABBBE;
	
	/**
	 * Field widths that preProcessEventRec adds to its running offset. They must match what
	 * writeUint emits: 4 bytes for UnsignedInt32, 2 for UnsignedInt16 and 8 for UnsignedInt64.
	 */
	public static final int EYECATCHER_LEN = 4;
	public static final int EVENTTYPE_LEN = 2;
	public static final int RECORDID_LEN = 4;
	public static final int RECORD_LENGTH_LEN = 4;
	public static final int HMCTIME_LEN = 8;
	
	/**
	 * Put in any offset slot whose section is absent. As an int it is 0xFFFF, and writeShort keeps
	 * only the low 16 bits, so each slot is written as the bytes FF FF.
	 */
	public static final int NODATA_MAKER = 0xFFFF;
	
	// 29 = 4 (eye catcher) + 2 (event type) + 4 (record ID) + 4 (record length) + 8 (time) + 1 (CEC state) + 2 (system offset) + 2 (pool offset) + 2 (lpar offset)
	public static final int EVENT_HEADER_SIZE_3_1_AND_PREV = 29;
	/**
	 * preProcessEventRec stores this value as the system offset for event types 0xC304, 0x8202 and
	 * 0x8208.
	 */
	public static final int EVENT_HEADER_SIZE = 31;
	/**
	 * Equals the 29 bytes above plus two more 2-byte offsets, for the virtual processor pool and
	 * memory pool sections. That is the header preProcessEventRec counts and writeRecord writes:
	 * 4+2+4+4+8+1+5*2 = 33.
	 */
	public static final int EVENT_HEADER_SIZE_3_4 = 33;
    

    /**
     * Set once in the constructor and never changed, so the null check in preProcessEventRec is
     * met for every instance.
     */
    private UnsignedInt32 m_eyeCatcher;
    private UnsignedInt16 m_eventType;
    private UnsignedInt32 m_id;
    /**
     * Total record length in bytes. It is null until preProcessEventRec succeeds, and only that
     * method assigns it.
     */
    private UnsignedInt32 m_length;
    private UnsignedInt64 m_HMCtime;
    private UnsignedInt8 m_CECstate;
	/**
	 * Each offset is the byte position, from the start of the record, of a section's 2-byte block
	 * count. If the section has no data, the offset is NODATA_MAKER. preProcessEventRec resets all
	 * five offsets and then assigns them.
	 */
	private UnsignedInt16 m_systemOffset;
	private UnsignedInt16 m_poolOffset;
	private UnsignedInt16 m_lparOffset;
	private UnsignedInt16 m_virtProcPoolOffset;
	private UnsignedInt16 m_memPoolOffset;
    /**
     * Serialized and required only for event types 0x8401 and 0x8402.
     */
    private UnsignedInt64 m_preHMCtime;
    /**
     * Serialized and required only for full samples (0xC304) whose CEC state is 1.
     */
    private UnsignedInt64 m_queryStartTime;
    private UnsignedInt64 m_cpu_cycles_per_second;
    private UnsignedInt64 m_phypTime;
	private UnsignedInt32 m_configurable_sys_proc_units; 
    private UnsignedInt32 m_configurable_sys_mem;
    private UnsignedInt32 m_curr_avail_proc_units;
    private UnsignedInt16 m_curr_avail_5250_cpw_percent;
    private UnsignedInt32 m_curr_avail_sys_mem;
    private UnsignedInt32 m_hyper_memory;
    /**
     * This field and the next are serialized and required only for event type 0x8208.
     */
    private UnsignedInt16 m_procMinUsed;
    private UnsignedInt16 m_unreportedProcMin;
    /**
     * Blocks are serialized in the order they were appended. Each section is preceded by a 2-byte
     * count and is written only when its Vector is non-empty and the event type allows it.
     */
    private Vector mPoolDataBlocks = new Vector();
    private Vector mLparDataBlocks = new Vector();
    /**
     * Kept with the record for callers through getSampleFrequency. It is not counted in the length
     * and not written by writeRecord.
     */
    private int m_sampleFrequency;
    private Vector mVirtualProcPoolDataBlocks = new Vector();
    private Vector mMemPoolDataBlocks = new Vector();
    
    
    /**
     * Debug text of the main fields and every block. Fields that were never set print as "null"
     * through string concatenation. The record id, length and offsets are not included.
     */
    public String toString() {
    	OmUtils omUtils = OmUtils.getInstance();
    	StringBuffer str = new StringBuffer();

		str.append("UtilizationEvent {");
		
		str.append("\n    EventType = " + m_eventType);
		str.append("\n    Time = " + omUtils.toDateTime(m_HMCtime));
		str.append("\n    CecState = " + m_CECstate);
		str.append("\n    LastHmcDownTime = " + omUtils.toDateTime(m_preHMCtime));
		str.append("\n    QueryStartTime = " + omUtils.toDateTime(m_queryStartTime));
		str.append("\n    CyclesPerSecond = " + m_cpu_cycles_per_second);
		str.append("\n    PhypTime = " + m_phypTime);
		str.append("\n    ConfigurableProcUnits = " + m_configurable_sys_proc_units);
		str.append("\n    ConfigurableMemory = " + m_configurable_sys_mem);
		str.append("\n    CurrAvailProcUnits = " + m_curr_avail_proc_units);
		str.append("\n    CurrAvail5250CPW = " + m_curr_avail_5250_cpw_percent);
		str.append("\n    CurrAvailMemory = " + m_curr_avail_sys_mem);
		str.append("\n    HypervisorMemory = " + m_hyper_memory);
		str.append("\n    UtilityCoDProcMinUsed = "+ m_procMinUsed);
		str.append("\n    UtilityCoDUnreportedProcMin = " + m_unreportedProcMin);

		str.append("\n    PoolDataBlock = ");
		for (int i = 0; i < mPoolDataBlocks.size(); i++) {
		    str.append("\n        " + mPoolDataBlocks.elementAt(i));
		}

		str.append("\n    LparDataBlock = ");
		for (int i = 0; i < mLparDataBlocks.size(); i++) {
		    str.append("\n        " + mLparDataBlocks.elementAt(i));
		}
		str.append("\n    VirtualProcPoolDataBlock = ");
		for (int i = 0; i < mVirtualProcPoolDataBlocks.size(); i++) {
		    str.append("\n        " + mVirtualProcPoolDataBlocks.elementAt(i));
		}
		
		str.append("\n    MemPoolDataBlock = ");
		for (int i = 0; this.mMemPoolDataBlocks!=null && i < mMemPoolDataBlocks.size(); i++) {
		    str.append("\n        " + mMemPoolDataBlocks.elementAt(i));
		}

		return str.toString();
	}
    // BEGIN SET VALUE METHODS

    // the eye catcher is always RECORD_EYE_CATCHER_MEM_POOL_342, so it is assigned here
    public UtilizationEvent() {
    	m_eyeCatcher = new UnsignedInt32((long)RECORD_EYE_CATCHER_MEM_POOL_342);
    }

    /**
     * The event type decides which fields preProcessEventRec requires and counts and which ones
     * writeRecord emits. It must be set before getEventType, preProcessEventRec or writeRecord.
     */
    public void setEventType(UnsignedInt16 eventType) {
    	m_eventType = eventType;
    }

    /**
     * Calls intValue on the stored type, so it throws NullPointerException if setEventType was
     * never called.
     */
    public int getEventType() {
    	return m_eventType.intValue();
    }

    public void setRecordId(UnsignedInt32 recordId) {
    	m_id = recordId;
    }
    
    public void setCECstate(UnsignedInt8 cecState) {
    	m_CECstate = cecState;
    }

	public void setHMCtime(UnsignedInt64 currTime) {
		m_HMCtime = currTime;
	}
	
	public void setPreHMCtime(UnsignedInt64 preTime) {
		m_preHMCtime = preTime;
	}
	
	public void setQueryStartTime(UnsignedInt64 queryStartTime) {
		m_queryStartTime = queryStartTime;
	}

	public void setCpuCycles(UnsignedInt64 cyclesPerSecond) {
		m_cpu_cycles_per_second = cyclesPerSecond;
	}
	
	public void setPhypTime(UnsignedInt64 phypTime) {
		m_phypTime = phypTime;
	}

	/**
	 * Both configurable values are set together. preProcessEventRec requires each of them for
	 * event types 0xC304 and 0x8202.
	 */
	public void setConfigurable(UnsignedInt32 conf_sys_proc_units, UnsignedInt32 conf_sys_mem) {
		m_configurable_sys_proc_units = conf_sys_proc_units;
		m_configurable_sys_mem = conf_sys_mem;
	}

	public void setAvailProcUnits(UnsignedInt32 avail_proc_units) {
		m_curr_avail_proc_units = avail_proc_units;
	}

	public void setAvailCPWpercent(UnsignedInt16 avail_5250_cpw_percent) {
		m_curr_avail_5250_cpw_percent = avail_5250_cpw_percent;
	}

	public void setAvailSysMem(UnsignedInt32 avail_sys_mem) {
		m_curr_avail_sys_mem = avail_sys_mem;
	}

	public void setHyperMemory(UnsignedInt32 hyperMem) {
		m_hyper_memory = hyperMem;
	}

	public void setProcMinUsed(UnsignedInt16 procMinUsed) {
		m_procMinUsed = procMinUsed;
	}

	public void setUnreportedProcMin(UnsignedInt16 unreportedProcMin) {
		m_unreportedProcMin = unreportedProcMin;
	}

	/**
	 * Appends without a null check. A null element would later raise NullPointerException in
	 * preProcessEventRec rather than a logged false.
	 */
	public void setPoolData(UtilizationPoolData dataBlock) {
		mPoolDataBlocks.addElement(dataBlock);
	}

	/**
	 * A non-null block is appended to the current list, so repeated calls build up the LPAR
	 * section in call order.
	 */
	public void setLparData(UtilizationLparData dataBlock) {
		if (dataBlock != null) {
			mLparDataBlocks.addElement(dataBlock);
		}
		else {
			// A null block resets the LPAR data to an empty Vector
			mLparDataBlocks = new Vector();
		}
	}

	/**
	 * Returns the internal Vector itself, not a copy. Changes a caller makes to it alter what
	 * preProcessEventRec counts and writeRecord writes.
	 */
	public Vector getLparData() {
		return mLparDataBlocks;
	}

	public void setSampleFrequency(int frequency) {
		m_sampleFrequency=frequency;
	}

	public int getSampleFrequency() {
		return m_sampleFrequency;
	}
	
	/**
	 * Appended without a null check. The block is counted and written only for event types 0xC304
	 * and 0x8502.
	 */
	public void setVirtualProcPoolData(UtilizationVirtualProcPoolData dataBlock) {
		mVirtualProcPoolDataBlocks.addElement(dataBlock);
	}
	
	/**
	 * Appended without a null check. The block is counted and written only for event types 0xC304
	 * and 0x8602.
	 */
	public void setMemPoolData(UtilizationMemPoolData dataBlock) {
		mMemPoolDataBlocks.addElement(dataBlock);
	}
	
    // END SET VALUE METHODS
	
	public void writeRecord(DataOutputStream resultStream) throws IOException {
        // The type is read once and selects every optional part below. The lengths and offsets
        // written here come from the last successful preProcessEventRec, so that method must run
        // after the final setter call.
        int type = m_eventType.intValue();
    	
    	// The fixed header is written in this order: eye catcher (4), type (2), id (4), length
    	// (4), HMC time (8), CEC state (1). These are the 23 bytes preProcessEventRec counts
    	// before the offsets.
    	writeUint(resultStream, m_eyeCatcher);
    	writeUint(resultStream, m_eventType);
    	writeUint(resultStream, m_id);
    	writeUint(resultStream, m_length);
    	writeUint(resultStream, m_HMCtime);
    	writeUint(resultStream, m_CECstate);
    	
    	// A full sample (0xC304) with a CEC state other than 1 is only a 33-byte header: the five
    	// offsets are all 0xFFFF. Like the normal path, this one only flushes the stream.
    	if ( m_CECstate.shortValue()!=1 && type==0xC304 ) {
			// These five FF FF slots stand in for the five offsets. preProcessEventRec sets
			// m_length to 33 for the same case, so the written size and the recorded length agree.
			resultStream.writeShort(NODATA_MAKER);
			resultStream.writeShort(NODATA_MAKER);
			resultStream.writeShort(NODATA_MAKER);
			resultStream.writeShort(NODATA_MAKER);
			resultStream.writeShort(NODATA_MAKER);
    		
			resultStream.flush();

			return;
    	}

    	// Each offset is written exactly as preProcessEventRec left it. A section not used by this
    	// type, or one with an empty Vector, carries NODATA_MAKER.
    	writeUint(resultStream, m_systemOffset);		    	
    	writeUint(resultStream, m_poolOffset);		    	
    	writeUint(resultStream, m_lparOffset);
    	writeUint(resultStream, m_virtProcPoolOffset);
    	writeUint(resultStream, m_memPoolOffset);

    	// Writing the previous HMC downtime if the event is 0x8401 or 0x8402
    	if ( type==0x8401 || type==0x8402 ) {
        	// This block and the query start time below cover disjoint event types. So this order
        	// differs harmlessly from preProcessEventRec, which counts the query start time first.
        	writeUint(resultStream, m_preHMCtime);
    	}
    	
    	// This is the querying start time.
    	if ( type==0xC304 ) {
        	writeUint(resultStream, m_queryStartTime);
    	}
    	
    	// Writing out the number of CPUCycles per second and the POWERHypervisor time if the record type is 'Full Sample'
    	if ( type==0xC304 ) {
    		writeUint(resultStream, m_cpu_cycles_per_second);
    		writeUint(resultStream, m_phypTime);
    	}

    	// Write out the configurable system proc units, configurable sys memory, current
    	// available processor units, current available 5250-CPW percent, current available system
    	// memory, and hypervisor memory if present
    	if ( type==0xC304 || type==0x8202 ) {
    		// The six fields here total 22 bytes (4+4+4+2+4+4), matching the sum
    		// preProcessEventRec adds for types 0xC304 and 0x8202.
    		writeUint(resultStream, m_configurable_sys_proc_units);
    		writeUint(resultStream, m_configurable_sys_mem);
    		writeUint(resultStream, m_curr_avail_proc_units);
    		writeUint(resultStream, m_curr_avail_5250_cpw_percent);
    		writeUint(resultStream, m_curr_avail_sys_mem);
    		writeUint(resultStream, m_hyper_memory);
    	}

    	if (type == 0x8208) {
    		// Two 2-byte values, counted as 4 bytes by preProcessEventRec.
    		writeUint(resultStream, m_procMinUsed);
    		writeUint(resultStream, m_unreportedProcMin);
    	}
    	
    	// Write out UtilizationPoolDataBlock - only present for 'Full Sample'
		if ((type == 0xC304) && (mPoolDataBlocks.size() > 0)) {
			// The count is cast to short, and writeShort emits its low 16 bits. When the Vector is
			// empty, neither the count nor any block is written, matching the pool offset left at
			// NODATA_MAKER.
			resultStream.writeShort((short) mPoolDataBlocks.size());
			for (int i = 0; i < mPoolDataBlocks.size(); i++) {
				// Each block's getLength value was set by preProcessEventRec and is written first.
				// setPoolData admits only UtilizationPoolData, so the cast holds.
				UtilizationPoolData poolBlock = (UtilizationPoolData)mPoolDataBlocks.elementAt(i);
			    writeUint(resultStream, poolBlock.getLength());
			    writeUint(resultStream, poolBlock.getType());
			    writeUint(resultStream, poolBlock.getPoolId());
			    writeUint(resultStream, poolBlock.getConfiguredProcUnits());
			    writeUint(resultStream, poolBlock.getBorrowedProcUnits());
			    writeUint(resultStream, poolBlock.getTotalCycles());
			    writeUint(resultStream, poolBlock.getUtilizedCycles());
			    writeUint(resultStream, poolBlock.getAvailableProcUnits());
			}
		}

		// Write out UtilizationLparDataBlock - only present for 'Full Sample' and 'LPAR Migration'
		if (((type == 0xC304) || (type == 0x8101) || (type == 0x8102)) && (mLparDataBlocks.size() > 0)) {
			// Count of LPAR blocks that follow. It is written only when at least one block exists,
			// in line with the LPAR offset.
			resultStream.writeShort((short) mLparDataBlocks.size());
			for (int i = 0; i < mLparDataBlocks.size(); i++) {
				UtilizationLparData uld = (UtilizationLparData)mLparDataBlocks.elementAt(i);
			    writeUint(resultStream, uld.getLength());
			    writeUint(resultStream, uld.getType());
			    writeUint(resultStream, uld.getLparId());
				// writeUTF prefixes the bytes with a 2-byte length. That is why preProcessEventRec
				// adds 2 to the name's UTF-8 byte count.
				resultStream.writeUTF(uld.getLparName());

				// Write LPAR state and mig state
				if ((type == 0xC304) || (type == 0x8101)) {
				    writeUint(resultStream, uld.getState());
				    if (type==0x8101) {
				    	// Logs the migration state of each block for event type 0x8101 before
				    	// writing its 1-byte value.
				    	HMCLogger.log("uld.getMigState():" + uld.getMigState());
				    	writeUint(resultStream, uld.getMigState());
				    }
				}

				// Write out entitled and scaled memory capacity
				if ((type == 0xC304) || (type == 0x8102)) {
					// Full-sample-only LPAR fields come before the fields shared with event type
					// 0x8102. preProcessEventRec counts them in the same order.
					if (type == 0xC304) {
					    writeUint(resultStream, uld.getEntitledCycles());
					    writeUint(resultStream, uld.getCappedCycles());
					    writeUint(resultStream, uld.getUncappedCycles());
					    writeUint(resultStream, uld.getSharedCyclesWhileActive());
					    writeUint(resultStream, uld.getMappedPartitionMemorySize());
                        // Written straight as a signed 4-byte int instead of through writeUint. It
                        // takes the same 4 bytes that preProcessEventRec counts.
                        resultStream.writeInt(uld.getOverageAllotmentDiffSize().intValue());              //signed
                        writeUint(resultStream, uld.getActualPartitionSpaceMemory());
					}
					    // Fields written for both 0xC304 and 0x8102. preProcessEventRec counts
					    // them as 26 bytes plus the pool name and the final memory mode byte.
					    writeUint(resultStream, uld.getEntitledPartitionMemorySize());
					    writeUint(resultStream, uld.getVariableMemoryWeight());		
					    writeUint(resultStream, uld.getCurrProcMode());
					    writeUint(resultStream, uld.getCurrProcUnits());
					    writeUint(resultStream, uld.getCurrProcs());
					    writeUint(resultStream, uld.getCurrSharingMode());
					    writeUint(resultStream, uld.getCurrDonorMode());
					    writeUint(resultStream, uld.getCurrUncapWeight());
					    writeUint(resultStream, uld.getCurrCPWpercent());
					    writeUint(resultStream, uld.getCurrMemory());
					    writeUint(resultStream, uld.getSharedProcPoolId());	
					    // Same writeUTF framing as the LPAR name, counted as UTF-8 length plus 2.
					    resultStream.writeUTF(uld.getSharedProcPoolName());		
					    writeUint(resultStream, uld.getPartitionMemoryMode());
				}
			}
		}

		// Write out UtilizationVirtualProcPoolDataBlock - only present for 0xC304 and 0x8502 events
		if (((type == 0xC304) || (type == 0x8502)) && (mVirtualProcPoolDataBlocks.size() > 0)) {
			resultStream.writeShort((short) mVirtualProcPoolDataBlocks.size());
			for (int i = 0; i < mVirtualProcPoolDataBlocks.size(); i++) {
				UtilizationVirtualProcPoolData vppd = (UtilizationVirtualProcPoolData)mVirtualProcPoolDataBlocks.elementAt(i);
			    // The block length stored by preProcessEventRec comes first, followed by the type,
			    // id and writeUTF-framed pool name.
			    writeUint(resultStream, vppd.getLength());
			    writeUint(resultStream, vppd.getType());
			    writeUint(resultStream, vppd.getPoolId());
				resultStream.writeUTF(vppd.getPoolName());

				// Write out total and utilized cycles for full sample
				if (type == 0xC304) {
				   writeUint(resultStream, vppd.getTotalCycles());
				   writeUint(resultStream, vppd.getUtilizedCycles());
				}

				// Write out max pool proc units and curr reserved pool proc units
				if (type == 0x8502) {
					writeUint(resultStream, vppd.getMaxPoolProcUnits());
					writeUint(resultStream, vppd.getCurrReservedPoolProcUnits());
				}

			}
		}
		
		
		// Write out UtilizationMemPoolDataBlock - only present for 'Full Sample' and 'MemPool Migration'
		if (((type == 0xC304) || (type == 0x8602)) && (mMemPoolDataBlocks.size() > 0)) {
			// Count of memory pool blocks. It is written only when the Vector is non-empty, for
			// event types 0xC304 and 0x8602.
			resultStream.writeShort((short) mMemPoolDataBlocks.size());
			for (int i = 0; i < mMemPoolDataBlocks.size(); i++) {
				UtilizationMemPoolData mpd = (UtilizationMemPoolData)mMemPoolDataBlocks.elementAt(i);
			    writeUint(resultStream, mpd.getLength());
			    writeUint(resultStream, mpd.getType());
			    writeUint(resultStream, mpd.getMemPoolId());

				// Write out page fault, page-in delay and partition memory values for full sample
				if (type == 0xC304) {
					writeUint(resultStream, mpd.getMemPoolPageFaults());
					writeUint(resultStream, mpd.getMemPoolPageInDelay());
					writeUint(resultStream, mpd.getMemPoolPartitionEntitledMemory());
					writeUint(resultStream, mpd.getMemPoolPartitionMappedMemory());
					writeUint(resultStream, mpd.getMemPoolPartitionPhysicalMemory());
				}

				// The pool size is written for both event types. The firmware pool memory comes
				// after it in the output, though preProcessEventRec counts it among the
				// full-sample fields. The total size is the same either way.
				writeUint(resultStream, mpd.getMemPoolSize());
				
				// Write out max pool size
				if (type == 0x8602) {
					writeUint(resultStream, mpd.getMaxPoolSize());
				}
				// Firmware pool memory, only for full sample
				if (type == 0xC304) {
					writeUint(resultStream, mpd.getFirwarePoolMemory());
				}
			}
		}
		
    	// Both exit paths flush, so a caller sees the complete record on the underlying stream
    	// once writeRecord returns.
    	resultStream.flush();
	}
    // END WRITE METHODS

	private void writeUint(DataOutputStream resultStream, UnsignedInt8 value) throws IOException {
		// byteValue keeps the low 8 bits, so an unsigned value such as 200 is written as the
		// single byte 0xC8.
		resultStream.writeByte(value.byteValue());
	}

	private void writeUint(DataOutputStream resultStream, UnsignedInt16 value) throws IOException {
		// shortValue keeps the low 16 bits, so 0xFFFF becomes -1 in Java and is still written as
		// the bytes FF FF, high byte first.
		resultStream.writeShort(value.shortValue());
	}

	private void writeUint(DataOutputStream resultStream, UnsignedInt32 value) throws IOException {
		// intValue keeps the low 32 bits. The eye catcher 0xBABABBBE is a negative int in Java,
		// but it is written as the bytes BA BA BB BE.
		resultStream.writeInt(value.intValue());
	}

	private void writeUint(DataOutputStream resultStream, UnsignedInt64 value) throws IOException {
		// The 64-bit value is written as 8 bytes, high byte first. A null argument to any
		// writeUint overload throws NullPointerException.
		long nativeValue = value.longValue();
		resultStream.writeLong(nativeValue);	}

	/*
	 * In preProcessEventRec, after every event sample has been collected, the offsets
	 * and lengths are computed into the object fields so they can be written out.  A
	 * sanity check is also performed here to make sure we don't write out partial
	 * events.
	 */
    public boolean preProcessEventRec() throws IOException {
    	// Returns false after logging the first missing field. Block lengths and offsets assigned
    	// before that point remain set. getBytes("UTF-8") can throw UnsupportedEncodingException,
    	// which is why this method declares IOException.
    	String methodInfo = "UtilizationEvent:preProcessEventRec:";
        // Running byte count from the start of the record. It becomes each section's offset and,
        // at the end, the record length.
        int currentOffset = 0;
        int type;

        if(this.m_eyeCatcher == null) {
        	HMCLogger.log(methodInfo + "The record doesn't have Eye Catcher");
			return false;
        }
        // Each required header field is checked before its width is added. The record id is not
        // checked here, but writeRecord still writes it.
        currentOffset += EYECATCHER_LEN;

        if(m_eventType == null) {
        	HMCLogger.log(methodInfo + "The record doesn't have Event Type");
			return false;
        }
        type = m_eventType.intValue();
        currentOffset += EVENTTYPE_LEN;
        currentOffset += RECORDID_LEN;
        currentOffset += RECORD_LENGTH_LEN;

        if(m_HMCtime == null) {
        	HMCLogger.log(methodInfo + "The record doesn't have HMC time");
			return false;
        }
        currentOffset += HMCTIME_LEN;

        if(m_CECstate == null) {
        	HMCLogger.log(methodInfo + "The record doesn't have CEC state");
			return false;
        }
        // One byte for the CEC state, bringing the count to 23.
        currentOffset++;

        // Every offset is reset to NODATA_MAKER on each call, so rerunning after more setter calls
        // starts clean. The five 2-byte slots bring the header to 33.
        m_systemOffset = new UnsignedInt16(NODATA_MAKER); 
		currentOffset += 2;
        m_poolOffset = new UnsignedInt16(NODATA_MAKER); 
		currentOffset += 2;
		m_lparOffset = new UnsignedInt16(NODATA_MAKER);	
		currentOffset += 2;
	    m_virtProcPoolOffset = new  UnsignedInt16(NODATA_MAKER);
	    currentOffset += 2;
	    m_memPoolOffset = new  UnsignedInt16(NODATA_MAKER);
	    currentOffset += 2;

	    // A full sample whose CEC state is not 1 ends here with length 33. No extension field or
	    // block is validated, which matches the short path in writeRecord.
	    if ( m_CECstate.shortValue()!=1 && type==0xC304 ) {
			m_length = new UnsignedInt32(currentOffset);
			return true;
	    }
	    
     // Event Extensions Section
	    if (type == 0xC304) {
	    	// Query start time adds 8 bytes. A full sample with no blocks totals 33+8+16+22 = 79
	    	// bytes.
	    	if(m_queryStartTime == null) {
	    		HMCLogger.log(methodInfo + "The record doesn't have sample querying start time");
				return false;
	    	}
	    	currentOffset += HMCTIME_LEN;
	    }

	    if (type == 0x8401 || type == 0x8402) {
	        // Event types 0x8401 and 0x8402 add only this 8-byte time, for a length of 33+8 = 41.
	        if(m_preHMCtime == null) {
	    		HMCLogger.log(methodInfo + "The record doesn't have previous/last-down HMC time");
				return false;
	        }
	        currentOffset += HMCTIME_LEN;
	    }

	    // the system offset is always set to be 0x001F if these events present.
	    if(type == 0xC304 || type == 0x8202 || type == 0x8208) {
	    	m_systemOffset  = new UnsignedInt16(EVENT_HEADER_SIZE);
	    }

		if (type == 0xC304) {	    
		    // The CPU cycles per second and the hypervisor time add 8 bytes each, for full samples
		    // only.
		    if(m_cpu_cycles_per_second == null) {
		    	HMCLogger.log(methodInfo + "The record doesn't have CPU cycles");
				return false;
		    }
			currentOffset += 8;

			if(m_phypTime == null) {
				HMCLogger.log(methodInfo + "The record doesn't have PHYP time");
				return false;
			}
		    currentOffset += 8;
		}

	    if (type == 0xC304 || type == 0x8202) {
			// The six system fields add 22 bytes. Event type 0x8202 therefore totals 33+22 = 55
			// bytes.
			if(m_configurable_sys_proc_units == null) {
				HMCLogger.log(methodInfo + "The record doesn't have configurable proc units");
				return false;
			}
		    currentOffset += 4;

			if(m_configurable_sys_mem == null) {
				HMCLogger.log(methodInfo + "The record doesn't have configurable memory");
				return false;
			}
		    currentOffset += 4;

			if(m_curr_avail_proc_units == null) {
				HMCLogger.log(methodInfo + "The record doesn't have available proc units");
				return false;
			}
		    currentOffset += 4;

			if(m_curr_avail_5250_cpw_percent == null) {
				HMCLogger.log(methodInfo + "The record doesn't have available 5250 CPW percent");
				return false;
			}
		    currentOffset += 2;

			if(m_curr_avail_sys_mem == null) {
				HMCLogger.log(methodInfo + "The record doesn't have available memory");
				return false;
			}
		    currentOffset += 4;

			if(m_hyper_memory == null) {
				HMCLogger.log(methodInfo + "The record doesn't have hyper memory");
				return false;
			}
		    currentOffset += 4;
	    }

        if (type == 0x8208) {
        	// Event type 0x8208 adds 4 bytes, for a length of 37.
        	if (m_procMinUsed == null) {
        		HMCLogger.log(methodInfo + "The record doesn't have Utility CoD processor minutes used");
				return false;
			}
        	currentOffset += 2;
        	
        	if (m_unreportedProcMin == null) {
        		HMCLogger.log(methodInfo + "The record doesn't have Utility CoD unreported processor minutes");
				return false;
			}
        	currentOffset += 2;
        }

        if (type == 0xC304) {
			// If there are pool blocks, record the offset of the pool section
			// and fill in the length of each block
			if (mPoolDataBlocks.size() > 0) {
				// The offset points at the 2-byte block count. With no earlier optional data, a
				// full sample's pool offset is 79.
				m_poolOffset = new UnsignedInt16(currentOffset);
				currentOffset += 2;
			}

			int itemSize = 0;
			
			// Each pool block adds 2+2+2+4+4+8+8+4 = 34 bytes. Two blocks starting at offset 79
			// give a count at 79, blocks from 81 to 148, and a running offset of 149.
			for (int i = 0; i < mPoolDataBlocks.size(); i++) {
				UtilizationPoolData poolBlock = (UtilizationPoolData)mPoolDataBlocks.elementAt(i);
			    
			    itemSize += 2;
			    if(poolBlock.getType() == null) {
			    	HMCLogger.log(methodInfo + "The pool data doesn't have type");
					return false;
			    }

			    itemSize += 2;
			    if(poolBlock.getPoolId() == null) {
			    	HMCLogger.log(methodInfo + "The pool data doesn't have pool id");
					return false;
			    }

			    itemSize += 2;
			    if(poolBlock.getConfiguredProcUnits() == null) {
			    	HMCLogger.log(methodInfo + "The pool data doesn't have configured proc units");
					return false;
			    }

			    itemSize += 4;
			    if(poolBlock.getBorrowedProcUnits() == null) {
			    	HMCLogger.log(methodInfo + "The pool data doesn't have borrowed proc units");
					return false;
			    }

			    itemSize += 4;
			    if(poolBlock.getTotalCycles() == null) {
			    	HMCLogger.log(methodInfo + "The pool data doesn't have tool cycles");
					return false;
			    }

			    itemSize += 8;
			    if(poolBlock.getUtilizedCycles() == null) {
			    	HMCLogger.log(methodInfo + "The pool data doesn't have utilized cycles");
			    	return false;
			    }

			    itemSize += 8;
			    if(poolBlock.getAvailableProcUnits() == null) {
			    	HMCLogger.log(methodInfo + "The pool data doesn't have available proc units");
			    	return false;
			    }

			    itemSize += 4;

			    // The block's own size is what writeRecord later writes as its first field.
			    poolBlock.setLength(new UnsignedInt16(itemSize));

			    currentOffset += itemSize;
			    itemSize = 0;
			}
		}

		if (type == 0xC304 || type == 0x8101 || type == 0x8102) {
			// If there are LPAR blocks, record the offset of the LPAR section
			// and fill in the length of each block

			if (mLparDataBlocks.size() > 0) {
				// Recorded only when LPAR blocks exist, so an LPAR migration event with no blocks
				// is just the 33-byte header.
				m_lparOffset = new UnsignedInt16(currentOffset);
				currentOffset += 2;
			}

			int itemSize = 0;
			
			for (int j = 0; j < mLparDataBlocks.size(); j++) {
				UtilizationLparData uldBlock = (UtilizationLparData)mLparDataBlocks.elementAt(j);

			    itemSize += 2;
			    if(uldBlock.getType() == null) {
			    	HMCLogger.log(methodInfo + "The lpar data doesn't have type");
			    	return false;
			    }

			    itemSize += 2;
			    if(uldBlock.getLparId() == null) {
			    	HMCLogger.log(methodInfo + "The lpar data doesn't have lpar id");
			    	return false;
			    }

			    itemSize += 2;
			    if(uldBlock.getLparName() == null) {
			    	HMCLogger.log(methodInfo + "The lpar data doesn't have lpar name");
			    	return false;
			    }

			    // The name counts as its UTF-8 byte length plus the 2-byte writeUTF prefix. For
			    // example, "lp1" adds 3+2 = 5.
			    itemSize += uldBlock.getLparName().getBytes("UTF-8").length + 2;

			    if (type == 0xC304 || type == 0x8101) {

				    // One state byte for event types 0xC304 and 0x8101, plus one migration state
				    // byte for 0x8101. An 0x8101 block is 6 + name + 2 + 2 bytes.
				    itemSize += 1;
				    if(uldBlock.getState() == null) {
				    	HMCLogger.log(methodInfo + "The lpar data doesn't have state");
				    	return false;
				    }
				    if (type == 0x8101) {
					    itemSize += 1;
					    if(uldBlock.getMigState() == null) {
					    	HMCLogger.log(methodInfo + "The lpar data doesn't have mig state");
					    	return false;
					    }
				    }
			    }

				if (type == 0xC304 || type == 0x8102) {
					if (type == 0xC304) {
							
						    // The full-sample-only LPAR fields add 8+8+8+8+8+4+8 = 52 bytes.
						    itemSize += 8;
						    if(uldBlock.getEntitledCycles() == null) {
						    	HMCLogger.log(methodInfo + "The lpar data doesn't have entitled cycles");
						    	return false;
						    }
    
						    itemSize += 8;
						    if(uldBlock.getCappedCycles() == null) {
						    	HMCLogger.log(methodInfo + "The lpar data doesn't have capped cycles");
						    	return false;
						    }
    
						    itemSize += 8;
						    if(uldBlock.getUncappedCycles() == null) {
						    	HMCLogger.log(methodInfo + "The lpar data doesn't have uncapped cycles");
						    	return false;
						    }
    
						    itemSize += 8;
						    if(uldBlock.getSharedCyclesWhileActive() == null) {
						    	HMCLogger.log(methodInfo+ "Robin" + "The lpar data doesn't have sharedcycleswhile active");
						    	return false;
						    }
					
						itemSize += 8;
						if (uldBlock.getMappedPartitionMemorySize()==null) {
					    	HMCLogger.log(methodInfo + "The lpar data doesn't have MappedPartitionMemorySize");
					    	return false;
						}
						itemSize += 4;
						if (uldBlock.getOverageAllotmentDiffSize()==null) { //signed, 4 bytes
						    HMCLogger.log(methodInfo + "The lpar data doesn't have OverageAllotmentDiffSize");  
						    return false;
						}
						
						itemSize += 8;
						if (uldBlock.getActualPartitionSpaceMemory()==null) {
						    HMCLogger.log(methodInfo + "The lpar data doesn't have ActualPartitionSpaceMemory");  
						    return false;
						}
					}

					// The fields shared with event type 0x8102 add 26 bytes:
					// 8+1+1+4+2+1+1+1+2+4+1.
					itemSize += 8;
					if(uldBlock.getEntitledPartitionMemorySize() == null) {
					    HMCLogger.log(methodInfo + "The lpar data doesn't have EntitledPartitionMemorySize");  
					    return false;
					}

					itemSize += 1;
					if(uldBlock.getVariableMemoryWeight() == null) {
					    HMCLogger.log(methodInfo + "The lpar data doesn't have variableMemoryWeight");  
					    return false;
					}
					
				    itemSize += 1;
				    if(uldBlock.getCurrProcMode() == null) {
				    	HMCLogger.log(methodInfo + "The lpar data doesn't have current proc mode");
				    	return false;
				    }

				    itemSize += 4;
				    if(uldBlock.getCurrProcUnits() == null) {
				    	HMCLogger.log(methodInfo + "The lpar data doesn't have current proc units");
				    	return false;
				    }

				    itemSize += 2;
				    if(uldBlock.getCurrProcs() == null) {
				    	HMCLogger.log(methodInfo + "The lpar data doesn't have current procs");
				    	return false;
				    }

				    itemSize += 1;
				    if(uldBlock.getCurrSharingMode() == null) {
				    	HMCLogger.log(methodInfo + "The lpar data doesn't have current sharing mode");
				    	return false;
				    }

				    itemSize += 1;
				    if(uldBlock.getCurrDonorMode() == null) {
				    	HMCLogger.log(methodInfo+ "Robin" + "The lpar data doesn't have current Donor mode");
				    	return false;
				    }
				    
				    itemSize += 1;
				    if(uldBlock.getCurrUncapWeight() == null) {
				    	HMCLogger.log(methodInfo + "The lpar data doesn't have current uncapped weight");
				    	return false;
				    }

				    itemSize += 2;
				    if(uldBlock.getCurrCPWpercent() == null) {
				    	HMCLogger.log(methodInfo + "The lpar data doesn't have current 5250 CPW percent");
				    	return false;
				    }

				    itemSize += 4;
				    if(uldBlock.getCurrMemory() == null) {
				    	HMCLogger.log(methodInfo + "The lpar data doesn't have current memory");
				    	return false;
				    }

				    itemSize += 1;
				    if(uldBlock.getSharedProcPoolId() == null) {
				    	HMCLogger.log(methodInfo + "The lpar data doesn't have the shared proc pool id");
				    	return false;
				    }

				    if(uldBlock.getSharedProcPoolName() == null) {
				    	HMCLogger.log(methodInfo + "The lpar data doesn't have the shared proc pool name");
				    	return false;
				    }

				    // The shared pool name is framed like the LPAR name, e.g. an 11-byte name adds
				    // 13.
				    itemSize += uldBlock.getSharedProcPoolName().getBytes("UTF-8").length + 2;

			           itemSize += 1;
			           if(uldBlock.getPartitionMemoryMode() == null) {
			           	HMCLogger.log(methodInfo + "The lpar data doesn't have the PartitionMemoryMode");
			        	return false;
			           }
				}

				// Worked full-sample block with name "lp1" and an 11-byte pool name:
				// 6+5+1+52+26+13+1 = 104.
				uldBlock.setLength(new UnsignedInt16(itemSize));

				currentOffset += itemSize;
				itemSize = 0;
			}
		}

		/*
		 * Size is based on:
		 * type			- 2
		 * length		- 2
		 * pool id		- 1
		 * name			- UTF-8 size + 2
		 * total cycles		- 8  (only present if type = 0xC304)
		 * utilized cycles	- 8  (only present if type = 0xC304)
		 * max pool proc units   - 4  (only present if type = 0x8502)
		 * curr res pool proc units   - 4  (only present if type = 0x8502)
		 */
		if (type == 0xC304 || type == 0x8502) {
			// If there are virtual proc pool blocks, record the offset of that section
			if (mVirtualProcPoolDataBlocks.size() > 0) {
				// Points at this section's 2-byte count, which comes after all pool and LPAR
				// bytes.
				m_virtProcPoolOffset = new UnsignedInt16(currentOffset);
			    currentOffset += 2;
			}

			int itemSize = 0;
			
			// A full-sample block named "pool1" is 2+2+1+(5+2)+16 = 30 bytes. For event type
			// 0x8502, the 16 cycle bytes are replaced by 8 bytes of processor units.
			for (int j = 0; j < mVirtualProcPoolDataBlocks.size(); j++) {
				UtilizationVirtualProcPoolData virtBlock = (UtilizationVirtualProcPoolData)mVirtualProcPoolDataBlocks.elementAt(j);

			    itemSize += 2;
			    if(virtBlock.getType() == null) {
			    	HMCLogger.log(methodInfo + "The virtual proc pool data doesn't have a type");
			    	return false;
			    }

			    itemSize += 2;
			    if(virtBlock.getPoolId() == null) {
			    	HMCLogger.log(methodInfo + "The virtual proc pool data doesn't have a pool Id");
			    	return false;
			    }

			    itemSize += 1;
			    if(virtBlock.getPoolName() == null) {
			    	HMCLogger.log(methodInfo + "The virtual proc pool data doesn't have a name");
			    	return false;
			    }

			    itemSize += virtBlock.getPoolName().getBytes("UTF-8").length + 2;

			    if (type == 0xC304) {

				    itemSize += 8;
				    if(virtBlock.getTotalCycles() == null) {
				    	HMCLogger.log(methodInfo + "The virtual proc pool data doesn't have total cycles");
				    	return false;
				    }

				    itemSize += 8;
				    if(virtBlock.getUtilizedCycles() == null) {
				    	HMCLogger.log(methodInfo + "The virtual proc pool data doesn't have utilized cycles");
				    	return false;
				    }
			    }

			    if (type == 0x8502) {

				    itemSize += 4;
				    if(virtBlock.getMaxPoolProcUnits() == null) {
				    	HMCLogger.log(methodInfo + "The virtual proc pool data doesn't have max proc units");
				    	return false;
				    }

				    itemSize += 4;
				    if(virtBlock.getCurrReservedPoolProcUnits() == null) {
				    	HMCLogger.log(methodInfo + "The virtual proc pool data doesn't have curr reserved proc units");
				    	return false;
				    }
			    }

			    virtBlock.setLength(new UnsignedInt16(itemSize));

			    currentOffset += itemSize;
			    itemSize = 0;
			}
		}

		/*
		 * Size is based on:
		 * 
		 * type       - 2
		 * length     - 2
		 * memPoolId  - 1
		 * 
		 * Included for full collection:
		 * memPoolPageFaults              - 8
		 * memPoolPageInDelay             - 8
		 * memPoolPartitionEntitledMemory - 8
		 * memPoolPartitionMappedMemory   - 8
		 * memPoolPartitionPhysicalMemory - 8
		 * firmwarePoolMemory             - 4
		 * 
		 * memPoolSize                    - 8
		 * 
		 * Included for migration:
         * maxPoolSize                    - 8
		 */
		if (type == 0xC304 || type == 0x8602) {
			// If there are mem pool blocks, record the offset of that section
			if (mMemPoolDataBlocks.size() > 0) {
				// The memory pool section comes last, so its offset is the record size before this
				// section.
				m_memPoolOffset = new UnsignedInt16(currentOffset);
			    currentOffset += 2;
			}

			int itemSize = 0;
			
			// A full-sample memory pool block is 2+2+1+40+4+8 = 57 bytes. For event type 0x8602 it
			// is 2+2+1+8+8 = 21 bytes.
			for (int j = 0; j < mMemPoolDataBlocks.size(); j++) {
				UtilizationMemPoolData memBlock = (UtilizationMemPoolData)mMemPoolDataBlocks.elementAt(j);

			    itemSize += 2;
			    if(memBlock.getType() == null) {
			    	HMCLogger.log(methodInfo + "The mem pool data doesn't have a type");
			    	return false;
			    }

			    itemSize += 2;
			    if(memBlock.getMemPoolId() == null) {
			    	HMCLogger.log(methodInfo + "The mem pool data doesn't have a pool Id");
			    	return false;
			    }

			    itemSize += 1;

			    if (type == 0xC304) {

				    itemSize += 8;
				    if(memBlock.getMemPoolPageFaults() == null) {
				    	HMCLogger.log(methodInfo + "The mem pool data doesn't have page faults");
				    	return false;
				    }

				    itemSize += 8;
				    if(memBlock.getMemPoolPageInDelay() == null) {
				    	HMCLogger.log(methodInfo + "The mem pool data doesn't have page in delay");
				    	return false;
				    }

				    itemSize += 8;
				    if(memBlock.getMemPoolPartitionEntitledMemory() == null) {
				    	HMCLogger.log(methodInfo + "The mem pool data doesn't have partition entitled mem");
				    	return false;
				    }

				    itemSize += 8;
				    if(memBlock.getMemPoolPartitionMappedMemory() == null) {
				    	HMCLogger.log(methodInfo + "The mem pool data doesn't have partition mapped mem");
				    	return false;
				    }

				    itemSize += 8;
				    if(memBlock.getMemPoolPartitionPhysicalMemory() == null) {
				    	HMCLogger.log(methodInfo + "The mem pool data doesn't have partition physical mem");
				    	return false;
				    }
				    itemSize += 4;
				    if(memBlock.getFirwarePoolMemory() == null) {
				    	HMCLogger.log(methodInfo + "The mem pool data doesn't have Firmware Pool Memory");
				    	return false;
				    }
			    }

				itemSize += 8;
				if(memBlock.getMemPoolSize() == null) {
				    HMCLogger.log(methodInfo + "The mem pool data doesn't have size");
				    return false;
				}

			    if (type == 0x8602) {
				    itemSize += 8;
				    if(memBlock.getMaxPoolSize() == null) {
				    	HMCLogger.log(methodInfo + "The mem pool data doesn't have max pool size");
				    	return false;
				    }
			    }

			    // Each block gets its own size before the running offset moves past it.
			    // writeRecord then emits that size first for the block.
			    memBlock.setLength(new UnsignedInt16(itemSize));

			    currentOffset += itemSize;
			    itemSize = 0;
			}
		}
	
		// Covers every counted field and section. This value is what writeRecord writes as the
		// record length in the header.
		m_length = new UnsignedInt32((long)currentOffset);
		return true;
    }
}
