package com.ibm.hmc.ui.sys.updates;

import com.ibm.hsc.common.util.Trace;

import java.rmi.RemoteException;
import java.util.StringTokenizer;

/**
 * This class implements a custom exception for Ucode acceptance related error.
 * 
 * The key may be just a text key, in which case it must be passed into the
 * constructor as a single parameter. Alternatively, the key may be a key
 * followed by strings to append onto the text obtained for the key from the
 * resource bundle. In this latter case, the single parameter of the constructor
 * is a string consisting of the key and the extra strings separated by "~".
 * 
 */

public class UcodeSurveyException extends RemoteException

{
	private String _key;
	private static final String delim = "~";
	private static final String TRACE_MASKT = "JUCODECT";
	private static final String TRACE_MASKF = "JUCODECF";
	private static final String TRACE_MASKD = "JUCODECD";

	/**
	 * Constructor
	 * 
	 * @param key
	 *            String key from resource bundle
	 */

	public UcodeSurveyException(String key)
	{
		super(key);
		_key = key;
	}

	/**
	 * Tokenize the arguments
	 * 
	 * @param mainString
	 *            String The key
	 * @param args
	 *            Object[] The strings to append to key
	 * 
	 */

	public static String TokenizeArgs(String mainString, Object[] args)
	{

		String temp = mainString;
		for (int i = 0; i < args.length; i++)
		{
			// Arguments are converted with string concatenation, so a null argument becomes the
			// text "null". A "~" inside an argument would split it when read back.
			temp += (delim + args[i]);
		}
		if (Trace.LEVEL >= 2)
		{
			Trace.trace(TRACE_MASKF, "_key is" + temp);
		}
		return temp;
	} // TokenizeArgs

	/**
	 * Returns the key without its arguments
	 * 
	 * @return String
	 */
	public String getKey()
	{
		// Returns the text before the first "~". StringTokenizer throws if the key is empty or
		// made only of "~".
		StringTokenizer st = new StringTokenizer(_key, delim);
		return st.nextToken();
	}

	/**
	 * Get the arguments from the resource key
	 * 
	 * @return Object[] Null if no argument is found
	 */

	public Object[] getArgs()
	{
		Object[] temp;
		String convert;
		StringTokenizer st = new StringTokenizer(_key, delim);
		// The token count includes the key itself, so one is subtracted; "K~a~b" gives 2
		// arguments.
		int i = st.countTokens() - 1;
		if (Trace.LEVEL >= 2)
		{
			Trace.trace(TRACE_MASKF, "_key=" + _key);
			Trace.trace(TRACE_MASKF, "TokenCount = " + i);
		}

		// Empty tokens are skipped by StringTokenizer, so "K~~a" gives one argument, not two.
		if (i == 0)
			return null;
		else
		{
			st.nextToken();
			temp = new Object[i];
			for (int j = 0; st.hasMoreTokens(); j++)
			{
				convert = st.nextToken();
				temp[j] = convert;
				if (Trace.LEVEL >= 2)
				{
					Trace.trace(TRACE_MASKF, "_convert=" + temp[j]);
				}
			}
			return temp;
		}
	} // getArgs
} // UcodeSurveyException
