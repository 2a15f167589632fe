/*
 * Stand-in for the console framework's navigation tree node of a managed object (a resource),
 * known by the object's short id (fw.util.ShortIdManager). It keeps its table columns, the
 * filters it passes through, and a cache of the object's properties read through the controller
 * servlet's UI objects reader: the columns, the extra table and node properties, for "UI-Status"
 * the status with whether it is acceptable and the attention properties, and the properties the
 * filters name. getTableProperties gives the row of the node in a table view: each column's cached
 * value, a status cell for "UI-Status". Subclasses take columns over (removeColumn) and render
 * them themselves.
 */
package com.ibm.hwmca.ui.bonsai.earth;

import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Status;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.ShortIdManager;
import com.ibm.hwmca.ui.bonsai.config.ResourcesNodeConfigBean;
import com.ibm.hwmca.ui.bonsai.earth.util.MOFilter;
import com.ibm.hwmca.ui.bonsai.servlet.ControllerServlet;
import com.ibm.hwmca.ui.bonsai.servlet.util.UserObject;
import com.ibm.hwmca.ui.bonsai.table.StatusTableCellBean;
import com.ibm.hwmca.ui.bonsai.table.TableRowPropertyMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ResourceMOTreeNode extends BonsaiTreeNode implements Targetable
{
    private final ResourcesNodeConfigBean config;
    private final String shortId;
    private final byte childHeight;
    private final List columns;
    private final Set tableProperties;
    private final Set nodeProperties;
    private final int[] location;
    private final boolean root;
    private final String label;
    private final Set filters;
    private Map propertiesMap;

    protected ResourceMOTreeNode(ResourceMOTreeNode other, BonsaiTreeNode parent, String xmlKey)
    {
        super(xmlKey, parent);
        config = other.config;
        shortId = other.shortId;
        childHeight = other.childHeight;
        columns = new ArrayList(other.columns);
        tableProperties = other.tableProperties;
        nodeProperties = other.nodeProperties;
        location = other.location;
        root = other.root;
        label = other.label;
        filters = other.filters;
        propertiesMap = other.propertiesMap == null ? null : new HashMap(other.propertiesMap);
    }

    public ResourceMOTreeNode(ResourcesNodeConfigBean config, String shortId, byte childHeight, List columns,
        Set tableProperties, Set nodeProperties, int[] location, boolean root, BonsaiTreeNode parent, String label,
        Set filters, String xmlKey)
    {
        super(xmlKey, parent);
        this.config = config;
        this.shortId = shortId;
        this.childHeight = childHeight;
        this.columns = columns == null ? new ArrayList() : new ArrayList(columns);
        this.tableProperties = tableProperties == null ? Collections.EMPTY_SET : tableProperties;
        this.nodeProperties = nodeProperties == null ? Collections.EMPTY_SET : nodeProperties;
        this.location = location;
        this.root = root;
        this.label = label;
        this.filters = filters == null ? Collections.EMPTY_SET : filters;
    }

    public String getShortId() { return shortId; }
    public Set getFilters() { return filters; }

    /** Takes a column away from this class's rendering; true if the node had it. */
    protected boolean removeColumn(String column)
    {
        return columns.remove(column);
    }

    /** The columns the node shows (a new set the caller may change). */
    protected Set getColumns()
    {
        return new LinkedHashSet(columns);
    }

    /** The properties to read for the columns (a new set the caller may change). */
    protected Set getPropertiesToCache(Set columns)
    {
        Set props = new LinkedHashSet(columns);
        props.addAll(tableProperties);
        props.addAll(nodeProperties);
        if (props.contains("UI-Status"))
        {
            props.add("UI-StatusAcceptable");
            props.add("UI-AttnTaskShortId");
            props.add("UI-AttentionsExist");
        }
        props.add("UI-OpenTaskShortId");
        for (Object f : filters)
        {
            if (f instanceof MOFilter)
                props.addAll(((MOFilter) f).getFilterProperties());
        }
        return props;
    }

    /** Whether the node's managed object still exists. */
    public boolean isValid()
    {
        return shortId != null && ShortIdManager.getShortIdManager().getValue(shortId) != null;
    }

    /** The cached properties of the object, read on first use; null while the object is gone. */
    public synchronized Map getPropertiesMap()
    {
        if (propertiesMap == null && isValid())
            refreshProperties();
        return propertiesMap;
    }

    /** Reads the properties to cache of the object again. */
    public synchronized void refreshProperties()
    {
        Map all = ControllerServlet.getUIObjectsReader().getProperties(Collections.singleton(shortId),
            getPropertiesToCache(getColumns()));
        Map props = (Map) all.get(shortId);
        propertiesMap = props == null ? null : new HashMap(props);
    }

    /** The status's text in the properties (empty without one). */
    protected LocalizableText getStatus(Map props)
    {
        Object s = props == null ? null : props.get("UI-Status");
        if (s instanceof Status && ((Status) s).getUIInfo() != null
            && ((Status) s).getUIInfo().getUnlocalizedCaption() != null)
            return ((Status) s).getUIInfo().getUnlocalizedCaption();
        return new LocalizableText(s == null ? "" : s.toString());
    }

    protected boolean isStatusAcceptable(Map props)
    {
        Object a = props == null ? null : props.get("UI-StatusAcceptable");
        return !(a instanceof Boolean) || ((Boolean) a).booleanValue();
    }

    /** The short id of the class of the node's object. */
    public String getClassTypeShortId()
    {
        ObjectId id = ShortIdManager.getShortIdManager().getObjectId(shortId);
        if (id == null)
            return null;
        return ShortIdManager.getShortIdManager().add(
            new ObjectId(id.getClassId().getPackageName(), id.getClassId().getClassName()));
    }

    /** The statuses the node's object can have. */
    protected Set getSupportedStatus()
    {
        Object o = ShortIdManager.getShortIdManager().getValue(shortId);
        try
        {
            Object s = o instanceof HwmcaObject ? ((HwmcaObject) o).getProperty("SupportedStatus") : null;
            return s instanceof Set ? (Set) s : new HashSet();
        }
        catch (Exception e)
        {
            return new HashSet();
        }
    }

    /** The node's row in a table view: a cell for each of its columns. */
    public synchronized TableRowPropertyMap getTableProperties(UserObject user)
    {
        TableRowPropertyMap row = new TableRowPropertyMap();
        Map props = getPropertiesMap();
        for (Object c : columns)
        {
            String column = (String) c;
            if (column.equals("UI-Status"))
                row.put(column, new StatusTableCellBean(shortId, getStatus(props).toString(user.getLocale()),
                    isStatusAcceptable(props), getClassTypeShortId(), getSupportedStatus()));
            else
                row.put(column, props == null ? null : props.get(column));
        }
        return row;
    }

    public synchronized BonsaiTreeNode getCopy(BonsaiTreeNode parent, boolean copyChildren)
    {
        ResourceMOTreeNode copy = new ResourceMOTreeNode(this, parent, getXMLKey() + "-" + shortId);
        if (copyChildren)
            copy.copyChildren(this);
        return copy;
    }
}
