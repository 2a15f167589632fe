/*
 * Holds the LocationCodeList produced for a location code list request and reports it with the
 * interface's command name. The list is stored as given, so its shape depends on which request
 * type built it.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.GetLocationCodeListResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.LocationCodeList;

import java.util.HashMap;
import java.util.Map;

public class PIGetLocationCodeListResponseData
        implements
            GetLocationCodeListResponseData {

    private LocationCodeList locationCodeList = null;

    public PIGetLocationCodeListResponseData(LocationCodeList locationCodeList) {
        super();
        this.locationCodeList = locationCodeList;
    }

    /**
     * Returns the stored reference itself, not a copy.
     */
    public LocationCodeList getLocationCodeList() {

        return this.locationCodeList;
    }

    public FspCommandName getCommandName() {
        return GetLocationCodeListResponseData.COMMAND_NAME;
    }

    /**
     * {@inheritDoc}
     */
    public Map traceObjectAttributes() {
        Map traceAttributesMap = new HashMap();

        // A HashMap with one entry, so ordering does not matter here; a null list is still
        // recorded under its key.
        traceAttributesMap.put("locationCodeList", this.locationCodeList);

        return traceAttributesMap;
    }

}
