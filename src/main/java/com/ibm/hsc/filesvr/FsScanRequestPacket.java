/*
 * Scan request: after the file handle it carries the bytes to search for and a filter. Processing
 * it on the receiving side starts a background scanner instead of answering directly.
 * getResponsePacket returns an error response if a scan is already running for the handle or the
 * file is not open; otherwise it registers and starts an FsScanner and returns null, leaving the
 * scanner to send the result.
 */
package com.ibm.hsc.filesvr;

public class FsScanRequestPacket extends FsScanPacket
{
    // Constructors
    public FsScanRequestPacket(FsConnection fsConnection)
    {
	super(fsConnection);
	// Scan data is never taken from the copied packet and the filter is a fresh instance;
	// setScanData must be called before buildData, which reads the data's length.
	xScanData = null;
	setRequestPacket();
    }
    
    public FsScanRequestPacket(FsPacket fsPacket)
    {
	super(fsPacket);
	xScanData = null;
	setRequestPacket();
    }
    
    public FsScanRequestPacket(FsScanPacket fsScanPacket)
    {
	super(fsScanPacket);
	xScanData = null;
	setRequestPacket();
    }
    
    public FsScanRequestPacket(FsScanRequestPacket fsScanRequestPacket)
    {
	super(fsScanRequestPacket);
	xScanData = null;
	setRequestPacket();
    }
    

    // Getter methods
    public byte[] getScanData() { return xScanData; }
    public FsScanFilter getScanFilter() { return xScanFilter; }
    
    // Setter methods
    public void setScanData(byte[] scanData) { xScanData = scanData; }
    public void setScanFilter(FsScanFilter scanFilter) { xScanFilter = scanFilter; }
    
    // Processing requests
    @Override
    public FsPacket getResponsePacket()
    {
	FsScanResponsePacket fsScanResponsePacket;
    
	// Check for scan already in progress
	if (m_connection.getRunningScan(getFileHandle()) != null) {
	    m_connection.trace("scan request packet - scan already running");
	    fsScanResponsePacket = new FsScanResponsePacket(this);
	    fsScanResponsePacket.setReturnCode(2049);
	    return fsScanResponsePacket;
	}
	
	// Check for file not open
	if (m_connection.getOpenFile(getFileHandle()) == null) {
	    m_connection.trace("scan request packet - file not open");
	    fsScanResponsePacket = new FsScanResponsePacket(this);
	    fsScanResponsePacket.setReturnCode(2051);
	    return fsScanResponsePacket;
	}
    
	try {
	    // Start scan
	    FsScanner dss = new FsScanner(m_connection, this);
	    // The scanner is registered before its thread starts, so an interrupt request or a second
	    // scan request for this handle can find it from the moment it runs.
	    m_connection.saveRunningScan(getFileHandle(), dss);
	    m_connection.trace("scan request packet - starting scan thread");
	    dss.start();

	    // response is sent by the Scanner code
	    return null;
	} catch (Exception exp) {
	    // Any failure while creating, registering or starting the scanner is answered with return
	    // code 2050 instead of propagating.
	    fsScanResponsePacket = new FsScanResponsePacket(this);
	    fsScanResponsePacket.setReturnCode(2050);
	    return fsScanResponsePacket;
	}
    }

    // Data methods to build the packet 
    @Override
    protected void buildData(FsByteStream byteStream)
	throws FsException
    {
	super.buildData(byteStream);
	
	if (! isRequestPacket()) {
	    throw (new FsException(FsException.INVALID_PACKET_STATE));
	}
	// Layout after the header and handle: an int length, the scan bytes, then one tag byte per
	// filter setting, with offset, size and timeout tags each followed by a long. Example: 3 data
	// bytes with only an offset of 16 gives 4 + 3 + 1 + 8 = 16 bytes.
	byteStream.writeInt(xScanData.length);
	byteStream.writeBytes(xScanData);

	if (xScanFilter.isFileOffsetSet()) {
	    byteStream.writeByte(FsScanOffsetSet);
	    byteStream.writeLong(xScanFilter.getFileOffset());
	}
	if (xScanFilter.isScanSizeSet()) {
	    byteStream.writeByte(FsScanSizeSet);
	    byteStream.writeLong(xScanFilter.getScanSize());
	}
	if (xScanFilter.isTimeOuttSet()) {
	    byteStream.writeByte(FsScanTimeOutSet);
	    byteStream.writeLong(xScanFilter.getTimeoutSeconds());
	}
	if (xScanFilter.isScanBackwardSet()) {
	    byteStream.writeByte(FsScanBackwardsSet);
	}
	if (xScanFilter.isFileWrapSet()) {
	    byteStream.writeByte(FsScanFileWrapSet);
	}
	if (xScanFilter.isIgnoreAsciiCaseSet()) {
	    byteStream.writeByte(FsScanIgnoreAsciiCaseSet);
	}
    }
    
    // Data methods to parse the packet
    @Override
    protected void parseData(FsByteStream byteStream)
	throws FsException
    {
	super.parseData(byteStream);
	
	if (! isRequestPacket()) {
	    throw (new FsException(FsException.INVALID_PACKET_STATE));
	}
	int length = byteStream.readInt();
	// A negative length, or one longer than what is left in the stream, is rejected before the
	// array is allocated.
	if ((length < 0) || (length > byteStream.available())) {
	    throw (new FsException(FsException.INVALID_PACKET_STATE));
	}
	xScanData = new byte[length];
	byteStream.readBytes(xScanData);
	
	// Filter tags run to the end of the stream, so they must come last. An unknown tag byte is
	// consumed and ignored with no payload read, and any tag not present leaves that setting as
	// the fresh filter had it.
	while (byteStream.available() > 0) {
	    switch (byteStream.readByte()) {
	    case FsScanOffsetSet:
		xScanFilter.setFileOffset(byteStream.readLong());
		break;
	    case FsScanSizeSet:
		xScanFilter.setScanSize(byteStream.readLong());
		break;
	    case FsScanTimeOutSet:
		xScanFilter.setTimeOutSeconds(byteStream.readLong());
		break;
	    case FsScanBackwardsSet:
		xScanFilter.setScanBackwards();
		break;
	    case FsScanFileWrapSet:
		xScanFilter.setFileWrap();
		break;
	    case FsScanIgnoreAsciiCaseSet:
		xScanFilter.setIgnoreAsciiCase();
		break;
	    }
	}
    }
    
    // Private
    private byte[] xScanData                    = null;
    private FsScanFilter  xScanFilter = new FsScanFilter();
}
