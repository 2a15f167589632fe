/*
 * Stand-in for the console framework's user context of a client: a user working at a client of
 * the console (the console reached at an address and port). It carries the console's name as
 * the client asked for it, the client's time zone and when the context was made. The current
 * thread's client context is the one attached to it; a thread with none attached has none.
 * Its web UI session is the live session whose user context it is. Its connection factory signs
 * a user on for it; once it has, the context's user name is that user's. A context made for a
 * user (as the framework's log-on makes one) runs for that user, else for the console's own
 * operating-system user.
 */
package com.ibm.hwmca.fw.system;

import com.ibm.hwmca.fw.connmgr.ConnectionFactory;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.task.UserContext;

import java.net.InetAddress;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ClientUserContext extends UserContext
{
    private final String requestServerName;
    private final int port;
    private final TimeZone timeZone = TimeZone.getDefault();
    private final Date creationDate = new Date();
    private final ConnectionFactory connectionFactory;

    public ClientUserContext(InetAddress consoleAddress, int port)
    {
        this(System.getProperty("user.name"), consoleAddress, port);
    }

    public ClientUserContext(String userid, InetAddress consoleAddress, int port)
    {
        super(userid, consoleAddress, TYPE_USER, null, Locale.getDefault());
        this.requestServerName = consoleAddress.getHostName();
        this.port = port;
        this.connectionFactory = new ConnectionFactory(consoleAddress, port);
    }

    /** The client context the current thread runs for. */
    public static ClientUserContext getUserContext() throws NullContextException
    {
        UserContext c = UserContext.getCurrentUserContext();
        if (c instanceof ClientUserContext)
            return (ClientUserContext) c;
        throw new NullContextException("the current thread runs for no client user");
    }

    /** The locale of the current thread's client. */
    public static Locale staticGetLocale() throws NullContextException
    {
        return getUserContext().getLocale();
    }

    public String getUserName()
    {
        String signedOn = connectionFactory.getSignedOnUser(this);
        return signedOn != null ? signedOn : getUserid();
    }

    public ConnectionFactory getConnectionFactory() { return connectionFactory; }

    /** The live web UI session of this context, or null. */
    public HMCSession getHMCSession()
    {
        for (HMCSession s : HMCSession.getAllSessions())
        {
            if (s.getUserContext() == this)
                return s;
        }
        return null;
    }

    /** The console's name as the client addressed it. */
    public String getRequestServerName() { return requestServerName; }

    public int getPort() { return port; }

    public TimeZone getTimeZone() { return timeZone; }

    public Date getCreationDate() { return creationDate; }

    /** The user context the client's work runs under on the console. */
    public UserContext getRealUserContext() { return this; }
}
