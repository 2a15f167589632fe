package com.ibm.p2v.viewer.table.metadata;

import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.table.TableRow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A fixed order of rows, given as the values of some key columns for each row in turn. A row is
 * placed by the key made of its values in those columns; rows whose key is not listed come after
 * all listed ones.
 */
public class RowOrder
{
	private static final String SEPARATOR = "\u0001";

	private List _columnNames = new ArrayList();
	private HashMap _indexes = new HashMap();

	public void addColumnHeaderName(String columnId)
	{
		_columnNames.add(columnId);
	}

	/**
	 * Appends a row to the order; rowData holds the row's values of the key columns, in the order
	 * they were named. A key already listed keeps its first place.
	 */
	public void addData(Object[] rowData)
	{
		String key = genKey(rowData);
		if (!_indexes.containsKey(key))
			_indexes.put(key, new Integer(_indexes.size()));
	}

	public String genKey(TableRow row)
	{
		Object[] values = new Object[_columnNames.size()];
		for (int i = 0; i < values.length; i++)
			values[i] = row.getColumnData((String) _columnNames.get(i));
		return genKey(values);
	}

	protected String genKey(Object[] values)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < values.length; i++) {
			if (i > 0)
				sb.append(SEPARATOR);
			sb.append(values[i] == null ? "" : values[i].toString());
		}
		return sb.toString();
	}

	/**
	 * The place of the key in the order, or the number of listed keys for a key not listed.
	 */
	public int getDataIndex(String key)
	{
		Integer index = (Integer) _indexes.get(key);
		int result = (index != null) ? index.intValue() : _indexes.size();
		if (Logging.isLoggable(2))
			Logging.exit(this, "getDataIndex", new Integer(result), 2);
		return result;
	}
}
