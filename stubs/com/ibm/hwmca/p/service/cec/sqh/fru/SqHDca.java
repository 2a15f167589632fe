/*
 * Stand-in for the FRU SqHDca (a distributed converter assembly) of the platform repair and
 * service procedures: a serviceable element holding the properties set on it.
 */
package com.ibm.hwmca.p.service.cec.sqh.fru;

import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;

import java.util.HashMap;
import java.util.Map;

public class SqHDca implements ServiceableElement
{
    private Map properties = new HashMap();

    public Object getProperty(String name)
    {
        return properties.get(name);
    }

    public Map getProperties()
    {
        return properties;
    }

    public void setProperties(Map properties)
    {
        this.properties = properties;
    }
}
