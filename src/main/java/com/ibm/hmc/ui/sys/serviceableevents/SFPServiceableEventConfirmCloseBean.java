package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hsc.common.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * This class implements the SFP Confirm Close dialog model bean.
 */
public class SFPServiceableEventConfirmCloseBean extends SFPBean {

    private static final String TRACE_MASKD = "JSEVENTD";
    private static final String TRACE_MASKF = "JSEVENTF";
    private static final String TRACE_MASKT = "JSEVENTT";

    private SFPServiceableEventAddCommentsBean commentsBean = null;

    public static final String RESOURCE_NAME = "com.ibm.hmc.ui.sys.serviceableevents.res.SFPServiceableEventConfirmCloseAuiml";
    public static final String PANEL_NAME = "SFPServiceableEventConfirmClose";

    public final static String OK_COMMAND = "OK";
    public final static String CANCEL_COMMAND = "Cancel";

    /**
     * Constructor
     */
    public SFPServiceableEventConfirmCloseBean(SFPServiceableEventAddCommentsBean commentsBean) {
        // The access flags are copied from the comments bean, so this dialog always works with the
        // same manage and write permissions as its parent. A null comments bean fails here before
        // any tracing runs.
        super(commentsBean.isManage(), commentsBean.hasWriteAccess());

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "->SFPServiceableEventConfirmCloseBean.c-tor()");
        }

        this.commentsBean = commentsBean;

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<-SFPServiceableEventConfirmCloseBean.c-tor()");
        }
    }

    /**
     * Get comments string
     */
    public String getComments() {
        // All data shown by this dialog is read through the comments bean on each call, so it
        // reflects that bean's current state rather than a snapshot.
        return commentsBean.getNewCommentsList();
    }

    /**
     * Get the name from the comments bean
     */
    public String getName() {
        return commentsBean.getName();
    }

    /**
     * Get serviceable events keys
     */
    public String[] getProblemKeys() {
        return commentsBean.getProblemKeys();
    }

    /**
     * Get parent model bean
     */
    public SFPServiceableEventAddCommentsBean getParentBean() {
        return commentsBean;
    }

    /**
     * Gets the capabilities of the given instance of the
     * CapabilityAwareTaskClient.
     * 
     * @return Capabilities
     */
    public Capabilities getCapabilities() {
        return null;
    }

    /**
     * Verify the changes that have occurred.
     */
    public void verifyChanges() throws IllegalUserDataException {
    }

    /**
     * Save the changes that have occurred.
     */
    public void save() {
    }

    /**
     * Load the panel values from the persistent source.
     */
    public void load() {
    }

    /**
     * Prepare the task before display.
     */
    public void prepare() {
        setTitle();
    }

    /**
     * Get panel name.
     */
    public String getPanelName() {
        return PANEL_NAME;
    }

    /**
     * Handle panel action.
     */
    public void panelAction(TaskActionEvent event) {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "->SFPServiceableEventConfirmCloseBean.panelAction() for " + getBeanName());
        }

        if (3 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKD, "SFPServiceableEventConfirmCloseBean.panelAction() eltName is " + event.getElementName() + " and cmd is " + event.getActionCommand());
        }

        // Disable both buttons before passing the OK action on, so the close cannot be confirmed
        // or cancelled a second time while it is processed. Either the element name or the action
        // command naming OK is enough to trigger this.
        if (event.getElementName().equals(OK_COMMAND) || event.getActionCommand().equals(OK_COMMAND)) {
            getUserTaskManager().setEnabled(OK_COMMAND, false);
            getUserTaskManager().setEnabled(CANCEL_COMMAND, false);
        }

        super.panelAction(event);

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<-SFPServiceableEventConfirmCloseBean.panelAction() for " + getBeanName());
        }
    }

}
