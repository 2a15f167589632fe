/*
 * Message packet with opcode 1 that each constructor marks as a response, some also setting a
 * return code. Building or parsing first runs the base header logic, then rejects any packet whose
 * opcode is not 1 or that is not a response. It carries no fields beyond the base header.
 */
package com.ibm.hsc.filesvr;

public class FsMessagePacket extends FsPacket
{
    // Constructors (opcode 1 = message)
    public FsMessagePacket(FsConnection fsConnection)
    {
	super(fsConnection, 1);
	setResponsePacket();
    }
    
    public FsMessagePacket(FsConnection fsConnection, int returnCode)
    {
	super(fsConnection, 1);
	setResponsePacket();
	setReturnCode(returnCode);
    }
    
    public FsMessagePacket(FsPacket fsPacket)
    {
	super(fsPacket, 1);
	setResponsePacket();
    }
    
    public FsMessagePacket(FsPacket fsPacket, int returnCode)
    {
	super(fsPacket, 1);	
	setResponsePacket();
	setReturnCode(returnCode);
    }

    public FsMessagePacket(FsMessagePacket fsMessagePacket)
    {
	super(fsMessagePacket, 1);	
	setResponsePacket();
    }

    
    // Overridden methods
    @Override
    protected void buildData(FsByteStream byteStream)
	throws FsException
    {
	super.buildData(byteStream);
	
	// 19 = invalid opcode, 20 = invalid packet type
	if (getOpCode() != 1) {
	    throw (new FsException(FsException.INVALID_OP_CODE,
				   getOpCode()));
	}
	if (! isResponsePacket()) {
	    throw (new FsException(FsException.INVALID_PACKET_STATE));
	}
    }
    
    @Override
    protected void parseData(FsByteStream byteStream)
	throws FsException
    {
	// Opcode and response flag are only known after the base class has read the header, so the
	// checks must follow this call.
	super.parseData(byteStream);
	
	if (getOpCode() != 1) {
	    throw (new FsException(FsException.INVALID_OP_CODE,
				   getOpCode()));
	}
	if (! isResponsePacket()) {
	    throw (new FsException(FsException.INVALID_PACKET_STATE));
	}
    }
}
