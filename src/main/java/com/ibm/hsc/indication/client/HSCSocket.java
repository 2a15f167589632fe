/*
 * Wraps a java.net.Socket with object streams for sending and receiving serialized objects. In
 * non-blocking mode readObject first polls the available bytes under a short timeout and returns
 * null when too few are waiting, so a reader loop can poll. Writes are synchronized on this
 * instance and reset the output stream after each object. close nulls the socket, after which
 * writeObject and non-blocking reads return without doing I/O.
 */
package com.ibm.hsc.indication.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

import org.snia.wbemcfg.GlobalConfig;

/**
* The class represents a socket that is used for communication.
* it is a wrapper class for java.net.Socket with object streams
* and optional non-blocking reads.
*
*/
public class HSCSocket implements IHSCSocket
{
	private final static int SOCKET_NOT_USED = 0;
    private final static int SOCKET_IN_READING = 1;
    private final static int SOCKET_IN_WRITING = 2;
    
	private static final String ERROR_READ_OBJ = "Read object failed. \n";	
	/**
	 * Values are setSoTimeout milliseconds: 10 during the availability check and 8000 at all other
	 * times in non-blocking mode.
	 */
	private static final int NO_BLOCK_READ_TIME_OUT = 10;
	private static final int NO_BLOCK_WRITE_TIME_OUT = 8000;
	public static final int SERVER_SOCKET_PORT = 9197;
	protected Socket mSocket;
	protected InputStream mSIs; // saved for later block reading
	protected ObjectInputStream mIs;
	protected ObjectOutputStream mOs;
	protected boolean mNoBlock;
	protected boolean mUsingSSL = false;	
	
	public HSCSocket(Socket s, boolean nonBlockingRead) throws IOException
	{
		mSocket = s;
        if (GlobalConfig.SocketProvider.indexOf("PKCS12") >= 0)
		{
			System.out.println("SocketProvider=PKCS12");
			mUsingSSL = true;
		}
		// The output stream is created before the input stream because ObjectInputStream's
		// constructor blocks until it reads the header the peer writes; creating them in the
		// reverse order on both ends could hang.
		mOs = new ObjectOutputStream(s.getOutputStream());
		mSIs = s.getInputStream();
		createObjectInputStream();
		mNoBlock = nonBlockingRead;
		if (mNoBlock)
		{
			mSocket.setSoTimeout(NO_BLOCK_WRITE_TIME_OUT);
		}
	}

        
    // protected function to create object input stream
    protected void createObjectInputStream() throws IOException
    {
        mIs = new ObjectInputStream(mSIs);
    }

	public Object readObject() throws IOException
	{
		if (mNoBlock)
		{
			int available;
			synchronized (this)
			{
				try
				{				
					if (mSocket == null)
						return null;
					mSocket.setSoTimeout(NO_BLOCK_READ_TIME_OUT);
					available = mSIs.available();
				}
				catch(InterruptedIOException e)
				{
					return null;
				}
				finally
				{
					if (mSocket != null)
						mSocket.setSoTimeout(NO_BLOCK_WRITE_TIME_OUT);
				}
			}
			// Fewer than two available bytes count as nothing to read. When PKCS12 SSL is in use,
			// a single waiting byte is skipped.
			if (available < 2) // don't care about 1 byte yet
			{
				if (available == 1 && mUsingSSL)
					mSIs.skip(1);
				return null;
			}
		}
		try
        {
           	if (!mNoBlock)
           		return mIs.readObject();

            synchronized(mSocket)
            {
            	return mIs.readObject();
            }
        } 
		catch (ClassNotFoundException e) 
		{
			e.printStackTrace(System.out);
			mIs.reset();
			throw new RuntimeException(ERROR_READ_OBJ + e.getMessage());
		}
	}

	
	public synchronized void writeObject(Object obj) throws IOException
	{
		// prevent concurrent access
		if (mSocket == null)
			return;
		mOs.writeObject(obj);
		mOs.flush();
		// reset clears the stream's table of already-sent objects, so a later write of the same
		// object, even if changed, is sent in full.
		mOs.reset();
	}

	public void close() throws IOException
	{
		mSocket.close();
		mOs = null;
		mIs = null;
		mSocket = null;
	}
}
