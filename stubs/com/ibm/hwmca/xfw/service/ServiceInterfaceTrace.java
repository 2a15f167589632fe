/*
 * Stand-in for the console framework's service-interface traces: one kind per service interface
 * (service processor, its connection monitor, hypervisor, system location information, the two
 * bulk power controllers). createInstance gives a PETrace of that kind for one managed system,
 * writing to "<kind>.<system>.trc" in the service data directory (CONSOLE_PATH's data/service/,
 * else the temporary directory); stopAllTracing closes every trace made so.
 */
package com.ibm.hwmca.xfw.service;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ServiceInterfaceTrace
{
    public static final ServiceInterfaceTrace FSP = new ServiceInterfaceTrace("FSP");
    public static final ServiceInterfaceTrace FSP_CONNECTION_MONITOR = new ServiceInterfaceTrace("FspConnectionMonitor");
    public static final ServiceInterfaceTrace PHYP = new ServiceInterfaceTrace("PHYP");
    public static final ServiceInterfaceTrace SYS_LOC_INFO_MGR = new ServiceInterfaceTrace("SystemLocationInfoManager");
    public static final ServiceInterfaceTrace BPCA = new ServiceInterfaceTrace("BPCA");
    public static final ServiceInterfaceTrace BPCB = new ServiceInterfaceTrace("BPCB");

    private static final int MAX_FILE_SIZE = 1000000;
    private static final int MAX_FILES = 3;
    private static final List<PETrace> started = new ArrayList<PETrace>();

    private final String name;

    private ServiceInterfaceTrace(String name)
    {
        this.name = name;
    }

    /** A trace of the given kind for the system the key names. */
    public PETrace createInstance(ServiceInterfaceTrace kind, Object instanceKey)
    {
        String console = System.getenv("CONSOLE_PATH");
        String dir = console != null ? console + "data" + File.separator + "service" : System.getProperty("java.io.tmpdir");
        String key = String.valueOf(instanceKey).replaceAll("[^A-Za-z0-9_.-]", "_");
        PETrace trace = new PETrace(kind, dir + File.separator + kind.name + "." + key + ".trc", MAX_FILE_SIZE, MAX_FILES, true);
        synchronized (started)
        {
            started.add(trace);
        }
        return trace;
    }

    public static void stopAllTracing(Object owner)
    {
        synchronized (started)
        {
            for (PETrace t : started)
                t.stop(owner);
            started.clear();
        }
    }

    public String toString()
    {
        return name;
    }
}
