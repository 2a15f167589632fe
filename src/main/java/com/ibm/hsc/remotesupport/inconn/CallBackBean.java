/*
 * Holds the unattended remote-service settings edited on a mounted panel: whether unattended
 * service is allowed, a modem phone number, a duration type (0 Continuous, 1 Automatic, 2
 * Temporary), an automatic day count and a temporary start/end window. The constructor copies
 * these from the inbound configuration data. load() then creates the panel-side calendars, and
 * prepare() fills them from the copied dates and syncs the panel's selection and enablement, so
 * load() must run before prepare(), the temporary-date setters and the reset action. The temporary
 * window is kept twice, as Calendar fields bound to the panel and as Date fields, and each change
 * to one updates the other and recomputes the remaining days. The parent bean drives validation, a
 * 28-day cap on remaining days, and commit through parentalAction, while panel buttons post
 * tasklet requests or reset the window.
 */
package com.ibm.hsc.remotesupport.inconn;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.rcs.conndata.CecInfo;
import com.ibm.hwmca.fw.rcs.inconn.InboundConfigData;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class CallBackBean extends PanelBean implements InboundConnectivityConstants {
    // Trace mask constants...
    private static final String TRACE_MASKT = "JRCSCBBT";
    /**
     * Tags the traces of branch decisions in the action and update handlers, while TRACE_MASKT
     * tags method entry and exit.
     */
    private static final String TRACE_MASKF = "JRCSCBBF";
    private static final String TRACE_MASKD = "JRCSCBBD";
    // Mandatory, lock-in data definitions...
    private static final ClassLogInfo classLogInfo = new ClassLogInfo((byte) -88, (byte) -124, "RCS-CBakBean");
    // Optional, local data definitions...
    private static long MILLISECONDS_PER_DAY = 24 * 60 * 60 * 1000;
    
    // Mounted properties + data
    
    private CecInfo consoleInfo;
    /**
     * Duration type code: 0 Continuous, 1 Automatic, 2 Temporary, as mapped by the two conversion
     * methods near the end of the class.
     */
    private int unattendedDurationType; 
    /**
     * Date copies of the temporary window. calcTempRemainingDays reads these, not the calendars,
     * so both must be non-null before it runs, which updateDataBeanInfo ensures by defaulting them
     * to now and to seven days after now.
     */
    private Date unattendedTempStarts; 
    private Date unattendedTempEnds;
    
    private boolean m_bAllowUnattended;
    private String m_sModemPhoneNumber;
    /**
     * Panel selection for the duration radio group. Only element 0 is read, and it holds the mount
     * prefix plus a type name. Transient fields like this one are excluded from serialization and
     * are rebuilt by load() and prepare().
     */
    private transient String[] m_sDurationTypeSelection;
    private double m_dUnattendedAutoDays;
    private transient Calendar m_cUnattendedTempStart;
    private transient Calendar m_cUnattendedTempEnd;
    /**
     * Calendar shown as Today. The temporary-date setters and the reset action move it to the
     * current time in place, so it must already exist when they run, which load() ensures.
     */
    private transient Calendar m_cToday;
    /**
     * Days left in the temporary window as of the last recomputation. It does not change as time
     * passes, only when a date is set, on reset, or in prepare().
     */
    private transient double m_dRemainingDays;
        
    /**
     * Creates a new instance of CallBackBean.
     */
    public CallBackBean() {
        Trace.trace(TRACE_MASKT, "<> CallBackBean()");
    }

    /**
     * Creates a new instance of CallBackBean holding the unattended-service settings of the
     * inbound configuration and this console's details.
     */
    public CallBackBean(InboundConfigData configData, CecInfo consoleInfo) {
        Trace.trace(TRACE_MASKT, "<> CallBackBean(" + configData + ", " + consoleInfo + ")");
        // Only the non-transient fields are filled here; the calendars stay null until load()
        // runs.
        this.consoleInfo = consoleInfo;
        m_bAllowUnattended = configData.isAllowUnattendedService();
        m_sModemPhoneNumber = configData.getModemPhoneNumber();
        unattendedDurationType = configData.getUnattendedDurationType();
        m_dUnattendedAutoDays = configData.getUnattendedAutoDays();
        unattendedTempStarts = configData.getUnattendedTempStart();
        unattendedTempEnds = configData.getUnattendedTempEnd();
    }
    /**
     * @exception IllegalUserDataException
     */
    // Mounted properties + data
    public void setAllowUnattended(boolean bAllow) throws IllegalUserDataException {
        Trace.trace(TRACE_MASKT, "-> setAllowUnattended(" + bAllow + ")");
        m_bAllowUnattended = bAllow;
        
        // Necessitates refresh because of disable/enable implications...and to display
        updateUTMElements();
        
        Trace.trace(TRACE_MASKT, "<- setAllowUnattended()");
    }
    
    public boolean isAllowUnattended() {
        return m_bAllowUnattended;
    }
    /**
     * @exception IllegalUserDataException
     */

    
    public void setModemPhoneNumber(String sNumber) throws IllegalUserDataException {
        Trace.trace(TRACE_MASKT, "<> setModemPhoneNumber(" + sNumber + ")");
        m_sModemPhoneNumber = sNumber;
    }
    
    public String getModemPhoneNumber(){
        return m_sModemPhoneNumber;
    }
    /**
     * @exception IllegalUserDataException
     */
    public void setDurationTypeSelection(String[] sValues) throws IllegalUserDataException {
        // A null or empty selection leaves both the stored selection and the duration type
        // unchanged.
        if ((sValues != null) && (sValues.length > 0)) {
            Trace.trace(TRACE_MASKT, "-> setDurationTypeSelection(" + sValues[0] + ")");
            m_sDurationTypeSelection = sValues;
            
            // Only the first element counts; for example a value ending in Automatic gives type 1,
            // and an unmatched name falls back to 0.
            unattendedDurationType = getUnattendedDurationType(sValues[0]);
        } else {
            Trace.trace(TRACE_MASKT, "-> setDurationTypeSelection(none)");
        }
        // Duration type impacts disable/enable situation...but refresh is not necessary
            
        Trace.trace(TRACE_MASKT, "<- setDurationTypeSelection()");
    }

    public String[] getDurationTypeSelection(){
        return m_sDurationTypeSelection;
    }
    /**
     * @exception IllegalUserDataException
     */
    public void setUnattendedAutoDays(double dNumber) throws IllegalUserDataException {
        Trace.trace(TRACE_MASKT, "<> setUnattendedAutoDays(" + dNumber + ")");
        
        m_dUnattendedAutoDays = dNumber;
    }

    public double getUnattendedAutoDays(){
        return m_dUnattendedAutoDays;
    }
    /**
     * @exception IllegalUserDataException
     */
    public void setUnattendedTempStart(Calendar cDate) throws IllegalUserDataException {
        if(cDate != null){
          Trace.trace(TRACE_MASKT, "-> setUnattendedTempStart(" + cDate.getTime() + ")");
          // The caller's calendar object itself is kept, so the panel element and this field share
          // it.
          m_cUnattendedTempStart = cDate;
          
          // Keep the dependent start date in sync with the calendar
          unattendedTempStarts = cDate.getTime(); 
  
          Date today = new Date();     
              
          // m_cToday is updated in place, so the Today element shows the new time after the
          // refresh below.
          m_cToday.setTime(today);
          // Needs the end Date to be set as well. With the start now in sync, the remaining days
          // follow the rules in calcTempRemainingDays.
          double dayz = calcTempRemainingDays(today);
          m_dRemainingDays = dayz;
          // Refreshing needs a user task manager; without one only the bean state changes.
          if (userTaskManager != null) {
              String prefix = getMountPrefix();           
              userTaskManager.refreshElement(prefix + "Today");
              userTaskManager.refreshElement(prefix + "RemainingDays");
          }
          
        } else {
            Trace.trace(TRACE_MASKT, "-> setUnattendedTempStart(none)");
        }        
        Trace.trace(TRACE_MASKT, "<- setUnattendedTempStart()");
    }

    public Calendar getUnattendedTempStart(){
        return m_cUnattendedTempStart;
    }
    /**
     * @exception IllegalUserDataException
     */
    public void setUnattendedTempEnd(Calendar cDate) throws IllegalUserDataException {
        if (cDate != null) {
            Trace.trace(TRACE_MASKT, "-> setUnattendedTempEnd(" + cDate.getTime() + ")");
                m_cUnattendedTempEnd = cDate;
                // Keep the dependent end date in sync with the calendar
                unattendedTempEnds = cDate.getTime(); 
        
                Date today = new Date();
                
                m_cToday.setTime(today);
                
                // Same recomputation as for the start date; for example, with a start already past
                // and the end moved to three days from now, the result is about 3.0.
                double dayz = calcTempRemainingDays(today);
                m_dRemainingDays = dayz;        
                if (userTaskManager != null) {
                    String prefix = getMountPrefix();
                    userTaskManager.refreshElement(prefix + "Today");
                    userTaskManager.refreshElement(prefix + "RemainingDays");
                }
                
        } else {            
            Trace.trace(TRACE_MASKT, "-> setUnattendedTempEnd(none)");
        }
        
        Trace.trace(TRACE_MASKT, "<- setUnattendedTempEnd()");
    }

    public Calendar getUnattendedTempEnd(){
        return m_cUnattendedTempEnd;
    }
       
    public void setToday(Calendar cDate) throws IllegalUserDataException {  
        if(cDate != null){      
            Trace.trace(TRACE_MASKT, "<> setToday(" + cDate.getTime() + ")");
        }
        else {
            Trace.trace(TRACE_MASKT, "<> setToday(none)");
        }        
        
        // Unlike the date setters, a null argument is stored here as well.
        m_cToday = cDate;
    }
    
    public Calendar getToday(){
        return m_cToday;
    }    
    /**
     * @exception IllegalUserDataException
     */
    public void setRemainingDays(double dNumber) throws IllegalUserDataException {
        Trace.trace(TRACE_MASKT, "<> setRemainingDays(" + dNumber + ")");
        m_dRemainingDays = dNumber;
    }

    public double getRemainingDays(){
        return m_dRemainingDays;
    }

    public Capabilities getCapabilities() {
        return null;
    };
    /**
     * @exception IllegalUserDataException
     */
    public void verifyChanges() throws IllegalUserDataException {
        // No checks are made here; the 28-day limit is checked when the parent sends a
        // ParentalValidate command.
        Trace.trace(TRACE_MASKT, "-> verifyChanges()");
        
        Trace.trace(TRACE_MASKT, "<- verifyChanges()");
    };

    public void load() {
        Trace.trace(TRACE_MASKT, "-> load()");
        // An empty array rather than null, so updateUTMElements can test its length before
        // prepare() fills it.
        m_sDurationTypeSelection = new String[0];
        // Fresh calendars at the current time; prepare() then overwrites the window from the
        // stored dates.
        m_cUnattendedTempStart = Calendar.getInstance();
        m_cUnattendedTempEnd = Calendar.getInstance();
        m_cToday = Calendar.getInstance();
        m_dRemainingDays = 0;
        Trace.trace(TRACE_MASKT, "<- load()");
    };

    public void save() {
        // Nothing is written here; the values leave this bean through the Commit tasklet request,
        // which carries the bean itself.
        Trace.trace(TRACE_MASKT, "-> save()");

        Trace.trace(TRACE_MASKT, "<- save()");
    }; 

    // Passed on with the tasklet request
    
    public void setConsoleInfo(CecInfo consoleInfo) {
        Trace.trace(TRACE_MASKT, "<> setConsoleInfo(" + consoleInfo + ")");
        this.consoleInfo = consoleInfo;
    }
    
    /**
     * Sets only the code; the panel selection picks it up on the next prepare().
     */
    public void setUnattendedDurationType(int useType) {
        Trace.trace(TRACE_MASKT, "<> setUnattendDurationType(" + useType + ")");
        unattendedDurationType = useType; 
    }
    public int getUnattendedDurationType() {
        return unattendedDurationType;
    }
    
    /**
     * Only the Date is changed; the calendar and remaining days catch up at the next prepare().
     */
    public void setUnattendTempStarts(Date date) {
        Trace.trace(TRACE_MASKT, "<> setUnattendTempStarts(" + date + ")");
        unattendedTempStarts = date; 
    }
    
    public Date getUnattendTempStarts() {
        return unattendedTempStarts;
    }
    
    public void setUnattendTempEnds(Date date) {
        Trace.trace(TRACE_MASKT, "<> setUnattendedTempEnds(" + date + ")");
        unattendedTempEnds = date;
    }
    
    public Date getUnattendTempEnds() {
        return unattendedTempEnds;
    }   
    
    public void prepare() {
        Trace.trace(TRACE_MASKT, "-> prepare()");
      
        // Must run before the element update, so the selection array already holds the stored
        // duration type.
        updateDataBeanInfo(true);
                             
        updateUTMElements();
            
        Trace.trace(TRACE_MASKT, "<- prepare()");
    }

    public void panelAction(TaskActionEvent event) {
        Trace.trace(TRACE_MASKT, "-> panelAction(" + event + ")");
        try {
           String element_name = event.getElementName();

            // Element names carry the mount prefix, so only their endings are matched.
            if (element_name.endsWith("PrepareButton")) {
                PanelTaskletRequest panelRequest = new PanelTaskletRequest();
                panelRequest.setSource("CallBackBean");
                panelRequest.setData("Source", "CallBackPanel");
                panelRequest.setData("Command", "OpenSessionPanel");                
                // The console details given to the constructor or to setConsoleInfo travel with
                // the request; the field is null if neither set it.
                panelRequest.setData("ConsoleInfo", consoleInfo);
               
                this.postTaskletRequest(panelRequest);
                
            } else if (element_name.endsWith("ResetButton")) {
                
                // One Date is used for start and Today, so they are the same instant and
                // calcTempRemainingDays takes its start-to-end branch.
                Date today = new Date();    // start = today
                
                m_cUnattendedTempStart.setTime(today);   
                unattendedTempStarts = m_cUnattendedTempStart.getTime();
                
                m_cUnattendedTempEnd.setTime(today);   // end = today + 1 week
                // Calendar.DATE adds seven calendar days at the same wall-clock time, so the
                // window is 7.0 days unless a daylight-saving change in the calendar's zone falls
                // inside it, which shifts the result by an hour's fraction, about 6.96 or 7.04.
                m_cUnattendedTempEnd.add(Calendar.DATE,7);
                unattendedTempEnds = m_cUnattendedTempEnd.getTime();
               
                m_cToday.setTime(today);
                double dayz = calcTempRemainingDays(today);
                // Goes through the setter, so the change is traced; the value here is 7.0 in the
                // usual case.
                setRemainingDays(dayz);
                
                // Re-applies selection and enablement before the date elements are refreshed.
                updateUTMElements();
                if (userTaskManager != null) {
                    String prefix = getMountPrefix();
                    userTaskManager.refreshElement(prefix + "UnattendedTempStart");
                    userTaskManager.refreshElement(prefix + "UnattendedTempEnd");
                    userTaskManager.refreshElement(prefix + "Today");
                    userTaskManager.refreshElement(prefix + "RemainingDays");
                }
                
            } else {
                Trace.trace(TRACE_MASKF, "Unknown element");
            }
        } catch (RuntimeException theException) {                                                    
            // Not much this task can do at this point aside from fire the microcode log.....
            (new AusMicrocodeLog(classLogInfo, (short) 5, theException)).writeEntryFromTaskletClient();
        }

        Trace.trace(TRACE_MASKT, "<- panelAction()");
    };

    public void parentalAction(TaskActionEvent event, PanelBean refBean) {
        Trace.trace(TRACE_MASKT, "-> parentalAction(" + event + ")");
        try {
            String command = event.getActionCommand();           
            // A null action command is treated like an empty one, so the endsWith calls below
            // never see null.
            if (command == null) {
                command = "";
            }
            Trace.trace(TRACE_MASKF, "command=" + command);
            
            if (command.equals("")) {
                // do nothing
                Trace.trace(TRACE_MASKF, "Unspecified command");
            } else if (command.endsWith("ParentalValidate")) {
                // The cap is 28 days (4 times 7). It applies only when unattended service is
                // allowed, whatever duration type is selected; for example a window ending 30 days
                // from now gives 30.0 and raises the message, while exactly 28.0 passes.
                if ( (m_bAllowUnattended == true) && (m_dRemainingDays > 4 * 7.0)) {
                    Integer beanInt = new Integer(4 * 7);
                    
                    // MessageText fields:  Title = key;  Text = message;
                    String maxErrorBase = "MAX_UNATTENDED_DAYS";
                    LocalizableText title = new LocalizableText("com.ibm.hwmca.fw.rcs.inconn.res.InboundConnMsgs", maxErrorBase + ".TITLE");
                    
                    // The same limit fills both message parameters.
                    Object[] maxMessageParms = new Object[] { beanInt, beanInt};
                    MessageText maxMessage = new MessageText("com.ibm.hwmca.fw.rcs.inconn.res.InboundConnMsgs", maxErrorBase + ".MSG", maxMessageParms);
                    
                    Object[] maxErrMsgInfo = new Object[] {title, maxMessage};
                    // refBean must be the InboundConnectivityBean container, or the cast throws
                    // and the outer catch logs it.
                    InboundConnectivityBean containerBean = (InboundConnectivityBean) refBean;
                    containerBean.setValidateErrorMsgInfo(maxErrMsgInfo);
                }
            } else if (command.endsWith("ParentalCommit")) {
                try {
                    PanelTaskletRequest panelRequest = new PanelTaskletRequest();
                    panelRequest.setSource("CallBackBean");
                    panelRequest.setData("Source", "CallBackPanel");
                    panelRequest.setData("Command", "Commit");                
                    // The bean itself is passed so the receiver can read its current values.
                    panelRequest.setData("Bean", this);                        
                    
                    this.postTaskletRequest(panelRequest);
                    
                } catch (IllegalUserDataException theException) {
                    // Ignored
                } 
            } else {
                Trace.trace(TRACE_MASKF, "Unknown command");
            }
        } catch (RuntimeException theException) {                                                    
            // Not much this task can do at this point aside from fire the microcode log.....
            (new AusMicrocodeLog(classLogInfo, (short) 5, theException)).writeEntryFromTaskletClient();
        }

        Trace.trace(TRACE_MASKT, "<- parentalAction()");
    };
    
    // Tasklet inquiry
    
    public void update(Object entity) {
        Trace.trace(TRACE_MASKT, "-> update()");
        try {
            // A non-HashMap entity throws ClassCastException, which the catch below logs.
            HashMap hashMap = (HashMap) entity;
            String command = (String) hashMap.get("Command");
            if (command == null) {
                command = "";
            }
            Trace.trace(TRACE_MASKF, "command=" + command);
            
            // No command is acted on; every non-empty command is only traced as unknown.
            if (command.equals("")) {
                // do nothing
                Trace.trace(TRACE_MASKF, "Unspecified command");
            } else {
                Trace.trace(TRACE_MASKF, "Unknown command");
            }
        } catch (RuntimeException theException) {                                                    
            // Not much this task can do at this point aside from fire the microcode log.....
            (new AusMicrocodeLog(classLogInfo, (short) 5, theException)).writeEntryFromTaskletClient();
        }

        Trace.trace(TRACE_MASKT, "<- update()");
    }
    
    private void updateDataBeanInfo(boolean bInitialize) {
        Trace.trace(TRACE_MASKT, "-> updateDataBeanInfo(" + bInitialize + ")");
               
        if (bInitialize) {
            Date today = new Date();
            String prefix = "";
            if (userTaskManager != null) {
                prefix = getMountPrefix();
            }
            
            // The stored code picks the name; for example type 2 gives Temporary, and a value
            // outside 0 to 2 gives Continuous.
            String chosen = getDurationTypeSelection(unattendedDurationType);
            // The mount prefix makes the entry match the panel's element name. Without a task
            // manager the bare name is used, which the suffix checks elsewhere still match.
            m_sDurationTypeSelection = new String[] { prefix + chosen };    //only one at a time
              
            // Zero or negative automatic days default to seven.
            if (m_dUnattendedAutoDays <= 0) {
                m_dUnattendedAutoDays = 7;
            }
            
            // Stored dates take precedence; a missing start defaults to now and is copied back, so
            // the Date field is not left null.
            if (unattendedTempStarts != null) {
                m_cUnattendedTempStart.setTime(unattendedTempStarts);
            } else {                
                m_cUnattendedTempStart.setTime(today);
                unattendedTempStarts = m_cUnattendedTempStart.getTime();
            }     
            // A missing end defaults to seven calendar days after now.
            if (unattendedTempEnds != null) {
                m_cUnattendedTempEnd.setTime(unattendedTempEnds);
            } else {
                m_cUnattendedTempEnd.setTime(today);
                m_cUnattendedTempEnd.add(Calendar.DATE,7);
                unattendedTempEnds = m_cUnattendedTempEnd.getTime();
            }               
                        
            // Remaining days are computed only after both Date fields are set, as
            // calcTempRemainingDays requires.
            m_cToday.setTime(today);
            double dayz = calcTempRemainingDays(today);
            setRemainingDays(dayz);
        }

        Trace.trace(TRACE_MASKT, "<- updateDataBeanInfo()");
    }


    // Refreshes selection and enablement of the mounted panel elements
    private void updateUTMElements() {
        Trace.trace(TRACE_MASKT, "-> updateUTMElements()");
        
        if (userTaskManager != null) {
            String prefix = getMountPrefix();
                                        
            // The selection array must be non-null, as load() ensures; an empty one leaves the
            // radio buttons as they are.
            if (m_sDurationTypeSelection.length >= 1) {
                //this is for the set of three custom select buttons
                if (m_sDurationTypeSelection[0].endsWith("Continuous")) {
                    userTaskManager.setSelected(prefix + "Continuous", true);
                } else if (m_sDurationTypeSelection[0].endsWith("Automatic")) {
                    userTaskManager.setSelected(prefix + "Automatic", true);
                } else  {
                    // Any other first entry, whatever its suffix, selects Temporary.
                    userTaskManager.setSelected(prefix + "Temporary", true);
                }
            }
            
            // The phone number and all duration controls follow the allow flag, so turning it off
            // disables them without clearing their values.
            userTaskManager.setEnabled(prefix + "ModemPhoneNumber", m_bAllowUnattended);
            userTaskManager.setEnabled(prefix + "DurationGroup", m_bAllowUnattended);
            userTaskManager.setEnabled(prefix + "Continuous", m_bAllowUnattended);
            userTaskManager.setEnabled(prefix + "Automatic", m_bAllowUnattended);
            userTaskManager.setEnabled(prefix + "Temporary", m_bAllowUnattended);
               
            userTaskManager.refreshElement(prefix + "ModemPhoneNumber");
            userTaskManager.refreshElement(prefix + "DurationGroup");
            userTaskManager.refreshElement(prefix + "Automatic");           
            userTaskManager.refreshElement(prefix + "Temporary");
        }
          
        Trace.trace(TRACE_MASKT, "<- updateUTMElements()");       
    }


    //Converts duration into respective value String
    private String getDurationTypeSelection(int durationValue) {
        Trace.trace(TRACE_MASKT, "-> getDurationTypeSelection(" + durationValue + ")");
         
        // Preset so that a value outside 0 to 2 falls through the switch and yields Continuous.
        String durationSelection = "Continuous";

        switch (durationValue) {
            case 0:
                durationSelection = "Continuous";
                break;
            case 1:
                durationSelection = "Automatic";
                break;
            case 2:
                durationSelection = "Temporary";
                break;
        }

        Trace.trace(TRACE_MASKT, "<- getDurationTypeSelection() " + durationSelection);
        return durationSelection;
    }
    
    /**
     * Converts a duration type String into its respective integer value
     */
    int getUnattendedDurationType(String durationType){// convert display text -> duration input
        Trace.trace(TRACE_MASKT, "-> getUnattendedDurationType(" + durationType + ")");
        // Null or an unmatched name yields 0, the Continuous code. Matching is by suffix, so
        // prefixed element names convert too; for example a name ending in Temporary gives 2.
        int durationValue = 0;
        if (durationType != null){            
            if (durationType.endsWith("Continuous")) {   
                durationValue = 0;
            } else if (durationType.endsWith("Automatic")) {    
                durationValue = 1;
            } else if (durationType.endsWith("Temporary")) {
                durationValue = 2;
            }
       }
       Trace.trace(TRACE_MASKT, "<- getUnattendedDurationType() " + durationValue);
       return durationValue;
    }
     
    
    /**
     * The moment the date and time shown on the panel stand for in the time zone given.
     */
    Date stringToDate(Calendar cDate, TimeZone tz) {
        // A null calendar gives a null Date rather than an exception.
        if (cDate == null) {
            return null;
        }
        // The fields are read from cDate in its own zone and set again in tz, so the same
        // wall-clock reading becomes a different instant when the zones differ. For example,
        // 10:00:00 read from cDate and set in a zone two hours ahead of UTC gives 08:00:00 UTC.
        Calendar zoned = Calendar.getInstance(tz);
        // clear() resets every field, including milliseconds, which the set call does not touch,
        // so the result falls on a whole second.
        zoned.clear();
        zoned.set(cDate.get(Calendar.YEAR), cDate.get(Calendar.MONTH), cDate.get(Calendar.DAY_OF_MONTH),
                  cDate.get(Calendar.HOUR_OF_DAY), cDate.get(Calendar.MINUTE), cDate.get(Calendar.SECOND));
        return zoned.getTime();
    }

    /**
     * Both Date fields must be non-null. The result is in fractional 24-hour days and is 0.0 when
     * the start is after the end or the end has passed.
     */
    private double calcTempRemainingDays(Date cToday) {
        
        Trace.trace(TRACE_MASKT, "-> calcTempRemainingDays(" + cToday + ")");    
        
        double remainingDays = 0.0;
               
        // A window whose start is after its end counts as no time left.
        if (!unattendedTempStarts.after(unattendedTempEnds)) {           
            // At or before the start, the whole window counts; for example a start in two days and
            // an end in nine gives 7.0.
            if (cToday.before(unattendedTempStarts) || cToday.equals(unattendedTempStarts)) {
                long end = unattendedTempEnds.getTime();
                long start = unattendedTempStarts.getTime();            
                // Dividing by 86,400,000 ms as a double keeps the fractional part of a day.
                remainingDays = ((end - start) / ((double) MILLISECONDS_PER_DAY));
            } else {
                // Once started, only the part from now to the end counts; for example halfway
                // through a seven-day window gives 3.5, and at or after the end the result stays
                // 0.0.
                if (cToday.before(unattendedTempEnds)) {
                    long end = unattendedTempEnds.getTime();
                    long start = cToday.getTime();            
                    remainingDays = ((end - start) / ((double) MILLISECONDS_PER_DAY)); 
                }                
            }            
        }
                
        Trace.trace(TRACE_MASKT, "<- calcTempRemainingDays() " + remainingDays);

        return remainingDays;
    }
    
        
}
