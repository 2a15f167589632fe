/*
 * Holds an HSC exception on the client, built from a string whose fields are separated by the
 * marker "HSCExceptionDelimiter=". The fields are the exception id, stack trace text,
 * already-logged flag, bundle name and message id, then an argument count and that many arguments.
 * The argument constructors first write such a string and then parse it with procParams, so both
 * paths fill the fields the same way. procParams resolves the text through HSCResourceBundleUtil
 * for getMessage. The Vector and wrapping constructors instead copy bundle, id and arguments from
 * base-class state through setOtherInfo.
 */
package com.ibm.hsc.common.exceptions;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

import java.util.Vector;

public class PIHscClientException extends PIHscBaseException {

	private String m_message = "";
	private String m_bundleName = null;
	private String m_msgId = null;
	private String[] m_args = null;

	/**
	 * This constructor parses a delimited exception string
	 */
	public PIHscClientException(String data) {
		// A null message is passed up because getMessage is overridden to return the resolved
		// m_message.
		super((String) null);
		procParams(data);
		setNewInfo(m_bundleName, m_msgId, m_args);
	}

	/** Constructors **/
	public PIHscClientException(String hscExceptionID, String bundleName, String msgId) {
		this(hscExceptionID, bundleName, msgId, (String[]) null, (Throwable) null);
	}


	public PIHscClientException(String hscExceptionID, String bundleName, String msgId, String[] inArgs) {
		this(hscExceptionID, bundleName, msgId, inArgs, (Throwable) null);
	}

	/**
	 * This constructor takes the params that are needed for the HSC
	 * Exception logic
	 */
	public PIHscClientException(String hscExceptionID, String bundleName, String msgId, Object[] inArgs, Throwable inThrowable) {
		super((String) null);
		String args = "";
		String sThrowable = null;
		if (inThrowable == null) {
			// With no cause given, this exception's own stack trace is captured as text.
			sThrowable = getStackTrace(this);
		} else {
			sThrowable = getStackTrace(inThrowable);
		}
		boolean hasArgs = inArgs != null && inArgs.length > 0;
		int numArgs = 0;
		if (hasArgs) {
			numArgs = inArgs.length;
		}
		// The string both starts and ends with the marker, so every field sits between two markers
		// as getToken expects; with no arguments the count field is "0" and is followed by the
		// final marker.
		args = "HSCExceptionDelimiter=" + hscExceptionID + "HSCExceptionDelimiter=" + sThrowable + 
			"HSCExceptionDelimiter=" + alreadyLogged() + "HSCExceptionDelimiter=" + bundleName + 
			"HSCExceptionDelimiter=" + msgId + "HSCExceptionDelimiter=" + numArgs;
		if (hasArgs) {
			for (int i = 0; i < inArgs.length; i++) {
				// Arguments are joined by string concatenation, so a null becomes "null"; an
				// argument containing the marker would shift every later field.
				args += ("HSCExceptionDelimiter=" + inArgs[i]);
			}
		}
		args += ("HSCExceptionDelimiter=");

		procParams(args);
		setNewInfo(m_bundleName, m_msgId, m_args);
	}

	/** Private **/
	private void procParams(String data) {

		int spot = 0;
		// spot counts fields from zero, and each getToken call rescans the string from its start.
		_hscExId = getToken(data, spot++);
		_stackTrace = getToken(data, spot++);
		try {
			String sAlreadyLogged = getToken(data, spot++);
			// Any text other than "true", ignoring case, gives false.
			_alreadyLogged = new Boolean(sAlreadyLogged).booleanValue();
		} catch (Exception e) {
			_alreadyLogged = false;  // happens when data is empty string.
		}
		m_bundleName = getToken(data, spot++);
		m_msgId = getToken(data, spot++);

		int numArgs = 0;
		try {
			// A count that is not a number gives zero arguments, and the message is then looked up
			// without substitutions.
			numArgs = Integer.parseInt(getToken(data, spot++));
		} catch (NumberFormatException e) {
			numArgs = 0;
		}

		// get the args
		if (numArgs > 0) {
			m_args = new String[numArgs];
			for (int i = 0; i < numArgs; i++) {
				// Each argument is decoded before it is passed to the message lookup.
				m_args[i] = HSCResourceBundleUtil.decodeNLSMsgs(getToken(data, spot++));
			}
			m_message = HSCResourceBundleUtil.getMessage(m_bundleName, m_msgId, m_message, m_args);
		} else {
			m_message = HSCResourceBundleUtil.getMessage(m_bundleName, m_msgId, m_message);
		}
	}

	protected String getToken(String s, int n) {
		int start = 0;
		int end = 0;
		for (int i = 0; i < n + 1; i++) {
			// Each pass moves past the next marker and finds the one after it, so n=0 returns the
			// text between the first and second markers; if no closing marker follows, end is -1
			// and substring throws.
			start = s.indexOf("HSCExceptionDelimiter=", start) + "HSCExceptionDelimiter=".length();
			end = s.indexOf("HSCExceptionDelimiter=", start);
		}
		return s.substring(start, end);
	}


	/**
	 * getMessage - This returns the Message Text from the resource bundles
	 * that were specified in the constructor.
	 */
	public String getMessage() {
		return m_message;
	}

	/**
	 * printStackTrace()
	 */
	public void printStackTrace() {
		// The stored trace text is preferred, since it may describe where the exception first
		// arose rather than where this object was built.
		if (_stackTrace != null)
			System.err.print(_stackTrace);
		else
			super.printStackTrace();
	}

	/**
	 * debugPrint()
	 */
	public void debugPrint() {
		System.out.println("PIHscClientException.hscExId       = >" + getHscExId() + "<");
		System.out.println("PIHscClientException.alreadyLogged = >" + alreadyLogged() + "<");
		System.out.println("PIHscClientException.stackTrace    = >" + getStackTraceString() + "<");
		System.out.println("PIHscClientException.message       = >" + m_message + "<");
		System.out.println("PIHscClientException.args          = >" + m_args + "<");
	}


	public String[] getArgs() {
		return m_args;
	}

	public String getBundleName() {
		return m_bundleName;
	}

	public String getMsgId() {
		return m_msgId;
	}

	/**
	 * Unlike procParams, this reads the message, bundle name, id and arguments from state the
	 * superclass constructor has already set.
	 */
	private final void setOtherInfo() {
		// Create message based on bundleName, msgId, network value, plus the processed args
		m_message = getDefaultString();

		// Save the other information coming from the base class
		m_bundleName = getExceptionMsg().getResourceBundle();
		m_msgId = getExceptionMsg().getMsgId();
		m_args = getExceptionMsg().getInputParmString();
	}

	/**
	 * PIHscClientException()
	 */
	public PIHscClientException(String hscExId, String bundleName, Vector inParms) {
		super(hscExId, bundleName, inParms);
		setOtherInfo();
	}

	/**
	 * PIHscClientException() - wraps another PIHscBaseException
	 */
	public PIHscClientException(PIHscBaseException bException) {
		super(bException);
		setOtherInfo();
	}

	/**
	 * isFromServer() - returns true or false depending on the params.
	 */
	public static boolean isFromServer(String str) {
		// True for strings built in the delimited format, which begins with the marker, such as
		// the default toString output of PIHscServerException.
		return str.startsWith("HSCExceptionDelimiter=");
	}
}
