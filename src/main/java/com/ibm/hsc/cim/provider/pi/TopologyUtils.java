package com.ibm.hsc.cim.provider.pi;

import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;

import java.util.ArrayList;

/**
 * The topology of virtual SCSI slots: for each slot bean, the chain from the partition's slot
 * through the remote (server or client) slot to the target and backing devices, as a list of
 * hops (PIVirtualIOFunctions.TOPOLOGY) and as one line (TOPOLOGY_STR).
 */
public class TopologyUtils
{
	private static final String HOP = " -> ";

	/**
	 * Fills TOPOLOGY and TOPOLOGY_STR of every slot in the beans; a partition name the bean
	 * leaves empty is looked up on the managed system by the partition's ID.
	 */
	public static void getVScsiTopology(OmCecMgr cecMgr, PropertyBean[] beans)
	{
		if (beans == null) return;
		for (int b = 0; b < beans.length; b++)
		{
			PropertyBean bean = beans[b];
			if (bean == null || !bean.containsKey(PIVirtualIOFunctions.TOPOLOGY)) continue;
			for (int i = 0; i < bean.size(); i++)
			{
				ArrayList hops = new ArrayList();
				hops.add(slot(cecMgr, bean, i, PIVirtualIOFunctions.LPARNAME, PIVirtualIOFunctions.LPARID,
					PIVirtualIOFunctions.SLOT_ID));
				String remote = slot(cecMgr, bean, i, PIVirtualIOFunctions.ACTIVE_REMOTE_LPARNAME,
					PIVirtualIOFunctions.ACTIVE_REMOTE_LPARID, PIVirtualIOFunctions.ACTIVE_REMOTE_SLOT);
				if (remote != null) hops.add(remote);
				addIfSet(hops, str(bean, i, PIVirtualIOFunctions.TARGET_DEVICE));
				addIfSet(hops, str(bean, i, PIVirtualIOFunctions.BACKING_DEVICE));
				StringBuffer line = new StringBuffer();
				for (int h = 0; h < hops.size(); h++)
				{
					if (hops.get(h) == null) continue;
					if (line.length() > 0) line.append(HOP);
					line.append(hops.get(h));
				}
				hops.remove(null);
				bean.setProperty(PIVirtualIOFunctions.TOPOLOGY, hops, i);
				bean.setProperty(PIVirtualIOFunctions.TOPOLOGY_STR, line.toString(), i);
			}
		}
	}

	/** "name(id):slot", null when the bean names no partition there (ID 0 or none). */
	private static String slot(OmCecMgr cecMgr, PropertyBean bean, int i, String nameKey, String idKey, String slotKey)
	{
		String id = str(bean, i, idKey);
		if (id == null || id.equals("0")) return null;
		String name = str(bean, i, nameKey);
		if (name == null && cecMgr != null)
		{
			try
			{
				OmLparMgr lpar = cecMgr.getLparMgr(Integer.parseInt(id));
				if (lpar != null) name = lpar.getUserDefinedName();
			}
			catch (Throwable t)
			{
				name = null;
			}
		}
		String s = str(bean, i, slotKey);
		return (name == null ? "" : name) + "(" + id + ")" + (s == null ? "" : ":" + s);
	}

	private static void addIfSet(ArrayList hops, String s)
	{
		if (s != null) hops.add(s);
	}

	/** The bean's value as a string, null when it has none or it is empty. */
	private static String str(PropertyBean bean, int i, String key)
	{
		if (!bean.containsKey(key)) return null;
		Object v = bean.getProperty(key, i);
		if (v == null) return null;
		String s = v.toString().trim();
		return s.length() == 0 ? null : s;
	}
}
