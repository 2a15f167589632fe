/*
 * Stand-in for the console framework's user object: a console user (object id key property
 * "UserName") with its roles, its authentication data, whether it may log on remotely, and its
 * session settings and its settings objects (fw.settings.user). isObjectPermitted tells whether one of the user's roles permits the object.
 * getUser finds the user of that name among the object manager's users (those of its inventory
 * and those its user providers answer for).
 */
package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.base.authtypes.AuthenticationData;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.settings.user.UserSettings;
import com.ibm.hwmca.fw.ui.UIInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class User extends MomObject
{
    private final String userName;
    private byte[] password;
    private final Set<UserRole> roles = new LinkedHashSet<UserRole>();
    private AuthenticationData authenticationData;
    private boolean remoteAccess;
    private int sessionTimeOut;
    private int verifyTimeOut;
    private int idleTimeOut;
    private int minimumPasswordChangeTime;
    private int disableForInactivityDays;
    private boolean disableForInactivity;
    private final Map<String, UserSettings> userSettings = new HashMap<String, UserSettings>();

    /** The persistent form of a user: the MomObject data and the user's own. */
    private static class UserPersistentData implements PersistentData
    {
        private static final long serialVersionUID = 1L;
        PersistentData momData;
        byte[] password;
        Set<UserRole> roles;
        AuthenticationData authenticationData;
        boolean remoteAccess;
        int[] settings;
        boolean disableForInactivity;
        Map<String, UserSettings> userSettings;
    }

    public User(String name, byte[] password, UIInfo uiInfo)
    {
        super(null, uiInfo);
        this.userName = name;
        this.password = password;
        setObjectId(idOf(getClass(), "UserName", name));
    }

    public User(PersistentData data, String name)
    {
        super(((UserPersistentData) data).momData);
        UserPersistentData d = (UserPersistentData) data;
        this.userName = name;
        setObjectId(idOf(getClass(), "UserName", name));
        password = d.password;
        if (d.roles != null)
            roles.addAll(d.roles);
        authenticationData = d.authenticationData;
        remoteAccess = d.remoteAccess;
        sessionTimeOut = d.settings[0];
        verifyTimeOut = d.settings[1];
        idleTimeOut = d.settings[2];
        minimumPasswordChangeTime = d.settings[3];
        disableForInactivityDays = d.settings[4];
        disableForInactivity = d.disableForInactivity;
        if (d.userSettings != null)
            userSettings.putAll(d.userSettings);
    }

    public PersistentData getPersistentData()
    {
        UserPersistentData d = new UserPersistentData();
        d.momData = super.getPersistentData();
        d.password = password;
        synchronized (roles)
        {
            d.roles = new LinkedHashSet<UserRole>(roles);
        }
        d.authenticationData = authenticationData;
        d.remoteAccess = remoteAccess;
        d.settings = new int[] { sessionTimeOut, verifyTimeOut, idleTimeOut, minimumPasswordChangeTime, disableForInactivityDays };
        d.disableForInactivity = disableForInactivity;
        synchronized (userSettings)
        {
            d.userSettings = new HashMap<String, UserSettings>(userSettings);
        }
        return d;
    }

    /** The user of that name known to the object manager, or null. */
    public static User getUser(String name)
    {
        Set all = ManagedObjectManager.getManagedObjectManager().getInventory(new ClassId(User.class));
        for (Iterator it = all.iterator(); it.hasNext();)
        {
            Object o = it.next();
            if (o instanceof User && ((User) o).getUserName().equals(name))
                return (User) o;
        }
        return null;
    }

    public String getUserName() { return userName; }

    public byte[] getPassword() { return password; }

    public void addUserRole(UserRole role)
    {
        if (role == null)
            return;
        synchronized (roles)
        {
            roles.add(role);
        }
        autoPersist();
    }

    public Set getUserRoles()
    {
        synchronized (roles)
        {
            return Collections.unmodifiableSet(new LinkedHashSet<UserRole>(roles));
        }
    }

    /** True when one of the user's roles permits the object. */
    public boolean isObjectPermitted(ObjectId objectId)
    {
        for (Iterator it = getUserRoles().iterator(); it.hasNext();)
        {
            if (((UserRole) it.next()).isObjectPermitted(objectId))
                return true;
        }
        return false;
    }

    public AuthenticationData getAuthenticationData() { return authenticationData; }

    public void setAuthenticationData(AuthenticationData data)
    {
        authenticationData = data;
        autoPersist();
    }

    public boolean isRemoteAccessPermitted() { return remoteAccess; }

    public void setRemoteAccess(boolean permitted)
    {
        remoteAccess = permitted;
        autoPersist();
    }

    public int getSessionTimeOut() { return sessionTimeOut; }
    public void setSessionTimeOut(int minutes) { sessionTimeOut = minutes; autoPersist(); }
    public int getVerifyTimeOut() { return verifyTimeOut; }
    public void setVerifyTimeOut(int minutes) { verifyTimeOut = minutes; autoPersist(); }
    public int getIdleTimeOut() { return idleTimeOut; }
    public void setIdleTimeOut(int minutes) { idleTimeOut = minutes; autoPersist(); }
    public int getMinimumPasswordChangeTime() { return minimumPasswordChangeTime; }
    public void setMinimumPasswordChangeTime(int days) { minimumPasswordChangeTime = days; autoPersist(); }
    public int getDisableForInactivityDays() { return disableForInactivityDays; }
    public void setDisableForInactivityDays(int days) { disableForInactivityDays = days; autoPersist(); }
    /** The user's settings objects, by the name of their class. */
    public Map getUserSettings()
    {
        synchronized (userSettings)
        {
            return new HashMap<String, UserSettings>(userSettings);
        }
    }

    /** Keeps the settings as the user's settings of their kind and stores the user. */
    public void persistUserSettings(UserSettings settings)
    {
        synchronized (userSettings)
        {
            userSettings.put(settings.getClass().getName(), settings);
        }
        autoPersist();
    }

    public boolean getDisableForInactivity() { return disableForInactivity; }
    public void setDisableForInactivity(boolean disable) { disableForInactivity = disable; autoPersist(); }
}
