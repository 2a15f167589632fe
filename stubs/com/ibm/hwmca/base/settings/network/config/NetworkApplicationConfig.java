/*
 * Stand-in for the console framework's configured network application (for the firewall): an id,
 * a name (a key of the resource bundle set with setResourceBundle, shown as it is when the bundle
 * lacks it) and its ports.
 */
package com.ibm.hwmca.base.settings.network.config;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class NetworkApplicationConfig
{
    private final String applicationID;
    private final String name;
    private final PortConfig[] ports;
    private ResourceBundle bundle;

    public NetworkApplicationConfig(String applicationID, String name, PortConfig[] ports)
    {
        this.applicationID = applicationID;
        this.name = name;
        this.ports = ports;
    }

    public String getApplicationID() { return applicationID; }
    public PortConfig[] getPortsArray() { return ports; }

    public void setResourceBundle(ResourceBundle bundle) { this.bundle = bundle; }

    public String getName()
    {
        if (bundle != null && name != null)
        {
            try
            {
                return bundle.getString(name);
            }
            catch (MissingResourceException e)
            {
            }
        }
        return name;
    }
}
