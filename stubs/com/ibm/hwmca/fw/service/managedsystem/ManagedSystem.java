/*
 * Stand-in for the service framework's managed system as the service code sees it: the factories
 * the system's configuration names (ServiceInterfaceObjectFactory, ProblemMonitorFactory,
 * ExternalDataAccessFactory, ...), by name, and its FRUs, chosen by a FRU filter.
 */
package com.ibm.hwmca.fw.service.managedsystem;

import java.util.List;

public interface ManagedSystem
{
    Object getFactory(String name) throws FactoryResolutionException;

    /** The system's FRUs that the filter (a DefaultFruFilter) selects. */
    List filter(Object fruFilter);
}
