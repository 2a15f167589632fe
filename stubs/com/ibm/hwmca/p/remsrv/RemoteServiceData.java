/*
 * Stand-in for the framework's remote service settings: the enablement of remote service per
 * managed system (its name to a Boolean).
 */
package com.ibm.hwmca.p.remsrv;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RemoteServiceData implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Map enablement = new HashMap();

    public Map getEnablement()
    {
        return enablement;
    }

    public void setEnablement(Map enablement)
    {
        this.enablement = enablement;
    }
}
