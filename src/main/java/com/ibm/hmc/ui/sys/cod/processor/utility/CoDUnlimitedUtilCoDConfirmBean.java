package com.ibm.hmc.ui.sys.cod.processor.utility;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * CoDUnlimitedUtilCoDConfirmBean - This is the Bean that implements the dynamic UI framework of Views.
 */
public class CoDUnlimitedUtilCoDConfirmBean extends PanelBean
{

    // Constants
    private final String TRACE_MASKT = "CODUTIIT";
    /**
     * These keys must match the ones the tasklet reads from the request in service.
     */
    private final String BEAN_KEY = "HMCTaskletData_Bean";
    private final String EVENT_KEY = "HMCTaskletData_Event";
    private final String CANCEL_ACTION = "CANCEL";

    private String m_sCaptionLabel;
    private String m_sCaptionRB1;
    private String m_sCaptionRB2;

    /**
     * Starts as an empty array rather than null, so callers can read it before any selection is
     * made.
     */
    private String m_sRadioGroupSelection[] = new String[] {};

    /**
     * Get method to retrieve the value of the caption label
     * 
     * @return String, the current value
     */
    public String getCaptionLabel()
    {
        return m_sCaptionLabel;
    }

    /**
     * Set method to set the caption label
     * 
     * @param captionLabel The String label
     * @throws IllegalUserDataException This will be thrown if the data is not valid
     */
    public void setCaptionLabel(String captionLabel) throws IllegalUserDataException
    {
        this.m_sCaptionLabel = captionLabel;
    }

    /**
     * Get method to retrieve the value of the caption for Radio Button 1
     * 
     * @return String, the current value
     */
    public String getCaptionRB1()
    {
        return m_sCaptionRB1;
    }

    /**
     * Set method to set the caption for Radio Button 1
     * 
     * @param captionRB1 The String label
     * @throws IllegalUserDataException This will be thrown if the data is not valid
     */
    public void setCaptionRB1(String captionRB1) throws IllegalUserDataException
    {
        this.m_sCaptionRB1 = captionRB1;
    }

    /**
     * Get method to retrieve the value of the caption for Radio Button 2
     * 
     * @return String, the current value
     */
    public String getCaptionRB2()
    {
        return m_sCaptionRB2;
    }

    /**
     * Set method to set the caption for Radio Button 2
     * 
     * @param captionRB2 The String label
     * @throws IllegalUserDataException This will be thrown if the data is not valid
     */
    public void setCaptionRB2(String captionRB2) throws IllegalUserDataException
    {
        this.m_sCaptionRB2 = captionRB2;
    }

    /**
     * Get method to retrieve the value of the Array of values for Radio Buttons
     * 
     * @return String[], the current value
     */
    public String[] getRadioGroupSelection()
    {
        return m_sRadioGroupSelection;
    }

    /**
     * Set method to set the Array of values for Radio Buttons
     * 
     * @param radioGroupSelection The selected values
     * @throws IllegalUserDataException This will be thrown if the data is not valid
     */
    public void setRadioGroupSelection(String radioGroupSelection[]) throws IllegalUserDataException
    {
        this.m_sRadioGroupSelection = radioGroupSelection;
    }

    /**
     * Initializes the panel
     */
    public void prepare()
    {
        final String METHOD_NAME = "prepare()";

        // The radio button captions come from the bean, so the caption setters must be called
        // before the panel is prepared.
        userTaskManager.setCaptionText("Option1", getCaptionRB1());
        userTaskManager.setCaptionText("Option2", getCaptionRB2());
    }

    /**
     * Every panel action is forwarded to the tasklet. Only cancel is handled here, by marking the
     * request disposed.
     */
    public void panelAction(TaskActionEvent event)
    {
        final String METHOD_NAME = "panelAction";
        debug(METHOD_NAME, "->");
        String elementNameEnding = event.getElementName();

        PanelTaskletRequest request = new PanelTaskletRequest();

        // A cancel is recognised either by the element name ending in "Cancel" or by the CANCEL
        // action command, compared without regard to case.
        if (elementNameEnding.endsWith("Cancel")
            || event.getActionCommand().equalsIgnoreCase(CANCEL_ACTION))
        {
            // A disposed request makes the tasklet close the response without looking at the
            // event.
            request.setDisposed();
        }

        // Pass this bean and the event on to the tasklet
        request.setData(BEAN_KEY, this);
        request.setData(EVENT_KEY, event);

        // The request is posted with this bean and the event attached, even for cancel.
        postTaskletRequest(request);
        debug(METHOD_NAME, "<-");
    }

    /**
     * This function is used to print traces for bean
     */
    protected void debug(String method, String msg)
    {
        Trace.trace(TRACE_MASKT, getClass().getName() + method + " - " + msg);
    }

}
