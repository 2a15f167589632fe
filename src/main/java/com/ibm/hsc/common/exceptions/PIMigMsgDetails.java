package com.ibm.hsc.common.exceptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one line of the migration message file: message ID, bundle file, parameter count and
 * parameter types.
 */
public class PIMigMsgDetails {
	
	private String messageId;
	private String bundleFileName;
	private int nParams;
	private List<String> paramTypes;
	
	public PIMigMsgDetails() {
		messageId = null;
		bundleFileName = null;
		nParams = 0;
		paramTypes = new ArrayList<String>();
	}

	/**
	 * Constructor
	 * 
	 * @param messageId
	 * @param bundleFileName
	 * @param nParams
	 * @param paramTypes
	 */
	public PIMigMsgDetails(String messageId, String bundleFileName, int nParams, List<String> paramTypes) {
		this.messageId = messageId;
		this.bundleFileName = bundleFileName;
		this.nParams = nParams;
		// The list is stored as given, so a null list makes addParam throw.
		this.paramTypes = paramTypes;
	}

	/**
	 * @return the messageId
	 */
	public String getMessageId() {
		return messageId;
	}

	/**
	 * @param messageId the messageId to set
	 */
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	/**
	 * @return the bundleFileName
	 */
	public String getBundleFileName() {
		return bundleFileName;
	}

	/**
	 * @param bundleFileName the bundleFileName to set
	 */
	public void setBundleFileName(String bundleFileName) {
		this.bundleFileName = bundleFileName;
	}

	/**
	 * @return the nParams
	 */
	public int getNParams() {
		return nParams;
	}

	/**
	 * @param nParams the nParams to set
	 */
	public void setNParams(String nParams) {
		// A count that is not a number is logged and the previous value, 0 for a new object, is
		// kept.
		try {
			this.nParams = Integer.parseInt(nParams);
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		}
	}

	/**
	 * @return the paramTypes
	 */
	public List<String> getParamTypes() {
		return paramTypes;
	}
	
	/**
	 * @param paramType the paramType to add
	 */
	public void addParam(String paramType) {
		paramTypes.add(paramType);
	}

}
