/*
 * An exception whose message string doubles as a lookup key. Each constructor passes the message,
 * plus any insert items or cause, to BaseException and keeps the message in _key.
 * getResourceBundle names the message bundle that goes with that key.
 */
package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hsc.common.util.BaseException;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class SFPException extends BaseException {

	String _key;

	public SFPException(String message) {
		super(message);
		_key = message;
	}

	public SFPException(String message, Object[] items) {
		super(message, items);
		_key = message;
	}

	public SFPException(String message, Throwable cause) {
		super(message, cause);
		_key = message;
	}

	public SFPException(String message, Object[] items, Throwable cause) {
		super(message, items, cause);
		_key = message;
	}

	public ResourceBundle getResourceBundle() throws MissingResourceException {
		// The bundle is looked up on each call for the JVM default locale, and
		// MissingResourceException is thrown when it cannot be found.
		return ResourceBundle.getBundle("com.ibm.hsc.common.bundles.SFPResourceBundleMessages", Locale.getDefault());
	}

	public String getKey() {
		return _key;
	}

}
