package com.ibm.hsc.iw.tasks.datetime;

import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCConsoleClient;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.AusMicrocodeLogAttributes;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardBaseTask;
import com.ibm.hsc.iw.WizardCommitStatus;
import com.ibm.hsc.iw.WizardFrame;
import com.ibm.hsc.iw.WizardTaskException;
import com.ibm.hsc.iw.WizardTaskPanel;
import com.ibm.hsc.iw.WizardTaskState;
import com.ibm.hwmca.base.time.TimeManager;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * Wizard task that shows and changes the HMC date, time and timezone.
 */
public class DateTimeTask extends WizardBaseTask implements DateTimeConstants {

  /**
   * The trace mask key for all 'detail' trace level entries
   */
  private static final String TRACE_MASKD = "JIWZCDTD";

  /**
   * The trace mask key for all 'flow' trace level entries
   */
  private static final String TRACE_MASKF = "JIWZCDTF";

  /**
   * The trace mask key for all 'task' trace level entries
   */
  private static final String TRACE_MASKT = "JIWZCDTT";

  /**
   * dateTime system utility command
   */
  private static final String DATETIME_UTILITY = "dateTimeUtil";

  private static final short HMC_TIME_CHANGE = 2;
  
  /**
   * update flag, true if date or time changed
   */
  private boolean update = false;

  /**
   * Declare a Calendar object - will hold existing HMC date/time
   */
  private Calendar oldCal;


  /**
   ***************************************************************************
   * Process main method - only traces the arguments it was called with
   *****************************************************************************
   * @param args an array of String arguments which Java itself will pass in (prior to this method being
   * called) to "main".  These can be specified on a CLI, for example.
   */
  public static void main(String[] args) {
    if (Trace.LEVEL >= 3) {
      StringBuffer buf = new StringBuffer();
      // format the parameter list
      for (int i = 0; i < args.length; i ++) {
        buf.append(' ');
        buf.append(args[i]);
      }
      Trace.trace(TRACE_MASKD,"main() called with the following parameters :" + buf.toString());
    } // end if tracing
  } // end of method main


  /*****************************************************************************
   * @see com.ibm.hsc.iw.WizardTask#getDescription()
   *****************************************************************************
   */
  public LocalizableText getDescription() {
    return new LocalizableText("com.ibm.hsc.common.bundles.DateTimeText",  "TASK_DESCRIPTION");
  }

  /*****************************************************************************
   * @see com.ibm.hsc.iw.WizardTask#init(com.ibm.hsc.iw.WizardFrame)
   *****************************************************************************
   */
  public WizardTaskState init(WizardFrame arg0) {
    return _init();
  }

  /*****************************************************************************
   * @see com.ibm.hsc.iw.WizardTask#exit()
   *****************************************************************************
   */
  public void exit() {
  }

  /*****************************************************************************
   * @see com.ibm.hsc.iw.WizardTask#nextButtonHit(java.io.Serializable)
   *****************************************************************************
   */
  public WizardTaskState nextButtonHit(Serializable arg0)
    throws WizardTaskException {
    DateTimeState DTS = (DateTimeState) arg0;

    Calendar entryCal = DTS.getEntryDateTime();
    String entryZone = DTS.getEntryTimezone();
    Calendar exitCal = DTS.getExitDateTime();
    String exitZone = DTS.getExitTimezone();

    if (2 <= Trace.LEVEL) {
      if (entryZone != null) {
        Trace.trace(TRACE_MASKF, "entryTimezone is >" + entryZone + "<");
      } else {
        Trace.trace(TRACE_MASKF, "entryTimezone is null");
      }
      if (exitZone != null) {
        Trace.trace(TRACE_MASKF, "exitTimezone is >" + exitZone + "<");
      } else {
        Trace.trace(TRACE_MASKF, "exitTimezone is null");
      }
    }

    update = false;

    // check to see if the timezone changed, and if so, indicate an update is needed
    if (!(entryZone.equals(exitZone)) && !((entryZone.equals("")) && (exitZone == null))) {
      update = true;
    }
    // else, check to see if year/month/day/hour/minute/second has changed
    else if (!sameDateTime(entryCal, exitCal)) {
      update = true;
    }

    if (2 <= Trace.LEVEL) {
      Trace.trace(TRACE_MASKF, "'update' flag set to " + update);
    }

    // if the user has entered a different date/time or timezone,
    // set the values in the object and send an event if needed
    if (update) {
      // now set the new timezone and date/time values
      Exception failure = null;
      try {
        // The timezone is set before the clock. If setHMCTimezone throws, the date/time is not set
        // and no event is sent, because all three calls share one try block.
        setHMCTimezone(exitZone);
        if (!sameDateTime(entryCal, exitCal)) {
          setHMCdatetime(exitCal);
        }
        // sendTimeChangeEvent reads the clock again after the set and reports it against oldCal.
        // It needs oldCal from _init or backedIntoPanel, and a null oldCal would end up in its own
        // catch block.
        sendTimeChangeEvent();
      } catch (Exception e) {
        if (2 <= Trace.LEVEL) {
          Trace.trace(TRACE_MASKF, "-- exception caught setting the new date/time: <" + e + ">");
        }
        failure = e;
      }

      // restart RMC in the background
      restartRMC();

      // a failure is shown and the page stays, so the wizard does not go on to commit it as a change
      if (failure != null) {
        throw new WizardTaskException(new LocalizableText("com.ibm.hsc.common.bundles.DateTimeText", "TASK_DESCRIPTION"),
            new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.DateTimeText", "DATETIME_WAS_NOT_CHANGED", null));
      }

    } // end update was flagged (date and/or timezone was changed)

    return new WizardTaskState(null, arg0);
  }

  /*****************************************************************************
   * @see com.ibm.hsc.iw.WizardTask#backButtonHit(java.io.Serializable)
   *****************************************************************************
   */
  public Object backButtonHit(Serializable arg0) {
    return arg0;
  }

  /*****************************************************************************
   * @see com.ibm.hsc.iw.WizardTask#backedIntoPanel(com.ibm.hsc.iw.WizardTaskState)
   *****************************************************************************
   */
  public Object backedIntoPanel(WizardTaskState arg0) {

    String timezone;   // the current (pre-existing) timezone for the HMC
    Calendar tempCal;  // temp data holder for the HMC date/time

    timezone = getHMCtimezone();
    tempCal = getHMCdatetime();

    // remember the date/time as loaded, for the time change event
    oldCal = tempCal;

    return new DateTimeState(tempCal, timezone, null, null);
  }

  /*****************************************************************************
   * @see com.ibm.hsc.iw.WizardTask#prepareToCommit(java.lang.Object)
   *****************************************************************************
   */
  public LocalizableText[] prepareToCommit(Object arg0) {
    if (2 <= Trace.LEVEL) {
      Trace.trace(TRACE_MASKF, "--> prepareToCommit() 'update' flag read back is " + update);
    }

    // check for a time/timezone zone change
    if (update) {
      ArrayList al = new ArrayList();
      al.add(new LocalizableText("com.ibm.hsc.common.bundles.DateTimeText",  "DATETIME_WAS_CHANGED"));
      // The array holds exactly one message. toArray fills the size-1 array it is given and
      // returns that same array.
      return ((LocalizableText[])al.toArray(new LocalizableText[1]));
    } else {
      return null;
    }
  }

  /*****************************************************************************
   * @see com.ibm.hsc.iw.WizardTask#commit(java.lang.Object)
   *****************************************************************************
   */
  public WizardCommitStatus commit(Object arg0) {
    // check for an update to the timezone
    boolean zoneChange = false;
    // zoneChange is worked out here but never read. The commit status depends only on the update
    // flag.
    if (arg0 != null) {
      DateTimeState DTS = (DateTimeState)arg0;

      // A null entry timezone counts as a change only when the exit timezone is non-empty, so null
      // and "" on entry are both treated as having no timezone.
      if (DTS.getEntryTimezone() != null) {
        if (!(DTS.getEntryTimezone().equals(DTS.getExitTimezone())))
          zoneChange = true;
      }
      // check to see if entry was Blank
      else if ((DTS.getExitTimezone() != null) && (DTS.getExitTimezone().length() > 0)) {
        zoneChange = true;
      }
    }

    if (2 <= Trace.LEVEL) {
      Trace.trace(TRACE_MASKF, "--> commit() 'update' flag read back is " + update);
    }

    if (update) {
      return new WizardCommitStatus(true, null, null, false, true);
    } else {
      return new WizardCommitStatus(true, null);
    }
  }

  /**
   ****************************************************************************
   * getHMCtimezone() - runs the date/time utility to obtain the timezone.
   * Falls back to the TIMEZONE entry of /etc/sysconfig/clock when the
   * utility gives no usable answer.
   *****************************************************************************
   */
  private String getHMCtimezone() {
    if (1 <= Trace.LEVEL) {
      Trace.trace(TRACE_MASKT, "-> DateTimeTask.getHMCtimezone()");
    }

	String sTimezone = "";  // the timezone string to be returned
    CommandResult rc;       // the result object to be returned

	// query the timezone through the date/time utility
    try {
      rc = Command.execAsRoot(DATETIME_UTILITY + " -c queryTimezone");
      // In this method, exit code 50 means /etc/localtime is a symlink and stdout holds the path
      // it points to. Exit code 51 means it is a regular file and stdout holds a checksum. Any
      // other code falls back to the clock file.
      if (rc.getExitValue() == 50) {
        // the /etc/localtime file is a symlink; the script gives back the path of the symlink'd file.

        if (2 <= Trace.LEVEL) {
          Trace.trace(TRACE_MASKF, "-- queryTimezone command call returned data from symlink'd file");
        }
        String rawString = rc.getStdOut();

        if (rawString != null) {
          rawString = rawString.trim();

          if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, "-- stdOut from symlink was <" + rawString + ">");
          }

          // target substring is the data from index 21 of the string up to the first instance of a ':'
          if (rawString.length() > 21) {
            int firstColon = rawString.indexOf(":");
            if (firstColon != -1) {
              sTimezone = rawString.substring(21, firstColon);
            }

	    if (2 <= Trace.LEVEL) {
	      Trace.trace(TRACE_MASKF, "timezone entry determined from /etc/localtime file is <" + sTimezone + ">");
		}

		  }
		  else {
            // the output is too short to hold a timezone, get it from the sysconfig file entry
            sTimezone = readClockFile();
		  }
		}
		else {
          // no output was returned, get it from the sysconfig file entry
          sTimezone = readClockFile();
		}
      }
	  else if (rc.getExitValue() == 51) {
        if (2 <= Trace.LEVEL) {
          Trace.trace(TRACE_MASKF, "-- queryTimezone command call returned data from a non-symlink'd file");
        }

        String checkSum = rc.getStdOut(); // a checksum value of the contents of the file is returned

        if (checkSum != null) {
          checkSum = checkSum.trim();

          if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, "-- stdOut (checksum) return data was <" + checkSum + ">");
          }

          // use the TimezoneList.properties file to 'reverse lookup' a properties file entry value (the checksum)
          // and return the key.  if the value isn't found, default to the value that is found in the clock file.
          ResourceBundle resourceBundle = ResourceBundle.getBundle("com.ibm.hsc.iw.tasks.datetime.res.TimezoneList", new Locale("", "", ""));

	      boolean checksumFound = false;

          // This is a linear reverse lookup over every entry. Key order is not defined, so if two
          // entries share a checksum, either one may win. Entries without a ':' are skipped.
          for (Enumeration ee = resourceBundle.getKeys(); ee.hasMoreElements();) {
            // get the key value on the next call of nextElement
            String key = (String) ee.nextElement();

            // value is the property entry of the form: Timezone:checksum
            String value = (String)resourceBundle.getObject(key);

            // if it doesn't have the ':', continue
            int indexOfColon = value.indexOf(":");
            if (indexOfColon == -1) {
              continue;
            }

            // get the timezone...
            sTimezone = value.substring(0, indexOfColon);

            // now compare the checksum
            String checksum = value.substring(indexOfColon + 1);

            if (checksum.equals(checkSum)) {
              // okay, we have us a winner
              checksumFound = true;

              if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "timezone read from /etc/localtime is <" + sTimezone + ">");
              }
              break;
            }
          }

	      // if still not found, default to the value stored in the clock file
	      if (!(checksumFound)) {
            sTimezone = readClockFile();
	      }
        }
        else {
          // there weren't any stdOut contents returned for the checksum.
          sTimezone = readClockFile();
        }
	  }
	  else {
        // the command failed, get the timezone from the sysconfig/clock file
        sTimezone = readClockFile();
	  }
    }
    catch (CommandException e) {
      if (2 <= Trace.LEVEL) {
        Trace.trace(TRACE_MASKF, "-- unexpected exception caught during command execution, e is: " + e);
      }
      AusMicrocodeLog amcLog = new AusMicrocodeLog(LOG_INFO, (short) 2, e);
      amcLog.writeEntry(AusMicrocodeLogAttributes.INFO_ERROR_LOG, null);
    }
    catch (Exception e2) {
      if (2 <= Trace.LEVEL) {
        Trace.trace(TRACE_MASKF, "Exception during exec of command, e is " + e2);
        Trace.trace(TRACE_MASKF, e2);
      }
      AusMicrocodeLog amcLog = new AusMicrocodeLog(LOG_INFO, (short) 2, e2);
      amcLog.writeEntry(AusMicrocodeLogAttributes.INFO_ERROR_LOG, null);
    }

    if (2 <= Trace.LEVEL) {
      Trace.trace(TRACE_MASKF, "-- getHMCtimezone() value returned is <" + sTimezone + ">");
    }
    if (1 <= Trace.LEVEL) {
      Trace.trace(TRACE_MASKT, "<- DateTimeTask.getHMCtimezone()");
    }

	return sTimezone;
  }

  /**
   * readClockFile() - method to read the /etc/sysconfig/clock file and extract the timezone
   * entry, returned as a String
   **/
  public String readClockFile() {
    if (1 <= Trace.LEVEL) {
      Trace.trace(TRACE_MASKT, "-> DateTimeTask.readClockFile()");
    }

    // the timezone value to be returned
    String sTimezone = "";
    BufferedReader lookup = null;

    try {
      lookup = new BufferedReader(new FileReader("/etc/sysconfig/clock"));
      String line = null;

      while ((line = lookup.readLine()) != null) {
        // If more than one TIMEZONE= line exists, the last one wins.
        if (line.startsWith("TIMEZONE=")) {
          // value will be isolated between quotes - must pull out the data between
          if (line.length() > 9) {
            // key value exists, pull out the data values between the quotes
            sTimezone = line.substring(10, line.length() - 1);
            // These two checks only strip extra quotes, for example a doubled ""x"".
            if (sTimezone.startsWith("\"")) {
              // trim off the first (leading) instance of a quote
              sTimezone = sTimezone.substring(1);
            }
            if (sTimezone.endsWith("\"")) {
              // trim off the trailing instance of a quote
              sTimezone = sTimezone.substring(0, sTimezone.length() - 1);
            }
          }
	      else {
		    // key is present but theres no value for it
            if (2 <= Trace.LEVEL) {
              Trace.trace(TRACE_MASKF, "no value set for TIMEZONE key, timezone will be returned as an empty string");
            }
	      }
          if (2 <= Trace.LEVEL) {
	        Trace.trace(TRACE_MASKF, "timezone entry determined from /etc/sysconfig/clock file is <" + sTimezone + ">");
          }
        }
      }
    }
    catch (Exception e) {
      if (2 <= Trace.LEVEL) {
	    Trace.trace(TRACE_MASKF, "-- exception caught reading /etc/sysconfig/clock file. e is " + e);
      }
      if (2 <= Trace.LEVEL) {
	    Trace.trace(TRACE_MASKF, e);
      }
    }
    finally {
      // close the clock file
      if (lookup != null) {
        try { lookup.close(); } catch (Exception ee) {
          if (2 <= Trace.LEVEL) {
	        Trace.trace(TRACE_MASKF, "-- exception caught closing file. Continuing...");
		  }
        }
      }
    }

    if (2 <= Trace.LEVEL) {
      Trace.trace(TRACE_MASKF, "-- readClockFile() value returned is <" + sTimezone + ">");
    }
    if (1 <= Trace.LEVEL) {
      Trace.trace(TRACE_MASKT, "<- DateTimeTask.readClockFile()");
    }
    return sTimezone;
  }

  /**
   ****************************************************************************
   * getHMCdatetime() - executes script to obtain the date and time informaton
   *****************************************************************************
   * Runs the date/time utility's queryDateTime command, which returns the
   * system clock as colon separated fields:
   *   year:month:day:hour-of-day:minute:second
   *
   * The fields are placed into a Calendar and returned. Calendar months are
   * zero-based, so the month field is decremented first.
   *
   * If the query fails, a Calendar holding the current time is returned.
   *****************************************************************************
   */
  private Calendar getHMCdatetime() {
    if (1 <= Trace.LEVEL) {
      Trace.trace(TRACE_MASKT, "-> DateTimeTask.getHMCdatetime()");
    }

    CommandResult rc;                    // result object to be returned from command execution
    // This calendar is the fallback value. A nonzero exit, null stdout, or any exception returns
    // the current JVM time.
    Calendar calendar = new GregorianCalendar();

    try {
	  // run the date command
      rc = Command.execAsRoot(DATETIME_UTILITY + " -c queryDateTime");

	  // the return code from the command
      int rcDataValue = rc.getExitValue();

      // analyze possible return code values
      if (rcDataValue != 0) {
        if (2 <= Trace.LEVEL) {
          Trace.trace(TRACE_MASKF, "system 'date' command failed rc = " + rcDataValue);
        }
      }
      else {
        // Execution of this command may return a null value if the stdOut buffer was closed.
        if (rc.getStdOut() != null) {
          if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, "date command returned " + rc.getStdOut().trim());
          }

          // process the returned datatokens
          String[] datetimeElements = new String[6];
          StringTokenizer st = new StringTokenizer(rc.getStdOut().trim(), ":");

          int i = 0;           // an index, used to step through the elements returned
          // If there are more than six tokens, the array index overflows. If there are fewer than
          // six, parseInt(null) throws NumberFormatException. Either way the catch below keeps the
          // current-time fallback.
          while (st.hasMoreTokens()) {
            datetimeElements[i] = st.nextToken();

            // Field 1 is the 1-based month. For example, "2024:03:15:14:05:09" becomes March,
            // stored as Calendar month 2.
            if (i == 1) {
              // decrement the month of year since Calendar months range from 0-11
              int moy = Integer.parseInt(datetimeElements[i]);
              moy--;
              datetimeElements[i] = Integer.toString(moy);
            }
            i++;
          }
          // use the returned elements to initialize a GregorianCalendar
          calendar = new GregorianCalendar(Integer.parseInt(datetimeElements[0]),  // YEAR
                                           Integer.parseInt(datetimeElements[1]),  // MONTH - month of year
                                           Integer.parseInt(datetimeElements[2]),  // DATE - day of month
                                           Integer.parseInt(datetimeElements[3]),  // HOUR_OF_DAY (24 hour fmt)
                                           Integer.parseInt(datetimeElements[4]),  // MINUTE
                                           Integer.parseInt(datetimeElements[5])); // SECOND
        }
	    else {
          if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, "system 'date' stdOut() returned null value - using a new GergorianCalendar()");
          }
		}
      }
    }
    catch (CommandException e) {
      if (2 <= Trace.LEVEL) {
        Trace.trace(TRACE_MASKF, "-- unexpected exception caught during command execution, e is: " + e);
      }
      AusMicrocodeLog amcLog = new AusMicrocodeLog(LOG_INFO, (short) 11, e);
      amcLog.writeEntry(AusMicrocodeLogAttributes.INFO_ERROR_LOG, null);
    }
    catch (Exception e1) {
      if (2 <= Trace.LEVEL) {
        // the return object keeps its initial value of a new GregorianCalendar()
        Trace.trace(TRACE_MASKF, "-- unexpected exception caught querying the system date. e is: " + e1);
      }
      AusMicrocodeLog amcLog = new AusMicrocodeLog(LOG_INFO, (short) 11, e1);
      amcLog.writeEntry(AusMicrocodeLogAttributes.INFO_ERROR_LOG, null);
    }
    if (1 <= Trace.LEVEL) {
      Trace.trace(TRACE_MASKT, "<- DateTimeTask.getHMCdatetime()");
    }
    return calendar;
  }

  /**
   ****************************************************************************
     setHMCdatetime() executes script to set date and time information
   *****************************************************************************
     Passes the date as "month/day/year" and the time as "hour:minute:second"
     (24 hour format) to the date/time utility, with the hardware clock kept
     in UTC. Throws an exception if the utility fails.
   *****************************************************************************
   */
  private void setHMCdatetime(Calendar exitCalendar)
    throws Exception {
    if (1 <= Trace.LEVEL) {
      Trace.trace(TRACE_MASKT, "-> DateTimeTask.setHMCdatetime()");
    }

    int hour = 0;     // current hour of the day
    int minute = 0;   // current minute of it
    int seconds = 0;  // and current seconds of it
    int month = 0;    // month of the year
    int day = 0;      // day of the month
    int year = 0;     // year
    int AM_PM = 0;    // ante meridian/post meridian flag (0 or 1)

    CommandResult rc;

    try {
      // obtain individual date/time fields
      hour = exitCalendar.get(Calendar.HOUR_OF_DAY); // use 24 hr fmt
      minute = exitCalendar.get(Calendar.MINUTE);
      seconds = exitCalendar.get(Calendar.SECOND);
      AM_PM = exitCalendar.get(Calendar.AM_PM);
      month = exitCalendar.get(Calendar.MONTH) + 1; // increment by 1 since Calendar months are zero-based
      day = exitCalendar.get(Calendar.DAY_OF_MONTH);
      year = exitCalendar.get(Calendar.YEAR);

      if (2 <= Trace.LEVEL) {
        Trace.trace(TRACE_MASKF, "-- AM_PM from Calendar is <" + AM_PM + ">");
      }

      // HOUR_OF_DAY is already 12 to 23 for PM, so this condition is never true for a consistent
      // calendar.
      if ((AM_PM == Calendar.PM) && (hour < 12)) {
        // hour is PM and below 12, add 12 to the hour
        hour += 12;  // leave minutes and seconds alone
      }

      // convert these back into Strings, the way the script is expecting to receive them
      String stringDate = (new StringBuffer(Integer.toString(month))).append('/')
                                                                     .append(Integer.toString(day)).append("/").append(Integer.toString(year)).toString();
      String stringTime = (new StringBuffer(Integer.toString(hour))).append(":")
                                                                    .append(Integer.toString(minute)).append(':').append(Integer.toString(seconds)).toString();

      // hardware clock option passed to the script: keep the hardware clock in UTC
      String hwClockType = "--utc";

      if (2 <= Trace.LEVEL) {
        Trace.trace(TRACE_MASKF, "-- date/time/clock input values to script are: " + stringDate + ", " + stringTime + ", " + hwClockType);
      }

      // 'set' option expects a date argument
      String[] clockCmd = new String[9];
      clockCmd[0] = DATETIME_UTILITY;
      clockCmd[1] = "-c";
      clockCmd[2] = "setDateTime";
      clockCmd[3] = "-d";
      clockCmd[4] = stringDate;
      clockCmd[5] = "-t";
      clockCmd[6] = stringTime;
      clockCmd[7] = "-k";
      clockCmd[8] = hwClockType;

      // execute the command and check the return code
      rc = Command.execAsRoot(clockCmd);

      if (rc.getExitValue() != 0) {
        switch (rc.getExitValue()) {
          case 6: // indicates date(1) returned a bad return code
            new AusMicrocodeLog(LOG_INFO, (short) 6).writeEntry(null);
            break;
          case 7: // hwclock(1) command failed
            new AusMicrocodeLog(LOG_INFO, (short) 7).writeEntry(null);
            break;
          default: // something other than what is expected was returned...
            new AusMicrocodeLog(LOG_INFO, (short) 8).writeEntry(null);
            break;
        }
        if (2 <= Trace.LEVEL) {
          Trace.trace(TRACE_MASKF, " -- 'date/hwclock' command failed with rc = " + rc.getExitValue());
        }
        // Every nonzero exit is logged under its own code (6, 7 or 8) and then rethrown to
        // nextButtonHit, which traces it, still restarts RMC and then shows the failure.
        throw new Exception("date/time script error: " + rc.getExitValue());
      }

      if (2 <= Trace.LEVEL) {
        Trace.trace(TRACE_MASKF, "-- about to call hscbuild.dat modification routine...");
      }

      // modify hscbuild.dat to reflect this clock change; failures are ignored
      try {
        // Any failure here is swallowed. On failure rc still holds the setDateTime result, so the
        // trace below then prints that exit value.
        rc = Command.execAsRoot(DATETIME_UTILITY + " -c modifyBuildFile");
      } catch (Exception e) {
      }

      if (2 <= Trace.LEVEL) {
        Trace.trace(TRACE_MASKF, "return from modHscBuildDatFile() is: " + rc.getExitValue());
      }
    }
    catch (InterruptedException ie1) {
      // the script run was interrupted while setting the date/time
      if (2 <= Trace.LEVEL) {
        Trace.trace(TRACE_MASKF, " -- setHMCdatetime(), InterruptedException caught");
      }
      if (2 <= Trace.LEVEL) {
        Trace.trace(TRACE_MASKF, ie1);
      }
      new AusMicrocodeLog(LOG_INFO, (short) 8, ie1).writeEntry(null);
      // An interrupt is reported as error code 99, which cannot be told apart from a script exit
      // by the message alone.
      throw new Exception("date/time script error: 99");
    }
    catch (Exception e) {
      throw e;
    }

    if (1 <= Trace.LEVEL) {
      Trace.trace(TRACE_MASKT, "<- DateTimeTask.setHMCdatetime()");
    }
  }

  /**
   ***************************************************************************
   * setHMCTimezone() - runs script on HMC to set timezone information
   *****************************************************************************
   */
  private void setHMCTimezone(String newTimezoneEntry)
    throws Exception {
    if (1 <= Trace.LEVEL) {
      Trace.trace(TRACE_MASKT, "-> DateTimeTask.setHMCTimezone()");
    }

    if (2 <= Trace.LEVEL) {
      Trace.trace(TRACE_MASKF, "-- input timezone value to be set is <" + newTimezoneEntry + ">");
    }

    File tmpfDir = new File("/tmp/");
    File srcFile = null;
    BufferedWriter bw = null;
    BufferedReader br = null;
    FileReader fr = null;
    FileWriter fw = null;

    String timezone0 = "<not initialized>";
    try {
      ResourceBundle bundle = ResourceBundle.getBundle("com.ibm.hsc.iw.tasks.datetime.res.TimezoneList");
      // If the bundle or the TZ0 key is missing, timezone0 stays "<not initialized>", so every
      // non-null entry takes the link path below.
      timezone0 = (String)bundle.getObject("TZ0");
    } catch (Exception e) {
      if (2 <= Trace.LEVEL) {
        Trace.trace(TRACE_MASKF, "-- exception while processing properties file: " + e);
      }
    }

    // if a timezone other than the TZ0 entry was selected, link /etc/localtime to it
    CommandResult rc;
    // A null timezone, or the TZ0 entry, removes the timezone instead of linking one.
    if ((newTimezoneEntry != null) && (!(timezone0.equals(newTimezoneEntry)))) {
      try {
        // Absolute paths, control characters, quotes, backslashes and ".." segments are rejected
        // here. That keeps the value inside /usr/share/zoneinfo and safe to write inside quotes in
        // the clock file.
        if (!isZoneinfoName(newTimezoneEntry)) {
          if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, "timezone value is not a zoneinfo entry: <" + newTimezoneEntry + ">");
          }
          new AusMicrocodeLog(LOG_INFO, (short) 9).writeEntry(null);
          throw new Exception("failed to set Timezone");
        }

        // build the full zoneinfo path of the selected timezone
        String timezoneMember = "/usr/share/zoneinfo/" + newTimezoneEntry;

        String[] linkZoneCmd = new String[5];
        linkZoneCmd[0] = DATETIME_UTILITY;
        linkZoneCmd[1] = "-c";
        linkZoneCmd[2] = "linkZone";
        linkZoneCmd[3] = "-f";
        linkZoneCmd[4] = timezoneMember;

        // run the command
        rc = Command.execAsRoot(linkZoneCmd);

        if (rc.getExitValue() != 0) {
          if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, "failed to set the timezone file to <" + newTimezoneEntry + ">.  rc = " + rc.getExitValue());
          }
          new AusMicrocodeLog(LOG_INFO, (short) 9).writeEntry(null);
          throw new Exception("failed to set Timezone");
        } else {
          if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, "-- " + newTimezoneEntry + ", successfully linked to /etc/localtime");
          }
        }
        // The rewritten clock file is built in /tmp and handed to copyClock, which runs as root.
        srcFile = File.createTempFile("tmp", "", tmpfDir);

        fw = new FileWriter(srcFile);
        bw = new BufferedWriter(fw);

        String line = null;
        // read the existing contents of the clock file
        fr = new FileReader("/etc/sysconfig/clock");
        br = new BufferedReader(fr);
        while ((line = br.readLine()) != null) {
          // modify the "TIMEZONE" and "HWCLOCK" entries
          if (line.startsWith("HWCLOCK=")) {
            // force the hwclock to UTC
            line = line.substring(0, 8) + "\"-u\"";
          } else if (line.startsWith("TIMEZONE=")) {
            // The quotes written here are the ones readClockFile strips off again.
            line = line.substring(0, 9) + "\"" + newTimezoneEntry + "\"";
          }
          bw.write(line, 0, line.length());
          bw.newLine();
        }
        bw.flush();
        bw.close();
        bw = null;

        String temp = srcFile.getPath();
        rc = Command.execAsRoot(new String[] { DATETIME_UTILITY, "-c", "copyClock", "-f", temp });
        // copyClock's exit code is checked; a failure is logged, not thrown.
        if (rc.getExitValue() == 0) {
          if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, "-- 'TIMEZONE=' value successfully set to <" + newTimezoneEntry + "> in /etc/sysconfig/clock");
          }
        } else {
          // fail
          if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, "failed to set the timezone file to <" + newTimezoneEntry + "> in /etc/sysconfig/clock" +
                        ".  rc = " + rc.getExitValue());
          }
          new AusMicrocodeLog(LOG_INFO, (short) 9).writeEntry(null);
        }
        // delete the temporary file
        srcFile.delete();
      }
      catch (Exception e) {
        new AusMicrocodeLog(LOG_INFO, (short) 4, e).writeEntry(null);
        throw e;
      }
      finally {
        // close the earlier processing streams
        if (br != null) {
          br.close();
        }
        if (bw != null) {
          bw.close();
        }
      }

    } // end changing to the selected timezone
    else {
      // no timezone or the TZ0 entry was selected

      // REMOVE /etc/localtime if it exists
      srcFile = new File("/etc/localtime");

      // The removal runs only when /etc/localtime is a regular file, and its exit code is ignored.
      // Only an exception stops this step.
      if ((srcFile.exists()) && (srcFile.isFile())) {
        try {
          Command.execAsRoot(DATETIME_UTILITY + " -c removeLocaltime");
        } catch (Exception e) {
          if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, "Exception deleting file <" + srcFile.getAbsolutePath() + ">: " + e);
          }
          new AusMicrocodeLog(LOG_INFO, (short) 3, e).writeEntry(null);
          throw e;
        }
      } else {
        if (2 <= Trace.LEVEL) {
          Trace.trace(TRACE_MASKF, "File /etc/localtime does not exist. Continuing...");
        }
      }

      // remove an existing TIMEZONE= entry contents from /etc/sysconfig/clock
      try {
        String line = null;

        srcFile = File.createTempFile("tmp", "", tmpfDir);
        fw = new FileWriter(srcFile);
        bw = new BufferedWriter(fw);

        // read the existing contents of the clock file
        fr = new FileReader("/etc/sysconfig/clock");
        br = new BufferedReader(fr);
        while ((line = br.readLine()) != null) {
          // force the hwclock to UTC and drop the value of the "TIMEZONE" entry
          if (line.startsWith("HWCLOCK=")) {
            line = line.substring(0, 8).trim() + "\"-u\"";
          } else if (line.startsWith("TIMEZONE=")) {
            // The TIMEZONE= key is kept with an empty value, which readClockFile reads back as "".
            line = line.substring(0, 9).trim();
          }
          bw.write(line, 0, line.length());
          bw.newLine();
        }

        bw.flush();
        bw.close();
        bw = null;

        // now copy it to the read only file
        rc = Command.execAsRoot(new String[] { DATETIME_UTILITY, "-c", "copyClock", "-f", srcFile.getPath() });

        if (rc.getExitValue() == 0) {
          if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, "Timezone successfully removed from /etc/sysconfig/clock");
          }
        } else {
          // fail
          if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, "failed to remove the timezone from /etc/sysconfig/clock. rc = " + rc.getExitValue());
          }
          new AusMicrocodeLog(LOG_INFO, (short) 5).writeEntry(null);
        }

        // delete the temporary file
        srcFile.delete();
      } catch (Exception e) {
        if (2 <= Trace.LEVEL) {
          Trace.trace(TRACE_MASKF, "Exception caught while trying to remove timezone entry from " +
                      "/etc/localtime: " + e);
        }
        new AusMicrocodeLog(LOG_INFO, (short) 5, e).writeEntry(null);
        throw e;
      }
      finally {
        if (br != null) {
          br.close();
        }
        if (bw != null) {
          bw.close();
        }
      }
    }
    if (1 <= Trace.LEVEL) {
      Trace.trace(TRACE_MASKT, "<- DateTimeTask.SetCurrentTimeZone()");
    }
  }

  /**
   * Checks that a timezone name is a relative entry below /usr/share/zoneinfo
   * that can be written as a quoted value into /etc/sysconfig/clock.
   */
  private static boolean isZoneinfoName(String name) {
    // An empty name passes every check and resolves to the zoneinfo directory itself.
    if (name.startsWith("/")) {
      return false;
    }
    for (int i = 0; i < name.length(); i++) {
      char c = name.charAt(i);
      // This blocks every control character, including newlines, which would otherwise break the
      // line-based clock file.
      if (c < ' ' || c == '"' || c == '\\' || c == 0x7f) {
        return false;
      }
    }
    // StringTokenizer skips empty tokens, so "a//b" is accepted. Only an exact ".." segment is
    // rejected.
    StringTokenizer st = new StringTokenizer(name, "/");
    while (st.hasMoreTokens()) {
      if ("..".equals(st.nextToken())) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns true when both calendars hold the same date and time, to the second.
   */
  private static boolean sameDateTime(Calendar a, Calendar b) {
    return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
        && a.get(Calendar.MONTH) == b.get(Calendar.MONTH)
        && a.get(Calendar.DAY_OF_MONTH) == b.get(Calendar.DAY_OF_MONTH)
        && a.get(Calendar.HOUR_OF_DAY) == b.get(Calendar.HOUR_OF_DAY)
        && a.get(Calendar.MINUTE) == b.get(Calendar.MINUTE)
        && a.get(Calendar.SECOND) == b.get(Calendar.SECOND);
  }

  /*******************************************************************************
   * sendTimeChangeEvent() - sends an event to the framework indicating the
   *                         HMC time was changed.
   ******************************************************************************
   */
  protected void sendTimeChangeEvent() {
    if (1 <= Trace.LEVEL) {
      Trace.trace(TRACE_MASKT, "-> DateTimeTask.sendTimeChangeEvent()");
    }

    try {
      // use the frameworks time manager to report that the hmc time was changed
      TimeManager tm = TimeManager.getTimeManager();

      // issue signal for time manager to issue event
      Calendar HMCCal = getHMCdatetime();
      // The event compares the time loaded when the task was entered against the time read back
      // after the set, so the time spent on the panel is counted as part of the change.
      tm.signalTimeChangedEvent(oldCal.getTime(), HMCCal.getTime());
    } catch (Exception e) {
      if (2 <= Trace.LEVEL) {
        Trace.trace(TRACE_MASKF, "-- exception caught when issuing framework time change event. e is : " + e);
      }
      new AusMicrocodeLog(LOG_INFO, (short) 13, e).writeEntry(null);
    }

    if (1 <= Trace.LEVEL) {
      Trace.trace(TRACE_MASKT, "<- DateTimeTask.sendTimeChangeEvent()");
    }
    return;
  }

  /*******************************************************************************
   * setUtilHMCEvent() - sends a utilization event indicating the
   *                     HMC time was changed.
   ******************************************************************************/
  protected void setUtilHMCEvent() {
    if (1 <= Trace.LEVEL) {
      Trace.trace(TRACE_MASKT, "-> DateTimeTask.setUtilHMCEvent()");
    }

    // create the "active" call to issue the HMC Util event
    try {
      if (2 <= Trace.LEVEL) {
        Trace.trace(TRACE_MASKF, "-- creating console CIM client for utliization call call...");
      }
      PIHSCConsoleClient consoleClient = PIHSCClientObjectFactory.getInstance().createConsoleClient();

      // The new time is the JVM's current time, not a fresh query of the HMC clock.
      long lNewTime = new GregorianCalendar().getTimeInMillis();
      long lOldTime = oldCal.getTimeInMillis();

      if (2 <= Trace.LEVEL) {
        Trace.trace(TRACE_MASKF, "curtime/oldtime is: " + lNewTime + "/" + lOldTime);
      }
      // HMC_TIME_CHANGE is the event type passed to UtilizationHmcEvent, followed by the new time
      // and then the old time in milliseconds.
      consoleClient.UtilizationHmcEvent(HMC_TIME_CHANGE, lNewTime, lOldTime);

    } catch (Exception e) {
      if (2 <= Trace.LEVEL) {
        Trace.trace(TRACE_MASKF, "HMC utilization event call failed, exception is " + e);
      }
      new AusMicrocodeLog(LOG_INFO, (short) 10, e).writeEntry(null);
    }

    if (1 <= Trace.LEVEL) {
      Trace.trace(TRACE_MASKT, "<- DateTimeTask.setUtilHMCEvent()");
    }

    return;
  }

  /*****************************************************************************
   * @see com.ibm.hsc.iw.WizardTask#reEnter(java.lang.Object)
   *****************************************************************************
   */
  public WizardTaskState reEnter(Object arg0) throws WizardTaskException {
    return _init();
  }

  /**
   * Init code shared by init and reEnter
   *
   * @return the WizardTaskState to return to the wizard controller
   */
  private WizardTaskState _init() {
    String timezone = getHMCtimezone();   // the current (pre-existing) timezone for the HMC
    Calendar tempCal = getHMCdatetime();  // temp data holder for the HMC date/time

    // remember the date/time as loaded, for the time change event
    oldCal = tempCal;

    // create the panel containing the initial date/time picker and the timezone selection pull-down menu
    WizardTaskPanel wtp = new WizardTaskPanel("com.ibm.hsc.iw.tasks.datetime.res.DateTime", "date_time",
                                              "com.ibm.hsc.iw.tasks.datetime.DateTimeBean");
    DateTimeState initState = new DateTimeState(tempCal, timezone, null, null);
    return new WizardTaskState(wtp, initState);
  }

  /**
   ***************************************************************************
   * Method to restart rmc using an seperate thread
   ***************************************************************************
   */
  public static void restartRMC() {

    //create and run thread
    (new Thread(new RestartRMCThread(), "Restart RMC")).start();

  } //restartRMC

} // end class
