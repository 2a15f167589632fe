/*
 * Supplies the English texts for the HMC network settings task as a ListResourceBundle. Each
 * public String constant is a lookup key whose value equals its own name, and the _contents table
 * pairs each key with its display text. getContents hands that table to ListResourceBundle, which
 * builds the key-to-text lookup used by ResourceBundle.getString. Texts with {0}, {1} and {2} are
 * MessageFormat-style patterns that callers fill in with values, while the rest are used as they
 * are.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * The base ResourceBundle API resolves every lookup through getContents, so adding a text means
 * adding a constant above and a matching row in _contents. A null key or value in a row makes
 * ListResourceBundle throw NullPointerException when it loads the table.
 */
public class NetworkSettingsText extends ListResourceBundle {

	/**
	 * Holds the fully qualified name of this class, which is the base name
	 * ResourceBundle.getBundle needs to load it, so it must change whenever the class is renamed
	 * or moved.
	 */
	public static final String myName = "com.ibm.hsc.common.bundles.NetworkSettingsText";
	
	// Network Settings Task
	public static final String NETWORKSETTINGS_DESCRIPTION = "NETWORKSETTINGS_DESCRIPTION";
	/**
	 * The PREPARETOCOMMIT texts build the summary shown before changes are committed: this title
	 * heads the list, and the indentation inside each text sets its level, with two spaces for
	 * HMC-wide settings, four for settings of one LAN adapter and six for firewall application
	 * rows.
	 */
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_TITLE = "NETWORKSETTINGS_PREPARETOCOMMIT_TITLE";
	/**
	 * Used in place of the title when the summary has no entries.
	 */
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_NOTHING = "NETWORKSETTINGS_PREPARETOCOMMIT_NOTHING";
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_SYSTEMNAME = "NETWORKSETTINGS_PREPARETOCOMMIT_SYSTEMNAME";
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_DOMAINNAME = "NETWORKSETTINGS_PREPARETOCOMMIT_DOMAINNAME";
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_SYSTEMDESCRIPTION = "NETWORKSETTINGS_PREPARETOCOMMIT_SYSTEMDESCRIPTION";
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_LANADAPTERNAME = "NETWORKSETTINGS_PREPARETOCOMMIT_LANADAPTERNAME";
	/**
	 * SPEED_1 through SPEED_7 carry the same media speed labels as 25BEAN_SPEED_VD_1 through
	 * 25BEAN_SPEED_VD_7, indented and prefixed for the summary, so the two numbered sets must stay
	 * in step when a speed is added or reordered.
	 */
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_1 = "NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_1";
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_2 = "NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_2";
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_3 = "NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_3";
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_4 = "NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_4";
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_5 = "NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_5";
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_6 = "NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_6";
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_7 = "NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_7";
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_OPEN_NETWORK = "NETWORKSETTINGS_PREPARETOCOMMIT_OPEN_NETWORK";
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_PRIVATE_NETWORK = "NETWORKSETTINGS_PREPARETOCOMMIT_PRIVATE_NETWORK";
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_DHCP_ENABLED = "NETWORKSETTINGS_PREPARETOCOMMIT_DHCP_ENABLED";
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_DHCP_DISABLED = "NETWORKSETTINGS_PREPARETOCOMMIT_DHCP_DISABLED";
	/**
	 * Takes one argument, whereas DHCP_ADDRESS_RANGE1 takes a start and an end, so with arguments
	 * A and B it reads "DHCP server address range: A - B".
	 */
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_DHCP_ADDRESS_RANGE = "NETWORKSETTINGS_PREPARETOCOMMIT_DHCP_ADDRESS_RANGE";
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_DHCP_ADDRESS_RANGE1 = "NETWORKSETTINGS_PREPARETOCOMMIT_DHCP_ADDRESS_RANGE1";
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_AUTOMATIC_IPADR = "NETWORKSETTINGS_PREPARETOCOMMIT_AUTOMATIC_IPADR";
	/**
	 * Needs two arguments, the address and the mask, in that order, as does DHCP_SERVER_IPADR
	 * below.
	 */
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_SPECIFIED_IPADR = "NETWORKSETTINGS_PREPARETOCOMMIT_SPECIFIED_IPADR";
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_DHCP_SERVER_IPADR = "NETWORKSETTINGS_PREPARETOCOMMIT_DHCP_SERVER_IPADR";

	/**
	 * The adapter-level text takes only an address and uses four-space indentation, while
	 * NEW_DEFAULT_GATEWAY is HMC-wide, with two-space indentation and a second argument for the
	 * device.
	 */
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_DEFAULT_GATEWAY = "NETWORKSETTINGS_PREPARETOCOMMIT_DEFAULT_GATEWAY";
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_NEW_DEFAULT_GATEWAY = "NETWORKSETTINGS_PREPARETOCOMMIT_NEW_DEFAULT_GATEWAY";
	/**
	 * Its row sits at the end of _contents instead of next to the other gateway rows; that is
	 * harmless because ListResourceBundle looks texts up by key, not by position.
	 */
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_DEFAULT_GATEWAY_REMOVED = "NETWORKSETTINGS_PREPARETOCOMMIT_DEFAULT_GATEWAY_REMOVED";
	
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_DNS_ENABLED = "NETWORKSETTINGS_PREPARETOCOMMIT_DNS_ENABLED";
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_DNS_DISABLED = "NETWORKSETTINGS_PREPARETOCOMMIT_DNS_DISABLED";
	/**
	 * The first entry of a search order fills this pattern, and SEARCHORDER1 pads the following
	 * entries with spaces so that each {0} lines up under the first value; SUFFIX_SEARCHORDER and
	 * SUFFIX_SEARCHORDER1 work the same way, and changing either label means re-counting the
	 * padding.
	 */
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_DNS_SEARCHORDER = "NETWORKSETTINGS_PREPARETOCOMMIT_DNS_SEARCHORDER";
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_DNS_SEARCHORDER1 = "NETWORKSETTINGS_PREPARETOCOMMIT_DNS_SEARCHORDER1";
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_SUFFIX_SEARCHORDER = "NETWORKSETTINGS_PREPARETOCOMMIT_SUFFIX_SEARCHORDER";
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_SUFFIX_SEARCHORDER1 = "NETWORKSETTINGS_PREPARETOCOMMIT_SUFFIX_SEARCHORDER1";
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_FIREWALL_CONFIGURED = "NETWORKSETTINGS_PREPARETOCOMMIT_FIREWALL_CONFIGURED";
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_FIREWALL_NOTCONFIGURED = "NETWORKSETTINGS_PREPARETOCOMMIT_FIREWALL_NOTCONFIGURED";
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_FIREWALL_APPLICATIONS = "NETWORKSETTINGS_PREPARETOCOMMIT_FIREWALL_APPLICATIONS";
	/**
	 * Takes three arguments in the order application name, port, allowed host, for example
	 * "Application name: A Port: P Allowed host: H".
	 */
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_FIREWALL_APPLICATIONS_ADD = "NETWORKSETTINGS_PREPARETOCOMMIT_FIREWALL_APPLICATIONS_ADD";
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_FIREWALL_NO_APPLICATIONS = "NETWORKSETTINGS_PREPARETOCOMMIT_FIREWALL_NO_APPLICATIONS";
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_IPV6_AUTOCONFIG = "NETWORKSETTINGS_PREPARETOCOMMIT_IPV6_AUTOCONFIG";
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_IPV6_USEPRIVEXT = "NETWORKSETTINGS_PREPARETOCOMMIT_IPV6_USEPRIVEXT";
	public static final String NETWORKSETTINGS_PREPARETOCOMMIT_IPV6_CHANGED_ADDR = "NETWORKSETTINGS_PREPARETOCOMMIT_IPV6_CHANGED_ADDR";
	
	/**
	 * {0} is the maximum length, so an argument of 64 yields "The HMC description must be 64
	 * characters or less."
	 */
	public static final String NETWORKSETTINGS_1BEAN_SYSTEMDESCRIPTION_ERROR = "NETWORKSETTINGS_1BEAN_SYSTEMDESCRIPTION_ERROR";
	public static final String NETWORKSETTINGS_ERROR_TITLE = "NETWORKSETTINGS_ERROR_TITLE";


	public static final String NETWORKSETTINGS_2BEAN_CD_LAN_ADAPTER = "NETWORKSETTINGS_2BEAN_CD_LAN_ADAPTER";
	public static final String NETWORKSETTINGS_2BEAN_CD_TYPE = "NETWORKSETTINGS_2BEAN_CD_TYPE";
	
	/**
	 * These names describe an adapter type, and LANNAME and LANNAME_SHORT lay out the full adapter
	 * label from three arguments.
	 */
	public static final String NETWORKSETTINGS_LANNAME_UNKNOWN = "NETWORKSETTINGS_LANNAME_UNKNOWN";
	public static final String NETWORKSETTINGS_LANNAME_TOKENRING = "NETWORKSETTINGS_LANNAME_TOKENRING";
	public static final String NETWORKSETTINGS_LANNAME_ETHERNET = "NETWORKSETTINGS_LANNAME_ETHERNET";
	/**
	 * The full form shows all three arguments, while LANNAME_SHORT skips {1}, so the same argument
	 * array A, B, C gives "A (B) C" here and "A C" in the short form, because MessageFormat
	 * ignores unused arguments.
	 */
	public static final String NETWORKSETTINGS_LANNAME_LANNAME = "NETWORKSETTINGS_LANNAME_LANNAME";
	public static final String NETWORKSETTINGS_LANNAME_LANNAME_SHORT = "NETWORKSETTINGS_LANNAME_LANNAME_SHORT";
	
	/**
	 * The text contains two spaces before {0}, and the argument fills in the adapter named in the
	 * sentence.
	 */
	public static final String NETWORKSETTINGS_25BEAN_TEXT = "NETWORKSETTINGS_25BEAN_TEXT";
	/**
	 * The VD_1 through VD_7 labels are the plain media speed choices, and the same numbers are
	 * used by the PREPARETOCOMMIT_SPEED texts.
	 */
	public static final String NETWORKSETTINGS_25BEAN_SPEED_VD_1 = "NETWORKSETTINGS_25BEAN_SPEED_VD_1";
	public static final String NETWORKSETTINGS_25BEAN_SPEED_VD_2 = "NETWORKSETTINGS_25BEAN_SPEED_VD_2";
	public static final String NETWORKSETTINGS_25BEAN_SPEED_VD_3 = "NETWORKSETTINGS_25BEAN_SPEED_VD_3";
	public static final String NETWORKSETTINGS_25BEAN_SPEED_VD_4 = "NETWORKSETTINGS_25BEAN_SPEED_VD_4";
	public static final String NETWORKSETTINGS_25BEAN_SPEED_VD_5 = "NETWORKSETTINGS_25BEAN_SPEED_VD_5";
	public static final String NETWORKSETTINGS_25BEAN_SPEED_VD_6 = "NETWORKSETTINGS_25BEAN_SPEED_VD_6";
	public static final String NETWORKSETTINGS_25BEAN_SPEED_VD_7 = "NETWORKSETTINGS_25BEAN_SPEED_VD_7";

	/**
	 * The titles that take {0} (LAN, FIREWALL, IPV6) need one argument inserted into the title,
	 * while GENERAL, DNS and SUFFIXES are used as they are.
	 */
	public static final String NETWORKSETTINGS_TITLE_GENERAL = "NETWORKSETTINGS_TITLE_GENERAL";
	public static final String NETWORKSETTINGS_TITLE_LAN = "NETWORKSETTINGS_TITLE_LAN";
	public static final String NETWORKSETTINGS_TITLE_FIREWALL = "NETWORKSETTINGS_TITLE_FIREWALL";
	public static final String NETWORKSETTINGS_TITLE_DNS = "NETWORKSETTINGS_TITLE_DNS";
	public static final String NETWORKSETTINGS_TITLE_SUFFIXES = "NETWORKSETTINGS_TITLE_SUFFIXES";
	public static final String NETWORKSETTINGS_TITLE_IPV6 = "NETWORKSETTINGS_TITLE_IPV6";
	/**
	 * Maps to the single word "any".
	 */
	public static final String NETWORKSETTINGS_6BEAN_ANY = "NETWORKSETTINGS_6BEAN_ANY";
	
	
	// Contents
	static final Object[][] _contents = {
			
		// Network Settings Task

		// Contents 1 - Titles and other text used in the task

		{NETWORKSETTINGS_DESCRIPTION, "Configure HMC network settings"},

		// Contents 2 - describes the final changes the user is about to commit.
		{NETWORKSETTINGS_PREPARETOCOMMIT_TITLE, "The following network settings will be updated:"},
		{NETWORKSETTINGS_PREPARETOCOMMIT_NOTHING, "No network settings will be updated."},
		{NETWORKSETTINGS_PREPARETOCOMMIT_SYSTEMNAME, "  HMC name: {0}" },
		{NETWORKSETTINGS_PREPARETOCOMMIT_DOMAINNAME, "  Domain name: {0}" },
		{NETWORKSETTINGS_PREPARETOCOMMIT_SYSTEMDESCRIPTION, "  HMC description: {0}" },
		{NETWORKSETTINGS_PREPARETOCOMMIT_LANADAPTERNAME, "  For LAN adapter {0}:" },
		{NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_1, "    Adapter media speed: Autodetection" },
		{NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_2, "    Adapter media speed: 10Mbps Half Duplex" },
		{NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_3, "    Adapter media speed: 10Mbps Full Duplex" },
		{NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_4, "    Adapter media speed: 100Mbps Half Duplex" },
		{NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_5, "    Adapter media speed: 100Mbps Full Duplex" },
		{NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_6, "    Adapter media speed: 1000Mbps Half Duplex" },
		{NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_7, "    Adapter media speed: 1000Mbps Full Duplex" },
		{NETWORKSETTINGS_PREPARETOCOMMIT_OPEN_NETWORK, "    Open network" },
		{NETWORKSETTINGS_PREPARETOCOMMIT_PRIVATE_NETWORK, "    Private network" },
		{NETWORKSETTINGS_PREPARETOCOMMIT_DHCP_ENABLED, "    DHCP server enabled" },
		{NETWORKSETTINGS_PREPARETOCOMMIT_DHCP_DISABLED, "    DHCP server disabled" },
		{NETWORKSETTINGS_PREPARETOCOMMIT_DHCP_ADDRESS_RANGE, "    DHCP server address range: {0}" },
		{NETWORKSETTINGS_PREPARETOCOMMIT_DHCP_ADDRESS_RANGE1, "    DHCP server address range: {0} - {1}" },
		{NETWORKSETTINGS_PREPARETOCOMMIT_AUTOMATIC_IPADR, "    Obtain an IP address automatically" },
		{NETWORKSETTINGS_PREPARETOCOMMIT_SPECIFIED_IPADR, "    Specified IP address: {0} network mask: {1}" },
		{NETWORKSETTINGS_PREPARETOCOMMIT_DHCP_SERVER_IPADR, "    DHCP server IP address: {0} network mask: {1}" },

		{NETWORKSETTINGS_PREPARETOCOMMIT_DEFAULT_GATEWAY, "    Default gateway address: {0}" },
		{NETWORKSETTINGS_PREPARETOCOMMIT_NEW_DEFAULT_GATEWAY, "  Default gateway address: {0} device: {1}" },

		{NETWORKSETTINGS_PREPARETOCOMMIT_DNS_ENABLED, "  DNS enabled" },
		{NETWORKSETTINGS_PREPARETOCOMMIT_DNS_DISABLED, "  DNS disabled" },
		{NETWORKSETTINGS_PREPARETOCOMMIT_DNS_SEARCHORDER, "  DNS server search order: {0}" },
		{NETWORKSETTINGS_PREPARETOCOMMIT_DNS_SEARCHORDER1, "                           {0}" },
		{NETWORKSETTINGS_PREPARETOCOMMIT_SUFFIX_SEARCHORDER, "  Domain suffix search order: {0}" },
		{NETWORKSETTINGS_PREPARETOCOMMIT_SUFFIX_SEARCHORDER1, "                              {0}" },
		{NETWORKSETTINGS_PREPARETOCOMMIT_FIREWALL_CONFIGURED, "    HMC Firewall settings configured" },
		{NETWORKSETTINGS_PREPARETOCOMMIT_FIREWALL_NOTCONFIGURED, "    HMC Firewall not configured" },
		{NETWORKSETTINGS_PREPARETOCOMMIT_FIREWALL_APPLICATIONS, "    Applications allowed through firewall:" },
		{NETWORKSETTINGS_PREPARETOCOMMIT_FIREWALL_APPLICATIONS_ADD, "      Application name: {0} Port: {1} Allowed host: {2}" },
		{NETWORKSETTINGS_PREPARETOCOMMIT_FIREWALL_NO_APPLICATIONS, "    No applications allowed through firewall" },
		{NETWORKSETTINGS_PREPARETOCOMMIT_IPV6_AUTOCONFIG, "    IPv6 autoconfiguration enabled" },
		{NETWORKSETTINGS_PREPARETOCOMMIT_IPV6_USEPRIVEXT, "    IPv6 privacy extensions used" },
		{NETWORKSETTINGS_PREPARETOCOMMIT_IPV6_CHANGED_ADDR, "    IPv6 addresses changed" },

		// Contents 3 - error message
		{NETWORKSETTINGS_1BEAN_SYSTEMDESCRIPTION_ERROR, "The HMC description must be {0} characters or less."},
		{NETWORKSETTINGS_ERROR_TITLE, "Configure HMC Network Settings Error." },		

		// Contents NetworkSettingsBean2 (LAN Adapters)
		{NETWORKSETTINGS_2BEAN_CD_LAN_ADAPTER, "LAN Adapter"},
		{NETWORKSETTINGS_2BEAN_CD_TYPE, "Type"},
		{NETWORKSETTINGS_LANNAME_UNKNOWN, "Unknown"},
		{NETWORKSETTINGS_LANNAME_TOKENRING, "Token Ring"},
		{NETWORKSETTINGS_LANNAME_ETHERNET, "Ethernet"},
		{NETWORKSETTINGS_LANNAME_LANNAME, "{0} ({1}) {2}"},
		{NETWORKSETTINGS_LANNAME_LANNAME_SHORT, "{0} {2}"},

		// Contents NetworkSettingsBean25 (Adapter Media Speed)
		{NETWORKSETTINGS_25BEAN_TEXT, "You can specify the media speed of the ethernet adapter  {0}."},
		{NETWORKSETTINGS_25BEAN_SPEED_VD_1, "Autodetection"},
		{NETWORKSETTINGS_25BEAN_SPEED_VD_2, "10Mbps Half Duplex"},
		{NETWORKSETTINGS_25BEAN_SPEED_VD_3, "10Mbps Full Duplex"},
		{NETWORKSETTINGS_25BEAN_SPEED_VD_4, "100Mbps Half Duplex"},
		{NETWORKSETTINGS_25BEAN_SPEED_VD_5, "100Mbps Full Duplex"},
		{NETWORKSETTINGS_25BEAN_SPEED_VD_6, "1000Mbps Half Duplex"},
		{NETWORKSETTINGS_25BEAN_SPEED_VD_7, "1000Mbps Full Duplex"},

		// Contents - titles and other text
		{NETWORKSETTINGS_TITLE_GENERAL, "Configure HMC Network Settings"},
		{NETWORKSETTINGS_TITLE_LAN, "Configure {0}"},
		{NETWORKSETTINGS_TITLE_FIREWALL, "Configure HMC Firewall for {0}"},
		{NETWORKSETTINGS_TITLE_DNS, "Configure DNS"},
		{NETWORKSETTINGS_TITLE_SUFFIXES, "Specify Domain Suffixes"},
		{NETWORKSETTINGS_TITLE_IPV6, "Configure IPv6 for {0}"},
		{NETWORKSETTINGS_6BEAN_ANY, "any"},
		{NETWORKSETTINGS_PREPARETOCOMMIT_DEFAULT_GATEWAY_REMOVED, "  Default gateway removed" },
		
	};
	private static ResourceBundle _myResourceBundle = null;

	/**
	 * Returns the whole key/text table, which ListResourceBundle reads and indexes by key on first
	 * use. Rows may appear in any order. Every key should appear in only one row, so that a lookup
	 * has one clear text. A key with no row makes getString throw MissingResourceException. Texts
	 * containing {n} are patterns, and adding a single quote to one of them would need it doubled
	 * for MessageFormat to print it.
	 */
	public Object[][] getContents() {
		return _contents;
	}
	/**
	 * Returns the class's fully qualified name from myName, for callers that load this bundle by
	 * name rather than by referring to the class.
	 */
	public static String getName() {
		return myName;
	}
}
