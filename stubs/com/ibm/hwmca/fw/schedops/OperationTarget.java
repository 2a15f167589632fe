/*
 * Stand-in for the console framework's target of scheduled operations: a managed object with the
 * scheduler that runs its operations, the descriptors of the operations it can be given, and its
 * name as shown.
 */
package com.ibm.hwmca.fw.schedops;

import java.util.Collection;

import com.ibm.hwmca.fw.util.LocalizableText;

public interface OperationTarget
{
    Scheduler getScheduler();

    Collection getSchedulables();

    LocalizableText getDisplayableName();
}
