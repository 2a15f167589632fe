/*
 * Backs a panel that edits the OS install settings of one actionable item, which it takes from a
 * CustomizeOsInstallBean. load copies the item's partition, profile, install target, network
 * values, adapter speed and duplex, and auto-install paths into fields, and builds the combo and
 * list descriptors that the UI reads through the getters. panelAction handles the buttons. Add and
 * Remove edit the path list in place without posting a request. OK stores and validates the fields
 * by writing them into the item, then commits through the parent bean. prepare registers this bean
 * so that taskCompleted can toggle the Remove button when the path list reports completion.
 */
package com.ibm.hmc.ui.sysplan.deployPlan;

import com.ibm.hsc.command.PIActionableItemProfileAIXInstall;
import com.ibm.hsc.command.PIActionableItemProfileLINUXInstall;
import com.ibm.hsc.command.PIActionableItemProfileOS;
import com.ibm.hsc.command.PIActionableItemProfileVIOSInstall;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskNotifyCompleteEvent;
import com.ibm.ui.framework.TaskNotifyCompleteListener;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.Vector;

/**
 * Implements TaskNotifyCompleteListener so that prepare can register it on the path list element,
 * which routes list completions to taskCompleted.
 */
public class ModifyInstallSettingsBean extends PanelBean implements TaskNotifyCompleteListener {

	// Private fields
	private String m_sPartitionName, m_sProfileName, m_sInstallTarget, m_sIPAddress, m_sSubnetMask,
			m_sGateway, m_sEthernetAdapter, m_sAdapterSpeed, m_sAdapterDuplex, m_sAddAutoInstallPath;

	// vd list
	private ValueDescriptor[] m_vdAdapterSpeed, m_vdAdapterDuplex,
			m_vdSpecifiedAutoInstallPathsSelection, m_vdSpecifiedAutoInstallPaths;

	// Constants
	public static final String PANEL_NAME = "ModifyInstallSettings";
	public static final String AUIML_SOURCE = "com.ibm.hmc.ui.sysplan.deployPlan.res.DeploySystemPlanAuiml";
	public static final String CANCEL_BUTTON = "CancelButton";
	public static final String OK_BUTTON = "OkButton";
	public static final String ADD_BUTTON = "AddButton";
	public static final String REMOVE_BUTTON = "RemoveButton";

	/**
	 * Every Trace.trace call in this class uses TRACE_MASKT.
	 */
	protected static final String TRACE_MASKT = "LDWGUI T";

	protected static final String TRACE_MASKD = "LDWGUI D";

	protected static final String TRACE_MASKF = "LDWGUI F";

	// Fields
	private LocalizableText requiredText = new LocalizableText(
            "com.ibm.hsc.common.bundles.SysPlanBundle", //$NON-NLS-1$
            "MSGTXT_GENERIC_REQUIRED"); //$NON-NLS-1$
	/**
	 * Resolved once, when the bean is built, and used as the message each time a required network
	 * field is empty.
	 */
	private String requiredMsg = requiredText.toString();

	/**
	 * These element names are used to refresh, enable or hide controls, and as the failing element
	 * that lets the framework point an error at the right field.
	 */
	private static final String FILE_PATH_EDIT = "FilePathEditbox";
	private static final String FILE_PATH_LIST = "SpecifiedFilesListbox";
	private static final String IP_ADDRESS = "IpAddressEdit";
	private static final String SUBNET = "SubnetEdit";
	private static final String GATEWAY = "GatewayEdit";
	private static final String ADAPTER_SPEED = "AdapterSpeedCombo";
	private static final String ADAPTER_DUPLEX = "DuplexCombo";

	// Referenced from other bean
	private CustomizeOsInstallBean m_fromBean;
	/**
	 * The item is fetched once in the constructor, so this bean keeps editing that same object;
	 * the validate methods write into it and commitChanges receives it.
	 */
	private PIActionableItemProfileOS m_selectedItem;

	// Set while the OK action stores the values, so the setters validate them
	private boolean isComplete = false;

	/**
	 * load calls methods on m_selectedItem without a null check, so the parent must already have a
	 * selected item when this bean is built.
	 */
	public ModifyInstallSettingsBean(CustomizeOsInstallBean fromBean) {

		m_fromBean = fromBean;
		m_selectedItem = m_fromBean.getSelectedActionableItem();
	}

	public void setPartitionName(String sPartitionName) throws IllegalUserDataException {
		m_sPartitionName = sPartitionName;
	}

	public String getPartitionName() {
		return m_sPartitionName;
	}
	public void setProfileName(String sProfileName) throws IllegalUserDataException {
		m_sProfileName = sProfileName;
	}
	public String getProfileName() {
		return m_sProfileName;
	}
	public void setInstallTarget(String sInstallTarget) throws IllegalUserDataException {
		m_sInstallTarget = sInstallTarget;
	}
	public String getInstallTarget() {
		return m_sInstallTarget;
	}

	public void setIPAddress(String sIPAddress) throws IllegalUserDataException {

		m_sIPAddress = sIPAddress;

		// isComplete is true only from the OK branch of panelAction until the next event resets
		// it. Add and Remove also call storeAllElements, and an empty network field therefore does
		// not block editing the path list.
		if (isComplete) validateIPAddress();

	}

	public String getIPAddress() {
		return m_sIPAddress;
	}

	public void setSubnetMask(String sSubnetMask) throws IllegalUserDataException {

		m_sSubnetMask = sSubnetMask;

		if (isComplete) validateSubnet();
	}

	public String getSubnetMask() {
		return m_sSubnetMask;
	}

	public void setGateway(String sGateway) throws IllegalUserDataException {

		m_sGateway = sGateway;

		if (isComplete) validateGateway();

	}

	public String getGateway() {
		return m_sGateway;
	}

	public void setEthernetAdapter(String sEthernetAdapter) throws IllegalUserDataException {

		m_sEthernetAdapter = sEthernetAdapter;
	}

	public String getEthernetAdapter() {
		return m_sEthernetAdapter;
	}

	public ValueDescriptor[] getAdapterSpeedList() {

		return m_vdAdapterSpeed;
	}

	public void setAdapterSpeed(String sAdapterSpeed) throws IllegalUserDataException {

		m_sAdapterSpeed = sAdapterSpeed;
		// Speed and duplex follow the same rule as the network fields: they are checked only while
		// the OK action is storing values.
		if (isComplete) validateAdapterSpeed();
	}

	public String getAdapterSpeed() {
		return m_sAdapterSpeed;
	}

	public ValueDescriptor[] getAdapterDuplexList() {

		return m_vdAdapterDuplex;
	}

	public void setAdapterDuplex(String sAdapterDuplex) throws IllegalUserDataException {

		m_sAdapterDuplex = sAdapterDuplex;
		if (isComplete) validateAdapterDuplex();
	}

	public String getAdapterDuplex() {
		return m_sAdapterDuplex;
	}

	public void setAddAutoInstallPath(String sAddAutoInstallPath) throws IllegalUserDataException {
		m_sAddAutoInstallPath = sAddAutoInstallPath;
	}

	public String getAddAutoInstallPath() {
		return m_sAddAutoInstallPath;
	}

	public void setSpecifiedAutoInstallPathsList(ValueDescriptor[] vdSpecifiedAutoInstallPaths)
			throws IllegalUserDataException {

		m_vdSpecifiedAutoInstallPaths = vdSpecifiedAutoInstallPaths;
	}

	/**
	 * Appends the edit box text as a new path unless a path with the same title is already in the
	 * list. For example, adding "c" to [a, b] gives [a, b, c] with id "path_c", while adding "a"
	 * leaves the list and the edit box unchanged. panelAction calls this only for a non-empty
	 * entry.
	 */
	public void addSpecifiedAutoInstallPathsList() throws IllegalUserDataException {

		boolean bAddItem = true;
		int nSize = m_vdSpecifiedAutoInstallPaths == null ? 0 : m_vdSpecifiedAutoInstallPaths.length;

		// The scan stops at the first title match, because one duplicate is enough to reject the
		// entry.
		for (int i = 0; i < nSize && bAddItem; i++) {
			if (m_sAddAutoInstallPath.equals(m_vdSpecifiedAutoInstallPaths[i].getTitle())) {
				bAddItem = false;
			}
		}

		if (bAddItem) {

			// Java arrays cannot grow, so the entries are copied into an array one slot longer and
			// the new path goes in the last slot.
			ValueDescriptor[] tmp = new ValueDescriptor[nSize + 1];
			for (int i = 0; i < nSize; i++) {
				tmp[i] = m_vdSpecifiedAutoInstallPaths[i];
			}

			tmp[nSize] = new ValueDescriptor("path_" + m_sAddAutoInstallPath, m_sAddAutoInstallPath);

			m_vdSpecifiedAutoInstallPaths = tmp;

			// The field is cleared before the refresh so that the edit box shows empty and is
			// ready for the next path.
			m_sAddAutoInstallPath = "";

			getUserTaskManager().refreshElement(FILE_PATH_EDIT);

			getUserTaskManager().refreshElement(FILE_PATH_LIST);

		}
	}

	/**
	 * Rebuilds the list without every entry whose title matches a selected entry. For example,
	 * list [a, b, c] with selection [b] gives a new length of 3 − 1 = 2 and the result [a, c]. The
	 * new length assumes that each selected entry matches exactly one list entry by title.
	 */
	public void removeSpecifiedAutoInstallPathsList() throws IllegalUserDataException {

		int nSelectionCount = m_vdSpecifiedAutoInstallPathsSelection == null ? 0
				: m_vdSpecifiedAutoInstallPathsSelection.length;
		int nSize = m_vdSpecifiedAutoInstallPaths == null ? 0 : m_vdSpecifiedAutoInstallPaths.length;
		int nNewSize = nSize - nSelectionCount;

		ValueDescriptor[] tmp = new ValueDescriptor[nNewSize];

		int index = 0;

		for (int i = 0; i < nSize; i++) {

			boolean bInclude = true;

			for (int j = 0; j < m_vdSpecifiedAutoInstallPathsSelection.length && bInclude; j++) {

				if (m_vdSpecifiedAutoInstallPaths[i].getTitle().equals(
						m_vdSpecifiedAutoInstallPathsSelection[j].getTitle())) {
					bInclude = false;
				}

			}

			if (bInclude) {
				tmp[index] = m_vdSpecifiedAutoInstallPaths[i];
				index++;
			}
		}

		m_vdSpecifiedAutoInstallPaths = tmp;

		// With nothing selected, Remove is disabled and the selection is reset to an empty array,
		// so panelAction's length check has nothing to remove.
		m_vdSpecifiedAutoInstallPathsSelection = new ValueDescriptor[0];

		getUserTaskManager().refreshElement(FILE_PATH_LIST);
		getUserTaskManager().setEnabled(REMOVE_BUTTON, false);

	}

	public ValueDescriptor[] getSpecifiedAutoInstallPathsList() {

		return m_vdSpecifiedAutoInstallPaths;
	}

	public void setSpecifiedAutoInstallPathsSelection(
			ValueDescriptor[] vdSpecifiedAutoInstallPathsSelection) throws IllegalUserDataException {
		m_vdSpecifiedAutoInstallPathsSelection = vdSpecifiedAutoInstallPathsSelection;
	}

	public ValueDescriptor[] getSpecifiedAutoInstallPathsSelection() {
		return m_vdSpecifiedAutoInstallPathsSelection;
	}

	public Capabilities getCapabilities() {

		return null;
	}

	/**
	 * Checks are done in the setters and in the OK branch of panelAction instead of here.
	 */
	public void verifyChanges() throws IllegalUserDataException {

	}

	/**
	 * An empty value is rejected with the required message. Any other value is passed to
	 * set_ipAddress, which stores it on the item, and a PIHscClientException from that call is
	 * rethrown with its message. The method declares no throws clause, so IllegalUserDataException
	 * is unchecked and also propagates out of panelAction.
	 */
	private void validateIPAddress() {
		if (m_sIPAddress.length() > 0) {
			try {
				m_selectedItem.set_ipAddress(m_sIPAddress);
			} catch (PIHscClientException e) {

				Trace.trace(
                        TRACE_MASKT,
                        "-> " + "ModifyInstallSettingsBean.validateIPAddress() " + e.getMessage());
				IllegalUserDataException rde = new IllegalUserDataException(e.getMessage());
				rde.setFailingElement(IP_ADDRESS);
				throw rde;
			}

		} else {

			Trace.trace(TRACE_MASKT, "-> " + "ModifyInstallSettingsBean.validateIPAddress() "
					+ requiredMsg);
			IllegalUserDataException e = new IllegalUserDataException(requiredMsg);
			e.setFailingElement(IP_ADDRESS);
			throw e;
		}
	}

	/**
	 * Same pattern as validateIPAddress, using set_defaultGateway and tagging GATEWAY as the
	 * failing element.
	 */
	private void validateGateway() {

		if (m_sGateway.length() > 0) {
			try {
				m_selectedItem.set_defaultGateway(m_sGateway);
			} catch (PIHscClientException e) {

				Trace.trace(TRACE_MASKT, "-> " + "ModifyInstallSettingsBean.validateGateway() "
						+ e.getMessage());
				IllegalUserDataException rde = new IllegalUserDataException(e.getMessage());
				rde.setFailingElement(GATEWAY);
				throw rde;
			}

		} else {

			Trace.trace(TRACE_MASKT, "-> " + "ModifyInstallSettingsBean.validateGateway() "
					+ requiredMsg);
			IllegalUserDataException e = new IllegalUserDataException(requiredMsg);
			e.setFailingElement(GATEWAY);
			throw e;
		}
	}

	/**
	 * Same pattern as validateIPAddress, using set_subnetMask and tagging SUBNET as the failing
	 * element.
	 */
	private void validateSubnet() {
		if (m_sSubnetMask.length() > 0) {
			try {
				m_selectedItem.set_subnetMask(m_sSubnetMask);
			} catch (PIHscClientException e) {

				Trace.trace(TRACE_MASKT, "-> " + "ModifyInstallSettingsBean.validateSubne() "
						+ e.getMessage());
				IllegalUserDataException rde = new IllegalUserDataException(e.getMessage());
				rde.setFailingElement(SUBNET);
				throw rde;
			}

		} else {

			Trace.trace(TRACE_MASKT, "-> " + "ModifyInstallSettingsBean.validateSubnet() "
					+ requiredMsg);
			IllegalUserDataException e = new IllegalUserDataException(requiredMsg);
			e.setFailingElement(SUBNET);
			throw e;
		}
	}

	/**
	 * Same pattern, handing the duplex text to set_adapterDuplexNLS and tagging the duplex combo
	 * on failure.
	 */
	private void validateAdapterDuplex() {
		if (m_sAdapterDuplex.length() > 0) {
			try {
				m_selectedItem.set_adapterDuplexNLS(m_sAdapterDuplex);
			} catch (PIHscClientException e) {

				Trace.trace(TRACE_MASKT, "-> " + "ModifyInstallSettingsBean.validateAdapterDuplex() "
						+ e.getMessage());
				IllegalUserDataException rde = new IllegalUserDataException(e.getMessage());
				rde.setFailingElement(ADAPTER_DUPLEX);
				throw rde;
			}

		} else {

			Trace.trace(TRACE_MASKT, "-> " + "ModifyInstallSettingsBean.validateAdapterDuplex() "
					+ requiredMsg);
			IllegalUserDataException e = new IllegalUserDataException(requiredMsg);
			e.setFailingElement(ADAPTER_DUPLEX);
			throw e;
		}
	}

	/**
	 * Same pattern, handing the speed text to set_adapterSpeedNLS and tagging the speed combo on
	 * failure.
	 */
	private void validateAdapterSpeed() {
		if (m_sAdapterSpeed.length() > 0) {
			try {
				m_selectedItem.set_adapterSpeedNLS(m_sAdapterSpeed);
			} catch (PIHscClientException e) {

				Trace.trace(TRACE_MASKT, "-> " + "ModifyInstallSettingsBean.validateAdapterSpeed() "
						+ e.getMessage());
				IllegalUserDataException rde = new IllegalUserDataException(e.getMessage());
				rde.setFailingElement(ADAPTER_SPEED);
				throw rde;
			}

		} else {

			Trace.trace(TRACE_MASKT, "-> " + "ModifyInstallSettingsBean.validateAdapterSpeed() "
					+ requiredMsg);
			IllegalUserDataException e = new IllegalUserDataException(requiredMsg);
			e.setFailingElement(ADAPTER_SPEED);
			throw e;
		}
	}

	/**
	 * Reads every displayed value fresh from the selected item, overwriting any earlier edits to
	 * the fields. Only VIOS, AIX and Linux install items provide a disk location code; all other
	 * items show an empty install target.
	 */
	public void load() {
		m_sPartitionName = m_selectedItem.get_partitionName();
		m_sProfileName = m_selectedItem.get_profileName();

		// init current selection
		if ((m_selectedItem instanceof PIActionableItemProfileVIOSInstall)
				|| (m_selectedItem instanceof PIActionableItemProfileAIXInstall)
				|| (m_selectedItem instanceof PIActionableItemProfileLINUXInstall)) {
			// get the logical disk location code
			m_sInstallTarget = m_selectedItem.get_diskLogicalLocationCode();
		} else {
			// other install types have no install target
			m_sInstallTarget = "";
		}

		Trace.trace(TRACE_MASKT, "-> " + "ModifyInstallSettingsBean.load " + "m_sInstallTarget="
				+ m_sInstallTarget);

		// load network settings
		m_sIPAddress = m_selectedItem.get_ipAddress();
		m_sSubnetMask = m_selectedItem.get_subnetMask();
		m_sGateway = m_selectedItem.get_defaultGateway();

		m_sEthernetAdapter = m_selectedItem.get_ethernetDRCName();

		Trace.trace(TRACE_MASKT, "-> " + "ModifyInstallSettingsBean.load " + "m_sEthernetAdapter="
				+ m_sEthernetAdapter);

		// The add box starts empty, so the Add button does nothing until a path is typed.
		m_sAddAutoInstallPath = "";

		loadAdapterSpeed();

		loadAdapterDuplex();

		loadAutoInstallFiles();

	}

	/**
	 * Takes the current speed from the item and turns the class-wide allowed values into combo
	 * entries with ids speed_0, speed_1 and so on. Titles are the values themselves, and a null
	 * list gives an empty combo.
	 */
	private void loadAdapterSpeed() {
		m_sAdapterSpeed = m_selectedItem.get_adapterSpeedNLS();
		String[] adapterSpeeds = PIActionableItemProfileOS.getADapter_Speed_Allowed_Values();

		int nSize = adapterSpeeds == null ? 0 : adapterSpeeds.length;
		m_vdAdapterSpeed = new ValueDescriptor[nSize];
		for (int i = 0; i < nSize; i++) {

			m_vdAdapterSpeed[i] = new ValueDescriptor("speed_" + i, adapterSpeeds[i]);
		}
	}

	private void loadAdapterDuplex() {
		m_sAdapterDuplex = m_selectedItem.get_adapterDuplexNLS();

		String[] adapterDuplexs = PIActionableItemProfileOS.getAdapter_Duplex_Allowed_Values();

		int nSize = adapterDuplexs == null ? 0 : adapterDuplexs.length;
		m_vdAdapterDuplex = new ValueDescriptor[nSize];
		for (int i = 0; i < nSize; i++) {

			m_vdAdapterDuplex[i] = new ValueDescriptor("duplex_" + i, adapterDuplexs[i]);
		}

	}

	/**
	 * Each element of the returned Vector is cast to String. Entries get the id "path_" plus the
	 * path, the same form that addSpecifiedAutoInstallPathsList uses, and a null Vector gives an
	 * empty list.
	 */
	private void loadAutoInstallFiles() {
		Vector iResultFiles = m_selectedItem.get_autoInstallFiles();

		int filesSize = iResultFiles == null ? 0 : iResultFiles.size();
		m_vdSpecifiedAutoInstallPaths = new ValueDescriptor[filesSize];

		Trace.trace(TRACE_MASKT, "-> " + "ModifyInstallSettingsBean.loadAutoInstallFiles "
				+ "filesSize=" + filesSize);

		for (int i = 0; i < filesSize; i++) {
			String sEachPath = (String) iResultFiles.get(i);
			m_vdSpecifiedAutoInstallPaths[i] = new ValueDescriptor("path_" + sEachPath, sEachPath);
		}

		// init selection vd
		m_vdSpecifiedAutoInstallPathsSelection = new ValueDescriptor[0];
	}

	/**
	 * Intentionally empty; the values reach the model when the OK action calls commitChanges on
	 * the parent bean.
	 */
	public void save() {

		// this is moved to commit in container CustomizeOsInstallBean
	}

	public void panelAction(TaskActionEvent event) {

		// Reset on every event so that only the OK path makes the setters validate during
		// storeAllElements.
		isComplete = false;

		Trace.trace(TRACE_MASKT, "-> " + "ModifyInstallSettingsBean.panelAction " + "event="
				+ event.getElementName());

		PanelTaskletRequest request = new PanelTaskletRequest();

		// A button is recognised either by its element name or by its action command.
		if (event.getElementName().equals(CANCEL_BUTTON)
				|| event.getActionCommand().equals("CANCEL")) {

			request.setDisposed();
		} else if (event.getElementName().equals(OK_BUTTON)
				|| event.getActionCommand().equals("COMPLETE")) {

			isComplete = true;

			// The store passes the UI values through the setters, which validate the network
			// fields now that isComplete is true.
			getUserTaskManager().storeAllElements();

			// The explicit checks run in this order. The first failure throws before commitChanges
			// and before the request is posted, so nothing is committed.
			validateIPAddress();

			validateSubnet();

			validateGateway();

			validateAdapterDuplex();

			validateAdapterSpeed();

			m_fromBean.commitChanges(m_selectedItem);

			m_fromBean.sendUpdatePanelRequest();

		} else if (event.getElementName().equals(ADD_BUTTON)) {

			// Store the entered values first so the path edit box holds the user's entry
			getUserTaskManager().storeAllElements();

			// An empty entry is ignored. The store above must run first so that
			// m_sAddAutoInstallPath holds the text the user typed.
			if (m_sAddAutoInstallPath.length() > 0) addSpecifiedAutoInstallPathsList();

			return;// don't send a taskletRequest
		} else if (event.getElementName().equals(REMOVE_BUTTON)) {

			getUserTaskManager().storeAllElements();

			// The selection must not be null here; load and the remove method both leave it as an
			// array.
			if (m_vdSpecifiedAutoInstallPathsSelection.length > 0) removeSpecifiedAutoInstallPathsList();

			return;// don't send a taskletRequest
		} else {
			// Any other event is only traced, and no request is posted.
			Trace.trace(TRACE_MASKT, "<- " + "ModifyInstallSettingsBean.panelAction "
					+ "else{ return; }");
			return;
		}

		// OK and Cancel both reach this point. The request carries this bean and the panel name,
		// Cancel has already marked it disposed, and the time stamp gives each request a distinct
		// source.
		request.setData("BEAN", this);
		request.setData("LAUNCH_PANEL_EVENT", PANEL_NAME);
		request.setSource("ModifyInstallSettingsBean." + getBeanName() + "." + System.currentTimeMillis()); //$NON-NLS-1$
		postTaskletRequest(request);
		Trace.trace(TRACE_MASKT, "<- " + "ModifyInstallSettingsBean.panelAction");
	}

	public CustomizeOsInstallBean getFromBean() {
		return m_fromBean;
	}

	/**
	 * Stores the list element first so that the selection is current. Remove is then enabled
	 * whenever the path list has any entries, even if nothing is selected.
	 */
	public void taskCompleted(TaskNotifyCompleteEvent event) {
		Trace.trace(TRACE_MASKT, "-> " + "ModifyInstallSettingsBean.taskCompleted "
				+ event.getElementName());
		getUserTaskManager().storeElement(FILE_PATH_LIST);

		if (m_vdSpecifiedAutoInstallPaths.length == 0) {
			getUserTaskManager().setEnabled(REMOVE_BUTTON, false);
		} else {
			getUserTaskManager().setEnabled(REMOVE_BUTTON, true);
		}

	}

	public void prepare() {
		// Completion events from the path list come back through taskCompleted.
		this.getUserTaskManager().addTaskNotifyCompleteListener(this, FILE_PATH_LIST);

		// VIOS install items hide the auto-install group, so their path list cannot be edited from
		// this panel.
		if ((m_selectedItem instanceof PIActionableItemProfileVIOSInstall)) {
			getUserTaskManager().setShown("AutoInstalGroup", false);
		}

	}

}
