/*
 * Stand-in for the service framework's display information of a FRU: its description (plain and
 * localizable), its location-code suffix, and whether it is a power boundary (a power domain of
 * its own).
 */
package com.ibm.hwmca.fw.service.managedsystem.fru.config;

import com.ibm.hwmca.fw.util.LocalizableText;

public interface FruGuiInfo
{
    String getDesc();

    LocalizableText getLocalizableDesc();

    String getLocationSuffix();

    boolean isPowerBoundary();
}
