/*
 * Orders table rows by where each row's key sits in a RowOrder, so rows follow the sequence the
 * RowOrder recorded rather than their column values.
 */
package com.ibm.p2v.viewer.table;

import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.table.metadata.RowOrder;

import java.util.Comparator;

/**
 * Comparator based on an order observed in a table's rows.
 */
public class TableRowComparator implements Comparator {
	
	public final static String COPYRIGHT = "(C)Copyright IBM Corp. 2007";
	
	private RowOrder _order = null;

	//-------------------------------------------------------------------------
	public TableRowComparator(RowOrder order) {
		_order = order;
	}

	//-------------------------------------------------------------------------
	public RowOrder getRowOrder() {
		if (Logging.isLoggable(2)) Logging.exit(this,"getRowOrder",_order,2);
		return _order;
	}

	//-------------------------------------------------------------------------
	public int compare(Object first, Object second) {
		if (Logging.isLoggable(2)) Logging.entry(this,"compare",new Object[]{first,second},2);
		TableRow row1 = (TableRow)first;
		TableRow row2 = (TableRow)second;
		// Both rows are reduced to keys by the same RowOrder, which then maps each key to its
		// recorded index.
		String row1Key = _order.genKey(row1);
		String row2Key = _order.genKey(row2);
		int index1 = _order.getDataIndex(row1Key);
		int index2 = _order.getDataIndex(row2Key);
		// Difference of positions: keys at indexes 2 and 5 give -3, so the first row sorts
		// earlier; equal positions give 0.
		int cval = index1 - index2;
		if (Logging.isLoggable(2)) Logging.exit(this,"compare",new Integer(cval),2);
		return cval;
	}
}
