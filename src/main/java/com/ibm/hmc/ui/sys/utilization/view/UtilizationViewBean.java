package com.ibm.hmc.ui.sys.utilization.view;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;

/**
 * Panel bean behind the display-options panel. It holds the report type, the date and time range
 * and the event limit chosen by the user; the tasklet reads these back when OK is pressed.
 */
public class UtilizationViewBean extends PanelBean {

    private final static String TRACE_MASKD = "VEWUTILD";

    // Push button element names
    private static final String CANCEL_BUTTON = "Cancel";
    private static final String OK_BUTTON = "OK";

    // Constants to convert the report type selection into a report type.
    private static final int UTILIZATION_HOURLY = 1;

    private static final int UTILIZATION_DAILY = 2;

    private static final int UTILIZATION_MONTHLY = 3;

    private static final int UTILIZATION_SNAPSHOT = 4;

    private static final String TITLE_BAR = "DisplayOptionsPanel";

    // Instance Variables
    private String m_sReportType; // the hourly, daily, monthly

    private Calendar m_cBeginningTime; // beginning time of events

    private ValueDescriptor[] m_vdBeginningTime;

    private Calendar m_cBeginningDate; // beginning date of events

    private ValueDescriptor[] m_vdBeginningDate;

    private Calendar m_cEndingTime; // ending time of events

    private ValueDescriptor[] m_vdEndingTime;

    private Calendar m_cEndingDate; // ending date of events

    private ValueDescriptor[] m_vdEndingDate;

    private int m_iMaxNumEvents; // max number of events

    // Model between the selectable radio button choices and the data
    private String[] m_sReportTypeSelection;

    private String m_cecUserDefinedName;

    /**
     * Used in conjunction with the EventTypeCombo to provide combo box selection result.
     */
    private String[] m_sEventTypeComboSelection;

    private String m_sEventTypeCombo;

    private ValueDescriptor[] m_vEventTypeCombo;

    /**
     * The constructor.
     * 
     * @param cecUserDefinedName
     *            The cecs user defined name
     */
    public UtilizationViewBean(String cecUserDefinedName) {
        this.m_cecUserDefinedName = cecUserDefinedName;
        setup();
    }

    /**
     * Sets the event type combo selection to the given frequency rate.
     * 
     * @param frequencyRate
     *            The frequency rate type
     */
    private void setup(String frequencyRate) {
        // Private and unused by the constructor; only the no-argument setup runs on construction.
        log("Setup frequency rate " + frequencyRate);
        // Ensure this is set.
        setEventTypeComboSelection(new String[] { frequencyRate });
    }

    /**
     * This method is called when this bean is ready to be displayed. We can use it as an
     * opportunity to do locate and install the appropriate localized text.
     */
    @Override
    public void prepare() {
        ResourceBundle rbundle = ResourceBundle.getBundle(UtilizationViewTasklet.AUIML_FILE, UserContext
                .getCurrentUserContext().getLocale());
        // The title text is looked up under "DisplayOptionsPanel.TEXT" in the AUIML bundle of the
        // tasklet, for the current user's locale.
        String tmpTitle = rbundle.getString(TITLE_BAR + ".TEXT");
        String finalTitle = tmpTitle + " - " + m_cecUserDefinedName;
        userTaskManager.setCaptionText(TITLE_BAR, finalTitle);
    }

    /**
     * This method is called when an action occurs on the panel
     * 
     * @param ae
     *            the TaskActionEvent which was fired
     **/
    public void panelAction(TaskActionEvent ae) {
        // Every action is forwarded to the tasklet, whatever element fired it.
        log(" panelAction() eltName is " + ae.getElementName() + " and cmd is " + ae.getActionCommand());
        // Re-create a panel tasklet request and redirect the action
        PanelTaskletRequest ptr = new PanelTaskletRequest();
        if (ae.getElementName().equals(CANCEL_BUTTON)) {
            // The Cancel button of this bean was pressed
            log("-> panelAction() CANCEL Button.");
            // Cancel marks the request as disposed, so the tasklet's service disposes of the task.
            ptr.setDisposed();
        } else if (ae.getElementName().equals(OK_BUTTON)) {
            log("-> panelAction() Ok Button.");
            // The Ok button of this bean was pressed
            // This will make sure the data entered in this panel is saved.
            userTaskManager.storeAllElements();
        }
        // These keys must equal EVENT_KEY and BEAN_KEY in UtilizationViewTasklet, which reads the
        // event and bean back by them.
        ptr.setData("HMCTaskletData_Event", ae);
        ptr.setData("HMCTaskletData_Bean", this);
        postTaskletRequest(ptr);
    }

    /**
     * @return Returns the user defined name of the selected object.
     */
    public String getCecName() {
        return m_cecUserDefinedName;
    }

    /**
     * Set the report type.
     * 
     * @param reportType
     *            the report type
     **/
    public void setReportType(String reportType) {
        this.m_sReportType = reportType;
    }

    /**
     * Get the report type.
     * 
     * @return the report type
     * 
     **/
    public String getReportType() {
        return m_sReportType;
    }

    /**
     * Get the beginning time list data.
     * 
     * @return the beginning time list data
     */
    public ValueDescriptor[] getBeginningTimeList() {
        return m_vdBeginningTime;
    }

    /**
     * Set the beginning time data.
     * 
     * @param beginningTime
     *            the calendar entry
     */
    public void setBeginningTime(Calendar beginningTime) {
        this.m_cBeginningTime = beginningTime;
    }

    /**
     * Get the beginning time data.
     * 
     * @return the calendar entry
     */
    public Calendar getBeginningTime() {
        return m_cBeginningTime;
    }

    /**
     * Get the beginning date list data.
     * 
     * @return the beginning date list data
     */
    public ValueDescriptor[] getBeginningDateList() {
        return m_vdBeginningDate;
    }

    /**
     * Set the beginning date data.
     * 
     * @param beginningDate
     *            the calendar entry
     */
    public void setBeginningDate(Calendar beginningDate) {
        this.m_cBeginningDate = beginningDate;
        // Setting a beginning date later than an existing ending date throws, but the new value is
        // already stored by then. setEndingDate itself runs no such check, so the order of setting
        // decides whether the range is checked.
        if (this.m_cEndingDate != null && this.m_cEndingDate.before(this.m_cBeginningDate)) {
            throw new IllegalUserDataException(
                    "Incorrect beginning or ending date specified. Please correct and retry");
        }
    }

    /**
     * Get the beginning date data.
     * 
     * @return the calendar entry
     */
    public Calendar getBeginningDate() {
        return m_cBeginningDate;
    }

    /**
     * Get the ending time list data.
     * 
     * @return the ending time list data
     */
    public ValueDescriptor[] getEndingTimeList() {
        return m_vdEndingTime;
    }

    /**
     * Set the ending time data.
     * 
     * @param endingTime
     *            the calendar entry
     */
    public void setEndingTime(Calendar endingTime) {
        this.m_cEndingTime = endingTime;
    }

    /**
     * Get the ending time data.
     * 
     * @return the calendar entry
     */
    public Calendar getEndingTime() {
        return m_cEndingTime;
    }

    /**
     * Get the ending date list data.
     * 
     * @return the ending date list data
     */
    public ValueDescriptor[] getEndingDateList() {
        return m_vdEndingDate;
    }

    /**
     * Set the ending date data.
     * 
     * @param endingDate
     *            the calendar entry
     */
    public void setEndingDate(Calendar endingDate) {
        this.m_cEndingDate = endingDate;
    }

    /**
     * Get the ending date data.
     * 
     * @return the calendar entry
     */
    public Calendar getEndingDate() {
        return m_cEndingDate;
    }

    /**
     * Set the maximum number of events data.
     * 
     * @param maxNotifications
     *            the maximum number of notifications
     * 
     * @exception IllegalUserDataException
     *                when value given is not within limits
     */
    public void setMaxNumEvents(int maxNotifications) throws IllegalUserDataException {
        // The value is stored before the check, so a rejected zero or negative value still stays
        // in the bean after the exception.
        this.m_iMaxNumEvents = maxNotifications;
        if (this.m_iMaxNumEvents <= 0) {
            throw new IllegalUserDataException(
                    "Incorrect maximum number of events value is specified.  It must be greater than zero");
        }
    }

    /**
     * Get the maximum number of events data.
     * 
     * @return maximum number of notifications
     */
    public int getMaxNumEvents() {
        return m_iMaxNumEvents;
    }

    /**
     * This method sets the report type radio panel selection.
     * 
     * @param sel
     *            the selection string
     **/
    public void setReportTypeSelection(String[] sel) {
        this.m_sReportTypeSelection = sel;
    }

    /**
     * This method gets the current report type radio panel selection.
     * 
     * @return the selection string
     **/
    public String[] getReportTypeSelection() {
        return m_sReportTypeSelection;
    }

    /**
     * @param eventTypeCombo
     *            The array of event types
     */
    public void setEventTypeComboList(ValueDescriptor[] eventTypeCombo) {
        this.m_vEventTypeCombo = eventTypeCombo;
    }

    /**
     * @return the event type combo list
     */
    public ValueDescriptor[] getEventTypeComboList() {
        return m_vEventTypeCombo;
    }

    public String getEventTypeCombo() {
        return m_sEventTypeCombo;
    }

    public void setEventTypeCombo(String eventTypeCombo) throws IllegalUserDataException {
        this.m_sEventTypeCombo = eventTypeCombo;
    }

    /**
     * This method sets the combo box selections
     * 
     * @param sel
     *            the selection string array
     **/
    public void setEventTypeComboSelection(String[] sel) {
        this.m_sEventTypeComboSelection = sel;

    }

    /**
     * This method gets the current combo box selections.
     * 
     * @return the selection string
     **/
    public String[] getEventTypeComboSelection() {
        return m_sEventTypeComboSelection;
    }

    /**
     * Converts the report type selection to an integer required by underlying bean.
     * 
     * @return the report type, or null if the selection is unknown
     */
    public Integer getReportTypeAsInteger() {

        Integer reportType = null;
        // Only element 0 of the selection is read. A null or empty selection array throws here
        // instead of returning null.
        log("Report Type " + m_sReportTypeSelection[0]);

        if (m_sReportTypeSelection[0].equals("DailyRB"))
            reportType = new Integer(UTILIZATION_DAILY);
        else if (m_sReportTypeSelection[0].equals("HourlyRB"))
            reportType = new Integer(UTILIZATION_HOURLY);
        else if (m_sReportTypeSelection[0].equals("MonthlyRB"))
            reportType = new Integer(UTILIZATION_MONTHLY);
        else if (m_sReportTypeSelection[0].equals("SnapshotRB"))
            reportType = new Integer(UTILIZATION_SNAPSHOT);
        else
            log("Internal Error: Invalid report type " + m_sReportType);

        return reportType;
    }

    /**
     * Performs general initialization.
     */
    private void setup() {

        m_sReportType = "";
        m_vdBeginningTime = new ValueDescriptor[0];
        m_vdBeginningDate = new ValueDescriptor[0];
        m_vdEndingTime = new ValueDescriptor[0];
        m_vdEndingDate = new ValueDescriptor[0];
        // Default limit on the number of events returned by the query.
        m_iMaxNumEvents = 200;

        // Initialize the report type radio button panel
        String[] arySel = { "SnapshotRB" };
        this.setReportTypeSelection(arySel);

        Calendar nowPlace = Calendar.getInstance();

        long now = nowPlace.getTime().getTime();
        int rawOffset = nowPlace.getTimeZone().getRawOffset();
        // Beginning date is one day before now, shifted by the raw zone offset. For example, with
        // a raw offset of +3600000 ms, the start is now + 1 h - 24 h, or 23 hours back. Daylight
        // saving is ignored because only the raw offset is added.
        Date newBeginningDate = new Date(now + rawOffset - (24 * 3600 * 1000));
        Calendar theBeginningDate = Calendar.getInstance();

        theBeginningDate.setTime(newBeginningDate);

        // The beginning date must be set before the ending date. setBeginningDate checks it
        // against m_cEndingDate, which is still null here, so the check is skipped and no
        // exception can come from the constructor.
        setBeginningDate(theBeginningDate);
        setBeginningTime(nowPlace);
        // The same Calendar instance is shared by beginning time, ending date and ending time, so
        // changing one of them through its setter's argument changes all three.
        setEndingDate(nowPlace);
        setEndingTime(nowPlace);
    }

    /**
     * Write a logging message.
     * 
     * @param message
     *            the message to log
     */
    private void log(String message) {
        HMCLogger.info("GUI_SERVER", TRACE_MASKD, message);
    }

}
