/*
 * Base for the file-list exchange under op code 4. It owns a file filter whose type, together with
 * a list-format number, follows the inherited header in the serialised data. buildData writes the
 * type and then the format as ints, and parseData reads them back in that order, rejecting types
 * other than the four dump types and formats other than 1 to 3. The request subclass appends the
 * remaining filter criteria after these two values.
 */
package com.ibm.hsc.filesvr;

public class FsFileListPacket extends FsPacket {

    public static final int FILE_LIST_FORMAT_1 = 1;

    public static final int FILE_LIST_FORMAT_2 = 2;

    public static final int FILE_LIST_FORMAT_3 = 3;

    /**
     * Tags for the optional filter records in a request body; both ends of the connection must use
     * the same values.
     */
    protected static final int FILE_FILTER_NAME = 1;

    protected static final int FILE_FILTER_SIZE_MAXIMUM = 2;

    protected static final int FILE_FILTER_SIZE_MINIMUM = 3;

    protected static final int FILE_FILTER_DATE_MAXIMUM = 4;

    protected static final int FILE_FILTER_DATE_MINIMUM = 5;

    // op code 4: file list
    protected FsFileListPacket(FsConnection connection) {
        super(connection, 4);
    }

    protected FsFileListPacket(FsConnection connection, int fileType) {
        super(connection, 4);
        setFileType(fileType);
    }

    protected FsFileListPacket(FsConnection connection, int fileType, int fileListFormat) {
        super(connection, 4);
        setFileType(fileType);
        setFileListFormat(fileListFormat);
    }

    protected FsFileListPacket(FsPacket packet) {
        super(packet, 4);
    }

    protected FsFileListPacket(FsPacket packet, int fileType) {
        super(packet, 4);
        setFileType(fileType);
    }

    protected FsFileListPacket(FsPacket packet, int fileType, int fileListFormat) {
        super(packet, 4);
        setFileType(fileType);
        setFileListFormat(fileListFormat);
    }

    /**
     * Shares the source's filter object rather than copying it, so criteria changed on either
     * packet appear on both. The type comes along through the shared filter, and only the format
     * is copied as a value.
     */
    protected FsFileListPacket(FsFileListPacket packet) {
        super(packet);
        m_filter = packet.m_filter;
        setFileListFormat(packet.getFileListFormat());
    }

    protected void buildData(FsByteStream stream) throws FsException {
        super.buildData(stream);

        if (getOpCode() != 4) {
            throw new FsException(FsException.INVALID_OP_CODE, getOpCode());
        }

        // Writes -1 when no type was set, since that is the filter's default, and parseData on the
        // receiving side rejects that value.
        stream.writeInt(m_filter.getType());
        stream.writeInt(m_fileListFormat);
    }

    public int getFileType() {
        return (m_filter.getType());
    }

    public int getFileListFormat() {
        return (m_fileListFormat);
    }

    /**
     * Adds the op-code test to the checks the base class makes.
     */
    public boolean isValid() {
        return (super.isValid() && (getOpCode() == 4));
    }

    protected void parseData(FsByteStream stream) throws FsException {
        super.parseData(stream);

        if (getOpCode() != 4) {
            throw new FsException(FsException.INVALID_OP_CODE, getOpCode());
        }

        m_filter.setType(stream.readInt());

        if ((m_filter.getType() != FsConnection.ANY_DUMP_FILE) && (m_filter.getType() != FsConnection.SYSTEM_DUMP_FILE)
                && (m_filter.getType() != FsConnection.FSP_DUMP_FILE) && (m_filter.getType() != FsConnection.LOG_DUMP_FILE)) {
            throw new FsException(FsException.INVALID_FILE_TYPE, m_filter.getType());
        }

        // Read only after the type passes, so a bad type is reported before a bad format.
        m_fileListFormat = stream.readInt();

        if ((m_fileListFormat != FILE_LIST_FORMAT_1) && (m_fileListFormat != FILE_LIST_FORMAT_2)
                && (m_fileListFormat != FILE_LIST_FORMAT_3)) {
            throw new FsException(FsException.INVALID_FILE_LIST_FORMAT, m_fileListFormat);
        }
    }

    public void setFileType(int fileType) {
        m_filter.setType(fileType);
    }

    public void setFileListFormat(int fileListFormat) {
        m_fileListFormat = fileListFormat;
    }

    protected FsFileFilter m_filter         = new FsFileFilter();

    protected int          m_fileListFormat = FILE_LIST_FORMAT_1;

}
