/*
 * Client variant that must pass a JAAS login under the CimomLogin configuration when it is built.
 * It lists managed systems through the hardware server at the helper's address, and partition
 * lookup is not supported.
 */
package com.ibm.hsc.vterm;

import com.ibm.hsc.common.util.HardwareServerUtilities;

import java.io.IOException;

class VSerialInfoHSClient extends VSerialInfoClient
{
	protected VSerialInfoHSClient(VSerialHelper helper, VSerialHelper.UPMapEntry entry) throws SecurityException
	{
		super(helper, entry);

		if (!authenticate("CimomLogin"))
		{
			throw new SecurityException("Not authorized");
		}
	}

	public static void newInstance(VSerialHelper helper, Object obj) throws SecurityException
	{
		if (obj instanceof VSerialHelper.UPMapEntry)
		{
			VSerialHelper.UPMapEntry e = (VSerialHelper.UPMapEntry)obj;
			// If authentication fails, the constructor throws before setClient, so the entry keeps
			// whatever client it had.
			e.setClient(new VSerialInfoHSClient(helper, e));
		}
	}

	public VSerialSystemInfo[] getSystemInformation() throws SecurityException
	{
		try
		{
			return new HardwareServerUtilities(
					m_helper.getHSIPAddr()).listCECs();
		} catch (IOException e)
		{}
		// An IOException from the hardware server is swallowed and null is returned, so callers
		// must handle a null array.
		return null;
	}

	public VSerialPartitionInfo [] getPartitionInformation(String sysName, int vport, boolean isCDMVport)
			throws SecurityException
	{
		throw new UnsupportedOperationException();
	}
}
