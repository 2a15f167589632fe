package com.ibm.hsc.filesvr;

/**
 *
 * Packet containing data to represent a client request to close the
 * connection.
 *
 */
public class FsConnectionCloseRequestPacket extends FsConnectionClosePacket {

/**
 *
 * Construct a new FsConnectionCloseRequestPacket object
 *
 * @param connection is the FsConnection request was received on
 *
 */
public FsConnectionCloseRequestPacket (FsConnection connection)
{
     super(connection);
     setRequestPacket();
}

/**
 *
 * Construct a new FsConnectionCloseRequestPacket object using the specified
 * input packet object.  This is typically called by FsPacket implementors
 * when it determines that the object is the son of the FsPacket.
 *
 * @param packet is the FsPacket object we are building this packet from.
 *
 */
public FsConnectionCloseRequestPacket (FsPacket packet)
{
    super(packet);
    setRequestPacket();
}

/**
 *
 * Construct a new FsConnectionCloseRequestPacket object using the specified
 * input packet object.  This is typically called by FsPacket implementors
 * when it determines that the object is the son of the FsPacket.
 *
 * @param packet is the FsConnectionClosePacket object we are building this
 *        packet from.
 *
 */
public FsConnectionCloseRequestPacket (FsConnectionClosePacket packet)
{
    super(packet);
    setRequestPacket();
}

/**
 *
 * Construct a new FsConnectionCloseRequestPacket object using the specified
 * input packet object.  This is typically called by FsPacket implementors
 * when it determines that the object is the son of the FsPacket.
 *
 * @param packet is the FsConnectionCloseRequestPacket object we are building
 *        this packet from
 *
 */
public FsConnectionCloseRequestPacket (FsConnectionCloseRequestPacket packet)
{
    super(packet);
    setRequestPacket();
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

    //Error if this is not a request packet
    if (!isRequestPacket()) {
            throw new FsException(FsException.INVALID_PACKET_STATE);
    }

}

/**
 *
 * Returns a ConnectionCloseResponse object that represents a response to this
 * request packet.
 *
 * @return the FsConnectionCloseResponsePacket object representing the
 *         response to this packet
 *
 */
public FsPacket getResponsePacket ()
{
    return new FsConnectionCloseResponsePacket(this);
}

/**
 *
 * Parse the data section of a client request packet
 *
 * @param byteStream is the input byte stream to parse for
 *        the data that makes up the packet definition.
 *
 * @exception FsException is thrown when a problem occurs while attempting
 *            to parse the submitted byte stream
 *
 */
protected void parseData (FsByteStream byteStream)
    throws FsException
{
    super.parseData(byteStream);

    //Error if this is not a request packet
    if (!isRequestPacket()) {
        throw new FsException(FsException.INVALID_PACKET_STATE);
    }
}

//end of class definition

}
