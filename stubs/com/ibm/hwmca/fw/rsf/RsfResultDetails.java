/*
 * Stand-in for the remote support facility's details of a request's result: named values the
 * service provider returned (for example "Fixpack List").
 */
package com.ibm.hwmca.fw.rsf;

import java.util.HashMap;
import java.util.Map;

public class RsfResultDetails implements java.io.Serializable
{
    private final Map attributes = new HashMap();

    public Object getAttribute(String name)
    {
        return attributes.get(name);
    }
}
