/*
 * Backs a panel where the user picks where to back up critical data, and turns the chosen options
 * into a tasklet request when the parent panel raises an action. The panel framework writes field
 * values into the bean through its setters. parentalAction stores every panel element first.
 * collectPanelData then rebuilds the shared data map from the getters according to the selected
 * backup type, and sendTaskletRequest posts that map with the bean name and the action. prepare
 * sets the DVD and NFS default selections and disables the SAMBA choice, while load resets every
 * field to empty.
 */
package com.ibm.hmc.ui.console.schedops.beans;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class BackupCritDataBean extends PanelBean {
	private static final String CLASS_NAME = "[BackupCritDataBean] ";
	private static final String TRACE_MASKT = "XTIMBCDT";
	private static final String TRACE_MASKF = "XTIMBCDF";
	private static final String TRACE_MASKD = "XTIMBCDD";

	// Panel Actions
	private static final String CANCEL = "CANCEL";

	// Element descriptors
	private static final String CANCEL_BUTTON = "CancelButton";
	private static final String OKAY_BUTTON = "OkayButton";
	private static final String DVD_ITEM = "DVD_ITEM";
	private static final String FS_ITEM = "FS_ITEM";
	private static final String FTP_ITEM = "FTP_ITEM";
	private static final String NFS_ITEM = "NFS_ITEM";
	private static final String SAMBA_ITEM = "SAMBA_ITEM";
	private static final String USB_ITEM = "USB_ITEM";

	// resource bundle
	private static final String RESOURCE_BUNDLE = "com.ibm.hmc.ui.console.schedops.res.BackupCritData";
	private static final String KEY_SRV_REQD = "MSG_SRV_REQD";
	private static final String KEY_RES_REQD = "MSG_RES_REQD";
	private static final String KEY_UID_REQD = "MSG_UID_REQD";
	private static final String KEY_PWD_REQD = "MSG_PWD_REQD";

	// Backup type selections
	private String[] m_sBackupChoiceSelection;

	// File System properties
	private String m_sServerInput;
	private String m_sResourceInput;
	private String[] m_sFileSystemChoiceSelection;
	private String m_sMountInput;

	// FTP related properties
	private String m_sUseridInput;
	private String m_sPasswordInput;
	private String m_sDirectoryInput;

	/**
	 * Reused across actions: collectPanelData clears and refills it on each parentalAction, and
	 * its size decides whether a request is sent at all.
	 */
	private Map data = new HashMap();

	public BackupCritDataBean(String beanName) {
		Trace
				.trace(TRACE_MASKT, ">> BackupCritDataBean() : Name = " + beanName);

		setBeanName(beanName);

		Trace.trace(TRACE_MASKT, "<< BackupCritDataBean()");

		return;
	}

	public void prepare() {
		Trace.trace(TRACE_MASKT, ">> prepare()");

		// Set "DVD" as default backup type
		setBackupChoiceSelection(new String[] { DVD_ITEM});

		// Set "NFS" as default file system type
		setFileSystemChoiceSelection(new String[] { NFS_ITEM});
		
		// The element id is the mount prefix plus the descriptor, so the SAMBA file system choice
		// starts disabled while NFS is the default selection.
		userTaskManager.setEnabled(getMountPrefix()+SAMBA_ITEM, false);
				
		Trace.trace(TRACE_MASKT, "<< prepare()");

		return;
	}

	public void panelAction(TaskActionEvent event) {
		Trace.trace(TRACE_MASKT, ">> panelAction()");
		Trace.trace(TRACE_MASKT, "   Bean Name       = "
				+ getBeanName());
		Trace.trace(TRACE_MASKT, "   Current Element = "
				+ event.getCurrentElement());
		Trace.trace(TRACE_MASKT, "   Element Name    = "
				+ event.getElementName());
		Trace.trace(TRACE_MASKT, "   Action Command  = "
				+ event.getActionCommand());

		Trace.trace(TRACE_MASKT, "<< panelAction()");

		return;
	}

	public void parentalAction(TaskActionEvent event, PanelBean listener) {

		Trace.trace(TRACE_MASKT, ">> parentalAction()");
		Trace.trace(TRACE_MASKT, "   Bean Name       = "
				+ getBeanName());
		Trace.trace(TRACE_MASKT, "   Current Element = "
				+ event.getCurrentElement());
		Trace.trace(TRACE_MASKT, "   Element Name    = "
				+ event.getElementName());
		Trace.trace(TRACE_MASKT, "   Action Command  = "
				+ event.getActionCommand());

		// The action command becomes part of the request name and the ACTION entry of the payload.
		String action = event.getActionCommand();

		// store all panel elements
		userTaskManager.storeAllElements();

		// Collect data from Panel
		collectPanelData();

		// Send a Tasklet Request when there is data to send
		if (data.size() > 0) {
			// An empty map means the backup type matched none of the known suffixes, so nothing is
			// posted. Any DVD, USB, FS or FTP selection puts at least a TYPE entry in the map, so
			// those are always sent.
			sendTaskletRequest(action, data);
		}

		Trace.trace(TRACE_MASKT, "<< parentalAction()");

		return;
	}

	public void update(Object sMsg) {

		Trace.trace(TRACE_MASKT, ">> update()");

		// No data is expected

		Trace.trace(TRACE_MASKT, "<< update()");
		return;
	}

	public Capabilities getCapabilities() {
		return (null);
	}

	public void setBackupChoiceSelection(String[] bcSelection)
			throws IllegalUserDataException {
		// Only the first entry is traced, or null for a null or empty array, so tracing cannot
		// fail on an empty selection.
		Trace
				.trace(
						TRACE_MASKT,
						">> setBackupChoiceSelection() : "
								+ (((bcSelection != null) && (bcSelection.length != 0)) ? bcSelection[0]
										: null));

		m_sBackupChoiceSelection = bcSelection;
		Trace.trace(TRACE_MASKT, "<< setBackupChoiceSelection()");
	}

	public String[] getBackupChoiceSelection() {
		return (m_sBackupChoiceSelection);
	}

	public void setServerInput(String sServerInput)
			throws IllegalUserDataException {

		Trace.trace(TRACE_MASKT, ">> setServerInput() : /"
				+ sServerInput + "/");
		m_sServerInput = sServerInput;
		Trace.trace(TRACE_MASKT, "<< setServerInput()");
	}

	public String getServerInput() {
		return (m_sServerInput);
	}

	public void setResourceInput(String sResourceInput)
			throws IllegalUserDataException {

		Trace.trace(TRACE_MASKT, ">> setResourceInput() : /"
				+ sResourceInput + "/");
		m_sResourceInput = sResourceInput;
		Trace.trace(TRACE_MASKT, "<< setResourceInput()");
	}

	public String getResourceInput() {
		return (m_sResourceInput);
	}

	public void setFileSystemChoiceSelection(String[] fsSelection)
			throws IllegalUserDataException {

		m_sFileSystemChoiceSelection = fsSelection;
	}

	public String[] getFileSystemChoiceSelection() {
		return (m_sFileSystemChoiceSelection);
	}

	public void setMountInput(String sMountInput)
			throws IllegalUserDataException {

		m_sMountInput = sMountInput;
	}

	public String getMountInput() {
		return (m_sMountInput);
	}

	public void setUseridInput(String sUseridInput)
			throws IllegalUserDataException {

		Trace.trace(TRACE_MASKT, ">> setUseridInput() : /"
				+ sUseridInput + "/");
		m_sUseridInput = sUseridInput;
		Trace.trace(TRACE_MASKT, "<< setUseridInput()");
	}

	public String getUseridInput() {
		return (m_sUseridInput);
	}

	public void setPasswordInput(String sPasswordInput)
			throws IllegalUserDataException {

		// The password value is kept out of the trace, unlike the user id and server inputs.
		Trace.trace(TRACE_MASKT, ">> setPasswordInput()");
		m_sPasswordInput = sPasswordInput;
		Trace.trace(TRACE_MASKT, "<< setPasswordInput()");
	}

	public String getPasswordInput() {
		return (m_sPasswordInput);
	}

	public void setDirectoryInput(String sDirectoryInput)
			throws IllegalUserDataException {

		m_sDirectoryInput = sDirectoryInput;
	}

	public String getDirectoryInput() {
		return (m_sDirectoryInput);
	}

	public void verifyChanges() throws IllegalUserDataException {
		return;
	}

	public void save() {
		return;
	}

	public void load() {
		Trace.trace(TRACE_MASKT, ">> load()");

//		load the data
		m_sBackupChoiceSelection = new String[0];
		// Selections become empty arrays, not null. collectPanelData reads element 0 of them, so a
		// selection has to be stored again, by prepare or the panel, before the next
		// parentalAction.
		m_sFileSystemChoiceSelection = new String[0];
		m_sServerInput = "";
		m_sResourceInput = "";
		m_sMountInput = "";
		m_sUseridInput = "";
		m_sPasswordInput = "";
		m_sDirectoryInput = "";

		Trace.trace(TRACE_MASKT, "<< load()");

		return;
	}

	private void collectPanelData() {
		Trace.trace(TRACE_MASKT, ">> collectPanelData()");

		// Clearing first keeps keys from an earlier action out of the new request, for example the
		// FTP USERID after a switch to DVD.
		data.clear();

		// Selected backup type
		String sBackupType = getBackupChoiceSelection()[0];

		// Start collecting data
		if (sBackupType.endsWith(DVD_ITEM) || sBackupType.endsWith(USB_ITEM)) {
			// DVD and USB need no destination details, so only the type is sent, and it is not
			// trimmed.
			data.put("TYPE", sBackupType);
			
		} else {
			// Different backup type has different task parameters
			if (sBackupType.endsWith(FS_ITEM)) {
				// Matching is by suffix, so a value with any leading prefix before FS_ITEM still
				// takes this branch. FTP_ITEM does not end in FS_ITEM, so the two types cannot be
				// confused.
				data.put("TYPE", sBackupType.trim());
				// Each text input is trimmed before it is stored, so " host1 " is sent as "host1".
				data.put("SERVER", getServerInput().trim());
				data.put("RESOURCE", getResourceInput().trim());

				// File system type
				String sFSType = getFileSystemChoiceSelection()[0].trim();

				// The file system choice is mapped to a fixed name, and any suffix other than
				// NFS_ITEM or SAMBA_ITEM falls back to NFS.
				if (sFSType.endsWith(NFS_ITEM)) {
					data.put("FILESYSTEM", "NFS");
				} else if (sFSType.endsWith(SAMBA_ITEM)) {
					data.put("FILESYSTEM", "SAMBA");
				} else {
					data.put("FILESYSTEM", "NFS");
				}

				data.put("MOUNT_OPTIONS", getMountInput().trim());
			} else if (sBackupType.endsWith(FTP_ITEM)) {
				// FTP sends credentials and a target directory in place of the resource, file
				// system and mount options.
				data.put("TYPE", sBackupType.trim());
				data.put("SERVER", getServerInput().trim());
				data.put("USERID", getUseridInput().trim());
				data.put("PASSWORD", getPasswordInput().trim());
				data.put("DIRECTORY", getDirectoryInput().trim());
			} else {
				// An unknown type leaves the map empty, which makes parentalAction skip the
				// request.
				Trace.trace(TRACE_MASKF, "Invalid backup type /" + sBackupType
						+ "/ ... ignoring ... ");
			}
		}

		// Trace the collected data, leaving out the password
		Set entries = data.entrySet();
		// Walks every collected entry for the trace but skips the PASSWORD key, so the FTP
		// password is left out of this output.
		Iterator iterator = entries.iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			if (entry.getKey() != "PASSWORD") {
				Trace.trace(TRACE_MASKF, "-- Key = /" + entry.getKey()
						+ "/, Value = /" + entry.getValue() + "/");
			}
		}

		Trace.trace(TRACE_MASKT, "<< collectPanelData()");

		return;
	}

	private void sendTaskletRequest(String action, Object data) {
		// The request is named bean name, a dot, then the action, so bean "crit" with action "OK"
		// gives "crit.OK". The payload repeats the bean name as SOURCE and carries the action and
		// the collected map.
		PanelTaskletRequest req = new PanelTaskletRequest(getBeanName() + '.'
				+ action);
		req.setData("SOURCE", getBeanName());
		req.setData("ACTION", action);
		req.setData("DATA", data);
		this.postTaskletRequest(req);
	}

}
