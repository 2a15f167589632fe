package com.ibm.hsc.filesvr;

import java.io.File;
import java.text.DateFormat;
import java.util.GregorianCalendar;

/**
 * Holds optional criteria for selecting dump files (a type, a name substring, a size range and a
 * time range) and tests file descriptors or File objects against them. Each criterion pairs a
 * value with a set flag: setters store the value and raise the flag, and the request packet reads
 * the flags to decide which criteria to serialise. match checks the criteria in turn and returns
 * false at the first one that fails.
 */
public class FsFileFilter {

    /**
     * Leaves the type and its flag untouched; only the name, size and date criteria go back to
     * their unrestricted defaults of 0 and Long.MAX_VALUE.
     */
    public void clear() {
        m_fileNameSet = false;
        m_fileSizeMinimumSet = false;
        m_fileSizeMaximumSet = false;
        m_fileDateMinimumSet = false;
        m_fileDateMaximumSet = false;

        m_fileName = null;

        m_fileSizeMinimum = 0;
        m_fileSizeMaximum = Long.MAX_VALUE;

        m_fileDateMinimumValue = 0;
        m_fileDateMaximumValue = Long.MAX_VALUE;

        m_fileDateMinimum = null;
        m_fileDateMaximum = null;
    }

    public GregorianCalendar getDateMaximum() {
        return (m_fileDateMaximum);
    }

    /**
     * Uses the default locale's short date and medium time style, and returns null instead of text
     * when no maximum calendar is held.
     */
    public String getDateMaximumString() {
        return (m_fileDateMaximum != null ? DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM)
                .format(m_fileDateMaximum.getTime()) : null);
    }

    public GregorianCalendar getDateMinimum() {
        return (m_fileDateMinimum);
    }

    public String getDateMinimumString() {
        return (m_fileDateMinimum != null ? DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM)
                .format(m_fileDateMinimum.getTime()) : null);
    }

    public String getName() {
        return (m_fileName);
    }

    public long getSizeMaximum() {
        return (m_fileSizeMaximum);
    }

    public long getSizeMinimum() {
        return (m_fileSizeMinimum);
    }

    public int getType() {
        return (m_fileType);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return (false);
        }

        if (super.equals(o)) {
            if (o instanceof FsFileFilter) {
                FsFileFilter obj = (FsFileFilter) o;

                return ((m_fileTypeSet == obj.m_fileTypeSet) && (!m_fileTypeSet || (m_fileType == obj.m_fileType))
                        && (m_fileNameSet == obj.m_fileNameSet) && (!m_fileNameSet || m_fileName.equals(obj.m_fileName))
                        && (m_fileSizeMinimumSet == obj.m_fileSizeMinimumSet)
                        && (!m_fileSizeMinimumSet || (m_fileSizeMinimum == obj.m_fileSizeMinimum))
                        && (m_fileSizeMaximumSet == obj.m_fileSizeMaximumSet)
                        && (!m_fileSizeMaximumSet || (m_fileSizeMinimum == obj.m_fileSizeMinimum))
                        && (m_fileDateMinimumSet == obj.m_fileDateMinimumSet)
                        && (!m_fileDateMinimumSet || (m_fileDateMinimumValue == obj.m_fileDateMinimumValue))
                        && (m_fileDateMaximumSet == obj.m_fileDateMaximumSet)
                        && (!m_fileDateMaximumSet || (m_fileDateMaximumValue == obj.m_fileDateMaximumValue)));
            }
        }

        return (false);
    }

    public boolean isDateMaximumSet() {
        return (m_fileDateMaximumSet);
    }

    public boolean isDateMinimumSet() {
        return (m_fileDateMinimumSet);
    }

    public boolean isNameSet() {
        return (m_fileNameSet);
    }

    public boolean isSizeMaximumSet() {
        return (m_fileSizeMaximumSet);
    }

    public boolean isSizeMinimumSet() {
        return (m_fileSizeMinimumSet);
    }

    public boolean isTypeSet() {
        return (m_fileTypeSet);
    }

    /**
     * Returns false for a null descriptor. A type criterion checks fixed name prefixes, and a name
     * shorter than 8 characters never passes one. Size bounds are inclusive and time bounds
     * exclusive, and both are applied even when unset because their defaults span the whole range.
     * Example: with a minimum size of 100 and a maximum of 200, sizes 100 and 200 pass and 201
     * fails.
     */
    public boolean match(FsFileDescriptor descriptor) {
        if (descriptor == null) {
            return (false);
        }

        // file type 0: dump files
        if (m_fileTypeSet && (m_fileType == FsConnection.ANY_DUMP_FILE)) {
            // Compares characters 3 to 7, so SYSDUMP., FSPDUMP. and LOGDUMP. names all pass,
            // because each has DUMP. at that position.
            String name = descriptor.getName();

            if ((name == null) || (name.length() < 8) || !descriptor.getName().substring(3, 8).equals("DUMP.")) {
                return (false);
            }
        }

        // file type 1: system dump files
        if (m_fileTypeSet && (m_fileType == FsConnection.SYSTEM_DUMP_FILE)) {
            String name = descriptor.getName();

            if ((name == null) || (name.length() < 8) || !descriptor.getName().substring(0, 8).equals("SYSDUMP.")) {
                return (false);
            }
        }

        // file type 2: FSP dump files
        if (m_fileTypeSet && (m_fileType == FsConnection.FSP_DUMP_FILE)) {
            String name = descriptor.getName();

            if ((name == null) || (name.length() < 8) || !descriptor.getName().substring(0, 8).equals("FSPDUMP.")) {
                return (false);
            }
        }

        // file type 3: log dump files
        if (m_fileTypeSet && (m_fileType == FsConnection.LOG_DUMP_FILE)) {
            String name = descriptor.getName();

            if ((name == null) || (name.length() < 8) || !descriptor.getName().substring(0, 8).equals("LOGDUMP.")) {
                return (false);
            }
        }

        // A case-sensitive substring test, so a filter text of DUMP matches the name SYSDUMP.A.
        if (m_fileNameSet && (descriptor.getName().indexOf(m_fileName) < 0)) {
            return (false);
        }

        long size = descriptor.getSize();

        if ((size < m_fileSizeMinimum) || (size > m_fileSizeMaximum)) {
            return (false);
        }

        long time = descriptor.getTime();

        // Strict comparisons reject a file stamped exactly at a bound: with a minimum of 1000 and
        // a maximum of 2000, only times 1001 through 1999 pass.
        if ((time <= m_fileDateMinimumValue) || (time >= m_fileDateMaximumValue)) {
            return (false);
        }

        return (true);
    }

    /**
     * Wraps the File in a descriptor so both overloads apply the same rules.
     */
    public boolean match(File file) {
        return (match(new FsFileDescriptor(file)));
    }

    /**
     * A null date still raises the flag but restores the unbounded value, so matching is
     * unaffected while isDateMaximumSet reports true.
     */
    public void setDateMaximum(GregorianCalendar date) {
        m_fileDateMaximum = date;
        m_fileDateMaximumValue = (date != null ? date.getTime().getTime() : Long.MAX_VALUE);
        m_fileDateMaximumSet = true;
    }

    /**
     * Mirrors setDateMaximum, with a null date falling back to 0.
     */
    public void setDateMinimum(GregorianCalendar date) {
        m_fileDateMinimum = date;
        m_fileDateMinimumValue = (date != null ? date.getTime().getTime() : 0);
        m_fileDateMinimumSet = true;
    }

    public void setName(String name) {
        m_fileName = name;
        m_fileNameSet = true;
    }

    public void setSizeMaximum(long size) {
        m_fileSizeMaximum = size;
        m_fileSizeMaximumSet = true;
    }

    public void setSizeMinimum(long size) {
        m_fileSizeMinimum = size;
        m_fileSizeMinimumSet = true;
    }

    /**
     * Only the four dump types raise the flag. Any other value is stored and returned by getType,
     * but a flag raised earlier is not lowered, and the stored value then matches none of the type
     * branches in match.
     */
    public void setType(int type) {
        m_fileType = type;

        if ((m_fileType == FsConnection.ANY_DUMP_FILE) || (m_fileType == FsConnection.SYSTEM_DUMP_FILE)
                || (m_fileType == FsConnection.FSP_DUMP_FILE) || (m_fileType == FsConnection.LOG_DUMP_FILE)) {
            m_fileTypeSet = true;
        }
    }

    protected boolean m_fileTypeSet         = false;

    protected boolean m_fileNameSet         = false;

    protected boolean m_fileSizeMinimumSet  = false;

    protected boolean m_fileSizeMaximumSet  = false;

    protected boolean m_fileDateMinimumSet  = false;

    protected boolean m_fileDateMaximumSet  = false;

    /**
     * Stays -1 until setType is called, and FsFileListPacket writes it unchanged when no type was
     * given.
     */
    protected int     m_fileType            = -1;

    protected String  m_fileName            = null;

    protected long    m_fileSizeMinimum     = 0;

    protected long    m_fileSizeMaximum     = Long.MAX_VALUE;

    /**
     * Epoch milliseconds taken from the calendars below; the defaults of 0 and Long.MAX_VALUE
     * leave match unrestricted.
     */
    protected long    m_fileDateMinimumValue = 0;

    protected long    m_fileDateMaximumValue = Long.MAX_VALUE;

    protected GregorianCalendar m_fileDateMinimum     = null;

    protected GregorianCalendar m_fileDateMaximum     = null;

}
