/*
 * Common base for scan request and response packets with opcode 8. It adds a file handle, written
 * as a long right after the base packet data on build and read back from the same position on
 * parse, and rejects any other opcode there and in isValid. It also holds the scan return codes
 * carried in responses and the one-byte tags that mark optional filter subfields in requests.
 */
package com.ibm.hsc.filesvr;

public class FsScanPacket extends FsPacket
{
    // ScanReturnCodes
    public final static byte RcMatchFound = 0;
    public final static byte RcEndOfScanData = 1;
    public final static byte RcScanTerminated = 2;
    public final static byte RcTerminate = 3;
    public final static byte RcNoTerminate = 4;
    public final static byte RcInvalidFileOffset = 5;
	
    // Constructors (opcode 8 = scan)
    public FsScanPacket(FsConnection fsConnection)
    {
	super(fsConnection, 8);
    }
    
    public FsScanPacket(FsConnection fsConnection, long fileHandle)
    {
	super(fsConnection, 8);
	setFileHandle(fileHandle);
    }
    
    /**
     * Unlike the connection constructors this passes no opcode, so the opcode checks in buildData,
     * parseData and isValid are what reject a packet that is not a scan.
     */
    protected FsScanPacket(FsPacket fsPacket)
    {
	super(fsPacket);
    }
    
    protected FsScanPacket(FsPacket fsPacket, long fileHandle)
    {
	super(fsPacket);
	setFileHandle(fileHandle);
    }
    
    
    // Data methods to build the packet
    @Override
    protected void buildData(FsByteStream byteStream)
	throws FsException
    {
	super.buildData(byteStream);
	
	if (getOpCode() != 8) {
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
	
	if (getOpCode() != 8) {
	    throw (new FsException(FsException.INVALID_OP_CODE,
				   getOpCode()));
	}
	xFileHandle = byteStream.readLong();
    }

    
    // Other methods
    @Override
    public boolean isValid() {
	return ((super.isValid()) &&
		(getOpCode() == 8));
    }
    
    // Setter methods
    public void setFileHandle(long fileHandle) { xFileHandle = fileHandle; }
    
    // Getter methods
    public long getFileHandle() { return xFileHandle; }
    
    // Constants used for the scan filter subfields
    protected final static byte FsScanOffsetSet = 1;
    protected final static byte FsScanSizeSet = 2;
    protected final static byte FsScanTimeOutSet = 3;
    protected final static byte FsScanBackwardsSet = 4;
    protected final static byte FsScanFileWrapSet = 5;
    protected final static byte FsScanIgnoreAsciiCaseSet = 6;

    // Private
    private long xFileHandle = -1;
}
