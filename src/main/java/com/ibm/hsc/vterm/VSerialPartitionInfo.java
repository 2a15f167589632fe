/*
 * Carries one partition's state, reference code, console state and owner, name and authorities,
 * and serialises them as a single CSV record.
 */
package com.ibm.hsc.vterm;

import com.ibm.hsc.common.util.CSVRecord;

public class VSerialPartitionInfo
{
	public static int CONSOLE_STATE_AVAILABLE = 0;
	public static int CONSOLE_STATE_CONNECTED = 1;
	public static int CONSOLE_STATE_IN_USE = 2;
	public static int CONSOLE_STATE_UNKNOWN = 0xFF;

	public int m_partition_id;
	private int m_state;
	private String m_system_reference_code;
	private int m_console_state;
	private String m_console_owner;
	private String m_partition_name;
	private String m_authorities;

	public VSerialPartitionInfo(int partition_id, int state, String system_reference_code,
			int console_state, String console_owner, String partition_name, String authorities)
	{
		m_partition_id = partition_id;
		m_state = state;
		m_system_reference_code = system_reference_code;
		m_console_state = console_state;
		m_console_owner = console_owner;
		m_partition_name = partition_name;
		m_authorities = authorities;
	}

	public String toString()
	{
		return toVSerialString(m_authorities);
	}

	/**
	 * Field order is id in decimal, state in hex, reference code, console state in hex, owner, the
	 * given authority string, then name. For example, state 10 becomes "a" and
	 * CONSOLE_STATE_UNKNOWN becomes "ff". toString passes the stored authorities, while callers
	 * may substitute their own string.
	 */
	public String toVSerialString(String authForcedStr)
	{
		CSVRecord c = new CSVRecord();

		c.add(new Integer(m_partition_id));
		c.add(Integer.toHexString(m_state));
		c.add(m_system_reference_code);
		c.add(Integer.toHexString(m_console_state));
		c.add(m_console_owner);
		c.add(authForcedStr);
		c.add(m_partition_name);
		return c.toString();
	}
}
