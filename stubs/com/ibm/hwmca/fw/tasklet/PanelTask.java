/*
 * Stand-in for the console framework's panel task, the client side of a UI task: it names the
 * tasklet (by class) that serves its panels, creates it, and start() runs it with the task's
 * presentation parameters. Listeners added see each response the tasklet gives. As a
 * presentation task started by the task launcher, its runTask() starts the tasklet.
 */
package com.ibm.hwmca.fw.tasklet;

import com.ibm.hwmca.fw.task.PresentationTask;
import com.ibm.hwmca.fw.task.PresentationTaskParms;

import java.util.ArrayList;
import java.util.List;

public class PanelTask extends PresentationTask
{
    private final String taskletClass;
    private final List<PanelTaskletResponseListener> listeners = new ArrayList<PanelTaskletResponseListener>();
    private PanelTasklet tasklet;
    private boolean implicitDisposeOnCommit;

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

    protected Object runTask()
    {
        start();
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
