package com.ibm.hsc.filesvr;

/**
 *
 * This represents the response to a connection close request sent from the
 * client.
 *
 */
public class FsConnectionCloseResponsePacket extends FsConnectionClosePacket {

/**
 *
 * Construct a new FsConnectionCloseResponsePacket object
 *
 * @param connection is the FsConnection request was received on
 *
 */
public FsConnectionCloseResponsePacket (FsConnection connection)
{
    super(connection);
}

/**
 *
 * Construct a new FsConnectionCloseResponsePacket using the specified request
 * packet object as input.
 *
 * @param packet is the FsConnectionCloseRequestPacket object this response
 *        packet is being built from
 *
 */
public FsConnectionCloseResponsePacket (FsConnectionCloseRequestPacket packet)
{
    super(packet);
    setResponsePacket();
}

/**
 *
 * Build the data section of this packet and mark the connection as closed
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

    //Error if this is not a response packet
        if (!isResponsePacket()) {
            throw new FsException(FsException.INVALID_PACKET_STATE);
        }

        m_connection.setOpen(false);
}

/**
 *
 * Parse the data section of a client response packet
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

    //Error if this is not a response packet
    if (!isResponsePacket()) {
            throw new FsException(FsException.INVALID_PACKET_STATE);
    }
}

//end of class definition

}
