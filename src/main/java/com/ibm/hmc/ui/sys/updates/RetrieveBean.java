package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

public class RetrieveBean extends PanelBean implements FirmwareUpdateConstants, PIUpdateErrorIds {
/*
 ********************************************************************/
/*                                                                  */
    /* This class supports the dialog panel that acquires the source    */
    /* of the firmware update.                                          */
    /*                                                                  */
    /********************************************************************/

    // Define framework trace constants.
    private static final String TRACE_MASKT = "XUPDRTBT";
    private static final String TRACE_MASKF = "XUPDRTBF";
    private static final String TRACE_MASKD = "XUPDRTBD";

    private static FrameworkClassLogInfo classLogInfo =
        new FrameworkClassLogInfo((byte) 2, "RetrieveBean");

    // Declare the bean reference fields.
    private String   m_sLocationOutput;
    private String[] m_sDriveBGSelection;
    private String[] m_sUpdateBGSelection;
    private boolean isConcurrentUpdateEnabled = true;
    private boolean isFromHardDrive = false;

    public void setLocationOutput(String sLocationOutput) throws IllegalUserDataException {
        // Simple accessor method.
        m_sLocationOutput = sLocationOutput;
        return;
    }

    public String getLocationOutput() {  // Simple accessor method.
        return m_sLocationOutput;
    }

    public void setDriveBGSelection(String[] sDLB)
        throws IllegalUserDataException {
        // Simple accessor method.
        m_sDriveBGSelection = sDLB;
        return;
    }

    public String[] getDriveBGSelection() {  // Simple accessor method.
        return m_sDriveBGSelection;
    }

    public void setUpdateBGSelection(String[] sDLB)
        throws IllegalUserDataException {
        // Simple accessor method.
        m_sUpdateBGSelection = sDLB;
        return;
    }

    public String[] getUpdateBGSelection() {  // Simple accessor method.
        return m_sUpdateBGSelection;
    }

    public void setConcurrentUpdateEnabledStatus(boolean enabled) {
    	this.isConcurrentUpdateEnabled = enabled;
    }
    
    public void setFromHardDriveFlag(boolean fromHardDrive) {
    	this.isFromHardDrive = fromHardDrive;
    }

    public Capabilities getCapabilities() {
        // No capabilities now.
        return (Capabilities)null;
    }

    public void verifyChanges() throws IllegalUserDataException {
        // This method is not currently implemented.
        return;
    }

    public void load() {
        // This method defines the initial state of the panel.
        //
        // Set the default selections
        m_sDriveBGSelection = new String[] { getMountPrefix() + "HardDriveItem" };
        m_sUpdateBGSelection = new String[] { getMountPrefix() + "LatestConItem" };

        return;
    }

    public void prepare() {
        Trace.trace(TRACE_MASKT, "<> RetrieveBean.prepare()");
        // This method is invoked when the panel is ready to be displayed.
        UserTaskManager utm = getUserTaskManager();
        // A panel reached from the hard drive cannot offer the hard drive as its source, so that
        // choice is disabled and the selection moves to the media item; this overrides the default
        // set in load().
        if (isFromHardDrive) {
        	utm.setEnabled(getMountPrefix() + "HardDriveItem", false);
        	m_sDriveBGSelection = new String[] { getMountPrefix() + "MediaDestItem" };
        }
        // When concurrent updates are off, the concurrent choice is disabled and the selection
        // falls back to the latest item, so the OK reply never carries a disabled option.
        if (!isConcurrentUpdateEnabled) {
        	utm.setEnabled(getMountPrefix() + "LatestConItem", false);
        	m_sUpdateBGSelection = new String[] { getMountPrefix() + "LatestItem" };
        }
        return;
    }

    public void save() {
        // This method is not currently implemented.
        return;
    }

    public void panelAction(TaskActionEvent cmdEvt) {
        // This method is the action listener for the panel.
        Trace.trace(TRACE_MASKT, "-> RetrieveBean.panelAction()");
        String sCMD;

        try {
            // Identify the button that took the action.
            sCMD = cmdEvt.getActionCommand();
            Trace.trace(TRACE_MASKF, " [panelAction()] action command: '" + sCMD + "'.");

            // Both the cancel button and a command ending in CANCEL close the panel without
            // sending anything to the tasklet.
            if (sCMD.endsWith("CancelButton") || sCMD.endsWith("CANCEL")) {
                // Close the panel.
                dispose();
            }
            else if (sCMD.endsWith("OKButton")) {
                // Submit reply to tasklet.
                UserTaskManager utm = getUserTaskManager();
                // Elements are stored first so the selection arrays hold what the user chose, not
                // the defaults from load() or prepare().
                utm.storeAllElements();
                PanelTaskletRequest tRequest = new PanelTaskletRequest();
                tRequest.setData("command", "OKButton");
                // Index 0 is read without a length check; an empty or null array throws here and
                // falls into the catch, which logs and closes the panel.
                tRequest.setData("button", m_sDriveBGSelection[0]);
                tRequest.setData("addtlButton", m_sUpdateBGSelection[0]);
                postTaskletRequest(tRequest);
            }
            else {
                Trace.trace(TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
            }
        }
        catch (Exception e) {
            Trace.trace(TRACE_MASKT, " [panelAction()] exception: " + e);
            new FrameworkLog(classLogInfo,
                (short) -1544, e).log();
            dispose();
        }
        Trace.trace(TRACE_MASKT, "<- RetrieveBean.panelAction()");
        return;
    }
}
