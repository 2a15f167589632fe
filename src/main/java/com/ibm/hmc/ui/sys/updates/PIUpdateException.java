package com.ibm.hmc.ui.sys.updates;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;

/**
 * The constructors log the error as they build the object, so creating an instance writes a log
 * entry even if it is never thrown.
 */
public class PIUpdateException extends HException implements PIUpdateErrorIds {

	private static final String TRACE_MASKT = "XUPDEXCT"; // - Trace Tag // - //$NON-NLS-1$
	private static final String TRACE_MASKF = "XUPDEXCF"; // - FFDC Tag // - //$NON-NLS-1$
	private static final String TRACE_MASKD = "XUPDEXCD"; // - Data Tag // - //$NON-NLS-1$

	private MessageText messageText; 
	private short reasonCode;
	private boolean logErrorsAsInfo = false;

	/**
	 * Sets values for the UpdateException common to all constructors
	 * @param reasonCode - The reason code associated with the exception to be thrown
	 * @param message - The message string associated with the exception to be thrown
	 * @param texts - Any LocalizableText which should be added to the MessageText of the exception to be thrown
	 */
	private void initUpdateExceptionText(short reasonCode, String message, LocalizableText[] texts) {
		Trace.trace(TRACE_MASKT, "-> InitUpdateExceptionText()"); // - Exit/Enter/CallOut/CallIn - //$NON-NLS-1$
		// logError returns early only if it copies a non-null text from the exception passed in.
		// Clearing the field first means a new text is built whenever that copy is not available.
		this.messageText = null;
		// Passes this object, not a cause, so the log entry and message come from the reason code
		// alone.
		logError(reasonCode, this, texts);
		Trace.trace(TRACE_MASKT, "<- InitUpdateExceptionText()"); // - Exit/Enter/CallOut/CallIn - //$NON-NLS-1$
	}

	/**
	 * Sets values for the UpdateException common to all constructors
	 * @param reasonCode - The reason code associated with the exception to be thrown
	 * @param cause - The exception which caused the exception to be thrown
	 * @param texts - Any LocalizableText which should be added to the MessageText of the exception to be thrown
	 */
	private void initUpdateExceptionThrowable(short reasonCode, Throwable cause, LocalizableText[] texts) {
		Trace.trace(TRACE_MASKT, "-> InitUpdateExceptionThrowable()"); // - Exit/Enter/CallOut/CallIn - //$NON-NLS-1$
		
	    if (cause instanceof PIHscClientException){
	    	PIHscClientException hscException = (PIHscClientException)cause;
	    	Trace.trace(TRACE_MASKF, "It is a PIHscClientException HscExId=[" + hscException.getHscExId() + "]");} // - FFDC - //$NON-NLS-1$
	    
		// Set messageText to null and pass to logError
		this.messageText = null;
		// A nested PIUpdateException is passed on so logError can reuse its message text instead
		// of building a new one.
		if (cause instanceof PIUpdateException) {
			PIUpdateException updateException = (PIUpdateException)cause;
			// Call the logError method
			Trace.trace(TRACE_MASKF, "Calling logError with previously thrown exception " + cause); // - FFDC - //$NON-NLS-1$
			logError(reasonCode,updateException,texts);
		}
		else { //Trace the stack of cause and call logError with this and the reason code
			Trace.trace(TRACE_MASKF, "Printing out stack trace from original exception."); // - FFDC - //$NON-NLS-1$
			// Any other cause is not passed on to logError, so its stack is written to the trace
			// here; otherwise it would appear nowhere. A null cause throws NullPointerException at
			// this call.
			StackTraceElement[] stackTrace = cause.getStackTrace();
			for (int i=0; i<stackTrace.length;i++) {
				Trace.trace(TRACE_MASKF, stackTrace[i].toString()); // - FFDC - //$NON-NLS-1$
			}
			// Call the logError method
			logError(reasonCode,this,texts);
		}
		Trace.trace(TRACE_MASKT, "<- InitUpdateExceptionThrowable()"); // - Exit/Enter/CallOut/CallIn - //$NON-NLS-1$
	}
 
	/**
	 * Creates a new instance of this exception.
	 * @param reasonCode - the reason code to be linked to the log entry
	 * @param message - the message associated with this exception
	 */
	public PIUpdateException(short reasonCode, String message) {
		super(message);
		Trace.trace(TRACE_MASKT, "-> PIUpdateException(" + message + ")"); // - Exit/Enter/CallOut/CallIn - //$NON-NLS-1$
		initUpdateExceptionText(reasonCode, message, null);
		Trace.trace(TRACE_MASKT, "<- PIUpdateException()"); // - Exit/Enter/CallOut/CallIn - //$NON-NLS-1$
	}
	   
	/**
	 * Creates a new instance of this exception.
	 * @param reasonCode - the reason code to be linked to the log entry
	 * @param message - the message associated with this exception
	 * @param logErrorsAsInfo - Whether the error should be logged as an informational entry
	 */
	public  PIUpdateException(short reasonCode, String message, boolean logErrorsAsInfo) {
		super(message);
		Trace.trace(TRACE_MASKT, "-> PIUpdateException(" + message + ")"); // - Exit/Enter/CallOut/CallIn - //$NON-NLS-1$
		this.logErrorsAsInfo = logErrorsAsInfo;
		initUpdateExceptionText(reasonCode, message, null);
		Trace.trace(TRACE_MASKT, "<- PIUpdateException()"); // - Exit/Enter/CallOut/CallIn - //$NON-NLS-1$
	}
	   
	/**
	 * Creates a new instance of this exception.
	 * @param reasonCode - the reason code to be linked to the log entry
	 * @param message - the message associated with this exception
	 * @param texts - Replacement strings for the input tokens in the message
	 */
	public PIUpdateException(short reasonCode, String message, LocalizableText[] texts) {
		super(message);
		Trace.trace(TRACE_MASKT, "-> PIUpdateException(" + message + ")"); // - Exit/Enter/CallOut/CallIn - //$NON-NLS-1$
		initUpdateExceptionText(reasonCode, message, texts);
		Trace.trace(TRACE_MASKT, "<- PIUpdateException()"); // - Exit/Enter/CallOut/CallIn - //$NON-NLS-1$
	}
	
	/**
	 * Creates a new instance of this exception.
	 * @param reasonCode - the reason code to be linked to the log entry
	 * @param message - the message associated with this exception
	 * @param texts - Replacement strings for the input tokens in the message
	 * @param logErrorsAsInfo - Whether the error should be logged as an informational entry
	 */
	public PIUpdateException(short reasonCode, String message, LocalizableText[] texts, boolean logErrorsAsInfo) {
		super(message);
		Trace.trace(TRACE_MASKT, "-> PIUpdateException(" + message + ")"); // - Exit/Enter/CallOut/CallIn - //$NON-NLS-1$
		this.logErrorsAsInfo = logErrorsAsInfo;
		initUpdateExceptionText(reasonCode, message, texts);
		Trace.trace(TRACE_MASKT, "<- PIUpdateException()"); // - Exit/Enter/CallOut/CallIn - //$NON-NLS-1$
	}


	/**
	 * Creates a new instance of this exception.
	 * @param reasonCode - the reason code to be linked to the log entry
	 * @param cause - the exception which caused this new exception to be thrown.  If cause is a PIUpdateException, its message text is reused
	 */
	public  PIUpdateException(short reasonCode, Throwable cause) {
		super(cause);
		Trace.trace(TRACE_MASKT, "-> PIUpdateException( Throwable: " + cause + ")"); // - Exit/Enter/CallOut/CallIn - //$NON-NLS-1$
		initUpdateExceptionThrowable(reasonCode, cause, null);
		Trace.trace(TRACE_MASKT, "<- PIUpdateException()"); // - Exit/Enter/CallOut/CallIn - //$NON-NLS-1$
	}
	
	/**
	 * Creates a new instance of this exception.
	 * @param reasonCode - the reason code to be linked to the log entry
	 * @param cause - the exception which caused this new exception to be thrown.  If cause is a PIUpdateException, its message text is reused
	 * @param logErrorsAsInfo - Whether the error should be logged as an informational entry
	 */
	public  PIUpdateException(short reasonCode, Throwable cause, boolean logErrorsAsInfo) {
		super(cause);
		Trace.trace(TRACE_MASKT, "-> PIUpdateException( Throwable: " + cause + ")"); // - Exit/Enter/CallOut/CallIn - //$NON-NLS-1$
		this.logErrorsAsInfo = logErrorsAsInfo;
		initUpdateExceptionThrowable(reasonCode, cause, null);
		Trace.trace(TRACE_MASKT, "<- PIUpdateException()"); // - Exit/Enter/CallOut/CallIn - //$NON-NLS-1$
	}
	
	/**
	 * Creates a new instance of this exception.
	 * @param reasonCode - the reason code to be linked to the log entry
	 * @param cause - the exception which caused this new exception to be thrown.  If cause is a PIUpdateException, its message text is reused
	 * @param texts - Replacement strings for the input tokens in the message
	 */
	public  PIUpdateException(short reasonCode, Throwable cause, LocalizableText[] texts) {
		super(cause);
		Trace.trace(TRACE_MASKT, "-> PIUpdateException( Throwable: " + cause + ")"); // - Exit/Enter/CallOut/CallIn - //$NON-NLS-1$
		initUpdateExceptionThrowable(reasonCode, cause, texts);
		Trace.trace(TRACE_MASKT, "<- PIUpdateException()"); // - Exit/Enter/CallOut/CallIn - //$NON-NLS-1$
	}
	
	/**
	 * Creates a new instance of this exception.
	 * @param reasonCode - the reason code to be linked to the log entry
	 * @param cause - the exception which caused this new exception to be thrown.  If cause is a PIUpdateException, its message text is reused
	 * @param texts - Replacement strings for the input tokens in the message
	 * @param logErrorsAsInfo - Whether the error should be logged as an informational entry
	 */
	public  PIUpdateException(short reasonCode, Throwable cause, LocalizableText[] texts, boolean logErrorsAsInfo) {
		super(cause);
		Trace.trace(TRACE_MASKT, "-> PIUpdateException( Throwable: " + cause + ")"); // - Exit/Enter/CallOut/CallIn - //$NON-NLS-1$
		this.logErrorsAsInfo = logErrorsAsInfo;
		initUpdateExceptionThrowable(reasonCode, cause, texts);
		Trace.trace(TRACE_MASKT, "<- PIUpdateException()"); // - Exit/Enter/CallOut/CallIn - //$NON-NLS-1$
	}

	/**
	 * Gets the reason code associated with this exception.
	 * @return - The reason code
	 */
	public int getReasonCode() {
		// The short is widened to int, so negative reason codes stay negative.
		return this.reasonCode;
	}
	
	/**
	 * Gets the message text associated with this exception.
	 * @return - the message text
	 */
	public MessageText getMessageText() {
		return this.messageText; 
	}
	
	/**
	 * Gets the message string associated with this exception.
	 * @return - the message string
	 */
	public String getMessageString() {
		Trace.trace(TRACE_MASKT, "-> getMessageString()"); // - Exit/Enter/CallOut/CallIn - //$NON-NLS-1$
		//Concatenate the message id and the message text into an actual string
		//Replace any line breaks with spaces
		String retString = messageText.getMsgId() + " " + messageText.getMsgText().replaceAll("<br></br>", " ");  //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
		Trace.trace(TRACE_MASKT, "<- getMessageString() [" + retString + "]"); // - Exit/Enter/CallOut/CallIn - //$NON-NLS-1$
		
		return retString;
	}

	/**
	 * Logs an information log entry with the reason code and a default message text object
	 */
	public static void logInformational(short reasonCode) {
		Trace.trace(TRACE_MASKT, "-> logInformational() code = " + reasonCode); // - Exit/Enter/CallOut/CallIn - //$NON-NLS-1$
		//Set up the class log info
		FrameworkClassLogInfo classLogInfo = 
			new FrameworkClassLogInfo((byte) 2,
									  "XUPD");
		// Built with false, the same setting logError uses for informational entries.
		FrameworkLogAttributes logAttributes = new FrameworkLogAttributes(false);
		FrameworkLog log = new FrameworkLog(classLogInfo, reasonCode);
		log.log(logAttributes); // - Log the information code - //$NON-NLS-1$
		Trace.trace(TRACE_MASKT, "<-> logInformational()"); // - Exit/Enter/CallOut/CallIn - //$NON-NLS-1$
	}
	
	/**
	 * Given the reason code associated with the current exception object, does the logging
	 * and sets up the message text.
	 * 
	 * @param reasonCode - the reason code to log
	 * @param exception - the exception for the log entry
	 * @param texts - replacement strings to add to the message
	 */
	protected void logError(short reasonCode, HException exception, LocalizableText[] texts)
	{
		Trace.trace(TRACE_MASKF, "logError code = " + reasonCode); // - FFDC - //$NON-NLS-1$
		//Set the public variables to the input reasonCode
		this.reasonCode = reasonCode;
				
		//Set up the class log info
		FrameworkClassLogInfo classLogInfo = 
			new FrameworkClassLogInfo((byte) 2,
									  "XUPD"); //$NON-NLS-1$

		//Log the reason code and a message based on that reason code
		if (logErrorsAsInfo || 
			reasonCode == -1966 || reasonCode == -2041 || reasonCode == -2017 || reasonCode == -2018 ||
			reasonCode == -1913 || reasonCode == -1792 || reasonCode == -1895 || reasonCode == -1696 ||
			reasonCode == -2046 || reasonCode == -2045 || reasonCode == -2044 || reasonCode == -2043 ||
			reasonCode == -2042 || reasonCode == -2040 || reasonCode == -2034 || reasonCode == -2033 ||
			reasonCode == -2032 || reasonCode == -2031 || reasonCode == -2030 || reasonCode == -2029 ||
			reasonCode == -2028 || reasonCode == -2027 || reasonCode == -2019 || reasonCode == -1992 ||
			reasonCode == -1976 || reasonCode == -1975 || reasonCode == -1974 || reasonCode == -1973 ||
			reasonCode == -1967 || reasonCode == -1963 || reasonCode == -1957 || reasonCode == -1923 ||
			reasonCode == -1914 || reasonCode == -1903 || reasonCode == -1897 || reasonCode == -1888 ||
			reasonCode == -1887 || reasonCode == -1808 || reasonCode == -1807 || reasonCode == -1806 ||
			reasonCode == -1804 || reasonCode == -1985 || reasonCode == -1634 || reasonCode == -1635 ||
			reasonCode == -1720 || reasonCode == -1856 || reasonCode == -1855 || reasonCode == -1854 ||
			reasonCode == -1853 || reasonCode == -1851 || reasonCode == -1850 || reasonCode == -1849 ||
			reasonCode == -1971) {
			//Just log the message with logAttributes of FALSE
			FrameworkLogAttributes logAttributes = new FrameworkLogAttributes(false);
			FrameworkLog log = new FrameworkLog(classLogInfo, reasonCode, exception);
			log.log(logAttributes); // - Log the error code - //$NON-NLS-1$
		} else {
			//Log the error with default attributes
			FrameworkLog log = new FrameworkLog(classLogInfo, reasonCode, exception);
			log.log();
		}

		//Pick the message id for the reason code
		String bundleName = new String("com.ibm.hsc.common.bundles.UpdatesBundleMessages");  //$NON-NLS-1$
		String messageId = null;
		// Chooses a message id for each known code. Codes not listed fall to the default case, a
		// generic message that shows the code in hex.
		switch (reasonCode) {
		case -1966:
		case -2041:
			messageId = new String("UPD0201"); //$NON-NLS-1$
			break;
		case -1914:
		case -1913:
			messageId = new String("UPD0202"); //$NON-NLS-1$
			break;
		case -1971:
			messageId = new String("UPD0199"); //$NON-NLS-1$
			break;
		case -2048:
		case -2025:
		case -2024:
		case -2023:
		case -2022:
		case -2021:
		case -2020:
		case -1636:
		case -2016:
			messageId = new String("UPD0004"); //$NON-NLS-1$
			break;
		case -1923:
			messageId = new String("UPD0009"); //$NON-NLS-1$
			break;
		case -1808:
		case -1807:
			messageId = new String("UPD0031"); //$NON-NLS-1$
			break;
		case -1804:
			messageId = new String("UPD0049"); //$NON-NLS-1$
			break;
		case -1889:
			messageId = new String("UPD0052"); //$NON-NLS-1$
			break;
		case -2042:
		case -2043:
		case -2044:
			messageId = new String("UPD0032"); //$NON-NLS-1$
			break;
		case -2018:
			messageId = new String("UPD0033"); //$NON-NLS-1$
			break;
		case -2017:
			messageId = new String("UPD0034"); //$NON-NLS-1$
			break;
		case -1792:
			messageId = new String("UPD0035"); //$NON-NLS-1$
			break;
		case -1932:
		case -1922:
		case -1920:
		case -1919:
		case -1694:
		case -1917:
			messageId = new String("UPD0037"); //$NON-NLS-1$
			break;
		case -1968:
		case -1963:
		case -1962:
		case -1959:
		case -1958:
		case -1930:
		case -1929:
		case -1928:
		case -1927:
		case -1926:
		case -1925:
			messageId = new String("UPD0038"); //$NON-NLS-1$
			break;
		case -1773:
			messageId = new String("UPD0041"); //$NON-NLS-1$
			break;
		case -1774:
			messageId = new String("UPD0042"); //$NON-NLS-1$
			break;
		case -1767:
		case -1771:
		case -1772:
			messageId = new String("UPD0048"); //$NON-NLS-1$
			break;
		case -1789:
			messageId = new String("UPD0082"); //$NON-NLS-1$
			break;
		case -1696:
			messageId = new String("UPD0109"); //$NON-NLS-1$
			break;
		case -2002:
			messageId = new String("UPD0129"); //$NON-NLS-1$
			break;
		case -1633:
			messageId = new String("UPD0145"); //$NON-NLS-1$
			break;
		case -1687:
			messageId = new String("UPD0156"); //$NON-NLS-1$
			break;
		case -1692:
		case -1691:
		case -1689:
		case -1680:
		case -1690:
			texts = new LocalizableText[1];
			// The caller's texts are replaced, not added to. With reasonCode -1692, the low 16
			// bits are 0xF964, giving "E302F964".
			texts[0] = new LocalizableText("E302" + Integer.toString(reasonCode&0xffff,0x10).toUpperCase());  // Reason code in hex, prefixed with E302 //$NON-NLS-1$
			messageId = new String("UPD0157"); //$NON-NLS-1$
			break;
		case -1679:
			messageId = new String("UPD0158"); //$NON-NLS-1$
			break;
		case -1678:
			messageId = new String("UPD0159"); //$NON-NLS-1$
			break;
		case -1677:
			messageId = new String("UPD0160"); //$NON-NLS-1$
			break;
		case -1676:
			messageId = new String("UPD0161"); //$NON-NLS-1$
			break;
		case -1675:
			messageId = new String("UPD0163"); //$NON-NLS-1$
			break;
		case -1775:
		case -1776:
			messageId = new String("UPD0167"); //$NON-NLS-1$
			break;
		case -1635:
			messageId = new String("UPD0173"); //$NON-NLS-1$
			break;
		case -1634:
			messageId = new String("UPD0174"); //$NON-NLS-1$
			break;
		case -1720:
			messageId = new String("UPD0183"); //$NON-NLS-1$
			break;
		case -1673:
			messageId = new String("UPD0184"); //$NON-NLS-1$
			break;
		case -1915:
		case -1748:
		case -1732:
		case -1731:
			messageId = new String("UPD0189"); //$NON-NLS-1$
			break;
		case -1735:
		case -1728:
		case -1734:
		case -1733:
			messageId = new String("UPD0190"); //$NON-NLS-1$
			break;
		case -1725:
		case -1724:
		case -1730:
		case -1729:
			messageId = new String("UPD0191"); //$NON-NLS-1$
			break;
		case -1719:
			messageId = new String("UPD0192"); //$NON-NLS-1$
			break;
		case -1718:
			messageId = new String("UPD0193"); //$NON-NLS-1$
			break;
		case -1856:
			messageId = new String("UPD0195"); //$NON-NLS-1$
			break;
		case -1855:
			messageId = new String("UPD0196"); //$NON-NLS-1$
			break;
		case -1854:
			messageId = new String("UPD0197"); //$NON-NLS-1$
			break;
		case -1853:
			messageId = new String("UPD0198"); //$NON-NLS-1$
			break;
		case -1851:
			messageId = new String("UPD0200"); //$NON-NLS-1$
			break;
		case -1850:
			messageId = new String("UPD0097"); //$NON-NLS-1$
			break;
		case -1849:
			messageId = new String("UPD0203"); //$NON-NLS-1$
			break;
		case -1876:
			messageId = new String("UPD0046temp"); //$NON-NLS-1$
			break;
		default:
			// The caller's array is kept when present, but its first element is always overwritten
			// with the hex code. An empty non-null array throws ArrayIndexOutOfBoundsException
			// here.
			if (texts == null) {	
				texts = new LocalizableText[1];
			} 
			texts[0] = new LocalizableText("E302" + Integer.toString(reasonCode&0xffff,0x10).toUpperCase());  // Reason code in hex, prefixed with E302 //$NON-NLS-1$
			messageId = new String("UPD0058");  //$NON-NLS-1$
			break;
		}
		// When the exception already has a message text, that text is kept; the message id picked
		// above and any texts are then ignored.
		if (exception instanceof PIUpdateException) {
			// If a message text was already created, run with it
			PIUpdateException updateException = (PIUpdateException) exception;
			this.messageText = updateException.getMessageText();
			if (this.messageText != null) {
				return;
			}
		}
		// If at this point the messageText is null, create it from the parameters already acquired
		if (this.messageText == null) {
			// Set the MessageText object with the message id and reason code
			if (texts == null) {
				// Without texts, the message is built from the bundle and message id alone.
				this.messageText = new MessageText(bundleName, messageId);
			} else {
				this.messageText = new MessageText(bundleName, messageId, texts);
			}
		}
		return;
    }
	
}
