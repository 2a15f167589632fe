/*
 * Stand-in for the service framework's problem monitor: watches a managed system for problems
 * opened while a service action runs (started before an element is deactivated, stopped after it
 * is activated again); clear() forgets what it has seen so far.
 */
package com.ibm.hwmca.fw.service.serviceaction;

public interface ProblemMonitor
{
    void start();

    void stop();

    void clear();

    boolean isStarted();
}
