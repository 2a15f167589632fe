/*
 * Stand-in for the framework's log listener (see LogListener): the generators it hands logged data
 * events to, and the events logged while there was none.
 */
package com.ibm.hwmca.xfw.pa.util;

import com.ibm.hwmca.xfw.pa.event.DistributedDataEvent;
import com.ibm.hwmca.xfw.pa.event.DistributedLogEventGenerator;

import java.util.ArrayList;
import java.util.List;

class PendingLogListener implements LogListener
{
    static final PendingLogListener INSTANCE = new PendingLogListener();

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
}
