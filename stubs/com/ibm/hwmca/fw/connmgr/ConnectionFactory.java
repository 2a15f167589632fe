/*
 * Stand-in for the console framework's connection factory of a client user context: it signs a
 * user on to the console for the context. setUserAndPassword checks the password through the
 * named user's authentication data, as the framework's sign-on does, and refuses (HException) an
 * unknown user, a user without authentication data, or a password that is not valid; a refused
 * sign-on forgets any earlier one. updateUserContext then makes the context run for the signed-on
 * user, and refuses when no user has been signed on.
 */
package com.ibm.hwmca.fw.connmgr;

import java.net.InetAddress;

import com.ibm.hwmca.base.authtypes.AuthenticationData;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.task.UserContext;

public class ConnectionFactory implements java.io.Serializable
{
    private final InetAddress consoleAddress;
    private final int port;
    private String signedOnUser;
    private UserContext updatedContext;

    public ConnectionFactory(InetAddress consoleAddress, int port)
    {
        this.consoleAddress = consoleAddress;
        this.port = port;
    }

    public synchronized void setUserAndPassword(String userName, byte[] password) throws HException
    {
        signedOnUser = null;
        updatedContext = null;
        User user = userName == null ? null : User.getUser(userName);
        if (user == null)
            throw new HException("No user " + userName + " on the console at " + consoleAddress + ":" + port);
        AuthenticationData authentication = user.getAuthenticationData();
        if (authentication == null || password == null || !authentication.isPasswordValid(user, new String(password)))
            throw new HException("The password of user " + userName + " is not valid");
        signedOnUser = userName;
    }

    public synchronized void updateUserContext(UserContext context) throws HException
    {
        if (signedOnUser == null)
            throw new HException("No user is signed on");
        updatedContext = context;
    }

    /** The user the context runs for, if updateUserContext was done for it after a sign-on; else null. */
    public synchronized String getSignedOnUser(UserContext context)
    {
        return context != null && context == updatedContext ? signedOnUser : null;
    }
}
