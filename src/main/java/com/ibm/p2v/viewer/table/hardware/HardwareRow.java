package com.ibm.p2v.viewer.table.hardware;

import com.ibm.p2v.viewer.table.TableRow;
import com.ibm.p2v.viewer.table.TableRowComparator;

import java.util.Comparator;

/**
 * A row of a hardware table; a row that the unit's layout template marks gets a blue line under it.
 */
public class HardwareRow extends TableRow
{
	public HardwareRow(HardwareMetaDataI metaData)
	{
		super(metaData);
	}

	public String getDataColumnHTML(Object data, String id)
	{
		String html = super.getDataColumnHTML(data, id);
		Comparator c = _metaData.getDefaultComparator();
		if (c instanceof TableRowComparator && ((TableRowComparator) c).getRowOrder() instanceof HardwareRowOrder
				&& ((HardwareRowOrder) ((TableRowComparator) c).getRowOrder()).isBlueLine(this))
			html = "<TD style=\"border-bottom: 2px solid #0000ff\"" + html.substring(3);
		return html;
	}
}
