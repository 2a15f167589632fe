/*
 * Stand-in for the console framework's UI properties of a managed object: the base columns Name
 * (from UIInfo) and Status (from the object's Status). Subclasses add theirs and call these for
 * the rest.
 */
package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.ui.UIProperties;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ManagedObjectUIProperties implements UIProperties, java.io.Serializable
{
    public static final String NAME = "Name";
    public static final String STATUS = "Status";

    private static final String UI_INFO = "UIInfo";

    public Set getPropertyNames()
    {
        Set names = new HashSet();
        names.add(NAME);
        names.add(STATUS);
        return names;
    }

    public Set getDependentUIPropertyNames(String momPropertyName)
    {
        Set names = new HashSet();
        if (UI_INFO.equals(momPropertyName))
            names.add(NAME);
        else if (STATUS.equals(momPropertyName))
            names.add(STATUS);
        return names;
    }

    public Set getRequiredMOMPropertyNames(String uiPropertyName)
    {
        if (NAME.equals(uiPropertyName))
            return Collections.singleton(UI_INFO);
        if (STATUS.equals(uiPropertyName))
            return Collections.singleton(STATUS);
        throw new IllegalArgumentException("no UI property " + uiPropertyName);
    }

    public boolean isMutable(String uiPropertyName) throws IllegalArgumentException
    {
        if (NAME.equals(uiPropertyName) || STATUS.equals(uiPropertyName))
            return true;
        throw new IllegalArgumentException("no UI property " + uiPropertyName);
    }

    public LocalizableText getPropertyNameLabel(String uiPropertyName)
    {
        return new LocalizableText(uiPropertyName);
    }

    public final Object getUIPropertyValue(String uiPropertyName, ObjectId objectId, Map momProperties)
    {
        return getUIPropertyValueImpl(uiPropertyName, objectId, momProperties);
    }

    public Map getProperties(Set objectIds, Set uiPropertyNames)
    {
        Set required = new HashSet();
        for (Object name : uiPropertyNames)
            required.addAll(getRequiredMOMPropertyNames((String) name));
        String[] names = (String[]) required.toArray(new String[required.size()]);
        Map result = new HashMap();
        for (Object o : objectIds)
        {
            ObjectId id = (ObjectId) o;
            Map momProperties = ManagedObjectManager.getManagedObjectManager().getProperties(id, names);
            Map values = new HashMap();
            for (Object name : uiPropertyNames)
                values.put(name, getUIPropertyValue((String) name, id, momProperties));
            result.put(id, values);
        }
        return result;
    }

    protected Object getUIPropertyValueImpl(String uiPropertyName, ObjectId objectId, Map momProperties)
    {
        if (NAME.equals(uiPropertyName))
        {
            Object info = momProperties.get(UI_INFO);
            return info instanceof UIInfo ? ((UIInfo) info).getName() : "";
        }
        if (STATUS.equals(uiPropertyName))
            return momProperties.get(STATUS);
        return momProperties.get(uiPropertyName);
    }
}
