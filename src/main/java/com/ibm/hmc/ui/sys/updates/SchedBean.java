/*
 * Backs a panel whose radio buttons pick an update source and forwards the pick to the tasklet.
 * load() starts the selection as an empty array, and the framework reads and writes it through the
 * selection getter and setter. panelAction only traces the event; the real work is in
 * parentalAction. That method does nothing unless setCreateMode(true) was called first. In create
 * mode it stores the radio element, takes the first selected value and, if there is one, posts it
 * through sendTaskletRequest.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;

/*******************************************************************************/
/*                                                                             */
/* This class is behind the panel holding the source choice radio buttons.     */
/*                                                                             */
/*******************************************************************************/
public class SchedBean extends PanelBean implements PISchedulableConstants {
    /**
     * Trace masks for entry/exit tracing (T), flow details (F) and debug data (D); the D mask is
     * declared but not traced anywhere here.
     */
    private static final String TRACE_MASKT = "XUPDSHBT";
    private static final String TRACE_MASKF = "XUPDSHBF";
    private static final String TRACE_MASKD = "XUPDSHBD";

    /**
     * Prefixed to trace text so entries from this bean can be told apart in a shared trace.
     */
    private static final String CLASS_NAME = "[SchedBean] ";

    private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo(
        (byte) 2,
        "SchedBean");

    // Bean variables---------------------------
    private boolean createMode;

    // Panel element names----------------------
    private static String SOURCE_CHOICE = "SourceChoice";

    // Panel element variables------------------
    private String[] m_sSourceChoiceSelection;

    // Bean implementation----------------------

    // Mutators--------------------------------
    public void setSourceChoiceSelection(String[] sSC) throws IllegalUserDataException {
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<> setSourceChoiceSelection(" + sSC + ")");
        m_sSourceChoiceSelection = sSC;
    }

    // Accessors--------------------------------
    public String[] getSourceChoiceSelection() {
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<> getSourceCoiceSelection(" + m_sSourceChoiceSelection + ")");
        return m_sSourceChoiceSelection;
    }

    public Capabilities getCapabilities() {
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<> getCapabilities()");
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException {
        // No verification -- This method is not currently implemented.
        return;
    }

    public void load() {
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<> load()");
        // An empty array rather than null, so parentalAction's length check finds no choice
        // instead of indexing into a missing array.
        m_sSourceChoiceSelection = new String[0];
    }

    public void prepare() {
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<> prepare()");
    }

    public void save() {
        // This method is not currently implemented.
    }

    /**
     * Gates parentalAction: while false, parent actions store nothing and send no request.
     */
    public void setCreateMode(boolean isCreateMode) {
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<> setCreateMode(" + isCreateMode + ")");
        createMode = isCreateMode;
    }

    public boolean isCreateMode() {
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<> isCreateMode(" + createMode + ")");
        return createMode;
    }

    /**
     * Records the event details and takes no action, so buttons on this panel post nothing by
     * themselves.
     */
    public void panelAction(TaskActionEvent cmdEvt) {
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<> panelAction() : " +
            "\n\tBean Name     : " + getBeanName() +
            "\n\tCurrentElement: " + cmdEvt.getCurrentElement() +
            "\n\tElementName   : " + cmdEvt.getElementName() +
            "\n\tActionCommand : " + cmdEvt.getActionCommand());
    }

    /**
     * Entry point used when a parent panel's action reaches this bean; the bean argument is not
     * read.
     */
    public void parentalAction(TaskActionEvent cmdEvt, PanelBean bean) {
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> parentalAction() : " +
            "\n\tBean Name     : " + getBeanName() +
            "\n\tCurrentElement: " + cmdEvt.getCurrentElement() +
            "\n\tElementName   : " + cmdEvt.getElementName() +
            "\n\tActionCommand : " + cmdEvt.getActionCommand());

        // The mount prefix qualifies the element name, so with a prefix "P." the stored element is
        // "P.SourceChoice".
        if (createMode) {
            String prefix = getMountPrefix();

            // Save the selected value of the radio buttons to persistent storage.
            userTaskManager.storeElement(prefix + SOURCE_CHOICE);

            // load() sets an empty array, so index 0 exists only after storeElement has filled the
            // selection; with no choice made no request is sent.
            String sourceChoice = (m_sSourceChoiceSelection != null && m_sSourceChoiceSelection.length > 0)
                ? m_sSourceChoiceSelection[0] : null;
            Trace.trace(TRACE_MASKF, CLASS_NAME + "   Source Choice = " + sourceChoice);

            if (sourceChoice != null) {
                // Build the data to be sent to the tasklet.
                HashMap data = new HashMap();
                // The tasklet receives the choice under this map key, wrapped in the request's
                // DATA entry.
                data.put("Radio Button Selection", sourceChoice);

                // Send the request to the tasklet.
                sendTaskletRequest(cmdEvt.getActionCommand(), data);
            }
        }
        Trace.trace(TRACE_MASKT, "<< parentalAction()");
    }     

    private void sendTaskletRequest(String action, Object o) {
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> sendTaskletRequest(" + action + ")");

        // The request name joins bean name and action with a dot, so bean "Sched" with action
        // "Next" gives "Sched.Next".
        PanelTaskletRequest tRequest = new PanelTaskletRequest(getBeanName() + '.' + action);
        // SOURCE and ACTION repeat the two parts of the request name as separate entries, so the
        // receiver need not split the name.
        tRequest.setData("SOURCE", getBeanName());
        tRequest.setData("ACTION", action);
        // DATA holds the caller's object as given; parentalAction passes its one-entry map here.
        tRequest.setData("DATA", o);
        postTaskletRequest(tRequest);

        Trace.trace(TRACE_MASKT, "<< sendTaskletRequest");
    }
}
