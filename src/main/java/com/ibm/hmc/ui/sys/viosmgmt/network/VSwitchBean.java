package com.ibm.hmc.ui.sys.viosmgmt.network;

import com.ibm.hmc.idp.client.VNetwork;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.Iterator;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * Panel bean for naming a virtual switch, either creating a new one or renaming an existing one;
 * the shared vSwitchMap is updated in place so the caller sees the change.
 */
public class VSwitchBean extends PanelBean {

		public static final String CHANGED_V_SWITCH_MAP = "Changed_vSwitchMap";
		// GUI trace mask for this bean
		private static final String TRACE_MASKT = "VSWHVSWB";

		private static final String HELP_BUTTON = "HelpButton";
		private String m_mountName;
		private String m_sVSwitchName;
		private byte mode;
		private static final String CANCEL_BUTTON = "CancelButton";
		private static final String OK_BUTTON = "OkButton";
		private static final String createLeadInText = "Please enter name of the new VSwitch to be created.  \n"
				+ "Clicking OK will create a new VSwitch on the managed system.  \n"
				+ "The name of the VSwitch must be unique among VSwitch names.";
		private static final String modifyLeadInText = "Please enter new name for VSwitch {0}.  \n"
				+ " Clicking OK will change the name of the Vswitch.  The name can be 24 characters long.\n"
				+ "The new name must be unique among VSwitch names.";
		private String m_title;
		private String oldVSwitchName = null;
		private String leadInText = null;
		private transient VNetwork vnet = null;
		private HashMap vSwitchMap = null;
		private VirtualNetworkManagementViewBean vnmBean = null;
		private PICECDataBean m_cecBean = null;
		/**
		 * Constant indicating that we are in Modify mode
		 */
		public static final byte MODE_MODIFY /* byte */= 1;
		/**
		 * Constant indicating that we are in Create mode
		 */
		public static final byte MODE_CREATE /* byte */= 2;

		public static final String VSWITCH_NAME_PANEL = "VSwitchNamePanel";


		/**
		 * The vSwitchMap passed in is kept by reference, not copied, so entries added on OK appear
		 * in the caller's map.
		 */
		public VSwitchBean(VNetwork vnet, byte mode, String title,
				HashMap vSwitchMap, VirtualNetworkManagementViewBean vnmBean,
				PICECDataBean m_cecBean) {
			super();
			this.vnet = vnet;
			this.m_mountName = VSWITCH_NAME_PANEL;
			this.mode = mode;
			this.m_title = title;
			this.vSwitchMap = vSwitchMap;
			this.vnmBean = vnmBean;
			this.m_cecBean = m_cecBean;

		}

		/**
		 * getCapabilities
		 * 
		 * Used for cross-frame data; turned off for now.
		 * 
		 * @return null
		 */
		public Capabilities getCapabilities() {
			return null;
		}

		/**
		 * getMode - returns the value of the mode setting
		 */
		public byte getMode() {
			return mode;
		}

		/**
		 * getOldVSwitchName
		 * 
		 * @return the Name of the virtual switch on the Managed System.
		 */
		public String getOldVSwitchName() {
			return oldVSwitchName;
		}

		/**
		 * Returns the title of this panel
		 * 
		 */
		public String getTitle() {
			return m_title;
		}

		/**
		 * @see com.ibm.hwmca.fw.tasklet.PanelBean#prepare()
		 */
		public void prepare() {
			super.prepare();
			// used to force a caption onto the panel at that point in time
			getUserTaskManager().setCaptionText(m_mountName, m_title);
		}

		/**
		 * Gets VSwitch Name
		 * 
		 * @return Returns the name of the VSwitch with string type.
		 * 
		 *         Parameters: None
		 */
		public String getVSwitchName() {
			debug("VSwitchBean.getVSwitchName() = " + m_sVSwitchName);
			return m_sVSwitchName;
		}

		/**
		 * load
		 * 
		 * @see com.ibm.hwmca.fw.tasklet.PanelBean#load()
		 */

		public void load() {
			// Modify mode starts the field with the current name so the user edits it; create mode
			// starts it empty. setOldVSwitchName must therefore be called before load in modify
			// mode.
			m_sVSwitchName = ((mode == MODE_MODIFY) ? oldVSwitchName : "");
		}

		/**
		 * panelAction
		 * 
		 * @see com.ibm.hwmca.fw.tasklet.PanelBean#panelAction(com.ibm.ui.framework.TaskActionEvent)
		 * 
		 * @param event
		 *            The UI event to process
		 * 
		 */
		public void panelAction(TaskActionEvent event) {
			String method = "panelAction";
			debug(method + " ->");

			String action = event.getElementName();

			// Matched by suffix because the element name carries a panel prefix; any other element
			// is ignored.
			if (action.endsWith(OK_BUTTON)) {
				performOkButtonAction(event);
			} else if (action.endsWith(CANCEL_BUTTON)) {
				performCancelButtonAction(event);
			}
			debug(method + " <-");
		}

		/**
		 * Defines the behavior of the Cancel button
		 * 
		 * @param event
		 *            the task action event.
		 */
		private void performCancelButtonAction(TaskActionEvent event) {
			String method = "performCancelButtonAction";
			debug(method + " ->");
			PanelTaskletRequest ptr = new PanelTaskletRequest();

			// Request that this tasklet be disposed of...
			ptr.setDisposed();
			// Now actually send that request to the Task Manager
			postTaskletRequest(ptr);

			debug(method + " <-");

		}

		/**
		 * Defines the behavior of the OK button
		 * 
		 * @param event
		 *            the task action event.
		 */
		private void performOkButtonAction(TaskActionEvent event) {

			UnsignedInt8 vSwitchId = null;
			boolean vSwitchChanged = false;
			// Store the current value in the gui element with the underlying
			// data field.
			getUserTaskManager().storeAllElements();

			PanelTaskletRequest ptr = new PanelTaskletRequest();

			String userid = UserContext.getCurrentUserContext().getUserid();
			String managedSystemName = m_cecBean.getUserDefinedName();

			// A mode other than create or modify does nothing here, so vSwitchChanged stays false
			// and the panel is disposed.
			switch (this.mode) {
			case MODE_CREATE:
				try {
					this.vnet.createVSwitch(this.m_sVSwitchName);
					// The id is picked locally as the lowest free key in the map, not read back
					// from the managed system.
					vSwitchId = getMockVSwitchId(m_sVSwitchName);
					vSwitchMap.put(vSwitchId, this.m_sVSwitchName);
					vSwitchChanged = true;
					
					String logEntry = "User name " + userid 
					+ ": New Virtual Switch " + this.m_sVSwitchName
					+ " created in managed system " + managedSystemName + ".";
					String[] parmArray = {m_sVSwitchName, managedSystemName};
					
					// Success and failure of create and rename each log a distinct event code;
					// parmArray order must match what that event expects.
					HSCLogUtils.logSystemEvent((short) 0x0939, logEntry, parmArray, userid);

				} catch (PIHscClientException e) {
					showMessage(e.getMessage(),
							HSCResourceBundleUtil.getMessage(
									"CECBundle", "ERROR_CREATING_VSWITCH")
									+ " " + m_sVSwitchName);
					e.printStackTrace();
					
					String logEntry = "User name " + userid 
					+ ": Virtual Switch " + this.m_sVSwitchName
					+ " failed to be created in managed system " + managedSystemName + ".";
					String[] parmArray = {m_sVSwitchName, managedSystemName};
					
					HSCLogUtils.logSystemEvent((short) 0x093a, logEntry, parmArray, userid);
					
				}
				
				break;
			case MODE_MODIFY:
				try {
					// The name is changed on the managed system first; the map is updated only if
					// that call does not throw.
					this.vnet.setVSwitchName(oldVSwitchName, m_sVSwitchName);
					// Looks up the key by the old name, so this must run before the map value is
					// replaced with the new name.
					vSwitchId = this.getVSwitchId(oldVSwitchName);
					vSwitchMap.put(vSwitchId, m_sVSwitchName);
					vSwitchChanged = true;
					
					String logEntry = "User name " + userid 
					+ ": Operation to change Virtual Switch name from " + oldVSwitchName 
					+ " to " + m_sVSwitchName 
					+ " succeeded on managed system " + managedSystemName + ".";
					String[] parmArray = {oldVSwitchName, m_sVSwitchName, managedSystemName};
					
					HSCLogUtils.logSystemEvent((short) 0x093d, logEntry, parmArray, userid);
					
				} catch (PIHscClientException e) {
					showMessage(e.getMessage(),
							HSCResourceBundleUtil.getMessage(
									"CECBundle", "ERROR_MODIFYING_VSWITCH")
									+ " " + oldVSwitchName + " to" + " " + this.m_sVSwitchName);
					e.printStackTrace();
					
					String logEntry = "User name " + userid 
					+ ": Operation to change Virtual Switch name from " + oldVSwitchName 
					+ " to " + m_sVSwitchName 
					+ " failed on managed system " + managedSystemName + ".";
					String[] parmArray = {oldVSwitchName, m_sVSwitchName, managedSystemName};
					
					HSCLogUtils.logSystemEvent((short) 0x093e, logEntry, parmArray, userid);
					
				}
			}

			// On success the tasklet is kept and the event, bean, new name and view bean are
			// handed on; on failure, after the error box, it is disposed.
			if (vSwitchChanged) {
				ptr.setData("HMCTaskletData_Event", event);
				ptr.setData("HMCTaskletData_Bean", this);
				ptr.setData("VSwitchName", m_sVSwitchName);
				ptr.setData(CHANGED_V_SWITCH_MAP, vSwitchChanged);
				ptr.setData(
						VirtualNetworkManagementViewBean.class.getSimpleName(),
						vnmBean);
			} else {
				// Request that this tasklet be disposed of...
				ptr.setDisposed();
			}

			this.postTaskletRequest(ptr);
		}

		/**
		 * save
		 * 
		 * @see com.ibm.hwmca.fw.tasklet.PanelBean#save()
		 */
		public void save() {

		}

		/**
		 * Returns the first key whose value equals the given name. If no entry matches, the last
		 * key visited is returned, or null for an empty map, unless assertions are enabled.
		 */
		private UnsignedInt8 getVSwitchId(String oldVSwitchName) {
			UnsignedInt8 uint8 = null;
			boolean name_flag = false;
			Iterator vsIt = vSwitchMap.keySet().iterator();
			String vSwitchName;
			while (vsIt.hasNext()) {
				uint8 = (UnsignedInt8) vsIt.next();
				vSwitchName = (String) vSwitchMap.get(uint8);
				name_flag = oldVSwitchName.equals(vSwitchName);
				if (name_flag) {
					break;
				}
			}

			assert name_flag;

			return uint8;
		}

		// This method will return the unused 0x0 to 0x63 id
		private UnsignedInt8 getMockVSwitchId(String newVSwitchName) {
			UnsignedInt8 uint8 = null;
			boolean id_flag = false;

			// Ids 0 through 99 are scanned; for example keys {0,1,3} yield 2. If all 100 are
			// taken, id 99 is returned, replacing that entry, unless assertions are enabled.
			for (short i = 0; i < 100; i++) {
				id_flag = !vSwitchMap.containsKey(new UnsignedInt8(i));
				uint8 = new UnsignedInt8(i);
				if (id_flag) {
					break;
				}
			}

			assert id_flag;

			return uint8;
		}

		/**
		 * Display a error messsage to the user.
		 * 
		 * @param text
		 * @param title
		 */
		private void showMessage(String text, String title) {
			LocalizableText localTitle = new LocalizableText(
					"com.ibm.hsc.common.bundles.CECBundle", title);
			// Both text and title are resolved against the CECBundle resource bundle.
			MessageText mtext = new MessageText(
					"com.ibm.hsc.common.bundles.CECBundle",
					text, null, MsgType.ERROR_MESSAGE, "        ");
			try {
				CommonMsgApp.showMessageBox(getUserTaskManager(), localTitle, mtext,
						null, null);
			} catch (HException e1) {
				e1.printStackTrace();
			}
		}

		/**
		 * setMode - sets the mode to one of MODE_MODIFY or MODE_CREATE
		 * 
		 * Either prompt the user to change an existing virtual switch, or create
		 * a new one.
		 * 
		 * @param newMode
		 */
		public void setMode(byte newMode) {
			// The lead-in text changes only for the two known modes; any other value keeps the
			// previous text.
			mode = newMode;
			switch (mode) {
			case MODE_MODIFY:
				this.setleadInText(VSwitchBean.modifyLeadInText);
				break;
			case MODE_CREATE:
				this.setleadInText(VSwitchBean.createLeadInText);
				break;
			}
		}

		/**
		 * setOldVSwitchName
		 * 
		 * sets the name of the virtual switch; used when modifying an existing
		 * name.
		 * 
		 * @param oldVSwitchName
		 *            the old name of the virtual switch
		 */
		public void setOldVSwitchName(String oldVSwitchName) {
			this.oldVSwitchName = oldVSwitchName;
		}

		/**
		 * Sets the title for this particular instance of the bean
		 * 
		 * @param title
		 *            the title to use.
		 */
		public void setTitle(String title) {
			m_title = title;
		}

		/**
		 * Sets VSwitch Name
		 * 
		 * @param sVSwitchName
		 *            The VSwitch name to set.
		 */
		public void setVSwitchName(String sVSwitchName)
				throws IllegalUserDataException {
			m_sVSwitchName = sVSwitchName;
		}

		/**
		 * verifyChanges
		 * 
		 * @see com.ibm.hwmca.fw.tasklet.PanelBean#verifyChanges()
		 */
		public void verifyChanges() throws IllegalUserDataException {
			return;
		}

		/**
		 * debug
		 * 
		 * Sends debug info to the log trace conditionalized in the event of
		 * trouble.
		 * 
		 * @param inputMsg
		 *            The message string to send to trace log.
		 */
		private void debug(String inputMsg) {
			HMCLogger.info("GUI_SERVER", 
                    TRACE_MASKT, "vnet: " + inputMsg);
			Trace.trace(TRACE_MASKT, inputMsg);
		}

		/**
		 * setleadInText - sets the lead in text
		 * 
		 * @param InText
		 */
		public void setleadInText(String InText) throws IllegalUserDataException {
			leadInText = InText;
		}

		/**
		 * getleadInText
		 * 
		 * Returns the currently set lead in text.
		 */
		public String getleadInText() {
			return leadInText;
		}

		/**
		 * @return the cecBean
		 */
		public PICECDataBean getCecBean() {
			return m_cecBean;
		}

		/**
		 * @param cecBean the cecBean to set
		 */
		public void setCecBean(PICECDataBean cecBean) {
			m_cecBean = cecBean;
		}

	}
