package com.ibm.hmc.ui.sys.vrm.poolmanagement;

import com.ibm.hmc.idp.client.MemPoolClient;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.create.CreatePoolTasklet;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.create.DeviceSelectionPanelBean;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.create.EditPoolTasklet;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.poolproperties.PoolPropertiesTasklet;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Tasklet for the Manage VRM Pool Wizard.
 * <p/>
 * 
 * This tasklet is the "Main" tasklet for the Manage VRM Pool Wizard. This
 * tasklet manages the opening and closing of the various subTasks, and
 * controls which panel should be open at any given time. It is the
 * communication point between the frontend and the backend (via the
 * PIHSCCECClient).
 */

public final class PoolManagementTasklet extends LoggingEnabledTasklet {

	// Resource keys and bundles
	private static final String DELETE_MEMORY_POOL_MSGKEY = "DELETE_MEMORY_POOL";
	private static final String CECBUNDLE = "com.ibm.hsc.common.bundles.CECBundle";
	private static final String MEMORY_POOL = "CREATE_MEMORY_POOL";
	private static final String TITLE = "BUSY_TITLE";
	private static final String DELETE_POOL_WARNING_LPARS = "DELETE_POOL_WARNING_LPARS";
	private static final String VRM_CANCEL_BUTTON = "VRM_CANCEL_BUTTON";
	private static final String VRM_CONFIRM_BUTTON = "VRM_CONFIRM_BUTTON";
	private static final String DELETE_POOL_WARNING = "DELETE_POOL_WARNING";
	private static final String CONFIRM_MESSAGE = "CONFIRM_MESSAGE";
	private static final String RELEASE_RESOURCE_TASKLET = "com.ibm.hmc.ui.common.lpar.releaseres.ReleaseResourceTasklet";

	// Trace prefix
	public static final String TRACE_PREFIX = "MNG_POOL";
	public static final String EVENT_KEY = "HMC_EVENT_KEY";
	
	// Page sources
	private static final String AUIML_LIST_SOURCE = "com.ibm.hmc.ui.sys.vrm.poolmanagement.res.ManageVRMPools";
	public static final String AUIML_PAGE_SOURCE = "com.ibm.hmc.ui.sys.vrm.poolmanagement.res.CreateVRMPool";
	
	private static final String MENU = "ActionsMenu.";

	// MenuItems
	static final String CREATE_MENU_ITEM = MENU + "Create";
	static final String PROPERTIES_MENU_ITEM = MENU + "Properties";
	static final String EDIT_MENU_ITEM = MENU + "Edit";
	static final String REMOVE_MENU_ITEM = MENU + "RemovePool";
	public static final String SELECT_DEVICES_BUTTON = "SelectDevices";

	// Pages
	// IDs
	private static final String MANAGE_POOL_PAGE = "MangeVRMPoolsPanel";
	public static final String DEVICE_SELECTION_PAGE = "DeviceSelectionPanel";
	
	// I18N spacing
	private static final String SPACE = "          ";
	public static final String CONFIGURE_BUTTON = "Configure";
	public static final String DELETE_BUTTON = "DeletePool";
	private static final String CANCEL = "Cancel";
	
	// Busy messages
	private final String DELETE_MEMORY_POOL = HSCResourceBundleUtil.getMessage("CECBundle", DELETE_MEMORY_POOL_MSGKEY);
	private final String CREATE_MEMORY_POOL = HSCResourceBundleUtil.getMessage("CECBundle", MEMORY_POOL);
	private final String UPDATE_MEMORY_POOL = HSCResourceBundleUtil.getMessage("CECBundle", "UPDATE_MEMORY_POOL");
	private final String BUSY_TITLE = HSCResourceBundleUtil.getMessage("PlatformBundle", "TASK_LAUNCH_WAIT_TITLE");
	private final String VRM_POOL_TITLE = HSCResourceBundleUtil.getMessage("CECBundle", "VRM_POOL_TITLE");
	private final String QUERY_POOL = HSCResourceBundleUtil.getMessage("CECBundle", "QUERY_POOL");
	
	//SubTask 
	private PoolManagementTaskHelper m_subTask;
	
	//Container for the pools
	private MemoryPoolContainer m_container = new MemoryPoolContainer();
	
	//Pool data bean
	private PoolManagementPanelBean m_poolListBean;
	
	//State of the wizard
	private final PoolManagementStateManager m_state = new PoolManagementStateManager();
	
	//Client reference
	private PIHSCCECClient m_cecClient;
	private DeviceSelectionPanelBean m_deviceSelectionBean;
	private PoolPropertiesTasklet m_poolPropsSubTask;
	private PICECDataBean m_cecDataBean;

	/**
	 * Handles all requests (initial, or repeated) for the tasklet. This
	 * tasklet launches the create, properties and edit pool sub tasks
	 * depending on the request.
	 * <p/>
	 * 
	 * @param request
	 *            the tasklet request that holds the current sate of the UI.
	 * @param response
	 *            the tasklet response that sets the desired panels and/or
	 *            dialogs.
	 * @throws TaskletException
	 *             if any errors occur interacting with the platform.
	 */
	@Override
	public void service(final PanelTaskletRequest request, final PanelTaskletResponse response)
			throws TaskletException {

		// get the data from the request
		final TaskActionEvent taskActionEvent = (TaskActionEvent) request.getData(EVENT_KEY);

		// The event is read before the null check further down, so a null event is fine here and
		// in the cancel branch.
		log("-> service() event  = " + taskActionEvent + ", isDisposed: " + request.isDisposed() + ", isCanceled: "
				+ request.isCanceled() + "  request data: " + request.getDataMap() + "  state: " + m_state);

		try {
			// Closing the device-selection modal must not roll back the wizard state, because the
			// wizard underneath is still open. Any other close drops the sub-task and reverts to
			// the previous state.
			if (request.isDisposed() || request.isCanceled()) {
				log("   service() calling response.dispose() now ...");
				final Object source = taskActionEvent != null ? taskActionEvent.getSource() : null;
				if (source != null && source.toString().contains(DEVICE_SELECTION_PAGE)) {
					log("Exiting from device selection panel, don't change state.");
				} else {
					m_subTask = null;
					m_state.setToPreviousState();
				}
				response.dispose();
			} else if (request.isInitialRequest()) {
				processInitialRequest(response);
			}
			// Commands are matched with endsWith, so the order of the branches matters when one
			// suffix could end another.
			if (taskActionEvent != null && taskActionEvent.getActionCommand() != null) {
				final String command = taskActionEvent.getActionCommand();
				if (command.endsWith(SELECT_DEVICES_BUTTON)) {
					// This is a modal, so just open and forget.
					openDeviceSelectionPanel(response);
				} else if (command.endsWith("DeviceSelectionOK")) {
					// Closes the modal before the chosen devices are copied into the create or
					// edit sub-task.
					response.dispose();
					passDevicesToPanel();
				} else if (m_state.isPoolListState()) {
					if (command.endsWith(CREATE_MENU_ITEM)) {
						launchCreatePool(response, false);
					} else if (command.endsWith(PROPERTIES_MENU_ITEM)) {
						launchProperties(response, false);
					} else if (command.endsWith(REMOVE_MENU_ITEM)) {
						launchRemovePool(response);
					}
				} else if (m_state.isPropertiesState() && command.endsWith(CONFIGURE_BUTTON)) {
					launchEditPool(response);
				} else if (m_state.isPropertiesState() && command.endsWith(DELETE_BUTTON)) {
					launchDeletePool(response);
				} else if (command.endsWith("PoolCreateWizard")) {
					log("   service() calling createPool");
					// On success, createPool moves the state to PROPERTIES without recording a
					// previous state. The setToPreviousState that follows then swaps back, so the
					// final state depends on what came before.
					createPool();
					response.dispose();
					m_state.setToPreviousState();
				} else if (command.endsWith(CANCEL)) {
					response.dispose();
					m_state.setToPreviousState();
				} else if (command.endsWith("PoolPropertyPanel")) {
					log("   service() calling updatePool");
					updatePool();
					response.dispose();
					m_state.setToPreviousState();
				} else if (command.endsWith("PoolEditWizard")) {
					log("   service() calling editPool");
					editPool();
					response.dispose();	
					m_state.setToPreviousState();
				}
			}

		} catch (final NotEnoughMemoryException e) {
			// The busy dialog may still be open when the error is thrown, so it is closed before
			// redirecting to the release-resource tasklet.
			log("PoolManagementTasklet: Received out of memory exception!");
			e.printStackTrace();
			try {
				destroyBusyDialog();
			} catch (final TaskletException ex) {
				ex.printStackTrace();
				log("Exception " + e.getMessage());
			}
			response.redirect(RELEASE_RESOURCE_TASKLET, e.getReleaseBean());
			return;
		}
		catch (final PIHscClientException e) {
			showErrorBox(e);
			// Only terminates if showing the error box did not already set a response.
			if (!response.isResponseSet()) {
				response.terminate();
			}
			return;
		} catch (RException e) {
			e.printStackTrace();
			if (!response.isResponseSet()) {
				response.terminate();
			}
			return;
		} finally {
			// Always make sure a response is set for a service call.
			if (!response.isResponseSet()) {
				// The framework needs a response on every path. noAction is the fallback when no
				// branch set one.
				response.noAction();
			}
		}
	}

	/**
	 * Opens the Busy Dialog.
	 * 
	 * @param bundle
	 *            the bundle of the busy message.
	 * @param messageKey
	 *            the key of the busy message.
	 */
	private void showBusyDialog(final String bundle, final String messageKey) {

		try {
			final LocalizableText title = new LocalizableText(TITLE);
			final MessageText message = new MessageText(bundle, messageKey);
			showBusyDialog(title, message);
		} catch (final TaskletException e) {
			e.printStackTrace();
			log("Exception " + e.getMessage());
		}

	}
	
	
	/**
	 * Deletes the pool.
	 * 
	 * @param response
	 *            The current response object.
	 * @throws TaskletException
	 *             if any errors occur interfacing with the platform.
	 * @throws PIHscClientException 
	 */
	private void launchDeletePool(PanelTaskletResponse response) throws PIHscClientException, TaskletException {
		try {
			log("-> launchDeletePool()");
			
			// Pool id 0 is deleted, in line with ONE_POOL_SUPPORT_ONLY. The finally block closes
			// the busy dialog and terminates the task even if the delete throws.
			showBusyDialog(new LocalizableText(BUSY_TITLE), new MessageText(SPACE + DELETE_MEMORY_POOL, SPACE + DELETE_MEMORY_POOL));

			
			MemPoolClient memPoolClient = m_cecClient.getMemPoolClient();
			String deletePool = Short.toString((short) 0);
			memPoolClient.deleteMemPool(deletePool, true);
			
		} finally {
			destroyBusyDialog();
			response.terminate();
			
		}

	}


	/**
	 * Process the initial request from the platform. This method will
	 * initialize and load the panels and wizards depending on the current state
	 * of the system.
	 * <p/>
	 * 
	 * @param response
	 *            the tasklet response that sets the desired panels and/or
	 *            dialogs.
	 * @throws PIHscClientException
	 *             if any errors occur interfacing with the platform.
	 * @throws RException 
	 */
	private void processInitialRequest(final PanelTaskletResponse response) 
			throws PIHscClientException, RException {

		//obtain the variables from the presentation task parms
		final PresentationTaskParms presentationTaskParms = getPresentationTaskParms();
		// Only the first target id is used. An empty target array throws here.
		final ObjectId[] ids = presentationTaskParms.getTargetIds();
		
		log("-> processInitialRequest parms = >" + presentationTaskParms + "<");
		
		// Create the cec client that will be used everywhere
		m_cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(ids[0]);
		
		m_cecDataBean = m_cecClient.getCECDataBean();
		
		// obtain the pool information from the server
		getPools();
		
		//create the bean that will be displayed in the panels.
		m_poolListBean = new PoolManagementPanelBean(m_container);
		
		//if there are no pools, launch create pools
		if (m_container.isEmpty())
			launchCreatePool(response, true);
		else 
			launchProperties(response, true);
	}

	
	/**
	 * Get a list of the current VRM pools from the server.
	 * 
	 * @throws PIHscClientException
	 *             if any errors occur interfacing with the platform.
	 * @throws RException 
	 */
	private void getPools() throws PIHscClientException, RException {
		log("-> getPools");
		try {
			// A failure to show the busy dialog is only logged, so the query still runs.
			showBusyDialog(new LocalizableText(BUSY_TITLE), new MessageText(SPACE + QUERY_POOL, SPACE + QUERY_POOL));
		} catch (TaskletException e) {
			e.printStackTrace();
			log("Exception " + e.getMessage());
		}
		MemPoolClient memPoolClient = m_cecClient.getMemPoolClient();
		
		// obtain the redundancy support of the managed system
		OmCecMgr cecMgrByCecName = OmCecMgr.getCecMgrByCecName(m_cecClient.getCECDataBean().getUserDefinedName());
		// Redundancy support is looked up by the managed system's user-defined name before the
		// pools are loaded.
		m_container.setRedundancySupported(cecMgrByCecName.isVRMRedundancySupported());
		// obtain the pool info from the server
		m_container.updatePools(memPoolClient);
		// Selects the first pool as current, so later panels work on that pool.
		m_container.setCurrentPoolToFirstPool();
		
		// If updatePools throws, this close is skipped and the busy dialog stays open until the
		// caller's error handling closes it.
		try {
			destroyBusyDialog();
		} catch (TaskletException e) {
			e.printStackTrace();
			log("Exception " + e.getMessage());
		}
		log("<- getPools");
	}

	/**
	 * Creates the new pools.
	 * 
	 * @throws PIHscClientException
	 *             if any errors occur interfacing with the platform.
	 * @throws RException 
	 */
	private void createPool()  throws PIHscClientException, NotEnoughMemoryException, RException {
		
		//If we have the correct sub task
		if ( m_subTask != null && 
			 m_subTask instanceof CreatePoolTasklet ) { 
			
				try {
					showBusyDialog(new LocalizableText(BUSY_TITLE), new MessageText(SPACE + CREATE_MEMORY_POOL, SPACE + CREATE_MEMORY_POOL));
				} catch (TaskletException e) {
					e.printStackTrace();
					log("Exception " + e.getMessage());
				}
				((CreatePoolTasklet)m_subTask).createPool();
				// Order: the sub-task commits, the list is refreshed, the state is moved to
				// PROPERTIES, and the sub-task is dropped before the busy dialog closes.
				refreshPoolList();
				m_state.completedCreate();
				m_subTask = null;
				try {
					destroyBusyDialog();
				} catch (TaskletException e) {
					e.printStackTrace();
					log("Exception " + e.getMessage());
				}
			}
		
	}
	
	
	/**
	 * Creates the updates to the pools.
	 * 
	 * @throws PIHscClientException
	 *             if any errors occur interfacing with the platform.
	 * @throws RException 
	 */
	private void updatePool()  throws PIHscClientException, NotEnoughMemoryException, RException {
		
		//If we have the correct sub task
		if ( m_subTask != null && 
			 
			 m_subTask instanceof PoolPropertiesTasklet) { 
			
				try {
					showBusyDialog(new LocalizableText(BUSY_TITLE), new MessageText(SPACE + UPDATE_MEMORY_POOL, SPACE + UPDATE_MEMORY_POOL));
				} catch (TaskletException e) {
					e.printStackTrace();
					log("Exception " + e.getMessage());
				}
				((PoolPropertiesTasklet)m_subTask).updatePool();
				refreshPoolList();		   
				// Uses the same PROPERTIES transition as an edit.
				m_state.completedEdit(); 
				m_subTask = null;	 
				try {
					destroyBusyDialog();
				} catch (TaskletException e) {
					e.printStackTrace();
					log("Exception " + e.getMessage());
				}
			}
		
	}
	
	/**
	 * Refreshes the pool list.
	 * @throws RException 
	 * @throws PIHscClientException 
	 *
	 */
	private void refreshPoolList() throws PIHscClientException, RException {
		log("calling a refresh on the pool list");
	}
	
	/**
	 * Edit the existing pool.
	 * 
	 * @throws PIHscClientException
	 *             if any errors occur interfacing with the platform.
	 */
	private void editPool() throws PIHscClientException, RException {
		if (m_subTask != null && m_subTask instanceof EditPoolTasklet) {
			try {
				showBusyDialog(new LocalizableText(BUSY_TITLE), new MessageText(SPACE + UPDATE_MEMORY_POOL, SPACE + UPDATE_MEMORY_POOL));
			} catch (TaskletException e) {
				e.printStackTrace();
				log("Exception " + e.getMessage());
			}
			((EditPoolTasklet) m_subTask).editPool();
			refreshPoolList();
			m_state.completedEdit();
			m_subTask = null;
			// After an edit, control goes back to the properties sub-task that was kept, and its
			// partition usage is reloaded so it shows the edited pool.
			if (m_state.isPropertiesState()) {
				if (m_poolPropsSubTask != null) {
					m_subTask = m_poolPropsSubTask;
					m_poolPropsSubTask.refreshPartitionUsage();
				}
			} else if (m_state.isPoolListState()) {
				m_poolPropsSubTask = null;
			}
			try {
				destroyBusyDialog();
			} catch (TaskletException e) {
				e.printStackTrace();
				log("Exception " + e.getMessage());
			}
		}

	}

	/**
	 * Pass the devices from the device selection panel to the appropriate panels
	 */
	private void passDevicesToPanel() {
		log("-> passDevicesToPanel");
		if (m_subTask != null) {
			if (m_subTask instanceof EditPoolTasklet) {
				((EditPoolTasklet) m_subTask).setDeviceSelections(m_deviceSelectionBean.getSelectedDevices());
			} else if (m_subTask instanceof CreatePoolTasklet) {
				((CreatePoolTasklet) m_subTask).setDeviceSelections(m_deviceSelectionBean.getSelectedDevices());
			}
		}
		log("<- passDevicesToPanel");
	}

	/**
	 * Opens the panel that allows users to select available devices for the
	 * VRM pool.
	 * 
	 * @param response
	 *            the response object to set the panel to.
	 */
	private void openDeviceSelectionPanel(final PanelTaskletResponse response) {
		// instantiate the bean

		m_deviceSelectionBean = new DeviceSelectionPanelBean(m_container, m_cecClient.getMemPoolClient());
		
		// The bean is rebuilt on every open, so selections from an earlier opening are not carried
		// over.
		response.openModalChild(AUIML_PAGE_SOURCE, DEVICE_SELECTION_PAGE, m_deviceSelectionBean);
	}
	
	/**
	 * Reloads the pools and shows the pool list panel.
	 * 
	 * @param response
	 * @throws RException 
	 * @throws PIHscClientException 
	 */
	private void launchPoolList(final PanelTaskletResponse response) throws PIHscClientException, RException {
		m_subTask = null;
		m_poolPropsSubTask = null;
		getPools();
		m_poolListBean = new PoolManagementPanelBean(m_container);
		response.replace(AUIML_LIST_SOURCE, MANAGE_POOL_PAGE, m_poolListBean);

	}

	/**
	 * Launches the create pool panel.
	 * 
	 * @param response
	 * @throws PIHscClientException
	 */
	private void launchCreatePool(PanelTaskletResponse response, boolean initial) throws PIHscClientException {
		log("-> createPool");
			m_subTask = null;
			m_poolPropsSubTask = null;
			m_subTask = new CreatePoolTasklet(m_container, m_cecClient);
			CreatePoolTasklet createAction = (CreatePoolTasklet) m_subTask;
			m_state.setCreateState();	
			createAction.buildPanel(response, initial);
		// Adds a new pool to the container after the panel is built, so the panel's bean already
		// holds a reference to the container.
		m_container.createPool();


	}

	
	/**
	 * Launches the pool properties panel.
	 * 
	 * @param response
	 * @throws PIHscClientException
	 */
	private void launchProperties(final PanelTaskletResponse response, final boolean initial) throws PIHscClientException {
				
		log("-> launchProperties");
		m_subTask = null;
		// Kept in m_poolPropsSubTask too, so editPool can return to the same properties sub-task
		// after an edit.
		m_poolPropsSubTask = new PoolPropertiesTasklet(m_container, m_cecClient);
		m_subTask = m_poolPropsSubTask;
		PoolPropertiesTasklet action = (PoolPropertiesTasklet) m_subTask;
		m_state.setPropertiesState();
		action.buildPanel(response, initial);
	}
	
	/**
	 * Stub for removing pool
	 * @param response
	 */
	private void launchRemovePool(final PanelTaskletResponse response) {
		
	}


	/**
	 * Edit exisitng pool
	 * @param response
	 * @throws PIHscClientException 
	 */
	private void launchEditPool(PanelTaskletResponse response) throws PIHscClientException {
		log("-> editPool");
		m_subTask = null;
		
		
		MemPoolClient memPoolClient = m_cecClient.getMemPoolClient();
		
		//Must update the pool container so we don't overwrite any changes in the partitions
		m_container = new MemoryPoolContainer( memPoolClient, m_cecDataBean.isRedundantPSPSupported());
		
		try {
			// Failures to load devices are only printed, and the edit panel opens anyway.
			m_container.getCurrentMemoryPool().initializeDevices(memPoolClient);
		} catch (Exception e) {
			e.printStackTrace();
		}
		m_subTask = new EditPoolTasklet(m_container, m_cecClient);
		EditPoolTasklet action = (EditPoolTasklet) m_subTask;
		m_state.setEditState();
		action.buildPanel(response, false);
	}




	private void showErrorBox(final PIHscClientException e) throws TaskletException {
		log("-> showErrorBox()" + e.getMessage());
		
		// display the error box on the screen
		MessageText message = CecTaskAssistant.createErrorMessageText(
				e.getBundleName(), e.getMsgId(), e.getArgs());
		showMessageBox(true, new LocalizableText(VRM_POOL_TITLE), message, null, null);

		log("<- showErrorBox()");
		

	}

	@Override
	public void logException(Throwable t) {
		// Error id 0x201 is different from the task's 0x0102.
		final AusMicrocodeLog log =
	    new AusMicrocodeLog( HSCLogUtils._CECClassLogInfo,
	        (short) 0x201, t );

	    log.log();

	    t.printStackTrace();

	    log("logException: " + t.getMessage());
		
	}
	
	/**
	 * Convenience method for logging trace messages. This method logs the
	 * message at info level with the tasklet's trace prefix.
	 * <p/>
	 * 
	 * @param message
	 *            the message to trace.
	 */
	private void log(final String message) {
		// Log the message
		HMCLogger.info("GUI_SERVER", TRACE_PREFIX, "PoolManagementTasklet: " + message
				);

	}

}
