/*
 * Collects what the I/O survey wizard panels share: the repository item and service level, device
 * resources, survey rows, selected targets, RPM view details, the device panel's pressed button,
 * and references to the helper objects (extension, button handler, tasklet, download, utils). Most
 * members are plain setters and getters over references. Properties are the exception. getProperty
 * reads the Properties given to setProps, and setProperty writes to them and then saves them
 * through the download helper, so setProps and setIODownload must be called before these.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Properties;

/**
 * This class is the data representation for the panels in the Wizard for IO Surveying
 */

public class IOSurveyResultsData implements Serializable { 

    private static final String TRACE_MASKD = "JUCODECD";
    private static final String TRACE_MASKF = "JUCODECF";
    private static final String TRACE_MASKT = "JUCODECT";

    public static final String NODATA = "nodata";
    
    private Properties props;
	
	private RepositoryItem _repos;
	private ResourceList srv_res = null;	// ResourceList that stores the list of devices
	private ArrayList surveyResults;
	private ArrayList selectedTargets;
	
	private boolean currentSystemLevel;
	
	// for view Info
	private String machineName;
	private String currentLevel;
	private String rpmInfo;
	private boolean changeLabel;
	
	// flag for which interface it is using, GUI or tasklets
	private boolean taskletInterface;
	
	private String button;
	
	private String confirmString;

	private String serviceLevel;
	
	private ArrayList resourceExceptions;
		
	private IOSurveyResultsExt ioResultsExt;
	private IOSurveyResultsButtonHandlerTask IOSurveyResultsButtonHandler;
	private IOSurveyResultsTasklet surveyTasklet;
	private UcodeSurveyDownload ioDownload;
	private IOSurveyResultsUtils ioUtils;
	
	/**
	 * Shared title text for the information panel, created once when the class loads, from the
	 * "UcodeBundle" message key.
	 */
	public static LocalizableText INFO_PANEL_TITLE = new LocalizableText(HSCResourceBundleUtil.getMessage("UcodeBundle", "INFO_PANEL_TITLE", "LICENSED Internal Code Information"));
	
	/**
	 * Creates the data with an empty list of survey results.
	 */
	public IOSurveyResultsData () {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsData()");
 
		// Only the survey result list starts non-null; every other reference stays null until its
		// setter runs.
		this.surveyResults = new ArrayList();

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<- IOSurveyResultsData()");
	}
	
	public void setReposLevel(RepositoryItem repos) {
		this._repos = repos;
	}
	
	public RepositoryItem getReposLevel() {
		return _repos;
	}
		
	public void setServiceLevel(String level) {
		this.serviceLevel = level;
	}
	
	public String getServiceLevel() {
		return serviceLevel;
	}
	
	public void setIOResultsExt(IOSurveyResultsExt ioResults) {
		this.ioResultsExt = ioResults;
	}
	
	public IOSurveyResultsExt getIOResultsExt() {
		return ioResultsExt;
	}
	
	public void setIODownload(UcodeSurveyDownload download) {
		this.ioDownload = download;
	}
	
	public UcodeSurveyDownload getIODownload() {
		return ioDownload;
	}
	
	public void setIOSurveyTasklet(IOSurveyResultsTasklet  tasklet) {
		this.surveyTasklet = tasklet;
	}
	
	public IOSurveyResultsTasklet getIOSurveyTasklet() {
		return surveyTasklet;
	}
	
	public void setIOUtils(IOSurveyResultsUtils  utils) {
		this.ioUtils = utils;
	}
	
	public IOSurveyResultsUtils getIOUtils() {
		return ioUtils;
	}
	
	public void setTargets(ArrayList list) {
		this.selectedTargets = list;
	}
	
	public ArrayList getTargets() {
		return selectedTargets;
	}
	
	public void setTaskletInterface(boolean choice) {
		this.taskletInterface = choice;
	}
	
	public boolean getTaskletInterface() {
		return taskletInterface;
	}
	
    public void setResourceExceptions(ArrayList exceptions){
    	resourceExceptions = exceptions;
    }
	
	public ArrayList getResourceExceptions() {
		return resourceExceptions;
	}    
	
    public void setUseCurrentLevel(boolean setToTrue){
    	currentSystemLevel = setToTrue;
    }
	public boolean getUseCurrentLevel() {
		return currentSystemLevel;
	}
	
	public void setResources(ResourceList resources) {
		this.srv_res = resources;
	}
	
	public ResourceList getResources() {
		return srv_res;
	}
	
	public void setSurveyResults(ArrayList listOfRowsForTable) {
		this.surveyResults = listOfRowsForTable;
	}
	
	public ArrayList getSurveyResults() {
		return surveyResults;
	}
	
	/**
	 * The four view values are always replaced together, so the four getters below reflect a
	 * single call.
	 */
	public void setViewRPMData(String machineName, String currentLevel, 
							   String rpmData, boolean changeLabel) {

		this.machineName = machineName;
		this.currentLevel = currentLevel;
		this.rpmInfo = rpmData;
		this.changeLabel = changeLabel;
	}
	
	public String getViewRPMDataMachine() {
		return machineName;
	}
	
	public String getViewRPMDataLevel() {
		return currentLevel;
	}
	
	public String getViewRPMDataInfo() {
		return rpmInfo;
	}
	
	public boolean getViewRPMDataLabel() {
		return changeLabel;
	}
	
	public void setDevicePanelButtonPressed(String button) {
		this.button = button;
	}
	
	public String getDevicePanelButtonPressed() {
		return button;
	}
	
	public void setProps(Properties props) {
		this.props = props;
	}
	
	public Properties getProps() {
		return this.props;
	}

    /**
     * Reads from the Properties given to setProps; calling it before setProps fails, because props
     * is dereferenced.
     */
    public String getProperty(String key) {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsData.getProperty()");
			Trace.trace(TRACE_MASKF, "Property "+key+" = "+props.getProperty(key));
		}

      	// A missing key yields a single space rather than null, so a key "x" that is absent from
      	// props returns " ".
      	String propVal = props.getProperty(key, " ");

       	Trace.trace(TRACE_MASKT, "<- IOSurveyResultsData.getProperty()");

        return propVal;
    } 
        
    /**
     * Updates the in-memory value first and then writes the whole Properties set out through the
     * download helper.
     */
    public void setProperty(String key, String value) throws UcodeSurveyException {

		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsData.setProperty()");
			Trace.trace(TRACE_MASKF, "Setting Property "+key+" = "+value);
			Trace.trace(TRACE_MASKT, "<- IOSurveyResultsData.setProperty()");
		}

      	// The in-memory change happens before the save and is not undone if the save throws, so
      	// this object may hold a value that never reached storage.
      	props.setProperty(key, value);
		// Any Throwable from saving is turned into a UcodeSurveyException whose token "0042"
		// carries the original message as its only argument. This includes a NullPointerException
		// when no download helper has been set.
		try {
			this.getIODownload().saveUcodeProperties(props);
		} catch (Throwable t) {
			final Object args[] = {t.getMessage()};
			throw new UcodeSurveyException(UcodeSurveyException.TokenizeArgs("0042", args));
		}

		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<- IOSurveyResultsData.setProperty()");
		}
        
    } 
}
