/*
 * Fetches utilization samples from UtilizationDataLogger, limited to the systems and partitions
 * assigned to the current user through AcaClient. Both public methods first load that assignment
 * list. A first entry of "ALL:" allows everything; otherwise "cec" entries grant a managed system
 * and "lpar" entries grant partitions on it. The no-argument method walks every name under the
 * utilization data directory and reads unfiltered data for each allowed system. The filtered
 * method resolves one given system and passes the caller's filters through. Both end in read,
 * which folds the event types into one mask and wraps IOException.
 */
package com.ibm.hsc.client;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.objmgr.utilization.UtilizationDataLogger;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Reads the utilization data for the given managed system.
 */
public class UtilizationDataReader {

	/**
	 * Shared mask for the HMCLogger and Trace output written by log.
	 */
	private static final String TRACE_MASKD = "READUTIL";

	public UtilizationDataReader() {
	}

	/**
	 * Returns interval data under a managesystem for the resource assignment of
	 * this user.
	 * 
	 * 
	 * @return vector of utilization data, empty if nothing is found
	 */
	public Vector getUtilizationDataBean() throws PIHscClientException {

		Vector dataBeans = new Vector();
		List lparIds = null;
		String utilCecIntName = "";
		String[] assignedResourceList = getAssignedResourceList();
		// No assignments, null or empty, gives an empty result rather than an error.
		if (assignedResourceList == null || assignedResourceList.length == 0) {
			log("getUtilizationDataBean: assigned resource list is null.");
			return dataBeans;
		}
		File filep = new File("/opt/hsc/data/utilization");
		String cec[] = filep.list();
		// A directory that cannot be listed also gives an empty result; each name in it is used as
		// a system's internal name.
		if (cec != null) {
			for (int j = 0; j < cec.length; ++j) {
				utilCecIntName = cec[j];
				List dataList = null;

				// if the cec is not accessible by the current user
				// sieve out this cec.
				if (isAllAccessible(assignedResourceList)) {

					// Full access: reads with the partition flag set and no partition ids.
					dataList = read(utilCecIntName, null, null, true, null,
							null, null, null, null, null, null, null);

				} else if (isCECAccessible(utilCecIntName, assignedResourceList)) {

					lparIds = getAssignedLparIds(utilCecIntName,
							assignedResourceList);

					// Only the first id is checked for ALL_PARTITIONS; getAssignedLparIds returns
					// that marker alone whenever it matches, so it is always first when present.
					String lpar = lparIds.isEmpty() ? ""
							: (String) lparIds.iterator().next();

					if (lparIds.size() == 0) {

						// System granted but no partitions: reads with the partition flag false.
						dataList = read(utilCecIntName, null, null, false,
								null, null, null, null, null, null, null, null);

					} else if (lpar.equals("ALL_PARTITIONS")) {

						dataList = read(utilCecIntName, null, null, true, null,
								null, null, null, null, null, null, null);

					} else {

						int[] lparIDs = new int[lparIds.size()];
						int k = 0;
						Iterator iter = lparIds.iterator();
						while (iter.hasNext()) {
							String idStr = (String) iter.next();
							// Assigned ids must be numeric; a non-numeric id throws
							// NumberFormatException out of this method.
							lparIDs[k] = Integer.parseInt(idStr);
							++k;
						}
						dataList = read(utilCecIntName, null, null, true,
								lparIDs, null, null, null, null, null, null,
								null);

					}
				}

				// Systems the user cannot access leave dataList null and add nothing.
				if (dataList != null) {
					for (Iterator iter = dataList.iterator(); iter.hasNext();) {
						Object bean = iter.next();
						// Each bean is inserted at the front, so the order is reversed: system A
						// returning a1, a2 and then system B returning b1 gives b1, a2, a1.
						dataBeans.add(0, bean);
					}
				}
			}
		}

		return dataBeans;
	}

	/**
	 * @return interval data vector for specified CEC and partitions with
	 *         filter options
	 * @param aCecMtms
	 *            CEC machine type, model, serial number
	 * @param aResource
	 *            resource to read
	 * @param aEvTypes
	 *            event types, combined into one mask
	 * @param aLparIDs
	 *            array of IDs of partitions to read data
	 * @param aLparNames
	 *            array of names of partitions to read data
	 * @param aPoolIDs
	 *            array of IDs of processor pools to read data
	 * @param aPoolNames
	 *            array of names of processor pools to read data
	 * @param aReportType
	 *            report type
	 * @param aStartTime
	 *            start time
	 * @param aEndTime
	 *            end time
	 * @param aResults
	 *            maximum number of samples to get
	 */
	public Vector getUtilizationDataBean(String aCecMtms, String aResource,
			Integer[] aEvTypes, int[] aLparIDs,
			String[] aLparNames, int[] aPoolIDs,
			String[] aPoolNames, Integer aReportType, Calendar aStartTime,
			Calendar aEndTime, Integer aResults, boolean dateType)
			throws PIHscClientException {

		String utilCecIntName = "";
		Vector returnBeans = new Vector();
		List lparIds = null;
		// check if aCecMtms is a valid machine type
		PIHSCClientObjectFactory factory = PIHSCClientObjectFactory
				.getInstance();
		PIHSCCECClient cecClient = null;
		try {
			cecClient = factory.createCECClient(aCecMtms, false);
		} catch (PIHscClientException ex) {
			// Message id 8018 is tolerated and leaves cecClient null; any other failure is printed
			// and rethrown.
			if (!"8018".equals(ex
					.getMsgId())) {
				ex.printStackTrace();
				throw ex;
			}
		}
		// Without a client, the given MTMS is used directly as the internal name, but only if its
		// logger reports available; otherwise error 0228 is thrown.
		if (cecClient == null) {
			// consider UtilizationDataLogger status
			UtilizationDataLogger logger = UtilizationDataLogger
					.getInstance(aCecMtms);
			if (!logger.isAvailable()) {
				log("UtilizationDataLogger unavailable");
				throw new PIHscClientException(
						"0228",
						"HSCCIMExceptionBundle",
						"0228");
			}

			utilCecIntName = aCecMtms;
		} else {
			utilCecIntName = cecClient.getIntName();
		}
		String[] assignedResourceList = getAssignedResourceList();
		// Unlike the no-argument method, a null list returns empty while an empty list throws
		// 0228. isAllAccessible reads element 0, so the empty case must be handled first.
		if (assignedResourceList == null) {

			log("getUtilizationDataBean: assigned resource list is null.");

			return returnBeans;

		} else if (assignedResourceList.length == 0) {

			throw new PIHscClientException(
					"0228",
					"HSCCIMExceptionBundle",
					"0228");

		} else if (isAllAccessible(assignedResourceList)) {

			log("getUtilizationDataBean read all resource: cecMtms: "
					+ utilCecIntName + " resource " + aResource + " evtType"
					+ aEvTypes + " readLpar " + true + " lparIDs " + aLparIDs
					+ " lparNames " + aLparNames + " procPoolIDs " + aPoolIDs
					+ " procPoolNames " + aPoolNames + " reptType" + aReportType
					+ " startTime " + aStartTime + " endTime " + aEndTime
					+ " number " + aResults + " isEvtNum " + dateType);

			// Full access: the caller's filters pass through unchanged with the partition flag
			// set.
			returnBeans = read(utilCecIntName, aResource, aEvTypes, true,
					aLparIDs, aLparNames, aPoolIDs, aPoolNames, aReportType,
					aStartTime, aEndTime, aResults, dateType);

		} else if (isCECAccessible(utilCecIntName, assignedResourceList)) {

			lparIds = getAssignedLparIds(utilCecIntName, assignedResourceList);

			String lpar = lparIds.isEmpty() ? ""
					: (String) lparIds.iterator().next();

			if (lparIds.isEmpty()) {

				// System granted but no partitions: the caller's filters are kept but the
				// partition flag is false.
				returnBeans = read(utilCecIntName, aResource, aEvTypes, false,
						aLparIDs, aLparNames, aPoolIDs, aPoolNames,
						aReportType, aStartTime, aEndTime, aResults, dateType);

			} else if (lpar.equals("ALL_PARTITIONS")) {

				returnBeans = read(utilCecIntName, aResource, aEvTypes, true,
						aLparIDs, aLparNames, aPoolIDs, aPoolNames,
						aReportType, aStartTime, aEndTime, aResults, dateType);

			} else {

				int[] lparIDs = new int[lparIds.size()];
				int k = 0;
				Iterator iter = lparIds.iterator();
				while (iter.hasNext()) {
					String idStr = (String) iter.next();
					lparIDs[k] = Integer.parseInt(idStr);
					++k;
				}
				// Caller named no partitions: reads exactly the assigned ones.
				if (aLparIDs == null) {

					returnBeans = read(utilCecIntName, aResource, aEvTypes,
							true, lparIDs, aLparNames, aPoolIDs, aPoolNames,
							aReportType, aStartTime, aEndTime, aResults,
							dateType);

				} else {

					// Get the accessible lpars, filtering out inaccessible lpars.

					List accessibleLparIds = new ArrayList();
					// Intersection in the caller's order. Because the assigned ids are
					// deduplicated, each caller id is added once per time it occurs in the
					// caller's array. For example, caller ids 1, 3, 5 with assigned ids 3, 4, 5
					// read 3 and 5.
					for (int i = 0; i < aLparIDs.length; i++) {
						for (int j = 0; j < lparIDs.length; j++) {
							if (aLparIDs[i] == lparIDs[j]) {
								accessibleLparIds.add(new Integer(aLparIDs[i]));
							}
						}
					}

					// No overlap: reads with the partition flag false, still passing the caller's
					// original ids.
					if (accessibleLparIds.size() == 0) {

						// There is no lpar we can access to.

						returnBeans = read(utilCecIntName, aResource,
								aEvTypes, false, aLparIDs, aLparNames,
								aPoolIDs, aPoolNames, aReportType, aStartTime,
								aEndTime, aResults, dateType);
					} else {

						int getLparIDs[] = new int[accessibleLparIds.size()];
						k = 0;
						iter = accessibleLparIds.iterator();
						while (iter.hasNext()) {
							Integer idStr = (Integer) iter.next();
							getLparIDs[k] = idStr.intValue();
							++k;
						}

						returnBeans = read(utilCecIntName, aResource,
								aEvTypes, true, getLparIDs, aLparNames,
								aPoolIDs, aPoolNames, aReportType, aStartTime,
								aEndTime, aResults, dateType);
					}
				}
			}

		} else {

			// System not granted at all: error 0228.
			log("CEC is not accessible");

			throw new PIHscClientException(
					"0228",
					"HSCCIMExceptionBundle",
					"0228");

		}

		return returnBeans;
	}

	private boolean isAllAccessible(String[] resourceList) {
		// Only the first entry is checked, so the array must be non-empty; both callers ensure
		// this before calling.
		if ("ALL:".equals(resourceList[0])) {
			return true;
		}
		return false;
	}

	private String[] getAssignedResourceList() {

		// Asks AcaClient for the current user's assignments, passing 11. Returns null when there
		// is no user id or when an IOException occurs before the list arrives. Finish runs only
		// after GetUserAssignment succeeds.
		String userID = UserContext.getCurrentUserContext().getUserid();
		String[] list = null;

		if (userID != null) {
			try {
				AcaClient client = new AcaClient();
				list = client.GetUserAssignment(userID, 11);

				client.Finish();
			} catch (IOException ex) {
				log("getAssignedResourceList: IOException in AcaClient operation.");
				ex.printStackTrace();
			}
		} else {
			log("getAssignedResourceList: user information is bad.");
		}
		return list;
	}

	private boolean isCECAccessible(String cec, String[] list) {

		for (int i = 0; i < list.length; i++) {
			String name = list[i];
			// Only "cec" entries grant the system, matched by the MTMS that AcaUtils.parseCecMTMS
			// extracts.
			if (name.startsWith("cec")) {
				String cecMTMS = AcaUtils.parseCecMTMS(name);
				if (cec.equals(cecMTMS)) {
					return true;
				}
			}
		}
		return false;
	}

	private List getAssignedLparIds(String cec, String[] list) {

		// Collects ids from "lpar" entries whose parseLparMTMS value equals the system. An entry
		// containing ALL_PARTITIONS after its first character ends the scan and returns only that
		// marker, dropping any ids gathered so far. Otherwise the id is the part of parseCecMTMS
		// before its first '*', and each id is added once.
		List ids = new ArrayList();

		for (int i = 0; i < list.length; i++) {
			String name = list[i];
			if (name.startsWith("lpar")) {
				String cecMTMS = AcaUtils.parseLparMTMS(name);
				if (cec.equals(cecMTMS)) {
					if (name.indexOf("ALL_PARTITIONS") > 0) {
						ids.add("ALL_PARTITIONS");
						return ids;
					}
					cecMTMS = AcaUtils.parseCecMTMS(name);
					String id = cecMTMS.substring(0, cecMTMS.indexOf('*'));
					if (!ids.contains(id)) {
						ids.add(id);
					}
				}
			}
		}

		return ids;
	}

	private Vector read(String aMTMS, String aResource, Integer[] aEvTypes,
			boolean aReadLpar, int[] aLparIDs, String[] aLparNames,
			int[] aPoolIDs, String[] aPoolNames, Integer aReportType,
			Calendar aStartTime, Calendar aEndTime, Integer aResults)
			throws PIHscClientException {

		// Shorthand that passes dateType true; the no-argument getUtilizationDataBean uses it.
		return read(aMTMS, aResource, aEvTypes, aReadLpar, aLparIDs, aLparNames,
				aPoolIDs, aPoolNames, aReportType, aStartTime, aEndTime,
				aResults, true);
	}

	private Vector read(String aMTMS, String aResource, Integer[] aEvTypes,
			boolean aReadLpar, int[] aLparIDs, String[] aLparNames,
			int[] aPoolIDs, String[] aPoolNames, Integer aReportType,
			Calendar aStartTime, Calendar aEndTime, Integer aResults,
			boolean dateType) throws PIHscClientException {
		
		log("-> read()");

		Integer aEvMask = null;

		// Null event types give a null mask. Otherwise the types are ORed together, so 1 and 4
		// give 5, and an empty array gives 0.
		if (aEvTypes != null) {
			int mask = 0;
			for (int i = 0; i < aEvTypes.length; i++) {
				mask |= aEvTypes[i].intValue();
			}
			aEvMask = new Integer(mask);
		}

		// Looks up the logger for this MTMS on each call.
		UtilizationDataLogger singleton = UtilizationDataLogger
				.getInstance(aMTMS);
		Vector retVal;
		try {
			retVal = singleton.read(aResource, aEvMask, aReadLpar, aLparIDs,
					aLparNames, aPoolIDs, aPoolNames, aReportType, aStartTime,
					aEndTime, aResults, dateType);
		} catch (IOException ex) {
			ex.printStackTrace();
			log("IOException: " + ex.getMessage());
			// I/O failures are printed and logged, then rethrown as error 800E.
			throw new PIHscClientException(
					"800E",
					"HSCExceptionBundle",
					"800E");
		}
		
		log("<- read()");
		
		return retVal;
	}

	private void log(String message) {
		// Each message goes to both HMCLogger and Trace under TRACE_MASKD.
		HMCLogger.info(TRACE_MASKD, message);
		Trace.trace(TRACE_MASKD, message);
	}
}
