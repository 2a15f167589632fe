/*
 * Stand-in for the console framework's description of the system it runs on: where the code runs
 * (LOCATION_*: on the console, or in a client or plug-in reaching it), the console's host, whether
 * its processes talk over plain sockets, whether panels are HTML, and how user passwords are
 * hashed (SHA-256 of the UTF-8 text).
 */
package com.ibm.hwmca.fw.system;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CommonSystem
{
    /** The code runs on the console itself. */
    public static final int LOCATION_CONSOLE = 1;
    /** The code runs in a client or plug-in that reaches the console. */
    public static final int LOCATION_CLIENT = 2;

    private static CommonSystem instance;

    private int location = LOCATION_CONSOLE;
    private boolean plainSocketsForIPC;

    private CommonSystem()
    {
    }

    public static synchronized CommonSystem getCommonSystem()
    {
        if (instance == null)
            instance = new CommonSystem();
        return instance;
    }

    public synchronized int getLocation() { return location; }
    public synchronized void setLocation(int location) { this.location = location; }

    /** Whether panels are rendered as HTML: the panel toolkit here renders none. */
    public boolean isUsingHTML() { return false; }

    public synchronized void setUsePlainSocketsForIPC(boolean plain) { plainSocketsForIPC = plain; }

    /** The host the console runs on. */
    public InetAddress getManagerHost()
    {
        try
        {
            return InetAddress.getLocalHost();
        }
        catch (UnknownHostException e)
        {
            return InetAddress.getLoopbackAddress();
        }
    }

    public byte[] hashPassword(String password)
    {
        try
        {
            return MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
