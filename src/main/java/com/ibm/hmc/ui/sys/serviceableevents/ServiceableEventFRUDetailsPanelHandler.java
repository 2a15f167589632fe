/*
 * Handles actions from the FRU details panel of a serviceable event once the parent handler has
 * had its turn. If the parent set no response, the element name of the action event picks the
 * command. One command shows the selected row's name/value view. The other opens a modal FRU
 * description panel built from the table bean's FRU, problem key, manage flag and write access.
 * Errors go to an SFP error message box, and a request still unanswered at the end gets noAction.
 */
package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.ui.framework.TaskActionEvent;

public class ServiceableEventFRUDetailsPanelHandler extends PanelHandler {

    private static final String TRACE_MASKD = "JSEVENTD";

    private static final String TRACE_MASKF = "JSEVENTF";

    private static final String TRACE_MASKT = "JSEVENTT";

    public static final String DOUBLE_CLICK_CMD = "Menu1.MenuDetails";

    public static final String FRU_DESCRIPTION_CMD = "Actions.FRUDescription";

    public void service(PanelTaskletRequest request, PanelTaskletResponse response,
            MultiPanelTasklet mpt) throws TaskletException {
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "->ServiceableEventFRUDetailsPanelHandler.service()");
        }
        // The parent runs first and may already answer the request; in that case only the exit
        // trace follows.
        super.service(request, response, mpt);
        if (!response.isResponseSet()) {
            SFPServiceableEventFRUDetailsBean tableBean = (SFPServiceableEventFRUDetailsBean) request
                    .getData("bean");
            TaskActionEvent event = (TaskActionEvent) request
                    .getData("event");

            try {
                // A null event or bean throws here or below, which the Throwable handler turns
                // into the generic "0002" message box.
                String cmd = event.getElementName();
                if (Trace.LEVEL >= 3) {
                    Trace.trace(TRACE_MASKD,
                            "ServiceableEventFRUDetailsPanelHandler.actionPerformed() cmd is "
                                    + cmd);
                }

                // Any element name other than these two commands sets no response, so the finally
                // block answers with noAction.
                if (cmd.equals(DOUBLE_CLICK_CMD)) {
                    response.update(tableBean.getBeanName(), "SHOW_NAME_VALUE"); //$NON-NLS-1$

                } else if (cmd.equals(FRU_DESCRIPTION_CMD)) {
                    response.openModalChild(
                            "com.ibm.hmc.ui.sys.serviceableevents.res.SFPServiceableEventFRUDescriptionAuiml",
                            "FRUDescriptionPanel",
                            new SFPServiceableEventFRUDescriptionBean(tableBean.getFRU(),
                                    tableBean.getProblemKey(), tableBean.isManage(),
                                    tableBean.hasWriteAccess()));
                    mpt.pushPanelHandler(new TerminalPanelHandler());
                }

            }
            catch (SFPException sfpExc) {
                mpt.showSFPErrorMessageBox(sfpExc);
            }
            catch (Throwable exc) {
                // Unexpected failures are wrapped in an HException and logged before the generic
                // error box is shown.
                new AusMicrocodeLog(SelectServiceableEvent._logInfo, (short) 8,
                        new HException(exc)).log();
                mpt.showSFPErrorMessageBox("0002");
            }
            finally {
                // This runs after success, an unmatched command or either catch, so every pass
                // through the try ends with a response set.
                if (!response.isResponseSet()) {
                    response.noAction();
                }
            }
        }
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<-ServiceableEventFRUDetailsPanelHandler.service()");
        }
    }
}
