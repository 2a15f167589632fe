package com.ibm.p2v.viewer.util;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.data.SystemObject;
import com.ibm.p2v.viewer.csdmlbeans.part.Part;
import com.ibm.p2v.viewer.csdmlbeans.product.Product;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Helpers for partitions.
 */
public class PartitionUtils
{
	/**
	 * The partitions of the system with the given id, or those that the parts of the product with
	 * that id are assigned to; sorted by partition id. Null when the id names neither.
	 */
	public static List getPartitionList(DataStore dataStore, String id)
	{
		SystemObject obj = dataStore.getSystemObject(id);
		List partitions = null;
		if (obj instanceof com.ibm.p2v.viewer.csdmlbeans.system.System) {
			List children = ((com.ibm.p2v.viewer.csdmlbeans.system.System) obj).getChildren_Partition();
			if (children != null)
				partitions = new ArrayList(children);
		}
		else if (obj instanceof Product) {
			partitions = new ArrayList();
			List parts = ((Product) obj).getChildren_Part();
			for (int i = 0; parts != null && i < parts.size(); i++) {
				List refs = ((Part) parts.get(i)).getRefs(Partition.CATEGORY, "Partition");
				for (int j = 0; refs != null && j < refs.size(); j++) {
					Object p = ((Reference) refs.get(j)).get_systemObject();
					if (!partitions.contains(p))
						partitions.add(p);
				}
			}
		}
		if (partitions != null)
			Collections.sort(partitions, PartitionComparator.getInstance());
		return partitions;
	}
}
