/*
 * Backs the panel where a partition profile's tagged I/O devices are chosen: load source,
 * alternate load source, console, alternate console and ECS. The constructor indexes the system's
 * I/O slots by DRC index, maps their DRC names back to those indexes, and indexes logical ports by
 * their DRC index string. load() turns each DRC index in the profile bean into the description and
 * location code the panel shows, falling back to "none" or "unknown" text. panelAction records the
 * pressed tag in m_tag and posts a tasklet request, and adapterSelected stores the chosen index
 * under that tag. save() writes all five indexes and the physical/virtual flags back to the
 * profile bean, where the HMC console flag takes precedence over the console index.
 */
package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.profile.profileProperties.PIProfileIOPanelBean;
import com.ibm.hsc.client.PIHEALogPortBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PIProfileIOSlotDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt32;

public class ProfileIOTagPanelBean extends ProfAbstractPanelBean {
	protected static final String SELECT_LOADSOURCE = "SelectLoadsourceButton";
	protected static final String SELECT_ALTLOADSOURCE = "SelectAlternateLoadsourceButton";
	protected static final String SELECT_CONSOLE = "SelectConsoleButton";
	protected static final String SELECT_ALTCONSOLE = "SelectAlternateConsoleButton";
	protected static final String SELECT_ECS = "SelectECSButton";

	/**
	 * Shown as a location code when a stored DRC index is non-zero but matches no known slot or
	 * logical port.
	 */
	protected String m_UNKNOWN_ADAPTER = HSCResourceBundleUtil.getMessage(
			"PIHSCCommonBundle", "UNKNOWN");
	/**
	 * Shown as a location code when a tag has no device, meaning its index is null or INVALID_DRC.
	 */
	protected String m_NONE = HSCResourceBundleUtil.getMessage(
			"PIHSCCommonBundle", "NO_POOL");

	/**
	 * Localized label that adapterSelected compares against to decide that the location code is a
	 * logical port's DRC name rather than a slot's.
	 */
	private String LOGICAL_PORT = HSCResourceBundleUtil.getMessage(
			"ProfileBundle", "LOGICAL_PORT");

	protected static final int VIRTUAL_DRC = 0x30000000;
	/**
	 * A console index of 1 means the HMC is the console rather than an adapter; load() and save()
	 * translate it to and from m_hmcConsole.
	 */
	protected static final UnsignedInt32 HMC_CONSOLE = new UnsignedInt32(1);
	/**
	 * An index of 0 means no device is tagged.
	 */
	protected static final UnsignedInt32 INVALID_DRC = new UnsignedInt32(0);

	/**
	 * Tag numbers used by m_tag and as indexes into m_phyIoMap; CONSOLE (2) is the index that
	 * setHMCConsole flips.
	 */
	public static final int LOAD_SOURCE = 0;
	public static final int ALT_LOAD_SOURCE = 1;
	public static final int CONSOLE = 2;
	public static final int ALT_CONSOLE = 3;
	public static final int ECS = 4;

	/**
	 * Values of m_phyIoMap entries: false marks a physical device and true a virtual one, such as
	 * the HMC console.
	 */
	public static final Boolean PHYSICAL_DEVICE = new Boolean(false);
	public static final Boolean VIRTUAL_DEVICE = new Boolean(true);

	/**
	 * Tag whose select button was pressed last; panelAction sets it and adapterSelected reads it
	 * to decide which index receives the choice.
	 */
	protected int m_tag;

	protected PILPARProfileDataBean m_cimProfileBean;
	protected PIProfileIOPanelBean m_ioBean;
	protected Vector m_ioSlotBeans;
	protected Vector m_lpBeans;
	/**
	 * DRC index (UnsignedInt32) to PIIOSlotDataBean of the system slot; filled by makeSlotMap.
	 */
	protected Map m_slotMap;
	/**
	 * Slot DRC name to its DRC index, the reverse lookup adapterSelected uses for a chosen
	 * location code.
	 */
	protected Map m_locCodeMap;
	/**
	 * Logical port DRC index string, as getLogicalPortDrcIndex returns it, to its
	 * PIHEALogPortBean. adapterSelected and load() treat that string as hex.
	 */
	protected Map m_lpMap;

	protected UnsignedInt32 m_loadsourceDRC;
	protected String m_loadsourceLC = m_NONE;
	protected String m_loadsourceDesc = "";

	protected UnsignedInt32 m_altLoadsourceDRC;
	protected String m_altLoadsourceLC;
	protected String m_altLoadsourceDesc;

	protected boolean m_hmcConsole;
	protected UnsignedInt32 m_consoleDRC;
	protected String m_consoleLC;
	protected String m_consoleDesc;

	protected UnsignedInt32 m_altConsoleDRC;
	protected String m_altConsoleLC;
	protected String m_altConsoleDesc;

	protected UnsignedInt32 m_ecsDRC;
	protected String m_ecsLC;
	protected String m_ecsDesc;

	/**
	 * One flag per tag, indexed by the tag constants; getPhyIOMap returns this same array rather
	 * than a copy.
	 */
	protected Boolean[] m_phyIoMap;

	protected String[] m_conChoiceSelection;

	/**
	 * True if HEA is supported
	 */
	private boolean m_bHeaSupported = false;

	/**
	 * Separates the fields of the LHEA logical port strings and of the keys built from them.
	 */
	private String DELIMETER = "/";

	private PIHSCCECClient m_cecClient;

	protected Map m_vioAdapters;

	public ProfileIOTagPanelBean(HashMap inputs, String id, String parentId,
			StateMachine stateMachine, boolean isXMLbased,
			PILPARProfileDataBean profileBean, PIProfileIOPanelBean ioBean,
			Vector ioSlotBeans, Vector lPListBeans, Map vioAdapters) {
		super(profileBean);

		m_cimProfileBean = profileBean;
		m_ioBean = ioBean;
		m_ioSlotBeans = ioSlotBeans;
		m_slotMap = new HashMap();
		m_locCodeMap = new HashMap();
		m_lpMap = new HashMap();
		// The profile's own flags are used when present, so a profile that already has them keeps
		// them.
		m_phyIoMap = m_cimProfileBean.getTaggedIOInfo();
		m_lpBeans = lPListBeans;
		m_vioAdapters = vioAdapters;

		// With no flags, six physical entries are made, which covers all five tag indexes.
		if (m_phyIoMap == null || m_phyIoMap.length == 0) {
			m_phyIoMap = new Boolean[6];
			for (int i = 0; i < m_phyIoMap.length; i++)
				m_phyIoMap[i] = PHYSICAL_DEVICE;
		}

		m_altLoadsourceLC = "";
		m_altLoadsourceDesc = "";

		m_hmcConsole = false;
		m_consoleLC = "";
		m_consoleDesc = "";

		m_altConsoleLC = "";
		m_altConsoleDesc = "";

		m_ecsLC = "";
		m_ecsDesc = "";

		debug("1210 lpBeans " + m_lpBeans + "size " + m_lpBeans.size());

		// Both maps must exist before load() or adapterSelected run, because both read them.
		makeSlotMap(m_ioSlotBeans, m_slotMap);
		makeLogicalPortMap(m_lpBeans, m_lpMap);
		setBeanName("ProfileIOTagPanelBean");
	}

	/**
	 * Stores the adapter picked for the current m_tag. locationCode is a slot's DRC name, or a
	 * logical port's DRC name when loadSourceAdapter equals the logical port label.
	 */
	public void adapterSelected(String loadSourceAdapter, String locationCode) {
		log("starts");
		// Null when locationCode is not the DRC name of any known slot.
		UnsignedInt32 Drcindex = (UnsignedInt32) m_locCodeMap.get(locationCode);

		// For a logical port, the bean whose DRC name matches is found and its hex index is
		// parsed, so "2a" becomes 42.
		if (loadSourceAdapter.equals(LOGICAL_PORT)) {
			PIHEALogPortBean LPbean = new PIHEALogPortBean();
			for (int i = 0; i < m_lpBeans.size(); i++) {
				LPbean = (PIHEALogPortBean) m_lpBeans.get(i);
				if (LPbean.getLogicalPortDrcName().equals(locationCode))
					break;
			}
			int lpDrcIndex = Integer.parseInt(LPbean.getLogicalPortDrcIndex(),
					16);
			Drcindex = new UnsignedInt32(lpDrcIndex);
			// Only the console tags take the logical port label as their description.
			if (m_tag == CONSOLE) {
				setConsoleDescription(LOGICAL_PORT);
			} else if (m_tag == ALT_CONSOLE) {
				setAlternateConsoleDescription(LOGICAL_PORT);
			}
		}

		switch (m_tag) {
		case LOAD_SOURCE:
			m_loadsourceDRC = Drcindex;
			break;

		case ALT_LOAD_SOURCE:
			m_altLoadsourceDRC = Drcindex;
			break;

		case CONSOLE:
			// A console choice that resolves to no index falls back to the HMC. This marks the
			// console virtual and refreshes every panel element so the change is shown.
			if (Drcindex != null)
			{
				m_consoleDRC = Drcindex;
			}				
			else
			{
				// No adapter for this location code: use the HMC console
				m_consoleDRC = HMC_CONSOLE;
				setHMCConsole(true);
				userTaskManager.refreshAllElements();
			}
			break;

		case ALT_CONSOLE:
			m_altConsoleDRC = Drcindex;
			break;

		case ECS:
			m_ecsDRC = Drcindex;
			break;

		}
	}

	/**
	 * Fills map with DRC index to slot and m_locCodeMap with DRC name to index. A later slot with
	 * the same name replaces the earlier mapping, and any exception is printed and stops the fill
	 * part way.
	 */
	private void makeSlotMap(Vector ioSlots, Map map) {

		if (ioSlots != null) {
			try {
				Object key = null, value = null;
				for (int i = 0; i < ioSlots.size(); i++) {
					PIIOSlotDataBean slotBean = (PIIOSlotDataBean) ioSlots
							.get(i);
					key = new UnsignedInt32(slotBean.getDrcIndex());
					value = slotBean.getDrcName();
					map.put(key, slotBean);
					m_locCodeMap.put(value, key);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Keys are the raw index strings, not parsed numbers, so lookups must use the same text form;
	 * a duplicate index keeps the last port.
	 */
	private void makeLogicalPortMap(Vector logicalPorts, Map map) {

		if (logicalPorts != null) {

			for (int i = 0; i < logicalPorts.size(); i++) {
				PIHEALogPortBean logicalPort = (PIHEALogPortBean) logicalPorts
						.get(i);

				map.put(logicalPort.getLogicalPortDrcIndex(), logicalPort);
			}
		}
	}

	/**
	 * Resolves each of the five stored DRC indexes in turn, first against the slot map and, for
	 * the console tags, then against the logical port map.
	 */
	public void load() {
		log("starts");
		PIIOSlotDataBean slotBean;
		PIHEALogPortBean logicalPort;
		log("CIMProfBean " + m_cimProfileBean);

		// Load Load Source
		m_loadsourceDRC = m_cimProfileBean.getLsDrcIndex();
		// The load source is updated only when a known slot matches; otherwise it keeps its m_NONE
		// location code and empty description.
		if (m_loadsourceDRC != null && !m_loadsourceDRC.equals(INVALID_DRC)) {
			log("m_loadsourceDRC = " + m_loadsourceDRC);
			slotBean = (PIIOSlotDataBean) m_slotMap.get(m_loadsourceDRC);
			if (slotBean != null) {
				m_loadsourceDesc = slotBean.getBestKnownDescription();
				m_loadsourceLC = getFullSlotLocationCode(slotBean);
			}
		}

		// Load Alternate Load Source
		m_altLoadsourceDRC = m_cimProfileBean.getAltLsDrcIndex();
		// The alternate load source distinguishes three cases: no device (m_NONE), a known slot,
		// or an index with no slot (m_UNKNOWN_ADAPTER).
		if (m_altLoadsourceDRC == null
				|| m_altLoadsourceDRC.equals(INVALID_DRC)) {
			m_altLoadsourceDesc = "";
			m_altLoadsourceLC = m_NONE;
		} else {
			log("m_altLoadsourceDRC = " + m_altLoadsourceDRC);
			slotBean = (PIIOSlotDataBean) m_slotMap.get(m_altLoadsourceDRC);
			if (slotBean != null) {
				m_altLoadsourceDesc = slotBean.getBestKnownDescription();
				m_altLoadsourceLC = getFullSlotLocationCode(slotBean);
			} else {
				m_altLoadsourceDesc = "";
				m_altLoadsourceLC = m_UNKNOWN_ADAPTER;
			}
		}

		// Load Console
		m_consoleDRC = m_cimProfileBean.getConsoleDrcIndex();
		// Index 1 means the HMC, so the console flag is set virtual and no location code is shown.
		if (m_consoleDRC != null && m_consoleDRC.equals(HMC_CONSOLE)) {
			m_hmcConsole = true;
			m_phyIoMap[CONSOLE] = VIRTUAL_DEVICE;
			m_consoleLC = "";
			m_consoleDesc = "";
		} else if (m_consoleDRC == null || m_consoleDRC.equals(INVALID_DRC)) {
			m_hmcConsole = false;
			m_consoleDesc = "";
			m_consoleLC = m_NONE;
		} else {
			m_hmcConsole = false;
			slotBean = (PIIOSlotDataBean) m_slotMap.get(m_consoleDRC);
			if (slotBean != null) {
				m_consoleDesc = slotBean.getBestKnownDescription();
				m_consoleLC = getFullSlotLocationCode(slotBean);
			} else {
				// Not an I/O slot: look it up as a logical port (hex key)
				String LpHexKey = Integer.toHexString(Integer.parseInt(m_consoleDRC.toString()));
				logicalPort = (PIHEALogPortBean) m_lpMap.get(LpHexKey);
				
				log("lp for console drc index " + m_consoleDRC.toString() + " is="
						+ logicalPort);
				
				if (logicalPort != null) {
					m_consoleDesc = getLogicalPortDescription(logicalPort);
					m_consoleLC = getLogicalPortLocationCode(logicalPort);
				} else {
					m_consoleDesc = "";
					m_consoleLC = m_UNKNOWN_ADAPTER;
				}
			}
		}

		// Load Alternate Console
		m_altConsoleDRC = m_cimProfileBean.getAltConsoleDrcIndex();
		// Handled like the console, except that an index of 1 here is not treated as the HMC.
		if (m_altConsoleDRC == null || m_altConsoleDRC.equals(INVALID_DRC)) {
			m_altConsoleDesc = "";
			m_altConsoleLC = m_NONE;
		} else {
			log("m_altConsoleDRC = " + m_altConsoleDRC);
			slotBean = (PIIOSlotDataBean) m_slotMap.get(m_altConsoleDRC);
			if (slotBean != null) {
				m_altConsoleDesc = slotBean.getBestKnownDescription();
				m_altConsoleLC = getFullSlotLocationCode(slotBean);
			} else {
				String LpHexKey = Integer.toHexString(Integer.parseInt(m_altConsoleDRC.toString()));

				logicalPort = (PIHEALogPortBean) m_lpMap.get(LpHexKey);
				log("lp for alt console drc index "
						+ m_altConsoleDRC.toString() + " is=" + logicalPort);

				if (logicalPort != null) {
					m_altConsoleDesc = getLogicalPortDescription(logicalPort);
					m_altConsoleLC = getLogicalPortLocationCode(logicalPort);
				} else {
					m_altConsoleDesc = "";
					m_altConsoleLC = m_UNKNOWN_ADAPTER;
				}
			}
		}

		// Load ECS
		m_ecsDRC = m_cimProfileBean.getEcsDrcIndex();
		// The ECS is resolved only against I/O slots, never against logical ports.
		if (m_ecsDRC == null || m_ecsDRC.equals(INVALID_DRC)) {
			m_ecsDesc = "";
			m_ecsLC = m_NONE;
		} else {
			log("m_ecsDRC = " + m_ecsDRC);
			slotBean = (PIIOSlotDataBean) m_slotMap.get(m_ecsDRC);
			if (slotBean != null) {
				m_ecsDesc = slotBean.getBestKnownDescription();
				m_ecsLC = getFullSlotLocationCode(slotBean);
			} else {
				m_ecsDesc = "";
				m_ecsLC = m_UNKNOWN_ADAPTER;
			}
		}

		log("ends");
	}

	/**
	 * @return Returns the CEC client.
	 */
	public PIHSCCECClient getCecClient() {
		return m_cecClient;
	}

	/**
	 * @param configBean
	 *            The CEC client to set.
	 */
	public void setCecClient(PIHSCCECClient configBean) {
		m_cecClient = configBean;
	}

	public Vector getLPBeans() {

		return m_lpBeans;
	}

	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException {
	}

	protected void init() {
	}

	public void prepare() {
		log("starts");
		super.prepare();

		userTaskManager.refreshElement("LoadsourceDescription");

		log("ends");
	}

	public void save() {
		log("starts");

		// The length checks guard the CONSOLE index so a short flags array cannot throw here.
		if (m_phyIoMap != null && m_phyIoMap.length > CONSOLE)
			log("m_phyIoMap[CONSOLE] = " + m_phyIoMap[CONSOLE]);

		Boolean[] taggedIO = m_cimProfileBean.getTaggedIOInfo();
		if (taggedIO != null && taggedIO.length > CONSOLE)
			log("cimbean.taggedIO[CONSOLE] = " + taggedIO[CONSOLE]);

		m_cimProfileBean.setLsDrcIndex(m_loadsourceDRC);

		m_cimProfileBean.setAltLsDrcIndex(m_altLoadsourceDRC);

		m_cimProfileBean.setAltConsoleDrcIndex(m_altConsoleDRC);

		m_cimProfileBean.setEcsDrcIndex(m_ecsDRC);

		// A profile without tagged I/O flags got a map of this page's own.
		m_cimProfileBean.setTaggedIOInfo(m_phyIoMap);

		// The HMC flag wins. If it is off but the index still holds HMC_CONSOLE, INVALID_DRC is
		// stored so the console is cleared instead of silently staying on the HMC.
		if (m_hmcConsole) {
			m_cimProfileBean.setConsoleDrcIndex(HMC_CONSOLE);
		} else if (HMC_CONSOLE.equals(m_consoleDRC)) {

			m_cimProfileBean.setConsoleDrcIndex(INVALID_DRC);
		} else {
			m_cimProfileBean.setConsoleDrcIndex(m_consoleDRC);

		}
		log("ends");
	}

	public void panelAction(TaskActionEvent event) {
		log("event = " + event);
		if (event != null) {
			String eleName = event.getElementName();
			int tag = -1;
			// Buttons are matched by name suffix, so any mount prefix on the element name is
			// ignored; a name that matches none leaves m_tag unchanged and opens nothing.
			if (eleName.endsWith(SELECT_LOADSOURCE)) {
				tag = LOAD_SOURCE;
				m_tag = LOAD_SOURCE;
			} else if (eleName.endsWith(SELECT_ALTLOADSOURCE)) {
				tag = ALT_LOAD_SOURCE;
				m_tag = ALT_LOAD_SOURCE;
			} else if (eleName.endsWith(SELECT_CONSOLE)) {
				tag = CONSOLE;
				m_tag = CONSOLE;
			} else if (eleName.endsWith(SELECT_ALTCONSOLE)) {
				tag = ALT_CONSOLE;
				m_tag = ALT_CONSOLE;
			} else if (eleName.endsWith(SELECT_ECS)) {
				tag = ECS;
				m_tag = ECS;
			}
			if (tag != -1) {
				showTagSelectionDialog(tag, event);
			}

		}
	}

	/**
	 * The slot's DRC name serves as the location code shown, the same text used as the key in
	 * m_locCodeMap.
	 */
	protected String getFullSlotLocationCode(PIIOSlotDataBean bean) {
		return bean.getDrcName();
	}

	protected String getLogicalPortLocationCode(PIHEALogPortBean bean) {

		return bean.getLogicalPortDrcName();
	}

	protected String getLogicalPortDescription(PIHEALogPortBean bean) {

		return bean.getDescription();
	}

	public void setLoadsourceLocationCode(String value)
			throws IllegalUserDataException {
		m_loadsourceLC = value;
	}

	public String getLoadsourceLocationCode() {
		return m_loadsourceLC;
	}

	public void setLoadsourceDescription(String value)
			throws IllegalUserDataException {
		m_loadsourceDesc = value;
	}

	public String getLoadsourceDescription() {
		return m_loadsourceDesc;
	}

	public void setAlternateLoadsourceLocationCode(String value)
			throws IllegalUserDataException {
		m_altLoadsourceLC = value;
	}

	public String getAlternateLoadsourceLocationCode() {
		return m_altLoadsourceLC;
	}

	public void setAlternateLoadsourceDescription(String value)
			throws IllegalUserDataException {
		m_altLoadsourceDesc = value;
	}

	public String getAlternateLoadsourceDescription() {
		return m_altLoadsourceDesc;
	}

	public boolean isHMCConsole() {
		return m_hmcConsole;
	}

	/**
	 * Keeps m_phyIoMap[CONSOLE] in step with the HMC flag, since save() writes both to the
	 * profile.
	 */
	public void setHMCConsole(boolean value) throws IllegalUserDataException {
		if (value) {
			m_phyIoMap[CONSOLE] = VIRTUAL_DEVICE;
		} else {
			m_phyIoMap[CONSOLE] = PHYSICAL_DEVICE;
		}
		m_hmcConsole = value;
	}

	public void setConsoleLocationCode(String value)
			throws IllegalUserDataException {
		m_consoleLC = value;
	}

	public String getConsoleLocationCode() {
		return m_consoleLC;
	}

	public void setConsoleDescription(String value)
			throws IllegalUserDataException {
		m_consoleDesc = value;
	}

	public String getConsoleDescription() {
		return m_consoleDesc;
	}

	public void setAlternateConsoleLocationCode(String value)
			throws IllegalUserDataException {
		m_altConsoleLC = value;
	}

	public String getAlternateConsoleLocationCode() {
		return m_altConsoleLC;
	}

	public void setAlternateConsoleDescription(String value)
			throws IllegalUserDataException {
		m_altConsoleDesc = value;
	}

	public String getAlternateConsoleDescription() {
		return m_altConsoleDesc;
	}

	public void setECSLocationCode(String value)
			throws IllegalUserDataException {
		m_ecsLC = value;
	}

	public String getECSLocationCode() {
		return m_ecsLC;
	}

	public void setECSDescription(String value)
			throws IllegalUserDataException {
		m_ecsDesc = value;
	}

	public String getECSDescription() {
		return m_ecsDesc;
	}

	/**
	 * Returns all logical ports that are assigned to a profile.
	 * 
	 * @return map of "a/b/c" keys to LHEAEntry objects
	 */
	public HashMap getAddedLogicalPorts() {
		HashMap addedLogicalPorts = new HashMap();

		String[] LhLP = m_cimProfileBean.getLHEALogicalPorts();

		if (LhLP != null && LhLP.length > 0) {
			for (int i = 0; i < LhLP.length; i++) {

				debug("LHEA entries are exists, building LHEAEntry object");
				// Each entry has at least five "/"-separated fields, and a sixth, if present, is
				// the configuration status. For example, "a/b/c/d/e" is keyed "a/b/c" with an
				// empty status. Fewer than five fields makes parts[4] throw.
				String[] parts = (LhLP[i].split(DELIMETER));
				String configStatus = "";
				if (parts.length == 6)
					configStatus = parts[5];

				LHEAEntry entry = new LHEAEntry(parts[0], parts[1], parts[2],
						parts[3], parts[4], configStatus, (String) m_locCodeMap.get(parts[0]));

				debug("Getting LP bean for LP drc index " + parts[4]);

				// parts[4] is the logical port DRC index, looked up in the same string form as the
				// m_lpMap keys.
				PIHEALogPortBean lpBean = (PIHEALogPortBean) m_lpMap
						.get(parts[4]);

				if (lpBean != null) {
					debug("Match found. Location code is "
							+ lpBean.getLogicalPortDrcName());
					entry.setLogicalPortLocCode(lpBean.getLogicalPortDrcName());
				}
				debug("LHEAEntry[" + i + "]=" + entry);
				// Entries sharing their first three fields collapse to one, and the last entry
				// wins.
				addedLogicalPorts.put((parts[0] + DELIMETER + parts[1]
						+ DELIMETER + parts[2]), entry);
			}
			debug("Assigned LHEAs are " + addedLogicalPorts);
		}
		debug("getAddedLogicalPorts()=" + addedLogicalPorts);
		return addedLogicalPorts;
	}

	/**
	 * The physical/virtual flags of the tags, shared with the tag panels that set them.
	 */
	public Boolean[] getPhyIOMap() {
		return m_phyIoMap;
	}

	/**
	 * Returns the I/O slots assigned to the profile, keyed by the DRC name of the system slot
	 * each stands for; a slot this page does not know is left out.
	 */
	public TreeMap getAddedSlots() {
		// A TreeMap keeps the result sorted by slot DRC name.
		TreeMap addedSlots = new TreeMap();
		Map ioSlots = m_cimProfileBean.getIoSlots();

		if (ioSlots != null) {
			for (Object value : ioSlots.values()) {
				PIProfileIOSlotDataBean slot = (PIProfileIOSlotDataBean) value;
				PIIOSlotDataBean slotBean = (PIIOSlotDataBean) m_slotMap.get(slot.getDrcIndex());
				if (slotBean != null) {
					addedSlots.put(slotBean.getDrcName(), slot);
				}
			}
		}
		return addedSlots;
	}

	public boolean isFullSystemProfileType() {
		return m_cimProfileBean.isFullSystemProfile();
	}

	/**
	 * The console choice (HMC, an I/O device or a logical port); choosing the HMC makes it the
	 * console.
	 */
	public String[] getConChoiceSelection() {
		return m_conChoiceSelection;
	}

	public void setConChoiceSelection(String[] selection) throws IllegalUserDataException {
		m_conChoiceSelection = selection;
		// Only a first choice ending in "HMC" makes the HMC the console; null, empty or any other
		// choice clears the flag and marks the console physical.
		setHMCConsole(selection != null && selection.length > 0 && selection[0].endsWith("HMC"));
	}

	/**
	 * The DRC index of a tag as text: a slot's is decimal, a logical port's (a key of m_lpMap)
	 * hex, as the tag panels hand them; null means none.
	 */
	private UnsignedInt32 toDrc(String drc) {
		if (drc == null) {
			return null;
		}
		// A string that is a key of m_lpMap is parsed as hex, and anything else as decimal. For
		// example, "2a" becomes 42 and "42" stays 42. Non-numeric text throws
		// NumberFormatException.
		return new UnsignedInt32(Long.parseLong(drc, m_lpMap.containsKey(drc) ? 16 : 10));
	}

	private String toText(UnsignedInt32 drc) {
		// Gives the index in its toString form, the same text load() parses as a decimal integer;
		// null stays null.
		return drc == null ? null : drc.toString();
	}

	public String getAltLoDrc() {
		return toText(m_altLoadsourceDRC);
	}

	public void setAltLoDrc(String drc) {
		m_altLoadsourceDRC = toDrc(drc);
	}

	public String getConDrc() {
		return toText(m_consoleDRC);
	}

	public void setConDrc(String drc) {
		m_consoleDRC = toDrc(drc);
	}

	public String getAltConDrc() {
		return toText(m_altConsoleDRC);
	}

	public void setAltConDrc(String drc) {
		m_altConsoleDRC = toDrc(drc);
	}

	public String getEcsDrc() {
		return toText(m_ecsDRC);
	}

	public void setEcsDrc(String drc) {
		m_ecsDRC = toDrc(drc);
	}

	public void setHeaSupported(boolean bHeaSupported) {
		this.m_bHeaSupported = bHeaSupported;
	}

	protected boolean isHeaSupported() {
		return this.m_bHeaSupported;
	}

	protected void showTagSelectionDialog(int adapterIndex,
			TaskActionEvent event) {
		log("(" + adapterIndex + ")");

		String helpSource = "Tag01LoSource";
		boolean hostEthernetSupported = false;
		// A system is treated as supporting host Ethernet only when the CEC client reports 1; with
		// no client, or if the query fails, it counts as unsupported.
		try {
			if (m_cecClient != null) {
				if (m_cecClient.isEClipzSystem() == 1) {
					hostEthernetSupported = true;
				}
			}
		} catch (PIHscClientException e) {
			e.printStackTrace();
		}

		// The request carries the triggering event and this bean, so whatever handles it can read
		// and update this panel's state.
		PanelTaskletRequest request = new PanelTaskletRequest();
		request.setData("HMCTaskletData_Event", event);
		request.setData("HMCTaskletData_Bean", this);
		postTaskletRequest(request);
	}

	/**
	 * Only logs the element name of a child panel event.
	 */
	protected void childPanelAction(TaskActionEvent event) {
		log("event = " + event);
		if (event != null) {
			String eleName = event.getElementName();
			log(eleName);
		}
	}

	public void configConfirmed() {
		log("starts");
		log("ends");
	}

	private void debug(String str) {
		HMCLogger.log("Tamsin:" + "HEA" + ":ProfileIOTagPanelBean" + "." + str);
	}
}
