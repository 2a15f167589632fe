package com.ibm.hsc.objmgr.utilization;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;

/**
 * The UtilizationPoolData class contains all of the data associated with
 * processor pool utilization.
*/
public class UtilizationPoolData
{
	// processor pool data structure type
	static final public int STRUCT_TYPE = 0x100;

	/**
	 * Same field widths as UtilizationMemPoolData; the length and type fields each take two bytes
	 * of the structure.
	 */
	static final public int LENGTH_LEN = 2;	//length is 2 bytes
	static final public int TYPE_LEN = 2;		//type is 2 bytes

	/**
	 * Null until setLength is called; the constructor does not set it.
	 */
	private UnsignedInt16	m_length;
	/**
	 * Uses the same 0x100 structure type value as UtilizationMemPoolData, so the type alone does
	 * not tell the two classes apart.
	 */
	private UnsignedInt16	m_type = new UnsignedInt16(STRUCT_TYPE);
	private UnsignedInt16	m_poolId;
	private UnsignedInt32	m_configured_pool_proc_units;
	private UnsignedInt32	m_borrowed_pool_proc_units;
	private UnsignedInt64	m_total_pool_cycles;
	private UnsignedInt64	m_utilized_pool_cycles;
	private UnsignedInt32	m_curr_avail_pool_proc_units;

	/**
	 * Construct an UtilizationPoolData object with the values provided.
	*/
	public UtilizationPoolData(
		UnsignedInt16	poolId,
		UnsignedInt32	configured_pool_proc_units,
		UnsignedInt32	borrowed_pool_proc_units,
		UnsignedInt64	total_pool_cycles,
		UnsignedInt64	utilized_pool_cycles,
		UnsignedInt32	curr_avail_pool_proc_units)
	{
		// Values are kept as passed, with no null or range checks and no check that utilized
		// cycles stay within total cycles.
		m_poolId = poolId;
		m_configured_pool_proc_units = configured_pool_proc_units;
		m_borrowed_pool_proc_units = borrowed_pool_proc_units;
		m_total_pool_cycles = total_pool_cycles;
		m_utilized_pool_cycles = utilized_pool_cycles;
		m_curr_avail_pool_proc_units = curr_avail_pool_proc_units;
	}

	/**
	 * Prints the processor unit counts as raw centiprocessing units, e.g. 150 stands for 1.5
	 * processors; no scaling is applied here.
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();

		buffer.append("UtilizationPoolData {");
		buffer.append("\n            PoolId="+m_poolId);
		buffer.append("\n            ConfiguredProcUnits="+m_configured_pool_proc_units);
		buffer.append("\n            BorrowedProcUnits="+m_borrowed_pool_proc_units);
		buffer.append("\n            TotalCycles="+m_total_pool_cycles);
		buffer.append("\n            UtilizedCycles="+m_utilized_pool_cycles);
		buffer.append("\n            CurrAvailProcUnits="+m_curr_avail_pool_proc_units);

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
	 * Gets the length (in bytes) of this structure.
	 @return the length (in bytes) of this structure.
	*/

	public UnsignedInt16  getLength()
	{
		return m_length;
	}


	/**
	 * Gets the type of this structure.
	 @return the type of this structure.
	*/

	public UnsignedInt16 getType()
	{
		return m_type;
	}


	/**
	 * Gets the ID number of this processor pool.
	 @return the ID number of this processor pool.
	*/

	public UnsignedInt16 getPoolId()
	{
		return m_poolId;
	}


	/**
	 * Gets the configured processor units (centiprocessing units) associated with this pool.
	 @return the configured processor units (centiprocessing units) associated with this pool.
	*/

	public UnsignedInt32 getConfiguredProcUnits()
	{
		return m_configured_pool_proc_units;
	}


	/**
	 * Gets the borrowed processor units (centiprocessing units) associated with this pool.
	 @return the borrowed processor units (centiprocessing units) associated with this pool.
	*/

	public UnsignedInt32 getBorrowedProcUnits()
	{
		return m_borrowed_pool_proc_units;
	}


	/**
	 * Gets the total processor cycles of this pool.
	 @return the total processor cycles of this pool.
	*/

	public UnsignedInt64 getTotalCycles()
	{
		return m_total_pool_cycles;
	}


	/**
	 * Gets the utilized processor cycles of this pool.
	 @return the utilized processor cycles of this pool.
	*/

	public UnsignedInt64 getUtilizedCycles()
	{
		return m_utilized_pool_cycles;
	}


	/**
	 * Gets the current available processor units (centiprocessing units) of this pool.
	 @return the current available processor units (centiprocessing units) of this pool.
	*/

	public UnsignedInt32 getAvailableProcUnits()
	{
		return m_curr_avail_pool_proc_units;
	}
}
