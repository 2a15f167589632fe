/*
 * Stand-in for the console framework's logon event: the session it happened to and that
 * session's user.
 */
package com.ibm.hwmca.fw.logon;

import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.system.ClientUserContext;

public class LogonEvent extends java.util.EventObject
{
    private final HMCSession session;

    public LogonEvent(Object source, HMCSession session)
    {
        super(source);
        this.session = session;
    }

    public HMCSession getSession()
    {
        return session;
    }

    public ClientUserContext getUserContext()
    {
        return session == null ? null : session.getUserContext();
    }
}
