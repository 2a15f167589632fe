/*
 * Stand-in for the console framework's panel tasklet, the server side of a UI task. The task
 * starts it with its presentation parameters and an initial request; each request (the
 * initial one, then those its panels' beans post) goes to service(), and the action the
 * response names is then carried out here: panels are opened on the panel toolkit's task
 * manager (beans loaded, then prepared), beans updated, panels disposed, the task handed to
 * another tasklet or ended. Message boxes and busy dialogs have no screen: they are written to
 * the framework trace, and a message box answers with the button its user types (see
 * TaskConnection), else with its default button (the given default, else the first button). Progress panels likewise go to the trace; ending one tells its
 * ended-listener at once. A tasklet ends when its last panel is disposed, unless it asked for
 * an explicit terminate.
 */
package com.ibm.hwmca.fw.tasklet;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.ProgressEndEvent;
import com.ibm.hwmca.fw.task.ProgressEndedListener;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.task.ProgressUpdateEvent;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PanelTasklet
{
    protected PresentationTaskParms presentationTaskParms;

    private PanelTask task;
    private PanelTasklet parent;
    private Object startData;
    private final List<PanelBean> openBeans = new ArrayList<PanelBean>();
    private boolean terminated;
    private LocalizableText busyTitle;
    private final Map context = new HashMap();
    private final Map<String, ProgressStartEvent> progress = new HashMap<String, ProgressStartEvent>();
    private boolean explicitTerminate;
    /** For a tasklet filling a display area of another's panel: that panel's task manager. */
    private UserTaskManager mountedIn;
    /** The tasklets filling display areas of this tasklet's panels. */
    private final List<PanelTasklet> delegates = new ArrayList<PanelTasklet>();
    /** The user context of the client the tasklet was started for. */
    protected com.ibm.hwmca.fw.task.UserContext clientInformation;

    public PanelTasklet()
    {
    }

    /** Starts the tasklet for a task: its parameters, start data, then the initial request. */
    void start(PanelTask task, PanelTasklet parent, PresentationTaskParms parms, Object data)
    {
        start(task, parent, parms, data, null);
    }

    /** As start(), with data put in the initial request. */
    void start(PanelTask task, PanelTasklet parent, PresentationTaskParms parms, Object data, Map initialData)
    {
        this.task = task;
        this.parent = parent;
        this.presentationTaskParms = parms;
        this.startData = data;
        this.clientInformation = com.ibm.hwmca.fw.task.UserContext.getCurrentUserContext();
        try
        {
            init(data);
        }
        catch (TaskletException e)
        {
            failed(e);
            return;
        }
        PanelTaskletRequest initial = PanelTaskletRequest.initialRequest();
        if (initialData != null)
            initial.getDataMap().putAll(initialData);
        handleRequest(initial);
    }

    public PresentationTaskParms getPresentationTaskParms() { return presentationTaskParms; }

    /** The tasklet that redirected to this one, or null. */
    public PanelTasklet getParent() { return parent; }

    /** The data the tasklet was started (redirected) with. */
    public Object getRedirectData() { return startData; }

    public boolean isTerminated() { return terminated; }

    /** The user context of the client the tasklet was started for. */
    public com.ibm.hwmca.fw.task.UserContext getClientInformation() { return clientInformation; }

    /** Called when the tasklet starts, before its initial request. */
    public void init() throws TaskletException
    {
    }

    /** Called when the tasklet starts, with the data it is started (redirected) with: init(). */
    public void init(Object data) throws TaskletException
    {
        init();
    }

    /** Called when the tasklet ends. */
    public void destroy()
    {
    }

    /** Services the request, then carries out the response. */
    public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
    {
        response.noAction();
    }

    /** Services the request and carries out its response; gives the response, or null once terminated. */
    synchronized PanelTaskletResponse handleRequest(PanelTaskletRequest request)
    {
        if (terminated)
            return null;
        PanelTaskletResponse response = new PanelTaskletResponse();
        request.setContext(context);
        response.setContext(context);
        try
        {
            service(request, response);
        }
        catch (TaskletException e)
        {
            failed(e);
            return null;
        }
        if (task != null)
            task.responseGiven(response);
        for (PanelTaskletResponse.Action a : response.getActions())
            perform(a);
        return response;
    }

    private void perform(PanelTaskletResponse.Action a)
    {
        Object[] args = a.args;
        switch (a.kind)
        {
            case PanelTaskletResponse.OPEN_MODAL_CHILD:
            case PanelTaskletResponse.REPLACE:
                if (a.kind == PanelTaskletResponse.REPLACE)
                    closeAll();
                if (args.length > 0)
                    open((DisplayAreaDescriptor) args[0], args.length > 1 ? (DisplayAreaDescriptor[]) args[1] : null,
                        a.kind == PanelTaskletResponse.REPLACE);
                break;
            case PanelTaskletResponse.UPDATE:
                for (PanelBean b : new ArrayList<PanelBean>(openBeans))
                    if (args.length == 0 || args[0] == null || args[0].equals(b.getBeanName()))
                    {
                        if (args.length > 1 && args[1] != null)
                            b.update(args[1]);
                        else
                            b.load();
                        Trace.trace("PANEL   ", b.getBeanName() + " updated", UserTaskManager.describe(b) + "\n" + b.getUserTaskManager());
                    }
                break;
            case PanelTaskletResponse.REDIRECT:
            {
                PresentationTaskParms parms = args[2] != null ? (PresentationTaskParms) args[2] : presentationTaskParms;
                if (!((Boolean) args[4]).booleanValue())
                    closeAll();
                PanelTasklet next = create((String) args[0]);
                next.start(task, this, parms, args[1], args[3] instanceof Map ? (Map) args[3] : null);
                break;
            }
            case PanelTaskletResponse.DISPOSE:
                if (args.length == 0)
                    closeAll();
                else
                    for (PanelBean b : new ArrayList<PanelBean>(openBeans))
                        if (b == args[0] || b.getBeanName().equals(args[0]))
                        {
                            b.dispose();
                            openBeans.remove(b);
                        }
                if (openBeans.isEmpty() && !explicitTerminate)
                    terminate();
                break;
            case PanelTaskletResponse.TERMINATE:
                terminate();
                break;
            default:
                break;
        }
    }

    /** The beans of the panels the tasklet has open (the framework's frame reaches them). */
    public List<PanelBean> getOpenBeans()
    {
        return new ArrayList<PanelBean>(openBeans);
    }

    /**
     * Opens a frame and the areas mounted in it. A tasklet that fills a display area of another's
     * panel mounts its own panel (not a modal child) there, its elements prefixed by its name.
     */
    private void open(DisplayAreaDescriptor frame, DisplayAreaDescriptor[] areas, boolean replace)
    {
        int from = openBeans.size();
        boolean tab = replace && mountedIn != null;
        UserTaskManager frameManager = mount(frame, tab ? mountedIn : null, tab ? name(frame) + "." : null);
        if (areas != null)
            for (int i = 0; i < areas.length; i++)
                mount(areas[i], frameManager, areas[i].getMountPoint() == null ? null : areas[i].getName() + ".");
        if (task != null && openBeans.size() > from)
            task.opened(new ArrayList<PanelBean>(openBeans.subList(from, openBeans.size())));
    }

    private UserTaskManager mount(DisplayAreaDescriptor area, UserTaskManager parentManager, String prefix)
    {
        if (area instanceof DisplayAreaDescriptorDelegate)
        {
            DisplayAreaDescriptorDelegate d = (DisplayAreaDescriptorDelegate) area;
            PanelTasklet delegate = create(d.getTaskletClass());
            delegate.mountedIn = parentManager;
            delegates.add(delegate);
            delegate.start(task, this, presentationTaskParms, d.getData());
            return parentManager;
        }
        DisplayAreaDescriptorData d = (DisplayAreaDescriptorData) area;
        DataBean bean = d.getBean();
        try
        {
            UserTaskManager m = new UserTaskManager(d.getPanelId(), null,
                d.getTitle() == null ? d.getPanelId() : d.getTitle().toString(),
                bean == null ? new DataBean[0] : new DataBean[] {bean}, null, parentManager, null);
            if (bean instanceof PanelBean)
            {
                ((PanelBean) bean).attach(this, m, prefix);
                openBeans.add((PanelBean) bean);
            }
            // The framework shows its panels itself: the toolkit's invoke (a panel shown on its own) is not called.
            if (bean != null)
                bean.load();
            if (bean instanceof PanelBean)
                ((PanelBean) bean).prepare();
            Trace.trace("PANEL   ", d.getPanelId() + " of " + d.getSource() + (prefix == null ? "" : " (mounted: its elements "
                + prefix + "NAME)"), UserTaskManager.describe(bean) + "\n" + m);
            return m;
        }
        catch (TaskManagerException e)
        {
            Trace.trace("TASKLET ", "panel " + d.getPanelId() + " of " + d.getSource(), e);
            return parentManager;
        }
    }

    private static String name(DisplayAreaDescriptor area)
    {
        return area.getName() != null || !(area instanceof DisplayAreaDescriptorData) ? area.getName()
            : ((DisplayAreaDescriptorData) area).getPanelId();
    }

    private PanelTasklet create(String className)
    {
        try
        {
            return (PanelTasklet) Class.forName(className).getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalArgumentException("no tasklet " + className, e);
        }
    }

    private void closeAll()
    {
        for (PanelBean b : openBeans)
            b.dispose();
        openBeans.clear();
    }

    /** The tasklet failed: traced, it ends, and with it its task, which fails (PanelTask). */
    private void failed(TaskletException e)
    {
        Trace.trace("TASKLET ", getClass().getName(), e);
        if (task != null)
            task.failed(e);
        terminate();
    }

    /** Ends the tasklet, the tasklets filling its display areas and the tasklet it was started by. */
    private void terminate()
    {
        closeAll();
        if (terminated)
            return;
        destroy();
        terminated = true;
        for (PanelTasklet d : delegates)
            d.terminate();
        if (parent != null)
            parent.terminate();
    }

    /** Posts a request to this tasklet as the named bean (source) would. */
    public void postRequest(String source, PanelTaskletRequest request) throws TaskletException
    {
        request.setSource(source);
        handleRequest(request);
    }

    /** Hands an action on the bean's panel to the tasklet's other open panels' beans and its tabs'. */
    void parentalAction(com.ibm.ui.framework.TaskActionEvent event, PanelBean bean)
    {
        for (PanelBean b : new ArrayList<PanelBean>(openBeans))
            if (b != bean)
                b.parentalAction(event, bean);
        for (PanelTasklet d : new ArrayList<PanelTasklet>(delegates))
            d.parentalAction(event, bean);
    }

    /** Whether the tasklet stays after its last panel is disposed, until it terminates itself. */
    public void setExplicitTerminate(boolean explicit) { explicitTerminate = explicit; }

    public void logException(Throwable e)
    {
        Trace.trace("TASKLET ", getClass().getName(), e);
    }

    // ---------------------------------------------------------------- progress

    public void startProgress(ProgressStartEvent event) throws TaskletException
    {
        synchronized (progress)
        {
            progress.put(event.getProgressId(), event);
        }
        Trace.trace("PROGRESS", event.getTitle() == null ? event.getProgressId() : event.getTitle().toString(), event.getText());
    }

    public void updateProgress(ProgressUpdateEvent event) throws TaskletException
    {
        Trace.trace("PROGRESS", event.getProgressId(), event.getProgressData());
    }

    /** Ends the progress panel and tells its ended-listener. */
    public void endProgress(ProgressEndEvent event) throws TaskletException
    {
        ProgressStartEvent start;
        synchronized (progress)
        {
            start = progress.remove(event.getProgressId());
        }
        Trace.trace("PROGRESS", event.getProgressId(), "ended");
        ProgressEndedListener l = start == null ? null : start.getProgressEndedListener();
        if (l != null)
            l.progressEnded(event.getProgressId());
    }

    // ---------------------------------------------------------------- messages

    public LocalizableText showMessageBox(boolean modal, LocalizableText title, MessageText message)
        throws TaskletException
    {
        return showMessageBox(modal, title, new MessageText[] {message}, null, null, null, null);
    }

    public LocalizableText showMessageBox(boolean modal, LocalizableText title, MessageText message, MsgType type,
                                          LocalizableText[] buttons) throws TaskletException
    {
        return showMessageBox(modal, title, new MessageText[] {message}, null, type, buttons, null);
    }

    public LocalizableText showMessageBox(boolean modal, LocalizableText title, MessageText[] messages, MsgType type,
                                          LocalizableText[] buttons) throws TaskletException
    {
        return showMessageBox(modal, title, messages, null, type, buttons, null);
    }

    public LocalizableText showMessageBox(boolean modal, LocalizableText title, MessageText message, String headerId,
                                          MsgType type, LocalizableText[] buttons) throws TaskletException
    {
        return showMessageBox(modal, title, new MessageText[] {message}, headerId, type, buttons, null);
    }

    public LocalizableText showMessageBox(boolean modal, LocalizableText title, MessageText[] messages, String headerId,
                                          MsgType type, LocalizableText[] buttons) throws TaskletException
    {
        return showMessageBox(modal, title, messages, headerId, type, buttons, null);
    }

    public LocalizableText showMessageBox(boolean modal, LocalizableText title, MessageText message, String headerId,
                                          MsgType type, LocalizableText[] buttons, LocalizableText defaultButton)
        throws TaskletException
    {
        return showMessageBox(modal, title, new MessageText[] {message}, headerId, type, buttons, defaultButton);
    }

    /** As showMessageBox with a default button, the default given as an index into the buttons. */
    public LocalizableText showMessageBox(boolean modal, LocalizableText title, MessageText message, String headerId,
                                          MsgType type, LocalizableText[] buttons, int defaultButton)
        throws TaskletException
    {
        return showMessageBox(modal, title, new MessageText[] {message}, headerId, type, buttons,
            buttons != null && defaultButton >= 0 && defaultButton < buttons.length ? buttons[defaultButton] : null);
    }

    /** Writes the messages to the trace and answers with the button the user picks, else the default one. */
    public LocalizableText showMessageBox(boolean modal, LocalizableText title, MessageText[] messages, String headerId,
                                          MsgType type, LocalizableText[] buttons, LocalizableText defaultButton)
        throws TaskletException
    {
        StringBuilder sb = new StringBuilder();
        sb.append(title == null ? "" : title.toString());
        if (headerId != null)
            sb.append(" [").append(headerId.trim()).append(']');
        if (messages != null)
            for (int i = 0; i < messages.length; i++)
                if (messages[i] != null)
                    sb.append(i == 0 ? ": " : " / ").append(messages[i].getMsgText());
        Trace.trace("MSGBOX  ", type == null ? "" : type.toString(), sb.toString());
        if (defaultButton == null && buttons != null && buttons.length > 0)
            defaultButton = buttons[0];
        return com.ibm.hwmca.fw.task.TaskConnection.answer(buttons, defaultButton);
    }

    public void showBusyDialog(LocalizableText title, LocalizableText text) throws TaskletException
    {
        busyTitle = title;
        Trace.trace("BUSY    ", title == null ? "" : title.toString(), text);
    }

    public void destroyBusyDialog() throws TaskletException
    {
        if (busyTitle != null)
            Trace.trace("BUSY    ", busyTitle.toString(), "done");
        busyTitle = null;
    }
}
