/*
 * Stand-in for the service framework's serviceable element: a part of a managed system that can
 * be serviced (a FRU, an enclosure), described by named properties (LOCATION, ENCLOSURE_TYPE,
 * ...).
 */
package com.ibm.hwmca.fw.service.managedsystem;

import java.util.Map;

public interface ServiceableElement
{
    Object getProperty(String name);

    /** The element's properties, by name; changes to the map change the element. */
    Map getProperties();

    /** Sets a named property of the element. */
    default void putProperty(String name, Object value)
    {
        getProperties().put(name, value);
    }
}
