/*
 * Client-side request for a file listing. Its setters write straight into the filter; buildData
 * serialises every criterion whose flag is set, after the type and format written by the base
 * class; and parseData rebuilds the filter from those records on the receiving side. Each record
 * starts with a one-byte tag: size records follow it with a seven-byte value, name records with a
 * seven-byte length and then the text, and date records with whatever writeDate emits.
 * getResponsePacket creates the response from this request.
 */
package com.ibm.hsc.filesvr;

import java.util.GregorianCalendar;

public class FsFileListRequestPacket extends FsFileListPacket {

    protected FsFileListRequestPacket(FsConnection connection) {
        super(connection);
        setRequestPacket();
    }

    protected FsFileListRequestPacket(FsConnection connection, int fileType) {
        super(connection, fileType);
        setRequestPacket();
    }

    protected FsFileListRequestPacket(FsConnection connection, int fileType, int fileListFormat) {
        super(connection, fileType, fileListFormat);
        setRequestPacket();
    }

    protected FsFileListRequestPacket(FsPacket packet) {
        super(packet);
        setRequestPacket();
    }

    protected FsFileListRequestPacket(FsPacket packet, int fileType) {
        super(packet, fileType);
        setRequestPacket();
    }

    protected FsFileListRequestPacket(FsPacket packet, int fileType, int fileListFormat) {
        super(packet, fileType, fileListFormat);
        setRequestPacket();
    }

    public FsFileListRequestPacket(FsFileListPacket packet) {
        super(packet);
        setRequestPacket();
    }

    public FsFileListRequestPacket(FsFileListRequestPacket packet) {
        super(packet);
        setRequestPacket();
    }

    protected void buildData(FsByteStream stream) throws FsException {
        super.buildData(stream);

        if (!isRequestPacket()) {
            throw new FsException(FsException.INVALID_PACKET_STATE);
        }

        // Records are written in the order name, minimum size, maximum size, minimum date, maximum
        // date, but parseData accepts them in any order because each record carries its own tag.
        if (m_filter.isNameSet()) {
            String name = m_filter.getName();

            stream.writeInt(FILE_FILTER_NAME, 1);
            // The length goes before the text so the parser knows how much to consume: a
            // 10-character name is written as the tag, a length of 10 and then the name.
            stream.writeLong(name.length(), 7);
            stream.writeString(name);
        }

        if (m_filter.isSizeMinimumSet()) {
            stream.writeInt(FILE_FILTER_SIZE_MINIMUM, 1);
            stream.writeLong(m_filter.getSizeMinimum(), 7);
        }

        if (m_filter.isSizeMaximumSet()) {
            stream.writeInt(FILE_FILTER_SIZE_MAXIMUM, 1);
            stream.writeLong(m_filter.getSizeMaximum(), 7);
        }

        if (m_filter.isDateMinimumSet()) {
            stream.writeInt(FILE_FILTER_DATE_MINIMUM, 1);
            stream.writeDate(m_filter.getDateMinimum());
        }

        if (m_filter.isDateMaximumSet()) {
            stream.writeInt(FILE_FILTER_DATE_MAXIMUM, 1);
            stream.writeDate(m_filter.getDateMaximum());
        }
    }

    public GregorianCalendar getFileDateMaximum() {
        return (m_filter.getDateMaximum());
    }

    public GregorianCalendar getFileDateMinimum() {
        return (m_filter.getDateMinimum());
    }

    /**
     * Returns the live filter, so changes made through it alter what this packet sends.
     */
    public FsFileFilter getFileFilter() {
        return (m_filter);
    }

    public String getFileName() {
        return (m_filter.getName());
    }

    public long getFileSizeMaximum() {
        return (m_filter.getSizeMaximum());
    }

    public long getFileSizeMinimum() {
        return (m_filter.getSizeMinimum());
    }

    public FsPacket getResponsePacket() {
        return (new FsFileListResponsePacket(this));
    }

    protected void parseData(FsByteStream stream) throws FsException {
        super.parseData(stream);

        if (!isRequestPacket()) {
            throw new FsException(FsException.INVALID_PACKET_STATE);
        }

        // Eight bytes is the smallest record, a tag plus a seven-byte value, so the loop stops
        // when fewer remain and any such leftover bytes are ignored.
        while (8 <= stream.available()) {
            // A tag missing from the switch, including 0, ends parsing with INVALID_FILE_FIELD and
            // carries the tag value as the detail.
            int filter = stream.readByte();

            switch (filter) {
                case FILE_FILTER_NAME: {
                    long nameLength = stream.readLong(7);

                    // Rejects negative lengths and lengths beyond the remaining bytes before any
                    // text is read; for example, a declared length of 50 with 20 bytes left fails
                    // here.
                    if ((nameLength < 0) || (nameLength > stream.available())) {
                        throw new FsException(FsException.INVALID_FILE_NAME_LENGTH, nameLength);
                    }

                    int length = (int) nameLength;
                    m_filter.setName(stream.readString(length));
                    break;
                }
                // A repeated tag replaces the earlier value, since each setter simply overwrites
                // it.
                case FILE_FILTER_SIZE_MAXIMUM:
                    m_filter.setSizeMaximum(stream.readLong(7));
                    break;
                case FILE_FILTER_SIZE_MINIMUM:
                    m_filter.setSizeMinimum(stream.readLong(7));
                    break;
                case FILE_FILTER_DATE_MAXIMUM:
                    m_filter.setDateMaximum(stream.readDate());
                    break;
                case FILE_FILTER_DATE_MINIMUM:
                    m_filter.setDateMinimum(stream.readDate());
                    break;
                default:
                    throw new FsException(FsException.INVALID_FILE_FIELD, filter);
            }
        }
    }

    public void setFileDateMaximum(GregorianCalendar date) {
        m_filter.setDateMaximum(date);
    }

    public void setFileDateMaximum(int yyyy, int mm, int dd) {
        // GregorianCalendar months start at 0, hence mm - 1, so mm = 1 selects January. Any hours,
        // minutes and seconds not given default to 0 in the default time zone.
        m_filter.setDateMaximum(new GregorianCalendar(yyyy, mm - 1, dd));
    }

    public void setFileDateMaximum(int yyyy, int mm, int dd, int hh, int mi) {
        m_filter.setDateMaximum(new GregorianCalendar(yyyy, mm - 1, dd, hh, mi));
    }

    public void setFileDateMaximum(int yyyy, int mm, int dd, int hh, int mi, int ss) {
        m_filter.setDateMaximum(new GregorianCalendar(yyyy, mm - 1, dd, hh, mi, ss));
    }

    public void setFileDateMinimum(GregorianCalendar date) {
        m_filter.setDateMinimum(date);
    }

    public void setFileDateMinimum(int yyyy, int mm, int dd) {
        // Applies the same month conversion as the maximum-date overloads.
        m_filter.setDateMinimum(new GregorianCalendar(yyyy, mm - 1, dd));
    }

    public void setFileDateMinimum(int yyyy, int mm, int dd, int hh, int mi) {
        m_filter.setDateMinimum(new GregorianCalendar(yyyy, mm - 1, dd, hh, mi));
    }

    public void setFileDateMinimum(int yyyy, int mm, int dd, int hh, int mi, int ss) {
        m_filter.setDateMinimum(new GregorianCalendar(yyyy, mm - 1, dd, hh, mi, ss));
    }

    public void setFileName(String name) {
        m_filter.setName(name);
    }

    public void setFileSizeMaximum(long size) {
        m_filter.setSizeMaximum(size);
    }

    public void setFileSizeMinimum(long size) {
        m_filter.setSizeMinimum(size);
    }
}
