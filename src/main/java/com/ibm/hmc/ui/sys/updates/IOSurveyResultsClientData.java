/*
 * Holds the client-side state of an I/O survey result set. The constructor captures the repository
 * item, resource list, survey rows, service level and read-only flag, and the getters hand those
 * same references back. Two flags can change later through setters: the back-level flag, which is
 * false until set, and the use-current-level flag, which is true until set.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hsc.common.util.Trace;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * This class is the data representation for the data stored in the client.
 */

public class IOSurveyResultsClientData implements Serializable { 

    private static final String TRACE_MASKD = "JUCODECD";
    private static final String TRACE_MASKF = "JUCODECF";
    private static final String TRACE_MASKT = "JUCODECT";
	
	private RepositoryItem repos;	
	private ResourceList srv_res;
	private List surveyResults;
	private String serviceLevel;
	private HashMap mtmsList;
	private boolean readOnly = false;
	// default
	private boolean currentSystemLevel = true; 
	private boolean backLevel = false;
	
	/**
	 * The arguments are stored as given, with no null checks or copying, so callers share the same
	 * list and objects with this holder.
	 */
	public IOSurveyResultsClientData(RepositoryItem repos, ResourceList srv_res,
			List surveyResults, String serviceLevel, boolean readOnly) {
		
		// Tracing is guarded so the message strings are only built when the trace level is 1 or
		// higher.
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsClientData()");
	

		this.srv_res = srv_res;
		this.surveyResults = surveyResults;
		this.repos = repos;
		this.serviceLevel = serviceLevel;
		this.readOnly = readOnly;
		
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<- IOSurveyResultsClientData()");

	}
	
	public boolean getReadOnly() {
		return readOnly;
	}
	
	public boolean getBackLevel(){
		return backLevel;
	}
	
	public void setBackLevel(boolean backLevel){
		this.backLevel = backLevel;
	}
	
	public RepositoryItem getReposLevel() {
		return repos;
	}
		
	public String getServiceLevel() {
		return serviceLevel;
	}	
    
	public ResourceList getResources() {
		return srv_res;
	}
	
	public HashMap getResourcesMap() {
		return mtmsList;
	}
	
	public List getSurveyResults() {
		return surveyResults;
	}
	
    public void setUseCurrentLevel(boolean setToTrue){
    	currentSystemLevel = setToTrue;
    }
	public boolean getUseCurrentLevel() {
		return currentSystemLevel;
	}
}
