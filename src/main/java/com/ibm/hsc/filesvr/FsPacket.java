package com.ibm.hsc.filesvr;

/**
 * Base of every file server packet.  It holds the fixed header that starts each packet
 * on the wire and the connection the packet travels on.  Subclasses add their own data
 * after the header: their buildData and parseData call this class first, which writes or
 * reads the header, and then handle their own fields.
 *
 * Header layout (16 bytes, big-endian):
 *
 *     offset  size  field
 *        0      2   signature 0x4653 ("FS")
 *        2      2   version 1
 *        4      4   length of the whole packet, header included
 *        8      2   op code
 *       10      2   packet type (1 = request, 2 = response)
 *       12      4   return code
 *
 * Signature and version together are the packet signature 0x46530001 that the
 * connection info packets exchange.
 */
public class FsPacket {

/**
 *
 * Construct a new generic packet (op code 0) on the given connection
 *
 * @param connection is the FsConnection the packet is sent or received on
 *
 */
public FsPacket (FsConnection connection)
{
    m_connection = connection;
}

/**
 *
 * Construct a new packet with the given op code on the given connection
 *
 * @param connection is the FsConnection the packet is sent or received on
 * @param opCode is the op code of the packet
 *
 */
public FsPacket (FsConnection connection, int opCode)
{
    m_connection = connection;
    m_opCode = opCode;
}

/**
 *
 * Construct a new packet from another one: the connection and the header fields are
 * copied.  A null packet gives a generic packet with no connection.
 *
 * @param packet is the packet to copy
 *
 */
public FsPacket (FsPacket packet)
{
    if (packet != null) {
        m_connection = packet.m_connection;
        m_opCode = packet.m_opCode;
        m_packetType = packet.m_packetType;
        m_returnCode = packet.m_returnCode;
        m_length = packet.m_length;
    }
}

/**
 *
 * Construct a new packet from another one with the given op code
 *
 * @param packet is the packet to copy
 * @param opCode is the op code of the new packet
 *
 */
public FsPacket (FsPacket packet, int opCode)
{
    this(packet);
    m_opCode = opCode;
}

/**
 *
 * Build the bytes of this packet into the byte stream, starting at its cursor, and
 * put the total length into the header once the data is written.
 *
 * @param byteStream is the stream to write the packet to
 * @return null when the packet was built, otherwise a message packet carrying the
 *         id of the error as its return code
 *
 */
public FsPacket build (FsByteStream byteStream)
{
    try {
        int start = byteStream.getPosition();
        buildData(byteStream);
        int end = byteStream.getPosition();

        // Now that the length is known, put it into the header
        m_length = end - start;
        byteStream.setPosition(start + LENGTH_OFFSET);
        byteStream.writeInt(m_length);
        byteStream.setPosition(end);
        return null;
    }
    catch (FsException e) {
        trace("FsPacket.build: " + getOpCodeStr() + " packet not built", e);
        return new FsMessagePacket(this, e.getId());
    }
}

/**
 *
 * Write the header.  The length is written as 0 here; build fills it in.
 *
 * @param byteStream is the stream to write to
 *
 * @exception FsException thrown by subclasses when the packet cannot be built
 *
 */
protected void buildData (FsByteStream byteStream)
    throws FsException
{
    byteStream.writeShort(SIGNATURE);
    byteStream.writeShort(VERSION);
    byteStream.writeInt(0);
    byteStream.writeShort((short) m_opCode);
    byteStream.writeShort((short) m_packetType);
    byteStream.writeInt(m_returnCode);
}

/**
 *
 * Length of the packet header, the least a packet can be
 *
 * @return the minimum packet length in bytes
 *
 */
public static int getMinimumLength ()
{
    return HEADER_LENGTH;
}

/**
 *
 * Length of the whole packet, header included, as last built or parsed
 *
 * @return the packet length in bytes
 *
 */
public int getLength ()
{
    return m_length;
}

public int getOpCode ()
{
    return m_opCode;
}

/**
 *
 * Name of the op code, for traces
 *
 * @return the op code as text
 *
 */
public String getOpCodeStr ()
{
    switch (m_opCode) {
        case 0: return "generic";
        case 1: return "message";
        case 2: return "connection info";
        case 3: return "connection close";
        case 4: return "file list";
        case 5: return "file open";
        case 6: return "file close";
        case 7: return "file read";
        case 8: return "file scan";
        case 9: return "file scan interrupt";
        default: return "unknown";
    }
}

/**
 *
 * The packet that answers this one.  Packets without an answer of their own (the
 * generic packet, and a message packet holding an error found while parsing) are
 * answered with a message packet carrying their return code.
 *
 * @return the response packet
 *
 */
public FsPacket getResponsePacket ()
{
    return new FsMessagePacket(this, m_returnCode);
}

public int getReturnCode ()
{
    return m_returnCode;
}

public boolean isRequestPacket ()
{
    return m_packetType == REQUEST_PACKET;
}

public boolean isResponsePacket ()
{
    return m_packetType == RESPONSE_PACKET;
}

/**
 *
 * A packet is valid when it is marked as a request or a response
 *
 * @return true when the packet type is set
 *
 */
public boolean isValid ()
{
    return isRequestPacket() || isResponsePacket();
}

/**
 *
 * Parse the packet from the byte stream, starting at its cursor
 *
 * @param byteStream is the stream to read the packet from
 * @return null when the packet was parsed, otherwise a message packet carrying the
 *         id of the error as its return code
 *
 */
public FsPacket parse (FsByteStream byteStream)
{
    try {
        parseData(byteStream);
        return null;
    }
    catch (FsException e) {
        trace("FsPacket.parse: " + getOpCodeStr() + " packet not parsed", e);
        return new FsMessagePacket(this, e.getId());
    }
}

/**
 *
 * Read and check the header
 *
 * @param byteStream is the stream to read from
 *
 * @exception FsException for a wrong signature (16), a length shorter than the header
 *            (17), another version (18) or a packet neither request nor response (20)
 *
 */
protected void parseData (FsByteStream byteStream)
    throws FsException
{
    short signature = byteStream.readShort();
    if (signature != SIGNATURE) {
        throw new FsException(FsException.INVALID_SIGNATURE, signature);
    }

    short version = byteStream.readShort();
    if (version != VERSION) {
        throw new FsException(FsException.INVALID_PACKET_VERSION, version);
    }

    int length = byteStream.readInt();
    if (length < HEADER_LENGTH) {
        throw new FsException(FsException.INVALID_PACKET_LENGTH, length);
    }
    m_length = length;

    m_opCode = byteStream.readShort();

    int packetType = byteStream.readShort();
    if (packetType != REQUEST_PACKET && packetType != RESPONSE_PACKET) {
        throw new FsException(FsException.INVALID_PACKET_STATE, packetType);
    }
    m_packetType = packetType;

    m_returnCode = byteStream.readInt();
}

public void setRequestPacket ()
{
    m_packetType = REQUEST_PACKET;
}

public void setResponsePacket ()
{
    m_packetType = RESPONSE_PACKET;
}

public void setReturnCode (int returnCode)
{
    m_returnCode = returnCode;
}

private void trace (String text, Object obj)
{
    if (m_connection != null) {
        m_connection.trace(text, obj);
    }
}

// Header values and layout
protected static final short SIGNATURE = 0x4653;
protected static final short VERSION = 0x0001;
protected static final int LENGTH_OFFSET = 4;
protected static final int HEADER_LENGTH = 16;

protected static final int REQUEST_PACKET = 1;
protected static final int RESPONSE_PACKET = 2;

// The connection the packet is sent or received on
protected FsConnection m_connection = null;

// Header fields
private int m_opCode = 0;
private int m_packetType = 0;
private int m_returnCode = 0;
private int m_length = 0;

}
