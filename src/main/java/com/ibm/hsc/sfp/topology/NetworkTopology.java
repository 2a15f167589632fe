package com.ibm.hsc.sfp.topology;

import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.util.MalformedXMLException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Discovers the network topology as seen from the local HMC (ethernet ports,
 * facilities, managed systems, LPARs, BPAs and remote HMCs) and loads or saves
 * it as XML.
 */
@SuppressWarnings("unchecked")
public class NetworkTopology implements Serializable, NetworkTopologyConstants {

	private static final String TRACE_MASKT = "JSNTOPOT";
	private static final String TRACE_MASKF = "JSNTOPOF";
	@SuppressWarnings("unused")
	private static final String TRACE_MASKD = "JSNTOPOD";
	
	private static final String OS_MOVE_CMD = "topologyUtil";
	private static final String OS_MOVE_CMD_OPTIONS = "-s";
	private static final String IFCONFIG_CMD = "/sbin/ifconfig";
	private static final String ETHTOOL_CMD = "topologyUtil";
	private static final String ETHTOOL_OPTIONS = "-e";
	private static final String HOSTNAME_CMD = "/bin/hostname";
	private static final String LSHMC_CMD = "/opt/hsc/bin/lshmc -v";
	private static final String FACILITY_MANAGED_SYS_0 = "managedSystem0MTMS";
	private static final String FACILITY_MANAGED_SYS_1 = "managedSystem1MTMS";
	private static final String SEPARATOR = ":";
	private static final String LIST_RMC_RESOURCES_CMD = "/usr/bin/lsrsrc -D " + SEPARATOR + " ";
	private static final String LIST_FACILITIES_CMD = LIST_RMC_RESOURCES_CMD + 
	/* resource class */"IBM.EssStorageFacility " +
	/* attributes */ "storageFacilityMTMS " + FACILITY_MANAGED_SYS_0 + " " + FACILITY_MANAGED_SYS_1; 

	private static final String LIST_MANAGED_NODES_CMD = LIST_RMC_RESOURCES_CMD + 
	/* resource class */"IBM.ManagedNode " +
	/* attributes */ "UniversalId LParID HWModel HWSerialNum Hostname ConnectivityIPAddrs";

	private static final String LIST_NETWORK_INTERFACES_CMD = LIST_RMC_RESOURCES_CMD + 
	/* resource class */"IBM.MNNetworkInterface " +
	/* attributes */ "UniversalId IPAddress Status";

	private static final String LSSYSCFG_CMD = "/opt/hsc/bin/lssyscfg";
	private static final String LIST_MANAGED_SYS_OPTIONS = "-r sys -F name:type_model:serial_num:ipaddr:ipaddr_secondary:state";
	private static final String LIST_FRAME_OPTIONS = "-r frame -F name:ipaddr_a:ipaddr_b:type_model:serial_num:state";
	
	private static final String PING4_CMD = "/bin/ping ";
	private static final String PING6_CMD = "/bin/ping6 ";
	
	private static final int PING_DISCOVERY_TIMEOUT = 3;
	private static final int PING_DISCOVERY_PACKETS = 1;
	
	private static final String FSP_LOCATION_PREFIX = "U7879.00";
	private static final String FSP_LOCATION_SUFFIX = "-P1-C8";
	private static final String FSP_ENCLOSURE_NUMBER = "1";
	
	private static final String BPC_LOCATION_PREFIX = "U";
	private static final String BPC_LOCATION_SIDE_A_SUFFIX = "-P1-C4";
	private static final String BPC_LOCATION_SIDE_B_SUFFIX = "-P2-C4";
	
	private static final String CEC_BUNDLE_NAME = "com.ibm.hsc.common.bundles.CECBundle";
	private static ResourceBundle US_CEC_BUNDLE = null;
	private static HashMap CEC_BUNDLE_MAP = null;
	
	final public static short PROTOCOL_IPV4 = 4;
	final public static short PROTOCOL_IPV6 = 6;
	final public static short PROTOCOL_UNKNOWN = -1;

	public static void main(String[] args) {
		try {
			if(args == null || args.length == 0) {
				NetworkTopology nt = NetworkTopology.getCurrentTopology(new NetworkTopologyListener() {
					public void topologyChanged(NetworkTopologyEvent e) {
						System.out.println("topologyChanged() event id is " + e.getEventId());
					}
				});
				System.out.println(nt);
				NetworkTopology.saveTopology(nt);
			} else {
				if(args[0].trim().equals("LOAD")) {
					NetworkTopology nt = NetworkTopology.getSavedTopology();
					System.out.println(nt);
					NetworkTopology.saveTopology(nt);
				} else {
					// Any other first argument is taken as the path of an XML file to load.
					NetworkTopology nt = new NetworkTopology(args[0]);
					System.out.println(nt);
					NetworkTopology.saveTopology(nt);
				}
			}
		} catch(MalformedXMLException e) {
			e.printStackTrace();
		} catch(Throwable t) {
			t.printStackTrace();
		}
	}

	public static NetworkTopology getCurrentTopology() {
		return getCurrentTopology(null);
	}
	
	public static NetworkTopology getCurrentTopology(NetworkTopologyListener l) {
		Trace.trace(TRACE_MASKT, "-> NetworkTopology.getCurrentTopology() listener is " + l);
		NetworkTopology nt = new NetworkTopology();
		EventThread et = null;
		try {
			if(l != null) {
				et = new EventThread(l);
				et.start();
			}
			nt.discoverTopology(et);
		} finally {
			// Stopping and joining before returning makes every queued event reach the listener
			// before the caller gets the topology. An interrupt during the join is ignored.
			if(et != null) {
				et.stopRunning();
				try {
					et.join();
				} catch (InterruptedException e1) {
					;
				}
			}
		}
		Trace.trace(TRACE_MASKT, "<- NetworkTopology.getCurrentTopology()");
		return nt;
	}
	
	public static synchronized NetworkTopology getSavedTopology() {
		Trace.trace(TRACE_MASKT, "-> NetworkTopology.getSavedTopology()");
		NetworkTopology nt = null;
		try {
			// Returns null, rather than throwing, when the saved file cannot be parsed.
			nt = new NetworkTopology("/opt/hsc/data/topology/saved_topology.xml");
		} catch(MalformedXMLException e) {
			// if we can't parse it, return null
		}
		Trace.trace(TRACE_MASKT, "<- NetworkTopology.getSavedTopology()");
		return nt;
	}
	
	public static synchronized void saveTopology(NetworkTopology nt) throws IOException {
		Trace.trace(TRACE_MASKT, "-> NetworkTopology.saveTopology()");
		File tFile = null;
		BufferedWriter bw = null;
		try {
			// The XML is written to a temp file and moved into place by a command run as root with
			// option "-s". Readers therefore see either the old file or the complete new one.
			tFile = File.createTempFile(TRACE_MASKT, null);
			bw = new BufferedWriter(new FileWriter(tFile));
			bw.write(nt.toXML());
			// the file must be complete on disk before it is moved
			bw.flush();
			int rc = NetworkTopology.executeCommand(OS_MOVE_CMD,
					new String[] { OS_MOVE_CMD_OPTIONS, tFile.getCanonicalPath() },
					null, null, true);
			File lmFile = new File("/opt/hsc/data/topology/saved_topology.xml");
			// The timestamp is read from the target file even when the move failed, so it can
			// reflect the previous save.
			nt.setLastSavedTimestamp(lmFile.lastModified());
			if(rc != 0) {
				throw new IOException("NetworkTopology.saveTopology() bad return code moving XML from temp dir: " + rc);
			}
		} catch(IOException e) {
			throw e;
		} finally {
			if(bw != null) {
				bw.close();
			}
			// The move may already have removed the temp file, hence the existence check.
			if(tFile != null && tFile.exists()) {
				tFile.delete();
			}
		}
		Trace.trace(TRACE_MASKT, "<- NetworkTopology.saveTopology()");
	}

	private NetworkTopologyNode rootTopologyNode = null;
	/**
	 * Stays -1 for topologies that were discovered and not yet saved or loaded.
	 */
	private long timestamp = -1;
	
	private static class CumulativeStatus {
		private boolean allOK = true;
		private boolean anyOK = false;
		public void collectChildrenStatus(NetworkTopologyNode n, boolean recurisve) {
			NetworkTopologyNode[] children = n.getChildren();
			if(children != null) {
				for(int i = 0; i < children.length; i++) {
					NetworkTopologyNode child = children[i];
					int status = child.getEvaluatedStatus();
					// Only an evaluated status of 0 counts as success.
					boolean success = status == 0;
					allOK = allOK && success;
					anyOK = anyOK || success;
					if(recurisve) {
						collectChildrenStatus(child, true);
					}
				}
			}
		}
		public String getCumulativeStatusString() {
			// Also "all_nodes_ok" when there are no children, since allOK starts true.
			return allOK ? "all_nodes_ok" : anyOK ? "some_nodes_failed" : "all_nodes_failed";
		}
	}
	
	private static class EventThread extends Thread {
		private boolean keepRunning = true;
		private LinkedList eventQueue = new LinkedList();
		private NetworkTopologyListener l = null;
		public EventThread(NetworkTopologyListener l) {
			super("NetworkTopology-EventThread");
			this.l = l;
		}
		public void run() {
			NetworkTopologyEvent e;
			while(keepRunning) {
				e = null;
				synchronized(this) {
					// The loop re-checks after each wake-up, so an interrupt or a spurious wake-up
					// with an empty queue just waits again.
					while(eventQueue.size() == 0 && keepRunning) {
						try {
							wait();
						} catch (InterruptedException e1) {
							;
						}
					}
					if(eventQueue.size() > 0) {
						e = (NetworkTopologyEvent) eventQueue.removeFirst();
					}
				}
				if(e != null) {
					l.topologyChanged(e);
				}
			}
			// drain the queue until it is empty
			while(eventQueue.size() > 0) {
				l.topologyChanged((NetworkTopologyEvent) eventQueue.removeFirst());
			}
		}
		/**
		 * Synchronized with run's wait block, so notify wakes the consumer only after the event is
		 * in the queue.
		 */
		public synchronized void add(NetworkTopologyEvent e) {
			if(keepRunning) {
				eventQueue.add(e);
				notify();
			}
		}
		public synchronized void stopRunning() {
			keepRunning = false;
			notify();
		}
	}
	
	/**
	 * <p>Creates a NetworkTopology instance.</p>
	 */
	NetworkTopology() {
		;
	}
	
	/**
	 * Allows calling code to create a NetworkTopology from an XML
	 * document.
	 * @param filename An absolute path for a file.
	 * @throws MalformedXMLException if there is a problem parsing the XML.
	 */
	public NetworkTopology(String filename) throws MalformedXMLException {
		File xmlFile = new File(filename);
		NetworkTopologyParser.parseXML(xmlFile, this);
		// File.lastModified gives 0 when the file does not exist.
		this.setLastSavedTimestamp(xmlFile.lastModified());
	}
	
	/**
	 * <p>Returns the root node of the topology.</p>
	 * @return the root node.
	 */
	public NetworkTopologyNode getRoot() {
		return rootTopologyNode;
	}
	
	/**
	 * <p>Sets the root node of the topology.</p>
	 * <B>Package-private.</B>
	 * @param rootTopologyNode The root node.
	 */
	void setRoot(NetworkTopologyNode rootTopologyNode) {
		this.rootTopologyNode = rootTopologyNode;
	}

	/**
	 * <p>Returns true if the supplied node represents an Ethernet port that
	 * is probably valid for the purposes of pinging potential internal network peers.
	 * @param n An Ethernet port node.
	 * @return true if so, false if not.
	 */
	private static boolean isUsablePort(NetworkTopologyNode n) {
		// Usable means an ethernet port with an interface name and an address that is not
		// "unknown", loopback or wildcard. Only such ports are passed to ping with -I.
		if(n != null && "ethernet_port".equals(n.getElementName())) {
			String interfaceName = n.getAttribute("interface");
			String ip = n.getAttribute("ip_address");
			return interfaceName != null && interfaceName.length() > 0 && 
				!"unknown".equals(ip) && !"127.0.0.1".equals(ip) && !"0.0.0.0".equals(ip);
		}
		return false;
	}
	
	/**
	 * <p>Discovers the hardware topology.
	 * @param et An EventThread instance that will send events when aspects
	 * 			 of the topology have been discovered.
	 */
	private void discoverTopology(EventThread et) {
		Trace.trace(TRACE_MASKT, "-> NetworkTopology.discoverTopology()");
		// The local HMC node is created first and gets its ports as children only after discovery.
		NetworkTopologyNode localHMC = createLocalHMCNode();
		if(et != null) et.add(new NetworkTopologyEvent(this, 1));

		NetworkTopologyNode[] portNodes = createEthernetPortNodes();
		if(et != null) et.add(new NetworkTopologyEvent(this, 2));

		NetworkTopologyNode[] facilities = createFacilities();  // returns an empty array in the nothing-found case
		// Event 3 is sent only when facilities were found; the other events are always sent.
		if(et != null && facilities.length > 0) et.add(new NetworkTopologyEvent(this, 3));

		NetworkTopologyNode[] systems = createManagedSystems();
		if(et != null) et.add(new NetworkTopologyEvent(this, 4));

		// LPAR nodes are attached inside these calls, under their systems and under ports, before
		// the ports are put under the local HMC.
		createLPARs(systems, portNodes);
		createBPAs(portNodes);

		if(et != null) et.add(new NetworkTopologyEvent(this, 5));

		// now start connecting and creating the topology graph
		// map all discovered ethernet ports under the local HMC node
		for(int i = 0; i < portNodes.length; i++) {
			localHMC.addChild(portNodes[i]);
		}
		if(facilities.length > 0) {
			// map all discovered systems under the facilities they map
			for(int j = 0; j < facilities.length; j++) {
				NetworkTopologyNode facility = facilities[j];
				for(int i = 0; i < systems.length; i++) {
					NetworkTopologyNode system = systems[i];
					String mtms = system.getAttribute("mtms");
					// The system's mtms is never null because buildMTMS substitutes placeholders.
					if(mtms.equals(facility.getUserData(FACILITY_MANAGED_SYS_0)) ||
					   mtms.equals(facility.getUserData(FACILITY_MANAGED_SYS_1))) {
						facility.addChild(system);
					}
				}
				// now find the port for each facility that has had systems added under it
				if(!facility.isTerminal()) {
					boolean mapped = false;
					NetworkTopologyNode[] eSystems = facility.getChildren();
					// we take the ip address of each FSP we list under a facility and try to
					// ping it from one of our ports
					for(int k = 0; k < eSystems.length && !mapped; k++) {
						String ipA = (String) eSystems[k].getUserData("ip_address");
						if(ipA != null) {
							for(int i = 0; i < portNodes.length && !mapped; i++) {
								NetworkTopologyNode portNode = portNodes[i];
								if(!isUsablePort(portNode)) {
									continue;
								}
								String interfaceName = portNode.getAttribute("interface");
								if(NetworkTopology.ping(ipA, PING_DISCOVERY_TIMEOUT, PING_DISCOVERY_PACKETS, interfaceName, null)) {
									portNode.addChild(facility);
									mapped = true;
								}
							}
						}
					}
	
					// if we have not mapped it, we go thru the ips listed and the netmasks on the
					// ports and map the facilities under the ethernet port
					if(!mapped) {
						for(int k = 0; k < eSystems.length && !mapped; k++) {
							String ipA = (String) eSystems[k].getUserData("ip_address");
							if(ipA != null) {
								for(int i = 0; i < portNodes.length && !mapped; i++) {
									NetworkTopologyNode e = portNodes[i];
									String netmask = e.getAttribute("ip_address");
									// Matches the port's own address, despite the variable name,
									// against the FSP address on the first two parts.
									if(netmask != null && netmask.length() > 0 && maskAddress(netmask, ipA)) {
										e.addChild(facility);
										mapped = true;
									}
								}
							}
						}
					}
	
				} // else no CEC mapped to that facility - no children
			} // for each facility
		} else {
			// map managed systems without facilities under ports now
			for(int i = 0; i < systems.length; i++) {
				NetworkTopologyNode s = systems[i];
				// each system will have an ip address (FSP address) set on it
				String ipA = (String) s.getUserData("ip_address");
				// A system whose address is null is left without a port. Here the address is the
				// primary FSP address, or "unknown" if lssyscfg gave none.
				if(ipA != null) {
					boolean mapped = false;
					for(int j = 0; j < portNodes.length && !mapped; j++) {
						NetworkTopologyNode e = portNodes[j];
						if(!isUsablePort(e)) {
							continue;
						}
						String interfaceName = e.getAttribute("interface");
						if(NetworkTopology.ping(ipA, PING_DISCOVERY_TIMEOUT, PING_DISCOVERY_PACKETS, interfaceName, null)) {
							e.addChild(s);
							mapped = true;
						}
					}
					// if we haven't mapped it under a port yet, go thru port netmasks to see if it maps now
					if(!mapped) {
						for(int j = 0; j < portNodes.length && !mapped; j++) {
							NetworkTopologyNode e = portNodes[j];
							String portAddress = e.getAttribute("ip_address");
							if(portAddress != null && portAddress.length() > 0 && maskAddress(portAddress, ipA)) {
								e.addChild(s);
								mapped = true;
							}
						}
					}
				} // else leave stray
			} // for each system
		} // else leave CECs stray

		// create any HMCs we can see and connect them to the porst
		createRemoteHMCs(portNodes, localHMC.getAttribute("hostname"));
		if(et != null) et.add(new NetworkTopologyEvent(this, 6));
		// connect the systems, facilities and HMC node and set them as the instance data heirarchy
		this.setRoot(localHMC);
		if(et != null) et.add(new NetworkTopologyEvent(this, 10));
		// evaluate all the status collections
		CumulativeStatus cs = new CumulativeStatus();
		// starting with the loca hmc node, collect the status of all its children recursively
		cs.collectChildrenStatus(localHMC, true);
		// set the cumulative status of the local hmc node
		localHMC.setAttribute("status", cs.getCumulativeStatusString());
		if(et != null) et.add(new NetworkTopologyEvent(this, 20));
		// Discovery events end with 20, after the root is set and the status is computed.
		Trace.trace(TRACE_MASKT, "-> NetworkTopology.discoverTopology()");
	}
	
	public String toString() {
		return toXML();
	}
	
	public String toXML() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\"?>");
		sb.append('\n');
		sb.append("<!DOCTYPE local_hmc SYSTEM \"");
		sb.append("/opt/hsc/data/topology/NetworkTopology.dtd");
		sb.append("\">\n");
		if(getRoot() != null) {
			sb.append(getRoot().toXML());
		}
		return sb.toString();
	}

	private void setLastSavedTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	/**
	 * Returns the last-modified timestamp of the saved topology 
	 * file as it existed when this object was created.
	 * @return Millisecond timestamp of file's last-modified time
	 * when this object was created.
	 */
	public long getLastSavedTimestamp() {
		return timestamp;
	}

	/**
	 * Execute a platform dependent OS command.  Tracks the executed command and 
	 * returns the exit value.
	 * @param final_command The command to execute.
	 * @param out A StringBuffer in which to store the command's StdOut.  May be <code>null</code>.
	 * @param err A StringBuffer in which to store the command's StdErr.  May be <code>null</code>.
	 * @return int The return code from the command.
	 * @throws IOException if there is a problem executing the command.
	 */
	public static int executeCommand(String final_command, StringBuffer out, StringBuffer err) throws IOException {
		return NetworkTopology.executeCommand(final_command, null, out, err, false);
	}

	/**
	 * Execute a platform dependent OS command.  Tracks the executed command and 
	 * returns the exit value.
	 * @param final_command The command to execute.
	 * @param out A StringBuffer in which to store the command's StdOut.  May be <code>null</code>.
	 * @return int The return code from the command.
	 * @throws IOException if there is a problem executing the command.
	 */
	private static int executeCommand(String final_command, StringBuffer out) throws IOException {
		return NetworkTopology.executeCommand(final_command, null, out, null);
	}

	/**
	 * Execute a platform dependent OS command.  Tracks the executed command and 
	 * returns the exit value.
	 * @param final_command The command to execute.
	 * @param final_command_args Additional arguments for the command.  May be <code>null</code>.
	 * @param out A StringBuffer in which to store the command's StdOut.  May be <code>null</code>.
	 * @param err A StringBuffer in which to store the command's StdErr.  May be <code>null</code>.
	 * @return int The return code from the command.
	 * @throws IOException if there is a problem executing the command.
	 * @see NetworkTopology#executeCommand(String, String[], StringBuffer, StringBuffer, boolean)
	 * @see Command
	 */
	private static int executeCommand(String final_command, 
								   String[] final_command_args,
								   StringBuffer out, StringBuffer err) throws IOException {
		return NetworkTopology.executeCommand(final_command, final_command_args, out, err, false);
	}
	
	/**
	 * Execute a platform dependent OS command.  Tracks the executed command and 
	 * returns the exit value.
	 * @param final_command The command to execute.
	 * @param final_command_args Additional arguments for the command.  May be <code>null</code>.
	 * @param out A StringBuffer in which to store the command's StdOut.  May be <code>null</code>.
	 * @param err A StringBuffer in which to store the command's StdErr.  May be <code>null</code>.
	 * @param runAsRoot if true, the command will be run as root.
	 * @return int The return code from the command.
	 * @throws IOException if there is a problem executing the command.
	 * @see Command
	 */
	private static int executeCommand(String final_command, 
			   String[] final_command_args,
			   StringBuffer out, StringBuffer err, 
			   boolean runAsRoot) throws IOException {
		String[] commandResults = null;
		CommandResult r = null;
		try {
			Trace.trace(TRACE_MASKF, "NetworkTopology.executeCommand() issuing command: " + final_command);
			// create the full command line by appending the arguments to the command.
			if (final_command_args != null && final_command_args.length != 0){
				commandResults = new String[final_command_args.length + 1];
				commandResults[0] = final_command;
				for (int i = 0; i < final_command_args.length; i++){
					commandResults[i+1] = final_command_args[i];
					Trace.trace(TRACE_MASKF,
							"NetworkTopology.executeCommand() adding argument: " + final_command_args[i]);
				}
				if(runAsRoot) {
					r = Command.execAsRoot(commandResults);
				} else {
					r = Command.exec(commandResults);
				}
			}else{
				if(runAsRoot) {
					r = Command.execAsRoot(final_command);
				} else {
					r = Command.exec(final_command);
				}
			}
		} catch(CommandException ce) {
			Trace.trace(TRACE_MASKF, "NetworkTopology.executeCommand() CommandException: " + ce);
			throw new IOException(ce.toString());
		}
		// r is never null here, because every branch above either assigns it or throws an
		// IOException.
		final int rc = r.getExitValue();
		Trace.trace(TRACE_MASKF, "NetworkTopology.executeCommand()" + 
				" The command, " + final_command + 
				", returned with an rc of " + rc + ".");
		if(out != null) {
			int len = out.length();
			out.append(r.getStdOut());
			// The buffer's earlier contents are deleted after the new output is appended, so a
			// caller's default such as "unknown" survives only when the command throws; an empty
			// output leaves the buffer empty.
			out.delete(0, len);
		}
		if(err != null) {
			int len = err.length();
			err.append(r.getStdErr());
			err.delete(0, len);
		}
		return rc;
	}

	/**
	 * <p>Creates the local HMC node, not yet mapped to any ports.</p>
	 * @return The local HMC node.
	 */
	private static NetworkTopologyNode createLocalHMCNode() {
		Trace.trace(TRACE_MASKT, "-> NetworkTopology.createLocalHMCNode()");
		NetworkTopologyNode n = new NetworkTopologyNode("local_hmc");
		StringBuffer sb = new StringBuffer("unknown");
		try {
			NetworkTopology.executeCommand(HOSTNAME_CMD, sb);
		} catch (IOException e) {
			; // nothing - it is already unknown
		}
		String hostname = sb.toString().trim();
		n.setAttribute("hostname", hostname);
		
		// get MTMS
		String mtms = null;
		String sn = null;
		try {
			sb = new StringBuffer();
			int rc = NetworkTopology.executeCommand(LSHMC_CMD, sb);
			if(rc == 0) {
				StringTokenizer st = new StringTokenizer(sb.toString());
				while((mtms == null || sn == null) && st.hasMoreTokens()) {
					String token = st.nextToken();
					// get the t/m
					if(mtms == null && token.startsWith("*TM") && st.hasMoreTokens()) {
						mtms = st.nextToken();
					} else if(sn == null && token.startsWith("*SE") && st.hasMoreTokens()) {
						sn = st.nextToken();
					}
				}
			}
		} catch (IOException e) {
			; // nothing - it is already unknown
		}
		n.setAttribute("mtms", buildMTMS(mtms, sn));
		n.setAttribute("status", "unknown");
		Trace.trace(TRACE_MASKT, "<- NetworkTopology.createLocalHMCNode() for " + hostname);
		return n;
	}
	
	/**
	 * <p>Creates lightweight POJO representations of the ethernet ports.</p>
	 * @return An array of ethernet ports on this system.
	 */
	private static NetworkTopologyNode[] createEthernetPortNodes() {
		// On AIX the port list comes from a different ifconfig format.
		if("AIX".equals(System.getProperty("os.name"))) {
			return createEthernetPortNodesForAIX();
		}
		Trace.trace(TRACE_MASKT, "-> NetworkTopology.createEthernetPortNodes()");
		ArrayList nodes = new ArrayList();
		StringBuffer sb = new StringBuffer();
		try {
			NetworkTopology.executeCommand(IFCONFIG_CMD, sb);
		} catch (IOException e1) {
			; // nothing - we will parse what we have anyway
		}

		StringTokenizer st = new StringTokenizer(sb.toString(), "\n");
		while(st.hasMoreTokens()) {
			String line = st.nextToken();
			// Only interfaces whose names start with "eth" become port nodes. Each is expected to
			// be followed by at least one more line.
			if(line.startsWith("eth")) {
				// we have the first line of an interface
				NetworkTopologyNode n = new NetworkTopologyNode("ethernet_port");
				StringTokenizer inner = new StringTokenizer(line);
				String interfaceName = inner.nextToken();
				n.setAttribute("interface", interfaceName);
				line = st.nextToken();  // the second line of an intereface
				String ipAddr = "unknown";
				// get the IPv4 address
				int index = line.indexOf("inet addr:");
				// If there is no "inet addr:" the address stays "unknown", and a later IPv6
				// address may replace it.
				if(index > -1) {
					ipAddr = line.substring(index + "inet addr:".length());
					int j = ipAddr.indexOf(" ");
					if(j > 0) {
						ipAddr = ipAddr.substring(0, ipAddr.indexOf(" "));
						ipAddr = ipAddr.trim();
					}
				}
				Trace.trace(TRACE_MASKF, "createEthernetPortNodes() setting ipaddr " + ipAddr +
						    " for " + interfaceName);
				n.setAttribute("ip_address", ipAddr);

				// get the IPv6 Address
				StringTokenizer localInner;
				int index6;
				String temp;
				// keep all the IPv6 addresses of this port; one of them becomes the
				// port address below if it has no IPv4 address
				ArrayList ipv6addrs = new ArrayList();
				// The first "inet6 addr:" may be on the second line or the line after it.
				if(line.indexOf("inet6 addr:") == -1 && st.hasMoreTokens()) {
					line = st.nextToken();
				}
				while((index6 = line.indexOf("inet6 addr:")) > -1) {
					temp = line.substring(index6 + "inet6 addr:".length());
					localInner = new StringTokenizer(temp.trim());
					String ipv6Address = null;
					String scopeRaw = null;
					if(localInner.hasMoreTokens()) {
						ipv6Address = localInner.nextToken();  // the first token is the 1st address
						if(localInner.hasMoreTokens()) {
							scopeRaw = localInner.nextToken();
						}
					}
					if(ipv6Address != null) {
						// The prefix length is stripped for the stored address, while the
						// displayed attribute keeps the raw text plus scope.
						ipv6addrs.add(trimIPv6Slash(ipv6Address));
						// if there is a scope token, append the scope to the displayed address
						if(scopeRaw != null) {
							int scopeIndex = scopeRaw.indexOf("Scope:");
							if(scopeIndex > -1) {
								String scope = scopeRaw.substring(scopeIndex + "Scope:".length()).trim();
								ipv6Address = ipv6Address + " (" + scope + ")";
							} // else ??? unknown data format - we can handle it
						}
					} // else ??? unknown data format - we can handle it
					String appendTo = n.getAttribute("ipv6_address");
					if(appendTo == null) {
						n.setAttribute("ipv6_address", "\n\t" + ipv6Address);
					} else {
						n.setAttribute("ipv6_address", appendTo + "\n\t" + ipv6Address);
					}
					// Stops at the first line without "inet6 addr:"; that line is then skipped by
					// the outer loop, not re-examined.
					if(st.hasMoreTokens()) {
						line = st.nextToken();  // hopefully the next IPv6 address if it exists
					} else {
						break;
					}
				} 
				
				// IPv6 is used as the port address only when no IPv4 address was found. A global
				// address is preferred, and the first address is the fallback.
				if("unknown".equals(ipAddr) && !ipv6addrs.isEmpty()) {
					Trace.trace(TRACE_MASKF, "createEthernetPortNodes()" +
							       " found no IPv4 but at least one IPv6 for " + interfaceName);
					String setAsIpAddress = (String) ipv6addrs.get(0);  // use the first as a failsafe
					// try to find one that is NOT fe8, fe9, fea or feb
					for(int k = 0; k < ipv6addrs.size(); k++) {
						String thisAddr = (String) ipv6addrs.get(k);
						if(!isLinkLocal(thisAddr)) {
							setAsIpAddress = thisAddr;  // we found one better
							break;
						}
					}
					// if it is link local we have to append the interface to it
					if(isLinkLocal(setAsIpAddress)) {
						// For example, "fe80::1" on eth0 becomes "fe80::1%eth0" so that ping can
						// route it.
						setAsIpAddress = setAsIpAddress + "%" + interfaceName;
					}
					Trace.trace(TRACE_MASKF, "createEthernetPortNodes() setting ipaddr " + setAsIpAddress +
						    " for " + interfaceName);
					n.setAttribute("ip_address", setAsIpAddress);
				}
				
				// extract network device status for this port.
				StringBuffer netDeviceStatus = new StringBuffer("unknown");
				try {
					NetworkTopology.executeCommand(ETHTOOL_CMD, 
							new String[]{ETHTOOL_OPTIONS, interfaceName}, netDeviceStatus, null, true);
				} catch (IOException e) {
					; // nothing - it is already unknown
				}
				String netDeviceStatusString = netDeviceStatus.toString();
				n.setAttribute("link_details", netDeviceStatusString);
				// extract link speed. (e.g. 1000Mb/s)
				String linkSpeed = "unknown";				
				int speedindex = netDeviceStatusString.indexOf("Speed:");
				if(speedindex > -1) {
					String speedString = netDeviceStatusString.substring(speedindex + "Speed:".length());
					int index2 = speedString.indexOf("\n");
					if(index2 > 0) {
						speedString = speedString.substring(0,index2);
					}
					linkSpeed = speedString.trim();
				}
				n.setAttribute("link_speed", linkSpeed);
				
				// extract link status.
				String eplinkStatus = "no_link";
				String linkDetectedString = "no";
				int ldeindex = netDeviceStatusString.indexOf("Link detected:");
				if( ldeindex > -1) {
					String ldString = netDeviceStatusString.substring(ldeindex + "Link detected:".length());
					int index3 = ldString.indexOf("\n");
					if(index3 > 0) {
						ldString = ldString.substring(0,index3);
					}
					linkDetectedString = ldString.trim();
				} 
				// Only a detected link yields a duplex status; anything other than "full" counts
				// as half duplex.
				if (linkDetectedString.equalsIgnoreCase("yes")) {
					String duplexString="";
					int duplexindex = netDeviceStatusString.indexOf("Duplex:");
					if(duplexindex > -1) {
						String duplexStr = netDeviceStatusString.substring(duplexindex + "Duplex:".length());
						int index4 = duplexStr.indexOf("\n");
						if(index4 > 0) {
							duplexStr = duplexStr.substring(0,index4);
						}
						duplexString = duplexStr.trim();
					} 
					if (duplexString.equalsIgnoreCase("full")) {
						eplinkStatus = "full_duplex_link";
					} else {
						eplinkStatus = "half_duplex_link";
					}
				}
				n.setAttribute("status", eplinkStatus);
				
				Trace.trace(TRACE_MASKF, "NetworkTopology.createEthernetPortNodes() adding port: " + interfaceName);
				nodes.add(n);
			} // else we ignore the interface
		}
		Trace.trace(TRACE_MASKT, "<- NetworkTopology.createEthernetPortNodes()" +
				" returning " + nodes.size() + " ports");
		return (NetworkTopologyNode[]) nodes.toArray(new NetworkTopologyNode[nodes.size()]);
	}
	
	/**
	 * Matches the fe80::/10 prefixes FE8, FE9, FEA and FEB, case-insensitively, and only for text
	 * containing a colon.
	 */
	private static boolean isLinkLocal(String addr) {
		boolean rc = false;
		if(addr != null && addr.indexOf(':') != -1) {
			String upper = addr.toUpperCase();
			return upper.startsWith("FE8") || upper.startsWith("FE9") || upper.startsWith("FEA") || upper.startsWith("FEB");
		}
		return rc;
	}
	
	
	/**
	 * <p>Creates lightweight POJO representations of the ethernet ports. for AIX</p>
	 * @return An array of ethernet ports on this system.
	 */
	private static NetworkTopologyNode[] createEthernetPortNodesForAIX() {
		Trace.trace(TRACE_MASKT, "-> NetworkTopology.createEthernetPortNodesForAIX()");
		ArrayList nodes = new ArrayList();
		StringBuffer sb = new StringBuffer();
		try {
			NetworkTopology.executeCommand("/etc/ifconfig -a", sb);
		} catch (IOException e1) {
			; // nothing - we will parse what we have anyway
		}

		StringTokenizer st = new StringTokenizer(sb.toString(), "\n");
		while(st.hasMoreTokens()) {
			String line = st.nextToken();
			// Only interfaces whose names start with "en" are taken on AIX. The name is the text
			// before the first colon.
			if(line.startsWith("en")) {
				// we have the first line of an interface
				NetworkTopologyNode n = new NetworkTopologyNode("ethernet_port");
				StringTokenizer inner = new StringTokenizer(line, ":");
				String interfaceName = inner.nextToken();
				n.setAttribute("interface", interfaceName);
				line = st.nextToken();  // the second line of an intereface
				String ipAddr = "unknown";
				int index = line.indexOf("inet ");
				if(index > -1) {
					ipAddr = line.substring(index + "inet ".length());
					int j = ipAddr.indexOf(" ");
					if(j > 0) {
						ipAddr = ipAddr.substring(0, ipAddr.indexOf(" "));
						ipAddr = ipAddr.trim();
					}
				}
				n.setAttribute("ip_address", ipAddr);
				// extract network device status for this port.
				StringBuffer netDeviceStatus = new StringBuffer("unknown");
				try {
					NetworkTopology.executeCommand(ETHTOOL_CMD, 
							new String[]{ETHTOOL_OPTIONS, interfaceName}, netDeviceStatus, null, false);
				} catch (IOException e) {
					; // nothing - it is already unknown
				}
				String netDeviceStatusString = netDeviceStatus.toString();
				n.setAttribute("link_details", netDeviceStatusString);
				// extract link speed. (e.g. 1000Mb/s)
				String linkSpeed = "unknown";
				String duplexString = null;
				int speedindex = netDeviceStatusString.indexOf("Speed Running:");
				if(speedindex > -1) {
					String speedString = netDeviceStatusString.substring(speedindex + "Speed Running:".length());
					int index2 = speedString.indexOf("bps");
					if(index2 > 0) {
						// The cut keeps the "bps" unit. For example, " 1 Gbps Full Duplex" gives
						// speed "1 Gbps" and duplex "Full Duplex".
						linkSpeed = speedString.substring(0, index2 + 3);
						linkSpeed = linkSpeed.trim();
						int index3 = speedString.indexOf("\n");
						if (index3 > 0) {
							String duplexStr = speedString.substring(index2 + 3, index3);
							duplexString = duplexStr;
						} else {
							duplexString = speedString.substring(index2 + 3);
						}
						if (duplexString != null) {
							duplexString = duplexString.trim();
						}
					}
				}
				n.setAttribute("link_speed", linkSpeed);
				
				// extract link status.
				String eplinkStatus = "no_link";
				String linkStatusString = "down";
				int lsindex = netDeviceStatusString.indexOf("Link Status :");
				if( lsindex > -1) {
					String lsString = netDeviceStatusString.substring(lsindex + "Link Status :".length());
					int index2 = lsString.indexOf("\n");
					if(index2 > 0) {
						lsString = lsString.substring(0,index2);
					}
					linkStatusString = lsString.trim();
				} 
				if (linkStatusString.equalsIgnoreCase("up")) {
					// Link up without the exact text "Full Duplex" counts as half duplex.
					if ((duplexString != null) && duplexString.equalsIgnoreCase("Full Duplex")) {
						eplinkStatus = "full_duplex_link";
					} else {
						eplinkStatus = "half_duplex_link";
					}
				}
				n.setAttribute("status", eplinkStatus);
				
				Trace.trace(TRACE_MASKF, "NetworkTopology.createEthernetPortNodes() adding port: " + interfaceName);
				nodes.add(n);
			} // else we ignore the interface
		}
		Trace.trace(TRACE_MASKT, "<- NetworkTopology.createEthernetPortNodes()" +
				" returning " + nodes.size() + " ports");
		return (NetworkTopologyNode[]) nodes.toArray(new NetworkTopologyNode[nodes.size()]);
	}
	
	/**
	 * <p>Creates and returns any Facility nodes that may be accessible from
	 * this system.</p>
	 * @return The Facility nodes that may be accessible.
	 */
	private static NetworkTopologyNode[] createFacilities() {
		Trace.trace(TRACE_MASKT, "-> NetworkTopology.createFacilities()");
		ArrayList nodes = new ArrayList();
		StringBuffer sb = new StringBuffer();
		try {
			NetworkTopology.executeCommand(LIST_FACILITIES_CMD, sb);
		} catch (IOException e1) {
			; // nothing - we will parse what we have anyway
		}
		
		StringTokenizer st = new StringTokenizer(sb.toString(), "\n");
		// The first two lines of the lsrsrc output are skipped as headers.
		if(st.hasMoreTokens()) {
			st.nextToken();
			if(st.hasMoreTokens()) {
				st.nextToken();
				// we're at the first line of data
				while(st.hasMoreTokens()) {
					String line = st.nextToken();
					// we expect a 3 part tokenized string
					StringTokenizer inner = new StringTokenizer(line, SEPARATOR);
					if(inner.hasMoreTokens()) {
						String mtms = trimQuotes(inner.nextToken());
						// A line without a facility MTMS is skipped.
						if(mtms.length() > 0) {
							String ms0 = "????-???*???????";
							String ms1 = "????-???*???????";
							if(inner.hasMoreTokens()) {
								ms0 = trimQuotes(inner.nextToken());
								if(inner.hasMoreTokens()) {
									ms1 = trimQuotes(inner.nextToken());
								}
							}
							NetworkTopologyNode n = new NetworkTopologyNode("facility");
							n.setAttribute("mtms", mtms);
							// set the managed system user data in case we need to assign these 
							// to a CEC when it shows up.
							n.setUserData(FACILITY_MANAGED_SYS_0, ms0);
							n.setUserData(FACILITY_MANAGED_SYS_1, ms1);
							Trace.trace(TRACE_MASKF, "NetworkTopology.createFacilities() adding facility: " + mtms);
							nodes.add(n);
						} // else skip it we don't know what it is
					} // else skip it
				} // for each facility's info returned
			} // else there is just the header line and no facilities
		} // else no infomration returned
		Trace.trace(TRACE_MASKT, "<- NetworkTopology.createFacilities()" +
				" returning " + nodes.size() + " facilities");
		return (NetworkTopologyNode[]) nodes.toArray(new NetworkTopologyNode[nodes.size()]);
	}
	
	/**
	 * <p>This method, if successfully executed (lssyscfg) will return us the
	 * primary and secondary FSP IP addresses for Power servers we care about.</p>
	 * @return An array of CECs we can see via lssyscfg.
	 */
	private static NetworkTopologyNode[] createManagedSystems() {
		Trace.trace(TRACE_MASKT, "-> NetworkTopology.createManagedSystems()");
		ArrayList nodes = new ArrayList();
		StringBuffer sb = new StringBuffer();
		try {
			NetworkTopology.executeCommand(LSSYSCFG_CMD + " " + LIST_MANAGED_SYS_OPTIONS, sb);
		} catch (IOException e1) {
			; // nothing - we will parse what we have anyway
		}

		String results = sb.toString();
		StringTokenizer st = new StringTokenizer(results, "\n");
		while(st.hasMoreTokens()) {
			String line = st.nextToken();
			int index = line.indexOf(":");
			if(index > -1) {
				// we have a line to parse
				StringTokenizer inner = new StringTokenizer(line, ":");
				String name = null;
				String  typeAndModel = null;
				String  serialNumber = null;
				String  primaryIPAddr = "unknown";
				String  managedSystemState = "unknown";
				String  ms_status_key = null;
				String  secondaryIPAddr = "unknown";
				if(inner.hasMoreTokens()) {
					name = inner.nextToken();
					if(inner.hasMoreTokens()) {
						typeAndModel = inner.nextToken();
						if(inner.hasMoreTokens()) {
							serialNumber = inner.nextToken();
							if(inner.hasMoreTokens()) {
								primaryIPAddr = inner.nextToken();
								if(inner.hasMoreTokens()) {
									secondaryIPAddr = inner.nextToken();
									if(inner.hasMoreTokens()) {
										managedSystemState = inner.nextToken().trim();
										// A status key is looked up only when the state field is
										// present.
										ms_status_key = convertState(managedSystemState);
									} // else leave default					
								} // else leave default					
							} // else leave default					
						} // else leave default					
					} // else leave default					
				} // else leave default

				NetworkTopologyNode cec = new NetworkTopologyNode("managed_system");
				NetworkTopologyNode fspNode = new NetworkTopologyNode("fsp");
				cec.addChild(fspNode);
				// the FSP gets the same MTMS as its managed system
				String mtms = buildMTMS(typeAndModel, serialNumber);
				cec.setAttribute("mtms", mtms);
				fspNode.setAttribute("mtms", mtms);
				cec.setAttribute("status", managedSystemState);
				if (ms_status_key != null) {
					cec.setAttribute("status_key", ms_status_key);
					cec.setAttribute("status_bundle", CEC_BUNDLE_NAME);
				}
				cec.setAttribute("name", name);
				fspNode.setAttribute("name", name);

				cec.setUserData("ip_address", primaryIPAddr);
				fspNode.setAttribute("ip_address", primaryIPAddr);
				// quick ping the IP - this will help with child stitching later
				boolean isOnline = NetworkTopology.ping(primaryIPAddr, PING_DISCOVERY_TIMEOUT, PING_DISCOVERY_PACKETS, null, null);
				fspNode.setAttribute("status", isOnline ? "online" : "offline");

				// A secondary FSP node is created only when the secondary address contains a dot,
				// so "unknown" and colon-only IPv6 text produce none. The primary FSP then has no
				// type or location code.
				if(secondaryIPAddr.indexOf('.') != -1) {
					fspNode.setAttribute("type", "primary");
					fspNode.setAttribute("location_code", "PRIMARY");
					NetworkTopologyNode fspNode2 = new NetworkTopologyNode("fsp");
					cec.addChild(fspNode2);
					fspNode2.setAttribute("name", name);
					fspNode2.setAttribute("mtms", mtms);
					fspNode2.setAttribute("ip_address", secondaryIPAddr);
					fspNode2.setAttribute("type", "secondary");
					// quick ping the IP - this will help with child stitching later
					isOnline = NetworkTopology.ping(secondaryIPAddr, PING_DISCOVERY_TIMEOUT, PING_DISCOVERY_PACKETS, null, null);
					fspNode2.setAttribute("status", isOnline ? "online" : "offline");
					fspNode2.setAttribute("location_code", "SECONDARY");
				}

				Trace.trace(TRACE_MASKF, "NetworkTopology.createManagedSystems()" +
						" adding managed system: " + name + " " + primaryIPAddr);
				nodes.add(cec);
			}
		}
		Trace.trace(TRACE_MASKT, "<- NetworkTopology.createManagedSystems()" +
				" returning " + nodes.size() + " managed systems");
		return (NetworkTopologyNode[]) nodes.toArray(new NetworkTopologyNode[nodes.size()]);
	}
	
	/**
	 * Each LPAR is attached to its system, plus one clone under the port for each address that
	 * maps. The returned array holds both.
	 */
	private static NetworkTopologyNode[] createLPARs(NetworkTopologyNode[] systems, NetworkTopologyNode[] ports) {
		Trace.trace(TRACE_MASKT, "-> NetworkTopology.createLPARs()");
		HashMap tempHostInfo = null; 
		ArrayList nodes = new ArrayList();
		StringBuffer sb;
		for(int i = 0; i < systems.length; i++) {
			NetworkTopologyNode system = systems[i];
			String name = system.getAttribute("name");
			sb = new StringBuffer();
			try {
				NetworkTopology.executeCommand(LSSYSCFG_CMD, 
						new String[] {"-m", name, "-r", "lpar", "-F", "name:lpar_id:state"},
						sb, null);
			} catch (IOException e1) {
				; // nothing - we will parse what we have
			}

			String results = sb.toString();
			StringTokenizer st = new StringTokenizer(results, "\n");
			while(st.hasMoreTokens()) {
				String line = st.nextToken();
				int index = line.indexOf(":");
				// we have a line
				if(index > -1) {
					String lname = "unknown";
					String lparId = "unknown";
					String state = "unknown";
					
					StringTokenizer inner = new StringTokenizer(line, ":");
					if(inner.hasMoreTokens()) {
						lname = inner.nextToken();
						if(inner.hasMoreTokens()) {
							lparId = inner.nextToken();
							if(inner.hasMoreTokens()) {
								state = inner.nextToken().trim();
							} // else leave default 
						} // else leave default
					} // else leave default
					
					// create and map to system
					NetworkTopologyNode lpar = new NetworkTopologyNode("lpar");
					system.addChild(lpar);
					lpar.setAttribute("lpar_id", lparId);
					lpar.setAttribute("lpar_name", lname);
					String mtms = system.getAttribute("mtms");
					lpar.setAttribute("mtms", mtms);
					StringBuffer loc = new StringBuffer();
					loc.append(mtms);
					loc.append('-');
					loc.append('V');
					loc.append(lparId);
					lpar.setAttribute("location_code", loc.toString());
					// The managed-node listing is fetched once, on the first LPAR found, and
					// reused for all systems.
					if(tempHostInfo == null) {
						tempHostInfo = mapLPARAddresses();
					}
					// The key must be built exactly as in mapLPARAddresses, lpar id then '*' then
					// MTMS, e.g. "3*9117-MMA*1234567". Any change to one side breaks every lookup.
					HostInfo hi = (HostInfo) tempHostInfo.get(lparId + '*' + mtms);
					// Falls back to the LPAR name when the managed-node listing has no entry.
					String finalName = hi == null ? lname : hi.hostName;
					lpar.setAttribute("hostname", finalName);
					
					// now do the ping to see which port it would route from - if we have attributes
					boolean mapped = false;
					if(hi != null && hi.numAddresses() > 0) {
						for(int j = 0; j < hi.numAddresses(); j++) {
							String endpointAddress = hi.getAddress(j);
							NetworkTopologyNode portThatGoesHere = null;
							boolean isOnline = false;
							// first see if we can ping
							for(int k = 0; k < ports.length; k++) {
								if(!isUsablePort(ports[k])) {
									continue;
								}
								isOnline = NetworkTopology.ping(endpointAddress,
						   				PING_DISCOVERY_TIMEOUT, PING_DISCOVERY_PACKETS, 
						   				ports[k].getAttribute("interface"), null);
								if(isOnline) {
									portThatGoesHere = ports[k];
									break;
								}
							}
							// if we didn't ping it, go thru the mask to see if it matches a port
							if(portThatGoesHere == null) {
								for(int k = 0; k < ports.length; k++) {
									String ipADDR = ports[k].getAttribute("ip_address");
									// Unlike the facility and system paths, this fallback also
									// considers ports that are not usable.
									if(maskAddress(endpointAddress, ipADDR)) {
										portThatGoesHere = ports[k];
										break;
									}
								}
							} // else we found it
							if(portThatGoesHere != null) {
								NetworkTopologyNode lpar2 = (NetworkTopologyNode) lpar.clone();
								lpar2.setAttribute("ip_address", endpointAddress);
								boolean rmcStatus = hi.getStatus(endpointAddress);
								String connectivityStatus = null;
								// "active" means both RMC and ping succeed; "offline" means RMC
								// only; "on" means ping only; "off" means neither.
								if(rmcStatus && isOnline) {
									connectivityStatus = "active";
								} else if(rmcStatus) {
									connectivityStatus = "offline";
								} else if(isOnline) {
									connectivityStatus = "on";
								} else {
									connectivityStatus = "off";
								}
								lpar2.setAttribute("connectivity_status", connectivityStatus);
								portThatGoesHere.addChild(lpar2);
								mapped = true;
								Trace.trace(TRACE_MASKF, "NetworkTopology.createLPARs()" +
										" adding LPAR under port: " + lname + " " + lparId + "(" + loc.toString() + ")");
								nodes.add(lpar2);
							} // else try the next address	
						}
					} 
					// if we haven't mapped it, just try to ping the host name and if it is available,
					// associate the LPAR to the port on which it would reach it.
					if(!mapped) {
						for(int j = 0; j < ports.length; j++) {
							if(!isUsablePort(ports[j])) {
								continue;
							}
							boolean isOnline = NetworkTopology.ping(finalName,
					   				PING_DISCOVERY_TIMEOUT, PING_DISCOVERY_PACKETS, 
					   				ports[j].getAttribute("interface"), null);
							if(isOnline) {
								NetworkTopologyNode lpar2 = (NetworkTopologyNode) lpar.clone();
								lpar2.setAttribute("connectivity_status", "on");
								ports[j].addChild(lpar2);
								Trace.trace(TRACE_MASKF, "NetworkTopology.createLPARs()" +
										" adding LPAR under port: " + lname + " " + lparId + "(" + loc.toString() + ")");
								nodes.add(lpar2);
								break;
							}
						}
					}
					
					// The status is set after cloning, so the port copies carry no status
					// attribute.
					lpar.setAttribute("status", state);
	
					String state_status_key = convertState(state);
					if (state_status_key != null) {
						lpar.setAttribute("status_bundle", CEC_BUNDLE_NAME);
						lpar.setAttribute("status_key", state_status_key);
					}
					
					Trace.trace(TRACE_MASKF, "NetworkTopology.createLPARs()" +
							" adding LPAR under managed system: " + lname + " " + lparId + "(" + loc.toString() + ")");
					nodes.add(lpar);
				}
			} // for each line of data with LPAR info
		} // for each CEC we found
		Trace.trace(TRACE_MASKT, "<- NetworkTopology.createLPARs()" +
				" returning " + nodes.size() + " lpars");
		return (NetworkTopologyNode[]) nodes.toArray(new NetworkTopologyNode[nodes.size()]);
	}
	
	private static boolean maskAddress(String address, String mask) {
		boolean rc = false;
		if(address != null && mask != null) {
			StringTokenizer st = new StringTokenizer(address, ".");
			String addressStart = null;
			if(st.hasMoreTokens()) {
				addressStart = st.nextToken();
				if(st.hasMoreTokens()) {
					addressStart = addressStart + '.' + st.nextToken();
				} else {
					addressStart = null;
				}
			}
			if(addressStart != null) {
				st = new StringTokenizer(mask, ".");
				if(st.hasMoreTokens()) {
					String maskStart = st.nextToken();
					if(st.hasMoreTokens()) {
						maskStart = maskStart + '.' + st.nextToken();
					} else {
						maskStart = null;
					}
					if(maskStart != null) {
						rc = addressStart.equals(maskStart);
					}
				}
			}
		}
		return rc;
	}
	
	/**
	 * <p>Parses the lsrsrc output for managed nodes so that we can attempt
	 * to map them.</p>
	 * @return A HashMap containing all the LPAR info keyed on the 
	 * lpar_id + mtms (as the input parm) in a HostInfo object.
	 */
	private static HashMap mapLPARAddresses() {
		Trace.trace(TRACE_MASKT, "-> NetworkTopology.mapLPARAddresses()");
		HashMap hm = new HashMap();
		StringBuffer sb = new StringBuffer();
		try {
			NetworkTopology.executeCommand(LIST_MANAGED_NODES_CMD, sb);
		} catch (IOException e1) {
			; // nothing - we will parse what we have anyway
		}
		StringTokenizer st = new StringTokenizer(sb.toString(), "\n");
		// The same two header lines are skipped as in the facility listing.
		if(st.hasMoreTokens()) {
			st.nextToken();
			if(st.hasMoreTokens()) {
				st.nextToken();
				while(st.hasMoreTokens()) {
					String line = st.nextToken();
					HostInfo hi = new HostInfo();
					StringTokenizer inner = new StringTokenizer(line, SEPARATOR);
					if(inner.hasMoreTokens()) {
						hi.id = trimQuotes(inner.nextToken());
						if(inner.hasMoreTokens()) {
							String lparId = trimQuotes(inner.nextToken());
							if(inner.hasMoreTokens()) {
								String type = trimQuotes(inner.nextToken());
								if(inner.hasMoreTokens()) {
									String sn = trimQuotes(inner.nextToken());
									String mtms = buildMTMS(type, sn);
									if(inner.hasMoreTokens()) {
										hi.hostName = trimQuotes(inner.nextToken());
										if(inner.hasMoreTokens()) {
											// the addresses are a braced, comma separated list
											StringTokenizer nameInner = new StringTokenizer(
													trimBraces(inner.nextToken()), ",");
											while(nameInner.hasMoreTokens()) {
												String addr = trimQuotes(nameInner.nextToken());
												hi.addAddress(addr);
											}
										} // else leave without addresses
										// Entries are stored only when at least five fields were
										// present. A repeated key replaces the earlier entry.
										String key = lparId + '*' + mtms;
										hm.put(key, hi);
										Trace.trace(TRACE_MASKF, "NetworkTopology.mapLPARAddresses()" +
												" mapped " + key + " to " + hi.hostName + " and " + hi.ipAddrs.size() + " ip addresses");
									} // else skip it (should not ever get here)
								} // else skip it (should not ever get here)
							} // else skip it (should not ever get here)
						} // else skip it (should not ever get here)
					} // else skip it (should not ever get here)
				} // for each line of data in the output
			} // else final header line and no data
		} // else no data was returned at all
		
		// go get the statuses of the active network interfaces and update what we have
		getRMCStatuses(hm);
		
		Trace.trace(TRACE_MASKT, "<- NetworkTopology.mapLPARAddresses()" +
				" returning map with " + hm.size() + " entries.");
		return hm;
	}
	
	private static void getRMCStatuses(HashMap managedNodesInfo) {
		Trace.trace(TRACE_MASKT, "-> NetworkTopology.getRMCStatuses()");
		StringBuffer sb = new StringBuffer();
		try {
			NetworkTopology.executeCommand(LIST_NETWORK_INTERFACES_CMD, sb);
		} catch (IOException e) {
			; // nothing - we will parse what we have anyway
		}
		StringTokenizer st = new StringTokenizer(sb.toString(), "\n");
		if(st.hasMoreTokens()) {
			st.nextToken();
			if(st.hasMoreTokens()) {
				st.nextToken();
				while(st.hasMoreTokens()) {
					String line = st.nextToken();
					StringTokenizer inner = new StringTokenizer(line, SEPARATOR);
					if(inner.hasMoreTokens()) {
						// the universal id of the managed node
						String id = trimQuotes(inner.nextToken());
						HostInfo hi = null;
						// find host that has this id
						Iterator allhosts = managedNodesInfo.values().iterator();
						while(allhosts.hasNext()) {
							hi = (HostInfo) allhosts.next();
							// This is a linear search over all hosts for each interface line; the
							// first host with the same universal id wins.
							if(hi.id.equals(id)) {
								break;
							}
							hi = null;
						}
						if(hi != null) {
							if(inner.hasMoreTokens()) {
								String address = trimQuotes(inner.nextToken());
								if(inner.hasMoreTokens()) {
									String status = trimQuotes(inner.nextToken());
									hi.setStatus(address, status);
									Trace.trace(TRACE_MASKF, "NetworkTopology.getRMCStatuses()" +
											" added status for " + address + " of " + status);
								} // else skip it (should not ever get here)
							} // else skip it (should not ever get here)
						} // else skip it - we don't have the lpar on this hmc
					} // else skip it (should not ever get here)
				} // for each line of data in the output
			} // else final header line and no data
		} // else no data was returned at all
		Trace.trace(TRACE_MASKT, "<- NetworkTopology.getRMCStatuses()");
	}
	
	/**
	 * <p>Creates any other HMC nodes we are able to ping and maps them to 
	 * the port we can reach them thru.</p>
	 * @param ports The ethernet ports of this HMC we can use to map. 
	 * @param excludeByName The name of this HMC, which we do not want to pick up as remote.
	 */
	private static void createRemoteHMCs(NetworkTopologyNode[] ports, String excludeByName) {
		Trace.trace(TRACE_MASKT, "-> NetworkTopology.createRemoteHMCs()");
		// one list of mapped host addresses per port, by port index
		ArrayList[] mappedHosts = new ArrayList[ports.length];
		FcsServer fcsServer = FcsServer.getFcsServer();
		if(fcsServer == null) {
			Trace.trace(TRACE_MASKF, "NetworkTopology.createRemoteHMCs() could not get FcsServer");
		} else {
			Set fcsHosts = fcsServer.getMachineList();
			Trace.trace(TRACE_MASKF, "NetworkTopology.createRemoteHMCs() got " 
					+ fcsHosts.size() + " remote HMCs from FCS");
			for(int portIndex = 0; portIndex < ports.length; portIndex++) {
				// create a new list for each port
				mappedHosts[portIndex] = new ArrayList();
				if(!isUsablePort(ports[portIndex])) {
					Trace.trace(TRACE_MASKF, "NetworkTopology.createRemoteHMCs()" +
							" mapping nothing to port " + ports[portIndex]);
					continue;
				}
				String ibmInterfaceName = ports[portIndex].getAttribute("interface");
				String ethInterfaceAddress = ports[portIndex].getAttribute("ip_address");
				Iterator iterator = fcsHosts.iterator();
				while(iterator.hasNext()) {
					MachineId id = (MachineId) iterator.next();
					InetAddress[] addrs = id.getNicAddresses();
					// don't bother with things without an address
					String hostBySN = id.getName();
					if(addrs == null || addrs.length == 0 || hostBySN == null) {
						continue;
					}
					String mtms = buildMTMS(id.getMachineType(), id.getMachineModel(), id.getMachineSerial());
					// if it is not this system - try to ping it
					if(!hostBySN.equals(excludeByName)) {
						boolean mapped = false;
						for(int i = 0; i < addrs.length && !mapped; i++) {
							InetAddress addr = addrs[i];
							String hostAddress = addr.getHostAddress();
							// skip the wildcard address
							if(addr.isAnyLocalAddress()) {
								continue;
							}
							if(!mappedHosts[portIndex].contains(hostAddress)) {
								// now make sure it doesn't match the port address
								if(!hostAddress.equals(ethInterfaceAddress)) {
									// now see if we can ping it
									boolean isOnline = NetworkTopology.ping(addr, 
											PING_DISCOVERY_TIMEOUT, PING_DISCOVERY_PACKETS,
											ibmInterfaceName, null);
									if(isOnline) {
										// make sure the address resolves to the same machine
										MachineId shouldBeEqualId = fcsServer.fullyResolveMachineId(addr);
										// A ping reply alone is not enough; the address must
										// resolve back to the same machine id before a node is
										// added.
										if(id.equals(shouldBeEqualId)) {
											NetworkTopologyNode remoteHMC = new NetworkTopologyNode("remote_hmc");
											// A link-local IPv6 address is only reachable with its
											// interface, so the zone is appended unless one is
											// already present.
											if(addr instanceof Inet6Address && isLinkLocal(hostAddress) && hostAddress.indexOf('%') == -1) {
												hostAddress = hostAddress.trim() + '%' + ibmInterfaceName;
											}
											remoteHMC.setAttribute("ip_address", hostAddress);
											remoteHMC.setAttribute("status", "online");
											remoteHMC.setAttribute("mtms", mtms);
											remoteHMC.setAttribute("hostname", hostBySN);
											ports[portIndex].addChild(remoteHMC);
											mappedHosts[portIndex].add(hostAddress);
											Trace.trace(TRACE_MASKF, "NetworkTopology.createRemoteHMCs()" +
													" adding w/ping mapping remote HMC: " + hostBySN + " at " + 
													hostAddress + " under " + ibmInterfaceName);
											mapped = true;
											// Removing the machine from the set means it is mapped
											// under at most one port: the first usable port that
											// pings it and resolves back to the same id.
											iterator.remove();
										} // else we got an odd one - should not happen
									}
								}	// else it is this system
							} // else this address is already mapped
						} // for the remote machine's addresses
					} // else it is this machine
				} // for each remote machine
			} // for each port
		}
		// now see if we can ping default addresses we will worry about if we pass no prior mapping tests
		for(int i = 0; i < ports.length; i++) {
			// The fallback runs only for ports with nothing mapped. This includes every port when
			// no FcsServer was obtained, since the lists stay null then.
			if(mappedHosts[i] == null || mappedHosts[i].size() == 0) {
				String peerAddr = ports[i].getAttribute("ip_address");
				String counterpartAddress = null;
				// put logic in here to try to ping the known out-of-FCS addresses based on this address
				if(peerAddr.equals("172.16.0.1")) {
					counterpartAddress = "172.16.0.2";
				} else if(peerAddr.equals("172.16.0.2")) {
					counterpartAddress = "172.16.0.1";
				} else if(peerAddr.equals("172.17.0.1")) {
					counterpartAddress = "172.17.0.2";
				} else if(peerAddr.equals("172.17.0.2")) {
					counterpartAddress = "172.17.0.1";
				} else {
					// not in the list to check - let's continue
					continue;
				}
				String ibmInterfaceName = ports[i].getAttribute("interface");
				if(NetworkTopology.ping(counterpartAddress, 
						PING_DISCOVERY_TIMEOUT, PING_DISCOVERY_PACKETS,
						ibmInterfaceName, null, PROTOCOL_IPV4)) {
					NetworkTopologyNode remoteHMC = new NetworkTopologyNode("remote_hmc");
					remoteHMC.setAttribute("ip_address", counterpartAddress);
					remoteHMC.setAttribute("status", "online");
					String hostName = null;
					try {
						hostName = InetAddress.getByName(counterpartAddress).getCanonicalHostName();
						// A resolved name is shortened to its first label, e.g. "hmc1.example"
						// gives "hmc1". An unresolved address is returned unchanged.
						if(hostName != null && !hostName.equals(counterpartAddress)) {
							int index = hostName.indexOf(".");
							if(index > 0) {
								hostName = hostName.substring(0, index);
							}
						}
					} catch (Exception e1) {
						;
					}
					remoteHMC.setAttribute("hostname", hostName != null ? hostName : counterpartAddress);
					ports[i].addChild(remoteHMC);
					Trace.trace(TRACE_MASKF, "NetworkTopology.createRemoteHMCs()" +
							" adding w/ping mapping architected remote HMC: " + counterpartAddress + " under " + ibmInterfaceName);
				} // else it was not online
			} // else it got to map somewhere
		} // for each port
		Trace.trace(TRACE_MASKT, "<- NetworkTopology.createRemoteHMCs()");
	}
	
	/**
	 * <p>Create the frame-BPA-BPC nodes and map them under the ports.</p>
	 * @param ports An array of ethernet ports on the local HMC.
	 */
	private static void createBPAs(NetworkTopologyNode[] ports) {
		Trace.trace(TRACE_MASKT, "-> NetworkTopology.createBPAs()");
		ArrayList bpas = new ArrayList();
		StringBuffer sb = new StringBuffer();
		int rc = -1;
		try {
			rc = NetworkTopology.executeCommand(LSSYSCFG_CMD + " " + LIST_FRAME_OPTIONS, sb);
			if(rc != 0) {
				Trace.trace(TRACE_MASKF, "NetworkTopology.createBPAs()" +
						" non-zero return code from lssyscfg: " + rc);
				// A non-zero return code discards the output, so no frames are created.
				sb.setLength(0);
			}
		} catch (IOException e) {
			; // nothing - we will parse what we have anyway
		}
		
		StringTokenizer st = new StringTokenizer(sb.toString(), "\n");
		while(st.hasMoreTokens()) {
			StringTokenizer inner = new StringTokenizer(st.nextToken(), SEPARATOR);
			// each line of the frame listing describes one BPA
			if(inner.countTokens() > 5) {
				String name = inner.nextToken();
				String ip_a = inner.nextToken();
				String ip_b = inner.nextToken();
				String typeAndModel = inner.nextToken();
				String serialNumber = inner.nextToken();
				String state = inner.nextToken().trim();
				String state_status_key = convertState(state);
				// create the BPA node and populate it
				NetworkTopologyNode bpa = new NetworkTopologyNode("bpa");
				String mtms = buildMTMS(typeAndModel, serialNumber);
				// For example, mtms "9117-MMA*1234567" gives "9117.MMA.1234567", and the side A
				// location becomes "U9117.MMA.1234567-P1-C4".
				String locCode = mtms.replace('-', '.').replace('*', '.');
				bpa.setAttribute("mtms", mtms);
				bpa.setAttribute("name", name);
				bpa.setAttribute("status", state);
				if(state_status_key != null) {
					bpa.setAttribute("status_key", state_status_key);
					bpa.setAttribute("status_bundle", CEC_BUNDLE_NAME);
				}
				// create a BPC for each side that has an address
				if(ip_a != null && ip_a.indexOf('.') != -1) {
					NetworkTopologyNode bpc_a = new NetworkTopologyNode("bpc");
					bpc_a.setAttribute("name", name);
					bpc_a.setAttribute("ip_address", ip_a);
					bpc_a.setAttribute("type", "side_a");
					// quick ping the IP - this will help with child stitching later
					boolean isOnline = NetworkTopology.ping(ip_a, PING_DISCOVERY_TIMEOUT, PING_DISCOVERY_PACKETS, null, null);
					bpc_a.setAttribute("status", isOnline ? "online" : "offline");
					// MTM.S-V-P-C-F  (-, *, ., ., .)
					StringBuffer bpc_a_locationCode = new StringBuffer();
					bpc_a_locationCode.append(BPC_LOCATION_PREFIX);
					bpc_a_locationCode.append(locCode);
					bpc_a_locationCode.append(BPC_LOCATION_SIDE_A_SUFFIX);
					bpc_a.setAttribute("location_code", bpc_a_locationCode.toString());
					bpa.addChild(bpc_a);
				}
				// do the same for the B side
				if(ip_b != null && ip_b.indexOf('.') != -1) {
					NetworkTopologyNode bpc_b = new NetworkTopologyNode("bpc");
					bpc_b.setAttribute("name", name);
					bpc_b.setAttribute("ip_address", ip_b);
					bpc_b.setAttribute("type", "side_b");
					// quick ping the IP - this will help with child stitching later
					boolean isOnline = NetworkTopology.ping(ip_b, PING_DISCOVERY_TIMEOUT, PING_DISCOVERY_PACKETS, null, null);
					bpc_b.setAttribute("status", isOnline ? "online" : "offline");
					// MTM.S-V-P-C-F  (-, *, ., ., .)
					StringBuffer bpc_b_locationCode = new StringBuffer();
					bpc_b_locationCode.append(BPC_LOCATION_PREFIX);
					bpc_b_locationCode.append(locCode);
					bpc_b_locationCode.append(BPC_LOCATION_SIDE_B_SUFFIX);
					bpc_b.setAttribute("location_code", bpc_b_locationCode.toString());
					bpa.addChild(bpc_b);
				}
				bpas.add(bpa);
			} // else "shouldn't happen" anyway so we'll skip this line of data
		}
		Trace.trace(TRACE_MASKF, "NetworkTopology.createBPAs() created " + bpas.size() + " BPA nodes.");
		Iterator iterator = bpas.iterator();
		while(iterator.hasNext()) {
			NetworkTopologyNode bpa = (NetworkTopologyNode) iterator.next();
			String ip_a = null;
			String ip_b = null;
			// the IP addresses will have been set on the children already (above)
			NetworkTopologyNode[] bpcs = bpa.getChildren();
			// The first child is side A only when side A had an address; with side B alone, ip_a
			// ends up holding the side B address and ip_b stays null.
			if(bpcs != null && bpcs.length > 0) {
				ip_a = bpcs[0].getAttribute("ip_address");
				if(bpcs.length > 1) {
					ip_b = bpcs[1].getAttribute("ip_address");
				}
			}
			boolean mapped = false;
			for(int j = 0; j < ports.length; j++) {
				if(!isUsablePort(ports[j])) {
					continue;
				}
				String interfaceAddress = ports[j].getAttribute("interface");
				// try to ping the side a, then side b on the port
				if(ip_a != null) {
					// mapped is reassigned on each port, so it reflects only the last port that
					// was tried.
					mapped = NetworkTopology.ping(ip_a, PING_DISCOVERY_TIMEOUT, PING_DISCOVERY_PACKETS, interfaceAddress, null);
				}
				if(mapped) {
					ports[j].addChild(bpa);
					Trace.trace(TRACE_MASKF, "NetworkTopology.createBPAs()" +
							" mapping BPA " + ip_a + " to " + interfaceAddress);
					break;
				} else if(ip_b != null) {
					mapped = NetworkTopology.ping(ip_b, PING_DISCOVERY_TIMEOUT, PING_DISCOVERY_PACKETS, interfaceAddress, null);
					if(mapped) {
						ports[j].addChild(bpa);
						Trace.trace(TRACE_MASKF, "NetworkTopology.createBPAs()" +
								" mapping BPA " + ip_b + " to " + interfaceAddress);
						break;
					}
				}
			}

			// go through the masks of the ports to see if we can now map it
			if(!mapped) {
				for(int j = 0; j < ports.length; j++) {
					String maskAddress = ports[j].getAttribute("ip_address");
					// A null address gives false from maskAddress, so a single-sided BPA checks
					// only the side it has.
					if(maskAddress(ip_a, maskAddress)) {
						ports[j].addChild(bpa);
						Trace.trace(TRACE_MASKF, "NetworkTopology.createBPAs()" +
								" mapping BPA " + ip_a + " to " + ports[j].getAttribute("interface"));
						break;
					} else if(maskAddress(ip_b, maskAddress)) {
						ports[j].addChild(bpa);
						Trace.trace(TRACE_MASKF, "NetworkTopology.createBPAs()" +
								" mapping BPA " + ip_b + " to " + ports[j].getAttribute("interface"));
						break;
					}
				}
			}
		}
		Trace.trace(TRACE_MASKT, "<- NetworkTopology.createBPAs()" +
				" created " + bpas.size() + " frames (BPAs)");
	}
	
	/**
	 * For example, ("9117-MMA", "1234567") gives "9117-MMA*1234567"; nulls give
	 * "????-???*???????".
	 */
	private static String buildMTMS(String type, String model) {
		StringBuffer sb = new StringBuffer();
		sb.append(type == null ? "????-???" : type);
		sb.append('*');
		sb.append(model == null ? "???????" : model);
		return sb.toString();
	}

	/**
	 * For example, ("7042", "CR4", "ABC1234") gives "7042-CR4*ABC1234".
	 */
	private static String buildMTMS(String type, String modelPart1, String modelPart2) {
		StringBuffer sb = new StringBuffer();
		sb.append(type == null ? "????" : type);
		sb.append('-');
		sb.append(modelPart1 == null ? "???" : modelPart1);
		return buildMTMS(sb.toString(), modelPart2);
	}
	
	private static String trimQuotes(String value) {
		int i = -1;
		// Removes every double quote, not just the outer ones, then trims.
		while((i = value.indexOf("\"")) > -1) {
			StringBuilder sb = new StringBuilder();
			sb.append(value.substring(0, i));
			sb.append(value.substring(i + 1));
			value = sb.toString();
		}
		return value.trim();
	}
	
	/**
	 * Strips at most one leading "{" and one trailing "}".
	 */
	private static String trimBraces(String value) {
		String r = value.trim();
		if(r.startsWith("{")) {
			r = r.substring(1);
		}
		if(r.endsWith("}")) {
			r = r.substring(0, r.length() - 1);
		}
		return r.trim();
	}
	
	private static String convertState(String state) {
		Trace.trace(TRACE_MASKT, "-> NetworkTopology.convertState() converting " + state);
		// first try the cached map
		if (null == CEC_BUNDLE_MAP) {
			// Only states that are found are cached, so an unknown state rescans the bundle on
			// every call.
			CEC_BUNDLE_MAP = new HashMap();
		}
		String key = (String) CEC_BUNDLE_MAP.get(state);
		if (null == key) {
			try {
				// next look the value up in the resource bundle.
				// we don't know locale so assume US.
				if (null == US_CEC_BUNDLE) {
					// States are matched against the US text, because the key is looked up by
					// value.
					US_CEC_BUNDLE = ResourceBundle.getBundle(CEC_BUNDLE_NAME, Locale.US);
				}
				String value = null;
				Enumeration keys = US_CEC_BUNDLE.getKeys();
				while (keys.hasMoreElements()) {
					String candidate = (String) keys.nextElement();
					value = US_CEC_BUNDLE.getString(candidate);
					if (value.equals(state)) {
						// found the value so save the key in the cached map
						key = candidate;
						CEC_BUNDLE_MAP.put(value, key);
						break;
					}
				}
			} catch (MissingResourceException mre) {
				// this bundle should be available so this would be very strange
				Trace.trace(TRACE_MASKF, "NetworkTopology.convertState() caught MissingResourceException: " + mre);
				key = null;
			}
		}
		Trace.trace(TRACE_MASKT, "<- NetworkTopology.convertState() returning " + key);
		return key;
	}

	/**
	 * <p>Ping the specified IP address by calling {@link NetworkTopology#ping(String, int, int, String, StringBuffer, short)}
	 * with the protocol of the address.
	 * @param addr The IP address to ping.
	 * @param timeout Maximum time in seconds to wait for a response to a request.
	 * @param packets Number of packets to send before timing out the command.
	 * @param interfaceName Which name to use on which to route traffic for this ping.  May be <code>null</code>.
	 * If <code>null</code> no extra parameter will be added.
	 * @param pingResponse A StringBuffer in which to receive the response from the ping command.  May be <code>null</code>. 
	 * @return <code>true</code> if the system associated with address is reachable.
	 */
	static boolean ping(InetAddress addr, int timeout, int packets, String interfaceName, StringBuffer pingResponse) {
		// The protocol comes from the address type rather than from the text.
		String interfaceAddress = addr.getHostAddress();
		// we want to let the InetAddress handle it - rather than by the string's : spoor
		if(addr instanceof Inet6Address) {
			return ping(interfaceAddress, timeout, packets, interfaceName, pingResponse, PROTOCOL_IPV6);
		}
		return ping(interfaceAddress, timeout, packets, interfaceName, pingResponse, PROTOCOL_IPV4);
	}
	
	/**
	 * <p>Ping the specified IP address by calling {@link NetworkTopology#ping(String, int, int, String, StringBuffer, short)}
	 * with an unknown protocol.
	 * @param addr The IP address to ping.
	 * @param timeout Maximum time in seconds to wait for a response to a request.
	 * @param packets Number of packets to send before timing out the command.
	 * @param interfaceName Which name to use on which to route traffic for this ping.  May be <code>null</code>.
	 * If <code>null</code> no extra parameter will be added.
	 * @param pingResponse A StringBuffer in which to receive the response from the ping command.  May be <code>null</code>. 
	 * @return <code>true</code> if the system associated with address is reachable.
	 */
	static boolean ping(String addr, int timeout, int packets, String interfaceName, StringBuffer pingResponse) {
		return ping(addr, timeout, packets, interfaceName, pingResponse, PROTOCOL_UNKNOWN);
	}
	
	/**
	 * <p>Invokes and parses the results of a ping command to try to determine 
	 * if an IP address is reachable or not by this HMC.</p>
	 * @param addr The address to ping.
	 * @param timeout The largest unit is seconds this command will wait.
	 * @param packets The number of packets to send to the specified address.
	 * @param interfaceName Which name to use on which to route traffic for this ping.  May be <code>null</code>.
	 * If <code>null</code> no extra parameter will be added.
	 * @param pingResponse A StringBuffer in which to receive the response from the ping command.  May be <code>null</code>.
	 * @param protocol One of the supported protocol constants.  If invalid, the protocol will 
	 * determined by looking for a colon (:) in the address and using that to infer the protocol.
	 * @return <code>true</code> if the address is pingable, <code>false</code> if not.
	 */
	static boolean ping(String addr, int timeout, int packets, 
			            String interfaceName, StringBuffer pingResponse,
			            short protocol) {
		Trace.trace(TRACE_MASKT, "-> NetworkTopology.ping() pinging " + addr + " on adapter " + interfaceName + " with protocol " + protocol);
		if(addr == null) {
			return false;
		}
		
		addr = addr.trim();
		// An address starting with "-" would be read by ping as an option, so it is refused
		// together with empty, wildcard and loopback addresses.
		if(addr.length() == 0 || addr.startsWith("-") || addr.equals("0.0.0.0") || addr.equals("127.0.0.1")) {
			return false;
		}
		// see if we need to infer this based on the data
		if(protocol != PROTOCOL_IPV6 && protocol != PROTOCOL_IPV4) {
			if(addr.indexOf(':') > -1) {
				protocol = PROTOCOL_IPV6;
			} else {
				protocol = PROTOCOL_IPV4;
			}
		}
		
		String command = (protocol == PROTOCOL_IPV6 ? PING6_CMD : PING4_CMD).trim();
		// build the command arguments
		ArrayList args = new ArrayList();
		args.add("-c");
		args.add(String.valueOf(packets));
		args.add("-w");
		args.add(String.valueOf(timeout));
		int rc = -1;
		try {
			StringBuffer err = null;
			if(pingResponse == null) {
				// we're not even checking to see what happened
				args.add("-q");
			} else {
				err = new StringBuffer();
			}
			
			if(interfaceName != null && interfaceName.trim().length() != 0) {
				args.add("-I");
				args.add(interfaceName.trim());
			}
			args.add(addr);
			rc = NetworkTopology.executeCommand(command,
					(String[]) args.toArray(new String[args.size()]), pingResponse, err);
			if(err != null) {
				String whatHappened = err.toString().trim();
				if(whatHappened.length() > 0) {
					// Any standard error text replaces the standard output already copied into the
					// response.
					pingResponse.setLength(0);
					pingResponse.append(whatHappened);
				}
			}
		} catch (IOException e) {
			; // nothing - rc stays -1
		}
		Trace.trace(TRACE_MASKT, "<- NetworkTopology.ping() ping returned rc " + rc);
		// Only exit code 0 counts as reachable. A failure to run the command leaves rc at -1,
		// which is false.
		return rc == 0;
	}

	/**
	 * Gets rid of the part that includes / and beyond.
	 * @param address A string representing an IPv6 address.
	 * @return The address without / and beyond.
	 */
	private static String trimIPv6Slash(String address) {
		if(address != null) {
			int index = address.indexOf('/');
			if(index > -1) {
				address = address.substring(0, index);
			}
		}
		return address;
	}
	
	/**
	 * <p>A class that maps the user data created from the data returned from lsrsrc
	 * for the IBM.ManagedNodes class.</p>
	 */
	private static class HostInfo {
		// the id that is returned simply to allow a merge with the network info
		public String id = null;
		public String hostName = "unknown";
		private ArrayList ipAddrs = new ArrayList();
		// status will be set in the same indexed item as the address
		private ArrayList statuses = new ArrayList();
		public void addAddress(String address) {
			ipAddrs.add(address);
			statuses.add(null);
		}
		public String getAddress(int i) {
			return (String) ipAddrs.get(i);
		}
		public int numAddresses() {
			return ipAddrs.size();
		}
		public void setStatus(String address, String status) {
			for(int i = 0; i < ipAddrs.size(); i++) {
				if(address.equals(getAddress(i))) {
					statuses.set(i, status);
					return;
				}
			}
			// address not known yet - add it along with its status
			ipAddrs.add(address);
			statuses.add(status);
		}
		public boolean getStatus(String address) {
			for(int i = 0; i < ipAddrs.size(); i++) {
				if(address.equals(getAddress(i))) {
					String status = (String) statuses.get(i);
					// Only the status text "1" counts as active; a missing or unknown status is
					// false.
					return status != null && status.equals("1");
				}
			}
			return false;
		}
	}
}
