/*
 * Stand-in for the console's remote support facility, which sends requests to the service
 * provider over the call-home connection. Call-home is enabled when the saved outbound
 * configuration allows a way of calling home, and a call-home server is available when that
 * configuration makes this console a call-home server.
 */
package com.ibm.hwmca.fw.rsf;

import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigData;
import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigManager;
import com.ibm.hwmca.fw.util.LocalizableText;

public class RemoteSupportFacility
{
    public RsfRequest newRequestInstance(Object body, String resultProcessorClassName, LocalizableText description)
    {
        return new RsfRequest(this, body, resultProcessorClassName, description);
    }

    public boolean isCallHomeEnabled()
    {
        OutboundConfigData c = OutboundConfigManager.getOutboundConfigManager().getOutboundConfig();
        return c.isAllowDial() || c.isAllowInternetSSL() || c.isAllowInternetVPN() || c.isAllowPassthru();
    }

    public boolean isCallHomeServerAvailable()
    {
        return OutboundConfigManager.getOutboundConfigManager().getOutboundConfig().isCallHomeServer();
    }
}
