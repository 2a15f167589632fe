package com.ibm.hmc.ui.console.restore;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Bean class for host manager restore mount info panel.
 *  This panel gathers the nfs mount server and resource 
 *  information from the user
 */
public class HMCRestoreMountInfoBean extends PanelBean implements DataBean {

	private static final String TRACE_MASKD = "JRSMTBND";
	private static final String TRACE_MASKF = "JRSMTBNF";
	private static final String TRACE_MASKT = "JRSMTBNT";

	private static final String PANEL_PROPERTIES_FILE = "com.ibm.hmc.ui.console.restore.res.HMCRestore";

	public static final String MOUNT_INFO_PANEL = "mountInfoPanel";

	/**
	 * Property key for the file system type text, built from the panel name.
	 */
	private static final String FSTYPE_CHOICE_NFS = MOUNT_INFO_PANEL + ".ChoiceList_NFS.VALUE";

	public static final String CANCEL_BUTTON = "CancelButton";
	public static final String NEXT_BUTTON = "NextButton";

	public final static String CANCEL = "CANCEL";

	public static final String KEY_COMMAND = "cmd";
	public static final String KEY_SOURCE = "source";
	public static final String KEY_BEAN = "bean";

	private java.lang.String m_sServer;
	private java.lang.String m_sResource;
	
	private java.lang.String m_sFSType;
	private transient ValueDescriptor m_vdFSType[];

	private java.lang.String m_sOptions;
	
	private java.lang.String m_sRemoteDirectory;

    //   Attributes (properties) for Remote Host

	/** Setter for host info Server attribute
	  */
	public void setServer(java.lang.String value) {
		m_sServer = value;
	}

	/** Getter for host info Server attribute
	  */
	public java.lang.String getServer() {
		return m_sServer;

	}

	/** Setter for host info Resource attribute
	  */
	public void setResource(java.lang.String value) {
		m_sResource = value;
	}

	/** Getter for host info Resource attribute
	  */
	public java.lang.String getResource() {
		return m_sResource;

	}

	/** Getter for host info File System Type split list
	  */
	public ValueDescriptor[] getFSTypeList() {
		return m_vdFSType;
	}

	/** Setter for host info File System Type
	  */
	public void setFSType(java.lang.String value) {
		m_sFSType = value;
	}

	/** Getter for host info File System Type
	  */
	public java.lang.String getFSType() {
		return m_sFSType;
	}

	/** Setter for host info Options attribute
	  */
	public void setOptions(java.lang.String value) {
		m_sOptions = value;
	}

	/** Getter for host info Options attribute
	  */
	public java.lang.String getOptions() {
		return m_sOptions;
	}
	
	/** Setter for host info saved Directory attribute
	  */
	public void setRemoteDirectory(java.lang.String value) {
		m_sRemoteDirectory = value;
	}

	/** Getter for host info saved Directory attribute
	  */
	public java.lang.String getRemoteDirectory() {
		return m_sRemoteDirectory;
	}


	public Capabilities getCapabilities() {
		return null;
	}

	/**
	 * Load - nothing to load for this panel
	 */
	public void load() {

	}

	/**
	 * Prepare - sets the fixed file system type for the panel
	 */
	public void prepare() {

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT,
					"-> HMCRestoreMountInfoBean.prepare()");

		// fetch UserTaskManager
		UserTaskManager task = getUserTaskManager();

		/***********************************************************************
		 * SET STATIC TEXT FOR FSTYPE
		 */

		// load string from properties file, default to NFS
		String defaultFSType = "NFS";
		String fsType;

		try {
			// Both a missing bundle and a missing key raise MissingResourceException, so either
			// case falls back to the NFS default below instead of failing the panel.
			ResourceBundle rb = ResourceBundle.getBundle(PANEL_PROPERTIES_FILE, task.getLocale());
			fsType = rb.getString(FSTYPE_CHOICE_NFS);
		} catch (MissingResourceException e) {
			// if we got here, then the property file was not formatted correctly
			if (Trace.LEVEL >= 2)
				Trace.trace(TRACE_MASKF, "Error fetching NFS value from properties file: " + e);
			fsType = defaultFSType;
		}

		// Set the parameter to NFS, the value that was fetched.
		setFSType(fsType);

		// The file system type is fixed, so the field only shows the value set above and the user
		// cannot change it.
		task.setEnabled("FSType", false);

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT,
					"<- HMCRestoreMountInfoBean.prepare()");

	} // prepare


	/** Implementation of DataBean action handler for updating GUI */
	public void update(Object e) {

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT,
					"-> HMCRestoreMountInfoBean.update()");

		// Enable the cancel and next button:
		UserTaskManager task = getUserTaskManager();
		// Next disables both buttons when pressed, and this turns them back on when the panel is
		// refreshed.
		task.setEnabled(NEXT_BUTTON, true);
		task.setEnabled(CANCEL_BUTTON, true);

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT,
					"<- HMCRestoreMountInfoBean.update()");

	} // update


	/** Implementation of action handler for saving bean contents
	*/
	public void save() {

	} // save

	/** Implementation of action handler for verifying bean contents
	*/
	public void verifyChanges() {
 
	} // verifyChanges

	/*******************************************************************************
	 * panelAction
	 *
	 * @param e - The TaskActionEvent that occurred.
	 */
	public void panelAction(TaskActionEvent e) {

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT,
					"-> HMCRestoreMountInfoBean.panelAction(TaskActionEvent) for " + this);

		PanelTaskletRequest request = new PanelTaskletRequest();
		String elementName = e.getElementName();

		if (Trace.LEVEL >= 2)
			Trace.trace(TRACE_MASKF,
					"-- element name is: " + elementName + ", 'this (bean)' is: " + this);

		UserTaskManager task = getUserTaskManager();

		// Cancel button was pressed or ActionCommand gave CANCEL
		if (elementName.endsWith(CANCEL_BUTTON) || e.getActionCommand().equals(CANCEL)) {

			if (Trace.LEVEL >= 1)
				Trace.trace(TRACE_MASKT,
						"-- about to post Cancel command, disposing " + this);

			// The dispose request carries no panel data, and nothing entered on the panel is
			// stored on this path.
			request.setDisposed();
			postTaskletRequest(request);

		}
		else
			// NEXT_BUTTON
			if (elementName.equals(NEXT_BUTTON)) {

				if (Trace.LEVEL >= 2)
					Trace.trace(TRACE_MASKF,
							"-- about to post 'OK' button selection...");

				// save variables
				task.storeAllElements();

				// Disable the cancel and next buttons.
				task.setEnabled(NEXT_BUTTON, false);
				// Both buttons stay off until update() runs again, so a second Next or a Cancel
				// cannot be posted while this request is handled.
				task.setEnabled(CANCEL_BUTTON, false);

				request.setData(KEY_COMMAND, NEXT_BUTTON);
				request.setData(KEY_SOURCE, MOUNT_INFO_PANEL);

				// The bean itself is sent, not a copy of its values, so the receiver sees the
				// fields as stored above.
				request.setData(KEY_BEAN, this); 
				postTaskletRequest(request);

			}

		// Events from any other element reach this point with no request posted.
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT,
					"<- HMCRestoreMountInfoBean.panelAction()");
	}

} // HMCRestoreMountInfoBean
