package com.ibm.p2v.viewer.table;

import com.ibm.p2v.viewer.propertydata.Properties;
import com.ibm.p2v.viewer.table.metadata.TableMetaDataI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One row of a table: a value for each column id, and the comments (annotations) of the row.
 */
public class TableRow
{
	protected TableMetaDataI _metaData;

	private HashMap _data = new HashMap();
	private List _comments = new ArrayList();

	public TableRow(TableMetaDataI metaData)
	{
		_metaData = metaData;
	}

	public void setColumnData(String id, Object data)
	{
		_data.put(id, data);
	}

	public Object getColumnData(String id)
	{
		return _data.get(id);
	}

	public void addComment(String comment)
	{
		_comments.add(comment);
	}

	public boolean anyComments()
	{
		return !_comments.isEmpty();
	}

	public List comments()
	{
		return _comments;
	}

	/**
	 * The data cell of column id. Values are written as they are, since the converters put HTML
	 * into them; a property list becomes a nested table, and a missing value a blank cell.
	 */
	public String getDataColumnHTML(Object data, String id)
	{
		String html;
		if (data == null)
			html = "&nbsp;";
		else if (data instanceof Properties)
			html = ((Properties) data).getHTMLProps();
		else {
			html = data.toString();
			if (html.length() == 0)
				html = "&nbsp;";
		}
		String align = (_metaData.getColumnDataType(id) == 1) ? " align=\"right\"" : "";
		return "<TD class=\"wclTableData\" valign=\"top\"" + align + ">" + html + "</TD>";
	}
}
