package com.ibm.hmc.ui.hmcmanagement.saveupgrade;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

// Panel bean for MAIN area
// Constructor  : 
//   * Called by SaveUpgradeDataTasklet
// prepare()    :
//   * Called when task is re-entered
// panelAction()
//   * Called on action of element on MAIN area
//
//                      Service Menu
//                 Save Upgrade Data
// -----------------------------------------------
//  Media selection: (o) Hard Disk ( ) DVD ( ) USB
//                   [Next--> Back<--]  [Finish]  
//
//
public final class SaveUpgradeDataBean extends PanelBean {
	
	// Common trace identifier for all Save Type panel classes
	private static final String TRACE_MASKD = "JSAVEUPD";	

	// control the navigation between groups
	private static final String WIZARD_NEXT = "WIZARD_NEXT";
	/**
	 * Must match the Back action command the wizard buttons send; panelAction compares commands by
	 * exact string equality, and an unknown command changes no page.
	 */
	private static final String WIZARD_BACK = "WIZARD_BACK";
	
	// wizard's page constants
	private static final int FIRST_PAGE = 0;
	/**
	 * Index of the second panel; panelAction sets the message visibility only when page equals
	 * this value, so page 0 never touches it.
	 */
	private static final int LAST_PAGE = 1;
	
	// Main panel name defined in AUIML
	private static final String MAIN_PANEL = "SaveUpgradeDataWizard";
		
	// Action command strings defined in AUIML
	private static final String CANCEL_COMMAND = "CANCEL";
		
	// String constants for media types
	// Note that these are also used as data values for radio buttons in AUIML
	private final String DVD;
	protected final String HARD_DISK;
    private static final String DVD_MESSAGE = "dvdMessage";
    private static final String HD_MESSAGE = "hdMessage";
    private static final String HD_MESSAGE2 = "hdMessage2";
    private static final String USB_MESSAGE = "usbMessage";
    private final String USB_KEY;


	// Current wizard page
	protected int page = FIRST_PAGE;
	/**
	 * Fixed at construction; decides once whether DVD appears in m_mediaTypeList, so the list does
	 * not change while the bean lives.
	 */
	private final boolean m_dvdButtonEnabled;

	// Drop down list containing available media types
	private final ValueDescriptor[] m_mediaTypeList;
		
	// THE selected media type
	private String m_mediaType;
	
	// instantiate
	public SaveUpgradeDataBean(boolean createDvdButton) {
		
		super();
		m_dvdButtonEnabled = createDvdButton;	

		// Add the media types
		ResourceBundle bundle = ResourceBundle.getBundle("com.ibm.hmc.ui.hmcmanagement.saveupgrade.res.SaveUpgradeDataAuiml", UserContext.getCurrentUserContext().getLocale());
		// The localized button labels serve both as display text and as the stored selection
		// value, so comparisons against m_mediaType work only within the same locale the bean was
		// built in.
		DVD = bundle.getString("SaveUpgradePanel1.DVD_BUTTON.TEXT");
		HARD_DISK = bundle.getString("SaveUpgradePanel1.HD_BUTTON.TEXT");
		USB_KEY = bundle.getString("SaveUpgradePanel1.USB_BUTTON.TEXT");
		Collection list = new ArrayList();
		// Hard disk is always listed first and is also the initial selection, so a fresh bean has
		// a non-null media type.
		list.add(new ValueDescriptor(HARD_DISK, HARD_DISK));
		if (m_dvdButtonEnabled) {
			list.add(new ValueDescriptor(DVD, DVD));
		}
		list.add(new ValueDescriptor(USB_KEY, USB_KEY));
		// Order of the list is hard disk, then DVD if enabled, then USB; with DVD disabled the
		// list has two entries.
		m_mediaTypeList = (ValueDescriptor[])list.toArray(new ValueDescriptor[list.size()]);
		this.m_mediaType = HARD_DISK;
	
	}
	
	// prepare
	public void prepare() {
		log("prepare()");
		// The state machine is installed only once per task manager; re-entering the task keeps
		// the existing one, which still reads this bean's page field.
		if (userTaskManager.getStateMachine() == null) {
			log(" prepare() Init state machine");
			userTaskManager.setStateMachine(new StateMachine() {
				public int getNextGroup(int currentGroup) {
					log("StateMachine: getNextGroup() current group " + currentGroup);
					// groups are only used to move direction, so just return the "next"
					return page;
				}
				// Every group reports position 2 (LAST_PAGE + 1), which is past both page indexes
				// 0 and 1.
				public int getGroupPosition(int group) {
					return LAST_PAGE + 1;
				}
			});
		}
	}

	
	// panelAction
	public void panelAction(TaskActionEvent event) {
		// Assumes a non-null action command; a null command would fail at the first equals below.
		log(" panelAction() eltName is " + event.getElementName() + " and cmd is "	+ event.getActionCommand());
		PanelTaskletRequest panelTaskletRequest = new PanelTaskletRequest();

		// Finish is recognized by the action command equal to the main panel name, not by a
		// separate finish command.
		if (event.getActionCommand().equals(CANCEL_COMMAND)) {
			log("-> panelAction() CANCEL Button.");
			panelTaskletRequest.setDisposed();
		} else if (event.getActionCommand().equals(MAIN_PANEL)) {
			log("-> panelAction() Finish Button.");
			userTaskManager.storeAllElements();
		} else if (event.getActionCommand().equals(WIZARD_NEXT)) {
			// Page is not clamped; repeated Next or Back can move it outside 0..1, and then no
			// message visibility is set.
			page++;
			log("-> panelAction() Next Button. " + page);
		} else if (event.getActionCommand().equals(WIZARD_BACK)) {
			page--;
			log("-> panelAction() Back Button. " + page);
		}

		// Checked only after the Finish branch has already used userTaskManager.
		if (userTaskManager != null) {
			log("panelAction() Page: " + page);
			if (page == LAST_PAGE) {
				log("panelAction() last Page, selection: " + m_mediaType);
				String preText = getMountPrefix();
				if (m_mediaType.equals(USB_KEY)) {
				    // Exactly one media message group is shown per selection: USB shows one
				    // message, DVD one, and hard disk two (HD_MESSAGE and HD_MESSAGE2).
				    userTaskManager.setShown(preText + DVD_MESSAGE, false);
				    userTaskManager.setShown(preText + HD_MESSAGE, false);
				    userTaskManager.setShown(preText + HD_MESSAGE2, false);
				    userTaskManager.setShown(preText + USB_MESSAGE, true);
				} else if (m_mediaType.equals(DVD)) {
				    userTaskManager.setShown(preText + DVD_MESSAGE, true);
				    userTaskManager.setShown(preText + HD_MESSAGE, false);
				    userTaskManager.setShown(preText + HD_MESSAGE2, false);
				    userTaskManager.setShown(preText + USB_MESSAGE, false);
				} else {
                    userTaskManager.setShown(preText + DVD_MESSAGE, false);
                    userTaskManager.setShown(preText + HD_MESSAGE, true);
                    userTaskManager.setShown(preText + HD_MESSAGE2, true);
                    userTaskManager.setShown(preText + USB_MESSAGE, false);                    
				}
			}
			userTaskManager.refreshAllElements();
		}

		// The same key is read back as EVENT_KEY in the tasklet's service method.
		panelTaskletRequest.setData("HMCTaskletData_Event", event);

		// send the event to the service() method in the SaveUpgradeDataTasklet
		postTaskletRequest(panelTaskletRequest);
	}
		
	// The following methods are to allow access from AUIML
	public String getMediaType() {
		log( "getMediaType() " + m_mediaType);
		return m_mediaType;
	}
	
	public ValueDescriptor[] getMediaTypeList() {
		log( "getMediaTypeList() " + this.m_mediaTypeList);
		return m_mediaTypeList;  
	}
	
	public void setMediaType(String newSelection) {
		// Logs the previous selection, before it is overwritten.
		log("setMediaType() " + this.m_mediaType);
		m_mediaType = newSelection;
	}
	
	protected void log(String text) {
		HMCLogger.info("GUI_SERVER", TRACE_MASKD, text);
	}
	
    /**
     * Throws if the selection was set to null through setMediaType.
     */
    public boolean isDVDSave() {
        return m_mediaType.equals(DVD);
    }

    public boolean isUSBSave() {
        return m_mediaType.equals(USB_KEY);
    }
}
