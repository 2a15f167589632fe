package com.ibm.hmc.ui.sys.poweron;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.Collections;
import java.util.List;

/**
 * PanelBean for the power On CEC task.
 */
public class CecPowerOnBean extends PanelBean {

    private final String TRACE_MASKD = "JCECPOND";

    private String[] m_sPowerOnChoiceButtonSelection;

    private String m_sSysProfListBox;

    private ValueDescriptor[] m_vdSysProfListBox;

    private boolean m_SysProfRB;

    private boolean m_HardwareDiscoveryRB;

    private static final String CANCEL_BUTTON = "Button2";

    private static final String CANCEL_COMMAND = "CANCEL";

    private static final String OK_BUTTON = "OKButton";

    private static final String PANEL_NAME = "PowerOnPanel";

    private static final String PREFIX = "SysProf";
    
    protected static final String SYSTEM_PROFILE_RADIO = "SysProfRB";
    protected static final String AUTOSTART_RADIO = "AutoStartRB";
    protected static final String HARDWARE_DISCOVERY_RADIO = "HardwareDiscoveryRB"; 
    

    /**
     * Constructor
     * 
     * @param systemProfileNames
     *            List of system profile names
     * @param hardwareDiscoveryEnabled
     *            whether the hardware discovery radio button is enabled
     */
    public CecPowerOnBean(List systemProfileNames,
            boolean hardwareDiscoveryEnabled) {
        setup(systemProfileNames, hardwareDiscoveryEnabled);
    }

    private void setup(List systemProfileNames, 
            boolean hardwareDiscoveryEnabled) {

        // If the list of SystemProfileNames is empty, then disable the System
        // profile button
        // and preselect the Auto Start button. If the list is populated, then
        // enable the System
        // Profile button and fill the System Profile combo box with all the
        // system profile names.
        ValueDescriptor[] vDescriptor = null;

        // With no profiles, the profile radio button is disabled and Auto Start is preselected, so
        // the user always has a valid choice.
        if (systemProfileNames.isEmpty()) {

            // Disable the system profile button
            setSystemProfileRadioButtonEnabled(false);
            setPowerOnChoiceButtonSelection(new String[] { new String(
                    AUTOSTART_RADIO) });
        } else {

            // If there is at least one system profile then enable the SProf
            // Button
            setSystemProfileRadioButtonEnabled(true);
            vDescriptor = new ValueDescriptor[systemProfileNames.size()];
           
            try
            {           
              // Sorting happens in place, which reorders the caller's list; a failed sort is only
              // logged and the unsorted order is kept.
              Collections.sort(systemProfileNames);
            }
            catch (ClassCastException e)
            {
                // getStackTrace() returns an array, so this message contains the array reference
                // and not the stack frames.
                log("   processInitialRequest(): Class in systemProfileNames is not comparable.  " + e.getStackTrace());        
            }
            catch (UnsupportedOperationException e)
            {
                log("   processInitialRequest(): SystemProfileNames doesn't support set opperation.  " + e.getStackTrace().toString());
            }
        
            // Keys are built from each element's position after sorting, for example SysProf0,
            // SysProf1; titles are the profile names.
            for (int i = 0; i < systemProfileNames.size(); i++) {
                // Create Value descriptor for combo box.
                String title = (String) systemProfileNames.get(i);
                // Elements are cast to String, so a list holding anything else throws
                // ClassCastException here.
                String key = PREFIX + i;
                vDescriptor[i] = new ValueDescriptor(key, title);
            }

            // Populate combo box
            setSysProfListBoxList(vDescriptor);

            // Set the default selection of the combo box
            setSysProfListBox(vDescriptor[0].getTitle());
        }

        // Enable the hardware discovery button only when requested.
        if (hardwareDiscoveryEnabled) {
            setHdwDiscoveryRadioButtonEnabled(true);
        } else {
            setHdwDiscoveryRadioButtonEnabled(false);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#panelAction(com.ibm.ui.framework.TaskActionEvent)
     */
    public void panelAction(TaskActionEvent event) {
        log(" panelAction() eltName is " + event.getElementName()
                + " and cmd is " + event.getActionCommand());

        PanelTaskletRequest request = new PanelTaskletRequest();

        // Same dispatch as the power off bean; the OK path stores the widget values into this bean
        // before posting.
        if (event.getElementName().equals(CANCEL_BUTTON)
                || event.getActionCommand().equals(CANCEL_COMMAND)) {
            log("-> panelAction() CANCEL Button.");
            request.setDisposed();
        }

        else if (event.getElementName().equals(OK_BUTTON)
                || event.getActionCommand().equals(PANEL_NAME)) {
            log("-> panelAction() OK Button.");
            getUserTaskManager().storeAllElements();
        }
        // tag the event, so that the tasklet knows where to get data from
        request.setData("HMCTaskletData_Event", event);
        request.setData("HMCTaskletData_Bean", this);
        postTaskletRequest(request);
        log("<- panelAction() for " + getBeanName());
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#prepare()
     */
    public void prepare() {
        log(" prepare()");
        UserTaskManager umgr = getUserTaskManager();
        if (umgr != null) {
            try {
                // The enabled flags are set by setup() in the constructor and are applied to the
                // widgets here.
                umgr.setEnabled(SYSTEM_PROFILE_RADIO, m_SysProfRB);
                umgr.setEnabled(HARDWARE_DISCOVERY_RADIO, m_HardwareDiscoveryRB);

                log(" prepare(): set radio to " + m_SysProfRB);
            } catch (TaskDefinitionException e) {
                log(" prepare(): " + e.getMessage());
                // On failure both flags are cleared, so the bean records both radio buttons as
                // disabled.
                m_SysProfRB = false;
                m_HardwareDiscoveryRB = false;
            }
        } else {
            log(" prepare(): UserTaskManager is null!)");
            m_SysProfRB = false;
            m_HardwareDiscoveryRB = false;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#load()
     */
    public void load() {

        log("<- load()");

        // In case the array for the ListBox wasn't intialized yet, we
        // initialize it here
        if (m_vdSysProfListBox == null) {
            m_vdSysProfListBox = new ValueDescriptor[0];
        }

        // In case the ListBox String wasn't initialized yet, we initialize it
        // empty.
        if (m_sSysProfListBox == null) {
            // An empty string means no profile is selected, for example when the system has no
            // profiles.
            m_sSysProfListBox = "";

        }

        // In case the selection array was not initialized, initialize it here.
        if (m_sPowerOnChoiceButtonSelection == null) {
            // Element 0 is read by processPowerOn; setup() normally fills it with the Auto Start
            // choice when there are no profiles.
            m_sPowerOnChoiceButtonSelection = new String[0];

        }

    }

    /**
     * Set the selection of the Group Box related to power On choice button
     * selection.
     */
    public void setPowerOnChoiceButtonSelection(String[] sSelection) {
        m_sPowerOnChoiceButtonSelection = sSelection;
    }

    /**
     * Get the selection of the Group Box related to power On choice button
     * selection.
     */
    public String[] getPowerOnChoiceButtonSelection() {
        return m_sPowerOnChoiceButtonSelection;
    }

    /**
     * Return the list of systems profiles listed in each row of the System
     * Profile CEC combo box.
     */
    public ValueDescriptor[] getSysProfListBoxList() {
        return m_vdSysProfListBox;
    }

    /**
     * Set the list of systems profiles listed in each row of the System Profile
     * CEC combo box.
     * 
     * @param input
     *            an array of ValueDescriptor defining the content to add to the
     *            ListBox
     */
    public void setSysProfListBoxList(ValueDescriptor[] input) {
        m_vdSysProfListBox = input;
    }

    /**
     * Set the selection of the System profile CEC combo box.
     */
    public void setSysProfListBox(String sSelection) {
        m_sSysProfListBox = sSelection;
    }

    /**
     * Get the selection of the System profile CEC combo box.
     */
    public String getSysProfListBox() {
        return m_sSysProfListBox;
    }

    /**
     * Enable or Disable the System profiles radio button.
     * 
     * @param state
     *            the boolean value to set.
     */
    public void setSystemProfileRadioButtonEnabled(boolean state) {
        m_SysProfRB = state;
    }
    
    /**
     * Enable or Disable the Hardware Discovery radio button.
     * 
     * @param state
     *            the boolean value to set.
     */
    public void setHdwDiscoveryRadioButtonEnabled(boolean state) {
        m_HardwareDiscoveryRB = state;
    }

    private void log(String s) {
        HMCLogger.info("GUI_SERVER", TRACE_MASKD, s);
        Trace.trace(TRACE_MASKD, s);
    }
}
