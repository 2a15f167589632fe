/*
 * Stand-in for the console framework's session of a user logged on to the console's web UI: the
 * table of live sessions by id, the session's user context, its attributes and listeners, the
 * tasks running in it, and its end (destroy), which takes it out of the table and tells its
 * listeners. The framework's log-on opens a session for the user context it signed on (open):
 * the session gets the next id and joins the table.
 */
package com.ibm.hwmca.fw.servlet.util;

import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.system.ClientUserContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HMCSession
{
    private static final Map<String, HMCSession> sessions = new HashMap<String, HMCSession>();
    private static int lastId;

    private String id;
    private ClientUserContext userContext;
    private final Map<String, Object> attributes = new HashMap<String, Object>();
    private final List<HMCSessionListener> listeners = new ArrayList<HMCSessionListener>();
    private final List<Object> runningTasks = new ArrayList<Object>();

    /** Opens a live session for the user context, as the framework's log-on does. */
    public static HMCSession open(ClientUserContext userContext)
    {
        HMCSession s = new HMCSession();
        s.userContext = userContext;
        synchronized (sessions)
        {
            s.id = String.valueOf(++lastId);
            sessions.put(s.id, s);
        }
        com.ibm.hwmca.ui.bonsai.servlet.ControllerServlet.buildUserTree(userContext);
        return s;
    }

    /** The live sessions. */
    public static Collection<HMCSession> getAllSessions()
    {
        synchronized (sessions)
        {
            return new ArrayList<HMCSession>(sessions.values());
        }
    }

    /** The live session of the id, or null. */
    public static HMCSession getHMCSession(String id)
    {
        synchronized (sessions)
        {
            return sessions.get(id);
        }
    }

    public ClientUserContext getUserContext()
    {
        return userContext;
    }

    public String getDisplayableSessionId()
    {
        return id;
    }

    /** The tasks running in this session. */
    public Collection getRunningTasks()
    {
        synchronized (runningTasks)
        {
            return new ArrayList<Object>(runningTasks);
        }
    }

    /** The running task of this session with the task id, or null. */
    public PanelModelTaskPortal getPanelModelTaskPortal(String taskId)
    {
        synchronized (runningTasks)
        {
            for (Object task : runningTasks)
                if (task instanceof PanelModelTaskPortal && ((PanelModelTaskPortal) task).getTaskId().equals(taskId))
                    return (PanelModelTaskPortal) task;
        }
        return null;
    }

    public Object getSessionAttribute(String name)
    {
        synchronized (attributes)
        {
            return attributes.get(name);
        }
    }

    public void setSessionAttribute(String name, Object value)
    {
        synchronized (attributes)
        {
            attributes.put(name, value);
        }
    }

    public void addHMCSessionListener(HMCSessionListener listener)
    {
        synchronized (listeners)
        {
            if (!listeners.contains(listener))
                listeners.add(listener);
        }
    }

    public void removeHMCSessionListener(HMCSessionListener listener)
    {
        synchronized (listeners)
        {
            listeners.remove(listener);
        }
    }

    /**
     * Ends the session for the given reason: it leaves the table of live sessions and, with
     * notify, its listeners are told of the disconnection.
     */
    public void destroy(int reason, boolean notify)
    {
        synchronized (sessions)
        {
            sessions.remove(id);
        }
        if (!notify)
            return;
        HMCSessionListener[] current;
        synchronized (listeners)
        {
            current = listeners.toArray(new HMCSessionListener[listeners.size()]);
        }
        for (HMCSessionListener l : current)
            l.sessionDisconnected(this);
    }
}
