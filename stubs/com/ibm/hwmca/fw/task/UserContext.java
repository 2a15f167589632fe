/*
 * Stand-in for the console framework's user context: who a piece of work runs for (user id,
 * address it came from, kind, id, locale). A context is attached to the current thread (and is
 * inherited by the threads it starts); a thread with none attached runs for the console's own
 * operating-system user, as a system context on the local host.
 */
package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.util.UUID;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Locale;

public class UserContext implements java.io.Serializable
{
    public static final int TYPE_USER = 1;
    public static final int TYPE_SYSTEM = 3;

    private static final InheritableThreadLocal<UserContext> current = new InheritableThreadLocal<UserContext>();
    private static UserContext processContext;

    private final String userid;
    private final InetAddress address;
    private final int type;
    private final UUID id;
    private Locale locale;

    public UserContext(String userid, InetAddress address, int type, UUID id, Locale locale)
    {
        this.userid = userid;
        this.address = address;
        this.type = type;
        this.id = id != null ? id : new UUID();
        this.locale = locale;
    }

    public static UserContext getCurrentUserContext()
    {
        UserContext c = current.get();
        if (c != null)
            return c;
        synchronized (UserContext.class)
        {
            if (processContext == null)
            {
                InetAddress a;
                try
                {
                    a = InetAddress.getLocalHost();
                }
                catch (UnknownHostException e)
                {
                    a = InetAddress.getLoopbackAddress();
                }
                processContext = new UserContext(System.getProperty("user.name"), a, TYPE_SYSTEM, null, Locale.getDefault());
            }
            return processContext;
        }
    }

    /** Makes this the context of the current thread and of the threads it starts from now on. */
    public void attachToThread()
    {
        current.set(this);
    }

    public String getUserid() { return userid; }
    public InetAddress getAddress() { return address; }
    public int getType() { return type; }
    public UUID getID() { return id; }
    public Locale getLocale() { return locale; }

    /** The user's locales, the preferred first. */
    public Locale[] getLocales()
    {
        return new Locale[] { locale != null ? locale : Locale.getDefault() };
    }

    public void setLocales(Locale[] locales)
    {
        if (locales != null && locales.length > 0)
            locale = locales[0];
    }

    public boolean isSystem()
    {
        return type == TYPE_SYSTEM;
    }

    /** True when the context's address is one of this host's own. */
    public boolean isLocalContext()
    {
        if (address == null || address.isLoopbackAddress() || address.isAnyLocalAddress())
            return true;
        try
        {
            return NetworkInterface.getByInetAddress(address) != null;
        }
        catch (SocketException e)
        {
            return false;
        }
    }

    public boolean equals(Object o)
    {
        return o instanceof UserContext && ((UserContext) o).id.equals(id);
    }

    public int hashCode()
    {
        return id.hashCode();
    }

    public String toString()
    {
        return "UserContext[" + userid + ", " + address + ", type " + type + ", " + locale + "]";
    }
}
