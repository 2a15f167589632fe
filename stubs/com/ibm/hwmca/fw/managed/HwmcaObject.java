/*
 * Stand-in for the console framework's managed object as the object manager and providers hand
 * it out: an ObjectId and named properties read and written by name.
 */
package com.ibm.hwmca.fw.managed;

import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public interface HwmcaObject
{
    ObjectId getObjectId();

    Object getProperty(String propertyName) throws NoSuchMethodException, InvocationTargetException;

    Map getProperties(String[] propertyNames) throws NoSuchMethodException, InvocationTargetException;

    void setProperty(String propertyName, Object value) throws NoSuchMethodException, InvocationTargetException;

    void setProperties(Map propertyValues) throws NoSuchMethodException, InvocationTargetException;

    void addPropertyChangeListener(PropertyChangeListener listener);

    void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);
}
