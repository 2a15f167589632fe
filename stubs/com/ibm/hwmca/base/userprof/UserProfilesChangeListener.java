/*
 * Stand-in for the console framework's listener of user profile changes: it is told of changed
 * task roles, resource roles and users as property change events.
 */
package com.ibm.hwmca.base.userprof;

import java.beans.PropertyChangeListener;

public interface UserProfilesChangeListener extends PropertyChangeListener
{
}
