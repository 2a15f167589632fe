/*
 * Shared constants for network topology: element, attribute and value names for the topology XML,
 * file paths of the saved topology and its DTD, numeric status codes, progress event IDs,
 * component names for the topology view, and ping settings. As interface fields they are
 * implicitly public, static and final, so a class can implement the interface to use them
 * unqualified. Renaming an element, attribute or value changes what is written to and expected in
 * the saved XML.
 */
package com.ibm.hsc.sfp.topology;

public interface NetworkTopologyConstants
{
	
	// XML element names
	
	public static final String ELEMENT_LOCAL_HMC = "local_hmc";
	/**
	 * These strings are the literal tags in the topology XML, so they must match the names
	 * declared in the DTD file below whenever that DTD is applied.
	 */
	public static final String ELEMENT_ETHERNET_PORT = "ethernet_port";
	public static final String ELEMENT_FACILITY = "facility";
	public static final String ELEMENT_MANAGED_SYSTEM = "managed_system";
	public static final String ELEMENT_FSP = "fsp";
	public static final String ELEMENT_LPAR = "lpar";
	public static final String ELEMENT_BPA = "bpa";
	public static final String ELEMENT_IB_SWITCH = "ib_switch";
	public static final String ELEMENT_REMOTE_HMC = "remote_hmc";
	public static final String ELEMENT_BPC = "bpc";
	
	// XML attribute names
	
	public static final String ATTRIBUTE_MTMS = "mtms";
	public static final String ATTRIBUTE_HOSTNAME = "hostname";
	public static final String ATTRIBUTE_STATUS = "status";
	public static final String ATTRIBUTE_STATUS_KEY = "status_key";
	public static final String ATTRIBUTE_STATUS_BUNDLE = "status_bundle";
	public static final String ATTRIBUTE_INTERFACE = "interface";
	public static final String ATTRIBUTE_IP_ADDRESS = "ip_address";
	public static final String ATTRIBUTE_IPV6_ADDRESS = "ipv6_address";
	public static final String ATTRIBUTE_LINK_SPEED = "link_speed";
	public static final String ATTRIBUTE_LINK_DETAILS = "link_details";
	public static final String ATTRIBUTE_LOCATION_CODE = "location_code";
	public static final String ATTRIBUTE_LPAR_NAME = "lpar_name";
	public static final String ATTRIBUTE_LPAR_ID = "lpar_id";
	public static final String ATTRIBUTE_CONNECTIVITY_STATUS = "connectivity_status";
	public static final String ATTRIBUTE_TYPE = "type";
	public static final String ATTRIBUTE_NAME = "name";
	
	// XML attribute values
	
	public static final String VALUE_ALL_NODES_OK = "all_nodes_ok";
	/**
	 * Three-way summary over a group of nodes: every node ok, a mix, or every node failed.
	 */
	public static final String VALUE_SOME_NODES_FAILED = "some_nodes_failed";
	public static final String VALUE_ALL_NODES_FAILED = "all_nodes_failed";
	
	public static final String VALUE_NO_LINK = "no_link";
	/**
	 * Link states range from no link through half duplex to full duplex.
	 */
	public static final String VALUE_HALF_DUPLEX_LINK = "half_duplex_link";
	public static final String VALUE_FULL_DUPLEX_LINK = "full_duplex_link";
	
	public static final String VALUE_OFFLINE = "offline";
	public static final String VALUE_ACTIVE = "active";
	public static final String VALUE_ON = "on";
	public static final String VALUE_OFF = "off";
	public static final String VALUE_ONLINE = "online";
	/**
	 * This is the string "unknown"; STATUS_UNKNOWN below is the separate int -1.
	 */
	public static final String VALUE_UNKNOWN = "unknown";
	
	public static final String VALUE_PRIMARY = "primary";
	/**
	 * Role pairs: primary and secondary, and side A and side B.
	 */
	public static final String VALUE_SECONDARY = "secondary";	
	public static final String VALUE_SIDE_A = "side_a";
	public static final String VALUE_SIDE_B = "side_b";
	
	public static final String SAVED_TOPOLOGY_XML = "/opt/hsc/data/topology/saved_topology.xml";
	/**
	 * The saved XML and the DTD both sit in this directory, but each path is a separate literal,
	 * so moving the directory means changing all three.
	 */
	public static final String SAVED_TOPOLOGY_DIR = "/opt/hsc/data/topology/";
	public static final String NETWORK_TOPOLOGY_DTD = "/opt/hsc/data/topology/NetworkTopology.dtd";
	
	// Status values
	
	public static final int STATUS_OK = 0;
	/**
	 * Int codes: 0 for success, 1 for failure and -1 when not known; these are separate from the
	 * string status values above.
	 */
	public static final int STATUS_FAIL = 1;
	public static final int STATUS_UNKNOWN = -1;
	
	// Event IDs

	public static final int EVENT_ID_UNINITIALIZED = -1;
	/**
	 * IDs for successive stages of building the tree, one per node kind, followed by 10 and 20 for
	 * tree and status completion. Values 7 to 9 and 11 to 19 are unassigned.
	 */
	public static final int EVENT_ID_CREATED_LOCAL_HMC = 1;
	public static final int EVENT_ID_CREATED_ETHERNET_PORTS = 2;
	public static final int EVENT_ID_CREATED_FACILITIES = 3;
	public static final int EVENT_ID_CREATED_MANAGED_SYSTEMS = 4;
	public static final int EVENT_ID_CREATED_LPARS = 5;
	public static final int EVENT_ID_CREATED_REMOTE_HMCS = 6;
	public static final int EVENT_ID_TREE_STRUCTURE_COMPLETE = 10;
	public static final int EVENT_ID_STATUS_COMPLETE = 20;

	// Names of tree, string, and buttons
	
	public static final String CURRENT_TREE_NAME = "CurrentTopologyTree";
	public static final String SAVED_TREE_NAME = "SavedTopologyTree";
	public static final String CURRENT_ATTRIBUTES_NAME = "CurrentTopologyString";
	public static final String SAVED_ATTRIBUTES_NAME = "SavedTopologyString";
	public static final String SAVE_BUTTON = "SaveButton";
	public static final String REFRESH_BUTTON = "RefreshButton";
	public static final String EXIT_BUTTON = "ExitButton";
	public static final String HELP_BUTTON = "HelpButton";
	/**
	 * The ping buttons use the generic component names Button1 and Button2, not names that match
	 * their constants.
	 */
	public static final String PING_CURRENT_BUTTON = "Button1";
	public static final String PING_SAVED_BUTTON = "Button2";
	public static final String TIMESTAMP_NAME = "Timestamp";
	public static final String BUTTON_KEY = "TopoButtonName";
	public static final String NODE_KEY = "TopoNode";
	
	// Node ping timeout and packet count
	
	public static final int NODE_PING_TIMEOUT = 10;
	public static final int NODE_PING_NUM_PACKETS = 5; // 5 packets
	
}
