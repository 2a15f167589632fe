/*
 * Stand-in for the console framework's navigation tree configuration of a resources node: under
 * its key it names the class of managed objects the node lists, the factory (a MOTreeNodeFactory
 * class) that makes a tree node for each of them, the table columns (managed object properties,
 * "UI-Status" for the status cell), the filters the nodes pass through and the factory's
 * attributes (such as "include_attention_led"). The console's configurations are read from the
 * framework's data file /opt/ccfw/data/resourcesnodes.properties: nodes=<key>,... in the tree's
 * order, and for each key <key>.class, <key>.factory, <key>.columns (comma-separated) and any
 * other <key>.<name> as an attribute.
 */
package com.ibm.hwmca.ui.bonsai.config;

import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.ui.bonsai.earth.util.MOTreeNodeFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class ResourcesNodeConfigBean implements java.io.Serializable
{
    static final String CONFIG_FILE = "/opt/ccfw/data/resourcesnodes.properties";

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

    /** The configurations of the console's resources nodes, in the tree's order. */
    public static List<ResourcesNodeConfigBean> getResourcesNodeConfigs() throws BonsaiConfigException
    {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(CONFIG_FILE))
        {
            p.load(in);
        }
        catch (IOException e)
        {
            throw new BonsaiConfigException("Cannot read " + CONFIG_FILE + ": " + e);
        }
        List<ResourcesNodeConfigBean> configs = new ArrayList<ResourcesNodeConfigBean>();
        for (String key : p.getProperty("nodes", "").split(","))
        {
            key = key.trim();
            String className = p.getProperty(key + ".class");
            if (key.length() == 0 || className == null || p.getProperty(key + ".factory") == null)
                throw new BonsaiConfigException("No class or factory for the node [" + key + "] in " + CONFIG_FILE);
            Map attributes = new HashMap();
            for (String name : p.stringPropertyNames())
            {
                String attribute = name.substring(name.indexOf('.') + 1);
                if (name.startsWith(key + ".") && !Arrays.asList("class", "factory", "columns").contains(attribute))
                    attributes.put(attribute, p.getProperty(name));
            }
            int dot = className.lastIndexOf('.');
            configs.add(new ResourcesNodeConfigBean(key, new ClassId(className.substring(0, dot), className.substring(dot + 1)),
                p.getProperty(key + ".factory"), Arrays.asList(p.getProperty(key + ".columns", "").split(",")), null,
                attributes));
        }
        return configs;
    }
}
