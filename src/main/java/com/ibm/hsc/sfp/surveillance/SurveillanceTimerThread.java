/*
 * Runs a background timer that fires surveillance events once their due time passes, turning
 * qualifying disconnects and never-established connections into serviceable events. The run loop
 * holds the eventList monitor and reads its first key as the earliest due Date. It then waits
 * until that time or until wakeup() notifies, and hands expired entries to processList, which
 * calls process for each event and updates the shared partitionStates. process decides by event
 * type whether processSE, and through it createSE, logs a SurveillanceNotificationDataEvent. Once
 * the list is empty, run sets NOT_RUNNING and returns, so the thread does not outlive its queue.
 */
package com.ibm.hsc.sfp.surveillance;

import com.ibm.hmc.ui.sys.serviceableevents.SFPException;
import com.ibm.hsc.ccfw.pa.event.SurveillanceNotificationDataEvent;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.base.pa.domain.ConsoleAnalysisDomain;
import com.ibm.hwmca.base.pa.system.ConsoleSystem;
import com.ibm.hwmca.fw.domain.DomainManager;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.xfw.pa.system.RemotePartitionSystem;

import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.Vector;

public class SurveillanceTimerThread implements Runnable
{
	/**
	 * Trace masks by use: D tags the level-3 detail messages, F tags the level-2 failure trace in
	 * run, and T tags the level-1 entry and exit traces.
	 */
	private static final String TRACE_MASKD = "JSURVTTD";
	private static final String TRACE_MASKF = "JSURVTTF";
	private static final String TRACE_MASKT = "JSURVTTT";

	private static final Locale ENGLISH_US = new Locale(Locale.ENGLISH.getLanguage(), Locale.US.getCountry());

	private SurveillanceEventList eventList;
	private SurveillancePartitionStateList partitionStates;
	private Surveillance surveillance;
	/**
	 * Changed only through setState; run sets NOT_RUNNING just before it returns.
	 */
	private SurveillanceTimerThreadState state = SurveillanceTimerThreadState.NOT_RUNNING;

	SurveillanceTimerThread(SurveillanceEventList eventList,
							SurveillancePartitionStateList partitionStates,
							Surveillance surveillance)
	{
		this.eventList = eventList;
		this.partitionStates = partitionStates;
		this.surveillance = surveillance;
	}

	/**
	 * Standalone check that builds a DISCONNECT event for a made-up partition and calls processSE
	 * directly. It skips the timer, the connection-state check and the configuration check that
	 * process applies.
	 */
	public static void main(String[] args)
	{
		Surveillance surv = null;
		SurveillancePartitionStateList partitionStates = null;
		SurveillanceEventList eventList = null;
		SurveillanceTimerThread thread = null;
		String partitionId = "0001";
		String partitionName = "partition1";
		String hostName = "partition1.example";
		Date timeReceived = new Date();
		SurveillanceEventType type = SurveillanceEventType.DISCONNECT;
		String CECMTM = "1234-123";
		String CECMS = "1234567";
		String errorCode = "ZZZZ";
		String interfaceAdapter = "5678-123";
		String serialNumber = "7654321";
		String disconnectTimeout = null;

		surv = new Surveillance();
		partitionStates = new SurveillancePartitionStateList(surv);
		SurveillanceEvent event = new SurveillanceEvent(partitionId, partitionName, hostName, 
														timeReceived, type, 
														CECMTM, CECMS, errorCode, 
														interfaceAdapter, serialNumber, 
														disconnectTimeout);
		eventList = new SurveillanceEventList(surv, partitionStates);
		thread = new SurveillanceTimerThread(eventList, partitionStates, surv);
		thread.processSE(event);
	}

	public void run()
	{
		Date firstKeyTime = null;
		long timeoutTimeLong = 0;

		while (true)
		{
			try
			{
				// Reading the first key, waiting and processing all happen under the eventList
				// monitor, so code that locks the list cannot change the map mid-iteration; wait
				// releases the monitor while sleeping.
				synchronized(eventList)
				{
					try
					{
						// firstKey throws NoSuchElementException on an empty map; that is mapped
						// to null so the emptiness check below ends the loop.
						firstKeyTime = (Date)eventList.firstKey();				
					}
					catch(NoSuchElementException e)
					{
						firstKeyTime = null;
					}

					if (firstKeyTime != null)
					{
						// Milliseconds until the earliest key is due. For example, a key 5000 ms
						// ahead gives 5000; zero or a negative value means it is already due and
						// the wait is skipped.
						timeoutTimeLong = firstKeyTime.getTime() - (new Date()).getTime();
						if (3 <= Trace.LEVEL)
							Trace.trace(TRACE_MASKD, "Timer thread found first entry with timeout of " + timeoutTimeLong);
						if (0 < timeoutTimeLong)
						{
							if (3 <= Trace.LEVEL)
								Trace.trace(TRACE_MASKD, "Timer thread starting to sleep for " + 
											timeoutTimeLong + 
											" milliseconds or until notified.");
							try
							{
								// Returns on timeout or on a notify from wakeup. Either way
								// processList handles only keys already due, so an early wakeup
								// with nothing due just loops and recomputes the wait.
								eventList.wait(timeoutTimeLong);
								if (3 <= Trace.LEVEL)
									Trace.trace(TRACE_MASKD, "Timer thread woke up.");									
							}
							catch(InterruptedException ie)
							{
							}
						}
					}

					if (!eventList.isEmpty())
					{
						processList();
					}
					else // eventList is empty
					{
						setState(SurveillanceTimerThreadState.NOT_RUNNING);
						// Leaves the loop and ends run, so an empty list is never polled.
						break;
					}

				}
			}
			catch(Throwable t)
			{
				if (2 <= Trace.LEVEL){
					Trace.trace(TRACE_MASKF, "Throwable caught in timer thread: " + t);
				}

				// Any failure, including runtime errors from processing, is logged and the loop
				// resumes after a 60-second pause instead of ending the thread; the state is left
				// unchanged.
				AusMicrocodeLog log = new AusMicrocodeLog(
						Surveillance.SURVEILLANCE_TIMER_THREAD_LOG_INFO,
						(short) 8, t);
				log.writeEntry(null);

				// Sleep for a short period of time and then try again.
				try
				{
					Thread.sleep(60000);
				}
				catch(InterruptedException ie)
				{
				}
			}
		}
	}

	void setState(SurveillanceTimerThreadState state)
	{
		if (3 <= Trace.LEVEL){
			Trace.trace(TRACE_MASKD, "State of timer thread being set to " + state);
		}
		this.state = state;
	}

	SurveillanceTimerThreadState getState()
	{
		return state;
	}

	/**
	 * Wakes the timer thread from its timed wait so it recomputes the wait from the current
	 * earliest key. The eventList monitor must be held because notify requires it.
	 */
	void wakeup()
	{
		if (1 <= Trace.LEVEL){
			Trace.trace(TRACE_MASKT, "-> wakeup()");
		}
		synchronized (eventList)
		{
			eventList.notify();
		}
		if (1 <= Trace.LEVEL){
			Trace.trace(TRACE_MASKT, "<- wakeup()");
		}
	}

	/**
	 * Called from run with the eventList monitor already held.
	 */
	private void processList()
	{
		Iterator iterator = null;
		Set mapKeys = null;
		Vector notYetConnecteds = null;
		Vector eventVector = null;
		Date keyDate = null;
		Date current = null;

		if (1 <= Trace.LEVEL){
			Trace.trace(TRACE_MASKT, "-> processList()");
		}

		// One snapshot of now is used for every comparison, so a key exactly equal to it counts as
		// due.
		current = new Date();
		mapKeys = eventList.keySet();
		notYetConnecteds = new Vector();

		iterator = mapKeys.iterator();
		while(iterator.hasNext())
		{
			keyDate = (Date)iterator.next();
			if (3 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKD, "comparing key of " + Surveillance.TS_FORMATTER.format(keyDate) +
							" to current time of " + Surveillance.TS_FORMATTER.format(current));
			// Keys at or before now are due; later keys stay in the map for a future pass.
			if (0 >= keyDate.compareTo(current))
			{
				eventVector = (Vector)eventList.get(keyDate);
				for(Enumeration enumeration = eventVector.elements(); enumeration.hasMoreElements();)
				{
					SurveillanceEvent curEvent = (SurveillanceEvent)enumeration.nextElement();
					process(curEvent, keyDate);
					// CONNECT events without an adapter are collected so their pending
					// NOT_YET_CONNECTED entries can be dropped after the loop, keeping the map
					// unchanged by other paths while its key-set iterator is open.
					if ( (curEvent.getType().equals(SurveillanceEventType.CONNECT)) &&
						 (null == curEvent.getAdapter()) )
						notYetConnecteds.add(curEvent);
				}

				// Drops the whole due key, with its vector, through the iterator itself.
				iterator.remove();
				if (3 <= Trace.LEVEL)
					eventList.doDebug("removed event so the events are now : ");
			}
		}

		for(Enumeration enumeration = notYetConnecteds.elements(); enumeration.hasMoreElements();)
		{
			SurveillanceEvent notYetConnected = (SurveillanceEvent)enumeration.nextElement();
			// A null adapter targets the partition-level NOT_YET_CONNECTED entry for that CEC and
			// partition.
			eventList.delete(notYetConnected.getCECMTM(),
							 notYetConnected.getCECMS(),
							 notYetConnected.getPartitionId(),
							 SurveillanceEventType.NOT_YET_CONNECTED,
							 null);
		}

		if (1 <= Trace.LEVEL){
			Trace.trace(TRACE_MASKT, "<- processList()");
		}

	}

	/**
	 * Applies one due event to partitionStates, keyed by CEC type-model, serial, partition and
	 * adapter; event types other than the three handled here have no effect.
	 */
	private void process(SurveillanceEvent event, Date timeoutDate)
	{
		SurveillancePartitionConnectionState stableConnectionState = null;

		if (1 <= Trace.LEVEL){
			Trace.trace(TRACE_MASKT, "-> process(" + event + 
						", " + timeoutDate + ")");
		}

		if (event.getType().equals(SurveillanceEventType.CONNECT))
		{
			partitionStates.setStableConnectionState(event.getCECMTM(),
													 event.getCECMS(),
													 event.getPartitionId(),
													 SurveillancePartitionConnectionState.CONNECTED,
													 event.getAdapter());
		}
		else if (event.getType().equals(SurveillanceEventType.DISCONNECT))
		{
			stableConnectionState = partitionStates.getStableConnectionState(event.getCECMTM(),
																			 event.getCECMS(),
																			 event.getPartitionId(),
																			 event.getAdapter());
			// A serviceable event is raised only on a move from CONNECTED, for a partition covered
			// by surveillance configuration, that is running and did not stop running; a null
			// stable state counts as not connected.
			if ( (null != stableConnectionState) &&
				 (stableConnectionState.equals(SurveillancePartitionConnectionState.CONNECTED)) )
			{
				if ( (surveillance.doSurveillancePerConfig(event.getPartitionId(),
														   event.getCECMTM(),
														   event.getCECMS())) &&
					 (event.getPartitionIsRunning()) &&
					 (!event.getBecameNotRunning()) )
				{
					processSE(event);
				}
			}

			// Recorded as NOT_CONNECTED whether or not a serviceable event was raised, so a second
			// DISCONNECT for the same adapter finds no CONNECTED state and raises nothing.
			partitionStates.setStableConnectionState(event.getCECMTM(),
													 event.getCECMS(),
													 event.getPartitionId(),
													 SurveillancePartitionConnectionState.NOT_CONNECTED,
													 event.getAdapter());
		}
		else if (event.getType().equals(SurveillanceEventType.NOT_YET_CONNECTED))
		{
			if ( (surveillance.doSurveillancePerConfig(event.getPartitionId(),
													   event.getCECMTM(),
													   event.getCECMS())) &&
				 (event.getPartitionIsRunning()) )
			{
				processSE(event);
				// processSE logs an SFPException itself, so this flag is set even when creating
				// the serviceable event failed.
				partitionStates.setHasProcessedNYC(event.getCECMTM(),
												   event.getCECMS(),
												   event.getPartitionId(),
												   true,
												   event.getAdapter());
			}
		}

		if (1 <= Trace.LEVEL){
			Trace.trace(TRACE_MASKT, "<- process()");
		}

	}

	/**
	 * Only SFPException is caught and logged here; other exceptions propagate to the catch in run.
	 */
	private void processSE(SurveillanceEvent event)
	{
		if (1 <= Trace.LEVEL){
			Trace.trace(TRACE_MASKT, "-> processSE(" + event + ")");
		}

		try
		{
			createSE(event);
		}
		catch(SFPException e)
		{
			AusMicrocodeLog log = new AusMicrocodeLog(
					Surveillance.SURVEILLANCE_TIMER_THREAD_LOG_INFO,
					(short) 0, e);
			log.writeEntry(null);
		}

		if (1 <= Trace.LEVEL){
			Trace.trace(TRACE_MASKT, "<- processSE(" + event + ")");
		}

	}
	
	/**
	 * Builds a notification with the console system as end point A, the partition as end point B,
	 * the event's error code as SRC, and message 0109 from the SFP bundle. Throws SFPException
	 * when the domain manager or the console analysis domain is unavailable.
	 */
	private void createSE(SurveillanceEvent event) throws SFPException
	{
		DomainManager domainManager = null;
		ConsoleAnalysisDomain domain = null;
		ConsoleSystem hmcConsole = null;
		RemotePartitionSystem remotePartition = null;
		SurveillanceNotificationDataEvent notifyDataEvent = null;
		LocalizableText text = null;
		Object[] messageArgs = null;

		domainManager = DomainManager.getDomainManager();

		if (null != domainManager)
		{
			domain = (ConsoleAnalysisDomain)domainManager.get(ConsoleAnalysisDomain.CAD_DOMAINID);

			if (null != domain)
			{
				hmcConsole = domain.getConsoleSystem();
				remotePartition = new RemotePartitionSystem(getMachineType(event.getCECMTM()),
															getMachineModel(event.getCECMTM()),
															event.getCECMS(),
															event.getPartitionName(),
															event.getPartitionId(),
															event.getHostName());
				notifyDataEvent = new SurveillanceNotificationDataEvent(this);
				// Reason code 4 carries no adapter, while reason 8 also records the adapter taken
				// from the event.
				if (null == event.getAdapter())
				{
					// connection was never established
					notifyDataEvent.setFailureReason(4);
				}
				else
				{
					// established connection failed on an adapter
					notifyDataEvent.setFailureReason(8);
					notifyDataEvent.setHmcFailingAdapter(event.getAdapter());
				}
				notifyDataEvent.setEndPointA(hmcConsole);
				notifyDataEvent.setEndPointB(remotePartition);
				notifyDataEvent.setSRC(event.getErrorCode());

				// Without a partition name, the message is built with null arguments rather than
				// an empty array.
				messageArgs = null;
				if (null != event.getPartitionName())
				{
					messageArgs = new Object[1];
					messageArgs[0] = event.getPartitionName();
				}
				text = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0109", messageArgs);

				notifyDataEvent.setSvcEventText(text);
				notifyDataEvent.log();
			}
			else
			{
				throw new SFPException("Cannot get HMC console domain.");
			}
		}
		else
		{
			throw new SFPException("Cannot get Problem Analysis Domain Manager.");
		}

	}
	
	/**
	 * Returns the text before the first dash: "1234-123" gives "1234". A null value, no dash, or a
	 * leading dash gives "".
	 */
	private static String getMachineType(String CECMTM)
	{
		int dash = 0;
		String type = "";

		if (null != CECMTM)
		{
			dash = CECMTM.indexOf('-');
			if (0 < dash)
			{
				type = CECMTM.substring(0, dash);
			}
		}

		return type;
	}

	/**
	 * Returns the text after the first dash: "1234-123" gives "123", and "-123" gives "123"
	 * because, unlike getMachineType, a dash at index 0 is accepted. A null value, no dash, or a
	 * trailing dash gives "".
	 */
	private static String getMachineModel(String CECMTM)
	{
		int dash = 0;
		String model = "";

		if (null != CECMTM)
		{
			dash = CECMTM.indexOf('-');
			if ( (0 <= dash) &&
				 (dash < CECMTM.length() -1) )
			{
				model = CECMTM.substring(dash+1);
			}
		}

		return model;
	}
}
