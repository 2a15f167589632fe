package com.ibm.hmc.ui.console.datetime;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.iw.tasks.datetime.DateTimeConstants;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

public class HMCDateTimeBean extends PanelBean 
							 implements TaskSelectionListener,
							 DateTimeConstants {

    /*
     * Trace labels...
     */
    private static final String TRACE_MASKT = "JDATTIMT"; // trace entry/exits
    private static final String TRACE_MASKF = "JDATTIMF"; // trace flow of control
    private static final String TRACE_MASKD = "JDATTIMD"; // trace data fields
    
	/*
	 *  Event names ...
	 */
	public static final String SET_BEAN = "SetBean";
	
	/*
	 *  Button names ...
	 */
	public static final String REFRESH_BUTTON = "RefreshButton";
	
	/*
	 *  Main panel name ...
	 */
	public static final String DATE_TIME_PANEL = "CustConDateTimePanel";
	
    /*
	 * Clock choice list name ...
	 */
    private static final String CLOCK_DROP_DOWN_NAME = "ClockChoice";

	/*
	 * Timezone choice list name ...
	 */
    private static final String TIMEZONE_DROP_DOWN_NAME = "TimeZoneChoice";
    
	/*
	 * Date/time edit controls names ...
	 */
    private static final String DATE_EDIT = "DateEdit";
    private static final String TIME_EDIT = "TimeEdit";
    
	/*
	 *  Language-sensitive string constants
	 */
    private final String not_init = HSCResourceBundleUtil.getMessage("DateTimeText", "NOT_INIT", "<not initialized>");
    private final String utc = HSCResourceBundleUtil.getMessage("DateTimeText", "UTC_CLOCK", "UTC");
    private final String local = HSCResourceBundleUtil.getMessage("DateTimeText", "LOCAL_CLOCK", "Local");
    
    // clock choice field for bean
    private String m_sClockChoice;
	private transient ValueDescriptor[] m_vdClockChoice;
	// time edit field for bean
	private Calendar m_cTimeEdit;
	// date edit field for bean
	private Calendar m_cDateEdit;
    // time zone choice field for bean (consists of language-sensitive strings)
    private String m_sTimeZoneChoice;
	private transient ValueDescriptor[] m_vdTimeZoneChoice;
	// US (language-independent) string values retrieved by the bean
    private String US_timezone = null;
    private String US_clock = null;
    // the merged calendar contains the (integrated) date and time selected by the user
    private Calendar m_cMergedCalendar;
    
    // language-sensitive keys for timezone and clock types
    private String nlsZoneKey = null;
    private String nlsClockKey = null;
    // maintain the timezone key list
    private transient Map timezones = null;
    // has the time been changed by the user?
    private boolean wasTimeChanged = false;

  

	public ValueDescriptor[] getClockChoiceList() {
		return m_vdClockChoice;
	}

    /* 
     * Set clock selection... note that the setter receives a language-sensitive string value contained in the UI control.
     * In addition to storing the language-sensitive value, it is also used to populate a private language-independent version of
     * the selected clock type, nlsClockKey, by populating it with one of the keys 'local' or 'utc', which is used by the backend.
     */
	public void setClockChoice(String m_sClockChoice) throws IllegalUserDataException {
		this.m_sClockChoice = m_sClockChoice;
        // update the language-independent clock type
		if(userTaskManager!=null) {
			// A null argument throws NullPointerException here. Any text other than the localized
			// UTC label, including the placeholder, maps to "local".
			if(m_sClockChoice.equals(utc))
				nlsClockKey="utc";
			else
				nlsClockKey="local";
			
			Trace.trace(TRACE_MASKF, "HMCDateTimeBean.setClockChoice() - selected clock is: " + nlsClockKey);
		}
        
		return;
	}

	public String getClockChoice() {
		return m_sClockChoice;
	}

	public void setTimeEdit(Calendar m_cTimeEdit) throws IllegalUserDataException {
		this.m_cTimeEdit = m_cTimeEdit;
		Trace.trace(TRACE_MASKF,"setTimeEdit() called, time change control noted");
		// has the user modified the time ?
		wasTimeChanged = true;
		return;
	}

	public Calendar getTimeEdit() {
		return m_cTimeEdit;
	}

	public void setDateEdit(Calendar m_cDateEdit) throws IllegalUserDataException {
		this.m_cDateEdit = m_cDateEdit;
		Trace.trace(TRACE_MASKF,"setDateEdit() called, date change control noted");
		// has the user modified the date ?
		wasTimeChanged = true;
		return;
	}

	public Calendar getDateEdit() {
		return m_cDateEdit;
	}

  
  
	public ValueDescriptor[] getTimeZoneChoiceList() {
		return m_vdTimeZoneChoice;
	}

    /*
     * First off, build the language-independent string, based on the input language-sensitive string.
     * Bundle names for 'timezones' is language-sensitive, and bundle names for the 
     * language-independent timezones are 'held' in US_timezones.
     */
	public void setTimeZoneChoice(String m_sTimeZoneChoice) throws IllegalUserDataException {
		Trace.trace(TRACE_MASKF,"HMCDateTimeBean.setTimeZoneChoice() - input is: " + m_sTimeZoneChoice);
		this.m_sTimeZoneChoice = m_sTimeZoneChoice;
		// update language-independent timezone with current value of selected timezone (nlsZoneKey)
		if(userTaskManager!=null) {
			//resource keys are indices to timezone descriptor values
			nlsZoneKey = (String)timezones.get(m_sTimeZoneChoice);
			// guard against unintended 'refresh's by excluding null/zero length value of nlsZoneKey
			if(nlsZoneKey == null || nlsZoneKey.length() == 0) {
				// catch 'refresh' here
				setUS_timezone("<not initialized>");
				Trace.trace(TRACE_MASKF,"HMCDateTimeBean.setTimeZoneChoice(), setting US_timezone <not initailized>");
			}
			Trace.trace(TRACE_MASKF,"HMCDateTimeBean.setTimeZoneChoice() - selected  timezone key is: " + nlsZoneKey);
		}
		return;
	}

	public String getTimeZoneChoice() {
		return m_sTimeZoneChoice;
	}

	public void setUS_timezone(String s) throws IllegalUserDataException {
		Trace.trace(TRACE_MASKF,"HMCDateTimeBean.setUS_timezone(), input is <" + s +">");
		US_timezone = s;
	}

	public String getUS_timezone() {
		return US_timezone;
	}

  
	public void setUS_clock(String s) throws IllegalUserDataException {
		Trace.trace(TRACE_MASKF,"HMCDateTimeBean.setTimeZoneChoice() - setUS_clock() called, input is <" + s +">");
		US_clock = s;
	}

	public String getUS_clock() {
		return US_clock;
	}

	public void setMergedCalendar(Calendar m_cMergedCalendar) throws IllegalUserDataException 
	{
		this.m_cMergedCalendar = m_cMergedCalendar;
		return;
	}

	public Calendar getMergedCalendar() {
		return m_cMergedCalendar;
	}
	
	public boolean getWasTimeChanged() {
		return wasTimeChanged;
	}
    
	public Capabilities getCapabilities() {
		return null;
	}
  
  	public void verifyChanges() throws IllegalUserDataException 
  	{
  		return;
  	}
   	  
	public void load() {
		return;
	}
  	
 
	public void prepare() {
			Trace.trace(TRACE_MASKT,"-> HMCDateTimeBean.prepare()");
			UserTaskManager userTaskManager = getUserTaskManager();
            // track event const. keys...
			userTaskManager.addTaskSelectionListener(this, CLOCK_DROP_DOWN_NAME);
			userTaskManager.addTaskSelectionListener(this, TIMEZONE_DROP_DOWN_NAME);
             
			ResourceBundle rb = ResourceBundle.getBundle("com.ibm.hsc.common.bundles.TimezoneList", UserContext.getCurrentUserContext().getLocale());
			
			// (locale) timezone list for this hmc
			Enumeration keys = rb.getKeys();
			ArrayList list = new ArrayList();
			
		
			/*
			 * Localized timezone descriptor values list in sorted order. Don't forget to re-sort...
			 */
			ArrayList locations = new ArrayList();
			/*
			 *  HashMap of localized descriptor value -> timezone key.
			 *  We need this to identify selected locale timezone descriptor keys belonging to the GUI.
			 */
			timezones = new HashMap();
			
			// iterate thru keys to build the locations list and the nls_value -> key Map
			while(keys.hasMoreElements()) {
				String key = (String)keys.nextElement();		// get key for this iteration
				String value = rb.getString(key);				// obtain value for this key
				locations.add(value);							// sort the descriptors later
				// The map key is the localized display text. If two zones share the same text, the
				// later key overwrites the earlier one, and the dropdown then lists both entries
				// under that one key.
				timezones.put(value, key);							// Map nls_value -> key
			}
			
			Trace.trace(TRACE_MASKF,"Locale timezones now loaded...");
			
            // Sort the descriptor strings language-sensitively, according to the default locale
			Collections.sort(locations,Collator.getInstance());
        			
			Trace.trace(TRACE_MASKF,"Locale timezones now sorted...");

			// place the initial 'not_init' value into the list so as to initialize the dropdown
			list.add(new ValueDescriptor("not_init", not_init));
			
			// build the value descriptors list from the sorted locations list
			Trace.trace(TRACE_MASKF,"-- locations.size() is : " + locations.size());
			int list_index = 0;
			while(list_index < locations.size()) {
				String location = (String)locations.get(list_index);
				// The key is looked up through the display text, so duplicate texts resolve to the
				// same key, as noted above.
				String key = (String)timezones.get(location);		// use current location to get nls key 
				list.add(new ValueDescriptor(key, location));		// add the descriptor ...
				++list_index;										// next descriptor nls key...
			}
			// build the value descriptor array to fill in the task widget fields
			m_vdTimeZoneChoice = (ValueDescriptor[]) list.toArray(
				new ValueDescriptor[list.size()]);
			
			// note also that the clock types are also language sensitive strings
            
			// pass non-NLS string keys to back-end
			ResourceBundle defaultRb = ResourceBundle.getBundle("com.ibm.hsc.iw.tasks.datetime.res.TimezoneList",new Locale("", "", ""));
			keys = defaultRb.getKeys();
			
			// Starts as the not_init display text. If no default-bundle descriptor matches
			// US_timezone, setTimeZoneChoice below receives this text, and that text has no entry
			// in the timezones map.
			String list_probe = not_init;		// probe to climb down list to locate the selected timezone descriptor
		    String nlsZoneDescriptor = "";		// ev. holds the descriptor associated with the tz selected by the GUI bean
		    
			// traverse the default bundle values until a match to bean's selected timezone occurs
			Trace.trace(TRACE_MASKF,"-- US_timezone is : <" + US_timezone + ">");
			
			// A null or empty US_timezone skips the search entirely and resets the value to the
			// placeholder text.
			if(US_timezone != null && US_timezone.length() > 0) {
				// resolve the tz values using the bundle, and rebuild the explicit descriptor 
			
				while(keys.hasMoreElements()) {
					String key = (String)keys.nextElement();			// get next timezone US key
					nlsZoneDescriptor = (String)defaultRb.getObject(key);		// ... and the associated value string 
					// check that timezone resource is correct type (could be timezone name)
					int index = nlsZoneDescriptor.indexOf(":");
					// Only values of the form "zone:..." are descriptors. Values with no colon are
					// skipped, so for "EST:..." the prefix "EST" is what gets compared with
					// US_timezone.
					if(index != -1) {
						String descriptorTimezone = nlsZoneDescriptor.substring(0,index);
						// now match on US timezone
						if(descriptorTimezone.equals(US_timezone)) {
							Trace.trace(TRACE_MASKF,"-- match found, (US) timezone is: " + key);
							// The same key is used in both bundles. The localized bundle rb is
							// expected to hold every key the default bundle has, and if one is
							// missing getString throws MissingResourceException.
							list_probe = rb.getString(key);		// get language-dependent descriptor from this key
							setUS_timezone(descriptorTimezone);			// flush the bean value...
							break;
						}
					}
				}
			}    else  {
				setUS_timezone("<not initialized>");
			}
		    
	        // now reset the timezone to whatever descriptor we could glean from the resource bundle 
	        setTimeZoneChoice(list_probe);
	        Trace.trace(TRACE_MASKF,"-- locale index set to: " + list_probe);
            
            //process initial data retrieved from tasklet service request
			list.clear();
			list.add(new ValueDescriptor("local", local));
			list.add(new ValueDescriptor("utc", utc));
			m_vdClockChoice = (ValueDescriptor[]) list
			.toArray(new ValueDescriptor[list.size()]);
        
            // set the clock according to initial setting, or lack thereof
            String temp_clock_type = getClockChoice(); 
            if(temp_clock_type != null) {
                Trace.trace(TRACE_MASKF,"-- clock type read from initial tasklet service request is <" +
                    temp_clock_type + ">"); 
                }                                                                
            else {                                                                
                Trace.trace(TRACE_MASKF,"-- clock type read from initial tasklet service request is null");     
                }
            // A null or empty initial clock type, or "-u" or "-utc", selects UTC. Any other value,
            // including an unrecognized one, selects local time.
            if(temp_clock_type == null || temp_clock_type.equals("") ||
               temp_clock_type.equals("-u") || 
               temp_clock_type.equals("-utc"))  {
                setClockChoice(utc);
                setUS_clock("utc");
                Trace.trace(TRACE_MASKF,"-- clock type set to utc time");
            }
            else {
                setClockChoice(local);
                setUS_clock("localtime");
                Trace.trace(TRACE_MASKF,"-- clock type set to local time");
            }
			
			// time starts out as unchanged
			wasTimeChanged = false;
			
			Trace.trace(TRACE_MASKT,"<- HMCDateTimeBean.prepare()");
	}
	
    /*
	 * This method is the listener for the worker's completion...
	 */
	public void update(Object o) {
		Trace.trace(TRACE_MASKT,"-> HMCDateTimeBean.update()");
		// The map passed in must hold the posted bean under "bean". Only its time and date edits
		// are copied over before the panel is refreshed.
		HashMap map = (HashMap) o;
		HMCDateTimeBean bean = (HMCDateTimeBean) map.get("bean");
		m_cTimeEdit = bean.getTimeEdit(); 
		m_cDateEdit = bean.getDateEdit(); 
		UserTaskManager userTaskManager = getUserTaskManager();  
		userTaskManager.refreshAllElements();
 		Trace.trace(TRACE_MASKT,"<- HMCDateTimeBean.update()");
	}
	
	public void save() {
		return;
	}
    
    /*
	 * ...this is for the local panel buttons (first panel).
	 */
	public void panelAction(TaskActionEvent event) {
		Trace.trace(TRACE_MASKT,"HMCDateTimeBean.actionPerformed()");
		Trace.trace(TRACE_MASKT,"actionCommand: " + event.getActionCommand());
		Trace.trace(TRACE_MASKT,"currentElement: " + event.getCurrentElement());
		Trace.trace(TRACE_MASKT,"elementName: " + event.getElementName());
		Trace.trace(TRACE_MASKT,"source: " + event.getSource());
		Trace.trace(TRACE_MASKT,"-----------");
        
		PanelTaskletRequest tr = new PanelTaskletRequest();
		
		try {
		    if (event.getElementName().endsWith(REFRESH_BUTTON)) {
			    Trace.trace(TRACE_MASKF,"-- about to post 'Refresh' button selection...");
                // set the us_timezone value with the appropriate resource key
                String temp_zone = getUSZoneFromNlsSelection();
                    // guard against calendar changes during selection sequence
                if(temp_zone != null && temp_zone.length() > 0) setUS_timezone(temp_zone);
                // likewise for the clock type...
                String temp_clock = getUSClockFromNlsSelection();
                // An empty result means no clock key is known, so the earlier US_clock is kept.
                if(temp_clock != null && temp_clock.length() >0) setUS_clock(temp_clock);
                
                // merge the date and time edits into one calendar
				Calendar cal = new GregorianCalendar(getDateEdit().get(Calendar.YEAR),
					getDateEdit().get(Calendar.MONTH),
					getDateEdit().get(Calendar.DATE), 
						getTimeEdit().get(Calendar.HOUR_OF_DAY), 
						getTimeEdit().get(Calendar.MINUTE), 
						getTimeEdit().get(Calendar.SECOND));
				
				// Account for AM/PM flipping of the time widget
				int time_AM_PM = getTimeEdit().get(Calendar.AM_PM); 
				Trace.trace(TRACE_MASKF,"-- AM_PM from TimeEdit after flush is <" + time_AM_PM +">");
				// Time is taken as HOUR_OF_DAY, so the merged calendar's AM_PM already follows
				// from the hour. This only shifts by twelve hours when the widget's AM_PM
				// disagrees with that hour, e.g. hour 3 with AM_PM set to PM gives 15:00.
				if(cal.get(Calendar.AM_PM) == Calendar.AM && time_AM_PM == Calendar.PM) 
					cal.add(Calendar.AM_PM, 1);
				else if (cal.get(Calendar.AM_PM) == Calendar.PM && time_AM_PM == Calendar.AM) 
					cal.add(Calendar.AM_PM, -1);
				Trace.trace(TRACE_MASKF,"-- merged calendar AM_PM value just set is <" + cal.get(Calendar.AM_PM) +">");
				// save the merged calendar's values
				setMergedCalendar(cal);
				// if needed the time change will occur further downstream
				wasTimeChanged = true;

				// The bean itself is posted, so the worker reads the merged calendar, US_timezone
				// and US_clock from this instance.
				tr.setData("cmd", REFRESH_BUTTON);
				tr.setData("bean", this);
				tr.setData("panel", DATE_TIME_PANEL);
				
				postTaskletRequest(tr);
		    }
		} 
		catch (IllegalUserDataException e) {
			Trace.trace(TRACE_MASKF,"-- IllegalUserDataException detected, bypassing...");
			
			}
		catch (Exception e) {
			Trace.trace(TRACE_MASKF,"-- unexpected exception occurred, e is: " + e);
			Trace.trace(TRACE_MASKF,"-- unexpected exception occurred, e is: " + e);
			// Any failure other than IllegalUserDataException disposes the bean. A failed data
			// update is only traced and the panel stays open.
			dispose();
			}
		Trace.trace(TRACE_MASKT,"<- HMCDateTimeBean.panelAction()");
	}

	/*
	 * ...this is for the panel buttons of the parent panel... 
	 */
	public void parentalAction(TaskActionEvent event, PanelBean parent) {
		
		Trace.trace(TRACE_MASKT,"-> HMCDateTimeBean.parentalAction()");
		String name = event.getElementName();
		Trace.trace(TRACE_MASKT,"HMCDateTimeBean.parentalAction() : " + name);
		
		PanelTaskletRequest request = new PanelTaskletRequest(DATE_TIME_PANEL);
		
		if (name.endsWith("OkButton")){
			// store non-null values
			userTaskManager.storeElement(getMountPrefix() + CLOCK_DROP_DOWN_NAME);
			userTaskManager.storeElement(getMountPrefix() + TIME_EDIT);
			userTaskManager.storeElement(getMountPrefix() + DATE_EDIT);
			userTaskManager.storeElement(getMountPrefix() + TIMEZONE_DROP_DOWN_NAME);
			
			// set the us_timezone value with the appropriate resource key
			String temp_zone = getUSZoneFromNlsSelection();
				// guard against calendar changes during selection sequence
			if(temp_zone != null && temp_zone.length() > 0) setUS_timezone(temp_zone);
			// likewise for the clock type...
			String temp_clock = getUSClockFromNlsSelection();
			if(temp_clock != null && temp_clock.length() >0) setUS_clock(temp_clock);
			
			// merge the date and time edits into one calendar
			Calendar cal = new GregorianCalendar(getDateEdit().get(Calendar.YEAR),
				getDateEdit().get(Calendar.MONTH),
				getDateEdit().get(Calendar.DATE), 
				getTimeEdit().get(Calendar.HOUR_OF_DAY), 
				getTimeEdit().get(Calendar.MINUTE), 
				getTimeEdit().get(Calendar.SECOND));
			
			// Account for AM/PM flipping of the time widget
			int time_AM_PM = getTimeEdit().get(Calendar.AM_PM); 
			Trace.trace(TRACE_MASKF,"-- AM_PM from TimeEdit after flush is <" + time_AM_PM +">");
			// Same AM/PM correction as in panelAction. A disagreement between the widget's AM_PM
			// and its HOUR_OF_DAY moves the merged time by twelve hours, so 9 with PM becomes
			// 21:00.
			if(cal.get(Calendar.AM_PM) == Calendar.AM && time_AM_PM == Calendar.PM) 
				cal.add(Calendar.AM_PM, 1);
			else if (cal.get(Calendar.AM_PM) == Calendar.PM && time_AM_PM == Calendar.AM) 
				cal.add(Calendar.AM_PM, -1);
			Trace.trace(TRACE_MASKF,"-- merged calendar AM_PM value just set is <" + cal.get(Calendar.AM_PM) +">");
			// save the merged calendar's values
			setMergedCalendar(cal);
			
			// if needed the time change will occur further downstream
			request.setData("cmd", SET_BEAN);
			request.setData("bean", this);
			request.setData("panel", DATE_TIME_PANEL);
			postTaskletRequest(request);
		}
		Trace.trace(TRACE_MASKT,"<- HMCDateTimeBean.parentalAction()");
	}
	
	/*
	 *  This routine translates from the nls String value of the timezone descriptor 
	 */
	public String getUSZoneFromNlsSelection() {
		Trace.trace(TRACE_MASKT,"-> HMCDateTimeBean.getUSZoneFromNlsSelection()");
		String us_zone = "";
		ResourceBundle rb = ResourceBundle.getBundle("com.ibm.hsc.iw.tasks.datetime.res.TimezoneList",new Locale("", "", ""));
		Enumeration keys = rb.getKeys();
		while (keys.hasMoreElements()) {
			// Without a zone key, the search stops before reading any key and returns "".
			if(nlsZoneKey == null || nlsZoneKey.length() == 0) break;
			String key = (String)keys.nextElement();			// get key for this iteration
			if(key.equals(nlsZoneKey)) {
				String value = (String)rb.getObject(key);		// get value (the descriptor) for this key
				int index = value.indexOf(":");
				if (index != -1){
					// A matching value without a colon leaves us_zone as "", so callers keep their
					// previous zone.
					us_zone = value.substring(0, index);
				}
				break; 		// stop at the matching key
			}
		}
		Trace.trace(TRACE_MASKF,"-- us_zone to be set is <" + us_zone +">");
		Trace.trace(TRACE_MASKT,"<- HMCDateTimeBean.getUSZoneFromNlsSelection()");
		return us_zone;
	}
	
	/*
	 *  This routine translates from the nlsClockKey to the clock type expected by the backend.
	 */
	public String getUSClockFromNlsSelection() {
		Trace.trace(TRACE_MASKT,"-> HMCDateTimeBean.getUSClockFromNlsSelection()");
		String us_clock = "";
		if(nlsClockKey != null && nlsClockKey.length() > 0) {
			// Only "local" maps to "localtime". Every other non-empty key maps to "utc".
			if(nlsClockKey.equals("local")) {
				us_clock = "localtime";
				}
			else {
				us_clock = "utc";
				}
		}
		Trace.trace(TRACE_MASKF,"-- us_clock to be set is <" + us_clock +">");
		Trace.trace(TRACE_MASKT,"<- HMCDateTimeBean.getUSClockFromNlsSelection()");
		return us_clock;
	}
	
	/*
	 *  Save the selected timezone or clock key for the current locale
	 *  so that the bean can map it back to the backend value.
	 */
	public void selectionChanged(TaskSelectionEvent e) {
		Trace.trace(TRACE_MASKT,"-> HMCDateTimeBean.selectionChanged()");
		UserTaskManager userTaskManager = getUserTaskManager();
		String name = e.getElementName();
		Trace.trace(TRACE_MASKF,"-- selected panel element is: " + name);
		
		if(name.equals(TIMEZONE_DROP_DOWN_NAME)) {
			// need this so that the bean data can be mapped to the appropriate ValueDescriptor
			String[] nlsSelectedZone = userTaskManager.getSelectedElementNames( getMountPrefix() + TIMEZONE_DROP_DOWN_NAME); // note resource index name, not actual timezone name...
			// An empty or null selection keeps the previous key.
			if (nlsSelectedZone == null || nlsSelectedZone.length == 0) ;
			else {
				nlsZoneKey = nlsSelectedZone[0];
				Trace.trace(TRACE_MASKF,"-- selected timezone key is: " + nlsZoneKey);
			}
		}
		else {
			// need this so that the bean data can be mapped to the appropriate ValueDescriptor
			String[] selectedZone = userTaskManager.getSelectedElementNames( getMountPrefix() + CLOCK_DROP_DOWN_NAME);
			if (selectedZone == null || selectedZone.length == 0) ;
			else {
				nlsClockKey = selectedZone[0];
				Trace.trace(TRACE_MASKF,"-- selected clock key is: " + nlsClockKey);
			}
		}
		
		Trace.trace(TRACE_MASKT,"<- HMCDateTimeBean.selectionChanged()");
	}
}
