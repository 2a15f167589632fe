/*
 * Stand-in for the service framework's FRU (field replaceable unit): a serviceable element
 * described by its properties (LOCATION, PART_NUM, ...); setProperties takes over another FRU's.
 */
package com.ibm.hwmca.fw.service.managedsystem.fru;

import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;

import java.util.Map;

public interface Fru extends ServiceableElement
{
    void setProperties(Map properties);
}
