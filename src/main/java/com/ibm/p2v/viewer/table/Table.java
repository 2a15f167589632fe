package com.ibm.p2v.viewer.table;

import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.table.metadata.TableMetaDataI;
import com.ibm.p2v.viewer.util.Preferences;
import com.ibm.p2v.viewer.util.TableStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Rows of data described by a table's metadata. Tables of one group (the metadata's group name)
 * share one sort order, which the user may change on the page.
 */
public class Table
{
	protected TableMetaDataI _metaData;

	private List _rows = new ArrayList();
	private String _width = "100%";
	private String _tableID = null;

	public Table(TableMetaDataI metaData)
	{
		_metaData = metaData;
	}

	public TableMetaDataI getMetaData()
	{
		return _metaData;
	}

	public String getGroupName()
	{
		return _metaData.getGroupName();
	}

	public void setTableID(String id)
	{
		_tableID = id;
	}

	public void addRow(TableRow row)
	{
		_rows.add(row);
	}

	public TableRow getRow(int i)
	{
		return (TableRow) _rows.get(i);
	}

	public int getRowCount()
	{
		return _rows.size();
	}

	/**
	 * Sets the HTML width of the table; null leaves the width to the browser.
	 */
	public void setWidth(String width)
	{
		_width = (width == null) ? "" : width;
	}

	public String getWidth()
	{
		return _width;
	}

	/**
	 * HTML written before the table, or null for none.
	 */
	public String getPreTableHTML()
	{
		return null;
	}

	/**
	 * HTML written after the table, or null for none.
	 */
	public String getPostTableHTML()
	{
		return null;
	}

	/**
	 * Orders the rows by the group's sort order from the user's preferences; rows equal there, or
	 * all rows when the user chose none, follow the metadata's default order.
	 */
	public void sort()
	{
		if (Logging.isLoggable(2))
			Logging.entry(this, "sort", 2);
		Preferences prefs = Preferences.ForThread();
		final Comparator user = (prefs != null) ? prefs.tableSortSpec(getGroupName()) : null;
		final Comparator dflt = _metaData.getDefaultComparator();
		Comparator c = null;
		if (user != null && dflt != null) {
			c = new Comparator() {
				public int compare(Object o1, Object o2) {
					int r = user.compare(o1, o2);
					return (r != 0) ? r : dflt.compare(o1, o2);
				}
			};
		}
		else
			c = (user != null) ? user : dflt;
		if (c != null)
			Collections.sort(_rows, c);
	}

	/**
	 * The header cell of a column. A sortable column's name is a link that sorts the tables of
	 * this group by it, ascending, or descending when it is already the ascending primary column;
	 * an arrow marks the primary sort column.
	 */
	public String getHeaderColumnHTML(String id)
	{
		String name = _metaData.getColumnDisplayName(id);
		if (!_metaData.getColumnSortable(id))
			return "<TH class=\"wclTableHeader\" nowrap>" + name + "</TH>";
		Preferences prefs = Preferences.ForThread();
		TableSortSpec spec = (prefs != null) ? prefs.tableSortSpec(getGroupName()) : null;
		boolean primary = spec != null && id.equals(spec.primarySortColumn());
		boolean ascending = primary && spec.primarySortAscending();
		String html = "<TH class=\"wclTableHeader\" nowrap><A onClick=\"sortTable('"
			+ getGroupName() + "', '" + id + "', '" + (ascending ? "d" : "a") + "', '"
			+ TableStore.GetIDsInThreadKey() + "', '" + _tableID
			+ "'); return false\" href=\"/sortTable()\">" + name + "</A>";
		if (primary)
			html += "<IMG border='0' alt='' src='img/common/" + (ascending ? "sortasc.gif" : "sortdesc.gif") + "'>";
		return html + "</TH>";
	}
}
