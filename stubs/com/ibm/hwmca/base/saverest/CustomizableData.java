/*
 * Stand-in for the console framework's customizable data: a data set that a console saves,
 * restores and replicates to its peers, named by its key and shown by its UI information.
 */
package com.ibm.hwmca.base.saverest;

import com.ibm.hwmca.fw.ui.UIInfo;

import java.io.Serializable;

public interface CustomizableData
{
    String getCustomDataKey();

    Serializable getSaveableData();

    UIInfo getUIInfo();

    void restoreData(Serializable data);

    void triggerAutoReplication();
}
