/*
 * Response to a file-close request; building it is the step that closes the file on the
 * connection.
 */
package com.ibm.hsc.filesvr;

public class FsFileCloseResponsePacket extends FsFileClosePacket {

    public FsFileCloseResponsePacket(FsConnection connection) {
        super(connection);
    }

    /**
     * Takes the handle from the request, or keeps -1 when the request is null.
     */
    public FsFileCloseResponsePacket(FsFileCloseRequestPacket packet) {
        super(packet);
        setResponsePacket();

        if (packet != null) {
            m_fileHandle = packet.getFileHandle();
        }
    }

    protected void buildData(FsByteStream stream) throws FsException {
        super.buildData(stream);

        if (!isResponsePacket()) {
            throw new FsException(FsException.INVALID_PACKET_STATE);
        }

        // The close happens as a side effect of serialising the response, after the header is
        // written and the flag is checked, so building the same response twice calls closeFile
        // twice.
        m_connection.closeFile(m_fileHandle);
    }

    protected void parseData(FsByteStream stream) throws FsException {
        super.parseData(stream);

        if (!isResponsePacket()) {
            throw new FsException(FsException.INVALID_PACKET_STATE);
        }
    }

    protected long m_fileHandle = -1;

}
