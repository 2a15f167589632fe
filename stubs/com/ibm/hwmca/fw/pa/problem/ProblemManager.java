/*
 * Stand-in for the console framework's problem manager: the problems known to the console, by
 * unique key, in memory. Opening, closing and changing a problem tell the listeners of
 * "ProblemOpenProperty", "ProblemCloseProperty" and "ProblemChangedProperty"; the event carries
 * the problem as both its old and new value.
 */
package com.ibm.hwmca.fw.pa.problem;

import com.ibm.hwmca.fw.pa.persist.PersistenceNotInitializedException;
import com.ibm.hwmca.fw.pa.persist.ProblemPersistenceException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProblemManager
{
    public static final String OPEN_PROPERTY = "ProblemOpenProperty";
    public static final String CLOSE_PROPERTY = "ProblemCloseProperty";
    public static final String CHANGED_PROPERTY = "ProblemChangedProperty";

    private static final ProblemManager instance = new ProblemManager();

    private final Map<String, Problem> problems = new LinkedHashMap<String, Problem>();
    private final Map<String, List<PropertyChangeListener>> listeners = new LinkedHashMap<String, List<PropertyChangeListener>>();

    public static ProblemManager getProblemManager() throws PersistenceNotInitializedException, ProblemPersistenceException
    {
        return instance;
    }

    public synchronized void add(Problem problem)
    {
        problems.put(problem.getUniqueKey(), problem);
    }

    public void open(Problem problem)
    {
        add(problem);
        fire(OPEN_PROPERTY, problem);
    }

    public void close(Problem problem)
    {
        fire(CLOSE_PROPERTY, problem);
    }

    public void changed(Problem problem)
    {
        fire(CHANGED_PROPERTY, problem);
    }

    public synchronized Problem getProblem(String key)
    {
        return problems.get(key);
    }

    public synchronized List getAllProblems()
    {
        return new ArrayList<Problem>(problems.values());
    }

    public synchronized void addPropertyChangeListener(String property, PropertyChangeListener listener)
    {
        List<PropertyChangeListener> l = listeners.get(property);
        if (l == null)
            listeners.put(property, l = new ArrayList<PropertyChangeListener>());
        l.add(listener);
    }

    public synchronized void removePropertyChangeListener(String property, PropertyChangeListener listener)
    {
        List<PropertyChangeListener> l = listeners.get(property);
        if (l != null)
            l.remove(listener);
    }

    private void fire(String property, Problem problem)
    {
        List<PropertyChangeListener> l;
        synchronized (this)
        {
            List<PropertyChangeListener> registered = listeners.get(property);
            if (registered == null)
                return;
            l = new ArrayList<PropertyChangeListener>(registered);
        }
        PropertyChangeEvent event = new PropertyChangeEvent(this, property, problem, problem);
        for (PropertyChangeListener listener : l)
            listener.propertyChange(event);
    }
}
