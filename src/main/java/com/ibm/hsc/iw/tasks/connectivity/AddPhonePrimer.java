/*
 * Carries the values given to the constructor across serialization and hands them back through
 * getters; no method changes a field after construction.
 */
package com.ibm.hsc.iw.tasks.connectivity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AddPhonePrimer
    implements Serializable
{
	private static final String TRACE_MASKT = "JIWZAERT";
	private static final String TRACE_MASKD = "JIWZAERD";
	private static final String TRACE_MASKF = "JIWZAERF";

	private String dialPrefix;
	private List availCountries;
	private String countryCode;
	private Map availSubdivisions;
	private String subdivCode;
	private List predefinedNumbers;

	/**
	 * Stores each argument as given, with no checks. A null argument comes back as null from the
	 * matching getter, and the list and map references are shared with the caller rather than
	 * copied.
	 */
	public AddPhonePrimer(String dialPrefix, List availCountries,
		String countryCode, Map availSubdivisions, String subdivCode,
		List predefinedNumbers)
	{
		this.dialPrefix = dialPrefix;
		this.availCountries = availCountries;
		this.countryCode = countryCode;
		this.availSubdivisions = availSubdivisions;
		this.subdivCode = subdivCode;
		this.predefinedNumbers = predefinedNumbers;
	}


    //
    // Main method
    //
	public static void main(String[] args)
    {
	}

	// get methods
	public String getDialPrefix()
    {
		return dialPrefix;
	}

	public List getAvailCountries()
    {
		return availCountries;
	}

	public String getCountryCode()
    {
		return countryCode;
	}

	/**
	 * The map is raw, so this class fixes neither its key type nor its value type.
	 */
	public Map getAvailSubdivisions()
    {
		return availSubdivisions;
	}

	public String getSubdivCode()
    {
		return subdivCode;
	}

	public List getPredefinedNumbers()
    {
		return predefinedNumbers;
	}
}
