package com.ibm.hmc.ui.profile.profileProperties;

import com.ibm.hmc.ui.common.vio.VIOTasklet;
import com.ibm.hsc.client.PIVirtualSlotDataBean;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This class provides methods for handling the redirected data.
 * <p>
 * Extend panel task-lets with this class when they need to handle any
 * redirected data. A call to saveRedirectedData stores the redirected data
 * for later access. A call to disposeOrRedirect should be used when
 * response.dispose would otherwise have been called.
 */
public abstract class RedirectVioPanelTasklet extends VIOTasklet {

    // the class name of the tasklet instance
    private String usingClassName = null;

    // any redirected data
    private Map redirectedData = null;

    /** Sets up a new <code>RedirectVioPanelTasklet</code>. */
    public RedirectVioPanelTasklet() {
        super("No title");
        // Records the caller's class name; frame 1 is the subclass constructor.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length > 1) {
            usingClassName = stack[1].getClassName();
        }
    }

    /**
     * Sets up a new <code>RedirectVioPanelTasklet</code>.
     * 
     * @param title
     *            The title for the tasklet.
     */
    public RedirectVioPanelTasklet(String title) {
        super(title);
        // Frame 0 is this constructor and frame 1 is whoever called it, normally the subclass
        // constructor, so the subclass name is what disposeOrRedirect compares against "source".
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length > 1) {
            usingClassName = stack[1].getClassName();
        }
    }

    /**
     * Retrieves the redirected data and stores it for access using
     * setRedirectedDataElement and getRedirectedDataElement.
     * <p>
     * If the redirect data is a <code>Map</code> it is used as is; otherwise
     * a new map is created holding the presentation task parameters under
     * the key "PresentationTaskParms".
     * 
     * @throws TaskletException
     *             if the storing of redirect data fails
     */
    protected void saveRedirectedData(PanelTaskletResponse response) throws TaskletException {

        Object redirData = getRedirectData();

        // A Map from the redirect source is kept by reference, so later setRedirectedDataElement
        // calls write into the caller's map and travel back on redirect.
        if (redirData instanceof Map) {
            redirectedData = (Map) redirData;
        } else {
            redirectedData = new HashMap();
            PresentationTaskParms taskParms = getPresentationTaskParms();
            redirectedData.put("PresentationTaskParms", taskParms);
        }

    }

    /**
     * This method will return PresentationTaskParms from the redirected data.
     * 
     * If redirected data hasn't be saved then call to {@link #saveRedirectedData(PanelTaskletResponse)}
     * is made.
     * It saves both redirection data and returns PresentationTaskParms.
     * 
     * 
     * @return PresentationTaskParms from redirected data or <code>null</code>
     */
    protected PresentationTaskParms retrievePresentationTaskParms(PanelTaskletResponse response)
            throws TaskletException {
        // Saving happens lazily, at most once per instance while redirectedData stays set.
        if (redirectedData == null) {
            // save the redirection data
            saveRedirectedData(response);
        }

        PresentationTaskParms taskParms = null;

        if (redirectedData != null) {
            // Returns null if a Map was redirected in without this key.
            taskParms = (PresentationTaskParms) redirectedData.get("PresentationTaskParms");
        }

        return taskParms;
    }

    /**
     * This method redirects back to the redirect source panel if that source
     * is a different class than this panel. Otherwise it disposes the panel.
     * Implementations may override this method to determine if the redirect
     * source is appropriate, and call this method only if they also need the
     * functionality in the base method.
     * 
     * @throws TaskletException
     *             if redirection fails
     */
    protected void disposeOrRedirect(PanelTaskletResponse response) throws TaskletException {

        boolean returnToCaller = true;

        // With no saved data, or no "source" entry, or a source equal to this class, the panel is
        // disposed instead of redirected.
        if (redirectedData != null) {
            String sourceID = (String) redirectedData.get("source");
            returnToCaller = (sourceID == null) || (sourceID.equals(usingClassName));
        }

        if (returnToCaller) {
            response.dispose();
        } else {
            // Only reached when redirectedData is non-null and "source" names another class, so
            // the cast and lookup repeat the check above.
            response.redirect((String) redirectedData.get("source"), redirectedData);
        }

    }

    /**
     * Stores an element into redirected data after it was copied to the
     * internal reference. This method is an accessor for redirected data.
     * <p>
     * This call has no effect before a call to saveRedirectedData.
     * 
     * @param key
     *            key of element
     * 
     * @param element
     *            element to be set
     */
    protected void setRedirectedDataElement(Object key, Object element) {
        if (redirectedData != null) {
            redirectedData.put(key, element);
        }
    }

    /**
     * Retrieves an element from redirected data after it was copied to the
     * internal reference. This method is an accessor for redirected data.
     * <p>
     * This call returns <code>null</code> before a call to saveRedirectedData.
     * 
     * @param key
     *            key of element
     */
    protected Object getRedirectedDataElement(Object key) {

        Object data = null;

        if (redirectedData != null) {
            data = redirectedData.get(key);
        }
        return data;
    }

    protected Object getRedirectedData() {
        return redirectedData;
    }

    protected Map convertToMap(List slots) {
        Map ret = new HashMap();
        for (Iterator iter = slots.iterator(); iter.hasNext();) {
            PIVirtualSlotDataBean bean = (PIVirtualSlotDataBean) iter.next();
            // Keys are slot numbers; a later bean with the same slot number replaces an earlier
            // one, so duplicates are dropped.
            ret.put(bean.getSlotNumber(), bean);
        }
        return ret;
    }

    protected List convertToList(Map slots) {
        List ret = new LinkedList();
        // Order follows the HashMap iteration, not the original list order.
        ret.addAll(slots.values());
        return ret;
    }

}
