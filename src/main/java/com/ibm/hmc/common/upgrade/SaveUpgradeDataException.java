package com.ibm.hmc.common.upgrade;

import com.ibm.hsc.common.util.BaseException;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * SaveUpgradeDataException is thrown when a failure of data process or other Errors have been found
 * during save upgrade data processing.
 * 
 **/
public class SaveUpgradeDataException extends BaseException
{

  /** Key to identify the exception */
  String _key = null;
  
   /**
    * Constructor for BaseExceptions
    * 
    * @param key - String
    *           the key for the text
    */
   public SaveUpgradeDataException(String key)
   {
      super(key);
      // The key is kept here so getKey can return it without relying on BaseException.
      _key = key;
   }
   
   /**
    * Constructor for BaseExceptions with optional substitution text
    * 
    * @param key - String
    *           the key for the text
    * @param arguments - Object[]
    *           substitution text for text matching the key
    */
   public SaveUpgradeDataException(String key, Object[] arguments)
   {
      // The key is stored the same way in every constructor, so getKey never depends on which one
      // was used.
      super(key, arguments);
      _key = key;
   }

   /**
    * Constructor for BaseExceptions with optional wrapped exception
    * 
    * @param key - String
    *           the key for the text
    * @param throwable - Throwable
    *           exception to wrap
    */
   public SaveUpgradeDataException(String key, Throwable throwable)
   {
      super(key, throwable);
      _key = key;
   }

   /**
    * Constructor for BaseExceptions with optional text and wrapped exception
    * 
    * @param key - String
    *           the key for the text
    * @param arguments - Object[]
    *           substitution text for text matching the key
    * @param throwable - Throwable
    *           exception to wrap
    */
   public SaveUpgradeDataException(String key, Object[] arguments, Throwable throwable)
   {
      super(key, arguments, throwable);
      _key = key;
   }
   
   public String getKey() {
    return _key;
   }

   /**
    * Returns the ResourceBundle for this exception
    * 
    * @return ResourceBundle
    * @throws MissingResourceException
    *            name of MissingResourceException
    */
   public ResourceBundle getResourceBundle() throws MissingResourceException
   {
      // Message keys such as "0021" or "0138" are looked up in this bundle, not in the
      // command-line bundle that throwClientException uses.
      String bundleName = "com.ibm.hsc.common.bundles.PlatformBundleMessages";
      Locale currentLocale = Locale.getDefault();
      // The default JVM locale is used, not a per-user locale; a missing bundle throws
      // MissingResourceException.
      return ResourceBundle.getBundle(bundleName, currentLocale);
   }
}
