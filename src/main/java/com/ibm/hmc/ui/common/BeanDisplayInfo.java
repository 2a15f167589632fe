package com.ibm.hmc.ui.common;

import com.ibm.ui.framework.AbstractDescriptor;

/**
 * Holds the key, type, value, icon and descriptor for one displayed property. Every field stays
 * null until set, so callers must check for null.
 */
public class BeanDisplayInfo {

    /**
     * Type tags compared against m_type. Nothing here ties m_type to these values, so any string
     * can be stored.
     */
    public static final String BOOLEAN = "BOOLEAN";
    public static final String TREE_NODE = "TREENODE";
    public static final String TREE_TABLE_NODE = "TREETABLENODE";
    public static final String NUMBER = "NUMBER";
    public static final String STRING = "STRING";
    public static final String ENUMERATION = "ENUMERATION";

    protected String m_key = null;
    protected String m_type = null;
    protected String m_icon = null;
    protected String m_value = null;
    protected AbstractDescriptor m_descriptor = null;

    /**
     * Leaves the value and the icon null.
     */
    public BeanDisplayInfo(String key, String type) {
        m_key = key;
        m_type = type;
    }

    public BeanDisplayInfo(String key, String type, String value) {
        m_key = key;
        m_type = type;
        m_value = value;
    }

    /**
     * Values passed as null are stored as null. Nothing is validated.
     */
    public BeanDisplayInfo(String key, String type, String value, String icon) {
        m_key = key;
        m_type = type;
        m_value = value;
        m_icon = icon;
    }


    /**
     * @return Returns the type.
     */
    public String getType() {
        return m_type;
    }
    /**
     * @param type The type to set.
     */
    public void setType(String type) {
        m_type = type;
    }
    /**
     * @return Returns the key.
     */
    public String getKey() {
        return m_key;
    }
    /**
     * @param key The key to set.
     */
    public void setKey(String key) {
        m_key = key;
    }
    /**
     * @return Returns the icon.
     */
    public String getIcon() {
        return m_icon;
    }
    /**
     * @param icon The icon to set.
     */
    public void setIcon(String icon) {
        m_icon = icon;
    }

    /**
     * @return Returns the value.
     */
    public String getValue() {
        return m_value;
    }
    /**
     * @param value The value to set.
     */
    public void setValue(String value) {
        m_value = value;
    }

    /**
     * @return descriptor
     */
    public AbstractDescriptor getDescriptor() {
        return m_descriptor;
    }

    /**
     * @param descr The descriptor to set.
     */
    public void setDescriptor(AbstractDescriptor descr) {
        m_descriptor = descr;
    }
}
