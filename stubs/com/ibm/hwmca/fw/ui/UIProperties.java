/*
 * Stand-in for the console framework's UI properties of a class of managed objects: the columns
 * the user interface shows for them, each with its label, the managed-object properties it is
 * computed from, the UI properties that change with a managed-object property, and whether it
 * can change at all.
 */
package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.Map;
import java.util.Set;

public interface UIProperties
{
    /** The UI property names. */
    Set getPropertyNames();

    /** The UI properties whose value follows the given managed-object property. */
    Set getDependentUIPropertyNames(String momPropertyName);

    /** The managed-object properties the given UI property is computed from. */
    Set getRequiredMOMPropertyNames(String uiPropertyName);

    boolean isMutable(String uiPropertyName) throws IllegalArgumentException;

    LocalizableText getPropertyNameLabel(String uiPropertyName);

    /** The value of a UI property of an object, from that object's managed-object properties. */
    Object getUIPropertyValue(String uiPropertyName, ObjectId objectId, Map momProperties);

    /**
     * The given UI properties of the given objects, read through the object manager: each
     * ObjectId mapped to the Map of its UI property values.
     */
    Map getProperties(Set objectIds, Set uiPropertyNames);
}
