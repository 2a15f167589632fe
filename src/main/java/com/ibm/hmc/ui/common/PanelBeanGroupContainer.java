package com.ibm.hmc.ui.common;

import com.ibm.hwmca.fw.tasklet.PanelBean;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * An implementation of the BeanGroupContainer which creates a 1-to-1 mapping of String(Group Name) --> PanelBean.
 */
public class PanelBeanGroupContainer implements BeanGroupContainer 
{
	private final Map<String,PanelBean> m_beanMap = new HashMap<String,PanelBean>();
	private final List<String> m_pageDataGroup = new LinkedList<String>();
	
	/**
	 * Clears the entries of the BeanGroupContainer
	 */
	public void clear()
	{
		m_beanMap.clear();
		m_pageDataGroup.clear();
	}
	
	/**
	 * Returns the PanelBean which is found when given a page number.  Each group maps to exactly
	 * one PanelBean, so this returns the same bean as getPanelBean() for the group on that page.
	 */
	public PanelBean getPanelBeanOnPage(int pageNumber)
	{
		PanelBean panelBeanOnPage = null;
		
		String group = getGroupOnPage(pageNumber);
		if(group != null)
		{
			panelBeanOnPage = getPanelBean(group);				
		}

		return panelBeanOnPage;
	}
	
	/**
	 * Gets the Group String of the specified page.  Groups are listed the same way as the PanelBeans are. 
	 */
	public String getGroupOnPage(int pageNumber)
	{
		// An out-of-range page returns an empty string, not null, so getPanelBeanOnPage looks up
		// the "" group.
		String pageDataGroup = "";
		try
		{
			pageDataGroup = m_pageDataGroup.get(pageNumber);
		}
		catch(IndexOutOfBoundsException ae)
		{
			ae.printStackTrace();
		}
		
		return pageDataGroup;
	}
	
	/**
	 * Returns true if the group has already been created, false if otherwise. 
	 */
	public boolean doesGroupExist(String group)
	{
		return m_beanMap.containsKey(group);
	}
	
	/**
	 * Creates a group for the BeanGroupContainer.
	 */
	public void createGroup(String group)
	{
		// Stores a null bean so doesGroupExist is true while getPanelBean still returns null.
		m_beanMap.put(group,null);
	}
	
	/**
	 * Returns a PanelBean for a group, returns null if the group exists 
	 * but the PanelBean is not in the grid container.
	 */
	public PanelBean getPanelBean(String group)
	{
		return m_beanMap.get(group);
	}

	/**
	 * Adds a PanelBean and Group to the BeanGroupContainer 
	 */
	public void setPanelBean(String group, int pageNumber, PanelBean panelBean)
	{
		// The map is updated even when the page insert fails; a repeated group appears twice in
		// the page list.
		m_beanMap.put(group, panelBean);
    	try
    	{
    		// Inserting shifts later groups down one page; an index equal to the size appends.
    		m_pageDataGroup.add(pageNumber,group);
    	}
    	catch(IndexOutOfBoundsException ae)
    	{
    		ae.printStackTrace();
			// Out of range page number: append the group at the end instead
			m_pageDataGroup.add(group);
     	}
	}

	/**
	 * Adds a PanelBean and Group to the BeanGroupContainer.  The group will be added to the 
	 * last page.
	 */	
	public void setPanelBean(String group, PanelBean panelBean)
	{
		m_beanMap.put(group, panelBean);
		m_pageDataGroup.add(group);
	}
	
	/**
	 * Returns a collection of beans.
	 * @see com.ibm.hmc.ui.common.BeanGroupContainer#getBeans()
	 */
	public Collection<PanelBean> getBeans()
	{
		return m_beanMap.values();
	}

	/**
	 * Returns a Collection of Groups(String)
	 * @see com.ibm.hmc.ui.common.BeanGroupContainer#getGroups()
	 */
	public Set<String> getGroups()
	{
		return m_beanMap.keySet();
	}

	/**
	 * Removes a group
	 * @see com.ibm.hmc.ui.common.BeanGroupContainer#remove(java.lang.String)
	 */
	public void remove(String group)
	{
		m_beanMap.remove(group);
		// Removes only the first page entry for the group.
		m_pageDataGroup.remove(group);
	}
	
	/**
	 * Returns -1 when the group is not on any page.
	 */
	public int getPageNumberFromGroup(String group)
	{
		return m_pageDataGroup.indexOf(group);
	}
	
	public int size()
	{
		// Counts groups, including those with no bean and those never placed on a page.
		return m_beanMap.size();
	}
	
	/**
	 * Returns a String representation of this object 
	 */
    public String toString()
    {
    	return "PanelBeanGroupContainer:  Contains the mappings: " + m_pageDataGroup;
    }
}
