package com.ibm.hmc.ui.sys.updates;

/**
 * APIDownloadError stores the data for each download request that has an error.
 * (ie. the bean has to remember which file had an error.)
 */
public class APIDownloadError
{
	// Return codes used to look for download errors.
	public static final int FILE_NOT_FOUND = 12;
	/**
	 * The constructor does not check the return code, so any int may be stored, not only these two
	 * values.
	 */
	public static final int DOWNLOAD_ERROR = 8;

	// fields
	private String downloadName;
	private int downloadRC;
	private String downloadMessage;

	/**
	 * Creates a new instance of APIDownloadError
	 */
	public APIDownloadError(String downloadName, int downloadRC, String downloadMessage)
	{
		// All three values are stored as given, so null name or message are kept and returned
		// unchanged by the getters.
		this.downloadName = downloadName;
		this.downloadRC = downloadRC;
		this.downloadMessage = downloadMessage;
	}


	public String getFileName()
	{
		return downloadName;
	}


	public int getReturnCode()
	{
		return downloadRC;
	}


	public String getReturnMessage()
	{
		return downloadMessage;
	}
}
