/*
 * Scans an IPv4 address range that differs only in its last byte for service processors, running
 * at most 50 DiscoveryThread probes at a time. startDiscovery validates the range, queues one
 * thread per address not already managed, starts the first batch and blocks until the running set
 * empties or stopDiscovery is called. Each finishing thread calls discoverThreadComplete, which
 * starts the next queued thread, and probes that find a match report it through addManagedSystem.
 * The pending and running stacks and the result map are guarded by this object's monitor.
 */
package com.ibm.hmc.client.discovery;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.propertybean.console.ManagedSystemBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;

public class DiscoverManagedSystems {
	
	/**
	 * Caps the first batch of started threads; each completion starts at most one more, so this
	 * also bounds how many run at once.
	 */
	private final static int MAX_DISCOVERY_THREADS = 50;
	/**
	 * Probe exit values that addManagedSystem accepts: 2 when m_sysType is 0, 1 when it is 1.
	 */
	private final static int FSP_RESPONSE = 2;
	private final static int BPA_RESPONSE = 1;
	private final static int MIN_RUNNING_THREADS = 15;
	
	private final static int REACHABLE_TIMEOUT = 60;
	
	private final InetAddress m_startAddress;
	private final InetAddress m_endAddress;
	private boolean m_stopRequest;
	private final int m_sysType;
	private final Collection<?> m_managedSystems;
	/**
	 * Newly found addresses mapped to the mtms text parsed from probe output; these become the
	 * returned bean's connections.
	 */
	private final Map<String, String> m_discoverSystems;
	/**
	 * Threads waiting to start; being a stack, the last queued (highest) address starts first.
	 */
	private final Stack<DiscoveryThread> m_stack;
	/**
	 * Threads started and not yet finished; waitForCompletion returns once this is empty.
	 */
	private final Stack<DiscoveryThread> m_runningStack;
	/**
	 * Counts the startThread calls made for the first batch, which the final log reports as the
	 * maximum thread count.
	 */
	private int m_runningThreads;
	private Date m_started;

	public DiscoverManagedSystems(final InetAddress startAddress, final InetAddress endAddress, 
			final int sysType, final Collection<?> sysAddress) {

		m_startAddress = startAddress;
		m_endAddress = endAddress;
		m_sysType = sysType;
		m_managedSystems = sysAddress;
		m_stopRequest = false;
		m_discoverSystems = new HashMap<String, String>();
		
		m_stack = new Stack<DiscoveryThread>();
		m_runningStack = new Stack<DiscoveryThread>();
	}

	public ManagedSystemBean startDiscovery() throws PIHscClientException {

		m_started = new Date();

		log("startIP: " + m_startAddress.toString() + " endIP: " + m_endAddress.toString());
		// Rejects a range whose first three bytes differ before any thread is created.
		if (!validAddressRange(m_startAddress, m_endAddress))
			throw new PIHscClientException("CECBundle", "INVALID_ADDRESS_RANGE", new Vector<Object>());

		ManagedSystemBean bean = new ManagedSystemBean(m_sysType);

		// Blocks until the running set is empty or a stop is requested; the result map is read
		// only afterwards.
		startDiscoveryProcess();
		waitForCompletion();

		for (final String address : m_discoverSystems.keySet())
			bean.addConnection(address,"",m_discoverSystems.get(address));

		log("I ran a max of " + m_runningThreads + " threads to complete this.");

		log("started: " + m_started);
		log("ended:   " + new Date());

		return bean;
	}

	public synchronized void stopDiscovery() {

		log("stop discovery");
		// Pending threads are dropped first so a completing thread cannot start another, then each
		// running probe's child process is destroyed; the flag and notifyAll release
		// waitForCompletion.
		m_stack.clear();

		final int running = m_runningStack.size();
		for(int i=0; i<running; ++i) {
			final DiscoveryThread t = m_runningStack.pop();
			log("killing discovery thead " + i);
			t.cancel();
		}
		m_stopRequest = true;
		notifyAll();
	}

	protected synchronized void addManagedSystem(final String address, final int sysType, final String mtms) {

		log("address: " + address + "  type: " + sysType);

		boolean isServiceProcessor = false;
			
		// system type 0 expects an FSP response, system type 1 a BPA response
		switch (m_sysType) {
		
		case 0:
			isServiceProcessor = (FSP_RESPONSE == sysType);
			break;
		case 1:
			isServiceProcessor = (BPA_RESPONSE == sysType);
			break;
		}

		// Any m_sysType other than 0 or 1 leaves this false, so every response is logged as not a
		// service processor.
		if (isServiceProcessor) {
			// Addresses already managed are only logged; a repeated address replaces its earlier
			// mtms value in the map.
			if (m_managedSystems.contains(address))
				log("system is managed: " + address);
			else {
				m_discoverSystems.put(address, mtms);
				log("new system: " + address);
			}
		} else
			log("(" + address + ") is not a Service Processor");
	}

	private synchronized void startThread() {

		try {
			// pop throws EmptyStackException when nothing is queued, which is caught so the call
			// does nothing; a thread is marked running only after it starts.
			final DiscoveryThread dt = m_stack.pop();
			dt.start();
			m_runningStack.push(dt);
			log("starting Thread");
		} catch (EmptyStackException e) {
			log("Stack Empty");
		}
	}

	protected synchronized void discoverThreadComplete(final DiscoveryThread dt) {

		// Frees a slot: if work remains the next thread takes it, otherwise waiters are woken to
		// recheck whether the running set is empty.
		m_runningStack.remove(dt);

		if (!m_stack.isEmpty())
			startThread();
		else
			notifyAll();

		log("current stack: " + m_stack.size());
		log("current running stack: " + m_runningStack.size());
	}

	private synchronized void waitForCompletion() {

		// wait releases the monitor so probes can call discoverThreadComplete; the loop rechecks
		// because a wakeup does not mean all probes are done.
		while ((!m_runningStack.isEmpty()) && (false == m_stopRequest)) {
			try {
				wait();
			} catch (InterruptedException e) {
				// the loop condition is checked again
			}
		}
	}

	private synchronized void startDiscoveryProcess() {
		final int startAddress = getLocalAddress(m_startAddress);
		final int endAddress = getLocalAddress(m_endAddress);
		final String networkId = getNetworkAddress(m_startAddress) + ".";
		InetAddress inetAddress = null;

		for (int addId = 0; addId <= endAddress - startAddress; ++addId) {

			final String address = networkId + (startAddress + addId);
			if (m_managedSystems.contains(address)) continue;

			final DiscoveryThread dt = new DiscoveryThread(this, address);
			if (m_stack.contains(dt)) continue;

			log("adding address " + address);
			m_stack.push(dt);
		}

		// The do-while runs at least once, so with an empty queue startThread just logs an empty
		// stack; with 120 addresses, 50 start here and the other 70 start as earlier ones
		// complete.
		final int runnableThreads = Math.min(m_stack.size(), MAX_DISCOVERY_THREADS);
		m_runningThreads = 0;
		do {
			startThread();
			++m_runningThreads;
		} while (m_runningThreads < runnableThreads);
	}

	private boolean validAddressRange(final InetAddress startAddress, final InetAddress endAddress) {

		final byte[] start = startAddress.getAddress();
		final byte[] finish = endAddress.getAddress();

		// Compares every byte but the last, so only the final octet may differ.
		for (int i = 0; i < (start.length - 1); ++i)
			if (start[i] != finish[i])
				return false;
		
		return true;
	}

	private int getLocalAddress(final InetAddress address) {
		// Java bytes are signed: an octet of 200 reads as -56, and adding 256 restores 200.
		int localAddress = address.getAddress()[3];
		if (0 > localAddress)
			localAddress = 256 + localAddress;
		return localAddress;
	}

	private String getNetworkAddress(final InetAddress address) {
		final String hostAddress = address.getHostAddress();
		return hostAddress.substring(0, hostAddress.lastIndexOf("."));
	}
	
	/**
	 * Command-line entry: args[0] and args[1] are the range ends, scanned with system type 0 and
	 * an empty managed collection.
	 */
	public static void main(final String[] args) {

		DiscoverManagedSystems discovObj = null;
		
		try {
			final InetAddress startIP = InetAddress.getByName(args[0]);
			final InetAddress endIP = InetAddress.getByName(args[1]);

			discovObj = new DiscoverManagedSystems(startIP, endIP, 0, new ArrayList<Object>());
			final ManagedSystemBean bean = discovObj.startDiscovery();
			discovObj.log(bean.toString());
			
		} catch (final UnknownHostException e) {
			e.printStackTrace();
			if (null != discovObj) discovObj.log("Exception " + e.getMessage());
		} catch (final PIHscClientException e) {
			e.printStackTrace();
			if (null != discovObj) discovObj.log("Exception " + e.getMessage());
		} finally {
			if (null != discovObj) discovObj.log("end discovery");
		}
	}

	private void log(final String s) {

		final String c="GUI_SERVER";
		final String t="DISCOVER";
		
		HMCLogger.info(c, t, DiscoverManagedSystems.class.getSimpleName() + ": " + s);
	}
}
