/*
 * Request side of the connection-info exchange: its constructors mark the packet as a request,
 * build and parse run the inherited connection-info encoding and then fail with
 * INVALID_PACKET_STATE unless the request flag is still set, and getResponsePacket derives the
 * matching response from this request.
 */
package com.ibm.hsc.filesvr;

public class FsConnectionInfoRequestPacket extends FsConnectionInfoPacket {

    public FsConnectionInfoRequestPacket(FsConnection connection) {
        super(connection);
        setRequestPacket();
    }

    protected FsConnectionInfoRequestPacket(FsPacket packet) {
        super(packet);
        setRequestPacket();
    }

    protected void buildData(FsByteStream stream) throws FsException {
        super.buildData(stream);

        if (!isRequestPacket()) {
            throw new FsException(FsException.INVALID_PACKET_STATE);
        }
    }

    public FsPacket getResponsePacket() {
        return (new FsConnectionInfoResponsePacket(this));
    }

    protected void parseData(FsByteStream stream) throws FsException {
        super.parseData(stream);

        if (!isRequestPacket()) {
            throw new FsException(FsException.INVALID_PACKET_STATE);
        }
    }

}
