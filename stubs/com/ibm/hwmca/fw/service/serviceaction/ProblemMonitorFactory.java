/*
 * Stand-in for the service framework's factory of problem monitors, which a managed system
 * gives out under the name "ProblemMonitorFactory": makes the monitor of a service action from
 * the action's data.
 */
package com.ibm.hwmca.fw.service.serviceaction;

import java.util.Map;

public interface ProblemMonitorFactory
{
    ProblemMonitor create(Map userData);
}
