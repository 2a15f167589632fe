/*
 * Stand-in for the service framework's look-up of the service-interface factories (problem
 * factory, first-error data collection factory ...) that the framework configures for a kind of
 * system. No factories are configured with this stand-in, so none is found (null), which the
 * callers handle as "no factory for this system".
 */
package com.ibm.hwmca.fw.service.system.util;

import com.ibm.hwmca.fw.pa.system.PASystem;

public class ServiceInterfaces
{
    /** The factory of the given name for the system, or null when none is configured. */
    public static Object getFactory(PASystem system, String factoryName)
    {
        return null;
    }
}
