/*
 * Tracks the network connections of one managed system with an integer system type. A HashMap
 * property maps each address to a per-address HashMap holding password, MTMS, connect status and
 * message. addConnection creates an entry, and setConnectionStatus records the outcome for an
 * address already added. The getters read back one field, giving null or false when the address or
 * field is absent.
 */
package com.ibm.hmc.propertybean.console;

import com.ibm.hsc.common.util.PropertyBean;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class ManagedSystemBean extends PropertyBean
{
	private static final String KEY_SYSTEM_DATA = "key_system_data";

	private static final String KEY_SYSTEM_TYPE = "key_system_type";

	public static final String CONNECT_PASSWORD = "password";

	public static final String MTMS = "MTMS";

	public static final String CONNECT_STATUS = "status";

	public static final String CONNECT_MESSAGE = "message";

	private static final String[] BEAN_KEYS = new String[] { KEY_SYSTEM_DATA,
			KEY_SYSTEM_TYPE };

	/**
	 * Protected, so outside callers must supply a type; the type getters unbox KEY_SYSTEM_TYPE
	 * without a null check.
	 */
	protected ManagedSystemBean()
	{
		super(BEAN_KEYS);

		setProperty(KEY_SYSTEM_DATA, new HashMap());
	}

	public ManagedSystemBean(int managedSystemType)
	{
		this();

		setProperty(KEY_SYSTEM_TYPE, new Integer(managedSystemType));
	}

	/**
	 * Replaces any earlier entry for the address, which drops a recorded status and message. A
	 * null password is left out rather than stored.
	 */
	public void addConnection(String address, String password, String mtms)
	{
		HashMap data = new HashMap();

		if (null != password)
		{
			data.put(CONNECT_PASSWORD, password);
		}

		data.put(MTMS, mtms);

		HashMap map = (HashMap) getProperty(KEY_SYSTEM_DATA);

		map.put(address, data);
	}

	/**
	 * Does nothing for an address with no entry, so addConnection must come first. A null message
	 * keeps any earlier message.
	 */
	public void setConnectionStatus(String address, boolean status,
			String message)
	{
		HashMap map = (HashMap) getProperty(KEY_SYSTEM_DATA);

		HashMap data = (HashMap) map.get(address);

		if (null != data)
		{
			data.put(CONNECT_STATUS, status);

			if (null != message)
			{
				data.put(CONNECT_MESSAGE, message);
			}
		}
	}

	public void getIpAddressList(Collection<String> addressList)
	{
		HashMap map = (HashMap) getProperty(KEY_SYSTEM_DATA);
		addressList.addAll(map.keySet());
	}

	public int getManagedSystemType()
	{
		return ((Integer) getProperty(KEY_SYSTEM_TYPE)).intValue();
	}

	// type 0 is an FSP
	public boolean isManagedSystemTypeFSP()
	{
		return ((Integer) getProperty(KEY_SYSTEM_TYPE)).intValue() == 0;
	}

	// type 1 is a BPA
	public boolean isManagedSystemTypeBPA()
	{
		return ((Integer) getProperty(KEY_SYSTEM_TYPE)).intValue() == 1;
	}

	public String getPassword(String address)
	{
		HashMap map = (HashMap) getProperty(KEY_SYSTEM_DATA);

		String password = null;
		HashMap data = (HashMap) map.get(address);

		if (null != data)
		{
			password = (String) data.get(CONNECT_PASSWORD);
		}

		return password;
	}

	/**
	 * Returns false both for an unknown address and when no status was recorded, so this value
	 * alone can't tell failure from not yet tried.
	 */
	public boolean getAddStatus(String address)
	{
		HashMap map = (HashMap) getProperty(KEY_SYSTEM_DATA);

		HashMap data = (HashMap) map.get(address);

		if (null != data)
		{
			Boolean status = (Boolean) data.get(CONNECT_STATUS);

			if (null != status)
			{
				return status.booleanValue();
			}
		}

		return false;
	}

	public String getErrorMessage(String address)
	{
		HashMap map = (HashMap) getProperty(KEY_SYSTEM_DATA);

		HashMap data = (HashMap) map.get(address);

		if (null != data)
		{
			return (String) data.get(CONNECT_MESSAGE);
		}

		return null;
	}

	public String getMTMS(String address)
	{
		HashMap map = (HashMap) getProperty(KEY_SYSTEM_DATA);

		HashMap data = (HashMap) map.get(address);

		if (null != data)
		{
			return (String) data.get(MTMS);
		}

		return null;
	}

	public void addMTMS(String address, String mtms)
	{
		// intentionally does nothing
	}

	public String toString()
	{
		StringBuffer buff = new StringBuffer();

		buff.append("key_system_type: " + getTypeString());

		HashMap map = (HashMap) getProperty(KEY_SYSTEM_DATA);
		buff.append(" key_system_data: [");

		// Entries appear in HashMap order, e.g. "key_system_type: FSP key_system_data: [[address:
		// a status: true message: null]]". Passwords and MTMS are not printed.
		for (Iterator iter = map.keySet().iterator(); iter.hasNext();)
		{
			String address = (String) iter.next();

			buff.append("[address: " + address + " "
					+ getConnectString(address) + "]");

		}

		buff.append("]");

		return buff.toString();
	}

	private String getConnectString(String address)
	{
		StringBuilder builder = new StringBuilder();

		builder.append(CONNECT_STATUS).append(": ")
				.append(getAddStatus(address)).append(" ")
				.append(CONNECT_MESSAGE).append(": ")
				.append(getErrorMessage(address));

		return builder.toString();
	}

	private String getTypeString()
	{
		int type = ((Integer) getProperty(KEY_SYSTEM_TYPE)).intValue();

		if (type == 0)
		{
			return "FSP";
		}
		else if (type == 1)
		{
			return "BPA";
		}

		return "unknown";
	}

	/**
	 * Re-creates the entry from its own stored password and MTMS, which clears status and message.
	 * An unknown address gets an entry with null MTMS and no password.
	 */
	public void addConnection(String address)
	{
		addConnection(address, getPassword(address), getMTMS(address));
	}
}
