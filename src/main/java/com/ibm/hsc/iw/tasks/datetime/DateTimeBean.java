package com.ibm.hsc.iw.tasks.datetime;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.iw.WizardTaskBean;
import com.ibm.hsc.iw.WizardTaskException;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.ValueDescriptor;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Wizard bean that lets the user choose a new date, time and time zone.
 */

public class DateTimeBean extends WizardTaskBean implements TaskSelectionListener, DateTimeConstants {

	private static final String TRACE_MASKD = "JIWZCDTD";
	private static final String TRACE_MASKF = "JIWZCDTF";
	private static final String TRACE_MASKT = "JIWZCDTT";

	public DateTimeBean(Object entryState) {
		// The date and time fields start from the same entry calendar; the setters replace them
		// with the panel's values.
		this.m_cDate = ((DateTimeState)entryState).getEntryDateTime();
		this.m_cTime = ((DateTimeState)entryState).getEntryDateTime();
		this.US_datetime = ((DateTimeState)entryState).getEntryTimezone();
		this.m_cEntryDateTime = ((DateTimeState)entryState).getEntryDateTime();
		this.m_sEntryTimeZoneValue = ((DateTimeState)entryState).getEntryTimezone();
	}
	
	/**
	 * Sets new date
	 * 
	 * @param m_cDate input Calendar object that represents new date
	 * @throws IllegalUserDataException
	 */
	public void setDate(Calendar m_cDate) throws IllegalUserDataException {
		this.m_cDate = m_cDate;
	}
	
	/**
	 * Returns current date
	 * 
	 * @return Date
	 */
	public Calendar getDate() {
		return this.m_cDate;
	}
	
	/**
	 * Sets new time
	 * 
	 * @param m_cTime input Calendar object that represents new time
	 * @throws IllegalUserDataException
	 */
	public void setTime(Calendar m_cTime) throws IllegalUserDataException {
		this.m_cTime = m_cTime;
	}
	
	/**
	 * Returns current time
	 * 
	 * @return Time
	 */
	public Calendar getTime() {
		return this.m_cTime;
	}
	
	public ValueDescriptor[] getTimeZoneValueList() {
		return m_vdTimeZoneValue;
	}
	
	public void setTimeZoneValue(String value) throws IllegalUserDataException {
	    this.m_sTimeZoneValue = value;
	}
	
	public String getTimeZoneValue() {
	    return this.m_sTimeZoneValue;
	} 
	
	/**
	 * @see com.ibm.ui.framework.Descriptor#getCapabilities()
	 */
	public Capabilities getCapabilities() {
		return null; 
	}

	/**
	 * @see com.ibm.hsc.iw.WizardTaskBean#load()
	 */
	public void load() {
	}

	/**
	 * Handles panel actions; no action is supported, so the event is traced
	 * and logged.
	 */
	public void panelAction(TaskActionEvent tae) {
		Trace.trace(TRACE_MASKT, "->panelAction() : \n\tBean Name     : "
				+ getBeanName() + "\n\tCurrentElement: "
				+ tae.getCurrentElement() + "\n\tElementName   : "
				+ tae.getElementName() + "\n\tActionCommand : "
				+ tae.getActionCommand());

		// not yet implemented
		Trace.trace(TRACE_MASKF, 
				"Unknown event received in panelAction(...).");
		AusMicrocodeLog hmcOSLog = new AusMicrocodeLog(
				LOG_INFO,
				(short) 1);
		
		hmcOSLog.writeEntryFromTaskletClient();
		Trace.trace(TRACE_MASKT, "<-panelAction(...)");
	}

	/**
	 * @see com.ibm.hsc.iw.WizardTaskBean#prepare()
	 */
	public void prepare() {
		Trace.trace(TRACE_MASKT, "-> DateTimeBean.prepare()");

		// Selection events for the timezone list reach selectionChanged only after this
		// registration, so prepare must run before the user can pick a zone.
		getUserTaskManager().addTaskSelectionListener(this, getMountPrefix() + "TimeZoneSelection");

		// Get the available locales from the bundle
		ResourceBundle bundle = ResourceBundle.getBundle(
				"com.ibm.hsc.common.bundles.TimezoneList", UserContext.getCurrentUserContext()
						.getLocale());

		/* get the timezone names from the bundle */
		Enumeration allLocales = bundle.getKeys();
		ArrayList allTimezones = new ArrayList();
		Map hashLocs = new HashMap();

		// first, put all of the localea into an array (so that we could sort them):
		while (allLocales.hasMoreElements()) {
			String locale = (String) allLocales.nextElement();
			String test = bundle.getString(locale);
			// Maps translated name back to bundle key; if two keys share a translation, the later
			// key wins.
			hashLocs.put(test, locale);
			allTimezones.add(test);
		}
		Trace.trace(TRACE_MASKF, "Locale timezones now loaded...");

		// second, sort them
		Collections.sort(allTimezones, Collator.getInstance());
		Trace.trace(TRACE_MASKF, "Locale timezones now sorted...");

		// third, place them into the check box list
		ArrayList list = new ArrayList();
		String sNotInitialized = HSCResourceBundleUtil.getMessage(
				"DateTimeText", "NOT_INIT", "<not initialized>");
		// The first list entry is the "not initialized" choice, so index 0 always means no
		// timezone was chosen.
		list.add(new ValueDescriptor(null, sNotInitialized));
		Trace.trace(TRACE_MASKF,
				"-- locations.size() is : " + allTimezones.size());
		for (int i = 0; i < allTimezones.size(); ++i) {
			String zone = (String) allTimezones.get(i);
			String timezone = (String) hashLocs.get(zone);
			list.add(new ValueDescriptor(null, zone));
		}
		m_vdTimeZoneValue = (ValueDescriptor[]) list
				.toArray(new ValueDescriptor[list.size()]);

		// The following code will associate the MCA value of timezone with the NLS translated value
		ResourceBundle REScurrentLocaleBundle = ResourceBundle.getBundle("com.ibm.hsc.iw.tasks.datetime.res.TimezoneList", new Locale("","",""));
		Enumeration localeKeys = REScurrentLocaleBundle.getKeys();
		String currentDateTimeLocale = sNotInitialized;  // initialize here so we don't return "NULL"
		String stringToParse = "";
		Trace.trace(TRACE_MASKF, "-- US_datetime is : <" + US_datetime + ">");

		// The identity comparison only catches an entry timezone that is the same String object as
		// the literal; any other value, including null, enters the search loop, and if no key
		// matches the selection stays at the "not initialized" entry.
		if (US_datetime != "") {
			while (localeKeys.hasMoreElements()) {
				String keyVal = (String) localeKeys.nextElement();
				stringToParse = (String) REScurrentLocaleBundle.getObject(keyVal);
				// Entries in this bundle hold the MCA timezone before the first colon; entries
				// without a colon are skipped and never match.
				int foundIdx = stringToParse.indexOf(":");
				if (foundIdx != -1) {
					String subtest = stringToParse.substring(0, foundIdx);
					if (subtest.equals(US_datetime)) {
						Trace.trace(TRACE_MASKF, "-- match found, (US) timezone is: " + keyVal);
						// The match is keyed by bundle key, so the displayed value comes from the
						// localized bundle that filled the list and equals one of its entries.
						currentDateTimeLocale = bundle.getString(keyVal);
						break;
					}
				}
			}
		} else {
			US_datetime_idx = 0;  // if the string is blank just set it to the first one, "no change"
		}

		setTimeZoneValue(currentDateTimeLocale);
		Trace.trace(TRACE_MASKF, "-- locale index set to: " + currentDateTimeLocale);
		Trace.trace(TRACE_MASKT, "<- DateTimeBean.prepare()");
	}

	/**
	 * @see com.ibm.hsc.iw.WizardTaskBean#nextButtonHit()
	 */
	public Serializable nextButtonHit () throws WizardTaskException{
		// force the table to update from server
		getUserTaskManager().storeAllElements();

		// Return a DateTimeState object specifying new date and time 
		Calendar exitDateTime;
		String exitTimezone = null;
		exitDateTime = Calendar.getInstance();
		// Clearing drops the current instant and leaves every field unset, so only the fields
		// copied below reach the result.
		exitDateTime.clear();
		Trace.trace(TRACE_MASKF, "year = " + m_cDate.get(m_cDate.YEAR));
		Trace.trace(TRACE_MASKF, "month = " + m_cDate.get(m_cDate.MONTH));
		Trace.trace(TRACE_MASKF, "day = " + m_cDate.get(m_cDate.DAY_OF_MONTH));

		Trace.trace(TRACE_MASKF, "hourofday = " + m_cTime.get(m_cTime.HOUR_OF_DAY));
		Trace.trace(TRACE_MASKF, "hour = " + m_cTime.get(m_cTime.HOUR));
		Trace.trace(TRACE_MASKF, "minute= " + m_cTime.get(m_cTime.MINUTE));
		Trace.trace(TRACE_MASKF, "second= " + m_cTime.get(m_cTime.SECOND));
		Trace.trace(TRACE_MASKF, "AMPM = " + m_cTime.get(m_cTime.AM_PM));

		exitDateTime.set(m_cDate.YEAR, m_cDate.get(m_cDate.YEAR));
		exitDateTime.set(m_cDate.MONTH, m_cDate.get(m_cDate.MONTH));
		exitDateTime.set(m_cDate.DAY_OF_MONTH, m_cDate.get(m_cDate.DAY_OF_MONTH));

		exitDateTime.set(m_cTime.HOUR, m_cTime.get(m_cTime.HOUR));
		exitDateTime.set(m_cTime.AM_PM, m_cTime.get(m_cTime.AM_PM));
		// HOUR_OF_DAY is set after HOUR and AM_PM, so as the most recently set hour field it
		// decides the hour; for 3 PM both paths give 15.
		exitDateTime.set(m_cTime.HOUR_OF_DAY, m_cTime.get(m_cTime.HOUR_OF_DAY));
		exitDateTime.set(m_cTime.MINUTE, m_cTime.get(m_cTime.MINUTE));
		exitDateTime.set(m_cTime.SECOND, m_cTime.get(m_cTime.SECOND));

		// Forces the calendar to compute its time from the fields set above, so a rolled-over
		// value such as day 32 is normalized here.
		exitDateTime.setTime(exitDateTime.getTime());

		String userInput = getTimeZoneValue();
		Trace.trace(TRACE_MASKF, "nlsTimezone was set to <" + userInput + ">");

		// Get the available locales from the bundle
		ResourceBundle bundle = ResourceBundle.getBundle(
				"com.ibm.hsc.common.bundles.TimezoneList", UserContext.getCurrentUserContext()
						.getLocale());

		// Get the available locales from the bundle
		Enumeration allLocales = bundle.getKeys();
		ResourceBundle REScurrentLocaleBundle = ResourceBundle.getBundle("com.ibm.hsc.iw.tasks.datetime.res.TimezoneList", new Locale("","",""));

		// next, we need to translate the rows back to US_datetime and set them
		while (allLocales.hasMoreElements()) {
			String keyVal = (String) allLocales.nextElement();
						
			String nlsTimezone = bundle.getString(keyVal);
			if ( nlsTimezone != null ) {
				// The selection is matched by its translated text, so it must equal a value of the
				// user-locale bundle exactly; the "not initialized" entry matches none and leaves
				// exitTimezone null.
				if ( nlsTimezone.equals(userInput) ) {
					// Get the corresponding MCA-formatted timezone
					String stringToParse = (String) REScurrentLocaleBundle.getObject(keyVal);
					int foundIdx = stringToParse.indexOf(":");
					if (foundIdx != -1)
						exitTimezone = stringToParse.substring(0, foundIdx);
					else
						exitTimezone = null;
					Trace.trace(TRACE_MASKF, "-- exitTimezone is : "
							+ exitTimezone);
					break;
				}
			}
		}
		// Entry values are passed back unchanged so the next step can compare them with the chosen
		// ones.
		return new DateTimeState(m_cEntryDateTime, m_sEntryTimeZoneValue, exitDateTime, exitTimezone);
	}

	/**
	 * @see com.ibm.hsc.iw.WizardTaskBean#backButtonHit()
	 */
	public Serializable backButtonHit() {
		// no state to return
		return null;
	}

	/**
	 * @see com.ibm.ui.framework.TaskSelectionListener#selectionChanged(
	 *      TaskSelectionEvent)
	 */
	public void selectionChanged(TaskSelectionEvent tse) {
		Trace.trace(TRACE_MASKT, "-> DateTimeBean.selectionChanged()");

		String[] selectedElements = getUserTaskManager().getSelectedElementNames(getMountPrefix() + "TimeZoneSelection");
		
		if ((selectedElements != null) && (selectedElements.length != 0)) {
			// Only the first selected name is used; an empty or null selection keeps the previous
			// value.
			String nlsTimezone = selectedElements[0];
			setTimeZoneValue(nlsTimezone);
			Trace.trace(TRACE_MASKF, "-- selected timezone is: "
					+ nlsTimezone);
		}
		
		Trace.trace(TRACE_MASKT, "<- DateTimeBean.selectionChanged()");
	}

	// /////////////////////////////////////////////////////////////////////////////////
	// Instance attributes and constants
	private String US_datetime = null;
	private int US_datetime_idx = 0;
	
	private Calendar m_cDate;
	private Calendar m_cTime;
	private Calendar m_cEntryDateTime;
	private String m_sTimeZoneValue;
	private String m_sEntryTimeZoneValue;
	private transient ValueDescriptor[] m_vdTimeZoneValue;

} // end of class DateTimeBean
