package com.ibm.hsc.client;

import com.ibm.hsc.common.util.PropertyBean;

/**
 * PIIORpaRetCodes.java
 * 
 * Data bean for the return codes/error messages returned from RPA for a particular
 * location code.
 */
public class PIIORpaRetCodes extends PropertyBean {

	/**
	 * Constructor for a PIIORpaRetCodes 
	 * 
	 * @param slotLocCode location code of slot read
	 * @param lparIntName RPA internal partition name
	 * @param errorType indicates what type of error has occured
	 * @param rmcRetCode RMC return code
	 * @param rpaRetCode RPA return code
	 * @param stdout message returned in the stdout from RPA
	 * @param stderr error messsages returned from RPA
	 * @param userException additional exception information if applicable
	 * @param rpaSuccess RPA success indicator
	 */
	public PIIORpaRetCodes(String slotLocCode, String lparIntName, Integer errorType, Integer rmcRetCode, Integer rpaRetCode, String stdout, String stderr, String userException, Integer rpaSuccess){
		// Every key is registered before the values are set, so getters for arguments passed as
		// null return null rather than failing.
		super(s_defaultKeys);
		// Values are stored exactly as passed; no checking or conversion is done, so error type,
		// return codes and success flag stay nullable Integers.
		setProperty(KEY_LOCATION_CODE, slotLocCode);
		setProperty(KEY_LPAR_INT_NAME, lparIntName);
		setProperty(KEY_ERROR_TYPE, errorType);
		setProperty(KEY_RMC_RETURN_CODE, rmcRetCode);
		setProperty(KEY_RPA_RETURN_CODE, rpaRetCode);
		setProperty(KEY_RPA_STDOUT_RESPONSE, stdout);
		setProperty(KEY_RPA_STDERR_RESPONSE, stderr);
		setProperty(KEY_EXCEPTION, userException);
		setProperty(KEY_RPA_SUCCESS, rpaSuccess);
	}
	
	/**
	 * @return location code
	 */
	public String getSlotLocCode() {
		return (String)getProperty(KEY_LOCATION_CODE);
	}
	
	/**
	 * @return partition internal name
	 */
	public String getLparName() {
		return (String)getProperty(KEY_LPAR_INT_NAME);
	}
	
	/**
	 * @return error type
	 */
	public Integer getRetCodeErrorType() {
		return (Integer)getProperty(KEY_ERROR_TYPE);
	}
	
	/**
	 * @return rmc return code
	 */
	public Integer getRmcRetCode() {
		return (Integer)getProperty(KEY_RMC_RETURN_CODE);
	}

	/**
	 * @return rpa return code
	 */
	public Integer getRpaRetCode() {
		return (Integer)getProperty(KEY_RPA_RETURN_CODE);
	}

	/**
	 * @return message returned in the stdout from RPA
	 */
	public String getRpaStdOut() {
		return (String)getProperty(KEY_RPA_STDOUT_RESPONSE);
	}
	/**
	 * @return error messsages returned from RPA
	 */
	public String getRpaStdErr() {
		return (String)getProperty(KEY_RPA_STDERR_RESPONSE);
	}
	
/**
	 * @return additional exception information if applicable
	 */
	public String getUserException() {
		return (String)getProperty(KEY_EXCEPTION);
	}
	
	/**
	 * @return RpaSuccess informs us if an error occured 
	 */
	
	public Integer getRpaSuccessNum() {
			// Returns the raw success indicator as given to the constructor; what counts as
			// success is left to the caller.
			return (Integer)getProperty(KEY_RPA_SUCCESS);
	}
	

	
	private static final String KEY_LOCATION_CODE = "LocationCode";
	private static final String KEY_LPAR_INT_NAME = "PartitionInternalName";
	private static final String KEY_RMC_RETURN_CODE = "RmcReturnCode";
	private static final String KEY_ERROR_TYPE = "ErrorType";
	private static final String KEY_RPA_RETURN_CODE = "RpaReturnCode";
	private static final String KEY_RPA_STDOUT_RESPONSE = "Stdout";
	private static final String KEY_RPA_STDERR_RESPONSE = "Stderr";
	private static final String KEY_RPA_SUCCESS = "RpaSuccess";
	private static final String KEY_EXCEPTION = "Exception";
	
	/**
	 * The order here sets the key order the PropertyBean superclass uses; it differs from the
	 * order of the constructor arguments.
	 */
	private static final String[] s_defaultKeys = {
	KEY_LOCATION_CODE, KEY_LPAR_INT_NAME, KEY_ERROR_TYPE, KEY_RMC_RETURN_CODE, KEY_RPA_RETURN_CODE, KEY_RPA_STDOUT_RESPONSE, KEY_RPA_STDERR_RESPONSE,
		KEY_RPA_SUCCESS, KEY_EXCEPTION
    	};
		
}
