package com.ibm.hsc.filesvr;

/**
 * Asks the server to stop a running scan on a file handle; the body holds just the 8-byte handle
 * after the header.
 */
public class FsScanInterruptRequestPacket extends FsPacket
{
    // Constructors (opcode 9 = scan interrupt)
    public FsScanInterruptRequestPacket(FsConnection fsConnection)
    {
	super(fsConnection, 9);
	setRequestPacket();
    }
    
    public FsScanInterruptRequestPacket(FsConnection fsConnection, long fileHandle)
    {
	super(fsConnection, 9);
	setFileHandle(fileHandle);
	setRequestPacket();
    }
    
    
    // Data methods to build the packet
    @Override
    protected void buildData(FsByteStream byteStream)
	throws FsException
    {
	super.buildData(byteStream);
	
	if (getOpCode() != 9) {
	    throw (new FsException(FsException.INVALID_OP_CODE,
				   getOpCode()));
	}
	
	byteStream.writeLong(xFileHandle);
    }
    
    // Data methods to parse the packet
    @Override
    protected void parseData(FsByteStream byteStream)
	throws FsException
    {
	super.parseData(byteStream);
	
	if (getOpCode() != 9) {
	    throw (new FsException(FsException.INVALID_OP_CODE,
				   getOpCode()));
	}
	
	xFileHandle = byteStream.readLong();
    }

    
    // Processing requests: stops the running scan, sends no response
    @Override
    public FsPacket getResponsePacket()
    {
	// Without a running scan for the handle the request is ignored; no response is ever sent, so
	// the client must not wait for one.
	FsScanner scanner = m_connection.getRunningScan(xFileHandle);
	if (scanner != null) {
	    scanner.stopScan();
	}
	return null;
    }

    // Other methods
    @Override
    public boolean isValid() {
	return ((super.isValid()) &&
		(getOpCode() == 9));
    }
    
    // Setter methods
    public void setFileHandle(long fileHandle) {
	xFileHandle = fileHandle;
    }

    // Getter methods
    public long getFileHandle() { return xFileHandle; }

    // Private
    private long xFileHandle = 0;
}
