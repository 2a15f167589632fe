package com.ibm.hmc.ui.console.datetime;

import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCConsoleClient;
import com.ibm.hmc.ui.sys.common.OPSFMessageText;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.AusMicrocodeLogAttributes;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.HSCPanelTasklet;
import com.ibm.hsc.common.util.PIUserUtils;
import com.ibm.hsc.iw.tasks.datetime.DateTimeConstants;
import com.ibm.hsc.iw.tasks.datetime.RestartRMCThread;
import com.ibm.hwmca.base.time.TimeManager;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptor;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Main tasklet for the Date and Time panel
 */
public class HMCDateTimeTasklet extends HSCPanelTasklet implements DateTimeConstants {
    /** The Constant TRACE_MASK for tasklet ("JDATTIMT"). */
    private static final String TRACE_MASKT = "JDATTIMT";

    /** The Constant TRACE_MASKF for tasklet ("JDATTIMF"). */
    private static final String TRACE_MASKF = "JDATTIMF";

    /** The Constant TRACE_MASKD for tasklet ("JDATTIMD"). */
    private static final String TRACE_MASKD = "JDATTIMD";

    /** Message file *. */
    public static final String AUIML_FILE_NAME = "com.ibm.hmc.ui.console.datetime.res.CustDateTimeRes";

    // Must match scripts name used for date/time
    private static final String DATETIME_UTILITY = "dateTimeUtil";
    private static final String NTP_UTILITY = "setTimeServer";

    // Name of /etc/localtime file used to track timezone on HMC
    private static final String LOCALTIME_FILE = "/etc/localtime";
    private static final String NTP_CONFIG_FILE = "/etc/ntp.conf";

    /**
     * This is the event type passed to UtilizationHmcEvent when the HMC time changes.
     */
    private static final short HMC_TIME_CHANGE = 2;

    // Constant strings used as keys in MAPs used for olx
    // round-tripping;
    public static final String KEY_COMMAND = "cmd";
    public static final String KEY_BEAN = "bean";
    public static final String KEY_PANEL = "panel";

    private Calendar oldCal;

    // Data from panels
    private NtpBean lastNtpBean = null;
    private HMCDateTimeBean lastDateTimeBean = null;

    // What we read in initially
    private String initClock = null;
    private String initTimezone = null;
    private Boolean initNtpEnabled = null;

    // data passed in from the command line
    Calendar m_cCmdlineCalendar = null;
    String m_sCmdlineClock = "";
    String m_sCmdlineTimezone = "";

    /** Message catalog keys for cmdline date/time */
    private static final LocalizableText INVALID_DATETIME = new LocalizableText("com.ibm.hsc.common.bundles.PIHscCmdLineBundle",
            "CMDLINE_DATETIME_PARAM_BAD_DATETIME");
    private static final LocalizableText INVALID_YEAR = new LocalizableText("com.ibm.hsc.common.bundles.PIHscCmdLineBundle",
            "CMDLINE_DATETIME_PARAM_BAD_YEAR");
    private static final LocalizableText INVALID_MONTH = new LocalizableText("com.ibm.hsc.common.bundles.PIHscCmdLineBundle",
            "CMDLINE_DATETIME_PARAM_BAD_MONTH");
    private static final LocalizableText INVALID_DAY = new LocalizableText("com.ibm.hsc.common.bundles.PIHscCmdLineBundle",
            "CMDLINE_DATETIME_PARAM_BAD_DAY");
    private static final LocalizableText INVALID_HOUR = new LocalizableText("com.ibm.hsc.common.bundles.PIHscCmdLineBundle",
            "CMDLINE_DATETIME_PARAM_BAD_HOUR");
    private static final LocalizableText INVALID_MIN = new LocalizableText("com.ibm.hsc.common.bundles.PIHscCmdLineBundle",
            "CMDLINE_DATETIME_PARAM_BAD_MIN");
    private static final LocalizableText INVALID_SEC = new LocalizableText("com.ibm.hsc.common.bundles.PIHscCmdLineBundle",
            "CMDLINE_DATETIME_PARAM_BAD_SEC");
    private static final LocalizableText INVALID_CLOCK = new LocalizableText("com.ibm.hsc.common.bundles.PIHscCmdLineBundle",
            "CMDLINE_DATETIME_PARAM_BAD_CLOCK");

    /** The HMCDateTime specific title text */
    public static final LocalizableText titleText = new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundle",
            "DATETIME_OVERVIEW_KEY");

    /**
     * This marker value is stored in the version list when /etc/ntp.conf gives no usable protocol
     * version for a server.
     */
    public static final int NTP_NO_PROTOCOL_VERSION = 99;
    public static final String COMMAND_REFRESH_NTP_STATUS = "refreshNtpStatus";

    public static final String COMMAND_REFRESH_NTP_SERVER_TABLE = "refreshNtpServerTable";

    // mount point in parent panelDef
    public static final String PARENT_MOUNTPOINT = "DateTimeTabbedPane";

    // NTP error messages
    public static final String DUPLICATE_SERVER = "duplicate NTP server";
    public static final String INVALID_SERVER = "invalid NTP server";

    /**
     * Initializes a new instance of the <code>HMCDateTimeTasklet</code> class.
     */
    public HMCDateTimeTasklet() {
        Trace.trace(TRACE_MASKT, "<> HMCDateTimeTasklet c-tor");
    }

    /**
     * Constructor called when invoked from the command line
     * 
     * An invalid date/time or clock value results in an exception being thrown
     * 
     * @param pNewDateTime
     *            the input date/time
     * @param pNewClock
     *            the input clock value
     * @param pNewTimezone
     *            the input timezone
     * @exception Exception
     *                an invalid input value
     */
    public HMCDateTimeTasklet(String pNewDateTime, String pNewClock, String pNewTimezone) throws Exception {
        Trace.trace(TRACE_MASKT,
                "-> HMCDateTimeTasklet cmdline c-tor, input date/time is <" + pNewDateTime + ">, clock value is <" + pNewClock +
                ">, input timezone is <" + pNewTimezone + ">.");

        // Get the old time to pass into the utilization call
        oldCal = getHMCdatetime();

        try {
            // pre-process any time/date string that was passed in
            if (pNewDateTime == null || pNewDateTime.length() == 0) {
                // no date/time change implied
                this.m_sCmdlineTimezone = pNewTimezone;
                m_sCmdlineClock = getCurrentClockSetting();
            }
            else {
                m_cCmdlineCalendar = reformatDateTime(pNewDateTime);
                // pNewClock is dereferenced when a date/time is given, so it must be non-null. Use
                // "" to keep the current clock.
                if (pNewClock.length() == 0) {
                    // clock parameter was not specified, use the current clock value
                    m_sCmdlineClock = getCurrentClockSetting();
                }
                else {
                    // Accepted utc spellings are utc, --utc, --universal, -u and -utc. Accepted
                    // local spellings are local and -local. Case is ignored. Any other spelling,
                    // including "--localtime", is rejected.
                    if (isUtcSpelling(pNewClock)) {
                        m_sCmdlineClock = "utc";
                    }
                    else if (pNewClock.equalsIgnoreCase("-local") || pNewClock.equalsIgnoreCase("local")) {
                        m_sCmdlineClock = "local";
                    }
                    else {
                        // invalid clock value entered
                        throw new Exception(INVALID_CLOCK.toString());
                    }
                }
                this.m_sCmdlineTimezone = pNewTimezone;
            }

        } catch (Exception exFatal) {

            Trace.trace(TRACE_MASKF, "HMCDateTimeTasklet cmdline c-tor exception caught, e is " + exFatal);
            Trace.trace(TRACE_MASKF, exFatal);
            throw exFatal;
        }
        Trace.trace(TRACE_MASKT, "<- HMCDateTimeTasklet ctor()");
    }

    /**
     * Set date/time via cmdline handler
     * 
     * @exception Exception
     *                an error setting the timezone or date/time, handled by the caller
     */
    public void cmdlineSetDateTime() throws Exception {
        Trace.trace(TRACE_MASKT, "-> HMCDateTimeTasklet.cmdlineSetDateTime()");

        // The timezone is applied before the date/time, so the new wall-clock value is written
        // under the zone that is being set.
        try { // pending date change, update Timezone file before date/time is modified

            // deal with the timezone first
            // use the current setting and set it to the new value

            if (m_sCmdlineTimezone.length() != 0) {

                Trace.trace(TRACE_MASKF, "m_sCmdlineTimezone, " + m_sCmdlineTimezone + ", is about to be set...");
                setHMCTimezone(m_sCmdlineTimezone, m_sCmdlineClock);
            }
            else
                Trace.trace(TRACE_MASKF, "bypassing setting of the timezone...");

            // now deal with the date/time
            if (m_cCmdlineCalendar != null) { // if date/time was passed in

                Trace.trace(TRACE_MASKF, "m_cCmdlineCalendar is not null");
                setHMCdatetime(m_cCmdlineCalendar, m_sCmdlineClock);

                // log a system event for the changed date/time
                String Params[] = new String[1];

                int hrs = m_cCmdlineCalendar.get(Calendar.HOUR_OF_DAY);
                int mins = m_cCmdlineCalendar.get(Calendar.MINUTE);
                int secs = m_cCmdlineCalendar.get(Calendar.SECOND);
                int mon = m_cCmdlineCalendar.get(Calendar.MONTH);
                mon++; // 0-based range
                int day = m_cCmdlineCalendar.get(Calendar.DAY_OF_MONTH);
                int year = m_cCmdlineCalendar.get(Calendar.YEAR);

                String sMonth = Integer.toString(mon) + '/' + Integer.toString(day) + "/" + Integer.toString(year);

                String sTime = Integer.toString(hrs) + ":" + Integer.toString(mins) + ':' + Integer.toString(secs);

                Params[0] = '<' + sMonth + ' ' + sTime + '>';
                String sEventData = "HMC date/time change (cmdline). New value set to: " + Params[0] + '.';
                // The event parameter is the new time as "<m/d/yyyy h:m:s>" with unpadded fields.
                // The OK-button path in service() writes the same event id in the same form.
                HSCLogUtils.logSystemEvent((short) 2131, sEventData, Params, null);
            }
            else
                Trace.trace(TRACE_MASKF, "user did not specify a date/time change, bypassing...");

            // send framework time change event out
            sendTimeChangeEvent();

            // Now, restart RMC
            restartRMC();

            // update utilization hmc event
            setUtilHMCEvent();

        } catch (Exception exFatal) {
            // Errors handled by the caller
            throw exFatal;

        }

        Trace.trace(TRACE_MASKT, "<- HMCDateTimeTasklet.cmdlineSetDateTime()");

    } // cmdlineSetDateTime()

    /**
     * Reformat the user passed input into a Calendar
     * 
     * Must be of the form mmddhhmm[[cc]yy][.ss]; missing year or century values are taken from the
     * current date.
     * 
     * @return Calendar, the new date/time
     * 
     * @exception Exception
     *                an invalid date/time value
     */
    public Calendar reformatDateTime(String pDateTimeEntered) throws Exception {
        Trace.trace(TRACE_MASKT, "-> HMCDateTimeTasklet.reformatDateTime()");
        Trace.trace(TRACE_MASKF, "newDateTime arg is <" + pDateTimeEntered + '>');

        int timestampSize = 0, decimalPos = -1;

        int newMonth = 0, newDay = 0, newYear = 0, newHr = 0, newMin = 0, newSec = 0;

        String sHundredths = "";

        String sMonth = "";
        String sDay = "";
        String sHour = "";
        String sMin = "";
        String sYear = "";
        String sCenturyYear = "";

        Calendar curCal, newCal = null;

        timestampSize = pDateTimeEntered.length();
        Trace.trace(TRACE_MASKF, "newDateTime input string length is " + timestampSize);

        // check size - at least 8-digit format must be present
        if (timestampSize < 8) {
            Trace.trace(TRACE_MASKF, "timestampSize < 8 - did not meet minimum parameter size");
            throw new Exception(INVALID_DATETIME.toString());
        }

        decimalPos = pDateTimeEntered.indexOf(".");

        if (decimalPos != -1) {

            // A dot needs at least 8 leading digits plus ".ss", so 11 characters is the minimum.
            // Anything of length 10 or less that contains a dot is rejected here before any
            // substring is taken.
            if (timestampSize <= 10) {
                Trace.trace(TRACE_MASKF, "'seconds' param defined, but remaining new timestamp did not meet minimum size");
                throw new Exception(INVALID_DATETIME.toString());
            }

            // exactly "ss" after the decimal
            if (timestampSize - 1 - decimalPos == 2) {
                sHundredths = pDateTimeEntered.substring(decimalPos + 1);
            }
            // more than 2 digits after the decimal, take the first two as seconds
            else if (timestampSize - 1 - decimalPos > 2) {
                sHundredths = pDateTimeEntered.substring((decimalPos + 1), (decimalPos + 3));
            }
            else {
                Trace.trace(TRACE_MASKF, "invalid 'seconds' param defined, (or possibly not defined)");
                throw new Exception(INVALID_SEC.toString());
            }
        }

        // all new date/time formats start with these 8 digits
        sMonth = pDateTimeEntered.substring(0, 2);
        sDay = pDateTimeEntered.substring(2, 4);
        sHour = pDateTimeEntered.substring(4, 6);
        sMin = pDateTimeEntered.substring(6, 8);

        // the decimal position indicates whether a century value was used
        if (decimalPos != -1) {
            // With a dot present, its index alone decides how many year digits sit between the
            // minutes and the seconds. At 8 there is no year ("03151430.30"). At 10 there is yy
            // ("0315143025.30"). At 12 there is ccyy ("031514302025.30"). Any other index means a
            // malformed year field.
            if (decimalPos == 8) {
                Trace.trace(TRACE_MASKF, "no year specified, but valid date/timestamp");
            }
            else if (decimalPos == 10) {
                sYear = pDateTimeEntered.substring(8, 10);
            }
            else if (decimalPos == 12) {
                sYear = pDateTimeEntered.substring(10, 12);
                sCenturyYear = pDateTimeEntered.substring(8, 10);
            }
            else {
                Trace.trace(TRACE_MASKF, "year/century args appear invalid");
                throw new Exception(INVALID_YEAR.toString());
            }

        }
        else {
            // With no dot, the length decides the year layout. Exactly 8 means no year, 10 means
            // yy, and 12 or more means ccyy. Characters past position 12 are ignored, so
            // "03151430202599" is read as if it were "031514302025".
            if (timestampSize == 8) {
                Trace.trace(TRACE_MASKF, "no year specified on cmd arg, optional param. Continuing...");
            }
            else if (timestampSize == 10) {
                sYear = pDateTimeEntered.substring(8, 10);
            }
            else if (timestampSize >= 12) {
                sYear = pDateTimeEntered.substring(10, 12);
                sCenturyYear = pDateTimeEntered.substring(8, 10);
            }
            else {
                Trace.trace(TRACE_MASKF, "without seconds specified, year/century args appear invalid");
                throw new Exception(INVALID_YEAR.toString());
            }
        }

        try {
            // Gracefully handle most parse errors
            if (sHundredths.length() != 0) {
                // If no seconds are given, seconds default to 0.
                newSec = (new Integer(sHundredths)).intValue();
                if (newSec > 59) {
                    Trace.trace(TRACE_MASKF, "too many seconds specified, value is " + newSec);
                    throw new Exception(INVALID_SEC.toString());
                }
            }
            else {
                newSec = 0;
            }
            newMin = (new Integer(sMin)).intValue();
            if (newMin < 0 || newMin > 59) {
                Trace.trace(TRACE_MASKF, "too many minutes specified, value is " + newMin);
                throw new Exception(INVALID_MIN.toString());
            }
            newHr = (new Integer(sHour)).intValue();
            if (newHr < 0 || newHr > 23) {
                Trace.trace(TRACE_MASKF, "too many hours specified, value is " + newHr);
                throw new Exception(INVALID_HOUR.toString());
            }
            int month = (new Integer(sMonth)).intValue();
            if (month < 1 || month > 12) {
                Trace.trace(TRACE_MASKF, "invalid month specified, value is " + month);
                throw new Exception(INVALID_MONTH.toString());
            }
            newMonth = month - 1; // 0-based range

            // Month check pending...day value must be < #days in specific month
            int day = (new Integer(sDay)).intValue();
            // The day is checked against the month length using 0-based month indexes. Indexes
            // 0,2,4,6,7,9,11 have 31 days and 3,5,8,10 have 30. February (1) allows up to 29
            // here; day 29 is checked against the leap year once the year is known.
            if (day < 1) {
                Trace.trace(TRACE_MASKF, "invalid day specified, value is " + day);
                throw new Exception(INVALID_DAY.toString());
            }
            if ((newMonth == 0 || newMonth == 2 || newMonth == 4 || newMonth == 6 || newMonth == 7 ||
                 newMonth == 9 || newMonth ==
                    11) && day > 31) {
                Trace.trace(TRACE_MASKF, "too many days specified for 31-day month, value is " + day);
                throw new Exception(INVALID_DAY.toString());
            }
            else if ((newMonth == 3 || newMonth == 5 || newMonth == 8 || newMonth == 10) && day > 30) {
                Trace.trace(TRACE_MASKF, "too many days specified for 30-day month, value is " + day);
                throw new Exception(INVALID_DAY.toString());
            }
            else if (newMonth == 1 && day > 29) {
                Trace.trace(TRACE_MASKF, "too many days specified for February, value is " + day);
                throw new Exception(INVALID_DAY.toString());
            }
            // save day to use later....leap year...
            else {
                newDay = day;
            }

            // Year pending...
            curCal = getHMCdatetime();
            int curYear = curCal.get(Calendar.YEAR);

            // Always will get a 2-digit year. use current century if not in string
            // get a 4 digit number = century + year and check the range
            if (sYear.length() == 0) {
                Integer tempInt = new Integer(curYear);
                sYear = tempInt.toString().substring(2, 4);
            }
            if (sCenturyYear.length() == 0) {
                Integer tempInt = new Integer(curYear);
                sCenturyYear = tempInt.toString().substring(0, 2);
            }

            // The two 2-digit parts are concatenated before the range check. For example, century
            // "20" and year "31" give 2031, which passes. Century "19" and year "99" give 1999,
            // which is rejected. Only years 2000 through 2032 are accepted, whether the parts were
            // typed in or taken from the current year.
            int year = (new Integer(sCenturyYear + sYear)).intValue();
            if (year > 2032 || year < 2000) {
                Trace.trace(TRACE_MASKF, "invalid year specified, value is " + year);
                throw new Exception(INVALID_YEAR.toString());
            }
            // full 4-digit year
            else {
                newYear = year;
            }
            if (newMonth == 1 && newDay == 29 && !new GregorianCalendar().isLeapYear(newYear)) {
                Trace.trace(TRACE_MASKF, "February 29 specified for a non-leap year " + newYear);
                throw new Exception(INVALID_DAY.toString());
            }

        } // endtry

        catch (Exception exFatal) {
            // all parse errors & range checks fall into here...it doesn't matter where the error
            // occurred
            Trace.trace(TRACE_MASKF, "unexpected exception caught, e is " + exFatal);
            Trace.trace(TRACE_MASKF, exFatal);
            throw new Exception(INVALID_DATETIME.toString());
        }

        // passed thru above. re-initialize the calendar object with the new date/time
        try {
            Trace.trace(TRACE_MASKF, "about to construct calendar from values : " + newYear + ", " + newMonth + ", " +
                                     newDay + ", " + newHr + ", " + newMin + ", " + newSec);

            /**
             * seconds field may be omitted, in which case it is 0
             */
            newCal = new GregorianCalendar(newYear, newMonth, newDay, newHr, newMin, newSec);
        }

        // catch illegal argument exceptions thrown by "lenient" Calendar
        catch (Exception exFatal) {
            // lenient Calendar parsing threw an illegal argument exception
            Trace.trace(TRACE_MASKF, "unexpected exception caught, e is " + exFatal);
            Trace.trace(TRACE_MASKF, exFatal);
            throw new Exception(INVALID_DATETIME.toString());
        }

        Trace.trace(TRACE_MASKT, "<- HMCDateTimeTasklet.reformatDateTime()");

        return newCal;

    } // reformatDateTime()

    /**
     * Tasklet service method. This method is called whenever a request arrives for this tasklet.
     * 
     * @param pTaskletRequest
     *            the incoming <code>PanelTaskletRequest</code> object
     * @param pTaskletResponse
     *            the return <code>PanelTaskletResponse object</code>
     * @exception TaskletException
     *                a microcoded exception within the service method
     */
    public void service(PanelTaskletRequest pTaskletRequest, PanelTaskletResponse pTaskletResponse) throws TaskletException {
        Trace.trace(TRACE_MASKT, "-> HMCDateTimeTasklet.service()");

        // Determine the type of request that is being passed into this tasklet
        if (pTaskletRequest.isInitialRequest()) {
            Trace.trace(TRACE_MASKF, "-> HMCdateTimeTasklet.isInitialRequest()");

            // Create the DateTimeTabPanelBeans which will be rendered on this panel.
            DateTimeTabBean mainBean = new DateTimeTabBean();
            mainBean.setBeanName("DateTimeTabBean");

            // Initial objects for the clock panel
            HMCDateTimeBean dateBean = new HMCDateTimeBean();
            dateBean.setBeanName("HMCDateTimeBean");

            // Fill in initial timezone
            String valueReturned = getHMCtimezone();
            dateBean.setUS_timezone(valueReturned);
            initTimezone = valueReturned; // save for compare later

            // Fill in initial date/time - this routine creates an internal cal object
            Calendar cal = getHMCdatetime();
            // oldCal is refreshed whenever the panel opens, so a later commit reports the change
            // relative to when the panel was shown.
            oldCal = cal; // fill in for utilization

            dateBean.setTimeEdit(cal);
            dateBean.setDateEdit(cal);

            // initialize the clock radio button
            String returnedClock = getHMCclock();
            dateBean.setClockChoice(returnedClock);
            // Save to compare with exit value
            if (returnedClock == null || returnedClock.equals("") || returnedClock.equals("-u") ||
                returnedClock.equals("-utc"))
                initClock = "utc";
            else
                initClock = "localtime";

            lastDateTimeBean = dateBean;

            //
            // Init NtpBean - fill in with Ntp information
            //
            NtpBean ntpBean = new NtpBean();
            ntpBean.setBeanName("NtpBean");

            Vector ntpValues = queryCurrentNtpServers();

            // If we found anything...there's at least one NTP server in the list. Otherwise, fill
            // in
            // empty lists and we're done.
            if (ntpValues.size() > 0) {
                ArrayList ntpServersList = (ArrayList) ntpValues.elementAt(0);
                ArrayList ntpVersionsList = (ArrayList) ntpValues.elementAt(1);
                ntpBean.setNtpTimeServers(ntpServersList);
                ntpBean.setNtpProtocolVersions(ntpVersionsList);
            }
            else {
                ntpBean.setNtpTimeServers(new ArrayList());
                ntpBean.setNtpProtocolVersions(new ArrayList());
            }

            boolean ntpState = queryNtpService();
            ntpBean.setEnableNtpCheckbox(ntpState);
            // The NTP service is started or stopped on OK only when the checkbox differs from this
            // initial state.
            initNtpEnabled = ntpState; // save for compare later

            lastNtpBean = ntpBean;

            // Launch Main Date Time Tab Panel
            try {
                LocalizableText dateTimeText = new LocalizableText("com.ibm.hsc.common.bundles.DateTimeText", "DATE_TIME_NAME");
                DisplayAreaDescriptorData parent = new DisplayAreaDescriptorData(AUIML_FILE_NAME, "DateTimeTabPanel", mainBean,
                        dateTimeText, "parentMountedName");
                DisplayAreaDescriptorData child1 = new DisplayAreaDescriptorData(AUIML_FILE_NAME, "CustConDateTimePanel",
                        dateBean, null, "dateTimePanelID", PARENT_MOUNTPOINT);
                DisplayAreaDescriptorData child2 = new DisplayAreaDescriptorData(AUIML_FILE_NAME, "NtpPanel", ntpBean, null,
                        "NTPServerPanelID", PARENT_MOUNTPOINT);
                pTaskletResponse.replace(parent, new DisplayAreaDescriptor[] {child1, child2});
            }
            catch (Exception exNonFatal) {
                HSCLocalizableMsg localMsg = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "S",
                        "com.ibm.hsc.common.bundles.PlatformBundleMessages", "0061", null);
                showMessageBox(true, titleText, localMsg);
                new AusMicrocodeLog(LOG_INFO, (short) 1, exNonFatal).writeEntry(AusMicrocodeLogAttributes.INFO_ERROR_LOG, null);
                pTaskletResponse.noAction();
            }
            Trace.trace(TRACE_MASKF, "<- HMCDateTimeTasklet.isInitialRequest()");
        }
        else if (pTaskletRequest.isDisposed() || pTaskletRequest.isCanceled()) {

            Trace.trace(TRACE_MASKF, "taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose().");

            // Find out if we have just been disposed or canceled from our child panels
            String panelName = (String) pTaskletRequest.getData(KEY_PANEL);

            if (panelName != null) {
                // Cancel child panels if necessary
                if (panelName.equals("AddNtpServer")) {
                    pTaskletResponse.dispose("AddNtpServerBean");
                }

            }
            else
                pTaskletResponse.terminate(); // terminate tasklet

        }
        else {
            // Tasklet request is not an initial request, not disposed, or canceled
            Trace.trace(TRACE_MASKF, "Some taskletRequest other than 'Cancel' is pending...");

            // Incoming command from main tasklet request
            String cmd = (String) pTaskletRequest.getData(KEY_COMMAND);

            // What panel name has called this tasklet?
            String panelName = (String) pTaskletRequest.getData(KEY_PANEL);
            Trace.trace(TRACE_MASKF, "Panel source is from " + panelName);

            HashMap context = new HashMap();
            context.put(KEY_COMMAND, cmd);

            if (cmd == null)
                cmd = "";

            // print out the command passed in
            Trace.trace(TRACE_MASKF, "HMC date/time tasklet command is <" + cmd + '>');

            // if we don't have a command, we and toss out the request back to the PanelTasklet
            // framework...
            if (cmd.equals("")) {
                Trace.trace(TRACE_MASKF, "-- unspecified Customize Console date/time command");
                pTaskletResponse.noAction();
            }

            // Panel mounted on Date Time Tab Panel?
            if (panelName.equals("DateTimeTabPanel")) {

                if (cmd.equals("OkButton")) {
                    boolean ntpOk = true;
                    boolean bDateTimeOk = true;

                    // The beans are set when the panel opens and replaced by each SetBean command.
                    // If either is null, nothing is committed and the panel stays open.
                    if (lastDateTimeBean == null || lastNtpBean == null) {
                        Trace.trace(TRACE_MASKF, "-- lastDateTimeBean or lastNtpBeanHMCDateTimeBean  is null!");
                        pTaskletResponse.noAction();
                    }
                    else {

                        // alpha timezone
                        String exitTimezone = lastDateTimeBean.getUS_timezone();
                        Trace.trace(TRACE_MASKF, "exitTimezone is <" + exitTimezone + '>');

                        Calendar cal = lastDateTimeBean.getMergedCalendar();
                        String exitClock = lastDateTimeBean.getUS_clock();

                        // user selection on the Ntp table
                        Boolean ntpEnabled = lastNtpBean.isEnableNtpCheckbox();

                        // Commit NTP tables only if any changes were made
                        if (ntpEnabled.equals(initNtpEnabled) == false) {
                            Trace.trace(TRACE_MASKF, "committing NTP server panel changes...");

                            // if the NTP checkbox state is different...
                            if (ntpEnabled.equals(initNtpEnabled) == false) {

                                // A Cancel in the confirm box leaves the service as it is, without
                                // setting ntpOk to false, so the panel can still close.
                                if (lastNtpBean.isEnableNtpCheckbox()) {
                                    if (showConfirmMessageBox(new OPSFMessageText("DateTimeText", "ENABLE_NTP_QUESTION",
                                            null, MsgType.QUESTION_MESSAGE))) {

                                        // execute the NTP start command
                                        try {
                                            enableNtpService(true);

                                            Trace.trace(TRACE_MASKF, "Good return from script that started the NTP service");
                                            HSCLocalizableMsg localMsg = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "S",
                                                    "com.ibm.hsc.common.bundles.PlatformBundleMessages", "0193", null);
                                            showMessageBox(true, titleText, localMsg);
                                        } catch (Exception exNonFatal) {
                                            // The start command failed...throw up an error MB
                                            Trace.trace(TRACE_MASKF,
                                                    "-- unexpectd exception caught attempting to start the NTP service");
                                            ntpOk = false;
                                            HSCLocalizableMsg localMsg = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "S",
                                                    "com.ibm.hsc.common.bundles.PlatformBundleMessages", "0194", null);
                                            showMessageBox(true, titleText, localMsg);
                                        } // end catch(Exception exNonFatal)
                                    } // end confirm yes: start NTP service
                                }
                                else { // disable the NTP service...
                                    // confirm request
                                    if (showConfirmMessageBox(new OPSFMessageText("DateTimeText",
                                            "DISABLE_NTP_QUESTION", null, MsgType.QUESTION_MESSAGE))) {
                                        try {
                                            enableNtpService(false);
                                            Trace.trace(TRACE_MASKF, "Good return from script that stopped the NTP service");
                                            HSCLocalizableMsg localMsg = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "S",
                                                    "com.ibm.hsc.common.bundles.PlatformBundleMessages", "0195", null);
                                            showMessageBox(true, titleText, localMsg);
                                        } catch (Exception exNonFatal) {
                                            Trace.trace(TRACE_MASKF,
                                                    "-- unexpectd exception caught attempting to stop the NTP service");
                                            ntpOk = false;
                                            HSCLocalizableMsg localMsg = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "S",
                                                    "com.ibm.hsc.common.bundles.PlatformBundleMessages", "0196", null);
                                            showMessageBox(true, titleText, localMsg);
                                        }
                                    } // end if(confirm yes: disable NTP service)

                                } // end if(ntpState)

                            } // end if NTP check box state changed

                        } // end NTP "if" and we're done with it!

                        //
                        // Commit new date time information only if it has been changed
                        //
                        if (exitTimezone.equals(initTimezone) == false || exitClock.equals(initClock) == false ||
                            lastDateTimeBean.getWasTimeChanged()) {
                            Trace.trace(TRACE_MASKF, "-- exitTimezone:initTimezone:exitClock:initClock are: " + exitTimezone +
                                                     ":" + initTimezone + ":" + exitClock + ":" + initClock);
                            try {
                                Trace.trace(TRACE_MASKF, "committing date/time/timezone change...");
                                // The timezone is set before the date/time here too. If it fails,
                                // the catch is reached before setHMCdatetime runs, so the
                                // date/time is left unchanged.
                                setHMCTimezone(exitTimezone, exitClock);

                                setHMCdatetime(cal, exitClock);

                                // log a system event to signal date/time/zone change
                                String Params[] = new String[1];
                                int hrs = cal.get(Calendar.HOUR_OF_DAY);
                                int mins = cal.get(Calendar.MINUTE);
                                int secs = cal.get(Calendar.SECOND);
                                int mon = cal.get(Calendar.MONTH);
                                mon++; // 0-based range
                                int day = cal.get(Calendar.DAY_OF_MONTH);
                                int year = cal.get(Calendar.YEAR);

                                String sMonth = Integer.toString(mon) + '/' + Integer.toString(day) + "/" +
                                                Integer.toString(year);

                                String sTime = Integer.toString(hrs) + ":" + Integer.toString(mins) + ':' + Integer.toString(secs);

                                Params[0] = '<' + sMonth + ' ' + sTime + '>';
                                String sEventData = "HMC date/time change. New value set to: " + Params[0] + '.';
                                HSCLogUtils.logSystemEvent((short) 2131, sEventData, Params, null);

                                // send framework time change event out
                                sendTimeChangeEvent();
                                // Now, restart RMC
                                restartRMC();

                                // update utilization hmc event
                                setUtilHMCEvent();

                                HSCLocalizableMsg localMsg = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "S",
                                        "com.ibm.hsc.common.bundles.PlatformBundleMessages", "0060", null);
                                showMessageBox(true, titleText, localMsg);
                            }

                            catch (Exception exNonFatal) {

                                HSCLogUtils.serverLog(exNonFatal, HSCLogUtils._CECClassLogInfo);

                                // system event log
                                HSCLogUtils.logSystemEvent((short) 2289, "Failed to set HMC Date and Time", null, null);

                                Trace.trace(TRACE_MASKF, "-- exception caught setting the new date/time, e is " + exNonFatal);
                                Trace.trace(TRACE_MASKF, exNonFatal);

                                bDateTimeOk = false;

                                // All three branches choose message 0061, so the rc text is parsed
                                // but the user sees the same message whatever the code.
                                String MsgId = null;
                                String message = exNonFatal.getMessage();
                                if (message.indexOf(": 6") != -1)
                                    MsgId = "0061";
                                else if (message.indexOf(": 7") != -1)
                                    MsgId = "0061";
                                else
                                    MsgId = "0061";

                                HSCLocalizableMsg localMsg = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "S",
                                        "com.ibm.hsc.common.bundles.PlatformBundleMessages", MsgId, null);
                                showMessageBox(true, titleText, localMsg);

                            }

                        } // end if any date/time/timezone/clock value was changed

                        // all errors/updates are successful. Exit panel.
                        if (bDateTimeOk && ntpOk) {
                            pTaskletResponse.dispose();

                        }
                        else {
                            pTaskletResponse.noAction();
                        }
                    } // end beans not null
                } // end if command is "OkButton"

            } // end if panel name is "DateTimeTabPanel"

            // Panel mounted on Customize Console Date&Time Tab Panel?
            if (panelName.equals("CustConDateTimePanel")) {

                if (cmd.equals("SetBean")) {

                    // On exit, the main panel will return an updated copy of this bean
                    lastDateTimeBean = (HMCDateTimeBean) pTaskletRequest.getData(KEY_BEAN);

                    // Must respond even though we aren't taking any action.
                    pTaskletResponse.noAction();
                }
                // check the refresh command
                else if (cmd.equals("RefreshButton")) {

                    // A refresh sends a new bean containing only the re-read date and time. oldCal
                    // moves with it, so a later commit reports the change relative to the refresh.
                    HMCDateTimeBean dageBean = new HMCDateTimeBean();

                    // fill in the current values
                    Calendar refreshCal = getHMCdatetime();
                    oldCal = refreshCal; // fill in for utilization
                    dageBean.setTimeEdit(refreshCal);
                    dageBean.setDateEdit(refreshCal);

                    context.put(KEY_BEAN, dageBean);
                    pTaskletResponse.update("HMCDateTimeBean", context);
                }

                else {
                    Trace.trace(TRACE_MASKF, "-- unrecognized incoming tasklet request command <" + cmd +
                                             ">, ignoring...");
                    pTaskletResponse.noAction();
                }

            } // end if(panelName.equals("CustConDateTimePanel"))

            // Panel mounted on NTP Server Panel?
            else if (panelName.equals("NtpPanel")) {

                if (cmd.equals("SetBean")) {

                    // On exit, the main panel will return an updated copy of this bean
                    lastNtpBean = (NtpBean) pTaskletRequest.getData(KEY_BEAN);

                    // Must respond even though we aren't taking any action.
                    pTaskletResponse.noAction();
                }
                else if (cmd.equals("AddButton")) { // bring up adding server dialog
                    AddNtpServerBean anpsBean = new AddNtpServerBean();
                    anpsBean.setBeanName("AddNtpServerBean");
                    pTaskletResponse.openModalChild(AUIML_FILE_NAME, "AddNtpServer", anpsBean);
                }
                else if (cmd.equals("RemoveButton")) { // remove a server
                    // The bean comes from the request, not from lastNtpBean. The server selected
                    // at the moment of Remove is used, and the table is refilled from
                    // /etc/ntp.conf after the removal.
                    NtpBean ntpPanelBean = (NtpBean) pTaskletRequest.getData(KEY_BEAN);
                    String sSelectedNtpServer = ntpPanelBean.getSelectedNtpServer();
                    Trace.trace(TRACE_MASKF, "-- selected NTP server to remove is: " + sSelectedNtpServer);

                    if (showConfirmMessageBox(new OPSFMessageText("DateTimeText", "REMOVE_TIMESERVER_QUESTION",
                            null, MsgType.QUESTION_MESSAGE))) { // confirm request, otherwise leave
                                                                // it...
                        try {
                            removeNtpServer(sSelectedNtpServer);
                            HSCLocalizableMsg localMsg = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "S",
                                    "com.ibm.hsc.common.bundles.PlatformBundleMessages", "0191", null);
                            showMessageBox(true, titleText, localMsg);

                            // Retrieve all the remaining values & repaint the table
                            Vector ntpValues = queryCurrentNtpServers();

                            // If we found anything...there's at least one NTP server in the list.
                            // Otherwise, fill in empty lists and we're done.
                            if (ntpValues.size() > 0) {
                                ArrayList ntpServersList = (ArrayList) ntpValues.elementAt(0);
                                ArrayList ntpVersionsList = (ArrayList) ntpValues.elementAt(1);
                                ntpPanelBean.setNtpTimeServers(ntpServersList);
                                ntpPanelBean.setNtpProtocolVersions(ntpVersionsList);
                            }
                            else {
                                ntpPanelBean.setNtpTimeServers(new ArrayList());
                                ntpPanelBean.setNtpProtocolVersions(new ArrayList());
                            }

                            // tell server table to repaint w/the new data
                            context.put(KEY_BEAN, ntpPanelBean);
                            context.put(KEY_COMMAND, COMMAND_REFRESH_NTP_SERVER_TABLE);
                            pTaskletResponse.update("NtpBean", context);

                        } catch (Exception exNonFatal) { // eat exception here on error.
                            HSCLocalizableMsg localMsg = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "S",
                                    "com.ibm.hsc.common.bundles.PlatformBundleMessages", "0192", null);
                            showMessageBox(true, titleText, localMsg);
                            pTaskletResponse.noAction();
                        } // end of catch(Exception exNonFatal)
                    } // end if(confirm yes)
                    else {
                        pTaskletResponse.noAction();
                    }
                } // if RemoveButton

                else {
                    Trace.trace(TRACE_MASKF, "-- unrecognized incoming tasklet request command <" + cmd +
                                             ">, ignoring...");
                    pTaskletResponse.noAction();
                }
            } // end else if(panelName.equals("NtpPanel"))

            // Panel mounted on Add NTP Server launched panel?
            else if (panelName.equals("AddNtpServer")) {

                if (cmd.equals("OkButton")) {

                    AddNtpServerBean anpsBean = (AddNtpServerBean) pTaskletRequest.getData(KEY_BEAN);

                    // pull the NTP & version values
                    String sNtpServer = anpsBean.getNtpServer();
                    // The server name is trimmed before use. A blank name leaves the dialog open
                    // without calling the script.
                    sNtpServer = sNtpServer.trim();
                    // The protocol version is passed as its string form. addNtpServer treats "0"
                    // as no version argument.
                    String sNtpVersion = anpsBean.getUSProtocolVersion().toString();

                    if (sNtpServer.length() > 0) {
                        try {
                            // Execute utility script with new server and
                            // version
                            addNtpServer(sNtpServer, sNtpVersion);

                            // if add was successful, then tell user
                            HSCLocalizableMsg localMsg = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "S",
                                    "com.ibm.hsc.common.bundles.PlatformBundleMessages", "0189", null);
                            showMessageBox(true, titleText, localMsg);

                            // Retrieve all the values & repaint the table
                            Vector ntpValues = queryCurrentNtpServers();

                            // If we found anything...there's at least one NTP server in the list.
                            if (ntpValues.size() > 0) {
                                ArrayList ntpServersList = (ArrayList) ntpValues.elementAt(0);
                                ArrayList ntpVersionsList = (ArrayList) ntpValues.elementAt(1);
                                lastNtpBean.setNtpTimeServers(ntpServersList);
                                lastNtpBean.setNtpProtocolVersions(ntpVersionsList);
                            }

                            context.put(KEY_BEAN, lastNtpBean);
                            context.put(KEY_COMMAND, COMMAND_REFRESH_NTP_SERVER_TABLE);

                            /**
                             * The popup is disposed and the main panel bean is updated in the same
                             * reply, so multiple-response mode is needed.
                             */
                            pTaskletResponse.setMultipleResponseMode();
                            pTaskletResponse.dispose("AddNtpServerBean");
                            pTaskletResponse.update("NtpBean", context);

                        } catch (Exception exNonFatal) {

                            // add failed...show an error MB and close the popup
                            HSCLocalizableMsg localMsg;
                            // These exact-text comparisons depend on addNtpServer throwing the
                            // DUPLICATE_SERVER and INVALID_SERVER constants unchanged. Any other
                            // message text gets the generic error. On every failure the dialog is
                            // closed.
                            if (exNonFatal.getMessage().equals(DUPLICATE_SERVER)) // duplicate msg
                                localMsg = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "S",
                                        "com.ibm.hsc.common.bundles.PlatformBundleMessages", "0197", null);

                            else if (exNonFatal.getMessage().equals(INVALID_SERVER)) // invalid
                                                                                     // server
                                                                                     // msg
                                localMsg = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "S",
                                        "com.ibm.hsc.common.bundles.PlatformBundleMessages", "0211", null);

                            else
                                // generic error
                                localMsg = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "S",
                                        "com.ibm.hsc.common.bundles.PlatformBundleMessages", "0190", null);
                            showMessageBox(true, titleText, localMsg);
                            pTaskletResponse.dispose("AddNtpServerBean");

                        } // end of catch(Exception exNonFatal)
                    }
                    else {
                        Trace.trace(TRACE_MASKF,
                                "-- incoming ntp server specified after trim() is 0 length -> do not add to ntp.conf file.");
                        pTaskletResponse.noAction();
                    }

                } // end command is "OkButton"

                else {
                    Trace.trace(TRACE_MASKF, "-- unrecognized incoming tasklet request command <" + cmd +
                                             ">, ignoring...");
                    pTaskletResponse.noAction();
                }

            } // end else if(panelName.equals("AddNtpServer"))

        } // end else - taskletrequest not disposed, not canceled, or not initial

        Trace.trace(TRACE_MASKT, "<- HMCDateTimeTasklet.service()");

    } // end service method

    /**
     * Get the current HMC timezone (non-localized)
     * 
     * @return a String representation of the timezone, ""(empty) string if it could not be
     *         determined
     */
    public String getHMCtimezone() {
        Trace.trace(TRACE_MASKT, "-> HMCDateTimeTasklet.getHMCtimezone()");
        String valueReturned = "";

        try {
            CommandResult result = Command.execAsRoot(DATETIME_UTILITY + " -c " + "queryTimezone");

            int rc = result.getExitValue();

            // get the current timezone.
            // The exit code tells whether /etc/localtime is a symlink or a plain file
            if (rc == 50) {
                Trace.trace(TRACE_MASKF, "-- queryTimezone command call returned data from symlink'd file");

                String localzone = result.getStdOut();
                if (localzone != null) { // do we have stdOut data return?
                    localzone = localzone.trim();
                    Trace.trace(TRACE_MASKF, "-- stdOut from symlink was <" + localzone + '>');

                    // If we have the real timezone field available to us, fill it in
                    if (localzone.length() > 21) { // right sized stdOut
                        // For exit code 50 the script prints a line whose zone name starts at
                        // character 21 and ends at the first colon. Output of 21 characters or
                        // fewer, or output with no colon, falls back to /etc/sysconfig/clock. A
                        // line longer than 21 characters whose first colon comes before position
                        // 21 throws here, and the method then returns "".
                        int stopPt = localzone.indexOf(":");
                        if (stopPt != -1) { // we have a valid timezone field on the
                                            // stdOut
                            valueReturned = localzone.substring(21, stopPt);
                        }

                        Trace.trace(TRACE_MASKF, "timezone entry determined from " + LOCALTIME_FILE + " file is <" +
                                                 valueReturned + '>');
                    }
                    else {
                        // script executed, but we have an unparsable stdOut field. Get the
                        // timezone
                        // from /etc/sysconfig/clock
                        valueReturned = readClockFile();
                    }
                }
                else {
                    // script executed, but we have a null stdOut field. Get the timezone from
                    // /etc/sysconfig/clock
                    valueReturned = readClockFile();
                }
            }
            else if (rc == 51) {
                Trace.trace(TRACE_MASKF, "-- queryTimezone command call returned data from a non-symlink'd file");

                String localzone = result.getStdOut();

                if (localzone != null) { // do we have stdOut data return?
                    localzone = localzone.trim();
                    Trace.trace(TRACE_MASKF, "-- stdOut (checksum) return data was <" + localzone + '>');

                    // Since we do not have an /etc/localtime symlink, extract the timezone
                    // associated with this checksum
                    ResourceBundle bundle = ResourceBundle.getBundle("com.ibm.hsc.iw.tasks.datetime.res.TimezoneList", new Locale(
                            "", "", ""));
                    Enumeration keys = bundle.getKeys();

                    boolean checksumFoundInTable = false;

                    // Search through the list of timezones...and get the timezone
                    while (keys.hasMoreElements()) {
                        String key = (String) keys.nextElement();
                        String canidate = (String) bundle.getObject(key);

                        int stopPt = canidate.indexOf(":"); // find where the Timezone's
                                                            // checksum starts

                        if (stopPt != -1) { // terminate check of c/sum & store the timezone into
                                            // our returnString
                            String nextChecksum = canidate.substring(stopPt + 1);
                            if (nextChecksum.equals(localzone)) {
                                checksumFoundInTable = true;
                                valueReturned = canidate.substring(0, stopPt);
                                Trace.trace(TRACE_MASKF, "timezone read from " + LOCALTIME_FILE + " is <" + valueReturned +
                                                         '>');
                                break;
                            }
                        } // end if(stopPt != -1)

                    } // end while(keys.hasMoreElements())

                    // if we didn't find a matching timezone string with the current
                    // /etc/localtime's checksum
                    // then read /etc/sysconfig/clock file
                    if (checksumFoundInTable == false) {
                        valueReturned = readClockFile();
                    }
                }
                else {
                    // script executed, but we have a null stdOut field. Get the timezone from
                    // /etc/sysconfig/clock
                    valueReturned = readClockFile();
                }
            }
            else {
                // No symlink or no timezone file, so take the TIMEZONE value from
                // /etc/sysconfig/clock
                valueReturned = readClockFile();
            } // end no symlink

        } // end try
        catch (CommandException exNonFatal) {
            Trace.trace(TRACE_MASKF, "-- unexpected exception caught during command execution, e is: " + exNonFatal);
            new AusMicrocodeLog(LOG_INFO, (short) 2, exNonFatal)
                    .writeEntry(AusMicrocodeLogAttributes.INFO_ERROR_LOG, null);
        } catch (Exception exNonFatal) {
            Trace.trace(TRACE_MASKF, "Exception during exec of command, e is " + exNonFatal);
            Trace.trace(TRACE_MASKF, exNonFatal);
            new AusMicrocodeLog(LOG_INFO, (short) 2, exNonFatal)
                    .writeEntry(AusMicrocodeLogAttributes.INFO_ERROR_LOG, null);
        }

        Trace.trace(TRACE_MASKF, "-- getHMCtimezone() value returned is <" + valueReturned + '>');
        Trace.trace(TRACE_MASKT, "<- HMCDateTimeTasklet.getHMCtimezone()");
        return valueReturned;
    }

    /**
     * Get non-localized timezone value from the system /etc/sysconfig/clock file
     * 
     * @return a String representation of the timezone, ""(empty) string if it is not set
     */
    public String readClockFile() {
        final String KEY = "TIMEZONE="; // timezone key in the file
        Trace.trace(TRACE_MASKT, "-> HMCDateTimeTasklet.readClockFile()");
        String valueReturned = "";
        BufferedReader lbrSearchFile = null; // buffered reader for /etc/sysconfig/clock file

        try {

            // open system file
            lbrSearchFile = new BufferedReader(new FileReader("/etc/sysconfig/clock"));
            String nextLine = null;

            while ((nextLine = lbrSearchFile.readLine()) != null) {

                // did we get a "TIMEZONE=" match?
                if (nextLine.startsWith(KEY)) {
                    if (nextLine.length() > KEY.length()) {
                        // skip the key and the opening quote, drop the last char
                        valueReturned = nextLine.substring(KEY.length() + 1, nextLine.length() - 1);

                        // Remove extraneous starting and ending quotes
                        if (valueReturned.startsWith("\""))
                            valueReturned = valueReturned.substring(1);

                        if (valueReturned.endsWith("\""))
                            valueReturned = valueReturned.substring(0, valueReturned.length() - 1);
                    }
                    else {
                        Trace.trace(TRACE_MASKF,
                                "no value set for TIMEZONE key, timezone will be returned as an empty string");
                    }
                    Trace.trace(TRACE_MASKF, "timezone entry determined from /etc/sysconfig/clock file is <" +
                                             valueReturned + '>');
                }
            }

        } // end try

        catch (Exception exNonFatal) {
            Trace.trace(TRACE_MASKF, "-- exception caught reading /etc/sysconfig/clock file. e is " + exNonFatal);
            Trace.trace(TRACE_MASKF, exNonFatal);
        } // end catch(Exception exNonFatal
        finally {
            if (lbrSearchFile != null) {
                try {
                    lbrSearchFile.close();
                } catch (Exception exNonFatal) {
                    Trace.trace(TRACE_MASKF, "-- exception caught closing file. Continuing...");
                }
            }
        } // end finally

        Trace.trace(TRACE_MASKF, "-- getHMCclock() value returned is <" + valueReturned + '>');
        Trace.trace(TRACE_MASKT, "<- HMCDateTimeTasklet.readClockFile()");
        return valueReturned;
    }

    /**
     * Get the current HMC date time value
     * 
     * @return a Calendar containing date/time values; the local current time if the query fails
     */
    public Calendar getHMCdatetime() {
        Trace.trace(TRACE_MASKT, "-> HMCDateTimeTasklet.getHMCdatetime()");

        Calendar outputcal = new GregorianCalendar();

        try {

            CommandResult result = Command.execAsRoot(DATETIME_UTILITY + " -c " + "queryDateTime");
            int rc = result.getExitValue();

            if (rc != 0) {
                Trace.trace(TRACE_MASKF, "system 'date' command failed rc = " + rc);

            }
            else if (result.getStdOut() != null) {

                Trace.trace(TRACE_MASKF, "date command returned " + result.getStdOut().trim());

                String s[] = new String[6];

                StringTokenizer st = new StringTokenizer(result.getStdOut().trim(), ":");
                int count = 0;
                while (st.hasMoreTokens()) {
                    s[count] = st.nextToken();

                    // month is 1-based in the output, Calendar wants 0-based
                    if (count == 1) {
                        int month = Integer.parseInt(s[count]);
                        month--;
                        s[count] = Integer.toString(month);
                    }

                    count++;
                }

                // Each token has already been shifted so that s[1] is 0-based, so the six values
                // go straight into the calendar without further adjustment. For example, stdout
                // "yyyy:03:15:14:30:25" becomes month index 2, day 15 and time 14:30:25. Fewer
                // than six tokens leaves a null entry and parseInt throws. More than six overruns
                // the array. Both cases land in the catch below, and the method then returns the
                // local current time.
                outputcal = new GregorianCalendar(Integer.parseInt(s[0]), Integer.parseInt(s[1]), Integer.parseInt(s[2]),
                        Integer.parseInt(s[3]), Integer.parseInt(s[4]), Integer.parseInt(s[5]));
            }
            else {
                Trace.trace(TRACE_MASKF, "system 'date' stdOut() returned null value - using a new GergorianCalendar()");
            }

        } catch (CommandException exNonFatal) {
            Trace.trace(TRACE_MASKF, "-- unexpected exception caught during command execution, e is: " + exNonFatal);
            new AusMicrocodeLog(LOG_INFO, (short) 11, exNonFatal)
                    .writeEntry(AusMicrocodeLogAttributes.INFO_ERROR_LOG, null);
        } catch (Exception exNonFatal) {
            Trace.trace(TRACE_MASKF, "-- unexpected exception caught querying the system date. e is: " + exNonFatal);
            new AusMicrocodeLog(LOG_INFO, (short) 11, exNonFatal)
                    .writeEntry(AusMicrocodeLogAttributes.INFO_ERROR_LOG, null);
        }

        Trace.trace(TRACE_MASKT, "<- HMCDateTimeTasklet.getHMCdatetime()");

        return outputcal;

    }

    /**
     * Get a non-localized string representation of the current clock value
     * 
     * @return a String containing the HWCLOCK value from /etc/sysconfig/clock, (empty) string if
     *         it is not set
     */
    public String getHMCclock() {
        Trace.trace(TRACE_MASKT, "-> HMCDateTimeTasklet.getHMCclock()");
        String valueReturned = "";
        BufferedReader lbrSearchFile = null; // buffered reader for /etc/sysconfig/clock file
        final String KEY = "HWCLOCK="; // system file keyword

        try {
            // open system clock data file
            lbrSearchFile = new BufferedReader(new FileReader("/etc/sysconfig/clock"));

            String searchLine = null;

            // look for date/time info
            while ((searchLine = lbrSearchFile.readLine()) != null) {

                // did we get a date time match?
                if (searchLine.startsWith(KEY)) {
                    if (searchLine.length() > KEY.length()) {
                        // skip the key and the opening quote, drop the last char
                        valueReturned = searchLine.substring(KEY.length() + 1, searchLine.length() - 1);

                        // Remove extraneous starting and ending quotes
                        if (valueReturned.startsWith("\""))
                            valueReturned = valueReturned.substring(1);
                        if (valueReturned.endsWith("\""))
                            valueReturned = valueReturned.substring(0, valueReturned.length() - 1);
                    }
                    else {
                        Trace.trace(TRACE_MASKF, "no value set for HWCLOCK key, clock set to empty string");
                    }

                    Trace.trace(TRACE_MASKF, "clock entry determined from /etc/sysconfig/clock file is <" +
                                             valueReturned + '>');
                }

            } // end while(searchLine = lbrSearchFile.readLine()) != null)

        } catch (Exception exNonFatal) {
            Trace.trace(TRACE_MASKF, "-- unexpected exception caught during read of /etc/sysconfig/clock file. e is " +
                                     exNonFatal);
            Trace.trace(TRACE_MASKF, exNonFatal);

            new AusMicrocodeLog(LOG_INFO, (short) 12, exNonFatal)
                    .writeEntry(AusMicrocodeLogAttributes.INFO_ERROR_LOG, null);
        } // end catch(Exception exNonFatal

        finally {
            try {
                if (lbrSearchFile != null) {
                    lbrSearchFile.close();
                    lbrSearchFile = null;
                }
            } catch (IOException exNonFatal) {
                Trace.trace(TRACE_MASKF, "-- unexpected I/O exception caught");
                Trace.trace(TRACE_MASKF, exNonFatal);
            }
        }

        Trace.trace(TRACE_MASKF, "-- getHMCclock() value returned is <" + valueReturned + '>');
        Trace.trace(TRACE_MASKT, "<- HMCDateTimeTasklet.getHMCclock()");
        return valueReturned;

    }

    /**
     * Map the current HWCLOCK value to "utc" or "local"
     * 
     * @return "utc" if the current clock is unset or a utc spelling, otherwise "local"
     */
    private String getCurrentClockSetting() {
        String clock = getHMCclock();
        if (clock == null || clock.length() == 0 || isUtcSpelling(clock))
            return "utc";
        return "local";
    }

    /**
     * Tells whether the clock value is one of the utc spellings utc, --utc, --universal, -u and
     * -utc, ignoring case.
     * 
     * @param c the clock value, not null
     * @return true for a utc spelling
     */
    private static boolean isUtcSpelling(String c) {
        return c.equalsIgnoreCase("utc") || c.equalsIgnoreCase("--utc") || c.equalsIgnoreCase("--universal")
            || c.equalsIgnoreCase("-u") || c.equalsIgnoreCase("-utc");
    }

    /**
     * Sets the non-localized string representation of the timezone. The timezone is "bad" if it is
     * null, "none" or the not-initialized value (key TZ0) of the TimezoneList bundle; otherwise it
     * is "good".
     * 
     * If the timezone is good, we take 3 actions: 1) link the zoneinfo file to /etc/localtime 2)
     * reset the TIMEZONE field in the /etc/sysconfig/clock file by making the entry read
     * "TIMEZONE="value"" 3) reset the HWCLOCK entry in /etc/sysconfig/clock file
     * 
     * If the timezone is bad 1) remove /etc/localtime file 2) clear the TIMEZONE field in
     * /etc/sysconfig/clock 3) reset the HWCLOCK entry in /etc/sysconfig/clock
     * 
     * @param String
     *            the non-localized timezone value to set
     * @param String
     *            the non-localized clock value - "utc" or (empty) String for utc, anything else
     *            for localtime
     * 
     * @exception Exception
     *                an error updating the timezone files, logged and rethrown
     */
    public void setHMCTimezone(String timezone, String clock) throws Exception {
        Trace.trace(TRACE_MASKT, "-> HMCDateTimeTasklet.setHMCTimezone()");
        Trace.trace(TRACE_MASKF, "-- input timezone value to be set is <" + timezone + '>');

        final String KEY1 = "HWCLOCK=";
        final String KEY2 = "TIMEZONE=";
        final String UTC = "-u";
        final String LTIME = "--localtime";
        final String CLOCKABV = "utc";
        final String ZONE_DIR = "/usr/share/zoneinfo/";
        final String TEMPDIR = "/tmp/";
        final String COPY_KEY = "copyClock";

        File tmpDir = new File(TEMPDIR); // the tmp directory
        File tmpFile = null; // tmpfile used for copy

        BufferedWriter lbwSysConfigClockFile = null; // buffered writer for
                                                     // /etc/sysconfig/clock
        BufferedReader lbrSysConfigClockFile = null; // buffered reader for /etc/sysconfig/clock

        String lineReadIn = null; // line read in

        String lblankNotInitializedTimezone = "<not initialized>";
        String lNoneTimezone = "none";

        // get the not-initialized timezone value to compare against
        try {

            // load string value returned from timezone list keyed by TZ0
            lblankNotInitializedTimezone = (String) (ResourceBundle.getBundle("com.ibm.hsc.iw.tasks.datetime.res.TimezoneList"))
                    .getObject("TZ0");

            // had to strip off the end colon /checksum value
            if (lblankNotInitializedTimezone != null) {
                int dotLoc = lblankNotInitializedTimezone.indexOf(":");
                if (dotLoc != -1)
                    lblankNotInitializedTimezone = lblankNotInitializedTimezone.substring(0, dotLoc);
                else
                    Trace.trace(TRACE_MASKF, "index == -1 looking from ':' char");
            }
            Trace.trace(TRACE_MASKF, "notInitTZ is <" + lblankNotInitializedTimezone + '>');
        } catch (Exception exNonFatal) {
            Trace.trace(TRACE_MASKF, "-- exception while processing properties file: " + exNonFatal);
        }

        // A timezone that is null, matches the not-initialized bundle value or is "none"
        // results in /etc/localtime being deleted and the timezone field being cleared
        // in /etc/sysconfig/clock

        if (timezone != null && timezone.equals(lblankNotInitializedTimezone) == false && timezone.equals(lNoneTimezone) == false) {
            /**
             * valid timezone
             */

            try {
                String fPath = ZONE_DIR + timezone;

                // the zone file must be located under the zoneinfo directory
                if (!isWithinDirectory(ZONE_DIR, fPath)) {
                    Trace.trace(TRACE_MASKF, "timezone <" + timezone + "> does not name a file under " + ZONE_DIR);
                    new AusMicrocodeLog(LOG_INFO, (short) 9).writeEntry(null);
                    throw new Exception("failed to set Timezone");
                }

                // use dateTimeUtil to create a symlink from /usr/share/zoneinfo/<value> to
                // /etc/localtime
                CommandResult result = Command.execAsRoot(new String[] { DATETIME_UTILITY, "-c", "linkZone", "-f", fPath });
                int rc = result.getExitValue();

                // A failure to link is fatal and is rethrown. In contrast, a failure to copy the
                // rewritten clock file further down is only logged, so /etc/localtime can change
                // while /etc/sysconfig/clock keeps the old entries.
                if (rc != 0) {

                    Trace.trace(TRACE_MASKF, "failed to set the timezone file to <" + timezone + ">.  rc = " + rc);
                    new AusMicrocodeLog(LOG_INFO, (short) 9).writeEntry(null);
                    throw new Exception("failed to set Timezone");
                }
                Trace.trace(TRACE_MASKF, "-- " + timezone + ", successfully linked to " + LOCALTIME_FILE);

                // /etc/sysconfig/clock entries in the following format:
                // HWCLOCK="-u" or TIMEZONE="xxx"
                // read the entire /etc/sysconfig/clock file
                tmpFile = File.createTempFile("tmp", "", tmpDir);
                FileWriter fwTmp = new FileWriter(tmpFile);
                lbwSysConfigClockFile = new BufferedWriter(fwTmp);
                lbrSysConfigClockFile = new BufferedReader(new FileReader("/etc/sysconfig/clock"));

                while ((lineReadIn = lbrSysConfigClockFile.readLine()) != null) {

                    // Did we find & replace the HWCLOCK keyword?
                    if (lineReadIn.startsWith(KEY1)) {
                        // utc clock setting
                        if (clock == null || clock.length() == 0 || clock.equals(CLOCKABV))
                            lineReadIn = lineReadIn.substring(0, KEY1.length()) + '"' + UTC + '"';
                        else
                            // any other clock setting is local time
                            lineReadIn = lineReadIn.substring(0, KEY1.length()) + '"' + LTIME + '"';
                    }
                    // Or did we find & replace the TIMEZONE keyword?
                    else if (lineReadIn.startsWith(KEY2)) {
                        // The TIMEZONE line is rebuilt from its key with the new value quoted, for
                        // example TIMEZONE="America/Chicago". Any text after the value on the
                        // original line is dropped.
                        lineReadIn = lineReadIn.substring(0, KEY2.length()) + '"' + timezone + '"';

                    } // end else if(lineReadIn.startsWith(KEY2))

                    lbwSysConfigClockFile.write(lineReadIn, 0, lineReadIn.length());
                    lbwSysConfigClockFile.newLine();

                } // while thru /etc/sysconfig/clock file

                lbwSysConfigClockFile.flush();
                lbwSysConfigClockFile.close();
                lbwSysConfigClockFile = null;

                String filename = tmpFile.getPath();

                // use dateTimeUtil to copy the new clock file into place as root
                CommandResult copyResult = Command.execAsRoot(new String[] { DATETIME_UTILITY, "-c", COPY_KEY, "-f",
                        filename });
                rc = copyResult.getExitValue();

                if (rc == 0) {
                    Trace.trace(TRACE_MASKF, "-- 'TIMEZONE=' value successfully set to <" + timezone +
                                             "> in /etc/sysconfig/clock");
                }
                else {
                    Trace.trace(TRACE_MASKF, "failed to set the timezone file to <" + timezone +
                                             "> in /etc/sysconfig/clock.  rc = " + rc);
                    new AusMicrocodeLog(LOG_INFO, (short) 9).writeEntry(null);
                }

                // delete the tempfile now
                tmpFile.delete();
                tmpFile = null;

            } // end try
            catch (Exception exNonFatal) {
                new AusMicrocodeLog(LOG_INFO, (short) 4, exNonFatal).writeEntry(null);
                throw exNonFatal;
            } // end catch(Exception exNonFatal)
            finally {
                if (lbrSysConfigClockFile != null)
                    lbrSysConfigClockFile.close();

                if (lbwSysConfigClockFile != null)
                    lbwSysConfigClockFile.close();

            } // end finally
        } // end valid timezone
        else {
            // else it's NONE or <not set> (no default entry defined in xml resource bundle),
            // so remove the /etc/localtime file if it's there and clear the TIMEZONE field in
            // /etc/sysconfig/clock

            File locTime = new File(LOCALTIME_FILE);

            // remove /etc/localtime if it is a good file
            if (locTime.exists() && locTime.isFile()) {
                try {
                    Command.execAsRoot(DATETIME_UTILITY + " -c " + "removeLocaltime");
                } catch (Exception exNonFatal) {
                    Trace.trace(TRACE_MASKF, "Exception deleting file <" + locTime.getAbsolutePath() + ">: " + exNonFatal);
                    new AusMicrocodeLog(LOG_INFO, (short) 3, exNonFatal).writeEntry(null);
                    throw exNonFatal;
                }
            }
            else
                Trace.trace(TRACE_MASKF, "File " + LOCALTIME_FILE + " does not exist. " + "Continuing...");

            try {
                tmpFile = File.createTempFile("tmp", "", tmpDir);
                FileWriter fwTmp = new FileWriter(tmpFile);

                // /etc/sysconfig/clock entries in the following format:
                // HWCLOCK="-u" or TIMEZONE="xxx"
                // read the entire /etc/sysconfig/clock file
                lbwSysConfigClockFile = new BufferedWriter(fwTmp);
                lbrSysConfigClockFile = new BufferedReader(new FileReader("/etc/sysconfig/clock"));

                while ((lineReadIn = lbrSysConfigClockFile.readLine()) != null) {

                    // Did we find & replace the HWCLOCK keyword?
                    if (lineReadIn.startsWith(KEY1)) {
                        // utc clock setting
                        if (clock == null || clock.length() == 0 || clock.equals(CLOCKABV)) {
                            lineReadIn = lineReadIn.substring(0, KEY1.length()) + '"' + UTC + '"';
                        }
                        else {

                            // any other clock setting is local time
                            lineReadIn = lineReadIn.substring(0, KEY1.length()) + '"' + LTIME + '"';
                        }
                    }
                    // Or did we find & clear the TIMEZONE keyword?
                    else if (lineReadIn.startsWith(KEY2)) {
                        // Only "TIMEZONE=" is kept, so the entry stays in the file with an empty
                        // value instead of being deleted. readClockFile then returns "" for it.
                        lineReadIn = lineReadIn.substring(0, KEY2.length()).trim(); // keep only
                                                                                    // "TIMEZONE="

                    } // end else if(lineReadIn.startsWith(KEY2))

                    lbwSysConfigClockFile.write(lineReadIn, 0, lineReadIn.length());
                    lbwSysConfigClockFile.newLine();

                } // while thru /etc/sysconfig/clock file

                lbwSysConfigClockFile.flush();
                lbwSysConfigClockFile.close();
                lbwSysConfigClockFile = null;

                String filename = tmpFile.getPath();

                // use dateTimeUtil to copy the new clock file into place as root
                CommandResult copyResult = Command.execAsRoot(new String[] { DATETIME_UTILITY, "-c", COPY_KEY, "-f", filename });

                int rc = copyResult.getExitValue();

                if (rc == 0) {
                    Trace.trace(TRACE_MASKF, "Timezone successfully removed from /etc/sysconfig/clock");
                }
                else {
                    Trace.trace(TRACE_MASKF, "failed to remove the timezone from /etc/sysconfig/clock. rc = " + rc);
                    new AusMicrocodeLog(LOG_INFO, (short) 5).writeEntry(null);
                }

                // delete the tempfile now
                tmpFile.delete();
                tmpFile = null;
            }

            catch (Exception exNonFatal) {
                Trace.trace(TRACE_MASKF, "Exception caught while trying to remove timezone entry from " +
                                         LOCALTIME_FILE + ": " + exNonFatal);
                new AusMicrocodeLog(LOG_INFO, (short) 5, exNonFatal).writeEntry(null);
                throw exNonFatal;
            }
            finally {
                if (lbrSysConfigClockFile != null)
                    lbrSysConfigClockFile.close();

                if (lbwSysConfigClockFile != null)
                    lbwSysConfigClockFile.close();

            }
        } // end else - bad timezone
        Trace.trace(TRACE_MASKT, "<- HMCDateTimeTasklet.setHMCTimezone()");
    }

    /**
     * Sets non-localized string representation of the date/time
     * 
     * @param Calendar
     *            the non-localized date/time
     * @param String
     *            the non-localized clock
     * 
     * @exception Exception
     *                an error setting the date/time, handled by the caller
     */
    public void setHMCdatetime(Calendar cal, String clock) throws Exception {
        Trace.trace(TRACE_MASKT, "-> HMCDateTimeTasklet.setHMCdatetime()");

        try {

            int hrs = cal.get(Calendar.HOUR_OF_DAY);
            int mins = cal.get(Calendar.MINUTE);
            int secs = cal.get(Calendar.SECOND);
            int ampm = cal.get(Calendar.AM_PM);
            int mon = cal.get(Calendar.MONTH);
            mon++; // make it mm range from 1 to 12
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int year = cal.get(Calendar.YEAR);

            Trace.trace(TRACE_MASKF, "-- AM_PM from Calendar is <" + ampm + '>');

            // convert to 24 hour format if necessary
            if (ampm == 1 && hrs < 12)
                hrs += 12;

            String sMonth = Integer.toString(mon) + '/' + Integer.toString(day) + "/" + Integer.toString(year);

            String sTime = Integer.toString(hrs) + ":" + Integer.toString(mins) + ':' + Integer.toString(secs);

            String sClockSetting;
            // The script receives "--utc" for a null, empty or "utc" clock and "--localtime" for
            // anything else. This matches the HWCLOCK mapping in setHMCTimezone.
            if (clock == null || clock.length() == 0 || clock.equals("utc"))
                sClockSetting = "--utc";
            else
                sClockSetting = "--localtime";

            // Format = mm/dd/yyyy hh:mm:ss
            Trace.trace(TRACE_MASKF, "-- date/time/clock input values to script are: " + sMonth + ", " + sTime + ", " +
                                     sClockSetting);

            // Execute command; wait for it to complete; check result return
            CommandResult result = Command.execAsRoot(new String[] { DATETIME_UTILITY, "-c", "setDateTime", "-d", sMonth, "-t",
                    sTime, "-k", sClockSetting });

            int rc = result.getExitValue();

            if (rc != 0) {
                // The exit code is kept in the exception text as "...: <rc>". The OK-button
                // handler in service() searches the message for ": 6" and ": 7". Codes 6 and 7 get
                // their own log entries, and every other non-zero code shares one.
                switch (rc) {
                    case 6:
                        new AusMicrocodeLog(LOG_INFO, (short) 6).writeEntry(null);
                        break;
                    case 7:
                        new AusMicrocodeLog(LOG_INFO, (short) 7).writeEntry(null);
                        break;
                    default:
                        new AusMicrocodeLog(LOG_INFO, (short) 8).writeEntry(null);
                        break;
                }
                Trace.trace(TRACE_MASKF, " -- 'date/hwclock' command failed with rc = " + rc);
                throw new Exception("date/time script error: " + (rc));

            } // end rc != 0

            // Modify hscbuild.dat to account for the possible date change
            Trace.trace(TRACE_MASKF, "-- about to call hscbuild.dat modification routine...");

            // The build-file update is best effort. If it throws, result still holds the
            // setDateTime result, and the trace below reports that exit code instead.
            try {
                result = Command.execAsRoot(DATETIME_UTILITY + " -c " + "modifyBuildFile");
            }
            // failure here is non-fatal and ignored
            catch (Exception exNonFatal) {
            }

            Trace.trace(TRACE_MASKF, "return from modHscBuildDatFile() is: " + result.getExitValue());

        } catch (InterruptedException exFatal) {
            Trace.trace(TRACE_MASKF, " -- setHMCdatetime(), InterruptedException caught");
            Trace.trace(TRACE_MASKF, exFatal);

            new AusMicrocodeLog(LOG_INFO, (short) 8, exFatal).writeEntry(null);
            throw new Exception("date/time script error: 99");

        } // End catch(InterruptedException exFatal)

        catch (Exception exFatal) {
            // Errors handled by the caller
            throw exFatal;

        }

        Trace.trace(TRACE_MASKT, "<- HMCDateTimeTasklet.setHMCdatetime()");
    }

    /**
     * Read the currently configured time servers from /etc/ntp.conf
     * 
     * @return a Vector of ArrayList's - first ArrayList contains Time Server names configured;
     *         second ArrayList contains protocol version numbers for the list of time servers
     *         currently configured. Empty if no servers were found.
     */
    private Vector queryCurrentNtpServers() {
        Trace.trace(TRACE_MASKT, "-> HMCDateTimeTasklet.queryCurrentNtpServers()");

        Vector listOfCurrentNtpServers = new Vector(); // return value
        ArrayList configuredTimeServersList = new ArrayList(); // list of Time server names
        ArrayList ntpProtocolVersions = new ArrayList();

        String curServer;
        String curVersion;
        try {
            CommandResult result = Command.execAsRoot(new String[] { DATETIME_UTILITY, "-c", "catFile", "-f", NTP_CONFIG_FILE });
            int rc = result.getExitValue();
            // A non-zero exit from catFile, or any exception, gives an empty result. Callers then
            // show empty lists.
            if (rc == 0) { // we have good return data!
                String buffer = result.getStdOut();
                // Only lines that begin with "server" at column 0 are considered. Indented,
                // commented or differently spelled lines are skipped. Each such line adds exactly
                // one version entry, which keeps the two lists the same length.
                String[] lines = buffer.split("\\n");

                // Get the servers & protocol versions
                for (int i = 0; i < lines.length; i++) {
                    if (lines[i].startsWith("server")) { // we have a server
                                                         // keyword...

                        String words[] = (lines[i]).split("\\s");
                        boolean serverLater = false;
                        boolean versionLater = false;
                        // Now that we've split the line, if we hit on the word "server" or "version"
                        // keywords, the next token should be the IP address or protocol version
                        // number
                        for (int j = 0; j < words.length; j++) {
                            // If we haven't seen the server keyword and this one is it
                            if (serverLater == false && words[j].equals("server")) {
                                // A trailing "server" with no value adds no server. However, the
                                // check after the loop still adds a version, so the version list
                                // can become longer than the server list.
                                if ((j + 1) < words.length) { // make sure we have a value
                                                              // after the keyword
                                    curServer = words[j + 1]; // should be server IP/name
                                    configuredTimeServersList.add(curServer);
                                    serverLater = true;
                                    Trace.trace(TRACE_MASKF, "NTP server detected, name/IP is " + words[j + 1]);
                                }
                                else {
                                    Trace.trace(TRACE_MASKF,
                                            "-- NTP server keyword specified, but no subsequent value");
                                }
                            }

                            // Then find the protocol version
                            if (versionLater == false && serverLater == true && words[j].equals("version")) {
                                if ((j + 1) < words.length) { // make sure we have a value
                                                              // after the keyword
                                    try {
                                        curVersion = words[j + 1]; // should be protocol version
                                                                   // #
                                        ntpProtocolVersions.add(new Integer(curVersion));
                                        Trace.trace(TRACE_MASKF, "NTP protocol verison detected, value is " + words[j +
                                                                                                                    1]);
                                    } // end try
                                    catch (Exception exNonFatal) {
                                        Trace.trace(TRACE_MASKF,
                                                "-- exception caught instantiating new Integer for protocol version. e is " +
                                                exNonFatal);

                                        // Display a signature value of 99
                                        ntpProtocolVersions.add(new Integer(NTP_NO_PROTOCOL_VERSION));
                                    } // end catch(Exception exNonFatal)

                                    versionLater = true;
                                } // end if((j + 1) < words.length)
                                else {
                                    Trace.trace(TRACE_MASKF,
                                            "-- version field specified, but no subsequent value.  Using default value.");

                                    ntpProtocolVersions.add(new Integer(NTP_NO_PROTOCOL_VERSION));
                                    versionLater = true;
                                }

                            } // end if(versionLater == false && serverLater == true...

                        } // end of for(int j = 0; j < words.length; j++)
                        if (versionLater == false) {

                            // If ntp.conf file does not provide a protocol version, then place a
                            // default, signature value of 99 in the list
                            Trace.trace(TRACE_MASKF,
                                    "-- no protocal version detected.  Using default value.");

                            ntpProtocolVersions.add(new Integer(NTP_NO_PROTOCOL_VERSION));
                            versionLater = true;
                        }

                    } // end if(lines[i].startsWith("server"))
                } // end of for(int i = 0; i < lines.length; i++)
            }
            else {
                Trace.trace(TRACE_MASKF, "xntpd service is currently not operating, rc = " + rc);
            }
        } // end try
        catch (Exception exNonFatal) {
            Trace.trace(TRACE_MASKF, "-- unexpected exception caught during read of " + NTP_CONFIG_FILE +
                                     " file. e is " + exNonFatal);
            Trace.trace(TRACE_MASKF, exNonFatal);

            new AusMicrocodeLog(LOG_INFO, (short) 14, exNonFatal)
                    .writeEntry(AusMicrocodeLogAttributes.INFO_ERROR_LOG, null);
        } // end catch(Exception exNonFatal

        // if we have any ntp servers, return values
        if (configuredTimeServersList.size() > 0) {
            listOfCurrentNtpServers.addElement(configuredTimeServersList);
            listOfCurrentNtpServers.addElement(ntpProtocolVersions);
        } // end if(configuredTimeServersList.size() > 0)
        else
            Trace.trace(TRACE_MASKF, "-- no NTP timservers detected, returning empty vector.");

        Trace.trace(TRACE_MASKT, "<- HMCDateTimeTasklet.queryCurrentNtpServers()");
        return listOfCurrentNtpServers;
    }

    /**
     * Is the NTP service currently functioning?
     * 
     * @return a boolean containing NTP state
     */
    private boolean queryNtpService() {
        Trace.trace(TRACE_MASKT, "-> HMCDateTimeTasklet.queryNtpService()");
        boolean returnValue = false;

        try {
            // check status of NTP service
            CommandResult result = Command.execAsRoot(
                    new String[] { DATETIME_UTILITY, "-c", "queryNtpService" });
            int rc = result.getExitValue();

            // did we get a return code 0=(xntpd operating)?
            if (rc == 0) {
                returnValue = true;
                Trace.trace(TRACE_MASKF, "xntpd service is currently executing.");
            }
            else {
                Trace.trace(TRACE_MASKF, "xntpd service is currently not operating, rc = " + rc);
            }

        } // end try

        catch (Exception exNonFatal) {
            Trace.trace(TRACE_MASKF, "-- unexpected exception caught determining if xntpd is executing, e is " +
                                     exNonFatal);
            Trace.trace(TRACE_MASKF, exNonFatal);

            new AusMicrocodeLog(LOG_INFO, (short) 15, exNonFatal)
                    .writeEntry(AusMicrocodeLogAttributes.INFO_ERROR_LOG, null);
        } // end catch(Exception exNonFatal

        Trace.trace(TRACE_MASKT, "<- HMCDateTimeTasklet.queryNtpService()");

        return returnValue;

    }

    /**
     * Add an ntp server
     * 
     * @param String
     *            ntp server to be added
     * @param String
     *            version version of ntp server to be added, "0" for none
     * @exception Exception
     *                an error adding the server, logged and rethrown
     */
    protected void addNtpServer(String serverAdded, String version) throws Exception {
        Trace.trace(TRACE_MASKT, "-> HMCDateTimeTasklet.addNtpServer()");

        Trace.trace(TRACE_MASKF, "ntp server/version to add are < " + serverAdded + '/' + version + '>');

        try {

            CommandResult ntpResult = null;
            // A version of "0" omits the version argument. Any other string is passed to
            // setTimeServer unchanged.
            if (version.equals("0")) {
                ntpResult = Command.execAsRoot(new String[] { NTP_UTILITY, "add", serverAdded });
            }
            else {
                ntpResult = Command.execAsRoot(new String[] { NTP_UTILITY, "add", serverAdded, version });
            }

            int rc = ntpResult.getExitValue();
            Trace.trace(TRACE_MASKF, "cmdResult exit value is: " + rc);

            if (rc != 0) {

                // map known return codes to specific errors
                if (rc == 5)
                    throw new Exception(DUPLICATE_SERVER);
                else if (rc == 3)
                    throw new Exception(INVALID_SERVER);
                else
                    throw new Exception("cmdRc returned from NTP_UTILITY script was " + rc);

            }

            // The audit event is written only after the script succeeded. It names the real user
            // and the server.
            String sVal = PIUserUtils.getRealUser();
            Trace.trace(TRACE_MASKF, "user who just executed this NTP function (add) is: " + sVal);
            String Params[] = new String[2];
            Params[0] = sVal;
            Params[1] = serverAdded;
            String sEventData = "HSCE2192 User name " + sVal + ": Modified xntp server settings to add " + serverAdded;
            HSCLogUtils.logSystemEvent((short) 2192, sEventData, Params, null);

        }
        catch (Exception exNonFatal) {
            Trace.trace(TRACE_MASKF, "-- exception caught when attempting to add a new NTP server to " +
                                     NTP_CONFIG_FILE + " file. e is : " + exNonFatal);
            new AusMicrocodeLog(LOG_INFO, (short) 16, exNonFatal).writeEntry(null);
            throw exNonFatal;
        } // end catch(Exception exNonFatal)

        Trace.trace(TRACE_MASKT, "<- HMCDateTimeTasklet.addNtpServer()");
    }

    /**
     * Remove an ntp server
     * 
     * @param String
     *            ntp server to be removed
     * @exception Exception
     *                an error removing the server, logged and rethrown
     */
    protected void removeNtpServer(String serverRemoved) throws Exception {
        Trace.trace(TRACE_MASKT, "-> HMCDateTimeTasklet.removeNtpServer()");
        Trace.trace(TRACE_MASKF, "ntp server to remove is < " + serverRemoved + '>');

        try {
            CommandResult ntpResult = Command.execAsRoot(new String[] { NTP_UTILITY, "remove", serverRemoved });

            int rc = ntpResult.getExitValue();
            Trace.trace(TRACE_MASKF, "cmdResult exit value is: " + rc);

            // Any non-zero exit is reported by the same generic message. There is no duplicate or
            // invalid mapping for removal.
            if (rc != 0) {
                throw new Exception("cmdRc returned from NTP_UTILITY script was " + rc);
            }

            String sVal = PIUserUtils.getRealUser();
            Trace.trace(TRACE_MASKF, "user who just executed this NTP function (remove) is: " + sVal);
            String Params[] = new String[2];
            Params[0] = sVal;
            Params[1] = serverRemoved;
            String sEventData = "HSCE2193 User name " + sVal + ": Modified xntp server settings to remove " + serverRemoved;
            HSCLogUtils.logSystemEvent((short) 2193, sEventData, Params, null);

        }
        catch (Exception exNonFatal) {
            Trace.trace(TRACE_MASKF, "-- exception caught when attempting to remove an NTP server from " +
                                     NTP_CONFIG_FILE + " file. e is : " + exNonFatal);
            new AusMicrocodeLog(LOG_INFO, (short) 17, exNonFatal).writeEntry(null);
            throw exNonFatal;
        } // end catch(Exception exNonFatal)

        Trace.trace(TRACE_MASKT, "<- HMCDateTimeTasklet.removeNtpServer()");
    }

    /**
     * Enable the NTP service
     * 
     * @param boolean
     *            whether to enable or disable the NTP service
     * @exception Exception
     *                an error changing the service state, logged and rethrown
     */
    protected void enableNtpService(boolean flag) throws Exception {
        Trace.trace(TRACE_MASKT, "-> HMCDateTimeTasklet.enableNtpService()");

        String onOff = "stop";
        if (flag)
            onOff = "start";

        try {
            CommandResult ntpResult = Command.execAsRoot(new String[] { DATETIME_UTILITY, "-c", "enableNtp", "-s", onOff });
            int rc = ntpResult.getExitValue();

            // non-zero if xntpd couldn't be stopped or started
            if (rc != 0) {
                Trace.trace(TRACE_MASKF, "-- cmdResult was non-zero from utility script call. rc = " + rc);
                throw new Exception("xntpd service failure");
            }

            String Params[] = new String[1];
            Params[0] = onOff;
            String sEventData = "The xntp service state was successfully changed. State is now " + onOff + '.';
            HSCLogUtils.logSystemEvent((short) 2135, sEventData, Params, null);

        } // end try
        catch (Exception exNonFatal) {

            Trace.trace(TRACE_MASKF, "-- exception caught when attempting to remove an NTP server from " +
                                     NTP_CONFIG_FILE + " file. e is : " + exNonFatal);

            AusMicrocodeLog mcLog = null;
            // Start and stop failures use different log ids, and the exception is rethrown so that
            // the OK handler can show the matching error message.
            if (flag)
                mcLog = new AusMicrocodeLog(LOG_INFO, (short) 18, exNonFatal);
            else
                mcLog = new AusMicrocodeLog(LOG_INFO, (short) 19, exNonFatal);

            mcLog.writeEntry(AusMicrocodeLogAttributes.INFO_ERROR_LOG, null);
            throw exNonFatal;

        } // end of catch(Exception exNonFatal)

        Trace.trace(TRACE_MASKT, "<- HMCDateTimeTasklet.enableNtpService()");
    }

    /**
     * Send time change data out to framework
     */
    protected void sendTimeChangeEvent() {
        Trace.trace(TRACE_MASKT, "-> HMCDateTimeTasklet.sendTimeChangeEvent()");
        try {
            TimeManager timeMgr = TimeManager.getTimeManager();

            // signal the change from the old time to the current time
            Calendar cal = getHMCdatetime();
            timeMgr.signalTimeChangedEvent(oldCal.getTime(), cal.getTime());

        } catch (Exception exNonFatal) {
            Trace.trace(TRACE_MASKF, "-- exception caught when issuing framework time change event. e is : " +
                                     exNonFatal);
            new AusMicrocodeLog(LOG_INFO, (short) 13, exNonFatal).writeEntry(null);
        }

        Trace.trace(TRACE_MASKT, "<- HMCDateTimeTasklet.sendTimeChangeEvent()");
    }

    /**
     * Send the time change utilization event to the CIM server
     */
    protected void setUtilHMCEvent() {
        Trace.trace(TRACE_MASKT, "-> HMCDateTimeTasklet.setUtilHMCEvent()");

        // connect to the CIM server and issue utilization event info
        try {

            Trace.trace(TRACE_MASKF, "-- creating console CIM client for utilization call...");

            PIHSCConsoleClient PiConCl = PIHSCClientObjectFactory.getInstance().createConsoleClient();

            // The current time comes from the JVM clock here, while sendTimeChangeEvent queries
            // the system through the script.
            Calendar newCal = new GregorianCalendar();
            long nDate = newCal.getTimeInMillis();
            long oDate = oldCal.getTimeInMillis();

            Trace.trace(TRACE_MASKF, "curtime/oldtime is: " + nDate + '/' + oDate);

            // Both times are passed as epoch milliseconds, together with the HMC_TIME_CHANGE event
            // type.
            PiConCl.UtilizationHmcEvent(HMC_TIME_CHANGE, nDate, oDate);
        } catch (Exception exNonFatal) {
            Trace.trace(TRACE_MASKF, "HMC utilization event call failed, exception is " + exNonFatal);

            new AusMicrocodeLog(LOG_INFO, (short) 10, exNonFatal).writeEntry(null);
        }
        Trace.trace(TRACE_MASKT, "<- HMCDateTimeTasklet.setUtilHMCEvent()");
    }

    /**
     * Determine whether a path lies inside the given directory
     * 
     * @param dir
     *            the base directory
     * @param path
     *            the path to check
     * @return true if the canonical path is located below the canonical directory
     * @exception IOException
     *                an error resolving the canonical paths
     */
    private static boolean isWithinDirectory(String dir, String path) throws IOException {
        // Both sides are canonicalised, so "..", "." and symlinks are resolved before the prefix
        // test. A trailing separator is appended to the base so that a sibling such as
        // "/usr/share/zoneinfoX" does not pass as being inside "/usr/share/zoneinfo". For example,
        // dir "/usr/share/zoneinfo/" with path "/usr/share/zoneinfo/../x" resolves to
        // "/usr/share/x", which gives false.
        String base = new File(dir).getCanonicalPath();
        if (!base.endsWith(File.separator))
            base = base + File.separator;
        return new File(path).getCanonicalPath().startsWith(base);
    }

    /**
     * Restart the RMC services
     */

    public static void restartRMC() {
        // RMC is restarted on its own thread, so callers return without waiting for it and never
        // see its failures.
        Thread t = new Thread(new RestartRMCThread(), "Restart RMC");
        t.start();
    }

    /**
     * Helper routine for confirm question boxes. Displays a confirm question message box
     * 
     * @return boolean true if the user selected Yes
     * @param OPSFMessageText
     *            Text to display in the box
     */
    private boolean showConfirmMessageBox(OPSFMessageText localMessageText) {
        LocalizableText sUserResponse = null;
        boolean bReturn = false;

        try {
            sUserResponse = showMessageBox(true, titleText, localMessageText, MsgType.QUESTION_MESSAGE, null);
            // A missing answer, any button other than Yes, or an exception while showing the box
            // all count as No.
            if (sUserResponse != null && sUserResponse.equals(CommonMsgApp.YES_BUTTON))
                bReturn = true;

        } catch (Exception exNonFatal) {
            Trace.trace(TRACE_MASKF, "Exception while showing confirm message box: " + exNonFatal);

            new AusMicrocodeLog(LOG_INFO, (short) 0, exNonFatal).writeEntry(null);
        } // end catch(Exception exNonFatal)

        return bReturn;

    } // private boolean showConfirmMessageBox(OPSFMessageText localMessageText)

    /**
     * logException log an exception to microcode
     * 
     * @param Throwable
     */
    @Override
    public void logException(Throwable exFatal) {
        Trace.trace(TRACE_MASKT, "-> logException()");
        // Every exception logged through this method uses the shared log id 0.
        AusMicrocodeLog microcode = new AusMicrocodeLog(LOG_INFO, (short) 0, exFatal);

        microcode.log();
        Trace.trace(TRACE_MASKT, "<- logException()");

    } // end public void logException(Throwable)

} // end public class HMCDateTimeTasklet extends HSCPanelTasklet
