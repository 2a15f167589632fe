package com.ibm.hsc.common.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Class for Date/Time information that will be handled with a
 * locale-specific format.
 */
public class DateFormatter
{
  // DateFormat objects.
  private DateFormat mDateFormat;
  private DateFormat mTimeFormat;
  private DateFormat mDateTimeFormat;

  // DateFormatter default instance support.
  private static DateFormatter sDefInst = null;
  /**
   * Cached instance is rebuilt whenever the resolved locale differs from the one it was built for.
   */
  private static Locale sDefLoc = null;

  /**
   * Returns a DateFormatter object for the current user's locale, or the
   * default locale if none is set.
   * <p>
   * For subsequent calls, if the locale is the same, the instance of the
   * DateFormatter object will be the same.
   *
   * @return The default DateFormatter object.
   */
  public static synchronized DateFormatter getDefaultInstance()
  {
    // Determine the current Locale for use.
    Locale locale = null;
    // The user's locale takes precedence; the JVM default is used when there is no user or no
    // locale.
    UserInfo user = UserInfo.getUser();
    if (user != null)
    {
      locale = user.getLocale();
    }
    if (locale == null)
    {
      locale = Locale.getDefault();
    }

    // Check if there is an existing instance.
    if ((sDefInst == null) || (!locale.equals(sDefLoc)))
    {
      // Construct a new instance.
      String token = "***";
      // Each entry is datePattern, timePattern, language, country joined by the token; "C" matches
      // a locale with no country, as mapLocaleFormat substitutes it.
      String [] oFormats =
      {
        "MM/dd/yyyy" + token + "HH:mm:ss" + token + "en" + token + "US",
        "MM/dd/yyyy" + token + "HH:mm:ss" + token + "en" + token + "C"
      };
      sDefInst = new DateFormatter(locale, token, oFormats);
      sDefLoc = locale;
    }

    return sDefInst;
  }

  /**
   * Constructs a date/time formatter.
   *
   * @param oLocale The current Locale.
   * @param sFormats Valid date/time formats. If the current Locale is not
   * mapped to a date/time format, the Locale's default formats will be used.
   * @param sToken The token to use for splitting the date/time format into
   * distinct date and time Strings.
   */
  public DateFormatter(Locale oLocale, String sToken, String sFormats[])
  {
    boolean bMapped = false;

    // Create the date/time formats.
    if (sFormats != null)
    {
      // The first entry matching the locale wins.
      for (int i = 0; i < sFormats.length; i++)
      {
        bMapped = mapLocaleFormat(oLocale, sToken, sFormats[i]);
        if (bMapped)
        {
          break;
        }
      }
    }
    if (!bMapped)
    {
      Locale oDefLocale = Locale.getDefault();
      // Temporarily swaps the JVM-wide default locale to get locale formats; other threads can
      // observe the swapped default meanwhile.
      Locale.setDefault(oLocale);
      mDateFormat = DateFormat.getDateInstance();
      mTimeFormat = DateFormat.getTimeInstance();
      mDateTimeFormat = DateFormat.getDateTimeInstance();
      Locale.setDefault(oDefLocale);
    }
  }

  private boolean mapLocaleFormat(Locale oLocale, String sToken, String sFormat)
  {
    // Exactly four fields are read; if the token is missing, the later fields repeat the tail of
    // the string from the restart point.
    int iCount = 4;
    int iStart = 0;
    int iIndex = 0;
    boolean bMapped = false;

    // Check the Locale.
    String sLang = oLocale.getLanguage();
    if ((sLang == null) || (sLang.length() == 0))
    {
      sLang = "en";
    }
    String sCountry = oLocale.getCountry();
    if ((sCountry == null) || (sCountry.length() == 0))
    {
      sCountry = "C";
    }

    // Parse the format.
    int iPos = 0;
    String [] oValues = new String[iCount];
    for (int i = 0; i < iCount; i++)
    {
      iPos = sFormat.indexOf(sToken, iStart);
      if (iPos == -1)
      {
        oValues[i] = sFormat.substring(iStart);
      }
      else
      {
        oValues[i] = sFormat.substring(iStart, iPos);
      }
      // When indexOf returns -1 this restarts at token length minus one, not at the end.
      iStart = iPos + sToken.length();
    }

    // Construct the DateFormat objects.
    if (sLang.equals(oValues[2]) && sCountry.equals(oValues[3]))
    {
      bMapped = true;
      // The combined format joins date and time with one space, e.g. "MM/dd/yyyy HH:mm:ss".
      mDateFormat = new SimpleDateFormat(oValues[0], oLocale);
      mTimeFormat = new SimpleDateFormat(oValues[1], oLocale);
      mDateTimeFormat = new SimpleDateFormat(oValues[0] + " " + oValues[1], oLocale);
    }

    return bMapped;
  }

  /**
   * Returns the date formatted.
   *
   * @param oDate Date to be formatted
   *
   * @return The date formatted as a String.
   */
  public synchronized String formatDate(Date oDate)
  {
    // The format methods are synchronized: they share DateFormat instances that are not
    // thread-safe, and the default instance is shared by all callers.
    return mDateFormat.format(oDate);
  }

  /**
   * Returns the date formatted.
   *
   * @param lDate Milliseconds that represents the date
   *
   * @return The date formatted as a String.
   */
  public synchronized String formatDate(long lDate)
  {
    // Convert the millisecond value to a Date.
    Date date = new Date(lDate);
    return mDateFormat.format(date);
  }

  /**
   * Returns the time formatted.
   *
   * @param oTime Time to be formatted
   *
   * @return The date formatted as a String.
   */
  public synchronized String formatTime(Date oTime)
  {
    return mTimeFormat.format(oTime);
  }

  /**
   * Returns the time formatted.
   *
   * @param lTime Milliseconds that represents the time.
   *
   * @return The time formatted as a String.
   */
  public synchronized String formatTime(long lTime)
  {
    // Convert the millisecond value to a Date.
    Date date = new Date(lTime);
    return mTimeFormat.format(date);
  }

  /**
   * Returns the date and time formatted.
   *
   * @param oDateTime Date and time to be formatted
   *
   * @return The date formatted as a String.
   */
  public synchronized String formatDateTime(Date oDateTime)
  {
    return mDateTimeFormat.format(oDateTime);
  }

  /**
   * Returns the date and time formatted.
   *
   * @param lDateTime Milliseconds that represents the date and time
   *
   * @return The date and time formatted as a String.
   */
  public synchronized String formatDateTime(long lDateTime)
  {
    // Convert the millisecond value to a Date.
    Date date = new Date(lDateTime);
    return mDateTimeFormat.format(date);
  }

  /**
   * Converts the date time values to ms, using the default time zone.
   *
   * @param iYear Year
   * @param iMonth Month
   * @param iDate Day
   * @param iHour Hour
   * @param iMin Minute
   * @param iSec Second
   *
   * @return the date time value represented as the number of milliseconds
   * elapsed since January 1, 1970 00:00:00
   */
  public long getDateTimeInMillis(int iYear, int iMonth, int iDate,
    int iHour, int iMin, int iSec)
  {
    // Get the calendar.
    Calendar calendar = Calendar.getInstance();
    // Month is 1-based here, converted to Calendar's 0-based month; milliseconds are cleared.
    calendar.set(iYear, iMonth - 1, iDate, iHour, iMin, iSec);
    calendar.set(Calendar.MILLISECOND, 0);

    // Convert to milliseconds.
    return calendar.getTimeInMillis();
  }

  /**
   * Creates a date time object set to the specified date time values,
   * using the default time zone.
   *
   * @param iYear Year
   * @param iMonth Month
   * @param iDate Day
   * @param iHour Hour
   * @param iMin Minute
   * @param iSec Second
   *
   * @return a Date object for the specified date time values
   */
  public Date getDateTime(int iYear, int iMonth, int iDate,
    int iHour, int iMin, int iSec)
  {
    // Get the calendar.
    Calendar calendar = Calendar.getInstance();
    // Same 1-based month and cleared milliseconds as getDateTimeInMillis.
    calendar.set(iYear, iMonth - 1, iDate, iHour, iMin, iSec);
    calendar.set(Calendar.MILLISECOND, 0);

    // Return the time.
    return calendar.getTime();
  }
}
