/*
 * Holds a multi-column sort for one table group and acts as a Comparator over TableRow objects.
 * Column IDs and their ascending flags live in two parallel lists capped at three entries, with
 * index 0 as the primary key. The spec round-trips through a colon-separated string: encodeSpec
 * writes it and FromEncodedSpec rebuilds it, including the unit-image expand flag.
 */
package com.ibm.p2v.viewer.table;

import com.ibm.p2v.viewer.log.Logging;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.StringTokenizer;

/**
 * Specification used to sort table rows from primary to secondary to tertiary columns.
 */
public class TableSortSpec implements Comparator {
	
	public final static String COPYRIGHT = "(C)Copyright IBM Corp. 2007";
	
	//--- Private Data ------------------------------------------------------
	private static final int	MaxSortDepth = 3;

	private String				groupName;
	/**
	 * Kept index-aligned with ascend; every add or remove touches both lists at the same position.
	 */
	private LinkedList colIDs = new LinkedList();	// String of column ID's
	private LinkedList ascend = new LinkedList();	// Boolean ascending flags
	/**
	 * Written out by encodeSpec only when false, so the default true leaves no trace in the
	 * string.
	 */
	private boolean _expandUnitImg = true;
	
	//-----------------------------------------------------------------------
	public TableSortSpec(String group) {
		this.groupName = group;
	}
	
	//-----------------------------------------------------------------------
	public TableSortSpec(String group, String col1ID) {
		this(group);
		// Constructors use addColumnLast, so the first column given becomes the primary sort.
		addColumnLast(col1ID, true);
	}

	//-----------------------------------------------------------------------
	public TableSortSpec(String group, String col1ID, String col2ID) {
		this(group);
		addColumnLast(col1ID, true);
		addColumnLast(col2ID, true);
	}

	//-----------------------------------------------------------------------
	public TableSortSpec(String group, String col1ID, String col2ID, String col3ID) {
		this(group);
		addColumnLast(col1ID, true);
		addColumnLast(col2ID, true);
		addColumnLast(col3ID, true);
	}

	//-----------------------------------------------------------------------
	public String groupName() {
		if (Logging.isLoggable(2)) Logging.exit(this,"groupName",groupName,2);
		return groupName;
	}

	//-----------------------------------------------------------------------
	public String primarySortColumn() {
		String colID = colIDs.size() > 0 ? (String)colIDs.getFirst() : null;
		if (Logging.isLoggable(2)) Logging.exit(this,"primarySortColumn",colID,2);
		return colID;
	}

	//-----------------------------------------------------------------------
	public boolean primarySortAscending() {
		// With no columns, the primary direction reports descending (false).
		boolean ascending = (ascend.size() > 0) ? ((Boolean)ascend.getFirst()).booleanValue() : false;
		if (Logging.isLoggable(2)) Logging.exit(this,"primarySortAscending",new Boolean(ascending),2);
		return ascending;
	}

	//-----------------------------------------------------------------------
	public void addColumn(String col, boolean ascending) {
		if (Logging.isLoggable(2)) Logging.entry(this,"addColumn",new Object[]{col, new Boolean(ascending)},2);
		
		// A column already present is moved, not duplicated, then pushed to the front as the new
		// primary key, and the oldest keys fall off the end. Example: [A,B,C] plus B gives
		// [B,A,C]; then D gives [D,B,A].
		int ndx = colIDs.indexOf(col);
		if (ndx != -1) {
			colIDs.remove(ndx);
			ascend.remove(ndx);
		}
		colIDs.addFirst(col);
		ascend.addFirst(new Boolean(ascending));
		while (colIDs.size() > MaxSortDepth) {
			colIDs.removeLast();
			ascend.removeLast();
		}
		
		if (Logging.isLoggable(2)) Logging.exit(this,"addColumn",null,2);
	}
	//-----------------------------------------------------------------------
	private void addColumnLast(String col, boolean ascending) {
		if (Logging.isLoggable(2)) Logging.entry(this,"addColumnLast",new Object[]{col, new Boolean(ascending)},2);
		
		// Mirror of addColumn: appends the column as the least significant key and trims from the
		// front, so when more than three columns are added the last three survive.
		int ndx = colIDs.indexOf(col);
		if (ndx != -1) {
			colIDs.remove(ndx);
			ascend.remove(ndx);
		}
		colIDs.addLast(col);
		ascend.addLast(new Boolean(ascending));
		while (colIDs.size() > MaxSortDepth) {
			colIDs.removeFirst();
			ascend.removeFirst();
		}
		
		if (Logging.isLoggable(2)) Logging.exit(this,"addColumnLast",null,2);
	}

	//-----------------------------------------------------------------------
	// compare([TableRow], [TableRow])
	//-----------------------------------------------------------------------
	public int compare(Object first, Object second) {
		if (Logging.isLoggable(2)) Logging.entry(this,"compare",new Object[]{first,second},2);
		TableRow row1 = (TableRow)first;
		TableRow row2 = (TableRow)second;
		
		for (int i = 0; i < colIDs.size(); i++) {
			String col = (String)colIDs.get(i);
			boolean asc = ((Boolean)ascend.get(i)).booleanValue();
			Object obj1 = row1.getColumnData(col);
			Object obj2 = row2.getColumnData(col);
			// Null sorts before any value when ascending and after it when descending; two nulls
			// defer to the next column.
			if (obj1 == null && obj2 == null) continue;
			if (obj1 == null)                 return asc ? -1 : +1;
			if (obj2 == null)                 return asc ? +1 : -1;
			// Values that are not both Comparable count as equal for this column, and the next
			// column decides.
			if ((obj1 instanceof Comparable) &&
			    (obj2 instanceof Comparable)) {
				int c = ((Comparable)obj1).compareTo(obj2);
				if (c != 0) {
					// Descending just negates the compareTo result; for example, 4 becomes -4.
					c = (asc) ? +c : -c;		// reverse if not ascending order
					if (Logging.isLoggable(2)) Logging.exit(this,"compare",new Integer(c),2);
					return c;
				}
			}
		}
		if (Logging.isLoggable(2)) Logging.exit(this,"compare",new Integer(0),2);
		// Reached when all columns tie or when none are defined.
		return 0;

	}

	//-----------------------------------------------------------------------
	// toString()
	//-----------------------------------------------------------------------
	public String toString() {
		String ret = (groupName + ":" + encodeSpec());
		if (Logging.isLoggable(2)) Logging.exit(this,"toString",ret,2);
		return ret;
	}

	//-----------------------------------------------------------------------
	public void setExpandUnitImage(boolean expand) {
		_expandUnitImg = expand;
	}

	//-----------------------------------------------------------------------
	public boolean expandUnitImage() {
		return _expandUnitImg;
	}

	//-----------------------------------------------------------------------
	// encodeSpec()
	//-----------------------------------------------------------------------
	public String encodeSpec() {
		if (Logging.isLoggable(2)) Logging.entry(this,"encodeSpec",2);
		String encSpec = "";
		
		for (int i = 0; i < colIDs.size(); i++) {
			String col = (String)colIDs.get(i);
			boolean asc = ((Boolean)ascend.get(i)).booleanValue();
			
			if (i > 0) encSpec += ":";
			// Each column becomes a direction letter, a dash and the ID; name ascending then size
			// descending encode as "a-name:d-size".
			encSpec += ((((Boolean)ascend.get(i)).booleanValue()) ? "a" : "d") + "-" + colIDs.get(i);
		}

		// With the image collapsed, that example becomes "a-name:d-size:i-false".
		if (!_expandUnitImg) {
			if (encSpec.length() > 0) encSpec += ":";
			encSpec += "i-false";
		}
		
		if (Logging.isLoggable(2)) Logging.exit(this,"encodeSpec",encSpec,2);
		return encSpec;
	}
	
	//-----------------------------------------------------------------------
	// FromEncodedSpec()
	//-----------------------------------------------------------------------
	public static TableSortSpec FromEncodedSpec(String group, String spec) {
		if (Logging.isLoggable(2)) Logging.entry(TableSortSpec.class,"FromEncodedSpec",new Object[]{group, spec},2);
		
		TableSortSpec sort = new TableSortSpec(group);
		// StringTokenizer skips empty tokens, so doubled colons are harmless.
		StringTokenizer st = new StringTokenizer(spec, ":");
		while (st.hasMoreTokens()) {
			String s = st.nextToken();
			// Tokens shorter than three characters cannot hold a prefix plus a column ID and are
			// dropped.
			if (s.length() < 3) continue;
			// Any "i-" token collapses the image, whatever follows the dash.
			if (s.startsWith("i-")) {
				sort.setExpandUnitImage(false);
				continue;
			}
			// Any prefix other than "a-" is read as descending; the first two characters are
			// always stripped as the prefix.
			boolean ascend = s.startsWith("a-") ? true : false;
			sort.addColumnLast(s.substring(2), ascend);
		}
		
		if (Logging.isLoggable(2)) Logging.exit(TableSortSpec.class,"FromEncodedSpec",sort,2);
		return sort;
	}

}
