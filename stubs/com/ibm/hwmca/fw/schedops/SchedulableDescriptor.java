/*
 * Stand-in for the console framework's descriptor of a kind of schedulable operation: its
 * description, whether it is shown and selectable for a target, the tasklet that asks for its
 * parameters (null when it has none), and the schedulable it creates for a target.
 */
package com.ibm.hwmca.fw.schedops;

import com.ibm.hwmca.fw.util.LocalizableText;

public interface SchedulableDescriptor
{
    LocalizableText getDescription();

    Schedulable createSchedulable(OperationTarget target);

    boolean isDisplayableOnUI(OperationTarget target);

    boolean isSelectableOnUI(OperationTarget target);

    String getOperationParametersTasklet();
}
