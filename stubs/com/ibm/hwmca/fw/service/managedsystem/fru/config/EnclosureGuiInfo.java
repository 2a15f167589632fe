/*
 * Stand-in for the service framework's display information of an enclosure that may be
 * installed: its description, machine type and model.
 */
package com.ibm.hwmca.fw.service.managedsystem.fru.config;

public interface EnclosureGuiInfo
{
    String getDesc();

    String getType();

    String getModel();
}
