/*
 * Holds the PIHCADevice returned for an HCA device query, which is null when parse received no
 * device. It exposes the device with the fixed command name and a one-entry trace map.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PIHCADevice;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.GetHCADeviceResponseData;

import java.util.HashMap;
import java.util.Map;

public class PIGetHCADeviceResponseData implements GetHCADeviceResponseData {
    private PIHCADevice hcaDevice = null;

    public PIGetHCADeviceResponseData(PIHCADevice hcaDevice) {
        this.hcaDevice = hcaDevice;
    }

    public FspCommandName getCommandName() {
        return GetHCADeviceResponseData.COMMAND_NAME;
    }


    public PIHCADevice getDevice() {
        return hcaDevice;
    }


    public Map traceObjectAttributes() {
        Map traceAttributesMap = new HashMap();

        // The entry is added even when the device is null.
        traceAttributesMap.put("hcaDevice", this.hcaDevice);

        return traceAttributesMap;
    }


}
