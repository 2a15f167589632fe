/*
 * Stand-in for the console framework's request that a panel (its data bean) posts to its
 * tasklet: named data, the source that posted it, and whether the panel was cancelled or
 * disposed. The first request a tasklet gets (before any panel is open) is the initial request.
 */
package com.ibm.hwmca.fw.tasklet;

import java.util.HashMap;
import java.util.Map;

public class PanelTaskletRequest implements java.io.Serializable
{
    private static long next;

    private final String id;
    private final Map data = new HashMap();
    private Object source;
    private boolean initial;
    private boolean disposed;
    private boolean canceled;
    private boolean quiet;
    private Map context = new HashMap();

    public PanelTaskletRequest()
    {
        this(null);
    }

    public PanelTaskletRequest(String id)
    {
        synchronized (PanelTaskletRequest.class)
        {
            this.id = id != null ? id : "request" + (++next);
        }
    }

    /** The request a tasklet starts with. */
    static PanelTaskletRequest initialRequest()
    {
        PanelTaskletRequest r = new PanelTaskletRequest();
        r.initial = true;
        return r;
    }

    public String getId() { return id; }

    public void setData(String key, Object value) { data.put(key, value); }
    public Object getData(String key) { return data.get(key); }
    public Map getDataMap() { return data; }

    public void setSource(Object source) { this.source = source; }
    public Object getSource() { return source; }

    public boolean isInitialRequest() { return initial; }

    /** The tasklet's context: data kept across its requests and responses. */
    public Map getContext() { return context; }
    void setContext(Map context) { this.context = context; }

    /** Requests are serviced in the thread that posts them. */
    public boolean isSynchronous() { return true; }

    public void setDisposed() { disposed = true; }
    public boolean isDisposed() { return disposed; }

    public void setCanceled() { canceled = true; }
    public boolean isCanceled() { return canceled; }

    /** A quiet request shows no busy indication while the tasklet works on it. */
    public void setQuiet(boolean quiet) { this.quiet = quiet; }
    public boolean isQuiet() { return quiet; }

    public String toString()
    {
        return "PanelTaskletRequest[" + id + (initial ? ", initial" : "") + (disposed ? ", disposed" : "")
            + (canceled ? ", canceled" : "") + ", source " + source + ", " + data + "]";
    }
}
