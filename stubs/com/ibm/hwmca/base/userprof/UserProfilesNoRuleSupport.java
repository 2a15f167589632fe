/*
 * Stand-in for the console framework's base of a user profiles plugin without rule support: it
 * keeps the change listeners registered with it, per role type, and hands them the events the
 * plugin fires.
 */
package com.ibm.hwmca.base.userprof;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

public abstract class UserProfilesNoRuleSupport implements UserProfilesPlugin
{
    private final List listeners = new ArrayList();

    public void addListener(UserProfilesChangeListener listener, int roleType)
    {
        synchronized (listeners)
        {
            if (listener != null && !listeners.contains(listener))
                listeners.add(listener);
        }
    }

    public void removeListener(UserProfilesChangeListener listener, int roleType)
    {
        synchronized (listeners)
        {
            listeners.remove(listener);
        }
    }

    /**
     * The framework's own defaults: value id 5, whether passwords are case sensitive (a Boolean,
     * true, as the change-password task takes it when no plugin loads). Other ids have none here;
     * a plugin answers the ids it knows.
     */
    public Object getDefaultValue(int valueId)
    {
        if (valueId == 5)
            return Boolean.TRUE;
        return null;
    }

    public void fireEvent(PropertyChangeEvent event)
    {
        Object[] current;
        synchronized (listeners)
        {
            current = listeners.toArray();
        }
        for (int i = 0; i < current.length; i++)
            ((UserProfilesChangeListener) current[i]).propertyChange(event);
    }
}
