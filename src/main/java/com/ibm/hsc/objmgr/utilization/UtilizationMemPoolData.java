/*
 * Holds one memory pool record of structure type 0x100 as CIM unsigned integer values, and prints
 * it for diagnostics. The type is fixed when the object is created, while the byte length must be
 * supplied afterwards through setLength. Two constructors fill different subsets of the fields:
 * one takes the full set of fault, delay and partition counters, the other only the current and
 * maximum pool sizes. Fields a constructor does not set stay null, and the matching getters return
 * null.
 */
package com.ibm.hsc.objmgr.utilization;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Contains a 0x0100 type structure describing memory pool performance/configuration information.
*/

public class UtilizationMemPoolData
{
	// system memory pool data structure type
	static final public int STRUCT_TYPE = 0x100;		//256

	static final public int LENGTH_LEN = 2;	//length is 2 bytes
	static final public int TYPE_LEN = 2;		//type is 2 bytes

	/**
	 * Null until setLength is called; neither constructor computes it.
	 */
	private UnsignedInt16	m_length;
	/**
	 * Set in the field initializer so objects from both constructors report the same type, and no
	 * setter changes it.
	 */
	private UnsignedInt16	m_type = new UnsignedInt16(STRUCT_TYPE);
	private UnsignedInt8	m_memPoolId;
	private UnsignedInt64	m_memPoolPageFaults;
	private UnsignedInt64	m_memPoolPageInDelay;
	private UnsignedInt64	m_memPoolSize;
	private UnsignedInt64	m_memPoolPartitionEntitledMemory;
	private UnsignedInt64	m_memPoolPartitionMappedMemory;
	private UnsignedInt64	m_memPoolPartitionPhysicalMemory;
	/**
	 * Only the second constructor assigns this, so objects from the first constructor return null
	 * from getMaxPoolSize.
	 */
	private UnsignedInt64	m_maxPoolSize;
	private UnsignedInt32	m_firwarePoolMemory;

	/**
	 * Construct a system memory pool data structure using the information
	 * provided.
	*/

	public UtilizationMemPoolData(UnsignedInt8 memPoolId,
		UnsignedInt64 memPoolPageFaults,
		UnsignedInt64 memPoolPageInDelay,
		UnsignedInt64 memPoolSize,
		UnsignedInt64 memPoolPartitionEntitledMemory,
		UnsignedInt64 memPoolPartitionMappedMemory,
		UnsignedInt64 memPoolPartitionPhysicalMemory,
		UnsignedInt32 firwarePoolMemory)
	{
		// Leaves m_maxPoolSize and m_length null.
		m_memPoolId = memPoolId;
		m_memPoolPageFaults = memPoolPageFaults;
		m_memPoolPageInDelay = memPoolPageInDelay;
		m_memPoolSize = memPoolSize;
		m_memPoolPartitionEntitledMemory = memPoolPartitionEntitledMemory;
		m_memPoolPartitionMappedMemory = memPoolPartitionMappedMemory;
		m_memPoolPartitionPhysicalMemory = memPoolPartitionPhysicalMemory;
		m_firwarePoolMemory = firwarePoolMemory;
	}

        /**
         * Construct a memory pool data structure holding only the current
         * and maximum pool sizes.
        */
        public UtilizationMemPoolData(UnsignedInt8 memPoolId,
                                      UnsignedInt32 memPoolSize,
                                      UnsignedInt32 maxPoolSize) {
            // Leaves the page-fault, page-in delay, partition memory and firmware memory fields
            // null.
            m_memPoolId = memPoolId;
            // Widens the 32-bit size to 64 bits through its decimal string, e.g. 4096 becomes
            // "4096" and then an UnsignedInt64 of 4096; any 32-bit unsigned value fits, so nothing
            // is lost.
            m_memPoolSize = new UnsignedInt64(memPoolSize.longValue() + "");
            m_maxPoolSize = new UnsignedInt64(maxPoolSize.longValue() + "");
        }

	public String toString()
	{
		// Each field goes on its own indented line; unset fields print as "null", and MaxPoolSize
		// comes last rather than in field order.
		StringBuffer buffer = new StringBuffer();

		buffer.append("UtilizationMemPoolData {");
		buffer.append("\n            MemPoolId="+m_memPoolId);
		buffer.append("\n            MemPoolPageFaults="+m_memPoolPageFaults);
		buffer.append("\n            MemPoolPageInDelay="+m_memPoolPageInDelay);
		buffer.append("\n            MemPoolSize="+m_memPoolSize);
		buffer.append("\n            MemPoolPartitionEntitledMemory="+m_memPoolPartitionEntitledMemory);
		buffer.append("\n            MemPoolPartitionMappedMemory="+m_memPoolPartitionMappedMemory);
		buffer.append("\n            MemPoolPartitionPhysicalMemory="+m_memPoolPartitionPhysicalMemory);
		buffer.append("\n            FirwarePoolMemory="+m_firwarePoolMemory);
		buffer.append("\n            MaxPoolSize="+m_maxPoolSize);

                buffer.append("}");

                return buffer.toString();
	}

	//========================= mutators ========================================

	/**
	 * Save the length (in bytes) of this structure.
	*/

	public void setLength(UnsignedInt16  length)
	{
		m_length = length;
	}

	//========================= accessors ========================================

	/**
	 * Get the length (in bytes) of this structure.
	*/

	public UnsignedInt16  getLength()
	{
		// Returns null if setLength has not been called.
		return m_length;
	}

	/**
	 * Get the type of this structure.
	*/

	public UnsignedInt16 getType()
	{
		return m_type;
	}

	/**
	 * Get the ID number of this memory pool.
	*/

	public UnsignedInt8 getMemPoolId()
	{
		return m_memPoolId;
	}

	public UnsignedInt64 getMemPoolPageFaults()
	{
		return m_memPoolPageFaults;
	}

	public UnsignedInt64 getMemPoolPageInDelay()
	{
		return m_memPoolPageInDelay;
	}

	public UnsignedInt64 getMemPoolSize() {
	     return m_memPoolSize;
	}

	public UnsignedInt64 getMemPoolPartitionEntitledMemory()
	{
		return m_memPoolPartitionEntitledMemory;
	}

	public UnsignedInt64 getMemPoolPartitionMappedMemory()
	{
		return m_memPoolPartitionMappedMemory;
	}

	public UnsignedInt64	getMemPoolPartitionPhysicalMemory()
	{
		return m_memPoolPartitionPhysicalMemory;
	}

	public UnsignedInt64 getMaxPoolSize()
	{
		// Null when built with the full-counter constructor.
		return m_maxPoolSize;
	}

	public UnsignedInt32 getFirwarePoolMemory()
	{
		// Null when built with the size-only constructor.
		return m_firwarePoolMemory;
	}
}
