/*
 * Backs the panel that activates a partition: the constructor takes the partition bean, its
 * profile beans and a preselected profile name, and prepare() runs the base preparation, then
 * init(), then sets the caption. init() copies the partition name and builds the IPL type or boot
 * mode choices, defaulting to the first entry. The getters and setters expose these fields to the
 * panel, and panelAction sends the OK and Cancel buttons to handlers that post a tasklet request
 * carrying the event and this bean. setTitle has to be called before prepare(), because prepare()
 * reads m_title for the caption.
 */
package com.ibm.hmc.ui.lpar.activatelpar;

import com.ibm.hmc.ui.lpar.LparBasePanelBean;
import com.ibm.hmc.ui.lpar.createlpar.LparTaskConstants;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.List;
import java.util.TreeSet;

/**
 * Activate LPAR Hardware Management Console Task Panel Bean
 */
public class ActivateMDCLparPanelBean extends LparBasePanelBean implements LparTaskConstants {

	private final static String TRACE_MASKT = "AGLPACDT";
	private final static String TRACE_MASKF = "AGLPACDF";
	private final static String TRACE_MASKD = "AGLPACDD";

	/** ok button */
	private static final String OK_BUTTON = "OKButton";

	/** cancel button */
	private static final String CANCEL_BUTTON = "CancelButton";

	/** The partition being activated. */
	private PILPARDataBean m_lparBean = null;

	/**
	 * Profile beans passed to the constructor, held by reference; getProfiles loops over it, so it
	 * must not be null by then.
	 */
	private List<PILPARProfileDataBean> m_profiles = null;

	/**
	 * Preselected profile name, returned as given by getSelectedProfile and not checked against
	 * m_profiles.
	 */
	private String m_sSelectedProfile = null;

	/** Name of the partition being activated. */
	private String m_sLPARName;

	/**
	 * Chosen activation options; starts as an empty array and is only stored and returned here.
	 */
	private String[] m_sActivateOptionSelection = {};

	private String m_sKeylock = "";

	/**
	 * Keylock choices; nothing in this class fills the array, so it stays empty unless the base
	 * class changes it.
	 */
	private ValueDescriptor[] m_vdKeylock = {};

	/**
	 * Internal name of the chosen IPL type or boot mode, such as "IPLNoOverride"; init sets it to
	 * the first choice.
	 */
	private String m_sIPLBootMode = "";

	/**
	 * Dropdown choices built by init: five entries for an OS400 partition, six otherwise.
	 */
	private ValueDescriptor[] m_vdIPLBootMode = {};

	/**
	 * Localized label that init puts above the mode choices; it differs between the OS400 and
	 * non-OS400 cases.
	 */
	private String m_sIPLBootModeLabel = "";

	/** title of the panel */
	private String m_title;

	/**
	 * Constructor
	 * 
	 * @param lparDataBean
	 * @param allProfDataBeans
	 * @param m_sSelectedProfName
	 */
	public ActivateMDCLparPanelBean(PILPARDataBean lparDataBean, List<PILPARProfileDataBean> allProfDataBeans, String m_sSelectedProfName) {

		super();
		m_lparBean = lparDataBean;
		m_profiles = allProfDataBeans;
		// The lists and name are kept by reference, with no copy or null check.
		m_sSelectedProfile = m_sSelectedProfName;
		setBeanName("ActivateMDCLparPanelBean");
	}

	public String[] getProfiles() {
		// A TreeSet sorts the names and drops duplicates, so profiles named "b", "a", "b" give
		// ["a", "b"]; null beans are skipped, but a null name would make add throw.
		TreeSet<String> tree = new TreeSet<String>();
		for (PILPARProfileDataBean profBean : m_profiles) {
			if (profBean != null)
				tree.add(profBean.getName());
		}
		return tree.toArray(new String[tree.size()]);
	}

	public String getSelectedProfile() {
		return m_sSelectedProfile;
	}

	public String getSelectedKeylockOptionName(){
		
		String methodName = "getSelectedKeylockOptionName";
		logInfo(TRACE_MASKT, methodName, "->");

		String retName = null;

		// Without a user task manager the method returns null instead of reading the panel.
		if (m_utm != null) {
			try {
				// Only the first selected name of the "KeylockEnum" element is returned; any
				// exception is logged and swallowed, so the caller then gets null.
				String[] items = m_utm.getSelectedElementNames("KeylockEnum");
				if (items != null && items.length > 0) {
					retName = items[0];
				}
			} catch (Exception t) {
				logInfo(TRACE_MASKT, methodName, "<> failed to get the selected element name, t: " + t);
				t.printStackTrace();
			}
		}

		logInfo(TRACE_MASKT, methodName, "<- retName = " + retName);
		return retName;		
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.ui.framework.task.AppPanelBean#panelAction(com.ibm.ui.framework.TaskActionEvent)
	 */
	@Override
	public void panelAction(TaskActionEvent evt) {
		
		String methodName = "panelAction";
		logInfo(TRACE_MASKT, methodName, "-> with evt = " + evt);

		// Element names are matched by suffix, so a prefixed name such as "x.OKButton" still
		// counts; events from any other element do nothing.
		if (evt.getElementName().endsWith(ActivateMDCLparPanelBean.OK_BUTTON)) {

			performOKBtnAction(evt);

		} else if (evt.getElementName().endsWith(ActivateMDCLparPanelBean.CANCEL_BUTTON)) {

			performCancelBtnAction(evt);
		}

		logInfo(TRACE_MASKT, methodName, "<-");
	}

	/*
	 * (non-Javadoc) * @see com.ibm.ui.framework.AppBaseBean#prepare()
	 */
	@Override
	public void prepare() {
		
		String methodName = "prepare";
		logInfo(TRACE_MASKT, methodName, "->");

		// init runs after the base preparation, and the caption is set last so it uses the title
		// given through setTitle.
		super.prepare();
		this.init();
		m_utm.setCaptionText("ActivateOptionPanel", m_title);
		
		logInfo(TRACE_MASKT, methodName, "<-");
	}

	public String getLPARName() {
		return m_sLPARName;
	}

	public void setLPARName(String lparName) {
		this.m_sLPARName = lparName;
	}

	public void setTitle(String title) {
		this.m_title = title;
	}

	public String[] getActivateOptionSelection() {
		return m_sActivateOptionSelection;
	}

	public void setActivateOptionSelection(String[] options) throws IllegalUserDataException {
		this.m_sActivateOptionSelection = options;
	}

	public String getKeylock() {
		return m_sKeylock;
	}

	public void setKeylock(String keyLockopt) throws IllegalUserDataException {
		this.m_sKeylock = keyLockopt;
	}

	public ValueDescriptor[] getKeylockList() {
		return m_vdKeylock;
	}

	public String getIPLBootMode() {
		return m_sIPLBootMode;
	}

	public void setIPLBootMode(String bootMode) throws IllegalUserDataException {
		this.m_sIPLBootMode = bootMode;
	}

	public ValueDescriptor[] getIPLBootModeList() {
		return m_vdIPLBootMode;
	}

	public void setIPLBootModeList(ValueDescriptor[] modeList) throws IllegalUserDataException {
		this.m_vdIPLBootMode = modeList;
	}

	public String getIPLBootModeLabel() {
		return this.m_sIPLBootModeLabel;
	}

	public void setIPLBootModeLabel(String label) throws IllegalUserDataException {
		this.m_sIPLBootModeLabel = label;
	}

	/**
	 * Initialize the callbacks for the panel bean.
	 */
	private void init() {

		String methodName = "init";
		logInfo(TRACE_MASKT, methodName, "->");
		
		final String LPRAB = "LPARBundle";

		// Re-read on every prepare, which overwrites any value given earlier through setLPARName.
		m_sLPARName = m_lparBean.getUserDefinedName();

		// we always default to do not override
		if (m_lparBean.isOS400()) {
			m_sIPLBootModeLabel = HSCResourceBundleUtil.getMessage(LPRAB, "IPL_TYPE_ACT_OPTION");
			m_vdIPLBootMode = new ValueDescriptor[5];
			m_vdIPLBootMode[0] = new ValueDescriptor("IPLNoOverride",HSCResourceBundleUtil.getMessage(LPRAB, "DO_NOT_OVERRIDE"));
			m_vdIPLBootMode[1] = new ValueDescriptor("IPLA",HSCResourceBundleUtil.getMessage(LPRAB, "IPL_TYPE_A"));
			m_vdIPLBootMode[2] = new ValueDescriptor("IPLB",HSCResourceBundleUtil.getMessage(LPRAB, "IPL_TYPE_B"));
			m_vdIPLBootMode[3] = new ValueDescriptor("IPLC",HSCResourceBundleUtil.getMessage(LPRAB, "IPL_TYPE_C"));
			m_vdIPLBootMode[4] = new ValueDescriptor("IPLD",HSCResourceBundleUtil.getMessage(LPRAB, "IPL_TYPE_D"));
			// The default is taken from the list itself, so reordering the array also changes the
			// default.
			m_sIPLBootMode = m_vdIPLBootMode[0].getName();
		} else {
			m_sIPLBootModeLabel = HSCResourceBundleUtil.getMessage(LPRAB, "BOOT_MODE_ACT_OPTION");
			m_vdIPLBootMode = new ValueDescriptor[6];
			m_vdIPLBootMode[0] = new ValueDescriptor("BootNoOverride",HSCResourceBundleUtil.getMessage(LPRAB, "DO_NOT_OVERRIDE"));
			m_vdIPLBootMode[1] = new ValueDescriptor("BootNormal",HSCResourceBundleUtil.getMessage(LPRAB, "NORMAL_BOOT"));
			m_vdIPLBootMode[2] = new ValueDescriptor("BootSMS",HSCResourceBundleUtil.getMessage(LPRAB, "SMS_BOOT"));
			m_vdIPLBootMode[3] = new ValueDescriptor("BootDiagDefaultBoot",HSCResourceBundleUtil.getMessage(LPRAB, "DIAG_DEFAULT_BOOT_LIST"));
			m_vdIPLBootMode[4] = new ValueDescriptor("BootDiagStoredBoot",HSCResourceBundleUtil.getMessage(LPRAB, "DIAG_STORED_BOOT_LIST"));
			m_vdIPLBootMode[5] = new ValueDescriptor("BootOpenFirmware",HSCResourceBundleUtil.getMessage(LPRAB, "OPEN_FIRMWARE_BOOT"));
			m_sIPLBootMode = m_vdIPLBootMode[0].getName();
		}
		
		logInfo(TRACE_MASKT, methodName, "<-");
	}

	/**
	 * Handles the cancel button action.
	 * 
	 * @param evt
	 */
	private void performCancelBtnAction(TaskActionEvent evt) {

		String methodName = "performCancelBtnAction";
		logInfo(TRACE_MASKT, methodName, "-> with (evt = " + evt + ")");

		// create a new tasklet request for this operation
		PanelTaskletRequest pr = new PanelTaskletRequest();

		// set the action to disposed/cancel
		pr.setDisposed();
		// The event and this bean travel in the request so its receiver can see which button was
		// pressed and read the bean's values.
		pr.setData("Panel_Event", evt);
		pr.setData("Panel_Bean", this);
		super.postTaskletRequest(pr);

		logInfo(TRACE_MASKT, methodName, "<-");
	}

	/**
	 * Handles the ok button action.
	 * 
	 * @param evt
	 */
	private void performOKBtnAction(TaskActionEvent evt) {

		String methodName = "performOKBtnAction";
		logInfo(TRACE_MASKT, methodName, "-> with (evt = " + evt + ")");
		
		// Panel element values are stored before the bean is placed in the request; unlike the
		// Cancel path, this request is not marked disposed.
		storeAllElements();

		// create a new tasklet request for this operation
		PanelTaskletRequest pr = new PanelTaskletRequest();

		pr.setData("Panel_Event", evt);
		pr.setData("Panel_Bean", this);
		super.postTaskletRequest(pr);

		logInfo(TRACE_MASKT, methodName, "<-");
	}
	
}
