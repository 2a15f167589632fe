package com.ibm.hmc.ui.profile.profileUtils;

import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;

import java.util.HashMap;
import java.util.Map;

/**
 * This class provides methods for handling the redirected data.
 * <p>
 * Extend panel task-lets with this class when they need to handle any
 * redirected data. A call to saveRedirectedData stores the redirected data
 * for later access. A call to disposeOrRedirect should be used when
 * response.dispose would otherwise have been called.
 */
public abstract class RedirectPanelTasklet extends LoggingEnabledTasklet {

    // the class name of the tasklet instance
    private String usingClassName = null;

    // any redirected data
    private Map<String, Object> redirectedData = null;

    /** Sets up a new <code>RedirectPanelTasklet</code>. */
    public RedirectPanelTasklet() {
        // Frame 1 is the calling constructor, so usingClassName is the subclass for direct
        // subclasses only; deeper hierarchies record the intermediate class.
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

        if (redirData instanceof Map) {
            // Unchecked cast: a redirected map with non-String keys is accepted and kept as is.
            redirectedData = (Map) redirData;
        } else {
            redirectedData = new HashMap<String, Object>();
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

        if (redirectedData != null) {
            String sourceID = (String) redirectedData.get("source");
            // With no saved data, or no "source" entry, or a source equal to this class, the panel
            // is disposed instead of redirected.
            returnToCaller = (sourceID == null) || (sourceID.equals(usingClassName));
        }

        if (returnToCaller) {
            response.dispose();
        } else {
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
            // Keys are stored as their string form, so a non-String key must be looked up later by
            // an equal String; a null key throws NullPointerException.
            redirectedData.put(key.toString(), element);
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
            // Lookup uses the key as given; unlike the setter it is not converted to a string.
            data = redirectedData.get(key);
        }
        return data;
    }

    protected Object getRedirectedData() {
        return redirectedData;
    }

}
