package com.ibm.hmc.ui.common;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * A node in a tree table: one row of column data, an optional parent identifier and child nodes.
 * Two nodes are equal when their keys are equal.
 */
public class TreeTableDisplay extends BeanDisplayInfo
{
    // This is for tracing
    private static final String TRACE_MASKD = "TREEDSPD";
    private static final String DB_STRING = "@@@@@@@@ TreeTableDisplay @@@@@@@@";
    
    // This is the type common to every TreeTableDisplay node
    private static final String TYPE = "TREETABLENODE";
    
    // a string identifying the parent node
    private String m_parent;
    
    // <DisplayInfo>
    private List m_childrenInfo;
    private Map  m_rowData;
    
    /**
     * Constructor
     * @param key
     */
    public TreeTableDisplay(String key) 
    {
        super(key, TYPE);
    }
    
    public TreeTableDisplay(String key, String icon) 
    {
        super(key, TYPE, icon);
    }
    
    public TreeTableDisplay(String key, String icon, String text) 
    {
        super(key, TYPE, icon, text);
    }
    
    /**
     * getNumColumns()
     * @return int - number of columns in the TTB tab
     */
    public int getNumColumns() {
        // since the number of x fields in the map.size()...this is the number of columns
        if(m_rowData != null) {
            // Each map entry is one column, so a map with three entries means three columns. With
            // no row data the count is 0.
            return m_rowData.size();
        } else {
            return 0;
        }
    }

    /**
     * getParent()
     * @return - data to uniquely identify the parent...
     */
    public String getParent()
    {
        return m_parent;
    }
    
    /**
     * setParent()
     * @param parent - data identifying the parent of the row
     */
    public void setParent(String parent)
    {
        m_parent = parent;
    }
    
    /**
     * getNumChildren()
     */
    public int getNumChildren() {
        if(m_childrenInfo != null) {
            return m_childrenInfo.size();
        }else {
            return 0;
        }
    }
    
    /**
     * getChildrenInfo()
     * @return - all nodes that are children of this node, or null if there are none
     */
    public ListIterator getChildrenInfo() {
        if(m_childrenInfo != null) {
            return m_childrenInfo.listIterator();
        }else {
            // The list exists only after setChildrenInfo or the first addChild. A node that never
            // had children returns null, not an empty iterator, so callers must check for null, as
            // printDisplay does.
            return null;
        }
    }
    
    /**
     * setChildrenInfo()
     * @param childrenInfo - nodes that are children of this node
     */
    public void setChildrenInfo(List childrenInfo) {
        // The list is stored as given, not copied, so later addChild and removeChild calls change
        // the caller's list too. It must hold only TreeTableDisplay nodes, because printDisplay
        // casts every element.
        m_childrenInfo = childrenInfo;
    }
    
    /**
     * getRowData()
     * @return - data for the row
     */
    public Map getRowData()
    {
        return m_rowData;
    }
    
    /**
     * setRowData()
     * @param rowData - the data that represents the row
     */
    public void setRowData(Map rowData)
    {
        m_rowData = rowData;
    }
    
    /**
     * addChild()
     * @param child - TreeTableDisplay object that is a child of this node
     */
    public void addChild(TreeTableDisplay child) 
    {
        // A null child is ignored. contains compares by key through equals, so a second node with
        // an existing child's key is not added.
        if(child == null) return;
        if(m_childrenInfo != null) {
            if(!m_childrenInfo.contains(child)) {
                m_childrenInfo.add(child);
            }
        }else {
            m_childrenInfo = new ArrayList(5);
            m_childrenInfo.add(child);
        }
    }
    
    /**
     * removeChild()
     * @param child - TreeTableDisplay object that is a child of this node
     */
    public void removeChild(TreeTableDisplay child) 
    {
        if(m_childrenInfo != null) {
            try{
                // For a child that is not in the list, indexOf gives -1. remove(-1) then throws
                // IndexOutOfBoundsException, which is only logged, and the list stays unchanged.
                int index = m_childrenInfo.indexOf(child);
                m_childrenInfo.remove(index);
            }catch(IndexOutOfBoundsException e){
                log(DB_STRING + " removeChild()>>>>>>  No such child element " + child);
            }
        }
    }
    
    /**
     * equals()
     * @param obj - object to test for equality
     * @return  - true, if both nodes have the same key
     */
    public boolean equals(Object obj)
    {
        if(obj instanceof TreeTableDisplay) {
            TreeTableDisplay ttd = (TreeTableDisplay)obj;
            return this.getKey().equals(ttd.getKey());
        }
        return false;
    }
    
    /**
     * printDisplay()
     * 
     * This method will print this TreeTableDisplay and its children.
     */
    public void printDisplay()
    {
        log("%%%%% TreeTableDisplay %%%%%");
        log(new StringBuilder()
            .append( "Key = " ).append( m_key ).append("\n")
            .append( "Type = " ).append( m_type ).append("\n")
            .append( "Data = " ).append( m_rowData ).append("\n")
            .append( "Icon = " ).append( m_icon ).append("\n")
            .append( "Parent = " ).append( m_parent ).append("\n")
            .append( "Children = " ).append( "\n" )
            .toString());
        // Recurses into every child, so a node that is its own descendant would recurse without
        // end.
        ListIterator children = getChildrenInfo();
        if(children != null) {
            while(children.hasNext()){
                String tabs = "\t";
                log(tabs);
                ( (TreeTableDisplay)children.next() ).printDisplay();
            }
        }
    }
    
    /**
     * log()
     * @param message - String that is to be logged
     */
    private void log(String message) 
    {
        HMCLogger.info(TRACE_MASKD, message);
        Trace.trace(TRACE_MASKD, message);
    }
    
}
