package com.ibm.hsc.filesvr;

/**
 *
 * Packet object to handle protocol work within the file server.  This generic
 * object contains data relating to the protocol used to convey packets.
 *
 */
public class FsConnectionInfoPacket extends FsPacket {

/**
 *
 * Construct a new FsConnectionInfoPacket object
 *
 * @param connection is the FsConnection request was received on
 *
 */
public FsConnectionInfoPacket (FsConnection connection)
{
    super(connection, 2);
    if (m_connection != null) {
        m_socketId = m_connection.getSocketId();
    }
}

/**
 *
 * Construct a new FsConnectionInfoPacket object using a FsPacket object as input
 *
 * @param packet is the FsPacket object this object is being built from
 *
 */
protected FsConnectionInfoPacket (FsPacket packet)
{
    super(packet, 2);
    if (m_connection != null) {
        m_socketId = m_connection.getSocketId();
    }
}

/**
 *
 * Construct a new FsConnectionInfoPacket object using a FsConnectionInfoPacket
 * object as input.
 *
 * @param packet is the FsConnectionInfoPacket object this object is being built from
 *
 */
protected FsConnectionInfoPacket (FsConnectionInfoPacket packet)
{
    super(packet);
    m_serverId = packet.m_serverId;
    m_socketId = packet.m_socketId;
    m_packetSignature = packet.m_packetSignature;
    m_packetFeatureCode = packet.m_packetFeatureCode;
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

    //Error if this is not a connection info packet
    if (getOpCode() != 2) {
        throw new FsException(FsException.INVALID_OP_CODE, getOpCode());
    }

    //If the signature is incorrect, set it to the correct one
    if (m_packetSignature != 1179844609) {
        m_packetSignature = 1179844609;
    }

    //If the feature code is too high, set it to the correct one
    if (m_packetFeatureCode > 196608) {
        m_packetFeatureCode = 196608;
    }

    //If this is a response, then add the server Id
    if (isResponsePacket()) {
        //Get the server Id from the system
        m_serverId = FsSystem.getSystemId();

        //Add the server Id
        if (m_serverId != null) {
            byteStream.writeInt(CONNECTION_INFO_SERVER_ID, 1); //Byte
            byteStream.writeLong(m_serverId.length());
            byteStream.writeString(m_serverId);
        }

        //Add the socketId
        if (m_socketId > 0) {
            byteStream.writeInt(CONNECTION_INFO_SOCKET_ID, 1);
            byteStream.writeLong(m_socketId);
        }
    }

    //Write out the connection info
    byteStream.writeInt(CONNECTION_INFO_PACKET_LEVEL, 1); //Byte
    byteStream.writeInt(m_packetSignature);
    byteStream.writeInt(m_packetFeatureCode);
}

/**
 *
 * Return the feature code under which this connection is operating
 *
 * @return the feature code
 *
 */
public int getPacketFeatureCode ()
{
    return m_packetFeatureCode;
}

/**
 *
 * Return the packet signature under which this connection is operating
 *
 * @return the signature
 *
 */
public int getPacketSignature()
{
    return m_packetSignature;
}

/**
 *
 * Return the socket Id under which this connection is operating
 *
 * @return the socket Id
 *
 */
public int getSocketId()
{
    return m_socketId;
}

/**
 *
 * Return the server Id that generated this message
 *
 * @return the server ID that generated this message
 *
 */
public String getServerId()
{
    return m_serverId;
}

/**
 *
 * Parse the data section of a client message packet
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
    int fieldId = 0;

    //Do the superclass stuff first
    super.parseData(byteStream);

    //Error if this is not a connection info packet
    if (getOpCode() != 2) {
        throw new FsException(FsException.INVALID_OP_CODE, getOpCode());
    }

    //Now get the fun stuff
    while (byteStream.available() > 0) {
        //Get the next field id
        fieldId = byteStream.readByte();

        //Now switch on the field Id
        switch (fieldId) {

            //Get the server Id  information
            case CONNECTION_INFO_SERVER_ID:
                m_serverId = byteStream.readString((int) byteStream.readLong()); //extract the string
                break;

            //Get the socket Id information
            case CONNECTION_INFO_SOCKET_ID:
                m_socketId = (int) byteStream.readLong();
                break;

            //Get the connection info
            case CONNECTION_INFO_PACKET_LEVEL:
                m_packetSignature = byteStream.readInt();
                m_packetFeatureCode = byteStream.readInt();
                break;

            //Anything else is an unrecognized field id
            default:
                throw new FsException(FsException.FAILURE);
        }
    }

    //Validate the connection level
    if (m_packetSignature != 1179844609) {
        m_packetSignature = 1179844609;
    }

    //Validate the connection level
    if (m_packetFeatureCode > 196608) {
        m_packetFeatureCode = 196608;
    }
}

/**
 *
 * Set the packet feature code
 *
 * @param featureCode is the supported feature code
 *
 */
public void setPacketFeatureCode (int featureCode)
{
    m_packetFeatureCode = featureCode;
}

/**
 *
 * Set the packet signature
 *
 * @param signature is the supported signature
 *
 */
public void setPacketSignature(int signature)
{
    m_packetSignature = signature;
}

/**
 *
 * Set the server Id of the connection information packet
 *
 * @param serverId is the server Id
 *
 */
protected void setServerId(String serverId)
{
    m_serverId = serverId;
}

/**
 *
 * Set the socketId of the connection information packet
 *
 * @param socketId is the socketId
 *
 */
protected void setSocketId(int socketId)
{
    m_socketId = socketId;
}


// Class instance variables

protected static final int CONNECTION_INFO_SERVER_ID = 1;
protected static final int CONNECTION_INFO_PACKET_LEVEL = 2;
protected static final int CONNECTION_INFO_SOCKET_ID = 3;

//instance data fields
    protected String m_serverId = null;
    protected int m_socketId = -1;
    protected int m_packetSignature = 1179844609;
    protected int m_packetFeatureCode = 196608;
}
