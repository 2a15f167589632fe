/*
 * Stand-in for the console framework's navigation tree configuration of a resources node: under
 * its key it names the class of managed objects the node lists, the factory (a MOTreeNodeFactory
 * class) that makes a tree node for each of them, the table columns (managed object properties,
 * "UI-Status" for the status cell), the filters the nodes pass through and the factory's
 * attributes (such as "include_attention_led").
 */
package com.ibm.hwmca.ui.bonsai.config;

import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.ui.bonsai.earth.util.MOTreeNodeFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ResourcesNodeConfigBean implements java.io.Serializable
{
    private final String key;
    private final ClassId classId;
    private final String factoryClassName;
    private final List columns;
    private final Set filters;
    private final Map attributes;

    public ResourcesNodeConfigBean(String key, ClassId classId, String factoryClassName, List columns, Set filters,
        Map attributes)
    {
        this.key = key;
        this.classId = classId;
        this.factoryClassName = factoryClassName;
        this.columns = columns == null ? new ArrayList() : new ArrayList(columns);
        this.filters = filters == null ? new HashSet() : new HashSet(filters);
        this.attributes = attributes == null ? new HashMap() : new HashMap(attributes);
    }

    public String getKey() { return key; }
    public ClassId getClassId() { return classId; }
    public List getColumns() { return new ArrayList(columns); }
    public Set getFilters() { return new HashSet(filters); }
    public Map getAttributes() { return new HashMap(attributes); }

    /** A new instance of the configured factory. */
    public MOTreeNodeFactory getFactory() throws BonsaiConfigException
    {
        try
        {
            return (MOTreeNodeFactory) Class.forName(factoryClassName).getDeclaredConstructor().newInstance();
        }
        catch (Exception | LinkageError e)
        {
            throw new BonsaiConfigException("Cannot make the tree node factory " + factoryClassName + ": " + e);
        }
    }
}
