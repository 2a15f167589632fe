/*
 * Looks up localized message text in named resource bundles under a fixed package. The locale
 * comes from the current user context, then the user info, then the JVM default. Bundles can be
 * cached in a shared map keyed by full bundle name plus locale. A failed key lookup falls back to
 * the caller's default string, and messages from five listed bundles get an "HSCL<key> " prefix.
 * encodeNLSMsg packs a bundle, key, default and arguments into one delimited string, which
 * decodeNLSMsgs later expands in the decoding thread's locale; getEncoding maps a Locale to a
 * charset name through two static tables.
 */
package com.ibm.hsc.common.bundles;

import com.ibm.hsc.common.util.UserInfo;
import com.ibm.hwmca.fw.task.UserContext;

import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/** 
 * This is the class use to get localized messages for the various
 * resource bundles.
 * 
 * @see Locale
 * @see ResourceBundle
 */
public class HSCResourceBundleUtil
{         
    /** The classpath to the bundles */
    private static final String BUNDLE_CLASSPATH = "com.ibm.hsc.common.bundles.";
    
    /** Constant used for a message not found */
    public static final String NLS_MESSAGE_NOT_FOUND = "NLS_MESSAGE_NOT_FOUND";
    
    /** Message bundle names */
    public static final String ACA_MSGS_BUNDLE = "AcaMessages";
    public static final String COD_MSGS_BUNDLE = "CoDMsgBundle";
    public static final String CIM_EXCEP_BUNDLE = "CIMExceptionBundle";
    public static final String HSCCIM_EXCEP_BUNDLE = "HSCCIMExceptionBundle";
    public static final String HSC_EXCEP_BUNDLE = "HSCExceptionBundle";
    public static final String HSC_CLIENT_BUNDLE = "PIHscClientBundle";
    public static final String HSC_COMMON_BUNDLE = "PIHSCCommonBundle";
    public static final String CEC_BUNDLE = "CECBundle";
    public static final String LPAR_BUNDLE = "LPARBundle";
    public static final String DLPAR_BUNDLE = "DLPARBundle";
    public static final String PIDLPAR_BUNDLE = "PIDLPARBundle";
    public static final String PPAR_BUNDLE = "PPARBundle";
    public static final String PROFILE_BUNDLE = "ProfileBundle";
    public static final String SFP_RESOURCE_BUNDLE = "SFPResourceBundle";
    public static final String HSCCOMMON_BUNDLE = "HSCCommonBundle";
    public static final String CMD_LINE_BUNDLE = "PIHscCmdLineBundle";
    public static final String GUIDED_SETUP_TEXT = "GuidedSetupWizardText";
    public static final String SYSPLAN_BUNDLE = "SysPlanBundle";
    public static final String CVMOM_BUNDLE = "CvMomBundle";
    public static final String PLATFORM_BUNDLE = "PlatformBundle";
    public static final String PLATFORM_BUNDLE_MESSAGES = "PlatformBundleMessages";
    
    /** The bundle path for HMC */
    public static final String BUNDLE_PATH = "com.ibm.hsc.common.bundles.";


	
    /** Cache of the previously retrived bundles */
	private static HashMap<String, ResourceBundle> _bundles = new HashMap<String, ResourceBundle>();

	/** 
	 * Bundles whose messages are returned prefixed with "HSCL" and the message key.
	 */
	private static ArrayList m_nmriBundles = new ArrayList();
	/**
	 * Filled once at class load; getMessage checks membership against the bundle name exactly as
	 * the caller passed it, before BUNDLE_PATH is prepended, so a caller passing a full class path
	 * would not get the prefix.
	 */
	static
	{
		m_nmriBundles.add(ACA_MSGS_BUNDLE);
		m_nmriBundles.add(COD_MSGS_BUNDLE);
		m_nmriBundles.add(HSCCIM_EXCEP_BUNDLE);
		m_nmriBundles.add(HSC_EXCEP_BUNDLE);
		m_nmriBundles.add(HSC_CLIENT_BUNDLE);
	}
	
	/* Table to encode encoding <locale, encoding>
	 * The locale string is lower case due to case insensitivity of
	 * locale strings
	 */
	private static Hashtable encodingTable = new Hashtable();
	/**
	 * Locale table used to normalize locale to a known locale
	 */
	private static Hashtable localeTable = new Hashtable();
	/**
	 * Both tables are filled once at class load and only read afterwards; encodingTable keys are
	 * lower case because convertToKnownLocale lowercases the locale text before looking it up.
	 */
	static
	{
		encodingTable.put("sq_al", "ISO-8859-1");
		encodingTable.put("ar_ae", "ISO-8859-6");
		encodingTable.put("ar_bh", "ISO-8859-6");
		encodingTable.put("ar_dz", "ISO-8859-6");
		encodingTable.put("ar_eg", "ISO-8859-6");
		encodingTable.put("ar_jo", "ISO-8859-6");
		encodingTable.put("ar_kw", "ISO-8859-6");
		encodingTable.put("ar_lb", "ISO-8859-6");
		encodingTable.put("ar_ma", "ISO-8859-6");
		encodingTable.put("ar_om", "ISO-8859-6");
		encodingTable.put("ar_qa", "ISO-8859-6");
		encodingTable.put("ar_sa", "ISO-8859-6");
		encodingTable.put("ar_sy", "ISO-8859-6");
		encodingTable.put("ar_tn", "ISO-8859-6");
		encodingTable.put("ar_ye", "ISO-8859-6");
		encodingTable.put("be_by", "ISO-8859-5");
		encodingTable.put("bg_bg", "ISO-8859-5");
		encodingTable.put("ca_es", "ISO-8859-15");
		encodingTable.put("ca_es@preeuro", "ISO-8859-1");
		encodingTable.put("zh_cn", "GB2312");
		encodingTable.put("zh_hk", "BIG5");
		encodingTable.put("zh_sg", "GB2312");
		encodingTable.put("zh_tw", "BIG5");
		encodingTable.put("hr_hr", "ISO-8859-2");
		encodingTable.put("cs_cz", "ISO-8859-2");
		encodingTable.put("cs_cz@euro", "ISO-8859-2");
		encodingTable.put("cs_cz@preeuro", "ISO-8859-2");
		encodingTable.put("da_dk", "ISO-8859-1");
		encodingTable.put("da_dk@euro", "ISO-8859-15");
		encodingTable.put("nl_nl", "ISO-8859-15");
		encodingTable.put("nl_be", "ISO-8859-15");
		encodingTable.put("nl_be@preeuro", "ISO-8859-1");
		encodingTable.put("nl_nl@preeuro", "ISO-8859-1");
		encodingTable.put("en_us", "ISO-8859-1");
		encodingTable.put("en_au", "ISO-8859-1");
		encodingTable.put("en_be", "ISO-8859-15");
		encodingTable.put("en_be@preeuro", "ISO-8859-1");
		encodingTable.put("en_ca", "ISO-8859-1");
		encodingTable.put("en_gb", "ISO-8859-1");
		encodingTable.put("en_gb@euro", "ISO-8859-15");
		encodingTable.put("en_hk", "ISO-8859-1");
		encodingTable.put("en_in", "ISO-8859-1");
		encodingTable.put("en_ie", "ISO-8859-15");
		encodingTable.put("en_ie@preeuro", "ISO-8859-1");
		encodingTable.put("en_nz", "ISO-8859-1");
		encodingTable.put("en_ph", "ISO-8859-1");
		encodingTable.put("en_pk", "ISO-8859-1");
		encodingTable.put("en_sg", "ISO-8859-1");
		encodingTable.put("en_za", "ISO-8859-1");
		encodingTable.put("et_ee", "IBM-922");
		encodingTable.put("et_ee@euro", "IBM-902");
		encodingTable.put("et_ee@preeuro", "IBM-922");
		encodingTable.put("fi_fi", "ISO-8859-15");
		encodingTable.put("fi_fi@preeuro", "ISO-8859-1");
		encodingTable.put("fr_fr", "ISO-8859-15");
		encodingTable.put("fr_be", "ISO-8859-15");
		encodingTable.put("fr_be@preeuro", "ISO-8859-1");
		encodingTable.put("fr_ca", "ISO-8859-1");
		encodingTable.put("fr_fr@preeuro", "French(ISO-8859-1");
		encodingTable.put("fr_lu", "ISO-8859-15");
		encodingTable.put("fr_lu@preeuro", "ISO-8859-1");
		encodingTable.put("fr_ch", "ISO-8859-1");
		encodingTable.put("de_de", "ISO-8859-15");
		encodingTable.put("de_at", "ISO-8859-15");
		encodingTable.put("de_at@preeuro", "ISO-8859-1");
		encodingTable.put("de_ch", "ISO-8859-1");
		encodingTable.put("de_de@preeuro", "ISO-8859-1");
		encodingTable.put("de_lu", "ISO-8859-15");
		encodingTable.put("de_lu@preeuro", "ISO-8859-1");
		encodingTable.put("el_gr", "ISO-8859-7");
		encodingTable.put("el_gr@preeuro", "ISO-8859-7");
		encodingTable.put("he_il", "ISO-8859-8");
		encodingTable.put("hu_hu", "ISO-8859-2");
		encodingTable.put("hu_hu@euro", "UTF-8");
		encodingTable.put("hu_hu@preeuro", "ISO-8859-2");
		encodingTable.put("is_is", "ISO-8859-1");
		encodingTable.put("id_id", "ISO-8859-1");
		encodingTable.put("it_it", "ISO-8859-15");
		encodingTable.put("it_ch", "ISO-8859-1");
		encodingTable.put("it_it@preeuro", "ISO-8859-1");
		encodingTable.put("ja_jp", "EUC-JP");
		encodingTable.put("ko_kr", "EUC-KR");
		encodingTable.put("lv_lv", "IBM-921");
		encodingTable.put("lv_lv@euro", "IBM-901");
		encodingTable.put("lv_lv@preeuro", "IBM-921");
		encodingTable.put("lt_lt", "IBM-921");
		encodingTable.put("lt_lt@euro", "IBM-901");
		encodingTable.put("lt_lt@preeuro", "IBM-921");
		encodingTable.put("mk_mk", "ISO-8859-5");
		encodingTable.put("ms_my", "ISO-8859-1");
		encodingTable.put("pl_pl", "ISO-8859-2");
		encodingTable.put("pl_pl@euro", "UTF-8");
		encodingTable.put("pl_pl@preeuro", "ISO-8859-2");
		encodingTable.put("pt_br", "ISO-8859-1");
		encodingTable.put("pt_pt", "ISO-8859-15");
		encodingTable.put("pt_pt@preeuro", "ISO-8859-1");
		encodingTable.put("ro_ro", "ISO-8859-2");
		encodingTable.put("ru_ru", "ISO-8859-5");
		encodingTable.put("sk_sk", "ISO-8859-2");
		encodingTable.put("sk_sk@euro", "UTF-8");
		encodingTable.put("sk_sk@preeuro", "ISO-8859-2");
		encodingTable.put("sl_si", "ISO-8859-2");
		encodingTable.put("sl_si@euro", "UTF-8");
		encodingTable.put("sl_si@preeuro", "ISO-8859-2");
		encodingTable.put("es_es", "ISO-8859-15");
		encodingTable.put("es_ar", "ISO-8859-1");
		encodingTable.put("es_bo", "ISO-8859-1");
		encodingTable.put("es_cl", "ISO-8859-1");
		encodingTable.put("es_co", "ISO-8859-1");
		encodingTable.put("es_cr", "ISO-8859-1");
		encodingTable.put("es_do", "ISO-8859-1");
		encodingTable.put("es_ec", "ISO-8859-1");
		encodingTable.put("es_es@preeuro", "ISO-8859-1");
		encodingTable.put("es_gt", "ISO-8859-1");
		encodingTable.put("es_hn", "ISO-8859-1");
		encodingTable.put("es_mx", "ISO-8859-1");
		encodingTable.put("es_ni", "ISO-8859-1");
		encodingTable.put("es_pa", "ISO-8859-1");
		encodingTable.put("es_pe", "ISO-8859-1");
		encodingTable.put("es_pr", "ISO-8859-1");
		encodingTable.put("es_py", "ISO-8859-1");
		encodingTable.put("es_sv", "ISO-8859-1");
		encodingTable.put("es_us", "ISO-8859-1");
		encodingTable.put("es_uy", "ISO-8859-1");
		encodingTable.put("es_ve", "ISO-8859-1");
		encodingTable.put("sv_se", "ISO-8859-1");
		encodingTable.put("sv_se@euro", "ISO-8859-15");
		encodingTable.put("sv_se@preeuro", "ISO-8859-1");
		encodingTable.put("th_th", "IBM-874");
		encodingTable.put("tr_tr", "ISO-8859-9");
		encodingTable.put("uk_ua", "KOI8-U");
		encodingTable.put("vi_vn", "IBM-1129");
		encodingTable.put("cy_gb", "ISO-8859-14");
		encodingTable.put("cy_gb@euro", "UTF-8");
		
		// Each value here is itself a key of encodingTable (for example "cs" maps to
		// "cs_cz@euro"), so a language-only match in convertToKnownLocale always lands on a key
		// that has an encoding.
		localeTable.put("sq", "sq_al");
		localeTable.put("ar", "ar_ae");
		localeTable.put("be", "be_by");
		localeTable.put("bg", "bg_bg");
		localeTable.put("ca", "ca_es");
		localeTable.put("zh", "zh_cn");
		localeTable.put("hr", "hr_hr");
		localeTable.put("cs", "cs_cz@euro");
		localeTable.put("da", "da_dk");
		localeTable.put("nl", "nl_nl");
		localeTable.put("en", "en_us");
		localeTable.put("et", "et_ee");
		localeTable.put("fi", "fi_fi");
		localeTable.put("fr", "fr_fr");
		localeTable.put("de", "de_de");
		localeTable.put("el", "el_gr");
		localeTable.put("he", "he_il");
		localeTable.put("hu", "hu_hu");
		localeTable.put("is", "is_is");
		localeTable.put("id", "id_id");
		localeTable.put("it", "it_it");
		localeTable.put("ja", "ja_jp");
		localeTable.put("ko", "ko_kr");
		localeTable.put("lv", "lv_lv");
		localeTable.put("lt", "lt_lt");
		localeTable.put("mk", "mk_mk");
		localeTable.put("ms", "ms_my");
		localeTable.put("pl", "pl_pl");
		localeTable.put("pt", "pt_pt");
		localeTable.put("ro", "ro_ro");
		localeTable.put("ru", "ru_ru");
		localeTable.put("sk", "sk_sk");
		localeTable.put("sl", "sl_si");
		localeTable.put("es", "es_es");
		localeTable.put("sv", "sv_se");
		localeTable.put("th", "th_th");
		localeTable.put("tr", "tr_tr");
		localeTable.put("uk", "uk_ua");
		localeTable.put("vi", "vi_vn");
		localeTable.put("cy", "cy_gb");
		
	}

	
    /** Grabs the locale of the current user context */
    public static Locale getLocale()
    {
    	// Order of precedence: the task's user context wins even if its locale is null; user info
    	// is consulted only when there is no context at all.
    	Locale locale = null;
    	UserContext uc = UserContext.getCurrentUserContext();
    	if (uc != null)
    	{
    		locale = uc.getLocale();
    	}
    	else
    	{
    		// Fall back to the user info when there is no context
    		UserInfo userInfo = UserInfo.getUser();
    		if (userInfo != null)
    		{
    			locale = userInfo.getLocale();
    		}
    	}
    	if (locale == null)
    	{
    		// A context or user info that exists but carries no locale also ends here, so the
    		// result is never null.
    		locale = Locale.getDefault();
    	}
    	return locale;
    }
    
    /** Gets a localized message from the bundle */
    public static String getMessage( String bundle_name, 
                                     String key, 
				                     String defaultStr )
    {
		// Bundle caching is off on this path, so each call goes through ResourceBundle.getBundle
		// again.
		return getMessage( getLocale(), bundle_name, key, defaultStr, false );
    }
    
	/**
	 * Get bundle instance from hashmap, if found; otherwise,
	 * load bundle set into map, if caching enabled.
	 */
	public static ResourceBundle getResourceBundle(Locale locale, String bundleName, boolean cacheBundle)
	{
	  ResourceBundle rb = null;
	  // The cache key is the prefixed name joined to Locale.toString(), e.g.
	  // "com.ibm.hsc.common.bundles.CECBundle" plus "fr_FR" gives
	  // "com.ibm.hsc.common.bundles.CECBundlefr_FR".
	  bundleName = BUNDLE_PATH + bundleName;
		
	  if (cacheBundle)
	  {
		synchronized (_bundles)
		{
			// The map is only touched inside synchronized blocks because it is a plain HashMap
			// shared by all threads.
			rb = _bundles.get(bundleName+locale);
		}
	  }
	
	  if (rb == null)
	  {
		// ResourceBundle.getBundle throws MissingResourceException when no bundle is found rather
		// than returning null, and that exception reaches the caller of getResourceBundle.
		rb = ResourceBundle.getBundle(bundleName, locale);
		if (rb != null && cacheBundle)
		{
			// Cache bundle.
			synchronized (_bundles)
			{
				// Lookup and store use separate locks, so two threads missing the same key can
				// both load the bundle; the later put replaces the earlier one, which only costs a
				// duplicate load.
				_bundles.put(bundleName+locale, rb);
			}
		}
	  }
		
	  return rb;
	}

    
    /** Gets a localized message from the bundle */
    public static String getMessage( Locale locale,
                                     String bundle_name, 
                                     String key, 
			                         String defaultStr,
			                         boolean cacheBundle)
    {
		String message = null; 
		
		// Called outside the try block below, so a MissingResourceException for the bundle itself
		// propagates out of getMessage instead of producing defaultStr.
		ResourceBundle bundle = getResourceBundle(locale,bundle_name,cacheBundle);
		
		if( bundle == null )
		{
			message = defaultStr;
		}
		else
		{
			try
			{
				
				// messages from these bundles are prefixed with "HSCL" and the key
				if (m_nmriBundles.contains(bundle_name))
				{
					String msg = bundle.getString(key);
					// Example: key "0001" whose bundle text is "Done" yields "HSCL0001 Done"; a
					// missing key skips this and returns defaultStr without the prefix.
					message = "HSCL"+key+" "+msg;
				}
				else
					message = bundle.getString(key);
					
				if( message == null )
					message = defaultStr;
				
			}catch( Exception e )
			{  
				
				// Covers MissingResourceException for an absent key and ClassCastException when
				// the value is not a String; either way the caller's default is returned.
				message = defaultStr;
				
			}
		}

		return message;
    }
    
    /** Gets a localized message from the bundle */
    public static String getMessage( String bundle_name, 
                                     String key, 
				                     String  defaultStr,
				                     Object[] args )
    {
		return getMessage( getLocale(), bundle_name, key, defaultStr, args, false );
    }
    
    /** Gets a localized message from the bundle */
    public static String getMessage( Locale locale,
                                     String bundle_name, 
                                     String key, 
			                         String  defaultStr,
			                         Object[] args,
			                         boolean cacheBundle )
    {
		// With null args the text is returned as is, so apostrophes and braces stay literal; with
		// any array, even empty, the text is parsed as a MessageFormat pattern.
		if (args == null)
			return getMessage(locale, bundle_name, key, defaultStr, cacheBundle);

		// The default string also goes through MessageFormat here, so braces in it are read as
		// placeholders and an unbalanced brace makes the constructor throw
		// IllegalArgumentException, which is not caught; number and date arguments are formatted
		// with the JVM default locale, not the locale parameter.
		MessageFormat formatter = 
			new MessageFormat(getMessage( locale, bundle_name, key, defaultStr, cacheBundle));
		return formatter.format( args ); 
    }

    /** Gets a localized message */
    public static String getMessage( String bundle_name, 
			                         String key )
    {
    	// NLS_MESSAGE_NOT_FOUND is the default, so a missing key yields that literal text rather
    	// than null.
    	return getMessage(bundle_name, key, NLS_MESSAGE_NOT_FOUND);
    }

    /** Gets a localized message */
    public static String getMessage( Locale locale, 
                                     String bundle_name, 
                                     String key )
    {
		String message = null; 
		// A null locale is replaced by the current user's locale via the three-argument overload
		// instead of being passed to ResourceBundle.getBundle.
		if( locale == null )
			return getMessage(bundle_name, key, NLS_MESSAGE_NOT_FOUND);
        else
			message = getMessage( locale, bundle_name, key, NLS_MESSAGE_NOT_FOUND, false );
		
		return message;
    }
    
    /** Gets a localized message */
    public static String getMessage( Locale locale, 
                                     String bundle_name, 
                                     String key, 
			                         String defaultStr )
    {
		String message = null; 
		// Same null-locale fallback as above, keeping the caller's default string.
		if( locale == null )
			return getMessage(bundle_name, key, defaultStr);
        else
			message = getMessage( locale, bundle_name, key, defaultStr, false );
		
		return message;
    }
    
    /* Encode and decode NLS messages with args */
    // hmc_encode_beg HSC_SERVER_BEG_DELIMETER
    // hmc_encode_end  HSC_SERVER_END_DELIMETER
    // hmc_encode_arg  HSC_SERVER_ARG_DELIMETER
    private static final String hmc_encode_beg  = "HSC_SERVER_BEG_DELIMETER";
    /**
     * All three delimiters are 24 characters long; decodeNLSMsgs adds the start delimiter's length
     * to an end-delimiter index, which works only while the two lengths stay equal.
     */
    private static final String hmc_encode_end  = "HSC_SERVER_END_DELIMETER";
    private static final String hmc_encode_arg  = "HSC_SERVER_ARG_DELIMETER";
    
    /* Encode */
    // [hsc_beg]<bundle>[hsc_arg]<key>[hsc_arg]<default_str>[hsc_arg]<num_of_args><[hsc_arg]<arg>>[hsc_arg][hsc_end]
    public static String encodeNLSMsg( String bundle,
    								   String key ){
    	// Passes an empty default, which the four-argument form turns into a single space.
    	return encodeNLSMsg(bundle,key,"",null);
    }
   
   /**
    * No arguments are given, so the encoded count field is 0.
    */
   public static String encodeNLSMsg(String bundle, String key, String defaultStr ){
        return encodeNLSMsg(bundle,key, defaultStr, null);
    }
        
   /** encode a message */
    public static String encodeNLSMsg( String bundle,
    								   String key, 
				                       String defaultStr,
				                       String[] args )
    {
    	/**	An empty default string is encoded as a single space;
    	 * 	decoding turns it back into an empty string.
    	 */
  
		if ((defaultStr == null) || (defaultStr.length() == 0))
		{
			// A real default of exactly one space is indistinguishable from an empty one and also
			// decodes to "".
			defaultStr = " ";
		}
    	
    	// No field may contain the argument delimiter text, because decodeNLSMsg splits each field
    	// at the next occurrence of it.
    	String encoded_str = hmc_encode_beg + bundle + hmc_encode_arg + 
        					 key + hmc_encode_arg + defaultStr; 
        if( args != null && args.length > 0 )
        {
			// Example: bundle "CECBundle", key "K1", no default and args {"a"} gives beg +
			// "CECBundle" + arg + "K1" + arg + " " + arg + "1" + arg + "a" + arg + end; each
			// element is joined with +, so a null element is written as "null".
			encoded_str = encoded_str + hmc_encode_arg + args.length;
			for( int idx = 0; idx < args.length; idx++ )
			{
				encoded_str = encoded_str + hmc_encode_arg + args[idx];
			} 
        }
		else{
			// An explicit 0 count is written so the decoder always finds a numeric field in this
			// position.
			encoded_str = encoded_str + hmc_encode_arg + 0;
		}       	
        // A delimiter also follows the last field because getNextArg reads up to the next argument
        // delimiter; without it the final field would have no end to find.
        encoded_str = encoded_str + hmc_encode_arg + hmc_encode_end;
        return encoded_str;
    }
    
    /* Decode */
    public static String decodeNLSMsgs( String _res_str )
    {
    	/* The String passed in can be an message or messages that need to be 
    	 * decoded instead of only one message
    	 */
	    String output_str = _res_str;
	    // Null and empty input are returned unchanged without scanning.
	    if( _res_str == null || _res_str.length() < 1 )
	    {
			return output_str;
	    }
	    else
	    {
		    // the end delimiter has the same length as the start delimiter
		    int start = hmc_encode_beg.length();
		    String tmp_str = _res_str;
		    int tmp_end;
		    // Each pass expands one encoded message and splices the text back in, repeating until
		    // no end delimiter remains; taking the first end delimiter and the last start
		    // delimiter before it expands the innermost message first, so an encoded message used
		    // as an argument of another is resolved before its host.
		    while( ( tmp_end = tmp_str.indexOf(hmc_encode_end) ) != -1 )
		    {
				// Moves the index past the end delimiter itself; e.g. an end delimiter found at
				// index 100 gives 124, where the trailing text begins.
				tmp_end += start;
				String substr = tmp_str.substring( 0, tmp_end);
				// search for last occurrence of start delimeter
				int tmp_start = substr.lastIndexOf(hmc_encode_beg);

				String tmp_start_str = "";
				// A start delimiter at index 0 means there is no leading text; each end delimiter
				// needs a start delimiter before it, since lastIndexOf returns -1 otherwise and
				// the substring on the next lines throws StringIndexOutOfBoundsException.
				if (tmp_start > 0)
					tmp_start_str = substr.substring( 0, tmp_start);
				String tmp_end_str = "";
				if (tmp_end < tmp_str.length())
					tmp_end_str = tmp_str.substring(tmp_end);
				// Example: "Error: " + encoded + " now" becomes "Error: " + resolved text + "
				// now", and the loop rescans that result.
				tmp_str = tmp_start_str + decodeNLSMsg(tmp_str.substring(tmp_start,tmp_end))  + tmp_end_str;						
			}
		    output_str = tmp_str;
	    }
	    
	    return output_str;
    }
    
    /** Decode a message */
    public static String decodeNLSMsg( String _res_str )
    {	
    	String output_str = _res_str;
    	if( _res_str == null || _res_str.length() < 1 )
			return output_str;
		else
		{
	    	// Assumes the string begins with the start delimiter; each field is read from the
	    	// current offset, and the offset then advances by the field's length plus the
	    	// 24-character argument delimiter.
	    	int start = hmc_encode_beg.length();
	    	String bundle = getNextArg( start, _res_str );
	    	start += bundle.length();
	    	start += hmc_encode_arg.length();
	    	String key = getNextArg( start, _res_str );
			start += key.length();
			start += hmc_encode_arg.length();
			String default_str = getNextArg( start, _res_str );
			start += default_str.length();
			start += hmc_encode_arg.length();
			String no_of_args = getNextArg( start, _res_str );
			// A count field that is not a decimal integer makes parseInt throw
			// NumberFormatException, which is not caught here.
			int no_args = Integer.parseInt(no_of_args);
			start += no_of_args.length();
			start += hmc_encode_arg.length();
			String[] args = null;
			// With a count of 0 args stays null, so getMessage returns the text without
			// MessageFormat parsing.
			if( no_args > 0 )
			{
				args = new String[no_args];
				for( int i = 0; i < args.length; i++ )
				{
					String arg = getNextArg( start, _res_str );
					args[i] = arg;
					start += arg.length();
					start += hmc_encode_arg.length();
				}
			}
			// Reverses the single-space substitution made by encodeNLSMsg.
			if (default_str.equals(" "))
				default_str = "";
			// Resolves in the decoding thread's user locale with caching off, not in the locale of
			// the code that encoded the message.
			output_str = getMessage( bundle, key, default_str, args );
		}
		return output_str;
    } 

    /** Gets the next argument */
    protected static String getNextArg( int start, String _res_str )
    {
    	// If no delimiter follows start, indexOf returns -1 and substring throws
    	// StringIndexOutOfBoundsException, so every field must be followed by a delimiter.
    	int end = _res_str.indexOf( hmc_encode_arg, start );
    	return _res_str.substring(start,end);
    }

    /**
     * Maps the locale to a key of the encoding table.
     */
    private static String convertToKnownLocale(Locale defaultLocale)
    {
    	//Get the current Locale
    	String currentLocale = "en_us";
    	// A null locale stays "en_us", which is a key of encodingTable, so the method returns
    	// before reaching defaultLocale.getLanguage().
    	if(defaultLocale!=null)
    	{
    		currentLocale = defaultLocale.toString().toLowerCase();
    	}
		/**Need to check if encoding table
		 * has locale info available, here we
		 * have 2 step initial locale may have
		 * symantic information. e.g. en_US@preeuro.
		 * if we find locale info in encoding table just
		 * use it. Else if first 5 characters has encoding information
		 * (e.g. fr-CA whose encoding info is fr_CA) just use that.
		 * Otherwise try the language alone, then revert to en_US.
		 */
   		if(!encodingTable.containsKey(currentLocale))
   		{
   			//Keep only language and country
   			if(currentLocale.length()>=5)
   				currentLocale = currentLocale.substring(0,5);
   			//Replace the hyphen with underscore
   			currentLocale = currentLocale.replace('-','_');
   			// Example: Locale("pt","BR","X") gives "pt_br_x", which is not a key; truncated to
   			// "pt_br" it matches; a plain "ja" is too short to truncate and falls through to the
   			// language lookup below.
   			if(!encodingTable.containsKey(currentLocale))
   			{
   				//Try the language abbreviation
   				String lang = defaultLocale.getLanguage();
   				// Example: "ja" maps to "ja_jp"; an unlisted language such as "xx" is not in the
   				// table and ends up as "en_us".
   				String temp = (String)localeTable.get(lang);
   				if(temp != null)
   					currentLocale = temp;
   				else
   	   				currentLocale = "en_us"; //Set default
   			}
   		}
    	// Every path returns either a key already found in encodingTable, a value from localeTable
    	// (all of which are encodingTable keys) or "en_us", so the result always has an entry in
    	// encodingTable.
    	return currentLocale;
    }
    /**
     * @return the current encoding
     */
    public static String getEncoding(Locale defaultLocale)
    {
    	//First check if encoding table has Locale available
    	String currentLocale = convertToKnownLocale(defaultLocale);
   		// The lookup uses the normalized key, so only locales whose lowercased text or
   		// five-character prefix matches a table key get their own entry; others use their
   		// language's default entry.
   		String encStr = (String)encodingTable.get(currentLocale);
		if(encStr == null || encStr.trim().length()==0)
	   		encStr = (String)encodingTable.get("en_us");

        // ISO-8859-1 is kept as the result when the table name cannot be resolved below.
        Charset charsetObj = Charset.forName("ISO-8859-1");
		try
		{
			// Charset.forName throws IllegalCharsetNameException for a malformed name and
			// UnsupportedCharsetException for an unknown one; both are only printed, leaving the
			// ISO-8859-1 fallback.
			charsetObj = Charset.forName(encStr);
		}
		catch (IllegalCharsetNameException e)
		{
			e.printStackTrace();
		}
		catch (UnsupportedCharsetException e)
		{
			e.printStackTrace();
		}
    	// Returns the canonical Java charset name, which can differ in spelling or case from the
    	// text stored in encodingTable.
    	return charsetObj.name();
    }
}
