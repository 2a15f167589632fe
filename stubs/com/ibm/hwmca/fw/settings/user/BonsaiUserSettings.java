/*
 * Stand-in for the console framework's per-user settings of the tree-style user interface.
 */
package com.ibm.hwmca.fw.settings.user;

public class BonsaiUserSettings extends UserSettings
{
    private static final long serialVersionUID = 1L;
}
