package com.ibm.hsc.filesvr;

import java.io.File;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Describes a file by name, size and modification date. The name is never null once constructed,
 * since every constructor sets it.
 */
public class FsFileDescriptor {
    ///////////////////// PUBLIC INTERFACE ///////////////////////////////////////////////////////

    public
    FsFileDescriptor(File file) {
        if (file == null) {
            throw new NullPointerException();
        }

        setFile(file);
    }

    public
    FsFileDescriptor(String name)
            throws FsException {
        setName(name);
    }

    public
    FsFileDescriptor(String name, long size)
            throws FsException {

        setName(name);

        m_size = size;
    }

    public
    FsFileDescriptor(String name, long size, GregorianCalendar date)
            throws FsException {

        setName(name);

        m_size = size;
        m_date = date;
    }

    public GregorianCalendar
    getDate() {
        return m_date;
    }

    public int
    getDateDay() {
        // The date getters throw NullPointerException when no date is held, as after the name-only
        // constructors.
        return m_date.get(Calendar.DATE);
    }

    public int
    getDateHour() {
        return m_date.get(Calendar.HOUR_OF_DAY);
    }

    public int
    getDateMinute() {
        return m_date.get(Calendar.MINUTE);
    }

    public int
    getDateMonth() {
        return m_date.get(Calendar.MONTH) + 1 // January = 0
                ;
    }

    public int
    getDateSecond() {
        return m_date.get(Calendar.SECOND);
    }

    public String
    getDateString() {
        if (m_date != null) {
            // Short date and medium time in the default locale.
            return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM)
                             .format(m_date.getTime());
        } else {
            return null;
        }
    }

    public int
    getDateYear() {
        return m_date.get(Calendar.YEAR);
    }

    public File
    getFile() {
        return m_file;
    }

    public String
    getName() {
        return m_name;
    }

    public long
    getSize() {
        return m_size;
    }

    public long
    getTime() {
        // Without a date this reports 0, the same value as the epoch.
        if (m_date != null) {
            return m_date.getTime().getTime();
        } else {
            return 0;
        }
    }

    /**
     * A null file clears only the File reference; name, size and date keep their earlier values.
     */
    public void
    setFile(File file) {
        //
        // Save the file

        m_file = file;

        //
        // If the file is not null, initialize all the file information.

        if (file != null) {
            setName(file.getName());

            // Initialize the file size. Note that this value may not be accurate
            // as the file may be being dynamically updated.
            m_size = file.length();

            // Initialize the file date. Note that this value may not be accurate
            // as the file may be being dynamically updated.

            m_date = new GregorianCalendar();
            // For a missing file java.io.File reports length 0 and last-modified 0.
            m_date.setTime(new Date(file.lastModified()));

        }

    }

    public void
    setName(String name) {
        if (name == null) {
            throw new NullPointerException();
        }

        m_name = name;
    }

    ///////////////////// PRIVATE INTERFACE //////////////////////////////////////////////////////

    // File actually being described
    private File m_file = null;
    private String m_name = null;
    private long m_size = 0L;
    private GregorianCalendar m_date = null;
}
