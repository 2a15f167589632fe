package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIIOPoolDataBean;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;

import java.util.LinkedList;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbemcfg.GlobalConfig;

/**
 * method provider for physical IO related methods
 */
public class PIPhysicalIOMethProv extends PIHscMProviderBase {

	private static final String CLASS_NAME = "PIPhysicalIOMethProv";

	private void debug(String message) {
		HMCLogger.log(CLASS_NAME + ": " + message);
	}
	
	/**
	 * CIM data type code 29, the string array type used for the encoded beans.
	 */
	private static final CIMDataType CIMDATA_STRING_ARRAY = new CIMDataType(
			29);

	public CIMValue GetIoPoolDataBeans(CIMObjectPath reference, OmCecMgr cecMgr,
			Vector input, Vector output) throws RException {

		debug("GetIoPoolDataBeans ->");

		//
		// Process input
		//
		Vector collectionIdFilter, partitionIdFilter, partitionNameFilter;
		
		// Inputs arrive as bare CIMValues or wrapped in CIMProperties depending on the global
		// flag; either way the order is collection ids, partition ids, partition names.
		if (GlobalConfig.callMethodsWithValues) {
			CIMValue v1 = (CIMValue) input.elementAt(0);
			collectionIdFilter = (Vector) v1.getValue();

			CIMValue v2 = (CIMValue) input.elementAt(1);
			partitionIdFilter = (Vector) v2.getValue();

			CIMValue v3 = (CIMValue) input.elementAt(2);
			partitionNameFilter = (Vector) v3.getValue();

		} else {
			CIMProperty p1 = (CIMProperty) input.elementAt(0);
			collectionIdFilter = (Vector) p1.getValue()
					.getValue();

			CIMProperty p2 = (CIMProperty) input.elementAt(1);
			partitionIdFilter = (Vector) p2.getValue()
					.getValue();

			CIMProperty p3 = (CIMProperty) input.elementAt(2);
			partitionNameFilter = (Vector) p3.getValue()
					.getValue();
		}

		//
		// Process Class
		//
		Vector ioPoolDataBeans = getIoPoolData(cecMgr,
				collectionIdFilter, partitionIdFilter, partitionNameFilter);

		//
		// Process output
		//
		output.add(new CIMProperty("EncodedDataBeans",
				new CIMValue(ioPoolDataBeans, CIMDATA_STRING_ARRAY)));

		debug("GetIoPoolDataBeans <-");

		return goodResponse();
	}

	/**
	 * A function for retrieving physical io pool data within a cec
	 * 
	 * @param omCecMgr
	 *            a cec object manager for filling in info
	 * @param collectionIdFilter
	 *            a list of filtering ids of collections the data should be
	 *            returned for
	 * @param partitionIdFilter
	 *            a list of filtering ids of partitions the data should be
	 *            returned for
	 * @param partitionNameFilter
	 *            a list of filtering names of partitions the data should be
	 *            returned for
	 * 
	 * @return a list of encoded DataBeans describing io pools
	 * @throws RException
	 */
	protected Vector getIoPoolData(OmCecMgr omCecMgr,
			Vector collectionIdFilter, Vector partitionIdFilter,
			Vector partitionNameFilter) throws RException {
		debug("getIoPoolDataBeans ->");

		//
		//  process the data
		//
		LinkedList EncodedDataBeans = new LinkedList();
		
		Vector pools = omCecMgr.getIOFailOverPoolObjects();
		for (int j = 0; j < pools.size(); j++) {

			RObject pool = (RObject) pools.get(j);
			String poolId = (String) pool.getProperty("CollectionID");

			//
			//  filter for collection ids, if any
			//
			if (0 < collectionIdFilter.size()
					&& !collectionIdFilter.contains(poolId)) {
				continue;
			}

			//
			//  iterate the partitions in each pool, gather their ids
			//  and names.  If filters are present perform the
			//  filtering.
			//
			LinkedList lparIDs = new LinkedList();
			LinkedList lparNames = new LinkedList();

			// partitions associated with the pool
			Vector lpars = pool.associators(125);

			if (lpars != null) {
				for (int k = 0; k < lpars.size(); k++) {
					RObject lpar = (RObject) lpars.get(k);
					HMCLogger.log(lpar);
					String lparName = (String) lpar
							.getProperty("UserDefinedName");
					String lparId = LparUtils.getPartitionId((String) lpar
							.getProperty("Name"));

					// The partition id filter takes precedence; the name filter is only checked
					// when the id filter is empty, so both are never applied together.
					if (0 < partitionIdFilter.size()) {
						if (!partitionIdFilter.contains(lparId)) {
							continue;
						}
					} else if (0 < partitionNameFilter.size()) {
						if (!partitionNameFilter.contains(lparName)) {
							continue;
						}
					}

					// Ids and names are added together so index k of each list refers to the same
					// partition.
					lparIDs.add(lparId);
					lparNames.add(lparName);
				}
			}

			//
			// create and populate the data bean, encode it
			//
			PIIOPoolDataBean dataBean = new PIIOPoolDataBean(poolId);
			dataBean.setLparIDs((String[]) lparIDs.toArray(new String[lparIDs
					.size()]));
			dataBean.setLparNames((String[]) lparNames
					.toArray(new String[lparNames.size()]));
			// IO slots associated with the pool
			Vector slots = pool.associators(140);
			// Slot ids are set only when the association returns a list; otherwise the bean keeps
			// its default slot ids.
			if (null != slots) {
				LinkedList slotIds = new LinkedList();
				for (int i = 0; i < slots.size(); i++) {
					slotIds.add((String) ((RObject) slots.get(i))
							.getProperty("DeviceID"));
				}
				dataBean
						.setSlotIDs((String[]) slotIds.toArray(new String[slotIds
								.size()]));
			}

			debug("add new IO Pool Bean\n" + dataBean);
			// A pool with no matching partitions is still encoded and returned, with empty id and
			// name arrays.
			EncodedDataBeans.add(dataBean.encode());
		}

		debug("getIoPoolDataBeans <-");

		// One encoded bean per pool that passed the collection filter, in the order the pools were
		// returned.
		return new Vector(EncodedDataBeans);
	}

}
