/*
 * Stand-in for the service framework's class data of a configuration entry: the class that
 * implements the entry (a FRU or enclosure type) and the named configuration values given to it.
 */
package com.ibm.hwmca.fw.service.config;

import java.util.Map;

public interface ClassData
{
    String getClassName();

    Map getConfigData();
}
