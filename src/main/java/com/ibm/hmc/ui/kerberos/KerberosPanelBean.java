package com.ibm.hmc.ui.kerberos;

import com.ibm.hmc.ui.common.GeneralPanelBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.StringUtils;
import com.ibm.ui.framework.IllegalUserDataException;

/**
 * This class contains additional static methods to validate the data collected
 * from HMC users that login using Kerberos.
 */
public class KerberosPanelBean extends GeneralPanelBean {

	private static final String GUI_ERROR_KERBEROS_REALM_INVALID = "GUI_ERROR_KERBEROS_REALM_INVALID";
	private static final String GUI_ERROR_KERBEROS_SERVER_INVALID = "GUI_ERROR_KERBEROS_SERVER_INVALID";

	/*
	 * Validate Kerberos realm.
	 * Only a-z, A-Z, 0-9, periods(.) and dashes(-) are allowed.
	 */
	public static void validateRealm(String kerberosRealm) throws IllegalUserDataException {
		// The realm and the server name accept the same character set; change both together if one
		// must differ.
		String validInputChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.-";
		// A null realm is accepted without error, unlike a null server name, which validateServer
		// rejects.
		if (kerberosRealm != null) {
			boolean isValidInput = StringUtils.isValid(kerberosRealm, validInputChars);
			if (!isValidInput) {
				String errorMsg = HSCResourceBundleUtil.getMessage("HSCCommonBundle", GUI_ERROR_KERBEROS_REALM_INVALID);
				LocalizableText lt = new LocalizableText("HSCCommonBundle", errorMsg, null);
				// The rejected input is appended in brackets after the localized message so the
				// user sees exactly what failed.
				throw new IllegalUserDataException(lt.toString() + "\n[" + kerberosRealm + "]");
			}
		}
	}
	
	/*
	 * Validate Kerberos server name.
	 * Only a-z, A-Z, 0-9, periods(.) and dashes(-) are allowed.
	 */
	public static void validateServer(String kerberosServer) throws IllegalUserDataException {
		String validInputChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.-";
		if (kerberosServer != null) {
			// verify that input data is not just a set of spaces
			int lengthOfTrimmedServerName = kerberosServer.trim().length();
			// Whitespace-only input gets the same error as invalid characters; this check runs
			// first so blank input always fails here.
			if (lengthOfTrimmedServerName == 0) {
				String errorMsg = HSCResourceBundleUtil.getMessage("HSCCommonBundle", GUI_ERROR_KERBEROS_SERVER_INVALID);
				LocalizableText lt = new LocalizableText("HSCCommonBundle", errorMsg, null);
				throw new IllegalUserDataException(lt.toString() + "\n[" + kerberosServer + "]");
			}
			
			boolean isValidInput = StringUtils.isValid(kerberosServer, validInputChars);
			if (!isValidInput) {
				String errorMsg = HSCResourceBundleUtil.getMessage("HSCCommonBundle", GUI_ERROR_KERBEROS_SERVER_INVALID);
				LocalizableText lt = new LocalizableText("HSCCommonBundle", errorMsg, null);
				throw new IllegalUserDataException(lt.toString() + "\n[" + kerberosServer + "]");
			}
		} else {
			// server name is mandatory
			String errorMsg = HSCResourceBundleUtil.getMessage("HSCCommonBundle", GUI_ERROR_KERBEROS_SERVER_INVALID);
			LocalizableText lt = new LocalizableText("HSCCommonBundle", errorMsg, null);
			// The null server name is still appended, so the message ends with "[null]".
			throw new IllegalUserDataException(lt.toString() + "\n[" + kerberosServer + "]");
		}
	}

}
