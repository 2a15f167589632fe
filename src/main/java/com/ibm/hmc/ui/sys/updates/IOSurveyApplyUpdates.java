package com.ibm.hmc.ui.sys.updates;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;

import java.util.ArrayList;

// This class is responsible for handling the application of firmware updates
// to the selected IO adapters.
public class IOSurveyApplyUpdates {

	private static final String TRACE_MASKD = "JUCODECD";

	private static final String TRACE_MASKF = "JUCODECF";

	private static final String TRACE_MASKT = "JUCODECT";

	private static final short ERRID_0020 = 32;

	private static final short ERRID_0021 = 33;

	private static final short ERRID_0022 = 34;

	private IOSurveyResultsExt ioResultsExt;

	private IOSurveyResultsData resultsData;

	private Object threadLock = new Object();

	private Object dataLock = new Object();

	private ArrayList resourceThreadList;

	boolean updateErrors = false; // true when there is a problem

	private boolean userCancel = false;

	int threadCount = 0;

	public IOSurveyApplyUpdates(IOSurveyResultsData pResultsData) {

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT,
					"-> IOSurveyApplyUpdates()");

		resultsData = pResultsData;

		if (1 <= Trace.LEVEL)
			Trace
					.trace(TRACE_MASKT,
							"<- IOSurveyApplyUpdates()");
	}

	// This method will take the list of selected adapters to be updated
	//
	// chosenResourceList = list of ResourceItem objects representing resources to be
	// processed.
	//
	// Returns the ArrayList updated with processing results
	public ArrayList applyUpdate(ArrayList chosenResourceList) {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT,
					"-> IOSurveyApplyUpdates.applyUpdates()");

		// The same list object is returned; results are written into its ResourceItem entries by
		// the worker threads through setReturnCode and setReturnMessage.
		ArrayList listWithReturnCodes = chosenResourceList;
		int index = 0;
		int i = 0;
		int j = 0;

		String mtms = ""; // machine type/model/serial

		resourceThreadList = new ArrayList();

		try {

			if (1 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKD,
						"Selecting resources from checked list...");
			// build list of threads, each with a list of devices to update

			Object[] myObjs = new Object[1];

			int listSize = chosenResourceList.size();
			for (i = 0; i < listSize; i++) {
				ResourceItem curRsrc = (ResourceItem) chosenResourceList.get(i);

				addToThreadList(curRsrc); // add a single device to the thread list
			}

			// if user cancelled, do not do any updates
			if (userCancel) {
				return listWithReturnCodes;
			}

			Thread updateThread = null;
			int threadListSize = resourceThreadList.size();
			int threadsStarted = 0;

			for (i = 0; i < threadListSize; i++) {
				try {
					// A failure here means no thread was started, so threadsStarted is not
					// incremented and the wait below does not block on it. Every list that did
					// start must eventually increment threadCount.
					updateResourcesThread((ArrayList) resourceThreadList.get(i));
					threadsStarted++;
				} catch (Exception e) {
					if (1 <= Trace.LEVEL)
						Trace.trace(TRACE_MASKD,
								"Exception " + e + " creating thread " + threadCount);
				}
			}

			// Waits until every worker that actually started has counted itself done. The count is
			// taken from threadsStarted, not threadListSize, so a thread that failed to start is
			// not waited for. The check is repeated inside the lock because a worker may finish
			// between this test and the wait.
			while (threadCount < threadsStarted) {
				try {
					if (1 <= Trace.LEVEL)
						Trace.trace(
								TRACE_MASKD,
								"Thread wait: current complete count is " + threadCount + " of " + threadListSize);
					synchronized (threadLock) {
						if (threadCount < threadsStarted) {
							threadLock.wait();
						}
					}
					if (1 <= Trace.LEVEL)
						Trace.trace(TRACE_MASKD,
								"Thread notify complete for thread " + threadCount);
				} catch (Exception e) {
					if (1 <= Trace.LEVEL)
						Trace.trace(TRACE_MASKD,
								"Exception " + e + " waiting on thread " + threadCount);
				}
			}

		} catch (Exception e) {
			if (2 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKF,
						"Error applying update! " + e);
			updateErrors = true;
		}

		if (updateErrors) {
			if (1 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKD,
						"One or more updates were not applied");
		} else {
			if (2 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKD,
						"applyUpdate() processing was successfull!\n");
		}

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT,
					"<- IOSurveyApplyUpdates.applyUpdate()");

		return listWithReturnCodes;
	}

	// This method will add a single ResourceItem to an ArrayList of other
	// ResourceItem objects, based on partition.
	//
	// chosenResourceRecord = one ResourceItem record from the existing list
	private void addToThreadList(ResourceItem chosenResourceRecord) {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT,
					"-> IOSurveyApplyUpdates.addToThreadList()");
		}

		String mtms = chosenResourceRecord.getMTMS();
		String parid = chosenResourceRecord.getPARID();
		boolean existingEntry = false;

		// Resource type 6 is handled as a BPA and always gets a one-element list of its own. This
		// means BPAs run in parallel with everything else and are never grouped.
		if (chosenResourceRecord.getResourceType() == 6) {
			// a BPA always gets its own thread list
			if (1 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKD,
						"addToThreadList adding BPA to list");
			ArrayList tempList = new ArrayList();
			tempList.add(chosenResourceRecord);
			resourceThreadList.add(tempList);
			return;
		} else {
			// not a BPA, so check to see if there is an existing MTMS/partID entry
			ArrayList tempList = null;
			ResourceItem tempItem = null;

			for (int i = 0; i < resourceThreadList.size(); i++) {
				tempList = (ArrayList) resourceThreadList.get(i);
				tempItem = (ResourceItem) tempList.get(0);

				// Entries are grouped by MTMS and partition ID, so one thread updates all devices
				// on the same machine and partition in sequence. A BPA list never gets a second
				// entry, since each BPA is added as its own list and lists led by a BPA are
				// skipped here.
				if (tempItem.getResourceType() != 6 && mtms.equals(tempItem.getMTMS())
						&& parid.equals(tempItem.getPARID())) {
					// we are adding to an existing thread list, place the device at
					// the beginning
					tempList.add(0, chosenResourceRecord);
					if (1 <= Trace.LEVEL)
						Trace.trace(TRACE_MASKD,
								"Added " + mtms + "/" + parid
										+ " to beginning of existing list.");
					existingEntry = true;
					break;
				}
			}

			// if we don't already have a thread for this machine/partition, create a
			// new ArrayList
			if (!existingEntry) {
				tempList = new ArrayList();
				tempList.add(chosenResourceRecord);
				resourceThreadList.add(tempList);
				if (1 <= Trace.LEVEL)
					Trace.trace(TRACE_MASKD, "Created " + mtms + "/" + parid
							+ " thread list.");
			}
		}

		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT,
					"<- IOSurveyApplyUpdates.addToThreadList()");
		}
	}

	// This method will create a thread to update a list of resources
	private void updateResourcesThread(final ArrayList threadList) {
		// create a thread to update adapter firmware
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {

				// code to begin updating adapter firmware;
				if (1 <= Trace.LEVEL) {
					Trace
							.trace(
									TRACE_MASKT,
									"-> IOSurveyRunSurvey.updateResourcesThread.run()");
				}
				// call the method to update firmware
				flashFirmware(threadList);
			}
		});
		thread.start();
	}

	// This is the method used once the thread has started. Update of firmware
	// is done here.
	//
	// adapterList = list of adapters on same machine and partition for updating
	// the firmware
	private void flashFirmware(ArrayList adapterList) {
		String msgKey = "";
		String msgTxt = "";
		Object[] myObjs = new Object[1];
		String mtms = "";
		String mtmsName = "";
		String parid = "";
		String devnm = "";
		String loc = "";

		RepositoryItem reposLevel = resultsData.getReposLevel();

		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT,
					"-> IOSurveyApplyUpdates.flashFirmware()");
		}

		try {

			for (int i = 0; i < adapterList.size(); i++) {

				String returnedMessage = "";

				ResourceItem curRsrc = (ResourceItem) adapterList.get(i); // resource item for update
				mtms = curRsrc.getMTMS();
				parid = curRsrc.getPARID();
				devnm = curRsrc.getDEVNM();

				// we will use mtmsName in traces and error messages
				mtmsName = mtms + "/" + parid + "/" + devnm;

				// init return code for the current resource (0 = successful)
				curRsrc.setReturnCode(0);

				if (1 <= Trace.LEVEL)
					Trace.trace(TRACE_MASKF,
							"Update for MTMS: " + mtmsName);

				// update this device
				try {
					// part 1 of update, install rpm
					resultsData.getIODownload().RPMPackageInstall(curRsrc);
					try {
						if (2 <= Trace.LEVEL)
							Trace
									.trace(TRACE_MASKF,
											"doUcodeInstall() request was successfull for "
													+ mtmsName);

						// part 2 of update, install microcode
						resultsData.getIODownload().ucodeInstall(curRsrc);

						curRsrc.setReturnCode(0);

						myObjs = new Object[1];
						myObjs[0] = mtmsName;

					} catch (UcodeSurveyException cxs) {
						if (2 <= Trace.LEVEL)
							Trace
									.trace(TRACE_MASKF,
											"doUcodeInstall() request failed for " + mtmsName
													+ ". Exception during doUcodeInstall(). Exception is "
													+ cxs);
						myObjs[0] = mtmsName;

						Object[] argsarray = cxs.getArgs();
						// getMessage is called without argsarray when the exception carries no
						// arguments. The English text is the fallback when the key is not found in
						// UcodeBundleMessages.
						if (argsarray == null) {
							msgTxt = HSCResourceBundleUtil.getMessage(
									"UcodeBundleMessages", cxs.getKey(),
									"Error occurred processing update for " + mtmsName);
						} else {
							msgTxt = HSCResourceBundleUtil.getMessage(
									"UcodeBundleMessages", cxs.getKey(),
									"Error occurred processing update for " + mtmsName,
									argsarray);
						}

						// 8 = system error
						curRsrc.setReturnCode(8);
						curRsrc.setReturnMessage(msgTxt);
						// updateErrors is written by several worker threads without a lock; it is
						// only ever set to true, never cleared, so a single failure marks the
						// whole run as failed.
						updateErrors = true; // report problem
					}
				} catch (UcodeSurveyException cxs) {
					if (2 <= Trace.LEVEL)
						Trace
								.trace(TRACE_MASKF,
										"doRPMPackageInstall() request failed for " + mtmsName
												+ ". Exception during doRPMPackageInstall(). Exception is "
												+ cxs);

					myObjs[0] = mtmsName;

					Object[] argsarray = cxs.getArgs();
					if (argsarray == null) {
						msgTxt = HSCResourceBundleUtil.getMessage("UcodeBundleMessages",
								cxs.getKey(),
								"Error occurred processing update for " + mtmsName);
					} else {
						msgTxt = HSCResourceBundleUtil.getMessage("UcodeBundleMessages",
								cxs.getKey(),
								"Error occurred processing update for " + mtmsName, argsarray);
					}

					// 8 = system error
					curRsrc.setReturnCode(8);
					curRsrc.setReturnMessage(msgTxt);
					updateErrors = true; // report problem
				}

			}
		} catch (Throwable ex) {
			if (2 <= Trace.LEVEL)
				Trace
						.trace(TRACE_MASKF,
								"applyUpdate() request failed for " + mtmsName
										+ ".  Unknown Exception during doUcodeInstall(). Exception is "
										+ ex);
			myObjs[0] = mtmsName;
			if (1 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKD, "Exception processing update: "
						+ ex);

			updateErrors = true; // report problem
		}

		// signal caller that this update has finished
		synchronized (threadLock) {
			// Read by applyUpdate outside the lock in the while test; only increments are made
			// under threadLock.
			threadCount++;
			// This runs even when the loop above threw, so applyUpdate is always released. Each
			// worker adds one to threadCount and wakes the single waiter.
			threadLock.notify();
		}

		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT,
					"<- IOSurveyApplyUpdates.flashFirmware()");
		}
	}

}
