package com.ibm.p2v.viewer.table.metadata;

import java.util.Comparator;
import java.util.List;

/**
 * Describes the columns of a table: their ids in display order, names, data types, text report
 * widths and which of them are sortable or primary keys; and the table's group, title and default
 * row order.
 */
public interface TableMetaDataI
{
	public String getGroupName();

	public String getTitle();

	public int getColumnCount();

	public int getVisibleColumnCount();

	public List getColumnIDs();

	public String getColumnDisplayName(String id);

	public String getTextColumnDisplayName(String id);

	public int getColumnDataType(String id);

	public int getColumnTextLen(String id);

	public boolean getColumnSortable(String id);

	public Comparator getDefaultComparator();

	public List getPrimaryKeyColIDs();
}
