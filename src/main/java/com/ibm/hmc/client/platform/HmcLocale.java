package com.ibm.hmc.client.platform;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.LocaleSettingUtilities;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the available locales and gets or sets the current locale.
 */
public abstract class HmcLocale {

	// String constants for constructing command string used in this class
	private static final String SET_LANG_OPS_CMD = "setLangOps ";
	private static final String SET_LANG_OPS_WITH_PATH_CMD = "/opt/hsc/bin/setLangOps ";
	private static final String GET_LOCALE_LIST_CMD = "/opt/hsc/bin/getLocaleList ";
	private static final String CURR_LOCALE_OPTION = "-l";

	// private variables for locale
	private static String m_locale = null; 
	private static List m_localeList;
	private static String m_unParsedLocalesList = null;

	/**
	 * Get the current locale.
	 * 
	 * @return current locale. If the current locale could not be determined the locale is set to en_US
	 */
	public static String getCurrLocale() {
		CommandResult aResult = null;

		try {
			log("HmcLocale:getCurrLocale() " + GET_LOCALE_LIST_CMD + CURR_LOCALE_OPTION);
			aResult = Command.exec(GET_LOCALE_LIST_CMD + CURR_LOCALE_OPTION);
		} catch (Exception e) {
			log("ERROR: "+e.getMessage());
			e.printStackTrace();
		}

		if ((aResult != null) && (aResult.getExitValue() == 0)) {
			m_locale = aResult.getStdOut().trim();
			log("HmcLocale success: current locale " +m_locale);
		} else  {
			m_locale = "en_US";
			log("HmcLocale failed: current locale " +m_locale);
		}

		return m_locale;
	}

	/**
	 * Returns locale descriptions in locale table.
	 * 
	 * @return Locale descriptions in locale table.
	 */
	public static String[] getLocaleDescList() {
		log("HmcLocale:getLocaleDescList()");
		return (String[])m_localeList.toArray(new String[m_localeList.size()]);
	}


	/**
	 * Returns locale descriptions in locale table.
	 * 
	 * @return Locale descriptions in locale table.
	 */
	public static List getLocaleDescriptionList() {
		return m_localeList;
	}

	/**
	 * Get the unparsed version of the locale list.
	 * 
	 * @return the colon separated list.
	 */
	public static String getUnparsedLocaleList()
	{
		log("HmcLocale:getUnparsedLocaleList()");
		return m_unParsedLocalesList;
	}

	/**
	 * Set the locale.
	 * 
	 * @param locale - the locale.
	 * @return the exit value of setLangOps.
	 */
	public static int setLocale(String locale) {
		
		return setLocale(locale, true);
	}


	/**
	 * Set the locale.
	 * 
	 * @param locale - the locale, or the boot dialog's exit option -y or -n.
	 * @param execAsRoot - indicate to run command as root.
	 * @return the exit value of setLangOps.
	 */
	public static int setLocale(String locale, boolean execAsRoot) {
		CommandResult aResult = null;
		int rValue = 0;
		if (!isAvailableLocale(locale) && !"-y".equals(locale) && !"-n".equals(locale)) {
			log("setLocale() locale not available: " + locale);
			return 1;
		}
		try {
			if(execAsRoot == true) {
				log("HmcLocale:execAsRoot:setLocale() : command "+ SET_LANG_OPS_CMD+": locale: "+ locale);
				aResult = Command.execAsRoot(SET_LANG_OPS_CMD + locale);
				log("HmcLocale:execAsRoot:setLocale()");
			} else {
				log("HmcLocale:exec:setLocale() : command "+ SET_LANG_OPS_WITH_PATH_CMD+": locale: "+ locale);
				aResult = Command.exec(SET_LANG_OPS_WITH_PATH_CMD + locale);
				log("HmcLocale:exec:setLocale()");
			}
			rValue = aResult.getExitValue();
		} catch (CommandException ce) {
			log("setLocale() CommandException: " +ce.getMessage());
			ce.printStackTrace();
			rValue = 1;
		} catch (Exception e) {
			log("setLocale() Exception: " +e.getMessage());
			e.printStackTrace();
			rValue = 1;
		}
		
		if (0 == rValue) {
			log("setLangOps  successfull");
		} else {
			log("setLangOps  failed with error code: " + rValue);
		}
	
		return rValue;
	}


	static {

		try {
			// List possible locales from where a locale can be choosed.
			// The descriptions are taken from the table in
			// LocaleSettingUtilities
			log("HmcLocale: "+GET_LOCALE_LIST_CMD+"  has started");
			final CommandResult localeResult = Command.exec(GET_LOCALE_LIST_CMD);
			log("HmcLocale: "+GET_LOCALE_LIST_CMD+"  has finished");

			log("HmcLocale: getlocaletable has started");
			final Map myMap = LocaleSettingUtilities.getInstance().getLocaleTable();
			log("HmcLocale: getlocaletable has finished");

			if ((localeResult != null) && (localeResult.getExitValue() == 0)) {
				//It is possible that the returned locale string could contain a newline character
				//at the end of the string.  So let us remove it.
				m_unParsedLocalesList = localeResult.getStdOut().trim();

				final String[] localeS = m_unParsedLocalesList.split(":");
				m_localeList = new ArrayList(localeS.length);
				for(int i = 0; i < localeS.length; ++i) {
					final String strTmp = (String)myMap.get(localeS[i]);
					if (strTmp != null) {
						m_localeList.add(strTmp);
					}
				}
				m_localeList.add(HSCResourceBundleUtil.getMessage("PlatformBundle","UNSUPPORTED_LOCALE","Unsupported Locale"));
				HMCLogger.info("acomutlD", "Locales: " + m_localeList);
			} else {
				log("HmcLocale: "+GET_LOCALE_LIST_CMD+"  failed. Setting default as en_US");
			}

		} catch (CommandException e1){
			log("HmcLocale: "+GET_LOCALE_LIST_CMD+"  CommandException. "+e1.getMessage());
			e1.printStackTrace();
		}catch (Exception e) {
			log("HmcLocale: "+GET_LOCALE_LIST_CMD+"  Exception. "+e.getMessage());
			e.printStackTrace();
		}
		// A failed or throwing command leaves the default, en_US.
		if (m_localeList == null) {
			m_localeList = new ArrayList(1);
			m_localeList.add("en_US");
			m_unParsedLocalesList = "en_US";
		}

	}

	private static boolean isAvailableLocale(final String locale) {
		if (locale == null || m_unParsedLocalesList == null) {
			return false;
		}
		for (final String available : m_unParsedLocalesList.split(":")) {
			if (available.trim().equals(locale)) {
				return true;
			}
		}
		return false;
	}

	private static void log(final String message) {
		HMCLogger.info("GUI_SERVER", "acomutlD", message);
	}
}
