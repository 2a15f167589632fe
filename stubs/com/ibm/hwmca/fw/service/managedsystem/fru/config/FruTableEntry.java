/*
 * Stand-in for an entry of the service framework's FRU table: a FRU of an enclosure, known by
 * the suffix its location code has after the enclosure's, with its description, properties and
 * the class data of its implementation.
 */
package com.ibm.hwmca.fw.service.managedsystem.fru.config;

import com.ibm.hwmca.fw.service.config.ClassData;

import java.util.Map;

public interface FruTableEntry
{
    String getDesc();

    String getLocationSuffix();

    Map getProperties();

    ClassData getClassData();
}
