/*
 * Stand-in for the console framework's panel tasklet of a kind of authentication: the panels
 * that gather a user's authentication data of that kind, which the user-profile task then takes
 * from it (getTaskletAuthenticationData) or hands to it for a change or copy.
 */
package com.ibm.hwmca.base.authtypes;

import com.ibm.hwmca.fw.tasklet.PanelTasklet;

public abstract class AuthenticationPanelTasklet extends PanelTasklet
{
    public abstract AuthenticationData getTaskletAuthenticationData();

    public abstract void setTaskletAuthenticationData(AuthenticationData authData);
}
