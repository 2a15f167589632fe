/*
 * Stand-in for the console framework's problem-analysis domain manager: the domains that are
 * initialized, by id, and the ones of one class.
 */
package com.ibm.hwmca.fw.domain;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class DomainManager
{
    private static final DomainManager instance = new DomainManager();

    private final Map<DomainIdentifier, Domain> domains = new LinkedHashMap<DomainIdentifier, Domain>();

    public static DomainManager getDomainManager()
    {
        return instance;
    }

    synchronized void add(Domain domain)
    {
        domains.put(domain.getDomainId(), domain);
    }

    synchronized void remove(Domain domain)
    {
        for (Iterator<Domain> i = domains.values().iterator(); i.hasNext();)
            if (i.next() == domain)
                i.remove();
    }

    public synchronized Domain get(DomainIdentifier id)
    {
        return domains.get(id);
    }

    public synchronized Set getDomains()
    {
        return new LinkedHashSet<Domain>(domains.values());
    }

    /** The domains whose class has the given name; the name must be a class's. */
    public synchronized Set getDomains(String className) throws ClassNotFoundException
    {
        Class.forName(className);
        Set<Domain> result = new LinkedHashSet<Domain>();
        for (Domain d : domains.values())
            if (d.getClass().getName().equals(className))
                result.add(d);
        return result;
    }
}
