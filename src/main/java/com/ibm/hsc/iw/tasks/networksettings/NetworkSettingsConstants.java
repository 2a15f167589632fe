/*
 * Constant values shared by the network settings classes: resource and bundle names, panel and
 * button identifiers, request keys, numeric step values, bean class names, LAN adapter and media
 * speed values, and string codes for error and commit messages. As an interface, every field here
 * is implicitly public static final. A class that implements it, as
 * NetworkSettingsDHCPServerSettings does, can use these names without qualifying them. No state is
 * held, so the order in which the constants are read does not matter.
 */
package com.ibm.hsc.iw.tasks.networksettings;

public interface NetworkSettingsConstants {

	/**
	 * Dotted bundle base name, in the form that Java resource bundle lookup takes for a class-path
	 * bundle.
	 */
	public static final String MSG_BUNDLE_NAME = "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages";
	public static final String MSG_ID = "W";

	/**
	 * The three AUIML names differ only in their last segment and all sit under the same res
	 * package. A new resource file would follow the same dotted pattern.
	 */
	public static final String AUIML_FILE = "com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings";
	public static final String AUIML_FILE_2 = "com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettingsNewGateway";
	public static final String AUIML_FILE_3 = "com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettingsNewDNS";
	public static final String BUNDLE_NAME = "com.ibm.hsc.common.bundles.GuidedSetupBundle"; // use common resource bundle
	/**
	 * Both this and the bundle above live in the shared com.ibm.hsc.common.bundles package, not in
	 * this task's own package.
	 */
	public static final String TEXT_BUNDLE_NAME = "com.ibm.hsc.common.bundles.NetworkSettingsText";

	/**
	 * The constant names and the panel strings do not always match. For example,
	 * NETWORK_SETTINGS_25_PANEL holds "network_settings2_5", and the 9, 9A and 9B panels carry a
	 * firewall suffix. The string value is what counts when an id is compared, not the constant's
	 * name.
	 */
	public static final String NETWORK_SETTINGS_1_PANEL     = "network_settings1";  //id of panel1
	public static final String NETWORK_SETTINGS_2_PANEL     = "network_settings2";  //id of panel2
	public static final String NETWORK_SETTINGS_25_PANEL    = "network_settings2_5";//id of panel2.5
	public static final String NETWORK_SETTINGS_3_PANEL     = "network_settings3";  //id of panel3
	public static final String NETWORK_SETTINGS_4_PANEL     = "network_settings4";  //id of panel4
	public static final String NETWORK_SETTINGS_5_PANEL     = "network_settings5";  //id of panel5
	public static final String NETWORK_SETTINGS_6_PANEL     = "network_settings6";  //id of panel6
	public static final String NETWORK_SETTINGS_9_PANEL     = "network_settings9_firewall1";  //id of panel9
	public static final String NETWORK_SETTINGS_9A_PANEL    = "network_settings9_firewall2";  //id of panel9A
	public static final String NETWORK_SETTINGS_9B_PANEL    = "network_settings9_firewall_modal";  //id of modal panel9B
	public static final String NETWORK_SETTINGS_10_PANEL    = "network_settings10"; //id of panel10
	/**
	 * These two panel ids end in a descriptive suffix (DNS, suffix) rather than a bare number.
	 * Unlike the ones above, they have no trailing comment.
	 */
	public static final String NETWORK_SETTINGS_11_PANEL    = "network_settings11_DNS";
	public static final String NETWORK_SETTINGS_12_PANEL    = "network_settings12_suffix";

	/**
	 * Unlike the numbered panel ids, this id is in mixed case with no network_settings prefix.
	 */
	public static final String NETWORK_SETTINGS_IPV6_PANEL  = "IPv6Panel";  //id of panelIPv6
	/**
	 * Button identifiers are mixed-case words ending in Button. String comparison is
	 * case-sensitive, so "helpbutton" would not match HELP_BUTTON.
	 */
	public static final String HELP_BUTTON                  = "HelpButton";
	public static final String BACK_BUTTON                  = "BackButton";
	public static final String NEXT_BUTTON                  = "NextButton";
	public static final String FINISH_BUTTON                = "FinishButton";
	public static final String CANCEL_BUTTON                = "CancelButton";
	/**
	 * Holds "CANCEL", which is not equal to CANCEL_BUTTON's "CancelButton". Code that tests for
	 * one of them will not match the other.
	 */
	public static final String CANCEL_X                     = "CANCEL";

	/**
	 * Three key names: Source, Action and Data. Each is a plain capitalised word.
	 */
	public static final String NETWORK_SETTINGS_REQUEST_SOURCE = "Source";
	public static final String NETWORK_SETTINGS_REQUEST_ACTION = "Action";
	public static final String NETWORK_SETTINGS_REQUEST_DATA = "Data";

	/**
	 * Written as a slash-separated path, whereas the other bundle names in this interface use
	 * dots.
	 */
	public static final String NETWORK_SETTINGS_BUNDLE_NAME = "com/ibm/hsc/websm/launch/guidedsetup/NetworkSettingsText";


	/**
	 * The step numbers run 0 through 11, then jump to 14, 15 and 16. No constant is defined for 12
	 * or 13.
	 */
	public static final int NETWORK_SETTINGS_BEGINNING   = 0;
	public static final int NETWORK_SETTINGS_1           = 1;
	public static final int NETWORK_SETTINGS_2           = 2;
	public static final int NETWORK_SETTINGS_3           = 3;
	public static final int NETWORK_SETTINGS_4           = 4;
	public static final int NETWORK_SETTINGS_5           = 5;
	public static final int NETWORK_SETTINGS_6           = 6;
	public static final int NETWORK_SETTINGS_7           = 7;
	public static final int NETWORK_SETTINGS_8           = 8;
	public static final int NETWORK_SETTINGS_9           = 9;
	public static final int NETWORK_SETTINGS_10          = 10;
	public static final int NETWORK_SETTINGS_11          = 11;
	public static final int NETWORK_SETTINGS_14          = 14;
	public static final int NETWORK_SETTINGS_15          = 15;
	public static final int NETWORK_SETTINGS_16          = 16;
    /**
     * At 50, the IPv6 step sits well outside the 0 to 16 run, so a check for a range such as 1 to
     * 16 would not include it.
     */
    public static final int NETWORK_SETTINGS_IPV6        = 50;

	/**
	 * The largest step value here, at 999. It is greater than every other step constant, including
	 * IPV6 at 50.
	 */
	public static final int NETWORK_SETTINGS_END		= 999;

	/**
	 * Fully qualified class names are held as string literals, so the compiler does not check
	 * them. Renaming or moving one of these classes leaves the string stale until it is edited by
	 * hand.
	 */
	public static final String NETWORKSETTINGS1BEAN_FILE  = "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings1Bean";
	public static final String NETWORKSETTINGS2BEAN_FILE  = "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings2Bean";
    public static final String NETWORKSETTINGS25BEAN_FILE = "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings25Bean";
    public static final String NETWORKSETTINGS3BEAN_FILE  = "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings3Bean";
    public static final String NETWORKSETTINGS4BEAN_FILE  = "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings4Bean";
    public static final String NETWORKSETTINGS5BEAN_FILE  = "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings5Bean";
    public static final String NETWORKSETTINGS6BEAN_FILE  = "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings6Bean";
    /**
     * From step 9 onward, the class names add a descriptive word to the number: Firewall1,
     * Firewall2, FirewallModal, DNS and Suffix. The 25 constant names a class ending in 25Bean.
     */
    public static final String NETWORKSETTINGS9BEAN_FILE  = "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings9Firewall1Bean";
    public static final String NETWORKSETTINGS9ABEAN_FILE = "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings9Firewall2Bean";
    public static final String NETWORKSETTINGS9BBEAN_FILE = "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings9FirewallModalBean";
    public static final String NETWORKSETTINGS10BEAN_FILE = "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings10Bean";
    public static final String NETWORKSETTINGS11BEAN_FILE = "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings11DNSBean";
    public static final String NETWORKSETTINGS12BEAN_FILE = "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings12SuffixBean";
    public static final String NETWORKSETTINGSIPV6BEAN_FILE = "com.ibm.hsc.iw.tasks.networksettings.NetworkSettingsIPv6Bean";
    /**
     * The three adapter type codes are 0, 1 and 2, with 0 named unknown. Values outside 0 to 2
     * have no constant here.
     */
    public static final int LAN_ADAPTER_TYPE_UNKNOWN = 0;
    public static final int LAN_ADAPTER_TYPE_TOKENRING = 1;
    public static final int LAN_ADAPTER_TYPE_ETHERNET = 2;

    /**
     * A length bound of 250. For example, a description of 251 characters is one over it.
     */
    public static final int SYSTEM_DESCRIPTION_MAX_LENGTH = 250;

    /**
     * Display-style strings with spaces and mixed case, for seven settings: autodetection plus
     * half and full duplex at 10, 100 and 1000 Mbps. They are matched as exact strings, so any
     * change to spacing or case alters equality.
     */
    public static final String AUTODETECT                                   = "Autodetection";
    public static final String HD10                                         = "10Mbps Half Duplex";
    public static final String FD10                                         = "10Mbps Full Duplex";
    public static final String HD100                                        = "100Mbps Half Duplex";
    public static final String FD100                                        = "100Mbps Full Duplex";
    public static final String HD1000                                        = "1000Mbps Half Duplex";
    public static final String FD1000                                       = "1000Mbps Full Duplex";

    /**
     * The error and commit codes below are numeric strings, not ints. They are grouped by name
     * prefix and are not in numeric order. No two of the codes in this interface share a value, so
     * a new code needs checking against all of them.
     */
    public static final String NETWORKSETTINGS_1BEAN_SYSTEMNAME_ERROR                       = "1000";
    public static final String NETWORKSETTINGS_1BEAN_SYSTEMNAME_INVALID_ERROR               = "1018";
                                                                                   
    public static final String NETWORKSETTINGS_1BEAN_DOMAINNAME_INVALID_ERROR	             = "1022";
    public static final String NETWORKSETTINGS_1BEAN_SYSTEMDESCRIPTION_ERROR                = "1015";

    /**
     * The bean numbers in these constant names follow the step and bean constants above. 25
     * matches NETWORKSETTINGS25BEAN_FILE, and 5, 6, 9, 10, 11 and 12 match their beans.
     */
    public static final String NETWORKSETTINGS_25BEAN_MEDIASPEED_ERROR                		= "1028";

    public static final String NETWORKSETTINGS_5BEAN_ADDRESSANDMASK_ERROR                   	= "1082";
    public static final String NETWORKSETTINGS_5BEAN_ADDRESS_ERROR                          = "1083";
    public static final String NETWORKSETTINGS_5BEAN_MASK_ERROR                             = "1084";

    public static final String NETWORKSETTINGS_5BEAN_INTERFACEADDRESS_INVALID_ERROR         = "1049";
    public static final String NETWORKSETTINGS_5BEAN_NETWORKMASK_INVALID_ERROR              = "1050";
    public static final String NETWORKSETTINGS_6BEAN_GATEWAYADDRESS_INVALID_ERROR           = "1055";
                                                                                   
    public static final String NETWORKSETTINGS_9BEAN_CURRENTSELECTION_ALLOWINCOMING_INVALID_ERROR         =   "1085";
    public static final String NETWORKSETTINGS_9BEAN_CURRENTSELECTION_ALLOWINCOMINGBYIPADDRESS_INVALID_ERROR =   "1086";
    public static final String NETWORKSETTINGS_9BEAN_APPLICATIONSELECTION_REMOVE_INVALID_ERROR               =   "1087";
    public static final String NETWORKSETTINGS_9BEAN_HOSTREMOVE_INVALID_ERROR                                =   "1089";
    public static final String NETWORKSETTINGS_9BEAN_IPADDRESS_NETWORKMASK_INVALID_ERROR                     =   "1088";
                                                                                   
    public static final String NETWORKSETTINGS_10BEAN_CONFIG_YES_BUT_NONE_SELECTED          =   "1222";
                                                                                   
    public static final String NETWORKSETTINGS_11BEAN_SERVER_MISSING_ERROR                  =   "1091";
    public static final String NETWORKSETTINGS_11BEAN_SERVER_SELECTED_ERROR                 =   "1092";
    public static final String NETWORKSETTINGS_11BEAN_NO_DNS_ADDRESS_ERROR                  =   "1221";
    public static final String NETWORKSETTINGS_11BEAN_SERVER_ADDRESS_INVALID_ERROR          =   "1067";
                                                                                   
    public static final String NETWORKSETTINGS_12BEAN_SUFFIX_SELECTED_ERROR                 =   "1094";
    public static final String NETWORKSETTINGS_12BEAN_SUFFIX_MISSING_ERROR                  =   "1093";
    public static final String NETWORKSETTINGS_12BEAN_SUFFIX_NAME_INVALID_ERROR             =   "1068";
                                                                                   
    /**
     * Carries no bean number in its name, unlike the validation codes above it.
     */
    public static final String NETWORKSETTINGS_INTERNAL_PROCESSING_ERROR					=	"1001";


    /**
     * The COMMIT group starts here. Its codes fall in the 1002 to 1220 range, interleaved with the
     * validation codes, for example 1016 and 1017 sit between 1015 and 1018.
     */
    public static final String NETWORKSETTINGS_COMMIT_TITLE                                 =   "1002";
    public static final String NETWORKSETTINGS_COMMIT_NOTHING                               =   "1003";
                                                                                  
    public static final String NETWORKSETTINGS_COMMIT_SYSTEMNAME                            =   "1004";
    public static final String NETWORKSETTINGS_COMMIT_DOMAINNAME                            =   "1005";
    public static final String NETWORKSETTINGS_COMMIT_SYSTEMDESCRIPTION                     =   "1006";
                                                                                  
    public static final String NETWORKSETTINGS_COMMIT_LANADAPTERNAME                        =   "1007";
                                                                                  
    /**
     * Seven speed codes, 1008 through 1014, matching the count of the seven media speed strings
     * above. The code does not tie a given speed string to a given code.
     */
    public static final String NETWORKSETTINGS_COMMIT_SPEED_1                               =   "1008";
    public static final String NETWORKSETTINGS_COMMIT_SPEED_2                               =   "1009";
    public static final String NETWORKSETTINGS_COMMIT_SPEED_3                               =   "1010";
    public static final String NETWORKSETTINGS_COMMIT_SPEED_4                               =   "1011";
    public static final String NETWORKSETTINGS_COMMIT_SPEED_5                               =   "1012";
    public static final String NETWORKSETTINGS_COMMIT_SPEED_6                               =   "1013";
    public static final String NETWORKSETTINGS_COMMIT_SPEED_7                               =   "1014";
                                                                                  
    public static final String NETWORKSETTINGS_COMMIT_PRIVATE_NETWORK                       =   "1016";
    public static final String NETWORKSETTINGS_COMMIT_OPEN_NETWORK                          =   "1017";
                                                                                  
    public static final String NETWORKSETTINGS_COMMIT_DHCP_ENABLED                          =   "1036";
    public static final String NETWORKSETTINGS_COMMIT_DHCP_DISABLED                         =   "1037";
    public static final String NETWORKSETTINGS_COMMIT_DHCP_ADDRESS_RANGE                    =   "1038";
    public static final String NETWORKSETTINGS_COMMIT_DHCP_ADDRESS_RANGE1                   =   "1079";
    public static final String NETWORKSETTINGS_COMMIT_AUTOMATIC_IPADR                       =   "1047";
    public static final String NETWORKSETTINGS_COMMIT_SPECIFIED_IPADR                       =   "1048";
    public static final String NETWORKSETTINGS_COMMIT_SPECIFIED_IPADR_ERROR                 =   "1061";
    public static final String NETWORKSETTINGS_COMMIT_DHCP_SERVER_IPADR                     =   "1059";
    public static final String NETWORKSETTINGS_COMMIT_DEFAULT_GATEWAY                       =   "1058";
                                                                                  
    public static final String NETWORKSETTINGS_COMMIT_DNS_ENABLED                           =   "1063";
    public static final String NETWORKSETTINGS_COMMIT_DNS_DISABLED                          =   "1064";
    public static final String NETWORKSETTINGS_COMMIT_DNS_SEARCHORDER                       =   "1065";
    public static final String NETWORKSETTINGS_COMMIT_DNS_SEARCHORDER1                      =   "1066";
                                                                                  
    public static final String NETWORKSETTINGS_COMMIT_SUFFIX_SEARCHORDER                    =   "1069";
    public static final String NETWORKSETTINGS_COMMIT_SUFFIX_SEARCHORDER1                   =   "1070";
                                                                                  
    public static final String NETWORKSETTINGS_COMMIT_FIREWALL_CONFIGURED                   =   "1073";
    public static final String NETWORKSETTINGS_COMMIT_FIREWALL_APPLICATIONS                 =   "1076";
    public static final String NETWORKSETTINGS_COMMIT_FIREWALL_APPLICATIONS_ADD             =   "1077";
                                                                                  
    public static final String NETWORKSETTINGS_COMMIT_DEFAULT_GATEWAY_ERROR                 =   "1062";
    /**
     * Lacks the COMMIT prefix although it is placed among the commit codes. Its value, 1215, sits
     * next to the 1216 and 1218 commit codes.
     */
    public static final String NETWORKSETTINGS_GATEWAY_CONFLICT_ERROR						=	"1215";
    public static final String NETWORKSETTINGS_COMMIT_NEW_DEFAULT_GATEWAY					=	"1216";
    public static final String NETWORKSETTINGS_COMMIT_DEFAULT_GATEWAY_REMOVED               =   "1218";
    public static final String NETWORKSETTINGS_COMMIT_HOSTNAME_UPDATE                       =   "1219";
    public static final String NETWORKSETTINGS_COMMIT_FIREWALL_NO_APPLICATIONS              =   "1220";

    /**
     * The IPv6 codes start a separate 2000 series, apart from the 1000-range codes used by the
     * other beans.
     */
    public static final String NETWORKSETTINGS_IPV6BEAN_PREFIXLEN_INVALID_ERROR             =   "2000";
    public static final String NETWORKSETTINGS_IPV6BEAN_ADDRESS_INVALID_ERROR               =   "2001";



}
