/*
 * Stand-in for the console framework's display area filled by a panel: the AUIML source and
 * panel (data group) id, the data bean behind it, a title, the area's name, the mount point in
 * the parent panel and panel-specific properties.
 */
package com.ibm.hwmca.fw.tasklet;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.DataBean;

import java.util.Map;

public class DisplayAreaDescriptorData extends DisplayAreaDescriptor
{
    private final String source;
    private final String panelId;
    private final DataBean bean;
    private final LocalizableText title;
    private final Map properties;

    public DisplayAreaDescriptorData(String source, String panelId, DataBean bean, LocalizableText title, String name)
    {
        this(source, panelId, bean, title, name, null, null);
    }

    public DisplayAreaDescriptorData(String source, String panelId, DataBean bean, LocalizableText title, String name,
                                     String mountPoint)
    {
        this(source, panelId, bean, title, name, mountPoint, null);
    }

    public DisplayAreaDescriptorData(String source, String panelId, DataBean bean, LocalizableText title, String name,
                                     String mountPoint, Map properties)
    {
        super(name, mountPoint);
        this.source = source;
        this.panelId = panelId;
        this.bean = bean;
        this.title = title;
        this.properties = properties;
    }

    public String getSource() { return source; }
    public String getPanelId() { return panelId; }
    public DataBean getBean() { return bean; }
    public DataBean getPanelBean() { return bean; }
    public LocalizableText getTitle() { return title; }
    public Map getProperties() { return properties; }
}
