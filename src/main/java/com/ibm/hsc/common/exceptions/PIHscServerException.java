/*
 * Server-side HSC exception that resolves its message from HSCCIMExceptionBundle and keeps an
 * ordered parameter array matching the delimited format that PIHscClientException parses. The main
 * constructor formats the message, captures a stack trace as text, then calls buildParams to fill
 * _params. toString normally writes _params as a delimited string. While a printStackTrace
 * overload runs, _printStackTrace switches toString to a readable "HSCL" id-and-message line.
 */
package com.ibm.hsc.common.exceptions;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Vector;

public class PIHscServerException extends PIHscBaseException {

	private String _bundleName = null;
	private String[] _args;
	private String[] _params;
	private static final String BUNDLE_NAME = "HSCCIMExceptionBundle";
	/**
	 * This text is handed to the bundle lookup as the default message for the exception id.
	 */
	private String _message = HSCResourceBundleUtil.getMessage(BUNDLE_NAME, "1585");
	private boolean _printStackTrace = false;

	/** Constructors **/
	public PIHscServerException(String exId) {
		this(exId, null, (Throwable) null);
	}

	public PIHscServerException(String exId, Throwable t) {
		this(exId, null, t);
	}

	/*
	 * This constructor is the workhorse
	 */
	public PIHscServerException(String exId, String[] args, Throwable t) {
		super(exId);

		/**
		 * If we have no message value from the getMessage string there,
		 * default to something else.
		 */

		String bundleName = BUNDLE_NAME;
		String msgId = exId;

		setNewInfo(bundleName, exId, args);

		_args = args;

		if (exId != null) {
			_hscExId = exId;
			// Placeholders such as {0} in the bundle text are filled from args in order.
			_message = MessageFormat.format(HSCResourceBundleUtil.getMessage(bundleName, msgId, _message), (Object[]) args);
		}

		if (t != null) {
			if (t instanceof PIHscServerException) {
				// A wrapped server exception contributes its stored trace text, so the first trace
				// is carried through instead of the wrapper's own.
				_stackTrace = ((PIHscServerException) t).getStackTraceString();
			} else {
				_stackTrace = getStackTrace(t);
			}
		} else {
			_stackTrace = getStackTrace(this);
		}
		// buildParams copies _hscExId and _stackTrace, so it must run after both are set.
		buildParams(bundleName, exId, args);
	}

	/** Private **/
	private void buildParams(String bName, String dataError, String[] args) {
		// Six fixed fields come first; with args {"a","b"} the array has 8 entries and index 5
		// holds "2".
		int CONST_ARGS = 6;
		int numArgs = CONST_ARGS;
		int counter = 0;
		if (args != null && args.length > 0) {
			numArgs += args.length;
		}

		_params = new String[numArgs];

		_params[counter++] = _hscExId;
		_params[counter++] = _stackTrace;
		_params[counter++] = alreadyLogged() + "";
		_params[counter++] = bName;
		_params[counter++] = dataError;
		_params[counter++] = "" + (numArgs - CONST_ARGS);

		// Arguments fill the slots from index 6 onward.
		for (int i = counter; i < numArgs; i++) {
			_params[i] = args[i - counter];
		}
	}

	/** Public **/
	public String toString() {
		String toStr = null;

		// The result starts and ends with the marker, the layout that
		// PIHscClientException.getToken parses.
		if (!_printStackTrace) {
			toStr = "HSCExceptionDelimiter=";
			for (int i = 0; i < _params.length; i++) {
				toStr += _params[i] + "HSCExceptionDelimiter=";
			}
		} else {
			toStr = "HSCL" + _hscExId + ", " + _message;
		}
		return toStr;
	}


	public String getStackTraceString() {
		return _stackTrace;
	}

	/**
	 * printStackTrace()
	 */
	public void printStackTrace() {
		// Throwable printing uses toString for the heading, so the flag makes it print the
		// readable form, and it is reset afterwards so later toString calls return the delimited
		// form.
		_printStackTrace = true;
		if (_stackTrace != null)
			System.err.print(_stackTrace);
		else
			super.printStackTrace();
		_printStackTrace = false;
	}

	/**
	 * printStackTrace()
	 */
	public void printStackTrace(PrintStream pap) {
		_printStackTrace = true;
		if (_stackTrace != null)
			pap.print(_stackTrace);
		else
			super.printStackTrace(pap);
		_printStackTrace = false;
	}

	/**
	 * printStackTrace()
	 */
	public void printStackTrace(PrintWriter pap) {
		_printStackTrace = true;
		if (_stackTrace != null)
			pap.print(_stackTrace);
		else
			super.printStackTrace(pap);
		_printStackTrace = false;
	}

	/**
	 * PIHscServerException() - creates a full entry from a bundle name,
	 * message id and parameter list.
	 */
	public PIHscServerException(String bName, String id, Vector inParms, Throwable t) {
		super(bName, id, inParms, t);
		// The parameter array is built from the base class's input parameters, and _args stays
		// null in this constructor.
		buildParams(bName, id, getExceptionMsg().getInputParmString());
	}

	/**
	 * getBundleName() - This method returns the name of the least specific
	 * Resource bundle.
	 */
	public String getBundleName() {
		if (_bundleName == null) {
			return BUNDLE_NAME;
		} else {
			return _bundleName;
		}
	}

	public String[] getParameters() {
		return _params;
	}

	public String[] getArgs() {
		return _args;
	}

	public String getErrorMsg() {
		return _message;
	}
}
