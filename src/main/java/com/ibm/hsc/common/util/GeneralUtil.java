/*
 * Static helpers shared by the panels: matching selected labels back to choice indices, formatting
 * hours, dates, timestamps and percentages, checking numeric input against multiple and range
 * rules, reading bean values by reflection as strings or ints, splitting '~'-separated keys, and
 * mapping failover reason codes to localized messages. Most helpers stand alone. The reflective
 * getters share the private debug printer, which is gated by debugOn. getIntFromMethod reuses
 * getIntValue, and getPercentFromString falls back to getUnavailableString. runMethod caches its
 * system-property check in two static flags, so later calls reuse the first answer.
 */
package com.ibm.hsc.common.util;

import com.ibm.hmc.client.platform.HmcLocale;
import com.ibm.hmc.client.process.ProcessHandler;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskHelpViewer;
import com.ibm.ui.framework.UserTaskManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Serializable;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class GeneralUtil implements Serializable
{

	/**
	 * When true, debug() echoes reflective method names and returned values to standard error;
	 * public and mutable, so any caller can switch it at run time.
	 */
	public static boolean debugOn = false;
	/**
	 * Cached answer of runMethod; starts true and turns false only when the DontRunMethod property
	 * equals "True".
	 */
	public static boolean m_isRun = true;
	/**
	 * Set by the first runMethod call so later calls skip the property lookup and return m_isRun
	 * directly.
	 */
	public static boolean m_setRun = false;

	/**
	 * Exact-match lookup against the descriptors' names; the result has one entry per selection,
	 * holding -1 when no name matches.
	 */
	public static int [] getIndicesFromSelections(String [] selections, ItemDescriptor [] choices)
	{

		// Names are copied into a parallel array so index j still identifies choices[j] in the
		// returned indices.
		String [] p_trainingChoices = new String [choices.length];
		for (int i = 0; i < choices.length; i++)
		{
			p_trainingChoices[i] = new String( choices[i].getName());
		}    // end for

		return GeneralUtil.getIndicesFromSelections(selections, p_trainingChoices, false);

	}    // end GeneralUtil.getIndicesFromSelections

	/**
	 * Like the exact lookup, but a selection also matches when it ends with a descriptor name,
	 * e.g. selection "pool mem" matches name "mem".
	 */
	public static int [] getIndicesFromSelectionsEndsWith(String [] selections, ItemDescriptor [] choices)
	{

		String [] p_trainingChoices = new String [choices.length];
		for (int i = 0; i < choices.length; i++)
		{
			p_trainingChoices[i] = new String( choices[i].getName());
		}    // end for

		return GeneralUtil.getIndicesFromSelections(selections, p_trainingChoices, true);

	}    // end GeneralUtil.getIndicesFromSelectionsEndsWith

	/**
	 * Nested scan over selections and choices; the first matching index wins, so duplicate choices
	 * resolve to the lowest index, and a null entry in choices throws NullPointerException.
	 */
	public static int [] getIndicesFromSelections(String [] selections, String [] choices)
	{
		int [] indices = new int[selections.length];
		for (int i = 0; i < selections.length; i++)
		{

			indices[i] = -1;
			for (int j = 0; j < choices.length; j++)
			{
				if (choices[j].equals(selections[i]))
				{
					indices[i] = j;
					break;
				}    // end if
			}    // end inner for
		}    // end outer for
		return indices;
	}    // end GeneralUtil.getIndicesFromSelections

	public static int [] getIndicesFromSelections(String [] selections, String [] choices, boolean trimAtEnd)
	{
		int [] indices = new int[selections.length];
		for (int i = 0; i < selections.length; i++)
		{

			indices[i] = -1;
			for (int j = 0; j < choices.length; j++)
			{
				// && binds tighter than ||, so the suffix test only applies when trimAtEnd is set;
				// because choices are tried in order, an earlier suffix beats a later exact match:
				// choices {"b","ab"} with selection "ab" gives 0 in suffix mode.
				if (choices[j].equals(selections[i]) || trimAtEnd && selections[i].endsWith(choices[j]))
				{
					indices[i] = j;
					break;
				}    // end if
			}    // end inner for
		}    // end outer for
		return indices;
	}    // end GeneralUtil.getIndicesFromSelections

	/**
	 * Turns an hour count into days/hours text: "50" gives "2 dy(s)/2 hr(s)" with the default
	 * labels; the parsed value is narrowed to short, so the split holds only for counts up to
	 * 32767.
	 */
	public static String getTimeFormatted(String timeToBeFormatted)
	{
		try
		{
			short timetobeformatted = (short) Integer.parseInt(timeToBeFormatted);
			short days = (short) (timetobeformatted / 24);
			short hrs = (short) (timetobeformatted % 24);
			String msg1 = HSCResourceBundleUtil.getMessage("CECBundle", "DAYS", "dy(s)");
			String msg2 = HSCResourceBundleUtil.getMessage("CECBundle", "HOURS", "hr(s)");
			timeToBeFormatted = new String("" + days + " " + msg1 + "/" + hrs + " " + msg2);
		}
		catch (Exception nfe)
		{}
		// Any failure, including a non-numeric string, leaves the input returned unchanged.
		return timeToBeFormatted;
	}

	/**
	 * Logs ex with resourceSource; for an HSCException its message is logged again, and msgForUser
	 * ends as that message or, when it is null, resourceSource.
	 */
	public static void handleException(Throwable ex, String message, String resourceSource)
	{
		try
		{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			PrintStream ps = new PrintStream(bos);
			HMCLogger.info("acomutlL", resourceSource, ex);

			String msgForUser = null;
			System.err.println("check remote source exception \n" + resourceSource);

			if (ex instanceof HSCException) {
				HSCException msgEx = (HSCException)ex;
				msgForUser = msgEx.getMessage();
				HMCLogger.info("acomutlL", msgForUser, msgEx);
			}

			if ( msgForUser == null ) {
				msgForUser = resourceSource;
			}

			System.err.println("NEED TO  REPLACE ErrorPanel inside GeneralUtil.handleException()");
			ps.close();
			bos.close();
		}
		catch (IOException e)
		{
			// Only the stream close calls declare IOException; the handler logs the original
			// throwable, not the close failure.
			HMCLogger.info("acomutlL", "IOException: ", ex);
		}
	}

	/**
	 * Returns -1 for null or non-numeric input, so a failed parse cannot be told apart from a real
	 * -1.
	 */
	public static int getIntValue(String value)
	{
		int temp = -1;
		try
		{
			temp = Integer.parseInt(value);
		}
		catch (NumberFormatException nfe)
		{}
		return temp;
	}

	/**
	 * Returns null when the value passes, else one localized message; the multiple check runs
	 * first, then min, then max, so only the first failing rule is reported. Example: value 7, min
	 * 10, max 100, multipleof 4 gives "Must be multiple of 4" although 7 is also below 10. A
	 * multipleof of 0 throws ArithmeticException.
	 */
	public static String checkValue(int value, int min, int max, int multipleof)
	{
		int temp = value % multipleof;
		String errorMsg = null;
		if (temp != 0)
		{
			errorMsg = MessageFormat.format(HSCResourceBundleUtil.getMessage("LPARBundle",
																			 "MUST_BE_MULTIPLE",
																			 "Must be multiple of {0}"),
											new Integer(multipleof));
		}
		else if (value < min)
		{
			errorMsg = MessageFormat.format(HSCResourceBundleUtil.getMessage("LPARBundle",
																			 "MUST_BE_GREATER_THAN",
																			 "Must be greater than {0}"),
											new Integer(min));
		}
		else if (value > max)
		{
			errorMsg = MessageFormat.format(HSCResourceBundleUtil.getMessage("LPARBundle",
																			 "MUST_BE_LESS_THAN",
																			 "Must be less than {0}"),
											new Integer(max));
		}
		return errorMsg;
	}


	/**
	 * Invokes the public no-argument method named methodName on target; null parameter types and
	 * args mean an empty list. Lookup and invocation exceptions propagate to the caller.
	 */
	public static String getStringFromMethod(PIDataBean target, String methodName)  throws Exception
	{

		Object returnObj = null;
		Class [] parameterTypes = null;
		Object [] methodArgs = null;

		Method method = target.getClass().getMethod(methodName, parameterTypes);
        returnObj = method.invoke(target, methodArgs);
		debug(" Method Name " + methodName );
		debug(" Value  " + returnObj );

		String value = "";

        // Only String and the three CIM unsigned types are converted; a null or any other return
        // type yields the empty string.
        if (returnObj instanceof String ) {
			value = (String)returnObj;
		}
        if ( returnObj instanceof UnsignedInt32 ) {
			value = ((UnsignedInt32)returnObj).toString();
		}
        if ( returnObj instanceof UnsignedInt16 ) {
			value = ((UnsignedInt16)returnObj).toString();

        }
        if ( returnObj instanceof UnsignedInt8 ) {
			value = ((UnsignedInt8)returnObj).toString();
        }


		return value;

	}


    /**
     * Array variant: a String[] is returned as is and each unsigned element is converted with
     * toString; a null or any other type yields null, not an empty array.
     */
    public static String [] getStringArrayFromMethod(PIDataBean target, String methodName)  throws Exception
	{

		Object returnObj = null;
		Class [] parameterTypes = null;
		Object [] methodArgs = null;

		Method method = target.getClass().getMethod(methodName, parameterTypes);
        returnObj = method.invoke(target, methodArgs);
		debug(" Method Name " + methodName );
		debug(" Value  " + returnObj );

		String [] array = null;

        if (returnObj instanceof String[] ) {
			array =  (String [])returnObj;
		}
        else if ( returnObj instanceof UnsignedInt32[] ) {
            UnsignedInt32 [] temp = (UnsignedInt32[])returnObj;
            array = new String[temp.length];
            for (int i=0; i<temp.length; i++) {
                array[i]  = temp[i].toString();
            }
		}
        else if ( returnObj instanceof UnsignedInt16[] ) {
            UnsignedInt16 [] temp =  (UnsignedInt16[])returnObj;
            array = new String[temp.length];
            for (int i=0; i<temp.length; i++) {
                array[i]  = temp[i].toString();
            }
        }
        else if ( returnObj instanceof UnsignedInt8[] ) {
            UnsignedInt8 [] temp =   (UnsignedInt8[])returnObj;
            array = new String[temp.length];
            for (int i=0; i<temp.length; i++) {
                array[i]  = temp[i].toString();
            }
        }


		return array;

	}



	/**
	 * Int variant: String results go through getIntValue and unsigned types through intValue;
	 * anything else, including null, gives -1.
	 */
	public static int getIntFromMethod(PIDataBean target, String methodName)  throws Exception
	{

		Object returnObj = null;
		Class [] parameterTypes = null;
		Object [] methodArgs = null;

		Method method = target.getClass().getMethod(methodName, parameterTypes);
        returnObj = method.invoke(target, methodArgs);
		debug(" Method Name " + methodName );
		debug(" Value  " + returnObj );

        int value = -1;

        if (returnObj instanceof String ) {
			value = getIntValue((String)returnObj);
		}
        if ( returnObj instanceof UnsignedInt32 ) {
			value = ((UnsignedInt32)returnObj).intValue();

		}
        if ( returnObj instanceof UnsignedInt16 ) {
			value = ((UnsignedInt16)returnObj).intValue();
        }
        if ( returnObj instanceof UnsignedInt8 ) {
			value = ((UnsignedInt8)returnObj).intValue();
        }

		return value;
	}



	private static void debug(String message)
	{
		if (GeneralUtil.debugOn)
		{
			System.err.println("-------> " + message);
		}
	}


	/**
	 * Removes only the first '%': "50%%" becomes "50%"; a null value throws NullPointerException.
	 */
	public static String removePercentSign(String value)
	{
		int pos = value.indexOf('%');
		String temp = value;
		if (pos >= 0)
		{
			temp = value.substring(0, pos) + value.substring(pos + 1);
		}
		return temp;
	}

	/**
	 * Both puts use viewName as the key, so the value left in properties is "SCROLL:FALSE".
	 */
	public static void setAuimlSizeProperties(String viewName, Properties properties)
	{
		System.err.println("Setting PERSISTBOUNDS for " + viewName);
		properties.put(viewName, "PERSISTBOUNDS:FALSE");
		properties.put(viewName, "SCROLL:FALSE");
	}

	/**
	 * Prints the current stack trace so the output shows which caller reached methodName, then a
	 * warning naming it.
	 */
	public static void doNotCallMethod(String methodName)
	{
		Thread.dumpStack();
		System.err.println("Do not use method - " + methodName);
	}

	/**
	 * Reads the DontRunMethod property once; only an exact, case-sensitive "True" makes this and
	 * later calls return false.
	 */
	public static boolean runMethod()
	{
		if (m_setRun)
			return m_isRun;

		m_setRun = true;

		try
		{
			// A missing property makes getProperty return null and equals throw; the catch
			// swallows it, leaving m_isRun true.
			if (System.getProperty("DontRunMethod").equals("True"))
			{
				m_isRun = false;
			}
		}
		catch (Throwable t)
		{}

		return m_isRun;
	}

	public static void showExceptionMessage(String resourceSource,
											Throwable remoteSrcExp,
											UserTaskManager taskManager)
	{
		System.err.println("CAN'T USE GeneralUtil.showExceptionMessage because, it uses RemoteSourceException and it is WebSM's.  Change this code to use...");
	}

	// not implemented
	public static void logSysEvent(Integer status,
								   String messageKey,
								   String []params,
								   String resourceBundleName)
	{}

	/**
	 * Returns the text before the first '~', or the whole key if none: "a~b~c" gives "a".
	 */
	public static String getLparIntName(String key)
	{
		debug("getLparIntName ->" + key);
		if (key.indexOf("~") >= 0)
		{
			return key.substring(0, key.indexOf("~"));
		}
		return key;
	}

	/**
	 * Drops the last '~' segment, then keeps everything up to and including the new last '~':
	 * "c~l~p" becomes "c~l" and then "c~"; with a single '~', "l~p" becomes "l".
	 */
	public static String getLparKeyFromProfKey(String profKey)
	{
		debug("getLparKeyFromProfKey ->" + profKey);
		String ret = profKey;
		int pos = ret.lastIndexOf('~');
		if (pos >= 0)
		{
			ret = ret.substring(0, pos);
			int pos2 = ret.lastIndexOf('~');
			if (pos2 >= 0)
			{
				ret = ret.substring(0, pos2 + 1);
			}
		}
		debug("getLparKeyFromProfKey-> returnging " + ret );
		return ret;
	}

	/**
	 * Takes the text before the first '~', then everything after the first '*': "x*cec~1" gives
	 * "cec".
	 */
	public static String getCecIntName(String lparKey)
	{
		String name = getLparIntName(lparKey);
		// With no '*', indexOf gives -1 and pos becomes 0, so the whole name is kept.
		int pos = name.indexOf("*") + 1;
		name = name.substring(pos);

		debug("returning CecIntName : " + name);
		return name;
	}

	/**
	 * True only when RunWithLPARPerfFix equals "true" ignoring case; a missing or other value
	 * gives false.
	 */
	public static boolean isPerfPropertySet() {

		try {
			String perFix = System.getProperty("RunWithLPARPerfFix");
			if ( perFix == null ) {
				return false;
			}
			if ( perFix.equalsIgnoreCase("true")) {
				return true;
			} else {
				return false;
			}
		} catch (Throwable t) {
			HMCLogger.info("acomutlL", "Exception: ",  t );
			debug(t.getMessage());
		}
		return false;
	}


	public static String getFailoverReasonString(int reason_code) {
		return getFailoverReasonString(reason_code, null);
	}

	/**
	 * Looks up each known code in CECBundle for the given locale; code 1 and anything outside 0
	 * and 2 to 21 fall through to the default.
	 */
	public static String getFailoverReasonString(int reason_code, Locale locale) {
		String reason = null;
		switch (reason_code) {
			case 0:
				reason = HSCResourceBundleUtil.getMessage(locale,"CECBundle","REASON_GARDED");
				break;
			case 2:
				reason = HSCResourceBundleUtil.getMessage(locale,"CECBundle","REASON_NOT_INSTALLED");
				break;
			case 3:
				reason = HSCResourceBundleUtil.getMessage(locale,"CECBundle","REASON_MISMATCH");
				break;
			case 4:
				reason = HSCResourceBundleUtil.getMessage(locale,"CECBundle","REASON_CONFIG_MISMATCH");
				break;
			case 5:
				reason = HSCResourceBundleUtil.getMessage(locale,"CECBundle","REASON_DISABLED");
				break;
			case 6:
				reason = HSCResourceBundleUtil.getMessage(locale,"CECBundle","REASON_IPL_PROGRESS");
				break;
			case 7:
				reason = HSCResourceBundleUtil.getMessage(locale,"CECBundle","REASON_CODE_UPDATE");
				break;
			case 8:
				reason = HSCResourceBundleUtil.getMessage(locale,"CECBundle","REASON_DUMP_PROGRESS");
				break;
			case 9:
				reason = HSCResourceBundleUtil.getMessage(locale,"CECBundle","REASON_FAILOVER_PROGRESS");
				break;
			case 10:
				reason = HSCResourceBundleUtil.getMessage(locale,"CECBundle","REASON_GENERIC_FAILURE");
				break;
			case 11:
				reason = HSCResourceBundleUtil.getMessage(locale,"CECBundle","REASON_NOT_SUPPORTED");
				break;
			case 12:
				reason = HSCResourceBundleUtil.getMessage(locale,"CECBundle","REASON_STATE_MISMATCH");
				break;
			case 13:
				reason = HSCResourceBundleUtil.getMessage(locale,"CECBundle","REASON_NO_COMMUNICATION");
				break;
			case 14:
				reason = HSCResourceBundleUtil.getMessage(locale,"CECBundle","REASON_MANUALLY_DECONFIGURED");
				break;
			case 15:
				reason = HSCResourceBundleUtil.getMessage(locale,"CECBundle","REASON_REDUNDANCY_ENABLEMENT");
				break;
			case 16:
				reason = HSCResourceBundleUtil.getMessage(locale,"CECBundle","REASON_CONC_MAINT_IN_PROGRESS");
				break;
			case 17:
				reason = HSCResourceBundleUtil.getMessage(locale,"CECBundle","REASON_CONFIGURATION_MISMATCH");
				break;
			case 18:
				reason = HSCResourceBundleUtil.getMessage(locale,"CECBundle","REASON_REDUNDANT_FSP_GARDED");
				break;
			case 19:
				reason = HSCResourceBundleUtil.getMessage(locale,"CECBundle","REASON_TEMP_DISABLED");
				break;
			case 20:
				reason = HSCResourceBundleUtil.getMessage(locale,"CECBundle","REASON_NO_COMMUNICATION_TO_PHYP");
				break;
			case 21:
				reason = HSCResourceBundleUtil.getMessage(locale,"CECBundle","REASON_CODE_MISMATCH_NEED_CODE_UPDATE");
				break;
			default:
				// Unknown codes come back as plain digits, e.g. 25 gives "25".
				reason = String.valueOf(reason_code);
				break;
		}
		return reason;
	}

	// Get the '@'-prefixed layout properties from the named resource bundle
	public static Properties getPropertiesFor(String name)
	{
		// The default locale is switched to US while the bundle is loaded, so a missing US bundle
		// falls back toward US rather than the caller's locale; it is restored once the keys are
		// copied.
		Locale currentDefault = Locale.getDefault();
		Locale.setDefault(Locale.US);
		ResourceBundle bundle = ResourceBundle.getBundle(name, Locale.US,
				GeneralUtil.class.getClassLoader());

		Properties properties = new Properties();
		for (Enumeration e = bundle.getKeys(); e.hasMoreElements(); )
		{
			String lang = (String) e.nextElement();
			// Keeps only keys starting with '@'; an empty key would throw
			// StringIndexOutOfBoundsException.
			if (lang.charAt(0) == '@')
				properties.setProperty(lang, bundle.getString(lang));
		}

		Locale.setDefault(currentDefault);

		return properties;
	}


	/**
	 * Same split as getLparIntName, but the key is logged at info level rather than through debug.
	 */
	public static String getCecIntNameFromKey(String key)
	{
		HMCLogger.info("acomutlD", " CECID is " + key );
		int pos = key.indexOf("~");
		String temp = key;
		if (pos >= 0)
		{
			temp = key.substring(0, pos);
		}
		return temp;
	}

	/**
	 * Short date style in the JVM default locale and time zone.
	 */
	public static String getDateStr(long epochMillis)
	{
		Date date = new Date(epochMillis);
		DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT);
		return format.format(date);
	}


	/**
	 * Full time style, which includes the time zone name.
	 */
	public static String getTimeStr(long epochMillis)
	{
		Date date = new Date(epochMillis);
		DateFormat format = DateFormat.getTimeInstance(DateFormat.FULL);
		return format.format(date);
	}


	/**
	 * Non-numeric input is logged and returned unchanged; any numeric input is replaced by a fixed
	 * string.
	 */
	public static String getStateStr(String politeStrOrMsgKey)
	{
		String ret = politeStrOrMsgKey;
		try
		{
			Integer.parseInt( politeStrOrMsgKey );

			ret = "NEED TO IMPLEMENT GeneralUtil.getStateStr";
		}
		catch (NumberFormatException nfex)
		{
			HMCLogger.info("acomutlL", "NumberFormatException: ", nfex);
		}
		return ret;
	}

	/**
	 * Builds a one-panel AUIML task manager only to host the help viewer, opens the requested help
	 * topic, then disposes the manager; any failure, including a null resourceSrc, is logged and
	 * swallowed.
	 */
	public static void showMoreInfoHelp(String resourceSrc)
	{

		try
		{
			System.err.println("Displaying more info link for --> " + resourceSrc);
			StringReader srcReader = new StringReader(
				"<AUIML VERSION=\"AUIML:1.2\">\n" +
				"   <DATA-GROUP NAME=\"Panel1\">\n" +
				"   </DATA-GROUP>\n" +
				"</AUIML>\n");

			Properties props = new Properties();
			props.put("@Panel1", "ROWS:2;COLUMNS:2");
			UserTaskManager utm = new UserTaskManager(srcReader, null, props, "Panel1", null, null, null);

			TaskHelpViewer hv = new TaskHelpViewer();
			String file ="";
			// An empty resourceSrc selects a default overview topic.
			if(resourceSrc.equals("")){
				file ="com.ibm.hsc.auiml.databeans.lpar.HMCConcepts.HMC_overview";
			}else{
				file =resourceSrc;
			}

			hv.displayInformation(utm,file,"HMCwebSMhelp.hs");
			utm.dispose();

		}
		catch (Throwable t)
		{
			HMCLogger.info("acomutlL", "Exception: ", t);
		}

	}

	public static String getUnavailableString()
	{
		// Throws MissingResourceException if the bundle or key is absent.
		return ResourceBundle.getBundle("com.ibm.hsc.auiml.databeans.lparutil.UtilizationEventsPanel").getString("UtlizationEventsPanel.UNAVAILABLE");
	}


	/**
	 * Integer division truncates toward zero: "250" gives "2" and "-150" gives "-1"; non-numeric
	 * or null input gives the unavailable text.
	 */
	public static String getPercentFromString(String inVal)
	{
		String percent;
		try
		{
			int temp = Integer.parseInt(inVal);
			percent = (temp/100)+"";
		}
		catch (Exception e)
		{
			percent = getUnavailableString();
		}
		return percent;
	}


	/**
	 * Codes 10 and 12 to 16 map to fixed English labels and 9 to the empty string; 11 and every
	 * other code give "Unknown".
	 */
	public static String convertMigValToMigState(short migValueOrig)
	{
		if (migValueOrig == 9)
			return "";
		if (migValueOrig == 10)
			return "Enabled";
		if (migValueOrig == 12)
			return "Aborted";
		if (migValueOrig == 13)
			return "Suspending";
		if (migValueOrig == 14)
			return "Suspended";
		if (migValueOrig == 15)
			return "Resumed";
		if (migValueOrig == 16)
			return "Completed";

		return "Unknown";
	}

	/**
	 * Always returns false, after warning through doNotCallMethod.
	 */
	public static boolean isMigrationEnabled(String pi_hostname)
	{
		doNotCallMethod("GeneralUtil.isMigrationEnabled");
		return false;
	}

	/**
	 * Calls a static method by class name; any failure, such as a missing class or method or an
	 * exception thrown by the method, prints a stack trace and returns null, so null is also what
	 * a void method yields.
	 */
	public static Object invokeStaticMethod(String className, String methodName, Class [] params, Object[] args)
	{
		Class someClass = null;
		Object objReturned = null;
		try
		{
			someClass = Class.forName(className);
			Method method = someClass.getMethod(methodName, params);
			objReturned = method.invoke(null, args);
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
		return objReturned;
	}


	public static void println(String message)
	{
		System.err.println(timeStamp() + " --> " + message);
	}    // end GeneralUtil.println()

	/*
	* timeStamp() returns a string containing the current timestamp, used by println
	*/
	public static final String timeStamp()
	{

		// Create dbTimestamp
		Calendar dbTime = Calendar.getInstance();
		dbTime.get(Calendar.MILLISECOND);
		// Milliseconds are zero-padded to three digits, e.g. 7 becomes "007"; other fields are
		// unpadded, so 9:05:03 prints as "9:5:3".
		String dbTS = new Integer(dbTime.get(Calendar.MILLISECOND)).toString();
		if (1 == dbTS.length())
		{

			dbTS = "00" + dbTS;
		}
		else if (2 == dbTS.length())
		{
			dbTS = "0" + dbTS;
		}    // end if
		// Calendar.MONTH is zero-based, hence the +1.
		return (dbTime.get(Calendar.YEAR) + "-" + (dbTime.get(Calendar.MONTH) + 1) + "-" + dbTime.get(Calendar.DAY_OF_MONTH) +
				" " + dbTime.get(Calendar.HOUR_OF_DAY) + ":" + dbTime.get(Calendar.MINUTE) + ":" +
				dbTime.get(Calendar.SECOND) + "." + dbTS);
	}    // end GeneralUtil.timeStamp

	/**
	 * Runs the hscdc helper with an encrypted path and a status argument and reads its exit value
	 * through ProcessHandler; an IOException or InterruptedException leaves -1, which reports
	 * false.
	 */
	public static Boolean sshEnabled() {
		int returnValue = -1;
		try {
			Runtime runtime = Runtime.getRuntime();
			Process process = runtime.exec("/opt/hsc/bin/hscdc " + Crypt.encrypt("/etc/rc.d/hmcsshd") + " status");
			ProcessHandler commandExec = new ProcessHandler(process);
			returnValue = commandExec.getExitValue();

		} catch(InterruptedException ie) {
			HMCLogger.log("GeneralUtil.sshEnabled: Exception: "+ie.getMessage());
		} catch (IOException ioObj)	{
			HMCLogger.log("GeneralUtil.sshEnabled: Exception: "+ioObj.getMessage());
		}
		// hmcsshd is active
		if (returnValue == 0) {
			return new Boolean(true);
		} else {
			return new Boolean(false);
		}
	}

	public static String [] getLocaleList()
	{
		return (HmcLocale.getLocaleDescList());
	}

	/**
	 * Entries are joined with no separator: {a=1, b=2} gives "a=1b=2", in the map's iteration
	 * order, which HashMap does not fix.
	 */
	public static String convertHashMapToString(HashMap map) {
		if (map == null) {
			return "";
		}

		StringBuffer sbuf = new StringBuffer("");
		for (Map.Entry entry : (Set<Map.Entry>)map.entrySet()) {
			sbuf.append((entry.getKey() + "=" + entry.getValue())) ;
		}
		return (sbuf.toString());
	}

}
