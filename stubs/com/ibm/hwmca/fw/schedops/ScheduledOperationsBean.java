/*
 * Stand-in for the bean of the framework's Scheduled Operations panel: the target, its scheduled
 * operations (state, time and result), the operations it can be given, what the last action did,
 * and the two numbers the user picks: OperationSelection (a scheduled operation, for
 * CancelOperationButton) and ScheduleSelection (an operation to schedule, for NewButton).
 * RefreshButton lists again; Cancel closes the task. Each button is posted to the tasklet with
 * its name as ACTION.
 */
package com.ibm.hwmca.fw.schedops;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.TaskActionEvent;

public class ScheduledOperationsBean extends PanelBean
{
    private String target = "";
    private String[] operations = new String[0];
    private String[] schedulables = new String[0];
    private String message = "";
    private String operationSelection = "";
    private String scheduleSelection = "";

    public String getTarget() { return target; }
    public void setTarget(String target) { this.target = target; }
    public String[] getOperations() { return operations; }
    public void setOperations(String[] operations) { this.operations = operations; }
    public String[] getSchedulables() { return schedulables; }
    public void setSchedulables(String[] schedulables) { this.schedulables = schedulables; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getOperationSelection() { return operationSelection; }
    public void setOperationSelection(String selection) { operationSelection = selection; }
    public String getScheduleSelection() { return scheduleSelection; }
    public void setScheduleSelection(String selection) { scheduleSelection = selection; }

    public void panelAction(TaskActionEvent event)
    {
        if (userTaskManager != null)
            userTaskManager.storeAllElements();
        PanelTaskletRequest request = new PanelTaskletRequest(getBeanName() + '.' + event.getActionCommand());
        request.setData("ACTION", event.getActionCommand());
        postTaskletRequest(request);
    }
}
