package com.ibm.hsc.common.util;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *       Utility class to read the LanguageTable that identifies the locales supported
 *     by HSC.  It also retrieves the current locale setting.
 */
public class LocaleSettingUtilities
{
	private static LocaleSettingUtilities _instance = null;
	
	/**
	 * The locale list is read from this fixed path, once, when the singleton is built.
	 */
	private static final String LANGUAGE_TABLE_FILE_NAME = "/opt/hsc/data/LanguageTable";
	private static final String LANG_TABLE_DELIMITER = ":";
	private static final String LANG_TABLE_COMMENT = "#";
	private static final String YES = "yes";
	private static final String NO = "no";
	/**
	 * A line needs at least language, locale, description and GUI flag; any extra fields are
	 * ignored.
	 */
	private static final int LOCALE_TOKENS = 4;
	
	/**
	 * This default is replaced by whatever parseLanguageTable returns, and it stays empty when
	 * parsing throws.
	 */
	private HashMap _languagesMap = new HashMap();  // key is language and value is a LanguageDataBean

	private Hashtable _guiLocaleTable = new Hashtable();  // key is locale name and value is locale description, only intended for
												          //   display in the Core Service GUI Locale Setting panel
	
	private Hashtable _allLocaleTable = new Hashtable();  // key is locale name and value is locale description

	/**
	 * The default for a language is the first locale listed for it in the table file.
	 */
	private Hashtable _defaultLocaleTable = new Hashtable();  // key is language name and value is the default locale for that language

	/**
	 * The default locale is en_US.
	 */
	public static final String DEFAULT_LOCALE = "en_US";

	/**
	 * Get the single instance of the LocaleSettingUtilities class.
	 * This is a singleton.
	 */
	public static LocaleSettingUtilities getInstance()
	{
		// This lazy creation is not synchronized, so two threads that arrive first can each build
		// an instance and read the file twice.
		if (_instance == null)
			_instance = new LocaleSettingUtilities();
			
		return _instance;
	}
	
	/**
	 * Read the LanguageTable file and initialize the tables contained in this class.
	 */
	private LocaleSettingUtilities()
	{
		// A missing or unreadable table leaves every lookup table empty rather than failing
		// construction.
		try
		{
			_languagesMap = parseLanguageTable(LANGUAGE_TABLE_FILE_NAME);
		}
		catch (Throwable e)
		{
			// assume language table file is missing for some reason
			try
			{
				HSCLogUtils.clientLog(e, HSCLogUtils._HSCClassLogInfo);
			}
			catch (Throwable logEx)
			{}  // swallow error...this call should always succeed 
		}
		
		// load up tables
		if (_languagesMap != null)
		{
			Set keys = _languagesMap.keySet();
			Iterator iter = keys.iterator();
			while (iter.hasNext())
			{
				String language = (String)iter.next();
				LanguageDataBean ldb = (LanguageDataBean)_languagesMap.get(language);
				if (ldb != null)
				{
					// Every bean created by parseLanguageTable has at least one locale, so the
					// default obtained below is present.
					LocaleDataBean[] lda = ldb.getSortedLocales();
					for (int i = 0; i < lda.length; i++)
					{
						_allLocaleTable.put(lda[i].getLocaleName(), lda[i].getDescription());
						if (lda[i].selectableFromGui() == true)
						{						
							_guiLocaleTable.put(lda[i].getLocaleName(), lda[i].getDescription());
						}
					}			
					LocaleDataBean loc = ldb.getDefaultLocale();
					// HashMap iteration order is unspecified, but each language maps to exactly
					// one key, so the order does not change the result.
					_defaultLocaleTable.put(language, loc.getLocaleName());
				}
			}
		}
	}
	
	/**
	 * Parse the LanguageTable and return a HashMap of language/LanguageDataBean pairs.
	 */
	public static HashMap parseLanguageTable(String path) throws IOException
	{
		BufferedReader br = null;
		// The reader is never closed, so every call holds a file handle until garbage collection.
		br = new BufferedReader(new FileReader(path));
		boolean eof = false;
		String line = "";
		HashMap languageMap = new HashMap();
		HashMap tempLanguageMap = new HashMap();  // key is language, value is Vector of LocaleDataBeans
		while (eof == false)
		{
			try
			{
				// Any read error ends parsing, but the lines read so far are still returned.
				line = br.readLine();
				if (line != null)
				{
					LocaleDataBean ldb = parseLanguageLine(line);
					if (ldb != null)
					{
						String language = ldb.getLanguageName();
						Vector localeVec = (Vector)tempLanguageMap.get(language);
						if (localeVec == null)
						{
							localeVec = new Vector();
						}
						localeVec.add(ldb);
						tempLanguageMap.put(language, localeVec);
					}
				}
				else
				{
					eof = true;
				}						
			}
			catch (IOException ioe)
			{
				HMCLogger.info("acomutlL","IOException: ", ioe);
				eof = true;

				// if something goes wrong reading the language table we should be able to continue ...
				try
				{
					HSCLogUtils.clientLog(ioe, HSCLogUtils._HSCClassLogInfo);
				}
				catch (Throwable logEx)
				{}  // swallow error...this call should always succeed in unit test
			}
			catch (Throwable t)
			{
				eof = true;
				try
				{
					HSCLogUtils.clientLog(t, HSCLogUtils._HSCClassLogInfo);
				}
				catch (Throwable logEx)
				{}  // swallow error...this call should always succeed in unit test
			}
		}
		
		// convert each vector in tempLanguageMap to an array of LocaleDataBeans and store
		// it in a LanguageDataBean; the first locale of a language is its default
		Set locales = tempLanguageMap.keySet();
		Iterator iter = locales.iterator();
		while (iter.hasNext())
		{
		  String language = (String)iter.next();
		  Vector localeVec = (Vector)tempLanguageMap.get(language);
		  // Vectors are only created when a bean is added, so firstElement never sees an empty
		  // vector here.
		  LocaleDataBean bean = (LocaleDataBean)localeVec.firstElement();
		  LocaleDataBean[] localeArr = new LocaleDataBean[localeVec.size()];
		  localeVec.toArray(localeArr);	
      LanguageDataBean ldb = new LanguageDataBean(language, localeArr, bean);
		  languageMap.put(language, ldb);
		}		
		return languageMap;
	}

	/** 
	 * Parse the given line returning a LocaleDataBean object containing
	 * the information found in the line.
	 */
	public static LocaleDataBean parseLanguageLine(String line)
	{
		// Only a '#' in the first column marks a comment; a leading space makes the line parse as
		// data.
		if (line.startsWith(LANG_TABLE_COMMENT)) 
		{
			return null;
		}		

		StringTokenizer tokenizer = new StringTokenizer(line, LANG_TABLE_DELIMITER); 	
		// StringTokenizer merges adjacent delimiters, so an empty field shifts the later fields
		// left instead of producing an empty token.
		if (tokenizer.countTokens() < LOCALE_TOKENS)
		{
			return null;
		} 
		
		String languageName = tokenizer.nextToken().trim();
		String localeName = tokenizer.nextToken().trim();
		String description = tokenizer.nextToken().trim();
		String guiDisplayStr = tokenizer.nextToken().trim();
		boolean guiDisplay = false;
		// Any value other than "yes", in any case, including "no", hides the locale from the GUI.
		if (guiDisplayStr.equalsIgnoreCase(YES))
		{
			guiDisplay = true;
		}
		
		return new LocaleDataBean(languageName, localeName, description, guiDisplay);
	}
	
	/**
	 * Get the Gui locale table.
	 *
	 * @return a Hashtable of Gui locale values mapped to locale descriptions for
	 * use in the Gui's locale drop-down listbox where the key is the locale
	 * value and the value is the locale description.  The table is sorted in
	 * ascending order by locale value.  The returned table will also contain the
	 * current setting of the ibmLocale attribute if it is not one of the supported
	 * gui locales (i.e. not in LanguageTable file with gui window is set with no).
	 * This is to handle the case where a locale has been set from the command line.
	 */	
	public Hashtable getLocaleTable()
	{
		// The cached table is cloned so that adding the current locale never changes the shared
		// GUI table. Hashtable has no ordering, which contradicts the sorted claim above.
		Hashtable localeTable = (Hashtable)_guiLocaleTable.clone();

        // get the locale setting and if it's not in the table, add it so it will show up
        String locale = getCurLocale();
        // The current locale is added only if the table file knows it, so an unknown command-line
        // locale is still left out.
        if (locale != null && _guiLocaleTable.get(locale) == null &&
			_allLocaleTable.get(locale) != null)
            localeTable.put(locale, _allLocaleTable.get(locale));
			
		return localeTable;
	}
	
	/**
	 * Get the table of locale defaults for each language.
	 *
	 * @return a Hashtable of locale defaults for each language where the key is
	 * the language and value is the default locale for that language.
	 */	
	public Hashtable getDefaultLocales()
	{
		// This returns the live internal table, so callers that change it change it for everyone.
		return _defaultLocaleTable;
	}
	
	/**
	 * Get the locale setting reported by the getLocaleList command.
	 *
	 * @return the locale setting or null if it could not be determined.
	 */	
	public static String getCurLocale()
	{
		String locale = null;
		CommandResult result=null;

		try {
			// Each call starts an external process; a non-zero exit or an exception makes the
			// result null.
			result = Command.exec("/opt/hsc/bin/getLocaleList -l");
		} catch (Exception e) {
			System.err.println("ERROR: " + e.getMessage());
		}
		if (result != null && result.getExitValue() == 0)
			locale = (result.getStdOut()).trim();

		return locale;
	}	

	public static String getCurLocaleDescription()
	{
		String locale = getCurLocale();
		String desc = null;
		// A known current locale that is missing from the table still returns null, not the
		// unsupported text.
		if (locale != null)
			desc = (String)getInstance()._allLocaleTable.get(locale);
		else
			desc = HSCResourceBundleUtil.getMessage("PlatformBundle", "UNSUPPORTED_LOCALE", "Unsupported Locale");
		return desc;
	}
	
	public boolean isLocaleSupported(String locName)
	{
		return _allLocaleTable.containsKey(locName);
	}

}
