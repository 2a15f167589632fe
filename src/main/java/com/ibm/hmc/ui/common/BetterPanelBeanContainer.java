package com.ibm.hmc.ui.common;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hwmca.fw.tasklet.PanelBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * BetterPanelBeanContainer is a <code>PanelBean</code> container that maintains 
 * the order of its entries.
 * 
 */
public final class BetterPanelBeanContainer implements BeanGroupContainer {

	/**
	 * <p>
	 * LinkedSet is a simple modification of the {@link java.util.LinkedList} semantics that obey the
	 * semantics of {@link Set}. This is a very narrow implementation.</p>
	 * 
	 * @param <E>
	 */
	
	final class LinkedSet<E> extends LinkedList<E> implements Set<E> {
		
		/**
		 * Any element that is already present is removed and the new value
		 * is appended to the end of the list.
		 */
		public boolean add(E elem) {
			// Returns false for a null element, which is never stored. A duplicate is judged by
			// equals, so an entry with the same group replaces the old one and moves to the tail,
			// which changes its page index.
			boolean success = false;
			if(elem != null){
				if(this.contains(elem)){
					// The old entry is removed before appending so the list never holds two
					// entries for one group.
					boolean removeReturn = this.remove(elem);
					log("Found an old item, removing: " + removeReturn);
				}
				success = super.add(elem);
				
				log("Adding item: " + success);
			}
			else{
				log("null item, doing nothing");
			}
			
			return success;
		}
	}
	
	/**
	 * Private class for the data of the {@link DataGroupEntry} association
	 */
	private class DataGroupEntry {
		private final String m_dataGroup; 
		private final Object m_bean;
		
		public DataGroupEntry(String dataGroup, Object bean) {
			m_dataGroup = dataGroup;
			m_bean = bean;
		}
		
		public String getDataGroup() {
			return m_dataGroup;
		}
		
		public Object getBean() {
			return m_bean;
		}
		
		/**
		 * The hash uses only the group, matching equals, so a lookup entry built from a group name
		 * finds the stored entry whatever bean it holds.
		 */
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result	+ ((m_dataGroup == null) ? 0 : m_dataGroup.hashCode());
			return result;
		}

		/**
		 * Equality ignores the bean. Contains, indexOf and remove on the list therefore match by
		 * group alone.
		 */
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (!(obj instanceof DataGroupEntry)) {
				return false;
			}
			DataGroupEntry other = (DataGroupEntry) obj;
			if (m_dataGroup == null) {
				if (other.m_dataGroup != null) {
					return false;
				}
			} else if (!m_dataGroup.equals(other.m_dataGroup)) {
				return false;
			}
			return true;
		}
	}
	
	/**
	 * This class is for just passing in a data group to see if it exists.
	 * 
	 *
	 */
	private final class EmptyDataEntry extends DataGroupEntry {
		public EmptyDataEntry(String dataGroup) {
			// The placeholder bean is a fresh Object, not a PanelBean, so getPanelBean and
			// getPanelBeanOnPage return null for a group made by createGroup.
			super(dataGroup, new Object());
		}
	}
	
	// Version of Set that obeys LinkedList semantics
	private final LinkedSet<DataGroupEntry> m_data;
	
	public BetterPanelBeanContainer() {
		m_data = new LinkedSet<DataGroupEntry>();
	}
	
	/**
	 * Clears all elements from the container and empties the container. After the 
	 * container has had <code>clear()</code> invoked on it, <code>size()</code> should 
	 * return 0.
	 * 
	 * @see com.ibm.hmc.ui.common.BeanGroupContainer#clear()
	 */
	public void clear() {
		m_data.clear();
	}

	/**
	 * @see com.ibm.hmc.ui.common.BeanGroupContainer#createGroup(java.lang.String)
	 */
	public void createGroup(String dataGroup) {
		// Goes through LinkedSet.add, so creating an existing group replaces its entry, bean
		// included, and moves the group to the last page.
		m_data.add(new EmptyDataEntry(dataGroup));
	}

	/**
	 * @see com.ibm.hmc.ui.common.BeanGroupContainer#doesGroupExist(java.lang.String)
	 */
	public boolean doesGroupExist(String group) {
		EmptyDataEntry d = new EmptyDataEntry(group);
		return m_data.contains(d);
	}

	/**
	 * @see com.ibm.hmc.ui.common.BeanGroupContainer#getBeans()
	 */
	public Collection<Object> getBeans() {
		Collection c = new ArrayList();
		for(DataGroupEntry e: m_data){
			// Placeholder entries are skipped, so the result can be shorter than size().
			if(!(e instanceof EmptyDataEntry)){
				c.add(e.getBean());
			}
		}
		
		return c;
	}

	/**
	 * @see com.ibm.hmc.ui.common.BeanGroupContainer#getGroupOnPage(int)
	 */
	public String getGroupOnPage(int page) {
		String toReturn = "";
		// LinkedList.get throws IndexOutOfBoundsException when page is outside 0 to size()-1, so
		// the null check only covers an entry that is itself null.
		DataGroupEntry entry = m_data.get(page);
		if(entry != null){
			toReturn = entry.getDataGroup();
		}
		
		return toReturn;
	}

	/**
	 * @see com.ibm.hmc.ui.common.BeanGroupContainer#getGroups()
	 */
	public Set<String> getGroups() {
		log("-> getGroups");
		Set set = new HashSet();
		
		if(m_data.size() > 0 ){
			for(DataGroupEntry d: m_data){
				set.add(d.getDataGroup());
			}
		}
		
		return set;
	}

	/**
	 * @see com.ibm.hmc.ui.common.BeanGroupContainer#getPageNumberFromGroup(java.lang.String)
	 */
	public int getPageNumberFromGroup(String group) {
		// An unknown group yields 0, the same as the group on the first page, so check
		// doesGroupExist first when the two must be told apart.
		int retval = 0;
		// Construct a dummy entry and pass in.
		EmptyDataEntry ded = new EmptyDataEntry(group);
		// Does this even exist?
		if(m_data.contains(ded)){
			// If so then just index into it.
			retval = m_data.indexOf(ded);
		}
		
		
		return retval;
	}

	/**
	 * @see com.ibm.hmc.ui.common.BeanGroupContainer#getPanelBean(java.lang.String)
	 */
	public PanelBean getPanelBean(String dataGroup) {
		log("-> getPanelBean");
		DataGroupEntry entry = null;
		PanelBean pb = null;
		EmptyDataEntry ede = new EmptyDataEntry(dataGroup);
		if(m_data.contains(ede)){
			// Then let's get it.
			int idx = m_data.indexOf(ede);
			entry = m_data.get(idx);
			// A placeholder or null bean fails this test, and null is returned.
			if(entry.getBean() instanceof PanelBean){
				pb = (PanelBean)entry.getBean();
			}
		}
		
		return pb;
	}

	/**
	 * @see com.ibm.hmc.ui.common.BeanGroupContainer#getPanelBeanOnPage(int)
	 */
	public PanelBean getPanelBeanOnPage(int page) {
		PanelBean pb = null;
		// Throws IndexOutOfBoundsException for a page outside 0 to size()-1, not null.
		DataGroupEntry entry = m_data.get(page);
		if(entry != null){
			if(entry.getBean() instanceof PanelBean){
				pb = (PanelBean)entry.getBean();
			}
		}
		return pb;
	}

	/**
	 * @see com.ibm.hmc.ui.common.BeanGroupContainer#remove(java.lang.String)
	 */
	public void remove(String dataGroup) {
		DataGroupEntry d = new EmptyDataEntry(dataGroup);
		m_data.remove(d);
	}

	/**
	 * @see com.ibm.hmc.ui.common.BeanGroupContainer#setPanelBean(java.lang.String, int, com.ibm.hwmca.fw.tasklet.PanelBean)
	 */
	public void setPanelBean(String dataGroup, int pageNum, PanelBean panelBean) {
		// We're going to perform an insert so that the items get shifted.
		DataGroupEntry e = new DataGroupEntry(dataGroup, panelBean);
		// This positional insert bypasses the replace logic in LinkedSet.add, so any existing
		// entry for the same group is removed first to keep one entry per group.
		if(m_data.remove(e) && pageNum > m_data.size()){
			pageNum = m_data.size();
		}
		m_data.add(pageNum, e);
	}

	/**
	 * @see com.ibm.hmc.ui.common.BeanGroupContainer#setPanelBean(java.lang.String, com.ibm.hwmca.fw.tasklet.PanelBean)
	 */
	public void setPanelBean(String dataGroup, PanelBean panelBean) {
		// We're going to a straight append
		DataGroupEntry e = new DataGroupEntry(dataGroup, panelBean);
		// Uses LinkedSet.add, so any earlier entry for the group is dropped and this one becomes
		// the last page.
		m_data.add(e);
	}

	/**
	 * @see com.ibm.hmc.ui.common.BeanGroupContainer#size()
	 */
	public int size() {
		return m_data.size();
	}

	
	void log(String message)
	{
		HMCLogger.info("GUI_SERVER", "BEANCONT", message);
	}
	
}
