/*
 * Record for one managed system, holding its type-model-serial, CIM system name, state code, two
 * hardware-server port numbers and service processor role. It serialises as a CSV record for the
 * helper.
 */
package com.ibm.hsc.vterm;

import com.ibm.hsc.common.util.CSVRecord;

public class VSerialSystemInfo
{
	public static final int STATE_READY			   = 0x00;
	public static final int STATE_INITIALIZING     = 0x01;
	public static final int STATE_POWERING_OFF     = 0x02;
	public static final int STATE_OFF              = 0x03;
	public static final int STATE_ERROR            = 0x04;
	public static final int STATE_CONNECTING       = 0x05;
	public static final int STATE_STANDBY          = 0x06;
	public static final int STATE_UNKNOWN		   = 0xFF;

	public static final int FSP_NOT_CONNECTED = 0x00;
	public static final int FSP_PRIMARY = 0x01;
	public static final int FSP_SECONDARY = 0x02;

	public String m_type_model_serial;
	public String m_cimom_system_name;
	public int m_system_state;
	public long m_hardware_server_vport;
	public long m_hardware_server_vport_tty;

	public VSerialSystemInfo(String type_model_serial, String cimom_system_name,
			int system_state, long hardware_server_vport, long hardware_server_vport_tty, int fsp_role)
	{
		m_type_model_serial = type_model_serial;
		m_cimom_system_name = cimom_system_name;
		m_system_state = system_state;
		m_hardware_server_vport = hardware_server_vport;
		m_hardware_server_vport_tty = hardware_server_vport_tty;
		m_fsp_role = fsp_role;
	}

	/**
	 * Both role checks return false for FSP_NOT_CONNECTED or any other value.
	 */
	public boolean isPrimaryFSP()
	{
		return m_fsp_role == FSP_PRIMARY;
	}

	public boolean isSecondaryFSP()
	{
		return m_fsp_role == FSP_SECONDARY;
	}

	public String toString()
	{
		return toHelperString();
	}

	/**
	 * The order is vport, tty vport, type-model-serial, CIM name, then state in decimal, so
	 * STATE_STANDBY becomes "6" and STATE_UNKNOWN becomes "255". The role is not included.
	 */
	public String toHelperString()
	{
		CSVRecord c = new CSVRecord();
		c.add(new Long(m_hardware_server_vport));
		c.add(new Long(m_hardware_server_vport_tty));
		c.add(m_type_model_serial);
		c.add(m_cimom_system_name);
		c.add(new Integer(m_system_state));

		return c.toString();
	}

	/**
	 * Field initializers run before the constructor body, wherever they appear, and the only
	 * constructor always assigns the role, so this default is always overwritten.
	 */
	public int m_fsp_role = FSP_NOT_CONNECTED;
}
