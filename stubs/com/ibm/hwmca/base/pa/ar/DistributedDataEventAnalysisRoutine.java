/*
 * Stand-in for class DistributedDataEventAnalysisRoutine of the console's base problem analysis:
 * the analysis routine of the distributed data events of a distributed analysis domain. It keeps
 * the pending incident pools by pool id (the event's domain id and system MTMS joined by '|'):
 * a reported incident waits in its pending pool, and the domain's timeout event is handed back to
 * the routine when the wait is over. An event is turned into an incident holding a new platform
 * problem (PIProblem) made from the event, and the event's pending pool is started if there is
 * none; a pool taken out of pending is the one the domain's analysis routines analyse under its
 * id (AnalysisDomainAnalysisRoutine.getAnalyzingIncidentPool). The analysis-complete event is
 * handed to the problem-analysis event manager.
 */
package com.ibm.hwmca.base.pa.ar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import com.ibm.hwmca.base.pa.event.SystemAnalysisCompleteEvent;
import com.ibm.hwmca.fw.domain.Domain;
import com.ibm.hwmca.fw.domain.DomainManager;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventManager;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventListener;
import com.ibm.hwmca.fw.pa.incident.IncidentPool;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.pa.incident.PIIncident;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.xfw.pa.ar.AnalysisDomainAnalysisRoutine;
import com.ibm.hwmca.xfw.pa.ar.CommonServiceAnalysisRoutine;
import com.ibm.hwmca.xfw.pa.event.CommonDataEvent;
import com.ibm.hwmca.xfw.pa.event.DistributedDataEvent;
import com.ibm.hwmca.xfw.pa.incident.CommonServiceIncident;

public class DistributedDataEventAnalysisRoutine extends CommonServiceAnalysisRoutine
{
    private static final Timer timer = new Timer("pa-incident-wait", true);

    private final ProblemAnalysisEventManager eventManager = new ProblemAnalysisEventManager();

    /** The incident made by the last processEvent. */
    protected CommonServiceIncident anIncident;

    /** The pending incident pools by pool id. */
    protected final Map _pendingPoolMap = new HashMap();

    /** When each pending pool was started, by pool id. */
    private final Map poolStart = new HashMap();

    /**
     * Makes anIncident from the event: an incident (instantiateIncident) holding a new problem
     * with the event's refcode, service event text, system (reporting and failing), domain and
     * the event as its primary data event; starts the event's pending pool if there is none.
     * anIncident is null if the incident cannot be made.
     */
    protected void processEvent(DistributedDataEvent event)
    {
        anIncident = null;
        try
        {
            CommonServiceIncident incident = instantiateIncident(event);
            PIProblem problem = new PIProblem();
            problem.setRefcode(event.getRefcode());
            problem.setServiceableEventText(event.getSvcEventText());
            problem.setReportingRemoteMachineSystem(event.getSystem());
            problem.setFailingSystem(event.getSystem());
            problem.setDomain(getEventDomain(event));
            problem.setPrimaryDataEvent(event);
            incident.setProblem(problem);
            event.setIncident(incident);
            anIncident = incident;
        }
        catch (HException e)
        {
            Trace.trace("DistributedDataEventAnalysisRoutine", "no incident for " + event, e);
            return;
        }
        String poolId = event.getIncidentPoolId();
        synchronized (_pendingPoolMap)
        {
            if (!_pendingPoolMap.containsKey(poolId))
            {
                _pendingPoolMap.put(poolId, new IncidentPool(poolId));
                poolStart.put(poolId, Long.valueOf(System.currentTimeMillis()));
            }
        }
    }

    /** The incident an event is turned into. */
    protected CommonServiceIncident instantiateIncident(CommonDataEvent event) throws HException
    {
        return new PIIncident();
    }

    /** The initialized domain the event belongs to, or null. */
    protected Domain getEventDomain(DistributedDataEvent event)
    {
        return event.getDomainId() == null ? null : DomainManager.getDomainManager().get(event.getDomainId());
    }

    /** The pending pool of the pool id, or null if none is pending. */
    protected IncidentPool getPendingIncidentPool(String poolId)
    {
        synchronized (_pendingPoolMap)
        {
            return (IncidentPool) _pendingPoolMap.get(poolId);
        }
    }

    /**
     * Takes the pending pool of the pool id out for analysis (it becomes the analysing pool of
     * that id) and starts a new empty one in its place; returns the pool taken out, or an empty
     * pool of that id if none was pending.
     */
    protected IncidentPool swapPendingIncidentPool(String poolId)
    {
        synchronized (_pendingPoolMap)
        {
            IncidentPool old = (IncidentPool) _pendingPoolMap.put(poolId, new IncidentPool(poolId));
            poolStart.put(poolId, Long.valueOf(System.currentTimeMillis()));
            if (old == null)
                old = new IncidentPool(poolId);
            AnalysisDomainAnalysisRoutine.analyzing(old);
            return old;
        }
    }

    /**
     * The pending pools of the system with the MTMS that were started within the interval (in
     * milliseconds; "0" for any time), or null if there are none.
     */
    protected ArrayList getPools(String mtms, String interval)
    {
        long within = Long.parseLong(interval);
        long now = System.currentTimeMillis();
        ArrayList pools = new ArrayList();
        synchronized (_pendingPoolMap)
        {
            for (Iterator i = _pendingPoolMap.entrySet().iterator(); i.hasNext();)
            {
                Map.Entry e = (Map.Entry) i.next();
                String poolId = (String) e.getKey();
                if (!poolId.endsWith("|" + mtms))
                    continue;
                Long start = (Long) poolStart.get(poolId);
                if (within == 0 || start == null || now - start.longValue() <= within)
                    pools.add(e.getValue());
            }
        }
        return pools.isEmpty() ? null : pools;
    }

    /**
     * Puts the incident in the pending pool of the event's pool id (starting the pool if there is
     * none) and hands the timeout event back to this routine after the wait (in seconds).
     */
    protected void reportIncident(CommonDataEvent event, CommonServiceIncident incident, Object timeoutEvent, int wait)
    {
        String poolId = event.getIncidentPoolId();
        synchronized (_pendingPoolMap)
        {
            IncidentPool pool = (IncidentPool) _pendingPoolMap.get(poolId);
            if (pool == null)
            {
                pool = new IncidentPool(poolId);
                _pendingPoolMap.put(poolId, pool);
                poolStart.put(poolId, Long.valueOf(System.currentTimeMillis()));
            }
            if (incident != null && !pool.contains(incident))
                pool.add(incident);
        }
        if (timeoutEvent instanceof ProblemAnalysisEvent && this instanceof ProblemAnalysisEventListener)
        {
            final ProblemAnalysisEvent due = (ProblemAnalysisEvent) timeoutEvent;
            final ProblemAnalysisEventListener self = (ProblemAnalysisEventListener) this;
            timer.schedule(new TimerTask()
            {
                public void run()
                {
                    self.analyze(due);
                }
            }, Math.max(0, wait) * 1000L);
        }
    }

    /** Posts the analysis-complete event of the system's pool to the problem-analysis event manager. */
    protected void postServiceAREvent(SystemAnalysisCompleteEvent event, PASystem system, String poolId)
    {
        eventManager.handleEvent(event);
    }
}
