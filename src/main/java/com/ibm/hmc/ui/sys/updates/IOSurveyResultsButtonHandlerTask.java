package com.ibm.hmc.ui.sys.updates;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Handles panel actions for the survey results. State is shared with the API through
 * IOSurveyResultsData, and messages are shown through the tasklet taken from it.
 */
public class IOSurveyResultsButtonHandlerTask {

	private static final String TRACE_MASKD = "JUCODECD";	// debug
	private static final String TRACE_MASKF = "JUCODECF";	// flow
	private static final String TRACE_MASKT = "JUCODECT";	// trace entry/exit



    private boolean applyUpdateForDevice = false;

    private boolean previousSystemLevel = false;

    private IOSurveyResultsData resultsData;

    /**
     *  A set of utility methods
     */
    private IOSurveyResultsUtils ioUtils;

	/**
	 * ArrayList<ResourceItem> selectedResourceList
	 * LocalizableText userResponse
	 * ItemDescriptor selected[]
	 * String updateStatus[]
	 */
	ArrayList selectedResourceList;
	LocalizableText userResponse;
	String checkedMTMS;
	ItemDescriptor selected[];
	String updateStatus[];

    public void setApplyUpdate(boolean applyUpdateForDevice) {
        this.applyUpdateForDevice = applyUpdateForDevice;
    }

    public boolean getApplyUpdate() {
    	return applyUpdateForDevice;
    }

    /**
     * getIOResultsData() returns the internal data needed for processing
     */
    public IOSurveyResultsData getIOResultsData()
    {
    	return this.resultsData;
    }


    /**
     * setIOResultsData() sets the internal data needed for processing
     *
     * @param inData  This data area is the internal data area used by every method in this class
     */
    public void setIOResultsData(IOSurveyResultsData inData)
    {
    	this.resultsData = inData;
    }

	/**
	 * @param resultsData holds internal data used in this class
	 */

	public IOSurveyResultsButtonHandlerTask(IOSurveyResultsData resultsData) {

		this.setIOResultsData(resultsData);

		// The tasklet is read once at construction time and used for every error message box.
		this.ioTasklet  = resultsData.getIOSurveyTasklet();

        this.ioUtils = resultsData.getIOUtils();
	}

	boolean applyUpdate = true;

	/**
	 * Pointer to the Tasklet
	 */
	IOSurveyResultsTasklet ioTasklet;

	String[] hiddenData;

    /**
     * Called when a resource checkbox is checked or unchecked; copies the
     * checked state and return codes of the selected resources into the
     * survey resource list.
     */
	public PanelTaskletResponse setResourcesChecked(PanelTaskletRequest req, PanelTaskletResponse rsp) {

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "->IOSurveyResultsButtonHandlerTask setResourcesChecked selected... ");

		}

		boolean returnCode = true;

		ResourceItem findResourceItem;

		ArrayList updatedResourceList;
		updatedResourceList = new ArrayList();
		ArrayList selectedResourceArrayList = new ArrayList();

		selectedResourceList = (ArrayList)req.getData("selectedResources");

		ResourceList resList = this.getIOResultsData().getResources();

		Iterator it = selectedResourceList.iterator();

		while (it.hasNext()) {

		   ResourceItem resItem = (ResourceItem)it.next();

		   String devNm = resItem.getDEVNM();
		   String mtmsIn = resItem.getMTMS();
		   String parId = resItem.getPARID();

		   // find the matching resource in the survey results
		   findResourceItem = resList.getResource(mtmsIn, parId, devNm);

		   if (findResourceItem == null) {
 				if (Trace.LEVEL >= 1) {
 					Trace.trace(TRACE_MASKT, "<- findResourceItem for " + mtmsIn + ":" + parId + ":" + devNm + " NOT found");
 				}
 				rsp.noAction();
 				return rsp;

		   }
		    findResourceItem.setReturnCode(resItem.getReturnCode());
		    findResourceItem.setReturnMessage(resItem.getReturnMessage());


		   if (Trace.LEVEL >= 2) {
			   Trace.trace(TRACE_MASKF, "Setting checked in Resource item for " + mtmsIn + ":" + parId + ":" + devNm + " to " + resItem.getChecked());
		   }
		   findResourceItem.setChecked(resItem.getChecked());
		}

		return rsp;

	}


	/**
	 * Called to do a View Info: queries the RPM information of the
	 * selected resource and opens the device panel.
	 */

	public PanelTaskletResponse viewInfo(PanelTaskletRequest req, PanelTaskletResponse rsp) {

		// debug mode show what is being selected

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "IOSurveyResultsButtonHandlerTask View Info selected... ");
		}


		RepositoryItem selRepItem = this.getIOResultsData().getReposLevel();

		// The "selectedResources" value must be one ResourceItem here. Null means the selection
		// was not a single item, which gives message 0030.
		ResourceItem selectedResource = (ResourceItem)req.getData("selectedResources");

		if (selectedResource == null) {

			if (Trace.LEVEL >= 3) {
				Trace.trace(TRACE_MASKD, "Error can only select one item to view");
			}


			ioTasklet.showErrorMessageBox("0030");

	    	// set flag to avoid repetitious error message boxes
	    	ioTasklet.viewInfoError = true;

			if (Trace.LEVEL >= 3) {
				Trace.trace(TRACE_MASKT, "<- IOSurveyResultsButtonHandlerTask.viewInfo() ");
			}

			rsp.noAction();
			return rsp;

		}

		// get remote information
		String surveyLines;
		try {

			// query on server
			surveyLines = this.getIOResultsData().getIODownload().RPMPackageQuery(selectedResource);

		} catch (UcodeSurveyException ucse) {

			if (Trace.LEVEL >= 3)  {
				Trace.trace(TRACE_MASKF, "caught Exception querying RPM file: " + ucse.toString());
			}

			// The exception's key and arguments pick the localized message.
			Object[] replacement = ucse.getArgs();
			ioTasklet.showErrorMessageBox(ucse.getKey(), replacement);

	    	// set flag to avoid more messages
	    	ioTasklet.viewInfoError = true;

	    	rsp.noAction();
	    	return rsp;
		}

		IOSurveyResultsDevicePanelBean deviceInfoObject =
						new IOSurveyResultsDevicePanelBean(selectedResource.getDEVNM(),
														   selectedResource.getCurrentLevel(),
														   surveyLines);

		// open the panel
		rsp.openModalChild("com.ibm.hmc.ui.sys.updates.res.DevicePanel", "DevicePanel", deviceInfoObject);

    	// set flag to avoid extra messages if there is an exception thrown
    	// after returning to previous panel
    	ioTasklet.viewInfoError = false;

		if (Trace.LEVEL >= 1)  {
			Trace.trace(TRACE_MASKT, "<- IOSurveyResultsButtonHandlerTask().viewInfo");
		}



		return rsp;
	}

	/**
	 * Shows an error message if the suggested action of the resource
	 * does not allow the operation.
	 *
	 * @param checked the resource to check
	 * @param operation the operation name used in the message
	 * @return true if an error was shown
	 */
	public boolean checkForErrors(ResourceItem checked, String operation)  {


		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> checkForErrors() for " + operation);
		}

		boolean errorFound = false;

		// need to display only one error

		   // Give the IPL message
		   if (checked.getSuggest() == 0) {

			   ioTasklet.showErrorMessageBox("0053");

			   errorFound = true;

		   }
		   // Give the Reset message
		   else if (checked.getSuggest() == -1) {
			   ioTasklet.showErrorMessageBox("0054");
			   errorFound = true;
		   }

		   // all other suggestions except 1 get the operation message
		   else if (checked.getSuggest() != 1) {

				// format "operation string"
				Object replacement[] = new Object[1];
				replacement[0] = (Object)operation;

		    	// use operation to strip out from NLS message
		    	ioTasklet.showErrorMessageBox("0060", replacement);

		    	errorFound = true;
		   }

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<- checkForErrors()");
		}

		return errorFound;
	}

    /**
     * Panel lifecycle hooks with no behaviour. There are no capabilities, and nothing is loaded,
     * saved or verified.
     */
    public Capabilities getCapabilities() {
        return null;
    }


    public void load() {
    }

    public void save() {
    }

    public void verifyChanges() throws IllegalUserDataException {
    }


}
