/*
 * Simulates a socket inside one process. A write converts the object through
 * HSCVirtualSocketObjectConverter and puts it on an outgoing queue, and a read takes from an
 * incoming queue and converts the object back. The converter runs in client mode when this is not
 * the blocking-read socket. Once the socket is closed, or once the incoming queue reports closed,
 * reads and writes throw IOException.
 */
package com.ibm.hsc.indication.client;

import java.io.IOException;

public class HSCVirtualSocket implements IHSCSocket
{
	private boolean mBlockRead = false;
	private HSCVirtualSocketObjectQueue mInObjectQueue = null;
	private HSCVirtualSocketObjectQueue mOutObjectQueue = null;
	private boolean mClosed = false;
	private HSCVirtualSocketObjectConverter mObjectConverter = null;
	
	public HSCVirtualSocket(boolean isBlockRead, 
															HSCVirtualSocketObjectQueue inQueue,
															HSCVirtualSocketObjectQueue outQueue,
															IHSCEventIndicationMgr eventMgr)
	{
		mBlockRead = isBlockRead;
		mInObjectQueue = inQueue;
		mOutObjectQueue = outQueue;
		createObjectConverter(isBlockRead, eventMgr);
	}
	
	@Override
	public void close()
	{
		mInObjectQueue.close();
		mOutObjectQueue.close();
		mClosed = true;
	}
	
	/**
	 * @return whether socket is the one use for blocking read indication manager
	 */
	public boolean isBlockRead()
	{
		return mBlockRead;
	}
	
	@Override
	public Object readObject() throws IOException
	{
		// The closed flag is latched when the incoming queue is found closed, so later calls fail
		// without checking the queue again.
		if (mClosed || mInObjectQueue.isClosed())
		{
			mClosed = true;
			throw new IOException("virtual socket is closed, read failed");
		}
		
		Object inObject = mInObjectQueue.getObject();
		
		// convert encoded java objects to simulate read from socket
		Object returnObject = mObjectConverter.readObject(inObject);
		
		if (mBlockRead && returnObject instanceof HSCEvent)
		{
			HSCEvent event = (HSCEvent) returnObject;
			
		}
		
		return returnObject;
	}

	@Override
	public void writeObject(Object obj) throws IOException
	{
		// The write path also checks the incoming queue rather than the outgoing one, so a closed
		// incoming queue stops writes too.
		if (mClosed || mInObjectQueue.isClosed())
		{
			mClosed = true;
			throw new IOException("virtual socket is closed, write failed");
		}
		
		// convert Java objects to encoded java objects to simulate socket writing
		Object outObject = mObjectConverter.writeObject(obj);
		
		mOutObjectQueue.addObject(outObject);
	}
	
	private void createObjectConverter(boolean isBlockRead, IHSCEventIndicationMgr eventMgr)
	{
		boolean isClient = !isBlockRead;
		mObjectConverter = new HSCVirtualSocketObjectConverter(isClient, eventMgr);
	}
	
	public boolean isClosed()
	{
		return mClosed;
	}
}
