/*
 * Stand-in for the remote connection framework's outbound connectivity configuration: whether
 * this console is a call-home server, which ways of calling home are allowed (modem dial,
 * internet over SSL, internet VPN, pass-through), the dial phone numbers, the SSL proxy and the
 * pass-through systems.
 */
package com.ibm.hwmca.fw.rcs.outconn;

import com.ibm.hwmca.fw.rcs.conndata.ServerInfo;

import java.util.ArrayList;
import java.util.List;

public class OutboundConfigData implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private boolean callHomeServer;
    private boolean allowDial;
    private boolean allowInternetSSL;
    private boolean allowInternetVPN;
    private boolean allowPassthru;
    private List phoneInfo = new ArrayList();
    private boolean useSSLProxy;
    private ServerInfo sslProxy = new ServerInfo("", 0);
    private List passthruInfo = new ArrayList();

    public boolean isCallHomeServer() { return callHomeServer; }
    public void setCallHomeServer(boolean b) { callHomeServer = b; }

    public boolean isAllowDial() { return allowDial; }
    public void setAllowDial(boolean b) { allowDial = b; }

    public boolean isAllowInternetSSL() { return allowInternetSSL; }
    public void setAllowInternetSSL(boolean b) { allowInternetSSL = b; }

    public boolean isAllowInternetVPN() { return allowInternetVPN; }
    public void setAllowInternetVPN(boolean b) { allowInternetVPN = b; }

    public boolean isAllowPassthru() { return allowPassthru; }
    public void setAllowPassthru(boolean b) { allowPassthru = b; }

    /** The dial phone numbers (PhoneInfo). */
    public List getPhoneInfo() { return phoneInfo; }
    public void setPhoneInfo(List phoneInfo) { this.phoneInfo = phoneInfo; }

    public boolean isUseSSLProxy() { return useSSLProxy; }
    public void setUseSSLProxy(boolean b) { useSSLProxy = b; }

    public ServerInfo getSSLProxy() { return sslProxy; }
    public void setSSLProxy(ServerInfo sslProxy) { this.sslProxy = sslProxy; }

    /** The pass-through systems (PassthruInfo). */
    public List getPassthruInfo() { return passthruInfo; }
    public void setPassthruInfo(List passthruInfo) { this.passthruInfo = passthruInfo; }

    public String toString()
    {
        return "OutboundConfigData[callHomeServer=" + callHomeServer + ", dial=" + allowDial + ", internetSSL="
            + allowInternetSSL + ", internetVPN=" + allowInternetVPN + ", passthru=" + allowPassthru + ", phones="
            + phoneInfo + ", useSSLProxy=" + useSSLProxy + ", passthruSystems=" + passthruInfo + "]";
    }
}
