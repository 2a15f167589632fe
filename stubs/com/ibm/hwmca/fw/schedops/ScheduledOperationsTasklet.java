/*
 * Stand-in for the console framework's Scheduled Operations tasklet. Its target is the task's
 * target (a managed object that is an OperationTarget), the console (HMC) when the task has none.
 * The panel ScheduledOperationsPanel (ScheduledOperationsBean) lists the target's scheduled
 * operations, numbered from 1, and the operations the target can be given (getSchedulables(),
 * those displayable for it), numbered from 1. NewButton with ScheduleSelection=N starts the
 * chosen descriptor's parameters tasklet (initial request: REQUEST=REQUEST_CREATE, TARGET,
 * PARAMETERS) on a panel of its own and opens NewScheduledOperationPanel
 * (NewScheduledOperationBean) for the date and time; its SaveButton hands the parameters panel's
 * bean the SaveButton action (its parentalAction, as the framework's frame does), takes the
 * tasklet's getOperationParameters() and schedules the operation through the target's scheduler.
 * CancelOperationButton with OperationSelection=N cancels a scheduled operation that has not
 * started; RefreshButton lists again. Cancel closes the panel that has it. What each action did
 * goes to the list panel's Message and, with the list, to the trace (SCHEDOPS).
 */
package com.ibm.hwmca.fw.schedops;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

public class ScheduledOperationsTasklet extends PanelTasklet
{
    private static final String TRACE_ID = "SCHEDOPS";
    private static final String SOURCE = "com.ibm.hwmca.fw.schedops.res.ScheduledOperations";
    private static final String[] STATES = {"SCHEDULED", "RUNNING", "COMPLETE", "FAILED", "CANCELLED"};

    private OperationTarget target;
    private List descriptors;
    private List operations = new ArrayList();
    private ScheduledOperationsBean listBean;
    private NewScheduledOperationBean newBean;
    private SchedulableDescriptor chosen;
    private OperationParametersTasklet parametersTasklet;

    public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
    {
        if (request.isInitialRequest())
        {
            ObjectId[] ids = presentationTaskParms.getTargetIds();
            Object t = ids == null || ids.length == 0 ? HMC.getHMC() : ManagedObjectManager.getManagedObjectManager().get(ids[0]);
            if (!(t instanceof OperationTarget))
                throw new TaskletException("no target of scheduled operations: " + (ids == null || ids.length == 0 ? null : ids[0]));
            target = (OperationTarget) t;
            descriptors = new ArrayList();
            for (Iterator i = target.getSchedulables().iterator(); i.hasNext(); )
            {
                SchedulableDescriptor d = (SchedulableDescriptor) i.next();
                if (d.isDisplayableOnUI(target))
                    descriptors.add(d);
            }
            listBean = new ScheduledOperationsBean();
            listBean.setBeanName("ScheduledOperationsBean");
            list("");
            response.replace(SOURCE, "ScheduledOperationsPanel", listBean);
            return;
        }
        String action = (String) request.getData("ACTION");
        if (listBean.getBeanName().equals(request.getSource()))
            serviceList(action, response);
        else
            serviceNew(action, response);
    }

    private void serviceList(String action, PanelTaskletResponse response) throws TaskletException
    {
        if ("NewButton".equals(action))
        {
            int n = number(listBean.getScheduleSelection(), descriptors.size());
            if (n < 0 || !((SchedulableDescriptor) descriptors.get(n)).isSelectableOnUI(target))
            {
                update("ScheduleSelection \"" + listBean.getScheduleSelection() + "\" is no operation that can be scheduled", response);
                return;
            }
            chosen = (SchedulableDescriptor) descriptors.get(n);
            parametersTasklet = null;
            String className = chosen.getOperationParametersTasklet();
            if (className != null)
            {
                PanelTask task = new PanelTask(presentationTaskParms, className);
                Map initial = new HashMap();
                initial.put("REQUEST", "REQUEST_CREATE");
                initial.put("TARGET", target);
                initial.put("PARAMETERS", null);
                task.start(initial);
                parametersTasklet = (OperationParametersTasklet) task.getTasklet();
            }
            newBean = new NewScheduledOperationBean(chosen.getDescription().toString(), name(target));
            newBean.setBeanName("NewScheduledOperationBean");
            response.openModalChild(SOURCE, "NewScheduledOperationPanel", newBean);
        }
        else if ("CancelOperationButton".equals(action))
        {
            int n = number(listBean.getOperationSelection(), operations.size());
            if (n < 0)
                update("OperationSelection \"" + listBean.getOperationSelection() + "\" is no scheduled operation", response);
            else if (target.getScheduler().cancel((ScheduledOperation) operations.get(n)))
                update("operation " + (n + 1) + " cancelled", response);
            else
                update("operation " + (n + 1) + " has started already and is not cancelled", response);
        }
        else if ("Cancel".equals(action))
            response.terminate();
        else
            update("", response);
    }

    private void serviceNew(String action, PanelTaskletResponse response) throws TaskletException
    {
        if ("SaveButton".equals(action))
        {
            Date when;
            try
            {
                String time = newBean.getTime().trim();
                when = format(time.length() > 5 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm").parse(newBean.getDate().trim() + " " + time);
            }
            catch (ParseException | NullPointerException e)
            {
                Trace.trace(TRACE_ID, "Date \"" + newBean.getDate() + "\" Time \"" + newBean.getTime() + "\": not yyyy-MM-dd and HH:mm[:ss]");
                response.noAction();
                return;
            }
            Object parameters = null;
            if (parametersTasklet != null)
            {
                TaskActionEvent save = new TaskActionEvent(newBean, "SaveButton", "SaveButton");
                for (Iterator i = parametersTasklet.getOpenBeans().iterator(); i.hasNext(); )
                    ((PanelBean) i.next()).parentalAction(save, newBean);
                try
                {
                    parameters = parametersTasklet.getOperationParameters();
                }
                catch (IllegalStateException e)
                {
                    Trace.trace(TRACE_ID, "the operation's parameters are not set: " + e.getMessage());
                    response.noAction();
                    return;
                }
            }
            ScheduledOperation op = new ScheduledOperation(chosen.createSchedulable(target), target, parameters);
            target.getScheduler().schedule(op, when);
            closeNew();
            update("scheduled " + newBean.getOperation() + " for " + when + " with " + parameters, response);
        }
        else
        {
            closeNew();
            update("", response);
        }
    }

    /** Closes the date and time panel and the parameters panel; the list panel shows again. */
    private void closeNew()
    {
        newBean.dispose();
        if (parametersTasklet != null)
            for (Iterator i = parametersTasklet.getOpenBeans().iterator(); i.hasNext(); )
                ((PanelBean) i.next()).dispose();
        parametersTasklet = null;
    }

    private void update(String message, PanelTaskletResponse response)
    {
        list(message);
        Trace.trace(TRACE_ID, message, "operations of " + listBean.getTarget() + ": " + java.util.Arrays.asList(listBean.getOperations()));
        response.update(listBean.getBeanName(), listBean);
    }

    /** Fills the list panel's bean: the target's operations and the ones it can be given. */
    private void list(String message)
    {
        operations = new ArrayList();
        for (Iterator i = target.getScheduler().getScheduledOperations().iterator(); i.hasNext(); )
        {
            ScheduledOperation op = (ScheduledOperation) i.next();
            if (op.getOperationTarget() == target)
                operations.add(op);
        }
        String[] rows = new String[operations.size()];
        for (int i = 0; i < rows.length; i++)
        {
            ScheduledOperation op = (ScheduledOperation) operations.get(i);
            Schedulable s = op.getSchedulable();
            rows[i] = (i + 1) + ": " + (s.getDescriptor() == null ? s.getClass().getName() : s.getDescriptor().getDescription())
                + " at " + op.getScheduledTime() + ", " + STATES[op.getState()]
                + (op.getState() == ScheduledOperation.COMPLETE ? ", result " + op.getResult() : "")
                + (op.getState() == ScheduledOperation.FAILED ? ": " + op.getFailureMessage() : "");
        }
        String[] offered = new String[descriptors.size()];
        for (int i = 0; i < offered.length; i++)
            offered[i] = (i + 1) + ": " + ((SchedulableDescriptor) descriptors.get(i)).getDescription();
        listBean.setTarget(name(target));
        listBean.setOperations(rows);
        listBean.setSchedulables(offered);
        listBean.setMessage(message);
    }

    private static String name(OperationTarget target)
    {
        return target.getDisplayableName() == null ? String.valueOf(target) : target.getDisplayableName().toString();
    }

    private static SimpleDateFormat format(String pattern)
    {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setLenient(false);
        return f;
    }

    /** The 0-based index of the number typed (from 1), or -1 when it is none of 1..count. */
    private static int number(String typed, int count)
    {
        try
        {
            int n = Integer.parseInt(typed.trim());
            return n >= 1 && n <= count ? n - 1 : -1;
        }
        catch (NumberFormatException | NullPointerException e)
        {
            return -1;
        }
    }
}
