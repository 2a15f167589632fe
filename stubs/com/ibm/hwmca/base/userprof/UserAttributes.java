/*
 * Stand-in for the console framework's user attributes: a user's id, password, description,
 * task roles (type 1) and managed resource roles (type 0), password rules and session settings,
 * and the data the user authenticates with, as a user profiles plugin reads and writes them.
 */
package com.ibm.hwmca.base.userprof;

import com.ibm.hwmca.base.authtypes.AuthenticationData;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.ArrayList;
import java.util.List;

public class UserAttributes
{
    private final String userid;
    private byte[] password;
    private LocalizableText description;
    private List taskRoles = new ArrayList();
    private List resourceRoles = new ArrayList();
    private boolean editable = true;
    private boolean caseSensitive;
    private boolean passwordRulesEnforced;
    private int passwordExpiration;
    private int sessionTimeOut;
    private int verifyTimeOut;
    private int idleTimeOut;
    private int minimumPasswordChangeTime;
    private int disableForInactivityDays;
    private boolean disableForInactivity;
    private boolean remoteAccessPermitted;
    private AuthenticationData authenticationData;

    public UserAttributes(String userid, byte[] password, LocalizableText description)
    {
        this.userid = userid;
        this.password = password;
        this.description = description;
    }

    public String getUserid() { return userid; }

    public byte[] getPassword() { return password; }
    public void setPassword(byte[] password) { this.password = password; }

    public LocalizableText getDescription() { return description; }
    public void setDescription(LocalizableText description) { this.description = description; }

    /** The task roles for type 1, the managed resource roles otherwise. */
    public List getRoles(int roleType)
    {
        return roleType == 1 ? taskRoles : resourceRoles;
    }

    public void setRoles(int roleType, List roles)
    {
        List list = roles == null ? new ArrayList() : roles;
        if (roleType == 1)
            taskRoles = list;
        else
            resourceRoles = list;
    }

    public boolean isEditable() { return editable; }
    public void setEditable(boolean editable) { this.editable = editable; }

    public boolean isCaseSensitive() { return caseSensitive; }
    public void setCaseSensitive(boolean caseSensitive) { this.caseSensitive = caseSensitive; }

    public boolean isPasswordRulesEnforced() { return passwordRulesEnforced; }
    public void setPasswordRulesEnforced(boolean enforced) { this.passwordRulesEnforced = enforced; }

    public int getPasswordExpiration() { return passwordExpiration; }
    public void setPasswordExpiration(int days) { this.passwordExpiration = days; }

    public int getSessionTimeOut() { return sessionTimeOut; }
    public int getVerifyTimeOut() { return verifyTimeOut; }
    public int getIdleTimeOut() { return idleTimeOut; }
    public int getMinimumPasswordChangeTime() { return minimumPasswordChangeTime; }
    public int getDisableForInactivityDays() { return disableForInactivityDays; }
    public boolean getDisableForInactivity() { return disableForInactivity; }
    public boolean isRemoteAccessPermitted() { return remoteAccessPermitted; }

    public void setAuthenticationData(AuthenticationData data) { authenticationData = data; }

    public String toString()
    {
        return "UserAttributes[" + userid + " task roles=" + taskRoles + " resource roles=" + resourceRoles + "]";
    }
}
