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

public class NetworkSettingsTask implements WizardTaskInterface,
		NetworkSettingsConstants {
	/**
	 * The T, F and D masks are used for entry/exit, flow and debug trace lines respectively.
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

	static final short ERRID_0088 = 0x0088;

	// logging facility
	static ClassLogInfo LOG_INFO = new ClassLogInfo((byte) -88,
			(byte) 126, "NetSetTask");

	private static final String HSC_DO_CMD_EXECUTABLE = "/opt/hsc/bin/hscdc";
	
	public static final String WIZARD_EVENT_NAME = "SetupWizard";
    
	private NetworkSettingsMainObject m_oNetworkSettingsMainObject;

	private NetworkSettings m_oNetworkSettings;

	private NetworkInfo m_oNetworkInfo;

	private NetworkSettingsConfig m_oNetworkSettingsConfig;

	/**
	 * Starts empty rather than null, so a missing NetworkSettingsConfig leaves zero-length arrays.
	 */
	private NetworkApplicationConfig [] m_oNetworkApplicationConfig = new NetworkApplicationConfig[0];

	private NetworkInterfaceConfig [] m_oNetworkInterfaceConfigArray = new NetworkInterfaceConfig[0];

	private List m_lNetworkInterfaceInfo;

	private int m_iCurrentState, m_iPreviousState;

	private Vector m_vLines;

	private NetworkSettingsLANAdapterObject m_oCurrentLANAdapterObject;

	// LAN name entries for every detected network interface
	private Vector m_vLANNames;

	private boolean m_bAnyConfigured;

	private boolean m_bCommitError;

	private boolean m_bBookmarkFlag;

	private boolean m_bHostnameChanged;

	/**
	 * The token is only traced. buildLANNames relies on m_oNetworkInterfaceConfigArray, so it must
	 * run after the config arrays are loaded.
	 */
	public NetworkSettingsTask(String sToken) {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<->NetworkSettingsTask Constructor called with token: " + sToken);
		}
		// instantiate the container for the wizard's panel beans
		m_oNetworkSettingsMainObject = new NetworkSettingsMainObject();

		// set references to the network settings and network settings config objects
		m_oNetworkSettings = NetworkSettings.getNetworkSettings();
		m_oNetworkInfo = m_oNetworkSettings.getNetworkInfo();
		m_lNetworkInterfaceInfo = m_oNetworkSettings.getNetworkInterfaceInfo();
		m_oNetworkSettingsConfig = NetworkSettingsConfig.getNetworkSettingsConfig();
		if (m_oNetworkSettingsConfig != null) {
			m_oNetworkApplicationConfig = m_oNetworkSettingsConfig.getNetAppsArray();
			m_oNetworkInterfaceConfigArray = m_oNetworkSettingsConfig.getNetworkInterfacesArray();
		}

		// Starts with no interface marked configured.
		setAnyConfigured(false);

		// build the LAN name list from the adapter information
		buildLANNames();

		m_bBookmarkFlag = false;
	}

	/**
	 * Only traces its arguments at trace level 3 or higher; it does nothing else.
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
	 * Rebuilds m_vLANNames from scratch with one LAN name per detected interface, in detection
	 * order, whether or not the interface is visible. An interface with no matching config entry
	 * is treated as visible.
	 */
	public void buildLANNames() {
		List lInterfaces = m_oNetworkSettings.getNetworkInterfaceInfo();
		List lVisibleIfs = new ArrayList();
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

				NetworkSettingsLANName oLAN = new NetworkSettingsLANName(sMACAddr, sName, sIPAddr, iNameType);
				if (Trace.LEVEL >= 2) {
					Trace.trace(TRACE_MASKF, "--NetworkSettingsTask buildLANNames processing for LAN: " + sName);
				}

				// The constructor starts this array empty, so an empty config array adds no
				// interface to lVisibleIfs at all, while a null array makes every interface
				// visible.
				if (m_oNetworkInterfaceConfigArray != null) {
					for (iInst = 0; iInst < m_oNetworkInterfaceConfigArray.length; iInst++) {
						// The first config entry whose interface ID equals the interface name
						// wins, and the break below stops the search. A null interface name would
						// throw here.
						if (sName.equals(m_oNetworkInterfaceConfigArray[iInst].getInterfaceID())) {
							boolean bVisible = m_oNetworkInterfaceConfigArray[iInst].isVisible();
							oLAN.setVisible(bVisible);
							oLAN.setInterfaceType(m_oNetworkInterfaceConfigArray[iInst].getInterfaceType());
							oLAN.setAddressType(m_oNetworkInterfaceConfigArray[iInst].getAddressType());
							// The configured flag, interface type and address type are copied only
							// when a config entry matches; otherwise the LAN name keeps whatever
							// its constructor set.
							oLAN.setNSConfigured(oIfInfo.isConfigured());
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
							// Any interface type other than 0 or 1 takes the private flag from the
							// detected interface instead of forcing it.
							default: // customer choice
								if (Trace.LEVEL >= 2) {
									Trace.trace(TRACE_MASKF, "--NetworkSettingsTask buildLANNames InterfaceType customer choice and default ");
								}
								if (Trace.LEVEL >= 2) {
									Trace.trace(TRACE_MASKF, "--NetworkSettingsTask buildLANNames NS isPrivateIf = " + oIfInfo.isPrivateIf());
								}
								oLAN.setPrivateIf(oIfInfo.isPrivateIf());
							}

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
							// Any other address type follows the detected interface, so an address
							// is specified exactly when it is not a DHCP client.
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
							if (bVisible) {
								lVisibleIfs.add(oIfInfo);
							}
							break;
						} else if (iInst + 1 == m_oNetworkInterfaceConfigArray.length) {
							if (Trace.LEVEL >= 2) {
								Trace.trace(TRACE_MASKF, "--NetworkSettingsTask buildLANNames no config data for LAN: " + sName);
							}
							lVisibleIfs.add(oIfInfo);
						}
					}
				} else {
					lVisibleIfs.add(oIfInfo);
				}
				m_vLANNames.addElement(oLAN);
			}
		}
		// update the NSO net settings with the visible interfaces
		if (lVisibleIfs.size() > 0 && m_oNetworkSettings.visibleIfs.size() < 1) {
			if (Trace.LEVEL >= 2) {
				Trace.trace(TRACE_MASKF, "--NetworkSettingsTask buildLANNames updating NetworkSettings visibleIfs size = "
						+ lVisibleIfs.size());
			}
			m_oNetworkSettings.setVisibleIfs(lVisibleIfs);
		}
	}

	/**
	 * Replaces the first entry that equals oLAN, using NetworkSettingsLANName.equals, with oLAN
	 * itself. If nothing matches, the list stays unchanged.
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

		// The wizard opens on state 2 with no previous state, which matches the network_settings2
		// panel returned below.
		m_iCurrentState = 2;
		m_iPreviousState = 0;

		// share the network info and LAN names with the panel beans
		m_oNetworkSettingsMainObject.getNetworkSettings1Bean().setNetworkInfo(m_oNetworkInfo);
		m_oNetworkSettingsMainObject.getNetworkSettings6Bean().setNetworkInfo(m_oNetworkInfo);
		m_oNetworkSettingsMainObject.getNetworkSettings11DNSBean().setNetworkInfo(m_oNetworkInfo);
		m_oNetworkSettingsMainObject.getNetworkSettings12SuffixBean().setNetworkInfo(m_oNetworkInfo);

		m_oNetworkSettingsMainObject.getNetworkSettings2Bean().setLANNames(m_vLANNames);
		m_oNetworkSettingsMainObject.getNetworkSettings10Bean().setLANNames(m_vLANNames);

		// The first panel gets a new NetworkSettings2Bean built from the main object's bean, not
		// that bean instance itself.
		WizardTaskState oTaskState = new WizardTaskState(new WizardTaskPanel(
				"com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings", "network_settings2",
				"com.ibm.hsc.iw.tasks.networksettings.NetworkSettings2Bean", new LocalizableText(
						"com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_TITLE_GENERAL", null)),
				new NetworkSettings2Bean(m_oNetworkSettingsMainObject.getNetworkSettings2Bean()));
		return oTaskState;
	}

} // end file NetworkSettingsTask.java
