/*
 * Stand-in for the console framework's answer of a tasklet to one request: what to do with its
 * panels next. One action is set per response (unless multiple-response mode is on): open a
 * modal child panel, replace the current one, update beans, redirect to another tasklet,
 * dispose a panel, terminate the task, or no action (a second "no action" changes nothing). The tasklet carries the action out after
 * service() returns (PanelTasklet.handleRequest).
 */
package com.ibm.hwmca.fw.tasklet;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.ui.framework.DataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PanelTaskletResponse implements java.io.Serializable
{
    public static final int NO_ACTION = 0;
    public static final int OPEN_MODAL_CHILD = 1;
    public static final int REPLACE = 2;
    public static final int UPDATE = 3;
    public static final int REDIRECT = 4;
    public static final int DISPOSE = 5;
    public static final int TERMINATE = 6;

    /** One action with its arguments. */
    static final class Action
    {
        final int kind;
        final Object[] args;

        Action(int kind, Object[] args)
        {
            this.kind = kind;
            this.args = args;
        }
    }

    private final List<Action> actions = new ArrayList<Action>();
    private final Map data = new HashMap();
    private boolean multiple;
    private Map context = new HashMap();

    private void set(int kind, Object... args)
    {
        if (!multiple && !actions.isEmpty())
            throw new IllegalStateException("the response is already set");
        actions.add(new Action(kind, args));
    }

    List<Action> getActions() { return actions; }

    /** Lets one response carry several actions, done in order. */
    public void setMultipleResponseMode() { multiple = true; }

    public boolean isResponseSet() { return !actions.isEmpty(); }

    public void noAction()
    {
        if (actions.size() != 1 || actions.get(0).kind != NO_ACTION)
            set(NO_ACTION);
    }

    /** Opens the panel of an AUIML source as a modal child, backed by the bean. */
    public void openModalChild(String source, String panelId, DataBean bean)
    {
        set(OPEN_MODAL_CHILD, new DisplayAreaDescriptorData(source, panelId, bean, null, panelId));
    }

    /** Opens a frame and the display areas mounted in it. */
    public void openModalChild(DisplayAreaDescriptor frame, DisplayAreaDescriptor[] areas)
    {
        set(OPEN_MODAL_CHILD, frame, areas);
    }

    public void openModalChild(DisplayAreaDescriptor frame)
    {
        openModalChild(frame, null);
    }

    /** Opens the tasklet's panel again as it was. */
    public void openModalChild()
    {
        set(OPEN_MODAL_CHILD);
    }

    /** Replaces the current panel with the panel of an AUIML source, backed by the bean. */
    public void replace(String source, String panelId, DataBean bean)
    {
        set(REPLACE, new DisplayAreaDescriptorData(source, panelId, bean, null, panelId));
    }

    public void replace(DisplayAreaDescriptor frame, DisplayAreaDescriptor[] areas)
    {
        set(REPLACE, frame, areas);
    }

    public void replace()
    {
        set(REPLACE);
    }

    /** Has the open panels reload their beans. */
    public void update()
    {
        set(UPDATE);
    }

    public void update(Object data)
    {
        set(UPDATE, null, data);
    }

    /** Updates the named bean with the data. */
    public void update(String beanName, Object data)
    {
        set(UPDATE, beanName, data);
    }

    /** Hands the task over to another tasklet, started with the data. */
    public void redirect(String taskletClass, Object data)
    {
        redirect(taskletClass, data, null, null, false);
    }

    public void redirect(String taskletClass, Object data, PresentationTaskParms parms, Object auxiliary)
    {
        redirect(taskletClass, data, parms, auxiliary, false);
    }

    public void redirect(String taskletClass, Object data, PresentationTaskParms parms, Object auxiliary, boolean keepPanels)
    {
        set(REDIRECT, taskletClass, data, parms, auxiliary, Boolean.valueOf(keepPanels));
    }

    /** Closes the tasklet's panels. */
    public void dispose()
    {
        set(DISPOSE);
    }

    /** Closes one panel: given by its bean or the bean's name. */
    public void dispose(Object bean)
    {
        set(DISPOSE, bean);
    }

    /** Ends the task: all its panels close. */
    public void terminate()
    {
        set(TERMINATE);
    }

    public void setData(String key, Object value) { data.put(key, value); }
    public Object getData(String key) { return data.get(key); }
    public Map getResponseData() { return data; }

    /** The tasklet's context: data kept across its requests and responses. */
    public Map getContext() { return context; }
    void setContext(Map context) { this.context = context; }
}
