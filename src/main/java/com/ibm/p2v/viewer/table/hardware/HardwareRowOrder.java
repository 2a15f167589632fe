package com.ibm.p2v.viewer.table.hardware;

import com.ibm.p2v.viewer.table.TableRow;
import com.ibm.p2v.viewer.table.metadata.RowOrder;

import java.util.HashSet;

/**
 * The row order of a hardware layout. Rows the template marks (eads="true") are drawn with a blue
 * line under them.
 */
public class HardwareRowOrder extends RowOrder
{
	private HashSet _blueLines = new HashSet();

	public void setBlueLine(Object[] rowData)
	{
		_blueLines.add(genKey(rowData));
	}

	public boolean isBlueLine(TableRow row)
	{
		return _blueLines.contains(genKey(row));
	}
}
