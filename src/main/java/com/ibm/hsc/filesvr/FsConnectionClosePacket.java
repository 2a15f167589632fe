package com.ibm.hsc.filesvr;

/**
 *
 * Generic Connection Close Packet object, does not have request or response fields
 *
 */
public class FsConnectionClosePacket extends FsPacket {

/**
 *
 * Construct a new Connection Close Packet object
 *
 * @param connection is the FsConnection request was received on
 *
 */
public FsConnectionClosePacket (FsConnection connection)
{
     super(connection, 3);
}

/**
 *
 * Construct a new FsConnectionClosePacket object using the specified
 * input packet object.  This is typically called by FsPacket implementors
 * when it determines that the object is the son of the FsPacket.
 *
 * @param packet is the FsPacket object we are building this packet from.
 *
 */
protected FsConnectionClosePacket (FsPacket packet)
{
    super(packet);
}

/**
 *
 * Build the data section of this packet
 *
 * @param byteStream is the input byte stream to update
 *
 * @exception FsException exception thrown if something goes wrong during
 *            the build of the packet
 *
 */
protected void buildData (FsByteStream byteStream)
    throws FsException
{
    super.buildData(byteStream);
    if (getOpCode() != 3) {
        throw new FsException(FsException.INVALID_OP_CODE, getOpCode());
    }
}

/**
 *
 * Parse the data section of a client request packet
 *
 * @param byteStream is the input byte stream to parse for
 * the data that makes up the packet definition.
 *
 * @exception FsException is thrown when a problem occurs while attempting
 *            to parse the submitted byte stream
 *
 */
protected void parseData (FsByteStream byteStream)
    throws FsException
{
    // Call the parent to do any work if needed.
    super.parseData(byteStream);

    // Check to make sure that we are a connection close packet
    if (getOpCode() != 3)
        throw new FsException(FsException.INVALID_OP_CODE, getOpCode());
}

} // End of class definition
