/*
 * Carries what the customer contact task starts from: the current contact state, the locale, the
 * customer info data, and the countries and subdivisions offered for selection. The constructor
 * stores each argument as given, and the getters return those same references, so callers share
 * the objects. Only the state can be replaced afterwards, through its setter. Each method writes
 * trace entries when Trace.LEVEL is at least 1.
 */
package com.ibm.hsc.iw.tasks.custinfo;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.base.custinfo.CustomerInfoData;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CustomerContactInit
{
	// trace flags
	private static final String TRACE_MASKT = "JIWZCCIT";
	private static final String TRACE_MASKF = "JIWZCCIF";
	private static final String TRACE_MASKD = "JIWZCCID";

	private CustomerInfoData custInfoData = null;
	private Locale locale = null;
	private CustomerContactState custContactState = null;
	private List availCountries = null;
	private Map availSubdivisions = null;

	public CustomerContactInit(CustomerContactState custContactState, Locale locale, CustomerInfoData custInfoData,
			List availCountries, Map availSubdivisions)
	{
		// No argument is checked, so any null passed in is stored and later returned by the
		// matching getter.
		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "--> CustomerContactInit()");
		}

		this.custContactState = custContactState;
		this.custInfoData = custInfoData;
		this.availCountries = availCountries;
		this.availSubdivisions = availSubdivisions;
		this.locale = locale;

		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "<-- CustomerContactInit()");
		}
	}

	public static void main(String[] args)
	{
	}

	public CustomerContactState getCustomerContactState()
	{
		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "<->getCustomerContactState()");
		}
		return custContactState;
	}

	public void setCustomerContactState(CustomerContactState custContactState)
	{
		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "<->setCustomerContactState()");
		}
		// Later callers of getCustomerContactState see this state, while the other values stay as
		// the constructor set them.
		this.custContactState = custContactState;
	}

	public CustomerInfoData getCustomerInfoData()
	{
		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "<->getCustomerInfoData()");
		}
		return custInfoData;
	}

	public List getAvailableCountries()
	{
		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "<->getAvailableCountries()");
		}
		return availCountries;
	}

	public Map getAvailableSubdivisions()
	{
		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "<->getAvailableSubdivisions()");
		}
		return availSubdivisions;
	}

	public Locale getLocale()
	{
		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "<->getLocale()");
		}
		return locale;
	}

}
