/*
 * Common base for both directions of the file-close exchange; it fixes the op code at 6 and checks
 * it again after the inherited build and parse steps.
 */
package com.ibm.hsc.filesvr;

public class FsFileClosePacket extends FsPacket {

    // op code 6: file close
    public FsFileClosePacket(FsConnection connection) {
        super(connection, 6);
    }

    protected FsFileClosePacket(FsPacket packet) {
        super(packet);
    }

    protected void buildData(FsByteStream stream) throws FsException {
        super.buildData(stream);

        if (getOpCode() != 6) {
            // The op code that was actually found travels as the exception's first detail.
            throw new FsException(FsException.INVALID_OP_CODE, getOpCode());
        }
    }

    protected void parseData(FsByteStream stream) throws FsException {
        super.parseData(stream);

        if (getOpCode() != 6) {
            throw new FsException(FsException.INVALID_OP_CODE, getOpCode());
        }
    }
}
