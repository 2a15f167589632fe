/*
 * Stand-in for the console framework's action of a target object menu that starts a task's
 * tasklet: its description, its menu label, the classes of objects it applies to and the
 * transaction id it starts.
 */
package com.ibm.hwmca.fw.target;

import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.util.LocalizableText;

public class TaskletTargetActionListener
{
    private final String descriptionLabel;
    private final LocalizableText actionLabel;
    private final ClassId[] targetClasses;
    private final int transactionId;

    public TaskletTargetActionListener(String descriptionLabel, LocalizableText actionLabel, ClassId[] targetClasses,
                                       int transactionId)
    {
        this.descriptionLabel = descriptionLabel;
        this.actionLabel = actionLabel;
        this.targetClasses = targetClasses;
        this.transactionId = transactionId;
    }
}
