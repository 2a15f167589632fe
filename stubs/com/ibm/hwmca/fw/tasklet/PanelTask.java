/*
 * Stand-in for the console framework's panel task, the client side of a UI task: it names the
 * tasklet (by class) that serves its panels, creates it, and start() runs it with the task's
 * presentation parameters. Listeners added see each response the tasklet gives. As a
 * presentation task started by the task launcher, its runTask() starts the tasklet and then
 * hands the user's input to its panels.
 */
package com.ibm.hwmca.fw.tasklet;

import com.ibm.hwmca.fw.task.PresentationTask;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.TaskConnection;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.List;

public class PanelTask extends PresentationTask
{
    private final String taskletClass;
    private final List<List<PanelBean>> panels = new ArrayList<List<PanelBean>>();
    /** The task whose runTask hands the user's input to its panels on this thread. */
    private static final ThreadLocal<PanelTask> reading = new ThreadLocal<PanelTask>();
    /** Panels of other tasks started during the user's input: mounted in the open panel. */
    private final List<PanelBean> mounted = new ArrayList<PanelBean>();
    private final List<PanelTaskletResponseListener> listeners = new ArrayList<PanelTaskletResponseListener>();
    private PanelTasklet tasklet;
    private boolean implicitDisposeOnCommit;
    /** The failure that ended a tasklet of the task, or null. */
    private TaskletException failure;

    public PanelTask(PresentationTaskParms parms, String taskletClass) throws TaskletException
    {
        super(parms);
        this.taskletClass = taskletClass;
        try
        {
            tasklet = (PanelTasklet) Class.forName(taskletClass).getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            throw new TaskletException("cannot create tasklet " + taskletClass, e);
        }
        catch (ClassCastException e)
        {
            throw new TaskletException(taskletClass + " is no panel tasklet");
        }
    }

    /** Runs the tasklet: its initial request. */
    public void start()
    {
        tasklet.start(this, null, parms, null);
    }

    /**
     * Starts the tasklet; with a user attached (TaskConnection), the user's lines then go to the
     * panel opened last, while one is open: NAME=VALUE sets that element (the property of a bean
     * of the panel, a list as comma-separated values; the toolkit tells the element's listeners,
     * see UserTaskManager.typed), a NAME alone is the user's action on that element (neither
     * is taken by an element disabled or hidden); a NAME with the prefix of a panel mounted in
     * it goes to that panel. The panels of another task started meanwhile (an operation's
     * parameters tasklet) are mounted in the open panel. At the end of input the open
     * panel is cancelled (closed) and the task ends. A tasklet that fails (a TaskletException
     * while it starts or serves a request) ends the task, which fails with it.
     */
    protected Object runTask() throws TaskletException
    {
        start();
        TaskConnection user = TaskConnection.current();
        reading.set(this);
        for (List<PanelBean> panel; user != null && !tasklet.isTerminated() && (panel = openPanel()) != null;)
        {
            String line = user.readLine();
            if (line == null)
            {
                PanelTaskletRequest cancel = new PanelTaskletRequest();
                cancel.setCanceled();
                panel.get(0).postTaskletRequest(cancel);
                break;
            }
            try
            {
                input(panel, line.trim());
            }
            catch (IllegalUserDataException e)
            {
                Trace.trace("INPUT   ", "refused: " + e.getMessage()
                    + (e.getFailingElement() == null ? "" : " (" + e.getFailingElement() + ")"));
            }
            catch (RuntimeException e)
            {
                Trace.trace("INPUT   ", line, e);
            }
        }
        synchronized (this)
        {
            if (failure != null)
                throw failure;
        }
        return null;
    }

    /** A tasklet of the task failed. */
    synchronized void failed(TaskletException e)
    {
        if (failure == null)
            failure = e;
    }

    private static void input(List<PanelBean> panel, String line)
    {
        int eq = line.indexOf('=');
        String name = (eq < 0 ? line : line.substring(0, eq)).trim();
        PanelBean on = panel.get(0);
        for (PanelBean b : panel)
            if (name.startsWith(b.getMountPrefix()) && b.getMountPrefix().length() > on.getMountPrefix().length())
                on = b;
        if (eq < 0)
        {
            if (on.getUserTaskManager().isOff(name))
                Trace.trace("INPUT   ", name + " is off (disabled or hidden)");
            else
                on.getUserTaskManager().fireAction(name);
            return;
        }
        String value = line.substring(eq + 1);
        // the bean that takes the value: the one the name's prefix names first, else another of the panel
        List<PanelBean> beans = new ArrayList<PanelBean>(panel);
        beans.remove(on);
        beans.add(0, on);
        PanelBean taker = null;
        String property = name;
        for (int i = 0; i < beans.size() && taker == null; i++)
        {
            PanelBean b = beans.get(i);
            property = name.startsWith(b.getMountPrefix()) ? name.substring(b.getMountPrefix().length()) : name;
            if (UserTaskManager.setter(b, property) != null)
                taker = b;
        }
        if (taker == null ? on.getUserTaskManager().isOff(name)
            : taker.getUserTaskManager().isOff(taker.getMountPrefix() + property))
        {
            Trace.trace("INPUT   ", name + " is off (disabled or hidden)");
            return;
        }
        on.getUserTaskManager().setValue(name, value);
        if (taker == null)
            Trace.trace("INPUT   ", name + " is no property of the panel's beans: only the element's value is set");
        else
            UserTaskManager.setProperty(taker, property, value);
        on.getUserTaskManager().typed(name, value);
    }

    /**
     * A panel (a frame with the panels mounted in it) a tasklet of the task opened. Panels mounted
     * in a frame another tasklet of the task opened (its tabs) join that frame's panel, the
     * frame's own bean first.
     */
    synchronized void opened(List<PanelBean> beans)
    {
        PanelTask input = reading.get();
        if (input != null && input != this)
        {
            input.mounted.addAll(beans);
            return;
        }
        for (int i = 0; i < panels.size(); i++)
            if (frame(panels.get(i).get(0)) == frame(beans.get(0)))
            {
                List<PanelBean> panel = panels.remove(i);
                panel.addAll(beans);
                panel.sort((a, b) -> Boolean.compare(a.getMountPrefix().length() > 0, b.getMountPrefix().length() > 0));
                beans = panel;
                break;
            }
        panels.add(beans);
    }

    /** The task manager of the frame a bean's panel is mounted in (its own for a frame). */
    private static Object frame(PanelBean bean)
    {
        UserTaskManager m = bean.getUserTaskManager();
        while (m != null && m.getParent() != null)
            m = m.getParent();
        return m == null ? bean : m;
    }

    /** The beans of the panel opened last that is still open, or null. */
    private synchronized List<PanelBean> openPanel()
    {
        for (int i = panels.size() - 1; i >= 0; i--)
        {
            List<PanelBean> open = new ArrayList<PanelBean>();
            for (PanelBean b : panels.get(i))
                if (!b.isDisposed())
                    open.add(b);
            if (!open.isEmpty())
            {
                for (PanelBean b : mounted)
                    if (!b.isDisposed())
                        open.add(b);
                return open;
            }
            panels.remove(i);
        }
        return null;
    }

    /** Runs the tasklet with the data put in its initial request. */
    public void start(java.util.Map initialRequestData)
    {
        tasklet.start(this, null, parms, null, initialRequestData);
    }

    public PresentationTaskParms getPresentationTaskParms() { return parms; }
    public String getTaskletClassName() { return taskletClass; }
    public PanelTasklet getTasklet() { return tasklet; }

    public void addListener(PanelTaskletResponseListener listener)
    {
        listeners.add(listener);
    }

    /** Whether the task's panels close by themselves when the tasklet commits. */
    public void setEnableImplicitDisposeOnCommit(boolean on) { implicitDisposeOnCommit = on; }
    public boolean isEnableImplicitDisposeOnCommit() { return implicitDisposeOnCommit; }

    void responseGiven(PanelTaskletResponse response)
    {
        for (PanelTaskletResponseListener l : new ArrayList<PanelTaskletResponseListener>(listeners))
            l.response(this, response);
    }
}
