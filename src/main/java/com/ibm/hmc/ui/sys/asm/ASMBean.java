/*
 * Accessors for the HMC host name and IP address that a resolver fills in.
 */
package com.ibm.hmc.ui.sys.asm;

public interface ASMBean
{    
    public void setHmcIPAddr(String ipaddr);
    public String getHmcIPAddr();

    public void setHmcHostname(String hostname);
    public String getHmcHostname();
    
}
