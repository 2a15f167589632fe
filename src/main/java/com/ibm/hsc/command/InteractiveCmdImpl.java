package com.ibm.hsc.command;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Hashtable;

/**
 * Contains the utilities and constants used by the interactive commands.<p>
 *
 * Every message sent by an interactive command has a "message indicator" preceding the message content.<p>
 *
 * The message indicator tells the type of message:
 * <ul>
 * <li>1: The request has been finished and the message was sent to stdout.
 * <li>2: The request has been finished and the message was sent to stderr.
 * <li>3: The request has NOT been finished and the intermediate message was sent to stdout.
 * <li>4: The request has NOT been finished and the intermediate message was sent to stderr.
 * <li>5: The request has NOT been finished and the intermediate message was sent to stdout.
 *     The user's input must be sent back to this client as a response.
 *     The input should have a 2 byte length header above the raw input data.
 *     When the input stream has ended, the operation is treated as canceled.
 * <li>6: Same as 5, except that the input given by user must be concealed.
 * </ul>
 */

public abstract class InteractiveCmdImpl extends CommandImpl {

	protected static final String TRACE_MASKT = "CCTCLITT";

	protected static final String TRACE_MASKF = "CCTCLITF";

	protected static final String TRACE_MASKD = "CCTCLITD";

	/**
	 * Tells whether to show stack trace of an exception or not.
	 */

	protected static final boolean SHOW_STACK_TRACE = false;

	/* The request has been finished and the message was sent to stdout. */
	protected static final int TYPE_FINISH_STDOUT = 1;
	/* The request has been finished and the message was sent to stderr. */
	protected static final int TYPE_FINISH_STDERR = 2;
	/* The request has NOT been finished and the intermediate message was sent to stdout. */
	protected static final int TYPE_DISPLAY_STDOUT = 3;
	/* The request has NOT been finished and the intermediate message was sent to stderr. */
	protected static final int TYPE_DISPLAY_STDERR = 4;
	/*
	 * The request has NOT been finished and the intermediate message was sent to stdout.
	 * The user's input must be sent back to this client as a response.
	 */
	protected static final int TYPE_DISPLAY_WAIT_INPUT_ECHO = 5;
	/* Same as above, except that the input given by user must be concealed. */
	protected static final int TYPE_DISPLAY_WAIT_INPUT_NOECHO = 6;

	/**
	 * Sentinel returned by readInput when the input stream has ended; doConfirmation treats it as
	 * a cancel and returns null.
	 */
	private static final String CANCEL_CODE = "-1";

	/**
	 * A table which keeps a pair of "locale" and "encoding".
	 * Each key is a locale, such as "en_US", which indicates one locale.
	 * Each value is an encoding.
	 */
	private static Hashtable encodingTable = new Hashtable();

	/** Constructor */
	protected InteractiveCmdImpl() {
		// The table is static but refilled by every constructor call; the puts only overwrite
		// equal values, so repeated construction leaves the same contents.
		initEncodingTable();
	}
	/**
	 * Adds <locale,encoding> pairs for each locale to the hashtable "encodingTable".
	 */
	private void initEncodingTable() {
		encodingTable.put("sq_AL", "ISO-8859-1");
		encodingTable.put("ar_AE", "ISO-8859-6");
		encodingTable.put("ar_BH", "ISO-8859-6");
		encodingTable.put("ar_DZ", "ISO-8859-6");
		encodingTable.put("ar_EG", "ISO-8859-6");
		encodingTable.put("ar_JO", "ISO-8859-6");
		encodingTable.put("ar_KW", "ISO-8859-6");
		encodingTable.put("ar_LB", "ISO-8859-6");
		encodingTable.put("ar_MA", "ISO-8859-6");
		encodingTable.put("ar_OM", "ISO-8859-6");
		encodingTable.put("ar_QA", "ISO-8859-6");
		encodingTable.put("ar_SA", "ISO-8859-6");
		encodingTable.put("ar_SY", "ISO-8859-6");
		encodingTable.put("ar_TN", "ISO-8859-6");
		encodingTable.put("ar_YE", "ISO-8859-6");
		encodingTable.put("be_BY", "ISO-8859-5");
		encodingTable.put("bg_BG", "ISO-8859-5");
		encodingTable.put("ca_ES", "ISO-8859-15");
		encodingTable.put("ca_ES@preeuro", "ISO-8859-1");
		encodingTable.put("zh_CN", "GB2312");
		encodingTable.put("zh_HK", "BIG5");
		encodingTable.put("zh_SG", "GB2312");
		encodingTable.put("zh_TW", "BIG5");
		encodingTable.put("hr_HR", "ISO-8859-2");
		encodingTable.put("cs_CZ", "ISO-8859-2");
		encodingTable.put("cs_CZ@euro", "ISO-8859-2");
		encodingTable.put("cs_CZ@preeuro", "ISO-8859-2");
		encodingTable.put("da_DK", "ISO-8859-1");
		encodingTable.put("da_DK@euro", "ISO-8859-15");
		encodingTable.put("nl_NL", "ISO-8859-15");
		encodingTable.put("nl_BE", "ISO-8859-15");
		encodingTable.put("nl_BE@preeuro", "ISO-8859-1");
		encodingTable.put("nl_NL@preeuro", "ISO-8859-1");
		encodingTable.put("en_US", "ISO-8859-1");
		encodingTable.put("en_AU", "ISO-8859-1");
		encodingTable.put("en_BE", "ISO-8859-15");
		encodingTable.put("en_BE@preeuro", "ISO-8859-1");
		encodingTable.put("en_CA", "ISO-8859-1");
		encodingTable.put("en_GB", "ISO-8859-1");
		encodingTable.put("en_GB@euro", "ISO-8859-15");
		encodingTable.put("en_HK", "ISO-8859-1");
		encodingTable.put("en_IN", "ISO-8859-1");
		encodingTable.put("en_IE", "ISO-8859-15");
		encodingTable.put("en_IE@preeuro", "ISO-8859-1");
		encodingTable.put("en_NZ", "ISO-8859-1");
		encodingTable.put("en_PH", "ISO-8859-1");
		encodingTable.put("en_PK", "ISO-8859-1");
		encodingTable.put("en_SG", "ISO-8859-1");
		encodingTable.put("en_ZA", "ISO-8859-1");
		encodingTable.put("et_EE", "IBM-922");
		encodingTable.put("et_EE@euro", "IBM-902");
		encodingTable.put("et_EE@preeuro", "IBM-922");
		encodingTable.put("fi_FI", "ISO-8859-15");
		encodingTable.put("fi_FI@preeuro", "ISO-8859-1");
		encodingTable.put("fr_FR", "ISO-8859-15");
		encodingTable.put("fr_BE", "ISO-8859-15");
		encodingTable.put("fr_BE@preeuro", "ISO-8859-1");
		encodingTable.put("fr_CA", "ISO-8859-1");
		encodingTable.put("fr_FR@preeuro", "French(ISO-8859-1");
		encodingTable.put("fr_LU", "ISO-8859-15");
		encodingTable.put("fr_LU@preeuro", "ISO-8859-1");
		encodingTable.put("fr_CH", "ISO-8859-1");
		encodingTable.put("de_DE", "ISO-8859-15");
		encodingTable.put("de_AT", "ISO-8859-15");
		encodingTable.put("de_AT@preeuro", "ISO-8859-1");
		encodingTable.put("de_CH", "ISO-8859-1");
		encodingTable.put("de_DE@preeuro", "ISO-8859-1");
		encodingTable.put("de_LU", "ISO-8859-15");
		encodingTable.put("de_LU@preeuro", "ISO-8859-1");
		encodingTable.put("el_GR", "ISO-8859-7");
		encodingTable.put("el_GR@preeuro", "ISO-8859-7");
		encodingTable.put("he_IL", "ISO-8859-8");
		encodingTable.put("hu_HU", "ISO-8859-2");
		encodingTable.put("hu_HU@euro", "UTF-8");
		encodingTable.put("hu_HU@preeuro", "ISO-8859-2");
		encodingTable.put("is_IS", "ISO-8859-1");
		encodingTable.put("id_ID", "ISO-8859-1");
		encodingTable.put("it_IT", "ISO-8859-15");
		encodingTable.put("it_CH", "ISO-8859-1");
		encodingTable.put("it_IT@preeuro", "ISO-8859-1");
		encodingTable.put("ja_JP", "EUC-JP");
		encodingTable.put("ko_KR", "EUC-KR");
		encodingTable.put("lv_LV", "IBM-921");
		encodingTable.put("lv_LV@euro", "IBM-901");
		encodingTable.put("lv_LV@preeuro", "IBM-921");
		encodingTable.put("lt_LT", "IBM-921");
		encodingTable.put("lt_LT@euro", "IBM-901");
		encodingTable.put("lt_LT@preeuro", "IBM-921");
		encodingTable.put("mk_MK", "ISO-8859-5");
		encodingTable.put("ms_MY", "ISO-8859-1");
		encodingTable.put("pl_PL", "ISO-8859-2");
		encodingTable.put("pl_PL@euro", "UTF-8");
		encodingTable.put("pl_PL@preeuro", "ISO-8859-2");
		encodingTable.put("pt_BR", "ISO-8859-1");
		encodingTable.put("pt_PT", "ISO-8859-15");
		encodingTable.put("pt_PT@preeuro", "ISO-8859-1");
		encodingTable.put("ro_RO", "ISO-8859-2");
		encodingTable.put("ru_RU", "ISO-8859-5");
		encodingTable.put("sk_SK", "ISO-8859-2");
		encodingTable.put("sk_SK@euro", "UTF-8");
		encodingTable.put("sk_SK@preeuro", "ISO-8859-2");
		encodingTable.put("sl_SI", "ISO-8859-2");
		encodingTable.put("sl_SI@euro", "UTF-8");
		encodingTable.put("sl_SI@preeuro", "ISO-8859-2");
		encodingTable.put("es_ES", "ISO-8859-15");
		encodingTable.put("es_AR", "ISO-8859-1");
		encodingTable.put("es_BO", "ISO-8859-1");
		encodingTable.put("es_CL", "ISO-8859-1");
		encodingTable.put("es_CO", "ISO-8859-1");
		encodingTable.put("es_CR", "ISO-8859-1");
		encodingTable.put("es_DO", "ISO-8859-1");
		encodingTable.put("es_EC", "ISO-8859-1");
		encodingTable.put("es_ES@preeuro", "ISO-8859-1");
		encodingTable.put("es_GT", "ISO-8859-1");
		encodingTable.put("es_HN", "ISO-8859-1");
		encodingTable.put("es_MX", "ISO-8859-1");
		encodingTable.put("es_NI", "ISO-8859-1");
		encodingTable.put("es_PA", "ISO-8859-1");
		encodingTable.put("es_PE", "ISO-8859-1");
		encodingTable.put("es_PR", "ISO-8859-1");
		encodingTable.put("es_PY", "ISO-8859-1");
		encodingTable.put("es_SV", "ISO-8859-1");
		encodingTable.put("es_US", "ISO-8859-1");
		encodingTable.put("es_UY", "ISO-8859-1");
		encodingTable.put("es_VE", "ISO-8859-1");
		encodingTable.put("sv_SE", "ISO-8859-1");
		encodingTable.put("sv_SE@euro", "ISO-8859-15");
		encodingTable.put("sv_SE@preeuro", "ISO-8859-1");
		encodingTable.put("th_TH", "IBM-874");
		encodingTable.put("tr_TR", "ISO-8859-9");
		encodingTable.put("uk_UA", "KOI8-U");
		encodingTable.put("vi_VN", "IBM-1129");
		encodingTable.put("cy_GB", "ISO-8859-14");
		encodingTable.put("cy_GB@euro", "UTF-8");
	}

	/**
	 * Gets a message indicator from type of message.<p>
	 *
	 * The type of message is one decimal digit.<br>
	 * The type is combined with the following characters "xxx".<br>
	 * The message indicator is the "message indicator" preceding the message content.<p>
	 *
	 * The type of message can be one of the following values.<br>
	 * <ul>
	 * <li><code>TYPE_FINISH_STDOUT</code> : "1", standard out
	 * <li><code>TYPE_FINISH_STDERR</code> : "2", error out
	 * <li><code>TYPE_DISPLAY_STDOUT</code> : "3", intermediate standard out
	 * <li><code>TYPE_DISPLAY_STDERR</code> : "4", intermediate error out
	 * <li><code>TYPE_DISPLAY_WAIT_INPUT_ECHO</code> : "5", the input is echoed
	 * <li><code>TYPE_DISPLAY_WAIT_INPUT_NOECHO</code> : "6", the input is not echoed
	 * </ul>
	 *
	 * @param msgType - the type of message to get.
	 *
	 * @return the message indicator.
	 */
	private static String getMessageIndicator(int msgType) {
		// The indicator is the decimal type followed by three fixed characters, e.g. type 5 gives
		// "5xxx". A type of 10 or more would produce a longer indicator, so callers keep to the
		// single-digit types 1 to 6.
		return (String.valueOf(msgType)+"xxx");
	}

	/**
	 * Asks the question to receive "Yes" or "No" (1 or 0) through <code>out</code> and <code>in</code>,
	 * which are inter process communication streams. <p>
	 *
	 * <code>message</code> indicates the question.<p>
	 *
	 * @param message - the question.
	 * @param in - the stream to receive the answer.
	 * @param out - the stream to send the question.
	 * @return true if one wants to continue.
	 * @exception PIHscClientException - An error occurred trying to get the confirmation.
	 */
	protected static boolean doConfirmation(String message, InputStream in, PrintStream out) throws PIHscClientException {
		// The "1"/"0" variant turns a cancel (null) into false, so callers of this overload cannot
		// tell a cancel from an explicit "no".
		Boolean b = doConfirmation(message, "1", "0", in, out);
		if (b == null) {
			return false;
		} else {
			return b.booleanValue();
		}
	}
	/**
	 * Asks to receive the "okExpect" or "noExpect" through "out" and "in".<p>
	 *
	 *
	 * @param message - the question.
	 * @param okExpect - The expected response for OK.
	 * @param noExpect - The expected response for NO.
	 * @param in - the stream to receive the answer.
	 * @param out - the stream to send the question.
	 * @return true if one wants to do it.
	 *         false if one does NOT want to do it.
	 *         null if this operation itself is canceled.
	 * @exception PIHscClientException - An error occurred trying to get the confirmation.
	 */
	protected static Boolean doConfirmation(String message, String okExpect, String noExpect, InputStream in, PrintStream out) throws PIHscClientException {

		final String methodName = "doConfirmation";
		Boolean result = Boolean.FALSE;
		// Type 5 marks the prompt as waiting for echoed input, so the peer is expected to reply
		// with a length-prefixed answer.
		final String messageIndicator = getMessageIndicator(5);
		final String messageToSend = messageIndicator + message + " ";
		String input = null;
		boolean flag = true;

		// Loops until a recognized answer arrives; the prompt is resent after each unrecognized
		// reply, including an empty or zero-length one (readInput returns null).
		while (flag) {

			writeMessage(out, messageToSend);
			input = readInput(in);

			logInfo(TRACE_MASKF, null, methodName, "input = "+input);

			// The ok answer is checked before the no answer, so if okExpect and noExpect are equal
			// the answer always counts as OK.
			if (input != null && okExpect.equals(input)) {
				result = Boolean.TRUE;
				flag = false;
			} else if (input != null && noExpect.equals(input)) {
				result = Boolean.FALSE;
				flag = false;
			} else if (CANCEL_CODE.equals(input)) {
				result = null;
				flag = false;
			} else {
				// Unrecognized input: ask again.
			}
		}

		return result;
	}

	/**
	 * Reads an input coming via <code>in</code>, which is a stream.
	 *
	 * @param in - the stream to receive the answer.
	 * @return the input received via <code>in</code>.
	 * @exception PIHscClientException - An error occurred trying to read the input.
	 */
	protected static String readInput(InputStream in) throws PIHscClientException {

		final String methodName = "readInput";

		String input = null;

		try {

			// The reply has a two-byte big-endian length header followed by the raw bytes. End of
			// stream on the first byte means the operation was canceled.
			int hob = in.read();
			if (hob < 0) {
				return CANCEL_CODE;
			}

			int lob = in.read();
			// Example: header bytes 0x01 0x02 give 258. If the stream ends after the first byte,
			// lob is -1 and the length comes out one less than hob*256.
			int length = (hob << 8) + lob;
			if (0 < length) {
				byte b[] = new byte[length];
				// A single read may return fewer bytes than the header announced; only what
				// arrived is used and the rest of the array stays zero, which trim() removes at
				// the end. A length of zero yields null.
				length = in.read(b);
				if (1 <= length) {
					// Decoded with the platform default charset, not the locale encoding table
					// used for output, and trimmed so surrounding whitespace or newlines do not
					// stop a match.
					input = new String(b).trim();
				}
			}

		} catch (IOException ioe) {
			logException(TRACE_MASKT, null, methodName, "Failed to read input.", ioe);
			// Any read failure is reported as the same confirmation I/O error that a write failure
			// produces.
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "CONFIRMATION_IO_EXCEPTION", null, null);
		}

		return input;
	}

	/**
	 * Writes the text <code>message</code> according to <code>msgType</code> to <code>out</code>.<p>
	 *
	 * <code>msgType</code> is one of the following values:<br>
	 * <ul>
	 * <li><code>1</code> : The command finished successfully.
	 * <li><code>2</code> : The command did not finish successfully.
	 * <li><code>3</code> : The command is in progress
	 * <li><code>4</code> : The command is in progress, but the <code>message</code> is sent to error stream.
	 * <li><code>5</code> : The command is waiting for user's input.
	 * <li><code>6</code> : Same as above 5. Additionally, the input given by user must be concealed.
	 * </ul>
	 * @param msgType - the type of the message to send.
	 * @param out - the stream to send the <code>message</code>.
	 * @param message - the message to send.
	 * @exception PIHscClientException - An error occurred trying to send the message.
	 */
	protected static void writeMessage(int msgType, PrintStream out, String message) throws PIHscClientException {

		final String methodName = "writeMessage";

		logInfo(TRACE_MASKF, null, methodName, "-> msgType = " + msgType + ", out = " + out + ", message = " + message);

		final String messageIndicator = getMessageIndicator(msgType);
		writeMessage(out, messageIndicator + message);

		logInfo(TRACE_MASKF, null, methodName, "<-");
	}

	/**
	 * Adds the header to the given message and writes it to the given output.<p>
	 * It is assumed that the message indicator is added to the message before calling this method.<p>
	 *
	 * The header is made of 1st byte and 2nd, 3rd bytes.<br>
	 * The 1st byte, 127 (0x7F), is a synchronization code.<br>
	 * The 2nd and 3rd bytes represent the length of the message.
	 *
	 * @param out - the stream to send the message.
	 * @param message - the message to send.
	 * @exception PIHscClientException - An error occurred trying to send the message.
	 */
	private static void writeMessage(PrintStream out, String message) throws PIHscClientException {

		final String methodName = "writeMessage";

		logInfo(TRACE_MASKF, null, methodName, "-> out = " + out + ", message = " + message);

		final byte SYNC_CODE = 127;	// synchronization code preceding the length bytes.

		byte b[] = null;
		try {
			// The encoding is picked from the current resource-bundle locale. If the locale is not
			// in the table, the lookup yields null and getBytes throws; an unknown charset name
			// also throws. Either case falls back to the platform default encoding.
			b = message.getBytes((String) encodingTable.get(HSCResourceBundleUtil.getLocale().toString()));
		} catch (Throwable t) {
			b = message.getBytes();
		}

		// The frame length is the encoded byte count, not the character count. It is truncated to
		// 16 bits, so a message longer than 65535 bytes gets a length header that does not match
		// the bytes written.
		short length = (short) b.length;	// not including the header part.
		// Example: 300 bytes gives hob 1 and lob 44. PrintStream.write(int) sends only the low
		// eight bits of each value.
		final short hob = (short) ((length & 0xff00) >> 8);	// high order byte.
		final short lob = (short) (length & 0xff);	// low order byte.

		logInfo(TRACE_MASKF, null, methodName, "length = "+length+", hob = "+hob+", lob = "+lob);

		try {
			// Frame order is sync byte, high length byte, low length byte, then the payload. The
			// peer reads the header in this order, so the order must not change.
			out.write(SYNC_CODE);
			out.write(hob);
			out.write(lob);
			out.write(b);
			// Flushed so the peer sees a prompt before this side blocks in readInput waiting for
			// the answer.
			out.flush();
		} catch (IOException ioe) {
			logException(TRACE_MASKT, null, methodName, "Failed to send message: " + message, ioe);
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "CONFIRMATION_IO_EXCEPTION", null, null);
		}

		logInfo(TRACE_MASKF, null, methodName, "<-");
	}
}
