/*
 * Carries a country code and a subdivision code, set together by the constructor and read back by
 * the getters; no setters exist, so the pair keeps its constructed values.
 */
package com.ibm.hsc.iw.tasks.connectivity;

import java.io.Serializable;

/**
 * Phone number request carrying the country and subdivision codes.
 **/
 
public class PhoneNumberRequest
	implements Serializable
{
    private static final String TRACE_MASKT = "JIWZPNRT";
    private static final String TRACE_MASKD = "JIWZPNRD";
    private static final String TRACE_MASKF = "JIWZPNRF";

    private String countryCode;
    private String subdivCode;

    /**
     * Stores both arguments unchecked, so a null or empty code reaches the getters as given.
     */
    public PhoneNumberRequest(String cc, String sc) {
	countryCode = cc;
	subdivCode = sc;
    }

    public static void main(String[] args) {
    }

    public String getCountryCode() {
	return countryCode;
    }

    public String getSubdivCode() {
	return subdivCode;
    }

}
