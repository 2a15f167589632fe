/*
 * Backs the default-gateway page of a network settings wizard: the gateway address and the device
 * it routes through. setNetworkInfo seeds the defaults from a NetworkInfo, prepare builds the
 * device choice list and reconciles the current values with those defaults, nextButtonHit resolves
 * the entered address, and updateNetworkInfo writes the changes back. The copy constructors carry
 * this state from page to page, and two change flags decide whether updateBean and
 * updateNetworkInfo do anything. prepare must run before the device list is read, since copies and
 * new beans start with an empty list, and setNetworkInfo must run before prepare for the defaults
 * to be present.
 */
package com.ibm.hsc.iw.tasks.networksettings;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardTaskBean;
import com.ibm.hsc.iw.WizardTaskException;
import com.ibm.hwmca.base.settings.network.NetworkInfo;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.io.Serializable;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.Collator;
import java.util.Collections;
import java.util.Vector;

/**
 * A wizard panel bean whose state is plain strings, a device Vector and flags, passed between
 * pages as Serializable copies of itself.
 */
public class NetworkSettings6Bean extends WizardTaskBean implements NetworkSettingsConstants {
	public static final String BEAN_NAME = "NetworkSettings6Bean";

	// Trace info
	private static final String TRACE_MASKT = "JNSWNS6T";
	private static final String TRACE_MASKF = "JNSWNS6F";
	private static final String TRACE_MASKD = "JNSWNS6D";

	// Error IDs
	final static short ERRID_0001 = 1;
	final static short ERRID_0002 = 2;
	final static short ERRID_0003 = 3;

	// Logging elements
	static ClassLogInfo LOG_INFO = new ClassLogInfo((byte) 0xa8, (byte) 0x7e, "NetSet6Bean");

	private final static String WARNING_TEXT = "WarningMessage";
	private final static String WARNING_ICON = "Image2";

	// local vars
	private String m_sGatewayAddress;
	/**
	 * Selected device; after prepare it holds either a name from the choice list or the localized
	 * "any" text.
	 */
	private String m_sGatewayDevice;
	/**
	 * Choice list built by prepare from m_vGatewayDevices; empty after any constructor, so
	 * isDeviceInList returns false until prepare has run.
	 */
	private ValueDescriptor[] m_vdGatewayDevice;
	/**
	 * Localized "any" text; stays empty until prepare loads it from the resource bundle.
	 */
	private String m_sAny;
	/**
	 * Device names offered for the gateway; bean6Copy stores the Vector returned by the source's
	 * getter, so a copy and its source refer to the same Vector.
	 */
	private Vector m_vGatewayDevices;
	/**
	 * Gateway device taken from NetworkInfo; setNetworkInfo stores "any" when the device is blank,
	 * and prepare swaps that for the localized text.
	 */
	private String m_sDefaultGatewayDeviceNI;
	private String m_sDefaultGatewayAddressNI;
	/**
	 * Set by every setter call and by prepare when it forces a device; only the constructors clear
	 * it.
	 */
	private boolean m_bChangeFlag;
	/**
	 * Same triggers as m_bChangeFlag, but updateNetworkInfo clears it after writing, so it marks
	 * changes not yet pushed to NetworkInfo.
	 */
	private boolean m_bChangedSinceLastUpdate;
	/**
	 * Tells prepare and updateNetworkInfo that a blank address is an explicit choice and not just
	 * an unset field.
	 */
	private boolean m_bBlankGatewayAddress; // first setup gateway address blank?

	// -------------------------------------------------------------------------
	// Constructors

	public NetworkSettings6Bean() {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings6Bean Default Constructor");
		m_sGatewayAddress = "";
		m_sGatewayDevice = "";
		m_vdGatewayDevice = new ValueDescriptor[0];
		m_sAny = "";
		m_vGatewayDevices = new Vector();
		m_sDefaultGatewayDeviceNI = "";
		m_sDefaultGatewayAddressNI = "";
		m_bChangeFlag = false;
		m_bChangedSinceLastUpdate = false;
		m_bBlankGatewayAddress = false;
		setBeanName(BEAN_NAME);
	}

	/**
	 * Copies the values but starts with both change flags clear.
	 */
	public NetworkSettings6Bean(NetworkSettings6Bean ob) {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings6Bean NetworkSettings6Bean Constructor");

		bean6Copy(ob);
		m_bChangeFlag = false;
		m_bChangedSinceLastUpdate = false;
	}

	/**
	 * The boolean is ignored; its presence only selects the variant that keeps the source's change
	 * flags.
	 */
	public NetworkSettings6Bean(NetworkSettings6Bean ob, boolean b) {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings6Bean NetworkSettings6Bean Constructor - preserve change flag");
		bean6Copy(ob);
		m_bChangeFlag = ob.isChanged();
		m_bChangedSinceLastUpdate = ob.isChangedSinceLastUpdate();
	}

	/**
	 * The argument is cast to PanelBean, so any other type throws ClassCastException; only a bean
	 * named BEAN_NAME is copied, with its flags kept.
	 */
	public NetworkSettings6Bean(Object ob) {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings6Bean Object Constructor");
		String name = ((PanelBean) ob).getBeanName();
		if (Trace.LEVEL >= 2)
			Trace.trace(TRACE_MASKF, "--NetworkSettings6Bean Object passed is: " + name);
		if ((name != null) && (name.length() > 0)) {
			if (name.equals(BEAN_NAME)) {
				bean6Copy((NetworkSettings6Bean) ob);
				m_bChangeFlag = ((NetworkSettings6Bean) ob).isChanged();
				m_bChangedSinceLastUpdate = ((NetworkSettings6Bean) ob).isChangedSinceLastUpdate();
			} else {
				// Wrong bean name: fall back to the same empty state as the default constructor
				// and log ERRID_0002 with the offending name.
				m_sGatewayAddress = "";
				m_sGatewayDevice = "";
				m_vdGatewayDevice = new ValueDescriptor[0];
				m_sAny = "";
				m_vGatewayDevices = new Vector();
				m_sDefaultGatewayDeviceNI = "";
				m_sDefaultGatewayAddressNI = "";
				m_bChangeFlag = false;
				m_bChangedSinceLastUpdate = false;
				m_bBlankGatewayAddress = false;
				setBeanName(BEAN_NAME);
				if (Trace.LEVEL >= 2)
					Trace.trace(TRACE_MASKF, "--NetworkSettings6Bean ERROR - incorrect object passed on object constructor:" + name);
				AusMicrocodeLog mcl = new AusMicrocodeLog(LOG_INFO, ERRID_0002, new Exception(name));
				mcl.writeEntryFromTaskletClient();
			}
		} else {
			// Null or empty bean name: same empty state, logged as ERRID_0003 without detail.
			m_sGatewayAddress = "";
			m_sGatewayDevice = "";
			m_vdGatewayDevice = new ValueDescriptor[0];
			m_sAny = "";
			m_vGatewayDevices = new Vector();
			m_sDefaultGatewayDeviceNI = "";
			m_sDefaultGatewayAddressNI = "";
			m_bChangeFlag = false;
			m_bChangedSinceLastUpdate = false;
			m_bBlankGatewayAddress = false;
			setBeanName(BEAN_NAME);
			if (Trace.LEVEL >= 2)
				Trace.trace(TRACE_MASKF, "--NetworkSettings6Bean ERROR - incorrect object passed on object constructor");
			AusMicrocodeLog mcl = new AusMicrocodeLog(LOG_INFO, ERRID_0003);
			mcl.writeEntryFromTaskletClient();
		}
	}

	// -------------------------------------------------------------------------
	// Methods
	private void bean6Copy(NetworkSettings6Bean ob) {
		// Reads the source through its getters; m_vdGatewayDevice is reset to empty below, so the
		// copy needs prepare before its choice list can be used.
		m_sGatewayAddress = ob.getGatewayAddress();
		m_sGatewayDevice = ob.getGatewayDevice();
		m_sAny = ob.getNLSAny();
		m_vdGatewayDevice = new ValueDescriptor[0];
		m_vGatewayDevices = ob.getGatewayDevices();
		m_sDefaultGatewayDeviceNI = ob.getDefaultGatewayDeviceNI();
		m_sDefaultGatewayAddressNI = ob.getDefaultGatewayAddressNI();
		m_bBlankGatewayAddress = ob.m_bBlankGatewayAddress;
		setBeanName(ob.getBeanName());
	}

	public void setGatewayAddress(String s) throws IllegalUserDataException {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings6Bean setGatewayAddress(" + s + ")");
		// A null argument throws NullPointerException here; the value is stored trimmed, and the
		// blank flag below tracks the latest value.
		m_sGatewayAddress = s.trim();
		m_bChangeFlag = true;
		m_bChangedSinceLastUpdate = true;

		if (m_sGatewayAddress.equals("")) {
			m_bBlankGatewayAddress = true;
		} else {
			m_bBlankGatewayAddress = false;
		}
	}

	public String getGatewayAddress() {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings6Bean getGatewayAddress called");

		return m_sGatewayAddress;
	}

	/**
	 * Stores the trimmed name without checking it against the choice list; prepare does that
	 * check.
	 */
	public void setGatewayDevice(String s) throws IllegalUserDataException {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings6Bean setGatewayDevice(" + s + ")");
		m_sGatewayDevice = s.trim();
		m_bChangeFlag = true;
		m_bChangedSinceLastUpdate = true;
	}

	public String getGatewayDevice() {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings6Bean getGatewayDevice called");
		return m_sGatewayDevice;
	}

	public ValueDescriptor[] getGatewayDeviceList() {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings6Bean getGatewayDeviceList called");
		return m_vdGatewayDevice;
	}

	/**
	 * Default setters leave the change flags alone, because defaults describe existing settings,
	 * not user edits.
	 */
	public void setDefaultGatewayAddressNI(String s) {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings6Bean setDefaultGatewayAddressNI(" + s + ")");
		m_sDefaultGatewayAddressNI = s.trim();
	}

	public String getDefaultGatewayAddressNI() {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings6Bean getDefaultGatewayAddressNI called");
		return m_sDefaultGatewayAddressNI;
	}

	public void setDefaultGatewayDeviceNI(String s) {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings6Bean setDefaultGatewayDeviceNI(" + s + ")");
		m_sDefaultGatewayDeviceNI = s.trim();
	}

	public String getDefaultGatewayDeviceNI() {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings6Bean getDefaultGatewayDeviceNI called");
		return m_sDefaultGatewayDeviceNI;
	}

	public String getNLSAny() {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings6Bean getNLSAny called");
		return m_sAny;
	}

	public Vector getGatewayDevices() {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings6Bean getGatewayDevices called");
		return m_vGatewayDevices;
	}

	public void setGatewayDevices(Vector v) {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings6Bean setGatewayDevices called");
		this.m_vGatewayDevices = v;
	}

	private boolean isDeviceInList(String s) {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "-->NetworkSettings6Bean isDeviceInList called with device: " + s);
		boolean inList = false;
		// Linear match on trimmed names, so " eth0" and "eth0" count as the same device.
		for (int i = 0; i < m_vdGatewayDevice.length; i++) {
			if (m_vdGatewayDevice[i].getName().trim().equals(s.trim())) {
				inList = true;
				break;
			}
		}
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<--NetworkSettings6Bean isDeviceInList returning: " + inList);
		return inList;
	}

	// return the flag indicating that something in the bean has changed!
	public boolean isChanged() {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings6Bean isChanged returning " + m_bChangeFlag);
		return m_bChangeFlag;
	}

	public boolean isChangedSinceLastUpdate() {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings6Bean isChangedSinceLastUpdate returning " + m_bChangedSinceLastUpdate);
		return m_bChangedSinceLastUpdate;
	}

	// no capabilities for this panel
	public Capabilities getCapabilities() {
		// This panel declares no capabilities.
		return null;
	}

	public void load() {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings6Bean load called");

	}

	public void prepare() {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings6Bean prepare called");
		// The warning icon is hidden on each prepare and shown again below only when a stored
		// device is no longer offered.
		userTaskManager.setShown(getMountPrefix() + WARNING_ICON, false); // by default do not display warning image!
		m_sAny = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_6BEAN_ANY").toString();
		if (Trace.LEVEL >= 2)
			Trace.trace(TRACE_MASKF, "--NetworkSettings6Bean prepare NLS any = " + m_sAny);

		// A stored English "any" or a blank device is mapped to the localized text so it equals
		// the first entry of the choice list.
		if (m_sGatewayDevice.trim().equals("any") || m_sGatewayDevice.trim().equals("")) {
			if (Trace.LEVEL >= 2)
				Trace.trace(TRACE_MASKF, "--NetworkSettings6Bean prepare GatewayDevice English any (" + m_sGatewayDevice + ") forced to NLS any (" + m_sAny + ")");
			m_sGatewayDevice = m_sAny;
		}
		if (m_sDefaultGatewayDeviceNI.equals("any")) {
			if (Trace.LEVEL >= 2)
				Trace.trace(TRACE_MASKF, "--NetworkSettings6Bean prepare DefaultGatewayDevice English any (" + m_sDefaultGatewayDeviceNI + ") forced to NLS any (" + m_sAny + ")");
			m_sDefaultGatewayDeviceNI = m_sAny;
		}
		// Sorted in locale order, then "any" goes in front; for example devices [eth1, eth0]
		// become [any, eth0, eth1], each a ValueDescriptor whose name and value are the same
		// string.
		Collections.sort(m_vGatewayDevices, Collator.getInstance());
		m_vGatewayDevices.add(0, m_sAny);
		int i = m_vGatewayDevices.size();
		String s = "";
		m_vdGatewayDevice = new ValueDescriptor[i];
		for (i = 0; i < m_vdGatewayDevice.length; i++) {
			s = (String) m_vGatewayDevices.get(i);
			m_vdGatewayDevice[i] = new ValueDescriptor(s, s);
		}

		// setup initial gateway addr/ dev combo values
		if (Trace.LEVEL >= 2)
			Trace.trace(TRACE_MASKF, "--NetworkSettings6Bean prepare initial GatewayAddress: >" + m_sGatewayAddress + "< DefaultGatewayAddress: >" + m_sDefaultGatewayAddressNI
					+ "< BlankGatewayAddress = " + m_bBlankGatewayAddress);
		if (Trace.LEVEL >= 2)
			Trace.trace(TRACE_MASKF, "--NetworkSettings6Bean prepare initial GatewayDevice: >" + m_sGatewayDevice + "< DefaultGatewayDevice: >" + m_sDefaultGatewayDeviceNI + "< ");
		// A non-blank address is kept; if its device is not offered, the device becomes "any", the
		// bean is marked changed so the switch is written back, and the warning is shown.
		if (m_sGatewayAddress.trim().length() > 0) { // gw address set to non-blank
			m_bBlankGatewayAddress = false;
			if (!this.isDeviceInList(m_sGatewayDevice)) {
				m_sGatewayDevice = m_sAny;
				m_bChangeFlag = true;
				m_bChangedSinceLastUpdate = true;
				userTaskManager.setShown(getMountPrefix() + WARNING_TEXT, true);
				userTaskManager.setShown(getMountPrefix() + WARNING_ICON, true);
				if (Trace.LEVEL >= 2)
					Trace.trace(TRACE_MASKF, "--NetworkSettings6Bean prepare GatewayDevice invaild forcing change");
			}
		} else {
			// The user blanked the address earlier, so it stays blank with device "any" instead of
			// reverting to the defaults.
			if (m_bBlankGatewayAddress) { // prev gw address was set blank
				m_sGatewayAddress = "";
				m_sGatewayDevice = m_sAny;
			} else { // prev gw addr is populated
				// Nothing entered yet: use the values from NetworkInfo; a blank default address is
				// then treated as a deliberate blank.
				m_sGatewayAddress = m_sDefaultGatewayAddressNI;
				m_sGatewayDevice = m_sDefaultGatewayDeviceNI;
				if (m_sGatewayAddress.trim().equals("")) {
					m_bBlankGatewayAddress = true;
					m_sGatewayDevice = m_sAny;
				} else {
					m_bBlankGatewayAddress = false;
					// Same check as for an entered address: a default device that is not offered
					// is replaced by "any" and flagged as a change.
					if (!this.isDeviceInList(m_sGatewayDevice)) {
						m_sGatewayDevice = m_sAny;
						m_bChangeFlag = true;
						m_bChangedSinceLastUpdate = true;
						userTaskManager.setShown(getMountPrefix() + WARNING_TEXT, true);
						userTaskManager.setShown(getMountPrefix() + WARNING_ICON, true);
						if (Trace.LEVEL >= 2)
							Trace.trace(TRACE_MASKF, "--NetworkSettings6Bean prepare GatewayDevice invaild forcing change");
					}

				}
			}
		}

		if (Trace.LEVEL >= 2)
			Trace.trace(TRACE_MASKF, "--NetworkSettings6Bean prepare final GatewayAddress: >" + m_sGatewayAddress + "< DefaultGatewayAddress: >" + m_sDefaultGatewayAddressNI + "< BlankGatewayAddress = "
					+ m_bBlankGatewayAddress);
		if (Trace.LEVEL >= 2)
			Trace.trace(TRACE_MASKF, "--NetworkSettings6Bean prepare final GatewayDevice: >" + m_sGatewayDevice + "< DefaultGatewayDevice: >" + m_sDefaultGatewayDeviceNI + "< ");
	}

	public Serializable nextButtonHit() throws WizardTaskException {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings6Bean nextButtonHit called");

		// A blank or null address passes without checks, which lets the user leave the gateway
		// unset.
		if ((m_sGatewayAddress != null) && (m_sGatewayAddress.trim().length() > 0)) { // there is an ip address field to validate
			if (Trace.LEVEL >= 2)
				Trace.trace(TRACE_MASKF, "-- gateway address to validate before proceeding is: " + m_sGatewayAddress.trim());
			int rc = 1;
			

			try {
				// getByName accepts an IPv4 or IPv6 literal or a host name; a name is looked up,
				// so this step may block on name resolution.
				InetAddress inetaddress1 = InetAddress.getByName(m_sGatewayAddress.trim());
				String s2 = inetaddress1.getHostAddress();
				
				// replace the entered value with the resolved address
				this.setGatewayAddress(s2);
				if (inetaddress1 instanceof Inet4Address)
		        {
					if (Trace.LEVEL >= 2)
						Trace.trace(TRACE_MASKF, "gateway address is instance of an IPv4 address and resolves to: " + s2);
		        }
		        else
		        if (inetaddress1 instanceof Inet6Address)
		        { 
		        	if (Trace.LEVEL >= 2)
						Trace.trace(TRACE_MASKF, "gateway address is instance of an IPv6 address and resolves to: " + s2);
		        } else {
		        	if (Trace.LEVEL >= 2)
						Trace.trace(TRACE_MASKF, "gateway address is did not resolve to an instance of an IPv4 or IPv6 addr. Continuing...");
		        }
				// Reached only when resolution and the setter both succeed; any exception leaves
				// rc at 1.
				rc = 0;
				} catch(UnknownHostException uhe) {
					if (Trace.LEVEL >= 2)
						Trace.trace(TRACE_MASKF, "-- UnknownHostException exception caught. uhe is: "+ uhe + ". Possible bad IP address?  Continue...");
		        } catch(Exception ex) {
					if (Trace.LEVEL >= 2)
						Trace.trace(TRACE_MASKF, "-- unexpected exception caught. e is: " + ex);
					if (Trace.LEVEL >= 2)
						Trace.trace(TRACE_MASKF, ex);
		        } // end of catch statements

			// Both failure paths end here, and the user sees GuidedSetupWizardMessages 1055
			// instead of moving to the next page.
			if (rc != 0) { // address did not resolve
				if (Trace.LEVEL >= 2)
					Trace.trace(TRACE_MASKF, "--NetworkSettings6Bean nextButtonHit generating WizardTaskException - gateway address invalid- validateIPAddress rc = " + rc); // raise error if IP addr not valid

				throw new WizardTaskException(new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText",
						"NETWORKSETTINGS_ERROR_TITLE", null), new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "W",
						"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1055", null));
			}
		} // can proceed

		// Passing this as Object selects the constructor that keeps the change flags, so the copy
		// still records what was edited.
		return new NetworkSettings6Bean((Object) this);
	}

	public Serializable backButtonHit() {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings6Bean backButtonHit called");
		// noop
		return new NetworkSettings6Bean((Object) this);
	}

	public void updateBean(NetworkSettings6Bean subBean) {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings6Bean updateBean called");
		// Values are copied only when the sub-bean has changes not yet written; the setters mark
		// this bean changed, and the blank flag they compute is then replaced by the sub-bean's.
		if (subBean.isChangedSinceLastUpdate()) {
			this.setGatewayAddress(subBean.getGatewayAddress());
			this.setGatewayDevice(subBean.getGatewayDevice());
			this.m_bBlankGatewayAddress = subBean.m_bBlankGatewayAddress;
		}
	}

	public void setNetworkInfo(NetworkInfo networkInfo) {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings6Bean setNetworkInfo called");

		// setup initial gateway data elements
		if (networkInfo.getDefaultGateway() != null) {
			m_sDefaultGatewayAddressNI = networkInfo.getDefaultGateway().trim();
			if (networkInfo.getGatewayDev() != null)
				m_sDefaultGatewayDeviceNI = networkInfo.getGatewayDev().trim();
			// The device field starts empty, so a missing or blank device from NetworkInfo is
			// stored as "any".
			if (m_sDefaultGatewayDeviceNI.length() < 1) {
				m_sDefaultGatewayDeviceNI = "any";
			}
		}
	}

	public void updateNetworkInfo(NetworkInfo networkInfo) {
		// Despite the m_ prefix, both are locals: the localized and the English forms of "any".
		LocalizableText m_lAny = null; // local convience var
		String m_sAnyDevice = "any";
		
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->NetworkSettings6Bean updateNetworkInfo called");

		if (this.isChangedSinceLastUpdate()) {
			if (m_sGatewayAddress.trim().length() > 1) { // only update network info if we have entered an address
				m_lAny = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_6BEAN_ANY");
				if (Trace.LEVEL >= 2) {
					Trace.trace(TRACE_MASKF, "translatedAny is " + m_lAny.toString() + " with a length of " + m_lAny.toString().length());
					Trace.trace(TRACE_MASKF, "m_sGatewayDevice is " + m_sGatewayDevice + " with a length of " + m_sGatewayDevice.length());
					Trace.trace(TRACE_MASKF, "m_sGatewayDevice.trim() is " + m_sGatewayDevice.trim() + " with a length of " + m_sGatewayDevice.trim().length());
				}

				// Either form of "any" means no fixed device and is written as an empty string;
				// any other value is written unchanged.
				if (!m_sGatewayDevice.trim().equals(m_lAny.toString()) && !m_sGatewayDevice.trim().equals(m_sAnyDevice)) {
					networkInfo.setGatewayDev(m_sGatewayDevice);
				} else {
					networkInfo.setGatewayDev("");
				}
				networkInfo.setDefaultGateway(m_sGatewayAddress);

					if (Trace.LEVEL >= 2) {
						Trace.trace(TRACE_MASKF, "--NetworkSettings6Bean updateNetworkInfo: device = " + networkInfo.getGatewayDev() + " gateway address = " + m_sGatewayAddress);
					}
			}

			// A blank address clears NetworkInfo only when the blank was an explicit choice;
			// otherwise NetworkInfo keeps its gateway.
			if (m_sGatewayAddress.trim().length() < 1) {
				if (m_bBlankGatewayAddress) { // previously blank gw
					// if previous gateway was blank then make gateway and device blank
					networkInfo.setGatewayDev("");
					networkInfo.setDefaultGateway("");
					if (Trace.LEVEL >= 2)
						Trace.trace(TRACE_MASKF, "--NetworkSettings6Bean updateNetworkInfo: device = >" + networkInfo.getGatewayDev() + "< gateway address = >" + networkInfo.getDefaultGateway() + "<");
				}
			}
			// Cleared whenever changes were pending, so repeated calls do nothing until a setter
			// or prepare marks a new change.
			m_bChangedSinceLastUpdate = false;
		} // endif changedSinceLastUpdate
	}

	/**
	 * A method to perform panel specific actions
	 * 
	 * @param taskEvent
	 *            - the UI task event information
	 * 
	 */
	public void panelAction(TaskActionEvent taskEvent) {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "->panelAction() : \n" + "	Bean Name     : " + this.getBeanName() + "\n" + "	CurrentElement: " + taskEvent.getCurrentElement() + "\n"
					+ "	ElementName   : " + taskEvent.getElementName() + "\n" + "	ActionCommand : " + taskEvent.getActionCommand());
		// This page handles no panel events; each non-null event is logged as ERRID_0001.
		if (taskEvent != null) {
			if (Trace.LEVEL >= 2)
				Trace.trace(TRACE_MASKF, "Unknown event received in panelAction(...).");
			AusMicrocodeLog mcl = new AusMicrocodeLog(LOG_INFO, ERRID_0001);
			mcl.writeEntryFromTaskletClient();
		}
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-NetworkSettings6Bean panelAction(...)");
	}

}
