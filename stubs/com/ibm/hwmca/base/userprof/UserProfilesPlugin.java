/*
 * Stand-in for the console framework's user profiles plugin: the source of the console's task
 * roles (type 1) and managed resource roles (type 0), its users and its default values.
 */
package com.ibm.hwmca.base.userprof;

import java.util.List;

public interface UserProfilesPlugin
{
    List getRoles(int roleType) throws UserProfilesException;

    UserAttributes[] getUsers() throws UserProfilesException;

    void addUser(UserAttributes user) throws UserProfilesException;

    Object getDefaultValue(int valueId);
}
