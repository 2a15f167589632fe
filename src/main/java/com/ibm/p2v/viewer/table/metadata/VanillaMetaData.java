/*
 * Holds the column definitions for one report table: a group name, an optional title, ordered
 * column IDs, per-column holders with display name, data type, sortability and text-report name
 * and length, the primary-key subset, and an optional default comparator. Columns are registered
 * through the addColumnHeader overloads, which all end in one of three full forms. Each full form
 * builds a ColumnMetaDataHolder, appends the ID to the ordered list, stores the holder by ID and
 * records a primary key when flagged. The per-column getters then answer lookups by ID from that
 * map, and the list getters return the internal lists themselves, so column order is registration
 * order.
 */
package com.ibm.p2v.viewer.table.metadata;

import com.ibm.p2v.viewer.log.Logging;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 *  <p>
  *  This JAVA class will determine headers for the various report table types.
 *  </p>
 */
public class VanillaMetaData implements TableMetaDataI{
    public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";
	
	private String _groupName;
	private String _title;

	/**
	 * Column IDs in registration order; this order drives header and cell output. Registering an
	 * ID twice lists it twice, while _headers keeps only the later holder.
	 */
	private List _ids = new ArrayList();
	/**
	 * Maps each column ID to its ColumnMetaDataHolder; every per-column getter reads through this
	 * map.
	 */
	private HashMap _headers = new HashMap();
	private HashMap _textHeaders = new HashMap();
	/**
	 * Stays null until setDefaultComparator is called.
	 */
	private Comparator _defaultComparator = null;
	/**
	 * Subset of column IDs flagged as primary keys, in registration order; the text report repeats
	 * these columns in every split sub-table.
	 */
	private List _primaryKeys = new ArrayList();
	
	public VanillaMetaData(String group) {
		_groupName = group;
	}
	
	public VanillaMetaData(String group, String title) {
		this(group);
		_title = title;
	}
	
	/**
	 * Full form with a text-report length: builds the holder, appends the ID, stores the holder
	 * and records a primary key when flagged. The overloads without isPrimaryKey pass false.
	 */
	public void addColumnHeader(String id, String value, boolean isPrimaryKey, int dataType, boolean isSortable, int textReportLen) {
		if(Logging.isLoggable(2))
			Logging.entry(this, "addColumnHeader", new Object[]{id, value, new Boolean(isPrimaryKey), new Integer(dataType), new Boolean(isSortable), new Integer(textReportLen)}, 2);
		ColumnMetaDataHolder metaData = new ColumnMetaDataHolder(value, dataType, isSortable, textReportLen);
		_ids.add(id);
		_headers.put(id, metaData);
		if(isPrimaryKey) _primaryKeys.add(id);
	}

	public void addColumnHeader(String id, String value, int dataType, boolean isSortable, int textReportLen) {
		if(Logging.isLoggable(2))
			Logging.entry(this, "addColumnHeader", new Object[]{id, value, new Integer(dataType), new Boolean(isSortable), new Integer(textReportLen)}, 2);
		addColumnHeader(id, value, false, dataType, isSortable, textReportLen);
	}
	
	/**
	 * Same as the other full form, but also stores a separate text-report column name, which the
	 * text report prefers over the display name when it is non-null.
	 */
	public void addColumnHeader(String id, String value, boolean isPrimaryKey, int dataType, boolean isSortable, String textReportName, int textReportLen) {
		if(Logging.isLoggable(2))
			Logging.entry(this, "addColumnHeader", new Object[]{id, value, new Boolean(isPrimaryKey), new Integer(dataType), new Boolean(isSortable), new Integer(textReportLen)}, 2);
		ColumnMetaDataHolder metaData = new ColumnMetaDataHolder(value, dataType, isSortable, textReportName, textReportLen);
		_ids.add(id);
		_headers.put(id, metaData);
		if(isPrimaryKey) _primaryKeys.add(id);
	}
	
	public void addColumnHeader(String id, String value, int dataType, boolean isSortable, String textReportName, int textReportLen) {
		if(Logging.isLoggable(2))
			Logging.entry(this, "addColumnHeader", new Object[]{id, value, new Integer(dataType), new Boolean(isSortable), new Integer(textReportLen)}, 2);
		addColumnHeader(id, value, false, dataType, isSortable, textReportName, textReportLen);
	}
	
	/**
	 * Full form without text-report name or length; the holder gets only name, type and
	 * sortability, so its text length is whatever the three-argument holder constructor sets.
	 */
	public void addColumnHeader(String id, String value, boolean isPrimaryKey, int dataType, boolean isSortable) {
		if(Logging.isLoggable(2))
			Logging.entry(this, "addColumnHeader", new Object[]{id, value, new Boolean(isPrimaryKey), new Integer(dataType), new Boolean(isSortable)}, 2);
		ColumnMetaDataHolder metaData = new ColumnMetaDataHolder(value, dataType, isSortable);
		_ids.add(id);
		_headers.put(id, metaData);
		if(isPrimaryKey) _primaryKeys.add(id);
	}

	public void addColumnHeader(String id, String value, int dataType, boolean isSortable) {
		if(Logging.isLoggable(2))
			Logging.entry(this, "addColumnHeader", new Object[]{id, value, new Integer(dataType), new Boolean(isSortable)}, 2);
		addColumnHeader(id, value, false, dataType, isSortable);
	}
	
	/**
	 * Defaults sortable to true.
	 */
	public void addColumnHeader(String id, String value, boolean isPrimaryKey, int dataType) {
		if(Logging.isLoggable(2))
			Logging.entry(this, "addColumnHeader", new Object[]{id, value, new Boolean(isPrimaryKey), new Integer(dataType)}, 2);
	    addColumnHeader(id, value, isPrimaryKey, dataType, true);
	}

	/**
	 * Shortest form: the column is not a primary key and is sortable, via the four-argument
	 * overload.
	 */
	public void addColumnHeader(String id, String value, int dataType) {
		if(Logging.isLoggable(2))
			Logging.entry(this, "addColumnHeader", new Object[]{id, value, new Integer(dataType)}, 2);
		addColumnHeader(id, value, false, dataType);
	}

    /**
     * @return Returns the groupName.
     */
    public String getGroupName() {
    	if(Logging.isLoggable(2))
    		Logging.exit(this, "getGroupName", _groupName, 2);
        return _groupName;
    }

	/**
	 * @see com.ibm.p2v.viewer.table.metadata.TableMetaDataI.getColumnCount()
     */
    public int getColumnCount() {
    	if(Logging.isLoggable(2))
    		Logging.exit(this, "getColumnCount", new Integer(_ids.size()), 2);
    	return _ids.size();
    }

	/**
	 * @see com.ibm.p2v.viewer.table.metadata.TableMetaDataI.getVisibleColumnCount()
     */
    public int getVisibleColumnCount() {
    	// Returns the same count as getColumnCount, because every registered column is counted as
    	// visible; the HTML writer uses it as the colspan for comment rows and empty-table rows.
    	if(Logging.isLoggable(2))
    		Logging.exit(this, "getVisibleColumnCount", new Integer(_ids.size()), 2);
    	return _ids.size();
    }

	/**
	 * @see com.ibm.p2v.viewer.table.metadata.TableMetaDataI.getColumnIDs()
     */
    public List getColumnIDs() {
    	if(Logging.isLoggable(2))
    		Logging.exit(this, "getColumnIDs", _ids, 2);
    	// Returns the live list, not a copy, so a caller that modifies it changes this table's
    	// column order.
    	return _ids;
    }

	/**
	 * @see com.ibm.p2v.viewer.table.metadata.TableMetaDataI.getColumnDisplayName(java.lang.String)
     */
    public String getColumnDisplayName(String id) {
    	if(Logging.isLoggable(2))
    		Logging.entry(this, "getColumnDisplayName", id, 2);
    	// An ID that was never registered makes get return null, and the call then throws
    	// NullPointerException; the same holds for every per-column getter below.
    	String name = ((ColumnMetaDataHolder)_headers.get(id)).get_name();
    	if(Logging.isLoggable(2))
    		Logging.exit(this, "getColumnDisplayName", name, 2);
    	return name;
    }
		
	public String getTextColumnDisplayName(String id) {
		if(Logging.isLoggable(2))
			Logging.entry(this, "getTextColumnDisplayName", id, 2);
		// May return null when the column was registered without a text-report name; the text
		// report then falls back to getColumnDisplayName.
		String name = ((ColumnMetaDataHolder)_headers.get(id)).get_textName();
		if(Logging.isLoggable(2))
			Logging.exit(this, "getTextColumnDisplayName", name, 2);
		return name;
	}

	/**
	 * @see com.ibm.p2v.viewer.table.metadata.TableMetaDataI.getColumnDataType(java.lang.String)
     */
    public int getColumnDataType(String id) {
    	if(Logging.isLoggable(2))
    		Logging.entry(this, "getColumnDataType", id, 2);
    	int type = ((ColumnMetaDataHolder)_headers.get(id)).get_dataType();
    	if(Logging.isLoggable(2))
    		Logging.exit(this, "getColumnDataType", new Integer(type), 2);
    	return type;
    }

	public int getColumnTextLen(String id) {
		if(Logging.isLoggable(2))
			Logging.entry(this, "getColumnTextLen", id, 2);
		// Width of this column in the plain-text report; the text writer sums these widths to
		// decide whether to split the table at 80 characters.
		int len = ((ColumnMetaDataHolder)_headers.get(id)).get_textLen();
		if(Logging.isLoggable(2))
			Logging.exit(this, "getColumnTextLen",new Integer(len), 2);
		return len;
	}
	
	public boolean getColumnSortable(String id) {
		if(Logging.isLoggable(2))
			Logging.entry(this, "getColumnDataType", id, 2);
		boolean type = ((ColumnMetaDataHolder)_headers.get(id)).get_sortable();
		if(Logging.isLoggable(2))
			Logging.exit(this, "getColumnDataType", new Boolean(type), 2);
		return type;
	}

    /**
     * @return Returns the defaultComparator.
     */
    public Comparator getDefaultComparator() {
    	if(Logging.isLoggable(2))
    		Logging.exit(this, "getDefaultComparator", _defaultComparator, 2);
        return _defaultComparator;
    }

    /**
     * @param defaultComparator The defaultComparator to set.
     */
    public void setDefaultComparator(Comparator defaultComparator) {
    	if(Logging.isLoggable(2))
    		Logging.entry(this, "setDefaultComparator", defaultComparator, 2);
        _defaultComparator = defaultComparator;
    }

    /**
     * @return Returns the title.
     */
    public String getTitle() {
    	if(Logging.isLoggable(2))
    		Logging.exit(this, "getTitle", _title, 2);
        return _title;
    }

    /**
     * @param title The title to set.
     */
    public void setTitle(String title) {
    	if(Logging.isLoggable(2))
    		Logging.entry(this, "setTitle", title, 2);
        _title = title;
    }
	
	public List getPrimaryKeyColIDs(){
		if(Logging.isLoggable(2))
			Logging.exit(this, "getPrimaryKeyColIDs", _primaryKeys, 2);
		// Returns the live list. It is empty when no column was flagged, and the text report then
		// skips splitting.
		return _primaryKeys;
	}
}
