/*
 * Stand-in for the console framework's problem-analysis manager: it holds the reference codes
 * for which extended error data is always collected (none are configured here), and at the
 * console's start (start()) it takes the problem analysis's configuration the console ships,
 * /opt/ccfw/data/problemanalysis.properties: "Domains", the analysis domain classes it initializes;
 * "Routine.CLASS", the data event classes the analysis routine CLASS analyses (one routine of each
 * class, registered for those events); "LogEvent.COMPONENT.TYPE", the data event class of a log
 * entry of that component and type, which the log listener reads back from the console log. The
 * event managers hand an event to the routines registered for its class.
 */
package com.ibm.hwmca.fw.pa;

import com.ibm.hwmca.fw.domain.Domain;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventListener;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ProblemAnalysisManager
{
    public static final String CONFIGURATION = "/opt/ccfw/data/problemanalysis.properties";

    private static final ProblemAnalysisManager instance = new ProblemAnalysisManager();

    private final List specialRefcodes = new ArrayList();
    private final Map<Class, List<ProblemAnalysisEventListener>> routines = new LinkedHashMap<>();
    private final Properties config = new Properties();
    private boolean started;

    public static ProblemAnalysisManager getProblemAnalysisManager()
    {
        return instance;
    }

    public List getSpecialRefcodes()
    {
        return specialRefcodes;
    }

    /** Takes the configuration, initializes its domains and registers its routines (once). */
    public synchronized void start() throws IOException, ReflectiveOperationException
    {
        if (started)
            return;
        started = true;
        try (InputStream in = new FileInputStream(CONFIGURATION))
        {
            config.load(in);
        }
        for (String d : config.getProperty("Domains", "").split(","))
        {
            if (d.trim().length() == 0)
                continue;
            Domain domain = (Domain) Class.forName(d.trim()).getConstructor().newInstance();
            domain.initialize();
            System.out.println("Problem analysis: domain " + d.trim() + " initialized");
        }
        for (String key : config.stringPropertyNames())
        {
            if (!key.startsWith("Routine."))
                continue;
            String name = key.substring("Routine.".length());
            ProblemAnalysisEventListener routine =
                (ProblemAnalysisEventListener) Class.forName(name).getConstructor().newInstance();
            for (String e : config.getProperty(key).split(","))
            {
                routines.computeIfAbsent(Class.forName(e.trim()), c -> new ArrayList<>()).add(routine);
                System.out.println("Problem analysis: routine " + name + " registered for " + e.trim());
            }
        }
    }

    /** The routines registered for the event's class or one of its superclasses. */
    public synchronized List<ProblemAnalysisEventListener> getRoutines(ProblemAnalysisEvent event)
    {
        List<ProblemAnalysisEventListener> found = new ArrayList<>();
        for (Map.Entry<Class, List<ProblemAnalysisEventListener>> e : routines.entrySet())
            if (e.getKey().isInstance(event))
                found.addAll(e.getValue());
        return found;
    }

    /** The data event class configured for log entries of the component and type, or null. */
    public synchronized String getLogEventClass(byte component, byte type)
    {
        return config.getProperty("LogEvent." + (component & 0xff) + "." + (type & 0xff));
    }
}
