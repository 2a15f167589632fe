/*
 * Holds Kerberos settings read from a configuration file and exposes them through getters and
 * setters. createBean passes the file name to KerberosFileParser, whose result maps each section
 * name to a table of property names and value lists, then copies selected values into the fields.
 * getStringFromTable takes the first value of a property, or the marker "INVALID" when the
 * property is absent. Boolean settings go through Boolean.valueOf, so anything but "true" in any
 * letter case, including that marker, becomes false. Fields belonging to sections the file lacks
 * keep whatever value they had before the call.
 */
package com.ibm.hmc.ui.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Kerberos properties Bean
 */
public class KerberosConfigPropBean implements Serializable {
	/**
	 * Its presence as a top-level key in the parsed table turns the cookie flag on; its value is
	 * never read.
	 */
	public static final String HMC_COOKIE = "_hmc_cookie_";
	/**
	 * Section names, matched against the top-level keys of the parsed table.
	 */
	public static final String LOGGING = "logging";
	public static final String LIB_DEFAULTS = "libdefaults";
	public static final String REALMS = "realms";
	public static final String DOMAIN_REALM = "domain_realm";
	public static final String APP_DEFAULTS = "appdefaults";
	/**
	 * Property names looked up inside a section's table, or inside the pam subsection of
	 * appdefaults.
	 */
	public static final String DEBUG = "debug";
	public static final String FORWARDABLE = "forwardable";
	public static final String TICKET_LIFETIME = "ticket_lifetime";
	public static final String RENEW_LIFETIME = "renew_lifetime";
	public static final String DNS_LOOKUP_REALM = "dns_lookup_realm";
	public static final String DNS_LOOKUP_KDC = "dns_lookup_kdc";
	public static final String CLOCKSKEW = "clockskew";
	public static final String VERIFY_AP_REQ_NOFAIL = "verify_ap_req_nofail";
	public static final String KDC = "kdc";
	public static final String DEFAULT = "default";
	public static final String DEFAULT_REALM = "default_realm";
	public static final String PAM = "pam";
	
	/**
	 * createBean only ever sets this to true, so it never clears a flag left by an earlier call.
	 */
	private boolean m_hmcCookieEnabled;
	private boolean m_forwardable;
	/**
	 * The realms section's table exactly as the parser built it, with the realm names listed again
	 * in m_realmsList.
	 */
	private Hashtable m_realmsTable;
	private ArrayList m_realmsList;
	private Hashtable m_domainRealmsTable;
	private ArrayList m_domainRealmsList;
	private boolean m_dnsLookUPRealm;
	private boolean m_dnsLookUPKDC;
	private boolean m_verifyAppReqNoFail;
	private String m_clockSkew;
	private String m_defaultRealm;
	private String m_defaultLogFile;
	private String m_kdcLogFile;
	private String m_ticketLife;
	private String m_renewLife;
	
	/**
	 * Default constructor
	 */
	public KerberosConfigPropBean() {	
	}
	
	/**
	 * Create the bean from the input kerberos file
	 * @param kFileName Kerberos file name
	 */
	public void createBean(String kFileName) {
		
		// A fresh parser per call; when the file cannot be found, parseFile returns an empty table
		// and no field changes.
		KerberosFileParser kFileParser = new KerberosFileParser();
		Hashtable table = kFileParser.parseFile(kFileName);
		// Hashtable enumeration order is unspecified, but each branch writes its own fields, so
		// the order of sections does not affect the result.
		Enumeration keys = table.keys();
		while(keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			
			if(HMC_COOKIE.equals(key)) {
				setHMCCookieEnabled(true);
			}
			else if(LOGGING.equals(key)) {
				Hashtable innerTable = (Hashtable) table.get(LOGGING);
				// A log entry missing from the section yields "INVALID" rather than null.
				String logDef = getStringFromTable(innerTable, DEFAULT); 
				String logKDC = getStringFromTable(innerTable, KDC);
				setDefaultLogFileName(logDef);
				setKDCLogFileName(logKDC);
			}
			else if(LIB_DEFAULTS.equals(key)) {
				Hashtable innerTable = (Hashtable) table.get(LIB_DEFAULTS);
				String defaultRealm = getStringFromTable(innerTable, DEFAULT_REALM);
				String dnsLookUPRealm = getStringFromTable(innerTable, DNS_LOOKUP_REALM);
				String dnsLookUPKdc = getStringFromTable(innerTable, DNS_LOOKUP_KDC);
				String clockSkew = getStringFromTable(innerTable, CLOCKSKEW);
				String verifyAppReqNoFail = getStringFromTable(innerTable, VERIFY_AP_REQ_NOFAIL);
				setClockSkew(clockSkew);
				setDefaultRealm(defaultRealm);
				// Boolean.valueOf gives true only for "true" in any case, so "TRUE" gives true
				// while "yes" or a missing entry gives false. The result is then unboxed for the
				// boolean setter.
				setDNSLookUpRealm(Boolean.valueOf(dnsLookUPRealm));
				setDNSLookUpKDC(Boolean.valueOf(dnsLookUPKdc));
				setVerifyAppReqNoFail(Boolean.valueOf(verifyAppReqNoFail));
			}
			else if(REALMS.equals(key)) {
				Hashtable innerTable = (Hashtable) table.get(REALMS);
				Enumeration innerKeys = innerTable.keys();
				ArrayList list = new ArrayList();
				while(innerKeys.hasMoreElements()) {
					// Keys are the realm names, collected in the table's enumeration order, which
					// is not the order they appear in the file.
					list.add((String) innerKeys.nextElement());
				}
				// The parser's table is stored without copying, so it and the list describe the
				// same realms only until one of them is changed.
				setRealmsTable(innerTable);
				setRealmsList(list);
			}
			else if(DOMAIN_REALM.equals(key)) {
				Hashtable innerTable = (Hashtable) table.get(DOMAIN_REALM);
				Enumeration innerKeys = innerTable.keys();
				ArrayList list = new ArrayList();
				while(innerKeys.hasMoreElements()) {
					list.add((String) innerKeys.nextElement());
				}
				setDomainRealmsTable(innerTable);
				setDomainRealmsList(list);
			}
			else if(APP_DEFAULTS.equals(key)) {
				Hashtable innerTable = (Hashtable) table.get(APP_DEFAULTS);
				Enumeration innerKeys = innerTable.keys();
				ArrayList list = new ArrayList();
				while(innerKeys.hasMoreElements()) {
					String k = (String) innerKeys.nextElement();
					list.add(k);
					// Only the pam subsection is read; other keys of appdefaults are only added to
					// the local list.
					if(PAM.equals(k)) {
					 	// The cast relies on the parser storing a brace block as a nested
					 	// Hashtable rather than a value list.
					 	Hashtable innerInnerTable = (Hashtable) innerTable.get(PAM);
						String debug = getStringFromTable(innerInnerTable, DEBUG);
						String forwardable = getStringFromTable(innerInnerTable, FORWARDABLE);
						String ticketLife = getStringFromTable(innerInnerTable, TICKET_LIFETIME);
						String renewLife = getStringFromTable(innerInnerTable, RENEW_LIFETIME);
						setForwardable(Boolean.valueOf(forwardable));
						// Lifetimes are kept as the raw strings from the file, with no unit
						// conversion.
						setTicketLife(ticketLife);
						setRenewLife(renewLife);
					}
				}
			}
		}
	}
	
	/**
	 * @param renewLife the m_renewLife to set
	 */
	public void setRenewLife(String renewLife) {
		this.m_renewLife = renewLife;
	}

	/**
	 * @return the m_renewLife
	 */
	public String getRenewLife() {
		return m_renewLife;
	}

	/**
	 * @param ticketLife the m_ticketLife to set
	 */
	public void setTicketLife(String ticketLife) {
		this.m_ticketLife = ticketLife;
	}

	/**
	 * @return the m_ticketLife
	 */
	public String getTicketLife() {
		return m_ticketLife;
	}

	/**
	 * @param forwardable the m_forwardable to set
	 */
	public void setForwardable(boolean forwardable) {
		this.m_forwardable = forwardable;
	}

	/**
	 * @return the m_forwardable
	 */
	public boolean getForwardable() {
		return m_forwardable;
	}

	/**
	 * @param hmcCookieEnabled the m_hmcCookieEnabled to set
	 */
	public void setHMCCookieEnabled(boolean hmcCookieEnabled) {
		this.m_hmcCookieEnabled = hmcCookieEnabled;
	}

	/**
	 * @return the m_hmcCookieEnabled
	 */
	public boolean isHMCCookieEnabled() {
		return m_hmcCookieEnabled;
	}

	/**
	 * @param realmsTable the m_realmsTable to set
	 */
	public void setRealmsTable(Hashtable realmsTable) {
		// Keeps the reference as given, so later changes through either reference show in both.
		this.m_realmsTable = realmsTable;
	}

	/**
	 * @return the m_realmsTable
	 */
	public Hashtable getRealmsTable() {
		return m_realmsTable;
	}

	/**
	 * @param realmsList the m_realmsList to set
	 */
	public void setRealmsList(ArrayList realmsList) {
		this.m_realmsList = realmsList;
	}

	/**
	 * @return the m_realmsList
	 */
	public ArrayList getRealmsList() {
		return m_realmsList;
	}

	/**
	 * @param domainRealmsTable the m_domainRealmsTable to set
	 */
	public void setDomainRealmsTable(Hashtable domainRealmsTable) {
		this.m_domainRealmsTable = domainRealmsTable;
	}

	/**
	 * @return the m_domainRealmsTable
	 */
	public Hashtable getDomainRealmsTable() {
		return m_domainRealmsTable;
	}

	/**
	 * @param domainRealmsList the m_domainRealmsList to set
	 */
	public void setDomainRealmsList(ArrayList domainRealmsList) {
		this.m_domainRealmsList = domainRealmsList;
	}

	/**
	 * @return the m_domainRealmsList
	 */
	public ArrayList getDomainRealmsList() {
		return m_domainRealmsList;
	}

	/**
	 * @param dnsLookUPRealm the m_dnsLookUPRealm to set
	 */
	public void setDNSLookUpRealm(boolean dnsLookUPRealm) {
		this.m_dnsLookUPRealm = dnsLookUPRealm;
	}

	/**
	 * @return the m_dnsLookUPRealm
	 */
	public boolean isDNSLookUpRealm() {
		return m_dnsLookUPRealm;
	}

	/**
	 * @param dnsLookUPKDC the m_dnsLookUPKDC to set
	 */
	public void setDNSLookUpKDC(boolean dnsLookUPKDC) {
		this.m_dnsLookUPKDC = dnsLookUPKDC;
	}

	/**
	 * @return the m_dnsLookUPKDC
	 */
	public boolean isDNSLookUpKDC() {
		return m_dnsLookUPKDC;
	}

	/**
	 * @param verifyAppReqNoFail the m_verifyAppReqNoFail to set
	 */
	public void setVerifyAppReqNoFail(boolean verifyAppReqNoFail) {
		this.m_verifyAppReqNoFail = verifyAppReqNoFail;
	}

	/**
	 * @return the m_verifyAppReqNoFail
	 */
	public boolean isVerifyAppReqNoFail() {
		return m_verifyAppReqNoFail;
	}

	/**
	 * @param clockSkew the m_clockSkew to set
	 */
	public void setClockSkew(String clockSkew) {
		// Stored as text, so a value such as "300" is not checked to be numeric.
		this.m_clockSkew = clockSkew;
	}

	/**
	 * @return the m_clockSkew
	 */
	public String getClockSkew() {
		return m_clockSkew;
	}

	/**
	 * @param defaultRealm the m_defaultRealm to set
	 */
	public void setDefaultRealm(String defaultRealm) {
		this.m_defaultRealm = defaultRealm;
	}

	/**
	 * @return the m_defaultRealm
	 */
	public String getDefaultRealm() {
		return m_defaultRealm;
	}

	/**
	 * @param defaultLogFile the m_defaultLogFileName to set
	 */
	public void setDefaultLogFileName(String defaultLogFile) {
		this.m_defaultLogFile = defaultLogFile;
	}

	/**
	 * @return the m_defaultLogFileName
	 */
	public String getDefaultLogFileName() {
		return m_defaultLogFile;
	}

	/**
	 * @param KDCLogFile the m_KDCLogFileName to set
	 */
	public void setKDCLogFileName(String KDCLogFile) {
		this.m_kdcLogFile = KDCLogFile;
	}

	/**
	 * @return the m_KDCLogFileName
	 */
	public String getKDCLogFileName() {
		return m_kdcLogFile;
	}	
	
	private String getStringFromTable(Hashtable table, String key) {
		// The parser stores each property's values as a list and appends when a key repeats, so
		// "kdc = a" followed by "kdc = b" gives [a, b] and this returns "a".
		ArrayList list = (ArrayList) table.get(key); 
		if(list!=null && list.size() >0) {
			return (String)list.get(0);
		}
		// Callers never get null from this method; an absent or empty property both come back as
		// this marker.
		return "INVALID";
	}
	
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		// Joins the fields as "label - value" pairs in a fixed order; strings and tables that were
		// never set print as null.
		return buffer.append("Cookie Enabled - ")
					 .append(isHMCCookieEnabled())
					 .append(", Renew life - ")
					 .append(getRenewLife())
					 .append(", Ticket life - ")
					 .append(getTicketLife())
					 .append(", Forwardable - ")
					 .append(getForwardable())
					 .append(", Realms table - ")
					 .append(getRealmsTable())
					 .append(", Realms list - ")
					 .append(getRealmsList())
					 .append(", Domains Table - ")
					 .append(getDomainRealmsTable())
					 .append(", Domains list - ")
					 .append(getDomainRealmsList())
					 .append(", ClockSkew - ")
					 .append(getClockSkew())
					 .append(", Default Realm - ")
					 .append(getDefaultRealm())
					 .append(", Default Log - ")
					 .append(getDefaultLogFileName())
					 .append(", KDCLogFile - ")
					 .append(getKDCLogFileName())
					 .toString();
	}
}
