/*
 * Stand-in for the framework's log listener (see LogListener): the generators it hands logged data
 * events to, and the events logged while there was none. It listens to the console log: an error
 * entry of a component and type the problem-analysis configuration names a data event class for
 * is read back into that event (made with the entry as its data, parsing the entry's data item 3,
 * the event's own encoded form as the events' log() write it) and handed on as logged.
 */
package com.ibm.hwmca.xfw.pa.util;

import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.pa.ProblemAnalysisManager;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.event.DistributedDataEvent;
import com.ibm.hwmca.xfw.pa.event.DistributedLogEventGenerator;

import java.util.ArrayList;
import java.util.List;

class PendingLogListener implements LogListener
{
    static final PendingLogListener INSTANCE = new PendingLogListener();

    static
    {
        Log.setListener(INSTANCE::entryLogged);
    }

    private final List<DistributedLogEventGenerator> generators = new ArrayList<DistributedLogEventGenerator>();
    private final List<DistributedDataEvent> pending = new ArrayList<DistributedDataEvent>();

    public void postPendingLogs(DistributedLogEventGenerator generator, boolean flag)
    {
        List<DistributedDataEvent> events;
        synchronized (this)
        {
            if (!generators.contains(generator))
                generators.add(generator);
            events = new ArrayList<DistributedDataEvent>(pending);
            pending.clear();
        }
        for (DistributedDataEvent e : events)
            generator.post(e);
    }

    public void logged(DistributedDataEvent event)
    {
        List<DistributedLogEventGenerator> to;
        synchronized (this)
        {
            if (generators.isEmpty())
            {
                pending.add(event);
                return;
            }
            to = new ArrayList<DistributedLogEventGenerator>(generators);
        }
        for (DistributedLogEventGenerator g : to)
            g.post(event);
    }

    /** Reads the data event of an error entry of the console log, if it is one. */
    void entryLogged(Log entry)
    {
        String eventClass = ProblemAnalysisManager.getProblemAnalysisManager().getLogEventClass(entry.getComponentId(), entry.getLogType());
        if (eventClass == null)
            return;
        try
        {
            DistributedDataEvent event = (DistributedDataEvent) Class.forName(eventClass).getConstructor(Object.class).newInstance(entry);
            String data = entry.getData((byte) 3);
            event.parseLogData(data == null ? null : data.getBytes());
            logged(event);
        }
        catch (Exception e)
        {
            Trace.trace("LogListener", "no data event read from log entry " + entry.getLogEntryId(), e);
        }
    }
}
