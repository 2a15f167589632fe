package com.ibm.p2v.viewer.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

/**
 * The viewer's translatable texts, from the bundle com/ibm/p2v/viewer/util/mri*.properties in the
 * locale of the request that the current thread serves.
 */
public class MRI
{
	private static final String BUNDLE = "com.ibm.p2v.viewer.util.mri";

	private static ThreadLocal ThreadBundle = new ThreadLocal();

	/**
	 * Binds the bundle for the request's locale to this thread. Threads serve many requests, so
	 * this is done on every request.
	 */
	public static void InitThread(HttpServletRequest request)
	{
		Locale locale = request.getLocale();
		if (locale == null)
			locale = Locale.getDefault();
		ThreadBundle.set(ResourceBundle.getBundle(BUNDLE, locale));
	}

	private static ResourceBundle bundle()
	{
		ResourceBundle rb = (ResourceBundle) ThreadBundle.get();
		if (rb == null) {
			rb = ResourceBundle.getBundle(BUNDLE);
			ThreadBundle.set(rb);
		}
		return rb;
	}

	/**
	 * The text for key; a key the bundle lacks is returned as it is.
	 */
	public static String s(String key)
	{
		try {
			return bundle().getString(key);
		}
		catch (MissingResourceException e) {
			return key;
		}
	}

	/**
	 * The text for key with {0} replaced by arg.
	 */
	public static String s(String key, Object arg)
	{
		return MessageFormat.format(s(key), new Object[] { arg });
	}

	public static boolean keyExists(String key)
	{
		return bundle().containsKey(key);
	}
}
