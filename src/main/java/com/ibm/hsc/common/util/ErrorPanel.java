/*
 * Holds an error message and title, plus an optional caption and parent task manager, across three
 * constructors; any field a constructor is not given stays null. show() has an empty body, so it
 * does nothing with the stored values.
 */
package com.ibm.hsc.common.util;

import com.ibm.ui.framework.UserTaskManager;

public class ErrorPanel {

	private String _errorMessage = null;
	private String ERROR_FILE = "com.ibm.hsc.auiml.databeans.common.ErrorAuiml";
	private String ERROR_DIALOG = "HSCError";
	private String CEC_BUNDLE = "CECBundle";
	private String BUNDLE_MSG = "CEC_ERROR";
	private String _title = null;
	private String _caption = null; 
	private UserTaskManager _parent = null;
	
	/**
	 * Stores the error message and title
	 * 
	 * @param errorMessage
	 */
	public ErrorPanel(String errorMessage, String Title) {
	
		_errorMessage = errorMessage;
		_title = Title;
	}

	public ErrorPanel(String errorMessage, String Title, String Caption) {
	
		_errorMessage = errorMessage;
		_title = Title;
		_caption = Caption;
	}

	/**
	 * Fullest constructor; the two shorter ones leave _parent null, and the two-argument one also
	 * leaves _caption null.
	 */
	public ErrorPanel(String errorMessage, String Title, String Caption, UserTaskManager parent) {
	
		_errorMessage = errorMessage;
		_title = Title;
		_parent = parent;
		_caption = Caption;
	}
	
	public void show() {
	}	
}
