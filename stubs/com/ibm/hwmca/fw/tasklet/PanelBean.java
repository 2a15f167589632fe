/*
 * Stand-in for the console framework's data bean behind a tasklet's panel. The tasklet that
 * opens the panel gives the bean its task manager (userTaskManager, the panel's element state)
 * and, for a panel mounted in a display area of a frame, the prefix of its element names. The
 * bean posts the user's actions to its tasklet with postTaskletRequest; prepare() is called
 * once the panel is loaded, before it shows.
 */
package com.ibm.hwmca.fw.tasklet;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

public class PanelBean implements DataBean, com.ibm.ui.framework.TaskActionListener, java.io.Serializable
{
    protected transient UserTaskManager userTaskManager;

    private transient PanelTasklet tasklet;
    private String beanName;
    private LocalizableText displayableBeanName;
    private String mountPrefix = "";
    private boolean disposed;

    public PanelBean()
    {
        beanName = getClass().getName();
    }

    /** Called by the tasklet that opens the bean's panel. */
    void attach(PanelTasklet tasklet, UserTaskManager taskManager, String mountPrefix)
    {
        this.tasklet = tasklet;
        this.userTaskManager = taskManager;
        this.mountPrefix = mountPrefix == null ? "" : mountPrefix;
        this.disposed = false;
    }

    PanelTasklet getTasklet() { return tasklet; }

    public UserTaskManager getUserTaskManager() { return userTaskManager; }

    /** Binds the bean to a task manager (of a panel the bean is moved to). */
    public void setUserTaskManager(UserTaskManager taskManager) { this.userTaskManager = taskManager; }

    public void setBeanName(String beanName) { this.beanName = beanName; }
    public String getBeanName() { return beanName; }

    /** The bean's name, made unique among the beans alive at one time. */
    protected String getUniqueBeanName()
    {
        return beanName + "@" + Integer.toHexString(System.identityHashCode(this));
    }

    public void setDisplayableBeanName(LocalizableText name) { displayableBeanName = name; }
    public LocalizableText getDisplayableBeanName() { return displayableBeanName; }

    /** Prefix of the element names of the bean's panel: "" for a panel of its own. */
    public String getMountPrefix() { return mountPrefix; }

    /** Called once the panel is loaded, before it shows. */
    public void prepare()
    {
    }

    /** Posts the request to the bean's tasklet, which services it. */
    public void postTaskletRequest(PanelTaskletRequest request)
    {
        if (request.getSource() == null)
            request.setSource(beanName);
        if (tasklet == null)
            throw new IllegalStateException("bean " + beanName + " belongs to no tasklet");
        tasklet.handleRequest(request);
    }

    /** An action (a button, a menu item) on the bean's panel. */
    public void panelAction(com.ibm.ui.framework.TaskActionEvent event) throws com.ibm.ui.framework.IllegalUserDataException
    {
    }

    /**
     * The actions of a tasklet's panel reach the bean's panelAction; on a panel a program shows on
     * its own, the listeners the program registered take them.
     */
    public void actionPerformed(com.ibm.ui.framework.TaskActionEvent event)
    {
        if (tasklet != null)
            panelAction(event);
    }

    /** Takes the data the tasklet's response hands the bean; without data of its own, reloads. */
    public void update(Object data)
    {
        load();
    }

    /**
     * Has the tasklet service the request at once and gives the data its response holds.
     * Throws TaskletTerminatingException when the tasklet has ended.
     */
    public java.util.Map getIncrementalData(PanelTaskletRequest request) throws TaskletTerminatingException
    {
        if (request.getSource() == null)
            request.setSource(beanName);
        if (tasklet == null)
            throw new IllegalStateException("bean " + beanName + " belongs to no tasklet");
        PanelTaskletResponse response = tasklet.handleRequest(request);
        if (response == null)
            throw new TaskletTerminatingException("tasklet " + tasklet.getClass().getName() + " has ended");
        return response.getResponseData();
    }

    /**
     * Hands an action on the bean's panel to the beans of the tasklet's other open panels (its
     * frame, the panels mounted in it): their parentalAction, as the toolkit does.
     */
    public void postParentalAction(com.ibm.ui.framework.TaskActionEvent event, PanelBean bean)
    {
        if (tasklet == null)
            throw new IllegalStateException("bean " + beanName + " belongs to no tasklet");
        tasklet.parentalAction(event, bean);
    }

    /** An action on another open panel of the tasklet, handed on by its bean. */
    public void parentalAction(com.ibm.ui.framework.TaskActionEvent event, PanelBean bean)
    {
    }

    /** Closes the bean's panel. */
    public void dispose()
    {
        disposed = true;
        if (userTaskManager != null)
            userTaskManager.dispose();
    }

    public boolean isDisposed() { return disposed; }

    public void load()
    {
    }

    public void save()
    {
    }

    public void verifyChanges()
    {
    }

    public Capabilities getCapabilities()
    {
        return null;
    }

    public String toString()
    {
        return beanName;
    }
}
