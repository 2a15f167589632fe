package com.ibm.hmc.ui.console.efix;

import com.ibm.hsc.common.util.Trace;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Carrier class used to hold information related to a request to install
 * HMC Corrective Service (a.k.a. "e-fix").
 *
 * Instances are based on a passed-in set of properties (a java.util.HashMap),
 * which are returned to the caller by the Getters.
 *
 * How to decode what we got:
 *
 * installType
 * 		"media"
 *		"server"
 *		"internet"
 *
 * 	subType
 *  	if (installType == media)
 * 		"cddvd"
 * 		"usbkey"
 * 		"diskette"
 *		"unknown"
 * 	  if (installType == server)
 * 		"ftp"
 * 		"nfs"
 * 	  if (installType == internet)
 * 		unused
 *
 *  packageName
 *  	if (installType == media)
 *  		"media image" || [file name]
 *  	if (installType == server)
 * 			[package name on the server]
 * 		if (installType == internet)
 * 			[file name]
 *
 *  isImage (used in case installType == media)
 * 		true || false
 *
 * for server (ftp OR nfs) we have the following attributes:
 * 	ftpServer
 * 	ftpUserId
 * 	ftpPassword
 * 	ftpDirectory
 * 	useSecureFtp
 * OR
 * 	nfsServer
 * 	nfsResource
 * 	nfsDirectory
 * 	nfsOptions
 *
 */
public class InstallHmcServiceData implements Serializable
{
	private static final String TRACE_MASKF = "JEFIXYZF";
	private static final String TRACE_MASKT = "JEFIXYZT";
	private static final String TRACE_MASKD = "JEFIXYZD";

	private String m_sFtpServer;
    private String m_sFtpUserId;
    private String m_sFtpPassword;
    private String m_sFtpDirectory;
    private String m_sFtpServicePackageName;
    private Boolean m_bUseSecureFtp;

    private String m_sNfsServer;
    private String m_sNfsResource;
    private String m_sNfsDirectory;
    private String m_sNfsOptions;
    private String m_sNfsServicePackageName;

    private String m_sMediaServicePackageName;
    private String m_sInternetServicePackageName;

    private boolean m_bisMediaImage = false;
    private boolean m_bisCD_DVD = false;
    private boolean m_bisUSB_KEY = false;
    private boolean m_bisDiskette = false;

	private String m_sInstallType = null;
	private String m_sInstallSubType = null;

	/**
	 * Constructor.
	 * Reads the install request from the passed-in property values.
	 */
	public InstallHmcServiceData(HashMap _hmPropertyValues)
	{
    	// The map itself must not be null; it is read here before any check.
    	if (Trace.LEVEL >= 2)
    		Trace.trace(TRACE_MASKF, "InstallHmcServiceData constructor - installType is <" + _hmPropertyValues.get("installType") + ">");
    	// installType is required: a missing key gives null and the equals call below throws
    	// NullPointerException.
    	String sInstallType = (String) _hmPropertyValues.get("installType");
    	setInstallType(sInstallType);
    	// An installType other than media, server or internet leaves every field at its default,
    	// and no error is raised.
    	if (sInstallType.equals("media"))
    	{
    		// For media, subType must be present or equals throws; an unrecognized value such as
    		// "unknown" leaves all three device flags false.
    		String sType = (String) _hmPropertyValues.get("subType");
    		setInstallSubType(sType);
    		if (sType.equals("cddvd"))
    		{
    			m_bisCD_DVD = true;
    			m_bisUSB_KEY = false;
    			m_bisDiskette = false;
    		}
    		else if (sType.equals("usbkey"))
    		{
    			m_bisCD_DVD = false;
    			m_bisUSB_KEY = true;
    			m_bisDiskette = false;
    		}
    		else if (sType.equals("diskette"))
    		{
    			m_bisCD_DVD = false;
    			m_bisUSB_KEY = false;
    			m_bisDiskette = true;
    		}
        	// isImage must be present as a Boolean for media installs; a missing key throws
        	// NullPointerException on unboxing.
        	m_bisMediaImage = ((Boolean)_hmPropertyValues.get("isImage")).booleanValue();
    		// An image install carries no file name, so the package name is cleared even if the
    		// map supplied one.
    		if (m_bisMediaImage == false)
    		{
    			m_sMediaServicePackageName = (String) _hmPropertyValues.get("packageName");
    		}
    		else
    			m_sMediaServicePackageName = null;
    	}
    	else if (sInstallType.equals("server"))
    	{
    		// For server installs subType must be present; a value other than ftp or nfs stores
    		// only the subtype and no connection details.
    		String sType = (String) _hmPropertyValues.get("subType");
    		setInstallSubType(sType);
    		if (sType.equals("ftp"))
    		{
    	        // Only the fields for the chosen subtype are filled; the other protocol's getters
    	        // return null.
    	        m_sFtpServer = (String) _hmPropertyValues.get("ftpServer");
    	        m_sFtpUserId = (String) _hmPropertyValues.get("ftpUserId");
    	        m_sFtpPassword = (String) _hmPropertyValues.get("ftpPassword");
    	        m_sFtpDirectory = (String) _hmPropertyValues.get("ftpDirectory");
    	        m_sFtpServicePackageName = (String) _hmPropertyValues.get("packageName");
    	        // useSecureFtp stays a Boolean object, so isUseSecureFtp() returns null when the
    	        // key is absent.
    	        m_bUseSecureFtp = (Boolean) _hmPropertyValues.get("useSecureFtp");
    		}
    		else if (sType.equals("nfs"))
    		{
    	        m_sNfsServer = (String) _hmPropertyValues.get("nfsServer");
    	        m_sNfsResource = (String) _hmPropertyValues.get("nfsResource");
    	        m_sNfsDirectory = (String) _hmPropertyValues.get("nfsDirectory");
    	        m_sNfsOptions = (String) _hmPropertyValues.get("nfsOptions");
    	        m_sNfsServicePackageName = (String) _hmPropertyValues.get("packageName");
    		}
    	}
    	else if (sInstallType.equals("internet"))
    	{
    		// Internet installs use only packageName; subType is not read.
    		m_sInternetServicePackageName = (String) _hmPropertyValues.get("packageName");
    	}
	}

	public static void main(String _argv[])
	{
	}

	public String getFtpServer() {
		return m_sFtpServer;
	}

	public String getFtpUserId() {
		return m_sFtpUserId;
	}

	public String getFtpPassword() {
		return m_sFtpPassword;
	}

	public String getFtpDirectory() {
		return m_sFtpDirectory;
	}

	public String getFtpServicePackageName() {
		return m_sFtpServicePackageName;
	}

	/**
	 * Returns the wrapper as stored, which may be null; callers that unbox it must check first.
	 */
	public Boolean isUseSecureFtp() {
		return m_bUseSecureFtp;
	}

	public String getNfsServer() {
		return m_sNfsServer;
	}

	public String getNfsResource() {
		return m_sNfsResource;
	}

	public String getNfsDirectory() {
		return m_sNfsDirectory;
	}

	public String getNfsOptions() {
		return m_sNfsOptions;
	}

	public String getNfsServicePackageName() {
		return m_sNfsServicePackageName;
	}

	public String getMediaServicePackageName() {
		return m_sMediaServicePackageName;
	}

	public boolean isMediaImage() {
		return m_bisMediaImage;
	}

	public boolean isInstallFromCdDvd() {
		return m_bisCD_DVD;
	}

	public boolean isInstallFromUsbKey() {
		return m_bisUSB_KEY;
	}

	public boolean isInstallFromDiskette() {
		return m_bisDiskette;
	}

	/**
	 * Retrieves the flavor of HMC Service that is being installed.
	 */
	public String getInstallType()
	{
		return m_sInstallType;
	}

	public void setInstallType(String _sValue)
	{
		m_sInstallType = _sValue;
	}

	/**
	 * Retrieves the sub-type that further qualifies the HMC Service install type
	 */
	public String getInstallSubType()
	{
		return m_sInstallSubType;
	}

	public void setInstallSubType(String _sValue)
	{
		m_sInstallSubType = _sValue;
	}

}
