/*
 * Stand-in for the bean of the framework's panel that schedules one operation: the operation and
 * its target, and the Date (yyyy-MM-dd) and Time (HH:mm or HH:mm:ss) it runs at, a minute from
 * now unless the user sets them. SaveButton schedules it (the parameters the operation's
 * parameters panel collected go with it), Cancel drops it. Each button is posted to the tasklet
 * with its name as ACTION.
 */
package com.ibm.hwmca.fw.schedops;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.TaskActionEvent;

public class NewScheduledOperationBean extends PanelBean
{
    private final String operation;
    private final String target;
    private String date;
    private String time;

    public NewScheduledOperationBean(String operation, String target)
    {
        this.operation = operation;
        this.target = target;
        Date next = new Date(System.currentTimeMillis() + 60000);
        date = new SimpleDateFormat("yyyy-MM-dd").format(next);
        time = new SimpleDateFormat("HH:mm:ss").format(next);
    }

    public String getOperation() { return operation; }
    public String getTarget() { return target; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }

    public void panelAction(TaskActionEvent event)
    {
        if (userTaskManager != null)
            userTaskManager.storeAllElements();
        PanelTaskletRequest request = new PanelTaskletRequest(getBeanName() + '.' + event.getActionCommand());
        request.setData("ACTION", event.getActionCommand());
        postTaskletRequest(request);
    }
}
