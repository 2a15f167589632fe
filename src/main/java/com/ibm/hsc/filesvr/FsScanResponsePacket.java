/*
 * Scan result packet: after the handle it carries one scan return code byte and a long match
 * offset. Built from a request, it copies the handle and is marked as a response; building
 * requires the handle to still name an open file on this connection.
 */
package com.ibm.hsc.filesvr;

public class FsScanResponsePacket extends FsScanPacket
{
    // Constructors
    public FsScanResponsePacket(FsConnection fsConnection)
    {
	super(fsConnection);
    }
    
    public FsScanResponsePacket(FsScanRequestPacket fsSRQp)
    {
	super(fsSRQp);
	setResponsePacket();
	setFileHandle(fsSRQp.getFileHandle());
    }
    
    public byte getScanReturnCode() { return xReturnCode; }
    public long getMatchOffset() { return xMatchOffset; }
    
    public void setScanReturnCode(byte returnCode) { xReturnCode = returnCode; }
    public void setMatchOffset(long matchOffset) { xMatchOffset = matchOffset; }
    
    
    // Data methods to build the packet
    @Override
    protected void buildData(FsByteStream byteStream)
	throws FsException
    {
	super.buildData(byteStream);
	
	if (! isResponsePacket()) {
	    throw (new FsException(FsException.INVALID_PACKET_STATE));
	}
	// Building fails with FILE_NOT_OPEN here, so a result is never written for a handle this
	// connection no longer has open.
	if (m_connection.getOpenFile(getFileHandle()) == null) {
	    throw (new FsException(FsException.FILE_NOT_OPEN,
				   getFileHandle()));
	}
	byteStream.writeByte(xReturnCode);
	byteStream.writeLong(xMatchOffset);
    }

    
    // Data methods to parse the packet
    @Override
    protected void parseData(FsByteStream byteStream)
	throws FsException
    {
	super.parseData(byteStream);
	
	if (! isResponsePacket()) {
	    throw (new FsException(FsException.INVALID_PACKET_STATE));
	}
	xReturnCode = byteStream.readByte();
	xMatchOffset = byteStream.readLong();
    }

    // Private
    private byte xReturnCode    = RcEndOfScanData;
    private long xMatchOffset = 0;
}
