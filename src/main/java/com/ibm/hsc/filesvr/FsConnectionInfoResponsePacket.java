/*
 * Response side of the connection-info exchange, where build and parse run the inherited encoding
 * and then require the response flag.
 */
package com.ibm.hsc.filesvr;

public class FsConnectionInfoResponsePacket extends FsConnectionInfoPacket {

    public FsConnectionInfoResponsePacket(FsConnection connection) {
        super(connection);
    }

    protected FsConnectionInfoResponsePacket(FsPacket packet) {
        super(packet);
    }

    protected FsConnectionInfoResponsePacket(FsConnectionInfoPacket packet) {
        super(packet);
    }

    /**
     * Of these constructors only this one calls setResponsePacket, so a response produced by a
     * request's getResponsePacket passes the flag checks in buildData and parseData.
     */
    public FsConnectionInfoResponsePacket(FsConnectionInfoRequestPacket packet) {
        super(packet);
        setResponsePacket();
    }

    protected void buildData(FsByteStream stream) throws FsException {
        super.buildData(stream);

        if (!isResponsePacket()) {
            throw new FsException(FsException.INVALID_PACKET_STATE);
        }
    }

    protected void parseData(FsByteStream stream) throws FsException {
        super.parseData(stream);

        if (!isResponsePacket()) {
            throw new FsException(FsException.INVALID_PACKET_STATE);
        }

    }

}
