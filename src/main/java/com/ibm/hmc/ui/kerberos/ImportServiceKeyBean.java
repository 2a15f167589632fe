/*
 * Panel bean holding the values of a service-key import form: a host name, file location, user ID,
 * password and a radio-group selection. Only the host name is validated, by the inherited realm
 * check, before it is stored. The other setters store whatever they receive, including null.
 */
package com.ibm.hmc.ui.kerberos;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.IllegalUserDataException;

public class ImportServiceKeyBean extends KerberosPanelBean {

	private static final String GUI_ERROR_KERBEROS_REALM_INVALID = "GUI_ERROR_KERBEROS_REALM_INVALID";

	LocalizableText invalidValueMsg = new LocalizableText("com.ibm.hsc.common.bundles.PIHSCCommonBundle", GUI_ERROR_KERBEROS_REALM_INVALID, null);

	private String m_sHostName;
	private String m_sFileLocation;
	private String m_sUserID;
	private String m_sPassword;

	/**
	 * Starts as an empty array, so the getter returns a non-null value until a caller sets null.
	 */
	private String[] m_sRadioGroupSelection = new String[0];

	public String getHostName() {
		return m_sHostName;
	}
	
	public void setHostName(String hostName)
		throws IllegalUserDataException {
		validateRealm(hostName);
		m_sHostName = hostName;
	}

	public String getFileLocation() {
		return m_sFileLocation;
	}

	public void setFileLocation(String fileLocation)
		throws IllegalUserDataException {
		m_sFileLocation = fileLocation;
	}

	public String getUserID() {
		return m_sUserID;
	}

	public void setUserID(String userID) throws IllegalUserDataException {
		m_sUserID = userID;
	}

	public String getPassword() {
		return m_sPassword;
	}

	public void setPassword(String password) throws IllegalUserDataException {
		m_sPassword = password;
	}

	public String[] getRadioGroupSelection() {
		return m_sRadioGroupSelection;
	}

	public void setRadioGroupSelection(String[] radioGroupSelection)
		throws IllegalUserDataException {
		m_sRadioGroupSelection = radioGroupSelection;
	}

}
