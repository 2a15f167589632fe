/*
 * Extends Socket with a busy flag that callers use as a cooperative lock, plus per-connection
 * values such as the CEC name, version string and size limits that other code sets and reads. A
 * caller pairs lock() with releaseLock(): lock() waits on this object's monitor while another
 * thread holds the flag, and releaseLock() wakes the waiters. closeSocket() marks the socket
 * invalid so that later and waiting lock() calls return false.
 */
package com.ibm.hsc.common.util;

import com.ibm.hmc.logger.HMCLogger;

import java.net.Socket;

public class PIHscProviderSocket extends Socket 
{

  private boolean m_validStatus = true; // false once the socket is closed
  private boolean m_busy        = false; // busy status
  private Thread  m_lockThread  = null;  // Thread who owns the lock
  private String  m_cecName     = null;  // cec this ProviderSocket connnects to
  private String  m_spVersion   = null;
  private long    m_maxCommandSize = -1;
  private int     m_maxBroadcastSize = -1;
  private int     m_vport = -1;

/**
 * The superclass constructor connects at once, so an unreachable or unknown host throws here.
 */
public PIHscProviderSocket(String host, int port) throws Exception
  {
  super(host, port);
  
	m_busy        = false;
  m_validStatus = true;
 }

public String getCecName(){
	return m_cecName;
}
public void setCecName(String cecname)
{
	m_cecName = cecname;
}
public String getSPVersion(){
	return m_spVersion;
}
public void setSPVersion(String spversion)
{
	m_spVersion = spversion;
}
public int getVport(){
	return m_vport;
}
public void setVport(int vport)
{
	m_vport = vport;
}
public int getMaxBroadcastSize(){
	return m_maxBroadcastSize;
}
public void setMaxBroadcastSize(int  maxBindSize)
{
	m_maxBroadcastSize = maxBindSize;
}
public long getMaxCommandSize(){
	return m_maxCommandSize;
}
public void setMaxCommandSize(long  maxCommandSize)
{
	m_maxCommandSize = maxCommandSize;
}

//------------------------------------------------------------------------
synchronized public boolean lock() 
  {
  if (Trace.LEVEL >= 3)
      Trace.trace("apcshscD", "ProviderSocket",
                  "Thread " + Thread.currentThread().getName() + 
                  "In Lock");
  // wait releases the monitor, and the loop rechecks both flags after every wake-up, whether it
  // comes from notifyAll, the 10-second timeout or an interrupt, which is logged and otherwise
  // ignored.
  while((m_busy) && (m_validStatus)) 
    {
    synchronized (this) 
    	{
      Trace.trace("apcshscT", "ProviderSocket",
              " => Request Thread: [" + Thread.currentThread().getName() + 
              "], Lock Thread: [" + m_lockThread + "]");
      try 
      	{
    		wait(10000);
      	} 
      catch(Exception e) 
      	{
    		HSCLogUtils.serverLog(e, HSCLogUtils._HSCClassLogInfo);
    		HMCLogger.info("apcshscL", "Exemption: ", e);
      	}
      }
  	} 
  
	m_busy = true;
	
	if(m_validStatus) 
		{
		m_lockThread = Thread.currentThread();
		Trace.trace("apcshscT", "ProviderSocket",
              " => "+m_lockThread.getName()+" get lock");
		return true;
  	} 
  
	// Reached only when the socket was closed, so the flag set just above is cleared and the
	// caller gets false without owning the lock.
	m_busy = false;
  return false;
  }

synchronized public void releaseLock() 
  {
  if (Trace.LEVEL >= 3)
	  Trace.trace("apcshscD", "ProviderSocket",
	              "In releaselock\nLock released by " + Thread.currentThread().getName());

  Trace.trace("apcshscT", "ProviderSocket",
              " => LockThread[" + m_lockThread + "], releaselock Thread[" + Thread.currentThread().getName() + "]");
  
    m_lockThread = null;
    m_busy       = false;
    notifyAll();
  }

/**
 * Not synchronized and sends no notifyAll, so threads already waiting in lock() see the invalid
 * flag only at their next wake-up, within about ten seconds.
 */
public void closeSocket() throws Exception 
  {
  m_lockThread  = null;
  m_busy        = false;
  m_validStatus = false;
  close();
  return;
  }
}
