/*
 * Stand-in for the console framework's listener of user sessions logging on and off, and losing
 * and regaining their connection.
 */
package com.ibm.hwmca.fw.logon;

public interface LogonListener
{
    void loggedOn(LogonEvent logonEvent);

    void loggedOff(LogonEvent logonEvent);

    void disconnected(LogonEvent logonEvent);

    void reconnected(LogonEvent logonEvent);
}
