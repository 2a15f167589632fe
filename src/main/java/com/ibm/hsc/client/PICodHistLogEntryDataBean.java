package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.common.util.DateFormatter;

import java.util.Date;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Bean used to access entries from the COD history log.
 */
public class PICodHistLogEntryDataBean extends PIDataBean {
    // Field identifiers for the objects
    private static final String KEY_LOG_ENTRY_DATE = "date";
    /**
     * Holds the formatted time of day; filled in only by calculateLogEntryTimestamp(), so it is
     * unset until a getter or that method has run.
     */
    private static final String KEY_LOG_ENTRY_TIME = "time";
    /**
     * Holds the combined date and time string, the one field of the two CLI keys that is derived
     * rather than stored.
     */
    private static final String KEY_LOG_ENTRY_TIMESTAMP = "time_stamp";
    private static final String KEY_LOG_ENTRY_TEXT = "entry";
    /**
     * The six timestamp parts below are stored raw as given to the constructor; the formatted
     * date, time and timestamp keys are derived from them.
     */
    private static final String KEY_LOG_ENTRY_TIMESTAMP_YEAR = "time_stamp_year";
    private static final String KEY_LOG_ENTRY_TIMESTAMP_MONTH = "time_stamp_month";
    private static final String KEY_LOG_ENTRY_TIMESTAMP_DAY = "time_stamp_day";
    private static final String KEY_LOG_ENTRY_TIMESTAMP_HOUR = "time_stamp_hour";
    private static final String KEY_LOG_ENTRY_TIMESTAMP_MINUTE = "time_stamp_minute";
    private static final String KEY_LOG_ENTRY_TIMESTAMP_SECOND = "time_stamp_second";
    /**
     * Public so callers can name the wrap flag key; its stored value is an UnsignedInt8 where 1
     * means wrapped.
     */
    public static final String KEY_LOG_WRAP_VAL = "log_wrap_val";

    // Internal constants
    private static final short LOG_NOT_WRAPPED = 0;
    /**
     * hasLogWrapped() compares against this value only, so any stored value other than 1,
     * including 0, reads as not wrapped.
     */
    private static final short LOG_IS_WRAPPED = 1;

    // The list of fields in the history log entry object
    private static final String[] ALL_KEYS = { KEY_LOG_ENTRY_DATE,
                                               KEY_LOG_ENTRY_TIME, KEY_LOG_ENTRY_TIMESTAMP,
                                               KEY_LOG_ENTRY_TEXT,
                                               KEY_LOG_ENTRY_TIMESTAMP_YEAR,
                                               KEY_LOG_ENTRY_TIMESTAMP_MONTH,
                                               KEY_LOG_ENTRY_TIMESTAMP_DAY,
                                               KEY_LOG_ENTRY_TIMESTAMP_HOUR,
                                               KEY_LOG_ENTRY_TIMESTAMP_MINUTE,
                                               KEY_LOG_ENTRY_TIMESTAMP_SECOND,
                                               KEY_LOG_WRAP_VAL };
    /**
     * The command line view exposes only the formatted timestamp and the entry text, the same two
     * keys toString(String[], boolean, String) writes.
     */
    private static final String[] ALL_CLI_KEYS = { KEY_LOG_ENTRY_TIMESTAMP, KEY_LOG_ENTRY_TEXT };


    /**
     * Declares every key with the superclass; the formatted keys stay unset until
     * calculateLogEntryTimestamp() runs.
     */
    public PICodHistLogEntryDataBean()
    {
        // Call superclass constructor
        super(ALL_KEYS);
    }

    /**
     * Constructor for PICodHistLogEntryDataBean accepts an
     * entry text and a timestamp for the single entry
     * that is being added.
     *
     * @param wrapVal a UnsignedInt8 with value 0 or 1 (log has
     * not wrapped or has wrapped)
     * @param entry a String with the single log entry
     * @param year a UnsignedInt16 with the year
     * @param month a UnsignedInt8 with value 1 to 12
     * @param day a UnsignedInt8 with value 1 to 31
     * @param hour a UnsignedInt8 with value 0 to 23
     * @param minute a UnsignedInt8 with value 0 to 59
     * @param second a UnsignedInt8 with value 0 to 59
     */
    public PICodHistLogEntryDataBean(UnsignedInt8 wrapVal, String entry,
                                     UnsignedInt16 year, UnsignedInt8 month, UnsignedInt8 day,
                                     UnsignedInt8 hour, UnsignedInt8 minute, UnsignedInt8 second)
    {
        // Must run first so the superclass knows all keys before any property is set.
        this();

        // Populate the object with the given data
        this.setProperty(KEY_LOG_ENTRY_TEXT, entry);
        this.setProperty(KEY_LOG_ENTRY_TIMESTAMP_YEAR, year);
        this.setProperty(KEY_LOG_ENTRY_TIMESTAMP_MONTH, month);
        this.setProperty(KEY_LOG_ENTRY_TIMESTAMP_DAY, day);
        this.setProperty(KEY_LOG_ENTRY_TIMESTAMP_HOUR, hour);
        this.setProperty(KEY_LOG_ENTRY_TIMESTAMP_MINUTE, minute);
        this.setProperty(KEY_LOG_ENTRY_TIMESTAMP_SECOND, second);
        // The date, time and timestamp keys are not set here; they are recomputed on each read
        // from these stored parts.
        this.setProperty(KEY_LOG_WRAP_VAL, wrapVal);
    }

    /**
     * Returns the names of the attributes in the bean.
     *
     * @return A String array containing the names of the attributes in the bean.
     */
    public static String[] getDefaultKeys()
    {
        // A clone is returned so callers cannot alter the shared static key list.
        return (ALL_KEYS.clone());
    }

    /**
     * Returns the names of the default and additional attributes in the bean.
     *
     * @return A String array containing the names of the default and additional attributes in the bean.
     */
    public static String[] getExtendedKeys()
    {
        // There are no extra keys beyond the defaults, so this returns the same list as
        // getDefaultKeys().
        return (ALL_KEYS.clone());
    }

    /**
     * Returns the valid keys for this command line object
     *
     * @return A list of valid keys
     */
    public static String[] getCLIKeys()
    {
        return (ALL_CLI_KEYS.clone());
    }

    /**
     * Returns the time the log entry was posted
     *
     * @return A String containing the formatted time the log entry was
     * posted
     */
    public String getLogEntryTime()
    {
        // Recomputes from the stored parts on every call, so the result follows any later change
        // to them.
        calculateLogEntryTimestamp();
        return (String)this.getProperty(KEY_LOG_ENTRY_TIME);
    }

    /**
     * Returns the date the log entry was posted
     *
     * @return A String containing the formatted date the log entry
     * was posted
     */
    public String getLogEntryDate()
    {
        calculateLogEntryTimestamp();
        return (String)this.getProperty(KEY_LOG_ENTRY_DATE);
    }

    /**
     * Returns the timestamp of the log entry
     *
     * @return A String containing the formatted timestamp of the
     * log entry
     */
    public String getLogEntryTimestamp()
    {
        calculateLogEntryTimestamp();
        return (String)this.getProperty(KEY_LOG_ENTRY_TIMESTAMP);
    }

    /**
     * Returns the text of the log entry
     *
     * @return A String containing the text of the log entry
     */
    public String getLogEntryText()
    {
        return (String)this.getProperty(KEY_LOG_ENTRY_TEXT);
    }

    /**
     * Returns the log wrap value of the log entry
     *
     * @return A boolean indicating whether the log has wrapped
     * (true = log has wrapped, false = log has not wrapped)
     */
    public boolean hasLogWrapped()
    {
        // Throws NullPointerException if the wrap value was never set, as with the no-argument
        // constructor.
        return (((UnsignedInt8)this.getProperty(
                     KEY_LOG_WRAP_VAL)).shortValue() == LOG_IS_WRAPPED);
    }

    /**
     * Calculates the timestamp of the log entry. Sets the
     * properties for log entry time, log entry date, and
     * log entry timestamp based on the year, month, day,
     * hour, minute, and second values.
     */
    public void calculateLogEntryTimestamp()
    {
        // The three formatted strings all come from one formatter instance, so date, time and
        // timestamp agree for the same entry.
        DateFormatter dateFormatter = DateFormatter.getDefaultInstance();

        // Every part must already be set: an unset part makes the cast value null and this call
        // throws NullPointerException.
        Date timestamp = dateFormatter.getDateTime(((UnsignedInt16)this.getProperty(
                                                       KEY_LOG_ENTRY_TIMESTAMP_YEAR)).intValue(),
                                                   ((UnsignedInt8)this.getProperty(
                                                        KEY_LOG_ENTRY_TIMESTAMP_MONTH)).intValue(),
                                                   ((UnsignedInt8)this.getProperty(
                                                        KEY_LOG_ENTRY_TIMESTAMP_DAY)).intValue(),
                                                   ((UnsignedInt8)this.getProperty(
                                                        KEY_LOG_ENTRY_TIMESTAMP_HOUR)).intValue(),
                                                   ((UnsignedInt8)this.getProperty(
                                                        KEY_LOG_ENTRY_TIMESTAMP_MINUTE)).intValue(),
                                                   ((UnsignedInt8)this.getProperty(
                                                        KEY_LOG_ENTRY_TIMESTAMP_SECOND)).intValue());
        this.setProperty(KEY_LOG_ENTRY_DATE,
                         dateFormatter.formatDate(timestamp));
        this.setProperty(KEY_LOG_ENTRY_TIME,
                         dateFormatter.formatTime(timestamp));
        // This method overwrites all three derived keys each time, so calling it repeatedly is
        // harmless.
        this.setProperty(KEY_LOG_ENTRY_TIMESTAMP,
                         dateFormatter.formatDateTime(timestamp));
    }

    /**
     * Converts the object to its string representation.
     *
     * @return A string representation of the object.
     */

    public String toString(String[] unqualifiedPropertyNames,
                           boolean allQuotes,
                           String delimiter)
    {
        // Create the CSV record
        CSVRecord record = new CSVRecord(true, delimiter);
        // Only the entry text and timestamp keys produce output; any other requested name is
        // skipped without a field.
        for (int i = 0; i < unqualifiedPropertyNames.length; i++)
        {
            String property = unqualifiedPropertyNames[i];

            if (KEY_LOG_ENTRY_TEXT.equals(property))
            {
                CSVRecord.append(record,
                                 property,
                                 (String)this.getProperty(KEY_LOG_ENTRY_TEXT),
                                 allQuotes);
            }
            else if (KEY_LOG_ENTRY_TIMESTAMP.equals(property))
            {
                // Goes through the getter so the timestamp is recomputed before it is written,
                // rather than using a possibly stale stored string.
                CSVRecord.append(record, property, this.getLogEntryTimestamp(), allQuotes);
            }
        }

        // Return the record
        return record.toString();
    }
}
