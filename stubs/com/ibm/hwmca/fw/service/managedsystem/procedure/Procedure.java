/*
 * Stand-in for the service framework's procedure FRU: an isolation procedure listed among a
 * problem's FRUs, which is run (with the service action's data) instead of being replaced.
 */
package com.ibm.hwmca.fw.service.managedsystem.procedure;

import java.util.Map;

public interface Procedure
{
    void start(Map userData);
}
