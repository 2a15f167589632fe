package com.ibm.hmc.ui.sys.asm;

import com.ibm.hwmca.base.settings.network.NetworkSettings;

import java.net.InetAddress;

/**
 * Resolves the HMC host name and IP address and stores them in an ASMBean.
 */


public final class ASMUtils
{
    
    /**
     * Fills in the HMC host name and IP address of the bean.
     *
     * @return null on success, otherwise the error id
     */
    public static synchronized String getHmcIpAddress(ASMBean bean)
    {
        
        String errorid = null;
        
        // Both bean fields are set only when both lookups succeed; a failure leaves the bean
        // unchanged.
        try {
            String hmcHostname = InetAddress.getLocalHost().getHostName();
            String ipaddr = (InetAddress.getByName(hmcHostname)).getHostAddress();
            
            bean.setHmcHostname(hmcHostname);
            bean.setHmcIPAddr(ipaddr);            

        }  
        catch (Exception e )  {
            // fall back to the configured network settings
            
            try
            {
                String snahost = NetworkSettings.getNetworkSettings().getNetworkInfo().getComputerName();
                String snadomain = NetworkSettings.getNetworkSettings().getNetworkInfo().getDomainName();
                // A null domain gives the bare computer name; an empty domain would still append a
                // trailing dot.
                String hmcHostname = snahost + ( ((null != snadomain)) ? "."+snadomain : "" );
                
                // Any failure here, including a null computer name, is reported as error id 0287
                // and nothing is stored.
                String ipaddr = (InetAddress.getByName(hmcHostname)).getHostAddress();
                bean.setHmcHostname(hmcHostname);
                bean.setHmcIPAddr(ipaddr);
        
            } catch ( Exception f)
            {
                // This is the only non-null return; callers treat null as success.
                errorid = "0287";
            }

        }
        
        return errorid;
    }
    
    
}
