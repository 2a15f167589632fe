/*
 * Requests that the server close a file, carrying one file handle that stays -1 until a
 * constructor or setFileHandle supplies one. buildData writes the handle after the inherited
 * header and parseData reads it back from the same position, both only after confirming the
 * request flag. getResponsePacket passes the handle on to a new response.
 */
package com.ibm.hsc.filesvr;

public class FsFileCloseRequestPacket extends FsFileClosePacket {

    public FsFileCloseRequestPacket(FsConnection connection) {
        super(connection);
        setRequestPacket();
    }

    public FsFileCloseRequestPacket(FsConnection connection, long handle) {
        super(connection);
        setRequestPacket();
        m_fileHandle = handle;
    }

    public FsFileCloseRequestPacket(FsPacket packet) {
        super(packet);
        setRequestPacket();
    }

    public FsFileCloseRequestPacket(FsPacket packet, long handle) {
        super(packet);
        setRequestPacket();
        m_fileHandle = handle;
    }

    public FsFileCloseRequestPacket(FsFileClosePacket packet) throws FsException {
        super(packet);
        setRequestPacket();
    }

    public FsFileCloseRequestPacket(FsFileClosePacket packet, long handle) {
        super(packet);
        setRequestPacket();
        m_fileHandle = handle;
    }

    /**
     * Copies the handle as well, whereas the FsFileClosePacket overload leaves it at -1.
     */
    public FsFileCloseRequestPacket(FsFileCloseRequestPacket packet) throws FsException {
        super(packet);
        setRequestPacket();
        m_fileHandle = packet.m_fileHandle;
    }

    protected void buildData(FsByteStream stream) throws FsException {
        super.buildData(stream);

        if (!isRequestPacket()) {
            throw new FsException(FsException.INVALID_PACKET_STATE);
        }

        // Stays the last write so that parseData's single readLong lines up with it.
        stream.writeLong(m_fileHandle);
    }

    public long getFileHandle() {
        return (m_fileHandle);
    }

    public FsPacket getResponsePacket() {
        return (new FsFileCloseResponsePacket(this));
    }

    protected void parseData(FsByteStream stream) throws FsException {
        super.parseData(stream);

        if (!isRequestPacket()) {
            throw new FsException(FsException.INVALID_PACKET_STATE);
        }

        m_fileHandle = stream.readLong();
    }

    public void setFileHandle(long handle) {
        m_fileHandle = handle;
    }

    protected long m_fileHandle = -1;
}
