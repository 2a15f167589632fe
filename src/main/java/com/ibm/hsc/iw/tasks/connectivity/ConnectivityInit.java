package com.ibm.hsc.iw.tasks.connectivity;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigData;

import java.util.List;
import java.util.Map;

/**
 * Holds the data passed in when the wizard pages start; the beans take the shared
 * ConnectivityState from it through getConnectivityState.
 */
public class ConnectivityInit  {

	// ///////////////////////////////// C O M M E N T S /////////////////////////////////////////
	//
	// This class is used to store the init data for the wizard beans and tasklets.
	// 
	// ///////////////////////////////////////////////////////////////////////////////////////////

	/** Trace discriminators */
	private static final String TRACE_MASKT = "JIWZCOIT";
	private static final String TRACE_MASKD = "JIWZCOID";
	private static final String TRACE_MASKF = "JIWZCOIF";

	// Values
	private OutboundConfigData outConfigData = null;

	/**
	 * One ConnectivityState object is shared; changes a bean makes are seen by every other holder
	 * of it.
	 */
	private ConnectivityState connectivityState = null;

	private List predefinedNumbers = null;

	// show all available countries and iso codes that may be chosen
	private List availCountries = null;

	private String countryCode = null;

	// show all available state codes that may be chosen
	private Map availSubdivisions = null;
	
	private String subdivCode = null;

	/**
	 * Parameters may be stored in a different order than they are passed; countryCode and
	 * subdivCode are the selected values, while availCountries and availSubdivisions are the
	 * choices offered.
	 */
	public ConnectivityInit(ConnectivityState connectivityState,
			OutboundConfigData outConfigData, List availCountries,
			String countryCode, Map availSubdivisions, String subdivCode, 
			List predefinedNumber) {

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "-->ConnectivityInit()");

		this.connectivityState = connectivityState;
		this.outConfigData = outConfigData;
		// The lists and map are stored as passed, so later changes by the caller also show through
		// the getters.
		this.availCountries = availCountries;
		this.availSubdivisions = availSubdivisions;
		this.countryCode = countryCode;
		this.subdivCode = subdivCode;
		this.predefinedNumbers = predefinedNumber;

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<--ConnectivityInit()");
	}

	public static void main(String[] args) {
	}

	/**
	 * Used by tasklets to retrieve the current connectivity state.
	 */
	public ConnectivityState getConnectivityState() {

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->getConnectivityState()");

		return connectivityState;
	}

	/**
	 * Replaces the shared state; beans that already called getConnectivityState keep the old
	 * object.
	 */
	public void setConnectivityState(
			ConnectivityState newConnectivityStateBuffer) {

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->setConnectivityState()");

		this.connectivityState = newConnectivityStateBuffer;
	}

	/**
	 * Used by tasklets to retrieve the out config data.
	 */
	public OutboundConfigData getOutConfigData() {

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->getOutConfigData()");

		return outConfigData;
	}

	/**
	 * Returns a List object containing all predefined countries and country codes.
	 */
	public List getAvailableCountries() {

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->getAvailableCountries()");

		return availCountries;
	}
	
	/**
	 * Returns the current country code.
	 */
	public String getCountryCode() {

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->getCountryCode() = " + countryCode);

		return countryCode;
	}
	
	/**
	 * Returns a Map object containing all predefined country subdivisions and subdivision codes.
	 */
	public Map getAvailableSubdivisions() {

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->getAvailableSubdivisions()");

		return availSubdivisions;
	}
	
	/**
	 * Returns the current subdivision code.
	 */
	public String getSubdivCode() {

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->getSubdivCode() = " + subdivCode);

		return subdivCode;
	}

	public List getPredefinedNumbers() {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->getPredefinedNumbers()");

		return predefinedNumbers;
	}
}
