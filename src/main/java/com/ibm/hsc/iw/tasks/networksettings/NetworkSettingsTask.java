/*
 * Runs the network settings wizard as a state machine: m_iCurrentState records which panel is
 * showing, and each Next, Back or backed-into-panel call checks the returned bean, merges it into
 * stored data and picks the next panel. Beans shared by the whole run live in a
 * NetworkSettingsMainObject. Per-adapter beans live in a NetworkSettingsLANAdapterObject, created
 * the first time an adapter is chosen and reused after that. The LAN name vector built at
 * construction records each interface's type, addressing and whether it was configured this
 * session, and several branch decisions read it. prepareToCommit turns the stored beans into
 * summary lines. commit first writes changed beans into the interface and network info objects,
 * applies them and restarts services, then builds status lines in the same order; both commit
 * paths rebuild the shared m_vLines vector on each call.
 */
package com.ibm.hsc.iw.tasks.networksettings;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardFrame;
import com.ibm.hsc.iw.WizardTaskInterface;
import com.ibm.hsc.iw.WizardTaskPanel;
import com.ibm.hsc.iw.WizardTaskState;
import com.ibm.hwmca.base.settings.network.NetworkInfo;
import com.ibm.hwmca.base.settings.network.NetworkInterfaceInformation;
import com.ibm.hwmca.base.settings.network.NetworkSettings;
import com.ibm.hwmca.base.settings.network.config.NetworkApplicationConfig;
import com.ibm.hwmca.base.settings.network.config.NetworkInterfaceConfig;
import com.ibm.hwmca.base.settings.network.config.NetworkSettingsConfig;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.iw.WizardTaskException;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.MsgType;
import java.io.Serializable;
import com.ibm.hsc.iw.WizardCommitStatus;
import com.ibm.hwmca.base.settings.network.config.DHCPServerRangeConfig;
import java.util.Enumeration;
import com.ibm.hwmca.base.settings.network.NetAppFirewallRule;
import java.net.Inet6Address;
import com.ibm.hsc.common.util.AusSystemEventLog;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCConsoleClient;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.Crypt;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.certs.StreamTracerThread;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import java.io.IOException;

/**
 * NetworkSettingsTask.
 * This class represents the task that will permit the user to configure the LAN interfaces
 * associated with the SE and then eventually connect the SE to the network.
 */
public class NetworkSettingsTask implements WizardTaskInterface,
		NetworkSettingsConstants {
	/**
	 * Trace mask strings: T for entry and exit traces at level 1, F for flow traces at level 2, D
	 * for data. Most later methods pass the same strings as literals rather than these constants,
	 * so renaming a constant does not change their output.
	 */
	private static final String TRACE_MASKT = "JNWSNSTT";
	private static final String TRACE_MASKF = "JNWSNSTF";
	private static final String TRACE_MASKD = "JNWSNSTD";

	// error identifiers (16 bit values)
	static final short ERRID_0001 = 0x0001,
			ERRID_0002 = 0x0002, ERRID_0003 = 0x0003,
			ERRID_0004 = 0x0004, ERRID_0005 = 0x0005,
			ERRID_0006 = 0x0006, ERRID_0007 = 0x0007,
			ERRID_0008 = 0x0008, ERRID_0009 = 0x0009,
			ERRID_0010 = 0x0010, ERRID_0011 = 0x0011,
			ERRID_0012 = 0x0012, ERRID_0013 = 0x0013,
			ERRID_0014 = 0x0014, ERRID_0015 = 0x0015,
			ERRID_0016 = 0x0016, ERRID_0017 = 0x0017,
			ERRID_0018 = 0x0018, ERRID_0019 = 0x0019,
			ERRID_0020 = 0x0020, ERRID_0021 = 0x0021,
			ERRID_0022 = 0x0022, ERRID_0023 = 0x0023,
			ERRID_0024 = 0x0024, ERRID_0025 = 0x0025,
			ERRID_0026 = 0x0026, ERRID_0027 = 0x0027,
			ERRID_0028 = 0x0028, ERRID_0029 = 0x0029,
			ERRID_0030 = 0x0030, ERRID_0031 = 0x0031,
			ERRID_0032 = 0x0032, ERRID_0033 = 0x0033,
			ERRID_0034 = 0x0034, ERRID_0035 = 0x0035,
			ERRID_0036 = 0x0036, ERRID_0037 = 0x0037,
			ERRID_0038 = 0x0038, ERRID_0039 = 0x0039,
			ERRID_0040 = 0x0040, ERRID_0041 = 0x0041,
			ERRID_0042 = 0x0042, ERRID_0043 = 0x0043,
			ERRID_0044 = 0x0044, ERRID_0045 = 0x0045,
			ERRID_0046 = 0x0046, ERRID_0047 = 0x0047,
			ERRID_0048 = 0x0048, ERRID_0049 = 0x0049,
			ERRID_0050 = 0x0050, ERRID_0051 = 0x0051,
			ERRID_0052 = 0x0052, ERRID_0053 = 0x0053,
			ERRID_0054 = 0x0054, ERRID_0055 = 0x0055,
			ERRID_0056 = 0x0056, ERRID_0057 = 0x0057,
			ERRID_0058 = 0x0058, ERRID_0059 = 0x0059,
			ERRID_0060 = 0x0060, ERRID_0061 = 0x0061,
			ERRID_0062 = 0x0062, ERRID_0063 = 0x0063,
			ERRID_0064 = 0x0064, ERRID_0065 = 0x0065,
			ERRID_0066 = 0x0066, ERRID_0067 = 0x0067,
			ERRID_0068 = 0x0068, ERRID_0069 = 0x0069,
			ERRID_0070 = 0x0070, ERRID_0071 = 0x0071,
			ERRID_0072 = 0x0072, ERRID_0073 = 0x0073,
			ERRID_0074 = 0x0074, ERRID_0075 = 0x0075,
			ERRID_0076 = 0x0076, ERRID_0077 = 0x0077,
			ERRID_0078 = 0x0078, ERRID_0079 = 0x0079,
			ERRID_0080 = 0x0080;

	/**
	 * As in the block above, the digits of the name are written as a hexadecimal literal.
	 * ERRID_0088 therefore holds 0x88, which is 136 decimal, and ERRID_0010 holds 16 rather than
	 * 10. Every value fits in a 16-bit short.
	 */
	static final short ERRID_0088 = 0x0088;

	/**
	 * Logging
	 */
	/**
	 * Identifies this class in every AusMicrocodeLog entry written below. Each entry also carries
	 * its own short code, so the failing state can be told apart in the log.
	 */
	// Log and trace
	/**
	 * Logging identity shared by the microcode log entries this task writes.
	 */
	// logging facility
	static ClassLogInfo LOG_INFO = new ClassLogInfo((byte) -88,
			(byte) 126, "NetSetTask");

	/**
	 * Path of the helper executable that restartNetwork and hostname run. Those methods spell the
	 * same path out as a literal instead of reading this constant, so the two must be changed
	 * together.
	 */
	private static final String HSC_DO_CMD_EXECUTABLE = "/opt/hsc/bin/hscdc";
	
	/**
	 * Name used for this wizard's system event log entries. updateNetworkSettingsSequence passes
	 * the same text as a literal when it records a host name change.
	 */
	public static final String WIZARD_EVENT_NAME = "SetupWizard";
    
	/**
	 * the object that stores all of the state information
	 */
	/**
	 * Holds the panel beans shared by the whole task (1, 2, 6, 10, 11DNS, 12Suffix).
	 */
	// Members
	// holds the panel beans of the network settings task
	private NetworkSettingsMainObject m_oNetworkSettingsMainObject;

	/**
	 * Settings object obtained once in the constructor. It supplies the interface list to
	 * buildLANNames, receives the visible-interface list and the updated interface list, and is
	 * asked to apply the settings at commit.
	 */
	private NetworkSettings m_oNetworkSettings;

	/**
	 * Global network info taken from m_oNetworkSettings. init hands this same object to beans 1,
	 * 6, 11DNS and 12Suffix; their updateNetworkInfo calls write into it before it is passed to
	 * applyNetworkSettings.
	 */
	private NetworkInfo m_oNetworkInfo;

	/**
	 * our configuration storage space
	 */
	private NetworkSettingsConfig m_oNetworkSettingsConfig;

	/**
	 * array of network application configuration objects
	 */
	private NetworkApplicationConfig [] m_oNetworkApplicationConfig = new NetworkApplicationConfig[0];

	/**
	 * Per-interface configuration records. They start as an empty array, so when no
	 * NetworkSettingsConfig exists buildLANNames still has a non-null array to loop over. Entries
	 * are matched to interfaces by getInterfaceID.
	 */
	private NetworkInterfaceConfig [] m_oNetworkInterfaceConfigArray = new NetworkInterfaceConfig[0];

	/**
	 * the list of LAN interface info objects
	 */
	private List m_lNetworkInterfaceInfo;

	/**
	 * current state
	 */
	/**
	 * prior state
	 */
	private int m_iCurrentState, m_iPreviousState;

	// Vector of the commit status or summary lines
	private Vector m_vLines;

	/**
	 * the current object we are working with
	 */
	private NetworkSettingsLANAdapterObject m_oCurrentLANAdapterObject;

	/**
	 * vector to control LAN names
	 */
	// LAN name entries for every detected network interface
	private Vector m_vLANNames;

	/**
	 * Becomes true once any adapter is marked configured, either in state 5 or by
	 * updateConfigured. Back from states 1, 3 and 4, and reEnter, read it to choose between the
	 * adapter list panel network_settings10 and the first panel network_settings2.
	 */
	private boolean m_bAnyConfigured;

	// set when the commit fails
	private boolean m_bCommitError;

	/**
	 * flag to indicate that the next state is to be a bookmark
	 */
	private boolean m_bBookmarkFlag;

	/**
	 * Set by updateNetworkSettingsSequence when bean 1 reports a change since the last update. It
	 * controls whether the host name command runs, and commit passes it on in the
	 * WizardCommitStatus.
	 */
	private boolean m_bHostnameChanged;

	/**
	 * Collects the settings, info and configuration singletons and then builds the LAN names; the
	 * token is only traced. If NetworkSettingsConfig.getNetworkSettingsConfig() returns null, both
	 * configuration arrays keep their empty defaults. buildLANNames has to run after
	 * m_oNetworkInterfaceConfigArray is loaded, because it matches each interface against that
	 * array.
	 */
	public NetworkSettingsTask(String sToken) {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<->NetworkSettingsTask Constructor called with token: " + sToken);
		}
		// instantiate the container for the wizard's panel beans
		m_oNetworkSettingsMainObject = new NetworkSettingsMainObject();

		// set references to the network settings and network settings config objects
		m_oNetworkSettings = NetworkSettings.getNetworkSettings();
		// The info object and the interface list are fetched once here. Later state handlers index
		// m_lNetworkInterfaceInfo with the cross-reference value that bean 2 or bean 10 returns
		// for the selected LAN name, so the list is not replaced during the wizard run.
		m_oNetworkInfo = m_oNetworkSettings.getNetworkInfo();
		m_lNetworkInterfaceInfo = m_oNetworkSettings.getNetworkInterfaceInfo();
		// A null configuration leaves both arrays empty rather than null. buildLANNames then finds
		// no match for any interface, and the firewall beans receive an empty application array.
		m_oNetworkSettingsConfig = NetworkSettingsConfig.getNetworkSettingsConfig();
		if (m_oNetworkSettingsConfig != null) {
			m_oNetworkApplicationConfig = m_oNetworkSettingsConfig.getNetAppsArray();
			m_oNetworkInterfaceConfigArray = m_oNetworkSettingsConfig.getNetworkInterfacesArray();
		}

		// The run starts with no adapter configured, so the first Back from states 1, 3 or 4
		// returns to network_settings2 rather than to the adapter list.
		setAnyConfigured(false);

		// build the LAN name list from the adapter information
		buildLANNames();

		// Only state 14 reads this flag, through its local copy; states 2 and 14 reset it to false
		// on each Next.
		m_bBookmarkFlag = false;
	}

	/**
	 * Builds no task: the arguments are only traced at trace level 3 or higher, each preceded by
	 * one space, so "a b" produces " a b".
	 */
	public static void main(String[] args1) {
		if (Trace.LEVEL >= 3) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < args1.length; i++) {
				sb.append(' ').append(args1[i]);
			}
			Trace.trace(TRACE_MASKD, "main() called with the following parameters :" + sb.toString());
		}
	}

	/**
	 * Builds m_vLANNames with one NetworkSettingsLANName per interface reported by
	 * m_oNetworkSettings, in that list's order, and collects the interfaces to show. An interface
	 * whose name equals a config entry's interface ID takes that entry's visibility, interface
	 * type and address type, and its private and specified-address flags follow from those types.
	 * Each call assigns a new Vector to m_vLANNames, so a bean given the earlier vector still
	 * refers to the earlier object.
	 */
	public void buildLANNames() {
		List lInterfaces = m_oNetworkSettings.getNetworkInterfaceInfo();
		List lVisibleIfs = new ArrayList();
		// An empty interface list skips the loop. m_vLANNames and lVisibleIfs both stay empty, and
		// the visible list is not pushed to the settings object.
		int iNumberOfInterfaces = lInterfaces.size();
		m_vLANNames = new Vector();
		String sName, sInitials = "", sInstance = "", sIPAddr, sMACAddr, sTime = "";
		NetworkInterfaceInformation oIfInfo;
		String[] aIPs = new String[3];
		int iInst, iNameType, iInterfaceType = 0;

		if (iNumberOfInterfaces > 0) {
			for (int iIf = 0; iIf < iNumberOfInterfaces; iIf++) {
				oIfInfo = (NetworkInterfaceInformation) lInterfaces.get(iIf);
				sMACAddr = oIfInfo.getMacAddress();
				sIPAddr = oIfInfo.getIpAddr();
				sName = oIfInfo.getIfname();
				iNameType = oIfInfo.getAdapterType();

				// Every interface gets a LAN name entry, visible or not. The entry is appended at
				// the bottom of the outer loop after any configuration data has been copied into
				// it.
				NetworkSettingsLANName oLAN = new NetworkSettingsLANName(sMACAddr, sName, sIPAddr, iNameType);
				if (Trace.LEVEL >= 2) {
					Trace.trace(TRACE_MASKF, "--NetworkSettingsTask buildLANNames processing for LAN: " + sName);
				}

				// When the array is non-null but has no entries, this loop body never runs, so
				// neither branch inside it adds the interface to lVisibleIfs. Only a null array
				// takes the else branch below.
				if (m_oNetworkInterfaceConfigArray != null) {
					for (iInst = 0; iInst < m_oNetworkInterfaceConfigArray.length; iInst++) {
						// Matching is an exact, case-sensitive comparison of the interface name
						// with the config entry's interface ID. The first matching entry is used,
						// and the break below ends the search.
						if (sName.equals(m_oNetworkInterfaceConfigArray[iInst].getInterfaceID())) {
							boolean bVisible = m_oNetworkInterfaceConfigArray[iInst].isVisible();
							oLAN.setVisible(bVisible);
							oLAN.setInterfaceType(m_oNetworkInterfaceConfigArray[iInst].getInterfaceType());
							oLAN.setAddressType(m_oNetworkInterfaceConfigArray[iInst].getAddressType());
							// The live isConfigured flag is copied only for interfaces that have a
							// config entry. isAnyAdapterOpenNetworkAndFixedAddress and the gateway
							// device list later read it back as isNSConfigured.
							oLAN.setNSConfigured(oIfInfo.isConfigured());
							// Interface type 0 forces an open interface and 1 forces a private
							// one. Any other value keeps what the live interface reports: for
							// example, type 2 with isPrivateIf() true yields a private entry.
							switch (oLAN.getInterfaceType()) {
							case 0: // fixed public
								if (Trace.LEVEL >= 2) {
									Trace.trace(TRACE_MASKF, "--NetworkSettingsTask buildLANNames InterfaceType fixed public ");
								}
								oLAN.setPrivateIf(false);
								break;
							case 1: // fixed private
								if (Trace.LEVEL >= 2) {
									Trace.trace(TRACE_MASKF, "--NetworkSettingsTask buildLANNames InterfaceType fixed private ");
								}
								oLAN.setPrivateIf(true);
								break;
							default: // customer choice
								if (Trace.LEVEL >= 2) {
									Trace.trace(TRACE_MASKF, "--NetworkSettingsTask buildLANNames InterfaceType customer choice and default ");
								}
								if (Trace.LEVEL >= 2) {
									Trace.trace(TRACE_MASKF, "--NetworkSettingsTask buildLANNames NS isPrivateIf = " + oIfInfo.isPrivateIf());
								}
								oLAN.setPrivateIf(oIfInfo.isPrivateIf());
							}

							// The address type decides the specified-address flag. Type 0 (fixed)
							// and type 2 (DHCP server) give true, type 1 (DHCP client) gives
							// false. Any other value gives the opposite of the interface's current
							// isDhcpClient(), so an interface now using DHCP counts as not
							// specified.
							switch (oLAN.getAddressType()) {
							case 0: // fixed address
								if (Trace.LEVEL >= 1) {
									Trace.trace(TRACE_MASKF, "->NetworkSettingsTask buildLANNames AddressType Fixed ");
								}
								oLAN.setSpecifiedAddress(true);
								break;
							case 1: // DHCP client
								if (Trace.LEVEL >= 2) {
									Trace.trace(TRACE_MASKF, "--NetworkSettingsTask buildLANNames AddressType DHCP Client ");
								}
								oLAN.setSpecifiedAddress(false);
								break;
							case 2: // DHCP server
								if (Trace.LEVEL >= 2) {
									Trace.trace(TRACE_MASKF, "--NetworkSettingsTask buildLANNames AddressType DHCP Server ");
								}
								oLAN.setSpecifiedAddress(true);
								break;
							default: // customer choice
								if (Trace.LEVEL >= 2) {
									Trace.trace(TRACE_MASKF, "--NetworkSettingsTask buildLANNames AddressType customer choice and default ");
								}
								if (Trace.LEVEL >= 2) {
									Trace.trace(TRACE_MASKF, "--NetworkSettingsTask buildLANNames isDhcpClient = " + oIfInfo.isDhcpClient());
								}
								oLAN.setSpecifiedAddress(oIfInfo.isDhcpClient() ? false : true);
								break;
							}
							// Only matched interfaces marked visible join lVisibleIfs. A hidden
							// interface still keeps its LAN name entry, so it remains in
							// m_vLANNames.
							if (bVisible) {
								lVisibleIfs.add(oIfInfo);
							}
							// Stopping at the first match keeps the last-index branch below from
							// also firing for a name that matched an earlier entry.
							break;
						} else if (iInst + 1 == m_oNetworkInterfaceConfigArray.length) {
							if (Trace.LEVEL >= 2) {
								Trace.trace(TRACE_MASKF, "--NetworkSettingsTask buildLANNames no config data for LAN: " + sName);
							}
							// This branch is reached only while checking the last config entry
							// with no earlier match. For example, with three entries and no match,
							// at iInst 2 the test 2 + 1 == 3 holds and the interface is added as
							// visible.
							lVisibleIfs.add(oIfInfo);
						}
					}
				} else {
					// With no configuration array at all, every interface is visible.
					lVisibleIfs.add(oIfInfo);
				}
				// Entries are appended in interface-list order. Beans 2 and 10 return selection
				// indexes into this order, and state 14 reads m_vLANNames directly by such an
				// index.
				m_vLANNames.addElement(oLAN);
			}
		}
		// update the NSO net settings with the visible interfaces
		if (lVisibleIfs.size() > 0 && m_oNetworkSettings.visibleIfs.size() < 1) {
			if (Trace.LEVEL >= 2) {
				Trace.trace(TRACE_MASKF, "--NetworkSettingsTask buildLANNames updating NetworkSettings visibleIfs size = "
						+ lVisibleIfs.size());
			}
			// The visible list is pushed only when the settings object holds none yet. The first
			// non-empty build therefore sets visibleIfs, and later builds leave it as it was.
			m_oNetworkSettings.setVisibleIfs(lVisibleIfs);
		}
	}

	/**
	 * Replaces the first entry of m_vLANNames that NetworkSettingsLANName.equals reports as equal
	 * to oLAN with oLAN itself. When no entry matches, the vector is left unchanged. Callers then
	 * hand m_vLANNames to bean 10 again with setLANNames so the adapter list shows the new flags.
	 */
	public void updateLANNames(NetworkSettingsLANName oLAN) {
		int iIf = 0;
		int iNumberOfInterfaces = m_vLANNames.size();

		for (iIf = 0; iIf < iNumberOfInterfaces; iIf++) {
			if (((NetworkSettingsLANName) m_vLANNames.get(iIf)).equals(oLAN)) {
				m_vLANNames.set(iIf, oLAN);
				break;
			}
		}
	}

	/**
	 * This method returns the description for the wizard task to use.
	 */
	@Override
	public LocalizableText getDescription() {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<->NetworkSettingsTask getDescription called");
		}
		// The description is a bundle key resolved from the NetworkSettingsText bundle; null means
		// the text takes no substitution arguments.
		return new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_DESCRIPTION",
				null);
	}

	/**
	 * This method is called when the wizard is ready to begin the first panel
	 * and returns the state holding that panel.
	 */
	@Override
	public WizardTaskState init(WizardFrame oWizardFrame) {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<->NetworkSettingsTask init called");
		}

		// The wizard starts at state 2, the LAN adapter list. State 0 is only the field's default
		// before this call, and every Next or Back handler rejects it.
		m_iCurrentState = 2;
		m_iPreviousState = 0;

		// share the network info and LAN names with the panel beans
		m_oNetworkSettingsMainObject.getNetworkSettings1Bean().setNetworkInfo(m_oNetworkInfo);
		// The four beans that edit global settings share this one NetworkInfo object. Their
		// updateNetworkInfo calls during commit write into it before applyNetworkSettings receives
		// it.
		m_oNetworkSettingsMainObject.getNetworkSettings6Bean().setNetworkInfo(m_oNetworkInfo);
		m_oNetworkSettingsMainObject.getNetworkSettings11DNSBean().setNetworkInfo(m_oNetworkInfo);
		m_oNetworkSettingsMainObject.getNetworkSettings12SuffixBean().setNetworkInfo(m_oNetworkInfo);

		// Beans 2 and 10 both present adapters from m_vLANNames. Bean 10 is given the vector again
		// each time an adapter is marked configured, so its list reflects the configured flags.
		m_oNetworkSettingsMainObject.getNetworkSettings2Bean().setLANNames(m_vLANNames);
		m_oNetworkSettingsMainObject.getNetworkSettings10Bean().setLANNames(m_vLANNames);

		// The returned state pairs panel network_settings2 with a new NetworkSettings2Bean built
		// from the stored one. The stored bean stays in the main object and receives the user's
		// input only later, through updateBean in nextButtonHit.
		WizardTaskState oTaskState = new WizardTaskState(new WizardTaskPanel(
				"com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings2",
				"com.ibm.hsc.iw.tasks.networksettings.NetworkSettings2Bean", new LocalizableText(
						"com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_GENERAL", null)),
				new NetworkSettings2Bean(m_oNetworkSettingsMainObject.getNetworkSettings2Bean()));
		return oTaskState;
	}


    /**
     * Process a Next button
     * <p>
     * This determines what state we are in, and processes the required action for that state.
     */
    public WizardTaskState nextButtonHit( Serializable wizardTaskInput ) throws WizardTaskException
    {
        // Each state first checks that the incoming bean's name is the one its panel uses. It then
        // merges the bean into the stored bean with updateBean, sets m_iPreviousState to the entry
        // state, moves m_iCurrentState, and returns the next panel with a new bean built from
        // stored data. A name mismatch writes a microcode log entry with the bean name and throws
        // WizardTaskException with message 1001, leaving both states unchanged. States 0, 7, 11,
        // 999 and unknown values always throw.
        if (Trace.LEVEL >= 1)
            Trace.trace("JNWSNSTT", "<->NetworkSettingsTask nextButtonHit called");
        /**
         *  we get this from the panel we have just click the next on
         */
        PanelBean panelBean = (PanelBean) wizardTaskInput;
    	/**
         * current state
         */
        int l_iCurrentState = m_iCurrentState;
        /**
         * prior state
         */
        int l_iPreviousState = m_iPreviousState;
        /**
         * we use this to return a valid state for all branches
         */
        WizardTaskState l_oWizardTaskState = null;
        if (Trace.LEVEL >= 2)
            Trace.trace("JNWSNSTF", "-- NetworkSettingsTask.nextButtonHit() entering state processing for: " + m_iCurrentState);

        // The switch reads the state that showed the submitted panel. The local copy
        // l_iCurrentState keeps the entry value, so m_iPreviousState can be set to it after
        // m_iCurrentState has moved on.
        switch(m_iCurrentState) {
            case 0:
            	// State 0 is the field's default before init sets it to 2. A Next here is logged
            	// with the bean's name and rejected with the generic wizard error.
            	new AusMicrocodeLog(LOG_INFO, (short) 0x01, new Exception(panelBean.getBeanName())).writeEntry(null);
		        if (Trace.LEVEL >= 2)
					Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: " + "STATE IS NETWORK_SETTINGS_BEGINNING");
		        throw new WizardTaskException(
							new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
		           	        new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
			case 1:
		        NetworkSettings1Bean ns1Bean = null;
		        // The system panel was submitted. After merging, the gateway panel follows as
		        // state 8, using the NetworkSettingsNewGateway resource that backedIntoPanel
		        // checks for state 8.
		        if (checkToken(panelBean, "NetworkSettings1Bean")) {
		        	ns1Bean = (NetworkSettings1Bean) wizardTaskInput;
		        	m_oNetworkSettingsMainObject.getNetworkSettings1Bean().updateBean(ns1Bean);
		        	/* set the previous state */
			        m_iPreviousState = l_iCurrentState;
			        /* we need the gateway panel to show next */
			        m_iCurrentState = 8;

			        /* offer the adapters with a fixed address on an open network as gateway devices */
			        m_oNetworkSettingsMainObject.getNetworkSettings6Bean().setGatewayDevices(getListOfAdaptersWithFixedAddressAndOpenNetwork());
			        // The gateway device list is computed here, when the system panel is left, so
			        // adapters configured earlier in the session are offered.
			        // getListOfAdaptersWithFixedAddressAndOpenNetwork returns the interface names
			        // of configured adapters that are not private.
			        l_oWizardTaskState = new WizardTaskState(new WizardTaskPanel( "com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettingsNewGateway", "network_settings6", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings6Bean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_GENERAL", null)), new NetworkSettings6Bean(m_oNetworkSettingsMainObject.getNetworkSettings6Bean()));
		        }
		        else {
		        	if (Trace.LEVEL >= 2)
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: STATE AND BEAN DO NOT MATCH");
		        	// Each mismatch branch logs its own short code, here 0x02, together with the
		        	// received bean name before throwing. The log entry therefore identifies both
		        	// the state that rejected the bean and the bean that arrived.
		        	new AusMicrocodeLog(LOG_INFO, (short) 0x02, new Exception(panelBean.getBeanName())).writeEntry(null);
		        	throw new WizardTaskException(
							new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
			               	new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
		        }
		        break;
	        case 2:
	            NetworkSettings2Bean ns2Bean = null;

	            // The flag is reset before the bean check, so even a rejected submission clears
	            // it.
	            m_bBookmarkFlag=false;// initialize this value

		        /**
		         * get the current bean which has the same name as the current state
		         */
		        NetworkSettings2Bean l_oCurrentNetworkSettings2Bean = m_oNetworkSettingsMainObject.getNetworkSettings2Bean();
		        // From here on, the selection is read from the submitted bean ns2Bean, not from
		        // the stored bean it was just merged into. An empty selection takes the finishing
		        // branch further down.
		        if (checkToken(panelBean, "NetworkSettings2Bean")) {
		        	ns2Bean = (NetworkSettings2Bean) wizardTaskInput;
		        	l_oCurrentNetworkSettings2Bean.updateBean(ns2Bean);
		        }
		        else {
		        	if (Trace.LEVEL >= 2)
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: STATE AND BEAN DO NOT MATCH");
		        	new AusMicrocodeLog(LOG_INFO, (short) 0x03, new Exception(panelBean.getBeanName())).writeEntry(null);
		        	throw new WizardTaskException(
		        		new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
		        		new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
		        }
		        /**
		         * we need to have at least one adapter selected
		         */
		        if (ns2Bean.getLANAdaptersSelection().length > 0) {
			        /**
			         * we need to get the index of the object in the list of LAN names and the network interface info
			         */
			        int l_iLANNameIndex = ns2Bean.getLANAdaptersSelection()[0];
			        /**
			         * we need to load the LAN adapter configuration object before proceeding to the next panel
			         */
			        NetworkSettingsLANName l_oNetworkSettingsLANName = ns2Bean.getLANName(l_iLANNameIndex);
			        /**
			         * get the network interface information pointed to by the index from vector cross reference table
			         */
			        NetworkInterfaceInformation l_oNetworkInterfaceInformation = (NetworkInterfaceInformation) m_lNetworkInterfaceInfo.get(ns2Bean.getVectorCrossReference(l_iLANNameIndex));
			        /**
			         * see if this LAN choice has been done before
			         */
			        NetworkSettingsLANAdapterObject l_oNetworkSettingsLANAdapterObject = m_oNetworkSettingsMainObject.getLANAdapterObject(l_oNetworkSettingsLANName);
			        // Only the first selected index is used, even when several are selected. The
			        // LAN name comes from bean 2 and the interface info from
			        // m_lNetworkInterfaceInfo at the cross-referenced position. An adapter object
			        // already held by the main object for this LAN name is reused, keeping earlier
			        // edits; otherwise a new one is created and primed below.
			        if (l_oNetworkSettingsLANAdapterObject == null) {
				        // Priming happens only when the object is created. A reused adapter keeps
				        // its beans exactly as they were left, including user edits and the
				        // address type loaded the first time.
				        l_oNetworkSettingsLANAdapterObject = new NetworkSettingsLANAdapterObject(l_oNetworkSettingsLANName, l_oNetworkInterfaceInformation);
				        /**
				         * we need to set the Network interface info in the bean
				         */
				        l_oNetworkSettingsLANAdapterObject.getNetworkSettings25Bean().setNetworkInterfaceInformation(l_oNetworkInterfaceInformation);

				        /**
				         * load the network interface info 
				         */
				        l_oNetworkSettingsLANAdapterObject.getNetworkSettings3Bean().setNetworkInterfaceInformation(l_oNetworkInterfaceInformation);
				        /**
				         * need to set the type
				         */
				        l_oNetworkSettingsLANAdapterObject.getNetworkSettings3Bean().setInterfaceType(l_oNetworkSettingsLANName.getInterfaceType());
				        /**
				         * we may need this later, get the data in 
				         */
				        l_oNetworkSettingsLANAdapterObject.getNetworkSettings4Bean().setNetworkInterfaceInformation(l_oNetworkInterfaceInformation);
				        /**
				         * load the configured networks in 
				         */
				        l_oNetworkSettingsLANAdapterObject.getNetworkSettings4Bean().setNetworkSettingsConfig(m_oNetworkSettingsConfig);
				        /**
				         * load info about Fixed or DHCP address which may need to be changed
				         */
				        l_oNetworkSettingsLANAdapterObject.getNetworkSettings4Bean().setAddressType(l_oNetworkSettingsLANName.getAddressType());
				        /**
				         * we may need this later, get the data in 
				         */
				        l_oNetworkSettingsLANAdapterObject.getNetworkSettings5Bean().setNetworkInterfaceInformation(l_oNetworkInterfaceInformation);
				        /**
				         * automatically set the IP address being used by checking Fixed 
				         */
				        l_oNetworkSettingsLANAdapterObject.getNetworkSettings5Bean().setAddressType(l_oNetworkSettingsLANName.getAddressType());
				        /**
				         * we may need this later, get the data in 
				         */
				        l_oNetworkSettingsLANAdapterObject.getNetworkSettingsIPv6Bean().setNetworkInterfaceInformation(l_oNetworkInterfaceInformation);
				        /**
				         * set up firewall bean 
				         */
				        l_oNetworkSettingsLANAdapterObject.getNetworkSettings9Firewall2Bean().setNetworkInterfaceInformation(l_oNetworkInterfaceInformation);
				        /**
				         * load the configured networks in 
				         */
				        l_oNetworkSettingsLANAdapterObject.getNetworkSettings9Firewall2Bean().setNetworkSettingsConfig(m_oNetworkSettingsConfig);
				        /**
				         * load the array of application objects
				         */
				        l_oNetworkSettingsLANAdapterObject.getNetworkSettings9Firewall2Bean().setNetApps(m_oNetworkApplicationConfig);
				        /**
				         * set the Lan name 
				         */
				        l_oNetworkSettingsLANAdapterObject.getNetworkSettings9Firewall2Bean().setLANName(l_oNetworkSettingsLANName);
				        if (Trace.LEVEL >= 1)
			            	Trace.trace("JNWSNSTD", "->NetworkSettingsTask nextButtonHit: NETWORK_SETTINGS_2 selection =" + l_iLANNameIndex );
				        if (Trace.LEVEL >= 1)
			            	Trace.trace("JNWSNSTF", "->NetworkSettingsTask nextButtonHit: NETWORK_SETTINGS_2 created LAN adapter object for: " + l_oNetworkSettingsLANName.getLANAdapterName() + " type = " + l_oNetworkSettingsLANName.getLANAdapterTypeString() );
				        // Registering the object in the main object's adapter vector lets
				        // getLANAdapterObject find it on the next selection and lets
				        // getConfiguredAdapterVector include it at commit.
				        m_oNetworkSettingsMainObject.getLANAdapterVector().add(l_oNetworkSettingsLANAdapterObject);
			        }

					// States 3 to 6, 9, 10 and 50 read and update this adapter's beans through
					// this field, so it must be set before any of those panels is shown.
					m_oCurrentLANAdapterObject = l_oNetworkSettingsLANAdapterObject;

			        /* set the current and previous states */
			        m_iPreviousState = l_iCurrentState;
					// Adapter type 2 gets the speed panel network_settings2_5 first, as state 3.
					// Every other type goes straight to network_settings3, as state 4. Both
					// branches pass true as the third WizardTaskState argument.
					if (m_oCurrentLANAdapterObject.getLANAdapterType() == 2) {
				        m_iCurrentState = 3;
				        NetworkSettings25Bean l_oNetworkSettings25Bean = new NetworkSettings25Bean(m_oCurrentLANAdapterObject.getNetworkSettings25Bean());
				        l_oWizardTaskState = new WizardTaskState(new WizardTaskPanel( "com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings2_5", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings25Bean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_LAN", new String[] {m_oCurrentLANAdapterObject.getLANAdapterName()})), l_oNetworkSettings25Bean, true);
					}
					else {
				        m_iCurrentState = 4;
				        l_oWizardTaskState = new WizardTaskState(new WizardTaskPanel( "com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings3", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings3Bean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_LAN", new String[] {m_oCurrentLANAdapterObject.getLANAdapterName()})), new NetworkSettings3Bean(m_oCurrentLANAdapterObject.getNetworkSettings3Bean()),true);
					}
		        }
		        else {
		        	/**
		        	 * when no LAN adapter is selected the wizard is done 
		        	 */
			        if (isAnyAdapterOpenNetworkAndFixedAddress()) {
			        	/**
			        	 * setup is NOT complete, so go to the system panel next
			        	 */
				        /* set the previous state */
				        m_iPreviousState = l_iCurrentState;
				        /* we need the system panel to show next */
				        m_iCurrentState = 1;

				        /* return the required panel */
				        return (new WizardTaskState(new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings1", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings1Bean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_GENERAL", null)), new NetworkSettings1Bean(m_oNetworkSettingsMainObject.getNetworkSettings1Bean())));
			        }
			        else {
			        	/**
			        	 * setup is complete
			        	 */
				        /* set the previous state */
				        m_iPreviousState = l_iCurrentState;
				        // Reached when nothing is selected and no adapter is both open and using a
				        // specified address. The end state receives a WizardTaskState with a null
				        // panel, so the system, gateway and DNS panels are not shown.
				        m_iCurrentState = 999;
				        l_oWizardTaskState = new WizardTaskState(null, new NetworkSettings2Bean(m_oNetworkSettingsMainObject.getNetworkSettings2Bean()), true);
			        }
		        }
		        break;
	        case 3:
		        NetworkSettings25Bean ns25Bean = null;
		        /**
		         * get the current bean which has the same name as the current state
		         */
		        NetworkSettings25Bean l_oCurrentNetworkSettings25Bean = m_oCurrentLANAdapterObject.getNetworkSettings25Bean();
		        // The stored bean is fetched from the current adapter before the token check, so
		        // m_oCurrentLANAdapterObject must already be set whenever the state is 3. After
		        // merging, the interface-type panel follows as state 4.
		        if (checkToken(panelBean, "NetworkSettings25Bean")) {
		        	ns25Bean = (NetworkSettings25Bean) wizardTaskInput;
		        	l_oCurrentNetworkSettings25Bean.updateBean(ns25Bean);
			        m_iPreviousState = l_iCurrentState;
			        m_iCurrentState = 4;
			        l_oWizardTaskState = new WizardTaskState(new WizardTaskPanel( "com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings3", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings3Bean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_LAN", new String[] {m_oCurrentLANAdapterObject.getLANAdapterName()})), new NetworkSettings3Bean(m_oCurrentLANAdapterObject.getNetworkSettings3Bean()));
		        }
		        else {
		        	if (Trace.LEVEL >= 2)
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: STATE AND BEAN DO NOT MATCH");
		        	new AusMicrocodeLog(LOG_INFO, (short) 0x04, new Exception(panelBean.getBeanName())).writeEntry(null);
		        	throw new WizardTaskException(
		        		new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
		        		new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
		        }
		        break;
	        case 4:
		        NetworkSettings3Bean ns3Bean = null;
		        /**
		         * get the current bean which has the same name as the current state
		         */
		        NetworkSettings3Bean l_oCurrentNetworkSettings3Bean = m_oCurrentLANAdapterObject.getNetworkSettings3Bean();
		        if (checkToken(panelBean, "NetworkSettings3Bean")) {
		        	ns3Bean = (NetworkSettings3Bean) wizardTaskInput;
		        	l_oCurrentNetworkSettings3Bean.updateBean(ns3Bean);
		        	// A private interface continues to the DHCP panel network_settings4 as state
		        	// 5. An open interface goes to the address panel network_settings5 as state 6.
		        	if (l_oCurrentNetworkSettings3Bean.isPrivateIf()) {
			        	/* 
			        	 * a private interface goes to the network_settings4 panel next
			        	 */
				        m_iPreviousState = l_iCurrentState;
				        m_iCurrentState = 5;
				        l_oWizardTaskState = new WizardTaskState(new WizardTaskPanel( "com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings4", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings4Bean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_LAN", new String[] {m_oCurrentLANAdapterObject.getLANAdapterName()})), new NetworkSettings4Bean(m_oCurrentLANAdapterObject.getNetworkSettings4Bean()));
		        	}
		        	else {
				        m_iPreviousState = l_iCurrentState;
				        m_iCurrentState = 6;
				        l_oWizardTaskState = new WizardTaskState(new WizardTaskPanel( "com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings5", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings5Bean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_LAN", new String[] {m_oCurrentLANAdapterObject.getLANAdapterName()})), new  NetworkSettings5Bean(m_oCurrentLANAdapterObject.getNetworkSettings5Bean()));
		        	}
		        }
		        else {
		        	if (Trace.LEVEL >= 2)
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: STATE AND BEAN DO NOT MATCH");
		        	new AusMicrocodeLog(LOG_INFO, (short) 0x05, new Exception(panelBean.getBeanName())).writeEntry(null);
		        	throw new WizardTaskException(
		        		new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
		        		new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
		        }
		        break;
	        case 5:
		        NetworkSettings4Bean ns4Bean = null;
		        /**
		         * get the current bean which has the same name as the current state
		         */
		        NetworkSettings4Bean l_oCurrentNetworkSettings4Bean = m_oCurrentLANAdapterObject.getNetworkSettings4Bean();
		        // This is the last panel for a private adapter: it ends at the adapter list
		        // without the address, IPv6 and firewall panels that open adapters see.
		        if (checkToken(panelBean, "NetworkSettings4Bean")) {
		        	ns4Bean = (NetworkSettings4Bean) wizardTaskInput;
		        	l_oCurrentNetworkSettings4Bean.updateBean(ns4Bean);
			        // With a DHCP server, the server settings take the address and mask of a
			        // range. The range chosen on the panel is used if present; otherwise the first
			        // entry of getServerRangeArray. With neither, the server settings are left
			        // untouched. Example: no range chosen and two ranges offered stores the first
			        // range's address, mask and range object.
			        if (l_oCurrentNetworkSettings4Bean.isDhcpServer()) {
			        	/**
			        	 * a DHCP server runs on this adapter, so record its address range
			        	 */
			        	if (l_oCurrentNetworkSettings4Bean.getDHCPServerRangeConfig() != null) {
				        	/**
				        	 * we have a valid address range
				        	 */
				        	m_oCurrentLANAdapterObject.getNetworkSettingsDHCPServerSettings().setIPAddress(l_oCurrentNetworkSettings4Bean.getDHCPServerRangeConfig().getHmcAddress());
				        	m_oCurrentLANAdapterObject.getNetworkSettingsDHCPServerSettings().setSubnetMask(l_oCurrentNetworkSettings4Bean.getDHCPServerRangeConfig().getMask());
				        	m_oCurrentLANAdapterObject.getNetworkSettingsDHCPServerSettings().setDHCPServerRangeConfig(l_oCurrentNetworkSettings4Bean.getDHCPServerRangeConfig());
			        	}
			        	else {
			        		if (l_oCurrentNetworkSettings4Bean.getServerRangeArray().length > 0) {
			        			/**
			        			 * by default, we pick the first one on the list
			        			 */
					        	m_oCurrentLANAdapterObject.getNetworkSettingsDHCPServerSettings().setIPAddress(l_oCurrentNetworkSettings4Bean.getServerRangeArray()[0].getHmcAddress());
					        	m_oCurrentLANAdapterObject.getNetworkSettingsDHCPServerSettings().setSubnetMask(l_oCurrentNetworkSettings4Bean.getServerRangeArray()[0].getMask());
					        	m_oCurrentLANAdapterObject.getNetworkSettingsDHCPServerSettings().setDHCPServerRangeConfig(l_oCurrentNetworkSettings4Bean.getServerRangeArray()[0]);
			        		}
			        	}
			        }
			        else {
			        	/**
			        	 * no DHCP server on this adapter, so select an automatic IP address
			        	 */
			        	m_oCurrentLANAdapterObject.getNetworkSettings5Bean().setAutomaticIPAddress(true);
			        }
			        /**
			         * register this LAN as configured and then go to the next LAN
			         */
			        m_oCurrentLANAdapterObject.getNetworkSettingsLANName().setConfiguredThisSession(true);
			        // The adapter is marked configured directly here, not through
			        // updateConfigured. On this path the LAN name's private and specified-address
			        // flags are therefore not copied from beans 3 and 5; the LAN name keeps the
			        // values set by buildLANNames or an earlier pass.
			        m_oCurrentLANAdapterObject.setThisCopyConfigured(true);
			        setAnyConfigured(true);
			        /* call update to modify the state of the LAN names vector */
			        updateLANNames(m_oCurrentLANAdapterObject.getNetworkSettingsLANName());
			        /* set vector of configured LANs here */
			        m_oNetworkSettingsMainObject.getNetworkSettings10Bean().setLANNames(m_vLANNames);
			        /* we always return to the LAN adapter list panel, network_settings10 */
			        m_iPreviousState = l_iCurrentState;
			        // In this method, only the transitions into network_settings10 pass a fourth
			        // WizardTaskState argument, always false then true.
			        m_iCurrentState = 14;
			        /* return the required panel */
			        l_oWizardTaskState = new WizardTaskState( new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings10", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings10Bean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_GENERAL", null)), new NetworkSettings10Bean(m_oNetworkSettingsMainObject.getNetworkSettings10Bean()), false, true);
		        }
		        else {
		        	if (Trace.LEVEL >= 2)
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: STATE AND BEAN DO NOT MATCH");
		        	new AusMicrocodeLog(LOG_INFO, (short) 0x06, new Exception(panelBean.getBeanName())).writeEntry(null);
		        	throw new WizardTaskException(
		        		new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
		        		new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
		        }
		        break;
	        case 6:
		        NetworkSettings5Bean ns5Bean = null;
		        /**
		         * get the current bean which has the same name as the current state
		         */
		        NetworkSettings5Bean l_oCurrentNetworkSettings5Bean = m_oCurrentLANAdapterObject.getNetworkSettings5Bean();
		        // Bean 3 of the same adapter decides the branch below, so the private flag chosen
		        // in state 4 controls where the address panel leads.
		        if (checkToken(panelBean, "NetworkSettings5Bean")) {
		        	ns5Bean = (NetworkSettings5Bean) wizardTaskInput;
		        	l_oCurrentNetworkSettings5Bean.updateBean(ns5Bean);
		        	/**
		        	 * we need to check to see if the adapter being configured is private
		        	 */
		        	if (m_oCurrentLANAdapterObject.getNetworkSettings3Bean().isPrivateIf()) {
		        		/**
		        		 * a private interface is done here: register the configuration
		        		 * and return to the LAN adapter list panel
		        		 */
				        updateConfigured();
				        /* set vector of configured LANs here */
				        m_oNetworkSettingsMainObject.getNetworkSettings10Bean().setLANNames(m_vLANNames);
				        m_iPreviousState = l_iCurrentState;
				        m_iCurrentState = 14;
				        /* return the required panel */
				        l_oWizardTaskState = new WizardTaskState( new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings10", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings10Bean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_GENERAL", null)), new NetworkSettings10Bean(m_oNetworkSettingsMainObject.getNetworkSettings10Bean()), false, true);
		        	}
		        	else {
				        // An open adapter is marked configured before its IPv6 and firewall panels
				        // are shown. Backing out of those panels therefore leaves it counted as
				        // configured, and it takes part in the commit.
				        updateConfigured();
				        m_iPreviousState = l_iCurrentState;
				        // The IPv6 panel follows for open adapters. Its title receives the adapter
				        // name as its only substitution argument.
				        m_iCurrentState = 50;

				        l_oWizardTaskState = new WizardTaskState(
				        		new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings","IPv6Panel", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettingsIPv6Bean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_IPV6", new String[] {m_oCurrentLANAdapterObject.getLANAdapterName()})),
				        		new NetworkSettingsIPv6Bean(m_oCurrentLANAdapterObject.getNetworkSettingsIPv6Bean())
				        );
		        	}
		        }
		        else {
		        	if (Trace.LEVEL >= 2)
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: STATE AND BEAN DO NOT MATCH");
		        	// Code 0x09 is also written by states 8 and 50, so only the logged bean name
		        	// distinguishes those three rejections.
		        	new AusMicrocodeLog(LOG_INFO, (short) 0x09, new Exception(panelBean.getBeanName())).writeEntry(null);
		        	throw new WizardTaskException(
		        		new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
		        		new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
		        }
		        break;
	        case 7:
		        // No transition in this class sets state 7, and a Next there is always logged with
		        // code 0x08 and rejected.
		        if (Trace.LEVEL >= 2)
					Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: " + "STATE IS NETWORK_SETTINGS_7 " + m_iCurrentState);

		        new AusMicrocodeLog(LOG_INFO, (short) 0x08, new Exception(panelBean.getBeanName())).writeEntry(null);
		        throw new WizardTaskException(
		        		new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
		        		new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
			case 8:
		        NetworkSettings6Bean ns6Bean = null;
		        /**
		         * get the current bean which has the same name as the current state
		         */
		        NetworkSettings6Bean l_oCurrentNetworkSettings6Bean = m_oNetworkSettingsMainObject.getNetworkSettings6Bean();
		        // The gateway panel was submitted. After merging, the DNS panel follows as state
		        // 15, using the NetworkSettingsNewDNS resource.
		        if (checkToken(panelBean, "NetworkSettings6Bean")) {
		        	ns6Bean = (NetworkSettings6Bean) wizardTaskInput;
		        	l_oCurrentNetworkSettings6Bean.updateBean(ns6Bean);
			        /* the DNS panel is next */
			        m_iCurrentState = 15;
			        /* set the previous state */
			        m_iPreviousState = l_iCurrentState;
			        l_oWizardTaskState = new WizardTaskState(new WizardTaskPanel( "com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettingsNewDNS", "network_settings11_DNS", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings11DNSBean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_DNS", null)), new NetworkSettings11DNSBean(m_oNetworkSettingsMainObject.getNetworkSettings11DNSBean()));
		        }
		        else {
		        	if (Trace.LEVEL >= 2)
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: STATE AND BEAN DO NOT MATCH");
		        	new AusMicrocodeLog(LOG_INFO, (short) 0x09, new Exception(panelBean.getBeanName())).writeEntry(null);
		        	throw new WizardTaskException(
		        		new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
		        		new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
		        }
		        break;
	        case 9:
		        NetworkSettings9Firewall1Bean ns9Firewall1Bean = null;
		        /**
		         * get the current bean which has the same name as the current state
		         */
		        NetworkSettings9Firewall1Bean l_oCurrentNetworkSettings9Firewall1Bean = m_oCurrentLANAdapterObject.getNetworkSettings9Firewall1Bean();
		        if (checkToken(panelBean, "NetworkSettings9Firewall1Bean")) {
		        	ns9Firewall1Bean = (NetworkSettings9Firewall1Bean) wizardTaskInput;
		        	l_oCurrentNetworkSettings9Firewall1Bean.updateBean(ns9Firewall1Bean);
		        	// Choosing to configure the firewall leads to the rules panel as state 10.
		        	// Otherwise the adapter is finished here and the adapter list returns as state
		        	// 14.
		        	if (l_oCurrentNetworkSettings9Firewall1Bean.isConfigureFirewall()) {
				        m_iPreviousState = l_iCurrentState;
				        m_iCurrentState = 10;
				        l_oWizardTaskState = new WizardTaskState(new WizardTaskPanel( "com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings9_firewall2", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings9Firewall2Bean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_FIREWALL", new String[] {m_oCurrentLANAdapterObject.getLANAdapterName()})), new NetworkSettings9Firewall2Bean(m_oCurrentLANAdapterObject.getNetworkSettings9Firewall2Bean()));
		        	}
		        	else {
				        // updateConfigured has already run in state 6 for this open adapter.
				        // Calling it again refreshes the LAN name flags from beans 3 and 5 before
				        // bean 10 receives the vector.
				        updateConfigured();
				        /* set vector of configured LANs here */
				        m_oNetworkSettingsMainObject.getNetworkSettings10Bean().setLANNames(m_vLANNames);
				        m_iPreviousState = l_iCurrentState;
				        m_iCurrentState = 14;
				        l_oWizardTaskState = new WizardTaskState( new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings10", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings10Bean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_GENERAL", null)), new NetworkSettings10Bean(m_oNetworkSettingsMainObject.getNetworkSettings10Bean()), false, true);
		        	}
		        }
		        else {
		        	if (Trace.LEVEL >= 2)
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: STATE AND BEAN DO NOT MATCH");
		        	new AusMicrocodeLog(LOG_INFO, (short) 0x10, new Exception(panelBean.getBeanName())).writeEntry(null);
		        	throw new WizardTaskException(
		        		new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
		        		new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
		        }
		        break;
	        case 10:
		        NetworkSettings9Firewall2Bean ns9Firewall2Bean = null;
		        /**
		         * get the current bean which has the same name as the current state
		         */
		        NetworkSettings9Firewall2Bean l_oCurrentNetworkSettings9Firewall2Bean = m_oCurrentLANAdapterObject.getNetworkSettings9Firewall2Bean();
		        if (checkToken(panelBean, "NetworkSettings9Firewall2Bean")) {
		        	ns9Firewall2Bean = (NetworkSettings9Firewall2Bean) wizardTaskInput;
		        	l_oCurrentNetworkSettings9Firewall2Bean.updateBean(ns9Firewall2Bean);
			        // Submitting the rules finishes the adapter the same way as declining the
			        // firewall in state 9, so both paths end at the adapter list with updated LAN
			        // names.
			        updateConfigured();
			        /* set vector of configured LANs here */
			        m_oNetworkSettingsMainObject.getNetworkSettings10Bean().setLANNames(m_vLANNames);
			        m_iPreviousState = l_iCurrentState;
			        m_iCurrentState = 14;
			        l_oWizardTaskState = new WizardTaskState( new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings10", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings10Bean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_GENERAL", null)), new NetworkSettings10Bean(m_oNetworkSettingsMainObject.getNetworkSettings10Bean()), false, true);
		        }
		        else {
		        	if (Trace.LEVEL >= 2)
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: STATE AND BEAN DO NOT MATCH");
		        	new AusMicrocodeLog(LOG_INFO, (short) 0x11, new Exception(panelBean.getBeanName())).writeEntry(null);
		        	throw new WizardTaskException(
		        		new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
		        		new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
		        }
		        break;
	        case 11:
		        if (Trace.LEVEL >= 2)
			        Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: " + "STATE IS NETWORK_SETTINGS_11 " + m_iCurrentState);

		        // A Next is never accepted in state 11, although backedIntoPanel does accept a
		        // firewall modal bean in this state.
		        new AusMicrocodeLog(LOG_INFO, (short) 0x12, new Exception(panelBean.getBeanName())).writeEntry(null);
		        throw new WizardTaskException(
		        		new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
		        		new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
			case 14:
		        /**
		         * keep the bookmark flag for each branch of this case before it is reset
		         */
                boolean bPreviousBookmark=m_bBookmarkFlag;
                m_bBookmarkFlag=false;//whenever we get this back from a Next button, we always reset the bookmark value

		        // bPreviousBookmark holds the value from before the reset above, so the panel
		        // chosen on this pass can still receive it as its third argument.
		        NetworkSettings10Bean ns10Bean = null;
		        /**
		         * get the current bean which has the same name as the current state
		         */
		        NetworkSettings10Bean l_oCurrentNetworkSettings10Bean = m_oNetworkSettingsMainObject.getNetworkSettings10Bean();
		        // The adapter list's submitted bean decides three outcomes: configure another
		        // adapter, finish through the system panel, or end the wizard.
		        if (checkToken(panelBean, "NetworkSettings10Bean")) {
		        	ns10Bean = (NetworkSettings10Bean) wizardTaskInput;
		        	l_oCurrentNetworkSettings10Bean.updateBean(ns10Bean);
		        	/**
		        	 * check to see if we want to configure another adapter
		        	 */
		        	if (ns10Bean.isConfigureAnotherAdapter()) {
				        /*
				         * we need to know which LAN adapter was selected 
				         */
				        if (ns10Bean.getLANAdaptersSelection().length > 0) {
					        /**
					         * we need to get the index of the object in the list of LAN names and the network interface info
					         */
					        int l_iLANNameIndex = ns10Bean.getLANAdaptersSelection()[0];
					        /**
					         * get the network interface information pointed to by the index from vector cross reference table
					         */
					        NetworkInterfaceInformation l_oNetworkInterfaceInformation = (NetworkInterfaceInformation) m_lNetworkInterfaceInfo.get(ns10Bean.getVectorCrossReference(l_iLANNameIndex));
					        /**
					         * get the LAN Name pointed to by the index
					         */
					        NetworkSettingsLANName l_oNetworkSettingsLANName = (NetworkSettingsLANName) m_vLANNames.get(l_iLANNameIndex);
					        /**
					         * see if this LAN choice has been done before, if so then just get the object pointed to
					         */
					        NetworkSettingsLANAdapterObject l_oNetworkSettingsLANAdapterObject = m_oNetworkSettingsMainObject.getLANAdapterObject(l_oNetworkSettingsLANName);
					        /**
					         * if the LAN adapter chosen has been selected before, use the object in the list
					         * otherwise create a new one and add it to the list of all LAN adapter objects 
					         */
					        if (l_oNetworkSettingsLANAdapterObject == null) {
						        /**
						         * we need a new LAN adapter object
						         */
						        l_oNetworkSettingsLANAdapterObject = new NetworkSettingsLANAdapterObject(l_oNetworkSettingsLANName, l_oNetworkInterfaceInformation);
						        /**
						         * we need to set the Network interface info in the bean
						         */
						        l_oNetworkSettingsLANAdapterObject.getNetworkSettings25Bean().setNetworkInterfaceInformation(l_oNetworkInterfaceInformation);
						        /**
						         * load the network interface info 
						         */
						        l_oNetworkSettingsLANAdapterObject.getNetworkSettings3Bean().setNetworkInterfaceInformation(l_oNetworkInterfaceInformation);
						        /**
						         * need to set the type
						         */
						        l_oNetworkSettingsLANAdapterObject.getNetworkSettings3Bean().setInterfaceType(l_oNetworkSettingsLANName.getInterfaceType());
						        /**
						         * we may need this later, get the data in 
						         */
						        l_oNetworkSettingsLANAdapterObject.getNetworkSettings4Bean().setNetworkInterfaceInformation(l_oNetworkInterfaceInformation);
						        /**
						         * load the configured networks in 
						         */
						        l_oNetworkSettingsLANAdapterObject.getNetworkSettings4Bean().setNetworkSettingsConfig(m_oNetworkSettingsConfig);
						        /**
						         * load info about Fixed or DHCP address which may need to be changed
						         */
						        l_oNetworkSettingsLANAdapterObject.getNetworkSettings4Bean().setAddressType(l_oNetworkSettingsLANName.getAddressType());
						        /**
						         * we may need this later, get the data in 
						         */
						        l_oNetworkSettingsLANAdapterObject.getNetworkSettings5Bean().setNetworkInterfaceInformation(l_oNetworkInterfaceInformation);
						        /**
						         * automatically set the IP address being used by checking Fixed 
						         */
						        l_oNetworkSettingsLANAdapterObject.getNetworkSettings5Bean().setAddressType(l_oNetworkSettingsLANName.getAddressType());
						        /**
						         * set up firewall bean 
						         */
						        l_oNetworkSettingsLANAdapterObject.getNetworkSettings9Firewall2Bean().setNetworkInterfaceInformation(l_oNetworkInterfaceInformation);
						        /**
						         * load the configured networks in 
						         */
						        l_oNetworkSettingsLANAdapterObject.getNetworkSettings9Firewall2Bean().setNetworkSettingsConfig(m_oNetworkSettingsConfig);
						        /**
						         * load the array of application objects
						         */
						        l_oNetworkSettingsLANAdapterObject.getNetworkSettings9Firewall2Bean().setNetApps(m_oNetworkApplicationConfig);
						        /**
						         * set the Lan name 
						         */
						        l_oNetworkSettingsLANAdapterObject.getNetworkSettings9Firewall2Bean().setLANName(l_oNetworkSettingsLANName);

						        // Unlike state 2, the LAN name here is read from m_vLANNames at
						        // the selected index rather than from the bean. The interface info
						        // still comes through the bean's cross-reference.
						        if (Trace.LEVEL >= 2)
					            	Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: NETWORK_SETTINGS_14 index =" + l_iLANNameIndex );
					            if (Trace.LEVEL >= 2)
					            	Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: NETWORK_SETTINGS_14 created LAN adapter object for: " + l_oNetworkSettingsLANName.getLANAdapterName() + " type = " + l_oNetworkSettingsLANName.getLANAdapterTypeString() );
						        /**
					             * now register the new object into the array
					             */
						        m_oNetworkSettingsMainObject.getLANAdapterVector().add(l_oNetworkSettingsLANAdapterObject);
					        }
					        /**
					         * since this is now the valid one, it becomes the current one
					         */
					        m_oCurrentLANAdapterObject = l_oNetworkSettingsLANAdapterObject;

					        /* set the previous state */
					        m_iPreviousState = l_iCurrentState;
					        /* adapters of type 2 go to the network_settings2_5 panel first */
							if (m_oCurrentLANAdapterObject.getLANAdapterType() == 2) {
						        // As in state 2, adapter type 2 starts at network_settings2_5.
						        // Here both branches pass the saved bookmark flag as the third
						        // argument instead of true.
						        m_iCurrentState = 3;
						        NetworkSettings25Bean l_oNetworkSettings25Bean = new NetworkSettings25Bean(m_oCurrentLANAdapterObject.getNetworkSettings25Bean());
						        l_oWizardTaskState = new WizardTaskState(new WizardTaskPanel( "com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings2_5", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings25Bean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_LAN", new String[] {m_oCurrentLANAdapterObject.getLANAdapterName()})), l_oNetworkSettings25Bean, bPreviousBookmark);
							}
							else {
						        m_iCurrentState = 4;
						        l_oWizardTaskState = new WizardTaskState(new WizardTaskPanel( "com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings3", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings3Bean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_LAN", new String[] {m_oCurrentLANAdapterObject.getLANAdapterName()})), new NetworkSettings3Bean(m_oCurrentLANAdapterObject.getNetworkSettings3Bean()), bPreviousBookmark);
							}
				        }
				        else {
				        	// Asking to configure another adapter with nothing selected writes a
				        	// log entry with no exception and leaves l_oWizardTaskState null. The
				        	// method then returns null while the state stays 14.
				        	new AusMicrocodeLog(LOG_INFO, (short) 0x13).writeEntry(null);
				        }
	                }
		        	else {
			        	/**
			        	 * when no LAN adapter is selected the wizard is done 
			        	 */
				        if (isAnyAdapterOpenNetworkAndFixedAddress()) {
							 /**
				        	 * setup is NOT complete, so go to the system panel next
				        	 */
					        /* set the previous state */
					        m_iPreviousState = l_iCurrentState;
					        /* we need the system panel to show next */
					        m_iCurrentState = 1;
					        /* return the required panel */
					        return (new WizardTaskState(new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings1", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings1Bean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_GENERAL", null)), new NetworkSettings1Bean(m_oNetworkSettingsMainObject.getNetworkSettings1Bean())));
				       }
				        else {
				        	/**
				        	 * setup is complete
				        	 */
					        /* set the previous state */
					        m_iPreviousState = l_iCurrentState;
					        // Finishing from the adapter list without any open adapter that has a
					        // specified address ends the wizard. When such an adapter exists, the
					        // branch above sends the user to the system panel first, as state 2
					        // does.
					        m_iCurrentState = 999;
					        l_oWizardTaskState = new WizardTaskState(null, new NetworkSettings10Bean(m_oNetworkSettingsMainObject.getNetworkSettings10Bean()), bPreviousBookmark);
				        }
		        	}
		        }
		        else {
		        	if (Trace.LEVEL >= 2)
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: STATE AND BEAN DO NOT MATCH");
		        	new AusMicrocodeLog(LOG_INFO, (short) 0x14, new Exception(panelBean.getBeanName())).writeEntry(null);
		        	throw new WizardTaskException(
		        		new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
		        		new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
		        }
		        break;
            case 15:
		        NetworkSettings11DNSBean ns11DNSBean = null;
		        /**
		         * get the current bean which has the same name as the current state
		         */
		        NetworkSettings11DNSBean l_oCurrentNetworkSettings11DNSBean = m_oNetworkSettingsMainObject.getNetworkSettings11DNSBean();
		        // The DNS panel was submitted. Whether DNS is enabled decides whether the suffix
		        // panel is shown.
		        if (checkToken(panelBean, "NetworkSettings11DNSBean")) {
		        	ns11DNSBean = (NetworkSettings11DNSBean) wizardTaskInput;
		        	l_oCurrentNetworkSettings11DNSBean.updateBean(ns11DNSBean);
		        	/* set the previous state */
			        if (l_oCurrentNetworkSettings11DNSBean.isEnableDNS()) {
				        // With DNS enabled, the suffix panel follows as state 16. With DNS
				        // disabled, the wizard ends, and the suffix bean is neither summarized nor
				        // written at commit.
				        m_iPreviousState = l_iCurrentState;
				        m_iCurrentState = 16;
				        l_oWizardTaskState = new WizardTaskState(new WizardTaskPanel( "com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings12_suffix", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings12SuffixBean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_SUFFIXES", null)), new NetworkSettings12SuffixBean(m_oNetworkSettingsMainObject.getNetworkSettings12SuffixBean()));
			        }
			        else {
				        m_iPreviousState = l_iCurrentState;
				        m_iCurrentState = 999;
				        l_oWizardTaskState = new WizardTaskState(null, new NetworkSettings11DNSBean(m_oNetworkSettingsMainObject.getNetworkSettings11DNSBean()));
			        }
		        }
		        else {
		        	if (Trace.LEVEL >= 2)
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: STATE AND BEAN DO NOT MATCH");
		        	new AusMicrocodeLog(LOG_INFO, (short) 0x15, new Exception(panelBean.getBeanName())).writeEntry(null);
		        	throw new WizardTaskException(
		        		new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
		        		new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
		        }
		        break;
            case 16:
		        NetworkSettings12SuffixBean ns12SuffixBean = null;
		        /**
		         * get the current bean which has the same name as the current state
		         */
		        NetworkSettings12SuffixBean l_oCurrentNetworkSettings12SuffixBean = m_oNetworkSettingsMainObject.getNetworkSettings12SuffixBean();
		        if (checkToken(panelBean, "NetworkSettings12SuffixBean")) {
		        	ns12SuffixBean = (NetworkSettings12SuffixBean) wizardTaskInput;
		        	l_oCurrentNetworkSettings12SuffixBean.updateBean(ns12SuffixBean);
				    /* set the previous state */
			        m_iPreviousState = l_iCurrentState;
			        m_iPreviousState = l_iCurrentState;
			        // The suffix panel is the last global panel. State 999 follows with a null
			        // panel and a new bean built from the stored suffix bean.
			        m_iCurrentState = 999;
			        l_oWizardTaskState = new WizardTaskState(null, new NetworkSettings12SuffixBean(m_oNetworkSettingsMainObject.getNetworkSettings12SuffixBean()));
		        }
		        else {
		        	if (Trace.LEVEL >= 2)
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: STATE AND BEAN DO NOT MATCH");
		        	new AusMicrocodeLog(LOG_INFO, (short) 0x16, new Exception(panelBean.getBeanName())).writeEntry(null);
		        	throw new WizardTaskException(
		        		new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
		        		new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
		        }
		        break;
            case 50:
		        NetworkSettingsIPv6Bean networkSettingsIPv6Bean = null;
		        /**
		         * get the current bean which has the same name as the current state
		         */
		        NetworkSettingsIPv6Bean l_oCurrentNetworkSettingsIPv6Bean = m_oCurrentLANAdapterObject.getNetworkSettingsIPv6Bean();
		        // The IPv6 bean belongs to the current adapter, so Next from state 50 relies on
		        // m_oCurrentLANAdapterObject still pointing at the adapter configured in state 6.
		        if (checkToken(panelBean, "NetworkSettingsIPv6Bean")) {
		        	networkSettingsIPv6Bean = (NetworkSettingsIPv6Bean) wizardTaskInput;
		        	l_oCurrentNetworkSettingsIPv6Bean.updateBean(networkSettingsIPv6Bean);
		        	/* set the previous state */
			        m_iPreviousState = l_iCurrentState;
			        // After the IPv6 panel, the firewall choice panel follows as state 9, titled
			        // with the adapter name.
			        m_iCurrentState = 9;
				    l_oWizardTaskState = new WizardTaskState(new WizardTaskPanel( "com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings9_firewall1", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings9Firewall1Bean", new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_FIREWALL", new String[] {m_oCurrentLANAdapterObject.getLANAdapterName()})), new NetworkSettings9Firewall1Bean(m_oCurrentLANAdapterObject.getNetworkSettings9Firewall1Bean()));
		        }
		        else {
		        	if (Trace.LEVEL >= 2)
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: STATE AND BEAN DO NOT MATCH");
		        	new AusMicrocodeLog(LOG_INFO, (short) 0x09, new Exception(panelBean.getBeanName())).writeEntry(null);
		        	throw new WizardTaskException(
		        		new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
		        		new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
		        }
		        break;
            case 999:
		        if (Trace.LEVEL >= 2)
					Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: " + "STATE IS NETWORK_SETTINGS_END");
		        // The end state has no panel of its own. A Next here is logged with code 0x17 and
		        // rejected.
		        new AusMicrocodeLog(LOG_INFO, (short) 0x17, new Exception(panelBean.getBeanName())).writeEntry(null);
		        throw new WizardTaskException(
						new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
		                new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
			default:
		        if (Trace.LEVEL >= 2)
					Trace.trace("JNWSNSTF", "--NetworkSettingsTask nextButtonHit: " + "STATE IS default " + m_iCurrentState);
		        // Any state number not listed above is logged with code 0x18 and rejected the same
		        // way.
		        new AusMicrocodeLog(LOG_INFO, (short) 0x18, new Exception(panelBean.getBeanName())).writeEntry(null);
		        throw new WizardTaskException(
						new LocalizableText ("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null),
		                new HSCLocalizableMsg (MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1001", null));
        }

        // Every branch that reaches this line has assigned l_oWizardTaskState, except state 14's
        // empty selection, which returns null. The system-panel branches of states 2 and 14 return
        // directly instead.
        return (l_oWizardTaskState);
    }

   // backButtonHit
   @Override
   public java.lang.Object backButtonHit(java.io.Serializable data)
   {

      // Handles Back from the current panel. After confirming the incoming bean's name, it merges
      // the user's edits into the stored bean so they survive, moves to the earlier panel's state,
      // and returns a new bean built from that panel's stored data. Current and previous state are
      // both set to the target. A name mismatch, or Back in state 0, 999 or an unknown state, only
      // writes a log entry and returns null with the state unchanged.
      com.ibm.hsc.iw.WizardTaskBean retObj = null; // Object to return

      //  Show Trace message
      if (1 <= com.ibm.hsc.common.util.Trace.LEVEL)
         com.ibm.hsc.common.util.Trace.trace("JNWSNSTT", "<->NetworkSettingsTask backButtonHit called");

      // State processing
      if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
         com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                             "-- NetworkSettingsTask.backButtonHit() entering state processing for: " + m_iCurrentState);

      // Check the bean...
      switch(m_iCurrentState)
      {

         // Nothing comes before state 0, so it only logs and leaves retObj null.
         case 0:

            if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
               com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                                   "--NetworkSettingsTask backButtonHit: STATE IS NETWORK_SETTINGS_BEGINNING");

            // We could be in one of the Configure IP interface tasks but we can't back up any farther.
            new com.ibm.hsc.common.util.AusMicrocodeLog(
               LOG_INFO, (short)0x0019,
               new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

            break;

         // Back from the system panel returns to the adapter list once any adapter has been
         // configured, otherwise to the first panel.
         case 1:

            // Assert that the incoming data is the right bean (used to determine we got here from my own Bean)
            if (checkToken((com.ibm.hwmca.fw.tasklet.PanelBean)data, "NetworkSettings1Bean") == false)
            {
               if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
                  com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                                      "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

               new com.ibm.hsc.common.util.AusMicrocodeLog(
                  LOG_INFO, (short)0x0020,
                  new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

               break;  // Finish up and return null
            }

            // The edits on the system panel are kept even though the user leaves it, so moving
            // forward again shows them.
            m_oNetworkSettingsMainObject.getNetworkSettings1Bean().updateBean((NetworkSettings1Bean)data);

            // Is the API alreay associated with a LAN Interface?
            if (isAnyConfigured())
            {
               // Yes, an IP address is specified.  LAN Interface entry block 10a.

               // Set the next state and return
               m_iCurrentState = 14;
               m_iPreviousState = 14;

               // Return the bean to display
               retObj = new
                  com.ibm.hsc.iw.tasks.networksettings.NetworkSettings10Bean(
                  m_oNetworkSettingsMainObject.getNetworkSettings10Bean());
            }
            else
            {
               // No, an IP address is not associated with the API.  *** Continue with block 2.

               // Set the next state and return
               m_iCurrentState = 2;
               m_iPreviousState = 2;

               // Return the bean to display
               retObj = new
                  com.ibm.hsc.iw.tasks.networksettings.NetworkSettings2Bean(
                  m_oNetworkSettingsMainObject.getNetworkSettings2Bean());
            }

            break; // out of the switch

         case 2:

            // Assert that the incoming data is the right bean (used to determine we got here from my own Bean)
            if (checkToken((com.ibm.hwmca.fw.tasklet.PanelBean)data, "NetworkSettings2Bean") == false)
            {
               if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
                  com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                                      "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

               new com.ibm.hsc.common.util.AusMicrocodeLog(
                  LOG_INFO, (short)0x0021,
                  new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

               break;  // Finish up and return null
            }

            // The first panel has nothing before it. Back stays at state 2 and returns a new bean
            // for the same panel with the merged input.
            m_oNetworkSettingsMainObject.getNetworkSettings2Bean().updateBean((NetworkSettings2Bean)data);

            // Set the next state and return
            m_iCurrentState = 2;
            m_iPreviousState = 2;

            // Return the bean to display
            retObj = new
               com.ibm.hsc.iw.tasks.networksettings.NetworkSettings2Bean(
               m_oNetworkSettingsMainObject.getNetworkSettings2Bean());
            
            break;  // out of the switch
         
         case 3:

            // Assert that the incoming data is the right bean (used to determine we got here from my own Bean)
            if (checkToken((com.ibm.hwmca.fw.tasklet.PanelBean)data, "NetworkSettings25Bean") == false)
            {
               if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
                  com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                                      "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

               new com.ibm.hsc.common.util.AusMicrocodeLog(
                  LOG_INFO, (short)0x0022,
                  new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

               break;  // Finish up and return null
            }

            // The speed panel belongs to the current adapter. Back from it leaves that adapter's
            // panels and follows the same rule as the system panel.
            m_oCurrentLANAdapterObject.getNetworkSettings25Bean().updateBean((NetworkSettings25Bean)data);

            // Is the API alreay associated with a LAN Interface?
            if (isAnyConfigured())
            {
               // Yes, an IP address is specified.  LAN Interface entry block 10a.

               // Set the next state and return
               m_iCurrentState = 14;
               m_iPreviousState = 14;

               // Return the bean to display
               retObj = new
                  com.ibm.hsc.iw.tasks.networksettings.NetworkSettings10Bean(
                  m_oNetworkSettingsMainObject.getNetworkSettings10Bean());
            }
            else
            {
               // No, an IP address is not associated with the API.  *** Continue with block 2.

               // Set the next state and return
               m_iCurrentState = 2;
               m_iPreviousState = 2;

               // Return the bean to display
               retObj = new
                  com.ibm.hsc.iw.tasks.networksettings.NetworkSettings2Bean(
                  m_oNetworkSettingsMainObject.getNetworkSettings2Bean());
            }

            break; // out of the switch
            
         case 4:

            // Assert that the incoming data is the right bean (used to determine we got here from my own Bean)
            if (checkToken((com.ibm.hwmca.fw.tasklet.PanelBean)data, "NetworkSettings3Bean") == false)
            {
               if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
                  com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                                      "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

               new com.ibm.hsc.common.util.AusMicrocodeLog(
                  LOG_INFO, (short)0x0023,
                  new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

               break;  // Finish up and return null
            }

            m_oCurrentLANAdapterObject.getNetworkSettings3Bean().updateBean((NetworkSettings3Bean)data);

            // Adapter type 2 steps back to its speed panel. Other types leave the adapter's panels
            // and go to the adapter list or the first panel, as from state 3.
            if (m_oCurrentLANAdapterObject.getLANAdapterType() == 2 )
            {
              // Set the next state
              m_iCurrentState = 3;
              m_iPreviousState = 3;

              // Return the bean to display
              retObj = new
                 com.ibm.hsc.iw.tasks.networksettings.NetworkSettings25Bean(
                 m_oCurrentLANAdapterObject.getNetworkSettings25Bean());
            }
            else
            {
               // Is the API alreay associated with a LAN Interface?
               if (isAnyConfigured())
               {
                  // Yes, an IP address is specified.  LAN Interface entry block 10a.

                  // Set the next state and return
                  m_iCurrentState = 14;
                  m_iPreviousState = 14;

                  // Return the bean to display
                  retObj = new
                     com.ibm.hsc.iw.tasks.networksettings.NetworkSettings10Bean(
                     m_oNetworkSettingsMainObject.getNetworkSettings10Bean());
               }
               else
               {
                  // No, an IP address is not associated with the API.  *** Continue with block 2.

                  // Set the next state and return
                  m_iCurrentState = 2;
                  m_iPreviousState = 2;

                  // Return the bean to display
                  retObj = new
                     com.ibm.hsc.iw.tasks.networksettings.NetworkSettings2Bean(
                     m_oNetworkSettingsMainObject.getNetworkSettings2Bean());
               }

            }

            break; // out of the switch
            
         case 5:

            // Assert that the incoming data is the right bean (used to determine we got here from my own Bean)
            if (checkToken((com.ibm.hwmca.fw.tasklet.PanelBean)data, "NetworkSettings4Bean") == false) 
            {
               if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
                  com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                                      "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

               new com.ibm.hsc.common.util.AusMicrocodeLog(
                  LOG_INFO, (short)0x0024,
                  new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

               break;  // Finish up and return null
            }

            // Back from the DHCP panel returns to the interface-type panel, state 4.
            m_oCurrentLANAdapterObject.getNetworkSettings4Bean().updateBean((NetworkSettings4Bean)data);

            // Set the next state
            m_iCurrentState = 4;
            m_iPreviousState = 4;

            // Return the bean to display
            retObj = new
               com.ibm.hsc.iw.tasks.networksettings.NetworkSettings3Bean(
               m_oCurrentLANAdapterObject.getNetworkSettings3Bean());
            
            break; // out of the switch
            
         case 6:

            // Assert that the incoming data is the right bean (used to determine we got here from my own Bean)
            if (checkToken((com.ibm.hwmca.fw.tasklet.PanelBean)data, "NetworkSettings5Bean") == false)
            {
               if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
                  com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                                      "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

               new com.ibm.hsc.common.util.AusMicrocodeLog(
                  LOG_INFO, (short)0x0025,
                  new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

               break;  // Finish up and return null
            }

            // The address panel follows either the DHCP panel or the interface-type panel, so bean
            // 3's private flag picks the target.
            m_oCurrentLANAdapterObject.getNetworkSettings5Bean().updateBean((NetworkSettings5Bean)data);

            if (m_oCurrentLANAdapterObject.getNetworkSettings3Bean().isPrivateIf())
            {
               // This should never happen; the interface should be open.
               if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
                  com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                                      "--We should never have got here since the interface should be open.");

               m_iCurrentState = 5;
               m_iPreviousState = 5;

               // Return the bean to display
               retObj = new
                  com.ibm.hsc.iw.tasks.networksettings.NetworkSettings4Bean(
                  m_oCurrentLANAdapterObject.getNetworkSettings4Bean());
            }
            else
            {
               // Set the next state
               m_iCurrentState = 4;
               m_iPreviousState = 4;

               // Return the bean to display
               retObj = new
                  com.ibm.hsc.iw.tasks.networksettings.NetworkSettings3Bean(
                  m_oCurrentLANAdapterObject.getNetworkSettings3Bean());
            }
            
            break; // out of the switch
            
         case 7:

            // With no break after this entry, execution continues into the state 8 code below,
            // which then checks for bean 6.
            new com.ibm.hsc.common.util.AusMicrocodeLog(
               LOG_INFO, (short)0x0026,
               new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

         case 8:

            // Assert that the incoming data is the right bean (used to determine we got here from my own Bean)
            if (checkToken((com.ibm.hwmca.fw.tasklet.PanelBean)data, "NetworkSettings6Bean") == false)
            {
               if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
                  com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                                      "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

               new com.ibm.hsc.common.util.AusMicrocodeLog(
                  LOG_INFO, (short)0x0027,
                  new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

               break;  // Finish up and return null
            }

            // Back from the gateway panel returns to the system panel, state 1, with bean 6's
            // edits kept.
            m_oNetworkSettingsMainObject.getNetworkSettings6Bean().updateBean((NetworkSettings6Bean)data);

            // Set the last successful state
            m_iCurrentState = 1;
            m_iPreviousState = 1;
            
            // Return the bean to display
            retObj = new
               com.ibm.hsc.iw.tasks.networksettings.NetworkSettings1Bean(
               m_oNetworkSettingsMainObject.getNetworkSettings1Bean());
            
            break; // out of the switch
            
         case 9:

            // Assert that the incoming data is the right bean (used to determine we got here from my own Bean)
            if (checkToken((com.ibm.hwmca.fw.tasklet.PanelBean)data, "NetworkSettings9Firewall1Bean") == false)
            {
               if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
                  com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                                      "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

               new com.ibm.hsc.common.util.AusMicrocodeLog(
                  LOG_INFO, (short)0x0028,
                  new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

               break;  // Finish up and return null
            }

            // Back from the firewall choice panel returns to the IPv6 panel, state 50, of the same
            // adapter.
            m_oCurrentLANAdapterObject.getNetworkSettings9Firewall1Bean().updateBean(
               (NetworkSettings9Firewall1Bean)data);

            // Set the next state
            m_iCurrentState = 50;
            m_iPreviousState = 50;

            // Return the bean to display
            retObj = new
               com.ibm.hsc.iw.tasks.networksettings.NetworkSettingsIPv6Bean(
               m_oCurrentLANAdapterObject.getNetworkSettingsIPv6Bean());
            
            break; // out of the switch
            
         case 10:

            // Assert that the incoming data is the right bean (used to determine we got here from my own Bean)
            if (checkToken((com.ibm.hwmca.fw.tasklet.PanelBean)data, "NetworkSettings9Firewall2Bean") == false)
            {
               if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
                  com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                                      "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

               new com.ibm.hsc.common.util.AusMicrocodeLog(
                  LOG_INFO, (short)0x0029,
                  new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

               break;  // Finish up and return null
            }

            // Back from the rules panel returns to the firewall choice panel, state 9.
            m_oCurrentLANAdapterObject.getNetworkSettings9Firewall2Bean().updateBean(
               (NetworkSettings9Firewall2Bean)data);

            // Set the next state
            m_iCurrentState = 9;
            m_iPreviousState = 9;

            // Return the bean to display
            retObj = new
               com.ibm.hsc.iw.tasks.networksettings.NetworkSettings9Firewall1Bean(
               m_oCurrentLANAdapterObject.getNetworkSettings9Firewall1Bean());
            
            break; // out of the switch
            
         case 11:

            // With no break after this entry, execution continues into the state 14 code below,
            // which then checks for bean 10.
            new com.ibm.hsc.common.util.AusMicrocodeLog(LOG_INFO, (short)0x0030,
               new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

         case 14:

            // Assert that the incoming data is the right bean (used to determine we got here from my own Bean)
            if (checkToken((com.ibm.hwmca.fw.tasklet.PanelBean)data, "NetworkSettings10Bean") == false)
            {
               if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
                  com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                                      "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

               new com.ibm.hsc.common.util.AusMicrocodeLog(
                  LOG_INFO, (short)0x0031,
                  new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

               break;  // Finish up and return null
            }

            // Back on the adapter list keeps state 14 and shows the list again with the merged
            // selection.
            m_oNetworkSettingsMainObject.getNetworkSettings10Bean().updateBean((NetworkSettings10Bean)data);
            
            // Set the next state
            m_iCurrentState = 14;
            m_iPreviousState = 14;

            // Return the bean to display
            retObj = new
               com.ibm.hsc.iw.tasks.networksettings.NetworkSettings10Bean(
               m_oNetworkSettingsMainObject.getNetworkSettings10Bean());

            break; // out of the switch

         case 15:

            // Assert that the incoming data is the right bean (used to determine we got here from my own Bean)
            if (checkToken((com.ibm.hwmca.fw.tasklet.PanelBean)data, "NetworkSettings11DNSBean") == false) 
            {
               if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
                  com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                                      "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

               new com.ibm.hsc.common.util.AusMicrocodeLog(
                  LOG_INFO, (short)0x0032,
                  new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

               break;  // Finish up and return null
            }

            // Back from the DNS panel returns to the gateway panel, state 8.
            m_oNetworkSettingsMainObject.getNetworkSettings11DNSBean().updateBean((NetworkSettings11DNSBean)data);

            // Set the next state
            m_iCurrentState = 8;
            m_iPreviousState = 8;

            // Return the bean to display
            retObj = new
               com.ibm.hsc.iw.tasks.networksettings.NetworkSettings6Bean(
               m_oNetworkSettingsMainObject.getNetworkSettings6Bean());
            
            break; // out of the switch

         case 16:

            // Assert that the incoming data is the right bean (used to determine we got here from my own Bean)
            if (checkToken((com.ibm.hwmca.fw.tasklet.PanelBean)data, "NetworkSettings12SuffixBean") == false)
            {
               if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
                  com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                                      "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

               new com.ibm.hsc.common.util.AusMicrocodeLog(
                  LOG_INFO, (short)0x0033,
                  new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

               break;  // Finish up and return null
            }

            // Back from the suffix panel returns to the DNS panel, state 15.
            m_oNetworkSettingsMainObject.getNetworkSettings12SuffixBean().updateBean(
               (NetworkSettings12SuffixBean)data);

            // Set the next state (DNS bean)
            m_iCurrentState = 15;      
            m_iPreviousState = 15;

            // Return the bean to display
            retObj = new
               com.ibm.hsc.iw.tasks.networksettings.NetworkSettings11DNSBean(
               m_oNetworkSettingsMainObject.getNetworkSettings11DNSBean());
            
            break; // out of the switch
         
         case 50:

            // Assert that the incoming data is the right bean (used to determine we got here from my own Bean)
            if (checkToken((com.ibm.hwmca.fw.tasklet.PanelBean)data, "NetworkSettingsIPv6Bean") == false)
            {
               if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
                  com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                                      "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

               // Code 0x0025 is also written by the state 6 mismatch, so the bean name is what
               // tells the two apart.
               new com.ibm.hsc.common.util.AusMicrocodeLog(
                  LOG_INFO, (short)0x0025,
                  new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

               break; // Finish up and return null
            }

            // Back from the IPv6 panel returns to the address panel, state 6, of the current
            // adapter.
            m_oCurrentLANAdapterObject.getNetworkSettingsIPv6Bean().updateBean((NetworkSettingsIPv6Bean)data);

            // Set the next state
            m_iCurrentState = 6;
            m_iPreviousState = 6;

            // Return the bean to display
            retObj = new
               com.ibm.hsc.iw.tasks.networksettings.NetworkSettings5Bean(
               m_oCurrentLANAdapterObject.getNetworkSettings5Bean());

            break; // out of the switch
         
         // The end state cannot be backed out of here. backedIntoPanel handles that case by
         // reading which panel is being re-entered.
         case 999:
            if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
               com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                                   "--NetworkSettingsTask backButtonHit: STATE IS NETWORK_SETTINGS_END");

            // We can't back up from the end state.
            new com.ibm.hsc.common.util.AusMicrocodeLog(
               LOG_INFO, (short)0x0034,
               new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

            break; // out of the switch
            
         // Unknown states are logged with code 0x0035 and produce no bean.
         default:
            if (2 <= com.ibm.hsc.common.util.Trace.LEVEL)
               com.ibm.hsc.common.util.Trace.trace("JNWSNSTF",
                                                   "--NetworkSettingsTask backButtonHit: STATE IS " + "default " +
                                                   m_iPreviousState);

            // Unknown state, log java exception
            new com.ibm.hsc.common.util.AusMicrocodeLog(
               LOG_INFO, (short)0x0035,
               new java.lang.Exception(((com.ibm.hwmca.fw.tasklet.PanelBean)data).getBeanName())).writeEntry(null);

            break;

      }  // switch (m_iCurrentState)

      // retObj is still null on every path that only logged. Otherwise it is a new bean built from
      // stored data, never the incoming one.
      return(retObj);

   }  // backButtonHit

  /**
   * Wizard task for the network settings. Back navigation decides which bean and panel
   * to return to based on the current state.
   */
  /**
   * Back was hit and caused this panel to be loaded. It is possible to enter this panel from another panel besides the
   * previous panel. If the bean or the panel does not match the current state, a new bean is built from the stored
   * settings.
   *
   * @param oWizardTaskState
   * The panels current state.
   *
   * @return
   * The resulting bean based on the entrance panel and back.
   */
  @Override
  public Object backedIntoPanel(WizardTaskState oWizardTaskState)
    {
    if (1 <= Trace.LEVEL)
      Trace.trace("JNWSNSTT", "<->NetworkSettingsTask backedIntoPanel called");

    // The token is the bean of the panel being re-entered, and getNextPanel names that panel. Each
    // state checks both against what it expects. A wrong bean name or panel is logged and answered
    // with a new bean built from stored data; when both match, the incoming bean is returned as it
    // is.
    Object oBean = oWizardTaskState.getToken();

    Object oResultBean = null;

    // Panels are compared by resource name, data group and bean class name only, through
    // checkPanel.
    WizardTaskPanel oOldPanel = oWizardTaskState.getNextPanel();

    switch (m_iCurrentState)
      {
      case 0:

        if (2 <= Trace.LEVEL)
          Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE IS NETWORK_SETTINGS_BEGINNING");

        // State 0 has no panel to re-enter, so after logging the result stays null.
        new AusMicrocodeLog(LOG_INFO, (short)54, new Exception(((PanelBean)(oBean)).getBeanName())).writeEntry(null);

        break;

      case 1:

        if (!checkToken((PanelBean)oBean, "NetworkSettings1Bean"))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)55, new Exception(((PanelBean)(oBean)).getBeanName())).writeEntry(null);


            // A mismatched bean is not returned. The panel instead gets a bean built from the
            // stored system settings.
            oResultBean = new NetworkSettings1Bean(m_oNetworkSettingsMainObject.getNetworkSettings1Bean());
            break;
          }

        if (!checkPanel(oOldPanel,
          new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings1", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings1Bean")))
          {
            if (1 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "->NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");
            new AusMicrocodeLog(LOG_INFO, (short)83, new Exception(oOldPanel.getDataGroup())).writeEntry(null);


            oResultBean = new NetworkSettings1Bean(m_oNetworkSettingsMainObject.getNetworkSettings1Bean());
            break;
          }

        // When bean and panel both match, the caller gets its own bean back unchanged.
        oResultBean = oBean;

        break;

      case 2:

        if (!checkToken((PanelBean)oBean, "NetworkSettings2Bean"))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)56, new Exception(((PanelBean)(oBean)).getBeanName())).writeEntry(null);


            oResultBean = new NetworkSettings2Bean(m_oNetworkSettingsMainObject.getNetworkSettings2Bean());
            break;
          }

        if (!checkPanel(oOldPanel, new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings2",
            "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings2Bean")))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)84, new Exception(oOldPanel.getDataGroup())).writeEntry(null);

            oResultBean = new NetworkSettings2Bean(m_oNetworkSettingsMainObject.getNetworkSettings2Bean());
            break;
          }

        ((NetworkSettings2Bean)oBean).setBackedIntoPanel(true);

        // Only beans 2 and 10 are flagged as backed into, and only when the incoming bean itself
        // is returned; rebuilt beans are not flagged.
        oResultBean = oBean;

        break;

      case 3:

        if (!checkToken((PanelBean)oBean, "NetworkSettings25Bean"))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)57, new Exception(((PanelBean)(oBean)).getBeanName())).writeEntry(null);



            // States 3 to 6, 9, 10 and 50 rebuild from the current adapter object, so that field
            // must be set for these recoveries to work.
            oResultBean = new NetworkSettings25Bean(m_oCurrentLANAdapterObject.getNetworkSettings25Bean());
            break;
          }

        if (!checkPanel(oOldPanel, new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings2_5", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings25Bean")))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)85, new Exception(oOldPanel.getDataGroup())).writeEntry(null);

            oResultBean = new NetworkSettings25Bean(m_oCurrentLANAdapterObject.getNetworkSettings25Bean());
            break;
          }

        oResultBean = oBean;

        break;

      case 4:

        if (!checkToken((PanelBean)oBean, "NetworkSettings3Bean"))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)64, new Exception(((PanelBean)(oBean)).getBeanName())).writeEntry(null);

            oResultBean = new NetworkSettings3Bean(m_oCurrentLANAdapterObject.getNetworkSettings3Bean());
            break;
          }

        if (!checkPanel(oOldPanel,
          new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings3", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings3Bean")))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)86, new Exception(oOldPanel.getDataGroup())).writeEntry(null);

            oResultBean = new NetworkSettings3Bean(m_oCurrentLANAdapterObject.getNetworkSettings3Bean());
            break;
          }

        oResultBean = oBean;

        break;

      case 5:

        if (!checkToken((PanelBean)oBean, "NetworkSettings4Bean"))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)65, new Exception(((PanelBean)(oBean)).getBeanName())).writeEntry(null);

            oResultBean = new NetworkSettings4Bean(m_oCurrentLANAdapterObject.getNetworkSettings4Bean());
            break;
          }

        if (!checkPanel(oOldPanel,
          new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings4", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings4Bean")))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)87, new Exception(oOldPanel.getDataGroup())).writeEntry(null);

            oResultBean = new NetworkSettings4Bean(m_oCurrentLANAdapterObject.getNetworkSettings4Bean());
            break;
          }

        oResultBean = oBean;

        break;

      case 6:

        if (!checkToken((PanelBean)oBean, "NetworkSettings5Bean"))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)66, new Exception(((PanelBean)(oBean)).getBeanName())).writeEntry(null);

            oResultBean = new NetworkSettings5Bean(m_oCurrentLANAdapterObject.getNetworkSettings5Bean());
            break;
          }

        if (!checkPanel(oOldPanel,
          new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings5", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings5Bean")))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)88, new Exception(oOldPanel.getDataGroup())).writeEntry(null);


            oResultBean = new NetworkSettings5Bean(m_oCurrentLANAdapterObject.getNetworkSettings5Bean());
            break;
          }

        oResultBean = oBean;

        break;

      case 7:
        new AusMicrocodeLog(LOG_INFO, (short)67, new Exception(((PanelBean)(oBean)).getBeanName())).writeEntry(null);

        // falls through to the gateway panel handling
      case 8:

        if (!checkToken((PanelBean)oBean, "NetworkSettings6Bean"))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");
            new AusMicrocodeLog(LOG_INFO, (short)68, new Exception(((PanelBean)(oBean)).getBeanName())).writeEntry(null);


            oResultBean = new NetworkSettings6Bean(m_oNetworkSettingsMainObject.getNetworkSettings6Bean());
            break;
          }

        // The gateway panel is expected from the NetworkSettingsNewGateway resource, matching the
        // panel that state 1 created in nextButtonHit.
        if (!checkPanel(oOldPanel,
          new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettingsNewGateway", "network_settings6", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings6Bean")))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");
            new AusMicrocodeLog(LOG_INFO, (short)89, new Exception(oOldPanel.getDataGroup())).writeEntry(null);


            oResultBean = new NetworkSettings6Bean(m_oNetworkSettingsMainObject.getNetworkSettings6Bean());
            break;
          }

        oResultBean = oBean;

        break;


      case 9:

        if (!checkToken((PanelBean)oBean, "NetworkSettings9Firewall1Bean"))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)69, new Exception(((PanelBean)(oBean)).getBeanName())).writeEntry(null);


            oResultBean = new NetworkSettings9Firewall1Bean(m_oCurrentLANAdapterObject.getNetworkSettings9Firewall1Bean());
            break;
          }

        if (!checkPanel(oOldPanel,
          new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings9_firewall1",
          "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings9Firewall1Bean")))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)96, new Exception(oOldPanel.getDataGroup())).writeEntry(null);


            oResultBean = new NetworkSettings9Firewall1Bean(m_oCurrentLANAdapterObject.getNetworkSettings9Firewall1Bean());
            break;
          }

        oResultBean = oBean;

        break;

      case 10:

        if (!checkToken((PanelBean)oBean, "NetworkSettings9Firewall2Bean"))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)70, new Exception(((PanelBean)(oBean)).getBeanName())).writeEntry(null);

            oResultBean = new NetworkSettings9Firewall2Bean(m_oCurrentLANAdapterObject.getNetworkSettings9Firewall2Bean());
            break;
          }

        if (!checkPanel(oOldPanel,
          new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings9_firewall2",
          "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings9Firewall2Bean")))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)97, new Exception(oOldPanel.getDataGroup())).writeEntry(null);


            oResultBean = new NetworkSettings9Firewall2Bean(m_oCurrentLANAdapterObject.getNetworkSettings9Firewall2Bean());
            break;
          }

        oResultBean = oBean;

        break;

      case 11:

        if (!checkToken((PanelBean)oBean, "NetworkSettings9FirewallModalBean"))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)71, new Exception(((PanelBean)(oBean)).getBeanName())).writeEntry(null);


            // The modal bean is rebuilt with its no-argument constructor rather than from a stored
            // bean, unlike every other state here.
            oResultBean = new NetworkSettings9FirewallModalBean();
            break;
          }

        if (!checkPanel(oOldPanel,
          new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings9_firewall_modal",
          "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings9FirewallModalBean")))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)98, new Exception(oOldPanel.getDataGroup())).writeEntry(null);

            oResultBean = new NetworkSettings9FirewallModalBean();
            break;
          }

        oResultBean = oBean;

        break;


      case 14:

        if (!checkToken((PanelBean)oBean, "NetworkSettings10Bean"))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)72, new Exception(((PanelBean)(oBean)).getBeanName())).writeEntry(null);

            oResultBean = new NetworkSettings10Bean(m_oNetworkSettingsMainObject.getNetworkSettings10Bean());
            break;
          }

        if (!checkPanel(oOldPanel,
          new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings10", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings10Bean")))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)99, new Exception(oOldPanel.getDataGroup())).writeEntry(null);

            oResultBean = new NetworkSettings10Bean(m_oNetworkSettingsMainObject.getNetworkSettings10Bean());
            break;
          }

        ((NetworkSettings10Bean)oBean).setBackedIntoPanel(true);

        oResultBean = oBean;

        break;

      case 15:

        if (!checkToken((PanelBean)oBean, "NetworkSettings11DNSBean"))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)73, new Exception(((PanelBean)(oBean)).getBeanName())).writeEntry(null);

            oResultBean = new NetworkSettings11DNSBean(m_oNetworkSettingsMainObject.getNetworkSettings11DNSBean());
            break;
          }

        // The DNS panel is expected from the NetworkSettingsNewDNS resource, matching the panel
        // that state 8 created in nextButtonHit.
        if (!checkPanel(oOldPanel, new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettingsNewDNS", "network_settings11_DNS",
          "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings11DNSBean")))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)100, new Exception(oOldPanel.getDataGroup())).writeEntry(null);

            oResultBean = new NetworkSettings11DNSBean(m_oNetworkSettingsMainObject.getNetworkSettings11DNSBean());
            break;
          }

        oResultBean = oBean;

        break;

      case 16:

        if (!checkToken((PanelBean)oBean, "NetworkSettings12SuffixBean"))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)80, new Exception(((PanelBean)(oBean)).getBeanName())).writeEntry(null);

            oResultBean = new NetworkSettings12SuffixBean(m_oNetworkSettingsMainObject.getNetworkSettings12SuffixBean());
            break;
          }

        if (!checkPanel(oOldPanel, new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings12_suffix",
          "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings12SuffixBean")))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)101, new Exception(oOldPanel.getDataGroup())).writeEntry(null);

            oResultBean = new NetworkSettings12SuffixBean(m_oNetworkSettingsMainObject.getNetworkSettings12SuffixBean());
            break;
          }

        oResultBean = oBean;

        break;


      case 50:

        if (!checkToken((PanelBean)oBean, "NetworkSettingsIPv6Bean"))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND BEAN DO NOT MATCH");

              new AusMicrocodeLog(LOG_INFO, (short)66, new Exception(((PanelBean)oBean).getBeanName())).writeEntry(null);

            oResultBean = new NetworkSettingsIPv6Bean (m_oCurrentLANAdapterObject.getNetworkSettingsIPv6Bean());
            break;
          }

        // The IPv6 panel is identified by the data group IPv6Panel in the NetworkSettings
        // resource.
        if (!checkPanel(oOldPanel,
          new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "IPv6Panel", "com.ibm.hsc.iw.tasks.networksettings.NetworkSettingsIPv6Bean")))
          {
            if (2 <= Trace.LEVEL)
              Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");

            new AusMicrocodeLog(LOG_INFO, (short)136, new Exception(oOldPanel.getDataGroup())).writeEntry(null);

            oResultBean = new NetworkSettingsIPv6Bean (m_oCurrentLANAdapterObject.getNetworkSettingsIPv6Bean());
            break;
          }

        oResultBean = oBean;

        break;

      case 999:

        if (2 <= Trace.LEVEL)
          Trace.trace("JNWSNSTF", "--NetworkSettingsTask backedIntoPanel: STATE IS NETWORK_SETTINGS_END");


        // In the end state, the token shows which closing panel the user backed into: bean 2, 10,
        // 11DNS or 12Suffix. The state is reset to match (2, 14, 15 or 16) so that the next Next
        // is handled by that panel's state. The panel is still checked, and a mismatch yields a
        // rebuilt bean, but the state is reset either way.
        if (checkToken((PanelBean)oBean, "NetworkSettings2Bean" ))
          {
            if (!checkPanel(oOldPanel, new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings2",
              "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings2Bean")))
              {
                if (2 <= Trace.LEVEL)
                  Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");

                new AusMicrocodeLog(LOG_INFO, (short)102, new Exception(oOldPanel.getDataGroup())).writeEntry(null);

                oResultBean = new NetworkSettings2Bean(m_oNetworkSettingsMainObject.getNetworkSettings2Bean());
              }
            else
              {
                ((NetworkSettings2Bean)oBean).setBackedIntoPanel(true);

                oResultBean = oBean;
              }

            // Unlike the other states in this method, the end state rewrites m_iCurrentState and
            // m_iPreviousState.
            m_iCurrentState = 2;

            m_iPreviousState = 2;

            break;
          }

        if (checkToken((PanelBean)oBean, "NetworkSettings10Bean"))
          {
            if (!checkPanel(oOldPanel, new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings10",
              "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings10Bean")))
              {
                if (2 <= Trace.LEVEL)
                  Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");

                new AusMicrocodeLog(LOG_INFO, (short)103, new Exception(oOldPanel.getDataGroup())).writeEntry(null);

                oResultBean = new NetworkSettings10Bean(m_oNetworkSettingsMainObject.getNetworkSettings10Bean());
              }
            else
              {
                ((NetworkSettings10Bean)oBean).setBackedIntoPanel(true);

                oResultBean = oBean;
              }

            m_iCurrentState = 14;

            m_iPreviousState = 14;

            break;
          }

        if (checkToken((PanelBean)oBean, "NetworkSettings11DNSBean"))
          {
            if (!checkPanel(oOldPanel, new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettingsNewDNS", "network_settings11_DNS",
              "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings11DNSBean")))
              {
                if (2 <= Trace.LEVEL)
                  Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");

                new AusMicrocodeLog(LOG_INFO, (short)121, new Exception(oOldPanel.getDataGroup())).writeEntry(null);

                oResultBean = new NetworkSettings11DNSBean(m_oNetworkSettingsMainObject.getNetworkSettings11DNSBean());
              }
            else
              oResultBean = oBean;

            // The DNS bean is not flagged as backed into, unlike beans 2 and 10.
            m_iCurrentState = 15;

            m_iPreviousState = 15;

            break;
          }

        if (checkToken((PanelBean)oBean, "NetworkSettings12SuffixBean"))
          {
            if (!checkPanel(oOldPanel, new WizardTaskPanel("com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings12_suffix",
              "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings12SuffixBean")))
              {
                if (2 <= Trace.LEVEL)
                  Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");

                new AusMicrocodeLog(LOG_INFO, (short)128, new Exception(oOldPanel.getDataGroup())).writeEntry(null);

                oResultBean = new NetworkSettings12SuffixBean(m_oNetworkSettingsMainObject.getNetworkSettings12SuffixBean());
              }
            else
              oResultBean = oBean;

            m_iCurrentState = 16;

            m_iPreviousState = 16;

            break;
          }

        // Any other bean is logged with code 81 and returned as received, and the state falls back
        // to 2.
        if (2 <= Trace.LEVEL)
          Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE AND PANEL DO NOT MATCH");

        new AusMicrocodeLog(LOG_INFO, (short)81, new Exception(((PanelBean)(oBean)).getBeanName())).writeEntry(null);

        oResultBean = oBean;

        m_iCurrentState = 2;

        m_iPreviousState = 2;

        break;

      default:

        if (2 <= Trace.LEVEL)
          Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE IS default " + m_iCurrentState);


        if (2 <= Trace.LEVEL)
          Trace.trace("JNWSNSTF", "--NetworkSettingsTask backButtonHit: STATE IS default bean is " + ((PanelBean)oBean).getBeanName());

        // Unknown states log the bean name and return null.
        new AusMicrocodeLog(LOG_INFO, (short)82, new Exception(((PanelBean)(oBean)).getBeanName())).writeEntry(null);


        break;
      }

    return oResultBean;
    }

  /**
   * prepareToCommit
   * -- collects the descriptions of the requested changes in the PanelBeans
   * -- returns null if no change lines follow the title
   */
  public LocalizableText[] prepareToCommit(Object oTaskData)
  {
    if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask prepareToCommit called");

    LocalizableText[] oMessages = null;
    int arraySize;     // size of message elements

    // initialize evolving message aggregation vector
    m_vLines = new Vector();

    // initialize the message with Commit Summary title
    LocalizableText oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_TITLE", null);
    // m_vLines is replaced on every call, so a summary never carries lines from an earlier prepare
    // or commit. The title is always element 0.
    m_vLines.addElement(oMsg);
 

	    // Invoke the sequence of beans for prepare to commit
    prepareToCommitSequence();

    // aggregate messages into local
    arraySize = m_vLines.size();
    // A size of 1 means only the title is present, and the method returns null. Otherwise every
    // line, title included, is copied in order. Example: one adapter yielding its name and two
    // setting lines gives an array of four.
    if (arraySize > 1)
    {
      oMessages = new LocalizableText[arraySize];
      for (int i = 0; i < arraySize; i++)
      {
		oMessages[i] = (LocalizableText)m_vLines.elementAt(i);
      }
    } 

    return oMessages;
  }

  /**
   * commit
   * -- applies the changes made in the associated PanelBeans and
   *    returns the resulting commit status and messages
   */
  public WizardCommitStatus commit(Object oTaskData)
  {
    if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask commit called");

    // reset the error flag; the commit sequence sets it on failure
    m_bCommitError = false;

    // commitSequence below both applies the settings and fills m_vLines, so the settings have
    // already been applied by the time the messages are gathered.
    WizardCommitStatus oWizardCommitStatus = null;


    HSCLocalizableMsg[] oGeneralMessages = null; // messages to general task summary of actions taken, on the UI status panel
    HSCLocalizableMsg[] oGroupMessages = null;  // summary of actions taken for this panel group action, in the MSG.LOG
    int arraySize;     // size of message elements

    // initialize evolving message aggregation vector
    m_vLines = new Vector();

    // initialize the message with Commit Status title
    HSCLocalizableMsg oMsg = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1002", null);
    m_vLines.addElement(oMsg);

    // Invoke the sequence of beans for commit (sets status)
    commitSequence();

    // aggregate messages into local
    arraySize = m_vLines.size();
    // As in prepareToCommit, a vector holding only message 1002 leaves the message array null.
    if (arraySize > 1)
    {
      oGeneralMessages = new HSCLocalizableMsg[arraySize];
      for (int i = 0; i < arraySize; i++)
      {
        oGeneralMessages[i] = (HSCLocalizableMsg) m_vLines.elementAt(i);
      }
    } 

    // generate the return commit status
    oWizardCommitStatus = new WizardCommitStatus(!m_bCommitError, oGeneralMessages, null, false, isHostnameChanged());

    // Success is reported as the opposite of m_bCommitError, which only commit5Bean sets to true.
    // The host name flag set during the apply step is passed as the last argument.
    return oWizardCommitStatus;
  }

  /**
   * exit
   * -- exit is called when the task is exited; this task only traces the call
   */
  public void exit()
  {
    // Nothing is released here; the stored beans and state fields remain as they were.
    if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask exit called");
  }

  /**
   * isVisible
   * -- isVisible is called to determine if the task
   *    should be displayed; this task is always visible
   */
  public boolean isVisible()
  {
    if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask isVisible called");

    // Visibility is unconditional; no settings are consulted.
    return true;
  }

  /**
   * handlePostedData
   * -- the posted data is not used by this task; the call is only traced
   */

  public void handlePostedData(Serializable oExternalParams)
  {
    // The posted data is ignored, and no state changes.
    if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask handlePostedData called");

  }

  /**
   * handleData
   * -- handleData is required by WizardTaskInterface.  This task
   *    does not use the data and always returns null
   *
   */
  public Serializable handleData(Serializable oExternalParams)
  {
    if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask handleData called");
    // null is returned whatever the input.
    return null;
  }



  // Method: checkToken
  // Purpose:  Tests whether a given bean (passed as parameter) is the name of another bean
  // Entry Parameters:
  //      oPanelBean  - The bean to be checked
  //      sPanelName - The name to check against the bean
  // Return Values:
  //      true - it is a bean of that name
  //      false -- it is not that bean

  public boolean checkToken(PanelBean oPanelBean, String sPanelName)
  {
	if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask checkToken called to see if " + oPanelBean.getBeanName() + " is a " + sPanelName + " bean");

	// Both names are trimmed before an exact, case-sensitive comparison. Example: a bean named "
	// NetworkSettings2Bean " matches "NetworkSettings2Bean".
	if (oPanelBean.getBeanName().trim().equals(sPanelName.trim()))
		return true;
	else
        return false;
  }

  // Method: checkPanel
  // Purpose:  Tests whether two panels have the same AUIML resource name,
  //           data group and bean class name
  // Entry Parameters:
  //      oCurrentPanel  - The panel to be checked
  //      oCheckPanel - The panel to check against
  // Return Values:
  //      true - the panels match
  //      false -- the panels differ

  public boolean checkPanel(WizardTaskPanel oCurrentPanel, WizardTaskPanel oCheckPanel)
  {
	if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask checkPanel called to see if " + oCurrentPanel.getAUIMLResourceName() + ", " + oCurrentPanel.getDataGroup() + ", " + oCurrentPanel.getBeanClassName() +
												" is a " + oCheckPanel.getAUIMLResourceName() +  ", " + oCheckPanel.getDataGroup() + ", " + oCheckPanel.getBeanClassName());

	// Resource name, data group and bean class name must all match after trimming. The title is
	// not compared, so callers build the expected panel with the three-argument constructor.
	if (oCurrentPanel.getAUIMLResourceName().trim().equals(oCheckPanel.getAUIMLResourceName().trim()) &&
	    oCurrentPanel.getDataGroup().trim().equals(oCheckPanel.getDataGroup().trim()) &&
			oCurrentPanel.getBeanClassName().trim().equals(oCheckPanel.getBeanClassName().trim()))
		return true;
	else
        return false;
  }

  /**
   * prepareToCommitSequence
   * -- calls the prepareToCommit methods of the PanelBeans.  The order
   *    in which the methods are called determines the order of the
   *    summary lines
   * -- called by "prepareToCommit"
   */
  private void prepareToCommitSequence()
  {
    if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask prepareToCommitSequence called");

    // Adapter lines come first. The system, gateway and DNS lines follow only when an open adapter
    // with a specified address exists, the same test nextButtonHit uses to show those panels.
    prepareToCommit2Bean();

    // only summarize these settings if any adapter is on the open network
    // and uses a fixed IP address
    if (isAnyAdapterOpenNetworkAndFixedAddress())
    {
      prepareToCommit1Bean();

      prepareToCommit6Bean();
      prepareToCommit11DNSBean();
      // Suffix lines need DNS enabled, matching state 15, where disabling DNS skips the suffix
      // panel.
      if (m_oNetworkSettingsMainObject.getNetworkSettings11DNSBean().isEnableDNS())
      {
        prepareToCommit12SuffixBean();
      }

    }


  }

  //
  // prepareToCommit1Bean
  // -- Optionally add the descriptive requested setting data to the message
  //    vector, if changes are flagged
  private void prepareToCommit1Bean()
  {
    if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask prepareToCommit1Bean called");
    NetworkSettings1Bean oNetworkSettings1Bean =     m_oNetworkSettingsMainObject.getNetworkSettings1Bean();

    // The three lines (name, domain and description) are added together or not at all, depending
    // on bean 1's isChanged.
    if (oNetworkSettings1Bean.isChanged())
    {
      String sArgs[];
      sArgs = new String[1];
      sArgs[0] = oNetworkSettings1Bean.getSystemName();
      LocalizableText oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_SYSTEMNAME", sArgs);
      m_vLines.addElement(oMsg);
      sArgs = new String[1];
      sArgs[0] = oNetworkSettings1Bean.getDomainName();
      oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_DOMAINNAME", sArgs);
      m_vLines.addElement(oMsg);
      sArgs = new String[1];
      sArgs[0] = oNetworkSettings1Bean.getSystemDescription();
      oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_SYSTEMDESCRIPTION", sArgs);
      m_vLines.addElement(oMsg);

    }
  }

  //
  // prepareToCommit11DNSBean
  // -- Optionally add the descriptive requested setting data to the message
  //    vector, if changes are flagged.
  private void prepareToCommit11DNSBean()
  {
    if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask prepareToCommit11DNSBean called");
    NetworkSettings11DNSBean oNetworkSettings11DNSBean =     m_oNetworkSettingsMainObject.getNetworkSettings11DNSBean();

    if (oNetworkSettings11DNSBean.isChanged())
    {
      // Enabled DNS gives an enabled line, then, if any servers exist, a search-order heading with
      // an empty argument and one line per server in bean order. Disabled gives one line. Example:
      // enabled with two servers gives four lines; an unchanged bean gives none.
      if (oNetworkSettings11DNSBean.isEnableDNS())
      {
        LocalizableText oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_DNS_ENABLED", null);
        m_vLines.addElement(oMsg);

        if (oNetworkSettings11DNSBean.getDNSServers().length > 0)
        {
          String sArgs[];
          sArgs = new String[1];
          sArgs[0] = "";
          oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_DNS_SEARCHORDER", sArgs);
          m_vLines.addElement(oMsg);
          String sArgs2[][];
          int n = oNetworkSettings11DNSBean.getDNSServers().length;

          // Each server gets its own one-element argument array, since each line substitutes a
          // single value.
          sArgs2 = new String[n][1];
          for (int j = 0; j < n; j++)
          {
            sArgs2[j][0] = oNetworkSettings11DNSBean.getDNSServers()[j];
          }

          for (int j = 0; j < n; j++)
          {
            oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_DNS_SEARCHORDER1", sArgs2[j]);
            m_vLines.addElement(oMsg);
          }
        }
      }
      else
      {
        LocalizableText oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_DNS_DISABLED", null);
        m_vLines.addElement(oMsg);
      }

    }
  }

  //
  // prepareToCommit12SuffixBean
  // -- Optionally add the descriptive requested setting data to the message
  //    vector, if changes are flagged.
  private void prepareToCommit12SuffixBean()
  {
    if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask prepareToCommit12SuffixBean called");
    NetworkSettings12SuffixBean oNetworkSettings12SuffixBean =     m_oNetworkSettingsMainObject.getNetworkSettings12SuffixBean();

    // Both a change and at least one suffix are required; a changed bean with no suffixes adds
    // nothing.
    if (oNetworkSettings12SuffixBean.isChanged() && oNetworkSettings12SuffixBean.getDomainSuffixes().length > 0)
    {
      String sArgs[];
      sArgs = new String[1];
      sArgs[0] = "";
      LocalizableText oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_SUFFIX_SEARCHORDER", sArgs);
      m_vLines.addElement(oMsg);
      String sArgs2[][];
      int n = oNetworkSettings12SuffixBean.getDomainSuffixes().length;

      sArgs2 = new String[n][1];
      for (int j = 0; j < n; j++)
      {
        sArgs2[j][0] = oNetworkSettings12SuffixBean.getDomainSuffixes()[j];
      }

      for (int j = 0; j < n; j++)
      {
        // The per-suffix lines reuse the DNS search-order entry key, each with one suffix as its
        // argument.
        oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_DNS_SEARCHORDER1", sArgs2[j]);
        m_vLines.addElement(oMsg);
      }
    }
  }

  //
  // prepareToCommit2Bean
  // -- For each adapter configured in this session, add its name and the
  //    descriptive requested setting data to the message vector
  private void prepareToCommit2Bean()
  {
    if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask prepareToCommit2Bean called");
    m_oNetworkSettingsMainObject.getNetworkSettings2Bean();

    String sArgs[] = null;
    // Only adapters from getConfiguredAdapterVector are summarized, in m_vLANNames order.
    Enumeration oEnum = (getConfiguredAdapterVector()).elements();


    while (oEnum.hasMoreElements())
    {
      sArgs = new String[1];
      NetworkSettingsLANAdapterObject oNetworkSettingsLANAdapterObject = (NetworkSettingsLANAdapterObject) oEnum.nextElement();

      // The vector holds adapters matched to names configured this session; this test reads the
      // flag on the adapter's own LAN name object.
      if (oNetworkSettingsLANAdapterObject.getNetworkSettingsLANName().isConfiguredThisSession())
      {
        sArgs[0] = oNetworkSettingsLANAdapterObject.getLANAdapterName();
        LocalizableText oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_LANADAPTERNAME", sArgs);
        m_vLines.addElement(oMsg);
        // The size is taken after the name line is added, so the end of the loop body can tell
        // whether any setting line followed. If none did, the name line at index arraySize - 1 is
        // removed. Example: with the title and one name line, arraySize is 2, and an unchanged
        // size removes index 1.
        int arraySize = m_vLines.size();
        if (oNetworkSettingsLANAdapterObject.getLANAdapterType() == 2)
        {
          prepareToCommit25Bean(oNetworkSettingsLANAdapterObject);
        }
        prepareToCommit3Bean(oNetworkSettingsLANAdapterObject);
        if (oNetworkSettingsLANAdapterObject.getNetworkSettings3Bean().isPrivateIf())
        {
          prepareToCommit4Bean(oNetworkSettingsLANAdapterObject);
        }
        // Address and IPv6 lines apply to open adapters and to private adapters without a DHCP
        // server. An open adapter gives bean 5 and IPv6 lines, a private one with a server gives
        // server settings, and a private one without a server gives bean 5 and IPv6 lines.
        if ((!(oNetworkSettingsLANAdapterObject.getNetworkSettings3Bean().isPrivateIf()))       || ((!(oNetworkSettingsLANAdapterObject.getNetworkSettings4Bean().isDhcpServer())) && oNetworkSettingsLANAdapterObject.getNetworkSettings3Bean().isPrivateIf()))
        {
          prepareToCommit5Bean(oNetworkSettingsLANAdapterObject);
          prepareToCommitIPv6Bean(oNetworkSettingsLANAdapterObject);
        }

		// If its a private IF and the DHCP server is enabled, Get the DHCP settings
		if (oNetworkSettingsLANAdapterObject.getNetworkSettings4Bean().isDhcpServer() && oNetworkSettingsLANAdapterObject.getNetworkSettings3Bean().isPrivateIf())
		{
            // A private adapter running a DHCP server is described by its server address and mask
            // instead of bean 5.
            prepareToCommitDHCPServerSettings(oNetworkSettingsLANAdapterObject);
		}

        // Firewall lines need both the firewall choice and an open adapter, so a private adapter
        // never gets them even with isConfigureFirewall true.
        if ((oNetworkSettingsLANAdapterObject.getNetworkSettings9Firewall1Bean().isConfigureFirewall()) && !(oNetworkSettingsLANAdapterObject.getNetworkSettings3Bean().isPrivateIf()))
        {
          prepareToCommit9Firewall2Bean(oNetworkSettingsLANAdapterObject);
        }

        int finalSize = m_vLines.size();
        // When nothing followed the name, the adapter's name line is removed, so an adapter with
        // no setting lines does not appear in the summary.
        if (arraySize == finalSize)
        {
          // If there were no changes, remove the LAN Adapter Name from the commit message
          m_vLines.removeElementAt(arraySize - 1);
        }
      }

    }

    return;
  }

  private void prepareToCommit25Bean(NetworkSettingsLANAdapterObject oNetworkSettingsLANAdapterObject)
  {
    if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask prepareToCommit25Bean called");
    NetworkSettings25Bean oNetworkSettings25Bean = oNetworkSettingsLANAdapterObject.getNetworkSettings25Bean();

    LocalizableText oMsg = null;

    // Only a changed speed bean adds a line. The trimmed English speed text picks one of six keys,
    // and any other text yields SPEED_1. Example: " 100Mbps Full Duplex " trims to a match and
    // yields SPEED_5.
    if (oNetworkSettings25Bean.isChanged())
    {
      String speedDuplex = oNetworkSettings25Bean.getMediaSpeedEnglish();
      if (speedDuplex.trim().equals("10Mbps Half Duplex"))
      {
        oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_2");
      }
      else if (speedDuplex.trim().equals("10Mbps Full Duplex"))
        {
          oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_3");
        }
        else if (speedDuplex.trim().equals("100Mbps Half Duplex"))
        {
          oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_4");
        }
        else if (speedDuplex.trim().equals("100Mbps Full Duplex"))
        {
          oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_5");
        }
        else if (speedDuplex.trim().equals("1000Mbps Half Duplex"))
        {
          oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_6");
        }
		else if (speedDuplex.trim().equals("1000Mbps Full Duplex"))
        {
          oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_7");
        }
        else
        {
          // Text that matches none of the six speed strings is summarized with SPEED_1.
          oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_1");
        }
      m_vLines.addElement(oMsg);
    }
  }

  private void prepareToCommit3Bean(NetworkSettingsLANAdapterObject oNetworkSettingsLANAdapterObject)
  {
    if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask prepareToCommit3Bean called");
    LocalizableText oMsg = null;
    // Exactly one line is added, private or open, whether or not bean 3 changed.
    if (oNetworkSettingsLANAdapterObject.getNetworkSettings3Bean().isPrivateIf())
    {
      oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_PRIVATE_NETWORK");
    }
    else
    {
      oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_OPEN_NETWORK");
    }
	  m_vLines.addElement(oMsg);

    return;
  }

  private void prepareToCommit4Bean(NetworkSettingsLANAdapterObject oNetworkSettingsLANAdapterObject)
  {
    if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask prepareToCommit4Bean called");
    NetworkSettings4Bean oNetworkSettings4Bean = oNetworkSettingsLANAdapterObject.getNetworkSettings4Bean();

    LocalizableText oMsg = null;
	// With a chosen range, two lines are added: DHCP enabled, then the range from start to end.
	// With a server but no range, only the enabled line is added. Without a server, a disabled
	// line is added. The final addElement adds whichever message oMsg holds last.
	if (oNetworkSettings4Bean.isDhcpServer())
	{
      oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_DHCP_ENABLED");
      DHCPServerRangeConfig range =oNetworkSettings4Bean.getDHCPServerRangeConfig();

      if (range != null)
      {
        m_vLines.addElement(oMsg);
        String sArgs[];
        sArgs = new String[2];

        sArgs[0] = range.getStart();
        sArgs[1] = range.getEnd();
        oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_DHCP_ADDRESS_RANGE1", sArgs);
      }
    }
    else
    {
      oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_DHCP_DISABLED");
	}
	  // This addElement runs on every path, so the method always adds at least one line; isChanged
	  // is not consulted.
	  m_vLines.addElement(oMsg);
    return;
  }

  private void prepareToCommit5Bean(NetworkSettingsLANAdapterObject oNetworkSettingsLANAdapterObject)
  {
    if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask prepareToCommit5Bean called");
    NetworkSettings5Bean oNetworkSettings5Bean = oNetworkSettingsLANAdapterObject.getNetworkSettings5Bean();

    LocalizableText oMsg = null;
    // One line is added: automatic addressing, or the interface address and mask as two arguments.
    // Bean 5's isChanged is not consulted.
    if (oNetworkSettings5Bean.isAutomaticIPAddress())
    {
      oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_AUTOMATIC_IPADR");
    }
    else
    {
      String sArgs[];
      sArgs = new String[2];

      sArgs[0] = oNetworkSettings5Bean.getInterfaceAddress();
      sArgs[1] = oNetworkSettings5Bean.getNetworkMask();
      oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_SPECIFIED_IPADR", sArgs);
    }
    m_vLines.addElement(oMsg);
    return;
  }
	
	private void prepareToCommitIPv6Bean(NetworkSettingsLANAdapterObject oNetworkSettingsLANAdapterObject) {
	    if (1 <= Trace.LEVEL) {
	        Trace.trace("JNWSNSTT", "-> NetworkSettingsTask.prepareToCommitIPv6Bean()");
	    }
	    NetworkSettingsIPv6Bean oNetworkSettingsIPv6Bean = null;
	    oNetworkSettingsIPv6Bean = oNetworkSettingsLANAdapterObject.getNetworkSettingsIPv6Bean();
	    // The level-2 block only traces. Any exception while reading the first autoconfigured
	    // address is caught and traced, so tracing cannot change the summary.
	    if (2 <= Trace.LEVEL) {
	        // vars tracing (very verbose)
	        try {
    	        // Get the first auto config address
    	        Inet6Address oInetAddress = (Inet6Address) oNetworkSettingsIPv6Bean.getautoconfIPv6Addresses().get(0);
    	        String sIPvreturnedStringAddress = oInetAddress.getHostAddress();
    	        if ((sIPvreturnedStringAddress != null) && (sIPvreturnedStringAddress.length() > 0)) {
                    Trace.trace("JNWSNSTF", "-- using bean data associated with auto IPv6 address: " + sIPvreturnedStringAddress);
                    Trace.trace("JNWSNSTF", "-- isChanged() returning: "+oNetworkSettingsIPv6Bean.isChanged());
                    Trace.trace("JNWSNSTF", "-- isAutoConfig() returning: "+oNetworkSettingsIPv6Bean.isAutoConfig() );
                    Trace.trace("JNWSNSTF", "-- isUsePrivExt() returning: "+oNetworkSettingsIPv6Bean.isUsePrivExt());
                    Trace.trace("JNWSNSTF", "-- wasIPv6AddedFlag() returning: "+oNetworkSettingsIPv6Bean.wasIPv6AddedFlag());
                    Trace.trace("JNWSNSTF", "-- wasIPv6DeletedFlag() returning: "+oNetworkSettingsIPv6Bean.wasIPv6DeletedFlag());
    	        } else {
                    Trace.trace("JNWSNSTF", "-- using bean data associated with auto IP address: <not assigned>");
    	        }
	        } catch (Exception e) {
	            if (2 <= Trace.LEVEL) {
	                // vars tracing (very verbose)
                    Trace.trace("JNWSNSTF", "-- trace exception. e is "+e);

	            }
	        }
	    }
	    // The autoconfiguration and isUsePrivExt lines need both a reported change and their own
	    // flag.
	    if (oNetworkSettingsIPv6Bean.isChanged()) {
	        // the auto config or the use priv flags have changed
	        if (oNetworkSettingsIPv6Bean.isAutoConfig()) {
	            // auto config should be enabled
                    LocalizableText newConfigAutoConfEnabled, oMessage;
                    newConfigAutoConfEnabled = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_IPV6_AUTOCONFIG");
                    oMessage = newConfigAutoConfEnabled;
                    m_vLines.addElement(oMessage);
	        }
	        if (oNetworkSettingsIPv6Bean.isUsePrivExt()) {
	            // use private extensions chosen
                    LocalizableText newConfigUsePrivEnabled, oMessage;
                    newConfigUsePrivEnabled = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_IPV6_USEPRIVEXT");
                    oMessage = newConfigUsePrivEnabled;
                    m_vLines.addElement(oMessage);
	        }
	    }
	    // The address-changed line depends only on the added or deleted flags, independent of
	    // isChanged.
	    if ( oNetworkSettingsIPv6Bean.wasIPv6AddedFlag() || 
	         oNetworkSettingsIPv6Bean.wasIPv6DeletedFlag() ) {
                LocalizableText autoconfAddrChanged, oMessage;
                autoconfAddrChanged = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_IPV6_CHANGED_ADDR");
                oMessage = autoconfAddrChanged;
                m_vLines.addElement(oMessage);
	    }	    
	    if (1 <= Trace.LEVEL) {
	        Trace.trace("JNWSNSTT", "<- NetworkSettingsTask.prepareToCommitIPv6Bean()");
	    }
	}

	private void prepareToCommitDHCPServerSettings(NetworkSettingsLANAdapterObject oNetworkSettingsLANAdapterObject) {
		if (1 <= Trace.LEVEL) {
			Trace.trace("JNWSNSTT", "<->NetworkSettingsTask prepareToCommitDHCPServerSettings called");
		}
		
		NetworkSettingsDHCPServerSettings oNetworkSettingsDHCPServerSettings = null;
		oNetworkSettingsDHCPServerSettings = oNetworkSettingsLANAdapterObject.getNetworkSettingsDHCPServerSettings();

		// A changed server address and mask give one line with both values. An unchanged one adds
		// no line and writes log entry 0x68 instead.
		if (oNetworkSettingsDHCPServerSettings.isChanged()) {
			// there has been a change to the DHCP Server IPV4 address
			String sIPAddress[] = new String[2];
			sIPAddress[0] = oNetworkSettingsDHCPServerSettings.getIPAddress();
			sIPAddress[1] = oNetworkSettingsDHCPServerSettings.getSubnetMask();
			LocalizableText newDHCPipAndMaskChanged, oMessage;
			newDHCPipAndMaskChanged = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_DHCP_SERVER_IPADR", sIPAddress);
			oMessage = newDHCPipAndMaskChanged;
			m_vLines.addElement(oMessage);
		} else {
	        new AusMicrocodeLog(LOG_INFO, (short)0x68).writeEntry(null);
		}
	}
	
	private void prepareToCommit6Bean() {
		if (1 <= Trace.LEVEL) {
			Trace.trace("JNWSNSTT", "<->NetworkSettingsTask prepareToCommit6Bean called");
		}
		NetworkSettings6Bean oNetworkSettings6Bean = m_oNetworkSettingsMainObject.getNetworkSettings6Bean();
		// prepare to commit this bean only if it has changed
		if (oNetworkSettings6Bean.isChanged()) {
			// A trimmed gateway address longer than one character counts as a new gateway. An
			// empty or one-character value is summarized as the gateway being removed.
			if (oNetworkSettings6Bean.getGatewayAddress().trim().length()>1){
				// Have new default gateway to be configured
				String sGatewayReqConfig[] = new String[2];
				sGatewayReqConfig[0] = oNetworkSettings6Bean.getGatewayAddress();
				String sGatewayDevice = oNetworkSettings6Bean.getGatewayDevice();
				// The device shows the localized any text when it equals the bean's NLS any value
				// or the literal any; otherwise the device name itself is shown.
				if (sGatewayDevice.trim().equals(oNetworkSettings6Bean.getNLSAny()) ||
					sGatewayDevice.trim().equals("any"))
					sGatewayReqConfig[1] = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_6BEAN_ANY").toString();
				else
					sGatewayReqConfig[1] = sGatewayDevice;
				LocalizableText newDefaultGateway, oMessage;
				newDefaultGateway = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_NEW_DEFAULT_GATEWAY",sGatewayReqConfig);		
				oMessage = newDefaultGateway;
				m_vLines.addElement(oMessage);
			} else {
				LocalizableText defaultGatewayRemoved, oMessage;
				defaultGatewayRemoved = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_DEFAULT_GATEWAY_REMOVED",null);
				oMessage = defaultGatewayRemoved;
				m_vLines.addElement(oMessage);		
			}
		}
	}

	private void prepareToCommit9Firewall2Bean(NetworkSettingsLANAdapterObject anetworkSettingsLANAdapterObject) {
		if (1 <= Trace.LEVEL) {
			Trace.trace("JNWSNSTT", "<->NetworkSettingsTask prepareToCommit9Firewall2Bean called");
		}

		NetworkSettings9Firewall2Bean oNetworkSettings9Firewall2Bean = anetworkSettingsLANAdapterObject.getNetworkSettings9Firewall2Bean();
		// prepare to commit this bean only if it has changed
		if (oNetworkSettings9Firewall2Bean.isChanged()) {
			// With rules, a configured line and an applications heading come first, then one line
			// per rule with name, port and source. With no rules, a single no-applications line is
			// added. An unchanged bean adds nothing.
			ArrayList alRules = oNetworkSettings9Firewall2Bean.getFirewallRules();
			int iRuleCount = alRules.size();
			if(iRuleCount>0){
				LocalizableText firewallConfEnabled, oMessage;
				firewallConfEnabled = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_FIREWALL_CONFIGURED", null);
				oMessage = firewallConfEnabled;
				m_vLines.addElement(oMessage);
				LocalizableText addedFireRules;
				addedFireRules = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_FIREWALL_APPLICATIONS", null);
				oMessage = addedFireRules;
				m_vLines.addElement(oMessage);
				String[][] sApplication = new String[iRuleCount][3];
				for(int i = 0; i < iRuleCount; i++){
					NetAppFirewallRule firewallRule = (NetAppFirewallRule) alRules.get(i);
					// The name is the configured application's name when getNetApp finds the ID,
					// otherwise the raw ID. Example: a rule whose ID has no entry, port P, source
					// S and mask M yields the arguments ID, P and S/M.
					NetworkApplicationConfig appConfig = m_oNetworkSettingsConfig.getNetApp(firewallRule.getAppId());
					// sApplication[x][0] = name
					if(appConfig != null)
						sApplication[i][0] = appConfig.getName();
					else
						sApplication[i][0] = firewallRule.getAppId();
					// sApplication[x][1] = port
					sApplication[i][1] = firewallRule.getPort();
					// sApplication[x][2] = address
					sApplication[i][2] = firewallRule.getSourceAddr() + "/" + firewallRule.getSourceAddrMask();	
				}
				for(int i = 0; i < iRuleCount; i++){
					LocalizableText addedFireRule = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_FIREWALL_APPLICATIONS_ADD", sApplication[i]);
					oMessage = addedFireRule;
					m_vLines.addElement(oMessage);
				}			
			}
			else{ // 0 rules
				LocalizableText noApplications = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_FIREWALL_NO_APPLICATIONS", null);
				m_vLines.addElement(noApplications);
			}
		}
	}
	
	private void commitSequence() {
	    if (1 <= Trace.LEVEL) {
	        Trace.trace("JNWSNSTT", "<->NetworkSettingsTask commitSequence called");
	    }
	    // Settings are applied first. updateNetworkSettingsSequence writes changed beans and may
	    // apply settings, set the host name, restart DHCP and rebuild the console; the commit
	    // methods that follow only describe the result in m_vLines.
	    updateNetworkSettingsSequence();
	    
	    commit2Bean();
	    // The global condition matches prepareToCommitSequence, so the status lists the same
	    // groups as the summary.
	    if (isAnyAdapterOpenNetworkAndFixedAddress()){
	    	commit1Bean();
	    	commit6Bean();
	    	commit11DNSBean();
	    	if(m_oNetworkSettingsMainObject.getNetworkSettings11DNSBean().isEnableDNS())
	    		commit12SuffixBean();
	    }
	}
	
	private void commit1Bean() {
		if (1 <= Trace.LEVEL){
			Trace.trace("JNWSNSTT", "<->NetworkSettingsTask commit1Bean called");
		}
		NetworkSettings1Bean oNetworkSettings1Bean = m_oNetworkSettingsMainObject.getNetworkSettings1Bean();
		// prepare to commit this bean only if it has changed
		if (oNetworkSettings1Bean.isChanged()){
			// Same three-line rule as prepareToCommit1Bean, but with status messages 1004, 1005
			// and 1006.
			String[] sNewName = new String[1];
			String[] sNewDomain = new String[1];
			String[] sNewDescription = new String[1];
			sNewName[0] =  oNetworkSettings1Bean.getSystemName();
			HSCLocalizableMsg newName = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1004",sNewName);
			m_vLines.addElement(newName);
			
			sNewDomain[0] = oNetworkSettings1Bean.getDomainName();
			HSCLocalizableMsg newDomain = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1005",sNewDomain);
			m_vLines.addElement(newDomain);
			
			sNewDescription[0] = oNetworkSettings1Bean.getSystemDescription();
			HSCLocalizableMsg newDescription = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1006",sNewDescription);
			m_vLines.addElement(newDescription);
		}
		return;
	}
	
	private void commit11DNSBean() {
		if (1 <= Trace.LEVEL){
			Trace.trace("JNWSNSTT", "<->NetworkSettingsTask commit11DNSBean called");
		}
		NetworkSettings11DNSBean oNetworkSettings11DNSBean = m_oNetworkSettingsMainObject.getNetworkSettings11DNSBean();
		// prepare to commit this bean only if it has changed
		if (oNetworkSettings11DNSBean.isChanged()){
			// Mirrors prepareToCommit11DNSBean: 1063 when enabled, a 1065 heading with an empty
			// argument, 1066 per server, and 1064 when disabled.
			if(oNetworkSettings11DNSBean.isEnableDNS()){
				HSCLocalizableMsg newDNS = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1063",null);
				m_vLines.addElement(newDNS);
				if(oNetworkSettings11DNSBean.getDNSServers().length > 0){
					String[] sNewDNSServers = new String[1];
					sNewDNSServers[0] = "";
					HSCLocalizableMsg newDNSServers = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1065",sNewDNSServers);
					m_vLines.addElement(newDNSServers);
					int length = oNetworkSettings11DNSBean.getDNSServers().length;
					String[][] sNewDNSaddresses = new String[length][1];
					for(int loop = 0; loop < length; loop ++)
						sNewDNSaddresses[loop][0] = oNetworkSettings11DNSBean.getDNSServers()[loop];
					for(int loop = 0; loop < length; loop++){
						HSCLocalizableMsg DNSAddress = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1066",sNewDNSaddresses[loop]);
						m_vLines.addElement(DNSAddress);
					}
				}
			}
			else{
				HSCLocalizableMsg dnsDisabled = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1064",null);
				m_vLines.addElement(dnsDisabled);
			}
		}
		return;
	}
	
	private void commit12SuffixBean() {
		if (1 <= Trace.LEVEL){
			Trace.trace("JNWSNSTT", "<->NetworkSettingsTask commit12SuffixBean called");
		}
		NetworkSettings12SuffixBean oNetworkSettings12SuffixBean = m_oNetworkSettingsMainObject.getNetworkSettings12SuffixBean();
		// prepare to commit this bean only if it has changed
		if (oNetworkSettings12SuffixBean.isChanged()){
				// A changed bean with suffixes gives a 1069 heading and one 1070 line per suffix.
				// Without suffixes, nothing is added.
				if(oNetworkSettings12SuffixBean.getDomainSuffixes().length > 0){
					String[] sNewSuffixes = new String[1];
					sNewSuffixes[0] = "";
					HSCLocalizableMsg newDomainSuffixes = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1069",sNewSuffixes);
					m_vLines.addElement(newDomainSuffixes);
					int length = oNetworkSettings12SuffixBean.getDomainSuffixes().length;
					String[][] sNewDSuffixes = new String[length][1];
					for(int loop = 0; loop < length; loop ++)
						sNewDSuffixes[loop][0] = oNetworkSettings12SuffixBean.getDomainSuffixes()[loop];
					for(int loop = 0; loop < length; loop++){
						HSCLocalizableMsg DSuffixes = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1070",sNewDSuffixes[loop]);
						m_vLines.addElement(DSuffixes);
					}
				}
		}
		return;
	}
	
	private void commit2Bean() {
		if (1 <= Trace.LEVEL){
			Trace.trace("JNWSNSTT", "<->NetworkSettingsTask commit2Bean called");
		}
		m_oNetworkSettingsMainObject.getNetworkSettings2Bean();
		// Only adapters configured this session are reported, in m_vLANNames order, each starting
		// with a 1007 line that carries the adapter name.
		Enumeration eLANAdapterVectorElements = getConfiguredAdapterVector().elements();
		while (eLANAdapterVectorElements.hasMoreElements()) {
			String[] sLANAdapterName = new String[1];
			NetworkSettingsLANAdapterObject oNetworkSettingsLANAdapterObject = (NetworkSettingsLANAdapterObject)eLANAdapterVectorElements.nextElement();
			// The flag is read from the adapter's own LAN name object, as in prepareToCommit2Bean.
			if(oNetworkSettingsLANAdapterObject.getNetworkSettingsLANName().isConfiguredThisSession()){
				sLANAdapterName[0] = oNetworkSettingsLANAdapterObject.getLANAdapterName();
        		HSCLocalizableMsg configureThisAdapter = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1007",sLANAdapterName); 
        		m_vLines.addElement(configureThisAdapter);

        		// for commit of all network settings beans for any single adapter, this count will be used to verify that 
        		// containing methods added messages to lines for the adapter - if not, can remove adapter related message line(s)
        		int iCurrentLineCount = m_vLines.size();

	        	// Only commit25Bean depends on adapter type 2. commit3Bean and the calls after it
	        	// run for every adapter, whatever the indentation suggests.
	        	if(oNetworkSettingsLANAdapterObject.getLANAdapterType() == 2)
	        		commit25Bean(oNetworkSettingsLANAdapterObject);
					commit3Bean(oNetworkSettingsLANAdapterObject);
					
					if(oNetworkSettingsLANAdapterObject.getNetworkSettings3Bean().isPrivateIf()){
						commit4Bean(oNetworkSettingsLANAdapterObject);
					}
					// Same selection as the summary: open adapters, and private adapters without a
					// DHCP server, reach commit5Bean.
					if((!oNetworkSettingsLANAdapterObject.getNetworkSettings3Bean().isPrivateIf()) ||
						(!oNetworkSettingsLANAdapterObject.getNetworkSettings4Bean().isDhcpServer() &&
						oNetworkSettingsLANAdapterObject.getNetworkSettings3Bean().isPrivateIf())){	
					 
					commit5Bean(oNetworkSettingsLANAdapterObject);
					
					}
	        	
					if(oNetworkSettingsLANAdapterObject.getNetworkSettings4Bean().isDhcpServer() &&
					   oNetworkSettingsLANAdapterObject.getNetworkSettings3Bean().isPrivateIf()){				
					commitDHCPServerSettings(oNetworkSettingsLANAdapterObject);
					}

					if(oNetworkSettingsLANAdapterObject.getNetworkSettings9Firewall1Bean().isConfigureFirewall() &&
							!oNetworkSettingsLANAdapterObject.getNetworkSettings3Bean().isPrivateIf() ){
						commit9Firewall2Bean(oNetworkSettingsLANAdapterObject);
					}
					
					// Comparing with the count taken just after the name line removes that line
					// when nothing followed it.
					if (iCurrentLineCount == m_vLines.size()) {
						// no message was added for this adapter - remove its header line
						m_vLines.removeElementAt(m_vLines.size()-1);
					}
         		} // if configured this session
        	} // while on configured vector 
		return;
		
	}
	
	private void commit25Bean(NetworkSettingsLANAdapterObject oNetworkSettingsLANAdapterObject) {
		if (1 <= Trace.LEVEL){
			Trace.trace("JNWSNSTT", "<->NetworkSettingsTask commit25Bean called");
		}
		NetworkSettings25Bean oNetworkSettings25Bean = oNetworkSettingsLANAdapterObject.getNetworkSettings25Bean();
		// prepare to commit this bean only if it has changed
		if (oNetworkSettings25Bean.isChanged()){
			// A changed bean maps the trimmed speed text to messages 1009 to 1014 for the six
			// listed strings, and any other text to 1008. Example: "10Mbps Full Duplex" yields
			// 1010.
			HSCLocalizableMsg newMedia;
			String sNewMediaSpeed = oNetworkSettings25Bean.getMediaSpeedEnglish();
			String sA = "10Mbps Half Duplex";
			String sB = "10Mbps Full Duplex";
			String sC = "100Mbps Half Duplex";
			String sD = "100Mbps Full Duplex";
			String sE = "1000Mbps Half Duplex";
			String sF = "1000Mbps Full Duplex";
			// set media speed to new selection
			if (sNewMediaSpeed.trim().equals(sA))
				newMedia =  new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1009",null); 
			else if (sNewMediaSpeed.trim().equals(sB))
				newMedia =  new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1010",null); 
			else if (sNewMediaSpeed.trim().equals(sC))
				newMedia =  new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1011",null); 
			else if (sNewMediaSpeed.trim().equals(sD))
				newMedia =  new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1012",null); 
			else if (sNewMediaSpeed.trim().equals(sE))
				newMedia =  new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1013",null); 
			else if (sNewMediaSpeed.trim().equals(sF))
				newMedia =  new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1014",null); 
			else
				newMedia = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1008",null); 
			m_vLines.addElement(newMedia);
		}
		return;
	}

	private void commit3Bean(NetworkSettingsLANAdapterObject oNetworkSettingsLANAdapterObject) {
		if (1 <= Trace.LEVEL){
			Trace.trace("JNWSNSTT", "<->NetworkSettingsTask commit3Bean called");
		}
		// Exactly one line is added: 1016 for a private interface, 1017 for an open one.
		HSCLocalizableMsg newInterfaceType;
		// message for private interface or open network
		if (oNetworkSettingsLANAdapterObject.getNetworkSettings3Bean().isPrivateIf()){
			newInterfaceType= new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1016",null);
		} else {
			newInterfaceType= new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1017",null); 	
		}
	    m_vLines.addElement(newInterfaceType);
		return;
	}	
	
	/*************************************************************************************************/
	/* commit4Bean
	 */
	private void commit4Bean(NetworkSettingsLANAdapterObject oNetworkSettingsLANAdapterObject)
	{
		if (1 <= Trace.LEVEL)
		{
			Trace.trace("JNWSNSTT", "<->NetworkSettingsTask commit4Bean called");
		}
		
		HSCLocalizableMsg oLine = null;
		
		NetworkSettings4Bean oBean = oNetworkSettingsLANAdapterObject.getNetworkSettings4Bean();
		
		// Same shape as prepareToCommit4Bean: 1036 then 1079 with the range start and end when the
		// server has a chosen range, only 1036 when it has none, and 1037 without a server.
		if (oBean.isDhcpServer())
		{
			oLine = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "W", 
					"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1036" ,null);
			
			DHCPServerRangeConfig dhcpServerRangeConfig = oBean.getDHCPServerRangeConfig();
			
			if (dhcpServerRangeConfig != null)
			{
				m_vLines.addElement(oLine);
				
				String[] aoArg = new String[2];

				aoArg[0] = dhcpServerRangeConfig.getStart();
				aoArg[1] = dhcpServerRangeConfig.getEnd();

				oLine = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "W", 
						"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1079" ,aoArg);
			}
		}
		else
		{
			oLine = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "W", 
							"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1037" ,null);
		}
		// This runs on every path, so the method always adds at least one line.
		m_vLines.addElement(oLine);
	} //commit4Bean//
	
	/*************************************************************************************************/
	/* commit5Bean
	 */
	private void commit5Bean(NetworkSettingsLANAdapterObject oNetworkSettingsLANAdapterObject)
	{
		if (1 <= Trace.LEVEL)
		{
			Trace.trace("JNWSNSTT", "<->NetworkSettingsTask commit5Bean called");
		}
		
		HSCLocalizableMsg oLine = null;
		
		NetworkSettings5Bean oBean = oNetworkSettingsLANAdapterObject.getNetworkSettings5Bean();

		// Nothing is written when bean 4 reports a DHCP server, even though commit2Bean calls this
		// method for every open adapter.
		if (!oNetworkSettingsLANAdapterObject.getNetworkSettings4Bean().isDhcpServer())
		{
			// Automatic addressing (1047) is tested before isUpdateError, so an automatic adapter
			// is reported as automatic even when an update error is flagged.
			if (oBean.isAutomaticIPAddress())
			{
				oLine = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "W", 
					"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1047" ,null);
			}
			else if (oBean.isUpdateError())
			{
				// An update error fails the whole commit through m_bCommitError and reports 1061
				// with the adapter name. Otherwise 1048 carries the address and mask.
				m_bCommitError = true;

				String[] aoArg = new String[1];

				aoArg[0] = oNetworkSettingsLANAdapterObject.getLANAdapterName(); 
					
				oLine = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "W", 
						"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1061" ,aoArg);
			}
			else
			{
				String[] aoArg = new String[2];

				aoArg[0] = oBean.getInterfaceAddress();
				aoArg[1] = oBean.getNetworkMask();
				
				oLine = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "W", 
							"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1048" ,aoArg);
			}
			m_vLines.addElement(oLine);
		}
	} //commit5Bean//

	/*************************************************************************************************/
	/* commitDHCPServerSettings
	 */
	private void commitDHCPServerSettings(NetworkSettingsLANAdapterObject oNetworkSettingsLANAdapterObject)
	{
		if (1 <= Trace.LEVEL)
		{
			Trace.trace("JNWSNSTT", "<->NetworkSettingsTask commitDHCPServerSettings called");
		}
		
		HSCLocalizableMsg oLine = null;
		
		NetworkSettingsDHCPServerSettings oDHCPServerSettings = 
			oNetworkSettingsLANAdapterObject.getNetworkSettingsDHCPServerSettings();

		// A changed server address gives 1059 with the address and mask.
		if (oDHCPServerSettings.isChanged())
		{
			String[] aoArg = new String[2];
			
			aoArg[0] = oDHCPServerSettings.getIPAddress();
			aoArg[1] = oDHCPServerSettings.getSubnetMask();
			
			oLine = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "W", 
						"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1059" ,aoArg);

			m_vLines.addElement(oLine);
		}
		else
		{
			// An unchanged server address adds no line; log entry 105 is written instead.
			new AusMicrocodeLog(LOG_INFO, (short) 105).writeEntry(null);
		}
	} //commitDHCPServerSettings//
	
	/*************************************************************************************************/
	/* commit6Bean
	 */
	private void commit6Bean()
	{
		if (1 <= Trace.LEVEL)
		{
			Trace.trace("JNWSNSTT", "<->NetworkSettingsTask commit6Bean called");
		}
		
		HSCLocalizableMsg oLine = null;
		
		NetworkSettings6Bean oBean = m_oNetworkSettingsMainObject.getNetworkSettings6Bean();
		if (oBean.isChanged())
		{
			// Same gateway rule as prepareToCommit6Bean: a trimmed address longer than one
			// character gives 1216 with address and device, anything shorter gives 1218.
			if (oBean.getGatewayAddress().trim().length() > 1)
			{
				String[] aoArg = new String[2];
	
				aoArg[0] = oBean.getGatewayAddress();
				String gatewayDev = oBean.getGatewayDevice();
				
				// An any device, localized or literal, is shown as the localized any text.
				if (gatewayDev.trim().equals(oBean.getNLSAny())
					|| gatewayDev.trim().equals("any"))
				{
					aoArg[1] = new LocalizableText(
						"com.ibm.hsc.common.bundles.NetworkSettingsText", 
						"NETWORKSETTINGS_6BEAN_ANY").toString();
				}
				else	
					aoArg[1] = gatewayDev;
							
				oLine = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "W", 
						"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1216" ,aoArg);
			}
			else
			{
				oLine = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "W", 
						"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1218" ,null);
			}
			m_vLines.addElement(oLine);
		}
	} //commit6Bean//
	
	
	/*************************************************************************************************/
	/* commit9Firewall2Bean
	 */
	private void commit9Firewall2Bean(NetworkSettingsLANAdapterObject oNetworkSettingsLANAdapterObject)
	{
		if (1 <= Trace.LEVEL)
		{
			Trace.trace("JNWSNSTT", "<->NetworkSettingsTask commit9Firewall2Bean called");
		}
		
		HSCLocalizableMsg oLine = null;
		
		NetworkSettings9Firewall2Bean oBean = 
			oNetworkSettingsLANAdapterObject.getNetworkSettings9Firewall2Bean();

		// A changed bean with rules gives 1073 and 1076 headings, then 1077 per rule. A changed
		// bean with no rules gives 1220. An unchanged bean adds nothing.
		if (oBean.isChanged())
		{		
			ArrayList firewallRules = oBean.getFirewallRules();
			
			int fwCount = firewallRules.size();

			if (fwCount > 0)
			{
				oLine = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "W", 
						"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1073" ,null);

				m_vLines.addElement(oLine);

				oLine = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "W", 
						"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1076" ,null);
	
				m_vLines.addElement(oLine);

				String[][] fwRuleData = new String[fwCount][3];

				for (int i = 0; i < fwCount; i++)
				{
					NetAppFirewallRule fwRule = (NetAppFirewallRule)firewallRules.get(i);
					
					// As in the summary, the application name is used when configured, and the raw
					// ID otherwise.
					NetworkApplicationConfig netApp = 
						m_oNetworkSettingsConfig.getNetApp(fwRule.getAppId());
					
					if (netApp != null)
						fwRuleData[i][0] = netApp.getName();
					else	
						fwRuleData[i][0] = fwRule.getAppId();

					fwRuleData[i][1] = fwRule.getPort();
						
					fwRuleData[i][2] = fwRule.getSourceAddr()
						                            + "/"
						                            + fwRule.getSourceAddrMask();
				}

				for (int i = 0; i < fwCount; i++)
				{
					oLine = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "W", 
							"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1077" , fwRuleData[i]);
		
					m_vLines.addElement(oLine);
				}
			}
			else
			{
				oLine = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "W", 
						"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1220" ,null);
	
				m_vLines.addElement(oLine);
			}
		}
	} //commit9Firewall2Bean//

	/*************************************************************************************************/
	/* updateNetworkSettingsSequence
	 */
	private void updateNetworkSettingsSequence()
	{
		if (1 <= Trace.LEVEL)
		{
			Trace.trace("JNWSNSTT", "<->NetworkSettingsTask updateNetworkSettingsSequence called");
		}

		// bUpdated records whether any bean wrote into the interface or network info. Only then
		// are the settings applied and services restarted, so a commit with no changes since the
		// last update touches nothing on the system.
		boolean bUpdated = false;	
		boolean isDHCPServerPresent = false;
			
		// Only adapters configured this session that have a registered, configured adapter object
		// are written.
		Vector vLANAdapters = getConfiguredAdapterVector();

		if (2 <= Trace.LEVEL)
		{
			Trace.trace("JNWSNSTF", "--NetworkSettingsTask updateNetworkSettingsSequence updateNetworkInfo for bean 2 ");
		}

		m_oNetworkSettingsMainObject.getNetworkSettings2Bean();

		//walk through every configured adapter
		for (Enumeration e = vLANAdapters.elements(); e.hasMoreElements();)
		{
			// Each configured adapter's interface info is marked configured before its beans write
			// into it, whether or not any bean changed.
			NetworkSettingsLANAdapterObject adapter = (NetworkSettingsLANAdapterObject) e.nextElement();

			if (adapter.getNetworkSettingsLANName().isConfiguredThisSession())
			{
				//mark as configured
				adapter.getNetworkInterfaceInformation().setConfigured(true);

				if (2 <= Trace.LEVEL)
				{
					Trace.trace("JNWSNSTF", "--NetworkSettingsTask updateNetworkSettingsSequence NetworkInterfaceInformation isConfigured: " +
						adapter.getNetworkInterfaceInformation().isConfigured());
				}

				// The speed bean is written only for type 2 adapters, matching the panels those
				// adapters see.
				if (adapter.getLANAdapterType() == 2)
				{
					if (2 <= Trace.LEVEL)
					{
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask updateNetworkSettingsSequence updateNetworkInterfaceInformation for bean 25");
					}

					NetworkSettings25Bean oBean = adapter.getNetworkSettings25Bean();
					// isChangedSinceLastUpdate lets a second commit skip beans already written by
					// the first. Each write sets bUpdated.
					if (oBean.isChangedSinceLastUpdate())
					{
						oBean.updateNetworkInterfaceInformation(adapter.getNetworkInterfaceInformation());

						bUpdated = true;
					}
				}

				if (2 <= Trace.LEVEL)
				{
					Trace.trace("JNWSNSTF", "--NetworkSettingsTask updateNetworkSettingsSequence updateNetworkInterfaceInformation for bean 3");
				}

				NetworkSettings3Bean oBean3 = adapter.getNetworkSettings3Bean();
				if (oBean3.isChangedSinceLastUpdate())
				{
					oBean3.updateNetworkInterfaceInformation(adapter.getNetworkInterfaceInformation());

					bUpdated = true;
				}

				NetworkSettings4Bean oBean4 = adapter.getNetworkSettings4Bean();

				// This records whether any configured adapter runs a DHCP server.
				if (oBean4.isDhcpServer())
				{
					if (2 <= Trace.LEVEL)
					{
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask updateNetworkSettingsSequence found a DHCP server ");
					}

					isDHCPServerPresent = true;
				}

				// The DHCP panel's bean is written only for private interfaces, matching the panel
				// flow.
				if (oBean3.isPrivateIf())
				{
					if (2 <= Trace.LEVEL)
					{
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask updateNetworkSettingsSequence updateNetworkInterfaceInformation for bean 4");
					}

					if (oBean4.isChangedSinceLastUpdate())
					{
						oBean4.updateNetworkInterfaceInformation(adapter.getNetworkInterfaceInformation());

						bUpdated = true;
					}
				}

				// The address and IPv6 beans are written for open adapters and for private
				// adapters without a server.
				if (!oBean3.isPrivateIf()
					|| (!oBean4.isDhcpServer() && oBean3.isPrivateIf()))
				{
					if (2 <= Trace.LEVEL)
					{
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask updateNetworkSettingsSequence updateNetworkInterfaceInformation for bean 5");
					}

					NetworkSettings5Bean oBean5 = adapter.getNetworkSettings5Bean();
					if (oBean5.isChangedSinceLastUpdate())
					{
						oBean5.updateNetworkInterfaceInformation(adapter.getNetworkInterfaceInformation());

						bUpdated = true;
					}
					if (2 <= Trace.LEVEL)
					{
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask updateNetworkSettingsSequence updateNetworkInterfaceInformation for IPv6 bean");
					}

					NetworkSettingsIPv6Bean oBeanIPv6 = adapter.getNetworkSettingsIPv6Bean();
					if (oBeanIPv6.isChangedSinceLastUpdate())
					{
						oBeanIPv6.updateNetworkInterfaceInformation(adapter.getNetworkInterfaceInformation());

						bUpdated = true;
					}
				}

				// A private adapter with a DHCP server writes its server settings instead of the
				// address panel's own values.
				if (oBean4.isDhcpServer() && oBean3.isPrivateIf())
				{
					if (2 <= Trace.LEVEL)
					{
						Trace.trace("JNWSNSTF", "--NetworkSettingsTask updateNetworkSettingsSequence updateNeworkInterfaceInformation for DHCPServerSettings");
					}

					NetworkSettingsDHCPServerSettings oDHCPServerSettingsBean =
						adapter.getNetworkSettingsDHCPServerSettings();
						
					if (oDHCPServerSettingsBean.isChangedSinceLastUpdate())
					{	
						oDHCPServerSettingsBean.updateNetworkInterfaceInformation(adapter.getNetworkInterfaceInformation());

						bUpdated = true;

						// When the server settings changed, bean 5 switches to a specified address
						// equal to the server's address and mask, and is written after them.
						// Example: server address A and mask M leave bean 5 with A, M and
						// automatic addressing off.
						NetworkSettings5Bean oBean5 =
							adapter.getNetworkSettings5Bean(); 
						
						oBean5.setAutomaticIPAddress(false);

						oBean5.setInterfaceAddress(oDHCPServerSettingsBean.getIPAddress());
							
						oBean5.setNetworkMask(oDHCPServerSettingsBean.getSubnetMask());
							
						oBean5.updateNetworkInterfaceInformation(
							adapter.getNetworkInterfaceInformation());
					}
				}

				//If firewall has been choosen for configuration then update the second page about firewall rules
				if (adapter.getNetworkSettings9Firewall1Bean().isConfigureFirewall())
				{
					// Firewall rules are written only for open adapters that chose to configure a
					// firewall.
					if ((!oBean3.isPrivateIf()))
					{
						if (2 <= Trace.LEVEL)
						{
							Trace.trace("JNWSNSTF", "--NetworkSettingsTask updateNetworkSettingsSequence updateNetworkInterfaceInformation for bean 9Firewall2 ");
						}

						NetworkSettings9Firewall2Bean oFirewallBean = adapter.getNetworkSettings9Firewall2Bean();
						if (oFirewallBean.isChangedSinceLastUpdate())
						{
							oFirewallBean.updateNetworkInterfaceInformation(adapter.getNetworkInterfaceInformation());

							bUpdated = true;
						}
					}
				}
			}
		}

		// Global beans are written only when an open adapter with a specified address exists, the
		// same test used to show their panels. The suffix bean also needs DNS enabled.
		if (isAnyAdapterOpenNetworkAndFixedAddress())
		{
			if (2 <= Trace.LEVEL)
			{
				Trace.trace("JNWSNSTF", "--NetworkSettingsTask updateNetworkSettingsSequence updateNewtorkInfo for Bean 1");
			}

			NetworkSettings1Bean oBean1 = m_oNetworkSettingsMainObject.getNetworkSettings1Bean();
			// Any change reported by bean 1 sets m_bHostnameChanged. The flag triggers the
			// hostname command below and is reported in the commit status.
			if (oBean1.isChangedSinceLastUpdate())
			{
				oBean1.updateNetworkInfo(m_oNetworkInfo);
				m_bHostnameChanged = true;
				bUpdated = true;
			}

			if (2 <= Trace.LEVEL)
			{
				Trace.trace("JNWSNSTF", "--NetworkSettingsTask updateNetworkSettingsSequence updateNewtorkInfo for Bean 6");
			}

			NetworkSettings6Bean oBean6 = m_oNetworkSettingsMainObject.getNetworkSettings6Bean();
			if (oBean6.isChangedSinceLastUpdate())
			{
				oBean6.updateNetworkInfo(m_oNetworkInfo);

				bUpdated = true;
			}

			if (2 <= Trace.LEVEL)
			{
				Trace.trace("JNWSNSTF", "--NetworkSettingsTask updateNetworkSettingsSequence updateNetworkInfo for bean 11DNS");
			}

			NetworkSettings11DNSBean oBean11DNS = m_oNetworkSettingsMainObject.getNetworkSettings11DNSBean();
			if (oBean11DNS.isChangedSinceLastUpdate())
			{
				oBean11DNS.updateNetworkInfo(m_oNetworkInfo);

				bUpdated = true;
			}

			if (oBean11DNS.isEnableDNS())
			{
				if (2 <= Trace.LEVEL)
				{
					Trace.trace("JNWSNSTF", "--NetworkSettingsTask updateNetworkSettingsSequence updateNetworkInfo for bean 12Suffix");
				}

				NetworkSettings12SuffixBean oBean12Suffix = m_oNetworkSettingsMainObject.getNetworkSettings12SuffixBean();
				if (oBean12Suffix.isChangedSinceLastUpdate())
				{
					oBean12Suffix.updateNetworkInfo(m_oNetworkInfo);

					bUpdated = true;
				}
			}
		}

		// Nothing below runs when no bean changed.
		if (bUpdated)
		{
			if (2 <= Trace.LEVEL)
			{
				Trace.trace("JNWSNSTF", "--NetworkSettingsTask updateNetworkSettingsSequence applyNetworkSettings ");
			}
									
			//Hand the interface list to the network settings before applying them
			m_oNetworkSettings.setNetworkInterfaceInfo(m_lNetworkInterfaceInfo);
				
			// The interface list with the flags and data just written is handed over before
			// applyNetworkSettings receives the network info.
			m_oNetworkSettings.applyNetworkSettings(m_oNetworkInfo);
				
			/*
			 * The host name has been changed: set it and record it in the system event log
			 */
			if(isHostnameChanged())
			{
				NetworkSettings1Bean oBean1 = m_oNetworkSettingsMainObject.getNetworkSettings1Bean();
				String systemName = oBean1.getSystemName();
				String domainName = oBean1.getDomainName();
				
				// The host name is set only when both system and domain names are non-empty. It is
				// built as system.domain: name a and domain b.c give a.b.c.
				if (systemName.length() > 0 && domainName.length() > 0)
				{
					String hostname = systemName + "." + domainName;
	
					this.hostname(hostname);
					
					Object[] aoArg = new Object[1];
	
					aoArg[0] = hostname;
					
					HSCLocalizableMsg oLine = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "W", 
								"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1219" , aoArg);
		
					// The change is recorded in the system event log with message 1219 and the
					// full host name.
					AusSystemEventLog sysEventLog = new AusSystemEventLog(oLine, "SetupWizard");
					sysEventLog.writeEntry();
				}
			}

			if (2 <= Trace.LEVEL)
			{
				Trace.trace("JNWSNSTF", "--NetworkSettingsTask updateNetworkSettingsSequence restartDHCP ");
			}

			// DHCP is restarted after every apply, whether or not a server is configured.
			// restartDHCP catches and traces its CommandException.
			this.restartDHCP();

			// The console is rebuilt last, after settings, host name and DHCP; rebuildConsole
			// traces its client exception and does not rethrow it.
			rebuildConsole();
		}
	} //updateNetworkSettingsSequence//

    /**
     * The <code>NetworkSettingsTask</code> class represents an IW task to perform
     * the functions involved with network settings.
     */
    /**
     * restartNetwork
     * <p>
     * Restart network
     */
    public void restartNetwork() {
        // Runs the helper with the encrypted form of the network script path plus the argument
        // restart, and waits for it to finish. The command is one string, so Runtime.exec splits
        // it at white space. Any exception, including a non-zero exit that finishProcess reports
        // as HException, is only traced.
        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "->NetworkSettingsTask restartNetwork called ");
        // Issue /opt/hsc/bin/hscdc <encrypted command> restart
        String command = "/etc/init.d/network";
        try {
            String sEncryptedCommand = Crypt.encrypt(command);
            // Waiting is requested, so a non-zero exit code becomes an HException that the catch
            // above traces.
            executeCommand("/opt/hsc/bin/hscdc" + " " + sEncryptedCommand + " " + "restart", true);
        } catch (Exception e) {
            if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", "--NetworkSettingsTask restartNetwork Exception: " + e.toString());
        }

        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<-NetworkSettingsTask restartNetwork exited ");
    }

    /**
     * restartDHCP
     * <p>
     * Restart dhcp
     */
    public void restartDHCP() {
        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "->NetworkSettingsTask restartDHCP called ");
        // Issue Command.execAsRoot("startDHCPD");
        try {
            // startDHCPD runs through Command.execAsRoot, and its result is traced at level 2. A
            // CommandException is traced and not rethrown.
            CommandResult cr = Command.execAsRoot("startDHCPD");
            if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", "startDHCPD completed with " + cr);
        } catch (CommandException ce) {
            if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", "CommandException calling startDHCPD " + ce);
        }
        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<-NetworkSettingsTask restartDHCP exited ");
    }

    /**
     * hostname
     * <p>
     * Change Hostname
     */
    public void hostname(String newHostname) {
        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "->NetworkSettingsTask hostname called with hostname: >" + newHostname + "<");
        // Issue /opt/hsc/bin/hscdc <encrypted command> <new hostname>
        String command = "/bin/hostname";
        try {
            String sEncryptedCommand = Crypt.encrypt(command);
            // Unlike restartNetwork, the command goes in as an argument array, so the host name
            // reaches the helper as one argument even if it contains spaces. Any exception,
            // including a non-zero exit, is only traced.
            executeCommand(new String[] {"/opt/hsc/bin/hscdc", sEncryptedCommand, newHostname}, true);
        } catch (Exception e) {
            if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", "--NetworkSettingsTask hostname Exception: " + e.toString());
        }

        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<-NetworkSettingsTask hostname exited ");
    }

    /**
     * isHostnameChanged
     * <p>
     * Returns boolean indicating if hostname changed
     *
     * @return boolean indicating if hostname changed
     */
    public boolean isHostnameChanged() {
        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask isHostnameChanged returning " + m_bHostnameChanged);
        // The flag keeps its value across commits of the same wizard run.
        return m_bHostnameChanged;
    }

    /**
     * isAnyConfigured
     * <p>
     * If this is TRUE, at least one
     * LAN Adapter has been configured.
     *
     * @return boolean indicating if any adapter has been configured
     */
    private boolean isAnyConfigured() {
        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask isAnyConfigured returning " + m_bAnyConfigured);
        // Back and reEnter read this flag to decide between the adapter list and the first panel.
        return m_bAnyConfigured;
    }

    /**
     * setAnyConfigured
     * <p>
     * Sets anyConfigured flag
     *
     * @param anyConfigured - indicates if any configured
     */
    private void setAnyConfigured(boolean anyConfigured) {
        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask setAnyConfigured called with " + anyConfigured);
        // After construction, only true is ever written, from state 5 and updateConfigured.
        m_bAnyConfigured = anyConfigured;
    }

    /**
     * getConfiguredAdapterVector
     * <p>
     * Obtain Vector of
     * LAN Adapters that have been configured, if any
     *
     * @return Vector of configured adapters
     */
    private Vector getConfiguredAdapterVector() {
        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "->NetworkSettingsTask getConfiguredAdapterVector called");
        // m_vLANNames is walked so the result follows LAN name order. For each name configured
        // this session, every adapter object is scanned, and the last one whose LAN name equals
        // the name and whose copy is configured is kept. A name with no such adapter is logged
        // with code 114 and left out, so the result can hold fewer entries than there are
        // configured names.
        Vector vConfigured = new Vector();

        NetworkSettingsLANAdapterObject oLANAdapter;

        // Loop through LAN Names.  For each that is configured this
        // session ...
        int i, j, iNames, iAdapters;
        iNames = m_vLANNames.size();

        // Get Vector of adapters
        Vector lanAdapterVector = m_oNetworkSettingsMainObject.getLANAdapterVector();
        iAdapters = lanAdapterVector.size();

        for (i = 0; i < iNames; i++) {
            NetworkSettingsLANName name = (NetworkSettingsLANName) m_vLANNames.get(i);
            if (name.isConfiguredThisSession()) {
                // Loop through adapters looking for a matching adapter
                NetworkSettingsLANAdapterObject oAdapterFound = null;
                // The scan does not stop at a match, so with duplicates the later adapter object
                // in the vector wins.
                for (j = 0; j < iAdapters; j++) {
                    oLANAdapter = (NetworkSettingsLANAdapterObject) lanAdapterVector.get(j);
                    if (oLANAdapter.getNetworkSettingsLANName().equals(name) && oLANAdapter.isThisCopyConfigured())
                        oAdapterFound = oLANAdapter;
                }
                // A missing adapter only produces a log entry; the commit continues with the
                // adapters that were found.
                if (oAdapterFound != null) {
                    // Add to Vector
                    vConfigured.add(oAdapterFound);
                } else {
                    // INTERNAL ERROR - did not find adapter that should be configured
                    if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", "--NetworkSettingsTask getConfiguredAdapterVector - INTERNAL ERROR - did not find adapter that should be configured - adapter: " + name.getLANAdapterName());
                    AusMicrocodeLog log = new AusMicrocodeLog(LOG_INFO, (short) 114, new Exception(name.getLANAdapterName()));
                    log.writeEntry(null);
                }
            }
        }

        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<-NetworkSettingsTask getConfiguredAdapterVector returning " + vConfigured.size() + " adapters");
        return vConfigured;
    }

    /**
     * updateConfigured
     * <p>
     * Update done when this adapter
     * has been configured
     *
     */
    private void updateConfigured() {
        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask  updateConfigured called");

        // Note that this adapter has been configured
        m_oCurrentLANAdapterObject.getNetworkSettingsLANName().setConfiguredThisSession(true);
        // Marks the current adapter and its LAN name configured and sets the any-configured flag.
        // m_oCurrentLANAdapterObject must be set before this is called.
        m_oCurrentLANAdapterObject.setThisCopyConfigured(true);
        setAnyConfigured(true);

        NetworkSettings3Bean oN3Bean = m_oCurrentLANAdapterObject.getNetworkSettings3Bean();
        NetworkSettings5Bean oN5Bean = m_oCurrentLANAdapterObject.getNetworkSettings5Bean();
        // Copy the private interface and address settings from the panel beans to the LAN name
        m_oCurrentLANAdapterObject.getNetworkSettingsLANName().setPrivateIf(oN3Bean.isPrivateIf());
        // The LAN name takes its private flag from bean 3 and the inverse of bean 5's automatic
        // flag. Example: an open adapter with a typed address becomes private false and specified
        // true, so it counts as open and fixed.
        m_oCurrentLANAdapterObject.getNetworkSettingsLANName().setSpecifiedAddress(!oN5Bean.isAutomaticIPAddress());

        // Update the vector
        updateLANNames(m_oCurrentLANAdapterObject.getNetworkSettingsLANName());
    }

    /**
     * isAnyAdapterOpenNetworkAndFixedAddress
     * <p>
     * Returns a boolean indicating if any LAN Adapters
     * are configured as explictly addressed Open Networks.
     *
     * @return boolean
     */
    private boolean isAnyAdapterOpenNetworkAndFixedAddress() {
        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "-->NetworkSettingsTask  isAnyAdapterOpenNetworkAndFixedAddress called");
        // Returns true at the first LAN name that is configured (already, per isNSConfigured, or
        // this session), not private, and using a specified address. Example: one adapter
        // configured this session as open with automatic addressing and one already configured as
        // private gives false.
        boolean bAnyAdapterOpenNetworkAndFixedAddress = false;
        Enumeration enumeration = m_vLANNames.elements();
        NetworkSettingsLANName name;
        while (enumeration.hasMoreElements()) {
            name = (NetworkSettingsLANName) enumeration.nextElement();
            // Is this one already configured, or being configured this session???
            boolean bNSConfigured = name.isNSConfigured();
            boolean bConfiguredThisSession = name.isConfiguredThisSession();
            boolean bPrivateIf = name.isPrivateIf();
            boolean bSpecifiedAddress = name.isSpecifiedAddress();
            if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", "--NetworkSettingsTask "
                    + " isAnyAdapterOpenNetworkAndFixedAddress "
                    + name.getLANAdapterIfName()
                    + ": NSConfigured = "
                    + bNSConfigured
                    + " configuredThisSession = "
                    + bConfiguredThisSession
                    + " privateIf = "
                    + bPrivateIf
                    + " specifiedAddress = "
                    + bSpecifiedAddress);
            // A name that is neither already configured nor configured this session is ignored,
            // whatever its flags.
            if ((bNSConfigured
                    || bConfiguredThisSession)
                    && !bPrivateIf
                    && bSpecifiedAddress) {
                // One found - exit the loop.
                bAnyAdapterOpenNetworkAndFixedAddress = true;
                if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF",
                        "--NetworkSettingsTask "
                                + " isAnyAdapterOpenNetworkAndFixedAddress: "
                                + name.getLANAdapterIfName()
                                + " is");
                break;
            }
        }

        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<--NetworkSettingsTask  isAnyAdapterOpenNetworkAndFixedAddress returning: " + bAnyAdapterOpenNetworkAndFixedAddress);
        return bAnyAdapterOpenNetworkAndFixedAddress;
    }

    /**
     * getListOfAdaptersWithFixedAddressAndOpenNetwork
     * <p>
     * Returns the interface names of the Adapters that are
     * configured (already or this session) with "Open Network"
     *
     * @return Vector of adapter interface names
     */
    private Vector getListOfAdaptersWithFixedAddressAndOpenNetwork() {
        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "-->NetworkSettingsTask  getListOfAdaptersWithFixedAddressAndOpenNetwork called");
        // Collects the interface names of LAN names that are configured, already or this session,
        // and not private. The result follows m_vLANNames order.
        Vector vAdapterNames = new Vector();
        Enumeration enumeration = m_vLANNames.elements();
        NetworkSettingsLANName name;
        while (enumeration.hasMoreElements()) {
            name = (NetworkSettingsLANName) enumeration.nextElement();
            // Is this one already configured, or being configured this session???
            boolean bNSConfigured = name.isNSConfigured();
            boolean bConfiguredThisSession = name.isConfiguredThisSession();
            boolean bPrivateIf = name.isPrivateIf();
            boolean bSpecifiedAddress = name.isSpecifiedAddress();
            if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", "--NetworkSettingsTask "
                    + " getListOfAdaptersWithFixedAddressAndOpenNetwork "
                    + name.getLANAdapterIfName()
                    + ": NSConfigured = "
                    + bNSConfigured
                    + " configuredThisSession = "
                    + bConfiguredThisSession
                    + " privateIf = "
                    + bPrivateIf
                    + " specifiedAddress = "
                    + bSpecifiedAddress);
            // Unlike isAnyAdapterOpenNetworkAndFixedAddress, isSpecifiedAddress is traced but not
            // tested, so an open adapter using automatic addressing is listed too.
            if ((bNSConfigured
                    || bConfiguredThisSession)
                    && !bPrivateIf) {
                vAdapterNames.addElement(name.getLANAdapterIfName());
                if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF",
                        "--NetworkSettingsTask "
                                + " getListOfAdaptersWithFixedAddressAndOpenNetwork: "
                                + name.getLANAdapterIfName()
                                + " is in the list");
            }
        }

        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<--NetworkSettingsTask  getListOfAdaptersWithFixedAddressAndOpenNetwork returning: " + vAdapterNames.size() + " entries");
        return vAdapterNames;
    }

    /**
     * reEnter
     *
     * If any adapter has been configured, returns the state for panel 10.
     * Otherwise returns null.
     *
     * @param object
     * @return WizardTaskState
     */
    @Override
    public WizardTaskState reEnter(Object object) {
        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "->NetworkSettingsTask reEnter called");

        // Returns the adapter list panel with a new bean 10 only when an adapter has been
        // configured, otherwise null. m_iCurrentState is not changed here, so the next Next
        // accepts bean 10 only if the state is already 14.
        WizardTaskState state = null;

        // Display name of panel
        if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", "--NetworkSettingsTask reEnter token name = " + ((PanelBean) object).getBeanName());

        // If any configured, set state to indicate a panel, otherwise, leave as null
        if (isAnyConfigured()) {
            // Create New Task State for Panel 10
            state = new WizardTaskState(new WizardTaskPanel(
                    "com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings",
                    "network_settings10",
                    "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings10Bean",
                    new LocalizableText(
                            "com.ibm.hsc.common.bundles.NetworkSettingsText",
                            "NETWORKSETTINGS_TITLE_GENERAL"
                            , null)),

                    new NetworkSettings10Bean(m_oNetworkSettingsMainObject.getNetworkSettings10Bean()),
                    false,
                    true);
        }

        return state;
    }

    /**
     * Call executeCommand without environment variables
     *
     * @param command
     * @param wait
     * @throws com.ibm.hwmca.fw.HException
     */
    private static void executeCommand(String command, boolean wait) throws HException {
        // A null environment sends the call to the branch of the three-argument method that runs
        // without environment variables.
        executeCommand(command, null, wait);
    }

    /**
     * Execute an operating system command given as separate arguments and
     * optionally wait for process completion.
     *
     * @param cmdarray
     * @param wait
     * @throws com.ibm.hwmca.fw.HException
     */
    private static void executeCommand(String[] cmdarray, boolean wait) throws HException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cmdarray.length; i++) {
            if (i > 0) sb.append(' ');
            sb.append(cmdarray[i]);
        }
        // The joined string is used only for tracing and error messages. Runtime.exec receives the
        // array, so no argument is split again. Example: three elements, the last being "a b", run
        // as three arguments.
        String command = sb.toString();
        Process process = null;
        try {
            if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", "--executeCommand Issuing command: " + command);
            // A failure to start the process becomes an HException. When wait is false, the method
            // returns as soon as the process starts, and its exit code is not checked.
            process = Runtime.getRuntime().exec(cmdarray);
        } catch (IOException e) {
            if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", "--executeCommand IOException: " + e.getMessage());
            throw new HException(e);
        }

        // Waiting here is what turns a non-zero exit code into an HException for the caller.
        if (wait)
            finishProcess(process, command);
    }

    /**
     * Execute an operating system command and optionally wait for process completion.
     *
     * @param command
     * @param variables
     * @param wait
     * @throws com.ibm.hwmca.fw.HException
     */
    private static void executeCommand(String command, String variables[], boolean wait) throws HException {
        Process process = null;
        try {
            // With a non-empty variables array, the process gets exactly those variables.
            // Otherwise it inherits this JVM's environment. Runtime.exec with a single string
            // splits the command at white space.
            if (variables != null && variables.length >= 1) {
                if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", "--executeCommand Issuing command: " + command + " with environment variables:");
                for (int i = 0; i < variables.length; i++) {
                    if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", variables[i]);
                }
                process = Runtime.getRuntime().exec(command, variables);
            } else {
                if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", "--executeCommand Issuing command: " + command);
                // Without variables, the same white-space splitting applies, so arguments
                // containing spaces cannot be passed through this form.
                process = Runtime.getRuntime().exec(command);
            }
        } catch (IOException e) {
            if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", "--executeCommand IOException: " + e.getMessage());
            throw new HException(e);
        }

        if (wait)
            finishProcess(process, command);
    }

    /**
     * Wait for and clean up a process.
     *
     * @param process
     * @param command
     * @throws com.ibm.hwmca.fw.HException
     */
    private static void finishProcess(Process process, String command) throws HException {
        Thread thread = null;

        // At trace level 2 or higher, two threads copy standard output and standard error into the
        // trace while the process runs. At lower levels, neither stream is read here.
        if (Trace.LEVEL >= 2) {
            thread = new Thread(new StreamTracerThread(process.getInputStream(), false, null, true, "STDOUT"));
            thread.start();
            thread = new Thread(new NetworkSettingsStreamTracerThread(process.getErrorStream(), "STDERR"));
            thread.start();
        }

        try {
            // waitFor blocks until the process exits. An interruption is turned into an HException
            // that names the command.
            int rc = process.waitFor();
            if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", "--finishProcess The command, " + command + ", returned with an rc of " + rc + ".");
            // Any non-zero exit code is a failure, and the message carries both the command and
            // the code.
            if (rc != 0)
                throw new HException("The command, " + command + ", returned with an rc of " + rc);
        } catch (InterruptedException e) {
            if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", "--finishProcess InterruptedException: " + e.getMessage());
            throw new HException("The command, " + command + ", was interrupted.");
        }
    }

    void rebuildConsole() {
        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "->rebuildConsole()");
        try {
            // The console client comes from PIHSCClientObjectFactory. A PIHscClientException is
            // traced and not rethrown, so the commit continues either way.
            PIHSCConsoleClient client = PIHSCClientObjectFactory.getInstance().createConsoleClient();
            // A null client skips the rebuild without any log entry.
            if (client != null) {
                if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", "calling rebuildConsole()");
                client.rebuildConsole();
            }
        } catch (PIHscClientException pihce) {
            if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", "Caught PIHscClientException : " + pihce);
            if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", pihce);
        }
        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<-rebuildConsole()");
    }
} // end file NetworkSettingsTask.java
