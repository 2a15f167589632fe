package com.ibm.hmc.ui.sys.updates;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Public entry point to the I/O microcode survey that runs without a tasklet. Every step shares
 * state through one IOSurveyResultsData, so the results of one call are what later calls see.
 */
public class IOSurveyResultsAPI {



    private final String TRACE_MASKD = "JUCODECD";	// debug
    private final String TRACE_MASKF = "JUCODECF";	// flow
    private final String TRACE_MASKT = "JUCODECT";	// trace entry/exit


    // file name extensions
    private final String XML = ".xml";
    private final String RPM = ".rpm";

    /**
     * Used to define where to store downloaded microcode
     */
	private final String MICROCODE_TARGET_DIRECTORY = "/var/adm/invscout/microcode/";

	/**
     * Used to define the name of the file
     * containing the catalog
     */
	private final String catalogFile = "catalog.mic";

	/**
	 * internal data structure shared with the survey helpers
	 */
	IOSurveyResultsData resultsData;

	/**
	 * client data structure
	 */
	IOSurveyResultsClientData clientData;

	/**
	 * button handler task
	 */
	IOSurveyResultsButtonHandlerTask buttonHandler;

	/**
	 * inSurveyFile the results returned by the last survey run
	 */
	protected SurveyFileResult inSurveyFile[] = null;

	/**
	 * resourceExceptions
	 */
	protected ArrayList resourceExceptions;

	/**
	 * Not read or written anywhere in this class.
	 */
	boolean currentSystemLevel = true;

	/**
	 * Wires the helpers into resultsData before loading properties, so the helpers are in place
	 * when initProperties runs. A properties failure ends construction with an HException.
	 */
	public IOSurveyResultsAPI() throws HException {

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsAPI()");
		}

		// create the data objects
		this.resultsData = new IOSurveyResultsData();
		this.resourceExceptions = new ArrayList();

		// create and set the utilities in the results data object
		IOSurveyResultsUtils ioUtils = new IOSurveyResultsUtils();
		resultsData.setIOUtils(ioUtils);

		// create and set the utilities in the results data object
		IOSurveyResultsExt ioExt = new IOSurveyResultsExt(resultsData);
		resultsData.setIOResultsExt(ioExt);

		// create and set the download task in the results data
		UcodeSurveyDownload ioDownload = new UcodeSurveyDownload(resultsData);
		resultsData.setIODownload(ioDownload);

		// we are not using Tasklet interface through the API
		resultsData.setTaskletInterface(false);

		// read the property file
		try {
			this.resultsData.getIOResultsExt().initProperties();
		} catch (UcodeSurveyException ex) {
			if (Trace.LEVEL >= 2) {
				Trace.trace(TRACE_MASKF, "Exception caught loading properties file: " + ex);
			}
			// Only the text of the survey exception is kept, so callers see an HException message.
			throw new HException(ex.toString());
		}
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<- IOSurveyResultsAPI()");
		}
	}

	/**
	 * set a list of survey exceptions
	 *
	 * @param exceptionList list of exceptions from the survey results
	 */
	private void setSurveyExceptions(ArrayList exceptionList) {
		// Replaces the list rather than appending, so getSurveyExceptions reports only the most
		// recent failed survey.
		this.resourceExceptions = exceptionList;
	}

	/**
     * get list of Survey Exceptions
     * @return   List <SurveyException> exceptions in the survey results
     */
    public ArrayList getSurveyExceptions() {
    	return this.resourceExceptions;
    }

	/**
	 * getResourceCheckedList() the resources that are checked
	 * @return ArrayList<ResourceItem> list of selected resources from the UI or
	 *         null if no data has been found.
	 */
	public ArrayList getResourceCheckedList() {

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsAPI().getResourceUpdateList");
		}

		if (this.resultsData == null) {
			if (Trace.LEVEL >= 1) {
				Trace.trace(TRACE_MASKF, "resultsData structure was null");
				Trace.trace(TRACE_MASKT, "<- IOSurveyResultsAPI().getResourceUpdateList");
			}
			return null;
		}

		// Keeps only the items whose checked flag is set, in their order in the resource list.
		ArrayList selectedResourceList = new ArrayList<ResourceItem>();

		ResourceList resList = this.resultsData.getResources();

		// make sure there is some data
		if (resList == null) {
			if (Trace.LEVEL >= 1) {
				Trace.trace(TRACE_MASKF, "No data in Resource List");
				Trace.trace(TRACE_MASKT, "<- IOSurveyResultsAPI().getResourceUpdateList");
			}
			return null;
		}

		// get the list of data
		ArrayList resources = resList.getResourceList();

		// Get number of returned resources
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKF, resources.size() + " returned resources...");
		}

		Iterator it = resources.iterator();

		// make sure there is something to process
		if (it == null) {
			if (Trace.LEVEL >= 1) {
				Trace.trace(TRACE_MASKF, "No SurveyResults available...");
				Trace.trace(TRACE_MASKT, "<- IOSurveyResultsAPI().getResourceUpdateList");
			}
			return null;
		}

		while (it.hasNext()) {

			ResourceItem resItem = (ResourceItem) it.next();

			if (resItem.getChecked()) {
				selectedResourceList.add(resItem);
			}
		}

		// make sure there is something to process
		if (selectedResourceList.size() == 0) {
			if (Trace.LEVEL >= 1) {
				Trace.trace(TRACE_MASKF, "No SurveyResults available...");
				Trace.trace(TRACE_MASKT, "<- IOSurveyResultsAPI().getResourceUpdateList");
			}
			return null;
		}

		// Get number of selected resources to update
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKF, selectedResourceList.size() + " SurveyResults available...");
			Trace.trace(TRACE_MASKT, "<- IOSurveyResultsAPI().getResourceUpdateList");
		}

		return selectedResourceList;
	}

	/**
	 * get the resource list resulting from a survey
	 * @return ResourceList
	 */
	public ResourceList getResourceList() {

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsAPI().getResourceList");
		}

		if (this.resultsData == null) {
			if (Trace.LEVEL >= 1) {
				Trace.trace(TRACE_MASKF, "resultsData structure was null");
				Trace.trace(TRACE_MASKT, "<- IOSurveyResultsAPI().getResourceList");
			}
			return null;
		}

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<- IOSurveyResultsAPI().getResourceList");
		}
		return this.resultsData.getResources();
	}

	/**
     *
     * @param repositoryItem
     *            The information about the repository to search
     * @param targets
     *            Arraylist of mtms:parid of resources
     * @return ArrayList<Resource> list containing information about what
     *         needs to be updated, while not finding any needed updates will return null
     * <br>
     * exported API  public ResourceList startSurvey(RepositoryItem repositoryItem,
                            ArrayList targets)
     * <br>
     * setup the resultsData environment
     * setup the repository item
     * load targets
     * Do Survey()
     *
     * @throws HException
     *             thrown if there is a problem
     */
	public ResourceList startSurvey(RepositoryItem repositoryItem, ArrayList targets) throws HException {


		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsAPI().startSurvey");
		}

		// create survey utils to update resource list
		IOSurveyResultsUtils ioUtils = new IOSurveyResultsUtils();

		// set the  results to NULL so it can be reused by
		// application to perform multiple calls
		// setReposLevel  - needs to be set before calling
		// getResourceData and each time this method is called
		resultsData.setSurveyResults(null);
		// Runs before the targets check. Even a call that returns null for missing targets clears
		// the previous survey results and changes the repository level.
		resultsData.setReposLevel(repositoryItem);

		// The targets can not be null or empty; return null in that case
		if ( (targets == null) || targets.size() == 0) {
			if (Trace.LEVEL >= 1) {
				Trace.trace(TRACE_MASKF, "Input Targets Value is null or size is zero");
				Trace.trace(TRACE_MASKT, "<- IOSurveyResultsAPI().startSurvey");
			}
			return null;
		}

		// set targets this is an interface value.
		// KEEP EVERYTHING IN RESULTS DATA
		resultsData.setTargets(targets);

		// start the survey and get back an catalog of updates
		try {

			// If the survey fails, the per-resource exceptions gathered in resultsData are saved
			// before the HException is thrown. Callers can then read them with
			// getSurveyExceptions.
			IOSurveyRunSurveyTask runSurvey = new IOSurveyRunSurveyTask(resultsData);

			this.inSurveyFile = runSurvey.runSurvey();

		} catch (UcodeSurveyException uSE) {

        	// get the resource exception list
			ArrayList surveyResourceExceptions = resultsData.getResourceExceptions();
			this.setSurveyExceptions(surveyResourceExceptions);

	    	if (Trace.LEVEL >= 1) {
				Trace.trace(TRACE_MASKF, "Survey produced error(s) throw Exception for the API.");
				Trace.trace(TRACE_MASKT, "<- IOSurveyResultsAPI().startSurvey");
			}

	    	// Throw Exception to be captured by API but remember to
        	// collect the resource exception list
        	throw new HException(uSE.toString());

		}
		ResourceList resList = null;

		// update list or null
		try {

			RepositoryItem ri = resultsData.getReposLevel();

	    	// transfer the updates to the resource list
	    	resList = ioUtils.createResources(this.inSurveyFile, ri, resultsData );

	    	// no additional updates
	    	if (resList == null) {
	    		if (Trace.LEVEL >= 1) {
					Trace.trace(TRACE_MASKD, "No resources have been found. ");
					Trace.trace(TRACE_MASKT, "<- IOSurveyResultsAPI().startSurvey");
				}
	    		// Stored resources are replaced only when a non-null list is created. This early
	    		// return leaves the earlier list in resultsData.
	    		return null;
	    	}
	    }
	    catch (UcodeSurveyException uSE) {
	    	if (Trace.LEVEL >= 1) {
				Trace.trace(TRACE_MASKD, "Exception thrown creating resources:\n" + uSE);
				Trace.trace(TRACE_MASKT, "<- IOSurveyResultsAPI().startSurvey");
			}
	    	throw new HException(uSE.toString());
	    }

	    this.resultsData.setResources(resList);

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<- IOSurveyResultsAPI().startSurvey");
		}

		return resList;
	}


    /**
     * Downloads the input microcode fix packs into the default
     * microcode directory.
     *
     * @param repositoryItem
     *            The information about the repository to search
     * @param fixpackInfo
     *            The names of the fixpacks to download
     * @return ArrayList A list of APIDownloadError objects for the downloads that failed
     *
     * @throws HException
     *             Occurs when there are failures in the downloading functions
     */
	public ArrayList downloadFixpack(RepositoryItem repositoryItem, ArrayList fixpackInfo)
																			throws HException {
		// Uses the default microcode directory, with the same result and exceptions as the
		// three-argument form.
		try
		{
			return downloadFixpack(repositoryItem, fixpackInfo, MICROCODE_TARGET_DIRECTORY);
		}
		catch (HException hce)
		{
			throw hce;
		}
	}

   /**
     * Downloads the input microcode fix packs into the given directory.
     *
     * @param repositoryItem
     *            The information about the repository to search
     * @param fixpackInfo
     *            The names of the fixpacks to download
     * @param downloadDirectory The directory in which to store the downloaded fixpacks
     * @return ArrayList A list of APIDownloadError objects for the downloads that failed
     *
     * @throws HException
     *             Occurs when there are failures in the downloading functions
     */
	public ArrayList downloadFixpack(RepositoryItem repositoryItem, ArrayList fixpackInfo,
										String downloadDirectory)
																			throws HException {

		// holds text of errors that occurred
		String errorStr = "";

		// true is an error was returned
		boolean errorsOccurred = false;

		// the exceptions to be returned
		ArrayList surveyExceptions = new ArrayList();

		// trace entry
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsAPI().downloadFixpack");
		}

		try {

			// Fixpack names must be Strings, because each element is cast. A failure on one name
			// is recorded and the loop goes on to the next, so every name is attempted.
			Iterator i = fixpackInfo.iterator();

			if (i == null) {
				if (Trace.LEVEL >= 1) {
					Trace.trace(TRACE_MASKF, "No SurveyResults available...");
					Trace.trace(TRACE_MASKT, "<- IOSurveyResultsAPI().downloadFixpack");
				}
				throw new HException("No repository items were supplied");
			}


			// download Each of the input fixpackNames [String]
			while (i.hasNext()) {

				String fixPackName = (String)(i.next());

				try {
					downloadFile(repositoryItem, fixPackName, downloadDirectory);
				}
				catch (Exception e) {
					// collect the exception for the downloadFile operation
			    	surveyExceptions.add(new APIDownloadError(fixPackName,
			    												8, e.toString()));
			    	errorsOccurred = true;
				}
			}
		}
		catch (Exception e) {
			// Any other failure, such as a null fixpackInfo or a non-String element, is wrapped as
			// an HException.
			HException hce = new HException(e);
			if (Trace.LEVEL >= 1) {
				Trace.trace(TRACE_MASKF, "Error(s) downloading RPMs: " + e);
				Trace.trace(TRACE_MASKT, "<- IOSurveyResultsAPI().downloadFixpack");
			}
			throw hce;
		}

		if (errorsOccurred) {
			if (Trace.LEVEL >= 1) {
				Trace.trace(TRACE_MASKF, "Error(s) downloading RPMs: " + errorStr);
				Trace.trace(TRACE_MASKT, "<- IOSurveyResultsAPI().downloadFixpack");
			}
			return surveyExceptions;
		}

		// trace exit
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<- IOSurveyResultsAPI().downloadFixpack");
		}

		return surveyExceptions;

	}


    /**
     * @exported_api
     * This method allows the user to distribute microcode on a HMC managed system
     *
     * @param updateList  list of the resources to update
     * @return List the results of the update
     */
	public List applyIOMicrocode(ArrayList updateList) {

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsAPI().applyIOMicrocode");
		}

		List resList = new ArrayList();

    	// Microcode distribution occurs in
        // a microcode task, so wrap the input tasklet information without a
        // tasklet because it is not needed.
        IOSurveyApplyUpdates apply = new IOSurveyApplyUpdates(this.resultsData);

      	// Collects data for reporting
        resList = apply.applyUpdate(updateList);

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<- IOSurveyResultsAPI().applyIOMicrocode");
		}


    	return resList;
    }

	/**
	 * Builds the versioned XML name from the device name plus the part of the first fixpack name
	 * starting at its first underscore. For example, directory "/d/", device " dev " and fixpack
	 * "abc_12" give "/d/dev_12.xml".
	 */
	public String getXMLFileName(String deviceName, String directory) throws HException {

		// build the filename
		String fileName = directory + deviceName.trim() + XML;
		String fileOut = "";

		// trace entry
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsAPI().getXMLFileName(" + fileName + ")");
		}

		// read through xml resource and store file
		try {
			// make sure file system is OK for accessing this file
			File file = new File(fileName);
			// The unversioned file directory + trimmed device + ".xml" must already exist as a
			// regular file, otherwise message 0044 is raised.
			if ((!file.exists()) || (!file.isFile())) {
				// throw an exception if they try and get one file that doesn't exist
				if (Trace.LEVEL >= 2) {
					Trace.trace(TRACE_MASKF, "Error: can not find xml file " + fileName);
				}

				// format the input arguments
				Object[] arguments = new Object[1];
				arguments[0] = fileName;
				throw new HException(HSCResourceBundleUtil.getMessage("UcodeBundleMessages",
																				 "0044",
																				 "FILE " + arguments[0] + " not found",
																				 arguments));

			}

			if (Trace.LEVEL >= 2) {
				Trace.trace(TRACE_MASKF, fileName + " exists, now read in the first/highest fixpack name to append to fileid.");
			}

			UcodeSurveyDownload ioDownload = this.resultsData.getIODownload();

			// read XML Data
			XMLFileResult resultFile = ioDownload.readFixpackXMLFile(fileName);

			String firstFixPack = resultFile.getFixpackName();
			if (firstFixPack == "") {

				// throw an exception if there were none returned
				if (Trace.LEVEL >= 2) {
					Trace.trace(TRACE_MASKF, "Error: can not find a fixpack in xml file " + fileName);
				}
				throw new HException(HSCResourceBundleUtil.getMessage("UcodeBundleMessages",
																				 "0062",
																				 "There were no fixpacks found for this device."));
			}

			// append the fixpack name from its first "_" to the device file name
			int fileInset = firstFixPack.indexOf("_");
			fileOut = directory + deviceName.trim() + firstFixPack.substring(fileInset) + XML;

		} catch (Exception ex) {

			if (Trace.LEVEL >= 1) {
				Trace.trace(TRACE_MASKT, "Exception find/reading xmlfile " + fileName + ":" + ex);
				Trace.trace(TRACE_MASKT, "<- IOSurveyResultsAPI().getXMLFileName");
			}
			// Every failure leaves as an HException, including the 0044 and 0062 errors thrown
			// above, which are wrapped again here.
			throw new HException(ex);

		}

		// trace exit
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<- IOSurveyResultsAPI().getXMLFileName");
		}

		return fileOut;
	}

	/**
	 * Downloads the xml file of each input system id and collects the
	 * names of the fixpacks listed in it that exist on the server.
	 *
	 * exported API  public List getFixpackNames(repositoryItem, string[] systemids)
	 *
	 * @param userSystemId  The systemIds of the fixpack names
	 * @param downloadDirectory  The directory in which to store the xml files
	 * @return List A list containing, for each system id at the same index,
	 *              a list of fixpack names or an APIDownloadError
	 *              which should be checked for error values.
	 *<br>
	 *
	 * @throws HException
	 */
	public ArrayList getFixpackNames(RepositoryItem repositoryItem, String[] userSystemId,
										String downloadDirectory) throws HException  {

	   String fixPackName = "";
	   String fixPackList = "";
	   int noInputItems = userSystemId.length;

	   ArrayList returnList = new ArrayList();

		// trace entry
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsAPI().getFixpackNames: input list length=" + noInputItems);
		}

		// do not take SystemId of null or just blank spaces
		try {

			// All ids are validated first, so one null or blank id fails the whole call before
			// anything is downloaded.
			for (int i=0; i < noInputItems; i++)  {

				if (userSystemId[i] == null  || userSystemId[i].trim().length() == 0) {

					if (Trace.LEVEL >= 1) {
						Trace.trace(TRACE_MASKF, "No Input SystemIds...");
						Trace.trace(TRACE_MASKT, "<- IOSurveyResultsAPI().getFixpackNames");
					}
					throw new HException("No input systemids were supplied");
				}

			}
		}
		catch (Exception e) {
			HException hce = new HException(e);
			if (Trace.LEVEL >= 1) {
				Trace.trace(TRACE_MASKF, "Error checking input: " + e);
				Trace.trace(TRACE_MASKT, "<- IOSurveyResultsAPI().getFixpackNames");
			}
			throw hce;
		}


		// process each system id; an error for one item is returned
		// at its index and the next item is attempted

		for (int i=0; i < noInputItems; i++)  {

			try {

				// Before the download this holds only the file name, so an error from the download
				// carries "id.xml". After line 626 it holds the full path.
				fixPackName = userSystemId[i].trim() + XML;

				downloadFile(repositoryItem, fixPackName, downloadDirectory);

				if (Trace.LEVEL >= 2) {
					Trace.trace(TRACE_MASKF, "Successfully downloaded file " + fixPackName + " to " + downloadDirectory);
				}

				// build ArrayList with fixpack names
				fixPackList = "";

				ArrayList<String> fixpackCollection = new ArrayList();

				// read xml file and get fixpack name
				fixPackName = downloadDirectory + userSystemId[i].trim() + XML;

				UcodeSurveyDownload ioDownload = this.resultsData.getIODownload();

				XMLFileResult readFixPackFile = ioDownload.readFixpackXMLFile(fixPackName);

				// loop until an empty name is returned
				String returnedFixpackName;
				// readFixpackXMLFile's result yields one name per getFixpackName call, and an
				// empty name ends the loop. Names whose RPM is not on the server are skipped.
				do {
					if (Trace.LEVEL >= 1) {
						Trace.trace(TRACE_MASKF, "fixPackFile size=" + readFixPackFile.size() + " records");
					}

					returnedFixpackName = readFixPackFile.getFixpackName();
					if (returnedFixpackName != "") {
						// if the fixpackname is found then
						// call to check to see if the fixpack is on the server
						// if it is then add to the collection
						if (ioDownload.httpFileExist(returnedFixpackName + RPM)) {
							fixpackCollection.add(returnedFixpackName);

							if (Trace.LEVEL >= 1) {
								Trace.trace(TRACE_MASKF, "Retrieved fixpack: " + returnedFixpackName + RPM);
							}
						}
						else {
							if (Trace.LEVEL >= 1) {
								Trace.trace(TRACE_MASKF, "Filepack: " + returnedFixpackName + RPM + " was not found on server");
							}
						}
					}
				}
				while (returnedFixpackName != "");

				if (Trace.LEVEL >= 1) {
					Trace.trace(TRACE_MASKF, "Completed searching xml file: " + fixPackName + " records returned is " + fixpackCollection.size());
				}

				if (fixpackCollection.size() == 0) {
					// add an error item to the list
				    APIDownloadError remoteFileError = new APIDownloadError(fixPackName,
				    														12,
				    														HSCResourceBundleUtil.getMessage("UcodeBundleMessages", "0062",
												   							"There were no fixpacks found for this device."));
					// Each iteration adds exactly one entry at index i, either here, at 673 or in
					// the catch, which keeps indexes aligned with the input ids.
					returnList.add(i, remoteFileError);

				}
				else {
					returnList.add(i, fixpackCollection);
				}

				Trace.trace(TRACE_MASKF, "returnFixPackList size = " + returnList.size());

			} catch (Exception ex) {

				// collect a exception for this download operation
				if (Trace.LEVEL >= 2) {
					Trace.trace(TRACE_MASKF, "Exception downloading file " + fixPackName + ":" + ex + "\nreturning APIDownloadError at index " + i);
				}

				// Any failure for this id becomes a code 8 error at its own index. The remaining
				// ids are still processed.
				APIDownloadError downloadException = new APIDownloadError(fixPackName, 8, ex.toString());
				returnList.add(i, downloadException);

			}
		}

		// trace exit
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<- IOSurveyResultsAPI().getFixpackNames");
		}

		return returnList;
	}


	/**
	 * Called to download an individual file to a directory
	 * exported API  public Object getFileFromIBMWebsite(repositoryItem, filename, directory)
	 *
	 * @param fileName  The file name to  download from the website
	 * @param directory  The directory in which to download the file
	 * @return Object A null depicting success or
	 *              an APIDownloadError object which should be checked.
	 *
	 * @throws HException
	 */
	public Object getFileFromIBMWebsite(RepositoryItem repositoryItem, String fileName, String directory)
												throws HException {

		// trace entry
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsAPI().getFileFromIBMWebsite");
		}

		// only repository type 0 is downloaded; other types return null
		if (repositoryItem.getReposType() == 0) {

			try {

				downloadFile(repositoryItem, fileName, directory);

				if (Trace.LEVEL >= 2) {
					Trace.trace(TRACE_MASKF, "Successfully downloaded file " + fileName + " to " + directory);
				}

			} catch (Exception ex) {

				// collect a exception for this download operation
				if (Trace.LEVEL >= 2) {
					Trace.trace(TRACE_MASKF, "Exception downloading file " + fileName + ":" + ex + "\nreturning APIDownloadError.");
				}

				// Download failures are returned as a value, not thrown.
				return new APIDownloadError(fileName, 8, ex.toString());

			}
		}

		// trace exit
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<- IOSurveyResultsAPI().getFileFromIBMWebsite");
		}

		return null;

	}

	/**
	 *
	 * This is the method to call the download of each individual item
	 *
	 * @param fullPathFileName The complete path of the fileName to download
	 * @param downloadDirectory The directory where to store the downloaded file
	 */
	private void downloadFile(RepositoryItem reposItem, String fullPathFileName, String downloadDirectory)
																					throws Exception {

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsAPI().downloadFile() " + fullPathFileName + " to directory "  + downloadDirectory);
		}

		// The exception is rethrown unchanged, so callers decide whether to collect it or abort.
		try
		{
			this.resultsData.getIODownload().RPMPackageDownload(fullPathFileName, reposItem, downloadDirectory);
		}
		catch (Exception e) {
			if (Trace.LEVEL >= 1) {
				Trace.trace(TRACE_MASKT, "<- IOSurveyResultsAPI().downloadFile() ERROR: " + e);
			}

			throw e;
		}

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<- IOSurveyResultsAPI().downloadFile() Success ");
		}

	}

}
