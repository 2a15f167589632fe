/*
 * Authentication data keyed "kerberos" whose title text comes from the KERBEROS_AUTHENTICATION
 * entry of the command-line bundle.
 */
package com.ibm.hmc.ui.kerberos;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.base.authtypes.AuthenticationData;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.util.LocalizableText;

public class KerberosAuthenticationData
	extends AuthenticationData {
	
	private final String kerbText = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "KERBEROS_AUTHENTICATION");
	private final LocalizableText kerbTitle = new LocalizableText(kerbText);
	
	public KerberosAuthenticationData() {
		super();
		this.setKey("kerberos");
	}
	
	/**
	 * Accepts every password for every user, null included, without inspecting either.
	 */
	public boolean isPasswordValid(User user, String password) {
		// Return true always
		return true;
	}
	
	public LocalizableText getLocalizableText() {
		return kerbTitle;			
	}
}
