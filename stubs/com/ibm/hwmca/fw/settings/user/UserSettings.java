/*
 * Stand-in for the console framework's base of one kind of per-user settings; a user keeps one
 * settings object of each kind, under the name of its class.
 */
package com.ibm.hwmca.fw.settings.user;

public abstract class UserSettings implements Cloneable, java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    public Object clone()
    {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
