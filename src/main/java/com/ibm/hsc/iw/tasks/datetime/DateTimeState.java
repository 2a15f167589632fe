/*
 * Holds a date/time and a time zone for entry and another pair for exit. The constructor sets all
 * four, and getters read them back. There are no setters.
 */
package com.ibm.hsc.iw.tasks.datetime;

import java.io.Serializable;
import java.util.Calendar;

public class DateTimeState implements Serializable{
    private static final String TRACE_MASKT = "JIWZCDTT";
    private static final String TRACE_MASKD= "JIWZCDTD";
    private static final String TRACE_MASKF = "JIWZCDTF";

    // Variables to help initialize the state of the date/time panel elements.
	private Calendar initDateTime = null;
	private String initTimezone = null;
	private Calendar exitDateTime = null;
	private String exitTimezone = null;

	/**
	 * Keeps the Calendar references as passed, with no copy or null check. Later changes made to
	 * those objects by the caller therefore show through the getters.
	 */
	public DateTimeState(Calendar entryDate, String entryZone, Calendar exitDate, String exitZone) {
		initDateTime = entryDate;
		initTimezone = entryZone;
		exitDateTime = exitDate;
		exitTimezone = exitZone;

	}
	public static void main(String[] args) {

	}

	public Calendar getEntryDateTime()
	{
		return initDateTime;
	}

	public String getEntryTimezone()
	{
		return initTimezone;
	}

	public Calendar getExitDateTime()
	{
		return exitDateTime;
	}

	public String getExitTimezone()
	{
		return exitTimezone;
	}


}
