/*
 * Defines a checked exception for directory and FSP file errors, along with string constants
 * naming the error conditions. One constructor takes a reason string directly. Another copies the
 * message and stack trace from a wrapped throwable. Most constants hold their own name as their
 * value, while the last four hold short English phrases.
 */
package com.ibm.hsc.common.exceptions;

public class DirectoryException extends Exception {

	private static final long serialVersionUID = -4567599226185840593L;

	/**
	 * Base Exception for Directory related exceptions
	 */
	public DirectoryException(String resourceBundle, String[] bundleArgs,
			Throwable throwable) {
		// throwable must be non-null, since its message is read at once and becomes this
		// exception's message; the resource bundle name and bundle arguments play no part in
		// building it.
		super(throwable.getMessage());
		// Replacing the stack trace makes this exception report the frames where the wrapped
		// throwable was raised, not the frames where it was wrapped.
		setStackTrace(throwable.getStackTrace());
	}


	/**
	 * FSP file access errors
	 */
	public static final String FSP_FILE_READ_EXCEPTION = "FSP_FILE_READ_EXCEPTION";
	public static final String FSP_FILE_WRITE_EXCEPTION = "FSP_FILE_WRITE_EXCEPTION";
	public static final String FSP_FILE_CLOSE_EXCEPTION = "FSP_FILE_CLOSE_EXCEPTION";

	/**
	 * These codes are plain strings equal to their names, so callers can compare them or pass them
	 * on as reasons.
	 */
	public static final String ERROR_GETTING_OBJECT  = "ERROR_GETTING_OBJECT";
	public static final String ERROR_OPENING_FILE = "ERROR_OPENING_FILE";
	/**
	 * Constructor
	 * @param reason
	 */
	public DirectoryException(String reason) {
		super(reason);
	}

	public DirectoryException(String resourceBundle, String[] bundleArgs) {
	}

	public static final String ERROR_READING_HEADER = "ERROR_READING_HEADER"; 
	public static final String INVALID_KEY = "INVALID_KEY";
	public static final String ERROR_CREATING_FILE = "ERROR_CREATING_FILE";
	public static final String ERROR_CLOSING_FILE = "ERROR_CLOSING_FILE";

	public static final String CHECKSUM_MISMATCH_DIRECTORY_HEADER = "CHECKSUM_MISMATCH_DIRECTORY_HEADER";
	public static final String NOT_A_HMC_DIRECTORY_HEADER = "NOT_A_HMC_DIRECTORY_HEADER";
	public static final String ENCODING_ERROR = "ENCODING_ERROR";    
	public static final String UNKOWN_SECTION = "UNKOWN_SECTION";

	public static final String NO_ENTRY_IN_TOC = "NO_ENTRY_IN_TOC";

	public static final String NOT_ENOUGH_SPACE = "NOT_ENOUGH_SPACE";

	public static final String READ_ERROR = "READ_ERROR";

	/**
	 * fsp file related errors
	 */
	public static final String DIRECTORY_MERGE_EXCEPTION = "DIRECTORY_MERGE_EXCEPTION";
	public static final String INTERNAL_LOGIC_ERROR  = "INTERNAL_LOGIC_ERROR";
	public static final String FILE_DOES_NOT_EXIST   = "FILE_DOES_NOT_EXIST";
	public static final String UNABLE_TO_CREATE_NETWORK_FACADE = "UNABLE_TO_CREATE_NETWORK_FACADE";
	public static final String DIRECTORY_UPDATE_FAILED = "DIRECTORY_UPDATE_FAILED";

	public static final String FILE_SIZE_ERROR = "FILE_SIZE_ERROR";
	public static final String FILE_CREATE_EXCEPTION = "FILE_CREATE_EXCEPTION";

	public static final String FSP_FILE_LOCK_EXCEPTION = "FSP_FILE_LOCK_EXCEPTION";

	public static final String WRITE_ERROR = "WRITE_ERROR";

	public static final String DIRECTORY_RESTORE_EXCEPTION = "DIRECTORY_RESTORE_EXCEPTION";

	    /**
	     * Unlike the constants above, these values are readable phrases rather than copies of the
	     * constant name.
	     */
	    public static final String UNKNOWN_FILE_CHECKSUM_ALGORITHM =
	        "Unknown fileChecksum algorithm";
	    public static final String CHECKSUM_MISMATCH_IN_FILE_HEADER =
	        "Checksum Mismatch in File Header";
	    public static final String NOT_A_DIRECTORY_FILE = "Not a Directory File";
	    
	    public static final String CANNOT_DETERMINE_FSP_FILE_SIZE = "Cannot determine FSP file size";
}
