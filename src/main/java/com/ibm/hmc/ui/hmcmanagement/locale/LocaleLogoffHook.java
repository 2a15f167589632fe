/*
 * Logoff hook subclass that adds nothing but a constructor log asking not to construct it.
 */
package com.ibm.hmc.ui.hmcmanagement.locale;

import com.ibm.hmc.ui.logoff.HMCLogoffHook;

public final class LocaleLogoffHook extends HMCLogoffHook {
	public LocaleLogoffHook() {
		super();
		log("Constructing LocaleLogoffHook, please do not construct this class");
	}
}
