/*
 * Stand-in for the remote support framework's data of a server reached on the way out (e.g. the
 * SSL proxy): address, port, and the user id and password it is authenticated with if it asks.
 */
package com.ibm.hwmca.fw.rcs.conndata;

public class ServerInfo implements java.io.Serializable
{
    private final String ipAddress;
    private final int port;
    private boolean authenticate;
    private String userId;
    private String password;

    public ServerInfo(String ipAddress, int port)
    {
        this.ipAddress = ipAddress;
        this.port = port;
    }

    public String getIpAddress() { return ipAddress; }
    public int getPort() { return port; }

    public boolean isAuthenticate() { return authenticate; }
    public void setAuthenticate(boolean authenticate) { this.authenticate = authenticate; }

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }

    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
}
