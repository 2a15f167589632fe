/*
 * Stand-in for an enclosure entry of the service framework's FRU configuration: the enclosure's
 * FRU table entries by location-code suffix, and the class data of its implementation.
 */
package com.ibm.hwmca.fw.service.managedsystem.fru.config;

import com.ibm.hwmca.fw.service.config.ClassData;

import java.util.Map;

public interface EnclosureConfigEntry
{
    /** The enclosure's FRU table entries (arrays of them), by upper-case location-code suffix. */
    Map getLocations();

    ClassData getClassData();
}
