/*
 * Groups partitions by cluster ID in a single HashMap property. The map takes an Integer cluster
 * ID to a LinkedList of per-partition HashMaps, each holding name, user-defined name, state,
 * allocated memory and allocated processing units. addPartition creates a cluster's list on first
 * use and appends to it. The readers walk the same map to list IDs, fetch one cluster, collect
 * partition names or build text.
 */
package com.ibm.hmc.propertybean.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.util.PropertyBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class PIWlmClusterPropertyBean extends PropertyBean
{
	private static final String KEY_CLUSTER_DATA = "clusterData";

	private static final String[] BEAN_KEYS = new String[] { KEY_CLUSTER_DATA };

	public PIWlmClusterPropertyBean()
	{
		super(BEAN_KEYS);

		// Starting with an empty map lets addPartition and the readers cast and use it without a
		// null check.
		setProperty(KEY_CLUSTER_DATA, new HashMap());
	}

	public void addPartition(int clusterId, String name,
			String userDefinedName, UnsignedInt8 partitionState,
			UnsignedInt32 aliocatedMemory, UnsignedInt32 aliocatedProcUnits)
	{
		HashMap<String, Object> partition = new HashMap<String, Object>();

		partition.put("Name", name);
		partition.put("UserDefinedName", userDefinedName);
		partition.put("PartitionState", partitionState);
		partition.put("CurAllocMem", aliocatedMemory);
		partition.put("CurAllocProcUnits", aliocatedProcUnits);

		HashMap table = (HashMap) getProperty(KEY_CLUSTER_DATA);
		// Boxing to Integer matches the keys the readers look up. Two partitions added with
		// clusterId 5 end up in one list of two entries.
		Integer index = new Integer(clusterId);

		LinkedList<HashMap<String, Object>> cluster = (LinkedList<HashMap<String, Object>>) table
				.get(index);

		if (null == cluster)
		{
			cluster = new LinkedList<HashMap<String, Object>>();
			table.put(index, cluster);
		}

		cluster.add(partition);
	}

	public Set getClusterIdList()
	{
		HashMap table = (HashMap) getProperty(KEY_CLUSTER_DATA);

		return table.keySet();
	}

	/**
	 * An unknown ID yields a new empty list that is not stored, so adding to it leaves the bean
	 * unchanged.
	 */
	public LinkedList getClusterData(Integer clusterId)
	{
		HashMap table = (HashMap) getProperty(KEY_CLUSTER_DATA);

		LinkedList cluster = (LinkedList) table.get(clusterId);

		if (null == cluster)
		{
			cluster = new LinkedList();
		}

		return cluster;
	}

	/**
	 * Names come out cluster by cluster in HashMap iteration order, which is unspecified, and
	 * duplicate names are kept.
	 */
	public ArrayList getParticipatingLpars()
	{
		ArrayList lparNames = new ArrayList();

		HashMap table = (HashMap) getProperty(KEY_CLUSTER_DATA);

		Iterator iter = table.keySet().iterator();

		while (iter.hasNext())
		{
			Integer clusterId = (Integer) iter.next();
			LinkedList cluster = (LinkedList) table.get(clusterId);

			for (int count = 0; count < cluster.size(); ++count)
			{
				HashMap lparInfo = (HashMap) cluster.get(count);

				String name = (String) lparInfo.get("Name");
				lparNames.add(name);

				HMCLogger.log("lpar in cluster = " + name);
			}
		}

		return lparNames;
	}

	public String toString()
	{
		HashMap table = (HashMap) getProperty(KEY_CLUSTER_DATA);

		Iterator iter = table.keySet().iterator();
		StringBuffer buff = new StringBuffer("WlmCuster: [");

		while (iter.hasNext())
		{
			Integer clusterId = (Integer) iter.next();

			buff.append("[cluster id: " + clusterId + ": ");

			LinkedList cluster = (LinkedList) table.get(clusterId);

			for (int count = 0; count < cluster.size(); ++count)
			{
				HashMap lparInfo = (HashMap) cluster.get(count);

				buff.append("[Name: " + lparInfo.get("Name"));
				buff.append(", UserDefinedName: "
						+ lparInfo.get("UserDefinedName"));
				buff.append(", PartitionState: "
						+ lparInfo.get("PartitionState"));
				buff.append(", CurAllocMem: " + lparInfo.get("CurAllocMem"));
				buff.append(", CurAllocProcUnits: "
						+ lparInfo.get("CurAllocProcUnits") + "]");

				// Separators go only between entries, so a one-partition cluster prints "[cluster
				// id: 3: [Name: ...]]" with no trailing comma.
				if (count + 1 < cluster.size())
				{
					buff.append(", ");
				}
			}

			buff.append("]");

			if (iter.hasNext())
			{
				buff.append(", ");
			}
		}

		buff.append("]");
		return buff.toString();
	}
}
