package com.ibm.hmc.ui.common;

import com.ibm.hwmca.fw.tasklet.PanelBean;

import java.util.Collection;
import java.util.Set;

/**
 * <p>The primary purpose of this class is to act as a wrapper for a secondary data structure that will allow association
 * of the panel bean with its session. There is an assumption that these <code>PanelBean</code>s are to be 
 * thought of as part of a group that constitutes the sum total of pages in a notebook.</p>
 * 
 */
public interface BeanGroupContainer {

	/**
	 * Clears the data structure of the bean/group association
	 */
	public void clear();
	
	/**
	 * Get the PanelBean that is on the page.
	 * @param page The page number that the PanelBean bean should reside on
	 * @return The bean found on that page or null if no PanelBean is stored on that page
	 */
	public PanelBean getPanelBeanOnPage(int page);
	
	/**
	 * Get the group that is on the page.
	 * @param page The page number that the group should reside on
	 * @return The group found on that page
	 */
	public String getGroupOnPage(int page);
	
	/**
	 * Does the group even exist in this container
	 * 
	 * @param group The <code>String</code> that represents the group
	 * @return true if the group exists, false otherwise
	 */
	public boolean doesGroupExist(String group);
	
	/**
	 * Creates an entry for the group element into the container. This is needed to ensure that groups are actually referenced.
	 * 
	 * @param dataGroup {@link String} that represents the group data
	 */
	public void createGroup(String dataGroup);
	
	/**
	 * Gets the PanelBean for the group identified by the String dataGroup.
	 * @param dataGroup The group to which we want to retrieve a PanelBean
	 * @return The PanelBean or null if the dataGroup doesn't exist in the map
	 */
	public PanelBean getPanelBean(String dataGroup);
	
	/**
	 * Sets the group to PanelBean association into this data container
	 * 
	 * @param dataGroup The <code>String</code> that represents the data group
	 * @param pageNum The page number that the PanelBean should reside on
	 * @param panelBean The PanelBean instance to place into the association
	 */
	public void setPanelBean(String dataGroup, int pageNum, PanelBean panelBean);
	
	/**
	 * Sets the group to PanelBean association into this data container. This version of the method puts the group/
	 * PanelBean association on the end of the linked list of data so as to have it automatically go to the next page.
	 * @param dataGroup The <code>String</code> that represents the data group
	 * @param panelBean The PanelBean instance to place into the association
	 */
	public void setPanelBean(String dataGroup, PanelBean panelBean);
	
	/**
	 * The beans that reside within this container.
	 * 
	 * @return A {@link Collection} of the {@link PanelBean}s
	 */
	public Collection getBeans();
	
	/**
	 * The groups that exists in a set. This set does not point back to the data elements
	 * 
	 * @return A new {@link Set} of <code>String</code>s that represent the data groups
	 * @see java.util.Set
	 */
	public Set getGroups();
	
	/**
	 * Remove the group from the internal data structure.
	 * 
	 * @param dataGroup The <code>String</code> that represents the data group
	 */
	public void remove(String dataGroup);
	
	/**
	 * Get the page number from the group.
	 * @param group The <code>String</code> that represents the data group
	 * @return the page number of the group
	 */
	public int getPageNumberFromGroup(String group);
	
	/**
	 * The number of elements contained within this given instance. This can be used to
	 * find out how many pages, if any, are present.
	 * 
	 * @return The <code>int</code> of the number of {@link PanelBean}s we have in the internal
	 * 	data container.
	 */
	public int size();
}
