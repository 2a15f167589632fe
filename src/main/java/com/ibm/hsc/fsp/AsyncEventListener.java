/*
 * Runs one consumer thread that takes hardware server messages off a queue and passes each to an
 * event handler, while other threads feed the queue through addNewMessage. The constructor starts
 * that thread at once, so it can be waiting before any registration is sent. initialize sends an
 * async registration command (major 32, minor 58 for FSP or 73 otherwise) through the shared
 * hardware server socket, and setRegResp only logs failed replies. The queue and the waiting flag
 * are guarded by this object's monitor. close sets the closed flag and interrupts the thread, so
 * the wait ends and the loop stops.
 */
package com.ibm.hsc.fsp;

import com.ibm.hmc.common.perf.Performance;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.util.HardwareServerMessage;
import com.ibm.hsc.common.util.HexDump;

import java.io.IOException;
import java.util.Vector;

public class AsyncEventListener extends Thread
{
	private AsyncEventHandler m_eventHandler = null;
	private boolean m_closed = false;
	private Vector mMessageQueue = new Vector();
	/**
	 * True only while the consumer sits in wait(), so addNewMessage calls notify only when someone
	 * is waiting.
	 */
	private boolean mInWaiting = false;
	private static final byte m_emptyVport[] = new byte[]
	{
	    0, 0, 0, 0
	};
	private static final String LOCAL_HOST_NAME = "localhost";
	private static final int HARDWARE_SERVER_PORT = 8877;
	private static final int ASYNC_REG_MAJOR = 32;
	private static final int FSP_ASYNC_REG_MINOR = 58;
	private static final int BPA_ASYNC_REG_MINOR = 73;
	private static final int ASYNC_NOTIFY_MAJOR = 160;

	public AsyncEventListener(AsyncEventHandler eventHandler)
	{
		this.m_eventHandler = eventHandler;
		m_closed = false;
		start();
	}

	public void initialize(int vport, boolean bFSP) throws
			com.ibm.hsc.common.exceptions.PIHscCmdMgrException,
			java.io.IOException
	{
		registerAsyncHandler(vport, bFSP);
		HMCLogger.log("Starts the async listener thread");
		return;
	}

	/**
	 * Needs at least four bytes; they are read as one unsigned int from offset 0 and passed on as
	 * the numeric vport.
	 */
	public void initialize(byte vport[], boolean bFSP) throws
			com.ibm.hsc.common.exceptions.PIHscCmdMgrException,
			java.io.IOException
	{
		for (int i = 0; i < 4; i++)
		{
			HMCLogger.log("Async listener reg vport[" + i + "] = " +
					Integer.toHexString(vport[i]));
		}
		initialize(HardwareServerMessage.bytesToUInt(vport, 0), bFSP);
	}

	private void registerAsyncHandler(int vport, boolean bFsp) throws
			IOException
	{
		// Stays null, so the registration message carries no payload.
		byte[] msgPayload = null;
		byte[] tmpByteArray = null;

		HardwareServerMessage m = HardwareServerMessage.
				buildCustomHWSMessage(ASYNC_REG_MAJOR,
				bFsp ? FSP_ASYNC_REG_MINOR : BPA_ASYNC_REG_MINOR, vport,
				FSPCMIdGenerator.getInstance().genReqId(), msgPayload);

		tmpByteArray = m.toBytes();

		HMCLogger.log("start HANDLING ASYNC REG");
		HMCLogger.log("print async reg data " + new HexDump(tmpByteArray));

		HWSvrSocket.getInstance().sendCommand(tmpByteArray);
	}

	public void setRegResp(HardwareServerMessage msg)
	{
		int minorOpCode = msg.getMinorOpCode();
		byte[] payload = msg.getPayload();

		// Registration failure responses use the request minor code + 2
		if ( (minorOpCode == FSP_ASYNC_REG_MINOR + 2) ||
			(minorOpCode == BPA_ASYNC_REG_MINOR + 2))
		{
			int errCode = HardwareServerMessage.bytesToUInt(payload, 0);

			HMCLogger.log("Async registration failed " +
					" with errcode: " + errCode +
					" minor code is " + minorOpCode);
		}
	}

	public synchronized void addNewMessage(HardwareServerMessage msg)
	{
		// Messages the handler consumes here are never queued, so they skip the consumer thread
		// and its performance timing.
		if (m_eventHandler.handleSpecialEvent(msg))
		{
			return;
		}

		HMCLogger.log(">>>>>>>> adding async message to event queue. Waiting status is  " + mInWaiting + ", Async thread " + getName());

		// The consumer sets mInWaiting and calls wait() while holding the same lock, so a message
		// added here cannot slip in between its empty check and its wait.
		mMessageQueue.addElement(msg);

		if (mInWaiting)
		{
			try
			{
				notify();
			} catch (Throwable t)
			{
				t.printStackTrace();

			}
		}

		return;
	}

	private synchronized HardwareServerMessage getNextMessage()
	{

		while  (mMessageQueue.size() == 0 && ! m_closed)
		{

			mInWaiting = true;
			try
			{
				// close() interrupts this wait; the Throwable catch absorbs it and the loop
				// re-checks m_closed.
				wait();

			} catch (Throwable t1)
			{}
			mInWaiting = false;

			HMCLogger.log(
					"Async thread has been wakeup");

		}
		// Once closed, this returns null even if messages are still queued, so those messages are
		// never handled.
		if (m_closed)
		{
			HMCLogger.log("exit get message for close");

			return null;
		}

		return (HardwareServerMessage) mMessageQueue.remove(0);
	}

	public void clearMsgTable()
	{
		synchronized (this)
		{
			mMessageQueue.clear();
		}
	}

	public void run()
	{
		try
		{
			while (!m_closed)
			{
				HardwareServerMessage msg = null;

				msg = getNextMessage();
				if (msg != null)
				{
					HMCLogger.log("got an async event, tha payload is " + msg);
				}
				else
				{
					// A null message means the listener was closed.
					break;
				}

				int transaction = Performance.startTransaction(
						"AsyncEvent",
						4);
				m_eventHandler.handleEvent(msg);

				Performance.endTransaction(transaction);
			}

			HMCLogger.log("out of async loop");
		} catch (Throwable t)
		{
			// Any Throwable from the handler ends the loop for good, and the thread then finishes
			// after the error is reported.
			m_eventHandler.handleError(t);
			t.printStackTrace();
		}
		return;
	}

	public void close()
	{
		HMCLogger.log("in async close");
		if (!m_closed)
		{
			m_closed = true;
			try
			{
				HMCLogger.log("before interrupt async thread");
				interrupt();
			} catch (Throwable t)
			{
				t.printStackTrace();
			}
		}
		return;
	}
}
