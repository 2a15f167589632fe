package com.ibm.hmc.ui.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Class PaginatedList<E>
 * 
 * This class starts with page 0 (As Arrays start with index 0). It stores the
 * current page number but can return based on a synthetic page number(which
 * always starts with 1).
 */
public final class PaginatedList<E> extends ArrayList<Object> implements
		List<Object> {
	/**
	 * Page size 0 (EVERYTHING) turns paging off.
	 */
	public static final int DEFAULT_PAGE_SIZE = 10;

	public static final int EVERYTHING = 0;

	private int m_pageSize = DEFAULT_PAGE_SIZE;

	private int m_pages = 0;

	private int m_currentPage = 0;

	/**
	 * Starts equal to the page size; it is updated only by getPage and by refresh in EVERYTHING
	 * mode.
	 */
	private int m_pageContentSize = m_pageSize;

	/**
	 * Constructor
	 * 
	 * @param pageSize
	 */
	public PaginatedList(int pageSize) {
		setPageSize(pageSize);
	}

	/**
	 * Constructor
	 * 
	 * @param list
	 * @param pageSize
	 */
	public PaginatedList(Collection<?> list, int pageSize) {
		super(list);
		setPageSize(pageSize);
	}

	/**
	 * Constructor
	 */
	public PaginatedList() {
		setPageSize(DEFAULT_PAGE_SIZE);
	}

	/**
	 * Constructor
	 * 
	 * @param list
	 */
	public PaginatedList(Collection<?> list) {
		super(list);
		setPageSize(DEFAULT_PAGE_SIZE);
	}

	/**
	 * Sets pagesize of Paginated List
	 * 
	 * @param pageSize
	 */
	public void setPageSize(int pageSize) {
		this.m_pageSize = pageSize;

		refresh();
	}

	/**
	 * Return pageSize of Paginated List
	 * 
	 * @return int
	 */
	public int getPageSize() {
		return this.m_pageSize;
	}

	/**
	 * Return number of pages of Paginated List
	 * 
	 * @return int
	 */
	public int getNumberPages() {
		return this.m_pages;
	}

	/**
	 * Returns Current page number of Paginated List
	 * 
	 * @return int
	 */
	public int getCurrentPageNumber() {
		// Returns a one-based number, while the stored index is zero-based.
		return this.m_currentPage + 1;
	}

	/**
	 * Sets page number
	 * 
	 * @param pageNumber
	 */
	public void setCurrentPageNumber(int pageNumber) {
		// The argument is stored as a zero-based index, so page 0 cannot be chosen here and the
		// last index m_pages - 1 is taken; use goToFirstPage for the first page.
		if (pageNumber < m_pages && pageNumber != 0) {
			this.m_currentPage = pageNumber;
		}
	}

	/**
	 * Returns amount in the current page, which is the page content size
	 * 
	 * @return int
	 */
	public int getAmountInPage() {
		return m_pageContentSize;
	}

	/**
	 * Returns a List of items in specified pageNumber
	 * 
	 * @param pageNumber
	 * 
	 * @return List<Object>
	 */
	public List<Object> getPage(int pageNumber) {
		if (m_pageSize == EVERYTHING) {
			// Returns the list itself, not a copy.
			return this;
		} else {
			List<Object> items = new ArrayList<Object>(m_pageSize);
			// Example: page 2 with size 10 covers indices 20 to 29, limited by size().
			int startIndex = pageNumber * m_pageSize;

			try {
				for (int j = startIndex; (j < (startIndex + m_pageSize))
						&& (j < size()); j++) {
					items.add(get(j));
				}
			} catch (IndexOutOfBoundsException ae) {
				ae.printStackTrace();
			}

			// Records the size of whichever page was fetched last, not always the current page.
			m_pageContentSize = items.size();

			return items;
		}
	}

	/**
	 * Returns a List of objects in the current page
	 * 
	 * @return List<Object>
	 */
	public List<Object> getCurrentPage() {
		return getPage(m_currentPage);
	}

	/**
	 * Increases current page number by 1
	 */
	public void nextPage() {
		if (!isLastPage()) {
			m_currentPage++;
		}
	}

	/**
	 * Decreases current page number by 1
	 */
	public void prevPage() {
		if (!isFirstPage()) {
			m_currentPage--;
		}
	}

	/**
	 * Sets current page number to 0
	 */
	public void goToFirstPage() {
		m_currentPage = 0;
	}

	/**
	 * Sets current page number to last page
	 */
	public void goToLastPage() {
		if (m_pages > 0) {
			m_currentPage = m_pages - 1;
		}
	}

	/**
	 * Determines whether current page is the first page
	 * 
	 * @return boolean
	 */
	public boolean isFirstPage() {
		return (m_currentPage == 0);
	}

	/**
	 * Determines whether current page is the last page
	 * 
	 * @return boolean
	 */
	public boolean isLastPage() {
		// With no pages (empty list or EVERYTHING) the single page counts as the last one.
		return getCurrentPageNumber() >= getNumberPages();
	}

	/**
	 * Adds all elements in collection to List
	 * 
	 * @param collection
	 * 
	 * @return boolean
	 */
	@Override
	public boolean addAll(Collection<? extends Object> collection) {
		boolean result = super.addAll(collection);

		refresh();

		return result;
	}

	/**
	 * Adds element to List
	 * 
	 * @param object
	 * 
	 * @return boolean
	 */
	@Override
	public boolean add(Object object) {
		boolean result = super.add(object);

		refresh();

		return result;
	}

	/**
	 * Removes object from List
	 * 
	 * @param object
	 * 
	 * @return boolean
	 */
	@Override
	public boolean remove(Object object) {
		// Only add, addAll, the remove methods, removeAll and clear recompute the page count;
		// other ArrayList mutators leave it stale.
		boolean result = super.remove(object);

		refresh();

		return result;
	}

	/**
	 * Removes element at index from List
	 * 
	 * @param index
	 * 
	 * @return Object
	 */
	@Override
	public Object remove(int index) {
		Object result = super.remove(index);

		refresh();

		return result;
	}

	/**
	 * Removes all elements in collection from List
	 * 
	 * @param collection
	 * 
	 * @return boolean
	 */
	@Override
	public boolean removeAll(Collection<?> collection) {
		boolean result = super.removeAll(collection);

		refresh();

		return result;
	}

	/**
	 * Clears the list and sets current page number to 0
	 */
	@Override
	public void clear() {
		super.clear();

		refresh();

		// Other mutators only move the current page back when it lies past the last page.
		m_currentPage = 0;
	}

	/**
	 * Gets element in the current page
	 * 
	 * @param index
	 * 
	 * @return Object
	 */
	public Object getFromCurrentPage(int index) {
		return getCurrentPage().get(index);
	}

	/**
	 * Recomputes the number of pages (and, when showing everything, the page content size)
	 */
	private void refresh() {
		if (m_pageSize == EVERYTHING) {
			m_pages = 0;
			m_pageContentSize = this.size();
		} else {
			// Round up so a partially filled last page is counted
			m_pages = (int) Math.ceil((double) this.size() / (double) m_pageSize);
		}
		if (m_currentPage >= m_pages) {
			m_currentPage = Math.max(m_pages - 1, 0);
		}
	}
}
